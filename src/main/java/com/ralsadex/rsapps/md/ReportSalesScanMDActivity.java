/*
 * Shows the MD's sales for a month the user picks. Tapping the periode text opens a date picker.
 * Choosing a date writes its year-month into that text and calls checkServer. checkServer posts
 * the MD code and the periode text from a worker thread, storing the reply in the shared data
 * field. A Handler runnable on the main thread then shows a toast for failure or an empty month,
 * opens the logout dialog on session expiry, or binds the "result" array to ReportSalesMDAdapter.
 * No request is made until a date is picked.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.adapter.ReportSalesMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.utils.DialogLogOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSalesScanMDActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "com.ralsadex.rsapps.md.ReportSalesScanMDActivity";
		
	private Activity act;
	private Context ctx;
	private ProgressDialog progressDialog;
	
	private ListView LVscan;
	private TextView periode;
	
	/**
	 * Null until the first request and written by the worker before it posts the runnable, so the
	 * runnable always sees a value.
	 */
	private String data;
	
	private SimpleDateFormat dateFormatter;	
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	private ArrayList<TokoModel> arrToko;
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_report_sales_md;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;
		
		// Keeps only year and month. Calendar months are zero-based, so monthOfYear 2 formats as
		// "03".
		dateFormatter = new SimpleDateFormat("yyyy-MM", Locale.US);
		
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		periode = (TextView) findViewById(R.id.periode);
		
		// Must run after periode is looked up, since it registers the click listener on it.
		setDateTimeField();
	}
	
	
	private void setDateTimeField() {
		periode.setOnClickListener(this);
	
		// Both pickers open on the current date.
		Calendar newCalendar = Calendar.getInstance();
	    
	    fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            Calendar newDate = Calendar.getInstance();
	            // The day is set but dropped by the year-month formatter, so any day of a month
	            // yields the same period.
	            newDate.set(year, monthOfYear, dayOfMonth);
	            periode.setText(dateFormatter.format(newDate.getTime()));
	            // Each pick triggers a fresh request using the text just written.
	            checkServer();
	        }

	    },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	    
	    
	    toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            Calendar newDate = Calendar.getInstance();
	            newDate.set(year, monthOfYear, dayOfMonth);
	            periode.setText(dateFormatter.format(newDate.getTime()));
	            checkServer();
	        }

	    },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	
	}
	
	
	@Override
	public void onClick(View view) {
	    // Only periode registers this listener, and it opens fromDatePickerDialog.
	    if(view == periode) 
	    {
	        fromDatePickerDialog.show();
	    }
	}
	
	private void checkServer() 
	{
		final ProgressDialog progressDialog= new ProgressDialog(ctx);
		// Stored so onDestroy can dismiss it.
		this.progressDialog = progressDialog;
		progressDialog.setMessage("Proses Check Data Server ...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
		
		final Runnable handlerRunnable = new Runnable() {        		
			@Override
			public void run() {
				// Drops the result if the dialog was already dismissed, for example by onDestroy.
				// In that case the dialog is not dismissed again below.
				if (!progressDialog.isShowing()) return;
				if (data.equalsIgnoreCase("")) Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				else if (data.equalsIgnoreCase("session expired")) {
					new DialogLogOut(ctx, act).autoExitDialog("Session Expired");					
				} else if(data.equalsIgnoreCase("{\"result\":[]}"))	{
					Toast.makeText(ctx, "Belum Ada Penjualan Di Periode Ini", Toast.LENGTH_SHORT).show();
				}
				else {
					JSONArray jResult;
					try {
						// getJSONArray requires "result" to be an actual array. A string or other
						// value lands in the catch.
						jResult = new JSONObject(data).getJSONArray("result");
						
						if (jResult.length()>0) {
							ReportSalesMDAdapter adapter;
							adapter= new ReportSalesMDAdapter(ctx, R.layout.item_report_scan_imei_md, 
									jResult);
							LVscan.setAdapter(adapter);		
						} else LVscan.setAdapter(null);		
					} catch (JSONException e) {
						e.printStackTrace();
						LVscan.setAdapter(null);
						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					}
					
				}
				
				// Every branch reaches this, so the dialog always closes once a result arrives
				// while it is showing.
				progressDialog.dismiss();
			}
		};	
			
		new Thread(new Runnable() {
			public void run() {

				try {	
					// A new DatabaseHandler is created per request on the worker thread. A missing
					// MD record throws and becomes data = "".
					DatabaseHandler db= new DatabaseHandler(ctx);
					MDModel md= db.getMDItem();
										
					HttpClientMD http= new  HttpClientMD("https://api.example:9999/Api/ApirsMD/getSalesMD");
					
					http.connectForMultipart(ctx);
					
					http.addFormPart("kodemd", md.getKode());
					// The period sent is whatever text the picker last wrote into periode.
					http.addFormPart("periode", periode.getText().toString());
					http.finishMultipart();
						
					data= http.getResponse().toString();					
				} 
				catch (Exception e) {
					data= "";
				}
				
				handler.post(handlerRunnable);
			}
		}).start();
		
	}
	

	@Override
	protected void onResume() {		
		// Unlike the refund list, nothing reloads on resume. Data appears only after a date pick.
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
	

		
}

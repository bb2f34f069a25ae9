/*
 * Lists the MD's sales orders for one month chosen by the user. The periode text holds only the
 * year and month, so the day chosen in the picker is dropped. Picking a date, and every onResume,
 * calls checkServer. checkServer does nothing while periode is empty. Otherwise it sends the MD
 * code and the period from a worker thread, then hands the reply back through a Handler, which
 * shows a message or fills the list.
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
import com.ralsadex.rsapps.adapter.ReportListPOSalesMDAdapter;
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

public class ReportListPOSalesMDActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "com.ralsadex.rsapps.md.ReportListPOSalesMDActivity";
				
	private ListView LVscan;
	private SimpleDateFormat dateFormatter;
	private Context ctx; 
	private Activity act;
	private ArrayList<TokoModel> arrToko; 	
	private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
	/**
	 * Raw server reply handed from the worker thread to the UI runnable. It is set to the response
	 * body or to an empty string before each post, so the runnable always reads a value from that
	 * request.
	 */
	private String data;
	private TextView periode;
		
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		ctx = this; 
		// Year-month pattern: any day in the same month yields the same period string sent to the
		// server.
		dateFormatter = new SimpleDateFormat("yyyy-MM", Locale.US);
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		periode = (TextView) findViewById(R.id.periode);		
		setDateTimeField();		
	}
	
	private void setDateTimeField() {
		// Tapping the period view opens fromDatePickerDialog. Each picker writes the formatted
		// pick into periode and reloads at once.
		periode.setOnClickListener(this);
		
		// Both pickers start at the date read here, once, when the screen is created.
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				periode.setText(dateFormatter.format(newDate.getTime()));
				checkServer();
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);				
				periode.setText(dateFormatter.format(newDate.getTime()));	
				checkServer();
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));						
	}
			
	@Override	
	public void onClick(View v) {		
		if (v == periode)  fromDatePickerDialog.show();		
	}	
	
	private void checkServer() {		
		// Stops the first onResume, before any month is picked, from calling the server with an
		// empty period.
		if (periode.getText().toString().equalsIgnoreCase("")) return;
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Check Data Server ...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// The Handler is built on the main thread, so the posted runnable can touch views.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@SuppressLint("DefaultLocale")
			@Override
			public void run() {						
				// The checks run in this order: failed request, expired session, a body exactly
				// equal to the empty result text, and then JSON parsing for anything else.
				if (data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();		
				}else if (data.equalsIgnoreCase("session expired")){
					DialogLogOut dialogLog = new DialogLogOut(ctx, act);
					dialogLog.autoExitDialog("Session Expired");			
				}else if (data.equalsIgnoreCase("{\"result\":[]}")){
					Toast.makeText(ctx, "Belum Ada Penjualan Di Periode Ini", Toast.LENGTH_SHORT).show();			
				}else{				
					try {
						// A parse error or an empty array clears the list instead of keeping the
						// rows from a previous period.
						JSONArray result = new JSONObject(data).getJSONArray("result");			
						
						if (result.length() > 0) {
							ReportListPOSalesMDAdapter adapter = new ReportListPOSalesMDAdapter(ctx,R.layout.item_report_list_po_sales_md, result);
							LVscan.setAdapter(adapter);
						}else LVscan.setAdapter(null);
					} catch (JSONException e) {
						e.printStackTrace();
						LVscan.setAdapter(null);
					}
				}
				progressDialog.dismiss();
			}
		};
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {						
				try {
					DatabaseHandler db = new DatabaseHandler(ctx);
					MDModel md = db.getMDItem();
					HttpClientMD http = new HttpClientMD("https://service.example:9999/Api/ApirsMD/getPOSalesMD");
					http.connectForMultipart(ctx);
					http.addFormPart("kodemd", md.getKode());
					// The worker thread reads the view text here, which holds the period as
					// formatted by the picker.
					http.addFormPart("periode", periode.getText().toString());					
					http.finishMultipart();
					data = http.getResponse().toString();				
				} catch (Exception e) {data = "";}				
				handler.post(handlerRunnable);
			}
		});
		thread.start();		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		checkServer();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==android.R.id.home) finish();
		return super.onOptionsItemSelected(item);
	} 
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
    protected int getLayoutResource() {
        return R.layout.activity_report_list_po_sales_md;
    }

}

/*
 * Shows the server's sales detail for one shop order, identified by shop code, order number and
 * order date passed in the launching Intent. onCreate copies those extras into read-only fields.
 * Each onResume calls checkServer. It sends the fields plus the locally stored MD code to the
 * server on a worker thread and keeps the reply in data. It then hands control back through a
 * Handler, which either shows a message or fills the list. listImei instead lists local-database
 * scans for the same shop, and it unlocks the fields only when the edit extra is 0.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.adapter.ReportDetailsSalesMDAdapter;
import com.ralsadex.rsapps.adapter.SalesMDAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.SalesMDModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.utils.DialogLogOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsSalesScanMDActivity extends BaseActivity {
	public static final String TAG = "com.ralsadex.rsapps.md.ReportDetailsSalesScanMDActivity";
			
	private ListView LVscan;
	private Dialog dialogToko;
	private EditText toko, nopo, tglpo;
	private SimpleDateFormat dateFormatter;
	private Context ctx; 
	private Activity act;
	private ProgressDialog progressDialog;
	private TokoAdapter adapterToko;
	private ArrayList<TokoModel> arrToko;
	private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
	/**
	 * data carries the raw server reply from the worker thread to the UI runnable. An empty string
	 * means the request failed.
	 */
	private String strKodetoko, strTglpo, strNopo, strEdit, data = "";
	private ArrayList<SalesMDModel> arrScanGlobal;
			
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		ctx = this; 
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		toko = (EditText) findViewById(R.id.toko);
		nopo = (EditText) findViewById(R.id.nopo);
		tglpo = (EditText) findViewById(R.id.tglpo);		
				
		// The extras are read with no fallback, so the launching Intent must carry a bundle with
		// these keys.
		strKodetoko = getIntent().getExtras().getString("kodetoko");
		strTglpo = getIntent().getExtras().getString("tglpo");
		strNopo = getIntent().getExtras().getString("nopo");
		strEdit = getIntent().getExtras().getString("edit");
		
		toko.setText(strKodetoko);
		nopo.setText(strNopo);
		tglpo.setText(strTglpo);
				
		// The fields start locked. listImei is the only method here that re-enables them.
		toko.setEnabled(false);
		nopo.setEnabled(false);
		tglpo.setEnabled(false);		
	}
	
	private void checkServer() {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		// The dialog is also stored in the field so that onDestroy can dismiss it if it is still
		// showing when the screen closes.
		this.progressDialog = progressDialog;
		progressDialog.setMessage("Proses Check Data Server ...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// The Handler is created on the calling thread, which is the main thread when called from
		// onResume, so the posted runnable updates views on that thread.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@SuppressLint("DefaultLocale")
			@Override
			public void run() {						
				// If the dialog is no longer showing, for example after onDestroy dismissed it,
				// the reply is ignored and no view is touched.
				if (!progressDialog.isShowing()) return;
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
						JSONArray result = new JSONObject(data).getJSONArray("result");			
						
						// An empty result array that is not written exactly like the matched text
						// still reaches this point and ends with no adapter. A parse error also
						// ends with no adapter.
						if (result.length() > 0) {
							ReportDetailsSalesMDAdapter adapter = new ReportDetailsSalesMDAdapter(ctx,R.layout.item_report_details_sales_imei_md,result);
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
					HttpClientMD http = new HttpClientMD("https://service.example:9999/Api/ApirsMD/getSalesMDDetails");
					http.connectForMultipart(ctx);
					http.addFormPart("kodemd", md.getKode());
					http.addFormPart("kodetoko", toko.getText().toString());
					http.addFormPart("nopo", nopo.getText().toString());
					http.addFormPart("tglpo", tglpo.getText().toString());
					http.finishMultipart();
					// Any exception, including a missing MD record or a network error, sets data
					// to empty, which the UI runnable reports as a failed request.
					data = http.getResponse().toString();				
				} catch (Exception e) {data = "";}				
				// The runnable is posted after both success and failure, so the UI step runs
				// either way.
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
	
	public void listImei() {
		// nopo counts as blank even if it holds only whitespace, because every whitespace run is
		// removed before the comparison.
		if (toko.getText().toString().equalsIgnoreCase("") || nopo.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") || tglpo.getText().toString().equalsIgnoreCase("")) {
			LVscan.setAdapter(null);
		} else {
			DatabaseHandler db = new DatabaseHandler(ctx);
			MDModel md = db.getMDItem();
			arrScanGlobal = db.getSalesScanMD(md.getKode(), toko.getText().toString());
			// If scans are found, the list shows them and the fields are locked. If there are
			// none, the list is cleared, and the fields are unlocked only when the edit extra is
			// 0.
			if (arrScanGlobal.size() > 0) {
				SalesMDAdapter adapter = new SalesMDAdapter(ctx, R.layout.item_scan_imei_md, arrScanGlobal);
				LVscan.setAdapter(adapter);
				toko.setEnabled(false); tglpo.setEnabled(false); nopo.setEnabled(false);
			} else {
				LVscan.setAdapter(null);
				if(strEdit.equalsIgnoreCase("0")){
					toko.setEnabled(true); tglpo.setEnabled(true); nopo.setEnabled(true);
				}
			}
		}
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
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
    protected int getLayoutResource() {
        return R.layout.activity_report_details_sales_md;
    }

}

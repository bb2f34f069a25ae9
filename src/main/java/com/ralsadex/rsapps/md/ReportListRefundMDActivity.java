/*
 * Fetches refund report groups for the MD record stored in the local database and lists them,
 * opening a detail screen when a row is tapped. Each resume calls checkServer, which shows a
 * non-cancelable progress dialog and runs a multipart request on a worker thread. The worker
 * leaves the raw reply in the shared data field and posts a runnable back through a Handler. That
 * runnable either reports failure, opens the session-expired logout dialog, or passes the text to
 * goListView. goListView parses the "result" array into jResult2 and binds it to
 * ReportListRefundMDAdapter; row clicks read their extras from that same array.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.utils.DialogLogOut;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListRefundMDActivity extends BaseActivity {

	public static final String TAG = "com.ralsadex.rsapps.md.ReportListRefundMDActivity";
		
	/**
	 * act and ctx both refer to this activity. ctx is used for dialogs, toasts and the database,
	 * and act is also passed to DialogLogOut.
	 */
	private Activity act;
	private Context ctx;
	
	private ProgressDialog progressDialog;
	
	private ListView LVscan;
	private ReportListRefundMDAdapter adapterReportListRefund;
	private LinearLayout laySales;
	private ZoomageView prevImage;
	
	/**
	 * jResult2 holds the array last bound to the list, so a row's position is also its index here.
	 */
	private JSONArray jResult, jResult2, jArrFilter;
	private DatabaseHandler db;
	private ArrayList<String> arrayList;
	
	/**
	 * Raw response body written by the worker thread. An empty string marks a failed or empty
	 * request.
	 */
	private String data = "";
	private ProgressDialog progressDialogSend;
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_report_list_refund_md;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;
		db = new DatabaseHandler(ctx);
		
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		prevImage = findViewById(R.id.prevImage);
		laySales = findViewById(R.id.laySales);
		
		// The adapter is built from jResult2, so the clicked position indexes the same JSON object
		// that drew the row.
		LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, 
					int position, long arg3) {
									
				 Intent intent= new Intent(getApplicationContext(), ReportDetailsRefundMDActivity.class);
				 try {
					// If any key is missing, a JSONException skips startActivity, so the tap does
					// nothing.
					intent.putExtra("namaprogram", jResult2.getJSONObject(position).getString("namaprogram"));
					intent.putExtra("kodeprogram", jResult2.getJSONObject(position).getString("id"));
					intent.putExtra("tglmulai", jResult2.getJSONObject(position).getString("tglmulai"));
					intent.putExtra("tglakhir", jResult2.getJSONObject(position).getString("tglakhir"));
					intent.putExtra("tipe", jResult2.getJSONObject(position).getString("tipe"));
					
					startActivity(intent);
				 } catch (JSONException e) {e.printStackTrace();}
				 
				 
			}
		});
						
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		// Reloading on every resume means returning from the detail screen fetches fresh data.
		checkServer();
	}
	
	private void checkServer()		
	{
		final ProgressDialog progressDialog = new ProgressDialog(ctx);		
		// Kept in a field so onDestroy can dismiss it if the activity closes mid-request.
		this.progressDialog = progressDialog;
		progressDialog.setMessage("Proses Cari Data ...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {        		
			@Override
			public void run() {			
				// If the dialog is no longer showing, for example after onDestroy dismissed it,
				// the result is dropped and no UI is touched.
				if (!progressDialog.isShowing()) return;
				progressDialog.dismiss();
				
				if (data.equalsIgnoreCase("")) Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				else if (data.equalsIgnoreCase("session expired")) {
					new DialogLogOut(ctx, act).autoExitDialog("Session Expired");					
				} else {
					goListView(data);
				}
			}
		};	
			
		// The network call stays off the main thread. Any exception, including a failed database
		// lookup, collapses to data = "".
		new Thread(new Runnable() {
			public void run() {
				try {
					MDModel md= db.getMDItem();
											
					HttpClientMD http= new  	HttpClientMD("https://api.example:9999/Api/ApirsMD/getDataRefundByGroup");
					
					http.connectForMultipart(ctx);
					http.addFormPart("kodemd", md.getKode());
					http.finishMultipart();
					data= http.getResponse().toString();
				} 
				catch (Exception e) {data= "";}
				// The Handler was created on the main thread in checkServer, so the runnable runs
				// there.
				handler.post(handlerRunnable);
			}
		}).start();	
	}	
	
	
	private void goListView(String result) {
		try {
			// Clearing first means a parse failure leaves an empty list instead of rows that no
			// longer match jResult2.
			LVscan.setAdapter(null);
			
			JSONObject jObj= new JSONObject(result);
			
			// org.json's getString stringifies a nested array. The code therefore works whether
			// "result" holds an array or a string of JSON array text.
			jResult2 = new JSONArray(jObj.getString("result"));
			adapterReportListRefund = new ReportListRefundMDAdapter(
					ctx, R.layout.item_report_list_refund_md, jResult2);
			LVscan.setAdapter(adapterReportListRefund);
		} catch (JSONException e) {
			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
		}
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
		// Dismissing here prevents the dialog window from outliving the activity.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
	
	
		
}

/*
 * Fetches a value for the registered user from a server each time the screen comes to the front
 * and shows it in one text view. getKode blocks the screen with a progress dialog and sends the
 * user's kode as a multipart form part on a worker thread. It stores the raw reply in datagroup
 * and posts a runnable to the main thread, which shows the reply's message field. An empty
 * datagroup marks a request that threw.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONException;
import org.json.JSONObject;

public class KodeUboxLunaBoxActivity extends BaseActivity {

	public static final String TAG = SalesActivity.class.getName();
	private Context ctx;
	/**
	 * Written by the worker thread and read by the posted runnable. "" marks a failed request.
	 */
	private String datagroup = "";
	private TextView kodeuboxlunabox;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ctx = this;
		kodeuboxlunabox = (TextView)findViewById(R.id.kodeuboxlunabox);
		
		// Starts blank; onResume runs next and fills it once the reply arrives.
		kodeuboxlunabox.setText("");
		
		
	}

	public void getKode()
	{
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses ...");
		progressDialog.setCancelable(false);
		progressDialog.show();
    		
		// Bound to the main thread because getKode is called from onResume.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				
				if(datagroup.equalsIgnoreCase(""))
				{
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show(); 
					   
				}
				else
				{
					JSONObject jo;
					try {
						jo = new JSONObject(datagroup);
						// If the body is not JSON or lacks "message", the failure toast is shown
						// and the text keeps its current value.
						kodeuboxlunabox.setText(jo.get("message").toString());
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					}
					
				}
				
        				 
			};    
		};
		Thread thread = new Thread(new Runnable() {
			public void run() {  
				try{
					// The registration is read on the worker thread, so an exception while reading
					// it is caught like a network error.
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
								
					HttpClient httpclient = new HttpClient("https://api.example:9999/Apirsscan/getKodeUboxLunabox");
						httpclient.connectForMultipart(ctx);
						httpclient.addFormPart("kodeuser", rm.getKode());
						
						httpclient.finishMultipart();
							
						datagroup = httpclient.getResponse().toString();	
					} catch (Exception e) {
						datagroup = "";
					}
				
				// Posted on success and failure alike, so the progress dialog is always dismissed.
				handler.post(handlerRunnable);
		}});
			thread.start();
		
	}
	
	@Override
	    protected void onResume() {
		super.onResume();
		// Repeats the request on every resume and replaces the shown text.
		getKode();
		
	    }
		
	    
	@Override
	    protected int getLayoutResource() {
	        return R.layout.activity_kode;
	    }
		
	
	@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater();
	        return true;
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
	  public void onBackPressed() 
	  {
		  finish();
	  }
}

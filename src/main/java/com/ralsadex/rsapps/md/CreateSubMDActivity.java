/*
 * Lists the sub-MD stores the server returns for the local MD record and lets the user create a
 * new one by store name. listSubMD and sendNamaToko each show a blocking progress dialog and send
 * a multipart POST carrying the MD kode on a worker thread. They then pass the response to
 * postResult, which stores it in the shared data field on the UI thread and runs the runnable for
 * that call. The list is fetched again on every onResume and after each successful create.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSubMDActivity extends BaseActivity {
	public static final String TAG = CreateSubMDActivity.class.getName();
	private Button newscan;
	private ListView LVscan;
	private Context ctx;
	private Activity act;
	/**
	 * Written and read on the UI thread: "" means the request failed, anything else is the raw
	 * server response. postResult sets it just before running the matching runnable.
	 */
	private String data = "";
	
	/** Called when the activity is first created. */
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		newscan = (Button) findViewById(R.id.newscan);
		newscan.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {					
				newsubmd();
			}
		});
	}		
	
    private void newsubmd(){    
		// The editPassword field of this layout is used as the store-name input.
		final Dialog dialogChange = new Dialog(ctx);
		// requestFeature has to run before setContentView, otherwise Android throws.
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
		dialogChange.setContentView(R.layout.dialog_database);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Back presses and outside touches are ignored, so only a successful Create or Batal
		// closes the dialog.
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		
		TextView Textemail = (TextView)dialogChange.findViewById(R.id.TextEmail);
		final EditText edpassword = (EditText)dialogChange.findViewById(R.id.editPassword);
		
		Textemail.setText("Masukan Nama Toko Terlebih Dahulu"+"\nSebelum Membuat Sub MD");
		
		// Sets the field to plain text input, overriding any input type the layout declares.
		edpassword.setInputType(InputType.TYPE_CLASS_TEXT);
		
		TextView buttonYes = (TextView)dialogChange.findViewById(R.id.buttonYes);
		TextView buttonNo = (TextView)dialogChange.findViewById(R.id.buttonCancel);		
		buttonYes.setText("Create");
		buttonNo.setText("Batal");        
		buttonYes.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// All whitespace is stripped before the empty check, so "   " is rejected with a
		    	// toast and nothing is sent.
		    	if(edpassword.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")){
		    		Toast.makeText(ctx, "Input Nama Toko Terlebih Dahulu", Toast.LENGTH_SHORT).show();		    		
		    	}else{
		    		sendNamaToko(dialogChange, edpassword);
		    	}	    	
		    }
		});
		buttonNo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				dialogChange.dismiss();
			}
		});
		dialogChange.show();     
	}  
    
    private void sendNamaToko(final Dialog dialogChange, final EditText textEmail){
    	final ProgressDialog progressDialogNamaToko = new ProgressDialog(ctx);
    	progressDialogNamaToko.setMessage("Proses...");
    	progressDialogNamaToko.setCancelable(false);
    	progressDialogNamaToko.show();
    	
    	// Created on the UI thread, so runnables posted from the worker thread run on the UI
    	// thread.
    	final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {	
				if(data.equalsIgnoreCase("")){
					CharSequence text = getString(R.string.http_failed);
					Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
				}else{
					// Only a reply of "ok", in any case, counts as success: the list is fetched
					// again and the dialog closes. Any other reply is shown as a toast and the
					// dialog stays open for another try.
					if(data.equalsIgnoreCase("ok")){
						listSubMD();
						Toast.makeText(ctx, "Success", Toast.LENGTH_SHORT).show();
						dialogChange.dismiss();
					}else{
						Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
					}
				}				
				// Dismissed on every path, so the non-cancelable progress dialog never stays on
				// screen.
				progressDialogNamaToko.dismiss();
			}
		};	
		
		Thread splash = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					DatabaseHandler db = new DatabaseHandler(ctx);
					MDModel md = db.getMDItem();
					String urlString = "https://api.example:9999/Api/ApirsMD/createSubMD";
					HttpClientMD client = new HttpClientMD(urlString);
					// The calls run in this order: connect, add the form parts, finish, then read
					// the response.
					client.connectForMultipart(ctx);                
					client.addFormPart("kodemd",md.getKode());
					client.addFormPart("namatoko",textEmail.getText().toString());
					client.finishMultipart();               
					postResult(handler, handlerRunnable, client.getResponse().toString());
				}catch(Exception e){
					// Any exception thrown while reading the database or talking to the server
					// becomes "", which the runnable reports as http_failed.
					postResult(handler, handlerRunnable, "");
				}
			}
		});
		splash.start();
    }
    
    protected void onResume(){
    	super.onResume();
    	listSubMD();
    }
	
	public void listSubMD() {		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Check Sub MD...");
		progressDialog.setCancelable(false);
		progressDialog.show();
				
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {	
				if(data.equalsIgnoreCase("")){
					CharSequence text = getString(R.string.http_failed);
					Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
				}else{
					// Only an exact match on this empty-result text clears the list without
					// parsing; an empty array with different spacing goes through the parser and
					// gives an empty adapter.
					if(data.equalsIgnoreCase("{\"result\":[]}")){						
						LVscan.setAdapter(null);					
					}else{
						try {
							JSONObject myjson = new JSONObject(data);
							// The "result" value is read as a string and parsed again, so
							// {"result":[{"kode":"A1","namatoko":"X"}]} gives one row showing A1
							// and X.
							JSONArray the_json_array = new JSONArray(myjson.getString("result"));
							CreateSubMDAdapter adapter = new CreateSubMDAdapter(ctx, R.layout.item_create_sub_md, the_json_array);
							LVscan.setAdapter(adapter);
						} catch (JSONException e) {
							// On malformed JSON only a stack trace is printed, and the list keeps
							// its previous adapter.
							e.printStackTrace();
						}						
					}
				}				
				progressDialog.dismiss();
			}
		};	
		
		Thread splash = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					DatabaseHandler db = new DatabaseHandler(ctx);
					MDModel md = db.getMDItem();
					String urlString = "https://api.example:9999/Api/ApirsMD/checkSubMD";
					HttpClientMD client = new HttpClientMD(urlString);
					client.connectForMultipart(ctx);                
					client.addFormPart("kodemd",md.getKode());				
					client.finishMultipart();               
					postResult(handler, handlerRunnable, client.getResponse().toString());
				}catch(Exception e){
					postResult(handler, handlerRunnable, "");
				}
			}
		});
		splash.start();
	}
    
    @Override
	protected int getLayoutResource() {
		return R.layout.activity_create_sub_md;
	}   
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		switch (item.getItemId()){        
			// The Up button closes this screen, and the item is still passed on to the superclass.
			case android.R.id.home://<- use this for up button function
			finish();
			break;
        default:
            break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The assignment and the run are posted as one message, so each runnable sees the result of
	 * its own request even when listSubMD and sendNamaToko overlap.
	 */
	private void postResult(Handler handler, final Runnable handlerRunnable, final String result) {
		handler.post(new Runnable() {
			public void run() {
				data = result;
				handlerRunnable.run();
			}
		});
	}
}

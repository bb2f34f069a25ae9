/*
 * Shows a list of merchants fetched from the server and lets the user send a request for one of
 * them. onCreate wires the row click listener and starts the fetch. Each network call runs on its
 * own thread and stores the reply text in the shared field data. It then posts a runnable to a
 * main-thread Handler, which reads data and updates the UI. The list fetch parses data into
 * arrmerchant and sets the adapter. A row tap opens a dialog whose send button posts the form plus
 * the locally stored registration code and name, carrying the reply back through data in the same
 * way.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.MerchantListAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.MerchantListModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

//MerchantListActivity sebagai activity yang memuat daftar merchant
public class MerchantListActivity extends BaseActivity{
	public static final String TAG=MerchantListActivity.class.getName();
	private ListView LVmerchant;
	private ArrayList<MerchantListModel> arrmerchant;
	private MerchantListAdapter adapter;
	private Context ctx;
	/**
	 * Reply text shared between each background thread and its UI runnable; an empty string marks
	 * a failed or empty call.
	 */
	private String data="";
	
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);    
        ctx=this;
        
        LVmerchant=(ListView) findViewById(R.id.listViewMerchant);
        LVmerchant.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int idmerchant,long rowId) {
				// The position indexes arrmerchant directly, which matches because the adapter is
				// built from that same list and is only set after arrmerchant is non-null.
				requestMerchantDialog(arrmerchant.get(idmerchant).getKodemerchant()
									, arrmerchant.get(idmerchant).getNamamerchant());
			}
		});
        listmerchantFromDatabaseServer();
    }

    /*	dialog buat request merchant & kirim  ke server	*/
    private void requestMerchantDialog(final String kodemerchant, final String namamerchant){
		final Dialog dialog=new Dialog(MerchantListActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_merchant_request);
		final EditText total=(EditText)dialog.findViewById(R.id.editTotalRequest);
		final EditText edCatatan=(EditText)dialog.findViewById(R.id.editCatatanRequest);
		
		
		TextView yes=(TextView)dialog.findViewById(R.id.buttonYes);
		yes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only an empty box or exactly "0" is rejected, so "00" or " 0" still go through
				// to the server.
				if(total.getText().toString().equalsIgnoreCase("") || total.getText().toString().equalsIgnoreCase("0")){
					Toast.makeText(ctx, "Masukan Permintaan Anda", Toast.LENGTH_SHORT).show();
				}else{
					final ProgressDialog progressDialog=new ProgressDialog(ctx);
					progressDialog.setMessage("Proses Permintaan merchant...");
			    	progressDialog.setCancelable(false);
			    	progressDialog.show();

			    	// The Handler is created on the main thread inside the click callback, so
			    	// handlerdialogRunnable runs there and may safely dismiss dialogs and show
			    	// toasts.
			    	final Handler handlerdialog=new Handler();
			    	final Runnable handlerdialogRunnable=new Runnable(){
			    		@Override
						public void run(){
			    			progressDialog.dismiss();
							// Any reply equal to "ok", ignoring case, closes the request dialog.
							// Other non-empty text leaves the dialog open so the user can retry.
							if(data.equalsIgnoreCase("")){
								Toast.makeText(ctx,R.string.http_failed , Toast.LENGTH_SHORT).show();
							}else{
								if(data.equalsIgnoreCase("ok")){
									dialog.dismiss();
									Toast.makeText(ctx, "Permintaan Anda Telah Tercatat", Toast.LENGTH_SHORT).show();
									
								}else{
									Toast.makeText(ctx, "Permintaan Anda Gagal, Ulangi Kembali", Toast.LENGTH_SHORT).show();
								}
							}
			    		}
			    	};
			    	
			    	final Runnable serverThread = new Runnable() {		
						@Override
						public void run() {
			    	          try {			  						
			  						
			    	        	  DatabaseHandler db=new DatabaseHandler(ctx);
		    	        		  // The local registration record supplies the idcreated and
		    	        		  // namacreated fields. If it is null, the NullPointerException
		    	        		  // lands in the catch below.
		    	        		  RegisterModel registerItem=db.getRegisterItem();
			    	        	  HttpClient nameValueHTTP = new HttpClient("https://api.example:9999/Apirs/requestMerchant");
			    	        	  nameValueHTTP.connectForMultipart(ctx);
			    	        	  // The EditText values are read here on the background thread, at
			    	        	  // send time rather than at click time.
			    	        	  nameValueHTTP.addFormPart("total", total.getText().toString());  
			    	        	  nameValueHTTP.addFormPart("kodemerchant", kodemerchant);
			    	        	  nameValueHTTP.addFormPart("namamerchant", namamerchant);
			    	        	  nameValueHTTP.addFormPart("catatan", edCatatan.getText().toString());
			    	        	  nameValueHTTP.addFormPart("idcreated", registerItem.getKode());
			    	        	  nameValueHTTP.addFormPart("namacreated", registerItem.getNama());
			    	        	  // The calls go in this order: connect, add every part, finish,
			    	        	  // then read the response.
			    	        	  nameValueHTTP.finishMultipart();
			    	        	  data=nameValueHTTP.getResponse().toString(); 
			    	          } catch (Exception e) { 
			    	        	  // Any exception becomes an empty reply, which the UI runnable
			    	        	  // reports with the http_failed message.
			    	        	  data="";
			    	          }
			    	          // Posted on both success and failure, so the non-cancelable progress
			    	          // dialog is always dismissed.
			    	          handlerdialog.post(handlerdialogRunnable);
						}
			        };
			        new Thread(serverThread).start();
				}
			}
		});
		
		TextView cancel=(TextView)dialog.findViewById(R.id.buttonCancel);
	    cancel.setOnClickListener(new View.OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		dialog.dismiss();
	    	}
	    });
	    dialog.show();
	}



	/*	get merchant dari server 	*/        	    
    private void listmerchantFromDatabaseServer(){
    	final ProgressDialog progressDialog=new ProgressDialog(ctx);
    	progressDialog.setMessage("Proses Cari merchant...");
    	progressDialog.setCancelable(false);
    	progressDialog.show();

    	// Created during onCreate on the main thread, so the result runnable can set the list
    	// adapter directly.
    	final Handler handlerdialog=new Handler();
    	final Runnable handlerdialogRunnable=new Runnable(){
    		@Override
			public void run(){
    			progressDialog.dismiss();
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx,R.string.http_failed , Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse json=new JsonObjectParse();
					// If parsing yields null, the list is left without an adapter and no message
					// is shown.
					arrmerchant=json.retriveMerchantList(data);
					if(arrmerchant!=null){
						adapter=new MerchantListAdapter(ctx,R.layout.item_merchant_list,arrmerchant);
						if(adapter!=null){
							LVmerchant.setAdapter(adapter);
						}
					}
				}
    		}
    	};
    	final Runnable serverThread = new Runnable() {
    		@Override
    		public void run() {
	          try {			  						
	        	  // No form parts are added; the request carries only the multipart framing.
	        	  HttpClient nameValueHTTP = new HttpClient("https://api.example:9999/Apirs/getMerchantList");
	        	  nameValueHTTP.connectForMultipart(ctx);
	        	  nameValueHTTP.finishMultipart();
	        	  data=nameValueHTTP.getResponse().toString(); 
	          } catch (Exception e) { 
	        	  data="";
	          }
	          handlerdialog.post(handlerdialogRunnable);
    		}
        };
        new Thread(serverThread).start();
    }
	
    @Override
    protected void onResume() {
      // Nothing is reloaded on resume; the list is fetched only once, from onCreate.
      super.onResume();
    }
	    
	/**
	 * Builds a close-only dialog: the send button is hidden and the cancel button is relabelled to
	 * close.
	 */
	private void helpmerchantDialog(){
		final Dialog dialog=new Dialog(MerchantListActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView yes=(TextView)dialog.findViewById(R.id.buttonYes);
		yes.setVisibility(View.GONE);
		TextView cancel=(TextView)dialog.findViewById(R.id.buttonCancel);
	    cancel.setText(R.string.close);
	    cancel.setOnClickListener(new View.OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		dialog.dismiss();
	    	}
	    });
	    dialog.show();
	}
	
	@Override
    protected int getLayoutResource() {
        // Supplies this screen's layout to BaseActivity.
        return R.layout.activity_merchant_list;
    }
    
	/*	Aksi Menu Atas	*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so no menu entries are added.
        getMenuInflater();
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home/up button closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } 
        return super.onOptionsItemSelected(menuItem);
    }
    
    /* Back Press	*/
    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of calling the default handling.
        finish();
    }


}

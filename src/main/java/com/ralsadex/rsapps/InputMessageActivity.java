/*
 * Shows a form where the registered user writes a message, picks a recipient from their team and
 * picks a time limit, then posts it as a multipart form. The first tap on the recipient field
 * starts GetNilai, which fetches the team as JSON in the background. Its onPostExecute passes the
 * reply to showSelectDialogPro, which caches it in StrSpvPromotor, fills parallel name and id
 * arrays, and shows a picker that sets IdSpvPromotorPil. Saving checks all three inputs, sends
 * them from a plain thread, and reports the reply on the UI thread through a Handler.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputMessageActivity extends BaseActivity {
	public static final String TAG = InputMessageActivity.class.getCanonicalName();
	private Context ctx;
	private Activity act;
	private GetNilai gTN;
	private EditText edPesan;
	private ProgressBar proSpvPromotor;
	private Button btSave;
	private TextView tvKet,tvTimeLimit, tvSpvPromotor;
	/**
	 * StrSpvPromotor caches the raw team JSON, and an empty value means the next tap must fetch it
	 * again. IdSpvPromotorPil holds the id of the chosen picker row and is sent as the recipient.
	 * The worker thread writes data, and the handler runnable reads it on the UI thread.
	 */
	private String StrSpvPromotor ="", IdSpvPromotorPil = "Semua", StrKota = "", IdKotaPil = "", data, imei, gcmId, Lat, Lon, app_ver, os, model, brand, latlon;
	/**
	 * lookupKind names the lookup being run, and only "spvpromotor" is handled. TimelimitPil holds
	 * the chosen time limit as a one-based index string and stays "0" until the user picks one.
	 */
	private String lookupKind = "", TimelimitPil = "0";
	/**
	 * The two arrays run in parallel, so index i in both describes the same team row. Their extra
	 * last slot is the entry that addresses the whole team.
	 */
	private String[] IdSpvPromotorArr, NmSpvPromotorArr;
	private JadwalAdapter adapter;
	@SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ctx = this;
        act = this;
        DatabaseHandler db = new DatabaseHandler(ctx);
    	RegisterModel rm = db.getRegisterItem();
        edPesan = (EditText)findViewById(R.id.editTextPesan);
        tvKet = (TextView)findViewById(R.id.textKet);
        tvTimeLimit = (TextView)findViewById(R.id.ViewTextTimelimit);
        tvSpvPromotor = (TextView)findViewById(R.id.textSpvPromotor);
        proSpvPromotor = (ProgressBar)findViewById(R.id.proSpvPromotor);
        btSave = (Button)findViewById(R.id.buttonsave);
        if (rm.getJabatan().equalsIgnoreCase("SPV")){
        	tvKet.setText("Promotor");
        }
        tvTimeLimit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            	// The labels come from the same array the dialog shows, so cmd[which] is always
            	// the row the user tapped.
            	final String[] cmd=getResources().getStringArray(R.array.limitday_array);
            	builder.setTitle(R.string.select)
                .setItems(R.array.limitday_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	tvTimeLimit.setText(cmd[which]);
    				    // The dialog index starts at zero, so it is stored plus one. Picking the
    				    // first entry gives "1", and "0" stays free to mean nothing was picked.
    				    TimelimitPil = String.valueOf(which+1);
                    }
                });
            	builder.create().show();
            }
        });
    	tvSpvPromotor.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	// Only an empty cache triggers a network lookup, and later taps reopen the picker
		    	// straight from the cached JSON. A failed parse or an empty team list leaves the
		    	// cache empty, so the next tap tries the lookup again.
		    	if (StrSpvPromotor.equalsIgnoreCase("")){
		    		proSpvPromotor.setVisibility(View.VISIBLE);
		    		String strUrl ="spvpromotor";
		    		// lookupKind is set before execute because onPreExecute reads it to decide
		    		// which field to disable.
		    		lookupKind = strUrl;
		    		gTN=new GetNilai();
			        gTN.execute(strUrl);
		    	}
		    	else {
			    	showSelectDialogPro(0, "spvpromotor",StrSpvPromotor);
		    	}
		    }
		});
        
    	btSave.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// The message has its spaces stripped before the check, so a message of only
		    	// spaces counts as empty. All three checks show the same toast.
		    	if(edPesan.getText().toString().replaceAll(" ","").equalsIgnoreCase("")) {
			 		Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
		    	}
		    	else if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
			 		Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
		    	}
		    	else if (tvTimeLimit.getText().toString().equalsIgnoreCase("Pilih")) {
			 		Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
		    	}
		    	else {
		    		DatabaseHandler db = new DatabaseHandler(ctx);
		        	final RegisterModel rm = db.getRegisterItem();
		    		final ProgressDialog progressDialog = new ProgressDialog(ctx);
        	        progressDialog.setMessage("Proses Mengiim Pesan ...");
        	        progressDialog.setCancelable(false);
        	        progressDialog.show();
        	        // The Handler is created here on the UI thread, so the posted runnable runs
        	        // there and can dismiss the dialog, show toasts and call finish.
        	        final Handler handler = new Handler();
		            final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                      progressDialog.dismiss();
                      // An empty data means the request threw an exception or got an empty reply.
                      // Any other reply counts as success only if it is "ok", ignoring case;
                      // otherwise the screen stays open so the user can retry.
                      if (data.equalsIgnoreCase("")){
                    	  Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                      }
                      else {
                    	  if (data.equalsIgnoreCase("ok")){
                    		  Toast.makeText(ctx, "Mengirim Pesan Berhasil", Toast.LENGTH_SHORT).show();
                    		  finish();
                    	  }
                    	  else {
                    		  Toast.makeText(ctx, "Mengirim Pesan Gagal Coba Kembali", Toast.LENGTH_SHORT).show();
                    	  }
                      }
                    }
		            };

		            // The request runs off the main thread because Android does not allow network
		            // calls on the UI thread.
		            new Thread(new Runnable() {
                    @Override
                        public void run() {
                    		  try {	
                              // The calls must come in this order: connect, add the form parts,
                              // finish the multipart body, then read the response.
                              HttpClient client = new HttpClient("https://api.sample.example:9999/Apirs/addMessage");
            			          	client.connectForMultipart(ctx);
            			      		client.addFormPart("fromx", rm.getNama());
            			      		client.addFormPart("fromemailx", rm.getEmail());
            			      		client.addFormPart("tox", IdSpvPromotorPil);
            			      		client.addFormPart("message", edPesan.getText().toString());
            			      		client.addFormPart("timelimit", TimelimitPil);
            			      		client.finishMultipart();
                              data = client.getResponse().toString();
	                          }
                          catch (Exception ex) {
	                            data = "";
	                          }
	                          // The runnable is posted on success and on failure alike, so the
	                          // progress dialog is always dismissed.
	                          handler.post(handlerRunnable);
                        }
		            }).start();
		    	}
		    }
		});
    }
	
    /**
     * Parses a reply shaped like {"result":[{"kode":..,"nama":..},...]}. The arrays are one longer
     * than the list. With three rows, for example, slots 0 to 2 hold "kode / nama" names with kode
     * ids, and slot 3 holds the whole-team entry. That entry is "Semua SPV" for ASM and RSM users
     * and "Semua Promotor" for anyone else, and its name and id are the same string.
     */
    private void showSelectDialogPro(int posX, String tipe,String jsonResult){
    	final List<String> array = new ArrayList<String>();
    	DatabaseHandler db = new DatabaseHandler(ctx);
    	RegisterModel rm = db.getRegisterItem();
        try {
         	JSONObject jsonResponse = new JSONObject(jsonResult);
         	JSONArray jArray = jsonResponse.optJSONArray("result");
         	if (tipe.equalsIgnoreCase("spvpromotor")){
         		if (rm.getJabatan().equalsIgnoreCase("ASM")) {
         			NmSpvPromotorArr =new String[jArray.length()+1];
         			IdSpvPromotorArr =new String[jArray.length()+1];
	         	}
         		else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
         			NmSpvPromotorArr =new String[jArray.length()+1];
         			IdSpvPromotorArr =new String[jArray.length()+1];
         		}
         		else {
         			NmSpvPromotorArr =new String[jArray.length()+1];
         			IdSpvPromotorArr =new String[jArray.length()+1];
         		}
         	}
         	
         	
         	if (jArray.length() !=0){
                 
         		if (tipe.equalsIgnoreCase("spvpromotor")){
         			// The JSON is cached only when the list has rows, so later taps skip the
         			// network.
         			StrSpvPromotor = jsonResult;
         		}
         		
         		
		        for (int r = 0; r < jArray.length(); r++) {
		            JSONObject oneFillData = jArray.getJSONObject(r); 

		            if (tipe.equalsIgnoreCase("spvpromotor")){
		            	NmSpvPromotorArr[r] = oneFillData.getString("kode") + " / " + oneFillData.getString("nama");
		            	IdSpvPromotorArr[r] = oneFillData.getString("kode");
		            }
		            String strArr=oneFillData.getString("nama");
		            array.add(strArr); 
		            
		        }
		        // the extra last entry addresses the whole team
		        if (rm.getJabatan().equalsIgnoreCase("ASM")) {
		        	NmSpvPromotorArr[jArray.length()]="Semua SPV";
        			IdSpvPromotorArr[jArray.length()]="Semua SPV";
	         	}
		        else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
		        	NmSpvPromotorArr[jArray.length()]="Semua SPV";
        			IdSpvPromotorArr[jArray.length()]="Semua SPV";
         		}
		        else {
        			NmSpvPromotorArr[jArray.length()]="Semua Promotor";
        			IdSpvPromotorArr[jArray.length()]="Semua Promotor";
         		}
         	}
         	else {
         		// An empty list clears the cache and returns without showing a dialog.
         		if (tipe.equalsIgnoreCase("spvpromotor")){
         			StrSpvPromotor = "";
         		}
         		if (tipe.equalsIgnoreCase("kota")){
         			StrKota = "";
         		}
         		return;
	        }
        } catch (JSONException e) {
         	e.printStackTrace();            	
         	if (tipe.equalsIgnoreCase("spvpromotor")){
         		StrSpvPromotor = "";
         	}
         	return;
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        		
		if (tipe.equalsIgnoreCase("spvpromotor")){
		    builder.setTitle(R.string.select)
		    		.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		            	   // The tapped index picks matching entries from both arrays. Choosing
		            	   // the last row sends the whole-team string as the recipient id.
		            	   tvSpvPromotor.setText(NmSpvPromotorArr[which]); 
		            	   IdSpvPromotorPil= IdSpvPromotorArr[which];
		            	   IdKotaPil="";
		            	   StrKota="";
		               }
		            });
		}
		
		builder.create().show();
    }
    
    /**
     * Collects the device IMEI, current location, app version code, OS release, brand and model
     * into fields. latlon joins the two coordinates with a comma, and app_ver is empty if the
     * package lookup fails.
     */
    private void GetUserDevice(){
        final TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
        LocationTracker log = new LocationTracker(getApplicationContext(), act);
        imei = telephonyInfo.getImeiSIM1();
        Lat=String.valueOf(log.getLatitude());
        Lon=String.valueOf(log.getLongitude());
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            app_ver = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            app_ver = "";
        }
        os= "ANDROID "+Build.VERSION.RELEASE;
        latlon=Lat+","+Lon;
        brand=telephonyInfo.getManufacturer();
        model=telephonyInfo.getModel();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the device and location values are refreshed each time the
        // screen comes back to the foreground.
        GetUserDevice();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case android.R.id.home:
	            // The home button closes the screen, and the item is still passed on to the
	            // superclass afterwards.
	            finish();
	            break;

        }
        return super.onOptionsItemSelected(item);
    }
	
    public void onBackPressed() {
    	finish();
    }
    
    /**
     * Fetches the team list for the picker. rm is read when the task is built in the click
     * handler. doInBackground turns any failure into an empty string, and onPostExecute sends the
     * reply to the toast or the dialog.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {
	    DatabaseHandler db = new DatabaseHandler(ctx);
	    RegisterModel rm = db.getRegisterItem();
	    protected String doInBackground(String... dataInf) {
	        String json = "";
	        // The execute argument overwrites lookupKind, so the picker later opens for the kind
	        // that was actually fetched.
	        lookupKind=dataInf[0];
	        try {
	          HttpClient client = null;
	          // Only the spvpromotor kind builds a request. For any other kind the method ends in
	          // the catch block and returns an empty string.
	          if 	(lookupKind.equalsIgnoreCase("spvpromotor")) {
		          client = new HttpClient("https://api.sample.example:9999/Apirs/myInfoteam");
		          client.connectForMultipart(ctx);
		      		  client.addFormPart("email", rm.getEmail());
		      		  client.addFormPart("kode", rm.getKode());
		      		  client.addFormPart("typ", rm.getJabatan());
		      		  client.finishMultipart();
	          }
	          json = client.getResponse().toString();
	        } catch (Exception e) {
	            json = "";
	        }
	        return json;
	    }
	    protected void onPreExecute() {
	        runOnUiThread(new Runnable() {
	          public void run() {

	            // Disabling the field while the request runs stops repeated taps from starting
	            // more lookups.
	            if (lookupKind.equalsIgnoreCase("spvpromotor")) {
	              tvSpvPromotor.setEnabled(false);
	            }

	          }
	        });
	      }
	    protected void onPostExecute(final String dataQ) {
	        runOnUiThread(new Runnable() {
	          public void run() {
	        	  // An empty reply, which doInBackground also returns on any exception, shows the
	        	  // connection-lost toast.
	        	  if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")){
	            	Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
	            }
	            else {
	            	// A "noteam" reply means the user has no team yet, and SPV users get a
	            	// different hint from other roles.
	            	if (dataQ.equalsIgnoreCase("noteam")) {
	            		if (rm.getJabatan().equalsIgnoreCase("SPV")){
		            		Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
	            		}
		            	else {
		            		Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
		            	}
	            	}
	            	else {
	            		showSelectDialogPro(0, lookupKind,dataQ);
	            	}
                 }
	            // This runs for every outcome, so the field is always enabled again and the
	            // spinner hidden.
	            tvSpvPromotor.setError(null);
	        	tvSpvPromotor.setEnabled(true);
	            proSpvPromotor.setVisibility(View.INVISIBLE);
	          }
	        });
	      }
	}

	@Override
	protected int getLayoutResource() {
		// Supplies the layout that holds the view ids onCreate looks up.
		return R.layout.activity_message_input;
	}
}

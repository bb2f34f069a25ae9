/*
 * Lets a store user view and enter their bank account details on a remote service, or ask for a
 * change once the record is locked. onResume fetches the stored account on a worker thread and
 * fills the fields. The record's status decides whether the fields stay editable with the save
 * button, or turn read-only with the request button. Tapping the bank name loads the bank list
 * through GetNilai and shows a picker. Each worker thread writes its response into the shared data
 * field and then posts a Runnable through a Handler, which reads that field on the UI thread.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RekeningFlActivity extends BaseActivity {
	
	public static final String TAG = "com.ralsadex.rsapps.RekeningFlActivity";
	/**
	 * A new task is created for each load, since an AsyncTask instance can be executed only once.
	 */
	private GetNilai bankNameTask;
	private Button btSave,btRequest;
	private TextView tvNamaBank,ket;
	private EditText edCabangRek,edNorek,edNamarek;
	/**
	 * Parallel arrays filled from the same "result" array, so index i in one matches index i in
	 * the other, and the picked position indexes both.
	 */
	private String[] IdBankArr,NmBankArr;
	/**
	 * Chooses which lookup GetNilai and showSelectDialogPro handle; "namabank" is the only value
	 * they act on.
	 */
	private String lookupKey = "";
	private String spareKey = "",kodeusertoko = "";
	/**
	 * IdBankPil holds the id of the picked bank; StrNamaBank caches the raw bank-list JSON and
	 * stays "" until a non-empty list has been parsed.
	 */
	private String IdBankPil = "", StrNamaBank = "";
	/**
	 * Response text of the latest onResume, request or save call, set on a worker thread and read
	 * in the posted Runnable; "" means the call threw.
	 */
	private String data;
	private Context ctx;
	private Activity act;
	private ProgressBar proNamaBank;
	private LinearLayout databank ;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    this.ctx = this;
	    this.act = this;
	    // Every request sends the signed-in store's own user code as kodeusertoko.
	    kodeusertoko = new DatabaseHandler(ctx).getRegisterTokoItem().getKode();
	       
	    databank = (LinearLayout) findViewById(R.id.linDatabank);
	    
	    tvNamaBank = (TextView)findViewById(R.id.ViewTextNamaBank);
		edCabangRek = (EditText) findViewById(R.id.editTextBankCabang);
		edNorek = (EditText) findViewById(R.id.editTextNoRek);
		edNamarek = (EditText) findViewById(R.id.editTextNamaRek);
		ket = (TextView) findViewById(R.id.ket);
		btSave = (Button) findViewById(R.id.buttonsave);
		btRequest = (Button) findViewById(R.id.buttonRequest);
		proNamaBank = (ProgressBar) findViewById(R.id.proNamaBank);
		
		this.databank.setVisibility(View.VISIBLE);
		
	 	this.tvNamaBank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// load the bank list once, then reuse the cached response
				if(StrNamaBank.equalsIgnoreCase("")){
					proNamaBank.setVisibility(View.VISIBLE);
					// Splitting "namabank" on ":" gives the one-element array {"namabank"}, so
					// params[0] and lookupKey are both "namabank".
					String[] params = ("namabank").split(":");
					lookupKey = params[0];
					bankNameTask = new GetNilai();
					bankNameTask.execute(params);
				}else{
					// The cached JSON is parsed again, which rebuilds both bank arrays before the
					// picker opens; the 0 is never read.
					showSelectDialogPro(0, "namabank", StrNamaBank);
				}
			}
		});
	 	
	 	this.btRequest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ProgressDialog pd = new ProgressDialog(ctx);
			 								    	
			    pd.setMessage("Proses Request Perubahan...");
			    pd.setCancelable(false);
			    pd.show();
			    // The Handler is created on the UI thread, so the Runnable r posted from the
			    // worker runs there and may touch views.
			    final Handler handler = new Handler();
				final Runnable r = new Runnable() {
					@Override
					public void run() {
			        	pd.dismiss();
			        	
			        	// "" comes from the catch below; otherwise the response must be exactly
			        	// "OK", ignoring case, and unlike save it is not parsed as JSON.
			        	if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT).show();
							
						}else{
							if(data.equalsIgnoreCase("OK")){
								Toast.makeText(ctx, "Request Perubahan Berhasil Mohon Di Tunggu Konfirmasi",  Toast.LENGTH_LONG).show();
								finish();
							}else{
								Toast.makeText(ctx, "Request Perubahan Data Rekening Gagal", Toast.LENGTH_SHORT).show();
							}

						}
					}
				};

				// The network call runs off the UI thread; handler.post(r) follows the try and
				// catch, so the progress dialog is dismissed after success or any Exception.
				new Thread(new Runnable() {
					public void run() {
						try {
							HttpClient httpClient;
							DatabaseHandler db = new DatabaseHandler(ctx);
							RegisterTokoModel toko = db.getRegisterTokoItem();
							
							String google_api_url = "https://api.example:9999/Apirs/requestRekeningFL";
							
							httpClient = new HttpClient(
									google_api_url);

							// Each request here follows the same order: connectForMultipart, the
							// form parts, finishMultipart, and only then getResponse.
							httpClient.connectForMultipart(ctx);
							httpClient.addFormPart("kodeusertoko", kodeusertoko);
							httpClient.addFormPart("kodetoko", toko.getKodesystem());
							httpClient.addFormPart("namatoko", toko.getNama());
							httpClient.finishMultipart();

							data = httpClient.getResponse().toString();
						} catch (Exception e) {
							data = "";
						}

						handler.post(r);

					}
				}).start();

			}
		});
	 	
	 	this.btSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Becomes true if any check fails; all four checks still run, so every empty input
				// gets its own error marker.
				boolean value = false;
				// "Pilih" is the placeholder text, so a bank field still showing it counts as no
				// bank chosen.
				if(tvNamaBank.getText().toString().equalsIgnoreCase("Pilih")){
		    		tvNamaBank.setError(getText(R.string.select_empty));
		    		value = true;
		    	}
				
				// Whitespace is stripped before the check, so input like "  " becomes "" and
				// counts as empty.
				if(edCabangRek.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")){
		    		edCabangRek.setError(getText(R.string.edittext_empty));
		    		value = true;
		    	}
				if(edNamarek.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")){
		    		edNamarek.setError(getText(R.string.edittext_empty));
		    		value = true;
		    	}
				if(edNorek.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")){
		    		edNorek.setError(getText(R.string.edittext_empty));
		    		value = true;
		    	}
				
				if(value){
		    		Toast.makeText(ctx, R.string.empty, Toast.LENGTH_SHORT).show();
		    		
		    	}else{
		    		// Data is sent only after the user confirms in this dialog, which cannot be
		    		// cancelled by tapping outside it.
		    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
					alertDialogBuilder.setTitle("Perhatian")
							.setMessage("Pastikan Data Yang Anda Masukan Telah Benar")
							.setCancelable(false)
							.setPositiveButton("Lanjut",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									
										dialog.cancel();
										
										final ProgressDialog pd = new ProgressDialog(ctx);
									 								    	
									    pd.setMessage("Proses Data Rekening Berhasil...");
									    pd.setCancelable(false);
									    pd.show();
									    final Handler handler = new Handler();
										final Runnable r = new Runnable() {
											@Override
											public void run() {
									        	pd.dismiss();
									        	
									        	
									        	if (data.equalsIgnoreCase("")) {
													Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT).show();
													
												}else{
													// The save response is read through
													// JsonObjectParse.getResult; "OK" closes the screen,
													// and any other value is shown as the toast text.
													JsonObjectParse jop = new JsonObjectParse();
											    	String isi = jop.getResult(data);
													if(isi.equalsIgnoreCase("OK")){
														Toast.makeText(ctx, "Simpan Data Rekening Berhasil",  Toast.LENGTH_LONG).show();
														finish();
													}else{
														Toast.makeText(ctx, jop.getResult(data), Toast.LENGTH_SHORT).show();
													}
						
												}
											}
										};

										new Thread(new Runnable() {
											public void run() {
												try {
													HttpClient httpClient;
													DatabaseHandler db = new DatabaseHandler(ctx);
													RegisterTokoModel toko = db.getRegisterTokoItem();
													
													String google_api_url = "https://api.example:9999/Apirs/registerRekeningFL";
													
													httpClient = new HttpClient(
															google_api_url);

													httpClient.connectForMultipart(ctx);
													httpClient.addFormPart("kodeusertoko", kodeusertoko);
													httpClient.addFormPart("kodetoko", toko.getKodesystem());
													httpClient.addFormPart("namatoko", toko.getNama());
													// The bank is sent as the name text shown in
													// tvNamaBank.
													httpClient.addFormPart("bank", tvNamaBank.getText().toString());
													httpClient.addFormPart("cabangrek", edCabangRek.getText().toString());
													httpClient.addFormPart("norek", edNorek.getText().toString());
													httpClient.addFormPart("namarek", edNamarek.getText().toString());
													httpClient.finishMultipart();

													data = httpClient.getResponse().toString();
												} catch (Exception e) {
													data = "";
												}

												handler.post(r);

											}
										}).start();
									}
								})
							.setNegativeButton("Batal",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
		    	}

			}
		});
	 	
	}
	
	/**
	 * Parses the "result" array of json into the bank name and id arrays and shows the names in a
	 * pick list; tapping one puts its name into tvNamaBank and its id into IdBankPil.
	 */
	private void showSelectDialogPro(int code, String lookupKey, String json) {

		JSONObject jsonRootObject;
		JSONArray jsonArray;
		ArrayList<String> items = new ArrayList<String>();
		try {

			jsonRootObject = new JSONObject(json);
			jsonArray = jsonRootObject.getJSONArray("result");

			if (lookupKey.equalsIgnoreCase("namabank")) {
				// The arrays are sized before the empty check, so an empty result gives
				// zero-length arrays and a picker with no items.
				NmBankArr 			= new String[jsonArray.length()];
				IdBankArr			= new String[jsonArray.length()];
			}
			if (jsonArray.length() != 0) {
				
				if (lookupKey.equalsIgnoreCase("namabank")) {
					// Only a non-empty list is cached; an empty one resets StrNamaBank to "", so
					// the next tap fetches the list again.
					StrNamaBank = json;
				}
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if (lookupKey.equalsIgnoreCase("namabank")) {
						NmBankArr[i] = jsonObject.getString("nama");
						IdBankArr[i] = jsonObject.getString("id");	
					}
					items.add(jsonObject.getString("nama"));

				}
			} else {
				
				if (lookupKey.equalsIgnoreCase("namabank")) {
					StrNamaBank = "";
				}
			}

		} catch (JSONException e) {
			// A parse error is printed and the dialog below is still created and shown.
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (lookupKey.equalsIgnoreCase("namabank")) {
			builder.setTitle(R.string.select)
					.setItems(NmBankArr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int min) {
									// min is the tapped position, used for both parallel arrays.
									tvNamaBank.setText(NmBankArr[min]);
									IdBankPil = IdBankArr[min];

								}
							});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}

	/**
	 * Reuses the register help layout with the yes button hidden and the cancel button relabelled,
	 * leaving one button that closes the dialog.
	 */
	private void helpRegisterDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help_register);
		
		((TextView) dialog.findViewById(R.id.buttonYes)).setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.buttonCancel)).setText(R.string.close);
		((TextView) dialog.findViewById(R.id.buttonCancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Runs on every resume, so the account is fetched again each time the screen comes back to the
	 * front, not only when it first opens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		final ProgressDialog pd = new ProgressDialog(ctx);
	 								    	
	    pd.setMessage("Proses Cek Data Rekening...");
	    pd.setCancelable(false);
	    pd.show();
	    final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			@Override
			public void run() {
	        	pd.dismiss();
	        	
	        	
	        	if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT).show();
					
				}else{
					// The exact body {"result":[]} means no stored account, and the fields are
					// left as they are.
					if(!data.equalsIgnoreCase("{\"result\":[]}")){
						 try{
							 	JSONObject jsonRootObject = new JSONObject(data);
								// The "result" value is read as a string and parsed again into a
								// JSONArray.
								JSONArray jsonArray = new JSONArray(jsonRootObject.getString("result"));
								// Each record overwrites the same fields, so with several records
								// the last one is what stays on screen.
								for(int i = 0; i < jsonArray.length(); i++) {
									
									tvNamaBank.setText(jsonArray.getJSONObject(i).getString("bank"));
									edCabangRek.setText(jsonArray.getJSONObject(i).getString("cabangrek"));
									edNamarek.setText(jsonArray.getJSONObject(i).getString("namarek"));
									edNorek.setText(jsonArray.getJSONObject(i).getString("norek"));
									// Status "0" keeps the fields editable and shows save; any
									// other status disables them, shows ket and offers only the
									// change request.
									if(jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0")){
										
										tvNamaBank.setEnabled(true);
										edCabangRek.setEnabled(true);
										edNamarek.setEnabled(true);
										edNorek.setEnabled(true);
									    btRequest.setVisibility(View.GONE);
									    btSave.setVisibility(View.VISIBLE);
									    ket.setVisibility(View.GONE);
									}else{
										tvNamaBank.setEnabled(false);
										edCabangRek.setEnabled(false);
										edNamarek.setEnabled(false);
										edNorek.setEnabled(false);
										ket.setVisibility(View.VISIBLE);
										btRequest.setVisibility(View.VISIBLE);
									    btSave.setVisibility(View.GONE);
									}
								}
						 }catch(JSONException e){
							 
						 }
					}
				}
			}
		};

		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpClient;
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterTokoModel toko = db.getRegisterTokoItem();
					
					String google_api_url = "https://api.example:9999/Apirs/getRekeningFL";
					
					httpClient = new HttpClient(
							google_api_url);

					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("kodeusertoko", kodeusertoko);
					httpClient.addFormPart("kodetoko", toko.getKodesystem());
					httpClient.addFormPart("namatoko", toko.getNama());
					httpClient.finishMultipart();

					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}

				handler.post(r);

			}
		}).start();
	}

	/**
	 * Home closes the screen and the help item opens the help dialog; every item is then passed on
	 * to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.helpRegister:
			helpRegisterDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen at once with finish.
		finish();
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_rekening_fl;
	}
	
	 /**
	  * Fetches a lookup list for lookupKey in the background and, on the UI thread, either reports
	  * a lost connection or opens the picker.
	  */
	 private class GetNilai extends AsyncTask<String, Void, String>
	 {
		 
		 @Override
		 protected String doInBackground(String... params) {
			// nilai stays "" if anything throws, which onPostExecute reports as "Koneksi
			// Terputus".
			String nilai = "";
			// lookupKey is set again from params, so the later steps use the key passed to
			// execute.
			lookupKey = params[0];
			 try {
					
				 HttpClient httpClient 		= null;
				 
				 if(lookupKey.equalsIgnoreCase("namabank")){
					 	
						String google_api_url = "https://api.example:9999/Apirs/getnamabankFL";
						
						httpClient = new HttpClient(
								google_api_url);
						httpClient.connectForMultipart(ctx);
				 }
				 
		    	 // The bank-list request is closed with no form parts added.
		    	 httpClient.finishMultipart();
		    	 nilai = httpClient.getResponse().toString();
		     
			 } catch (Exception e) {}		
			 return nilai;
		 }
		
		 @Override
		 protected void onPreExecute()
		 {
			 
			 // onPreExecute already runs on the UI thread, so this Runnable runs at once; the bank
			 // field is disabled so another tap cannot start a second load while this one runs.
			 act.runOnUiThread(new Runnable() {
            	 @Override
				    public void run() {
					 	if(lookupKey.equalsIgnoreCase("namabank")){
						 
						 tvNamaBank.setEnabled(false);
					 	}
				 }
			 });
		 }
		
		 @Override
		 protected void onPostExecute(final String result)
		 {
			 act.runOnUiThread(new Runnable() {
            	 @Override
				    public void run() {
					 	
					 	// An empty result means the request failed; any other text is handed to
					 	// showSelectDialogPro for parsing.
					 	if((result.equalsIgnoreCase(null))||(result.equalsIgnoreCase(""))){
						 
							Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					 	}else{
					 		
					 		showSelectDialogPro(0, lookupKey, result);

					 	}
					 	
					 	// Clears any error marker left by an earlier failed save, re-enables the
					 	// field and hides the progress bar, whatever the outcome.
					 	tvNamaBank.setError(null);
					 	tvNamaBank.setEnabled(true);
					 	proNamaBank.setVisibility(View.INVISIBLE);
				 }
			 });
		 }
		
	 
	 }

}

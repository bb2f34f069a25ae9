/*
 * An activity for building a list of type and total entries and sending it as a report. When the
 * intent's flag is "1", the list starts from a JSON array passed in the "message" extra; the user
 * can also pick a type from a dialog, enter a total and save it as an entry. Each change re-binds
 * the list to the ListView through TipeAdapter. Reporting turns the entries into a JSON array and
 * posts it with a supervisor code and kodettkg as a multipart form on a worker thread; a Handler
 * brings the reply back to the UI thread. Back and home both go through DialogExit.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TipeAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.TipeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ViewInputTtKGActivity extends BaseActivity {
	public static final String TAG = "com.ralsadex.rsapps.ViewInputTtKGActivity";
	private Context ctx;
	
	private Button btSave;
	/**
	 * The views and entry lists are public static, so other classes can reach them; onDestroy
	 * clears the views only while they still refer to this instance's widgets.
	 */
	public static TextView tvTipe;
	public static TextView ket;
	public static EditText edTotal;
	private Button btLapor;
	public static EditText edEvent;
	private LinearLayout buttonBar;
	private LinearLayout buttonBot;
	
	private String StrTipe;
	private String[] NmTipeArr;
	private String[] IdTipeArr;
	/**
	 * Written by the worker thread and read by handlerRunnable once posted. An empty value means
	 * the request threw.
	 */
	private String data;
	/**
	 * Recomputed on each report press as the sum of all entry totals, then shown in the
	 * confirmation dialog.
	 */
	public static int total = 0;
	
	private ListView LVStock;
	/**
	 * Current entries: the adapter displays them and the report sends them.
	 */
	public static ArrayList<TipeModel> items;
	public static ArrayList<TipeModel> itemsold;
	private JSONObject jObj;
	private JSONArray jArray;
	private String kodettkg;
	/**
	 * Taken from the intent extras. "1" means the entries were preloaded, and leaving needs no
	 * confirmation.
	 */
	private String flag;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		
		buttonBar = (LinearLayout) findViewById(R.id.buttonBar);
		buttonBot = (LinearLayout) findViewById(R.id.buttonBot);
		btSave = (Button) findViewById(R.id.buttonsave);
		tvTipe = (TextView) findViewById(R.id.ViewTextTipe);
		ket = (TextView) findViewById(R.id.ket);
		edTotal = (EditText) findViewById(R.id.editTextTotal);
		btLapor = (Button) findViewById(R.id.buttonLapor);
		edEvent = (EditText) findViewById(R.id.editEvent);
		LVStock = (ListView) findViewById(R.id.listViewStock);
		
		// New lists on every onCreate replace any static lists left by an earlier instance.
		items = new ArrayList<TipeModel>();
		itemsold = new ArrayList<TipeModel>();
		
		//get from bundle
		String message = getIntent().getExtras().getString("message");
		kodettkg = getIntent().getExtras().getString("kodettkg");
		flag = getIntent().getExtras().getString("flag");
		
		//hide
		buttonBar.setVisibility(View.GONE);
		buttonBot.setVisibility(View.GONE);
		ket.setVisibility(View.GONE);
		
		// message holds a bare JSON array. Wrapping it under "result" lets JSONObject parse it
		// before the array is read back. For example, [{"tipe":"A","total":"5"}] yields one
		// TipeModel(0,"A","5").
		if (flag.equalsIgnoreCase("1")){
			
			message = "{\"result\": " + message + "}";
			//items list
			try {
				jObj = new JSONObject(message);
				jArray = new JSONArray(jObj.getString("result"));
				
				// On malformed JSON the loop stops at the error, and the entries added before it
				// stay in the list.
				for(int i = 0; i < jArray.length(); i++) {
					items.add(new TipeModel(0,jArray.getJSONObject(i).getString("tipe"),jArray.getJSONObject(i).getString("total")));
				}
				
			} catch (JSONException e) {
			}
			
			TipeAdapter adapter = new TipeAdapter(ctx, R.layout.item_input_ttkg, items, "1");
			LVStock.setAdapter(adapter);	
		}
				
		btLapor.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The supervisor code, with all whitespace removed, must be non-empty. After that
				// the list must hold at least one entry.
				if (edEvent.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Masukan Kode SPV Terlebih Dahulu", Toast.LENGTH_SHORT).show();
				}else if (items.size() == 0){
					Toast.makeText(ctx, "Data Kosong", Toast.LENGTH_SHORT).show();
				}else{
					DatabaseHandler dh = new DatabaseHandler(ctx);		
					RegisterTokoModel register = dh.getRegisterTokoItem();
					
					String str = "";
					
					// Reset before summing so repeated presses do not add up. parseInt throws
					// NumberFormatException if a total is not an integer.
					total = 0;
					// Each entry becomes one object that also carries the registered store's code
					// and name. A comma goes only before objects after the first, so two entries
					// give [{...},{...}].
					for(int i = 0; i < items.size(); i++) {
						if (i == 0){
							str = "{\"kodetoko\":\""+ register.getKodesystem() +"\",\"namatoko\":\""+ register.getNama() +"\",\"tipe\":\""+ items.get(i).getTipe() +"\",\"total\":\""+ items.get(i).getTotal() +"\"}";
						}else{
							str = str + ",{\"kodetoko\":\""+ register.getKodesystem() +"\",\"namatoko\":\""+ register.getNama() +"\",\"tipe\":\""+ items.get(i).getTipe() +"\",\"total\":\""+ items.get(i).getTotal() +"\"}";
						}
						
						total +=  Integer.parseInt(items.get(i).getTotal());
				    }
					
					final String arrayKG = "["+ str +"]";
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ViewInputTtKGActivity.this.ctx);
					builder.setTitle("Perhatian")
				       .setMessage("Apakah Data Anda Telah Benar ? \n\n(Total KG = " + total + ")\n\nJika Iya Tekan Lanjut (Artinya Data Telah Di Setujui Dan Di Cek Dengan Benar Oleh Toko).")
				       .setCancelable(false)
				       .setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   
				        	   // Not cancelable; only handlerRunnable dismisses it.
				        	   final ProgressDialog progressDialog = new ProgressDialog(ctx);
								progressDialog.setMessage("Kirim Laporan ...");
								progressDialog.setCancelable(false);
								progressDialog.show();
								
								// Created inside the click handler on the UI thread, so the posted
								// runnable runs where toasts and finish are allowed.
								final Handler handler = new Handler();
	    						final Runnable handlerRunnable = new Runnable(){
	    							@Override
	    							public void run() {
	    								// Once the activity is marked destroyed, the reply is
	    								// dropped without touching the dialog or the context.
	    								if(destroyed){
	    									return;
	    								}
	    								progressDialog.dismiss();
	    								// An empty reply means the transport failed. "OK" shows
	    								// success and closes the screen. Each other known code
	    								// shows its own message, and an unknown reply only
	    								// dismisses the progress dialog.
	    								if (data.equalsIgnoreCase("")) {
	    									Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
	    								}else{
		    								if (data.equalsIgnoreCase("NOTOK")) {
		    									Toast.makeText(ctx, "Gagal Kirim Data Ulangi Kembali", Toast.LENGTH_SHORT).show();
		    								}else if (data.equalsIgnoreCase("nospv")) {
		    									Toast.makeText(ctx, "Kode SPV Salah", Toast.LENGTH_SHORT).show();
		    								}else if (data.equalsIgnoreCase("editkgspvsalah")) {
		    									Toast.makeText(ctx, "Edit Tanda Terima KG Gagal Karena Kode SPV Tidak Sama", Toast.LENGTH_SHORT).show();
		    								}else if (data.equalsIgnoreCase("OK")) {
		    									Toast.makeText(ctx, "Success Kirim Data", Toast.LENGTH_SHORT).show();
		    									finish();
		    								}
	    								}
	    							}
	    						};
	    						
	    						// Any exception during the request sets data to "". handler.post
	    						// runs on both paths, so the progress dialog is always handled.
	    						new Thread(new Runnable(){
	    					        @Override
	    					        public void run() {
	    					        	try{
	    					        		HttpClient client = new HttpClient("https://reports.example:9999/Apirs/addKG");
	    					        		client.connectForMultipart(ctx);
	    									client.addFormPart("arrayKG", arrayKG);
	    									// The supervisor code is read from the field at send
	    									// time, on the worker thread.
	    									client.addFormPart("kodespv", edEvent.getText().toString());
	    									client.addFormPart("kodettkg", kodettkg);
	    									client.finishMultipart();
	    									data = client.getResponse().toString();
	    					        	}catch (Exception e) {
	    									data = "";
	    								}
	    					        	handler.post(handlerRunnable);
	    					        }
	    					    }).start();
				        	   
				           }
				       })
				       .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				           }
				       });
					AlertDialog alert = builder.create();
					alert.show();
				}
				
			}
		});
		
		tvTipe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DatabaseHandler dh = new DatabaseHandler(ctx);
				// The type list is read fresh from the database on each tap.
				StrTipe = dh.getTipe();
				showSelectDialogPro(0, "tipe", StrTipe);
			}
		});
		
		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// "Pilih Tipe" is the placeholder meaning no type was chosen; the save path resets
				// the field to it.
				if (tvTipe.getText().toString().equalsIgnoreCase("Pilih Tipe")) {
					Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_LONG)
					.show();
				}else if (edTotal.getText().toString().equalsIgnoreCase("") || edTotal.getText().toString().equalsIgnoreCase("0") || isZeroOrInvalid(edTotal.getText().toString())) {
					Toast.makeText(ctx, "Lengkapi Informasi Total", Toast.LENGTH_LONG)
					.show();
				}else{
					// A type compared ignoring case: saving a type already in the list first drops
					// that entry, so the list keeps the newest total for it.
					for(int i = 0; i < items.size(); i++) {
						if (items.get(i).getTipe().equalsIgnoreCase(tvTipe.getText().toString())){
							items.remove(i);
						}
					}
					
					// Parsing and reformatting normalises the total, so "007" is stored as "7".
					items.add(new TipeModel(0,
							  tvTipe.getText().toString(),
							  String.valueOf(Integer.parseInt(edTotal.getText().toString()))));
					
					tvTipe.setText("Pilih Tipe");
					edTotal.setText("0");
					
					// A new adapter is bound so the ListView shows the updated list.
					TipeAdapter adapter = new TipeAdapter(ctx, R.layout.item_input_ttkg, items, "1");
					LVStock.setAdapter(adapter);
				}				
			}
		});
		
				
	}
	
	/**
	 * Str must be an object whose "result" array holds objects with "type_name". For type "tipe",
	 * each name fills both the labels array and the value array, and the chosen value is written
	 * to tvTipe. Any other type builds a dialog with no item list.
	 */
	private void showSelectDialogPro(int mode, String type, String Str) {
		  ArrayList<String> listdata = new ArrayList<String>();
		  
		  JSONObject jsonobj;
		  try {
			 jsonobj = new JSONObject(Str);
			 JSONArray indexArray = jsonobj.optJSONArray("result");
			 
			 if (type.equalsIgnoreCase("tipe")) {
					NmTipeArr = new String[indexArray.length()];
					IdTipeArr = new String[indexArray.length()];
			  }
			  
			  // An empty result clears StrTipe and leaves zero-length arrays, so the dialog has no
			  // items.
			  if(indexArray.length()!=0){
				  
				  if (type.equalsIgnoreCase("tipe")) {
						StrTipe = Str;
				  }
				  
					for (int i = 0; i < indexArray.length(); i++) {		
						JSONObject object = indexArray.getJSONObject(i);
						
					    if (type.equalsIgnoreCase("tipe")) {
						    NmTipeArr[i] = object.getString("type_name").toString();
						    IdTipeArr[i] = object.getString("type_name").toString();
						}
					    
					    listdata.add(object.getString("type_name").toString());
						
					}
				}else{
					if (type.equalsIgnoreCase("tipe")) {
						StrTipe = "";
					}
				}
		  } catch (JSONException e) {
			// On a parse error the arrays keep whatever was assigned before the error, and the
			// dialog is still shown.
			e.printStackTrace();
		  }
		  
		  AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		  
		  if (type.equalsIgnoreCase("tipe")) {
			  builder.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
					  tvTipe.setText(IdTipeArr[which]);
				  }
			  });
		  }
		  AlertDialog alert = builder.create();
		  alert.show();
	}
	
	@Override
	protected int getLayoutResource() {
			return R.layout.activity_input_ttkg;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater();
			return true;
	}
	
	/**
	 * With flag "1", the screen closes at once. Otherwise, unsent entries trigger a warning that
	 * they will be lost. "Lanjut" closes the screen and "Batal" keeps it.
	 */
	public void DialogExit(){
		if (flag.equalsIgnoreCase("1")){
			finish();			
		}else{
			if (items.size() > 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(ViewInputTtKGActivity.this.ctx);
				builder.setTitle("Perhatian")
			       .setMessage("Data Tanda Terima KG Belum Di Kirim Ke Pusat, Jika Anda Keluar Maka Data Yang Anda Masukan Akan Hilang")
			       .setCancelable(false)
			       .setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   finish();
			           }
			       })
			       .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           }
			       });
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				finish();
			}
		}
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {		
			// The up button goes through the same exit check as the back key.
			case android.R.id.home:
				DialogExit();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		// Each comparison against this activity's own views keeps a newer instance's static
		// references from being cleared.
		if (tvTipe == findViewById(R.id.ViewTextTipe)) tvTipe = null;
		if (ket == findViewById(R.id.ket)) ket = null;
		if (edTotal == findViewById(R.id.editTextTotal)) edTotal = null;
		if (edEvent == findViewById(R.id.editEvent)) edEvent = null;
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		DialogExit();
	}
}

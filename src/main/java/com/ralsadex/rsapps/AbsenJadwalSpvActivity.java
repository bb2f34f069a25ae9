/*
 * Lists stores or schedules for one month for the signed-in user, and what it loads depends on the
 * role and area held in the RegisterModel from DatabaseHandler. onResume loads the list, from the
 * local database for role PRO or from the server through getJadwal for every other role. Tapping
 * the person label loads the team with GetNilai and caches the raw JSON. showSelectDialogPro turns
 * that JSON into a picker, and each pick reloads the list. Tapping a row lets non-PRO users open a
 * branding survey or a visit check. Every server call runs on a worker thread and posts a Runnable
 * back through a Handler, passing the reply in one of the fields data, datam or dataz.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.AbsenJadwalArrayAdapter;
import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenJadwalSpvActivity extends BaseActivity{
	public static final String TAG = AbsenJadwalSpvActivity.class.getName();
	/**
	 * Set in onCreate; worker threads and GetNilai use it for HttpClient and DatabaseHandler, so
	 * nothing may run before onCreate assigns it.
	 */
	private Context ctx;
	private ProgressBar proSpvPromotor;
	private TextView tvSpvPromotor,textMonth;
	/**
	 * Raw team JSON cached by showSelectDialogPro only when the result array is non-empty; while
	 * it is empty, the next tap on the label starts a new GetNilai fetch.
	 */
	private String StrSpvPromotor = "";
	private EditText find;
	
	/**
	 * Code of the person picked in the team dialog; "Semua" and "Jadwal Saya" are marker entries,
	 * and getJadwal sends the user's own code for either of them.
	 */
	private String IdSpvPromotorPil = "Semua";
	private String StrKota = "";
	private String StrPropinsi = "";
	private String IdPropinsiPil="", IdKotaPil="";
	/**
	 * data, datam and dataz hold the raw server reply for the list, a row action and a delete; an
	 * empty string marks a failed request.
	 */
	private String 		lookupKind = "", data, datam, dataz;
	private GetNilai gTN;
	
	/**
	 * Parallel to IdSpvPromotorArr: the same index gives the label shown in the dialog and the
	 * code stored when that label is picked.
	 */
	private String[]	NmSpvPromotorArr;
	private String[]	IdSpvPromotorArr;
	private ListView 	LVjadwal;
	private ImageView addJadwal;
	
	private ArrayList<JadwalModel> arram;
	/**
	 * List read from the local database for PRO users and set to null when the server answers
	 * "nodata"; deleteDialog indexes into it by position.
	 */
	private ArrayList<JadwalListModel> arrJadwal;
	
	/**
	 * bulan holds the month without a leading zero (1 to 12), bulans is the zero-padded copy sent
	 * to the server, and tahun is the four-digit year.
	 */
	private String bulan, bulans, tahun;
	/**
	 * Month names indexed 0 to 11, so a 1-based month must be reduced by one before lookup.
	 */
	private String[] arrBulan;
	
    private LinearLayout topHead;
	private TextView tvHd1,tvHd2,tvHd3,tvHead;
	private RelativeLayout actJadwalInput;
	private ScrollView sv;
		
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_absen_jadwal;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx 			= this;
        DatabaseHandler db 	= new DatabaseHandler(ctx); 
		// Read once here and captured by the row click listener, so that listener keeps the role
		// the user had when the screen was created.
		RegisterModel rm = db.getRegisterItem();
        
		textMonth = (TextView) findViewById(R.id.textMonth);
		tvSpvPromotor 	= (TextView) findViewById(R.id.textSpvPromotor);
		
		proSpvPromotor 	= (ProgressBar) findViewById(R.id.proSpvPromotor);
		LVjadwal		= (ListView) findViewById(R.id.listViewJadwal);
		addJadwal		= (ImageView) findViewById(R.id.addJadwal);
		
		topHead	= (LinearLayout) findViewById(R.id.topHead);
		tvHd1	= (TextView) findViewById(R.id.nmHead1);
		tvHd2	= (TextView) findViewById(R.id.nmHead2);
		tvHd3	= (TextView) findViewById(R.id.nmHead3);
		tvHead	= (TextView) findViewById(R.id.tvHead);
		find	= (EditText)findViewById(R.id.find);
		
		if(rm.getJabatan().equalsIgnoreCase("ASM")){
			tvHead.setText("List Toko");	
		}else{
			tvHead.setText("List Toko Yang Harus Dikunjungi Oleh SPV. Jika Tidak Ada Maka, ASM Tidak Memeberi Toko Kepada SPV");
		}
		
	    Date dNow 				= new Date( );
	    SimpleDateFormat ft 	= new SimpleDateFormat ("yyyy");
	    SimpleDateFormat ft2	= new SimpleDateFormat ("MM");
	    
	    // The year and month come out of the formatter as text and are parsed to ints, which drops
	    // the leading zero: "03" becomes 3 and bulan becomes "3", which getJadwal pads back to
	    // "03".
	    int i 	= Integer.parseInt(ft.format(dNow));
	    int ii 	= Integer.parseInt(ft2.format(dNow));
	    
	    bulan 	= String.valueOf(ii);
	    tahun 	= String.valueOf(i);
		
	    arrBulan 	= new String[12];
	    arrBulan[0] = "Januari";
	    arrBulan[1] = "Februari";
	    arrBulan[2] = "Maret";
	    arrBulan[3] = "April";
	    arrBulan[4] = "Mei";
	    arrBulan[5] = "Juni";
	    arrBulan[6] = "Juli";
	    arrBulan[7] = "Agustus";
	    arrBulan[8] = "September";
	    arrBulan[9] = "Oktober";
	    arrBulan[10]= "November";
	    arrBulan[11]= "Desember";
	    
		textMonth.setTextColor(Color.BLACK);
		// ii-1 turns the 1-based month into an array index: for March, ii is 3, so the label reads
		// "Maret" followed by the year.
		textMonth.setText(arrBulan[ii-1]+" "+String.valueOf(i));
		
		textMonth.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        }
	    });
	
	    find.addTextChangedListener(new TextWatcher() {
			 
	        @Override
	        public void afterTextChanged(Editable arg0) {
	        }
	 
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }
	 
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	                // adapter stays null until getJadwal has loaded a server list; the typed text
	                // filters only that list, not the local list built for PRO users.
	                if (adapter != null) { 
	                	adapter.getFilter().filter(s);
	                }
	        }
	    });
		
		tvSpvPromotor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty cache means no usable team has been loaded yet, so it is fetched from
				// the server and the spinner shows until GetNilai finishes.
				if(StrSpvPromotor.equalsIgnoreCase("")){
					proSpvPromotor.setVisibility(View.VISIBLE);
					
					String[] sts 	= new String[1];
					sts[0]			= "spvpromotor";
					// Set before execute so that onPreExecute, which runs right away on this
					// thread, reads the right kind.
					lookupKind 			= sts[0];
				    gTN 			= new GetNilai();
					gTN.execute(sts);
				}else{
					// A cached team list is reused without a network call; showSelectDialogPro
					// rebuilds the label and code arrays from it each time.
					showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
				}
			}
		});
		
		LVjadwal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View arg1, final int position, long arg3)
	        {
				// Rows do nothing for PRO users; every other role gets the action menu.
				if(!rm.getJabatan().equalsIgnoreCase("PRO")){
					
					// The row object is read from the list's own adapter at the tapped position;
					// it supplies the kode, nama, kodesystem and alamat values used below.
					final AbsenJadwalArrayAdapter adapter = (AbsenJadwalArrayAdapter)parent.getAdapter();
		        	final JSONObject itemsArrayListFilter = adapter.getItem(position);
		        	
		            // Holds the same array the dialog shows, so which indexes it directly; the
		            // branch is picked by matching the label text, so renaming an entry in the
		            // resource changes which branch runs.
		            final String[] cmd 	= getResources().getStringArray(R.array.absen_branding);
	
		    		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		    		builder.setTitle(R.string.select).setItems(R.array.absen_branding,
		    				new DialogInterface.OnClickListener() {
		    					@Override
		    					public void onClick(DialogInterface dialog, int which) {
		    						
									if(cmd[which].equalsIgnoreCase("Isi Survey Branding Toko") ){
										
										// Not cancelable, so the user waits until the posted
										// Runnable dismisses it.
										final ProgressDialog pDialog = new ProgressDialog(ctx);
									    pDialog.setMessage("Check Branding ...");
									    pDialog.setCancelable(false);
									    pDialog.show();
									    
									    // Created on the UI thread, so handlerRunnable runs there
									    // once the worker thread posts it and may touch views and
									    // start activities.
									    final Handler handler   	= new Handler();
									    final Runnable handlerRunnable 	= new Runnable() {
									      @Override
									      public void run() {
									        pDialog.dismiss();
									    	// An empty reply means the request threw, because the
									    	// worker sets datam to "" in its catch.
									    	if(datam.equalsIgnoreCase("")){
									  			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
									  		}else{
									  			try {
									  				   	
									  		      	JSONObject obj 		= new JSONObject(datam);   
									  		      	// The value under "result" is itself JSON text that
									  		      	// is parsed a second time; only the first array
									  		      	// element is inspected.
									  		      	JSONArray jsonArr 	= new JSONArray(obj.getString("result"));
									 
									  		      	if(jsonArr.getJSONObject(0).getString("message").equalsIgnoreCase("less than 7 days")){
									  		      		
									  		      		Toast.makeText(ctx, "Reject, Anda Dalam 7 Hari Ini Telah 2X Absen Ditoko Yang Sama", Toast.LENGTH_SHORT).show();
									  		      		
									  		      	}else{
								 		
										  		      	// The "branding" value is also nested JSON text; the
										  		      	// fields of its first element become extras for
										  		      	// EditBrandingSurveyActivity, and a missing key
										  		      	// throws and shows the failure toast.
										  		      	JSONArray jsonArr2 	= new JSONArray(jsonArr.getJSONObject(0).getString("branding"));
										  		   
										  		      	Intent i = new Intent(getApplicationContext(), EditBrandingSurveyActivity.class);
										  					i.putExtra("id",jsonArr2.getJSONObject(0).getString("id"));
										  					i.putExtra("kodetoko",jsonArr2.getJSONObject(0).getString("kodetoko"));
										  					i.putExtra("kodesystem",jsonArr2.getJSONObject(0).getString("kodesystem"));
										  					i.putExtra("namatoko",jsonArr2.getJSONObject(0).getString("namatoko"));
										  					i.putExtra("alamat",jsonArr2.getJSONObject(0).getString("alamat"));
										  					i.putExtra("itembranding",jsonArr2.getJSONObject(0).getString("itembranding"));
										  					i.putExtra("catatanx",jsonArr2.getJSONObject(0).getString("catatanx"));
										  					i.putExtra("status",jsonArr2.getJSONObject(0).getString("status"));
										  				startActivity(i);
									  		      	}
										  		        
									  			} catch (JSONException e) {
									  				Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
									
									  			}
									  			
									  		}
									      }
									    };   
									    
									    // Network work runs off the UI thread; the worker posts
									    // back whether the request succeeded or failed, so the
									    // progress dialog is always dismissed.
									    new Thread(new Runnable() {
										      public void run() {
										    	  
										    	  	try
									  				{
									  			    	String urlAlamat = "https://api.example:9999/Apirs/getBrandingAPMSPVTRI";	
									  			    	
														HttpClient client = new HttpClient(urlAlamat);
														client.connectForMultipart(ctx);
															// Store code and name come from the tapped row, and
															// the user's code, name, email and role come from
															// the register record.
															client.addFormPart("kodetoko", itemsArrayListFilter.getString("kode"));
															client.addFormPart("namatoko", itemsArrayListFilter.getString("nama"));
															client.addFormPart("kodeuser", rm.getKode());
															client.addFormPart("namausers", rm.getNama());
															client.addFormPart("email", rm.getEmail());
															client.addFormPart("jabatan", rm.getJabatan());
														client.finishMultipart();
									
														// datam is assigned before handler.post runs, so the
														// posted Runnable reads this reply and not an older
														// one.
														datam = client.getResponse().toString();										    		   		   
																									
									  				} catch (Exception e) {
									  					datam = "";
									  				}	  
										    	  	
										    	  	handler.post(handlerRunnable); 
										    	   	
												  }
									      }).start();
									    
									}else if(cmd[which].equalsIgnoreCase("Absen Kunjungan")){
										
										// Same worker-and-Handler pattern as the survey branch,
										// but this endpoint answers with a plain keyword instead
										// of JSON.
										final ProgressDialog pDialog = new ProgressDialog(ctx);
									    pDialog.setMessage("Check Branding ...");
									    pDialog.setCancelable(false);
									    pDialog.show();
									    
									    final Handler handler   	= new Handler();
									    final Runnable handlerRunnable 	= new Runnable() {
									      @Override
									      public void run() {
									    	  
									        pDialog.dismiss();
									    	// Reply keywords: "ok" opens DailyNewActivity for the
									    	// tapped store, "fail" asks for a branding survey
									    	// first, and "less than 7 days" rejects the visit; any
									    	// other non-empty reply shows nothing.
									    	if(datam.equalsIgnoreCase("")){
									  			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
									  		}else if(datam.equalsIgnoreCase("ok")){
									  			try
								  				{
									  			    Intent i = new Intent(ctx, DailyNewActivity.class);
													i.putExtra("kode",itemsArrayListFilter.getString("kode"));
													i.putExtra("kodesystem",itemsArrayListFilter.getString("kodesystem"));
													i.putExtra("nama",itemsArrayListFilter.getString("nama"));
													i.putExtra("alamat",itemsArrayListFilter.getString("alamat"));
													startActivity(i);
													
								  				} catch (JSONException e) {
								  				}
									  		}else if(datam.equalsIgnoreCase("fail")){
									  			
									  			Toast.makeText(ctx, "Lakukan Survey Branding Dahulu Di Minggu Ini", Toast.LENGTH_SHORT).show();
									  			
									  		}else if(datam.equalsIgnoreCase("less than 7 days")){
									  			
									  			Toast.makeText(ctx, "Reject, Anda Dalam 7 Hari Ini Telah 2X Absen Ditoko Yang Sama", Toast.LENGTH_SHORT).show();
									  			
									  		}
									      }
									    };   
									    new Thread(new Runnable() {
										      public void run() {
										    	    try
								  				{
								  			    	String urlAlamat = "https://api.example:9999/Apirs/checkBrandingAPMSPVTRI";
								  			    	
													HttpClient client = new HttpClient(urlAlamat);
													client.connectForMultipart(ctx);
													    
													    client.addFormPart("kodetoko", itemsArrayListFilter.getString("kode"));
														client.addFormPart("namatoko", itemsArrayListFilter.getString("nama"));
														client.addFormPart("kodeuser", rm.getKode());
														client.addFormPart("namausers", rm.getNama());
														client.addFormPart("email", rm.getEmail());
														client.addFormPart("jabatan", rm.getJabatan());
													client.finishMultipart();
								
													datam = client.getResponse().toString();
													
								  				} catch (Exception e) { 	
								  					datam = "";
								  				} 
								  				handler.post(handlerRunnable); 
										    	   	
												  }
									      }).start();
									}
		    					}
		    				});
		    		AlertDialog alertDialog = builder.create(); 
		    		alertDialog.show();	
	
				}		
	        }
	    });
		
		addJadwal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks the label text rather than IdSpvPromotorPil; both marker entries are
				// refused, because a new schedule needs one real person.
				if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Semua")){
					
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
				
				}else if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")){
					
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();

				}else{
					
					// Sends the picked code and the full label text (for example "kode / nama") to
					// the input screen.
					Intent i = new Intent(getApplicationContext(), InputJadwalActivity.class);
						i.putExtra("kodeuser", IdSpvPromotorPil);	
						i.putExtra("namauser", tvSpvPromotor.getText().toString());	
					startActivity(i);
				
				}
			}
		});
		
	}

	
/**
 * Posts the schedule code to the delete endpoint on a worker thread; the reply "ok" shows success
 * and reloads the server list through getJadwal, any other non-empty reply asks the user to retry,
 * and an empty reply shows the failure message.
 */
public void deleteJadwal(final String kodejadwal){
	
	final ProgressDialog pDialog = new ProgressDialog(ctx);
    pDialog.setMessage("Proses Delete Jadwal...");
    pDialog.setCancelable(false);
    pDialog.show();
    
    final Handler handler   	= new Handler();
    final Runnable handlerRunnable 	= new Runnable() {
      @Override
      public void run() {
        pDialog.dismiss();
    	if(dataz.equalsIgnoreCase("")){
  			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
  		}else if(dataz.equalsIgnoreCase("ok")){
  			
  			Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
  			getJadwal();
  			
  		}else{
  			
  			Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
  		
  		} 
      }
    };   
    
    new Thread(new Runnable() {
	      public void run() {
	    	  
	    	    DatabaseHandler db 	= new DatabaseHandler(ctx); 
				RegisterModel rm 	= db.getRegisterItem();    
	    	    
	    	  	try
  				{
	    	  	
  			    	String urlAlamat = "https://api.example:9999/Apirs/deleteJadwal";
  			    	
					HttpClient client = new HttpClient(urlAlamat);
					client.connectForMultipart(ctx);
					    
					    client.addFormPart("kodejadwal", kodejadwal);
						
					client.finishMultipart();

					dataz = client.getResponse().toString();					    		   		   
												
  				} catch (Exception e) {
  					dataz = "";
  				}  
	    	  	
	    	  	handler.post(handlerRunnable); 
	    	   	
			  }
      }).start();
	
}	
	
	//SELECT TEAM MEMBER
	private void showSelectDialogPro(int i,String strNama,String Str){
		
		ArrayList<String> spinnerArray 	= new ArrayList<String>();
		
		DatabaseHandler db 	= new DatabaseHandler(ctx); 
		RegisterModel rm 	= db.getRegisterItem();    
		
		try {
			JSONObject jsonRootObject 	= new JSONObject(Str);
			// optJSONArray returns null when "result" is missing or is not an array.
			JSONArray result 	= jsonRootObject.optJSONArray("result");

			if(strNama.equalsIgnoreCase("spvpromotor")){
				
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr 	= new String[result.length()+1];
					IdSpvPromotorArr 	= new String[result.length()+1];
				}else{
	            	NmSpvPromotorArr 	= new String[result.length()+2];
	            	IdSpvPromotorArr 	= new String[result.length()+2];
				}
			}	
		
			if(result.length()!=0){
			
				// The raw JSON is cached only for a non-empty result, so later taps skip the
				// fetch.
				if(strNama.equalsIgnoreCase("spvpromotor"))	StrSpvPromotor = Str;
				
				for (int ii = 0; ii < result.length(); ii++) {
					
		           JSONObject dotaInfo1 	= result.getJSONObject(ii);
		           
		            if(strNama.equalsIgnoreCase("spvpromotor")){
		            	NmSpvPromotorArr[ii] = dotaInfo1.getString("kode")+" / "+dotaInfo1.getString("nama");
				        IdSpvPromotorArr[ii] = dotaInfo1.getString("kode");
		            }
		            
		            spinnerArray.add(dotaInfo1.getString("nama"));
		            
		        }
			}
				
				// The marker entries go after the members, starting at index result.length().
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					
					NmSpvPromotorArr[result.length()]="Semua";
				    IdSpvPromotorArr[result.length()]="Semua";
				    
				}else{
					
					NmSpvPromotorArr[result.length()]="Semua";
				    IdSpvPromotorArr[result.length()]="Semua";
				    
					NmSpvPromotorArr[result.length()+1]="Jadwal Saya";
				    IdSpvPromotorArr[result.length()+1]="Jadwal Saya";
				}
			        
			// An empty result clears the cache, so the next tap on the label fetches the team
			// again.
			if(result.length()==0){
				if(strNama.equalsIgnoreCase("spvpromotor"))	StrSpvPromotor = "";						
				if( strNama.equalsIgnoreCase("kota") ) 		StrKota = "";						
			}
		        
		} catch (JSONException e) {
			// A parse error is only printed; the dialog below is still built from whatever the
			// arrays hold.
			e.printStackTrace();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
		//SPV
		if(strNama.equalsIgnoreCase("spvpromotor") )
			builder.setTitle(R.string.select).setItems(NmSpvPromotorArr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {			                
						
						// Label and code come from the same index of the parallel arrays, so the
						// shown name and the stored code always match.
						tvSpvPromotor.setText(NmSpvPromotorArr[which]);	
						IdSpvPromotorPil 	= IdSpvPromotorArr[which];
						
						// A new person clears the stored city choice before the list is reloaded
						// for that person.
						IdKotaPil = "";
						StrKota = "";
						
						getJadwal();	
						
					}		
				});
		
		AlertDialog alertDialog = builder.create(); 
		alertDialog.show();	
	}	
	
	//GET TEAM LIST
	private class GetNilai extends AsyncTask<String, Void, String>{
		DatabaseHandler db 	= new DatabaseHandler(ctx); 
		RegisterModel rm 	= db.getRegisterItem();    
	    
		@Override
		protected String doInBackground(String... strings) {

			HttpClient client = null;
			String statusx = "";
			
				// The kind is taken from the arguments, and it is written to the shared field that
				// onPostExecute passes on to showSelectDialogPro.
				lookupKind = strings[0];
				
			try
			{
		    	if(lookupKind.equalsIgnoreCase("spvpromotor") ){
		    		String urlAlamat = "https://api.example:9999/Apirs/myInfoteam";
				
					client = new HttpClient(urlAlamat);
					client.connectForMultipart(ctx);
	 					client.addFormPart("email", rm.getEmail());
	 					client.addFormPart("kode", rm.getKode());
	 					client.addFormPart("typ", rm.getJabatan());
						
					client.finishMultipart();
		    	}
				
				// Any exception leaves statusx as "", which onPostExecute reports as a lost
				// connection.
				statusx = client.getResponse().toString();
			} catch (Exception e) {}
			return statusx;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread here, so runOnUiThread runs the Runnable
			// right away.
			runOnUiThread(new Runnable() {
			     @Override
			     public void run() {		  
			   	  	// Disables the label while the request runs, so repeated taps cannot start
			   	  	// more tasks.
			   	  	if(lookupKind.equalsIgnoreCase("spvpromotor") )	tvSpvPromotor.setEnabled(false);
			     }
			 });
		}

		@Override
		protected void onPostExecute(final String statusx) {
			runOnUiThread(new Runnable() {
			     @Override
			     public void run() {	
		        	if(statusx.equalsIgnoreCase(null) || statusx.equalsIgnoreCase("") ){
		        		Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
		        	}else{
		        		
		        		// "noteam" means the user has no team yet; SPV users are sent to their
		        		// ASM, and other roles to the team menu.
		        		if(statusx.equalsIgnoreCase("noteam")){
		        			if(rm.getJabatan().equalsIgnoreCase("SPV")){
		        				Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
		        			}else{
		        				Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
		        			}
		        		}else{
		        			showSelectDialogPro(0,lookupKind,statusx);	        			
		        		}
		        		
		        	}
		        	
					// Runs after every outcome, so the label is always enabled again and the
					// spinner hidden.
					tvSpvPromotor.setError(null);
		        	tvSpvPromotor.setEnabled(true);
			    	proSpvPromotor.setVisibility(View.INVISIBLE);
				
			     }
			 });
		}
	  }
	
	/**
	 * Adapter of the server list, replaced on each successful getJadwal; the search box filters
	 * it.
	 */
	private AbsenJadwalArrayAdapter adapter;
	
	/**
	 * Reloads the month's list from the server. The endpoint depends on area and role: TRI ASM
	 * uses the TRI ASM list, non-TRI ASM or RSM use the ASM list, and every other combination,
	 * including a TRI RSM, falls to the SPV list. All branches send the same form fields; kodeuser
	 * is the picked person, or the user's own code for "Semua" and "Jadwal Saya".
	 */
	private void getJadwal(){

		// Zero-pads the month for the request: "7" becomes "07", while "12" stays as it is.
		if(bulan.length()==1){
			bulans = "0"+bulan;
		}else{
			bulans = bulan;
		}

		final ProgressDialog pDialog = new ProgressDialog(ctx);
	    pDialog.setMessage("Proses Cek Jadwal...");
	    pDialog.setCancelable(false);
	    pDialog.show();
	    
	    final Handler handler   	= new Handler();
	    final Runnable handlerRunnable 	= new Runnable() {
	      @Override
	      public void run() {
	        pDialog.dismiss();
	    	
	        // "nodata" clears the list and drops arrJadwal, so no rows from the previous month or
	        // person remain.
	        if(data.equalsIgnoreCase("")){
	  			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
	  		} else if(data.equalsIgnoreCase("nodata")){
	  			
	  			arrJadwal	= null;
	  			LVjadwal.setAdapter(null);
	  			
	  		} else {
	  			
	  		// JsonObjectParse turns the raw reply into one JSONObject per row, and these objects
	  		// are what the row click reads later.
	  		JsonObjectParse jp = new JsonObjectParse();
	        	ArrayList<JSONObject> itemsArrayList = jp.jsonToArrayList(data);
	        	
	        	adapter 	= new AbsenJadwalArrayAdapter(ctx, R.layout.item_absen_jadwal_mylist,itemsArrayList);
	        	
	            if(adapter!=null) LVjadwal.setAdapter(adapter);
	  			
	  		}

	      }
	    };   
	    
	    new Thread(new Runnable() {
		      public void run() {
		    	  
		    	// The register record is read again on each call, so the request uses the current
		    	// role and area.
		    	DatabaseHandler db 	= new DatabaseHandler(ctx); 
				RegisterModel rm 	= db.getRegisterItem();
		    	  	    
				String url;
						    	  
		    	  	try
	  				{
						    
						HttpClient client = null;
	
						if(rm.getArea().equalsIgnoreCase("TRI") && rm.getJabatan().equalsIgnoreCase("ASM") ){
						
							url = "https://api.example:9999/Apirs/getAbsenASMTRIList";
				    	
							client = new HttpClient(url);
							client.connectForMultipart(ctx);
								 client.addFormPart("kode", rm.getKode());
								 client.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
								 client.addFormPart("bulan", bulans);
								 client.addFormPart("tahun", tahun);
								 client.addFormPart("area", rm.getArea());
								 client.addFormPart("jabatan", rm.getJabatan());
							client.finishMultipart();
						
						}else if(!rm.getArea().equalsIgnoreCase("TRI") && rm.getJabatan().equalsIgnoreCase("ASM") ){
	    	  		    	
							url = "https://api.example:9999/Apirs/getAbsenASMList";
								
							client = new HttpClient(url);
							client.connectForMultipart(ctx);
								 client.addFormPart("kode", rm.getKode());
								 client.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
								 client.addFormPart("bulan", bulans);
								 client.addFormPart("tahun", tahun);
								 client.addFormPart("area", rm.getArea());
								 client.addFormPart("jabatan", rm.getJabatan());
							client.finishMultipart();
						
						}else if(!rm.getArea().equalsIgnoreCase("TRI") && rm.getJabatan().equalsIgnoreCase("RSM") ){
	    	  		    	
							url = "https://api.example:9999/Apirs/getAbsenASMList";
							 
							client = new HttpClient(url);
							client.connectForMultipart(ctx);
								 client.addFormPart("kode", rm.getKode());
								 client.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
								 client.addFormPart("bulan", bulans);
								 client.addFormPart("tahun", tahun);
								 client.addFormPart("area", rm.getArea());
								 client.addFormPart("jabatan", rm.getJabatan());
							client.finishMultipart();
						
						}else{
	
							url = "https://api.example:9999/Apirs/getAbsenSPVList";
								
							client = new HttpClient(url);
							client.connectForMultipart(ctx);
					    		 client.addFormPart("kode", rm.getKode());
								 client.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
								 client.addFormPart("bulan", bulans);
								 client.addFormPart("tahun", tahun);
								 client.addFormPart("area", rm.getArea());
								 client.addFormPart("jabatan", rm.getJabatan());
							client.finishMultipart();
						
						}
	
						// Every branch above assigns client, so it is non-null here unless
						// connecting threw, and a throw sets data to "".
						data = client.getResponse().toString();					    		   		   
												
  				} catch (Exception e) {
  					data = "";
  				}  
	    	  	
	    	  	// Posted after data is assigned, so handlerRunnable reads this reply on the UI
	    	  	// thread.
	    	  	handler.post(handlerRunnable); 
	    	   	
			  }
	    }).start();

	  }
	
	/**
	 * Shows the PRO user's schedules from the local database instead of the server. It relabels
	 * the headers and then hides the header row. It passes the role and two empty strings to
	 * JadwalListAdapter. It never sets the adapter field, so the search box has no effect on this
	 * list.
	 */
	private void getJadwalLocal(){
		
		tvHd1.setText("Nama Toko / Event");
		tvHd2.setText("Tanggal");
		tvHd3.setText("Target Unit");
		
		topHead.setVisibility(View.GONE);
		
		DatabaseHandler db 	= new DatabaseHandler(ctx);
		RegisterModel rm	= db.getRegisterItem();
  
		// Kept in arrJadwal so deleteDialog can map a position back to a schedule code.
		arrJadwal 	= db.getJadwalArray();
		
		JadwalListAdapter adapterJadwal 	= new JadwalListAdapter(ctx,R.layout.item_jadwal_mylist,arrJadwal,rm.getJabatan(),"","");
		LVjadwal.setAdapter(adapterJadwal);
		
	}	
	
	/**
	 * Reloads every time the screen comes back, for example after InputJadwalActivity or the
	 * survey screen, so new entries appear; on first start it runs right after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		DatabaseHandler db 	= new DatabaseHandler(ctx); 
		RegisterModel rm 	= db.getRegisterItem(); 
		
		if(rm.getJabatan().equalsIgnoreCase("PRO")){
			getJadwalLocal();
		}else{
			getJadwal();
		}
	}
	
	/**
	 * Asks for confirmation before deleting; position indexes arrJadwal, and Yes passes that
	 * entry's schedule code to deleteJadwal and then closes the dialog.
	 */
	private void deleteDialog(final int position) {
		final Dialog dialog 	= new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);

		TextView labelName 	= (TextView) dialog.findViewById(R.id.textInfo);
			labelName.setText("Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
			
		TextView yes 	= (TextView) dialog.findViewById(R.id.buttonYes);
		TextView cancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		
			yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					deleteJadwal(arrJadwal.get(position).getKodejadwal());
					
					dialog.dismiss();
				}
			});
			
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		dialog.show();
	}	
	
	/**
	 * Shows the store help layout with only a close button, because the confirm button is hidden.
	 */
	private void helpJadwalDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help_toko);

        TextView labelName 	= (TextView) dialog.findViewById(R.id.buttonYes);
        labelName.setVisibility(View.GONE);

        TextView cancel 	= (TextView) dialog.findViewById(R.id.buttonCancel);
        cancel.setText(R.string.close);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.absen_jadwal, menu);
		return true;
	}

	/**
	 * Home closes the screen; viewAbsen opens ViewAbsenJadwalActivity with empty email, month and
	 * year and frm "2"; every case still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.helpAbsen: 
				helpAbsenDialog();
				break; 
			case R.id.viewAbsen: 
	        	Intent absensi = new Intent(getApplicationContext(), ViewAbsenJadwalActivity.class);
	        		absensi.putExtra("email","");
	        		absensi.putExtra("bulan","");
	        		absensi.putExtra("tahun","");
	        		absensi.putExtra("frm","2");
	        	startActivity(absensi);
				break;

			default:
				
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Shows the attendance help text in the shared dialog layout with only a close button; the
	 * window background is made transparent so that only the layout's own background shows.
	 */
	private void helpAbsenDialog(){
		Dialog dialog 	= new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_universal);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		TextView title 	= (TextView) dialog.findViewById(R.id.textHelp);
				title.setText("Jam kerja minimum adalah 9 Jam\n\nDiharapkan Setiap Hari Kerja Harus Absen\n\nJika ada kendala bisa hubungi 080000000000 / Pak Andi / Kantor Pusat");
		
		TextView yes 	= (TextView) dialog.findViewById(R.id.buttonYes);
				 yes.setVisibility(View.GONE);
			 
		TextView cancel 	= (TextView) dialog.findViewById(R.id.buttonCancel);
				 cancel.setText(R.string.close);	 
	
				 cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
	
		dialog.show();
	}
	
	/**
	 * monthOfYear is 0-based: picking August gives 7, so bulan becomes "8" and arrBulan[7] gives
	 * "Agustus" for the label; the list then reloads for that month.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
	    @Override
	    public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
	    	
	    	bulan 	= String.valueOf(monthOfYear + 1);
	    	tahun 	= String.valueOf(year);
	
			textMonth.setText(arrBulan[monthOfYear]+" "+String.valueOf(year)); 
	    	getJadwal();
	    }
	};
	
	// Month/year picker: hides the day spinner of the date picker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
	    // Opens on the current bulan and tahun, with bulan turned back to 0-based and the day
	    // fixed to 1. If the private field names are not found the loops match nothing; any
	    // reflection error is swallowed, and the dialog keeps its day spinner.
	    DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
	    try {
	        java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
	        for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
	            if (datePickerDialogField.getName().equals("mDatePicker")) {
	                datePickerDialogField.setAccessible(true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
	                java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
	                for (java.lang.reflect.Field datePickerField : datePickerFields) {
	                    if ("mDaySpinner".equals(datePickerField.getName())) {
	                        datePickerField.setAccessible(true);
	                        Object dayPicker = datePickerField.get(datePicker);
	                        ((View) dayPicker).setVisibility(View.GONE);
	                    }
	                }
	            }
	        }
	    }
	    catch(Exception ex){
	    }
	    return dpd;
	}

	@Override
	public void onBackPressed() { 
		// Back closes this screen directly and never returns to an earlier state within it.
		finish(); 
	}
	
}

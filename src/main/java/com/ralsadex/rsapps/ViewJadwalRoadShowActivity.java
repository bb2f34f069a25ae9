/*
 * Shows a read-only month calendar for one road-show schedule passed in through the intent. The
 * header texts come from the schedule, and the day grid is built from the "tahun" and "bulan"
 * extras. Tapping a locked, dated cell opens a dialog naming the schedule that already holds that
 * day. Helper pickers parse a "result" JSON array into parallel name and id arrays and record the
 * chosen id. GetNilai fetches team or city lists in the background, and listTokoFromDatabaseServer
 * posts the chosen province and city from a worker thread, returning the response to the UI thread
 * through a Handler. The field data is shared: it starts as the intent's "data" extra and is later
 * overwritten by the store-list response.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ViewJadwalRoadShowActivity extends BaseActivity {
	
	public static final String TAG = ViewJadwalRoadShowActivity.class.getName();
	private Context ctx;
	/**
	 * Starts as the intent's "data" extra, which is passed to JadwalAdapter;
	 * listTokoFromDatabaseServer replaces it with the response body, or "" on failure.
	 */
	private String data;
	
	private JadwalListModel arrJadwal;
	/**
	 * Month number as a string, 1 to 12, parsed once in onCreate to pick the label.
	 */
	private String bulans;
	private GetNilai gTN;
	/**
	 * Raw response of the last non-empty supervisor lookup; reset to "" when the "result" array is
	 * empty.
	 */
	private String StrSpvPromotor = "";
	private String IdSpvPromotorPil = "";
	/**
	 * Parallel to IdSpvPromotorArr: the name at index i belongs to the id at index i, and the
	 * dialog's which index reads both.
	 */
	private String[] NmSpvPromotorArr;
	private String[] IdSpvPromotorArr;
	private ProgressBar proSpvPromotor;
	
	
	private String StrKota = "";
	
	private String[] NmKotaArr;
	private String[] IdKotaArr;
	
	private TextView tvSpvPromotor,tvEvent,tvAlamat;
	
	/**
	 * Written by GetNilai.doInBackground from params[0] and read again in onPostExecute to route
	 * the response.
	 */
	private String lookupKind = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This class never sets a content view itself and only supplies activity_jadwal_detail
		// through getLayoutResource, so this call has to come before the findViewById calls.
		super.onCreate(savedInstanceState);
		ctx = this;
		textMonth = (TextView) findViewById( R.id.textMonth );
		tvUnit = (TextView) findViewById(R.id.titleUnit);
		gridHead = (GridView) findViewById( R.id.gridHead );
		gridAbsen = (GridView) findViewById( R.id.gridAbsen );
		tvSpvPromotor = (TextView) findViewById(R.id.tvSpvPromotor);
		tvEvent = (TextView) findViewById(R.id.textEvent);
		tvAlamat = (TextView) findViewById(R.id.textAlamat);
		
		// The launching intent must carry extras: arrJadwal is dereferenced at once below, and
		// "bulan" must parse as an integer.
		data = getIntent().getExtras().getString("data");
		arrJadwal = getIntent().getExtras().getParcelable("arrJadwal");
		bulans = getIntent().getExtras().getString("bulan");
		tahun = getIntent().getExtras().getString("tahun");
		
		tvEvent.setText("Toko/Event :\n"  + arrJadwal.getNamajadwal());
		tvAlamat.setText("Alamat :\n"  + arrJadwal.getAlamatjadwal());
		tvUnit.setText("Target : "  + arrJadwal.getTargetunit());
		tvSpvPromotor.setText(arrJadwal.getNamausers());
		// These ids come from the schedule. IdSpvPromotorPil and kodejadwal are handed to the
		// adapter, and kodejadwal is also used to mark the schedule's days.
		idPilToko = arrJadwal.getKodetoko();
		IdSpvPromotorPil = arrJadwal.getKodeusers();
		kodejadwal = arrJadwal.getKodejadwal();
		
	
		
		
		
		// Index 0 is January, so a 1-based month needs minus one, and a 0-based DatePicker month
		// is used as is.
		arrBulan = new String[12];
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
		arrBulan[10] = "November";
		arrBulan[11] = "Desember";
		// Example: bulan "3" gives index 2, so the label is "Maret" followed by tahun. A value of
		// 0 or 13 overruns the array, and non-numeric text throws NumberFormatException.
		int bulanInteger = Integer.parseInt(bulans);
		String bulanLabel = arrBulan[bulanInteger-1]+ " " + tahun;
		textMonth.setText(bulanLabel);
		textMonth.setTextColor(Color.BLACK);

		// The locally stored registration record; the adapter receives it as its arr argument.
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel arr = db.getRegisterItem();
		
		gridHead.setAdapter( new DayAdapter(ctx) );
		
		// One JadwalModel per grid cell. The click listener indexes this same list by grid
		// position, so adapter and listener must keep sharing it.
		arram = JsonObjectParse.setAbsenCalendar(tahun, bulans);
		
		adapter = new JadwalAdapter(ctx, arram, data,kodejadwal,IdSpvPromotorPil,false,arr,"","");
		
		gridAbsen.setAdapter( adapter );
		
		
		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// a locked day that already has a schedule shows that schedule's name
				if (!(arram.get(position).getGembok().equalsIgnoreCase("0")) && !(arram.get(position).getTgl().equalsIgnoreCase("")))
                {
					showDialog(arram.get(position).getNamajadwalgembok());
                }
               
            }
        });
		
	}
	
	/**
	 * Parses the "result" array of a response and shows a picker; lookupKind chooses which arrays are
	 * filled, "spvpromotor" (id key "kode") or "kota" (id key "id"). data must contain a "result"
	 * array, since optJSONArray yields null without one.
	 */
	private void showSelectDialogPro(int position,String lookupKind,String data)
    {
		ArrayList<String> arrData = new ArrayList<String>();
		JSONArray arr = null;
		try {
			JSONObject jobj = new JSONObject(data);
			arr = jobj.optJSONArray("result");
		
			// The arrays are sized before the emptiness check, so an empty result leaves
			// zero-length arrays rather than those of an earlier lookup.
			if(lookupKind.equalsIgnoreCase("spvpromotor"))
			{
				NmSpvPromotorArr = new String[arr.length()];
				IdSpvPromotorArr= new String[arr.length()];
			}
			if(lookupKind.equalsIgnoreCase("kota"))
			{
				NmKotaArr = new String[arr.length()];
				IdKotaArr= new String[arr.length()];
			}
			
			if(arr.length()!=0)
			{
				if(lookupKind.equalsIgnoreCase("spvpromotor"))
				{
				  	 StrSpvPromotor = data;
				}
				if(lookupKind.equalsIgnoreCase("kota"))
				{
				  	 StrKota = data;
				}
				
		        // Each row needs "nama" and the id key; a missing key throws JSONException, which
		        // stops the loop and leaves later slots null.
		        for (int i = 0; i < arr.length(); i++) {
		            JSONObject row = null;
					row = arr.getJSONObject(i);
					
					if(lookupKind.equalsIgnoreCase("spvpromotor"))
					{
						NmSpvPromotorArr[i] = row.getString("nama");
						IdSpvPromotorArr[i] = row.getString("kode");
					}
					
					if(lookupKind.equalsIgnoreCase("kota"))
					{
						NmKotaArr[i] = row.getString("nama");
						IdKotaArr[i] = row.getString("id");
					}
					
					arrData.add(row.getString("nama"));
					
		        }
			}else{
				if(lookupKind.equalsIgnoreCase("spvpromotor"))
				{
				  	 StrSpvPromotor = "";
				}
				if(lookupKind.equalsIgnoreCase("kota"))
				{
				  	 StrKota = "";
				}
				
			
			}
		} catch (JSONException e) {
			// Parse errors are only printed, and the dialog below is still built from whatever the
			// arrays hold.
			e.printStackTrace();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
		// A lookupKind other than "spvpromotor" or "kota" produces a titled dialog with no items.
		if(lookupKind.equalsIgnoreCase("spvpromotor"))
		{
		builder.setTitle(R.string.select)
			   .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			           // The 'which' argument contains the index position
			           // of the selected item
			    	   tvSpvPromotor.setText(NmSpvPromotorArr[which]);
			    	   // Choosing a supervisor clears the chosen city id and the cached city
			    	   // response, so a city picked under an earlier choice is not kept.
			    	   IdSpvPromotorPil = IdSpvPromotorArr[which];
                       IdKotaPil = "";
                       StrKota = "";
			    	   
			       }
			});
		}
		
	
		if(lookupKind.equalsIgnoreCase("kota"))
		{
			builder.setTitle(R.string.select)
				.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						IdKotaPil = IdKotaArr[which];
					}
				});
		}
		
		AlertDialog d = builder.create();
		d.show();
    }
	
	private Dialog dialogToko;
	
	    /**
	     * params[0] is the lookup kind, and for "kota" params[1] is the province sent as
	     * "province". For any other kind httpclient stays null, and the resulting exception is
	     * caught, so an empty string is returned and a toast is shown.
	     */
	    private class GetNilai extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String dta = "";
			lookupKind = params[0];
			
			
			try {
				
				
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel arr = db.getRegisterItem();
				HttpClient httpclient  = null;
				
				if(lookupKind.equalsIgnoreCase("spvpromotor"))
				{
					httpclient = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
					// The form parts come from the registration record, with the position
					// ("jabatan") sent as "typ".
					httpclient.connectForMultipart(ctx);
					httpclient.addFormPart("email", arr.getEmail());
			        httpclient.addFormPart("kode", arr.getKode());
			        httpclient.addFormPart("typ", arr.getJabatan());
			        httpclient.finishMultipart();
				}
				
				if(lookupKind.equalsIgnoreCase("kota"))
				{
		                httpclient = new HttpClient("https://api.example:9999/Apirs/cities");
			            httpclient.connectForMultipart(ctx);
			            httpclient.addFormPart("province", params[1]);
			            httpclient.finishMultipart();
	                }
				
				
				 	dta =  httpclient.getResponse().toString();
					
					} catch (Exception e) {
					dta = "";
				}
				return dta;
			}
			
			@Override
			protected void onPreExecute() {
				// AsyncTask already runs onPreExecute and onPostExecute on the UI thread, so
				// runOnUiThread executes this body immediately.
				runOnUiThread(new Runnable() { 
	                public void run() { 
	             	  if(lookupKind.equalsIgnoreCase("spvpromotor"))
	             	  {
	             		 tvSpvPromotor.setEnabled(false);
	             	  }
	                }
	             });
				
				
			}
			
			@Override
			protected void onPostExecute(String dataQ) {
				runOnUiThread(new Runnable() { 
	                public void run() 
	                { 
	                	// equalsIgnoreCase(null) is always false, and doInBackground never returns
	                	// null, so only an empty response reaches the toast.
	                	if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase(""))
	            		{
	                		Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
	            	    }else{
	            		  showSelectDialogPro(0,lookupKind,dataQ);
	            	    }
	                	
	                	
	                	tvSpvPromotor.setError(null);
		   		   		tvSpvPromotor.setEnabled(true);
	                	proSpvPromotor.setVisibility(View.INVISIBLE);
	                	
	                } 
	                
	             });
				
			}
			
		}


		/**
		 * gridHead shows the weekday header from DayAdapter; gridAbsen shows the day cells backed
		 * by arram.
		 */
		private GridView gridHead,gridAbsen;
		private String bulan;
		private String tahun;
		private String[] arrBulan;
		private String tgljadwal = "";
		private String kodejadwal = "";
		
		private String[] IdPropinsiArr;
		private String[] NmPropinsiArr;
		
		/**
		 * DatePicker months are 0-based: picking month 2 sets bulan to "3" and the label to
		 * arrBulan[2]. This listener writes bulan, not bulans, and does not rebuild arram or the
		 * grid.
		 */
		private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				bulan = String.valueOf(month+1);
				tahun = String.valueOf(year);
				textMonth.setText(arrBulan[month]+" " + String.valueOf(year));
			}
		};
		
		private TextView textMonth;
		private TextView tvUnit;
		private ArrayList<JadwalModel> arram;
		private JadwalAdapter adapter;
		private String tglmasuk = "";
		
		
		/**
		 * Store list parsed from the last response; stays unchanged when parsing yields null, and
		 * the list view is then left as it was.
		 */
		private ArrayList<TokoModel> arrToko;
		private String idPilToko = "";
		private ListView LVtoko;
		
		/**
		 * Works like showSelectDialogPro for "propinsi" and "kota", but writes each pick into the
		 * given views. Picking a city loads the store list for that city into LVtoko.
		 */
		private void showSelectDialogProToko(int position,String lookupKind,String data, final TextView tvPropinsi, final TextView tvKota, final ListView LVtoko)
	    {
			ArrayList<String> arrData = new ArrayList<String>();
			JSONArray arr = null;
			try {
				JSONObject jobj = new JSONObject(data);
				arr = jobj.optJSONArray("result");
			
				if(lookupKind.equalsIgnoreCase("propinsi"))
				{
					NmPropinsiArr = new String[arr.length()];
					IdPropinsiArr= new String[arr.length()];
				}
				if(lookupKind.equalsIgnoreCase("kota"))
				{
					NmKotaArr = new String[arr.length()];
					IdKotaArr= new String[arr.length()];
				}
				
				if(arr.length()!=0)
				{
					if(lookupKind.equalsIgnoreCase("propinsi"))
					{
					  	 StrPropinsi = data;
					}
					if(lookupKind.equalsIgnoreCase("kota"))
					{
					  	 StrKota = data;
					}
					
			        for (int i = 0; i < arr.length(); i++) {
			            JSONObject row = null;
						row = arr.getJSONObject(i);
						
						if(lookupKind.equalsIgnoreCase("propinsi"))
						{
							NmPropinsiArr[i] = row.getString("nama");
							IdPropinsiArr[i] = row.getString("id");
						}
						
						if(lookupKind.equalsIgnoreCase("kota"))
						{
							NmKotaArr[i] = row.getString("nama");
							IdKotaArr[i] = row.getString("id");
						}
						
						arrData.add(row.getString("nama"));
						
			        }
				}else{
					if(lookupKind.equalsIgnoreCase("propinsi"))
					{
					  	 StrPropinsi = "";
					}
					if(lookupKind.equalsIgnoreCase("kota"))
					{
					  	 StrKota = "";
					}
					
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			
			if(lookupKind.equalsIgnoreCase("propinsi"))
			{
			builder.setTitle(R.string.select)
				   .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int which) {
				           // The 'which' argument contains the index position
				           // of the selected item
				    	   tvPropinsi.setText(NmPropinsiArr[which]);
				    	   // A new province resets the city label to "Pilih" and clears the city
				    	   // id and the cached city response, so the next store search cannot mix
				    	   // provinces.
				    	   IdPropinsiPil = IdPropinsiArr[which];
		                    tvKota.setText("Pilih");
		                    IdKotaPil = "";
		                    StrKota = "";
				    	   
				       }
				});
			}
			
		
			if(lookupKind.equalsIgnoreCase("kota"))
			{
				builder.setTitle(R.string.select)
					.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The 'which' argument contains the index position
							// of the selected item
							tvKota.setText(NmKotaArr[which]);
							IdKotaPil = IdKotaArr[which];
							// An empty area selects the getTokoList endpoint, and the search uses
							// the province and city ids chosen so far.
							listTokoFromDatabaseServer(LVtoko,"");
						}
					});
			}
			
			

			AlertDialog d = builder.create();
			d.show();
	    }
		
		/**
		 * The selected ids, "" until a pick is made; both are sent as form parts with every store
		 * search.
		 */
		private String IdPropinsiPil = "";
		private String IdKotaPil = "";
		private String StrPropinsi="";
		
		
		/**
		 * Shows a non-cancelable progress dialog, posts the search on a new thread, then parses
		 * the reply into arrToko and binds a TokoAdapter to LVtoko. Calls are not queued, so a
		 * second call overlaps the first and both write the same data field.
		 */
		private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea)
    	{
    		final ProgressDialog progressDialog = new ProgressDialog(ctx);
			// Bound to the calling thread's looper, so this method must be called from the UI
			// thread for run to touch views.
			final Handler handler = new Handler();
			progressDialog.setMessage("Proses Cari Toko...");
			progressDialog.setCancelable(false);
			progressDialog.show(); 
    		
    		 final Runnable run = new Runnable() {
    			    @Override
    			    public void run() { 
    			      progressDialog.dismiss();
    			      
    			      if(data.equalsIgnoreCase(""))
    					{
    						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    					}else{
    						arrToko = JsonObjectParse.retriveTokoList(data);
    						
	            			if (arrToko != null) 
	            			{
		    			        TokoAdapter ta = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
		    			        LVtoko.setAdapter(ta); 
	            			}
    				    }
    			    }
    	    	};
    	        
    	        Thread thread = new Thread(new Runnable(){
    			    @Override
    			    public void run() 
    	        	{
    			        try {
    						// An empty tvArea uses getTokoList, any other value uses
    						// getTokoListNew, and "area" is sent in both cases.
    						HttpClient httpclient  = new HttpClient(tvArea.equalsIgnoreCase("")
    								? "https://api.example:9999/Apirs/getTokoList" : "https://api.example:9999/Apirs/getTokoListNew");
         		            httpclient.connectForMultipart(ctx);
         		            httpclient.addFormPart("area", tvArea);
         		            httpclient.addFormPart("kota", IdKotaPil);
         		            httpclient.addFormPart("provinsi", IdPropinsiPil);
         		        	httpclient.addFormPart("jenistoko", "all");
         		            httpclient.finishMultipart();
         		            data = httpclient.getResponse().toString(); 
    			        } catch (Exception e) {
    			        	data = "";
    					}
    			        // Posted after success and failure alike, so the progress dialog is always
    			        // dismissed.
    			        handler.post(run); 
    			    }
    	        });
    	        thread.start(); 
    		
    		
    	}	
		
		/**
		 * Acts only when the focused view is an EditText, and hides the keyboard using the window
		 * token of input rather than that of the focused view.
		 */
		private void hideSoftKeyboard(EditText input) {
	        InputMethodManager imm;
	        if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText){
	            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	        }
	    }
		
		/**
		 * Reuses the confirmation layout with both buttons hidden, so the dialog is closed only by
		 * cancelling it, which setCancelable(true) allows.
		 */
		private void showDialog(String datas){
    		final Dialog dialog = new Dialog(ViewJadwalRoadShowActivity.this);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog.setContentView(R.layout.dialog_confirmation);
    		dialog.setCancelable(true);
    		TextView dataInfo = (TextView) dialog.findViewById(R.id.textInfo);
    		String datax = "Sudah Terisi Jadwal : "  + datas;
    		dataInfo.setText(datax);
    		TextView tvno = (TextView) dialog.findViewById(R.id.buttonYes);
    		TextView tvyes = (TextView) dialog.findViewById(R.id.buttonCancel);
    		tvno.setVisibility(View.GONE);
    		tvyes.setVisibility(View.GONE);
    		
    		dialog.show();
    		
    		
    		
    	}
		
		@Override
		public boolean onOptionsItemSelected( MenuItem item )
		{
			// The home (up) arrow closes the screen; the item is still passed on to the
			// superclass.
			if ( item.getItemId() == android.R.id.home )
			{
				finish();
			}
			return super.onOptionsItemSelected( item );
		}

		@Override
		protected int getLayoutResource()
		{
			// Layout that this activity's views are looked up in during onCreate.
			return R.layout.activity_jadwal_detail;
		}

		@Override
		public void onBackPressed()
		{
			// Finishes directly instead of calling super.onBackPressed().
			finish();
		}
		
	
		
}

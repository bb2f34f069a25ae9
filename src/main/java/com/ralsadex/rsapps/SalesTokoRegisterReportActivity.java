/*
 * Shows a store's registered sales for a chosen month, first as a grouped summary and then as a
 * per-item detail list. Both are fetched as multipart POSTs on background threads, and the
 * responses are handled on the UI thread through a Handler. onResume resets the screen to the
 * group layout with the "Semua Tim" member filter and loads the group report; picking a month
 * reloads it, and picking a team member from the list built by GetNilai and showSelectDialogPro
 * loads the detail report through listSales. The raw detail response is kept in xmdata so the four
 * status buttons can re-filter it locally, without another request. Many fields are public static
 * (month, year, list views, column headers, openSpvReport, xkode, datagroup2), so they are shared
 * by every callback here and can be read or written from other classes.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoRegisterReportGroupAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesTokoRegisterReportActivity extends BaseActivity {
	/**
	 * Static so that code outside the activity instance, such as adapters, can reach the detail
	 * list and the group list; each onCreate rebinds them to the new views.
	 */
	public static ListView LVSales,LVSalesGroup;
	private LinearLayout layviewimagescan;
	private ImageView viewimagescan;
	/**
	 * tvMonth shows the chosen month name and year. totalSales shows "Total" plus a count, or an
	 * empty string when it is cleared on back navigation.
	 */
	public static TextView tvMonth,totalSales;
	private TextView tvSpvPro;
	private ProgressBar proSpvPromotor;
	/**
	 * lyDetail and lyGroup are toggled as a pair: exactly one is VISIBLE after onResume, the date
	 * listener, back or Home. lyFilter is hidden whenever the group view is shown.
	 */
	public static LinearLayout lyFilter,lyDetail,lyGroup;
	private LinearLayout laySales;
	/**
	 * Column headers of the list; onResume sets them for the main group view, and back navigation
	 * from an SPV group restores SPV-specific titles.
	 */
	public static TextView kolom1,kolom2,kolom3,kolom4;
	private EditText edFilter;
	/**
	 * arrSales holds the parsed detail rows and is only used here for the total count;
	 * arrSalesGroup is never assigned in this class.
	 */
	public static ArrayList<SalesModel> arrSales,arrSalesGroup;
	/**
	 * Replaced on every detail load and every status-button press; the text filter in edFilter
	 * always acts on the current instance.
	 */
	public static SalesReportArrayAdapter adapterSales;
	private Context ctx;
	public static final String TAG = SalesActivity.class.getName();
	/**
	 * data holds the latest response of mulaiHapus, listTokoFromDatabaseServer or listSales (they
	 * all write this one field); datagroup holds the raw group report response that back
	 * navigation rebuilds the group list from.
	 */
	private String data = "",datagroup = "";
	/**
	 * xkode is sent as idcreated when a "Semua ..." entry is chosen in listSales; xmdata caches
	 * the raw detail response for the status buttons.
	 */
	public static String xkode,xmdata;
	/**
	 * Gates the month picker: the picker opens only while this is true, and every return to the
	 * group view sets it back to true.
	 */
	public static boolean bolMonth = true;
	private String[] arrBulan;
	/**
	 * bulan is the 1-based month without padding (e.g. "3"); bulans is the same month padded to
	 * two digits ("03") and is recomputed at the start of listSalesGroup and listSales; tahun is
	 * the four-digit year.
	 */
	public static String bulan,tahun,bulans;
	private Dialog dialogToko;
	private ArrayList<TokoModel> arrToko;
	/**
	 * Alternate group report shown when openSpvReport is true; this class only reads it.
	 */
	public static String datagroup2 = "";
	
	/**
	 * Registration row loaded in onCreate; listSales uses its code when "Penjualan Saya" is
	 * picked.
	 */
	private RegisterModel registerModel;
	
	private static int RESULT_OPEN_IMG1 = 377;
	private File destination1;
	
	/**
	 * When true, back and Home return from detail to the datagroup2 report instead of datagroup;
	 * this class only ever resets it to false.
	 */
	public static boolean openSpvReport = false;
	
	/**
	 * The Str fields cache raw JSON responses for the pickers: once non-empty, the next tap reuses
	 * them instead of querying again. The IdPil fields hold the ids picked in those dialogs and
	 * are sent with store and sales requests.
	 */
	private String StrKota = "",StrTipe = "",StrPropinsi = "",StrSpvPromotor = "",
	IdPropinsiPil = "",IdTipePil = "",IdKotaPil = "",IdSpvPromotorPil;
	/**
	 * Parallel arrays filled by the picker methods: the Nm array supplies the dialog labels and
	 * the Id array at the same index supplies the value stored when that label is tapped.
	 */
	private String[] NmPropinsiArr,IdPropinsiArr,NmKotaArr,IdKotaArr,NmTipeArr,IdTipeArr,NmSpvPromotorArr,IdSpvPromotorArr;
	/**
	 * Set both when GetNilai is started and inside doInBackground; onPreExecute and onPostExecute
	 * branch on it.
	 */
	private String requestType = "";
	private GetNilai teamInfoTask;
	
	/**
	 * Status filter buttons; each re-filters the cached detail response with a different status
	 * argument.
	 */
	private TextView buttonAllVerif,buttonNoStatus,buttonNoverif,buttonVerif;
	
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field because the anonymous listeners and background runnables below need a
		// Context after onCreate returns.
		ctx = this;
		
		LVSales = (ListView)findViewById(R.id.listViewSales);
		layviewimagescan = (LinearLayout)findViewById(R.id.layviewimagescan);
		viewimagescan = (ImageView)findViewById(R.id.viewimagescan);
		lyFilter = (LinearLayout)findViewById(R.id.lyFilter);
		laySales = (LinearLayout)findViewById(R.id.laySales);
		edFilter = (EditText)findViewById(R.id.edFilter);
		kolom1 = (TextView)findViewById(R.id.kolom1);
		kolom2 = (TextView)findViewById(R.id.kolom2);
		kolom3 = (TextView)findViewById(R.id.kolom3);
		kolom4 = (TextView)findViewById(R.id.kolom4);
		tvMonth = (TextView)findViewById(R.id.textMonth);
		tvSpvPro = (TextView)findViewById(R.id.textSpvPro);
		proSpvPromotor = (ProgressBar)findViewById(R.id.proSpvPromotor);
		totalSales = (TextView)findViewById(R.id.totalSales);
		lyDetail = (LinearLayout)findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout)findViewById(R.id.laporanGroup);
		LVSalesGroup = (ListView)findViewById(R.id.listViewSalesGroup);
		buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
		buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
		buttonVerif = (TextView) findViewById(R.id.buttonVerif);
		buttonNoStatus = (TextView) findViewById(R.id.buttonNoStatus);
				
		// Every new instance starts in the main (non-SPV) report mode.
		openSpvReport = false;
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		db.getRegisterItem();
		// Loaded once here and reused by listSales for the "Penjualan Saya" choice.
		registerModel = db.getRegisterItem();
			
		Date curDate = new Date();
		SimpleDateFormat DateFor = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        
        // Year and month are read from the current date; for example "MM" formats a March date as
        // "03", which parses to 3 and is stored in bulan as "3".
        int year = Integer.parseInt(yearFormat.format(curDate));
        int month = Integer.parseInt(monthFormat.format(curDate));
        bulan = String.valueOf(month);
        tahun = String.valueOf(year);
       
        // Indonesian month names indexed 0 to 11, so a 1-based month needs month-1 and the
        // DatePicker's 0-based month can be used directly.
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
        
        tvMonth.setText(arrBulan[month-1]
				+ " "
				+ String.valueOf(year));
        
        // The month picker only opens while bolMonth is true.
        tvMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bolMonth) {
					DatePickerDialog d1 = createDialogWithoutDateField();
					d1.show();
				}
			}
		});
        
        // Each of the four status buttons works the same way: it builds a six-digit number by
        // joining the four-digit year and the two-digit bulans (year digits first, so the number
        // orders by month), rejects months before a fixed threshold with a toast, and otherwise
        // re-filters the cached xmdata with its status argument. The empty argument lists every
        // row. The count and the list adapter are both replaced, so any text in edFilter no longer
        // applies to the new list.
        buttonAllVerif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs bulans to be already padded, which listSalesGroup or listSales do before
				// any detail data exists.
				int bulanquery = Integer.parseInt(tahun+bulans);
				if(bulanquery >= 201610){
					JsonObjectParse jsonOP = new JsonObjectParse();
			        ArrayList<JSONObject> mylist = jsonOP.retriveSalesArray(xmdata, "");
			        
			        totalSales.setText("Total\n\n"+String.valueOf(mylist.size()));
			        totalSales.setVisibility(View.VISIBLE);
			        
			        adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, mylist, bulans, tahun);
			        if(adapterSales != null){
			        	LVSales.setAdapter(adapterSales);
			        }
				}else{
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Same flow as the button above, but filters the cached response with status "0".
        buttonNoStatus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int bulanquery = Integer.parseInt(tahun+bulans);
				if(bulanquery >= 201610){
					JsonObjectParse jsonOP = new JsonObjectParse();
			        ArrayList<JSONObject> mylist = jsonOP.retriveSalesArray(xmdata, "0");
			        
			        totalSales.setText("Total\n\n"+String.valueOf(mylist.size()));
			        totalSales.setVisibility(View.VISIBLE);
			        
			        adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, mylist, bulans, tahun);
			        if(adapterSales != null){
			        	LVSales.setAdapter(adapterSales);
			        }
				}else{
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Same flow, filtering with status "7".
        buttonNoverif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int bulanquery = Integer.parseInt(tahun+bulans);
				if(bulanquery >= 201610){
					JsonObjectParse jsonOP = new JsonObjectParse();
			        ArrayList<JSONObject> mylist = jsonOP.retriveSalesArray(xmdata, "7");
			        
			        totalSales.setText("Total\n\n"+String.valueOf(mylist.size()));
			        totalSales.setVisibility(View.VISIBLE);
			        
			        adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, mylist, bulans, tahun);
			        if(adapterSales != null){
			        	LVSales.setAdapter(adapterSales);
			        }
				}else{
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Same flow, filtering with status "10".
        buttonVerif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int bulanquery = Integer.parseInt(tahun+bulans);
				if(bulanquery >= 201610){
					JsonObjectParse jsonOP = new JsonObjectParse();
			        ArrayList<JSONObject> mylist = jsonOP.retriveSalesArray(xmdata, "10");
			        
			        totalSales.setText("Total\n\n"+String.valueOf(mylist.size()));
			        totalSales.setVisibility(View.VISIBLE);
			        
			        adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, mylist, bulans, tahun);
			        if(adapterSales != null){
			        	LVSales.setAdapter(adapterSales);
			        }
				}else{
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// On the first tap StrSpvPromotor is empty, so the team list is fetched through GetNilai,
		// which opens the picker when it finishes. Later taps reopen the picker from the cached
		// response without a request.
		tvSpvPro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(StrSpvPromotor.equalsIgnoreCase("")){
					proSpvPromotor.setVisibility(View.VISIBLE);
					String jnstmp = "spvpromotor";
					teamInfoTask = new GetNilai();
					requestType = jnstmp;
					teamInfoTask.execute(new String[] { jnstmp });
				}else{
					showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
				}
			}
		});
		
		// Typing filters whatever adapter is currently in adapterSales on every change; there is
		// no debounce.
		edFilter.addTextChangedListener(new TextWatcher() {
	        @Override
	        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
	            // When user changed the Text
	            adapterSales.getFilter().filter(cs);
	        }
	        
	        @Override
	        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
	        }
	        
	        @Override
	        public void afterTextChanged(Editable arg0) {
	        }
	    });
		
		// Only rows whose statusfinal is "0" can be deleted; any other status shows a toast
		// instead. The choice is matched by its exact text (ignoring case) from the resource
		// array, so renaming that array entry disables the delete path.
		LVSales.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long arg3) {
				// The row object comes from the list's own adapter, so it matches what the status
				// buttons or the text filter currently show.
				JSONObject map = ((SalesReportArrayAdapter) parent.getAdapter()).getItem(position);
				try {
					if(map.getString("statusfinal").equalsIgnoreCase("0")){
						final String id = map.getString("id");
						final String xtglcreated = map.getString("tglcreated");
						final String[] cmd = getResources().getStringArray(R.array.array_hapus_penjualan);
						AlertDialog.Builder build1 = new AlertDialog.Builder(ctx);
						build1.setTitle(R.string.select)
								.setItems(R.array.array_hapus_penjualan,new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												if (cmd[which].equalsIgnoreCase("Hapus / Batal")) {
													hapusScanDialog(id,xtglcreated);
												}
											}
										});
						AlertDialog al1 = build1.create();
						al1.show();
					}else{
						Toast.makeText(ctx, "Anda Tidak Boleh Menghapus Yang Sudah Di Audit (Jika Sudah Di Audit Maka Pelaporannya Telepon Langsung Ke Audit)", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Confirmation for a server-side delete of one sales row; Yes starts mulaiHapus and dismisses
	 * at once, without waiting for the request.
	 */
	private void hapusScanDialog(final String xkode,final String xtglcreated) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		TextView tv = (TextView) dialog.findViewById(R.id.textInfo);
		tv.setText("Apakah anda yakin ingin hapus hasil laporan ini ? (Gunakan Fitur Ini Hanya Untuk Membatalkan Penjualan atau Karena Salah Input)");
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		buttonYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mulaiHapus(xkode,xtglcreated);
				dialog.dismiss();
			}
		});
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends the delete as a multipart POST on a new thread with the row's tglcreated, the
	 * registered store's code as idcreated, and the row id. The Handler is created on the calling
	 * UI thread, so the result runnable runs there. An empty response (including any exception)
	 * means the connection failed, "NOTOK" means the server refused, and anything else counts as
	 * success and reloads the detail list through listSales.
	 */
	public void mulaiHapus(final String xkode,final String xtglcreated){
		DatabaseHandler db = new DatabaseHandler(ctx);
		// Read on the UI thread before the thread starts; the worker only captures the final
		// reference.
		final RegisterTokoModel rm = db.getRegisterTokoItem();
		
		// Not cancelable, so the user cannot leave the screen state half-updated while the request
		// runs; it is dismissed first thing in the posted runnable.
		final ProgressDialog ringProgressDialog = new ProgressDialog(ctx);
		ringProgressDialog.setMessage("Proses Delete Penjualan...");
		ringProgressDialog.setCancelable(false);
		ringProgressDialog.show();
		
		final Handler handler = new Handler(); 
		new Thread(new Runnable() { 
            @Override
            public void run() { 
                try {
    				HttpClient wr = new HttpClient("https://sales-api.example:9999/Apirs/deleteSalesToko");
    				wr.connectForMultipart(ctx);
    				wr.addFormPart("tglcreated", xtglcreated);
					wr.addFormPart("idcreated", rm.getKode());
					wr.addFormPart("id",xkode);
					wr.finishMultipart();
					// Written to the shared data field, which the posted runnable then reads on
					// the UI thread.
					data = wr.getResponse().toString();
    			} catch (Exception e) {
    				data = "";
    			}
  
                // Get the result back to the UI thread via the handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	// hide the progressDialog after done
                    	ringProgressDialog.dismiss();
                    	if(data.equalsIgnoreCase("")){
    						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    					}else if(data.equalsIgnoreCase("NOTOK")){
    						Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal", Toast.LENGTH_SHORT).show();
    					}else{
    						Toast.makeText(ctx, "Hapus / Batal Penjualan Berhasil", Toast.LENGTH_SHORT).show();
    						listSales();
						}
                    }
                });
            } 
        }).start();
	}
	
	/**
	 * arg1 is the year and arg2 the 0-based month from the DatePicker. For example arg2 = 2 gives
	 * bulan "3" and the label arrBulan[2]; listSalesGroup then pads bulan to "03". The screen
	 * always switches back to the group view before reloading.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			bulan = String.valueOf(arg2+1);
			tahun = String.valueOf(arg1);
			tvMonth.setText(arrBulan[arg2]
					+ " "
					+ String.valueOf(arg1));
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			listSalesGroup();
		}
	};
	
	/**
	 * Fetches the user's sales team. The fields below are initialised when the task object is
	 * constructed, which happens on the UI thread in the click handler, so the registration row is
	 * read before the background work starts.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		@Override
		protected String doInBackground(String... q) {
			// Only the "spvpromotor" request type builds a request; the email, code and role of
			// the registered user are sent.
			requestType = q[0];
			String data = "";
			try {
				HttpClient wr = null;
				if(requestType.equalsIgnoreCase("spvpromotor")){
					wr = new HttpClient("https://sales-api.example:9999/Apirs/myInfoTeamSales");
					wr.connectForMultipart(ctx);
					wr.addFormPart("email", rm.getEmail());
					wr.addFormPart("kode", rm.getKode());
					wr.addFormPart("typ", rm.getJabatan());
					wr.finishMultipart();
				}
				data = wr.getResponse().toString();
			} catch (Exception ex) {
				// Any exception, including a failed connection, becomes an empty string, which
				// onPostExecute reports as a lost connection.
				data = "";
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread, so this runnable executes immediately;
			// it disables the picker label so repeated taps cannot start another request.
			runOnUiThread(new Runnable() {
				public void run() {
					if(requestType.equalsIgnoreCase("spvpromotor")){
						tvSpvPro.setEnabled(false);
					}
				}
			});
		}
		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				public void run() {
					// "noteam" means no team is assigned yet; the message differs for the SPV
					// role. Any other non-empty response is handed to the picker as JSON.
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus",Toast.LENGTH_SHORT).show();
					} else {
						if(dataQ.equalsIgnoreCase("noteam")){
							if(rm.getJabatan().equalsIgnoreCase("SPV")){
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda",Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management",Toast.LENGTH_SHORT).show();
							}
						}else{
							showSelectDialogPro(0,requestType,dataQ);
						}
					}
					
					// Runs for every outcome, so the label is always re-enabled and the spinner
					// hidden.
					tvSpvPro.setError(null);
					tvSpvPro.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);
					
				}
			});
		}
	}
	
	/**
	 * Builds the team picker from a JSON object whose "result" array holds members with kode, nama
	 * and jabatan. The arrays get extra slots after the members: ASM and RSM get three ("Semua
	 * Promotor", "Semua SPV", "Semua Tim"), every other role gets two ("Semua Promotor", then
	 * "Penjualan Saya"). For example 4 members and role ASM give 7 entries with indices 4, 5 and 6
	 * holding the three group entries. Picking an entry sets IdSpvPromotorPil, clears the city
	 * choice and loads the detail list.
	 */
	private void showSelectDialogPro(final int index,final String pil,final String data){
		final ArrayList<String> arrlist = new ArrayList<String>();
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		try {
			JSONObject jsonObj1 = new JSONObject(data);
			JSONArray d1 = jsonObj1.optJSONArray("result");
			if (pil.equalsIgnoreCase("spvpromotor")) {
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr = new String[d1.length()+3];
					IdSpvPromotorArr = new String[d1.length()+3];
				}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
					NmSpvPromotorArr = new String[d1.length()+3];
					IdSpvPromotorArr = new String[d1.length()+3];
				}else{
					NmSpvPromotorArr = new String[d1.length()+2];
					IdSpvPromotorArr = new String[d1.length()+2];
				}
			}
			
			// An empty result clears the cache so the next tap asks the server again; a non-empty
			// one is cached in StrSpvPromotor.
			if (d1.length() == 0) {
				if (pil.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = "";
				}
				if (pil.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			} else {
				if (pil.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = data;
				}
				for (int i = 0; i < d1.length(); i++) {
					JSONObject c = d1.getJSONObject(i);
					if (pil.equalsIgnoreCase("spvpromotor")) {
						// SPV members get an "(SPV)" prefix in the label only; the id is the plain
						// kode either way.
						if(c.getString("jabatan").equalsIgnoreCase("SPV")){
							NmSpvPromotorArr[i] = "(SPV)"+c.getString("kode") + " / " + c.getString("nama");
							IdSpvPromotorArr[i] = c.getString("kode");
						}else{
							NmSpvPromotorArr[i] = c.getString("kode") + " / " + c.getString("nama");
							IdSpvPromotorArr[i] = c.getString("kode");
						}
					}
					arrlist.add(c.getString("nama"));
				}
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr[d1.length()] = "Semua Promotor";
					IdSpvPromotorArr[d1.length()] = "Semua Promotor";
					
					NmSpvPromotorArr[d1.length()+1] = "Semua SPV";
					IdSpvPromotorArr[d1.length()+1] = "Semua SPV";
					
					NmSpvPromotorArr[d1.length()+2] = "Semua Tim";
					IdSpvPromotorArr[d1.length()+2] = "Semua Tim";
				}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
					NmSpvPromotorArr[d1.length()] = "Semua Promotor";
					IdSpvPromotorArr[d1.length()] = "Semua Promotor";
					
					NmSpvPromotorArr[d1.length()+1] = "Semua SPV";
					IdSpvPromotorArr[d1.length()+1] = "Semua SPV";
					
					NmSpvPromotorArr[d1.length()+2] = "Semua Tim";
					IdSpvPromotorArr[d1.length()+2] = "Semua Tim";
				}else{
					// For roles other than ASM and RSM, "Semua Promotor" sits right after the
					// members and "Penjualan Saya" last, although the two assignments are written
					// in the opposite order.
					NmSpvPromotorArr[d1.length()+1] = "Penjualan Saya";
					IdSpvPromotorArr[d1.length()+1] = "Penjualan Saya";
					
					NmSpvPromotorArr[d1.length()] = "Semua Promotor";
					IdSpvPromotorArr[d1.length()] = "Semua Promotor";
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AlertDialog.Builder build1 = new AlertDialog.Builder(ctx);
		if (pil.equalsIgnoreCase("spvpromotor")) {
			build1.setTitle(R.string.select).setItems(NmSpvPromotorArr,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvSpvPro.setText(NmSpvPromotorArr[which]);
							// The chosen id drives listSales: ids starting with "Semua" send
							// xkode, "Penjualan Saya" sends the user's own code, and any other
							// value is sent as the member code.
							IdSpvPromotorPil = IdSpvPromotorArr[which];
							IdKotaPil = "";
							StrKota = "";
							listSales();
						}
					});
		}
		AlertDialog al1 = build1.create();
		al1.show();
	}
	
	@SuppressWarnings("deprecation")
	private void PriceDialog(final String kode){
		final Dialog dialogChange = new Dialog(ctx);
		// The no-title feature is requested before setContentView, as a window requires.
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_price_sales);
		dialogChange.getWindow().setFlags(
	    		     WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		final EditText edPrice = (EditText)dialogChange.findViewById(R.id.editTextPrice);
		edPrice.requestFocus();
		
		
		TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonYes.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(ctx);
				db.getRegisterItem();
				SalesModel salesModel = new SalesModel();
				salesModel.setKode(String.valueOf(kode));
				salesModel.setStatus("");
				if(edPrice.getText().toString().equalsIgnoreCase("")){
					salesModel.setPrice("0");
				}else{
					salesModel.setPrice(edPrice.getText().toString());	
				}
				
				db.updateSales(salesModel, "price");	
				listSales();
				dialogChange.dismiss();
			}
		});
		
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}
	
	/**
	 * Records a sale by typed IMEI for the given store. IMEI 1 must not be blank once spaces are
	 * removed; IMEI 2 may be empty.
	 */
	private void ImeiManualDialog(final String kodetoko,final String namatoko){
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_imei_manual);
		dialogChange.getWindow().setFlags(
	    		     WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		final EditText imei1 = (EditText)dialogChange.findViewById(R.id.editImei1);
		final EditText imei2 = (EditText)dialogChange.findViewById(R.id.editImei2);
		imei1.requestFocus();
		
		TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonYes.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				if(imei1.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
					Toast.makeText(ctx,
							"Masukan No Imei 1",
							Toast.LENGTH_SHORT).show();
				}else{
					// pick a random code whose photo file does not exist yet
					int n = 0;
					Random r = new Random();
					// n == 0 marks "not found yet", so a random draw of 0 is also retried. Draws
					// fall in 0 to 99,999,999. Only the path is kept in destination1; no file is
					// created here.
					while(n == 0){
						int i1 = r.nextInt(100000000 );
						destination1 = new File(Environment.getExternalStorageDirectory()+"/.rs", i1 +"_sales.jpg");
						if(destination1.exists()){
							
						}else{
							n = i1;
						}
					}
					
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					
					SalesModel salesModel = new SalesModel();
					salesModel.setKode(String.valueOf(n));
					// The type name is looked up in the local database from the first IMEI.
					salesModel.setTipe(db.getTacNamaType(imei1.getText().toString()));
					salesModel.setCreated(rm.getEmail());
					salesModel.setIdCreated(rm.getKode());
					salesModel.setNamaCreated(rm.getNama());
					
					salesModel.setKodesystem("00");
					salesModel.setTglsystem("00");
					
					salesModel.setKodetoko(kodetoko);
					salesModel.setNamatoko(namatoko);
					
					salesModel.setImei1(imei1.getText().toString());
					salesModel.setImei2(imei2.getText().toString());
					// The row is stored locally, then listSales reloads the detail list from the
					// server.
					db.addSales(salesModel, "imei2");
					
					listSales();
					dialogChange.dismiss();
				}
			}
		});
		
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}
	
	/**
	 * Full-screen store chooser sized to 90% of the display in each direction. It first loads the
	 * stores for the given area. The province and city labels let the user narrow the list, and
	 * tapping a store offers manual IMEI entry or the scan screen for that store.
	 */
	public void TokoDialog(final String area){
		dialogToko = new Dialog(ctx);
        dialogToko.setCancelable(false);
        dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogToko.getWindow().setFlags(
        	     WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        	     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogToko.setContentView(R.layout.dialog_choose_toko);
        dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogToko.getWindow();
        lp.copyFrom(window.getAttributes());
        Display display = getWindowManager().getDefaultDisplay();
        // For example a 1080 by 1920 display gives a 972 by 1728 dialog.
        int screenWidth = (int) (display.getWidth() * 0.9); //fill only 90% of the screen
        int screenHeight = (int) (display.getHeight() * 0.9); //fill only  90% of the screen
        lp.width = screenWidth;
        lp.height = screenHeight;
        window.setAttributes(lp);
        
        final TextView tvArea = (TextView)dialogToko.findViewById(R.id.ViewTextArea); 
        final TextView tvPropinsi = (TextView)dialogToko.findViewById(R.id.ViewTextPropinsi); 
        final TextView tvKota = (TextView)dialogToko.findViewById(R.id.ViewTextKota); 
            	
        final ListView LVtoko = (ListView)dialogToko.findViewById(R.id.listViewToko);
        
        TextView buttonYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
        
        tvArea.setText(area);
        // The store list is filled asynchronously; arrToko is replaced when the response arrives,
        // and the item click below reads it by position.
        listTokoFromDatabaseServer(LVtoko,tvArea.getText().toString());
        
        buttonYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();			
			}
		});
        
    	tvPropinsi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Provinces come from the local database for the registered area and are cached in
				// StrPropinsi after the first non-empty result.
				if(StrPropinsi.equalsIgnoreCase("")){
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					StrPropinsi = db.getProvinsi(rm.getArea());
					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				}else{
					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				}
			}
		});
    	
    	tvKota.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The city picker needs a province first; this compares the label with its
				// placeholder text, so it must match the text the layout starts with.
				if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					Toast.makeText(ctx, "Pilih Provinsi Dahulu",Toast.LENGTH_LONG).show();
				}else{
					// Cities are loaded for IdPropinsiPil and cached in StrKota, which is cleared
					// whenever a new province is picked.
					if(StrKota.equalsIgnoreCase("")){
						DatabaseHandler db = new DatabaseHandler(ctx);
						StrKota = db.getKota(IdPropinsiPil);
						showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
					}else{
						showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
					}
				}	
			}
		});
        
        LVtoko.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position,long arg3) {
				// The store dialog closes before the action choice appears; the choice is matched
				// by its resource text, "Manual" or "Scan".
				dialogToko.dismiss();
				
				final String[] cmd = getResources().getStringArray(R.array.manual_scan);
				AlertDialog.Builder build1 = new AlertDialog.Builder(ctx);
				build1.setTitle(R.string.select)
						.setItems(R.array.manual_scan,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										if (cmd[which].equalsIgnoreCase("Manual")) {
											// position indexes arrToko, which must be the same
											// list as the adapter shown in LVtoko.
											ImeiManualDialog(arrToko.get(position).getKode(), arrToko.get(position).getNama());
										} else if(cmd[which].equalsIgnoreCase("Scan")){
											Intent myIntent = new Intent(getApplicationContext(), ScanActivity.class);
											myIntent.putExtra("kodetoko", arrToko.get(position).getKode());
											myIntent.putExtra("namatoko", arrToko.get(position).getNama());
											startActivity(myIntent);
										}
									}
								});
				AlertDialog al1 = build1.create();
				al1.show();	
			}
		});
        
        dialogToko.show();
	}
	
	/**
	 * Fills the list from stores saved in the local database for the registered email, also
	 * setting arrToko so item clicks match the rows.
	 */
	public void listToko(ListView LVtoko) {
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		arrToko = db.getToko(rm.getEmail());
		TokoAdapter adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
		LVtoko.setAdapter(adapterToko);
	}
	
	/**
	 * Shared picker for provinces and cities. Both arrive as a JSON object with a "result" array
	 * of items holding nama and id; the arrays are sized exactly to the result. An empty result
	 * clears the matching cache, a non-empty one caches the raw JSON for later taps.
	 */
	private void showSelectDialogProToko(final int index,final String pil,final String datapro,final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko){
		final ArrayList<String> arrlist = new ArrayList<String>();
		try {
			JSONObject jsonObj1 = new JSONObject(datapro);
			JSONArray d1 = jsonObj1.optJSONArray("result");
			if (pil.equalsIgnoreCase("propinsi")) {
				NmPropinsiArr = new String[d1.length()];
				IdPropinsiArr = new String[d1.length()];
			}
			if (pil.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[d1.length()];
				IdKotaArr = new String[d1.length()];
			}	
			
			if (d1.length() == 0) {
				if (pil.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}
				if (pil.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			} else {
				if (pil.equalsIgnoreCase("propinsi")) {
					StrPropinsi = datapro;
				}
				if (pil.equalsIgnoreCase("kota")) {
					StrKota = datapro;
				}
				for (int i = 0; i < d1.length(); i++) {
					JSONObject c = d1.getJSONObject(i);
					if (pil.equalsIgnoreCase("propinsi")) {
						NmPropinsiArr[i] = c.getString("nama");
						IdPropinsiArr[i] = c.getString("id");					
					}
					if (pil.equalsIgnoreCase("kota")) {
						NmKotaArr[i] = c.getString("nama");
						IdKotaArr[i] = c.getString("id");
					}
					arrlist.add(c.getString("nama"));
				}
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		AlertDialog.Builder build1 = new AlertDialog.Builder(ctx);
		if (pil.equalsIgnoreCase("propinsi")) {
			build1.setTitle(R.string.select).setItems(NmPropinsiArr,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Choosing a province resets the city label and cached city list,
							// since the cities belong to the previous province.
							tvPropinsi.setText(NmPropinsiArr[which]);
							IdPropinsiPil = IdPropinsiArr[which];
							tvKota.setText("Pilih");
							IdKotaPil = "";
							StrKota = "";
						}
					});
		}
		if (pil.equalsIgnoreCase("kota")) {
			build1.setTitle(R.string.select).setItems(NmKotaArr,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvKota.setText(NmKotaArr[which]);
							IdKotaPil = IdKotaArr[which];
							// After a city is picked, stores are requested with an empty area,
							// which asks for the stores of the chosen province and city.
							listTokoFromDatabaseServer(LVtoko,"");
						}
					});
		}
		AlertDialog al1 = build1.create();
		al1.show();
	}
	
	/**
	 * Requests stores on a background thread. An empty area selects one of two endpoints, any
	 * other area the other. Every request also sends the picked city and province ids and the
	 * store type "all". On success the list is parsed into arrToko and shown; if parsing gives
	 * null, the previous list and arrToko stay.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko,final String area){
		final ProgressDialog ringProgressDialog = new ProgressDialog(ctx);
		ringProgressDialog.setMessage("Proses Cari Toko...");
		ringProgressDialog.setCancelable(false);
		ringProgressDialog.show();
		
		final Handler handler = new Handler(); 
		new Thread(new Runnable() { 
            @Override
            public void run() { 
                try {
    				HttpClient wr = new HttpClient(area.equalsIgnoreCase("")
    						? "https://sales-api.example:9999/Apirs/getTokoList" : "https://sales-api.example:9999/Apirs/getTokoListNew");
    				wr.connectForMultipart(ctx);
    				wr.addFormPart("area", area);
    				wr.addFormPart("kota", IdKotaPil);
    				wr.addFormPart("provinsi", IdPropinsiPil);
					wr.addFormPart("jenistoko", "all");
					wr.finishMultipart();
					// Written to the same data field that listSales and mulaiHapus use.
					data = wr.getResponse().toString();
    			} catch (Exception e) {
    				data = "";
    			}
  
                // Get the result back to the UI thread via the handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	// hide the progressDialog after done
                    	ringProgressDialog.dismiss();
                    	if(data.equalsIgnoreCase("")){
    						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    					}else{
							JsonObjectParse jsonOP = new JsonObjectParse();
							arrToko = jsonOP.retriveTokoList(data);
							if(arrToko != null){
								TokoAdapter adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
								LVtoko.setAdapter(adapterToko);
							}
						}
                    }
                });
            } 
        }).start();
	}
	
	// Logs long text in chunks of 2000 characters
	public static void d(String tag, String str) {
		// Loops once per 2000-character piece. For example a 4500-character string logs [0,2000),
		// [2000,4000) and [4000,4500); the last end is clamped to the string length.
		int chunk = 0;
		while (chunk <= str.length() / 2000) {
			int start = chunk * 2000;
			chunk++;
			int end = chunk * 2000;
			if (end > str.length()) {
				end = str.length();
			}
			Log.d(tag, str.substring(start, end));
		}
	}
	
	/**
	 * Loads the grouped report for the padded month, the year and the registered store's code. An
	 * empty response shows a connection error, "nodata" clears the group list and shows a zero
	 * total, and anything else is passed as the raw string to the group adapter. The response is
	 * also kept in datagroup, which back navigation later rebuilds the list from.
	 */
	public void listSalesGroup() {
		// Pads a single-digit month, e.g. "3" becomes "03"; the status buttons also rely on this
		// padded value.
		if(bulan.length() == 1){
			bulans = "0"+bulan;
		}else{
			bulans = bulan;
		}
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterTokoModel rm = db.getRegisterTokoItem();
		
		final ProgressDialog ringProgressDialog = new ProgressDialog(ctx);
		ringProgressDialog.setMessage("Proses Cari Penjualan...");
		ringProgressDialog.setCancelable(false);
		ringProgressDialog.show();
		
		final Handler handler = new Handler(); 
		new Thread(new Runnable() { 
            @Override
            public void run() { 
                try {
    				HttpClient wr = new HttpClient("https://sales-api.example:9999/Apirs/getSalesTokoRegisterReportGroup");
    				wr.connectForMultipart(ctx);
					wr.addFormPart("bulan", bulans);
					wr.addFormPart("tahun", tahun);
					wr.addFormPart("kodetoko", rm.getKode());
					wr.finishMultipart();
					datagroup = wr.getResponse().toString();
    			} catch (Exception e) {
    				datagroup = "";
    			}
  
                // Get the result back to the UI thread via the handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	// hide the progressDialog after done
                    	ringProgressDialog.dismiss();
                    	if(datagroup.equalsIgnoreCase("")){
    						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    					}else if(datagroup.equalsIgnoreCase("nodata")){
    						Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
    						LVSalesGroup.setAdapter(null);
    						totalSales.setText("Total\n\n0");
    					}else{
    						SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
    						LVSalesGroup.setAdapter(adapterSales);
    					}
                    }
                });
            } 
        }).start();
	}
	
	/**
	 * Runs on first display and on every return to this screen: it resets the member filter to
	 * "Semua Tim", shows the group view with its column headers, re-enables the month picker and
	 * reloads the group report. Any detail list open before leaving is therefore replaced by the
	 * group view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IdSpvPromotorPil = "Semua Tim";
		tvSpvPro.setText("Semua Tim");
		
		lyDetail.setVisibility(View.GONE);
		lyGroup.setVisibility(View.VISIBLE);
		lyFilter.setVisibility(View.GONE);
		
		bolMonth = true;
		tvMonth.setAlpha(1);
		
		kolom1.setText("Toko");
		kolom2.setText("Nama Sales");
		kolom3.setText("Total Unit");
		kolom4.setText("Poin");
		
		listSalesGroup();
	}
	
	// Month/year picker: hides the day spinner of the date picker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
        // DatePicker months are 0-based, so bulan - 1 is passed; the day is fixed at 1 because
        // only month and year matter.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
        try {
            // Looks for a field named "mDatePicker" declared on the dialog's own class, then a
            // "mDaySpinner" field on that picker's class, and hides it. Any failure is swallowed,
            // so the dialog still works and simply shows the day field.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
        }
        return dpd;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated; returning true still lets the menu be shown, which keeps
		// the Home item handled below working.
		getMenuInflater();
		return true;
	}

	/**
	 * Home follows the same three steps as onBackPressed: from the detail view back to the group
	 * view; from an SPV group back to the main group; otherwise the activity finishes. The call to
	 * super runs for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (lyDetail.getVisibility() == View.VISIBLE) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				lyFilter.setVisibility(View.GONE);
				totalSales.setText("");
				if(openSpvReport){
					// In SPV mode the detail view returns to the SPV group data in datagroup2 and
					// leaves openSpvReport set.
					SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup2);
					LVSalesGroup.setAdapter(adapterSales);
				}else{
					bolMonth = true;
					tvMonth.setAlpha(1);
					SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
					LVSalesGroup.setAdapter(adapterSales);
				}
			}else{
				if(openSpvReport){
					totalSales.setText("");
					// Leaving the SPV group restores the SPV column titles, clears openSpvReport
					// and rebuilds the list from the main datagroup response.
					kolom1.setText("SPV");
					kolom2.setText("Sales SPV");
					kolom3.setText("Sales PRO");
					bolMonth = true;
					tvMonth.setAlpha(1);
					openSpvReport = false;
					SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
					LVSalesGroup.setAdapter(adapterSales);
				}else{
					finish();
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Roles other than SPV, ASM and RSM go straight to scanning at today's scheduled store; those
	 * three roles choose a store through TokoDialog for their area instead.
	 */
	private void goscan() {
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		if(!rm.getJabatan().equalsIgnoreCase("SPV") && !rm.getJabatan().equalsIgnoreCase("ASM") && !rm.getJabatan().equalsIgnoreCase("RSM")){
			Date curDate = new Date();
			SimpleDateFormat DateFor = new SimpleDateFormat("dd");
			SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
			String monthStrq = monthFormat.format(curDate);
			String yearStrq = yearFormat.format(curDate);
			String dateStrq = DateFor.format(curDate);
			if(dateStrq.length() < 2){
				dateStrq = "0"+dateStrq;
			}
			// Today's schedule is looked up in the local database by day, month and year. An empty
			// result means no schedule; otherwise the value is split on ";" with the store name at
			// index 0 and the store code at index 1.
			String data = db.getJadwal(dateStrq, monthStrq, yearStrq);
			if(data.equalsIgnoreCase("")){
				
				AlertDialog alertDialog = new AlertDialog.Builder(SalesTokoRegisterReportActivity.this).create();
				// Setting Dialog Title
				alertDialog.setTitle("Peringatan");
				// Setting Dialog Message
				alertDialog.setMessage("Anda Belum Mendapatkan Jadwal, Silahkan Hubungi SPV atau ASM Kalian");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}else{
				String[] xsplitid = data.split(";");
				Intent myIntent = new Intent(getApplicationContext(), ScanActivity.class);
				myIntent.putExtra("kodetoko", xsplitid[1]);
				myIntent.putExtra("namatoko", xsplitid[0]);
				startActivity(myIntent);
			}
		}else{
			TokoDialog(rm.getArea());
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same three-step back navigation as the Home button: detail to group, SPV group to main
		// group, else finish.
		if (lyDetail.getVisibility() == View.VISIBLE) {
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			lyFilter.setVisibility(View.GONE);
			if(openSpvReport){
				totalSales.setText("");
				// The total is cleared here only in SPV mode; in the main mode the previous total
				// stays.
				SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup2);
				LVSalesGroup.setAdapter(adapterSales);
			}else{
				bolMonth = true;
				tvMonth.setAlpha(1);
				SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
				LVSalesGroup.setAdapter(adapterSales);
			}
		}else{
			if(openSpvReport){
				totalSales.setText("");
				kolom1.setText("SPV");
				kolom2.setText("Sales SPV");
				kolom3.setText("Sales PRO");
				bolMonth = true;
				tvMonth.setAlpha(1);
				openSpvReport = false;
				SalesTokoRegisterReportGroupAdapter adapterSales = new SalesTokoRegisterReportGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
				LVSalesGroup.setAdapter(adapterSales);
			}else{
				finish();
			}
		}
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_sales_toko_report;
	}
	
	/**
	 * Shows the help layout with only a Close button; the Yes button is hidden.
	 */
	private void helpDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help);
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setVisibility(View.GONE);
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.close);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Deletes the given photo file after confirmation, but only if the file exists.
	 */
	private void hapusFotoDialog(final File fotopath) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		TextView tv = (TextView) dialog.findViewById(R.id.textInfo);
		tv.setText("Apakah anda yakin ingin hapus foto ini ?");
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		buttonYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fotopath.exists()){
		    	  fotopath.delete();
		        }
				dialog.dismiss();
			}
		});
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Local variant of the delete dialog: it removes the row with this code from the local
	 * database, then reloads the detail list from the server.
	 */
	private void hapusScanDialog(final String xkode) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		TextView tv = (TextView) dialog.findViewById(R.id.textInfo);
		tv.setText("Apakah anda yakin ingin hapus hasil scan ini ?");
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		buttonYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(ctx);
				db.deleteSales(xkode);
				listSales();
				dialog.dismiss();
			}
		});
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Loads the detail report for the padded month and year. On success it parses the rows into
	 * arrSales, caches the raw text in xmdata for the status buttons, and shows every row (status
	 * argument "") with the total taken from arrSales. "nodata" clears the list and shows a zero
	 * total; an empty response, including any exception, shows a connection error.
	 */
	public void listSales() {
		if(bulan.length() == 1){
			bulans = "0"+bulan;
		}else{
			bulans = bulan;
		}
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		// The store code and area sent below come from this registered store row, read on the UI
		// thread before the thread starts.
		final RegisterTokoModel rm = db.getRegisterTokoItem();
		
		final ProgressDialog ringProgressDialog = new ProgressDialog(ctx);
		ringProgressDialog.setMessage("Proses Cari Penjualan...");
		ringProgressDialog.setCancelable(false);
		ringProgressDialog.show();
		
		final Handler handler = new Handler(); 
		new Thread(new Runnable() { 
            @Override
            public void run() { 
                try {
    				HttpClient wr = new HttpClient("https://sales-api.example:9999/Apirs/getSalesTokoRegisterReportDetail");
    				wr.connectForMultipart(ctx);
					wr.addFormPart("bulan", bulans);
					wr.addFormPart("tahun", tahun);
					// idcreated is a picked team member, "Penjualan Saya" as the user's own code. A
					// "Semua" group keeps the static xkode, the seller of the opened row, which is
					// set outside this method. The store code and area come from the registered
					// store row.
					wr.addFormPart("idcreated", IdSpvPromotorPil.startsWith("Semua") ? xkode
							: IdSpvPromotorPil.equalsIgnoreCase("Penjualan Saya") ? registerModel.getKode() : IdSpvPromotorPil);
					wr.addFormPart("kodetoko", rm.getKode());
					wr.addFormPart("area", rm.getArea());
					wr.finishMultipart();
					data = wr.getResponse().toString();
					
    			} catch (Exception e) {
    				data = "";
    			}
  
                // Get the result back to the UI thread via the handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	// hide the progressDialog after done
                    	ringProgressDialog.dismiss();
                    	if(data.equalsIgnoreCase("")){
    						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    					}else if(data.equalsIgnoreCase("nodata")){
    						Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
    						LVSales.setAdapter(null);
    						totalSales.setText("Total\n\n0");
    					}else{
							JsonObjectParse jsonOP = new JsonObjectParse();
							arrSales = jsonOP.retriveSales(data);
							// Must be set whenever a new detail list is shown, because the status
							// buttons filter this cached text, not the adapter.
							xmdata = data;
							
							ArrayList<JSONObject> mylist = jsonOP.retriveSalesArray(data,"");
							// The total counts every row of the response, so it matches the list
							// only until a status button or the text filter narrows it.
							totalSales.setText("Total\n\n"+String.valueOf(arrSales.size()));
							adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, mylist, bulans, tahun);
							if(adapterSales != null){
								LVSales.setAdapter(adapterSales);
							}
						}
                    }
                });
            } 
        }).start();
	}
}

/*
 * Lists one month's road-show schedule for a chosen team member, lets the user pick a store
 * through a dialog, and offers details, edit and delete actions on each schedule row. Picking a
 * member first fetches the team list with GetNilai and shows it through showSelectDialogPro; the
 * choice then triggers getJadwal or getJadwalASM. Each network call posts a multipart form on a
 * background thread, and a Handler runs the result on the UI thread. The static field data carries
 * the latest response between the store and schedule loaders and the store filter buttons. The raw
 * JSON of each picker list is cached in the Str* fields, so a second tap reuses it without a new
 * request.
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
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.JadwalListRSAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps its selections as plain fields. The Id*Pil fields hold the chosen ids, the
 * Str* fields hold the raw JSON cached for the pickers, and bulan and tahun hold the month being
 * viewed. Several views and lists are static, so they always point at the views of the most
 * recently created instance.
 */
public class JadwalRoadShowActivity extends BaseActivity{
	
	private Context ctx;
	public static final String TAG = "com.ralsadex.rsapps.JadwalRoadShowActivity";
	private Button addJadwal,btJadwal,btSave;
	/**
	 * The name and id arrays are parallel: index i of a name array labels the entry whose id sits
	 * at index i of the matching id array. The picker dialogs rebuild them from each JSON "result"
	 * array.
	 */
	private String[] arrBulan,NmPropinsiArr,IdPropinsiArr,NmSpvPromotorArr,IdSpvPromotorArr,
	NmSpvPromotorArr2,IdSpvPromotorArr2,NmKotaArr,IdKotaArr,AreaKotaArr;
	private EditText edAlamat,find;
	public static TextView textMonth,tvArea,tvSpvPromotor,tvSpvPromotor2,edEvent;
	/**
	 * An empty Str* cache means the list has not been loaded yet, or it came back empty, so the
	 * next tap fetches it again. IdSpvPromotorPil keeps "Pilih" until a member is chosen.
	 * IdSpvPromotorPil2 is "" while no promotor is chosen.
	 */
	private String StrSpvPromotor = "",StrSpvPromotor2 = "",IdSpvPromotorPil="Pilih",IdSpvPromotorPil2="",
	StrKota = "",StrPropinsi = "",bulan,tahun,IdPropinsiPil="",IdKotaPil="",
	AreaKotaPil="",bulans,lookupKind="",idPilToko = "",tglmasuk="",tgljadwal = "";
	/**
	 * Holds the delete response. "" marks a failed request, and the UI runnable in deleteJadwal
	 * compares it with "ok" and "jadwalberjalan".
	 */
	private String dataz;
	private RelativeLayout actJadwalInput;
	public static LinearLayout tv3,layJadwal;
	private LinearLayout laysv,topHead;
	private TextView tvHd1,tvHd2,tvHd3;
	private ProgressBar proSpvPromotor,proSpvPromotor2;
	private ArrayList<JadwalModel> arram;
	private JadwalListRSAdapter adapter;
	private TokoAdapter adapterToko;
	private ScrollView sv;
	public static ListView LVjadwal;
	/**
	 * data is the body of the most recent store or schedule response, or "" when the request
	 * threw. The store filter buttons reparse it later without sending a new request.
	 */
	public static String data,datax;
	private GetNilai gTN;
	private GetNilai2 gTX;
	/**
	 * Holds the parsed schedule rows of the last successful load. It is set to null when the
	 * server answers "nodata".
	 */
	public static ArrayList<JadwalListModel> arrJadwal;
	private ArrayList<TokoModel> arrToko;
	private Dialog dialogToko;
	public static boolean reload1;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		textMonth = (TextView) findViewById(R.id.textMonth);
		tv3 = (LinearLayout) findViewById(R.id.tv3);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		tvSpvPromotor2 = (TextView) findViewById(R.id.textSpvPromotor2);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		proSpvPromotor2 = (ProgressBar) findViewById(R.id.proSpvPromotor2);
		LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
		addJadwal = (Button) findViewById(R.id.addJadwal);
		topHead = (LinearLayout) findViewById(R.id.topHead);
		btJadwal = (Button) findViewById(R.id.buttonAllJadwal);
		tvHd1 = (TextView) findViewById(R.id.nmHead1);tvHd2 = (TextView) findViewById(R.id.nmHead2);tvHd3 = (TextView) findViewById(R.id.nmHead3);
		layJadwal = (LinearLayout) findViewById(R.id.listJadwal);
		edEvent = (TextView) findViewById(R.id.editEvent);
		edAlamat = (EditText) findViewById(R.id.editAlamat);
		find = (EditText) findViewById(R.id.find);
		tvArea = (TextView) findViewById(R.id.textArea);
		
		// The variable names are swapped: month is parsed with the "yyyy" pattern, so it holds the
		// year, and month2 holds the month from 1 to 12. bulan keeps no leading zero (March gives
		// "3"), and getJadwal pads it into bulans.
		Date date = new Date();
		SimpleDateFormat sdfx = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		int month = Integer.parseInt(sdfx.format(date));
		int month2 = Integer.parseInt(sdf.format(date));
		bulan = String.valueOf(month2);
		tahun = String.valueOf(month);
		
		arrBulan = new String[12];
		arrBulan[0] = "Januari"; arrBulan[1] = "Februari"; arrBulan[2] = "Maret"; arrBulan[3] = "April";
		arrBulan[4] = "Mei"; arrBulan[5] = "Juni"; arrBulan[6] = "Juli"; arrBulan[7] = "Agustus";
		arrBulan[8] = "September"; arrBulan[9] = "Oktober"; arrBulan[10] = "November"; arrBulan[11] = "Desember";
		// arrBulan is indexed from 0, so the 1-based month needs minus one: month2 = 3 shows
		// arrBulan[2] followed by the year.
		textMonth.setText(arrBulan[month2-1]+" "+ String.valueOf(month));
				
		textMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The month picker hides its day spinner. Its listener stores the new month and
				// year and reloads the schedule.
				createDialogWithoutDateField().show();
			}
		});
		
		find.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// adapter stays null until the first schedule load. After that, typing filters the
				// visible rows, and later position lookups use those filtered rows.
				if (adapter != null) {
					adapter.getFilter().filter(s);
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
    	tvSpvPromotor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// An empty cache sends a network lookup. Otherwise the cached JSON is shown again
            	// at once, so the list is fetched only once per activity unless it came back
            	// empty.
            	if (StrSpvPromotor.equalsIgnoreCase("")) {
            		proSpvPromotor.setVisibility(View.VISIBLE);
            		// lookupKind is set before execute because onPreExecute runs before
            		// doInBackground and reads it to decide which view to disable.
            		lookupKind = "spvpromotor";
            		String[] params = {"spvpromotor"};  
            		gTN = new GetNilai();
            		gTN.execute(params);
				}else {
					showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
				}
            }
        });
    	
    	// The promotor lookup sends IdSpvPromotorPil as the supervisor code, so it lists the
    	// promotors under whichever member was chosen in the first picker.
    	tvSpvPromotor2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (StrSpvPromotor2.equalsIgnoreCase("")) {
            		proSpvPromotor2.setVisibility(View.VISIBLE);
            		lookupKind = "promotor";
            		String[] params = {"promotor"};  
            		gTN = new GetNilai();
            		gTN.execute(params);
				}else {
					showSelectDialogPro(0,"promotor",StrSpvPromotor2);
				}
            }
        });
		
		LVjadwal.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                int position, long id) {  

            	// A final copy of the position is kept because the dialog listener below is an
            	// inner class and reads it later.
            	final int poss = position;
            	DatabaseHandler db = new DatabaseHandler(ctx);
            	RegisterModel rm = db.getRegisterItem();
				// No menu is shown for rows whose user code equals the logged-in user's code. No
				// menu is shown at all when the logged-in role is "PRO".
				if (rm.getKode().equalsIgnoreCase(adapter.getItem(poss).getKodeusers()) || rm.getJabatan().equalsIgnoreCase("PRO")) {
					
				}else {
					// cmd is read from the same array resource the dialog displays, so which
					// indexes the tapped label. The branches match on text, so reordering the
					// array does not change behaviour.
					final String[] cmd = getResources().getStringArray(R.array.details);
	            	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	            	builder.setTitle(R.string.select)
	            	       .setItems(R.array.details, new DialogInterface.OnClickListener() {
	            	           public void onClick(DialogInterface dialog, int which) {
	            	               if (cmd[which].equalsIgnoreCase("Details")) {
	            	            	    Intent intent = new Intent(getApplicationContext(), ViewJadwalRoadShowActivity.class);
	            	                	// The row is taken from the adapter, that is from the
	            	                	// filtered list, together with the response, month and
	            	                	// year of the last load. The month is zero-padded as
	            	                	// bulans.
	            	                	intent.putExtra("arrJadwal", adapter.getItem(poss));
	            	                	intent.putExtra("data", data);
	            	                	intent.putExtra("bulan", bulans);
	            	                	intent.putExtra("tahun", tahun);
	            	                	startActivity(intent);
	            	               }else if (cmd[which].equalsIgnoreCase("Edit")) {
	            	            	   Intent intent = new Intent(getApplicationContext(), EditJadwalRoadShowActivity.class);
		            	                intent.putExtra("arrJadwal", adapter.getItem(poss));
		            	                intent.putExtra("data", data);
		            	                intent.putExtra("bulan", bulans);
		            	                intent.putExtra("tahun", tahun);
		            	                startActivity(intent);
								   }else if (cmd[which].equalsIgnoreCase("Hapus Jadwal")) {
									   deleteDialog(poss);
								   }
	            	           }
	            	    });
	            	builder.create().show();
				}
            }  
        });  
		
		addJadwal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new schedule needs a concrete member. The label still reading "Pilih" (nothing
				// chosen) or "Jadwal Saya" blocks the input screen.
				if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", 1).show();
				}else if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")) {
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", 1).show();
				}else {
					Intent intent = new Intent(getApplicationContext(), InputJadwalRoadShowActivity.class);
	            	intent.putExtra("kodeuser", IdSpvPromotorPil);
	            	intent.putExtra("namauser", tvSpvPromotor.getText().toString());
	            	startActivity(intent);
				}
			}
		});
		
		tvArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing an area only changes the label. The text is sent as the "area" form
				// field on the next schedule load, and no reload starts here.
				final String[] cmd = getResources().getStringArray(R.array.area);
            	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            	builder.setTitle(R.string.select)
            	       .setItems(R.array.area, new DialogInterface.OnClickListener() {
            	           public void onClick(DialogInterface dialog, int which) {
            	        	   tvArea.setText(cmd[which]);
            	           }
            	    });
            	builder.create().show();
			}
		});
		
		edEvent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A store can only be chosen after a member is selected, because the store request
				// sends the selected member's code.
				if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
					Toast.makeText(ctx, "Pilih SPV/Promotor/Crew Terlebih Dahulu", 1).show();
				}else {
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					// An "SPV" user goes straight to the store list for their own area. Other
					// roles get a choice between typing a name and picking from the list, but only
					// while no promotor is chosen.
					if (rm.getJabatan().equalsIgnoreCase("SPV")) {
						TokoDialog(rm.getArea());
					}else {
						if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
							final String[] cmd = getResources().getStringArray(R.array.jadwal_toko);
			            	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			            	builder.setTitle(R.string.select)
			            	       .setItems(R.array.jadwal_toko, new DialogInterface.OnClickListener() {
			            	           public void onClick(DialogInterface dialog, int which) {
			            	        	   // The menu entries are matched by text. The manual-name
			            	        	   // path first shows an explanatory alert, and the input
			            	        	   // dialog opens only from its OK button.
			            	        	   if (cmd[which].equalsIgnoreCase("Masukan Nama Toko")) {
											   AlertDialog.Builder alertDialogBuilderr = new AlertDialog.Builder(ctx);
											   alertDialogBuilderr.setMessage("Masukan Nama Toko Digunakan Jika Nama Toko Tidak Ada Di List Toko Kemudian SPV atau PROMOTOR Harus Memasukan Data Toko Ini");
											   alertDialogBuilderr.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												   @Override
												   public void onClick(DialogInterface dialog, int id) {
													   eventDialog();
												   }
											   });
											   AlertDialog alertDialog = alertDialogBuilderr.create();
											   alertDialog.show();
			            	        	   }else {
			            	        		   DatabaseHandler db = new DatabaseHandler(ctx);
			            	        		   RegisterModel rm = db.getRegisterItem();
			            	        		   TokoDialog(rm.getArea());
			            	        	   }
			            	           }
			            	    });
			            	builder.create().show();
						}else {
	            			TokoDialog(rm.getArea());
						}
					}
				}
			}
		});
	}
	
	/**
	 * Builds a full-screen store picker. An area of "TRI" or a role of "RSM" shows the province
	 * and city selectors, and stores load only after a city is picked. Every other user loads the
	 * store list at once, filtered by their area and code. Tapping a store fills the event and
	 * address fields, stores its code in idPilToko, closes the dialog and reloads schedules.
	 */
	public void TokoDialog(String areax){
   		dialogToko = new Dialog(ctx);
    	dialogToko.setCancelable(false);
   		// Window features must be requested before setContentView, so the no-title request comes
   		// first.
   		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
   		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
   		dialogToko.setContentView(R.layout.dialog_choose_toko);
   		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(0));
   		
   		final DatabaseHandler db = new DatabaseHandler(this);
		final RegisterModel rm = db.getRegisterItem();
   		
   		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogToko.getWindow();
        lp.copyFrom(window.getAttributes());
        // Sizes the dialog to 95% of the display in each direction. On a 1080 × 1920 screen this
        // gives 1026 × 1824 px.
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
        lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.95);
        window.setAttributes(lp);
        LinearLayout lay2 = (LinearLayout) dialogToko.findViewById(R.id.lay2);
   		TextView textViewArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
   		final TextView ViewTextPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
   		final TextView ViewTextKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
   		final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
   		TextView buttonYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
   		TextView buttonAllVerif = (TextView) dialogToko.findViewById(R.id.buttonAllVerif);
   		TextView buttonVerif = (TextView) dialogToko.findViewById(R.id.buttonVerif);
   		TextView buttonNoverif = (TextView) dialogToko.findViewById(R.id.buttonNoverif);
   		EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);
   		
   		lay2.setVisibility(View.VISIBLE);
   		dialogToko.show();
   		
   		edFilter.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering uses the adapter of the list currently shown, which the loaders and
				// the filter buttons replace.
				if (adapterToko != null) {
					adapterToko.getFilter().filter(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
   		
   		textViewArea.setText(areax);
   		// The area check comes before the role check, so an "RSM" user whose area is "TRI" takes
   		// the server-backed province path.
   		if (rm.getArea().equalsIgnoreCase("TRI")) {
   			textViewArea.setVisibility(View.GONE);
   			ViewTextPropinsi.setVisibility(View.VISIBLE);
   			ViewTextKota.setVisibility(View.VISIBLE);
		}else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
			textViewArea.setVisibility(View.GONE);
   			ViewTextPropinsi.setVisibility(View.VISIBLE);
   			ViewTextKota.setVisibility(View.VISIBLE);
		}else {
			listTokoFromDatabaseServer(LVtoko,textViewArea.getText().toString(),
					rm.getKode());
		}

   		
   		// For an "SPV" user, or once a promotor is chosen, only the verified-stores button stays
   		// visible. This matches listTokoFromDatabaseServer, which parses only verified stores in
   		// those cases.
   		if (rm.getJabatan().equalsIgnoreCase("SPV")) {
   			buttonAllVerif.setVisibility(View.GONE);
			buttonNoverif.setVisibility(View.GONE);
		}else {
			if (!tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
				buttonAllVerif.setVisibility(View.GONE);
				buttonNoverif.setVisibility(View.GONE);
			}
		}
   		
   		buttonAllVerif.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three filter buttons reparse the last response held in data instead of
				// sending a new request. retriveTokoList keeps every store, and
				// retriveTokoListVerif keeps verified stores when given true and the others when
				// given false.
				if (data != null && !data.equalsIgnoreCase("")) {
					JsonObjectParse p = new JsonObjectParse();
					arrToko = p.retriveTokoList(data);
					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,
								R.layout.item_toko_retail, arrToko);
						if (adapterToko != null){
							LVtoko.setAdapter(adapterToko);
						}
					}
				}
			}
		});
   		
   		buttonVerif.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (data != null && !data.equalsIgnoreCase("")) {
					JsonObjectParse p = new JsonObjectParse();
					arrToko = p.retriveTokoListVerif(data,true);
					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,
								R.layout.item_toko_retail, arrToko);
						if (adapterToko != null){
							LVtoko.setAdapter(adapterToko);
						}
					}
				}
			}
		});
   		
   		buttonNoverif.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (data != null && !data.equalsIgnoreCase("")) {
					JsonObjectParse p = new JsonObjectParse();
					arrToko = p.retriveTokoListVerif(data,false);
					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,
								R.layout.item_toko_retail, arrToko);
						if (adapterToko != null){
							LVtoko.setAdapter(adapterToko);
						}
					}
				}
			}
		});

   		buttonYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});

   		// The province source depends on the user. "TRI" fetches the list from the server on every
   		// tap through GetNilai2. "RSM" reads all provinces from the local database. Everyone else
   		// reads only their own area's provinces.
   		ViewTextPropinsi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (rm.getArea().equalsIgnoreCase("TRI")) {
						String[] params = {"propinsi"};
						gTX = new GetNilai2(ViewTextPropinsi,ViewTextKota, LVtoko);
						gTX.execute(params);
				}else if (rm.getJabatan().equalsIgnoreCase("RSM")){
					if (StrPropinsi.equalsIgnoreCase("")) {
						// StrPropinsi is an activity field, so the list read here is reused by
						// later store dialogs as long as it was not empty.
						StrPropinsi = db.getProvinsi("all");
					}
					showSelectDialogProToko(0, "propinsi", StrPropinsi, ViewTextPropinsi, ViewTextKota, LVtoko);
				}else {
					if (StrPropinsi.equalsIgnoreCase("")) {
						StrPropinsi = db.getProvinsi(rm.getArea());
						showSelectDialogProToko(0, "propinsi", StrPropinsi, ViewTextPropinsi, ViewTextKota, LVtoko);
					}else {
						showSelectDialogProToko(0, "propinsi", StrPropinsi, ViewTextPropinsi, ViewTextKota, LVtoko);
					}
				}

			}
		});
   		
   		ViewTextKota.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cities come from the local database for the chosen IdPropinsiPil. "TRI" re-reads
				// them on every tap. Other users must pick a province first, then reuse StrKota,
				// which a new province choice clears.
				if (rm.getArea().equalsIgnoreCase("TRI")) {
					DatabaseHandler db = new DatabaseHandler(ctx);
					StrKota = db.getKota(IdPropinsiPil);
					showSelectDialogProToko(0, "kota", StrKota, ViewTextPropinsi, ViewTextKota, LVtoko);
				}else {
					if (ViewTextPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")) {
						Toast.makeText(ctx, "Pilih Provinsi Dahulu", 1).show();
					}else {
						if (StrKota.equalsIgnoreCase("")) {
							DatabaseHandler db = new DatabaseHandler(ctx);
							StrKota = db.getKota(IdPropinsiPil);
							showSelectDialogProToko(0, "kota", StrKota, ViewTextPropinsi, ViewTextKota, LVtoko);
						}else {
							showSelectDialogProToko(0, "kota", StrKota, ViewTextPropinsi, ViewTextKota, LVtoko);
						}
					}
				}
			}
		});
   		
		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

		    @Override  
		    public void onItemClick(AdapterView<?> parent, View view,  
		        int position, long id) {  
		    	
		    	// The adapter is read from the ListView itself, so a filtered position maps to the
		    	// right TokoModel.
		    	int poss = position;
		    	TokoAdapter adapter = (TokoAdapter) parent.getAdapter();
		    	TokoModel data = adapter.getItem(poss);
		    	edEvent.setText(data.getNama());
		    	edAlamat.setText(data.getAlamat());
		    	idPilToko = data.getKode();
		    	dialogToko.dismiss();
		    	// Choosing a store reloads schedules at once, so the list reflects the store just
		    	// picked.
		    	getJadwal();
		    }  
		});
	}
	
	/**
	 * Parses a {"result":[{"nama","id"}]} string into the province or city arrays and shows them
	 * as a picker. The raw string is cached only when the array is non-empty, so an empty answer
	 * is fetched again on the next tap.
	 */
	private void showSelectDialogProToko(int posi,String types, String str, TextView ViewTextPropinsi,TextView ViewTextKota,ListView LVtoko){
		ArrayList<String> liste = new ArrayList<String>();
		JSONObject jsonResponse;
		try {
			/******Creates a new JSONObject with name/value mappings from the JSON string.*****************/
			jsonResponse = new JSONObject(str);
			/*****Returns the value mapped by name if it exists and is a JSONArray.***/
			/*******  Returns null otherwise.  *******/
			JSONArray jsonMainNode = jsonResponse.optJSONArray("result");

			if (types.equalsIgnoreCase("propinsi")) {
				// Both arrays are reallocated on every call, sized to the new result. A list with
				// three provinces gives two arrays of length 3, filled by index below.
				NmPropinsiArr = new String[jsonMainNode.length()];
				IdPropinsiArr = new String[jsonMainNode.length()];
			}

			if (types.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[jsonMainNode.length()];
				IdKotaArr = new String[jsonMainNode.length()];
			}

			/*********** Process each JSON Node ************/

			if (jsonMainNode.length() != 0) {

				if (types.equalsIgnoreCase("propinsi")) {
					StrPropinsi = str;
				}

				if (types.equalsIgnoreCase("kota")) {
					StrKota = str;
				}



				int lengthJsonArr = jsonMainNode.length();
				for(int i=0; i < lengthJsonArr; i++) {
					/****** Get Object for each JSON node.***********/
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

					/******* Fetch node values **********/

					if (types.equalsIgnoreCase("propinsi")) {
						NmPropinsiArr[i] = jsonChildNode.getString("nama");
						IdPropinsiArr[i] = jsonChildNode.getString("id");
					}

					if (types.equalsIgnoreCase("kota")) {
						NmKotaArr[i] = jsonChildNode.getString("nama");
						IdKotaArr[i] = jsonChildNode.getString("id");
					}

					liste.add(jsonChildNode.getString("nama"));
				}
			}else {

				if (types.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}

				if (types.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}

		} catch (JSONException e) {e.printStackTrace();}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (types.equalsIgnoreCase("propinsi")) {
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// A new province invalidates the city: the label goes back to "Pilih", and
					// IdKotaPil and StrKota are cleared so the next city tap rebuilds its list for
					// this province.
					ViewTextPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					ViewTextKota.setText("Pilih");
					IdKotaPil = "";
					StrKota = "";
				}
			});
		}

		if (types.equalsIgnoreCase("kota")) {
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ViewTextKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					// Picking a city starts the store search for the chosen province and city.
					listTokoFromDatabaseServerRsm(LVtoko,"");
				}
			});
		}

		builder.create().show();
	}
	
	/**
	 * Shows a blocking progress dialog. A background thread then posts the chosen city and
	 * province with jenistoko "all". The response body goes into data, or "" if anything throws.
	 * The result handler dismisses the dialog and, unless data is empty, fills the list with every
	 * store parsed from it.
	 */
	private void listTokoFromDatabaseServerRsm(final ListView LVtoko,final String kodeusers) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// The Handler is created on the calling UI thread, so the posted runnable runs there and
		// can touch views, while the request runs off it.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
		    @Override
		    public void run() {
		        progressDialog.dismiss();
		        if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else {

					JsonObjectParse p = new JsonObjectParse();
						arrToko = p.retriveTokoList(data);

					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,
								R.layout.item_toko_retail, arrToko);
						if (adapterToko != null){
							LVtoko.setAdapter(adapterToko);
						}
					}
				}
		    }
		};
		Thread thread = new Thread(new Runnable() {
		    @Override
		    public void run() {
		        try
		        {
		        	HttpClient client = new HttpClient(
							"https://api.example:9999/Apirs/getTokoList");
					client.connectForMultipart(ctx);
					
					client.addFormPart("kota", IdKotaPil);
					client.addFormPart("provinsi", IdPropinsiPil);
					
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();
					// data is written on the worker thread and read by handlerRunnable only after
					// handler.post, so the runnable sees this response.
					data = client.getResponse().toString();
		        }
		        catch (Exception e)
		        {
		        	data = "";
		        }

		        handler.post(handlerRunnable);
		    }
		});
		thread.start();
	}
	
	/**
	 * Same thread-and-handler pattern, sending the area, the member's code as kodespv, the user
	 * code as idcreated, and the bulans and tahun values from the last schedule load. When the
	 * result comes back it keeps only verified stores for an "SPV" user or when a promotor is
	 * chosen, and all stores otherwise.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko,final String area,final String kodeusers) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
		    @Override
		    public void run() {
		        progressDialog.dismiss();
		        if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else {
					JsonObjectParse p = new JsonObjectParse();
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					if (rm.getJabatan().equalsIgnoreCase("SPV")) {
						arrToko = p.retriveTokoListVerif(data,true);
					}else {
						if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
							arrToko = p.retriveTokoList(data);
						}else {
							arrToko = p.retriveTokoListVerif(data,true);
						}
					}
					
					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,
								R.layout.item_toko_retail, arrToko);
						if (adapterToko != null){
							LVtoko.setAdapter(adapterToko);
						}
					}
				}
		    }
		};
		Thread thread = new Thread(new Runnable() {
		    @Override
		    public void run() {
		        try
		        {
		        	
		    		RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		        	
		        	HttpClient client = new HttpClient(
							"https://api.example:9999/Apirs/getTokoForInputJadwal");
					client.connectForMultipart(ctx);
					
					client.addFormPart("area", area);
					
					// For "ASM" and "RSM" the promotor's id replaces the supervisor's once a
					// promotor is chosen. Other roles always send the first picker's id.
					if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")) {
						if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
							client.addFormPart("kodespv", IdSpvPromotorPil);
						}else {
							client.addFormPart("kodespv", IdSpvPromotorPil2);
						}
					}else {
						client.addFormPart("kodespv", IdSpvPromotorPil);
					}

					client.addFormPart("idcreated", kodeusers);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					
					client.finishMultipart();
					data = client.getResponse().toString();
		        }
		        catch (Exception e)
		        {
		        	data = "";
		        }

		        handler.post(handlerRunnable);
		    }
		});
		thread.start();
	}
	
	/**
	 * Opens a dialog for typing a store name that is not in the list. Confirming puts the name in
	 * the event field, empties the address and clears idPilToko, since no listed store backs this
	 * name.
	 */
	private void eventDialog() {
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		
		TextView TextManual = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		TextManual.setText("Masukan Nama Toko                          ");
		TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only spaces are stripped before the empty check: "   " is rejected, while a name
				// made of tabs passes.
				if (edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Harap Isi Nama Toko", 0).show();
				}else {
					edEvent.setText(edManual.getText().toString());
					edAlamat.setText("");
					dialogChange.dismiss();
					idPilToko = "";
				}
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}
	
	/**
	 * Posts the schedule code on a background thread and shows the outcome on the UI thread. "ok"
	 * reloads through getJadwalASM, "jadwalberjalan" means the server refused the delete, any
	 * other text is a failure, and "" means the request threw.
	 */
	public void deleteJadwal(final String kodejadwal) {
   		final ProgressDialog progressDialog = new ProgressDialog(ctx);
   		progressDialog.setMessage("Proses Delete Jadwal...");
   		progressDialog.setCancelable(false);
   		progressDialog.show();
   		
   		final Handler handler = new Handler();
   		final Runnable handlerRunnable = new Runnable() {
   		    @Override
   		    public void run() {
   		        progressDialog.dismiss();
   		        if (dataz.equalsIgnoreCase("")) {
   					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
   				}else {
   					if (dataz.equalsIgnoreCase("ok")) {
   						Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
   						getJadwalASM();
   					}else if (dataz.equalsIgnoreCase("jadwalberjalan")) {
   						Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil Karena Tanggalnya Sudah Ada Yang Lewat", 1).show();
					}else {
   						Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
					}
   				}
   		    }
   		};
   		Thread thread = new Thread(new Runnable() {
   		    @Override
   		    public void run() {
   		    	DatabaseHandler db = new DatabaseHandler(ctx);
   		    	RegisterModel rm = db.getRegisterItem();
   		        try
   		        {
   		        	HttpClient client = new HttpClient(
   							"https://api.example:9999/Apirs/deleteJadwalNew");
   					client.connectForMultipart(ctx);
   					client.addFormPart("kodejadwal", kodejadwal);
   					
   					client.finishMultipart();
   					dataz = client.getResponse().toString();
   		        }
   		        catch (Exception e)
   		        {
   		        	dataz = "";
   		        }

   		        handler.post(handlerRunnable);
   		    }
   		});
   		thread.start();
   	}
    /**
     * Shows the province or city picker
     * */
    
    private void showSelectDialogPro2(int posi,String types, String str, TextView ViewTextPropinsi, TextView ViewTextKota,ListView LVtoko) {
		
		ArrayList<String> liste = new ArrayList<String>();
		JSONObject jsonResponse;
		try {
			/******Creates a new JSONObject with name/value mappings from the JSON string.*****************/
			jsonResponse = new JSONObject(str);
			/*****Returns the value mapped by name if it exists and is a JSONArray.***/
			/*******  Returns null otherwise.  *******/
			JSONArray jsonMainNode = jsonResponse.optJSONArray("result");

			if (types.equalsIgnoreCase("propinsi")) {
				// Sized to the result length. A null "result" array fails here before any item is
				// read.
				NmPropinsiArr = new String[jsonMainNode.length()];
				IdPropinsiArr = new String[jsonMainNode.length()];
			}

			if (types.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[jsonMainNode.length()];
				IdKotaArr = new String[jsonMainNode.length()];
				AreaKotaArr = new String[jsonMainNode.length()];
			}

			/*********** Process each JSON Node ************/

			if (jsonMainNode.length() != 0) {

				if (types.equalsIgnoreCase("propinsi")) {
					StrPropinsi = str;
				}

				if (types.equalsIgnoreCase("kota")) {
					StrKota = str;
				}



				int lengthJsonArr = jsonMainNode.length();
				for(int i=0; i < lengthJsonArr; i++) {
					/****** Get Object for each JSON node.***********/
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

					/******* Fetch node values **********/

					if (types.equalsIgnoreCase("propinsi")) {
						NmPropinsiArr[i] = jsonChildNode.getString("nama");
						IdPropinsiArr[i] = jsonChildNode.getString("id");
					}

					if (types.equalsIgnoreCase("kota")) {
						NmKotaArr[i] = jsonChildNode.getString("nama");
						IdKotaArr[i] = jsonChildNode.getString("id");
						AreaKotaArr[i] = jsonChildNode.getString("area");
					}

					liste.add(jsonChildNode.getString("nama"));
				}
			}else {

				if (types.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}

				if (types.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}

		} catch (JSONException e) {e.printStackTrace();}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (types.equalsIgnoreCase("propinsi")) {
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Choosing a province also clears AreaKotaPil, along with the city id and the
					// cached city list.
					ViewTextPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					ViewTextKota.setText("Pilih");
					IdKotaPil = "";
					AreaKotaPil = "";
					StrKota = "";

				}
			});
		}

		if (types.equalsIgnoreCase("kota")) {
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ViewTextKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					AreaKotaPil = AreaKotaArr[which];
				}
			});
		}

		builder.create().show();
	}
    
	/**
	 * Parses a team list of {"kode","kodenew","nama"} entries and shows it as a picker. For
	 * "spvpromotor" each label is built as kodenew, " / ", nama and "**". For "promotor" the
	 * arrays get one extra slot holding "Pilih Promotor" with an empty id. Choosing a member then
	 * reloads schedules for "SPV" and "ASM" users.
	 */
	private void showSelectDialogPro(int posi,String types, String str) {
    	
			ArrayList<String> liste = new ArrayList<String>();
			JSONObject jsonResponse;
			DatabaseHandler db = new DatabaseHandler(ctx);
			final RegisterModel rm  = db.getRegisterItem();
			try {
				/******Creates a new JSONObject with name/value mappings from the JSON string.*****************/
				jsonResponse = new JSONObject(str);
				/*****Returns the value mapped by name if it exists and is a JSONArray.***/
				/*******  Returns null otherwise.  *******/
				JSONArray jsonMainNode = jsonResponse.optJSONArray("result");
				
				// All three role branches allocate the same size, one slot per entry in the
				// result.
				if (types.equalsIgnoreCase("spvpromotor")) {
					if (rm.getJabatan().equalsIgnoreCase("ASM")) {
						NmSpvPromotorArr = new String[jsonMainNode.length()];
						IdSpvPromotorArr = new String[jsonMainNode.length()];
					}else if (rm.getJabatan().equalsIgnoreCase("RSM")){
						NmSpvPromotorArr = new String[jsonMainNode.length()];
						IdSpvPromotorArr = new String[jsonMainNode.length()];
					}else {
						NmSpvPromotorArr = new String[jsonMainNode.length()];
						IdSpvPromotorArr = new String[jsonMainNode.length()];
					}
				}else
					if (types.equalsIgnoreCase("promotor")) {
						// One slot more than the result, for the trailing reset entry: two
						// promotors give a three-item list whose index 2 is "Pilih Promotor".
						NmSpvPromotorArr2 = new String[jsonMainNode.length()+1];
						IdSpvPromotorArr2 = new String[jsonMainNode.length()+1];
				}

				/*********** Process each JSON Node ************/

				if (jsonMainNode.length() != 0) {

					if (types.equalsIgnoreCase("spvpromotor")) {
						StrSpvPromotor = str;
					}
					
					if (types.equalsIgnoreCase("promotor")) {
						StrSpvPromotor2 = str;
					}



					int lengthJsonArr = jsonMainNode.length();
					if (types.equalsIgnoreCase("spvpromotor")) {
						for(int i=0; i < lengthJsonArr; i++) {
							/****** Get Object for each JSON node.***********/
							JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

							/******* Fetch node values **********/
							
							NmSpvPromotorArr[i] = jsonChildNode.getString("kodenew") + " / " + jsonChildNode.getString("nama") + "**";
							IdSpvPromotorArr[i] = jsonChildNode.getString("kode");

							
							liste.add(jsonChildNode.getString("nama"));
						}
					}
					
                    if (types.equalsIgnoreCase("promotor")) {
                    	for(int i=0; i < lengthJsonArr; i++) {
							/****** Get Object for each JSON node.***********/
							JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

							/******* Fetch node values **********/
							
							NmSpvPromotorArr2[i] = jsonChildNode.getString("kodenew") + " / " + jsonChildNode.getString("nama");
							IdSpvPromotorArr2[i] = jsonChildNode.getString("kode");

							
							liste.add(jsonChildNode.getString("nama"));
						}
                        
                      // Choosing this entry puts "Pilih Promotor" back into the label, which other
                      // methods test to switch back to supervisor mode, and sets IdSpvPromotorPil2
                      // to "".
                      NmSpvPromotorArr2[lengthJsonArr] = "Pilih Promotor";
                      IdSpvPromotorArr2[lengthJsonArr] = "";
					}

				}else {

					if (types.equalsIgnoreCase("spvpromotor")) {
						StrSpvPromotor = "";
					}
					
					if (types.equalsIgnoreCase("promotor")) {
						StrSpvPromotor2 = "";
						
					}

					// A "kota" list never reaches this method from the shown callers, so this
					// branch only clears the city cache if one is ever passed.
					if (types.equalsIgnoreCase("kota")) {
						StrKota = "";
					}

				}

			} catch (JSONException e) {e.printStackTrace();}

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

			if (types.equalsIgnoreCase("spvpromotor")) {
				builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tvSpvPromotor.setText(NmSpvPromotorArr[which]);
						IdSpvPromotorPil = IdSpvPromotorArr[which];
						// A new member clears the chosen city and its cached list, because the
						// store search depends on the member.
						IdKotaPil = "";
						StrKota = "";

						// Only "SPV" and "ASM" users reload here. Other roles keep the current
						// list until the month changes or the activity resumes.
						if (rm.getJabatan().equalsIgnoreCase("SPV")) {
							getJadwal();
						}else 
							if (rm.getJabatan().equalsIgnoreCase("ASM")) {
							getJadwalASM();
						}
							
					}
				});
			}
			
			if (types.equalsIgnoreCase("promotor")) {
				builder.setTitle(R.string.select).setItems(NmSpvPromotorArr2, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tvSpvPromotor2.setText(NmSpvPromotorArr2[which]);
						IdSpvPromotorPil2 = IdSpvPromotorArr2[which];
						
						if (rm.getJabatan().equalsIgnoreCase("SPV")) {
							getJadwal();
						}else 
							if (rm.getJabatan().equalsIgnoreCase("ASM")) {
							getJadwalASM();
						}
					}
				});
			}

			builder.create().show();
		}
    
	/**
	 * Zero-pads the month into bulans ("3" becomes "03", "11" stays), fetches the schedule on a
	 * background thread, and fills LVjadwal on the UI thread. "" means failure, "nodata" empties
	 * the list, and anything else is parsed. The adapter's last argument is "1" in supervisor mode
	 * and "2" once a promotor is chosen.
	 */
	public void getJadwal(){
			
		if(bulan.length() == 1){
			bulans = "0"+bulan;
		}else{
			bulans = bulan;
		}

		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cek Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else {
					if (data.equalsIgnoreCase("nodata")) {
						// With arrJadwal null the adapter is removed too, so the list shows no
						// rows that could be clicked.
						arrJadwal = null;
						LVjadwal.setAdapter(null);
					}else {
						/** Parsing Dari Jason ke List Array **/
						JsonObjectParse h = new JsonObjectParse();
						arrJadwal = h.retriveJadwalList(data,"");
                        RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
						if (arrJadwal != null) {
							if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
								adapter = new JadwalListRSAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"","1");
							}else {
								adapter = new JadwalListRSAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"","2");
							}
							if (adapter != null) {
								LVjadwal.setAdapter(adapter);
							}
						}
					}
				}
			}
		};

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
				try
				{
					HttpClient client = new HttpClient(
							"https://api.example:9999/Apirs/getJadwalNew");
					client.connectForMultipart(ctx);
					// When an "ASM" or "RSM" user has chosen a promotor, the request is framed as
					// a supervisor's request: kode holds the supervisor id, kodeuser holds the
					// promotor id, and jabatan is "SPV".
					if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")) {
						if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
							client.addFormPart("kode", rm.getKode());
							client.addFormPart("kodeuser", IdSpvPromotorPil);
							client.addFormPart("jabatan", rm.getJabatan());
						}else {
							client.addFormPart("kode", IdSpvPromotorPil);
							client.addFormPart("kodeuser", IdSpvPromotorPil2);
							client.addFormPart("jabatan", "SPV");
						}
					}else {
						client.addFormPart("kode", rm.getKode());
						client.addFormPart("kodeuser", IdSpvPromotorPil);
						client.addFormPart("jabatan", rm.getJabatan());
					}
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("hari", "");
					// areax is always the logged-in user's area, while area is whatever the hidden
					// area label shows.
					client.addFormPart("areax", rm.getArea());
					client.addFormPart("area", tvArea.getText().toString());
					client.finishMultipart();
					data = client.getResponse().toString();
				}
				catch (Exception e)
				{
					data = "";
				}

				// Run once background thread to complete
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}
	
    /**
     * Same flow as getJadwal, but on its own endpoint. It always sends the user's own code and
     * role, and xjab says whether kodeuser holds a supervisor ("SPV") or a promotor ("PRO").
     * Deleting, resuming and changing the month all reload through this method, whatever the role.
     */
    public void getJadwalASM(){
			
		if(bulan.length() == 1){
			bulans = "0"+bulan;
		}else{
			bulans = bulan;
		}

		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cek Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else {
					if (data.equalsIgnoreCase("nodata")) {
						arrJadwal = null;
						LVjadwal.setAdapter(null);
					}else {
						/** Parsing Dari Jason ke List Array **/
						JsonObjectParse h = new JsonObjectParse();
						arrJadwal = h.retriveJadwalList(data,"");
                        RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
						if (arrJadwal != null) {
							if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
								adapter = new JadwalListRSAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"","1");
							}else {
								adapter = new JadwalListRSAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"","2");
							}
							if (adapter != null) {
								LVjadwal.setAdapter(adapter);
							}
						}
					}
				}
			}
		};

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
				try
				{
					HttpClient client = new HttpClient(
							"https://api.example:9999/Apirs/getJadwalRoadShow");
					client.connectForMultipart(ctx);
					client.addFormPart("kode", rm.getKode());
					if (tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")) {
						client.addFormPart("kodeuser", IdSpvPromotorPil);
						client.addFormPart("xjab", "SPV");
					}else {
						client.addFormPart("kodeuser", IdSpvPromotorPil2);
						client.addFormPart("xjab", "PRO");
					}
					client.addFormPart("jabatan", rm.getJabatan());
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("hari", "");
					client.addFormPart("area", tvArea.getText().toString());
					client.finishMultipart();
					data = client.getResponse().toString();
				}
				catch (Exception e)
				{
					data = "";
				}

				// Run once background thread to complete
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		// The area row is hidden on every resume. Its label is still sent as the "area" form field
		// by both schedule loaders.
		tv3.setVisibility(View.GONE);
		tvArea.setVisibility(View.GONE);
		
		// Nothing loads until a member is chosen. After that, each return to this screen, for
		// example from the input or edit screens, reloads the list.
		if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
			
		}else {
			getJadwalASM();
		}
	}
	
	/**
	 * Shows a confirmation dialog for the row at poss. Only the confirm button sends the delete,
	 * and cancelling just dismisses it.
	 */
	private void deleteDialog(final int poss){
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText("Fitur Hapus Ini Akan Menghapus Jadwal Di Tanggal Yang Belum Lewat, Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);

		buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is read from the list adapter (the filtered rows) when the user
				// confirms, not when the dialog opens.
				deleteJadwal(adapter.getItem(poss).getKodejadwal());
				dialog.dismiss();
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();

	}
	
	/**
	 * Reuses a two-button layout as a help dialog: the confirm button is hidden and the cancel
	 * button is relabelled to close it.
	 */
	private void helpJadwalDialog() {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help_toko);
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.close);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		buttonYes.setVisibility(View.GONE);
		
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated here. Returning true still lets the options menu be
		// displayed.
		getMenuInflater();
		return true;
	}
	
	/**
	 * Both handled items still fall through to the superclass call, so its return value is what
	 * the framework receives.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
		case R.id.helpJadwal:
			helpJadwalDialog();
			break;
        }
		return super.onOptionsItemSelected(item);
	}
	
	@SuppressWarnings("unused")
	private DatePickerDialog createDialogWithoutDateField() {
		// DatePicker months are 0-based while bulan is 1-based: bulan "3" opens on index 2, on day
		// 1 of tahun.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
		// The day spinner is found by reflection through the dialog's mDatePicker field and the
		// picker's mDaySpinner field. Any failure is swallowed, and the dialog then shows a full
		// date picker.
		try {
			// Hide the day spinner so only month and year can be picked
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
		catch (Exception ex) {
		}
		return dpd;
	}
	
	/**
	 * Only the month and year are kept: month 0 from the picker becomes bulan "1" and selects
	 * arrBulan[0] for the label. The day is ignored, and the list reloads only if a member is
	 * chosen.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			bulan = String.valueOf(month+1);
			tahun  = String.valueOf(year);
			textMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			
			if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
				
			}else {
				getJadwalASM();
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// Closes the activity directly instead of going through the default back handling.
		finish();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_jadwal_rs;
	}

	/**
	 * Loads the team list on a background thread. "spvpromotor" asks for the logged-in user's
	 * road-show team. "promotor" asks for the team under IdSpvPromotorPil and sends "SPV" as typ.
	 * The register row is read when the task is created, on the UI thread.
	 */
	private  class GetNilai extends AsyncTask<String, Void, String> {
		
		DatabaseHandler db = new DatabaseHandler(ctx);
    	RegisterModel rm = db.getRegisterItem();

		@Override
		protected String doInBackground(String... params) {
			// Reassigns the same kind the click handler already set. onPostExecute reads it again
			// to choose the picker type.
			lookupKind = params[0];
			String dataQ = "";
			try {
				HttpClient client = null;
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					client = new HttpClient("https://api.example:9999/Apirs/myInfoteamroadshow");
					client.connectForMultipart(ctx);
					client.addFormPart("email", rm.getEmail());
					client.addFormPart("kode", rm.getKode());
					client.addFormPart("typ", rm.getJabatan());
					client.finishMultipart();
				}
				
				if (lookupKind.equalsIgnoreCase("promotor")) {

					client = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
					client.connectForMultipart(ctx);
				    client.addFormPart("email", rm.getEmail());
					client.addFormPart("kode", IdSpvPromotorPil);
					client.addFormPart("typ", "SPV");
					client.finishMultipart();
				}

				// client stays null for any other kind, and the resulting exception turns into ""
				// like any other failure.
				dataQ = client.getResponse().toString();

			} catch (Exception e) {
				dataQ = "";
			}
			
			return dataQ;
		}
		
		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread, so runOnUiThread runs this runnable
			// immediately.
			runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	if (lookupKind.equalsIgnoreCase("spvpromotor")) {
		        		tvSpvPromotor.setEnabled(false);
					}
		        	if (lookupKind.equalsIgnoreCase("promotor")) {
		        		tvSpvPromotor2.setEnabled(false);
					}
		        }
		    });
			
		}
		
		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	// equalsIgnoreCase(null) is false for any non-null string, so the real test is
		        	// the empty result from a failed request.
		        	if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					}else {
						// "noteam" means no team is set up yet. Its message depends on whether the
						// user is an "SPV".
						if (dataQ.equalsIgnoreCase("noteam")) {

							if (rm.getJabatan().equalsIgnoreCase("SPV")) {
								Toast.makeText(ctx, "Anda Belum Memilih Tim Event, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(ctx, "Anda Belum Memilih Tim Event, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}

						}else {
							showSelectDialogPro(0, lookupKind, dataQ);
						}
					}
					// Both pickers are re-enabled and both spinners hidden whichever kind ran, so
					// a finished lookup also clears the spinner of the other one.
					tvSpvPromotor.setError(null);tvSpvPromotor.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);

				tvSpvPromotor2.setError(null);tvSpvPromotor2.setEnabled(true);
				proSpvPromotor2.setVisibility(View.INVISIBLE);
		        }
		    });
			
		}

	}

	/**
	 * Holds the store dialog's province and city labels and its list, so the result can be shown
	 * against that dialog. A "propinsi" request sends no fields, while a "kota" request sends
	 * params[1] as the province.
	 */
	private class GetNilai2 extends AsyncTask<String, Void, String> {

		TextView tvPropinsi2,tvKota2;
		ListView LVtoko;

		public GetNilai2(TextView ViewTextPropinsi,TextView ViewTextKota, ListView LVtoko) {
			tvPropinsi2 = ViewTextPropinsi;
			tvKota2 = ViewTextKota;
			this.LVtoko = LVtoko;
		}

		@Override
		protected String doInBackground(String... params) {
			lookupKind = params[0];
			String dataQ = "";
			try {
				HttpClient client = null;
				if (lookupKind.equalsIgnoreCase("propinsi")) {
					client = new HttpClient("https://api.example:9999/Apirs/provinces");
					client.connectForMultipart(ctx);
					client.finishMultipart();
				}

				if (lookupKind.equalsIgnoreCase("kota")) {
					client = new HttpClient("https://api.example:9999/Apirs/cities");
					client.connectForMultipart(ctx);
					client.addFormPart("province", params[1]);
					client.finishMultipart();
				}

				dataQ = client.getResponse().toString();

			} catch (Exception e) {
				dataQ = "";
			}

			return dataQ;
		}

		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (lookupKind.equalsIgnoreCase("propinsi")) {
						tvPropinsi2.setEnabled(false);
					}
					if (lookupKind.equalsIgnoreCase("kota")) {
						tvKota2.setEnabled(false);
					}
				}
			});

		}

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					}else {

						// The fetched list goes to showSelectDialogPro2, which writes the chosen
						// ids into the activity fields that the city picker and store search read.
						showSelectDialogPro2(0, lookupKind, dataQ, tvPropinsi2, tvKota2, LVtoko);
					}
					// Both labels are re-enabled whichever kind was fetched, undoing the disable
					// done in onPreExecute.
					tvPropinsi2.setError(null);tvPropinsi2.setEnabled(true);
					tvKota2.setError(null);tvKota2.setEnabled(true);
				}
			});

		}

	}


}

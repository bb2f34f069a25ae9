/*
 * Lets the user edit one existing schedule and send the changes to a server. onCreate fills the
 * form from the "arrJadwal" parcel and builds a month grid of JadwalModel cells. Tapping a cell
 * switches that day on or off, and for ASM and RSM users it may first ask for a task for that day.
 * Chosen tasks live in the static tglArray and tugasArray, indexed by day minus one; setEdtgas
 * reads them for the on-screen summary and the save handler reads them for the "tugas" form part.
 * Network work runs on plain threads or an AsyncTask, puts the reply in the shared data field and
 * posts a runnable back to the main thread. The store picker is a dialog that loads provinces,
 * then cities, then the store list.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

@SuppressWarnings("deprecation")
public class EditJadwalActivity extends BaseActivity {

	public static final String TAG = "com.ralsadex.rsapps.EditJadwalActivity";

	
	/**
	 * Shown near the end of onCreate while the calendar grid is built, and dismissed by the grid's
	 * pre-draw listener.
	 */
	private ProgressDialog progressDialogOn;
	private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
	private GridView gridHead;
	private ScrollView sv;
	private GridView gridAbsen;
	private EditText edAlamat;
	private EditText edUnit;
	private EditText edOmset;
	private Button btSave;
	private Context ctx;
	
	
	
	private TextView edEvent;
	private TextView tvSpvPromotor;
	private ProgressBar proSpvPromotor;
	/**
	 * Raw JSON of the last non-empty team list, cached by showSelectDialogPro.
	 */
	private String StrSpvPromotor = "";
	/**
	 * Parallel to IdSpvPromotorArr: the same index gives the display name here and the code there.
	 */
	private String[] NmSpvPromotorArr;
	private String[] IdSpvPromotorArr;
	/**
	 * Code of the person the schedule is for; starts from the parcel and is sent as "kodepro".
	 */
	private String IdSpvPromotorPil = "";
	
	
	/**
	 * Parallel province name and id arrays, rebuilt on each call to showSelectDialogProToko with
	 * tipe "propinsi".
	 */
	private String[] NmPropinsiArr;
	private String[] IdPropinsiArr;
	/**
	 * Cached city JSON for the chosen province; picking a new province or person clears it so the
	 * next city tap reloads it.
	 */
	private String StrKota = "";
	/**
	 * Cached province JSON, kept for the life of the activity so later store dialogs skip the
	 * database lookup.
	 */
	private String StrPropinsi = "";
	private String IdPropinsiPil = "";
	private String IdKotaPil = "";
	
	private String[] NmKotaArr;
	private String[] IdKotaArr;
	/**
	 * Set from params[0] in GetNilai.doInBackground and read in onPostExecute to decide which list
	 * dialog to build.
	 */
	private String lookupKind = "";
	/**
	 * Calendar cells from setAbsenCalendar, in grid order, so a grid position indexes straight
	 * into this list; cells with an empty tgl are padding and are ignored by clicks and by save.
	 */
	private ArrayList<JadwalModel> arram;
	/**
	 * Starts as JadwalActivity.data and is handed to every JadwalAdapter. The save and store-list
	 * threads overwrite it with their server reply, so adapters built later receive the latest
	 * reply.
	 */
	private String data;
	
	private JadwalAdapter adapter;
	
	/**
	 * Schedule being edited, read once in onCreate to fill the fields and ids.
	 */
	private JadwalListModel arrJadwal;
	
	 private TextView textMonth;
	 private TextView tvUnit;
	 private TextView tvOmset;
	 private Dialog dialogToko;
	 private TextView tvTugas;
	 /**
	  * Static text view holding the per-day task summary written by setEdtgas; the save handler
	  * checks it for ASM and RSM users.
	  */
	 public static TextView edTugas;
	 private ImageView imageToko;
	 private ImageView imageErase;
	 private ListView LVtoko;
	 private TokoAdapter adapterToko;
	 /**
	  * Code of the selected store. Empty means the store name was typed by hand, and save then
	  * requires an address.
	  */
	 private String idPilToko = "";
	 private RelativeLayout actJadwalInput;
	 private ArrayList<TokoModel> arrToko;
	 /**
	  * Comma-joined values built by the save handler, one entry per non-padding day; see the loop
	  * in btSave's listener.
	  */
	 private String tglmasuk = "";
	 private String tgsmasuk = "";
	 private String tgljadwal = "";
	 private String tgsjadwal = "";		
	 /**
	  * Month from the "bulan" extra as a 1-based number string; it is the month sent on save,
	  * while bulan is only set by myDateListener.
	  */
	 private String bulans;
	 private String bulan;		
	 private String tahun;	
	 
	 private String kodejadwal = "";;
	 /**
	  * Role of the scheduled person, from the parcel; ASM and RSM users must give tasks when this
	  * is "SPV".
	  */
	 private String jabatan = "";
	 /**
	  * The "jab" extra; when it is "2", days toggle without a task dialog and the task field is
	  * hidden.
	  */
	 private String ijab = "";
	 
	 /**
	  * Static arrays of 31 slots, indexed by day minus one. A filled tglArray slot holds the day
	  * number as a string and the matching tugasArray slot holds that day's task. Because they are
	  * static, values outlive the activity, and onCreate resets the first two.
	  */
	 public static String[] tglArray = new String[31];
	 public static String[] tugasArray = new String[31];
	 public static String[] tsarray = new String[31];
	 private String[] arrBulan;
	 private LinearLayout laysv;
	 private GetNilai gTN;
	 
	 /**
	  * DatePicker months are 0-based, so month indexes arrBulan directly and month plus one is
	  * stored; month 0 gives bulan "1" and "Januari" followed by the year.
	  */
	 private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener(){

		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			bulan  = String.valueOf((month+1));
			tahun = String.valueOf(year);
			textMonth.setText(arrBulan[month] + " " + String.valueOf(year));
		};
		
	};
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must run before the findViewById calls below.
		super.onCreate(savedInstanceState);
		ctx = this;
		

		textMonth = (TextView) findViewById(R.id.textMonth);
		tvOmset = (TextView) findViewById(R.id.titleOmset);
		tvUnit = (TextView) findViewById(R.id.titleUnit);
		gridHead = (GridView) findViewById(R.id.gridHead);
		gridAbsen = (GridView) findViewById(R.id.gridAbsen);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		edEvent = (TextView) findViewById(R.id.editEvent);
		edTugas = (TextView) findViewById(R.id.editTugas);
		tvTugas = (TextView) findViewById(R.id.textTugas);
		
		imageToko = (ImageView) findViewById(R.id.imageToko);
		edAlamat = (EditText) findViewById(R.id.editAlamat);
		edUnit = (EditText) findViewById(R.id.editTargetUnit);
		edOmset = (EditText) findViewById(R.id.editTargetOmset);
		btSave = (Button) findViewById(R.id.buttonsave);
		imageErase = (ImageView) findViewById(R.id.imageErase);
		actJadwalInput = (RelativeLayout) findViewById(R.id.actJadwalInput);
		sv = (ScrollView) findViewById(R.id.sv);
		laysv = (LinearLayout) findViewById(R.id.laysv);
		
		// Clears the static task arrays, which would otherwise still hold days from an earlier
		// edit screen.
		for(int i = 0 ; i < tglArray.length ; i++) {
			tglArray[i] = "";
			tugasArray[i] = "";
		}

		data = JadwalActivity.data;
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// The intent must carry "arrJadwal", "bulan", "tahun" and "jab"; "bulan" must parse as an
		// int further down.
		arrJadwal = extras.getParcelable("arrJadwal");
		bulans = extras.getString("bulan");
		tahun = extras.getString("tahun");
		ijab = extras.getString("jab");
		edEvent.setText(arrJadwal.getNamajadwal());
		edAlamat.setText(arrJadwal.getAlamatjadwal());
		edUnit.setText(arrJadwal.getTargetunit());
		edOmset.setText(arrJadwal.getTargetomset());
		tvSpvPromotor.setText(arrJadwal.getNamausers());
		idPilToko = arrJadwal.getKodetoko();
		IdSpvPromotorPil = arrJadwal.getKodeusers();
		kodejadwal = arrJadwal.getKodejadwal();
		jabatan = arrJadwal.getJabatan();
		
		// Store name and address are dimmed and disabled, and the store picker and erase icons are
		// hidden, so an edit keeps the original store.
		tvSpvPromotor.setAlpha(0.5f);
		edEvent.setEnabled(false);
		edEvent.setAlpha(0.5f);
		edAlamat.setAlpha(0.5f);
		edAlamat.setEnabled(false);
		imageToko.setVisibility(View.INVISIBLE);
		imageErase.setVisibility(View.INVISIBLE);
		
		
		
		// Month names indexed 0 to 11, shared by the title here and by myDateListener.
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

		// rm is the logged-in user's stored record; its role (getJabatan) drives the click, save
		// and visibility branches below.
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		
		// The 1-based month becomes an index by subtracting one: "3" gives arrBulan[2], "Maret". A
		// non-numeric extra throws here.
		int bulanSehar = Integer.parseInt(bulans);
		
		textMonth.setText(arrBulan[bulanSehar-1] + " " + tahun);
		
		// Each cell acts as a switch. Only cells whose gembok is "0" can change; other dated cells
		// show which schedule already holds them. Yellow or "merah" means off and green means on
		// with masuk "1". ASM and RSM users with ijab not "2" switch on through tugasDialog, which
		// sets green only once a task is confirmed.
		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(arram.get(position).getGembok().equalsIgnoreCase("0")) {
					
					if(!arram.get(position).getTgl().equalsIgnoreCase("")) {
						if(arram.get(position).getWarna().equalsIgnoreCase("yellow")) {
							
							if(ijab.equalsIgnoreCase("2")) {
								
								arram.get(position).setWarna("green");
								arram.get(position).setMasuk("1");
								adapter.notifyDataSetChanged();
								// Detaching and building a new JadwalAdapter makes the grid
								// recreate every cell view from arram; this adapter gets true
								// where onCreate passed false.
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,true,rm,"edit",ijab);
								gridAbsen.setAdapter(adapter);
								setEdtgas();
							} else {
								if(rm.getJabatan().equalsIgnoreCase("ASM")) {
									tugasDialog(arram.get(position),arram,data,kodejadwal,IdSpvPromotorPil,true,rm);
								} else if(rm.getJabatan().equalsIgnoreCase("RSM")) {
									tugasDialog(arram.get(position),arram,data,kodejadwal,IdSpvPromotorPil,true,rm);
								} else {
									arram.get(position).setWarna("green");
									arram.get(position).setMasuk("1");
									adapter.notifyDataSetChanged();
									gridAbsen.setAdapter(null);
									adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,true,rm,"edit",ijab);
									gridAbsen.setAdapter(adapter);
									setEdtgas();
								}
							}
							
						} else if(arram.get(position).getWarna().equalsIgnoreCase("merah")) {
							
							if(ijab.equalsIgnoreCase("2")) {
								
								arram.get(position).setWarna("green");
								arram.get(position).setMasuk("1");
								adapter.notifyDataSetChanged();
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,true,rm,"edit",ijab);
								gridAbsen.setAdapter(adapter);
								setEdtgas();
							} else {
								if(rm.getJabatan().equalsIgnoreCase("ASM")) {
									tugasDialog(arram.get(position),arram,data,kodejadwal,IdSpvPromotorPil,true,rm);
								} else if(rm.getJabatan().equalsIgnoreCase("RSM")) {
									tugasDialog(arram.get(position),arram,data,kodejadwal,IdSpvPromotorPil,true,rm);
								} else {
									arram.get(position).setWarna("green");
									arram.get(position).setMasuk("1");
									adapter.notifyDataSetChanged();
									gridAbsen.setAdapter(null);
									adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,true,rm,"edit",ijab);
									gridAbsen.setAdapter(adapter);
									setEdtgas();
								}
							}
						} else if(arram.get(position).getWarna().equalsIgnoreCase("green")) {
							// Switching off clears masuk and the task, then restores the colour
							// from the cell's minggu flag: "1" goes back to yellow, anything else
							// to "merah".
							arram.get(position).setMasuk("0");
							arram.get(position).setTugasjadwal("");
							
							if(arram.get(position).getMinggu().equalsIgnoreCase("1")) {
								arram.get(position).setWarna("yellow");
							} else {
								
								arram.get(position).setWarna("merah");
							}
								
								// Clears the day's task slots so the summary and the "tugas" part
								// drop it; tgl "15" clears index 14.
								tglArray[Integer.parseInt(arram.get(position).getTgl())-1] = "";
								tugasArray[Integer.parseInt(arram.get(position).getTgl())-1] = "";
							
							adapter.notifyDataSetChanged();
							gridAbsen.setAdapter(null);
							adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,true,rm,"edit",ijab);
							gridAbsen.setAdapter(adapter);
							setEdtgas();
						}
					}
				} else {
					if(!arram.get(position).getTgl().equalsIgnoreCase("")) {
					showDialog(arram.get(position).getNamajadwalgembok());
					}
				}
			}
		});
		
		// SPV users go straight to the store picker for their area. Other users first choose from
		// R.array.jadwal_toko: the entry "Masukan Nama Toko" opens the free-text dialog and every
		// other entry opens the store picker.
		edEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();
				
				if(rm.getJabatan().equalsIgnoreCase("SPV")) {
					TokoDialog(rm.getArea());
				} else {
					final String[] cmd = getResources().getStringArray(R.array.jadwal_toko);
					
					AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
					adb.setTitle(R.string.select);
					adb.setItems(R.array.jadwal_toko, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							if(cmd[which].equalsIgnoreCase("Masukan Nama Toko")) {
								eventDialog();
							} else {
								RegisterModel rmd = db.getRegisterItem();
								TokoDialog(rmd.getArea());
							}
						}
					});
					adb.create().show();
				}

				
			}
		});
		
		
		btSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Rebuilds the four comma lists from scratch on each press. tx becomes 1 once any
				// day has masuk "1", and tfg counts the days already added so the first one gets
				// no leading comma.
				tglmasuk = "";
				int tx = 0;
				int tfg = 0;
				for(int i = 0 ; i < arram.size() ; i++) {
					
					if(!arram.get(i).getTgl().equalsIgnoreCase("")) {
					if(arram.get(i).getMasuk().equalsIgnoreCase("1")) {
						tx = 1;
						
					}
					
					String mas = "";
					String ts = "";
					
					// masuk "3" is sent as masuk "0" with task "0". For example, day 1 with masuk
					// "1" and task "T" plus day 2 with masuk "3" give tglmasuk "1,0", tgljadwal
					// "a1,a2", tgsjadwal "b1,b2" and tgsmasuk "T,0".
					if(arram.get(i).getMasuk().equalsIgnoreCase("3")) {
						mas = "0";
						ts = "0";
					} else {
						mas = arram.get(i).getMasuk();
						ts = arram.get(i).getTugasjadwal();
					}
					
					if(tfg==0) {
						
						tglmasuk = "" + mas;
						tgljadwal = "a" + arram.get(i).getTgl();
						tgsjadwal = "b" + arram.get(i).getTgl();
						tgsmasuk = ""+ts;
						
					} else {
						tglmasuk = tglmasuk + "," + mas;
						tgljadwal = tgljadwal + ",a" + arram.get(i).getTgl();
						tgsjadwal = tgsjadwal + ",b" + arram.get(i).getTgl();
						tgsmasuk = tgsmasuk + "," + ts;
					}
					
					tfg = tfg + 1;
					}
				}
				
				// At least one switched-on day is required before anything else is checked.
				if(tx==0) {
					if(edAlamat.getText().toString().equalsIgnoreCase("")){
					}
					Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// A hand-typed store (no store code) needs an address.
				if(idPilToko.equalsIgnoreCase("")) {
					if(edAlamat.getText().toString().equalsIgnoreCase("")){
						Toast.makeText(ctx, "Lengkapi Informasi Alamat", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				final DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();
				
				// ASM and RSM users editing an SPV's schedule need a task summary that is neither
				// empty nor "Pilih Tugas". Any other user needs a unit target other than "" or
				// "0".
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					if(jabatan.equalsIgnoreCase("SPV")) {
						
						if(edTugas.getText().toString().equalsIgnoreCase("Pilih Tugas")|| edTugas.getText().toString().equalsIgnoreCase("") ) {
							Toast.makeText(ctx, "Lengkapi Informasi Tugas", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} else if(rm.getJabatan().equalsIgnoreCase("RSM")){
					
					if(jabatan.equalsIgnoreCase("SPV")) {
						if(edTugas.getText().toString().equalsIgnoreCase("Pilih Tugas")|| edTugas.getText().toString().equalsIgnoreCase("") ) {
							Toast.makeText(ctx, "Lengkapi Informasi Tugas", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
				} else {
					if(edUnit.getText().toString().equalsIgnoreCase("") || edUnit.getText().toString().equalsIgnoreCase("0") ) {
						Toast.makeText(ctx, "Lengkapi Informasi Unit", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				
				
				// Also requires a chosen person (label not "Pilih") and a non-empty store name
				// before sending.
				if(!tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")
						&& !edEvent.getText().toString().equalsIgnoreCase("")
						) {
					
					final ProgressDialog progressDialog = new ProgressDialog(ctx);
					progressDialog.setMessage("Proses Update Jadwal...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					
					
					// Created on the main thread, so handlerRunnable runs there when the worker
					// posts it and can touch views and show toasts.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						
						@Override
						public void run() {
							
							progressDialog.dismiss();
							
							// "" means the request threw. The known replies "register", "passall",
							// "morethan" and "ok" map to fixed toasts, and any other reply is
							// shown as is. Only "ok" flags JadwalActivity.reload1 and closes the
							// screen.
							if(data.equalsIgnoreCase("")) {
								Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
							} else if(data.equalsIgnoreCase("register")) {
								Toast.makeText(ctx,"Toko Tidak Bisa Dijadwalkan Karena Terdaftar Mengikuti Program Sebagai Toko Non Promotor", Toast.LENGTH_SHORT).show();
							} else if(data.equalsIgnoreCase("passall")) {
								Toast.makeText(ctx,"Tanggal Yang Anda Masukan Telah Lewat", Toast.LENGTH_SHORT).show();
							}  else if(data.equalsIgnoreCase("morethan")) {
								Toast.makeText(ctx,"Toko Ini Tidak Boleh Memiliki Promotor Lebih Dari Yang Ditentukan", Toast.LENGTH_SHORT).show();
							} else if(data.equalsIgnoreCase("ok")) {
								Toast.makeText(ctx,"Update Jadwal Sukses", Toast.LENGTH_SHORT).show();
								JadwalActivity.reload1 = true;
								finish();
							} else {
								Toast.makeText(ctx, data , Toast.LENGTH_SHORT).show();
							}
						}
					};
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							RegisterModel rm1 = db.getRegisterItem();
							
							try {
								
								// For ASM and RSM users, every filled day becomes "day~task",
								// joined by "|": day 3 with "A" and day 10 with "B" give
								// "3~A|10~B". Other roles send an empty "tugas".
								String ts = "";
								if(rm1.getJabatan().toString().equalsIgnoreCase("ASM")){
									
									for(int i = 0 ; i < tglArray.length; i++) {
										if(tglArray[i] != "") {
											if(ts.equalsIgnoreCase("")) {
												ts = tglArray[i] + "~" + tugasArray[i];
											} else {
												ts = ts + "|" + tglArray[i] + "~" + tugasArray[i];
											}
										}
									}
									
								}
								
								if(rm1.getJabatan().toString().equalsIgnoreCase("RSM")){
									
									for(int i = 0 ; i < tglArray.length; i++) {
										if(tglArray[i] != "") {
											if(ts.equalsIgnoreCase("")) {
												ts = tglArray[i] + "~" + tugasArray[i];
											} else {
												ts = ts + "|" + tglArray[i] + "~" + tugasArray[i];
											}
										}
									}
								}
								
								HttpClient httpClient = new HttpClient("https://backend.example:9999/Apirs/updateJadwalNew");
								httpClient.connectForMultipart(ctx);
								httpClient.addFormPart("kodejadwal", kodejadwal);
								httpClient.addFormPart("kodetoko", idPilToko);
								httpClient.addFormPart("kodepro", IdSpvPromotorPil);
								httpClient.addFormPart("namapro", tvSpvPromotor.getText().toString());
								httpClient.addFormPart("namajadwal", edEvent.getText().toString());
								httpClient.addFormPart("alamatjadwal", edAlamat.getText().toString());
								httpClient.addFormPart("targetunit", edUnit.getText().toString());
								httpClient.addFormPart("targetomset", edOmset.getText().toString());
								httpClient.addFormPart("idcreated", rm1.getKode());
								httpClient.addFormPart("namacreated", rm1.getNama());
								httpClient.addFormPart("tglmasuk",tglmasuk);
								httpClient.addFormPart("tgljadwal", tgljadwal);
								httpClient.addFormPart("tgsjadwal", tgsjadwal);
								httpClient.addFormPart("tgsmasuk", tgsmasuk);
								// The month and year sent are the ones from the intent extras, not
								// values from myDateListener.
								httpClient.addFormPart("bulan", bulans);
								httpClient.addFormPart("tahun", tahun);
								httpClient.addFormPart("tugas", ts);
								
								httpClient.finishMultipart();
								data = httpClient.getResponse().toString();
								
							} catch (Exception e) {
								// Any failure, network or parsing, leaves data empty so the
								// main-thread runnable shows the http_failed toast.
								data = "";
							}
							handler.post(handlerRunnable);
						}
					}).start();	
				} else {
					Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
		
		// ASM and RSM users never see the omset target. With ijab "2" they get the unit target and
		// the task field is hidden and emptied; otherwise they get the task field instead of
		// units. All other roles see only the unit target.
		if(rm.getJabatan().equalsIgnoreCase("ASM")) {
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
			
			if(ijab.equalsIgnoreCase("2")) {
				tvTugas.setVisibility(View.GONE);
				edTugas.setVisibility(View.GONE);
				edTugas.setText("");
				edUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
			} else {
				tvTugas.setVisibility(View.VISIBLE);
				edTugas.setVisibility(View.VISIBLE);
				edUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
			}
		} else if(rm.getJabatan().equalsIgnoreCase("RSM")) {
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
			
			if(ijab.equalsIgnoreCase("2")) {
				tvTugas.setVisibility(View.GONE);
				edTugas.setVisibility(View.GONE);
				edTugas.setText("");
				edUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
			} else {
				tvTugas.setVisibility(View.VISIBLE);
				edTugas.setVisibility(View.VISIBLE);
				edUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
			}
		} else {
			edUnit.setVisibility(View.VISIBLE);
			tvUnit.setVisibility(View.VISIBLE);
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
			tvTugas.setVisibility(View.GONE);
			edTugas.setVisibility(View.GONE);
			edTugas.setText("");
		}
		
		
		// progressDialogOn is assigned further down in onCreate, before the first draw pass, so
		// the listener finds it set. It dismisses the dialog on every pre-draw and returns true so
		// drawing goes on.
		gridAbsen.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
				    @SuppressWarnings("deprecation")
					public boolean onPreDraw() {
						progressDialogOn.dismiss();
				        return true;
				    }
				});
		
		// The arrays were just cleared, so for ASM and RSM this sets an empty summary once its 500
		// ms delay passes.
		setEdtgas();
		
	
		
		gridHead.setAdapter(new DayAdapter(ctx));
		
		progressDialogOn = new ProgressDialog(ctx);
		progressDialogOn.setMessage("Proses Tanggal...\nBukan Hang Jangan Di Tekan-tekan Tunggu Saja");
		progressDialogOn.setCancelable(false);
		progressDialogOn.show();
		
		
		// Builds the cells for the year and month from the intent; the adapter is created with the
		// flag false, unlike the rebuilds after clicks.
		JsonObjectParse jop = new JsonObjectParse();
		arram = jop.setAbsenCalendar(tahun,bulans);
		adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,false,rm,"edit",ijab);

	
       
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
      	
			@Override
			public void run() {
				
				progressDialogOn.dismiss();
			}
		};


		// Posting defers attaching the adapter until after onCreate returns, so the progress
		// dialog is on screen while the grid builds.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				
				gridAbsen.setAdapter(adapter);
			}
		});
		
	}
	
	/**
	 * Asks for a task for one day before switching it on. Choosing a task writes the arrays at
	 * once. Yes marks the cell green only when the label is no longer "Pilih Tugas". Cancel clears
	 * that day's slots, so a task picked and then cancelled is not kept. The rebuilt adapter takes
	 * the activity's IdSpvPromotorPil field rather than the parameter of the same name.
	 */
	private void tugasDialog(final JadwalModel jm, final ArrayList<JadwalModel> ar, final String data, final String kodejadwal, final String IdSpvPromotorPil, final boolean b, final RegisterModel rm) {
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_jadwal_tugas);
		dialogChange.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		if (!dialogChange.isShowing())
			dialogChange.show();
		
		
		final TextView editTugas = (TextView) dialogChange.findViewById(R.id.editTugas);
		final TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		editTugas.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				final String[] cmd = getResources().getStringArray(R.array.jadwal_tugas);
				AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
				adb.setTitle(R.string.select);
				adb.setItems(R.array.jadwal_tugas, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The "Lainnya" entry defers to lainnyaDialog, which fills the arrays and
						// this label itself; every other entry is stored as is for the day.
						if(cmd[which].equalsIgnoreCase("Lainnya")) {
							lainnyaDialog(editTugas,jm.getTgl());
						} else {
							tglArray[Integer.parseInt(jm.getTgl())-1] = jm.getTgl();
							tugasArray[Integer.parseInt(jm.getTgl())-1] = cmd[which];
							editTugas.setText(cmd[which]);
						}
					}
				});
				adb.create().show();
				
			}
		});
		final TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);


		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if(!editTugas.getText().toString().equalsIgnoreCase("Pilih Tugas")) {
					jm.setWarna("green");
					jm.setMasuk("1");
					jm.setTugasjadwal(editTugas.getText().toString());
					adapter.notifyDataSetChanged();
					gridAbsen.setAdapter(null);
					adapter = new JadwalAdapter(ctx,ar,data,kodejadwal,EditJadwalActivity.this.IdSpvPromotorPil,b,rm,"edit",ijab);
					gridAbsen.setAdapter(adapter);
					dialogChange.dismiss();
					setEdtgas();
				}
				
				
				
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				dialogChange.dismiss();
				tglArray[Integer.parseInt(jm.getTgl())-1] = "";
				tugasArray[Integer.parseInt(jm.getTgl())-1] = "";
				
			}
		});
		
		
	}
	
	/**
	 * Free-text task entry for one day. Input made only of spaces is rejected ("   " becomes ""
	 * after removing spaces). Accepted text goes into the day's slots and onto the calling
	 * dialog's label; Cancel leaves them untouched.
	 */
	private void lainnyaDialog(final TextView editTugas, final String tgl) {
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		
		TextView textManual = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		textManual.setText("Masukan Tugas Lainnya                           ");
		final TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);


		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if(edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Harap Isi Tugas Lainnya", Toast.LENGTH_SHORT).show();
				} else {
					
					tglArray[Integer.parseInt(tgl)-1] = tgl;
					tugasArray[Integer.parseInt(tgl)-1] = edManual.getText().toString();
					editTugas.setText(edManual.getText().toString());
					dialogChange.dismiss();
				}
				
				
				
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				dialogChange.dismiss();
				
			}
		});
	}
	

	/**
	 * Free-text store name entry. Accepting clears the address and idPilToko, so save then demands
	 * an address for the typed store; blank input made only of spaces is rejected.
	 */
	private void eventDialog() {
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		
		TextView textManual = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		textManual.setText("Masukan Nama Toko                          ");
		final TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);


		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if(edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Harap Isi Nama Toko", Toast.LENGTH_SHORT).show();
				} else {
					edEvent.setText(edManual.getText().toString());
					edAlamat.setText("");
					idPilToko = "";
					dialogChange.dismiss();
				}
				
				
				
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				dialogChange.dismiss();
				
			}
		});
	}
	
	/**
	 * Parses {"result":[...]}: "spvpromotor" rows give "nama" and "kode", "kota" rows give "nama"
	 * and "id", filling parallel arrays. A non-empty list caches the raw JSON and an empty one
	 * clears the cache. A JSON error is only printed, and the dialog is still built from whatever
	 * arrays exist.
	 */
	private void showSelectDialogPro(int posss, String tipe,String data) {
		JSONArray array;
		
		ArrayList<String> listSample = new ArrayList<String>();
		
		
		try {
			JSONObject obj = new JSONObject(data);
			array = obj.optJSONArray("result");
			if (tipe.equalsIgnoreCase("spvpromotor")) {
				NmSpvPromotorArr = new String[array.length()];
				IdSpvPromotorArr = new String[array.length()];
			}

			if (tipe.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[array.length()];
				IdKotaArr = new String[array.length()];
			}
			
			if (array.length() != 0) {
				
				if (tipe.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = data;
				}

				if (tipe.equalsIgnoreCase("kota")) {
					StrKota = data;
				}
				
			

			for (int j = 0; j < array.length(); j++) {
				
				JSONObject jObj = array.getJSONObject(j);
				
				if (tipe.equalsIgnoreCase("spvpromotor")) {
					NmSpvPromotorArr[j] = jObj.getString("nama");
					IdSpvPromotorArr[j] = jObj.getString("kode");
					
				}

				if (tipe.equalsIgnoreCase("kota")) {
					NmKotaArr[j] = jObj.getString("nama");
					IdKotaArr[j] = jObj.getString("id");
					
				}
				
				 listSample.add(jObj.getString("nama"));
			}
			
			} else {
				
				if (tipe.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = "";
				}

				if (tipe.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
		
		if (tipe.equalsIgnoreCase("spvpromotor")) {
		adb.setTitle(R.string.select);
		adb.setItems(NmSpvPromotorArr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						
							// Picking a person also drops the chosen city and its cache.
							tvSpvPromotor.setText(NmSpvPromotorArr[which]);
							IdSpvPromotorPil = IdSpvPromotorArr[which];

							IdKotaPil = "";
							StrKota = "";			
					}
				});
	}
	 
	if (tipe.equalsIgnoreCase("kota")) {
		adb.setTitle(R.string.select);
		adb.setItems(NmKotaArr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						
							IdKotaPil = IdKotaArr[which];
					};
				});
	}
		
		adb.create().show();
	
}
	
	/**
	 * Store picker sized to 90 percent of the screen width and height, with a text filter applied
	 * to adapterToko. For area "TRI" or an RSM user, the list appears only after a province and
	 * then a city are chosen. Any other user gets the list for the passed area right away.
	 */
	public void TokoDialog(String areas) {

		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager wm = getWindowManager();
		dialogToko.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
	    lp.copyFrom(window.getAttributes());
	    lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
	    lp.height = (int) (wm.getDefaultDisplay().getHeight() * 0.9);
	    window.setAttributes(lp);
	    
	    final TextView tvArea = (TextView) dialogToko
	    			.findViewById(R.id.ViewTextArea);
	    final TextView tvPropinsi = (TextView) dialogToko
				.findViewById(R.id.ViewTextPropinsi);
	    final TextView tvKota = (TextView) dialogToko
				.findViewById(R.id.ViewTextKota);
	    final ListView LVtoko = (ListView) dialogToko
				.findViewById(R.id.listViewToko);
	    TextView buttonYes = (TextView) dialogToko
	    			.findViewById(R.id.buttonYes);
	    
	    EditText edFilter = (EditText) dialogToko
	    			.findViewById(R.id.edFilter);
		
		edFilter.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				if(adapterToko != null) {
					adapterToko.getFilter().filter(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	    
	    
	    tvArea.setText(areas);
	    
	    final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
	    
		if(rm.getArea().equalsIgnoreCase("TRI")){
			tvArea.setVisibility(View.GONE);
			tvPropinsi.setVisibility(View.VISIBLE);
			tvKota.setVisibility(View.VISIBLE);
		} else if(rm.getJabatan().equalsIgnoreCase("RSM")) {
			tvArea.setVisibility(View.GONE);
			tvPropinsi.setVisibility(View.VISIBLE);
			tvKota.setVisibility(View.VISIBLE);
		} else {
			listTokoFromDatabaseServer(LVtoko,tvArea.getText().toString());
		}
		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogToko.dismiss();
				
			}
		});
		
		tvPropinsi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				
				final DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();
				
				// RSM users get every province via getProvinsi("all"), others only their area's;
				// the result is cached in StrPropinsi, so later opens reuse it.
				if (rm.getJabatan().equalsIgnoreCase("RSM")) {
					if (StrPropinsi.equalsIgnoreCase("")) {
						StrPropinsi = db.getProvinsi("all");
						showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);

					} else {
						showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
					}
				} else {
					if (StrPropinsi.equalsIgnoreCase("")) {
						StrPropinsi = db.getProvinsi(rm.getArea());
						showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);

					} else {
						showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
					}
				}
				
				
				
			}
		});
		
		tvKota.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// A city needs a province first. The city list for IdPropinsiPil is loaded once
				// and reused until a new province pick clears StrKota.
				if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")) {
					
					Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
				} else {
			
					 if(StrKota.equalsIgnoreCase("")) {
					StrKota = db.getKota(IdPropinsiPil);
					showSelectDialogProToko(0, "kota", StrKota,tvPropinsi,tvKota,LVtoko);

				} else {
					showSelectDialogProToko(0, "kota", StrKota,tvPropinsi,tvKota,LVtoko);
				}
				}
				
				
				
			}
		});
		
		// The tapped position indexes arrToko to fill the store name and code; the address is
		// cleared and the erase icon shown.
		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				edEvent.setText(arrToko.get(position).getNama());
				edEvent.setEnabled(false);
				edEvent.setAlpha(0.5f);
				edAlamat.setText("");
				imageErase.setVisibility(View.VISIBLE);
				idPilToko = arrToko.get(position).getKode();
				dialogToko.dismiss();
				
			}
		});
		
		dialogToko.show();

	}
	
	/**
	 * Same parsing as showSelectDialogPro, but for "propinsi" and "kota", with both keyed by "id".
	 * A province pick resets the city label to "Pilih" and clears the city id and cache. A city
	 * pick loads stores with an empty area.
	 */
	private void showSelectDialogProToko(final int posss, String tipe,String data,final TextView tvPropinsi, final TextView tvKota, final ListView LVtoko) {
		JSONArray array;
		
		ArrayList<String> listSample = new ArrayList<String>();
		
		
		try {
			JSONObject obj = new JSONObject(data);
			array = obj.optJSONArray("result");
			if (tipe.equalsIgnoreCase("propinsi")) {
				NmPropinsiArr = new String[array.length()];
				IdPropinsiArr = new String[array.length()];
			}

			if (tipe.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[array.length()];
				IdKotaArr = new String[array.length()];
			}
			
			if (array.length() != 0) {
				
				if (tipe.equalsIgnoreCase("propinsi")) {
					StrPropinsi = data;
				}

				if (tipe.equalsIgnoreCase("kota")) {
					StrKota = data;
				}
				
			

			for (int j = 0; j < array.length(); j++) {
				
				JSONObject jObj = array.getJSONObject(j);
				
				if (tipe.equalsIgnoreCase("propinsi")) {
					NmPropinsiArr[j] = jObj.getString("nama");
					IdPropinsiArr[j] = jObj.getString("id");
					
				}

				if (tipe.equalsIgnoreCase("kota")) {
					NmKotaArr[j] = jObj.getString("nama");
					IdKotaArr[j] = jObj.getString("id");
					
				}
				
				 listSample.add(jObj.getString("nama"));
			}
			
			} else {
				
				if (tipe.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}

				if (tipe.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
		
		if (tipe.equalsIgnoreCase("propinsi")) {
		adb.setTitle(R.string.select);
		adb.setItems(NmPropinsiArr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						
							tvPropinsi.setText(NmPropinsiArr[which]);
							IdPropinsiPil = IdPropinsiArr[which];
							
							tvKota.setText("Pilih");
							IdKotaPil = "";
							StrKota = "";			
					}
				});
	}
	 
	if (tipe.equalsIgnoreCase("kota")) {
		adb.setTitle(R.string.select);
		adb.setItems(NmKotaArr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						
							tvKota.setText(NmKotaArr[which]);
							IdKotaPil = IdKotaArr[which];
							
							listTokoFromDatabaseServer(LVtoko,"");
					};
				});
	}
		
		adb.create().show();
	
}
	
	/**
	 * Posts area and jenistoko "all" (an empty area, after a city pick, asks getTokoList for the
	 * chosen province and city), then shows the parsed stores in the given list. The reply
	 * goes through the shared data field, and an empty reply only shows the failure toast.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko,final String tvArea) {
		// Not cancelable, so the user waits for the reply, which dismisses it in handlerRunnable.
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
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else {
					JsonObjectParse jop = new JsonObjectParse();
					// arrToko keeps the parsed list so the list click listener in TokoDialog can
					// map a position back to a store.
					arrToko = jop.retriveTokoList(data);
					if (arrToko != null) {
						adapterToko = new TokoAdapter(ctx,
								R.layout.item_toko_retail,arrToko);

						
						if(adapter != null) {
							
							LVtoko.setAdapter(adapterToko);

						}
					}

				}
			}
		};
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {

					// IdKotaPil and IdPropinsiPil are sent as they stand, so an area-based request
					// sends them empty when no city was picked.
					HttpClient httpClient = new HttpClient(tvArea.equalsIgnoreCase("")
							? "https://backend.example:9999/Apirs/getTokoList" : "https://backend.example:9999/Apirs/getTokoListNew");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("area", tvArea);
					httpClient.addFormPart("kota", IdKotaPil);
					httpClient.addFormPart("provinsi", IdPropinsiPil);
					httpClient.addFormPart("jenistoko", "all");

					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();	
	}

	/**
	 * Only for ASM and RSM users: after 500 ms on the main thread, lists each filled day as
	 * "day.task", one per line. Day 3 with "A" and day 10 with "B" give two lines, "3.A" and
	 * "10.B". For other roles edTugas is left as it is.
	 */
	private void setEdtgas() {
		
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		
		if(rm.getJabatan().toString().equalsIgnoreCase("ASM")){
			new Handler().postDelayed(new Runnable() {
				public void run() {
					String ts = "";
					for(int i = 0 ; i < tglArray.length; i++) {
						if(tglArray[i] != "") {
							if(ts.equalsIgnoreCase("")) {
								ts = tglArray[i] + "." + tugasArray[i];
							} else {
								ts = ts + "\n" + tglArray[i] + "." + tugasArray[i];
							}
						}
					}
				
					edTugas.setText(ts);
				}
			},500);
		} else if(rm.getJabatan().toString().equalsIgnoreCase("RSM")){
			new Handler().postDelayed(new Runnable() {
				public void run() {
					String ts = "";
					for(int i = 0 ; i < tglArray.length; i++) {
						if(tglArray[i] != "") {
							if(ts.equalsIgnoreCase("")) {
								ts = tglArray[i] + "." + tugasArray[i];
							} else {
								ts = ts + "\n" + tglArray[i] + "." + tugasArray[i];
							}
						}
					}
				
					edTugas.setText(ts);
				}
			},500);
		}
		
		
	}
	
	/**
	 * Read-only notice naming the schedule that already holds a locked day. Both buttons are
	 * hidden, so the cancelable dialog is closed with back.
	 */
	private void showDialog(String namajadwal) {
		
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.setCancelable(true);

		final TextView TextConfirmation = (TextView) dialog.findViewById(R.id.textInfo);
		
		TextConfirmation.setText("Sudah Terisi Jadwal : " + namajadwal);
		final TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonYes.setVisibility(View.GONE);
		buttonCancel.setVisibility(View.GONE);
		
		dialog.show();
		
		
		
	}
	

	/**
	 * The toolbar home button closes the screen like back does; the event still goes to the
	 * superclass.
	 */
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
	public void onBackPressed() {
		// Closes without saving; any task days picked stay in the static arrays until the next
		// onCreate clears them.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_jadwal_input;
	}
	
	/**
	 * Fetches a list in the background: params[0] picks the kind, and "kota" also needs the
	 * province id in params[1]. The reply string goes to showSelectDialogPro on the main thread.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			lookupKind = params[0];
			String dataQ = "";
			try {
				String a = "";

				final DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();

				HttpClient httpClient = null;

				// "spvpromotor" posts the user's email, code and role; "kota" posts the province.
				// Any other kind leaves httpClient null, so getResponse throws and the catch
				// returns "".
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					httpClient = new HttpClient(
							"https://backend.example:9999/Apirs/myInfoteam");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("email", rm.getEmail());
					httpClient.addFormPart("kode", rm.getKode());
					httpClient.addFormPart("typ", rm.getJabatan());

					httpClient.finishMultipart();
				}
				
				
				
				if (lookupKind.equalsIgnoreCase("kota")) {
					httpClient = new HttpClient(
							"https://backend.example:9999/Apirs/cities");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("province", params[1]);

					httpClient.finishMultipart();
				}

				a = httpClient.getResponse().toString();

				dataQ = a;

			} catch (Exception e) {
				dataQ = "";
			}

			return dataQ;
		}

		@Override
		protected void onPreExecute() {

			runOnUiThread(new Runnable() {
				public void run() {
					
					// Disables the person label while a team lookup is running; onPostExecute
					// enables it again.
					if (lookupKind.equalsIgnoreCase("spvpromotor")) {
						tvSpvPromotor.setEnabled(false);
					}

				}
			});
		}

		@Override
		protected void onPostExecute(final String dataQ) {
			
			runOnUiThread(new Runnable() {
				public void run() {
					// An empty reply shows the "Koneksi Terputus" toast instead of a dialog.
					// Either way the label is cleared of errors and enabled again, and the
					// progress bar is hidden.
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus",Toast.LENGTH_SHORT).show();
					} else {
						showSelectDialogPro(0, lookupKind, dataQ);
					}

					tvSpvPromotor.setError(null);
					tvSpvPromotor.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);

				}
			});
		}

	}
	

}

/*
 * Edits one existing schedule that arrives in the intent extras, showing it as a month grid of day
 * cells with its shop and address locked. Tapping a cell moves it between unselected (yellow or
 * merah) and selected (green). For ASM and RSM users a task dialog can record a task for that day
 * in the static tglArray and tugasArray, and setEdtgas copies these into edTugas after a delay.
 * Save checks the grid and fields, joins the per-day values into comma lists and posts them on a
 * worker thread. The shared data field carries each response back to a runnable on the UI thread.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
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

/**
 * The layout comes from getLayoutResource below, and onCreate calls findViewById right after
 * super.onCreate, so BaseActivity must have set the content view by then.
 */
public class EditJadwalLunaActivity  extends BaseActivity {
	
	private LinearLayout laysv;
	private ScrollView sv;
	private GridView gridHead, gridAbsen;
	private RelativeLayout actJadwalInput;
	private Button btSave;
	private Context ctx;	
	private Dialog dialogToko;
	private TextView edEvent;
	/**
	 * Static so that setEdtgas's delayed runnable can reach the view. onDestroy clears it only
	 * when it still points at this activity's view.
	 */
	public static TextView edTugas;
	private TextView tvSpvPromotor, tvTugas, tvOmset, tvUnit;
	private EditText edAlamat, edUnit, edOmset;
	private ProgressBar proSpvPromotor;
	private JadwalAdapter adapter;
	private ImageView imageToko, imageErase;

	/**
	 * Backing list for gridAbsen, indexed by grid position. Cells with an empty tgl are skipped by
	 * both the click handler and the save loop, so only cells with a day number count.
	 */
	private ArrayList<JadwalModel> arram;

	private String StrSpvPromotor = "";
	private String IdSpvPromotorPil = "";
	private String[] NmSpvPromotorArr;
	private String[] IdSpvPromotorArr; 
	
	private GetNilai gTN = null;
	/**
	 * Written in doInBackground from urls[0] and read again by onPostExecute to pick the dialog to
	 * build.
	 */
	private String lookupKind ="";
	
	private TokoAdapter adapterToko;
	private ArrayList<TokoModel> arrToko;

	/**
	 * Starts as the "data" extra and is passed to each JadwalAdapter. Both worker threads later
	 * overwrite it with the HTTP response, or "" on any exception, before their posted runnable
	 * reads it.
	 */
	private String data;
	private String kodejadwal="";
	/**
	 * Code of the chosen shop. An empty value marks a shop name typed by hand, and save then
	 * insists on a non-empty address.
	 */
	private String idPilToko = ""; 
	private JadwalListModel arrJadwal;
	private TextView textMonth;
	/**
	 * bulan is written only by myDateListener. bulans comes from the intent and is the value used
	 * to build the calendar and sent on save.
	 */
	private String bulan;
	private String bulans;
	private String tahun; 
	private String jabatan; 
	private String ijab; 

	private String[] arrBulan;

	public static final String TAG = EditJadwalActivity.class.getName();
	/**
	 * Indexed by day minus one, so day 15 lives at index 14. An empty string means no task is
	 * recorded for that day. These arrays are static and outlive an instance, which is why
	 * onCreate resets all 31 slots.
	 */
	public static String[] tglArray = new String[31];
	public static String[] tugasArray = new String[31];
	public static String[] tsarray = new String[31];

	private String tglmasuk="";
	private String tgsmasuk="";
	private String tgljadwal="";
	private String tgsjadwal="";

	/**
	 * DatePicker months are zero-based. month 2 gives bulan "3" and indexes arrBulan[2] directly,
	 * so the label reads "Maret" followed by the year.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			bulan = String.valueOf(month + 1);
			tahun = String.valueOf(year);
			textMonth.setText(arrBulan[month] + " " + String.valueOf(year));
		}
	};

	/**
	 * Shows a fullscreen, non-cancelable dialog for choosing the task of one day cell. Picking
	 * from R.array.jadwal_tugas writes the task into the static arrays at once, and "Lainnya"
	 * hands off to lainnyaDialog for free text. Yes turns the cell green with masuk "1" and
	 * rebuilds the grid adapter, but does nothing while the label still reads "Pilih Tugas".
	 * Cancel empties that day's slots and leaves the cell's colour alone.
	 */
	private void tugasDialog(final JadwalModel jadwalModel, final ArrayList<JadwalModel> arram, final String data, final String kodejadwal, final String idSpvPromotor, final boolean isInput, final RegisterModel rm){
		final Dialog dialogChangeTugas = new Dialog(ctx);
		dialogChangeTugas.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChangeTugas.setContentView(R.layout.dialog_input_jadwal_tugas);
		dialogChangeTugas.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChangeTugas.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChangeTugas.setCancelable(false);
		dialogChangeTugas.setCanceledOnTouchOutside(false);
		if(!dialogChangeTugas.isShowing()){  
			dialogChangeTugas.show();	    		
		}

		final TextView editTugas = (TextView) dialogChangeTugas.findViewById(R.id.editTugas);
		final TextView btYes = (TextView) dialogChangeTugas.findViewById(R.id.buttonYes);
		btYes.setText(R.string.ya);
		editTugas.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				final String[] cmd = getResources().getStringArray(R.array.jadwal_tugas);   
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)  
				.setItems(R.array.jadwal_tugas, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(cmd[which].equalsIgnoreCase("Lainnya")){
							lainnyaDialog(editTugas, jadwalModel.getTgl());
						}else{
							// The day string is parsed as a number, so tgl must be "1" to "31".
							// Anything else throws, either while parsing or when indexing the
							// arrays.
							tglArray[Integer.parseInt(jadwalModel.getTgl())-1] = jadwalModel.getTgl(); 
							tugasArray[Integer.parseInt(jadwalModel.getTgl())-1] = cmd[which]; 
							editTugas.setText(cmd[which]);
						}
					}
				});
				builder.create().show();
			}
		});

		final TextView btCancel = (TextView) dialogChangeTugas.findViewById(R.id.buttonCancel);
		btCancel.setText(R.string.tidak);

		btYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The placeholder check keeps the dialog open until a task has really been chosen.
				if(!editTugas.getText().toString().equalsIgnoreCase("Pilih Tugas")){
					jadwalModel.setWarna("green");
					jadwalModel.setMasuk("1");				
					jadwalModel.setTugasjadwal(editTugas.getText().toString());	

					adapter.notifyDataSetChanged();
					// The adapter is detached and a new one is built with the same list, so the
					// grid redraws with the changed colours.
					EditJadwalLunaActivity.this.gridAbsen.setAdapter(null);
					adapter = new JadwalAdapter(EditJadwalLunaActivity.this.ctx, arram, data, kodejadwal,IdSpvPromotorPil, isInput,rm,"edit",ijab);
					gridAbsen.setAdapter(adapter);
					dialogChangeTugas.dismiss();

					// Refreshes the task summary in edTugas from the static arrays.
					setEdtgas(rm);
				}
			}
		});

		btCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancel drops whatever task this day had in the arrays, including one picked
				// earlier in this dialog.
				tglArray[Integer.parseInt(jadwalModel.getTgl())-1] = "";
				tugasArray[Integer.parseInt(jadwalModel.getTgl())-1] = "";
				dialogChangeTugas.dismiss();
			}
		});
	}	

	/**
	 * Free-text entry for the "Lainnya" task. Only spaces are stripped before the blank check, so
	 * input made only of spaces is refused. On Yes the text goes into the day's slots and is
	 * echoed into the caller's editTugas label.
	 */
	private void lainnyaDialog(final TextView editTugas, final String tgl){
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();   

		final TextView tvManualTitle = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		tvManualTitle.setText("Masukan Tugas Lainnya                           ");

		final TextView btYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		final TextView btCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

		btYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Harap Isi Tugas Lainnya", Toast.LENGTH_SHORT).show(); 
				}else{
					tglArray[Integer.parseInt(tgl)-1] = tgl; 
					tugasArray[Integer.parseInt(tgl)-1] = edManual.getText().toString(); 
					editTugas.setText(edManual.getText().toString());
					dialogChange.dismiss();
				}
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}

	/**
	 * Binds the views, resets the static day arrays, copies the passed schedule into the fields
	 * and locks the shop fields. It then wires the grid, shop and save handlers and sets field
	 * visibility by role. It builds the calendar grid last, because the grid listener and
	 * setEdtgas depend on arram and adapter.
	 */
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.ctx = this;
		textMonth =  (TextView) findViewById(R.id.textMonth);
		tvOmset =  (TextView) findViewById(R.id.titleOmset);
		tvUnit =  (TextView) findViewById(R.id.titleUnit);
		gridHead = (GridView) findViewById(R.id.gridHead);
		gridAbsen = (GridView) findViewById(R.id.gridAbsen);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		edEvent = (TextView) findViewById(R.id.editEvent);
		edTugas  = (TextView) findViewById(R.id.editTugas);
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

		// Both arrays have 31 slots, so one length bound serves both loops. Clearing them stops
		// tasks from a previous screen leaking into this one.
		for(int i = 0; i < tglArray.length; i++) {
			tglArray[i] = "";
		}
		for(int i = 0; i < tglArray.length; i++) {
			tugasArray[i]="";
		}

		// The extras must exist and hold a parcelable arrJadwal and a numeric "bulan" from 1 to
		// 12. Otherwise the reads below or the month label lookup fail.
		data = getIntent().getExtras().getString("data");	
		arrJadwal = getIntent().getExtras().getParcelable("arrJadwal");
		bulans = getIntent().getExtras().getString("bulan");
		tahun = getIntent().getExtras().getString("tahun");
		ijab = getIntent().getExtras().getString("jab");

		edEvent.setText(arrJadwal.getNamajadwal());
		edAlamat.setText(arrJadwal.getAlamatjadwal());
		edUnit.setText(arrJadwal.getTargetunit());
		edOmset.setText(arrJadwal.getTargetomset());
		tvSpvPromotor.setText(arrJadwal.getNamausers());
		idPilToko =	arrJadwal.getKodetoko(); 
		IdSpvPromotorPil = arrJadwal.getKodeusers();
		kodejadwal = arrJadwal.getKodejadwal();	
		jabatan = arrJadwal.getJabatan();

		// The shop, address and team member come from the saved schedule and are shown dimmed.
		// Shop and address are disabled, and the picker and erase icons are hidden.
		tvSpvPromotor.setAlpha(0.5f);
		edEvent.setEnabled(false);
		edEvent.setAlpha(0.5f);
		edAlamat.setAlpha(0.5f);
		edAlamat.setEnabled(false);
		imageToko.setVisibility(View.INVISIBLE);
		imageErase.setVisibility(View.INVISIBLE);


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

		// This RegisterModel is read once and captured by the grid listener, every adapter rebuild
		// and setEdtgas.
		DatabaseHandler db = new DatabaseHandler(this);	
		final RegisterModel rm = db.getRegisterItem();

		// bulans "1" selects arrBulan[0], "Januari".
		textMonth.setText(arrBulan[Integer.parseInt(bulans)-1] + " " + tahun);

		// Cells whose gembok is "0" are editable. Yellow or merah cells become green with masuk
		// "1", either directly or, for ASM and RSM users, through tugasDialog. Green cells go back
		// to yellow when minggu is "1", otherwise merah, with masuk "0" and their task cleared.
		// Cells with another gembok value only show which schedule already fills the day.
		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if(arram.get(position).getGembok().equalsIgnoreCase("0")){
					if(!arram.get(position).getTgl().equalsIgnoreCase("")){ 

						if(arram.get(position).getWarna().equalsIgnoreCase("yellow")){
							// ijab "2" is checked before the role, so ASM and RSM users with ijab
							// "2" select the day directly and skip the task dialog.
							if (ijab.equalsIgnoreCase("2")){
								arram.get(position).setWarna("green");
								arram.get(position).setMasuk("1");	
								adapter.notifyDataSetChanged();
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx, arram, data, kodejadwal,IdSpvPromotorPil, true ,rm,"edit",ijab);
								gridAbsen.setAdapter(adapter);
								setEdtgas(rm);

							}else if(rm.getJabatan().equalsIgnoreCase("ASM")){
								tugasDialog(arram.get(position), arram, data, kodejadwal,IdSpvPromotorPil, true, rm);							
							}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
								tugasDialog(arram.get(position), arram, data, kodejadwal,IdSpvPromotorPil, true, rm);							
							}else{
								arram.get(position).setWarna("green");
								arram.get(position).setMasuk("1");	
								adapter.notifyDataSetChanged();
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx, arram, data, kodejadwal,IdSpvPromotorPil, true,rm,"edit",ijab);
								gridAbsen.setAdapter(adapter);
								setEdtgas(rm);
							}
						}else if(arram.get(position).getWarna().equalsIgnoreCase("merah")){
							if (ijab.equalsIgnoreCase("2")){
								arram.get(position).setWarna("green");
								arram.get(position).setMasuk("1");	
								adapter.notifyDataSetChanged();
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx, arram, data, kodejadwal,IdSpvPromotorPil, true ,rm,"edit",ijab);
								gridAbsen.setAdapter(adapter);
								setEdtgas(rm);

							}else if(rm.getJabatan().equalsIgnoreCase("ASM")){
								tugasDialog(arram.get(position), arram, data, kodejadwal,IdSpvPromotorPil, true, rm);							
							}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
								tugasDialog(arram.get(position), arram, data, kodejadwal,IdSpvPromotorPil, true, rm);							
							}else{
								arram.get(position).setWarna("green");
								arram.get(position).setMasuk("1");	
								adapter.notifyDataSetChanged();
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx, arram, data, kodejadwal,IdSpvPromotorPil, true,rm,"edit",ijab);
								gridAbsen.setAdapter(adapter);
								setEdtgas(rm);
							}
						}else if(arram.get(position).getWarna().equalsIgnoreCase("green")){
							arram.get(position).setMasuk("0");
							arram.get(position).setTugasjadwal("");

							if(arram.get(position).getMinggu().equalsIgnoreCase("1")){
								arram.get(position).setWarna("yellow");
							}else{
								arram.get(position).setWarna("merah");
							}

							tglArray[Integer.parseInt(arram.get(position).getTgl())-1]= ""; 
							tugasArray[Integer.parseInt(arram.get(position).getTgl())-1]= ""; 
							adapter.notifyDataSetChanged();
							gridAbsen.setAdapter(null);
							adapter = new JadwalAdapter(ctx, arram, data, kodejadwal,IdSpvPromotorPil,true,rm,"edit",ijab);
							gridAbsen.setAdapter(adapter);
							setEdtgas(rm);
						}
					}			
				}else{
					// Locked day: shows the name of the schedule that occupies it.
					if(!arram.get(position).getTgl().equalsIgnoreCase("")){ 
						showDialog(arram.get(position).getNamajadwalgembok());
					}
				}					

			}
		});


		// SPV users go straight to the shop list. Other roles first choose between typing a shop
		// name and picking from the list.
		edEvent.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {		
				RegisterModel rm = (new DatabaseHandler(ctx)).getRegisterItem();

				if(rm.getJabatan().equalsIgnoreCase("SPV")){
					TokoDialog(rm.getArea());
				}else{
					final String[] cmd = getResources().getStringArray(R.array.jadwal_toko);   
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)  
					.setItems(R.array.jadwal_toko, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(cmd[which].equalsIgnoreCase("Masukan Nama Toko")){
								eventDialog();
							}else{
								RegisterModel rm = (new DatabaseHandler(ctx)).getRegisterItem();
								TokoDialog(rm.getArea());
							}
						}
					});
					builder.create().show();
				}
			}
		});

		// Walks the non-empty cells in grid order and builds four parallel comma lists. For
		// example, day 1 with masuk "1" and task "X", then day 2 with masuk "3", give tglmasuk
		// "1,0", tgljadwal "a1,a2", tgsjadwal "b1,b2" and tgsmasuk "X,0". Validation follows, then
		// a multipart upload runs on a worker thread.
		btSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				tglmasuk="";
				boolean stsMasuk=false;
				int count=0;
				int i=0;
				for(i = 0; i < arram.size(); i++) {
					if(!arram.get(i).getTgl().equalsIgnoreCase("") ){
						if(arram.get(i).getMasuk().equalsIgnoreCase("1")){ 
							stsMasuk = true;
						}
						String mas, tgs;
						// A masuk of "3" is sent as "0" with task "0", whatever the cell holds.
						if(arram.get(i).getMasuk().equalsIgnoreCase("3")){
							mas = "0";
							tgs = "0";
						}else{
							mas = arram.get(i).getMasuk();
							tgs = arram.get(i).getTugasjadwal();
						}
						// The first counted cell starts the strings fresh, which also drops values
						// left from an earlier save attempt.
						if(count==0){
							tglmasuk = "" + mas; 
							tgljadwal = "a" + arram.get(i).getTgl(); 
							tgsjadwal = "b" + arram.get(i).getTgl(); 
							tgsmasuk = "" + tgs; 
						}else{			
							tglmasuk = tglmasuk + "," + mas; 
							tgljadwal = tgljadwal + ",a" + arram.get(i).getTgl(); 
							tgsjadwal = tgsjadwal + ",b" + arram.get(i).getTgl(); 
							tgsmasuk = tgsmasuk + "," + tgs; 
						}
						count++;
					}
				}

				// At least one day must be selected (masuk "1") before anything is sent.
				if(stsMasuk==false){				
					if(!edAlamat.getText().toString().equalsIgnoreCase("")){

					}				
					Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show(); 
					return;				
				}

				// The address is required only for a shop typed by hand, meaning idPilToko is
				// empty.
				if(idPilToko.equalsIgnoreCase("") && edAlamat.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Alamat", Toast.LENGTH_SHORT).show(); 
					return;		
				}

				RegisterModel rm = (new DatabaseHandler(ctx)).getRegisterItem();
				// ASM and RSM users need task text when the edited schedule's jabatan is SPV,
				// where "Pilih Tugas" and empty both count as missing. Every other role must give
				// a unit target other than empty or "0".
				if(rm.getJabatan().equalsIgnoreCase("ASM")){								
					if(jabatan.equalsIgnoreCase("SPV")){
						if(edTugas.getText().toString().equalsIgnoreCase("Pilih Tugas") || edTugas.getText().toString().equalsIgnoreCase("")){
							Toast.makeText(ctx, "Lengkapi Informasi Tugas", Toast.LENGTH_SHORT).show(); 
							return;
						}
					}
				}else if(rm.getJabatan().equalsIgnoreCase("RSM")){								
					if(jabatan.equalsIgnoreCase("SPV")){
						if(edTugas.getText().toString().equalsIgnoreCase("Pilih Tugas") || edTugas.getText().toString().equalsIgnoreCase("")){
							Toast.makeText(ctx, "Lengkapi Informasi Tugas", Toast.LENGTH_SHORT).show(); 
							return;
						}
					}
				}else{
					if(edUnit.getText().toString().equalsIgnoreCase("") || edUnit.getText().toString().equalsIgnoreCase("0")){
						Toast.makeText(ctx, "Lengkapi Informasi Unit", Toast.LENGTH_SHORT).show(); 
						return;
					}
				}

				// "Pilih" is the unselected label of the team member field.
				if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")||edEvent.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show(); 
					return;
				}

				// The progress dialog cannot be cancelled. It closes only in handlerRunnable,
				// after the worker has posted back.
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage("Proses Update Jadwal...");
				progressDialog.setCancelable(false);
				progressDialog.show();

				// The Handler is created on the UI thread, so the posted runnable runs there and
				// can touch views and toasts.
				final Handler handler = new Handler();
				final Runnable handlerRunnable = new Runnable() {
					@Override            
					public void run() {
						progressDialog.dismiss();
						// "" means the request failed, because the worker maps any exception to
						// "". "register", "passall" and "ok" have fixed messages. Any other
						// response is shown verbatim. Only "ok" sets JadwalActivity.reload1 and
						// closes this screen.
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show(); 
						} else {	
							if (data.equalsIgnoreCase("register")) {
								Toast.makeText(ctx, "Toko Tidak Bisa Dijadwalkan Karena Terdaftar Mengikuti Program Sebagai Toko Non Promotor" , Toast.LENGTH_SHORT).show(); 						
							}else if ((data.equalsIgnoreCase("passall"))) {
								Toast.makeText(ctx, "Tanggal Yang Anda Masukan Telah Lewat" , Toast.LENGTH_SHORT).show(); 						
							}else if ((data.equalsIgnoreCase("ok"))) {
								Toast.makeText(ctx, "Update Jadwal Sukses" , Toast.LENGTH_SHORT).show(); 						
								JadwalActivity.reload1 = true;
								finish();						
							}else{
								Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
							}
						}
					}
				};	

				Thread Helper = new Thread( new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {	

						DatabaseHandler db = new DatabaseHandler(ctx);	
						RegisterModel rm = db.getRegisterItem();				

						try {
							
							// For ASM and RSM users the day tasks are joined as day~task pairs
							// separated by "|". With days 5 and 12 holding "A" and "B" this gives
							// "5~A|12~B". Other roles send an empty tugas part.
							String reqTgs = "";
							if (rm.getJabatan().toString().equalsIgnoreCase("ASM")){
								for (int i1 =0;i1<EditJadwalLunaActivity.tglArray.length;i1++) {
									if (EditJadwalLunaActivity.tglArray[i1]!="") {
										if (reqTgs.equalsIgnoreCase("")) {
											reqTgs = EditJadwalLunaActivity.tglArray[i1] +"~" + EditJadwalLunaActivity.tugasArray[i1];
										}else{
											reqTgs = reqTgs +"|"+EditJadwalLunaActivity.tglArray[i1] +"~" + EditJadwalLunaActivity.tugasArray[i1];
										}
									}
								} 
							}
							
							if (rm.getJabatan().toString().equalsIgnoreCase("RSM")){
								for (int i1 =0;i1<EditJadwalLunaActivity.tglArray.length;i1++) {
									if (EditJadwalLunaActivity.tglArray[i1]!="") {
										if (reqTgs.equalsIgnoreCase("")) {
											reqTgs = EditJadwalLunaActivity.tglArray[i1] +"~" + EditJadwalLunaActivity.tugasArray[i1];
										}else{
											reqTgs = reqTgs +"|"+EditJadwalLunaActivity.tglArray[i1] +"~" + EditJadwalLunaActivity.tugasArray[i1];
										}
									}
								} 
							}
							
							// The month sent is bulans from the intent, not the date picker's
							// bulan. The three comma lists built above go out as tglmasuk,
							// tgljadwal, tgsjadwal and tgsmasuk.
							HttpClient client = new HttpClient("https://server.example:9999/Apirsluna/updateJadwalNew");
							client.connectForMultipart(ctx);
							client.addFormPart("kodejadwal", kodejadwal);
							client.addFormPart("kodetoko", idPilToko);
							client.addFormPart("kodepro", IdSpvPromotorPil);
							client.addFormPart("namapro", tvSpvPromotor.getText().toString());
							client.addFormPart("namajadwal", edEvent.getText().toString());
							client.addFormPart("alamatjadwal", edAlamat.getText().toString());
							client.addFormPart("targetunit", edUnit.getText().toString());
							client.addFormPart("targetomset", edOmset.getText().toString());
							client.addFormPart("idcreated", rm.getKode());
							client.addFormPart("namacreated", rm.getNama());
							client.addFormPart("tglmasuk", tglmasuk);							
							client.addFormPart("tgljadwal", tgljadwal);							
							client.addFormPart("tgsjadwal", tgsjadwal);							
							client.addFormPart("tgsmasuk", tgsmasuk);
							client.addFormPart("bulan",bulans);
							client.addFormPart("tahun",tahun);
							client.addFormPart("tugas", reqTgs);
							client.finishMultipart();
							// The raw response replaces the shared data field, which
							// handlerRunnable reads after the post below.
							data = client.getResponse().toString();							
						} catch (Exception e) {
							data = "" ;
						}
						handler.post(handlerRunnable);					
					}
				});

				Helper.start();
			}
		});	

		// ASM and RSM never see the omset target. With ijab "2" they get the unit target and no
		// task field, and the task text is blanked. Otherwise they get the task field instead of
		// the unit target. Every other role sees only the unit target.
		if(rm.getJabatan().equalsIgnoreCase("ASM")){
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);			

			if(ijab.equalsIgnoreCase("2")){
				tvTugas.setVisibility(View.GONE);
				edTugas.setVisibility(View.GONE);
				edTugas.setText("");
				edUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
			}else{
				tvTugas.setVisibility(View.VISIBLE);
				edTugas.setVisibility(View.VISIBLE);
				edUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
			}

		}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);			

			if(ijab.equalsIgnoreCase("2")){
				tvTugas.setVisibility(View.GONE);
				edTugas.setVisibility(View.GONE);
				edTugas.setText("");
				edUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
			}else{
				tvTugas.setVisibility(View.VISIBLE);
				edTugas.setVisibility(View.VISIBLE);
				edUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
			}
		}else{
			edUnit.setVisibility(View.VISIBLE);
			tvUnit.setVisibility(View.VISIBLE);

			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);

			tvTugas.setVisibility(View.GONE);
			edTugas.setVisibility(View.GONE);
			edTugas.setText("");
		}

		// Header row of weekday labels above the day grid.
		gridHead.setAdapter(new DayAdapter(ctx));	

		JsonObjectParse jsonTool = new JsonObjectParse();
		// Builds the day cells for the given year and month strings. This first adapter is created
		// with isInput false, while every rebuild after a tap passes true.
		arram = JsonObjectParse.setAbsenCalendar(tahun,bulans);
		adapter = new JadwalAdapter(ctx, arram, data, kodejadwal,IdSpvPromotorPil, false,rm,"edit",ijab); 
		gridAbsen.setAdapter(adapter);	   
		setEdtgas(rm);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (edTugas == findViewById(R.id.editTugas)) {
			edTugas = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutResource() {		
		return R.layout.activity_jadwal_luna_input;
	}

	/**
	 * Takes a shop name typed by hand. Blank or space-only input is refused. Accepting clears the
	 * address and idPilToko, which marks the shop as manual for the save checks.
	 */
	private void eventDialog(){
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();   


		final TextView tvManualTitle = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		tvManualTitle.setText("Masukan Nama Toko                          ");

		final TextView btYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		final TextView btCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

		btYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Harap Isi Nama Toko", Toast.LENGTH_SHORT).show(); 
				}else{
					edEvent.setText(edManual.getText().toString());
					edAlamat.setText("");
					idPilToko = "";
					dialogChange.dismiss();
				}
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}

	/**
	 * Background lookup of either the user's team ("spvpromotor") or the cities of a province
	 * ("kota", with the province in urls[1]). Any other kind leaves httpClient null, and that
	 * failure and any other are swallowed to return "". onPostExecute turns "" into a "Koneksi
	 * Terputus" toast.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... urls) {
			lookupKind =urls[0];
			String response = "";

			try {				
				DatabaseHandler db = new DatabaseHandler(ctx);	
				RegisterModel rm = db.getRegisterItem();

				HttpClient httpClient = null;
				if (lookupKind.equalsIgnoreCase("spvpromotor")){
					httpClient = new HttpClient("https://server.example:9999/Apirs/myInfoteam");
					httpClient.connectForMultipart(ctx);	

					httpClient.addFormPart("email", rm.getEmail());		 
					httpClient.addFormPart("kode", rm.getKode());		 
					httpClient.addFormPart("typ", rm.getJabatan());		 

					httpClient.finishMultipart();
				}

				if (lookupKind.equalsIgnoreCase("kota")){
					httpClient = new HttpClient("https://server.example:9999/Apirs/cities");
					httpClient.connectForMultipart(ctx);	
					httpClient.addFormPart("province", urls[1]);		 					
					httpClient.finishMultipart();
				}

				response = httpClient.getResponse().toString();

			} catch (Exception e) { }
			return response;
		} 

		/**
		 * Disables the team member field while a team lookup is pending.
		 */
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				public void run() {
					if(lookupKind.equalsIgnoreCase("spvpromotor")){
						tvSpvPromotor.setEnabled(false);	
					}
				}
			});
		}

		/**
		 * A non-empty response opens the selection dialog. The team member field is always
		 * re-enabled and its spinner hidden, whatever the outcome.
		 */
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				public void run() {
					if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")){
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show(); 
					}else{
						showSelectDialogPro(0, lookupKind, dataQ);
					}
					tvSpvPromotor.setError(null);
					tvSpvPromotor.setEnabled(true);	
					proSpvPromotor.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Parses a {"result":[...]} response into parallel name and id arrays, using "kode" for team
	 * members and "id" for cities. A non-empty result is cached in StrSpvPromotor or StrKota, and
	 * an empty one clears the cache. Picking a team member stores its code in IdSpvPromotorPil and
	 * resets any city choice.
	 */
	private void showSelectDialogPro(final int req,final String val, final String dataQ) {
		ArrayList <String> list = new ArrayList <String>();
		try {

			JSONObject jsonResponse = new JSONObject(dataQ);
			JSONArray jsonArray = jsonResponse.optJSONArray("result");

			if(val.equalsIgnoreCase("spvpromotor")){
				NmSpvPromotorArr = new String[jsonArray.length()];
				IdSpvPromotorArr = new String[jsonArray.length()];
			}

			if(val.equalsIgnoreCase("kota")){
				NmKotaArr = new String[jsonArray.length()];
				IdKotaArr = new String[jsonArray.length()];
			}

			if(jsonArray.length()!=0){

				if(val.equalsIgnoreCase("spvpromotor")){
					StrSpvPromotor = dataQ;
				}

				if(val.equalsIgnoreCase("kota")){
					StrKota = dataQ;
				}

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if(val.equalsIgnoreCase("spvpromotor")){
						NmSpvPromotorArr[i] = jsonObject.getString("nama");
						IdSpvPromotorArr[i] = jsonObject.getString("kode");
					}

					if(val.equalsIgnoreCase("kota")){
						NmKotaArr[i] = jsonObject.getString("nama");
						IdKotaArr[i] = jsonObject.getString("id");
					}

					list.add(jsonObject.getString("nama"));
				}
			}else{
				if(val.equalsIgnoreCase("spvpromotor")){
					StrSpvPromotor = "";
				}

				if(val.equalsIgnoreCase("kota")){
					StrKota = "";
				}
			}

		} catch (JSONException exc) {
			exc.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(val.equalsIgnoreCase("spvpromotor")){
			builder.setTitle(R.string.select)  
			.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvSpvPromotor.setText(NmSpvPromotorArr[which]);
					IdSpvPromotorPil = IdSpvPromotorArr[which];

					IdKotaPil = "";
					StrKota ="";
				}
			});
		}

		if(val.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select)  
			.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					IdKotaPil = IdKotaArr[which];
				}
			});
		}

		builder.create().show();
	}

	/**
	 * Cached JSON strings for the province and city lists. An empty value means the list has to be
	 * loaded from DatabaseHandler the next time its label is tapped.
	 */
	private String StrKota = "";
	private String StrPropinsi = "";

	private String IdPropinsiPil = "";
	private String IdKotaPil = "";
	private String[] NmKotaArr;
	private String[] IdKotaArr; 
	private String[] NmPropinsiArr;
	private String[] IdPropinsiArr; 

	private ListView LVtoko;
	/**
	 * Opens a shop picker covering 90% of the screen in each direction. If the user's area is
	 * "TRI" or their role is RSM, a province and then a city must be chosen before the list loads.
	 * Otherwise the list loads at once for the given area. Tapping a shop fills edEvent, clears
	 * the address, shows the erase icon and stores the shop code in idPilToko.
	 */
	public void TokoDialog(String area){	
		dialogToko = new Dialog(this);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());

		// Width and height are 0.9 of the display size, so a 1080 pixel wide display gives a 972
		// pixel wide dialog.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		window.setAttributes(lp);

		final TextView tvArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
		final TextView tvPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
		final TextView tvKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
		final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
		TextView btYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
		final EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);

		edFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// adapterToko stays null until a shop list has loaded, so typing before then
				// filters nothing.
				if (adapterToko != null) {
					adapterToko.getFilter().filter(s);
				}
			} 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
			@Override
			public void afterTextChanged(Editable s) {  }
		});

		tvArea.setText(area);
		DatabaseHandler db = new DatabaseHandler(ctx);	
		final RegisterModel rm = db.getRegisterItem();
		if(rm.getArea().equalsIgnoreCase("TRI")){
			tvArea.setVisibility(View.GONE);
			tvPropinsi.setVisibility(View.VISIBLE);
			tvKota.setVisibility(View.VISIBLE);
		}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
			tvArea.setVisibility(View.GONE);
			tvPropinsi.setVisibility(View.VISIBLE);
			tvKota.setVisibility(View.VISIBLE);
		}else{
			listTokoFromDatabaseServer(LVtoko,tvArea.getText().toString());
		}

		btYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});

		tvPropinsi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(ctx);	
				RegisterModel rm = db.getRegisterItem();

				// RSM users get every province and others only their own area's. The first load is
				// cached in StrPropinsi, and later taps reuse it.
				if(rm.getJabatan().equalsIgnoreCase("RSM")){ 
					if (StrPropinsi.equalsIgnoreCase("")){
						StrPropinsi = db.getProvinsi("all");
						showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
					}else{
						showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
					}		 
				}else{
					if (StrPropinsi.equalsIgnoreCase("")){
						StrPropinsi = db.getProvinsi(rm.getArea());
						showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
					}else{
						showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
					}		 
				}	
			}
		});

		tvKota.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A city can only be chosen once the province label has left its "Pilih Provinsi"
				// placeholder. The city list is read for IdPropinsiPil and cached in StrKota.
				if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
				}else{
					if (StrKota.equalsIgnoreCase("")){
						DatabaseHandler db = new DatabaseHandler(ctx);	
						StrKota = db.getKota(IdPropinsiPil);
						showSelectDialogProToko(0, "kota",StrKota, tvPropinsi, tvKota, LVtoko);
					}else{
						showSelectDialogProToko(0, "kota",StrKota, tvPropinsi, tvKota, LVtoko);
					}
				}
			}
		});

		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {	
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
	 * Same parsing as showSelectDialogPro, but for provinces and cities, both keyed by "id".
	 * Choosing a province resets the city label, the city id and the StrKota cache, so the next
	 * city tap reloads for the new province. Choosing a city loads the shop list with an empty
	 * area.
	 */
	private void showSelectDialogProToko(final int req,final String val, final String dataQ, final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko) {
		ArrayList <String> list = new ArrayList <String>();
		try {

			JSONObject jsonResponse = new JSONObject(dataQ);
			JSONArray jsonArray = jsonResponse.optJSONArray("result");

			if(val.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String[jsonArray.length()];
				IdPropinsiArr = new String[jsonArray.length()];
			}

			if(val.equalsIgnoreCase("kota")){
				NmKotaArr = new String[jsonArray.length()];
				IdKotaArr = new String[jsonArray.length()];
			}

			if(jsonArray.length()!=0){

				if(val.equalsIgnoreCase("propinsi")){
					StrPropinsi = dataQ;
				}

				if(val.equalsIgnoreCase("kota")){
					StrKota = dataQ;
				}

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if(val.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i] = jsonObject.getString("nama");
						IdPropinsiArr[i] = jsonObject.getString("id");
					}

					if(val.equalsIgnoreCase("kota")){
						NmKotaArr[i] = jsonObject.getString("nama");
						IdKotaArr[i] = jsonObject.getString("id");
					}

					list.add(jsonObject.getString("nama"));
				}
			}else{
				if(val.equalsIgnoreCase("propinsi")){
					StrPropinsi = "";
				}

				if(val.equalsIgnoreCase("kota")){
					StrKota = "";
				}
			}

		} catch (JSONException exc) {
			exc.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(val.equalsIgnoreCase("propinsi")){
			builder.setTitle(R.string.select)  
			.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];

					tvKota.setText("Pilih");
					IdKotaPil = "";
					StrKota ="";
				}
			});
		}

		if(val.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select)  
			.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					listTokoFromDatabaseServer(LVtoko,"");
				}
			});
		}

		builder.create().show();
	}

	/**
	 * Fetches shops on a worker thread. An empty area selects the getTokoList endpoint, which is
	 * the province and city path, and a non-empty one selects getTokoListNew. The area, city id,
	 * province id and jenistoko "all" are sent every time. The response passes through the shared
	 * data field to the UI-thread runnable, which parses it with retriveTokoList and installs a
	 * TokoAdapter only when the parse returns a list.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea){
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override            
			public void run() {
				progressDialog.dismiss();       
				// An empty data value here means the request threw, since the worker maps any
				// exception to "".
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else { 
					JsonObjectParse jsonTool = new JsonObjectParse();
					arrToko =  JsonObjectParse.retriveTokoList(data);						
					if (arrToko != null) {
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);

						if (adapter != null) {
							LVtoko.setAdapter(adapterToko);
						} 
					}				
				}
			}
		};

		Thread Helper = new Thread( new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {						
				try {									
					HttpClient client = new HttpClient(tvArea.equalsIgnoreCase("")
							? "https://server.example:9999/Apirsluna/getTokoList" : "https://server.example:9999/Apirsluna/getTokoListNew");
					client.connectForMultipart(ctx);	
					client.addFormPart("area", tvArea);
					client.addFormPart("kota", IdKotaPil);
					client.addFormPart("provinsi", IdPropinsiPil);
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();		
					data = client.getResponse().toString();
				} catch (Exception e) {
					data = "" ;
				}
				handler.post(handlerRunnable);					
			}
		}); 
		Helper.start();
	}

	/**
	 * Only for ASM and RSM users. After 500 ms it lists each recorded day as "day.task" lines
	 * joined by newlines, so day 3 holding "A" and day 17 holding "B" give "3.A" and "17.B" on
	 * separate lines. The null check covers onDestroy clearing edTugas before the delay runs out.
	 */
	private void setEdtgas(final RegisterModel rm){
		if (rm.getJabatan().toString().equalsIgnoreCase("ASM")||rm.getJabatan().toString().equalsIgnoreCase("RSM")){

			final Handler h = new Handler();
			final int delay = 500; //milliseconds

			h.postDelayed(new Runnable(){
				public void run(){
					String reqTgs = "";
					for (int i =0;i<tglArray.length;i++) {
						if (tglArray[i]!="") {
							if (reqTgs.equalsIgnoreCase("")) {
								reqTgs = tglArray[i] +"." + tugasArray[i];
							}else{
								reqTgs = reqTgs + "\n" + tglArray[i] +"." + tugasArray[i];
							}
						}
					}
					if (edTugas != null) {
						edTugas.setText(reqTgs);
					}
				}
			}, delay);							
		}
	}

	/**
	 * Info dialog naming the schedule that already occupies a locked day. Both buttons are hidden,
	 * so it can only be closed by cancelling it.
	 */
	private void showDialog(String jadwal){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.setCancelable(true);

		TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText("Sudah Terisi Jadwal : "+jadwal);
		TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView btCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		btYes.setVisibility(View.GONE);
		btCancel.setVisibility(View.GONE);

		dialog.show();
	}
}

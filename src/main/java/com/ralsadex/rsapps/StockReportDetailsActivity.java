/*
 * Shows one store's stock report for a date, fetched from the server and listed in LVStock.
 * onCreate reads the user, store, system code and date from the launching intent, then checks the
 * registered user's role: role "PRO" goes through gostock, which reads today's schedule from the
 * local database and downloads it first when none is stored; any other role gets the report at
 * once and can tap edEvent to fetch and pick another store. Each request runs off the UI thread,
 * stores its reply in the shared data field or returns it, and posts back to the UI thread, which
 * hides a progress dialog and updates the views. StrKota and StrPropinsi cache JSON lists between
 * picker openings.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.StockAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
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
 * Selection state for the date, the store and the province and city pickers lives in mutable
 * fields that the worker threads, dialogs and handlers all read and write.
 */
@SuppressLint("SimpleDateFormat") public class StockReportDetailsActivity extends BaseActivity {
	public static final String TAG = com.ralsadex.rsapps.StockReportDetailsActivity.class.getName();
	private Button btSave;
	/**
	 * data holds the last raw server reply and is overwritten by every request; an empty string
	 * marks a failed request. StrKota and StrPropinsi cache a JSON list, and an empty value makes
	 * the next picker tap reload it.
	 */
	private String data = "", idPilToko = "", IdSpvPromotorPil = "", StrToko = "",  StrKota ="",  StrPropinsi ="",  IdPropinsiPil ="",  IdKotaPil ="";
	private TextView textMonth, edEvent;
	private Context ctx;
	private String [] arrBulan;
	/**
	 * hari, bulan and tahun hold the chosen day, month (1-based) and year as strings with no
	 * leading zero; tgl is the report date taken from the intent.
	 */
	private String tahun, hari, bulan, kodeuser, kodetoko, tgl, kodesystem, namatoko;
	private Dialog dialogToko;
	private ListView LVtoko, LVStock;
	private String[] IdPropinsiArr, NmPropinsiArr, IdKotaArr,  NmKotaArr;
	private String[] NmTipeArr, IdTipeArr, IdTokoArr, NmTokoArr, IdSpvPromotorArr, NmSpvPromotorArr;
	private String StrTipe;
	private ArrayList<TokoModel> arrToko = null;
	private TokoAdapter adapterToko;
	private GetNilai gTN;
	private TextView texToko;

	/**
	 * The picker reports a 0-based month, so bulan stores month+1 while arrBulan takes the raw
	 * index; day 5 with month index 2 gives bulan "3" and a label starting "5 Maret".
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			hari = String.valueOf(day);
			bulan = String.valueOf(month+1);
			tahun = String.valueOf(year);
			textMonth.setText(hari + " " + arrBulan[month] + " " + String.valueOf(year));
			// Clearing the city cache and resetting the store label means a store chosen for the
			// old date is no longer shown.
			StrKota = "";
			edEvent.setText("Pilih Toko");
		}
	};

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.ctx = (Context) this;
		textMonth = (TextView) findViewById(R.id.textMonth);
		btSave = (Button) findViewById(R.id.buttonsave);
		edEvent = (TextView) findViewById(R.id.editEvent);
		LVStock = (ListView) findViewById(R.id.listViewStock);
		texToko = (TextView) findViewById(R.id.texToko);
		
		Date fnow = new Date();

		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf4 = new SimpleDateFormat("MM");
		SimpleDateFormat sdf5 = new SimpleDateFormat("dd");
		// Integer.parseInt drops any leading zero, so a formatted month "07" is stored as "7";
		// that is why later code pads bulan again before sending it.
		String formatDateStrFirst = sdf5.format(fnow);
		String formatDateStrLast = sdf3.format(fnow);
		int tt = Integer.parseInt(formatDateStrLast);
		int bb = Integer.parseInt(sdf4.format(fnow));
		int hh = Integer.parseInt(formatDateStrFirst);
		hari = String.valueOf(hh);
		bulan = String.valueOf(bb);
		tahun = String.valueOf(tt);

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
		// MM is 1-based and arrBulan is 0-based, hence bb-1.
		textMonth.setText(hari + " " + arrBulan[bb-1] + " " + String.valueOf(tt));

		textMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialogWithoutDateField().show();	
			}
		});
		
		// rm is read once here; its role decides both the start-up flow and whether edEvent
		// responds to taps.
		final DatabaseHandler dh = new DatabaseHandler(ctx);
		RegisterModel rm = dh.getRegisterItem();

		// The launching intent must carry these extras. getExtras() is dereferenced without a
		// check, and listStock sends them (kodetoko until a store is picked from edEvent).
		Bundle b = getIntent().getExtras();
		kodeuser = b.getString("kodeuser");
		kodetoko = b.getString("kodetoko");
		namatoko = b.getString("namatoko");
		kodesystem = b.getString("kodesystem");
		tgl = b.getString("tgl");

		texToko.setText(kodesystem + " " + namatoko);
		
		edEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only users whose role is not "PRO" can choose a store here; with no cached list,
				// GetNilai fetches the stores for the selected date, otherwise the cached JSON is
				// shown again.
				if(!rm.getJabatan().equalsIgnoreCase("PRO")){
					if(StrToko.equalsIgnoreCase("")){
						gTN = new GetNilai();
						gTN.execute();
					}else{
						showSelectDialogPro(0, StrToko);
					}
				}
			}
		});

		// "PRO" users go through the schedule path; everyone else gets the report for the intent's
		// store right away.
		if(rm.getJabatan().equalsIgnoreCase("PRO")){
			gostock();
		} else {
			// Without a schedule lookup, the report for the intent's store is requested at once.
			listStock();
		}
	}

	/**
	 * Parses a reply of the form {"result":[...]} into parallel name and code arrays, labelling
	 * each entry "namatoko (namacreated)", and shows them in a list dialog. The chosen index reads
	 * both arrays, so they must keep the same order and length.
	 */
	private void showSelectDialogPro(int id, final String json) {
		final ArrayList<String> listItems = new ArrayList<String>();
		JSONArray jArray;
		try {
			JSONObject parRoot = new JSONObject(json);
			jArray = parRoot.optJSONArray("result");
			NmTokoArr = new String[jArray.length()];
			IdTokoArr = new String[jArray.length()]; 
			// A non-empty result is kept in StrKota and an empty one clears it, so only a usable
			// list stays cached.
			if(jArray.length() != 0){
				StrKota = json;
				for(int i=0;i< jArray.length();i++){
					JSONObject jso = jArray.getJSONObject(i);
					NmTokoArr[i] =	jso.getString("namatoko") + " (" + jso.getString("namacreated") + ")";
					IdTokoArr[i] = jso.getString("kodetoko");
					listItems.add(jso.getString("namatoko") + " (" + jso.getString("namacreated") + ")");
				} 
			}else{
				StrKota = "";
			}
			jArray = null;
			parRoot = null;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.select)
		.setItems(NmTokoArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The 'which' argument contains the index position
				// of the selected item
				edEvent.setText(NmTokoArr[which]);
				idPilToko = IdTokoArr[which];
				// kodetoko is overwritten because listStock posts that field, so the report reload
				// uses the picked store.
				kodetoko = IdTokoArr[which];
				listStock();
			}
		});
		AlertDialog alertd = builder.create();
		alertd.show();
	}

	/**
	 * Posts the intent's kodeuser and tgl, and kodetoko: the intent's, or the store picked in
	 * showSelectDialogPro. The dialog cannot be cancelled, so it stays
	 * until the reply is handled on the UI thread.
	 */
	private void listStock() {
		final ProgressDialog pdta = new ProgressDialog(this.ctx);
		pdta.setMessage("Proses Laporan Stock...");
		pdta.setCancelable(false);
		pdta.show();
		
		// The Handler is created on the UI thread, so the posted runnable runs there and can touch
		// the views and dismiss the dialog.
		final Handler handlerob = new Handler();
		final Runnable handlerRunnableOb = new Runnable() {
			@Override
			public void run() 
			{ 
				pdta.dismiss();
				// Three outcomes: an empty reply means the request failed, "nodata" means no
				// report and clears the list, and anything else goes to StockAdapter as the raw
				// reply string.
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					if(data.equalsIgnoreCase("nodata")){
						Toast.makeText(ctx, "Belum Ada Laporan Stock", Toast.LENGTH_SHORT).show();
						LVStock.setAdapter(null);
					}else{
						StockAdapter listadapter = new StockAdapter(ctx, R.layout.item_stock_details, data);
						LVStock.setAdapter(listadapter);
					}
				}
			} 
		};
		
		Thread dataThreadOb = new Thread(new Runnable() {
			@Override
			public void run() {
				String bb;
				try{
					DatabaseHandler dh=new DatabaseHandler(ctx);
					RegisterModel rm = dh.getRegisterItem();

					if(bulan.length() == 1) {
						bb = "0" + bulan;
					} else {
						bb = bulan;
					}

					// kodeuser, kodetoko and tgl are read when the thread runs, so a store picked
					// just before this call is the one sent.
					String url = "https://api.example:9999/Apirs/reportCatatanStock";
					final HttpClient client = new HttpClient(url);
					client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", kodeuser);
					client.addFormPart("kodetoko", kodetoko);
					client.addFormPart("tgl", tgl);
					client.finishMultipart();
					// data is written on the worker thread and read only in the runnable posted
					// after it, so the UI sees the finished reply.
					data = client.getResponse().toString();
				}catch(Exception e){
					data = "";
				}
				// Posting happens after both success and failure, so the progress dialog is always
				// dismissed.
				handlerob.post(handlerRunnableOb);
			}
		});
		dataThreadOb.start();
	}

	/**
	 * SPV and ASM roles pick a store from the area dialog; other roles use today's schedule from
	 * the local database.
	 */
	private void gostock() {
		DatabaseHandler dh=new DatabaseHandler(ctx);
		RegisterModel rm = dh.getRegisterItem();

		if(rm.getJabatan().equalsIgnoreCase("SPV") || rm.getJabatan().equalsIgnoreCase("ASM")){
			TokoDialog(rm.getArea());
		}else{
			Date fnow = new Date();
			SimpleDateFormat jam = new SimpleDateFormat("dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

			// Today's day, month and year are formatted as strings and used as the lookup key for
			// getJadwal.
			String formatDateStrFirsttt2 = jam.format(fnow);
			String formatDateStrFirst2 = sdf2.format(fnow);
			String formatDateStrLast2 = sdf3.format(fnow);
			int aa = formatDateStrFirsttt2.length();
			String aal;

			if(aa < 2){
				aal = "0"+formatDateStrFirsttt2;
			}else{
				aal = formatDateStrFirsttt2;
			}

			// getJadwal returns an empty string when no schedule exists for today; otherwise the
			// value is split on ';', with the first part used as the store label and the second as
			// idPilToko.
			String setId = dh.getJadwal(aal, formatDateStrFirst2, formatDateStrLast2);
			if(setId.equalsIgnoreCase("")){
				downloadJadwal(rm.getKode());
			}else{
				String[] sa = setId.split(";");
				edEvent.setText(sa[0]);
				idPilToko = sa[1];
				listStock();
			}
		}
	}

	/**
	 * Downloads the schedule for the given user code and replaces the local schedule table with
	 * it. If the request fails or returns an empty result, the existing table is left as it is.
	 * Every path then checks today's schedule again with goStock2.
	 */
	private void downloadJadwal(final String kode) {
		final ProgressDialog pd2l = new ProgressDialog(this.ctx);
		pd2l.setMessage("Sync Data Jadwal...");
		pd2l.setCancelable(false);
		pd2l.show();

		final Handler handler2l = new Handler();
		final Runnable handlerRunnable2l = new Runnable() {
			@Override
			public void run() 
			{
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					pd2l.dismiss();
					DatabaseHandler dh = new DatabaseHandler(ctx);
					goStock2(dh);
				}else if(data.equalsIgnoreCase("{\"result\":[]}")){
					pd2l.dismiss();
					DatabaseHandler dh = new DatabaseHandler(ctx);
					goStock2(dh);
				}else{
					JsonObjectParse jop = new JsonObjectParse();
					DatabaseHandler dh = new DatabaseHandler(ctx);
					// The table is truncated before setJadwal inserts, so it holds only the latest
					// download.
					dh.truncateJadwal();
					JadwalListModel am = new JadwalListModel();
					new RegisterModel();
					jop.setJadwal(data, am, dh);
					Toast.makeText(ctx, "Pembaharuan Selesai", Toast.LENGTH_SHORT).show();
					pd2l.dismiss();
					goStock2(dh);
				}
				// listStock runs after every outcome, including when goStock2 has just opened the
				// warning dialog.
				listStock();
			}
		};
		
		Thread dataThread2l = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					String url = "https://api.example:9999/Apirs/getJadwallogin";
					HttpClient client = new HttpClient(url);
					client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", kode);
					client.finishMultipart();
					data = client.getResponse().toString();
				}catch(Exception e){
					data = "";
				}
				handler2l.post(handlerRunnable2l);
			}
		});
		dataThread2l.start();
	}

	/**
	 * Repeats the today-key lookup from gostock without downloading again; when no schedule is
	 * found it shows the warning, otherwise it fills the store label and idPilToko.
	 */
	public void goStock2(DatabaseHandler dh) {
		Date fnow = new Date();
		SimpleDateFormat jam = new SimpleDateFormat("dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

		String formatDateStrFirsttt2 = jam.format(fnow);
		String formatDateStrFirst2 = sdf2.format(fnow);
		String formatDateStrLast2 = sdf3.format(fnow);
		int aa = formatDateStrFirsttt2.length();
		String aal;

		if(aa < 2){
			aal = "0"+formatDateStrFirsttt2;
		}else{
			aal = formatDateStrFirsttt2;
		}

		String setId = dh.getJadwal(aal, formatDateStrFirst2, formatDateStrLast2);
		if(setId.equalsIgnoreCase("")){
			warn();
		}else{
			String[] sa = setId.split(";");
			edEvent.setText(sa[0]);
			idPilToko = sa[1];
		}
	}

	/**
	 * Shows a warning that there is no schedule for today, with the app version name. If the
	 * package lookup fails, the name stays "Version". Pressing OK closes this screen.
	 */
	private void warn() {
		int verCode = 0;
		String verName = "Version";
		PackageManager pkgManager = getPackageManager();
		 try {
			 verCode = pkgManager.getPackageInfo(this.getPackageName(), 0).versionCode;
			 verName = pkgManager.getPackageInfo(this.getPackageName(), 0).versionName;
		 } catch (PackageManager.NameNotFoundException e) { }
		 
		 AlertDialog ad = new AlertDialog.Builder(this).create();
	        ad.setTitle("Peringatan");
	        ad.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Silahkan Hubungi SPV atau ASM Kalian (Ver " + verName + ")");
	        ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
	          @Override
	          public void onClick(DialogInterface dialog, int which) {
	        	  dialog.dismiss();  
	        	  // finish() ends the activity, so a user with no schedule cannot stay on the
	        	  // report.
	        	  finish();
	          }
	        });
	        ad.show(); 
	}
	 
	 /**
	  * Builds a full-screen store picker for an area. The store list loads first by area and can
	  * then be narrowed by province and city. Picking a row closes the dialog and reloads the
	  * report for that store.
	  */
	 public void TokoDialog(final String area) {
			dialogToko = new Dialog(ctx);
			dialogToko.setCancelable(false);
			dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialogToko.setContentView(R.layout.dialog_choose_toko);
			dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			 
			Window window = dialogToko.getWindow();       
			layoutParams.copyFrom(window.getAttributes());

			// The dialog takes 90% of the display in each direction; a 1080x1920 display gives
			// 972x1728 after the int cast.
			int dialogWindowWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
			int dialogWindowHeight =(int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
			layoutParams.width = dialogWindowWidth;
			layoutParams.height = dialogWindowHeight;

			window.setAttributes(layoutParams);

			TextView tvArea 				= (TextView) dialogToko.findViewById(R.id.ViewTextArea);
			final TextView tvPropinsi       = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
			final TextView tvKota       	= (TextView) dialogToko.findViewById(R.id.ViewTextKota);
			final ListView LVtoko     		= (ListView) dialogToko.findViewById(R.id.listViewToko);
			final EditText edFilter         = (EditText) dialogToko.findViewById(R.id.edFilter);
			TextView btDone                 = (TextView) dialogToko.findViewById(R.id.buttonYes);

			tvArea.setText(area);

			// The first store list is fetched by area; later lists come from the city picker.
			listTokoFromDatabaseServer(LVtoko, tvArea.getText().toString());

			edFilter.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// When user changed the Text
					adapterToko.getFilter().filter(cs);
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
			});
			
			btDone.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialogToko.dismiss();
				}
			});	
			
			tvPropinsi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The province list is read from the local database for the user's area once
					// and then served from StrPropinsi.
					if(StrPropinsi.equalsIgnoreCase("")) {
						DatabaseHandler dh = new DatabaseHandler(ctx);
						RegisterModel rm = dh.getRegisterItem();
						StrPropinsi = dh.getProvinsi(rm.getArea());
						showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
					} else {
						showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
					}
				}
			});
			
			tvKota.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The city list depends on IdPropinsiPil, so a tap is refused while the label
					// still shows the province prompt.
					if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
						Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
					}else{
						if(StrKota.equalsIgnoreCase("")) {
							DatabaseHandler dh = new DatabaseHandler(ctx);
							// Cities are loaded for the chosen province; choosing a new province
							// clears StrKota, so this reloads.
							StrKota = dh.getKota(IdPropinsiPil);
							showSelectDialogProToko(0, "kota", StrKota, tvPropinsi, tvKota, LVtoko);
						} else {
							showSelectDialogProToko(0, "kota", StrKota, tvPropinsi, tvKota, LVtoko);
						}
					}
				}
			});	
			
			LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
					dialogToko.dismiss();
					// The click position indexes arrToko, the list that the last reply built.
					edEvent.setText(arrToko.get(position).getNama());
					idPilToko = arrToko.get(position).getKode();
					listStock();
				}
			});

			dialogToko.show();
		}
	
	/**
	 * Tipe, either "propinsi" or "kota", chooses which arrays, cache field and click handler are
	 * used. The parsing matches showSelectDialogPro, but each item has the keys "nama" and "id".
	 */
	private void showSelectDialogProToko(int id, final String Tipe, final String json, final TextView tvPropinsi, final TextView tvKota, final ListView LVtoko) {
			final ArrayList<String> listItems = new ArrayList<String>();
			JSONArray jArray;
			try {
				JSONObject parRoot = new JSONObject(json);
				jArray = parRoot.optJSONArray("result");
				if(Tipe.equalsIgnoreCase("propinsi")) {
					NmPropinsiArr = new String[jArray.length()];
					IdPropinsiArr = new String[jArray.length()];
				}
				if(Tipe.equalsIgnoreCase("kota")) {
					NmKotaArr = new String[jArray.length()];
					IdKotaArr = new String[jArray.length()];
				}
				// A non-empty list is cached for the chosen type and an empty one clears that
				// cache, so the next tap reloads it.
				if(jArray.length() != 0){
					if(Tipe.equalsIgnoreCase("propinsi")) {
						StrPropinsi = json;
					}
					if(Tipe.equalsIgnoreCase("kota")) {
						StrKota = json;
					}
					for(int i=0;i< jArray.length();i++){
						JSONObject jso = jArray.getJSONObject(i);
						if(Tipe.equalsIgnoreCase("propinsi")) {
							NmPropinsiArr[i] =	jso.getString("nama");
							IdPropinsiArr[i] = jso.getString("id");
						}
						if(Tipe.equalsIgnoreCase("kota")) {
							NmKotaArr[i] =	jso.getString("nama");
							IdKotaArr[i] = jso.getString("id");
						}
						listItems.add(jso.getString("nama"));
					}
				}else{
					if(Tipe.equalsIgnoreCase("propinsi")) {
						StrPropinsi = "";
					}
					if(Tipe.equalsIgnoreCase("kota")) {
						StrKota = "";
					}
				}
				jArray = null;
				parRoot = null;
			} catch (JSONException e) {
				e.printStackTrace();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			if(Tipe.equalsIgnoreCase("propinsi")) {
				builder.setTitle(R.string.select)
				.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						tvPropinsi.setText(NmPropinsiArr[which]);
						// A new province resets the city label, the city ID and the city cache, so
						// the next city list matches the new province.
						IdPropinsiPil = IdPropinsiArr[which];
						tvKota.setText("Pilih");
						IdKotaPil = "";
						StrKota = "";
					}
				});
			}
			if(Tipe.equalsIgnoreCase("kota")) {
				builder.setTitle(R.string.select)
				.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						tvKota.setText(NmKotaArr[which]);
						IdKotaPil = IdKotaArr[which];
						// Choosing a city fetches the stores for the province and city IDs chosen
						// so far.
						listTokoFromDatabaseServerRsm(LVtoko,"");
					}
				});
			}
			AlertDialog alertd = builder.create();
			alertd.show();
		}

	/**
	 * Posts the chosen city and province IDs with the store type "all", then shows the parsed
	 * stores in the dialog's list. A null parse result leaves the list as it was.
	 */
	private void listTokoFromDatabaseServerRsm(final ListView LVtoko, final String tvArea) {
		final ProgressDialog pdta = new ProgressDialog(this.ctx);
		pdta.setMessage("Proses Cari Toko...");
		pdta.setCancelable(false);
		pdta.show();
		
		final Handler handlerob = new Handler();
		final Runnable handlerRunnableOb = new Runnable() {
			@Override
			public void run() 
			{ 
				pdta.dismiss();
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse jop = new JsonObjectParse();
					// arrToko is a field, so the item-click handler in TokoDialog reads the list
					// built here.
					arrToko = jop.retriveTokoList(data);
					if(arrToko != null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
						if(adapterToko != null)
							LVtoko.setAdapter(adapterToko);
					}
				}
			} 
		};
		
		Thread dataThreadOb = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					String url = "https://api.example:9999/Apirs/getTokoList";
					HttpClient client = new HttpClient(url);
					client.connectForMultipart(ctx);
					client.addFormPart("kota", IdKotaPil);
					client.addFormPart("provinsi", IdPropinsiPil);
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();
					data = client.getResponse().toString();
				}catch(Exception e){
					data = "";
				}
				handlerob.post(handlerRunnableOb);
			}
		});
		dataThreadOb.start();
		}
	
	/**
	 * Same flow as listTokoFromDatabaseServerRsm, but the stores are looked up by area instead of
	 * by city and province.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea) {
			final ProgressDialog pdta = new ProgressDialog(this.ctx);
			pdta.setMessage("Proses Cari Toko...");
			pdta.setCancelable(false);
			pdta.show();
			
			final Handler handlerob = new Handler();
			final Runnable handlerRunnableOb = new Runnable() {
				@Override
				public void run() 
				{ 
					pdta.dismiss();
					if(data.equalsIgnoreCase("")){
						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					}else{
						JsonObjectParse jop = new JsonObjectParse();
						arrToko = jop.retriveTokoList(data);
						if(arrToko != null){
							adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
							if(adapterToko != null)
								LVtoko.setAdapter(adapterToko);
						}
					}
				} 
			};
			
			Thread dataThreadOb = new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						String url = "https://api.example:9999/Apirs/getTokoListNew";
						HttpClient client = new HttpClient(url);
						client.connectForMultipart(ctx);
						client.addFormPart("area", tvArea);
						client.addFormPart("jenistoko", "all");
						client.finishMultipart();
						data = client.getResponse().toString();
					}catch(Exception e){
						data = "";
					}
					handlerob.post(handlerRunnableOb);
				}
			});
			dataThreadOb.start();
		}
	
	/**
	 * Opens on day 1 of the selected month. Through reflection it looks up the dialog's private
	 * field mDatePicker and the picker's field mDaySpinner, then hides the day spinner. Any
	 * failure is ignored, so the full picker is shown instead.
	 */
	private DatePickerDialog createDialogWithoutDateField() {

	    // bulan is 1-based and DatePickerDialog expects 0-based months, hence the -1.
	    DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);

	    // Hide the day spinner through reflection so only month and year are shown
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
	                        Object dayPicker = new Object();
	                        dayPicker = datePickerField.get(datePicker);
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
		// No menu is inflated, but returning true still lets the options menu be displayed.
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home (up) button closes this screen like the back key.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// finish() closes the screen without waiting for the default back handling.
		finish();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_report_details_stock;
	}
	
	/**
	 * Fetches the stores with stock data for the selected date and the registered user. On the UI
	 * thread it then either shows a picker built from the reply or reports that nothing was found.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {
			
			String ret = "";
			try {
				DatabaseHandler dh = new DatabaseHandler(ctx);
				RegisterModel rm = dh.getRegisterItem();

				String bb;
				// The month is padded to two digits but the day is not, so day 5 of month 3 is
				// sent as "...-03-5".
				if(bulan.length() == 1) {
					bb = "0" + bulan;
				} else {
					bb = bulan;
				}
				
				String url = "https://api.example:9999/Apirs/getTokoStock";
				HttpClient cc = new HttpClient(url);
				cc.connectForMultipart(ctx);
				cc.addFormPart("tgl", tahun+"-"+bb+"-"+hari);
				cc.addFormPart("kode", rm.getKode());
				cc.addFormPart("jabatan", rm.getJabatan());
				cc.finishMultipart();
				// ret stays empty if any step throws, and onPostExecute treats that as a lost
				// connection.
				ret = cc.getResponse().toString();
			} catch (Exception e) {
			}

			return ret;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread, so the runnable runs at once and the
			// dialog exists before onPostExecute dismisses it.
			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new ProgressDialog(ctx);
					progressDialog.setMessage("Cek Toko...");
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
			

		}

		@Override
		protected void onPostExecute(final String dataQ) {

			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog.dismiss();
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT)
							.show();
					} else {
						// "nodata" and an empty result list both clear the chosen store and the
						// cached list before the notice is shown.
						if (dataQ.trim().equalsIgnoreCase("nodata") || dataQ.trim().equalsIgnoreCase("{\"result\":[]}")) {
							idPilToko = "";
							StrKota = "";
							Toast.makeText(ctx, "Tidak Ada Laporan Data Stock Toko",
									Toast.LENGTH_SHORT
									).
									show();
						} else {
							// The reply is passed on unparsed; showSelectDialogPro parses it and
							// caches it in StrKota.
							showSelectDialogPro(0, dataQ);
						}
					}
				}
			});
		}
	}
}

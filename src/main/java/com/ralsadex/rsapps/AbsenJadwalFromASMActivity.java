/*
 * Shows a month's schedule entries in a list and lets a supervisor pick whose schedule to view,
 * add entries for that person, or open a daily report for today's entry. onResume picks the source
 * by role: users with role "PRO" get rows from the local database, and every other role gets them
 * from the server through getJadwal. Tapping the person selector fetches the team list once
 * through GetNilai and caches the JSON in StrSpvPromotor. showSelectDialogPro turns that JSON into
 * a pick list, and the chosen id in IdSpvPromotorPil drives the next getJadwal. Network calls run
 * on plain threads that write into the shared fields data or dataz, then post a Runnable through a
 * UI-thread Handler that reads them.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import com.ralsadex.rsapps.adapter.AbsenJadwalListAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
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

/**
 * Most state lives in fields because background threads, dialogs and listeners all need it. The
 * worker threads must finish writing data or dataz before they post their Handler runnables.
 */
public class AbsenJadwalFromASMActivity extends BaseActivity {
	public static final String TAG = "com.ralsadex.rsapps.AbsenJadwalFromASMActivity";
	
	private ImageView imageToko;
	private ImageView imageErase;
	private ImageView addJadwal;
	private Button btSave;
	private EditText edAlamat,edUnit,edEvent,edOmset;
	private TextView textMonth;
	private RelativeLayout actJadwalInput;
	
	private LinearLayout laysv;
	private ListView LVjadwal;
	private EditText find;
	
	private GridView gridHead,gridAbsen;
	private ArrayList<JadwalModel> arram;
	
	private ProgressBar proSpvPromotor;
	
	/**
	 * StrSpvPromotor caches the raw team-list JSON, and an empty string means it has not been
	 * fetched. bulan holds the month number without padding, for example "3". bulans holds the
	 * zero-padded form that getJadwal sends, for example "03".
	 */
	private String StrSpvPromotor = "",data,bulan,tahun,bulans;
	private Dialog dialogToko;
	private String[] NmSpvPromotorArr,NmKotaArr,NmPropinsiArr,IdSpvPromotorArr,IdPropinsiArr,IdKotaArr;
	/**
	 * IdSpvPromotorPil starts as "Semua". getJadwal maps that value and "Jadwal Saya" to the
	 * logged-in user's own code.
	 */
	private String IdSpvPromotorPil = "Semua",StrKota = "",StrPropinsi = "",IdPropinsiPil = "",IdKotaPil ="";
	private TextView tvSpvPromotor,tvHd1,tvHd2,tvHd3;
	private LinearLayout topHead;
	private JadwalAdapter adapter;
	private Context ctx;
	/**
	 * Row positions in LVjadwal index straight into this list. It becomes null when the server
	 * answers "nodata".
	 */
	private ArrayList<JadwalListModel> arrJadwal;
	private ScrollView sv;
	private String[] arrBulan;
	/**
	 * Set before GetNilai runs, because onPreExecute reads it before doInBackground assigns it
	 * again.
	 */
	private String lookupKind="";
	private String idPilToko = "";
	private String tglmasuk = "";
	private String tgljadwal = "";
	/**
	 * Response text of deleteJadwal. It is written on the worker thread and read in the posted
	 * runnable.
	 */
	private String dataz;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		// Read once here and captured by the item-click listener, so the role check there uses the
		// value from when the screen was created.
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		textMonth = (TextView) findViewById(R.id.textMonth);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
		addJadwal = (ImageView) findViewById(R.id.addJadwal);
		topHead = (LinearLayout) findViewById(R.id.topHead);
		tvHd1 = (TextView) findViewById(R.id.nmHead1);
		tvHd2 = (TextView) findViewById(R.id.nmHead2);
		tvHd3 = (TextView) findViewById(R.id.nmHead3);
		find = (EditText) findViewById(R.id.find);
		find.setVisibility(View.GONE);
		
		
		Date date = new Date();
		SimpleDateFormat curDate = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat parseDate = new SimpleDateFormat("yyyy");
		SimpleDateFormat parseDate3 = new SimpleDateFormat("MM");
		// Parsing the "MM" output drops any leading zero, so March's "03" becomes 3, which serves
		// both as the month number and as arrBulan index 2.
		int yearnow = Integer.parseInt(parseDate.format(date));
		int monthnow = Integer.parseInt(parseDate3.format(date));

		// Stored unpadded. getJadwal adds the leading zero before sending.
		bulan = String.valueOf(monthnow);
		tahun = String.valueOf(yearnow);
		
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

		textMonth.setTextColor(0xFF000000);
		// arrBulan is zero-based, so monthnow 3 shows "Maret".
		textMonth.setText(arrBulan[monthnow-1]+" "+String.valueOf(yearnow));
		
		textMonth.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("ValidFragment")
			@Override
			public void onClick(final View v) {
				
			}
		});
		
		tvSpvPromotor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap, with an empty cache, shows the spinner and fetches the team list.
				// Later taps reuse the cached JSON without a network call.
				if(StrSpvPromotor.equalsIgnoreCase("")){
					proSpvPromotor.setVisibility(View.VISIBLE);
					String[] sTR = { "spvpromotor" };
					lookupKind = sTR[0];
					// A fresh GetNilai is needed on each fetch because an AsyncTask instance can
					// be executed only once.
					gTN = new GetNilai();
					gTN.execute(sTR);
				}else{
					showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
					
				}

			}
		});
		
		LVjadwal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
		                            final long id) {
		    	// Rows do nothing on tap for role "PRO". Other roles may open the daily report,
		    	// but only for today's entry.
		    	if(!rm.getJabatan().equalsIgnoreCase("PRO")){
					Date date = new Date();
					// With "dd", parseInt yields today's day of month without a leading zero, for
					// example 7 on the 7th.
					SimpleDateFormat curDate = new SimpleDateFormat("dd");
					int yearnow = Integer.parseInt(curDate.format(date));
					
					TextView tvTgl2 = (TextView) view.findViewById(R.id.tvTglJadwal2);
					TextView tvTgl3 = (TextView) view.findViewById(R.id.tvTglJadwal3);
			    	String str = tvTgl2.getText().toString();
			    	String str2 = tvTgl3.getText().toString();

			    	// Both row texts are comma-separated, and only the first element of each is
			    	// used. For "7,8" the first date is "7", which matches when today is the 7th.
			    	// The match is by string equality, so "07" would not equal "7".
			    	final String[] tglhari = str.split(",");
			    	final String[] tugas = str2.split(",");

					if(String.valueOf(yearnow).equalsIgnoreCase(tglhari[0])){
						// An empty first task means no task has been entered for the day, so the
						// user only gets a notice.
						if(tugas[0].equalsIgnoreCase("")){
							Toast.makeText(ctx, "Infokan Ke SPV Anda Untuk Memasukan Info Tugas", Toast.LENGTH_LONG).show();
						}else{
							final Intent intent = new Intent(getApplicationContext(), DailyActivity.class);
					    	intent.putExtra("tugas", tugas[0]);
					    	// Indexing arrJadwal by the clicked position assumes the adapter shows
					    	// rows in the same order as arrJadwal.
					    	intent.putExtra("event",arrJadwal.get(position).getNamajadwal());
					    	intent.putExtra("kodejadwal",arrJadwal.get(position).getKodejadwal());
							startActivity(intent);
						}
					}else{
						Toast.makeText(ctx, "Hari Ini Bukan Jadwal Anda", Toast.LENGTH_LONG).show();
					}
		    	}
		    }
		});
		
		addJadwal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// "Semua" and "Jadwal Saya" are the two entries that showSelectDialogPro appends
				// after the real people. Server entries display as "kode / nama", so only a real
				// person passes these checks.
				if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Semua")){
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
				}else{
					if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")){
						Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
					}else{
						final Intent intent = new Intent(getApplicationContext(), InputJadwalActivity.class);
						intent.putExtra("kodeuser", IdSpvPromotorPil);
						intent.putExtra("namauser", tvSpvPromotor.getText().toString());
						startActivity(intent);
					}
				}

			}
		});
		
	}
	
	/**
	 * Posts kodejadwal to the delete endpoint. On "ok" it reloads the list through getJadwal, and
	 * on anything else it only shows a toast.
	 */
	public void deleteJadwal(final String kodejadwal){
		final ProgressDialog progdialog = new ProgressDialog(ctx);
		progdialog.setMessage("Proses Delete Jadwal...");
		progdialog.setCancelable(false);
		progdialog.show();
		// The Handler is created on the calling UI thread, so handlerTask runs there and may touch
		// views.
		final Handler handler = new Handler();
		final Runnable handlerTask = new Runnable() {
			@Override
			public void run() {
				progdialog.dismiss();
				// An empty string means the request threw. "ok" means success, and any other reply
				// counts as failure.
				if(dataz.equalsIgnoreCase("")){
					Toast toast = Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT);
					toast.show();
				}else{
					if(dataz.equalsIgnoreCase("ok")){
						Toast toast = Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT);
						toast.show();
						getJadwal();
					}else{
						Toast toast = Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				final DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();
				String urlapi = "https://api.example:9999/Apirs/deleteJadwal";
				try {
					HttpClient httpclient = new HttpClient(urlapi);
					httpclient.connectForMultipart(ctx);
					httpclient.addFormPart("kodejadwal", kodejadwal);
					httpclient.finishMultipart();
					dataz = httpclient.getResponse().toString();
				} catch (Exception e) {
					dataz = "";
				}
				// Reached after both success and failure, so the progress dialog is always
				// dismissed.
				handler.post(handlerTask);
			}
		}).start();
	}
	
	/**
	 * Builds the person pick list from the JSON "result" array. The arrays get one extra slot
	 * ("Semua") for role "ASM" and two extra slots ("Semua", "Jadwal Saya") for every other role.
	 * For example, three members for an SPV give five entries: indexes 0 to 2 hold the members, 3
	 * holds "Semua" and 4 holds "Jadwal Saya".
	 */
	private void showSelectDialogPro(final int idx, final String typ, final String json) {
		ArrayList<String> categories = new ArrayList<String>();
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();

		try {
			final JSONObject jsonRootObject = new JSONObject(json);
			// optJSONArray returns null when "result" is absent or is not an array.
			JSONArray jsonArray = jsonRootObject.optJSONArray("result");
			if (typ.equalsIgnoreCase("spvpromotor")) {
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr = new String[jsonArray.length() + 1];
					IdSpvPromotorArr = new String[jsonArray.length() + 1];
				}else{
					NmSpvPromotorArr = new String[jsonArray.length() + 2];
					IdSpvPromotorArr = new String[jsonArray.length() + 2];
				}

			}

			if (jsonArray.length() != 0) {
				if (typ.equalsIgnoreCase("spvpromotor")) {
					// The JSON is cached only when it holds members, so the next tap skips the
					// network call.
					StrSpvPromotor = json;
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if (typ.equalsIgnoreCase("spvpromotor")) {
						// Display text and id are kept in parallel arrays at the same index, which
						// lets the dialog's which value select both.
						NmSpvPromotorArr[i] = jsonObject.getString("kode")+" / "+jsonObject.getString("nama");
						IdSpvPromotorArr[i] = jsonObject.getString("kode");
					}

					categories.add(jsonObject.getString("nama"));
				}
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr[jsonArray.length()] = "Semua";
					IdSpvPromotorArr[jsonArray.length()] = "Semua";
				}else{
					NmSpvPromotorArr[jsonArray.length()] = "Semua";
					IdSpvPromotorArr[jsonArray.length()] = "Semua";
					NmSpvPromotorArr[jsonArray.length()+1] = "Jadwal Saya";
					IdSpvPromotorArr[jsonArray.length()+1] = "Jadwal Saya";
				}

			} else {
				// An empty result clears the cache, so the next tap fetches again.
				if (typ.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = "";
				}
				if (typ.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (typ.equalsIgnoreCase("spvpromotor")) {
			// The which index counts over NmSpvPromotorArr, so it lines up with IdSpvPromotorArr.
			builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					tvSpvPromotor.setText(NmSpvPromotorArr[which]);
					IdSpvPromotorPil = IdSpvPromotorArr[which];
					// Changing the person resets the city selection and reloads the schedule for
					// the new id.
					IdKotaPil = "";
					StrKota = "";
					getJadwal();
				}
			});

		} 
		builder.create().show();
	}
	
	/**
	 * Holds the most recent team-list task.
	 */
	private GetNilai gTN;
	/**
	 * Fetches a lookup list for the kind given as the first parameter. It hands a non-empty reply
	 * to showSelectDialogPro and handles "noteam" and failures with toasts.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		/**
		 * These fields initialize when the task object is constructed on the UI thread, before
		 * execute runs.
		 */
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();

		@Override
		protected String doInBackground(final String... params) {
			// lookupKind names which list is being fetched. onPostExecute reads it to route the response.
			lookupKind = params[0];
			String data = "";
			try {
				HttpClient httpclient = null;
				// Only "spvpromotor" has a request. For any other kind httpclient stays null, the
				// getResponse call throws, and the catch returns the empty string.
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					httpclient = new HttpClient("https://api.example:9999/Apirs/myInfoteam");

					httpclient.connectForMultipart(ctx);
					httpclient.addFormPart("email", rm.getEmail());
					httpclient.addFormPart("kode", rm.getKode());
					httpclient.addFormPart("typ", rm.getJabatan());
					httpclient.finishMultipart();

				} 

				data = httpclient.getResponse().toString();

			} catch (Exception e) {
				data = "";
			}

			return data;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPreExecute() {

			// onPreExecute already runs on the UI thread, so the wrapped Runnable executes at
			// once. It disables the selector to block a second tap during the fetch.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (lookupKind.equalsIgnoreCase("spvpromotor")) {
						tvSpvPromotor.setEnabled(false);
						
					}

				}
			});
		}

		@Override
		protected void onPostExecute(final String result) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// doInBackground never returns null, so only the empty string from a failed
					// request reaches the connection-lost toast.
					if (result.equalsIgnoreCase(null) || result.equalsIgnoreCase("")) {
						Toast toast = Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						// "noteam" means the user has no team yet. SPV users are told to ask their
						// ASM, and other roles are pointed to team management.
						if (result.equalsIgnoreCase("noteam")) {
							if(rm.getJabatan().equalsIgnoreCase("SPV")){
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}

						} else {
							showSelectDialogPro(0, lookupKind, result);
						}
					}

					// Runs after every outcome, so the selector is re-enabled and the spinner
					// hidden even when the fetch fails.
					tvSpvPromotor.setError(null);
					tvSpvPromotor.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);

				}
			});

		}
	}
	
	/**
	 * Loads the schedule for bulan/tahun and the selected person from the server, then replaces
	 * the list adapter on the UI thread.
	 */
	private void getJadwal(){

		// Pads single-digit months, so "3" becomes "03" and "11" stays as it is.
		if(bulan.length() == 1){
			bulans = "0"+bulan;
		}else{
			bulans = bulan;
		}
		
		final ProgressDialog progdialog = new ProgressDialog(ctx);
		progdialog.setMessage("Proses Cek Jadwal...");
		progdialog.setCancelable(false);
		progdialog.show();
		final Handler handler = new Handler();
		final Runnable handlerTask = new Runnable() {
			@Override
			public void run() {
				progdialog.dismiss();
				if(data.equalsIgnoreCase("")){
					Toast toast = Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT);
					toast.show();
				}else{
					// "nodata" clears both the list and the adapter, so old rows and their
					// positions do not remain.
					if(data.equalsIgnoreCase("nodata")){
						arrJadwal = null;
						LVjadwal.setAdapter(null);
					}else{
						// If parsing yields null, the previous adapter stays in place.
						arrJadwal = JsonObjectParse.retriveJadwalMyList(data);
						final DatabaseHandler db = new DatabaseHandler(ctx);
						final RegisterModel rm = db.getRegisterItem();
						if (arrJadwal != null) {
							AbsenJadwalListAdapter adapter = new AbsenJadwalListAdapter(ctx, R.layout.item_absen_jadwal_mylist,
									arrJadwal,rm.getJabatan());
							LVjadwal.setAdapter(adapter);
						}
					}
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				final DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();
				String urlapi = "https://api.example:9999/Apirs/getJadwalNow";
				try {
					HttpClient httpclient = new HttpClient(urlapi);
					httpclient.connectForMultipart(ctx);
					httpclient.addFormPart("kode", rm.getKode());
					// "Semua" and "Jadwal Saya" both send the user's own code. Any other selection
					// sends the chosen person's id.
					httpclient.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
					httpclient.addFormPart("bulan", bulans);
					httpclient.addFormPart("tahun", tahun);
					httpclient.addFormPart("jabatan", rm.getJabatan());
					httpclient.finishMultipart();
					// Shared with handlerTask. The post below orders this write before the read.
					data = httpclient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerTask);
			}
		}).start();
	}
	
	/**
	 * For role "PRO" the list comes from the local database, with its own column headers and the
	 * top header area hidden.
	 */
	private void getJadwalLocal(){
		tvHd1.setText("Nama Toko / Event");
		tvHd2.setText("Tanggal");
		tvHd3.setText("Target Unit");
		topHead.setVisibility(View.GONE);
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		arrJadwal = db.getJadwalArray();
		JadwalListAdapter adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_mylist,
				arrJadwal, rm.getJabatan(), "", "");
		LVjadwal.setAdapter(adapter);
	}
	
	/**
	 * Runs on first show and each time the screen returns to the front, for example after
	 * InputJadwalActivity or DailyActivity, so the list is reloaded each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		if(rm.getJabatan().equalsIgnoreCase("PRO")){
			getJadwalLocal();
		}else{
			getJadwal();
		}
	}
	
	/**
	 * idx indexes arrJadwal, so it must be a current row position. Confirming passes that row's
	 * kodejadwal to deleteJadwal.
	 */
	private void deleteDialog(final int idx){

		final Dialog dialog = new Dialog(AbsenJadwalFromASMActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		final TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText("Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
		final TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				deleteJadwal(arrJadwal.get(idx).getKodejadwal());
				dialog.dismiss();
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Reuses the toko help layout, with the confirm button hidden and the cancel button relabeled
	 * to close.
	 */
	private void helpJadwalDialog(){

		final Dialog dialog = new Dialog(AbsenJadwalFromASMActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help_toko);
		
		final TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
		btYes.setVisibility(View.GONE);
		
		final TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.close);

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.absen_jadwal, menu);
		return true;
	}

	/**
	 * Home finishes the screen. viewAbsen opens ViewAbsenJadwalActivity with empty email, bulan
	 * and tahun and frm "2". Every branch still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final Intent intent;
		final int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finish();
				break;
			case R.id.helpAbsen:
				helpAbsenDialog();
				break;
			case R.id.viewAbsen:
				intent = new Intent(getApplicationContext(), ViewAbsenJadwalActivity.class);
		    	intent.putExtra("email", "");
		    	intent.putExtra("bulan", "");
		    	intent.putExtra("tahun", "");
		    	intent.putExtra("frm", "2");
				startActivity(intent);
				break;
		
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * A fixed help text in the universal dialog, with only a close button.
	 */
	private void helpAbsenDialog(){

		final Dialog dialog = new Dialog(AbsenJadwalFromASMActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_universal);
		
		final TextView textHelp = (TextView) dialog.findViewById(R.id.textHelp);
		textHelp.setText("Jam kerja minimum adalah 9 Jam\n\nDiharapkan Setiap Hari Kerja Harus Absen\n\nJika ada kendala bisa hubungi 080000000000 / Kantor Pusat");
		
		final TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
		btYes.setVisibility(View.GONE);
		
		final TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.close);

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * The layout id for this screen. onCreate's findViewById calls expect the ids defined in it.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_absen_jadwal;
	}

	/**
	 * Finishes this activity directly.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * DatePicker months are zero-based. Picking March gives month 2, so bulan becomes "3",
	 * arrBulan[2] shows "Maret", and the schedule reloads.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
			bulan =  String.valueOf(month+1);
			tahun = String.valueOf(year);
			textMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			getJadwal();
		}
	};
	
	// Builds a month/year picker by hiding the day spinner through reflection
	private DatePickerDialog createDialogWithoutDateField() {
		// Opens at the current bulan/tahun, converted back to a zero-based month, with day 1.
		DatePickerDialog dpd = new DatePickerDialog(AbsenJadwalFromASMActivity.this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) -1, 1);
		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				// The lookup matches the private field names "mDatePicker" and "mDaySpinner". If
				// they are absent, nothing is hidden. Any reflection exception is swallowed, so
				// the full date dialog is returned in either case.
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
	
}

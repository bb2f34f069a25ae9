/*
 * Shows a month of work schedules for one chosen team member, either as a calendar grid or as a
 * list, and lets the user add, view, edit or delete them. Picking a month in a picker with no day
 * field, or a member from a dialog that GetNilai fills from the server through
 * showSelectDialogPro, leads to getJadwalCal. getJadwalCal and getJadwal post form fields on a
 * worker thread, store the reply in the static data field, and hand control back to the UI thread
 * through a Handler. The "all schedules" button runs getJadwal, which switches to list mode and
 * disables the month and member pickers. Back or home returns to the calendar. The fields bulan,
 * bulans, tahun and IdSpvPromotorPil carry the current month, year and member between all these
 * calls.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.adapter.JadwalViewAdapter;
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

public class JadwalActivityBackup extends BaseActivity {
	
	public static final String TAG = JadwalActivityBackup.class.getName();
	
	private Context ctx;
	/**
	 * The picker's month is zero-based, so it is stored one-based: choosing Maret gives
	 * monthOfYear 2, bulan "3" and the label arrBulan[2]. The day is ignored, and the calendar is
	 * reloaded for the new month.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			bulan = String.valueOf(monthOfYear + 1);
			tahun = String.valueOf(year);
			textMonth.setText(arrBulan[monthOfYear] + " " + String.valueOf(year));
			getJadwalCal();
		}
	};
	/**
	 * Written on a worker thread by getJadwal and getJadwalCal and read only after handler.post
	 * returns control to the UI thread; an empty string marks a failed request. It is also passed
	 * to the detail and edit screens.
	 */
	public static String data;
	public static String datax;
	/**
	 * Reply of the delete request. It starts as "" and is set back to "" when the request throws,
	 * which the result runnable reads as a connection failure.
	 */
	private String dataz = "";
	private Button btJadwal, btSave;
	private EditText edUnit, edOmset, edAlamat, edEvent;
	private Dialog dialogToko;
	private ProgressBar proSpvPromotor;
	public static LinearLayout layJadwal, laygridTgl;
	private LinearLayout topHead, laysv;
	private ImageView imageToko,imageErase;
	public static TextView tvSpvPromotor;
	public static TextView textMonth;
	public static ListView LVjadwal;
	private Button addJadwal;
	private String [] NmSpvPromotorArr, IdSpvPromotorArr;
	private String [] NmPropinsiArr, IdPropinsiArr;
	private String [] NmKotaArr, IdKotaArr;
	/**
	 * bulan is the one-based month without padding, such as "3". bulans is its two-digit form,
	 * such as "03", and is recomputed at the start of getJadwal and getJadwalCal before each
	 * request. tahun is the year as a string.
	 */
	private String bulan="", bulans="", tahun, tgljadwal="";
	private String[] arrBulan;
	private RelativeLayout actJadwalInput;
	public static boolean reload1=false;
	
	public static ArrayList<JadwalListModel> arrJadwal;
	
	private GetNilai nilaiTask;
	/**
	 * StrSpvPromotor caches the raw team JSON after a non-empty load, so later taps skip the
	 * request. IdSpvPromotorPil stays "Pilih" until a member is chosen, and that value is sent as
	 * kodeuser in the meantime.
	 */
	private String StrSpvPromotor = "", IdSpvPromotorPil = "Pilih";
	/**
	 * queryType selects the request in GetNilai. It is set before execute so that onPreExecute,
	 * which runs before doInBackground, already sees it.
	 */
	private String StrKota = "", StrPropinsi = "" , IdPropinsiPil = "", IdKotaPil = "", queryType="";
	private String idPilToko = "";
	private String tglmasuk = "";
	
	private JadwalAdapter adapter;
	
	/**
	 * Cells of the month grid, built by setAbsenCalendar from tahun and bulans each time the
	 * calendar loads.
	 */
	private ArrayList<JadwalModel> arram = new ArrayList<JadwalModel>();
	
	private GridView gridAbsen, gridHead;
	private ScrollView sv;
	private TextView tvHd1, tvHd2, tvHd3;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.ctx = this;
		
		textMonth = (TextView)findViewById(R.id.textMonth);
		tvSpvPromotor = (TextView)findViewById(R.id.textSpvPromotor);
		proSpvPromotor = (ProgressBar)findViewById(R.id.proSpvPromotor);
		LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
		addJadwal = (Button)findViewById(R.id.addJadwal);
		topHead = (LinearLayout) findViewById(R.id.topHead);
		btJadwal = (Button) findViewById(R.id.buttonAllJadwal);
		tvHd1 = (TextView) findViewById(R.id.nmHead1);
		tvHd2 = (TextView) findViewById(R.id.nmHead2);
		tvHd3 = (TextView) findViewById(R.id.nmHead3);
		layJadwal = (LinearLayout)findViewById(R.id.listJadwal);
		laygridTgl = (LinearLayout)findViewById(R.id.gridTgl);
		gridHead = (GridView) findViewById(R.id.gridHead);
		gridAbsen = (GridView) findViewById(R.id.gridAbsen);
		
		// Current year and month from the device clock: "MM" formats March as "03", parseInt gives
		// 3, so bulan becomes "3", the same unpadded form that myDateListener produces.
		Date d = new Date();
		SimpleDateFormat yformat = new SimpleDateFormat("yyyy");
		SimpleDateFormat mformat = new SimpleDateFormat("MM");
		
		int tahunDevice = Integer.parseInt(yformat.format(d));
		int bulanDevice = Integer.parseInt(mformat.format(d));
		
		bulan = String.valueOf(bulanDevice);
		tahun = String.valueOf(tahunDevice);
		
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
		
		// arrBulan is zero-based, so month 3 reads arrBulan[2], "Maret".
		textMonth.setText(arrBulan[bulanDevice-1] +" "+ String.valueOf(tahunDevice));
		
		textMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = createDialogWithoutDateField();
				dialog.show();
			}
		});
		
		tvSpvPromotor.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap fetches the team from the server and shows the progress bar; later
				// taps open the dialog from the cached JSON. The cache is cleared again when a
				// load returns an empty result.
				if (StrSpvPromotor.equalsIgnoreCase("")) {
					proSpvPromotor.setVisibility(View.VISIBLE);
					String[] s = {"spvpromotor"};
					queryType = s[0];
					nilaiTask = new GetNilai();
					nilaiTask.execute(s);
				} else {
					showSelectDialogPro(0, "spvpromotor",StrSpvPromotor);
				}
			}
		});
		
		LVjadwal.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				
				DatabaseHandler dbH = new DatabaseHandler(ctx);
				RegisterModel rM = dbH.getRegisterItem();
				
				// The menu opens only when the logged-in user's kode differs from the row's
				// kodeusers and the user's role is not PRO; otherwise a tap does nothing.
				if (!rM.getKode().equalsIgnoreCase(arrJadwal.get(position).getKodeusers())
						&& !rM.getJabatan().equalsIgnoreCase("PRO")){
					
					// cmd is the same array passed to setItems, so which indexes it directly.
					// Choices are matched by their label text, so renaming an entry in
					// R.array.edit_delete disables its branch.
					final String[] cmd = getResources().getStringArray(R.array.edit_delete);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select);
					builder.setItems(R.array.edit_delete, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (cmd[which].equalsIgnoreCase("Detail")) {
								Intent intent = new Intent(getApplicationContext(), ViewJadwalActivity.class);
								intent.putExtra("arrJadwal", arrJadwal.get(position));
								intent.putExtra("data", data);
								// Detail and edit receive the padded bulans, while the add button
								// passes the unpadded bulan.
								intent.putExtra("bulan", bulans);
								intent.putExtra("tahun", tahun);
								startActivity(intent);
							} else if (cmd[which].equalsIgnoreCase("Edit")) {
								Intent intent = new Intent(getApplicationContext(), EditJadwalActivity.class);
								intent.putExtra("arrJadwal", arrJadwal.get(position));
								intent.putExtra("data", data);
								intent.putExtra("bulan", bulans);
								intent.putExtra("tahun", tahun);
								startActivity(intent);
							} else if (cmd[which].equalsIgnoreCase("Hapus Jadwal")) {
								deleteDialog(position);
							}
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		});
		
		addJadwal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the placeholder "Pilih" and the label "Jadwal Saya" are refused, so a
				// schedule can be added only after a named member is chosen. The member's full
				// label, "kode / nama", is sent as namauser.
				if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
				} else if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")) {
					Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(getApplicationContext(), InputJadwalActivity.class);
					intent.putExtra("kodeuser", IdSpvPromotorPil);
					intent.putExtra("namauser", tvSpvPromotor.getText().toString());
					intent.putExtra("bulan", bulan);
					intent.putExtra("tahun", tahun);
					startActivity(intent);
				}
				
				
			}
		});
		
		btJadwal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches to list mode when the request returns data.
				getJadwal();
			}
		});
		
		gridAbsen.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Reads the txTotal view inside the tapped grid cell and shows its text in a
				// toast.
				TextView txtName = (TextView)v.findViewById(R.id.txTotal);
				
				Toast.makeText(getApplicationContext(),
						"selected Item Name is " + txtName.getText() , Toast.LENGTH_LONG)
						.show();
			}
		});
		
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_jadwal;
	}

	/**
	 * Deletes one schedule by its kodejadwal. A non-cancelable progress dialog blocks the screen
	 * while a worker thread posts the form, stores the reply in dataz, and posts handlerRunnable
	 * back. On "ok" the list is reloaded through getJadwal.
	 */
	public void deleteJadwal(final String kodejadwal){
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Delete Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// Created on the calling thread, which is the UI thread when this runs from the
		// confirmation dialog, so the toasts and the dismiss in handlerRunnable run there.
		final Handler handler = new Handler();
		
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressDialog.dismiss();
				// An empty dataz means the request threw. "ok" reloads the list.
				// "jadwalberjalan" means some of the schedule's dates have already passed.
				// Anything else is a generic failure.
				if (dataz.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (dataz.equalsIgnoreCase("ok")){
					Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
					getJadwal();
				} else if (dataz.equalsIgnoreCase("jadwalberjalan")){
					Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil Karena Tanggalnya Sudah Ada Yang Lewat", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				HttpClient client = null;
				try {
					client = new HttpClient("https://server.example:9999/Apirs/deleteJadwalNew");
					client.connectForMultipart(ctx);
					client.addFormPart("kodejadwal", kodejadwal);
					client.finishMultipart();
					// dataz is read only inside handlerRunnable, which is posted after this
					// assignment or after the one in the catch.
					dataz = client.getResponse().toString();
				} catch (Exception e) {
					dataz = "";
				}
				
				handler.post(handlerRunnable);
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Parses the "result" array of jsonX. For "spvpromotor" it fills two parallel arrays, labels
	 * and codes, with one entry per array element, and shows them in a selection dialog. A
	 * JSONException returns before any dialog is built. An empty array clears the cache and still
	 * shows an empty dialog.
	 */
	private void showSelectDialogPro(int which, final String field,String jsonX) {
		ArrayList<String> list = new ArrayList<String>();
		
		DatabaseHandler dbH = new DatabaseHandler(ctx);
		RegisterModel rM = dbH.getRegisterItem();
		
		try {
			JSONObject js = new JSONObject(jsonX);
			JSONArray jsonArray = js.optJSONArray("result");

			if (field.equalsIgnoreCase("spvpromotor")) {
				
				if (rM.getJabatan().equalsIgnoreCase("ASM")) {
					NmSpvPromotorArr = new String[jsonArray.length()];
					IdSpvPromotorArr = new String[jsonArray.length()];
				} else if (rM.getJabatan().equalsIgnoreCase("RSM")){
					NmSpvPromotorArr = new String[jsonArray.length()];
					IdSpvPromotorArr = new String[jsonArray.length()];
				} else {
					NmSpvPromotorArr = new String[jsonArray.length()];
					IdSpvPromotorArr = new String[jsonArray.length()];
				}
			} 
			// Only a non-empty result is cached, so an empty team is fetched again on the next
			// tap.
			if (jsonArray.length() != 0) {
				if (field.equalsIgnoreCase("spvpromotor")) {
					this.StrSpvPromotor = jsonX;
				} 
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					if (field.equalsIgnoreCase("spvpromotor")){
						// For an element with kode "P01" and nama "N1", the dialog row reads "P01
						// / N1" and the stored id is "P01", at the same index.
						NmSpvPromotorArr[i] = object.getString("kode") + " / " + object.getString("nama");
						IdSpvPromotorArr[i] = object.getString("kode");
					} 
					list.add(object.getString("nama"));
				}
				if (rM.getJabatan().equalsIgnoreCase("ASM") || rM.getJabatan().equalsIgnoreCase("RSM")) {
					
				}
			} else {
				if (field.equalsIgnoreCase("spvpromotor")) {
					this.StrSpvPromotor = "";
				} 
				if (field.equalsIgnoreCase("kota")) {
					this.StrKota = "";
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (field.equalsIgnoreCase("spvpromotor")){
			builder.setTitle(R.string.select);
			builder.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The label takes the full "kode / nama" text, the id feeds later requests as
					// kodeuser, and the kota selection is cleared before the calendar reloads for
					// this member.
					tvSpvPromotor.setText(NmSpvPromotorArr[which]);
					IdSpvPromotorPil = IdSpvPromotorArr[which];
					IdKotaPil = "";
					StrKota = "";
					getJadwalCal();
				}
			});
		}
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Fetches the chosen member's schedules for bulans and tahun as a list, sending an empty hari.
	 * An empty reply shows a failure toast and "nodata" clears the list; in both cases the current
	 * mode is kept. Any other reply enters list mode.
	 */
	public void getJadwal() {
		// Pads a one-digit month: "3" becomes "03", and "11" is kept as it is.
		if(bulan.length()==1) {
			bulans = "0"+bulan;
		} else {
			bulans = bulan;
		}

		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cek Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
		
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("nodata")){
					arrJadwal = null;
					LVjadwal.setAdapter(null);
				} else {
					// A disabled textMonth marks list mode; onResume and the back and home
					// handlers test it or the layout visibility to decide which view to reload.
					// The member label is also disabled and dimmed to half opacity.
					textMonth.setEnabled(false);
					tvSpvPromotor.setEnabled(false);
					tvSpvPromotor.setAlpha((float) 0.5);
					layJadwal.setVisibility(View.VISIBLE);
					laygridTgl.setVisibility(View.GONE);
					
					JsonObjectParse parse = new JsonObjectParse();
					// When the parser returns null, the adapter is not replaced and the list keeps
					// its earlier rows.
					arrJadwal = parse.retriveJadwalList(data,"");
					
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					
					if (arrJadwal != null) {
						JadwalListAdapter adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"", "");
						LVjadwal.setAdapter(adapter);
					}
				}
			}
		};
		
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				HttpClient client = null;
				try {
					client = new HttpClient("https://server.example:9999/Apirs/getJadwal");
					client.connectForMultipart(ctx);
					client.addFormPart("kode", rm.getKode());
					// Until a member is picked this sends "Pilih".
					client.addFormPart("kodeuser", IdSpvPromotorPil);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("hari", "");
					client.addFormPart("jabatan", rm.getJabatan());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				
				handler.post(handlerRunnable);
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Fetches the chosen member's schedules for the month and shows them on a grid of days. The
	 * cells always come from setAbsenCalendar(tahun, bulans), whatever the reply, and the reply is
	 * handed to JadwalViewAdapter to fill them. An empty reply keeps the previous grid and shows a
	 * failure toast.
	 */
	private void getJadwalCal() {
		if(bulan.length()==1) {
			bulans = "0"+bulan;
		} else {
			bulans = bulan;
		}

		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cek Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
		
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("{\"result\":\"\"}")) {
					layJadwal.setVisibility(View.GONE);
					laygridTgl.setVisibility(View.GONE);
					// gridHead holds the row of day names above the date grid.
					gridHead.setAdapter(new DayAdapter(ctx));
					
					JsonObjectParse parse = new JsonObjectParse();
					arram = parse.setAbsenCalendar(tahun, bulans);
					gridAbsen.setVisibility(View.VISIBLE);
					JadwalViewAdapter adapter = new JadwalViewAdapter(ctx, arram, "", bulans,tahun,IdSpvPromotorPil);
					gridAbsen.setAdapter(adapter);
				} else {
					layJadwal.setVisibility(View.GONE);
					// With schedules present the date container is shown, which is the state that
					// back and home treat as the calendar view.
					laygridTgl.setVisibility(View.VISIBLE);
					gridHead.setAdapter(new DayAdapter(ctx));
					
					JsonObjectParse parse = new JsonObjectParse();
					arram = parse.setAbsenCalendar(tahun, bulans);
					gridAbsen.setVisibility(View.VISIBLE);
					JadwalViewAdapter adapter = new JadwalViewAdapter(ctx, arram, data, bulans,tahun,IdSpvPromotorPil);
					gridAbsen.setAdapter(adapter);
				}
			}
		};
		
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				HttpClient client = null;
				try {
					client = new HttpClient("https://server.example:9999/Apirs/getJadwalArray");
					client.connectForMultipart(ctx);
					client.addFormPart("kode", rm.getKode());
					client.addFormPart("kodeuser", IdSpvPromotorPil);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("jabatan", rm.getJabatan());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				
				handler.post(handlerRunnable);
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Loads schedules from the local database instead of the server, relabels the three column
	 * headers and hides topHead.
	 */
	private void getJadwalLocal() {
		tvHd1.setText("Nama Toko / Event");
		tvHd2.setText("Tanggal");
		tvHd3.setText("Target Unit");
		topHead.setVisibility(View.GONE);
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		arrJadwal = db.getJadwalArray();
		JadwalListAdapter adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"", "");
		LVjadwal.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including just after onCreate, so changes made on the input, edit
		// or detail screens show up on return. List mode, where textMonth is disabled, reloads
		// the list instead of the calendar.
		if (!textMonth.isEnabled()) {
			getJadwal();
		} else {
			getJadwalCal();
		}
	}

	/**
	 * Loads the team list for the member selector. Its field initializers run when new GetNilai()
	 * is evaluated, so the register row is read on the UI thread before the task starts.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();

		@Override
		protected String doInBackground(String... s) {
			// For any queryType other than "spvpromotor", client stays null, getResponse throws,
			// the catch swallows it and res stays "", which onPostExecute reports as a lost
			// connection.
			queryType = s[0];
			String res = "";
			HttpClient client = null;
			try {
				if (queryType.equalsIgnoreCase("spvpromotor")) {
					client = new HttpClient("https://server.example:9999/Apirs/myInfoteam");
					client.connectForMultipart(ctx);
					client.addFormPart("email", rm.getEmail());
					client.addFormPart("kode", rm.getKode());
					client.addFormPart("typ", rm.getJabatan());
					client.finishMultipart();
				} 
				res = client.getResponse().toString();
			} catch (Exception e) {
			}
			return res;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread, so runOnUiThread runs this at once. The
			// label stays disabled until onPostExecute enables it again.
			JadwalActivityBackup.this.runOnUiThread(new Runnable() {
				public void run() {
					if (queryType.equalsIgnoreCase("spvpromotor")) {
						tvSpvPromotor.setEnabled(false);
					}
				}
			});
		}

		@Override
		protected void onPostExecute(final String data) {
			JadwalActivityBackup.this.runOnUiThread(new Runnable() {
				public void run() {
					// equalsIgnoreCase(null) is false, so only the empty string counts as a
					// failure here. "noteam" gives an SPV user a message to contact their ASM and
					// every other role a message to open team management.
					if (data.equalsIgnoreCase(null) || data.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						if (data.equalsIgnoreCase("noteam")) {
							if (rm.getJabatan().equalsIgnoreCase("SPV")) {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}
						} else {
							showSelectDialogPro(0, queryType, data);
						}
					}
					// Runs on every outcome, so the label is always enabled again and the progress
					// bar hidden.
					tvSpvPromotor.setError(null);
					tvSpvPromotor.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);
				}
			});
		}
	}
	
	/**
	 * Asks for confirmation before deleting. The yes button reads arrJadwal at pos when it is
	 * pressed, so the list must not be reloaded in between. The message warns that only dates that
	 * have not yet passed are removed.
	 */
	private void deleteDialog(final int pos) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		
		TextView textInfo = (TextView)dialog.findViewById(R.id.textInfo);
		textInfo.setText("Fitur Hapus Ini Akan Menghapus Jadwal Di Tanggal Yang Belum Lewat, Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
		
		TextView yes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView cancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		
		yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteJadwal(arrJadwal.get(pos).getKodejadwal());
				dialog.dismiss();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Reuses the confirmation-style layout with the yes button hidden and the cancel button
	 * relabeled as close.
	 */
	private void helpJadwalDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help_toko);
		
		TextView yes = (TextView) dialog.findViewById(R.id.buttonYes);
		yes.setVisibility(View.GONE);
		TextView closed = (TextView) dialog.findViewById(R.id.buttonCancel);
		closed.setText(R.string.close);
		
		closed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Returns true without inflating a menu or calling super.
	    return true;
	}
	
	// Builds a month/year picker by hiding the day spinner through reflection
	private DatePickerDialog createDialogWithoutDateField() {
		// Opens on the current tahun and bulan, minus one for the zero-based month, with the day
		// fixed at 1. If the named private fields are not found, the loops do nothing, and any
		// exception is swallowed, so the full date picker with its day field is shown instead.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
		try {
		    java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
		    for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
		        if (datePickerDialogField.getName().equals("mDatePicker")) {
		            datePickerDialogField.setAccessible(true);
		            DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
		            java.lang.reflect.Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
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
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Home finishes when both the list and the date grid are hidden, and also from the
	    // calendar. From list mode, where only the date grid is hidden, it re-enables both
	    // pickers, restores full opacity and reloads the calendar. Every path then falls through
	    // to super.
	    switch (item.getItemId()) {
	    case R.id.helpJadwal:
	    	helpJadwalDialog();
			break;
	    case R.id.addJadwal:
	    		Intent intent = new Intent(getApplicationContext(), InputJadwalActivity.class);
				startActivity(intent);
			break;
	    case android.R.id.home:
	    	if (laygridTgl.getVisibility() == View.GONE && layJadwal.getVisibility() == View.GONE) {
	    		this.finish();
	    	} else if (laygridTgl.getVisibility() == View.GONE){
	    		textMonth.setEnabled(true);
				tvSpvPromotor.setEnabled(true);
				layJadwal.setVisibility(View.GONE);
				laygridTgl.setVisibility(View.VISIBLE);
				tvSpvPromotor.setAlpha((float) 1.0);
				
				getJadwalCal();
		    } else {
		    	this.finish();
		    }
			
		}
	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Same three cases as home, but when neither layout is GONE the back press does nothing.
		// Super is never called; leaving the screen always goes through finish.
		if (laygridTgl.getVisibility() == View.GONE || layJadwal.getVisibility() == View.GONE) {
			if (laygridTgl.getVisibility() == View.GONE && layJadwal.getVisibility() == View.GONE) {
				this.finish();
			} else if (laygridTgl.getVisibility() == View.GONE){
				textMonth.setEnabled(true);
				tvSpvPromotor.setEnabled(true);
				layJadwal.setVisibility(View.GONE);
				laygridTgl.setVisibility(View.VISIBLE);
				tvSpvPromotor.setAlpha((float) 1.0);
				
				getJadwalCal();
			} else {
		    	this.finish();
			}
		}
	}
}

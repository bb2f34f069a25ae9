/*
 * Shows a month's list of shops a supervisor visited, fetched from a remote service, and filters
 * it live from the search box. onResume calls getJadwal, which posts a multipart request on a
 * worker thread and hands the reply back through a Handler that builds the list adapter. Tapping
 * the supervisor label runs GetNilai once to fetch the team and caches the JSON in StrSpvPromotor.
 * showSelectDialogPro turns that JSON into a picker, and a choice stores the selected id and
 * reloads the list. The fields data and dataz carry replies from worker threads to the runnables
 * that update the UI.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenJadwalSpvReportActivity extends BaseActivity {

	public static final String TAG = AbsenJadwalSpvReportActivity.class.getName();

	private Context ctx;
	private ListView LVjadwal;
	private EditText edAlamat,edEvent,edOmset,edUnit,find;
	private ImageView addJadwal, imageToko, imageErase;
	private GridView gridAbsen,gridHead;
	private Button btSave;
	private ArrayList<JadwalListModel> arrJadwal;
	private ArrayList<JadwalModel> arram;
	private AbsenJadwalArrayAdapter adapter;
	private LinearLayout topHead,laysv;
	private RelativeLayout actJadwalInput;
	private TextView textMonth, tvSpvPromotor, tvHd2, tvHd1, tvHd3, tvHead;
	private ProgressBar proSpvPromotor;
	private ScrollView sv;
	/**
	 * IdSpvPromotorPil starts as "Semua", so the first load sends kodex as kodeuser. An empty
	 * StrSpvPromotor means the team list has not been fetched yet, or its last fetch came back
	 * empty.
	 */
	private String StrSpvPromotor="", IdSpvPromotorPil="Semua", NmSpvPromotorArr[], IdSpvPromotorArr[];
	/**
	 * data and dataz hold the last reply from the list and delete requests. An empty string marks
	 * a request that threw.
	 */
	private String StrKota="", data, dataz, idPilToko = "", tahunx, bulansx, kodex, jabatanx;
	private String IdKotaPil = "", NmKotaArr[], IdKotaArr[];
	private String StrPropinsi="", IdPropinsiPil = "", NmPropinsiArr[], IdPropinsiArr[];
	private Dialog dialogToko;
        private String[] arrBulan;
        private String bulan, tahun, bulans;
	private GetNilai gTN;
	/**
	 * Written by GetNilai on its worker thread and read again in onPostExecute to decide which
	 * picker to show.
	 */
	private String lookupKind = "", tglmasuk="", tgljadwal="";
	
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener()
	{
		// monthOfYear is zero-based, so bulan stores it plus one. Picking March gives monthOfYear
		// 2, bulan "3", and the label arrBulan[2] followed by the year.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			bulan = String.valueOf(monthOfYear+1);
			tahun = String.valueOf(year);
			textMonth.setText(arrBulan[monthOfYear] + " "+String.valueOf(year));
			getJadwal();
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ctx = this;

		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();

		
		textMonth = (TextView) findViewById(R.id.textMonth);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
		addJadwal = (ImageView) findViewById(R.id.addJadwal);
		
		topHead = (LinearLayout) findViewById(R.id.topHead);
		tvHd1 = (TextView) findViewById(R.id.nmHead1);
		tvHd2 = (TextView) findViewById(R.id.nmHead2);
		tvHd3 = (TextView) findViewById(R.id.nmHead3);
		tvHead = (TextView) findViewById(R.id.tvHead);
		find = (EditText) findViewById(R.id.find);
		
		tvHead.setText("Toko Yang Telah Di Kunjungi SPV");

		// The launching intent must carry extras. These four values are read once here and sent
		// with every list request in getJadwal.
		kodex = getIntent().getExtras().getString("kode");
		bulansx = getIntent().getExtras().getString("bulan");
		tahunx = getIntent().getExtras().getString("tahun");
		jabatanx = getIntent().getExtras().getString("jabatan");

		java.util.Date curTime = new java.util.Date();
		
		SimpleDateFormat simpledateformat2 = new SimpleDateFormat("yyyy");
		SimpleDateFormat simpledateformat3 = new SimpleDateFormat("MM");

        // "MM" yields a zero-padded month, so "07" parses to 7 and bulan becomes "7". getJadwal
        // pads it back into bulans.
        int year = Integer.parseInt(simpledateformat2.format(curTime));
        int month = Integer.parseInt(simpledateformat3.format(curTime));

        bulan = String.valueOf(month);
		tahun = String.valueOf(year);

		// The month names are indexed from zero, so the current month is shown with
		// arrBulan[month-1].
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

		textMonth.setTextColor(Color.BLACK);
		textMonth.setText(arrBulan[month-1]+" "+String.valueOf(year));
		textMonth.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v) {
			}
		});
		
		find.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// adapter stays null until the first successful load, so typing before then
				// filters nothing.
				if(adapter != null)
					adapter.getFilter().filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		tvSpvPromotor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first tap, or a tap after an empty result, hits the network. The label
				// is disabled and the spinner shown until onPostExecute re-enables it, which stops
				// a second task from starting meanwhile. Later taps reuse the cached JSON.
				if(StrSpvPromotor.equalsIgnoreCase(""))
				{
					proSpvPromotor.setVisibility(View.VISIBLE);
					tvSpvPromotor.setEnabled(false);
					String[] pas = { "spvpromotor" };
					gTN = new GetNilai();
					gTN.execute(pas);
				}
				else
				{
					showSelectDialogPro(0,"spvpromotor", StrSpvPromotor);
				}
			}
		});

		
	}
	
	/**
	 * Shows a modal progress dialog and posts kodejadwal to the delete endpoint on a worker
	 * thread. The reply goes to dataz, and the result runnable runs through a Handler. A reply of
	 * "ok" reloads the list, and any other non-empty reply reports failure.
	 */
	public void deleteJadwal(final String kodejadwal)
	{
		// prepare for a progress bar dialog
		final ProgressDialog progressBar = new ProgressDialog(ctx);
		progressBar.setMessage("Proses Delete Jadwal...");
		progressBar.setCancelable(false); 
		progressBar.show(); 

		// The Handler binds to the calling thread's looper, so this method must be called on the
		// UI thread for r to touch views.
		final Handler handler = new Handler();

		final Runnable r = new Runnable()
		{
			public void run() 
			{
				progressBar.dismiss();

				if(dataz.equalsIgnoreCase(""))
				{
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}
				else
				if(dataz.equalsIgnoreCase("ok")) //sukses delete jadwal
				{
					Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
					getJadwal();
				}
				else
				{
					Toast.makeText(ctx,"Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
				}
				
			}
		};

		// run the request on a background thread
		Thread background = new Thread(new Runnable()
		{
			public void run() 
			{
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				
				try
				{
					String url = "https://api.example:9999/Apirs/deleteJadwal";
					HttpClient conn = new HttpClient(url);
					conn.connectForMultipart(ctx);

					conn.addFormPart("kodejadwal", kodejadwal);

					conn.finishMultipart();
					dataz = conn.getResponse().toString();

				}		
				catch (Exception e)
				{
					// Every exception collapses to an empty reply, which r reports with the
					// http_failed message.
					dataz = "";
				}

				// post a message to the handler
				handler.post(r);
			}
		});

		// start the background thread
		background.start();
	}
	
	/**
	 * Builds the picker entries from a JSON object whose "result" array holds items with "kode"
	 * and "nama". It shows the list only when lookupKind is "spvpromotor".
	 */
	private void showSelectDialogPro(int aa, String lookupKind, String datax)
	{

		ArrayList<String> strList=new ArrayList<String>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();

		try
		{
			JSONObject json = new JSONObject(datax);		    
			JSONArray array = json.optJSONArray("result");

			if(lookupKind.equalsIgnoreCase("spvpromotor"))
			{
				// ASM users get one extra slot for "Semua", and other roles get two, "Semua" and
				// "Jadwal Saya". With three team members and a non-ASM user, both arrays have
				// length 5: members at 0 to 2, "Semua" at 3, "Jadwal Saya" at 4.
				if(rm.getJabatan().equalsIgnoreCase("ASM"))
				{
					NmSpvPromotorArr = new String[array.length()+1];
					IdSpvPromotorArr = new String[array.length()+1];
				}
				else
				{
					NmSpvPromotorArr = new String[array.length()+2];
					IdSpvPromotorArr = new String[array.length()+2];
				}
			}
			
			// The JSON is cached only when the result array has entries. An empty array clears the
			// cache so the next tap fetches again, and returns without showing a dialog.
			if(array.length() != 0)
			{

				if(lookupKind.equalsIgnoreCase("spvpromotor"))
					StrSpvPromotor = datax;

				for(int i=0; i<array.length();i++)
				{
					JSONObject json_data = array.getJSONObject(i);

					if(lookupKind.equalsIgnoreCase("spvpromotor"))
					{
						// The entry shows "kode / nama", while the parallel id array keeps only
						// kode, so the same index links each label to its id.
						NmSpvPromotorArr[i] = json_data.getString("kode")+" / "+json_data.getString("nama");
						IdSpvPromotorArr[i] = json_data.getString("kode");
					}
					
					
					strList.add(json_data.getString("nama"));
				}

				if(rm.getJabatan().equalsIgnoreCase("ASM"))
				{
					NmSpvPromotorArr[array.length()] = "Semua";
					IdSpvPromotorArr[array.length()] = "Semua";
				}
				else
				{
					NmSpvPromotorArr[array.length()] = "Semua";
					IdSpvPromotorArr[array.length()] = "Semua";

					NmSpvPromotorArr[array.length()+1] = "Jadwal Saya";
					IdSpvPromotorArr[array.length()+1] = "Jadwal Saya";
				}

			}
			else
			{
				if(lookupKind.equalsIgnoreCase("spvpromotor"))
					StrSpvPromotor = "";

				if(lookupKind.equalsIgnoreCase("kota"))
					StrKota = "";

				return;
			}
		}
		catch(JSONException e)
		{
			// A parse error logs and returns before any dialog is built, and the cached JSON is
			// left unchanged.
			e.printStackTrace();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);	

		if(lookupKind.equalsIgnoreCase("spvpromotor"))
		{
			builder.setTitle(R.string.select)
			.setItems(NmSpvPromotorArr,	new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					tvSpvPromotor.setText(NmSpvPromotorArr[which]);
					// The chosen id decides the kodeuser sent by getJadwal. The city selection is
					// reset before the list is reloaded.
					IdSpvPromotorPil = IdSpvPromotorArr[which];

					IdKotaPil = "";
					StrKota = "";

					getJadwal();
				}
			});
		}


		builder.create().show();

	}
	
	private void getJadwal()
	{
		// Pads a one-digit month to two digits, so "7" becomes "07" in bulans.
		if(bulan.length()==1)
		{
			bulans = "0"+bulan;
		}
		else
		{
			bulans = bulan;
		}
		
		// prepare for a progress bar dialog
		final ProgressDialog progressBar = new ProgressDialog(ctx);
		progressBar.setMessage("Proses Cek Jadwal...");
		progressBar.setCancelable(false); 
		progressBar.show(); 

		final Handler handler = new Handler();

		final Runnable r = new Runnable()
		{
			public void run() 
			{
				progressBar.dismiss();

				// An empty reply means the request threw. "nodata" clears both the list and
				// arrJadwal. Any other reply is parsed into JSON objects for a new adapter.
				if(data.equalsIgnoreCase(""))
				{
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}
				else
				if(data.equalsIgnoreCase("nodata"))
				{
					arrJadwal = null;
					LVjadwal.setAdapter(null);
				}
				else
				{
					JsonObjectParse jsonObjectParse=new JsonObjectParse();

					ArrayList<JSONObject> GetParse=jsonObjectParse.jsonToArrayList(data);

					// A new adapter replaces the old one, so the find watcher now filters this
					// list. Text already in the search box is not reapplied to it.
					adapter =new AbsenJadwalArrayAdapter(ctx, R.layout.item_absen_jadwal_mylist, GetParse);
					
					
					if(adapter != null)
						LVjadwal.setAdapter(adapter);

				}
				
			}
		};

		// run the request on a background thread
		Thread background = new Thread(new Runnable()
		{
			public void run() 
			{
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();

				try
				{
					String url = "https://api.example:9999/Apirs/getAbsenSPVList";
					HttpClient conn = new HttpClient(url);
					conn.connectForMultipart(ctx);

					// kodex is the viewed code; kodeuser is the supervisor picked in the list, kodex
					// for "Semua" and the user's own code for "Jadwal Saya".
					conn.addFormPart("kode", kodex);
					conn.addFormPart("kodeuser", IdSpvPromotorPil.equalsIgnoreCase("Semua") ? kodex
							: IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya") ? rm.getKode() : IdSpvPromotorPil);
					// Month, year and role come from the launching intent's extras, not from bulan
					// and tahun set by the date listener.
					conn.addFormPart("bulan", bulansx);
					conn.addFormPart("tahun", tahunx);
					conn.addFormPart("jabatan", jabatanx);

					conn.finishMultipart();
					data = conn.getResponse().toString();

				}		
				catch (Exception e)
				{
					data = "";
				}

				// post a message to the handler
				handler.post(r);
			}
		});

		// start the background thread
		background.start();
	}
	
	/**
	 * Loads the schedule stored in the local database instead of the server. It relabels the three
	 * column headers and hides the header row.
	 */
	private void getJadwalLocal()
	{	
		tvHd1.setText("Nama Toko / Event");
		tvHd2.setText("Tanggal");
		tvHd3.setText("Target Unit");
		topHead.setVisibility(View.GONE);
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		
		arrJadwal = db.getJadwalArray();
		
		JadwalListAdapter adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_mylist,
				arrJadwal,rm.getJabatan(),"","");
		
		LVjadwal.setAdapter(adapter);
	}
	
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground, including right after onCreate, so
		// the list loads without any user action.
		getJadwal();
	}
	
	
	/**
	 * Asks for confirmation, then deletes the entry at position in arrJadwal. arrJadwal must be
	 * non-null and hold that index when Yes is tapped.
	 */
	private void deleteDialog(final int position) {
		final Dialog dialog = new Dialog(AbsenJadwalSpvReportActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);

		TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText("Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
		
		TextView yes = (TextView) dialog.findViewById(R.id.buttonYes);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{

				deleteJadwal(arrJadwal.get(position).getKodejadwal());
				
				dialog.dismiss();	

			}
		});

		TextView cancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				

				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Reuses the help layout with the Yes button hidden, so Close is the only action.
	 */
	private void helpJadwalDialog() {
		final Dialog dialog = new Dialog(AbsenJadwalSpvReportActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help_toko);
		
		TextView yes = (TextView) dialog.findViewById(R.id.buttonYes);
		yes.setVisibility(View.GONE);
		
		TextView cancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		cancel.setText(R.string.close);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.absen_jadwal, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.helpAbsen:
			helpAbsenDialog();			
			break;
		case R.id.viewAbsen:
			Intent view = new Intent(getApplicationContext(), ViewAbsenJadwalActivity.class);
			view.putExtra("email", "");
			view.putExtra("bulan", "");
			view.putExtra("tahun", "");
			view.putExtra("frm", "2");
			startActivity(view);
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * A fixed help text in the universal dialog, where only the Close button stays visible.
	 */
	private void helpAbsenDialog() {
		final Dialog dialog = new Dialog(AbsenJadwalSpvReportActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_universal);

		TextView textHelp = (TextView) dialog.findViewById(R.id.textHelp);
		textHelp.setText("Jam kerja minimum adalah 9 Jam\n\n"+
		"Diharapkan Setiap Hari Kerja Harus Absen\n\n"+
				"Jika ada kendala bisa hubungi 080000000000 / Kantor Pusat");
		
		TextView yes = (TextView) dialog.findViewById(R.id.buttonYes);
		yes.setVisibility(View.GONE);
		
		TextView cancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		cancel.setText(R.string.close);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	private DatePickerDialog createDialogWithoutDateField()
	{
		// Opens on day 1 of the stored month and year. bulan is converted back to a zero-based
		// month, so "3" opens on March.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
		
		// hide the day spinner so only month and year can be picked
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
	                        Object dayPicker = datePickerField.get(datePicker);
	                        ((View) dayPicker).setVisibility(View.GONE);
	                    }
	                }
	            }
	        }
	    } catch (Exception ex) {
	    }
		
		return dpd;
	}
	
	public void onBackPressed() {
		// Back closes this screen directly rather than going through the default handling.
		finish();
	}
	
	private class GetNilai extends AsyncTask<String, Void, String>
	{
		
		/**
		 * These initializers read the registration record when the task is constructed, which
		 * happens in the label's click handler.
		 */
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		
		@Override
		protected String doInBackground(String... nn)
		{
			// dataq starts empty, so any failure returns "". Only "spvpromotor" opens a
			// connection, and for any other kind conn stays null and the call below throws into
			// the catch.
			String dataq = "";
			
			// lookupKind is shared with onPostExecute, which reads it to route the reply to the right
			// dialog.
			lookupKind = nn[0];

			try
			{
				HttpClient conn = null;

				if(lookupKind.equalsIgnoreCase("spvpromotor"))
				{

					String url = "https://api.example:9999/Apirs/myInfoteam";
					conn = new HttpClient(url);
					conn.connectForMultipart(ctx);

					conn.addFormPart("email", rm.getEmail());
					conn.addFormPart("kode", rm.getKode());
					conn.addFormPart("typ", rm.getJabatan());

					conn.finishMultipart();

				}

				dataq = conn.getResponse().toString();

				return dataq;		
			}
			catch(Exception e)
			{
				return dataq;
			}

		}

		protected void onPreExecute()
		{
		    runOnUiThread(new Runnable()
			{
				public void run() 
				{
					if(lookupKind.equalsIgnoreCase("spvpromotor")) 		
					{
						tvSpvPromotor.setEnabled(false);
					}

				}
			});

		}

		/**
		 * An empty reply shows a lost-connection toast. "noteam" shows a message that depends on
		 * whether the role is SPV, and anything else opens the picker. In every case the label is
		 * re-enabled and the spinner hidden afterwards.
		 */
		protected void onPostExecute(final String dataQ)
		{
		    runOnUiThread(new Runnable()
			{
				public void run() 
				{
					if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) 		
					{
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					}
					else
					if(dataQ.equalsIgnoreCase("noteam")) 		
					{
						if(rm.getJabatan().equalsIgnoreCase("SPV"))
							Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();	
						else
							Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
					}
					else
					{
						showSelectDialogPro(0, lookupKind, dataQ);
					}

					tvSpvPromotor.setError(null);
					tvSpvPromotor.setEnabled(true);

					proSpvPromotor.setVisibility(View.INVISIBLE);
				}
			});


		}

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_absen_jadwal;
	}

}

/*
 * Shows one person's schedule-linked attendance for a month as a calendar grid, with a dialog
 * listing every record of a tapped day. The person and month come from the intent when frm is "1",
 * and otherwise from the stored registration and today's date. getAll posts the email and
 * year-month to the server on a worker thread and passes the response back to the main thread
 * through the data field. The parsed list in arram feeds both the grid adapter and detailAbsen,
 * which builds a numbered text block from the selected entry's parallel line lists.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.AbsenJadwalAdapter;
import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.AbsenJadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewAbsenJadwalActivity extends BaseActivity {

	private Context ctx;

	private TextView txNama;
	private GridView gridHead,gridAbsen;
	/**
	 * Replaced on each successful load and indexed by grid position in both the adapter and the
	 * detail dialog.
	 */
	private ArrayList<AbsenJadwalModel> arram;
	/**
	 * data carries the response from the worker thread to the posted Runnable; bulan is the month
	 * 1 to 12 as text.
	 */
	private String data,bulan,tahun,email;
	private TextView textMonth;
	private String[] arrBulan;

	public static final String TAG = ViewAbsenJadwalActivity.class.getName();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;

		DatabaseHandler dbh = new DatabaseHandler(ctx);
		RegisterModel reg = dbh.getRegisterItem();
		
		textMonth=(TextView) findViewById(R.id.textMonth);
		gridHead=(GridView) findViewById(R.id.gridHead);
		gridAbsen=(GridView) findViewById(R.id.gridAbsen);
		
		txNama = (TextView) findViewById(R.id.textNama);

		Date date = new Date();    
		SimpleDateFormat dfTahun=new SimpleDateFormat("yyyy");
		SimpleDateFormat dfBulan=new SimpleDateFormat("MM");
		
		int year=Integer.parseInt(dfTahun.format(date));
		// MM gives "03" for March, which parses to 3.
		int month=Integer.parseInt(dfBulan.format(date));
		
		String email = getIntent().getStringExtra("email");
		String bulan = getIntent().getStringExtra("bulan");
		String tahun = getIntent().getStringExtra("tahun");
		String nama = getIntent().getStringExtra("nama");
		String frm = getIntent().getStringExtra("frm");
		
		// frm of "1" means the caller chose the person and month; any other value shows the
		// registered user's current month.
		if(frm.equalsIgnoreCase("1")){
			this.bulan = bulan;
			this.tahun = tahun;
			this.email = email;
			
			txNama.setText(nama);
		}else{
			this.bulan=String.valueOf(month);
			this.tahun=String.valueOf(year);
			this.email=reg.getEmail();
			
			txNama.setText(reg.getNama());
		}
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
		
		// The label is built from today's month and year, e.g. month 3 reads arrBulan[2].
		textMonth.setText(arrBulan[month-1]+" "+String.valueOf(year));
		textMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				createDialogWithoutDateField().show();
				
			}
			
		});

		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Only cells with a created date that is neither empty nor "absen" open the detail
				// dialog.
				if(!arram.get(arg2).getTglcreated().equalsIgnoreCase("") && !arram.get(arg2).getTglcreated().equalsIgnoreCase("absen")){
					detailAbsen(arg2);
				}
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground.
		getAll();
	}
	private void getAll() {
		String bln=bulan;
		// Pads a one-digit month, so "7" becomes "07" in the dates field.
		if(bln.length()==1){
			bln="0"+bln;
		}
		final String bulans=bln;
		// Not cancelable, so it stays until r dismisses it.
		final ProgressDialog pDialog=new ProgressDialog(ctx);
		pDialog.setMessage("Proses Absen...");
		pDialog.setCancelable(false);
		pDialog.show();
		
		// Created on the main thread, so r runs there and can update views.
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				// Skips all view work once the inherited destroyed flag is set.
				if(destroyed){
					return;
				}
				pDialog.dismiss();
				gridHead.setAdapter(new DayAdapter(ctx));
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					DatabaseHandler dbh=new DatabaseHandler(ctx);
					JsonObjectParse parse = new JsonObjectParse();
					// The parser gets the year and the padded month along with the response.
					arram = parse.retriveAbsenJadwal(data,tahun,bulans);
					gridAbsen.setAdapter(new AbsenJadwalAdapter(ctx, arram));
		        		}
			}
		};
			new Thread(new Runnable() {

				@Override
				public void run() {
					 String result = "";
					 
					try{
						// for the http request
						HttpClient http = new HttpClient("https://app-server.example:9999/Apirs/getAbsenAllSpv");
						http.connectForMultipart(ctx);
						
						// add request parameter, form parameters
						http.addFormPart("email", email);
						http.addFormPart("dates", tahun+"-"+bulans);
						
						http.finishMultipart();
						
						result = http.getResponse().toString();
					}catch(Exception ex){
						// an empty result is shown as a failed request
						result = "";
					}
					// Any exception leaves data empty, which r shows as a failed request.
					data=result;
					handler.post(r);
				}
				
			}).start();
		
	}
	private DatePickerDialog createDialogWithoutDateField() {
		// DatePickerDialog months are 0-based, hence bulan minus one; the day is fixed at 1.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun),Integer.parseInt(bulan)-1, 1);
		// hide the day spinner so only month and year can be picked
		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				
				// Finds the private picker and day spinner by field name; if either is absent, the
				// empty catch leaves the day field visible.
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
					java.lang.reflect.Field[] dataPickerFields = datePickerDialogField.getType().getDeclaredFields();
					for (java.lang.reflect.Field dataPickerField : dataPickerFields) {
						
						if ("mDaySpinner".equals(dataPickerField.getName())) {
							
							dataPickerField.setAccessible(true);
							Object dayPicker = new Object();
							dayPicker = dataPickerField.get(datePicker);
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

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			
			// month is 0-based from the picker, so 11 stores bulan "12" and labels arrBulan[11].
			bulan= String.valueOf(month+1);
			tahun = String.valueOf(year);
			
			textMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			
			getAll();
		}
	};
	@SuppressLint("NewApi")
	private void detailAbsen(int poss) {
		final Dialog d = new Dialog(this);
		// Not cancelable, so back and outside taps do nothing and only the close button dismisses
		// it.
		d.setCancelable(false);
		// Android requires requestFeature before setContentView, or it throws.
		d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		d.setContentView(R.layout.dialog_detail_absen_jadwal);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = d.getWindow();
		// Copies the current attributes so that only width and height change.
		lp.copyFrom(window.getAttributes());
		// Sized to 95% of the display, e.g. a 1080-pixel width gives 1026.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.95);
		window.setAttributes(lp);
		
		TextView tgl=(TextView) d.findViewById(R.id.jamMasuk);
		// These are parallel newline-separated lists indexed by line. The server sends a field whose
		// lines are all empty as "", which splits to one element, so a line past its end reads "".
		String[] tgls=arram.get(poss).getTglcreatedss().split("\n");
		// The -1 limit keeps trailing empty lines so event text stays aligned with dates; tgls
		// drops trailing empties, and its length sets how many records are listed.
		String[] events=arram.get(poss).getEventss().split("\n", -1);
		String[] tugass=arram.get(poss).getTugasss().split("\n", -1);
		String[] latlons=arram.get(poss).getLatlonss().split("\n");
		String[] catatans=arram.get(poss).getCatatanss().split("\n", -1);
		String abs = "";
		for(int i=0;i<tgls.length;i++){
			// A list shorter than tgls gives "" for the missing lines.
			String event=i<events.length?events[i]:"";
			String tugas=i<tugass.length?tugass[i]:"";
			String catatan=i<catatans.length?catatans[i]:"";
			// The first record has no leading separator; each later one is preceded by a blank
			// line, so two records read "1. event" with its indented date, task and note, then a
			// blank line, then "2. ...".
			if(abs.equalsIgnoreCase("")){
				abs=(i+1)+". "+event+"\n     "+tgls[i]+"\n     "+tugas+"\n     "+catatan;
				
			}else{
				abs=abs+"\n\n"+(i+1)+". "+event+"\n     "+tgls[i]+"\n     "+tugas+"\n     "+catatan;
			}
		}
		tgl.setText(abs);

	    
		TextView tvYes=(TextView) d.findViewById(R.id.buttonYes);
		tvYes.setText(R.string.close);
		tvYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		
		TextView tvCancel=(TextView) d.findViewById(R.id.buttonCancel);
		// Only the close button is kept in this dialog.
		tvCancel.setVisibility(View.GONE);
		
		d.show();
		
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_absen_jadwal_view;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		// Finishes directly without calling the default back handling.
		finish();
	}
	
}

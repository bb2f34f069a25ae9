/*
 * Shows one person's attendance for a month as a calendar grid, and lets the user switch month or
 * open one day's detail. onCreate takes the person and month from the launching intent when frm is
 * "1". Otherwise it uses the locally stored registration and today's date. Every onResume and
 * every month pick runs getAll, which sends a form request on a worker thread and hands the
 * response to the main thread through the data field. The parsed list in arram backs the grid, and
 * detailAbsen reads the tapped entry from that same list.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.adapter.AbsenAdapter;
import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.AbsenModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewAbsenActivity extends BaseActivity {

	private Context ctx;

	private TextView txNama;
	private GridView gridHead,gridAbsen;
	/**
	 * Replaced on each successful load; the grid adapter and detailAbsen both index it by grid
	 * position.
	 */
	private ArrayList<AbsenModel> arram;
	/**
	 * data carries the raw response from the worker thread to the posted Runnable; bulan holds the
	 * month 1 to 12 as text, which getAll pads to two digits.
	 */
	private String data,bulan,tahun,email;
	/**
	 * Month names indexed 0 to 11, so a 1-based month m is found at m - 1.
	 */
	private String[] arrBulan;
	private TextView textMonth;

	public static final String TAG = ViewAbsenActivity.class.getName();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;

		DatabaseHandler dbh = new DatabaseHandler(ctx);
		// The stored registration supplies email and name when the screen is not opened with frm
		// set to "1".
		RegisterModel reg = dbh.getRegisterItem();
		
		textMonth=(TextView) findViewById(R.id.textMonth);
		gridHead=(GridView) findViewById(R.id.gridHead);
		gridAbsen=(GridView) findViewById(R.id.gridAbsen);
		
		txNama = (TextView) findViewById(R.id.textNama);

		Date date = new Date();    
		SimpleDateFormat dfTahun=new SimpleDateFormat("yyyy");
		SimpleDateFormat dfBulan=new SimpleDateFormat("MM");
		
		// MM formats March as "03", which parses to 3, so month is 1-based like bulan.
		int year=Integer.parseInt(dfTahun.format(date));
		int month=Integer.parseInt(dfBulan.format(date));
		
		String email = getIntent().getStringExtra("email");
		String bulan = getIntent().getStringExtra("bulan");
		String tahun = getIntent().getStringExtra("tahun");
		String nama = getIntent().getStringExtra("nama");
		String frm = getIntent().getStringExtra("frm"); 
		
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
		
		// bulan is 1-based, so "12" reads arrBulan[11].
		textMonth.setText(arrBulan[Integer.parseInt(this.bulan) -1]+" "+this.tahun);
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
				// Only cells whose check-in text is neither empty nor "absen" (any case) open the
				// detail dialog; other cells ignore taps.
				if(!arram.get(arg2).getDatemasuk().equalsIgnoreCase("") && !arram.get(arg2).getDatemasuk().equalsIgnoreCase("absen")){
					detailAbsen(arg2);
				}
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen comes to the foreground, including right after onCreate.
		getAll();
	}
	private void getAll() {
		String bln=bulan;
		// Pads a one-digit month, so "3" becomes "03" and the request sends dates as year-03.
		if(bln.length()==1){
			bln="0"+bln;
		}
		final String bulans=bln;
		// Not cancelable, so it stays until r dismisses it after the request finishes.
		final ProgressDialog pDialog=new ProgressDialog(ctx);
		pDialog.setMessage("Proses Absen...");
		pDialog.setCancelable(false);
		pDialog.show();
		
		// Created on the main thread, so r, posted from the worker, runs there and may touch
		// views.
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				// Skips all view work if the inherited destroyed flag is set, since the request
				// can finish after the activity is gone.
				if(destroyed){
					return;
				}
				pDialog.dismiss();
				// The weekday header adapter is set after every request, whether or not it
				// succeeded.
				gridHead.setAdapter(new DayAdapter(ctx));
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					DatabaseHandler dbh=new DatabaseHandler(ctx);
					JsonObjectParse parse = new JsonObjectParse();
					// The parser gets the year and the padded month along with the raw response.
					arram = parse.retriveAbsen(data,tahun,bulans);
					gridAbsen.setAdapter(new AbsenAdapter(ctx, arram));
		        		}
			}
		};
			new Thread(new Runnable() {

				@Override
				public void run() {
					 String result = "";
					 
					try{
						DatabaseHandler dbh=new DatabaseHandler(ctx);
						// Picks the endpoint: HttpClientMD when no registration is stored,
						// HttpClient otherwise; both send the same email and dates form fields.
						if(dbh.getRegisterItem()==null){
							HttpClientMD http = new HttpClientMD("https://app-server.example:9999/Api/ApirsMD/getAbsenAll");
							http.connectForMultipart(ctx);
							
							// add request parameter, form parameters
							http.addFormPart("email", email);
							http.addFormPart("dates", tahun+"-"+bulans);
							
							http.finishMultipart();
							
							result = http.getResponse().toString();
						}else{
							// for the http request
							HttpClient http = new HttpClient("https://app-server.example:9999/Apirs/getAbsenAll");
							http.connectForMultipart(ctx);
							
							// add request parameter, form parameters
							http.addFormPart("email", email);
							http.addFormPart("dates", tahun+"-"+bulans);
							
							http.finishMultipart();
							
							result = http.getResponse().toString();
						}
						
					}catch(Exception ex){
						// an empty result is shown as a failed request
						result = "";
					}
					// Set before r is posted, so r reads this response; any exception leaves it
					// empty, which r reports as a failure.
					data=result;
					handler.post(r);
				}
				
			}).start();
		
	}
	private DatePickerDialog createDialogWithoutDateField() {
		// Opens on the month being shown; DatePickerDialog months are 0-based, so bulan minus one,
		// with the day fixed at 1.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun),Integer.parseInt(bulan)-1, 1);
		// hide the day spinner so only month and year can be picked
		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				
				// Finds the dialog's private picker and its day spinner by field name; if a name
				// is absent or access throws, the empty catch leaves the full picker visible.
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
			
			// The picker reports a 0-based month, so month 0 stores bulan "1" and labels the view
			// with arrBulan[0].
			bulan= String.valueOf(month+1);
			tahun = String.valueOf(year);
			
			textMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			
			// Reloads the grid for the chosen month, replacing arram.
			getAll();
		}
	};
	@SuppressLint("NewApi")
	private void detailAbsen(int poss) {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		d.setContentView(R.layout.dialog_detail_absen);
		
		TextView jmasuk=(TextView) d.findViewById(R.id.jamMasuk);
		TextView jpulang=(TextView) d.findViewById(R.id.jamPulang);
		TextView cmasuk=(TextView) d.findViewById(R.id.catatanMasuk);
		TextView cpulang=(TextView) d.findViewById(R.id.catatanPulang);
		final ImageView imgAbsen1=(ImageView) d.findViewById(R.id.imgAbsen1);
		final ImageView imgAbsen2=(ImageView) d.findViewById(R.id.imgAbsen2);


		// Replacing the space puts the date and the time on separate lines.
		jmasuk.setText(arram.get(poss).getDatemasuk().replace(" ", "\n"));
		// An empty check-out time is shown as blank lines.
		if(arram.get(poss).getDatepulang().equalsIgnoreCase("")) { 
			jpulang.setText("\n\n");
		}else {
			jpulang.setText(arram.get(poss).getDatepulang().replace(" ", "\n"));	
		}
		
		cmasuk.setText(arram.get(poss).getCatatanmasuk());
		cpulang.setText(arram.get(poss).getCatatanpulang());
		
		imgAbsen1.setImageResource(R.drawable.man);
		// The URL is the entry's kode plus a suffix for the first photo; memory and disk caches
		// are both skipped, so each opening fetches from the server, and the man drawable shows
		// while loading and on error.
		Glide.with(ctx).load("https://app-server.example:9999/absenimage/"+arram.get(poss).getKode()+"_absen1.jpg").asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.drawable.man).error(R.drawable.man).into(new BitmapImageViewTarget(imgAbsen1) {
			@Override
			protected void setResource(Bitmap resource) {
			try {
			// Crops the loaded bitmap to a circle; if that throws, the default drawable is put
			// back.
			RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
			circularBitmapDrawable.setCircular(true);
			imgAbsen1.setImageDrawable(circularBitmapDrawable);
			} catch (Exception e) {
			imgAbsen1.setImageResource(R.drawable.man);
			}
			}
		});
	    
	    imgAbsen2.setImageResource(R.drawable.man);
		// Same load as the first photo, for the second one.
		Glide.with(ctx).load("https://app-server.example:9999/absenimage/"+arram.get(poss).getKode()+"_absen2.jpg").asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.drawable.man).error(R.drawable.man).into(new BitmapImageViewTarget(imgAbsen2) {
			@Override
			protected void setResource(Bitmap resource) {
			try {
			RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
			circularBitmapDrawable.setCircular(true);
			imgAbsen2.setImageDrawable(circularBitmapDrawable);
			} catch (Exception e) {
			imgAbsen2.setImageResource(R.drawable.man);
			}
			}
		});
		
		TextView tvYes=(TextView) d.findViewById(R.id.buttonYes);
		tvYes.setText(R.string.close);
		tvYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		
		TextView tvCancel=(TextView) d.findViewById(R.id.buttonCancel);
		// The shared dialog layout has two buttons; only the close button is kept.
		tvCancel.setVisibility(View.GONE);
		
		d.show();
		
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_absen_view;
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

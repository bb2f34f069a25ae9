/*
 * Shows a monthly attendance report from a server, picking a detail list or a group list by the
 * role of the locally stored registered user. Tapping the month label opens a month/year picker
 * whose choice is stored in the static bulan and tahun fields. listAbsen or listAbsenGroup then
 * posts a multipart request on a worker thread, keeps the raw reply in a field, and posts a
 * runnable back to the main thread that dismisses the progress dialog and builds the list adapter.
 * onResume triggers the first load. For roles other than SPV, back and home return from the detail
 * list to the group list.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.AbsenEventReportGroupAdapter;
import com.ralsadex.rsapps.adapter.AbsenReportAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AbsenEventReportActivity extends BaseActivity{
	public static final String TAG = AbsenEventReportActivity.class.getName();
	private Context ctx;

	/**
	 * These views, lists and the month/year strings below are static, so any class in the app can
	 * reach them and they are shared across instances of this screen.
	 */
	public static TextView tvMonth, kolom1,kolom2,kolom3;

	public static ListView LVAbsen, LVAbsenGroup;
	private ProgressBar proSpvPromotor;

	public static ArrayList<SalesModel> arrAbsen,arrAbsenGroup;
	
	/**
	 * When false, tapping the month label does nothing; leaving the detail view through back or
	 * home sets it to true again and restores the label's full opacity.
	 */
	public static boolean bolMonth = true; 
	
	private String[] NmTipeArr , IdTipeArr, NmKotaArr , IdKotaArr, NmSpvPromotorArr, IdSpvPromotorArr, NmPropinsiArr, IdPropinsiArr;
	private String IdSpvPromotorPil;
	private String StrKota = "", StrTipe = "", StrPropinsi = "", IdPropinsiPil = "", IdTipePil = "", IdKotaPil = "", StrSpvPromotor = "", lookupKind = "";

	private Dialog dialogToko;
	
	public static LinearLayout lyDetail,lyGroup;
	private LinearLayout laySales;
	private LinearLayout layviewimagescan;
	
	private ImageView viewimagescan;

	private File destination1;

	private ArrayList<TokoModel> arrToko;
	
	private String[] arrBulan;
	public static String bulan, bulans, tahun;
	
	private RegisterModel rmx;
	
	private static int RESULT_OPEN_IMG1 = 377;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		LVAbsen = (ListView)findViewById(R.id.listViewAbsen);
		layviewimagescan = (LinearLayout)findViewById(R.id.layviewimagescan);
		viewimagescan = (ImageView)findViewById(R.id.viewimagescan);
		laySales = (LinearLayout)findViewById(R.id.laySales);
		
		kolom1 = (TextView)findViewById(R.id.kolom1);
		kolom2 = (TextView)findViewById(R.id.kolom2);
		kolom3 = (TextView)findViewById(R.id.kolom3);
		
		tvMonth = (TextView)findViewById(R.id.textMonth);
		
		proSpvPromotor = (ProgressBar)findViewById(R.id.proSpvPromotor);
		
		lyDetail = (LinearLayout)findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout)findViewById(R.id.laporanGroup);
		
		LVAbsenGroup = (ListView)findViewById(R.id.listViewAbsenGroup);
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		db.getRegisterItem();
		
		rmx = db.getRegisterItem();
		Date dt = new Date();
		final SimpleDateFormat format3 = new SimpleDateFormat("yyyy");
		final SimpleDateFormat format4 = new SimpleDateFormat("MM");
		// Both parts come from the same Date, so in March the strings "yyyy" and "MM" parse to the
		// current year and 3.
		int tahuns = Integer.parseInt(format3.format(dt));
		int bulans = Integer.parseInt(format4.format(dt));
		
		// bulan keeps the unpadded month, for example "3", and the loaders pad it into bulans
		// before sending.
		bulan = String.valueOf(bulans);
		tahun = String.valueOf(tahuns);
		
		arrBulan = new String[12];
		arrBulan[0]="Januari";
		arrBulan[1]="Februari";
		arrBulan[2]="Maret";
		arrBulan[3]="April";
		arrBulan[4]="Mei";
		arrBulan[5]="Juni";
		arrBulan[6]="Juli";
		arrBulan[7]="Agustus";
		arrBulan[8]="September";
		arrBulan[9]="Oktober";
		arrBulan[10]="November";
		arrBulan[11]="Desember";
		
		// Months are 1-based here and arrBulan is 0-based, so month 3 shows arrBulan[2], "Maret",
		// followed by the year.
		tvMonth.setText(arrBulan[bulans-1] +" " + String.valueOf(tahuns));
		
		tvMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bolMonth) {
					DatePickerDialog dp = createDialogWithoutDateField();
					dp.show();
				}
			}
		});
	}


	// Month/year picker: hides the day spinner of the dialog's DatePicker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
		// DatePickerDialog takes a zero-based month, so one is subtracted; the day is fixed at 1
		// because only month and year matter.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
		try {
			// The private fields are matched by name; if a platform build lacks them, nothing is
			// hidden and the full date dialog is still returned, and any reflection exception is
			// swallowed for the same result.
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
				  catch(Exception ex){
				  }
		return dpd;
	}

	
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

	    @Override
	    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
	    	
	    	// The picker reports a zero-based month, so picking January stores "1" in bulan and
	    	// shows arrBulan[0].
	    	bulan = String.valueOf(month + 1);
	    	tahun = String.valueOf(year);
			tvMonth.setText(arrBulan[month]+" "+ String.valueOf(year));
			
			// Role decides which list loads: PRO gets the detail list, SPV and ASM the group list.
			// Any other role changes the label but loads nothing.
			if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
				lyDetail.setVisibility(View.VISIBLE);
				lyGroup.setVisibility(View.GONE);
				listAbsen();
			}else if (rmx.getJabatan().equalsIgnoreCase("SPV")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listAbsenGroup();
			}else if (rmx.getJabatan().equalsIgnoreCase("ASM")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listAbsenGroup();
			}
	    }
	};
	
	// Logs long messages in chunks of 2000 characters
	public static void d(String tag, String msg) {
	    // The loop runs length/2000 + 1 times, so a 4500-character message logs 0-2000, 2000-4000
	    // and 4000-4500; at exactly 4000 the last pass logs an empty substring.
	    for (int i = 0; i <= msg.length() / 2000; i++) {
	        final int start = i * 2000;
	        int end = (i+1) * 2000;
	        end = end > msg.length() ? msg.length() : end;
	        Log.d(tag, msg.substring(start, end));
	    }
	}
	
	/**
	 * Raw server replies: the worker thread writes them and the posted runnable reads them
	 * afterwards; an empty string means the request failed and "nodata" means no attendance for
	 * that month.
	 */
	private String data ="",datagroup="";
	public void listAbsenGroup() {
		// Pads the month to two digits, "7" becomes "07", and the padded value goes both to the
		// server and to the adapter.
		if (bulan.length()==1) {
			bulans = "0"+bulan;
		}else {
			bulans = bulan;
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog pd = new ProgressDialog(ctx);
		pd.setMessage("Proses Cari Absen...");
		pd.setCancelable(false);
		pd.show();

		// The Handler binds to the thread that calls this method, the main thread here, so rlb can
		// touch views safely.
		final Handler hlr = new Handler();
        final Runnable rlb = new Runnable() {
			@Override
			public void run() {
				// Once the inherited destroyed flag is set, the runnable returns before touching
				// the dialog or the list.
				if (destroyed) {
					return;
				}
				pd.dismiss();
				if (datagroup.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else {
					if (datagroup.equalsIgnoreCase("nodata")) {
						Toast.makeText(ctx, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
						LVAbsenGroup.setAdapter(null);
					}else {
						// The adapter gets the whole reply string and parses it itself, along with
						// the padded month and the year.
						AbsenEventReportGroupAdapter dsaa = new AbsenEventReportGroupAdapter(ctx, R.layout.item_absen_event_report, datagroup, bulans, tahun);
						LVAbsenGroup.setAdapter(dsaa);
					}
				}
			}
		};
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// Sends month, year, user code and role as form parts; any exception on the
					// way leaves datagroup empty, which the runnable reports with the http_failed
					// toast.
					HttpClient htc = new HttpClient("https://api.example:9999/Apirs/getAbsenEventReportASMSPV");
					htc.connectForMultipart(ctx);
					htc.addFormPart("bulan", bulans);
					htc.addFormPart("tahun", tahun);
					htc.addFormPart("kodeusers", rm.getKode());
					htc.addFormPart("jabatan", rm.getJabatan());
					htc.finishMultipart();
					
					datagroup = htc.getResponse().toString();

				}catch (Exception e) {
					datagroup = "";
				}
				// Posted on both success and failure, so the non-cancelable progress dialog is
				// dismissed in every case except after destruction.
				hlr.post(rlb);
			}
		});
		t.start();
	}
	
	
	/**
	 * Same flow as listAbsenGroup, but it uses the report endpoint, the data field,
	 * AbsenReportAdapter and the detail list view.
	 */
	public void listAbsen() {
		if (bulan.length()==1) {
			bulans = "0"+bulan;
		}else {
			bulans = bulan;
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog pd = new ProgressDialog(ctx);
		pd.setMessage("Proses Cari Absen...");
		pd.setCancelable(false);
		pd.show();

		final Handler hlr = new Handler();
        final Runnable rlb = new Runnable() {
			@Override
			public void run() {
				if (destroyed) {
					return;
				}
				pd.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else {
					if (data.equalsIgnoreCase("nodata")) {
						Toast.makeText(ctx, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
						LVAbsen.setAdapter(null);
					}else {
						AbsenReportAdapter dsaa = new AbsenReportAdapter(ctx, R.layout.item_absen_report, data,bulans,tahun);
						LVAbsen.setAdapter(dsaa);
					}
				}
			}
		};
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					HttpClient htc = new HttpClient("https://api.example:9999/Apirs/getAbsenReport");
					htc.connectForMultipart(ctx);
					htc.addFormPart("bulan", bulans);
					htc.addFormPart("tahun", tahun);
					htc.addFormPart("kodeusers", rm.getKode());
					htc.addFormPart("jabatan", rm.getJabatan());
					htc.finishMultipart();
					
					// Overwrites data on each call; a later request replaces whatever an earlier
					// one stored.
					data = htc.getResponse().toString();

				}catch (Exception e) {
					data = "";
				}
				hlr.post(rlb);
			}
		});
		t.start();
	}
	
	/**
	 * Shows the help layout with only its cancel button, relabelled close, which dismisses the
	 * dialog.
	 */
	private void helpDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help);

		TextView btnSubmit = (TextView) dialog.findViewById(R.id.buttonYes);
		btnSubmit.setVisibility(View.GONE);

		TextView btnCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		btnCancel.setText(R.string.close);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and on every return, so the list is refetched each time.
		if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
			lyDetail.setVisibility(View.VISIBLE);
			lyGroup.setVisibility(View.GONE);
			listAbsen();
		}else if (rmx.getJabatan().equalsIgnoreCase("SPV")) {
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			listAbsenGroup();
		}else if (rmx.getJabatan().equalsIgnoreCase("ASM")) {
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			listAbsenGroup();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home :
				// SPV closes the screen directly. Other roles leaving the detail view return to
				// the group view, reloaded through listAbsenGroup.
				if (rmx.getJabatan().toString().equalsIgnoreCase("SPV")) {
					finish();
				}else {
					if (lyDetail.getVisibility() == View.VISIBLE) {
						bolMonth = true;
						tvMonth.setAlpha((float) 1.0);
						lyDetail.setVisibility(View.GONE);
						lyGroup.setVisibility(View.VISIBLE);
						listAbsenGroup();
					}else {
						finish();
					}
				}
				break;
		}
		// Even after handling home, the result returned is the superclass's.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    public void onBackPressed() {
		// Same branching as the home button; super.onBackPressed is never called, so leaving the
		// screen happens only through finish.
		if (rmx.getJabatan().toString().equalsIgnoreCase("SPV")) {
			finish();
		}else {
			if (lyDetail.getVisibility() == View.VISIBLE) {
				bolMonth = true;
				tvMonth.setAlpha((float) 1.0);
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listAbsenGroup();
			}else {
				finish();
			}
		}
    }

	@Override
	protected int getLayoutResource() {
		// The views looked up in onCreate come from this layout.
		return R.layout.activity_absen_event_report;
	}
	
}

/*
 * Shows one month's attendance report and lets the user pick another month. onCreate sets the
 * current month into the static bulan and tahun. listAbsen then labels and pads them, shows the
 * layout for the user's role, and fetches the report on a worker thread. The reply comes back to
 * the main thread through a Handler and fills one of the two lists. The static list and layouts
 * are shared with other classes, and kembali undoes a shown group detail before closing.
 */
package com.ralsadex.rsapps;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.AbsenReportAdapter;
import com.ralsadex.rsapps.adapter.AbsenReportGroupAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Monthly attendance report from getAbsenReport. An SPV gets the per-person rows of the team
 * (AbsenReportAdapter); an ASM or RSM gets one row per group (AbsenReportGroupAdapter), whose name
 * loads that group's per-person rows into LVAbsen and shows lyDetail. Back leaves the detail first.
 */
public class AbsenReportActivity extends BaseActivity {
	public static final String TAG = AbsenReportActivity.class.getName();

	/** Read and written by AbsenReportGroupAdapter. bulan is 1..12, bulans the same padded to two digits. */
	public static ListView LVAbsen;
	public static LinearLayout lyDetail, lyGroup;
	public static String bulan, bulans, tahun;

	/**
	 * Index 0 is January, so month number m is shown as arrBulan[m - 1].
	 */
	private static final String[] arrBulan = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
			"Juli", "Agustus", "September", "Oktober", "November", "Desember"};

	private Context ctx;
	private RegisterModel rm;
	private ListView LVAbsenGroup;
	private TextView tvMonth;
	private String data = "";

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_absen_event_report;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		rm = new DatabaseHandler(ctx).getRegisterItem();

		LVAbsen = (ListView) findViewById(R.id.listViewAbsen);
		LVAbsenGroup = (ListView) findViewById(R.id.listViewAbsenGroup);
		lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
		tvMonth = (TextView) findViewById(R.id.textMonth);

		Date now = new Date();
		// parseInt drops the leading zero, e.g. "03" becomes "3", which is the same form the date
		// picker sets.
		bulan = String.valueOf(Integer.parseInt(new SimpleDateFormat("MM").format(now)));
		tahun = new SimpleDateFormat("yyyy").format(now);

		// Only month and year are used; the day picked is ignored.
		tvMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// The picker's month is 0-based, so March arrives as 2 and is stored as
						// "3".
						bulan = String.valueOf(month + 1);
						tahun = String.valueOf(year);
						listAbsen();
					}
				}, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1).show();
			}
		});

		listAbsen();
	}

	private boolean spv() {
		return rm.getJabatan().equalsIgnoreCase("SPV");
	}

	public void listAbsen() {
		tvMonth.setText(arrBulan[Integer.parseInt(bulan) - 1] + " " + tahun);
		// Pads to two digits for the request and the adapters: "3" becomes "03", while "11" stays
		// "11".
		bulans = bulan.length() == 1 ? "0" + bulan : bulan;
		// Final copies are handed to the thread and the adapters, so a month picked while a
		// request runs does not change what this one sends or passes on.
		final String bln = bulans, thn = tahun;
		// An SPV sees the per-person list directly; every other role starts at the group list.
		lyDetail.setVisibility(spv() ? View.VISIBLE : View.GONE);
		lyGroup.setVisibility(spv() ? View.GONE : View.VISIBLE);

		final ProgressDialog pd = new ProgressDialog(ctx);
		pd.setMessage("Proses Cari Absen...");
		pd.setCancelable(false);
		pd.show();

		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				// A reply that arrives after the screen is destroyed is dropped before it touches
				// the dialog or the views.
				if (destroyed) {
					return;
				}
				pd.dismiss();
				// "" means the request failed, "nodata" that the month has no attendance.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
					// Both lists are emptied, since either may still show the previous month.
					LVAbsen.setAdapter(null);
					LVAbsenGroup.setAdapter(null);
				} else if (spv()) {
					LVAbsen.setAdapter(new AbsenReportAdapter(ctx, R.layout.item_absen_report, data, bln, thn));
				} else {
					LVAbsenGroup.setAdapter(new AbsenReportGroupAdapter(ctx, R.layout.item_absen_report_group, data, bln, thn));
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient htc = new HttpClient("https://api.example:9999/Apirs/getAbsenReport");
					htc.connectForMultipart(ctx);
					htc.addFormPart("bulan", bln);
					htc.addFormPart("tahun", thn);
					htc.addFormPart("kodeusers", rm.getKode());
					htc.addFormPart("jabatan", rm.getJabatan());
					htc.finishMultipart();
					data = htc.getResponse();
				} catch (Exception e) {
					// Any failure leaves data empty, which the main-thread Runnable reports as an
					// HTTP failure.
					data = "";
				}
				handler.post(r);
			}
		}).start();
	}

	/** From a group's detail back to the groups; otherwise the screen closes. */
	private void kembali() {
		// Only a non-SPV who is showing a group's detail goes back to the groups; for an SPV the
		// detail is the whole screen.
		if (!spv() && lyDetail.getVisibility() == View.VISIBLE) {
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			kembali();
			// Returning true marks the up arrow as handled, so it does not also reach the base
			// class.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		kembali();
	}
}

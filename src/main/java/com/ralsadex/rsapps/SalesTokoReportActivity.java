package com.ralsadex.rsapps;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesTokoReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoReportGroupAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Sales per toko for a month: the group list (lyGroup) of the user's tokos and promotors, and on a
 * row's tap the toko's sales (lyDetail) with a text filter and status buttons. The views and the
 * report state are static because SalesTokoReportGroupAdapter fills them.
 */
public class SalesTokoReportActivity extends BaseActivity {

	public static TextView tvMonth, totalSales, kolom1, kolom2, kolom3;
	public static ListView LVSales, LVSalesGroup;
	public static LinearLayout lyGroup, lyDetail, lyFilter;
	public static SalesTokoReportArrayAdapter adapterSales;
	/** The month picker opens only while this is true, that is while the group list shows. */
	public static boolean bolMonth = true;
	/** True while the adapter's SPV group list (datagroup2) shows instead of datagroup. */
	public static boolean openSpvReport;
	/** bulan is 1 to 12, bulans the same with two digits as the server takes it. */
	public static String bulan, bulans, tahun, xmdata = "", datagroup2 = "";
	private String datagroup = "";
	private Context ctx;
	private static final String[] arrBulan = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_sales_toko_report;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		tvMonth = (TextView) findViewById(R.id.textMonth);
		totalSales = (TextView) findViewById(R.id.totalSales);
		kolom1 = (TextView) findViewById(R.id.kolom1);
		kolom2 = (TextView) findViewById(R.id.kolom2);
		kolom3 = (TextView) findViewById(R.id.kolom3);
		LVSales = (ListView) findViewById(R.id.listViewSales);
		LVSalesGroup = (ListView) findViewById(R.id.listViewSalesGroup);
		lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
		lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
		lyFilter = (LinearLayout) findViewById(R.id.lyFilter);
		findViewById(R.id.textSpvPro).setVisibility(View.GONE);
		((TextView) findViewById(R.id.kolom4)).setText("Poin");

		Date now = new Date();
		bulan = String.valueOf(Integer.parseInt(new SimpleDateFormat("MM").format(now)));
		tahun = new SimpleDateFormat("yyyy").format(now);
		tvMonth.setText(arrBulan[Integer.parseInt(bulan) - 1] + " " + tahun);
		tvMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bolMonth) {
					new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							bulan = String.valueOf(month + 1);
							tahun = String.valueOf(year);
							tvMonth.setText(arrBulan[month] + " " + tahun);
							listSalesGroup();
						}
					}, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1).show();
				}
			}
		});

		((EditText) findViewById(R.id.edFilter)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (adapterSales != null) {
					adapterSales.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The status buttons re-read the detail reply (xmdata) by statusfinal, "" for all.
		status(R.id.buttonAllVerif, "");
		status(R.id.buttonNoStatus, "0");
		status(R.id.buttonNoverif, "7");
		status(R.id.buttonVerif, "10");
	}

	private void status(int button, final String statusfinal) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSales(statusfinal);
			}
		});
	}

	private void showSales(String statusfinal) {
		ArrayList<JSONObject> list = new JsonObjectParse().retriveSalesArray(xmdata, statusfinal);
		totalSales.setText("Total\n\n" + list.size());
		adapterSales = new SalesTokoReportArrayAdapter(ctx, R.layout.item_sales_report, list, bulans, tahun);
		LVSales.setAdapter(adapterSales);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showGroup(false);
		listSalesGroup();
	}

	/** The group list again: the SPV list when one is open and spv is true, else the user's. */
	private void showGroup(boolean spv) {
		lyDetail.setVisibility(View.GONE);
		lyGroup.setVisibility(View.VISIBLE);
		lyFilter.setVisibility(View.GONE);
		totalSales.setText("");
		openSpvReport = spv;
		bolMonth = !spv;
		tvMonth.setAlpha(spv ? 0.5f : 1.0f);
		kolom1.setText(spv ? "PROMOTOR" : "Toko");
		kolom2.setText(spv ? "Sales PRO" : "Nama Promotor");
		kolom3.setText(spv ? "" : "Unit");
		LVSalesGroup.setAdapter(new SalesTokoReportGroupAdapter(ctx, R.layout.item_sales_toko_report_group, spv ? datagroup2 : datagroup));
	}

	private void listSalesGroup() {
		bulans = bulan.length() == 1 ? "0" + bulan : bulan;
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Per toko and promotor, the fields SalesTokoReportGroupAdapter reads, for the
					// user's own sales and their team's.
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesTokoReportGroup");
					client.connectForMultipart(ctx);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("kodeusers", rm.getKode());
					client.addFormPart("typ", rm.getJabatan());
					client.finishMultipart();
					datagroup = client.getResponse().toString();
				} catch (Exception e) {
					datagroup = "";
				}
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						if (datagroup.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						} else {
							if (datagroup.equalsIgnoreCase("nodata")) {
								Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
							}
							showGroup(false);
						}
					}
				});
			}
		}).start();
	}

	/** From a toko's sales back to the group list it came from, from an SPV list to the user's. */
	private void back() {
		if (lyDetail.getVisibility() == View.VISIBLE) {
			showGroup(openSpvReport);
		} else if (openSpvReport) {
			showGroup(false);
		} else {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			back();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		back();
	}
}

/*
 * Shows a monthly sales report that is fetched from a server as raw text and displayed as a group
 * list or a detail list, depending on role and navigation. Opening the screen, or picking a month,
 * calls listSalesGroup, which fills LVSalesGroup from datagroup. Tapping the team label runs
 * GetNilai once and caches the team JSON in StrSpvPromotor; choosing a member in
 * showSelectDialogPro then calls listSales, which fills LVSales from data. The status buttons
 * re-filter xmdata into the detail list. Back and Home step from the detail list to the group
 * list, then out of an opened SPV report (openSpvReport, datagroup2), and only then finish.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesFLCashReportGroupAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoReportArrayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesFlCashReportActivity extends BaseActivity {
	public static ListView LVSales;
	public static ListView LVSalesGroup;

	private Context ctx;
	private TextView tvSpvPro;
	private ProgressBar proSpvPromotor;
	private LinearLayout laySales, layviewimagescan;
	private ImageView viewimagescan;
	private EditText edFilter;
	/**
	 * Column headers of the group list; onResume and every back step that returns to the user's
	 * own group set them to "TTD KG", "ASM/SPV", "Unit", "Poin".
	 */
	public static TextView kolom1, kolom2, kolom3, kolom4, totalSales;
	public static TextView tvMonth;
	public static ArrayList<SalesModel> arrSales;
	public static ArrayList<SalesModel> arrSalesGroup;
	public static SalesTokoReportArrayAdapter adapterSales;
	/**
	 * bulan is the month without padding ("1" to "12"), bulans the two-digit form that listSales
	 * and listSalesGroup build before each request, and tahun the four-digit year; xmdata is the
	 * sales payload that the four status buttons filter.
	 */
	public static String bulan, xmdata, bulans, tahun;
	private String[] arrBulan, NmKotaArr, NmPropinsiArr, IdKotaArr,
			IdPropinsiArr, NmTipeArr, IdTipeArr, NmSpvPromotorArr,
			IdSpvPromotorArr;
	public static LinearLayout lyDetail, lyGroup, lyFilter;
	/**
	 * When openSpvReport is true, back navigation rebuilds the group list from datagroup2 rather
	 * than datagroup. bolMonth gates the month picker, and every reset sets it back to true with
	 * tvMonth at full alpha.
	 */
	public static boolean openSpvReport, bolMonth = true;
	private ArrayList<TokoModel> arrToko;
	private static int RESULT_OPEN_IMG1 = 377;

	private Dialog dialogToko;
	private RegisterModel rmx;
	private File destination1;
	/**
	 * IdSpvPromotorPil holds the picked team entry's id, reset to "Semua Tim" in onResume and sent
	 * by listSales. StrSpvPromotor caches the last non-empty team response so the picker opens
	 * without a new request.
	 */
	private String IdSpvPromotorPil, StrKota = "", StrTipe = "",
			StrPropinsi = "", StrSpvPromotor = "", IdPropinsiPil = "",
			IdTipePil = "", IdKotaPil = "";
	/**
	 * datagroup and data hold raw server responses. They are written on worker threads and read on
	 * the UI thread once the handler runnable runs. "" marks a failed request and "nodata" an
	 * empty month. lookupKind records which GetNilai request last ran.
	 */
	private String datagroup, data, lookupKind = "";
	public static String datagroup2 = "";
	private TextView buttonAllVerif, buttonNoverif, buttonVerif, buttonNoStatus;
	private GetNilai gTN;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		datagroup = "";
		data = "";
		LVSales = (ListView) findViewById(R.id.listViewSales);
		layviewimagescan = (LinearLayout) findViewById(R.id.layviewimagescan);
		viewimagescan = (ImageView) findViewById(R.id.viewimagescan);
		lyFilter = (LinearLayout) findViewById(R.id.lyFilter);
		laySales = (LinearLayout) findViewById(R.id.laySales);
		edFilter = (EditText) findViewById(R.id.edFilter);
		kolom1 = (TextView) findViewById(R.id.kolom1);
		kolom2 = (TextView) findViewById(R.id.kolom2);
		kolom3 = (TextView) findViewById(R.id.kolom3);
		kolom4 = (TextView) findViewById(R.id.kolom4);
		tvMonth = (TextView) findViewById(R.id.textMonth);
		tvSpvPro = (TextView) findViewById(R.id.textSpvPro);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		totalSales = (TextView) findViewById(R.id.totalSales);
		lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
		LVSalesGroup = (ListView) findViewById(R.id.listViewSalesGroup);
		buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
		buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
		buttonVerif = (TextView) findViewById(R.id.buttonVerif);
		buttonNoStatus = (TextView) findViewById(R.id.buttonNoStatus);
		// Every new instance starts on the user's own group report, not on an opened SPV report.
		openSpvReport = false;

		DatabaseHandler db = new DatabaseHandler(ctx);
		rmx = db.getRegisterItem();
		// The device clock gives the starting month and year. For example, a format of "03" parses
		// to 3, so bulan becomes "3" and tvMonth shows arrBulan[2].
		Date cal = new Date();
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
		int curYear = Integer.parseInt(sdfYear.format(cal));
		int curMonth = Integer.parseInt(sdfMonth.format(cal));
		bulan = String.valueOf(curMonth);
		tahun = String.valueOf(curYear);

		// Indonesian month names indexed 0 to 11, so a 1-based month must be reduced by one before
		// lookup.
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

		tvMonth.setText(arrBulan[curMonth - 1] + " " + String.valueOf(curYear));
		tvMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The picker opens only while bolMonth is true; each reset in this class sets it
				// to true.
				if (bolMonth) {
					createDialogWithoutDateField().show();
				}
			}
		});

		tvSpvPro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// An empty cache triggers a fetch. The label is disabled and the progress bar
				// shown until GetNilai's onPostExecute re-enables it, which prevents overlapping
				// requests. A cached response goes straight to the picker.
				if (StrSpvPromotor.equalsIgnoreCase("")) {
					proSpvPromotor.setVisibility(ProgressBar.VISIBLE);
					tvSpvPro.setEnabled(false);
					String[] gtn = { "spvpromotor" };
					gTN = new GetNilai();
					gTN.execute(gtn);
				} else {
					showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
				}
			}
		});

		edFilter.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Narrows the current detail adapter's rows as the user types, using the adapter's
				// own filter.
				adapterSales.getFilter().filter(s);
			}
		});

		buttonAllVerif.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Concatenates year and padded month into a yyyyMM number. For example, "2016" +
				// "09" gives 201609, which is below 201610, so the toast shows. The padding in
				// bulans matters: an unpadded "9" would give 20169 and fail the check.
				int bulanTahun = Integer.parseInt(tahun + bulans);
				if (bulanTahun >= 201610) {
					// An empty filter argument builds the list from all of xmdata. The count shown
					// in totalSales and the new adapter both come from the same filtered list.
					ArrayList<JSONObject> items = new JsonObjectParse()
							.retriveSalesArray(xmdata, "");
					totalSales.setText("Total\n\n" + String.valueOf(items.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesTokoReportArrayAdapter(ctx,
							R.layout.item_sales_report, items, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(
							ctx,
							"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same flow as the button above, but passes "0" as the filter argument to
		// retriveSalesArray.
		buttonNoStatus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int bulanTahun = Integer.parseInt(tahun + bulans);
				if (bulanTahun >= 201610) {
					ArrayList<JSONObject> items = new JsonObjectParse()
							.retriveSalesArray(xmdata, "0");
					totalSales.setText("Total\n\n" + String.valueOf(items.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesTokoReportArrayAdapter(ctx,
							R.layout.item_sales_report, items, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(
							ctx,
							"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same flow, with "7" as the filter argument.
		buttonNoverif.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int bulanTahun = Integer.parseInt(tahun + bulans);
				if (bulanTahun >= 201610) {
					ArrayList<JSONObject> items = new JsonObjectParse()
							.retriveSalesArray(xmdata, "7");
					totalSales.setText("Total\n\n" + String.valueOf(items.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesTokoReportArrayAdapter(ctx,
							R.layout.item_sales_report, items, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(
							ctx,
							"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Same flow, with "10" as the filter argument.
		buttonVerif.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int bulanTahun = Integer.parseInt(tahun + bulans);
				if (bulanTahun >= 201610) {
					ArrayList<JSONObject> items = new JsonObjectParse()
							.retriveSalesArray(xmdata, "10");
					totalSales.setText("Total\n\n" + String.valueOf(items.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesTokoReportArrayAdapter(ctx,
							R.layout.item_sales_report, items, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(
							ctx,
							"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * DatePicker months are 0-based. For example, monthOfYear 2 sets bulan to "3" and shows
	 * arrBulan[2]. Each role branch below reloads through listSalesGroup. PRO users also hide the
	 * team picker and see the detail layout, while SPV, ASM and RSM see the group layout. Any
	 * other role only gets the new label, with no reload.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
			bulan = String.valueOf(monthOfYear + (1));
			tahun = String.valueOf(year);
			tvMonth.setText(arrBulan[monthOfYear] + " " + String.valueOf(year));
			if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
				tvSpvPro.setVisibility(View.GONE);
				lyDetail.setVisibility(View.VISIBLE);
				lyGroup.setVisibility(View.GONE);
				listSalesGroup();
			} else if (rmx.getJabatan().equalsIgnoreCase("SPV")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			} else if (rmx.getJabatan().equalsIgnoreCase("ASM")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			} else if (rmx.getJabatan().equalsIgnoreCase("RSM")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			}
		}
	};

	/**
	 * Supplies the layout that onCreate's findViewById calls look into; onCreate sets no content
	 * view of its own.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_sales_flcash_report;
	}

	/**
	 * Fetches the team list for the picker. The key passed to execute selects the request and is
	 * stored in lookupKind so onPostExecute knows which dialog to open.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		/**
		 * The registered user is read once, when the task is constructed, and its email, code and
		 * role are sent with the request.
		 */
		DatabaseHandler db;
		RegisterModel rm;
		public GetNilai() {
			db = new DatabaseHandler(ctx);
			rm = db.getRegisterItem();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = "";
			// Stored in a shared field because onPostExecute reads lookupKind to choose which
			// dialog to open.
			lookupKind = arg0[0];
			try {
				HttpClient httpClient = null;
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					httpClient = new HttpClient("https://sales.example:9999/Apirs/myInfoTeamSales");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("email", rm.getEmail());
					httpClient.addFormPart("kode", rm.getKode());
					httpClient.addFormPart("typ", rm.getJabatan());
					httpClient.finishMultipart();
				}
				// Any exception, including one from the request, leaves result as "".
				// onPostExecute turns "" into the "Koneksi Terputus" toast.
				result = httpClient.getResponse().toString();
			} catch (Exception e) {
			}
			return result;
		}

		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				public void run() {
					if (lookupKind.equalsIgnoreCase("spvpromotor")) {
						tvSpvPro.setEnabled(false);
					}
				}
			});
		}

		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						// "noteam" is the server's reply for a user with no team. SPV users are
						// told to contact their ASM, and everyone else is pointed to the team
						// management menu.
						if (dataQ.equalsIgnoreCase("noteam")) {
							if (rm.getJabatan().equalsIgnoreCase("SPV")) {
								Toast.makeText(
										ctx,
										"Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										ctx,
										"Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// Any other reply is treated as team JSON and handed to the picker,
							// which caches it in StrSpvPromotor.
							showSelectDialogPro(0, lookupKind, dataQ);
						}
					}
					// Runs for every outcome, so the label becomes tappable again and the spinner
					// hides even after a failure.
					tvSpvPro.setError(null);
					tvSpvPro.setEnabled(true);
					proSpvPromotor.setVisibility(ProgressBar.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Each return to the screen discards the picked member and the detail view. It restores the
	 * group headers and fetches the group report again for the month currently in bulan and tahun.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IdSpvPromotorPil = "Semua Tim";
		tvSpvPro.setText("Semua Tim");
		lyDetail.setVisibility(View.GONE);
		lyGroup.setVisibility(View.VISIBLE);
		lyFilter.setVisibility(View.GONE);
		bolMonth = true;
		tvMonth.setAlpha(1f);
		kolom1.setText("TTD KG");
		kolom2.setText("ASM/SPV");
		kolom3.setText("Unit");
		kolom4.setText("Poin");
		listSalesGroup();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}

	/**
	 * Mirrors onBackPressed for the toolbar's home button. The handled case still falls through to
	 * the superclass result.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (rmx.getJabatan().toString().equalsIgnoreCase("PRO")) {
				finish();
			} else {
				// Leaving the detail list rebuilds the group list from the cached response string,
				// without a new request. An open SPV report uses datagroup2, and the user's own
				// report uses datagroup.
				if (lyDetail.getVisibility() == View.VISIBLE) {
					lyDetail.setVisibility(View.GONE);
					lyGroup.setVisibility(View.VISIBLE);
					lyFilter.setVisibility(View.GONE);
					totalSales.setText("");
					if (openSpvReport) {
						SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(ctx,
								R.layout.item_sales_flcash_report_group, datagroup2);
						LVSalesGroup.setAdapter(adapter);
					} else {
						bolMonth = true;
						tvMonth.setAlpha(1f);
						SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(ctx,
								R.layout.item_sales_flcash_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					}
				} else {
					// From an opened SPV report, this step returns to the user's own group report
					// and headers. Only from the user's own group list does home close the screen.
					if (openSpvReport) {
						totalSales.setText("");
						kolom1.setText("TTD KG");
						kolom2.setText("ASM/SPV");
						kolom3.setText("Unit");
						kolom4.setText("Poin");
						bolMonth = true;
						tvMonth.setAlpha(1f);
						openSpvReport = false;
						SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(ctx,
								R.layout.item_sales_flcash_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					} else {
						finish();
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Three levels of back for non-PRO users: detail list back to group list, then SPV report back
	 * to the user's own group, then finish. PRO users leave at once. The superclass handler is
	 * never called; every path ends in either a view change or finish.
	 */
	public void onBackPressed() {
		if (rmx.getJabatan().toString().equalsIgnoreCase("PRO")) {
			finish();
		} else {
			if (lyDetail.getVisibility() == View.VISIBLE) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				lyFilter.setVisibility(View.GONE);
				if (openSpvReport) {
					totalSales.setText("");
					SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(ctx,
							R.layout.item_sales_flcash_report_group, datagroup2);
					LVSalesGroup.setAdapter(adapter);
				} else {
					bolMonth = true;
					tvMonth.setAlpha(1f);
					SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(ctx,
							R.layout.item_sales_flcash_report_group,
							datagroup);
					LVSalesGroup.setAdapter(adapter);
				}
			} else {
				if (openSpvReport) {
					totalSales.setText("");
					kolom1.setText("TTD KG");
					kolom2.setText("ASM/SPV");
					kolom3.setText("Unit");
					kolom4.setText("Poin");
					bolMonth = true;
					tvMonth.setAlpha(1f);
					openSpvReport = false;
					SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(ctx,
							R.layout.item_sales_flcash_report_group,
							datagroup);
					LVSalesGroup.setAdapter(adapter);
				} else {
					finish();
				}
			}
		}
	}

	/**
	 * Starts the picker on day 1 of the selected month, converting bulan to 0-based (bulan "3"
	 * gives month index 2).
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		DatePickerDialog dp = new DatePickerDialog(this, myDateListener,
				Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
		// hide the day spinner so only month and year can be picked
		try {
			// Reflection finds the dialog's DatePicker field named mDatePicker and, on that
			// field's declared type, the mDaySpinner view, then hides it. If any lookup or cast
			// throws, the catch leaves the dialog with its day field visible.
			Field[] datePickerDialogFields = dp.getClass().getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dp);
					Field datePickerFields[] = datePickerDialogField.getType()
							.getDeclaredFields();
					for (Field datePickerField : datePickerFields) {
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = new Object();
							dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return dp;
	}

	/**
	 * Parses a {"result": [...]} response into parallel label and id arrays for the team picker.
	 * ASM and RSM get three extra slots ("Semua Promotor", "Semua SPV", "Semua Tim"), and other
	 * roles get two ("Semua Promotor", "Penjualan Saya"). For example, four members for an ASM
	 * gives arrays of length 7, with the fixed entries at indices 4, 5 and 6.
	 */
	private void showSelectDialogPro(int id, final String jenis,
			final String data) {
		List<String> items = new ArrayList<String>();
		DatabaseHandler db;
		db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		try {
			JSONObject jobj = new JSONObject(data);
			JSONArray arrResult = jobj.optJSONArray("result");
			if (jenis.equalsIgnoreCase("spvpromotor")) {
				if (rm.getJabatan().equalsIgnoreCase("ASM")) {
					NmSpvPromotorArr = new String[arrResult.length() + 3];
					IdSpvPromotorArr = new String[arrResult.length() + 3];
				} else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
					NmSpvPromotorArr = new String[arrResult.length() + 3];
					IdSpvPromotorArr = new String[arrResult.length() + 3];
				} else {
					NmSpvPromotorArr = new String[arrResult.length() + 2];
					IdSpvPromotorArr = new String[arrResult.length() + 2];
				}
			}
			if (arrResult.length() != 0) {
				if (jenis.equalsIgnoreCase("spvpromotor")) {
					// Caching the response lets later taps on the team label skip the request.
					StrSpvPromotor = data;
				}
				for (int i = 0; i < arrResult.length(); i++) {
					JSONObject data_array = arrResult.getJSONObject(i);
					if (jenis.equalsIgnoreCase("spvpromotor")) {
						// SPV members get an "(SPV)" prefix in the label. For every member the id
						// is the plain kode, which listSales sends as kodeusers.
						if (data_array.getString("jabatan").equalsIgnoreCase("SPV")) {
							NmSpvPromotorArr[i] = "(SPV)"
									+ data_array.getString("kode") + " / "
									+ data_array.getString("nama");
							IdSpvPromotorArr[i] = data_array.getString("kode");
						} else {
							NmSpvPromotorArr[i] = data_array.getString("kode")
									+ " / " + data_array.getString("nama");
							IdSpvPromotorArr[i] = data_array.getString("kode");
						}
					}
					items.add(data_array.getString("nama"));
				}
			} else {
				// An empty result clears the cache, so the next tap fetches the team again.
				if (jenis.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = "";
				}
				if (jenis.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}
			{
				if (rm.getJabatan().equalsIgnoreCase("ASM")) {
					NmSpvPromotorArr[arrResult.length()] = "Semua Promotor";
					IdSpvPromotorArr[arrResult.length()] = "Semua Promotor";
					NmSpvPromotorArr[arrResult.length() + 1] = "Semua SPV";
					IdSpvPromotorArr[arrResult.length() + 1] = "Semua SPV";
					NmSpvPromotorArr[arrResult.length() + 2] = "Semua Tim";
					IdSpvPromotorArr[arrResult.length() + 2] = "Semua Tim";
				} else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
					NmSpvPromotorArr[arrResult.length()] = "Semua Promotor";
					IdSpvPromotorArr[arrResult.length()] = "Semua Promotor";
					NmSpvPromotorArr[arrResult.length() + 1] = "Semua SPV";
					IdSpvPromotorArr[arrResult.length() + 1] = "Semua SPV";
					NmSpvPromotorArr[arrResult.length() + 2] = "Semua Tim";
					IdSpvPromotorArr[arrResult.length() + 2] = "Semua Tim";
				} else {
					// For non-ASM/RSM roles, "Semua Promotor" fills index length and "Penjualan
					// Saya" fills index length + 1, the last slot.
					NmSpvPromotorArr[arrResult.length() + 1] = "Penjualan Saya";
					IdSpvPromotorArr[arrResult.length() + 1] = "Penjualan Saya";
					NmSpvPromotorArr[arrResult.length()] = "Semua Promotor";
					IdSpvPromotorArr[arrResult.length()] = "Semua Promotor";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// A pick updates the label and the selected id, clears any city choice, and loads the
		// detail list through listSales.
		if (jenis.equalsIgnoreCase("spvpromotor")) {
			builder.setTitle(R.string.select).setItems(NmSpvPromotorArr,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							tvSpvPro.setText(NmSpvPromotorArr[item]);
							IdSpvPromotorPil = IdSpvPromotorArr[item];
							IdKotaPil = "";
							StrKota = "";
							listSales();
						}
					});
		}
		builder.create().show();
	}

	// logs long text in chunks of 2000 characters
	public static void d(String tag, String text) {
		// Log.d truncates long messages, so the text is written in 2000-character pieces. For
		// example, 4500 characters give i = 0..2 and pieces [0,2000), [2000,4000) and [4000,4500).
		// A length that is an exact multiple, such as 4000, also logs a final empty piece.
		int maxLogSize = 2000;
		for (int i = 0; i <= text.length() / maxLogSize; i++) {
			int start = i * maxLogSize;
			int end = (i + 1) * maxLogSize;
			end = end > text.length() ? text.length() : end;
			Log.d(tag, text.substring(start, end));
		}
	}

	public void listSalesGroup() {
		// Pads the month to two digits for the request and for the yyyyMM check in the status
		// buttons, so "3" becomes "03" and "11" stays "11".
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		// A non-cancelable progress dialog blocks the screen until the handler runnable dismisses
		// it.
		final ProgressDialog progressD = new ProgressDialog(ctx);
		progressD.setMessage("Proses Cari Penjualan...");
		progressD.setCancelable(false);
		progressD.show();
		// The Handler binds to the calling thread's Looper, the UI thread here, so the runnable
		// can touch views after the worker thread finishes.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressD.dismiss();
				// "" (request failed) gives a generic failure toast and keeps the old list.
				// "nodata" clears the list and shows a total of 0. Any other reply is handed raw
				// to the group adapter.
				if (datagroup.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else if (datagroup.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Penjualan",
							Toast.LENGTH_SHORT).show();
					LVSalesGroup.setAdapter(null);
					totalSales.setText("Total\n\n0");
				} else {
					SalesFLCashReportGroupAdapter adapterSalesGroup = new SalesFLCashReportGroupAdapter(
							ctx, R.layout.item_sales_flcash_report_group,
							datagroup);
					LVSalesGroup.setAdapter(adapterSalesGroup);
				}
			}
		};
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpClient = new HttpClient("https://sales.example:9999/Apirs/getSalesFLCashReportGroup");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("bulan", bulans);
					httpClient.addFormPart("tahun", tahun);
					httpClient.addFormPart("kodeusers", rm.getKode());
					httpClient.addFormPart("typ", rm.getJabatan());
					httpClient.addFormPart("area", rm.getArea());
					httpClient.finishMultipart();
					// The response is stored in the shared datagroup field. Back navigation later
					// rebuilds the group list from it without another request.
					datagroup = httpClient.getResponse().toString();
				} catch (Exception e) {
					datagroup = "";
				}
				// hilangkan progress dialog
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}

	/**
	 * Fetches the detail sales list for the picked team entry and month, following the same
	 * progress-dialog, worker-thread and handler pattern as listSalesGroup.
	 */
	public void listSales() {
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog progressD = new ProgressDialog(ctx);
		progressD.setMessage("Proses Cari Penjualan...");
		progressD.setCancelable(false);
		progressD.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressD.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Penjualan",
							Toast.LENGTH_SHORT).show();
					LVSales.setAdapter(null);
					totalSales.setText("Total\n\n0");
				} else {
					// An empty filter argument keeps every row. The count in totalSales and the
					// adapter both come from the same parsed list.
					ArrayList<JSONObject> items = new JsonObjectParse()
							.retriveSalesArray(data, "");
					totalSales.setText("Total\n\n" + String.valueOf(items.size()));
					adapterSales = new SalesTokoReportArrayAdapter(ctx,
							R.layout.item_sales_report, items, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}
			}
		};
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpClient = new HttpClient("https://sales.example:9999/Apirs/getSalesReport");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("bulan", bulans);
					httpClient.addFormPart("tahun", tahun);
					// The picked member's sales; the "Semua ..." and "Penjualan Saya" entries ask for the user's own team.
					httpClient.addFormPart("kodeusers", (IdSpvPromotorPil.startsWith("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Penjualan Saya")) ? rm.getKode() : IdSpvPromotorPil);
					httpClient.addFormPart("jabatan", rm.getJabatan());
					// Sent as an empty value on every detail request.
					httpClient.addFormPart("kolom", "");
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				// Posted even after a failure, so the progress dialog is always dismissed and the
				// "" case reaches the toast.
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}

}

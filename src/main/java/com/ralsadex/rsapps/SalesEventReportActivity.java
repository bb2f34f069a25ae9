/*
 * Shows a monthly sales-event report for the registered user, first as a grouped summary and then
 * as a detail list that can be filtered and from which unaudited entries can be deleted. onCreate
 * reads the registered user from the local database, sets the current month and year, and picks
 * headers and the initial selection from the user's role before calling listSalesGroup. Network
 * calls run on background threads or an AsyncTask and hand raw response strings back through
 * shared fields (data, datagroup, xmdata) to Runnables posted on the UI thread, where adapters are
 * built from them. The month picker, the team selector and the status buttons all re-read these
 * shared fields and the static month and year, so a later request overwrites what earlier ones
 * left. Back navigation steps from the detail view to the group view, then out of a supervisor
 * drill-down, and finally closes the activity.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesEventReportGroupAdapter;
import com.ralsadex.rsapps.adapter.SalesReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesReportGroupAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesEventReportActivity extends BaseActivity {

	public static final String TAG = SalesActivity.class.getName();
	private ArrayList<TokoModel> arrToko;
	/**
	 * Raw response of the last listSales or mulaiHapus request; the two share it, so a delete's
	 * reply is replaced by the list reload that follows a successful delete.
	 */
	private String data = "";
	/**
	 * Raw response of the last group request; the back handlers rebuild the group list from it
	 * without fetching again.
	 */
	private String datagroup = "";
	/**
	 * Group response used instead of datagroup by the back handlers while openSpvReport is set;
	 * this class reads it but does not assign it.
	 */
	public static String datagroup2 = "";
	private String StrKota = "";
	private String StrTipe = "";
	private String StrPropinsi = "";
	private String IdPropinsiPil = "";
	private String IdTipePil = "";
	private String IdKotaPil = "";
	/**
	 * Cached JSON of the team list; while it is non-empty, tapping the selector reopens the dialog
	 * from it instead of calling the server again.
	 */
	private String StrSpvPromotor = "";
	private String[] IdPropinsiArr;
	private String[] NmPropinsiArr;
	private String[] IdTipeArr;
	private String[] NmTipeArr;
	private String[] IdKotaArr;
	private String[] NmKotaArr;
	private String[] IdSpvPromotorArr;
	private String[] NmSpvPromotorArr;
	private RegisterModel rmx;
	private Context ctx;
	private ImageView viewimagescan;
	private String[] arrBulan;
	/**
	 * bulan is the month number without padding (for example "3"), bulans the same month padded to
	 * two digits ("03") and tahun the four-digit year; being static, their values outlive the
	 * activity instance.
	 */
	public static String bulans;
	public static String bulan;
	public static String tahun;
	private TextView tvSpvPro, buttonVerif, buttonNoverif, buttonNoStatus, buttonAllVerif;
	/**
	 * Team selection sent as idcreated by listSalesGroup for roles other than PRO; it holds a
	 * member code or one of the aggregate labels such as "Semua Tim".
	 */
	private String IdSpvPromotorPil;
	public static ListView LVSales;
	private EditText edFilter;
	/**
	 * Current detail adapter; the filter box filters through it and the status buttons and
	 * listSales replace it.
	 */
	public static SalesReportArrayAdapter adapterSales;
	private ProgressBar proSpvPromotor;
	public static TextView totalSales, kolom1, kolom2, kolom3;
	private LinearLayout laySales, layviewimagescan;
	public static LinearLayout lyDetail, lyGroup, lyFilter;
	/**
	 * True while a supervisor's group breakdown is shown; the back handlers use it to decide
	 * between returning to the top-level group list and finishing.
	 */
	public static boolean openSpvReport = false;
	private Dialog dialogToko;
	/**
	 * Copy of the last detail response that held sales; the four status buttons re-parse it
	 * locally instead of fetching again.
	 */
	public static String xmdata;
	public static ArrayList<SalesModel> arrSalesGroup;
	public static ArrayList<SalesModel> arrSales;
	public static ListView LVSalesGroup;
	private static int RESULT_OPEN_IMG1 = 377;
	private File destination1;
	/**
	 * Gates the month picker: the month label opens the dialog only while this is true; the back
	 * handlers set it back to true and restore full alpha on the label.
	 */
	public static boolean bolMonth = true;
	public static TextView tvMonth;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// menghubungkan objek pada layout dengan objek pada java
		ctx = this;
		LVSales = (ListView) findViewById(R.id.listViewSales);
		layviewimagescan = (LinearLayout) findViewById(R.id.layviewimagescan);
		viewimagescan = (ImageView) findViewById(R.id.viewimagescan);
		lyFilter = (LinearLayout) findViewById(R.id.lyFilter);
		laySales = (LinearLayout) findViewById(R.id.laySales);
		edFilter = (EditText) findViewById(R.id.edFilter);
		kolom1 = (TextView) findViewById(R.id.kolom1);
		kolom2 = (TextView) findViewById(R.id.kolom2);
		kolom3 = (TextView) findViewById(R.id.kolom3);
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

		// Reset on each creation because the static flag can keep its value from an earlier
		// instance of this activity.
		openSpvReport = false;
		DatabaseHandler db = new DatabaseHandler(ctx);
		db.getRegisterItem();
		// The registered user drives the role checks below, the delete permission and every
		// request; a null result would fail at the first getJabatan call.
		rmx = db.getRegisterItem();

		java.util.Date tanggall = new Date();
		SimpleDateFormat formatTanggal1 = new SimpleDateFormat("yyyy");
		SimpleDateFormat formatTanggal2 = new SimpleDateFormat("MM");
		String strtgl = formatTanggal1.format(tanggall);
		String strblnx = formatTanggal2.format(tanggall);
		int iRowxTgl = Integer.parseInt(strtgl);
		// "MM" yields a zero-padded month such as "03"; parsing drops the zero so bulan holds "3",
		// and listSalesGroup re-pads it into bulans.
		int iRowxBln = Integer.parseInt(strblnx);
		bulan = String.valueOf(iRowxBln);
		tahun = String.valueOf(iRowxTgl);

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

		// arrBulan is zero-based, so month 3 maps to index 2, the third name.
		tvMonth.setText(arrBulan[iRowxBln - 1] + " " + String.valueOf(iRowxTgl));
		tvMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bolMonth) {
					createDialogWithoutDateField().show();
				}
			}
		});

		buttonAllVerif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Concatenating the year and the two-digit month gives a sortable yyyyMM number,
				// e.g. "2016" + "09" = 201609, which is below 201610 and takes the toast branch;
				// if bulans is still null the text becomes "2016null" and the parse throws.
				int tglbln = Integer.parseInt(tahun + bulans);

				if (tglbln >= 201610) {
					JsonObjectParse parser = new JsonObjectParse();
					// An empty status argument is the same one listSales uses for the full load;
					// the other three buttons pass "0", "7" and "10".
					ArrayList arrSalesA = parser.retriveSalesArray(xmdata, "");
					// The count shown is the size of the parsed list, not of any later text
					// filter.
					totalSales.setText("Total\n\n" + String.valueOf(arrSalesA.size()));
					totalSales.setVisibility(View.VISIBLE);

					// A new adapter replaces the old one, so the text already in edFilter is not
					// reapplied until it changes again.
					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSalesA, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}

			}
		});

		buttonNoStatus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int tglbln = Integer.parseInt(tahun + bulans);

				if (tglbln >= 201610) {
					JsonObjectParse parser = new JsonObjectParse();
					// Same flow as the button above, but with status code "0".
					ArrayList arrSalesA = parser.retriveSalesArray(xmdata, "0");
					totalSales.setText("Total\n\n" + String.valueOf(arrSalesA.size()));
					totalSales.setVisibility(View.VISIBLE);

					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSalesA, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();

				}

			}
		});

		buttonNoverif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int tglbln = Integer.parseInt(tahun + bulans);

				if (tglbln >= 201610) {
					JsonObjectParse parser = new JsonObjectParse();
					// Same flow with status code "7".
					ArrayList arrSalesA = parser.retriveSalesArray(xmdata, "7");
					totalSales.setText("Total\n\n" + String.valueOf(arrSalesA.size()));
					totalSales.setVisibility(View.VISIBLE);

					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSalesA, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				} else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();

				}

			}
		});

		buttonVerif.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int tglbln = Integer.parseInt(tahun + bulans);

				if (tglbln >= 201610) {
					JsonObjectParse parser = new JsonObjectParse();
					// Same flow with status code "10".
					ArrayList arrSalesA = parser.retriveSalesArray(xmdata, "10");
					totalSales.setText("Total\n\n" + String.valueOf(arrSalesA.size()));
					totalSales.setVisibility(View.VISIBLE);

					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSalesA, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}

				} else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();

				}

			}
		});

		tvSpvPro.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty cache means the team list is fetched first; the selector is disabled
				// and the spinner shown until GetNilai's onPostExecute restores them.
				if (StrSpvPromotor.equalsIgnoreCase("")) {
					proSpvPromotor.setVisibility(View.VISIBLE);
					tvSpvPro.setEnabled(false);
					String[] params = new String[] { "spvpromotor" };
					gTN = new GetNilai();
					gTN.execute(params);
				} else {
					showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
				}
			}
		});

		edFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Filtering goes through the current adapter's Filter on every keystroke; while
				// adapterSales is null typing does nothing.
				if (adapterSales != null) adapterSales.getFilter().filter(arg0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		LVSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast holds because every setAdapter call on LVSales in this class sets a
				// SalesReportArrayAdapter or null.
				SalesReportArrayAdapter sAdapter = (SalesReportArrayAdapter) parent.getAdapter();
				JSONObject itemsales = sAdapter.getItem(position);
				try {
					// Deletion is offered when statusfinal is "0" and the user's roadshow flag is
					// "1"; any other statusfinal shows the audit toast, while statusfinal "0" with
					// a different roadshow flag does nothing.
					if (itemsales.getString("statusfinal").equalsIgnoreCase("0")) {
						if (rmx.getRoadshow().equalsIgnoreCase("1")) {
							final String idsales = itemsales.getString("id");
							final String xtglcreated = itemsales.getString("tglcreated");
							final String[] cmd = getResources().getStringArray(R.array.array_hapus_penjualan);

							AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
							builder.setTitle(R.string.select).setItems(R.array.array_hapus_penjualan, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The choice is matched by its text, so renaming the entry in
									// array_hapus_penjualan would stop deletion from being
									// reached.
									if (cmd[which].equalsIgnoreCase("Hapus / Batal")) {
										hapusScanDialog(idsales, xtglcreated);
									}
								}
							});
							builder.create().show();
						}
					} else {
						Toast.makeText(ctx, "Anda Tidak Boleh Menghapus Yang Sudah Di Audit (Jika Sudah Di Audit Maka Pelaporannya Telepon Langsung Ke Audit)", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// PRO and SPV users start on all promotors with a PROMOTOR column, ASM and RSM on all
		// teams with an SPV column; other roles get no initial load and IdSpvPromotorPil stays
		// null.
		if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
			IdSpvPromotorPil = "Semua Promotor";
			tvSpvPro.setText("Semua Promotor");
			lyDetail.setVisibility(LinearLayout.GONE);
			lyGroup.setVisibility(LinearLayout.VISIBLE);
			lyFilter.setVisibility(LinearLayout.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1.0f);
			kolom1.setText("PROMOTOR");
			kolom2.setText("Unit");
			kolom3.setText("Poin");
			listSalesGroup();
		} else if (rmx.getJabatan().equalsIgnoreCase("SPV")) {
			IdSpvPromotorPil = "Semua Promotor";
			tvSpvPro.setText("Semua Promotor");
			lyDetail.setVisibility(LinearLayout.GONE);
			lyGroup.setVisibility(LinearLayout.VISIBLE);
			lyFilter.setVisibility(LinearLayout.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1.0f);
			kolom1.setText("PROMOTOR");
			kolom2.setText("Unit");
			kolom3.setText("Poin");
			listSalesGroup();
		} else if (rmx.getJabatan().equalsIgnoreCase("ASM")) {
			IdSpvPromotorPil = "Semua Tim";
			tvSpvPro.setText("Semua Tim");
			lyDetail.setVisibility(LinearLayout.GONE);
			lyGroup.setVisibility(LinearLayout.VISIBLE);
			lyFilter.setVisibility(LinearLayout.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1.0f);
			kolom1.setText("SPV");
			kolom2.setText("Unit");
			kolom3.setText("Poin");
			listSalesGroup();
		} else if (rmx.getJabatan().equalsIgnoreCase("RSM")) {
			IdSpvPromotorPil = "Semua Tim";
			tvSpvPro.setText("Semua Tim");
			lyDetail.setVisibility(LinearLayout.GONE);
			lyGroup.setVisibility(LinearLayout.VISIBLE);
			lyFilter.setVisibility(LinearLayout.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1.0f);
			kolom1.setText("SPV");
			kolom2.setText("Unit");
			kolom3.setText("Poin");
			listSalesGroup();
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_sales_report_event;
	}

	private GetNilai gTN;
	private String lookupKind = "";

	/**
	 * Fetches the team list for the "spvpromotor" selector. lookupKind records which kind was requested
	 * so onPostExecute can pass it on.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {

		/**
		 * These initializers run when the task is constructed on the UI thread, so the database
		 * read happens before execute.
		 */
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();

		@Override
		protected String doInBackground(String... params) {
			// Only "spvpromotor" triggers a request; any other kind, or any exception, yields an
			// empty string that onPostExecute reports as a lost connection.
			lookupKind = params[0];

			String json = "";
			try {
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					// The team is requested for the user's email, code and role.
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/myInfoTeamSales");
					client.connectForMultipart(ctx);
					client.addFormPart("email", rm.getEmail());
					client.addFormPart("kode", rm.getKode());
					client.addFormPart("typ", rm.getJabatan());
					client.finishMultipart();
					json = client.getResponse().toString();
				}
			} catch (Exception e) {
			}
			return json;
		}

		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (lookupKind.equalsIgnoreCase("spvpromotor")) {
						tvSpvPro.setEnabled(false);
					}
				}
			});
		}

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						// "noteam" is a plain-text reply, not JSON; SPV users are told to ask
						// their ASM, other roles to use team management.
						if (dataQ.equalsIgnoreCase("noteam")) {
							if (rm.getJabatan().equalsIgnoreCase("SPV")) {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Any other non-empty reply is handed to the selector as JSON.
							showSelectDialogPro(0, lookupKind, dataQ);
						}
					}
					// Runs on every outcome so the selector is usable again and the spinner
					// hidden.
					tvSpvPro.setError(null);
					tvSpvPro.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// DatePicker months are zero-based, so picking the third month gives month 2, bulan
			// "3" and the name at arrBulan[2].
			bulan = String.valueOf(month + 1);
			tahun = String.valueOf(year);
			tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));

			// Each of the four listed roles reloads the group view for the new month; other roles
			// only get the new label.
			if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
				lyDetail.setVisibility(LinearLayout.GONE);
				lyGroup.setVisibility(LinearLayout.VISIBLE);
				listSalesGroup();
			} else if (rmx.getJabatan().equalsIgnoreCase("SPV")) {
				lyDetail.setVisibility(LinearLayout.GONE);
				lyGroup.setVisibility(LinearLayout.VISIBLE);
				listSalesGroup();
			} else if (rmx.getJabatan().equalsIgnoreCase("ASM")) {
				lyDetail.setVisibility(LinearLayout.GONE);
				lyGroup.setVisibility(LinearLayout.VISIBLE);
				listSalesGroup();
			} else if (rmx.getJabatan().equalsIgnoreCase("RSM")) {
				lyDetail.setVisibility(LinearLayout.GONE);
				lyGroup.setVisibility(LinearLayout.VISIBLE);
				listSalesGroup();
			}
		}
	};

	// it is used for hiding the day field from date picker...
	private DatePickerDialog createDialogWithoutDateField() {
		// The dialog opens on day 1 of the currently selected month; bulan is one-based and the
		// picker zero-based, hence the minus one.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
		try {
			// Reflection looks up the dialog's declared field named mDatePicker and then the
			// picker's day spinner; if either name is not found nothing is hidden, and any
			// exception is swallowed so the dialog is still returned with its day field.
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
					// Candidate fields come from the declared type of mDatePicker, so only fields
					// declared directly on that class are searched.
					Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
					for (Field datePickerField : datePickerFields) {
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

	/**
	 * Builds the team selector from a JSON object whose "result" array lists members with jabatan,
	 * kode and nama; for ASM and RSM three aggregate rows follow the members, for other roles two.
	 * With four members an ASM sees members at indices 0 to 3, then "Semua Promotor", "Semua SPV"
	 * and "Semua Tim" at 4 to 6.
	 */
	private void showSelectDialogPro(final int mode, final String kind, final String json) {
		ArrayList<String> list = new ArrayList<String>();
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		try {
			JSONObject obj1 = new JSONObject(json);
			JSONArray jArr = obj1.optJSONArray("result");
			if (kind.equalsIgnoreCase("spvpromotor")) {
				if (rm.getJabatan().equalsIgnoreCase("ASM")) {
					NmSpvPromotorArr = new String[jArr.length() + 3];
					IdSpvPromotorArr = new String[jArr.length() + 3];
				} else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
					NmSpvPromotorArr = new String[jArr.length() + 3];
					IdSpvPromotorArr = new String[jArr.length() + 3];
				} else {
					NmSpvPromotorArr = new String[jArr.length() + 2];
					IdSpvPromotorArr = new String[jArr.length() + 2];
				}
			}
			if (jArr.length() != 0) {
				if (kind.equalsIgnoreCase("spvpromotor")) {
					// The raw JSON is cached only when the result is non-empty, so an empty team
					// list is fetched again on the next tap.
					StrSpvPromotor = json;
				}
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject obj = jArr.getJSONObject(i);
					if (kind.equalsIgnoreCase("spvpromotor")) {
						if (obj.getString("jabatan").equalsIgnoreCase("SPV")) {
							// Members whose jabatan is SPV get an "(SPV)" prefix in the label; the
							// id array holds the bare kode either way.
							NmSpvPromotorArr[i] = "(SPV)" + obj.getString("kode") + " / " + obj.getString("nama");
							IdSpvPromotorArr[i] = obj.getString("kode");
						} else {
							NmSpvPromotorArr[i] = obj.getString("kode") + " / " + obj.getString("nama");
							IdSpvPromotorArr[i] = obj.getString("kode");
						}
					}
					list.add(obj.getString("nama"));
				}
				if (rm.getJabatan().equalsIgnoreCase("ASM")) {
					NmSpvPromotorArr[jArr.length()] = "Semua Promotor";
					IdSpvPromotorArr[jArr.length()] = "Semua Promotor";

					NmSpvPromotorArr[jArr.length() + 1] = "Semua SPV";
					IdSpvPromotorArr[jArr.length() + 1] = "Semua SPV";

					NmSpvPromotorArr[jArr.length() + 2] = "Semua Tim";
					IdSpvPromotorArr[jArr.length() + 2] = "Semua Tim";
				} else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
					NmSpvPromotorArr[jArr.length()] = "Semua Promotor";
					IdSpvPromotorArr[jArr.length()] = "Semua Promotor";

					NmSpvPromotorArr[jArr.length() + 1] = "Semua SPV";
					IdSpvPromotorArr[jArr.length() + 1] = "Semua SPV";

					NmSpvPromotorArr[jArr.length() + 2] = "Semua Tim";
					IdSpvPromotorArr[jArr.length() + 2] = "Semua Tim";
				} else {
					// For PRO and SPV the two extra rows land at n for "Semua Promotor" and n+1
					// for "Penjualan Saya", where n is the member count.
					NmSpvPromotorArr[jArr.length() + 1] = "Penjualan Saya";
					IdSpvPromotorArr[jArr.length() + 1] = "Penjualan Saya";

					NmSpvPromotorArr[jArr.length()] = "Semua Promotor";
					IdSpvPromotorArr[jArr.length()] = "Semua Promotor";
				}
			} else {
				if (kind.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = "";
				}
				if (kind.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (kind.equalsIgnoreCase("spvpromotor")) {
			builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tvSpvPro.setText(NmSpvPromotorArr[which]);
					// The choice's id, not its label, becomes IdSpvPromotorPil; the city selection
					// is cleared and the detail list reloaded.
					IdSpvPromotorPil = IdSpvPromotorArr[which];
					IdKotaPil = "";
					StrKota = "";
					listSales();
				}
			});
		}
		builder.create().show();
	}

	// logs long text in pieces of 2000 characters
	public static void d(String tag, String text) {
		// For text of 4500 characters the loop runs i = 0, 1, 2 and logs 0-2000, 2000-4000 and
		// 4000-4500; when the length is an exact multiple such as 4000 the last pass logs an empty
		// piece, and null text throws.
		int max_log_length = 2000;
		for (int i = 0; i <= text.length() / max_log_length; i++) {
			int start = i * max_log_length;
			int end = (i + 1) * max_log_length;
			end = end > text.length() ? text.length() : end;
			Log.d(tag, text.substring(start, end));
		}
	}

	/**
	 * Loads the grouped report for the selected month on a worker thread and shows it in
	 * LVSalesGroup; the Handler binds to the calling thread, so the result Runnable runs there,
	 * and the callers here, onCreate and onDateSet, run on the UI thread.
	 */
	public void listSalesGroup() {
		final ProgressDialog pDialog = new ProgressDialog(ctx);
		// Pads the month to two digits, e.g. "3" becomes "03"; bulans is also what the status
		// buttons join with the year.
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		pDialog.setMessage("Proses Cari Penjualan...");
		// The non-cancellable dialog keeps the user from starting another load until
		// handlerRunnable dismisses it.
		pDialog.setCancelable(false);
		pDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				pDialog.dismiss();
				// An empty string marks a failed request and "nodata" an empty month, which also
				// clears the list and sets the total to zero; anything else is passed raw to the
				// group adapter.
				if (datagroup.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (datagroup.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();

					LVSalesGroup.setAdapter(null);
					totalSales.setText("Total\n\n" + "0");

				} else {
					SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup);
					LVSalesGroup.setAdapter(adapterSalesGroup);
				}
			}
		};
		// membuat proses berjalan pada thread yang berbeda
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesEventReportGroup");
					client.connectForMultipart(ctx);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("kodeusers", rm.getKode());
					client.addFormPart("typ", rm.getJabatan());
					// A PRO user reports on their own code; other roles send the current team
					// selection.
					if (rm.getJabatan().equalsIgnoreCase("PRO")) {
						client.addFormPart("idcreated", rm.getKode());
					} else {
						client.addFormPart("idcreated", IdSpvPromotorPil);
					}
					client.finishMultipart();

					// datagroup is written on the worker thread and read in handlerRunnable, which
					// runs only after handler.post below.
					datagroup = client.getResponse().toString();

				} catch (Exception e) {
					// A failure resets the field so a stale earlier response is not shown as this
					// month's result.
					datagroup = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();
	}

	/**
	 * Loads the detail list for the selected month the same way listSalesGroup loads the group
	 * list, storing the reply in data and, when it holds sales, also in xmdata for the status
	 * buttons.
	 */
	public void listSales() {
		final ProgressDialog pDialog = new ProgressDialog(ctx);
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		pDialog.setMessage("Proses Cari Penjualan...");
		pDialog.setCancelable(false);
		pDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				pDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();

					LVSales.setAdapter(null);
					totalSales.setText("Total\n\n" + "0");

				} else {
					JsonObjectParse parser = new JsonObjectParse();
					xmdata = data;
					// An empty status argument parses every entry; the count and a fresh adapter
					// follow.
					ArrayList arrSales = parser.retriveSalesArray(data, "");
					totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
					totalSales.setVisibility(View.VISIBLE);

					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales, bulan, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}
			}
		};
		// membuat proses berjalan pada thread yang berbeda
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The request carries the padded month, the year, the user's code and role,
					// and a fixed kolom value of "2".
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesEventReport");
					client.connectForMultipart(ctx);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("kodeusers", rm.getKode());
					client.addFormPart("jabatan", rm.getJabatan());
					client.addFormPart("kolom", "2");
					client.finishMultipart();

					data = client.getResponse().toString();

				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();
	}

	/**
	 * Asks for confirmation before deleting one sale; only the yes button calls mulaiHapus, with
	 * the sale id and creation time taken from the tapped item.
	 */
	private void hapusScanDialog(final String xkode, final String xtglcreated) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView tvInformation = (TextView) dialog.findViewById(R.id.textInfo);
		tvInformation.setText("Apakah anda yakin ingin hapus hasil laporan ini ? (Gunakan Fitur Ini Hanya Untuk Membatalkan Penjualan atau Karena Salah Input)");
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mulaiHapus(xkode, xtglcreated);
				dialog.dismiss();
			}
		});
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void mulaiHapus(final String xkode, final String xtglcreated) {
		// Variabel 'db' digunakan untuk membaca data penjual dari database
		// perangkat
		DatabaseHandler db = new DatabaseHandler(ctx);
		// The deleting user's code comes from the local registration, not from the sale item.
		final RegisterModel rm = db.getRegisterItem();

		// Menampilkan proses loading
		final ProgressDialog pDialog = new ProgressDialog(ctx);
		pDialog.setMessage("Proses Delete Penjualan...");
		pDialog.setCancelable(false);
		pDialog.show();

		// Variabel 'handler' untuk mengakses 'handlerRunnable' pada thread
		// tertentu
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {

				// hilangkan proses loading
				pDialog.dismiss();
				// Empty means the request failed, "NOTOK" and "NOTOK2" are two rejection codes
				// with their own messages, and any other text counts as success.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("NOTOK")) {
					Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal", Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("NOTOK2")) {
					Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal Telah Lewat Dari Bulan Scan", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ctx, "Hapus / Batal Penjualan Berhasil", Toast.LENGTH_SHORT).show();
					// listSales reuses data and xmdata, replacing this reply with the refreshed
					// list.
					listSales();
				}
			}
		};

		// membuat proses berjalan pada thread yang berbeda
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// HttpClient merupakan class didalam package http yang
					// berfungsi
					// untuk melakukan koneksi jaringan
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/deleteSalesEvent");

					// parameter merupakan kode yang dikirim ke server
					client.connectForMultipart(ctx);
					// The sale is identified by its id and creation time, and the deleting user by
					// their code.
					client.addFormPart("tglcreated", xtglcreated);
					client.addFormPart("idcreated", rm.getKode());
					client.addFormPart("id", xkode);
					client.finishMultipart();

					// data disimpan kedalam variable data
					data = client.getResponse().toString();

				} catch (Exception e) {
					data = "";
				}
				// menjalankan variabel 'handlerRunnable'
				handler.post(handlerRunnable);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Home mirrors onBackPressed: from the detail view it returns to the group list,
			// rebuilt from datagroup2 inside a supervisor drill-down or from datagroup otherwise;
			// from a drill-down it restores the SPV headers and the top-level list; otherwise it
			// finishes.
			if (lyDetail.getVisibility() == LinearLayout.VISIBLE) {
				lyDetail.setVisibility(LinearLayout.GONE);
				lyGroup.setVisibility(LinearLayout.VISIBLE);
				lyFilter.setVisibility(LinearLayout.GONE);
				// Unlike onBackPressed, the total is cleared here whether or not a drill-down is
				// open.
				totalSales.setText("");
				if (openSpvReport) {
					SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup2);
					LVSalesGroup.setAdapter(adapterSalesGroup);
				} else {
					bolMonth = true;
					tvMonth.setAlpha(1.0f);
					
					SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup);
					LVSalesGroup.setAdapter(adapterSalesGroup);
				}
			} else {
				if (openSpvReport) {
					totalSales.setText("");
					kolom1.setText("SPV");
					kolom2.setText("Unit");
					kolom3.setText("Poin");
					bolMonth = true;
					tvMonth.setAlpha(1.0f);
					
					openSpvReport = false;
					SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup);
					LVSalesGroup.setAdapter(adapterSalesGroup);
				} else {
					finish();
				}
			}
		}
		// Reached for every item, including home after it has been handled above.
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		// The detail view is left first; the total is cleared here only inside a drill-down.
		if (lyDetail.getVisibility() == LinearLayout.VISIBLE) {
			lyDetail.setVisibility(LinearLayout.GONE);
			lyGroup.setVisibility(LinearLayout.VISIBLE);
			lyFilter.setVisibility(LinearLayout.GONE);

			if (openSpvReport) {
				totalSales.setText("");

				SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup2);
				LVSalesGroup.setAdapter(adapterSalesGroup);
			} else {
				bolMonth = true;
				tvMonth.setAlpha(1.0f);
				
				SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup);
				LVSalesGroup.setAdapter(adapterSalesGroup);
			}
		} else {
			if (openSpvReport) {
				totalSales.setText("");
				kolom1.setText("SPV");
				kolom2.setText("Unit");
				kolom3.setText("Poin");
				bolMonth = true;
				tvMonth.setAlpha(1.0f);
				
				// Clearing the flag makes the next back press finish the activity.
				openSpvReport = false;

				SalesEventReportGroupAdapter adapterSalesGroup = new SalesEventReportGroupAdapter(ctx, R.layout.item_sales_event_report_group, datagroup);
				LVSalesGroup.setAdapter(adapterSalesGroup);
			} else {
				// The activity closes only when neither the detail view nor a drill-down is
				// showing.
				finish();
			}
		}
	}
}

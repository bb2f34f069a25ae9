/*
 * Shows a monthly sales report whose form depends on the role (getJabatan) in the local register
 * record. Role PRO gets its own itemised list, while SPV, ASM and RSM get a grouped list that they
 * can narrow to a team member. The month label opens a month/year picker, which writes the static
 * bulan and tahun and reloads the list for the role. listSales and listSalesGroup each send a
 * multipart request on a plain thread and store the raw reply in data or datagroup. A Handler then
 * hands that reply back to the UI thread to build the adapter. A PRO user can delete an item whose
 * statusfinal is "0", after which the itemised list reloads.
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

import com.ralsadex.rsapps.adapter.SalesInvestigationReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesInvestigationReportGroupAdapter;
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

public class SalesInvestigationReportActivity extends BaseActivity {
	public static final String	TAG								= SalesActivity.class.getName();

	private Context ctx;
	/**
	 * Raw server replies, written on worker threads and read in the Handler runnables. An empty
	 * string marks a failed request and "nodata" marks an empty month. data is shared by listSales
	 * and mulaiHapus, so a delete reply overwrites the last list reply.
	 */
	private String data = "", datagroup = "";
	public static ListView LVSales, LVSalesGroup;
	private LinearLayout laySales;
	private static int RESULT_OPEN_IMG1 = 377;
	private File destination1;
	private LinearLayout layviewimagescan;
	private ImageView viewimagescan;
	public static TextView tvMonth, totalSales, kolom1, kolom2, kolom3;
	private TextView tvSpvPro, buttonAllVerif, buttonNoStatus, buttonNoverif, buttonVerif;
	public static LinearLayout lyDetail, lyGroup, lyFilter ;
	public static ArrayList<SalesModel> arrSales;
	public static ArrayList<SalesModel> arrSalesGroup;
	public static SalesInvestigationReportArrayAdapter adapterSales;
	/**
	 * Public static, so other classes can read and write it. Back and home use it to pick between
	 * datagroup2 and datagroup when they rebuild the group list.
	 */
	public static boolean openSpvReport ;
	private GetNilai gTN;
	private RegisterModel rmx;

	/**
	 * StrSpvPromotor caches the last non-empty team lookup JSON, so later taps on tvSpvPro reuse
	 * it instead of fetching again. IdSpvPromotorPil is sent as idcreated for non-PRO group
	 * requests.
	 */
	private String StrKota="", StrTipe="", StrPropinsi="", IdPropinsiPil="", IdTipePil="",
			IdKotaPil="", StrSpvPromotor="", IdSpvPromotorPil,lookupKind="";
	private String[] arrBulan, NmPropinsiArr, IdPropinsiArr, NmSpvPromotorArr, IdSpvPromotorArr,
			NmKotaArr, IdKotaArr, NmTipeArr, IdTipeArr;
	/**
	 * bulan holds the month without padding ("3"), bulans holds it padded to two digits ("03"),
	 * and tahun holds the four-digit year. All are static and outlive this activity instance.
	 */
	public static String bulan = null, tahun = null,bulans = null, xmdata;

	private ArrayList<TokoModel> arrToko;
	private Dialog dialogToko;

	private ProgressBar proSpvPromotor;
	/**
	 * Gates the month picker: tvMonth only opens the dialog while this is true.
	 */
	public static boolean bolMonth = true;
	public static String datagroup2 = "";
	private EditText edFilter;
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx      = this;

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
		totalSales= (TextView) findViewById(R.id.totalSales);
		lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
		LVSalesGroup = (ListView) findViewById(R.id.listViewSalesGroup);

		buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
		buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
		buttonVerif = (TextView) findViewById(R.id.buttonVerif);
		buttonNoStatus = (TextView) findViewById(R.id.buttonNoStatus);

		openSpvReport=false;

		// rm is final so the click listeners below can capture it; rmx is the field copy used by
		// the other methods. Both come from the same getRegisterItem call.
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		rmx=db.getRegisterItem();


		final Date             d    = new Date();
		final SimpleDateFormat sdff = new SimpleDateFormat("yyyy");
		final SimpleDateFormat sdfb = new SimpleDateFormat("MM");
		// Parsing "MM" to int drops the leading zero, so "03" becomes 3 and bulan becomes "3";
		// listSales and listSalesGroup pad it again.
		final int thn = Integer.parseInt(sdff.format(d));
		final int bln = Integer.parseInt(sdfb.format(d));
		bulan = String.valueOf(bln);
		tahun = String.valueOf(thn);

		// Indexed by zero-based month, so the label for month bln is arrBulan[bln-1].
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
		tvMonth.setText(arrBulan[bln-1] + " " + String.valueOf(thn));
		tvMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bolMonth) {
					createDialogWithoutDateField().show();
				}
			}
		});
		// All four status filter buttons start hidden, though each still gets its listener below.
		buttonAllVerif.setVisibility(View.GONE);
		buttonNoStatus.setVisibility(View.GONE);
		buttonNoverif.setVisibility(View.GONE);
		buttonVerif.setVisibility(View.GONE);
		buttonAllVerif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Year and padded month concatenate to a six-digit yyyyMM number, so the check is
				// a plain numeric comparison against the cutoff. Any earlier month shows the toast
				// instead of filtering.
				String gg=tahun+bulans;
				int gg2= Integer.parseInt(gg);
				if (gg2 >=201610) {
				JsonObjectParse json = new JsonObjectParse();
				ArrayList list;
				// PRO filters its own last reply in data; other roles filter the static xmdata.
				// The second argument is the filter value passed to retriveSalesArray, and an
				// empty string is used here as in listSales.
				if (rm.getJabatan().equalsIgnoreCase("PRO")) {
					list = json.retriveSalesArray(data, "");
				} else {
					list = json.retriveSalesArray(xmdata, "");
				}
				// The count shown is the size of the filtered list, not of the whole reply.
				totalSales.setText("Total\n\n" + String.valueOf(list.size()));
				totalSales.setVisibility(View.VISIBLE);
				adapterSales = new SalesInvestigationReportArrayAdapter(ctx, R.layout.item_sales_report, list, bulans, tahun);
				if (adapterSales != null) {
					LVSales.setAdapter(adapterSales);
				} }else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}

			}
		});
		buttonNoStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the all button, with filter value "0".
				String gg=tahun+bulans;
				int gg2= Integer.parseInt(gg);
				if (gg2 >=201610) {
					JsonObjectParse json = new JsonObjectParse();
					ArrayList list;
					if (rm.getJabatan().equalsIgnoreCase("PRO")) {
						list = json.retriveSalesArray(data, "0");
					} else {
						list = json.retriveSalesArray(xmdata, "0");
					}
					totalSales.setText("Total\n\n" + String.valueOf(list.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesInvestigationReportArrayAdapter(ctx, R.layout.item_sales_report, list, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					} }else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}

			}
		});
		buttonNoverif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow, with filter value "7".
				String gg=tahun+bulans;
				int gg2= Integer.parseInt(gg);
				if (gg2 >=201610) {
					JsonObjectParse json = new JsonObjectParse();
					ArrayList list;
					if (rm.getJabatan().equalsIgnoreCase("PRO")) {
						list = json.retriveSalesArray(data, "7");
					} else {
						list = json.retriveSalesArray(xmdata, "7");
					}
					totalSales.setText("Total\n\n" + String.valueOf(list.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesInvestigationReportArrayAdapter(ctx, R.layout.item_sales_report, list, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					} }else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}


			}
		});
		buttonVerif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow, with filter value "10".
				String gg=tahun+bulans;
				int gg2= Integer.parseInt(gg);
				if (gg2 >=201610) {
					JsonObjectParse json = new JsonObjectParse();
					ArrayList list;
					if (rm.getJabatan().equalsIgnoreCase("PRO")) {
						list = json.retriveSalesArray(data, "10");
					} else {
						list = json.retriveSalesArray(xmdata, "10");
					}
					totalSales.setText("Total\n\n" + String.valueOf(list.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesInvestigationReportArrayAdapter(ctx, R.layout.item_sales_report, list, bulans, tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					} }else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}



			}
		});
		tvSpvPro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty cache means no team list is held yet, so it is fetched through GetNilai
				// and the progress bar shows meanwhile. Otherwise the dialog opens at once from
				// the cached JSON.
				if (StrSpvPromotor.equalsIgnoreCase("")) {
					proSpvPromotor.setVisibility(View.VISIBLE);
					String[] sp = new String[1];
					sp[0] = "spvpromotor";
					lookupKind = "spvpromotor";
					gTN = new GetNilai();
					gTN.execute(sp);
				} else {
					showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
				}
			}
		});
		edFilter.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// adapterSales is null until the first itemised list loads, so typing before then
				// does nothing.
				if (adapterSales != null) {
					adapterSales.getFilter().filter(s);
				}
			}
		});

		LVSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int po,long rowId) {
				// Items are the JSONObjects the adapter was built with, so the fields read below
				// come straight from the server reply.
				SalesInvestigationReportArrayAdapter ttAdapter = (SalesInvestigationReportArrayAdapter) l.getAdapter();
				JSONObject o = ttAdapter.getItem(po);
				try {
					// Only a statusfinal of "0" can be deleted. Any other value shows the toast,
					// and a missing key throws JSONException, which is only logged.
					if (o.getString("statusfinal").equalsIgnoreCase("0")) {
						// A non-PRO user tapping a status-"0" item gets no dialog at all.
						if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
							final String id      = o.getString("id"),
									xtglcreated = o.getString("tglcreated");
							final String[] cmd = getResources().getStringArray(R.array.array_hapus_penjualan);
							AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
							builder.setTitle(R.string.select)
									.setItems(R.array.array_hapus_penjualan, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The choice is matched by its label text from the
											// resource array, so renaming that entry in the
											// resource stops the delete.
											if (cmd[which].equalsIgnoreCase("Hapus / Batal")) {
												hapusScanDialog(id, xtglcreated);
											}
										}
									});
							builder.create().show();
						}
					} else {
						Toast.makeText(ctx, "Anda Tidak Boleh Menghapus Yang Sudah Di Audit (Jika Sudah Di Audit Maka Pelaporannya Telepon Langsung Ke Audit)", Toast.LENGTH_LONG).show();
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// A role other than these four loads nothing and leaves all layouts as inflated.
		if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
			tvSpvPro.setVisibility(View.GONE);
			lyDetail.setVisibility(View.VISIBLE);
			lyGroup.setVisibility(View.GONE);
			lyFilter.setVisibility(View.VISIBLE);
			listSales();
		} else if (rmx.getJabatan().equalsIgnoreCase("SPV")) {
			// SPV starts with "Semua Promotor" as the selection, and that value is sent as
			// idcreated by listSalesGroup.
			IdSpvPromotorPil=  "Semua Promotor";
			tvSpvPro.setText("Semua Promotor");
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			lyFilter.setVisibility(View.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1f);
			kolom1.setText("PROMOTOR");
			kolom2.setText("Unit");
			kolom3.setText("Poin");
			listSalesGroup();
		} else if (rmx.getJabatan().equalsIgnoreCase("ASM")) {
			// ASM and RSM start with "Semua Tim", and their column headers are set for SPV rows.
			IdSpvPromotorPil =  "Semua Tim";
			tvSpvPro.setText("Semua Tim");
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			lyFilter.setVisibility(View.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1f);
			kolom1.setText("SPV");
			kolom2.setText("SPV /unit");
			kolom3.setText("PRO /unit");
			listSalesGroup();
		} else if (rmx.getJabatan().equalsIgnoreCase("RSM")) {
			IdSpvPromotorPil =  "Semua Tim";
			tvSpvPro.setText("Semua Tim");
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			lyFilter.setVisibility(View.GONE);
			bolMonth = true;
			tvMonth.setAlpha(1f);
			kolom1.setText("SPV");
			kolom2.setText("SPV /unit");
			kolom3.setText("PRO /unit");
			listSalesGroup();
		}
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// DatePicker months are zero-based: picking the third month gives month 2, so bulan
			// becomes "3" and the label uses arrBulan[2].
			bulan = String.valueOf(month+1);
			tahun = String.valueOf(year);
			tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));
			// Reloads with the same role dispatch as onCreate, but without resetting the filter or
			// the team selection.
			if (rmx.getJabatan().equalsIgnoreCase("PRO")) {
				tvSpvPro.setVisibility(View.GONE);
				lyDetail.setVisibility(View.VISIBLE);
				lyGroup.setVisibility(View.GONE);
				listSales();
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

	// Month/year picker: hides the day spinner of the dialog's DatePicker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
		// Opens on the current bulan/tahun, converted back to a zero-based month, with day 1; the
		// day is irrelevant once its spinner is hidden.
		DatePickerDialog dpd = new DatePickerDialog(this,
				myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
		try {
			// Looks up the private fields mDatePicker and mDaySpinner by name and hides the day
			// spinner. If either field is absent nothing is hidden, and any exception is
			// swallowed, so the dialog still opens showing the day.
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);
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

	/**
	 * Builds the team picker from a JSON reply whose "result" array lists members, adds fixed
	 * "Semua ..." choices, and shows it as a list dialog. tipex is not read. Only a lookupKind of
	 * "spvpromotor" gets items and a click handler.
	 */
	private void showSelectDialogPro(final int tipex, final String lookupKind, String json) {
		final ArrayList<String> list = new ArrayList<String>();
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray result = obj.optJSONArray("result");
			// ASM and RSM get three extra slots and other roles two. Example: 4 members under ASM
			// gives arrays of 7, with members at 0–3, "Semua Promotor" at 4, "Semua SPV" at 5 and
			// "Semua Tim" at 6.
			if (lookupKind.equalsIgnoreCase("spvpromotor")) {
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr = new String[result.length()+3];
					IdSpvPromotorArr = new String[result.length()+3];
				}else if (rm.getJabatan().equalsIgnoreCase("RSM")){
					NmSpvPromotorArr = new String[result.length()+3];
					IdSpvPromotorArr = new String[result.length()+3];
				}	else{
					NmSpvPromotorArr = new String[result.length() + 2];
					IdSpvPromotorArr = new String[result.length() + 2];}
			}
			// The reply is cached only when it has members; an empty result clears the cache, so
			// the next tap fetches again.
			if (result.length() != 0) {
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = json;
				}
				for (int i = 0; i < result.length(); i++) {
					JSONObject data = result.getJSONObject(i);
					if (lookupKind.equalsIgnoreCase("spvpromotor")) {
						// SPV entries get a "(SPV)" prefix in the shown label, but their id stays
						// the bare kode.
						if (data.getString("jabatan").equalsIgnoreCase("SPV")){
							NmSpvPromotorArr[i] = "(SPV)" + data.getString("kode") + " / " + data.getString("nama");
						}else{ NmSpvPromotorArr[i] =  data.getString("kode") + " / " + data.getString("nama");}
						IdSpvPromotorArr[i] = data.getString("kode");
					}
					list.add(data.getString("nama"));
				}
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					NmSpvPromotorArr[result.length()]		= "Semua Promotor";
					IdSpvPromotorArr[result.length()]		= "Semua Promotor";
					NmSpvPromotorArr[result.length()+1]		= "Semua SPV";
					IdSpvPromotorArr[result.length()+1]		= "Semua SPV";
					NmSpvPromotorArr[result.length()+2]		= "Semua Tim";
					IdSpvPromotorArr[result.length()+2]		= "Semua Tim";
				}else if (rm.getJabatan().equalsIgnoreCase("RSM")){
					NmSpvPromotorArr[result.length()]		= "Semua Promotor";
					IdSpvPromotorArr[result.length()]		= "Semua Promotor";
					NmSpvPromotorArr[result.length()+1]		= "Semua SPV";
					IdSpvPromotorArr[result.length()+1]		= "Semua SPV";
					NmSpvPromotorArr[result.length()+2]		= "Semua Tim";
					IdSpvPromotorArr[result.length()+2]		= "Semua Tim";
				}	else{
					// For SPV with 4 members: index 4 is "Semua Promotor" and index 5 is
					// "Penjualan Saya". These id strings are sent unchanged as idcreated.
					NmSpvPromotorArr[result.length()+1]		= "Penjualan Saya";
					IdSpvPromotorArr[result.length()+1]		= "Penjualan Saya";
					NmSpvPromotorArr[result.length()]			= "Semua Promotor";
					IdSpvPromotorArr[result.length()]		= "Semua Promotor";}
			} else {
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					StrSpvPromotor = "";
				}
				if (lookupKind.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (lookupKind.equalsIgnoreCase("spvpromotor")) {
			builder.setTitle(R.string.select)
					.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Display and id arrays share indexes, so which picks both. Choosing
							// clears the kota selection and reloads the group list for the new id.
							tvSpvPro.setText(NmSpvPromotorArr[which]);
							IdSpvPromotorPil = IdSpvPromotorArr[which];
							IdKotaPil = "";
							StrKota = "";
							listSalesGroup();
						}
					});
		}
		builder.create().show();
	}

	// Logs a long message in chunks of 2000 characters
	public static void d(String tag, String msg) {
		// Loops msg.length()/2000 + 1 times. Example: 4500 chars logs 0–2000, 2000–4000 and
		// 4000–4500. Exactly 4000 chars adds a final empty line, and an empty msg logs one empty
		// line.
		int maxLogSize = 2000;
		for(int i = 0; i <= msg.length() / maxLogSize; i++) {
			int start = i * maxLogSize;
			int end = (i+1) * maxLogSize;
			end = end > msg.length() ? msg.length() : end;
			Log.d(tag, msg.substring(start, end));
		}
	}

	public void listSalesGroup() {
		// Pads the month to two digits for the request: "3" becomes "03" and "11" stays as is.
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		// Not cancelable; the posted runnable is its only dismissal, and the worker posts it on
		// success and failure alike.
		final ProgressDialog progress = new ProgressDialog(ctx);
		progress.setMessage("Proses Cari Penjualan...");
		progress.setCancelable(false);
		progress.show();
		// Created on the calling (UI) thread, so r runs there and can touch views.
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				progress.dismiss();
				// An empty datagroup means the request threw, "nodata" clears the list and zeroes
				// the total, and anything else is passed raw to the group adapter to parse.
				if (datagroup.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
				} else if (datagroup.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Penjualan",Toast.LENGTH_SHORT).show();
					LVSalesGroup.setAdapter(null);
					totalSales.setText("Total\n\n0");
				} else {
					SalesInvestigationReportGroupAdapter adapterSalesGroup = new SalesInvestigationReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
					LVSalesGroup.setAdapter(adapterSalesGroup);
				}
			}
		};
		// The network call runs on a plain thread; it writes datagroup before posting r, so r
		// reads the new reply.
		final Thread mThread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient hc = new HttpClient("https://api.example:9999/Apirs/getSalesInvestigationReportGroup");
					hc.connectForMultipart(ctx);
					hc.addFormPart("bulan", bulans);
					hc.addFormPart("tahun", tahun);
					hc.addFormPart("kodeusers", rm.getKode());
					hc.addFormPart("typ", rm.getJabatan());
					// PRO always asks for its own code; other roles send the current
					// IdSpvPromotorPil, which is either a member code or one of the "Semua ..."
					// strings.
					if (rm.getJabatan().equalsIgnoreCase("PRO")) {
						hc.addFormPart("idcreated", rm.getKode());
					}else{
						hc.addFormPart("idcreated", IdSpvPromotorPil);}
					hc.finishMultipart();
					datagroup = hc.getResponse().toString();
				} catch (Exception e) {
					datagroup = "";
				}
				handler.post(r);
			}
		});
		mThread.start();
	}

	public void listSales() {
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog progress = new ProgressDialog(ctx);
		progress.setMessage("Proses Cari Penjualan...");
		progress.setCancelable(false);
		progress.show();
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				progress.dismiss();
				// Same reply handling as listSalesGroup, but for the itemised list and the total
				// count.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Penjualan",Toast.LENGTH_SHORT).show();
					LVSales.setAdapter(null);
					totalSales.setText("Total\n\n0");
				} else {
			        JsonObjectParse json = new JsonObjectParse();
			        // The whole reply is parsed with the empty filter value, the same call the
			        // all-status button makes.
			        ArrayList list = json.retriveSalesArray(data, "");
					totalSales.setText("Total\n\n" + String.valueOf(list.size()));
					totalSales.setVisibility(View.VISIBLE);
					// The adapter gets the unpadded bulan here, while the status buttons pass
					// bulans.
					adapterSales = new SalesInvestigationReportArrayAdapter(ctx, R.layout.item_sales_report, list,bulan,tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}
			}
		};
		final Thread mThread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient hc = new HttpClient("https://api.example:9999/Apirs/getSalesInvestigationReport");
					hc.connectForMultipart(ctx);
					hc.addFormPart("bulan", bulans);
					hc.addFormPart("tahun", tahun);
					hc.addFormPart("kodeusers", rm.getKode());
					hc.addFormPart("jabatan", rm.getJabatan());
					// kolom is always sent empty.
					hc.addFormPart("kolom", "");
					hc.finishMultipart();
					data = hc.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(r);
			}
		});
		mThread.start();
	}

	/**
	 * Confirmation dialog; only the yes button starts the delete, and both buttons dismiss it.
	 */
	private void hapusScanDialog(final String xkode,final String xtglcreated) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText("Apakah anda yakin ingin hapus hasil laporan ini ? "
				+ "(Gunakan Fitur Ini Hanya Untuk Membatalkan Penjualan atau Karena Salah Input)");
		final TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonYes.setText(R.string.ya);
		buttonCancel.setText(R.string.tidak);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Starts the request before dismissing; mulaiHapus shows its own progress dialog.
				mulaiHapus(xkode,xtglcreated);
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
	 * Sends the delete for one item (its id and tglcreated, plus the user's own code) on a worker
	 * thread and reports the reply through a Handler, like listSales.
	 */
	public void mulaiHapus(final String xkode,final String xtglcreated) {
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog progress = new ProgressDialog(ctx);
		progress.setMessage("Proses Delete Penjualan...");
		progress.setCancelable(false);
		progress.show();
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				progress.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("NOTOK")) {
					Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ctx, "Hapus / Batal Penjualan Berhasil",Toast.LENGTH_SHORT).show();
					  // The reload overwrites data again with the fresh list reply.
					  listSales();
				}
			}
		};
		final Thread mThread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient hc = new HttpClient("https://api.example:9999/Apirs/deleteSalesInvestigation");
					hc.connectForMultipart(ctx);
					// tglcreated and id come from the tapped item's JSON, and idcreated is the
					// logged-in user's code.
					hc.addFormPart("tglcreated", xtglcreated);
					hc.addFormPart("idcreated", rm.getKode());
					hc.addFormPart("id", xkode);
					hc.finishMultipart();
					data = hc.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(r);
			}
		});
		mThread.start();
	}

	/**
	 * Fetches the team list for the supervisor picker and opens showSelectDialogPro with the
	 * reply.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		/**
		 * Initialised when the task is constructed, which happens on the UI thread inside the
		 * tvSpvPro click.
		 */
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		@Override
		protected String doInBackground(String... nn) {
			// Rewrites the shared lookupKind field from the worker thread with the kind passed to
			// execute.
			lookupKind = nn[0];
			String xdata = "";
			try {
				HttpClient hc = null;
				// Only "spvpromotor" sends a request. For any other kind, the call on the unset
				// client throws, the catch swallows it, and the empty string is returned, which
				// onPostExecute reports as a lost connection.
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					hc = new HttpClient("https://api.example:9999/Apirs/myInfoTeamSales");
					hc.connectForMultipart(ctx);
					hc.addFormPart("email", rm.getEmail());
					hc.addFormPart("kode", rm.getKode());
					hc.addFormPart("typ", rm.getJabatan());
					hc.finishMultipart();
				}
				xdata = hc.getResponse().toString();
			} catch (Exception e) {
			}
			return xdata;
		}
		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread, so runOnUiThread executes this
			// immediately.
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
					// An empty reply covers both a thrown request and a blank server answer.
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						// "noteam" gets a role-specific toast: SPV and all other roles see
						// different messages.
						if (dataQ.equalsIgnoreCase("noteam")) {
							if(rm.getJabatan().equalsIgnoreCase("SPV")){
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							}else{ Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}
						} else {
							showSelectDialogPro(0, lookupKind, dataQ);
						}
					}
					// Runs on every outcome, so the label is re-enabled and the spinner hidden
					// even after a failure.
					tvSpvPro.setError(null);
					tvSpvPro.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated; returning true still lets the options menu show.
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		// PRO closes the activity at once. Other roles walk back one view level at a time, the
		// same way onBackPressed does.
		if (id == android.R.id.home) {
			if (rmx.getJabatan().toString().equalsIgnoreCase("PRO")) {
				totalSales.setVisibility(View.VISIBLE);
				finish();
			} else{
				// From the itemised view, goes back to the group list, rebuilt from datagroup2
				// when openSpvReport is set and from datagroup otherwise. The month picker is
				// re-enabled only in the datagroup case.
				if (lyDetail.getVisibility() == View.VISIBLE) {
					lyDetail.setVisibility(View.GONE);
					lyGroup.setVisibility(View.VISIBLE);
					lyFilter.setVisibility(View.GONE);
					totalSales.setText("");
					if (openSpvReport) {
						SalesInvestigationReportGroupAdapter adapter = new SalesInvestigationReportGroupAdapter(ctx,R.layout.item_sales_report_group, datagroup2);
						LVSalesGroup.setAdapter(adapter);
					}else {
						bolMonth = true;
						tvMonth.setAlpha(1f);
						SalesInvestigationReportGroupAdapter adapter = new SalesInvestigationReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					}
				} else {
					// From a nested group list, restores the top-level SPV headers, clears
					// openSpvReport and redraws datagroup. From the top-level group list,
					// finishes.
					if (openSpvReport) {
						totalSales.setText("");
						kolom1.setText("SPV");
						kolom2.setText("SPV /unit");
						kolom3.setText("PRO /unit");
						bolMonth = true;
						tvMonth.setAlpha(1f);
						openSpvReport=false;
						SalesInvestigationReportGroupAdapter adapter = new SalesInvestigationReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					}else {
						finish();
					}
				}
			}
		}
		return super.onOptionsItemSelected(menuItem);
	}
	@Override
	public void onBackPressed() {
		// Same level-by-level steps as the home button, except PRO hides totalSales before
		// finishing and the itemised branch clears the total only when openSpvReport is set.
		if (rmx.getJabatan().toString().equalsIgnoreCase("PRO")) {
			totalSales.setVisibility(View.GONE);
			finish();
		} else {
			if (lyDetail.getVisibility() == View.VISIBLE) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				lyFilter.setVisibility(View.GONE);
				if (openSpvReport) {
					totalSales.setText("");
					SalesInvestigationReportGroupAdapter adapter = new SalesInvestigationReportGroupAdapter(ctx,R.layout.item_sales_report_group, datagroup2);
					LVSalesGroup.setAdapter(adapter);
				}else {
					bolMonth = true;
					tvMonth.setAlpha(1f);
					SalesInvestigationReportGroupAdapter adapter = new SalesInvestigationReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
					LVSalesGroup.setAdapter(adapter);
				}
			} else {
				if (openSpvReport) {
					totalSales.setText("");
					kolom1.setText("SPV");
					kolom2.setText("SPV /unit");
					kolom3.setText("PRO /unit");
					bolMonth = true;
					tvMonth.setAlpha(1f);
					openSpvReport=false;
					SalesInvestigationReportGroupAdapter adapter = new SalesInvestigationReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
					LVSalesGroup.setAdapter(adapter);
				}else {
					finish();
				}
			}
		}
	}

	@Override
	protected int getLayoutResource() {
		// Layout handed to the base class; the ids that onCreate looks up must exist in it.
		return R.layout.activity_sales_investigasi_report;
	}


}

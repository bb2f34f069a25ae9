/*
 * Shows one store's sales report for a chosen month at two levels, a grouped summary list and a
 * detail list, each fetched from a remote service on a worker thread and drawn on the UI thread
 * through a Handler. bulan and tahun start at the current month, change only through the month
 * picker, and are sent with every fetch. onResume always shows the group level and reloads it.
 * listSales keeps its raw response in xmdata so the four status buttons can refilter it locally
 * without a new request. A detail row whose statusfinal is "0" can be deleted after a
 * confirmation, which then reloads the detail list. Back and home go from detail to group, from
 * the SPV group view to the normal one, and then close the activity.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.ralsadex.rsapps.adapter.SalesReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoFLRegisterReportGroupAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesTokoFLRegisterReportActivity extends BaseActivity {
	/**
	 * Group response that back navigation shows instead of datagroup while openSpvReport is true.
	 */
	public static String datagroup2 = "";
	private static int RESULT_OPEN_IMG1 = 377;
	/**
	 * data holds the last raw response of listSales or mulaiHapus, so each one overwrites the
	 * other's; "" marks a failed request. datagroup holds the group response, and back navigation
	 * reuses it without refetching.
	 */
	private String data = "",datagroup="";
	private Context ctx;
	
	private EditText edFilter;
	public static ListView LVSales;
	public static ListView LVSalesGroup;
	private LinearLayout laySales;
	private LinearLayout layviewimagescan;
	private ImageView viewimagescan;
	private File destination1;
	public static LinearLayout lyFilter;
	public static SalesReportArrayAdapter adapterSales;
	public static ArrayList<SalesModel> arrSales;
	public static ArrayList<SalesModel> arrSalesGroup;
	public static TextView tvMonth;
	private TextView buttonAllVerif;
	private TextView buttonNoStatus;
	private TextView buttonVerif;
	private TextView buttonNoverif;

	public static LinearLayout lyDetail;
	public static LinearLayout lyGroup;
	public static TextView totalSales;
	public static TextView kolom1;
	public static TextView kolom2;
	public static TextView kolom3;
	public static TextView kolom4;
	/**
	 * bulan is the month unpadded ("1" to "12"), bulans the zero-padded copy set by listSalesGroup
	 * and listSales, and tahun the four-digit year. xmdata is the last detail response, and xkode
	 * is sent as idcreated by listSales.
	 */
	public static String bulan,bulans,tahun,xmdata,xkode;
	
	private String[] arrBulan;
	/**
	 * Chooses between datagroup2 and datagroup when returning to the group level; onCreate resets
	 * it to false, and so does leaving the SPV view.
	 */
	public static boolean openSpvReport;

	/**
	 * The month picker opens only while this is true; being static, the flag is shared by every
	 * instance of the activity.
	 */
	public static boolean bolMonth = true;
	public static final String TAG = SalesActivity.class.getName();
	private String[] IdTipeArr, NmTipeArr,IdPropinsiArr, NmPropinsiArr;
	private String[] NmSpvPromotorArr;
	private String IdSpvPromotorPil=null;
	private String[] IdKotaArr, NmKotaArr;
	private String[] IdSpvPromotorArr;
	private ProgressBar proSpvPromotor;
	private TextView tvSpvPro;
	private String StrKota="";
	private String StrTipe="";
	private String StrPropinsi="";
	private String IdPropinsiPil="";
	private String IdTipePil="";
	private String IdKotaPil="";
	private String StrSpvPromotor="";
	private Dialog dialogToko;
	private ArrayList<TokoModel> arrToko;
	private RegisterModel rmx;
	private String lookupKind="";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		
		openSpvReport=false;
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		db.getRegisterItem();
		
		// Kept in rmx; the fetches below read the separate register-toko record instead.
		RegisterModel rm3 = db.getRegisterItem();
		rmx=rm3;

		Date now = new Date();
		final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
		final SimpleDateFormat sdf3 = new SimpleDateFormat("MM");
		// Both values come from the same Date, so year and month agree; in March, "MM" gives "03",
		// nn becomes 3 and bulan becomes "3".
		int noww=Integer.parseInt(sdf2.format(now));
		int nn=Integer.parseInt(sdf3.format(now));
		
		bulan=String.valueOf(nn);
		tahun=String.valueOf(noww);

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

		// nn is 1-based and arrBulan is 0-based, so March (3) reads arrBulan[2] = "Maret".
		tvMonth.setText(arrBulan[nn - 1] + " " + String.valueOf(noww));
		tvMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bolMonth==true) {
					DatePickerDialog pickerDialog = createDialogWithoutDateField();
					pickerDialog.show();
				}
			}
		});
		
		buttonAllVerif.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				// tahun+bulans joins two strings before parsing: "2016" and "09" give 201609,
				// which is below 201610 and shows the toast. bulans is already set here because
				// onResume calls listSalesGroup before any tap.
				int xp=Integer.parseInt(tahun+bulans);
				if(xp>=201610) {
					JsonObjectParse jso = new JsonObjectParse();
					// An empty status string is passed here, while the other three buttons pass
					// "0", "7" and "10". The total shows the size of the filtered list.
					ArrayList<JSONObject> arrSales2 = jso.retriveSalesArray(xmdata, "");
					totalSales.setText("Total\n\n" + String.valueOf(arrSales2.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales2,bulans,tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same flow as buttonAllVerif, and buttonNoverif and buttonVerif below follow it too; only
		// the status string given to retriveSalesArray differs.
		buttonNoStatus.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				int xp=Integer.parseInt(tahun+bulans);
				if(xp>=201610) {
					JsonObjectParse jso = new JsonObjectParse();
					ArrayList<JSONObject> arrSales2 = jso.retriveSalesArray(xmdata, "0");
					totalSales.setText("Total\n\n" + String.valueOf(arrSales2.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales2,bulans,tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
		buttonNoverif.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				int xp=Integer.parseInt(tahun+bulans);
				if(xp>=201610) {
					JsonObjectParse jso = new JsonObjectParse();
					ArrayList<JSONObject> arrSales2 = jso.retriveSalesArray(xmdata, "7");
					totalSales.setText("Total\n\n" + String.valueOf(arrSales2.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales2,bulans,tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
		buttonVerif.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				int xp=Integer.parseInt(tahun+bulans);
				if(xp>=201610) {
					JsonObjectParse jso = new JsonObjectParse();
					ArrayList<JSONObject> arrSales2 = jso.retriveSalesArray(xmdata, "10");
					totalSales.setText("Total\n\n" + String.valueOf(arrSales2.size()));
					totalSales.setVisibility(View.VISIBLE);
					adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales2,bulans,tahun);
					if (adapterSales != null) {
						LVSales.setAdapter(adapterSales);
					}
				}else {
					Toast.makeText(ctx, "Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		edFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters whichever adapterSales was set last, either by listSales or by one of
				// the status buttons.
				adapterSales.getFilter().filter(s);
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
				// The adapter is read back from the list, so the row comes from the list currently
				// shown, including a filtered one.
				SalesReportArrayAdapter xadapter = (SalesReportArrayAdapter) parent.getAdapter();
				JSONObject sm = xadapter.getItem(position);
				
				try {
					String sstatusfinal=sm.getString("statusfinal");
					// Only a row with statusfinal "0" offers the delete menu; any other value just
					// shows the refusal toast.
					if(sstatusfinal.equalsIgnoreCase("0")) {
						final String id2 = sm.getString("id");
						final String xtglcreated = sm.getString("tglcreated");
						final String[] cmd = getResources().getStringArray(R.array.array_hapus_penjualan);
						final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx);
						builder.setTitle(R.string.select).setItems(R.array.array_hapus_penjualan, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The chosen item is matched by its text in array_hapus_penjualan,
								// so the string must equal "Hapus / Batal" for the delete to
								// start.
								if (cmd[which].equalsIgnoreCase("Hapus / Batal")) {
									hapusScanDialog(id2, xtglcreated);
								}
							}
						});
						builder.create().show();
					}else {
						Toast.makeText(ctx, "Anda Tidak Boleh Menghapus Yang Sudah Di Audit (Jika Sudah Di Audit Maka Pelaporannya Telepon Langsung Ke Audit)", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// A row that lacks statusfinal, id or tglcreated ends here, and no dialog or
					// toast appears.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Confirmation dialog with no title. Yes starts mulaiHapus and then dismisses; No only
	 * dismisses. The xkode parameter shadows the static field of the same name.
	 */
	private void hapusScanDialog(final String xkode, final String xtglcreated) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);

		//set pop up information
		TextView tvMessage = (TextView) dialog.findViewById(R.id.textInfo);
		tvMessage.setText("Apakah anda yakin ingin hapus hasil laporan ini ? (Gunakan Fitur Ini Hanya Untuk Membatalkan Penjualan atau Karena Salah Input)");

		//button ok execute
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mulaiHapus(xkode,xtglcreated);
				dialog.dismiss();
			}
		});

		//button cancel
		TextView buttonNo = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonNo.setText(R.string.tidak);
		buttonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	public void mulaiHapus(final String xkode, final String xtglcreated) {
		DatabaseHandler db = new DatabaseHandler(ctx);
		// Read on the UI thread before the worker starts; its code is sent as idcreated.
		final RegisterTokoModel rm = db.getRegisterTokoItem();
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Delete Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The Handler is bound to the thread that calls this method, so rn, which touches the
		// views, runs there and not on the worker.
		final Handler handler = new Handler();
		final Runnable rn = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				
				// Three outcomes: "" after an exception gives http_failed, "NOTOK" means the
				// server refused, and any other reply counts as success.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					if (data.equalsIgnoreCase("NOTOK")) {
						Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(ctx, "Hapus / Batal Penjualan Berhasil", Toast.LENGTH_SHORT).show();
						// The reload overwrites data with the new detail response.
						listSales();
					}
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/deleteSalesToko");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("tglcreated", xtglcreated);
					httpClient.addFormPart("idcreated", rm.getKode());
					httpClient.addFormPart("id", xkode);
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					// Any exception, from connecting through reading the reply, becomes "", which
					// rn reports as http_failed.
					data = "";
				}
				// Posted after data is written, so rn always reads the result of this request.
				handler.post(rn);
			}
		}).start();
	}
	
	private DatePickerDialog createDialogWithoutDateField() {
		// bulan is 1-based and DatePicker months are 0-based, so "12" opens at index 11; the day
		// is fixed at 1 because only month and year matter.
		DatePickerDialog dpd = new DatePickerDialog(ctx , myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
		// Reflection finds the dialog's private mDatePicker and hides its mDaySpinner. If either
		// field is missing or access fails, the exception is swallowed and the dialog is returned
		// unchanged, day field and all.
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

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			int xp=year*100+(month+1);
			// year*100+(month+1) packs the picked month into one comparable number; December 2016
			// gives 2016*100+12 = 201612, and anything lower is refused. bulan and tahun are
			// stored only for an accepted pick, so a refused one leaves the month as it was.
			if(xp<201612) {
				Toast.makeText(ctx, "Fasilitas Ini Hanya Ada Di Bulan Desember 2016", Toast.LENGTH_SHORT).show();
			}else {
				// month is 0-based, so picking January gives month 0, bulan "1", and arrBulan[0]
				// "Januari".
				bulan=String.valueOf(month+1);
				tahun=String.valueOf(year);
				tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));
				// A new month always returns to the group level and refetches it, whatever level
				// was showing.
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			}
		}
	};
	
	/**
	 * Logcat cuts long entries, so msg is logged in 2000-character chunks. At length 4500, i runs
	 * from 0 to 2, giving chunks 0 to 2000, 2000 to 4000 and 4000 to 4500. At exactly 4000, the
	 * last chunk is empty.
	 */
	public static void d(String tag, String msg) {
		final int maxLogSize = 2000;
		for (int i = 0; i <= msg.length() / maxLogSize; i++) {
			final int start = i * maxLogSize;
			int end = (i + 1) * maxLogSize;
			end = end > msg.length() ? msg.length() : end;
			Log.d(tag, msg.substring(start, end));
		}
	}
	
	public void listSalesGroup() {
		// Pads the month to two digits, so "9" becomes "09". Both the bulan form field and the
		// tahun+bulans check in the buttons rely on six digits.
		if(bulan.length()==1) {
			bulans="0"+bulan;
		}else {
			bulans=bulan;
		}
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		// Its code is sent as kodetoko, so the group list covers this store only.
		final RegisterTokoModel rm = db.getRegisterTokoItem();
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable rn = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				
				// "" marks a failed request; "nodata" clears the list and shows a total of 0.
				if (datagroup.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					if (datagroup.equalsIgnoreCase("nodata")) {
						Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
						LVSalesGroup.setAdapter(null);
						totalSales.setText("Total\n\n" + "0");
					}else {
						// The raw response string goes to the adapter as is; datagroup keeps it
						// for back navigation.
						SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					}
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoFLRegisterReportGroup");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("bulan", bulans);
					httpClient.addFormPart("tahun", tahun);
					httpClient.addFormPart("kodetoko", rm.getKode());
					httpClient.finishMultipart();
					// Written on the worker thread and read in rn only after handler.post, so the
					// UI sees the finished value.
					datagroup = httpClient.getResponse().toString();
				} catch (Exception e) {
					datagroup = "";
				}
				handler.post(rn);
			}
		}).start();
	}
	
	public void listSales() {
		if(bulan.length()==1) {
			bulans="0"+bulan;
		}else {
			bulans=bulan;
		}
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterTokoModel rm = db.getRegisterTokoItem();
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable rn = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					if (data.equalsIgnoreCase("nodata")) {
						Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
						LVSales.setAdapter(null);
						totalSales.setText("Total\n\n" + "0");
					}else {
						JsonObjectParse jso = new JsonObjectParse();
						// Kept so the status buttons can refilter this response without another
						// request.
						xmdata = data;
						// The total uses the size of retriveSales, while the list shows
						// retriveSalesArray with an empty status; after a status button, the total
						// is the filtered size instead.
						arrSales = JsonObjectParse.retriveSales(data);
						ArrayList<JSONObject> arrSales2 = jso.retriveSalesArray(data, "");
						totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
						adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales2,bulans,tahun);
						if (adapterSales != null) {
							LVSales.setAdapter(adapterSales);
						}
					}
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoFLRegisterReportDetail");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("bulan", bulans);
					httpClient.addFormPart("tahun", tahun);
					// Also sends the store code and area, so the detail is narrowed to this store,
					// its area and the xkode value.
					httpClient.addFormPart("idcreated", xkode);
					httpClient.addFormPart("kodetoko", rm.getKode());
					httpClient.addFormPart("area", rm.getArea());
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(rn);
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume resets the view: group level, "Semua Tim", an enabled month label, group
		// column headers and a fresh group fetch.
		IdSpvPromotorPil="Semua Tim";
		tvSpvPro.setText("Semua Tim");
		lyDetail.setVisibility(View.GONE);
		lyGroup.setVisibility(View.VISIBLE);
		lyFilter.setVisibility(View.GONE);
		
		bolMonth = true;
		tvMonth.setAlpha(1);
		kolom1.setText("Toko");
		kolom2.setText("Nama Sales");
		kolom3.setText("Total Unit");
		kolom4.setText("Poin");
		// Runs on every resume, including a return from another screen, so the group list is
		// always refetched.
		listSalesGroup();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		// Returning true without inflating a menu keeps the action bar without items; only the
		// home button is handled below.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Back steps one level at a time. From detail it returns to group, rebuilt from
				// datagroup2 or datagroup without a new request. From the SPV group view it
				// restores the normal one. Otherwise it closes the activity.
				if(lyDetail.getVisibility()==View.VISIBLE) {
					lyDetail.setVisibility(View.GONE);
					lyGroup.setVisibility(View.VISIBLE);
					lyFilter.setVisibility(View.GONE);
					totalSales.setText("");
					
					if(openSpvReport) {
						SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup2);
						LVSalesGroup.setAdapter(adapter);
					}else {
						bolMonth = true;
						tvMonth.setAlpha(1);
						
						SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					}
				}else {
					if(openSpvReport) {
						totalSales.setText("");
						kolom1.setText("SPV");
						kolom2.setText("Sales SPV");
						kolom3.setText("Sales PRO");
						
						bolMonth = true;
						tvMonth.setAlpha(1);
						// Cleared here so the next back press from this level finishes the
						// activity.
						openSpvReport=false;
						
						SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup);
						LVSalesGroup.setAdapter(adapter);
					} else {
						finish();
					}
				}
				break;
			default:
				break;
		}
		// Called after the handling above for every item, including after finish().
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// Same steps as the home branch in onOptionsItemSelected, except that from detail,
		// totalSales is cleared here only in the SPV case.
		if(lyDetail.getVisibility()==View.VISIBLE) {
			lyDetail.setVisibility(View.GONE);
			lyGroup.setVisibility(View.VISIBLE);
			lyFilter.setVisibility(View.GONE);
			if(openSpvReport) {
				totalSales.setText("");
				SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup2);
				LVSalesGroup.setAdapter(adapter);
			}else {
				bolMonth = true;
				tvMonth.setAlpha(1);
				SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup);
				LVSalesGroup.setAdapter(adapter);
			}
		}else {
			if(openSpvReport) {
				totalSales.setText("");
				kolom1.setText("SPV");
				kolom2.setText("Sales SPV");
				kolom3.setText("Sales PRO");
				
				bolMonth = true;
				tvMonth.setAlpha(1);
				openSpvReport=false;
				
				SalesTokoFLRegisterReportGroupAdapter adapter = new SalesTokoFLRegisterReportGroupAdapter(ctx, R.layout.item_salesfl_register_activity_report_group, datagroup);
				LVSalesGroup.setAdapter(adapter);
			}else {
				finish();
			}
		}
	}
	
	@Override
	protected int getLayoutResource() {
		// No setContentView appears in this class; this method supplies the layout resource.
		return R.layout.activity_sales_tokofl_report;
	}

}

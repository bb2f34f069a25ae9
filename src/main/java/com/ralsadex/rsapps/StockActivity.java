/*
 * Lets a user send a stock count for a store and see that store's stock report in a list. Each
 * network call runs on a new thread that writes the shared data field, then posts a runnable to a
 * Handler made on the main thread; that runnable closes a progress dialog and acts on data. The
 * role in the local registration record picks the first step. "PRO" users get today's store from
 * the local schedule, downloading the schedule first when today has no entry. Other users load the
 * report at once and may open the store picker by tapping the store field. The chosen store sets
 * edEvent and idPilToko, which the report and save requests both send.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.StockAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockActivity extends BaseActivity {
	
	public static final String TAG = "com.ralsadex.rsapps.StockActivity";
	/**
	 * Shared response buffer for every request in this class. Each worker thread writes the body
	 * here, or "" on any exception, and its posted runnable reads it on the main thread. A later
	 * request can replace it before an earlier runnable reads it.
	 */
	private String data = "";
	/** The stock report response currently shown in LVStock, read by the row click. */
	private String dataStock = "";
	private Button btSave, btJadwal;
	private TextView edEvent, tvTipe;
	private EditText edTotal;
	private Context ctx;
	/**
	 * Cached JSON of the city list for the chosen province. The province pick empties it, so the
	 * next city tap reads the list again from the database.
	 */
	private String StrKota = "";
	/**
	 * Cached JSON of the province list, read once from the database and reused. An empty result
	 * list resets it to "", so the next tap reads again.
	 */
	private String StrPropinsi = "";
	/**
	 * Id of the chosen province. It is used to read that province's cities and is sent with the
	 * city-based store request.
	 */
	private String IdPropinsiPil = "";
	/**
	 * Id of the chosen city, sent with the store request. Picking a new province clears it, so an
	 * id from the old province is never sent.
	 */
	private String IdKotaPil = "";
	/**
	 * JSON of the type list. The exact text {"result": []} from the database means the local table
	 * is empty, and the type tap then downloads it.
	 */
	private String StrTipe = "";
	private ListView LVtoko;
	private Dialog dialogToko;
	/**
	 * Store list from the latest store response. Both store loaders replace it.
	 */
	private ArrayList<TokoModel> arrToko;
	/**
	 * Stays null until a store response parses into a list, which is why the filter watcher checks
	 * it before filtering.
	 */
	private TokoAdapter adapterToko;
	/**
	 * Name and id arrays for the province and city dialogs, rebuilt on each dialog build. Index i
	 * of a name array matches index i of its id array, and the item click relies on that.
	 */
	private String[] NmPropinsiArr, IdPropinsiArr, NmKotaArr, IdKotaArr;
	private String[] NmTipeArr, IdTipeArr;
	private String[] NmSpvPromotorArr, IdSpvPromotorArr;
	private ListView LVStock;
	/**
	 * Code of the chosen store, "" until one comes from the schedule or the picker. It is sent as
	 * kodetoko in both the report and save requests.
	 */
	private String idPilToko = "";
	private String IdSpvPromotorPil = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		// All views are bound before any listener is set or any request starts, because the posted
		// runnables write to these views.
		btSave = (Button) findViewById(R.id.buttonsave);
		tvTipe = (TextView) findViewById(R.id.ViewTextTipe);
		edTotal = (EditText) findViewById(R.id.editTextTotal);
		btJadwal = (Button) findViewById(R.id.buttonJadwal);
		edEvent = (TextView) findViewById(R.id.editEvent);
		LVStock = (ListView) findViewById(R.id.listViewStock);
		
		// Clicking a report row copies that row's tipe and total into the form fields.
		LVStock.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Re-parses the stock report shown in the list, and the row position indexes
					// into its "result" array. Any JSON error leaves the type and total fields as
					// they were.
					JSONObject jsonObject = new JSONObject(dataStock);
					JSONArray arr = new JSONArray(jsonObject.getString("result"));
					tvTipe.setText(arr.getJSONObject(position).getString("tipe"));
					edTotal.setText(arr.getJSONObject(position).getString("total"));
				} catch (JSONException e) {
					return;
				}
			}
		});
		
		btJadwal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the schedule screen over this one without passing any data.
				Intent i = new Intent(getApplicationContext(),JadwalMyActivity.class);
				startActivity(i);
			}
		});
		
		// The registration record is read once here. Its code, name, role and area feed every
		// request and role check below.
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		
		/* Dialog Toko */
		edEvent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-PRO users can change the store. PRO users keep the store taken from
				// today's schedule. The record is read again before the picker opens.
				if(!rm.getJabatan().equalsIgnoreCase("PRO") ) {
					RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
					TokoDialog(rm.getArea());
				}
			}
		});
		
		/* Dialog TIPE PROMOTER */
		tvTipe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler dh = new DatabaseHandler(ctx);
				StrTipe = dh.getTipe();
				// An exact text match that has a space after the colon. Any other text, including
				// "", is treated as a usable list and shown directly.
				if(StrTipe.equalsIgnoreCase("{\"result\": []}")) {
					final ProgressDialog progressDialog = new ProgressDialog(ctx);
					progressDialog.setMessage("Sync Data TAC / TIPE...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
					progressDialog.setCancelable(false);
					progressDialog.show();
					// The Handler is created on the main thread, so handlerRunnable runs there and
					// may safely touch views and show toasts.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						public void run() {
							DatabaseHandler dh = new DatabaseHandler(ctx);
							
							if(data.equalsIgnoreCase("")) {
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							} else if(data.equalsIgnoreCase("{\"result\":[]}")){
								Toast.makeText(ctx, "Tidak Ada Pembaharuan TAC / TIPE", Toast.LENGTH_SHORT).show();
							} else {
								// The table is truncated before parsing so it holds only the new
								// reply. setTac then fills it, and the list is read back from the
								// database so the dialog shows what was stored.
								dh.truncateTAC();
								JsonObjectParse json = new JsonObjectParse();
								DatabaseHandler db = new DatabaseHandler(ctx);
								TacModel TM;
								TM = new TacModel();
								json.setTac(data, TM, db);
								Toast.makeText(ctx, "Pembaharuan TAC / TIPE Selesai", Toast.LENGTH_SHORT).show();
								StrTipe = dh.getTipe();
								
								showSelectDialogPro(0,"tipe",StrTipe);
							}
							// Dismissed on every path, after the type dialog has been opened on
							// success.
							progressDialog.dismiss();
						}
					};
					new Thread(new Runnable() {
						public void run() {
							// a potentially time consuming task
							try {
								HttpClient h = new HttpClient("https://rsapps.example:9999/Apirs/getTac");
								h.connectForMultipart(ctx);
								h.addFormPart("kodeuser", rm.getKode());
								h.finishMultipart();
								data = h.getResponse().toString();
							} catch (Exception ex) {
								data = "";
							}
							handler.post(handlerRunnable);
						}
					}).start();
				} else {
					// The local type list is already present, so no network call is made.
					showSelectDialogPro(0,"tipe",StrTipe);
				}
			}
		});
		
		/* SAVE DATA */
		btSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// check form
				if(tvTipe.getText().toString().equalsIgnoreCase("Pilih Tipe")) {
					Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_LONG).show();
					return;
				}
				
				// The empty test must come first so parseInt never sees "". A value like "00"
				// passes both string tests and is caught by the parse. Non-numeric or overflowing
				// text such as "99999999999" is rejected as well.
				if(edTotal.getText().toString().equalsIgnoreCase("") || edTotal.getText().toString().equalsIgnoreCase("0") || isZeroOrInvalid(edTotal.getText().toString())) {
					Toast.makeText(ctx, "Lengkapi Informasi Total", Toast.LENGTH_LONG).show();
					return;
				}
				
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage("Proses Laporan Stock...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				final Handler handler = new Handler();
				// Only the exact replies OK and NOTOK get a message. Any other non-empty reply
				// just closes the progress dialog and leaves the form as it was.
				final Runnable handlerRunnable = new Runnable() {
						public void run() {
						// Dismissed first, so the progress dialog closes on every outcome,
						// including an unrecognised reply.
						progressDialog.dismiss();
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
						} else if (data.equalsIgnoreCase("NOTOK")) {
							Toast.makeText(ctx, "Gagal Kirim Data Ulangi Kembali",
									Toast.LENGTH_SHORT).show();
						} else if (data.equalsIgnoreCase("OK")) {
							// Resets the form to its placeholder state, then reloads the report so
							// the new entry appears in LVStock.
							tvTipe.setText("Pilih Tipe");
							edTotal.setText("");
							Toast.makeText(ctx, "Success Kirim Data",
									Toast.LENGTH_SHORT).show();
							listStock();
						}
					}
				};
				// The form values are read from the views inside the worker thread, after the
				// click handler has returned.
				new Thread(new Runnable() {
					public void run() {
						// a potentially time consuming task
						try {
							HttpClient h = new HttpClient("https://rsapps.example:9999/Apirs/addStock");
							h.connectForMultipart(ctx);
							h.addFormPart("kodeuser", rm.getKode());
							h.addFormPart("namauser", rm.getNama());
							h.addFormPart("kodetoko", idPilToko);
							h.addFormPart("namatoko", edEvent.getText().toString());
							h.addFormPart("tipe", tvTipe.getText().toString());
							h.addFormPart("total", edTotal.getText().toString());
							h.finishMultipart();
							data = h.getResponse().toString();
						} catch (Exception ex) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
				}).start();
			}
		});
		/* SAVE DATA */
		
		if (rm.getJabatan().equalsIgnoreCase("PRO")) {
			gostock();
		} else {
			listStock();
		}

	}
	
	/**
	 * Fetches the stock report for the user code and idPilToko, and shows it in LVStock through
	 * StockAdapter.
	 */
	private void listStock() {
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Laporan Stock...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
				public void run() {
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else if (data.equalsIgnoreCase("nodata")) {
					Toast.makeText(ctx, "Belum Ada Laporan Stock",
							Toast.LENGTH_SHORT).show();
					LVStock.setAdapter(null);
				} else {
					// The reply is kept so that row clicks parse the same JSON the adapter was
					// built from.
					dataStock = data;
					StockAdapter adapter = new StockAdapter(ctx,R.layout.item_stock,data);
					LVStock.setAdapter(adapter);
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				// a potentially time consuming task
				try {
					
					// The record is read again inside the worker thread, so this method needs no
					// captured record from onCreate.
					final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
					
					HttpClient h = new HttpClient("https://rsapps.example:9999/Apirs/reportStock");
					h.connectForMultipart(ctx);
					h.addFormPart("kodeuser", rm.getKode());
					h.addFormPart("kodetoko", idPilToko);
					h.finishMultipart();
					data = h.getResponse().toString();
				} catch (Exception ex) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();
	}
	
	/**
	 * Builds the type picker from a JSON object whose "result" array holds objects with
	 * "type_name". On a JSON error the stack trace is printed and the dialog still opens with the
	 * arrays as far as they were filled.
	 */
	private void showSelectDialogPro(final int indexType , final String typeItem, final String jsonArr){
	    ArrayList<String> nama = new ArrayList<String>();
	    try {
			JSONObject json = new JSONObject(jsonArr);
			JSONArray jArray = json.optJSONArray("result");
			if(typeItem.equalsIgnoreCase("tipe")) {
				NmTipeArr = new String[jArray.length()];
				IdTipeArr = new String[jArray.length()];
			}
			
			/* NO DATA DROP LIST */
			if(jArray.length() == 0){
				if(typeItem.equalsIgnoreCase("tipe")) {StrTipe = "";}
			} else {
				// StrTipe keeps the JSON last shown, or "" when its list was empty.
				if(typeItem.equalsIgnoreCase("tipe")) {StrTipe = jsonArr;}
				for (int i = 0; i < jArray.length(); i++)  { 
			    	 JSONObject jobject = jArray.getJSONObject(i); 
			    	 if(typeItem.equalsIgnoreCase("tipe")) {
			    		 NmTipeArr[i] = jobject.getString("type_name");
			    		 // The id array gets the same "type_name" as the name array, so the value
			    		 // written to tvTipe, and later sent as tipe, is the displayed name
			    		 // itself.
			    		 IdTipeArr[i] = jobject.getString("type_name");
			    	 }
			      nama.add(jobject.getString("type_name"));
			    }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	    if(typeItem.equalsIgnoreCase("tipe")) {
	    builder.setTitle(R.string.select)
		           .setItems(NmTipeArr, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		    			   	// The 'which' argument contains the index position
		    	            // of the selected item
		    	        	tvTipe.setText(IdTipeArr[which]);
		           }
		    });
	    }
	    AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Resolves today's store for the user. For roles SPV or ASM it opens the store picker.
	 * Otherwise it looks up today's entry in the local schedule and, when one is found, loads the
	 * report.
	 */
	private void gostock() {
		
		final DatabaseHandler dh = new DatabaseHandler(ctx);
		
		RegisterModel rm = dh.getRegisterItem();
		
		if( rm.getJabatan().equalsIgnoreCase("SPV") ||
			rm.getJabatan().equalsIgnoreCase("ASM")) {
			TokoDialog(rm.getArea());
		} else {
			Date date = new Date();
			// The formatters use the device's default time zone. For the fifth day of the third
			// month they give "05" and "03", plus a four-digit year. "dd" already pads to two
			// digits, so the length check never changes the value.
			SimpleDateFormat sdfday = new SimpleDateFormat("dd");
			SimpleDateFormat sdfmonth = new SimpleDateFormat("MM");
			SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy");
			String nowDay = sdfday.format(date);
			if (nowDay.length() < 2) {
				nowDay = "0" + nowDay;
			}
			String nowMonth = sdfmonth.format(date);
			String nowYear = sdfyear.format(date);
			String jadwal = dh
					.getJadwal(nowDay, nowMonth, nowYear);

			// "" means the schedule has no entry for today, so it is downloaded and checked again
			// in goStock2.
			if (jadwal.equalsIgnoreCase("")) {
				/* GO DOWNLOAD JADWAL BERDASARKAN KODE USER DARI REGISTER */
				downloadJadwal(rm.getKode());
			} else {
				// The entry is "name;code". For example "Toko A;T01" puts "Toko A" in edEvent and
				// "T01" in idPilToko. An entry without ';' makes split[1] throw.
				String[] split = jadwal.split(";");
				edEvent.setText(split[0]);
				idPilToko = split[1];
				listStock();
			}
		}
	}
	
	/**
	 * Downloads the user's schedule, replaces the local schedule table with it, then checks
	 * today's entry through goStock2 on every outcome. A failed request and an empty reply both
	 * skip the write, so the stored schedule stays as it was.
	 */
	private void downloadJadwal(final String kode) {
		final ProgressDialog progressDialog = new ProgressDialog(
				ctx);
		progressDialog.setMessage("Sync Data Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					DatabaseHandler dh = new DatabaseHandler(ctx);
					goStock2(dh);
				} else if (data.equalsIgnoreCase("{\"result\":[]}")) {
					progressDialog.dismiss();
					DatabaseHandler dh = new DatabaseHandler(ctx);
					goStock2(dh);
				} else {
					JsonObjectParse json = new JsonObjectParse();
					DatabaseHandler db = new DatabaseHandler(ctx);
					// The table is truncated only when there is new data, just before setJadwal
					// refills it.
					db.truncateJadwal();
					JadwalListModel regM = new JadwalListModel();
					json.setJadwal(data, regM, db);
					Toast.makeText(ctx, "Pembaharuan Selesai",
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					goStock2(db);
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				// a potentially time consuming task
				try {
					HttpClient h = new HttpClient("https://rsapps.example:9999/Apirs/getJadwallogin");
					h.connectForMultipart(ctx);
					h.addFormPart("kodeuser", kode);
					h.finishMultipart();
					data = h.getResponse().toString();
				} catch (Exception ex) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();
	}
	
	/**
	 * Same lookup as the schedule branch of gostock, but it does not load the report afterwards.
	 * When today has no entry it shows the warning.
	 */
	public void goStock2(DatabaseHandler dh) {
		
		Date date = new Date();
		SimpleDateFormat sdfday = new SimpleDateFormat("dd");
		SimpleDateFormat sdfmonth = new SimpleDateFormat("MM");
		SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy");
		String nowDay = sdfday.format(date);
		if (nowDay.length() < 2) {
			nowDay = "0" + nowDay;
		}
		String nowMonth = sdfmonth.format(date);
		String nowYear = sdfyear.format(date);
		String jadwal = dh	.getJadwal(nowDay, nowMonth, nowYear);

		if (jadwal.equalsIgnoreCase("")) {
			// No schedule entry for today, even after a download attempt, so the warning is shown.
			warn();
		} else {
			String[] split = jadwal.split(";");
			edEvent.setText(split[0]);
			idPilToko = split[1];
		}
	}
	
	/**
	 * Builds a warning that names the app's versionName. The word "Version" stands in when the
	 * package lookup fails. The OK button dismisses the dialog and finishes the activity.
	 */
	private void warn() {
		String versionName = "Version";
		PackageManager manager = this.getPackageManager();
		try {
			int code = manager.getPackageInfo(getPackageName(), 0).versionCode;
			versionName = String.valueOf(manager.getPackageInfo(
					getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {}
		
		AlertDialog alertDialog = new AlertDialog.Builder(StockActivity.this).create();
		alertDialog.setTitle("Peringatan");
		alertDialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Silahkan Hubungi SPV atau ASM Kalian (Ver "+ versionName + ")");
		alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		alertDialog.show();
	}
	
	/**
	 * Opens a store picker that cannot be cancelled and loads the stores for the given area at
	 * once. The user can filter the list by text, or narrow it by choosing a province and then a
	 * city. Choosing a store sets edEvent and idPilToko, closes the dialog and reloads the report.
	 * btYes closes it without a choice.
	 */
	public void TokoDialog(final String area){
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		// requestFeature has to run before setContentView, or the window throws.
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutParams lp = new WindowManager.LayoutParams();
	    Window window = dialogToko.getWindow();
	    lp.copyFrom(window.getAttributes());
	    // The dialog takes 90 percent of the display each way. A 1080 by 1920 display gives 972 by
	    // 1728, with the fractions cut off by the int cast.
	    lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.90);
	    lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.90);
	    window.setAttributes(lp);
	    
	    /* CONTENT DETAIL */
	    final TextView tvArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
	    final TextView tvPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
	    final TextView tvKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
	    // This is the dialog's own list. It is passed to every loader so the results land here and
	    // not in LVStock.
	    final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
	    final TextView btYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
	    
	    tvArea.setText(area);
	    
	    // The first list is by area. Choosing a city later replaces it with a list by province and
	    // city.
	    listTokoFromDatabaseServer(LVtoko,tvArea.getText().toString());
	    
	    EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);
		edFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Abstract Method of TextWatcher Interface.
				// the list may not be loaded yet (e.g. request failed)
				if (adapterToko != null) {
					adapterToko.getFilter().filter(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Abstract Method of TextWatcher Interface.
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	    
	    btYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});
	    
	    tvPropinsi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v2) {
				
				// The province list comes from the area in the registration record, not from
				// tvArea, and is cached in StrPropinsi after the first read.
				if(StrPropinsi.equalsIgnoreCase("")) {
					DatabaseHandler dh = new DatabaseHandler(ctx);
					RegisterModel rm = dh.getRegisterItem();
					StrPropinsi  = dh.getProvinsi(rm.getArea());
					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				} else {
					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				}
			}
	    });
	    
	    tvKota.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v2) {
				
				// The placeholder text means no province has been picked in this dialog, so cities
				// cannot be listed yet.
				if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")) {
					Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Cities are cached per province. Picking a province empties StrKota, so a new
				// province forces a fresh database read.
				if(StrKota.equalsIgnoreCase("")) {
					final DatabaseHandler dh = new DatabaseHandler(ctx);
					StrKota  = dh.getKota(IdPropinsiPil);
					showSelectDialogProToko(0,"kota", StrKota,tvPropinsi,tvKota,LVtoko);
				} else {
					showSelectDialogProToko(0,"kota", StrKota,tvPropinsi,tvKota,LVtoko);
				}
			}
	    });
		
		LVtoko.setOnItemClickListener(new OnItemClickListener() {
	        @SuppressWarnings("unchecked")
			@Override
	        public void onItemClick(AdapterView<?> lv, View v, int pos, long ts) {
	            // The store is taken from the list's current adapter at the clicked position.
	            TokoModel o = ((TokoAdapter) lv.getAdapter()).getItem(pos);
	            
	            edEvent.setText(o.getNama());
	            idPilToko = o.getKode();
	            dialogToko.dismiss();
	            
	            // Reloads the report for the newly chosen store once the dialog is gone.
	            listStock();
	            
	          }
		});
		dialogToko.show();
	}
	
	/**
	 * Shared builder for the province and city pickers. It parses the "result" array of "nama" and
	 * "id" objects, fills the arrays for typeItem, caches non-empty JSON, and shows a dialog.
	 * Picking a province resets the city choice, and picking a city reloads the dialog's store
	 * list.
	 */
	private void showSelectDialogProToko(final int indexType , final String typeItem, final String jsonArr, final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko){
	    ArrayList<String> nama = new ArrayList<String>();
	    try {
			JSONObject json = new JSONObject(jsonArr);
			JSONArray jArray = json.optJSONArray("result");
			if(typeItem.equalsIgnoreCase("propinsi")) {
				NmPropinsiArr = new String[jArray.length()];
				IdPropinsiArr = new String[jArray.length()];
			}
			
			if(typeItem.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[jArray.length()];
				IdKotaArr = new String[jArray.length()];
			}
			
			/* NO DATA DROP LIST */
			if(jArray.length() == 0){
				if(typeItem.equalsIgnoreCase("propinsi")) {StrPropinsi = "";}
				if(typeItem.equalsIgnoreCase("kota")) {StrKota = "";}
			} else {
				if(typeItem.equalsIgnoreCase("propinsi")) {StrPropinsi = jsonArr;}
				if(typeItem.equalsIgnoreCase("kota")) {StrKota = jsonArr;}
				for (int i = 0; i < jArray.length(); i++)  { 
			    	 JSONObject jobject = jArray.getJSONObject(i); 
			    	 if(typeItem.equalsIgnoreCase("propinsi")) {
			    		NmPropinsiArr[i] = jobject.getString("nama");
			    		IdPropinsiArr[i] = jobject.getString("id");
			    	 }
			    	 if(typeItem.equalsIgnoreCase("kota")) {
			    		 NmKotaArr[i] = jobject.getString("nama");
			    		 IdKotaArr[i] = jobject.getString("id");
			    	 }
			    	 
			      nama.add(jobject.getString("nama"));
			    }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	    if(typeItem.equalsIgnoreCase("propinsi")) {
	    builder.setTitle(R.string.select)
		           .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		    			   	// The 'which' argument contains the index position
		    	            // of the selected item
		    	        	tvPropinsi.setText(NmPropinsiArr[which]);
		    	        	IdPropinsiPil = IdPropinsiArr[which];
		    	        	// Resets the city state so the next city tap reads the cities of the
		    	        	// new province.
		    	        	tvKota.setText("Pilih"); 
		            		IdKotaPil = "";
		            		StrKota = "";
		           }
		    });
	    }
	    if(typeItem.equalsIgnoreCase("kota")) {
		    builder.setTitle(R.string.select)
			           .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int which) {
			    			   	// The 'which' argument contains the index position
			    	            // of the selected item
			            		tvKota.setText(NmKotaArr[which]); 
			            		IdKotaPil = IdKotaArr[which];
			            		/* GO PROCESS LIST BASE ON NEW SELECT KOTA */
			            		listTokoFromDatabaseServerRsm(LVtoko,"");
			           }
			    });
	    }
	    AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Requests stores by the chosen city and province ids with jenistoko "all". On success it
	 * replaces arrToko and adapterToko and sets them on the dialog's list. A null parse result
	 * leaves the previous adapter in place.
	 */
	private void listTokoFromDatabaseServerRsm(final ListView LVtoko, final String strnm) {
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
				public void run() {
					progressDialog.dismiss();
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
						} else {
							JsonObjectParse json = new JsonObjectParse();
							arrToko = json.retriveTokoList(data);
							if (arrToko != null) {
								adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
								if (adapterToko != null) {
									LVtoko.setAdapter(adapterToko);
								}
							}
						}
					}
				};
				new Thread(new Runnable() {
					public void run() {
						try {
							HttpClient h = new HttpClient("https://rsapps.example:9999/Apirs/getTokoList");
							h.connectForMultipart(ctx);
							h.addFormPart("kota", IdKotaPil);
							h.addFormPart("provinsi", IdPropinsiPil);
							h.addFormPart("jenistoko", "all");
							h.finishMultipart();
							data = h.getResponse().toString();
						} catch (Exception ex) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
			}).start();
	}
	
	/**
	 * Same flow as the city loader, but the query is by area name. Both loaders write arrToko and
	 * adapterToko, so the text filter works on whichever list loaded last.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea) {
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
				public void run() {
					progressDialog.dismiss();
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
						} else {
							JsonObjectParse json = new JsonObjectParse();
							arrToko = json.retriveTokoList(data);
							if (arrToko != null) {
								adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
								if (adapterToko != null) {
									LVtoko.setAdapter(adapterToko);
								}
							}
						}
					}
				};
				new Thread(new Runnable() {
					public void run() {
						try {
							HttpClient h = new HttpClient("https://rsapps.example:9999/Apirs/getTokoListNew");
							h.connectForMultipart(ctx);
							h.addFormPart("area", tvArea);
							h.addFormPart("jenistoko", "all");
							h.finishMultipart();
							data = h.getResponse().toString();
						} catch (Exception ex) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
			}).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar home button closes the activity. The call still goes on to super
		// afterwards.
		case android.R.id.home:
			finish(); 
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity directly, without calling super.
		finish();
	}

	@Override
	protected int getLayoutResource() {

		// Layout that supplies every view id bound in onCreate.
		return R.layout.activity_stock;
	}
}

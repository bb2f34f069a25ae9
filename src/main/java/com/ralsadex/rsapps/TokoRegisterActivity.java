/*
 * Shows the stores registered in a chosen month and year, fetched from a server for the signed-in
 * user's code and position, and lets the list be narrowed by verification status and by typed
 * text. onResume and the month picker both call listRoadshow. It runs the request on a background
 * thread, keeps the raw reply in data, and posts a Runnable through a Handler that parses the
 * reply and installs a fresh TokoRegisterArrayAdapter. The three status buttons re-parse data
 * without a new request, and the text field filters whichever adapter is current. For ASM or RSM
 * users, tapping a row opens a menu to edit an unapproved registration or resend an SMS for an
 * approved one.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TokoRegisterAdapter;
import com.ralsadex.rsapps.adapter.TokoRegisterArrayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TokoRegisterActivity extends BaseActivity {
	private TextView tvMonth,buttonAllVerif,buttonNoverif,buttonVerif;
	private Button btEvent;
	private EditText edFilter;
	private String[] arrBulan;
	/**
	 * bulan holds the month as an unpadded string from 1 to 12 and tahun holds the year. Both
	 * start at today's date and change only through the picker. kodetoko and dataJson are filled
	 * from the last tapped row.
	 */
	private String bulan, tahun,kodetoko,dataJson;
	/**
	 * Zero-padded copy of bulan that listRoadshow builds for the request, so "3" is sent as "03".
	 */
	private String bulans;
	/**
	 * Public and static, so it refers to the list of the most recently created instance of this
	 * activity.
	 */
	public static ListView LVroadshow;
	private Context ctx;
	/**
	 * Holds the raw body of the latest store list reply, and an empty string marks a failed request.
	 * The three filter buttons re-parse whatever this holds rather than fetching again.
	 */
	private String data = "";
	/**
	 * Raw reply of the resend-SMS request, set to an empty string when the request throws.
	 */
	private String smsData = "";
	/**
	 * True while every row is shown, false after either status button.
	 */
	private Boolean all = true;
	private ArrayList<TokoModel> arrToko;
	private ArrayList<JSONObject> xxdata;
	/**
	 * The adapter the text filter acts on. A new one is built on every parse, so the old adapter
	 * and its filter are dropped.
	 */
	private TokoRegisterArrayAdapter adapterArrayGroup;
	private TokoRegisterAdapter adapterGroup;
	public static final String TAG = SalesActivity.class.getName();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.ctx = this;

		kodetoko = "";
		data = "";
		dataJson = "";

		btEvent = (Button) findViewById(R.id.buttonEvent);
		LVroadshow = (ListView) findViewById(R.id.listViewRoadShow);
		tvMonth = (TextView) findViewById(R.id.textMonth);
		buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
		buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
		buttonVerif = (TextView) findViewById(R.id.buttonVerif);
		edFilter = (EditText) findViewById(R.id.edFilter);
		// Read once from the local database. Its position decides whether the event button is
		// hidden (SPV) and whether rows get the action menu (ASM or RSM).
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();

		if (rm.getJabatan().equalsIgnoreCase("SPV")) {
			btEvent.setVisibility(View.GONE);
		}

		// Parsing the formatted month drops its leading zero, so March gives "03", then 3, then
		// bulan "3".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
		Date resultdate = new Date();
		int tHun = Integer.parseInt(sdf.format(resultdate));
		int tBul = Integer.parseInt(sdf2.format(resultdate));
		bulan = String.valueOf(tBul);
		tahun = String.valueOf(tHun);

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

		// tBul is 1-based and arrBulan is 0-based, so month 3 picks arrBulan[2], "Maret".
		tvMonth.setText(arrBulan[tBul - 1] + " " + String.valueOf(tHun));

		tvMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, so it always opens at the current bulan and
				// tahun.
				DatePickerDialog dialog = createDialogWithoutDateField();
				dialog.show();
			}
		});

		buttonAllVerif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				all = true;
				// Clearing the text fires onTextChanged, which filters the old adapter with empty
				// text. The adapter built next therefore starts unfiltered with an empty box.
				edFilter.setText("");
				JsonObjectParse jsonObjectParse = new JsonObjectParse();
				xxdata = jsonObjectParse.retriveTokoRegisterAll(data);
				adapterArrayGroup = new TokoRegisterArrayAdapter(ctx,
						R.layout.item_tokoregister, xxdata, bulan, tahun);
				if (adapterArrayGroup != null) {
					LVroadshow.setAdapter(adapterArrayGroup);
				}
			}
		});

		buttonNoverif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				all = false;
				edFilter.setText("");
				JsonObjectParse jsonObjectParse = new JsonObjectParse();
				// Same as the all-button, except retriveTokoRegister keeps only the rows matching
				// the false flag. The Verif button passes true.
				xxdata = jsonObjectParse.retriveTokoRegister(data, false);
				adapterArrayGroup = new TokoRegisterArrayAdapter(ctx,
						R.layout.item_tokoregister, xxdata, bulan, tahun);
				if (adapterArrayGroup != null) {
					LVroadshow.setAdapter(adapterArrayGroup);
				}
			}
		});

		buttonVerif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				all = false;
				edFilter.setText("");
				JsonObjectParse jsonObjectParse = new JsonObjectParse();
				xxdata = jsonObjectParse.retriveTokoRegister(data, true);
				adapterArrayGroup = new TokoRegisterArrayAdapter(ctx,
						R.layout.item_tokoregister, xxdata, bulan, tahun);
				if (adapterArrayGroup != null) {
					LVroadshow.setAdapter(adapterArrayGroup);
				}
			}
		});

		btEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						TokoActivity.class);
				startActivity(i);
			}
		});

		edFilter.addTextChangedListener(new TextWatcher() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text
				if (adapterArrayGroup != null) {
					// Nothing happens while no reply has been parsed yet, because
					// adapterArrayGroup is still null.
					adapterArrayGroup.getFilter().filter(cs);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		LVroadshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, final View view, int pos,
					long id) {
				// Every adapter this activity puts on the list is a TokoRegisterArrayAdapter. When
				// there is no data the adapter is null, so there are no rows to tap.
				TokoRegisterArrayAdapter mlv = (TokoRegisterArrayAdapter) a
						.getAdapter();
				JSONObject obj = mlv.getItem(pos);
				try {
					kodetoko = obj.getString("kode");
					// Wraps the single row as {"result":[...]} so that retriveTokoList, which
					// parses a list reply, yields one TokoModel, later read as arrToko.get(0).
					dataJson = "{\"result\":[" + obj.toString() + "]}";
					JsonObjectParse jsonObjectParse = new JsonObjectParse();
					arrToko = jsonObjectParse.retriveTokoList(dataJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only ASM and RSM positions get the action menu. For any other position the tap
				// only parses the row.
				if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")) {
					
					// cmd is read from the same array the dialog shows, so which indexes the
					// tapped label. The choices are matched by label text, so renaming an entry in
					// the resources stops that branch from running.
					final String cmd[] = getResources().getStringArray(R.array.tokoregister);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)
					.setItems(R.array.tokoregister, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (cmd[which].equalsIgnoreCase("Edit")) {
								// Approval is read from the row's displayed text. "Tgl Disetujui :
								// -" means no approval date, and only those registrations open the
								// edit screen.
								TextView tvAccepted = (TextView) view.findViewById(R.id.tvTglAccept);
								String accepted = (String) tvAccepted.getText();
								
								if (accepted.equalsIgnoreCase("Tgl Disetujui : -")){
									Intent i = new Intent(getApplicationContext(),InputTokoRegisterActivity.class);
									i.putExtra("kode", kodetoko);
									i.putExtra("arrToko", (Parcelable) arrToko.get(0));
									i.putExtra("frmDb", "3");
									startActivity(i);
								} else {
                                    Toast.makeText(ctx, "Registrasi Toko Telah Di Setujui", Toast.LENGTH_SHORT
                                    ).show();
								}

							} else if (cmd[which].equalsIgnoreCase("Send SMS Kembali")) {
								
								TextView tvAlamat = (TextView) view.findViewById(R.id.tvAlamat);
								String alamat = (String) tvAlamat.getText();

								// A store whose address text contains "Toko Promotor" is refused
								// before the approval check.
								final int index = alamat.indexOf("Toko Promotor");

								if (index > -1) {
                                    Toast.makeText(ctx, "SMS Tidak Dapat Dilakukan Karean Toko Ini Adalah Toko Promotor, Jika Ada Kesalahan Silahkan Hubungi Pusat", Toast.LENGTH_SHORT
                                    ).show();
								} else {
									TextView tvAccepted = (TextView) view.findViewById(R.id.tvTglAccept);
									String accepted = (String) tvAccepted.getText();
									if (accepted.equalsIgnoreCase("Tgl Disetujui : -")){
                                        Toast.makeText(ctx, "Registrasi Toko Belum Di Setujui", Toast.LENGTH_SHORT
                                        ).show();

									} else  {
										// The store code comes from the tapped row's view rather
										// than from kodetoko.
										final String tkdtoko = (String) ((TextView) view.findViewById(R.id.tvKodeToko)).getText();
										final ProgressDialog progress = new ProgressDialog(ctx);
										progress.setMessage("Proses Send SMS...");
										progress.setCancelable(false);
										progress.show();

										// The Handler is created on the main thread, so the posted
										// Runnable runs there, where dismissing the dialog and
										// showing toasts is allowed.
										final Handler handler = new Handler();
										final Runnable handlerRunnable = new Runnable() {
											@Override
											public void run() {
												// Returns early when destroyed is set, so a reply
												// arriving after the activity has closed does not
												// touch its dialog or show toasts.
												if(destroyed){
													return;
												}
												progress.dismiss();

												// The reply is written into the smsData field,
												// so "NOTOK" here means the server reported the send
												// failed.
												if (smsData.equalsIgnoreCase("")) {
                                                    Toast.makeText(ctx,
                                                            R.string.http_failed,
                                                            Toast.LENGTH_SHORT)
                                                            .show();

												} else if (smsData.equalsIgnoreCase("NOTOK")) {
                                                    Toast.makeText(ctx, "Kirim SMS Gagal", Toast.LENGTH_LONG
                                                    ).show();

												} else {
                                                    Toast.makeText(ctx, "Kirim SMS Berhasil", Toast.LENGTH_LONG
                                                    ).show();
												}
											}
										};

										Thread thread = new Thread(new Runnable() {
											@Override
											public void run() {
												try {
													String url = "https://api.example:9999/Apirs/resendSMS";
													HttpClient client = new HttpClient(url);
													client.connectForMultipart(ctx);
													client.addFormPart("kodetoko",tkdtoko);
													client.finishMultipart();
													// If connecting, adding the form part or reading the
													// reply throws, smsData is left empty, which the
													// Runnable reports as an HTTP failure.
													smsData = client.getResponse().toString();
												} catch (final Exception e) {
													smsData = "";
												}

												// Posted on success and on failure alike, so the
												// progress dialog is dismissed in both cases.
												handler.post(handlerRunnable);
											}

										});

										thread.start();
									}
								}
							} 
						}
					});
					builder.create().show();
				}

			}
		});
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new android.app.DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// The picker's month is 0-based. Picking index 2 sets bulan to "3" and the label to
			// arrBulan[2].
			bulan = String.valueOf(arg2 + 1);
			tahun = String.valueOf(arg1);
			tvMonth.setText(arrBulan[arg2] + " " + String.valueOf(arg1));
			// Choosing a new month or year fetches that period's list right away.
			listRoadshow();
		}
	};

	// Month/year picker: hides the day spinner of the dialog's DatePicker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
		// bulan is converted back to the picker's 0-based month. The day is fixed at 1 because
		// only month and year are used.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener,
				Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass()
					.getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				// mDatePicker and mDaySpinner are private framework fields. If they are not found,
				// the loops match nothing, any reflection error is swallowed, and the dialog shows
				// with its day column.
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dpd);
					java.lang.reflect.Field datePickerFields[] = datePickerDialogField
							.getType().getDeclaredFields();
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
		} catch (Exception ex) {
		}
		return dpd;
	}

	public void listRoadshow() {
		// Pads single-digit months: "7" becomes "07", while "11" is sent unchanged.
		if (bulan.length() == 1)
			bulans = "0" + bulan;

		else
			bulans = bulan;

		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		final ProgressDialog progress = new ProgressDialog(ctx);
		progress.setMessage("Proses Cari Event...");
		progress.setCancelable(false);
		// Not cancelable, so the user cannot act on the list while the reply is pending.
		progress.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				if(destroyed){
					return;
				}
				progress.dismiss();

				// Checked in order: an empty string is a failed request; "nodata" and an empty
				// result array both clear the list; anything else is parsed as the full list.
				if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT
                    ).show();

				} else if (data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx, "Tidak Ada Toko Yang Di Registrasi", Toast.LENGTH_SHORT
                    ).show();
					// Removes the previous period's rows so they are not shown under the new
					// month.
					LVroadshow.setAdapter(null);

				} else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                    Toast.makeText(ctx, "Tidak Ada Toko Yang Di Registrasi", Toast.LENGTH_SHORT
                    ).show();
					LVroadshow.setAdapter(null);

				} else {
					// Resets to the all-rows view, the same as the all-button, for every new
					// reply.
					all = true;
					edFilter.setText("");
					JsonObjectParse jsonObjectParse = new JsonObjectParse();
					xxdata = jsonObjectParse.retriveTokoRegisterAll(data);
					adapterArrayGroup = new TokoRegisterArrayAdapter(ctx,
							R.layout.item_tokoregister, xxdata, bulan, tahun);
					if (adapterArrayGroup != null) {
						LVroadshow.setAdapter(adapterArrayGroup);
					}
				}
			}
		};

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = "https://api.example:9999/Apirs/getTokoRegister";
					HttpClient client = new HttpClient(url);
					client.connectForMultipart(ctx);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("kodeusers", rm.getKode());
					client.addFormPart("jabatan", rm.getJabatan());
					client.finishMultipart();
					// Until this assignment, data still holds the previous reply, so a status
					// button tapped during the request re-parses the old list.
					data = client.getResponse().toString();
				} catch (final Exception e) {
					data = "";
				}

				// Posted whether or not the request succeeded, so the progress dialog is always
				// closed.
				handler.post(handlerRunnable);
			}

		});

		thread.start();

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_tokoregister;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, for example back from
		// InputTokoRegisterActivity, so the list is refetched for the current bulan and tahun.
		listRoadshow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home button closes this activity. The super call still runs afterwards.
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();

	}

};

/*
 * Shows the signed-in user's merchant requests from the server and lets the user filter them, edit
 * a pending request, or hand merchant units to a store. Each network call follows one pattern:
 * show a progress dialog, build a multipart form on a worker thread, store the reply text in the
 * shared data field, then post a runnable back to the UI thread to read data and update views. A
 * tap on a list row goes one of two ways. Rows with status "0" open the request editor. Other rows
 * open a store chooser, whose pick leads on to the send dialog. The store chooser keeps province
 * and city state in fields across dialogs, so a city can only be chosen after a province.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.MerchantRequestAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.MerchantRequestModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantActivity extends BaseActivity {

	public static final String TAG = MerchantActivity.class.getName();

	/**
	 * Reply body of the most recent request, shared by every request in this activity. Worker
	 * threads write it and the posted UI runnables read it. An empty string is how a failed
	 * request is signalled.
	 */
	private String data = "";

	private ListView LVmerchant;
	private Button btRequest;
	private TextView tvTampilan;
	private MerchantRequestAdapter adapter;
	/**
	 * Filled by listmerchantFromDatabaseServer from the parsed reply. The row click listener reads
	 * it by list position, so it must match the adapter currently on LVmerchant.
	 */
	private ArrayList<MerchantRequestModel> arrmerchant;
	private Context ctx;

	private Dialog dialogToko;
	private ArrayList<TokoModel> arrToko;
	/**
	 * Cached JSON text of the province and city lists. An empty string means not yet loaded, or
	 * the last load had no entries, so the next tap reads the local database again.
	 */
	private String StrKota = "";
	private String StrPropinsi = "";

	/**
	 * Ids picked in the province and city dialogs. listTokoFromDatabaseServer sends them as the
	 * store search filter.
	 */
	private String IdPropinsiPil = "";
	private String IdKotaPil = "";

	/**
	 * Parallel arrays built by showSelectDialogProToko: index j of a name array matches index j of
	 * its id array, so the dialog's which index maps a shown name back to its id.
	 */
	private String NmKotaArr[];
	private String NmPropinsiArr[];

	private String IdKotaArr[];
	private String IdPropinsiArr[];

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so the anonymous listeners and runnables below can reach the activity as a Context.
		ctx = this;

		LVmerchant = (ListView) findViewById(R.id.listViewMerchant);
		btRequest = (Button) findViewById(R.id.buttonRequest);
		tvTampilan = (TextView) findViewById(R.id.tvTampilan);

		btRequest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MerchantListActivity.class);
				startActivity(i);
			}
		});

		tvTampilan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				// The same string array feeds the dialog items, so which indexes straight into
				// cmd. Each label maps to a typ value for the server, for example "Diterima" sends
				// "9". A label that matches none of the four still changes tvTampilan's text but
				// triggers no reload.
				final String cmd[] = getResources().getStringArray(
						R.array.tampilanMerchant);
				builder.setTitle(R.string.select).setItems(
						R.array.tampilanMerchant,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								if(cmd[which].equalsIgnoreCase("Semua")){
									listmerchantFromDatabaseServer("all");
								}else if(cmd[which].equalsIgnoreCase("Proses")){
									listmerchantFromDatabaseServer("0");
								}else if(cmd[which].equalsIgnoreCase("Diterima")){
									listmerchantFromDatabaseServer("9");
								}else if(cmd[which].equalsIgnoreCase("Ditolak")){
									listmerchantFromDatabaseServer("3");
								}
								tvTampilan.setText(cmd[which]);
							}
						});

				builder.create().show();
			}
		});

		LVmerchant
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Only rows whose status equals "0", ignoring case, open the editable
						// request dialog. Every other status opens the store chooser, carrying the
						// row's total over as the default amount.
						if(arrmerchant.get(position).getStatus().equalsIgnoreCase("0")){
							requestMerchantDialog(arrmerchant.get(position).getKoderequest(), arrmerchant.get(position).getKodemerchant(),arrmerchant.get(position).getNamamerchant(), arrmerchant.get(position).getTotal(),arrmerchant.get(position).getCatatanspv());
						}else{
							TokoDialog(arrmerchant.get(position).getTotal(), arrmerchant.get(position).getKodemerchant(), arrmerchant.get(position).getNamamerchant());
						}
					}
				});
	}

	@SuppressWarnings("static-access")
	private void requestMerchantDialog(final String koderequest, final String kodemerchant, final String namamerchant, String totalValue, String catatan) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_merchant_request);
		final EditText total=(EditText) dialog.findViewById(R.id.editTotalRequest);
		final EditText edCatatan=(EditText) dialog.findViewById(R.id.editCatatanRequest);
		
		total.setText(totalValue);
		edCatatan.setText(catatan);
		
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only an empty field or the exact text "0" is rejected here. Any other text, such
				// as "00", is sent as typed.
				if (total.getText().toString().equalsIgnoreCase("") || total.getText().toString().equalsIgnoreCase("0")) {
					Toast.makeText(ctx, "Masukan Permintaan Anda",
							Toast.LENGTH_SHORT).show();
				} else {

					final ProgressDialog progressDialog = new ProgressDialog(
							ctx);
					progressDialog
							.setMessage("Proses Update Permintaan Merchant...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					// The Handler is created on the UI thread inside the click handler, so
					// handlerRunnable runs there when the worker posts it.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						public void run() {
							progressDialog.dismiss();
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(ctx, R.string.http_failed,
										Toast.LENGTH_SHORT).show();
								
							} else {
								if (data.equalsIgnoreCase("ok")) {
									dialog.dismiss();
									Toast.makeText(
											ctx,
											"Permintaan Anda Telah Diperbaharui",
											Toast.LENGTH_SHORT).show();
									// After a successful update the list is reloaded with the
									// "all" filter, whatever filter tvTampilan currently shows.
									listmerchantFromDatabaseServer("all");
								} else {
									Toast.makeText(
											ctx,
											"Permintaan Anda Gagal, Ulangi Kembali",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					};
					Thread thread = new Thread(new Runnable() {

						public void run() {
							try {
								DatabaseHandler db = new DatabaseHandler(ctx);
								RegisterModel regItem = db.getRegisterItem();
								HttpClient httpClient = new HttpClient(
										"https://api.example:9999/Apirs/updateRequestMerchant");
								httpClient.connectForMultipart(ctx);
								// The EditText values are read on the worker thread when the form
								// is built, not when the button was tapped.
								httpClient.addFormPart("total", total.getText().toString());
								httpClient.addFormPart(
										"koderequest",
										koderequest);
								httpClient.addFormPart(
										"kodemerchant",
										kodemerchant);
								httpClient.addFormPart(
										"namamerchant",
										namamerchant);
								httpClient.addFormPart(
										"catatan",
										edCatatan.getText().toString());
								httpClient.addFormPart("idcreated",
										regItem.getKode());
								httpClient.addFormPart("namacreated",
										regItem.getNama());
								httpClient.finishMultipart();
								// Any exception while connecting, reading the local record or
								// reading the reply leaves data empty, which the UI runnable
								// reports as http_failed.
								data = httpClient.getResponse().toString();
							} catch (Exception e) {
								data = "";
							}
							// Posted on success and on failure alike, so the progress dialog is
							// always dismissed.
							handler.post(handlerRunnable);
						}
					});
					thread.start();
				}

			}
		});
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * Fetches the request list for the registered user, filtered by typ ("all" or a status code),
	 * and swaps in a new adapter. If parsing returns null, the list keeps whatever adapter it
	 * already had.
	 */
	private void listmerchantFromDatabaseServer(final String typ) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Permintaan Merchant...");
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
					JsonObjectParse parser = new JsonObjectParse();
					arrmerchant = parser.retriveMerchantRequest(data);
					if (arrmerchant != null) {
						adapter = new MerchantRequestAdapter(
								ctx, R.layout.item_merchant_request,
								arrmerchant);
						if (adapter != null) {
							LVmerchant.setAdapter(adapter);
						}
					}
				}

			}
		};
		Thread thread = new Thread(new Runnable() {

			public void run() {
				try {
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel regItem = db.getRegisterItem();
					HttpClient httpClient = new HttpClient(
					"https://api.example:9999/Apirs/getMerchantRequest");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("idcreated", regItem.getKode());
					// typ comes from the display filter dialog, from onResume, or from the refresh
					// after an update.
					httpClient.addFormPart("typ", typ);
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		});
		thread.start();

	}

	/**
	 * Reloads the full list each time the activity comes to the foreground, including on return
	 * from MerchantListActivity.
	 */
	protected void onResume() {
		super.onResume();

		listmerchantFromDatabaseServer("all");
	}

	@SuppressWarnings("unused")
	private void helpmerchantDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setVisibility(View.GONE);
		TextView buttonCancel = (TextView) dialog
				.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.close);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button closes this activity instead of navigating to a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back closes the activity directly, without calling the superclass handler.
	 */
	public void onBackPressed() {
		finish();
	}

	/**
	 * Layout id for this screen. The views that onCreate finds after super.onCreate come from this
	 * layout.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_merchant_request;
	}

	@SuppressWarnings("static-access")
	private void sendMerchantDialog(final String kode, String namaToko,
			String defaultTotal, final String kodetokoz, final String namatokoz,
			final String kodemerchantz, final String namamerchantz) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_merchant_send);
		TextView tvInfo = (TextView) dialog.findViewById(R.id.tvInfo);
		final EditText total = (EditText) dialog
				.findViewById(R.id.editTotalRequest);
		final EditText edCatatan = (EditText) dialog
				.findViewById(R.id.editCatatanRequest);
		tvInfo.setText("Anda Akan Membagi Merchant Anda Ke Toko :\n" + namaToko
				+ "\n\nSebanyak");
		total.setText(defaultTotal);
		
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The same rule as the request editor: only an empty field or the exact text "0"
				// blocks the send.
				if (total.getText().toString().equalsIgnoreCase("") || total.getText().toString().equalsIgnoreCase("0")) {
					Toast.makeText(ctx, "Masukan Total Yang Anda Berikan Ke Toko",
							Toast.LENGTH_SHORT).show();
				} else {

					final ProgressDialog progressDialog = new ProgressDialog(
							ctx);
					progressDialog
							.setMessage("Proses Update Pemberian Merchant...");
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
								// The send dialog closes only when the server replies "ok". Any
								// other non-empty reply leaves it open so the user can retry.
								if (data.equalsIgnoreCase("ok")) {
									dialog.dismiss();
									Toast.makeText(
											ctx,
											"Pemberian Merchant Anda Telah Tercatat",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											ctx,
											"Pemberian Merchant Anda Gagal, Ulangi Kembali",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					};
					Thread thread = new Thread(new Runnable() {

						public void run() {
							try {
								DatabaseHandler db = new DatabaseHandler(ctx);
								RegisterModel regItem = db.getRegisterItem();
								HttpClient httpClient = new HttpClient(
										"https://api.example:9999/Apirs/sendMerchant");
								httpClient.connectForMultipart(ctx);
								httpClient.addFormPart("total", total.getText().toString());
								httpClient.addFormPart("kodetoko",
										kodetokoz);
								httpClient.addFormPart("namatoko",
										namatokoz);
								httpClient.addFormPart("kodemerchant",
										kodemerchantz);
								httpClient.addFormPart("namamerchant",
										namamerchantz);
								httpClient.addFormPart(
										"catatan",
										edCatatan.getText().toString());
								httpClient.addFormPart("idcreated",
										regItem.getKode());
								httpClient.addFormPart("namacreated",
										regItem.getNama());
								httpClient.finishMultipart();
								data = httpClient.getResponse().toString();
							} catch (Exception e) {
								data = "";
							}
							handler.post(handlerRunnable);
						}
					});
					thread.start();
				}
			}
		});
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	@SuppressWarnings("static-access")
	public void TokoDialog(final String total, final String kodemerchant, final String namamerchant) {
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(dialogToko.getWindow().FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// Size the dialog to 95% of the screen
		Display display = getWindowManager().getDefaultDisplay();
		// Both sides are scaled and truncated to int. For example, a 1080 by 1920 display gives a
		// 1026 by 1824 dialog.
		int screenWidth = (int) (display.getWidth() * 0.95);
		int screenHeight = (int) (display.getHeight() * 0.95);

		lp.width = screenWidth;
		lp.height = screenHeight;

		window.setAttributes(lp);

		((TextView) dialogToko.findViewById(R.id.titledialog))
				.setVisibility(View.VISIBLE);
		final TextView tvPropinsi = (TextView) dialogToko
				.findViewById(R.id.ViewTextPropinsi);
		final TextView tvKota = (TextView) dialogToko
				.findViewById(R.id.ViewTextKota);
		final ListView LVtoko = (ListView) dialogToko
				.findViewById(R.id.listViewToko);
		final TextView yesButton = (TextView) dialogToko.findViewById(R.id.buttonYes);


		// Starts with stores read from the local database for the registered email. A later city
		// pick replaces this list with the server's results.
		listToko(LVtoko);

		yesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogToko.dismiss();

			}
		});

		tvPropinsi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The province list is read from the local database, using the registered user's
				// area, only while StrPropinsi is empty. After that the cached JSON is reused.
				if (StrPropinsi.equalsIgnoreCase("")) {
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel regModel = db.getRegisterItem();
					StrPropinsi = db.getProvinsi(regModel.getArea());
					showSelectDialogProToko(0, "propinsi", StrPropinsi,
							tvPropinsi, tvKota, LVtoko);
				} else {
					showSelectDialogProToko(0, "propinsi", StrPropinsi,
							tvPropinsi, tvKota, LVtoko);
				}

			}
		});

		tvKota.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// City selection is blocked while the province label still reads "Pilih Provinsi",
				// because IdPropinsiPil is needed to look up cities.
				if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					Toast.makeText(ctx, "Pilih Provinsi Dahulu",
							Toast.LENGTH_LONG).show();
				}else{
				// StrKota is cleared whenever a province is chosen, so the first city tap after
				// that loads cities for the new IdPropinsiPil.
				if (StrKota.equalsIgnoreCase("")) {
					DatabaseHandler db = new DatabaseHandler(ctx);
					StrKota = db.getKota(IdPropinsiPil);
					showSelectDialogProToko(0, "kota", StrKota, tvPropinsi,
							tvKota, LVtoko);
				} else {
					showSelectDialogProToko(0, "kota", StrKota, tvPropinsi,
							tvKota, LVtoko);
				}
				}
			}
		});

		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialogToko.dismiss();
				// arrToko at this position must match the adapter currently on LVtoko. Both
				// listToko and listTokoFromDatabaseServer reset the two together.
				sendMerchantDialog(arrToko.get(position).getKode(), arrToko
						.get(position).getNama(), total, arrToko.get(position).getKode(), arrToko.get(position).getNama(),kodemerchant,namamerchant);
			}

		});
		dialogToko.show();

	}

	/**
	 * Loads stores tied to the registered user's email from the local database into arrToko and
	 * shows them in the given list.
	 */
	public void listToko(final ListView LVtoko) {

		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel regItem = db.getRegisterItem();
		arrToko = db.getToko(regItem.getEmail());
		TokoAdapter adapter = new TokoAdapter(ctx, R.layout.item_toko_retail,
				arrToko);

		LVtoko.setAdapter(adapter);

	}

	/**
	 * Parses JSON shaped as an object with a "result" array of entries holding "nama" and "id". It
	 * fills the matching name and id arrays and shows the names in a picker. The jenis value,
	 * "propinsi" or "kota", chooses which arrays, cache field and click behaviour apply. A
	 * non-empty result is cached in StrPropinsi or StrKota. An empty one clears the cache so the
	 * next tap queries again.
	 */
	private void showSelectDialogProToko(int i, final String jenis,
			String  result, final TextView tvPropinsi,
			final TextView tvKota, final ListView LVtoko) {
		final ArrayList<String> listPoins = new ArrayList<String>();
		try {
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonableaudata = jsonobject.optJSONArray("result");

			if (jenis.equalsIgnoreCase("propinsi")) {
				NmPropinsiArr = new String[jsonableaudata.length()];
				IdPropinsiArr = new String[jsonableaudata.length()];
			}
			if (jenis.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[jsonableaudata.length()];
				IdKotaArr = new String[jsonableaudata.length()];
			}
			if (jsonableaudata.length() != 0) {
				if (jenis.equalsIgnoreCase("propinsi")) {
					StrPropinsi = result;
				}
				if (jenis.equalsIgnoreCase("kota")) {
					StrKota = result;
				}
				// For example, a result with two entries gives arrays of length two, and picking
				// the second name selects id index 1.
				for (int j = 0; j < jsonableaudata.length(); j++) {
					JSONObject data = jsonableaudata.getJSONObject(j);
					if (jenis.equalsIgnoreCase("propinsi")) {

						NmPropinsiArr[j] = data.getString("nama");
						IdPropinsiArr[j] = data.getString("id");
					}
					if (jenis.equalsIgnoreCase("kota")) {
						NmKotaArr[j] = data.getString("nama");
						IdKotaArr[j] = data.getString("id");
					}
					listPoins.add(data.getString("nama"));

				}

			} else {
				if (jenis.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}
				if (jenis.equalsIgnoreCase("kota")) {
					StrKota = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (jenis.equalsIgnoreCase("propinsi")) {
			builder.setTitle(R.string.select).setItems(NmPropinsiArr,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Choosing a province resets the city label and clears the city id and
							// city cache, so the city picker cannot reuse cities from the previous
							// province.
							tvPropinsi.setText(NmPropinsiArr[which]);
							IdPropinsiPil = IdPropinsiArr[which];
							tvKota.setText("Pilih");
							IdKotaPil = "";
							StrKota = "";

						}
					});
		}
		if (jenis.equalsIgnoreCase("kota")) {
			builder.setTitle(R.string.select).setItems(NmKotaArr,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							tvKota.setText(NmKotaArr[which]);
							IdKotaPil = IdKotaArr[which];
							
							// Choosing a city fetches stores from the server for the selected
							// province and city ids and replaces the list in the chooser.
							listTokoFromDatabaseServer(LVtoko);

						}
					});
		}

		builder.create().show();
	}

	/**
	 * Queries the server for stores matching IdPropinsiPil and IdKotaPil, parses the reply into
	 * arrToko, and sets it on the given list. On failure, or when parsing returns null, the list
	 * keeps its current contents.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko) {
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
					JsonObjectParse parser = new JsonObjectParse();
					arrToko = parser
							.retriveTokoList(data);
					if (arrToko != null) {
						TokoAdapter adapter = new TokoAdapter(
								ctx, R.layout.item_toko_retail,
								arrToko);
						LVtoko.setAdapter(adapter);
					}
				}

			}
		};
		Thread thread = new Thread(new Runnable() {

			public void run() {
				try {
					HttpClient httpClient = new HttpClient(
							"https://api.example:9999/Apirs/getTokoList");
					httpClient.connectForMultipart(ctx);
					// The filter ids are read from the fields when the worker thread runs.
					// jenistoko is always sent as "all".
					httpClient.addFormPart("kota", IdKotaPil);
					httpClient.addFormPart("provinsi", IdPropinsiPil);
					httpClient.addFormPart("jenistoko", "all");
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		});
		thread.start();

	}
	
}

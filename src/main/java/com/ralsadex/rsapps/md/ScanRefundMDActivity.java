/*
 * Lets a user pick a refund program, list the refund records stored locally for it, and send the
 * unsent ones with their photos to a server. Program data comes either from the launching intent
 * (edit mode) or from a server list shown in ProgramDialog, and kodeProgram ties every database
 * query and request to that choice. Network calls run on plain threads, store the raw reply in a
 * shared String field, and post a Runnable to a main-thread Handler that parses it. Sending is
 * done in batches, each started from the previous batch's response handler, until the counted
 * total is reached or no unsent rows remain.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.adapter.ProgramRefundAdapter;
import com.ralsadex.rsapps.adapter.ScanRefundMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.RefundModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.utils.DialogLogOut;
import com.ralsadex.rsapps.utils.ReadWriteFile;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references, the chosen program's fields, and the reply strings that the worker
 * threads and their main-thread handlers share.
 */
public class ScanRefundMDActivity extends BaseActivity {
	public static final String TAG = "com.ralsadex.rsapps.md.ScanRefundMDActivity";
	private ListView LVscan;
	private EditText namaprogram, tipe, unitsend, unitnotsend, tglmulai, tglakhir;
	private Button updateTipe, scan, send, clear, report;

	/**
	 * Raw reply of the latest TAC sync or send request, written on a worker thread and read by the
	 * Runnable it posts; an empty string stands for any exception during the request.
	 */
	private String data = "";
	/**
	 * Raw program-list reply; ProgramDialog parses it again on each item click, so click positions
	 * index the same result array that the adapter was built from.
	 */
	private String dataProgram = "";
	/**
	 * Rows currently shown in LVscan, reloaded by listImei; item-click positions index into this
	 * list.
	 */
	private ArrayList<RefundModel> arrScanGlobal;
	/**
	 * kodeProgram is an empty string while no program is chosen, and scan, clearScan, sendAll and
	 * listImei all check for that.
	 */
	private String kodeProgram, strKodeprogram, strNamaprogram, strTglmulai,
			strTglAkhir, strTipe, strEdit;

	private Dialog dialogProgram;
	private JSONArray jResult;
	private DatabaseHandler db;
	private ProgramRefundAdapter adapterProgramRefund;
	private Context ctx;
	private Activity act;

	private SimpleDateFormat dateFormatter;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;

	private LinearLayout laySales;
	private RelativeLayout layoutImage;

	private ProgressDialog progressDialog;

	/**
	 * Running count of rows included across the chained sendAll batches; each send click resets it
	 * to 0 before the first batch.
	 */
	private int ttlsend = 0;
	private ReadWriteFile rwf;

	private ZoomageView prevImage;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		act = this;
		db = new DatabaseHandler(ctx);
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		rwf = new ReadWriteFile();
		// Views are looked up without a setContentView call here, so the layout from
		// getLayoutResource must already be in place once super.onCreate returns.
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		namaprogram = (EditText) findViewById(R.id.namaprogram);
		tipe = (EditText) findViewById(R.id.tipe);
		unitsend = (EditText) findViewById(R.id.unitsend);
		unitnotsend = (EditText) findViewById(R.id.unitnotsend);
		tglmulai = (EditText) findViewById(R.id.tglmulai);
		tglakhir = (EditText) findViewById(R.id.tglakhir);

		updateTipe = (Button) findViewById(R.id.updateTipe);
		scan = (Button) findViewById(R.id.scan);
		send = (Button) findViewById(R.id.send);
		clear = (Button) findViewById(R.id.clear);
		report = (Button) findViewById(R.id.report);

		layoutImage = (RelativeLayout) findViewById(R.id.layoutImage);
		prevImage = (ZoomageView) findViewById(R.id.prevImage);
		laySales = (LinearLayout) findViewById(R.id.laySales);

		tglmulai.setEnabled(false);
		tglakhir.setEnabled(false);
		tipe.setEnabled(false);

		// The launching intent must carry all six extras; a missing "edit" extra leaves strEdit
		// null, and later equalsIgnoreCase calls on it would throw.
		strKodeprogram = getIntent().getExtras().getString("kodeprogram");
		strNamaprogram = getIntent().getExtras().getString("namaprogram");
		strTglmulai = getIntent().getExtras().getString("tglmulai");
		strTglAkhir = getIntent().getExtras().getString("tglakhir");
		strTipe = getIntent().getExtras().getString("tipe");
		strEdit = getIntent().getExtras().getString("edit");

		// In edit mode ("1") the program is fixed by the intent and its name field is locked;
		// otherwise every field starts blank and the user picks a program by tapping the name
		// field.
		if (strEdit.equalsIgnoreCase("1")) {
			kodeProgram = strKodeprogram;
			namaprogram.setText(strNamaprogram);
			tglmulai.setText(strTglmulai);
			tglakhir.setText(strTglAkhir);
			tipe.setText(strTipe);
			namaprogram.setEnabled(false);
		} else {
			kodeProgram = "";
			namaprogram.setText("");
			tglmulai.setText("");
			tglakhir.setText("");
			tipe.setText("");
			namaprogram.setEnabled(true);
		}

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog progressDialogSend = new ProgressDialog(
						ctx);
				progressDialogSend.setMessage("Proses Kirim....");
				progressDialogSend.setCancelable(false);
				progressDialogSend.show();

				// The returned count is the total shown in the progress text; an empty id asks for
				// every unsent row of this program rather than a single one.
				MDModel md = db.getMDItem();
				int totalWantSend = db.setAllRefundNotSendToZero(md.getKode(),
						kodeProgram, "");
				ttlsend = 0;
				sendAll(progressDialogSend, kodeProgram, "", totalWantSend);
			}
		});

		report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ReportListRefundMDActivity.class);
				startActivity(intent);
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearScan();
			}
		});

		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scanning needs a chosen program and all four displayed fields filled, otherwise
				// only a toast is shown.
				if (kodeProgram.equalsIgnoreCase("")
						|| namaprogram.getText().toString()
								.equalsIgnoreCase("")
						|| tglmulai.getText().toString().equalsIgnoreCase("")
						|| tglakhir.getText().toString().equalsIgnoreCase("")
						|| tipe.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Pilih Program Telebih Dahulu",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							RefundActivity.class);
					intent.putExtra("kodeprogram", kodeProgram);
					intent.putExtra("namaprogram", namaprogram.getText()
							.toString());
					intent.putExtra("tglmulai", tglmulai.getText().toString());
					intent.putExtra("tglakhir", tglakhir.getText().toString());
					intent.putExtra("tipe", tipe.getText().toString());
					startActivity(intent);
					// Locked once scanning starts so the program cannot be swapped while records
					// for it may exist; listImei and clearScan unlock it only when no rows remain
					// and the screen is not in edit mode.
					namaprogram.setEnabled(false);
				}
			}
		});

		updateTipe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateTipe();
			}
		});

		namaprogram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProgramDialog();
			}
		});

		LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {

				// Choices are matched by their text, case-insensitively, against "Send", "View
				// Foto" and "Hapus"; any other entry in the array does nothing.
				final String[] cmd = getResources().getStringArray(
						R.array.array_send_hapus);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select).setItems(
						R.array.array_send_hapus,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									int which) {

								if (cmd[which].equalsIgnoreCase("Send")) {
									final ProgressDialog progressDialogSend = new ProgressDialog(
											ctx);
									progressDialogSend
											.setMessage("Proses Kirim....");
									progressDialogSend.setCancelable(false);
									progressDialogSend.show();

									MDModel md = db.getMDItem();
									// Passing this row's id restricts both the count and the
									// batches to that single record.
									int totalWantSend = db
											.setAllRefundNotSendToZero(
													md.getKode(), kodeProgram,
													String.valueOf(arrScanGlobal
															.get(position)
															.getId()));
									ttlsend = 0;
									sendAll(progressDialogSend, kodeProgram,
											String.valueOf(arrScanGlobal.get(
													position).getId()),
											totalWantSend);

								} else if (cmd[which]
										.equalsIgnoreCase("View Foto")) {
									zoomImage(arrScanGlobal.get(position)
											.getKodeprogram(), arrScanGlobal
											.get(position).getFile());
								} else if (cmd[which].equalsIgnoreCase("Hapus")) {
									// The list is reloaded right after deleting so positions in
									// arrScanGlobal match the adapter again.
									db.deleteRefund(String.valueOf(arrScanGlobal
											.get(position).getId()));
									listImei();
								}

							}
						});
				AlertDialog baca = builder.create();
				baca.show();
			}
		});

	}

	/**
	 * Builds the photo path under the app's external "internal" directory; for example kodeprogram
	 * "P1" and file "a.jpg" give .../internal/.rfnd/.P1/a.jpg.
	 */
	private File createFile(String kodeprogram, String file) throws IOException {
		File mypath = new File(getExternalFilesDir("internal") + "/" + ".rfnd"
				+ "/" + "." + kodeprogram, file);
		return mypath;
	}

	private void zoomImage(String kodeprogram, String file) {
		try {
			// Swaps the record panel for the preview panel; back and home switch them back instead
			// of closing the screen.
			laySales.setVisibility(View.GONE);
			layoutImage.setVisibility(View.VISIBLE);
			File image = createFile(kodeprogram, file);
			new ReadWriteFile();
			// The stored file holds Base64 text, which is decoded to raw bytes before Glide loads
			// it.
			String base64 = ReadWriteFile.readFileAsString(this, image);
			// The placeholder is set first so a previously viewed photo is not shown while the new
			// one decodes.
			prevImage.setImageResource(R.drawable.smallman);

			final byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
			// Memory and disk caching are turned off, so Glide decodes these bytes on every view
			// instead of reusing a bitmap cached earlier.
			Glide.with(ScanRefundMDActivity.this).load(decodedString)
					.asBitmap()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.smallman)
					.error(R.drawable.smallman)
					.into(new BitmapImageViewTarget(prevImage) {

						@Override
						protected void setResource(Bitmap resource) {
							prevImage.setImageBitmap(resource);
						}
					});

		} catch (IOException e) {
			// If reading fails the preview panel is still visible, showing whatever prevImage held
			// before.
			e.printStackTrace();
		}
	}

	/**
	 * Shows a confirmation dialog built on the dialog_database layout; typing the confirmation
	 * word starts a server fetch that replaces the local TAC table.
	 */
	private void updateTipe() {
		final Dialog dialogChange;
		dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_database);
		dialogChange.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);

		final EditText edpassword = (EditText) dialogChange
				.findViewById(R.id.editPassword);
		TextView Yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView No = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		No.setText(R.string.tidak);

		Yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MDModel md = db.getMDItem();
				// The check is case-insensitive, so "ya" is accepted as well as "YA".
				if (edpassword.getText().toString().equalsIgnoreCase("YA")) {
					final ProgressDialog progressDialog = new ProgressDialog(
							ctx);
					progressDialog
							.setMessage("Sync Data TAC / TIPE...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
					progressDialog.setCancelable(false);
					progressDialog.show();

					// The Handler is created on the main thread, so the posted Runnable can touch
					// toasts, dialogs and the database from there.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						@Override
						public void run() {
							// Replies are sorted by exact text: empty means the request failed, an
							// empty result array means nothing new, "session expired" forces
							// logout, and anything else is parsed as TAC data.
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(ctx, R.string.http_failed,
										Toast.LENGTH_SHORT).show();
							} else if (data
									.equalsIgnoreCase("{\"result\":[]}")) {
								Toast.makeText(ctx,
										"Tidak Ada Pembaharuan TAC / TIPE",
										Toast.LENGTH_SHORT).show();
								// The dialog closes only on success or on the empty-result reply;
								// after a failed request it stays open for another try.
								dialogChange.dismiss();
							} else if (data.equalsIgnoreCase("session expired")) {
								new DialogLogOut(ctx, act).autoExitDialog("Session Expired");
							} else {
								// The table is emptied before parsing so that it ends up holding
								// only the set returned by this reply.
								db.truncateTAC();

								JsonObjectParse jop = new JsonObjectParse();
								DatabaseHandler db = new DatabaseHandler(ctx);
								TacModel tac = new TacModel();
								jop.setTac(data, tac, db);
								Toast.makeText(ctx,
										"Pembaharuan TAC / TIPE Selesai",
										Toast.LENGTH_SHORT).show();
								dialogChange.dismiss();
							}
							progressDialog.dismiss();

						}
					};

					// The request runs off the main thread; data is assigned before the Runnable
					// is posted, so the handler always sees this request's reply.
					new Thread(new Runnable() {
						public void run() {
							try {
								HttpClientMD http = new HttpClientMD(
										"https://api.example:9999/Api/ApirsMD/getTac");
								http.connectForMultipart(ctx);
								http.addFormPart("kodemd", md.getKode());
								http.finishMultipart();

								data = http.getResponse().toString();

							} catch (Exception e) {
								// Any exception, including a null response, is turned into an
								// empty string, which the handler reports as a failed request.
								data = "";
							}

							handler.post(handlerRunnable);
						}
					}).start();

				} else {
					Toast.makeText(ctx, "Ketik  YA  jika ingin memperbaharui data",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		No.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});

		dialogChange.show();
	}

	private void clearScan() {
		// Without a chosen program there is nothing to clear, so no dialog is shown.
		if (kodeProgram.equalsIgnoreCase("")) {
			return;
		}
		final Dialog dialogChange;
		dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_database);
		dialogChange.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);

		TextView editEmail = (TextView) dialogChange
				.findViewById(R.id.TextEmail);
		final EditText editPassword = (EditText) dialogChange
				.findViewById(R.id.editPassword);

		editEmail.setText("Ketik YA Untuk Menghapus Semua");
		TextView Yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView No = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		No.setText(R.string.tidak);

		Yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same confirmation word as the TAC sync is required before anything is
				// deleted.
				if (!editPassword.getText().toString().equalsIgnoreCase("YA")) {
					Toast.makeText(ctx, "Ketik YA Untuk Menghapus Semua",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Removes records by program code, then reloads the list and counters.
				db.deleteRefundByKodeProgram(kodeProgram);
				listImei();
				// The name field is unlocked again only outside edit mode, where the program came
				// from the intent.
				if (strEdit.equalsIgnoreCase("0")) {
					namaprogram.setEnabled(true);
				}
				dialogChange.dismiss();
			}
		});

		No.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});

		dialogChange.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so that records added in RefundActivity appear when the user
		// returns.
		listImei();
	}

	// Sends the unsent refunds batch by batch until totalWantSend have been sent.
	public void sendAll(final ProgressDialog progressDialogSend,
			final String kodeProgram, final String id, final int totalWantSend) {
		// No program chosen: the progress dialog is closed and nothing is sent.
		if (kodeProgram.equalsIgnoreCase("")) {
			progressDialogSend.dismiss();
			return;
		}

		final MDModel md = db.getMDItem();
		// Each call reads the current unsent rows again; the chain advances only because
		// updateRefundMD below changes row statuses from the server reply before the next call.
		final ArrayList<RefundModel> arrScan = db.getRefundMDNotSend(
				md.getKode(), kodeProgram, id);
		if (arrScan.size() > 0) {
			// A row whose JSON put throws is left out of the array but is still counted and still
			// has its photo attached below.
			final JSONArray jArray = new JSONArray();
			for (int i = 0; i < arrScan.size(); i++) {
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("id", String.valueOf(arrScan.get(i).getId()));
					jObj.put("kodeprogram", arrScan.get(i).getKodeprogram());
					jObj.put("namaprogram", arrScan.get(i).getNamaprogram());
					jObj.put("tipe", arrScan.get(i).getTipe());
					jObj.put("file", arrScan.get(i).getFile());
					jObj.put("imei2", arrScan.get(i).getImei2());
					jObj.put("tgl", arrScan.get(i).getTgl());
					jObj.put("status", arrScan.get(i).getStatus());
					jObj.put("kodemd", arrScan.get(i).getKodemd());
					jObj.put("tglmulai", arrScan.get(i).getTglmulai());
					jObj.put("tglakhir", arrScan.get(i).getTglakhir());
					jArray.put(jObj);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			// The count grows before the reply arrives, so for batches of 10, 10 and 5 with a
			// total of 25 the text reads 10/25, 20/25, then 25/25, and the chain stops.
			ttlsend = ttlsend + arrScan.size();
			progressDialogSend.setMessage("Proses Kirim...."
					+ String.valueOf(ttlsend) + "/"
					+ String.valueOf(totalWantSend));

			if (jArray.length() > 0) {
				final Handler handler = new Handler();
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						// Empty data or "session expired" ends the chain with the dialog closed;
						// only a parsable non-error reply goes on.
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
							progressDialogSend.dismiss();
						} else if (data.equalsIgnoreCase("session expired")) {
							progressDialogSend.dismiss();
							new DialogLogOut(ctx, act)
									.autoExitDialog("Session Expired");
						} else {
							try {
								JSONObject jsonObj = new JSONObject(data);
								if (jsonObj.getString("result")
										.equalsIgnoreCase("error")) {
									Toast.makeText(ctx,
											jsonObj.getString("message"),
											Toast.LENGTH_SHORT).show();
									progressDialogSend.dismiss();
								} else {
									// The result is an array of objects with "id" and "status";
									// each named local row gets the server's status.
									JSONArray jArrayRetur = new JSONArray(
											jsonObj.getString("result"));
									for (int a = 0; a < jArrayRetur.length(); a++) {
										db.updateRefundMD(jArrayRetur
												.getJSONObject(a).getString(
														"id"), jArrayRetur
												.getJSONObject(a).getString(
														"status"), "");
									}

									// The next batch starts from this main-thread Runnable, and
									// that call in turn starts another worker thread, so batches
									// never overlap.
									if (ttlsend < totalWantSend) {
										sendAll(progressDialogSend,
												kodeProgram, id, totalWantSend);
									} else {
										progressDialogSend.dismiss();
										Toast.makeText(ctx, "Finish",
												Toast.LENGTH_SHORT).show();
										listImei();
									}
								}

							} catch (JSONException e) {

								progressDialogSend.dismiss();
								e.printStackTrace();
							}
						}
					}
				};

				new Thread(new Runnable() {
					public void run() {
						try {
							final MDModel md = db.getMDItem();
							HttpClientMD http = new HttpClientMD(
									"https://api.example:9999/Api/ApirsMD/sendRefundMDAllNew");
							http.connectForMultipart(ctx);
							http.addFormPart("kodemd", md.getKode());
							http.addFormPart("arrRefund", jArray.toString());
							// Each photo is sent as its own form part named "foto" plus the row
							// id, holding the Base64 text read from the path built by createFile;
							// a missing file throws and the whole batch is reported as a failed
							// request.
							for (int i = 0; i < arrScan.size(); i++) {
								File cekImage = createFile(arrScan.get(i)
										.getKodeprogram(), arrScan.get(i)
										.getFile());
								String base64 = ReadWriteFile.readFileAsString(ctx,
										cekImage);
								http.addFormPart(
										"foto" + arrScan.get(i).getId(), base64);
							}
							http.finishMultipart();
							data = http.getResponse().toString();

						} catch (Exception e) {
							data = "";
						}

						handler.post(handlerRunnable);

					}
				}).start();

			}

		} else {
			// Reached when no unsent rows are found, either on the first call or on a later one;
			// "Finish All" is shown only for a whole-program send.
			progressDialogSend.dismiss();
			listImei();
			if (id.equalsIgnoreCase("")) {
				Toast.makeText(ctx, "Finish All", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ctx, "Finish", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void listImei() {
		// The list is cleared unless a program is chosen and every displayed field is filled.
		if (kodeProgram.equalsIgnoreCase("")
				|| namaprogram.getText().toString().equalsIgnoreCase("")
				|| tglmulai.getText().toString().equalsIgnoreCase("")
				|| tglakhir.getText().toString().equalsIgnoreCase("")
				|| tipe.getText().toString().equalsIgnoreCase("")) {
			LVscan.setAdapter(null);
		} else {
			MDModel md = db.getMDItem();
			arrScanGlobal = db.getRefundMD(md.getKode(), kodeProgram);

			// The two counters come from separate status queries ("notsend" and "send"), not from
			// the loaded list.
			int notSend = db.getRefundStatus(md.getKode(), kodeProgram,
					"notsend");
			int send = db
					.getRefundStatus(md.getKode(), kodeProgram, "send");
			unitsend.setText(send + " Unit Terkirim");
			unitnotsend.setText(notSend + " Unit");

			if (arrScanGlobal.size() > 0) {
				ScanRefundMDAdapter adapter = new ScanRefundMDAdapter(ctx,
						R.layout.item_refund_md, arrScanGlobal);
				LVscan.setAdapter(adapter);
				// While any rows exist for the program, the name field stays locked so another
				// program cannot be picked.
				namaprogram.setEnabled(false);
			} else {
				LVscan.setAdapter(null);
				if (strEdit.equalsIgnoreCase("0")) {
					namaprogram.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Opens a full-screen, non-cancelable dialog at 95% of the display size and fills its list
	 * from the server.
	 */
	public void ProgramDialog() {
		dialogProgram = new Dialog(ctx);
		dialogProgram.setCancelable(false);
		dialogProgram.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		dialogProgram.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialogProgram.setContentView(R.layout.dialog_choose_program);
		dialogProgram.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		db.getMDItem();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogProgram.getWindow();
		lp.copyFrom(window.getAttributes());

		// Both sizes are truncated to int; a 1080-pixel-wide display gives 1026.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.95);

		window.setAttributes(lp);

		TextView Close = (TextView) dialogProgram
				.findViewById(R.id.buttonClose);
		final EditText edFilter = (EditText) dialogProgram
				.findViewById(R.id.edFilter);
		final ListView LVprogram = (ListView) dialogProgram
				.findViewById(R.id.listViewProgram);

		dialogProgram.show();

		// The list loads asynchronously after the dialog is shown, behind its own progress dialog.
		listTokoFromDatabaseServer(LVprogram);

		Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogProgram.dismiss();
			}
		});

		LVprogram.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				try {
					// The result array is rebuilt from dataProgram, and its "id" field becomes
					// kodeProgram for all later queries.
					JSONObject jsonObj = new JSONObject(dataProgram);
					jResult = new JSONArray(jsonObj.getString("result"));
					namaprogram.setText(jResult.getJSONObject(position)
							.getString("namaprogram"));
					kodeProgram = jResult.getJSONObject(position).getString(
							"id");
					tglmulai.setText(jResult.getJSONObject(position).getString(
							"tglmulai"));
					tglakhir.setText(jResult.getJSONObject(position).getString(
							"tglakhir"));
					tipe.setText(jResult.getJSONObject(position)
							.getString("tipe"));

				} catch (JSONException e) {
				}
				// The dialog closes even when parsing throws, and the exception is dropped without
				// a message.
				dialogProgram.dismiss();
			}
		});

	}

	/**
	 * Fetches the program list for the current user code and binds it to the dialog's list through
	 * ProgramRefundAdapter.
	 */
	private void listTokoFromDatabaseServer(final ListView LVprogram) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Program...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				// The progress dialog is closed before any outcome is handled, so it never stays
				// open after the reply.
				progressDialog.dismiss();
				if (dataProgram.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else if (dataProgram.equalsIgnoreCase("session expired")) {
					new DialogLogOut(ctx, act).autoExitDialog("Session Expired");
				} else {
					try {
						JSONObject jsonObj = new JSONObject(dataProgram);
						jResult = new JSONArray(jsonObj.getString("result"));
						adapterProgramRefund = new ProgramRefundAdapter(ctx,
								R.layout.item_program_refund, jResult);
						LVprogram.setAdapter(adapterProgramRefund);

					} catch (JSONException e) {
						Toast.makeText(ctx, R.string.http_failed,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		new Thread(new Runnable() {
			public void run() {
				try {
					final MDModel md = db.getMDItem();
					HttpClientMD http = new HttpClientMD(
							"https://api.example:9999/Api/ApirsMD/getProgramRefund");
					http.connectForMultipart(ctx);
					http.addFormPart("kodemd", md.getKode());
					http.finishMultipart();
					dataProgram = http.getResponse().toString();

				} catch (Exception e) {
					// Any exception becomes an empty reply, shown as a failed-request toast.
					dataProgram = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// From the record panel home closes the screen; from the photo preview it returns to
			// the record panel.
			if (laySales.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				layoutImage.setVisibility(View.GONE);
				laySales.setVisibility(View.VISIBLE);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back follows the same two-step rule as the home button, returning from the preview
		// before it closes the screen.
		if (laySales.getVisibility() == View.VISIBLE) {
			finish();
		} else {
			layoutImage.setVisibility(View.GONE);
			laySales.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_refund_md;
	}

}

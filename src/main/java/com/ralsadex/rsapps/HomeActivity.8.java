package com.ralsadex.rsapps;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.ralsadex.rsapps.adapter.MessageAdapter;
import com.ralsadex.rsapps.cryp.PasswordValidator;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.ProvinsiModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.tracker.GPSLservice;
import com.ralsadex.rsapps.tracker.GPSservice;
import com.ralsadex.rsapps.tracker.MSGservice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeActivity extends BaseActivity
	    implements NavigationView.OnNavigationItemSelectedListener {

    private String data, model;
    private String datam = "";
    private SwipeRefreshLayout swipeContainer;
    private Dialog dialogChangeZ;
    private Context ctx;
    private MessageAdapter adapter;
    private ArrayList<MessageModel> arrMessage;
    private boolean drawOpen = false;
    private Intent intent;


	private void downloadProvinsi(final ProgressDialog progressDialog,
			final String kode, final Dialog dialogChange,
			final JSONArray jsonArray) {
		try {
			final String trigger_provinsi = jsonArray.getJSONObject(0)
					.getString("trigger_provinsi");

			if (trigger_provinsi.equalsIgnoreCase("1")) {
				progressDialog
						.setMessage("Sync Data Provinsi...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
				progressDialog.setCancelable(false);
				progressDialog.show();

				final Handler handler = new Handler();

				// Runnable to handle the server response (JSON)
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
						} else if (data.equalsIgnoreCase("{\"result\":[]}")) {
							downloadToko(progressDialog, kode,
									dialogChange, jsonArray);
						} else {
							JsonObjectParse json = new JsonObjectParse();
							DatabaseHandler db = new DatabaseHandler(ctx);
							ProvinsiModel p = new ProvinsiModel();
							json.setProvinsi(data, p, db);
							downloadToko(progressDialog, kode,
									dialogChange, jsonArray);
						}
					}
				};

				// runnable to ask for server data
				Runnable start = new Runnable() {
					public void run() {
						try {
							HttpClient client = new HttpClient(
									"https://api.example:9999/Apirs/getProvinsi");
							client.connectForMultipart(ctx);
							client.addFormPart("kodeuser", kode);
							client.finishMultipart();
							data = client.getResponse().toString();
						} catch (Exception e) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
				};

				// thread to fetch the data
				Thread t = new Thread(start);
				t.start();
			} else {
				downloadToko(progressDialog, kode,
						dialogChange, jsonArray);
			}
		} catch (JSONException e) {
			downloadToko(progressDialog, kode,
					dialogChange, jsonArray);
		}
	}

	private void downloadToko(final ProgressDialog progressDialog,
			final String kode, final Dialog dialogChange,
			final JSONArray jsonArray) {
		try {
			final String trigger_toko = jsonArray.getJSONObject(0).getString(
					"trigger_toko");

			if (trigger_toko.equalsIgnoreCase("1")) {
				progressDialog
						.setMessage("Sync Data Toko Ritel...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
				progressDialog.setCancelable(false);
				progressDialog.show();

				final Handler handler = new Handler();

				// Runnable to handle the server response (JSON)
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
						} else if (data.equalsIgnoreCase("{\"result\":[]}")) {
							downloadJadwal(progressDialog, kode,
									dialogChange, jsonArray);
						} else {
							JsonObjectParse json = new JsonObjectParse();
							DatabaseHandler db = new DatabaseHandler(ctx);
							TokoModel p = new TokoModel();
							json.setToko(data, p, db);
							downloadJadwal(progressDialog, kode,
									dialogChange, jsonArray);
						}
					}
				};

				// runnable to ask for server data
				Runnable start = new Runnable() {
					public void run() {
						try {
							DatabaseHandler dbz = new DatabaseHandler(ctx);
							RegisterModel r = dbz.getRegisterItem();
							HttpClient client = new HttpClient(
									"https://api.example:9999/Apirs/getTokoUser");
							client.connectForMultipart(ctx);
							client.addFormPart("email", r.getEmail());
							client.addFormPart("kodeuser", kode);
							client.finishMultipart();
							data = client.getResponse().toString();
						} catch (Exception e) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
				};

				// thread to fetch the data
				Thread t = new Thread(start);
				t.start();
			} else {
				downloadJadwal(progressDialog, kode, dialogChange,
						jsonArray);
			}
		} catch (JSONException e) {
			downloadJadwal(progressDialog, kode, dialogChange,
					jsonArray);
		}
	}

	private void downloadJadwal(final ProgressDialog progressDialog,
			final String kode, final Dialog dialogChange,
			final JSONArray jsonArray) {
		try {
			final String trigger_jadwal = jsonArray.getJSONObject(0)
					.getString("trigger_jadwal");

			if (trigger_jadwal.equalsIgnoreCase("1")) {
				progressDialog
						.setMessage("Sync Data Jadwal ...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
				progressDialog.setCancelable(false);
				progressDialog.show();

				final Handler handler = new Handler();

				// Runnable to handle the server response (JSON)
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
						} else if (data.equalsIgnoreCase("{\"result\":[]}")) {
							downloadJadwalluna(progressDialog, kode,
									dialogChange, jsonArray);
						} else {
							JsonObjectParse json = new JsonObjectParse();
							DatabaseHandler db = new DatabaseHandler(ctx);
							JadwalListModel p = new JadwalListModel();
							json.setJadwal(data, p, db);
							downloadJadwalluna(progressDialog, kode,
									dialogChange, jsonArray);
						}
					}
				};

				// runnable to ask for server data
				Runnable start = new Runnable() {
					public void run() {
						try {
							HttpClient client = new HttpClient(
									"https://api.example:9999/Apirs/getJadwallogin");
							client.connectForMultipart(ctx);
							client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
							data = client.getResponse().toString();
						} catch (Exception e) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
				};

				// thread to fetch the data
				Thread t = new Thread(start);
				t.start();
			} else {
				downloadJadwalluna(progressDialog, kode, dialogChange,
						jsonArray);
			}
		} catch (JSONException e) {
			downloadJadwalluna(progressDialog, kode, dialogChange,
					jsonArray);
		}
	}

	private void downloadJadwalluna(final ProgressDialog progressDialog,
			final String kode, final Dialog dialogChange,
			final JSONArray jsonArray) {
		try {
			final String trigger_jadwal = jsonArray.getJSONObject(0)
					.getString("trigger_jadwal");

			if (trigger_jadwal.equalsIgnoreCase("1")) {
				progressDialog
						.setMessage("Sync Data Jadwal LUNA...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
				progressDialog.setCancelable(false);
				progressDialog.show();

				final Handler handler = new Handler();

				// Runnable to handle the server response (JSON)
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
						} else if (data.equalsIgnoreCase("{\"result\":[]}")) {
							Toast.makeText(ctx, "Pembaharuan Selesai",
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
							dialogChange.dismiss();
						} else {
							JsonObjectParse json = new JsonObjectParse();
							DatabaseHandler db = new DatabaseHandler(ctx);
							JadwalListModel p = new JadwalListModel();
							json.setJadwalluna(data, p, db);
							Toast.makeText(ctx, "Pembaharuan Selesai",
									Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
							if (dialogChange != null) {
								dialogChange.dismiss();
							}
						}
					}
				};

				// runnable to ask for server data
				Runnable start = new Runnable() {
					public void run() {
						try {
							HttpClient client = new HttpClient(
									"https://api.example:9999/Apirsluna/getJadwallogin");
							client.connectForMultipart(ctx);
							client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
							data = client.getResponse().toString();
						} catch (Exception e) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
				};

				// thread to fetch the data
				Thread t = new Thread(start);
				t.start();
			} else {
				Toast.makeText(ctx, "Pembaharuan Selesai",
						Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
		} catch (JSONException e) {
			Toast.makeText(ctx, "Pembaharuan Selesai", Toast.LENGTH_SHORT)
					.show();
			progressDialog.dismiss();
		}
	}

	private void downloadMessage(final String kode, final Dialog dialogChange,
			final JSONArray jsonArray) {
		try {
			final String trigger_message = jsonArray.getJSONObject(0)
					.getString("trigger_message");

			if (trigger_message.equalsIgnoreCase("1")) {
				final Handler handler = new Handler();

				// Runnable to handle the server response (JSON)
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						if (datam.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed,
									Toast.LENGTH_SHORT).show();
						} else if (!datam.equalsIgnoreCase("nodata")) {
							DatabaseHandler db = new DatabaseHandler(ctx);
							arrMessage.clear();
							adapter.notifyDataSetChanged();
							db.setMessage(arrMessage, adapter);
						}
					}
				};

				// runnable to ask for server data
				Runnable start = new Runnable() {
					public void run() {
						try {
							HttpClient client = new HttpClient(
									"https://api.example:9999/Apirs/getMessageAndroid");
							client.connectForMultipart(ctx);
							client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
							datam = client.getResponse().toString();
						} catch (Exception e) {
							datam = "";
						}
						handler.post(handlerRunnable);
					}
				};

				// thread to fetch the data
				Thread t = new Thread(start);
				t.start();
			}
		} catch (JSONException e) {
		}
	}

	private void refreshMessage() {
		DatabaseHandler dbz = new DatabaseHandler(ctx);
		final RegisterModel rm = dbz.getRegisterItem();
		final Handler handler = new Handler();

		// Runnable to handle the server response and end the refresh
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				if (datam.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else if (!datam.equalsIgnoreCase("nodata")) {
					DatabaseHandler db = new DatabaseHandler(ctx);
					arrMessage.clear();
					adapter.notifyDataSetChanged();
					db.setMessage(arrMessage, adapter);
					drawOpen = true;
				}

				swipeContainer.setRefreshing(false);
				swipeContainer.setEnabled(true);
			}
		};

		// runnable to ask for server data
		Runnable start = new Runnable() {
			public void run() {
				try {
					HttpClient client = new HttpClient(
							"https://api.example:9999/Apirs/getMessageAndroid");
					client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", rm.getKode());
                    client.finishMultipart();
					datam = client.getResponse().toString();
				} catch (Exception e) {
					datam = "";
				}
				handler.post(handlerRunnable);
			}
		};

		// thread to fetch the data
		Thread t = new Thread(start);
		t.start();
	}



	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (GPSservice.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private boolean isMyServiceRunning2() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (GPSLservice.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private boolean isMyServiceRunning3() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (MSGservice.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private boolean checkPlayServices(Context context) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	private void GantiPasswordDialog() {
		dialogChangeZ = new Dialog(ctx);
		dialogChangeZ.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChangeZ.setContentView(R.layout.dialog_change_password);
		dialogChangeZ.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChangeZ.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialogChangeZ.setCancelable(false);
		dialogChangeZ.setCanceledOnTouchOutside(false);

		TextView textViewInfo = (TextView) dialogChangeZ
				.findViewById(R.id.TextInfo);
		TextView textPasswordLama = (TextView) dialogChangeZ
				.findViewById(R.id.TextPasswordLama);
		TextView textPasswordBaru = (TextView) dialogChangeZ
				.findViewById(R.id.TextPasswordBaru);
		TextView textPasswordBaru2 = (TextView) dialogChangeZ
				.findViewById(R.id.TextPassword2);
		final EditText OldPassword = (EditText) dialogChangeZ
				.findViewById(R.id.editTextPasswordLama);
		final EditText NewPassword1 = (EditText) dialogChangeZ
				.findViewById(R.id.editTextPasswordBaru);
		final EditText NewPassword2 = (EditText) dialogChangeZ
				.findViewById(R.id.editTextPasswordBaru2);

		textViewInfo.setText("Silahkan Ganti Password Lama Sebelum Menggunakan System Ini");

		textPasswordLama.setVisibility(View.GONE);
		OldPassword.setVisibility(View.GONE);

		TextView buttonYes = (TextView) dialogChangeZ
				.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ganti);
		TextView buttonNo = (TextView) dialogChangeZ
				.findViewById(R.id.buttonCancel);
		buttonNo.setText(R.string.tidak);

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler dbz = new DatabaseHandler(ctx);
				RegisterModel rm = dbz.getRegisterItem();

				PasswordValidator validator = new PasswordValidator();

				if (NewPassword1.getText().toString().equalsIgnoreCase("")
						|| NewPassword2.getText().toString()
								.equalsIgnoreCase("")) {
					Toast.makeText(ctx,
							"Informasi Ganti Password Belum Lengkap",
							Toast.LENGTH_SHORT).show();
				} else {
					if (!validator.validate(NewPassword1.getText().toString())) {
						Toast.makeText(ctx,
								getText(R.string.password_format),
								Toast.LENGTH_SHORT).show();
					} else if (!validator.validate(NewPassword2.getText()
							.toString())) {
						Toast.makeText(ctx,
								getText(R.string.password_format),
								Toast.LENGTH_SHORT).show();
					} else if (!NewPassword1
							.getText()
							.toString()
							.equalsIgnoreCase(
									NewPassword2.getText().toString())) {
						Toast.makeText(ctx,
								getText(R.string.password_same),
								Toast.LENGTH_SHORT).show();
					} else {
						if (NewPassword1.getText().toString().replaceAll("\\s+", "")
								.equalsIgnoreCase("")) {
							Toast.makeText(ctx,
									getText(R.string.password_empty),
									Toast.LENGTH_SHORT).show();
						} else if (NewPassword1.getText().toString()
								.replaceAll("\\s+", "").equalsIgnoreCase("")) {
							Toast.makeText(ctx,
									getText(R.string.password_empty),
									Toast.LENGTH_SHORT).show();
						} else {
							String[] parms = {rm.getEmail(),
									NewPassword1.getText().toString() };

							new ChangePassword(dialogChangeZ).execute(parms);
						}
					}
				}
			}
		});

		buttonNo.setVisibility(View.GONE);

		dialogChangeZ.show();
	}

	private void inputPasswordSallary() {

        // custom layout
        final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_change_password);
        dialogChange.getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(
          new ColorDrawable(Color.TRANSPARENT));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        TextView textViewInfo = (TextView) dialogChange
          .findViewById(R.id.TextInfo);
        TextView textPasswordLama = (TextView) dialogChange
          .findViewById(R.id.TextPasswordLama);
        TextView textPasswordBaru = (TextView) dialogChange
          .findViewById(R.id.TextPasswordBaru);
        TextView textPasswordBaru2 = (TextView) dialogChange
          .findViewById(R.id.TextPassword2);

        textViewInfo.setText("Masukan Password Untuk Dapat Membuka Halaman Ini\n");

        textPasswordLama.setVisibility(View.GONE);
        textPasswordBaru.setVisibility(View.GONE);
        textPasswordBaru2.setVisibility(View.GONE);

        final EditText OldPassword = (EditText) dialogChange
          .findViewById(R.id.editTextPasswordLama);

        final EditText NewPassword1 = (EditText) dialogChange
          .findViewById(R.id.editTextPasswordBaru);
        final EditText NewPassword2 = (EditText) dialogChange
          .findViewById(R.id.editTextPasswordBaru2);

        OldPassword.setHint("");
        NewPassword1.setVisibility(View.GONE);
        NewPassword2.setVisibility(View.GONE);

        TextView buttonYes = (TextView) dialogChange
          .findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.button_ok);
        TextView buttonNo = (TextView) dialogChange
          .findViewById(R.id.buttonCancel);
        buttonNo.setText(R.string.tidak);

        buttonYes.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DatabaseHandler dbz = new DatabaseHandler(ctx);
            RegisterModel rm = dbz.getRegisterItem();

            if (rm.getPassword().equalsIgnoreCase(md5.md5(OldPassword
              .getText().toString()))) {
              Intent intent = new Intent(getApplicationContext(),
                SallaryTransferActivity.class);
              startActivity(intent);
              dialogChange.dismiss();
            } else {
              Toast.makeText(ctx, "Maaf Password Salah",
                Toast.LENGTH_SHORT).show();
            }

          }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialogChange.dismiss();
          }
        });

    }

}

/*
 * Shows a partnership agreement screen that the user must fill in and accept. On start, a
 * full-screen dialog collects name, address and KTP, prefilled from the stored registration, and
 * copies them into the agreement's text views. Accepting sends these values with the registration
 * data from a worker thread; an "OK" reply saves them to preferences and opens HomeActivity.
 * Declining, refusing the dialog and, unless first is "1", pressing back all wipe local data
 * through truncateExit, clear every shared preference and close the screen.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

public class PerjanjianApmActivity extends BaseActivity{
    Context ctx;
    Button btSetuju, btBatal;
    TextView pihak1, nama, alamat, ktp;
    /**
     * data holds the server reply to the accept request; first only affects onBackPressed.
     */
    String data, first;
    ProgressDialog progressDialog;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        btSetuju = (Button)findViewById(R.id.btSetuju);
        btBatal = (Button)findViewById(R.id.btBatal);
        nama = (TextView)findViewById(R.id.nama3);
        alamat = (TextView)findViewById(R.id.alamat3);
        ktp = (TextView)findViewById(R.id.ktp3);
        pihak1 = (TextView)findViewById(R.id.pihak1);

        SharedPreferences preferencesq = PreferenceManager.getDefaultSharedPreferences(ctx);
        // mou defaults to "0" and every use drops its first character with substring(1), so the
        // stored value must be at least one character long. The default "0" gives empty text.
        final String mou = preferencesq.getString("mou", "0");

        pihak1.setText("Perjanjian Kerjasama Kemitraan ini (selanjutnya disebut “Perjanjian”) dibuat pada hari ini, " + mou.substring(1, mou.length()) + ", oleh dan antara ");

        btSetuju.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a new non-cancelable progress dialog, and the posted runnable
                // dismisses it for every outcome. While the request runs, the dialog keeps the
                // user from tapping again.
                progressDialog =  new ProgressDialog(ctx);
                progressDialog.setMessage("Proses Persetujuan");
                progressDialog.setCancelable(false);
                progressDialog.show();

                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // An "OK" reply succeeds and "NOTOK" shows its own toast. Anything else,
                        // including the empty string set on exception, shows http_failed.
                        if (data.equalsIgnoreCase("OK")) {
                            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                            SharedPreferences preferencesq = PreferenceManager.getDefaultSharedPreferences(ctx);
                            SharedPreferences.Editor editor = preferencesq.edit();
                            // Saves the trimmed mou and the accepted name, address and KTP under
                            // nama, alamat and ktp before moving to HomeActivity.
                            editor.putString("mou",mou.substring(1, mou.length()));
                            editor.putString("nama",nama.getText().toString());
                            editor.putString("alamat", alamat.getText().toString());
                            editor.putString("ktp", ktp.getText().toString());
                            editor.apply();
                            startActivity(i);
                            finish();
                        } else if(data.equalsIgnoreCase("NOTOK")) {
                            Toast.makeText(getApplicationContext(), "2131689591 -1", Toast.LENGTH_SHORT).show();
                        } else{
                            Toast.makeText(getApplicationContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                Thread t1 = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Reads the registration on the worker thread. A missing record throws
                            // at rd.getKode(), is caught, and ends as the http_failed toast.
                            DatabaseHandler db = new DatabaseHandler(ctx);
                            RegisterModel rd = db.getRegisterItem();

                            HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/setmou");
                            httpClient.connectForMultipart(ctx);
                            httpClient.addFormPart("kodeusers", rd.getKode());
                            httpClient.addFormPart("email", rd.getEmail());
                            httpClient.addFormPart("jabatan", rd.getJabatan());
                            // Sends the values from the text views, which databaseDialog filled,
                            // not from the dialog's edit fields.
                            httpClient.addFormPart("nama", nama.getText().toString());
                            httpClient.addFormPart("alamat", alamat.getText().toString());
                            httpClient.addFormPart("ktp", ktp.getText().toString());
                            httpClient.addFormPart("hari", mou.substring(1, mou.length()));
                            httpClient.finishMultipart();
                            data = httpClient.getResponse().toString();
                        }
                        catch (Exception e) {
                            data = "";
                        }
                        handler.post(handlerRunnable);
                    }
                });
                t1.start();
            }
        });

        btBatal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining resets local state: truncateExit on the database, then a synchronous
                // commit that clears every shared preference, then the activity closes.
                DatabaseHandler db = new DatabaseHandler(ctx);
                db.truncateExit();
                SharedPreferences preferencesq = PreferenceManager.getDefaultSharedPreferences(ctx);
                SharedPreferences.Editor editor = preferencesq.edit();
                editor.clear().commit();
                finish();
            }
        });

        // Opened last in onCreate, so the agreement fields are filled by the dialog before the
        // user can usefully accept.
        databaseDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Requires a stored registration record, because rd's name and address are read directly. The
     * dialog is non-cancelable and ignores outside touches, so only its two buttons close it; KTP
     * always starts empty and must be typed.
     */
    private void databaseDialog(){
        final DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rd = db.getRegisterItem();

        final Dialog dialog_image = new Dialog(ctx);
        dialog_image.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog_image.setContentView(R.layout.dialog_perjanjian_pro);
        dialog_image.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog_image.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_image.setCancelable(false);
        dialog_image.setCanceledOnTouchOutside(false);

        final EditText mouNama = (EditText) dialog_image.findViewById(R.id.mouNama);
        final EditText mouAlamat = (EditText) dialog_image.findViewById(R.id.mouAlamat);
        final EditText mouKTP = (EditText) dialog_image.findViewById(R.id.mouKTP);

        mouNama.setText(rd.getNama());
        mouAlamat.setText(rd.getAlamat());
        mouKTP.setText("");

        TextView btnYes = (TextView) dialog_image.findViewById(R.id.buttonYes);
        TextView btnCancel = (TextView) dialog_image.findViewById(R.id.buttonCancel);
        btnCancel.setText(R.string.tidak);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All whitespace is removed before each emptiness check, so a field with only
                // spaces counts as missing. The saved and displayed values keep their original
                // spacing.
                if(!mouNama.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("") && !mouAlamat.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("") && !mouKTP.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
                    SharedPreferences preferencesq = PreferenceManager.getDefaultSharedPreferences(ctx);
                    SharedPreferences.Editor editor = preferencesq.edit();
                    // Stored under mouNama, mouAlamat and mouKTP, separate from the nama, alamat
                    // and ktp keys, which are written only after the server replies "OK".
                    editor.putString("mouNama",mouNama.getText().toString());
                    editor.putString("mouAlamat", mouAlamat.getText().toString());
                    editor.putString("mouKTP", mouKTP.getText().toString());
                    editor.apply();

                    nama.setText(mouNama.getText().toString());
                    alamat.setText(mouAlamat.getText().toString());
                    ktp.setText(mouKTP.getText().toString());
                    dialog_image.dismiss();
                }else{
                    Toast.makeText(getApplicationContext(), "Lengkapi Data Telebih Dahulu", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refusing to give the data resets the same way as btBatal: all preferences
                // cleared, truncateExit, and the activity closed.
                dialog_image.dismiss();
                SharedPreferences preferencesq = PreferenceManager.getDefaultSharedPreferences(ctx);
                SharedPreferences.Editor editor = preferencesq.edit();
                editor.clear().commit();
                db.truncateExit();
                finish();
            }
        });

        dialog_image.show();
    }

    @Override
    public void onBackPressed() {
        // first is compared from the literal side, so a null first counts as not "1" and back
        // triggers the full reset. When first is "1", back does nothing.
        if(!"1".equalsIgnoreCase(first)) {
            DatabaseHandler db = new DatabaseHandler(ctx);
            db.truncateExit();
            SharedPreferences preferencesq = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferencesq.edit();
            editor.clear().commit();
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_perjanjian_apm;
    }
}

/*
 * Shows a partnership agreement form, asks the user in a blocking dialog at start to confirm name,
 * address and KTP, and sends the agreement to a server when the agree button is tapped. onCreate
 * binds the views, fills the opening sentence from the stored day and date, wires the buttons, and
 * then opens the dialog. The dialog copies its inputs into the on-screen fields that the upload
 * later reads. The upload runs on a worker thread that stores the reply in data and posts a
 * Runnable back to the UI thread, which acts on that reply.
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

public class PerjanjianProActivity extends BaseActivity{
    Button btSetuju;
    Button btBatal;
    TextView nama;
    TextView alamat;
    TextView ktp;
    TextView pihak1;
    /**
     * Read only by onBackPressed. Any value other than "1", null included, lets Back clear
     * everything and close the screen.
     */
    String first;
    ProgressDialog progressDialog;
    Context ctx;
    /**
     * Written by the worker thread and read by the Runnable it posts afterwards. After an
     * exception it holds an empty string.
     */
    String data;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ctx = this;

        btSetuju = ((Button) findViewById(R.id.btSetuju));
        btBatal = ((Button) findViewById(R.id.btBatal));
        nama = ((TextView) findViewById(R.id.nama3));
        alamat = ((TextView) findViewById(R.id.alamat3));
        ktp = ((TextView) findViewById(R.id.ktp3));
        pihak1 = ((TextView) findViewById(R.id.pihak1));
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);

        preferences.getString("moustatus",null);
        // If a key is missing, the value comes back null, and string concatenation then puts the
        // word null into the opening sentence.
        final String mouhari = preferences.getString("mouhari",null);
        final String moutanggal = preferences.getString("moutanggal",null);
        pihak1.setText("Perjanjian Kerjasama Kemitraan ini (selanjutnya disebut “Perjanjian”) dibuat pada hari ini, "+mouhari+" tanggal "+moutanggal+", " +
                "oleh dan antara ");

        btSetuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so the user cannot dismiss it and tap agree again
                // while the request runs. Only the posted Runnable dismisses it.
                progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage("Proses Persetujuan");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Created here on the UI thread, so the no-argument constructor binds it to the
                // main looper and the posted Runnable may update views.
                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // The comparison ignores case, so "OK" and "ok" both count as approval.
                        if (data.equalsIgnoreCase("OK")) {
                            Intent myIntent = new Intent(
                                    getApplicationContext(), HomeActivity.class);
                            SharedPreferences.Editor pre = PreferenceManager
                                    .getDefaultSharedPreferences(ctx).edit();
                            // Marks the agreement as accepted and stores the confirmed identity
                            // under plain keys, separate from the mou-prefixed draft keys the
                            // dialog saved.
                            pre.putString("moustatus", "1");
                            pre.putString("nama", nama.getText().toString());
                            pre.putString("alamat", alamat.getText().toString());
                            pre.putString("ktp", ktp.getText().toString());
                            pre.apply();
                            startActivity(myIntent);
                            // Closing this screen means Back from HomeActivity does not return to
                            // the agreement.
                            finish();
                        } else if (data.equalsIgnoreCase("NOTOK")) {
                            Toast.makeText(getApplicationContext(),
                                    "2131689591 -1",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Every other reply falls through to here, including the empty string
                            // left by an exception.
                            Toast.makeText(getApplicationContext(),
                                    R.string.http_failed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                };
                // Sends the agreement on a background thread, then reports back on the UI thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The local registration record supplies the user code, email and
                            // position sent with the form.
                            DatabaseHandler db = new DatabaseHandler(ctx);
                            RegisterModel dbuser = db.getRegisterItem();
                            HttpClient client = new HttpClient("https://api.partner.example:9999/Apirs/setmou");
                            // Form parts are added only between connectForMultipart and
                            // finishMultipart, and the reply is read after the body is finished.
                            client.connectForMultipart(ctx);
                            client.addFormPart("kodeusers", dbuser.getKode());
                            client.addFormPart("email", dbuser.getEmail());
                            client.addFormPart("jabatan", dbuser.getJabatan());
                            client.addFormPart("nama", nama.getText().toString());
                            client.addFormPart("alamat", alamat.getText().toString());
                            client.addFormPart("ktp", ktp.getText().toString());
                            client.addFormPart("hari",mouhari);
                            client.addFormPart("tglkontrak",moutanggal);
                            client.finishMultipart();

                            data = client.getResponse().toString();
                        } catch (Exception e) {
                            // Any exception lands here, from the database read through the network
                            // call.
                            data = "";
                        }
                        // Posted on both the success path and the exception path, so the progress
                        // dialog is dismissed either way.
                        handler.post(handlerRunnable);
                    }
                }).start();
            }
        });
        btBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejecting calls truncateExit and wipes every default preference, including
                // mouhari and moutanggal, before closing.
                DatabaseHandler databaseHandler=new DatabaseHandler(ctx);
                databaseHandler.truncateExit();
                PreferenceManager.getDefaultSharedPreferences(ctx)
                        .edit().clear().commit();
                finish();
            }
        });
        // Called last, after the TextViews are bound, because the dialog's confirm button writes
        // into them.
        databaseDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a full-screen dialog prefilled with the stored name and address. The agreement's text
     * fields stay unset until the user confirms.
     */
    private void databaseDialog() {
        final DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel dbuser = db.getRegisterItem();
        final Dialog dialogChange = new Dialog(ctx);
        // Window features must be requested before setContentView, so this call has to come first.
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_perjanjian_pro);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Neither Back nor a tap outside closes the dialog. Only its two buttons do.
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);

        final EditText mouNama = (EditText) dialogChange.findViewById(R.id.mouNama);
        final EditText mouAlamat = (EditText) dialogChange.findViewById(R.id.mouAlamat);
        final EditText mouKTP = (EditText) dialogChange.findViewById(R.id.mouKTP);

        mouNama.setText(dbuser.getNama());
        mouAlamat.setText(dbuser.getAlamat());
        // KTP always starts blank, so the user must type it each time.
        mouKTP.setText("");

        TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.tidak);

        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace is stripped before the empty check, so a field holding only spaces,
                // such as "   ", counts as missing.
                if (mouNama.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("") ||
                        mouAlamat.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("") ||
                        mouKTP.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),
                            "Lengkapi Data Telebih Dahulu", Toast.LENGTH_SHORT).show();
                } else {
                    // Drafts are saved under mou-prefixed keys. The plain keys are written only
                    // after the server replies OK.
                    SharedPreferences.Editor pre = PreferenceManager.getDefaultSharedPreferences(ctx)
                            .edit();
                    pre.putString("mouNama", mouNama.getText().toString());
                    pre.putString("mouAlamat", mouAlamat.getText().toString());
                    pre.putString("mouKTP", mouKTP.getText().toString());
                    pre.apply();

                    nama.setText(mouNama.getText().toString());
                    alamat.setText(mouAlamat.getText().toString());
                    ktp.setText(mouKTP.getText().toString());
                    dialogChange.dismiss();
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
                // Declining runs the same cleanup as the reject button: all default preferences
                // are cleared and truncateExit is called.
                PreferenceManager.getDefaultSharedPreferences(ctx)
                        .edit().clear().commit();
                db.truncateExit();
                finish();
            }
        });

        dialogChange.show();
    }


    @Override
    public void onBackPressed() {
        // Back is ignored when first equals "1", compared ignoring case. For any other value it
        // runs the reject cleanup and closes.
        if(!"1".equalsIgnoreCase(first)) {
            DatabaseHandler db = new DatabaseHandler(ctx);
            db.truncateExit();
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ctx);
            pre.edit().clear().commit();
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        // This layout holds the btSetuju, btBatal and text view ids that onCreate looks up.
        return R.layout.activity_perjanjian_pro;
    }
}

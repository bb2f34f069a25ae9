/*
 * Runs a registration form that collects personal, bank and location details plus an identity-card
 * photo, then posts them as multipart data to a remote service. Province, city, bank and store
 * choices come from the server through three AsyncTask classes. Their JSON replies are parsed by
 * the showSelectDialogPro methods, and a non-empty reply is cached in a Str field so later taps
 * reopen the list without a new request. The photo lives in a temporary file picked in onCreate;
 * it is refreshed in onActivityResult or onResume, Base64-encoded on save, and deleted on success
 * or back press. Device details and a push registration id are gathered in every onResume and sent
 * along with the form.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.cryp.EmailValidator;
import com.ralsadex.rsapps.cryp.PasswordValidator;
import com.ralsadex.rsapps.cryp.ResizeBitmap;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.gcm.GCMClientManager;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen has two province/city pickers. The first pair feeds the submitted address, and the
 * second pair only narrows the store list fetched by GetToko. The market choice switches between
 * the store section (datatoko) and the account section (dataakun).
 */
public class RegistrasiActivity extends BaseActivity {

    public static final String TAG = "com.ralsadex.rsapps.RegistrasiActivity";

    /**
     * nilaiType1 holds the kind of the current GetNilai1 request ("propinsi" or "kota"). The click
     * handlers set it before execute because onPreExecute runs before doInBackground and reads it
     * to disable the right view. onPostExecute reads it again to choose which dialog to build.
     */
    private String nilaiType = "", nilaiType1 = "";

    /**
     * Temporary photo file, chosen once in onCreate under a name that did not already exist. Both
     * camera paths write to it and the save handler reads it. It is deleted after a successful
     * registration or on back press.
     */
    private File destination1;
    private Context ctx;
    private Activity act;
    /**
     * data is written by the submit thread and then read by the runnable posted back to the UI
     * thread; an empty string means the request threw. pendingPhotoReturn is "ok" only between
     * launching the custom camera and the next onResume.
     */
    private String data, pendingPhotoReturn = "";
    /**
     * Request code that lets onActivityResult tell the system capture result apart from any other
     * result.
     */
    private static int RESULT_OPEN_IMG1 = 133;

    /**
     * The picker TextViews show placeholder text until a choice is made: "Pilih" for lists, and
     * "Tahun", "Bulan" and "Tanggal" for year, month and day. The save handler and the date
     * dialogs compare against these exact texts, ignoring case, to detect a missing choice.
     */
    private TextView tvKota, tvKota1, tvNamaBank, tvPropinsi, tvPropinsi1, tvGroup, tvMarket, tvBday1, tvBday2, tvBday3, tvSex, tvPendidikan, tvEmail, tvAgama, tvToko;
    private EditText edNama, edAlamat,  edBplace, edCabangRek, edTlp, edPassword1, edPassword2, edEmail, edNamarek, edNorek, edBbm, edWhatsapp, edKTP, edKecamatan, edWechat;
    private Button btSave;
    private ImageView imgKtp;
    /**
     * Base64 text of the photo file. It is rebuilt on every save attempt and reset to an empty
     * string when the file is missing or cannot be read.
     */
    private String fotoKtpBase64 = "";
    /**
     * Each Str field caches the raw JSON reply for one lookup; an empty string means the next tap
     * fetches it again. Each Id...Pil field holds the id of the current choice, and an empty
     * string means nothing is chosen.
     */
    private String StrKota = "", StrKota1 = "", StrNamaBank = "", StrPropinsi = "", StrPropinsi1 = "", IdPropinsiPil = "", IdPropinsiPil1 = "", StrToko = "", IdTokoPil = "", IdBankPil = "", IdKotaPil = "", IdKotaPil1 = "";

    /**
     * Parallel arrays filled from a lookup reply. Index i of a Nm array and the matching Id array
     * come from the same JSON item, so the dialog's clicked index selects both the shown name and
     * its id.
     */
    private String[] NmPropinsiArr, NmKotaArr, NmBankArr, IdPropinsiArr, IdKotaArr, IdBankArr, NmPropinsiArr1, NmKotaArr1, IdPropinsiArr1, IdKotaArr1, NmTokoArr, IdTokoArr, NmTokoArr1, IdTokoArr1;
    /**
     * Latest GetNilai started by a tap; the click handlers set its nilaiType before execute.
     */
    private GetNilai getNilai = null;
    /**
     * Spinners made visible when a lookup starts and hidden again in the task's onPostExecute.
     */
    private ProgressBar proNamaBank, proPropinsi, proKota, proPropinsi1, proKota1, proToko;

    /**
     * Latest GetNilai1 started for the second province/city pair.
     */
    private GetNilai1 getNilai1 = null;

    /**
     * Push registration id. onCreate sets it to an empty string, and the callback in GetUserDevice
     * replaces it when registration finishes. A submit that runs before the callback fires sends
     * the empty string.
     */
    private String gcmId;
    /**
     * Device and position values refreshed by GetUserDevice on every onResume.
     */
    private String imei, Lat, Lon;
    private LinearLayout datatoko, dataakun;

    /**
     * Position sent as "lat,lon", for example "1.5,2.5" when the tracker reports 1.5 and 2.5.
     */
    private String latlon;
    /**
     * app_ver is the package versionCode as text, or empty if the package lookup fails. os is
     * "ANDROID " followed by the release string.
     */
    private String app_ver, os;

    private String brand, model;

    /**
     * Used by the file-name loop in onCreate. The loop repeats while lastRandomNo equals the
     * latest draw, which happens when the drawn name already exists.
     */
    private int randomNo = 0, lastRandomNo = 0;

    /**
     * Handles the return from the system capture intent. The full-size image written to
     * destination1 is downscaled and re-encoded, written back to the same file, and then shown in
     * the preview. The custom camera path does not come through here, because it is started
     * without a request code; onResume handles that return instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with this screen's request code is processed. A cancelled
        // capture leaves the file and the preview untouched.
        if(requestCode == RESULT_OPEN_IMG1 && resultCode == Activity.RESULT_OK)
        {
            try
            {
                Bitmap bmp2 = null;

                // Both bounds are passed to ResizeBitmap.decodeSampledBitmapFromResource, which
                // reads the file at the given path rather than a resource.
                int maxsize = 800;
                int maxsize2 = 800;

                bmp2 = ResizeBitmap.decodeSampledBitmapFromResource(destination1.getAbsolutePath(), maxsize, maxsize2);

                ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
                // Re-encodes the decoded bitmap in memory before the original file is removed. The
                // bytes are already held in bytes2, so deleting destination1 next cannot lose the
                // image.
                bmp2.compress(Bitmap.CompressFormat.PNG, 100, bytes2);

                // The original capture is removed and the re-encoded bytes are written under the
                // same path. The save handler later reads this file, so it encodes the downscaled
                // image, not the camera's full-size output.
                if (destination1.exists()) {
                    destination1.delete();
                }

                FileOutputStream fos;
                try {
                    // A failed write is only logged. The preview below still tries to load the
                    // path, and the placeholder shows if the file is unreadable.
                    fos = new FileOutputStream(destination1);
                    bytes2.writeTo(fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Memory and disk caching are turned off because every capture rewrites the same
                // path. A cached entry keyed by that file would otherwise show the previous photo.
                // The placeholder and error drawable cover the time before the load finishes and a
                // failed load.
                Glide
                        .with(ctx)
                        .load(destination1)
                        .asBitmap()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.man)
                        .error(R.drawable.man)
                        .into(new BitmapImageViewTarget(imgKtp) {
                            // Sets the bitmap directly and falls back to the placeholder drawable
                            // if setting it throws.
                            @Override
                            protected void setResource(Bitmap resource) {
                                try {
                                    imgKtp.setImageBitmap(resource);
                                } catch (Exception e) {
                                    imgKtp.setImageResource(R.drawable.man);
                                }
                            }
                        });

            }
            catch(Exception e)
            {
                // Any failure while decoding, compressing or loading lands here. The exception
                // text is shown in a dismiss-only dialog instead of ending the screen.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Laporkan Segera");
                alertDialog.setMessage("Gunakan Camera Custom " + e.toString());
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Looks up every view, hides both optional sections, and wires each picker to its dialog or
     * lookup task. It adds live validation to the password and email fields, reserves the photo
     * file name, and installs the save handler that validates, confirms and submits.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below assume the activity's layout is already set after super.onCreate.
        // The result of getLayoutResource names that layout.
        super.onCreate(savedInstanceState);

        ctx = this;
        act = this;

        // Starts empty so a submit made before push registration completes sends an empty id
        // rather than null.
        gcmId = "";

        datatoko = (LinearLayout) findViewById(R.id.datatoko);
        dataakun = (LinearLayout) findViewById(R.id.dataakun);
        edEmail = (EditText) findViewById(R.id.editTextEmail);
        edPassword1 = (EditText) findViewById(R.id.editTextPassword);
        edPassword2 = (EditText) findViewById(R.id.editTextPassword2);
        edNama = (EditText) findViewById(R.id.editTextNama);
        edAlamat = (EditText) findViewById(R.id.editTextAlamat);
        edKecamatan = (EditText) findViewById(R.id.editTextKecamatan);
        edBplace = (EditText) findViewById(R.id.editTextTempatLahir);
        edBbm = (EditText) findViewById(R.id.editTextBbm);
        edWhatsapp = (EditText) findViewById(R.id.editTextWhatsapp);
        edWechat = (EditText) findViewById(R.id.editTextWechat);
        edTlp = (EditText) findViewById(R.id.editTextTlp);
        tvNamaBank = (TextView) findViewById(R.id.ViewTextNamaBank);
        edCabangRek = (EditText) findViewById(R.id.editTextBankCabang);
        edNorek = (EditText) findViewById(R.id.editTextNoRek);
        edNamarek = (EditText) findViewById(R.id.editTextNamaRek);
        tvGroup = (TextView) findViewById(R.id.ViewTextGroup);
        tvMarket = (TextView) findViewById(R.id.ViewTextMarket);
        tvToko = (TextView) findViewById(R.id.ViewTextToko);
        tvBday1 = (TextView) findViewById(R.id.ViewTextDate1);
        tvBday2 = (TextView) findViewById(R.id.ViewTextDate2);
        tvBday3 = (TextView) findViewById(R.id.ViewTextDate3);
        tvSex = (TextView) findViewById(R.id.ViewTextSex);
        tvPropinsi = (TextView) findViewById(R.id.ViewTextPropinsi);
        tvKota = (TextView) findViewById(R.id.ViewTextKota);
        tvPropinsi1 = (TextView) findViewById(R.id.ViewTextPropinsi1);
        tvKota1 = (TextView) findViewById(R.id.ViewTextKota1);
        tvPendidikan = (TextView) findViewById(R.id.ViewTextPendidikan);
        tvAgama = (TextView) findViewById(R.id.ViewTextAgama);
        tvEmail = (TextView) findViewById(R.id.TextEmail);
        edKTP = (EditText) findViewById(R.id.editKTP);
        imgKtp = (ImageView) findViewById(R.id.imgKtp);

        btSave = (Button) findViewById(R.id.buttonsave);

        proNamaBank = (ProgressBar) findViewById(R.id.proNamaBank);
        proPropinsi = (ProgressBar) findViewById(R.id.proPropinsi);
        proKota = (ProgressBar) findViewById(R.id.proKota);

        proPropinsi1 = (ProgressBar) findViewById(R.id.proPropinsi1);
        proKota1 = (ProgressBar) findViewById(R.id.proKota1);
        proToko = (ProgressBar) findViewById(R.id.proToko);

        // Both sections stay hidden until a market is picked in showSelectDialog. The account
        // section additionally waits for a store choice in the FL flow.
        datatoko.setVisibility(View.GONE);
        dataakun.setVisibility(View.GONE);

        // Each birthday part opens its own list. Picking a year or month may clamp an already
        // chosen day to the new month's length.
        tvBday1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialogDate("tahun");
            }
        });

        tvBday2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialogDate("bulan");
            }
        });

        tvBday3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialogDate("tanggal");
            }
        });

        // The fixed-list pickers read their items from string-array resources in showSelectDialog.
        // The index argument is not read there.
        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0, "sex");
            }
        });

        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0, "group");
            }
        });

        tvMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0, "market");
            }
        });

        tvAgama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0, "agama");
            }
        });

        tvPendidikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0, "pendidikan");
            }
        });

        // The first tap, with nothing cached, fetches the store list, and GetToko's onPostExecute
        // opens the dialog. Later taps reuse the cached JSON in StrToko. The request sends
        // whatever ids are selected in the second province/city pair, and empty strings when none
        // is chosen.
        tvToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrToko.equalsIgnoreCase("")) {
                    proToko.setVisibility(View.VISIBLE);
                    new GetToko().execute();
                } else {
                    showSelectDialogPro2(0, StrToko);
                }
            }
        });

        // Fetches bank names on the first tap; later taps rebuild the dialog from the cached
        // StrNamaBank without a network call.
        tvNamaBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrNamaBank.equalsIgnoreCase("")) {
                    proNamaBank.setVisibility(View.VISIBLE);
                    String nilai[] = {"namabank"};
                    getNilai = new GetNilai();
                    // The kind is set on the task before execute because onPreExecute runs first
                    // and needs it to disable the right view. doInBackground then sets it again
                    // from the same argument.
                    getNilai.nilaiType = nilai[0];
                    getNilai.execute(nilai);
                } else {
                    showSelectDialogPro(0, "namabank", StrNamaBank);
                }
            }
        });

        // Province list for the submitted address. It is cached after the first non-empty reply,
        // and choosing a province clears the city cache.
        tvPropinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrPropinsi.equalsIgnoreCase("")) {
                    proPropinsi.setVisibility(View.VISIBLE);
                    String nilai[] = {"propinsi"};
                    getNilai = new GetNilai();
                    getNilai.nilaiType = nilai[0];
                    getNilai.execute(nilai);
                } else {
                    showSelectDialogPro(0, "propinsi", StrPropinsi);
                }
            }
        });

        // Province list for the second pair, which only drives the store lookup. It uses GetNilai1
        // and the shared nilaiType1 field instead of a field on the task.
        tvPropinsi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrPropinsi1.equalsIgnoreCase("")) {
                    proPropinsi1.setVisibility(View.VISIBLE);
                    String nilai[] = {"propinsi"};
                    getNilai1 = new GetNilai1();
                    nilaiType1 = nilai[0];
                    getNilai1.execute(nilai);
                } else {
                    showSelectDialogPro1(0, "propinsi", StrPropinsi1);
                }
            }
        });

        // A city list depends on the chosen province, so the tap is refused while the province
        // still shows its placeholder text. The comparison ignores case, so "Pilih" matches
        // "pilih".
        tvKota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvPropinsi.getText().toString().equalsIgnoreCase("pilih")) {
                    Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
                } else {

                    if (StrKota.equalsIgnoreCase("")) {
                        proKota.setVisibility(View.VISIBLE);
                        // The second array element is the chosen province id. GetNilai sends it as
                        // the "province" form part of the cities request.
                        String nilai[] = {"kota",IdPropinsiPil};
                        getNilai = new GetNilai();
                        getNilai.nilaiType = nilai[0];
                        getNilai.execute(nilai);
                    } else {
                        showSelectDialogPro(0, "kota", StrKota);
                    }

                }
            }
        });

        // Same guard and caching as the first city picker, but for the second pair. Its result
        // feeds the store lookup instead of the submitted address.
        tvKota1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvPropinsi1.getText().toString().equalsIgnoreCase("pilih")) {
                    Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
                } else {

                    if (StrKota1.equalsIgnoreCase("")) {
                        proKota1.setVisibility(View.VISIBLE);
                        String nilai[] = {"kota", IdPropinsiPil1};
                        getNilai1 = new GetNilai1();
                        nilaiType1 = nilai[0];
                        getNilai1.execute(nilai);
                    } else {
                        showSelectDialogPro1(0, "kota", StrKota1);
                    }

                }
            }
        });

        // Re-checks the first password on every keystroke and puts an error marker on the field
        // whenever PasswordValidator rejects the current text.
        edPassword1.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                PasswordValidator password_check = new PasswordValidator();
                if(!password_check.validate(edPassword1.getText().toString()))
                {
                    edPassword1.setError(getText(R.string.password_format));
                }

            }

        });

        // Checks the confirmation field for format first and then for equality with the first
        // password. When both fail, the mismatch message replaces the format message because it is
        // set last.
        edPassword2.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                PasswordValidator password_check = new PasswordValidator();
                if(!password_check.validate(edPassword2.getText().toString()))
                {
                    edPassword2.setError("Format Password Salah [A-z][0-9] Min 8 Character");
                }

                if(!edPassword1.getText().toString().equals(edPassword2.getText().toString())) {
                    edPassword2.setError("Password Tidak Sama");
                }
            }

        });

        // Marks the email field while EmailValidator rejects the current text.
        edEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                EmailValidator email_check = new EmailValidator();
                if(!email_check.isEmailValid(edEmail.getText().toString()))
                {
                    edEmail.setError("Format Email Salah");
                }

            }

        });

        // The name is "<number>_ktp.jpg" in the ".rs" folder under external storage, with the
        // number drawn from 0 to 99999999. For example, if the draw is 42 and that file exists,
        // lastRandomNo becomes 42 and the loop draws again. If the next draw is 77 and no such
        // file exists, 42 differs from 77 and the loop ends.
        Random ran = new Random();

        // Pick a file name for the KTP photo that does not exist yet
        do {
            randomNo = ran.nextInt(100000000);
            destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs",  randomNo + "_ktp.jpg");
            if (destination1.exists()) {
                lastRandomNo = randomNo;
            }
        } while (lastRandomNo == randomNo);

        // Offers two capture routes chosen by the text of the tapped item in the upload2 array.
        // Both routes write to destination1, but they report back differently: the custom camera
        // is noticed in onResume, and the system camera in onActivityResult.
        imgKtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.upload2);
                builder.setTitle(R.string.select).setItems(R.array.upload2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The custom camera is started without a result code, so
                        // pendingPhotoReturn marks that onResume must reload the preview. The file
                        // path is passed under the "des" extra.
                        if(cmd[which].equalsIgnoreCase("Kamera Kustom"))
                        {
                            pendingPhotoReturn = "ok";
                            Intent cameraIntent = new Intent(ctx, CameraCustom.class);
                            cameraIntent.putExtra("frtx", "bck");
                            cameraIntent.putExtra("go", "1");
                            cameraIntent.putExtra("des", destination1.getPath());
                            startActivity(cameraIntent);
                        }
                        else if(cmd[which].equalsIgnoreCase("Upload Foto"))
                        {
                            // Asks the system camera to write straight into destination1. The
                            // resolveActivity check skips the launch when no app can handle the
                            // capture intent, which avoids the exception an unresolved intent
                            // would raise.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination1));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, RESULT_OPEN_IMG1);
                            }
                        }
                    }
                });
                builder.create().show();
            }
        });

        // Validates every required field in one pass, reads and encodes the photo, and only then
        // asks for confirmation. Submission runs on a background thread, and the outcome is
        // handled back on the UI thread.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set to 1 by any failed check. Checks do not stop at the first failure, so every
                // invalid field receives its own error marker in a single tap.
                int bool = 0;
                PasswordValidator password_check = new PasswordValidator();

                // Password checks apply only while the password field is visible. A hidden
                // password field is not validated here.
                if (edPassword1.getVisibility() == View.VISIBLE) {

                    if (!password_check.validate(edPassword1.getText().toString())) {
                        bool = 1;
                        edPassword1.setError(getText(R.string.password_format));
                    }

                    if (!password_check.validate(edPassword2.getText().toString())) {
                        bool = 1;
                        edPassword2.setError(getText(R.string.password_format));
                    }

                    // The empty checks come after the format and match checks. On an empty field
                    // the "empty" message therefore replaces the earlier format message.
                    if (!edPassword1.getText().toString().equals(edPassword2.getText().toString())) {
                        bool = 1;
                        edPassword2.setError(getText(R.string.password_same));
                    }

                    // Removing all whitespace first means input made only of spaces or newlines
                    // counts as empty; for example, "   " becomes "".
                    if (edPassword1.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                        bool = 1;
                        edPassword1.setError(getText(R.string.password_empty));
                    }

                    if (edPassword2.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                        bool = 1;
                        edPassword2.setError(getText(R.string.password_empty));
                    }
                }

                // Text inputs are required only when they contain non-whitespace characters. The
                // picker TextViews fail when they still show their placeholder text.
                if (edEmail.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edEmail.setError(getText(R.string.edittext_empty));
                }

                if (edNama.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edNama.setError(getText(R.string.edittext_empty));
                }

                if (edAlamat.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edAlamat.setError(getText(R.string.edittext_empty));
                }

                // setError on a picker TextView shows the standard error marker. The picker's own
                // selection handler clears it with setError(null).
                if (tvSex.getText().toString().equalsIgnoreCase("Pilih")) {
                    bool = 1;
                    tvSex.setError(getText(R.string.select_empty));
                }

                if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih")) {
                    bool = 1;
                    tvPropinsi.setError(getText(R.string.select_empty));
                }

                if (tvKota.getText().toString().equalsIgnoreCase("Pilih")) {
                    bool = 1;
                    tvKota.setError(getText(R.string.select_empty));
                }

                if (edBplace.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edBplace.setError(getText(R.string.edittext_empty));
                }

                if (edTlp.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edTlp.setError(getText(R.string.edittext_empty));
                }

                if (tvNamaBank.getText().toString().equalsIgnoreCase("Pilih")) {
                    bool = 1;
                    tvNamaBank.setError(getText(R.string.select_empty));
                }

                if (edCabangRek.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edCabangRek.setError(getText(R.string.edittext_empty));
                }

                if (edNamarek.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edNamarek.setError(getText(R.string.edittext_empty));
                }

                if (edNorek.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edNorek.setError(getText(R.string.edittext_empty));
                }

                if (edTlp.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edTlp.setError(getText(R.string.edittext_empty));
                }

                if (tvAgama.getText().toString().equalsIgnoreCase("Pilih")) {
                    bool = 1;
                    tvAgama.setError(getText(R.string.select_empty));
                }

                if (tvPendidikan.getText().toString().equalsIgnoreCase("Pilih")) {
                    bool = 1;
                    tvPendidikan.setError(getText(R.string.select_empty));
                }

                // The three birthday parts are checked separately, so choosing only a day still
                // fails on year and month unless the day picker has already filled in their
                // defaults.
                if (tvBday1.getText().toString().equalsIgnoreCase("Tahun")) {
                    bool = 1;
                    tvBday1.setError(getText(R.string.select_empty));
                }

                if (tvBday2.getText().toString().equalsIgnoreCase("Bulan")) {
                    bool = 1;
                    tvBday2.setError(getText(R.string.select_empty));
                }

                if (tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                    bool = 1;
                    tvBday3.setError(getText(R.string.select_empty));
                }

                if (edKTP.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    bool = 1;
                    edKTP.setError(getText(R.string.edittext_empty));
                }

                // The photo is required. A missing file blocks saving, and so does a read error.
                if (destination1.exists()) {
                    try {

                        InputStream inputStream = null;

                        inputStream = new FileInputStream(destination1);

                        // The buffer holds 8192*1280 bytes per read. The loop copies each chunk
                        // into output until read returns -1, so files larger than the buffer are
                        // still read whole.
                        byte[] buffer = new byte[8192 * 1280];
                        int bytesRead;
                        ByteArrayOutputStream output = new ByteArrayOutputStream();

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }

                        inputStream.close();

                        byte[] imageBytes = output.toByteArray();

                        // NO_WRAP produces a single line with no inserted line breaks, and the
                        // string is sent as the "foto" form part.
                        fotoKtpBase64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                    } catch (IOException e) {
                        // A read failure blocks the save and shows the same prompt as a missing
                        // photo.
                        e.printStackTrace();
                        fotoKtpBase64 = "";
                        Toast.makeText(ctx, "Masukan Foto KTP Terlebih Dahulu ", Toast.LENGTH_LONG).show();
                        bool = 1;
                    }
                } else {
                    // No photo file exists, either because no capture has been made yet or because
                    // an earlier success deleted it.
                    bool = 1;
                    fotoKtpBase64 = "";
                    Toast.makeText(ctx, "Masukan Foto KTP Terlebih Dahulu", Toast.LENGTH_LONG).show();
                }

                // One generic toast is shown for all failed checks; the per-field markers set
                // above show which fields failed.
                if (bool==1) {
                    Toast.makeText(ctx, R.string.empty, Toast.LENGTH_SHORT).show();
                } else {

                    // The confirmation cannot be dismissed by tapping outside. Only "Lanjut"
                    // submits, and "Batal" returns to the form unchanged.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                    alertDialogBuilder.setTitle("Perhatian");
                    alertDialogBuilder
                            .setMessage("Pastikan Data Yang Anda Masukan Telah Benar, Mohon Diingat Email Dan Password Yang Telah Dibuat")
                            .setCancelable(false)
                            .setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    final RegisterModel registerModel = new RegisterModel();
                                    registerModel.setEmail(edEmail.getText().toString());
                                    registerModel.setNama(edNama.getText().toString());
                                    registerModel.setPassword(edPassword1.getText().toString());
                                    registerModel.setAlamat(edAlamat.getText().toString());
                                    registerModel.setKota_id(IdKotaPil);
                                    registerModel.setKota(tvKota.getText().toString());
                                    registerModel.setProvinsi_id(IdPropinsiPil);
                                    registerModel.setProvinsi(tvPropinsi.getText().toString());
                                    registerModel.setKecamatan(edKecamatan.getText().toString());
                                    registerModel.setBplace(edBplace.getText().toString());
                                    registerModel.setAgama(tvAgama.getText().toString());
                                    registerModel.setPendidikan(tvPendidikan.getText().toString());
                                    registerModel.setBday(tvBday1.getText().toString() + "-" + tvBday2.getText().toString() + "-" + tvBday3.getText().toString());

                                    if (tvSex.getText().toString().equalsIgnoreCase("Perempuan")) {
                                        registerModel.setGender("P");
                                    } else {
                                        registerModel.setGender("L");
                                    }

                                    registerModel.setBank(tvNamaBank.getText().toString());
                                    registerModel.setCabangRek(edCabangRek.getText().toString());
                                    registerModel.setNorek(edNorek.getText().toString());
                                    registerModel.setNamarek(edNamarek.getText().toString());
                                    registerModel.setTlp(edTlp.getText().toString());
                                    registerModel.setWhatapps(edWhatsapp.getText().toString());
                                    registerModel.setWechat(edWechat.getText().toString());
                                    registerModel.setBbm(edBbm.getText().toString());

                                    // The progress dialog cannot be cancelled, so the form cannot
                                    // be edited while the request is running. editrunnable
                                    // dismisses it.
                                    final ProgressDialog progressdialog = new ProgressDialog(ctx);
                                    progressdialog.setMessage("Proses Registrasi...");
                                    progressdialog.setCancelable(false);
                                    progressdialog.show();
                                    // The Handler is created inside a click callback on the UI
                                    // thread, so it is bound to the main looper. The runnable
                                    // posted to it can therefore touch views safely.
                                    final Handler handler1 = new Handler();
                                    // Runs on the UI thread after the request thread has set data.
                                    // An empty string means the request threw.
                                    final Runnable editrunnable = new Runnable() {
                                        public void run() {
                                            progressdialog.dismiss();

                                            if (data.equalsIgnoreCase("")) {

                                                Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT).show();
                                            } else {

                                                // getResult extracts the result value from the
                                                // reply. Only "OK", compared ignoring case, counts
                                                // as success; any other value is shown to the user
                                                // as a toast.
                                                JsonObjectParse JsonObjectParse = new JsonObjectParse();
                                                if (JsonObjectParse.getResult(data).equalsIgnoreCase("OK")) {

                                                    // The success message depends on the group text.
                                                    // "FL" gets the front-liner wording, and any other
                                                    // group gets the email-confirmation wording.
                                                    if(tvGroup.getText().toString().equalsIgnoreCase("FL")) {
                                                        Toast.makeText(ctx, "Registrasi Berhasil Front Liner Berhasil Anda Dapat Login Sekarang", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(ctx, "Registrasi Berhasil Konfirmasi Akan Di Email", Toast.LENGTH_LONG).show();
                                                    }


                                                    // The temporary photo is removed only after a
                                                    // confirmed success, so a failed attempt can retry
                                                    // with the same file.
                                                    if (destination1.exists()) {
                                                        destination1.delete();
                                                    }

                                                    finish();
                                                } else {
                                                    Toast.makeText(ctx, JsonObjectParse.getResult(data), Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        }
                                    };

                                    // Network work runs off the UI thread. The thread reads the
                                    // views and fields directly, so they reflect the form as it is
                                    // when the thread runs.
                                    Thread editThread = new Thread(
                                            new Runnable() {
                                                public void run() {
                                                    try {
                                                        HttpClient postret = null;
                                                        // The group text chooses between two endpoints. The
                                                        // FL endpoint opens its connection with
                                                        // connectForMultipart(ctx) and also sends the store
                                                        // code and store name.
                                                        if (tvGroup.getText().toString().equalsIgnoreCase("FL")) {
                                                            postret = new HttpClient("https://api.example:9999/Apirs/registerEmployeeFL");
                                                            postret.connectForMultipart(ctx);

                                                            postret.addFormPart("kodetokoreg", IdTokoPil);
                                                            postret.addFormPart("namatokoreg", tvToko.getText().toString());
                                                        } else  {
                                                            postret = new HttpClient("https://api.example:9999/Apirs/registerEmployee");
                                                            postret.connectForMultipartLogin();
                                                        }


                                                        // Every text field is sent as a form part. Optional
                                                        // fields such as whatsapp, wechat, bbm and kecamatan
                                                        // are sent even when they are empty.
                                                        postret.addFormPart("email", edEmail.getText().toString());
                                                        postret.addFormPart("nama", edNama.getText().toString());
                                                        // The password field carries the value returned by
                                                        // md5.md5 for the typed password, not the typed text
                                                        // itself.
                                                        postret.addFormPart("password", md5.md5(edPassword1.getText().toString()));
                                                        postret.addFormPart("alamat", edAlamat.getText().toString());
                                                        postret.addFormPart("kota_id", IdKotaPil);
                                                        postret.addFormPart("kota", tvKota.getText().toString());
                                                        postret.addFormPart("provinsi_id", IdPropinsiPil);
                                                        postret.addFormPart("provinsi", tvPropinsi.getText().toString());
                                                        postret.addFormPart("bplace", edBplace.getText().toString());
                                                        postret.addFormPart("agama", tvAgama.getText().toString());
                                                        postret.addFormPart("pendidikan", tvPendidikan.getText().toString());
                                                        // The birthday is sent as year-month-day joined with
                                                        // dashes. The pickers pad month and day to two
                                                        // digits, for example "1990-03-07".
                                                        postret.addFormPart("bday", tvBday1.getText().toString() + "-" + tvBday2.getText().toString() + "-" + tvBday3.getText().toString());
                                                        // The gender part carries the chosen sex text
                                                        // exactly as it is shown in the picker.
                                                        postret.addFormPart("gender", tvSex.getText().toString());
                                                        postret.addFormPart("bank", tvNamaBank.getText().toString());
                                                        postret.addFormPart("cabangrek", edCabangRek.getText().toString());
                                                        postret.addFormPart("norek", edNorek.getText().toString());
                                                        postret.addFormPart("namarek", edNamarek.getText().toString());
                                                        postret.addFormPart("tlp", edTlp.getText().toString());
                                                        postret.addFormPart("whatapps", edWhatsapp.getText().toString());
                                                        postret.addFormPart("wechat", edWechat.getText().toString());
                                                        postret.addFormPart("bbm", edBbm.getText().toString());
                                                        postret.addFormPart("kecamatan", edKecamatan.getText().toString());

                                                        // These device values come from the most recent
                                                        // GetUserDevice call in onResume.
                                                        postret.addFormPart("imei", imei);
                                                        postret.addFormPart("gcm_id", gcmId);
                                                        postret.addFormPart("brand", brand);
                                                        postret.addFormPart("version", app_ver);
                                                        postret.addFormPart("os", os);
                                                        postret.addFormPart("model", model);

                                                        // Market text maps to two codes. HONOR gives market
                                                        // 0 and stu 2, TRADITIONAL gives 0 and 0, and SALES
                                                        // gives 3 and 0. Every other text, including the
                                                        // placeholder, gives 1 and 0.
                                                        if (tvMarket.getText().toString().equalsIgnoreCase("HONOR")) {
                                                            postret.addFormPart("market", "0");
                                                            postret.addFormPart("stu", "2");
                                                        } else if (tvMarket.getText().toString().equalsIgnoreCase("TRADITIONAL")) {
                                                            postret.addFormPart("market", "0");
                                                            postret.addFormPart("stu", "0");
                                                        } else if (tvMarket.getText().toString().equalsIgnoreCase("SALES")) {
                                                            postret.addFormPart("market", "3");
                                                            postret.addFormPart("stu", "0");
                                                        } else {
                                                            postret.addFormPart("market", "1");
                                                            postret.addFormPart("stu", "0");
                                                        }

                                                        // latlon and the KTP number are sent as plain text;
                                                        // the photo goes as the Base64 string built above.
                                                        postret.addFormPart("latlong", latlon);
                                                        postret.addFormPart("ktp", edKTP.getText().toString());
                                                        postret.addFormPart("foto", fotoKtpBase64);

                                                        // Closes the multipart body. getResponse then reads
                                                        // the server's reply, and the success handling
                                                        // depends on that reply's result value.
                                                        postret.finishMultipart();

                                                        data = postret.getResponse().toString();

                                                    } catch (Exception e) {

                                                        // Any exception during connect, send or read
                                                        // collapses to an empty reply, which the UI runnable
                                                        // reports with the login_failed text.
                                                        data = "";

                                                    }

                                                    // Posting through handler1 moves the result handling
                                                    // back to the UI thread. The posted runnable
                                                    // dismisses the progress dialog and shows the
                                                    // toasts.
                                                    handler1.post(editrunnable);
                                                }
                                            }
                                    );
                                    // The thread is not tracked, so it runs to completion even
                                    // after a successful finish().
                                    editThread.start();
                                }
                            })
                            .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                }
            }
        });

    }

    /**
     * Parses a lookup reply shaped like {"result":[{"id":..,"nama":..},...]} for the first
     * province/city pair and the bank list, then shows a list dialog. For example, items
     * {"id":"11","nama":"A"} and {"id":"12","nama":"B"} give names ["A","B"] and ids ["11","12"].
     * Tapping index 1 sets the text to "B" and the id to "12".
     */
    private void showSelectDialogPro(int current_selection_index, String lookupKind, String json) {


        ArrayList<String> arrName = new ArrayList<String>();

        try {

            // The text passed in is either a fresh reply from GetNilai or the cached copy from a
            // Str field, so both paths parse the same way.
            JSONObject jso = new JSONObject(json);
            JSONArray jArr = jso.optJSONArray("result");

            // The arrays for the requested kind are replaced before filling. A new reply fully
            // replaces the previous list of that kind instead of mixing with it.
            if (lookupKind.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr = new String[jArr.length()];
                IdPropinsiArr = new String[jArr.length()];
            }
            if (lookupKind.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[jArr.length()];
                IdKotaArr = new String[jArr.length()];
            }
            if (lookupKind.equalsIgnoreCase("namabank")) {
                NmBankArr = new String[jArr.length()];
                IdBankArr = new String[jArr.length()];
            }


            // Only a non-empty list is cached. An empty reply clears the cache, so the next tap
            // asks the server again instead of reopening an empty list.
            if (jArr.length() != 0) {

                if (lookupKind.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = json;
                }

                if (lookupKind.equalsIgnoreCase("kota")) {
                    StrKota = json;
                }

                if (lookupKind.equalsIgnoreCase("namabank")) {
                    StrNamaBank = json;
                }


                // Each item must have both "nama" and "id". getString throws JSONException on a
                // missing key, which stops filling at that item.
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jsonObj = jArr.getJSONObject(i);

                    if (lookupKind.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr[i] = jsonObj.getString("nama");
                        IdPropinsiArr[i] = jsonObj.getString("id");
                    }

                    if (lookupKind.equalsIgnoreCase("kota")) {
                        NmKotaArr[i] = jsonObj.getString("nama");
                        IdKotaArr[i] = jsonObj.getString("id");
                    }

                    if (lookupKind.equalsIgnoreCase("namabank")) {
                        NmBankArr[i] = jsonObj.getString("nama");
                        IdBankArr[i] = jsonObj.getString("id");
                    }

                    arrName.add(jsonObj.getString("nama"));

                }

            } else {

                if (lookupKind.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = "";
                }

                if (lookupKind.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }

                if (lookupKind.equalsIgnoreCase("namabank")) {
                    StrNamaBank = "";
                }

            }

        } catch (JSONException e) {
            // A parse failure is only logged, and the dialog below is still built from whatever
            // arrays the kind currently holds.
            e.printStackTrace();
        }


        // Exactly one branch matches a given kind. The dialog's items and the views it updates
        // come from the arrays filled above.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (lookupKind.equalsIgnoreCase("propinsi")) {
            builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Stores the chosen province's id, which is later sent as provinsi_id and used
                    // for the cities request.
                    tvPropinsi.setText(NmPropinsiArr[which]);
                    IdPropinsiPil = IdPropinsiArr[which];

                    // Cities belong to a province, so a new province resets the city text, the
                    // city id and the city cache. The next city tap then fetches the list for the
                    // new province.
                    tvKota.setText("Pilih");
                    IdKotaPil = "";
                    StrKota = "";

                }
            });
        }

        if (lookupKind.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The chosen city id is sent as kota_id on submit.
                    tvKota.setText(NmKotaArr[which]);
                    IdKotaPil = IdKotaArr[which];

                }
            });
        }

        if (lookupKind.equalsIgnoreCase("namabank")) {
            builder.setTitle(R.string.select).setItems(NmBankArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    tvNamaBank.setText(NmBankArr[which]);
                    IdBankPil = IdBankArr[which];

                }
            });
        }

        // The dialog is shown even when the list is empty; in that case it has only its title.
        builder.create().show();

    }

    /**
     * Same parsing and caching as showSelectDialogPro, but for the second province/city pair only.
     * Any change here also resets the store choice, because the store list is fetched by these
     * ids.
     */
    private void showSelectDialogPro1(int current_selection_index, String lookupKind, String json) {


        ArrayList<String> arrName = new ArrayList<String>();

        try {

            JSONObject jso = new JSONObject(json);
            JSONArray jArr = jso.optJSONArray("result");

            // Only "propinsi" and "kota" are handled. Other kinds leave the arrays untouched, and
            // the dialog then has no items.
            if (lookupKind.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr1 = new String[jArr.length()];
                IdPropinsiArr1 = new String[jArr.length()];
            }
            if (lookupKind.equalsIgnoreCase("kota")) {
                NmKotaArr1 = new String[jArr.length()];
                IdKotaArr1 = new String[jArr.length()];
            }


            // A non-empty reply is cached for reuse, and an empty one clears the cache so the next
            // tap fetches again.
            if (jArr.length() != 0) {

                if (lookupKind.equalsIgnoreCase("propinsi")) {
                    StrPropinsi1 = json;
                }

                if (lookupKind.equalsIgnoreCase("kota")) {
                    StrKota1 = json;
                }

                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jsonObj = jArr.getJSONObject(i);

                    if (lookupKind.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr1[i] = jsonObj.getString("nama");
                        IdPropinsiArr1[i] = jsonObj.getString("id");
                    }

                    if (lookupKind.equalsIgnoreCase("kota")) {
                        NmKotaArr1[i] = jsonObj.getString("nama");
                        IdKotaArr1[i] = jsonObj.getString("id");
                    }

                    arrName.add(jsonObj.getString("nama"));

                }

            } else {

                if (lookupKind.equalsIgnoreCase("propinsi")) {
                    StrPropinsi1 = "";
                }

                if (lookupKind.equalsIgnoreCase("kota")) {
                    StrKota1 = "";
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The chosen ids go into IdPropinsiPil1 and IdKotaPil1, which GetToko sends as its
        // "provinsi" and "kota" parts.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (lookupKind.equalsIgnoreCase("propinsi")) {
            builder.setTitle(R.string.select).setItems(NmPropinsiArr1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // A new province clears the dependent city choice and its cache, like the
                    // first pair does.
                    tvPropinsi1.setText(NmPropinsiArr1[which]);
                    IdPropinsiPil1 = IdPropinsiArr1[which];

                    tvKota1.setText("Pilih");
                    IdKotaPil1 = "";
                    StrKota1 = "";

                    // The account section is hidden and the store choice and store cache are
                    // cleared. The store list depends on this province and must be fetched again
                    // before an account can be filled in.
                    dataakun.setVisibility(View.GONE);
                    tvToko.setText("Pilih");
                    IdTokoPil = "";
                    StrToko = "";

                }
            });
        }

        if (lookupKind.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select).setItems(NmKotaArr1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // A new city also invalidates the fetched store list, so the store choice is
                    // reset in the same way.
                    tvKota1.setText(NmKotaArr1[which]);
                    IdKotaPil1 = IdKotaArr1[which];

                    dataakun.setVisibility(View.GONE);
                    tvToko.setText("Pilih");
                    IdTokoPil = "";
                    StrToko = "";
                }
            });
        }

        builder.create().show();

    }

    /**
     * Parses the store list reply and shows it. Items carry "nama" for display and "kodetokoreg"
     * as the id, and the id becomes IdTokoPil, which is sent with an FL registration.
     */
    private void showSelectDialogPro2(int current_selection_index, String json) {


        ArrayList<String> arrName = new ArrayList<String>();

        try {

            JSONObject jso = new JSONObject(json);
            JSONArray jArr = jso.optJSONArray("result");

            // The arrays are replaced on every call, so the dialog always reflects this reply or
            // cached copy.
            NmTokoArr = new String[jArr.length()];
            IdTokoArr = new String[jArr.length()];

            // A non-empty list is cached in StrToko, so later taps skip the network; an empty
            // reply clears it.
            if (jArr.length() != 0) {
                StrToko = json;

                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jsonObj = jArr.getJSONObject(i);

                    NmTokoArr[i] = jsonObj.getString("nama");
                    // The store id uses the "kodetokoreg" key, unlike the other lookups, which use
                    // "id".
                    IdTokoArr[i] = jsonObj.getString("kodetokoreg");

                    arrName.add(jsonObj.getString("nama"));

                }

            } else {
                StrToko = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        // The dialog index selects the matching name and code from the parallel arrays.
        builder.setTitle(R.string.select).setItems(NmTokoArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                tvToko.setText(NmTokoArr[which]);
                IdTokoPil = IdTokoArr[which];
                // Choosing a store reveals the account section. Province or city changes in the
                // second pair hide it again.
                dataakun.setVisibility(View.VISIBLE);

            }
        });

        builder.create().show();

    }

    /**
     * Fetches the store list for the second province/city pair. On a non-empty reply it opens the
     * store dialog, otherwise it reports a lost connection. While it runs, the store picker is
     * disabled to block a second tap.
     */
    private class GetToko extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... f_url) {

            String postretTrx = "";
            try {

                    // The request sends the second pair's city and province ids, which may be
                    // empty strings if nothing is chosen yet, and a fixed store type of "all".
                    HttpClient postret = new HttpClient("https://api.example:9999/Apirs/getTokoListReg");
                    postret.connectForMultipartLogin();
                    postret.addFormPart("kota", IdKotaPil1);
                    postret.addFormPart("provinsi", IdPropinsiPil1);
                    postret.addFormPart("jenistoko", "all");
                    postret.finishMultipart();
                    postretTrx = postret.getResponse().toString();

            }
            catch (Exception e)

            {

                // Any exception becomes an empty string, which onPostExecute treats as a lost
                // connection.
                postretTrx = "";

            }
            return postretTrx;


        }

        /**
         * Disables the store picker before the request starts, so repeated taps cannot start
         * parallel fetches.
         */
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvToko.setEnabled(false);

                }
            });

        }

        /**
         * Shows either the dialog or the lost-connection toast. In both cases it re-enables the
         * picker and hides the spinner, so a failed fetch can be retried with another tap.
         */
        @Override
        protected void onPostExecute(String result) {
            final String jj = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The equalsIgnoreCase(null) test is always false for a non-null string, so in
                    // practice only an empty reply takes the toast branch.
                    if(jj.equalsIgnoreCase(null) || jj.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {
                        showSelectDialogPro2(0, jj);
                    }
                    tvToko.setError(null);
                    tvToko.setEnabled(true);
                    proToko.setVisibility(View.INVISIBLE);

                }
            });

        }
    }

    /**
     * Loads the province or city list for the second pair. The kind is passed as the first
     * argument and the province id as the second, and the result is shown by showSelectDialogPro1.
     */
    private class GetNilai1 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... f_url) {

            // Writes the kind into the activity's nilaiType1 field, which the click handler has
            // already set to the same value.
            nilaiType1 = f_url[0];

            HttpClient postret = null;
            String postretTrx = "";
            try {

                // Province lists need no parameters, and city lists send the chosen province id as
                // "province". Any other kind leaves postret null; the resulting exception is
                // caught below, and the task returns an empty string.
                if(nilaiType1.equalsIgnoreCase("propinsi"))
                {
                    postret = new HttpClient("https://api.example:9999/Apirs/provinces");
                    postret.connectForMultipartLogin();
                    postret.finishMultipart();
                }

                if(nilaiType1.equalsIgnoreCase("kota"))
                {
                    postret = new HttpClient("https://api.example:9999/Apirs/cities");
                    postret.connectForMultipartLogin();
                    postret.addFormPart("province", f_url[1]);
                    postret.finishMultipart();
                }

                // The response is read only after one of the branches above has finished its
                // multipart body.
                postretTrx = postret.getResponse().toString();

            }
            catch (Exception e) {

                postretTrx = "";

            }
            return postretTrx;


        }

        /**
         * Disables only the view matching the kind being fetched; onPostExecute re-enables both.
         */
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(nilaiType1.equalsIgnoreCase("propinsi"))
                    {
                        tvPropinsi1.setEnabled(false);
                    }


                    if(nilaiType1.equalsIgnoreCase("kota"))
                    {
                        tvKota1.setEnabled(false);
                    }


                }
            });

        }

        /**
         * Hands the reply and the current kind to showSelectDialogPro1. It then clears errors,
         * re-enables both views and hides both spinners, whichever kind ran.
         */
        @Override
        protected void onPostExecute(String result) {
            final String jj = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty reply, returned by doInBackground on any exception, is reported as
                    // a lost connection.
                    if(jj.equalsIgnoreCase(null) || jj.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {
                        showSelectDialogPro1(0, nilaiType1, jj);
                    }
                    // Clearing the error markers here removes a "select_empty" marker from a
                    // failed save, even when the fetch itself failed.
                    tvPropinsi1.setError(null);
                    tvPropinsi1.setEnabled(true);
                    tvKota1.setError(null);
                    tvKota1.setEnabled(true);

                    proPropinsi1.setVisibility(View.INVISIBLE);
                    proKota1.setVisibility(View.INVISIBLE);

                }
            });

        }

    }

    /**
     * Loads the bank, province or city list for the first pair and shows it with
     * showSelectDialogPro. The kind is kept on the task itself, not in a field shared with other
     * tasks.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        /**
         * Set by the click handler before execute so onPreExecute can read it. doInBackground then
         * assigns the same value from its argument.
         */
        private String nilaiType = "";

        @Override
        protected String doInBackground(String... f_url) {

            // The first argument is the lookup kind; for cities, the second is the chosen province
            // id.
            nilaiType = f_url[0];

            HttpClient postret = null;
            String postretTrx = "";
            try {

                // Banks and provinces need no parameters, and cities send the province id. An
                // unknown kind leaves postret null, and the caught exception turns into an empty
                // reply.
                if(nilaiType.equalsIgnoreCase("namabank"))
                {
                    postret = new HttpClient("https://api.example:9999/Apirs/getnamabank2");
                    postret.connectForMultipartLogin();
                    postret.finishMultipart();
                }

                if(nilaiType.equalsIgnoreCase("propinsi"))
                {
                    postret = new HttpClient("https://api.example:9999/Apirs/provinces");
                    postret.connectForMultipartLogin();
                    postret.finishMultipart();
                }

                if(nilaiType.equalsIgnoreCase("kota"))
                {
                    postret = new HttpClient("https://api.example:9999/Apirs/cities");
                    postret.connectForMultipartLogin();
                    postret.addFormPart("province", f_url[1]);
                    postret.finishMultipart();
                }

                // Reads the body of whichever request was prepared above.
                postretTrx = postret.getResponse().toString();

            }
            catch (Exception e) {

                // Failures of any kind become an empty string, so onPostExecute has one signal for
                // "no data".
                postretTrx = "";

            }
            return postretTrx;


        }

        /**
         * Disables only the picker being loaded, preventing a second tap from starting a parallel
         * fetch of the same kind.
         */
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(nilaiType.equalsIgnoreCase("namabank"))
                    {
                        tvNamaBank.setEnabled(false);
                    }

                    if(nilaiType.equalsIgnoreCase("propinsi"))
                    {
                        tvPropinsi.setEnabled(false);
                    }


                    if(nilaiType.equalsIgnoreCase("kota"))
                    {
                        tvKota.setEnabled(false);
                    }


                }
            });

        }

        /**
         * Opens the list for this task's kind. It then resets all three pickers and spinners
         * regardless of kind, so every spinner ends hidden.
         */
        @Override
        protected void onPostExecute(String result) {
            final String jj = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(jj.equalsIgnoreCase(null) || jj.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {
                        // The nilaiType read here was set by this task, so two tasks of different
                        // kinds each open their own list.
                        showSelectDialogPro(0, nilaiType, jj);
                    }
                    // Clearing errors here also removes any "select_empty" marker left by a failed
                    // save.
                    tvNamaBank.setError(null);
                    tvNamaBank.setEnabled(true);
                    tvPropinsi.setError(null);
                    tvPropinsi.setEnabled(true);
                    tvKota.setError(null);
                    tvKota.setEnabled(true);

                    proNamaBank.setVisibility(View.INVISIBLE);
                    proPropinsi.setVisibility(View.INVISIBLE);
                    proKota.setVisibility(View.INVISIBLE);

                }
            });

        }

    }

    /**
     * Builds the year, month or day list for the birthday, chosen by t2. Year and month choices
     * clamp an already chosen day to the new month's length. The day list itself is sized from the
     * year and month chosen so far.
     */
    private void showSelectDialogDate(String t2) {

        // Only the current year is used; month and day are read but not used by any branch.
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (t2.equalsIgnoreCase("tahun")) {

            List categories = new ArrayList();

            // Lists every year from 1950 up to and including the current year Y, which is Y - 1949
            // entries. For example, a current year of 2000 gives 51 entries.
            for (int i = 1950; i <= year; i++)
            {
                categories.add(String.valueOf(i));
            }

            // The array is final so the click listener can read the tapped entry by its index.
            final CharSequence[] arrYear = (CharSequence[]) categories.toArray(new CharSequence[categories.size()]);

            builder.setTitle(R.string.selectYear).setItems(arrYear, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Choosing a year clears the error marker from a failed save.
                    tvBday1.setText(arrYear[which]);
                    tvBday1.setError(null);

                    //Populate Date
                    int selectedYear = 1950,selectedMonth = 1;
                    // An unchosen year or month resets the day to its placeholder. Otherwise the
                    // chosen values are parsed for the leap-year test below, and 1950 and 1 are
                    // the defaults.
                    if(tvBday1.getText().toString().equalsIgnoreCase("Tahun")) {

                        tvBday3.setText("Tanggal");
                    } else {
                        // The year text always comes from the list, so it parses as an integer.
                        selectedYear = Integer.parseInt(tvBday1.getText().toString());
                    }
                    if(tvBday2.getText().toString().equalsIgnoreCase("Bulan")) {
                        tvBday3.setText("Tanggal");
                    } else {
                        selectedMonth = Integer.parseInt(tvBday2.getText().toString());
                    }

                    // Clamp the selected day to the length of the chosen month
                    boolean IsLeapYear = ((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0);
                    // Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 2000
                    // is a leap year, while 1900 is not.
                    if (IsLeapYear)
                    {
                        // In a leap-year February, a chosen day above 29 becomes 29; for example,
                        // a day of "31" becomes "29".
                        if (selectedMonth == 2)
                        {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 29) {
                                    tvBday3.setText(String.valueOf(29));
                                }
                            }

                        }
                        else if((selectedMonth != 1) && (selectedMonth != 3) && (selectedMonth != 5) && (selectedMonth != 7) && (selectedMonth != 8) && (selectedMonth != 10) && (selectedMonth != 12)) {
                            // Months other than 1, 3, 5, 7, 8, 10 and 12 have 30 days, so a day of
                            // 31 is lowered to 30.
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 30) {
                                    tvBday3.setText(String.valueOf(30));
                                }
                            }

                        }
                    }
                    else
                    {
                        // Outside leap years, February allows 28 days, so a chosen 29, 30 or 31
                        // becomes 28.
                        if (selectedMonth == 2)
                        {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 28) {
                                    tvBday3.setText(String.valueOf(28));
                                }
                            }

                        }
                        else if((selectedMonth != 1) && (selectedMonth != 3) && (selectedMonth != 5) && (selectedMonth != 7) && (selectedMonth != 8) && (selectedMonth != 10) && (selectedMonth != 12)) {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 30) {
                                    tvBday3.setText(String.valueOf(30));
                                }
                            }

                        }
                    }
                }
            });
        }

        // Month names are shown, but the stored text is the month number padded to two digits,
        // which the save handler and the day logic parse.
        if (t2.equalsIgnoreCase("bulan")) {

            // The index of a name in this array is the month number minus one.
            final CharSequence[] arrPeriode = {
                    "Januari",
                    "Februari",
                    "Maret",
                    "April",
                    "Mei",
                    "Juni",
                    "Juli",
                    "Agustus",
                    "September",
                    "Oktober",
                    "November",
                    "Desember"};
            // Picking a month re-runs the same day clamp as the year picker, using the newly
            // chosen month.
            builder.setTitle(R.string.selectMonth).setItems(arrPeriode, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Indexes 0 to 8 get a leading zero. For example, index 8 stores "09", and
                    // index 9 stores "10".
                    if (which < 9) {
                        tvBday2.setText("0" + String.valueOf((which + 1)));
                    } else {
                        tvBday2.setText(String.valueOf((which + 1)));

                    }
                    tvBday2.setError(null);

                    //Populate Date
                    int selectedYear = 1950,selectedMonth = 1;
                    // Same reset-and-parse step as in the year picker. An unchosen year leaves
                    // 1950, which is not a leap year, as the default for the February check.
                    if(tvBday1.getText().toString().equalsIgnoreCase("Tahun")) {

                        tvBday3.setText("Tanggal");
                    } else {
                        selectedYear = Integer.parseInt(tvBday1.getText().toString());
                    }
                    if(tvBday2.getText().toString().equalsIgnoreCase("Bulan")) {
                        tvBday3.setText("Tanggal");
                    } else {
                        selectedMonth = Integer.parseInt(tvBday2.getText().toString());
                    }

                    // Clamp the selected day to the length of the chosen month
                    boolean IsLeapYear = ((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0);
                    // Clamps with the same rules as the year picker. For example, a leap year,
                    // month "02" and day "30" gives day "29".
                    if (IsLeapYear)
                    {
                        if (selectedMonth == 2)
                        {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 29) {
                                    tvBday3.setText(String.valueOf(29));
                                }
                            }

                        }
                        else if((selectedMonth != 1) && (selectedMonth != 3) && (selectedMonth != 5) && (selectedMonth != 7) && (selectedMonth != 8) && (selectedMonth != 10) && (selectedMonth != 12)) {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 30) {
                                    tvBday3.setText(String.valueOf(30));
                                }
                            }

                        }
                    }
                    else
                    {
                        if (selectedMonth == 2)
                        {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 28) {
                                    tvBday3.setText(String.valueOf(28));
                                }
                            }

                        }
                        else if((selectedMonth != 1) && (selectedMonth != 3) && (selectedMonth != 5) && (selectedMonth != 7) && (selectedMonth != 8) && (selectedMonth != 10) && (selectedMonth != 12)) {
                            if(!tvBday3.getText().toString().equalsIgnoreCase("Tanggal")) {
                                if(Integer.parseInt(tvBday3.getText().toString()) > 30) {
                                    tvBday3.setText(String.valueOf(30));
                                }
                            }

                        }
                    }

                }
            });
        }

        // Builds the day list from the chosen year and month. When either is unchosen, it first
        // writes a default into that view.
        if (t2.equalsIgnoreCase("tanggal")) {

            // Defaults used when the year or month is still a placeholder: 1950 and January,
            // giving 31 days.
            int selectedYear = 1950, selectedMonth = 1;

            // Filling in 1950 here means the year no longer shows its placeholder, so the save
            // check on the year passes.
            if(tvBday1.getText().toString().equalsIgnoreCase("Tahun")) {
                tvBday1.setText(String.valueOf(1950));
            } else {
                selectedYear = Integer.parseInt(tvBday1.getText().toString());
            }

            // Likewise fills in month "01" when none is chosen, so the month check on save passes.
            if(tvBday2.getText().toString().equalsIgnoreCase("Bulan")) {
                tvBday2.setText(String.valueOf("0" + 1));
            } else {
                selectedMonth = Integer.parseInt(tvBday2.getText().toString());
            }

            // Same Gregorian leap test as the year and month pickers.
            boolean IsLeapYear = ((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0);

            // Six lists in total: leap or non-leap February, 31-day months, and 30-day months,
            // each split by leap year.
            if (IsLeapYear) {

                // February in a leap year offers days 01 to 29.
                if (selectedMonth == 2) {

                    // Entries are two-digit strings; the click handler rebuilds the same text from
                    // the index.
                    final CharSequence[] arrDate = {
                            "01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29"};
                    // Index 0 to 8 becomes "01" to "09", and higher indexes become their number
                    // plus one. For example, index 28 stores "29".
                    builder.setTitle(R.string.selectDate).setItems(arrDate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which < 9) {
                                tvBday3.setText("0" + String.valueOf((which + 1)));
                            } else {
                                tvBday3.setText(String.valueOf((which + 1)));
                            }
                            tvBday3.setError(null);

                        }
                    });

                } else if ((selectedMonth == 1) || (selectedMonth == 3) || (selectedMonth == 5) || (selectedMonth == 7) || (selectedMonth == 8) || (selectedMonth == 10) || (selectedMonth == 12)) {

                    // Months 1, 3, 5, 7, 8, 10 and 12 offer days 01 to 31.
                    final CharSequence[] arrDate = {
                            "01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29",
                            "30",
                            "31"
                    };
                    builder.setTitle(R.string.selectDate).setItems(arrDate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which < 9) {
                                tvBday3.setText("0" + String.valueOf((which + 1)));
                            } else {
                                tvBday3.setText(String.valueOf((which + 1)));
                            }
                            tvBday3.setError(null);

                        }
                    });

                } else {

                    // The remaining months (4, 6, 9, 11) offer days 01 to 30.
                    final CharSequence[] arrDate = {
                            "01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29",
                            "30"};
                    builder.setTitle(R.string.selectDate).setItems(arrDate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which < 9) {
                                tvBday3.setText("0" + String.valueOf((which + 1)));
                            } else {
                                tvBday3.setText(String.valueOf((which + 1)));
                            }
                            tvBday3.setError(null);

                        }
                    });

                }

            }
            else
            {
                // Outside leap years, February offers days 01 to 28.
                if (selectedMonth == 2) {

                    // The list stops at "28", so a non-leap February cannot receive day 29 from
                    // this picker.
                    final CharSequence[] arrDate = {
                            "01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28"};
                    builder.setTitle(R.string.selectDate).setItems(arrDate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which < 9) {
                                tvBday3.setText("0" + String.valueOf((which + 1)));
                            } else {
                                tvBday3.setText(String.valueOf((which + 1)));
                            }
                            tvBday3.setError(null);

                        }
                    });

                } else if ((selectedMonth == 1) || (selectedMonth == 3) || (selectedMonth == 5) || (selectedMonth == 7) || (selectedMonth == 8) || (selectedMonth == 10) || (selectedMonth == 12)) {

                    // Same 31-day list as in leap years, since only February changes length.
                    final CharSequence[] arrDate = {
                            "01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29",
                            "30",
                            "31"
                    };
                    builder.setTitle(R.string.selectDate).setItems(arrDate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which < 9) {
                                tvBday3.setText("0" + String.valueOf((which + 1)));
                            } else {
                                tvBday3.setText(String.valueOf((which + 1)));
                            }
                            tvBday3.setError(null);

                        }
                    });

                } else {

                    // Same 30-day list as in leap years.
                    final CharSequence[] arrDate = {
                            "01",
                            "02",
                            "03",
                            "04",
                            "05",
                            "06",
                            "07",
                            "08",
                            "09",
                            "10",
                            "11",
                            "12",
                            "13",
                            "14",
                            "15",
                            "16",
                            "17",
                            "18",
                            "19",
                            "20",
                            "21",
                            "22",
                            "23",
                            "24",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29",
                            "30"};
                    builder.setTitle(R.string.selectDate).setItems(arrDate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which < 9) {
                                tvBday3.setText("0" + String.valueOf((which + 1)));
                            } else {
                                tvBday3.setText(String.valueOf((which + 1)));
                            }
                            tvBday3.setError(null);

                        }
                    });

                }
            }

        }

        // Exactly one t2 branch has set the title and items. Any other t2 value would show an
        // empty dialog.
        builder.create().show();

    }

    /**
     * Shows a fixed list from a string-array resource for group, market, sex, education or
     * religion. It writes the tapped entry into the matching view and clears that view's error
     * marker.
     */
    private void showSelectDialog(int current_selection_index, String lookupKind) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        // The resource is read into cmd so the listener can look up the tapped text by index; the
        // same array also supplies the dialog items.
        if (lookupKind.equalsIgnoreCase("group")) {
            final String[] cmd = getResources().getStringArray(R.array.group_register_arrays);
            builder.setTitle(R.string.select).setItems(R.array.group_register_arrays, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    tvGroup.setText(cmd[which]);
                    tvGroup.setError(null);
                }
            });

        }

        // The market choice also decides which optional section shows. "FL" reveals the store
        // section and hides the account section, and any other market shows the account section
        // directly.
        if (lookupKind.equalsIgnoreCase("market")) {
            final String[] cmd = getResources().getStringArray(R.array.market_arrays);
            builder.setTitle(R.string.select).setItems(R.array.market_arrays, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    tvMarket.setText(cmd[which]);
                    tvMarket.setError(null);

                    // In the FL case the account section stays hidden until a store is chosen in
                    // showSelectDialogPro2.
                    if (cmd[which].equalsIgnoreCase("FL")) {
                        datatoko.setVisibility(View.VISIBLE);
                        dataakun.setVisibility(View.GONE);
                    } else {
                        dataakun.setVisibility(View.VISIBLE);
                        datatoko.setVisibility(View.GONE);
                    }

                }
            });

        }

        // The chosen sex text is later sent as the gender part. The save handler blocks while it
        // still shows "Pilih".
        if (lookupKind.equalsIgnoreCase("sex")) {
            final String[] cmd = getResources().getStringArray(R.array.sex_arrays);
            builder.setTitle(R.string.select).setItems(R.array.sex_arrays, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    tvSex.setText(cmd[which]);
                    tvSex.setError(null);
                }
            });

        }

        if (lookupKind.equalsIgnoreCase("pendidikan")) {
            final String[] cmd = getResources().getStringArray(R.array.pendidikan_arrays);
            builder.setTitle(R.string.select).setItems(R.array.pendidikan_arrays, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    tvPendidikan.setText(cmd[which]);
                    tvPendidikan.setError(null);
                }
            });

        }

        if (lookupKind.equalsIgnoreCase("agama")) {
            final String[] cmd = getResources().getStringArray(R.array.agama_arrays);
            builder.setTitle(R.string.select).setItems(R.array.agama_arrays, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    tvAgama.setText(cmd[which]);
                    tvAgama.setError(null);
                }
            });

        }

        // Exactly one branch matches a given kind, and an unknown kind shows a dialog with no
        // title or items.
        builder.create().show();

    }

    /**
     * Collects the device values sent with a registration. It is called on every onResume, so
     * position and push id are refreshed after returning from the camera or another screen.
     */
    private void GetUserDevice(){

        // TelephonyInfo supplies the IMEI, manufacturer and model, and LocationTracker supplies
        // the coordinates.
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
        LocationTracker gps = new LocationTracker(getApplicationContext(), act);

        // The IMEI is taken from the first SIM slot as reported by TelephonyInfo.
        imei = telephonyInfo.getImeiSIM1();
        // Coordinates are stored as text; String.valueOf of a double gives, for example, "1.5".
        Lat = String.valueOf(gps.getLatitude());
        Lon = String.valueOf(gps.getLongitude());

        // The installed versionCode is sent as text, for example 12 becomes "12". A failed package
        // lookup leaves an empty version.
        PackageManager pm = getPackageManager();
        try {
            app_ver = String.valueOf(pm.getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            app_ver = "";
        }

        // For example, a release string of "9" gives "ANDROID 9".
        os = "ANDROID " + Build.VERSION.RELEASE;

        // Joins the two coordinate strings with a comma, with no spaces.
        latlon = Lat + "," + Lon;

        // Registration completes through a callback, so gcmId may still hold its previous value
        // when this method returns.
        GCMClientManager pushClientManager = new GCMClientManager(this);
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                // The id from a successful registration replaces whatever gcmId held.
                gcmId = registrationId;
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
                // A failed registration sends an empty push id rather than a stale one.
                gcmId = "";
            }
        });

        // Manufacturer and model go to the "brand" and "model" parts of the submission.
        brand = telephonyInfo.getManufacturer();
        model = telephonyInfo.getModel();

    }

    /**
     * Inflates the register menu, which contains the help item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.register, menu);
        return true;
    }

    /**
     * Shows the help text in a title-less custom dialog. The confirm button is hidden, so the only
     * action is closing the dialog.
     */
    private void helpRegisterDialog() {

        final Dialog dialog;
        dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView; requesting it afterwards
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help_register);
        TextView buttonSubmit = (TextView) dialog.findViewById(R.id.buttonYes);
        // Only the cancel button, relabelled as "close", remains visible.
        buttonSubmit.setVisibility(View.GONE);

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.close);

        // if button is clicked, close the custom dialog
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Opens the help dialog for the help item. The call to super still runs for every item and
     * supplies the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the help item is handled here; any other item passes straight to the superclass.
        if (id == R.id.helpRegister) {

            helpRegisterDialog();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the device values and reloads the photo preview after a return from the custom
     * camera.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so device values exist
        // before any submit.
        GetUserDevice();

        // Set only by the custom camera route, which is started without a request code. Returning
        // from it is detected here instead of in onActivityResult.
        if(pendingPhotoReturn.equalsIgnoreCase("ok"))
        {
            // The flag is cleared first, so a later resume without a new capture does not reload
            // the preview.
            pendingPhotoReturn = "";


            // Caching is off for the same reason as in onActivityResult: the photo path stays the
            // same while its content changes with each capture.
            Glide
                    .with(ctx)
                    .load(destination1)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.man)
                    .error(R.drawable.man)
                    .into(new BitmapImageViewTarget(imgKtp) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            try {
                                imgKtp.setImageBitmap(resource);
                            } catch (Exception e) {
                                imgKtp.setImageResource(R.drawable.man);
                            }
                        }
                    });

        }
    }

    /**
     * Deletes the temporary photo before leaving, so an abandoned registration leaves no image
     * file behind. A later visit picks a new name in onCreate.
     */
    @Override
    public void onBackPressed() {
        // The exists check covers the case where no photo was ever taken.
        if (destination1.exists()) {
            destination1.delete();
        }
        finish();

    }

    /**
     * Supplies the registration layout whose view ids onCreate looks up.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_registrasi;
    }
}

/*
 * Edits the details of one store team member. onCreate hides the account, bank and birth sections,
 * fills the form from a JSON list passed in the intent, and wires the pickers and the save button.
 * The province, city, bank and store pickers fetch JSON lists over HTTP in AsyncTasks. Each keeps
 * the raw reply in a Str* field as a cache and parses it into parallel name and id arrays when its
 * dialog opens. onResume gathers device details into fields that the save thread later sends,
 * together with the form, as one multipart request whose reply is handled back on the UI thread.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.cryp.EmailValidator;
import com.ralsadex.rsapps.cryp.PasswordValidator;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.gcm.GCMClientManager;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is kept in instance fields shared by click listeners, AsyncTask callbacks and
 * the save thread. A change to one picker's fields can therefore affect every other piece of code
 * that reads them, so look for all readers before renaming or resetting a field.
 */
public class RegistrasiTeamTokoActivity extends BaseActivity {
    public static final String TAG = "com.ralsadex.rsapps.RegistrasiTeamTokoActivity";

    /**
     * ctx and act both refer to this activity once onCreate has run. ctx is passed to dialogs,
     * toasts, HttpClient and DatabaseHandler; act is used only when building the LocationTracker.
     */
    private Context ctx;

    private Activity act;

    /**
     * model and os stay null until GetUserDevice runs from onResume. They are then sent with the
     * save request as the "model" and "os" form parts.
     */
    private String model;
    private String os;

    /**
     * Form inputs. setUser fills the contact and address fields. The save handler reads edNama,
     * edAlamat, edKecamatan, edTlp, edWhatsapp, edWechat and edBbm. The email and password fields
     * keep their validators but are hidden in onCreate.
     */
    private EditText edEmail, edPassword1, edPassword2, edNama, edTlp,
            edAlamat, edKecamatan, edBbm, edWhatsapp, edWechat, edNorek,
            edNamarek, edCabangRek, edBplace;

    /**
     * Each progress bar is made VISIBLE when its picker starts a fetch. The matching task's
     * onPostExecute sets it back to INVISIBLE, whether or not the fetch succeeded.
     */
    private ProgressBar proNamaBank;
    private ProgressBar proPropinsi;
    private ProgressBar proKota;

    /**
     * The "1" variants belong to the second province and city pair, which is loaded by GetNilai1.
     * That pair filters the store list fetched by GetToko.
     */
    private ProgressBar proPropinsi1;
    private ProgressBar proKota1;

    private ProgressBar proToko;

    /**
     * Picker labels. A label whose text equals "Pilih" in any case counts as "nothing chosen",
     * both in the city guards and in save validation.
     */
    private TextView tvNamaBank;
    private TextView tvPropinsi;
    private TextView tvKota;

    private TextView tvEmail, tvGroup, tvSex, tvAgama, tvPendidikan, tvBday1,
            tvBday2, tvBday3;

    private TextView tvPropinsi1;
    private TextView tvKota1;
    private TextView tvToko;

    /**
     * Captions for optional sections. onCreate hides them so that only the contact and address
     * part of the form shows.
     */
    private TextView txAgama, txGroup, txPassword1, txPassword2, txPendidikan, txTglLahir, txTempatLahir;
    private TextView ketReg;

    /**
     * Section containers. dataakun starts visible. It is hidden whenever the second province or
     * city changes and shown again once a store is picked. The "group" picker toggles dataakun and
     * datatoko between each other.
     */
    private LinearLayout datalahir, databank, datatoko, dataakun;

    private Button btSave;

    /**
     * lookupKind holds the list kind ("namabank", "propinsi" or "kota") for GetNilai, and nnx1
     * does the same for GetNilai1. Click handlers set them before execute() so that onPreExecute,
     * which runs before doInBackground, disables the right picker.
     */
    private String lookupKind = "", nnx1 = "";

    /**
     * Filled asynchronously by the GCM registration callback. A save started before that callback
     * fires sends the empty string set in onCreate.
     */
    private String gcmId;

    /**
     * Taken from the selected entry in setUser and sent back unchanged as the "kodeusertoko" form
     * part. It stays "" if the JSON lacks the key.
     */
    private String kodeusertoko = "";

    /**
     * Reply text of the save request. The worker thread writes it before posting the result
     * runnable, which then reads it on the UI thread. It is set to "" on any exception.
     */
    private String data;

    /**
     * Raw JSON replies cached per picker. A non-empty value makes the next tap reopen the dialog
     * from the cache. "" forces a new network fetch. Changing a parent choice clears the child
     * cache, for example picking a province clears StrKota.
     */
    private String StrKota = "", StrKota1 = "";

    private String StrNamaBank = "";
    private String StrPropinsi = "";
    private String StrPropinsi1 = "";
    /**
     * Ids of the current choices. setUser seeds IdPropinsiPil and IdKotaPil from the record, so
     * saving without touching the pickers keeps the stored ids.
     */
    private String IdPropinsiPil = "", IdPropinsiPil1 = "";
    private String StrToko = "";
    private String IdTokoPil = "";
    private String IdBankPil = "";
    /**
     * Parallel arrays. Index i of a name array matches index i of its id array. The dialog's
     * "which" index therefore selects both the shown name and the id that gets sent.
     */
    private String[] NmBankArr;
    private String[] IdBankArr;
    private String IdKotaPil = "";
    private String IdKotaPil1 = "";
    private String[] NmPropinsiArr;
    private String[] IdPropinsiArr;

    private String[] NmKotaArr;
    private String[] IdKotaArr;
    /**
     * Lat and Lon are the tracker's coordinates as text. GetUserDevice joins them into latlon.
     */
    private String Lat;
    private String Lon;
    private String[] NmPropinsiArr1;
    private String[] IdPropinsiArr1;

    private String[] NmKotaArr1;
    private String[] IdKotaArr1;
    private String[] NmTokoArr1;
    private String[] IdTokoArr1;
    private String[] NmTokoArr;
    private String[] IdTokoArr;

    /**
     * A fresh task object is built for every fetch because an AsyncTask instance can be executed
     * only once. These fields hold the most recent one.
     */
    private GetNilai gTN;
    private GetNilai1 gTN1;
    // variable device
    private String imei;
    /**
     * latlon has the form "lat,lon". For example, 1.5 and 103.2 become "1.5,103.2". It is sent as
     * the "latlong" form part.
     */
    private String latlon;
    private String app_ver;
    private String brand;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views looked up below must already be inflated, so this call has to come before any
        // findViewById.
        super.onCreate(savedInstanceState);

        ctx = this;
        act = this;

        // gcmId starts as "" so the save request always has a value, even if GCM registration
        // never completes.
        gcmId = "";

        txAgama = (TextView) findViewById(R.id.textAgama);
        txPendidikan = (TextView) findViewById(R.id.textPendidikan);
        txTglLahir = (TextView) findViewById(R.id.textTglLahir);
        txTempatLahir = (TextView) findViewById(R.id.textTempatLahir);
        ketReg = (TextView) findViewById(R.id.ketReg);
        txGroup = (TextView) findViewById(R.id.textGroup);
        txPassword1 = (TextView) findViewById(R.id.TextPassword);
        txPassword2 = (TextView) findViewById(R.id.TextPassword2);
        datalahir = (LinearLayout) findViewById(R.id.linTempatLahir);
        databank = (LinearLayout) findViewById(R.id.linDatabank);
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

        btSave = (Button) findViewById(R.id.buttonsave);

        proNamaBank = (ProgressBar) findViewById(R.id.proNamaBank);
        proPropinsi = (ProgressBar) findViewById(R.id.proPropinsi);
        proKota = (ProgressBar) findViewById(R.id.proKota);
        proPropinsi1 = (ProgressBar) findViewById(R.id.proPropinsi1);
        proKota1 = (ProgressBar) findViewById(R.id.proKota1);
        proToko = (ProgressBar) findViewById(R.id.proToko);

        // Only the contact and address part stays visible. The group, email, password, bank,
        // birth, religion and education inputs are all set to GONE, and the save handler neither
        // validates nor reads them.
        dataakun.setVisibility(View.VISIBLE);
        datatoko.setVisibility(View.GONE);
        tvGroup.setVisibility(View.GONE);
        txGroup.setVisibility(View.GONE);
        tvEmail.setVisibility(View.GONE);
        edEmail.setVisibility(View.GONE);

        txPassword1.setVisibility(View.GONE);
        edPassword1.setVisibility(View.GONE);
        txPassword2.setVisibility(View.GONE);
        edPassword2.setVisibility(View.GONE);
        ketReg.setVisibility(View.GONE);
        databank.setVisibility(View.GONE);
        datalahir.setVisibility(View.GONE);
        txTempatLahir.setVisibility(View.GONE);
        txTglLahir.setVisibility(View.GONE);
        edBplace.setVisibility(View.GONE);
        tvBday1.setVisibility(View.GONE);
        tvBday2.setVisibility(View.GONE);
        tvBday3.setVisibility(View.GONE);
        txAgama.setVisibility(View.GONE);
        tvAgama.setVisibility(View.GONE);
        txPendidikan.setVisibility(View.GONE);
        tvPendidikan.setVisibility(View.GONE);
        // The button is relabelled for saving an existing member rather than registering a new
        // one.
        btSave.setText("Simpan");

        // getExtras() must be non-null. "arrays" must be the JSON list text and "pos" the index of
        // the member to edit. A missing extras bundle would throw here, before any listener is
        // attached.
        setUser(getIntent().getExtras().getString("arrays"),
                getIntent().getExtras().getInt("pos"));

        // All three birth-date labels open the same date dialog, each passing which part to
        // choose: year, month or day.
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

        // Opens the fixed gender list from resources. The chosen text is later checked against
        // "Perempuan" when the gender is mapped.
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

        // The first tap, or a tap after the area changes, fetches stores for the second province
        // and city. Later taps reuse the cached JSON in StrToko. If no area was picked, GetToko
        // sends empty ids.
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

        // Bank list: fetched once, then served from StrNamaBank. While the request runs,
        // proNamaBank shows and onPreExecute disables the label.
        tvNamaBank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StrNamaBank.equalsIgnoreCase("")) {
                    proNamaBank.setVisibility(View.VISIBLE);

                    // lookupKind is set here, on the UI thread, because onPreExecute reads it
                    // before doInBackground gets a chance to overwrite it from params.
                    String[] a = {"namabank"};
                    lookupKind = a[0];
                    gTN = new GetNilai();
                    gTN.execute(a);

                } else {
                    showSelectDialogPro(0, "namabank", StrNamaBank);

                }
            }

        });

        // Province list for the address. It uses the same GetNilai flow as the bank list and is
        // cached in StrPropinsi after the first non-empty reply.
        tvPropinsi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StrPropinsi.equalsIgnoreCase("")) {
                    proPropinsi.setVisibility(View.VISIBLE);

                    String[] a = {"propinsi"};
                    lookupKind = a[0];
                    gTN = new GetNilai();
                    gTN.execute(a);

                } else {
                    showSelectDialogPro(0, "propinsi", StrPropinsi);

                }
            }

        });

        // The second province picker uses GetNilai1 and nnx1, so its loading state never disturbs
        // the address pickers served by GetNilai.
        tvPropinsi1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StrPropinsi1.equalsIgnoreCase("")) {
                    proPropinsi1.setVisibility(View.VISIBLE);

                    String[] a = {"propinsi"};
                    nnx1 = a[0];
                    gTN1 = new GetNilai1();
                    gTN1.execute(a);

                } else {
                    showSelectDialogPro1(0, "propinsi", StrPropinsi1);

                }
            }

        });

        // A city list needs a province. The check compares the label with "pilih"
        // case-insensitively, so the "Pilih" text written by the province dialog blocks the fetch.
        tvKota.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (tvPropinsi.getText().toString()
                        .equalsIgnoreCase("pilih")) {
                    Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
                } else {
                    if (StrKota.equalsIgnoreCase("")) {
                        proKota.setVisibility(View.VISIBLE);

                        // The chosen province id travels as params[1] and is sent as the
                        // "province" form part. After setUser this is the stored id, even before
                        // any province is picked.
                        String[] a = {"kota", IdPropinsiPil};
                        lookupKind = a[0];
                        gTN = new GetNilai();
                        gTN.execute(a);

                    } else {
                        showSelectDialogPro(0, "kota", StrKota);

                    }
                }

            }

        });

        // Mirrors the address city picker for the second pair. It uses IdPropinsiPil1 and the
        // StrKota1 cache.
        tvKota1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (tvPropinsi1.getText().toString()
                        .equalsIgnoreCase("pilih")) {
                    Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
                } else {
                    if (StrKota1.equalsIgnoreCase("")) {
                        proKota1.setVisibility(View.VISIBLE);

                        String[] a = {"kota", IdPropinsiPil1};
                        nnx1 = a[0];
                        gTN1 = new GetNilai1();
                        gTN1.execute(a);

                    } else {
                        showSelectDialogPro1(0, "kota", StrKota1);

                    }
                }

            }

        });

        // Runs on every keystroke and only shows an error. Nothing here blocks saving, and the
        // field is hidden in onCreate.
        edPassword1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                PasswordValidator passwordValidator = new PasswordValidator();
                if (!passwordValidator.validate(edPassword1.getText()
                        .toString())) {
                    edPassword1.setError(getText(R.string.password_format));

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPassword2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // setError replaces any earlier message. If the text fails the format check and
                // also differs from the first password, only "Password Tidak Sama" stays visible.
                PasswordValidator passwordValidator = new PasswordValidator();
                if (!passwordValidator.validate(edPassword2.getText()
                        .toString())) {
                    edPassword2
                            .setError("Format Password Salah [A-z][0-9] Min 8 Character");
                }
                if (!edPassword1.getText().toString()
                        .equals(edPassword2.getText().toString())) {
                    edPassword2.setError("Password Tidak Sama");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The validator runs on each change, so the error shows while typing until the text is
        // accepted.
        edEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                EmailValidator emailValidator = new EmailValidator();

                if (!emailValidator.isEmailValid(edEmail.getText().toString())) {
                    edEmail.setError("Format Email Salah");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // empty becomes 1 on any failed check. Every check still runs, so all missing
                // fields get an error mark in a single press.
                int empty = 0;

                // check empty string
                if (edNama.getText().toString().replaceAll("\\s+", "")
                        .equalsIgnoreCase("")) {
                    edNama.setError(getText(R.string.edittext_empty));
                    empty = 1;
                }
                // replaceAll removes all whitespace before comparing. So "   " becomes "" and
                // counts as empty, while " a " becomes "a" and passes.
                if (edAlamat.getText().toString().replaceAll("\\s+", "")
                        .equalsIgnoreCase("")) {
                    edAlamat.setError(getText(R.string.edittext_empty));
                    empty = 1;
                }
                // Pickers count as unset while their label still reads "Pilih", compared
                // case-insensitively.
                if (tvSex.getText().toString().equalsIgnoreCase("Pilih")) {
                    tvSex.setError(getText(R.string.select_empty));
                    empty = 1;
                }
                if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih")) {
                    tvPropinsi.setError(getText(R.string.select_empty));
                    empty = 1;
                }
                if (tvKota.getText().toString().equalsIgnoreCase("Pilih")) {
                    tvKota.setError(getText(R.string.select_empty));
                    empty = 1;
                }

                if (edTlp.getText().toString().replaceAll("\\s+", "")
                        .equalsIgnoreCase("")) {
                    edTlp.setError(getText(R.string.edittext_empty));
                    empty = 1;
                }

                // The toast is shown once for all failures together. The confirmation dialog and
                // the request only follow when every required field is filled.
                if (empty == 1) {
                    Toast.makeText(ctx, R.string.empty, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog cannot be dismissed by tapping outside (setCancelable(false)).
                    // Only "Lanjut" leads to the request; "Batal" just closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle("Perhatian")
                            .setMessage("Pastikan Data Yang Anda Masukan Telah Benar")
                            .setCancelable(false)
                            .setPositiveButton("Lanjut",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.cancel();

                                            // Filled from the form with the same values sent
                                            // below, except gender. Here gender becomes "P" or
                                            // "L", while the request sends the label text.
                                            RegisterModel rm = new RegisterModel();

                                            rm.setEmail("");
                                            rm.setNama(edNama.getText()
                                                    .toString());
                                            rm.setPassword("");
                                            rm.setAlamat(edAlamat.getText()
                                                    .toString());
                                            rm.setKota_id(IdKotaPil);
                                            rm.setKota(tvKota.getText()
                                                    .toString());
                                            rm.setProvinsi_id(IdPropinsiPil);
                                            rm.setProvinsi(tvPropinsi.getText()
                                                    .toString());

                                            rm.setKecamatan(edKecamatan
                                                    .getText().toString());
                                            rm.setBplace("");
                                            rm.setAgama("");
                                            rm.setPendidikan("");
                                            // The birth fields are hidden in this form, so a fixed
                                            // placeholder date is used and bplace, agama and
                                            // pendidikan are left empty.
                                            rm.setBday("0000-00-00");
                                            // "Perempuan" in any case maps to "P". Any other
                                            // label, "Laki-laki" included, maps to "L".
                                            if (tvSex.getText()
                                                    .toString()
                                                    .equalsIgnoreCase(
                                                            "Perempuan")) {
                                                rm.setGender("P");
                                            } else {
                                                rm.setGender("L");
                                            }
                                            rm.setBank("");
                                            rm.setCabangRek("");
                                            rm.setNorek("");
                                            rm.setNamarek("");
                                            rm.setTlp(edTlp.getText().toString());
                                            rm.setWhatapps(edWhatsapp.getText()
                                                    .toString());
                                            rm.setWechat(edWechat.getText()
                                                    .toString());
                                            rm.setBbm(edBbm.getText()
                                                    .toString());

                                            // The progress dialog cannot be cancelled. It stays up
                                            // until the result runnable dismisses it, which
                                            // happens on success and failure alike.
                                            final ProgressDialog dialog1 = new ProgressDialog(
                                                    ctx);
                                            dialog1.setMessage("Proses Registrasi...");
                                            dialog1.setCancelable(false);
                                            dialog1.show();

                                            // The Handler is created inside the dialog click
                                            // callback, on the UI thread, so it binds to that
                                            // thread's looper. That is why r can show toasts and
                                            // call finish().
                                            final Handler h = new Handler();

                                            final Runnable r = new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog1.dismiss();

                                                    // An empty data means the worker caught an exception
                                                    // and nothing usable came back. Any non-empty reply
                                                    // is handed to JsonObjectParse.
                                                    if (data.equalsIgnoreCase("")) {
                                                        Toast.makeText(
                                                                ctx,
                                                                R.string.login_failed,
                                                                Toast.LENGTH_SHORT)
                                                                .show();

                                                    } else {
                                                        JsonObjectParse JsonObjectParse = new JsonObjectParse();

                                                        // Only a result equal to "OK" in any case counts as
                                                        // success. Any other result text is shown to the
                                                        // user as the error message.
                                                        if (JsonObjectParse
                                                                .getResult(data)
                                                                .equalsIgnoreCase(
                                                                        "OK")) {

                                                            Toast.makeText(
                                                                    ctx,
                                                                    "Simpan Data Berhasil",
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                            // Closes the editor and returns to the previous
                                                            // screen once the server accepts the save.
                                                            finish();

                                                        } else {
                                                            Toast.makeText(
                                                                    ctx,
                                                                    JsonObjectParse
                                                                            .getResult(data),
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    }

                                                }
                                            };
                                            // The request runs on a plain thread so network I/O
                                            // stays off the UI thread. The result flows back
                                            // through the data field and h.post(r).
                                            Thread thread = new Thread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // The store's code and name come from the local
                                                                // database record returned by getRegisterTokoItem. A
                                                                // failure there ends in the catch, and data becomes
                                                                // "".
                                                                DatabaseHandler db = new DatabaseHandler(
                                                                        ctx);

                                                                RegisterTokoModel rt = db
                                                                        .getRegisterTokoItem();

                                                                HttpClient client = new HttpClient(
                                                                        "https://api.example:9999/Apirs/registerEmployeeTR");
                                                                client.connectForMultipart(ctx);
                                                                client.addFormPart(
                                                                        "kodeusertoko",
                                                                        kodeusertoko);
                                                                // kodetoko and namatoko identify the store from the
                                                                // local record, not from any picker on this screen.
                                                                client.addFormPart(
                                                                        "kodetoko",
                                                                        rt.getKodesystem());
                                                                client.addFormPart(
                                                                        "namatoko",
                                                                        rt.getNama());
                                                                // Email and password are sent as empty strings,
                                                                // because this form does not edit them.
                                                                client.addFormPart(
                                                                        "email",
                                                                        "");
                                                                client.addFormPart(
                                                                        "nama",
                                                                        edNama.getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "password",
                                                                        "");
                                                                client.addFormPart(
                                                                        "alamat",
                                                                        edAlamat.getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "kota_id",
                                                                        IdKotaPil);
                                                                client.addFormPart(
                                                                        "kota", tvKota
                                                                                .getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "provinsi_id",
                                                                        IdPropinsiPil);
                                                                client.addFormPart(
                                                                        "provinsi",
                                                                        tvPropinsi
                                                                                .getText()
                                                                                .toString());

                                                                // Fields this form does not collect are sent empty,
                                                                // with the same fixed birthday as the model. That
                                                                // keeps every expected form part present.
                                                                client.addFormPart(
                                                                        "bplace",
                                                                        "");
                                                                client.addFormPart(
                                                                        "agama",
                                                                        "");
                                                                client.addFormPart(
                                                                        "pendidikan",
                                                                        "");
                                                                client.addFormPart(
                                                                        "bday",
                                                                        "0000-00-00");
                                                                // Unlike the model, this sends the label text
                                                                // itself, such as "Perempuan", not "P".
                                                                client.addFormPart(
                                                                        "gender",
                                                                        tvSex.getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "bank", "");
                                                                client.addFormPart(
                                                                        "cabangrek",
                                                                        "");
                                                                client.addFormPart(
                                                                        "norek", "");
                                                                client.addFormPart(
                                                                        "namarek",
                                                                        "");
                                                                client.addFormPart(
                                                                        "tlp",
                                                                        edTlp.getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "whatapps",
                                                                        edWhatsapp
                                                                                .getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "wechat",
                                                                        edWechat.getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "bbm",
                                                                        edBbm.getText()
                                                                                .toString());
                                                                client.addFormPart(
                                                                        "kecamatan",
                                                                        edKecamatan
                                                                                .getText()
                                                                                .toString());

                                                                // These values come from GetUserDevice in onResume.
                                                                // imei, brand, model, os, app_ver and latlon are
                                                                // therefore set by the time the user can press save.
                                                                client.addFormPart(
                                                                        "imei", imei);
                                                                client.addFormPart(
                                                                        "gcm_id",
                                                                        gcmId);
                                                                client.addFormPart(
                                                                        "brand",
                                                                        brand);
                                                                client.addFormPart(
                                                                        "version",
                                                                        app_ver);
                                                                client.addFormPart(
                                                                        "os", os);
                                                                client.addFormPart(
                                                                        "model",
                                                                        model);
                                                                client.addFormPart(
                                                                        "latlong",
                                                                        latlon);
                                                                // The multipart body is closed before getResponse is
                                                                // read. Adding parts after this call would not
                                                                // belong to the request.
                                                                client.finishMultipart();
                                                                data = client
                                                                        .getResponse()
                                                                        .toString();

                                                            } catch (Exception ex) {
                                                                // Any failure, whether database, network or a
                                                                // missing value, is turned into an empty reply. The
                                                                // result runnable reports it with
                                                                // R.string.login_failed.
                                                                data = "";
                                                            }
                                                            // Posted on both the success and the failure path,
                                                            // so the progress dialog is always dismissed.
                                                            h.post(r);
                                                        }
                                                    });
                                            thread.start();
                                        }

                                    }).setNegativeButton("Batal",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.cancel();
                                        }

                                    }
                            );

                    AlertDialog alert = builder.create();
                    alert.show();

                }

            }

        });

    }

    /**
     * Loads one lookup list ("namabank", "propinsi" or "kota") and opens its picker dialog.
     * Enabling, disabling and progress state are handled for all three address and bank pickers at
     * once.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // lookupKind is shared with onPostExecute, which uses it to decide which picker the result
            // belongs to.
            lookupKind = params[0];
            String data = "";
            try {
                HttpClient client = null;
                // The kinds are checked one after another. If no kind matches, client stays null,
                // getResponse throws, and the catch returns "".
                if (lookupKind.equalsIgnoreCase("namabank")) {
                    client = new HttpClient("https://api.example:9999/Apirs/getnamabank");
                    client.connectForMultipart(ctx);
                    client.finishMultipart();
                }
                if (lookupKind.equalsIgnoreCase("propinsi")) {
                    client = new HttpClient("https://api.example:9999/Apirs/provinces");
                    client.connectForMultipart(ctx);
                    client.finishMultipart();
                }
                if (lookupKind.equalsIgnoreCase("kota")) {
                    client = new HttpClient("https://api.example:9999/Apirs/cities");
                    client.connectForMultipart(ctx);
                    // Only the city endpoint takes a parameter: the province id given by the click
                    // handler as params[1].
                    client.addFormPart("province", params[1]);
                    client.finishMultipart();
                }
                data = client.getResponse().toString();
            } catch (Exception ex) {
                data = "";
            }
            return data;
        }

        /**
         * Disables the picker being loaded so that repeated taps cannot start parallel fetches for
         * it.
         */
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lookupKind.equalsIgnoreCase("namabank")) {
                        tvNamaBank.setEnabled(false);
                    }
                    if (lookupKind.equalsIgnoreCase("propinsi")) {
                        tvPropinsi.setEnabled(false);
                    }
                    if (lookupKind.equalsIgnoreCase("kota")) {
                        tvKota.setEnabled(false);
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        protected void onPostExecute(final String dataQ) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // equalsIgnoreCase(null) is false for any string, so this test passes for
                    // every non-empty reply. An empty reply shows "Koneksi Terputus".
                    if (!dataQ.equalsIgnoreCase(null)
                            && !dataQ.equalsIgnoreCase("")) {
                        showSelectDialogPro(0, lookupKind, dataQ);
                    } else {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    }
                    // All three pickers and their progress bars are reset, whichever kind was
                    // loaded. This also clears any validation error left on them.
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
     * Parses a cached or fresh reply of the form {"result":[{"nama":...,"id":...}]}, refreshes the
     * matching parallel arrays and cache, then shows a list dialog. Picking an entry writes the
     * name to the label and the id to the matching Id*Pil field.
     */
    private void showSelectDialogPro(int spinnerIndex, final String kat,
                                     final String obj) {
        ArrayList<String> spinnerList = new ArrayList<String>();
        try {
            final JSONObject myjson = new JSONObject(obj);
            final JSONArray json = myjson.optJSONArray("result");

            // The arrays are rebuilt at the reply's length on every call. For example, a reply
            // with 3 cities gives NmKotaArr and IdKotaArr of length 3, replacing the old ones.
            if (kat.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr = new String[json.length()];
                IdPropinsiArr = new String[json.length()];
            }
            if (kat.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[json.length()];
                IdKotaArr = new String[json.length()];
            }
            if (kat.equalsIgnoreCase("namabank")) {
                NmBankArr = new String[json.length()];
                IdBankArr = new String[json.length()];
            }

            // Only non-empty lists are cached. An empty "result" clears the cache, so the next tap
            // fetches again instead of reopening an empty dialog.
            if (json.length() != 0) {
                if (kat.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = obj;
                }
                if (kat.equalsIgnoreCase("kota")) {
                    StrKota = obj;
                }
                if (kat.equalsIgnoreCase("namabank")) {
                    StrNamaBank = obj;
                }
                // Walks the list in order, filling names and ids at the same index i. The dialog's
                // "which" then maps back to the right id.
                for (int i = 0; i <= json.length() - 1; ++i) {
                    final JSONObject c = json.getJSONObject(i);
                    if (kat.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr[i] = c.getString("nama");
                        IdPropinsiArr[i] = c.getString("id");
                    }
                    if (kat.equalsIgnoreCase("kota")) {
                        NmKotaArr[i] = c.getString("nama");
                        IdKotaArr[i] = c.getString("id");
                    }
                    if (kat.equalsIgnoreCase("namabank")) {
                        NmBankArr[i] = c.getString("nama");
                        IdBankArr[i] = c.getString("id");
                    }
                    spinnerList.add(c.getString("nama"));
                }
            } else {
                if (kat.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = "";
                }
                if (kat.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }
                if (kat.equalsIgnoreCase("namabank")) {
                    StrNamaBank = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (kat.equalsIgnoreCase("propinsi")) {
            builder.setTitle(R.string.select)
                    .setItems(NmPropinsiArr,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // A new province invalidates the city. The label returns to
                                    // "Pilih", the id is cleared and StrKota is emptied, so the
                                    // next city tap fetches the new province's cities and save
                                    // blocks until one is chosen.
                                    tvPropinsi.setText(NmPropinsiArr[which]);
                                    IdPropinsiPil = IdPropinsiArr[which];
                                    tvKota.setText("Pilih");
                                    IdKotaPil = "";
                                    StrKota = "";

                                }
                            }
                    );
        }

        if (kat.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select)
                    .setItems(NmKotaArr,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    tvKota.setText(NmKotaArr[which]);
                                    IdKotaPil = IdKotaArr[which];
                                }
                            }
                    );
        }
        if (kat.equalsIgnoreCase("namabank")) {
            builder.setTitle(R.string.select)
                    .setItems(NmBankArr,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    tvNamaBank.setText(NmBankArr[which]);
                                    IdBankPil = IdBankArr[which];
                                }
                            }
                    );
        }

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Reads the "result" list from the intent JSON and fills the form from entry pos. Each field
     * is read straight from that entry. A JSONException stops filling at the first missing key and
     * leaves the later fields unchanged.
     */
    private void setUser(String json, int pos) {
        try {
            JSONObject myjson = new JSONObject(json);
            // "result" is read with getString and parsed again as a JSONArray. With org.json this
            // accepts either an array value or a string holding the array text.
            JSONArray history = new JSONArray(myjson.getString("result"));

            kodeusertoko = history.getJSONObject(pos).getString(("kodeusertoko"));
            edNama.setText(history.getJSONObject(pos).getString(("nama")));
            edAlamat.setText(history.getJSONObject(pos).getString(("alamat")));
            edKecamatan.setText(history.getJSONObject(pos).getString(("kecamatan")));
            edBbm.setText(history.getJSONObject(pos).getString(("bbm")));
            edWhatsapp.setText(history.getJSONObject(pos).getString(("whatapps")));
            edWechat.setText(history.getJSONObject(pos).getString(("wechat")));
            edTlp.setText(history.getJSONObject(pos).getString(("tlp")));
            // A stored "P" in any case shows "Perempuan". Anything else shows "Laki-laki",
            // matching the mapping used on save.
            if (history.getJSONObject(pos).getString(("gender"))
                    .equalsIgnoreCase("P")) {
                tvSex.setText("Perempuan");
            } else {
                tvSex.setText("Laki-laki");
            }
            // Seeding the ids keeps the stored province and city when the user saves without
            // reopening the pickers. The empty city cache still forces a fetch for this province
            // on the first city tap.
            IdPropinsiPil = history.getJSONObject(pos).getString(
                    ("provinsi_id"));
            IdKotaPil = history.getJSONObject(pos).getString(("kota_id"));
            tvPropinsi.setText(history.getJSONObject(pos).getString(
                    ("provinsi")));
            tvKota.setText(history.getJSONObject(pos).getString(("kota")));

        } catch (JSONException ee) {

        }
    }

    /**
     * The same parsing and caching as showSelectDialogPro, but for the second province and city
     * pair. Each choice here also resets the store picker, because the store list is filtered by
     * this area.
     */
    private void showSelectDialogPro1(int spinnerIndex, final String kat,
                                      final String obj) {
        ArrayList<String> spinnerList = new ArrayList<String>();
        try {
            final JSONObject myjson = new JSONObject(obj);
            final JSONArray json = myjson.optJSONArray("result");

            if (kat.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr1 = new String[json.length()];
                IdPropinsiArr1 = new String[json.length()];
            }
            if (kat.equalsIgnoreCase("kota")) {
                NmKotaArr1 = new String[json.length()];
                IdKotaArr1 = new String[json.length()];
            }

            if (json.length() != 0) {
                if (kat.equalsIgnoreCase("propinsi")) {
                    StrPropinsi1 = obj;
                }
                if (kat.equalsIgnoreCase("kota")) {
                    StrKota1 = obj;
                }
                for (int i = 0; i <= json.length() - 1; ++i) {
                    final JSONObject c = json.getJSONObject(i);
                    if (kat.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr1[i] = c.getString("nama");
                        IdPropinsiArr1[i] = c.getString("id");
                    }
                    if (kat.equalsIgnoreCase("kota")) {
                        NmKotaArr1[i] = c.getString("nama");
                        IdKotaArr1[i] = c.getString("id");
                    }

                    spinnerList.add(c.getString("nama"));
                }
            } else {
                if (kat.equalsIgnoreCase("propinsi")) {
                    StrPropinsi1 = "";
                }
                if (kat.equalsIgnoreCase("kota")) {
                    StrKota1 = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (kat.equalsIgnoreCase("propinsi")) {
            builder.setTitle(R.string.select)
                    .setItems(NmPropinsiArr1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Changing the area hides dataakun and clears the store label,
                                    // id and cache. The next store tap therefore fetches stores
                                    // for the new area, and dataakun only returns after a store is
                                    // picked.
                                    tvPropinsi1.setText(NmPropinsiArr1[which]);
                                    IdPropinsiPil1 = IdPropinsiArr1[which];
                                    tvKota1.setText("Pilih");
                                    IdKotaPil1 = "";
                                    StrKota1 = "";
                                    dataakun.setVisibility(View.GONE);
                                    tvToko.setText("Pilih");
                                    IdTokoPil = "";
                                    StrToko = "";

                                }
                            }
                    );
        }

        if (kat.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select)
                    .setItems(NmKotaArr1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Picking a city resets the store in the same way as picking a
                                    // province. Stores are always fetched for the exact province
                                    // and city pair.
                                    tvKota1.setText(NmKotaArr1[which]);
                                    IdKotaPil1 = IdKotaArr1[which];
                                    dataakun.setVisibility(View.GONE);
                                    tvToko.setText("Pilih");
                                    IdTokoPil = "";
                                    StrToko = "";
                                }
                            }
                    );
        }
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Like GetNilai, but for the second pair. It keys on nnx1 and touches only tvPropinsi1,
     * tvKota1 and their progress bars. No bank endpoint is handled here.
     */
    private class GetNilai1 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            nnx1 = params[0];
            String data = "";
            try {
                HttpClient client = null;

                if (nnx1.equalsIgnoreCase("propinsi")) {
                    client = new HttpClient("https://api.example:9999/Apirs/provinces");
                    client.connectForMultipart(ctx);
                    client.finishMultipart();
                }
                // Sends the second province id, given as params[1], as the "province" form part.
                if (nnx1.equalsIgnoreCase("kota")) {
                    client = new HttpClient("https://api.example:9999/Apirs/cities");
                    client.connectForMultipart(ctx);
                    client.addFormPart("province", params[1]);
                    client.finishMultipart();
                }
                data = client.getResponse().toString();
            } catch (Exception ex) {
                data = "";
            }
            return data;
        }

        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (nnx1.equalsIgnoreCase("propinsi")) {
                        tvPropinsi1.setEnabled(false);
                    }
                    if (nnx1.equalsIgnoreCase("kota")) {
                        tvKota1.setEnabled(false);
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        protected void onPostExecute(final String dataQ) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!dataQ.equalsIgnoreCase(null)
                            && !dataQ.equalsIgnoreCase("")) {
                        // nnx1 still holds the kind set for this fetch, so the reply goes to the
                        // matching dialog in showSelectDialogPro1.
                        showSelectDialogPro1(0, nnx1, dataQ);
                    } else {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    }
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
     * Fetches the store list for the second province and city. The reply is passed to
     * showSelectDialogPro2. Empty or failed replies produce the same "Koneksi Terputus" toast as
     * the other tasks.
     */
    private class GetToko extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            try {

                HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoListReg");
                client.connectForMultipart(ctx);
                // Filters by the second pair's ids, which are "" when nothing was chosen.
                // "jenistoko" is always "all".
                client.addFormPart("kota", IdKotaPil1);
                client.addFormPart("provinsi", IdPropinsiPil1);
                client.addFormPart("jenistoko", "all");
                client.finishMultipart();
                data = client.getResponse().toString();

            } catch (Exception ex) {
                data = "";
            }
            return data;
        }

        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvToko.setEnabled(false);
                }
            });
        }

        @SuppressWarnings("unchecked")
        protected void onPostExecute(final String dataQ) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!dataQ.equalsIgnoreCase(null) && !dataQ.equalsIgnoreCase("")) {
                        showSelectDialogPro2(0, dataQ);
                    } else {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    }
                    tvToko.setError(null);
                    tvToko.setEnabled(true);
                    proToko.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Builds the store dialog from {"result":[{"nama":...,"kodetokoreg":...}]}. Store ids come
     * from "kodetokoreg", not "id". The reply is cached in StrToko only when the list is
     * non-empty.
     */
    private void showSelectDialogPro2(int spinnerIndex, final String obj) {
        ArrayList<String> spinnerList = new ArrayList<String>();
        try {
            final JSONObject myjson = new JSONObject(obj);
            final JSONArray json = myjson.optJSONArray("result");

            NmTokoArr = new String[json.length()];
            IdTokoArr = new String[json.length()];

            if (json.length() != 0) {

                StrToko = obj;

                for (int i = 0; i <= json.length() - 1; ++i) {
                    final JSONObject c = json.getJSONObject(i);
                    NmTokoArr[i] = c.getString("nama");
                    IdTokoArr[i] = c.getString("kodetokoreg");
                    spinnerList.add(c.getString("nama"));
                }
            } else {
                StrToko = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setTitle(R.string.select).setItems(NmTokoArr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvToko.setText(NmTokoArr[which]);
                        IdTokoPil = IdTokoArr[which];
                        // A chosen store shows the dataakun section again, after an area change
                        // had hidden it.
                        dataakun.setVisibility(View.VISIBLE);
                    }
                }
        );

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows a list for one birth-date part. Choosing a year or month also trims an already chosen
     * day that no longer fits. The day list itself is sized from the chosen year and month, using
     * 1950 and "01" when they are unset.
     */
    private void showSelectDialogDate(String kat) {
        Calendar c = Calendar.getInstance();
        int thn = c.get(Calendar.YEAR);
        int bln = c.get(Calendar.MONTH);
        int tgl = c.get(Calendar.DAY_OF_MONTH);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (kat.equalsIgnoreCase("tahun")) {

            List<String> spinnerList = new ArrayList<String>();
            // Years run from 1950 up to and including the current year, so the newest year is the
            // last entry.
            for (int i = 1950; i <= thn; i++) {
                spinnerList.add(String.valueOf(i));
            }

            final CharSequence[] arrYear = spinnerList
                    .toArray(new CharSequence[spinnerList.size()]);

            builder.setTitle(R.string.selectYear).setItems(arrYear,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tvBday1.setText(arrYear[which]);
                            tvBday1.setError(null);
                            int tahun = 0, bulan = 0;
                            if (tvBday1.getText().toString()
                                    .equalsIgnoreCase("Tahun")) {
                                tvBday3.setText("Tanggal");
                                tahun = 1950;
                            } else {
                                tahun = Integer.parseInt(tvBday1.getText()
                                        .toString());
                            }

                            if (tvBday2.getText().toString()
                                    .equalsIgnoreCase("Bulan")) {
                                tvBday3.setText("Tanggal");
                                bulan = 1;
                            } else {
                                bulan = Integer.parseInt(tvBday2.getText()
                                        .toString());
                            }

                            // A year counts as a leap year when it is divisible by 4. With 1952,
                            // February caps a chosen day of 31 at 29. With 1950, February caps it
                            // at 28.
                            if ((tahun % 4) == 0) {
                                if (bulan == 2) {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 29) {
                                            tvBday3.setText(String.valueOf(29));
                                        }
                                    }
                                } else if (bulan == 1 || bulan == 3
                                        || bulan == 5 || bulan == 7
                                        || bulan == 8 || bulan == 10
                                        || bulan == 12) {

                                } else {
                                    // Months 4, 6, 9 and 11 reach this branch and cap the day at
                                    // 30, so 31 becomes 30. Months 1, 3, 5, 7, 8, 10 and 12 keep
                                    // any day.
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 30) {
                                            tvBday3.setText(String.valueOf(30));
                                        }
                                    }
                                }
                            } else {
                                if (bulan == 2) {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 28) {
                                            tvBday3.setText(String.valueOf(28));
                                        }
                                    }
                                } else if (bulan == 1 || bulan == 3
                                        || bulan == 5 || bulan == 7
                                        || bulan == 8 || bulan == 10
                                        || bulan == 12) {

                                } else {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 30) {
                                            tvBday3.setText(String.valueOf(30));
                                        }
                                    }
                                }
                            }

                        }
                    }
            );

        }

        if (kat.equalsIgnoreCase("bulan")) {
            final CharSequence[] arrMonth = {"Januari", "Februari", "Maret",
                    "April", "Mei", "Juni", "Juli", "Agustus", "September",
                    "Oktober", "November", "Desember"};
            builder.setTitle(R.string.selectMonth).setItems(arrMonth,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Months are stored as two digits. which 0 gives "01", which 8 gives
                            // "09" and which 9 gives "10", so the label parses back to the month
                            // number.
                            if (which < 9) {
                                tvBday2.setText("0" + String.valueOf(which + 1));
                            } else {
                                tvBday2.setText(String.valueOf(which + 1));
                            }

                            tvBday2.setError(null);
                            int tahun = 0, bulan = 0;
                            if (tvBday1.getText().toString()
                                    .equalsIgnoreCase("Tahun")) {
                                tahun = 1950;
                                tvBday3.setText("Tanggal");
                            } else {
                                tahun = Integer.parseInt(tvBday1.getText()
                                        .toString());
                            }

                            if (tvBday2.getText().toString()
                                    .equalsIgnoreCase("Bulan")) {
                                bulan = 1;
                                tvBday3.setText("Tanggal");
                            } else {
                                bulan = Integer.parseInt(tvBday2.getText()
                                        .toString());
                            }

                            // Same trimming as after a year choice, now using the newly chosen
                            // month. For example, switching from March 31 to April in any year
                            // turns the day into 30.
                            if ((tahun % 4) == 0) {
                                if (bulan == 2) {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 29) {
                                            tvBday3.setText(String
                                                    .valueOf(29));
                                        }
                                    }
                                } else if (bulan == 1 || bulan == 3
                                        || bulan == 5 || bulan == 7
                                        || bulan == 8 || bulan == 10
                                        || bulan == 12) {

                                } else {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 30) {
                                            tvBday3.setText(String
                                                    .valueOf(30));
                                        }
                                    }
                                }
                            } else {
                                if (bulan == 2) {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 28) {
                                            tvBday3.setText(String
                                                    .valueOf(28));
                                        }
                                    }
                                } else if (bulan == 1 || bulan == 3
                                        || bulan == 5 || bulan == 7
                                        || bulan == 8 || bulan == 10
                                        || bulan == 12) {

                                } else {
                                    if (!tvBday3.getText().toString()
                                            .equalsIgnoreCase("Tanggal")) {
                                        if (Integer.parseInt(tvBday3.getText()
                                                .toString()) > 30) {
                                            tvBday3.setText(String
                                                    .valueOf(30));
                                        }
                                    }
                                }
                            }
                        }
                    }
            );

        }

        // Before listing days, an unset year or month is written into its label as 1950 or "01".
        // The chosen day and the shown year and month then agree.
        if (kat.equalsIgnoreCase("tanggal")) {

            int tahun = 0, bulan = 0;
            if (tvBday1.getText().toString().equalsIgnoreCase("Tahun")) {
                tvBday1.setText(String.valueOf(1950));
                tahun = 1950;
            } else {
                tahun = Integer.parseInt(tvBday1.getText().toString());
            }

            if (tvBday2.getText().toString().equalsIgnoreCase("Bulan")) {
                tvBday2.setText(String.valueOf("0" + 1));
                bulan = 1;
            } else {
                bulan = Integer.parseInt(tvBday2.getText().toString());
            }

            // Picks a list of 29, 31, 30, 28, 31 or 30 entries for the leap and common cases,
            // mirroring the trimming rules used by the year and month choices.
            if ((tahun % 4) == 0) {
                if (bulan == 2) {
                    final CharSequence[] items = {"01", "02", "03", "04",
                            "05", "06", "07", "08", "09", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24", "25", "26", "27", "28",
                            "29"};
                    builder.setTitle(R.string.selectDate).setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The list index maps to a two-digit day: which 0 gives "01"
                                    // and which 30 gives "31".
                                    if (which < 9) {
                                        tvBday3.setText("0"
                                                + String.valueOf(which + 1));
                                    } else {
                                        tvBday3.setText(String
                                                .valueOf(which + 1));
                                    }
                                    tvBday3.setError(null);
                                }
                            }
                    );
                } else if (bulan == 1 || bulan == 3 || bulan == 5
                        || bulan == 7 || bulan == 8 || bulan == 10
                        || bulan == 12) {
                    final CharSequence[] items = {"01", "02", "03", "04",
                            "05", "06", "07", "08", "09", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24", "25", "26", "27", "28",
                            "29", "30", "31"};
                    builder.setTitle(R.string.selectDate).setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (which < 9) {
                                        tvBday3.setText("0"
                                                + String.valueOf(which + 1));
                                    } else {
                                        tvBday3.setText(String
                                                .valueOf(which + 1));
                                    }
                                    tvBday3.setError(null);
                                }
                            }
                    );
                } else {
                    final CharSequence[] items = {"01", "02", "03", "04",
                            "05", "06", "07", "08", "09", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24", "25", "26", "27", "28",
                            "29", "30"};
                    builder.setTitle(R.string.selectDate).setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (which < 9) {
                                        tvBday3.setText("0"
                                                + String.valueOf(which + 1));
                                    } else {
                                        tvBday3.setText(String
                                                .valueOf(which + 1));
                                    }
                                    tvBday3.setError(null);
                                }
                            }
                    );
                }
            } else {
                if (bulan == 2) {
                    final CharSequence[] items = {"01", "02", "03", "04",
                            "05", "06", "07", "08", "09", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24", "25", "26", "27", "28"};
                    builder.setTitle(R.string.selectDate).setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (which < 9) {
                                        tvBday3.setText("0"
                                                + String.valueOf(which + 1));
                                    } else {
                                        tvBday3.setText(String
                                                .valueOf(which + 1));
                                    }
                                    tvBday3.setError(null);
                                }
                            }
                    );
                } else if (bulan == 1 || bulan == 3 || bulan == 5
                        || bulan == 7 || bulan == 8 || bulan == 10
                        || bulan == 12) {
                    final CharSequence[] items = {"01", "02", "03", "04",
                            "05", "06", "07", "08", "09", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24", "25", "26", "27", "28",
                            "29", "30", "31"};
                    builder.setTitle(R.string.selectDate).setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (which < 9) {
                                        tvBday3.setText("0"
                                                + String.valueOf(which + 1));
                                    } else {
                                        tvBday3.setText(String
                                                .valueOf(which + 1));
                                    }
                                    tvBday3.setError(null);
                                }
                            }
                    );
                } else {
                    final CharSequence[] items = {"01", "02", "03", "04",
                            "05", "06", "07", "08", "09", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24", "25", "26", "27", "28",
                            "29", "30"};
                    builder.setTitle(R.string.selectDate).setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (which < 9) {
                                        tvBday3.setText("0"
                                                + String.valueOf(which + 1));
                                    } else {
                                        tvBday3.setText(String
                                                .valueOf(which + 1));
                                    }
                                    tvBday3.setError(null);
                                }
                            }
                    );
                }
            }
        }

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows a fixed list from string resources for group, sex, education or religion. cmd is
     * loaded from the same array resource as the list, so cmd[which] is the tapped text.
     */
    private void showSelectDialog(int spinnerIndex, String kata) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (kata.equalsIgnoreCase("group")) {
            final String[] cmd = getResources().getStringArray(
                    R.array.group_register_arrays);
            builder.setTitle(R.string.select)
                    .setItems(R.array.group_register_arrays,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    tvGroup.setText(cmd[which]);
                                    tvGroup.setError(null);
                                    // Choosing "FL" in any case switches the form to the store
                                    // section. Any other group shows the account section instead.
                                    if (cmd[which].equalsIgnoreCase("FL")) {
                                        datatoko.setVisibility(View.VISIBLE);
                                        dataakun.setVisibility(View.GONE);
                                    } else {
                                        dataakun.setVisibility(View.VISIBLE);
                                        datatoko.setVisibility(View.GONE);
                                    }
                                }
                            }
                    );
        }
        if (kata.equalsIgnoreCase("sex")) {
            final String[] cmd = getResources().getStringArray(
                    R.array.sex_arrays);
            builder.setTitle(R.string.select)
                    .setItems(R.array.sex_arrays,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    tvSex.setText(cmd[which]);
                                    tvSex.setError(null);
                                }
                            }
                    );
        }
        if (kata.equalsIgnoreCase("pendidikan")) {
            final String[] cmd = getResources().getStringArray(
                    R.array.pendidikan_arrays);
            builder.setTitle(R.string.select)
                    .setItems(R.array.pendidikan_arrays,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    tvPendidikan.setText(cmd[which]);
                                    tvPendidikan.setError(null);
                                }
                            }
                    );
        }
        if (kata.equalsIgnoreCase("agama")) {
            final String[] cmd = getResources().getStringArray(
                    R.array.agama_arrays);
            builder.setTitle(R.string.select)
                    .setItems(R.array.agama_arrays,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    tvAgama.setText(cmd[which]);
                                    tvAgama.setError(null);
                                }
                            }
                    );
        }
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Gathers device details into the fields sent with the save request. GCM registration finishes
     * later through a callback, so gcmId can still be "" when the other fields are already set.
     */
    private void GetUserDevice() {
        String versionName = "";

        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
        LocationTracker tracker = new LocationTracker(getApplicationContext(), act);

        imei = telephonyInfo.getImeiSIM1();

        Lat = String.valueOf(tracker.getLatitude());
        Lon = String.valueOf(tracker.getLongitude());

        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // The numeric versionCode is stored as text, not versionName; for example, 12 becomes
            // "12". If the package lookup fails, the version is sent as "".
            versionName = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }

        app_ver = versionName;
        os = "ANDROID " + Build.VERSION.RELEASE;
        latlon = Lat + "," + Lon;

        GCMClientManager pushClientManager = new GCMClientManager(this);
        // The callback may run after this method returns. A failure resets gcmId to "", so the
        // request never sends a stale id.
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                gcmId = registrationId;

            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
                gcmId = "";
            }
        });

        brand = telephonyInfo.getManufacturer();
        model = telephonyInfo.getModel();

    }

    /**
     * The layout whose views onCreate looks up. Every R.id used in onCreate is expected to exist
     * in it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_registrasi;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the register menu, which holds the help entry handled below.
        getMenuInflater().inflate(R.menu.register, menu);
        return true;
    }

    /**
     * Reuses the shared help layout as a read-only notice. The confirm button is hidden and the
     * cancel button becomes a close button that dismisses the dialog.
     */
    private void helpRegisterDialog() {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_help_register);

        TextView tv = (TextView) d.findViewById(R.id.buttonYes);
        tv.setVisibility(View.GONE);
        tv = (TextView) d.findViewById(R.id.buttonCancel);
        tv.setText(R.string.close);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button closes the screen and the help item opens the help dialog. Either way the
        // item is still passed on to super.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.helpRegister:
                helpRegisterDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again after every return to the screen, so the device details,
        // location included, are refreshed each time before a save.
        GetUserDevice();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, discarding unsaved edits without asking.
        finish();
    }
}

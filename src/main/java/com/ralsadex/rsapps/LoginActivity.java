/*
 * Signs a user in for one of several login groups and, for some groups, first fills the local
 * database with reference data before opening that group's home screen. onCreate creates storage
 * folders, starts a background location service and wires the buttons, and each onResume gathers
 * device details and quietly checks for an app update. A login click posts the credentials on a
 * worker thread into the shared data field, and a Handler then handles the reply on the main
 * thread. TOKO RITEL and MD/SUB MD logins take one TAC download, and every other group runs a
 * chain of eight downloads from downloadAREA to downloadJadwalluna, each of which reuses data and
 * one progress dialog. The forgot-password dialog runs the ForgetPassword task, and the update
 * path downloads an APK, compares its signature with the installed app and opens the installer.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.cryp.EmailValidator;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.gcm.GCMClientManager;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.http.MHtppClient;
import com.ralsadex.rsapps.md.HomeMDActivity;
import com.ralsadex.rsapps.model.AreaModel;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.KotaModel;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.ProvinsiModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TacModelLuna;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.tracker.GPSLservice;
import com.ralsadex.rsapps.tracker.GPSservice;
import com.ralsadex.rsapps.tracker.LocationTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Tag passed to Log.e when downloadUrlToStream fails.
     */
    public static final String TAG = LoginActivity.class.getCanonicalName();
    public static final int PERMISSION_CODE = 1107;

    private Context ctx;
    private Activity act;
    private TextView tvLupaPassword, tvRegistrasi, tvVersion, tvUpdate, help;
    private Button btLogin;
    private ProgressDialog progressDialogUpdate;
    /**
     * data holds the raw reply of the most recent request: a worker thread writes it and the
     * posted runnable reads it on the main thread, and every download step overwrites it, so its
     * value only means something inside the runnable posted right after that write. The device
     * fields are refilled by GetUserDevice on each onResume. updateLink is the APK location from
     * checkUpdate, and null means no newer version was found.
     */
    private String data, gcmId, imei, imei2, app_ver, os, model, brand, updateLink = null;
    /**
     * Non-null while an update dialog has been built and not yet accepted; showUpdateDialog checks
     * it so that repeated update checks never stack a second dialog.
     */
    private AlertDialog dialogUpdate;
    private EditText tvGroup, edEmail, edPass;
    private TextView tvImei;
    /**
     * Lat and Lon are the text form of the tracker's coordinates; GetUserDevice joins them into
     * latlon as "lat,lon", and that value is sent with the login.
     */
    private String Lat;
    private String Lon;
    /**
     * The agreement fields start empty and are only filled from the login reply of groups that go
     * through downloadAREA. An empty moustatus is not "0", so homeOrPerjanjian sends such a user
     * straight to HomeActivity.
     */
    private String latlon,moustatus="",mouhari="",moutanggal="";


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ctx = this;
        act = this;

        // Makes a dot-prefixed folder and a plain folder at the root of external storage. mkdir
        // creates only the last path level, and its result is ignored, so a failure here goes
        // unnoticed.
        File direct = new File(Environment.getExternalStorageDirectory() + "/.rs");
        if (!direct.exists()) {
            direct.mkdir();
        }
        File direct2 = new File(Environment.getExternalStorageDirectory() + "/rs");
        if (!direct2.exists()) {
            direct2.mkdir();
        }

        // At most one location service is started. When GPSservice is already running nothing
        // happens. Otherwise GPSservice starts when Play services is available, and GPSLservice
        // starts when it is not, unless that one is already running.
        if (!isMyServiceRunning()) {
            if (checkPlayServices(ctx)) {
                // From Android O on, an app in the background may not start a plain service, so
                // startForegroundService is used, and the service it starts must then promote
                // itself with startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.startForegroundService(new Intent(ctx, GPSservice.class));
                } else {
                    startService(new Intent(ctx, GPSservice.class));
                }
            } else {
                if (!isMyServiceRunning2()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.startForegroundService(new Intent(ctx, GPSLservice.class));
                    } else {
                        startService(new Intent(ctx, GPSLservice.class));
                    }
                }
            }
        }

        // Starts as an empty string so the gcm_id form part is never null; the GCM registration
        // callback fills it later, and a login sent before that callback fires sends "".
        gcmId = "";
        tvGroup = (EditText) findViewById(R.id.ViewTextGroup);
        tvLupaPassword = (TextView) findViewById(R.id.lupapassword);
        tvRegistrasi = (TextView) findViewById(R.id.registrasi);
        edEmail = (EditText) findViewById(R.id.email_login);
        edPass = (EditText) findViewById(R.id.password_login);
        btLogin = (Button) findViewById(R.id.button_login);
        tvImei = (TextView) findViewById(R.id.imei);
        tvVersion = (TextView) findViewById(R.id.version);
        tvUpdate = (TextView) findViewById(R.id.checkUpdate);
        help = (TextView) findViewById(R.id.help);

        // A manual check (false) shows a progress dialog and a "latest version" toast, which the
        // silent check from onResume leaves out.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate(false);
            }
        });
        // The group field is an EditText, but a tap opens the fixed group list instead of relying
        // on typed text, so that the login handler can route on an exact name.
        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0, "group");
            }
        });
        tvLupaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetDialog();
            }
        });
        tvRegistrasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, RegistrasiActivity.class);
                startActivity(intent);
            }
        });
        // A fixed usage guide in a one-button dialog; the dialog is final so that its own button
        // listener can dismiss it.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();

                alertDialog.setTitle("Panduan Penggunaan RSapps");
                alertDialog.setMessage("1. Spesifikasi Minimal : Dual Core, Ram 1 GB, Rom 8GB\n\n2. Camera Memiliki Auto Focus\n\n3. Hidupkan Location Service Dengan Mode Hemat Bateray / GPS Satelite Jangan Di Centang\n\nAda Masalah Hub ASM/SPV/PUSAT/080000000000");

                alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Validation runs in order: the group must not be empty or the placeholder "Pilih
                // Group", and then both email and password must be non-empty. Every comparison
                // ignores case.
                if (tvGroup.getText().toString().equalsIgnoreCase("Pilih Group") || tvGroup.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ctx, "Pilih Login Group Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                } else {

                    if (edEmail.getText().toString().equalsIgnoreCase("") || edPass.getText().toString().equalsIgnoreCase("")) {

                        Toast.makeText(ctx, "Lengkapi Informasi Login", Toast.LENGTH_LONG).show();
                    } else {

                        // The dialog cannot be cancelled and stays up until handlerRunnable
                        // dismisses it, whether the request worked or failed.
                        final ProgressDialog progressDialog = new ProgressDialog(ctx);
                        progressDialog.setMessage("Login...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // The Handler is created on the main thread, so the runnable posted from
                        // the worker runs there, where toasts, dialogs, database writes and the
                        // next sync step have to happen.
                        final Handler handler = new Handler();
                        final Runnable handlerRunnable = new Runnable() {
                            @Override
                            public void run() {

                                progressDialog.dismiss();
                                // An empty reply only arises from the catch block of the worker,
                                // which maps every exception to "".
                                if (data.equalsIgnoreCase("")) {
                                    Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT).show();
                                } else {
                                    // A result other than OK is shown to the user as the toast
                                    // text itself, so a server message such as a wrong-password
                                    // notice reaches the user unchanged.
                                    if (!JsonObjectParse.getResult(data).equalsIgnoreCase("OK")) {
                                        Toast.makeText(ctx, JsonObjectParse.getResult(data), Toast.LENGTH_SHORT).show();
                                    } else {
                                        DatabaseHandler database = new DatabaseHandler(ctx);
                                        RegisterModel registerModel = new RegisterModel();
                                        // truncateExit runs once per accepted login, before any
                                        // sync step writes to the database.
                                        database.truncateExit();
                                        // Routing by group: TOKO RITEL goes to downloadTAC2, MD
                                        // and SUB MD go to downloadTAC3, and FL, SALES and any
                                        // other group take the eight-step chain that starts at
                                        // downloadAREA.
                                        if(tvGroup.getText().toString().equalsIgnoreCase("TOKO RITEL")){
                                            downloadTAC2(data);
                                        }else if(tvGroup.getText().toString().equalsIgnoreCase("MD") || tvGroup.getText().toString().equalsIgnoreCase("SUB MD")){
                                            downloadTAC3(data);
                                        }else{
                                            // getString throws JSONException for a missing key,
                                            // and the four reads run in sequence, so fields read
                                            // before the missing key keep their new values. For
                                            // example, when "mouhari" is absent, kode and
                                            // moustatus are set, while mouhari and moutanggal keep
                                            // whatever they held before. kode stays "" when "kode"
                                            // itself is missing.
                                            String kode="";
                                            try {
                                                JSONObject jsonObject = new JSONObject(data);
                                                if(jsonObject.getString("result").equalsIgnoreCase("OK")){
                                                    kode=jsonObject.getString("kode");
                                                    moustatus=jsonObject.getString("moustatus");
                                                    mouhari=jsonObject.getString("mouhari");
                                                    moutanggal=jsonObject.getString("moutanggal");
                                                }
                                            }catch (JSONException e){

                                            }

                                            // kode from the reply is what each later chain step
                                            // sends as kodeuser. The whole login reply travels
                                            // along as data2 until the last step stores it.
                                            downloadAREA(data, registerModel, database,kode);
                                        }
                                    }
                                }
                            }
                        };
                        // Android throws NetworkOnMainThreadException for network calls on the
                        // main thread, so the request runs on a plain thread and reports back
                        // through the handler.
                        new Thread(new Runnable() {
                            public void run() {

                                try {
                                    HttpClient httpClient;

                                    // The endpoint follows the exact group text, ignoring case;
                                    // any name not listed here uses the generic login endpoint.
                                    if (tvGroup.getText().toString().equalsIgnoreCase("FL"))
                                        httpClient = new HttpClient("https://rsapps.example:9999/ApLgin/loginFL");
                                    else if (tvGroup.getText().toString().equalsIgnoreCase("TOKO RITEL"))
                                        httpClient = new HttpClient("https://rsapps.example:9999/ApLgin/loginTR");
                                    else if (tvGroup.getText().toString().equalsIgnoreCase("MD"))
                                        httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/loginMD");
                                    else if (tvGroup.getText().toString().equalsIgnoreCase("SUB MD"))
                                        httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/loginSubMD");
                                    else if (tvGroup.getText().toString().equalsIgnoreCase("SALES"))
                                        httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/loginSALES");
                                    else
                                        httpClient = new HttpClient("https://rsapps.example:9999/ApLgin/login");
                                    // The form is opened, filled and finished in that order. Each
                                    // part added between connectForMultipartLogin and
                                    // finishMultipart becomes one field of the request.
                                    httpClient.connectForMultipartLogin();
                                    httpClient.addFormPart("email", edEmail.getText().toString());
                                    // The password goes out as the value returned by md5.md5,
                                    // never as the typed text, and every later sync request sends
                                    // it the same way under "pss".
                                    httpClient.addFormPart("password", md5.md5(edPass.getText().toString()));
                                    httpClient.addFormPart("imei", imei);
                                    httpClient.addFormPart("imei2", imei2);
                                    // latlon and the device fields are snapshots from the latest
                                    // GetUserDevice call, which runs on every onResume, so they
                                    // reflect the screen's last return to the foreground.
                                    httpClient.addFormPart("gcm_id", gcmId);
                                    httpClient.addFormPart("brand", brand);
                                    httpClient.addFormPart("version", app_ver);
                                    httpClient.addFormPart("os", os);
                                    httpClient.addFormPart("model", model);
                                    httpClient.addFormPart("latlong", latlon);
                                    httpClient.finishMultipart();
                                    data = httpClient.getResponse().toString();

                                } catch (Exception e) {
                                    // Any exception, whether a connection failure or a bad reply,
                                    // becomes "", which the runnable shows as a failed login.
                                    data = "";
                                }

                                // The post runs on both the success and the failure path, so the
                                // progress dialog is always dismissed.
                                handler.post(handlerRunnable);
                            }
                        }).start();
                    }
                }

            }
        });
    }

    /**
     * The items come from R.array.group_arrays. The chosen name is written into tvGroup, and the
     * login handler routes on that name.
     */
    private void showSelectDialog(int itemState, String types) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ctx);
        if (types.equalsIgnoreCase("group")) {

            // cmd is read from the same array resource that fills the list, so the clicked index
            // "which" points straight at the chosen name.
            final String[] cmd = getResources().getStringArray(R.array.group_arrays);

            mBuilder.setTitle(R.string.select).setItems(R.array.group_arrays, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvGroup.setText(cmd[which]);
                    tvGroup.setError(null);
                    // The hint tells the user what to type: a shop or MD code for the code-based
                    // groups, and an email for SALES and every other group.
                    if (cmd[which].equalsIgnoreCase("TOKO RITEL"))
                        edEmail.setHint("Kode Toko");
                    else if(cmd[which].equalsIgnoreCase("MD"))
                        edEmail.setHint("Kode MD");
                    else if(cmd[which].equalsIgnoreCase("SUB MD"))
                        edEmail.setHint("Kode Sub MD");
                    else if(cmd[which].equalsIgnoreCase("SALES"))
                        edEmail.setHint("Email");
                    else
                        edEmail.setHint("Email");
                }
            });
        }
        mBuilder.create().show();
    }

    /**
     * Runs on every onResume. It reads both SIM identifiers, the tracker position, the installed
     * versionCode and the OS release, and starts GCM registration. The registration answers later
     * through its callback, so gcmId may still be "" when the fields are first used.
     */
    private void GetUserDevice() {
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
        imei = telephonyInfo.getImeiSIM1();
        imei2 = telephonyInfo.getImeiSIM2();
        // Both identifiers are shown on the login screen, one per line.
        tvImei.setText(imei + "\n" + imei2);

        // String.valueOf turns each coordinate into text, so a latitude of 1.5 and a longitude of
        // 2.5 end up as latlon "1.5,2.5".
        LocationTracker gps = new LocationTracker(getApplicationContext(), act);

        Lat = String.valueOf(gps.getLatitude());
        Lon = String.valueOf(gps.getLongitude());


        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // versionCode is the integer that checkUpdate compares with the server value. If the
            // package lookup fails, app_ver becomes "" and the label reads "Version : ".
            app_ver = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            app_ver = "";
        }
        tvVersion.setText("Version : " + app_ver);
        // For example, on a device reporting release "9", os becomes "ANDROID 9".
        os = "ANDROID " + Build.VERSION.RELEASE;
        latlon = Lat + "," + Lon;
        // The registration result only touches gcmId: a success stores the id, and a failure
        // resets it to "".
        GCMClientManager pushClientManager = new GCMClientManager(this);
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
        // Brand and model are read last; until onResume first runs they are null, like the other
        // device fields.
        brand = telephonyInfo.getManufacturer();
        model = telephonyInfo.getModel();
    }

    /**
     * Builds a full-screen, untitled dialog with a transparent background around the
     * forgot-password layout. requestFeature has to come before setContentView, because Android
     * rejects window features requested once content is set.
     */
    private void ForgetDialog() {
        final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_forgot_password);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back and outside taps are ignored, so only the Tidak button or an accepted reset closes
        // the dialog.
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        final EditText edEmailDialog = (EditText) dialogChange.findViewById(R.id.editTextEmail);
        final TextView tvGroupDialog = (TextView) dialogChange.findViewById(R.id.ViewTextGroup);
        final TextView tvYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        final TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        tvCancel.setText(R.string.tidak);
        // Uses the same group list as the login screen, with "Masukan"-prefixed hints, and writes
        // the choice into the dialog's own group field instead of tvGroup.
        tvGroupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(ctx);

                final String[] cmd = getResources().getStringArray(R.array.group_arrays);

                mBuilder.setTitle(R.string.select).setItems(R.array.group_arrays, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvGroupDialog.setText(cmd[which]);
                        tvGroupDialog.setError(null);
                        if (cmd[which].equalsIgnoreCase("TOKO RITEL"))
                            edEmailDialog.setHint("Masukan Kode Toko");
                        else if(cmd[which].equalsIgnoreCase("MD"))
                            edEmailDialog.setHint("Masukan Kode MD");
                        else if(cmd[which].equalsIgnoreCase("SUB MD"))
                            edEmailDialog.setHint("Masukan Kode Sub MD");
                        else if(cmd[which].equalsIgnoreCase("SALES"))
                            edEmailDialog.setHint("Masukan Email");
                        else
                            edEmailDialog.setHint("Masukan Email");
                    }
                });
                mBuilder.create().show();
            }
        });
        // The live format check only runs for groups that sign in with an email. Shop and MD codes
        // are never checked as emails.
        edEmailDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When no group has been picked yet, the text is none of the three code groups, so
                // typed input is checked as an email.
                if(!tvGroupDialog.getText().toString().equalsIgnoreCase("TOKO RITEL") && !tvGroupDialog.getText().toString().equalsIgnoreCase("MD") && !tvGroupDialog.getText().toString().equalsIgnoreCase("SUB MD")){
                    EmailValidator emailVal = new EmailValidator();
                    if(!emailVal.isEmailValid(edEmailDialog.getText().toString()))
                        edEmailDialog.setError("Format Email Salah");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checks run in order: a group must be picked, the input must hold something other than
        // whitespace, and for email groups the email must pass EmailValidator again before the
        // request is sent.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog's placeholder is "Pilih", unlike the login screen's "Pilih Group",
                // so only these two values count as no choice here.
                if ((tvGroupDialog.getText().toString().equalsIgnoreCase("") || tvGroupDialog.getText().toString().equalsIgnoreCase("Pilih"))) {
                    Toast.makeText(ctx, "Pilih Group Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                } else if (edEmailDialog.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.empty, Toast.LENGTH_SHORT).show();
                } else {
                    // params is {input, group}, in that order; ForgetPassword reads it back as
                    // params[0] and params[1].
                    if(tvGroupDialog.getText().toString().equalsIgnoreCase("TOKO RITEL") || tvGroupDialog.getText().toString().equalsIgnoreCase("MD") || tvGroupDialog.getText().toString().equalsIgnoreCase("SUB MD")){
                        String[] param = {edEmailDialog.getText().toString(), tvGroupDialog.getText().toString()};
                        new ForgetPassword(dialogChange).execute(param);
                    }else {
                        EmailValidator emailVal = new EmailValidator();
                        if (!emailVal.isEmailValid(edEmailDialog.getText().toString()))
                            edEmailDialog.setError("Format Email Salah");
                        else {
                            String[] param = {edEmailDialog.getText().toString(), tvGroupDialog.getText().toString()};
                            new ForgetPassword(dialogChange).execute(param);
                        }
                    }
                }
            }
        });
        // Cancelling only closes the dialog; no request is sent.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });
    }


    /**
     * First step of the sync chain. It creates the progress dialog that the next seven steps
     * reuse. A failed step dismisses that dialog and stops the chain, leaving the user on the
     * login screen, and data2 (the login reply), registerModel and database are passed along
     * untouched to the final step.
     */
    private void downloadAREA(final String data2, final RegisterModel registerModel, final DatabaseHandler database, final String kode) {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Sync Data Area...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                // All chain steps share three outcomes. An empty reply shows http_failed,
                // dismisses the dialog and stops the chain. The exact text {"result":[]} stores
                // nothing and moves on. Any other reply goes to the parser and then moves on. The
                // empty-list test compares strings literally, so {"result": []} with a space takes
                // the parser path.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    // The next step starts from this runnable, and its worker thread overwrites
                    // data only after this runnable has finished reading it.
                    downloadTAC(progressDialog,data2, registerModel, database,kode);
                } else {
                    // Each parser call gets a fresh DatabaseHandler, while the handler passed in
                    // travels on to the final setProfile call.
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    AreaModel tac = new AreaModel();
                    parse.setArea(data, tac, database2);
                    downloadTAC(progressDialog,data2, registerModel, database,kode);
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    // eml and pss repeat the login credentials, and kodeuser is the code taken
                    // from the login reply.
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getAreas");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }
    /**
     * Second chain step. It changes the message on the dialog that is already showing; calling
     * show again on a visible dialog leaves it visible.
     */
    private void downloadTAC(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data TAC...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    downloadTACLUNA(progressDialog,data2, registerModel, database,kode);
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    TacModel tac = new TacModel();
                    parse.setTac(data, tac, database2);
                    downloadTACLUNA(progressDialog,data2, registerModel, database,kode);
                }
            }
        };


        new Thread(new Runnable() {
            public void run() {

                try {
                    // Same credentials and kodeuser as the area step; only the endpoint and the
                    // parser differ.
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getTac");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Third chain step; unlike its neighbours, it sends only kodeuser, with no credentials.
     */
    private void downloadTACLUNA(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data TAC LUNA...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    downloadKota(progressDialog,data2, registerModel, database,kode);
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    TacModelLuna tac = new TacModelLuna();
                    parse.setTacLuna(data, tac, database2);
                    downloadKota(progressDialog,data2, registerModel, database,kode);
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirsluna/getTac");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Whole sync for TOKO RITEL. It makes one TAC request, then stores the shop registration from
     * the login reply with setRegisterToko and opens HomeTokoActivity. finish removes the login
     * screen, so back does not return to it.
     */
    private void downloadTAC2(final String data2) {
        final DatabaseHandler database = new DatabaseHandler(ctx);
        final RegisterTokoModel registerToko = new RegisterTokoModel();
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Sync Data TAC...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                // Failure keeps the user on the login screen and does not store the registration.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {

                    // With no TAC rows, the registration goes through the handler created at the
                    // start; otherwise it goes through a fresh one after setTac.
                    JsonObjectParse parse = new JsonObjectParse();
                    parse.setRegisterToko(data2, registerToko, database);
                    Intent a = new Intent(ctx, HomeTokoActivity.class);
                    startActivity(a);
                    finish();
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    TacModel tac = new TacModel();
                    parse.setTac(data, tac, database2);
                    parse.setRegisterToko(data2, registerToko, database2);
                    Intent a = new Intent(ctx, HomeTokoActivity.class);
                    startActivity(a);
                    finish();
                }
            }
        };


        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getTac");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    // For shops the typed login text is the shop code, so it is sent both as eml
                    // and as kodeuser.
                    httpClient.addFormPart("kodeuser", edEmail.getText().toString());
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Whole sync for MD and SUB MD. It follows downloadTAC2 but uses the MD TAC endpoint, stores
     * the login reply with setMD and opens HomeMDActivity.
     */
    private void downloadTAC3(final String data2) {
        final DatabaseHandler database = new DatabaseHandler(ctx);
        final MDModel mdModel = new MDModel();
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Sync Data TAC...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {

                    JsonObjectParse parse = new JsonObjectParse();
                    // setMD always receives the login reply (data2) and never the TAC reply held
                    // in data.
                    parse.setMD(data2, mdModel, database);
                    Intent a = new Intent(ctx, HomeMDActivity.class);
                    startActivity(a);
                    finish();
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    TacModel tac = new TacModel();
                    parse.setTac(data, tac, database2);
                    parse.setMD(data2, mdModel, database2);
                    Intent a = new Intent(ctx, HomeMDActivity.class);
                    startActivity(a);
                    finish();
                }
            }
        };


        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Api/ApirsMD/getTac");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", edEmail.getText().toString());
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }



    /**
     * Fourth chain step: it syncs cities and hands over to downloadProvinsi.
     */
    private void downloadKota(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data Kota...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    downloadProvinsi(progressDialog,data2, registerModel, database,kode);
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    KotaModel tac = new KotaModel();
                    parse.setKota(data, tac, database2);
                    downloadProvinsi(progressDialog,data2, registerModel, database,kode);
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getKota");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }
    /**
     * Fifth chain step: it syncs provinces and hands over to downloadToko.
     */
    private void downloadProvinsi(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data Provinsi...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    downloadToko(progressDialog,data2, registerModel, database,kode);
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    ProvinsiModel tac = new ProvinsiModel();
                    parse.setProvinsi(data, tac, database2);
                    downloadToko(progressDialog,data2, registerModel, database,kode);
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getProvinsi");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }
    /**
     * Sixth chain step: it syncs the user's retail shops and hands over to downloadJadwal.
     */
    private void downloadToko(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data Toko Ritel...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    downloadJadwal(progressDialog,data2, registerModel, database,kode);
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    TokoModel tac = new TokoModel();
                    parse.setToko(data, tac, database2);
                    downloadJadwal(progressDialog,data2, registerModel, database,kode);
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getTokoUser");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    // The typed login text is sent twice, as eml and as email.
                    httpClient.addFormPart("email", edEmail.getText().toString());
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }
    /**
     * Seventh chain step: it syncs schedules and hands over to downloadJadwalluna.
     */
    private void downloadJadwal(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data Jadwal...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    downloadJadwalluna(progressDialog,data2, registerModel, database,kode);
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    JadwalListModel tac = new JadwalListModel();
                    parse.setJadwal(data, tac, database2);
                    downloadJadwalluna(progressDialog,data2, registerModel, database,kode);
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirs/getJadwallogin");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }
    /**
     * Last chain step. It syncs the second schedule list, stores the login reply as the profile,
     * picks the next screen with homeOrPerjanjian and finishes this activity. The progress dialog
     * is only dismissed here on failure.
     */
    private void downloadJadwalluna(final ProgressDialog progressDialog,final String data2, final RegisterModel registerModel, final DatabaseHandler database,final String kode) {
        progressDialog.setMessage("Sync Data Jadwal LUNA...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {


                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    JsonObjectParse parse = new JsonObjectParse();
                    // setProfile runs before homeOrPerjanjian, which reads the jabatan from the
                    // same registerModel, so the two calls must keep this order.
                    parse.setProfile(data2, registerModel, database);
                    Intent a = new Intent(ctx, homeOrPerjanjian(registerModel));
                    startActivity(a);
                    finish();
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    DatabaseHandler database2 = new DatabaseHandler(ctx);
                    JadwalListModel tac = new JadwalListModel();
                    parse.setJadwalluna(data, tac, database2);
                    // The schedule rows go through a fresh handler, but the profile goes through
                    // the handler passed down the chain from the login runnable.
                    parse.setProfile(data2, registerModel, database);
                    Intent a = new Intent(ctx, homeOrPerjanjian(registerModel));
                    startActivity(a);
                    finish();
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://rsapps.example:9999/Apirsluna/getJadwallogin");
                    httpClient.connectForMultipartLogin();
                    httpClient.addFormPart("eml", edEmail.getText().toString());
                    httpClient.addFormPart("pss", md5.md5(edPass.getText().toString()));
                    httpClient.addFormPart("kodeuser", kode);
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Where a RS, FL or SALES login lands: HomeActivity, or first the agreement screen of the
     * user's jabatan while the login reply's moustatus is "0". The agreement screens read the day
     * and date from the default preferences ("mou" is the status followed by the day text) and
     * start HomeActivity once the server accepts.
     */
    private Class<?> homeOrPerjanjian(RegisterModel rm) {
        // Only the exact status "0" (any case) leads to an agreement screen. For example, "1" or
        // an empty status goes to HomeActivity.
        if (!moustatus.equalsIgnoreCase("0")) {
            return HomeActivity.class;
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the screen started next already sees the values. With mouhari "X" and moutanggal "Y",
        // "mou" becomes "0X tanggal Y".
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("mouhari", mouhari)
                .putString("moutanggal", moutanggal)
                .putString("mou", moustatus + mouhari + " tanggal " + moutanggal)
                .apply();
        // Jabatan "SPV" opens PerjanjianSpvActivity, "ASM" opens PerjanjianApmActivity, and any
        // other value opens PerjanjianProActivity; the comparison ignores case.
        if (rm.getJabatan().equalsIgnoreCase("SPV")) {
            return PerjanjianSpvActivity.class;
        } else if (rm.getJabatan().equalsIgnoreCase("ASM")) {
            return PerjanjianApmActivity.class;
        }
        return PerjanjianProActivity.class;
    }

    /**
     * Device details are refreshed every time the screen returns, so a login always sends the
     * latest position and registration id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetUserDevice();
        // The silent check is skipped while a manual check or an update download still shows its
        // progress dialog, so two checks never overlap.
        if (progressDialogUpdate == null || !progressDialogUpdate.isShowing()) {
            checkUpdate(true);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    /**
     * isResume true means silent: there is no progress dialog and no "latest version" toast, and
     * the user only hears from it when a newer build exists. With false, the progress dialog shows
     * until the reply arrives.
     */
    protected void checkUpdate(boolean isResume) {
        if (!isResume)
            progressDialogUpdate = ProgressDialog.show(this, "", "Mengecek app update...", true, false);
        final boolean silent = isResume;
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // A silent call never created progressDialogUpdate, so only a manual call
                // dismisses it.
                if (!silent) progressDialogUpdate.dismiss();
                if (updateLink != null) {
                    showUpdateDialog();
                    getResources().getDrawable(R.drawable.ic_update_notif);
                } else {
                    if (!silent)
                        Toast.makeText(getApplicationContext(), "Anda memiliki versi terakhir.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The link is cleared before the request, so a failed request leaves it null, and the
        // check then reads as "no newer version" rather than reusing an older link.
        updateLink = null;
        new Thread(new Runnable() {
            public void run() {
                // The server describes the newest build with a JSON object holding a numeric
                // "version" string and a "file" location.
                String link = "https://rsapps.example:9999/app_info.json";
                MHtppClient client = new MHtppClient();
                String str = client.getJsonResponse(link);
                // A null reply skips parsing, and updateLink stays null.
                if (str != null) {
                    try {
                        JSONObject json = new JSONObject(str);
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // For example, a server version of "58" against an installed versionCode
                        // of 57 stores the "file" value, while "57" clears it. A non-numeric
                        // version throws inside the try, and the exception is swallowed with
                        // updateLink still null.
                        if (Integer.parseInt(json.getString("version")) > pInfo.versionCode) {
                            updateLink = json.getString("file");
                        } else {
                            updateLink = null;
                        }
                    } catch (Exception ignored) {
                    }
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }


    /**
     * The dialog cannot be cancelled and offers only Ya, so once shown the user can only start the
     * download.
     */
    protected void showUpdateDialog() {
        AlertDialog.Builder a = new AlertDialog.Builder(this);
        a.setCancelable(false);
        a.setTitle(R.string.app_name).setMessage(R.string.new_version_label).setPositiveButton(R.string.ya, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadUpdate();
                dialogUpdate = null;
            }
        });
        // While an earlier dialog is still pending, a later call builds a new dialog but never
        // shows it.
        if (dialogUpdate == null) {
            dialogUpdate = a.create();
            dialogUpdate.show();
        }
    }

    /**
     * The download runs in an AsyncTask; onPostExecute then runs on the main thread. The result is
     * either an error code starting with "err_" or the downloaded file name, and only "err_nofile"
     * gets its own storage message.
     */
    private void downloadUpdate() {
        progressDialogUpdate = ProgressDialog.show(this, "", "Download Versi Terbaru...", true, false);
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPostExecute(String result) {
                // The check guards against a dialog that is already gone before dismissing it.
                if (progressDialogUpdate != null && progressDialogUpdate.isShowing())
                    progressDialogUpdate.dismiss();
                if (result != null) {
                    if (result.startsWith("err_")) {
                        if (result.equalsIgnoreCase("err_nofile")) {
                            Toast.makeText(getApplicationContext(), "Tidak ditemukan data penyimpanan !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Gagal mendownload file !", Toast.LENGTH_SHORT).show();
                        }
                    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        try {
                            // createFile returns the same path that downloadUrlToStream wrote to,
                            // so the installer opens the file that passed the signature check.
                            Uri apkUri = FileProvider.getUriForFile(ctx, "com.ralsadex.rsapps.fileprovider", createFile());
                            Intent intent = new Intent(Intent.ACTION_VIEW, apkUri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setData(apkUri);
                            ctx.startActivity(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else{
                        // Before Android N, a plain file URI with the APK MIME type is enough to
                        // open the package installer.
                        try {
                            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                            Uri uriFile = Uri.fromFile(createFile());
                            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            promptInstall.setDataAndType(uriFile, "application/vnd.android.package-archive");
                            ctx.startActivity(promptInstall);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                return downloadUrlToStream();
            }
        };
        task.execute();

    }

    /**
     * The APK always lives in the "internal" folder of this app's external files directory under
     * one fixed name, so each download replaces the previous one.
     */
    private File createFile() throws IOException {

        return new File(getExternalFilesDir("internal"), "rsapps.apk");

    }
    private File createFile2() throws IOException {

        return new File(getExternalFilesDir(""), "rsapps.apk");

    }

    /**
     * Returns the last path segment of updateLink on success (a link ending in "/app.apk" gives
     * "app.apk"), or "err_nofile" or "err_download". The file is only left in place if its
     * signature matches the installed app's.
     */
    private String downloadUrlToStream() {
        HttpURLConnection urlConnection = null;
        FileOutputStream fos = null;
        try {
            File file = createFile();
            // lastIndexOf returns -1 when the link has no slash, and substring(0) then keeps the
            // whole link as the name.
            int idx = updateLink.lastIndexOf('/');
            String fname = updateLink.substring(idx + 1);
            urlConnection = (HttpURLConnection) (new URL(this.updateLink)).openConnection();
            urlConnection.connect();
            int status = urlConnection.getResponseCode();
            boolean redirect = false;
            // normally, 3xx is redirect
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
            }

            // A reply without a Location header gives new URL(null), which throws
            // MalformedURLException and ends in "err_download".
            if (redirect) {

                // get redirect url from "location" header field
                String newUrl = urlConnection.getHeaderField("Location");

                // open the new connection again
                urlConnection = (HttpURLConnection) (new URL(newUrl)).openConnection();
            }

            // The redirected connection has not been connected explicitly; getInputStream connects
            // it implicitly.
            InputStream in = urlConnection.getInputStream();

            fos = new FileOutputStream(file);
            int len1 = 0;

            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            while ((len1 = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
            }
            // Closing before the signature check makes sure PackageManager reads a fully written
            // file, and setting fos to null stops the finally block from closing it a second time.
            fos.close();
            fos = null;
            // A file that fails the check is deleted, so no mismatched APK stays at createFile's
            // path, and the user gets the generic download failure toast.
            if (!isSignedLikeInstalledApp(file)) {
                file.delete();
                return ("err_download");
            }
            return fname;
        } catch (FileNotFoundException filex) {
            return ("err_nofile");
        } catch (Exception e) {
            Log.e(TAG, "Error in downloadUrlToStream - " + e);
            return ("err_download");
        } finally {
            // Disconnects whichever connection is current, which is the redirected one when a
            // redirect was followed, and closes the stream only when an exception left it open.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns true only when the archive parses as a package, has this app's package name, carries
     * at least one signature, and has a signature array equal to the installed one.
     */
    private boolean isSignedLikeInstalledApp(File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null for a file that is not a readable package.
        // Arrays.equals compares the signatures element by element and in order, so a different
        // count or order also fails.
        return archive != null
                && getPackageName().equals(archive.packageName)
                && archive.signatures != null && archive.signatures.length > 0
                && Arrays.equals(archive.signatures, installed.signatures);
    }

    /**
     * Back finishes the login screen at once, without any confirmation.
     */
    @Override
    public void onBackPressed() {

        finish();

    }

    /**
     * Scans the running services for GPSservice by exact class name. From Android O on,
     * getRunningServices reports only the caller's own services, and that is enough here because
     * the service belongs to this app.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (com.ralsadex.rsapps.tracker.GPSservice.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isMyServiceRunning, but for GPSLservice, the service used when Play services is
     * unavailable.
     */
    private boolean isMyServiceRunning2() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (com.ralsadex.rsapps.tracker.GPSLservice.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only SUCCESS counts; any other status, such as missing, disabled or needing an update,
     * returns false and sends onCreate to GPSLservice.
     */
    private boolean checkPlayServices(Context ctx) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * Sends a password reset for {input, group} and reports the outcome. It keeps the forgot
     * dialog, so the dialog can be closed once the server accepts.
     */
    private class ForgetPassword extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private Dialog dialogChange;
        private String paramTvGroup;

        public ForgetPassword(Dialog dialog) {
            dialogChange = dialog;
        }

        @Override
        protected String doInBackground(String... params) {
            // The group is stored so that onPostExecute, which only receives the reply, can choose
            // the right messages.
            paramTvGroup = params[1];

            String data = "";
            try {
                HttpClient httpClient;

                // The group picks the reset endpoint; MD and SUB MD share one endpoint, and any
                // group not listed uses the generic one.
                if (params[1].equalsIgnoreCase("FL"))
                    httpClient = new HttpClient("https://rsapps.example:9999/Apirs/forgetFL");
                else if (params[1].equalsIgnoreCase("TOKO RITEL"))
                    httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/forgetTR");
                else if (params[1].equalsIgnoreCase("MD"))
                    httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/forgetMD");
                else if (params[1].equalsIgnoreCase("SUB MD"))
                    httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/forgetMD");
                else if (params[1].equalsIgnoreCase("SALES"))
                    httpClient = new HttpClient("https://rsapps.example:9999/Api/ApLgin/forgetSALES");
                else
                    httpClient = new HttpClient("https://rsapps.example:9999/Apirs/forget");
                httpClient.connectForMultipartLogin();
                // The input goes out as "email" even when it is a shop or MD code, together with
                // both SIM identifiers from GetUserDevice.
                httpClient.addFormPart("email", params[0]);
                httpClient.addFormPart("imei1", imei);
                httpClient.addFormPart("imei2", imei2);

                httpClient.finishMultipart();
                data = httpClient.getResponse().toString();
            } catch (Exception e) {
                data = "";
            }
            return data;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the main thread, and runOnUiThread runs its task at
            // once when called there, so progressDialog exists before onPostExecute can use it.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new ProgressDialog(ctx);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Proses Lupa Password...");
                    progressDialog.show();
                }
            });
        }

        @Override
        protected void onPostExecute(final String data) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.dismiss();

                    JsonObjectParse parse = new JsonObjectParse();
                    // An empty reply comes only from the catch block. Code-based groups see
                    // http_failed, and email groups see forget_password_failed.
                    if (data.equalsIgnoreCase("")) {
                        if (paramTvGroup.equalsIgnoreCase("TOKO RITEL")||paramTvGroup.equalsIgnoreCase("MD")||paramTvGroup.equalsIgnoreCase("SUB MD"))
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(ctx, R.string.forget_password_failed, Toast.LENGTH_SHORT).show();
                    } else {

                        // On OK, an alert tells the user what the new password is for their group,
                        // and SALES and every unlisted group get the same text. The forgot dialog
                        // closes only on OK, so after an error the user can correct the input and
                        // try again.
                        if (JsonObjectParse.getResult(data).equalsIgnoreCase("OK")) {

                            if(paramTvGroup.equalsIgnoreCase("TOKO RITEL")){
                                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                alertDialog.setTitle("Perhatian !");
                                alertDialog.setMessage("Password Baru menjadi Kode Toko");
                                alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();

                            }else if(paramTvGroup.equalsIgnoreCase("MD")||paramTvGroup.equalsIgnoreCase("SUB MD")){
                                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                alertDialog.setTitle("Perhatian !");
                                alertDialog.setMessage("Password Baru menjadi sama dengan Kode MD");
                                alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();

                            }else if(paramTvGroup.equalsIgnoreCase("SALES")){
                                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                alertDialog.setTitle("Perhatian !");
                                alertDialog.setMessage("Password menjadi Abc12345");
                                alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();

                            }else {
                                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                alertDialog.setTitle("Perhatian !");
                                alertDialog.setMessage("Password menjadi Abc12345");
                                alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                            // Dismissed after the alert is shown, so the alert stays on screen
                            // over the login view.
                            dialogChange.dismiss();
                        } else
                            Toast.makeText(ctx, JsonObjectParse.getResult(data), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }

    }
}

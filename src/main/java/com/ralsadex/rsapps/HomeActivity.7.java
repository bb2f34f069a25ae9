package com.ralsadex.rsapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.gcm.GCMClientManager;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.AreaModel;
import com.ralsadex.rsapps.model.KotaModel;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TacModelLuna;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. Besides navigation, it collects device details and runs the data refresh chain:
 * profile, area, TAC, TAC Luna, Kota, then provinsi. Each stage fetches on a worker thread and
 * continues on the UI thread.
 */
public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener{
    //Declare Variable
    /** IMEI Phone User */
    private String imei;
    /** IMEI2 Phone User */
    private String imei2;
    /** Latitude Position User */
    private String Lat;
    /** Longitude Position User */
    private String Lon;
    /**
     * Context for activity
     * Act for location activity
     * Intent for action
     */
    private Context ctx;
    private Activity act;
    private Intent intent;
    /** Version code of this app */
    private String app_ver;
    /** Version name of this app */
    public static String app_ver_name;
    /** OS name and version of the phone */
    private String os;
    /** GCM registration ID*/
    private String gcmId;
    /** Brand Phone User */
    private String brand;
    /** Model Phone User */
    private String model;
    /** Data for temporary receiver JSON From server */
    private String data;
    /** LatLon of User*/
    private String latlon;
    /** Label showing the app version */
    private TextView myVersion;

    /**
     * To get CPU ABI and memory info
     * @return String CPU ABI followed by the contents of /proc/meminfo
     */
    public String getMemoryInfo() {
        // The ABI line always comes first. Lines from /proc/meminfo follow only when the file
        // exists.
        StringBuffer sb = new StringBuffer();
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/meminfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File(
                        "/proc/meminfo")));
                String aLine;
                while ((aLine = br.readLine()) != null) {
                    sb.append(aLine + "\n");
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                // Errors are only logged. The caller still gets the ABI line and any lines read
                // before the failure.
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Dialog for showing message from server
     * @param item message from server
     */
    private void messageDialog(final MessageModel item){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message);
        TextView text_from=(TextView)dialog.findViewById(R.id.textFrom);
        TextView text_info = (TextView)dialog.findViewById(R.id.textInfo);
        TextView text_valid = (TextView)dialog.findViewById(R.id.textValid);
        text_from.setText("Dari : "+item.getFromx());
        text_info.setText(item.getMessage());
        // Keeps the first 10 characters of the end date. A shorter value throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        text_valid.setText("Pesan ini hingga tgl : "+item.getTglend().substring(0,10));

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.close);
        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.GONE);
        dialog.show();

    }

    /**
     * Dialog for exit from application
     */
    private void showExitDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text_info = (TextView)dialog.findViewById(R.id.textInfo);
        text_info.setText("Apakah anda yakin ingin keluar dari aplikasi ini ?");

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.ya);
        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears local data with truncateExit before opening login. finish() removes this
                // screen so back does not return to it.
                DatabaseHandler dbhandler= new DatabaseHandler(ctx);
                dbhandler.truncateExit();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.tidak);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable dialog showing a message, then sending the user back to login
     * @param text message string
     */
    private void autoExitDialog(String text){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close this dialog, so the user leaves only through the
        // button. That button clears local data and returns to login.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text_info = (TextView)dialog.findViewById(R.id.textInfo);
        text_info.setText(text);

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.close);
        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                dbhandler.truncateExit();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * To fetch user device info
     */
    private void GetUserDevice(){
        // Precondition: ctx, act and myVersion must already be set, since they are used directly.
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(ctx);
        LocationTracker tracker = new LocationTracker(ctx, act);
        imei = telephonyInfo.getImeiSIM1();
        imei2 = telephonyInfo.getImeiSIM2();
        Lat = String.valueOf(tracker.getLatitude());
        Lon = String.valueOf(tracker.getLongitude());
        PackageManager manager = this.getPackageManager();
        try {
            app_ver = String.valueOf(manager.getPackageInfo(this.getPackageName(), 0).versionCode);
            app_ver_name= String.valueOf(manager.getPackageInfo(this.getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label reads "Version : Version" and an empty
            // version code is sent to the server.
            app_ver="";
            app_ver_name="Version";
        }
        myVersion.setText("Version : "+app_ver_name);
        // For example, "ANDROID 9" on a device reporting release "9".
        os = "ANDROID "+Build.VERSION.RELEASE;
        // Joined as "lat,lon". For example, latitude -6.2 and longitude 106.8 give "-6.2,106.8".
        latlon = Lat+","+Lon;
        GCMClientManager pushClientManager = new GCMClientManager(this);
        // Registration completes asynchronously. gcmId keeps its previous value, null at first,
        // until a callback runs, and requests send it as it stands when they run.
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                gcmId=registrationId;
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
                gcmId="";
            }
        });
        brand = telephonyInfo.getManufacturer();
        model = telephonyInfo.getModel();
    }


    /**
     * Dialog for update some data
     * User will login again with same email and password to refresh the content
     */
    private void databaseDialog(){
        final Dialog dialogChange = new Dialog(ctx);
        // requestFeature must come before setContentView, because Android throws if a feature is
        // requested after content is added.
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_database);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes this dialog. It ends through its buttons or
        // through the sync chain that receives dialogChange.
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        final EditText edpassword = (EditText)dialogChange.findViewById(R.id.editPassword);
        TextView buttonYes = (TextView)dialogChange.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView)dialogChange.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.tidak);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                RegisterModel regItem = dbhandler.getRegisterItem();
                // The user must type "YA". Case is ignored, so "ya" or "Ya" also pass, but
                // surrounding spaces do not.
                if(edpassword.getText().toString().equalsIgnoreCase("YA")){

                    // Runs before any request is made, so it takes effect even when every stage
                    // then fails.
                    dbhandler.truncateNew();
                    final ProgressDialog pDialog = new ProgressDialog(ctx);
                   try {

                       // Every trigger is set to "1" so that each stage of the chain downloads
                       // instead of being skipped.
                       String json="{\"database\": [{" +
                               "\"trigger_jadwal\":\""+1+"\"," +
                               "\"trigger_provinsi\":\""+1+"\"," +
                               "\"trigger_kota\":\""+1+"\"," +
                               "\"trigger_area\":\""+1+"\"," +
                               "\"trigger_imei\":\""+1+"\"," +
                               "\"trigger_toko\":\""+1+"\"," +
                               "\"trigger_users\":\""+1+"\"" +
                               "}]}";

                       final JSONObject jsonObj = new JSONObject(json);
                       JSONArray isidata = new JSONArray(jsonObj.getString("database"));
                       // regItem was read before truncateNew ran, so kode comes from the record as
                       // it stood before truncation.
                       downloadProfil(pDialog,regItem.getKode(),dialogChange, isidata);
                   }catch (JSONException e) {
                   }
                }else{
                    Toast.makeText(ctx,"Ketik  YA  jika ingin memperbaharui data",Toast.LENGTH_SHORT).show();

                }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogChange.dismiss();

            }
        });

        dialogChange.show();
    }

    /**
     * Method to download profile from server
     * @param pDialog show downloading progress
     * @param kode email or user code
     * @param dialogChange dialog object
     * @param isidata sync trigger flags
     */
    private void downloadProfil(final ProgressDialog pDialog, final String kode,
                                final Dialog dialogChange, final JSONArray isidata){
        try {
            // The flag is compared as a string with "1". An empty isidata array or a missing key
            // throws JSONException. The catch below then skips to the next stage instead of
            // stopping the chain.
            if (isidata.getJSONObject(0).getString("trigger_users").equalsIgnoreCase("1")){
                pDialog.setMessage("Sync Data Profil...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
                pDialog.setCancelable(false);
                pDialog.show();
                // The Handler binds to the Looper of the calling thread, so this method must run
                // on a thread with a Looper. Here that is the UI thread, reached from a click or
                // from the previous stage's runnable, so dialogs and toasts are touched only
                // there.
                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // An empty data string marks a failed request. The chain stops here with a
                        // toast, the progress dialog is dismissed, and no later stage runs. An
                        // exact "{\"result\":[]}" reply means no rows, so parsing is skipped but
                        // the chain still moves on. Any other text, including that reply with
                        // extra spaces, goes to the parser.
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                        } else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                            downloadAREA(pDialog,kode,dialogChange,isidata);
                        } else {
                            DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                            RegisterModel registerItem = new RegisterModel();
                            JsonObjectParse parser = new JsonObjectParse();
                            parser.setProfile(data, registerItem, dbhandler);
                            downloadAREA(pDialog,kode,dialogChange,isidata);
                        }
                    }
                };
                // The worker and the handler runnable share only the data field, and each stage
                // overwrites it.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                            RegisterModel registerItem = dbhandler.getRegisterItem();
                            // Logs in again with the email and password from the local register
                            // record, plus the device details gathered by GetUserDevice. The reply
                            // is handed to setProfile.
                            HttpClient client = new HttpClient("https://api.example:9999/ApLgin/login");
                            client.connectForMultipart(ctx);
                            client.addFormPart("email", registerItem.getEmail());
                            client.addFormPart("password", registerItem.getPassword());
                            client.addFormPart("imei", imei);
                            client.addFormPart("imei2", imei2);
                            client.addFormPart("gcm_id", gcmId);
                            client.addFormPart("brand", brand);
                            client.addFormPart("version", app_ver);
                            client.addFormPart("os", os);
                            client.addFormPart("model", model);
                            client.addFormPart("latlong", latlon);
                            client.finishMultipart();
                            data = client.getResponse().toString();
                        }catch(Exception e){
                            // Any exception from the request leaves data empty, which the runnable
                            // treats as failure.
                            data="";
                        }
                        // Posting after the write hands data over to the Handler's thread. The
                        // runnable reads data only after this worker has set it.
                        handler.post(handlerRunnable);
                    }
                });
                thread.start();
            }
            else{
                downloadAREA(pDialog,kode,dialogChange,isidata);
            }
        } catch (JSONException e) {
            downloadAREA(pDialog,kode,dialogChange,isidata);
        }
    }

    /**
     * Method to download data Area from server
     * @param pDialog show download progress
     * @param kode email or user code
     * @param dialogChange dialog object
     * @param isidata sync trigger flags
     */
    private void downloadAREA(final ProgressDialog pDialog, final String kode,
                                  final Dialog dialogChange, final JSONArray isidata){
        try {
            // Same rules as the profile stage: a missing or unreadable flag skips to TAC, an empty
            // reply stops the chain, and an empty result continues without parsing.
            if (isidata.getJSONObject(0).getString("trigger_area").equalsIgnoreCase("1")) {
                pDialog.setMessage("Sync Data Area...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
                pDialog.setCancelable(false);
                pDialog.show();
                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                        } else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                            downloadTAC(pDialog, kode, dialogChange, isidata);
                        } else {
                            JsonObjectParse parser = new JsonObjectParse();
                            DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                            AreaModel areaItem = new AreaModel();
                            parser.setArea(data,areaItem,dbhandler);
                            downloadTAC(pDialog, kode, dialogChange, isidata);
                        }
                    }
                };
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient client = new HttpClient("https://api.example:9999/Apirs/getAreas");
                            client.connectForMultipart(ctx);
                            client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
                            data = client.getResponse().toString();
                        }catch(Exception e){
                            data="";
                        }
                        handler.post(handlerRunnable);
                    }
                });
                thread.start();
            }
            else{
                downloadTAC(pDialog, kode, dialogChange, isidata);
            }
        } catch (JSONException e) {
            downloadTAC(pDialog, kode, dialogChange, isidata);
        }
    }

    /**
     * Method to download data TAC from server
     * @param pDialog show download progress
     * @param kode email or user code
     * @param dialogChange dialog object
     * @param isidata sync trigger flags
     */
    private void downloadTAC(final ProgressDialog pDialog, final String kode,
                                  final Dialog dialogChange, final JSONArray isidata){
        try {
            if (isidata.getJSONObject(0).getString("trigger_imei").equalsIgnoreCase("1")) {
                pDialog.setMessage("Sync Data TAC...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
                pDialog.setCancelable(false);
                pDialog.show();
                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                        } else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                            downloadTACLuna(pDialog, kode, dialogChange, isidata);
                        } else {
                            JsonObjectParse parser = new JsonObjectParse();
                            DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                            TacModel tacItem = new TacModel();
                            parser.setTac(data, tacItem, dbhandler);
                            downloadTACLuna(pDialog, kode, dialogChange, isidata);
                        }
                    }
                };
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTac");
                            client.connectForMultipart(ctx);
                            client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
                            data = client.getResponse().toString();
                        }catch(Exception e){
                            data="";
                        }
                        handler.post(handlerRunnable);
                    }
                });
                thread.start();
            }
            else{
                // When trigger_imei is not "1", TAC Luna is skipped along with TAC, because
                // downloadTACLuna tests the same flag. The chain goes straight to Kota.
                downloadKota(pDialog, kode, dialogChange, isidata);
            }
        } catch (JSONException e) {
            downloadKota(pDialog, kode, dialogChange, isidata);
        }
    }

    /**
     * Method to download data TAC Luna from server
     * @param pDialog show download progress
     * @param kode email or user code
     * @param dialogChange dialog object
     * @param isidata sync trigger flags
     */
    private void downloadTACLuna(final ProgressDialog pDialog, final String kode,
                              final Dialog dialogChange, final JSONArray isidata){
        try {
            // Tests the same trigger_imei flag as downloadTAC, which calls this method only after
            // it has seen that flag as "1".
            if (isidata.getJSONObject(0).getString("trigger_imei").equalsIgnoreCase("1")) {
                pDialog.setMessage("Sync Data TAC Luna...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
                pDialog.setCancelable(false);
                pDialog.show();
                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                        } else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                            downloadKota(pDialog, kode, dialogChange, isidata);
                        } else {
                            JsonObjectParse parser = new JsonObjectParse();
                            DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                            TacModelLuna tacLunaItem = new TacModelLuna();
                            parser.setTacLuna(data,tacLunaItem,dbhandler);
                            downloadKota(pDialog, kode, dialogChange, isidata);
                        }
                    }
                };
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient client = new HttpClient("https://api.example:9999/Apirsluna/getTac");
                            client.connectForMultipart(ctx);
                            client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
                            data = client.getResponse().toString();
                        }catch(Exception e){
                            data="";
                        }
                        handler.post(handlerRunnable);
                    }
                });
                thread.start();
            }
            else{
                downloadKota(pDialog, kode, dialogChange, isidata);
            }
        } catch (JSONException e) {
            downloadKota(pDialog, kode, dialogChange, isidata);
        }
    }

    /**
     * Method to download data Kota from server
     * @param pDialog show download progress
     * @param kode email or user code
     * @param dialogChange dialog object
     * @param isidata sync trigger flags
     */
    private void downloadKota(final ProgressDialog pDialog, final String kode,
                                 final Dialog dialogChange, final JSONArray isidata){
        try {
            // Same pattern as the earlier stages. Every path that does not fail continues to
            // downloadProvinsi.
            if (isidata.getJSONObject(0).getString("trigger_kota").equalsIgnoreCase("1")) {
                pDialog.setMessage("Sync Data Kota...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
                pDialog.setCancelable(false);
                pDialog.show();
                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();
                        } else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                            downloadProvinsi(pDialog, kode, dialogChange, isidata);
                        } else {
                            JsonObjectParse parser = new JsonObjectParse();
                            DatabaseHandler dbhandler = new DatabaseHandler(ctx);
                            KotaModel kotaItem = new KotaModel();
                            parser.setKota(data,kotaItem,dbhandler);
                            downloadProvinsi(pDialog, kode, dialogChange, isidata);
                        }
                    }
                };
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient client = new HttpClient("https://api.example:9999/Apirs/getKota");
                            client.connectForMultipart(ctx);
                            client.addFormPart("kodeuser", kode);
                            client.finishMultipart();
                            data = client.getResponse().toString();
                        }catch(Exception e){
                            data="";
                        }
                        handler.post(handlerRunnable);
                    }
                });
                thread.start();
            }
            else{
                downloadProvinsi(pDialog, kode, dialogChange, isidata);
            }
        } catch (JSONException e) {
            downloadProvinsi(pDialog, kode, dialogChange, isidata);
        }
    }

	
}

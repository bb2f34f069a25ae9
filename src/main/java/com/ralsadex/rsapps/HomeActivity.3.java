package com.ralsadex.rsapps;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static String datenowx;
    private Context ctx;



    private String data, datas;
    private boolean imageSet = false;

    private String gcmId;
    private String imei;
    private String imei2;
    private String latlon;
    private String app_ver;
    private String os;
    private String brand;
    private String model;

    private TextView myinfo;
    private TextView myinfopelanggaran;


    public static String ItemKelengkapan = "";
    private Dialog dialogFotoProfile;


    private Intent intent;
    private AlertDialog alertDialogUpdateToko;



    public static int RESULT_OPEN_IMG = 378;

    public static File destination;


    public static boolean uploadImg = false;

    /**
     * Checks with the server whether the user has checked in, then opens AbsenActivity or
     * SalesActivity. jm must hold at least three entries: [0] store name, [1] store code, [2]
     * schedule code.
     */
    private void checkAbsen(RegisterModel model, final String[] jm) {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Cek Absen...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The Handler binds to the looper of the calling thread, so this method must run on the
        // main thread for the posted runnable to show dialogs and start activities.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                // The worker thread sets data to an empty string on any exception, so an empty
                // value means the request failed.
                if (data.equalsIgnoreCase("")) {
                    // error event
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {

                    // The reply is trimmed before comparing, so "notok" surrounded by whitespace
                    // still counts as not checked in. Any other non-empty reply goes to the sales
                    // screen.
                    if (data.trim().equalsIgnoreCase("notok")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this.ctx).create();
                        alertDialog.setTitle("Peringatan");
                        alertDialog.setMessage("Anda Belum Absen");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), AbsenActivity.class);
                                intent.putExtra("kodetoko", jm[1]);
                                intent.putExtra("namatoko", jm[0]);
                                intent.putExtra("kodejadwal", jm[2]);
                                // No location or address is known here, so a fixed zero coordinate
                                // and an empty address are passed.
                                intent.putExtra("latlon", "0.0,0.0");
                                intent.putExtra("alamatjadwal", "");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else {
                        // sukses event
                        DatabaseHandler databaseHandler = new DatabaseHandler(HomeActivity.this.ctx);
                        Date tgl = new Date();
                        SimpleDateFormat sdfTgl = new SimpleDateFormat("yyyy-MM-dd");
                        String tglStr = sdfTgl.format(tgl);

                        Intent intent = new Intent(HomeActivity.this.getApplicationContext(), SalesActivity.class);
                        // This extra is sent only on the path where check-in succeeded.
                        intent.putExtra("goscan", "ok");
                        intent.putExtra("kodetoko", jm[1]);
                        intent.putExtra("namatoko", jm[0]);
                        intent.putExtra("kodejadwal", jm[2]);
                        startActivity(intent);

                    }
                }
            }
        };

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This DatabaseHandler is scoped to the try block. The handler.post call below
                    // it therefore refers to the outer UI Handler.
                    DatabaseHandler handler = new DatabaseHandler(HomeActivity.this.ctx);
                    RegisterModel rm = handler.getRegisterItem();

                    HttpClient httpClient = new HttpClient("https://server.example:9999/Apirs/getAbsenIn");
                    httpClient.connectForMultipart(HomeActivity.this.ctx);
                    httpClient.addFormPart("email", rm.getEmail());
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();
                } catch (Exception ex) {
                    data = "";
                }
                // The post runs even after a failure, so the progress dialog is always dismissed.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    @Override
    public void onBackPressed() {

        // The whole task goes to the background instead of the activity finishing, so Back never
        // closes the home screen.
        moveTaskToBack(true);

    }



    /**
     * Fetches the user's info and server-side flags on a worker thread, then acts on them on the
     * main thread. Ad flags are checked first. Then come the store-update prompt, the
     * profile-photo prompt and the local table resets, in that order.
     */
    private void getmyinfo(){

        final Handler handler=new Handler();
        final Runnable handlerRunnable=new Runnable() {
            @Override
            public void run(){
                Log.d("abcdef","xx"+datas+"aa");
                // The text "nodata" means no access. "[]" means nothing to do. Any other reply is
                // parsed as JSON, and an empty reply from a failed request ends in the
                // JSONException toast.
                if (datas.equalsIgnoreCase("nodata")){
                    autoExitDialog("Maaf Anda Tidak Mempunyai Akses Ini              ");
                }else {
                    if (!datas.equalsIgnoreCase("[]")) {
                        try {
                            JSONObject jsonObject = new JSONObject(datas);
                            // Each array is nested as a JSON string, not as an array value, so it
                            // is parsed a second time. Only element 0 of each array is used, and
                            // an empty array throws JSONException.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                            JSONArray jsonArrayPelanggaran = new JSONArray(jsonObject.getString("resultpelanggaran"));
                            JSONArray jsonArrayDatabase = new JSONArray(jsonObject.getString("database"));
                            JSONArray arrayAds = new JSONArray(jsonObject.getString("ads"));
                            // Stored in a static field so the value from the latest response can
                            // be read without an instance of this activity.
                            ItemKelengkapan=jsonObject.getString("itemskelengkapan");
                            myinfo.setText(Html.fromHtml(jsonArray.getJSONObject(0).getString("myinfo")));
                            myinfopelanggaran.setText(Html.fromHtml(jsonArrayPelanggaran.getJSONObject(0).getString("myinfopelanggaran")));
                            final DatabaseHandler db = new DatabaseHandler(ctx);
                            final RegisterModel registerModel = db.getRegisterItem();
                            // Set before the ad check, so it holds a value even when the activity
                            // finishes to show an ad.
                            datenowx=arrayAds.getJSONObject(0).getString("datenow");
                            // A video or image ad with start "1" replaces this screen. All
                            // database triggers below are then skipped until a later call.
                            if(arrayAds.getJSONObject(0).getString("jenisiklan").equalsIgnoreCase("video") && arrayAds.getJSONObject(0).getString("start").equalsIgnoreCase("1")){
                                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), OpeningActivity.class);
                                startActivity(intent);
                                finish();
                            }else if(arrayAds.getJSONObject(0).getString("jenisiklan").equalsIgnoreCase("image") && arrayAds.getJSONObject(0).getString("start").equalsIgnoreCase("1")){
                                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), OpeningActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                // getmyinfo can run again while the store-update prompt is open.
                                // Returning here keeps a second copy from stacking on top.
                                if (alertDialogUpdateToko != null && alertDialogUpdateToko.isShowing())
                                    return;

                                // The store-update prompt takes priority over the photo prompt and
                                // the table resets. Those run only when trigger_updatetoko is not
                                // "1".
                                if (jsonArrayDatabase.getJSONObject(0).getString("trigger_updatetoko").equalsIgnoreCase("1")){
                                    final String kodetoko=jsonArrayDatabase.getJSONObject(0).getString("kodetoko");
                                    final String editdatatoko=jsonArrayDatabase.getJSONObject(0).getString("editdatatoko");
                                    JSONObject jsonObjectToko = new JSONObject(jsonArrayDatabase.getJSONObject(0).getString("datatoko"));
                                    // Every listed key must be present in datatoko. getString
                                    // throws on a missing key, and the whole prompt falls through
                                    // to the error toast.
                                    final TokoModel tm = new TokoModel(
                                            0,
                                            jsonObjectToko.getString("kode"),
                                            jsonObjectToko.getString("email"),
                                            jsonObjectToko.getString("nama"),
                                            jsonObjectToko.getString("alamat"),
                                            jsonObjectToko.getString("kota_id"),
                                            jsonObjectToko.getString("kota"),
                                            jsonObjectToko.getString("provinsi_id"),
                                            jsonObjectToko.getString("provinsi"),
                                            jsonObjectToko.getString("kecamatan"),
                                            jsonObjectToko.getString("latlon"),
                                            jsonObjectToko.getString("jenistoko"),
                                            jsonObjectToko.getString("ratingabcd"),
                                            jsonObjectToko.getString("pic"),
                                            jsonObjectToko.getString("luas"),
                                            jsonObjectToko.getString("bank"),
                                            jsonObjectToko.getString("norek"),
                                            jsonObjectToko.getString("namarek"),
                                            jsonObjectToko.getString("tlp"),
                                            jsonObjectToko.getString("created"),
                                            jsonObjectToko.getString("tglsystem"),
                                            jsonObjectToko.getString("kodesystem"),
                                            jsonObjectToko.getString("idcreated"),
                                            jsonObjectToko.getString("namacreated"),
                                            jsonObjectToko.getString("area"),
                                            jsonObjectToko.getString("tglcreated"),
                                            jsonObjectToko.getString("md"),
                                            jsonObjectToko.getString("cabangrek"),
                                            jsonObjectToko.getString("promotor"),
                                            jsonObjectToko.getString("statusregistrasi"),
                                            jsonObjectToko.getString("program10080")
                                    );

                                    alertDialogUpdateToko = new AlertDialog.Builder(HomeActivity.this.ctx).create();
                                    alertDialogUpdateToko.setTitle("Peringatan");
                                    // The dialog cannot be cancelled, so the only way on is the
                                    // edit screen.
                                    alertDialogUpdateToko.setCancelable(false);
                                    alertDialogUpdateToko.setMessage("Sebelum Melanjutkan Aplikasi Ini Silahkan Perbaharui Data Toko Di Tempat Anda Bekerja");
                                    alertDialogUpdateToko.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(HomeActivity.this.ctx, EditTokoActivity.class);
                                            intent.putExtra("kode", kodetoko);
                                            intent.putExtra("arrToko", tm);
                                            intent.putExtra("frmDb", editdatatoko);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialogUpdateToko.show();
                                }else if (jsonArrayDatabase.getJSONObject(0).getString("trigger_fotoprofile").equalsIgnoreCase("0")){
                                    // Same guard as the store prompt: a repeated call must not
                                    // open a second photo dialog.
                                    if(dialogFotoProfile !=null && dialogFotoProfile.isShowing()) return;
                                    dialogFotoProfile = new Dialog(HomeActivity.this.ctx);
                                    dialogFotoProfile.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogFotoProfile.setContentView(R.layout.dialog_confirmation);
                                    dialogFotoProfile.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialogFotoProfile.setCancelable(false);
                                    TextView textInfo = (TextView) dialogFotoProfile.findViewById(R.id.textInfo);
                                    textInfo.setText("Silahkan Upload Foto Pribadi Anda Terlebih Dahulu");

                                    TextView buttonYes = (TextView) dialogFotoProfile.findViewById(R.id.buttonYes);
                                    buttonYes.setText(R.string.button_ok);

                                    buttonYes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Once a photo is set, the button only closes the
                                            // dialog.
                                            if(!imageSet){
                                                DatabaseHandler db = new DatabaseHandler(HomeActivity.this.ctx);
                                                RegisterModel rm = db.getRegisterItem();

                                                // On Android N and later, createFileFoto() is also
                                                // cleared first. It can throw IOException, which
                                                // skips the camera launch, and the dialog stays
                                                // open.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    try {
                                                        if (createFileFoto().exists())
                                                            createFileFoto().delete();

                                                        // The photo file is named after the registered email
                                                        // in the external storage root. Deleting any old
                                                        // copy first keeps a stale photo from being taken
                                                        // for a new capture.
                                                        destination = new File(Environment.getExternalStorageDirectory(), rm.getEmail()+".jpg");

                                                        if (destination.exists())
                                                            destination.delete();

                                                        Intent launchCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                        launchCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                                                        // The flag is set before the camera opens.
                                                        // RESULT_OPEN_IMG is the request code to match when
                                                        // the result comes back.
                                                        uploadImg = true;
                                                        startActivityForResult(launchCamera, RESULT_OPEN_IMG);
                                                        dialogFotoProfile.dismiss();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    destination = new File(Environment.getExternalStorageDirectory(), rm.getEmail()+".jpg");

                                                    if (destination.exists())
                                                        destination.delete();

                                                    Intent launchCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    launchCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                                                    uploadImg = true;
                                                    startActivityForResult(launchCamera, RESULT_OPEN_IMG);
                                                    dialogFotoProfile.dismiss();
                                                }
                                            }else{
                                                dialogFotoProfile.dismiss();
                                            }

                                        }
                                    });

                                    TextView buttonNo = (TextView) dialogFotoProfile.findViewById(R.id.buttonCancel);
                                    // The cancel button is hidden and the dialog is not
                                    // cancelable, so the user has to take a photo.
                                    buttonNo.setVisibility(View.GONE);

                                    dialogFotoProfile.show();
                                }else{
                                    // Any table reset also forces a profile download. That way the
                                    // download runs once even when several tables were cleared.
                                    boolean triggerUser=false;
                                    if (jsonArrayDatabase.getJSONObject(0).getString("trigger_users").equalsIgnoreCase("1")){
                                        triggerUser=true;
                                    }
                                    if(jsonArrayDatabase.getJSONObject(0).getString("trigger_area").equalsIgnoreCase("1")) {
                                        db.truncateArea();
                                        triggerUser=true;
                                    }
                                    if(jsonArrayDatabase.getJSONObject(0).getString("trigger_imei").equalsIgnoreCase("1")) {
                                        db.truncateTAC();
                                        triggerUser=true;
                                    }
                                    if(jsonArrayDatabase.getJSONObject(0).getString("trigger_provinsi").equalsIgnoreCase("1")) {
                                        db.truncateProvinsi();
                                        triggerUser=true;
                                    }
                                    if(jsonArrayDatabase.getJSONObject(0).getString("trigger_kota").equalsIgnoreCase("1")) {
                                        db.truncateKota();
                                        triggerUser=true;
                                    }
                                    if(jsonArrayDatabase.getJSONObject(0).getString("trigger_jadwal").equalsIgnoreCase("1")) {
                                        // A schedule reset clears both schedule tables together.
                                        db.truncateJadwal();
                                        db.truncateJadwalluna();
                                        triggerUser=true;
                                    }
                                    boolean triggerMessage=false;
                                    if(jsonArrayDatabase.getJSONObject(0).getString("trigger_message").equalsIgnoreCase("1")) triggerMessage=true;

                                    // The password dialog is shown separately from the other flags
                                    // and can appear alongside the downloads.
                                    if(jsonArrayDatabase.getJSONObject(0).getString("change_password").equalsIgnoreCase("1")) GantiPasswordDialog();
                                    if (triggerUser) {
                                        final ProgressDialog progressDialog = new ProgressDialog(ctx);
                                        downloadProfil(progressDialog, registerModel.getKode(), null, jsonArrayDatabase);
                                    }
                                    if (triggerMessage) {
                                        downloadMessage(registerModel.getKode(), null, jsonArrayDatabase);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            Toast.makeText(ctx, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }
        };
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run(){
                // The registration is read on the worker thread, so the database access stays off
                // the main thread.
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel registerModel = db.getRegisterItem();
                try {
                    HttpClient httpclient = new HttpClient("https://server.example:9999/Apirs/myInfo");
                    httpclient.connectForMultipart(ctx);
                    httpclient.addFormPart("kode",registerModel.getKode());
                    httpclient.addFormPart("imei",imei);
                    httpclient.addFormPart("imei2",imei2);
                    httpclient.addFormPart("latlong",latlon);
                    httpclient.addFormPart("gcm",gcmId);
                    httpclient.addFormPart("version",app_ver);
                    httpclient.addFormPart("os",os);
                    httpclient.addFormPart("brand",brand);
                    httpclient.addFormPart("model",model);
                    httpclient.addFormPart("email",registerModel.getEmail());
                    httpclient.addFormPart("jabatan",registerModel.getJabatan());

                    Log.d("abcdefkode",registerModel.getKode());
                    Log.d("abcdefimei",imei);
                    Log.d("abcdefimei2",imei2);
                    Log.d("abcdeflatlong",latlon);
                    Log.d("abcdefgcm",gcmId);
                    Log.d("abcdefversion",app_ver);
                    Log.d("abcdefos",os);
                    Log.d("abcdefbrand",brand);
                    Log.d("abcdefmodel",model);
                    Log.d("abcdefemail",registerModel.getEmail());
                    Log.d("abcdefjabatan",registerModel.getJabatan());

                    httpclient.finishMultipart();

                    datas = httpclient.getResponse().toString();
                }catch(Exception ex){
                    Log.d("abcdef",ex.toString());
                    // Any exception, including a missing registration, leaves datas as an empty
                    // string rather than null, so the UI runnable can always compare it.
                    datas = "";
                }
                handler.post(handlerRunnable);
            }
        });thread.start();

    }



    /**
     * Compresses the bitmap and returns it as one Base64 line, since NO_WRAP leaves out line
     * breaks. Quality runs 0–100, and PNG ignores it. The output is 4 × ceil(n / 3) characters for
     * n compressed bytes, for example 1000 bytes → 1336 characters.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP);
    }

}

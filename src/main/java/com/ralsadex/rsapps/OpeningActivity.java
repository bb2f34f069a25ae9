/*
 * Acts as a splash gate that waits two seconds and then decides which screen opens next. On API 23
 * and above it first sends the user to the overlay settings screen. After that it requests
 * storage, camera, phone state, coarse location and fine location permissions one at a time, and
 * each result callback starts the next request. When the chain ends, or straight away on older
 * versions, the local database picks the destination: a registered user gets an ad check over
 * HTTP, and everyone else goes to HomeTokoActivity, HomeMDActivity or LoginActivity. The ad check
 * runs on a worker thread and passes its response to the main thread through the shared data
 * field.
 */
package com.ralsadex.rsapps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.md.HomeMDActivity;
import com.ralsadex.rsapps.model.RegisterModel;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpeningActivity extends BaseActivity {

    public static final String TAG = LoginActivity.class.getName();
    private Context ctx;
    private Activity activity;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Raw response body of the ad request. The worker thread in triggerAds writes it and the
     * runnable it posts reads it; an empty string means the request threw or nothing arrived.
     */
    private String data="";
    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * screen.
     */
    static public int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * Request codes for the permission chain; onRequestPermissionsResult uses them to decide which
     * step runs next.
     */
    public static final int PERMISSION_WRITE = 1107;
    public static final int PERMISSION_CAMERA = 1108;
    public static final int PERMISSION_READPHONE = 1109;
    public static final int PERMISSION_LOCATION1 = 1110;
    public static final int PERMISSION_LOCATION2 = 1111;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        activity = this;

        // Ensures the rsapps_ads directory exists under external storage before the timer starts.
        File sdCard = Environment.getExternalStorageDirectory();

        File dir = new File(sdCard.getAbsolutePath() + "/rsapps_ads");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Runs for 2000 ms with an empty onTick, so the timer only delays the routing in onFinish.
        // Its callbacks run on the main thread, and the Handler that triggerAds creates depends on
        // that.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // API 23+ must pass the overlay check and the runtime permission chain first;
                // older versions route directly from the database.
                if(Build.VERSION.SDK_INT > 22) {
                    someMethod();
                }else {
                    // Routing order: a register record wins, then a toko record, then an MD
                    // record, and with none of these the login screen opens. requestLocation2 and
                    // onRequestPermissionsResult repeat this same order.
                    DatabaseHandler db = new DatabaseHandler(ctx);
                    RegisterModel rd = db.getRegisterItem();
                    if (rd != null) {
                        triggerAds(rd);
                    } else {
                        if(db.getRegisterTokoItem()!=null){
                            Intent i = new Intent(getApplicationContext(), HomeTokoActivity.class);
                            startActivity(i);
                            finish();
                        }else {
                            if(db.getMDItem()!=null){
                                Intent i = new Intent(getApplicationContext(), HomeMDActivity.class);
                                startActivity(i);
                                finish();
                            }else {
                                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the return from the overlay settings screen. resultCode is ignored and the
        // permission is re-read with canDrawOverlays instead. If it is granted, the permission
        // chain starts; if not, a dialog offers a retry through someMethod or closes the activity.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if(Build.VERSION.SDK_INT > 22) {
                if (Settings.canDrawOverlays(this)) {
                    requestWriteExternal();
                } else {
                    String message = "Silahkan Hidupkan Overlay Popup Message, Jika Tidak Anda Tidak Bisa Masuk System";
                    notSupportDialog(message);
                }
            }
        }
    }

    /**
     * Entry point of the API 23+ path. When the overlay permission is missing it opens the
     * settings page for this package; otherwise it goes straight to the permission chain. The
     * retry button in notSupportDialog calls it again.
     */
    public void someMethod() {
        if(Build.VERSION.SDK_INT > 22) {
            if(!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, OVERLAY_PERMISSION_REQ_CODE);
            }else{
                requestWriteExternal();
            }
        }
    }

    /**
     * Non-cancelable dialog, so back and outside touches cannot dismiss it and the user must pick
     * one of its two buttons.
     */
    private void notSupportDialog(String message){
        final Dialog dialog_image = new Dialog(this);
        dialog_image.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_image.setCancelable(false);
        dialog_image.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_image.setContentView(R.layout.dialog_confirmation);

        TextView msg = (TextView) dialog_image.findViewById(R.id.textInfo);
        msg.setText(message);

        TextView btnYes = (TextView) dialog_image.findViewById(R.id.buttonYes);
        btnYes.setText("Hidupkan");
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-runs the overlay check. If the permission is still missing, the settings
                // screen opens again and its result comes back through onActivityResult.
                someMethod();
                dialog_image.dismiss();
            }
        });

        TextView btnCancel = (TextView) dialog_image.findViewById(R.id.buttonCancel);
        btnCancel.setText("Tutup");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before finish so the dialog is closed when the activity ends;
                // declining the overlay permission means the app goes no further.
                dialog_image.dismiss();
                finish();
            }
        });

        dialog_image.show();
    }

    // Permissions are requested one at a time; each result in onRequestPermissionsResult moves on to the next one.
    private void requestWriteExternal() {
        // In the else branch the status equals PERMISSION_GRANTED, so the inner check against
        // PERMISSION_DENIED also holds and requestPermissions is called again. Each step therefore
        // advances through onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT > 22) {
            int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permission, PERMISSION_WRITE);
            } else {
                if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_DENIED) {
                    requestPermissions(permission, PERMISSION_WRITE);
                } else {
                    requestCamera();
                }
            }
        }
    }

    /**
     * Same pattern as requestWriteExternal, for CAMERA; its result leads on to requestReadPhone.
     */
    private void requestCamera() {
        if(Build.VERSION.SDK_INT > 22) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            String[] permission = new String[]{Manifest.permission.CAMERA};
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permission, PERMISSION_CAMERA);
            } else {
                if (hasCameraPermission != PackageManager.PERMISSION_DENIED) {
                    requestPermissions(permission, PERMISSION_CAMERA);
                } else {
                    requestReadPhone();
                }
            }
        }
    }

    /**
     * Same pattern for READ_PHONE_STATE; its result leads on to requestLocation1.
     */
    private void requestReadPhone() {
        if(Build.VERSION.SDK_INT > 22) {
            int hasReadPhonePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE};
            if (hasReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permission, PERMISSION_READPHONE);
            } else {
                if (hasReadPhonePermission != PackageManager.PERMISSION_DENIED) {
                    requestPermissions(permission, PERMISSION_READPHONE);
                } else {
                    requestLocation1();
                }
            }
        }
    }

    /**
     * Same pattern for ACCESS_COARSE_LOCATION; its result leads on to requestLocation2.
     */
    private void requestLocation1() {
        if(Build.VERSION.SDK_INT > 22) {
            int hasLocation1Permission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            if (hasLocation1Permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permission, PERMISSION_LOCATION1);
            } else {
                if (hasLocation1Permission != PackageManager.PERMISSION_DENIED) {
                    requestPermissions(permission, PERMISSION_LOCATION1);
                } else {
                    requestLocation2();
                }
            }
        }
    }

    /**
     * Last step of the chain. A granted ACCESS_FINE_LOCATION routes directly from the database
     * here; a missing one is requested, and the routing then happens in
     * onRequestPermissionsResult.
     */
    private void requestLocation2() {
        if(Build.VERSION.SDK_INT > 22) {

            int hasLocation2Permission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            if (hasLocation2Permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permission, PERMISSION_LOCATION2);
            } else {
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel rd = db.getRegisterItem();
                if (rd != null) {
                    triggerAds(rd);
                } else {
                    if(db.getRegisterTokoItem()!=null){
                        startActivity(new Intent(getApplicationContext(), HomeTokoActivity.class));
                        finish();
                    }else {
                        if(db.getMDItem()!=null){
                            startActivity(new Intent(getApplicationContext(), HomeMDActivity.class));
                            finish();
                        }else {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // grantResults is never read, so each step moves on whether the user granted or refused. A
        // refused permission never stops the user from reaching the home or login screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==PERMISSION_WRITE){
            requestCamera();
        }

        if(requestCode==PERMISSION_CAMERA){
            requestReadPhone();
        }

        if(requestCode==PERMISSION_READPHONE){
            requestLocation1();
        }

        if(requestCode==PERMISSION_LOCATION1){
            requestLocation2();
        }

        // End of the chain, using the same routing order as the pre-API-23 branch in onCreate.
        if(requestCode==PERMISSION_LOCATION2){
            DatabaseHandler db = new DatabaseHandler(ctx);
            RegisterModel rd = db.getRegisterItem();
            if (rd != null) {
                triggerAds(rd);
            } else {
                if(db.getRegisterTokoItem()!=null){
                    startActivity(new Intent(getApplicationContext(), HomeTokoActivity.class));
                    finish();
                }else {
                    if(db.getMDItem()!=null){
                        startActivity(new Intent(getApplicationContext(), HomeMDActivity.class));
                        finish();
                    }else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which can tell them apart through its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Asks the server, using the registration kode, whether an ad should open before the home
     * screen. The Handler created here binds to the calling thread's looper. That is the main
     * thread for every caller shown, so the result is handled where activities and dialogs may be
     * started.
     */
    private void triggerAds(final RegisterModel rd){
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if(!data.equalsIgnoreCase("")) {
                    try {
                        JSONObject jObj = new JSONObject(data);
                        // ads is read as text and parsed again as an array, and only its first
                        // element counts. For example,
                        // {"ads":[{"jenisiklan":"image","start":"1",...}]} opens PictureActivity
                        // with that element's durasi, filepath, filename and id as extras.
                        JSONArray ads = new JSONArray(jObj.getString("ads"));
                        // The type is compared case-insensitively and start must be exactly "1";
                        // video opens VideoActivity with the same four extras.
                        if (ads.getJSONObject(0).getString("jenisiklan").equalsIgnoreCase("video") && ads.getJSONObject(0).getString("start").equalsIgnoreCase("1")) {
                            Intent i = new Intent(getApplicationContext(), VideoActivity.class);
                            i.putExtra("durasi", ads.getJSONObject(0).getString("durasi"));
                            i.putExtra("filepath", ads.getJSONObject(0).getString("filepath"));
                            i.putExtra("filename", ads.getJSONObject(0).getString("filename"));
                            i.putExtra("id", ads.getJSONObject(0).getString("id"));
                            startActivity(i);
                            finish();
                        } else if (ads.getJSONObject(0).getString("jenisiklan").equalsIgnoreCase("image") && ads.getJSONObject(0).getString("start").equalsIgnoreCase("1")) {
                            Intent i = new Intent(getApplicationContext(), PictureActivity.class);
                            i.putExtra("durasi", ads.getJSONObject(0).getString("durasi"));
                            i.putExtra("filepath", ads.getJSONObject(0).getString("filepath"));
                            i.putExtra("filename", ads.getJSONObject(0).getString("filename"));
                            i.putExtra("id", ads.getJSONObject(0).getString("id"));
                            startActivity(i);
                            finish();
                        } else {
                            // Any other type, or a start other than "1", falls back to
                            // HomeActivity.
                            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } catch (Exception er) {
                        // Malformed JSON, a missing key or an empty ads array throws and also
                        // lands on HomeActivity, so a bad response still lets the user in.
                        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                }else{
                    // An empty response is shown as a no-internet warning, and the worker also
                    // sets it on any request exception. OK closes the activity without routing
                    // anywhere.
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                    alertDialog.setTitle("Peringatan");
                    alertDialog.setMessage("Tidak Ada Internet/Internet Lambat, Pastikan Anda Memiliki Internet Untuk Menjalankan Aplikasi Ini");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    alertDialog.show();
                }
            }
        };

        // Keeps the network call off the main thread. data is assigned before handler.post, so the
        // posted runnable sees either the response or the empty string.
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/triggerAds");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("kode", rd.getKode());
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

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_opening;
    }
}

package com.ralsadex.rsapps;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.adapter.MessageAdapter;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.http.MHtppClient;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG;

    private String data;
    private Intent intent;
    private Context ctx;

    // Update
    private ProgressDialog progressDialogUpdate;
    private String updateLink = null;
    private AlertDialog dialogUpdate;

    private boolean drawOpen = false;
    private ArrayList<MessageModel> arrMessage;
    private MessageAdapter adapter;

    private ImageView imageProfile;
    public static File destination;
    public static int RESULT_OPEN_IMG = 378;
    private boolean imageSet = false;
    public static boolean uploadImg = false;
    private Dialog dialogChangeZ;

    protected void checkUpdate(final boolean silent) {

        if (!silent)
            progressDialogUpdate = ProgressDialog.show(this, "", "Mengecek app update...", true, false);

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {

                if (!silent)
                    progressDialogUpdate.dismiss();

                if (updateLink != null) {
                    showUpdateDialog();
                    getResources().getDrawable(R.drawable.ic_update_notif);
                } else if (!silent)
                    Toast.makeText(getApplicationContext(), "Anda memiliki versi terakhir.", Toast.LENGTH_SHORT).show();
            }
        };

        updateLink = null;

        new Thread(new Runnable() {
            public void run() {
                String result = new MHtppClient().getJsonResponse("https://app.example:9999/app_info.json");
                if (result != null) {
                    try {
                        JSONObject _jObject = new JSONObject(result);
                        int thisVersion;
                        int newVersion = Integer.parseInt(_jObject.getString("version"));
                        try {
                            PackageManager manager = getPackageManager();
                            PackageInfo info = manager.getPackageInfo(

                                    getPackageName(), 0);

                            thisVersion = info.versionCode;

                            if (newVersion > thisVersion) {
                                updateLink = _jObject.getString("file");
                            } else {
                                updateLink = null;
                            }
                        } catch (Exception e) {
                            Log.e("YourActivity", "Error getting version");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception >> " + e.getMessage());
                    }
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }

    protected void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.new_version_label)
                .setPositiveButton(R.string.ya,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                downloadUpdate();
                                dialogUpdate = null;
                            }
                        });

        if (dialogUpdate == null) {
            dialogUpdate = builder.create();
            dialogUpdate.show();
        }
    }

    private void downloadUpdate() {

        progressDialogUpdate = ProgressDialog.show(this, "", "Download Versi Terbaru...", true, false);

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPostExecute(String result) {

                if (progressDialogUpdate != null && progressDialogUpdate.isShowing())
                    progressDialogUpdate.dismiss();

                if (result != null) {

                    if (result.startsWith("err_")) {

                        if (result.equalsIgnoreCase("err_nofile"))
                            Toast.makeText(getApplicationContext(), "Tidak ditemukan data penyimpanan !", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getApplicationContext(), "Gagal mendownload file !", Toast.LENGTH_SHORT).show();

                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            try {
                                Uri uri = FileProvider.getUriForFile(ctx, "com.ralsadex.rsapps.fileprovider", createFile());
                                Intent promptInstall = new Intent(Intent.ACTION_VIEW, uri);
                                promptInstall.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                promptInstall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                promptInstall.setData(uri);
                                ctx.startActivity(promptInstall);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            try {
                                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.fromFile(createFile());
                                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                                ctx.startActivity(promptInstall);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                String name = downloadUrlToStream();
                if (name != null && !name.startsWith("err_") && !isOwnPackageArchive())
                    name = "err_download";
                return name;
            }

        }.execute();
    }


    private File createFile() throws IOException {
        File fileDirecgtory = new File(getExternalFilesDir("internal"), "rsapps.apk");
        return fileDirecgtory;
    }
    private boolean isOwnPackageArchive() {
        try {
            File file = createFile();
            PackageInfo archive = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (archive != null && getPackageName().equals(archive.packageName))
                return true;
            file.delete();
        } catch (IOException e) {
            Log.e(TAG, "Error reading downloaded package - " + e);
        }
        return false;
    }

    private File createFile2() throws IOException {
        File fileDirecgtory = new File(getExternalFilesDir(""), "rsapps.apk");
        return fileDirecgtory;
    }
    private File createFileFoto() throws IOException {
        File fileDirecgtory = new File(getExternalFilesDir("internal"), "cptrimg");
        return fileDirecgtory;
    }
    private File createFileFoto2() throws IOException {
        File fileDirecgtory = new File(getExternalFilesDir(""), "cptrimg");
        return fileDirecgtory;
    }

    private String downloadUrlToStream() {

        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutputStream = null;
        String filename = "";

        try {

            File file = createFile();

            filename = updateLink.substring(updateLink.lastIndexOf('/') + 1);

            URL url = new URL(updateLink);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            int r = urlConnection.getResponseCode();

            // Follow a single redirect
            boolean isRedirect = (r != HttpURLConnection.HTTP_OK)
                    && (r == HttpURLConnection.HTTP_MOVED_TEMP
                    || r == HttpURLConnection.HTTP_MOVED_PERM
                    || r == HttpURLConnection.HTTP_SEE_OTHER);

            if (isRedirect) {
                String newUrl = urlConnection.getHeaderField("Location");
                url = new URL(newUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
            }

            InputStream inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(file);

            int bytesRead = -1;
            byte[] buffer = new byte[4096];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }

        } catch (FileNotFoundException filenotfoundexception) {
            filename = "err_nofile";
        } catch (Exception exception) {
            filename = "err_download";
            Log.e(TAG, "Error in downloadUrlToStream - " + exception);
        } finally {

            if (urlConnection != null)
                urlConnection.disconnect();

            if (fileOutputStream != null) {

                try {
                    fileOutputStream.close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
        }

        return filename;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        GetUserDevice();

        final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();

        if (rm.getPassword().equalsIgnoreCase(md5.md5("DEFAULT_PASSWORD")) && (dialogChangeZ == null || !dialogChangeZ.isShowing())) {
            GantiPasswordDialog();
            return;
        }
        if (rm.getEmail().split("@")[1].equalsIgnoreCase("domain.com")) {
            profilDialog();
        } else if (rm.getKtp().equalsIgnoreCase("")) {
            profilDialog();
        } else {
            if (!uploadImg) {
                getmyinfo();
                if (rm.getRoadshow().equalsIgnoreCase("1")) {
                    checkStockRS(rm);
                }
            }
            if (progressDialogUpdate == null || !progressDialogUpdate.isShowing())
                checkUpdate(true);

            setProfil(rm);
        }

        imageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    destination = new File(Environment.getExternalStorageDirectory(), rm.getEmail() + ".jpg");
                    if (destination.exists()){
                        destination.delete();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                    startActivityForResult(intent, RESULT_OPEN_IMG);
                } else {
                    destination = new File(Environment.getExternalStorageDirectory(), rm.getEmail() + ".jpg");
                    if (destination.exists()){
                        destination.delete();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                    startActivityForResult(intent, RESULT_OPEN_IMG);
                }
            }
        });
        Glide.with(ctx)
                .load("https://app.example:9999/profile/" + rm.getEmail() + ".jpg")
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.man)
                .error(R.drawable.man)
                .into(new BitmapImageViewTarget(imageProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageProfile.setImageDrawable(circularBitmapDrawable);
                            imageSet = true;
                        } catch (Exception e) {
                            imageProfile.setImageResource(R.drawable.man);
                        }
                    }
                });
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;

    }

    private void checkStockRS(final RegisterModel rm) {
        Date dateNow = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("dd");
        SimpleDateFormat bt = new SimpleDateFormat("MM");
        SimpleDateFormat ct = new SimpleDateFormat("yyyy");
        String getBln = bt.format(dateNow);
        String getThn = ct.format(dateNow);
        String getTgl = ft.format(dateNow).length() < 2 ? "0" + ft.format(dateNow) : ft.format(dateNow);

        String cekJadwal = new DatabaseHandler(ctx).getJadwal(getTgl, getBln, getThn);
        if (!cekJadwal.equalsIgnoreCase("")) {
            String jadwal[] = cekJadwal.split(";");
            final String[] jm = jadwal;
            final Handler handler = new Handler();
            final Runnable handlerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!data.equalsIgnoreCase("") && data.equalsIgnoreCase("0")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                        alertDialog.setTitle("Peringatan");
                        alertDialog.setMessage("Silahkan Laporkan Stock Event Anda");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialogz, int which) {
                                        Intent die = new Intent(getApplicationContext(), ScanStockRoadshowActivity.class);
                                        die.putExtra("namatoko", jm[0]);
                                        die.putExtra("kodetoko", jm[1]);
                                        die.putExtra("kodejadwal", jm[2]);
                                        startActivity(die);
                                        dialogz.dismiss();
                                    }
                                });
                        alertDialog.show();

                    }
                }
            };
            new Thread(new Runnable() {
                public void run() {
                    try {
                        HttpClient client = new HttpClient("https://app.example:9999/Apirs/checkStockRS");
                        client.connectForMultipart(ctx);
                        client.addFormPart("kodeuser", rm.getKode());
                        client.addFormPart("kodetoko", jm[1]);
                        client.addFormPart("namatoko", jm[0]);
                        client.addFormPart("kodejadwal", jm[2]);
                        client.finishMultipart();
                        data = client.getResponse().toString();
                    } catch (Exception e) {
                        data = "";
                    }
                    handler.post(handlerRunnable);
                }
            }).start();
        }


    }


    private boolean checkMessage() {
        SharedPreferences sharedPref = getSharedPreferences("message", 0);
        String msga = sharedPref.getString("newmessage", "");
        if (msga.equalsIgnoreCase("1")) {
            return true;
        } else {
            return false;
        }
    }


    private boolean checkOpen() {
        SharedPreferences sharedPref = getSharedPreferences("message", 0);
        String msga = sharedPref.getString("open", "");
        if (msga.equalsIgnoreCase("1")) {
            return true;
        } else {
            return false;
        }
    }

    private void openMassage() {
        DatabaseHandler dbVacationHandler = new DatabaseHandler(ctx);
        arrMessage.clear();
        adapter.notifyDataSetChanged();
        dbVacationHandler.setMessage(arrMessage, adapter);
        drawOpen = true;

        SharedPreferences sharedPrefz = getSharedPreferences("message", 0);
        SharedPreferences.Editor editz = sharedPrefz.edit();
        editz.putString("newmessage", "0");
        editz.putString("open", "0");
        editz.commit();
    }

    private void memoryDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textInfo)).setText(
                "Penggunaan Memory HP Kurang Dari 200 MB Silahkan Hapus Aplikasi Yang Tidak Penting Karena Akan Sulit Untuk Melakukan Foto Absen");
        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.button_ok);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent toy_intent = new Intent(getApplicationContext(), ProfilActivity.class);
                startActivity(toy_intent);
                dialog.dismiss();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.GONE);

        dialog.show();
    }

    private void profilDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textInfo)).setText(
                "Lengkapi Profil Anda Terlebih Dahulu");
        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.button_ok);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent toy_intent = new Intent(getApplicationContext(), ProfilActivity.class);
                startActivity(toy_intent);
                dialog.dismiss();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.GONE);

        dialog.show();
    }

    private void cpuDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);


        final Runtime runtime = Runtime.getRuntime();
        runtime.freeMemory();
        String nFlashStatus;
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            nFlashStatus = "Camera Mendukung Flash";
            // device support camera flash
        } else {
            nFlashStatus = "Camera Tidak Mendukung Flash (Tidak Akan Bisa Untuk Melakukan Scan Kartu Garansi)";
            // device not support camera flash
        }

        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            long percentAvail = mi.availMem / mi.totalMem;
        }
        String ramz = "";
        if (availableMegs < 200) {
            ramz = String.valueOf(availableMegs) + " MB (Segera Hapus Aplikasi Yang Tidak Terpakai Karena Akan Sulit Untuk Melakukan Foto (Absen,Toko Ritel,Kartu Garansi)";
        } else {
            ramz = String.valueOf(availableMegs) + " MB";
        }
        ((TextView) dialog.findViewById(R.id.textInfo)).setText(

                "Spesifikasi HP" + "\n\n" +

                        "Sisa RAM:" + "\n" +
                        ramz + "\n\n" +
                        "CAMERA :" + "\n" +
                        nFlashStatus + "\n\n" +
                        "CPU :" + "\n" +
                        getCpuInfo()


        );
        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.button_ok);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.GONE);

        dialog.show();
    }

    private String getCpuInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String aLine;
                while ((aLine = br.readLine()) != null) {
                    sb.append(aLine + "\n");
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}

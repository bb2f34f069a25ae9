/*
 * Shows an advertisement image for a set time and then moves on to OpeningActivity. The image is
 * read from the rsapps_ads folder on external storage; if it is not there, downloadUpdate fetches
 * it on a background task and onPostExecute displays it. When the "id" extra is non-empty, a
 * CountDownTimer built from the "durasi" extra counts down and can be paused with tvPause, and the
 * back key is ignored; when the timer finishes, setAdsOpen posts the id and user code to the
 * server and then opens OpeningActivity. The fields durasi, isPause and cdt are shared by the
 * click listener, the lifecycle callbacks and the timer.
 */
package com.ralsadex.rsapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PictureActivity extends BaseActivity {
    public static final String TAG = PictureActivity.class.getCanonicalName();
    private DatabaseHandler db;
    /**
     * Loaded from DatabaseHandler in onCreate; its code is sent as "kodeusers" in setAdsOpen.
     */
    private RegisterModel rm;
    private ImageView imgAds;
    private Context ctx;
    private Activity act;
    /**
     * Written by the worker thread in setAdsOpen and read by the posted runnable on the main
     * thread; an empty value marks a failed request.
     */
    private String data = "";

    /**
     * Remaining milliseconds used to build the next timer, rounded down to whole seconds on each
     * tick.
     */
    private int durasi;
    /**
     * Full duration in milliseconds, e.g. an extra of "5" gives 5000.
     */
    private int realDurasi;
    private int timePause;
    /**
     * Read on every tick, so setting it true stops the running timer within about 100 ms.
     */
    private boolean isPause;
    private TextView tvDurasi;
    private TextView tvPause;
    private TextView txView;
    private LinearLayout layDurasi;
    /**
     * An empty string means no countdown: the image is shown alone and back closes the screen.
     */
    private String id;
    private ProgressDialog progressDialogUpdate;
    private String updateLink;
    private String filename;
    /**
     * At most one live timer is kept, because startCount cancels the previous one before replacing
     * it.
     */
    private CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so the anonymous listeners, tasks and runnables can reach this activity.
        ctx = this;
        act = this;

        db = new DatabaseHandler(ctx);
        rm = db.getRegisterItem();
        isPause = false;

        txView = (TextView) findViewById(R.id.txView);
        imgAds = (ImageView) findViewById(R.id.imgAds);
        tvDurasi = (TextView) findViewById(R.id.tvDurasi);
        tvPause = (TextView) findViewById(R.id.tvPause);
        layDurasi = (LinearLayout) findViewById(R.id.layDurasi);

        tvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the state: "Play" means the countdown is paused, and
                // resuming continues from durasi, which holds the remaining whole seconds saved by
                // the last tick.
                if (tvPause.getText().toString().equalsIgnoreCase("Play")) {
                    isPause = false;
                    startCount();
                    tvPause.setText("Pause");
                } else {
                    isPause = true;
                    tvPause.setText("Play");
                }
            }
        });

        txView.setText("Please Wait");
        txView.setVisibility(View.VISIBLE);
        imgAds.setVisibility(View.GONE);
        layDurasi.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        updateLink = getIntent().getStringExtra("filepath");
        // The extra must be a whole number of seconds, e.g. "10" becomes 10000 ms.
        realDurasi = Integer.parseInt(getIntent().getStringExtra("durasi")) * 1000;
        filename = getIntent().getStringExtra("filename");
        durasi = realDurasi;

        // This folder and file name must match the path downloadUrlToStream writes to, or a
        // downloaded image would never be found.
        File filecoba = Environment.getExternalStorageDirectory();
        File wallpaperDirectory = new File(filecoba.getAbsolutePath() + "/rsapps_ads");
        File imageCoba = new File(wallpaperDirectory, filename);

        if (imageCoba.exists()) {
            try {
                Bitmap myBitmap = BitmapFactory.decodeFile(imageCoba.getAbsolutePath());
                imgAds.setImageBitmap(myBitmap);

                // With an empty id the image is shown without the duration bar and no timer
                // starts.
                if (id.equalsIgnoreCase("")) {
                    txView.setVisibility(View.GONE);
                    imgAds.setVisibility(View.VISIBLE);
                    layDurasi.setVisibility(View.GONE);
                } else {
                    txView.setVisibility(View.GONE);
                    imgAds.setVisibility(View.VISIBLE);
                    layDurasi.setVisibility(View.VISIBLE);

                    isPause = false;
                    startCount();
                }
            } catch (Exception e) {
                txView.setVisibility(View.VISIBLE);
                imgAds.setVisibility(View.GONE);
                layDurasi.setVisibility(View.GONE);

                txView.setText("Error File Image");
            }
        } else {
            // When the file is absent, the countdown is started later by onPostExecute once the
            // download ends.
            downloadUpdate();
        }
    }

    private void downloadUpdate() {
        // The dialog is indeterminate and not cancelable; while it shows, onResume knows a
        // download is running and leaves the timer alone.
        progressDialogUpdate = ProgressDialog.show(this, "", "Please Wait Download Image...", true, false);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPostExecute(String result) {
                if (progressDialogUpdate != null && progressDialogUpdate.isShowing()) {
                    progressDialogUpdate.dismiss();
                }

                if (result != null) {
                    // Results starting with "err_" are error codes from downloadUrlToStream; any
                    // other value is the saved file name.
                    if (result.startsWith("err_")) {
                        if (result.equalsIgnoreCase("err_nofile")) {
                            Toast.makeText(getApplicationContext(), "Tidak ditemukan data penyimpanan !", Toast.LENGTH_SHORT).show();

                            txView.setVisibility(View.VISIBLE);
                            imgAds.setVisibility(View.GONE);
                            layDurasi.setVisibility(View.GONE);

                            txView.setText("Tidak ditemukan data penyimpanan !");
                        } else {
                            Toast.makeText(getApplicationContext(), "Gagal mendownload file !", Toast.LENGTH_SHORT).show();

                            txView.setVisibility(View.VISIBLE);
                            imgAds.setVisibility(View.GONE);
                            layDurasi.setVisibility(View.GONE);

                            txView.setText("Gagal mendownload file !");
                        }

                        // The countdown still runs after a failed download, so the screen can be left.
                        if (!id.equalsIgnoreCase("")) {
                            isPause = false;
                            startCount();
                        }
                    } else {
                        // The file is checked again on disk rather than trusting the returned
                        // name.
                        File filecoba = Environment.getExternalStorageDirectory();
                        File wallpaperDirectory = new File(filecoba.getAbsolutePath() + "/rsapps_ads");
                        File imageCoba = new File(wallpaperDirectory, filename);

                        if (imageCoba.exists()) {
                            try {
                                Bitmap myBitmap = BitmapFactory.decodeFile(imageCoba.getAbsolutePath());

                                txView.setVisibility(View.GONE);
                                imgAds.setVisibility(View.VISIBLE);
                                // The duration bar only appears in countdown mode, i.e. when id is
                                // non-empty.
                                layDurasi.setVisibility(id.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);

                                imgAds.setImageBitmap(myBitmap);

                                if (!id.equalsIgnoreCase("")) {
                                    isPause = false;
                                    startCount();
                                }
                            } catch (Exception e) {
                                txView.setVisibility(View.VISIBLE);
                                imgAds.setVisibility(View.GONE);
                                layDurasi.setVisibility(View.GONE);

                                txView.setText("Error File Image");
                            }
                        } else {
                            txView.setVisibility(View.VISIBLE);
                            imgAds.setVisibility(View.GONE);
                            layDurasi.setVisibility(View.GONE);

                            txView.setText("Image Not Exists");
                        }
                    }
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                return downloadUrlToStream();
            }
        }.execute();
    }

    /**
     * Runs on the background thread and returns the file name on success, "err_nofile" for a
     * FileNotFoundException, and "err_download" for any other exception.
     */
    private String downloadUrlToStream() {
        HttpURLConnection urlConnection = null;
        FileOutputStream fos = null;
        File target = null;
        String outNewUpdate = null;

        try {
            File filecoba = Environment.getExternalStorageDirectory();
            File wallpaperDirectory = new File(filecoba.getAbsolutePath() + "/rsapps_ads");

            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }

            int start = updateLink.lastIndexOf('/');
            String fname = filename;

            urlConnection = (HttpURLConnection) new URL("https://api.example:9999/" + updateLink).openConnection();
            urlConnection.connect();

            int status = urlConnection.getResponseCode();
            // Only a 302, 301 or 303 response is followed, and only once; getInputStream then
            // opens the new connection.
            boolean redirect = status != HttpURLConnection.HTTP_OK && (status == HttpURLConnection.HTTP_MOVED_TEMP
                    || status == HttpURLConnection.HTTP_MOVED_PERM
                    || status == HttpURLConnection.HTTP_SEE_OTHER);

            if (redirect) {
                String newUrl = urlConnection.getHeaderField("Location");
                urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
            }

            InputStream in = urlConnection.getInputStream();

            // The name is checked before any bytes are written, so a name that escapes the folder
            // throws before target is assigned and nothing is deleted.
            target = resolveInDirectory(wallpaperDirectory, fname);
            fos = new FileOutputStream(target);
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            // Set only after the whole body has been written, so a partial copy never reports
            // success.
            outNewUpdate = fname;

        } catch (FileNotFoundException e) {

            // Reached, for example, when the output file can't be created in the folder.
            outNewUpdate = "err_nofile";

        } catch (Exception e) {
            Log.e(TAG, "Error in downloadUrlToStream - " + e);
            outNewUpdate = "err_download";
            // A download cut off midway leaves part of the file, which would later pass for the kept image.
            if (target != null) {
                target.delete();
            }
        } finally {
            // The connection and the file stream are released on every path, including errors.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }

        return outNewUpdate;
    }

    /**
     * Compares canonical paths so the file must lie inside dir; e.g. "../x.jpg" resolves outside
     * rsapps_ads and throws IOException, which becomes "err_download".
     */
    private File resolveInDirectory(File dir, String name) throws IOException {
        File target = new File(dir, name);
        // The trailing separator stops a sibling folder such as "rsapps_ads2" from passing the
        // prefix test.
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    private void setAdsOpen() {
        // Created on the main thread, which is where onFinish calls this method, so the runnable
        // posted to it runs on the UI thread.
        final Handler handler = new Handler();

        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                // An empty response shows a toast and keeps the screen open; any other response
                // opens OpeningActivity and finishes this one.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    if (data.equalsIgnoreCase("ok")) {
                        Intent intent = new Intent(getApplicationContext(), OpeningActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), OpeningActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Sends a multipart form with the user code and the ad id.
                    HttpClient http = new HttpClient("https://api.example:9999/Apirs/setAdsOpen");
                    http.connectForMultipart(ctx);
                    http.addFormPart("kodeusers", rm.getKode());
                    http.addFormPart("id", id);
                    http.finishMultipart();

                    data = http.getResponse().toString();
                } catch (Exception ex) {
                    data = "";
                }

                // Posted back to the main thread because Toast and startActivity must run there.
                handler.post(handlerRunnable);
            }
        }).start();
    }

    @Override
    protected void onResume() {  // After a pause OR at startup
        super.onResume();

        // Every resume restarts from the full duration, discarding any progress saved by a pause.
        // While the image is still downloading, onPostExecute starts the countdown instead.
        if (!id.equalsIgnoreCase("") && (progressDialogUpdate == null || !progressDialogUpdate.isShowing())) {
            // start countdown timer
            tvPause.setText("Pause");
            durasi = realDurasi;
            isPause = false;
            startCount();

        }
    }

    @Override
    protected void onPause() {  // Another activity is taking focus (this activity is about to be "paused")
        super.onPause();

        // The next tick sees the flag and cancels the timer; the Play/Pause label is not changed
        // here.
        isPause = true;
    }

    /**
     * Builds a new timer from the current durasi with 100 ms ticks, so callers must set durasi and
     * clear isPause first.
     */
    public void startCount() {
        // Without this, two timers could run at once and both call setAdsOpen.
        if (cdt != null) {
            cdt.cancel();
        }

        cdt = new CountDownTimer(durasi, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPause) {
                    // Cancelling from the tick stops this timer, so onFinish is not called for it.
                    this.cancel();
                } else {
                    // E.g. with 7450 ms left, durasi becomes 7000 and the label shows "7"; a later
                    // restart begins from 7000.
                    durasi = (int) (millisUntilFinished / 1000) * 1000;
                    tvDurasi.setText(String.valueOf((int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Only reached when the timer runs to the end without being cancelled.
                setAdsOpen();
            }
        };

        cdt.start();
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen when there is no countdown; otherwise the press is ignored.
        if (id.equalsIgnoreCase("")) {
            finish();
        } else {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (id.equalsIgnoreCase("")) {
                finish();
            } else {
                // Returning true consumes the back key in countdown mode, so the default back
                // handling does not run.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_picture;
    }
}

/*
 * Pairs two scanned IMEIs with a camera photo for each refund unit and stores them as a local
 * refund row. onScan fills xImei, and Simpan asks the camera for a picture. onPictureTaken then
 * writes the photo, adds the row, clears xImei and reloads the list. The camera preview exists
 * only between onResume and onPause: it is built and attached to the frame on resume and torn down
 * on pause.
 */
package com.ralsadex.rsapps.md;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.CameraPreviewBak;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.adapter.ScanRefundMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RefundModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records refund units for the program in the extras (kodeprogram, namaprogram, tglmulai,
 * tglakhir, tipe) of ScanRefundMDActivity, which lists and sends them. The camera scans IMEI 1
 * and IMEI 2 of a unit; "Simpan" takes its photo, kept as Base64 text in the program's .rfnd
 * folder under IMEI 1 (the row's file), and adds the unsent row.
 */
public class RefundActivity extends BaseActivity implements CameraPreviewBak.OnScanListener, Camera.PictureCallback {

    private String kodeprogram;
    /**
     * IMEI 1 and IMEI 2 of the unit being scanned; an empty string means that slot is not filled
     * yet.
     */
    private String[] xImei = {"", ""};
    private TextView tvImei;
    private ListView LVscan;
    private FrameLayout frame;
    private CameraPreviewBak preview;
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHandler(this);
        kodeprogram = getIntent().getStringExtra("kodeprogram");
        setTitle(getIntent().getStringExtra("namaprogram"));
        frame = (FrameLayout) findViewById(R.id.camera_preview);
        tvImei = (TextView) findViewById(R.id.textImei);
        LVscan = (ListView) findViewById(R.id.listViewImeiScan);
        findViewById(R.id.buttonSimpan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // IMEI 2 is optional; only a missing IMEI 1 stops the picture from being taken.
                if (!xImei[0].equalsIgnoreCase("")) {
                    preview.getCamera().takePicture(null, null, RefundActivity.this);
                }
            }
        });
        // Needs db and kodeprogram, so it runs after both are set.
        listImei();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    public void onScan(String imei) {
        // Accepts exactly 15 letters or digits. A repeat of IMEI 1 is ignored, and each other
        // valid scan replaces IMEI 2, so scanning A, A, B, C gives IMEI 1 A and IMEI 2 C. A
        // rejected scan leaves both slots as they were.
        if (!imei.matches("^([A-Za-z]|[0-9]){15}$")) {
            Toast.makeText(this, "Scan Imei Salah: " + imei, Toast.LENGTH_SHORT).show();
        } else if (xImei[0].equalsIgnoreCase("")) {
            xImei[0] = imei;
        } else if (!xImei[0].equalsIgnoreCase(imei)) {
            xImei[1] = imei;
        }
        tvImei.setText("Imei 1 : " + xImei[0] + "\nImei 2 : " + xImei[1]);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // One file per IMEI 1 inside the program's folder, so saving the same IMEI 1 again
        // overwrites the earlier photo.
        File file = new File(getExternalFilesDir("internal") + "/.rfnd/." + kodeprogram, xImei[0]);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(Base64.encodeToString(data, Base64.DEFAULT).getBytes());
            } finally {
                fos.close();
            }
            // The row is added only after the photo file is written. On an IOException, neither
            // the row is added nor the slots cleared, so the same IMEIs stay ready for another
            // try.
            db.addRefund(new RefundModel(0, kodeprogram, getIntent().getStringExtra("namaprogram"),
                    getIntent().getStringExtra("tipe"), xImei[0],
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "0",
                    db.getMDItem().getKode(), getIntent().getStringExtra("tglmulai"),
                    getIntent().getStringExtra("tglakhir"), xImei[1]));
            xImei[0] = "";
            xImei[1] = "";
            tvImei.setText("Imei 1 : \nImei 2 : ");
            listImei();
        } catch (IOException e) {
            Toast.makeText(this, "Foto Gagal Disimpan", Toast.LENGTH_SHORT).show();
        }
        // Taking the picture stops the preview.
        camera.startPreview();
    }

    private void listImei() {
        // Lists only the rows of this program that belong to the MD stored on the device.
        LVscan.setAdapter(new ScanRefundMDAdapter(this, R.layout.item_refund_md,
                db.getRefundMD(db.getMDItem().getKode(), kodeprogram)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new preview is built on each resume because onPause tears the old one down and removes
        // it.
        preview = new CameraPreviewBak(this, this);
        frame.addView(preview);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preview.surfaceDestroyed(null);
        // Removed so that the next onResume does not stack a second preview in the frame.
        frame.removeView(preview);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * The camera preview lives from onResume to onPause, and each decoded code reaches onScan. A short
 * or non-alphanumeric code only shows a toast, and scanning goes on. A valid one is written into
 * the entry's merchant field and the screen closes.
 */
package com.ralsadex.rsapps;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.SalesModel;

/**
 * Camera scan of the card number of the sales entry in the extra "kode". A number that passes
 * SalesActivity's manual card checks is stored as that entry does it, and the screen closes.
 */
public class ScanNoKartuActivity extends BaseActivity implements CameraPreviewBak.OnScanListener {

    private FrameLayout frame;
    private CameraPreviewBak preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = (FrameLayout) findViewById(R.id.camera_preview);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan_nokartu;
    }

    @Override
    public void onScan(String nokartu) {
        // Length is checked first: a 17-character code gets the length message, an 18-character
        // code with a dash gets the character message, and 20 letters or digits pass. No upper
        // limit applies.
        if (nokartu.length() < 18) {
            Toast.makeText(this, "No Kartu Salah Kurang Dari 18 Digit", Toast.LENGTH_SHORT).show();
        } else if (!nokartu.matches("^([A-Za-z]|[0-9])+$")) {
            Toast.makeText(this, "No Kartu Salah Input Karakter", Toast.LENGTH_SHORT).show();
        } else {
            // Only kode, status, sellby and merchant are set; the card number goes in the merchant
            // field, and the update runs in its "nokartu" mode.
            SalesModel sm = new SalesModel();
            sm.setKode(getIntent().getStringExtra("kode"));
            sm.setStatus("");
            sm.setSellby("");
            sm.setMerchant(nokartu);
            new DatabaseHandler(this).updateSales(sm, "nokartu");
            // The screen closes after the first valid card; onPause then removes the preview.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh preview per resume; onPause tears it down and removes it.
        preview = new CameraPreviewBak(this, this);
        frame.addView(preview);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preview.surfaceDestroyed(null);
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

/*
 * The camera preview is built in onResume and removed in onPause, and its decoded codes arrive in
 * onScan. onScan gathers up to two IMEIs in xImei. save then builds a SalesModel from them, the
 * stored registration and the toko extras, passes it to add and redraws the list through listImei.
 * tipe, add, popUp and listImei are the hooks that subclasses override to change the type lookup,
 * where a device goes and how the list is drawn, while the pairing and save steps stay here.
 */
package com.ralsadex.rsapps;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Camera scan of the IMEIs sold at the store in the extras "kodetoko" and "namatoko". A first
 * scan holds IMEI 1, a second one completes the entry; "Simpan" saves a device with IMEI 1 alone.
 * Each entry is saved as the callers' manual IMEI entry saves it, and the list shows the user's
 * entries.
 */
public class ScanActivity extends BaseActivity implements CameraPreviewBak.OnScanListener {

    // Static, so that the adapters' listImei on a new instance refreshes the open screen.
    protected static Context ctx;
    protected static ListView LVscan;
    private String kodetoko, namatoko;
    /**
     * Slot 0 is IMEI 1 and slot 1 is IMEI 2; an empty string marks a slot not yet scanned, and
     * save empties both.
     */
    private String[] xImei = {"", ""};
    private TextView tvImei;
    private FrameLayout frame;
    private CameraPreviewBak preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        kodetoko = getIntent().getStringExtra("kodetoko");
        namatoko = getIntent().getStringExtra("namatoko");
        setTitle(namatoko);
        frame = (FrameLayout) findViewById(R.id.camera_preview);
        tvImei = (TextView) findViewById(R.id.textImei);
        LVscan = (ListView) findViewById(R.id.listViewImeiScan);
        findViewById(R.id.buttonSimpan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Simpan does nothing until IMEI 1 exists, and then saves with IMEI 2 left empty.
                if (!xImei[0].equalsIgnoreCase("")) {
                    save();
                }
            }
        });
        LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap goes through the popUp hook, so subclasses with other adapters can
                // handle it.
                popUp(((SalesModel) parent.getItemAtPosition(position)).getKode());
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    public void onScan(String imei) {
        // A valid code is exactly 15 letters or digits: 14 or 16 characters, or one with a dash,
        // only shows a toast and changes neither slot.
        if (!imei.matches("^([A-Za-z]|[0-9]){15}$")) {
            Toast.makeText(ctx, "Scan Imei Salah: " + imei, Toast.LENGTH_SHORT).show();
        } else if (xImei[0].equalsIgnoreCase("")) {
            xImei[0] = imei;
        } else if (!xImei[0].equalsIgnoreCase(imei)) {
            xImei[1] = imei;
            save();
        }
        // The label is redrawn after every scan, rejected ones included; after a save it shows
        // both slots empty.
        tvImei.setText("Imei 1 : " + xImei[0] + "\nImei 2 : " + xImei[1]);
    }

    private void save() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        // pick a random code whose photo file does not exist yet, as the manual entry does
        int kode;
        // nextInt(100000000) gives 0 to 99,999,999. The loop draws again while a file such as
        // .rs/4711_sales.jpg exists in external storage for the drawn code 4711.
        do {
            kode = new Random().nextInt(100000000);
        } while (new File(Environment.getExternalStorageDirectory() + "/.rs", kode + "_sales.jpg").exists());

        SalesModel sm = new SalesModel();
        sm.setKode(String.valueOf(kode));
        // The type is looked up from IMEI 1 only.
        sm.setTipe(tipe(db, xImei[0]));
        sm.setCreated(rm.getEmail());
        sm.setIdCreated(rm.getKode());
        sm.setNamaCreated(rm.getNama());
        sm.setKodesystem("00");
        sm.setTglsystem("00");
        sm.setKodetoko(kodetoko);
        sm.setNamatoko(namatoko);
        sm.setImei1(xImei[0]);
        sm.setImei2(xImei[1]);
        sm.setMerchant("");
        sm.setStatus("");
        sm.setSellby("");
        sm.setTglscan(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        add(db, sm);
        // The slots are cleared only after add has the finished model, whose fields already hold
        // the IMEI strings, so the next scan starts a new device.
        xImei[0] = "";
        xImei[1] = "";
        tvImei.setText("Imei 1 : \nImei 2 : ");
        listImei();
    }

    protected String tipe(DatabaseHandler db, String imei) {
        return db.getTacNamaType(imei);
    }

    protected void add(DatabaseHandler db, SalesModel sm) {
        db.addSales(sm, "imei2");
    }

    protected void popUp(String kode) {
        ((SalesAdapter) LVscan.getAdapter()).popUp(kode);
    }

    public void listImei() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        // Only entries created under the signed-in email are listed, and the registration's getStu
        // value goes to the adapter.
        LVscan.setAdapter(new SalesAdapter(ctx, R.layout.item_sales, db.getSales(rm.getEmail()), rm.getStu()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        listImei();
        // A new preview is made on each resume; onPause removes it again, so the frame holds one
        // at a time.
        preview = new CameraPreviewBak(this, this);
        frame.addView(preview);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview's surfaceDestroyed is called directly before the view leaves the frame, so
        // its teardown runs on every pause.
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

/*
 * Collects a before and an after photo for each branding item of one store and uploads them all at
 * once. onCreate splits the itembranding extra by line, builds one row of two image slots per
 * line, and ties each slot to a fixed file. A tap has the camera write that file, and
 * onActivityResult redraws the slot kept in pilih. kirim requires every file, reads the position,
 * and posts all fields and photos on a worker thread. The reply is handled on the main thread,
 * where success deletes the files and closes the screen.
 */
package com.ralsadex.rsapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.cryp.ResizeBitmap;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.File;

/**
 * Branding survey of one store: for each line "rsd-sch" of itembranding a photo before (1) and
 * after (2), kept under external storage "/.rs" as id_rsd_sch_1.jpg and id_rsd_sch_2.jpg (spaces
 * of sch as "_"), the names BrandingSurveyAdapter checks. When every photo is there, they are sent
 * with the position and a note; the sent files are deleted.
 */
public class EditBrandingSurveyActivity extends BaseActivity {
    public static final String TAG = EditBrandingSurveyActivity.class.getName();
    /**
     * Lets onActivityResult tell the camera's result apart from any other.
     */
    private static final int RESULT_OPEN_IMG = 391;

    private Context ctx;
    private RegisterModel rm;
    private EditText edCatatan;
    /**
     * data holds the last server reply; the upload thread writes it and the Runnable posted back
     * reads it.
     */
    private String id, kodetoko, kodesystem, itembranding, data = "";
    /** Two slots per item line: 2*i before, 2*i+1 after. */
    private File[] fotos;
    private ImageView[] images;
    /** The slot the camera is filling. */
    private int pilih;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_branding_survey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        rm = new DatabaseHandler(ctx).getRegisterItem();

        id = getIntent().getStringExtra("id");
        kodetoko = getIntent().getStringExtra("kodetoko");
        kodesystem = getIntent().getStringExtra("kodesystem");
        itembranding = getIntent().getStringExtra("itembranding");
        ((TextView) findViewById(R.id.textNama)).setText(kodesystem + " / " + getIntent().getStringExtra("namatoko")
                + "\n" + getIntent().getStringExtra("alamat"));
        ((TextView) findViewById(R.id.textCatatanx)).setText(getIntent().getStringExtra("catatanx"));
        edCatatan = (EditText) findViewById(R.id.editTextCatatan);

        LinearLayout layItems = (LinearLayout) findViewById(R.id.layItems);
        // One item per line; e.g. "A-Banner Depan\nB-Poster" gives two lines and four slots.
        String[] items = itembranding.split("\\n");
        fotos = new File[items.length * 2];
        images = new ImageView[items.length * 2];
        // 120 dp in pixels. At density 2.0 each slot is 240 px high, and each label gets 30 px
        // padding above and 15 px below.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // Splits the line at "-": part 0 is rsd and part 1 is sch, so "A-Banner Depan" gives
            // "A" and "Banner Depan".
            String[] mdl = items[i].split("-");
            TextView tv = new TextView(ctx);
            tv.setText(items[i]);
            tv.setPadding(0, size / 8, 0, size / 16);
            layItems.addView(tv);
            LinearLayout row = new LinearLayout(ctx);
            for (int s = 0; s < 2; s++) {
                // Slot index of this image (0 for the first line's before photo, 1 for its after
                // photo), kept final for the click listener.
                final int slot = i * 2 + s;
                // With id 7 and the line "A-Banner Depan", the two slots get
                // 7_A_Banner_Depan_1.jpg and 7_A_Banner_Depan_2.jpg.
                fotos[slot] = new File(Environment.getExternalStorageDirectory() + "/.rs",
                        id + "_" + mdl[0] + "_" + mdl[1].replace(" ", "_") + "_" + (s + 1) + ".jpg");
                images[slot] = new ImageView(ctx);
                // Width 0 with weight 1 splits the row evenly between the two slots.
                images[slot].setLayoutParams(new LinearLayout.LayoutParams(0, size, 1));
                images[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A file left from an earlier visit is shown at once and counts as taken when
                // sending.
                tampil(slot);
                images[slot].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot is remembered for onActivityResult, which gets no slot back
                        // from the camera.
                        pilih = slot;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fotos[slot]));
                        startActivityForResult(intent, RESULT_OPEN_IMG);
                    }
                });
                row.addView(images[slot]);
            }
            layItems.addView(row);
        }

        findViewById(R.id.buttonsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kirim();
            }
        });
    }

    /**
     * Shows the slot's file, decoded at about 200 px, when it exists; otherwise it shows the
     * placeholder drawable.
     */
    private void tampil(int slot) {
        if (fotos[slot].exists()) {
            images[slot].setImageBitmap(ResizeBitmap.decodeSampledBitmapFromResource(fotos[slot].getPath(), 200, 200));
        } else {
            images[slot].setImageResource(R.drawable.man);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled capture leaves the slot's view unchanged.
        if (requestCode == RESULT_OPEN_IMG && resultCode == RESULT_OK) {
            tampil(pilih);
        }
    }

    /**
     * Server path of the survey, beside sendBranding (which takes a project's seven fixed items).
     */
    private static final String URL_SURVEY = "https://api.example:9999/Apirs/sendBrandingSurvey";

    private void kirim() {
        // Sending needs every slot filled; the first missing file stops it with a message.
        for (File foto : fotos) {
            if (!foto.exists()) {
                Toast.makeText(ctx, R.string.fotoempty, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The position is read on the main thread at send time, not when the screen opens.
        LocationTracker tracker = new LocationTracker(getApplicationContext(), this);
        final String latlon = tracker.getLatitude() + "," + tracker.getLongitude();
        final String catatan = edCatatan.getText().toString();
        final ProgressDialog pd = new ProgressDialog(ctx);
        pd.setMessage("Proses Upload Foto Branding...");
        pd.setCancelable(false);
        pd.show();

        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.trim().equalsIgnoreCase("ok")) {
                    Toast.makeText(ctx, "Upload Foto Branding Berhasil", Toast.LENGTH_LONG).show();
                    // Files are deleted only after an "ok" reply, so a failed upload keeps the
                    // photos for another try.
                    for (File foto : fotos) {
                        foto.delete();
                    }
                    finish();
                } else {
                    Toast.makeText(ctx, "Upload Foto Branding Gagal, Coba Kembali", Toast.LENGTH_LONG).show();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient client = new HttpClient(URL_SURVEY);
                    client.connectForMultipart(ctx);
                    client.addFormPart("id", id);
                    client.addFormPart("kodetoko", kodetoko);
                    client.addFormPart("kodesystem", kodesystem);
                    client.addFormPart("itembranding", itembranding);
                    client.addFormPart("kodeusers", rm.getKode());
                    client.addFormPart("namausers", rm.getNama());
                    client.addFormPart("latlong", latlon);
                    client.addFormPart("catatan", catatan);
                    // foto1, foto2 for the first line's before and after, foto3, foto4 for the next...
                    for (int slot = 0; slot < fotos.length; slot++) {
                        // Each photo is scaled and re-encoded from its file as it is added to the
                        // form.
                        client.addFormPart("foto" + (slot + 1), AbsenActivity.fotoBase64(fotos[slot]));
                    }
                    client.finishMultipart();
                    data = client.getResponse();
                } catch (Exception e) {
                    // Any failure leaves data empty, which the main-thread Runnable reports as an
                    // HTTP failure.
                    data = "";
                }
                handler.post(r);
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closing by the up arrow leaves the photos on disk, so the next visit shows them
            // again.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

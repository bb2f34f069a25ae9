package com.ralsadex.rsapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.cryp.ResizeBitmap;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Attendance: a photo, the position from LocationTracker and a note, sent as the check-in, or as
 * the check-out once getAbsenIn answers that today's check-in exists (any reply but "notok").
 * Callers pass the scheduled store (kodetoko, kodesystem, namatoko, kodejadwal, alamatjadwal), blank
 * or absent when the attendance has no store. DailyActivity and DailyNewActivity send the same form
 * for a day's activity and a store visit.
 */
public class AbsenActivity extends BaseActivity {
    private static final int RESULT_OPEN_IMG = 381;

    protected Context ctx;
    protected RegisterModel rm;
    protected Button btSave;
    private TextView tvKoordinat;
    private ImageView imgFoto;
    private EditText edCatatan;
    private File destination;
    /** "masuk" or "pulang", from the getAbsenIn reply. */
    private String status = "";
    private String latlon = "", data = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_absen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        rm = new DatabaseHandler(ctx).getRegisterItem();

        ((TextView) findViewById(R.id.textInfo)).setText(keterangan());
        tvKoordinat = (TextView) findViewById(R.id.textKoordinat);
        imgFoto = (ImageView) findViewById(R.id.imgFoto);
        edCatatan = (EditText) findViewById(R.id.editTextCatatan);
        btSave = (Button) findViewById(R.id.buttonsave);

        // One photo file per screen; a photo left from an earlier visit is not sent again.
        destination = new File(Environment.getExternalStorageDirectory() + "/.rs", getClass().getSimpleName() + ".jpg");
        if (savedInstanceState == null) {
            destination.delete();
        }

        imgFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                startActivityForResult(intent, RESULT_OPEN_IMG);
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kirim();
            }
        });

        cekAbsen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationTracker tracker = new LocationTracker(getApplicationContext(), this);
        latlon = tracker.getLatitude() + "," + tracker.getLongitude();
        tvKoordinat.setText("Koordinat : " + latlon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RESULT_OPEN_IMG && resultCode == RESULT_OK && destination.exists()) {
            imgFoto.setImageBitmap(ResizeBitmap.decodeSampledBitmapFromResource(destination.getPath(), 400, 400));
        }
    }

    /** The text above the photo: the store of this attendance. */
    protected String keterangan() {
        return "Toko : " + extra("namatoko") + "\nAlamat : " + extra("alamatjadwal");
    }

    /** The form parts of this screen's job, after the user, position, note and photo. */
    protected void tambahForm(HttpClient client) throws IOException {
        client.addFormPart("status", status);
        client.addFormPart("kodetoko", extra("kodetoko"));
        client.addFormPart("kodesystem", extra("kodesystem"));
        client.addFormPart("namatoko", extra("namatoko"));
        client.addFormPart("kodejadwal", extra("kodejadwal"));
    }

    /**
     * Server path of the post, named like the server's other add* paths; the fields sent say
     * whether it is a check-in, an activity or a visit.
     */
    protected String urlKirim() {
        return "https://api.example:9999/Apirs/addAbsen";
    }

    /** An extra of the calling intent, "" when the caller did not pass it. */
    protected String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    /** Asks getAbsenIn whether today's check-in exists; the send button waits for the answer. */
    protected void cekAbsen() {
        btSave.setEnabled(false);
        final ProgressDialog pd = new ProgressDialog(ctx);
        pd.setMessage("Cek Absen...");
        pd.setCancelable(false);
        pd.show();

        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    status = data.trim().equalsIgnoreCase("notok") ? "masuk" : "pulang";
                    btSave.setText(status.equals("masuk") ? "Absen Masuk" : "Absen Pulang");
                    btSave.setEnabled(true);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient client = new HttpClient("https://server.example:9999/Apirs/getAbsenIn");
                    client.connectForMultipart(ctx);
                    client.addFormPart("email", rm.getEmail());
                    client.finishMultipart();
                    data = client.getResponse();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(r);
            }
        }).start();
    }

    private void kirim() {
        if (!destination.exists()) {
            Toast.makeText(ctx, R.string.fotoempty, Toast.LENGTH_SHORT).show();
            return;
        }
        final String catatan = edCatatan.getText().toString();
        final ProgressDialog pd = new ProgressDialog(ctx);
        pd.setMessage("Proses Kirim...");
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
                    Toast.makeText(ctx, "Berhasil Dikirim", Toast.LENGTH_SHORT).show();
                    destination.delete();
                    finish();
                } else {
                    Toast.makeText(ctx, "Gagal Dikirim, Coba Kembali", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient client = new HttpClient(urlKirim());
                    client.connectForMultipart(ctx);
                    client.addFormPart("kodeuser", rm.getKode());
                    client.addFormPart("email", rm.getEmail());
                    client.addFormPart("nama", rm.getNama());
                    client.addFormPart("latlon", latlon);
                    client.addFormPart("catatan", catatan);
                    client.addFormPart("foto", fotoBase64(destination));
                    tambahForm(client);
                    client.finishMultipart();
                    data = client.getResponse();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(r);
            }
        }).start();
    }

    /** A photo file scaled down to about 800 px, as JPEG in Base64 on one line. */
    static String fotoBase64(File file) {
        Bitmap bmp = ResizeBitmap.decodeSampledBitmapFromResource(file.getPath(), 800, 800);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

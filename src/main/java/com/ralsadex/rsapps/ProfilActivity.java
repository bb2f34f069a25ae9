/*
 * Reads the one registration record from the local database in onCreate, writes its fields into
 * labelled text views, and loads the photo named after its email from the server. Nothing
 * refreshes while the screen stays open, and the up arrow closes it.
 */
package com.ralsadex.rsapps;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

/**
 * Shows the profile of the signed-in user stored in the local database, with the profile photo the
 * server keeps under /profile/ (HomeActivity uploads it).
 */
public class ProfilActivity extends BaseActivity {
    public static final String TAG = ProfilActivity.class.getName();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterModel rm = new DatabaseHandler(this).getRegisterItem();

        ((TextView) findViewById(R.id.textKode)).setText("Kode : " + rm.getKode());
        ((TextView) findViewById(R.id.textNama)).setText("Nama : " + rm.getNama());
        ((TextView) findViewById(R.id.textEmail)).setText("Email : " + rm.getEmail());
        ((TextView) findViewById(R.id.textJabatan)).setText("Jabatan : " + rm.getDept() + " / " + rm.getJabatan());
        ((TextView) findViewById(R.id.textKtp)).setText("KTP : " + rm.getKtp());
        ((TextView) findViewById(R.id.textAlamat)).setText("Alamat : " + rm.getAlamat() + ", " + rm.getKota() + ", " + rm.getProvinsi());
        ((TextView) findViewById(R.id.textTlp)).setText("Telepon : " + rm.getTlp());

        // Memory and disk caching are both skipped, so a photo replaced on the server shows on the
        // next open instead of an old copy. The same drawable serves as placeholder while loading
        // and as the fallback when the load fails, for example when no file exists for this email.
        Glide.with(this).load("https://app.example:9999/profile/" + rm.getEmail() + ".jpg")
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().placeholder(R.drawable.man).error(R.drawable.man)
                .into((ImageView) findViewById(R.id.imageProfile));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow only closes the screen; super still gets the item afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

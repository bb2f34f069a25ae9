package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterTokoModel;

/**
 * Home of the TOKO RITEL login. LoginActivity and OpeningActivity start it with no extras once the
 * store row (JsonObjectParse.setRegisterToko) is stored. It shows that store and a menu of the
 * store's screens; the last item logs out as HomeActivity does.
 */
public class HomeTokoActivity extends BaseActivity {

    private static final String[] MENU = {"Profil Toko", "Tim Toko", "Rekening Bank",
            "Laporan Penjualan Toko", "Laporan Penjualan FL", "Laporan Investigasi Penjualan", "TT KG", "Keluar"};
    private static final Class<?>[] SCREENS = {ProfileTokoActivity.class, TeamTokoActivity.class,
            RekeningFlActivity.class, SalesTokoRegisterReportActivity.class,
            SalesTokoFLRegisterReportActivity.class, SalesTokoRegisterInvestigeActivity.class,
            InputTtKGActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        showUser();

        final Class<?>[] screens = screens();
        ListView menu = (ListView) findViewById(R.id.listMenu);
        menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menu()));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < screens.length) {
                    // InputTtKGActivity reads these extras (empty: a new receipt); the other screens read none.
                    startActivity(new Intent(getApplicationContext(), screens[position]).putExtra("message", "")
                            .putExtra("kodettkg", "").putExtra("flag", "").putExtra("kodeuser", ""));
                } else {
                    showExitDialog();
                }
            }
        });
    }

    /** The menu's labels, "Keluar" last, and the screens the others start. */
    protected String[] menu() {
        return MENU;
    }

    protected Class<?>[] screens() {
        return SCREENS;
    }

    /** Shows the logged-in store above the menu. */
    protected void showUser() {
        RegisterTokoModel toko = new DatabaseHandler(this).getRegisterTokoItem();
        ((TextView) findViewById(R.id.tvNama)).setText(toko.getNama());
        ((TextView) findViewById(R.id.tvKode)).setText("Kode Toko : " + toko.getKode());
        ((TextView) findViewById(R.id.tvAlamat)).setText(toko.getAlamat() + ", " + toko.getKota());
    }

    /**
     * Clears local data with truncateExit and opens login, as HomeActivity's exit dialog does.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Apakah anda yakin ingin keluar dari aplikasi ini ?")
                .setPositiveButton(R.string.ya, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DatabaseHandler(getApplicationContext()).truncateExit();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                })
                .setNegativeButton(R.string.tidak, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home_toko;
    }
}

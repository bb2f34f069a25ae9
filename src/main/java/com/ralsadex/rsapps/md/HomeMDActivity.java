package com.ralsadex.rsapps.md;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.LoginActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MDModel;

/**
 * Home of the MD and SUB MD logins. LoginActivity and OpeningActivity start it with no extras once
 * the MD row (JsonObjectParse.setMD) is stored. It shows that MD and a menu of the md screens; the
 * last item logs out as HomeActivity does.
 */
public class HomeMDActivity extends BaseActivity {

	private static final String[] MENU = {"Profil MD", "Sub MD", "Scan Penjualan",
			"Laporan Penjualan", "Refund", "Laporan PO Penjualan", "Keluar"};
	private static final Class<?>[] SCREENS = {ProfileMDActivity.class, CreateSubMDActivity.class,
			ListSalesScanMDActivity.class, ReportSalesScanMDActivity.class,
			ListRefundMDActivity.class, ReportListPOSalesMDActivity.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		MDModel md = new DatabaseHandler(this).getMDItem();
		((TextView) findViewById(R.id.tvNama)).setText(md.getNama());
		((TextView) findViewById(R.id.tvKode)).setText("Kode MD : " + md.getKode());
		((TextView) findViewById(R.id.tvAlamat)).setText(md.getAlamat() + ", " + md.getKota());

		ListView menu = (ListView) findViewById(R.id.listMenu);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENU));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < SCREENS.length) {
					startActivity(new Intent(getApplicationContext(), SCREENS[position]));
				} else {
					showExitDialog();
				}
			}
		});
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
		return R.layout.activity_home_md;
	}
}

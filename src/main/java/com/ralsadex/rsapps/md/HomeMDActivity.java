package com.ralsadex.rsapps.md;

import android.widget.TextView;

import com.ralsadex.rsapps.HomeTokoActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MDModel;

/**
 * Home of the MD and SUB MD logins. LoginActivity and OpeningActivity start it with no extras once
 * the MD row (JsonObjectParse.setMD) is stored. It shows that MD and a menu of the md screens, as the
 * store home does for a store; the last item logs out as HomeActivity does.
 */
public class HomeMDActivity extends HomeTokoActivity {

	private static final String[] MENU = {"Profil MD", "Sub MD", "Scan Penjualan",
			"Laporan Penjualan", "Refund", "Laporan PO Penjualan", "Keluar"};
	private static final Class<?>[] SCREENS = {ProfileMDActivity.class, CreateSubMDActivity.class,
			ListSalesScanMDActivity.class, ReportSalesScanMDActivity.class,
			ListRefundMDActivity.class, ReportListPOSalesMDActivity.class};

	@Override
	protected String[] menu() {
		return MENU;
	}

	@Override
	protected Class<?>[] screens() {
		return SCREENS;
	}

	@Override
	protected void showUser() {
		MDModel md = new DatabaseHandler(this).getMDItem();
		((TextView) findViewById(R.id.tvNama)).setText(md.getNama());
		((TextView) findViewById(R.id.tvKode)).setText("Kode MD : " + md.getKode());
		((TextView) findViewById(R.id.tvAlamat)).setText(md.getAlamat() + ", " + md.getKota());
	}
}

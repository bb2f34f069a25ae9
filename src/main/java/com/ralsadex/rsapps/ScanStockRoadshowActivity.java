package com.ralsadex.rsapps;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.rsapps.adapter.ScanStockRoadshowAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.StockRoadshowModel;

import java.util.ArrayList;

/**
 * Camera scan of the roadshow stock at the toko of today's schedule (extras "namatoko",
 * "kodetoko", "kodejadwal"): ScanActivity's scan of a device's IMEIs, each device listed here
 * with its type instead of being stored as a sale, removable with its delete icon.
 */
public class ScanStockRoadshowActivity extends ScanActivity {

	private final ArrayList<StockRoadshowModel> arrScan = new ArrayList<StockRoadshowModel>();
	private ScanStockRoadshowAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new ScanStockRoadshowAdapter(this, ctx, R.layout.item_scan_stock_roadshow, arrScan, new DatabaseHandler(ctx).getRegisterItem());
		RecyclerView recyclerView = new RecyclerView(ctx);
		recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
		recyclerView.setAdapter(adapter);
		// The devices show in this list, in the place of the sales list.
		((ViewGroup) LVscan.getParent()).addView(recyclerView, LVscan.getLayoutParams());
		LVscan.setVisibility(View.GONE);
	}

	@Override
	protected void add(DatabaseHandler db, SalesModel sm) {
		arrScan.add(new StockRoadshowModel(getIntent().getStringExtra("kodetoko"), getIntent().getStringExtra("namatoko"),
				getIntent().getStringExtra("kodejadwal"), sm.getTipe(), sm.getImei1(), sm.getImei2(), ""));
	}

	@Override
	public void listImei() {
		adapter.notifyDataSetChanged();
	}
}

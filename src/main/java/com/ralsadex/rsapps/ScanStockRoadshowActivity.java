package com.ralsadex.rsapps;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.ScanStockRoadshowAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.StockRoadshowModel;

import java.util.ArrayList;

/**
 * Camera scan of the roadshow stock at the toko of today's schedule (extras "namatoko",
 * "kodetoko", "kodejadwal"): ScanActivity's scan of a device's IMEIs, each device sent to the
 * server at once (what HomeActivity.checkStockRS and ScanStockRoadshowReportActivity read) and
 * listed here with its type when the server keeps it; the delete icon removes it from this list.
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
		final StockRoadshowModel m = new StockRoadshowModel(getIntent().getStringExtra("kodetoko"), getIntent().getStringExtra("namatoko"),
				getIntent().getStringExtra("kodejadwal"), sm.getTipe(), sm.getImei1(), sm.getImei2(), "");
		final String kodeuser = sm.getIdCreated();
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				String data;
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/addScanStockRoadshow");
					client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", kodeuser);
					client.addFormPart("kodejadwal", m.getKodejadwal());
					client.addFormPart("kodetoko", m.getKodetoko());
					client.addFormPart("namatoko", m.getNamatoko());
					client.addFormPart("tipe", m.getTipe());
					client.addFormPart("imei1", m.getImei1());
					client.addFormPart("imei2", m.getImei2());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				final String reply = data;
				handler.post(new Runnable() {
					public void run() {
						if (reply.equalsIgnoreCase("OK")) {
							arrScan.add(m);
							listImei();
						} else {
							Toast.makeText(ctx, reply.equalsIgnoreCase("") ? getString(R.string.http_failed) : reply, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void listImei() {
		adapter.notifyDataSetChanged();
	}
}

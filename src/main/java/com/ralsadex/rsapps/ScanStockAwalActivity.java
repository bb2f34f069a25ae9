package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.rsapps.adapter.StockScanAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.SalesModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera scan of the initial stock of the toko StockAwalActivity picked (extras "kodetokouser",
 * "namauser"): ScanActivity's scan of a device's IMEIs, each device listed here with its date,
 * toko and type instead of being stored as a sale. Tapping a device offers to remove it.
 */
public class ScanStockAwalActivity extends ScanActivity {

	/** One JSON object per device, as StockScanAdapter shows it. */
	private final ArrayList<String> listdata = new ArrayList<String>();
	private String kodetoko;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		kodetoko = getIntent().getStringExtra("kodetokouser");
		setTitle(getIntent().getStringExtra("namauser"));
		LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(ctx).setTitle(R.string.select).setItems(R.array.array_delete, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listdata.remove(position);
						listImei();
					}
				}).create().show();
			}
		});
	}

	@Override
	protected void add(DatabaseHandler db, SalesModel sm) {
		try {
			listdata.add(new JSONObject().put("tgl", sm.getTglscan()).put("kodetoko", kodetoko).put("imei1", sm.getImei1())
					.put("imei2", sm.getImei2()).put("tipe", sm.getTipe()).put("status", "").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void listImei() {
		LVscan.setAdapter(new StockScanAdapter(ctx, R.layout.item_sales, listdata));
	}
}

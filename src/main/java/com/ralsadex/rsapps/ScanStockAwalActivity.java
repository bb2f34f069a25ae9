package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.StockScanAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.SalesModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera scan of the initial stock of the toko StockAwalActivity picked (extras "kodetokouser",
 * "namauser"): ScanActivity's scan of a device's IMEIs, each device listed here with its date,
 * toko and type instead of being stored as a sale. Each device is sent to the server at once and
 * listed when the server keeps it; StockAwalActivity reports and deletes the sent scans. Tapping a
 * device offers to remove it from this list.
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
	protected void add(DatabaseHandler db, final SalesModel sm) {
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				String data;
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirsscan/addScanStockAwal");
					client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", sm.getIdCreated());
					client.addFormPart("kodetoko", kodetoko);
					client.addFormPart("tipe", sm.getTipe());
					client.addFormPart("imei1", sm.getImei1());
					client.addFormPart("imei2", sm.getImei2());
					client.addFormPart("tgl", sm.getTglscan());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				final String reply = data;
				handler.post(new Runnable() {
					public void run() {
						if (!reply.equalsIgnoreCase("OK")) {
							Toast.makeText(ctx, reply.equalsIgnoreCase("") ? getString(R.string.http_failed) : reply, Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							listdata.add(new JSONObject().put("tgl", sm.getTglscan()).put("kodetoko", kodetoko).put("imei1", sm.getImei1())
									.put("imei2", sm.getImei2()).put("tipe", sm.getTipe()).put("status", "0").toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listImei();
					}
				});
			}
		}).start();
	}

	@Override
	public void listImei() {
		LVscan.setAdapter(new StockScanAdapter(ctx, R.layout.item_sales, listdata));
	}
}

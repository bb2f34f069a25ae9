/*
 * Shows the stock report for the day held in tgl. onCreate sets tgl to today, shows it in
 * textMonth and calls listStock. Tapping the date opens a picker seeded from tgl, and picking a
 * day reruns listStock. Typing in edFilter filters whatever adapter is current. listStock reads
 * the signed-in user from DatabaseHandler and posts tgl, kode and jabatan to getTokoStock on a
 * worker thread. The reply goes into the shared field data, and a Handler post back on the main
 * thread turns it into a StockArrayAdapter or a toast.
 */
package com.ralsadex.rsapps;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.StockArrayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stock of the user's tokos on a day, today unless another is picked: per toko its total and its
 * focus-type total, filterable; a total opens that toko's stock in StockReportDetailsActivity.
 */
public class StockReportActivity extends BaseActivity {

	private Context ctx;
	private TextView textMonth;
	private ListView LVStock;
	private StockArrayAdapter adapter;
	/** The day as the server takes it, yyyy-MM-dd. */
	private String tgl;
	/**
	 * Raw reply of the last request. The worker thread writes it and the posted runnable reads it.
	 * "" marks a failed request.
	 */
	private String data = "";

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_stock_report;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		textMonth = (TextView) findViewById(R.id.textMonth);
		LVStock = (ListView) findViewById(R.id.listViewStock);
		// The yyyy-MM-dd form is split back into year, month and day by the date click handler, so
		// the two formats must stay the same.
		tgl = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		textMonth.setText(tgl);
		textMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// d holds year, month and day as text. The month here is 1-based while
				// DatePickerDialog takes a 0-based month, hence the "- 1" in the picker call: "03"
				// becomes 2.
				String[] d = tgl.split("-");
				new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// DatePicker hands back a 0-based month, which is what GregorianCalendar
						// expects, so no adjustment is needed in this direction.
						tgl = new SimpleDateFormat("yyyy-MM-dd").format(new GregorianCalendar(year, month, day).getTime());
						textMonth.setText(tgl);
						// Each pick starts a new request. The filter text stays in edFilter, but
						// the new adapter is built without it until the text changes again.
						listStock();
					}
				}, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2])).show();
			}
		});
		((EditText) findViewById(R.id.edFilter)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// adapter is null before the first reply with data and after a "nodata" reply, so
				// typing then has no effect.
				if (adapter != null) {
					adapter.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listStock();
	}

	private void listStock() {
		// Read on the main thread and captured by both runnables. With no signed-in user rm is
		// null, and the worker's catch turns the resulting exception into the failure toast.
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Laporan Stock...");
		// The user cannot dismiss the dialog; only the posted runnable does.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Created on the main thread, so the runnable posted from the worker runs there and may
		// touch views.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoStock");
					client.connectForMultipart(ctx);
					client.addFormPart("tgl", tgl);
					client.addFormPart("kode", rm.getKode());
					client.addFormPart("jabatan", rm.getJabatan());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					// Every kind of failure, from the network to the reply, collapses to "". The
					// UI reports it with http_failed.
					data = "";
				}
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// There are three outcomes: "" is a failed request, "nodata" (any case)
						// clears the list, and anything else is parsed as the stock array.
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						} else if (data.equalsIgnoreCase("nodata")) {
							Toast.makeText(ctx, "Belum Ada Laporan Stock", Toast.LENGTH_SHORT).show();
							adapter = null;
							LVStock.setAdapter(null);
						} else {
							// tgl and the user's kode go to the adapter, so a row can open its
							// details for this same day and user.
							adapter = new StockArrayAdapter(ctx, R.layout.item_stock, new JsonObjectParse().retriveSalesArray(data, ""), tgl, rm.getKode());
							LVStock.setAdapter(adapter);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home arrow closes the screen, and the call still falls through to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows a sales summary per store from a JSON string whose "result" key holds an array, and
 * re-parses that string in getCount, getItem and getView instead of keeping a parsed copy. Each
 * row lists the store and creator names, the ttl, ttlT and ttlR counts with their remainder, and
 * the ttz counts. Tapping a row's third column sends a multipart request on a background thread,
 * and a Handler then switches the activity's static views to a per-store detail list.
 * listSalesGroup takes the same thread-then-Handler path for the supervisor group list, keeps the
 * reply in the activity's static datagroup2 and builds a new adapter of this class over it.
 */
package com.ralsadex.rsapps.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.SalesTokoReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesTokoReportGroupAdapter extends BaseAdapter {

	public static final String TAG = DayAdapter.class.getName();

	private Context context;
	private int layOut;
	private String data;
	private JSONArray jArray;
	private JSONObject jObj;
	private ListViewHolder viewHolder;
	private DatabaseHandler db;
	private RegisterModel rm;
	private int total;

	/**
	 * Keeps the raw JSON text unparsed, and the layout id given here is inflated for each new row.
	 * The registered user is read from the local database once, when the adapter is built.
	 */
	public SalesTokoReportGroupAdapter(Context context, int resourceId, String Data) {
		super();
		this.context = context;
		this.layOut = resourceId;
		this.data = Data;
		db = new DatabaseHandler(context);
		rm = db.getRegisterItem();
		total = 0;
	}

	@Override
	public int getCount() {
		// The count is the length of the "result" array. Any parse failure or a missing "result"
		// key gives 0 rows, so a bad reply shows an empty list. getString turns an array value
		// into its JSON text, which is why it can be parsed again here.
		int hasil = 0;
		try {
			JSONObject jobj = new JSONObject(this.data);
			JSONArray myarray = new JSONArray(jobj.getString("result"));
			hasil = myarray.length();
		} catch (JSONException e) {
		}
		return hasil;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's JSONObject, or null when the text does not parse or position is past
		// the end, because getJSONObject throws JSONException in that case.
		Object arraySelectNameSlip = null;
		try {
			JSONObject jobj = new JSONObject(this.data);
			JSONArray jarray = new JSONArray(jobj.getString("result"));
			arraySelectNameSlip = jarray.getJSONObject(position);
		} catch (JSONException e) {

		}
		return arraySelectNameSlip;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once, then kept as the tag so that
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layOut, parent,
					false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.tvKolom1);
			viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.tvKolom2);
			viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.tvKolom3);
			viewHolder.lykolom2 = (LinearLayout) convertView.findViewById(R.id.layKolom2);
			viewHolder.lykolom3 = (LinearLayout) convertView.findViewById(R.id.layKolom3);
			viewHolder.lyunit = (LinearLayout) convertView.findViewById(R.id.layUnit);
			viewHolder.lyunit1 = (LinearLayout) convertView.findViewById(R.id.layUnit1);
			viewHolder.lypoin = (LinearLayout) convertView.findViewById(R.id.layPoin);
			viewHolder.lypoin1 = (LinearLayout) convertView.findViewById(R.id.layPoin1);
			viewHolder.all = (TextView) convertView.findViewById(R.id.all);
			viewHolder.bayar = (TextView) convertView.findViewById(R.id.bayar);
			viewHolder.tolak = (TextView) convertView.findViewById(R.id.tolak);
			viewHolder.nokg = (TextView) convertView.findViewById(R.id.nokg);
			viewHolder.all2 = (TextView) convertView.findViewById(R.id.all2);
			viewHolder.bayar2 = (TextView) convertView.findViewById(R.id.bayar2);
			viewHolder.tolak2 = (TextView) convertView.findViewById(R.id.tolak2);
			viewHolder.nokg2 = (TextView) convertView.findViewById(R.id.nokg2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		try {
			// The parsed array goes into the jArray field, which the click listener below reads
			// later to find the store and creator codes for this position.
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namatoko")));
			viewHolder.kolom2.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namacreatedss")));

			// The remainder outside the T and R counts is ttl - (ttlT + ttlR), e.g. "10", "6", "1"
			// gives 3. A non-integer string throws NumberFormatException, which the catch below
			// handles with JSONException.
			int nokg = Integer.parseInt(jArray.getJSONObject(position).getString("ttl"))-(Integer.parseInt(jArray.getJSONObject(position).getString("ttlT"))+Integer.parseInt(jArray.getJSONObject(position).getString("ttlR")));
			viewHolder.all.setText(jArray.getJSONObject(position).getString("ttl"));
			viewHolder.bayar.setText(jArray.getJSONObject(position).getString("ttlT"));
			viewHolder.tolak.setText(jArray.getJSONObject(position).getString("ttlR"));
			viewHolder.nokg.setText(String.valueOf(nokg));

			viewHolder.all2.setText(jArray.getJSONObject(position).getString("ttz"));
			viewHolder.bayar2.setText(jArray.getJSONObject(position).getString("ttzT"));
			viewHolder.tolak2.setText(jArray.getJSONObject(position).getString("ttzR"));

		} catch (final JSONException | NumberFormatException e) {
			// On a parse or number failure the three text columns are reset, and kolom1 shows N/A.
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
		}

		// A new listener is set on every bind so that a recycled row's click uses this row's
		// position and not the one the view was first built for.
		viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the detail list loads, bolMonth is cleared and the month control is
				// dimmed to half opacity.
				SalesTokoReportActivity.bolMonth = false;
				SalesTokoReportActivity.tvMonth.setAlpha(0.5f);
				try {
					listSales(jArray.getJSONObject(position).getString("kodetoko"), jArray.getJSONObject(position).getString("idcreated"));
				} catch (final JSONException e) {

				}
			}
		});

		return convertView;
	}



	/**
	 * Loads the sales of one store for one creator code and shows them in the activity's detail
	 * list. It must be called on a thread with a Looper, normally the UI thread from the click
	 * above, because the Handler made here posts the result back to that thread.
	 */
	public void listSales(String kodetoko, String kode) {
		// Pads a one-digit month to two digits for both the request and the detail adapter, e.g.
		// "3" becomes "03" and "12" stays "12".
		if (SalesTokoReportActivity.bulan.length() == 1) {
			SalesTokoReportActivity.bulans = "0" + SalesTokoReportActivity.bulan;
		}else {
			SalesTokoReportActivity.bulans = SalesTokoReportActivity.bulan;
		}

		DatabaseHandler db = new DatabaseHandler(context);
		RegisterModel arrRm = db.getRegisterItem();

		// The user cannot dismiss the dialog. It stays until the posted runnable runs, which
		// happens after both success and failure.
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A one-element array lets the worker thread pass its reply to the runnable, since both
		// capture this final local.
		final String[] reply = new String[1];
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				// An empty string means the request threw (set in the catch below). "nodata" is
				// the reply when there are no sales. The reply is kept apart from this adapter's
				// own data field.
				if (reply[0].equalsIgnoreCase("")) {
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (reply[0].equalsIgnoreCase("nodata")) {
					Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesTokoReportActivity.LVSales.setAdapter(null);
					SalesTokoReportActivity.totalSales.setText("Total\n\n" + "0");
					SalesTokoReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesTokoReportActivity.lyGroup.setVisibility(View.GONE);
					SalesTokoReportActivity.lyFilter.setVisibility(View.VISIBLE);
				} else {
					JsonObjectParse jp = new JsonObjectParse();
					//retrive model from json
					SalesTokoReportActivity.xmdata = reply[0];
					ArrayList result = jp.retriveSalesArray(reply[0],"");
					// The total shown is the number of sales entries parsed from the reply.
					SalesTokoReportActivity.totalSales.setText("Total\n\n" + String.valueOf(result.size()));
					SalesTokoReportActivity.adapterSales = new SalesTokoReportArrayAdapter(context, R.layout.item_sales_report, result, SalesTokoReportActivity.bulans, SalesTokoReportActivity.tahun);
					if (SalesTokoReportActivity.adapterSales != null) {
						SalesTokoReportActivity.LVSales.setAdapter(SalesTokoReportActivity.adapterSales);
					}
					// After a reply with data, as after "nodata", the screen switches from the
					// group list to the detail list and its filter bar.
					SalesTokoReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesTokoReportActivity.lyGroup.setVisibility(View.GONE);
					SalesTokoReportActivity.lyFilter.setVisibility(View.VISIBLE);
				}
			}
		};

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the padded month, the year, the creator code, the store code, and the
					// registered user's jabatan and area as multipart form fields.
					HttpClient http = new HttpClient("https://api.example:9999/Apirs/getSalesTokoReport");
					http.connectForMultipart(context);
					http.addFormPart("bulan", SalesTokoReportActivity.bulans);
					http.addFormPart("tahun", SalesTokoReportActivity.tahun);
					http.addFormPart("kodeusers", kode);
					http.addFormPart("kodetoko", kodetoko);
					http.addFormPart("jabatan", arrRm.getJabatan());
					http.addFormPart("area", arrRm.getArea());
					http.finishMultipart();
					reply[0] = http.getResponse().toString();
				} catch (Exception e) {
					reply[0] = "";
				}
				// Posting after the try means the dialog is dismissed whether or not the request
				// succeeded.
				handler.post(handlerRunnable);
			}
		});
		t.start();
	}

	/**
	 * Holds the views of one row and is stored as that row's tag.
	 */
	class ListViewHolder {
		TextView kolom1, kolom2, kolom3, all, bayar, tolak, all2, bayar2, tolak2, nokg, nokg2;
		LinearLayout lykolom2, lykolom3, lyunit, lyunit1, lypoin, lypoin1;
	}

	/**
	 * Loads the group report for a user code and rebinds LVSalesGroup, with the same Looper need
	 * and month padding as listSales. Here the reply goes into the activity's static datagroup2
	 * field, which the runnable then reads, so the reply is still there after the call.
	 */
	public void listSalesGroup(String kode) {
		if (SalesTokoReportActivity.bulan.length() == 1) {
			SalesTokoReportActivity.bulans = "0" + SalesTokoReportActivity.bulan;
		}else {
			SalesTokoReportActivity.bulans = SalesTokoReportActivity.bulan;
		}

		DatabaseHandler db = new DatabaseHandler(context);
		final RegisterModel arrRm = db.getRegisterItem();

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (SalesTokoReportActivity.datagroup2.equalsIgnoreCase("")) {
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else if (SalesTokoReportActivity.datagroup2.equalsIgnoreCase("nodata")) {
					// openSpvReport is set both when there is no data and when there is data, but
					// not after a failed request.
					SalesTokoReportActivity.openSpvReport = true;
					Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesTokoReportActivity.LVSalesGroup.setAdapter(null);
					SalesTokoReportActivity.totalSales.setText("Total\n\n" + "0");
				} else {
					SalesTokoReportActivity.openSpvReport = true;
					// A new adapter of this class is built over the reply, so its rows get the
					// same click-to-detail behaviour.
					SalesTokoReportGroupAdapter adapter = new SalesTokoReportGroupAdapter(context, R.layout.item_sales_report_group, SalesTokoReportActivity.datagroup2);

					// The column headers are relabelled for the promotor view, and the third
					// header is cleared.
					SalesTokoReportActivity.kolom1.setText("PROMOTOR");
					SalesTokoReportActivity.kolom2.setText("Sales PRO");
					SalesTokoReportActivity.kolom3.setText("");
					SalesTokoReportActivity.LVSalesGroup.setAdapter(adapter);

				}
			}
		};

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient http = new HttpClient("https://api.example:9999/Apirs/getSalesReportGroup");
					http.connectForMultipart(context);
					http.addFormPart("bulan", SalesTokoReportActivity.bulans);
					http.addFormPart("tahun", SalesTokoReportActivity.tahun);
					http.addFormPart("kodeusers", kode);
					// typ and idcreated are sent as fixed values for this request.
					http.addFormPart("typ", "SPV");
					http.addFormPart("idcreated", "Semua Promotor");

					http.finishMultipart();
					SalesTokoReportActivity.datagroup2 = http.getResponse().toString();
				} catch (Exception e) {
					SalesTokoReportActivity.datagroup2 = "";
				}
				handler.post(handlerRunnable);
			}
		});
		t.start();
	}

}

/*
 * Shows a grouped sales report as list rows built from a JSON string whose "result" key holds an
 * array of per-person totals. getCount, getItem and getView each parse that string afresh, and
 * getView fills one row with a count derived from three totals and adds to a running total field.
 * Taps on a row start a multipart POST on a background thread, and a Handler made on the tapping
 * thread posts the reply back, where it replaces the adapter of one of SalesReportActivity's
 * static list views. Both request paths read and write SalesReportActivity's static month, year
 * and view fields, so that activity must have set them first.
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
import com.ralsadex.rsapps.SalesReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesReportGroupAdapter extends BaseAdapter {

	private int layOut;
	private Context context;
	private ListViewHolder viewHolder;
	/**
	 * Raw JSON text, kept as a string and parsed again by every adapter call rather than cached as
	 * an array.
	 */
	private String data;
	/**
	 * Set by each getView and read later by the row click listeners, so a click looks up its
	 * position in the array from the latest getView. Every parse comes from the same data.
	 */
	private JSONObject jObj;
	private JSONArray jArray;
	private DatabaseHandler db;
	/**
	 * Register record loaded once in the constructor. Its jabatan value picks the getView branch
	 * and the column code sent on clicks.
	 */
	private RegisterModel rm;
	/**
	 * Starts at 0 and is never reset. Each getView call adds that row's ttlpro and ttlspv, so a
	 * row that is bound again adds its values again.
	 */
	private int total;

	public static final String TAG = DayAdapter.class.getName();

	public SalesReportGroupAdapter(Context context, int layOut, String data) {
		this.context = context;
		this.layOut = layOut;
		this.data = data;
		db = new DatabaseHandler(this.context);
		rm = db.getRegisterItem();
		total = 0;
	}

	@Override
	public int getCount() {
		// A missing "result" key, unparsable text or a result that is not an array all give 0
		// rows, so bad data shows an empty list instead of throwing.
		try {
			JSONObject object = new JSONObject(data);
			return new JSONArray(object.getString("result")).length();
		} catch (JSONException e0) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's JSONObject, or null on any parse error. A position past the array end
		// also returns null, because getJSONObject throws JSONException.
		try {
			JSONObject object = new JSONObject(data);
			return new JSONArray(object.getString("result")).getJSONObject(position);
		} catch (JSONException e0) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh layout gets its child views looked up once and stored in its tag. A recycled
		// view reuses the stored holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layOut, parent, false);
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

		// The four branches below set the same fields from the same keys. Only the last one leaves
		// kolom1's compound drawables as they were.
		try {
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));

			if (rm.getJabatan().toString().equalsIgnoreCase("SPV")) {
				// The count shown in nokg is ttlspv minus (ttlspvT plus ttlspvR), for example 10 -
				// (6 + 1) = 3. All three values must parse as int. An empty or non-numeric string
				// throws NumberFormatException, which the handler below catches with JSONException.
				int tolak = Integer.parseInt(jArray.getJSONObject(position)
						.getString("ttlspv"))
						- (Integer.parseInt(jArray.getJSONObject(position)
								.getString("ttlspvT")) + Integer
								.parseInt(jArray.getJSONObject(position)
										.getString("ttlspvR")));
				viewHolder.lyunit.setVisibility(View.GONE);
				viewHolder.lyunit1.setVisibility(View.VISIBLE);
				viewHolder.lypoin.setVisibility(View.GONE);
				viewHolder.lypoin1.setVisibility(View.VISIBLE);

				viewHolder.kolom1.setCompoundDrawables(null, null, null,null);
				// Each run of whitespace in the name becomes one line break, so "North  Area"
				// prints on two lines.
				viewHolder.kolom1.setText(jArray.getJSONObject(position)
						.getString("namacreated").replaceAll("\\s+", "\n"));
				viewHolder.all.setText(jArray.getJSONObject(position)
						.getString("ttlspv"));
				viewHolder.bayar.setText(jArray.getJSONObject(position)
						.getString("ttlspvT"));
				viewHolder.tolak.setText(jArray.getJSONObject(position)
						.getString("ttlspvR"));
				viewHolder.nokg.setText(String.valueOf(tolak));
				viewHolder.all2.setText(jArray.getJSONObject(position)
						.getString("ttlspv2"));
				viewHolder.bayar2.setText(jArray.getJSONObject(position)
						.getString("ttlspvT2"));
				viewHolder.tolak2.setText(jArray.getJSONObject(position)
						.getString("ttlspvR2"));

			} else if (rm.getJabatan().toString().equalsIgnoreCase("PRO")) {
				viewHolder.lyunit.setVisibility(View.GONE);
				viewHolder.lyunit1.setVisibility(View.VISIBLE);
				viewHolder.lypoin.setVisibility(View.GONE);
				viewHolder.lypoin1.setVisibility(View.VISIBLE);
				int tolak = Integer.parseInt(jArray.getJSONObject(position)
						.getString("ttlspv"))
						- (Integer.parseInt(jArray.getJSONObject(position)
								.getString("ttlspvT")) + Integer
								.parseInt(jArray.getJSONObject(position)
										.getString("ttlspvR")));

				viewHolder.kolom1.setCompoundDrawables(null, null, null,null);
				viewHolder.kolom1.setText(jArray.getJSONObject(position)
						.getString("namacreated").replaceAll("\\s+", "\n"));
				viewHolder.all.setText(jArray.getJSONObject(position)
						.getString("ttlspv"));
				viewHolder.bayar.setText(jArray.getJSONObject(position)
						.getString("ttlspvT"));
				viewHolder.tolak.setText(jArray.getJSONObject(position)
						.getString("ttlspvR"));
				viewHolder.nokg.setText(String.valueOf(tolak));
				viewHolder.all2.setText(jArray.getJSONObject(position)
						.getString("ttlspv2"));
				viewHolder.bayar2.setText(jArray.getJSONObject(position)
						.getString("ttlspvT2"));
				viewHolder.tolak2.setText(jArray.getJSONObject(position)
						.getString("ttlspvR2"));

			} else {

				// For roles other than SPV and PRO, openSpvReport, which listSalesGroup sets,
				// chooses the branch. Both branches fill the row alike, but only this one clears
				// kolom1's drawables.
				if (SalesReportActivity.openSpvReport) {
					viewHolder.lyunit.setVisibility(View.GONE);
					viewHolder.lyunit1.setVisibility(View.VISIBLE);
					viewHolder.lypoin.setVisibility(View.GONE);
					viewHolder.lypoin1.setVisibility(View.VISIBLE);
					int tolak = Integer.parseInt(jArray.getJSONObject(position)
							.getString("ttlspv"))
							- (Integer.parseInt(jArray.getJSONObject(position)
									.getString("ttlspvT")) + Integer
									.parseInt(jArray.getJSONObject(position)
											.getString("ttlspvR")));

					viewHolder.kolom1.setCompoundDrawables(null, null, null,
							null);
					viewHolder.kolom1.setText(jArray.getJSONObject(position)
							.getString("namacreated").replaceAll("\\s+", "\n"));
					viewHolder.all.setText(jArray.getJSONObject(position)
							.getString("ttlspv"));
					viewHolder.bayar.setText(jArray.getJSONObject(position)
							.getString("ttlspvT"));
					viewHolder.tolak.setText(jArray.getJSONObject(position)
							.getString("ttlspvR"));
					viewHolder.nokg.setText(String.valueOf(tolak));
					viewHolder.all2.setText(jArray.getJSONObject(position)
							.getString("ttlspv2"));
					viewHolder.bayar2.setText(jArray.getJSONObject(position)
							.getString("ttlspvT2"));
					viewHolder.tolak2.setText(jArray.getJSONObject(position)
							.getString("ttlspvR2"));

				} else {
					viewHolder.lyunit.setVisibility(View.GONE);
					viewHolder.lyunit1.setVisibility(View.VISIBLE);
					viewHolder.lypoin.setVisibility(View.GONE);
					viewHolder.lypoin1.setVisibility(View.VISIBLE);
					int tolak = Integer.parseInt(jArray.getJSONObject(position)
							.getString("ttlspv"))
							- (Integer.parseInt(jArray.getJSONObject(position)
									.getString("ttlspvT")) + Integer
									.parseInt(jArray.getJSONObject(position)
											.getString("ttlspvR")));
					viewHolder.kolom1.setText(jArray.getJSONObject(position)
							.getString("namacreated").replaceAll("\\s+", "\n"));
					viewHolder.all.setText(jArray.getJSONObject(position)
							.getString("ttlspv"));
					viewHolder.bayar.setText(jArray.getJSONObject(position)
							.getString("ttlspvT"));
					viewHolder.tolak.setText(jArray.getJSONObject(position)
							.getString("ttlspvR"));
					viewHolder.nokg.setText(String.valueOf(tolak));
					viewHolder.all2.setText(jArray.getJSONObject(position)
							.getString("ttlspv2"));
					viewHolder.bayar2.setText(jArray.getJSONObject(position)
							.getString("ttlspvT2"));
					viewHolder.tolak2.setText(jArray.getJSONObject(position)
							.getString("ttlspvR2"));
				}

			}

			// An empty ttlpro or ttlspv counts as 0. With ttlpro "4" and ttlspv "10", total grows
			// by 14. A non-numeric value throws NumberFormatException into the handler below.
			int tot = 0;
			if (!jArray.getJSONObject(position).getString("ttlpro").equalsIgnoreCase("")) {
				tot = Integer.parseInt(jArray.getJSONObject(position).getString("ttlpro"));
			}
			int tot1 = 0;
			if (!jArray.getJSONObject(position).getString("ttlspv").equalsIgnoreCase("")) {
				tot1 = Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv"));
			}
			total = total + tot + tot1;

		} catch (JSONException | NumberFormatException e) {
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
			viewHolder.all.setText("");
			viewHolder.bayar.setText("");
			viewHolder.tolak.setText("");
			viewHolder.nokg.setText("");
			viewHolder.all2.setText("");
			viewHolder.bayar2.setText("");
			viewHolder.tolak2.setText("");
		}

		// The listeners capture position and are replaced on every bind, so a recycled view always
		// acts on the row it currently shows.
		viewHolder.kolom1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Once openSpvReport is true, tapping the name does nothing. Before that, every
				// role dims the month label, but only ASM starts a request.
				if (!SalesReportActivity.openSpvReport) {
					SalesReportActivity.bolMonth = false;
					// Dims the month label to half opacity as the report switches to a per-user
					// view.
					SalesReportActivity.tvMonth.setAlpha((float) 0.5);
					try {
						if (rm.getJabatan().equalsIgnoreCase("ASM")) {

							listSalesGroup(jArray.getJSONObject(position)
									.getString("idcreated"));
						}
					} catch (JSONException e) {
					}
				}
			}
		});

		viewHolder.lykolom2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SalesReportActivity.bolMonth = false;
				SalesReportActivity.tvMonth.setAlpha((float) 0.5);
				try {
					// ASM and RSM ask for column "3"; every other role asks for "2".
					if (rm.getJabatan().equalsIgnoreCase("ASM")
							|| rm.getJabatan().equalsIgnoreCase("RSM")) {
						listSales(jArray.getJSONObject(position).getString(
								"idcreated"), "3");
					} else {
						listSales(jArray.getJSONObject(position).getString(
								"idcreated"), "2");
					}
				} catch (JSONException e) {
				}
			}
		});

		viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SalesReportActivity.bolMonth = false;
				SalesReportActivity.tvMonth.setAlpha((float) 0.5);
				try {
					// Only SPV, ASM and RSM send a request, each with column "3". Other roles just
					// dim the month label.
					if (rm.getJabatan().toString().equalsIgnoreCase("SPV")) {
						listSales(jArray.getJSONObject(position).getString(
								"idcreated"), "3");
					} else if (rm.getJabatan().toString().equalsIgnoreCase("ASM")) {
						listSales(jArray.getJSONObject(position).getString(
								"idcreated"), "3");
					} else if (rm.getJabatan().toString().equalsIgnoreCase("RSM")) {
						listSales(jArray.getJSONObject(position).getString(
								"idcreated"), "3");
					}
				} catch (JSONException e) {
				}
			}
		});

		return convertView;
	}

	/**
	 * Posts month, year, user code, role, column and area to the sales report endpoint and shows
	 * the reply in SalesReportActivity.LVSales. The Handler is created here, so the caller's
	 * thread needs a Looper, and the result step runs on that thread.
	 */
	public void listSales(final String kode, final String kolom) {
		// A one-digit month is zero-padded, so "3" becomes "03" while "11" is kept.
		if (SalesReportActivity.bulan.length() == 1) {
			SalesReportActivity.bulans = "0" + SalesReportActivity.bulan;
		} else {
			SalesReportActivity.bulans = SalesReportActivity.bulan;
		}

		DatabaseHandler db =new DatabaseHandler(context);
		// A fresh register read, shadowing the field, supplies jabatan and area for the request.
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog pdLoading = new ProgressDialog(context);
		pdLoading.setMessage("Proses Cari Penjualan...");
		// The dialog cannot be dismissed by the user. It closes only in mUpdateResults, which runs
		// after both success and failure.
		pdLoading.setCancelable(false);
		pdLoading.show();

		final Handler handler = new Handler();
		// A one-slot array lets the worker thread hand its reply to the Runnable, since captured
		// locals must be final.
		final String[] response = new String[1];
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				pdLoading.dismiss();
				// An empty reply marks a failed request, because the catch below stores an empty
				// string. It is reported with the http_failed message.
				if (response[0].equalsIgnoreCase("")) {
					Toast.makeText(context, R.string.http_failed,Toast.LENGTH_SHORT).show();
				} else {
					// The literal reply "nodata" clears the list, sets the total to 0 and still
					// switches to the detail layout.
					if (response[0].equalsIgnoreCase("nodata")) {
						Toast.makeText(context, "Belum Ada Penjualan",
								Toast.LENGTH_SHORT).show();
						SalesReportActivity.LVSales.setAdapter(null);
						SalesReportActivity.totalSales.setText("Total" + "\n\n" + "0");
						SalesReportActivity.lyDetail.setVisibility(View.VISIBLE);
						SalesReportActivity.lyGroup.setVisibility(View.GONE);
						SalesReportActivity.lyFilter.setVisibility(View.VISIBLE);
					} else {
						JsonObjectParse parse = new JsonObjectParse();
						SalesReportActivity.xmdata = response[0];
						// Each parsed entry is one sale, so the total shown is the list size. For
						// example, 7 parsed entries show "Total" followed by 7.
						ArrayList list = parse.retriveSalesArray(response[0], "");
						SalesReportActivity.totalSales.setText("Total"+ "\n\n" + String.valueOf(list.size()));
						SalesReportActivity.totalSales.setVisibility(View.VISIBLE);
						SalesReportActivity.adapterSales = new SalesReportArrayAdapter(context, R.layout.item_sales_report, list, SalesReportActivity.bulans,SalesReportActivity.tahun);
						if (SalesReportActivity.adapterSales != null) {
							SalesReportActivity.LVSales.setAdapter(SalesReportActivity.adapterSales);
						}

						SalesReportActivity.lyDetail.setVisibility(View.VISIBLE);
						SalesReportActivity.lyGroup.setVisibility(View.GONE);
						SalesReportActivity.lyFilter.setVisibility(View.VISIBLE);

					}
				}
			}
		};

		Thread t = new Thread() {
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesReport");
					client.connectForMultipart(context);

					client.addFormPart("bulan", SalesReportActivity.bulans);
					client.addFormPart("tahun", SalesReportActivity.tahun);
					client.addFormPart("kodeusers", kode);
					client.addFormPart("jabatan", rm.getJabatan());
					client.addFormPart("kolom", kolom);
					client.addFormPart("area", rm.getArea());
					client.finishMultipart();
					// The response is kept apart from data, the string getCount, getItem and getView
					// parse, so this adapter's own rows stay as they were.
					response[0] = client.getResponse().toString();

				} catch (Exception e) {
					// Any exception, including a failed connection, becomes an empty reply, so the
					// result step still runs and dismisses the dialog.
					response[0] = "";
				}
				// Runs the result step on the thread that created the Handler, where view updates
				// are allowed.
				handler.post(mUpdateResults);
			}
		};

		t.start();
	}

	/**
	 * Fetches the promoter breakdown under the tapped user and shows it in LVSalesGroup through a
	 * new instance of this adapter. The reply goes to the static datagroup2, which the result
	 * Runnable then reads.
	 */
	public void listSalesGroup(final String kode) {
		if (SalesReportActivity.bulan.length() == 1) {
			SalesReportActivity.bulans = "0" + SalesReportActivity.bulan;
		} else {
			SalesReportActivity.bulans = SalesReportActivity.bulan;
		}

		DatabaseHandler db = new DatabaseHandler(context);
		db.getRegisterItem();

		final ProgressDialog pdLoading = new ProgressDialog(context);
		pdLoading.setMessage("Proses Cari Penjualan...");
		pdLoading.setCancelable(false);
		pdLoading.show();

		final Handler handler = new Handler();
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				pdLoading.dismiss();
				// An empty datagroup2 means the request failed, because the catch below stores an
				// empty string.
				if (SalesReportActivity.datagroup2.equalsIgnoreCase("")) {
					Toast.makeText(context, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else {
					if (SalesReportActivity.datagroup2
							.equalsIgnoreCase("nodata")) {
						// openSpvReport becomes true for both empty-data and data replies. After
						// this, name taps are ignored, and rows for other roles take the
						// openSpvReport branch.
						SalesReportActivity.openSpvReport = true;
						Toast.makeText(context, "Belum Ada Penjualan",
								Toast.LENGTH_SHORT).show();
						SalesReportActivity.LVSalesGroup.setAdapter(null);
						SalesReportActivity.totalSales.setText("Total" + "\n\n"
								+ "0");
					} else {
						SalesReportActivity.openSpvReport = true;
						// The new adapter parses datagroup2 as its data, and the column headers
						// switch to promoter, unit and point labels.
						SalesReportGroupAdapter adapter = new SalesReportGroupAdapter(
								context, R.layout.item_sales_report_group,
								SalesReportActivity.datagroup2);
						SalesReportActivity.kolom1.setText("PROMOTOR");
						SalesReportActivity.kolom2.setText("Sales /Unit");
						SalesReportActivity.kolom3.setText("Sales /Poin");
						SalesReportActivity.LVSalesGroup.setAdapter(adapter);
					}
				}
			}
		};

		Thread t = new Thread() {
			public void run() {
				try {
					HttpClient client = new HttpClient(
							"https://api.example:9999/Apirs/getSalesReportGroup");
					client.connectForMultipart(context);
					client.addFormPart("bulan", SalesReportActivity.bulans);
					client.addFormPart("tahun", SalesReportActivity.tahun);
					client.addFormPart("kodeusers", kode);
					// The typ and idcreated fields are fixed. Only bulan, tahun and kodeusers vary
					// with the tap.
					client.addFormPart("typ", "SPV");
					client.addFormPart("idcreated", "Semua Promotor");
					client.finishMultipart();
					SalesReportActivity.datagroup2 = client.getResponse()
							.toString();

				} catch (Exception e) {
					SalesReportActivity.datagroup2 = "";
				}
				handler.post(mUpdateResults);
			}
		};

		t.start();
	}

	/**
	 * Caches a row's child views, found once per inflated layout, so rebinding a recycled row
	 * needs no findViewById.
	 */
	class ListViewHolder {
		TextView kolom1, kolom2, kolom3, nokg, nokg2, all, bayar, tolak, all2, bayar2, tolak2;
		LinearLayout lykolom2, lykolom3, lyunit, lypoin, lyunit1, lypoin1;

	}

}

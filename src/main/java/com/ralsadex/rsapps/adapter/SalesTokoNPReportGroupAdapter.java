/*
 * Shows per-store rows from a JSON reply as list rows of store names and totals, and drives a
 * sales report screen through static fields of SalesTokoNPReportActivity. Every adapter method
 * parses the stored data string again, so no row list is cached. Tapping a row's third column
 * calls listSales, which fetches that store's sales on a worker thread and posts the outcome to a
 * Handler that fills the activity's detail list. listSalesGroup follows the same dialog, thread
 * and handler order, but keeps its reply in the activity's datagroup2 and shows it with a new
 * instance of this adapter.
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
import com.ralsadex.rsapps.SalesTokoNPReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesTokoNPReportGroupAdapter extends BaseAdapter {

	public static final String TAG =  DayAdapter.class.getName();

	/**
	 * Holds the row bound most recently; getView reassigns it on each call, so it only refers to
	 * the current row within that call.
	 */
	private ListViewHolder viewHolder;

	private Context context;
	private int layOut;
	/**
	 * Raw JSON text given at construction; getCount, getItem and getView each parse it again on
	 * every call.
	 */
	private String data;
	/**
	 * Last array parsed by getView; the click listeners read it when tapped rather than capturing
	 * their row's object.
	 */
	private JSONArray jArray;
	private JSONObject jObj;
	private RegisterModel rm;
	private DatabaseHandler db;

	private int total;

	public SalesTokoNPReportGroupAdapter(Context context, int layOut, String data) {
		this.context = context;
		this.layOut = layOut;
		this.data = data;

		// The registered user record is read once here; listSales reads its own copy for the
		// request fields.
		db = new DatabaseHandler(this.context);
		rm = db.getRegisterItem();
		total = 0;
	}

	@Override
	public int getCount() {
		// The "result" value is read as text and parsed again as an array; missing keys or
		// unparsable data give a count of 0, so the list shows empty.
		try {
			JSONObject object = new JSONObject(data);
			return new JSONArray(object.getString("result")).length();
		} catch (JSONException e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's JSONObject, or null when data does not parse or the position is
		// outside the array, since both raise JSONException.
		try {
			JSONObject object = new JSONObject(data);
			return new JSONArray(object.getString("result")).getJSONObject(position);
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; the position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View view;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are cached in a holder stored as the tag; recycled rows then skip the
		// findViewById lookups.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(layOut, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) view.findViewById(R.id.tvKolom1);	
			viewHolder.kolom2 = (TextView) view.findViewById(R.id.tvKolom2);		
			viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);

			viewHolder.lykolom2 = (LinearLayout) view.findViewById(R.id.layKolom2);
			viewHolder.lykolom3 = (LinearLayout) view.findViewById(R.id.layKolom3);

			viewHolder.lyunit = (LinearLayout) view.findViewById(R.id.layUnit);
			viewHolder.lyunit1 = (LinearLayout) view.findViewById(R.id.layUnit1);

			viewHolder.lypoin = (LinearLayout) view.findViewById(R.id.layPoin);
			viewHolder.lypoin1 = (LinearLayout) view.findViewById(R.id.layPoin1);

			viewHolder.all = (TextView) view.findViewById(R.id.all);
			viewHolder.bayar = (TextView) view.findViewById(R.id.bayar);
			viewHolder.tolak = (TextView) view.findViewById(R.id.tolak);
			viewHolder.nokg = (TextView) view.findViewById(R.id.nokg);

			viewHolder.all2 = (TextView) view.findViewById(R.id.all2);
			viewHolder.bayar2 = (TextView) view.findViewById(R.id.bayar2);
			viewHolder.tolak2 = (TextView) view.findViewById(R.id.tolak2);
			viewHolder.nokg2 = (TextView) view.findViewById(R.id.nokg2);

			view.setTag(viewHolder);
		}

		else {
			view = convertView;
			viewHolder = (ListViewHolder) view.getTag();	 				 
		}
		
		// Each field comes from the object at this position; a missing key or a non-integer total
		// falls into the catch, which shows N/A and blanks the other columns.
		try {
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namatoko")));
			viewHolder.kolom2.setText("");

			// The nokg column shows ttl minus (ttlT + ttlR), for example 10 - (3 + 2) = 5. All
			// three fields must hold integer text: Integer.parseInt throws NumberFormatException,
			// which the catch below handles with JSONException.
			int bayar = Integer.parseInt(jArray.getJSONObject(position).getString("ttl")) - 
					(Integer.parseInt(jArray.getJSONObject(position).getString("ttlT")) + Integer.parseInt(jArray.getJSONObject(position).getString("ttlR")));

			viewHolder.all.setText(jArray.getJSONObject(position).getString("ttl"));
			viewHolder.bayar.setText(jArray.getJSONObject(position).getString("ttlT"));
			viewHolder.tolak.setText(jArray.getJSONObject(position).getString("ttlR"));
			viewHolder.nokg.setText(String.valueOf(bayar));

			viewHolder.all2.setText(jArray.getJSONObject(position).getString("ttz"));
			viewHolder.bayar2.setText(jArray.getJSONObject(position).getString("ttzT"));
			viewHolder.tolak2.setText(jArray.getJSONObject(position).getString("ttzR"));
			
		} catch (JSONException | NumberFormatException e) {
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
		}

		// The listener is replaced on every bind, so a recycled row always opens the store at its
		// current position. It clears the activity's bolMonth flag and dims tvMonth before the
		// fetch; if the keys cannot be read, the exception is swallowed and no fetch starts.
		viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				SalesTokoNPReportActivity.bolMonth = false;
				SalesTokoNPReportActivity.tvMonth.setAlpha(0.5f);
				try {								
					listSales(jArray.getJSONObject(position).getString("kodetoko"), jArray.getJSONObject(position).getString("idcreated"));							
				} catch (JSONException e) {				
				}
			}
		});

		return view;
		
	}

	/**
	 * Pads a one-digit month to two digits, e.g. "3" becomes "03" while "11" stays as is, and
	 * stores it in the activity's static bulans, which both the request and the detail adapter
	 * read. Call this on a thread with a Looper, normally the UI thread, because the Handler and
	 * ProgressDialog are created here.
	 */
	public void listSales(String kodetoko, String kode) {
		if(SalesTokoNPReportActivity.bulan.length()==1) {
			SalesTokoNPReportActivity.bulans  = "0"+SalesTokoNPReportActivity.bulan;
		} else {
			SalesTokoNPReportActivity.bulans  = SalesTokoNPReportActivity.bulan;
		}

		DatabaseHandler db = new DatabaseHandler(context);
		final RegisterModel rm = db.getRegisterItem();
		// One-element array that lets the worker thread store the reply for the handler runnable
		// to read; it is written before post is called.
		final String[] response = new String[1];

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		// The dialog cannot be cancelled, so it stays until the handler runnable dismisses it; the
		// worker posts after both success and exception.
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss(); 
				// An empty reply means the request threw; the exact text "nodata" (case ignored)
				// clears the detail list and shows a total of 0; any other reply is parsed as
				// sales rows.
				if (response[0].equalsIgnoreCase("")) { 
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();                	
				} else if(response[0].equalsIgnoreCase("nodata")){ 

					Toast.makeText(context,"Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesTokoNPReportActivity.LVSales.setAdapter(null);
					SalesTokoNPReportActivity.totalSales.setText("Total\n\n0"); 

					// The detail and filter panels are shown and the group panel hidden even when
					// there is no data.
					SalesTokoNPReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesTokoNPReportActivity.lyGroup.setVisibility(View.GONE);
					SalesTokoNPReportActivity.lyFilter.setVisibility(View.VISIBLE);

				} else {
					JsonObjectParse parse = new JsonObjectParse();
					// The raw reply is kept in xmdata, and the total shown is the number of parsed
					// entries, e.g. three entries show Total followed by 3.
					SalesTokoNPReportActivity.xmdata = response[0];
					ArrayList arrayTaruh = parse.retriveSalesArray(response[0], "");
					SalesTokoNPReportActivity.totalSales.setText("Total\n\n" + String.valueOf(arrayTaruh.size()));
					SalesTokoNPReportActivity.adapterSales = new SalesTokoNPReportArrayAdapter(context, R.layout.item_sales_report, arrayTaruh, SalesTokoNPReportActivity.bulans, SalesTokoNPReportActivity.tahun);						
					if (SalesTokoNPReportActivity.adapterSales != null) {									
						SalesTokoNPReportActivity.LVSales.setAdapter(SalesTokoNPReportActivity.adapterSales);			
					}

					SalesTokoNPReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesTokoNPReportActivity.lyGroup.setVisibility(View.GONE);
					SalesTokoNPReportActivity.lyFilter.setVisibility(View.VISIBLE);
				}
			}
		};

		// The request runs on a worker thread; the handler applies the result on the UI thread.
		final String kd = kode;
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient webClient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoReport");
					webClient.connectForMultipart(context);
					// Form fields are the padded month, the year, the row's idcreated sent as
					// kodeusers, the store code, and the registered user's jabatan and area.
					webClient.addFormPart("bulan",SalesTokoNPReportActivity.bulans);
					webClient.addFormPart("tahun",SalesTokoNPReportActivity.tahun);	

					webClient.addFormPart("kodeusers",kd);
					webClient.addFormPart("kodetoko",kodetoko);

					webClient.addFormPart("jabatan",rm.getJabatan());
					webClient.addFormPart("area",rm.getArea());
					webClient.finishMultipart();
					// The response is kept apart from this adapter's data field, so the group list
					// stays intact.
					response[0] = webClient.getResponse().toString();
				} catch (Exception e) { 
					response[0] = "";
				}
				handler.post(handlerRunnable);
			}		
		}).start(); 

	}

	/**
	 * Uses the same month padding and dialog as listSales, but the reply goes into the activity's
	 * static datagroup2, so each call overwrites the previous reply.
	 */
	public void listSalesGroup(String kode) {
		if(SalesTokoNPReportActivity.bulan.length()==1) {
			SalesTokoNPReportActivity.bulans  = "0"+SalesTokoNPReportActivity.bulan;
		} else {
			SalesTokoNPReportActivity.bulans  = SalesTokoNPReportActivity.bulan;
		}

		new DatabaseHandler(context).getRegisterItem();

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss(); 
				if (SalesTokoNPReportActivity.datagroup2.equalsIgnoreCase("")) { 
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();                	
				} else if(SalesTokoNPReportActivity.datagroup2.equalsIgnoreCase("nodata")){ 
					// openSpvReport is set for both the nodata and data replies, but not when the
					// request fails.
					SalesTokoNPReportActivity.openSpvReport = true;
					Toast.makeText(context,"Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesTokoNPReportActivity.LVSalesGroup.setAdapter(null);
					SalesTokoNPReportActivity.totalSales.setText("Total\n\n0"); 
				} else {
					SalesTokoNPReportActivity.openSpvReport = true;
					// A data reply is shown by a fresh instance of this adapter over datagroup2,
					// and the header columns are relabelled.
					SalesTokoNPReportGroupAdapter adapterGroup = new SalesTokoNPReportGroupAdapter(context, R.layout.item_sales_report_group, SalesTokoNPReportActivity.datagroup2);
					SalesTokoNPReportActivity.kolom1.setText("PROMOTOR");
					SalesTokoNPReportActivity.kolom2.setText("Sales PRO");		
					SalesTokoNPReportActivity.kolom3.setText("");	
					SalesTokoNPReportActivity.LVSalesGroup.setAdapter(adapterGroup);
					
				}
			}
		};

		// The request runs on a worker thread; the handler applies the result on the UI thread.
		final String kd = kode;
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient webClient = new HttpClient("https://api.example:9999/Apirs/getSalesReportGroup");
					webClient.connectForMultipart(context);
					webClient.addFormPart("bulan",SalesTokoNPReportActivity.bulans);
					webClient.addFormPart("tahun",SalesTokoNPReportActivity.tahun);	

					webClient.addFormPart("kodeusers",kd);
					// typ and idcreated are fixed strings here, unlike listSales, which sends
					// codes taken from the tapped row.
					webClient.addFormPart("typ","SPV");
					webClient.addFormPart("idcreated","Semua Promotor");
					webClient.finishMultipart();
					SalesTokoNPReportActivity.datagroup2  = webClient.getResponse().toString();    				            	
				} catch (Exception e) { 
					SalesTokoNPReportActivity.datagroup2  = "";  
				}
				handler.post(handlerRunnable);
			}		
		}).start(); 

	}

	class ListViewHolder {
		private TextView kolom1, kolom2,  kolom3;
		private LinearLayout lykolom2, lykolom3, lyunit1, lyunit, lypoin1, lypoin;
		private TextView all,bayar,tolak,nokg;
		private TextView all2,bayar2,tolak2,nokg2;
	}

}

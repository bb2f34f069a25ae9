/*
 * Lists per-store rows from a JSON reply, showing the store name, creator name and a total, and
 * lets a tap on the total open that store's detail on SalesTokoRegisterInvestigeActivity. Adapter
 * methods parse the data string again on each call, so no rows are cached. listSales and
 * listSalesGroup each show a progress dialog, send a multipart request on a worker thread, and
 * post a runnable to a Handler on the calling thread that dismisses the dialog and updates the
 * activity's static views. listSales keeps its reply in a local holder, while listSalesGroup
 * stores it in the activity's datagroup2 and shows it with a new instance of this adapter.
 */
package com.ralsadex.rsapps.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.SalesTokoRegisterInvestigeActivity;
import com.ralsadex.rsapps.SalesTokoRegisterReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesTokoRegisterInvestigateGroupAdapter extends BaseAdapter {

	public static final String TAG =  DayAdapter.class.getName();

	private ListViewHolder viewHolder;

	private Context context;
	private int layOut;
	/**
	 * Raw JSON text given at construction; every adapter method parses it again rather than
	 * keeping rows.
	 */
	private String data;
	/**
	 * Last array parsed by getView; the click listeners read it when tapped.
	 */
	private JSONArray jArray;
	private JSONObject jObj;
	private RegisterModel rm;
	private DatabaseHandler db;

	private int total;

	public SalesTokoRegisterInvestigateGroupAdapter(Context context, int layOut, String data) {
		this.context = context;
		this.layOut = layOut;
		this.data = data;

		db = new DatabaseHandler(this.context);
		rm = db.getRegisterItem();
		total = 0;
	}

	@Override
	public int getCount() {
		// The "result" value is read as text and parsed as an array; any parse failure gives 0
		// rows and an empty list.
		try {
			JSONObject object = new JSONObject(data);
			return new JSONArray(object.getString("result")).length();
		} catch (JSONException e) {
			return 0;
		}
	} 

	@Override
	public Object getItem(int position) {
		// Returns null when data does not parse or the position is outside the array, since both
		// raise JSONException.
		try {
			JSONObject object = new JSONObject(data);
			return new JSONArray(object.getString("result")).getJSONObject(position);
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View view;
		// Only the three column views are looked up; they are cached in a holder kept as the
		// view's tag for recycled rows.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(layOut, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) view.findViewById(R.id.tvKolom1);	
			viewHolder.kolom2 = (TextView) view.findViewById(R.id.tvKolom2);		
			viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);

			view.setTag(viewHolder);
		}

		else {
			view = convertView;
			viewHolder = (ListViewHolder) view.getTag();	 				 
		}
		
		// A missing key or unparsable data falls into the catch, which shows N/A and blanks the
		// other two columns.
		try {
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namatoko")));
			viewHolder.kolom2.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namacreated")));
			viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttl"));
		} catch (JSONException e) {
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
		}

		// Only the total column is clickable, and its listener is replaced on each bind so it
		// follows the row's current position. The cleared bolMonth flag belongs to
		// SalesTokoRegisterReportActivity, while the dimmed tvMonth belongs to the investigate
		// activity; a JSONException while reading kodetoko or idcreated is swallowed and no fetch
		// starts.
		viewHolder.kolom3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				SalesTokoRegisterReportActivity.bolMonth = false;
				SalesTokoRegisterInvestigeActivity.tvMonth.setAlpha(0.5f);
				
				try {			
					listSales(jArray.getJSONObject(position).getString("kodetoko"), 
							  jArray.getJSONObject(position).getString("idcreated"));
				} catch (JSONException e) {				
				}
			}
		});

		return view;
	}

	/**
	 * Pads a one-digit month, e.g. "7" to "07", into the activity's static bulans before the
	 * request reads it. Call this on a thread with a Looper, since the Handler and dialog are
	 * created here.
	 */
	public void listSales(String kodetoko, String kode) {
		if(SalesTokoRegisterInvestigeActivity.bulan.length()==1) {
			SalesTokoRegisterInvestigeActivity.bulans  = "0"+SalesTokoRegisterInvestigeActivity.bulan;
		} else {
			SalesTokoRegisterInvestigeActivity.bulans  = SalesTokoRegisterInvestigeActivity.bulan;
		}

		new DatabaseHandler(context).getRegisterItem();

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		// One-element holder that the worker writes before posting, so the reply does not replace
		// the adapter's own data.
		final String[] response = new String[1];
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				// This local copy shadows the data field, so the branches below read only this
				// reply.
				final String data = response[0];
				progressDialog.dismiss(); 
				// An empty reply means the request threw; "nodata" (case ignored) clears the
				// detail list and shows a total of 0; anything else is parsed as sales rows.
				if (data.equalsIgnoreCase("")) { 
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();                	
				} else if(data.equalsIgnoreCase("nodata")){ 

					Toast.makeText(context,"Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesTokoRegisterInvestigeActivity.LVSales.setAdapter(null);
					SalesTokoRegisterInvestigeActivity.totalSales.setText("Total\n\n0"); 

					SalesTokoRegisterInvestigeActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesTokoRegisterInvestigeActivity.lyGroup.setVisibility(View.GONE);
					SalesTokoRegisterInvestigeActivity.lyFilter.setVisibility(View.VISIBLE);

				} else {
					JsonObjectParse parse = new JsonObjectParse();
					SalesTokoRegisterInvestigeActivity.xmdata = data;
					// The creator code passed in is stored next to the raw reply kept in xmdata.
					SalesTokoRegisterInvestigeActivity.xkode = kode;
					
					ArrayList arrayTaruh = parse.retriveSalesArray(data, "");
					SalesTokoRegisterInvestigeActivity.totalSales.setText("Total\n\n" + String.valueOf(arrayTaruh.size()));
					// totalSales is made visible only on this branch; the nodata branch sets its
					// text alone.
					SalesTokoRegisterInvestigeActivity.totalSales.setVisibility(View.VISIBLE);
					SalesTokoRegisterInvestigeActivity.adapterSales = new SalesReportArrayAdapter(context, R.layout.item_sales_report, arrayTaruh, SalesTokoRegisterInvestigeActivity.bulans, SalesTokoRegisterInvestigeActivity.tahun);						
					if (SalesTokoRegisterInvestigeActivity.adapterSales != null) {									
						SalesTokoRegisterInvestigeActivity.LVSales.setAdapter(SalesTokoRegisterInvestigeActivity.adapterSales);			
					}

					SalesTokoRegisterInvestigeActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesTokoRegisterInvestigeActivity.lyGroup.setVisibility(View.GONE);
					SalesTokoRegisterInvestigeActivity.lyFilter.setVisibility(View.VISIBLE);
				}
			}
		};

		// The request runs on a worker thread; the handler applies the result on the UI thread.
		final String kd = kode;
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient webClient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoRegisterInvestigateDetail");
					webClient.connectForMultipart(context);
					webClient.addFormPart("bulan",SalesTokoRegisterInvestigeActivity.bulans);
					webClient.addFormPart("tahun",SalesTokoRegisterInvestigeActivity.tahun);	

					// Only the month, year, creator code and store code are sent; no
					// registered-user fields are added.
					webClient.addFormPart("idcreated",kd);
					webClient.addFormPart("kodetoko",kodetoko);
					webClient.finishMultipart();
					// The reply is kept apart from data, which getCount and getView parse.
					response[0] = webClient.getResponse().toString();    				            	
				} catch (Exception e) { 
					response[0] = "";  
				}
				handler.post(handlerRunnable);
			}		
		}).start(); 

	}

	/**
	 * Uses the same padding, dialog and thread order as listSales, but the reply is stored in the
	 * activity's static datagroup2, so each call replaces the previous one.
	 */
	public void listSalesGroup(String kode) {
		if(SalesTokoRegisterInvestigeActivity.bulan.length()==1) {
			SalesTokoRegisterInvestigeActivity.bulans  = "0"+SalesTokoRegisterInvestigeActivity.bulan;
		} else {
			SalesTokoRegisterInvestigeActivity.bulans  = SalesTokoRegisterInvestigeActivity.bulan;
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
				if (SalesTokoRegisterInvestigeActivity.datagroup2.equalsIgnoreCase("")) { 
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();                	
				} else if(SalesTokoRegisterInvestigeActivity.datagroup2.equalsIgnoreCase("nodata")){ 
					// openSpvReport is set for both the nodata and data replies, but not when the
					// request fails.
					SalesTokoRegisterInvestigeActivity.openSpvReport = true;
					Toast.makeText(context,"Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesTokoRegisterInvestigeActivity.LVSalesGroup.setAdapter(null);
					SalesTokoRegisterInvestigeActivity.totalSales.setText("Total\n\n0"); 
				} else {
					SalesTokoRegisterInvestigeActivity.openSpvReport = true;
					// A data reply is shown by a new instance of this adapter over datagroup2 with
					// the group row layout, and the header columns are relabelled.
					SalesTokoRegisterInvestigateGroupAdapter adapterGroup = new SalesTokoRegisterInvestigateGroupAdapter(context, R.layout.item_sales_report_group, SalesTokoRegisterInvestigeActivity.datagroup2);
					SalesTokoRegisterInvestigeActivity.kolom1.setText("PROMOTOR");
					SalesTokoRegisterInvestigeActivity.kolom2.setText("Sales PRO");		
					SalesTokoRegisterInvestigeActivity.kolom3.setText("");	
					SalesTokoRegisterInvestigeActivity.LVSalesGroup.setAdapter(adapterGroup);
					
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
					webClient.addFormPart("bulan",SalesTokoRegisterInvestigeActivity.bulans);
					webClient.addFormPart("tahun",SalesTokoRegisterInvestigeActivity.tahun);	

					webClient.addFormPart("kodeusers",kd);
					// typ and idcreated are fixed strings, unlike listSales, which sends codes
					// taken from the tapped row.
					webClient.addFormPart("typ","SPV");
					webClient.addFormPart("idcreated","Semua Promotor");
					webClient.finishMultipart();
					SalesTokoRegisterInvestigeActivity.datagroup2  = webClient.getResponse().toString();    				            	
				} catch (Exception e) { 
					SalesTokoRegisterInvestigeActivity.datagroup2  = "";  
				}
				handler.post(handlerRunnable);
			}		
		}).start(); 

	}

	class ListViewHolder {
		private TextView kolom1, kolom2,  kolom3;
	}

}

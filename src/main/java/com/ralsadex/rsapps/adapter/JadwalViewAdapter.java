/*
 * Binds a grid of day cells from a list of JadwalModel. Each cell is coloured by its colour word
 * and shows the total stored under "a" plus the day in the first "result" object of the JSON
 * string given at construction. Tapping a day with a total other than "0" calls getJadwal, which
 * posts a multipart form on a new thread and keeps the reply in dataQ. A handler then writes the
 * parsed list and the raw reply into JadwalActivity's static fields and sets its list adapter.
 * Unlike the road-show grid adapter, no layouts are switched and no controls are disabled.
 */
package com.ralsadex.rsapps.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.JadwalActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalViewAdapter
		extends BaseAdapter {

	private GridViewHolder viewHolder;
	private ArrayList<JadwalModel> mItems;
	/**
	 * data is the fixed totals JSON. dataQ is written by the worker thread and read by the handler
	 * runnable, and an empty string marks a failed request.
	 */
	private String data,dataQ ;
	private Context context;
	private String bulan,tahun;
	/**
	 * Forwarded as the "kodeuser" form part of each schedule request.
	 */
	private String IdSpvPromotorPil;
	private String ttl;
	public static final String TAG = JadwalViewAdapter.class.getName();


	public JadwalViewAdapter(Context context, ArrayList<JadwalModel> results,
			String data,String bulan,String tahun,String IdSpvPIl) {
		this.context = context;
		this.mItems = results;
		this.data = data;
		this.bulan = bulan;
		this.tahun = tahun;
		this.IdSpvPromotorPil = IdSpvPIl;
	}
	
	/**
	 * Swaps only the cell list; the totals string set in the constructor still applies.
	 */
	public void updateAdapter(ArrayList<JadwalModel> data) {
		this.mItems = data;
		notifyDataSetChanged();
	}
	
	
	public JadwalModel getItemAt(int position) {
		return this.mItems.get(position);
	}

	
	/**
	 * Views found once per inflated row and kept as the row's tag for reuse.
	 */
	class GridViewHolder {
		LinearLayout frameLayout;
		TextView tglabsen;
		TextView txTotal;
		ImageView mess;
	}
	

	@Override
	public int getCount() {
		return ((mItems == null) ? 0 : mItems.size());
	}

	@Override
	public Object getItem(int position) {
		if (mItems == null || mItems.size() <= position)
			return null;
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup ll) {
		View row = convertView;
		try {
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(R.layout.item_jadwal_cal, ll, false);
				viewHolder = new GridViewHolder();

				viewHolder.frameLayout = (LinearLayout) row.findViewById(R.id.layGridAbsen);
				viewHolder.tglabsen = (TextView) row.findViewById(R.id.tglabsen);
				viewHolder.txTotal = (TextView) row.findViewById(R.id.txTotal);
				viewHolder.mess = (ImageView) row.findViewById(R.id.message);

				row.setTag(viewHolder);

			} else {
				viewHolder = (GridViewHolder) row.getTag();
			}
			
			final JadwalModel jsn = mItems.get(position);
			
			
			// Matching ignores case, and each branch stores the word back in lower case. An
			// unmatched word leaves the background of a recycled row unchanged.
			if (jsn.getWarna().equalsIgnoreCase("yellow")) {
				viewHolder.frameLayout.setBackgroundColor(Color.parseColor("#ff9900"));
				jsn.setWarna("yellow");
			} else if (jsn.getWarna().equalsIgnoreCase("merah")) {
				viewHolder.frameLayout.setBackgroundColor(Color.RED);
				jsn.setWarna("merah");
			} else if (jsn.getWarna().equalsIgnoreCase("green")) {
				viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
				jsn.setWarna("green");
			} else if (jsn.getWarna().equalsIgnoreCase("nowarna")) {
				viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
				jsn.setWarna("nowarna");
			} else if (jsn.getWarna().equalsIgnoreCase("darkgrey")) {
				viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
				jsn.setWarna("darkgrey");
			}
			

			viewHolder.tglabsen.setText(String.valueOf(jsn.getTgl()));
			// An empty string skips totals. A parse error or a missing day key clears txTotal.
			if (!data.equalsIgnoreCase("")) {
				try {
					JSONObject value = new JSONObject(data);
					JSONArray results = new JSONArray(value.getString("result"));
					// For day 12 the key is "a12". A value of "0" keeps the colour picked above,
					// while any other value such as "5" turns the cell green below.
					viewHolder.txTotal.setText(results.getJSONObject(0).getString("a"+jsn.getTgl()));
					ttl = results.getJSONObject(0).getString("a"+jsn.getTgl());

					// days with a non-zero total are highlighted
					if (!results.getJSONObject(0).getString("a"+jsn.getTgl()).equalsIgnoreCase("0")) {
						viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
					}
					
					
				} catch (JSONException e) {
					viewHolder.txTotal.setText("");
				}
			}

			
			// At tap time the totals are parsed again, so a missing key or a zero total makes the
			// tap do nothing.
			viewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {
						JSONObject value = new JSONObject(data);
						JSONArray results = new JSONArray(value.getString("result"));

						if (!results.getJSONObject(0).getString("a"+jsn.getTgl()).equalsIgnoreCase("0")) {
							getJadwal(bulan,tahun,jsn.getTgl());
						}
						
						
					} catch (JSONException e) {
					}
					
				}
			});

		} catch (Exception ex) {
		}

		return row;
	}


	/**
	 * The Handler is created on the calling thread, so handlerRunnable runs there. That thread
	 * needs a Looper, which the tap listener's UI thread has. The progress dialog can't be
	 * cancelled and closes only when handlerRunnable runs.
	 */
	public void getJadwal(final String bulan,final String tahun,final String hari) {

		final ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setMessage("Proses Cek Jadwal...");
		pDialog.setCancelable(false);
		pDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {

			@Override
			public void run() {

				pDialog.dismiss();

				// An empty reply comes only from the catch below and shows the http_failed toast.
				if (dataQ.equalsIgnoreCase("")) {
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();

				} else {
					// When the schedule reply equals "nodata", the schedule list is cleared.
					if (dataQ.equalsIgnoreCase("nodata")) {
						JadwalActivity.arrJadwal = null;
						JadwalActivity.LVjadwal.setAdapter(null);

					}else {

						JsonObjectParse jsonCommentParse = new JsonObjectParse();

						// Parses the reply for the tapped day; the raw reply is also kept in
						// JadwalActivity.data.
						JadwalActivity.arrJadwal = jsonCommentParse.retriveJadwalList(dataQ,hari);

						JadwalActivity.data = dataQ;

						DatabaseHandler db = new DatabaseHandler(context);
						RegisterModel rm = db.getRegisterItem();


						// A null parse result leaves LVjadwal with its earlier adapter. Otherwise
						// the row adapter gets the local jabatan, the day and an empty last
						// argument.
						if (null != JadwalActivity.arrJadwal) {
							JadwalListAdapter adapter = new JadwalListAdapter(context,
									R.layout.item_jadwal_list, JadwalActivity.arrJadwal, rm.getJabatan(),hari,"");
							JadwalActivity.LVjadwal.setAdapter(adapter);
						}

					}
				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The register record read on the worker supplies the "kode" and "jabatan" parts.
				DatabaseHandler db = new DatabaseHandler(context);
				RegisterModel rm = db.getRegisterItem();

				try {
					String url = "https://api.example:9999/Apirs/getJadwal"; 

					HttpClient multipart = new HttpClient(url);
					multipart.connectForMultipart(context);
					multipart.addFormPart("kode", rm.getKode());
					multipart.addFormPart("kodeuser", IdSpvPromotorPil);
					multipart.addFormPart("bulan", bulan);
					multipart.addFormPart("tahun", tahun);
					multipart.addFormPart("hari", hari);
					multipart.addFormPart("jabatan", rm.getJabatan());
					multipart.finishMultipart();
					// The form is built in order (connect, add parts, finish) before the response
					// is read into dataQ.
					dataQ = multipart.getResponse().toString();

				} catch (Exception e) {
					dataQ = "";
				}

				// Posting after dataQ is set publishes the reply to handlerRunnable, including the
				// empty value from the catch.
				handler.post(handlerRunnable);

			}
		}).start();

	}

	
}

/*
 * Backs a list of per-group point-report rows parsed from a JSON string whose "result" member
 * holds an array of objects, filling eight text columns from "SPV", "PRO", "absen", "pointtarget",
 * "sales", "poin", "poinaudit" and "pencapaianharianpoint". Every call to getCount, getItem or
 * getView parses the stored string again, so jObj and jArray only hold the latest parse. Bad JSON
 * gives a count of 0, a null item and rows showing "N/A".
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesActivityReportGroupAdapter2 extends BaseAdapter {

	private Context context;
	private int layOut;
	private RegisterModel rm;
	private DatabaseHandler db;
	private JSONArray jArray;
	private JSONObject jObj;
	private String nama = "";
	private ListViewHolder viewHolder;
	/**
	 * Key names for the first two columns; the constructor fixes them to "SPV" and "PRO".
	 */
	private String jabatan ;
	private String jabatan2 ;
	private String data;
	private int total;
	public static final String TAG = DayAdapter.class.getName();
	/**
	 * Holds one row's column views; kept in the row's tag so a recycled row reuses them.
	 */
	class ListViewHolder {
		LinearLayout lay;
		TextView kolom1;
		TextView kolom2;
		TextView kolom3;
		TextView kolom4;
		TextView kolom5;
		TextView kolom6;
		TextView kolom7;
		TextView kolom8;
	}

	public SalesActivityReportGroupAdapter2(Context context, int layOut,String data, RegisterModel rm) {
			this.context = context;
			this.layOut = layOut;
			this.data = data;
			this.rm=rm;
			this.total = 0;
			this.jabatan = "SPV";
			this.jabatan2 = "PRO";
	}
	
	@Override
	public int getCount() {
		try {
			// Reading "result" as text and parsing it again accepts either an array value or a
			// string holding array text; any failure reports an empty list.
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			return jArray.length();
		} catch (JSONException e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		JSONObject jOb = null;
		try {
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			// An out-of-range index throws here too, so callers get null.
			jOb = jArray.getJSONObject(arg0);
			return jOb;
		} catch (JSONException e) {
			return jOb;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, as rows carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Views are looked up once per inflated row; recycled rows reuse the holder from their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layOut, parent,
					false);
			viewHolder = new ListViewHolder();
			viewHolder.lay=(LinearLayout)convertView.findViewById(R.id.actReportGroup);
			viewHolder.kolom1=(TextView)convertView.findViewById(R.id.tvKolom1);
			viewHolder.kolom2=(TextView)convertView.findViewById(R.id.tvKolom2);
			viewHolder.kolom3=(TextView)convertView.findViewById(R.id.tvKolom3);
			viewHolder.kolom4=(TextView)convertView.findViewById(R.id.tvKolom4);
			viewHolder.kolom5=(TextView)convertView.findViewById(R.id.tvKolom5);
			viewHolder.kolom6=(TextView)convertView.findViewById(R.id.tvKolom6);
			viewHolder.kolom7=(TextView)convertView.findViewById(R.id.tvKolom7);
			viewHolder.kolom8=(TextView)convertView.findViewById(R.id.tvKolom8);

			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
					
		try {
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			// Only the first two columns are word-capitalized, "east team" becoming "East Team";
			// the point columns show their values unchanged.
			viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString(jabatan)));
			viewHolder.kolom2.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString(jabatan2)));
			viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("absen"));
			viewHolder.kolom4.setText(jArray.getJSONObject(position).getString("pointtarget"));
			viewHolder.kolom5.setText(jArray.getJSONObject(position).getString("sales"));
			viewHolder.kolom6.setText(jArray.getJSONObject(position).getString("poin"));
			viewHolder.kolom7.setText(jArray.getJSONObject(position).getString("poinaudit"));
			viewHolder.kolom8.setText(jArray.getJSONObject(position).getString("pencapaianharianpoint"));



			
		} catch (JSONException e) {
			// A single missing key, even in the last column, resets the whole row to "N/A" and
			// seven blanks, overwriting columns already filled.
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
			viewHolder.kolom4.setText("");
			viewHolder.kolom5.setText("");
			viewHolder.kolom6.setText("");
			viewHolder.kolom7.setText("");
			viewHolder.kolom8.setText("");

			
		}
		return convertView;
	
	}

}

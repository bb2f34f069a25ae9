/*
 * Lists stock entries (creation date, type and total) from a raw JSON response string that is
 * stored as given. getCount, getItem and getView each parse the string again and read its "result"
 * member as a JSONArray, so no parsed state is kept between calls. Parse errors are swallowed: the
 * count becomes 0, the item null, or the row stays blank.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAdapter extends BaseAdapter {
	private final Context context;
	private String data ;
	private int layout;
	
	public StockAdapter(Context context, int layout, String data) {
		this.context = context;
		this.layout = layout;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		JSONObject jb;
		int jumlahdata = 0;
		try {
			jb = new JSONObject(data);
			// The text of "result" is parsed into an array; for example, {"result":[{...},{...}]}
			// gives a count of 2.
			JSONArray jr = new JSONArray(jb.getString("result"));
			jumlahdata = jr.length();
		} catch (JSONException e) {
		}
		return jumlahdata;
	}


	@Override
	public Object getItem(int position) {
		JSONObject jb;
		JSONObject jsonresult = null;
		try {
			jb = new JSONObject(data);
			JSONArray jr = new JSONArray(jb.getString("result"));
			jsonresult = jr.getJSONObject(position);
		} catch (JSONException e) {
		}
		return jsonresult;
		
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
		// Rows are inflated fresh on every call because convertView is not reused.
		View rowView = inflater.inflate(layout, parent, false);
 
		
		TextView tvStockTgl	= (TextView) rowView.findViewById(R.id.tvStockTgl);
		TextView tvStockTipe	= (TextView) rowView.findViewById(R.id.tvStockTipe);
		TextView tvStockTotal	= (TextView) rowView.findViewById(R.id.tvStockTotal);
		JSONObject jb;
		try {
			jb = new JSONObject(data);
			JSONArray jr = new JSONArray(jb.getString("result"));
			tvStockTgl.setText(jr.getJSONObject(position).getString("tglcreated"));
			tvStockTipe.setText(jr.getJSONObject(position).getString("tipe"));
			tvStockTotal.setText(jr.getJSONObject(position).getString("total"));
			
			
		} catch (JSONException e) {
		}
		
	
		
		return rowView;

	}

	public void remove(int position) {
		super.notifyDataSetChanged();
	}

}

/*
 * Lists join and resign entries from a JSON string whose "result" field holds an array of objects.
 * Every count, item and row call parses that string again, so a parse failure gives zero rows or a
 * null item. Each row shows a name with its jabatan, a join date and an end date, with sentinel
 * dates shown as "-". The name field chosen depends on the jabatan of the registered user passed
 * in.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.RegisterModel;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinResignAdapter extends BaseAdapter {
	private final Context context;
	private int layout;
	private String data;
	private String bulans,hari;
	private String bulan,tahun;
	private RegisterModel rm;

	public JoinResignAdapter(Context context, int layout, String data, RegisterModel rm) {
		this.context = context;
		this.layout = layout;
		this.data = data;
		this.rm = rm;
	}



	/**
	 * The row count is the length of "result", or 0 when data isn't valid JSON or lacks that
	 * field.
	 */
	@Override
	public int getCount() {
		try {
			JSONObject value = new JSONObject(data);
			JSONArray results = new JSONArray(value.getString("result"));


			return results.length();
		} catch (JSONException e) {
			return 0;
		}

	}

	/**
	 * A position past the array makes getJSONObject throw, which returns null.
	 */
	@Override
	public Object getItem(int position) {
		try {
			JSONObject value = new JSONObject(data);
			JSONArray results = new JSONArray(value.getString("result"));
			return results.getJSONObject(position);

		} catch (JSONException e) {

			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, and convertView is ignored.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(layout, parent, false);

		TextView tv1 = (TextView) rowView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) rowView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) rowView.findViewById(R.id.tv3);
		TextView tv4 = (TextView) rowView.findViewById(R.id.tv4);


		try {
			JSONObject value = new JSONObject(data);
			JSONArray results = new JSONArray(value.getString("result"));


			// For ASM or RSM viewers, a PRO entry shows namaspv, other entries show nama, and both
			// are capitalised. Other viewers get nama as sent. WordUtils.capitalize raises only
			// the first letter of each word, so "spv" becomes "Spv" and "PRO" stays "PRO".
			if (rm.getJabatan().equalsIgnoreCase("ASM")||rm.getJabatan().equalsIgnoreCase("RSM")) {
				if (results.getJSONObject(position).getString("jabatan").equalsIgnoreCase("PRO")) {
					tv1.setText(WordUtils.capitalize(results.getJSONObject(position).getString("namaspv"))+"("+WordUtils.capitalize(results.getJSONObject(position).getString("jabatan"))+")");
				} else {
					tv1.setText(WordUtils.capitalize(results.getJSONObject(position).getString("nama"))+"("+WordUtils.capitalize(results.getJSONObject(position).getString("jabatan"))+")");

				}
			} else {
				tv1.setText(results.getJSONObject(position).getString("nama")+"("+WordUtils.capitalize(results.getJSONObject(position).getString("jabatan"))+")");
			}

			// "0000-00-00" as a join date is displayed as "-".
			if (results.getJSONObject(position).getString("joindate").equalsIgnoreCase("0000-00-00")) {
				tv2.setText("-");
			} else {
				tv2.setText(results.getJSONObject(position).getString("joindate"));
			}
			// "9999-12-31" as an end date is displayed as "-".
			if (results.getJSONObject(position).getString("enddate").equalsIgnoreCase("9999-12-31")) {
				tv3.setText("-");
			} else {
				tv3.setText(results.getJSONObject(position).getString("enddate"));
			}


			// tv4 is always cleared, so no old text remains.
			tv4.setText("");
		}catch (JSONException e){}



		return rowView;
	}

	/**
	 * Only triggers a redraw; data is unchanged, so the row at position still appears.
	 */
	public void remove(int position) {
		super.notifyDataSetChanged();
	}
}

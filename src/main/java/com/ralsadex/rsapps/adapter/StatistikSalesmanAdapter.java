/*
 * Builds one list row per salesman statistic from a JSONArray: code and name, total attendance,
 * attendance visits and total units. Tapping the attendance count opens ViewAbsenActivity for that
 * salesman's email, month and year. Tapping the map icon opens MapsActivity with the stored
 * position, name and update time. Each getView call inflates a fresh row and reads the fields
 * straight from the array.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.MapsActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewAbsenActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class StatistikSalesmanAdapter extends BaseAdapter {
	private final Context context;
	private JSONArray itemsArrayList ;
	private int layout;
	
	public StatistikSalesmanAdapter(Context context, int layout, JSONArray itemsArrayList) {
		this.context = context;
		this.itemsArrayList = itemsArrayList;
		this.layout = layout;
		
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
		// convertView is not reused, so every call inflates the row again and repeats the view
		// lookups.
		View rowView = inflater.inflate(layout, parent, false);
 
		
		TextView k1	= (TextView) rowView.findViewById(R.id.kolom1);
		TextView k2	= (TextView) rowView.findViewById(R.id.kolom2);
		TextView k3	= (TextView) rowView.findViewById(R.id.kolom3);
		TextView k4	= (TextView) rowView.findViewById(R.id.kolom4);
		
		ImageView k5	= (ImageView) rowView.findViewById(R.id.map);
		LinearLayout llayout	= (LinearLayout) rowView.findViewById(R.id.programRefundAdapter);
		
		// A missing key throws here; fields set before it keep their text and listeners after it
		// are not attached, so the row stays partly filled and does not respond to taps.
		try {
			k1.setText(itemsArrayList.getJSONObject(position).getString("kodesales") + "\n" +  itemsArrayList.getJSONObject(position).getString("namasales"));
			k2.setText(itemsArrayList.getJSONObject(position).getString("totalabsen"));
			k3.setText(itemsArrayList.getJSONObject(position).getString("totalabsenkunjungan"));
			k4.setText(itemsArrayList.getJSONObject(position).getString("totalunit"));
			String latlong = itemsArrayList.getJSONObject(position).getString("latlong");
			String LatlongxHandler = latlong;
			// An empty position becomes "0.0,0.0", so MapsActivity always receives a
			// latitude,longitude pair.
			if (latlong.equalsIgnoreCase("")){
				LatlongxHandler = "0.0,0.0";
			}
			String namasales = itemsArrayList.getJSONObject(position).getString("namasales");
			String tgl = itemsArrayList.getJSONObject(position).getString("updated");

			final String email = itemsArrayList.getJSONObject(position).getString("email");
			final String bulan = itemsArrayList.getJSONObject(position).getString("bulan");
			final String tahun = itemsArrayList.getJSONObject(position).getString("tahun");

			k2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ViewAbsenActivity.class);
					intent.putExtra("email", email);
					intent.putExtra("bulan", bulan);
					intent.putExtra("tahun", tahun);
					intent.putExtra("frm", "1");
					context.startActivity(intent);
				}
			});

			// LatlongxHandler is reassigned above, so the listener cannot capture it; this final
			// copy can be captured.
			final String finalLatlong = LatlongxHandler;
			k5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MapsActivity.class);
					intent.putExtra("latlong", finalLatlong);
					intent.putExtra("email", email);
					intent.putExtra("nama", namasales);
					intent.putExtra("updated", tgl);
					context.startActivity(intent);
				}
			});
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
		return rowView;

	}


	public void remove(int position) {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.itemsArrayList.length();
	}
	
	
	@Override
	public JSONArray getItem(int position) {
		// Returns the whole array for every position, not the element at that position.
		return this.itemsArrayList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

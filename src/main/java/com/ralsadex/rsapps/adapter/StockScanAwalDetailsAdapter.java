/*
 * Binds JSON strings, one per stocked device, to ListView rows through a ListViewHolder cached as
 * each row's tag. Each row shows the creation date, the type, and both IMEI values stacked on two
 * lines in a single text view.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class StockScanAwalDetailsAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> itemsArrayList;
	private ListViewHolder viewHolder;
	private int layout;

	/**
	 * The int is the layout resource. It must contain tvStockTgl, tvStockImei and tvStockTipe,
	 * which getView finds once per newly inflated row.
	 */
	public StockScanAwalDetailsAdapter(Context context, int stocksfinaldetails, ArrayList<String> itemsArrayList) {

		this.context = context;
		this.itemsArrayList = itemsArrayList;
		this.layout = stocksfinaldetails;
	}

	@Override
	public int getCount() {
		return itemsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layout, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.tvStockTgl = (TextView) convertView.findViewById(R.id.tvStockTgl);
			viewHolder.tvStockImei = (TextView) convertView.findViewById(R.id.tvStockImei);
			viewHolder.tvStockTipe = (TextView) convertView.findViewById(R.id.tvStockTipe);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		
		String s = itemsArrayList.get(position);
		JSONObject jsonStockAwalDetails;
		
		// If the string is not valid JSON or lacks a key, the empty catch stops binding there.
		// Later views keep the recycled row's text.
		try {
			jsonStockAwalDetails = new JSONObject(s);
			viewHolder.tvStockTgl.setText(jsonStockAwalDetails.getString("tglcreated"));
			viewHolder.tvStockTipe.setText(jsonStockAwalDetails.getString("tipe"));
			// imei2 is always read, so the key must be present even when empty; an empty value
			// gives a blank second line.
			viewHolder.tvStockImei.setText(jsonStockAwalDetails.getString("imei1")+"\n"+jsonStockAwalDetails.getString("imei2"));
			
		} catch (Throwable t) {
		}

		return convertView;
	}
	public void remove(int position){
        notifyDataSetChanged();
    }
    class ListViewHolder {

        TextView tvStockTgl, tvStockTipe, tvStockImei;
    }
}

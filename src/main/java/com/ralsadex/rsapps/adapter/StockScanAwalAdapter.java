/*
 * Binds a list of JSON strings, each a stock header record, to ListView rows, caching each row's
 * three text views in a ListViewHolder kept as the row's tag. getView parses the row's string and
 * writes three labels: the creation date, creator id and name on three lines, the store code and
 * name on two lines, and the total.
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

public class StockScanAwalAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Read directly by getCount and getView, so the caller's changes to this list show once the
	 * adapter is notified.
	 */
	private final ArrayList<String> itemsArrayList;
	private ListViewHolder viewHolder;
	private int layout;

	/**
	 * The int is the layout resource inflated for every row. It must hold tvStockTgl, tvStockToko
	 * and tvStockTotal.
	 */
	public StockScanAwalAdapter(Context context, int stocksfinalheader, ArrayList<String> itemsArrayList) {

		this.context = context;
		this.itemsArrayList = itemsArrayList;
		this.layout = stocksfinalheader;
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
			viewHolder.tvStockToko = (TextView) convertView.findViewById(R.id.tvStockToko);
			viewHolder.tvStockTotal = (TextView) convertView.findViewById(R.id.tvStockTotal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		
		String s = itemsArrayList.get(position);
		JSONObject jsonStockAwalHeader;
		
		// A parse failure or missing key lands in the empty catch. The row then keeps any text set
		// before it, plus whatever the recycled view showed.
		try {
			jsonStockAwalHeader = new JSONObject(s);
			viewHolder.tvStockTgl.setText(jsonStockAwalHeader.getString("tglcreated")
										+"\n"+jsonStockAwalHeader.getString("idcreated")
										+"\n"+jsonStockAwalHeader.getString("namacreated"));
			viewHolder.tvStockToko.setText(jsonStockAwalHeader.getString("kodetoko")+"\n"+jsonStockAwalHeader.getString("namatoko"));
			// The total is shown as the string getString returns, with no number formatting.
			viewHolder.tvStockTotal.setText(jsonStockAwalHeader.getString("total"));
			
		} catch (Throwable t) {
		}

		return convertView;
	}
	public void remove(int position){
        notifyDataSetChanged();
    }
    class ListViewHolder {

        TextView tvStockTgl, tvStockToko, tvStockTotal;
    }
}

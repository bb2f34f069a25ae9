/*
 * Shows per-store stock totals held as JSONObjects and colours the focus total by a threshold.
 * Tapping either total opens StockReportDetailsActivity, and a text filter narrows the rows.
 * itemsArrayListOri keeps every entry while itemsArrayList holds the shown ones; they are the same
 * list until a filter result replaces the shown list. Rows are recycled through a ListViewHolder
 * stored in the view tag, and the constructor's date and user code go unchanged into every details
 * screen.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.StockReportDetailsActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StockArrayAdapter extends BaseAdapter {

	public static final String TAG = DayAdapter.class.getName();

	private ItemFilter mFilter;
	private Context context;
	private int layOut;
	/**
	 * Entries currently displayed; each filter result replaces this list.
	 */
	private ArrayList<JSONObject> itemsArrayList ;
	/**
	 * Every entry; each filter pass searches it, and an empty query returns it.
	 */
	private ArrayList<JSONObject> itemsArrayListOri;
	private String tgl;
	private String kode;

	/**
	 * Holder of the row being bound; getView reassigns it on each call, so it only refers to that
	 * call's row.
	 */
	private ListViewHolder viewHolder;

	public StockArrayAdapter(Context ctx, int layout,
							 ArrayList<JSONObject> items, String tgl, String kodes) {

		this.context = ctx;
		this.layOut = layout;
		this.itemsArrayList = items;
		this.itemsArrayListOri = items;
		this.tgl = tgl;
		this.kode = kodes;
	}

	public void remove(int position) {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemsArrayList.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return itemsArrayList.get(position);
	}

	public Filter getFilter() {
		if (mFilter == null)
			mFilter = new ItemFilter();
		return mFilter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A null convertView means a new row: it is inflated once and its three TextViews are
		// cached in the tag, so recycled rows skip the lookups.
		if (vi == null) {

			vi = LayoutInflater.from(context).inflate(layOut, parent, false);

			viewHolder = new ListViewHolder();

				// Holder names differ from the layout ids: the tvStockTgl view shows code and
				// name, tvStockTipe the overall total and tvStockTotal the focus total.
				viewHolder.tvStockNamaToko = (TextView) vi.findViewById(R.id.tvStockTgl);
				viewHolder.tvStockTotalAll = (TextView) vi.findViewById(R.id.tvStockTipe);
				viewHolder.tvStockTotalFocus = (TextView) vi.findViewById(R.id.tvStockTotal);
				vi.setTag(viewHolder);

		} else {

			viewHolder = (ListViewHolder) vi.getTag();

		}

		try {

			viewHolder.tvStockNamaToko.setText(itemsArrayList.get(position).getString("kodesystem")+"\n"+itemsArrayList.get(position).getString("nama") );
			viewHolder.tvStockTotalAll.setText(itemsArrayList.get(position).getString("totalall") );
			viewHolder.tvStockTotalFocus.setText(itemsArrayList.get(position).getString("totalfocus") );
			viewHolder.tvStockTotalAll.setTextColor(Color.BLUE);
			// Focus totals below 30 are red and all others blue, so "25" is red and "30" is blue;
			// the value is parsed as an integer string.
			if(Integer.parseInt(itemsArrayList.get(position).getString("totalfocus"))<30){
				viewHolder.tvStockTotalFocus.setTextColor(Color.RED);
			} else {
				viewHolder.tvStockTotalFocus.setTextColor(Color.BLUE);
			}

		} catch (JSONException e) {

			// A missing key shows "N/A" and puts the exception text in the focus column.
			viewHolder.tvStockNamaToko.setText("N/A");
			viewHolder.tvStockTotalAll.setText("");

			viewHolder.tvStockTotalFocus.setText(e.toString());
		}


		// Listeners are set again on each bind so a recycled row opens the details for its current
		// position.
		viewHolder.tvStockTotalAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent m = new Intent(context, StockReportDetailsActivity.class);
					m.putExtra("kodeuser", kode);
					m.putExtra("kodetoko", itemsArrayList.get(position).getString("kode"));
					m.putExtra("namatoko", itemsArrayList.get(position).getString("nama"));
					m.putExtra("kodesystem", itemsArrayList.get(position).getString("kodesystem"));
					m.putExtra("tgl", tgl);
					context.startActivity(m);

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});

		// Opens the same details screen as the overall-total column, with the same extras.
		viewHolder.tvStockTotalFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent m = new Intent(context, StockReportDetailsActivity.class);
					m.putExtra("kodeuser", kode);
					m.putExtra("kodetoko", itemsArrayList.get(position).getString("kode"));
					m.putExtra("namatoko", itemsArrayList.get(position).getString("nama"));
					m.putExtra("kodesystem", itemsArrayList.get(position).getString("kodesystem"));
					m.putExtra("tgl", tgl);
					context.startActivity(m);

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});



		return vi;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.length() != 0) {
				ArrayList<JSONObject> listDataModels = new ArrayList<JSONObject>();
				// Searches the original list, so each query is matched against every entry.
				// Entries missing any of the four keys are logged and left out.
				for (JSONObject s : itemsArrayListOri) {
					try {
						if (s.getString("nama").toString().toLowerCase().contains(constraint.toString().toLowerCase())
								|| s.getString("kodesystem").toString().toLowerCase().contains(constraint.toString().toLowerCase())
								|| s.getString("totalfocus").toString().toLowerCase().contains(constraint.toString().toLowerCase())
								|| s.getString("totalall").toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
							listDataModels.add(s);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				result.values = listDataModels;
				result.count = listDataModels.size();
			} else {
				result.values = itemsArrayListOri;
				result.count = itemsArrayListOri.size();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Swaps only the shown list; itemsArrayListOri is untouched, so clearing the query
			// restores every entry.
			itemsArrayList = (ArrayList<JSONObject>) results.values;
			notifyDataSetChanged();
		}

	}

	/**
	 * Caches the three TextViews of one row; getView attaches it to the row view through setTag.
	 */
	class ListViewHolder {
		TextView tvStockNamaToko;
		TextView tvStockTotalAll;
		TextView tvStockTotalFocus;
	}
}

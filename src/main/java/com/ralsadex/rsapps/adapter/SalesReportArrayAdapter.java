/*
 * Shows sales report entries, each a JSONObject, as list rows and lets the user narrow them with a
 * text search. The constructor keeps two references to the given list: itemsArrayList is what
 * getView, getCount and getItem read, and itemsArrayListOri stays the full list. ItemFilter builds
 * a matching subset from the full list, and publishResults swaps that subset into itemsArrayList
 * before asking the view to redraw. Prices pass through the inner RupiahCurrencyFormat, and the
 * report month and year decide whether the final note appears.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesReportArrayAdapter extends ArrayAdapter<JSONObject> {
	private final Context context;
	private ArrayList<JSONObject> itemsArrayList;
	private DatabaseHandler db;
	private RegisterModel rm;
	private String email = "";
	private int layout;
	/**
	 * Month and year of the report period as text; getView joins them year first and parses the
	 * result as a number.
	 */
	private String bulans;
	private String tahun;

	private String Top;

	public SalesReportArrayAdapter(Context context, int layout,
			ArrayList<JSONObject> itemsArrayList, String bulans, String tahun) {

		super(context, layout, itemsArrayList);

		this.context = context;
		this.itemsArrayList = itemsArrayList;
		// This starts as the same list object as itemsArrayList. The filter only ever reassigns
		// itemsArrayList, so this keeps every entry for later searches.
		this.itemsArrayListOri = itemsArrayList;
		this.layout = layout;
		db = new DatabaseHandler(context);
		rm = db.getRegisterItem();
		this.bulans = bulans;
		this.tahun = tahun;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on each call and filled from the entry at position in the current,
		// possibly filtered, list.
		View rowView = inflater.inflate(layout, parent, false);

		TextView tvid = (TextView) rowView.findViewById(R.id.tvid);
		TextView tvTglSys = (TextView) rowView.findViewById(R.id.tvtglsystem);

		TextView tvtoko = (TextView) rowView.findViewById(R.id.tvToko);
		TextView tvTipe = (TextView) rowView.findViewById(R.id.tvScanTipe);
		TextView tvImei1 = (TextView) rowView.findViewById(R.id.tvScanImei1);
		TextView tvImei2 = (TextView) rowView.findViewById(R.id.tvScanImei2);
		TextView tvPrice = (TextView) rowView.findViewById(R.id.tvScanPrice);
		TextView tvSales = (TextView) rowView.findViewById(R.id.tvScanSales);
		TextView tvPoin = (TextView) rowView.findViewById(R.id.tvScanPoin);

		TextView status = (TextView) rowView.findViewById(R.id.status);

		// A missing key makes getString throw. The handler ignores it, so fields set before that
		// key keep their text and the rest stay as the layout has them.
		try {

			tvid.setText(itemsArrayList.get(position).getString("id") + "\n"
					+ "Logg : " + itemsArrayList.get(position).getString("log"));
			// The space between date and time becomes a line break, which puts them on two lines.
			tvTglSys.setText(itemsArrayList.get(position)
					.getString("tglsystem").replace(" ", "\n"));
			tvtoko.setText(itemsArrayList.get(position).getString("namatoko"));
			tvTipe.setText(itemsArrayList.get(position).getString("tipe"));
			tvTipe.setTextColor(Color.BLUE);
			tvImei1.setText(itemsArrayList.get(position).getString("imei1"));
			tvImei2.setText(itemsArrayList.get(position).getString("imei2"));
			tvSales.setText(itemsArrayList.get(position).getString("idcreated")
					+ "\n\n"
					+ itemsArrayList.get(position).getString("namacreated"));

			// The final note is shown only for periods from October 2016 on
			if (Integer.parseInt(tahun + bulans) >= 201610) {

				// The period check joins year and month text, so "2017" and "03" give 201703. A
				// note that names a wrong type or a wrong shop gets the original value added in
				// brackets. Both can apply, which gives the note followed by "(tipeori)
				// (namatokoori)".
				String ktTipe = "";
				String ktToko = "";

				if (itemsArrayList.get(position).getString("catatanfinal")
						.indexOf("Salah Tipe") > -1) {

					ktTipe = " ("
							+ itemsArrayList.get(position).getString("tipeori")
							+ ")";
				}

				if (itemsArrayList.get(position).getString("catatanfinal")
						.indexOf("Salah Toko") > -1) {

					ktToko = " ("
							+ itemsArrayList.get(position).getString(
									"namatokoori") + ")";
				}

				// For an earlier period, status is never set and keeps its layout text.
				status.setText(itemsArrayList.get(position).getString(
						"catatanfinal") + ktTipe + ktToko);

			}

			tvPrice.setText("Rp. "
					+ new RupiahCurrencyFormat().toRupiahFormat(itemsArrayList
							.get(position).getString("price")));
			tvPrice.setTextColor(Color.BLUE);
			tvPoin.setText(itemsArrayList.get(position).getString("poin"));

		} catch (JSONException e) {
		}

		return rowView;
	}

	public void remove(int position) {
		super.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// This counts the current list, not the list held by the ArrayAdapter base, so the list
		// view sees only filtered entries.
		return itemsArrayList.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return itemsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ItemFilter();
		}
		return mFilter;
	}

	private ItemFilter mFilter;

	private ArrayList<JSONObject> itemsArrayListOri;

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			if (constraint != null && constraint.length() != 0) {

				ArrayList<JSONObject> data = new ArrayList<JSONObject>();

				// Each search runs over the original list, so a shorter query widens the result
				// again.
				for (JSONObject jsonItem : SalesReportArrayAdapter.this.itemsArrayListOri) {
					try {
						// An entry matches when the lowercase query occurs in any of six fields.
						// The || stops at the first match. A missing key throws before later
						// fields are read, so that entry is left out unless an earlier field
						// already matched.
						if (jsonItem.getString("namatoko").toString()
								.toLowerCase()
								.contains(constraint.toString().toLowerCase())
								|| jsonItem
										.getString("imei1")
										.toString()
										.toLowerCase()
										.contains(
												constraint.toString()
														.toLowerCase())
								|| jsonItem
										.getString("imei2")
										.toString()
										.toLowerCase()
										.contains(
												constraint.toString()
														.toLowerCase())
								|| jsonItem
										.getString("namacreated")
										.toString()
										.toLowerCase()
										.contains(
												constraint.toString()
														.toLowerCase())
								|| jsonItem.getString("tipe").toString()
										.toLowerCase()
										.contains(constraint.toString().toLowerCase())
								|| jsonItem
										.getString("catatanfinal")
										.toString()
										.toLowerCase()
										.contains(
												constraint.toString()
														.toLowerCase())) {
							data.add(jsonItem);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			
				results.values = data;
				results.count = data.size();
			} else {
				// A null or empty query hands back the full list object itself.
				results.values = itemsArrayListOri;
				results.count = itemsArrayListOri.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Android calls this on the main thread after performFiltering has run in the
			// background. The cast holds because both branches store an ArrayList of JSONObject.
			itemsArrayList = (ArrayList<JSONObject>) results.values;
			notifyDataSetChanged();
		}

	}

	public class RupiahCurrencyFormat {

		Locale locale = null;
		NumberFormat rupiahFormat = null;

		// Inserts a dot between every group of three digits, counted from the right
		public String toRupiahFormat(String price) {

			String hasil = "";

			int itung = 0;

			// The loop walks from the last character to the first, counting digits since the last
			// dot. For "1500000", the fourth digit from the right gets a dot after it, and so does
			// the seventh, giving "1.500.000". An empty price returns an empty string.
			for (int a = price.length(); a > 0; a--) {
				if (itung == 3) {
					hasil = price.substring(a - 1, a) + "." + hasil;
					itung = 0;
				} else {
					hasil = price.substring(a - 1, a) + hasil;
				}
				itung++;
			}

			return hasil;
		}

	}

}

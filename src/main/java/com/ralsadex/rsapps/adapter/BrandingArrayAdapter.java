/*
 * Shows a searchable list of branding task records, each a JSONObject, in three text columns: the
 * location details, the project and task details, and a status message whose text and color depend
 * on the status code. The adapter keeps a full list and a current list, and both start as the same
 * list. getFilter builds a new list of matches from the full list and swaps it in as the current
 * list. getCount, getItem and getView read only the current list. An empty search restores the
 * full list.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandingArrayAdapter extends BaseAdapter {

	private ListViewHolder viewHolder;
	public static final String TAG = DayAdapter.class.getName();
	/**
	 * Holds the rows currently shown; filter results replace it.
	 */
	private ArrayList<JSONObject> itemsArrayList;
	/**
	 * Holds the complete list that every search scans.
	 */
	private ArrayList<JSONObject> itemsArrayListOri;
	private Context context;
	private int layOut;
	private DatabaseHandler db;
	private RegisterModel rm;
	private int total;
	private ItemFilter mFilter;

	public BrandingArrayAdapter(Context context, int layOut,
			ArrayList<JSONObject> itemsArrayList) {
		this.context = context;
		this.layOut = layOut;
		this.itemsArrayList = itemsArrayList;
		// Both fields refer to the caller's list, so until a filter runs, the rows shown are that
		// list itself.
		this.itemsArrayListOri = itemsArrayList;
	}

	public void remove(int pos) {

		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemsArrayList.size();
	}

	@Override
	public JSONObject getItem(int arg0) {
		return itemsArrayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Creates one ItemFilter on first use and returns the same instance after that.
	 */
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ItemFilter();
		}
		return mFilter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates the layout and looks up the three columns only when no recycled view is
		// offered.
		if (convertView == null) {
			LayoutInflater myInflater = LayoutInflater.from(context);
			convertView = myInflater.inflate(layOut, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) convertView
					.findViewById(R.id.tvKolom1);
			viewHolder.kolom2 = (TextView) convertView
					.findViewById(R.id.tvKolom2);
			viewHolder.kolom3 = (TextView) convertView
					.findViewById(R.id.tvKolom3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		try {
			// Fields are stacked with blank lines between them; a missing key throws and sends the
			// whole row to the N/A branch.
			viewHolder.kolom1.setText(itemsArrayList.get(position).getString(
					"kodesystem")
					+ "\n\n"
					+ itemsArrayList.get(position).getString("nama")
					+ "\n\n"
					+ itemsArrayList.get(position).getString("alamat"));
			viewHolder.kolom2.setText(itemsArrayList.get(position).getString(
					"noproject")
					+ "\n\n"
					+ itemsArrayList.get(position).getString("items")
					+ "\n"
					+ itemsArrayList.get(position).getString("ukuran")
					+ "\n\nTugas Tgl : "
					+ itemsArrayList.get(position).getString("tgltugas")
					+ "\n\n"
					+ itemsArrayList.get(position).getString("idtugas")
					+ "\n"
					+ itemsArrayList.get(position).getString("namatugas"));
			// Status "0", "1", "2" and "10" each set their own message and color, and each check
			// compares the whole string, so "10" does not match "1". Any other status leaves
			// kolom3 with the text and color it already had.
			if (itemsArrayList.get(position).getString("status")
					.equalsIgnoreCase("0")) {
				viewHolder.kolom3.setText("Segera Kerjakan");
				viewHolder.kolom3.setTextColor(Color.RED);
			}
			if (itemsArrayList.get(position).getString("status")
					.equalsIgnoreCase("1")) {
				viewHolder.kolom3
						.setText("Akan Di Cek Oleh Audit Branding"
								+ "\n\n"
								+ itemsArrayList.get(position).getString(
										"tglverified")
								+ "\n\n"
								+ itemsArrayList.get(position).getString(
										"idverified")
								+ "\n"
								+ itemsArrayList.get(position).getString(
										"namaverified"));
				viewHolder.kolom3.setTextColor(Color.BLUE);
			}
			if (itemsArrayList.get(position).getString("status")
					.equalsIgnoreCase("2")) {
				viewHolder.kolom3.setText("Reject, Kerjakan Kembali"
						+ "\n"
						+ itemsArrayList.get(position).getString(
								"catatanreject"));
				viewHolder.kolom3.setTextColor(Color.RED);
			}
			if (itemsArrayList.get(position).getString("status")
					.equalsIgnoreCase("10")) {
				viewHolder.kolom3.setText("Selesai Audit"
						+ "\n\n"
						+ itemsArrayList.get(position).getString(
								"tglauditfinish")
						+ "\n\n"
						+ itemsArrayList.get(position).getString(
								"idauditfinish")
						+ "\n"
						+ itemsArrayList.get(position).getString(
								"namaauditfinish"));
				viewHolder.kolom3.setTextColor(Color.DKGRAY);
			}
		} catch (JSONException e) {
			// On error the second column shows the exception's text in place of the task details.
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText(e.toString());
			viewHolder.kolom3.setText("");
		}

		return convertView;
	}

	class ListViewHolder {
		TextView kolom1;
		TextView kolom2;
		TextView kolom3;
	}

	private class ItemFilter extends Filter {
		/**
		 * Filter runs this on a worker thread, and it reads only the full list.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();

			// A null or empty query returns the full list unchanged.
			if (constraint != null && constraint.length() != 0) {
				ArrayList<JSONObject> filterList = new ArrayList<JSONObject>();

				// Keeps a record when the query appears, ignoring case, in nama, tgltugas,
				// kodesystem or alamat; for example the query "abc" matches a nama of "ABC Store".
				// The checks stop at the first match, so a missing key is reached, and the record
				// dropped, only when the fields before it do not match.
				for (JSONObject str : itemsArrayListOri) {

					try {
						if (str.getString("nama").toString().toLowerCase()
								.contains(constraint.toString().toLowerCase())
								|| str.getString("tgltugas").toString()
										.toLowerCase()
										.contains(constraint.toString().toLowerCase())
								|| str.getString("kodesystem").toString()
										.toLowerCase()
										.contains(constraint.toString().toLowerCase())
								|| str.getString("alamat").toString()
										.toLowerCase()
										.contains(constraint.toString().toLowerCase()))
							filterList.add(str);

					} catch (JSONException e) {
						// A record that throws is logged and left out of the results.
						e.printStackTrace();
					}
				}
				results.count = filterList.size();
				results.values = filterList;
			} else {
				results.count = itemsArrayListOri.size();
				results.values = itemsArrayListOri;
			}
			return results;

		}

		/**
		 * Runs on the UI thread after performFiltering, swaps in the chosen list and tells the
		 * list view to redraw.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			itemsArrayList = (ArrayList<JSONObject>) results.values;
			notifyDataSetChanged();

		}
	}

}

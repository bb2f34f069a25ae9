/*
 * Lists schedule entries held as JSONObjects, one text showing kodesystem, area, nama and alamat
 * and a second showing tglcreated. getFilter lazily creates an ItemFilter. It matches a query
 * without regard to case against kodesystem, nama and alamat of the full list, then swaps the
 * displayed list for the matches. Both lists start as the same reference passed to the
 * constructor. RupiahCurrencyFormat is a small nested helper that inserts dots between groups of
 * three characters.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsenJadwalArrayAdapter extends BaseAdapter {
	public static final String TAG = DayAdapter.class.getName();

	private ListViewHolder viewHolder;
    private Context context;
	/**
	 * The list on screen; filtering replaces it with a new list of matches.
	 */
	private ArrayList<JSONObject> itemsArrayList;
    /**
     * The filter always searches this full list, which keeps the constructor's list.
     */
    private ArrayList<JSONObject> itemsArrayListOri;

	private int layOut;
    private RupiahCurrencyFormat rcf;

    public void remove(int position) {
        super.notifyDataSetChanged();
    }

	public AbsenJadwalArrayAdapter(Context context, int layOut, ArrayList<JSONObject> itemsArrayList) {
        this.context = context;
		this.layOut = layOut;
        this.itemsArrayList = itemsArrayList;
        // Both fields point to the caller's list, so changes the caller makes to it show in both
        // until a filter first replaces itemsArrayList.
        this.itemsArrayListOri = itemsArrayList;
        rcf = new RupiahCurrencyFormat();

	}

	@Override
	public int getCount() {
		// No null check: the list given to the constructor must not be null.
		return itemsArrayList.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return itemsArrayList.get(position);
	}
    private ItemFilter mFilter;
    /**
     * Created once and reused, so repeated calls share one filter.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layOut, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.tvNamaJadwal = (TextView) convertView.findViewById(R.id.tvNamaJadwal);
            viewHolder.tvTglJadwal = (TextView) convertView.findViewById(R.id.tvTglJadwal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

        try {
            // Builds the main text, e.g. kodesystem "K1", area "A", nama "N", alamat "J" gives "K1
            // (A)\n\nN\nJ".
            viewHolder.tvNamaJadwal.setText(itemsArrayList.get(position).getString("kodesystem") + " ("+itemsArrayList.get(position).getString("area") + ")\n\n"+ itemsArrayList.get(position).getString("nama") +"\n" + itemsArrayList.get(position).getString("alamat"));
            viewHolder.tvTglJadwal.setText(itemsArrayList.get(position).getString("tglcreated"));

        } catch (JSONException e) {
            // A missing key shows "N/A", with the exception text in the date field.
            viewHolder.tvNamaJadwal.setText("N/A");
            viewHolder.tvTglJadwal.setText(e.toString());
        }
		return convertView;

	}

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults result = new FilterResults();
            // A null or empty query restores the full list.
            if(constraint != null && constraint.length() != 0){
                ArrayList<JSONObject> filtItems = new ArrayList<JSONObject>();
                // Always filter against the full list so that shortening the query widens the results again
                for(int i = 0; i <itemsArrayListOri.size(); i++){
                    try {
                        // Case-insensitive substring test on three keys only: area and tglcreated
                        // are not searched. For example, the query "ab" matches nama "Abdi".
                        if(itemsArrayListOri.get(i).getString("kodesystem").toString().toLowerCase().contains(constraint.toString().toLowerCase()) || itemsArrayListOri.get(i).getString("nama").toString().toLowerCase().contains(constraint.toString().toLowerCase()) || itemsArrayListOri.get(i).getString("alamat").toString().toLowerCase().contains(constraint.toString().toLowerCase()) ) {
                            filtItems.add(itemsArrayListOri.get(i));
                        }
                    } catch (JSONException e) {
                        // A row missing kodesystem throws before nama or alamat are checked, so it
                        // is left out of the matches.
                        e.printStackTrace();
                    }
                }

                result.count = filtItems.size();
                result.values = filtItems;
            } else {
                result.values = itemsArrayListOri;
                result.count = itemsArrayListOri.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the displayed list is only swapped on the UI thread.
            itemsArrayList = (ArrayList<JSONObject>)results.values;
            notifyDataSetChanged();
        }
    }

    class ListViewHolder {
        TextView tvNamaJadwal;
        TextView tvTglJadwal;
    }

    public class RupiahCurrencyFormat {
        Locale locale = null;
        NumberFormat rupiahFormat = null;

        // Inserts a dot between every group of three digits, counted from the right
        public String toRupiahFormat(String strJumlahUang) {
            String ribuan = "";
            // Counts every character, not only digits, so a sign or a decimal point takes a slot
            // in a group; empty input returns "".
            int p = strJumlahUang.length();
            int s=0;
            while(p > 0){
                // s counts the characters copied since the last dot, and at 3 the next character
                // is written with a dot after it. Trace for "1234567": 7, 67, 567, 4.567, 34.567,
                // 234.567, 1.234.567.
                if(s == 3){
                    ribuan = strJumlahUang.substring(p-1, p)+"." + ribuan;
                    s = 0;
                } else {
                    ribuan = strJumlahUang.substring(p-1, p) + ribuan;
                }
                s++;
                p--;

            }
            return ribuan;
        }

    }
}

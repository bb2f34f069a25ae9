/*
 * Binds a JSON array of program records to list rows, one row per array element. getCount takes
 * its size from the array passed to the constructor, and getView fills three text columns from the
 * object at the same index. getView inflates a fresh row from the given layout on every call and
 * never reuses convertView. A missing key is only printed, so columns not yet filled keep the
 * layout's own text.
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

import org.json.JSONArray;
import org.json.JSONException;

public class ProgramRefundAdapter extends BaseAdapter {
    private final Context context;
    private JSONArray itemsArrayList;
    private int layout;

    public ProgramRefundAdapter(Context context, int layout, JSONArray itemsArrayList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 2. Get rowView from inflater
        View itemView = layoutInflater.inflate(layout, parent, false);
        //2. get Nama Program, tgl mulai, tgl akhir
        TextView kolom1 = (TextView) itemView.findViewById(R.id.kolom1);
        TextView kolom2 = (TextView) itemView.findViewById(R.id.kolom2);
        TextView kolom3 = (TextView) itemView.findViewById(R.id.kolom3);
        LinearLayout ProgramRefundAdapter = (LinearLayout) itemView.findViewById(R.id.programRefundAdapter);
        //3. Populate rowView with data

        try {
            // getString throws on a missing key and jumps to the catch, so the later columns of
            // this row are left unset; name and description are separated by a blank line.
            kolom1.setText(itemsArrayList.getJSONObject(position).getString("namaprogram") +
                    "\n\n" + itemsArrayList.getJSONObject(position).getString("description"));
            // The start and end values are shown on three lines with the literal "-s/d-" between
            // them.
            kolom2.setText(itemsArrayList.getJSONObject(position).getString("tglmulai") +
                    "\n-s/d-\n" + itemsArrayList.getJSONObject(position).getString("tglakhir"));
            kolom3.setText(itemsArrayList.getJSONObject(position).getString("tipe"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * The position is ignored and the array is not changed; callers must change the data
     * themselves before the list redraws.
     */
    public void remove(int position) {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemsArrayList.length();
    }

    /**
     * Every position returns the whole backing array, so callers index into it themselves.
     */
    @Override
    public JSONArray getItem(int position) {
        return itemsArrayList;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not stay with a record if the array's order
        // changes.
        return position;
    }
}

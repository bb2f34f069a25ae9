/*
 * Lists PO records from a JSON array and makes each row open ReportPOSalesMDActivity for the PO it
 * shows. getView reuses rows through a holder kept in the row tag and parses the element into its
 * own JSONObject. It fills store, PO code, creation date, creator and total, then installs a new
 * click listener that captures that object. Any failure while binding is swallowed, so a recycled
 * row can keep the previous record's text and listener.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ReportPOSalesMDActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListPOSalesMDAdapter extends BaseAdapter {
    private final Context context;
    private final JSONArray itemsArrayList;
    private int layout;
    private ListViewHolder viewHolder;

    public ReportListPOSalesMDAdapter(Context context, int layout, JSONArray itemsArrayList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return itemsArrayList.length();
    }

    @Override
    public Object getItem(int position) {
        // opt returns null for an index outside the array instead of throwing.
        return itemsArrayList.opt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Holds the views found once when a row is inflated; scanAdapter is the clickable container
     * for the whole row.
     */
    class ListViewHolder {
        TextView kolom1, kolom2, kolom2a, kolom2b, kolom3, kolom4;
        LinearLayout scanAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 1. Create inflater
            LayoutInflater inflater = null;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 2. Get rowView from inflater
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.text2);
            viewHolder.kolom2a = (TextView) convertView.findViewById(R.id.text2a);
            viewHolder.kolom2b = (TextView) convertView.findViewById(R.id.text2b);
            viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.text3);
            viewHolder.kolom4 = (TextView) convertView.findViewById(R.id.text4);
            viewHolder.scanAdapter = (LinearLayout) convertView.findViewById(R.id.scanAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        //3. Populate rowView with data
        try {
            // Declared final so the click listener below can capture it; a new object is built on
            // each bind, so each listener keeps the record it was bound with.
            final JSONObject jObj = new JSONObject(itemsArrayList.get(position).toString());
            // getString throws on a missing key and skips everything below, including the
            // listener, so the field order here decides how much of the row is updated.
            viewHolder.kolom1.setText(jObj.getString("kdnmtoko").replaceAll(":", "\n"));
            viewHolder.kolom2.setText(jObj.getString("kodepo"));
            // Reads the same element straight from the array instead of through jObj, so the
            // values match those of jObj.
            viewHolder.kolom2a.setText(itemsArrayList.getJSONObject(position).getString("tglcreated"));
            // The creator id and name are joined by a single space.
            viewHolder.kolom2b.setText(itemsArrayList.getJSONObject(position).getString("idcreated") +
                    " " + itemsArrayList.getJSONObject(position).getString("namacreated"));
            viewHolder.kolom3.setText("");
            viewHolder.kolom4.setText(jObj.getString("ttl"));

            // A listener is set on every bind, replacing the one left by the row's earlier record.
            viewHolder.scanAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ReportPOSalesMDActivity.class);
                    try {
                        // The extras are read when the row is clicked, not when it is bound; a
                        // missing key only prints the trace, and startActivity below is skipped.
                        intent.putExtra("kodetoko", jObj.getString("kodetoko"));
                        intent.putExtra("kodepo", jObj.getString("kodepo"));
                        intent.putExtra("namatoko", jObj.getString("namatoko"));
                        intent.putExtra("kodeusers",jObj.getString("idcreated"));
                        // The edit flag is passed as the string "1", not as a boolean.
                        intent.putExtra("edit", "1");
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Only tells the list to redraw; the array itself is left unchanged.
     */
    public void remove(int position) {
        notifyDataSetChanged();
    }
}

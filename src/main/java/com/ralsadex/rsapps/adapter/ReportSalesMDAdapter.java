/*
 * Lists sales PO summaries from a JSON array and makes each row open
 * ReportDetailsSalesScanMDActivity for that store, PO date and PO number. getView reuses inflated
 * rows through a holder kept in the row tag, parses the element into a fresh JSONObject and fills
 * four text columns. It then sets a click listener that captures that object. Any exception while
 * binding is ignored, so a recycled row may keep its previous text and listener.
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
import com.ralsadex.rsapps.md.ReportDetailsSalesScanMDActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSalesMDAdapter extends BaseAdapter {
    private final Context context;
    private final JSONArray itemsArrayList;
    private int layout;
    private ListViewHolder viewHolder;
    public ReportSalesMDAdapter(Context context, int layout, JSONArray itemsArrayList) {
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
        // opt yields null rather than throwing when the index is outside the array.
        return itemsArrayList.opt(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share the id 0.
        return 0;
    }

    class ListViewHolder {
        TextView kolom1,kolom2,kolom3,kolom4;
        LinearLayout scanAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views looked up only when no recycled view is supplied;
        // otherwise the holder is taken from the tag.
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
            viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.text3);
            viewHolder.kolom4 = (TextView) convertView.findViewById(R.id.text4);
            viewHolder.scanAdapter = (LinearLayout)convertView.findViewById(R.id.scanAdapter);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ListViewHolder)convertView.getTag();
        }
        //3. Populate rowView with data
        //3. get toko
        try {
          // Final so the listener below can capture it; a non-object element or a missing key
          // makes the catch below skip the rest of this row.
          final JSONObject jObj = new JSONObject(itemsArrayList.get(position).toString());
            // The colon needs no escaping in this regex, so each colon in the store code simply
            // becomes a line break.
            viewHolder.kolom1.setText(jObj.getString("kodetoko").replaceAll(":","\n"));
            // The PO date and PO number are shown on two lines; the number is read from the array
            // element directly, which is the same record as jObj.
            viewHolder.kolom2.setText(jObj.getString("tglpo")+"\n"+itemsArrayList.getJSONObject(position).getString("nopo"));
            // Cleared on every bind so a recycled row never shows a stale third column.
            viewHolder.kolom3.setText("");
            viewHolder.kolom4.setText(jObj.getString("ttl"));

            // Setting a listener on each bind replaces the one from the row's earlier record.
            viewHolder.scanAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,ReportDetailsSalesScanMDActivity.class);
                    try {
                        // Extras are read at click time; a missing key prints the trace, and the
                        // activity is not started because startActivity follows in the same try.
                        intent.putExtra("kodetoko", jObj.getString("kodetoko"));
                        intent.putExtra("tglpo", jObj.getString("tglpo"));
                        intent.putExtra("nopo", jObj.getString("nopo"));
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
     * Only notifies observers; no element is taken out of the array.
     */
    public void remove(int position) {
        notifyDataSetChanged();
    }
}

/*
 * Shows stock rows taken from raw JSON response text, whose "result" value is read as text and
 * parsed as an array. The text is parsed again on every getCount, getItem and getView call.
 * Malformed text or a missing "result" key makes getCount return 0, so the list shows no rows.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportStockAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Stored as unparsed text; every method below parses it again for each call.
     */
    private String data;
    private int layout;

    public ReportStockAdapter(Context context, int layout, String data) {
        this.context = context;
        this.layout =layout;
        this.data=data;
    }

    @Override
    public int getCount() {
        try {
            JSONObject jObj = new JSONObject(data);
            // getString turns the "result" value into text, which is then parsed as an array.
            JSONArray jObjA = new JSONArray(jObj.getString("result"));
            return jObjA.length();
        } catch (JSONException e) {
            // Any parse failure is treated as an empty list rather than an error.
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        try {
            JSONObject jObj = new JSONObject(data);
            JSONArray jObjA = new JSONArray(jObj.getString("result"));
            return jObjA.getJSONObject(i);
        } catch (JSONException e) {
            // Returns null when the text does not parse or when i is outside the array, since
            // getJSONObject throws in both cases.
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids follow the current order of the array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 2. Get rowView from inflater
        View itemView = layoutInflater.inflate(layout, parent, false);

        TextView tvStockTgl = (TextView) itemView.findViewById(R.id.tvStockTgl);
        TextView tvStockTipe = (TextView) itemView.findViewById(R.id.tvStockTipe);
        TextView tvStockTotal = (TextView) itemView.findViewById(R.id.tvStockTotal);

        //3. Populate rowView with data
        //3 Get From JSONArray
        try {
            // The whole response is parsed again for each row drawn, so drawing n rows parses it n
            // times.
            JSONObject jObj = new JSONObject(data);
            JSONArray jObjA = new JSONArray(jObj.getString("result"));
            tvStockTgl.setText(jObjA.getJSONObject(position).getString("tglcreated"));
            tvStockTipe.setText(jObjA.getJSONObject(position).getString("tipe"));
            // A failure on any field leaves that one and the later fields showing the layout's own
            // text, because the catch is empty.
            tvStockTotal.setText(jObjA.getJSONObject(position).getString("total"));
        } catch (JSONException e) {

        }
        return itemView;

    }

    /**
     * Only asks the list to redraw; the stored text is not changed.
     */
    public void remove(int position) {
        super.notifyDataSetChanged();
    }


}

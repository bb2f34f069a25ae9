/*
 * Lists salary transfers with one JSONObject per row. Each row is inflated fresh and filled into a
 * single TextView as a multi-line block of period, transfer date, amount, admin fee and account
 * details. The list handed in is the same one given to ArrayAdapter, and the count and item
 * overrides read it directly.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SallaryTransferArrayAdapter extends ArrayAdapter<JSONObject> {

    private final Context context;
    private ArrayList<JSONObject> itemsArrayList;
    private int layout;
    private RegisterModel rm;
    private DatabaseHandler db;

    /**
     * Reads the registered user from the local database once, when the adapter is created.
     */
    public SallaryTransferArrayAdapter(Context context, int layout, ArrayList<JSONObject> itemsArrayList) {
        super(context, layout, itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        rowView = inflater.inflate(layout, parent, false);

        // 3. Get the text view from the rowView
        TextView textView = (TextView) rowView.findViewById(R.id.tv1);

        // 4. Set the text for textView
        try {
            // Every key must be present. getString throws on a missing one, and the catch then
            // shows the exception text instead of the block. Amounts get an "Rp." prefix and are
            // shown exactly as the server sent them.
            textView.setText(
                    "Periode : \n     " + itemsArrayList.get(position).getString("periode") +
                    "\n\nTgl Transfer : \n     " + itemsArrayList.get(position).getString("tgltransfer") +
                    "\n\nTotal Transfer : \n     Rp." + itemsArrayList.get(position).getString("nominal") +
                    "\n\nBiaya Admin : \n     Rp." + itemsArrayList.get(position).getString("admin") +
                    "\n\nRekening : \n     " + itemsArrayList.get(position).getString("bank") +
                    "\n     " + itemsArrayList.get(position).getString("cabangrek") +
                    "\n     " + itemsArrayList.get(position).getString("norek") +
                    "\n     " + itemsArrayList.get(position).getString("namarek"));

        } catch (JSONException e) {
            textView.setText(e.toString());
        }

        return rowView;
    }

    /**
     * Takes no item out. It only asks the list view to redraw from itemsArrayList as it stands, so
     * the list must be changed before the call.
     */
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

    @Override
    public long getItemId(int position) {
        return position;
    }

}

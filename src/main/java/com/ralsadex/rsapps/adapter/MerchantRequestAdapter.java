/*
 * Shows each MerchantRequestModel in the list given to the constructor as one list row with the
 * merchant name, total and a status block. getView inflates the layout id passed as
 * textViewResourceId for every row. It then picks the status label and background colour from the
 * item's status code. The list object is the same one the ArrayAdapter base class holds, so edits
 * to it show up once notifyDataSetChanged runs.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.MerchantRequestModel;

import java.util.ArrayList;

public class MerchantRequestAdapter extends ArrayAdapter<MerchantRequestModel> {

    private ArrayList<MerchantRequestModel> itemsArrayList;
    private int layout;
    private final Context context;
    private String  email ="";
    private String Top;

    public MerchantRequestAdapter(Context context, int textViewResourceId,
                           ArrayList<MerchantRequestModel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // Rows are read straight from this reference rather than through getItem, so position must
        // index this same list.
        this.itemsArrayList = objects;
        this.layout = textViewResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = inflater.inflate(layout, parent, false);

        LinearLayout merchantLayout = (LinearLayout) rowView.findViewById(R.id.MerchantAdapter);

        TextView tvNama = (TextView) rowView.findViewById(R.id.tvNamaMerchant);
        TextView tvTotal = (TextView) rowView.findViewById(R.id.tvTotalMerchant);
        TextView tvStatus = (TextView) rowView.findViewById(R.id.tvStatusMerchant);

        // toUpperCase uses the default locale. A null merchant name or status throws
        // NullPointerException here or below.
        tvNama.setText(itemsArrayList.get(position).getNamamerchant().toUpperCase());

        tvTotal.setText(itemsArrayList.get(position).getTotal());

        // Status codes are compared as strings. "0" keeps the layout background and shows
        // "Proses", "3" turns it cyan with "Ditolak", and "9" turns it green with "Diterima". Each
        // label is followed by the supervisor and admin notes. Any other code leaves the status
        // text and background as the layout defines them.
        if(itemsArrayList.get(position).getStatus().equalsIgnoreCase("0")){
            tvStatus.setText("Proses"+"\n\nCatatan Spv:\n"+itemsArrayList.get(position).getCatatanspv()+"\n\nCatatan Admin:\n"+itemsArrayList.get(position).getCatatanadmin());
        }else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("3")){
            merchantLayout.setBackgroundColor(Color.CYAN);
            tvStatus.setText("Ditolak"+"\n\nCatatan Spv:\n"+itemsArrayList.get(position).getCatatanspv()+"\n\nCatatan Admin:\n"+itemsArrayList.get(position).getCatatanadmin());
        }else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("9")){
            merchantLayout.setBackgroundColor(Color.GREEN);
            tvStatus.setText("Diterima"+"\n\nCatatan Spv:\n"+itemsArrayList.get(position).getCatatanspv()+"\n\nCatatan Admin:\n"+itemsArrayList.get(position).getCatatanadmin());
        }

        return rowView;
    }

    public void remove(int position) {
        notifyDataSetChanged();
    }
}

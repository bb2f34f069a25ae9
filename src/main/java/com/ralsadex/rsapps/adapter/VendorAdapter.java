/*
 * Shows vendor records in a list and filters them with a text query. It keeps two references: the
 * original list from the constructor, which the filter always searches, and the current list,
 * which getView, getCount and getItem read and the filter replaces with its results. An empty or
 * null query puts the original list back. Each getView call inflates a fresh row instead of
 * reusing the passed view.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.VendorModel;

import java.util.ArrayList;

public class VendorAdapter extends ArrayAdapter<VendorModel>  {

    private final Context context;
    /**
     * Current list shown by the adapter; it starts as the same object as itemsArrayListOri and is
     * replaced after each filter run.
     */
    private ArrayList<VendorModel> itemsArrayList;
    /**
     * Search source for every filter run; filtering never assigns to it, so narrowing a query
     * always starts from the full set.
     */
    private final ArrayList<VendorModel> itemsArrayListOri;
    private int layout;
    private String Top;
    private String email = "";
    /**
     * Created eagerly; getFilter still creates one if this is ever null.
     */
    private ItemFilter mFilter = new ItemFilter();

    public VendorAdapter(Context context, int layout, ArrayList<VendorModel> itemsArrayList) {
        // getCount and getItem are overridden to read itemsArrayList, so the filtered list, not
        // the list held by the superclass, decides what is shown.
        super(context, layout, itemsArrayList);

        this.context      = context;
        this.itemsArrayList  = itemsArrayList;
        this.layout       = layout;
        this.itemsArrayListOri = itemsArrayList;
    }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // 1. Create inflater
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 2. Get rowView from inflater

            View rowView = inflater.inflate(layout, parent, false);

            // 3. Get the views and set their text

            TextView tvNamaVendor = (TextView) rowView.findViewById(R.id.tvNamaVendor);
            TextView tvAlamatVendor = (TextView) rowView.findViewById(R.id.tvAlamatVendor);
            TextView tvEmailVendor = (TextView) rowView.findViewById(R.id.tvEmailVendor);
            TextView tvPhoneVendor = (TextView) rowView.findViewById(R.id.tvPhoneVendor);

            tvNamaVendor.setText(itemsArrayList.get(position).getName());
            // Address, city and province are joined with commas; for example "A", "B", "C" gives
            // "A, B, C".
            tvAlamatVendor.setText(itemsArrayList.get(position).getAddress()+", "+itemsArrayList.get(position).getCity()+", "+itemsArrayList.get(position).getProvince());
            tvEmailVendor.setText(itemsArrayList.get(position).getEmail());
            tvPhoneVendor.setText(itemsArrayList.get(position).getPhone());

            // 4. return rowView
            return rowView;
    }

    // notifies the ListView that data changed; the position is not used
    public void remove(int position){
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public VendorModel getItem(int i) {
        return itemsArrayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // Lazily restores the filter if the field is null; otherwise the same instance is returned
        // on each call.
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults
        performFiltering(CharSequence constraint) {
            // Filter runs this off the UI thread, then hands the result to publishResults.
            FilterResults result = new FilterResults();
            // Check for Null
            if (constraint != null && constraint.length() != 0) {
                ArrayList<VendorModel> listData = new ArrayList<VendorModel>();

                for (VendorModel vendor :
                        itemsArrayListOri) {
                    // If the data match the condition then add that data to listData
                    if (vendor.getName().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || vendor.getAddress().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || vendor.getCity().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || vendor.getPhone().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || vendor.getProvince().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || vendor.getEmail().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {

                        listData.add(vendor);
                    }
                }
                // Apply the results
                result.values = listData;
                result.count = listData.size();
            } else {
                // An empty or null query returns the original list itself, which ends any earlier
                // filtering.
                result.values = itemsArrayListOri;
                result.count = itemsArrayListOri.size();
            }
            return result;
        }

        @Override
        protected void
        publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; swaps the current list for the results and redraws, so
            // positions now index into the filtered list.
            itemsArrayList = (ArrayList<VendorModel>) results.values;
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows sales rows held as JSON objects, inflating one view per row that shows a price formatted
 * with dot separators and, from period 201610 on, a status note. An ItemFilter narrows the shown
 * list to rows whose text fields contain the query, always searching the full list given at
 * construction. getCount and getItem read the current list, which may be filtered, rather than the
 * ArrayAdapter's own storage, so the list view shows the filter result.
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

public class SalesTokoNPReportArrayAdapter extends ArrayAdapter<JSONObject> {
    private final Context context;
    /**
     * Both fields start as the same list reference; filtering only reassigns itemsArrayList, so
     * itemsArrayListOri keeps the full set.
     */
    private ArrayList<JSONObject> itemsArrayList, itemsArrayListOri;
    private int layout;
    private String Top;
    private ItemFilter mFilter;
    private DatabaseHandler db;
    private RegisterModel rm;
    private String bulans;
    private String tahun;
    private String email = "";

    public SalesTokoNPReportArrayAdapter(Context context, int layout, ArrayList<JSONObject> itemsArrayList, String bulans, String tahun) {
        super(context, layout, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.itemsArrayListOri = itemsArrayList;
        this.layout = layout;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
        this.bulans = bulans;
        this.tahun = tahun;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh row and never reuses convertView.
        View rowView = inflater.inflate(layout, parent, false);

        TextView tvId = (TextView) rowView.findViewById(R.id.tvid);
        TextView tvTglSystem = (TextView) rowView.findViewById(R.id.tvtglsystem);
        TextView tvToko = (TextView) rowView.findViewById(R.id.tvToko);

        TextView tvScanTipe = (TextView) rowView.findViewById(R.id.tvScanTipe);
        TextView tvScanImei1 = (TextView) rowView.findViewById(R.id.tvScanImei1);
        TextView tvScanImei2 = (TextView) rowView.findViewById(R.id.tvScanImei2);
        TextView tvScanPrice = (TextView) rowView.findViewById(R.id.tvScanPrice);
        TextView tvScanSales = (TextView) rowView.findViewById(R.id.tvScanSales);
        TextView tvScanPoin = (TextView) rowView.findViewById(R.id.tvScanPoin);

        TextView tvStatus = (TextView) rowView.findViewById(R.id.status);

        // A missing key stops filling at that point, and the remaining views keep their inflated
        // defaults.
        try {


            tvId.setText(itemsArrayList.get(position).getString("id")+"\nLogg : "+itemsArrayList.get(position).getString("log"));
            // Each space in tglsystem becomes a line break, so the parts before and after it
            // stack.
            tvTglSystem.setText(itemsArrayList.get(position).getString("tglsystem").replace(" ","\n"));
            tvToko.setText(itemsArrayList.get(position).getString("namatoko"));
            tvScanTipe.setText(itemsArrayList.get(position).getString("tipe"));
            tvScanTipe.setTextColor(Color.BLUE);
            tvScanImei1.setText(itemsArrayList.get(position).getString("imei1"));
            tvScanImei2.setText(itemsArrayList.get(position).getString("imei2"));
            tvScanSales.setText(itemsArrayList.get(position).getString("idcreated")+"\n\n"
                + itemsArrayList.get(position).getString("namacreated"));

            // Year and month are concatenated before parsing: tahun "2016" with bulans "11" gives
            // 201611, which passes, while an unpadded "9" gives 20169, which does not.
            if (Integer.parseInt(tahun + bulans) >= 201610) {
                String x = "";
                // When catatanfinal contains "Salah Tipe", the original type is appended in
                // parentheses, and "Salah Toko" appends the original store name; both can apply to
                // one row.
                if (itemsArrayList.get(position).getString("catatanfinal").indexOf("Salah Tipe") > -1) {
                    x = " (" + itemsArrayList.get(position).getString("tipeori") + ")";
                }
                String y = "";
                if (itemsArrayList.get(position).getString("catatanfinal").indexOf("Salah Toko") > -1) {
                    y = " (" + itemsArrayList.get(position).getString("namatokoori") + ")";
                }

                tvStatus.setText(itemsArrayList.get(position).getString("catatanfinal") + x + y);

            }

            // For example, price "1500000" is shown as "Rp. 1.500.000".
            tvScanPrice.setText("Rp. "+new RupiahCurrencyFormat().toRupiahFormat(itemsArrayList.get(position).getString("price")));
            tvScanPrice.setTextColor(Color.BLUE);
            tvScanPoin.setText(itemsArrayList.get(position).getString("poin"));


        } catch (JSONException e) {

        }

        return rowView;
    }

    public void remove(int x) {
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

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    public class RupiahCurrencyFormat {
        Locale locale = null;
        NumberFormat rupiahFormat = null;

        // inserts a "." before every group of three digits, counted from the right
        public String toRupiahFormat(String a) {
            String formatRupiah = "";
            int counter = 0;
            // Walks from the last character to the first. For "1500000", after 000 the counter
            // reaches 3, giving 0.000, and later 1.500.000. Signs and decimal points count as
            // digits, and an empty string returns "".
            for (int i = a.length(); i > 0; i--) {
                if (counter != 3) {
                    formatRupiah = a.substring(i - 1, i) + formatRupiah;
                } else {
                    formatRupiah = a.substring(i - 1, i) + "." + formatRupiah;
                    counter = 0;
                }
                counter++;
            }
            return formatRupiah;
        }

    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full original list.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<JSONObject> filt = new ArrayList<JSONObject>();
                for (JSONObject itemData : itemsArrayListOri) {
                    try {
                        // This is a case-insensitive substring match across six fields. A row
                        // without one of these keys is skipped unless an earlier field in the
                        // chain already matched.
                        if (itemData.getString("namatoko").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || itemData.getString("imei1").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || itemData.getString("imei2").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || itemData.getString("namacreated").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || itemData.getString("tipe").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || itemData.getString("catatanfinal").toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filt.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                results.values = filt;
                results.count = filt.size();
            } else {
                results.values = itemsArrayListOri;
                results.count = itemsArrayListOri.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filter result, which is either a new filtered list
            // or the original list itself.
            itemsArrayList = (ArrayList<JSONObject>) results.values;
            notifyDataSetChanged();
        }
    }
}

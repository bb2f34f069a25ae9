/*
 * Lists sale records held as JSONObjects, one row each, with a text filter that narrows the rows
 * shown. Two list references are kept. itemsArrayListOri is the constructor's list and is what the
 * filter always searches. itemsArrayList is what getCount, getItem and getView read, and
 * publishResults replaces it. getView fills text from each row's JSON keys, formats the price with
 * the nested RupiahCurrencyFormat, and shows a status note only for periods from 201610 on, judged
 * from the year and month passed in.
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

public class SalesTokoReportArrayAdapter extends ArrayAdapter<JSONObject> {

    private final Context context;
    /**
     * Rows currently shown; starts as the constructor's list and is replaced by each filter
     * result.
     */
    private ArrayList<JSONObject> itemsArrayList;
    /**
     * Unfiltered list that the filter searches; it is not reassigned after construction.
     */
    private ArrayList<JSONObject> itemsArrayListOri;
    private ItemFilter mFilter;
    private int layout;
    private String email = "";
    private String Top;
    private DatabaseHandler db;
    private RegisterModel rm;
    /**
     * Month as text, placed after tahun for the period check in getView, so it needs two digits:
     * "2016" and "9" give 20169, which is below 201610.
     */
    private String bulans;
    private String tahun;

    public SalesTokoReportArrayAdapter(Context context, int layout, ArrayList<JSONObject> itemsArrayList, String bulans, String tahun) {

        super(context, layout, itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        itemsArrayListOri = itemsArrayList;
        this.layout = layout;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
        this.bulans = bulans;
        this.tahun = tahun;
    }

    /**
     * A new row is inflated on every call and the passed-in view is ignored, so nothing carries
     * over from recycled rows. A JSONException stops filling at the missing key, and the views
     * after it keep their layout text.
     */
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(layout, parent, false);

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


        try {
            tvId.setText(itemsArrayList.get(position).getString("id") + "\nLogg : " + itemsArrayList.get(position).getString("log"));
            tvTglSystem.setText(itemsArrayList.get(position).getString("tglsystem").replace(" ", "\n"));
            tvToko.setText(itemsArrayList.get(position).getString("namatoko"));
            tvScanTipe.setText(itemsArrayList.get(position).getString("tipe"));
            tvScanTipe.setTextColor(Color.BLUE);

            tvScanImei1.setText(itemsArrayList.get(position).getString("imei1"));
            tvScanImei2.setText(itemsArrayList.get(position).getString("imei2"));
            tvScanSales.setText(itemsArrayList.get(position).getString("idcreated") + "\n\n" + itemsArrayList.get(position).getString("namacreated"));

            // Period check: tahun "2016" with bulans "10" gives 201610 and shows the status, while
            // "09" gives 201609 and leaves the status empty.
            if (Integer.parseInt(tahun + bulans) >= 201610) {
                String tpl = "";
                String str = "";

                // When the final note contains the given marker text, the original type or shop
                // name is appended in parentheses; both can apply, with the type first.
                if (itemsArrayList.get(position).getString("catatanfinal").indexOf("Salah Tipe") > -1) {
                    tpl = " (" + itemsArrayList.get(position).getString("tipeori") + ")";
                }

                if (itemsArrayList.get(position).getString("catatanfinal").indexOf("Salah Toko") > -1) {
                    str = " (" + itemsArrayList.get(position).getString("namatokoori") + ")";
                }

                tvStatus.setText(itemsArrayList.get(position).getString("catatanfinal") + tpl + str);
            }

            // The price is grouped by the nested formatter and given the currency prefix.
            tvScanPrice.setText("Rp. " + new RupiahCurrencyFormat().toRupiahFormat(itemsArrayList.get(position).getString("price")));
            tvScanPrice.setTextColor(Color.BLUE);
            tvScanPoin.setText(itemsArrayList.get(position).getString("poin"));


        } catch (JSONException ignored) {

        }

        return rowView;

    }

    public void remove(int position) {
        super.notifyDataSetChanged();
    }

    /**
     * Counts the filtered list, not the list held by the ArrayAdapter superclass, so filtering
     * changes what the ListView shows.
     */
    @Override
    public int getCount() {

        return itemsArrayList.size();

    }

    @Override
    public JSONObject getItem(int pos) {
        return itemsArrayList.get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public android.widget.Filter getFilter() {
        // Created on first use and reused afterward.
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    public class RupiahCurrencyFormat {
        Locale locale = null;
        NumberFormat rupiahFormat = null;

        /**
         * Walks the string from right to left, putting a dot before each group of three
         * characters. "1500000" becomes "1.500.000", and an empty string returns empty. Every
         * character counts toward the groups of three, digit or not.
         */
        public String toRupiahFormat(String strNominal) {

            String string = "";

            int strJumlah = strNominal.length();
            int n = 0;

            // insert a dot every three digits, counting from the right
            for (int i = strJumlah; i > 0; i--) {

                if (n == 3) {
                    string = strNominal.substring(i - 1, i) + "." + string;
                    n = 0;
                } else {
                    string = strNominal.substring(i - 1, i) + string;
                }
                n++;


            }

            return string;
        }

    }

    @SuppressWarnings("rawtypes")
    private class ItemFilter extends android.widget.Filter {

        @Override
        protected android.widget.Filter.FilterResults performFiltering(
                CharSequence constraint) {
            android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
            // An empty or null constraint restores the full original list.
            if (constraint == null || constraint.length() == 0) {
                results.values = itemsArrayListOri;
                results.count = itemsArrayListOri.size();
            } else {
                ArrayList<JSONObject> filterList = new ArrayList<JSONObject>();
                // Case-insensitive substring match against namatoko, imei1, imei2, namacreated,
                // tipe and catatanfinal, in that order. The checks stop at the first match, so a
                // missing key drops the row, with a printed stack trace, only when no earlier
                // field matched.
                for (JSONObject p : itemsArrayListOri) {
                    try {
                        if (p.getString("namatoko")
                                .toString()
                                .toLowerCase()
                                .contains(
                                        constraint.toString().toLowerCase())
                                || p.getString("imei1")
                                .toString()
                                .toLowerCase()
                                .contains(
                                        constraint.toString().toLowerCase())
                                || p.getString("imei2")
                                .toString()
                                .toLowerCase()
                                .contains(
                                        constraint.toString().toLowerCase())
                                || p.getString("namacreated")
                                .toString()
                                .toLowerCase()
                                .contains(
                                        constraint.toString().toLowerCase())
                                || p.getString("tipe")
                                .toString()
                                .toLowerCase()
                                .contains(
                                        constraint.toString().toLowerCase())
                                || p.getString("catatanfinal")
                                .toString()
                                .toLowerCase()
                                .contains(
                                        constraint.toString().toLowerCase())
                                ) {

                            filterList.add(p);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      android.widget.Filter.FilterResults results) {
            // Replaces the shown list with the result and redraws. The original list is left
            // intact, so a later empty constraint brings every row back.
            itemsArrayList = (ArrayList<JSONObject>) results.values;
            notifyDataSetChanged();
        }

    }

}

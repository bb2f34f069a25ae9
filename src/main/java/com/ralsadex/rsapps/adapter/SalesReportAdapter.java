/*
 * Binds SalesModel records to report rows and filters them by search text. The constructor keeps
 * the given list twice, as the displayed list and as the unfiltered source; ItemFilter builds a
 * matching subset from the source and swaps it in as the displayed list, and getCount, getItem and
 * getView read only that displayed list. Each row shows a Rp-prefixed, dot-grouped price, and the
 * status column is filled only when the report period given by month and year reaches a fixed
 * threshold.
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
import com.ralsadex.rsapps.model.SalesModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SalesReportAdapter extends ArrayAdapter<SalesModel> {

    private String Top;
    private final Context context;
    private ItemFilter mFilter;
    /**
     * The list currently shown; it starts as the same object as itemsArrayListOri and is replaced,
     * never edited, by publishResults.
     */
    private ArrayList<SalesModel> itemsArrayList;
    /**
     * Unfiltered source for every filter pass; an empty search shows it again.
     */
    private ArrayList<SalesModel> itemsArrayListOri;
    private String email = "";
    private DatabaseHandler db;
    private RegisterModel rm;
    /**
     * Report period strings, joined year first in getView to decide whether status is shown.
     */
    private String bulan, tahun;

    private int layout;

    public SalesReportAdapter(Context context, int resource, ArrayList<SalesModel> objects, String month, String year) {
        super(context, resource, objects);
        this.context = context;
        itemsArrayList = objects;
        itemsArrayListOri = objects;
        layout = resource;

        // A database handler is opened when the adapter is built, and the register record is read
        // once and kept.
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
        bulan = month;
        tahun = year;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not used: every call inflates a fresh row and looks its views up again,
        // so no earlier row's values carry over.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, parent, false);

        TextView tvId = (TextView) view.findViewById(R.id.tvid);
        TextView tvTglSystem = (TextView) view.findViewById(R.id.tvtglsystem);
        TextView tvToko = (TextView) view.findViewById(R.id.tvToko);
        TextView tvScanTipe = (TextView) view.findViewById(R.id.tvScanTipe);
        TextView tvScanImei1 = (TextView) view.findViewById(R.id.tvScanImei1);
        TextView tvScanImei2 = (TextView) view.findViewById(R.id.tvScanImei2);
        TextView tvScanPrice = (TextView) view.findViewById(R.id.tvScanPrice);
        TextView tvScanSales = (TextView) view.findViewById(R.id.tvScanSales);
        TextView tvScanPoin = (TextView) view.findViewById(R.id.tvScanPoin);
        TextView tvStatus = (TextView) view.findViewById(R.id.status);

        tvId.setText(itemsArrayList.get(position).getId());
        tvTglSystem.setText(itemsArrayList.get(position).getTglsystem());
        tvToko.setText(itemsArrayList.get(position).getNamatoko());
        tvScanTipe.setText(itemsArrayList.get(position).getTipe());
        tvScanTipe.setTextColor(Color.BLUE);
        tvScanImei1.setText(itemsArrayList.get(position).getImei1());
        tvScanImei2.setText(itemsArrayList.get(position).getImei2());
        // Creator id and name, separated by a blank line.
        tvScanSales.setText(itemsArrayList.get(position).getIdCreated() + "\n\n" + itemsArrayList.get(position).getNamaCreated());

        // Status is only shown for reports from October 2016 onwards
        int b = Integer.parseInt(tahun + bulan);
        // Year and month are joined as text, so the month must be two digits for year-then-month
        // order to compare correctly; a one-digit month gives a five-digit number, always below
        // this six-digit threshold. Non-numeric input throws NumberFormatException.
        if(b >= 201610){
            tvStatus.setText(itemsArrayList.get(position).getStatus());
        }

        RupiahCurrencyFormat rcf = new RupiahCurrencyFormat();

        // The prefix is added outside the formatter, for example 250000 shows as Rp. 250.000.
        tvScanPrice.setText("Rp. " + rcf.toRupiahFormat(itemsArrayList.get(position).getPrice()));
        tvScanPrice.setTextColor(Color.BLUE);
        tvScanPoin.setText(itemsArrayList.get(position).getPoin());


        return view;
    }

    public void remove(int position) {
        super.notifyDataSetChanged();
    }

    /**
     * The count comes from the displayed list, not ArrayAdapter's own list, so the ListView sees
     * the filtered size.
     */
    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public SalesModel getItem(int position) {
        return itemsArrayList.get(position);
    }

    /**
     * The id is the position in the displayed list, so it changes whenever a filter is applied.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One ItemFilter is created on first request and reused afterwards.
     */
    @Override
    public android.widget.Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    public class RupiahCurrencyFormat {
        Locale localeID = null;
        NumberFormat formatRupiah = null;

        // Inserts a "." before every group of three digits, counting from the right
        public String toRupiahFormat(String angka) {
            String temp = "";
            String format;

            int len = angka.length(), counter;
            counter = 0;

            // Same grouping as in SalesLunaAdapter: reading from the right, a dot goes before
            // every fourth character, so 12345 gives 12.345.
            for (int i = len; i > 0; i--) {
                if (counter == 3) {
                    format = angka.substring(i - 1, i) + "." + temp;
                    temp = format;
                    counter = 0;
                } else {
                    format = angka.substring(i - 1, i) + temp;
                    temp = format;
                }
                counter++;
            }
            return temp;
        }
    }

    private class ItemFilter extends android.widget.Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {

                ArrayList<SalesModel> tempList = new ArrayList<SalesModel>();
                for (SalesModel user : itemsArrayListOri) {
                    if ((user.getNamatoko().toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                            || (user.getImei1().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || (user.getImei2().toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                                || (user.getNamaCreated().toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                                || (user.getTipe().toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                            )) {
                        tempList.add(user);
                    }
                }
                results.values = tempList;
                results.count = tempList.size();

            } else {
                // A null or empty constraint returns the source list itself, not a copy.
                results.values = itemsArrayListOri;
                results.count = itemsArrayListOri.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; only the displayed reference changes, so itemsArrayListOri
            // stays whole for the next search.
            itemsArrayList = (ArrayList<SalesModel>) results.values;
            notifyDataSetChanged();
        }
    }
}

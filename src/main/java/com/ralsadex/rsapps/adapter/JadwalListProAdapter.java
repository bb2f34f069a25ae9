/*
 * Shows JadwalListModel rows, each with its schedule name, its target unit and the day numbers
 * whose flag is set. getView reads the item at a position directly from the list given to the
 * constructor. That is the same list handed to ArrayAdapter, so the count ArrayAdapter reports
 * matches it. No filtering and no role-dependent layout is applied.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.JadwalListModel;

import java.util.ArrayList;

public class JadwalListProAdapter extends ArrayAdapter<JadwalListModel> {
    private final Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<JadwalListModel> itemsArrayList;
    private int layout;
    private String email = "";
    /**
     * Scratch day list. Because it is a field, getView resets it at the start of each call;
     * otherwise days from the previous row would be appended.
     */
    private String tgl;
    public JadwalListProAdapter(Context context, int layout,ArrayList<JadwalListModel> itemsArrayList) {
        super(context, layout,itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout=layout;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
            // A new row is inflated per call and convertView is not reused, so every row starts
            // from the layout's defaults.
            rowView = inflater.inflate(layout, parent, false);
            TextView tvNama = (TextView) rowView.findViewById(R.id.tvNama);
        TextView tvNamaJadwal = (TextView) rowView.findViewById(R.id.tvNamaJadwal);
        TextView tvTglJadwal = (TextView) rowView.findViewById(R.id.tvTglJadwal);
        tvNama.setText(itemsArrayList.get(position).getNamajadwal());
        tvNamaJadwal.setText(itemsArrayList.get(position).getTargetunit());
        tgl="";
        // Days are tested in order from 1 to 31, and only an A flag equal to "1" in any case adds
        // the day number with a trailing comma. For example, A2 and A15 flagged give "2,15,", and
        // a row with no flags leaves the date view empty.
        if(itemsArrayList.get(position).getA1().equalsIgnoreCase("1"))
            tgl=tgl+"1,";
        if(itemsArrayList.get(position).getA2().equalsIgnoreCase("1"))
            tgl=tgl+"2,";
        if(itemsArrayList.get(position).getA3().equalsIgnoreCase("1"))
            tgl=tgl+"3,";
        if(itemsArrayList.get(position).getA4().equalsIgnoreCase("1"))
            tgl=tgl+"4,";
        if(itemsArrayList.get(position).getA5().equalsIgnoreCase("1"))
            tgl=tgl+"5,";
        if(itemsArrayList.get(position).getA6().equalsIgnoreCase("1"))
            tgl=tgl+"6,";
        if(itemsArrayList.get(position).getA7().equalsIgnoreCase("1"))
            tgl=tgl+"7,";
        if(itemsArrayList.get(position).getA8().equalsIgnoreCase("1"))
            tgl=tgl+"8,";
        if(itemsArrayList.get(position).getA9().equalsIgnoreCase("1"))
            tgl=tgl+"9,";
        if(itemsArrayList.get(position).getA10().equalsIgnoreCase("1"))
            tgl=tgl+"10,";
        if(itemsArrayList.get(position).getA11().equalsIgnoreCase("1"))
            tgl=tgl+"11,";
        if(itemsArrayList.get(position).getA12().equalsIgnoreCase("1"))
            tgl=tgl+"12,";
        if(itemsArrayList.get(position).getA13().equalsIgnoreCase("1"))
            tgl=tgl+"13,";
        if(itemsArrayList.get(position).getA14().equalsIgnoreCase("1"))
            tgl=tgl+"14,";
        if(itemsArrayList.get(position).getA15().equalsIgnoreCase("1"))
            tgl=tgl+"15,";
        if(itemsArrayList.get(position).getA16().equalsIgnoreCase("1"))
            tgl=tgl+"16,";
        if(itemsArrayList.get(position).getA17().equalsIgnoreCase("1"))
            tgl=tgl+"17,";
        if(itemsArrayList.get(position).getA18().equalsIgnoreCase("1"))
            tgl=tgl+"18,";
        if(itemsArrayList.get(position).getA19().equalsIgnoreCase("1"))
            tgl=tgl+"19,";
        if(itemsArrayList.get(position).getA20().equalsIgnoreCase("1"))
            tgl=tgl+"20,";
        if(itemsArrayList.get(position).getA21().equalsIgnoreCase("1"))
            tgl=tgl+"21,";
        if(itemsArrayList.get(position).getA22().equalsIgnoreCase("1"))
            tgl=tgl+"22,";
        if(itemsArrayList.get(position).getA23().equalsIgnoreCase("1"))
            tgl=tgl+"23,";
        if(itemsArrayList.get(position).getA24().equalsIgnoreCase("1"))
            tgl=tgl+"24,";
        if(itemsArrayList.get(position).getA25().equalsIgnoreCase("1"))
            tgl=tgl+"25,";
        if(itemsArrayList.get(position).getA26().equalsIgnoreCase("1"))
            tgl=tgl+"26,";
        if(itemsArrayList.get(position).getA27().equalsIgnoreCase("1"))
            tgl=tgl+"27,";
        if(itemsArrayList.get(position).getA28().equalsIgnoreCase("1"))
            tgl=tgl+"28,";
        if(itemsArrayList.get(position).getA29().equalsIgnoreCase("1"))
            tgl=tgl+"29,";
        if(itemsArrayList.get(position).getA30().equalsIgnoreCase("1"))
            tgl=tgl+"30,";
        if(itemsArrayList.get(position).getA31().equalsIgnoreCase("1"))
            tgl=tgl+"31,";
        tvTglJadwal.setText(tgl);
        return rowView;
    }
    /**
     * Only asks the list to redraw. The position is ignored and the list is left unchanged.
     */
    public void remove(int position){
        notifyDataSetChanged();
    }

}

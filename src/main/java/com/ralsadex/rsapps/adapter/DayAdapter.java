/*
 * Supplies seven fixed day-label cells to an AdapterView. Each cell is inflated from item_day and
 * shows its label over a cyan background. Recycled views keep their child lookups in a
 * GridViewHolder stored as the view's tag.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

public class DayAdapter extends BaseAdapter{

    private Context context;
    private GridViewHolder viewHolder;
    /**
     * Filled in the constructor with seven labels, from Minggu at index 0 to Sabtu at index 6;
     * getView indexes it directly by position.
     */
    String[] day = new String[7];
    public static final String TAG = "com.ralsadex.rsapps.adapter.DayAdapter";

    public DayAdapter(Context context){
        this.context = context;
        day[0] = "Minggu";
        day[1] = "Senin";
        day[2] = "Selasa";
        day[3] = "Rabu";
        day[4] = "Kamis";
        day[5] = "Jumat";
        day[6] = "Sabtu";
    }

    @Override
    public int getCount() {
        // day is set at construction and never cleared, so the count is always 7.
        return day == null ? 0 : day.length;
    }

    @Override
    public Object getItem(int position) {
        // Positions from 7 up give null; a negative position passes this check and the array
        // access throws.
        if(day != null && day.length > position){
            return day[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates only for a new cell; a recycled view supplies its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_day, parent, false);
            viewHolder = new GridViewHolder();
            viewHolder.frameLayout = (LinearLayout) convertView.findViewById(R.id.layHeadAbsen);
            viewHolder.tglabsen = (TextView) convertView.findViewById(R.id.tglabsen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }

        viewHolder.tglabsen.setText(day[position]);
        viewHolder.frameLayout.setBackgroundColor(Color.CYAN);

        return convertView;
    }

    class GridViewHolder {
        TextView tglabsen;
        LinearLayout frameLayout;
    }
}

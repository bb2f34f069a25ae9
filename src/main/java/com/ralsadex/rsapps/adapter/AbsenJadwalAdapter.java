/*
 * Fills a calendar-style grid of schedule days from AbsenJadwalModel items, reusing the item_absen
 * cell layout. Each cell's look depends on tglcreatedss: empty gives a blank cell, "holiday" a
 * yellow day number, "absen" a plain day number, and any other text a green cell that shows how
 * many newline-separated entries it holds. It also shows a note icon when catatanss is non-empty.
 * Child views are cached in a GridViewHolder kept as the cell's tag, and updateAdapter swaps the
 * list and redraws.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.AbsenJadwalModel;

import java.util.ArrayList;

public class AbsenJadwalAdapter extends BaseAdapter {
    public static final String TAG = AbsenJadwalAdapter.class.getName();

    /**
     * Shared by every getView call and reassigned at the start of each one, so it is only valid
     * during the current call.
     */
    private GridViewHolder viewHolder;
    private Context context;
    private ArrayList<AbsenJadwalModel> mItems;
    public AbsenJadwalAdapter(Context context, ArrayList<AbsenJadwalModel> mItems) {
        this.context = context;
        this.mItems = mItems;
    }

    /**
     * Replaces the list reference and asks the grid to call getCount and getView again.
     */
    public void updateAdapter(ArrayList<AbsenJadwalModel> listItems) {
        this.mItems = listItems;
        notifyDataSetChanged();
    }

    /**
     * No bounds or null check: an out-of-range position throws.
     */
    public AbsenJadwalModel getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for a missing list or a position at or past the end; negative positions still
        // throw.
        if (mItems == null || mItems.size() <= position) {
            return null;
        }

        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exceptions while filling a cell are swallowed and convertView is returned as it is.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_absen, parent, false);
                viewHolder = new GridViewHolder();
                viewHolder.frameLayout = (LinearLayout) convertView.findViewById(R.id.layGridAbsen);
                viewHolder.tglabsen = (TextView) convertView.findViewById(R.id.tglabsen);
                viewHolder.inOut = (TextView) convertView.findViewById(R.id.inOut);
                viewHolder.late = (ImageView) convertView.findViewById(R.id.late);
                viewHolder.mess = (ImageView) convertView.findViewById(R.id.message);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            AbsenJadwalModel item = mItems.get(position);
            // Every branch below sets the background, both texts and the note icon, because a
            // recycled cell may still show another day.
            if (!item.getTglcreatedss().equalsIgnoreCase("")) {
                // Counts the newline-separated entries, e.g. "a\nb\nc" splits into 3 and the cell
                // shows "3".
                String[] tglc = item.getTglcreatedss().split("\n");
                if (item.getTglcreatedss().equalsIgnoreCase("holiday")) {
                    viewHolder.tglabsen.setText(""+item.getOrder());
                    viewHolder.frameLayout.setBackgroundColor(Color.YELLOW);
                    viewHolder.inOut.setText("");
                    viewHolder.mess.setVisibility(View.INVISIBLE);
                } else if (item.getTglcreatedss().equalsIgnoreCase("absen")) {
                    viewHolder.tglabsen.setText(""+item.getOrder());
                    viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.inOut.setText("");
                    viewHolder.mess.setVisibility(View.INVISIBLE);
                } else {

                    viewHolder.tglabsen.setText(""+item.getOrder());
                    // The string is non-empty in this branch, so this first case always applies: a
                    // green cell with the entry count.
                    if (!item.getTglcreatedss().equalsIgnoreCase("")) {
                        viewHolder.frameLayout.setBackgroundColor(Color.parseColor("#00ff00"));
                        viewHolder.inOut.setText(String.valueOf(tglc.length));
                    } else if(!item.getTglcreatedss().equalsIgnoreCase("")) {
                        viewHolder.frameLayout.setBackgroundColor(Color.parseColor("#CC3300"));
                        viewHolder.inOut.setText(String.valueOf(tglc.length));
                    }

                    // The note icon follows catatanss alone; a blank note hides it again on a
                    // recycled cell.
                    if(!item.getCatatanss().equalsIgnoreCase("")){
                        viewHolder.mess.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mess.setVisibility(View.INVISIBLE);

                    }

                }
            } else {
                viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.tglabsen.setText("");
                viewHolder.inOut.setText("");
                viewHolder.mess.setVisibility(View.INVISIBLE);
            }


        }catch(Exception e){
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated cell.
     */
    class GridViewHolder {
        LinearLayout frameLayout;
        TextView tglabsen;
        TextView inOut;
        ImageView late;
        ImageView mess;
    }

}

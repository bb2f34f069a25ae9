/*
 * Fills a grid of attendance day cells from a list of AbsenModel items. getView inflates
 * item_absen only when no recycled cell is offered, and keeps the cell's child views in a
 * GridViewHolder stored as the view's tag. It then blanks the cell and colours and labels it from
 * the item's datemasuk and datepulang values and its two notes. updateAdapter swaps in a new list
 * and asks the grid to redraw.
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
import com.ralsadex.rsapps.model.AbsenModel;

import java.util.ArrayList;

public class AbsenAdapter extends BaseAdapter {
    public static final String TAG = AbsenAdapter.class.getName();

    /**
     * Shared by every getView call and reassigned at the start of each one, so it only refers to
     * the current cell while that call runs.
     */
    private GridViewHolder viewHolder;
    private Context context;
    private ArrayList<AbsenModel> mItems;
    public AbsenAdapter(Context context, ArrayList<AbsenModel> mItems) {
        this.context = context;
        this.mItems = mItems;
    }

    /**
     * Replaces the list reference; notifyDataSetChanged makes the grid call getCount and getView
     * again, so the new items show.
     */
    public void updateAdapter(ArrayList<AbsenModel> listItems) {
        this.mItems = listItems;
        notifyDataSetChanged();
    }

    /**
     * Unlike getItem, this does no bounds or null check: a position past the end throws
     * IndexOutOfBoundsException.
     */
    public AbsenModel getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws no cells before the first list arrives.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position at or past the end; a negative position is
        // not caught here and makes get throw.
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
        // Any exception thrown while building or filling the cell is swallowed, and convertView is
        // returned as it stands, possibly half filled.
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

                // Storing the holder as the tag lets a recycled cell skip the five findViewById
                // lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            AbsenModel item = mItems.get(position);
            // A recycled cell still shows another day's colour, texts and note icon, so all four
            // are cleared before this item is applied.
            viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tglabsen.setText("");
            viewHolder.inOut.setText("");
            viewHolder.mess.setVisibility(View.INVISIBLE);
            // An empty datemasuk keeps the blank, transparent cell set just above.
            if (!item.getDatemasuk().equalsIgnoreCase("")) {

                // "holiday" and "absen" are marker values in datemasuk, matched without regard to
                // case: holiday shows the day number on yellow, absen shows the number on a
                // transparent cell.
                if (item.getDatemasuk().equalsIgnoreCase("holiday")) {
                    viewHolder.tglabsen.setText(""+item.getOrder());
                    viewHolder.frameLayout.setBackgroundColor(Color.YELLOW);
                } else if (item.getDatemasuk().equalsIgnoreCase("absen")) {
                    viewHolder.tglabsen.setText(""+item.getOrder());
                } else {

                    viewHolder.tglabsen.setText(""+item.getOrder());
                    // Here datemasuk is known to be non-empty, so only datepulang decides: both
                    // set gives green with "I/O", and an empty datepulang gives orange with "N/O".
                    if (!item.getDatemasuk().equalsIgnoreCase("") && !item.getDatepulang().equalsIgnoreCase("")) {
                        viewHolder.frameLayout.setBackgroundColor(Color.parseColor("#00CC00"));
                        viewHolder.inOut.setText("I/O");
                    } else if(!item.getDatemasuk().equalsIgnoreCase("") && (item.getDatepulang().equalsIgnoreCase(""))) {
                        viewHolder.frameLayout.setBackgroundColor(Color.parseColor("#FF9900"));
                        viewHolder.inOut.setText("N/O");
                    } else if((item.getDatemasuk().equalsIgnoreCase("")) && !item.getDatepulang().equalsIgnoreCase("")) {
                        viewHolder.frameLayout.setBackgroundColor(Color.parseColor("#E6005C"));
                        viewHolder.inOut.setText("N/I");
                    }

                    if(!item.getCatatanmasuk().equalsIgnoreCase("")){
                        viewHolder.mess.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mess.setVisibility(View.INVISIBLE);

                    }

                    // This check runs after the one above and decides the final state: the note
                    // icon shows if either note is non-empty, e.g. catatanmasuk "" and
                    // catatanpulang "x" gives VISIBLE.
                    if(!item.getCatatanpulang().equalsIgnoreCase("") || !item.getCatatanmasuk().equalsIgnoreCase("")){
                        viewHolder.mess.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mess.setVisibility(View.INVISIBLE);

                    }
                }
            } else {
                viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
            }


        }catch(Exception e){
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once when a cell is inflated, so that later binds can reuse
     * them.
     */
    class GridViewHolder {
        LinearLayout frameLayout;
        TextView tglabsen;
        TextView inOut;
        ImageView late;
        ImageView mess;
    }

}

/*
 * Lists type and total pairs in a ListView, with optional Edit and Hapus actions on each row.
 * getView reuses a recycled row through the ListViewHolder stored in its tag and fills the first
 * two columns from the list. The vi flag picks the mode: "1" leaves columns three and four blank.
 * Any other value shows Edit, which copies the row into the static tvTipe and edTotal views of
 * InputTtKGActivity, and Hapus, which removes the item from the shared list and redraws.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.InputTtKGActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.TipeModel;

import java.util.ArrayList;

public class TipeAdapter extends BaseAdapter {
    // Declare Variables
    public static final String TAG = TipeAdapter.class.getName();
    private Context context;
    private int layOut;
    private ArrayList<TipeModel> tm;
    /**
     * Mode flag read in getView; it must not be null, since equalsIgnoreCase is called on it for
     * every row.
     */
    private String vi;
    private TipeModel sm;

    /**
     * Holds only the holder of the row bound last; each getView call overwrites it.
     */
    private ListViewHolder viewHolder;

    public TipeAdapter(Context context, int layOut, ArrayList<TipeModel> tm, String vi) {
        this.context = context;
        this.layOut = layOut;
        this.tm = tm;
        this.vi = vi;
    }

    @Override
    public int getCount() {
        return tm.size();
    }

    @Override
    public Object getItem(int position) {
        return tm.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view =inflater.inflate(layOut, parent, false);

            // Set the id value in the TextViews
            viewHolder = new ListViewHolder();
            viewHolder.kolom1 = (TextView) view.findViewById(R.id.tvKolom1);
            viewHolder.kolom2 = (TextView) view.findViewById(R.id.tvKolom2);
            viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);
            viewHolder.kolom4 = (TextView) view.findViewById(R.id.tvKolom4);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        viewHolder.kolom1.setText(tm.get(position).getTipe());
        viewHolder.kolom2.setText(tm.get(position).getTotal());

        if(this.vi.equalsIgnoreCase("1")){
            viewHolder.kolom3.setText("");
            viewHolder.kolom4.setText("");
        }
        else{
            viewHolder.kolom3.setText("Edit");
            viewHolder.kolom4.setText("Hapus");

            viewHolder.kolom3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Reads the list at click time, using the position captured when this row was
                    // last bound.
                    InputTtKGActivity.tvTipe.setText(tm.get(position).getTipe());
                    InputTtKGActivity.edTotal.setText(tm.get(position).getTotal());
                }
            });

            viewHolder.kolom4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Removes the item from the caller's own list, since tm is that same object;
                    // notifyDataSetChanged then rebinds the rows, so each listener captures its
                    // new position.
                    tm.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    class ListViewHolder {
        TextView kolom1,kolom2,kolom3,kolom4;
    }
}

/*
 * Displays a list of BrandingModel entries in a RecyclerView, one row per entry showing four of
 * its fields, and lets the user delete an entry by tapping the row's hapusBranding image. The
 * adapter keeps the caller's ArrayList itself, so a deletion removes the entry from that same list
 * object. Each row is inflated from the layout resource id passed to the constructor, and that
 * layout must contain tv1 to tv4 and hapusBranding.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.BrandingModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

public class BrandingInputAdapter extends RecyclerView.Adapter<BrandingInputAdapter.MyViewHolder> {
    private ArrayList<BrandingModel> arrProfile;
    private Context mContext;
    private int layout;
    private RegisterModel rm;

    /**
     * Looks up the four text views and the delete image once per inflated row, so binding doesn't
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3, tv4;
        public ImageView img;

        public MyViewHolder(View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
            tv4 = (TextView) view.findViewById(R.id.tv4);
            img = (ImageView) view.findViewById(R.id.hapusBranding);
        }
    }

    public BrandingInputAdapter(Context mContext, ArrayList<BrandingModel> arrProfile, int layout, RegisterModel rm) {
        this.mContext = mContext;
        this.arrProfile = arrProfile;
        this.layout=layout;
        this.rm=rm;
    }

    @Override
    public BrandingInputAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new BrandingInputAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BrandingInputAdapter.MyViewHolder holder, final int position) {

        final BrandingModel nmr = arrProfile.get(position);
        holder.tv1.setText(nmr.getItembranding());
        holder.tv2.setText(nmr.getMaterial());
        holder.tv3.setText(nmr.getUkuran());
        holder.tv4.setText(nmr.getTotalfoto());

        holder.img.setOnClickListener(new View.OnClickListener(
        ) {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when this row was bound.
                // notifyDataSetChanged then rebinds every row, so each listener captures its row's
                // new position after the list shifts.
                arrProfile.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrProfile.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so RecyclerView pools holders
        // per position and does not share them between rows.
        return position;
    }

    /**
     * Builds a PopupMenu anchored at the given view and sends its item clicks to
     * MyMenuItemClickListener.
     */
    private void showPopupMenu(View view) {
// inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenuInflater();
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            menuItem.getItemId();
            // Returning false reports the menu click as not handled.
            return false;
        }
    }
}

/*
 * Shows branding projects in a RecyclerView, one BrandingViewModel per row. Rows are inflated from
 * the layout the caller passes in and filled into three text columns.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.BrandingViewModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

/**
 * One row per branding project: project and store, title, vendor and period, and status. The list
 * is kept by reference, so the caller's changes show after a notify call.
 */
public class BrandingViewAdapter extends RecyclerView.Adapter<BrandingViewAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied. The caller adds to or clears this same list, then calls a
     * notify method.
     */
    private ArrayList<BrandingViewModel> arrBranding;
    private int layout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKolom1, tvKolom2, tvKolom3;

        public MyViewHolder(View view) {
            super(view);
            tvKolom1 = (TextView) view.findViewById(R.id.tvKolom1);
            tvKolom2 = (TextView) view.findViewById(R.id.tvKolom2);
            tvKolom3 = (TextView) view.findViewById(R.id.tvKolom3);
        }
    }

    /**
     * Only the list and the row layout are stored.
     */
    public BrandingViewAdapter(Activity act, Context mContext, ArrayList<BrandingViewModel> arrBranding, int layout, RegisterModel rm) {
        this.arrBranding = arrBranding;
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater takes the parent's context. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BrandingViewModel bv = arrBranding.get(position);
        // Column one stacks the project, the store name, and "address, city" on three lines.
        holder.tvKolom1.setText(bv.getpo_project() + "\n" +
                bv.getnamatoko() + "\n" +
                bv.getaddress() + ", " + bv.getcity());
        // Column two stacks the title, the vendor, and the period as "start s/d end".
        holder.tvKolom2.setText(bv.gettitle() + "\n" +
                bv.getnamavendor() + "\n" +
                bv.getstarting_date() + " s/d " + bv.getend_date());
        // Column three holds only the status text.
        holder.tvKolom3.setText(bv.getstatus());
    }

    @Override
    public int getItemCount() {
        return arrBranding.size();
    }
}

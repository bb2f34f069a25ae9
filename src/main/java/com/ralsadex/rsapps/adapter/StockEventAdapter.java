/*
 * Lists stock entries (type and total) in a RecyclerView and lets the user remove an entry by
 * tapping its delete icon. The adapter keeps the constructor's list object itself, so removal
 * changes the caller's list directly. After each removal every row is rebound.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.StockModel;

import java.util.ArrayList;

public class StockEventAdapter extends RecyclerView.Adapter<StockEventAdapter.MyViewHolder> {

    private Context mContext;
    private Activity act;
    private ArrayList<StockModel> arrProfile;
    private int layout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHead, tv1, tv2, tv3, tv4;
        public LinearLayout layhapusStock;
        public ImageView img;

        public MyViewHolder(View view) {
            super(view);
            tvHead= (TextView) view.findViewById(R.id.tvHead);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            layhapusStock = (LinearLayout) view.findViewById(R.id.layhapusStock);
            img = (ImageView) view.findViewById(R.id.hapusStock);

        }
    }

    public StockEventAdapter(Activity act,Context mContext, ArrayList<StockModel> arrProfile, int layout) {
        this.mContext = mContext;
        this.act = act;
        this.arrProfile = arrProfile;
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only tv1 and tv2 are filled here; the holder's other fields are not set in this method.
        final StockModel p = arrProfile.get(position);

        holder.tv1.setText(p.getTipe());
        holder.tv2.setText(p.getTotal());

        //delete stock
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the position bound to this holder; the full rebind after it creates
                // fresh listeners, so the remaining rows capture their shifted positions.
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
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder inflates the same layout whatever the type.
        return position;
    }
}

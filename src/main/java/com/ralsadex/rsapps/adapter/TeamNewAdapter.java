/*
 * Shows a list of team entries in a RecyclerView, one inflated row per entry, with the entry's
 * name in a TextView that is added in code. onCreateViewHolder inflates the given layout, and the
 * holder finds the row's utama container. onBindViewHolder adds the name view on a holder's first
 * bind and after that only resets its text. Because getItemViewType returns the position, each
 * position is its own view type, so a holder is only reused for the row it was first built for.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TeamNewModel;

import java.util.ArrayList;

public class TeamNewAdapter extends RecyclerView.Adapter<TeamNewAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<TeamNewModel> arTeam;
    private int layout;
    private String data="";
    private RegisterModel rm;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout utama;
        /**
         * Starts null, so the null check in onBindViewHolder tells a holder's first bind from a
         * rebind and keeps the view from being added twice.
         */
        public TextView nameText;

        public MyViewHolder(View view) {
            super(view);
            utama = (LinearLayout) view.findViewById(R.id.utama);
        }
    }

    public TeamNewAdapter(Context mContext, ArrayList<TeamNewModel> arTeam, int layout, RegisterModel rm) {
        this.mContext = mContext;
        this.arTeam = arTeam;
        this.layout = layout;
        this.rm=rm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TeamNewModel team = arTeam.get(position);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 5, 0, 5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
        params.setMargins(5, 5, 5, 5);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params2.weight=.5f;
        params2.setMargins(5, 5, 5, 5);


        // The name TextView is built in code once per holder and appended to the row's "utama"
        // LinearLayout, which the holder looks up once per inflated row.
        if (holder.nameText == null) {
            holder.nameText = new TextView(mContext);
            holder.utama.addView(holder.nameText);
        }
        holder.nameText.setText(team.getnama());

    }

    /**
     * RecyclerView pools holders by view type, so returning the position ties each holder to one
     * position; with 10 items there are 10 types.
     */
    @Override
    public int getItemViewType(int position) {
        //Support multiple type array adapter
        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the list object passed to the constructor, so changes the caller makes to it show
        // once the caller notifies the adapter.
        return arTeam.size();
    }

}

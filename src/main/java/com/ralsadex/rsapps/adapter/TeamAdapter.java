/*
 * Shows TeamModel entries as list rows, putting each entry's name and code into two TextViews of
 * the layout given to the constructor.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.TeamModel;

import java.util.ArrayList;

public class TeamAdapter extends ArrayAdapter<TeamModel> {

    private final Context context;
    private String email = "";
    private String Top;
    private int layout;
    /**
     * Same list handed to the ArrayAdapter superclass, so getView reads the entries the superclass
     * counts.
     */
    private final ArrayList<TeamModel> itemsArrayList;

    public TeamAdapter(Context context, int layout, ArrayList<TeamModel> itemsArrayList) {

        super(context, layout, itemsArrayList);

        this.context        = context;
        this.itemsArrayList = itemsArrayList;
        this.layout         = layout;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView, then fills it from the item
     * at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = inflater.inflate(layout, parent, false);

        TextView tvTeam, tvKode;
        tvTeam             = (TextView) rowView.findViewById(R.id.tvTeamPromotor);
        tvKode             = (TextView) rowView.findViewById(R.id.tvKodePromotor);

        tvTeam.setText(itemsArrayList.get(position).getNama());
        tvKode.setText(itemsArrayList.get(position).getKode());

        return rowView;
    }

    /**
     * Leaves itemsArrayList untouched and only asks the list to redraw, so the caller must change
     * the list before calling this.
     */
    public void remove(int pos) {
        notifyDataSetChanged();
    }
}

/*
 * Shows TeamListModel entries as team rows and lets the user open EditTeamActivity for one. For
 * every row, getView reads the logged-in user's jabatan from DatabaseHandler to choose which edit
 * links appear. An "SPV" user gets only tvKetPRO; anyone else gets both tvKetSPV and tvKetPRO.
 * Each link sends the row's codes, names, email and area, plus the SPV id and name lists given to
 * the constructor. The asmeditspv flag tells EditTeamActivity which link was used.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.EditTeamActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.TeamListModel;

import java.util.ArrayList;

public class TeamListAdapter extends ArrayAdapter<TeamListModel> {

    private final Context context;
    /**
     * Passed unchanged into every edit intent; the constructor stores its idSpv argument in
     * listIdSPV.
     */
    private String listNamaSPV,listIdSPV;
    private String email = "";
    private String Top;
    private int layout;
    /**
     * Shared with the ArrayAdapter superclass, so the row count comes from it, and the click
     * listeners read it at click time.
     */
    private final ArrayList<TeamListModel> itemsArrayList;

    public TeamListAdapter(Context context, int layout, ArrayList<TeamListModel> itemsArrayList, String idSpv,String listNamaSPV) {

        super(context, layout, itemsArrayList);

        this.context        = context;
        this.itemsArrayList = itemsArrayList;
        this.layout         = layout;
        this.listNamaSPV    = listNamaSPV;
        this.listIdSPV      = idSpv;
    }

    /**
     * position is final so the listeners can use it. They call itemsArrayList.get(position) when
     * clicked, not when bound, so if the list changes in between they get whatever entry is now at
     * that index.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = inflater.inflate(layout, parent, false);

        TextView tvNamaTeam, tvSPV, tvCrewPromotor,tvnamatimSPV,tvKetSPV,tvKetPRO;
        tvNamaTeam         = (TextView) rowView.findViewById(R.id.tvNamaTeam);
        tvSPV              = (TextView) rowView.findViewById(R.id.tvSPV);
        tvCrewPromotor     = (TextView) rowView.findViewById(R.id.tvCrewPromotor);
        tvnamatimSPV       = (TextView) rowView.findViewById(R.id.tvnamatimSPV);
        tvKetSPV           = (TextView) rowView.findViewById(R.id.tvKetSPV);
        tvKetPRO           = (TextView) rowView.findViewById(R.id.tvKetPRO);

        // Looked up for each row through a new DatabaseHandler. getRegisterItem must return a
        // record whose jabatan is non-null for the comparison below to work.
        String jabatan = new DatabaseHandler(context).getRegisterItem().getJabatan();

        // The comparison ignores case, so "spv" or "Spv" also take this branch.
        if (jabatan.equalsIgnoreCase("SPV")){
            // Hidden in both branches even though its text is set, so the SPV name never shows in
            // the row.
            tvnamatimSPV.setVisibility(View.GONE);
            tvNamaTeam.setText(itemsArrayList.get(position).getNama());
            tvSPV.setText(itemsArrayList.get(position).getNamauser());
            tvCrewPromotor.setText(itemsArrayList.get(position).getNamauserpromotor());
            tvnamatimSPV.setText(itemsArrayList.get(position).getNamaspv());
            // An SPV user cannot reach the edit screen through tvKetSPV; only tvKetPRO stays
            // visible.
            tvKetSPV.setVisibility(View.GONE);
            tvKetPRO.setVisibility(View.VISIBLE);

            tvKetPRO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditTeamActivity.class);

                    intent.putExtra("kodeuser", itemsArrayList.get(position).getKodeuser());
                    intent.putExtra("namauserpromotor", itemsArrayList.get(position).getNamauserpromotor());
                    intent.putExtra("kodeuserpromotor", itemsArrayList.get(position).getKodeuserpromotor());
                    intent.putExtra("namauser", itemsArrayList.get(position).getNamauser());
                    intent.putExtra("area", itemsArrayList.get(position).getNama());
                    intent.putExtra("emailuser", itemsArrayList.get(position).getEmailuser());
                    intent.putExtra("kode", itemsArrayList.get(position).getKode());
                    intent.putExtra("kodespv", itemsArrayList.get(position).getKodespv());
                    intent.putExtra("namaspv", itemsArrayList.get(position).getNamaspv());
                    // true here, the same value the tvKetPRO link sends in the other branch.
                    intent.putExtra("asmeditspv", true);

                    intent.putExtra("listIdSPV", listIdSPV);
                    intent.putExtra("listNamaSPV", listNamaSPV);

                    context.startActivity(intent);
                }
            });

        } else {
            // Same texts as the SPV branch; only link visibility and listeners differ.
            tvnamatimSPV.setVisibility(View.GONE);
            tvNamaTeam.setText(itemsArrayList.get(position).getNama());
            tvSPV.setText(itemsArrayList.get(position).getNamauser());
            tvCrewPromotor.setText(itemsArrayList.get(position).getNamauserpromotor());
            tvnamatimSPV.setText(itemsArrayList.get(position).getNamaspv());
            // Non-SPV users get both edit links.
            tvKetSPV.setVisibility(View.VISIBLE);
            tvKetPRO.setVisibility(View.VISIBLE);

            tvKetSPV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditTeamActivity.class);

                    intent.putExtra("kodeuser", itemsArrayList.get(position).getKodeuser());
                    intent.putExtra("namauserpromotor", itemsArrayList.get(position).getNamauserpromotor());
                    intent.putExtra("kodeuserpromotor", itemsArrayList.get(position).getKodeuserpromotor());
                    intent.putExtra("namauser", itemsArrayList.get(position).getNamauser());
                    intent.putExtra("area", itemsArrayList.get(position).getNama());
                    intent.putExtra("emailuser", itemsArrayList.get(position).getEmailuser());
                    intent.putExtra("kode", itemsArrayList.get(position).getKode());
                    intent.putExtra("kodespv", itemsArrayList.get(position).getKodespv());
                    intent.putExtra("namaspv", itemsArrayList.get(position).getNamaspv());
                    // This is the only link that sends false. It is the only difference from
                    // tvKetPRO, since all other extras are identical.
                    intent.putExtra("asmeditspv", false);

                    intent.putExtra("listIdSPV", listIdSPV);
                    intent.putExtra("listNamaSPV", listNamaSPV);

                    context.startActivity(intent);
                }
            });

            // Same as the SPV branch's tvKetPRO listener, including asmeditspv true.
            tvKetPRO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditTeamActivity.class);

                    intent.putExtra("kodeuser", itemsArrayList.get(position).getKodeuser());
                    intent.putExtra("namauserpromotor", itemsArrayList.get(position).getNamauserpromotor());
                    intent.putExtra("kodeuserpromotor", itemsArrayList.get(position).getKodeuserpromotor());
                    intent.putExtra("namauser", itemsArrayList.get(position).getNamauser());
                    intent.putExtra("area", itemsArrayList.get(position).getNama());
                    intent.putExtra("emailuser", itemsArrayList.get(position).getEmailuser());
                    intent.putExtra("kode", itemsArrayList.get(position).getKode());
                    intent.putExtra("kodespv", itemsArrayList.get(position).getKodespv());
                    intent.putExtra("namaspv", itemsArrayList.get(position).getNamaspv());
                    intent.putExtra("asmeditspv", true);

                    intent.putExtra("listIdSPV", listIdSPV);
                    intent.putExtra("listNamaSPV", listNamaSPV);

                    context.startActivity(intent);
                }
            });
        }

        return rowView;
    }

    /**
     * Removes nothing from itemsArrayList and only asks the list to redraw, so the caller must
     * remove the entry first.
     */
    public void remove(int pos) {
        notifyDataSetChanged();
    }
}

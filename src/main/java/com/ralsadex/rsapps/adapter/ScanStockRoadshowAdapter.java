/*
 * Shows scanned stock rows (store name, type and two IMEI values) in a RecyclerView, lets the user
 * delete a row, and narrows the rows by a text query. It keeps two list references: arrProfileOri
 * holds every row and arrProfile holds the rows currently shown. Both point to the same list
 * object until a filter result replaces arrProfile. While a filter is active, a delete removes the
 * row from both lists, so a later query does not bring it back.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.StockRoadshowModel;

import java.util.ArrayList;

public class ScanStockRoadshowAdapter extends RecyclerView.Adapter<ScanStockRoadshowAdapter.MyViewHolder>{
    private ItemFilter mFilter = new ItemFilter();
    private Context mContext;
    private Activity act;
    /**
     * Rows currently displayed; it starts as the same list object as arrProfileOri and each
     * non-empty filter result replaces it with a new list.
     */
    private ArrayList<StockRoadshowModel> arrProfile;
    private int layout;
    private RegisterModel rm;
    private String data;
    private String bulans;
    private String bulan;
    private String tahun;
    private ProgressDialog progressDialog2;

    /**
     * Full row list searched by every filter pass; it is the constructor's list object itself, so
     * the caller's list also sees removals made here.
     */
    private final ArrayList<StockRoadshowModel> arrProfileOri;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNamaToko,tvNamaTipe,tvNamaImei1,tvNamaImei2;
        ImageView delete;
        public MyViewHolder(View view) {
            super(view);
            tvNamaToko = view.findViewById(R.id.tvNamaToko);
            tvNamaTipe = view.findViewById(R.id.tvNamaTipe);
            tvNamaImei1 = view.findViewById(R.id.tvNamaImei1);
            tvNamaImei2 = view.findViewById(R.id.tvNamaImei2);
            delete = view.findViewById(R.id.delete);
        }
    }

    public ScanStockRoadshowAdapter(Activity act, Context mContext, int layout, ArrayList<StockRoadshowModel> arrProfile, RegisterModel rm) {
        this.mContext = mContext;
        this.act = act;
        this.arrProfile = arrProfile;
        this.arrProfileOri = arrProfile;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvNamaToko.setText(arrProfile.get(position).getNamatoko());
        holder.tvNamaTipe.setText(arrProfile.get(position).getTipe());
        holder.tvNamaImei1.setText(arrProfile.get(position).getImei1());
        holder.tvNamaImei2.setText(arrProfile.get(position).getImei2());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row at the position bound to this holder and keeps the removed
                // object for the second removal below.
                StockRoadshowModel removed = arrProfile.remove(position);
                // This compares references: the two lists differ only after a filter result, and
                // removing from the same list twice would drop a further equal row.
                if (arrProfile != arrProfileOri) {
                    arrProfileOri.remove(removed);
                }
                // A full rebind recreates every row's listener, so each one captures its new
                // position after the shift.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrProfile.size();
    }

    /**
     * Ignores the position and removes nothing; it only triggers a full rebind.
     */
    public void remove(int position) {
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return arrProfile.size();
    }

    public StockRoadshowModel getItem(int position) {
        return arrProfile.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so RecyclerView
        // reuses a holder only for the same position; onCreateViewHolder ignores the type and
        // always inflates the same layout.
        return position;
    }

    /**
     * Returns one shared ItemFilter; the field is already set at construction, so the null check
     * creates one only if it was cleared.
     */
    public Filter getFilter() {
        if (mFilter == null)
            mFilter = new ItemFilter();
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // Filter runs this on a worker thread; a null or empty query returns the full list
            // object, so clearing the search shows every remaining row. For example, the query
            // "a10" matches a row whose type is "Type A10" because both sides are lower-cased.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<StockRoadshowModel> listDataModels = new ArrayList<StockRoadshowModel>();
                // Searches the full list, so each new query is matched against every row.
                for (StockRoadshowModel s : arrProfileOri) {
                    if (s.getNamatoko().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || s.getTipe().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || s.getImei1().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || s.getImei2().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            ) {
                        listDataModels.add(s);
                    }
                }
                result.values = listDataModels;
                result.count = listDataModels.size();
            } else {
                result.values = arrProfileOri;
                result.count = arrProfileOri.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the result; later deletes also remove the row from arrProfileOri.
            arrProfile = (ArrayList<StockRoadshowModel>) results.values;
            notifyDataSetChanged();
        }

    }
}

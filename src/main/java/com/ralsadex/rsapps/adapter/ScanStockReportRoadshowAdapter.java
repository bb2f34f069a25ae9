/*
 * Binds roadshow stock items to a RecyclerView and filters them by text. arrProfileOri keeps the
 * list passed in, and arrProfile is what the rows show. The filter replaces arrProfile with either
 * the original list or a new list of matches, then redraws. getCount, getItem and binding all read
 * arrProfile, so positions refer to places in the current filtered list.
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

public class ScanStockReportRoadshowAdapter extends RecyclerView.Adapter<ScanStockReportRoadshowAdapter.MyViewHolder> {

    private ArrayList<StockRoadshowModel> arrProfile;
    private final ArrayList<StockRoadshowModel> arrProfileOri;
    private Context mContext;
    private Activity act;
    private RegisterModel rm;
    private String data, tahun, bulan, bulans;
    private ProgressDialog progressDialog2;
    private ItemFilter mFilter = new ItemFilter();
    private int layout;

    public ScanStockReportRoadshowAdapter(Activity act, Context mContext, int layout, ArrayList<StockRoadshowModel> arrProfile, RegisterModel rm) {
        this.mContext = mContext;
        this.act = act;
        this.arrProfile = arrProfile;
        // Both fields start as the same list object, and arrProfileOri stays fixed as the source
        // that every filter search reads.
        this.arrProfileOri = arrProfile;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvNamaToko.setText(arrProfile.get(position).getNamatoko());
        holder.tvNamaTipe.setText(arrProfile.get(position).getTipe());
        holder.tvNamaImei1.setText(arrProfile.get(position).getImei1());
        holder.tvNamaImei2.setText(arrProfile.get(position).getImei2());
        // The sold tag shows only when the status is "1", ignoring case. Any other status hides
        // it, which also clears it on a reused holder.
        if (arrProfile.get(position).getStatus().equalsIgnoreCase("1")) {
            holder.tvSold.setVisibility(View.VISIBLE);
        }else {
            holder.tvSold.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrProfile.size();
    }

    /**
     * Takes no item out. It only redraws from arrProfile as it stands.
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

    /**
     * The filter is created with the adapter, and the null check only recreates it if the field
     * was cleared.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvNamaToko, tvNamaTipe, tvNamaImei1, tvNamaImei2, tvSold;
        ImageView delete;

        public MyViewHolder(View view) {
            super(view);
            tvNamaToko = (TextView) view.findViewById(R.id.tvNamaToko);
            tvNamaTipe = (TextView) view.findViewById(R.id.tvNamaTipe);
            tvNamaImei1 = (TextView) view.findViewById(R.id.tvNamaImei1);
            tvNamaImei2 = (TextView) view.findViewById(R.id.tvNamaImei2);
            tvSold = (TextView) view.findViewById(R.id.tvSold);
        }
    }

    /**
     * Returning the position gives each row its own view type, so a view is only reused for the
     * same position and each position gets its own holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Android's Filter runs this on a worker thread, so it only reads arrProfileOri and
            // builds a new list instead of changing arrProfile.
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // An empty or null query hands back the original list object itself, not a copy.
                results.values = arrProfileOri;
                results.count = arrProfileOri.size();
            } else {
                ArrayList<StockRoadshowModel> pesertaFiltered = new ArrayList<StockRoadshowModel>();
                // Always search the full list so a shorter query can widen the result again
                for (StockRoadshowModel peserta : arrProfileOri) {
                    // A match is a case-insensitive substring of the store name, the type or
                    // either IMEI. For the query "ab", a type of "XAB1" matches.
                    if (peserta.getNamatoko().toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            peserta.getTipe().toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            peserta.getImei1().toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            peserta.getImei2().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        pesertaFiltered.add(peserta);
                    }
                }
                results.values = pesertaFiltered;
                results.count = pesertaFiltered.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, where swapping arrProfile and calling
            // notifyDataSetChanged is allowed.
            arrProfile = (ArrayList<StockRoadshowModel>) results.values;
            notifyDataSetChanged();
        }
    }
}

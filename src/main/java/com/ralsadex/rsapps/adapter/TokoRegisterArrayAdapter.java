/*
 * Lists store registration records, each a JSONObject, in a ListView with a text search over them.
 * getView reuses recycled rows through the ListViewHolder in their tag. It fills in code, name,
 * address with rating, promotor label with phone, request date and accept date from the record at
 * that position. itemsArrayListOri keeps the list given at construction; ItemFilter searches it
 * and hands the matches to publishResults, which swaps them in as itemsArrayList, the list that
 * getCount, getItem and getView read. A missing key while binding blanks the row and shows "N/A"
 * as the request date.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TokoRegisterArrayAdapter extends BaseAdapter {
    // Declare Variables
    public static final String TAG = DayAdapter.class.getName();

    private Context context;
    private int layOut;
    private String bulan, tahun, bulans;
    private int total;
    private ListViewHolder viewHolder;
    private DatabaseHandler db;
    private RegisterModel rm;
    private ArrayList<JSONObject> itemsArrayList;
    /**
     * Same object as the constructor's list and only assigned there, so every search starts from
     * all records, and an empty query brings them all back.
     */
    private ArrayList<JSONObject> itemsArrayListOri;
    private ItemFilter mFilter;

    public TokoRegisterArrayAdapter(Context context, int layOut, ArrayList<JSONObject> itemsArrayList, String bulan, String tahun) {
        this.context = context;
        this.layOut = layOut;
        this.bulan = bulan;
        this.tahun = tahun;
        this.itemsArrayList = itemsArrayList;
        this.itemsArrayListOri=itemsArrayList;
    }

    /**
     * Only asks the view to redraw; the position is not used and no record is taken out.
     */
    public void remove(final int position) {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public JSONObject getItem(int i) {
        return itemsArrayList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Creates the filter on the first call and returns that same instance on later calls.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                ArrayList<JSONObject> filterList = new ArrayList<JSONObject>();
                // Each query searches the full starting list, so any query can match every
                // row.
                for (JSONObject tm : itemsArrayListOri) {
                    // A record that lacks one of the three searched keys throws before add and is
                    // left out of the result; the stack trace is printed and the search goes on.
                    try {
                        // Case-insensitive substring match on store name, address or
                        // ratingregister; for example the query "jl" matches an alamattoko of "Jl.
                        // Merdeka 5".
                        if (    tm.getString("namatoko").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || tm.getString("alamattoko").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || tm.getString("ratingregister").toString().toLowerCase().contains(constraint.toString().toLowerCase())
                        ) {
                            filterList.add(tm);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            } else {
                results.values = itemsArrayListOri;
                results.count = itemsArrayListOri.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The returned list becomes the one getView reads, so positions then index the
            // filtered subset.
            itemsArrayList = (ArrayList<JSONObject>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view =inflater.inflate(layOut, parent, false);

            // Set the id value in the TextViews
            viewHolder = new ListViewHolder();
            viewHolder.tvKodeToko = (TextView) view.findViewById(R.id.tvKodeToko);
            viewHolder.tvNamaToko = (TextView) view.findViewById(R.id.tvNamaToko);
            viewHolder.tvAlamat = (TextView) view.findViewById(R.id.tvAlamat);
            viewHolder.tvTglRequest = (TextView) view.findViewById(R.id.tvTglRequest);
            viewHolder.tvKodeTokoRegister = (TextView) view.findViewById(R.id.tvKodeTokoRegister);
            viewHolder.tvTglAccept = (TextView) view.findViewById(R.id.tvTglAccept);
            viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        try {
            viewHolder.tvKodeToko.setText(itemsArrayList.get(position).getString("kodesystem"));
            viewHolder.tvNamaToko.setText(itemsArrayList.get(position).getString("namatoko"));
            // The rating shown comes from ratingabcd, while the search matches on ratingregister.
            viewHolder.tvAlamat.setText(itemsArrayList.get(position).getString("alamattoko")+"\n\nRating : "+itemsArrayList.get(position).getString("ratingabcd"));
            if (itemsArrayList.get(position).getString("promotor").equalsIgnoreCase("1")){
                viewHolder.tvKodeTokoRegister.setText("Toko Promotor"+"\n"+itemsArrayList.get(position).getString("tlp"));
            }
            else{
                viewHolder.tvKodeTokoRegister.setText("Toko Non Promotor"+"\n"+itemsArrayList.get(position).getString("tlp"));
            }
            viewHolder.tvTglRequest.setText("Tgl Pengajuan :\n   "+itemsArrayList.get(position).getString("tglrequest"));
            // The zero timestamp is shown as a dash; any other accept date also shows sendsms,
            // which must then be present, or the row falls to the catch block.
            if(itemsArrayList.get(position).getString("tglaccept").equalsIgnoreCase("0000-00-00 00:00:00")){
                viewHolder.tvTglAccept.setText("Tgl Disetujui : -");
            }
            else{
                viewHolder.tvTglAccept.setText("Tgl Disetujui :\n   "+itemsArrayList.get(position).getString("tglaccept")+"\n\nSMS Last Send :\n   "+itemsArrayList.get(position).getString("sendsms"));
            }

        }
        catch(JSONException e) {
            // Every field is reset, kolom3 included, so a record that fails shows no text left
            // over from an earlier one.
            viewHolder.tvKodeToko.setText("");
            viewHolder.tvNamaToko.setText("");
            viewHolder.tvAlamat.setText("");
            viewHolder.tvTglRequest.setText("N/A");
            viewHolder.tvKodeTokoRegister.setText("");
            viewHolder.tvTglAccept.setText("");
            viewHolder.kolom3.setText("");
        }

        return view;
    }

    class ListViewHolder {
        TextView tvKodeToko, tvNamaToko,tvAlamat,tvTglRequest,tvKodeTokoRegister,tvTglAccept,kolom3;
    }

}

/*
 * Shows store records in a ListView with a text search over them. getView inflates a new row on
 * every call and fills in name, city and province, contact, creator and a send icon from the
 * TokoModel at that position, with promotor stores shown in blue. The adapter reads
 * itemsArrayList, while itemsArrayListOri keeps the list given at construction. ItemFilter builds
 * a matching subset from the original list, and publishResults swaps it in as itemsArrayList
 * before asking the view to redraw. getCount and getItem are overridden, so both follow the
 * swapped list and not the one held by ArrayAdapter.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.TokoModel;

import java.util.ArrayList;

public class TokoAdapter extends ArrayAdapter<TokoModel> {
    private final Context context;
    /**
     * Same list object as the one passed to the constructor; the filter searches this one each
     * time, and an empty query restores it.
     */
    private final ArrayList<TokoModel> itemsArrayListOri;
    private ArrayList<TokoModel> itemsArrayList;
    private int layout;
    private ItemFilter mFilter = new ItemFilter();
    private String email="";
    private String Top;

    public TokoAdapter(Context context, int layout, ArrayList<TokoModel> itemsArrayList) {
        super(context, layout, itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
        itemsArrayListOri = itemsArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused, so each row starts from the layout's defaults; that is why
        // the blue text color below needs no reset for non-promotor rows.
        View rowView= inflater.inflate(layout, parent, false);

        TextView textViewNama = (TextView) rowView.findViewById(R.id.tvNamaToko);
        TextView textViewCreated = (TextView) rowView.findViewById(R.id.tvKotaToko);
        TextView textViewViewed = (TextView) rowView.findViewById(R.id.tvCreatedToko);
        ImageView imgSend = (ImageView) rowView.findViewById(R.id.imgSend);
        TextView tvSpvPromotor = (TextView) rowView.findViewById(R.id.tvSpvPromotor);
        LinearLayout tokoLayout = (LinearLayout) rowView.findViewById(R.id.tokoAdapter);

        String kodesystem="";

        // A kodesystem of "00" or an empty one is shown as blank, so the name text then begins
        // with two empty lines.
        if(itemsArrayList.get(position).getKodesystem().equalsIgnoreCase("00") || itemsArrayList.get(position).getKodesystem().equalsIgnoreCase("")){
            kodesystem="";
        }
        else{
            kodesystem=itemsArrayList.get(position).getKodesystem();
        }

        // A null promotor adds no suffix; "1" in any case adds "(PROMOTOR)", and any other value
        // adds "(NON PROMOTOR)".
        if (itemsArrayList.get(position).getPromotor()==null) {
            textViewNama.setText(kodesystem+ "\n\n" + itemsArrayList.get(position).getNama());
        }
        else{
            if(itemsArrayList.get(position).getPromotor().equalsIgnoreCase("1"))
                textViewNama.setText(kodesystem+ "\n\n" + itemsArrayList.get(position).getNama()+"\n\n(PROMOTOR)");

            else
                textViewNama.setText(kodesystem+ "\n\n" + itemsArrayList.get(position).getNama()+"\n\n(NON PROMOTOR)");
        }

        textViewCreated.setText(itemsArrayList.get(position).getKota() + "\n" + itemsArrayList.get(position).getProvinsi());
        textViewViewed.setText(itemsArrayList.get(position).getPic());
        // The send icon is hidden when tglsystem is the zero timestamp or empty and shown for any
        // other value; getTglsystem must not return null here.
        if(itemsArrayList.get(position).getTglsystem().equalsIgnoreCase("0000-00-00 00:00:00") || itemsArrayList.get(position).getTglsystem().equalsIgnoreCase("")){
            imgSend.setVisibility(TextView.INVISIBLE);
        }
        else{
            imgSend.setVisibility(TextView.VISIBLE);
        }

        // Only a statusregistrasi of "1" adds the REGISTER Q4 line; null or any other value shows
        // the creator's name alone.
        if(itemsArrayList.get(position).getStatusregistrasi()!=null){
            if(itemsArrayList.get(position).getStatusregistrasi().equalsIgnoreCase("1"))
                tvSpvPromotor.setText(itemsArrayList.get(position).getNamaCreated()+"\n\n(REGISTER Q4)");
            else
                tvSpvPromotor.setText(itemsArrayList.get(position).getNamaCreated());
        }
        else{
            tvSpvPromotor.setText(itemsArrayList.get(position).getNamaCreated());
        }

        if(itemsArrayList.get(position).getPromotor()!=null && itemsArrayList.get(position).getPromotor().equalsIgnoreCase("1")){
            textViewNama.setTextColor(Color.BLUE);
            textViewCreated.setTextColor(Color.BLUE);
            textViewViewed.setTextColor(Color.BLUE);
            tvSpvPromotor.setTextColor(Color.BLUE);
        }

        return rowView;
    }

    /**
     * Only asks attached views to redraw; the position is not used and no item is taken out of the
     * list.
     */
    public void remove(final int position) {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public TokoModel getItem(int i) {
        return itemsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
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

            // A null or empty constraint returns the original list itself, so clearing the search
            // shows every store again.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<TokoModel> filterList = new ArrayList<TokoModel>();
                // Each query searches the full starting list, so a shorter query widens the result
                // again.
                for (TokoModel tm : itemsArrayListOri) {
                    // A row matches when the query, ignoring case, is a substring of its name,
                    // city, creator, district, province or contact; for example "ban" matches a
                    // city of "Bandung". None of these getters may return null here, or the filter
                    // throws.
                    if (    tm.getNama().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || tm.getKota().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || tm.getNamaCreated().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || tm.getKecamatan().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || tm.getProvinsi().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                            || tm.getPic().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                    ) {
                        filterList.add(tm);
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
            // Replaces the list that getView, getCount and getItem read; the original list stays
            // as it was.
            itemsArrayList = (ArrayList<TokoModel>) results.values;
            notifyDataSetChanged();
        }
    }

}

/*
 * Binds SalesMDModel records to recycled list rows, filling scan date, shop code, IMEIs and type,
 * and turning status 1, 2 or 0 into a check icon, a ban icon with a fixed note, or no icon.
 * Holders are cached in each row's tag, and the price, card number, user name and photo marker are
 * cleared on every bind.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.SalesMDModel;

import java.util.ArrayList;

public class SalesMDAdapter extends ArrayAdapter<SalesMDModel> {

    private String Top;
    private final Context context;
    /**
     * The caller's own list, shared with ArrayAdapter, so rows and counts come from the same data.
     */
    private final ArrayList<SalesMDModel> itemsArrayList;
    private String email = "";
    /**
     * Holds the views of the row being bound; it is replaced on every getView call.
     */
    private ListViewHolder viewHolder;
    private int layout;

    public SalesMDAdapter(Context context, int resource, ArrayList<SalesMDModel> objects) {
        super(context, resource, objects);
        this.context = context;
        itemsArrayList = objects;
        layout = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its holder comes back from the tag set when it was first
        // inflated.
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layout, parent, false);

            viewHolder = new ListViewHolder();
            viewHolder.tvtglscan = (TextView) view.findViewById(R.id.tvtglscan);
            viewHolder.tvToko = (TextView) view.findViewById(R.id.tvToko);
            viewHolder.tvScanImei1 = (TextView) view.findViewById(R.id.tvScanImei1);
            viewHolder.tvScanImei2 = (TextView) view.findViewById(R.id.tvScanImei2);
            viewHolder.tvScanTipe = (TextView) view.findViewById(R.id.tvScanTipe);
            viewHolder.tvScanPrice = (TextView) view.findViewById(R.id.tvScanPrice);
            viewHolder.tvNoKartu = (TextView) view.findViewById(R.id.tvNoKartu);
            viewHolder.ketSellby = (TextView) view.findViewById(R.id.ketSellby);
            viewHolder.imgScanSend = (ImageView) view.findViewById(R.id.imgScanSend);
            viewHolder.imgScanPic = (ImageView) view.findViewById(R.id.imgScanPic);
            viewHolder.tvnamauser = (TextView) view.findViewById(R.id.namauser);
            viewHolder.scanAdapter = (LinearLayout) view.findViewById(R.id.scanAdapter);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        // Any exception ends binding at that point. It is
        // swallowed, and the row keeps whatever the recycled view already showed for the remaining
        // fields.
        try {
            viewHolder.tvtglscan.setText(itemsArrayList.get(position).getTglscan());
            // A null shop code shows as empty; otherwise each colon becomes a line break, putting
            // its parts on separate lines.
            viewHolder.tvToko.setText(itemsArrayList.get(position).getKodetoko() == null ? "" : itemsArrayList.get(position).getKodetoko().replace(":","\n"));
            viewHolder.tvScanImei1.setText(itemsArrayList.get(position).getImei1());
            viewHolder.tvScanImei2.setText(itemsArrayList.get(position).getImei2());
            // These fields are blanked on each bind so a recycled row shows nothing stale in them.
            viewHolder.tvNoKartu.setText("");
            viewHolder.imgScanPic.setVisibility(View.INVISIBLE);
            viewHolder.tvScanPrice.setText("");
            viewHolder.tvScanTipe.setText(itemsArrayList.get(position).getTipe());
            viewHolder.ketSellby.setVisibility(View.GONE);
            viewHolder.tvnamauser.setText("");

            // Putting the constant first keeps a null status from throwing; a null or unrecognised
            // status leaves the icon's image and visibility as the recycled row had them.
            if ("1".equalsIgnoreCase(itemsArrayList.get(position).getStatus())) {
                viewHolder.imgScanSend.setVisibility(View.VISIBLE);
                viewHolder.imgScanSend.setImageResource(R.drawable.check);
                viewHolder.ketSellby.setVisibility(View.GONE);
            } else if ("2".equalsIgnoreCase(itemsArrayList.get(position).getStatus())) {
                viewHolder.imgScanSend.setVisibility(View.VISIBLE);
                viewHolder.imgScanSend.setImageResource(R.drawable.ban);
                // A fixed message shown under the ban icon for status 2 instead of a per-record
                // sell-by value.
                viewHolder.ketSellby.setText("Imei Ini Sudah Pernah Di Laporkan");
                viewHolder.ketSellby.setVisibility(View.VISIBLE);
            } else if ("0".equalsIgnoreCase(itemsArrayList.get(position).getStatus())) {
                // GONE rather than INVISIBLE, so the icon takes no space for status 0.
                viewHolder.imgScanSend.setVisibility(View.GONE);
                viewHolder.ketSellby.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }

        return view;
    }
    /**
     * The position is not read and the list is left as it is; the call only asks the list to
     * redraw from its current data.
     */
    public void remove(int position){
        notifyDataSetChanged();
    }


    /**
     * Child views of one row, looked up once at inflation and kept in the row view's tag.
     */
    class ListViewHolder {
        TextView tvtglscan, tvToko, tvScanImei1, tvScanImei2,
                tvScanTipe, tvScanPrice, tvnamauser, tvNoKartu,ketSellby;
        ImageView imgScanSend,imgScanPic;
        LinearLayout scanAdapter;
    }


}

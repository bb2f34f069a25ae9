/*
 * Shows scan records from a JSON array, one row per element. Each row caches its child views in a
 * holder stored in the row's tag, so a recycled row skips the findViewById lookups. getView copies
 * the scan date, store code, both IMEI values, type and accept date into the row, and blanks or
 * hides the card number, price, picture and seller label. getItem and getItemId return fixed
 * values, so row data is reached only through the array given to the constructor.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsSalesMDAdapter extends BaseAdapter {
    private final Context context;
    private final JSONArray itemsArrayList;
    private int layout;
    /**
     * Holds only the holder of the row currently being bound; every getView call overwrites it, so
     * it is meaningful only during that call.
     */
    private ListViewHolder viewHolder;
    private String email="",Top;

    public ReportDetailsSalesMDAdapter(Context context, int layout, JSONArray itemsArrayList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return itemsArrayList.length();
    }

    /**
     * No item object is exposed; callers get null for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the views of one inflated row so the lookups run once per row rather than once per
     * bind.
     */
    class ListViewHolder {
        TextView tvScanImei1, tvtglscan, tvScanImei2, tvScanTipe, tvScanPrice, tvNoKartu, tvToko, ketSellby,tvnamauser;
        ImageView imgScanSend, imgScanPic;
        LinearLayout scanAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no recycled view to offer; otherwise the holder
        // saved in the tag is reused.
        if (convertView == null) {
            // 1. Create inflater
            LayoutInflater inflater = null;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 2. Get rowView from inflater
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.tvtglscan = (TextView) convertView.findViewById(R.id.tvtglscan);
            viewHolder.tvToko = (TextView) convertView.findViewById(R.id.tvToko);
            viewHolder.tvScanImei1 = (TextView) convertView.findViewById(R.id.tvScanImei1);
            viewHolder.tvScanImei2 = (TextView) convertView.findViewById(R.id.tvScanImei2);
            viewHolder.tvScanTipe = (TextView) convertView.findViewById(R.id.tvScanTipe);
            viewHolder.tvScanPrice = (TextView) convertView.findViewById(R.id.tvScanPrice);
            viewHolder.tvNoKartu = (TextView) convertView.findViewById(R.id.tvNoKartu);
            viewHolder.ketSellby = (TextView) convertView.findViewById(R.id.ketSellby);
            viewHolder.imgScanSend = (ImageView) convertView.findViewById(R.id.imgScanSend);
            viewHolder.imgScanPic = (ImageView) convertView.findViewById(R.id.imgScanPic);
            viewHolder.tvnamauser = (TextView) convertView.findViewById(R.id.namauser);
            viewHolder.scanAdapter = (LinearLayout) convertView.findViewById(R.id.scanAdapter);
            // The else branch casts this tag back, so any convertView handed in must have been
            // built by this adapter with this layout.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        //3. Populate rowView with data
        try {
            // The element is turned into text and parsed into a new object; if the element is not
            // an object this throws, and the silent catch leaves a recycled row showing its
            // previous record.
            JSONObject jObj = new JSONObject(itemsArrayList.get(position).toString());
            // optString gives an empty string for a missing key, so absent fields show blank
            // instead of aborting the bind.
            viewHolder.tvtglscan.setText(jObj.optString("tglscan"));
            // Each colon in the store code starts a new line, for example "A:B" is shown as "A"
            // above "B".
            viewHolder.tvToko.setText(jObj.optString("kodetoko").replace(":", "\n"));
            viewHolder.tvScanImei1.setText(jObj.optString("imei1"));
            viewHolder.tvScanImei2.setText(jObj.optString("imei2"));
            // These slots are cleared on every bind, so a recycled row never shows a value left
            // over from another record.
            viewHolder.tvNoKartu.setText("");
            viewHolder.imgScanPic.setVisibility(View.INVISIBLE);
            viewHolder.tvScanPrice.setText("");
            viewHolder.tvScanTipe.setText(jObj.optString("tipe"));
            // GONE also frees the label's space in the layout, while the picture above is
            // INVISIBLE and keeps its space.
            viewHolder.ketSellby.setVisibility(View.GONE);
            // The user-name view receives the accept-date field.
            viewHolder.tvnamauser.setText(jObj.optString("tglaccept"));

        } catch (JSONException e) {
        }
        return convertView;
    }

    /**
     * Only tells the list to redraw; no element is removed from the array.
     */
    public void remove(int position) {
        notifyDataSetChanged();
    }
}

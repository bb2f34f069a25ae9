/*
 * Shows refund scan entries from RefundModel items. Each row gives type, file name and second
 * IMEI, the date, a status icon with an optional note, and a photo marker. The status string holds
 * a one-character code followed by note text. The photo marker depends on whether a file of the
 * item's name exists in a per-program folder under the app's external files directory. Row views
 * are found once and kept in a tag holder for reuse.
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
import com.ralsadex.rsapps.model.RefundModel;
import com.ralsadex.rsapps.utils.ReadWriteFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScanRefundMDAdapter extends ArrayAdapter<RefundModel> {

    private final Context context;
    private final ArrayList<RefundModel> itemsArrayList;
    private int layout;
    private ListViewHolder viewHolder;
    private ReadWriteFile rwf;

    public ScanRefundMDAdapter(Context context, int layout, ArrayList<RefundModel> itemsArrayList) {
        super(context, layout, itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
        rwf = new ReadWriteFile();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 1. Create inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 2. Get rowView from inflater

            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.kolom1);
            viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.kolom2);
            viewHolder.foto = (ImageView) convertView.findViewById(R.id.foto);
            viewHolder.status = (ImageView) convertView.findViewById(R.id.status);
            viewHolder.keterangan = (TextView) convertView.findViewById(R.id.keterangan);
            viewHolder.scanAdapter = (LinearLayout) convertView.findViewById(R.id.scanAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }

        // 3. Fill the row views from the item
        try {

            viewHolder.kolom1.setText(itemsArrayList.get(position).getTipe() + "\n" +
                    itemsArrayList.get(position).getFile() + "\n" +
                    itemsArrayList.get(position).getImei2());

            viewHolder.kolom2.setText(itemsArrayList.get(position).getTgl());
            // The first character of the status is the state code; an empty status counts as "0".
            String getStatus = itemsArrayList.get(position).getStatus().isEmpty() ? "0" : itemsArrayList.get(position).getStatus().substring(0, 1);
            // Code "1" shows the check icon and hides the note.
            if (getStatus.equalsIgnoreCase("1")) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setImageResource(R.drawable.check);
                viewHolder.keterangan.setVisibility(View.GONE);
            } else if (getStatus.equalsIgnoreCase("2")) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setImageResource(R.drawable.ban);
                // Code "2" shows the ban icon, and everything after the first character becomes
                // the note, e.g. a status of "2abc" gives the note "abc".
                String ket = itemsArrayList.get(position).getStatus().substring(1, itemsArrayList.get(position).getStatus().length());
                viewHolder.keterangan.setText(ket);
                viewHolder.keterangan.setVisibility(View.VISIBLE);
            } else if (getStatus.equalsIgnoreCase("0")) {
                // Code "0" hides both icon and note. Any other code leaves them as the recycled
                // row last had them.
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.keterangan.setVisibility(View.GONE);
            }

            // The photo marker becomes INVISIBLE rather than GONE, so the row keeps its layout
            // space when no photo file exists.
            File fileSource = createFile(itemsArrayList.get(position).getKodeprogram(), itemsArrayList.get(position).getFile());
            if (fileSource.exists()) {
                viewHolder.foto.setVisibility(View.VISIBLE);
            } else {
                viewHolder.foto.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // On any failure, such as a null field, the status, note and photo marker are hidden,
            // and the text columns keep whatever was set before the failure.
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.keterangan.setVisibility(View.GONE);
            viewHolder.foto.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Only builds a path and creates nothing on disk. For kodeProgram "P1" and file "a.jpg" the
     * path is the external files "internal" folder followed by /.rfnd/.P1/a.jpg.
     */
    private File createFile(String kodeProgram, String fileName) throws IOException {
        File xFile;
        xFile = new File(context.getExternalFilesDir("internal") + "/.rfnd/." + kodeProgram, fileName);
        return xFile;
    }

    /**
     * Takes no item out. It only redraws from itemsArrayList as it stands, so the list must be
     * changed before the call.
     */
    public void remove(int position) {
        this.notifyDataSetChanged();
    }

    class ListViewHolder {
        TextView kolom1;
        TextView kolom2;
        ImageView foto;
        ImageView status;
        TextView keterangan;
        LinearLayout scanAdapter;
    }

}

/*
 * Binds a JSONArray of refund groups to list rows, one row per element. Each row is inflated once
 * from the layout passed in, its six TextViews are cached in a ListViewHolder stored as the view's
 * tag, and recycled rows reuse that holder. Columns show program name with type, start with end
 * date, and four totals read as strings from the element's keys.
 */
package com.ralsadex.rsapps.md;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.utils.ReadWriteFile;

import org.json.JSONArray;

public class ReportListRefundMDAdapter extends BaseAdapter {

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class ListViewHolder{
		TextView kolom1,kolom2,kolom3,kolom4, kolom5, kolom6;
		LinearLayout scanAdapter;
		
	}
    private final Context context;
    /**
     * The same array instance the activity indexes on click, which keeps row positions and click
     * positions aligned.
     */
    private final JSONArray itemsArrayList;
    /**
     * Reassigned on every getView call and only meaningful during that call.
     */
    private ListViewHolder viewHolder;
    private int layout;
    private ReadWriteFile rwf;
    
    public ReportListRefundMDAdapter(Context context, int layout, JSONArray itemsArrayList) { 

        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
        rwf= new ReadWriteFile();
    }
    
    public void remove(int position) {
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // return the number of records in JSONArray
        return itemsArrayList.length();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = convertView;
    	
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing parent with attachToRoot false gives the row its layout params without
            // adding it to the list twice.
            rowView = inflater.inflate(layout, parent, false);
            
            viewHolder= new ListViewHolder();
            viewHolder.kolom1= (TextView) rowView.findViewById(R.id.kolom1);
            viewHolder.kolom2= (TextView) rowView.findViewById(R.id.kolom2);
            viewHolder.kolom3= (TextView) rowView.findViewById(R.id.kolom3);
            viewHolder.kolom4= (TextView) rowView.findViewById(R.id.kolom4);
            viewHolder.kolom5= (TextView) rowView.findViewById(R.id.kolom5);
            viewHolder.kolom6= (TextView) rowView.findViewById(R.id.kolom6);
            viewHolder.scanAdapter= (LinearLayout) rowView.findViewById(R.id.scanAdapter);
            // The tag is what the else branch reads back when convertView is recycled.
            rowView.setTag(viewHolder);
        } else {                   	
            viewHolder= (ListViewHolder) rowView.getTag(); 
        }
        
        try {
        	// Two values share one cell, separated by a newline. For namaprogram "A" and tipe "B"
        	// the cell reads "A" above "B".
        	viewHolder.kolom1.setText(itemsArrayList.getJSONObject(position).getString("namaprogram")+"\n"+itemsArrayList.getJSONObject(position).getString("tipe"));
			viewHolder.kolom2.setText(itemsArrayList.getJSONObject(position).getString("tglmulai")+"\n"+itemsArrayList.getJSONObject(position).getString("tglakhir"));
			viewHolder.kolom3.setText(itemsArrayList.getJSONObject(position).getString("totalfoto"));
			viewHolder.kolom4.setText(itemsArrayList.getJSONObject(position).getString("totalall"));
			viewHolder.kolom5.setText(itemsArrayList.getJSONObject(position).getString("totalaccept"));
			viewHolder.kolom6.setText(itemsArrayList.getJSONObject(position).getString("totalreject"));
		} catch (Exception e1) {}                                        
        
        return rowView;
    }
}

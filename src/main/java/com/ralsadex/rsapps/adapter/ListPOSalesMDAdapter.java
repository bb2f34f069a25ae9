/*
 * Shows purchase-order rows from a JSONArray in a ListView and opens POSalesMDActivity for the row
 * that is tapped. getView fills a cached holder of five text cells and one clickable layout per
 * row. The click listener sends the row's store code, order code and store name as intent extras,
 * with edit set to "1". The array is read directly by position, so its length is the row count.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.POSalesMDActivity;
import com.ralsadex.rsapps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPOSalesMDAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray itemsArrayList;
	private int layout;
    private ListViewHolder viewHolder;


	// constructor
	public ListPOSalesMDAdapter(Context context, int layOut, JSONArray itemsArrayList) {
		this.context = context;
		this.itemsArrayList = itemsArrayList;
		this.layout = layOut;
	}

	@Override
	public int getCount() {
		return itemsArrayList.length();
	}

	@Override
	public Object getItem(int k) {
		// Returns the row at k, or null when k is out of range. getItemId is always 0.
		return itemsArrayList.opt(k);
	}

	@Override
	public long getItemId(int k) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// A row is inflated and its views cached in a holder only when no recycled view is given.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layout, parent, false);
			
			viewHolder = new ListViewHolder();	            
	        viewHolder.kolom1 = (TextView) view.findViewById(R.id.text1);
	        viewHolder.kolom2 = (TextView) view.findViewById(R.id.text2);
	        viewHolder.kolom2a = (TextView) view.findViewById(R.id.text2a);
	        viewHolder.kolom3 = (TextView) view.findViewById(R.id.text3);
	        viewHolder.kolom4 = (TextView) view.findViewById(R.id.text4);
	        viewHolder.scanAdapter = (LinearLayout) view.findViewById(R.id.scanAdapter);
	        
	        view.setTag(viewHolder);
	        
        	}else{      
        		viewHolder = (ListViewHolder) view.getTag();
	        }
		    
			// 3. Populate it with data from a data source
			try{
				// Copies the row by parsing its string form again; the click listener below
				// captures this copy.
				JSONObject jObj = new JSONObject(itemsArrayList.get(position).toString());
				// Colons in the combined store code and name become line breaks.
				viewHolder.kolom1.setText(jObj.getString("kdnmtoko").replaceAll(":", "\n"));
				viewHolder.kolom2.setText(jObj.getString("kodepo"));
				viewHolder.kolom2a.setText(itemsArrayList.getJSONObject(position).getString("tglcreated"));
				viewHolder.kolom3.setText("");
				viewHolder.kolom4.setText(jObj.getString("ttl"));
				// A new listener is set on every bind, replacing the one a recycled view had, so a
				// tap always opens the row now shown.
				viewHolder.scanAdapter.setOnClickListener(new View.OnClickListener(){
					@Override
	                public void onClick(View v) {
			               
			            	Intent intent = new Intent(context, POSalesMDActivity.class);
							// If any of the three keys is missing, the stack trace is printed and
							// no activity starts.
							try {
								intent.putExtra("kodetoko", jObj.getString("kodetoko"));
								intent.putExtra("kodepo", jObj.getString("kodepo"));
								intent.putExtra("namatoko", jObj.getString("namatoko"));
								intent.putExtra("edit", "1");
								context.startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							} 
			              
			            }	});

			}catch(Exception e){
			}
		// Any exception above is swallowed, so a failing row keeps whatever its cells held at that
		// point and may not get a fresh click listener.
		return view;
	}
	
	public void remove(int position) {
		notifyDataSetChanged();
	}
	
	// Holder for List View items
    class ListViewHolder {
        TextView kolom1, kolom2, kolom2a, kolom3, kolom4;
        LinearLayout scanAdapter;
    }
}

/*
 * Lists refund programmes from a JSONArray and opens ScanRefundMDActivity for the row that is
 * tapped. Each row shows the programme name, type and period in one cell, then a date and the send
 * and notsend values, using a holder cached on the view. The click listener passes kodeprogram,
 * namaprogram, tglmulai, tglakhir and tipe as extras, with edit set to "1".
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

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.md.ScanRefundMDActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListRefundMDAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray itemsArrayList;
	private int layout;
    private ListViewHolder viewHolder;


	// constructor
	public ListRefundMDAdapter(Context context, int layOut, JSONArray itemsArrayList) {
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
		
		// A fresh view is inflated and its views cached in a holder; a recycled view reuses the
		// holder in its tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layout, parent, false);
			
			viewHolder = new ListViewHolder();	            
	        viewHolder.kolom1 = (TextView) view.findViewById(R.id.text1);
	        viewHolder.kolom2 = (TextView) view.findViewById(R.id.text2);
	        viewHolder.kolom3 = (TextView) view.findViewById(R.id.text3);
	        viewHolder.kolom4 = (TextView) view.findViewById(R.id.text4);
	        viewHolder.scanAdapter = (LinearLayout) view.findViewById(R.id.scanAdapter);
	        
	        view.setTag(viewHolder);
	        
        	}else{      
        		viewHolder = (ListViewHolder) view.getTag();
	        }
		    
			// 3. Populate it with data from a data source
			try{
				// The row is copied by parsing its string form again, and the click listener reads
				// this copy later.
				JSONObject jObj = new JSONObject(itemsArrayList.get(position).toString());
				// Name, type and period are joined into one three-line cell. A missing key throws
				// and skips all later cells.
				viewHolder.kolom1.setText(jObj.getString("namaprogram")+"\n"+
						"Tipe : "+jObj.getString("tipe")+"\n"+
						"Periode"+jObj.getString("tglmulai")+" s/d "+itemsArrayList.getJSONObject(position).getString("tglakhir"));
				viewHolder.kolom2.setText(itemsArrayList.getJSONObject(position).getString("tgl"));
				viewHolder.kolom3.setText(jObj.getString("send"));
				viewHolder.kolom4.setText(jObj.getString("notsend"));
				// The listener is set again on every bind, so a recycled view always launches for
				// the row it now shows.
				viewHolder.scanAdapter.setOnClickListener(new View.OnClickListener(){
					@Override
	                public void onClick(View v) {
			               
			            	Intent intent = new Intent(context, ScanRefundMDActivity.class);
							// If a key is missing at click time, the stack trace is printed and
							// nothing starts.
							try {
								intent.putExtra("kodeprogram", jObj.getString("kodeprogram"));
								intent.putExtra("namaprogram", jObj.getString("namaprogram"));
								intent.putExtra("tglmulai", jObj.getString("tglmulai"));
								intent.putExtra("tglakhir", jObj.getString("tglakhir"));
								intent.putExtra("tipe", jObj.getString("tipe"));
								intent.putExtra("edit", "1");
								context.startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							} 
			              
			            }	});

			}catch(Exception e){
			}
		// Exceptions from the block above are swallowed, and the row then keeps whatever text its
		// cells already had.
		return view;
	}
	
	public void remove(int position) {
		notifyDataSetChanged();
	}
	
	// Holder for List View items
    class ListViewHolder {
        TextView kolom1, kolom2, kolom3, kolom4;
        LinearLayout scanAdapter;
    }
}

/*
 * Lists sales purchase orders from a JSONArray and opens SalesScanMDActivity with the tapped
 * order's store code, order date and order number. getView caches the four text cells and the
 * clickable layout in a holder stored as the view's tag, then fills them from a parsed copy of the
 * row. The row count is the array's length, read fresh on each getCount call.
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
import com.ralsadex.rsapps.SalesScanMDActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSalesMDAdapter extends BaseAdapter {
	private final Context context;
	private final JSONArray itemsArrayList;
	private int layout;
	private String Top;
	private String email="";
    private ListViewHolder viewHolder;


	// constructor
	public ListSalesMDAdapter(Context context, int layOut, JSONArray itemsArrayList) {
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
		
		// Only a view the ListView cannot recycle is inflated and has its views looked up.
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
				// A copy of the row made by parsing it again. The click listener captures this
				// copy, so a tap uses the data from the most recent bind.
				JSONObject jObj = new JSONObject(itemsArrayList.get(position).toString());
				// Colons in kodetoko become line breaks for display only; the intent receives the
				// unchanged value.
				viewHolder.kolom1.setText(jObj.getString("kodetoko").replaceAll(":", "\n"));
				// The order date and order number share one cell on two lines.
				viewHolder.kolom2.setText(jObj.getString("tglpo")+"\n"+itemsArrayList.getJSONObject(position).getString("nopo"));
				viewHolder.kolom3.setText(jObj.getString("send"));
				viewHolder.kolom4.setText(jObj.getString("notsend"));
				// Replaces any listener left by an earlier row on a recycled view.
				viewHolder.scanAdapter.setOnClickListener(new View.OnClickListener(){
					@Override
	                public void onClick(View v) {
			               
			            	Intent intent = new Intent(context, SalesScanMDActivity.class);
							// If a key is missing at click time, the stack trace is printed and no
							// activity starts.
							try {
								intent.putExtra("kodetoko", jObj.getString("kodetoko"));
								intent.putExtra("tglpo", jObj.getString("tglpo"));
								intent.putExtra("nopo", jObj.getString("nopo"));
								intent.putExtra("edit", "1");
								context.startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							} 
			              
			            }	});

			}catch(Exception e){
			}
		// Exceptions in the block above are swallowed, so a failing row is returned with whatever
		// its cells held.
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

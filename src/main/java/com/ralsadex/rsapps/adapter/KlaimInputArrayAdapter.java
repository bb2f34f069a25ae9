/*
 * Binds claim-input rows held as JSON objects to a ListView, showing the type name, total,
 * realised total and status of each row. It also keeps a running sum of all row totals in the
 * activity's static total label. Like the claim list adapter, it holds the full list and a current
 * list, and ItemFilter swaps a matching sublist into the current list. Each getView call fills its
 * own row and also recomputes the sum over the whole current list, so the label reflects the list
 * as of the latest bind.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.InputKlaimActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KlaimInputArrayAdapter extends BaseAdapter {
	public static final String TAG = DayAdapter.class.getName();

	private DatabaseHandler db;
	private RegisterModel rm;
	private Context context;
	/**
	 * Both names start as the caller's list. itemsArrayList is replaced by filter results, while
	 * itemsArrayListOri keeps the full data.
	 */
	private ArrayList<JSONObject> itemsArrayList, itemsArrayListOri;
	/**
	 * total holds the sum of row totals computed by the most recent getView.
	 */
	private int layOut, total;
	private ItemFilter mFilter;
    private ListViewHolder viewHolder;
	private RupiahCurrencyFormat rcf;
    
	// constructor
	public KlaimInputArrayAdapter(Context ctx, int resource, ArrayList<JSONObject> arrayList) {
		context = ctx;
		layOut = resource;
		itemsArrayList = arrayList;
		itemsArrayListOri = arrayList;
		rcf = new RupiahCurrencyFormat();
		// The running total starts at zero.
		total = 0;
	}

	public void remove(int position) {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The size of the current list, which is the filtered list once a filter result has been
		// published.
		return itemsArrayList.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return itemsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) { 
	
		// The four TextViews are inflated and cached only for a fresh view; a recycled view reuses
		// the holder from its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layOut, parent, false);	
			viewHolder = new ListViewHolder();
	            
			viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
			viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);
			viewHolder.tv3 = (TextView) view.findViewById(R.id.tv3);
			viewHolder.tv4 = (TextView) view.findViewById(R.id.tv4);

	        view.setTag(viewHolder);
	        
	    }else {      
	    	viewHolder = (ListViewHolder) view.getTag();
	    }  
	    
		try {
			// A missing key throws JSONException, which skips the rest of the block, including the
			// total update below.
			viewHolder.tv1.setText(itemsArrayList.get(position).getString("namajenisklaim"));
			// Example: "250000" becomes Rp.250.000.
			viewHolder.tv2.setText("Rp." + rcf.toRupiahFormat(itemsArrayList.get(position).getString("total")));
			viewHolder.tv3.setText("Rp." + rcf.toRupiahFormat(itemsArrayList.get(position).getString("totalrealisasi")));
			viewHolder.tv4.setText(itemsArrayList.get(position).getString("statusdetail"));
			// Sums the totals of all rows in the current list on every bind.
			// A total that is not an integer throws NumberFormatException, which is not caught
			// here and leaves getView.
			total = 0;
			for (JSONObject row : itemsArrayList) {
				// optString falls back to "0" for a row that has no total, so such a row adds
				// nothing. Example: rows with 1000 and 2500 give a total of 3500, shown as
				// Rp.3.500.
				total += Integer.parseInt(row.optString("total", "0"));
			}
			// InputKlaimActivity.ttl is a static TextView and must already be set before any row
			// is bound, because this line writes to it.
			InputKlaimActivity.ttl.setText("Total : Rp."+rcf.toRupiahFormat(String.valueOf(total)));
		    }catch(JSONException e){
		    	viewHolder.tv1.setText("N/A");
				viewHolder.tv2.setText("");
				viewHolder.tv3.setText("");
				viewHolder.tv4.setText("");
		    }

		return view;
	}
	
	// Holder for List View items
    class ListViewHolder {
        TextView tv1, tv2, tv3, tv4;
    }
	
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private class ItemFilter extends Filter{
    	
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			
			if (constraint != null && constraint.length() != 0) { 
				
				ArrayList<JSONObject> listTmp = new ArrayList<JSONObject>();
				// Searches the full data each time, matching status, namaklaim, kodeklaim or total
				// against the constraint without regard to case. A row whose lookup throws before
				// a match is left out, and its stack trace is printed.
				for(JSONObject obj: itemsArrayListOri){
					try {
						if(obj.getString("status").toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
								obj.getString("namaklaim").toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
								obj.getString("kodeklaim").toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
								obj.getString("total").toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
							listTmp.add(obj);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

                results.values = listTmp;  
                results.count = listTmp.size(); 
			}else{
				// A null or empty constraint publishes the full list object itself.
				results.values = itemsArrayListOri;  
				results.count = itemsArrayListOri.size();  
			}
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence contstraint, FilterResults result) {
			// Runs on the UI thread. The data-set change makes the ListView rebind its rows, which
			// also recomputes the total label.
			itemsArrayList = (ArrayList<JSONObject>) result.values;
			notifyDataSetChanged();
		}
		
	}
    
    public Filter getFilter() {  
        // A single filter instance, created the first time it is requested.
        if(mFilter==null) {  
            mFilter = new ItemFilter();    
        }  
      return mFilter;
    }
    
    public class RupiahCurrencyFormat{
       	NumberFormat rupiahFormat = null;
       	Locale locale = null;
       	
       	// constructor
       	public RupiahCurrencyFormat(){
       	}

       	/**
       	 * Puts a dot before every group of three characters counted from the right: for example,
       	 * "3500" becomes "3.500" and "1000000" becomes "1.000.000". An empty string gives "".
       	 */
       	public String toRupiahFormat(String string) {
       		int i=0;
       		int length = string.length();
       		String str, temp;
       		temp = "";
       		while(length >0){
       			if(i==3){
       				str = string.substring(length-1, length);
       				temp = str + "." + temp;
       				i=0;
       			}else{
       				str = string.substring(length-1, length);
       				temp = str + temp;
       			}
       			length--;
       			i++;
       		}
       		
       		return temp;
       	}
    }

}

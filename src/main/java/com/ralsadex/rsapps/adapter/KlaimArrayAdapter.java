/*
 * Binds a list of claim JSON rows to a ListView and lets the list be narrowed by a text filter.
 * The adapter keeps two list references: itemsArrayList is what getCount, getItem and getView
 * read, and itemsArrayListOri holds the full data that the filter searches. ItemFilter builds a
 * matching sublist off the UI thread, and publishResults swaps that sublist into itemsArrayList
 * before notifying the view. Amounts are shown through RupiahCurrencyFormat, which puts a dot
 * between each group of three digits.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KlaimArrayAdapter extends BaseAdapter {
	public static final String TAG = DayAdapter.class.getName();

	private Context context;
	/**
	 * Both names start out as the caller's own list object, so changes the caller makes to that
	 * list show in the adapter until a filter result replaces itemsArrayList.
	 */
	private ArrayList<JSONObject> itemsArrayList, itemsArrayListOri;
	private int layOut;
	private ItemFilter mFilter;
    /**
     * A shared holder reference that getView reassigns on every call; it only ever points at the
     * holder of the row being bound.
     */
    private ListViewHolder viewHolder;
	private RupiahCurrencyFormat rcf;
    
	// constructor
	public KlaimArrayAdapter(Context ctx, int resource, ArrayList<JSONObject> arrayList) {
		context = ctx;
		layOut = resource;
		itemsArrayList = arrayList;
		itemsArrayListOri = arrayList;
		rcf = new RupiahCurrencyFormat();
	}

	public void remove(int position) {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts the current list, which may be filtered, not the full data.
		return itemsArrayList.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return itemsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position in the current list, so the same row gets a different id after
		// filtering.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) { 
	
		// A new view is inflated only when the ListView has none to recycle. Its six TextViews are
		// looked up once and cached in a holder that is stored as the view's tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layOut, parent, false);	
			viewHolder = new ListViewHolder();
	            
	        viewHolder.tvKode = (TextView) view.findViewById(R.id.tvKode);
	        viewHolder.tvNama = (TextView) view.findViewById(R.id.tvNama);
	        viewHolder.tvCreated = (TextView) view.findViewById(R.id.tvCreated);
	        viewHolder.tvTotal = (TextView) view.findViewById(R.id.tvTotal);
	        viewHolder.tvTotalRealisasi = (TextView) view.findViewById(R.id.tvTotalRealisasi);
	        viewHolder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);

	        view.setTag(viewHolder);
	        
	    }else {      
	    	// A recycled view already carries the holder that was set above, so no lookups are
	    	// needed.
	    	viewHolder = (ListViewHolder) view.getTag();
	    }  
	    
		try {
			// getString throws JSONException when a key is missing. The first missing key sends
			// the row to the catch block after any earlier cells have already been set.
			viewHolder.tvKode.setText(itemsArrayList.get(position).getString("kodeklaim"));
			viewHolder.tvNama.setText(itemsArrayList.get(position).getString("namaklaim"));
			// The creation date and the creator name share one cell on two lines.
			viewHolder.tvCreated.setText(itemsArrayList.get(position).getString("tglcreated") + "\n" +
						itemsArrayList.get(position).getString("namacreated"));
			// Example: a total of "1500000" is shown as Rp.1.500.000.
			viewHolder.tvTotal.setText("Rp." + rcf.toRupiahFormat(itemsArrayList.get(position).getString("total")));
			viewHolder.tvTotalRealisasi.setText("Rp." + rcf.toRupiahFormat(itemsArrayList.get(position).getString("totalrealisasi")));
			viewHolder.tvStatus.setText(itemsArrayList.get(position).getString("statusdetail"));
		    }catch(JSONException e){
		    	// For such a row the code cell shows "N/A", and name, created, total, realisasi
		    	// and status are set to empty text.
		    	viewHolder.tvKode.setText("N/A");
				viewHolder.tvNama.setText("");
				viewHolder.tvCreated.setText("");
				viewHolder.tvTotal.setText("");
				viewHolder.tvTotalRealisasi.setText("");
				viewHolder.tvStatus.setText("");
		    }

		return view;
	}
	
	// Holder for List View items
    class ListViewHolder {
        TextView tvKode, tvNama, tvCreated, tvTotal, tvStatus, tvTotalRealisasi;
    }
	
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private class ItemFilter extends Filter{
    	
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			
			// A null or empty constraint restores the original list. Otherwise a row is kept when
			// status, namaklaim, kodeklaim or total contains the constraint, ignoring case. The
			// loop runs over the original list, so each new filter searches the full data.
			// A row that throws before any key matches is dropped.
			if (constraint != null && constraint.length() != 0) { 
				
				ArrayList<JSONObject> listTmp = new ArrayList<JSONObject>();
				for(JSONObject obj: itemsArrayListOri){
					try {
						// The constraint is lower-cased again for each key. The four checks stop
						// at the first match, so a row matched by status is kept even when a later
						// key is missing.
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
				// The full list object itself is published, so after the filter is cleared,
				// itemsArrayList and itemsArrayListOri are the same object again.
				results.values = itemsArrayListOri;  
				results.count = itemsArrayListOri.size();  
			}
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence contstraint, FilterResults result) {
			// Swapping the reference, rather than copying into the list, leaves itemsArrayListOri
			// untouched for the next search.
			itemsArrayList = (ArrayList<JSONObject>) result.values;
			notifyDataSetChanged();
		}
		
	}
    
    public Filter getFilter() {  
        // The filter is created on the first request and then reused, so every caller shares one
        // filter.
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
       	 * Walks the string from its last character to its first, putting a dot before every fourth
       	 * character counted from the right. Example for "1234567": 7, 6 and 5 go in first, i
       	 * reaches 3 at 4 giving "4.567", then 3 and 2 follow, and 1 gives "1.234.567". Empty input
       	 * returns "". The string must not be null, since length() is called on it.
       	 */
       	public String toRupiahFormat(String string) {
       		int i=0;
       		int length = string.length();
       		String str, temp;
       		temp = "";
       		while(length >0){
       			// i counts the characters added since the last dot. It is set to 0 here and the
       			// i++ below makes it 1, because the character just added starts the next group.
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

/*
 * Turns a JSONArray of sub-MD objects into list rows, showing each object's "kode" and "namatoko"
 * strings in two text views. The row count is the array length, while getItem and getItemId return
 * fixed values, so rows are built only through getView reading the array by position.
 */
package com.ralsadex.rsapps.md;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.utils.ReadWriteFile;

import org.json.JSONArray;

public class CreateSubMDAdapter extends BaseAdapter {
	private final JSONArray itemsArrayList;	
	private final Context context;
	private int layout = 0;	
	private ListViewHolder viewHolder;
	private ReadWriteFile rwf;
	
	public CreateSubMDAdapter(Context context, int layout, JSONArray itemsArrayList) {
		this.context = context;
		this.itemsArrayList = itemsArrayList;	
		this.layout = layout;		
		rwf = new ReadWriteFile();
	}
	 
	
	@Override
	public int getCount() {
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


	public View getView(final int position, View contentView, ViewGroup viewGroup) {
		View view = contentView;
		// Inflates a row only when the list has none to reuse, and keeps its two text views in a
		// holder stored as the view's tag.
		if (view == null) {			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);		
			view = inflater.inflate(layout, viewGroup, false);			
			viewHolder = new ListViewHolder();						
			viewHolder.kolom1 = (TextView) view.findViewById(R.id.kolom1);
			viewHolder.kolom2 = (TextView) view.findViewById(R.id.kolom2);
			view.setTag(viewHolder);			
		} else {			
			viewHolder = (ListViewHolder) view.getTag();			
		}					
		// Any failure is swallowed; if "namatoko" is missing, kolom1 is already set and kolom2
		// keeps the text from the reused row.
		try{									
			viewHolder.kolom1.setText(itemsArrayList.getJSONObject(position).getString("kode"));
			viewHolder.kolom2.setText(itemsArrayList.getJSONObject(position).getString("namatoko"));
		}catch(Exception e){
			
		}				
		return view;
	}	
	
	public void remove(int position){
		notifyDataSetChanged();
	}		
	
	class ListViewHolder {			
		TextView kolom1;
		TextView kolom2;
	}
	
}

/*
 * Backs a list of refund report rows held as a JSONArray of objects, and lets the user search them
 * by IMEI. The constructor stores the given array as both the displayed list and the unfiltered
 * source. getView reads the displayed list by position. ItemFilter scans the source and publishes
 * a new array that replaces the displayed one, so getCount and getItemsArrayList follow the latest
 * search. A null or empty search publishes the source array itself, which brings back the full
 * list.
 */
package com.ralsadex.rsapps.md;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.utils.ReadWriteFile;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsRefundMDAdapter extends BaseAdapter{	
	private final Context context;
	private int layout;
	private ListViewHolder viewHolder;
	/**
	 * Rows currently shown. publishResults replaces this whole array, so it is either the source
	 * array or a filtered array built by the filter.
	 */
	private JSONArray itemsArrayList = new JSONArray();
	/**
	 * Source that every search starts from. It is the same array object passed to the constructor,
	 * because the constructor assigns the reference rather than building a new array.
	 */
	private JSONArray itemsArrayListOri = new JSONArray();
	private ReadWriteFile rwf;
	private ItemFilter mFilter = new ItemFilter();
	
	public ReportDetailsRefundMDAdapter(Context context, int layout, JSONArray itemsArrayList) {
		this.context = context;
		this.itemsArrayList = itemsArrayList;
		itemsArrayListOri = itemsArrayList;
		this.layout = layout;
		rwf = new ReadWriteFile();			
	}
		
	@Override
	public int getCount() {
		return itemsArrayList.length(); // total number of elements in the list
	}
	
	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}		

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// Child views are looked up only when a fresh row view is inflated. A recycled view brings
		// its holder back through its tag, so findViewById runs once per row view.
		if (view == null) {
			LayoutInflater mainInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mainInflater.inflate(layout, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) view.findViewById(R.id.kolom1);
			viewHolder.kolom2 = (TextView) view.findViewById(R.id.kolom2);
			viewHolder.foto = (ImageView) view.findViewById(R.id.foto);
			viewHolder.kolom4 = (TextView) view.findViewById(R.id.kolom4);
			viewHolder.keterangan = (TextView) view.findViewById(R.id.keterangan);
			viewHolder.scanAdapter = (LinearLayout) view.findViewById(R.id.scanAdapter);		
			view.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) view.getTag();
		} 
		
		try {			
			// A blank namatoko puts the fixed label MD on the first line. Either way the row shows
			// four lines: the name or label, then tipe, imei and imei2.
			if (itemsArrayList.getJSONObject(index).getString("namatoko").equalsIgnoreCase("")) 
				viewHolder.kolom1.setText("MD" +"\n"+					
						itemsArrayList.getJSONObject(index).getString("tipe") +"\n"+
						itemsArrayList.getJSONObject(index).getString("imei") +"\n"+
						itemsArrayList.getJSONObject(index).getString("imei2")
				);
			else viewHolder.kolom1.setText(itemsArrayList.getJSONObject(index).getString("namatoko") +"\n"+
					itemsArrayList.getJSONObject(index).getString("tipe") +"\n"+
					itemsArrayList.getJSONObject(index).getString("imei") +"\n"+
					itemsArrayList.getJSONObject(index).getString("imei2")
			);
			
			viewHolder.kolom2.setText(itemsArrayList.getJSONObject(index).getString("tglaccept")
			);						
			
			// a missing "statusaudit" skips the note below
			itemsArrayList.getJSONObject(index).getString("statusaudit");
			
			// If any key read earlier in this block is missing, a JSONException goes to the empty
			// catch, and the setText calls after that read are skipped for this row.
			String catatanstatusaudit = itemsArrayList.getJSONObject(index).getString("catatanstatusaudit");
			viewHolder.kolom4.setText(catatanstatusaudit);
		} catch (Exception e) {}
		return view;
	}					
	
	class ListViewHolder{
		TextView kolom1,kolom2,kolom4,keterangan;
		LinearLayout scanAdapter;
		ImageView foto;
	}
	
	private File createFile(String folder,String filename) throws IOException{
		// The path is the app's external files directory for the type internal, then /.rfnd/. with
		// folder joined on. For example, folder x and name y give .../.rfnd/.x/y. Building a File
		// object does not create anything on disk.
		return (new File(context.getExternalFilesDir("internal") + "/.rfnd/." + folder, filename));
	}
	
	public void remove(int index) {
		notifyDataSetChanged();
	}

	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ItemFilter();
		} return mFilter;
	}
	
	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// Non-empty text selects matching rows. A null or empty constraint returns the source
			// array, so publishing it restores the full list.
			if (constraint != null && constraint.length() != 0) {
				JSONArray items = new JSONArray();
				for (int i = 0; i < itemsArrayListOri.length(); i++) {
					try {						
						// Every one of these keys must exist. A record missing any of them throws
						// JSONException and is left out of the results, and the loop goes on to
						// the next record.
						final String id = itemsArrayListOri.getJSONObject(i).getString("id");
						final String kodemd = itemsArrayListOri.getJSONObject(i).getString("kodemd");
						final String kodeprogram = itemsArrayListOri.getJSONObject(i).getString("kodeprogram");
						final String imei = itemsArrayListOri.getJSONObject(i).getString("imei");
						final String imei2 = itemsArrayListOri.getJSONObject(i).getString("imei2");
						final String tipe = itemsArrayListOri.getJSONObject(i).getString("tipe");
						final String tglscan = itemsArrayListOri.getJSONObject(i).getString("tglscan");
						final String tglaccept = itemsArrayListOri.getJSONObject(i).getString("tglaccept");
						final String statusaudit = itemsArrayListOri.getJSONObject(i).getString("statusaudit");
						final String catatanstatusaudit = itemsArrayListOri.getJSONObject(i).getString("catatanstatusaudit");
						final String namatoko = itemsArrayListOri.getJSONObject(i).getString("namatoko");
												
						// This is a substring match on either IMEI: typing 35 keeps a row whose
						// imei or imei2 contains 35 anywhere. Only the typed text is lower-cased;
						// the stored IMEIs are compared as they are.
						if (imei.contains(constraint.toString().toLowerCase()) || imei2.contains(constraint.toString().toLowerCase())) {
							// Each matching record is rebuilt from the eleven strings read above,
							// so keys outside that list are not carried into the filtered row.
							JSONObject objek = new JSONObject();
							objek.put("id", id);
							objek.put("kodemd", kodemd);
							objek.put("kodeprogram", kodeprogram);
							objek.put("imei", imei);
							objek.put("imei2", imei2);
							objek.put("tipe", tipe);
							objek.put("tglscan", tglscan);
							objek.put("tglaccept", tglaccept);
							objek.put("statusaudit", statusaudit);
							objek.put("catatanstatusaudit", catatanstatusaudit);
							objek.put("namatoko", namatoko);
							items.put(objek);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				results.values = items;
				results.count = items.length();
			} else {
				results.values = itemsArrayListOri;
				results.count = itemsArrayListOri.length();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {			
			// Swapping the reference before notifyDataSetChanged makes getCount and getView read
			// the new rows on the next layout pass.
			itemsArrayList = (JSONArray) results.values;
			notifyDataSetChanged();
		}
	}		
	
	public JSONArray getItemsArrayList() {
		// Returns the displayed array, so after a search the caller gets the filtered rows, not
		// the source.
		return itemsArrayList;
	}
	
}

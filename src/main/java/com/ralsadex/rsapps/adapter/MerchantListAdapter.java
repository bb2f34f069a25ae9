/*
 * Shows merchant names and totals from a list of MerchantListModel objects in a ListView. The same
 * list is handed to ArrayAdapter, so the superclass counts and returns items, while getView reads
 * names and totals from the list directly.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.MerchantListModel;

import java.util.ArrayList;

public class MerchantListAdapter extends ArrayAdapter<MerchantListModel> {
	private final Context context;
	private final ArrayList<MerchantListModel> itemsArrayList;
	private int layout;
	private String Top;
	private String email="";

	// constructor
	public MerchantListAdapter(Context context, int layOut, ArrayList<MerchantListModel> arrayList) {
		super(context, layOut, arrayList);
		this.context = context;
		this.itemsArrayList = arrayList;
		this.layout = layOut;
	}

	/**
	 * A fresh row is inflated on every call and the view argument is not reused, so no holder is
	 * kept.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// 1. Create inflater 
		LayoutInflater inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 2. Get rowView from inflater
			View rowView = inflater.inflate(layout, parent, false);
		
		// 3. Get name & total views from the rowView
		TextView tvNamaMerchant, tvTotalMerchant;
		tvNamaMerchant = (TextView) rowView.findViewById(R.id.tvNamaMerchant);
		tvTotalMerchant = (TextView) rowView.findViewById(R.id.tvTotalMerchant);
		// Names are upper-cased with the default locale before they are shown.
		tvNamaMerchant.setText(itemsArrayList.get(position).getNamamerchant().toUpperCase());
		tvTotalMerchant.setText(itemsArrayList.get(position).getTotal());  

		// 4. return rowView
		return rowView;
	}
	
	public void remove(int position) {
		notifyDataSetChanged();
	}
}

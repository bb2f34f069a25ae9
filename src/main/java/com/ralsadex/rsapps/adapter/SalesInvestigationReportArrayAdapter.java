/*
 * Shows one list row per sales record held as a JSONObject, and supports a case-insensitive text
 * filter over those records. Two list references are kept: one holding the full data and one
 * holding what is shown now. The filter replaces only the shown list, and getCount, getItem and
 * getView read from that list, so the rows change without the data passed in being touched. Prices
 * are shown with dots between groups of three digits by the nested formatter.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesInvestigationReportArrayAdapter extends ArrayAdapter<JSONObject> {

	private int layout;
	private final Context context;
	private DatabaseHandler db;
	private RegisterModel rm;
	private String bulans,tahun;
	private String email = "";
	private String Top;
	
	/**
	 * Both fields start as the same list passed to the constructor; after filtering,
	 * itemsArrayList points to a new list while itemsArrayListOri still holds every record.
	 */
	private ArrayList<JSONObject> itemsArrayList;//data yang akan di show di list
    private ArrayList<JSONObject> itemsArrayListOri;//data asli
    private ItemFilter mFilter;

	/**
	 * bulans and tahun are kept as text and joined later to decide whether the status column is
	 * filled.
	 */
	public SalesInvestigationReportArrayAdapter(Context context, int layout,
			ArrayList<JSONObject> itemsArrayList,String bulans, String tahun) {
		super(context, layout, itemsArrayList);
		this.context = context;
		this.itemsArrayList = itemsArrayList;
		this.itemsArrayListOri = itemsArrayList;
		this.layout = layout;
		db = new DatabaseHandler(context);
		rm = this.db.getRegisterItem();
		this.bulans = bulans;
		this.tahun = tahun;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call and convertView is never reused, so no holder
		// pattern is needed.
		convertView = inflater.inflate(layout, parent, false);
		TextView tvid = (TextView)convertView.findViewById(R.id.tvid);
		TextView tvtgl = (TextView)convertView.findViewById(R.id.tvtglsystem);
		TextView tvtoko = (TextView)convertView.findViewById(R.id.tvToko);
		TextView tvtipe = (TextView)convertView.findViewById(R.id.tvScanTipe);
		TextView tvimei1 = (TextView)convertView.findViewById(R.id.tvScanImei1);
		TextView tvimei2 = (TextView)convertView.findViewById(R.id.tvScanImei2);
		TextView tvprice = (TextView)convertView.findViewById(R.id.tvScanPrice);
		TextView tvsales = (TextView)convertView.findViewById(R.id.tvScanSales);
		TextView tvpoin = (TextView)convertView.findViewById(R.id.tvScanPoin);
		TextView tvstatus = (TextView)convertView.findViewById(R.id.status);

		try {
			
			tvid.setText(itemsArrayList.get(position).getString("id"));
			// Each space in the date becomes a line break, so a date and time such as "2016-11-01
			// 10:00" wraps onto two lines.
			tvtgl.setText(itemsArrayList.get(position).getString("tglsystem").replace(" ", "\n"));//split per baris agar rata tabel
			tvtoko.setText(itemsArrayList.get(position).getString("namatoko"));

			tvtipe.setText(itemsArrayList.get(position).getString("tipe"));
			tvtipe.setTextColor(Color.BLUE);

			tvimei1.setText(itemsArrayList.get(position).getString("imei1"));
			tvimei2.setText(itemsArrayList.get(position).getString("imei2"));
			
			tvsales.setText(itemsArrayList.get(position).getString("idcreated") +"\n\n"+itemsArrayList.get(position).getString("namacreated"));

			// The year and month strings are joined and read as one number; for example "2016" +
			// "11" gives 201611, which is at least 201610, so the status is filled.
			if (Integer.parseInt(tahun+bulans)>= 201610) {
				String tipe = "";
				String toko = "";
				// A record's note can contain both markers, and then the original type and the
				// original store name are both added in parentheses.
				if (itemsArrayList.get(position).getString("catatanfinal").indexOf("Salah Tipe") > -1) {
					tipe = " ("+itemsArrayList.get(position).getString("tipeori")+")";
				}
				if (itemsArrayList.get(position).getString("catatanfinal").indexOf("Salah Toko") > -1) {
					toko = " ("+itemsArrayList.get(position).getString("namatokoori")+")";
				}
				tvstatus.setText(itemsArrayList.get(position).getString("catatanfinal")+tipe+toko);
			}
			
			// The price text is grouped by the nested formatter, so "1500000" is shown as "Rp.
			// 1.500.000".
			tvprice.setText("Rp. " + new RupiahCurrencyFormat().toRupiahFormat(itemsArrayList.get(position).getString("price")));//lempar ke format curency
			tvprice.setTextColor(Color.BLUE);
			tvpoin.setText(itemsArrayList.get(position).getString("poin"));


		} catch (JSONException e) {

		}

		return convertView;
	}

	@Override
    public int getCount() {
        // The count comes from the current list, so after filtering it is the number of records
        // that matched.
        return this.itemsArrayList.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return this.itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void remove(int position){
    	super.notifyDataSetChanged();
    }
    
    /**
     * A single filter is created on first use and then reused.
     */
    @Override
    public android.widget.Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }
    
    private class ItemFilter extends android.widget.Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            
            //jika received tidak ada maka hasil di sesuaikan dengan data asli
            if (constraint != null && constraint.length() != 0) {
                ArrayList<JSONObject> filterList = new ArrayList<JSONObject>();
                
                //pencarian
                for (JSONObject searchList : itemsArrayListOri) {
                	try {
                		// The checks stop at the first match, so a record that lacks a later key
                		// is still kept when an earlier field matched. It is left out only when
                		// the missing key is reached, which throws JSONException.
                		if(searchList.getString("namatoko").toString().toLowerCase().contains(constraint.toString().toLowerCase())||
								searchList.getString("imei1").toString().toLowerCase().contains(constraint.toString().toLowerCase())||
								searchList.getString("imei2").toString().toLowerCase().contains(constraint.toString().toLowerCase())||
								searchList.getString("namacreated").toString().toLowerCase().contains(constraint.toString().toLowerCase())||
								searchList.getString("tipe").toString().toLowerCase().contains(constraint.toString().toLowerCase())||
								searchList.getString("catatanfinal").toString().toLowerCase().contains(constraint.toString().toLowerCase())
						){
                			filterList.add(searchList);
                		}
                	} catch (JSONException e) {
                		e.printStackTrace();
                	}
                }
                result.values = filterList;
                result.count = filterList.size();
            } else {
                // A null or empty search text restores the full list.
                result.values = itemsArrayListOri;
                result.count = itemsArrayListOri.size();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced; the full list is left as it is, so an empty search
            // later brings back every record.
            itemsArrayList = (ArrayList<JSONObject>) results.values;
            notifyDataSetChanged();
        }
    }

	public class RupiahCurrencyFormat {
		Locale internationalindonesia = null;
		NumberFormat defaultNumberFormat = null;
		/**
		 * Walks the text from its last character to its first and puts a dot before every third
		 * character; for example "1500000" becomes "1.500.000". Every character is counted,
		 * whether it is a digit or not, and an empty input gives an empty string.
		 */
		public String toRupiahFormat(String rupiahtxt) {
			String xrupiah = "";
			int countTitik = 0;
			for (int i = rupiahtxt.length(); i > 0; --i) {
				if(countTitik == 3){
					xrupiah = rupiahtxt.substring(i-1,i) + "." + xrupiah;
					countTitik=0;
				}else{
					xrupiah = rupiahtxt.substring(i-1,i) + xrupiah;
				}
				countTitik++;
			}
			return xrupiah;
		}
	}
}

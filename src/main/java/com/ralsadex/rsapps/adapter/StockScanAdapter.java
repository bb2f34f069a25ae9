/*
 * Binds a list of JSON strings, one scan record each, to ListView rows. getView inflates the
 * layout resource given to the constructor once for each new row and caches its views in a
 * ListViewHolder kept as the row's tag. It then parses the row's string and fills the date, store
 * code, two IMEI fields and type. The "status" value picks an icon and an optional note.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.rsapps.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class StockScanAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Backing list, kept by reference, so the caller's changes to it appear after
	 * notifyDataSetChanged.
	 */
	private final ArrayList<String> itemsArrayList;
	/**
	 * Holder of the row being bound. Every getView call reassigns it, so it only means something
	 * during one call.
	 */
	private ListViewHolder viewHolder;
	/**
	 * Layout resource id. It must contain every view id looked up in getView.
	 */
	private int layout;

	public StockScanAdapter(Context context, int taskscanonfrag, ArrayList<String> itemsArrayList) {

		this.context = context;
		this.itemsArrayList = itemsArrayList;
		this.layout = taskscanonfrag;
	}

	@Override
	public int getCount() {
		return itemsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layout, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.tvtglscan = (TextView) convertView.findViewById(R.id.tvtglscan);
			viewHolder.tvToko = (TextView) convertView.findViewById(R.id.tvToko);
			viewHolder.tvScanImei1 = (TextView) convertView.findViewById(R.id.tvScanImei1);
			viewHolder.tvScanImei2 = (TextView) convertView.findViewById(R.id.tvScanImei2);
			viewHolder.tvScanTipe = (TextView) convertView.findViewById(R.id.tvScanTipe);
			viewHolder.imgScanSend = (ImageView) convertView.findViewById(R.id.imgScanSend);
			viewHolder.ketSellby = (TextView) convertView.findViewById(R.id.ketSellby);
			// The tag lets a recycled convertView skip the findViewById lookups on later calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		
		String s = itemsArrayList.get(position);
		JSONObject jsonTglScan;
		
		// A string that fails to parse, or lacks a key read below, falls into the empty catch.
		// Views set before the failure show new values, and the rest keep the recycled row's
		// content.
		try {
			jsonTglScan = new JSONObject(s);
			viewHolder.tvtglscan.setText(jsonTglScan.getString("tgl"));
			viewHolder.tvToko.setText(jsonTglScan.getString("kodetoko"));
			viewHolder.tvScanImei1.setText(jsonTglScan.getString("imei1"));
			viewHolder.tvScanImei2.setText(jsonTglScan.getString("imei2"));
			viewHolder.tvScanTipe.setText(jsonTglScan.getString("tipe"));
			// An empty status hides the icon but keeps its space (INVISIBLE) and removes the note
			// entirely (GONE).
			if(jsonTglScan.getString("status").equalsIgnoreCase("")){
				viewHolder.imgScanSend.setVisibility(View.INVISIBLE);
				viewHolder.ketSellby.setVisibility(View.GONE);
				
			}
			else
			{
				String status= jsonTglScan.getString("status");

				// status is "<code>.<note>"
				String[] stt = status.split("\\.");
				// A status with no dot, e.g. "0", splits to ["0"] and is padded to ["0", ""] so
				// stt[1] can always be read. "2.sold" gives code "2" and note "sold", and parts
				// after a second dot are ignored.
				if (stt.length == 1) stt = new String[]{stt[0], ""};
				if(stt[0].equalsIgnoreCase("0")){
					viewHolder.imgScanSend.setImageResource(R.drawable.check);
					viewHolder.imgScanSend.setVisibility(View.VISIBLE);	
					viewHolder.ketSellby.setVisibility(View.GONE);
				}else if(stt[0].equalsIgnoreCase("1")){
					viewHolder.imgScanSend.setImageResource(R.drawable.detective);
					viewHolder.ketSellby.setText(stt[1]);
					viewHolder.imgScanSend.setVisibility(View.VISIBLE);	
					viewHolder.ketSellby.setVisibility(View.VISIBLE);
				}else if(stt[0].equalsIgnoreCase("2")){
					viewHolder.imgScanSend.setImageResource(R.drawable.ban);
					viewHolder.imgScanSend.setVisibility(View.VISIBLE);	
					viewHolder.ketSellby.setText(stt[1]);
					viewHolder.ketSellby.setVisibility(View.VISIBLE);
				}else if(stt[0].equalsIgnoreCase("3")){
					viewHolder.imgScanSend.setImageResource(R.drawable.ban);
					viewHolder.imgScanSend.setVisibility(View.VISIBLE);	
					viewHolder.ketSellby.setText(stt[1]);
					viewHolder.ketSellby.setVisibility(View.VISIBLE);
				}else if(stt[0].equalsIgnoreCase("4")){
					viewHolder.imgScanSend.setImageResource(R.drawable.ban);
					viewHolder.imgScanSend.setVisibility(View.VISIBLE);	
					viewHolder.ketSellby.setText(stt[1]);
					viewHolder.ketSellby.setVisibility(View.VISIBLE);
				}
			}
			
		} catch (Throwable t) {
		}

		return convertView;
	}
	public void remove(int position){
        notifyDataSetChanged();
    }
    class ListViewHolder {

        TextView tvtglscan, tvToko,tvScanImei1,tvScanImei2,tvScanTipe,ketSellby;
        ImageView imgScanSend;
    }
}

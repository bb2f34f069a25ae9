/*
 * Shows one row per entry of the "result" array inside a JSON response string, and fills five text
 * columns with a name and four attendance totals. getCount, getItem and getView each parse the
 * stored string again on every call, so the rows always reflect the text given to the constructor,
 * and text that fails to parse gives an empty list. Tapping any of the four total columns opens
 * ViewAbsenActivity for that row's email and name, passing the constructor's month and year with a
 * frm value of "1".
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewAbsenActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenReportAdapter extends BaseAdapter {

	/**
	 * Holds the holder of the row most recently bound; getView sets it on every call before using
	 * it.
	 */
	private ListViewHolder viewHolder;
	public static final String TAG = DayAdapter.class.getName();
	private Context context;
	private int layOut;
	private JSONObject jObj;
	private JSONArray jArray;
	private RegisterModel rm; 
	private DatabaseHandler db;
	/**
	 * Raw JSON text that should be an object whose "result" key holds the row objects; it is kept
	 * as text and parsed whenever it is needed.
	 */
	private String data;
	private String bulans;
	private String tahun;

	public AbsenReportAdapter(Context context, int layOut, String data, String bulan, String tahun) {
		this.context = context;
		this.layOut = layOut;
		this.data = data;
		db = new DatabaseHandler(this.context);
		rm = db.getRegisterItem();
		this.bulans = bulan;
		this.tahun = tahun;
	}

	@Override
	public int getCount() {
		int cnt = 0;
		try {
			// Any JSONException, such as a missing "result" key, gives a count of zero, so the
			// list shows no rows.
			cnt = new JSONArray(new JSONObject(data).getString("result")).length();
		} catch (JSONException e) {
			cnt=0;
		}
		return cnt;
		
	}

	@Override
	public Object getItem(int arg0) {
		Object ret = null;
		try {
			// A position outside the array or text that will not parse gives null instead of
			// throwing.
			ret = new JSONArray(new JSONObject(data).getString("result")).getJSONObject(arg0);
		} catch (JSONException e) {
			ret = null;
		}
		return ret;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates the layout and looks up the five columns only when no recycled view is offered;
		// a recycled view already carries its holder in its tag.
		if (convertView == null) {
			LayoutInflater myInflater = LayoutInflater.from(context);
			convertView = myInflater.inflate(layOut, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.tvKolom1);
			viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.tvKolom2);
			viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.tvKolom3);
			viewHolder.kolom4 = (TextView) convertView.findViewById(R.id.tvKolom4);
			viewHolder.kolom5 = (TextView) convertView.findViewById(R.id.tvKolom5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		try {	
			// Parsing here also stores the array in the jArray field, which the click listeners
			// below read when tapped; every row parses the same string, so the content they see is
			// the same whichever row set it last.
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));

			viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("nama"));
			viewHolder.kolom2.setText(jArray.getJSONObject(position).getString("ttlin"));
			viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttlnotin"));
			viewHolder.kolom4.setText(jArray.getJSONObject(position).getString("ttlnoexit"));
			viewHolder.kolom5.setText(jArray.getJSONObject(position).getString("ttlnonine"));

		} catch (JSONException e) {
			// On a parse error the name column shows N/A and the totals are blanked, so a recycled
			// row does not keep numbers from its earlier position.
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
			viewHolder.kolom4.setText("");
			viewHolder.kolom5.setText("");
		}

		// position is final and captured, so each listener fetches its own row's email and name
		// when tapped; the listeners are attached again on every bind and replace those from the
		// view's earlier position.
		viewHolder.kolom2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the row lacks email or nama, the JSONException is caught and the tap does
				// nothing.
				try{
					   Intent intent = new Intent(context, ViewAbsenActivity.class);
					   intent.putExtra("email", jArray.getJSONObject(position).getString("email"));
					   intent.putExtra("nama", jArray.getJSONObject(position).getString("nama"));
					   intent.putExtra("bulan", bulans);
					   intent.putExtra("tahun", tahun);
					   // frm "1" comes with a specific email, month and year;
					   // AbsenReportGroupAdapter sends "2" with empty values for SPV users.
					   intent.putExtra("frm", "1");
					   context.startActivity(intent);
					  }catch(JSONException ex){
					   
					  }
			}
		});
		
		// The unattended-total column opens the same screen with the same extras as kolom2.
		viewHolder.kolom3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					   Intent intent = new Intent(context, ViewAbsenActivity.class);
					   intent.putExtra("email", jArray.getJSONObject(position).getString("email"));
					   intent.putExtra("nama", jArray.getJSONObject(position).getString("nama"));
					   intent.putExtra("bulan", bulans);
					   intent.putExtra("tahun", tahun);
					   intent.putExtra("frm", "1");
					   context.startActivity(intent);
					  }catch(JSONException ex){
					   
					  }
			}
		});
		
		// The kolom4 total opens the same screen with the same extras as kolom2.
		viewHolder.kolom4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					   Intent intent = new Intent(context, ViewAbsenActivity.class);
					   intent.putExtra("email", jArray.getJSONObject(position).getString("email"));
					   intent.putExtra("nama", jArray.getJSONObject(position).getString("nama"));
					   intent.putExtra("bulan", bulans);
					   intent.putExtra("tahun", tahun);
					   intent.putExtra("frm", "1");
					   context.startActivity(intent);
					  }catch(JSONException ex){
					   
					  }
			}
		});
		
		// The kolom5 total opens the same screen with the same extras as kolom2.
		viewHolder.kolom5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					   Intent intent = new Intent(context, ViewAbsenActivity.class);
					   intent.putExtra("email", jArray.getJSONObject(position).getString("email"));
					   intent.putExtra("nama", jArray.getJSONObject(position).getString("nama"));
					   intent.putExtra("bulan", bulans);
					   intent.putExtra("tahun", tahun);
					   intent.putExtra("frm", "1");
					   context.startActivity(intent);
					  }catch(JSONException ex){
					   
					  }
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the five TextViews of a row, so findViewById runs only when a row is first inflated.
	 */
	class ListViewHolder {
		TextView kolom1;
		TextView kolom2;
		TextView kolom3;
		TextView kolom4;
		TextView kolom5;
	}

}

/*
 * Lists one row per entry of the "result" array in a JSON response string, with a name, two
 * attendance totals and a percentage, and sends taps on these columns to further reports. Tapping
 * the name runs listAbsen with the row's kode. listAbsen shows a blocking progress dialog and
 * posts a multipart form to the getAbsenReport endpoint on a new thread. A Handler then brings the
 * response back to switch AbsenReportActivity's list into a detail view backed by
 * AbsenReportAdapter. Tapping a total opens ViewAbsenActivity, with extras that depend on whether
 * the stored register record's jabatan is SPV, and tapping the percentage opens
 * AbsenJadwalSpvReportActivity.
 */
package com.ralsadex.rsapps.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.AbsenJadwalSpvReportActivity;
import com.ralsadex.rsapps.AbsenReportActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewAbsenActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenReportGroupAdapter extends BaseAdapter {

	private ListViewHolder viewHolder;
	public static final String TAG = DayAdapter.class.getName();
	private Context context;
	private int layOut;
	private JSONObject jObj;
	private JSONArray jArray;
	private RegisterModel rm; 
	private DatabaseHandler db;
	private String data;
	private String bulans;
	private String tahun;

	/**
	 * Reads the register record once here; the click listeners check its jabatan when tapped.
	 */
	public AbsenReportGroupAdapter(Context context, int layOut, String data, String bulan, String tahun) {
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
			// Any JSONException gives a count of zero, so the list shows no rows.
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
		// Inflates the layout and looks up the four columns only when no recycled view is offered;
		// a recycled view carries its holder in its tag.
		if (convertView == null) {
			LayoutInflater myInflater = LayoutInflater.from(context);
			convertView = myInflater.inflate(layOut, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.tvKolom1);
			viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.tvKolom2);
			viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.tvKolom3);
			viewHolder.kolom4 = (TextView) convertView.findViewById(R.id.tvKolom4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		try {	
			// Stores the parsed array in the jArray field that the click listeners read when
			// tapped; every row parses the same string, so they see the same content.
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));

			viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("nama"));
			viewHolder.kolom2.setText(jArray.getJSONObject(position).getString("ttlin"));
			viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttlnotin"));
			viewHolder.kolom4.setText(jArray.getJSONObject(position).getString("persen"));

		} catch (JSONException e) {
			// On a parse error the name shows N/A and the other columns are blanked, so a recycled
			// row does not keep earlier values.
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
			viewHolder.kolom4.setText("");
		}
		
		// A name tap loads the detail report for this row's kode, which listAbsen receives under
		// the parameter name email.
		viewHolder.kolom1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					listAbsen(jArray.getJSONObject(position).getString("kode"));
					  }catch(JSONException ex){
					   
					  }
			}
		});

		viewHolder.kolom2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Compares the register record's jabatan without regard to case: SPV users get
					// frm "2" with empty email, month and year, while others get this row's email
					// and name with the adapter's month and year and frm "1".
					if(rm.getJabatan().equalsIgnoreCase("SPV")){
						Intent intent = new Intent(context, ViewAbsenActivity.class);
						   intent.putExtra("email", "");
						   intent.putExtra("bulan", "");
						   intent.putExtra("tahun", "");
						   intent.putExtra("frm", "2");
						   context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, ViewAbsenActivity.class);
						   intent.putExtra("email", jArray.getJSONObject(position).getString("email"));
						   intent.putExtra("nama", jArray.getJSONObject(position).getString("nama"));
						   intent.putExtra("bulan", bulans);
						   intent.putExtra("tahun", tahun);
						   intent.putExtra("frm", "1");
						   context.startActivity(intent);
					}
					  }catch(JSONException ex){
					   
					  }
			}
		});
		
		// The kolom3 total uses the same SPV-dependent navigation as kolom2.
		viewHolder.kolom3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					if(rm.getJabatan().equalsIgnoreCase("SPV")){
						Intent intent = new Intent(context, ViewAbsenActivity.class);
						   intent.putExtra("email", "");
						   intent.putExtra("bulan", "");
						   intent.putExtra("tahun", "");
						   intent.putExtra("frm", "2");
						   context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, ViewAbsenActivity.class);
						   intent.putExtra("email", jArray.getJSONObject(position).getString("email"));
						   intent.putExtra("nama", jArray.getJSONObject(position).getString("nama"));
						   intent.putExtra("bulan", bulans);
						   intent.putExtra("tahun", tahun);
						   intent.putExtra("frm", "1");
						   context.startActivity(intent);
					}
					  }catch(JSONException ex){
					   
					  }
			}
		});
		
		// A percentage tap opens the schedule report for this row's kode with the adapter's month
		// and year, and jabatan is always set to SPV.
		viewHolder.kolom4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					Intent intent = new Intent(context, AbsenJadwalSpvReportActivity.class);
					   intent.putExtra("kode", jArray.getJSONObject(position).getString("kode"));
					   intent.putExtra("bulan", bulans);
					   intent.putExtra("tahun", tahun);
					   intent.putExtra("jabatan", "SPV");
					   context.startActivity(intent);
					  }catch(JSONException ex){
					   
					  }
			}
		});

		return convertView;
	}

	/**
	 * Caches the four TextViews of a row, so findViewById runs only when a row is first inflated.
	 */
	class ListViewHolder {
		TextView kolom1;
		TextView kolom2;
		TextView kolom3;
		TextView kolom4;
	}

	/**
	 * Requests the attendance report for one kode and shows it in AbsenReportActivity's list. It
	 * must be called on a thread that has a Looper, such as the UI thread, because the Handler
	 * created here posts the result back to that thread.
	 */
	public void listAbsen(final String email){

		// Writes the month to AbsenReportActivity.bulans as two digits, so "3" becomes "03" while
		// "11" is copied unchanged.
		if(AbsenReportActivity.bulan.length()==1){
			AbsenReportActivity.bulans = "0"+AbsenReportActivity.bulan;
		}else{
			AbsenReportActivity.bulans = AbsenReportActivity.bulan;
		}
		
		new DatabaseHandler(context).getRegisterItem();
		// tampilkan progress dialog saat melakukan proses HTTP
		 final ProgressDialog progressDialog = new ProgressDialog( context );
		 progressDialog.setMessage("Proses Cari Absen...");
		 // The dialog cannot be cancelled, so the screen stays blocked until the posted Runnable
		 // dismisses it.
		 progressDialog.setCancelable( false );
		 progressDialog.show();
		   final Handler handler = new Handler();
		   // A one-element array lets the worker thread hand its result to the Runnable, because a
		   // captured local cannot be reassigned.
		   final String[] res = new String[1];
		   // Runnable berisikan handler yang akan dipanggil oleh Handler
		   Runnable handlerRunnable = new Runnable() {
		    @Override
		    public void run() {
		     final String data = res[0];
		     // Hilangkan Progress Dialog
		     progressDialog.dismiss();
		     
		     // An empty string marks a failed request; the worker thread's catch block sets it.
		     if (data.equalsIgnoreCase("")) {
				    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
				   } else if(data.equalsIgnoreCase("nodata")){
				    Toast.makeText(context, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
				    // Clearing the adapter stops the list from showing an earlier report, and the
				    // screen still switches to the detail layout.
				    AbsenReportActivity.LVAbsen.setAdapter(null);
				    AbsenReportActivity.lyDetail.setVisibility(View.VISIBLE);
					AbsenReportActivity.lyGroup.setVisibility(View.GONE);

				   }else {
				    if (data.equalsIgnoreCase("")) {
					     Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
					    } else if(data.equalsIgnoreCase("nodata")){
					     Toast.makeText(context, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
					     AbsenReportActivity.LVAbsen.setAdapter(null);
					    }else {
					    	// Any other response is treated as the JSON report, and the new
					    	// adapter receives this adapter's own month and year strings.
					    	AbsenReportAdapter jaa = new AbsenReportAdapter(context, R.layout.item_absen_report,
							     data, bulans, tahun);
							    AbsenReportActivity.LVAbsen.setAdapter(jaa);
					    }
				    	// The detail layout replaces the group layout in both of these branches.
				    	AbsenReportActivity.lyDetail.setVisibility(View.VISIBLE);
						AbsenReportActivity.lyGroup.setVisibility(View.GONE);
				   }
		     
		    }
		   }; // end Runnable
		   // Jalankan request HTTP pada Thread baru
		   new Thread(new Runnable() {
		    public void run() {
		     try {
		      // The request runs on a new thread because Android does not allow network calls on
		      // the main thread.
		      HttpClient http = new HttpClient("https://api.example:9999/Apirs/getAbsenReport");
		      http.connectForMultipart(context);
		      // bulans here is this adapter's field from the constructor.
		      http.addFormPart("bulan", bulans);
		      http.addFormPart("tahun", tahun);
		      // The kode passed in is sent as kodeusers, and this request always sends jabatan
		      // SPV.
		      http.addFormPart("kodeusers", email);
		      http.addFormPart("jabatan", "SPV");
		      http.finishMultipart();
		      // Any exception from connecting or reading turns into an empty string, so the UI
		      // side shows the http_failed message.
		      res[0] = http.getResponse().toString();
		     } catch (Exception e) {
		      // Masukkan data dengan String kosong
		      res[0] = "";
		     }
		     // Posting runs the Runnable on the thread that created the Handler, where the dialog
		     // and list views may be changed.
		     handler.post(handlerRunnable);
		    }
		   }).start();
		 
		}

}

/*
 * Shows one row per entry of a JSON "result" array, each with a name and two totals, and lets taps
 * on a row fetch more detailed sales data. The getCount, getItem and getView methods re-parse the
 * raw data string on every call rather than caching the parsed rows. Taps start a multipart POST
 * on a background thread, then post a Runnable to a Handler created on the tapping thread, which
 * updates static views and fields of SalesInvestigationReportActivity. The static openSpvReport
 * flag links them: listSalesGroup sets it when results arrive, and from then on new rows show the
 * ttlspv2 total and name taps do nothing.
 */
package com.ralsadex.rsapps.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.SalesInvestigationReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesInvestigationReportGroupAdapter  extends BaseAdapter {
	public static final String TAG = DayAdapter.class.getName();
	private Context context;
	private int layOut;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so it only refers to
	 * the current row during that call.
	 */
	private ListViewHolder viewHolder;
	/**
	 * Both re-parsed from data in each getView call; the click listeners read jArray later, which
	 * is safe only because every rebuild comes from the same data string.
	 */
	private JSONObject jObj;
	private JSONArray jArray;
	private String data;
	/**
	 * Registration record read once from the local database; its jabatan value picks which total
	 * goes in the third column and whether the third column is clickable.
	 */
	private RegisterModel rm;
	private DatabaseHandler db;
	/**
	 * Running sum of ttlpro plus ttlspv, added to on every getView call, including rebinding a row
	 * already shown.
	 */
	private int total;
	
	public SalesInvestigationReportGroupAdapter(Context context,int layOut,String data)
	{
		this.context = context;
		this.layOut = layOut;
		this.data = data;
		db = new DatabaseHandler(this.context);
		rm = db.getRegisterItem();
		total = 0;
	}
	
	@Override
	public int getCount() {
		try {
			// Malformed data or a missing "result" key lands in the catch and gives 0 rows, so the
			// list shows empty rather than failing.
			JSONObject jo = new JSONObject(data);
			JSONArray ja = new JSONArray(jo.getString("result"));
			return ja.length();
		} catch (JSONException e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		try {
			JSONObject jo = new JSONObject(data);
			JSONArray ja = new JSONArray(jo.getString("result"));
			// Returns the row as a JSONObject, or null when data cannot be parsed.
			return ja.getJSONObject(position);
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Rows have no key of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		// A new row is inflated and its views looked up once, then the holder rides on the view's
		// tag so recycled rows skip findViewById.
		if (view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(layOut, parent, false);
			viewHolder = new ListViewHolder();
			viewHolder.kolom1	= (TextView) view.findViewById(R.id.tvKolom1);
			viewHolder.kolom2	= (TextView) view.findViewById(R.id.tvKolom2);
			viewHolder.kolom3	= (TextView) view.findViewById(R.id.tvKolom3);
			viewHolder.lykolom2	= (LinearLayout) view.findViewById(R.id.layKolom2);
			viewHolder.lykolom3	= (LinearLayout) view.findViewById(R.id.layKolom3);
			viewHolder.lyunit	= (LinearLayout) view.findViewById(R.id.layUnit);
			viewHolder.lyunit1	= (LinearLayout) view.findViewById(R.id.layUnit1);
			viewHolder.lypoin	= (LinearLayout) view.findViewById(R.id.layPoin);
			viewHolder.lypoin1	= (LinearLayout) view.findViewById(R.id.layPoin1);
			
			viewHolder.all	= (TextView) view.findViewById(R.id.all);
			viewHolder.bayar	= (TextView) view.findViewById(R.id.bayar);
			viewHolder.tolak	= (TextView) view.findViewById(R.id.tolak);
			viewHolder.nokg	= (TextView) view.findViewById(R.id.nokg);
			
			viewHolder.all2	= (TextView) view.findViewById(R.id.all2);
			viewHolder.bayar2	= (TextView) view.findViewById(R.id.bayar2);
			viewHolder.tolak2	= (TextView) view.findViewById(R.id.tolak2);
			viewHolder.nokg2	= (TextView) view.findViewById(R.id.nokg2);
			
			view.setTag(viewHolder);
		}
		else{
			viewHolder = (ListViewHolder)view.getTag();
		}
		
		try{
			jObj = new JSONObject(data);
			jArray = new JSONArray(jObj.getString("result"));
			
				// The SPV role and an opened supervisor report render the same way: name drawables
				// removed, third column showing ttlspv2. Any other role keeps the drawables and
				// shows ttlpro instead.
				if(rm.getJabatan().toString().equalsIgnoreCase("SPV")){
					viewHolder.kolom1.setCompoundDrawables(null, null, null, null);
					viewHolder.lyunit.setVisibility(View.VISIBLE);
					viewHolder.lyunit1.setVisibility(View.GONE);
					viewHolder.lypoin.setVisibility(View.VISIBLE);
					viewHolder.lypoin1.setVisibility(View.GONE);
					viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
					viewHolder.kolom2.setText(jArray.getJSONObject(position).getString("ttlspv"));
					viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttlspv2"));
				}
				else{
					if(SalesInvestigationReportActivity.openSpvReport){
						viewHolder.kolom1.setCompoundDrawables(null, null, null, null);
						viewHolder.lyunit.setVisibility(View.VISIBLE);
						viewHolder.lyunit1.setVisibility(View.GONE);
						viewHolder.lypoin.setVisibility(View.VISIBLE);
						viewHolder.lypoin1.setVisibility(View.GONE);
						viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
						viewHolder.kolom2.setText(jArray.getJSONObject(position).getString("ttlspv"));
						viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttlspv2"));
					}
					else{
						viewHolder.lyunit.setVisibility(View.VISIBLE);
						viewHolder.lyunit1.setVisibility(View.GONE);
						viewHolder.lypoin.setVisibility(View.VISIBLE);
						viewHolder.lypoin1.setVisibility(View.GONE);
						viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
						viewHolder.kolom2.setText(jArray.getJSONObject(position).getString("ttlspv"));
						viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttlpro"));
					}
				}
				
				// An empty string counts as 0; for example ttlpro "" and ttlspv "12" add 12 to
				// total. A non-numeric value such as "abc" throws here after the texts above were
				// already set, so the catch overwrites the row with N/A.
				int b = !jArray.getJSONObject(position).getString("ttlpro").equalsIgnoreCase("") ? Integer.parseInt(jArray.getJSONObject(position).getString("ttlpro")) : 0;
				int p = !jArray.getJSONObject(position).getString("ttlspv").equalsIgnoreCase("") ? Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv")) : 0;
				
				total += b+p;
		}catch(JSONException | NumberFormatException je){
			viewHolder.kolom1.setText("N/A");
			viewHolder.kolom2.setText("");
			viewHolder.kolom3.setText("");
			viewHolder.all.setText("");
			viewHolder.bayar.setText("");
			viewHolder.tolak.setText("");
			viewHolder.nokg.setText("");
			viewHolder.all2.setText("");
			viewHolder.bayar2.setText("");
			viewHolder.tolak2.setText("");
		}
		
		// Tapping the name drills into that person's group only while no supervisor report is
		// open; once listSalesGroup has set the flag, this tap does nothing.
		viewHolder.kolom1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!SalesInvestigationReportActivity.openSpvReport){
					// Clearing bolMonth and dimming the month label comes before the fetch,
					// marking month selection as inactive while detail data is shown.
					SalesInvestigationReportActivity.bolMonth = false;
					SalesInvestigationReportActivity.tvMonth.setAlpha(0.5f);
					try {
						listSalesGroup(jArray.getJSONObject(position).getString("idcreated"));
					} catch (JSONException e) {
					}
				}
			}
		});
		
		// The second column always requests detail with kolom "2" for this row's idcreated.
		viewHolder.lykolom2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SalesInvestigationReportActivity.bolMonth = false;
				SalesInvestigationReportActivity.tvMonth.setAlpha(0.5f);
				try {
					listSales(jArray.getJSONObject(position).getString("idcreated"),"2");
				} catch (JSONException e) {
				}
			}
		});
		
		viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SalesInvestigationReportActivity.bolMonth = false;
				SalesInvestigationReportActivity.tvMonth.setAlpha(0.5f);
				try {
					// Only SPV, ASM and RSM roles get the kolom "3" detail; for others the tap
					// still dims the month label but sends nothing.
					if(rm.getJabatan().toString().equalsIgnoreCase("SPV") ||
					   rm.getJabatan().toString().equalsIgnoreCase("ASM") ||
					   rm.getJabatan().toString().equalsIgnoreCase("RSM")){
						listSales(jArray.getJSONObject(position).getString("idcreated"),"3");
					}
				} catch (JSONException e) {
				}
			}
		});
			
		return view;
	}
	
	/**
	 * Requests sales rows for one user and column, then swaps the screen from the group list to
	 * the detail list. Must be called on a thread with a Looper, since the Handler that delivers
	 * the result binds to the calling thread.
	 */
	public void listSales(final String kode,final String kolom){
		// Pads the month to two digits before the thread starts, since the request reads bulans:
		// "3" becomes "03", while "11" stays "11".
		if(SalesInvestigationReportActivity.bulan.length() == 1){
			SalesInvestigationReportActivity.bulans = "0"+SalesInvestigationReportActivity.bulan;
		}
		else{
			SalesInvestigationReportActivity.bulans = SalesInvestigationReportActivity.bulan;
		}
		
		final DatabaseHandler db = new DatabaseHandler(this.context);
		final RegisterModel rm = db.getRegisterItem();
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		// Not cancelable, so the dialog stays until the posted Runnable dismisses it, whatever the
		// outcome.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A one-element array lets the background Runnable hand its result to the UI Runnable
		// through a final captured variable.
		final String[] response = new String[1];

		final Handler hand = new Handler();
		final Runnable runnable = new Runnable()
		{
			@Override
			public void run() {
				progressDialog.dismiss();
				
				// An empty string is the failure marker set by the catch below, so any exception
				// during the request ends in the http_failed toast.
				if(response[0].equalsIgnoreCase("")){
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else if(response[0].equalsIgnoreCase("nodata")){
					Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesInvestigationReportActivity.LVSales.setAdapter(null);
					SalesInvestigationReportActivity.totalSales.setText("Total\n\n"+"0");
					SalesInvestigationReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesInvestigationReportActivity.lyGroup.setVisibility(View.GONE);
					SalesInvestigationReportActivity.lyFilter.setVisibility(View.VISIBLE);
				}
				else{
					JsonObjectParse job = new JsonObjectParse();
					// The raw response is kept on the activity in xmdata; the total shown is the
					// number of parsed entries.
					SalesInvestigationReportActivity.xmdata = response[0];
					ArrayList a = job.retriveSalesArray(response[0],"");
					SalesInvestigationReportActivity.totalSales.setText("Total\n\n"+String.valueOf(a.size()));
					SalesInvestigationReportActivity.totalSales.setVisibility(View.VISIBLE);
					SalesInvestigationReportActivity.adapterSales = new SalesInvestigationReportArrayAdapter(context, R.layout.item_sales_report, a,SalesInvestigationReportActivity.bulans,SalesInvestigationReportActivity.tahun);
					if(SalesInvestigationReportActivity.adapterSales != null)
					SalesInvestigationReportActivity.LVSales.setAdapter(SalesInvestigationReportActivity.adapterSales);
					
					SalesInvestigationReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesInvestigationReportActivity.lyGroup.setVisibility(View.GONE);
					SalesInvestigationReportActivity.lyFilter.setVisibility(View.VISIBLE);
				}
			}
		};
		
		Runnable runXML = new Runnable() {
			
			@Override
			public void run() {
				try{
					String fUrl = "https://api.example:9999/Apirs/getSalesInvestigationReport";
					HttpClient httpClient = new HttpClient(fUrl);
					httpClient.connectForMultipart(context);
					
					httpClient.addFormPart("bulan", SalesInvestigationReportActivity.bulans);
					httpClient.addFormPart("tahun", SalesInvestigationReportActivity.tahun);
					httpClient.addFormPart("kodeusers", kode);
					httpClient.addFormPart("jabatan", rm.getJabatan());
					httpClient.addFormPart("kolom", kolom);
					httpClient.addFormPart("area", rm.getArea());
					
					httpClient.finishMultipart();
					// The response is kept apart from data, the field getCount and getView parse
					// their rows from.
					response[0] = httpClient.getResponse().toString();
				}
				catch(Exception e){
					// Any failure maps to "" so the UI Runnable always runs and always dismisses
					// the dialog.
					response[0] = "";
				}
				
				// Posting back through the Handler moves the view updates off this worker thread.
				hand.post(runnable);
			}
		};
		
		new Thread(runXML).start();
	}
	
	/**
	 * Fetches the group breakdown for one user and shows it in the group list with a new adapter
	 * of this same class.
	 */
	public void listSalesGroup(final String kode){
		if(SalesInvestigationReportActivity.bulan.length() == 1){
			SalesInvestigationReportActivity.bulans = "0"+SalesInvestigationReportActivity.bulan;
		}
		else{
			SalesInvestigationReportActivity.bulans = SalesInvestigationReportActivity.bulan;
		}
		
		new DatabaseHandler(this.context).getRegisterItem();
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler hand = new Handler();
		final Runnable runnable = new Runnable()
		{
			@Override
			public void run() {
				progressDialog.dismiss();
				
				// Unlike listSales, the result travels through the static datagroup2 field, which
				// the next call overwrites.
				if(SalesInvestigationReportActivity.datagroup2.equalsIgnoreCase("")){
					Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}
				else if(SalesInvestigationReportActivity.datagroup2.equalsIgnoreCase("nodata")){
					// The flag is set both for "nodata" and for real data, so in either case later
					// name taps no longer drill further.
					SalesInvestigationReportActivity.openSpvReport = true;
					Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
					SalesInvestigationReportActivity.LVSalesGroup.setAdapter(null);
					SalesInvestigationReportActivity.totalSales.setText("Total\n\n"+"0");
				}
				else{
					SalesInvestigationReportActivity.openSpvReport = true;
					// Built after openSpvReport is true, so its rows show ttlspv2 in the third
					// column and ignore name taps.
					SalesInvestigationReportGroupAdapter adapter2 = new SalesInvestigationReportGroupAdapter(context,R.layout.item_sales_report_group, SalesInvestigationReportActivity.datagroup2);
					SalesInvestigationReportActivity.kolom1.setText("PROMOTOR");
					SalesInvestigationReportActivity.kolom2.setText("Sales PRO");
					SalesInvestigationReportActivity.kolom3.setText("Sales POIN");
					SalesInvestigationReportActivity.LVSalesGroup.setAdapter(adapter2);
				}
			}
		};
		
		Runnable runXML = new Runnable() {
			
			@Override
			public void run() {
				try{
					String fUrl = "https://api.example:9999/Apirs/getSalesInvestigationReportGroup";
					HttpClient httpClient = new HttpClient(fUrl);
					httpClient.connectForMultipart(context);
					
					httpClient.addFormPart("bulan", SalesInvestigationReportActivity.bulans);
					httpClient.addFormPart("tahun", SalesInvestigationReportActivity.tahun);
					httpClient.addFormPart("kodeusers", kode);
					// The type is fixed to "SPV" and idcreated to a constant label; only the
					// month, year and user code vary between calls.
					httpClient.addFormPart("typ", "SPV");
					httpClient.addFormPart("idcreated", "Semua Promotor");
					
					httpClient.finishMultipart();
					SalesInvestigationReportActivity.datagroup2 = httpClient.getResponse().toString();
				}
				catch(Exception e){
					SalesInvestigationReportActivity.datagroup2 = "";
				}
				
				hand.post(runnable);
			}
		};
		
		new Thread(runXML).start();
	}
	
	
	
	/**
	 * Holds a row's looked-up views so recycled rows reuse them instead of searching the view tree
	 * again.
	 */
	class ListViewHolder{
		TextView kolom1,kolom2,kolom3,all,bayar,tolak,nokg,all2,bayar2,tolak2,nokg2;
		LinearLayout lykolom2,lykolom3,lyunit,lyunit1,lypoin,lypoin1;
	}
}

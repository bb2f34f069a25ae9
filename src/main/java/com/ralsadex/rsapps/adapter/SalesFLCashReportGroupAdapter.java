/*
 * Shows one list row per entry of a JSON "result" array and, when a row's column is tapped,
 * fetches that entry's sales detail from the web service. The raw response text is kept in the
 * data field and parsed again in getCount, getItem and getView, so rows are never held as objects.
 * listSales and listSalesGroup both follow the same steps: pad the month, show a blocking progress
 * dialog, post multipart form fields from a worker thread, then hand the response text back
 * through a Handler. The UI step then fills the list views on SalesFlCashReportActivity through
 * its static fields, so that activity's views must exist when the response arrives.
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
import com.ralsadex.rsapps.SalesFlCashReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesFLCashReportGroupAdapter extends BaseAdapter {
	public static final String TAG = DayAdapter.class.getName();
	private int total = 0;

	/**
	 * Caches the row's view lookups so that a recycled row can be rebound without calling
	 * findViewById again.
	 */
	class ListViewHolder {

        TextView kolom1;
        TextView kolom2;
        TextView kolom3;

        TextView all;
        TextView bayar;
        TextView tolak;
        TextView nokg;

        TextView all2;
        TextView bayar2;
        TextView tolak2;
        TextView nokg2;

        LinearLayout lykolom2;
        LinearLayout lykolom3;
        
        LinearLayout lyunit;
        LinearLayout lyunit1;

        LinearLayout lypoin;
        LinearLayout lypoin1;

    }

    /**
     * A single holder field shared by all rows; each getView call overwrites it with the holder of
     * the row being bound.
     */
    private ListViewHolder viewHolder;

    private Context context;
    private String data;
    private String salesData;
    private int layOut;
    /**
     * Every getView call fills these again from the same data string, and the row click listeners
     * read jArray from here, so it always holds the same entries.
     */
    private JSONObject jObj;
    private JSONArray jArray;
    private DatabaseHandler db;
    private RegisterModel rm;



    /**
     * The data string must be a JSON object whose "result" member holds an array of row objects;
     * it is kept as text and parsed only when needed.
     */
    public SalesFLCashReportGroupAdapter(Context context, int layOut, String data) {

        this.context = context;
        this.layOut = layOut;
        this.data = data;
        this.db = new DatabaseHandler(this.context);
        this.rm = this.db.getRegisterItem();
    }

    @Override
    public int getCount() {
    	// Parses the whole response again on each call; text that is not JSON, or has no "result"
    	// member, gives a count of 0, so the list shows empty.
    	try {            
            JSONObject jObj2 = new JSONObject(this.data);
            JSONArray jArray2 = new JSONArray(jObj2.getString("result"));
            return jArray2.length();
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
    	// Returns the row object at the position, or null when parsing fails or the position is
    	// outside the array.
    	try {
            JSONObject jObj2 = new JSONObject(this.data);
            JSONArray jArray2 = new JSONArray(jObj2.getString("result"));
            return jArray2.getJSONObject(position);
        } catch (JSONException e) {
            return null;

        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when the list has no recycled row to offer; otherwise the
        // holder stored in that row's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layOut, parent, false);

            viewHolder = new ListViewHolder();

            viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.tvKolom1);
            viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.tvKolom2);
            viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.tvKolom3);

            viewHolder.lykolom2 = (LinearLayout) convertView.findViewById(R.id.layKolom2);
            viewHolder.lykolom3 = (LinearLayout) convertView.findViewById(R.id.layKolom3);           
            
            
            viewHolder.lyunit = (LinearLayout) convertView.findViewById(R.id.layUnit);
            viewHolder.lyunit1 = (LinearLayout) convertView.findViewById(R.id.layUnit1);
            
            viewHolder.lypoin = (LinearLayout) convertView.findViewById(R.id.layPoin);
            viewHolder.lypoin1 = (LinearLayout) convertView.findViewById(R.id.layPoin1);
            

            viewHolder.all = (TextView) convertView.findViewById(R.id.all);
            viewHolder.bayar = (TextView) convertView.findViewById(R.id.bayar);
            viewHolder.tolak = (TextView) convertView.findViewById(R.id.tolak);
            viewHolder.nokg = (TextView) convertView.findViewById(R.id.nokg);

            viewHolder.all2 = (TextView) convertView.findViewById(R.id.all2);
            viewHolder.bayar2 = (TextView) convertView.findViewById(R.id.bayar2);
            viewHolder.tolak2 = (TextView) convertView.findViewById(R.id.tolak2);
            viewHolder.nokg2 = (TextView) convertView.findViewById(R.id.nokg2);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        // The text is parsed again here because the adapter keeps no parsed copy between calls.
        try {
            jObj = new JSONObject(this.data);
            jArray = new JSONArray(jObj.getString("result"));

            // Puts the date and the log value on separate lines with a blank line between them,
            // and upper-cases the first letter of each word.
            viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("tglpengajuan")+"\n\n"+jArray.getJSONObject(position).getString("log")));
            viewHolder.kolom2.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("user")));

            // The remainder is ttl minus the sum of ttlT and ttlR; for example ttl "10", ttlT "4"
            // and ttlR "3" give 10 - (4 + 3) = 3. A count that is not a whole number throws
            // NumberFormatException, which the catch below handles.
            int xtotal = Integer.parseInt(jArray.getJSONObject(position).getString("ttl"))-
            		(Integer.parseInt(jArray.getJSONObject(position).getString("ttlT"))+
            				Integer.parseInt(jArray.getJSONObject(position).getString("ttlR")));

            viewHolder.all.setText(jArray.getJSONObject(position).getString("ttl"));
            viewHolder.bayar.setText(jArray.getJSONObject(position).getString("ttlT"));
            viewHolder.tolak.setText(jArray.getJSONObject(position).getString("ttlR"));
            viewHolder.nokg.setText(String.valueOf(xtotal));


            // The second set of counts is shown exactly as received, with no remainder worked out.
            viewHolder.all2.setText(jArray.getJSONObject(position).getString("ttz"));
            viewHolder.bayar2.setText(jArray.getJSONObject(position).getString("ttzT"));
            viewHolder.tolak2.setText(jArray.getJSONObject(position).getString("ttzR"));



        } catch (JSONException | NumberFormatException e) {
            // Any views filled before the failure, and any text left over from a recycled row, are
            // not cleared; only the first two columns are reset.
            viewHolder.kolom1.setText("N/A");
            viewHolder.kolom2.setText("");
        }

        // The listener is set again on every bind, so the position it captures always matches the
        // row currently shown.
        viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Before the detail is loaded, the activity's month flag is cleared and its month
            	// label is dimmed to half opacity.
            	SalesFlCashReportActivity.bolMonth = false;
            	SalesFlCashReportActivity.tvMonth.setAlpha((float) 0.5);
            	try {
            		// The row's log and idcreated values choose which detail is fetched; if either
            		// key is missing, the JSONException is ignored and the tap does nothing.
            		listSales(jArray.getJSONObject(position).getString("log"), jArray.getJSONObject(position).getString("idcreated"));
				} catch (JSONException e) {

				}
            	
            }
        });

        return convertView;
    }

    
    /**
     * Fetches the sales detail for one log value and user code, then swaps the activity from the
     * group list to the detail list. It must be called on a thread that has a Looper, because the
     * Handler below is created on that thread.
     */
    public void listSales(String log, String xcreated) {
        // The month goes into the activity's static field padded to two digits, so "3" becomes
        // "03" and "11" stays "11"; the request and the detail adapter both read it from there.
        if (SalesFlCashReportActivity.bulan.length() == 1) {
            SalesFlCashReportActivity.bulans = "0" + SalesFlCashReportActivity.bulan;
        } else {
            SalesFlCashReportActivity.bulans = SalesFlCashReportActivity.bulan;
        }
        
        //ambil data registerModel
        final RegisterModel rm = (new DatabaseHandler(context)).getRegisterItem();

		//buat progress dialog
		final ProgressDialog pDialog;
		// The dialog cannot be cancelled, so the screen stays blocked until the result step
		// dismisses it.
		pDialog = new ProgressDialog(context);
		//set pesan
		pDialog.setMessage("Proses Cari Penjualan...");
		//set able cancel
		pDialog.setCancelable(false);
		//mulai load data
		pDialog.show();
		
		// The Handler is tied to the calling thread, so handlerRunnable updates the views on that
		// thread once the worker thread posts it.
		final Handler xhandler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				//hentikan loading
				pDialog.dismiss();
				// An empty string marks a failed request, the text "nodata" marks an empty result,
				// and any other text is treated as a sales list.
				if (salesData.equalsIgnoreCase("")) {
					//cek error koneksi
			    	Toast.makeText(context, R.string.http_failed,
							Toast.LENGTH_SHORT).show();
				} else if (salesData.equalsIgnoreCase("nodata")) {
					//tampilkan tidak ada data
					Toast.makeText(context, "Belum Ada Penjualan",
							Toast.LENGTH_SHORT).show();
					// With no sales, the detail list is cleared and its total set to 0, but the
					// detail and filter panels are still shown in place of the group list.
					SalesFlCashReportActivity.LVSales.setAdapter(null);
					SalesFlCashReportActivity.totalSales.setText("Total\n\n"+"0");
					SalesFlCashReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesFlCashReportActivity.lyGroup.setVisibility(View.GONE);
					SalesFlCashReportActivity.lyFilter.setVisibility(View.VISIBLE);
				} else {
					//parse data penjuaan dari string
					JsonObjectParse join = new JsonObjectParse();
					//simpan data penjuaan di activity
					SalesFlCashReportActivity.xmdata = salesData;
					// The raw response is also saved in the activity's xmdata before it is parsed
					// into row objects; the total is the number of objects parsed.
					ArrayList<JSONObject> lists = join.retriveSalesArray(salesData, "");
					//tampilkan total penjualan
					SalesFlCashReportActivity.totalSales.setText("Total\n\n"+String.valueOf(lists.size()));
					// The detail adapter gets the padded month and the year, the same values that
					// were sent with the request.
					SalesFlCashReportActivity.adapterSales = new SalesTokoReportArrayAdapter(context,
							R.layout.item_sales_report, lists, SalesFlCashReportActivity.bulans,
							SalesFlCashReportActivity.tahun);
					if (SalesFlCashReportActivity.adapterSales != null) {
						//tampilkan penjualan per toko
						SalesFlCashReportActivity.LVSales.setAdapter(SalesFlCashReportActivity.adapterSales);
					}
					// The panels are switched the same way as in the "nodata" case, so the group
					// list is hidden whenever a response arrives.
					SalesFlCashReportActivity.lyDetail.setVisibility(View.VISIBLE);
					SalesFlCashReportActivity.lyGroup.setVisibility(View.GONE);
					SalesFlCashReportActivity.lyFilter.setVisibility(View.VISIBLE);
				}
			}
		};

		//runnable untuk ambil data dari webservice
    	Runnable runnable = new Runnable() {
			public void run() {
                try {
                    // Sends the padded month, the year, the tapped row's user code and log value,
                    // and the job and area values from the locally stored register record as
                    // multipart form fields.
                    HttpClient hc = new HttpClient("https://api.example:9999/Apirs/getSalesFLCashReport");
                    hc.connectForMultipart(context);
                    
                    hc.addFormPart("bulan",SalesFlCashReportActivity.bulans);
                    hc.addFormPart("tahun",SalesFlCashReportActivity.tahun);
                    hc.addFormPart("kodeusers",xcreated);
                    hc.addFormPart("log",log);
                    hc.addFormPart("jabatan",rm.getJabatan());           
                    hc.addFormPart("area",rm.getArea());
                    hc.finishMultipart();
                    // The response is kept in salesData, apart from the field this adapter's rows
                    // are parsed from.
                    salesData = hc.getResponse().toString();

                } catch (Exception e) {
                    // Any failure in connecting, sending or reading leaves an empty string, which
                    // the result step reports with the http_failed message.
                    salesData = "";
                }
                
                //kembalikan ke UI Thread
				xhandler.post(handlerRunnable);

			}
		};

		//mulai Runnable untuk multi thread
		new Thread(runnable).start();
    }
    
  /**
   * Reloads the group list for one user code. It stores the response in the activity's static
   * datagroup2 field instead of in this adapter, and it needs a Looper thread for the same reason
   * as listSales.
   */
  public void listSalesGroup( String xcreated) {
	        if (SalesFlCashReportActivity.bulan.length() == 1) {
	            SalesFlCashReportActivity.bulans = "0" + SalesFlCashReportActivity.bulan;
	        } else {
	            SalesFlCashReportActivity.bulans = SalesFlCashReportActivity.bulan;
	        }
	
	        //ambil data registerModel
	        (new DatabaseHandler(context)).getRegisterItem();
	
			//buat progress dialog
			final ProgressDialog pDialog;
			pDialog = new ProgressDialog(context);
			//set pesan
			pDialog.setMessage("Proses Cari Penjualan...");
			//set able cancel
			pDialog.setCancelable(false);
			//mulai load data
			pDialog.show();
			
			final Handler xhandler = new Handler();
			final Runnable handlerRunnable = new Runnable() {
				@Override
				public void run() {
					//hentikan loading
					pDialog.dismiss();
					// Uses the same markers as listSales: an empty string for a failed request and
					// "nodata" for an empty result.
					if (SalesFlCashReportActivity.datagroup2.equalsIgnoreCase("")) {
						//cek error koneksi
				    	Toast.makeText(context, R.string.http_failed,
								Toast.LENGTH_SHORT).show();
					} else if (SalesFlCashReportActivity.datagroup2.equalsIgnoreCase("nodata")) {
						//tampilkan tidak ada data
						SalesFlCashReportActivity.openSpvReport = true;
						Toast.makeText(context, "Belum Ada Penjualan",
								Toast.LENGTH_SHORT).show();
						SalesFlCashReportActivity.LVSalesGroup.setAdapter(null);
			    		SalesFlCashReportActivity.totalSales.setText("Total\n\n"+"0");
					} else {
			    		// openSpvReport is set when a response arrives, whether or not it has
			    		// data, but not when the request fails.
			    		SalesFlCashReportActivity.openSpvReport = true;
			    		// The new list is another instance of this adapter built over the
			    		// response, so tapping its rows calls listSales in turn.
			    		SalesFLCashReportGroupAdapter adapter = new SalesFLCashReportGroupAdapter(context,
			                    R.layout.item_sales_report_group, SalesFlCashReportActivity.datagroup2);
			    		SalesFlCashReportActivity.kolom1.setText("PROMOTOR");
			    		SalesFlCashReportActivity.kolom2.setText("Sales PRO");
			    		SalesFlCashReportActivity.kolom3.setText("");
				        SalesFlCashReportActivity.LVSalesGroup.setAdapter(adapter);
					}
				}
			};
	
			//runnable untuk ambil data dari webservice
	    	Runnable runnable = new Runnable() {
				public void run() {
	                try {
	                    // Unlike listSales, this request sends a fixed typ value and a fixed
	                    // idcreated label in place of the register's job and area.
	                    HttpClient hc = new HttpClient("https://api.example:9999/Apirs/getSalesReportGroup");
	                    hc.connectForMultipart(context);
	                    
	                    hc.addFormPart("bulan",SalesFlCashReportActivity.bulans);
	                    hc.addFormPart("tahun",SalesFlCashReportActivity.tahun);
	                    hc.addFormPart("kodeusers",xcreated);
	                    hc.addFormPart("typ","SPV");
	                    hc.addFormPart("idcreated","Semua Promotor");
	                    hc.finishMultipart();
	                    // The response is written to the activity's static field from the worker
	                    // thread, and only read after the Handler posts the result step.
	                    SalesFlCashReportActivity.datagroup2 = hc.getResponse().toString();
	
	                } catch (Exception e) {
	                	SalesFlCashReportActivity.datagroup2 = "";
	                }
	                
	                //kembalikan ke UI Thread
					xhandler.post(handlerRunnable);
	
				}
			};
	
			//mulai Runnable untuk multi thread
			new Thread(runnable).start();
	    }
}

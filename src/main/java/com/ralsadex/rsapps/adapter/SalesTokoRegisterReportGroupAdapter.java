/*
 * Shows one row per entry of the "result" array inside a JSON string and lets a tap on a row load
 * that entry's detail list. getCount, getItem and getView each parse the stored string again, and
 * nothing changes it after construction, so the string is the only data source. A tap on either of
 * a row's two clickable layouts calls listSales with that row's kodetoko and idcreated. listSales
 * and listSalesGroup each send a multipart request on a worker thread. Back on the UI thread,
 * through a Handler, they fill list views and labels held in static fields of
 * SalesTokoRegisterReportActivity. Both read the activity's static bulan and tahun and write
 * bulans, so the activity must set bulan and tahun before either runs.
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
import com.ralsadex.rsapps.SalesTokoRegisterReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesTokoRegisterReportGroupAdapter extends BaseAdapter {
    public static final String TAG = DayAdapter.class.getName();
    /**
     * Holder for the row being bound; getView reassigns it on every call, so it refers to a given
     * row only while getView runs for that row.
     */
    private ListViewHolder viewHolder = null;
    private Context context;
    private int layOut;
    /**
     * Last array parsed by getView; the click listeners read the row's kodetoko and idcreated from
     * it. Every parse reads the same unchanged string, so its contents are the same whichever row
     * was drawn last.
     */
    private JSONArray jArray;
    private JSONObject jObj;
    /**
     * Raw response text, expected to be a JSON object whose "result" member is an array of row
     * objects, either as an array or in its string form.
     */
    private String data;
    private DatabaseHandler db;
    private RegisterModel rm;
    private int total;

    public SalesTokoRegisterReportGroupAdapter(Context context, int layOut, String data) {
        this.context = context;
        this.layOut = layOut;
        this.data = data;
        db = new DatabaseHandler(this.context);
        rm = db.getRegisterItem();
        total = 0;

    }

    /**
     * Parses the string on every call. Any parse failure, including a missing "result" key, yields
     * 0, so the list shows empty instead of throwing.
     */
    @Override
    public int getCount() {
        int t;
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = new JSONArray(object.getString("result"));
            t = array.length();
        } catch (JSONException ignored) {
            t = 0;
        }
        return t;
    }

    /**
     * Returns the JSONObject at position, or null when the string cannot be parsed or position is
     * outside the array, since getJSONObject throws JSONException in that case.
     */
    @Override
    public Object getItem(int position) {
        Object res;
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = new JSONArray(object.getString("result"));
            res = array.getJSONObject(position);
        } catch (JSONException e) {
            res = null;
        }
        return res;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row and caches its views in a ListViewHolder only when no recycled view is passed
     * in. It then fills the row and rebinds both click listeners, so a recycled row does not keep
     * listeners for its previous position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layOut, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.tvKolom1);
            viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.tvKolom2);
            viewHolder.lykolom3 = (LinearLayout) convertView.findViewById(R.id.layKolom3);
            viewHolder.lykolom4 = (LinearLayout) convertView.findViewById(R.id.layKolom4);
            viewHolder.all = (TextView) convertView.findViewById(R.id.all);
            viewHolder.bayar = (TextView) convertView.findViewById(R.id.bayar);
            viewHolder.tolak = (TextView) convertView.findViewById(R.id.tolak);
            viewHolder.nokg = (TextView) convertView.findViewById(R.id.nokg);
            viewHolder.all2 = (TextView) convertView.findViewById(R.id.all2);
            viewHolder.bayar2 = (TextView) convertView.findViewById(R.id.bayar2);
            viewHolder.tolak2 = (TextView) convertView.findViewById(R.id.tolak2);
            viewHolder.nokg2 = (TextView) convertView.findViewById(R.id.nokg2);

            // The holder is stored as the view's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }

        try {
            jObj = new JSONObject(data);
            jArray = new JSONArray(jObj.getString("result"));
            viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namatoko")));
            viewHolder.kolom2.setText("");

            // Count not covered by either sub-total: ttl minus (ttlT plus ttlR). For ttl "10",
            // ttlT "4" and ttlR "3" this gives 3. A non-numeric value throws NumberFormatException
            // and jumps to the catch below before any count view is set.
            int nokg = Integer.parseInt(jArray.getJSONObject(position).getString("ttl")) - (Integer.parseInt(jArray.getJSONObject(position).getString("ttlT")) + Integer.parseInt(jArray.getJSONObject(position).getString("ttlR")));

            viewHolder.all.setText(jArray.getJSONObject(position).getString("ttl"));
            viewHolder.bayar.setText(jArray.getJSONObject(position).getString("ttlT"));
            viewHolder.tolak.setText(jArray.getJSONObject(position).getString("ttlR"));
            viewHolder.nokg.setText(String.valueOf(nokg));

            viewHolder.all2.setText(jArray.getJSONObject(position).getString("ttz"));
            viewHolder.bayar2.setText(jArray.getJSONObject(position).getString("ttzT"));
            viewHolder.tolak2.setText(jArray.getJSONObject(position).getString("ttzR"));


        } catch (JSONException | NumberFormatException ignored) {
            viewHolder.kolom1.setText("N/A");
            viewHolder.kolom2.setText("");
        }

        // Both layouts trigger the same detail load. The activity's bolMonth flag is cleared and
        // tvMonth is dimmed to half opacity before the request starts. A JSONException from a
        // missing kodetoko or idcreated ends the tap without sending a request.
        viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SalesTokoRegisterReportActivity.bolMonth = false;
                SalesTokoRegisterReportActivity.tvMonth.setAlpha((float) 0.5);

                try {

                    listSales(jArray.getJSONObject(position).getString("kodetoko"), jArray.getJSONObject(position).getString("idcreated"));

                } catch (JSONException ignored) {

                }

            }
        });

        viewHolder.lykolom4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SalesTokoRegisterReportActivity.bolMonth = false;
                SalesTokoRegisterReportActivity.tvMonth.setAlpha((float) 0.5);

                try {

                    listSales(jArray.getJSONObject(position).getString("kodetoko"), jArray.getJSONObject(position).getString("idcreated"));

                } catch (JSONException ignored) {

                }

            }
        });

        return convertView;
    }

    /**
     * Loads detail rows for one kodetoko/idcreated pair. The request runs on a worker thread and
     * the views are updated on the caller's thread. The Handler takes the caller's Looper, so call
     * this from the UI thread. The response is kept in a local holder, so the `data` string that
     * the row methods parse stays as it is.
     */
    public void listSales(final String kodetoko, final String kode) {

        //kode Sebenarnya idcreated

        if (SalesTokoRegisterReportActivity.bulan.length() == 1) {
            // Pads a one-character month to two characters, so "3" becomes "03" while "11" stays
            // as it is; bulans is what the request and the detail adapter receive.
            SalesTokoRegisterReportActivity.bulans = "0" + SalesTokoRegisterReportActivity.bulan;
        } else {
            SalesTokoRegisterReportActivity.bulans = SalesTokoRegisterReportActivity.bulan;
        }

        // Local model shadowing the rm field; only its area value is sent with the request.
        RegisterTokoModel rm;
        rm = new DatabaseHandler(context).getRegisterTokoItem();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Proses Cari Penjualan...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // One-element array so the worker thread can hand its response to the Runnable. An empty
        // string marks a failed request and the text "nodata" marks an empty result, both compared
        // ignoring case.
        final String[] result = {""};
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (result[0].equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (result[0].equalsIgnoreCase("nodata")) {
                    Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    // Clears the detail list and shows a total of zero, then shows the detail and
                    // filter panes and hides the group pane.
                    SalesTokoRegisterReportActivity.LVSales.setAdapter(null);
                    SalesTokoRegisterReportActivity.totalSales.setText("Total\n\n0");

                    SalesTokoRegisterReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    SalesTokoRegisterReportActivity.lyGroup.setVisibility(View.GONE);
                    SalesTokoRegisterReportActivity.lyFilter.setVisibility(View.VISIBLE);
                } else {
                    JsonObjectParse parser = new JsonObjectParse();
                    SalesTokoRegisterReportActivity.xmdata = result[0];
                    SalesTokoRegisterReportActivity.xkode = kode;
                    ArrayList<JSONObject> list = parser.retriveSalesArray(result[0], "");

                    // The total shown is the number of objects that retriveSalesArray returns from
                    // the raw response.
                    SalesTokoRegisterReportActivity.totalSales.setText("Total\n\n" + String.valueOf(list.size()));
                    SalesTokoRegisterReportActivity.totalSales.setVisibility(View.VISIBLE);
                    // The detail adapter receives the zero-padded month and the year that were
                    // sent with the request.
                    SalesTokoRegisterReportActivity.adapterSales = new SalesReportArrayAdapter(context, R.layout.item_sales_report, list, SalesTokoRegisterReportActivity.bulans, SalesTokoRegisterReportActivity.tahun);

                    if (SalesTokoRegisterReportActivity.adapterSales != null) {
                        SalesTokoRegisterReportActivity.LVSales.setAdapter(SalesTokoRegisterReportActivity.adapterSales);
                    }

                    SalesTokoRegisterReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    SalesTokoRegisterReportActivity.lyGroup.setVisibility(View.GONE);
                    SalesTokoRegisterReportActivity.lyFilter.setVisibility(View.VISIBLE);
                }
            }
        };
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    HttpClient client = new HttpClient("https://reports.example:9999/Apirs/getSalesTokoRegisterReportDetail");
                    client.connectForMultipart(context);
                    client.addFormPart("bulan", SalesTokoRegisterReportActivity.bulans);
                    client.addFormPart("tahun", SalesTokoRegisterReportActivity.tahun);
                    client.addFormPart("idcreated", kode);
                    client.addFormPart("kodetoko", kodetoko);
                    client.addFormPart("area", rm.getArea());

                    client.finishMultipart();
                    // Runs off the UI thread. Any exception, including a network failure, leaves
                    // the empty string, which the Runnable reports with the http_failed toast.
                    result[0] = client.getResponse().toString();
                } catch (Exception e) {
                    result[0] = "";
                }

                // Posted on both success and failure. The dialog was made non-cancelable, so this
                // post is what dismisses it.
                handler.post(handlerRunnable);
            }
        });

        myThread.start();

    }

    /**
     * Loads the grouped report for kodeusers kode with typ "SPV" and shows it through a new
     * adapter of this class. Unlike listSales, the response goes into the activity's static
     * datagroup2, which the UI-thread Runnable then reads, so a later call overwrites what an
     * earlier one stored. Call it from the UI thread, since the Handler binds to the caller's
     * Looper.
     */
    public void listSalesGroup(final String kode) {

        if (SalesTokoRegisterReportActivity.bulan.length() == 1) {
            SalesTokoRegisterReportActivity.bulans = "0" + SalesTokoRegisterReportActivity.bulan;
        } else {
            SalesTokoRegisterReportActivity.bulans = SalesTokoRegisterReportActivity.bulan;
        }

        new DatabaseHandler(this.context).getRegisterItem();
        final String kodeGroup = kode;

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Proses Cari Penjualan...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Same convention as listSales: empty means the request failed and "nodata" means
                // no rows. The no-data and data paths both set openSpvReport.
                if (SalesTokoRegisterReportActivity.datagroup2.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (SalesTokoRegisterReportActivity.datagroup2.equalsIgnoreCase("nodata")) {
                    SalesTokoRegisterReportActivity.openSpvReport = true;
                    Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    SalesTokoRegisterReportActivity.LVSalesGroup.setAdapter(null);
                    SalesTokoRegisterReportActivity.totalSales.setText("Total\n\n0");
                } else {
                    SalesTokoRegisterReportActivity.openSpvReport = true;
                    // The new adapter parses datagroup2 as its own row data, and the header labels
                    // are replaced for the group view. Unlike listSales, pane visibility is left
                    // unchanged.
                    SalesTokoRegisterReportGroupAdapter adapter = new SalesTokoRegisterReportGroupAdapter(context, R.layout.item_sales_report_group, SalesTokoRegisterReportActivity.datagroup2);
                    SalesTokoRegisterReportActivity.kolom1.setText("PROMOTOR");
                    SalesTokoRegisterReportActivity.kolom2.setText("Sales PRO");
                    SalesTokoRegisterReportActivity.kolom3.setText("");
                    SalesTokoRegisterReportActivity.LVSalesGroup.setAdapter(adapter);
                }
            }
        };
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient client = new HttpClient("https://reports.example:9999/Apirs/getSalesReportGroup");
                    client.connectForMultipart(context);
                    client.addFormPart("bulan", SalesTokoRegisterReportActivity.bulans);
                    client.addFormPart("tahun", SalesTokoRegisterReportActivity.tahun);
                    client.addFormPart("kodeusers", kodeGroup);
                    client.addFormPart("typ", "SPV");
                    client.addFormPart("idcreated", "Semua Promotor");
                    client.finishMultipart();
                    SalesTokoRegisterReportActivity.datagroup2 = client.getResponse().toString();
                } catch (Exception e) {
                    // A failed request stores an empty string, so the Runnable shows the
                    // http_failed toast.
                    SalesTokoRegisterReportActivity.datagroup2 = "";
                }

                handler.post(handlerRunnable);
            }
        });

        myThread.start();


    }

    /**
     * View references found once when a row is inflated and reused each time that row is recycled.
     */
    class ListViewHolder {
        TextView kolom1;
        TextView kolom2;

        LinearLayout lykolom3;
        LinearLayout lykolom4;

        TextView all;
        TextView bayar;
        TextView tolak;
        TextView nokg;

        TextView all2;
        TextView bayar2;
        TextView tolak2;
        TextView nokg2;

    }

}

/*
 * Backs a grouped sales list in which each row is one object from the "result" array of the JSON
 * string passed in, showing store and creator names, two sets of counts and a remainder derived
 * from the first set. The JSON text is parsed again on every getCount, getItem and getView call
 * rather than being held in parsed form. Tapping either of two sections of a row dims the
 * activity's month control and calls listSales. listSales sends a multipart request on a worker
 * thread, then, on the Handler's thread, hides the group layout and fills the activity's detail
 * list. listSalesGroup follows the same dialog, thread and Handler pattern, but installs a new
 * instance of this adapter on the group list, and all results reach the screen through static
 * fields of SalesTokoFLRegisterReportActivity.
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
import com.ralsadex.rsapps.SalesTokoFLRegisterReportActivity;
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

public class SalesTokoFLRegisterReportGroupAdapter extends BaseAdapter {
    public static final String TAG = DayAdapter.class.getName();
    private Context context;
    private int layOut;
    /**
     * Raw reply for the group list, expected to be a JSON object whose "result" value is an array
     * of row objects; "" or "nodata" make the list empty.
     */
    private String data;
    /**
     * Reply from the listSales request, written on the worker thread before handler.post and read
     * inside the posted Runnable.
     */
    private String detailData;
    /**
     * Reassigned by every getView call, so click listeners read rows from the most recent parse;
     * each parse uses the same data string, so a position maps to the same row.
     */
    private JSONArray jArray;
    private JSONObject jObj;
    /**
     * Holds the holder of whichever row was bound last, not one per row.
     */
    private ListViewHolder viewHolder;
    private RegisterModel rm;
    private DatabaseHandler db;
    private int total;


    public SalesTokoFLRegisterReportGroupAdapter(Context context, int layOut, String data) {
        this.context = context;
        this.layOut = layOut;
        this.data = data;
        db = new DatabaseHandler(this.context);
        rm = db.getRegisterItem();
        total = 0;
    }

    @Override
    public int getCount() {
        // Returns 0 when data is not a JSON object with a "result" array, such as malformed JSON
        // or plain "" and "nodata" replies.
        try {
            JSONObject object = new JSONObject(data);
            // getString on an array value returns its JSON text, which is then parsed back into a
            // JSONArray.
            return new JSONArray(object.getString("result")).length();

        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            JSONObject object = new JSONObject(data);

            // An index outside the array throws JSONException and so yields null.
            return new JSONArray(object.getString("result")).getJSONObject(position);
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


        // Views are inflated and looked up only for a new row, while a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);

            convertView = li.inflate(layOut, parent, false);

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

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ListViewHolder) convertView.getTag();
        }

        try {
            jObj = new JSONObject(data);
            jArray = new JSONArray(jObj.getString("result"));
            viewHolder.kolom1.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namatoko")));
            viewHolder.kolom2.setText(WordUtils.capitalize(jArray.getJSONObject(position).getString("namacreated")));
            // remainder of ttl after subtracting ttlT and ttlR
            int sisa = Integer.parseInt(jArray.getJSONObject(position).getString("ttl")) -
                    (Integer.parseInt(jArray.getJSONObject(position).getString("ttlT")) + Integer.parseInt(jArray.getJSONObject(position).getString("ttlR")));
            // With ttl "10", ttlT "4" and ttlR "3", the three fields show those values and nokg
            // shows 3. A non-numeric count throws before any count is written, so only the catch
            // branch sets text for that row.
            viewHolder.all.setText(jArray.getJSONObject(position).getString("ttl"));
            viewHolder.bayar.setText(jArray.getJSONObject(position).getString("ttlT"));
            viewHolder.tolak.setText(jArray.getJSONObject(position).getString("ttlR"));
            viewHolder.nokg.setText(String.valueOf(sisa));

            // The second set of counts, from the ttz fields, is shown exactly as received.
            viewHolder.all2.setText(jArray.getJSONObject(position).getString("ttz"));
            viewHolder.bayar2.setText(jArray.getJSONObject(position).getString("ttzT"));
            viewHolder.tolak2.setText(jArray.getJSONObject(position).getString("ttzR"));

        } catch (JSONException | NumberFormatException e) {
            // On a parse or number failure, the store column shows N/A and the creator column is
            // cleared.
            viewHolder.kolom1.setText("N/A");
            viewHolder.kolom2.setText("");
            if (viewHolder.kolom3 != null) viewHolder.kolom3.setText("");
            if (viewHolder.kolom4 != null) viewHolder.kolom4.setText("");
        }


        // A new listener is set on every bind, so a recycled row's click uses the position it was
        // last bound to. Both sections run the same code.
        viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are static on the activity: clearing bolMonth and dimming tvMonth
                // come before the detail load starts.
                SalesTokoFLRegisterReportActivity.bolMonth = false;
                SalesTokoFLRegisterReportActivity.tvMonth.setAlpha(0.5f);
                try {
                    // Reads from jArray as left by the latest getView; if the lookup throws, the
                    // exception is swallowed and no request is sent.
                    listSales(jArray.getJSONObject(position).getString("kodetoko"),
                            jArray.getJSONObject(position).getString("idcreated"));

                } catch (JSONException e) {
                }
            }
        });

        viewHolder.lykolom4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SalesTokoFLRegisterReportActivity.bolMonth = false;
                SalesTokoFLRegisterReportActivity.tvMonth.setAlpha(0.5f);
                try {
                    listSales(jArray.getJSONObject(position).getString("kodetoko"),
                            jArray.getJSONObject(position).getString("idcreated"));


                } catch (JSONException e) {

                }
            }
        });
        return convertView;
    }


    /**
     * Loads the sales detail for one store (kodetoko) and one creator (kode) in the activity's
     * selected month and year. The method shows a progress dialog that cannot be cancelled, runs
     * the request on a new thread and handles the reply in a Runnable posted back through a
     * Handler.
     */
    public void listSales(String kodetoko, String kode) {

        // A one-digit month gets a leading zero, so bulan "3" becomes bulans "03", while "11" is
        // copied unchanged.
        if (SalesTokoFLRegisterReportActivity.bulan.length() == 1) {
            SalesTokoFLRegisterReportActivity.bulans = "0" + SalesTokoFLRegisterReportActivity.bulan;
        } else
            SalesTokoFLRegisterReportActivity.bulans = SalesTokoFLRegisterReportActivity.bulan;

        // This local rm hides the field of the same name; its area value is sent with the request.
        RegisterTokoModel rm = new DatabaseHandler(context).getRegisterTokoItem();


        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Proses Cari Penjualan...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // The Handler is bound to the calling thread's Looper, so the reply Runnable runs there.
        // Calling listSales from a thread without a Looper makes this constructor throw.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the checks, so it closes whatever the outcome.
                progressDialog.dismiss();
                // "" is what the worker's catch stores on any failure; the literal "nodata" reply
                // gets its own message and an empty list.
                if (detailData.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (detailData.equalsIgnoreCase("nodata")) {
                    Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    // Clears the detail list, shows a zero total and switches from the group
                    // layout to the detail layout.
                    SalesTokoFLRegisterReportActivity.LVSales.setAdapter(null);
                    SalesTokoFLRegisterReportActivity.totalSales.setText("Total\n\n0");
                    SalesTokoFLRegisterReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    SalesTokoFLRegisterReportActivity.lyGroup.setVisibility(View.GONE);
                    SalesTokoFLRegisterReportActivity.lyFilter.setVisibility(View.VISIBLE);
                } else {
                    JsonObjectParse jp = new JsonObjectParse();

                    // Keeps the raw reply and creator code in activity statics alongside the list
                    // built from it.
                    SalesTokoFLRegisterReportActivity.xmdata = detailData;
                    SalesTokoFLRegisterReportActivity.xkode = kode;
                    ArrayList<JSONObject> jobj = jp.retriveSalesArray(detailData, "");
                    // The total shown is the number of objects parsed from the reply, for example
                    // "Total\n\n7" for seven rows.
                    SalesTokoFLRegisterReportActivity.totalSales.setText("Total\n\n" + String.valueOf(jobj.size()));
                    SalesTokoFLRegisterReportActivity.totalSales.setVisibility(View.VISIBLE);

                    SalesTokoFLRegisterReportActivity.adapterSales = new SalesReportArrayAdapter(context, R.layout.item_sales_report, jobj,
                            SalesTokoFLRegisterReportActivity.bulans, SalesTokoFLRegisterReportActivity.tahun);
                    if (SalesTokoFLRegisterReportActivity.adapterSales != null)
                        SalesTokoFLRegisterReportActivity.LVSales.setAdapter(SalesTokoFLRegisterReportActivity.adapterSales);

                    SalesTokoFLRegisterReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    SalesTokoFLRegisterReportActivity.lyGroup.setVisibility(View.GONE);
                    SalesTokoFLRegisterReportActivity.lyFilter.setVisibility(View.VISIBLE);

                }
            }


        };

        // Network work stays off the calling thread; only the posted Runnable touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoFLRegisterReportDetail");

                    httpClient.connectForMultipart(context);
                    httpClient.addFormPart("bulan", SalesTokoFLRegisterReportActivity.bulans);
                    httpClient.addFormPart("tahun", SalesTokoFLRegisterReportActivity.tahun);
                    httpClient.addFormPart("idcreated", kode);
                    httpClient.addFormPart("kodetoko", kodetoko);

                    // area comes from the local RegisterTokoModel read above.
                    httpClient.addFormPart("area", rm.getArea());
                    httpClient.finishMultipart();
                    // The reply is stored in detailData, separate from the data field that
                    // getCount and getView parse.
                    detailData = httpClient.getResponse().toString();

                } catch (Exception e) {
                    // Any exception, including a network error, turns into an empty string, which
                    // the Runnable reports with http_failed.
                    detailData = "";
                }

                // Posted on both the success and failure paths, so the dialog is always dismissed.
                handler.post(handlerRunnable);
            }
        }).start();


    }


    /**
     * Reloads the group list for user kode with typ "SPV" and idcreated "Semua Promotor" in the
     * selected month and year. The reply is stored in the activity's static datagroup2, and on
     * success a new adapter of this class over that reply replaces the group list's adapter.
     */
    public void listSalesGroup(String kode) {
        if (SalesTokoFLRegisterReportActivity.bulan.length() == 1) {
            SalesTokoFLRegisterReportActivity.bulans = "0" + SalesTokoFLRegisterReportActivity.bulan;
        } else
            SalesTokoFLRegisterReportActivity.bulans = SalesTokoFLRegisterReportActivity.bulan;

        new DatabaseHandler(context).getRegisterItem();


        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Proses Cari Penjualan...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();

        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (SalesTokoFLRegisterReportActivity.datagroup2.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (SalesTokoFLRegisterReportActivity.datagroup2.equalsIgnoreCase("nodata")) {
                    // openSpvReport is set on both the "nodata" and the data branch, but not on
                    // failure.
                    SalesTokoFLRegisterReportActivity.openSpvReport = true;
                    Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    SalesTokoFLRegisterReportActivity.LVSalesGroup.setAdapter(null);
                    SalesTokoFLRegisterReportActivity.totalSales.setText("Total\n\n0");
                } else {
                    SalesTokoFLRegisterReportActivity.openSpvReport = true;
                    // A fresh adapter is built from the new reply; this instance's own data stays
                    // unchanged.
                    SalesTokoFLRegisterReportGroupAdapter adapterSales = new SalesTokoFLRegisterReportGroupAdapter(context, R.layout.item_sales_report_group, SalesTokoFLRegisterReportActivity.datagroup2);


                    // Header labels are rewritten to match the columns of the new group list.
                    SalesTokoFLRegisterReportActivity.kolom1.setText("PROMOTOR");
                    SalesTokoFLRegisterReportActivity.kolom2.setText("Sales PRO");
                    SalesTokoFLRegisterReportActivity.kolom3.setText("");


                    SalesTokoFLRegisterReportActivity.LVSalesGroup.setAdapter(adapterSales);
                }
            }


        };



        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getSalesFLReportGroup");

                    httpClient.connectForMultipart(context);
                    httpClient.addFormPart("bulan", SalesTokoFLRegisterReportActivity.bulans);
                    httpClient.addFormPart("tahun", SalesTokoFLRegisterReportActivity.tahun);
                    httpClient.addFormPart("kodeusers", kode);
                    httpClient.addFormPart("typ", "SPV");
                    httpClient.addFormPart("idcreated", "Semua Promotor");
                    httpClient.finishMultipart();
                    // The reply goes straight into the activity's static field, which the posted
                    // Runnable then reads.
                    SalesTokoFLRegisterReportActivity.datagroup2 = httpClient.getResponse().toString();

                } catch (Exception e) {
                    SalesTokoFLRegisterReportActivity.datagroup2 = "";
                }

                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Caches the row's view lookups; it is stored in the row's tag so that recycled rows skip
     * findViewById.
     */
    class ListViewHolder {
        TextView kolom1, kolom2, kolom3, kolom4;
        LinearLayout lykolom3, lykolom4;
        TextView all, bayar, tolak, nokg, all2, bayar2, tolak2, nokg2;
    }


}

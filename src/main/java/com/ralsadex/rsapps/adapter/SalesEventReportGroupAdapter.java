/*
 * Turns a JSON string with a "result" array into one report row per entry, and starts the network
 * lookups that a tap on a row leads to. The adapter keeps only the raw string and parses it again
 * in getCount, getItem and getView. getView fills a reused row through a holder kept in the view's
 * tag. A tap on the second column calls listSales, which sends a multipart request on a worker
 * thread and hands the reply back through a Handler to fill the detail list. listSalesGroup does
 * the same for the group list, keeps its reply in the activity's static datagroup2, builds a new
 * adapter of this class from it and sets the openSpvReport flag that getView checks. Month, year,
 * list views and headers are all static fields on SalesEventReportActivity, which these methods
 * read and write directly.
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
import com.ralsadex.rsapps.SalesEventReportActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesEventReportGroupAdapter extends BaseAdapter {

    public static final String TAG = DayAdapter.class.getName();
    private Context context;
    /**
     * total grows on every getView call, so it sums spv and pro over each bind, and a row that is
     * drawn twice is counted twice.
     */
    private int layOut, total;
    private String data;
    /**
     * jObj and jArray are replaced on each getView call. The row click listeners read jArray when
     * tapped, when it holds the array from the latest bind. Every bind parses the same data
     * string, so the position a listener captured still points at the same entry.
     */
    private JSONObject jObj;
    private JSONArray jArray;
    private RegisterModel rm;
    private DatabaseHandler db;
    /**
     * Shared by all rows. getView points it at the current row's holder before binding, so it only
     * refers to the right row during that call.
     */
    private ListViewHolder viewHolder;

    /**
     * The register record is read once here. Its role picks the getView branch and the column code
     * that a row tap sends, for as long as the adapter lives.
     */
    public SalesEventReportGroupAdapter(Context context, int layOut, String data) {
        this.context = context;
        this.layOut = layOut;
        this.data = data;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
        total = 0;
    }

    /**
     * Parses data again on each call. getString coerces the value and JSONArray parses the text,
     * so "result" may arrive either as an array or as a string holding array text. Malformed data
     * or a missing key gives 0, and the list then shows no rows.
     */
    public int getCount() {
        JSONObject jObj;
        int xcount = 0;
        try {
            jObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(jObj.getString("result"));
            xcount = jArray.length();
        } catch (JSONException e) {
        }
        return xcount;
    }

    /**
     * Returns the entry at arg0, or null when data cannot be parsed or arg0 is out of range,
     * because org.json's getJSONObject throws JSONException in both cases.
     */
    public Object getItem(int arg0) {

        JSONObject jObj;
        JSONObject xobj = null;
        try {
            jObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(jObj.getString("result"));
            xobj = jArray.getJSONObject(arg0);
        } catch (JSONException e) {
            xobj = null;
        }
        return xobj;
    }

    /**
     * Ids are plain positions.
     */
    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated and its views looked up once. The holder is kept in the tag, so a
        // recycled row skips the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layOut, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.kolom1 = (TextView) view.findViewById(R.id.tvKolom1);
            viewHolder.kolom2 = (TextView) view.findViewById(R.id.tvKolom2);
            viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);
            viewHolder.lykolom2 = (LinearLayout) view.findViewById(R.id.layKolom2);
            viewHolder.lykolom3 = (LinearLayout) view.findViewById(R.id.layKolom3);
            viewHolder.lyunit = (LinearLayout) view.findViewById(R.id.layUnit);
            viewHolder.lyunit1 = (LinearLayout) view.findViewById(R.id.layUnit1);
            viewHolder.lypoin = (LinearLayout) view.findViewById(R.id.layPoin);
            viewHolder.lypoin1 = (LinearLayout) view.findViewById(R.id.layPoin1);
            viewHolder.all = (TextView) view.findViewById(R.id.all);
            viewHolder.bayar = (TextView) view.findViewById(R.id.bayar);
            viewHolder.tolak = (TextView) view.findViewById(R.id.tolak);
            viewHolder.nokg = (TextView) view.findViewById(R.id.nokg);
            viewHolder.all2 = (TextView) view.findViewById(R.id.all2);
            viewHolder.bayar2 = (TextView) view.findViewById(R.id.bayar2);
            viewHolder.tolak2 = (TextView) view.findViewById(R.id.tolak2);
            viewHolder.nokg2 = (TextView) view.findViewById(R.id.nokg2);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        try {
            jObj = new JSONObject(data);
            jArray = new JSONArray(jObj.getString("result"));

            // Four branches follow: SPV, PRO, the openSpvReport flag, then every other case. All
            // four set the same texts and visibility. The first three also clear kolom1's compound
            // drawables, while the last leaves them as they are.
            if (rm.getJabatan().toString().equalsIgnoreCase("SPV")) {

                // Remainder shown in nokg: ttlspv minus (ttlspvT plus ttlspvR), e.g. 10 - (4 + 3)
                // = 3. These fields must hold integer text. An empty or non-numeric value throws
                // NumberFormatException, which the catch below handles by blanking the row.
                int ttpnk = Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv"))
                        - (Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvT"))
                            + Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvR")));

                viewHolder.lyunit.setVisibility(View.GONE);
                viewHolder.lyunit1.setVisibility(View.VISIBLE);
                viewHolder.lypoin.setVisibility(View.GONE);
                viewHolder.lypoin1.setVisibility(View.VISIBLE);
                viewHolder.kolom1.setCompoundDrawables(null, null, null, null);

                viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
                viewHolder.all.setText(
                        jArray.getJSONObject(position).getString("ttlspv"));
                viewHolder.bayar.setText(
                        jArray.getJSONObject(position).getString("ttlspvT"));
                viewHolder.tolak.setText(
                        jArray.getJSONObject(position).getString("ttlspvR"));
                viewHolder.nokg.setText(String.valueOf(ttpnk));
                viewHolder.all2.setText(
                        jArray.getJSONObject(position).getString("ttlspv2"));
                viewHolder.bayar2.setText(
                        jArray.getJSONObject(position).getString("ttlspvT2"));
                viewHolder.tolak2.setText(
                        jArray.getJSONObject(position).getString("ttlspvR2"));

            } else if (rm.getJabatan().toString().equalsIgnoreCase("PRO")) {
                viewHolder.lyunit.setVisibility(View.GONE);
                viewHolder.lyunit1.setVisibility(View.VISIBLE);
                viewHolder.lypoin.setVisibility(View.GONE);
                viewHolder.lypoin1.setVisibility(View.VISIBLE);

                int ttpnk = Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv"))
                        - (Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvT"))
                        + Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvR")));

                viewHolder.kolom1.setCompoundDrawables(null, null, null, null);
                viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
                viewHolder.all.setText(
                        jArray.getJSONObject(position).getString("ttlspv"));
                viewHolder.bayar.setText(
                        jArray.getJSONObject(position).getString("ttlspvT"));
                viewHolder.tolak.setText(
                        jArray.getJSONObject(position).getString("ttlspvR"));
                viewHolder.nokg.setText(String.valueOf(ttpnk));
                viewHolder.all2.setText(
                        jArray.getJSONObject(position).getString("ttlspv2"));
                viewHolder.bayar2.setText(
                        jArray.getJSONObject(position).getString("ttlspvT2"));
                viewHolder.tolak2.setText(
                        jArray.getJSONObject(position).getString("ttlspvR2"));
            } else if (SalesEventReportActivity.openSpvReport) {
                viewHolder.lyunit.setVisibility(View.GONE);
                viewHolder.lyunit1.setVisibility(View.VISIBLE);
                viewHolder.lypoin.setVisibility(View.GONE);
                viewHolder.lypoin1.setVisibility(View.VISIBLE);

                int ttpnk = Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv"))
                        - (Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvT"))
                        + Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvR")));

                viewHolder.kolom1.setCompoundDrawables(null, null, null, null);
                viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
                viewHolder.all.setText(
                        jArray.getJSONObject(position).getString("ttlspv"));
                viewHolder.bayar.setText(
                        jArray.getJSONObject(position).getString("ttlspvT"));
                viewHolder.tolak.setText(
                        jArray.getJSONObject(position).getString("ttlspvR"));
                viewHolder.nokg.setText(String.valueOf(ttpnk));
                viewHolder.all2.setText(
                        jArray.getJSONObject(position).getString("ttlspv2"));
                viewHolder.bayar2.setText(
                        jArray.getJSONObject(position).getString("ttlspvT2"));
                viewHolder.tolak2.setText(
                        jArray.getJSONObject(position).getString("ttlspvR2"));
            } else {
                viewHolder.lyunit.setVisibility(View.GONE);
                viewHolder.lyunit1.setVisibility(View.VISIBLE);
                viewHolder.lypoin.setVisibility(View.GONE);
                viewHolder.lypoin1.setVisibility(View.VISIBLE);

                int ttpnk = Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv"))
                        - (Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvT"))
                        + Integer.parseInt(jArray.getJSONObject(position).getString("ttlspvR")));

                viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("namacreated"));
                viewHolder.all.setText(
                        jArray.getJSONObject(position).getString("ttlspv"));
                viewHolder.bayar.setText(
                        jArray.getJSONObject(position).getString("ttlspvT"));
                viewHolder.tolak.setText(
                        jArray.getJSONObject(position).getString("ttlspvR"));
                viewHolder.nokg.setText(String.valueOf(ttpnk));
                viewHolder.all2.setText(
                        jArray.getJSONObject(position).getString("ttlspv2"));
                viewHolder.bayar2.setText(
                        jArray.getJSONObject(position).getString("ttlspvT2"));
                viewHolder.tolak2.setText(
                        jArray.getJSONObject(position).getString("ttlspvR2"));
            }

            // pro and spv feed the running total, and an empty string counts as 0. For example,
            // ttlpro "" with ttlspv "10" adds 10, while ttlpro "5" with ttlspv "10" adds 15.
            int pro, spv;

            // ttlpro is read only here, so a missing key throws JSONException after the row was
            // filled, and the catch then blanks the whole row.
            if (!jArray.getJSONObject(position).getString("ttlpro").equalsIgnoreCase("")) {
                pro = Integer.parseInt(jArray.getJSONObject(position).getString("ttlpro"));
            } else {
                pro = 0;
            }

            if (!jArray.getJSONObject(position).getString("ttlspv").equalsIgnoreCase("")) {
                spv = Integer.parseInt(jArray.getJSONObject(position).getString("ttlspv"));
            } else {
                spv = 0;
            }

            total += spv + pro;

        } catch (JSONException | NumberFormatException e) {

            // On any parse or number failure the row shows N/A and empty counts. Fields set before
            // the failure are overwritten, so a reused row never keeps another entry's values.
            // total is not changed for such a row.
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
        // Listeners are set on every bind, so a recycled row's old listener is replaced and the
        // new one uses the current position.
        viewHolder.kolom1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        viewHolder.lykolom2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Before the detail loads, the activity's month control is dimmed and bolMonth is
                // cleared.
                SalesEventReportActivity.bolMonth = false;
                SalesEventReportActivity.tvMonth.setAlpha(0.5f);

                try {
                    // ASM and RSM send column code "3", and every other role sends "2". If
                    // idcreated is missing, the JSONException is swallowed and the tap does
                    // nothing.
                    if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")) {
                        listSales(jArray.getJSONObject(position).getString("idcreated"), "3");
                    } else {
                        listSales(jArray.getJSONObject(position).getString("idcreated"), "2");
                    }
                } catch (JSONException e) {
                }
            }
        });

        viewHolder.lykolom3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

    /**
     * Holds a row's views so getView can reach them through the tag instead of searching the
     * layout again.
     */
    class ListViewHolder {

        TextView kolom1, kolom2, kolom3;
        TextView all, bayar, tolak, nokg, all2, bayar2, tolak2, nokg2;
        LinearLayout lykolom2, lykolom3, lyunit, lypoin, lyunit1, lypoin1;
    }

    /**
     * Fetches one person's sales on a worker thread and shows the result on the thread that called
     * this method. The response is kept apart from this adapter's own data field. An empty string
     * means the request failed and "nodata" means no sales.
     */
    public void listSales(final String kode, final String kolom) {

        // Pads a one-digit month with a zero: bulan "3" gives bulans "03", and "11" stays "11".
        // bulans is the value the request and the detail adapter use.
        if (SalesEventReportActivity.bulan.length() == 1) {
            SalesEventReportActivity.bulans = "0" + SalesEventReportActivity.bulan;
        } else {
            SalesEventReportActivity.bulans = SalesEventReportActivity.bulan;
        }

        DatabaseHandler db = new DatabaseHandler(context);
        // Read again here, so the request sends the role and area stored at the time of the call,
        // not the copy the adapter took when it was built.
        final RegisterModel rm = db.getRegisterItem();
        // Not cancelable, so it stays on screen until handlerRunnable dismisses it, which happens
        // on every outcome.
        final ProgressDialog progressDialog = new ProgressDialog(context);

        progressDialog.setMessage("Proses Cari Penjualan...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The no-argument Handler binds to the calling thread's Looper. This method must therefore
        // be called from a thread that has one, such as the UI thread, and handlerRunnable then
        // runs there and may touch views.
        final Handler handler = new Handler();
        // A one-element array lets the worker thread pass its reply to the handler runnable,
        // because both anonymous classes can only capture final locals.
        final String[] response = new String[1];
        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                progressDialog.dismiss();
                if (response[0].equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (response[0].equalsIgnoreCase("nodata")) {
                    Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    // With no sales, the detail list is cleared and the count set to 0. The detail
                    // and filter panels are then shown in place of the group list.
                    SalesEventReportActivity.LVSales.setAdapter(null);
                    SalesEventReportActivity.totalSales.setText("Total\n\n0");
                    SalesEventReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    SalesEventReportActivity.lyGroup.setVisibility(View.GONE);
                    SalesEventReportActivity.lyFilter.setVisibility(View.VISIBLE);
                } else {
                    JsonObjectParse jp = new JsonObjectParse();
                    // The raw reply is kept on the activity as xmdata. The count shown is the size
                    // of the parsed list, so three parsed sales show a total of 3.
                    SalesEventReportActivity.xmdata = response[0];
                    ArrayList result = jp.retriveSalesArray(response[0], "");

                    SalesEventReportActivity.totalSales.setText("Total\n\n" +
                            String.valueOf(result.size()));
                    SalesEventReportActivity.totalSales.setVisibility(View.VISIBLE);

                    // The detail adapter gets the padded month and the year, so its rows match the
                    // period that was queried.
                    SalesEventReportActivity.adapterSales = new SalesReportArrayAdapter(context,
                            R.layout.item_sales_report, result, SalesEventReportActivity.bulans,
                            SalesEventReportActivity.tahun);
                    if (SalesEventReportActivity.adapterSales != null) {
                        SalesEventReportActivity.LVSales.setAdapter(SalesEventReportActivity.adapterSales);
                    }
                    SalesEventReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    SalesEventReportActivity.lyGroup.setVisibility(View.GONE);
                    SalesEventReportActivity.lyFilter.setVisibility(View.VISIBLE);
                }
            }
        };

        // The network call runs off the calling thread. Any exception, including a connection
        // failure, becomes an empty reply, so the handler shows the failure toast.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesEventReport");
                    client.connectForMultipart(context);
                    // Sends the month, year, the tapped person's code, the stored role and area,
                    // and the column code as multipart form fields.
                    client.addFormPart("bulan", SalesEventReportActivity.bulans);
                    client.addFormPart("tahun", SalesEventReportActivity.tahun);
                    client.addFormPart("kodeusers", kode);
                    client.addFormPart("jabatan", rm.getJabatan());
                    client.addFormPart("kolom", kolom);
                    client.addFormPart("area", rm.getArea());
                    client.finishMultipart();
                    // This leaves the string this adapter's rows are parsed from untouched. The
                    // handler reads it only after the post below.
                    response[0] = client.getResponse().toString();

                } catch (Exception e) {
                    response[0] = "";
                }

                // Posted after success and failure alike, so the progress dialog is always
                // dismissed.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Loads the group list for kode with typ "SPV" and idcreated "Semua Promotor", then shows it
     * through a new adapter of this class. The reply goes to the static datagroup2 rather than a
     * local, so it outlives this call and is the text the new adapter parses.
     */
    public void listSalesGroup(final String kode) {

        if (SalesEventReportActivity.bulan.length() == 1) {
            SalesEventReportActivity.bulans = "0" + SalesEventReportActivity.bulan;
        } else {
            SalesEventReportActivity.bulans = SalesEventReportActivity.bulan;
        }

        DatabaseHandler db = new DatabaseHandler(context);
        // The register record read here is not kept, and the request below sends no role or area.
        db.getRegisterItem();
        final ProgressDialog progressDialog = new ProgressDialog(context);

        progressDialog.setMessage("Proses Cari Penjualan...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                progressDialog.dismiss();
                // As in listSales, empty means the request failed and "nodata" means no sales. In
                // both other cases openSpvReport is set, which moves later getView calls for roles
                // other than SPV and PRO into the third branch.
                if (SalesEventReportActivity.datagroup2.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (SalesEventReportActivity.datagroup2.equalsIgnoreCase("nodata")) {
                    SalesEventReportActivity.openSpvReport = true;
                    Toast.makeText(context, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    SalesEventReportActivity.LVSalesGroup.setAdapter(null);
                    SalesEventReportActivity.totalSales.setText("Total\n\n0");
                } else {
                    SalesEventReportActivity.openSpvReport = true;
                    // A new adapter is built on the fresh reply, and the activity's column headers
                    // are set to match its rows before it is attached.
                    SalesEventReportGroupAdapter adapter = new SalesEventReportGroupAdapter(context,
                            R.layout.item_sales_report_group, SalesEventReportActivity.datagroup2);
                    SalesEventReportActivity.kolom1.setText("PROMOTOR");
                    SalesEventReportActivity.kolom2.setText("Sales /Unit");
                    SalesEventReportActivity.kolom3.setText("Sales /Poin");
                    SalesEventReportActivity.LVSalesGroup.setAdapter(adapter);
                }
            }
        };

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesReportGroup");
                    client.connectForMultipart(context);
                    client.addFormPart("bulan", SalesEventReportActivity.bulans);
                    client.addFormPart("tahun", SalesEventReportActivity.tahun);
                    client.addFormPart("kodeusers", kode);
                    client.addFormPart("typ", "SPV");
                    client.addFormPart("idcreated", "Semua Promotor");
                    client.finishMultipart();
                    // Written on the worker thread and read by handlerRunnable only after the
                    // post, so the handler sees either this reply or the empty string set on
                    // failure.
                    SalesEventReportActivity.datagroup2 = client.getResponse().toString();

                } catch (Exception e) {
                    SalesEventReportActivity.datagroup2 = "";
                }

                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }
}

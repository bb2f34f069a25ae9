/*
 * Shows the server's stock-roadshow scan report for one store and schedule in a pull-to-refresh
 * list. onCreate reads the store code, store name and schedule code from the intent and binds an
 * empty list to the RecyclerView adapter. onResume and every swipe call ListScanStockRS, which
 * sends those values plus the registered user's code and name as a multipart form on a background
 * thread. The raw reply is stored in data, then a runnable posted back to the main thread parses
 * it into the shared list and refreshes the adapter.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.ScanStockReportRoadshowAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.StockRoadshowModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanStockRoadshowReportActivity extends BaseActivity {
    public static final String TAG = ScanStockRoadshowReportActivity.class.getName();
    private Activity act;
    private Context ctx;
    private StockRoadshowModel srm;
    private ScanStockReportRoadshowAdapter adapterView;
    /**
     * data holds the last raw reply: "" marks a failed request, "nodata" an empty result, and
     * anything else is parsed as JSON. The worker thread writes it before posting the runnable
     * that reads it.
     */
    private String kodex = "", namax = "", kodejadwalx = "", data = "";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;

    /**
     * The adapter receives this same list instance, so it is refreshed in place with clear and add
     * rather than rebound.
     */
    private ArrayList<StockRoadshowModel> arrScanStockRS;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        act = this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ListScanStockRS();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);

        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();

        kodex = getIntent().getExtras().getString("kodetoko");
        namax = getIntent().getExtras().getString("namatoko");
        kodejadwalx = getIntent().getExtras().getString("kodejadwal");

        arrScanStockRS = new ArrayList<StockRoadshowModel>();
        adapterView = new ScanStockReportRoadshowAdapter(act, ctx, R.layout.item_scan_stock_report_roadshow, arrScanStockRS, rm);
        LinearLayoutManager llm = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterView);

    }

    public void ListScanStockRS() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();
        // The Handler is created on the calling thread. Both callers run on the main thread, so r1
        // runs where views may be touched.
        final Handler h1 = new Handler();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // On failure only a toast is shown, and the list keeps its previous rows.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed,
                            Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx, "Tidak Ada Data",
                            Toast.LENGTH_SHORT).show();
                    arrScanStockRS.clear();
                    adapterView.notifyDataSetChanged();
                } else {
                    arrScanStockRS.clear();
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        // "result" is read as a string and then parsed, which accepts either an
                        // array value or a JSON-encoded string.
                        JSONArray msg = new JSONArray(jsonObj.getString("result"));
                        for (int x = 0; x < msg.length(); x++) {
                            // Each object must have all seven keys. A missing key throws, and the
                            // catch then shows the failure toast with only the rows parsed before
                            // it.
                            srm = new StockRoadshowModel(msg.getJSONObject(x).getString("kodetoko"),
                                    msg.getJSONObject(x).getString("namatoko"),
                                    msg.getJSONObject(x).getString("kodejadwal"),
                                    msg.getJSONObject(x).getString("tipe"),
                                    msg.getJSONObject(x).getString("imei1"),
                                    msg.getJSONObject(x).getString("imei2"),
                                    msg.getJSONObject(x).getString("status"));
                            arrScanStockRS.add(srm);
                            adapterView.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapterView.notifyDataSetChanged();
                        Toast.makeText(ctx, R.string.http_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on every path, stopping the spinner started in onResume or by the swipe.
                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(true);
            }
        };
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient hpot1 = new HttpClient("https://api.example:9999/Apirs/getScanStockRoadshow");
                    hpot1.connectForMultipart(ctx);
                    hpot1.addFormPart("kodejadwal", kodejadwalx);
                    hpot1.addFormPart("kodetoko", kodex);
                    hpot1.addFormPart("namatoko", namax);
                    hpot1.addFormPart("kodeusers", rm.getKode());
                    hpot1.addFormPart("nama", rm.getNama());
                    hpot1.finishMultipart();
                    // Any exception in the request yields "", so the main-thread runnable reports
                    // a failure.
                    data = hpot1.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }
                h1.post(r1);
            }
        }).start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_stock_roadshow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the view waits until it is attached, so the refresh spinner appears before
        // loading starts.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                ListScanStockRS();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, without calling the superclass handler.
        finish();
    }
}

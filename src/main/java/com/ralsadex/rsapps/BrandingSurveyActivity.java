/*
 * Lists branding survey entries in a RecyclerView with pull-to-refresh, fetching them with the
 * user's stored code, area and position. listBranding sends the multipart request on a worker
 * thread, keeps the raw reply in data, and posts the result handling back to the main thread. That
 * handling stops the refresh spinner and refills the shared list. arrBranding and adapterView are
 * public static, so other classes can reach them, and each onCreate replaces both. Three of the
 * filter buttons clear the list and let JsonObjectParse refill it from the cached reply with a
 * filter code, without sending a new request.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.BrandingArrayAdapter;
import com.ralsadex.rsapps.adapter.BrandingSurveyAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.BrandingSurveyModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONObject;

public class BrandingSurveyActivity extends BaseActivity {

    public static final String TAG = BrandingSurveyActivity.class.getName();

    private RecyclerView recyclerView;
    private Context ctx;
    private Activity act;
    private BrandingArrayAdapter adapterArrayGroup;
    private TextView buttonAllVerif,buttonNoverif,buttonVerif,buttonVerifJob;
    private SwipeRefreshLayout swipeContainer;
    private EditText find;
    private DatabaseHandler db;
    private RegisterModel rm;
    /**
     * Raw reply shared between the fetching thread and the main-thread callbacks; set to "" when
     * the request throws.
     */
    private String data;
    private ArrayList<JSONObject> xxdata;
    /**
     * The same list instance is given to adapterView, so clearing or refilling it here changes
     * what the RecyclerView shows once the adapter is notified.
     */
    public static ArrayList<BrandingSurveyModel> arrBranding;
    public static BrandingSurveyAdapter adapterView;
    /**
     * Static and initially true; onResume reads it to decide whether to show the refresh spinner
     * before loading.
     */
    public static boolean ref = true;

    @Override
    protected int getLayoutResource() { return R.layout.activity_branding_survey; }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        act = this;
        db = new DatabaseHandler(ctx);
        rm = db.getRegisterItem();
        find = (EditText) findViewById(R.id.find);
        buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
        buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
        buttonVerif = (TextView) findViewById(R.id.buttonVerif);
        buttonVerifJob = (TextView) findViewById(R.id.buttonVerifJob);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        arrBranding = new ArrayList<>();
        adapterView = new BrandingSurveyAdapter(act,ctx,arrBranding,R.layout.item_branding_survey,rm);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterView);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh gesture starts the same fetch as resuming, and the spinner is
                // turned off in the result runnable.
                listBranding();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        buttonAllVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrBranding.clear();
                // Notifying right after clear keeps the RecyclerView from binding rows that no
                // longer exist while the parser refills the same list.
                adapterView.notifyDataSetChanged();
                JsonObjectParse obj = new JsonObjectParse();
                // Passing "0" as the filter code makes this button show the same rows as the
                // default load in listBranding.
                obj.setRecycleDataBrandingSurvey(data,arrBranding,adapterView,"0");
            }
        });

        buttonVerifJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrBranding.clear();
                adapterView.notifyDataSetChanged();
                JsonObjectParse obj = new JsonObjectParse();
                // Filter code "1" is the only place this activity asks the parser for a different
                // subset of the cached reply.
                obj.setRecycleDataBrandingSurvey(data,arrBranding,adapterView,"1");
            }
        });

        buttonNoverif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrBranding.clear();
                adapterView.notifyDataSetChanged();
                JsonObjectParse obj = new JsonObjectParse();
                obj.setRecycleDataBrandingSurvey(data,arrBranding,adapterView,"0");
            }
        });

        buttonVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObjectParse obj = new JsonObjectParse();
                xxdata = obj.retriveBrandingTerkirim(data);
                adapterArrayGroup = new BrandingArrayAdapter(ctx,R.layout.item_branding,xxdata);
                if(adapterArrayGroup != null);
            }
        });
    }

    public void listBranding() {
        final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops the spinner whichever branch follows and re-enables the swipe gesture.
                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(true);
                // "" can only come from the worker's catch block, so any exception during the
                // request ends in this toast and the old rows stay visible.
                if(data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx,R.string.http_failed,Toast.LENGTH_SHORT).show();
                } else if(data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx,"Tidak Ada Tugas Branding",Toast.LENGTH_SHORT).show();
                    arrBranding.clear();
                    adapterView.notifyDataSetChanged();
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    Toast.makeText(ctx,"Tidak Ada Tugas Branding",Toast.LENGTH_SHORT).show();
                    arrBranding.clear();
                    adapterView.notifyDataSetChanged();
                } else {
                    arrBranding.clear();
                    adapterView.notifyDataSetChanged();
                    JsonObjectParse obj = new JsonObjectParse();
                    // The default load uses filter code "0".
                    obj.setRecycleDataBrandingSurvey(data,arrBranding,adapterView,"0");
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient conn = new HttpClient("https://api.example:9999/Apirs/getBrandingSurvey");
                    conn.connectForMultipart(ctx);
                    conn.addFormPart("kodeusers", rm.getKode());
                    conn.addFormPart("area", rm.getArea());
                    conn.addFormPart("jabatan", rm.getJabatan());
                    conn.finishMultipart();
                    data = conn.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                // Runs on the main thread because the Handler was created on the thread that
                // called listBranding.
                handler.post(handlerRunnable);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ref) {
            // Posting to the view defers setRefreshing until the layout is attached, the usual way
            // to make the spinner appear on first display.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    listBranding();
                }
            });
        } else {
            // Loads without first showing the spinner; the result runnable still calls
            // setRefreshing(false).
            listBranding();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Finishing here still lets the superclass handle the menu event afterwards.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

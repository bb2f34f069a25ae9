/*
 * Shows a user's roadshow events for one chosen month and year, split into status tabs, and lets
 * them open the event input screen. A background thread posts the month, year and the stored
 * registration details to the server and keeps the raw reply in static data. On the UI thread, a
 * handler then filters that reply into arrRoadshow for the selected tab. The month label,
 * pull-to-refresh, onResume and the static goListroadshow all lead to listRoadshow. Switching tabs
 * only re-filters the cached reply and makes no new request. The static fields are set in
 * onCreate, so listRoadshow and goListroadshow need the activity to have been created first.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.RoadshowViewAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RoadshowModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RoadShowActivity extends BaseActivity {

    public static final String TAG = SalesActivity.class.getName();

    private String[] arrBulan;
    /**
     * Position of the last list tab chosen (0 to 4). The refresh callback uses it to pick which
     * status to parse, and the Create Event tab uses it to return to the previous tab.
     */
    private static int iSel;

    private TabLayout tabLayout;
    private Activity act;

    private static RoadshowViewAdapter adapterView;
    public static ListView LVroadshow;
    private TextView tvMonth;
    private Button btEvent;
    /**
     * Raw reply of the last fetch. It is written by the background thread and read on the UI
     * thread. "" means the request failed and "nodata" means the server found no events; any other
     * text is parsed per tab.
     */
    private static String data = "";
    public static String StrSpvPromotor = "";
    public static String[] IdSpvPromotorArr,NmSpvPromotorArr;
    public static String IdSpvPromotorPil3 = "",NamaSpvPromotorPil3 = "";

    private RecyclerView recyclerView;
    /**
     * The one list the adapter is built over. Later code clears and refills this same instance
     * instead of replacing it, so the adapter keeps seeing the changes.
     */
    private static ArrayList<RoadshowModel> arrRoadshow;
    private static Context ctx;
    private static String tahun;
    /**
     * bulan holds the month as 1 to 12 with no leading zero. bulans holds the zero-padded form
     * that is sent to the server.
     */
    private static String bulan;
    private static String bulans;
    private static SwipeRefreshLayout swipeContainer;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        act = this;

        btEvent = (Button) findViewById(R.id.buttonEvent);
        LVroadshow = (ListView) findViewById(R.id.listViewRoadShow);
        tvMonth = (TextView) findViewById(R.id.textMonth);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light,
                R.color.orange_light, R.color.red_light);


        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        arrRoadshow = new ArrayList<RoadshowModel>();

        adapterView = new RoadshowViewAdapter(act, ctx, R.layout.item_roadshow, arrRoadshow, bulan, tahun, rm);

        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterView);


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Pengajuan"));
        tabLayout.addTab(tabLayout.newTab().setText("Disetujui"));
        tabLayout.addTab(tabLayout.newTab().setText("Ditolak"));
        tabLayout.addTab(tabLayout.newTab().setText("Berjalan"));
        tabLayout.addTab(tabLayout.newTab().setText("Lewat\nWaktu"));
        tabLayout.addTab(tabLayout.newTab().setText("Create\nEvent"));

        // The tab listener is attached later, so this initial selection triggers no parse, and
        // iSel is set by hand to match.
        tabLayout.getTabAt(0).select();
        iSel = 0;


        // Start with the current month and year
        Date date = new Date();

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");

        // Both values become ints, so March gives bulanExam 3.
        int tahunExam = Integer.parseInt(sdfYear.format(date));
        int bulanExam = Integer.parseInt(sdfMonth.format(date));

        bulan = String.valueOf(bulanExam);
        tahun = String.valueOf(tahunExam);

        arrBulan = new String[12];
        arrBulan[0] = "Januari";
        arrBulan[1] = "Februari";
        arrBulan[2] = "Maret";
        arrBulan[3] = "April";
        arrBulan[4] = "Mei";
        arrBulan[5] = "Juni";
        arrBulan[6] = "Juli";
        arrBulan[7] = "Agustus";
        arrBulan[8] = "September";
        arrBulan[9] = "Oktober";
        arrBulan[10] = "November";
        arrBulan[11] = "Desember";

        // bulanExam is 1-based, so March (3) picks arrBulan[2] and shows "Maret" followed by the
        // year.
        tvMonth.setText(arrBulan[bulanExam - 1] + " " + String.valueOf(tahunExam));

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog mDatePicker = createDialogWithoutDateField();
                mDatePicker.show();
            }
        });

        btEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), InputRoadShowActivity.class);
                startActivity(intent);
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Every list tab clears the rows, notifies the adapter and re-parses the cached
                // data with a status code. Positions 0, 1 and 2 pass "0", "1" and "2", position 3
                // passes "4" and position 4 passes "5".
                if (tabLayout.getSelectedTabPosition() == 0) {
                    iSel = 0;
                    arrRoadshow.clear();
                    adapterView.notifyDataSetChanged();
                    new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "0");
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    iSel = 1;
                    arrRoadshow.clear();
                    adapterView.notifyDataSetChanged();
                    new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "1");
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    iSel = 2;
                    arrRoadshow.clear();
                    adapterView.notifyDataSetChanged();
                    new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "2");
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    iSel = 3;
                    arrRoadshow.clear();
                    adapterView.notifyDataSetChanged();
                    new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "4");
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    iSel = 4;
                    arrRoadshow.clear();
                    adapterView.notifyDataSetChanged();
                    new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "5");
                } else if (tabLayout.getSelectedTabPosition() == 5) {


                    // Tab 5 is an action, not a list. It opens the input screen and then selects
                    // the previous tab again, which fires this listener a second time and reloads
                    // that tab's rows from data.
                    Intent intent = new Intent(getApplicationContext(), InputRoadShowActivity.class);
                    startActivity(intent);

                    tabLayout.getTabAt(iSel).select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Pull-to-refresh fetches from the server again for the month and year currently chosen.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                listRoadshow();
            }
        });
    }

    // Month/year picker: hides the day spinner of the DatePicker via reflection
    private DatePickerDialog createDialogWithoutDateField() {

        // DatePickerDialog takes a 0-based month, so bulan "3" opens at index 2. The day is fixed
        // at 1 because only the month and year are used.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
        try {
            // Looks up the dialog's private picker and then its day spinner by field name. If any
            // lookup or cast throws, the exception is swallowed and the dialog is returned with
            // its day column still showing.
            java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (java.lang.reflect.Field datePickerField : datePickerFields) {
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = new Object();
                            dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return dpd;
    }


    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // month is 0-based, so picking March gives month 2, bulan "3" and the label
            // arrBulan[2], "Maret".
            bulan = String.valueOf(month + 1);
            tahun = String.valueOf(year);

            tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));

            // Changing the month starts a fresh fetch, the same as pull-to-refresh.
            listRoadshow();
        }
    };

    public static void listRoadshow() {

        // Pads a single digit, so "3" becomes "03", while "12" is left as it is.
        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        } else {
            bulans = bulan;
        }
        final DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();
        // The Handler binds to the calling thread's looper, so handlerRunnable runs there. Every
        // caller shown reaches this from the UI thread.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {

                // Stop the refresh indicator
                swipeContainer.setRefreshing(false);
                // The indicator is stopped before the branches, so every outcome ends the refresh,
                // failure included.
                swipeContainer.setEnabled(true);

                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx, "Tidak Ada Event", Toast.LENGTH_SHORT).show();
                    arrRoadshow.clear();
                    adapterView.notifyDataSetChanged();
                } else {


                    // Uses the same tab-to-status mapping as the tab listener, applied to the
                    // freshly fetched data for the tab in iSel.
                    if (iSel == 0) {
                        iSel = 0;
                        arrRoadshow.clear();
                        adapterView.notifyDataSetChanged();
                        new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "0");
                    } else if (iSel == 1) {
                        iSel = 1;
                        arrRoadshow.clear();
                        adapterView.notifyDataSetChanged();
                        new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "1");
                    } else if (iSel == 2) {
                        iSel = 2;
                        arrRoadshow.clear();
                        adapterView.notifyDataSetChanged();
                        new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "2");
                    } else if (iSel == 3) {
                        iSel = 3;
                        arrRoadshow.clear();
                        adapterView.notifyDataSetChanged();
                        new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "4");
                    } else if (iSel == 4) {
                        iSel = 4;
                        arrRoadshow.clear();
                        adapterView.notifyDataSetChanged();
                        new JsonObjectParse().setRecycleDataRoadshow(data, arrRoadshow, adapterView, "5");
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends a multipart form with the padded month, the year, and the user's code,
                    // jabatan and area read from the stored registration.
                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getRoadshowNew2");
                    client.connectForMultipart(ctx);
                    client.addFormPart("bulan", bulans);
                    client.addFormPart("tahun", tahun);
                    client.addFormPart("kodeusers", rm.getKode());
                    client.addFormPart("typ", rm.getJabatan());
                    client.addFormPart("area", rm.getArea());

                    client.finishMultipart();
                    data = client.getResponse().toString();
                } catch (Exception e) {
                    // Any exception, network errors included, leaves data empty, which the UI
                    // shows as the http_failed toast.
                    data = "";
                }
                handler.post(handlerRunnable);


            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the view lets the refresh indicator be set once the view is ready. Every
        // resume reloads the list, including the return from the input screen.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                listRoadshow();

            }
        });
    }

    /**
     * Static entry point that other classes can call to reload the list. It always returns "".
     */
    public static String goListroadshow() {
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                listRoadshow();

            }
        });

        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_roadshow;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen, the same as the back button below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}

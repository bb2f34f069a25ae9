/*
 * Shows one month's branding projects from a remote service as a list, using its own layout,
 * filtered by month, year and a chosen status. onCreate binds the views, starts at the current
 * month and attaches listeners. The month picker, the status chooser, swipe-to-refresh and
 * onResume all call listRoadshow. listRoadshow sends a multipart form from a worker thread, and
 * the reply returns to the UI thread through a Handler. A Runnable there turns the reply into rows
 * of brandingItems, unless a newer request has started since.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.BrandingViewAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.BrandingViewModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandingViewActivityBackup extends BaseActivity {
    public static final String TAG = SalesActivity.class.getName();
    /**
     * One static field shared across all instances of this class; onCreate sets it to this
     * instance's list view.
     */
    public static RecyclerView recyclerView;
    /**
     * Twelve month names; a 1-based month m maps to arrBulan[m - 1].
     */
    private String[] arrBulan;
    /**
     * Current month as an unpadded 1-based string, for example "11" or "4"; the date dialog parses
     * it for its start month.
     */
    private String bulan;
    /**
     * Zero-padded copy of bulan used in the request, recomputed at the start of every listRoadshow
     * call.
     */
    private String bulans;
    private String tahun;
    /**
     * Holds the accepted reply: empty for a failed request, "nodata" for no rows, otherwise JSON
     * to parse.
     */
    private String data = "";
    /**
     * Incremented by each listRoadshow call and compared when a reply comes back; all shown
     * callers touch it on the UI thread.
     */
    private int requestSeq = 0;
    /**
     * Assigned once in onCreate and afterwards only cleared and refilled, so the adapter's
     * reference stays current.
     */
    private ArrayList<BrandingViewModel> brandingItems;
    private BrandingViewAdapter adapter;
    private TextView tvMonth;
    private TextView textStatus;
    private Button btEvent;
    private Context ctx;
    private Activity act;
    private SwipeRefreshLayout swipeContainer;
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // The picker reports months from 0: choosing December gives 11, so bulan is "12" and
            // the label is arrBulan[11], "Desember".
            bulan = String.valueOf(month + 1);
            tahun = String.valueOf(year);
            tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));

            // Changing the month reloads immediately, keeping the current status filter.
            listRoadshow();
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        act = this;
        btEvent = (Button) findViewById(R.id.buttonEvent);
        tvMonth = (TextView) findViewById(R.id.textMonth);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        textStatus = (TextView) findViewById(R.id.textStatus);

        // The stored user record is handed to the adapter; each load reads it again from the
        // database.
        DatabaseHandler database = new DatabaseHandler(ctx);
        RegisterModel rmodel = database.getRegisterItem();
        rmodel = database.getRegisterItem();

        brandingItems = new ArrayList<>();
        adapter = new BrandingViewAdapter(act, ctx, brandingItems, R.layout.item_branding_view, rmodel);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        Date now = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
        // "MM" formats as 01 to 12, so month is 1-based; "04" parses to 4.
        String tahunn = sdfYear.format(now);
        int year = Integer.parseInt(tahunn);
        String bulanan = sdfMonth.format(now);
        int month = Integer.parseInt(bulanan);

        // Kept unpadded; listRoadshow adds the zero before sending.
        bulan = String.valueOf(month);
        tahun = String.valueOf(year);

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

        // Subtracting 1 gives the array index: April, 4, shows arrBulan[3], "April".
        tvMonth.setText(arrBulan[month - 1] + " " + String.valueOf(year));
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialogWithoutDateField().show();
            }
        });

        btEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the project entry screen triggers onResume, which reloads the
                // list.
                Intent intent = new Intent(getApplicationContext(), InputBrandingProjectActivity.class);
                startActivity(intent);
            }
        });

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Swiping reloads with the same month, year and status; the result Runnable stops the
        // spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listRoadshow();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);


        textStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected text replaces the label, and the next load sends that label text as
                // the status field.
                final String[] cmd = getResources().getStringArray(R.array.status_branding_array);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(R.string.select)
                        .setItems(R.array.status_branding_array, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                textStatus.setText(cmd[which]);
                                listRoadshow();
                            }
                        });
                builder.create().show();
            }
        });


    }

    @SuppressLint("NewApi")
    private DatePickerDialog createDialogWithoutDateField() {

        // Opens on day 1 of the stored month, converting 1-based bulan to the dialog's 0-based
        // month: "12" becomes 11.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
        // The dialog's private mDatePicker field is found by reflection, then its mDaySpinner view
        // is hidden so only month and year remain. When no such fields exist nothing is hidden,
        // and errors are swallowed so the full dialog still opens.
        try {
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return dpd;
    }

    /**
     * Starts a load for the current filters on the UI thread: pads the month, reads the user
     * record, claims a sequence number, builds the result Runnable r and posts the form from a new
     * thread.
     */
    public void listRoadshow() {
        // Adds a leading zero to one-digit months: "4" becomes "04", "10" is sent unchanged.
        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        } else {
            bulans = bulan;
        }

        DatabaseHandler database = new DatabaseHandler(ctx);
        final RegisterModel rm = database.getRegisterItem();
        // Taken before the thread starts so the reply can be matched to this call. If the month is
        // picked while the onResume load is pending, the first reply finds requestSeq already
        // higher and is ignored.
        final int seq = ++requestSeq;

        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // An empty reply is produced only by the worker's catch block, so any request
                // error shows the failure toast here.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx, "Tidak Ada Data", Toast.LENGTH_SHORT).show();
                    brandingItems.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // The list is emptied before parsing, so the rows shown always come from the
                    // latest reply.
                    brandingItems.clear();

                    // The response must hold a "result" string containing a JSON array. getString
                    // throws on any missing key; that stops the loop, keeps the rows added
                    // before it and tells the user the load failed.
                    try {
                        JSONObject json = new JSONObject(data);
                        // The "result" value is taken as a string and parsed again as a JSON
                        // array.
                        JSONArray arrInsert = new JSONArray(json.getString("result"));
                        for (int i = 0; i < arrInsert.length(); i++) {
                            com.ralsadex.rsapps.model.BrandingViewModel pm = new com.ralsadex.rsapps.model.BrandingViewModel(
                                    arrInsert.getJSONObject(i).getString("po_project"),
                                    arrInsert.getJSONObject(i).getString("po_vendor"),
                                    arrInsert.getJSONObject(i).getString("title"),
                                    arrInsert.getJSONObject(i).getString("description"),
                                    arrInsert.getJSONObject(i).getString("created"),
                                    arrInsert.getJSONObject(i).getString("starting_date"),
                                    arrInsert.getJSONObject(i).getString("end_date"),
                                    arrInsert.getJSONObject(i).getString("status"),
                                    arrInsert.getJSONObject(i).getString("store_id"),
                                    arrInsert.getJSONObject(i).getString("vendor_id"),
                                    arrInsert.getJSONObject(i).getString("note"),
                                    arrInsert.getJSONObject(i).getString("kodeusers"),
                                    arrInsert.getJSONObject(i).getString("namausers"),
                                    arrInsert.getJSONObject(i).getString("namatoko"),
                                    arrInsert.getJSONObject(i).getString("namavendor"),
                                    arrInsert.getJSONObject(i).getString("email"),
                                    arrInsert.getJSONObject(i).getString("phone"),
                                    arrInsert.getJSONObject(i).getString("address"),
                                    arrInsert.getJSONObject(i).getString("city"),
                                    arrInsert.getJSONObject(i).getString("province"),
                                    arrInsert.getJSONObject(i).getString("photo"),
                                    arrInsert.getJSONObject(i).getString("aid"),
                                    arrInsert.getJSONObject(i).getString("latlong"),
                                    arrInsert.getJSONObject(i).getString("area"),
                                    arrInsert.getJSONObject(i).getString("itemsbranding"),
                                    arrInsert.getJSONObject(i).getString("namaowner"),
                                    arrInsert.getJSONObject(i).getString("notlpowner")
                            );
                            brandingItems.add(pm);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                // After each of the three branches this hides the refresh indicator started by
                // onResume or the swipe.
                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(true);
            }
        };

        (new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // Parts go between connectForMultipart and finishMultipart, and the response
                    // is read after them; any exception, such as a missing user record, makes
                    // result empty.
                    HttpClient http = new HttpClient("https://api.example:9999/Apirs/getBrandingList");
                    http.connectForMultipart(ctx);
                    http.addFormPart("bulan", bulans);
                    http.addFormPart("tahun", tahun);
                    http.addFormPart("kodeusers", rm.getKode());
                    http.addFormPart("typ", rm.getJabatan());
                    http.addFormPart("area", rm.getArea());
                    http.addFormPart("status", textStatus.getText().toString());
                    http.finishMultipart();
                    result = http.getResponse().toString();
                } catch (Exception e) {
                    result = "";
                }
                final String response = result;
                // The Handler belongs to the UI thread that ran listRoadshow, so the sequence
                // check, the data update and r.run happen there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply from an older call is dropped without touching data, the list or
                        // the spinner.
                        if (seq != requestSeq) {
                            return;
                        }
                        data = response;
                        r.run();
                    }
                });
            }
        })).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onResume returns via the view's queue; each resume, the first included, shows
        // the spinner and reloads the list.
        swipeContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeContainer.setRefreshing(true);
                                    listRoadshow();
                                }
                            }
        );
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the screen directly, the same result as the home button.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        // The views looked up in onCreate come from this backup layout.
        return R.layout.activity_branding_view_backup;
    }
}

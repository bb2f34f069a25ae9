/*
 * Shows the refund scans recorded for one program. The header fields come from the launching
 * intent. checkServer fetches the rows on a worker thread and keeps the raw reply in dataProgram.
 * A Handler then passes that reply to goListView on the main thread, which builds the store picker
 * and the row list filtered by the chosen store. Row taps can open the scan photo, which swaps the
 * list layout for an image layout that back or home swaps back, or delete the row on the server
 * and then reload. Each server reply uses the same convention: an empty string means failure,
 * "session expired" forces logout, and anything else is treated as the result.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.adapter.ProgramRefundAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.utils.DialogLogOut;
import com.ralsadex.rsapps.utils.ReadWriteFile;
import com.jsibbold.zoomage.ZoomageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsRefundMDActivity extends BaseActivity {

    /**
     * ctx and act both point to this activity. They are kept separately because dialogs need a
     * Context and DialogLogOut also takes the Activity.
     */
    private Context ctx;
    private Activity act;
    public static final String TAG = ReportDetailsRefundMDActivity.class.getName();
    /**
     * Only find and the namatoko picker are user-editable. The program fields are disabled in
     * onCreate, and totalunit is rewritten by goListView on every rebuild.
     */
    private EditText namaprogram, tglmulai, tglakhir, tipe, namatoko, totalunit, find;
    private ListView LVscan;
    private LinearLayout laySales;
    private RelativeLayout layoutImage;
    private Button excel;
    private ZoomageView prevImage;
    /**
     * Raw server replies stored as fields so the worker thread can hand them to the Handler
     * runnable. dataProgram is written by both checkServer and listTokoFromDatabaseServer, so
     * whichever reply arrives last overwrites the other.
     */
    private String data = "", dataProgram = "", kodeProgram = "", dataDelete = "";
    private DatabaseHandler db;
    private ProgramRefundAdapter adapterProgramRefund;
    private ReportDetailsRefundMDAdapter adapterReportDetailsRefund;
    /**
     * jResult holds the program list parsed for the program adapter. jResult2 holds every refund
     * row from the last reply. jArrFilter holds only the rows matching the selected store, and it
     * is the array the refund adapter displays.
     */
    private JSONArray jResult, jResult2, jArrFilter;
    private DatePickerDialog fromDatePickerDialog;
    private Dialog dialogProgram;
    /**
     * Only checkServer stores its dialog here, so onDestroy can dismiss it. The delete and program
     * dialogs stay local.
     */
    private ProgressDialog progressDialog, progressDialogSend;
    /**
     * Store names for the picker. "ALL" is always first, followed by each distinct store in reply
     * order. Stays null until the first successful goListView.
     */
    private ArrayList<String> arrayList;
    private SimpleDateFormat dateFormatter;
    private ReadWriteFile rwf;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;
        act = this;
        db = new DatabaseHandler(ctx);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        rwf = new ReadWriteFile();
        LVscan = findViewById(R.id.listViewImeiScan);
        namaprogram = findViewById(R.id.namaprogram);
        namatoko = findViewById(R.id.namatoko);
        totalunit = findViewById(R.id.totalunit);
        tipe = findViewById(R.id.tipe);
        tglmulai = findViewById(R.id.tglmulai);
        tglakhir = findViewById(R.id.tglakhir);
        layoutImage = findViewById(R.id.layoutImage);
        prevImage = findViewById(R.id.prevImage);
        laySales = findViewById(R.id.laySales);
        excel = findViewById(R.id.excel);
        find = findViewById(R.id.find);

        namaprogram.setEnabled(false);
        tglmulai.setEnabled(false);
        tglakhir.setEnabled(false);
        tipe.setEnabled(false);
        // The caller must supply the extras namaprogram, kodeprogram, tglmulai, tglakhir and tipe.
        // getExtras() returns null when an intent has no extras, so launching without any fails
        // here.
        namaprogram.setText(getIntent().getExtras().getString("namaprogram"));
        kodeProgram = getIntent().getExtras().getString("kodeprogram");
        tglmulai.setText(getIntent().getExtras().getString("tglmulai"));
        tglakhir.setText(getIntent().getExtras().getString("tglakhir"));
        tipe.setText(getIntent().getExtras().getString("tipe"));

        find.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search box can be typed in before the first reply arrives, so the adapter
                // may not exist yet.
                if (adapterReportDetailsRefund != null) {
                    adapterReportDetailsRefund.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The export always asks for "ALL" stores, whatever store is selected in the
                // picker. ACTION_VIEW hands the URL to whatever app handles it, usually a browser
                // that downloads the file.
                String url = "https://api.example:9999/Refund/CreateXLS/" + db.getMDItem().getKode() + "/" + kodeProgram + "/ALL";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Starts the first load. The reply is posted back through a Handler created on the main
        // thread, so the listeners registered below are in place before goListView runs.
        checkServer();

        namatoko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after a successful load has filled arrayList. Before that,
                // tapping the field does nothing.
                if (arrayList != null && arrayList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    final CharSequence[] cs = arrayList.toArray(new CharSequence[arrayList.size()]);
                    builder.setTitle(R.string.select)
                            .setItems(cs, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The 'which' argument contains the index position
                                    // of the selected item
                                    namatoko.setText(cs[which]);
                                    // Re-filters the cached dataProgram reply for the newly chosen
                                    // store without another network call.
                                    goListView(dataProgram);
                                }
                            });
                    builder.create().show();
                }
            }
        });

        LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The clicked position is looked up in the array the adapter reports, not in
                // jResult2. After a search-box filter, list positions can differ from the raw
                // reply order.
                final JSONArray jsFil = adapterReportDetailsRefund.getItemsArrayList();
                final String[] cmd = getResources().getStringArray(R.array.array_view_hapus);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(R.string.select)
                        .setItems(R.array.array_view_hapus, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Options are matched by the text of the array_view_hapus strings,
                                // so renaming "View Foto" or "Hapus" in that resource silently
                                // disables the action.
                                if (cmd[which].equalsIgnoreCase("View Foto")) {
                                    try {
                                        zoomImage(jsFil.getJSONObject(position).getString("kodemd"), jsFil.getJSONObject(position).getString("kodeprogram"), jsFil.getJSONObject(position).getString("imei"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Hapus")) {

                                    try {
                                        // Only the row's id is sent. The list is refreshed from
                                        // the server once the delete answers "ok".
                                        deleteDataRefund(jsFil.getJSONObject(position).getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                builder.create().show();
            }
        });

    }

    /**
     * Posts the id to the delete endpoint on a worker thread and stores the reply in dataDelete.
     * "ok" triggers a full reload through checkServer, which also resets the store picker to ALL.
     * Any other non-empty reply is shown as a toast.
     */
    private void deleteDataRefund(final String id) {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Delete Data ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {

                // Dismissed before the reply is checked, so every branch below runs with the
                // dialog closed.
                progressDialog.dismiss();
                if (dataDelete.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (dataDelete.equalsIgnoreCase("session expired")) {
                    //status when session id expired
                    DialogLogOut dlo = new DialogLogOut(ctx, act);
                    dlo.autoExitDialog("Session Expired");
                } else if (dataDelete.equalsIgnoreCase("ok")) {
                    checkServer();
                } else {
                    Toast.makeText(ctx, dataDelete, Toast.LENGTH_SHORT).show();
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    MDModel md = db.getMDItem();
                    String postUrl = "https://api.example:9999/Api/ApirsMD/deleteDataRefund";
                    HttpClientMD httpClient = new HttpClientMD(postUrl);
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("id", id);
                    httpClient.finishMultipart();
                    dataDelete = httpClient.getResponse().toString();
                } catch (Exception e) {
                    // Any exception, including a network or HttpClientMD failure, collapses to the
                    // empty string, which the runnable reports as http_failed.
                    dataDelete = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();
    }

    /**
     * Hides the list layout and shows the photo layout. Back or home reverses this swap instead of
     * closing the activity.
     */
    private void zoomImage(String kodemd, String kodeprgram, String imei) {

        laySales.setVisibility(View.GONE);
        layoutImage.setVisibility(View.VISIBLE);

        // The photo path is built from program code, MD code and IMEI. Memory and disk caches are
        // both skipped so a replaced photo is fetched fresh each time. The man drawable is shown
        // while loading and on load failure.
        Glide.with(ctx)
                .load("https://api.example:9999/refundimage/" + kodeprgram + "/" + kodemd + "/" + imei + ".jpg")
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.man)
                .error(R.drawable.man)
                .into(new BitmapImageViewTarget(prevImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try {
                            prevImage.setImageBitmap(resource);
                        } catch (Exception e) {
                            // Falls back to the placeholder image if setting the bitmap throws.
                            prevImage.setImageResource(R.drawable.man);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches all refund programs for the current MD into jResult and binds them to the given list
     * with ProgramRefundAdapter. It uses the same dialog, Handler and reply convention as
     * checkServer, and it writes the shared dataProgram field.
     */
    private void listTokoFromDatabaseServer(final ListView LVproduk) {

        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Cari Program...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                progressDialog.dismiss();
                if (dataProgram.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (dataProgram.equalsIgnoreCase("session expired")) {
                    //status when session id expired
                    DialogLogOut dlo = new DialogLogOut(ctx, act);
                    dlo.autoExitDialog("Session Expired");
                } else {
                    try {
                        JSONObject RootObject = new JSONObject(dataProgram);
                        jResult = new JSONArray(RootObject.getString("result"));
                        adapterProgramRefund = new ProgramRefundAdapter(ctx, R.layout.item_program_refund, jResult);
                        LVproduk.setAdapter(adapterProgramRefund);
                    } catch (JSONException e) {
                    }
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    MDModel md = db.getMDItem();
                    String postUrl = "https://api.example:9999/Api/ApirsMD/getProgramRefundAll";
                    HttpClientMD httpClient = new HttpClientMD(postUrl);
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("kodemd", md.getKode());
                    httpClient.finishMultipart();
                    dataProgram = httpClient.getResponse().toString();
                } catch (Exception e) {
                    dataProgram = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Loads the refund rows for this MD and program. On success it sets the picker to ALL and
     * rebuilds the list with goListView.
     */
    private void checkServer() {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        // Kept in the field so onDestroy can dismiss it if the activity closes while the request
        // is pending.
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Proses Cari Data ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {

                // If onDestroy already dismissed the dialog, a late reply is dropped here instead
                // of touching views of a finished activity.
                if (!progressDialog.isShowing()) return;
                progressDialog.dismiss();
                if (dataProgram.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (dataProgram.equalsIgnoreCase("session expired")) {
                    //status when session id expired
                    DialogLogOut dlo = new DialogLogOut(ctx, act);
                    dlo.autoExitDialog("Session Expired");
                } else {
                    // The picker text must be set before goListView, because goListView reads it
                    // to decide which rows pass the filter.
                    namatoko.setText("ALL");
                    goListView(dataProgram);
                }

            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    MDModel md = db.getMDItem();
                    String postUrl = "https://api.example:9999/Api/ApirsMD/getDataRefund";
                    HttpClientMD httpClient = new HttpClientMD(postUrl);
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("kodemd", md.getKode());
                    httpClient.addFormPart("kodeprogram", kodeProgram);
                    httpClient.finishMultipart();
                    dataProgram = httpClient.getResponse().toString();
                } catch (Exception e) {
                    dataProgram = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Parses the reply's "result" array, collects distinct store names into arrayList, and copies
     * into jArrFilter only the rows whose store matches the picker text, or every row when the
     * text is ALL. For example, rows with stores "A", "" and "A" give the picker ALL, A, MD.
     * Selecting MD keeps only the second row and shows "1 Unit".
     */
    private void goListView(String jsArr) {

        try {
            // Cleared first, so a reply that fails to parse leaves an empty list rather than stale
            // rows. totalunit keeps its old text in that case.
            LVscan.setAdapter(null);
            JSONObject RootObject = new JSONObject(jsArr);
            jResult2 = new JSONArray(RootObject.getString("result"));
            arrayList = new ArrayList<String>();
            arrayList.add("ALL");
            jArrFilter = new JSONArray();
            for (int i = 0; i < jResult2.length(); i++) {

                // getString throws if any of these keys is missing, which aborts the whole rebuild
                // and leaves the list empty.
                String id = jResult2.getJSONObject(i).getString("id");
                String kodemd = jResult2.getJSONObject(i).getString("kodemd");
                String kodeprogram = jResult2.getJSONObject(i).getString("kodeprogram");
                String imei = jResult2.getJSONObject(i).getString("imei");
                String imei2 = jResult2.getJSONObject(i).getString("imei2");
                String tipe = jResult2.getJSONObject(i).getString("tipe");
                String tglscan = jResult2.getJSONObject(i).getString("tglscan");
                String tglaccept = jResult2.getJSONObject(i).getString("tglaccept");
                String statusaudit = jResult2.getJSONObject(i).getString("statusaudit");
                String catatanstatusaudit = jResult2.getJSONObject(i).getString("catatanstatusaudit");
                String namatoko = jResult2.getJSONObject(i).getString("namatoko");

                if (namatoko.equalsIgnoreCase("")) {
                    // Rows without a store name are grouped under "MD", both in the picker and in
                    // the copied row.
                    namatoko = "MD";
                }

                // Duplicates are checked case-sensitively. Stores that differ only in case get
                // separate picker entries, but the case-insensitive match below shows both under
                // either entry.
                if (arrayList.indexOf(namatoko) == -1) {
                    arrayList.add(namatoko);
                }

                // this.namatoko is the picker EditText. The bare namatoko is the local store name
                // from the row, which shadows the field here.
                if (this.namatoko.getText().toString().equalsIgnoreCase("ALL")) {

                    JSONObject jsonFil = new JSONObject();
                    jsonFil.put("id", id);
                    jsonFil.put("kodemd", kodemd);
                    jsonFil.put("kodeprogram", kodeprogram);
                    jsonFil.put("imei", imei);
                    jsonFil.put("imei2", imei2);
                    jsonFil.put("tipe", tipe);
                    jsonFil.put("tglscan", tglscan);
                    jsonFil.put("tglaccept", tglaccept);
                    jsonFil.put("statusaudit", statusaudit);
                    jsonFil.put("catatanstatusaudit", catatanstatusaudit);
                    jsonFil.put("namatoko", namatoko);
                    jArrFilter.put(jsonFil);
                } else {
                    if (this.namatoko.getText().toString().equalsIgnoreCase(namatoko)) {
                        JSONObject jsonFil = new JSONObject();
                        jsonFil.put("id", id);
                        jsonFil.put("kodemd", kodemd);
                        jsonFil.put("kodeprogram", kodeprogram);
                        jsonFil.put("imei", imei);
                        jsonFil.put("imei2", imei2);
                        jsonFil.put("tipe", tipe);
                        jsonFil.put("tglscan", tglscan);
                        jsonFil.put("tglaccept", tglaccept);
                        jsonFil.put("statusaudit", statusaudit);
                        jsonFil.put("catatanstatusaudit", catatanstatusaudit);
                        jsonFil.put("namatoko", namatoko);
                        jArrFilter.put(jsonFil);
                    }
                }
            }
            // The count reflects the store filter but not the search box, because the search-box
            // filter is applied later inside the adapter.
            totalunit.setText(String.valueOf(jArrFilter.length()) + " Unit");
            // A new adapter is built on every rebuild. The search text still in find is not
            // reapplied to it.
            adapterReportDetailsRefund = new ReportDetailsRefundMDAdapter(ctx, R.layout.item_report_details_refund_md, jArrFilter);
            LVscan.setAdapter(adapterReportDetailsRefund);

        } catch (JSONException e) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Same rule as onBackPressed: from the list, home closes the activity; from the photo,
            // it returns to the list.
            if (laySales.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                layoutImage.setVisibility(View.GONE);
                laySales.setVisibility(View.VISIBLE);
            }
        }
        // The super call still runs after home is handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes only from the list view. While a photo is shown, back just restores the list
        // layout.
        if (laySales.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            layoutImage.setVisibility(View.GONE);
            laySales.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here avoids a leaked dialog window, and it also makes checkServer's pending
        // runnable return early.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_report_refund_md;
    }

}

/*
 * Records scanned device IMEIs against a store, purchase order number and order date, keeps them
 * in the local database, and uploads the rows not yet sent. onCreate reads the starting extras and
 * wires the buttons, and listImei reloads the list whenever the header fields change or the screen
 * resumes, so rows added by the scanner activities appear on return. sendAll turns unsent rows
 * into a JSON array, posts it on a worker thread, and applies the returned status per row id. The
 * tipe sync, the store lookup and the upload all run a worker thread that writes the raw response
 * into the shared field data, then post a runnable back to the UI thread that reads it.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesMDAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.SalesMDModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.utils.DialogLogOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only so that tapping the tglpo field can open the date picker;
 * every other control uses its own anonymous listener.
 */
public class SalesScanMDActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "com.ralsadex.rsapps.SalesScanMDActivity";
    /**
     * Both pickers are built in setDateTimeField with the same handler; onClick shows
     * fromDatePickerDialog.
     */
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    /**
     * Locale.US keeps the digits ASCII whatever the device locale, giving a four-digit year, then
     * a two-digit month and day joined by hyphens.
     */
    private SimpleDateFormat dateFormatter;
    private ListView LVscan;
    private Activity act;
    private Context ctx;
    private EditText nopo, tglpo, toko;
    private TokoAdapter adapterToko;
    private Button updateTipe, send, clear, scan;
    private Dialog dialogToko;
    private ArrayList<TokoModel> arrToko;
    /**
     * Rows last loaded by listImei; the list item menu indexes into it by position, so it must
     * stay the same list the current adapter was built from.
     */
    private ArrayList<SalesMDModel> arrScanGlobal;
    private ProgressDialog progressDialog;
    /**
     * data carries the raw response of the latest network call; worker threads write it and posted
     * runnables read it, with the empty string meaning the request failed. strEdit "1" means an
     * existing order is being opened and its header fields stay locked.
     */
    private String data = "", strKodetoko, strTglpo, strNopo, strEdit;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before any findViewById, so the views exist when they are looked up.
        super.onCreate(savedInstanceState);
        ctx = this;
        act = this;
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        LVscan = (ListView) findViewById(R.id.listViewImeiScan);
        toko = (EditText) findViewById(R.id.toko);
        nopo = (EditText) findViewById(R.id.nopo);
        tglpo = (EditText) findViewById(R.id.tglpo);
        updateTipe = (Button) findViewById(R.id.updateTipe);
        scan = (Button) findViewById(R.id.scan);
        send = (Button) findViewById(R.id.send);
        clear = (Button) findViewById(R.id.clear);
        // getExtras() is dereferenced directly, so the starting intent must carry extras; the four
        // values come from the screen that opened this one.
        strKodetoko = getIntent().getExtras().getString("kodetoko");
        strTglpo = getIntent().getExtras().getString("tglpo");
        strNopo = getIntent().getExtras().getString("nopo");
        strEdit = getIntent().getExtras().getString("edit");

        // In edit mode the header is filled and locked for the life of the screen. Only strEdit
        // "0" lets listImei and clearScan unlock the fields later, so any other value keeps them
        // in whatever state they are in.
        if (strEdit.equalsIgnoreCase("1")) {
            toko.setText(strKodetoko);
            nopo.setText(strNopo);
            tglpo.setText(strTglpo);

            toko.setEnabled(false);
            nopo.setEnabled(false);
            tglpo.setEnabled(false);
        }

        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty id asks the database for the store's unsent rows in general, while the
                // list item menu passes a single row id; the filtering itself is done by
                // getSalesScanMDnotsend.
                sendAll("");


            }
        });
        // Each edit of the order number reloads the list, so blanking it makes the header
        // incomplete and listImei empties the list.
        nopo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                listImei();
            }
        });
        clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clearScan();
            }
        });
        scan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // toko, nopo and tglpo must be filled before scanning
                if (!toko.getText().toString().equalsIgnoreCase("")
                        && !nopo.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")
                        && !tglpo.getText().toString().equalsIgnoreCase("")) {

                    // cmd comes from the same array the dialog displays, so which indexes the
                    // label that was tapped. The branches compare label text, so a renamed entry
                    // matches neither branch and the tap does nothing.
                    final String[] cmd = getResources().getStringArray(R.array.array_camera_scan);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle(R.string.select).setItems(R.array.array_camera_scan, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            if (cmd[which].equalsIgnoreCase("Camera")) {
                                // The header values travel as extras so the scanner records rows
                                // under the same store and order. The fields are locked right away
                                // so they cannot change while scanning.
                                Intent ii = new Intent(getApplicationContext(), ScanMDActivity.class);
                                ii.putExtra("kodetoko", toko.getText().toString());
                                ii.putExtra("nopo", nopo.getText().toString());
                                ii.putExtra("tglpo", tglpo.getText().toString());
                                startActivity(ii);
                                toko.setEnabled(false);
                                tglpo.setEnabled(false);
                                nopo.setEnabled(false);
                            } else if (cmd[which].equalsIgnoreCase("Alat Scan")) {
                                Intent ii = new Intent(getApplicationContext(), ScanMDDeviceActivity.class);
                                ii.putExtra("kodetoko", toko.getText().toString());
                                ii.putExtra("nopo", nopo.getText().toString());
                                ii.putExtra("tglpo", tglpo.getText().toString());
                                startActivity(ii);
                                toko.setEnabled(false);
                                tglpo.setEnabled(false);
                                nopo.setEnabled(false);
                            }
                        }
                    });
                    builder.create().show();


                } else {
                    Toast.makeText(ctx, "Lengkapi Informasi Terlebih Dahulu", Toast.LENGTH_LONG).show();
                }
            }
        });
        updateTipe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                updateTipe();
            }
        });
        toko.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The MD record supplies the area that the store picker sends to the server.
                DatabaseHandler db = new DatabaseHandler(ctx);
                MDModel rm = db.getMDItem();
                TokoDialog(rm.getArea());
            }
        });

        LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int position, long rowId) {
                // Same label-matching pattern as the scan chooser: "Send" uploads only this row,
                // and "Hapus" deletes it locally.
                final String[] cmd = getResources().getStringArray(R.array.array_send_hapus);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(R.string.select).setItems(R.array.array_send_hapus, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        if (cmd[which].equalsIgnoreCase("Send")) {
                            // position is valid only while arrScanGlobal is the list behind the
                            // adapter.
                            sendAll(String.valueOf(arrScanGlobal.get(position).getId()));
                        } else if (cmd[which].equalsIgnoreCase("Hapus")) {
                            DatabaseHandler db = new DatabaseHandler(ctx);
                            // The row is deleted by its id, then the list is reloaded so positions
                            // match the remaining rows.
                            db.deleteSalesMDByID(String.valueOf(arrScanGlobal.get(position).getId()));
                            listImei();
                        }
                    }
                });
                builder.create().show();

            }
        });
        // Must run after tglpo is bound, since it registers this activity as the click listener of
        // tglpo.
        setDateTimeField();
    }

    /**
     * Opens a confirmation dialog that needs "YA" typed before it replaces the local TAC / tipe
     * table with the server's copy.
     */
    private void updateTipe() {
        // dialog
        final Dialog dialogChange = new Dialog(ctx);
        // requestFeature has to come before setContentView, or the window throws.
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_database);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        final EditText edpassword = (EditText) dialogChange.findViewById(R.id.editPassword);
        TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.tidak);

        buttonYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                final DatabaseHandler db = new DatabaseHandler(ctx);
                final MDModel rm = db.getMDItem();
                // equalsIgnoreCase, so "ya" or "Ya" also confirms.
                if (edpassword.getText().toString().equalsIgnoreCase("YA")) {
                    // Proses Sync TAC/ tipe Mobile
                    final ProgressDialog progressDialog = new ProgressDialog(ctx);
                    progressDialog.setMessage("Sync Data TAC / TIPE...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Webservice threads
                    final Handler handler = new Handler();
                    final Runnable handlerRunnable = new Runnable() {
                        public void run() {
                            // is running on UI thread
                            if (data.equalsIgnoreCase("")) {
                                Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            } else if (data.equalsIgnoreCase("{\"result\":[]}")) {
                                Toast.makeText(ctx, "Tidak Ada Pembaharuan TAC / TIPE", Toast.LENGTH_SHORT).show();
                                dialogChange.dismiss();
                            } else if (data.equalsIgnoreCase("session expired")) {
                                new DialogLogOut(ctx, act).autoExitDialog("Session Expired");
                            } else {
                                // The table is emptied before parsing, so afterwards it holds only
                                // the rows that setTac writes from this response.
                                db.truncateTAC();
                                JsonObjectParse parse = new JsonObjectParse();
                                DatabaseHandler dbHandle = new DatabaseHandler(ctx);
                                TacModel rmItem = new TacModel();
                                parse.setTac(data, rmItem, dbHandle);
                                Toast.makeText(ctx, "Pembaharuan TAC / TIPE Selesai", Toast.LENGTH_SHORT).show();
                                dialogChange.dismiss();
                            }
                            // Dismissed after every branch, so the spinner never outlives the
                            // response.
                            progressDialog.dismiss();
                        }
                    };

                    // The network call runs off the UI thread. Any exception, from connect to
                    // reading the response, collapses to data = "", which the runnable reports as
                    // a failed request.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                HttpClientMD rsFtc = new HttpClientMD("https://md-server.example:9999/Api/ApirsMD/getTac");

                                rsFtc.connectForMultipart(ctx);
                                rsFtc.addFormPart("kodemd", rm.getKode());
                                rsFtc.finishMultipart();
                                data = rsFtc.getResponse().toString();
                            } catch (Exception e) {
                                data = "";
                            }
                            // The Handler was created on the UI thread in the click callback, so
                            // the posted runnable runs there and may touch views and toasts.
                            handler.post(handlerRunnable);
                        }
                    });
                    thread.start();

                } else {
                    Toast.makeText(ctx, "Ketik  YA  jika ingin memperbaharui data", Toast.LENGTH_SHORT).show();
                }


            }
        });
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });
        dialogChange.show();
    }

    /**
     * Deletes all locally scanned rows after the user types "YA", reusing the same dialog layout
     * as updateTipe with its prompt text replaced.
     */
    private void clearScan() {
        // dialog
        final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_database);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        final TextView textEmail = (TextView) dialogChange.findViewById(R.id.TextEmail);
        final EditText edPassword = (EditText) dialogChange.findViewById(R.id.editPassword);
        textEmail.setText("Ketik YA Untuk Menghapus Semua");
        TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.tidak);

        buttonYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early and keeps the dialog open until the confirmation text matches.
                if (!edPassword.getText().toString().equalsIgnoreCase("YA")) {
                    Toast.makeText(ctx, "Ketik YA Untuk Menghapus Semua", Toast.LENGTH_SHORT).show();
                    return;
                }
                DatabaseHandler db = new DatabaseHandler(ctx);
                // The table is cleared first, so the following listImei finds no rows and clears
                // the adapter.
                db.truncateSalesMD();
                listImei();
                // In edit mode the header stays locked even with no rows left.
                if (strEdit.equalsIgnoreCase("0")) {
                    toko.setEnabled(true);
                    tglpo.setEnabled(true);
                    nopo.setEnabled(true);
                }
                dialogChange.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });
        dialogChange.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show as well as on return from the scanner activities, picking up rows
        // they saved.
        listImei();

    }


    /**
     * Uploads unsent rows for the current store; id narrows the query to one row when not empty.
     * The server reply decides each row's new status.
     */
    public void sendAll(String id) {
        // Spaces are stripped from the order number, so a blank-only value counts as empty. With
        // an incomplete header the method silently does nothing.
        if (!toko.getText().toString().equalsIgnoreCase("")
                && !nopo.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")
                && !tglpo.getText().toString().equalsIgnoreCase("")) {
            final DatabaseHandler db = new DatabaseHandler(ctx);
            MDModel rm = db.getMDItem();
            // Queried by the MD code and the store field text, which after picking a store reads
            // "code:name".
            final ArrayList<SalesMDModel> rsList = db.getSalesScanMDnotsend(rm.getKode(), toko.getText().toString(), id);
            if (rsList.size() > 0) {
                final JSONArray jArray = new JSONArray();
                // Each row becomes one object of string fields, with the numeric id converted to
                // text. A row whose put throws is skipped, so jArray can end up shorter than
                // rsList, which the length check below covers.
                for (int i = 0; i < rsList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("id", String.valueOf(rsList.get(i).getId()));
                        obj.put("unik", rsList.get(i).getUnik());
                        obj.put("kode", rsList.get(i).getKode());
                        obj.put("kodetoko", rsList.get(i).getKodetoko());
                        obj.put("nopo", rsList.get(i).getNopo());
                        obj.put("tglpo", rsList.get(i).getTglpo());
                        obj.put("imei1", rsList.get(i).getImei1());
                        obj.put("imei2", rsList.get(i).getImei2());
                        obj.put("tipe", rsList.get(i).getTipe());
                        obj.put("tglscan", rsList.get(i).getTglscan());
                        obj.put("tglaccept", rsList.get(i).getTglaccept());
                        obj.put("status", rsList.get(i).getStatus());

                        jArray.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jArray.length() > 0) {
                    // Kept in the field rather than a local so the posted runnable dismisses this
                    // same instance.
                    progressDialog = new ProgressDialog(ctx);
                    progressDialog.setMessage("Proses Kirim....");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Webservice threads
                    final Handler handler = new Handler();
                    // The reply must be an object whose "result" text parses as an array of
                    // objects with id, status and tglaccept. For example,
                    // [{"id":"5","status":"1",...}] updates local row 5. A parse error leaves
                    // every row unchanged and skips the reload.
                    final Runnable handlerRunnable = new Runnable() {
                        public void run() {
                            // is running on UI thread
                            progressDialog.dismiss();
                            if (data.equalsIgnoreCase("")) {
                                Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            } else if (data.equalsIgnoreCase("session expired")) {
                                new DialogLogOut(ctx, act).autoExitDialog("Session Expired");
                            } else {
                                try {
                                    JSONObject responseObj = new JSONObject(data);
                                    JSONArray jarray = new JSONArray(responseObj.getString("result"));

                                    for (int i = 0; i < jarray.length(); i++) {
                                        db.updateSalesStatusMD(jarray.getJSONObject(i).getString("id"), jarray.getJSONObject(i).getString("status"), jarray.getJSONObject(i).getString("tglaccept"));
                                    }

                                    listImei();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                // The worker opens its own DatabaseHandler and rereads the MD
                                // record instead of sharing the UI thread's instances.
                                DatabaseHandler db = new DatabaseHandler(ctx);
                                MDModel rm = db.getMDItem();
                                HttpClientMD rsFtc = new HttpClientMD("https://md-server.example:9999/Api/ApirsMD/sendSalesMDAll");

                                rsFtc.connectForMultipart(ctx);
                                rsFtc.addFormPart("kodemd", rm.getKode());
                                // The whole batch goes as one form field holding the JSON array
                                // text.
                                rsFtc.addFormPart("arrSales", jArray.toString());
                                rsFtc.finishMultipart();
                                data = rsFtc.getResponse().toString();
                            } catch (Exception e) {
                                data = "";
                            }
                            handler.post(handlerRunnable);
                        }
                    });
                    thread.start();


                }
            } else
                Toast.makeText(ctx, "Semua Telah Terkirim", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the list for the current header and decides the lock state of the header fields.
     * order number and date only gate the load; the query filters by MD code and store.
     */
    public void listImei() {
        if (!toko.getText().toString().equalsIgnoreCase("")
                && !nopo.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")
                && !tglpo.getText().toString().equalsIgnoreCase("")) {
            DatabaseHandler db = new DatabaseHandler(ctx);
            MDModel rm = db.getMDItem();
            // Rows present means the order is in progress, so the header is locked to keep new
            // scans under the same store and order.
            arrScanGlobal = db.getSalesScanMD(rm.getKode(), toko.getText().toString());

            if (arrScanGlobal.size() > 0) {
                SalesMDAdapter adapterSales = new SalesMDAdapter(ctx, R.layout.item_scan_imei_md, arrScanGlobal);
                LVscan.setAdapter(adapterSales);
                toko.setEnabled(false);
                tglpo.setEnabled(false);
                nopo.setEnabled(false);
            } else {
                LVscan.setAdapter(null);

                if (strEdit.equalsIgnoreCase("0")) {
                    toko.setEnabled(true);
                    tglpo.setEnabled(true);
                    nopo.setEnabled(true);
                }
            }
        } else {
            // With an incomplete header the list is cleared, but the fields keep their current
            // enabled state.
            LVscan.setAdapter(null);
        }
    }

    /**
     * Shows a near-full-screen store picker for the given area, fills it from the server, and
     * writes the chosen store into the toko field.
     */
    public void TokoDialog(String area) {
        dialogToko = new Dialog(ctx);
        dialogToko.setCancelable(false);
        // As in updateTipe, the no-title feature is requested before the content view is set.
        dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogToko.setContentView(R.layout.dialog_choose_toko);
        dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DatabaseHandler db = new DatabaseHandler(ctx);
        MDModel rm = db.getMDItem();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window colorWindow = dialogToko.getWindow();
        lp.copyFrom(colorWindow.getAttributes());
        // Size the dialog to 95% of the screen
        int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
        int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.95);
        lp.width = width;
        lp.height = height;
        colorWindow.setAttributes(lp);
        LinearLayout lay2 = (LinearLayout) dialogToko.findViewById(R.id.lay2);
        TextView ViewTextArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
        TextView ViewTextPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
        TextView ViewTextKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
        ListView listViewToko = (ListView) dialogToko.findViewById(R.id.listViewToko);
        TextView buttonYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
        TextView buttonAllVerif = (TextView) dialogToko.findViewById(R.id.buttonAllVerif);
        TextView buttonVerif = (TextView) dialogToko.findViewById(R.id.buttonVerif);
        TextView buttonNoverif = (TextView) dialogToko.findViewById(R.id.buttonNoverif);
        EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);

        // Only the area label and lay2 are shown; the province, city and verification filter
        // controls are hidden.
        ViewTextArea.setVisibility(View.VISIBLE);
        ViewTextPropinsi.setVisibility(View.GONE);
        ViewTextKota.setVisibility(View.GONE);
        buttonAllVerif.setVisibility(View.GONE);
        buttonVerif.setVisibility(View.GONE);
        buttonNoverif.setVisibility(View.GONE);
        lay2.setVisibility(View.VISIBLE);

        dialogToko.show();


        edFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filtering is skipped until the server list has arrived, because before that
                // adapterToko may be null.
                if (arrToko != null && arrToko.size() > 0) {
                    adapterToko.getFilter().filter(s);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ViewTextArea.setText(area);
        // Reads the area back from the label it was just written to, so the request uses exactly
        // what is displayed.
        listTokoFromDatabaseServer(listViewToko, ViewTextArea.getText().toString(), rm.getKode());

        buttonYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogToko.dismiss();
            }
        });
        listViewToko.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long rowId) {
                // The item is taken from the adapter rather than arrToko, so a position in the
                // filtered list maps to the filtered item.
                TokoAdapter item = (TokoAdapter) av.getAdapter();

                TokoModel rs = item.getItem(position);

                // Stored as "kodesystem:nama", for example "T01:Maju". That whole string is the
                // store key that listImei and sendAll pass to the database.
                toko.setText(rs.getKodesystem() + ":" + rs.getNama());
                dialogToko.dismiss();
                listImei();


            }
        });

    }

    /**
     * Fetches the store list for an area and binds it to LVtoko on the UI thread. The response is
     * parsed by JsonObjectParse into arrToko, which the filter in TokoDialog also uses.
     */
    private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea, final String kodeMd) {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Cari Toko...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Webservice threads
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                // is running on UI thread
                progressDialog.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("session expired")) {
                    new DialogLogOut(ctx, act).autoExitDialog("Session Expired");
                } else {
                    JsonObjectParse parse = new JsonObjectParse();
                    // A null result leaves the previous adapter and arrToko in place.
                    arrToko = parse.retriveTokoList(data);


                    if (arrToko != null) {
                        adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
                        if (adapterToko != null)
                            LVtoko.setAdapter(adapterToko);
                    }
                }
            }
        };

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    DatabaseHandler db = new DatabaseHandler(ctx);
                    MDModel rm = db.getMDItem();
                    HttpClientMD rsFtc = new HttpClientMD("https://md-server.example:9999/Api/ApirsMD/getToko");

                    rsFtc.connectForMultipart(ctx);
                    rsFtc.addFormPart("area", tvArea);
                    rsFtc.addFormPart("kodemd", rm.getKode());


                    rsFtc.finishMultipart();
                    data = rsFtc.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Both pickers open on the date current when the screen was created, not when the field is
     * tapped.
     */
    private void setDateTimeField() {
        tglpo.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar.set expects, so no offset is
                // needed; monthOfYear 0 formats as month 01.
                newDate.set(year, monthOfYear, dayOfMonth);
                tglpo.setText(dateFormatter.format(newDate.getTime()));
                // A new date may complete the header, so the list is reloaded.
                listImei();
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tglpo.setText(dateFormatter.format(newDate.getTime()));
                listImei();
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        // A reference comparison; tglpo is the only view registered with this listener.
        if (view == tglpo) {
            fromDatePickerDialog.show();
        }
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout holding the list, fields and buttons that onCreate looks up by id.
        return R.layout.activity_sales_md;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes this screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly. Scanned rows stay in the database and reappear the next
        // time this store's header is filled.
        finish();
    }
}

/*
 * Shows a store's monthly sales report fetched from a server, in two views: a grouped summary
 * list, loaded on every resume and after a month is picked, and a detail list of single sales,
 * loaded by listSales. Each request runs on a plain Thread and stores the raw response in a shared
 * string field (data or datagroup). A Handler created on the UI thread then posts a Runnable that
 * reads that field and updates the views. Detail rows whose statusfinal is "0" can be deleted on
 * the server after a confirmation dialog, and the detail list is then reloaded. A team picker,
 * fetched once through the GetNilai AsyncTask and then cached, sets the seller filter for
 * listSales. Store-picking dialogs with province and city filters lead to manual IMEI entry or
 * ScanActivity, and back or home navigation steps from detail to group to the SPV group before the
 * activity finishes.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoRegisterInvestigateGroupAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate calls findViewById straight after super.onCreate without setting a content view itself,
 * so the layout returned by getLayoutResource must already be attached by then. Many view and data
 * fields are static, so they hold the views and adapter of the most recently created instance.
 */
public class SalesTokoRegisterInvestigeActivity extends BaseActivity {

    public static final String TAG = SalesActivity.class.getName();
    private Context ctx;
    private Dialog dialogToko;
    private ArrayList<TokoModel> arrToko;
    private EditText edFilter;
    /**
     * Static so they can be reached without an instance; each onCreate rebinds them to the views
     * of the new activity.
     */
    public static ListView LVSales,LVSalesGroup;
    private ImageView viewimagescan;
    private LinearLayout layviewimagescan,laySales;
    /**
     * Exactly one of lyGroup and lyDetail is made visible by the navigation code, and lyFilter is
     * hidden whenever the group view is shown.
     */
    public static LinearLayout lyGroup,lyDetail,lyFilter;
    public static TextView tvMonth,totalSales,kolom1,kolom2,kolom3;
    public static ArrayList<SalesModel> arrSales, arrSalesGroup;
    /**
     * Assigned only in listSales's result runnable; the edFilter watcher filters through it, so a
     * detail list must have been loaded before filtering has anything to act on.
     */
    public static SalesReportArrayAdapter adapterSales;
    private TextView tvSpvPro;
    private ProgressBar proSpvPromotor;
    /**
     * Each name array is parallel to its id array. A list dialog shows the names, and the clicked
     * index `which` reads the matching id at the same position.
     */
    private String[] IdKotaArr, NmKotaArr, NmTipeArr, IdTipeArr,IdPropinsiArr, NmPropinsiArr;
    private String[] NmSpvPromotorArr, IdSpvPromotorArr;
    /**
     * IdSpvPromotorPil has no initial value; onResume sets it to "Semua Tim" before any path can
     * reach listSales, which reads it in its worker thread.
     */
    private String IdTipePil = "", IdKotaPil = "", IdPropinsiPil = "", IdSpvPromotorPil ;
    /**
     * data is shared by mulaiHapus, listSales and listTokoFromDatabaseServer: each worker thread
     * writes it and its posted runnable reads it. Two overlapping requests can therefore see each
     * other's response. The Str fields cache raw JSON lookup responses, with "" meaning not loaded
     * yet. lookupKind picks the lookup GetNilai runs.
     */
    private String data = "", datagroup = "", StrKota = "", StrTipe = "", StrPropinsi = "", StrSpvPromotor = "",lookupKind="";
    private RegisterModel rmx;
    /**
     * bulan holds the month number without a leading zero (1 to 12), bulans the two-digit form
     * sent to the server, and tahun the four-digit year.
     */
    public static String bulan, tahun, bulans,xkode,xmdata;
    private String[] arrBulan;
    private GetNilai gTN;
    /**
     * bolMonth gates the month picker on tvMonth; the navigation code sets it back to true
     * whenever it returns to the main group view. openSpvReport marks that the group list
     * currently shows the SPV-level data kept in datagroup2.
     */
    public static boolean openSpvReport,bolMonth=true;
    /**
     * Raw group response restored by back or home navigation while openSpvReport is set; in the
     * shown code it is only read, never assigned.
     */
    public static String datagroup2 = "";
    private File destination1;
    private static int RESULT_OPEN_IMG1=377;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        LVSales = (ListView) findViewById(R.id.listViewSales);
        layviewimagescan = (LinearLayout) findViewById(R.id.layviewimagescan);
        viewimagescan = (ImageView) findViewById(R.id.viewimagescan);
        lyFilter = (LinearLayout) findViewById(R.id.lyFilter);
        laySales = (LinearLayout) findViewById(R.id.laySales);
        edFilter = (EditText) findViewById(R.id.edFilter);
        kolom1 = (TextView) findViewById(R.id.kolom1);
        kolom2 = (TextView) findViewById(R.id.kolom2);
        kolom3 = (TextView) findViewById(R.id.kolom3);
        tvMonth = (TextView) findViewById(R.id.textMonth);
        tvSpvPro = (TextView) findViewById(R.id.textSpvPro);
        proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
        totalSales = (TextView) findViewById(R.id.totalSales);
        lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
        lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
        LVSalesGroup = (ListView) findViewById(R.id.listViewSalesGroup);

        // The flag is static and outlives earlier instances, so it is reset here to start in the
        // main group view.
        openSpvReport = false;

        DatabaseHandler dbq = new DatabaseHandler(ctx);
        dbq.getRegisterItem();
        // rmx is the user's register record; listSales uses its code when "Penjualan Saya" is the
        // chosen filter.
        rmx = dbq.getRegisterItem();

        // The current year and month are formatted and parsed as integers, which drops the leading
        // zero: a month formatted as "03" becomes 3 and bulan becomes "3".
        Date d = new Date();
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat mont = new SimpleDateFormat("MM");
        int date2 = Integer.parseInt(year.format(d));
        int mont2 = Integer.parseInt(mont.format(d));
        bulan = String.valueOf(mont2);
        tahun = String.valueOf(date2);
        // Month names indexed 0 to 11, so a 1-based month number m is shown as arrBulan[m - 1].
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

        tvMonth.setText(arrBulan[mont2 - 1] + " " + String.valueOf(date2));
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only while bolMonth is true.
                if (bolMonth) {
                    createDialogWithoutDateField().show();
                }
            }
        });

        LVSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's items are JSON objects. Only rows whose statusfinal equals "0"
                // offer deletion; any other value shows the toast instead.
                JSONObject item = ((SalesReportArrayAdapter) adapterView.getAdapter()).getItem(position);
                try {
                    if(item.getString("statusfinal").equalsIgnoreCase("0")) {
                        final String id2 = item.getString("id");
                        final String xtglcreated = item.getString("tglcreated");
                        // The labels are read from the same array resource the dialog lists, so
                        // index `which` points at the clicked label. The action depends on that
                        // label's text matching "Hapus / Batal", and any other label does nothing.
                        final String[] cmd = getResources().getStringArray(R.array.array_hapus_penjualan);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        builder.setTitle(R.string.select).setItems(R.array.array_hapus_penjualan, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (cmd[which].equalsIgnoreCase("Hapus / Batal")) {
                                    hapusScanDialog(id2,xtglcreated);
                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }else{
                        Toast.makeText(ctx,"Anda Tidak Boleh Menghapus Yang Sudah Di Audit (Jika Sudah Di Audit Maka Pelaporannya Telepon Langsung Ke Audit)",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        tvSpvPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty StrSpvPromotor means the team list has not been fetched yet, so the
                // first click starts GetNilai. Later clicks rebuild the dialog from the cached
                // response without a new request.
                if (StrSpvPromotor.equalsIgnoreCase("")) {
                    proSpvPromotor.setVisibility(View.VISIBLE);
                    String jabatan = "spvpromotor";
                    // lookupKind is set before execute because onPreExecute reads it to decide
                    // whether to disable tvSpvPro, and doInBackground assigns it only after that.
                    lookupKind = jabatan;
                    gTN = new GetNilai();
                    gTN.execute(jabatan);
                } else {
                    showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
                }
            }
        });

        edFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change re-filters the detail list through the adapter made by the most
                // recent listSales.
                adapterSales.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Confirmation step for deleting a server-side sale. Yes starts mulaiHapus with the row's id
     * and creation time and closes the dialog at once, while the deletion goes on in the
     * background.
     */
    private void hapusScanDialog(final String xkode, final String xtglcreated) {
        final Dialog dialogChange = new Dialog(this);
        dialogChange.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_confirmation);

        TextView info = (TextView) dialogChange.findViewById(R.id.textInfo);
        info.setText("Apakah anda yakin ingin hapus hasil laporan ini ? (Gunakan Fitur Ini Hanya Untuk Membatalkan Penjualan atau Karena Salah Input)");

        TextView yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        yes.setText(R.string.ya);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mulaiHapus(xkode,xtglcreated);
                dialogChange.dismiss();
            }
        });
        TextView no = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        no.setText(R.string.tidak);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });

        dialogChange.show();
    }

    /**
     * Sends tglcreated, idcreated (the code of the store register record) and id as a multipart
     * form to the delete endpoint. The posted runnable reads the shared data field: "" shows the
     * http failure toast, "NOTOK" shows the failure toast, and anything else counts as success and
     * reloads the detail list through listSales.
     */
    public void mulaiHapus(final String xkode, final String xtglcreated) {
        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterTokoModel rm = db.getRegisterTokoItem();
        final ProgressDialog loading = new ProgressDialog(ctx);
        loading.setMessage("Proses Delete Penjualan...");
        loading.setCancelable(false);
        loading.show();
        // The Handler is created on the UI thread that calls this method, so the posted runnable
        // can dismiss the dialog and show toasts there.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {

            @Override
            public void run() {
                loading.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    if(data.equalsIgnoreCase("NOTOK")){
                        Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ctx, "Hapus / Batal Penjualan Berhasil", Toast.LENGTH_SHORT).show();
                        listSales();
                    }
                }
            }
        };

        // Thread Process
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpclient = new HttpClient("https://api.example:9999/Apirs/deleteSalesTokoInvestigate");
                    httpclient.connectForMultipart(ctx);

                    httpclient.addFormPart("tglcreated", xtglcreated);
                    httpclient.addFormPart("idcreated", rm.getKode());
                    httpclient.addFormPart("id", xkode);

                    httpclient.finishMultipart();
                    data = httpclient.getResponse().toString();
                } catch (Exception e) {
                    // Any exception during the request leaves data empty, which the runnable
                    // reports as an http failure.
                    data = "";
                }
                // The post comes after the try/catch, so the runnable runs and dismisses the
                // loading dialog whether the request returned or threw an exception.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Builds a month-and-year picker. The dialog starts on day 1 of the chosen month, with bulan
     * converted back to the 0-based month DatePickerDialog expects: bulan "11" gives 10.
     * Reflection finds the dialog's mDatePicker field, then that picker's mDaySpinner field, and
     * hides the day spinner. If those fields are not present, the loops match nothing and the full
     * picker is shown; reflection exceptions are swallowed the same way.
     */
    private DatePickerDialog createDialogWithoutDateField() {
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
        try {
            java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (java.lang.reflect.Field datePickerField : datePickerFields) {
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
     * The listener gets a 0-based month. Picking November passes 10, so bulan becomes "11" and the
     * label reads arrBulan[10]. It then switches to the group view and reloads it for the new
     * month.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            bulan = String.valueOf(month+1);
            tahun = String.valueOf(year);

            tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));
            lyDetail.setVisibility(View.GONE);
            lyGroup.setVisibility(View.VISIBLE);
            lyFilter.setVisibility(View.GONE);
            listSalesGroup();
        }
    };

    /**
     * Parses a response of the form {"result":[...]} into parallel name and id arrays for the team
     * dialog. For ASM and RSM the arrays get three extra slots, for "Semua Promotor", "Semua SPV"
     * and "Semua Tim"; every other role gets two, for "Semua Promotor" and "Penjualan Saya". An
     * SPV with 4 members gets arrays of 6: indexes 0 to 3 hold members, 4 holds "Semua Promotor"
     * and 5 holds "Penjualan Saya".
     */
    private void showSelectDialogPro(final int requestCode, final String fromFragment, String response) {
        ArrayList<String> list = new ArrayList<String>();
        DatabaseHandler db = new DatabaseHandler(this);
        final RegisterModel rm = db.getRegisterItem();
        try {
            JSONObject result = new JSONObject(response);
            JSONArray semuaJob = result.optJSONArray("result");

            if (fromFragment.equalsIgnoreCase("spvpromotor")) {
                if (rm.getJabatan().equalsIgnoreCase("ASM")) {
                    NmSpvPromotorArr = new String[semuaJob.length() + 3];
                    IdSpvPromotorArr = new String[semuaJob.length() + 3];
                } else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
                    NmSpvPromotorArr = new String[semuaJob.length() + 3];
                    IdSpvPromotorArr = new String[semuaJob.length() + 3];
                } else {
                    NmSpvPromotorArr = new String[semuaJob.length() + 2];
                    IdSpvPromotorArr = new String[semuaJob.length() + 2];
                }
            }

            // Only a non-empty result is cached, so an empty one clears StrSpvPromotor and the
            // next click fetches again.
            if (semuaJob.length() != 0) {
                if (fromFragment.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = response;
                }

                for (int i = 0; i < semuaJob.length(); i++) {
                    JSONObject job = semuaJob.getJSONObject(i);

                    if (fromFragment.equalsIgnoreCase("spvpromotor")) {
                        // Members whose jabatan is SPV get an "(SPV)" prefix on the displayed
                        // label. Both labels have the form "kode / nama", and the id is the bare
                        // kode.
                        if (job.getString("jabatan").equalsIgnoreCase("SPV")) {
                            NmSpvPromotorArr[i] = "(SPV)" + job.getString("kode") + " / " + job.getString("nama");
                            IdSpvPromotorArr[i] = job.getString("kode");
                        } else {
                            NmSpvPromotorArr[i] = job.getString("kode") + " / " + job.getString("nama");
                            IdSpvPromotorArr[i] = job.getString("kode");
                        }
                    }

                    list.add(job.getString("nama"));
                }

                if (rm.getJabatan().equalsIgnoreCase("ASM")) {
                    NmSpvPromotorArr[semuaJob.length()] = "Semua Promotor";
                    IdSpvPromotorArr[semuaJob.length()] = "Semua Promotor";
                    NmSpvPromotorArr[semuaJob.length() + 1] = "Semua SPV";
                    IdSpvPromotorArr[semuaJob.length() + 1] = "Semua SPV";
                    NmSpvPromotorArr[semuaJob.length() + 2] = "Semua Tim";
                    IdSpvPromotorArr[semuaJob.length() + 2] = "Semua Tim";
                } else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
                    NmSpvPromotorArr[semuaJob.length()] = "Semua Promotor";
                    IdSpvPromotorArr[semuaJob.length()] = "Semua Promotor";
                    NmSpvPromotorArr[semuaJob.length() + 1] = "Semua SPV";
                    IdSpvPromotorArr[semuaJob.length() + 1] = "Semua SPV";
                    NmSpvPromotorArr[semuaJob.length() + 2] = "Semua Tim";
                    IdSpvPromotorArr[semuaJob.length() + 2] = "Semua Tim";
                } else {
                    NmSpvPromotorArr[semuaJob.length() + 1] = "Penjualan Saya";
                    IdSpvPromotorArr[semuaJob.length() + 1] = "Penjualan Saya";
                    NmSpvPromotorArr[semuaJob.length()] = "Semua Promotor";
                    IdSpvPromotorArr[semuaJob.length()] = "Semua Promotor";
                }
            } else {
                if (fromFragment.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = "";
                }
                if (fromFragment.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // Only the spvpromotor kind gets list items. Choosing an entry stores its id as the
        // listSales filter, clears the city selection and its cache, and reloads the detail list.
        if (fromFragment.equalsIgnoreCase("spvpromotor")) {
            builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tvSpvPro.setText(NmSpvPromotorArr[which]);

                    IdSpvPromotorPil = IdSpvPromotorArr[which];
                    IdKotaPil = "";
                    StrKota = "";
                    listSales();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    // Logs a long string in chunks of 2000 characters
    public static void d(String tag, String str) {
        // Splits the text into chunks of 2000 characters, running str.length() / 2000 + 1 times. A
        // 4500-character string logs 0–2000, 2000–4000 and 4000–4500. A length that is an exact
        // multiple, such as 4000, ends with one empty chunk, and an empty string logs one empty
        // line.
        for (int i = 0; i <= str.length() / 2000; i++) {
            int start = i * 2000;
            int end = (i + 1) * 2000;
            end = end > str.length() ? str.length() : end;
            Log.d(tag, str.substring(start, end));
        }
    }

    /**
     * Loads the grouped report for the chosen month and the store in the register toko record. The
     * month is zero-padded first, so "3" is sent as "03". The raw response stays in datagroup, so
     * back and home navigation can rebuild the group list without another request.
     */
    public void listSalesGroup() {
        if(bulan.length()==1){
            bulans="0"+bulan;
        }else{
            bulans=bulan;
        }
        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterTokoModel rm = db.getRegisterTokoItem();

        final ProgressDialog loading = new ProgressDialog(ctx);
        loading.setMessage("Proses Cari Penjualan...");
        loading.setCancelable(false);
        loading.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {

            @Override
            public void run() {
                loading.dismiss();
                if (datagroup.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    // The server answers "nodata" when the month has no sales; the list is cleared
                    // and the total shows 0.
                    if (datagroup.equalsIgnoreCase("nodata")) {
                        Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                        LVSalesGroup.setAdapter(null);
                        totalSales.setText("Total\n\n0");
                    } else {
                        // Anything other than "" or "nodata" goes to the group adapter as a raw
                        // JSON string, with no parsing here.
                        SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
                        LVSalesGroup.setAdapter(items);
                    }
                }
            }
        };

        // Thread Process
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpclient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoRegisterInvestigateGroup");
                    httpclient.connectForMultipart(ctx);

                    httpclient.addFormPart("bulan", bulans);
                    httpclient.addFormPart("tahun", tahun);
                    httpclient.addFormPart("kodetoko", rm.getKode());

                    httpclient.finishMultipart();
                    datagroup = httpclient.getResponse().toString();
                } catch (Exception e) {
                    datagroup = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Loads the detail list for the chosen month, the store and the seller chosen by
     * IdSpvPromotorPil. It is called again after a delete, after a team pick and after local
     * edits.
     */
    public void listSales() {
        if(bulan.length()==1){
            bulans="0"+bulan;
        }else{
            bulans=bulan;
        }
        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterTokoModel rm = db.getRegisterTokoItem();

        final ProgressDialog loading = new ProgressDialog(ctx);
        loading.setMessage("Proses Cari Penjualan...");
        loading.setCancelable(false);
        loading.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {

            @Override
            public void run() {
                loading.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    if (data.equalsIgnoreCase("nodata")) {
                        Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                        LVSales.setAdapter(null);
                        totalSales.setText("Total\n\n0");
                    } else {
                        // The response is parsed into rows, and the total shows the row count, so
                        // 12 parsed sales display "Total\n\n12".
                        ArrayList list = new JsonObjectParse().retriveSalesArray(data, "");
                        totalSales.setText("Total\n\n" + String.valueOf(list.size()));
                        totalSales.setVisibility(View.VISIBLE);
                        // The adapter gets the unpadded bulan, while the request sent the padded
                        // bulans.
                        adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, list, bulan, tahun);
                        if (adapterSales != null) {
                            LVSales.setAdapter(adapterSales);
                        }
                    }
                }
            }
        };

        // Thread Process
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpclient = new HttpClient("https://api.example:9999/Apirs/getSalesTokoRegisterInvestigateDetail");
                    httpclient.connectForMultipart(ctx);

                    httpclient.addFormPart("bulan", bulans);
                    httpclient.addFormPart("tahun", tahun);
                    // A picked team member is sent, "Penjualan Saya" as the user's own code. A
                    // "Semua" group keeps the seller of the opened row.
                    httpclient.addFormPart("idcreated", IdSpvPromotorPil.startsWith("Semua") ? xkode
                            : IdSpvPromotorPil.equalsIgnoreCase("Penjualan Saya") ? rmx.getKode() : IdSpvPromotorPil);
                    httpclient.addFormPart("kodetoko", rm.getKode());

                    httpclient.finishMultipart();
                    data = httpclient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Help dialog whose only button closes it; the confirm button is hidden.
     */
    private void helpDialog() {
        final Dialog dialogChange = new Dialog(this);
        dialogChange.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_help);

        TextView yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        yes.setVisibility(View.GONE);
        TextView no = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        no.setText(R.string.close);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });

        dialogChange.show();
    }

    /**
     * Asks before deleting a photo file. The delete runs only when the file exists, and the dialog
     * closes in either case.
     */
    private void hapusFotoDialog(final File fotopath) {
        final Dialog dialogChange = new Dialog(this);
        dialogChange.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_confirmation);

        TextView info = (TextView) dialogChange.findViewById(R.id.textInfo);
        info.setText("Apakah anda yakin ingin hapus foto ini ?");

        TextView yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        yes.setText(R.string.ya);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fotopath.exists()) {
                    fotopath.delete();
                }

                dialogChange.dismiss();
            }
        });
        TextView no = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        no.setText(R.string.tidak);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });

        dialogChange.show();
    }

    /**
     * Deletes a sale from the local database by code, then reloads the list through listSales,
     * which shows the server's data.
     */
    private void hapusScanDialog(final String xkode) {
        final Dialog dialogChange = new Dialog(this);
        dialogChange.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_confirmation);

        TextView info = (TextView) dialogChange.findViewById(R.id.textInfo);
        info.setText("Apakah anda yakin ingin hapus hasil scan ini ?");

        TextView yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        yes.setText(R.string.ya);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(ctx);
                db.deleteSales(xkode);
                listSales();
                dialogChange.dismiss();
            }
        });
        TextView no = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        no.setText(R.string.tidak);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });

        dialogChange.show();
    }

    /**
     * Edits the price of the local sale with the given code. An empty field is stored as "0", the
     * record is updated only in its price column, and the list is reloaded.
     */
    private void PriceDialog(final String kode) {
        final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_price_sales);
        // Fullscreen flags and a transparent background let the dialog layout draw its own frame;
        // back and outside taps do not close it.
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        final EditText edPrice = (EditText) dialogChange.findViewById(R.id.editTextPrice);
        edPrice.requestFocus();

        TextView yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        TextView no = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel rm = db.getRegisterItem();

                SalesModel sm = new SalesModel();
                sm.setKode(String.valueOf(kode));
                sm.setStatus("");

                if (edPrice.getText().toString().equalsIgnoreCase("")) {
                    sm.setPrice("0");
                } else {
                    sm.setPrice(edPrice.getText().toString());
                }

                db.updateSales(sm, "price");
                listSales();

                dialogChange.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });
    }

    /**
     * Records a manual sale for the chosen store. IMEI 1 must be non-empty after removing spaces,
     * while IMEI 2 may be left empty.
     */
    private void ImeiManualDialog(final String kodetoko, final String namatoko) {
        final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_imei_manual);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        final EditText imei1 = (EditText) dialogChange.findViewById(R.id.editImei1);
        final EditText imei2 = (EditText) dialogChange.findViewById(R.id.editImei2);
        imei1.requestFocus();

        TextView yes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        TextView no = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imei1.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
                    Toast.makeText(ctx, "Masukan No Imei 1", Toast.LENGTH_SHORT).show();
                } else {
                    int rNumber = 0, rNumber1 = 0;

                    // pick a random number whose photo file does not exist yet
                    do {
                        Random rand = new Random();

                        rNumber = rand.nextInt(100000000);

                        destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs", rNumber + "_sales.jpg");
                        if (destination1.exists()) rNumber1 = rNumber;
                    } while (rNumber1 == rNumber);

                    DatabaseHandler db = new DatabaseHandler(ctx);
                    RegisterModel rm = db.getRegisterItem();

                    SalesModel sm = new SalesModel();
                    sm.setKode(String.valueOf(rNumber));
                    // The phone type is looked up in the local database from the IMEI 1 that was
                    // entered.
                    sm.setTipe(db.getTacNamaType(imei1.getText().toString()));
                    sm.setCreated(rm.getEmail());
                    sm.setIdCreated(rm.getKode());
                    sm.setNamaCreated(rm.getNama());
                    // Manual entries carry "00" in both system fields.
                    sm.setKodesystem("00");
                    sm.setTglsystem("00");
                    sm.setKodetoko(kodetoko);
                    sm.setNamatoko(namatoko);
                    sm.setImei1(imei1.getText().toString());
                    sm.setImei2(imei2.getText().toString());
                    db.addSales(sm, "imei2");

                    listSales();

                    dialogChange.dismiss();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });
    }

    /**
     * Store chooser sized to 90% of the screen. It first loads the stores of the given area. The
     * province and city pickers narrow the list, and tapping a store offers Manual entry or Scan
     * for it.
     */
    public void TokoDialog(final String area) {

        dialogToko = new Dialog(ctx);
        dialogToko.setCancelable(false);
        dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialogToko.setContentView(R.layout.dialog_choose_toko);
        dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogToko.getWindow();
        lp.copyFrom(window.getAttributes());
        // The dialog takes up 90% of the screen width and height
        lp.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        lp.height = (int) (this.getWindowManager().getDefaultDisplay().getHeight() * 0.9);
        window.setAttributes(lp);

        final TextView tvArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
        final TextView propinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
        final TextView kota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
        final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
        TextView btnClose = (TextView) dialogToko.findViewById(R.id.buttonYes);

        tvArea.setText(area);
        listTokoFromDatabaseServer(LVtoko, tvArea.getText().toString());

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogToko.dismiss();
            }
        });

        propinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province list comes from the local database for the user's area and is
                // cached in StrPropinsi after the first load.
                if (StrPropinsi.equalsIgnoreCase("")) {
                    DatabaseHandler db = new DatabaseHandler(ctx);
                    RegisterModel rm = db.getRegisterItem();
                    StrPropinsi = db.getProvinsi(rm.getArea());
                    showSelectDialogProToko(0, "propinsi", StrPropinsi, propinsi, kota, LVtoko);
                } else {
                    showSelectDialogProToko(0, "propinsi", StrPropinsi, propinsi, kota, LVtoko);
                }
            }
        });

        kota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city can be picked only after a province; "Pilih Provinsi" is the label the
                // province view shows until one is chosen.
                if (propinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")) {
                    Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
                } else {
                    // Cities are read for the chosen province id; choosing a different province
                    // clears this cache.
                    if (StrKota.equalsIgnoreCase("")) {
                        DatabaseHandler db = new DatabaseHandler(ctx);
                        StrKota = db.getKota(IdPropinsiPil);
                        showSelectDialogProToko(0, "kota", StrKota, propinsi, kota, LVtoko);
                    } else {
                        showSelectDialogProToko(0, "kota", StrKota, propinsi, kota, LVtoko);
                    }
                }
            }
        });

        LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The store dialog closes before the options dialog opens. The chosen store is
                // read from arrToko by position, so arrToko must be the list behind the current
                // adapter.
                dialogToko.dismiss();

                final String[] cmd = getResources().getStringArray(R.array.manual_scan);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(R.string.select).setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (cmd[which].equalsIgnoreCase("Manual")) {
                            // Manual entry opens ImeiManualDialog, and Scan passes the store's
                            // code and name to ScanActivity as "kodetoko" and "namatoko".
                            ImeiManualDialog(arrToko.get(position).getKode(), arrToko.get(position).getNama());
                        } else if (cmd[which].equalsIgnoreCase("Scan")) {
                            Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
                            intent.putExtra("kodetoko", arrToko.get(position).getKode());
                            intent.putExtra("namatoko", arrToko.get(position).getNama());
                            startActivity(intent);
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        dialogToko.show();
    }

    /**
     * Loads stores from the local database by the user's email and sets arrToko, so positions in
     * the list match the item-click lookup.
     */
    public void listToko(final ListView lv) {

        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        arrToko = db.getToko(rm.getEmail());

        TokoAdapter items = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
        lv.setAdapter(items);
    }

    /**
     * Same pattern as showSelectDialogPro for province or city, with arrays sized exactly to the
     * result length. A non-empty result is cached in StrPropinsi or StrKota, and an empty one
     * clears the cache.
     */
    private void showSelectDialogProToko(final int requestCode, final String fromFragment, String response,
                                         final TextView propinsi, final TextView kota, final ListView LVtoko) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONObject result = new JSONObject(response);
            JSONArray semuaJob = result.optJSONArray("result");

            if (fromFragment.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr = new String[semuaJob.length()];
                IdPropinsiArr = new String[semuaJob.length()];
            }
            if (fromFragment.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[semuaJob.length()];
                IdKotaArr = new String[semuaJob.length()];
            }

            if (semuaJob.length() != 0) {
                if (fromFragment.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = response;
                }
                if (fromFragment.equalsIgnoreCase("kota")) {
                    StrKota = response;
                }
            } else {
                if (fromFragment.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = "";
                }
                if (fromFragment.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }
            }

            for (int i = 0; i < semuaJob.length(); i++) {
                JSONObject job = semuaJob.getJSONObject(i);

                if (fromFragment.equalsIgnoreCase("propinsi")) {
                    NmPropinsiArr[i] = job.getString("nama");
                    IdPropinsiArr[i] = job.getString("id");
                }
                if (fromFragment.equalsIgnoreCase("kota")) {
                    NmKotaArr[i] = job.getString("nama");
                    IdKotaArr[i] = job.getString("id");
                }

                list.add(job.getString("nama"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (fromFragment.equalsIgnoreCase("propinsi")) {
            // Picking a province resets the city label to "Pilih" and clears IdKotaPil and
            // StrKota. The next city click then reloads cities for the new province.
            builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    propinsi.setText(NmPropinsiArr[which]);

                    IdPropinsiPil = IdPropinsiArr[which];
                    kota.setText("Pilih");
                    IdKotaPil = "";
                    StrKota = "";
                }
            });
        }
        if (fromFragment.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    kota.setText(NmKotaArr[which]);

                    IdKotaPil = IdKotaArr[which];
                    // After a city is chosen the store list is refetched with an empty area, which
                    // asks for the stores of the chosen province and city.
                    listTokoFromDatabaseServer(LVtoko, "");
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fetches every store type for the area, or for the chosen province and city when the area is
     * empty. If parsing yields null, the list keeps its previous adapter.
     */
    private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea) {
        // The response goes into the shared data field. An empty response shows the http failure
        // toast. Otherwise it is parsed into arrToko, and the adapter is replaced only when
        // parsing returns a list.
        final ProgressDialog loading = new ProgressDialog(ctx);
        loading.setMessage("Proses Cari Toko...");
        loading.setCancelable(false);
        loading.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {

            @Override
            public void run() {
                loading.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    JsonObjectParse jObject = new JsonObjectParse();
                    arrToko = jObject.retriveTokoList(data);

                    if (arrToko != null) {
                        TokoAdapter items = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
                        LVtoko.setAdapter(items);
                    }
                }
            }
        };

        // Thread Process
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpclient = new HttpClient(tvArea.equalsIgnoreCase("")
                            ? "https://api.example:9999/Apirs/getTokoList" : "https://api.example:9999/Apirs/getTokoListNew");
                    httpclient.connectForMultipart(ctx);

                    // Area, city, province and the "all" store kind are sent on both endpoints;
                    // empty selections are sent as empty strings.
                    httpclient.addFormPart("area", tvArea);
                    httpclient.addFormPart("kota", IdKotaPil);
                    httpclient.addFormPart("provinsi", IdPropinsiPil);
                    httpclient.addFormPart("jenistoko", "all");

                    httpclient.finishMultipart();
                    data = httpclient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Fetches the user's sales team. The constructor reads the register record on the thread that
     * creates the task, and doInBackground posts its email, code and jabatan. While the request
     * runs, tvSpvPro is disabled so that repeated clicks cannot start a second task. onPostExecute
     * re-enables it and hides the progress bar.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {
        DatabaseHandler db;
        RegisterModel rm;

        public GetNilai() {
            this.db = new DatabaseHandler(ctx);
            this.rm = this.db.getRegisterItem();
        }

        @Override
        protected String doInBackground(String... variabel) {
            HttpClient httpclient = null;
            String response = "";
            // The kind comes from the execute argument; the spvpromotor kind is the only one that
            // builds a request here.
            lookupKind = variabel[0];

            try {
                if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                    httpclient = new HttpClient("https://api.example:9999/Apirs/myInfoTeamSales");
                    httpclient.connectForMultipart(ctx);

                    httpclient.addFormPart("email", this.rm.getEmail());
                    httpclient.addFormPart("kode", this.rm.getKode());
                    httpclient.addFormPart("typ", this.rm.getJabatan());

                    httpclient.finishMultipart();
                }

                // Any exception leaves response as "", which onPostExecute reports as "Koneksi
                // Terputus".
                response = httpclient.getResponse().toString();
            } catch (Exception e) {
            }

            return response;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                        tvSpvPro.setEnabled(false);
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (result.equalsIgnoreCase(null) || result.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {
                        // "noteam" means the user has no team yet, and the hint shown depends on
                        // whether the user is an SPV.
                        if (result.equalsIgnoreCase("noteam")) {
                            if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                                Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other response is treated as the team JSON and opens the
                            // selection dialog, which also caches it.
                            showSelectDialogPro(0, lookupKind, result);
                        }
                    }

                    tvSpvPro.setError(null);
                    tvSpvPro.setEnabled(true);
                    proSpvPromotor.setVisibility(View.INVISIBLE);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the activity, for example after ScanActivity. It resets the
        // filter to "Semua Tim", shows the main group view with its column headers, and reloads
        // the group list. This also gives IdSpvPromotorPil a value before listSales can run.
        IdSpvPromotorPil = "Semua Tim";
        tvSpvPro.setText("Semua Tim");
        lyDetail.setVisibility(View.GONE);
        lyGroup.setVisibility(View.VISIBLE);
        lyFilter.setVisibility(View.GONE);
        bolMonth = true;
        tvMonth.setAlpha(1);
        kolom1.setText("Toko");
        kolom2.setText("Nama Sales");
        kolom3.setText("Total");
        listSalesGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the options menu enabled; no items are added to it here.
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home button follows the same three steps as onBackPressed: detail to group, SPV
            // group to main group, then finish. Here the total is cleared on every detail exit,
            // not only in the SPV case.
            case android.R.id.home:
                if (lyDetail.getVisibility() == View.VISIBLE) {
                    lyDetail.setVisibility(View.GONE);
                    lyGroup.setVisibility(View.VISIBLE);
                    lyFilter.setVisibility(View.GONE);
                    totalSales.setText("");

                    if (openSpvReport) {
                        SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup2);
                        LVSalesGroup.setAdapter(items);
                    } else {
                        bolMonth = true;
                        tvMonth.setAlpha(1);
                        SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
                        LVSalesGroup.setAdapter(items);
                    }
                } else {
                    if (openSpvReport) {
                        totalSales.setText("");
                        kolom1.setText("SPV");
                        kolom2.setText("Sales SPV");
                        kolom3.setText("Sales PRO");
                        bolMonth = true;
                        tvMonth.setAlpha(1);
                        openSpvReport = false;
                        SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
                        LVSalesGroup.setAdapter(items);
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }

        // Every case falls through to the superclass, whose return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    /**
     * SPV, ASM and RSM users pick a store in TokoDialog for their area. Any other role goes
     * straight to ScanActivity for the store in today's schedule, read from the local database by
     * day, month and year.
     */
    private void goscan() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rs = db.getRegisterItem();

        if (rs.getJabatan().equalsIgnoreCase("SPV") || rs.getJabatan().equalsIgnoreCase("ASM") || rs.getJabatan().equalsIgnoreCase("RSM")) {
            TokoDialog(rs.getArea());
        } else {
            String datehour = "", montname = "", yearname = "", jadwal = "";
            String[] arrjadwal;

            Date dt = new Date();
            SimpleDateFormat datemont = new SimpleDateFormat("dd");
            SimpleDateFormat montyear = new SimpleDateFormat("MM");
            SimpleDateFormat yearmont = new SimpleDateFormat("yyyy");

            datehour = datemont.format(dt);
            montname = montyear.format(dt);
            yearname = yearmont.format(dt);

            if (datehour.length() < 2) {
                datehour = "0" + datemont.format(dt);
            }
            jadwal = db.getJadwal(datehour, montname, yearname);

            // An empty schedule means none is assigned for today, so a warning is shown and no
            // scan starts.
            if (jadwal.equalsIgnoreCase("")) {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Peringatan");
                alertDialog.setMessage("Anda Belum Mendapatkan Jadwal, Silahkan Hubungi SPV atau ASM Kalian");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            } else {
                // A schedule entry holds the store name before the first ";" and the store code
                // after it, as sent to ScanActivity.
                arrjadwal = jadwal.split(";");

                Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
                intent.putExtra("kodetoko", arrjadwal[1]);
                intent.putExtra("namatoko", arrjadwal[0]);
                startActivity(intent);
            }
        }
    }

    /**
     * Back first leaves the detail view, restoring the SPV group from datagroup2 or the main group
     * from datagroup. From the SPV group it returns to the main group and resets the headers to
     * SPV, Sales SPV and Sales PRO. Only from the main group does it finish. super is not called,
     * so finish is what closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (lyDetail.getVisibility() == View.VISIBLE) {
            lyDetail.setVisibility(View.GONE);
            lyGroup.setVisibility(View.VISIBLE);
            lyFilter.setVisibility(View.GONE);

            if (openSpvReport) {
                totalSales.setText("");
                SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup2);
                LVSalesGroup.setAdapter(items);
            } else {
                bolMonth = true;
                tvMonth.setAlpha(1);
                SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
                LVSalesGroup.setAdapter(items);
            }
        } else {
            if (openSpvReport) {
                totalSales.setText("");
                kolom1.setText("SPV");
                kolom2.setText("Sales SPV");
                kolom3.setText("Sales PRO");
                bolMonth = true;
                tvMonth.setAlpha(1);
                openSpvReport = false;
                SalesTokoRegisterInvestigateGroupAdapter items = new SalesTokoRegisterInvestigateGroupAdapter(ctx, R.layout.item_sales_register_activity_report_group, datagroup);
                LVSalesGroup.setAdapter(items);
            } else {
                finish();
            }
        }
    }

    /**
     * Layout used for this activity, which the base class is expected to attach before onCreate
     * looks up its views.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sales_toko_register_report;
    }

}

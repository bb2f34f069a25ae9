/*
 * Runs the monthly sales report screen and reacts to the user's role, read from the locally stored
 * register record. The group summary is loaded with a multipart POST on a worker thread, and a
 * Handler bound to the UI thread renders the result. The last detail response is kept in xmdata,
 * so the four status buttons can re-filter it without a network call. A team selector is filled by
 * the GetNilai task, and a month-only date picker reloads the group view. Pending rows can be
 * deleted or their photo viewed. Back and home steps out one layer at a time: photo overlay, then
 * detail, then supervisor drill-down, then exit.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.adapter.SalesReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesReportGroupAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesReportActivity extends BaseActivity {

    public static final String TAG = SalesActivity.class.getName();

    private Context ctx;
    private LinearLayout laySales;
    /**
     * Public static, so these views can be reached through the class; every onCreate reassigns
     * them to the new layout's views.
     */
    public static ListView LVSales,LVSalesGroup;
    public static ArrayList<SalesModel> arrSales, arrSalesGroup;
    /**
     * Adapter of the detail list that the text filter acts on; the status buttons and listSales
     * each replace it.
     */
    public static SalesReportArrayAdapter adapterSales;
    private EditText edFilter;
    /**
     * Raw response bodies that worker threads write and posted runnables read; data is shared by
     * listSales and mulaiHapus, so a delete response overwrites the previous detail response.
     */
    private String data = "", datagroup = "";
    public static TextView tvMonth,totalSales, kolom1, kolom2, kolom3;
    private TextView buttonNoverif, buttonVerif, buttonNoStatus, buttonAllVerif;
    public static LinearLayout lyDetail,lyFilter,lyGroup;
    /**
     * Chooses which stored response back navigation restores, datagroup2 when true and datagroup
     * otherwise; onCreate resets it because the static value would otherwise outlive a previous
     * instance.
     */
    public static boolean openSpvReport;
    private RegisterModel rmx;
    private String[] arrBulan;
    /**
     * bulan holds the month without padding ("3"), bulans the zero-padded form ("03") set by
     * listSalesGroup or listSales, and tahun the four-digit year; xmdata caches the last non-empty
     * detail response for the status buttons.
     */
    public static String bulan, bulans, tahun, xmdata;
    /**
     * Gates the month picker; every path back to the group view sets it to true again.
     */
    public static boolean bolMonth = true;
    public static String datagroup2 = "";

    private LinearLayout layviewimagescan;
    private ImageView viewimagescan;
    private static int RESULT_OPEN_IMG1 = 377;
    private File destination1;

    private TextView tvSpvPro;
    private ProgressBar proSpvPromotor;
    /**
     * StrSpvPromotor caches the team lookup response, and an empty value means the next selector
     * click must fetch it. IdSpvPromotorPil is sent as idcreated by listSalesGroup and may hold a
     * sentinel label instead of a code. lookupKind tells GetNilai which lookup is running.
     */
    private String StrSpvPromotor = "", IdSpvPromotorPil,lookupKind ="";
    private String[] NmSpvPromotorArr, IdSpvPromotorArr;
    private ArrayList<TokoModel> arrToko;
    private String StrKota = "", StrTipe = "", StrPropinsi = "", IdPropinsiPil = "", IdTipePil = "", IdKotaPil ="";
    private String[] NmKotaArr,IdKotaArr, NmPropinsiArr,IdPropinsiArr, NmTipeArr, IdTipeArr;
    private Dialog dialogToko;
    private GetNilai gTN;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sales_report;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inner listeners, worker threads and adapters use ctx for toasts, dialogs, HttpClient
        // connections and layout inflation.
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
        buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
        buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
        buttonVerif = (TextView) findViewById(R.id.buttonVerif);
        buttonNoStatus = (TextView) findViewById(R.id.buttonNoStatus);

        // The flag is static, so it is cleared here to start every new screen in the top-level
        // group view.
        openSpvReport = false;

        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rmy = db.getRegisterItem();
        // rmx keeps the register record for the role checks in the listeners and the date
        // callback.
        rmx = db.getRegisterItem();

        Date date = new Date();
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
        // Current year and month as integers, e.g. March 2024 gives xtahun 2024 and xbulan 3,
        // stored as bulan "3" and tahun "2024".
        int xtahun = Integer.parseInt(sdfYear.format(date));
        int xbulan = Integer.parseInt(sdfMonth.format(date));
        bulan = String.valueOf(xbulan);
        tahun = String.valueOf(xtahun);

        // Index 0 is January, which matches the zero-based month of DatePicker, so the label uses
        // xbulan - 1.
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

        tvMonth.setText(arrBulan[xbulan - 1] + " " + String.valueOf(xtahun));

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bolMonth) {
                    // The picker opens only while bolMonth is true.
                    createDialogWithoutDateField().show();
                }
            }
        });

        // Shows every row of the cached detail response: an empty status code asks
        // retriveSalesArray for no status filtering, and no request is sent.
        buttonAllVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joins year and padded month into one number so periods compare in order: "2016"
                // + "09" gives 201609, below 201610, so the toast appears; "2016" + "10" gives
                // 201610 and passes.
                int xcekperiode = Integer.parseInt(tahun+bulans);
                if(xcekperiode >= 201610) {
                    JsonObjectParse parseq = new JsonObjectParse();
                    // Re-parses xmdata every time, so the count and the list always reflect the
                    // most recent detail response.
                    ArrayList<JSONObject> arrSales = parseq.retriveSalesArray(xmdata, "");
                    totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
                    totalSales.setVisibility(View.VISIBLE);

                    // Each filter builds a new adapter, so text typed in edFilter earlier is not
                    // re-applied to the new list.
                    adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales, bulans, tahun);
                    if (adapterSales != null) {
                        LVSales.setAdapter(adapterSales);
                    }
                }else{
                    Toast.makeText(ctx,"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same flow as the all-status button, but keeps only rows that match status code "0".
        buttonNoStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int xcekperiode = Integer.parseInt(tahun+bulans);
                if(xcekperiode >= 201610) {
                    JsonObjectParse parseq = new JsonObjectParse();
                    ArrayList<JSONObject> arrSales = parseq.retriveSalesArray(xmdata, "0");
                    totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
                    totalSales.setVisibility(View.VISIBLE);

                    adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales, bulans, tahun);
                    if (adapterSales != null) {
                        LVSales.setAdapter(adapterSales);
                    }
                }else{
                    Toast.makeText(ctx,"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same flow, filtering the cached rows on status code "7".
        buttonNoverif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int xcekperiode = Integer.parseInt(tahun+bulans);
                if(xcekperiode >= 201610) {
                    JsonObjectParse parseq = new JsonObjectParse();
                    ArrayList<JSONObject> arrSales = parseq.retriveSalesArray(xmdata, "7");
                    totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
                    totalSales.setVisibility(View.VISIBLE);

                    adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales, bulans, tahun);
                    if (adapterSales != null) {
                        LVSales.setAdapter(adapterSales);
                    }
                }else{
                    Toast.makeText(ctx,"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same flow, filtering the cached rows on status code "10".
        buttonVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int xcekperiode = Integer.parseInt(tahun+bulans);
                if(xcekperiode >= 201610) {
                    JsonObjectParse parseq = new JsonObjectParse();
                    ArrayList<JSONObject> arrSales = parseq.retriveSalesArray(xmdata, "10");
                    totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
                    totalSales.setVisibility(View.VISIBLE);

                    adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales, bulans, tahun);
                    if (adapterSales != null) {
                        LVSales.setAdapter(adapterSales);
                    }
                }else{
                    Toast.makeText(ctx,"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        tvSpvPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first click fetches the team list through GetNilai; later clicks reuse the
                // cached response and open the dialog straight away.
                if(StrSpvPromotor.equalsIgnoreCase("")){

                    proSpvPromotor.setVisibility(View.VISIBLE);
                    // Disabled until GetNilai's onPostExecute enables it again, which stops a
                    // second lookup from starting while one is running.
                    tvSpvPro.setEnabled(false);
                    String[] params = new String[]{"spvpromotor"};
                    gTN = new GetNilai();
                    gTN.execute(params);

                }else{

                    showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);

                }

            }
        });


        edFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering goes through the adapter's Filter on every keystroke; before any
                // detail adapter exists, typing has no effect.
                if (adapterSales != null) {
                    SalesReportArrayAdapter ad = adapterSales;
                    ad.getFilter().filter(s);
                }
            }
        });

        LVSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                JSONObject o = ((SalesReportArrayAdapter)parent.getAdapter()).getItem(position);
                try {

                    // statusfinal decides the path: "0" allows the action menu, any other value
                    // shows the audit toast.
                    final String statusduluan = o.getString("statusfinal");

                    if (statusduluan.equalsIgnoreCase("0")) {

                        // Only the PRO role gets the menu for a "0" row; for other roles, clicking
                        // such a row does nothing.
                        if(rmx.getJabatan().equalsIgnoreCase("PRO"))
                        {
                            final String xid = o.getString("id");
                            final String imei1 = o.getString("imei1");
                            final String imei2 = o.getString("imei2");
                            final String tipe = o.getString("tipe");
                            final String kodetoko = o.getString("kodetoko");
                            final String xtglcreated = o.getString("tglcreated");

                        // cmd comes from the same array resource as the dialog items, so which
                        // indexes the labels on screen. The choices are matched by label text, so
                        // renaming an array entry needs the same change in the comparisons below.
                        final String[] cmd = getResources().getStringArray(R.array.array_hapus_penjualan);

                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        builder.setTitle(R.string.select).setItems(R.array.array_hapus_penjualan, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if(cmd[which].equalsIgnoreCase("Hapus / Batal"))
                                {
                                    hapusScanDialog(xid,xtglcreated);
                                }else if(cmd[which].equalsIgnoreCase("Lihat Foto"))
                                {
                                    // The overlay stays visible until back or home hides it.
                                    layviewimagescan.setVisibility(View.VISIBLE);

                                    // The image name joins imei1, imei2, tipe and kodetoko with
                                    // underscores and a "_sales.jpg" suffix.
                                    String URL = "https://reports.example:9999/salesimage/"+imei1+"_"+imei2+"_"+tipe+"_"+kodetoko+"_sales.jpg";

                                    // If setting the bitmap throws, the target shows the same
                                    // placeholder drawable that the request uses.
                                    BitmapImageViewTarget ivtarget = new BitmapImageViewTarget(viewimagescan) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            try {
                                                viewimagescan.setImageBitmap(resource);
                                            }catch (Exception e){
                                                viewimagescan.setImageResource(R.drawable.man);
                                            }
                                        }
                                    };
                                    // Memory and disk caching are both off, so every view
                                    // downloads the current file. The placeholder is shown while
                                    // loading and again on error.
                                    Glide.with(ctx)
                                            .load(URL)
                                            .asBitmap()
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .centerCrop()
                                            .placeholder(R.drawable.man)
                                            .error(R.drawable.man)
                                            .into(ivtarget);
                                }

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }

                    }else{

                        Toast.makeText(ctx, "Anda Tidak Boleh Menghapus Yang Sudah Di Audit (Jika Sudah Di Audit Maka Pelaporannya Telepon Langsung Ke Audit)", Toast.LENGTH_LONG).show();

                    }



                } catch (JSONException e) {
                    // A row without one of the keys read above only logs the stack trace, and no
                    // menu or toast is shown.
                    e.printStackTrace();
                }

            }
        });


        // The four known roles all start in the group view with the month picker enabled. PRO and
        // SPV default the selector to all promotors under a PROMOTOR column; ASM and RSM default
        // to the whole team under an SPV column. For any other role, nothing loads and
        // IdSpvPromotorPil stays null.
        if (rmx.getJabatan().equalsIgnoreCase("PRO")) {

            IdSpvPromotorPil = "Semua Promotor";
            tvSpvPro.setText("Semua Promotor");
            lyDetail.setVisibility(View.GONE);
            lyGroup.setVisibility(View.VISIBLE);
            lyFilter.setVisibility(View.GONE);
            bolMonth = true;
            // Full opacity marks the month label as clickable.
            tvMonth.setAlpha((float)1.0);
            kolom1.setText("PROMOTOR");
            kolom2.setText("Unit");
            kolom3.setText("Poin");

            listSalesGroup();

        }else if(rmx.getJabatan().equalsIgnoreCase("SPV")) {

            IdSpvPromotorPil = "Semua Promotor";
            tvSpvPro.setText("Semua Promotor");
            lyDetail.setVisibility(View.GONE);
            lyGroup.setVisibility(View.VISIBLE);
            lyFilter.setVisibility(View.GONE);
            bolMonth = true;
            tvMonth.setAlpha((float)1.0);
            kolom1.setText("PROMOTOR");
            kolom2.setText("Unit");
            kolom3.setText("Poin");

            listSalesGroup();

        }else if(rmx.getJabatan().equalsIgnoreCase("ASM")) {

            IdSpvPromotorPil = "Semua Tim";
            tvSpvPro.setText("Semua Tim");
            lyDetail.setVisibility(View.GONE);
            lyGroup.setVisibility(View.VISIBLE);
            lyFilter.setVisibility(View.GONE);
            bolMonth = true;
            tvMonth.setAlpha((float) 1.0);
            kolom1.setText("SPV");
            kolom2.setText("Unit");
            kolom3.setText("Poin");

            listSalesGroup();

        }else if(rmx.getJabatan().equalsIgnoreCase("RSM")) {

            IdSpvPromotorPil = "Semua Tim";
            tvSpvPro.setText("Semua Tim");
            lyDetail.setVisibility(View.GONE);
            lyGroup.setVisibility(View.VISIBLE);
            lyFilter.setVisibility(View.GONE);
            bolMonth = true;
            tvMonth.setAlpha((float) 1.0);
            kolom1.setText("SPV");
            kolom2.setText("Unit");
            kolom3.setText("Poin");

            listSalesGroup();

        }


    }

    // setting custom date listener for datePickerDialog
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog
            .OnDateSetListener() {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year,
                              int month, int day) {
            // DatePicker months are zero-based: choosing October gives month 9, so bulan becomes
            // "10" and the label uses arrBulan[9].
            bulan = String.valueOf(month + 1);
            tahun = String.valueOf(year);
            tvMonth.setText(arrBulan[month]+" "+String.valueOf(year));

            // Each of the four roles switches back to the group view and reloads it for the new
            // period; any other role only gets the new label and stored period.
            if (rmx.getJabatan().equalsIgnoreCase("PRO")) {

                lyDetail.setVisibility(View.GONE);
                lyGroup.setVisibility(View.VISIBLE);

                listSalesGroup();

            }else if(rmx.getJabatan().equalsIgnoreCase("SPV")) {

                lyDetail.setVisibility(View.GONE);
                lyGroup.setVisibility(View.VISIBLE);

                listSalesGroup();

            }else if(rmx.getJabatan().equalsIgnoreCase("ASM")) {

                lyDetail.setVisibility(View.GONE);
                lyGroup.setVisibility(View.VISIBLE);

                listSalesGroup();

            }else if(rmx.getJabatan().equalsIgnoreCase("RSM")) {

                lyDetail.setVisibility(View.GONE);
                lyGroup.setVisibility(View.VISIBLE);

                listSalesGroup();

            }

        }
    };

    // hides the day spinner so that only month and year can be picked
    private DatePickerDialog createDialogWithoutDateField() {

        // The dialog opens on the stored year and month, with the day fixed at 1 because only
        // month and year matter.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
        try {
            // The day column is found through private field names of the platform dialog and
            // picker; if those names are not found, nothing is hidden and the full picker shows.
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
        }
        catch (Exception ex) {
        }
        return dpd;
    }

    /**
     * Parses {"result":[...]} into parallel name and id arrays for the selector dialog: members
     * first, then sentinel entries. ASM and RSM get three extra slots, other roles two. Example:
     * ASM with 4 members gives length 7, with indexes 0 to 3 for members, 4 "Semua Promotor", 5
     * "Semua SPV" and 6 "Semua Tim". The status parameter is not read.
     */
    private void showSelectDialogPro(final int status, String jenis, String data) {

        ArrayList<String> dataStr = new ArrayList<String>();
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();

        try {
            JSONObject o = new JSONObject(data);
            JSONArray array = o.optJSONArray("result");

            if(jenis.equalsIgnoreCase("spvpromotor")) {

                if(rm.getJabatan().equalsIgnoreCase("ASM"))
                {
                    // The arrays are sized before the empty check, so an empty result leaves only
                    // null slots.
                    NmSpvPromotorArr = new String[array.length() + 3];
                    IdSpvPromotorArr = new String[array.length() + 3];
                }
                else if(rm.getJabatan().equalsIgnoreCase("RSM"))
                {
                    NmSpvPromotorArr = new String[array.length() + 3];
                    IdSpvPromotorArr = new String[array.length() + 3];
                }
                else
                {
                    NmSpvPromotorArr = new String[array.length() + 2];
                    IdSpvPromotorArr = new String[array.length() + 2];
                }

            }

            // Only a non-empty result is cached in StrSpvPromotor, so an empty one causes a new
            // fetch on the next click.
            if (array.length() != 0) {

                if (jenis.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = data;
                }

                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);

                    if (jenis.equalsIgnoreCase("spvpromotor")) {

                        // Members whose jabatan is SPV get an "(SPV)" prefix in the label, while
                        // the id stays the bare kode.
                        if(object.getString("jabatan").equalsIgnoreCase("SPV")) {
                            NmSpvPromotorArr[i] = "(SPV)" + object.getString("kode") + " / " + object.getString("nama");
                            IdSpvPromotorArr[i] = object.getString("kode");
                        }else {
                            NmSpvPromotorArr[i] = object.getString("kode") + " / " + object.getString("nama");
                            IdSpvPromotorArr[i] = object.getString("kode");
                        }

                    }

                    dataStr.add(object.getString("nama"));

                }

                if(rm.getJabatan().equalsIgnoreCase("ASM"))
                {
                    NmSpvPromotorArr[array.length()] = "Semua Promotor";
                    IdSpvPromotorArr[array.length()] = "Semua Promotor";
                    NmSpvPromotorArr[array.length()+1] = "Semua SPV";
                    IdSpvPromotorArr[array.length()+1] = "Semua SPV";
                    NmSpvPromotorArr[array.length()+2] = "Semua Tim";
                    IdSpvPromotorArr[array.length()+2] = "Semua Tim";
                }
                else if(rm.getJabatan().equalsIgnoreCase("RSM"))
                {
                    NmSpvPromotorArr[array.length()] = "Semua Promotor";
                    IdSpvPromotorArr[array.length()] = "Semua Promotor";
                    NmSpvPromotorArr[array.length()+1] = "Semua SPV";
                    IdSpvPromotorArr[array.length()+1] = "Semua SPV";
                    NmSpvPromotorArr[array.length()+2] = "Semua Tim";
                    IdSpvPromotorArr[array.length()+2] = "Semua Tim";
                }
                else
                {
                    //penjualan saya
                    NmSpvPromotorArr[array.length()+1] = "Penjualan Saya";
                    IdSpvPromotorArr[array.length()+1] = "Penjualan Saya";
                    NmSpvPromotorArr[array.length()] = "Semua Promotor";
                    IdSpvPromotorArr[array.length()] = "Semua Promotor";
                }

            } else {

                // Clearing the cache on an empty result makes the next selector click fetch again.
                if (jenis.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = "";
                }
                if (jenis.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }

            }
        } catch (JSONException e) {
            // A parse error is only logged; the dialog is still built from whatever the arrays
            // hold.
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (jenis.equalsIgnoreCase("spvpromotor")) {

            builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Picking an entry clears the city selection and reloads the group list for
                    // the chosen id.
                    tvSpvPro.setText(NmSpvPromotorArr[which]);
                    // The chosen id, which may be a sentinel label, becomes idcreated in the next
                    // listSalesGroup request.
                    IdSpvPromotorPil = IdSpvPromotorArr[which];
                    IdKotaPil = "";
                    StrKota = "";

                    listSalesGroup();
                }
            });

        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Background lookup that fills the team selector. db and rm are read when the task is
     * constructed on the UI thread, and the first execute() parameter picks the lookup kind.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {

                public void run()
                {
                        // lookupKind is assigned only in doInBackground, so this check sees the
                        // value left by the previous run; on the first run it is still "".
                        if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                            tvSpvPro.setEnabled(false);
                        }
                }
            });


        }

        @Override
        protected String doInBackground(String... ss) {

            // Stored in the field so onPostExecute and showSelectDialogPro get the same kind.
            lookupKind = ss[0];
            String result = "";
            HttpClient httpPost;
            try {
                if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                    httpPost = new HttpClient("https://reports.example:9999/Apirs/myInfoTeamSales");
                    // The request posts the user's email, code and role as multipart form parts.
                    httpPost.connectForMultipart(ctx);
                    httpPost.addFormPart("email", rm.getEmail());
                    httpPost.addFormPart("kode", rm.getKode());
                    httpPost.addFormPart("typ", rm.getJabatan());
                    httpPost.finishMultipart();
                    result = httpPost.getResponse().toString();
                }
            } catch (Exception e) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(final String dataQ) {

            runOnUiThread(new Runnable() {
                public void run() {

                    // equalsIgnoreCase(null) returns false, so only an empty string reaches the
                    // connection toast.
                    if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {

                        // "noteam" means the user has no team yet; SPV and other roles get
                        // different instructions.
                        if (dataQ.equalsIgnoreCase("noteam")) {


                            if(rm.getJabatan().equalsIgnoreCase("SPV"))
                            {

                                Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();

                            }else {

                                Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();

                            }

                        }else{
                            showSelectDialogPro(0, lookupKind, dataQ);
                        }

                    }

                    // Runs after every outcome, so the selector becomes clickable again and the
                    // spinner is hidden.
                    tvSpvPro.setError(null);
                    tvSpvPro.setEnabled(true);
                    proSpvPromotor.setVisibility(View.INVISIBLE);


                }
            });
        }
    }

    // logs long messages in chunks of 2000 characters
    public static void d(String tag, String msg) {
        // Logcat cuts long entries, so the message is written in 2000-character slices.
        int maxLogSize = 2000;
        // A 4500-character message runs i from 0 to 2 and logs slices 0–2000, 2000–4000 and
        // 4000–4500; end is clamped to the message length.
        for (int i = 0; i <= msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > msg.length() ? msg.length() : end;
            Log.d(tag, msg.substring(start, end));
        }
    }

    /**
     * Loads the grouped report for the selected period and person, then shows it in LVSalesGroup.
     * It must be called on the UI thread, because the Handler below binds to the calling thread's
     * Looper.
     */
    public void listSalesGroup() {

        // Pads single-digit months for the server and the period checks: bulan "3" becomes bulans
        // "03".
        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        } else {
            bulans = bulan;
        }

        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();

        final ProgressDialog progDialog = new ProgressDialog(ctx);
        progDialog.setMessage("Proses Cari Penjualan...");
        // The progress dialog cannot be cancelled, which blocks further input until the posted
        // runnable dismisses it.
        progDialog.setCancelable(false);
        progDialog.show();

        final Handler handler = new Handler();
        Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progDialog.dismiss();
                // An empty response means the request failed. "nodata" clears the list and shows a
                // zero total. Any other text goes to the group adapter as raw JSON.
                if (datagroup.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (datagroup.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    LVSalesGroup.setAdapter(null);
                    totalSales.setText("Total\n\n0");
                } else {
                    SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx,R.layout.item_sales_report_group, datagroup);
                    LVSalesGroup.setAdapter(adapterSalesGroup);
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://reports.example:9999/Apirs/getSalesReportGroup");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("bulan", bulans);
                    httpClient.addFormPart("tahun", tahun);
                    httpClient.addFormPart("kodeusers", rm.getKode());
                    httpClient.addFormPart("typ", rm.getJabatan());

                    // PRO users always request their own rows; other roles send the selector
                    // choice, which may be a sentinel label such as "Semua Tim".
                    if (rm.getJabatan().equalsIgnoreCase("PRO")) {
                        httpClient.addFormPart("idcreated", rm.getKode());
                    }else {
                        httpClient.addFormPart("idcreated", IdSpvPromotorPil);
                    }

                    httpClient.finishMultipart();
                    datagroup = httpClient.getResponse().toString();

                } catch (Exception e) {
                    // Errors are folded into an empty datagroup so the runnable reports a failed
                    // request.
                    datagroup = "";
                }
                // The runnable is posted in every case, so the progress dialog is always
                // dismissed.
                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Loads the detail report for the stored period and fills LVSales. It works like
     * listSalesGroup but uses the data field and caches the response in xmdata.
     */
    public void listSales() {

        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        } else {
            bulans = bulan;
        }

        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();

        final ProgressDialog progDialog = new ProgressDialog(ctx);
        progDialog.setMessage("Proses Cari Penjualan...");
        progDialog.setCancelable(false);
        progDialog.show();

        final Handler handler = new Handler();
        Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progDialog.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
                    LVSales.setAdapter(null);
                    totalSales.setText("Total\n\n0");
                } else {

                    JsonObjectParse parseq = new JsonObjectParse();
                    // Caching here is what lets the status buttons re-filter without sending a new
                    // request.
                    xmdata = data;
                    // An empty status code keeps every row, so the total shows the full count for
                    // the month.
                    ArrayList<JSONObject> arrSales = parseq.retriveSalesArray(data, "");
                    totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
                    totalSales.setVisibility(View.VISIBLE);

                    adapterSales = new SalesReportArrayAdapter(ctx, R.layout.item_sales_report, arrSales, bulan, tahun);
                    if (adapterSales != null) {
                        LVSales.setAdapter(adapterSales);
                    }

                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://reports.example:9999/Apirs/getSalesReport");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("bulan", bulans);
                    httpClient.addFormPart("tahun", tahun);
                    httpClient.addFormPart("kodeusers", rm.getKode());
                    httpClient.addFormPart("jabatan", rm.getJabatan());
                    // The kolom part is always sent empty.
                    httpClient.addFormPart("kolom", "");
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();

    }

    /**
     * Asks for confirmation before a delete; only the yes button calls mulaiHapus, and cancel just
     * closes the dialog.
     */
    private void hapusScanDialog(final String xkode, final String xtglcreated) {

        final Dialog dialog = new Dialog(SalesReportActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);

        TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        textInfo.setText("Apakah anda yakin ingin hapus hasil laporan ini ? (Gunakan Fitur Ini Hanya Untuk Membatalkan Penjualan atau Karena Salah Input)");

        TextView btnOK = (TextView) dialog.findViewById(R.id.buttonYes);
        btnOK.setText(R.string.ya);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mulaiHapus starts its own thread, so the dialog closes at once while the request
                // runs.
                mulaiHapus(xkode, xtglcreated);

                dialog.dismiss();
            }
        });

        TextView btnCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        btnCancel.setText(R.string.tidak);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the delete request for one sale, identified by its id and creation timestamp plus the
     * user's own code, and reports the outcome.
     */
    public void mulaiHapus(final String xkode, final String xtglcreated) {

        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();

        final ProgressDialog progDialog = new ProgressDialog(ctx);
        progDialog.setMessage("Proses Delete Penjualan...");
        progDialog.setCancelable(false);
        progDialog.show();

        final Handler handler = new Handler();
        Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progDialog.dismiss();
                // "" means the request failed, "NOTOK" a refused delete and "NOTOK2" a delete
                // after the scan month has passed; any other response counts as success.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("NOTOK")) {
                    Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal", Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("NOTOK2")) {
                    Toast.makeText(ctx, "Hapus / Batal Penjualan Gagal Telah Lewat Dari Bulan Scan", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ctx, "Hapus / Batal Penjualan Berhasil", Toast.LENGTH_SHORT).show();
                    // On success the detail list is reloaded, which also replaces xmdata.
                    listSales();
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient httpClient = new HttpClient("https://reports.example:9999/Apirs/deleteSales");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("tglcreated", xtglcreated);
                    httpClient.addFormPart("idcreated", rm.getKode());
                    httpClient.addFormPart("id", xkode);
                    httpClient.finishMultipart();
                    // This writes the shared data field, which listSales then overwrites when it
                    // reloads.
                    data = httpClient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home steps out one layer at a time: photo overlay, detail list, supervisor drill-down,
        // then the screen itself.
        if (id == android.R.id.home) {
            if (layviewimagescan.getVisibility() == View.VISIBLE) {
                layviewimagescan.setVisibility(View.GONE);
            }else {
                if (lyDetail.getVisibility() == View.VISIBLE) {

                    lyDetail.setVisibility(View.GONE);
                    lyGroup.setVisibility(View.VISIBLE);
                    lyFilter.setVisibility(View.GONE);
                    totalSales.setText("");

                    // Back from a detail list: openSpvReport restores the drill-down list from
                    // datagroup2; otherwise the top-level list from datagroup comes back and the
                    // month picker is enabled again.
                    if (openSpvReport) {

                        SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup2);
                        LVSalesGroup.setAdapter(adapterSalesGroup);

                    } else {

                        bolMonth = true;
                        tvMonth.setAlpha((float) 1.0);

                        SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
                        LVSalesGroup.setAdapter(adapterSalesGroup);

                    }

                } else {

                    // Leaving a drill-down restores the SPV columns and the top-level data, clears
                    // the flag and enables the month picker.
                    if (openSpvReport) {

                        totalSales.setText("");
                        kolom1.setText("SPV");
                        kolom2.setText("Unit");
                        kolom3.setText("Poin");

                        bolMonth = true;
                        tvMonth.setAlpha((float) 1.0);

                        openSpvReport = false;

                        SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
                        LVSalesGroup.setAdapter(adapterSalesGroup);

                    } else {
                        finish();
                    }
                }
            }

        }

        // The super call runs after the layered handling in every case, including after finish().
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home handler, except that totalSales is cleared only when returning to a
        // drill-down list from details.
        if (layviewimagescan.getVisibility() == View.VISIBLE) {
            layviewimagescan.setVisibility(View.GONE);
        }else {
            if (lyDetail.getVisibility() == View.VISIBLE) {

                lyDetail.setVisibility(View.GONE);
                lyGroup.setVisibility(View.VISIBLE);
                lyFilter.setVisibility(View.GONE);

                if (openSpvReport) {

                    totalSales.setText("");

                    SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup2);
                    LVSalesGroup.setAdapter(adapterSalesGroup);

                } else {

                    bolMonth = true;
                    tvMonth.setAlpha((float) 1.0);

                    SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
                    LVSalesGroup.setAdapter(adapterSalesGroup);

                }

            } else {

                if (openSpvReport) {

                    totalSales.setText("");
                    kolom1.setText("SPV");
                    kolom2.setText("Unit");
                    kolom3.setText("Poin");

                    bolMonth = true;
                    tvMonth.setAlpha((float) 1.0);

                    openSpvReport = false;

                    SalesReportGroupAdapter adapterSalesGroup = new SalesReportGroupAdapter(ctx, R.layout.item_sales_report_group, datagroup);
                    LVSalesGroup.setAdapter(adapterSalesGroup);

                } else {
                    finish();
                }
            }
        }
    }

}

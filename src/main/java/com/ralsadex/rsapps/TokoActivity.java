/*
 * Lists shops in a RecyclerView and switches its contents between lists fetched from the server
 * and the unsent shops kept in the local database, with filter labels that open selection dialogs.
 * Each server fetch posts a multipart form on a worker thread and stores the response in the
 * shared `data` field. A Handler then runs a Runnable on the UI thread that clears `arrToko` and
 * has JsonObjectParse refill it together with the adapter. The province, city and supervisor
 * pickers read JSON holding a "result" array into parallel static name and id arrays, and keep the
 * raw JSON so that later clicks reopen the dialog without loading it again. onCreate must run
 * before any list or dialog method, because all of them dereference the views and the adapter
 * assigned there. The GetNilai task loads the team list that the supervisor pickers use.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.adapter.TokoViewAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most views and selections are static, so they stay reachable from other classes and from the
 * anonymous listeners below.
 */
public class TokoActivity extends BaseActivity {

    public static final String TAG = TokoActivity.class.getName();
    private Context ctx;
    private Activity act;
    private TabLayout tabLayout;
    /**
     * The adapter shared by every list loader, by the search filter and by the parser that fills
     * it.
     */
    public static TokoViewAdapter adapterView;
    /**
     * tvGroupx is assigned only inside changeSPV, so the "spvpromotor3" picker and GetNilai's
     * non-"spvpromotor" branch need that dialog to have been opened first.
     */
    public static TextView tvPropinsi, tvKota, tvJenisToko, tvVerif, tvKet,tvRegister,tvSpvPromotor,tvGroupx;
    /**
     * These hold the raw JSON of the province and city lists. An empty string means the list has
     * not been loaded yet or came back empty, and the next click reads it from the database again.
     */
    private String StrKota = "", StrPropinsi = "";
    /**
     * The id of the chosen province, used as the key when the cities are read from the database.
     */
    private String IdPropinsiPil = "";
    private RecyclerView recyclerView;
    /**
     * The name array and the id array share indexes: the dialog shows the names, and the tapped
     * index picks the matching id.
     */
    public static String[] NmPropinsiArr;
    public static String[] IdPropinsiArr;

    public static String[] NmKotaArr;
    public static String[] IdKotaArr;
    /**
     * The id of the chosen city. Picking a new province resets it to "".
     */
    public static String IdKotaPil = "";
    /**
     * A layout that is visible only to users whose jabatan is "ASM".
     */
    public static LinearLayout Ly;
    /**
     * The last server response. Worker threads write it and the Handler runnables read it. ""
     * marks a failed request, and each caller tests for its own sentinel replies such as "nodata",
     * "ok" or "pass".
     */
    private String data = "";

    /**
     * The rows behind adapterView. Every loader clears and refills this same instance instead of
     * assigning a new list.
     */
    public static ArrayList<TokoModel> arrToko;
    /**
     * "0" after a server list is loaded and "1" after the local unsent list is loaded.
     */
    public static String frmDb;
    private GetNilai nilaiTask;
    private EditText find;
    private TokoAdapter adapter;
    /**
     * Chooses which picker GetNilai serves: "spvpromotor" for the main screen and "spvpromotor3"
     * for the change dialog. Callers set it before execute because onPreExecute reads it before
     * doInBackground copies the parameter.
     */
    private String lookupType = "";
    /**
     * The team JSON cached for the pickers. Both showSelectDialogPro2 and showSelectDialogPro3
     * read and write it, so a list loaded by one is reused by the other.
     */
    public static String StrSpvPromotor="";
    public static ProgressBar proSpvPromotor;
    public static String[] NmSpvPromotorArr;
    public static String[] IdSpvPromotorArr;
    /**
     * The code of the picked supervisor. listTokoFromDatabaseServer("SPV") sends it as kodeusers.
     */
    public static String IdSpvPromotorPil = "Pilih";
    /**
     * The target code chosen in the change dialog. The ChangeId request sends it as idcreated.
     */
    public static String IdSpvPromotorPil3 = "";

    /**
     * When this flag is true, the next onResume clears it and switches to the unsent-shops tab.
     */
    public static boolean bolInput = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;
        tvPropinsi = (TextView) findViewById(R.id.ViewTextPropinsi);
        tvKota = (TextView) findViewById(R.id.ViewTextKota);
        tvJenisToko = (TextView) findViewById(R.id.ViewTextJenisToko);
        tvKet = (TextView) findViewById(R.id.textKeterangan);
        tvVerif = (TextView) findViewById(R.id.ViewTextVerif);
        tvRegister = (TextView) findViewById(R.id.ViewRegister);
        find = (EditText) findViewById(R.id.find);
        tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
        proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
        Ly=(LinearLayout) findViewById(R.id.ly);
        recyclerView =  findViewById(R.id.recycler_view);

        // The register record is read once here. The listeners below capture it, so their role
        // checks use the jabatan that was stored when the screen was created.
        final DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();

        arrToko = new ArrayList<TokoModel>();
        adapterView = new TokoViewAdapter(act, ctx, arrToko, R.layout.item_toko_retail_new,rm);

        LinearLayoutManager llm = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterView);

        // The tab listener dispatches on position, so this order of tabs (add, mine, free, unsent,
        // help) must match its branches.
        tabLayout =  findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Tambah Toko"));
        tabLayout.addTab(tabLayout.newTab().setText("Toko Saya"));
        tabLayout.addTab(tabLayout.newTab().setText("Toko Free"));
        tabLayout.addTab(tabLayout.newTab().setText("Belum Terkirim"));
        tabLayout.addTab(tabLayout.newTab().setText("Panduan"));

        // The listener is not attached yet, so this selection triggers no load. The first list
        // comes from the call at the end of onCreate.
        tabLayout.getTabAt(1).select();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The add tab opens InputTokoActivity with empty shop fields, which starts a new
                // shop. The tab remains selected afterwards.
                if(tabLayout.getSelectedTabPosition()==0) {
                    Intent intent = new Intent(getApplicationContext(), InputTokoActivity.class);
                    intent.putExtra("namatoko", "");
                    intent.putExtra("idtoko", "");
                    intent.putExtra("frm", "");
                    startActivity(intent);

                }
                else if(tabLayout.getSelectedTabPosition()==1) {
                    // Resets every filter label to its placeholder. The dialog callbacks test for
                    // the "Pilih Kota" text to decide whether to reload.
                    tvPropinsi.setText("Pilih Provinsi");
                    tvKota.setText("Pilih Kota");
                    tvJenisToko.setText("Semua Jenis Toko");
                    tvVerif.setText("Terverifikasi & Belum Terverifkasi");
                    tvSpvPromotor.setText("Pilih");
                    tvRegister.setText("Register");

                    if(rm.getJabatan().equalsIgnoreCase("ASM")){
                        Ly.setVisibility(View.VISIBLE);
                    }else{
                        Ly.setVisibility(View.GONE);
                    }

                    tvRegister.setVisibility(View.VISIBLE);
                    listTokoFromDatabaseServer("");

                }
                else if(tabLayout.getSelectedTabPosition()==2) {
                    tvPropinsi.setText("Pilih Provinsi");
                    tvKota.setText("Pilih Kota");
                    tvJenisToko.setText("Semua Jenis Toko");
                    tvVerif.setText("Terverifikasi & Belum Terverifkasi");
                    tvSpvPromotor.setText("Pilih");
                    tvRegister.setText("Register");
                    Ly.setVisibility(View.GONE);
                    tvRegister.setVisibility(View.GONE);
                    // Only ASM users get the free list. Any other user sees a toast, and the list
                    // already on screen stays unchanged.
                    if(rm.getJabatan().equalsIgnoreCase("ASM")) {
                        listTokoFromDatabaseServerFree();
                    }else{
                        Toast.makeText(ctx,"Fitur Ini Hanya Untuk ASM",Toast.LENGTH_LONG).show();
                    }
                }  else if(tabLayout.getSelectedTabPosition()==3) {
                    tvPropinsi.setText("Pilih Provinsi");
                    tvKota.setText("Pilih Kota");
                    tvJenisToko.setText("Semua Jenis Toko");
                    tvVerif.setText("Terverifikasi & Belum Terverifkasi");
                    tvSpvPromotor.setText("Pilih");
                    tvRegister.setText("Register");
                    Ly.setVisibility(View.GONE);
                    tvRegister.setVisibility(View.GONE);
                    listTokoNotSend();
                }
                else if(tabLayout.getSelectedTabPosition()==4) {
                    // The help tab opens a dialog only. It loads no list, so the previous rows
                    // stay visible.
                    helpTokoDialog();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if(rm.getJabatan().equalsIgnoreCase("ASM")){
            Ly.setVisibility(View.VISIBLE);
        }else{
            Ly.setVisibility(View.GONE);
        }

        tvSpvPromotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click fetches the team through GetNilai. After a non-empty result has
                // been cached, later clicks open the picker straight from StrSpvPromotor.
                if (StrSpvPromotor.equalsIgnoreCase("")) {
                    proSpvPromotor.setVisibility(ProgressBar.VISIBLE);
                    String[] arrString = {
                            "spvpromotor"
                    };
                    lookupType = "spvpromotor";
                    nilaiTask = new GetNilai();
                    nilaiTask.execute(arrString);
                } else {
                    showSelectDialogPro2(0,"spvpromotor", StrSpvPromotor);
                }
            }

        });

        find.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters on every keystroke through the adapter's own Filter over the rows
                // currently loaded.
                adapterView.getFilter().filter(s);
            }
        });

        tvVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0,"verif");
            }

        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0,"register");
            }

        });

        tvJenisToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(0,"jenistoko");
            }

        });

        tvPropinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches do the same work: they read every province ("all") from the
                // database once and then reuse the cached JSON.
                if(rm.getJabatan().equalsIgnoreCase("RSM")){
                    if (StrPropinsi.equalsIgnoreCase("")) {
                        StrPropinsi = db.getProvinsi("all");
                        showSelectDialogPro(0, "propinsi", StrPropinsi);
                    } else {
                        showSelectDialogPro(0, "propinsi", StrPropinsi);
                    }
                }else{
                    if (StrPropinsi.equalsIgnoreCase("")) {
                        StrPropinsi = db.getProvinsi("all");
                        showSelectDialogPro(0, "propinsi", StrPropinsi);
                    } else {
                        showSelectDialogPro(0, "propinsi", StrPropinsi);
                    }
                }
            }

        });

        tvKota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city cannot be picked until the label shows a chosen province. The city JSON
                // is cached until a new province is chosen, which clears StrKota.
                if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
                    Toast.makeText(ctx,"Pilih Provinsi Dahulu",Toast.LENGTH_LONG).show();
                }
                else if (StrKota.equalsIgnoreCase("")) {
                    final DatabaseHandler db = new DatabaseHandler(ctx);
                    StrKota = db.getKota(IdPropinsiPil);
                    showSelectDialogPro(0, "kota", StrKota);
                } else {
                    showSelectDialogPro(0, "kota", StrKota);
                }
            }

        });


        // Loads the user's own shop list, which matches the tab selected above.
        listTokoFromDatabaseServer("");

    }

    /** Show Dialog Menu **/
    private void showSelectDialog(int i,String frm) {

        // Builds one dialog whose items depend on frm. A value outside the three handled cases
        // shows a dialog with no title and no items.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        // After a shop type is picked, the list reloads only if a city has been chosen. The reload
        // posts the same form fields as any other own-list call.
        if(frm.equalsIgnoreCase("jenistoko")){
            final String cmd[] = getResources().getStringArray(R.array.jenistoko_arrays2);

            builder.setTitle(R.string.select)
                    .setItems(R.array.jenistoko_arrays2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            tvJenisToko.setText(cmd[which]);
                            tvJenisToko.setError(null);
                            if(!tvKota.getText().toString().equalsIgnoreCase("Pilih Kota")) {
                                listTokoFromDatabaseServer("");
                            }
                        }
                    });
        }

        if(frm.equalsIgnoreCase("verif")){
            final String cmd[] = getResources().getStringArray(R.array.verif);
            builder.setTitle(R.string.select)
                    .setItems(R.array.verif, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            tvVerif.setText(cmd[which]);
                            tvVerif.setError(null);
                            if(!tvKota.getText().toString().equalsIgnoreCase("Pilih Kota")) {
                                listTokoFromDatabaseServer("");
                            }
                        }
                    });
        }

        // The register choice loads nothing new. It parses the cached `data` again and passes "1"
        // for "Register" and "0" for any other entry to setRecycleDataToko.
        if(frm.equalsIgnoreCase("register")){
            final String cmd[] = getResources().getStringArray(R.array.register);
            builder.setTitle(R.string.select)
                    .setItems(R.array.register, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            tvRegister.setText(cmd[which]);
                            tvRegister.setError(null);
                            if(cmd[which].equalsIgnoreCase("Register")) {
                                // The list is cleared and the adapter told before parsing, so the
                                // parser starts from an empty list and old rows do not remain.
                                TokoActivity.arrToko.clear();
                                adapterView.notifyDataSetChanged();
                                JsonObjectParse jsonParse = new JsonObjectParse();
                                jsonParse.setRecycleDataToko(data, arrToko, adapterView,"1");
                            }else{
                                TokoActivity.arrToko.clear();
                                adapterView.notifyDataSetChanged();
                                JsonObjectParse jsonParse = new JsonObjectParse();
                                jsonParse.setRecycleDataToko(data, arrToko, adapterView,"0");
                            }
                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Passing "SPV" requests the shops of the supervisor picked in showSelectDialogPro2. Passing
     * any other value requests the shops of the logged-in user.
     */
    private void listTokoFromDatabaseServer(String spv){
        final RegisterModel rm = (new DatabaseHandler(ctx)).getRegisterItem();

        // An SPV user always gets the SPV caption. For other roles the caption follows the spv
        // argument.
        if(rm.getJabatan().equalsIgnoreCase("SPV")){
            tvKet.setText("Toko Yang Di Miliki SPV");
        }else{
            if(spv.equalsIgnoreCase("SPV")){
                tvKet.setText("Toko Yang Di Miliki SPV");
            }
            else{
                tvKet.setText("Toko Yang Di Miliki ASM");
            }
        }

        // A dialog that cannot be cancelled blocks the screen until handlerRunnable dismisses it.
        final ProgressDialog progress = new ProgressDialog(ctx);
        progress.setMessage("Proses Cari Toko...");
        progress.setCancelable(false);
        progress.show();

        // The Handler is created on the UI thread, the thread this method runs on, so the posted
        // runnable can change views.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                // "" (failure) shows a toast and leaves the rows unchanged. "nodata" empties the
                // list. Any other reply is parsed with flag "1".
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    if(data.equalsIgnoreCase("nodata")){
                        arrToko.clear();
                        adapterView.notifyDataSetChanged();
                    }else{
                        frmDb="0";
                        arrToko.clear();
                        adapterView.notifyDataSetChanged();
                        JsonObjectParse jsonParse = new JsonObjectParse();
                        jsonParse.setRecycleDataToko(data, arrToko, adapterView,"1");
                    }
                }
            }};

        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient oClient = new HttpClient("https://retail.example:9999/Apirs/getTokoListAndroid");
                    oClient.connectForMultipart(ctx);

                    // The kodeusers field is chosen as follows. An SPV user sends their own code.
                    // Any other user sends IdSpvPromotorPil when spv is "SPV", and their own code
                    // otherwise. For example, an ASM who picked a supervisor sends that
                    // supervisor's code.
                    if(rm.getJabatan().equalsIgnoreCase("SPV")){
                        oClient.addFormPart("kodeusers",rm.getKode());
                    }else{
                        if(spv.equalsIgnoreCase("SPV")){
                            oClient.addFormPart("kodeusers",IdSpvPromotorPil);
                        }else{
                            oClient.addFormPart("kodeusers",rm.getKode());
                        }
                    }

                    oClient.addFormPart("area", rm.getArea());
                    oClient.addFormPart("jabatan", rm.getJabatan());
                    oClient.finishMultipart();
                    // Any exception, including one thrown by getResponse, leaves `data` at "" and
                    // so leads to the failure toast.
                    data = oClient.getResponse().toString();

                } catch (Exception e) {
                    data = "";
                }

                // The runnable is posted on both success and failure, so the progress dialog is
                // always dismissed.
                handler.post(handlerRunnable);
            }
        }).start();
    }

    /**
     * Unlike the own-list loader, this method has no "nodata" branch: any non-empty reply goes to
     * the parser.
     */
    private void listTokoFromDatabaseServerFree(){
        tvKet.setText("Toko Yang Tidak Dimiliki Oleh SPV Yang Aktif");
        final ProgressDialog progress = new ProgressDialog(ctx);
        progress.setMessage("Proses Cari Toko...");
        progress.setCancelable(false);
        progress.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    arrToko.clear();
                    adapterView.notifyDataSetChanged();
                    JsonObjectParse jsonParse = new JsonObjectParse();
                    jsonParse.setRecycleDataToko(data, arrToko, adapterView,"1");
                    frmDb="0";
                }
            }};

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Here the register record is read on the worker thread, inside the try block,
                    // so a failure while reading it is also treated as a network failure.
                    DatabaseHandler db=(new DatabaseHandler(ctx));
                    RegisterModel rm= db.getRegisterItem();
                    HttpClient oClient = new HttpClient("https://retail.example:9999/Apirs/getTokoListFree");
                    oClient.connectForMultipart(ctx);
                    oClient.addFormPart("kodeusers", rm.getKode());
                    oClient.addFormPart("area", rm.getArea());
                    oClient.finishMultipart();

                    data = oClient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();
    }

    /** Tampilkan Dialog Provinsi / Kota **/
    private void showSelectDialogPro(int i, String frm, String dataku) {

        ArrayList<String> categories = new ArrayList<String>();
        try {
            // A JSONException is only printed. The dialog is still built from whatever the arrays
            // hold at that point.
            JSONObject json = new JSONObject(dataku);

            JSONArray dataArray = json.optJSONArray("result");

            if (frm.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr = new String[dataArray.length()];
                IdPropinsiArr = new String[dataArray.length()];
            }

            if (frm.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[dataArray.length()];
                IdKotaArr = new String[dataArray.length()];
            }

            // The JSON is cached only when the result is non-empty. An empty result clears the
            // cache, so the next click reads the database again. For example, two provinces give
            // arrays of length 2, and tapping index 1 stores IdPropinsiArr[1].
            if (dataArray.length() != 0) {
                if (frm.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = dataku;
                }

                if (frm.equalsIgnoreCase("kota")) {
                    StrKota = dataku;
                }

                for (int ai = 0; ai < dataArray.length(); ai++) {
                    JSONObject dataJson = dataArray.getJSONObject(ai);

                    if (frm.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr[ai] = dataJson.getString("nama");
                        IdPropinsiArr[ai] = dataJson.getString("id");
                    }

                    if (frm.equalsIgnoreCase("kota")) {
                        NmKotaArr[ai] = dataJson.getString("nama");
                        IdKotaArr[ai] = dataJson.getString("id");
                    }

                    categories.add(dataJson.getString("nama"));
                }
            } else {
                if (frm.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = "";
                }

                if (frm.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (frm.equalsIgnoreCase("propinsi")) {
            builder.setTitle(R.string.select)
                    .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Choosing a province resets the city label, the city id and the
                            // cached city JSON, so the city list is read again for the new
                            // province.
                            tvPropinsi.setText(NmPropinsiArr[which]);
                            IdPropinsiPil = IdPropinsiArr[which];

                            tvKota.setText("Pilih Kota");
                            IdKotaPil = "";
                            StrKota = "";

                        }
                    });
        }

        if (frm.equalsIgnoreCase("kota")) {
          builder.setTitle(R.string.select)
                    .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item


                            tvKota.setText(NmKotaArr[which]);
                            // Choosing a city reloads the user's own shop list immediately.
                            IdKotaPil = IdKotaArr[which];
                            listTokoFromDatabaseServer("");
                        }
                    });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void d(String aTag, String aMessage) {
        int chunkSize = 2000;
        int i = 0;
        while (i <= aMessage.length() / chunkSize) {
            i++;
            if (chunkSize * i > aMessage.length()) {
                aMessage.length();
            }
        }
    }

    /**
     * Shows shops stored in the local database that have not reached the server. The database
     * fills arrToko and the adapter, and frmDb becomes "1".
     */
    public void listTokoNotSend() {
        tvKet.setText("Dibawah Ini Adalah List Toko Yang Belum Terkirim Ke Kantor Pusat, Tekan Nama Toko Lalu Send Untuk Kirim Ke Kantor Pusat Jika Berhasil Akan Ada Tanda Centang");

        DatabaseHandler db = new DatabaseHandler(ctx);
        db.getRegisterItem();
        arrToko.clear();
        adapterView.notifyDataSetChanged();
        db.setRecycleDataToko(arrToko, adapterView);
        frmDb="1";
    }

    /**
     * Builds the supervisor picker from the team JSON. Each label is "kodenew / nama" and each id
     * is "kode". For example, the entry {kode:"A1",kodenew:"N1",nama:"Budi"} shows "N1 / Budi",
     * and tapping it stores "A1".
     */
    private void showSelectDialogPro2(int i, String frm, String dataku) {

        ArrayList<String> categories = new ArrayList<String>();
        DatabaseHandler db=(new DatabaseHandler(ctx));
        db.getRegisterItem();
        try {
            JSONObject json = new JSONObject(dataku);

            JSONArray dataArray = json.optJSONArray("result");


                // These arrays are sized before the frm check, so they are replaced on every call.
                NmSpvPromotorArr = new String[dataArray.length()];
                IdSpvPromotorArr = new String[dataArray.length()];


            // As with the provinces, a non-empty result is cached in StrSpvPromotor and an empty
            // one clears the cache.
            if (dataArray.length() != 0) {
                if (frm.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = dataku;
                }


                if (frm.equalsIgnoreCase("spvpromotor")) {
                    for (int ai = 0; ai < dataArray.length(); ai++) {
                        JSONObject dataJson = dataArray.getJSONObject(ai);

                        NmSpvPromotorArr[ai] =  dataJson.getString("kodenew") + " / " +  dataJson.getString("nama");
                        IdSpvPromotorArr[ai] = dataJson.getString("kode");

                        categories.add(dataJson.getString("nama"));
                    }
                }


            } else {
                if (frm.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = "";
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (frm.equalsIgnoreCase("spvpromotor")) {
            builder.setTitle(R.string.select)
                    .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item

                            tvSpvPromotor.setText(NmSpvPromotorArr[which]);
                            // The chosen code is stored before reloading with "SPV", because the
                            // reload reads IdSpvPromotorPil on its worker thread.
                            IdSpvPromotorPil = IdSpvPromotorArr[which];
                            listTokoFromDatabaseServer("SPV");

                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Works like showSelectDialogPro2, but the arrays have one extra slot at the end for the
     * current user's own name and code. For example, three team entries give four items, and index
     * 3 is the user. The pick goes to tvGroupx and IdSpvPromotorPil3 for the change dialog.
     */
    private void showSelectDialogPro3(int i, String frm, String dataku) {

        ArrayList<String> categories = new ArrayList<String>();
        DatabaseHandler db=(new DatabaseHandler(ctx));
        RegisterModel rm= db.getRegisterItem();
        try {
            JSONObject json = new JSONObject(dataku);

            JSONArray dataArray = json.optJSONArray("result");


            NmSpvPromotorArr = new String[dataArray.length() + 1];
            IdSpvPromotorArr = new String[dataArray.length() + 1];


            if (dataArray.length() != 0) {
                if (frm.equalsIgnoreCase("spvpromotor3")) {
                    StrSpvPromotor = dataku;
                }


                if (frm.equalsIgnoreCase("spvpromotor3")) {
                    for (int ai = 0; ai < dataArray.length(); ai++) {
                        JSONObject dataJson = dataArray.getJSONObject(ai);

                        NmSpvPromotorArr[ai] =  dataJson.getString("kodenew") + " / " +  dataJson.getString("nama");
                        IdSpvPromotorArr[ai] = dataJson.getString("kode");

                        categories.add(dataJson.getString("nama"));
                    }

                    // The appended self-entry shows rm.getNama() as a plain name, without the
                    // "kodenew / nama" form used for team entries.
                    NmSpvPromotorArr[dataArray.length()] =  rm.getNama();
                    IdSpvPromotorArr[dataArray.length()] = rm.getKode();
                    categories.add(rm.getNama());
                }


            } else {
                if (frm.equalsIgnoreCase("spvpromotor3")) {
                    StrSpvPromotor = "";
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (frm.equalsIgnoreCase("spvpromotor3")) {
            builder.setTitle(R.string.select)
                    .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item

                            tvGroupx.setText(NmSpvPromotorArr[which]);
                            IdSpvPromotorPil3= IdSpvPromotorArr[which];

                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Loads the team list (SPV / promotor) for the picker dialogs
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        private DatabaseHandler db;
        private RegisterModel rm;
        public GetNilai() {
            db = new DatabaseHandler(ctx);
            rm = db.getRegisterItem();
        }

        @Override
        protected String doInBackground(String... param) {

            // Both callers set lookupType before execute, so this assignment repeats the value
            // that onPreExecute has already used.
            lookupType=param[0];

            HttpClient oClient = null;
            String dataq="";

            try {

                // Only the two team lookups contact the server. Any other type returns "", which
                // onPostExecute reports as a lost connection.
                if (lookupType.equalsIgnoreCase("spvpromotor") || lookupType.equalsIgnoreCase("spvpromotor3")) {

                    oClient = new HttpClient("https://retail.example:9999/Apirs/myInfoteam");
                    oClient.connectForMultipart(ctx);
                    oClient.addFormPart("email", rm.getEmail());
                    oClient.addFormPart("kode", rm.getKode());
                    oClient.addFormPart("typ", rm.getJabatan());
                    oClient.finishMultipart();
                    dataq = oClient.getResponse().toString();
                }


            } catch (Exception e) {
                dataq="";
            }
            return dataq;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, so runOnUiThread runs this at once. It
            // disables the tapped label so a second request cannot start while this one is
            // loading.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (lookupType.equalsIgnoreCase("spvpromotor")) {
                        tvSpvPromotor.setEnabled(false);
                    }

                    if (lookupType.equalsIgnoreCase("spvpromotor3")) {
                        tvGroupx.setEnabled(false);
                    }

                    }
            });
        }

        @Override
        protected void onPostExecute(final String dataQ) {

            runOnUiThread(new Runnable() {
                public void run() {
                    // A non-empty reply is either the "noteam" sentinel or team JSON. "noteam"
                    // shows a role-specific toast, and team JSON opens the picker that matches
                    // lookupType.
                    if(!dataQ.equalsIgnoreCase(null) && !dataQ.equalsIgnoreCase("")){
                        if(dataQ.equalsIgnoreCase("noteam")){
                            if(rm.getJabatan().equalsIgnoreCase("SPV")){
                                Toast.makeText(ctx,"Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ctx,"Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management",Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            if (lookupType.equalsIgnoreCase("spvpromotor")) {
                                 showSelectDialogPro2(0, lookupType, dataQ);
                             }else {
                                showSelectDialogPro3(0, lookupType, dataQ);
                            }
                        }
                    }else{
                        Toast.makeText(ctx,"Koneksi Terputus",Toast.LENGTH_SHORT).show();
                    }

                    // The label is re-enabled and the spinner hidden whatever the outcome. Any
                    // lookupType other than "spvpromotor" is treated as the change-dialog label.
                    if (lookupType.equalsIgnoreCase("spvpromotor")) {
                        tvSpvPromotor.setError(null);
                        tvSpvPromotor.setEnabled(true);
                        proSpvPromotor.setVisibility(ProgressBar.INVISIBLE);
                        } else {
                        tvGroupx.setEnabled(true);
                        proSpvPromotor.setVisibility(ProgressBar.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Opens a full-screen dialog for reassigning the shop identified by kodesystem. The user picks
     * a target from the team list (self included), and save posts kodesystem and IdSpvPromotorPil3
     * to ChangeId.
     */
    private void changeSPV(final String kodesystem) {
        final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_change_spv);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        // tvGroupx is assigned here, and showSelectDialogPro3 and GetNilai write to it later.
        tvGroupx = dialogChange.findViewById(R.id.ViewTextGroup);

        TextView tvSave = dialogChange.findViewById(R.id.buttonYes);
        TextView tvClose = dialogChange.findViewById(R.id.buttonCancel);

        tvClose.setText(R.string.tidak);

        tvGroupx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrSpvPromotor.equalsIgnoreCase("")) {
                    // The dialog reuses the main screen's spinner, proSpvPromotor, while the team
                    // list loads.
                    proSpvPromotor.setVisibility(ProgressBar.VISIBLE);
                    String[] arrString = {"spvpromotor3"};
                    lookupType = "spvpromotor3";
                    nilaiTask = new GetNilai();
                    nilaiTask.execute(arrString);
                } else {
                    showSelectDialogPro3(0, "spvpromotor3", StrSpvPromotor);
                }
            }

        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Saving requires a pick: the label must no longer show the "Pilih" placeholder.
                if(tvGroupx.getText().toString().equalsIgnoreCase("Pilih")){
                    Toast.makeText(ctx,"Pilih SPV/ASM",Toast.LENGTH_SHORT).show();
                }else{
                    final ProgressDialog progress = new ProgressDialog(ctx);
                    progress.setMessage("Proses ...");
                    progress.setCancelable(false);
                    progress.show();

                    final Handler handler = new Handler();
                    final Runnable handlerRunnable = new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                            if (data.equalsIgnoreCase("")) {
                                Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            } else {
                                // "pass" means the time limit for a change has passed. "ok" closes
                                // the dialog and reloads the own list. Any other non-empty reply
                                // only dismisses the progress dialog.
                                if(data.equalsIgnoreCase("pass")){
                                    Toast.makeText(ctx, "Batas Waktu Ganti SPV Telah Lewat", Toast.LENGTH_SHORT).show();
                                }
                                else if(data.equalsIgnoreCase("ok")){
                                    Toast.makeText(ctx, "Ganti SPV/ASM Berhasil", Toast.LENGTH_SHORT).show();
                                    dialogChange.dismiss();
                                    listTokoFromDatabaseServer("");
                                }
                            }
                        }};

                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                HttpClient oClient = new HttpClient("https://retail.example:9999/Apirs/ChangeId");
                                oClient.connectForMultipart(ctx);
                                oClient.addFormPart("kodesystem", kodesystem);
                                oClient.addFormPart("idcreated", IdSpvPromotorPil3);
                                oClient.finishMultipart();

                                data = oClient.getResponse().toString();

                            } catch (Exception e) {
                                data = "";
                            }
                            handler.post(handlerRunnable);
                        }
                    }).start();
                }
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialogChange.dismiss();
            }
        });
    }



    /**
     * Supplies BaseActivity with the layout that holds every view looked up in onCreate.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_toko;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so the refresh runs only once. listTokoNotSend is called
        // directly because select() on a tab that is already selected fires only onTabReselected,
        // which does nothing.
        if(bolInput){
            bolInput=false;
            listTokoNotSend();
           tabLayout.getTabAt(3).select();
        }
    }

    private void helpTokoDialog() {
        final Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_help_toko);

        TextView btnYes = (TextView) dialog.findViewById(R.id.buttonYes);
        // The help dialog uses only the cancel button, relabelled as close.
        btnYes.setVisibility(View.GONE);
        TextView btnNo = (TextView) dialog.findViewById(R.id.buttonCancel);
        btnNo.setText(R.string.close);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated. Returning true still lets the options menu be shown.
        getMenuInflater();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen, the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly without going through the superclass handling.
        finish();
    }
}

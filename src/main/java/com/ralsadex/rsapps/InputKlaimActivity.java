/*
 * Screen for creating, viewing or deciding on a claim made of line items, held as a JSON array
 * under the key "result". onCreate reads the "mode" extra to pick one of four layouts (edit,
 * detail, approvereject, or new) and seeds the list from the "result2" extra. In the editable
 * modes, a tap on the type field fetches the type list through GetNilai and caches the reply in
 * StrKlaim. showSelectDialogPro then lets the user pick a type and enter a total, appends an item
 * to jsonArray/resultObj and rebuilds the list adapter. Save, accept and reject each post a
 * multipart form on a plain thread, store the reply in the shared data field and post a Runnable
 * through a Handler that reports the result and finishes on "OK".
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.KlaimInputArrayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputKlaimActivity extends BaseActivity {

    /**
     * The activity itself, used as the Context for the database handler, dialogs, toasts and HTTP
     * connections.
     */
    private Context ctx;
    public static final String TAG = SalesActivity.class.getName();
    private LinearLayout lyJenisKlaim,ly;
    private EditText tvNamaKlaim;
    /**
     * NmJenisKlaim and IdJenisKlaim are parallel arrays filled by showSelectDialogPro, so the
     * index chosen in the type dialog selects both the shown name and the id sent with the item.
     */
    private String[] NmJenisKlaim;
    private String[] IdJenisKlaim;

    /**
     * StrKlaim caches the raw type-lookup reply; while it is empty, the next tap on the type field
     * fetches again instead of reusing the cache.
     */
    private  String StrKlaim = "",status;
    private TextView txJenisKlaim,tvJenisKlaim;
    public static TextView ttl;
    private ProgressBar proJenisKlaim;
    /**
     * jsonArray holds the claim items and resultObj wraps it under "result"; additions write to
     * jsonArray and re-put it, removals replace resultObj and re-read jsonArray from it, so both
     * keep pointing at the same list that save sends.
     */
    private JSONArray jsonArray;
    private JSONObject resultObj,ob;
    private Intent i;
    /**
     * kodeklaim comes from the intent ("" for a new claim) and is copied into every new item;
     * IdJenisKlaimPil is the id of the type picked last.
     */
    private String kodeklaim,result2,IdJenisKlaimPil;
    private DatabaseHandler db;
    private RegisterModel rm;
    private GetNilai gTN;
    /**
     * Names the lookup GetNilai performs; it is read in onPreExecute and passed on to
     * showSelectDialogPro as the list kind.
     */
    private String lookupKind = "";
    public static ListView LVklaim;
    private KlaimInputArrayAdapter adapterKL;
    private Button btAccept,btReject,btSave;
    /**
     * Reply text shared by the save and accept/reject worker threads; each thread writes it before
     * posting its Runnable, which reads it on the main thread.
     */
    private String data = "";
    /**
     * Gates item removal from the list; it is true in edit and new mode and false in detail and
     * approvereject mode.
     */
    private Boolean editLV = true;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle isa) {
        super.onCreate(isa);
        ctx = this;
        db = new DatabaseHandler(ctx);
        // Holds the logged-in user's record, whose kode and nama are sent as the creator fields of
        // every request.
        rm = db.getRegisterItem();
        ly = (LinearLayout)findViewById(R.id.layAcceptReject);
        lyJenisKlaim = (LinearLayout)findViewById(R.id.layJenisKlaim);
        LVklaim = (ListView)findViewById(R.id.listViewKlaim);
        tvNamaKlaim = (EditText)findViewById(R.id.tvNamaKlaim);
        txJenisKlaim = (TextView)findViewById(R.id.tvTextJenisKlaim);
        tvJenisKlaim = (TextView)findViewById(R.id.tvJenisKlaim);
        proJenisKlaim = (ProgressBar)findViewById(R.id.proJenisKlaim);
        ttl = (TextView)findViewById(R.id.ttl);
        btSave = (Button)findViewById(R.id.buttonsave);
        btAccept = (Button)findViewById(R.id.buttonaccept);
        btReject = (Button)findViewById(R.id.buttonreject);

        // Both start empty so that new mode can append its first item and the save check sees a
        // zero-length list when nothing was added.
        jsonArray = new JSONArray();
        resultObj = new JSONObject();

        Intent qq = getIntent();
        // In edit mode result2 is turned into an array and wrapped under "result", so added and
        // removed items work on the same structure that save sends back.
        if(qq.getStringExtra("mode").toString().equalsIgnoreCase("edit")){
            tvNamaKlaim.setText(qq.getStringExtra("namaklaim").toString());
            kodeklaim=qq.getStringExtra("kodeklaim").toString();
            result2=qq.getStringExtra("result2").toString();
            btSave.setVisibility(View.VISIBLE);

            JsonObjectParse op = new JsonObjectParse();
            jsonArray=op.jsonObjTojsonArray(result2);
            try {
                resultObj.put("result", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<JSONObject> listStudArr = op.jsonToArrayList(resultObj.toString());
            adapterKL = new KlaimInputArrayAdapter(ctx, R.layout.item_input_klaim,listStudArr);
            LVklaim.setAdapter(adapterKL);
            editLV = true;
            tvNamaKlaim.setEnabled(false);
            tvJenisKlaim.setEnabled(true);
            txJenisKlaim.setVisibility(View.VISIBLE);
            lyJenisKlaim.setVisibility(View.VISIBLE);
            ly.setVisibility(View.GONE);
        }
        else if(qq.getStringExtra("mode").toString().equalsIgnoreCase("detail")){
            tvNamaKlaim.setText(qq.getStringExtra("namaklaim").toString());
            kodeklaim=qq.getStringExtra("kodeklaim").toString();
            result2=qq.getStringExtra("result2").toString();
            btSave.setVisibility(View.GONE);
            JsonObjectParse op = new JsonObjectParse();
            ArrayList<JSONObject> listStudArr = op.jsonToArrayList(result2);
            adapterKL = new KlaimInputArrayAdapter(ctx, R.layout.item_input_klaim,listStudArr);
            LVklaim.setAdapter(adapterKL);
            tvNamaKlaim.setEnabled(false);
            tvJenisKlaim.setEnabled(false);
            txJenisKlaim.setVisibility(View.GONE);
            lyJenisKlaim.setVisibility(View.GONE);
            editLV = false;
            ly.setVisibility(View.GONE);
        }
        else if(qq.getStringExtra("mode").toString().equalsIgnoreCase("approvereject")){
            tvNamaKlaim.setText(qq.getStringExtra("namaklaim").toString());
            kodeklaim=qq.getStringExtra("kodeklaim").toString();
            result2=qq.getStringExtra("result2").toString();
            status=qq.getStringExtra("status").toString();
            btSave.setVisibility(View.GONE);
            JsonObjectParse op = new JsonObjectParse();
            ArrayList<JSONObject> listStudArr = op.jsonToArrayList(result2);
            adapterKL = new KlaimInputArrayAdapter(ctx, R.layout.item_input_klaim,listStudArr);
            LVklaim.setAdapter(adapterKL);
            tvNamaKlaim.setEnabled(false);
            tvJenisKlaim.setEnabled(false);
            txJenisKlaim.setVisibility(View.GONE);
            lyJenisKlaim.setVisibility(View.GONE);
            editLV = false;
            // Status "2" shows only the reject button, relabelled "Batal"; "0" or "11" show both
            // buttons; any other value hides the whole button bar.
            if(status.equalsIgnoreCase("2")){
                ly.setVisibility(View.VISIBLE);
                btAccept.setVisibility(View.GONE);
                btReject.setVisibility(View.VISIBLE);
                btReject.setText("Batal");
            }
            else if(status.equalsIgnoreCase("0")  || status.equalsIgnoreCase("11")){
                ly.setVisibility(View.VISIBLE);
                btAccept.setVisibility(View.VISIBLE);
                btReject.setVisibility(View.VISIBLE);
            }
            else{
                ly.setVisibility(View.GONE);
                btAccept.setVisibility(View.GONE);
                btReject.setVisibility(View.GONE);
            }
        }
        else{
            tvNamaKlaim.setText("");
            kodeklaim = "";
            result2="";
            btSave.setVisibility(View.VISIBLE);
            editLV = true;
            tvNamaKlaim.setEnabled(true);
            tvJenisKlaim.setEnabled(true);
            txJenisKlaim.setVisibility(View.VISIBLE);
            lyJenisKlaim.setVisibility(View.VISIBLE);
            ly.setVisibility(View.GONE);
        }
        tvJenisKlaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onBadgeClick) {
                // Whitespace is stripped before the check, so a name of only spaces such as "   "
                // counts as empty and blocks the lookup.
                if(!tvNamaKlaim.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")){
                    // The first tap, or a tap after an empty reply, fetches from the server; later
                    // taps reuse the cached StrKlaim without any network call.
                    if(StrKlaim.equalsIgnoreCase("")){
                        proJenisKlaim.setVisibility(View.VISIBLE);
                        gTN = new GetNilai();
                        String[] params = {"jenisklaim"};
                        // lookupKind is set before execute so that onPreExecute, which runs before
                        // doInBackground, already sees the kind.
                        lookupKind = params[0];
                        gTN.execute(params);
                    }
                    else{
                        showSelectDialogPro(0, "jenisklaim",StrKlaim);
                    }
                }else{
                    Toast.makeText(ctx, "Nama Klaim Tidak Boleh Kosong", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LVklaim.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                // Only items whose "status" is "0" may be removed; a missing "status" key raises
                // JSONException, which is printed and the tap ignored.
                if(editLV){
                    JSONObject jo = ((KlaimInputArrayAdapter) adapterView.getAdapter()).getItem(pos);
                    try {
                        if(jo.getString("status").equalsIgnoreCase("0")){
                            // cmd is loaded from the same array as the dialog items, so the index
                            // which maps to the tapped label, and only the label "Hapus / Batal"
                            // removes the item.
                            final String cmd[] = getResources().getStringArray(R.array.array_hapus_penjualan);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            builder.setTitle(R.string.select).setItems(R.array.array_hapus_penjualan, new DialogInterface.OnClickListener()
                            {
                                public void onClick(final DialogInterface dialog, final int which)
                                {
                                    if(cmd[which].equalsIgnoreCase("Hapus / Batal")){
                                        JsonObjectParse op = new JsonObjectParse();
                                        // jsonRemove returns a new object without entry pos;
                                        // jsonArray is re-read from it so later additions extend
                                        // the shortened list, with an empty array as fallback when
                                        // "result" is missing.
                                        resultObj = op.jsonRemove(resultObj.toString(),pos);
                                        jsonArray = resultObj.optJSONArray("result") != null ? resultObj.optJSONArray("result") : new JSONArray();
                                        ArrayList<JSONObject> listStudArr = op.jsonToArrayList(resultObj.toString());
                                        adapterKL = new KlaimInputArrayAdapter(ctx, R.layout.item_input_klaim,listStudArr);
                                        LVklaim.setAdapter(adapterKL);
                                    }
                                }
                            });
                            builder.create().show();
                        }else{
                            Toast.makeText(ctx, "Anda Tidak Boleh Menghapus Karena Dalam Tahap Proses Pemeriksaan", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Accept opens a confirmation dialog; only its yes button calls acceptReject(true).
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(ctx);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirmation);
                TextView dtextInfo = (TextView) dialog.findViewById(R.id.textInfo);
                dtextInfo.setText("Apakah anda yakin ingin \"Setujui\" klaim ini ? \n(proses dilanjutkan ke admin semua data jangan lupa dikirim ke pusat)");
                TextView ltonae = (TextView) dialog.findViewById(R.id.buttonYes);
                ltonae.setText(R.string.ya);
                ltonae.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        acceptReject(true);
                        dialog.dismiss();
                    }
                });
                TextView ltwo = (TextView) dialog.findViewById(R.id.buttonCancel);
                ltwo.setText(R.string.tidak);
                ltwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Reject follows the same confirmation flow and calls acceptReject(false), including when
        // the button is labelled "Batal" for status "2".
        btReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(ctx);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirmation);
                TextView dtextInfo = (TextView) dialog.findViewById(R.id.textInfo);
                dtextInfo.setText("Apakah anda yakin ingin \"Reject\" klaim ini ? \n(proses akan dikembalikan ke SPV/Batal)");
                TextView ltonae = (TextView) dialog.findViewById(R.id.buttonYes);
                ltonae.setText(R.string.ya);
                ltonae.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        acceptReject(false);
                        dialog.dismiss();
                    }
                });
                TextView ltwo = (TextView) dialog.findViewById(R.id.buttonCancel);
                ltwo.setText(R.string.tidak);
                ltwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a non-blank name first, then at least one item in
                // resultObj's "result"; only when both pass is the request sent.
                if(tvNamaKlaim.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")){
                    Toast.makeText(ctx, "Nama Klaim Tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                }
                else if(resultObj.optJSONArray("result")==null || resultObj.optJSONArray("result").length()==0){
                    Toast.makeText(ctx, "Tidak Ada Yang Di Klaim", Toast.LENGTH_LONG).show();
                }
                else{
                    // The progress dialog cannot be cancelled, which blocks further taps until
                    // handlerRunnable dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(ctx);
                    progressDialog.setMessage("Proses ...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The Handler is created on the main thread inside onClick, so handlerRunnable
                    // runs there, where toasts, dialog dismissal and finish are allowed.
                    final Handler handler = new Handler();
                    final Runnable handlerRunnable = new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // An empty data means the request threw or returned nothing; "OK" in
                            // any case counts as success and closes the screen; any other reply
                            // keeps the screen open for another try.
                            if(data.equalsIgnoreCase("")){
                                Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            }else{
                                if(data.equalsIgnoreCase("OK")){
                                    Toast.makeText(ctx, "Kirim Klaim Berhasil", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                                else{
                                    Toast.makeText(ctx, "Kirim Klaim Gagal", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    };
                    // Network I/O runs on a separate thread because Android rejects network calls
                    // on the main thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpClient httpClient = new HttpClient("https://service.example:9999/Apirs/addKlaim");
                                httpClient.connectForMultipart(ctx);
                                // Sends the whole resultObj JSON as one form field together with
                                // the claim code ("" for a new claim), the typed name and the
                                // creator's code and name.
                                httpClient.addFormPart("arrklaim", resultObj.toString());
                                httpClient.addFormPart("kodeklaim", kodeklaim);
                                httpClient.addFormPart("namaklaim", tvNamaKlaim.getText().toString());
                                httpClient.addFormPart("kodecreated", rm.getKode());
                                httpClient.addFormPart("namacreated", rm.getNama());
                                httpClient.finishMultipart();
                                // Any exception, including a connection failure, falls through to
                                // data = "", which the Runnable reports as an HTTP failure.
                                data = httpClient.getResponse().toString();
                            } catch (final Exception e) {
                                data = "";
                            }
                            handler.post(handlerRunnable);
                        }
                    });
                    thread.start();
                }
            }
        });
    }

    /**
     * Same thread-and-Handler pattern as save; setujuh chooses which decision field is sent and
     * which success or failure message is shown.
     */
    private void acceptReject(final Boolean setujuh){
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if(data.equalsIgnoreCase("")){
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                    if(data.equalsIgnoreCase("OK")){
                        // Success messages differ by decision, and both cases finish the activity;
                        // on failure the screen stays open so the user can retry.
                        if(setujuh){
                            Toast.makeText(ctx, "ASM Menyetujui Klaim Berhasil", Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(ctx, "ASM Reject Klaim Berhasil", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                    else{
                        if(setujuh){
                            Toast.makeText(ctx, "ASM Menyetujui Klaim Gagal", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(ctx, "ASM Reject Klaim Gagal", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new HttpClient("https://service.example:9999/Apirs/acceptRejectKlaim");
                    httpClient.connectForMultipart(ctx);
                    // The decision is sent as a single form field whose name and value depend on
                    // setujuh, followed by the claim code and the deciding user's code.
                    if(setujuh){
                        httpClient.addFormPart("setuju", "setuju");
                    }
                    else{
                        httpClient.addFormPart("setuhu", "reject");
                    }
                    httpClient.addFormPart("kodeklaim", kodeklaim);
                    httpClient.addFormPart("kodecreated", rm.getKode());
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();
                } catch (final Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        });

        thread.start();
    }
    /**
     * Parses hasilServer's "result" array and, for kind "jenisklaim", fills the parallel name/id
     * arrays, then shows them as a pick list whose choice opens an amount dialog that adds one
     * item.
     */
    private void showSelectDialogPro(final int pos, String jenis, final String hasilServer){
        ArrayList<String> listItems=new ArrayList<String>();
        JSONArray rs = null;
        try {
            JSONObject reader = new JSONObject(hasilServer);
            rs = reader.optJSONArray("result");
            if(jenis.equalsIgnoreCase("jenisklaim")){
                // The arrays are sized before the loop, so an empty "result" gives zero-length
                // arrays and an empty pick list.
                NmJenisKlaim = new String[rs.length()];
                IdJenisKlaim = new String[rs.length()];
            }
            // For example, a reply with three entries gives arrays of length 3, caches the reply
            // in StrKlaim and fills indexes 0 to 2; an empty reply clears the cache so the next
            // tap fetches again.
            if(rs.length()!=0){
                if(jenis.equalsIgnoreCase("jenisklaim")) StrKlaim = hasilServer;
                for(int i=0;i<rs.length();i++){
                    JSONObject sistem = rs.getJSONObject(i);

                    if(jenis.equalsIgnoreCase("jenisklaim")){
                        NmJenisKlaim[i] = sistem.getString("nama");
                        IdJenisKlaim[i] = sistem.getString("id");
                    }
                    listItems.add(sistem.getString("nama"));
                }
            }else{
                if(jenis.equalsIgnoreCase("jenisklaim")) StrKlaim = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if(jenis.equalsIgnoreCase("jenisklaim")){
            builder.setTitle(R.string.select).setItems(NmJenisKlaim, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    // Name and id are taken from the same index, which keeps the shown type and
                    // the sent kodejenisklaim in step.
                    tvJenisKlaim.setText(NmJenisKlaim[which]);
                    IdJenisKlaimPil = IdJenisKlaim[which];
                    final Dialog dialog2 = new Dialog(ctx);
                    dialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.dialog_price_sales);
                    // The amount dialog is fullscreen, has a transparent background and ignores
                    // outside touches and back presses, so only its two buttons close it.
                    dialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog2.setCancelable(false);
                    dialog2.setCanceledOnTouchOutside(false);
                    dialog2.show();
                    TextView dtextPrice = (TextView) dialog2.findViewById(R.id.TextPrice);
                    dtextPrice.setText("Masukan Total Yang Di Klaim");

                    final EditText dtextEPrice = (EditText) dialog2.findViewById(R.id.editTextPrice);
                    dtextEPrice.requestFocus();
                    final TextView ltone = (TextView) dialog2.findViewById(R.id.buttonYes);
                    final TextView ltwo = (TextView) dialog2.findViewById(R.id.buttonCancel);
                    ltone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The only check is that the total is non-empty; its text is stored as
                            // entered.
                            if(!dtextEPrice.getText().toString().equalsIgnoreCase("")){
                                ob = new JSONObject();
                                try {
                                    ob.put("kodeklaim",kodeklaim);
                                    ob.put("id","");
                                    ob.put("kodejenisklaim",IdJenisKlaimPil);
                                    ob.put("namajenisklaim",tvJenisKlaim.getText().toString());
                                    ob.put("total",dtextEPrice.getText().toString());
                                    ob.put("totalrealisasi","0");
                                    // New items start with status "0", which is the status the
                                    // list-tap handler requires before it allows removal.
                                    ob.put("status","0");
                                    ob.put("statusdetail","Bukti belum diterima");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // put replaces the "result" key; in new mode the first put creates
                                // it, so save then finds the list.
                                jsonArray.put(ob);
                                try {
                                    resultObj.put("result", jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                JsonObjectParse op = new JsonObjectParse();
                                // The adapter is rebuilt from a fresh parse of resultObj after
                                // every change instead of updating the existing adapter.
                                ArrayList<JSONObject> listStudArr = op.jsonToArrayList(resultObj.toString());
                                adapterKL = new KlaimInputArrayAdapter(ctx, R.layout.item_input_klaim,listStudArr);
                                LVklaim.setAdapter(adapterKL);
                                dialog2.dismiss();
                            }
                            else{
                                Toast.makeText(ctx, "Masukan Total", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ltwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            });
        }
        builder.create().show();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen like back does, without saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back closes the screen directly, discarding any unsaved items.
     */
    @Override public void onBackPressed() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_input_klaim;
    }
    /**
     * Fetches a lookup list named by params[0], where only "jenisklaim" sets up a request, and
     * hands the reply to showSelectDialogPro on the UI thread.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, so runOnUiThread runs this at once;
            // disabling the field stops repeated taps from starting more requests.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(lookupKind.equalsIgnoreCase("jenisklaim")){
                        tvJenisKlaim.setEnabled(false);
                    }
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            // lookupKind is assigned here on the background thread and read again in onPostExecute. It
            // tells showSelectDialogPro which list the response belongs to.
            lookupKind = params[0];
            // This local data shadows the activity field, so a lookup does not overwrite the reply
            // that save or accept/reject is waiting on.
            String data = "";
            try {
                HttpClient httpClient = null;

                if(lookupKind.equalsIgnoreCase("jenisklaim")){
                    httpClient = new HttpClient("https://service.example:9999/Apirs/getJenisKlaim");
                    httpClient.connectForMultipart(ctx);
                    httpClient.finishMultipart();
                }
                // Returns the response text, or "" if any step throws.
                data = httpClient.getResponse().toString();
            } catch (final Exception e) {
                data = "";
            }
            return data;
        }

        @Override
        protected void onPostExecute(String dataQ) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")){
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    }else{
                        showSelectDialogPro(0, lookupKind,dataQ);
                    }
                    tvJenisKlaim.setError(null);
                    tvJenisKlaim.setEnabled(true);
                    proJenisKlaim.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}

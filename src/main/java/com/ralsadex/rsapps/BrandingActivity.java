/*
 * Shows the signed-in user's branding tasks in a filterable list and opens an editor for tasks
 * that can still be changed. On each resume, listBranding reads the user's code, area and position
 * from the local register record, posts them as a multipart request on a worker thread, and keeps
 * the raw reply in data. A Handler then runs the result handling back on the main thread. The
 * initial load and the four filter buttons all re-parse that same cached string with different
 * JsonObjectParse methods, replacing xxdata and building a fresh adapter, so the search box and
 * row clicks act on whichever list was built last.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.BrandingArrayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandingActivity extends BaseActivity {

    public static final String TAG = BrandingActivity.class.getName();

    private ListView LVbranding;
    private Context ctx;
    private BrandingArrayAdapter adapterArrayGroup;
    private TextView buttonAllVerif,buttonNoverif,buttonVerif,buttonVerifJob;
    private EditText find;
    private DatabaseHandler db;
    private RegisterModel rm;
    /**
     * Raw server reply, or "" after any request failure; written by the worker thread in
     * listBranding and read by main-thread callbacks, and null until the first request finishes.
     */
    private String data;
    /**
     * Rows currently handed to the adapter; the item click handler indexes this list by row
     * position.
     */
    private ArrayList<JSONObject> xxdata;
    /**
     * Kept only so onDestroy can dismiss a dialog that is still showing when the activity goes
     * away.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResource() { return R.layout.activity_branding; }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        db = new DatabaseHandler(ctx);
        rm = db.getRegisterItem();
        LVbranding = (ListView) findViewById(R.id.listBranding);
        find = (EditText) findViewById(R.id.find);
        buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
        buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
        buttonVerif = (TextView) findViewById(R.id.buttonVerif);
        buttonVerifJob = (TextView) findViewById(R.id.buttonVerifJob);

        buttonAllVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObjectParse obj = new JsonObjectParse();
                // Filter buttons re-parse the cached reply instead of sending a new request, so
                // they show data as of the last resume.
                xxdata = obj.retriveBranding(data);
                adapterArrayGroup = new BrandingArrayAdapter(ctx,R.layout.item_branding,xxdata);
                if(adapterArrayGroup != null) LVbranding.setAdapter(adapterArrayGroup);
            }
        });

        buttonVerifJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObjectParse obj = new JsonObjectParse();
                xxdata = obj.retriveBrandingJob(data);
                adapterArrayGroup = new BrandingArrayAdapter(ctx,R.layout.item_branding,xxdata);
                if(adapterArrayGroup != null) LVbranding.setAdapter(adapterArrayGroup);
            }
        });

        buttonNoverif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObjectParse obj = new JsonObjectParse();
                xxdata = obj.retriveBrandingAudit(data);
                adapterArrayGroup = new BrandingArrayAdapter(ctx,R.layout.item_branding,xxdata);
                if(adapterArrayGroup != null) LVbranding.setAdapter(adapterArrayGroup);
            }
        });

        buttonVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObjectParse obj = new JsonObjectParse();
                xxdata = obj.retriveBrandingTerkirim(data);
                adapterArrayGroup = new BrandingArrayAdapter(ctx,R.layout.item_branding,xxdata);
                if(adapterArrayGroup != null) LVbranding.setAdapter(adapterArrayGroup);
            }
        });

        find.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is delegated to the adapter's own Filter, so switching buttons builds
                // a new adapter and the typed text is not reapplied to it until the next
                // keystroke.
                if(adapterArrayGroup != null) adapterArrayGroup.getFilter().filter(s);
            }
        });

        LVbranding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked row's position is used as an index into xxdata, the list the current
                // adapter was built from.
                try {
                    // status "1" = being audited, "10" = already audited; both are read-only
                    String status = xxdata.get(position).getString("status").toString();
                    // Status values are compared as strings, so a status of "01" would not match
                    // "1" and would open the editor.
                    if(status.equalsIgnoreCase("1")) {
                        Toast.makeText(ctx,"Hasil Verifikasi Sedang Di Cek Audit Branding, Tidak Bisa Di Edit",Toast.LENGTH_SHORT).show();
                    } else if (status.equalsIgnoreCase("10")) {
                        Toast.makeText(ctx,"Toko Ini Sudah Di Audit",Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status opens the editor, copying nineteen JSON fields into
                        // extras under the same key names the server used.
                        Intent go = new Intent(getApplicationContext(),EditBrandingActivity.class);
                        go.putExtra("kode",xxdata.get(position).getString("kode"));
                        go.putExtra("kodesystem",xxdata.get(position).getString("kodesystem"));
                        go.putExtra("noproject",xxdata.get(position).getString("noproject"));
                        go.putExtra("nama",xxdata.get(position).getString("nama"));
                        go.putExtra("alamat",xxdata.get(position).getString("alamat"));
                        go.putExtra("neonbox",xxdata.get(position).getString("neonbox"));
                        go.putExtra("papannamatoko",xxdata.get(position).getString("papannamatoko"));
                        go.putExtra("baliho",xxdata.get(position).getString("baliho"));
                        go.putExtra("etalase",xxdata.get(position).getString("etalase"));
                        go.putExtra("backwall",xxdata.get(position).getString("backwall"));
                        go.putExtra("lemari",xxdata.get(position).getString("lemari"));
                        go.putExtra("booth",xxdata.get(position).getString("booth"));
                        go.putExtra("items",xxdata.get(position).getString("items"));
                        go.putExtra("tgltugas",xxdata.get(position).getString("tgltugas"));
                        go.putExtra("namatugas",xxdata.get(position).getString("namatugas"));
                        go.putExtra("idtugas",xxdata.get(position).getString("idtugas"));
                        go.putExtra("tglcreated",xxdata.get(position).getString("tglcreated"));
                        go.putExtra("namacreated",xxdata.get(position).getString("namacreated"));
                        go.putExtra("idcreated",xxdata.get(position).getString("idcreated"));
                        startActivity(go);
                    }
                } catch (JSONException e) {
                    // org.json getString throws when a key is missing, so a row lacking any one of
                    // these fields leaves the user on this screen with only a logged stack trace.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Starts a background fetch of the user's branding tasks behind a non-cancelable progress
     * dialog, then fills the list on the main thread.
     */
    public void listBranding() {
        final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
        final ProgressDialog pDialog = new ProgressDialog(ctx);
        pDialog.setMessage("Proses Cek Tugas Branding...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Each call overwrites this field, so onDestroy can only dismiss the dialog from the most
        // recent call.
        progressDialog = pDialog;

        // Created on the calling thread, normally the main thread from onResume, so the posted
        // runnable touches views on the UI thread.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips all UI work once the inherited destroyed flag is set, so a reply that
                // arrives after teardown does not touch a dead window.
                if (destroyed) return;
                pDialog.dismiss();
                // "" is the value the worker's catch block writes, so any exception during the
                // request ends here as a failure toast.
                if(data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx,R.string.http_failed,Toast.LENGTH_SHORT).show();
                } else if(data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(ctx,"Tidak Ada Tugas Branding",Toast.LENGTH_SHORT).show();
                    LVbranding.setAdapter(null);
                } else if(data.equalsIgnoreCase("{\"result\":[]}")) {
                    Toast.makeText(ctx,"Tidak Ada Tugas Branding",Toast.LENGTH_SHORT).show();
                    LVbranding.setAdapter(null);
                } else {
                    JsonObjectParse obj = new JsonObjectParse();
                    // The initial load uses the same parser as the All button.
                    xxdata = obj.retriveBranding(data);
                    adapterArrayGroup = new BrandingArrayAdapter(ctx,R.layout.item_branding,xxdata);
                    if(adapterArrayGroup != null) LVbranding.setAdapter(adapterArrayGroup);
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {

                try {
                    HttpClient conn = new HttpClient("https://api.example:9999/Apirs/getBranding");
                    conn.connectForMultipart(ctx);
                    // Form fields come from the register record read at the top of this method,
                    // not from the copy loaded in onCreate.
                    conn.addFormPart("kodeusers", rm.getKode());
                    conn.addFormPart("area", rm.getArea());
                    conn.addFormPart("jabatan", rm.getJabatan());
                    conn.finishMultipart();
                    data = conn.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                // Posting only after data is assigned means the main-thread runnable sees either
                // the reply or the failure marker.
                handler.post(handlerRunnable);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including coming back from the editor, reloads the list
        // from the server.
        listBranding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Falls through to the superclass after finishing, so the base class still sees the
            // menu event.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}

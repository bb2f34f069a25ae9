/*
 * Loads salary transfer records for the registered user and shows them in two list views. Each
 * time the activity resumes, it shows a blocking progress dialog and a background thread posts the
 * user's code to the server. The reply is then handed back through a handler to the UI thread.
 * That callback closes the dialog and either shows a toast or fills both lists from the parsed
 * reply.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SallaryTransferArrayAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONObject;

public class SallaryTransferActivity extends BaseActivity {

    public static final String TAG = "com.ralsadex.rsapps.SallaryTransferActivity";

    private Activity act;
    private Context ctx;
    /**
     * Raw server reply, written by the background thread and read by the handler callback. ""
     * means the request failed.
     */
    private String data = "";

    private ListView LVSallary,LVSallary2;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;
        act = this;

        LVSallary = (ListView) findViewById(R.id.listSallary);
        LVSallary2 = (ListView) findViewById(R.id.listSallary2);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sallary_transfer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The dialog cannot be cancelled and is closed only in handlerRunnable, which runs after
        // every fetch, whether it succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Cek Data ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("{\"result\":[],\"result2\":[]}")) {
                    Toast.makeText(ctx, "Tidak Ada Data", Toast.LENGTH_SHORT).show();
                    LVSallary.setAdapter(null);
                    LVSallary2.setAdapter(null);
                } else {

                    // Two calls with different selectors split the one reply into two lists, and
                    // each list gets its own adapter and ListView.
                    JsonObjectParse p = new JsonObjectParse();

                    ArrayList<JSONObject> arrSallary = p.retriveSallaryArray(data, "1");
                    ArrayList<JSONObject> arrSallary2 = p.retriveSallaryArray(data, "2'");

                    SallaryTransferArrayAdapter adapterSallary = new SallaryTransferArrayAdapter(ctx,R.layout.item_sallary_transfer,arrSallary);
                    SallaryTransferArrayAdapter adapterSallary2 = new SallaryTransferArrayAdapter(ctx,R.layout.item_sallary_transfer,arrSallary2);

                    LVSallary.setAdapter(adapterSallary);
                    LVSallary2.setAdapter(adapterSallary2);

                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The registration record is read on the background thread, so a database
                    // failure here also ends in data being "".
                    DatabaseHandler db = new DatabaseHandler(ctx);
                    RegisterModel rm = db.getRegisterItem();
                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSallaryTransfer");
                    client.connectForMultipart(ctx);
                    client.addFormPart("kode", rm.getKode());
                    client.finishMultipart();
                    data = client.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);


            }
        }).start();

    }
}

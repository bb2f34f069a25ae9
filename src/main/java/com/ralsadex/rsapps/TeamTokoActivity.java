/*
 * Lists the employees registered to the user's store for a month and lets the user filter, edit or
 * delete them. listRoadshow posts the store code from the local store record on a worker thread,
 * and a Handler passes the raw JSON reply, with month and year, to UserTokoRegisterAdapter on the
 * UI thread. That raw reply in data is shared state: the three filter buttons re-parse it, and the
 * row dialog sends it with the tapped position to RegistrasiTeamTokoActivity for edits or to
 * deleteUserToko for deletes. deleteUserToko takes the row's kodeusertoko from data, posts the
 * delete, and calls listRoadshow again on success. The list loads on every resume and again after
 * a month is picked in the date listener.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TokoRegisterAdapter;
import com.ralsadex.rsapps.adapter.UserTokoRegisterAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamTokoActivity extends com.ralsadex.rsapps.BaseActivity
{
    public static final String TAG = SalesActivity.class.getName();

    private Context ctx;

    /**
     * data starts as "" until the first fetch. bulan is the month with no leading zero, e.g. "3",
     * tahun is the four-digit year, and bulans is the zero-padded month built in listRoadshow.
     */
    private String data = "", bulan, tahun, bulans;

    private Button btEvent;
    private TextView buttonNoverif;
    private TextView buttonVerif;
    private TextView buttonAllVerif;

    /**
     * Static, so other classes can reach it as TeamTokoActivity.LVroadshow; it holds the list view
     * of the instance whose onCreate ran most recently.
     */
    public static ListView LVroadshow;

    private String[] arrBulan;
    private ArrayList<TokoModel> arrToko;

    /**
     * Set by deleteUserToko on the UI thread before its worker starts, and read by that worker as
     * a form part.
     */
    private String kodeusertoko = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ctx = this;

        btEvent = (Button) findViewById(R.id.buttonEvent);
        LVroadshow = (ListView) findViewById(R.id.listViewRoadShow);
        buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
        buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
        buttonVerif = (TextView) findViewById(R.id.buttonVerif);

        DatabaseHandler db = new DatabaseHandler(ctx);

        db.getRegisterItem();
        db.getRegisterItem();

        Date todaysDate = new Date();
        SimpleDateFormat tahunx = new SimpleDateFormat("yyyy");
        SimpleDateFormat bulanx = new SimpleDateFormat("MM");

        // Worked example: in March, "MM" formats as "03" and parseInt gives 3, so bulan is "3" and
        // tahun is e.g. "2024" taken from "yyyy".
        int x = Integer.parseInt(tahunx.format(todaysDate));

        bulan = String.valueOf(Integer.parseInt(bulanx.format(todaysDate)));
        tahun = String.valueOf(x);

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


        // Each filter button re-parses the current data into arrToko. "All" uses retriveTokoList,
        // while the unverified and verified buttons call retriveTokoListRegister with false and
        // true. The new TokoRegisterAdapter is given the raw data string, not arrToko.
        buttonAllVerif.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JsonObjectParse jsparse = new JsonObjectParse();

                arrToko = jsparse.retriveTokoList(data);

                TokoRegisterAdapter adapter = new TokoRegisterAdapter(ctx, R.layout.item_user_tokoregister, data, bulan, tahun);
                LVroadshow.setAdapter(adapter);
            }
        });

        buttonNoverif.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JsonObjectParse jsparse = new JsonObjectParse();

                arrToko = jsparse.retriveTokoListRegister(data, false);

                TokoRegisterAdapter adapter = new TokoRegisterAdapter(ctx, R.layout.item_tokoregister, data, bulan, tahun);
                LVroadshow.setAdapter(adapter);
            }
        });

        buttonVerif.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JsonObjectParse jsparse = new JsonObjectParse();

                arrToko = jsparse.retriveTokoListRegister(data, true);

                TokoRegisterAdapter adapter = new TokoRegisterAdapter(ctx, R.layout.item_tokoregister, data, bulan, tahun);
                LVroadshow.setAdapter(adapter);
            }
        });

        btEvent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // An empty "arrays" extra with position 0 opens the registration screen for a new
                // entry rather than an existing one.
                Intent i = new Intent(getApplicationContext(), RegistrasiTeamTokoActivity.class);
                i.putExtra("arrays", "");
                i.putExtra("pos", 0);
                startActivity(i);

            }
        });

        LVroadshow.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id)
            {


                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                // Options are matched by their label text, so the labels in
                // R.array.user_toko_arrays must stay "Details / Edit" and "Delete" for these
                // branches to run.
                final String[] cmd = getResources().getStringArray(R.array.user_toko_arrays);


                builder.setTitle(R.string.select).setItems(R.array.user_toko_arrays, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (cmd[which].equalsIgnoreCase("Details / Edit"))
                        {
                            Intent i = new Intent(getApplicationContext(), RegistrasiTeamTokoActivity.class);
                            // The whole raw reply and the tapped row position are passed so the
                            // next screen can find the same entry; this relies on list rows
                            // following the order of the reply's array.
                            i.putExtra("arrays", data);
                            i.putExtra("pos", position);
                            startActivity(i);
                        }
                        else if (cmd[which].equalsIgnoreCase("Delete"))
                        {
                            final Dialog dialog2 = new Dialog(ctx);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog2.setContentView(R.layout.dialog_confirmation);

                            TextView dlogin = (TextView) dialog2.findViewById(R.id.textInfo);

                            String iLogin = "Apakah anda yakin ingin menghapus karyawan ini ?";
                            dlogin.setText(iLogin);

                            TextView confirmyes = (TextView) dialog2.findViewById(R.id.buttonYes);
                            confirmyes.setText(R.string.ya);
                            confirmyes.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Passes the current data and the tapped position; the delete
                                    // only proceeds if that position exists in the reply's
                                    // "result" array.
                                    deleteUserToko(data, position);
                                    dialog2.dismiss();
                                }
                            });

                            TextView confirmno = (TextView) dialog2.findViewById(R.id.buttonCancel);
                            confirmno.setText(R.string.tidak);
                            confirmno.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialog2.dismiss();
                                }
                            });

                            dialog2.show();
                        }
                        // The 'which' argument contains the index position
                        // of the selected item
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            // DatePicker months are zero-based, so picking November gives 10 and bulan becomes
            // "11"; the list then reloads for the new month and year.
            bulan = String.valueOf(month+1);
            tahun = String.valueOf(year);

            listRoadshow();
        }
    };

    /*the method to create the DatePickerDialog with hidden "Day" field*/
    private DatePickerDialog createDialogWithoutDateField()
    {
        // Opens on day 1 of the current tahun/bulan, with bulan-1 turning the month back to
        // zero-based. It finds the private mDatePicker field, then mDaySpinner inside it by name,
        // and hides that spinner. If either field is missing or any reflection step throws, the
        // dialog is returned with the day field still visible.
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
        }
        catch (Exception ex)
        {
        }
        return dpd;
    }

    public void listRoadshow()
    {
        // Pads one-digit months: "3" becomes "03", while "11" is kept as is.
        if (bulan.length()==1)
        {
            bulans = "0"+bulan;
        }
        else
        {
            bulans = bulan;
        }

        DatabaseHandler db = new DatabaseHandler(ctx);

        // Read on the UI thread and captured as final so the worker can use its store code.
        final RegisterTokoModel rm = db.getRegisterTokoItem();

        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Cari Karyawan...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();

        final Runnable handlerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                progressDialog.dismiss();

                if (data.equalsIgnoreCase(""))
                {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }
                else if (data.equalsIgnoreCase("nodata"))
                {
                    Toast.makeText(ctx, "Tidak Ada Toko Yang Di Registrasi", Toast.LENGTH_SHORT).show();
                    // A "nodata" reply clears the list, so rows from a previous month are not left
                    // on screen.
                    LVroadshow.setAdapter(null);
                }
                else
                {
                    JsonObjectParse jsparse = new JsonObjectParse();

                    // The adapter gets the raw JSON and does its own parsing using the month and
                    // year.
                    UserTokoRegisterAdapter adapter = new UserTokoRegisterAdapter(ctx, R.layout.item_user_tokoregister, data, bulan, tahun);


                    LVroadshow.setAdapter(adapter);
                }

            }
        };

        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTeamToko");
                    client.connectForMultipart(TeamTokoActivity.this);
                    // Only the store code is sent; the month and year are used by the adapter, not
                    // by the request.
                    client.addFormPart("kodetoko", rm.getKodesystem());
                    client.finishMultipart();
                    data = client.getResponse().toString();
                }
                catch (Exception e)
                {
                    // Any failure stores "", which the result step shows as http_failed.
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();

    }

    /**
     * Works in two phases: it finds kodeusertoko for the row synchronously, then runs the delete
     * request on a worker thread and reports the reply on the UI thread through the Handler.
     */
    public void deleteUserToko(String da, int position)
    {
        try
        {
            JSONObject jso = new JSONObject(da);
            // The response must be an object whose "result" entry parses as an array; position
            // indexes that array. If parsing fails, no delete request is sent.
            JSONArray db = new JSONArray(jso.getString("result"));

            // A position outside the array throws JSONException, which takes the failure toast and
            // return below.
            JSONObject jbj = db.getJSONObject(position);

            kodeusertoko = jbj.getString("kodeusertoko");

        }
        catch (JSONException e)
        {
            Toast.makeText(ctx, "Delete Karyawan Gagal", Toast.LENGTH_SHORT).show();
            return;
        }

        DatabaseHandler db = new DatabaseHandler(ctx);

        final RegisterTokoModel rm = db.getRegisterTokoItem();

        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Delete Karyawan...");
        // A one-element array so the anonymous worker and result runnable can share a value that
        // is written after they are created.
        final String[] reply = {""};
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();

        final Runnable handlerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                progressDialog.dismiss();

                // "" means the request threw, a reply equal to "OK" (ignoring case) means success,
                // and any other reply means the server refused.
                if (reply[0].equalsIgnoreCase(""))
                {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }
                else if (reply[0].equalsIgnoreCase("OK"))
                {
                    Toast.makeText(ctx, "Delete Karyawan Berhasil", Toast.LENGTH_SHORT).show();
                    // Reloading replaces data, so later row positions refer to the list as it is
                    // after the delete.
                    listRoadshow();
                }
                else
                {
                    Toast.makeText(ctx, "Delete Karyawan Gagal", Toast.LENGTH_SHORT).show();
                }

            }
        };

        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/deleteTeamToko");
                    client.connectForMultipart(TeamTokoActivity.this);
                     client.addFormPart("kodeusertoko", kodeusertoko);
                     client.addFormPart("kodetoko", rm.getKodesystem());
                    client.finishMultipart();
                    reply[0] = client.getResponse().toString();
                }
                catch (Exception e)
                {
                    reply[0] = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        listRoadshow();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No menu resource is inflated, so this class adds no items of its own; returning true
        // still lets the menu be shown.
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.finish();
                break;
        }

        // Every selection is still passed to the superclass after the switch.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {

        // Finishes directly without calling super.onBackPressed().
        this.finish();
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_team_toko;
    }

}

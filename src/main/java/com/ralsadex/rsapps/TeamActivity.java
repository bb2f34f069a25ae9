/*
 * Shows the signed-in user's team list, fetched from the server each time the screen resumes.
 * listTeamFromDatabaseServer posts the user's role (jabatan) and code from the local register
 * record on a worker thread and stores the raw reply in data. A Handler then runs the result step
 * on the UI thread, which shows a role-specific toast or fills the ListView through
 * TeamListAdapter. The options menu, kept in menux, shows or hides the "Add" entry by role, and
 * the result step can hide it again for SPV users. The menu also opens InputTeamActivity or a help
 * dialog.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TeamListAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TeamListModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

public class TeamActivity extends BaseActivity
{
    public static final String TAG = TeamActivity.class.getName();
    private Context ctx;

    /**
     * Parsed team rows from the last fetch that returned data; it is replaced on every such fetch
     * and handed to the adapter.
     */
    private ArrayList<TeamListModel> arrTeam;

    /**
     * Raw server reply, written on the worker thread and read by the posted runnable; "" means the
     * request threw, "nodata" means the user has no team, anything else is parsed as the team
     * list.
     */
    private String data;
    private ListView LVteam;
    private TextView tvHeaderNamaTeam;

    public void listTeam()
    {

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous listeners and runnables below can build dialogs, toasts
        // and DatabaseHandler instances.
        ctx = this;
        LVteam = (ListView) findViewById(R.id.listViewTeam);
        tvHeaderNamaTeam = (TextView) findViewById(R.id.tvHeaderNamaTeam);
    }

    /**
     * The builder only gets a title and items when namadata equals "jenistoko", ignoring case; for
     * any other value an empty dialog is still created and shown. The type argument is not read.
     */
    private void showSelectDialog(int type, String namadata)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (namadata.equalsIgnoreCase("jenistoko"))
        {
            int arrays = R.array.jenistoko_arrays2;
            String[] array = getResources().getStringArray(arrays);

            builder.setTitle(R.string.select).setItems(arrays, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /** Logs a long string in chunks of 2000 characters. */
    public static void logLong(String tag, String string)
    {
        // Worked example: a length of 4500 gives chunkCount 2, so it logs [0,2000), [2000,4000),
        // then max 6000 >= 4500 logs [4000,4500). A length of exactly 4000 also gives chunkCount 2
        // and the last pass logs an empty substring; an empty input logs one empty line.
        int chunkCount = string.length() / 2000;
        for (int i = 0; i <= chunkCount; i++)
        {
            int max = 2000 * (i + 1);
            if (max >= string.length())
            {
                Log.d(tag, string.substring(2000 * i, string.length()));
            }
            else
            {
                Log.d(tag, string.substring(2000 * i, max));
            }
        }
    }

    private void listTeamFromDatabaseServer()
    {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Cari Tim...");
        // Not cancelable, so the user cannot act on the screen until the posted runnable dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Created on the UI thread, because the caller is onResume, so runnables posted from the
        // worker run on the main thread where views and toasts may be used.
        final Handler handler = new Handler();

        final Runnable handlerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Dismissed first so the spinner clears on every outcome below.
                progressDialog.dismiss();
                DatabaseHandler db = new DatabaseHandler(ctx);

                RegisterModel rm = db.getRegisterItem();

                if (data.equalsIgnoreCase(""))
                {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();

                }
                else if (data.equalsIgnoreCase("nodata"))
                {
                    // In the "nodata" case the message depends on role: ASM, RSM and FL are told
                    // to create a team with the (+) button, and every other role gets a different
                    // message.
                    if (rm.getJabatan().equalsIgnoreCase("ASM"))
                    {
                        Toast.makeText(ctx, "Anda Belum Memiliki Tim, Segera Buat Tim Dengan Mengklik Tanda (+) Diatas", Toast.LENGTH_LONG).show();
                    }
                    else if (rm.getJabatan().equalsIgnoreCase("RSM"))
                    {
                        Toast.makeText(ctx, "Anda Belum Memiliki Tim, Segera Buat Tim Dengan Mengklik Tanda (+) Diatas", Toast.LENGTH_LONG).show();
                    }
                    else if (rm.getJabatan().equalsIgnoreCase("FL"))
                    {
                        Toast.makeText(ctx, "Anda Belum Memiliki Tim Front Liner, Segera Buat Tim Dengan Mengklik Tanda (+) Diatas", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(ctx, "Anda Belum Memiliki ASM, Segera Contact ASM atau Admin", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {

                    // ASM and RSM users see areas rather than team names, so the column header is
                    // relabelled.
                    if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM"))
                    {
                        tvHeaderNamaTeam.setText("Area");
                    }

                    JsonObjectParse jsparse = new JsonObjectParse();

                    arrTeam = jsparse.retriveTeamList(data);

                    // Builds newline-joined names (arr) and codes (arr2) in list order; for rows
                    // (A,k1) and (B,k2) this gives arr "A\nB" and arr2 "k1\nk2", both passed to
                    // the adapter with the list.
                    String arr = "";
                    String arr2 = "";
                    for (int i=0; i<arrTeam.size(); i++)
                    {
                        if (i == 0)
                        {
                            arr = arrTeam.get(i).getNamauser();
                            arr2 = arrTeam.get(i).getKodeuser();
                        }
                        else
                        {
                            arr = arr+"\n"+arrTeam.get(i).getNamauser();
                            arr2 = arr2+"\n"+arrTeam.get(i).getKodeuser();
                        }
                    }

                    if (arrTeam!= null)
                    {
                        TeamListAdapter adapter = new TeamListAdapter(ctx, R.layout.item_team_list, arrTeam, arr2, arr);
                        LVteam.setAdapter(adapter);
                    }

                    if (arrTeam.size()>0)
                    {
                        // An SPV who already has a team has any menu item titled "Add" hidden.
                        // This reads menux, which onCreateOptionsMenu assigns.
                        if (rm.getJabatan().equalsIgnoreCase("SPV"))
                        {
                            for (int i=0; i<menux.size(); i++)
                            {
                                if (menux.getItem(i).getTitle().toString().equalsIgnoreCase("Add"))
                                {
                                    menux.getItem(i).setVisible(false);
                                }
                            }
                        }
                    }
                }

            }
        };

        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                DatabaseHandler db = new DatabaseHandler(ctx);

                // The role and code from the local register record become the xgroup and idcreated
                // form parts.
                RegisterModel rm = db.getRegisterItem();

                try
                {

                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTeamList");
                    client.connectForMultipart(ctx);
                    client.addFormPart("xgroup", rm.getJabatan());
                    client.addFormPart("idcreated", rm.getKode());
                    client.finishMultipart();
                    data = client.getResponse().toString();


                }
                catch (Exception e)
                {
                    // Any failure, network or otherwise, leaves data as "", which the result step
                    // reports as http_failed.
                    data = "";
                }
                // Posted after data is written, so the runnable sees this request's reply.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    private Menu menux;

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so the list reloads after returning from InputTeamActivity.
        listTeamFromDatabaseServer();
    }

    private void helpTeamListDialog()
    {
        // Reuses the confirmation layout as an info box: the yes button is hidden and the cancel
        // button becomes a close button.
        final Dialog dialog = new Dialog(TeamActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_confirmation);

        TextView dlogin = (TextView) dialog.findViewById(R.id.textInfo);

        String iLogin = "**Tulisan Warna Biru Dapat Di Klik**\n"+
                "\n" +
                "Wewenang ASM/AMM :\n"+
                "1. dapat membuat 'AREA' dengan menunjuk/memilih beberapa 'SPV'\n"+
                "2. dapat membuat 'NAMA TEAM' dengan memilih 'PROMOTOR' untuk 'SPV'\n"+
                "\n" +
                "Wewenang SPV :\n"+
                "1. dapat membuat NAMA TEAM' dengan memilih 'PROMOTOR' ";
        dlogin.setText(iLogin);

        TextView confirmyes = (TextView) dialog.findViewById(R.id.buttonYes);
        confirmyes.setVisibility(View.GONE);

        TextView confirmno = (TextView) dialog.findViewById(R.id.buttonCancel);
        confirmno.setText(R.string.close);
        confirmno.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.team, menu);
        // Stored so the fetch result step can hide items after the menu is built.
        this.menux = menu;

        DatabaseHandler db = new DatabaseHandler(ctx);

        RegisterModel rm = db.getRegisterItem();

        // "Add" stays visible only for ASM, RSM and PRO; for any other role, items whose title
        // matches "Add" (ignoring case) are hidden.
        if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM") || rm.getJabatan().equalsIgnoreCase("PRO"))
        {
        }
        else
        {
            for (int i=0; i<menu.size(); i++)
            {
                if (menu.getItem(i).getTitle().toString().equalsIgnoreCase("Add"))
                {
                    menu.getItem(i).setVisible(false);
                }
            }
        }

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
            case R.id.addTeam:
                Intent i = new Intent(ctx, InputTeamActivity.class);
                startActivity(i);
                break;
            case R.id.helpTeam:
                helpTeamListDialog();
                break;

        }

        // Every selection, handled or not, is still passed to the superclass.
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
        return R.layout.activity_team;
    }



}

/*
 * Shows one month's schedule list for the logged-in user and lets non-promoter roles choose which
 * team member's schedules to view. On each resume, role "PRO" reads schedules from the local
 * database, while other roles fetch them from the server on a worker thread. The worker stores the
 * reply in a shared string field and posts a Handler runnable that turns it into the ListView's
 * adapter on the UI thread. Tapping the team-member label fetches the team list once through
 * GetNilai and caches the JSON. It then opens a picker whose choice sets IdSpvPromotorPil and
 * reloads the list, and delete, month-change and picker actions all end by calling getJadwal
 * again.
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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.AbsenJadwalListAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupAbsenJadwalActivity extends BaseActivity {
    public static final String TAG = BackupAbsenJadwalActivity.class.getCanonicalName();

    private Context ctx;

    /**
     * data holds the last getJadwal reply and dataz the last delete reply, with "" meaning the
     * request failed. bulan is the month as "1".."12", bulans is its zero-padded form sent to the
     * server, and tahun is the four-digit year.
     */
    private String data, dataz, bulan, bulans, tahun;

    private String[] arrBulan;

    /**
     * Rows currently in the ListView; the row click and deleteDialog look items up here by adapter
     * position, so this must stay the same list the adapter was built from. It is set to null on a
     * "nodata" reply.
     */
    private ArrayList<JadwalListModel> arrJadwal;
    private Button btSave;
    private EditText edEvent, edAlamat, edUnit, edOmset;
    private ImageView imageErase;
    private ImageView addJadwal;
    private Dialog dialogToko;
    private RelativeLayout actJadwalInput;
    private TextView tvHd1, tvHd2, tvHd3;
    private LinearLayout laysv;
    private ScrollView sv;
    private ListView LVjadwal;
    private ImageView imageToko;
    private ArrayList<JadwalModel> arram;
    private String idPilToko, tglmasuk, tgljadwal;
    private JadwalAdapter adapter;
    private GridView gridHead, gridAbsen;
    private LinearLayout topHead;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        DatabaseHandler db = new DatabaseHandler(ctx);
        // Read once here; the role decides below whether row taps do anything.
        final RegisterModel rm = db.getRegisterItem();

        textMonth = (TextView) findViewById(R.id.textMonth);

        tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
        proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);

        LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
        addJadwal = (ImageView) findViewById(R.id.addJadwal);

        topHead = (LinearLayout) findViewById(R.id.topHead);

        tvHd1 = (TextView) findViewById(R.id.nmHead1);
        tvHd2 = (TextView) findViewById(R.id.nmHead2);
        tvHd3 = (TextView) findViewById(R.id.nmHead3);

        // Month and year come from the device clock. A date in March gives cbln 3, so bulan is "3"
        // and the label reads "Maret" followed by the year.
        Date now = new Date();
        String strDate = "dd-MM-yyyy";
        SimpleDateFormat sdfDate = new SimpleDateFormat(strDate);
        SimpleDateFormat currentYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat currentMonth = new SimpleDateFormat("MM");

        int cthn = Integer.parseInt(currentYear.format(now));
        int cbln = Integer.parseInt(currentMonth.format(now));

        this.bulan = String.valueOf(cbln);
        this.tahun = String.valueOf(cthn);

        // Indexed by month minus one (0 is Januari); both the startup label and myDateListener
        // index into it.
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

        textMonth.setTextColor(Color.BLACK);
        // cbln is 1..12 from the "MM" format, so cbln - 1 is always a valid index.
        textMonth.setText(arrBulan[cbln - 1] + " " + String.valueOf(cthn));
        textMonth.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
            }
        });


        tvSpvPromotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StrSpvPromotor stays "" until a non-empty team reply has been parsed. The first
                // tap goes to the network, and later taps reuse the cached JSON without a request.
                if (StrSpvPromotor.equalsIgnoreCase("")) {
                    proSpvPromotor.setVisibility(View.VISIBLE);
                    String[] data = {"spvpromotor"};
                    // lookupKind is set before execute so onPreExecute and the later dialog see
                    // "spvpromotor".
                    lookupKind = data[0];
                    gTN = new GetNilai();
                    gTN.execute(data);

                } else {
                    showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
                }
            }
        });

        LVjadwal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only non-PRO roles react to row taps; for PRO the tap does nothing.
                if (!rm.getJabatan().equalsIgnoreCase("PRO")) {
                    Date now = new Date();
                    SimpleDateFormat currentDate = new SimpleDateFormat("dd");

                    // ctgl is the day of month without a leading zero, e.g. "7". It is compared
                    // with the first comma-separated part of tvTglJadwal2, so that text must start
                    // with the day in the same unpadded form; "07" would not match.
                    int ctgl = Integer.parseInt(currentDate.format(now));

                    TextView t2 = (TextView) view.findViewById(R.id.tvTglJadwal2);
                    String tg = t2.getText().toString();
                    String[] tgl = tg.split(",");

                    TextView t3 = (TextView) view.findViewById(R.id.tvTglJadwal3);
                    String tug = t3.getText().toString();
                    // The first comma-separated part of tvTglJadwal3 is the task text; when it is
                    // empty, DailyActivity is not opened and the user is told to ask their SPV.
                    String[] tugs = tug.split(",");

                    if (!String.valueOf(ctgl).equalsIgnoreCase(tgl[0])) {
                        Toast.makeText(ctx, "Hari Ini Bukan Jadwal Anda", Toast.LENGTH_LONG).show();
                    } else {
                        if (!tugs[0].equalsIgnoreCase("")) {
                            // Passes the tapped row's task plus its schedule name and code, looked
                            // up in arrJadwal by the same position the adapter reported.
                            Intent i = new Intent(getApplicationContext(), DailyActivity.class);
                            i.putExtra("tugas", tugs[0]);
                            i.putExtra("event", arrJadwal.get(position).getNamajadwal());
                            i.putExtra("kodejadwal", arrJadwal.get(position).getKodejadwal());
                            startActivity(i);
                        } else {
                            Toast.makeText(ctx, "Infokan Ke SPV Anda Untuk Memasukan Info Tugas", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

        });

        addJadwal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // "Semua" and "Jadwal Saya" are picker sentinels rather than real members, so a
                // schedule can only be added once a real member code is in IdSpvPromotorPil.
                if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Semua")) {
                    Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
                } else if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")) {
                    Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), InputJadwalActivity.class);
                    i.putExtra("kodeuser", IdSpvPromotorPil);
                    i.putExtra("namauser", tvSpvPromotor.getText().toString());
                    startActivity(i);
                }

            }

        });

    }

    /**
     * Sends kodejadwal to the delete endpoint on a worker thread and reports the outcome on the
     * thread that called it. A reply of "ok" shows success and reloads the list, "" shows
     * http_failed, and anything else shows a retry message. The no-argument Handler binds to the
     * caller's Looper, so this must be called from the UI thread.
     */
    public void deleteJadwal(final String kodejadwal) {
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Delete Jadwal...");
        progressDialog.setCancelable(false);
        // Not cancelable, so the user cannot act until handlerRunnable dismisses it.
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                if (dataz.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (dataz.equalsIgnoreCase("ok")) {
                    Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();

                    getJadwal();
                } else {
                    Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new DatabaseHandler(ctx).getRegisterItem();
                try {
                    HttpClient http = new HttpClient("https://api.example:9999/Apirs/deleteJadwal");
                    http.connectForMultipart(ctx);

                    http.addFormPart("kodejadwal", kodejadwal);
                    http.finishMultipart();

                    dataz = http.getResponse().toString();
                } catch (Exception e) {
                    // Any exception during connect, send or read becomes "", which handlerRunnable
                    // reports as http_failed.
                    dataz = "";
                }
                // Posted only after dataz is assigned, so the runnable reads this request's reply.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Builds the picker from json, the raw JSON reply. Each entry of "result" must have "kode" and
     * "nama". Two sentinel entries are appended after the members: ASM gets only "Semua", every
     * other role also gets "Jadwal Saya". For example, three members for a non-ASM user give
     * arrays of length 5, with the sentinels at indexes 3 and 4.
     */
    private void showSelectDialogPro(final int index, String lookupKind, String json) {

        List<String> indexedLst = new ArrayList<String>();
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();

        try {
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.optJSONArray("result");

            // The arrays are reallocated on every call, so picker indexes always match the json
            // just parsed.
            if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                if (rm.getJabatan().equalsIgnoreCase("ASM")) {
                    NmSpvPromotorArr = new String[arr.length() + 1];
                    IdSpvPromotorArr = new String[arr.length() + 1];

                } else {
                    NmSpvPromotorArr = new String[arr.length() + 2];
                    IdSpvPromotorArr = new String[arr.length() + 2];
                }
            }

            if (arr.length() != 0) {
                if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                    // The JSON is cached only when it lists at least one member, so an empty team
                    // is fetched again on the next tap.
                    this.StrSpvPromotor = json;
                }
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obn = arr.getJSONObject(i);

                    if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                        // The label shows "kode / nama" while IdSpvPromotorArr holds just kode at
                        // the same index, so the chosen index maps a label to its id.
                        NmSpvPromotorArr[i] = obn.getString("kode") + " / " + obn.getString("nama");
                        IdSpvPromotorArr[i] = obn.getString("kode");
                    }

                    indexedLst.add(obn.getString("nama"));

                }
                if (rm.getJabatan().equalsIgnoreCase("ASM")) {
                    NmSpvPromotorArr[arr.length()] = "Semua";
                    IdSpvPromotorArr[arr.length()] = "Semua";

                } else {
                    NmSpvPromotorArr[arr.length()] = "Semua";
                    IdSpvPromotorArr[arr.length()] = "Semua";
                    NmSpvPromotorArr[arr.length() + 1] = "Jadwal Saya";
                    IdSpvPromotorArr[arr.length() + 1] = "Jadwal Saya";
                }

            } else {
                if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                    // Clearing the cache makes the next tap on the label fetch the team again.
                    this.StrSpvPromotor = "";
                }
                if (lookupKind.equalsIgnoreCase("kota")) {
                    this.StrKota = "";
                }
            }
        } catch (JSONException e) {
            // Malformed JSON shows http_failed and returns before any dialog is built.
            e.printStackTrace();
            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (lookupKind.equalsIgnoreCase("spvpromotor")) {
            builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvSpvPromotor.setText(NmSpvPromotorArr[which]);
                    // Stores the chosen id, including the sentinels "Semua" or "Jadwal Saya", and
                    // clears the city selection before getJadwal reloads the list for that choice.
                    IdSpvPromotorPil = IdSpvPromotorArr[which];

                    IdKotaPil = "";
                    StrKota = "";

                    getJadwal();
                }
            });
        }

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Requests the chosen month's schedules from the server and shows them with
     * AbsenJadwalListAdapter. It follows the same pattern as deleteJadwal: a blocking progress
     * dialog, a worker thread that fills data, and a Handler runnable on the calling thread.
     */
    private void getJadwal() {

        // Pads a one-digit month, so "3" becomes "03" while "11" is sent as is.
        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        } else {
            bulans = bulan;
        }

        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Cek Jadwal...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                // "" means the request failed and the current list is kept. "nodata" empties both
                // the list and arrJadwal. Any other reply is parsed, and when parsing returns null
                // the previous rows stay on screen.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("nodata")) {
                    arrJadwal = null;
                    LVjadwal.setAdapter(null);
                } else {
                    JsonObjectParse msgObj = new JsonObjectParse();
                    ArrayList<JadwalListModel> parsed = msgObj.retriveJadwalMyList(data);

                    DatabaseHandler db = new DatabaseHandler(ctx);
                    RegisterModel rm = db.getRegisterItem();

                    if (parsed != null) {
                        arrJadwal = parsed;
                        // The role is handed to the adapter along with the rows.
                        AbsenJadwalListAdapter adapter = new AbsenJadwalListAdapter(ctx, R.layout.item_absen_jadwal_mylist, arrJadwal, rm.getJabatan());
                        LVjadwal.setAdapter(adapter);
                    }
                }
            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel rm = db.getRegisterItem();

                try {
                    HttpClient http = new HttpClient("https://api.example:9999/Apirs/getJadwalNow");
                    http.connectForMultipart(ctx);

                    http.addFormPart("kode", rm.getKode());
                    // With either sentinel, including the default "Semua" before any pick, the
                    // user's own code is sent as kodeuser; otherwise the chosen member's code is
                    // sent.
                    http.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
                    http.addFormPart("bulan", bulans);
                    http.addFormPart("tahun", tahun);
                    http.addFormPart("jabatan", rm.getJabatan());
                    http.finishMultipart();

                    data = http.getResponse().toString();
                } catch (Exception e) {
                    // Failures collapse to "", the same marker the runnable checks for.
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Fills the list from the local database for PRO users, with no network call and no progress
     * dialog. It also relabels the column headers and hides topHead.
     */
    private void getJadwalLocal() {
        tvHd1.setText("Nama Toko / Event");
        tvHd2.setText("Tanggal");
        tvHd3.setText("Target Unit");

        topHead.setVisibility(View.GONE);

        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();
        arrJadwal = db.getJadwalArray();
        JadwalListAdapter adapter = null;

        adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_mylist, arrJadwal, rm.getJabatan(), "", "");

        // Assign adapter to ListView
        LVjadwal.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();

        // Runs on first display and on every return, e.g. back from InputJadwalActivity or
        // DailyActivity, so the list is refreshed each time using the current month and member
        // choice.
        if (rm.getJabatan().equalsIgnoreCase("PRO")) {
            getJadwalLocal();
        } else {
            getJadwal();
        }
    }

    /**
     * Asks for confirmation before deleting the row at position. The schedule code is read from
     * arrJadwal only when Yes is tapped, so position must still index the same list then.
     */
    private void deleteDialog(final int position) {
        final Dialog dialog = new Dialog(BackupAbsenJadwalActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        textInfo.setText("Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);

        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // deleteJadwal shows its own progress dialog and reloads the list on success.
                deleteJadwal(arrJadwal.get(position).getKodejadwal());
                dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Help dialog that keeps only the close button; the confirm button of the shared layout is
     * hidden.
     */
    private void helpJadwalDialog() {
        final Dialog dialog = new Dialog(BackupAbsenJadwalActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help_toko);

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setVisibility(View.GONE);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.close);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.absen_jadwal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the screen and helpAbsen opens the help dialog. viewAbsen opens
        // ViewAbsenJadwalActivity with empty email, month and year and frm "2".
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.viewAbsen:
                Intent a = new Intent(getApplicationContext(), ViewAbsenJadwalActivity.class);
                a.putExtra("email", "");
                a.putExtra("bulan", "");
                a.putExtra("tahun", "");
                a.putExtra("frm", "2");
                startActivity(a);

                break;
            case R.id.helpAbsen:
                helpAbsenDialog();
                break;
        }
        // The superclass is still called for every item, after the switch has handled it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same single-button pattern as helpJadwalDialog, but with dialog_universal and fixed help
     * text.
     */
    private void helpAbsenDialog() {
        final Dialog dialog = new Dialog(BackupAbsenJadwalActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_universal);

        TextView textHelp = (TextView) dialog.findViewById(R.id.textHelp);
        textHelp.setText("Jam kerja minimum adalah 9 Jam\n\nDiharapkan Setiap Hari Kerja Harus Absen\n\nJika ada kendala bisa hubungi 080000000000 / Kantor Pusat");

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setVisibility(View.GONE);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.close);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private DatePickerDialog createDialogWithoutDateField() {
        // Opens at the current bulan and tahun on day 1. DatePickerDialog months are zero-based,
        // so bulan "3" is passed as 2.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
        // Hide the day spinner so that only month and year can be picked
        try {
            // Private fields are looked up by the names "mDatePicker" and "mDaySpinner". If either
            // is absent or inaccessible, the empty catch leaves the dialog working with its day
            // spinner still visible.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    // The DatePicker's own fields are found through the declared type of
                    // mDatePicker rather than the runtime class of the picker object.
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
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

    private TextView tvSpvPromotor, textMonth;
    private String StrSpvPromotor = "";
    private String[] NmSpvPromotorArr, IdSpvPromotorArr;
    /**
     * The default "Semua" makes the first getJadwal, before any pick, fetch the user's own
     * schedules.
     */
    private String IdSpvPromotorPil = "Semua";
    private String[] NmKotaArr, IdKotaArr;
    private String StrKota = "";
    private String[] NmPropinsiArr, IdPropinsiArr;
    private String StrPropinsi = "";
    private String IdPropinsiPil = "";
    private String IdKotaPil = "";

    /**
     * Shared by the label's click handler, GetNilai and showSelectDialogPro; GetNilai rewrites it
     * from its first argument.
     */
    private String lookupKind = "";

    private GetNilai gTN;

    private ProgressBar proSpvPromotor;
    private DatePickerDialog.OnDateSetListener myDateListener;

    {
        // This instance initializer runs during construction, before onCreate, so myDateListener
        // already exists when any date dialog is built.
        idPilToko = "";
        tglmasuk = "";
        tgljadwal = "";


        myDateListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based: picking Maret gives 2, so bulan becomes "3" and the
                // label uses arrBulan[2] before the list reloads.
                bulan = String.valueOf(monthOfYear + 1);
                tahun = String.valueOf(year);
                textMonth.setText(arrBulan[monthOfYear] + " " + String.valueOf(year));
                getJadwal();
            }
        };
    }


    /**
     * Fetches the caller's team list for the member picker. The db and rm fields are set when the
     * task object is constructed at tap time, and the reply goes to showSelectDialogPro unless it
     * is empty or "noteam".
     */
    private class GetNilai extends AsyncTask<String, Void, String> {
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();

        protected String doInBackground(String... sData) {
            String url = "", namedata = "";
            // Only "spvpromotor" builds a request. For any other kind http stays null, the call on
            // it throws, and the catch turns that into "".
            lookupKind = sData[0];
            HttpClient http = null;

            try {

                if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                    url = "https://api.example:9999/Apirs/myInfoteam";

                    http = new HttpClient(url);
                    http.connectForMultipart(ctx);

                    http.addFormPart("email", rm.getEmail());
                    http.addFormPart("kode", rm.getKode());
                    http.addFormPart("typ", rm.getJabatan());
                    http.finishMultipart();
                }

                namedata = http.getResponse().toString();

            } catch (Exception e) {
                namedata = "";
            }

            return namedata;
        }

        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, so runOnUiThread runs this at once.
            // Disabling the label blocks a second fetch while this one is in flight.
            runOnUiThread(new Runnable() {
                public void run() {

                    if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                        tvSpvPromotor.setEnabled(false);
                    }
                }
            });
        }

        protected void onPostExecute(final String dataQ) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {

                        // "noteam" means the user has no team yet: SPV users are told to ask their
                        // ASM, and other roles are pointed to team management.
                        if (dataQ.equalsIgnoreCase("noteam")) {
                            if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                                Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showSelectDialogPro(0, lookupKind, dataQ);
                        }
                    }

                    // Runs after every reply, including failures, so the label is always
                    // re-enabled and the progress bar hidden.
                    tvSpvPromotor.setError(null);
                    tvSpvPromotor.setEnabled(true);
                    proSpvPromotor.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the content layout to BaseActivity; every findViewById in onCreate expects ids
        // from this layout.
        return R.layout.activity_absen_jadwal;
    }
}

/*
 * Shows a month's schedule list for the logged-in user or for a team member picked from a
 * server-supplied team, and lets the user add or delete schedules. onCreate wires the views and
 * sets bulan and tahun to the current month. onResume fills the list from the local database when
 * jabatan is "PRO", and otherwise calls getJadwal, which posts a multipart request on a worker
 * thread and hands the reply to a Handler runnable on the UI thread. Tapping the team label
 * fetches the team once through GetNilai, and showSelectDialogPro turns the reply into a picker
 * whose choice sets IdSpvPromotorPil and reloads the list. The fields data and dataz carry each
 * reply from its worker thread to the runnable that reads it, so each must be written before
 * handler.post.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.adapter.JadwalMyListRoadShowAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalMyRoadShowActivity extends BaseActivity {
    public static final String TAG = "com.ralsadex.rsapps.JadwalMyRoadShowActivity";
    private ArrayList<JadwalModel> arram;
    private ListView LVjadwal;
    private ArrayList <JadwalListModel> arrJadwal;
    private ImageView addJadwal;
    private TextView tvSpvPromotor,tvHd1,tvHd2,tvHd3,textMonth;
    private ProgressBar proSpvPromotor;
    private String data,dataz;
    private String[] NmSpvPromotorArr,IdSpvPromotorArr,NmKotaArr,IdKotaArr,NmPropinsiArr,IdPropinsiArr;
    /**
     * StrSpvPromotor caches the raw team JSON so later taps reopen the picker without a new
     * request; an empty value means it must be fetched. IdSpvPromotorPil starts as "Semua", so
     * getJadwal sends the user's own kode until a member is picked. bulan holds the month without
     * padding, bulans the two-digit form sent to the server.
     */
    private String StrSpvPromotor="",IdSpvPromotorPil="Semua",StrKota="",StrPropinsi="",IdPropinsiPil="",IdKotaPil="",bulan,bulans,tahun,lookupKind="",tglmasuk="",tgljadwal="";

    GetNilai gTN;

    private GridView gridHead,gridAbsen;
    private ScrollView sv;
    String[] arrBulan;
    RelativeLayout actJadwalInput;

    private ImageView imageToko,imageErase;
    private EditText edAlamat,edEvent,edOmset,edUnit;
    private Button btSave;
    private Context ctx;
    private LinearLayout laysv,topHead;
    private Dialog dialogToko;
    
    JadwalAdapter adapter;
    private String idPilToko="";
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below run right after super.onCreate, so the layout from
        // getLayoutResource must already be in place by then.
        super.onCreate(savedInstanceState);
        ctx=this;
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        textMonth = (TextView) findViewById(R.id.textMonth);

        tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
        proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
        LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
        addJadwal=(ImageView)findViewById(R.id.addJadwal);
        topHead=(LinearLayout)findViewById(R.id.topHead);
        tvHd1=(TextView)findViewById(R.id.nmHead1);
        tvHd2=(TextView)findViewById(R.id.nmHead2);
        tvHd3=(TextView)findViewById(R.id.nmHead3);


        // Date Format
        Date date = new Date();
        // Year and month are read as separate patterns and parsed to int. For example, in March
        // BulanI is 3, so bulan is "3" and the label uses arrBulan[2], "Maret".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfx = new SimpleDateFormat("MM");
        int Tahun = Integer.parseInt(sdf.format(date));
        int BulanI = Integer.parseInt(sdfx.format(date));
        bulan=String.valueOf(BulanI);
        tahun=String.valueOf(Tahun);
        // Month names are indexed from zero; both this label and onDateSet rely on index = month
        // number minus one.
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
        textMonth.setText(arrBulan[BulanI-1] + " " + String.valueOf(Tahun));
        textMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvSpvPromotor.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With no cached team the list is fetched in the background and the spinner is
                // shown until GetNilai finishes. Otherwise the cached JSON goes straight to the
                // picker.
                if(StrSpvPromotor.equalsIgnoreCase("")){
                    proSpvPromotor.setVisibility(View.VISIBLE);
                    String[] params = {"spvpromotor"};
                    lookupKind = params[0];
                    gTN  = new GetNilai();
                    gTN.execute(params);
                }else{
                    showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
                }
            }
        });
        LVjadwal.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

        addJadwal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Semua" and "Jadwal Saya" are picker entries that do not name a single member,
                // so adding a schedule is refused until a real member is chosen. The picked id and
                // label go to InputJadwalActivity as kodeuser and namauser.
                if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Semua")){
                    Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
                }else if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")){
                    Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
                }else{
                    Intent actJadwalInput = new Intent(getApplicationContext(), InputJadwalActivity.class);
                    actJadwalInput.putExtra("kodeuser", IdSpvPromotorPil);
                    actJadwalInput.putExtra("namauser", tvSpvPromotor.getText().toString());
                    startActivity(actJadwalInput);
                }
            }
        });

    }

    /**
     * Sends kodejadwal to the delete endpoint on a worker thread while a non-cancelable progress
     * dialog blocks the screen. The Handler is created here on the calling thread, the UI thread
     * when called from deleteDialog, so the result runnable can touch views.
     */
    public void deleteJadwal(final String kodejadwal)
    {
        final ProgressDialog pDialog = new ProgressDialog(ctx);
        pDialog.setMessage("Proses Delete Jadwal...");
        pDialog.setCancelable(false);
        pDialog.show();

        final Handler handler = new Handler();
        final Runnable r = new Runnable(){
            public void run() {
                pDialog.dismiss();
                // The reply decides the outcome: an empty string (set when the request threw)
                // shows the connection-failure message, "ok" reloads the list through getJadwal,
                // and any other text is reported as a failed delete.
                if(dataz.equalsIgnoreCase(""))
                {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }
                else if(dataz.equalsIgnoreCase("ok"))
                {
                    Toast.makeText(ctx, "Hapus Jadwal Berhasil",Toast.LENGTH_SHORT).show();
                    getJadwal();
                }
                else
                {
                    Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel rm = db.getRegisterItem();
                HttpClient hc;
                try{
                    String urls= "https://api.example:9999/Apirs/deleteJadwal";
                    hc = new HttpClient(urls);
                    hc.connectForMultipart(ctx);
                    hc.addFormPart("kodejadwal",kodejadwal);
                    hc.finishMultipart();
                    dataz = hc.getResponse().toString();
                }
                catch(Exception ex){
                    // Any exception from the request is collapsed to an empty reply, which the
                    // runnable reports as an HTTP failure.
                    dataz = "";
                }
                handler.post(r);
            }
        }).start();
    }

    //Team Management Service
    private class GetNilai extends AsyncTask<String, Void, String> {
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        protected String doInBackground(String... params) {

            lookupKind=params[0];
            String data= "";
            try {
                HttpClient hc = null;
                if(lookupKind.equalsIgnoreCase("spvpromotor")){
                    String urls= "https://api.example:9999/Apirs/myInfoteam";
                    hc = new HttpClient(urls);
                    hc.connectForMultipart(ctx);
                    // The server identifies the requester by email, kode and jabatan taken from
                    // the stored registration row.
                    hc.addFormPart("email", rm.getEmail());
                    hc.addFormPart("kode", rm.getKode());
                    hc.addFormPart("typ", rm.getJabatan());
                    hc.finishMultipart();
                }
                data = hc.getResponse().toString();
            } catch (Exception ex){ }
            return data;
        }

        @Override
        protected void onPreExecute() {
            JadwalMyRoadShowActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(lookupKind.equalsIgnoreCase("spvpromotor")){
                        // Disabling the label stops repeated taps from starting another fetch
                        // while this one runs; onPostExecute enables it again.
                        tvSpvPromotor.setEnabled(false);
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(final String dataQ) {
            JadwalMyRoadShowActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Three outcomes: an empty reply shows a lost-connection toast, and "noteam"
                    // shows a message that depends on whether jabatan is "SPV". Anything else is
                    // treated as team JSON for the picker. In every case the label is re-enabled
                    // and the spinner hidden.
                    if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")){
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    }else if(dataQ.equalsIgnoreCase("noteam")){
                        if(rm.getJabatan().equalsIgnoreCase("SPV")){
                            Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        showSelectDialogPro(0,lookupKind,dataQ);
                    }
                    tvSpvPromotor.setError(null);
                    tvSpvPromotor.setEnabled(true);
                    proSpvPromotor.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Parses the "result" array and builds parallel label and id arrays for the picker. If the
     * JSON cannot be parsed, the error is printed and no dialog appears.
     */
    private void showSelectDialogPro(int sSpinner,final String param,final String dataQ) {
        JSONArray jArraAdx2;
        ArrayList<String> listItems = new ArrayList<String>();

        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();


        JSONObject jObjA;
        try {
            jObjA = new JSONObject(dataQ);
            jArraAdx2 = jObjA.optJSONArray("result");

            if(param.equalsIgnoreCase("spvpromotor")) {
                // An ASM gets one extra slot, "Semua"; others get two, "Semua" and "Jadwal Saya".
                // For example, with 4 members an ASM gets arrays of length 5 with "Semua" at index
                // 4, and anyone else gets length 6 with "Jadwal Saya" at index 5.
                if(rm.getJabatan().equalsIgnoreCase("ASM")) {
                    NmSpvPromotorArr = new String[jArraAdx2.length() + 1];
                    IdSpvPromotorArr = new String[jArraAdx2.length() + 1];
                }else{
                    NmSpvPromotorArr = new String[jArraAdx2.length() + 2];
                    IdSpvPromotorArr = new String[jArraAdx2.length() + 2];
                }
            }

            if (jArraAdx2.length() != 0) {
                if (param.equalsIgnoreCase("spvpromotor")) {
                    // Only a non-empty team is cached. An empty one clears StrSpvPromotor so the
                    // next tap fetches again, yet the picker still opens with the fixed entries.
                    StrSpvPromotor = dataQ;
                }
                for (int n = 0; n < jArraAdx2.length(); n++) {
                    JSONObject object = jArraAdx2.getJSONObject(n);
                    if (param.equalsIgnoreCase("spvpromotor")) {
                        // A member's label reads as "kode / nama", while its id slot holds kode
                        // alone, the value later sent as kodeuser.
                        NmSpvPromotorArr[n] = object.getString("kode") + " / " + object.getString("nama");
                        IdSpvPromotorArr[n] = object.getString("kode");
                    }
                    listItems.add(object.getString("nama"));
                }

            } else {
                if (param.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = "";
                }
                if (param.equalsIgnoreCase("kota")) {
                    StrKota = "";
                }
            }
            if(rm.getJabatan().equalsIgnoreCase("ASM")) {
                NmSpvPromotorArr[jArraAdx2.length()] = "Semua";
                IdSpvPromotorArr[jArraAdx2.length()] = "Semua";
            }else{
                NmSpvPromotorArr[jArraAdx2.length()] = "Semua";
                IdSpvPromotorArr[jArraAdx2.length()] = "Semua";
                NmSpvPromotorArr[jArraAdx2.length()+1] = "Jadwal Saya";
                IdSpvPromotorArr[jArraAdx2.length()+1] = "Jadwal Saya";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if(param.equalsIgnoreCase("spvpromotor")){
            builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    tvSpvPromotor.setText(NmSpvPromotorArr[item]);
                    // Choosing an entry also clears IdKotaPil and StrKota, then reloads the
                    // schedules for the new choice.
                    IdSpvPromotorPil=IdSpvPromotorArr[item];
                    IdKotaPil = "";
                    StrKota="";
                    getJadwal();
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Loads the schedules for the selected person and month. bulan is padded to two digits first,
     * so "3" becomes "03" while "11" stays as it is. The Handler binds to the calling thread; the
     * callers shown all run on the UI thread.
     */
    private void getJadwal()
    {
        if(bulan.length() == 1){
            bulans="0"+bulan;
        }else{
            bulans=bulan;
        }
        final ProgressDialog pDialog = new ProgressDialog(ctx);
        pDialog.setMessage("Proses Cek Jadwal...");
        pDialog.setCancelable(false);
        pDialog.show();

        final Handler handler = new Handler();
        final Runnable r = new Runnable()
        {
            public void run()
            {
                pDialog.dismiss();
                // An empty reply means the request failed. "nodata" clears the list and arrJadwal,
                // and anything else is parsed into list rows. If parsing returns null, the
                // previous adapter stays in place.
                if(data.equalsIgnoreCase(""))
                {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }
                else if(data.equalsIgnoreCase("nodata"))
                {
                    arrJadwal=null;
                    LVjadwal.setAdapter(null);
                }
                else
                {
                    JsonObjectParse jsonParser = new JsonObjectParse();
                    arrJadwal = jsonParser.retriveJadwalMyListRoad(data);

                    DatabaseHandler db = new DatabaseHandler(ctx);
                    RegisterModel rm = db.getRegisterItem();

                    if(arrJadwal!=null)
                    {
                        // The adapter receives jabatan, so rows can vary by the user's role.
                        JadwalMyListRoadShowAdapter adapter = new JadwalMyListRoadShowAdapter(ctx, R.layout.item_jadwal_roadshow_mylist, arrJadwal,rm.getJabatan());
                        LVjadwal.setAdapter(adapter);
                    }
                }

            }
        };

        new Thread(new Runnable() {
            public void run() {
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel rm = db.getRegisterItem();
                HttpClient hc;
                try{
                    String urls= "https://api.example:9999/Apirs/getJadwalEvent";
                    hc = new HttpClient(urls);
                    hc.connectForMultipart(ctx);
                    // kode is the logged-in user's; kodeuser is the member picked, or the user's
                    // own kode for "Semua" and "Jadwal Saya".
                    hc.addFormPart("kode",rm.getKode());
                    hc.addFormPart("kodeuser",(IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
                    hc.addFormPart("bulan",bulans);
                    hc.addFormPart("tahun",tahun);
                    hc.addFormPart("jabatan",rm.getJabatan());
                    hc.finishMultipart();
                    data = hc.getResponse().toString();
                }
                catch(Exception ex){
                    data = "";
                }
                handler.post(r);
            }
        }).start();
    }

    /**
     * For the "PRO" role, schedules come from the local database with no network call. The header
     * captions are set and topHead is hidden.
     */
    private void getJadwalLocal()
    {
        tvHd1.setText("Nama Toko / Event");
        tvHd2.setText("Tanggal");
        tvHd3.setText("Target Unit");
        topHead.setVisibility(View.GONE);
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        arrJadwal=db.getJadwalArray();
        JadwalListAdapter adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_mylist, arrJadwal,rm.getJabatan(),"","");
        LVjadwal.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on every resume, so schedules added in InputJadwalActivity show up
        // on return. "PRO" users read local data, and every other role queries the server.
        super.onResume();
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm = db.getRegisterItem();
        if(rm.getJabatan().equalsIgnoreCase("PRO"))
        {
            getJadwalLocal();
        }
        else
        {
            getJadwal();
        }

    }

    /**
     * Asks for confirmation before deleting the row at position. position must index arrJadwal as
     * it stood when the dialog opened; a reload in the meantime replaces that list.
     */
    private void deleteDialog(final int position) {
        final Dialog dialog = new Dialog(JadwalMyRoadShowActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        textInfo.setText("Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteJadwal(arrJadwal.get(position).getKodejadwal());
                dialog.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the help layout with only the close button; the confirm button is hidden.
     */
    private void helpJadwalDialog() {
        final Dialog dialog = new Dialog(JadwalMyRoadShowActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help_toko);
        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setVisibility(View.GONE);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setText(R.string.close);
        buttonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here; returning true still lets the menu be shown.
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Home closes the screen. The menu add entry opens InputJadwalActivity without
            // kodeuser or namauser, unlike the add icon, which requires a chosen member.
            case android.R.id.home:
                finish();
                break;
            case R.id.addJadwal:
                Intent actJadwalInput = new Intent(getApplicationContext(), InputJadwalActivity.class);
                startActivity(actJadwalInput);
                break;
            case R.id.helpJadwal:
                helpJadwalDialog();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * DatePicker months are zero-based, so month 2 means March: bulan becomes "3" and the label
     * uses arrBulan[2], "Maret". The list is then reloaded for that month.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datepicker, int year, int month, int day) {
            bulan=String.valueOf(month+1);
            tahun=String.valueOf(year);
            textMonth.setText(arrBulan[month] + " " + String.valueOf(year));
            getJadwal();
        }
    };

    // Date picker that shows only month and year: the day spinner is hidden via reflection
    private DatePickerDialog createDialogWithoutDateField() {
        // The dialog opens on the stored month and year, on day 1, with bulan converted back to
        // the zero-based month. If the private fields are missing or reflection fails, the
        // exception is ignored and the dialog keeps its day field.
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
        catch (Exception ex) {
        }
        return dpd;
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen directly.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        // Layout resource this activity returns to its base class.
        return R.layout.activity_myjadwal;
    }
}

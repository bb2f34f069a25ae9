/*
 * Runs a screen where a user schedules a road-show event over one month for the user passed in the
 * launching intent. onCreate builds a calendar grid from JsonObjectParse.setAbsenCalendar for the
 * current month, and taps on its cells toggle each day's attendance flag and colour. The month
 * picker rebuilds that grid and clears the chosen event. getRoadShow fetches the event list,
 * listRoadshow caches the raw JSON, and showSelectDialogPro offers it as a list whose choice fills
 * in the event id, name and address. Each network call runs on a new thread that writes the reply
 * into the shared data field and then posts a runnable to the main thread, which reads data to
 * update the screen; saving checks the form and sends the schedule as a multipart form.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.adapter.JadwalInputAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputJadwalRoadShowActivity extends BaseActivity {

    public static final String TAG = InputJadwalRoadShowActivity.class.getName();
    private ImageView imageToko, imageErase;
    private TextView textMonth, tvUnit, tvOmset, tvTugas, edTugas;
    private GridView gridHead, gridAbsen;
    private EditText edUnit, edOmset, edAlamat;
    private Context ctx;
    /**
     * bulan holds the month unpadded and 1-based (for example "3"), bulans holds the same month
     * zero-padded ("03") as sent to the server, and tahun holds the four-digit year; tgsmasuk and
     * tgsjadwal are comma lists built by the save handler, and listRoadshow caches the last
     * non-empty event JSON so the event picker is not fetched twice for one month.
     */
    private String bulan, bulans, tahun,
            kodeuser, namauser, tgsmasuk="", tgsjadwal="", listRoadshow="", kodeusers = "";
    private Button btSave;
    private TextView tvSpvPromotor, edEvent;
    private ProgressBar proSpvPromotor;
    private JadwalInputAdapter adapter;

    /**
     * IdEventPil is the kodetoko of the chosen event and stays empty until a choice is made; an
     * empty value makes the save handler refuse to send.
     */
    private String IdEventPil = "", NmEventPil = "", IdPropinsiPil = "", IdKotaPil = "", lookupKind = "";
    /**
     * The four event arrays run in parallel, one slot per entry of the server's result array, so
     * the index the list dialog passes back selects the matching id, name and address; arrBulan
     * maps a 0-based month to its display name.
     */
    private String[] NmEventArr, NmEvent2Arr, IdEventArr, AlamtEventArr,
            arrBulan, IdPropinsiArr, NmPropinsiArr, IdKotaArr, NmKotaArr;
    private ArrayList<TokoModel> arrToko;
    private TokoAdapter adapterToko;
    private String idPilToko = "";
    private ListView LVtoko;
    private Dialog dialogToko;
    /**
     * Backing list for the attendance grid, one model per cell; cells whose getTgl is empty are
     * skipped when saving and ignored when tapped.
     */
    private ArrayList<JadwalModel> arram;
    private String tglmasuk = "", tgljadwal = "";
    private RelativeLayout actJadwalInput;
    private ScrollView sv;
    private LinearLayout laysv;
    /**
     * Last server reply, written by whichever worker thread ran most recently and read by the
     * runnable it posts; an empty string stands for a failed request.
     */
    private String data;
    /**
     * Thirty-one slots, one per possible day of the month, holding a day number and its task text
     * for the tugas form part.
     */
    private String[] tglArray = new String[31], tugasArray = new String[31];

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        textMonth = (TextView) findViewById(R.id.textMonth);
        tvOmset = (TextView) findViewById(R.id.titleOmset);
        tvUnit = (TextView) findViewById(R.id.titleUnit);
        gridHead = (GridView) findViewById(R.id.gridHead);
        gridAbsen = (GridView) findViewById(R.id.gridAbsen);
        tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
        proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
        edEvent = (TextView) findViewById(R.id.editEvent);
        imageToko = (ImageView) findViewById(R.id.imageToko);
        edAlamat = (EditText) findViewById(R.id.editAlamat);
        edUnit = (EditText) findViewById(R.id.editTargetUnit);
        edOmset = (EditText) findViewById(R.id.editTargetOmset);
        edTugas = (TextView) findViewById(R.id.editTugas);
        tvTugas = (TextView) findViewById(R.id.textTugas);
        btSave = (Button) findViewById(R.id.buttonsave);
        imageErase = (ImageView) findViewById(R.id.imageErase);
        actJadwalInput = (RelativeLayout) findViewById(R.id.actJadwalInput);
        sv = (ScrollView) findViewById(R.id.sv);
        laysv = (LinearLayout) findViewById(R.id.laysv);

        // Fills every slot with the empty literal; the save thread skips slots that still hold it
        // when building the tugas value.
        for(int i=0;i< tglArray.length;i++){
            tglArray[i] = "";
            tugasArray[i] = "";
        }

        // Locally stored registration record; its jabatan decides below which target fields are
        // shown.
        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();

        // The launching intent must carry extras with kodeuser and namauser; getExtras would
        // return null without them and this line would throw.
        kodeuser = getIntent().getExtras().getString("kodeuser");
        namauser = getIntent().getExtras().getString("namauser");

        // The supervisor/promotor name is fixed to the passed user and greyed out, so the save
        // check against the placeholder "Pilih" passes unless that name is literally "Pilih".
        tvSpvPromotor.setText(namauser);
        tvSpvPromotor.setEnabled(false);
        tvSpvPromotor.setAlpha(0.5f);

        kodeusers = kodeuser;

        // Reads today's year and month; bulanx is 1-based, so March gives bulan "3" and tahun the
        // current year.
        Date d = new Date();// kalender bulan tahun
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("MM");
        int tahunsX = Integer.parseInt(format.format(d));
        int bulanx = Integer.parseInt(format2.format(d));
        bulan = String.valueOf(bulanx);
        tahun = String.valueOf(tahunsX);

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

        // arrBulan is 0-based, so March (bulanx 3) shows arrBulan[2], "Maret", followed by the
        // year.
        textMonth.setText(arrBulan[bulanx - 1] + " " + String.valueOf(tahunsX));
        textMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text fields hide the grid while they have focus, so the grid is made visible
                // again before the month picker opens.
                gridAbsen.setVisibility(View.VISIBLE);
                createDialogWithoutDateField().show();
            }
        });

        // A tap on the scrolling content brings the grid back if a text field had hidden it.
        laysv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridAbsen.setVisibility(View.VISIBLE);
            }
        });

        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridAbsen.setVisibility(View.VISIBLE);
            }
        });

        // A tap on the root layout hides the keyboard and clears focus; clearing focus from
        // edAlamat and edUnit fires their focus listeners, which show the grid again.
        actJadwalInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(edAlamat);
                hideSoftKeyboard(edUnit);
                hideSoftKeyboard(edOmset);
                edEvent.clearFocus();
                edAlamat.clearFocus();
                edUnit.clearFocus();
            }
        });

        // Taps change only unlocked cells (getGembok "0") that carry a date; a locked dated cell
        // instead opens a dialog naming the schedule already held there.
        gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                if(arram.get(position).getGembok().equalsIgnoreCase("0")) {
                    if (!arram.get(position).getTgl().equalsIgnoreCase("")) {
                        // Yellow or merah becomes green with masuk "1"; green goes back to masuk
                        // "0" and to yellow when getMinggu is "1", else merah. A green cell with
                        // minggu "1" therefore turns yellow when tapped, and a second tap makes it
                        // green again.
                        if (arram.get(position).getWarna().equalsIgnoreCase("yellow")) {
                            arram.get(position).setWarna("green");
                            arram.get(position).setMasuk("1");//hadir

                            adapter.notifyDataSetChanged();
                            // The grid is detached and given a fresh adapter over the same arram,
                            // passing the last server reply in data and true as the final flag, so
                            // the changed colour is drawn.
                            gridAbsen.setAdapter(null);
                            adapter = new JadwalInputAdapter(ctx, arram, data, "", kodeusers, true);
                            gridAbsen.setAdapter(adapter);
                        } else if (arram.get(position).getWarna().equalsIgnoreCase("merah")) {
                            arram.get(position).setWarna("green");
                            arram.get(position).setMasuk("1");//hadir

                            adapter.notifyDataSetChanged();
                            gridAbsen.setAdapter(null);
                            adapter = new JadwalInputAdapter(ctx, arram, data, "", kodeusers, true);
                            gridAbsen.setAdapter(adapter);
                        } else if (arram.get(position).getWarna().equalsIgnoreCase("green")) {
                            arram.get(position).setMasuk("0");//nohadir
                            if (arram.get(position).getMinggu().equalsIgnoreCase("1")) {
                                arram.get(position).setWarna("yellow");
                            } else {
                                arram.get(position).setWarna("merah");
                            }

                            adapter.notifyDataSetChanged();
                            gridAbsen.setAdapter(null);
                            adapter = new JadwalInputAdapter(ctx, arram, data, "", kodeusers, true);
                            gridAbsen.setAdapter(adapter);
                        }
                    }
                }else{
                    if (!arram.get(position).getTgl().equalsIgnoreCase("")) {
                        showDialog(arram.get(position).getNamajadwalgembok());
                    }
                }

            }
        });

        actJadwalInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(edAlamat);
                hideSoftKeyboard(edUnit);
                hideSoftKeyboard(edOmset);
                edEvent.clearFocus();
                edAlamat.clearFocus();
                edUnit.clearFocus();
            }
        });

        // Clearing the event also clears idPilToko and IdEventPil, so a save after this is refused
        // until another event is picked.
        imageErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edEvent.setText("");
                edEvent.setEnabled(true);
                edEvent.setAlpha(1.0f);
                imageErase.setVisibility(View.INVISIBLE);
                idPilToko = "";
                IdEventPil = "";
            }
        });

        // The first tap fetches events for the current month from the server; later taps reuse the
        // cached JSON until the month picker or a failed parse clears it.
        edEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listRoadshow.equalsIgnoreCase("")) {
                    getRoadShow();
                }else{
                    showSelectDialogPro(listRoadshow);
                }
            }
        });

        // The grid is hidden while the address field has focus and shown again when focus leaves;
        // the unit and omset fields below do the same.
        edAlamat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    gridAbsen.setVisibility(View.GONE);
                } else {
                    gridAbsen.setVisibility(View.VISIBLE);
                }
            }
        });

        edUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    gridAbsen.setVisibility(View.GONE);
                } else {
                    gridAbsen.setVisibility(View.VISIBLE);
                }
            }
        });

        edOmset.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    gridAbsen.setVisibility(View.GONE);
                } else {
                    gridAbsen.setVisibility(View.VISIBLE);
                }
            }
        });

        // Walks the grid once to build four comma lists in cell order, then checks the form and,
        // if it passes, sends everything on a worker thread.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cnn = 0;
                boolean isChecked = false;
                // Only tglmasuk is cleared here; the other three lists are overwritten at the
                // first dated cell, and if no cell has a date isChecked stays false and nothing is
                // sent.
                tglmasuk = "";
                for (int i = 0; i < arram.size(); i++) {
                    if(!arram.get(i).getTgl().equalsIgnoreCase("")){
                        String masukTrim = "", tugasTrim = "";
                        if (arram.get(i).getMasuk().equalsIgnoreCase("1")) {
                            isChecked = true;
                        }
                        // A masuk of "3" is sent as "0" for both attendance and task; any other
                        // value is sent as is, with the cell's own getTugasjadwal as its task.
                        if(arram.get(i).getMasuk().equalsIgnoreCase("3")){
                            masukTrim = "0";
                            tugasTrim = "0";
                        }else{
                            masukTrim = arram.get(i).getMasuk();
                            tugasTrim = arram.get(i).getTugasjadwal();
                        }

                        // For dated cells 1 and 2 with masuk "1" and "0", the lists become
                        // tglmasuk "1,0", tgljadwal "a1,a2" and tgsjadwal "b1,b2", with tgsmasuk
                        // holding the two task values.
                        if (cnn == 0) {
                            tglmasuk = "" + masukTrim;
                            tgljadwal = "a" + arram.get(i).getTgl();
                            tgsjadwal = "b" + arram.get(i).getTgl();
                            tgsmasuk = "" + tugasTrim;
                        } else {
                            tglmasuk = tglmasuk + "," + masukTrim;
                            tgljadwal = tgljadwal + "," + "a" + arram.get(i).getTgl();
                            tgsjadwal = tgsjadwal + "," + "b" + arram.get(i).getTgl();
                            tgsmasuk = tgsmasuk + "," + tugasTrim;
                        }
                        cnn = cnn + 1;
                    }
                }

                // Checks run in this order and stop at the first failure: at least one day marked
                // present, an event chosen, a non-empty address, the event text not still the
                // placeholder, then the promotor text not "Pilih".
                if (!isChecked) {
                    Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
                } else if (IdEventPil.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, "Lengkapi Informasi Event", Toast.LENGTH_SHORT).show();
                } else if (edAlamat.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ctx, "Lengkapi Informasi Alamat", Toast.LENGTH_SHORT).show();
                } else if (edEvent.getText().toString().equalsIgnoreCase("Pilih Event")) {
                    Toast.makeText(ctx, "Lengkapi Informasi Event", Toast.LENGTH_SHORT).show();
                } else if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")) {
                    Toast.makeText(ctx, "Lengkapi Informasi SPV/PROMOTOR", Toast.LENGTH_SHORT).show();
                } else {
                    final ProgressDialog ps = new ProgressDialog(ctx);
                    ps.setMessage("Proses Insert Jadwal Event...");
                    ps.setCancelable(false);
                    ps.show();

                    // The Handler is created on the main thread, so the runnable the worker posts
                    // at the end runs there, where it dismisses the progress dialog and shows
                    // toasts.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            ps.dismiss();
                            // Known replies are "ok" (saved, screen closes), "passall" (dates
                            // already passed) and "exists" (event already scheduled); any other
                            // non-empty reply is shown as the message itself.
                            if (data.equalsIgnoreCase("")) {
                                Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            } else if (data.equalsIgnoreCase("ok")) {
                                Toast.makeText(ctx, "Insert Jadwal Sukses", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (data.equalsIgnoreCase("passall")) {
                                Toast.makeText(ctx, "Tanggal Yang Anda Masukan Telah Lewat", Toast.LENGTH_SHORT).show();
                            } else if (data.equalsIgnoreCase("exists")) {
                                Toast.makeText(ctx, "Event Ini Telah Anda Jadwalkan Sebelumnya Gunakan Edit Untuk Menambah Tanggal Jadwal", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
                            }
                        }
                    };

                    new Thread(new Runnable() {
                        public void run() {
                            DatabaseHandler db = new DatabaseHandler(ctx);
                            RegisterModel rm = db.getRegisterItem();

                            String tugasPost = "";
                            try {
                                Date d = new Date();
                                // Today's day of the month, for example 15; task slots for earlier
                                // days such as 14 are left out of the tugas value.
                                SimpleDateFormat format4 = new SimpleDateFormat("dd");
                                int tgl = Integer.parseInt(format4.format(d));

                                // For ASM and RSM the same loop joins each kept slot as day~task,
                                // with "|" between entries, for example "15~a|20~b"; any other
                                // jabatan leaves tugasPost empty.
                                if(rm.getJabatan().toString().equalsIgnoreCase("ASM")){
                                    for(int j=0;j<tglArray.length;j++){
                                        if(tglArray[j] != ""){
                                            if(Integer.parseInt(tglArray[j]) >= tgl){
                                                if(tugasPost.equalsIgnoreCase("")){
                                                    tugasPost = tglArray[j]+"~"+tugasArray[j];
                                                }else{
                                                    tugasPost = tugasPost +"|"+tglArray[j]+"~"+tugasArray[j];
                                                }
                                            }
                                        }
                                    }
                                }

                                if(rm.getJabatan().toString().equalsIgnoreCase("RSM")){
                                    for(int j=0;j<tglArray.length;j++){
                                        if(tglArray[j] != ""){
                                            if(Integer.parseInt(tglArray[j]) >= tgl){
                                                if(tugasPost.equalsIgnoreCase("")){
                                                    tugasPost = tglArray[j]+"~"+tugasArray[j];
                                                }else{
                                                    tugasPost = tugasPost +"|"+tglArray[j]+"~"+tugasArray[j];
                                                }
                                            }
                                        }
                                    }
                                }

                                // The multipart request must be opened, filled with form parts,
                                // and finished before the reply is read; the chosen event id is
                                // sent as kodetoko and the zero-padded month as bulan.
                                HttpClient client = new HttpClient("https://app-server.example:9999/Apirs/insertJadwalNewRoadShow");
                                client.connectForMultipart(ctx);
                                client.addFormPart("kodetoko", IdEventPil);
                                client.addFormPart("kodepro", kodeusers);
                                client.addFormPart("namapro", tvSpvPromotor.getText().toString());
                                client.addFormPart("namajadwal", edEvent.getText().toString());
                                client.addFormPart("alamatjadwal", edAlamat.getText().toString());
                                client.addFormPart("targetunit", edUnit.getText().toString());
                                client.addFormPart("targetomset", edOmset.getText().toString());
                                client.addFormPart("idcreated", rm.getKode());
                                client.addFormPart("namacreated", rm.getNama());
                                client.addFormPart("jabatan", rm.getJabatan());
                                client.addFormPart("tglmasuk", tglmasuk);
                                client.addFormPart("tgljadwal", tgljadwal);
                                client.addFormPart("tgsjadwal", tgsjadwal);
                                client.addFormPart("tgsmasuk", tgsmasuk);
                                client.addFormPart("bulan", bulans);
                                client.addFormPart("tahun", tahun);
                                client.addFormPart("tugas", tugasPost);
                                client.finishMultipart();
                                data = client.getResponse().toString();
                            } catch (Exception e1) {
                                // Any exception while reading the register, building or sending
                                // the request leaves data empty, which the posted runnable reports
                                // as an HTTP failure.
                                data = "";
                            }
                            // Posted outside the try, so the progress dialog is dismissed whether
                            // the request succeeded or not.
                            handler.post(r);
                        }
                    }).start();
                }
            }
        });

        // ASM and RSM see neither target field; every other jabatan sees the unit target only and
        // has the task field hidden and emptied.
        if(rm.getJabatan().equalsIgnoreCase("ASM")){
            edUnit.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            edOmset.setVisibility(View.GONE);
            tvOmset.setVisibility(View.GONE);
        }else if(rm.getJabatan().equalsIgnoreCase("RSM")){
            edUnit.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            edOmset.setVisibility(View.GONE);
            tvOmset.setVisibility(View.GONE);
        }else{
            edUnit.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
            edOmset.setVisibility(View.GONE);
            tvOmset.setVisibility(View.GONE);
            tvTugas.setVisibility(View.GONE);
            edTugas.setVisibility(View.GONE);
            edTugas.setText("");
        }

        // Pads a one-digit month with a leading zero, for example "3" becomes "03", before
        // building the calendar.
        if(this.bulan.length() == 1){
            bulans = "0"+this.bulan;
        }else{
            bulans = this.bulan;
        }

        // Draws the weekday header and the current month's grid with no server reply and the final
        // flag true, the same state the month picker restores.
        gridHead.setAdapter(new DayAdapter(ctx));
        JsonObjectParse jp = new JsonObjectParse();
        arram = jp.setAbsenCalendar(this.tahun, this.bulans);
        gridAbsen.setVisibility(View.VISIBLE);
        adapter = new JadwalInputAdapter(ctx, arram, "", "", kodeusers, true);
        gridAbsen.setAdapter(adapter);
    }

    /**
     * Fetches the schedule already saved for kodeusers in the selected month and rebuilds the grid
     * from it.
     */
    private void getAll() {

        if(bulan.length() == 1){
            bulans = "0"+bulan;
        }else{
            bulans = bulan;
        }
        final ProgressDialog ps = new ProgressDialog(ctx);
        ps.setMessage("Proses Cek Jadwal...");
        ps.setCancelable(false);
        ps.show();

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                ps.dismiss();
                // An empty reply means the request failed; "nodata" gives a blank grid with the
                // final flag true, and any other reply is passed to the adapter as data with the
                // flag false.
                if(data.equalsIgnoreCase("")){
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                    if(data.equalsIgnoreCase("nodata")){
                        gridHead.setAdapter(new DayAdapter(ctx));
                        DatabaseHandler db1 = new DatabaseHandler(ctx);
                        JsonObjectParse jp = new JsonObjectParse();
                        arram = jp.setAbsenCalendar(tahun, bulans);
                        gridAbsen.setVisibility(View.VISIBLE);
                        adapter = new JadwalInputAdapter(ctx, arram, "", "", kodeusers, true);
                        gridAbsen.setAdapter(adapter);
                    }else{
                        gridHead.setAdapter(new DayAdapter(ctx));
                        DatabaseHandler db1 = new DatabaseHandler(ctx);
                        JsonObjectParse jp = new JsonObjectParse();
                        arram = jp.setAbsenCalendar(tahun, bulans);
                        gridAbsen.setVisibility(View.VISIBLE);
                        adapter = new JadwalInputAdapter(ctx, arram, data, "", kodeusers, false);
                        gridAbsen.setAdapter(adapter);
                    }
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel rm = db.getRegisterItem();
                try {
                    // Sends the user code with the padded month and year; the reply is stored in
                    // data and handed to the main thread via the posted runnable.
                    HttpClient client = new HttpClient("https://app-server.example:9999/Apirs/getJadwal");
                    client.connectForMultipart(ctx);
                    client.addFormPart("kodeuser", kodeusers);
                    client.addFormPart("bulan",bulans);
                    client.addFormPart("tahun",tahun);
                    client.finishMultipart();
                    data = client.getResponse().toString();
                } catch (Exception e1) {
                    data = "";
                }
                handler.post(r);
            }
        }).start();
    }

    /**
     * DatePicker months are 0-based, so month indexes arrBulan directly and bulan stores month +
     * 1. A new month also repads bulans, drops the cached event list and the picked event (events
     * are per month) and rebuilds the grid.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year,
                                  int month, int day) {
                bulan = String.valueOf(month + 1);
                tahun = String.valueOf(year);
                bulans = bulan.length() == 1 ? "0" + bulan : bulan;
                listRoadshow = "";
                IdEventPil = "";
                edEvent.setText("Pilih Event");
                arram = new JsonObjectParse().setAbsenCalendar(tahun, bulans);
                adapter = new JadwalInputAdapter(ctx, arram, "", "", kodeusers, true);
                gridAbsen.setAdapter(adapter);
                textMonth.setText(arrBulan[month] + " "
                        + String.valueOf(year));
            }
        };

    // Hides the day spinner so that only month and year can be picked.
    private DatePickerDialog createDialogWithoutDateField() {
        DatePickerDialog dpd;
        // The stored 1-based month is turned back into the 0-based month DatePickerDialog expects,
        // and the day is fixed at 1 since only month and year matter.
        dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun),
                (Integer.parseInt(bulan) - 1), 1);
        // If either private field is not found, nothing is hidden; any reflection exception is
        // swallowed, so the dialog is still returned, just with its day spinner visible.
        try {
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                // Looks up the dialog's private DatePicker field by name, then that picker's
                // private day spinner field, and sets the spinner to GONE.
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField
                            .get(dpd);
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

    public void getRoadShow() {
        // Pads the month before the request, so the server is always asked about the zero-padded
        // month that is currently shown.
        if(bulan.length() == 1){
            bulans = "0"+bulan;
        }else{
            bulans = bulan;
        }
        DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel rm = db.getRegisterItem();
        final ProgressDialog ps = new ProgressDialog(ctx);
        ps.setMessage("Proses Cari Event...");
        ps.setCancelable(false);
        ps.show();

        // An empty reply is shown as an HTTP failure, "nodata" as no events, and anything else is
        // parsed and offered as a list by showSelectDialogPro.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                ps.dismiss();
                if(data.equalsIgnoreCase("")){
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                    if(data.equalsIgnoreCase("nodata")){
                        Toast.makeText(ctx, "Tidak Ada Event", Toast.LENGTH_SHORT).show();
                    }else{
                        showSelectDialogPro(data);
                    }
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {
                try {
                    // The request sends month, year, the stored user code, jabatan as typ, and the
                    // stored area, so the list depends on who is logged in and not on the promotor
                    // passed in the intent.
                    HttpClient client = new HttpClient("https://app-server.example:9999/Apirs/getRoadshow");
                    client.connectForMultipart(ctx);
                    client.addFormPart("bulan",bulans);
                    client.addFormPart("tahun",tahun);
                    client.addFormPart("kodeusers",rm.getKode());
                    client.addFormPart("typ",rm.getJabatan());
                    client.addFormPart("area",rm.getArea());
                    client.finishMultipart();
                    data = client.getResponse().toString();
                } catch (Exception e1) {
                    data = "";
                }
                handler.post(r);
            }
        }).start();
    }

    /**
     * The parameter shadows the cache field; the cache is set through this only after the JSON
     * parses and has at least one entry.
     */
    private void showSelectDialogPro(String listRoadshow) {
        ArrayList<String> arrString = new ArrayList<String>();

        DatabaseHandler db = new DatabaseHandler(ctx);
        db.getRegisterItem();

        try {
            JSONObject json = new JSONObject(listRoadshow);
            // Reads the array under result; the parallel arrays are sized to its length before any
            // entry is read.
            JSONArray res = json.optJSONArray("result");

            this.NmEventArr = new String[res.length()];
            this.NmEvent2Arr = new String[res.length()];
            this.IdEventArr = new String[res.length()];
            this.AlamtEventArr = new String[res.length()];

            // An empty result clears the cache, so the next tap asks the server again, and the
            // dialog below opens with no items.
            if(res.length() == 0){
                this.listRoadshow = "";
            }else{
                this.listRoadshow = listRoadshow;
                for (int i = 0; i < res.length(); i++) {
                    JSONObject obj = res.getJSONObject(i);
                    // Each list label has three lines, store name, road-show name and address. For
                    // an entry with namatoko "A", namaroadshow "B", alamatroadshow "C" and
                    // kodetoko "K", the label is "A\nB\nC", and picking it sets IdEventPil to "K",
                    // the event text to "A" and the address to "C".
                    this.NmEventArr[i] = obj.getString("namatoko") + "\n" + obj.getString("namaroadshow") +
                    "\n" +obj.getString("alamatroadshow");
                    this.NmEvent2Arr[i] = obj.getString("namatoko");
                    this.IdEventArr[i] = obj.getString("kodetoko");
                    this.AlamtEventArr[i] = obj.getString("alamatroadshow");

                    arrString.add(obj.getString("namatoko"));
                }
            }

        } catch (JSONException e) {
            // A reply that is not valid JSON, or an entry missing one of the four keys, clears the
            // cache, shows the HTTP failure toast and returns before any dialog is built.
            e.printStackTrace();
            this.listRoadshow = "";
            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AlertDialogCustom));
        builder.setTitle(R.string.select)
                .setItems(NmEventArr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped label, so it picks the same slot in the
                        // id, name and address arrays.
                        IdEventPil = IdEventArr[which];
                        edEvent.setText(NmEvent2Arr[which]);
                        edAlamat.setText(AlamtEventArr[which]);
                    }
                });
        builder.create().show();
    }

    /**
     * Reuses the confirmation layout with both buttons hidden, so it only shows the text; because
     * it is cancelable, it is closed with back or a tap outside.
     */
    private void showDialog(String keter){
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.setCancelable(true);

        TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        textInfo.setText("Sudah Terisi Jadwal : "+keter);

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonYes.setVisibility(View.GONE);
        buttonCancel.setVisibility(View.GONE);

        dialog.show();
    }

    private void hideSoftKeyboard(EditText edittext) {
        // Acts only when the view that has focus is an EditText; the token comes from the field
        // passed in, and all the fields share this window.
        if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen before the base class handles the item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen right away, dropping any schedule not yet saved.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jadwal_roadshow_input;
    }
}

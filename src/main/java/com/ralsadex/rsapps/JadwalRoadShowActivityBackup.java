/*
 * Shows one month's road show schedules for a team member the user picks, as a calendar grid or as
 * a list. Tapping the member label runs GetNilai, which fetches the team, and showSelectDialogPro
 * turns that JSON into a pick list. Picking a member, changing the month or resuming the activity
 * calls getJadwalCal, which fills the calendar grid. The all-schedules button calls getJadwal,
 * which switches to the list, where another user's rows offer detail, edit and delete. Each
 * request runs on a background thread and posts its result runnable through a Handler; the static
 * data field holds the last schedule response.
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

import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.adapter.JadwalListRoadShowAdapter;
import com.ralsadex.rsapps.adapter.JadwalRoadShowViewAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalRoadShowActivityBackup extends BaseActivity {
 public static final String TAG = JadwalRoadShowActivityBackup.class.getName();
 /**
  * NmSpvPromotorArr and IdSpvPromotorArr are parallel arrays filled together in
  * showSelectDialogPro: entry i is the label shown in the pick list and entry i of the other is
  * the kode sent as kodeuser.
  */
 private String[] IdSpvPromotorArr,IdKotaArr,NmSpvPromotorArr,NmKotaArr,IdPropinsiArr,NmPropinsiArr;
 /**
  * StrSpvPromotor caches the team JSON once a non-empty list has been parsed, so later taps reopen
  * the dialog without a request. IdSpvPromotorPil stays "Pilih" and is sent as kodeuser until a
  * member is picked.
  */
 private String StrSpvPromotor = "",IdSpvPromotorPil="Pilih",StrKota = "",StrPropinsi = "",IdPropinsiPil = "",IdKotaPil = "";
 public static TextView tvSpvPromotor,textMonth;
 private TextView tvHd1,tvHd2,tvHd3;
 private LinearLayout laysv,topHead;
 private ProgressBar proSpvPromotor;
 private GetNilai gTN;
 private Button btSave, btJadwal, addJadwal;
 private ScrollView sv;
 private RelativeLayout actJadwalInput;
 private ImageView imageToko, imageErase;
 private EditText edEvent, edAlamat, edOmset, edUnit;
 public static LinearLayout layJadwal, laygridTgl;
 private GridView gridAbsen, gridHead;
 private Context ctx;
 /**
  * Raw response of whichever of getJadwal or getJadwalCal ran last. Both result runnables read it,
  * and the Detail and Edit intents pass it on. Being static, it is shared by every instance of
  * this activity.
  */
 public static String data;
 public static String datax;
 private String[] arrBulan;
 private String lookupKind="";
 private String idPilToko ="";
 /**
  * bulan is the month without padding, such as "3". bulans is the two-digit form "03", rebuilt
  * before each request. tahun is the four-digit year.
  */
 private String tglmasuk="",tgljadwal = "", bulans, tahun, bulan;
 private ArrayList<JadwalModel> arram;
 /**
  * Rows parsed from the getJadwal response. A row's position in LVjadwal is its index here, and
  * the item menu and deleteDialog read by that index.
  */
 public static ArrayList<JadwalListModel> arrJadwal;
 public static ListView LVjadwal;
 private JadwalAdapter adapter;
 /**
  * Response of the delete request, read only by the runnable that deleteJadwal posts.
  */
 private String dataz;
 public static boolean reload1;
 private Dialog dialogToko;

 @SuppressLint("NewApi")
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  ctx = this;
  textMonth = (TextView) findViewById(R.id.textMonth);
  tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
  proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
  LVjadwal = (ListView) findViewById(R.id.listViewJadwal);
  addJadwal = (Button) findViewById(R.id.addJadwal);
  topHead = (LinearLayout) findViewById(R.id.topHead);

  btJadwal = (Button) findViewById(R.id.buttonAllJadwal);

  tvHd1 = (TextView) findViewById(R.id.nmHead1);
  tvHd2 = (TextView) findViewById(R.id.nmHead2);
  tvHd3 = (TextView) findViewById(R.id.nmHead3);

  layJadwal = (LinearLayout) findViewById(R.id.listJadwal);
  laygridTgl = (LinearLayout) findViewById(R.id.gridTgl);

  gridHead = (GridView) findViewById(R.id.gridHead);
  gridAbsen = (GridView) findViewById(R.id.gridAbsen);

  Date d = new Date();
  SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
  SimpleDateFormat s = new SimpleDateFormat("yyyy");
  SimpleDateFormat m = new SimpleDateFormat("MM");

  // Both values come from today's date. With month "03", ml is 3, so bulan becomes "3" and
  // arrBulan[ml - 1] picks "Maret".
  int yr = Integer.parseInt(s.format(d));
  int ml = Integer.parseInt(m.format(d));
  bulan = String.valueOf(ml);
  tahun = String.valueOf(yr);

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

  textMonth.setText(arrBulan[ml - 1] + " " + String.valueOf(yr));

  textMonth.setOnClickListener(new OnClickListener() {

   @Override
   public void onClick(View v) {
    createDialogWithoutDateField().show();
   }
  });


  tvSpvPromotor.setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) {
    // An empty cache means no team has loaded yet, so a request starts; otherwise the cached JSON
    // rebuilds the dialog with no network call.
    if (StrSpvPromotor.equalsIgnoreCase("")) {
     proSpvPromotor.setVisibility(View.VISIBLE);
     String text = "spvpromotor";
     lookupKind = text;
     String[] bt;
     bt = new String[1];
     bt[0] = text;
     gTN = new GetNilai();
     gTN.execute(bt);
    } else {
     showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
    }

   }
  });

  LVjadwal.setOnItemClickListener(new OnItemClickListener()
  {
   @Override
   public void onItemClick(AdapterView<?> parent , View view, final int position, long id)
   {
    DatabaseHandler db = new DatabaseHandler(ctx);
    RegisterModel rm = db.getRegisterItem();

    // the menu is only offered for schedules of other users, and never to promotors
    if(!rm.getKode().equalsIgnoreCase(arrJadwal.get(position).getKodeusers()) && !rm.getJabatan().equalsIgnoreCase("PRO"))
    {
     // cmd is read from the same array resource as the dialog items, so which indexes both alike.
     // The actions are matched by label text, so the labels must stay "Detail", "Edit" and "Hapus
     // Jadwal".
     String[] cmd = getResources().getStringArray(R.array.edit_delete);
     AlertDialog.Builder menu = new AlertDialog.Builder(ctx);
     menu.setTitle(R.string.select)
     .setItems(R.array.edit_delete,  new DialogInterface.OnClickListener()
     {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
       if (cmd[which].equalsIgnoreCase("Detail"))
       {
        Intent myWeb = new Intent(getApplicationContext(), ViewJadwalRoadShowActivity.class);
        // The Detail and Edit screens get the tapped row plus the raw list response, the padded
        // month and the year.
        myWeb.putExtra("arrJadwal", arrJadwal.get(position));
        myWeb.putExtra("data", data);
        myWeb.putExtra("bulan", bulans);
        myWeb.putExtra("tahun", tahun);
        startActivity(myWeb);
       }
       else if(cmd[which].equalsIgnoreCase("Edit"))
       {
        Intent myWeb = new Intent(getApplicationContext(), EditJadwalRoadShowActivity.class);
        myWeb.putExtra("arrJadwal", arrJadwal.get(position));
        myWeb.putExtra("data", data);
        myWeb.putExtra("bulan", bulans);
        myWeb.putExtra("tahun", tahun);
        startActivity(myWeb);
       }
       else if(cmd[which].equalsIgnoreCase("Hapus Jadwal"))
       {
        deleteDialog(position);
       }
      }
     });
     menu.create().show();
    }
   }
  });

  addJadwal.setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) {
    // Both the initial "Pilih" label and "Jadwal Saya" block adding. Any other label is passed
    // along with the selected kode.
    if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih"))
    {
     Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
    }
    else if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya"))
    {
     Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
    }
    else
    {
     Intent myWeb = new Intent(getApplicationContext(), InputJadwalRoadShowActivity.class);
     myWeb.putExtra("kodeuser", IdSpvPromotorPil);
     myWeb.putExtra("namauser", tvSpvPromotor.getText().toString());
     startActivity(myWeb);
    }

   }
  });

  btJadwal.setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) { 
    getJadwal();
   }
  });

  gridAbsen.setOnItemClickListener(new OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    TextView txTotal = (TextView) view.findViewById(R.id.txTotal);
    // A tapped calendar cell only shows its txTotal text in a toast.
    Toast.makeText(getApplicationContext(), "selected Item Name is " + txTotal.getText(), Toast.LENGTH_LONG).show();
   }
  });

 }

 /**
  * Shows a modal progress dialog and sends kodejadwal on a background thread. The answer is then
  * handled on the thread that called this method. "ok" reloads the calendar through getJadwalCal;
  * "jadwalberjalan" reports that a date has already passed.
  */
 public void deleteJadwal(String kodejadwal) {
  final ProgressDialog progressDialog = new ProgressDialog(ctx);
  progressDialog.setMessage("Proses Delete Jadwal...");
  progressDialog.setCancelable(false);
  progressDialog.show();
  // The Handler binds to the calling thread's looper, so the result runnable can touch views even
  // though the worker thread posts it.
  final Handler handler = new Handler();
  final Runnable handlerRunnable = new Runnable() {
   // After HTTP Execution
   @Override
   public void run() {
    progressDialog.dismiss();
    // Empty means the request threw, because the catch below turns every exception into an empty
    // response.
    if (dataz.equalsIgnoreCase("")) {
     Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    } else if (dataz.equalsIgnoreCase("ok")){
     Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
     getJadwalCal();
    } else if (dataz.equalsIgnoreCase("jadwalberjalan")) {
     Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil Karena Tanggalnya Sudah Ada Yang Lewat", Toast.LENGTH_LONG).show();     
    } else {
     Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
    }

   }
  };
  new Thread(new Runnable() {
   @Override
   @SuppressWarnings("deprecation")
   public void run() {
    final DatabaseHandler db = new DatabaseHandler(ctx);
    final RegisterModel rm = db.getRegisterItem();

    try {
     HttpClient client = new HttpClient("https://api.example:9999/Apirs/deleteJadwalNew");
     client.connectForMultipart(ctx);
     client.addFormPart("kodejadwal", kodejadwal);
     client.finishMultipart();
     dataz = client.getResponse().toString();
    } catch (Exception e) {
     dataz = "";
    }
          handler.post(handlerRunnable);
   }
  }).start();
 }

 /**
  * Parses the "result" array of the team JSON. The three role branches size both arrays alike, to
  * the array length. Each label is "kodenew / nama", with "**" added when roadshow is "1": kodenew
  * "P01", nama "N", roadshow "1" gives "P01 / N**".
  */
 private void showSelectDialogPro(int pin,String lookupKind,String json) {
  ArrayList<String> list = new ArrayList<String>();
  DatabaseHandler db = new DatabaseHandler(ctx);
  RegisterModel rm = db.getRegisterItem();
  JSONObject obj = null;
  try {
   obj = new JSONObject(json);
   JSONArray juanV = obj.optJSONArray("result");
   if(lookupKind.equalsIgnoreCase("spvpromotor")) {
    if(rm.getJabatan().equalsIgnoreCase("ASM")) {
     NmSpvPromotorArr = new String[juanV.length()];
     IdSpvPromotorArr = new String[juanV.length()];
    } else if(rm.getJabatan().equalsIgnoreCase("RSM")) {
     NmSpvPromotorArr = new String[juanV.length()];
     IdSpvPromotorArr = new String[juanV.length()];
    } else {
     NmSpvPromotorArr = new String[juanV.length()];
     IdSpvPromotorArr = new String[juanV.length()];
    }
   }
   // A non-empty result is cached for reuse. An empty one clears the cache so the next tap fetches
   // again, and the dialog is still shown, with no items.
   if (juanV.length() != 0) {
    if(lookupKind.equalsIgnoreCase("spvpromotor")) {StrSpvPromotor = json;}
    for (int i = 0; i < juanV.length(); i++) {
     JSONObject js = juanV.getJSONObject(i);
     if(lookupKind.equalsIgnoreCase("spvpromotor")) {
      if(js.getString("roadshow").equalsIgnoreCase("1")) {
       NmSpvPromotorArr[i] = js.getString("kodenew")+" / "+js.getString("nama")+"**";
      } else {
       NmSpvPromotorArr[i] = js.getString("kodenew")+" / "+js.getString("nama");
      }
      IdSpvPromotorArr[i] = js.getString("kode");
     }
     list.add(js.getString("nama"));
    }

    if(!rm.getJabatan().equalsIgnoreCase("ASM")) {
     if(!rm.getJabatan().equalsIgnoreCase("RSM")) {
     }
    }
   } else {
    if(lookupKind.equalsIgnoreCase("spvpromotor")) {StrSpvPromotor = "";}
    if(lookupKind.equalsIgnoreCase("kota")) {StrKota = "";}

   }
  } catch (JSONException e) {
   e.printStackTrace();
   if(lookupKind.equalsIgnoreCase("spvpromotor")) {StrSpvPromotor = "";}
   Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
   return;
  }
  AlertDialog.Builder menu = new AlertDialog.Builder(ctx);
  if(lookupKind.equalsIgnoreCase("spvpromotor")) {
   menu.setTitle(R.string.select)
   .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
     // Picking a member stores its label and kode, clears the city choice, and loads that member's
     // calendar for the current month.
     tvSpvPromotor.setText(NmSpvPromotorArr[which]);
     IdSpvPromotorPil = IdSpvPromotorArr[which];

     IdKotaPil = "";
     StrKota = "";

     getJadwalCal();

    }
   });
  }
  menu.create().show();

 }

 public void getJadwal() {
  // Zero-pads the month for the server: "3" becomes "03", while "11" stays "11".
  if(bulan.length() == 1) {
   bulans = "0"+bulan;
  } else {
   bulans = bulan;
  }

  final ProgressDialog progressDialog = new ProgressDialog(ctx);
  progressDialog.setMessage("Proses Cek Jadwal...");
  progressDialog.setCancelable(false);
  progressDialog.show();
  final Handler handler = new Handler();
  final Runnable handlerRunnable = new Runnable() {
   // After HTTP Execution
   @Override
   public void run() {
    progressDialog.dismiss();
    if (data.equalsIgnoreCase("")) {
     Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    } else if (data.equalsIgnoreCase("nodata")) {
     arrJadwal = null;
     LVjadwal.setAdapter(null);
    } else {
     // While the list is shown, the month and member selectors are locked and dimmed. Back or home
     // unlocks them and returns to the calendar.
     textMonth.setEnabled(false);
     tvSpvPromotor.setEnabled(false);
     tvSpvPromotor.setAlpha(0.5f);
     layJadwal.setVisibility(View.VISIBLE);
     laygridTgl.setVisibility(View.GONE);

     JsonObjectParse jParse = new JsonObjectParse();
     arrJadwal = jParse.retriveJadwalList(data, "");
     RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
     if (arrJadwal != null) {
      JadwalListRoadShowAdapter adapter = new JadwalListRoadShowAdapter(ctx, R.layout.item_jadwal_list, arrJadwal, rm.getJabatan(), "");
      LVjadwal.setAdapter(adapter);
     }
    }
   }
  };
  new Thread(new Runnable() {
   @Override
   @SuppressWarnings("deprecation")
   public void run() {
    final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();

    try {
     HttpClient client = new HttpClient("https://api.example:9999/Apirs/getJadwalEvent");
     client.connectForMultipart(ctx);
     client.addFormPart("kode", rm.getKode());
     client.addFormPart("kodeuser", IdSpvPromotorPil);
     client.addFormPart("bulan", bulans);
     client.addFormPart("tahun", tahun);
     // The day field is sent empty, which asks for the whole month.
     client.addFormPart("hari", "");
     client.addFormPart("jabatan", rm.getJabatan());
     client.finishMultipart();
     data = client.getResponse().toString();
    } catch (Exception e) {
     data = "";
    }
          handler.post(handlerRunnable);
   }
  }).start();

 }

 /**
  * Same month padding as getJadwal, but it posts to getJadwalArray without a day field. The result
  * feeds the calendar grid; the list response uses getJadwalEvent. It runs on every onResume,
  * including the first start, when kodeuser is still "Pilih".
  */
 private void getJadwalCal() {
  if(bulan.length() == 1) {
   bulans = "0"+bulan;
  } else {
   bulans = bulan;
  }

  final ProgressDialog progressDialog = new ProgressDialog(ctx);
  progressDialog.setMessage("Proses Cek Jadwal...");
  progressDialog.setCancelable(false);
  progressDialog.show();
  final Handler handler = new Handler();
  final Runnable handlerRunnable = new Runnable() {
   // After HTTP Execution
   @Override
   public void run() {
    progressDialog.dismiss();
    if (data.equalsIgnoreCase("")) {
     Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    } else if (data.equalsIgnoreCase("{\"result\":\"\"}")) {
     layJadwal.setVisibility(View.GONE);
     laygridTgl.setVisibility(View.GONE);
     gridHead.setAdapter(new DayAdapter(ctx));

     JsonObjectParse jParse = new JsonObjectParse();
     arram = jParse.setAbsenCalendar(tahun, bulans);
     gridAbsen.setVisibility(View.VISIBLE);
     JadwalRoadShowViewAdapter adapter = new JadwalRoadShowViewAdapter(ctx, arram,"",bulans,tahun,IdSpvPromotorPil);
     gridAbsen.setAdapter(adapter);  			
    } else {
     layJadwal.setVisibility(View.GONE);
     laygridTgl.setVisibility(View.VISIBLE);
     gridHead.setAdapter(new DayAdapter(ctx));

     JsonObjectParse jParse = new JsonObjectParse();
     arram = jParse.setAbsenCalendar(tahun, bulans);
     gridAbsen.setVisibility(View.VISIBLE);
     JadwalRoadShowViewAdapter adapter = new JadwalRoadShowViewAdapter(ctx, arram,data,bulans,tahun,IdSpvPromotorPil);
     gridAbsen.setAdapter(adapter);     			
    }
   }
  };
  new Thread(new Runnable() {
   @Override
   @SuppressWarnings("deprecation")
   public void run() {
    final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();

    try {
     HttpClient client = new HttpClient("https://api.example:9999/Apirs/getJadwalArray");
     client.connectForMultipart(ctx);
     client.addFormPart("kode", rm.getKode());
     client.addFormPart("kodeuser", IdSpvPromotorPil);
     client.addFormPart("bulan", bulans);
     client.addFormPart("tahun", tahun);
     client.addFormPart("jabatan", rm.getJabatan());
     client.finishMultipart();
     data = client.getResponse().toString();
    } catch (Exception e) {
     data = "";
    }
          handler.post(handlerRunnable);
   }
  }).start();

 }

 /**
  * Fills the list from schedules stored in the local database instead of the server, sets the
  * three column headers and hides topHead.
  */
 private void getJadwalLocal() {
  tvHd1.setText("Nama Toko / Event");
  tvHd2.setText("Tanggal");
  tvHd3.setText("Target Unit");
  topHead.setVisibility(View.GONE);

  DatabaseHandler db = new DatabaseHandler(ctx);
  RegisterModel rm = db.getRegisterItem();
  arrJadwal = db.getJadwalArray();
  JadwalListAdapter adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list, arrJadwal,rm.getJabatan(),"","");
  LVjadwal.setAdapter(adapter);
 }

 @Override
 protected void onResume() {
  super.onResume();
  getJadwalCal();
 }

 private void deleteDialog(final int position) {
  final Dialog dialog = new Dialog(this);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setContentView(R.layout.dialog_confirmation);
  TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
  textInfo.setText("Fitur Hapus Ini Akan Menghapus Jadwal Di Tanggal Yang Belum Lewat, Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
  TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
  TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);

  buttonYes.setOnClickListener(new OnClickListener() {
   @Override
   public void onClick(View v) {
    // The schedule code is read from arrJadwal when Yes is pressed, so the position must still
    // index the same row at that moment.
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
  * Opens the help layout with the confirm button hidden, leaving only a close button.
  */
 private void helpJadwalDialog() {
  Dialog dialog = new Dialog(this);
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
 protected int getLayoutResource() {
  return R.layout.activity_jadwal_roadshow;
 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  getMenuInflater();
  return true;
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  switch (item.getItemId()) {
    // This path opens the input screen without the kodeuser and namauser extras that the addJadwal
    // button passes.
    case R.id.addJadwal:
     Intent myWeb = new Intent(getApplicationContext(), InputJadwalRoadShowActivity.class);
     startActivity(myWeb);
     break;
    case android.R.id.home:
     // Home mirrors back. Both layouts hidden, or the calendar showing, closes the activity. The
     // list showing (calendar gone) returns to the calendar, unlocks the selectors and reloads it.
     if(laygridTgl.getVisibility() == View.GONE && layJadwal.getVisibility() == View.GONE) {
      finish();
     } else if(laygridTgl.getVisibility() == View.GONE) {
      textMonth.setEnabled(true);
      tvSpvPromotor.setEnabled(true);
      layJadwal.setVisibility(View.GONE);
      laygridTgl.setVisibility(View.VISIBLE);
      tvSpvPromotor.setAlpha(1f);
      getJadwalCal();
     } else {
      finish();
     }

     break;
    case R.id.helpJadwal:
     helpJadwalDialog();
     break;
  }
  return super.onOptionsItemSelected(item);
 }

 // month/year picker: the day spinner of the dialog is hidden through reflection
 private DatePickerDialog createDialogWithoutDateField() {
  // DatePickerDialog months are 0-based, so bulan "3" is passed as 2. The day is fixed at 1
  // because only month and year matter.
  DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), (Integer.parseInt(bulan)-1), 1);
  try {
   // Looks up the platform's private fields "mDatePicker" and "mDaySpinner" by name. If either is
   // missing or access throws, the catch ignores it and the dialog still shows, with its day field
   // visible.
   java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
   for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
    if (datePickerDialogField.getName().equals("mDatePicker")) {
     datePickerDialogField.setAccessible(true);
     DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
     java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
     for (java.lang.reflect.Field datePickerField : datePickerFields) {
      if ("mDaySpinner".equals(datePickerField.getName())) {
       datePickerField.setAccessible(true);
       Object dayPicker = new Object();
       dayPicker = datePickerField.get(datePicker);
       ((View) dayPicker).setVisibility(View.GONE);
      }
     }
    }
   }
  } catch (Exception ex) {}
  return dpd;
 }

 /**
  * Turns the 0-based month back into the stored form: month 2 gives bulan "3" and the label
  * arrBulan[2]. The calendar is then reloaded for the new month.
  */
 private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day) {
   bulan = String.valueOf(month+1);
   tahun = String.valueOf(year);
   textMonth.setText(arrBulan[month] +" "+ String.valueOf(year));
   getJadwalCal();
  }
 };

 @Override
 public void onBackPressed() {
  // Acts only when at least one layout is hidden. With both visible, back does nothing, because
  // super is never called. The list showing alone returns to the calendar; every other case closes
  // the activity.
  if(laygridTgl.getVisibility() == View.GONE || layJadwal.getVisibility() == View.GONE) {
   if(laygridTgl.getVisibility() == View.GONE && layJadwal.getVisibility() == View.GONE) {
    finish();
   } else if(laygridTgl.getVisibility() == View.GONE) {
    textMonth.setEnabled(true);
    tvSpvPromotor.setEnabled(true);
    layJadwal.setVisibility(View.GONE);
    laygridTgl.setVisibility(View.VISIBLE);
    tvSpvPromotor.setAlpha(1f);
    getJadwalCal();
   } else {
    finish();
   }
  }
 }

 /**
  * Fetches the team list for the member picker. db and rm are read when the task is built, on the
  * thread that calls execute.
  */
 private class GetNilai extends AsyncTask<String, Void, String> {

  DatabaseHandler db = new DatabaseHandler(ctx);
  RegisterModel rm = db.getRegisterItem();


  @Override
  protected String doInBackground(String... urls) {
   String response = "";
   HttpClient h = null;
   // Only "spvpromotor" builds a request. For any other kind h stays null, the getResponse call
   // throws, and the catch returns an empty response.
   lookupKind = urls[0];
   try {
    if(lookupKind.equalsIgnoreCase("spvpromotor")) {
     h = new HttpClient("https://api.example:9999/Apirs/myInfoteamroadshow");
     h.connectForMultipart(ctx);
     h.addFormPart("email", rm.getEmail());
     h.addFormPart("kode", rm.getKode());
     h.addFormPart("typ", rm.getJabatan());
     h.finishMultipart(); 
    }
    response = h.getResponse().toString();
   } catch (Exception ex) {
    response = "";
   }

   return response;
  }


  @Override
  protected void onPreExecute() {
   runOnUiThread(new Runnable() {
    public void run() {   		 
     // Disables the member label while the team loads, so repeated taps cannot start more
     // requests.
     if(lookupKind.equalsIgnoreCase("spvpromotor")) {
      tvSpvPromotor.setEnabled(false);
     }

    }

   });
  }


  @Override
  protected void onPostExecute(final String data) {
   runOnUiThread(new Runnable() {
    public void run() {
     // An empty response, which covers every failed request, shows a connection-lost toast and
     // opens no dialog.
     if (data.equalsIgnoreCase(null) || data.equalsIgnoreCase("")) {
      Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
     } else {
      // "noteam" shows a role-specific hint: SPV users are told to ask their ASM, everyone else to
      // open team management. Any other response opens the picker.
      if(data.equalsIgnoreCase("noteam")) {
       if(rm.getJabatan().equalsIgnoreCase("SPV")) {
        Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
       } else {
        Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
       }
      } else {
       if(rm.getJabatan().equalsIgnoreCase("SPV")) {

        showSelectDialogPro(0,lookupKind,data);
       } else {
        showSelectDialogPro(0,lookupKind,data);
       }
      }
     }

     // Runs after every outcome, so the label is always re-enabled and the spinner hidden.
     tvSpvPromotor.setError(null);
     tvSpvPromotor.setEnabled(true);
     proSpvPromotor.setVisibility(View.INVISIBLE);
    }
   });

  }
 }
}

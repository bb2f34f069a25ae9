/*
 * Shows a read-only month calendar for one schedule entry that arrives in the launching Intent.
 * onCreate reads the extras, fills the store, address, target and user labels, and builds the day
 * grid from JsonObjectParse.setAbsenCalendar for the given year and month. Tapping an occupied day
 * opens an information dialog naming the entry that holds it. Helper methods fetch lookup lists
 * (supervisor/promotor, province, city) and a store list over multipart HTTP, and parse each JSON
 * "result" array into parallel name/id arrays. The selected ids are kept in fields that later
 * requests send as form parts. The `data` field is shared: it first holds the Intent extra passed
 * to the grid adapter, and the store search later overwrites it with the raw response.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content view comes from getLayoutResource at the bottom of the class, not from a
 * setContentView call in onCreate.
 */
public class ViewJadwalLunaActivity extends BaseActivity {
    public static final String TAG = ViewJadwalActivity.class.getName();
    private TextView textMonth, tvEvent, tvAlamat;
    private TextView tvSpvPromotor, tvUnit;

    private GridView gridHead;
    private GridView gridAbsen;
    private ProgressBar proSpvPromotor;
    private JadwalAdapter adapter;
    private ListView LVtoko;

    private Dialog dialogToko;
    /**
     * arram holds one entry per grid cell, so a click position indexes it directly; it is the same
     * list handed to the adapter.
     */
    private ArrayList<TokoModel> arrToko;
    private ArrayList<JadwalModel> arram;

    private Context ctx;
    /**
     * `data` starts as the Intent "data" extra given to JadwalAdapter, and
     * listTokoFromDatabaseServer overwrites it with the raw store-list response or with "" on
     * failure.
     */
    private String data, bulan, tahun;
    /**
     * The Str* fields cache the last non-empty raw JSON of a lookup and are reset to "" when the
     * result array is empty; the Id*Pil fields hold the ids currently selected.
     */
    private String StrSpvPromotor = "", IdSpvPromotorPil = "", StrKota = "",StrPropinsi="", IdPropinsiPil="", IdKotaPil="";

    /**
     * Each name array pairs with its id array by index: NmKotaArr[i] is shown to the user and
     * IdKotaArr[i] is stored when row i is picked. Both are reallocated on every lookup of their
     * kind.
     */
    private String[] IdPropinsiArr, NmPropinsiArr, IdSpvPromotorArr, NmSpvPromotorArr, IdKotaArr, NmKotaArr;
    private GetNilai gTN;
    private String lookupKind = "",bulans;
    private String idPilToko = "", tglmasuk = "", tgljadwal = "", kodejadwal ="";
    private String[] arrBulan;
    private JadwalListModel arrJadwal;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        textMonth = (TextView) findViewById(R.id.textMonth);
        tvUnit = (TextView) findViewById(R.id.titleUnit);
        gridHead = (GridView) findViewById(R.id.gridHead);
        gridAbsen = (GridView) findViewById(R.id.gridAbsen);
        tvSpvPromotor = (TextView) findViewById(R.id.tvSpvPromotor);
        tvEvent = (TextView) findViewById(R.id.textEvent);
        tvAlamat = (TextView) findViewById(R.id.textAlamat);


        // All four extras are expected. getExtras() must be non-null, arrJadwal must be a
        // JadwalListModel parcelable, and "bulan" must parse as an integer from 1 to 12.
        data = getIntent().getExtras().getString("data");
        arrJadwal = getIntent().getExtras().getParcelable("arrJadwal");
        bulans = getIntent().getExtras().getString("bulan");
        tahun = getIntent().getExtras().getString("tahun");

        tvEvent.setText("Toko/Event :\n"+arrJadwal.getNamajadwal());
        tvAlamat.setText("Alamat :\n"+arrJadwal.getAlamatjadwal());
        tvUnit.setText("Target : "+arrJadwal.getTargetunit());

        tvSpvPromotor.setText(arrJadwal.getNamausers());
        idPilToko = arrJadwal.getKodetoko();
        IdSpvPromotorPil = arrJadwal.getKodeusers();
        kodejadwal = arrJadwal.getKodejadwal();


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

        // arrBulan is zero-based, so the one-based month string is shifted down by one. For
        // example, bulans "3" gives arrBulan[2] = "Maret", followed by a space and tahun. A
        // non-numeric value or a value outside 1–12 throws and stops onCreate.
        textMonth.setText(arrBulan[Integer.parseInt(bulans)-1] + " " + tahun);
        textMonth.setTextColor(Color.BLACK);
        DatabaseHandler regData = new DatabaseHandler(ctx);
        // The locally stored registration record is read once here and passed to the adapter.
        RegisterModel registerItem = regData.getRegisterItem();

        // GridView tanggal
        gridHead.setAdapter(new DayAdapter(ctx));

        // GridView date
        new JsonObjectParse();
        arram = JsonObjectParse.setAbsenCalendar(tahun, bulans);
        // The adapter gets the schedule code and the user id taken from arrJadwal, together with
        // the registration record.
        adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil,false,registerItem,"","");
        gridAbsen.setAdapter(adapter);

        gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A cell opens the dialog only if its gembok is not "0" (case-insensitive) and its
                // tgl is non-empty. Example: gembok "1" with tgl "15" shows the dialog; gembok
                // "0", or an empty tgl, does nothing.
                if( !arram.get(position).getGembok().equalsIgnoreCase("0") && !arram.get(position).getTgl().equalsIgnoreCase("")) {
                    showDialog(arram.get(position).getNamajadwalgembok());
                }
            }
        });

    }

    /**
     * DatePicker months are zero-based. Month 0 becomes bulan "1" and indexes arrBulan[0] =
     * "Januari" directly. Only the label and the bulan/tahun fields change; the grid is not
     * rebuilt here.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            bulan = String.valueOf((month + 1));
            tahun = String.valueOf(year);
            textMonth.setText(arrBulan[month] + " " + String.valueOf(year));
        }

    };

    /**
     * params[0] picks the lookup: "spvpromotor" posts the registered email, kode and jabatan,
     * while "kota" posts params[1] as the province. The raw response body is returned, or "" when
     * anything in the request throws.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String dataQuery = "";
            lookupKind = params[0];

            try {
                HttpClient http = null;
                DatabaseHandler regData = new DatabaseHandler(ctx);
                RegisterModel registerItem = regData.getRegisterItem();

                if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                    http = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
                    http.connectForMultipart(ctx);
                    http.addFormPart("email", registerItem.getEmail());
                    http.addFormPart("kode", registerItem.getKode());
                    http.addFormPart("typ", registerItem.getJabatan());
                    http.finishMultipart();
                }

                if (lookupKind.equalsIgnoreCase("kota")) {
                    http = new HttpClient("https://api.example:9999/Apirs/cities");
                    http.connectForMultipart(ctx);
                    http.addFormPart("province", params[1]);
                    http.finishMultipart();
                }

                // Every exception is swallowed, so the only failure signal onPostExecute receives
                // is an empty string.
                dataQuery = http.getResponse().toString();
            } catch (Exception e) {
            }

            return dataQuery;
        }

        @Override
        protected void onPreExecute() {
            // The supervisor field is disabled during a supervisor lookup and re-enabled in
            // onPostExecute.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (lookupKind.equalsIgnoreCase("spvpromotor")) {
                        tvSpvPromotor.setEnabled(false);
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(final String dataQ) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // equalsIgnoreCase(null) returns false, so the empty-string test alone decides
                    // between the disconnection toast and the selection dialog.
                    if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {
                        showSelectDialogPro(0, lookupKind, dataQ);
                    }
                    // The error, enabled state and spinner visibility are restored in both
                    // branches, so a failed lookup leaves the field usable again.
                    tvSpvPromotor.setError(null);
                    tvSpvPromotor.setEnabled(true);
                    proSpvPromotor.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void showSelectDialogPro(int layout, String type, String dat) {
        List<String> newserArr = new ArrayList<String>();
        try {
            JSONObject json = new JSONObject(dat);
            JSONArray o = json.optJSONArray("result");

            if (type.equalsIgnoreCase("spvpromotor")) {
                NmSpvPromotorArr = new String[o.length()];
                IdSpvPromotorArr = new String[o.length()];
            };
            if (type.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[o.length()];
                IdKotaArr = new String[o.length()];
            };

            // With an empty result the cached JSON is cleared, and the zero-length arrays produce
            // a dialog with no items.
            if(o.length() !=0) {


                if (type.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = dat;
                };
                if (type.equalsIgnoreCase("kota")) {
                    StrKota = dat;
                };

                for (int i = 0; i < o.length(); i++) {
                    JSONObject tmp = o.getJSONObject(i);

                    if (type.equalsIgnoreCase("spvpromotor")) {
                        NmSpvPromotorArr[i] = tmp.getString("nama");
                        IdSpvPromotorArr[i] = tmp.getString("kode");
                    };
                    if (type.equalsIgnoreCase("kota")) {
                        NmKotaArr[i] = tmp.getString("nama");
                        IdKotaArr[i] = tmp.getString("id");
                    };

                    newserArr.add(tmp.getString("nama"));
                }
            } else {
                if (type.equalsIgnoreCase("spvpromotor")) {
                    StrSpvPromotor = "";
                };
                if (type.equalsIgnoreCase("kota")) {
                    StrKota = "";
                };
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (type.equalsIgnoreCase("spvpromotor")) {
            builder.setTitle(R.string.select)
                    .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvSpvPromotor.setText(NmSpvPromotorArr[which]);
                            IdSpvPromotorPil = IdSpvPromotorArr[which];
                            // Choosing a supervisor clears the chosen city and its cached list, so
                            // the city selection has to be made again.
                            IdKotaPil = "";
                            StrKota = "";
                        }
                    });
        }

        if (type.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select)
                    .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            IdKotaPil = IdKotaArr[which];

                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void showSelectDialogProToko(int layout, String type, String dat, final TextView tvPropinsi,final TextView tvKota, final ListView LVtoko) {
        List<String> newserArr = new ArrayList<String>();
        try {
            JSONObject json = new JSONObject(dat);
            JSONArray o = json.optJSONArray("result");

            if (type.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr = new String[o.length()];
                IdPropinsiArr = new String[o.length()];
            };
            if (type.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[o.length()];
                IdKotaArr = new String[o.length()];
            };

            if(o.length() !=0) {


                if (type.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = dat;
                };
                if (type.equalsIgnoreCase("kota")) {
                    StrKota = dat;
                };

                for (int i = 0; i < o.length(); i++) {
                    JSONObject tmp = o.getJSONObject(i);

                    if (type.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr[i] = tmp.getString("nama");
                        IdPropinsiArr[i] = tmp.getString("id");
                    };
                    if (type.equalsIgnoreCase("kota")) {
                        NmKotaArr[i] = tmp.getString("nama");
                        IdKotaArr[i] = tmp.getString("id");
                    };

                    newserArr.add(tmp.getString("nama"));
                }
            } else {
                if (type.equalsIgnoreCase("propinsi")) {
                    StrPropinsi = "";
                };
                if (type.equalsIgnoreCase("kota")) {
                    StrKota = "";
                };
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (type.equalsIgnoreCase("propinsi")) {
            builder.setTitle(R.string.select)
                    .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvPropinsi.setText(NmPropinsiArr[which]);
                            IdPropinsiPil = IdPropinsiArr[which];
                            // The city depends on the province, so its label goes back to "Pilih"
                            // and its id and cached list are cleared.
                            tvKota.setText("Pilih");
                            IdKotaPil = "";
                            StrKota = "";
                        }
                    });
        }

        if (type.equalsIgnoreCase("kota")) {
            builder.setTitle(R.string.select)
                    .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvKota.setText(NmKotaArr[which]);
                            IdKotaPil = IdKotaArr[which];
                            // The area is empty, so the search uses the getTokoList endpoint and
                            // filters by the city and province just chosen.
                            listTokoFromDatabaseServer(LVtoko, "");
                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Search Toko
    private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea) {
        final ProgressDialog progress = new ProgressDialog(ctx);
        progress.setMessage("Proses Cari Toko...");
        progress.setCancelable(false);
        progress.show();

        // The Handler is created on the calling thread, so handlerRunnable runs there and can
        // safely touch views.
        final Handler handler = new Handler();

        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                // An empty response shows the http_failed toast and leaves the list as it was.
                if(data.equalsIgnoreCase("")){
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    new JsonObjectParse();
                    arrToko = JsonObjectParse.retriveTokoList(data);
                    // If retriveTokoList returns null, the list keeps its previous adapter.
                    if (arrToko != null) {
                        TokoAdapter adapter_toko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
                        LVtoko.setAdapter(adapter_toko);
                    }
                }
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty area selects getTokoList and any other area selects getTokoListNew.
                    // Both receive the same four form parts, with jenistoko fixed to "all".
                    HttpClient http = new HttpClient(tvArea.equalsIgnoreCase("")
                    		? "https://api.example:9999/Apirsluna/getTokoList" : "https://api.example:9999/Apirsluna/getTokoListNew");
                    http.connectForMultipart(ctx);
                    http.addFormPart("area", tvArea);
                    http.addFormPart("kota", IdKotaPil);
                    http.addFormPart("provinsi", IdPropinsiPil);
                    http.addFormPart("jenistoko", "all");
                    http.finishMultipart();
                    data = http.getResponse().toString();
                } catch (Exception e) {
                    // Resetting `data` to "" on failure is what makes the posted runnable show the
                    // failure toast instead of parsing stale content.
                    data = "";
                }
                // The handler is posted on both success and failure, so the progress dialog is
                // always dismissed.
                handler.post(handlerRunnable);
            }
        };
        // run a thread
        new Thread(runnable).start();
    }

    /**
     * The keyboard is hidden only when the currently focused view is an EditText, but the window
     * token comes from the EditText passed in.
     */
    private void hideSoftKeyboard(EditText editText) {
        if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Builds an information-only confirmation dialog. Both buttons are hidden, so the dialog can
     * only be dismissed by cancelling it, which setCancelable(true) allows.
     */
    private void showDialog(String kode) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.setCancelable(true);

        TextView tvDesc = (TextView) dialog.findViewById(R.id.textInfo);
        tvDesc.setText("Sudah Terisi Jadwal : " + kode);

        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.buttonCancel);

        buttonYes.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * The Up/Home button finishes the activity, and the item is still passed on to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jadwal_luna_detail;
    }
}

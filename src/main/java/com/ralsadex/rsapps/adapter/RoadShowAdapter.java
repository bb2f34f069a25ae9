/*
 * Binds a JSON list of roadshows to list rows and lets the user reassign the SPV of a roadshow
 * that awaits approval. The adapter keeps the raw response text in data and re-parses its result
 * array on every getCount, getItem and getView call, so replacing that text is what changes the
 * rows. Network calls run on plain threads or an AsyncTask and report back on the main thread
 * through a Handler post or onPostExecute. The SPV list and the chosen SPV live in static fields
 * of RoadShowActivity, shared by showSelectDialogPro3, the selection dialog and the request in
 * changeSPV. listRoadshow reloads a month by setting a new adapter on RoadShowActivity.LVroadshow.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.RoadShowActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is inflated from the layOut resource id; act, bulan, tahun and rm are kept so
 * listRoadshow can build the replacement adapter for the same month, year and activity.
 */
public class RoadShowAdapter extends BaseAdapter {

    public static final String TAG = DayAdapter.class.getName();
    private Context context;
    private int layOut;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only refers to
     * that row during that call.
     */
    private ListViewHolder viewHolder;
    /**
     * Raw response text, expected to be a JSON object whose result key holds the row array;
     * listRoadshow and deleteRoadshow overwrite it from a worker thread with their server reply.
     */
    private String data;
    /**
     * Holds the most recent parse made by getView; the row click listener reads jArray at tap
     * time, not the array from its own bind.
     */
    private JSONObject jObj;
    private JSONArray jArray;
    private DatabaseHandler db;
    private Activity act;
    private RegisterModel rm;
    /**
     * Progress dialog of the running GetNilai task, shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    private ProgressDialog progressDialog2;
    private int total;
    /**
     * bulans is the month actually sent to the server, built from bulan by listRoadshow.
     */
    private String bulan,tahun,bulans;

    public RoadShowAdapter(Activity act, Context context, int layOut, String data, String bulan, String tahun, RegisterModel rm) {
        this.context = context;
        this.layOut = layOut;
        this.data = data;
        this.bulan = bulan;
        this.tahun = tahun;
        this.act = act;
        this.rm = rm;
    }

    @Override
    public int getCount() {
        // Any parse failure gives zero rows, including a missing result key or data that is not
        // JSON, such as an empty string.
        try {
            JSONObject jObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(jObj.getString("result"));
            return jArray.length();
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Both a parse failure and an out-of-range position end as null, because
        // JSONArray.getJSONObject throws JSONException for a bad index.
        try {
            JSONObject jObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(jObj.getString("result"));
            return jArray.getJSONObject(position);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a roadshow across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: child views are looked up once per inflated row, stored in its tag, and
        // reused when the list recycles the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layOut, parent, false);

            viewHolder = new ListViewHolder();
            viewHolder.tvTglAwal = (TextView) convertView.findViewById(R.id.tvTglAwal);
            viewHolder.tvTglAkhir = (TextView) convertView.findViewById(R.id.tvTglAkhir);
            viewHolder.tvNamaRoadshow = (TextView) convertView.findViewById(R.id.tvNamaRoadshow);
            viewHolder.tvAlamatRoadshow = (TextView) convertView.findViewById(R.id.tvAlamatRoadshow);
            viewHolder.tvBudget = (TextView) convertView.findViewById(R.id.tvBudget);
            viewHolder.tvOrang = (TextView) convertView.findViewById(R.id.tvOrang);
            viewHolder.tvToko = (TextView) convertView.findViewById(R.id.tvToko);
            viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.tvKolom3);
            viewHolder.layKeterangan = (LinearLayout) convertView.findViewById(R.id.layKeterangan);
            viewHolder.tvKelengkapan = (TextView) convertView.findViewById(R.id.tvKelengkapan);
            viewHolder.tvStock = (TextView) convertView.findViewById(R.id.tvStock);
            viewHolder.tvTL = (TextView) convertView.findViewById(R.id.tvTL);
            viewHolder.actReportGroup = (LinearLayout) convertView.findViewById(R.id.actReportGroup);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }

        // Every field is read with getString, so one missing key in the row drops to the catch
        // block and blanks the whole row.
        try {
            jObj = new JSONObject(data);
            jArray = new JSONArray(jObj.getString("result"));


            viewHolder.tvTglAwal.setText(jArray.getJSONObject(position).getString("tglawal"));
            viewHolder.tvTglAkhir.setText(jArray.getJSONObject(position).getString("tglakhir"));
            viewHolder.tvNamaRoadshow.setText(jArray.getJSONObject(position).getString("namaroadshow"));
            viewHolder.tvAlamatRoadshow.setText(jArray.getJSONObject(position).getString("alamatroadshow"));
            viewHolder.tvBudget.setText("Budget : " + jArray.getJSONObject(position).getString("budget"));
            viewHolder.tvOrang.setText("Personel : " + jArray.getJSONObject(position).getString("orang"));
            viewHolder.tvToko.setText("Toko : " + jArray.getJSONObject(position).getString("namatoko"));
            viewHolder.tvKelengkapan.setText("Kelengkapan :\n" + jArray.getJSONObject(position).getString("kelengkapan"));
            viewHolder.tvStock.setText("Stock :\n" + jArray.getJSONObject(position).getString("stock"));
            viewHolder.tvTL.setText("SPV : " + jArray.getJSONObject(position).getString("namapro"));

            // status and noedit decide the status column below; status also gates the click
            // handler.
            final String kode = jArray.getJSONObject(position).getString("koderoadshow");
            final String tglAwal = jArray.getJSONObject(position).getString("tglawal");
            final String tglAkhir = jArray.getJSONObject(position).getString("tglakhir");
            final String nama = jArray.getJSONObject(position).getString("namaroadshow");
            final String alamat = jArray.getJSONObject(position).getString("alamatroadshow");
            final String budget = jArray.getJSONObject(position).getString("budget");
            final String orang = jArray.getJSONObject(position).getString("orang");
            final String noedit = jArray.getJSONObject(position).getString("noedit");
            final String kodetoko = jArray.getJSONObject(position).getString("kodetoko");
            final String namatoko = jArray.getJSONObject(position).getString("namatoko");
            final String status = jArray.getJSONObject(position).getString("status");

            // status 1 defers to noedit, so noedit 1 shows Approve Berjalan, noedit 2 shows Lewat
            // and noedit 0 shows nothing; status 3 shows Reject; every other status, such as 0 or
            // 2, shows Need Approve.
            if (status.equalsIgnoreCase("1")) {
                if (noedit.equalsIgnoreCase("1")) {
                    viewHolder.kolom3.setText("Approve\nBerjalan");
                } else if (noedit.equalsIgnoreCase("2")) {
                    viewHolder.kolom3.setText("Lewat");
                } else {
                    viewHolder.kolom3.setText("");
                }
            } else if (status.equalsIgnoreCase("3")) {
                viewHolder.kolom3.setText("Reject");
            } else {
                viewHolder.kolom3.setText("Need\nApprove");
            }

            // Only roadshows still waiting for approval may get a different SPV
            viewHolder.layKeterangan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A row with status 2 also reads Need Approve above, but only status 0
                        // opens the dialog.
                        if(status.equalsIgnoreCase("0")){
                            changeSPV(jArray.getJSONObject(position));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            // A row that could not be read shows N/A as its name and blanks in every other text
            // view.
            viewHolder.tvTglAwal.setText("");
            viewHolder.tvTglAkhir.setText("");
            viewHolder.tvNamaRoadshow.setText("N/A");
            viewHolder.tvAlamatRoadshow.setText("");
            viewHolder.tvBudget.setText("");
            viewHolder.tvOrang.setText("");
            viewHolder.tvToko.setText("");
            viewHolder.kolom3.setText("");
            viewHolder.tvKelengkapan.setText("");
            viewHolder.tvStock.setText("");
            viewHolder.tvTL.setText("");
        }

        return convertView;
    }

    /**
     * Shows a borderless, non-cancellable dialog in which the user picks an SPV through tvGroupx
     * and then sends the roadshow in json with that SPV to the server; it closes through the
     * cancel button or an ok reply.
     */
    private void changeSPV(final JSONObject json){
        final Dialog dialogChange = new Dialog(context);
        // requestFeature has to run before setContentView; Android throws if a window feature is
        // requested after content is added.
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_change_spv);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        final TextView tvGroupx = (TextView) dialogChange.findViewById(R.id.ViewTextGroup);
        final TextView btnYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        btnYes.setText("Pilih");
        final TextView btnNo = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        btnNo.setText(R.string.tidak);

        tvGroupx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty StrSpvPromotor means no SPV list is cached, so it is fetched; otherwise
                // the cached JSON text is reused without a request.
                if (RoadShowActivity.StrSpvPromotor.equalsIgnoreCase("")) {
                    String[] ss = new String[]{
                            "spvpromotor3",
                    };

                    new GetNilai(tvGroupx).execute(ss);
                } else {
                    showSelectDialogPro3(0, RoadShowActivity.StrSpvPromotor, tvGroupx);
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A selector still reading Pilih means no choice was made in this dialog, because
                // a choice in showSelectDialogPro3 replaces that text.
                if (tvGroupx.getText().toString().equalsIgnoreCase("Pilih")) {
                    Toast.makeText(context, "Pilih SPV", Toast.LENGTH_SHORT).show();
                } else {

                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Proses ...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Created on the main thread inside onClick, so the runnable posted from the
                    // worker thread runs there and can touch dialogs and toasts.
                    final Handler handler = new Handler();
                    final String[] response = {""};
                    final Runnable handlerRunnable = new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();

                            // Empty means the request threw, failed and ok each get a toast, and
                            // ok also closes the dialog; any other reply only dismisses the
                            // progress dialog and leaves the change dialog open for another try.
                            if (response[0].equalsIgnoreCase("")) {
                                Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                            } else if (response[0].equalsIgnoreCase("failed")) {
                                Toast.makeText(context, "Penjadwalan Gagal, Coba Lagi!!", Toast.LENGTH_SHORT).show();
                            } else if (response[0].equalsIgnoreCase("ok")) {
                                Toast.makeText(context, "Penjadwalan Berhasil", Toast.LENGTH_SHORT).show();
                                dialogChange.dismiss();
                            }
                        }
                    };

                    // The form is built and sent on a new thread, and the result goes back through
                    // handler on success and on failure alike.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addJadwalEvent");
                                httpClient.connectForMultipart(context);
                                httpClient.addFormPart("koderoadshow", json.getString("koderoadshow"));
                                httpClient.addFormPart("tglmulai", json.getString("tglawal"));
                                httpClient.addFormPart("tglakhir", json.getString("tglakhir"));
                                // kodepro and namapro come from the static selection stored by
                                // showSelectDialogPro3, so they carry the last choice saved there.
                                httpClient.addFormPart("kodepro", RoadShowActivity.IdSpvPromotorPil3);
                                httpClient.addFormPart("namapro", RoadShowActivity.NamaSpvPromotorPil3);
                                httpClient.addFormPart("namaroadshow", json.getString("namaroadshow"));
                                httpClient.addFormPart("alamatroadshow", json.getString("alamatroadshow"));
                                httpClient.addFormPart("kodetoko", json.getString("kodetoko"));
                                httpClient.addFormPart("namatoko", json.getString("namatoko"));
                                // Creator fields come from the RegisterModel handed to the
                                // constructor, not from a fresh database read.
                                httpClient.addFormPart("idcreated", rm.getKode());
                                httpClient.addFormPart("namacreated", rm.getNama());
                                httpClient.finishMultipart();

                                // The response is kept apart from the data field the rows are
                                // parsed from. The handler runnable reads it back on the main
                                // thread, and it is posted only after the assignment, so the read
                                // always sees this request's result.
                                response[0] = httpClient.getResponse().toString();
                            } catch (Exception e) {
                                // An empty reply stands for any failure, including a key missing
                                // from json.
                                response[0] = "";
                            }
                            handler.post(handlerRunnable);
                        }
                    }).start();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChange.dismiss();
            }
        });

    }

    /**
     * Fetches the team list for the stored user and hands it to showSelectDialogPro3, which caches
     * it in StrSpvPromotor when it is not empty.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        TextView tvGroupx;

        /**
         * Both are read when the task is constructed, on the thread that creates it; this rm
         * shadows the adapter's rm field.
         */
        DatabaseHandler db = new DatabaseHandler(context);
        RegisterModel rm = db.getRegisterItem();

        public GetNilai(TextView tv) {
            this.tvGroupx = tv;
        }

        @Override
        protected String doInBackground(String... params) {
            // Empty text stands for any failure, which onPostExecute reports as a lost connection.
            String data = "";

            try {
                HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
                httpClient.connectForMultipart(context);
                httpClient.addFormPart("email", rm.getEmail());
                httpClient.addFormPart("kode", rm.getKode());
                httpClient.addFormPart("typ", rm.getJabatan());
                httpClient.finishMultipart();

                data = httpClient.getResponse().toString();

            } catch (Exception ex) {
                data = "";
            }

            return data;
        }

        @Override
        protected void onPreExecute() {
            progressDialog2 = new ProgressDialog(context);
            progressDialog2.setMessage("Proses ...");
            progressDialog2.setCancelable(false);
            progressDialog2.show();

            // Disabling the selector keeps further taps from starting a second task until
            // onPostExecute enables it again.
            this.tvGroupx.setEnabled(false);
        }

        @Override
        protected void onPostExecute(String data) {

            if (data.equalsIgnoreCase(null) || data.equalsIgnoreCase("")) {
                Toast.makeText(context, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
            } else {
                // noteam is a plain-text reply, checked before the JSON path; the message shown
                // depends on whether the stored jabatan is SPV.
                if (data.equalsIgnoreCase("noteam")) {
                    if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                        Toast.makeText(context, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    String s = data;
                    showSelectDialogPro3(0, s, this.tvGroupx);
                }

            }
            // Dismissal and re-enabling run after every branch, so the selector does not stay
            // disabled after a failed fetch.
            progressDialog2.dismiss();

            this.tvGroupx.setEnabled(true);
        }
    }

    /**
     * Parses the team JSON into parallel display and id arrays in RoadShowActivity and shows them
     * as a pick list; choosing entry i stores the display text and the id at index i as the
     * selection. For example, an entry with kodenew A1, nama B and kode 7 is listed as A1 / B, and
     * choosing it stores 7 as the id and A1 / B as the name.
     */
    private void showSelectDialogPro3(int param, String data, final TextView tv) {
        DatabaseHandler db = new DatabaseHandler(context);
        RegisterModel rm = db.getRegisterItem();

        JSONArray ja;

        try {
            final JSONObject jsonobject = new JSONObject(data);
            ja = jsonobject.optJSONArray("result");

            // Both arrays are replaced at the new size before the loop, so a shorter list leaves
            // no entries from an older one.
            RoadShowActivity.NmSpvPromotorArr = new String[ja.length()];
            RoadShowActivity.IdSpvPromotorArr = new String[ja.length()];

            // Only a non-empty list is cached; an empty one clears the cache so the next tap asks
            // the server again, and the dialog then has no items.
            if (ja.length() != 0) {
                RoadShowActivity.StrSpvPromotor = data;

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jb = ja.getJSONObject(i);
                    RoadShowActivity.NmSpvPromotorArr[i] = jb.getString("kodenew") + " / " + jb.getString("nama");
                    RoadShowActivity.IdSpvPromotorArr[i] = jb.getString("kode");
                }
            } else {
                RoadShowActivity.StrSpvPromotor = "";
            }

        } catch (JSONException e) {
            // On a parse failure the static arrays are left as they were, and the dialog below is
            // still built from them.
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select).setItems(RoadShowActivity.NmSpvPromotorArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                tv.setText(RoadShowActivity.NmSpvPromotorArr[i]);
                RoadShowActivity.IdSpvPromotorPil3 = RoadShowActivity.IdSpvPromotorArr[i];
                RoadShowActivity.NamaSpvPromotorPil3 = RoadShowActivity.NmSpvPromotorArr[i];
            }
        });

        builder.create().show();

    }

    /**
     * Asks for confirmation, then asks the server to delete roadshow xkode; an OK reply reloads
     * the month through listRoadshow.
     */
    private void deleteRoadshow(final Context context, final String xkode) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);

        TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        textInfo.setText("Apakah anda yakin ingin hapus hasil event ini ?");

        final TextView btnYes = (TextView) dialog.findViewById(R.id.buttonYes);
        btnYes.setText(R.string.ya);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Proses Hapus Event...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                final Handler handler = new Handler();
                final Runnable handlerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                        // The reply lands in data, the field the rows are parsed from, and is
                        // compared case-insensitively: empty for a failed request, OK for success,
                        // and anything else is shown as a failed delete.
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                        } else if (data.equalsIgnoreCase("OK")) {
                            Toast.makeText(context, "Hapus Event Berhasil", Toast.LENGTH_SHORT).show();
                            // The reload starts before the confirmation dialog closes and shows
                            // its own progress dialog.
                            listRoadshow();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Hapus Event Gagal", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/deleteRoadshow");
                            httpClient.connectForMultipart(context);
                            httpClient.addFormPart("koderoadshow", xkode);
                            httpClient.finishMultipart();

                            data = httpClient.getResponse().toString();
                        } catch (Exception e) {
                            data = "";
                        }
                        handler.post(handlerRunnable);
                    }
                }).start();

            }
        });

        final TextView btnNo = (TextView) dialog.findViewById(R.id.buttonCancel);
        btnNo.setText(R.string.tidak);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reloads the roadshows for bulan and tahun for the stored user and sets a new adapter on
     * RoadShowActivity.LVroadshow, so the list is replaced rather than refreshed in place.
     */
    public void listRoadshow() {

        // Pads a one-digit month, so 3 is sent as 03 while 11 is sent unchanged.
        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        } else {
            bulans = bulan;
        }

        // Read fresh from the database, so the request and the new adapter use the currently
        // stored user rather than the constructor's rm.
        final RegisterModel rm = new DatabaseHandler(context).getRegisterItem();

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Proses Cari Event...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                // Empty means the request failed and leaves the list as it was; nodata clears the
                // list; any other text becomes the new adapter's data, and text getCount cannot
                // parse shows as zero rows.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if (data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(context, "Tidak Ada Event", Toast.LENGTH_SHORT).show();
                    RoadShowActivity.LVroadshow.setAdapter(null);
                } else {
                    RoadShowAdapter adapter = new RoadShowAdapter(act, context, R.layout.item_roadshow, data, bulan, tahun, rm);
                    RoadShowActivity.LVroadshow.setAdapter(adapter);
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getRoadshow");
                    httpClient.connectForMultipart(context);
                    httpClient.addFormPart("bulan", bulans);
                    httpClient.addFormPart("tahun", tahun);
                    httpClient.addFormPart("kodeusers", rm.getKode());
                    httpClient.addFormPart("typ", rm.getJabatan());
                    httpClient.addFormPart("area", rm.getArea());
                    httpClient.finishMultipart();

                    data = httpClient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                // Posted on every path, so the progress dialog is dismissed whether the request
                // worked or threw.
                handler.post(handlerRunnable);
            }
        }).start();
    }

    /**
     * One holder per inflated row, kept as that row view's tag so recycled rows skip findViewById.
     */
    class ListViewHolder {
        TextView tvTglAwal, tvTglAkhir, tvNamaRoadshow, tvAlamatRoadshow, tvBudget, tvOrang, tvToko, kolom3,tvKelengkapan,tvStock,tvTL;
        LinearLayout layKeterangan,actReportGroup;
    }
}

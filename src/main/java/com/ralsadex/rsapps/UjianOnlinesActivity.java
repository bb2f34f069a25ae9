/*
 * Runs an online quiz screen. On creation it sends the registered email to the server, stores the
 * returned questions in the local database, downloads question images to external storage and
 * shows one Fragment_DNA page per question in a ViewPager. Question lists, the filter key and
 * per-question flags live in static fields of UjianOnlineActivity (lum, ttp, goArray, goArray1,
 * goArray2, TotalSoal, module, tgllatihan); getFragments fills them and onOptionsItemSelected
 * reads them. The finish menu item sends the result only when every goArray1 entry is "1", while
 * selesaiUjianOnline submits stored answers and clears local state on success. onStop cancels
 * running tasks, and onResume restarts a load cancelled that way.
 */
package com.ralsadex.rsapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.Fragment.Fragment_DNA;
import com.ralsadex.rsapps.adapter.UjianOnlineListAdapter;
import com.ralsadex.rsapps.adapter.UjianOnlinePagerAdapter;
import com.ralsadex.rsapps.cryp.CountDownTimerCustom;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.UjianModel;

import static com.ralsadex.rsapps.UjianOnlineActivity.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UjianOnlinesActivity extends BaseActivity {

    /**
     * Log lines from this screen, including downloadFile errors, are tagged with
     * UjianOnlineActivity's class name.
     */
    public static final String TAG = UjianOnlineActivity.class.getName();
    private DatabaseHandler dbHandler;
    /**
     * Response text of the finish request; FinishDialog's worker thread writes it and the runnable
     * posted to the UI thread reads it, where "" means the request threw.
     */
    private String data = "";
    private Context ctx;
    /**
     * A single UjianModel reused for every row that ujianOnlineTask inserts or updates; each
     * branch overwrites all the fields it passes before calling the database.
     */
    private UjianModel um;
    /**
     * Load-task dialog: created in ujianOnlineTask.onPreExecute, dismissed in its onPostExecute,
     * or dismissed by onStop when the task is cancelled.
     */
    private ProgressDialog progress;
    /**
     * Dialog for selesaiUjianOnline, kept apart from progress so a resend can show while the load
     * dialog is closed.
     */
    private ProgressDialog progress1;
    private Activity act;
    private RelativeLayout layContentDna;
    private LinearLayout layMasukanKodeUnik;
    private TextView ketDna;
    private Typeface tf;
    private Typeface tfbold;
    private TextView keterangan;
    private String dateServer;
    private CountDownTimerCustom cDownTimer;
    private Button buttonOK;
    private EditText kodeunik;
    /**
     * Kept in a field so onStop can cancel a running load and onResume can start a fresh one.
     */
    private ujianOnlineTask GtTask;
    private selesaiUjianOnline suo;
    private UjianOnlinePagerAdapter pageAdapter;
    private ViewPager pager;
    private PagerTitleStrip pagerTitleStrip;
    /**
     * Null until onCreateOptionsMenu runs; setAdapterToListView and selesaiUjianOnline toggle it,
     * so both need the menu to exist already.
     */
    private MenuItem menuSelesai;
    private List<UjianModel> lUjianModel;
    public static int TotalSalah = 0;

    /**
     * The static views, UjianOnlineActivity's (Fragment_DNA reads them there), are rebound on
     * every onCreate, so they refer to the most recent instance's layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class never calls setContentView, so the views found below exist only if
        // super.onCreate has already set the layout; keep this call first.
        super.onCreate(savedInstanceState);
        // Regular and bold faces are loaded once; onClk swaps between them to mark the active
        // filter label.
        tfbold = Typeface.createFromAsset(getAssets(), Globals.fontPathBold);
        tf = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        act = this;
        dbHandler = new DatabaseHandler(this);
        layContentDna = (RelativeLayout) findViewById(R.id.layContentDna);
        layMasukanKodeUnik = (LinearLayout) findViewById(R.id.layMasukanKodeUnik);
        ketDna = (TextView) findViewById(R.id.ketDna);
        ketDnaSemua = (TextView) findViewById(R.id.ketDnaSemua);
        ketDnaYakin = (TextView) findViewById(R.id.ketDnaYakin);
        ketDnaKosong = (TextView) findViewById(R.id.ketDnaKosong);
        ketDnaJawab = (TextView) findViewById(R.id.ketDnaJawab);
        ketDnaRagu = (TextView) findViewById(R.id.ketDnaRagu);
        ketDnaSisaWaktu = (TextView) findViewById(R.id.ketDnaSisaWaktu);
        listDna = (ListView) findViewById(R.id.listDna);
        buttonOK = (Button) findViewById(R.id.buttonOK);
        kodeunik = (EditText) findViewById(R.id.kodeunik);
        keterangan = (TextView) findViewById(R.id.keterangan);
        ketDna.setTypeface(tf);
        ketDnaSemua.setTypeface(tfbold);
        ketDnaYakin.setTypeface(tf);
        ketDnaKosong.setTypeface(tf);
        ketDnaJawab.setTypeface(tf);
        ketDnaRagu.setTypeface(tf);
        ketDnaSisaWaktu.setTypeface(tf);
        buttonOK.setTypeface(tf);
        kodeunik.setTypeface(tf);
        keterangan.setTypeface(tf);
        pager = (ViewPager) findViewById(R.id.viewpagerDna);
        pagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagerTitleStrip);

        // Each filter label reloads the question list through onClk with its own key: all, yakin,
        // kosong, jawab or ragu.
        ketDnaSemua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClk("all");
            }
        });

        ketDnaYakin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClk("yakin");
            }
        });

        ketDnaKosong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClk("kosong");
            }
        });

        ketDnaJawab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClk("jawab");
            }
        });

        ketDnaRagu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClk("ragu");
            }
        });

       // The row position is used directly as the pager index, so this depends on row i of the
       // list being page i of the pager that getFragments built.
       listDna.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pager.setVisibility(View.VISIBLE);
                pager.setCurrentItem(position);
                listDna.setVisibility(View.GONE);
            }
        });

        // doInBackground does not read its params; the request is identified by the registered
        // email.
        String u_kodeunik = kodeunik.getText().toString();
        String[] params = {u_kodeunik};
        GtTask = new ujianOnlineTask();
        GtTask.execute(params);
    }

    /**
     * Rebuilds the question list for one filter. It sets a fresh adapter on listDna, fills it from
     * listUjianOnline (given the four count labels, the current kodeunik text and the key), and
     * stores the key in UjianOnlineActivity.ttp for other readers. All labels are then reset to
     * the regular face, and the one matching the key is made bold.
     */
    public void onClk(String ttp) {
        mAdapter = new UjianOnlineListAdapter(getApplicationContext());
        listDna.setAdapter(mAdapter);
        lum = dbHandler.listUjianOnline(ketDnaJawab, ketDnaKosong, ketDnaYakin, ketDnaRagu, kodeunik.getText().toString(), ttp);
        mAdapter.updateAdapter(lum);
        UjianOnlineActivity.ttp = ttp;
        ketDnaSemua.setTypeface(tf);
        ketDnaYakin.setTypeface(tf);
        ketDnaKosong.setTypeface(tf);
        ketDnaJawab.setTypeface(tf);
        ketDnaRagu.setTypeface(tf);
        ketDnaSisaWaktu.setTypeface(tf);
        // Example: onClk("ragu") leaves every label regular and bolds only ketDnaRagu. An unknown
        // key leaves all of them regular, and ketDnaSisaWaktu is reset but no key ever bolds it.
        if (ttp.equalsIgnoreCase("all")) {
            ketDnaSemua.setTypeface(tfbold);
        }
        if (ttp.equalsIgnoreCase("yakin")) {
            ketDnaYakin.setTypeface(tfbold);
        }
        if (ttp.equalsIgnoreCase("kosong")) {
            ketDnaKosong.setTypeface(tfbold);
        }
        if (ttp.equalsIgnoreCase("jawab")) {
            ketDnaJawab.setTypeface(tfbold);
        }
        if (ttp.equalsIgnoreCase("ragu")) {
            ketDnaRagu.setTypeface(tfbold);
        }
    }

    /**
     * Stores the quiz header in a private SharedPreferences file named by kodeunik itself, so each
     * quiz code has its own file. commit writes synchronously, so setAdapterToListView can read
     * the values straight afterwards; selesaiUjianOnline clears the same file by name after a
     * successful submission.
     */
    private void setPrefUjian(String kodeunik, String namaproject, String durasi, String startproject, String jumlahsoal) {
        SharedPreferences.Editor editor = getSharedPreferences(kodeunik, MODE_PRIVATE).edit();
        editor.putString("kodeunik", kodeunik);
        editor.putString("namaproject", namaproject);
        editor.putString("durasi", durasi);
        editor.putString("startproject", startproject);
        editor.putString("jumlahsoal", jumlahsoal);
        editor.commit();
    }

    /**
     * Swaps the code-entry layout for the quiz content and builds the pager. The header is read
     * from the preferences file named by the current kodeunik field text. It therefore shows
     * setPrefUjian's values only when that text equals the server's kodeunik; otherwise getString
     * returns its "" defaults.
     */
    private void setAdapterToListView(String sisawaktu) {
        menuSelesai.setVisible(true);
        SharedPreferences prefUjian = getSharedPreferences(kodeunik.getText().toString(), MODE_PRIVATE);
        String namaproject = prefUjian.getString("namaproject", "");
        String durasi = prefUjian.getString("durasi", "");
        String jumlahsoal = prefUjian.getString("jumlahsoal", "");
        ketDna.setText(kodeunik.getText().toString() + ", " + namaproject + " (" + jumlahsoal + " Soal)" + "\nWaktu : " + durasi);
        layMasukanKodeUnik.setVisibility(View.GONE);
        layContentDna.setVisibility(View.VISIBLE);
        listDna.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        // The shared filter is reset to all before the query, so the pager is built from the all
        // query whatever filter onClk last set.
        ttp = "all";
        lum = dbHandler.listUjianOnline(ketDnaJawab, ketDnaKosong, ketDnaYakin, ketDnaRagu, "", ttp);
        // getFragments also reallocates and zeroes the shared goArray arrays, so loading a quiz
        // resets every progress flag.
        pageAdapter = new UjianOnlinePagerAdapter(getSupportFragmentManager(), getFragments(lum));
        pager.setAdapter(pageAdapter);
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String sqlEscape(String value) {
        // Example: a kodesoal of A'1 becomes A''1.
        return value.replace("'", "''");
    }

    /**
     * Downloads fileUrl into imgFile on a new thread and returns at once, so callers do not wait
     * and the pager can appear before images arrive. An existing file is deleted first. Any
     * exception is only logged, which can leave the file partial or absent.
     */
    private void downloadFile(final String fileUrl, final File imgFile) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (imgFile.exists()) {
                    imgFile.delete();
                }

                // Declared outside the try so the finally block can close whatever was opened
                // before a failure.
                FileOutputStream fos = null;
                BufferedInputStream is = null;
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(fileUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();
                    int responseCode = urlConnection.getResponseCode();
                    boolean redirect = false;
                    // Only 301, 302 and 303 count as redirects. Other non-200 codes fall through,
                    // and getInputStream throws for codes of 400 and up, which ends in the catch.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            redirect = true;
                    }

                    // HttpURLConnection already follows same-protocol redirects by default, so
                    // this branch mainly sees redirects it declines, such as a switch between http
                    // and https. Only one Location hop is followed here.
                    if (redirect) {
                        Log.d(TAG, ">>> open new connection..");
                        String newUrl = urlConnection.getHeaderField("Location");
                        urlConnection.disconnect();
                        urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
                    }

                    is = new BufferedInputStream(urlConnection.getInputStream(), 8192);

                    // The output file is opened only after the input stream was obtained, so a
                    // failed connection creates no new file.
                    fos = new FileOutputStream(imgFile);

                    urlConnection.getContentLength();

                    // Copies in 1 KB chunks until read returns -1 at end of stream. Only count
                    // bytes of each chunk are written, because the last read is usually short.
                    byte buf[] = new byte[1024];
                    int count;

                    while ((count = is.read(buf)) != -1) {
                        fos.write(buf, 0, count);
                    }

                    fos.flush();
                    imgFile.getAbsolutePath();
                } catch (Exception e) {
                    Log.e(TAG, "downloadFile(): " + e);
                } finally {
                    // Runs on success and on failure; each close has its own try, so a failing
                    // close does not skip the other.
                    if (urlConnection != null)
                        urlConnection.disconnect();

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Loads the quiz. doInBackground posts a multipart form with an empty kodeunik and the
     * registered email, and returns the response text, or "" on any exception. onPostExecute then
     * either closes the screen, loads questions or resends stored answers.
     */
    private class ujianOnlineTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread; getRegisterItem must return a row, because its email is
            // read without a check.
            RegisterModel rm = dbHandler.getRegisterItem();
            String data = "";
            try {
                HttpClient client = new HttpClient("https://training.example:9999/Apiquiz/getSoalTraining");
                client.connectForMultipart(ctx);
                client.addFormPart("kodeunik", "");
                client.addFormPart("email", rm.getEmail());
                client.finishMultipart();
                data = client.getResponse().toString();
            } catch (Exception e) {

            }

            return data;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, so runOnUiThread executes this block
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress = new ProgressDialog(act);
                    progress.setMessage("Proses Check Soal");
                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progress.setIndeterminate(true);
                    progress.setMax(100);
                    progress.setProgress(0);
                    progress.setCancelable(false);
                    progress.show();
                }
            });
        }

        @Override
        protected void onPostExecute(final String dataQ) {
            // As in onPreExecute, this block runs at once on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // "" is what doInBackground returns on any exception, so the screen closes.
                    if (dataQ.equalsIgnoreCase("")) {
                        keterangan.setText("Cek Koneksi Internet");
                        finish();
                    } else {
                        // A response starting with finish is handled as plain text, not JSON. The
                        // first six characters are the marker, and characters 6 to 15 go to
                        // addLatihan before the screen closes. Example: for "finishABCDEFGHIJ..."
                        // sukses is "finish" and tglpraktek is "ABCDEFGHIJ".
                        String sukses = dataQ.substring(0, 6);
                        String tglpraktek = dataQ.substring(6, 16);
                        if (sukses.equalsIgnoreCase("finish")) {
                            Toast.makeText(getApplicationContext(), "Terima Kasih", Toast.LENGTH_SHORT).show();
                            dbHandler.addLatihan(tglpraktek);
                            finish();
                        } else {
                            um = new UjianModel();
                            // Local question rows are truncated before the new set is written.
                            dbHandler.truncateUjianOnline();
                            try {
                                JSONObject json_data = new JSONObject(dataQ);
                                // result holds either the word error or a string containing the
                                // JSON array of questions, which is parsed a second time below.
                                String result = json_data.getString("result");
                                int persen = 0;
                                int jmlGambar = 0;
                                if (!result.equalsIgnoreCase("error")) {
                                    setPrefUjian(json_data.getString("kodeunik"), json_data.getString("namaproject"), json_data.getString("durasi"), json_data.getString("startproject"), json_data.getString("jumlahsoal"));
                                    JSONArray json_data1 = new JSONArray(json_data.getString("result"));
                                    // TotalSoal is the array length, while the progress step uses
                                    // the jumlahsoal field, so the two need not agree.
                                    TotalSoal = json_data1.length();
                                    for (int i = 0; i < TotalSoal; i++) {
                                        // Integer division: with jumlahsoal 30, 100/30 is 3, so
                                        // question i shows 3*(i+1) percent and the last shows 90.
                                        // With more than 100 questions the step is 0 and the bar
                                        // stays at 0.
                                        persen = (100 / Integer.parseInt(json_data.getString("jumlahsoal"))) * (i + 1);
                                        progress.setProgress(persen);
                                        JSONObject json_data2 = json_data1.getJSONObject(i);
                                        String picurl = json_data2.getString("picurl");
                                        String kodesoal = json_data2.getString("kodesoal");
                                        // wherecodesoal matches any stored row with this kodesoal.
                                        // wherefull matches only a row whose listed columns all
                                        // equal the incoming values, each value passed through
                                        // sqlEscape; jawaban is not among the compared columns.
                                        String wherecodesoal = " WHERE kodesoal = '" + sqlEscape(json_data2.getString("kodesoal")) + "'";
                                        String wherefull = " WHERE kodesoal = '" + sqlEscape(json_data2.getString("kodesoal")) + "' and matapelajaran = '" + sqlEscape(json_data2.getString("matapelajaran")) +
                                                "' and soal = '" + sqlEscape(json_data2.getString("soal")) + "' and pila = '" + sqlEscape(json_data2.getString("pila")) + "' and pilb = '" + sqlEscape(json_data2.getString("pilb")) +
                                                "' and pilc = '" + sqlEscape(json_data2.getString("pilc")) + "' and pild = '" + sqlEscape(json_data2.getString("pild")) + "' and tipesoal = '" + sqlEscape(json_data2.getString("tipesoal")) +
                                                "' and picurl = '" + sqlEscape(json_data2.getString("picurl")) + "' and namaproject = '" + sqlEscape(json_data.getString("namaproject")) + "' and durasi = '" + sqlEscape(json_data.getString("durasi")) +
                                                "' and startproject = '" + sqlEscape(json_data.getString("startproject")) + "' and jumlahsoal = '" + sqlEscape(json_data.getString("jumlahsoal")) + "' and kodeunik = '" + sqlEscape(json_data.getString("kodeunik")) + "'";
                                        int cek = dbHandler.cekUjianByKodeSoal(wherecodesoal);
                                        int cek2 = 0;

                                        // If no row has this kodesoal, it is inserted. If one
                                        // exists but differs in a compared column, it is updated.
                                        // An exact match is left unchanged.
                                        if (cek == 0) {
                                            um.setNo(String.valueOf(i + 1));
                                            um.setKodesoal(kodesoal);
                                            um.setMatapelajaran(json_data2.getString("matapelajaran"));
                                            um.setSoal(json_data2.getString("soal"));
                                            um.setPila(json_data2.getString("pila"));
                                            um.setPilb(json_data2.getString("pilb"));
                                            um.setPilc(json_data2.getString("pilc"));
                                            um.setPild(json_data2.getString("pild"));
                                            um.setTipesoal(json_data2.getString("tipesoal"));
                                            um.setJawaban(json_data2.getString("jawaban"));
                                            um.setPicurl(json_data2.getString("picurl"));
                                            um.setNamaproject(json_data.getString("namaproject"));
                                            um.setDurasi(json_data.getString("durasi"));
                                            um.setStartproject(json_data.getString("startproject"));
                                            um.setJumlahsoal(json_data.getString("jumlahsoal"));
                                            um.setKodeunik(json_data.getString("kodeunik"));
                                            // The ragu answer starts empty for every inserted
                                            // question.
                                            um.setJwbragu("");
                                            dbHandler.addUjianOnline(um);
                                        } else {
                                            cek2 = dbHandler.cekValidSoalByKodeSoal(wherefull);
                                            if (cek2 == 0) {
                                                um.setNo(String.valueOf(i + 1));
                                                um.setKodesoal(kodesoal);
                                                um.setMatapelajaran(json_data2.getString("matapelajaran"));
                                                um.setSoal(json_data2.getString("soal"));
                                                um.setPila(json_data2.getString("pila"));
                                                um.setPilb(json_data2.getString("pilb"));
                                                um.setPilc(json_data2.getString("pilc"));
                                                um.setPild(json_data2.getString("pild"));
                                                um.setJawaban(json_data2.getString("jawaban"));
                                                um.setTipesoal(json_data2.getString("tipesoal"));
                                                um.setPicurl(json_data2.getString("picurl"));
                                                um.setNamaproject(json_data.getString("namaproject"));
                                                um.setDurasi(json_data.getString("durasi"));
                                                um.setStartproject(json_data.getString("startproject"));
                                                um.setJumlahsoal(json_data.getString("jumlahsoal"));
                                                um.setKodeunik(json_data.getString("kodeunik"));
                                                um.setJwbragu("");
                                                dbHandler.updateUjianOnline(um);
                                            }
                                        }

                                        // Counts questions that have a picture, so the download
                                        // pass is skipped when there are none.
                                        if (!picurl.equalsIgnoreCase(""))
                                            jmlGambar++;
                                    }
                                    //download Gambar
                                    if (jmlGambar > 0) {
                                        progress.setMessage("Proses Download Gambar");
                                        progress.setProgress(0);
                                        for (int a = 0; a < TotalSoal; a++) {
                                            // persen is 100/jmlGambar times the position among all
                                            // questions, not among pictures. With 2 pictures it is
                                            // 50*(a+1), and it is applied only when this question
                                            // has a picurl.
                                            persen = (100 / jmlGambar) * (a + 1);
                                            JSONObject json_data3 = json_data1.getJSONObject(a);
                                            String picurl = json_data3.getString("picurl");
                                            String kodesoal = json_data3.getString("kodesoal");
                                            if (!picurl.equalsIgnoreCase("")) {
                                                progress.setProgress(persen);
                                                // Images go to pustaka/Ujian under external storage,
                                                // created on first use. Each file is named ft
                                                // followed by kodesoal, which ties it to its
                                                // question's code.
                                                File externalPath = Environment.getExternalStorageDirectory();
                                                File pathSend = new File(externalPath.getAbsolutePath() + "/pustaka/Ujian");
                                                if (!pathSend.exists() || !pathSend.isDirectory()) {
                                                    pathSend.mkdirs();
                                                }
                                                String nO;
                                                nO = "ft" + kodesoal;
                                                File imgFile = new File(pathSend, nO);
                                                // picurl is appended to the server base. Each call
                                                // starts its own thread, so the downloads run side
                                                // by side and this loop does not wait for them.
                                                downloadFile("https://training.example:9999/" + picurl, imgFile);
                                            }
                                        }
                                    }
                                    // Runs before the image downloads finish. sisawaktu is also
                                    // kept in the shared module field, which FinishDialog sends;
                                    // startproject goes to tgllatihan, which FinishDialog records
                                    // through addLatihan after an ok reply.
                                    setAdapterToListView(json_data.getString("sisawaktu"));
                                    module = json_data.getString("sisawaktu");
                                    tgllatihan = json_data.getString("startproject");
                                    keterangan.setText("Complete");
                                } else {
                                    // The server refused the load. Answers for the current code
                                    // are read through finishUjianOnline and resent with the
                                    // kirimulang flag and no dialog, unless the returned text is
                                    // [].
                                    keterangan.setText(json_data.getString("msg"));
                                    RegisterModel rm = dbHandler.getRegisterItem();
                                    String fin = dbHandler.finishUjianOnline(kodeunik.getText().toString(), rm.getEmail());
                                    if (!fin.equalsIgnoreCase("[]")) {
                                        // The load dialog is closed before the resend so
                                        // selesaiUjianOnline can show progress1.
                                        progress.dismiss();
                                        String u_kodeunik = kodeunik.getText().toString();
                                        String[] params = {u_kodeunik, fin};
                                        suo = new selesaiUjianOnline(null, "kirimulang");
                                        suo.execute(params);
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key shows a toast; rows already
                                // written before the failure stay in the database.
                                Toast.makeText(getApplicationContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Dismisses the load dialog on every path, including after finish() has been
                    // called.
                    progress.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_ujian, menu);
        menuSelesai = menu.findItem(R.id.btnSelesai);
        menuSelesai.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the finish item is handled, because the home check is implied by the equality test;
        // every item still goes on to super.
        if (id != android.R.id.home && id == R.id.btnSelesai)
        {
            // Walks the shared arrays. Each goArray2 entry is parsed and added to
            // UjianOnlineActivity.TotalSalah, the static there rather than this class's field.
            // sukses stays true only while goArray1 entries equal "1", and the first other entry
            // stops the loop. Example: goArray1 {1,0,1} and goArray2 {0,2,1} add 0 and then 2,
            // break at index 1, and show the warning. Empty arrays leave sukses false. TotalSalah
            // is not reset here, so repeated taps keep adding.
            boolean sukses = false;
            for (int i = 0; i < UjianOnlineActivity.goArray.length; i++) {
                UjianOnlineActivity.TotalSalah += Integer.parseInt(UjianOnlineActivity.goArray2[i]);
                if (UjianOnlineActivity.goArray1[i].equalsIgnoreCase("1"))
                    sukses = true;
                else {
                    sukses = false;
                    break;
                }
            }
            if(sukses)
                FinishDialog(true);
            else
                FinishDialog(false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void ExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        TextView text = (TextView) dialog.findViewById(R.id.textInfo);
        text.setText("Ujian Anda Belum Selesai Anda Tidak Dapat Keluar, Jika Memaksa Keluar Nilai Anda 0");
        TextView dialogButton = (TextView) dialog.findViewById(R.id.buttonYes);
        dialogButton.setText("Tutup");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        TextView dialogButtonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        dialogButtonCancel.setVisibility(View.GONE);
        Typeface tf = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        text.setTypeface(tf);
        dialogButton.setTypeface(tf);
        dialogButtonCancel.setTypeface(tf);
        dialog.show();
    }

    /**
     * With b true, the result is submitted on a worker thread. With b false, it only shows an
     * alert whose Tutup button dismisses it.
     */
    private void FinishDialog(boolean b) {
        if (b) {
            // These locals shadow the fields of the same names, so this progress dialog is
            // independent of the load task's one.
            final DatabaseHandler dbHandler = new DatabaseHandler(this);
            final RegisterModel rm = dbHandler.getRegisterItem();
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Kirim Data Latihan...");
            progress.setCancelable(false);
            progress.show();
            // The Handler is created on the UI thread, so the posted runnable runs there and can
            // show toasts and finish; the worker thread only writes data.
            final Handler handler = new Handler();
            final Runnable runable = new Runnable() {
                public void run() {
                    progress.dismiss();
                    // "" means the request threw. "ok" records tgllatihan and closes the screen.
                    // Any other reply asks the user to tap finish again.
                    if (data.equalsIgnoreCase(""))
                        Toast.makeText(getApplicationContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
                    else if (data.equalsIgnoreCase("ok")) {
                        dbHandler.addLatihan(UjianOnlineActivity.tgllatihan);
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), "Kirim Data Latihan Gagal Silahkan Coba Kembali Dengan Klik Selesai", Toast.LENGTH_SHORT).show();
                }
            };
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpClient client = new HttpClient("https://training.example:9999/Apiquiz/jawabTrainingDaily/");
                        client.connectForMultipart(ctx);
                        client.addFormPart("email", rm.getEmail());
                        client.addFormPart("nama", rm.getNama());
                        client.addFormPart("kodeusers", rm.getKode());
                        // benar is sent as TotalSoal, the number of loaded questions, and salah as
                        // the TotalSalah sum built in onOptionsItemSelected.
                        client.addFormPart("benar", String.valueOf(UjianOnlineActivity.TotalSoal));
                        client.addFormPart("salah", String.valueOf(UjianOnlineActivity.TotalSalah));
                        client.addFormPart("module", UjianOnlineActivity.module);
                        client.finishMultipart();
                        data = client.getResponse().toString();
                    } catch (Exception e) {
                        data = "";
                    }
                    // Posted after both success and failure, so the progress dialog gets dismissed
                    // either way.
                    handler.post(runable);
                }
            });
            thread.start();
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Peringatan");
			alertDialog.setMessage("Anda Tidak Dapat Melanjutkan Jika Belum Menyelesaikan Semua Pertanyaan Latihan Degan Benar");
			alertDialog.setButton("Tutup",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
        }
    }

    private void ExpiredTimeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_finish_ujian_online);
        Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
        toolbar.setTitle("Kumpul Ujian ?");
        TextView text = (TextView) dialog.findViewById(R.id.textInfo);
        text.setText("Waktu Untuk Mengerjakan Soal Telah Berakhir");
        EditText edKodeUnik = (EditText) dialog.findViewById(R.id.edKodeUnik);
        edKodeUnik.setVisibility(View.GONE);
        TextView dialogButton = (TextView) dialog.findViewById(R.id.buttonYes);
        dialogButton.setText("OK");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterModel rm = dbHandler.getRegisterItem();
                String fin = dbHandler.finishUjianOnline(kodeunik.getText().toString(), rm.getEmail());
                String[] params = {kodeunik.getText().toString(), fin};
                suo = new selesaiUjianOnline(dialog, "");
                suo.execute(params);
            }
        });
        TextView dialogButtonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        dialogButtonCancel.setVisibility(View.GONE);
        Typeface tf = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        text.setTypeface(tf);
        dialogButton.setTypeface(tf);
        dialogButtonCancel.setTypeface(tf);
        edKodeUnik.setTypeface(tf);
        dialog.show();
    }

    /**
     * Builds one Fragment_DNA per question in list order and reallocates the three shared arrays
     * at the same length. goArray holds each kodesoal, while goArray1 and goArray2 start at "0" at
     * every index. Because onOptionsItemSelected reads them index by index, index i in each array
     * and page i of the pager refer to the same question. An empty list gives empty arrays and no
     * pages.
     */
    private List<Fragment> getFragments(List<UjianModel> um) {
        List<Fragment> fList = new ArrayList<>();
        goArray = new String[um.size()];
        goArray1 = new String[um.size()];
        goArray2 = new String[um.size()];

        for (int i = 0; i < um.size(); i++) {
            goArray[i] = um.get(i).getKodesoal();
            goArray1[i] = "0";
            goArray2[i] = "0";
            fList.add(Fragment_DNA.newInstance(um.get(i)));
        }

        return fList;
    }

    /**
     * Submits answers for one quiz code: params[0] is the kodeunik and params[1] the fin text from
     * finishUjianOnline, sent along with the kirimulang flag. dialog may be null only when
     * kirimulang is non-empty, because onPostExecute dismisses it only for an empty flag.
     */
    private class selesaiUjianOnline extends AsyncTask<String, Void, String> {
        Dialog dialog;
        String kirimulang;
        String strkodeunik;

        public selesaiUjianOnline(Dialog dialog, String kirimulang) {
            this.dialog = dialog;
            this.kirimulang = kirimulang;
        }

        @Override
        protected String doInBackground(String... params) {
            // Kept so onPostExecute can clear the preferences file for this code.
            strkodeunik = params[0];
            RegisterModel rm = dbHandler.getRegisterItem();
            String data = "";
            try {
                HttpClient client = new HttpClient("https://training.example:9999/Apiquiz/finishUjianTraining");
                client.connectForMultipart(ctx);
                client.addFormPart("kodeunik", params[0]);
                client.addFormPart("fin", params[1]);
                client.addFormPart("kirimulang", kirimulang);
                client.finishMultipart();
                data = client.getResponse().toString();
            } catch (Exception e) {

            }

            return data;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress1 = new ProgressDialog(act);
                    progress1.setMessage("Proses...");
                    progress1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progress1.setIndeterminate(true);
                    progress1.setMax(100);
                    progress1.setProgress(0);
                    progress1.show();
                }
            });
        }

        @Override
        protected void onPostExecute(final String data) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress1.dismiss();
                    // "" means the request threw, so local questions and preferences are kept for
                    // a later attempt.
                    if (data.equalsIgnoreCase("")) {
                        keterangan.setText("Cek Koneksi Internet");
                    } else {
                        um = new UjianModel();
                        try {
                            JSONObject json_data = new JSONObject(data);
                            String result = json_data.getString("result");
                            // Returning here skips the dismissal at the end, so a caller's dialog
                            // stays open behind the error toast.
                            if (result.equalsIgnoreCase("error")) {
                                Toast.makeText(getApplicationContext(), json_data.getString("msg"), Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // On success it shows the nilai field, clears local questions and
                                // this code's preferences, and returns to the code-entry layout
                                // with the finish item hidden.
                                keterangan.setText(json_data.getString("nilai"));
                                dbHandler.truncateUjianOnline();
                                SharedPreferences.Editor editor = getSharedPreferences(strkodeunik, MODE_PRIVATE).edit();
                                editor.clear();
                                editor.commit();
                                layContentDna.setVisibility(View.GONE);
                                layMasukanKodeUnik.setVisibility(View.VISIBLE);
                                menuSelesai.setVisible(false);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Only an empty flag dismisses the dialog; resends pass "kirimulang" together
                    // with a null dialog.
                    if (kirimulang.equalsIgnoreCase(""))
                        dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // A cancelled AsyncTask skips onPostExecute, so the load dialog is dismissed here instead
        // and onResume starts the load again.
        if (GtTask != null && GtTask.getStatus() == AsyncTask.Status.RUNNING) {
            //Stop the currently running task
            GtTask.cancel(true);
            progress.dismiss();
        }

        // A cancelled submission is not restarted by onResume.
        if (suo != null && suo.getStatus() == AsyncTask.Status.RUNNING) {
            //Stop the currently running task
            suo.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a load cancelled in onStop is restarted; a finished task is left alone.
        if (GtTask != null && GtTask.isCancelled()) {
            GtTask = new ujianOnlineTask();
            GtTask.execute(kodeunik.getText().toString());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_start_ujian_online;
    }
}

/*
 * A Fragment that shows one multiple-choice training question, taken from the UjianModel in its
 * arguments, and checks each answer click against the correct letter. Progress lives in static
 * fields of UjianOnlineActivity: goArray holds the question codes, goArray1 holds a parallel
 * "1"/"0" mark per question, and TotalSalah counts wrong clicks in the session. A wrong click also
 * saves a per-question wrong count through DatabaseHandler and opens a dialog that sends the
 * learner to the module. When every mark is "1", FinishDialog uploads a summary on a worker thread
 * and, on an "ok" reply, records the training and finishes the activity. The Yakin/Ragu buttons
 * store a marker and rebuild the activity's list.
 */
package com.ralsadex.rsapps.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsadex.rsapps.Globals;
import com.ralsadex.rsapps.ModuleActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.UjianOnlineActivity;
import com.ralsadex.rsapps.adapter.UjianOnlineListAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.UjianModel;

import java.io.File;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Fragment DNA Card Untuk Soal Trainging Online
 */
public class Fragment_DNA extends Fragment{
    /**
     * Bundle key under which newInstance stores the UjianModel and onCreateView reads it back.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    /**
     * Builds the fragment with a one-entry Bundle holding the parcelable model, so the question is
     * restored from arguments when the fragment is recreated.
     */
    public static final  Fragment_DNA newInstance(UjianModel um) {
        Fragment_DNA f = new Fragment_DNA();
        Bundle bdl = new Bundle(1);
        bdl.putParcelable(EXTRA_MESSAGE, um);
        f.setArguments(bdl);
        return f;
    }
    /**
     * Application context set in onCreateView, used for the database, Glide, the HTTP client and
     * toasts.
     */
    private Context ctx;
    /**
     * Most recent answer-sending task, kept so onStop can cancel it while it runs.
     */
    private SendJawab sht;
    /**
     * Response text written by the upload thread in FinishDialog and read back on the main thread;
     * empty means the request failed.
     */
    private String data = "";
    /**
     * jwbSalah is this question's wrong-answer count, reloaded from the model at the start of each
     * answer click.
     */
    private int position = 0, jwbSalah = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newInstance does not put this key, and Bundle.getInt returns 0 when a key is absent.
        position = getArguments().getInt("Position");

        ctx = getActivity().getApplicationContext();

        final DatabaseHandler dbHandler = new DatabaseHandler(ctx);

        Typeface tfb = Typeface.createFromAsset(getActivity().getAssets(), Globals.fontPathBold);
        final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), Globals.fontPath);

        // Every listener below dereferences um, so the arguments must hold a non-null model under
        // EXTRA_MESSAGE.
        final UjianModel um = getArguments().getParcelable(EXTRA_MESSAGE);

        final View rootView = inflater.inflate(R.layout.fragment_dna, container, false);
        final RelativeLayout relDnaLayout = (RelativeLayout) rootView.findViewById(R.id.relDnaFrag);
        final ImageView imgDnaFrag = (ImageView) rootView.findViewById(R.id.imgDnaFrag);
        final TextView soalDnaFrag = (TextView) rootView.findViewById(R.id.soalDnaFrag);
        final TextView keterangan = (TextView) rootView.findViewById(R.id.keterangan);
        final TextView keterangan2 = (TextView) rootView.findViewById(R.id.keterangan2);
        final RadioGroup radioGroupPil = (RadioGroup) rootView.findViewById(R.id.radioGroupPil);
        final RadioGroup radioGroupYakin = (RadioGroup) rootView.findViewById(R.id.radioGroupYakin);
        final RadioButton radioButtonA = (RadioButton) rootView.findViewById(R.id.radioButtonA);
        final RadioButton radioButtonB = (RadioButton) rootView.findViewById(R.id.radioButtonB);
        final RadioButton radioButtonC = (RadioButton) rootView.findViewById(R.id.radioButtonC);
        final RadioButton radioButtonD = (RadioButton) rootView.findViewById(R.id.radioButtonD);
        final RadioButton radioYakin = (RadioButton) rootView.findViewById(R.id.radioYakin);
        final RadioButton radioRagu = (RadioButton) rootView.findViewById(R.id.radioRagu);
        final Button refImg = (Button) rootView.findViewById(R.id.refImg);

        // Each answer button runs the same steps with its own letter: load the stored wrong count,
        // mark the question right or wrong, save the count, then check for completion.
        radioButtonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored count starts at 0; otherwise the string goes through
                // Integer.parseInt, so it must hold digits.
                if(um.getJwbragu().equalsIgnoreCase("")) {
                    jwbSalah = 0;
                } else {
                    jwbSalah = Integer.parseInt(um.getJwbragu());
                }

                // Correct answer: the mark at the question code's index in goArray becomes "1",
                // e.g. goArray {"S1","S2"} with code "S2" gives c = 1 and goArray1[1] = "1". The
                // code must appear in goArray, since indexOf returns -1 when it is missing.
                if(um.getJawaban().equalsIgnoreCase("A")) {
                    keterangan2.setText("BENAR");
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "1";
                } else {
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "0";
                    jwbSalah += 1;
                    UjianOnlineActivity.TotalSalah+=1;
                    keterangan2.setText("SALAH");
                    BelajarDialog();
                }

                // Saves the wrong count as a string against this question's code, whichever branch
                // ran.
                dbHandler.updateRaguUjianOnline(String.valueOf(jwbSalah), um.getKodesoal());

                // Runs after every click, so the last correct answer opens the finish dialog.
                AllCorrect();
            }
        });

        // Same steps as button A, with B as the correct letter.
        radioButtonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(um.getJwbragu().equalsIgnoreCase("")) {
                    jwbSalah = 0;
                } else {
                    jwbSalah = Integer.parseInt(um.getJwbragu());
                }

                if(um.getJawaban().equalsIgnoreCase("B")) {
                    keterangan2.setText("BENAR");
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "1";
                } else {
                    jwbSalah += 1;
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "0";
                    UjianOnlineActivity.TotalSalah+=1;
                    keterangan2.setText("SALAH");
                    BelajarDialog();
                }

                dbHandler.updateRaguUjianOnline(String.valueOf(jwbSalah), um.getKodesoal());

                AllCorrect();
            }
        });

        // Same steps as button A, with C as the correct letter.
        radioButtonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(um.getJwbragu().equalsIgnoreCase("")) {
                    jwbSalah = 0;
                } else {
                    jwbSalah = Integer.parseInt(um.getJwbragu());
                }

                if(um.getJawaban().equalsIgnoreCase("C")) {
                    keterangan2.setText("BENAR");
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "1";
                } else {
                    jwbSalah += 1;
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "0";
                    UjianOnlineActivity.TotalSalah+=1;
                    keterangan2.setText("SALAH");
                    BelajarDialog();
                }

                dbHandler.updateRaguUjianOnline(String.valueOf(jwbSalah), um.getKodesoal());

                AllCorrect();
            }
        });

        // Same steps as button A, with D as the correct letter.
        radioButtonD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(um.getJwbragu().equalsIgnoreCase("")) {
                    jwbSalah = 0;
                } else {
                    jwbSalah = Integer.parseInt(um.getJwbragu());
                }

                if(um.getJawaban().equalsIgnoreCase("D")) {
                    keterangan2.setText("BENAR");
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "1";
                } else {
                    jwbSalah += 1;
                    int c = ArrayUtils.indexOf(UjianOnlineActivity.goArray, um.getKodesoal());

                    UjianOnlineActivity.goArray1[c] = "0";
                    UjianOnlineActivity.TotalSalah+=1;
                    keterangan2.setText("SALAH");
                    BelajarDialog();
                }

                dbHandler.updateRaguUjianOnline(String.valueOf(jwbSalah), um.getKodesoal());

                AllCorrect();
            }
        });

        // Stores the literal "yakin" in the same column used for the wrong count, then rebuilds
        // the list; the empty answer argument means no answer is sent.
        radioYakin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHandler.updateRaguUjianOnline("yakin", um.getKodesoal());
                reloadListView(dbHandler, um, "");
            }
        });
        // Same as Yakin, but stores "ragu".
        radioRagu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHandler.updateRaguUjianOnline("ragu", um.getKodesoal());
                reloadListView(dbHandler, um, "");
            }
        });

        // Reloads the picture on demand. It prefers a cached file named "ft" plus the question
        // code under pustaka/Ujian on external storage, and otherwise loads the model's picture
        // path from the server, showing not_available while loading or on error.
        refImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File pustaka = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/pustaka" +"/Ujian");

                // Creates the cache folder when it is missing or is not a directory; the result of
                // mkdirs is not checked.
                if (!pustaka.exists() || !pustaka.isDirectory()) {
                    pustaka.mkdirs();
                }

                String picurl = "ft"+um.getKodesoal();

                File ft = new File(pustaka, picurl);

                if (ft.exists()) {
                    Glide.with(ctx).load(ft).placeholder(R.drawable.not_available).error(R.drawable.not_available).into(imgDnaFrag);
                } else {
                    Glide.with(ctx).load("https://app.example:9999/"+um.getPicurl()).placeholder(R.drawable.not_available).error(R.drawable.not_available).into(imgDnaFrag);
                }
            }
        });

        // The image area is shown only when the model has a picture path. Loading then follows the
        // same local-first rule as the refresh button.
        if(!um.getPicurl().equalsIgnoreCase("")) {
            relDnaLayout.setVisibility(View.VISIBLE);
            File pustaka = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/pustaka" +"/Ujian");

            if (!pustaka.exists() || !pustaka.isDirectory()) {
                pustaka.mkdirs();
            }

            String picurl = "ft"+um.getKodesoal();

            File ft = new File(pustaka, picurl);

            if (ft.exists()) {
                Glide.with(ctx).load(ft).placeholder(R.drawable.not_available).error(R.drawable.not_available).into(imgDnaFrag);
            } else {
                Glide.with(ctx).load("https://app.example:9999/"+um.getPicurl()).placeholder(R.drawable.not_available).error(R.drawable.not_available).into(imgDnaFrag);
            }

        } else {
            relDnaLayout.setVisibility(View.GONE);
        }

        // Only the regular font is applied; the question and option texts below get it.
        soalDnaFrag.setTypeface(tf);
        radioButtonA.setTypeface(tf);
        radioButtonB.setTypeface(tf);
        radioButtonC.setTypeface(tf);
        radioButtonD.setTypeface(tf);
        radioYakin.setTypeface(tf);
        radioRagu.setTypeface(tf);
        keterangan.setTypeface(tf);


        soalDnaFrag.setText(um.getSoal());
        // Each option is shown with its letter prefix, matching the letter compared in that
        // button's listener.
        radioButtonA.setText("A. "+um.getPila());
        radioButtonB.setText("B. "+um.getPilb());
        radioButtonC.setText("C. "+um.getPilc());
        radioButtonD.setText("D. "+um.getPild());

        return rootView;
    }

    /**
     * go ends true only when every mark is "1". The loop stops at the first other value, e.g.
     * {"1","0","1"} stops at index 1 with go false. An empty goArray leaves go false, so no dialog
     * opens. goArray1 must be at least as long as goArray and hold no null entries.
     */
    private void AllCorrect() {
        boolean go = false;
        for (int a = 0; a < UjianOnlineActivity.goArray.length; a++) {
            if (UjianOnlineActivity.goArray1[a].equalsIgnoreCase("1")) {
                go = true;
            } else {
                go = false;
                break;
            }
        }

        if(go) {
            FinishDialog();
        }
    }

    /**
     * Replaces the activity's list adapter with a new one and fills it from a database query. The
     * query uses the activity's filter labels, this question set's kodeunik and the activity's ttp
     * value.
     */
    private void reloadListView(DatabaseHandler db, UjianModel usm, String jawaban) {
        UjianOnlineActivity.mAdapter = new UjianOnlineListAdapter(this.ctx);
        UjianOnlineActivity.listDna.setAdapter(UjianOnlineActivity.mAdapter);
        UjianOnlineActivity.lum = db.listUjianOnline(UjianOnlineActivity.ketDnaJawab, UjianOnlineActivity.ketDnaKosong, UjianOnlineActivity.ketDnaYakin, UjianOnlineActivity.ketDnaRagu, usm.getKodeunik(), UjianOnlineActivity.ttp);
        UjianOnlineActivity.mAdapter.updateAdapter(UjianOnlineActivity.lum);

        RegisterModel rm = db.getRegisterItem();

        // Only a non-empty answer starts a SendJawab. The array order {kodesoal, kodeunik, email,
        // jawaban} must match the indices read in doInBackground.
        if(!jawaban.equalsIgnoreCase("")) {
            String [] send = {usm.getKodesoal(), usm.getKodeunik(), rm.getEmail(), jawaban};

            sht = new SendJawab();
            sht.execute(send);
        }
    }

    /**
     * Non-cancelable completion dialog. Its Tutup button shows a progress dialog, uploads the
     * session summary on a new thread, then handles the reply back on the UI thread.
     */
    private void FinishDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Peringatan");
        alertDialog.setMessage("Selamat Anda Dapat Menyelesaikan Semua Pertanyaan Latihan Seakrang Anda Dapat Melanjutkan Pekerjaan");
        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final DatabaseHandler db = new DatabaseHandler(getActivity());
                final RegisterModel rm = db.getRegisterItem();

                final ProgressDialog dialogq = new ProgressDialog(getActivity());
                dialogq.setMessage("Kirim Data Latihan...");
                dialogq.setCancelable(false);
                dialogq.show();

                // Created inside the click callback, so it binds to the main thread's looper;
                // rHandler touches dialogs, toasts and the activity, and must run there.
                final Handler handler = new Handler();
                final Runnable rHandler = new Runnable() {
                    public void run() {
                        dialogq.dismiss();

                        // The reply has three outcomes. Empty means an exception or an empty body
                        // and shows http_failed. "ok", compared ignoring case, records tgllatihan
                        // and finishes the activity if the fragment is still attached. Any other
                        // text asks the user to retry.
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            if (data.equalsIgnoreCase("ok")) {
                                db.addLatihan(UjianOnlineActivity.tgllatihan);
                                alertDialog.dismiss();
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                Toast.makeText(ctx, "Kirim Data Latihan Gagal Silahkan Coba Kembali Dengan Klik Selesai", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };

                final Runnable rhttp = new Runnable() {
                    public void run() {
                        try {
                            // Sends the user's email, name and code, the activity's TotalSoal as
                            // "benar", the session TotalSalah as "salah", and the module name.
                            HttpClient httpclient = new HttpClient("https://app.example:9999/Apiquiz/jawabTrainingDaily/");
                            httpclient.connectForMultipart(ctx);

                            httpclient.addFormPart("email", rm.getEmail());
                            httpclient.addFormPart("nama", rm.getNama());
                            httpclient.addFormPart("kodeusers", rm.getKode());
                            httpclient.addFormPart("benar", String.valueOf(UjianOnlineActivity.TotalSoal));
                            httpclient.addFormPart("salah", String.valueOf(UjianOnlineActivity.TotalSalah));
                            httpclient.addFormPart("module", UjianOnlineActivity.module);

                            httpclient.finishMultipart();

                            // Any exception during connect, upload or read leaves data empty,
                            // which rHandler reports as a failed send.
                            data = httpclient.getResponse().toString();
                        } catch (Exception e) {
                            data = "";
                        }

                        // Posts the result handling to the main thread, since this code runs on
                        // the background thread.
                        handler.post(rHandler);
                    }
                };

                Thread httpget = new Thread(rhttp);
                httpget.start();
            }
        });
        alertDialog.show();
    }

    /**
     * Non-cancelable notice after a wrong answer. Closing it opens ModuleActivity with the
     * activity's module value as the "url" extra, so the learner can reread the material.
     */
    private void BelajarDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Peringatan");
        alertDialog.setMessage("Jawaban Anda Salah Silahkan Baca Kembali");
        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                Intent mod = new Intent(getActivity(), ModuleActivity.class);
                mod.putExtra("url", UjianOnlineActivity.module);
                startActivity(mod);
            }
        });
        alertDialog.show();
    }

    /**
     * Sends one answer to the training endpoint as multipart form fields, using send[0] as
     * kodesoal, send[1] as kodeunik, send[2] as email and send[3] as jawaban.
     */
    private class SendJawab extends AsyncTask<String, Void, String> {
        String dataQ = "";

        @Override
        protected String doInBackground(String... send) {

            try {
                HttpClient httpclient = new HttpClient("https://app.example:9999/Apiquiz/jawabTraining/");
                httpclient.connectForMultipart(ctx);

                httpclient.addFormPart("email", send[2]);
                httpclient.addFormPart("kodeunik", send[1]);
                httpclient.addFormPart("kodesoal", send[0]);
                httpclient.addFormPart("jawaban", send[3]);

                httpclient.finishMultipart();

                // Returns the response text, or an empty string when any exception occurs.
                dataQ = httpclient.getResponse().toString();
            } catch (Exception e) {
                dataQ = "";
            }

            return dataQ;
        }
    }

    /**
     * Cancels the last SendJawab with interruption only while it is running; a task that has
     * finished, or was never started, is left alone.
     */
    @Override
    public void onStop() {
        super.onStop();

        if(sht!=null) {
            if (sht.getStatus() == AsyncTask.Status.RUNNING) {
                sht.cancel(true);
            }
        }
    }
}

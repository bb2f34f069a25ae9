package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.widget.Toast;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Home screen with a navigation drawer. Each check method reads today's schedule from the local
 * database, sends one multipart POST on a background thread, or both. It then opens the next
 * screen or shows a warning based on the reply.
 */
public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private Context ctx;
    private Intent intent;
    /**
     * Raw reply of the latest request. A worker thread writes it and the posted runnable reads it,
     * and every check method shares it, so only one check should be in flight at a time. An empty
     * string means the request failed.
     */
    private String data;
    /**
     * Appended to warnings as "(Ver ...)". A null value would print as "null".
     */
    public static String app_ver_name;

    /**
     * Asks the server whether the user's code already belongs to a promoter team. Only a reply of
     * "ok" opens sales.
     */
    private void checkFL(final RegisterModel rm) {
        final ProgressDialog progress = new ProgressDialog(ctx);
        progress.setMessage("Proses...");
        // Not cancelable, so the back key cannot close it. It stays until the posted runnable
        // dismisses it first thing.
        progress.setCancelable(false);
        progress.show();

        // Handler() binds to the looper of the calling thread, so it must be created here on the
        // main thread. Posting to it runs the reply handling where dialogs and startActivity are
        // allowed.
        final Handler handler = new Handler();
        Runnable handlerRunnable = new Runnable() {
            public void run() {
                progress.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Replies are compared ignoring case. "ok" opens sales with an empty "goscan".
                    // "nouserpro" means the server does not know the code. Any other non-empty
                    // reply is shown as the team name.
                    if (data.equalsIgnoreCase("ok")) {
                        Intent intent = new Intent(getApplicationContext(), SalesActivity.class);
                        intent.putExtra("goscan", "");
                        startActivity(intent);
                    } else if (data.equalsIgnoreCase("nouserpro")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                        alertDialog.setTitle("Peringatan");
                        alertDialog.setMessage("Maaf Promotor Tidak Terdeteksi System (" + rm.getKode() + ")");
                        alertDialog.setButton("Tutup",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        //Ada group
                        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                        alertDialog.setTitle("Peringatan");
                        alertDialog.setMessage("Maaf Anda Tidak Bisa Menggunakan Fitur Ini Karena Anda Telah Tergabung Dengan Team Promotor (" + data + ")");
                        alertDialog.setButton("Tutup",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new HttpClient(
                            "https://api.example:9999/Apirs/cekGroup");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("kode", rm.getKode());
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();
                } catch (Exception e) {
                    // Any exception, including a failed connection, becomes the empty string that
                    // the runnable reports as a failed request.
                    data = "";
                }
                // This is posted after data is set on both the success and the exception path. The
                // runnable therefore always sees this request's result, and the progress dialog is
                // always dismissed.
                handler.post(handlerRunnable);
            }
        }).start();
    }

    /**
     * Needs a local schedule for today. Modern users go straight to sales. Others first ask the
     * server whether this month's stock report exists for the scheduled store.
     */
    private void checkFirst(final RegisterModel rm) {
        // Zero-padded date parts for the schedule lookup. For example, day 5 of month 3 gives "05"
        // and "03" plus the four-digit year.
        Date now = new Date();
        SimpleDateFormat df_day = new SimpleDateFormat("dd");
        String kode_month = new SimpleDateFormat("MM").format(now);
        String kode_year = new SimpleDateFormat("yyyy").format(now);

        String kode_day = "";
        if (df_day.format(now).length() < 2) {
            kode_day = "0" + df_day.format(now);
        } else {
            kode_day = df_day.format(now);
        }

        DatabaseHandler db = new DatabaseHandler(ctx);
        String jadwal = db.getJadwal(kode_day, kode_month, kode_year);

        // An empty schedule means nothing is assigned today. No request is sent and the user stays
        // on this screen.
        if (jadwal.equalsIgnoreCase("")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(ctx)
                    .create();
            alertDialog.setTitle("Peringatan");
            alertDialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Klik Pembaharuan Data Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver " + app_ver_name + ")");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // Modern "1" skips the stock check and opens sales with "goscan" set to "ok".
            if (rm.getModern().equalsIgnoreCase("1")) {
                Intent intent = new Intent(getApplicationContext(), SalesActivity.class);
                intent.putExtra("goscan", "ok");
                startActivity(intent);
            } else {
                // The schedule is read as store name, store code and schedule code at indexes 0, 1
                // and 2. Only index 1 is used here, so at least two fields are needed.
                final String[] jm = jadwal.split(";");
                final ProgressDialog progress = new ProgressDialog(ctx);
                progress.setMessage("Cek Laporan Stock...");
                progress.setCancelable(false);
                progress.show();

                final Handler handler = new Handler();
                Runnable handlerRunnable = new Runnable() {
                    public void run() {
                        progress.dismiss();
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // "0" shows the stock-report prompt, and its OK button opens the stock
                            // screen. Any other non-empty reply opens sales directly.
                            if (data.equalsIgnoreCase("0")) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                alertDialog.setTitle("Peringatan");
                                // Stu "2" changes only the brand named in the message.
                                if (rm.getStu().equalsIgnoreCase("2")) {
                                    alertDialog.setMessage("Silahkan Laporkan Stock HONOR Bulan Ini Di Toko Tempat Anda Bekerja");
                                } else {
                                    alertDialog.setMessage("Silahkan Laporkan Stock RALSADEX Bulan Ini Di Toko Tempat Anda Bekerja");
                                }
                                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getApplicationContext(), StockActivity.class);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), SalesActivity.class);
                                intent.putExtra("goscan", "ok");
                                startActivity(intent);
                            }
                        }
                    }
                };

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient httpClient = new HttpClient(
                                    "https://api.example:9999/Apirs/checkStock");
                            httpClient.connectForMultipart(ctx);
                            httpClient.addFormPart("kodeuser", rm.getKode());
                            httpClient.addFormPart("kodetoko", jm[1]);
                            httpClient.finishMultipart();
                            data = httpClient.getResponse().toString();
                        } catch (Exception e) {
                            data = "";
                        }
                        handler.post(handlerRunnable);
                    }
                }).start();
            }
        }

    }

    /**
     * Same date lookup, but through getJadwalluna. A non-empty schedule opens SalesLunaActivity
     * with scanning requested, and no server call is made.
     */
    private void checkFirstLuna(final RegisterModel rm) {
        Date now = new Date();
        SimpleDateFormat df_day = new SimpleDateFormat("dd");
        String kode_month = new SimpleDateFormat("MM").format(now);
        String kode_year = new SimpleDateFormat("yyyy").format(now);

        String kode_day = "";
        if (df_day.format(now).length() < 2) {
            kode_day = "0" + df_day.format(now);
        } else {
            kode_day = df_day.format(now);
        }

        DatabaseHandler db = new DatabaseHandler(ctx);
        String jadwal = db.getJadwalluna(kode_day, kode_month, kode_year);

        if (jadwal.equalsIgnoreCase("")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(
                    ctx).create();
            alertDialog.setTitle("Peringatan");
            alertDialog
                    .setMessage("Anda Belum Mendapatkan Jadwal TOKO LUNA Hari Ini, Klik Pembaharuan Data Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver " + app_ver_name + ")");
            alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            Intent intent = new Intent(
                    getApplicationContext(),
                    SalesLunaActivity.class);
            intent.putExtra("goscan", "ok");
            startActivity(intent);
        }
    }

    /**
     * Checks with the server whether store data exists for today's scheduled store. "notok" sends
     * the user to enter store data, depending on role. Any other reply continues to checkAbsen.
     */
    private void checkToko(final RegisterModel rm) {
        Date now = new Date();
        SimpleDateFormat df_day = new SimpleDateFormat("dd");
        String kode_month = new SimpleDateFormat("MM").format(now);
        String kode_year = new SimpleDateFormat("yyyy").format(now);

        String kode_day = "";
        if (df_day.format(now).length() < 2) {
            kode_day = "0" + df_day.format(now);
        } else {
            kode_day = df_day.format(now);
        }

        DatabaseHandler db = new DatabaseHandler(ctx);
        String jadwal = db.getJadwal(kode_day, kode_month, kode_year);

        if (jadwal.equalsIgnoreCase("")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
            alertDialog.setTitle("Peringatan");
            alertDialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Klik Pembaharuan Data Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver " + app_ver_name + ")");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // Indexes 0, 1 and 2 are all read in the dialogs below, so the schedule must hold at
            // least three ';'-separated fields.
            final String[] jm = jadwal.split(";");
            final ProgressDialog progress = new ProgressDialog(ctx);
            progress.setMessage("Cek Toko...");
            progress.setCancelable(false);
            progress.show();

            final Handler handler = new Handler();
            Runnable handlerRunnable = new Runnable() {
                public void run() {
                    progress.dismiss();
                    if (data.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        // Compared after trimming, so surrounding whitespace or a trailing newline
                        // still matches. The empty-string failure check above is not trimmed.
                        if (data.trim().equalsIgnoreCase("notok")) {
                            // For roadshow "1", only SPV or PRO may enter store data themselves.
                            // Other roles are told to ask their SPV and stay here. Without
                            // roadshow, every role is sent to store input.
                            if (rm.getRoadshow().equalsIgnoreCase("1")) {
                                if (rm.getJabatan().equalsIgnoreCase("SPV") || rm.getJabatan().equalsIgnoreCase("PRO")) {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                    alertDialog.setTitle("Peringatan");
                                    alertDialog.setMessage("Masukan Data Toko Terlebih Dahulu");
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getApplicationContext(), InputTokoActivity.class);
                                                    intent.putExtra("namatoko", jm[0]);
                                                    intent.putExtra("kodetoko", jm[1]);
                                                    intent.putExtra("kodejadwal", jm[2]);
                                                    // Store input receives the three schedule fields and
                                                    // "frm" set to "1".
                                                    intent.putExtra("frm", "1");
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                } else {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                    alertDialog.setTitle("Peringatan");
                                    alertDialog.setMessage("Segara Minta SPV Kalian Untuk Masukan Data Toko Terlebih Dahulu");
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }
                            } else {
                                final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                                alertDialog.setTitle("Peringatan");
                                alertDialog.setMessage("Masukan Data Toko Terlebih Dahulu");
                                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getApplicationContext(), InputTokoActivity.class);
                                                intent.putExtra("namatoko", jm[0]);
                                                intent.putExtra("kodetoko", jm[1]);
                                                intent.putExtra("kodejadwal", jm[2]);
                                                intent.putExtra("frm", "1");
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            // Passes the already split schedule on. The store check reply is not
                            // used beyond not being "notok".
                            checkAbsen(rm, jm);
                        }
                    }
                }
            };

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/checkTokoNew");
                        httpClient.connectForMultipart(ctx);
                        httpClient.addFormPart("kodeuser", rm.getKode());
                        httpClient.addFormPart("kodetoko", jm[1]);
                        httpClient.finishMultipart();
                        data = httpClient.getResponse().toString();
                    } catch (Exception e) {
                        data = "";
                    }
                    handler.post(handlerRunnable);
                }
            }).start();
        }
    }

    /**
     * Opens attendance for today's scheduled store. Roadshow users go there at once. Others get
     * there only after a non-empty reply from the store check.
     */
    private void checkToko2(final RegisterModel rm) {
        Date now = new Date();
        SimpleDateFormat df_day = new SimpleDateFormat("dd");
        String kode_month = new SimpleDateFormat("MM").format(now);
        String kode_year = new SimpleDateFormat("yyyy").format(now);

        String kode_day = "";
        if (df_day.format(now).length() < 2) {
            kode_day = "0" + df_day.format(now);
        } else {
            kode_day = df_day.format(now);
        }

        DatabaseHandler db = new DatabaseHandler(ctx);
        String jadwal = db.getJadwal(kode_day, kode_month, kode_year);

        if (jadwal.equalsIgnoreCase("")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
            alertDialog.setTitle("Peringatan");
            alertDialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Klik Pembaharuan Data Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver " + app_ver_name + ")");
            alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // Roadshow skips the network call entirely. Coordinates are the fixed "0.0,0.0" with
            // an empty address, whereas checkJadwal passes server values under the same keys.
            if (rm.getRoadshow().equalsIgnoreCase("1")) {
                String[] jm = jadwal.split(";");
                Intent intent = new Intent(getApplicationContext(), AbsenActivity.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", jm[1]);
                intent.putExtra("namatoko", jm[0]);
                intent.putExtra("kodejadwal", jm[2]);
                intent.putExtra("latlon", "0.0,0.0");
                intent.putExtra("alamatjadwal", "");
                startActivity(intent);
            } else {
                final String[] jm = jadwal.split(";");
                final ProgressDialog progress = new ProgressDialog(ctx);
                progress.setMessage("Cek Toko...");
                progress.setCancelable(false);
                progress.show();

                final Handler handler = new Handler();
                Runnable handlerRunnable = new Runnable() {
                    public void run() {
                        progress.dismiss();
                        // Only an empty reply, meaning the request failed, stops navigation here.
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(ctx, R.string.http_failed,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (data.trim().equalsIgnoreCase("notok")) {
                                Intent intent2 = new Intent(getApplicationContext(), AbsenActivity.class);
                                intent2.putExtra("goscan", "ok");
                                intent2.putExtra("kodetoko", jm[1]);
                                intent2.putExtra("namatoko", jm[0]);
                                intent2.putExtra("kodejadwal", jm[2]);
                                intent2.putExtra("latlon", "0.0,0.0");
                                intent2.putExtra("alamatjadwal", "");
                                startActivity(intent2);
                            } else {
                                Intent intent2 = new Intent(getApplicationContext(), AbsenActivity.class);
                                intent2.putExtra("goscan", "ok");
                                intent2.putExtra("kodetoko", jm[1]);
                                intent2.putExtra("namatoko", jm[0]);
                                intent2.putExtra("kodejadwal", jm[2]);
                                intent2.putExtra("latlon", "0.0,0.0");
                                intent2.putExtra("alamatjadwal", "");
                                startActivity(intent2);
                            }
                        }
                    }
                };

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpClient httpClient = new HttpClient(
                                    "https://api.example:9999/Apirs/checkTokoNew");
                            httpClient.connectForMultipart(ctx);
                            httpClient.addFormPart("kodeuser",rm.getKode());
                            httpClient.addFormPart("kodetoko", jm[1]);
                            httpClient.finishMultipart();
                            data = httpClient.getResponse().toString();
                        } catch (Exception e) {
                            data = "";
                        }
                        handler.post(handlerRunnable);
                    }
                }).start();
            }
        }
    }

    /**
     * Gets today's attendance schedule from the server instead of the local database, and opens
     * attendance with the server's store, system code, coordinates and address.
     */
    private void checkJadwal(final RegisterModel rm) {
        final ProgressDialog progress = new ProgressDialog(ctx);
        progress.setMessage("Cek Jadwal...");
        progress.setCancelable(false);
        progress.show();

        final Handler handler = new Handler();
        Runnable handlerRunnable = new Runnable() {
            public void run() {
                progress.dismiss();
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    new JsonObjectParse();
                    // The result is compared ignoring case. On "OK" only the first element of the
                    // data array is used.
                    if (JsonObjectParse.getResult(data).equalsIgnoreCase("OK")) {
                        try {
                            // A missing key or an empty array throws JSONException. It is only
                            // printed, so the progress dialog closes and nothing else happens.
                            JSONArray arr = new JSONArray(JsonObjectParse.getData(data));
                            String kodetoko = arr.getJSONObject(0).getString("kodetoko");
                            String kodesystem = arr.getJSONObject(0).getString("kodesystem");
                            String namatoko = arr.getJSONObject(0).getString("namatoko");
                            String kodejadwal = arr.getJSONObject(0).getString("kodejadwal");
                            String latlon = arr.getJSONObject(0).getString("latlon");
                            String alamatjadwal = arr.getJSONObject(0).getString("alamatjadwal");

                            Intent intent = new Intent(getApplicationContext(), AbsenActivity.class);
                            intent.putExtra("goscan", "ok");
                            intent.putExtra("kodetoko", kodetoko);
                            intent.putExtra("kodesystem", kodesystem);
                            intent.putExtra("namatoko", namatoko);
                            intent.putExtra("kodejadwal", kodejadwal);
                            intent.putExtra("latlon", latlon);
                            intent.putExtra("alamatjadwal", alamatjadwal);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                        alertDialog.setTitle("Peringatan");
                        // Any result other than "OK" is shown to the user as the warning text,
                        // followed by the app version.
                        alertDialog.setMessage(JsonObjectParse.getResult(data) + " (Ver " + app_ver_name + ")");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/checkJadwal4Absen");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("kodeuser",rm.getKode());
                    httpClient.finishMultipart();
                    data = httpClient.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                handler.post(handlerRunnable);
            }
        }).start();
    }

}

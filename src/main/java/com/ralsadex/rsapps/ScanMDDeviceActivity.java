/*
 * Records device IMEI scans for one store and purchase order, passed in through the launching
 * intent, into the local database, pairing two IMEIs of the same device type into one row. A scan
 * arrives through the IMEI field's Enter key, which captures the text and a second later clicks
 * OK; OK checks the length and hands the value to goScan. goScan looks up the type for the IMEI,
 * saves the first IMEI under a random unique code, and on a second, different IMEI of the same
 * type replaces that row with the completed pair. The fields xImei, xTipe and randno1x carry the
 * half-finished pair between scans, and listImei reloads the list after each change.
 */
package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.SalesMDModel;
import com.ralsadex.rsapps.model.SalesModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanMDDeviceActivity extends BaseActivity {

    public static final String TAG = ScanMDDeviceActivity.class.getName();
    private Context ctx;
    private MenuInflater inflater;
    private Menu menu;
    private LinearLayout laySales;
    private Button clear, ok;
    private TextView btStop;
    private EditText edImei;
    /**
     * xImei and xTipe hold the pending pair, with index 0 for the first scanned IMEI and its type
     * and index 1 for the second; an empty string means the slot is free. IdTipeArr and NmTipeArr
     * are filled by showSelectDialogPro with the same type_name values.
     */
    private String[] xImei = new String[2], IdTipeArr, NmTipeArr, xTipe = new String[2];
    /**
     * StrTipe keeps the last non-empty JSON given to showSelectDialogPro under tag "tipe";
     * kodetoko, nopo and tglpo come from the intent extras and are stamped onto every saved row.
     */
    private String StrTipe = "", kodetoko, nopo, tglpo;
    private ArrayList<SalesMDModel> arrScan;
    private ListView LVscan;
    /**
     * Unique code shared by both halves of a pair; 0 means no code has been drawn yet, so goScan
     * draws a fresh one.
     */
    private int randno1x = 0;
    /**
     * Text captured when Enter was pressed; OK reads this value, not the live field text.
     */
    private String imeiInput = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Start with no pending pair.
        xImei[0] = "";
        xImei[1] = "";
        xTipe[0] = "";
        xTipe[1] = "";
        // getExtras() is dereferenced directly, so the activity must be started with these extras
        // present.
        kodetoko = getIntent().getExtras().getString("kodetoko");
        nopo = getIntent().getExtras().getString("nopo");
        tglpo = getIntent().getExtras().getString("tglpo");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        LVscan = (ListView) findViewById(R.id.listViewImeiScan);
        laySales = (LinearLayout) findViewById(R.id.laySales);
        btStop = (TextView) findViewById(R.id.buttonStop);
        edImei = (EditText) findViewById(R.id.imei);
        clear = (Button) findViewById(R.id.clear);
        ok = (Button) findViewById(R.id.ok);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edImei.setText("");
            }
        });
        edImei.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter from the scanner submits the IMEI after a short delay
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Returning true for the key-up half too keeps the field from handling Enter
                    // itself, so only the key-down triggers a submission.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Captured now because the field is cleared one second after each scan.
                    imeiInput = edImei.getText().toString();
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Going through OK's listener means scanner input gets the same length
                            // check as a manual tap.
                            ok.performClick();
                        }
                    }, 1000);
                    return true;
                }
                return false;
            }
        });
        btStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button reads "Lanjut", which goScan sets once a first IMEI
                // is waiting. Resetting drops the pending pair and its code so the next scan
                // starts a new row. The single-IMEI row already saved stays in the database.
                if (btStop.getText().toString().equalsIgnoreCase("Lanjut")) {
                    xImei[0] = "";
                    xImei[1] = "";
                    xTipe[0] = "";
                    xTipe[1] = "";
                    randno1x = 0;
                    btStop.setText("");
                    btStop.setBackgroundResource(R.drawable.table_header_border);
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly 15 characters are required. For example, a 14- or 16-character input
                // shows the warning, and the field is cleared one second after the dialog closes.
                if (imeiInput.length() == 15) {
                    goScan(imeiInput.toString());
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(ScanMDDeviceActivity.this.ctx).create();
                    alertDialog.setTitle("Peringatan");
                    alertDialog.setMessage("Scan Imei Salah Kurang/Lebih Dari 15 Digit");
                    alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            (new Handler()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    edImei.setText("");
                                }
                            }, 1000);
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        LVscan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {

                // The choice is matched by its label, so deletion happens only if the picked item
                // reads "Hapus Scan", ignoring case. position indexes arrScan as loaded by the
                // last listImei, which is the list the adapter shows.
                final String[] cmd = getResources().getStringArray(R.array.array_delete);
                AlertDialog.Builder b = new AlertDialog.Builder(ctx);
                b.setTitle(R.string.select).setItems(R.array.array_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (cmd[item].equalsIgnoreCase("Hapus Scan")) {
                            DatabaseHandler db = new DatabaseHandler(ctx);
                            db.deleteSalesMDByID(String.valueOf(arrScan.get(position).getId()));
                            listImei();
                        }
                    }
                });
                AlertDialog d = b.create();
                d.show();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan_md_device;
    }

    /**
     * Parses xTipe as JSON with a "result" array and offers each type_name as a choice. Picking
     * one writes that type to the sales row whose code is xKode, then reloads the list. Only tag
     * "tipe" fills the item arrays and attaches the item list to the dialog.
     */
    private void showSelectDialogPro(int position, String tag, String xTipe, String xKode) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONObject jsonObj = new JSONObject(xTipe);
            JSONArray msg = jsonObj.optJSONArray("result");
            if (tag.equalsIgnoreCase("tipe")) {
                // The arrays are resized to the result count on each call, so a picked index maps
                // to the matching entry.
                NmTipeArr = new String[msg.length()];
                IdTipeArr = new String[msg.length()];
            }
            if (msg.length() != 0) {
                if (tag.equalsIgnoreCase("tipe")) {
                    StrTipe = xTipe;
                }
                for (int x = 0; x < msg.length(); x++) {
                    JSONObject c = msg.getJSONObject(x);
                    if (tag.equalsIgnoreCase("tipe")) {
                        NmTipeArr[x] = c.getString("type_name");
                        // Both arrays get type_name, so the stored type is the same text the user
                        // picked.
                        IdTipeArr[x] = c.getString("type_name");
                    }
                    list.add(c.getString("type_name"));
                }
            } else {
                if (tag.equalsIgnoreCase("tipe")) {
                    StrTipe = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder b = new AlertDialog.Builder(ScanMDDeviceActivity.this.ctx);
        if (tag.equalsIgnoreCase("tipe")) {
            b.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    DatabaseHandler db = new DatabaseHandler(ScanMDDeviceActivity.this.ctx);
                    SalesModel sm = new SalesModel();
                    sm.setKode(String.valueOf(xKode));
                    sm.setTipe(IdTipeArr[item]);
                    sm.setMerchant("");
                    db.updateSales(sm, "tipe");
                    listImei();

                }
            });
        }
        AlertDialog d = b.create();
        d.show();
    }

    /**
     * Asks for confirmation before deleting the sales row with code xkode. On yes it also clears
     * the pending IMEI and type slots and reloads the list; on no it only closes the dialog.
     */
    private void hapusScanDialog(final String xkode) {
        final Dialog dialog = new Dialog(ScanMDDeviceActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView text = (TextView) dialog.findViewById(R.id.textInfo);
        text.setText("Apakah anda yakin ingin hapus hasil scan ini ?");
        TextView dialogButton = (TextView) dialog.findViewById(R.id.buttonYes);
        dialogButton.setText(R.string.ya);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(ScanMDDeviceActivity.this.ctx);
                db.deleteSales(xkode);
                xImei[0] = "";
                xImei[1] = "";
                xTipe[0] = "";
                xTipe[1] = "";
                listImei();
                dialog.dismiss();
            }
        });

        TextView dialogButtonx = (TextView) dialog.findViewById(R.id.buttonCancel);
        dialogButtonx.setText(R.string.tidak);
        dialogButtonx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void goScan(String imeix) {
        final Date date = new Date();
        // The readable timestamp becomes tglscan on the saved row.
        final SimpleDateFormat sdfToDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat sdfToDate3 = new SimpleDateFormat("yyyyMMddHHmmss");

        String tglscan = sdfToDate.format(date);
        String tglunik = sdfToDate3.format(date);
        DatabaseHandler db = new DatabaseHandler(ctx);
        SalesMDModel sm = new SalesMDModel();
        MDModel md = db.getMDItem();
        // Resolves the type from the IMEI through the database; an empty result means unknown, and
        // the scan is abandoned before anything is saved.
        String tipe = db.getTacNamaType(imeix.toString());

        // Draws a code from 0 to 99,999,999 and redraws while checkKodeUnik returns true. This
        // happens before the type check, so a failed lookup keeps the drawn code for the next
        // attempt.
        if (randno1x == 0) {
            Random r = new Random();
            do {
                randno1x = r.nextInt(100000000);
            } while (db.checkKodeUnik(String.valueOf(randno1x)));
        }

        if (tipe.equalsIgnoreCase("")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
            alertDialog.setTitle("Peringatan");
            alertDialog.setMessage("Tipe Tidak Terdeteksi Mohon Dilakukan\n1. Pembaharuan (Update Tipe)\n2. Hapus dan Scan Kembali\n3. Jika Telah Melakukan Pembaharuan (Update Tipe) Tetap Tidak Terdeteksi Gunakan Masukan Tipe Manual Dengan Cara Megklik No Imei Yang Telah Di Scan");
            alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edImei.setText("");
                        }
                    }, 1000);
                }
            });
            alertDialog.show();
            return;
        }
        // These values are shared by the single-IMEI and paired rows. Every new row starts with
        // status "0" and an empty tglaccept.
        sm.setUnik(String.valueOf(randno1x));
        sm.setKode(md.getKode());
        sm.setKodetoko(kodetoko);
        sm.setNopo(nopo);
        sm.setTglpo(tglpo);
        sm.setTipe(tipe);
        sm.setTglscan(tglscan);
        sm.setTglaccept("");
        sm.setStatus("0");
        // First scan stores IMEI1; a second, different scan of the same type completes the pair
        if (xImei[0].equalsIgnoreCase("")) {
            xImei[0] = imeix.toString();
            xTipe[0] = tipe;
            // If checkImeiSalesMD returns true for this IMEI, nothing is saved and the slot is
            // cleared, so the next scan is again treated as a first IMEI.
            if (!db.checkImeiSalesMD(xImei[0])) {
                sm.setImei1(xImei[0]);
                sm.setImei2("");
                db.addSalesMD(sm, "imei1");
                // The "Lanjut" label marks a pending first IMEI and enables the reset in btStop's
                // listener.
                btStop.setText("Lanjut");
                btStop.setBackgroundResource(R.drawable.bg_button_oranges);
            } else {
                xImei[0] = "";
                xTipe[0] = "";
            }
        } else {
            // Rescanning the same IMEI as the first saves nothing; it only refreshes the list and
            // clears the field.
            if (!xImei[0].equalsIgnoreCase(imeix.toString())) {
                xImei[1] = imeix.toString();
                if (!db.checkImeiSalesMD(xImei[1])) {
                    // On a type mismatch the first IMEI stays pending and slot 1 keeps the
                    // rejected value until the next scan overwrites it.
                    if (xTipe[0].equalsIgnoreCase(tipe)) {
                        sm.setImei1(xImei[0]);
                        sm.setImei2(xImei[1]);
                        // The single-IMEI row saved under the same code is removed before the
                        // paired row is inserted, leaving one row for the device. All pending
                        // state, including the code, is then reset.
                        db.deleteSalesMD(String.valueOf(randno1x));
                        db.addSalesMD(sm, "imei2");
                        xImei[0] = "";
                        xImei[1] = "";
                        xTipe[0] = "";
                        xTipe[1] = "";
                        randno1x = 0;
                        btStop.setText("");
                        btStop.setBackgroundResource(R.drawable.table_header_border);
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                        alertDialog.setTitle("Peringatan");
                        alertDialog.setMessage("Imei1 & Imei2 Tidak Sama Tipe, Cek Kembali Inputan Imei Anda");
                        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    xImei[1] = "";
                    xTipe[1] = "";
                }
            }
        }
        // Reached on every path except an unknown type, which returned earlier.
        listImei();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                edImei.setText("");
            }
        }, 1000);
    }

    /**
     * Loads the rows for the current MD code and store. A null result leaves the previous adapter
     * and list in place.
     */
    public void listImei() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        MDModel md = db.getMDItem();
        arrScan = db.getSalesScanMD(md.getKode(), kodetoko);
        if (arrScan != null) {
            SalesMDAdapter adapter = new SalesMDAdapter(ctx, R.layout.item_scan_imei_md, arrScan);
            LVscan.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so rows changed while away are shown.
        listImei();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts to the UI thread, so this can be called from a background thread.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ScanMDDeviceActivity.this.ctx, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        inflater = getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

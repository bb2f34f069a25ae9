/*
 * Binds a list of TokoModel shop records to RecyclerView rows and turns a tap on a row into a
 * role-dependent menu: view, edit, verify, register, delete, send to the server, or reassign the
 * owning SPV/ASM. The delete, send, reassign and reload actions send form parts through HttpClient
 * on a new Thread, store the reply in the shared data field, and post a Runnable to a Handler made
 * on the UI thread, which then reads data and updates the screen. Screen state lives in static
 * fields of TokoActivity (arrToko, adapterView, frmDb and several views), which this adapter both
 * reads and rewrites, so a reload here replaces the list the activity shows. An ItemFilter narrows
 * the rows by text, and the GetNilai AsyncTask fetches team members for the pick lists built by
 * showSelectDialogPro2 and showSelectDialogPro3.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.EditTokoActivity;
import com.ralsadex.rsapps.InputTokoRegisterActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.TokoActivity;
import com.ralsadex.rsapps.ViewTokoActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller supplies the row layout id. arrProfile is the list currently shown and can be swapped
 * by the filter, while arrProfileOri keeps the list given to the constructor as the source for
 * every search.
 */
public class TokoViewAdapter extends RecyclerView.Adapter<TokoViewAdapter.MyViewHolder> {
    /**
     * Used to inflate resources, open DatabaseHandler instances, show toasts and build every
     * dialog, so it must be a context that can show windows, such as an Activity.
     */
    private Context mContext;
    /**
     * Read only by GetNilai, to run its UI callbacks through runOnUiThread.
     */
    private Activity act;
    private int layout;
    /**
     * Holds the reply text of the last network call. A background thread writes it and the Handler
     * runnable posted afterwards reads it, with "" standing for any failure. All actions share
     * this one field.
     */
    private String data;
    private GetNilai nilaiTask;
    /**
     * lookupType selects which pick list GetNilai loads ("spvpromotor" or "spvpromotor3"). photo1
     * to photo3 hold Base64 photos that the Send action fills on the UI thread and its upload
     * thread reads.
     */
    private String lookupType = "", photo1 = "", photo2 = "", photo3 = "";
    private ArrayList<TokoModel> arrProfile;
    private RegisterModel rm;

    /**
     * Looks up the row views once per inflated row, so binding only has to set text, colors and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyItemDataToko ;
        public TextView tvHead,tv10080,tvTokoRating, tvNamaASMSPV,tvKotaToko, tvCreatedToko;
        public ImageView imgSend,imgRegister,imgPromotor;

        public MyViewHolder(View view) {
            super(view);

            lyItemDataToko = (LinearLayout) view.findViewById(R.id.itemDataToko);
            tvHead = (TextView) view.findViewById(R.id.tvHead);
            tvNamaASMSPV = (TextView) view.findViewById(R.id.tvNamaASMSPV);
            tvKotaToko = (TextView) view.findViewById(R.id.tvKotaToko);
            tvCreatedToko = (TextView) view.findViewById(R.id.tvCreatedToko);

            imgSend = (ImageView) view.findViewById(R.id.imgSend);
            imgRegister = (ImageView) view.findViewById(R.id.imgRegister);
            imgPromotor = (ImageView) view.findViewById(R.id.imgPromotor);
            tv10080 = (TextView) view.findViewById(R.id.tv10080);
            tvTokoRating = (TextView)view.findViewById(R.id.tvTokoRating);
        }
    }


    /**
     * arrProfile and arrProfileOri both start as the same caller-owned list. Changes the caller
     * makes to that list, followed by a notify call, show up in the rows until a filter result
     * replaces arrProfile.
     */
    public TokoViewAdapter(Activity act,Context mContext, ArrayList<TokoModel> arrProfile, int layout,RegisterModel rm) {
        this.mContext = mContext;
        this.act = act;
        this.arrProfile = arrProfile;
        this.arrProfileOri = arrProfile;
        this.layout = layout;
        this.rm = rm ;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext())
                   .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String StrHead = "" ;
        // A kodesystem of "00" or "" shows no code. Any other value prefixes the name, so
        // kodesystem "A12" with name "Maju" gives "A12   Maju", with three spaces between them.
        StrHead = (arrProfile.get(position).getKodesystem().equalsIgnoreCase("00") || arrProfile.get(position).getKodesystem().equalsIgnoreCase("")) ? "" :  arrProfile.get(position).getKodesystem();

        holder.tvHead.setText(StrHead+"   "+ arrProfile.get(position).getNama());
        holder.tvNamaASMSPV.setText((arrProfile.get(position).getNamaCreated()));
        holder.tvKotaToko.setText(arrProfile.get(position).getKota()+"\n"+arrProfile.get(position).getProvinsi());

        holder.tvCreatedToko.setText(arrProfile.get(position).getPic());
        holder.tv10080.setText(arrProfile.get(position).getprogram10080());
        holder.tvTokoRating.setText(arrProfile.get(position).getRating());

        // A zero datetime or an empty tglsystem hides the sent icon with INVISIBLE, which keeps
        // its space so the row layout does not shift.
        if(arrProfile.get(position).getTglsystem().equalsIgnoreCase("0000-00-00 00:00:00") || arrProfile.get(position).getTglsystem().equalsIgnoreCase("")){
            holder.imgSend.setVisibility(View.INVISIBLE);
        } else {
            holder.imgSend.setVisibility(View.VISIBLE);
        }

        // The register icon shows only for statusregistrasi "1". Null and every other value use
        // GONE.
        if(arrProfile.get(position).getStatusregistrasi() !=null) {
            if (arrProfile.get(position).getStatusregistrasi().equalsIgnoreCase("1")) {
                holder.imgRegister.setVisibility(View.VISIBLE);
            } else {
                holder.imgRegister.setVisibility(View.GONE);
            }
        } else {
            holder.imgRegister.setVisibility(View.GONE);
        }

        // A null promotor hides the icon. "1" shows the pletter icon with blue text, and any other
        // value shows pnoletter with black text.
        if(arrProfile.get(position).getPromotor() == null){
            holder.imgPromotor.setVisibility(View.GONE);
            holder.tvNamaASMSPV.setTextColor(Color.BLACK);
            holder.tvKotaToko.setTextColor(Color.BLACK);
            holder.tvCreatedToko.setTextColor(Color.BLACK);
        } else if(arrProfile.get(position).getPromotor().equalsIgnoreCase("1")){
            holder.imgPromotor.setVisibility(View.VISIBLE);
            holder.imgPromotor.setImageResource(R.drawable.pletter);
            holder.tvNamaASMSPV.setTextColor(Color.BLUE);
            holder.tvKotaToko.setTextColor(Color.BLUE);
            holder.tvCreatedToko.setTextColor(Color.BLUE);
        } else {
            holder.imgPromotor.setVisibility(View.VISIBLE);
            holder.imgPromotor.setImageResource(R.drawable.pnoletter);
            holder.tvNamaASMSPV.setTextColor(Color.BLACK);
            holder.tvKotaToko.setTextColor(Color.BLACK);
            holder.tvCreatedToko.setTextColor(Color.BLACK);
        }

        // The role is read fresh from DatabaseHandler on each tap. This local rm is also the one
        // the delete and send callbacks below read, not the adapter's field.
        holder.lyItemDataToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int arrays;

                final DatabaseHandler db = new DatabaseHandler(mContext);
                final RegisterModel rm = db.getRegisterItem();
                // A row with an empty kodesystem always gets view_edit_hapus. Otherwise ASM and
                // RSM get view_verifikasi_delete and every other role gets view_verifikasi. For
                // example, an SPV tapping a row with kodesystem "A12" gets view_verifikasi.
                if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")){
                    arrays = (arrProfile.get(position).getKodesystem().equalsIgnoreCase("")) ? R.array.view_edit_hapus : R.array.view_verifikasi_delete;
                } else {
                    arrays = (arrProfile.get(position).getKodesystem().equalsIgnoreCase("")) ? R.array.view_edit_hapus : R.array.view_verifikasi;
                }

                // The same array id feeds both the dialog items and cmd, so which indexes cmd
                // directly. The branches below match on the item text, so a string renamed in the
                // array resource would no longer reach its branch.
                final String[] cmd = mContext.getResources().getStringArray(arrays);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.select)
                        .setItems(arrays, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if(cmd[which].equalsIgnoreCase("Ganti SPV/ASM")){
                                    // Opens the reassign dialog for this row's kodesystem.
                                    changeSPV(arrProfile.get(position).getKodesystem());
                                } else
                                if(cmd[which].equalsIgnoreCase("Detail")){
                                    // The TokoModel goes into the intent as a Parcelable, so the
                                    // cast works only while TokoModel implements Parcelable. frmDb
                                    // passes on the list's source: "1" after listTokoNotSend and
                                    // "0" after a server reload.
                                    Intent intent = new Intent(mContext.getApplicationContext(), ViewTokoActivity.class);
                                    intent.putExtra("kode", arrProfile.get(position).getKode());
                                    intent.putExtra("arrToko", (Parcelable) arrProfile.get(position));
                                    intent.putExtra("frmDb",TokoActivity.frmDb);
                                    mContext.startActivity(intent);
                                } else if(cmd[which].equalsIgnoreCase("Edit")){
                                    // Editing is refused with a toast when statusregistrasi is
                                    // "1".
                                    if(arrProfile.get(position).getStatusregistrasi().equalsIgnoreCase("1")){
                                        Toast.makeText(mContext, "Maaf Toko Sudah Diapprove Masuk Dalam Program Tidak Bisa Di Edit, Harap Hubungi Pusat Jika Ingin Merubah", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(mContext.getApplicationContext(), EditTokoActivity.class);
                                        intent.putExtra("kode", arrProfile.get(position).getKode());
                                        intent.putExtra("arrToko", (Parcelable) arrProfile.get(position));
                                        intent.putExtra("frmDb",TokoActivity.frmDb);
                                        mContext.startActivity(intent);
                                    }
                                } else if(cmd[which].equalsIgnoreCase("Verifikasi")){
                                    // Both branches open EditTokoActivity and differ only in the
                                    // frmDb extra: "4" for a row with statusregistrasi "1" and "3"
                                    // otherwise.
                                    if(arrProfile.get(position).getStatusregistrasi().equalsIgnoreCase("1")){
                                        Intent intent = new Intent(mContext.getApplicationContext(), EditTokoActivity.class);
                                        intent.putExtra("kode", arrProfile.get(position).getKode());
                                        intent.putExtra("arrToko", (Parcelable) arrProfile.get(position));
                                        intent.putExtra("frmDb","4");
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext.getApplicationContext(), EditTokoActivity.class);
                                        intent.putExtra("kode", arrProfile.get(position).getKode());
                                        intent.putExtra("arrToko", (Parcelable) arrProfile.get(position));
                                        intent.putExtra("frmDb","3");
                                        mContext.startActivity(intent);
                                    }
                                } else if(cmd[which].equalsIgnoreCase("Registrasi Toko")){
                                    // Registration needs a non-empty namaCreated. Without one,
                                    // only a toast is shown.
                                    if(arrProfile.get(position).getNamaCreated().equalsIgnoreCase("")){
                                        Toast.makeText(mContext, "Maaf Toko Ini Belum Dapat Di Registrasi Harap Dilakukan Verifikasi Data Dahulu", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(mContext.getApplicationContext(), InputTokoRegisterActivity.class);
                                        intent.putExtra("kode", arrProfile.get(position).getKode());
                                        intent.putExtra("arrToko", (Parcelable) arrProfile.get(position));
                                        intent.putExtra("frmDb","3");
                                        mContext.startActivity(intent);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Delete / Reset")) {
                                    // menghapus data dari database
                                    db.removeToko(String.valueOf(arrProfile.get(position).getKode()));
                                    // Delete / Reset removes the row from the local database only.
                                    // It then resets the selector texts, hides Ly and tvRegister,
                                    // and reloads the list of unsent local rows.
                                    TokoActivity.tvSpvPromotor.setText("Pilih");
                                    TokoActivity.tvRegister.setText("Register");
                                    TokoActivity.Ly.setVisibility(View.GONE);
                                    TokoActivity.tvRegister.setVisibility(View.GONE);
                                    listTokoNotSend();
                                } else if (cmd[which].equalsIgnoreCase("Delete")) {
                                    // A row with statusregistrasi "1" is refused before anything
                                    // is asked or sent.
                                    if(arrProfile.get(position).getStatusregistrasi().equalsIgnoreCase("1")){
                                        Toast.makeText(mContext, "Maaf Toko Sudah Diapprove Masuk Dalam Program Tidak Bisa Di Delete, Harap Hubungi Pusat Jika Ingin Merubah", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // menghapus data dari database
                                        final Dialog dialog2 = new Dialog(mContext);
                                        // The confirmation dialog has no title and can be closed
                                        // only through its two buttons.
                                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog2.setContentView(R.layout.dialog_confirmation);
                                        dialog2.setCancelable(false);

                                        TextView tvInfo = (TextView) dialog2.findViewById(R.id.textInfo);
                                        tvInfo.setText("Yakin Ingin Menghapus Toko Ini ? \n\n(NB:Jika Telah Terhapus Untuk Mengembalikannya Harus Dari Dashboard)");

                                        TextView btnOK = (TextView) dialog2.findViewById(R.id.buttonYes);
                                        btnOK.setText(R.string.button_ok);
                                        btnOK.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The progress dialog cannot be cancelled, which
                                                // keeps the user from starting another action while
                                                // the request runs.
                                                final ProgressDialog dialog = new ProgressDialog(mContext);
                                                dialog.setMessage("Proses Delete Toko...");
                                                dialog.setCancelable(false);
                                                dialog.show();
                                                // The Handler is created here on the UI thread, so
                                                // handlerRunnable runs there and can touch views
                                                // once the worker thread finishes.
                                                final Handler handler = new Handler();
                                                final Runnable handlerRunnable = new Runnable()
                                                {
                                                    public void run() {
                                                        dialog.dismiss();

                                                        // Reply handling works as follows. "" means the
                                                        // request threw. "register" shows a refusal toast.
                                                        // "ok" means the row was deleted. Any other text
                                                        // shows a failure toast.
                                                        if (data.equalsIgnoreCase("")) {
                                                            Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            if(data.equalsIgnoreCase("register")){
                                                                Toast.makeText(mContext, "Toko Telah Teregistrasi Tidak Dapat Di Delete", Toast.LENGTH_SHORT).show();
                                                            } else if (data.equalsIgnoreCase("ok")) {
                                                                // On "ok" the local copy is removed too, and the
                                                                // list is reloaded from the server with no SPV
                                                                // filter, so the row leaves TokoActivity.arrToko.
                                                                db.removeToko(String.valueOf(arrProfile.get(position).getKode()));
                                                                TokoActivity.tvSpvPromotor.setText("Pilih");
                                                                TokoActivity.tvRegister.setText("Register");
                                                                // Ly is shown again only for the ASM role. Every
                                                                // other role gets GONE.
                                                                if(rm.getJabatan().equalsIgnoreCase("ASM")) {
                                                                    TokoActivity.Ly.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    TokoActivity.Ly.setVisibility(View.GONE);
                                                                }

                                                                TokoActivity.tvRegister.setVisibility(View.VISIBLE);
                                                                listTokoFromDatabaseServer("");

                                                            } else {
                                                                Toast.makeText(mContext, "Hapus Toko Gagal", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                };
                                                // The request runs off the UI thread. Any exception
                                                // sets data to "", and handler.post sits after the
                                                // try so the runnable runs in both cases.
                                                new Thread(new Runnable()
                                                {
                                                    public void run() {
                                                        try {
                                                            HttpClient client = new HttpClient("https://api.example:9999/Apirs/deleteToko");
                                                            client.connectForMultipart(mContext);
                                                            client.addFormPart("kodetoko", arrProfile.get(position).getKode());
                                                            client.finishMultipart();
                                                            // The string form of getResponse is what the
                                                            // runnable compares against "register" and "ok".
                                                            data = client.getResponse().toString();
                                                        } catch (Exception e) {
                                                            data = "";
                                                        }

                                                        handler.post(handlerRunnable);
                                                    }
                                                }).start();


                                                // The confirmation dialog closes at once while the
                                                // request keeps running in the background.
                                                dialog2.dismiss();
                                            }
                                        });

                                        TextView btnCancel = (TextView) dialog2.findViewById(R.id.buttonCancel);
                                        btnCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancel closes the dialog and sends nothing.
                                                dialog2.dismiss();
                                            }
                                        });
                                        dialog2.show();
                                    }
                                } else if(cmd[which].equalsIgnoreCase("Send")){


                                    // The local record for this kode is read on the UI thread
                                    // before the photos, and the upload thread later captures it.
                                    String arrTokoModel = db.getTokoNotUpdateOne(arrProfile.get(position).getKode());

                                    // Photos are looked up by kode in the .rs folder of external
                                    // storage. For example, kode "T5" gives the files T5_1.jpg,
                                    // T5_2.jpg and T5_3.jpg.
                                    File file = new File(Environment.getExternalStorageDirectory()+"/.rs", arrProfile.get(position).getKode()+"_1.jpg");
                                    File file2 = new File(Environment.getExternalStorageDirectory()+"/.rs", arrProfile.get(position).getKode()+"_2.jpg");
                                    File file3 = new File(Environment.getExternalStorageDirectory()+"/.rs", arrProfile.get(position).getKode()+"_3.jpg");

                                    // A file that exists is read in chunks of up to 10 * 1024 *
                                    // 1024 = 10,485,760 bytes into a ByteArrayOutputStream until
                                    // read returns -1. A file larger than one chunk is therefore
                                    // still read whole.
                                    if(file.exists()){
                                        InputStream inputStream = null;
                                        try {
                                            inputStream = new FileInputStream(file);
                                            byte[] buffer = new byte[10 * 1024 * 1024];
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            int bytesRead;

                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                baos.write(buffer, 0, bytesRead);
                                            }
                                            inputStream.close();
                                            byte[] bytes = baos.toByteArray();

                                            // NO_WRAP keeps the Base64 text on one line. The
                                            // output has 4 characters per 3 input bytes, rounded
                                            // up, so a 3,000-byte image becomes 4,000 characters.
                                            photo1 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);

                                        } catch (FileNotFoundException e) {
                                            // A missing or unreadable file sends an empty string
                                            // in place of the photo, and the upload still goes
                                            // ahead.
                                            photo1 = "";
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            photo1 = "";
                                            e.printStackTrace();
                                        }

                                    } else {
                                        photo1 = "";
                                    }

                                    // The second photo goes through the same read and encode into
                                    // photo2, with "" when the file is absent or fails.
                                    if(file2.exists()){
                                        InputStream inputStream = null;
                                        try {
                                            inputStream = new FileInputStream(file2);
                                            byte[] buffer = new byte[10 * 1024 * 1024];
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            int bytesRead;

                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                baos.write(buffer, 0, bytesRead);
                                            }
                                            inputStream.close();
                                            byte[] bytes = baos.toByteArray();

                                            photo2 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);

                                        } catch (FileNotFoundException e) {
                                            photo2 = "";
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            photo2 = "";
                                            e.printStackTrace();
                                        }
                                    } else {
                                        photo2 = "";
                                    }

                                    // The third photo goes through the same read and encode into
                                    // photo3, with "" when the file is absent or fails.
                                    if(file3.exists()){
                                        InputStream inputStream = null;
                                        try {
                                            inputStream = new FileInputStream(file3);
                                            byte[] buffer = new byte[10 * 1024 * 1024];
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            int bytesRead;

                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                baos.write(buffer, 0, bytesRead);
                                            }
                                            inputStream.close();
                                            byte[] bytes = baos.toByteArray();

                                            photo3 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);

                                        } catch (FileNotFoundException e) {
                                            photo3 = "";
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            photo3 = "";
                                            e.printStackTrace();
                                        }

                                    } else {
                                        photo3 = "";
                                    }

                                    // The upload starts only when getTokoNotUpdate returns
                                    // something other than the text "[]". Otherwise a long toast
                                    // is shown and nothing is sent.
                                    if (!db.getTokoNotUpdate().equalsIgnoreCase("[]")) {
                                        final ProgressDialog dialog = new ProgressDialog(mContext);
                                        dialog.setMessage("Proses Upload Toko...");
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        final Handler handler = new Handler();
                                        final Runnable handlerRunnable = new Runnable() {
                                            public void run() {
                                                dialog.dismiss();

                                                if (data.equalsIgnoreCase("")) {
                                                    Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // A non-empty reply goes to
                                                    // JsonObjectParse.updateToko together with the
                                                    // database. The success toast and the server reload
                                                    // happen only when it returns true. A false result
                                                    // leaves the screen unchanged with no message.
                                                    JsonObjectParse parse = new JsonObjectParse();
                                                    if (parse.updateToko(data, db)) {

                                                        Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
                                                        TokoActivity.tvSpvPromotor.setText("Pilih");
                                                        TokoActivity.tvRegister.setText("Register");
                                                        if(rm.getJabatan().equalsIgnoreCase("ASM")) {
                                                            TokoActivity.Ly.setVisibility(View.VISIBLE);
                                                        } else {
                                                            TokoActivity.Ly.setVisibility(View.GONE);
                                                        }

                                                        TokoActivity.tvRegister.setVisibility(View.VISIBLE);
                                                        listTokoFromDatabaseServer("");
                                                    }
                                                }
                                            }
                                        };
                                        // The photo fields were written before start(), and
                                        // Thread.start guarantees this thread sees those writes.
                                        // The record, the three photos and kode go as form parts.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {


                                                try {
                                                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/addToko");
                                                    client.connectForMultipart(mContext);
                                                    client.addFormPart("arrtoko", arrTokoModel);
                                                    client.addFormPart("foto1", photo1);
                                                    client.addFormPart("foto2", photo2);
                                                    client.addFormPart("foto3", photo3);
                                                    client.addFormPart("kode", arrProfile.get(position).getKode());
                                                    client.finishMultipart();
                                                    data = client.getResponse().toString();
                                                } catch (Exception e) {
                                                    data = "";
                                                }
                                                handler.post(handlerRunnable);
                                            }
                                        }).start();

                                    } else {
                                        Toast.makeText(mContext, "Sudah Terkirim Semua", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                // The menu shows here. Nothing else runs until the user picks an item.
                builder.create().show();

            }
        });
    }

    /**
     * Switches the activity to the list of unsent local rows. It clears arrToko and notifies
     * first, then lets the database refill the same list through setRecycleDataToko with the same
     * adapter. Finally it sets frmDb to "1", so later Detail and Edit intents carry that source.
     */
    public void listTokoNotSend() {
        TokoActivity.tvKet.setText("Dibawah Ini Adalah List Toko Yang Belum Terkirim Ke Kantor Pusat, Tekan Nama Toko Lalu Send Untuk Kirim Ke Kantor Pusat Jika Berhasil Akan Ada Tanda Centang");
        DatabaseHandler db = new DatabaseHandler(mContext);
        db.getRegisterItem();

        TokoActivity.arrToko.clear();
        TokoActivity.adapterView.notifyDataSetChanged();
        db.setRecycleDataToko(TokoActivity.arrToko,TokoActivity.adapterView);

        TokoActivity.frmDb = "1";

    }


    /**
     * Opens a full-screen dialog with a transparent background, where the user picks a new SPV/ASM
     * for kodesystem and confirms. The pick travels through TokoActivity.tvGroupx and
     * TokoActivity.IdSpvPromotorPil3, which showSelectDialogPro3 fills in.
     */
    private void changeSPV(final String kodesystem) {
        final Dialog dialogChange = new Dialog(mContext);
        // Window features must be requested before setContentView, because Android throws if a
        // feature is requested after content is set.
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_change_spv);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog ignores back presses and outside touches, so only its buttons close it.
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();

        // Kept in a static field so that showSelectDialogPro3 and GetNilai, which run later, can
        // write the choice into this view and enable or disable it.
        TokoActivity.tvGroupx = (TextView) dialogChange.findViewById(R.id.ViewTextGroup);

        TextView btnOK = (TextView) dialogChange.findViewById(R.id.buttonYes);
        TextView btnCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        btnCancel.setText(R.string.tidak);

        TokoActivity.tvGroupx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team list is fetched only when the cached JSON in StrSpvPromotor is empty,
                // and either picker may have stored that cache. lookupType is set before execute
                // because onPreExecute reads it before doInBackground sets it again from params.
                if (TokoActivity.StrSpvPromotor.equalsIgnoreCase("")) {
                    TokoActivity.proSpvPromotor.setVisibility(View.VISIBLE);
                    String[] CollectionName = {"spvpromotor3"};
                    lookupType = CollectionName[0];
                    nilaiTask = new GetNilai();
                    nilaiTask.execute(CollectionName);
                } else {
                    showSelectDialogPro3(0, "spvpromotor3", TokoActivity.StrSpvPromotor);
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is still "Pilih" means nothing was picked, so a toast is shown and no
                // request is sent.
                if (TokoActivity.tvGroupx.getText().toString().equalsIgnoreCase("Pilih")) {
                    Toast.makeText(mContext, "Pilih SPV/ASM", Toast.LENGTH_SHORT).show();
                    return;
                }
                final ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("Proses ...");
                dialog.setCancelable(false);
                dialog.show();
                final Handler handler = new Handler();
                // An empty reply reports an HTTP failure. "pass" shows a toast and keeps the
                // dialog open. "ok" closes the dialog and reloads from the server. Any other reply
                // only dismisses the progress dialog.
                final Runnable handlerRunnable = new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
                        } else if (data.equalsIgnoreCase("pass")) {
                            Toast.makeText(mContext, "Batas Waktu Ganti SPV Telah Lewat", Toast.LENGTH_SHORT).show();
                        } else if (data.equalsIgnoreCase("ok")) {
                            Toast.makeText(mContext, "Ganti SPV/ASM Berhasil", Toast.LENGTH_SHORT).show();
                            dialogChange.dismiss();
                            listTokoFromDatabaseServer("");
                        }
                    }
                };
                new Thread(new Runnable() {
                    public void run() {

                        try {
                            // Sends the shop's kodesystem and the id picked in
                            // showSelectDialogPro3.
                            HttpClient client = new HttpClient("https://api.example:9999/Apirs/ChangeId");
                            client.connectForMultipart(mContext);
                            client.addFormPart("kodesystem", kodesystem);
                            client.addFormPart("idcreated", TokoActivity.IdSpvPromotorPil3);
                            client.finishMultipart();
                            data = client.getResponse().toString();
                        } catch (Exception e) {
                            data = "";
                        }

                        handler.post(handlerRunnable);
                    }
                }).start();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChange.dismiss();
            }
        });
    }

    /**
     * Reloads the activity's list from the server. spv "SPV" asks for the shops of the SPV picked
     * in showSelectDialogPro2, and any other value asks for the current user's own shops. A user
     * whose role is SPV always gets their own shops, and tvKet follows the same choice.
     */
    private void listTokoFromDatabaseServer(final String spv) {


        final DatabaseHandler db = new DatabaseHandler(mContext);
        final RegisterModel rm = db.getRegisterItem();

        if (rm.getJabatan().equalsIgnoreCase("SPV")) {
            TokoActivity.tvKet.setText("Toko Yang Di Miliki SPV");
        } else {
            if (spv.equalsIgnoreCase("SPV")) {
                TokoActivity.tvKet.setText("Toko Yang Di Miliki SPV");
            } else {
                TokoActivity.tvKet.setText("Toko Yang Di Miliki ASM");
            }
        }

        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("Proses Cari Toko...");
        dialog.setCancelable(false);
        dialog.show();
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                dialog.dismiss();
                // "" reports a failure and "nodata" empties the list. Any other reply sets frmDb
                // to "0" and hands the JSON to JsonObjectParse to refill arrToko through the
                // activity's adapter.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else {
                    if (data.equalsIgnoreCase("nodata")) {
                        TokoActivity.arrToko.clear();
                        TokoActivity.adapterView.notifyDataSetChanged();

                    } else {

                        TokoActivity.frmDb = "0";
                        TokoActivity.arrToko.clear();
                        TokoActivity.adapterView.notifyDataSetChanged();

                        JsonObjectParse p = new JsonObjectParse();

                        p.setRecycleDataToko(data, TokoActivity.arrToko, TokoActivity.adapterView, "1");
                    }
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {
                try {

                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoListAndroid");

                    client.connectForMultipart(mContext);

                    // For example, an ASM user calling with spv "SPV" while IdSpvPromotorPil is
                    // "K9" sends "K9". The same user calling with "" sends their own kode.
                    if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                        client.addFormPart("kodeusers", rm.getKode());
                    } else {
                        if (spv.equalsIgnoreCase("SPV")) {
                            client.addFormPart("kodeusers", TokoActivity.IdSpvPromotorPil);
                        } else {
                            client.addFormPart("kodeusers", rm.getKode());
                        }
                    }
                    // area and jabatan always come from the locally stored register record.
                    client.addFormPart("area", rm.getArea());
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
     * Parses a reply of the form {"result":[...]} into the static parallel arrays NmSpvPromotorArr
     * for labels and IdSpvPromotorArr for ids. Both are filled by the same loop, so the picked
     * index fits both arrays. It caches the raw reply in StrSpvPromotor and shows a picker, and it
     * does so only for type "spvpromotor".
     */
    private void showSelectDialogPro2(int arrays, String type, String data) {
        ArrayList arrayList = new ArrayList();
        DatabaseHandler db = new DatabaseHandler(mContext);
        db.getRegisterItem();

        try {
            JSONObject jo = new JSONObject(data);
            JSONArray ja = jo.optJSONArray("result");
            // Both arrays are replaced on each call and sized to the entry count, which overwrites
            // any list showSelectDialogPro3 built earlier.
            TokoActivity.NmSpvPromotorArr = new String[ja.length()];
            TokoActivity.IdSpvPromotorArr = new String[ja.length()];

            if (ja.length() != 0) {
                if (type.equalsIgnoreCase("spvpromotor")) {
                    TokoActivity.StrSpvPromotor = data;

                }
                if (type.equalsIgnoreCase("spvpromotor")) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject j = ja.getJSONObject(i);
                        // For example, an entry with kodenew "S01" and nama "North" is labelled
                        // "S01 / North", and its id comes from kode.
                        TokoActivity.NmSpvPromotorArr[i] = j.getString("kodenew") + " / " + j.getString("nama");
                        TokoActivity.IdSpvPromotorArr[i] = j.getString("kode");
                        arrayList.add(j.getString("nama"));
                    }
                }

            } else {
                // An empty result clears the cache, so the next tap in changeSPV fetches the list
                // again.
                if (type.equalsIgnoreCase("spvpromotor")) {
                    TokoActivity.StrSpvPromotor = "";
                }
            }

        } catch (JSONException e) {
            // A JSON error is only logged, and the dialog below still opens with whatever the
            // arrays hold.
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        if (type.equalsIgnoreCase("spvpromotor")) {

            builder.setTitle(R.string.select)
                    .setItems(TokoActivity.NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking a row sets the selector text, stores the id in
                            // IdSpvPromotorPil, and reloads the list for that SPV.
                            TokoActivity.tvSpvPromotor.setText(TokoActivity.NmSpvPromotorArr[which]);
                            TokoActivity.IdSpvPromotorPil = TokoActivity.IdSpvPromotorArr[which];
                            listTokoFromDatabaseServer("SPV");
                        }
                    });
        }
        builder.create().show();
    }


    /**
     * Parses the same reply shape as showSelectDialogPro2, for type "spvpromotor3", and appends
     * the current user as the last choice. Picking only sets tvGroupx and IdSpvPromotorPil3. The
     * change is sent when the OK button in changeSPV is pressed.
     */
    private void showSelectDialogPro3(int arrays, String type, String data) {
        ArrayList arrayList = new ArrayList();
        DatabaseHandler db = new DatabaseHandler(mContext);
        RegisterModel rm = db.getRegisterItem();

        try {
            JSONObject jo = new JSONObject(data);
            JSONArray ja = jo.optJSONArray("result");
            // one extra slot for the current user
            TokoActivity.NmSpvPromotorArr = new String[ja.length() == 0 ? 0 : ja.length() + 1];
            TokoActivity.IdSpvPromotorArr = new String[ja.length() == 0 ? 0 : ja.length() + 1];


            if (ja.length() != 0) {
                if (type.equalsIgnoreCase("spvpromotor3")) {
                    TokoActivity.StrSpvPromotor = data;

                }
                if (type.equalsIgnoreCase("spvpromotor3")) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject j = ja.getJSONObject(i);
                        TokoActivity.NmSpvPromotorArr[i] = j.getString("kodenew") + " / " + j.getString("nama");
                        TokoActivity.IdSpvPromotorArr[i] = j.getString("kode");
                        arrayList.add(j.getString("nama"));
                    }
                    // The current user's label is the plain name, without the "kodenew / " prefix.
                    TokoActivity.NmSpvPromotorArr[ja.length()] = rm.getNama();
                    TokoActivity.IdSpvPromotorArr[ja.length()] = rm.getKode();
                    arrayList.add(rm.getNama());
                }


            } else {
                if (type.equalsIgnoreCase("spvpromotor3")) {
                    TokoActivity.StrSpvPromotor = "";
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (type.equalsIgnoreCase("spvpromotor3")) {

            builder.setTitle(R.string.select)
                    .setItems(TokoActivity.NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            TokoActivity.tvGroupx.setText(TokoActivity.NmSpvPromotorArr[which]);
                            TokoActivity.IdSpvPromotorPil3 = TokoActivity.IdSpvPromotorArr[which];
                        }
                    });
        }
        builder.create().show();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrProfile.size();
    }

    public void remove(int position) {
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return arrProfile.size();
    }

    /**
     * Reads from the current list, so a position refers to the filtered rows.
     */
    public TokoModel getItem(int position) {
        return arrProfile.get(position);
    }

    /**
     * Filtering always reads from this original list, never from arrProfile, so typing more text
     * does not narrow an already narrowed result.
     */
    private final ArrayList<TokoModel> arrProfileOri;
    private ItemFilter mFilter = new ItemFilter();

    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, where
     * arrProfile is swapped and the rows are refreshed.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Does a case-insensitive substring match against nama, kota, namaCreated, kecamatan,
            // provinsi and pic, in that order. The else-if chain adds a shop once even when
            // several fields match, so "band" keeps a shop whose kota is "Bandung". A null or
            // empty constraint returns the full original list.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<TokoModel> filterList = new ArrayList<TokoModel>();

                for (TokoModel r : arrProfileOri) {

                    if (r.getNama().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(r);
                    } else if (r.getKota().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(r);
                    } else if (r.getNamaCreated().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(r);
                    } else if(r.getKecamatan().toString().toLowerCase().contains(constraint.toString().toLowerCase())){
                        filterList.add(r);
                    } else if(r.getProvinsi().toString().toLowerCase().contains(constraint.toString().toLowerCase())){
                        filterList.add(r);
                    } else if(r.getPic().toString().toLowerCase().contains(constraint.toString().toLowerCase())){
                        filterList.add(r);
                    }
                }

                results.values = filterList;
                results.count = filterList.size();

            } else {
                results.values = arrProfileOri;
                results.count = arrProfileOri.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,  FilterResults results) {
            // arrProfile now points at the result list. For an empty constraint that list is
            // arrProfileOri itself.
            arrProfile = (ArrayList<TokoModel>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Fetches the user's team from the server and opens the matching picker. db and rm are set
     * when the task object is built. The single parameter is the lookup type, and the reply, or ""
     * on failure, goes to onPostExecute.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {
        DatabaseHandler db = new DatabaseHandler(mContext);
        RegisterModel rm = db.getRegisterItem();

        @Override
        protected String doInBackground(String... params) {
            lookupType = params[0];
            String dataQ = "";
            try {

                HttpClient client = null;
                // Both lookup types send the same email, kode and typ (role) fields. They differ
                // only in which picker opens afterwards.
                if (lookupType.equalsIgnoreCase("spvpromotor") || lookupType.equalsIgnoreCase("spvpromotor3")) {
                    client = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
                    client.connectForMultipart(mContext);

                    client.addFormPart("email", rm.getEmail());
                    client.addFormPart("kode", rm.getKode());
                    client.addFormPart("typ", rm.getJabatan());
                    client.finishMultipart();

                }
                dataQ = client.getResponse().toString();


            } catch (Exception e) {

            }
            return dataQ;
        }

        /**
         * Runs on the UI thread before doInBackground, so lookupType is still the value the caller
         * set. It disables the selector that started the fetch, so it cannot be tapped again while
         * the fetch runs.
         */
        protected void onPreExecute() {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    if (lookupType.equalsIgnoreCase("spvpromotor")) {
                        TokoActivity.tvSpvPromotor.setEnabled(false);
                    }
                    if (lookupType.equalsIgnoreCase("spvpromotor3")) {
                        TokoActivity.tvGroupx.setEnabled(false);
                    }
                }
            });

        }

        /**
         * "noteam" shows one of two toasts, depending on whether the user's role is SPV. Other
         * non-empty replies open showSelectDialogPro2 for "spvpromotor" and showSelectDialogPro3
         * otherwise. Afterwards the selector is re-enabled and the progress view hidden, whatever
         * the outcome.
         */
        protected void onPostExecute(final String dataQ) {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    if (!dataQ.equalsIgnoreCase(null) && !dataQ.equalsIgnoreCase("")) {
                        if (dataQ.equalsIgnoreCase("noteam")) {
                            if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                                Toast.makeText(mContext, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (lookupType.equalsIgnoreCase("spvpromotor")) {
                                showSelectDialogPro2(0, lookupType, dataQ);
                            } else {
                                showSelectDialogPro3(0, lookupType, dataQ);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    }

                    if (lookupType.equalsIgnoreCase("spvpromotor")) {
                        TokoActivity.tvSpvPromotor.setError(null);
                        TokoActivity.tvSpvPromotor.setEnabled(true);
                        TokoActivity.proSpvPromotor.setVisibility(View.INVISIBLE);
                    } else {
                        TokoActivity.tvGroupx.setEnabled(true);
                        TokoActivity.proSpvPromotor.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}

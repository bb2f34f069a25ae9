/*
 * Shows the one store record kept in the local DatabaseHandler as an editable form, with three
 * images for that store. setToko fills the fields from the record and builds two sets of names
 * from the record's code: three local JPEG paths, and three remote image URLs that also use its
 * system date. The remote images load into three circular thumbnails through Glide. Tapping a
 * thumbnail shows the bitmap saved for that slot in a full-size overlay, and back closes the
 * overlay before it closes the screen. GetNilai fetches province or city lists for
 * showSelectDialogPro's picker, and onResume refreshes the device and location fields each time
 * the screen comes back.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileTokoActivity extends BaseActivity {

    public static final String TAG = ProfileTokoActivity.class.getName();
    private Context ctx;
    private Activity act;

    /**
     * Request codes for the three image slots; onActivityResult matches each one to destination1,
     * destination2 or destination3 in turn.
     */
    private static int RESULT_OPEN_IMG1 = 377;
    private static int RESULT_OPEN_IMG2 = 378;
    private static int RESULT_OPEN_IMG3 = 379;

    /**
     * Built in setToko from kodeFoto, which runs in onCreate, so they are set before any activity
     * result can read them.
     */
    private File destination1, destination2, destination3;
    private EditText edKodeToko, edEmail, edNama, edAlamat, edKecamatan, edTlp, edCabangRek, edNorek, edNamarek, edKoordinat, edPic, edLuas;
    private TextView tvNamaBank, tvPropinsi, tvKota, tvJenisToko, tvRating;
    private Button btSave;
    private  ImageView viewimagetoko,imageProfile1, imageProfile2, imageProfile3;
    private LinearLayout layviewimagetoko;
    /**
     * kodeFoto holds the record's getKode value and is the file-name prefix for the three local
     * images.
     */
    private String imei, brand, model,kodeFoto;

    /**
     * requestType is written by GetNilai.doInBackground from params[0] and read by the task's UI
     * callbacks. StrPropinsi and StrKota hold the last non-empty JSON list response, and an empty
     * list clears them.
     */
    private String requestType = "", data,StrKota = "", StrPropinsi = "";
    /**
     * Selected ids start from the stored record in setToko and are then replaced by picker
     * choices; choosing a province clears the city id.
     */
    private  String IdPropinsiPil = "", IdKotaPil = "";

    private GetNilai nilaiTask;
    private ProgressBar proPropinsi, proKota;

    /**
     * Last bitmap loaded for each thumbnail slot, set through setSlotBitmap. Each stays null until
     * its Glide load finishes, so an early tap puts a null bitmap in the overlay, which shows no
     * image.
     */
    private Bitmap myBitmap1,myBitmap2,myBitmap3;

    /**
     * Filled by GetUserDevice on every onResume.
     */
    private String app_ver, os, latlon, gcmId, Lat, Lon;

    private int randno1 = 0;
    /**
     * Parallel arrays: index i of a name array and of its id array come from the same JSON
     * element, so a picker index maps straight to the matching id.
     */
    private String [] NmPropinsiArr, IdPropinsiArr, NmKotaArr, IdKotaArr;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile_toko;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Target length in pixels for the longer side of the scaled bitmap.
        int IMG_SIZE = 500;

        if (requestCode == RESULT_OPEN_IMG1 && resultCode == Activity.RESULT_OK) {
            // decodeFile returns null when the file cannot be decoded, so this case requires the
            // image to be written at destination1 already.
            Bitmap bitmap = BitmapFactory.decodeFile(destination1.getPath());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float width2; float height2;

            // A landscape image fixes the width; square and portrait images take the else branch.
            // For example, 1200x1600 gives height2 = 500 and width2 = 500/1600*1200 = 375.
            if(width>height){
                width2=IMG_SIZE;
                height2 = (width2/width)*height;

            } else {
                height2=IMG_SIZE;
                width2 = (height2/height)*width;
            }

            // The int casts truncate toward zero, so 3000x1999 scales to 500 x 333.17, which becomes
            // 500x333.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) width2,(int) height2,false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            // Produces a single-line PNG Base64 string of the scaled bitmap.
            encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);

            // Loads the original file at destination1, not the scaled bitmap. With the memory
            // cache skipped and disk caching off, a file rewritten at the same path is read again
            // rather than served from an earlier load.
            Glide
                    .with(ctx).load(destination1)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.man)
                    .error(R.drawable.man)
                    .into(new BitmapImageViewTarget(imageProfile1) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            try{
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageProfile1.setImageDrawable(circularBitmapDrawable);
                            }catch (Exception e){
                                imageProfile1.setImageResource(R.drawable.man);
                            }
                        }
                    });
        }

        // Same steps as the first slot, for destination2 and imageProfile2.
        if (requestCode == RESULT_OPEN_IMG2 && resultCode == Activity.RESULT_OK){
            Bitmap bitmap = BitmapFactory.decodeFile(destination2.getPath());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float width2; float height2;

            if(width>height){
                width2=IMG_SIZE;
                height2 = (width2/width)*height;
            } else {
                height2=IMG_SIZE;
                width2 = (height2/height)*width;
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, (int) width2,(int) height2,false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);

            Glide
                    .with(ctx).load(destination2)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.man)
                    .error(R.drawable.man)
                    .into(new BitmapImageViewTarget(imageProfile2) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            try{
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageProfile2.setImageDrawable(circularBitmapDrawable);
                            }catch (Exception e){
                                imageProfile2.setImageResource(R.drawable.man);
                            }
                        }
                    });
        }

        // Same steps as the first slot, for destination3 and imageProfile3.
        if (requestCode == RESULT_OPEN_IMG3 && resultCode == Activity.RESULT_OK){
            Bitmap bitmap = BitmapFactory.decodeFile(destination3.getPath());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float width2; float height2;

            if(width>height){
                width2=IMG_SIZE;
                height2 = (width2/width)*height;
            } else {
                height2=IMG_SIZE;
                width2 = (height2/height)*width;
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, (int) width2,(int) height2,false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            encodeToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);

            Glide
                    .with(ctx).load(destination3)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.man)
                    .error(R.drawable.man)
                    .into(new BitmapImageViewTarget(imageProfile3) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            try{
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageProfile3.setImageDrawable(circularBitmapDrawable);
                            }catch (Exception e){
                                imageProfile3.setImageResource(R.drawable.man);
                            }
                        }
                    });
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ctx = this;
        this.act = this;
        gcmId = "";

        edKodeToko =(EditText) findViewById(R.id.editKodeToko);
        edEmail =(EditText) findViewById(R.id.editTextEmail);
        edNama = (EditText) findViewById(R.id.editTextNama);
        edAlamat = (EditText) findViewById(R.id.editTextAlamat);
        edKecamatan = (EditText) findViewById(R.id.editTextKecamatan);
        edTlp = (EditText) findViewById(R.id.editTextTlp);
        tvNamaBank = (TextView)findViewById(R.id.ViewTextNamaBank);
        edCabangRek = (EditText) findViewById(R.id.editTextBankCabang);
        edNorek = (EditText) findViewById(R.id.editTextNoRek);
        edNamarek = (EditText) findViewById(R.id.editTextNamaRek);
        edPic = (EditText) findViewById(R.id.editTextPIC);
        edLuas = (EditText) findViewById(R.id.editTextLuas);
        tvPropinsi = (TextView)findViewById(R.id.ViewTextPropinsi);
        tvKota = (TextView)findViewById(R.id.ViewTextKota);
        tvJenisToko = (TextView)findViewById(R.id.ViewTextJenisToko);
        tvRating = (TextView)findViewById(R.id.ViewTextRating);

        imageProfile1 = (ImageView) findViewById(R.id.img1);
        imageProfile2 = (ImageView) findViewById(R.id.img2);
        imageProfile3 = (ImageView) findViewById(R.id.img3);

        edKoordinat = (EditText) findViewById(R.id.editTextKoordinat);
        layviewimagetoko = (LinearLayout) findViewById(R.id.layviewimagetoko);
        viewimagetoko = (ImageView) findViewById(R.id.viewimagetoko);

        btSave = (Button) findViewById(R.id.buttonsave);
        proPropinsi = (ProgressBar) findViewById(R.id.proPropinsi);
        proKota = (ProgressBar) findViewById(R.id.proKota);

        // Must run after every findViewById above, since setToko writes into those views.
        setToko();

        // Each thumbnail opens the shared overlay with its own slot's bitmap, and onBackPressed
        // hides the overlay again.
        imageProfile1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layviewimagetoko.setVisibility(View.VISIBLE);
                        viewimagetoko.setImageBitmap(myBitmap1);
                    }
                }
        );

        imageProfile2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layviewimagetoko.setVisibility(View.VISIBLE);
                        viewimagetoko.setImageBitmap(myBitmap2);
                    }
                }
        );

        imageProfile3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layviewimagetoko.setVisibility(View.VISIBLE);
                        viewimagetoko.setImageBitmap(myBitmap3);
                    }
                }
        );
    }

    /**
     * Reads the single RegisterTokoModel from DatabaseHandler and copies each value into its view.
     * The province and city ids go into IdPropinsiPil and IdKotaPil so they are kept without
     * opening the picker.
     */
    private void setToko(){
        DatabaseHandler db = new DatabaseHandler(this.ctx);
        RegisterTokoModel register = db.getRegisterTokoItem();

        kodeFoto = register.getKode();
        edKodeToko.setText(register.getKodesystem());
        edEmail.setText(register.getEmail());
        edNama.setText(register.getNama());
        edAlamat.setText(register.getAlamat());

        IdKotaPil = register.getKota_id();
        tvKota.setText(register.getKota());

        IdPropinsiPil = register.getProvinsi_id();
        tvPropinsi.setText(register.getProvinsi());

        edKecamatan.setText(register.getKecamatan());
        edKoordinat.setText(register.getLatlon());

        tvJenisToko.setText(register.getJenistoko());
        tvRating.setText(register.getRating());

        edPic.setText(register.getPic());
        edLuas.setText(register.getLuas());
        tvNamaBank.setText(register.getBank());
        edCabangRek.setText(register.getCabangRek());
        edNorek.setText(register.getNorek());
        edNamarek.setText(register.getNamarek());
        edTlp.setText(register.getTlp());

        // The local files sit in a dot-prefixed .rs folder under external storage, named code plus
        // _1, _2 or _3 .jpg.
        destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodeFoto+"_1.jpg");
        destination2 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodeFoto+"_2.jpg");
        destination3 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodeFoto+"_3.jpg");

        // The remote name is the code followed by tglsystem with spaces, colons and hyphens
        // removed, then the slot suffix. For example, code T7 with tglsystem 12-34 56:78 gives
        // T712345678_1.jpg.
        String Urlgambar1 = "https://shop-api.example:9999/tokoimage/" + register.getKode() + register.getTglsystem().replaceAll(" ","").replaceAll(":","").replaceAll("-","")+"_1.jpg";
        String Urlgambar2 = "https://shop-api.example:9999/tokoimage/" + register.getKode() + register.getTglsystem().replaceAll(" ","").replaceAll(":","").replaceAll("-","")+"_2.jpg";
        String Urlgambar3 = "https://shop-api.example:9999/tokoimage/" + register.getKode() + register.getTglsystem().replaceAll(" ","").replaceAll(":","").replaceAll("-","")+"_3.jpg";

        // Each slot shows the man drawable while loading and if the load fails.
        glideCloud(Urlgambar1,imageProfile1, R.drawable.man);
        glideCloud(Urlgambar2,imageProfile2, R.drawable.man);
        glideCloud(Urlgambar3,imageProfile3, R.drawable.man);
    }


    /**
     * Loads an image URL with memory and disk caching off, center-crops it and shows it as a
     * circle. setSlotBitmap records the bitmap so a tap can show it full size. Glide's error()
     * covers load failures; the catch covers only exceptions thrown while building the circular
     * drawable, and then it stores the decoded fallback drawable instead.
     */
    private void glideCloud (String Gambar, final ImageView imageProfile, final int Drawable){
        Glide
                .with(ctx).load(Gambar)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(Drawable)
                .error(Drawable)
                .into(new BitmapImageViewTarget(imageProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try{
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageProfile.setImageDrawable(circularBitmapDrawable);
                            setSlotBitmap(imageProfile, resource);
                        }catch (Exception e){
                            imageProfile.setImageResource(Drawable);
                            setSlotBitmap(imageProfile, BitmapFactory.decodeResource(getResources() , Drawable));
                        }
                    }
                });
    }

    /**
     * Matches by reference against the three thumbnails; any other view leaves every slot
     * unchanged.
     */
    private void setSlotBitmap(ImageView view, Bitmap bmp){
        if (view == imageProfile1) myBitmap1 = bmp;
        else if (view == imageProfile2) myBitmap2 = bmp;
        else if (view == imageProfile3) myBitmap3 = bmp;
    }

    /**
     * Same display steps as glideCloud for a local file, but the result goes into myBitmap1
     * whatever view is passed.
     */
    private void glideLocal(File Gambar, final ImageView imageProfile, final int Drawable){
        Glide
                .with(ctx).load(Gambar)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(Drawable)
                .error(Drawable)
                .into(new BitmapImageViewTarget(imageProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try{
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageProfile.setImageDrawable(circularBitmapDrawable);
                            myBitmap1 = resource;
                        }catch (Exception e){
                            imageProfile.setImageResource(Drawable);
                            myBitmap1 = BitmapFactory.decodeResource(getResources() , Drawable);
                        }
                    }
                });
    }

    /**
     * params[0] chooses the request: "propinsi" posts an empty multipart form, and "kota" also
     * needs params[1], which is sent as the province form part. Any exception, including one
     * raised when params[0] matches neither value, is swallowed and gives an empty response
     * string.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            requestType = params[0];
            String response = "";
            HttpClient httpClient = null;

            try {

                if (requestType.equalsIgnoreCase("propinsi")) {
                    httpClient = new HttpClient("https://shop-api.example:9999/Apirs/provinces");
                    httpClient.connectForMultipart(ctx);
                    httpClient.finishMultipart();
                }
                if (requestType.equalsIgnoreCase("kota")) {
                    httpClient = new HttpClient("https://shop-api.example:9999/Apirs/cities");
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("province", params[1]);
                    httpClient.finishMultipart();
                }

                // The response is read only after finishMultipart has closed the form.
                response = httpClient.getResponse().toString();
            } catch (Exception e) {}
            return response;
        }

        @Override
        protected void onPreExecute() {

            // Disables the view that matches requestType so it cannot be tapped again while the
            // list is loading.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (requestType.equalsIgnoreCase("propinsi")) {
                        tvPropinsi.setEnabled(false);
                    }
                    if (requestType.equalsIgnoreCase("kota")) {
                        tvKota.setEnabled(false);
                    }
                }
            });

        }

        @Override
        protected void onPostExecute(final String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty response shows a short toast instead of a dialog. Either way, both
                    // views are then re-enabled, their errors are cleared and both progress bars
                    // are hidden.
                    if (response.equalsIgnoreCase(null) || response.equalsIgnoreCase("")){
                        Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
                    } else {
                        showSelectDialogPro(0, requestType, response);
                    }
                    tvPropinsi.setError(null);
                    tvPropinsi.setEnabled(true);
                    tvKota.setError(null);
                    tvKota.setEnabled(true);
                    proPropinsi.setVisibility(View.INVISIBLE);
                    proKota.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Expects a JSON object whose "result" array holds items with "nama" and "id". The name and id
     * arrays are sized to the list and filled in order. If a getString throws, the catch only logs
     * it, and the dialog is still built from arrays whose later entries stay null.
     */
    private void showSelectDialogPro(int idx, final String jenis, String result) {

        ArrayList<String> value = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("result");

            if (jenis.equalsIgnoreCase("propinsi")) {
                NmPropinsiArr = new String[jsonArray.length()];
                IdPropinsiArr = new String[jsonArray.length()];
            }

            if (jenis.equalsIgnoreCase("kota")) {
                NmKotaArr = new String[jsonArray.length()];
                IdKotaArr = new String[jsonArray.length()];
            }

            // A non-empty list keeps the raw response in StrPropinsi or StrKota. An empty list
            // clears them, and the dialog then shows no items.
            if (jsonArray.length() != 0) {
                if (jenis.equalsIgnoreCase("propinsi"))
                { StrPropinsi = result; }

                if (jenis.equalsIgnoreCase("kota"))
                { StrKota = result; }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject finalResult = jsonArray.getJSONObject(i);

                    if (jenis.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr[i] = finalResult.getString("nama");
                        IdPropinsiArr[i] = finalResult.getString("id");
                    }
                    if (jenis.equalsIgnoreCase("kota")) {
                        NmKotaArr[i] = finalResult.getString("nama");
                        IdKotaArr[i] = finalResult.getString("id");
                    }

                    value.add(finalResult.getString("nama"));
                }
            } else {
                if (jenis.equalsIgnoreCase("propinsi")) { StrPropinsi = ""; }
                if (jenis.equalsIgnoreCase("kota")) { StrKota = ""; }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        // The picker lists NmPropinsiArr, so the index 'which' picks out the name and the id from
        // the same element.
        if (jenis.equalsIgnoreCase("propinsi")) {

            builder.setTitle(R.string.select)
                    .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            tvPropinsi.setText(NmPropinsiArr[which]);
                            IdPropinsiPil = IdPropinsiArr[which];

                            // a new province invalidates the chosen city
                            tvKota.setText("Pilih");
                            IdKotaPil = "";
                            StrKota = "";
                        }
                    });
        }

        if (jenis.equalsIgnoreCase("kota")) {

            builder.setTitle(R.string.select)
                    .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            tvKota.setText(NmKotaArr[which]);
                            // Choosing a city only sets its label and id; the province stays as it
                            // was.
                            IdKotaPil = IdKotaArr[which];

                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Compresses the image into memory in the given format, then Base64-encodes it. NO_WRAP keeps
     * the output on one line. Android ignores quality for the lossless PNG format.
     */
    public static String encodeToBase64(Bitmap image,Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Both picker choices read the same array resource twice, once for setItems and once into
     * cmds, so 'which' indexes the text that was shown. A choice also clears that view's error.
     * Any other jenis shows a dialog with no title and no items.
     */
    private void showSelectDialog(int idx, final String jenis) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (jenis.equalsIgnoreCase("jenistoko")){
            final String[] cmds = getResources().getStringArray(R.array.jenistoko_arrays);
            builder.setTitle(R.string.select)
                    .setItems(R.array.jenistoko_arrays, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvJenisToko.setText(cmds[which]);
                            tvJenisToko.setError(null);
                        }
                    });
        }

        if (jenis.equalsIgnoreCase("rating")){
            final String[] cmds = getResources().getStringArray(R.array.rating_arrays);
            builder.setTitle(R.string.select)
                    .setItems(R.array.rating_arrays, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvRating.setText(cmds[which]);
                            tvRating.setError(null);
                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Collects the IMEI, manufacturer, model, app version code and OS string, and the latitude and
     * longitude from LocationTracker. Because onResume runs after onCreate, the "lat,lon" text
     * written here replaces the stored coordinate that setToko put into edKoordinat.
     */
    private void GetUserDevice(){
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
        LocationTracker locationTracker = new LocationTracker(getApplicationContext(), this.act);

        imei =telephonyInfo.getImeiSIM1();
        Lat = String.valueOf(locationTracker.getLatitude());
        Lon = String.valueOf(locationTracker.getLongitude());

        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);

            app_ver = String.valueOf(info.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            app_ver = "";
        }

        os= "ANDROID "+Build.VERSION.RELEASE;
        latlon = Lat+","+Lon;
        edKoordinat.setText(latlon);
        brand =telephonyInfo.getManufacturer();
        model =telephonyInfo.getModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetUserDevice();
    }

    /**
     * The toolbar home button finishes the activity; super.onOptionsItemSelected is still called
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A first back press only hides an open image overlay. Otherwise the activity finishes
     * directly instead of calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (layviewimagetoko.getVisibility() == View.VISIBLE){
            layviewimagetoko.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}

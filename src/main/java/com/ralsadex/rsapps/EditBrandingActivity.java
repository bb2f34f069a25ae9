/*
 * Lets a user review a branding record passed in through Intent extras, attach up to seven photos,
 * choose a value for each of seven branding fields, and send everything as one multipart upload.
 * Each photo slot n links a file named from kodesystem, an ImageView, a camera request code and a
 * goDV marker. Photos arrive either from the system camera through onActivityResult or from
 * CameraCustom, whose file onResume reloads when it sees that slot's marker. Coordinates come from
 * a Play services client, connected in onStart and read in displayLocation, and from a
 * LocationTracker read on every onResume; both write latlon and the coordinate field. Save
 * validates the form, Base64-encodes the photos on the main thread, posts them from a worker
 * thread, and returns the response through a Handler. It deletes the files and closes the screen
 * only when the server answers "ok".
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.cryp.Log;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.tracker.LocationTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is its own Play services connection callback, failure listener and location
 * listener, so buildGoogleApiClient, startLocationUpdates and stopLocationUpdates all pass this.
 */
public class EditBrandingActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Slot chosen in onResume after a return from CameraCustom; these are fields because the Glide
     * target reads imgx when the bitmap arrives, after onResume has returned.
     */
    private File desx;
    private ImageView imgx;
    /**
     * Last bitmap delivered by glideLocal or glideCloud. Every slot shares it, so it holds
     * whichever load finished most recently, or the decoded placeholder when setting the bitmap
     * threw.
     */
    private Bitmap myBitmap1;
    /**
     * Seven branding choice fields, filled from R.array.pilihanbranding by tap dialogs. Save pairs
     * them with photo slots in this order: neon box 1, papannamatoko 2, etalase 3, lemari 4, booth
     * 5, backwall 6, baliho 7.
     */
    private TextView edNeonbox, edPapannamatoko, edEtalase, edLemari, edBooth,
            edBackwall, edBaliho;
    /**
     * setData fills nmToko, alamatToko and edItems from the extras. Of these four views, only
     * edCatatan is read back, as the catatan form part.
     */
    private EditText nmToko, alamatToko, edCatatan, edItems;
    /**
     * Tag for the connection-failure log line written in onConnectionFailed.
     */
    public static final String TAG = EditBrandingActivity.class.getName();
    // Location update intervals in milliseconds
    private static int UPDATE_INTERVAL = 10000; // 10 sec
    private static int FATEST_INTERVAL = 5000; // 5 sec
    private static int DISPLACEMENT = 1; // 1 meter
    /**
     * Null when checkPlayServices failed in onCreate, so onStart, onStop, onPause, onResume and
     * displayLocation all test it before use. It is connected in onStart and disconnected in
     * onStop.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * onLocationChanged writes this, and displayLocation overwrites it with the provider's last
     * known location before reading it.
     */
    private Location mLastLocation;
    // LocationRequest
    private LocationRequest mLocationRequest;
    // Request code to use when launching the resolution activity
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    // Whether periodic location updates are requested
    private boolean mRequestingLocationUpdates = false;
    /**
     * Target file and preview for the current camera result, picked by request code in
     * onActivityResult. The anonymous Glide target reads img when the bitmap arrives.
     */
    private File des;
    private ImageView img;
    /**
     * Values copied from the launching Intent's extras in onCreate, where a missing key gives
     * null. fox1 to fox7 hold each slot's Base64 photo text, built when Save is tapped, or an
     * empty string when the slot has no file or reading it failed.
     */
    private String nama, papannamatoko, etalase, lemari, booth, backwall,
            baliho, fox1, fox2, fox3, fox4, fox5, fox6, fox7, items, tgltugas,
            namatugas, idtugas, tglcreated1, namacreated1, idcreated1, kodesystem;
    /**
     * Preview for each photo slot. Tapping one opens the photo-action dialog, and its index
     * selects the matching destination, RESULT_OPEN_IMG code and goDV marker.
     */
    private ImageView imageProfile1, imageProfile2, imageProfile3,
            imageProfile4, imageProfile5, imageProfile6, imageProfile7;
    /**
     * System-camera request codes, one per slot. They differ from each other and from
     * PLAY_SERVICES_RESOLUTION_REQUEST, which lets onActivityResult route a result to exactly one
     * slot.
     */
    private static int RESULT_OPEN_IMG1 = 3771, RESULT_OPEN_IMG2 = 3782,
            RESULT_OPEN_IMG3 = 3793, RESULT_OPEN_IMG4 = 3774, RESULT_OPEN_IMG5 = 3785,
            RESULT_OPEN_IMG6 = 3796, RESULT_OPEN_IMG7 = 3797;
    /**
     * Shows "lat,lon". Tapping it refreshes the value from Play services, and Save rejects the
     * text "0.0,0.0".
     */
    private EditText edKoordinat;
    /**
     * latlon is the value uploaded as the latlong part; GetUserDevice and displayLocation set it
     * together with edKoordinat. The upload thread writes data, and the Handler runnable reads it
     * after the thread posts.
     */
    private String latlon, Lat, Lon, noproject, alamat,
            neonbox, data, kode, randno1x;
    /**
     * Photo files, one per slot, built from kodesystem in setData. Whether a file exists is the
     * only record that a slot has a photo; Save, the delete action and setData on the next launch
     * all check it.
     */
    private File destination1, destination2, destination3, destination4,
            destination5, destination6, destination7;
    private Button btSave;
    /**
     * Both refer to this activity. ctx is used for Glide, dialogs, toasts and the HTTP client; act
     * goes to LocationTracker.
     */
    private Context ctx;
    private Activity act;
    /**
     * Placeholder and error drawable for every preview. It is set to R.drawable.man in onCreate
     * and is 0 before that.
     */
    private int draw;
    private DatabaseHandler db;
    /**
     * Locally stored register record, read once in onCreate. Its getKode and getNama values are
     * uploaded as idcreated and namacreated.
     */
    private RegisterModel rm;
    /**
     * Set to "ok" just before a slot starts CameraCustom, which is launched without a result code.
     * onResume clears the marker and reloads that slot's file. The markers start as "" so
     * equalsIgnoreCase is never called on null.
     */
    private String goDV1 = "", goDV2 = "", goDV3 = "", goDV4 = "", goDV5 = "",
            goDV6 = "", goDV7 = "";

    /**
     * Handles a system camera result. It takes the small bitmap from the "data" extra, scales it
     * so the longer side is 500 px, writes it as JPEG over the slot's file, then shows that file
     * in the slot's preview. Only super sees non-OK results and the Play services resolution
     * result.
     */
    @Override
    protected void onActivityResult(int acces, int out, final Intent base) {
        super.onActivityResult(acces, out, base);
        if (out == RESULT_OK && acces != PLAY_SERVICES_RESOLUTION_REQUEST) {
            Bitmap bmp = null;
            // Expects the camera to return its bitmap in the "data" extra; a result with no
            // extras, or without that key, would fail when the width is read.
            bmp = (Bitmap) base.getExtras().get("data");
            float wdt = bmp.getWidth();
            float hgt = bmp.getHeight();
            // Both start at 500, and the branch below recomputes one of them to keep the aspect
            // ratio. intValue later truncates the fraction.
            Float width = 500f;
            Float height = 500f;
            // Scale so that the longer side becomes 500 px
            if (wdt > hgt) {
                // Landscape example: 1200 x 800 gives height 500 / 1200 * 800 = 333.33, so the
                // bitmap becomes 500 x 333. Smaller sources are enlarged the same way; 160 x 120
                // becomes 500 x 375.
                height = 500f / wdt * hgt;
            } else {
                // Portrait or square: 600 x 900 gives width 600 * (500 / 900) = 333.33, so the
                // result is 333 x 500. A square source also takes this branch and becomes 500 x
                // 500.
                width = wdt * (500f / hgt);
            }
            bmp = Bitmap.createScaledBitmap(bmp, width.intValue(),
                    height.intValue(), true);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting. The file size it produces carries straight
            // into the Base64 text that Save uploads.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // Maps the request code to its slot; index n links destinationN, imageProfileN and
            // RESULT_OPEN_IMGN.
            if (acces == RESULT_OPEN_IMG1) {
                des = destination1;
                img = imageProfile1;
            }
            if (acces == RESULT_OPEN_IMG2) {
                des = destination2;
                img = imageProfile2;
            }
            if (acces == RESULT_OPEN_IMG3) {
                des = destination3;
                img = imageProfile3;
            }
            if (acces == RESULT_OPEN_IMG4) {
                des = destination4;
                img = imageProfile4;
            }
            if (acces == RESULT_OPEN_IMG5) {
                des = destination5;
                img = imageProfile5;
            }
            if (acces == RESULT_OPEN_IMG6) {
                des = destination6;
                img = imageProfile6;
            }
            if (acces == RESULT_OPEN_IMG7) {
                des = destination7;
                img = imageProfile7;
            }
            if (des.exists())
                des.delete();
            FileOutputStream pt = null;
            try {
                // If opening or writing throws, the exception is only printed and the display step
                // still runs. Glide then shows draw through error() if the file cannot be decoded.
                pt = new FileOutputStream(des);
                bytes.writeTo(pt);
                pt.flush();
                pt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Caching is off because every capture for a slot reuses the same path; a cache keyed
            // on that path could show the previous photo.
            Glide.with(ctx).load(des).asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(draw).error(draw)
                    .into(new BitmapImageViewTarget(img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // If setting the bitmap throws, the preview falls back to the
                            // placeholder drawable.
                            try {
                                img.setImageBitmap(resource);
                            } catch (Exception e) {
                                img.setImageResource(draw);
                            }
                        }
                    });
        }
    }

    /**
     * Wires the whole screen in this order: the local register record, Play services location,
     * view lookups, extras passed to setData, then tap dialogs for the seven choice fields, the
     * seven photo slots and the Save button.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;
        act = this;

        // rm is read once here; the upload thread later reuses it for the idcreated and
        // namacreated parts.
        db = new DatabaseHandler(ctx);
        rm = db.getRegisterItem();
        draw = R.drawable.man;

        // When Play services is missing or needs user action, no client or request is built and
        // mGoogleApiClient stays null. Coordinates then come only from GetUserDevice in onResume.
        if (checkPlayServices()) {
            buildGoogleApiClient();
            createLocationRequest();
        }

        // These lookups rely on super.onCreate having put the layout in place. A missing view
        // would fail at its first setText or setOnClickListener call.
        nmToko = (EditText) findViewById(R.id.editTextNama);
        alamatToko = (EditText) findViewById(R.id.editTextAlamat);
        edItems = (EditText) findViewById(R.id.editTextItems);
        edKoordinat = (EditText) findViewById(R.id.editTextKoordinat);
        edCatatan = (EditText) findViewById(R.id.editTextCatatan);
        btSave = (Button) findViewById(R.id.buttonsave);
        edNeonbox = (TextView) findViewById(R.id.neonbox);
        edPapannamatoko = (TextView) findViewById(R.id.papannamatoko);
        edEtalase = (TextView) findViewById(R.id.etalase);
        edLemari = (TextView) findViewById(R.id.lemari);
        edBooth = (TextView) findViewById(R.id.booth);
        edBackwall = (TextView) findViewById(R.id.backwall);
        edBaliho = (TextView) findViewById(R.id.baliho);

        imageProfile1 = (ImageView) findViewById(R.id.img1);
        imageProfile2 = (ImageView) findViewById(R.id.img2);
        imageProfile3 = (ImageView) findViewById(R.id.img3);
        imageProfile4 = (ImageView) findViewById(R.id.img4);
        imageProfile5 = (ImageView) findViewById(R.id.img5);
        imageProfile6 = (ImageView) findViewById(R.id.img6);
        imageProfile7 = (ImageView) findViewById(R.id.img7);


        // getExtras() must be non-null, so the activity has to be started with extras; any absent
        // key reads as null. A null kodesystem would name the photo files "null_1.jpg" through
        // "null_7.jpg".
        kode = getIntent().getExtras().getString("kode");
        kodesystem = getIntent().getExtras().getString("kodesystem");
        noproject = getIntent().getExtras().getString("noproject");
        nama = getIntent().getExtras().getString("nama");
        alamat = getIntent().getExtras().getString("alamat");
        neonbox = getIntent().getExtras().getString("neonbox");
        papannamatoko = getIntent().getExtras().getString("papannamatoko");
        baliho = getIntent().getExtras().getString("baliho");
        etalase = getIntent().getExtras().getString("etalase");
        backwall = getIntent().getExtras().getString("backwall");
        lemari = getIntent().getExtras().getString("lemari");
        booth = getIntent().getExtras().getString("booth");
        items = getIntent().getExtras().getString("items");
        tgltugas = getIntent().getExtras().getString("tgltugas");
        namatugas = getIntent().getExtras().getString("namatugas");
        idtugas = getIntent().getExtras().getString("idtugas");
        tglcreated1 = getIntent().getExtras().getString("tglcreated");
        namacreated1 = getIntent().getExtras().getString("namacreated");
        idcreated1 = getIntent().getExtras().getString("idcreated");

        // Must run before any listener can fire. It creates destination1 to destination7, which
        // every photo action, onResume and Save depend on.
        setData(kode, kodesystem, nama, alamat, neonbox, papannamatoko, etalase, lemari, booth, backwall, baliho, items);

        edKoordinat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Pulls the fused provider's last location into the field; it does nothing until
                // the client exists and is connected.
                displayLocation();

            }
        });

        // Each choice field opens a list built from R.array.pilihanbranding. The array is read
        // into cmd from the same resource, so the tapped index maps to the text the dialog shows.
        edNeonbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                // Stores the chosen entry as the field's text. Save later compares
                                // it with "TIDAK ADA" and "TIDAK TAHU" to decide whether photo
                                // slot 1 must be filled or empty.
                                edNeonbox.setText(cmd[which]);

                            }
                        });
                build.create().show();
            }
        });

        // Same picker for edPapannamatoko; Save checks this field against photo slot 2.
        edPapannamatoko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                edPapannamatoko.setText(cmd[which]);

                            }
                        });
                build.create().show();
            }
        });

        // Same picker for edLemari; Save checks this field against photo slot 4.
        edLemari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                edLemari.setText(cmd[which]);

                            }
                        });
                build.create().show();
            }
        });

        // Same picker for edEtalase; Save checks this field against photo slot 3.
        edEtalase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                edEtalase.setText(cmd[which]);

                            }
                        });
                build.create().show();
            }
        });

        // Same picker for edBooth; Save checks this field against photo slot 5.
        edBooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                edBooth.setText(cmd[which]);

                            }
                        });
                build.create().show();

            }
        });

        // Same picker for edBaliho; Save checks this field against photo slot 7.
        edBaliho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                edBaliho.setText(cmd[which]);

                            }
                        });
                build.create().show();
            }
        });
        // Same picker for edBackwall; Save checks this field against photo slot 6.
        edBackwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.pilihanbranding);
                build.setTitle(R.string.select).setItems(R.array.pilihanbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                edBackwall.setText(cmd[which]);

                            }
                        });
                build.create().show();
            }
        });
        // Each photo slot opens a list from R.array.uploadbranding. The tapped entry is matched,
        // ignoring case, against three labels; an entry that matches none of them does nothing.
        imageProfile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                // "Hapus Foto" deletes the slot's file and restores the
                                // placeholder, but only when a file exists. Save then treats the
                                // slot as having no photo.
                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination1.exists()) {
                                        destination1.delete();
                                        imageProfile1.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    // The marker is set before launching because CameraCustom is
                                    // started without a result code. On return, onResume sees
                                    // "ok", clears it and reloads destination1 from disk.
                                    goDV1 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    // The extras give CameraCustom the slot number and the
                                    // absolute path to write, which is the same file Save encodes.
                                    intent.putExtra("go", "1");
                                    intent.putExtra("des",
                                            destination1.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    // "Upload Foto" starts the system camera with
                                    // RESULT_OPEN_IMG1, so the capture comes back through
                                    // onActivityResult into slot 1.
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // When no installed app can handle the capture intent, the tap
                                    // has no effect and shows no message.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG1);
                                    }
                                }
                            }

                        });
                build.create().show();
            }
        });
        // Slot 2 offers the same three actions using destination2, imageProfile2, goDV2, go "2"
        // and RESULT_OPEN_IMG2.
        imageProfile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {

                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination2.exists()) {
                                        destination2.delete();
                                        imageProfile2.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    goDV2 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    intent.putExtra("go", "2");
                                    intent.putExtra("des",
                                            destination2.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG2);
                                    }
                                }
                            }

                        });
                build.create().show();
            }
        });
        // Slot 3 offers the same three actions using destination3, imageProfile3, goDV3, go "3"
        // and RESULT_OPEN_IMG3.
        imageProfile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination3.exists()) {
                                        destination3.delete();
                                        imageProfile3.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    goDV3 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    intent.putExtra("go", "3");
                                    intent.putExtra("des",
                                            destination3.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG3);
                                    }
                                }
                            }
                        });
                build.create().show();

            }
        });
        // Slot 4 offers the same three actions using destination4, imageProfile4, goDV4, go "4"
        // and RESULT_OPEN_IMG4.
        imageProfile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination4.exists()) {
                                        destination4.delete();
                                        imageProfile4.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    goDV4 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    intent.putExtra("go", "4");
                                    intent.putExtra("des",
                                            destination4.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG4);
                                    }
                                }
                            }
                        });
                build.create().show();

            }
        });
        // Slot 5 offers the same three actions using destination5, imageProfile5, goDV5, go "5"
        // and RESULT_OPEN_IMG5.
        imageProfile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination5.exists()) {
                                        destination5.delete();
                                        imageProfile5.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    goDV5 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    intent.putExtra("go", "5");
                                    intent.putExtra("des",
                                            destination5.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG5);
                                    }
                                }
                            }
                        });
                build.create().show();

            }
        });
        // Slot 6 offers the same three actions using destination6, imageProfile6, goDV6, go "6"
        // and RESULT_OPEN_IMG6.
        imageProfile6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination6.exists()) {
                                        destination6.delete();
                                        imageProfile6.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    goDV6 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    intent.putExtra("go", "6");
                                    intent.putExtra("des",
                                            destination6.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG6);
                                    }
                                }
                            }
                        });
                build.create().show();

            }
        });
        // Slot 7 offers the same three actions using destination7, imageProfile7, goDV7, go "7"
        // and RESULT_OPEN_IMG7.
        imageProfile7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                final String[] cmd = getResources().getStringArray(R.array.uploadbranding);
                build.setTitle(R.string.select).setItems(R.array.uploadbranding,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
                                    if (destination7.exists()) {
                                        destination7.delete();
                                        imageProfile7.setImageResource(draw);
                                    }
                                } else if (cmd[which].equalsIgnoreCase("Kamera Kustom")) {
                                    goDV7 = "ok";
                                    Intent intent = new Intent(ctx, CameraCustom.class);
                                    intent.putExtra("frtx", "bck");
                                    intent.putExtra("go", "7");
                                    intent.putExtra("des",
                                            destination7.getPath());
                                    startActivity(intent);

                                } else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, RESULT_OPEN_IMG7);
                                    }
                                }
                            }
                        });
                build.create().show();
            }
        });


        // Runs a chain of checks in which the first failure shows a toast and stops. Only when
        // every check passes are the photos encoded and the upload thread started, so one tap
        // reports at most one problem.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each field must say "TIDAK ADA"/"TIDAK TAHU" exactly when its photo is missing
                if (edKoordinat.getText().toString()
                        .equalsIgnoreCase("0.0,0.0")) {
                    // "0.0,0.0" is the text written when both coordinates are zero doubles. The
                    // comparison is on the whole text, so any other value passes.
                    Toast.makeText(ctx,
                            "Pastikan Koordinat Tidak Menunjukan 0.0,0.0", Toast.LENGTH_LONG)
                            .show();
                } else if (!destination1.exists() && !destination2.exists()
                        && !destination3.exists()
                        && !destination4.exists() && !destination5.exists() && !destination6.exists() && !destination7.exists()) {
                    // Reached when none of the seven slots has a file; at least one photo is
                    // required before the per-field checks run.
                    Toast.makeText(ctx, R.string.fotoempty, Toast.LENGTH_SHORT).show();
                } else if (!(edNeonbox.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edNeonbox
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination1.exists()) {

                    // The field holds a real choice, not "TIDAK ADA" or "TIDAK TAHU" in any case,
                    // but slot 1 has no file. For example, a neon box set to a listed type with no
                    // photo stops here.
                    Toast.makeText(ctx, "Pilih Keterangan Neon Box Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edNeonbox.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edNeonbox
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination1.exists()) {

                    // The reverse mismatch: the field says "TIDAK ADA" or "TIDAK TAHU" yet slot 1
                    // has a file. Both mismatches show the same message.
                    Toast.makeText(ctx, "Pilih Keterangan Neon Box Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if (!(edPapannamatoko.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edPapannamatoko
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination2.exists()) {

                    // Slots 2 to 7 repeat this pair of checks in a fixed order: papannamatoko,
                    // etalase, lemari, booth, backwall, baliho. The earliest mismatching field is
                    // the one reported.
                    Toast.makeText(ctx, "Pilih Keterangan Papan Nama Toko Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edPapannamatoko.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edPapannamatoko
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination2.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Papan Nama Toko Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if (!(edEtalase.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edEtalase
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination3.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Etalase Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edEtalase.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edEtalase
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination3.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Etalase Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if (!(edLemari.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edLemari
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination4.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Lemari Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edLemari.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edLemari
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination4.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Lemari Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if (!(edBooth.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edBooth
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination5.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Booth Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edBooth.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edBooth
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination5.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Booth Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if (!(edBackwall.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edBackwall
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination6.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Back Wallpaper Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edBackwall.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edBackwall
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination6.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Back Wallpaper Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if (!(edBaliho.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edBaliho
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && !destination7.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Baliho Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else if ((edBaliho.getText().toString()
                        .equalsIgnoreCase("TIDAK ADA") || edBaliho
                        .getText().toString().equalsIgnoreCase("TIDAK TAHU"))
                        && destination7.exists()) {

                    Toast.makeText(ctx, "Pilih Keterangan Baliho Terlebih Dahulu",
                            Toast.LENGTH_SHORT).show();
                } else {

                    // Each slot's file becomes fox1 to fox7. A missing file gives an empty string,
                    // which is still sent as that part's value.
                    if (!destination1.exists()) {
                        fox1 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination1);
                            // Reads in chunks of up to 10 MiB into a growing byte stream until
                            // read returns -1. The chunk size bounds only a single read, not the
                            // file size.
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            // NO_WRAP produces one line without newlines. Base64 grows the data by
                            // 4/3, so a 90,000-byte JPEG becomes 120,000 characters.
                            fox1 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After a read error the slot is uploaded as an empty string, the same
                            // as a slot with no file.
                            fox1 = "";
                        }
                    }

                    // Slots 2 to 7 follow the same pattern into fox2 to fox7.
                    if (!destination2.exists()) {
                        fox2 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination2);
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            fox2 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fox2 = "";
                        }
                    }

                    if (!destination3.exists()) {
                        fox3 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination3);
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            fox3 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fox3 = "";
                        }
                    }

                    if (!destination4.exists()) {
                        fox4 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination4);
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            fox4 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fox4 = "";
                        }
                    }

                    if (!destination5.exists()) {
                        fox5 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination5);
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            fox5 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fox5 = "";
                        }
                    }

                    if (!destination6.exists()) {
                        fox6 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination6);
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            fox6 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fox6 = "";
                        }
                    }

                    if (!destination7.exists()) {
                        fox7 = "";
                    } else {
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(destination7);
                            byte[] buffer = new byte[10 * 1024 * 1024];
                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                byteBuffer.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                            byte[] pol = byteBuffer.toByteArray();
                            fox7 = Base64.encodeToString(pol, Base64.NO_WRAP);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fox7 = "";
                        }
                    }


                    // Not cancelable, so the back key cannot dismiss it; it stays until r runs on
                    // the main thread.
                    final ProgressDialog att = new ProgressDialog(ctx);
                    att.setMessage("Proses Upload Foto Branding...");
                    att.setCancelable(false);
                    att.show();
                    // Created here on the main thread, so handler.post runs r there, where toasts,
                    // dialog dismissal and finish() are allowed.
                    final Handler handler = new Handler();
                    // Define the code block to be executed
                    final Runnable r = new Runnable() {
                        public void run() {

                            att.dismiss();

                            // Empty data means the upload threw or the server returned an empty
                            // body; both cases show R.string.login_failed.
                            if (data.equalsIgnoreCase("")) {
                                Toast.makeText(ctx, R.string.login_failed, Toast.LENGTH_SHORT)
                                        .show();

                            } else {
                                // Success requires the response to be exactly "ok", ignoring case.
                                // All seven slot files are then deleted, so the next visit for the
                                // same kodesystem starts with no photos, and the screen closes.
                                if (data.equalsIgnoreCase("ok")) {
                                    Toast.makeText(ctx, "Upload Foto Branding Berhasil",
                                            Toast.LENGTH_LONG).show();
                                    if (destination1.exists()) {
                                        destination1.delete();
                                    }
                                    if (destination2.exists()) {
                                        destination2.delete();
                                    }
                                    if (destination3.exists()) {
                                        destination3.delete();
                                    }
                                    if (destination4.exists()) {
                                        destination4.delete();
                                    }
                                    if (destination5.exists()) {
                                        destination5.delete();
                                    }
                                    if (destination6.exists()) {
                                        destination6.delete();
                                    }
                                    if (destination7.exists()) {
                                        destination7.delete();
                                    }
                                    finish();

                                } else {
                                    // Any other response keeps the files and the screen open, so
                                    // tapping Save again resends the same photos.
                                    Toast.makeText(ctx, "Upload Foto Branding Gagal, Coba Kembali",
                                            Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    };

                    // The network call runs off the main thread. The fox strings were filled
                    // before start(), and the handler post carries data back.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                final HttpClient htc = new HttpClient("https://branding.example:9999/Apirs/sendBranding");
                                // Every part is added after connectForMultipart and before
                                // finishMultipart; getResponse is read only after finishing.
                                htc.connectForMultipart(ctx);
                                // Sends the latlon field rather than edKoordinat's text;
                                // GetUserDevice and displayLocation write both together.
                                htc.addFormPart("latlong", latlon);
                                htc.addFormPart("kode", kode);
                                htc.addFormPart("kodesystem", kodesystem);
                                htc.addFormPart("noproject", noproject);
                                // Empty fox values are still added, so every upload carries all
                                // seven photo parts.
                                htc.addFormPart("foto1", fox1);
                                htc.addFormPart("foto2", fox2);
                                htc.addFormPart("foto3", fox3);
                                htc.addFormPart("foto4", fox4);
                                htc.addFormPart("foto5", fox5);
                                htc.addFormPart("foto6", fox6);
                                htc.addFormPart("foto7", fox7);
                                // idcreated and namacreated describe the locally registered user
                                // from rm. idcreated1, namacreated1 and tglcreated1 below pass on
                                // the values from the launching Intent.
                                htc.addFormPart("idcreated", rm.getKode());
                                htc.addFormPart("namacreated", rm.getNama());
                                // The seven choice fields go out as their current text, which the
                                // checks above have just matched against the photo slots.
                                htc.addFormPart("neonbox", edNeonbox
                                        .getText().toString());
                                htc.addFormPart("papannamatoko", edPapannamatoko
                                        .getText().toString());
                                htc.addFormPart("etalase", edEtalase
                                        .getText().toString());
                                htc.addFormPart("lemari", edLemari
                                        .getText().toString());
                                htc.addFormPart("booth", edBooth
                                        .getText().toString());
                                htc.addFormPart("baliho", edBaliho
                                        .getText().toString());
                                htc.addFormPart("backwall", edBackwall
                                        .getText().toString());
                                // Removes single and double quotes and turns each CRLF, CR or LF
                                // into one space; for example, "it's\r\nok" is sent as "its ok".
                                // CRLF comes first in the pattern so a Windows line break becomes
                                // one space, not two.
                                htc.addFormPart("catatan", edCatatan
                                        .getText().toString().replace("'", "")
                                        .replace("\"", "")
                                        .replaceAll("\\r\\n|\\r|\\n", " "));
                                // Task values from the extras are passed through unchanged.
                                htc.addFormPart("tgltugas", tgltugas);
                                htc.addFormPart("namatugas", namatugas);
                                htc.addFormPart("idtugas", idtugas);
                                htc.addFormPart("tgltugas", tgltugas);
                                htc.addFormPart("namatugas", namatugas);
                                htc.addFormPart("idtugas", idtugas);
                                htc.addFormPart("tglcreated1", tglcreated1);
                                htc.addFormPart("namacreated1", namacreated1);
                                htc.addFormPart("idcreated1", idcreated1);

                                htc.finishMultipart();
                                // The response text becomes data. Any exception between connecting
                                // and reading the response leaves data empty, and r reports that
                                // as R.string.login_failed.
                                data = htc.getResponse().toString();
                            } catch (Exception e) {
                                data = "";
                            }
                            // Post a code block to the handler
                            handler.post(r);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Builds the seven photo paths from kodesystem, shows any photo already on disk for them, and
     * fills the text fields from the extras. Example: kodesystem "A7" gives slot 3 the file named
     * A7_3.jpg in the .rs folder of external storage. Photos stay on disk until a successful
     * upload, so reopening the same record restores earlier captures.
     */
    private void setData(final String kode,
                         final String kodesystem,
                         final String nama,
                         final String alamat,
                         final String neonbox,
                         final String papannamatoko,
                         final String etalase,
                         final String lemari,
                         final String booth,
                         final String backwall,
                         final String baliho,
                         final String items) {

        destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_1.jpg");
        destination2 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_2.jpg");
        destination3 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_3.jpg");
        destination4 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_4.jpg");
        destination5 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_5.jpg");
        destination6 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_6.jpg");
        destination7 = new File(Environment.getExternalStorageDirectory() + "/.rs", kodesystem + "_7.jpg");

        // Only existing files are loaded; a slot without a file keeps the image its ImageView
        // already has.
        if (destination1.exists()) {
            glideLocal(destination1, imageProfile1, draw);
        }
        if (destination2.exists()) {
            glideLocal(destination2, imageProfile2, draw);
        }
        if (destination3.exists()) {
            glideLocal(destination3, imageProfile3, draw);
        }
        if (destination4.exists()) {
            glideLocal(destination4, imageProfile4, draw);
        }
        if (destination5.exists()) {
            glideLocal(destination5, imageProfile5, draw);
        }
        if (destination6.exists()) {
            glideLocal(destination6, imageProfile6, draw);
        }
        if (destination7.exists()) {
            glideLocal(destination7, imageProfile7, draw);
        }

        // The choice fields start with the values passed in, so Save's photo-match rule applies to
        // them unchanged unless the user picks again.
        nmToko.setText(nama);
        alamatToko.setText(alamat);
        edNeonbox.setText(neonbox);
        edPapannamatoko.setText(papannamatoko);
        edEtalase.setText(etalase);
        edLemari.setText(lemari);
        edBooth.setText(booth);
        edBackwall.setText(backwall);
        edBaliho.setText(baliho);
        edItems.setText(items);
    }

    /**
     * Loads a local file into a preview with centre crop and no caching, then stores the delivered
     * bitmap in myBitmap1. If setting it throws, the placeholder is shown and myBitmap1 becomes
     * the decoded placeholder.
     */
    private void glideLocal(final File destination, final ImageView imageProfile, final int draw) {
        Glide.with(ctx).load(destination).asBitmap()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(draw).error(draw)
                .into(new BitmapImageViewTarget(imageProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try {
                            imageProfile.setImageBitmap(resource);
                            myBitmap1 = resource;
                        } catch (Exception e) {
                            imageProfile.setImageResource(draw);
                            myBitmap1 = BitmapFactory.decodeResource(getResources(), draw);
                        }
                    }
                });
    }

    /**
     * Works like glideLocal but loads from a URL string. It shares myBitmap1 with glideLocal, so
     * that field holds whichever load finished last.
     */
    private void glideCloud(final String link, final ImageView imageProfile, final int draw) {
        Glide.with(ctx).load(link).asBitmap()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .placeholder(draw).error(draw)
                .into(new BitmapImageViewTarget(imageProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try {
                            imageProfile.setImageBitmap(resource);
                            myBitmap1 = resource;
                        } catch (Exception e) {
                            imageProfile.setImageResource(draw);
                            myBitmap1 = BitmapFactory.decodeResource(getResources(), draw);
                        }
                    }
                });
    }

    /**
     * Reads a position from LocationTracker and writes it to latlon and edKoordinat, replacing any
     * Play services value. It runs on every onResume, including returns from the camera screens.
     */
    private void GetUserDevice() {
        TelephonyInfo.getInstance(getApplicationContext());

        Context context = getApplicationContext();
        LocationTracker tracker = new LocationTracker(context, act);

        // If the tracker reports both values as zero doubles, the text becomes "0.0,0.0" and Save
        // will not proceed until a real position is written.
        Lat = String.valueOf(tracker.getLatitude());
        Lon = String.valueOf(tracker.getLongitude());
        latlon = Lat + "," + Lon;
        edKoordinat.setText(latlon);

    }

    /**
     * Rechecks Play services, restarts periodic updates when they are enabled, refreshes the
     * coordinates, and reloads a slot's file into its preview if that slot came back from
     * CameraCustom.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The return value is ignored here, but the check can still show the resolution dialog or
        // finish the activity.
        checkPlayServices();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        }


        GetUserDevice();
        // Each set marker is cleared so the reload happens once per return. If several are set,
        // the highest slot number wins desx and imgx, and only that slot is reloaded.
        boolean go = false;
        if (goDV1.equalsIgnoreCase("ok")) {
            goDV1 = "";
            go = true;
            desx = destination1;
            imgx = imageProfile1;
        }
        if (goDV2.equalsIgnoreCase("ok")) {
            goDV2 = "";
            go = true;
            desx = destination2;
            imgx = imageProfile2;
        }
        if (goDV3.equalsIgnoreCase("ok")) {
            goDV3 = "";
            go = true;
            desx = destination3;
            imgx = imageProfile3;
        }
        if (goDV4.equalsIgnoreCase("ok")) {
            goDV4 = "";
            go = true;
            desx = destination4;
            imgx = imageProfile4;
        }
        if (goDV5.equalsIgnoreCase("ok")) {
            goDV5 = "";
            go = true;
            desx = destination5;
            imgx = imageProfile5;
        }
        if (goDV6.equalsIgnoreCase("ok")) {
            goDV6 = "";
            go = true;
            desx = destination6;
            imgx = imageProfile6;
        }
        if (goDV7.equalsIgnoreCase("ok")) {
            goDV7 = "";
            go = true;
            desx = destination7;
            imgx = imageProfile7;
        }

        // Caching is off because CameraCustom writes each capture to the same path for that slot.
        if (go) {
            Glide.with(ctx).load(desx).asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(draw).error(draw)
                    .into(new BitmapImageViewTarget(imgx) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            try {
                                RoundedBitmapDrawable ProfilePic = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                                ProfilePic.setCircular(true);
                                // A failure while building or setting the image shows the
                                // placeholder instead.
                                imgx.setImageBitmap(resource);
                            } catch (Exception e) {
                                imgx.setImageResource(draw);
                            }
                        }
                    });
        }

    }

    /**
     * Returns true without inflating any menu resource, so this class adds no menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater();
        return true;
    }

    /**
     * Home/up finishes the activity, and the item is still passed to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connecting here leads to onConnected, which fills the coordinates once the client is ready.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Skips a null client, left by a failed Play services check, and one that is not connected.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Updates stop whenever the screen leaves the foreground; onResume restarts them only when
     * mRequestingLocationUpdates is true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    /**
     * Copies the fused provider's last known location into latlon and edKoordinat. It changes
     * nothing when the client is absent or unconnected, or when no last location exists, so the
     * field keeps its previous value.
     */
    private void displayLocation() {

        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();
            Lat = String.valueOf(latitude);
            Lon = String.valueOf(longitude);
            // Appending latitude in the text view
            // Appending longitude in the text view
            latlon = Lat + "," + Lon;
            edKoordinat.setText(latlon);

        }
    }

    /**
     * Method to toggle periodic location updates
     */
    private void togglePeriodicLocationUpdates() {
        if (!mRequestingLocationUpdates) {
            // Starting the location updates
            startLocationUpdates();
        } else {
            // Stopping the location updates
            mRequestingLocationUpdates = false;
            // The flag is cleared before removal so that onResume and onConnected do not restart
            // updates.
            stopLocationUpdates();
        }
    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // Adds only the LocationServices API; this activity receives the connect, suspend and
        // failure callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // Asks for updates about every 10 s, no more often than every 5 s, at high accuracy, and
        // only after a move of at least 1 m.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true on SUCCESS. A user-recoverable error shows the Play services dialog with
        // request code 1000, whose result onActivityResult skips; any other error shows a toast
        // and finishes the activity. Both failure paths return false.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Starting the location updates
     */
    protected void startLocationUpdates() {

        // Needs a connected client; onResume tests for that, and onConnected runs only once the
        // client is connected.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);

    }

    /**
     * Stopping location updates
     */
    protected void stopLocationUpdates() {
        // Removes this listener, the same one registered in startLocationUpdates.
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        // Only logs the error code; coordinates still come from GetUserDevice on each onResume.
        Log.d(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + result.getErrorCode());
    }

    /**
     * This is the first point at which displayLocation can succeed, so the coordinates are filled
     * as soon as the client connected in onStart is ready.
     */
    @Override
    public void onConnected(final Bundle arg0) {
        // Once connected with google api, get the location
        displayLocation();
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(final int arg0) {
        // Reconnects at once; onConnected then refreshes the coordinates again.
        mGoogleApiClient.connect();
    }

    /**
     * Stores the new location and shows a toast. It then refreshes the field through
     * displayLocation, which reads the provider's last location again rather than using this
     * parameter.
     */
    @Override
    public void onLocationChanged(final Location location) {
        // Assign the new location
        mLastLocation = location;
        Toast.makeText(getApplicationContext(), "Location changed!",
                Toast.LENGTH_SHORT).show();
        // Displaying the new location on UI
        displayLocation();
    }

    /**
     * Closes the screen directly without calling super. Unsent photos stay on disk, and setData
     * shows them again the next time the same kodesystem is opened.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Supplies this screen's layout to BaseActivity; the view lookups in onCreate expect every id
     * to be in it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_branding_input;
    }
}

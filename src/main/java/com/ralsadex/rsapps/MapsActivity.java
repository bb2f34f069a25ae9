/*
 * Shows one person's last known position on a Google map and lets the user replay that person's
 * recorded positions for a chosen day, filtered by hour. onCreate reads the start position, name,
 * update time and email from the launching intent, and onMapReady places the first marker. Picking
 * a date calls checkServer, which posts the date to a web service on a worker thread, stores the
 * raw JSON reply in data, and hands control back to the main thread. goSetJam then reveals one
 * checkbox per hour found in the reply. Each checkbox click updates jam and calls goToMark, which
 * redraws markers for the checked hours, tinted with that hour's color.
 */
package com.ralsadex.rsapps;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback,NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Null until onMapReady runs; goToMark and the last-open button both draw on it.
     */
    private GoogleMap mMap;
    private TextView tvnama, tvemail;
    private Context ctx;
    private Button lastopen;
    private String nama, email, updated;
    /**
     * Parsed from the intent's latlong extra in onCreate; used by onMapReady and by the last-open
     * button.
     */
    private Double lat, lon;
    private NavigationView navigationView;
    private DrawerLayout drawer;


    /**
     * Holds the picked date as yyyy-MM-dd text; checkServer does nothing while it is empty and
     * sends its text as the periode form field.
     */
    private EditText periode;
    /**
     * Shown when periode is tapped; its listener writes the date and starts checkServer.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    private SimpleDateFormat dateFormatter;

    /**
     * One box per hour from 6 to 23; hours 0 to 5 have no box, so their points can never be
     * chosen.
     */
    private CheckBox clock06, clock07, clock08, clock09, clock10, clock11, clock12,
            clock13, clock14, clock15, clock16, clock17, clock18, clock19,
            clock20, clock21, clock22, clock23;

    /**
     * Raw reply body from the web service; the worker thread writes it before posting
     * handlerRunnable, which reads it on the main thread. An empty string marks a failed request.
     */
    private String data = "";
    // Selected hours: jam[h] == h when hour h is checked, -1 otherwise
    private int jam[] = new int[24];
    /**
     * Hex color per hour, parsed by Color.parseColor; it serves both as a checkbox background and
     * as the source of that hour's marker hue.
     */
    private String color[] = new String[24];

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_maps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        // Starting every slot at -1 means no hour is selected; goToMark draws only where jam[h] ==
        // h, and -1 never equals a hour index of 0 or more.
        jam[0] = -1;
        jam[1] = -1;
        jam[2] = -1;
        jam[3] = -1;
        jam[4] = -1;
        jam[5] = -1;
        jam[6] = -1;
        jam[7] = -1;
        jam[8] = -1;
        jam[9] = -1;
        jam[10] = -1;
        jam[11] = -1;
        jam[12] = -1;
        jam[13] = -1;
        jam[14] = -1;
        jam[15] = -1;
        jam[16] = -1;
        jam[17] = -1;
        jam[18] = -1;
        jam[19] = -1;
        jam[20] = -1;
        jam[21] = -1;
        jam[22] = -1;
        jam[23] = -1;

        // Hours 0 to 5 share one value, and no checkbox or marker ever uses those slots; hours 6
        // to 23 each have their own color.
        color[0] = "#000000";
        color[1] = "#000000";
        color[2] = "#000000";
        color[3] = "#000000";
        color[4] = "#000000";
        color[5] = "#000000";
        color[6] = "#d10000";
        color[7] = "#d13400";
        color[8] = "#d16900";
        color[9] = "#d19d00";
        color[10] = "#d1d100";
        color[11] = "#9dd100";
        color[12] = "#69d100";
        color[13] = "#34d100";
        color[14] = "#00d100";
        color[15] = "#00d134";
        color[16] = "#00d169";
        color[17] = "#00d19d";
        color[18] = "#00d1d1";
        color[19] = "#009dd1";
        color[20] = "#0069d1";
        color[21] = "#0034d1";
        color[22] = "#0000d1";
        color[23] = "#3400d1";

        tvnama = (TextView) findViewById(R.id.nama);
        tvemail = (TextView) findViewById(R.id.email);
        lastopen = (Button) findViewById(R.id.lastopen);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


        navigationView= (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        clock06 = (CheckBox) findViewById(R.id.clock06);
        clock07 = (CheckBox) findViewById(R.id.clock07);
        clock08 = (CheckBox) findViewById(R.id.clock08);
        clock09 = (CheckBox) findViewById(R.id.clock09);
        clock10 = (CheckBox) findViewById(R.id.clock10);
        clock11 = (CheckBox) findViewById(R.id.clock11);
        clock12 = (CheckBox) findViewById(R.id.clock12);
        clock13 = (CheckBox) findViewById(R.id.clock13);
        clock14 = (CheckBox) findViewById(R.id.clock14);
        clock15 = (CheckBox) findViewById(R.id.clock15);
        clock16 = (CheckBox) findViewById(R.id.clock16);
        clock17 = (CheckBox) findViewById(R.id.clock17);
        clock18 = (CheckBox) findViewById(R.id.clock18);
        clock19 = (CheckBox) findViewById(R.id.clock19);
        clock20 = (CheckBox) findViewById(R.id.clock20);
        clock21 = (CheckBox) findViewById(R.id.clock21);
        clock22 = (CheckBox) findViewById(R.id.clock22);
        clock23 = (CheckBox) findViewById(R.id.clock23);

        // Boxes stay hidden until a reply contains at least one point for that hour; goSetJam
        // reveals them.
        clock06.setVisibility(View.INVISIBLE);
        clock07.setVisibility(View.INVISIBLE);
        clock08.setVisibility(View.INVISIBLE);
        clock09.setVisibility(View.INVISIBLE);
        clock10.setVisibility(View.INVISIBLE);
        clock11.setVisibility(View.INVISIBLE);
        clock12.setVisibility(View.INVISIBLE);
        clock13.setVisibility(View.INVISIBLE);
        clock14.setVisibility(View.INVISIBLE);
        clock15.setVisibility(View.INVISIBLE);
        clock16.setVisibility(View.INVISIBLE);
        clock17.setVisibility(View.INVISIBLE);
        clock18.setVisibility(View.INVISIBLE);
        clock19.setVisibility(View.INVISIBLE);
        clock20.setVisibility(View.INVISIBLE);
        clock21.setVisibility(View.INVISIBLE);
        clock22.setVisibility(View.INVISIBLE);
        clock23.setVisibility(View.INVISIBLE);

        // All hour boxes report to this activity's onClick, which tells them apart by view id.
        clock06.setOnClickListener(this);
        clock07.setOnClickListener(this);
        clock08.setOnClickListener(this);
        clock09.setOnClickListener(this);
        clock10.setOnClickListener(this);
        clock11.setOnClickListener(this);
        clock12.setOnClickListener(this);
        clock13.setOnClickListener(this);
        clock14.setOnClickListener(this);
        clock15.setOnClickListener(this);
        clock16.setOnClickListener(this);
        clock17.setOnClickListener(this);
        clock18.setOnClickListener(this);
        clock19.setOnClickListener(this);
        clock20.setOnClickListener(this);
        clock21.setOnClickListener(this);
        clock22.setOnClickListener(this);
        clock23.setOnClickListener(this);


        // Each box gets the same color string that getMarkerIcon later turns into that hour's
        // marker hue, so a box matches its markers.
        clock06 .setBackgroundColor(Color.parseColor(color[6]));
        clock07 .setBackgroundColor(Color.parseColor(color[7]));
        clock08 .setBackgroundColor(Color.parseColor(color[8]));
        clock09 .setBackgroundColor(Color.parseColor(color[9]));
        clock10 .setBackgroundColor(Color.parseColor(color[10]));
        clock11 .setBackgroundColor(Color.parseColor(color[11]));
        clock12 .setBackgroundColor(Color.parseColor(color[12]));
        clock13 .setBackgroundColor(Color.parseColor(color[13]));
        clock14 .setBackgroundColor(Color.parseColor(color[14]));
        clock15 .setBackgroundColor(Color.parseColor(color[15]));
        clock16 .setBackgroundColor(Color.parseColor(color[16]));
        clock17 .setBackgroundColor(Color.parseColor(color[17]));
        clock18 .setBackgroundColor(Color.parseColor(color[18]));
        clock19 .setBackgroundColor(Color.parseColor(color[19]));
        clock20 .setBackgroundColor(Color.parseColor(color[20]));
        clock21 .setBackgroundColor(Color.parseColor(color[21]));
        clock22 .setBackgroundColor(Color.parseColor(color[22]));
        clock23 .setBackgroundColor(Color.parseColor(color[23]));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // These overrides do not call super, so the toggle's own handling of these drawer events
        // is skipped; the empty bodies replace it.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawer, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {}
            @Override
            public void onDrawerOpened(View drawerView) {}
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}
            @Override
            public void onDrawerStateChanged(int newState) {}

        };

        // syncState aligns the toggle's indicator with the drawer's current open or closed state
        // after the listener is attached.
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Adds the last-known marker again and recenters on it at zoom 15. It does not clear the
        // map, so any hour markers already drawn stay; it then closes whichever drawer side is
        // open.
        lastopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng RALSADEX = new LatLng(lat, lon);
                mMap.addMarker(new MarkerOptions().position(RALSADEX).title(nama).snippet(updated));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(RALSADEX, 15));

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if(drawer.isDrawerOpen(GravityCompat.END)){
                    drawer.closeDrawer(GravityCompat.END);
                }

            }
        });
        periode=(EditText) findViewById(R.id.periode);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The latlong extra must be "lat,lon" with a comma between. For example "-6.2,106.8"
        // splits into "-6.2" and "106.8", giving lat -6.2 and lon 106.8.
        String latlong = getIntent().getExtras().getString("latlong");
        String arrlatlong[] = latlong.split(",");

        lat = Double.parseDouble(arrlatlong[0]);
        lon = Double.parseDouble(arrlatlong[1]);
        nama = getIntent().getExtras().getString("nama");
        updated = getIntent().getExtras().getString("updated");
        email = getIntent().getExtras().getString("email");

        // lat, lon, nama and updated are assigned above this call, so they are ready when
        // onMapReady reads them.
        mapFragment.getMapAsync(this);

        tvnama.setText(nama);
        tvemail.setText(email);
        // The button label shows the fixed text on one line and the coordinates on the next.
        lastopen.setText("Last Open Application"+"\n"+lat+","+lon);
        setDateTimeField();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map for later redraws, then places the intent's position as a titled marker
        // and centers on it at zoom 15.
        mMap = googleMap;
        LatLng RALSADEX = new LatLng(lat, lon);

        mMap.addMarker(new MarkerOptions().position(RALSADEX).title(nama).snippet(updated));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(RALSADEX, 15));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // No item ids are handled, and returning false tells NavigationView not to show the tapped
        // item as selected.
        switch (item.getItemId()){

        }
        return false;
    }

    /**
     * Makes periode clickable and builds both date dialogs, each starting on today's date.
     */
    private void setDateTimeField() {
        periode.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            // The picker's month is zero-based and Calendar.set also takes a zero-based month, so
            // it passes straight through; dateFormatter then prints a four-digit year and
            // two-digit month and day.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                periode.setText(dateFormatter.format(newDate.getTime()));
                checkServer();

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                periode.setText(dateFormatter.format(newDate.getTime()));
                checkServer();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View v) {
        // periode has no case in the switch below, so after the dialog opens the switch matches
        // nothing.
        if(v == periode) {
            fromDatePickerDialog.show();

        }

        int id = v.getId();
        switch (id){
            // Each hour case follows one pattern: a checked box stores its own hour in jam, an
            // unchecked one stores -1, and goToMark redraws all markers from scratch.
            case R.id.clock06:
                if(clock06.isChecked()){
                    jam[6] = 6;
                }else{
                    jam[6] = -1;
                }
                goToMark();
                break;

            case R.id.clock07:
                if(clock07.isChecked()){
                    jam[7] = 7;
                }else{
                    jam[7] = -1;
                }
                goToMark();
                break;

            case R.id.clock08:
                if(clock08.isChecked()){
                    jam[8] = 8;
                }else{
                    jam[8] = -1;
                }
                goToMark();
                break;

            case R.id.clock09:
                if(clock09.isChecked()){
                    jam[9] = 9;
                }else{
                    jam[9] = -1;
                }
                goToMark();
                break;

            case R.id.clock10:
                if(clock10.isChecked()){
                    jam[10] = 10;
                }else{
                    jam[10] = -1;
                }
                goToMark();
                break;

            case R.id.clock11:
                if(clock11.isChecked()){
                    jam[11] = 11;
                }else{
                    jam[11] = -1;
                }
                goToMark();
                break;

            case R.id.clock12:
                if(clock12.isChecked()){
                    jam[12] = 12;
                }else{
                    jam[12] = -1;
                }
                goToMark();
                break;

            case R.id.clock13:
                if(clock13.isChecked()){
                    jam[13] = 13;
                }else{
                    jam[13] = -1;
                }
                goToMark();
                break;

            case R.id.clock14:
                if(clock14.isChecked()){
                    jam[14] = 14;
                }else{
                    jam[14] = -1;
                }
                goToMark();
                break;

            case R.id.clock15:
                if(clock15.isChecked()){
                    jam[15] = 15;
                }else{
                    jam[15] = -1;
                }
                goToMark();
                break;

            case R.id.clock16:
                if(clock16.isChecked()){
                    jam[16] = 16;
                }else{
                    jam[16] = -1;
                }
                goToMark();
                break;

            case R.id.clock17:
                if(clock17.isChecked()){
                    jam[17] = 17;
                }else{
                    jam[17] = -1;
                }
                goToMark();
                break;

            case R.id.clock18:
                if(clock18.isChecked()){
                    jam[18] = 18;
                }else{
                    jam[18] = -1;
                }
                goToMark();
                break;

            case R.id.clock19:
                if(clock19.isChecked()){
                    jam[19] = 19;
                }else{
                    jam[19] = -1;
                }
                goToMark();
                break;

            case R.id.clock20:
                if(clock20.isChecked()){
                    jam[20] = 20;
                }else{
                    jam[20] = -1;
                }
                goToMark();
                break;

            case R.id.clock21:
                if(clock21.isChecked()){
                    jam[21] = 21;
                }else{
                    jam[21] = -1;
                }
                goToMark();
                break;

            case R.id.clock22:
                if(clock22.isChecked()){
                    jam[22] = 22;
                }else{
                    jam[22] = -1;
                }
                goToMark();
                break;

            case R.id.clock23:
                if(clock23.isChecked()){
                    jam[23] = 23;
                }else{
                    jam[23] = -1;
                }
                goToMark();
                break;

        }


    }

    /**
     * Sends the chosen date to the server off the main thread and shows a blocking progress dialog
     * until the reply is handled.
     */
    private void checkServer() {

        // The date dialogs always fill periode first, so this guard only stops calls made while
        // the field is still blank.
        if(periode.getText().toString().equalsIgnoreCase("")){
            return;
        }

        // The dialog cannot be cancelled by the user; every branch of handlerRunnable dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses Check Data Location ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A Handler built with no arguments binds to the current thread's looper; checkServer runs
        // from a date listener on the main thread, so handlerRunnable runs there and may touch
        // views.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {

                // An empty string means the request threw. The literal "[]" means the server sent
                // an empty array, so a message is shown and the hour boxes and jam are left as
                // they were.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if (data.equalsIgnoreCase("[]")) {
                    Toast.makeText(ctx, "Tidak Di Temukan Lokasi Pada Tanggal Ini", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(ctx, "Pilih Jam Yang Ingin Dilihat", Toast.LENGTH_SHORT).show();

                    // Hides every box from the previous date first, so only hours present in this
                    // reply are shown again. jam is not reset, so hours checked earlier stay
                    // selected.
                    clock06.setVisibility(View.INVISIBLE);
                    clock07.setVisibility(View.INVISIBLE);
                    clock08.setVisibility(View.INVISIBLE);
                    clock09.setVisibility(View.INVISIBLE);
                    clock10.setVisibility(View.INVISIBLE);
                    clock11.setVisibility(View.INVISIBLE);
                    clock12.setVisibility(View.INVISIBLE);
                    clock13.setVisibility(View.INVISIBLE);
                    clock14.setVisibility(View.INVISIBLE);
                    clock15.setVisibility(View.INVISIBLE);
                    clock16.setVisibility(View.INVISIBLE);
                    clock17.setVisibility(View.INVISIBLE);
                    clock18.setVisibility(View.INVISIBLE);
                    clock19.setVisibility(View.INVISIBLE);
                    clock20.setVisibility(View.INVISIBLE);
                    clock21.setVisibility(View.INVISIBLE);
                    clock22.setVisibility(View.INVISIBLE);
                    clock23.setVisibility(View.INVISIBLE);
                    goSetJam();

                    progressDialog.dismiss();
                }
            }
        };

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The kodemd form field comes from the item returned by getMDItem on the local
                    // database.
                    DatabaseHandler dbHandler = new DatabaseHandler(ctx);
                    MDModel mdModel = dbHandler.getMDItem();

                    // The request is sent as a multipart form with three text fields; the reply is
                    // read whole into data.
                    HttpClientMD httpClientMD = new HttpClientMD("https://service.example:9999/Api/ApirsMD/getLocationSales");
                    httpClientMD.connectForMultipart(ctx);
                    httpClientMD.addFormPart("kodemd", mdModel.getKode());
                    httpClientMD.addFormPart("email", email);
                    httpClientMD.addFormPart("periode", periode.getText().toString());
                    httpClientMD.finishMultipart();
                    data = httpClientMD.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                // Posting only after data is assigned ensures handlerRunnable sees this request's
                // reply.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Parses data as a JSON array of points and reveals the box for each hour that appears, then
     * draws markers for the hours already checked.
     */
    private void goSetJam() {
        try{
            JSONArray jsonArray = new JSONArray(data);
            String arrJam[] = new String[jsonArray.length()];

            for (int i=0;i<jsonArray.length();i++) {
                // Only the first two characters of each point's jam field are used as the hour;
                // for example "14:30:00" gives "14", which parses to 14.
                String ambil =  jsonArray.getJSONObject(i).getString("jam");
                ambil = ambil.substring(0, 2);
                arrJam[i] = ambil;
                // Several points in the same hour reveal the same box again, which has no further
                // effect.
                setClocKVisible( Integer.parseInt(arrJam[i]));
            }

            goToMark();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Rebuilds the map from data and jam. Clearing first removes every marker, including the
     * last-known one, so unchecking an hour makes its points disappear.
     */
    private void goToMark() {
        try{
            mMap.clear();

            JSONArray jsonArray = new JSONArray(data);

            for (int i=0;i<jsonArray.length();i++) {
                String ambil =  jsonArray.getJSONObject(i).getString("jam");
                // The hour is read the same way as in goSetJam, so a point's marker matches the
                // box that goSetJam revealed for it.
                ambil = ambil.substring(0, 2);

                int jam1 = Integer.parseInt(ambil);
                // A point is drawn only when its hour is checked. For example, with clock14
                // checked jam[14] is 14, so a point at "14:05" matches; hours 0 to 5 never match
                // because their slots stay -1.
                if(jam[jam1]==jam1){
                    Double lat = Double.parseDouble(jsonArray.getJSONObject(i).getString("lat"));
                    Double lon = Double.parseDouble(jsonArray.getJSONObject(i).getString("long"));
                    LatLng Koordinat = new LatLng(lat, lon);
                    // Every marker reuses the person's name and update time from the intent; only
                    // position and tint differ by point.
                    mMap.addMarker(new MarkerOptions().position(Koordinat).title(nama).snippet(updated).icon(getMarkerIcon(color[jam1])));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Reveals the box for hour i; any value outside 6 to 23 matches no case and is ignored.
     */
    private void setClocKVisible(int i){
        switch (i){
            case 6:
                clock06.setVisibility(View.VISIBLE);
                break;
            case 7:
                clock07.setVisibility(View.VISIBLE);
                break;
            case 8:
                clock08.setVisibility(View.VISIBLE);
                break;
            case 9:
                clock09.setVisibility(View.VISIBLE);
                break;
            case 10:
                clock10.setVisibility(View.VISIBLE);
                break;
            case 11:
                clock11.setVisibility(View.VISIBLE);
                break;
            case 12:
                clock12.setVisibility(View.VISIBLE);
                break;
            case 13:
                clock13.setVisibility(View.VISIBLE);
                break;
            case 14:
                clock14.setVisibility(View.VISIBLE);
                break;
            case 15:
                clock15.setVisibility(View.VISIBLE);
                break;
            case 16:
                clock16.setVisibility(View.VISIBLE);
                break;
            case 17:
                clock17.setVisibility(View.VISIBLE);
                break;
            case 18:
                clock18.setVisibility(View.VISIBLE);
                break;
            case 19:
                clock19.setVisibility(View.VISIBLE);
                break;
            case 20:
                clock20.setVisibility(View.VISIBLE);
                break;
            case 21:
                clock21.setVisibility(View.VISIBLE);
                break;
            case 22:
                clock22.setVisibility(View.VISIBLE);
                break;
            case 23:
                clock23.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only the hue survives: the color is converted to HSV, and hsv[0], a value from 0 to 360,
     * tints the default marker, while saturation and brightness are dropped.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }
}

package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.Toast;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Home screen whose navigation drawer opens feature screens according to the registered user's job
 * title and roadshow flag.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private Intent intent;
    private Context ctx;
    /**
     * Version name shown in the no-schedule warning, so support can see which build the user runs.
     */
    public static String app_ver_name;
    /**
     * Names today's ad file in rsapps_ads. It must be set before the ads item is used.
     */
    public static String datenowx;
    /**
     * Cleared before opening UjianOnlineActivity from either exercise item.
     */
    public static boolean loadTraining;

    // Handles the navigation drawer: opens the matching screen or dialog for the selected item,
    // depending on the registered user's job title (jabatan) and roadshow flag.
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // One handler serves both the registration lookup and the schedule query in the stock
        // branches.
        DatabaseHandler dba = new DatabaseHandler(ctx);
        // Branches call rm.getJabatan() and rm.getRoadshow() with no null check, so selecting them
        // needs a stored registration with both values set.
        final RegisterModel rm = dba.getRegisterItem();

        if (id == R.id.nav_profil) {
            startActivity(new Intent(getApplicationContext(), ProfilActivity.class));
        } else if (id == R.id.nav_store) {
            startActivity(new Intent(getApplicationContext(), TokoActivity.class));
        } else if (id == R.id.nav_create_roadshow) {
            startActivity(new Intent(getApplicationContext(), RoadShowActivity.class));
        } else if (id == R.id.nav_kg) {
            startActivity(new Intent(getApplicationContext(), ViewTtKGReportActivity.class));
        } else if (id == R.id.nav_kode) {
            startActivity(new Intent(getApplicationContext(), KodeUboxLunaBoxActivity.class));
        } else if (id == R.id.nav_transfer) {
            inputPasswordSallary();
        } else if (id == R.id.nav_sales) {

            // Job titles are compared case-insensitively throughout, so "pro" and "PRO" take the
            // same path.
            if (rm.getJabatan().equalsIgnoreCase("PRO")) {

                // The roadshow flag is a string, and only "1" counts as set.
                if (rm.getRoadshow().equalsIgnoreCase("1")) {
                    checkToko(rm);
                } else {
                    checkFirst(rm);
                }



            } else if (rm.getJabatan().equalsIgnoreCase("FL")) {

                checkFL(rm);

            } else {

                // Roles other than PRO and FL also branch on roadshow. Roadshow users pick a store
                // first, and the rest go straight to the sales scan.
                if (rm.getRoadshow().equalsIgnoreCase("1")) {

                    checkToko(rm);
                } else {
                    Intent intent = new Intent(getApplicationContext(), SalesActivity.class);
                    intent.putExtra("goscan", "ok");
                    startActivity(intent);
                }

            }

        } else if (id == R.id.nav_sales_luna) {

            // Only PRO users act on this item. For any other role the drawer just closes.
            if (rm.getJabatan().equalsIgnoreCase("PRO")) {

                checkFirstLuna(rm);
            }
        } else if (id == R.id.nav_absent_aktifitas) {

            // SPV, SALES, ASM and RSM all open the same scheduled attendance screen. Every other
            // role logs daily activity without a schedule.
            if (rm.getJabatan().equalsIgnoreCase("SPV") || rm.getJabatan().equalsIgnoreCase("SALES")) {
                startActivity(new Intent(getApplicationContext(), AbsenJadwalSpvActivity.class));
            } else if (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")) {
                startActivity(new Intent(getApplicationContext(), AbsenJadwalSpvActivity.class));
            } else {
                Intent intent = new Intent(getApplicationContext(), DailyActivity.class);
                intent.putExtra("tugas", "");
                intent.putExtra("event", "");
                intent.putExtra("kodejadwal", "NoJadwal");
                startActivity(intent);

            }

        } else if (id == R.id.nav_jadwal_aktifitas) {

            // Only SPV gets the scan-based attendance screen here. Every other role logs daily
            // activity without a schedule.
            if (rm.getJabatan().equalsIgnoreCase("SPV")) {

                Intent intent = new Intent(getApplicationContext(), AbsenActivity.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodesystem", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("kodejadwal", "");
                intent.putExtra("latlon", "0.0,0.0");
                intent.putExtra("alamatjadwal", "");
                startActivity(intent);

            } else {

                Intent intent = new Intent(getApplicationContext(), DailyActivity.class);
                intent.putExtra("tugas", "");
                intent.putExtra("event", "");
                intent.putExtra("kodejadwal", "NoJadwal");
                startActivity(intent);

            }


        } else if (id == R.id.nav_absent) {

            // Roles not listed here, such as FL or FRE, get no screen from this item.
            if (rm.getJabatan().equalsIgnoreCase("ASM")) {

                Intent intent = new Intent(getApplicationContext(), AbsenActivityOther.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodesystem", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("kodejadwal", "");
                intent.putExtra("latlon", "0.0,0.0");
                intent.putExtra("alamatjadwal", "");
                startActivity(intent);

            } else if (rm.getJabatan().equalsIgnoreCase("SPV")) {

                // Roadshow SPV users go through checkToko2. Non-roadshow SPV users open the
                // attendance screen directly.
                if (rm.getRoadshow().equalsIgnoreCase("1")) {
                    checkToko2(rm);
                } else {

                    Intent intent = new Intent(getApplicationContext(), AbsenActivityOther.class);
                    intent.putExtra("goscan", "ok");
                    intent.putExtra("kodetoko", "");
                    intent.putExtra("kodesystem", "");
                    intent.putExtra("namatoko", "");
                    intent.putExtra("kodejadwal", "");
                    intent.putExtra("latlon", "0.0,0.0");
                    intent.putExtra("alamatjadwal", "");
                    startActivity(intent);

                }

            } else if (rm.getJabatan().equalsIgnoreCase("PRO")) {

                // PRO attendance always goes through checkJadwal, whatever the roadshow flag.
                checkJadwal(rm);
            } else if (rm.getJabatan().equalsIgnoreCase("SALES")) {

                Intent intent = new Intent(getApplicationContext(), AbsenActivityOther.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodesystem", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("kodejadwal", "");
                intent.putExtra("latlon", "0.0,0.0");
                intent.putExtra("alamatjadwal", "");
                startActivity(intent);
            } else if (rm.getJabatan().equalsIgnoreCase("RSM")) {

                Intent intent = new Intent(getApplicationContext(), AbsenActivityOther.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodesystem", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("kodejadwal", "");
                intent.putExtra("latlon", "0.0,0.0");
                intent.putExtra("alamatjadwal", "");
                startActivity(intent);
            }

        }else if (id == R.id.nav_team) {
            startActivity(new Intent(getApplicationContext(), TeamActivity.class));

        } else if (id == R.id.nav_ads) {

            // Today's ad is looked up under rsapps_ads on external storage by the name in
            // datenowx. If datenowx was never set, string concatenation makes the names "null.jpg"
            // and "null.mp4".
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/rsapps_ads");
            File destImg = new File(dest, datenowx + ".jpg");
            File destVideo = new File(dest, datenowx + ".mp4");

            // The image is checked first, so when both files exist the picture is shown and the
            // video is not.
            if (destImg.exists()) {

                Intent intent = new Intent(getApplicationContext(), PictureActivity.class);
                intent.putExtra("durasi", "9999");
                intent.putExtra("filepath", "");
                intent.putExtra("filename", datenowx + ".jpg");
                intent.putExtra("id", "");
                startActivity(intent);
            } else if(destVideo.exists()){

                Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
                intent.putExtra("durasi", "9999");
                intent.putExtra("filepath", "");
                intent.putExtra("filename",  datenowx + ".mp4");
                intent.putExtra("id", "");
                startActivity(intent);
            }else{
                Toast.makeText(getApplicationContext(), "Tidak Ada Ads Hari Ini", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_jadwal) {

            // ASM and RSM manage schedules, and roles other than SPV only view their own.
            if (rm.getJabatan().equalsIgnoreCase("ASM")) {
    
                startActivity(new Intent(getApplicationContext(), JadwalActivity.class));
				
            } else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
	
				startActivity(new Intent(getApplicationContext(), JadwalActivity.class));

            } else if (rm.getJabatan().equalsIgnoreCase("SPV")) {

                // cmd must stay unassigned after this line, because the click listener below reads
                // it.
                String[] cmd = getResources().getStringArray(R.array.jadwal);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);

                alertDialog.setTitle(R.string.select)
                        .setItems(R.array.jadwal, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The choice is routed by the item's text, not its position.
                                // Renaming that entry in R.array.jadwal sends every choice to
                                // JadwalActivity.
                                if (cmd[which].equalsIgnoreCase("Lihat Jadwal Saya")) {
                                    Intent i = new Intent(getApplicationContext(), JadwalMyActivity.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(getApplicationContext(), JadwalActivity.class);
                                    startActivity(i);
                                }

                            }
                        });

                alertDialog.create().show();


            } else {

                startActivity(new Intent(getApplicationContext(), JadwalMyActivity.class));
            }

        } else if (id == R.id.nav_jadwal_luna) {

            // Same role split as the regular schedule, using the Luna screens.
            if (rm.getJabatan().equalsIgnoreCase("ASM")) {
    
                startActivity(new Intent(getApplicationContext(), JadwalLunaActivity.class));
				
            } else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
	
				startActivity(new Intent(getApplicationContext(), JadwalLunaActivity.class));

            } else if (rm.getJabatan().equalsIgnoreCase("SPV")) {

                String[] cmd = getResources().getStringArray(R.array.jadwal);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);

                alertDialog.setTitle(R.string.select)
                        .setItems(R.array.jadwal, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Routing by item text, as in the regular schedule dialog. Any
                                // entry other than "Lihat Jadwal Saya" opens JadwalLunaActivity.
                                if (cmd[which].equalsIgnoreCase("Lihat Jadwal Saya")) {
                                    Intent i = new Intent(getApplicationContext(), JadwalMyActivity.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(getApplicationContext(), JadwalLunaActivity.class);
                                    startActivity(i);
                                }

                            }
                        });

                alertDialog.create().show();


            } else {

                startActivity(new Intent(getApplicationContext(), JadwalMyActivity.class));
            }


        } else if (id == R.id.nav_jadwal_roadshow) {

            // ASM and RSM open the full roadshow schedule. SPV and every other role see only their
            // own.
            if (rm.getJabatan().equalsIgnoreCase("ASM")) {
    
                startActivity(new Intent(getApplicationContext(), JadwalRoadShowActivity.class));
				
            } else if (rm.getJabatan().equalsIgnoreCase("RSM")) {
	
				startActivity(new Intent(getApplicationContext(), JadwalRoadShowActivity.class));

            } else if (rm.getJabatan().equalsIgnoreCase("SPV")) {

                startActivity(new Intent(getApplicationContext(), JadwalMyRoadShowActivity.class));


            } else {

                startActivity(new Intent(getApplicationContext(), JadwalMyRoadShowActivity.class));
            }

        } else if (id == R.id.nav_branding) {
            startActivity(new Intent(getApplicationContext(), BrandingActivity.class));
        } else if (id == R.id.nav_branding_survey) {
            startActivity(new Intent(getApplicationContext(), BrandingSurveyActivity.class));
        } else if (id == R.id.nav_branding_project) {
            startActivity(new Intent(getApplicationContext(), BrandingViewActivity.class));
        } else if (id == R.id.nav_merchant) {
            startActivity(new Intent(getApplicationContext(), MerchantActivity.class));
        } else if (id == R.id.nav_message) {
            startActivity(new Intent(getApplicationContext(), InputMessageActivity.class));
        } else if (id == R.id.nav_report_sales) {
            startActivity(new Intent(getApplicationContext(), SalesReportActivity.class));
        } else if (id == R.id.nav_report_sales_event) {
            startActivity(new Intent(getApplicationContext(), SalesEventReportActivity.class));
        } else if (id == R.id.nav_report_sales_investigation) {
            startActivity(new Intent(getApplicationContext(), SalesInvestigationReportActivity.class));
        } else if (id == R.id.nav_report_sales_toko) {
            startActivity(new Intent(getApplicationContext(), SalesTokoReportActivity.class));
        } else if (id == R.id.nav_report_sales_toko_np) {
            startActivity(new Intent(getApplicationContext(), SalesTokoNPReportActivity.class));
        } else if (id == R.id.nav_report_sales_flcash) {
            startActivity(new Intent(getApplicationContext(), SalesFlCashReportActivity.class));
        } else if (id == R.id.nav_tokoregister) {

            // SALES users register a store through the MD input screen with empty store and
            // schedule fields. Other roles use TokoRegisterActivity.
            if (rm.getJabatan().equalsIgnoreCase("SALES")) {
    
					
                Intent intent = new Intent(getApplicationContext(), InputTokoFromSalesMDActivity.class);
				intent.putExtra("namatoko", "");
				intent.putExtra("kodetoko", "");
				intent.putExtra("kodejadwal", "");
                intent.putExtra("frm", "");
                startActivity(intent);

            } else {
		
               startActivity(new Intent(getApplicationContext(), TokoRegisterActivity.class));
			}


        } else if (id == R.id.nav_klaim) {
            startActivity(new Intent(getApplicationContext(), KlaimActivity.class));
        } else if (id == R.id.nav_report_sales_activity) {
            startActivity(new Intent(getApplicationContext(), SalesActivityReportActivity.class));
        } else if (id == R.id.nav_po_sales) {
            startActivity(new Intent(getApplicationContext(), ListPOSalesMDActivity.class));
        } else if (id == R.id.nav_stock_awal) {
            startActivity(new Intent(getApplicationContext(), StockAwalActivity.class));
        } else if (id == R.id.nav_stock) {

            // Only SPV or PRO users with roadshow "1" need a schedule for today before scanning
            // stock. Everyone else opens StockActivity directly.
            if ((rm.getJabatan().equalsIgnoreCase("SPV") && rm.getRoadshow().equalsIgnoreCase("1")) || (rm.getJabatan().equalsIgnoreCase("PRO") && rm.getRoadshow().equalsIgnoreCase("1"))) {

                Date now = new Date();
                // All three formatters use the device's default time zone, so "today" is the local
                // calendar day.
                SimpleDateFormat sdffnn = new SimpleDateFormat("dd");
                SimpleDateFormat sdffyymn = new SimpleDateFormat("MM");
                SimpleDateFormat sdffyymxn = new SimpleDateFormat("yyyy");

                String mx = sdffyymn.format(now);
                String yyx = sdffyymxn.format(now);

                String xvxx = sdffnn.format(now);
                // The day string must stay two digits to match the stored schedule.
                if (sdffnn.format(now).length() < 2) xvxx = "0" + sdffnn.format(now);

                // The day, month and year strings form the lookup key for today's schedule. For
                // day 5 of month 3 the key is "05", "03" and the four-digit year. An empty result
                // means no schedule and shows the warning instead of the scan screen.
                String jadwal = dba.getJadwal(xvxx, mx, yyx);
                if (jadwal.equalsIgnoreCase("")) {

                    AlertDialog dialog = new AlertDialog.Builder(ctx).create();
                    dialog.setTitle("Peringatan");
                    dialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Klik Pembaharuan Data Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver " + app_ver_name + ")");
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                } else {
                    // The schedule row is split on ";" and fields 0, 1 and 2 go out as namatoko,
                    // kodetoko and kodejadwal, so a non-empty row must hold at least three fields
                    // or indexing throws.
                    String[] sGetJadwal = jadwal.split(";");

                    Intent intent = new Intent(getApplicationContext(), ScanStockRoadshowActivity.class);
                    intent.putExtra("namatoko", sGetJadwal[0]);
                    intent.putExtra("kodetoko", sGetJadwal[1]);
                    intent.putExtra("kodejadwal", sGetJadwal[2]);
                    startActivity(intent);
                }


            } else {
                startActivity(new Intent(getApplicationContext(), StockActivity.class));
            }

        } else if (id == R.id.nav_report_stock) {

            // Same rule as the stock scan: roadshow SPV or PRO users need today's schedule, and
            // the rest open StockReportActivity.
            if ((rm.getJabatan().equalsIgnoreCase("SPV") && rm.getRoadshow().equalsIgnoreCase("1")) || (rm.getJabatan().equalsIgnoreCase("PRO") && rm.getRoadshow().equalsIgnoreCase("1"))) {

                Date now = new Date();
                SimpleDateFormat sdffnn = new SimpleDateFormat("dd");
                SimpleDateFormat sdffyymn = new SimpleDateFormat("MM");
                SimpleDateFormat sdffyymxn = new SimpleDateFormat("yyyy");

                String mx = sdffyymn.format(now);
                String yyx = sdffyymxn.format(now);

                String xvxx = sdffnn.format(now);
                if (sdffnn.format(now).length() < 2) xvxx = "0" + sdffnn.format(now);

                String jadwal = dba.getJadwal(xvxx, mx, yyx);
                if (jadwal.equalsIgnoreCase("")) {

                    AlertDialog dialog = new AlertDialog.Builder(ctx).create();
                    dialog.setTitle("Peringatan");
                    dialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Klik Pembaharuan Data Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver " + app_ver_name + ")");
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                } else {
                    // The same three-field schedule row as in the stock branch, passed to the
                    // report screen.
                    String[] sGetJadwal = jadwal.split(";");

                    Intent intent = new Intent(getApplicationContext(), ScanStockRoadshowReportActivity.class);
                    intent.putExtra("namatoko", sGetJadwal[0]);
                    intent.putExtra("kodetoko", sGetJadwal[1]);
                    intent.putExtra("kodejadwal", sGetJadwal[2]);
                    startActivity(intent);
                }


            } else {
                startActivity(new Intent(getApplicationContext(), StockReportActivity.class));
            }

        } else if (id == R.id.nav_join_resign) {
            startActivity(new Intent(getApplicationContext(), JoinResignActivity.class));
        } else if (id == R.id.nav_database) {
            databaseDialog();
        } else if (id == R.id.nav_update) {
            checkUpdate(false);
        } else if (id == R.id.nav_logout) {
            showExitDialog();
        } else if (id == R.id.nav_product_knowledge) {
            Intent intent = new Intent(getApplicationContext(), ProgramActivity.class);
            intent.putExtra("url", "Program");
            intent.putExtra("ab", "");
            startActivity(intent);
        } else if (id == R.id.nav_usp_knowledge) {
            Intent intent = new Intent(getApplicationContext(), UspActivity.class);
            intent.putExtra("url", "Usp");
            intent.putExtra("ab", "");
            startActivity(intent);
        } else if (id == R.id.nav_fix) {
            Intent intent = new Intent(getApplicationContext(), SupportActivity.class);
            intent.putExtra("url", "Support");
            startActivity(intent);
        } else if (id == R.id.nav_training1) {
            Intent intent = new Intent(getApplicationContext(), SessionOneActivity.class);
            intent.putExtra("url", "Trainersession1");
            startActivity(intent);
        } else if (id == R.id.nav_training2) {
            Intent intent = new Intent(getApplicationContext(), SessionTwoActivity.class);
            intent.putExtra("url", "Trainersession2");
            startActivity(intent);
        } else if (id == R.id.nav_training3) {
            Intent intent = new Intent(getApplicationContext(), SessionThreeActivity.class);
            intent.putExtra("url", "Trainersession3");
            startActivity(intent);
        } else if (id == R.id.nav_training4) {
            Intent intent = new Intent(getApplicationContext(), SessionFourActivity.class);
            intent.putExtra("url", "Trainersession4");
            startActivity(intent);
        } else if (id == R.id.nav_training5) {
            Intent intent = new Intent(getApplicationContext(), SessionFiveActivity.class);
            intent.putExtra("url", "Trainersession5");
            startActivity(intent);
        } else if (id == R.id.nav_latihan_level1) {
            // Both exercise items clear loadTraining before opening the same exam screen, so they
            // behave alike unless something else sets the flag.
            loadTraining = false;
            startActivity(new Intent(getApplicationContext(), UjianOnlineActivity.class));
        } else if (id == R.id.nav_latihan_daily) {
            loadTraining = false;
            startActivity(new Intent(getApplicationContext(), UjianOnlineActivity.class));
        } else if (id == R.id.nav_report_absen) {

            // PRO users open their own attendance view, and FRE users open the scheduled view for
            // the registered email and name. All others get the attendance report.
            if (rm.getJabatan().equalsIgnoreCase("PRO")) {

                Intent intent = new Intent(getApplicationContext(), ViewAbsenActivity.class);
                intent.putExtra("email", "");
                intent.putExtra("bulan", "");
                intent.putExtra("tahun", "");
                intent.putExtra("frm", "2");
                startActivity(intent);

            } else if (rm.getJabatan().equalsIgnoreCase("FRE")) {

                Intent intent = new Intent(ctx, ViewAbsenJadwalActivity.class);
                intent.putExtra("email", rm.getEmail());
                intent.putExtra("nama", rm.getNama());
                intent.putExtra("bulan", "");
                intent.putExtra("tahun", "");
                intent.putExtra("frm", "");
                startActivity(intent);
            } else {

                startActivity(new Intent(getApplicationContext(), AbsenReportActivity.class));
            }

        } else if (id == R.id.nav_report_absen_event) {
            // Only PRO differs here. SPV and every other role open the same event attendance
            // report.
            if (rm.getJabatan().equalsIgnoreCase("PRO")) {

                Intent intent = new Intent(getApplicationContext(), ViewAbsenActivity.class);
                intent.putExtra("email", "");
                intent.putExtra("bulan", "");
                intent.putExtra("tahun", "");
                intent.putExtra("frm", "2");
                startActivity(intent);

            } else if (rm.getJabatan().equalsIgnoreCase("SPV")) {

                startActivity(new Intent(getApplicationContext(), AbsenEventReportActivity.class));

            } else {

                startActivity(new Intent(getApplicationContext(), AbsenEventReportActivity.class));
            }
        }

        // The drawer closes after every branch, including ones that only show a dialog or a toast
        // and ones whose role matched nothing. Returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}

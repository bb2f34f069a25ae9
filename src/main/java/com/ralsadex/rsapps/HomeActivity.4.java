package com.ralsadex.rsapps;

import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import com.ralsadex.rsapps.model.RegisterModel;

/**
 * Drawer-based home screen. It picks which navigation items the signed-in user sees from their
 * position and flags, and marks new messages on the action-bar bell.
 */
public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Kept so the notification icon can be swapped after the menu is built. It stays null until
     * onCreateOptionsMenu runs.
     */
    private Menu menux;


    private TextView tvNama, tvJabatan;
    private FloatingActionButton fab;

    private DrawerLayout drawer;
    private NavigationView navigationView;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled IDs still fall through to the superclass call below, so other handlers see
        // these clicks too.
        switch (item.getItemId()){
            case R.id.cpu:
                cpuDialog();
                break;
            case R.id.notif:
                openMassage();

                // Opening the end-gravity drawer requires the layout to declare a drawer on that
                // side; otherwise DrawerLayout throws.
                drawer.openDrawer(GravityCompat.END);
                Drawable drawable= getResources().getDrawable(R.drawable.notif);
                Drawable drawable1= getResources().getDrawable(R.drawable.notif1);
                // The icon is reset only when this exact Drawable instance is the current icon.
                // Nothing changes otherwise.
                if (item.getIcon()==drawable1){
                    item.setIcon(drawable);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Must be stored before the icon update below, which reads the field rather than the
        // parameter.
        this.menux = menu;
        // When checkMessage() reports true, the bell starts with the notif1 icon. Otherwise it
        // keeps the icon from the menu resource.
        if (checkMessage()){
            Drawable drawable= getResources().getDrawable(R.drawable.notif1);
            menux.findItem(R.id.notif).setIcon(drawable);
        }
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    // Shows or hides drawer menu items according to the user's position and flags
    private void setProfil(RegisterModel data){

        // Branches are tried in order and the first case-insensitive match wins ("sales" counts as
        // SALES). Any other position, including an empty one, falls through to the final else.
        // getJabatan() must not be null, since equalsIgnoreCase is called on it.
        if (data.getJabatan().equalsIgnoreCase("SALES")) {
            navigationView.getMenu().findItem(R.id.nav_po_sales).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_transfer).setVisible(false);
            // Repeated call; setting the same visibility twice has no further effect.
            navigationView.getMenu().findItem(R.id.title_Training).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_Training).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_investigation).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_jadwal_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_jadwal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_branding_survey).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);


            navigationView.getMenu().findItem(R.id.nav_report_absen).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_toko_np).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_flcash).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_store).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_team).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_message).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_join_resign).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_sales_toko).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
        } else if (data.getJabatan().equalsIgnoreCase("FRE")) {
            navigationView.getMenu().findItem(R.id.nav_branding_survey).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_absen).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_toko_np).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_flcash).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_store).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_absent).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_team).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_message).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_join_resign).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_tokoregister).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_sales_toko).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
        } else if(data.getJabatan().equalsIgnoreCase("PRO")){
            navigationView.getMenu().findItem(R.id.nav_report_sales_toko_np).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_flcash).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_team).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_merchant).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_message).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_join_resign).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_absent_aktifitas).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_aktifitas).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_store).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_tokoregister).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);
            // The rename happens before the flag checks, so it still applies when the Roadshow
            // branch below hides this item.
            navigationView.getMenu().findItem(R.id.nav_report_absen).setTitle("Absen Report");

            // Runs whatever the Modern and Roadshow flags are. getStu() must not be null for PRO
            // users.
            if (data.getStu().equalsIgnoreCase("2")) {
                navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
            }

            // Modern is checked before Roadshow, so a user with both flags at "1" gets only the
            // Modern layout. The SPV branch follows the same precedence.
            if (data.getModern().equalsIgnoreCase("1")) {
                navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_branding_project).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);

            } else if (data.getRoadshow().equalsIgnoreCase("1")) {
                navigationView.getMenu().findItem(R.id.nav_branding_survey).setVisible(false);
                navigationView.getMenu().findItem(R.id.title_branding).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_report_sales_investigation).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_report_sales).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_toko).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal).setVisible(false);
                // This item was not hidden earlier in the PRO branch, so setting it visible here
                // only guards against a state left by an earlier call.
                navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(true);

                navigationView.getMenu().findItem(R.id.nav_report_absen).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
            } else {
                navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_jadwal).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_report_stock).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);

            }
        } else if(data.getJabatan().equalsIgnoreCase("RSM")) {
            navigationView.getMenu().findItem(R.id.nav_sales).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_message).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
            // The PO entry is forced visible only for SALES and hidden here. Other positions keep
            // its state from the menu resource.
            navigationView.getMenu().findItem(R.id.nav_po_sales).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_jadwal).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_jadwal_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_management).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_toko).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_laporan).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_aktifitas).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_transfer).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_tokoregister).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);

        } else if(data.getJabatan().equalsIgnoreCase("SPV")){
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_merchant).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_tokoregister).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_flcash).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_toko_np).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);

            // getModern() and getRoadshow() are read only for PRO and SPV users, so only those
            // positions need non-null values for these flags.
            if (data.getModern().equalsIgnoreCase("1")) {
                navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_sales).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal_aktifitas).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_branding_project).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);

            } else if (data.getRoadshow().equalsIgnoreCase("1")) {
                navigationView.getMenu().findItem(R.id.nav_branding_survey).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_report_sales_investigation).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_absen).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_store).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_toko).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_activity).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(true);

                navigationView.getMenu().findItem(R.id.nav_join_resign).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_absent_aktifitas).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal_aktifitas).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_branding).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_report_sales).setVisible(false);

            } else {
                // Sales entry is shown only when the STU flag is exactly "2" (case-insensitive).
                // Any other value hides it.
                if (data.getStu().equalsIgnoreCase("2")) {
                    navigationView.getMenu().findItem(R.id.nav_sales).setVisible(true);
                }else{
                    navigationView.getMenu().findItem(R.id.nav_sales).setVisible(false);
                }
                navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
                // Opening stock stays available while the regular stock item is hidden.
                navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);

            }
        } else if(data.getJabatan().equalsIgnoreCase("FL")){
            navigationView.getMenu().findItem(R.id.nav_branding_survey).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_absen).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_report_sales_toko_np).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_flcash).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_store).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_absent).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_team).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_branding).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_message).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_join_resign).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.title_Training).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_create_roadshow).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_absent_aktifitas).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_aktifitas).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_tokoregister).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_transfer).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_absen_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_report_sales_event).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
        } else{
            if (data.getStu().equalsIgnoreCase("2")) {
                navigationView.getMenu().findItem(R.id.nav_sales).setVisible(true);
            }else{
                navigationView.getMenu().findItem(R.id.nav_sales).setVisible(false);
            }
            // This is the only branch that touches the floating button, so it stays visible for
            // every named position.
            fab.setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.nav_kg).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_sales_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_merchant).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_stock_awal).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_jadwal_aktifitas).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_transfer).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_klaim).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_jadwal_luna).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kode).setVisible(false);
        }


        tvNama.setText(data.getNama());
        String roadip = "";
        // Runs for every position, so getRoadshow() must be non-null for all users. A value of "1"
        // appends the suffix, e.g. dept "JKT", position "SPV" gives "JKT / SPV Mobile".
        if(data.getRoadshow().equalsIgnoreCase("1")) {
            roadip = " Mobile";
        }

        // RSM is displayed as "ARSM", e.g. "JKT / ARSM", or "JKT / ARSM Mobile" with the roadshow
        // flag. Other positions show the raw value as stored.
        if(data.getJabatan().equalsIgnoreCase("RSM")){
            tvJabatan.setText(data.getDept() + " / " + "ARSM" + roadip);
        } else {
            tvJabatan.setText(data.getDept() + " / " + data.getJabatan() + roadip);
        }

    }

}

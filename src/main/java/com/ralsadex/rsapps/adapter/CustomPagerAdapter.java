/*
 * Builds the home ViewPager's pages from the signed-in user's RegisterModel. The constructor picks
 * one ModelObject enum by job title or roadshow flag and stores its layout ids in pages.
 * instantiateItem inflates the layout for a position and fills it by which layout it is: the
 * profile photo and name, the PRO schedule list from the local database, or a team pager. The team
 * pager is filled by showTeam, which fetches on a worker thread and builds the nested adapter on
 * the main thread. The static imageProfile field lets HomeActivity reach the photo view after an
 * upload.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jjoe64.graphview.GraphView;
import com.ralsadex.rsapps.ModelObject;
import com.ralsadex.rsapps.ModelObjectAsm;
import com.ralsadex.rsapps.ModelObjectPro;
import com.ralsadex.rsapps.ModelObjectRoadshow;
import com.ralsadex.rsapps.ModelObjectSales;
import com.ralsadex.rsapps.ModelObjectSpv;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home pager. The pages are the layouts of the ModelObject enum that fits the user: SALES, then
 * roadshow "1", then PRO, SPV, ASM, and ModelObject for every other job title. pager_one (and the
 * single SALES page) shows the user's photo, name and job title; pager_task lists the PRO's
 * schedules from the local database; pager_team and pager_team_asm page through the team from
 * myInfoteam.
 */
public class CustomPagerAdapter extends PagerAdapter {

    /**
     * Photo on the profile page, reloaded by HomeActivity after an upload. Set when that page is
     * instantiated.
     */
    public static ImageView imageProfile;

    private Context mContext;
    private RegisterModel rm;
    /**
     * Layout ids in page order. The list is fixed in the constructor, so getCount does not change
     * while the adapter lives.
     */
    private ArrayList<Integer> pages = new ArrayList<>();
    /**
     * Reply of the last myInfoteam request. Every showTeam call writes it on its own thread and
     * reads it in its posted runnable, so all team pages share the field.
     */
    private String data = "";

    public CustomPagerAdapter(Context mContext, RegisterModel rm) {
        this.mContext = mContext;
        this.rm = rm;
        // The order of the tests decides the pages. SALES is tested first, so a SALES user with
        // roadshow "1" still gets the SALES pages, and roadshow "1" wins over PRO, SPV and ASM.
        // The comparisons ignore case.
        if (rm.getJabatan().equalsIgnoreCase("SALES")) {
            for (ModelObjectSales m : ModelObjectSales.values()) pages.add(m.getLayoutResId());
        } else if (rm.getRoadshow().equalsIgnoreCase("1")) {
            for (ModelObjectRoadshow m : ModelObjectRoadshow.values()) pages.add(m.getLayoutResId());
        } else if (rm.getJabatan().equalsIgnoreCase("PRO")) {
            for (ModelObjectPro m : ModelObjectPro.values()) pages.add(m.getLayoutResId());
        } else if (rm.getJabatan().equalsIgnoreCase("SPV")) {
            for (ModelObjectSpv m : ModelObjectSpv.values()) pages.add(m.getLayoutResId());
        } else if (rm.getJabatan().equalsIgnoreCase("ASM")) {
            for (ModelObjectAsm m : ModelObjectAsm.values()) pages.add(m.getLayoutResId());
        } else {
            for (ModelObject m : ModelObject.values()) pages.add(m.getLayoutResId());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes pages directly; ViewPager asks only for positions below getCount.
        int layoutResId = pages.get(position);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutResId, container, false);
        // pager_task_sales_md carries the same photo, name and job title views as pager_one, so
        // both go through showProfile.
        if (layoutResId == R.layout.pager_one || layoutResId == R.layout.pager_task_sales_md) {
            showProfile(layout);
        } else if (layoutResId == R.layout.pager_task) {
            ListView lvJadwalPro = (ListView) layout.findViewById(R.id.lvJadwalPro);
            // The schedules are read synchronously on the main thread. getJadwalArray returns only
            // the rows of the current month and year.
            lvJadwalPro.setAdapter(new JadwalListProAdapter(mContext, R.layout.item_jadwal_list,
                    new DatabaseHandler(mContext).getJadwalArray()));
        } else if (layoutResId == R.layout.pager_team || layoutResId == R.layout.pager_team_asm) {
            showTeam(layout);
        }
        // The page must be added to the container before it is returned. destroyItem removes the
        // same view object.
        container.addView(layout);
        return layout;
    }

    private void showProfile(View layout) {
        // The static field points at the profile page built most recently. HomeActivity therefore
        // reloads the photo on the last such page instantiated.
        imageProfile = (ImageView) layout.findViewById(R.id.imageProfile);
        ((TextView) layout.findViewById(R.id.profileName)).setText(rm.getNama());
        ((TextView) layout.findViewById(R.id.profileJabatan)).setText(rm.getJabatan());
        final ImageView photo = imageProfile;
        // The photo address is keyed by the user's email. Memory and disk caching are both off, so
        // a photo uploaded under the same address shows on the next load. The placeholder and the
        // error image are the same drawable.
        Glide.with(mContext)
                .load("https://app.example:9999/profile/" + rm.getEmail() + ".jpg")
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.man)
                .error(R.drawable.man)
                .into(new BitmapImageViewTarget(photo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The loaded bitmap is turned into a circular drawable before being set,
                        // so the profile photo appears round.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        photo.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Asks myInfoteam for the team, as the schedule screens do, and pages through it with one
     * CustomPagerTeamASMAdapter page per entry. A reply that is not a JSON object with a "result"
     * array ("noteam", or "" after a failed request) leaves the team pager empty.
     */
    private void showTeam(final ViewGroup layout) {
        // instantiateItem runs on the main thread, so this Handler posts r there and r may touch
        // views.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                try {
                    ViewPager viewpagerTeam = (ViewPager) layout.findViewById(R.id.viewpagerTeam);
                    // The last argument is one fifth of the screen width in pixels; 1080 gives
                    // 216. When data is not a JSON object with a "result" array, new JSONObject or
                    // getJSONArray throws and the pager keeps no adapter.
                    viewpagerTeam.setAdapter(new CustomPagerTeamASMAdapter(mContext,
                            new JSONObject(data).getJSONArray("result"), rm,
                            (GraphView) layout.findViewById(R.id.graph),
                            (RelativeLayout) layout.findViewById(R.id.layGraph),
                            (ImageView) layout.findViewById(R.id.expandedImage),
                            layout,
                            mContext.getResources().getDisplayMetrics().widthPixels / 5));
                } catch (JSONException e) {
                }
            }
        };
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
                    client.connectForMultipart(mContext);
                    client.addFormPart("email", rm.getEmail());
                    client.addFormPart("kode", rm.getKode());
                    client.addFormPart("typ", rm.getJabatan());
                    client.finishMultipart();
                    data = client.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                // The post happens even after a failure, so r then runs with data set to "".
                handler.post(r);
            }
        }).start();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, since instantiateItem returns it.
        return view == object;
    }
}

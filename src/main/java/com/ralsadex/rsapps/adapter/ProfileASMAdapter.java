/*
 * Fills each RecyclerView row with one ProfileASMModel's figures: codes and area, attendance
 * marks, unit counts with audit counts in parentheses, a line graph built from JSON points, and
 * horizontal bars scaled against the overall target. onBindViewHolder sets all texts and click
 * targets at once. It then registers one-shot layout listeners that size the bars once their track
 * widths are known; these listeners share the prowidth and proheight fields, and each one sets
 * them just before reading them. The RegisterModel's getStu value "2" switches on a HONOR section,
 * and the holder constructor and the bind method must agree on that check because the HONOR views
 * are looked up only then. The row count depends on getRoadshow, while every bound row is read
 * from arrProfile by position.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.AbsenActivity;
import com.ralsadex.rsapps.AbsenJadwalSpvActivity;
import com.ralsadex.rsapps.BrandingSurveyActivity;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.TokoActivity;
import com.ralsadex.rsapps.model.ProfileASMModel;
import com.ralsadex.rsapps.model.ProfileEventModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfileASMAdapter extends RecyclerView.Adapter<ProfileASMAdapter.MyViewHolder> {

    /**
     * Context that every click handler here uses to start its activity.
     */
    private Context mContext;
    /**
     * Rows bound by position; the caller's list is kept by reference, so later edits to it show
     * here once RecyclerView is notified.
     */
    private ArrayList<ProfileASMModel> arrProfile;
    /**
     * Read only for its size, in getItemCount, when getRoadshow is not "0".
     */
    private ArrayList<ProfileEventModel> arrProfileEvent;
    /**
     * Layout resource inflated for every row, whatever the view type.
     */
    private int layout;
    /**
     * Supplies two flags: getStu "2" turns on the HONOR views and figures, and getRoadshow "0"
     * makes getItemCount use arrProfile. It must be non-null before the first bind, because the
     * holder, the bind and the count all call into it.
     */
    private RegisterModel rm;

    public ProfileASMAdapter(Context mContext, ArrayList<ProfileASMModel> arr,ArrayList<ProfileEventModel> arr1, int layout, RegisterModel rm) {
        this.mContext = mContext;
        this.arrProfile = arr;
        this.arrProfileEvent = arr1;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public ProfileASMAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating with the
        // parent's context gives the row the parent's theme.
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ProfileASMAdapter.MyViewHolder(rowItem);
    }

    /**
     * Shared scratch values: each bar's layout callback writes its track size here and reads it
     * back straight away, so they only hold meaning inside the callback that last set them.
     */
    private int prowidth=0;
    private int proheight=0;

    @Override
    public void onBindViewHolder(final ProfileASMAdapter.MyViewHolder holder, int position) {

        // Captured as final by the listeners below, so each layout callback still reads this row
        // even though it runs after binding.
        final ProfileASMModel pm = arrProfile.get(position);

        // Shows the code with the area in parentheses, e.g. "SPV01 (North)".
        holder.tvKode.setText(pm.getKodespv()+" ("+pm.getArea()+")");
        holder.tvAbsenKunjungan.setText(pm.getabsenkunjungan());

        // The value "1", case ignored, means done: a check mark shows and the report button hides.
        // Both branches set text and visibility so nothing from an earlier bind of this holder
        // stays.
        if(pm.getabsenmasuk().equalsIgnoreCase("1")){
            holder.absenmasuk.setText("\u2713");
            holder.absenmasukLapor.setVisibility(View.GONE);
        }else{
            holder.absenmasuk.setText("");
            holder.absenmasukLapor.setVisibility(View.VISIBLE);
        }

        if(pm.getabsenpulang().equalsIgnoreCase("1")){
            holder.absenpulang.setText("\u2713");
            holder.absenpulangLapor.setVisibility(View.GONE);
        }else{
            holder.absenpulang.setText("");
            holder.absenpulangLapor.setVisibility(View.VISIBLE);
        }

        holder.ttlAbsen.setText(pm.getAbsen());
        holder.txArea.setText(pm.getArea());
        holder.ttlSPV.setText(pm.getSpv());
        holder.ttlTL.setText(pm.getTl());
        holder.ttlKRU.setText(pm.getKru());
        holder.ttlPRO.setText(pm.getPro());
        holder.persenPRO.setText(pm.getPencapaian()+" %");
        holder.ttlToko.setText(pm.getToko());
        holder.persenToko.setText(pm.getPencapaianp()+" %");
        holder.ttlTokoNP.setText(pm.getTokonp());
        holder.persenTokoNP.setText(pm.getPencapaiannp()+" %");
        holder.poinToko.setText(pm.getPoinp());
        holder.poinTokoNP.setText(pm.getPoinnp());
        holder.poinPro.setText(pm.getPoin());
        holder.ttlUnit.setText(pm.getUnit());
        // An empty value skips the set, so the view keeps whatever text it already held; the same
        // holds for the SPV count below.
        if(!pm.getSp().equalsIgnoreCase("")){
            holder.ttlSP.setText(pm.getSp());
        }
        if(!pm.getSpspv().equalsIgnoreCase("")){
            holder.ttlSPSPV.setText(pm.getSpspv());
        }
        holder.ttlKG.setText(pm.getTtlKG());
        holder.ttlTarget.setText(pm.getTarget());
        holder.ttlTarget1.setText(pm.getTargetall());
        holder.unitTokoNP.setText(pm.getUnitnp());
        holder.unitToko.setText(pm.getUnitp());
        holder.ttlTargetp.setText(pm.getTargetp());
        holder.ttlTarget1p.setText(pm.getTargetpall());
        holder.ttlTargetnp.setText(pm.getTargetnp());
        holder.ttlTarget1np.setText(pm.getTargetnpall());
        holder.promotor2.setText(pm.getPro2());
        holder.tokopromotor2.setText(pm.getToko2());
        holder.tokononpromotor2.setText(pm.getTokonp2());
        holder.promotor2audit.setText(" ("+pm.getPro2audit()+")");
        holder.tokopromotor2audit.setText(" ("+pm.getToko2audit()+")");
        holder.tokononpromotor2audit.setText(" ("+pm.getTokonp2audit()+")");
        // The bar end labels show their own target strings, but every bar width further down
        // divides by getTargetall.
        holder.seekMax.setText(pm.getTargetall());
        holder.seekMaxTokoPro.setText(pm.getTargetpall());
        holder.seekMaxTokoNonPro.setText(pm.getTargetnpall());
        holder.seekMaxAPM.setText(pm.gettargetAPMall());
        holder.seekMaxEV.setText(pm.gettargetpallev());
        holder.seekMaxLUNA.setText(pm.gettargetpallluna());
        // Same guard as the holder constructor, where seekMaxHONOR is only looked up when getStu
        // is "2" and stays null otherwise.
        if(rm.getStu().equalsIgnoreCase("2")){
            holder.seekMaxHONOR.setText(pm.gettargetpallhonor());
        }
        // Sum of the two HONOR unit strings, or 0 when the section is off; both strings must parse
        // as floats, since a NumberFormatException here is not caught.
        final float honor;
        if(rm.getStu().equalsIgnoreCase("2")){
            honor = Float.parseFloat(pm.getunitphonor())+Float.parseFloat(pm.getunitnphonor());
        }else{
            honor = 0f;
        }

        if(rm.getStu().equalsIgnoreCase("2")){
            // Audit counterpart of honor, parsed and summed the same way.
            final float honoraudit =  Float.parseFloat(pm.getunitphonoraudit())+Float.parseFloat(pm.getunitnphonoraudit());
            Math.round(honor);
            // Shown rounded, ties going up: honor 7.6 and audit 5.5 read "Unit : 8  (6)".
            holder.tvPoinHONOR.setText("Unit : "+String.valueOf(Math.round(honor)) +"  ("+ String.valueOf(Math.round(honoraudit))+")");
            // Width and height are only known after layout, which is why they are read in the
            // callback. The listener removes itself after its first run.
            holder.seekBarHONOR1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.seekBarHONOR1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    prowidth = holder.seekBarHONOR1.getWidth();
                    proheight = holder.seekBarHONOR1.getHeight();
                    // Math.round(honor) yields an int, so the product and the division are integer
                    // math and the outer Math.round changes nothing; the width is truncated.
                    // Example: honor 7.6 rounds to 8, width 300, target 400 gives 2400 / 400 = 6
                    // px. A target of "0" or a non-numeric value leaves the bars as they are.
                    int pr1, pr2;
                    try {
                        pr1 = Math.round((Math.round(honor)*prowidth)/Integer.parseInt(pm.getTargetall()));
                        pr2 = Math.round((Math.round(honoraudit)*prowidth)/Integer.parseInt(pm.getTargetall()));
                    } catch (NumberFormatException | ArithmeticException e) {
                        return;
                    }

                    holder.seekBarHONOR2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                    holder.seekBarHONOR3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
                }
            });
        }

        // EV and LUNA totals add the two unit strings as floats and show them rounded, e.g. 2.4 +
        // 3.3 = 5.7 shows as 6 and 2.5 as 3. A non-numeric string throws from here uncaught.
        final float ev = Float.parseFloat(pm.getunitpev())+Float.parseFloat(pm.getunitnpev());
        final float luna = Float.parseFloat(pm.getunitpluna())+Float.parseFloat(pm.getunitnpluna());
        final float evaudit = Float.parseFloat(pm.getunitpevaudit())+Float.parseFloat(pm.getunitnpevaudit());
        final float lunaaudit = Float.parseFloat(pm.getunitplunaaudit())+Float.parseFloat(pm.getunitnplunaaudit());
        Math.round(ev);
        Math.round(luna);
        // These rows print the model strings unchanged with the audit figure in parentheses, e.g.
        // "Unit : 12  (10)".
        holder.tvPoin.setText("Unit : "+pm.getUnit() +"  ("+ pm.getunitaudit()+")");
        holder.tvPoinTokoPro.setText("Unit : "+pm.getUnitp()+ "  ("+ pm.getunitpaudit()+")");
        holder.tvPoinTokoNonPro.setText("Unit : "+pm.getUnitnp() +"  ("+ pm.getunitnpaudit()+")");
        holder.tvPoinAPM.setText("Unit : "+pm.getunitapm() +"  ("+ pm.getunitapmaudit()+")");
        holder.tvPoinEV.setText("Unit : "+String.valueOf(Math.round(ev)) +"  ("+ String.valueOf(Math.round(evaudit))+")");
        holder.tvPoinLUNA.setText("Unit : "+String.valueOf(Math.round(luna)) +"  ("+ String.valueOf(Math.round(lunaaudit))+")");
        // The amount is printed exactly as the model gives it, with only the prefix added.
        holder.ttlOmset.setText("Rp. "+pm.getomset());

        // Tapping the SP total switches HomeActivity's static viewPager to page index 4; the field
        // is read at click time, so the pager must exist by then.
        holder.ttlSP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.viewPager.setCurrentItem(4);
            }
        });

        // The PRO and SPV totals both switch the pager to page index 1.
        holder.ttlPRO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.viewPager.setCurrentItem(1);
            }
        });

        holder.ttlSPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.viewPager.setCurrentItem(1);
            }
        });

        // Both store totals start TokoActivity the same way, with no extras.
        holder.ttlToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TokoActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.ttlTokoNP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TokoActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Starts AbsenJadwalSpvActivity with no extras.
        holder.tvAbsenKunjungan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AbsenJadwalSpvActivity.class);
                mContext.startActivity(intent);
            }
        });

        // AbsenActivity gets goscan "ok", empty store and schedule codes and location "0.0,0.0".
        // The clock-out handler below sends identical extras, so the extras alone do not say which
        // button was tapped.
        holder.absenmasukLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AbsenActivity.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodesystem", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("kodejadwal", "");
                intent.putExtra("latlon", "0.0,0.0");
                mContext.startActivity(intent);
            }
        });

        holder.absenpulangLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AbsenActivity.class);
                intent.putExtra("goscan", "ok");
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodesystem", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("kodejadwal", "");
                intent.putExtra("latlon", "0.0,0.0");
                mContext.startActivity(intent);
            }
        });

        holder.tvSurveyBranding.setText(pm.getSurveybranding());

        // Starts BrandingSurveyActivity with no extras; the text set above is display only.
        holder.tvSurveyBrandingLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrandingSurveyActivity.class);
                mContext.startActivity(intent);
            }
        });


        try {
            // getdataGraph must be a JSON array of objects whose "x" and "y" values read as
            // numeric strings, e.g. [{"x":"1","y":"40"}]. A JSONException from a bad array or a
            // missing key is caught below, but a value that Double.valueOf cannot parse is not.
            JSONArray Jarray = new JSONArray(pm.getdataGraph());
            // One point per array element, kept in array order.
            DataPoint[] dd = new DataPoint[Jarray.length()];
            for (int i=0; i<Jarray.length(); i++)
            {
                dd[i] = new DataPoint(Double.valueOf(Jarray.getJSONObject(i).getString("x")), Double.valueOf(Jarray.getJSONObject(i).getString("y")));
            }

            // Animated, with a marker drawn at each point.
            LineGraphSeries series = new LineGraphSeries<DataPoint>(dd);
            series.setAnimated(true);
            series.setDrawDataPoints(true);

            // addSeries appends, so any series left from an earlier bind of the same holder is
            // removed first.
            holder.graph.removeAllSeries();
            holder.graph.addSeries(series);
            // Six labels on the horizontal axis.
            holder.graph.getGridLabelRenderer().setNumHorizontalLabels(6);
            holder.graph.setVisibility(View.VISIBLE);
            holder.graph.setTitle("Progress 6 Bulan (Unit)");
            // Pinch zoom and scrolling are both enabled on the viewport.
            holder.graph.getViewport().setScalable(true);
            holder.graph.getViewport().setScrollable(true);
            holder.graph.getViewport().setXAxisBoundsManual(true);
        } catch (JSONException e) {
            // A malformed array leaves the graph empty; its visibility is not changed here, so it
            // stays as the layout or an earlier bind left it.
            holder.graph.removeAllSeries();
        }

        // Once laid out, size the value and audit bars in proportion to the overall target
        holder.seekBar1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs once per bind; a later resize of the row does
                // not redraw the bars until the row is bound again.
                holder.seekBar1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = holder.seekBar1.getWidth();
                proheight = holder.seekBar1.getHeight();
                // All ints, so the result is truncated: poin 45, width 300, target 200 gives 13500
                // / 200 = 67 px, not 67.5. Every bar in this method, the store bars included, is
                // scaled against getTargetall; a target of "0" or a non-numeric value leaves a bar
                // as it is.
                int pr1, pr2;
                try {
                    // The width is not limited to the track: poin 250 against target 200 on a 300
                    // px track gives 75000 / 200 = 375 px.
                    pr1 = Math.round((Integer.parseInt(pm.getPoin())*prowidth)/Integer.parseInt(pm.getTargetall()));
                    pr2 = Math.round((Integer.parseInt(pm.getpoinaudit())*prowidth)/Integer.parseInt(pm.getTargetall()));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }

                // Fresh RelativeLayout.LayoutParams carry only width and height, so any XML
                // margins or rules on these bars are dropped, and the parent must be a
                // RelativeLayout. seekBar2 shows the value and seekBar3 the audit value.
                holder.seekBar2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                holder.seekBar3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
            }
        });

        // TokoPro bar uses poinp and its audit value, scaled the same way, e.g. poinp 30 on a 300
        // px track with target 150 gives 9000 / 150 = 60 px.
        holder.seekBarTokoPro1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.seekBarTokoPro1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = holder.seekBarTokoPro1.getWidth();
                proheight = holder.seekBarTokoPro1.getHeight();
                int pr1, pr2;
                try {
                    pr1 = Math.round((Integer.parseInt(pm.getPoinp())*prowidth)/Integer.parseInt(pm.getTargetall()));
                    pr2 = Math.round((Integer.parseInt(pm.getpoinpaudit())*prowidth)/Integer.parseInt(pm.getTargetall()));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }

                holder.seekBarTokoPro2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                holder.seekBarTokoPro3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
            }
        });

        // TokoNonPro bar, the same scaling with poinnp and its audit value.
        holder.seekBarTokoNonPro1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.seekBarTokoNonPro1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = holder.seekBarTokoNonPro1.getWidth();
                proheight = holder.seekBarTokoNonPro1.getHeight();
                int pr1, pr2;
                try {
                    pr1 = Math.round((Integer.parseInt(pm.getPoinnp())*prowidth)/Integer.parseInt(pm.getTargetall()));
                    pr2 = Math.round((Integer.parseInt(pm.getpoinnpaudit())*prowidth)/Integer.parseInt(pm.getTargetall()));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }

                holder.seekBarTokoNonPro2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                holder.seekBarTokoNonPro3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
            }
        });

        // APM bar, the same scaling with the poinapm strings and their audit value.
        holder.seekBarAPM1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.seekBarAPM1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = holder.seekBarAPM1.getWidth();
                proheight = holder.seekBarAPM1.getHeight();
                int pr1, pr2;
                try {
                    pr1 = Math.round((Integer.parseInt(pm.getpoinapm())*prowidth)/Integer.parseInt(pm.getTargetall()));
                    pr2 = Math.round((Integer.parseInt(pm.getpoinapmaudit())*prowidth)/Integer.parseInt(pm.getTargetall()));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }

                holder.seekBarAPM2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                holder.seekBarAPM3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
            }
        });

        // EV bar rounds the float totals to int first: ev 5.7 becomes 6, and 6 * 300 / 150 gives
        // 12 px.
        holder.seekBarEV1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.seekBarEV1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = holder.seekBarEV1.getWidth();
                proheight = holder.seekBarEV1.getHeight();
                int pr1, pr2;
                try {
                    pr1 = Math.round((Math.round(ev)*prowidth)/Integer.parseInt(pm.getTargetall()));
                    pr2 = Math.round((Math.round(evaudit)*prowidth)/Integer.parseInt(pm.getTargetall()));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }

                holder.seekBarEV2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                holder.seekBarEV3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
            }
        });

        // LUNA bar, the same as EV with luna and lunaaudit.
        holder.seekBarLUNA1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.seekBarLUNA1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = holder.seekBarLUNA1.getWidth();
                proheight = holder.seekBarLUNA1.getHeight();
                int pr1, pr2;
                try {
                    pr1 = Math.round((Math.round(luna)*prowidth)/Integer.parseInt(pm.getTargetall()));
                    pr2 = Math.round((Math.round(lunaaudit)*prowidth)/Integer.parseInt(pm.getTargetall()));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }

                holder.seekBarLUNA2.setLayoutParams(new RelativeLayout.LayoutParams(pr1, proheight));
                holder.seekBarLUNA3.setLayoutParams(new RelativeLayout.LayoutParams(pr2, proheight));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows getRoadshow: "0", case ignored, gives arrProfile's size, and any other
        // value gives arrProfileEvent's size; the chosen list must be non-null.
        if(rm.getRoadshow().equalsIgnoreCase("0")) {
            return arrProfile.size();
        }else{
            return arrProfileEvent.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inner, not static, so the constructor can read rm; each view is looked up once by id when
     * the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView idASM, namaASM, idSPV, namaSPV, promo, namaToko, alamatjadwal, namajadwal, namatoko, kelengkapan, ttlpoin, ttlkru, kodePRO, tvMonth, koderoadshow, ttlPersen;
        public TextView tvAbsenKunjungan, tvKode, absenmasuk, absenpulang, absenmasukLapor, absenpulangLapor, txKode, txArea, ttlUnit, ttlTarget, ttlTarget1, txAbsen, ttlAbsen, ttlKRU, ttlPRO, persenPRO, ttlSPV, ttlTL;
        public TextView unitTokoNP, unitToko, ttlToko, persenToko, ttlTokoNP, persenTokoNP, ttlTargetp, ttlTargetnp, tvPoin, tvPoinTokoPro, tvPoinTokoNonPro, tvPoinHONOR, tvPoinLUNA;
        public TextView tvPoinEV, tvPoinAPM, poinToko, poinTokoNP, poinPro, seekMin, seekMinAPM, seekMinEV, seekMinHONOR, seekMinLUNA, seekMinTokoPro, seekMinTokoNonPro, ttlSPSPV;
        public TextView seekMax, seekMaxAPM, seekMaxEV, seekMaxHONOR, seekMaxLUNA, seekMaxTokoPro, seekMaxTokoNonPro, ttlTarget1p, ttlTarget1np, ttlSP;
        public TextView promotor2, tokopromotor2, tokononpromotor2, promotor2audit, tokopromotor2audit, tokononpromotor2audit, ttlOmset, ttlKG;
        public LinearLayout layASM, laySPV, layTL;
        /**
         * For each bar, index 1 is the track measured after layout, and indexes 2 and 3 are the
         * value and audit bars resized to a share of that track.
         */
        public RelativeLayout seekBarTokoPro0, seekBar0, seekBarEV0, seekBarHONOR0, seekBarLUNA0, seekBarTokoNonPro0, seekBarAPM0;
        public LinearLayout seekBar1, seekBarTokoPro1, seekBarTokoNonPro1, seekBarEV1, seekBarHONOR1, seekBarLUNA1, seekBarAPM1;
        public LinearLayout seekBar2, seekBarTokoPro2, seekBarTokoNonPro2, seekBarEV2, seekBarHONOR2, seekBarLUNA2, seekBarAPM2;
        public LinearLayout seekBar3, seekBarTokoPro3, seekBarTokoNonPro3, seekBarEV3, seekBarHONOR3, seekBarLUNA3, seekBarAPM3;
        public GraphView graph;
        public TextView tvSurveyBranding, tvSurveyBrandingLapor;

        public MyViewHolder(View v) {
            super(v);
            tvAbsenKunjungan = v.findViewById(R.id.tvAbsenKunjungan);
            tvKode = v.findViewById(R.id.tvKode);
            absenmasuk = v.findViewById(R.id.tvAbsenMasuk);
            absenpulang = v.findViewById(R.id.tvAbsenPulang);
            absenmasukLapor = v.findViewById(R.id.tvAbsenMasukLapor);
            absenpulangLapor = v.findViewById(R.id.tvAbsenPulangLapor);
            txKode = v.findViewById(R.id.txKode);
            txArea = v.findViewById(R.id.txArea);
            ttlUnit = v.findViewById(R.id.ttlUnit);
            ttlTarget = v.findViewById(R.id.ttlTarget);
            ttlTarget1 = v.findViewById(R.id.ttlTarget1);
            txAbsen = v.findViewById(R.id.txAbsen);
            laySPV = v.findViewById(R.id.laySPV);
            layTL = v.findViewById(R.id.layTL);
            ttlAbsen = v.findViewById(R.id.ttlAbsen);
            ttlKRU = v.findViewById(R.id.ttlKRU);
            ttlTL = v.findViewById(R.id.ttlTL);
            ttlSPV = v.findViewById(R.id.ttlSPV);
            ttlPRO = v.findViewById(R.id.ttlPRO);
            persenPRO = v.findViewById(R.id.persenPRO);
            // ttlToko and ttlTokoNP map to the tokopromotor and tokononpromotor ids.
            ttlToko = v.findViewById(R.id.tokopromotor);
            persenToko = v.findViewById(R.id.persenToko);
            ttlTokoNP = v.findViewById(R.id.tokononpromotor);
            persenTokoNP = v.findViewById(R.id.persenTokoNP);
            poinToko = v.findViewById(R.id.poinToko);
            poinTokoNP = v.findViewById(R.id.poinTokoNP);
            poinPro = v.findViewById(R.id.poinPro);
            ttlKG = v.findViewById(R.id.ttlKG);
            ttlSP = v.findViewById(R.id.ttlSP);
            ttlSPSPV = v.findViewById(R.id.ttlSPSPV);
            unitTokoNP = v.findViewById(R.id.unitTokoNP);
            unitToko = v.findViewById(R.id.unitToko);
            ttlTargetp = v.findViewById(R.id.ttlTargetp);
            ttlTarget1p = v.findViewById(R.id.ttlTarget1p);
            ttlTargetnp = v.findViewById(R.id.ttlTargetnp);
            ttlTarget1np = v.findViewById(R.id.ttlTarget1np);
            tvPoin = v.findViewById(R.id.tvPoin);
            tvPoinTokoPro = v.findViewById(R.id.tvPoinTokoPro);
            tvPoinTokoNonPro = v.findViewById(R.id.tvPoinTokoNonPro);
            tvPoinAPM = v.findViewById(R.id.tvPoinAPM);
            // HONOR views are looked up only when getStu is "2"; otherwise these fields stay null,
            // which is why every use of them in onBindViewHolder sits behind the same check.
            if(rm.getStu().equalsIgnoreCase("2")){
                tvPoinHONOR = v.findViewById(R.id.tvPoinHONOR);
            }
            tvPoinEV = v.findViewById(R.id.tvPoinEV);
            tvPoinLUNA = v.findViewById(R.id.tvPoinLUNA);
            seekMinAPM = v.findViewById(R.id.seekMinAPM);
            seekMaxAPM = v.findViewById(R.id.seekMaxAPM);
            seekMin = v.findViewById(R.id.seekMin);
            seekMax = v.findViewById(R.id.seekMax);
            seekMinEV = v.findViewById(R.id.seekMinEV);
            seekMaxEV = v.findViewById(R.id.seekMaxEV);
            if(rm.getStu().equalsIgnoreCase("2")){
                seekMinHONOR = v.findViewById(R.id.seekMinHONOR);
                seekMaxHONOR = v.findViewById(R.id.seekMaxHONOR);
            }
            seekMinLUNA = v.findViewById(R.id.seekMinLUNA);
            seekMaxLUNA = v.findViewById(R.id.seekMaxLUNA);
            seekMinTokoPro = v.findViewById(R.id.seekMinTokoPro);
            seekMaxTokoPro = v.findViewById(R.id.seekMaxTokoPro);
            seekMinTokoNonPro = v.findViewById(R.id.seekMinTokoNonPro);
            seekMaxTokoNonPro = v.findViewById(R.id.seekMaxTokoNonPro);
            promotor2 = v.findViewById(R.id.promotor2);
            tokopromotor2 = v.findViewById(R.id.tokopromotor2);
            tokononpromotor2 = v.findViewById(R.id.tokononpromotor2);
            promotor2audit = v.findViewById(R.id.promotor2audit);
            tokopromotor2audit = v.findViewById(R.id.tokopromotor2audit);
            tokononpromotor2audit = v.findViewById(R.id.tokononpromotor2audit);
            ttlOmset =v.findViewById(R.id.ttlOmset);
            graph = (GraphView) v.findViewById(R.id.graph);

            seekBar0 = v.findViewById(R.id.seekBar0);
            seekBar1 = v.findViewById(R.id.seekBar1);
            seekBar2 = v.findViewById(R.id.seekBar2);
            seekBar3 = v.findViewById(R.id.seekBar3);
            seekBarAPM0 = v.findViewById(R.id.seekBarAPM0);
            seekBarAPM1 = v.findViewById(R.id.seekBarAPM1);
            seekBarAPM2 = v.findViewById(R.id.seekBarAPM2);
            seekBarAPM3 = v.findViewById(R.id.seekBarAPM3);
            seekBarEV0 = v.findViewById(R.id.seekBarEV0);
            seekBarEV1 = v.findViewById(R.id.seekBarEV1);
            seekBarEV2 = v.findViewById(R.id.seekBarEV2);
            seekBarEV3 = v.findViewById(R.id.seekBarEV3);
            // Same getStu guard; the HONOR bar listener in onBindViewHolder reads seekBarHONOR1,
            // which is null when the guard fails.
            if(rm.getStu().equalsIgnoreCase("2")){
                seekBarHONOR0 = v.findViewById(R.id.seekBarHONOR0);
                seekBarHONOR1 = v.findViewById(R.id.seekBarHONOR1);
                seekBarHONOR2 = v.findViewById(R.id.seekBarHONOR2);
                seekBarHONOR3 = v.findViewById(R.id.seekBarHONOR3);
            }
            seekBarLUNA0 = v.findViewById(R.id.seekBarLUNA0);
            seekBarLUNA1 = v.findViewById(R.id.seekBarLUNA1);
            seekBarLUNA2 = v.findViewById(R.id.seekBarLUNA2);
            seekBarLUNA3 = v.findViewById(R.id.seekBarLUNA3);
            seekBarTokoPro0 = v.findViewById(R.id.seekBarTokoPro0);
            seekBarTokoPro1 = v.findViewById(R.id.seekBarTokoPro1);
            seekBarTokoPro2 = v.findViewById(R.id.seekBarTokoPro2);
            seekBarTokoPro3 = v.findViewById(R.id.seekBarTokoPro3);
            seekBarTokoNonPro0 = v.findViewById(R.id.seekBarTokoNonPro0);
            seekBarTokoNonPro1 = v.findViewById(R.id.seekBarTokoNonPro1);
            seekBarTokoNonPro2 = v.findViewById(R.id.seekBarTokoNonPro2);
            seekBarTokoNonPro3 = v.findViewById(R.id.seekBarTokoNonPro3);
            tvSurveyBranding = v.findViewById(R.id.tvSurveyBranding);
            tvSurveyBrandingLapor = v.findViewById(R.id.tvSurveyBrandingLapor);

        }
    }
}

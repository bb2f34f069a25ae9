/*
 * Binds each TaskSpvModel in a list to one supervisor task row in a RecyclerView. Each row shows
 * attendance check marks, several counts, four target-versus-points progress bars with unit
 * labels, and links that open other screens or switch tabs on HomeActivity's static viewPager.
 * onCreateViewHolder inflates the layout given to the constructor, MyViewHolder looks up its views
 * once, and onBindViewHolder fills them from the model at that position and installs the click
 * listeners. The target and point values arrive as strings and are parsed with Float.parseFloat
 * during binding, so each must be a number.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.rsapps.AbsenActivity;
import com.ralsadex.rsapps.AbsenJadwalSpvActivity;
import com.ralsadex.rsapps.BrandingSurveyActivity;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.TokoActivity;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TaskSpvModel;

import java.util.ArrayList;

public class TaskSpvAdapter extends RecyclerView.Adapter<TaskSpvAdapter.MyViewHolder> {

    /**
     * Used to start every Activity launched from the row's click listeners.
     */
    private Context mContext;
    /**
     * Read by onBindViewHolder and getItemCount and kept by reference, so changes made elsewhere
     * show up only after the caller notifies this adapter.
     */
    private ArrayList<TaskSpvModel> arrTaskSpv;
    /**
     * Layout resource inflated for every row; it must contain every id that MyViewHolder looks up.
     */
    private int layout;
    private String data = "";
    private RegisterModel rm;

    public TaskSpvAdapter(Context context, ArrayList<TaskSpvModel> arrTaskSpv, int layout, RegisterModel rmm) {
        this.mContext = context;
        this.arrTaskSpv = arrTaskSpv;
        this.layout = layout;
        this.rm = rmm;
    }

    /**
     * Holds the row's views so binding needs no repeated findViewById calls. A field is null if
     * the inflated layout lacks that id, and binding it then throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvKode, tvPoin, tvPoinTokoPro, tvPoinTokoNonPro, tvPoinSPV, seekMin, seekMax, seekMinTokoPro, seekMaxTokoPro, seekMinTokoNonPro, seekMaxTokoNonPro, seekMinSPV, seekMaxSPV,
                sppromotor, promotor, tokopromotor, tokononpromotor, promotor2, tokopromotor2, tokononpromotor2, absenmasuk, absenpulang, stockLapor,
                absenmasukLapor, absenpulangLapor, kg,tvAbsenKunjungan, tvSurveyBranding,tvSurveyBrandingLapor;
        public ProgressBar seekBar, seekBarTokoPro, seekBarTokoNonPro, seekBarSPV;

        public MyViewHolder(View view) {
            super(view);
            tvAbsenKunjungan             = (TextView) view.findViewById(R.id.tvAbsenKunjungan);
            tvKode             = (TextView) view.findViewById(R.id.tvKode);
            absenmasuk         = (TextView) view.findViewById(R.id.tvAbsenMasuk);
            absenpulang        = (TextView) view.findViewById(R.id.tvAbsenPulang);
            stockLapor         = (TextView) view.findViewById(R.id.tvStockLapor);
            absenmasukLapor    = (TextView) view.findViewById(R.id.tvAbsenMasukLapor);
            absenpulangLapor   = (TextView) view.findViewById(R.id.tvAbsenPulangLapor);
            tvPoin             = (TextView) view.findViewById(R.id.tvPoin);
            tvPoinTokoPro      = (TextView) view.findViewById(R.id.tvPoinTokoPro);
            tvPoinTokoNonPro   = (TextView) view.findViewById(R.id.tvPoinTokoNonPro);
            tvPoinSPV          = (TextView) view.findViewById(R.id.tvPoinSPV);
            seekBar            = (ProgressBar) view.findViewById(R.id.seekBar);
            seekMin            = (TextView) view.findViewById(R.id.seekMin);
            seekMax            = (TextView) view.findViewById(R.id.seekMax);
            seekBarSPV         = (ProgressBar) view.findViewById(R.id.seekBarSPV);
            seekMinSPV         = (TextView) view.findViewById(R.id.seekMinSPV);
            seekMaxSPV            = (TextView) view.findViewById(R.id.seekMaxSPV);
            seekBarTokoPro     = (ProgressBar) view.findViewById(R.id.seekBarTokoPro);
            seekMinTokoPro     = (TextView) view.findViewById(R.id.seekMinTokoPro);
            seekMaxTokoPro     = (TextView) view.findViewById(R.id.seekMaxTokoPro);
            seekBarTokoNonPro  = (ProgressBar) view.findViewById(R.id.seekBarTokoNonPro);
            seekMinTokoNonPro  = (TextView) view.findViewById(R.id.seekMinTokoNonPro);
            seekMaxTokoNonPro  = (TextView) view.findViewById(R.id.seekMaxTokoNonPro);
            promotor           = (TextView) view.findViewById(R.id.promotor);
            tokopromotor       = (TextView) view.findViewById(R.id.tokopromotor);
            tokononpromotor    = (TextView) view.findViewById(R.id.tokononpromotor);
            promotor2          = (TextView) view.findViewById(R.id.promotor2);
            tokopromotor2      = (TextView) view.findViewById(R.id.tokopromotor2);
            tokononpromotor2   = (TextView) view.findViewById(R.id.tokononpromotor2);
            sppromotor         = (TextView) view.findViewById(R.id.sppromotor);
            kg                 = (TextView) view.findViewById(R.id.kg);
            tvSurveyBranding   = (TextView) view.findViewById(R.id.tvSurveyBranding);
            tvSurveyBrandingLapor   = (TextView) view.findViewById(R.id.tvSurveyBrandingLapor);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position indexes straight into arrTaskSpv, which is why getItemCount must match its
        // size.
        TaskSpvModel moControlledDevice = this.arrTaskSpv.get(position);
        holder.tvKode.setText(moControlledDevice.getKodespv() + " " + moControlledDevice.getNama());

        //scan
        if (moControlledDevice.getabsenmasuk().equalsIgnoreCase("1")){
            // Only the value "1", compared case-insensitively, counts as recorded: it shows a
            // check mark and hides the report link. Any other value clears the mark and shows the
            // link. Both branches set both views, so a rebind always reflects the current value.
            holder.absenmasuk.setText("✓");
            holder.absenmasukLapor.setVisibility(View.GONE);
        }else{
            holder.absenmasuk.setText("");
            holder.absenmasukLapor.setVisibility(View.VISIBLE);
        }
        // Same rule for the leave-time attendance value and its report link.
        if (moControlledDevice.getabsenpulang().equalsIgnoreCase("1")){
            holder.absenpulang.setText("✓");
            holder.absenpulangLapor.setVisibility(View.GONE);
        }else{
            holder.absenpulang.setText("");
            holder.absenpulangLapor.setVisibility(View.VISIBLE);
        }

        holder.tvAbsenKunjungan.setText(moControlledDevice.getabsenkunjungan());

        holder.promotor.setText(moControlledDevice.getPro());
        holder.tokopromotor.setText(moControlledDevice.getToko());
        holder.tokononpromotor.setText(moControlledDevice.getTokonp());

        holder.promotor2.setText(moControlledDevice.getPro2());
        holder.tokopromotor2.setText(moControlledDevice.getToko2());
        holder.tokononpromotor2.setText(moControlledDevice.getTokonp2());

        // The max labels show the raw target strings, while the bars below use rounded parsed
        // values. For example, "12.5" is printed as is but gives a bar max of 13.
        holder.seekMax.setText(moControlledDevice.getTargetall());
        holder.seekMaxTokoPro.setText(moControlledDevice.getTargetpall());
        holder.seekMaxTokoNonPro.setText(moControlledDevice.getTargetnpall());

        holder.seekMaxSPV.setText(moControlledDevice.gettargetSPVall());

        // Disabled so the bars only display values and take no input.
        holder.seekBar.setEnabled(false);
        holder.seekBarTokoPro.setEnabled(false);
        holder.seekBarTokoNonPro.setEnabled(false);
        holder.seekBarSPV.setEnabled(false);

        // Clears the bars before the new max and progress are applied below.
        holder.seekBar.setMax(0);
        holder.seekBarTokoPro.setMax(0);
        holder.seekBarTokoNonPro.setMax(0);
        holder.seekBarSPV.setProgress(0);

        holder.seekBar.setProgress(0);
        holder.seekBarTokoPro.setProgress(0);
        holder.seekBarTokoNonPro.setProgress(0);
        holder.seekBarSPV.setProgress(0);

        // Each target is parsed as a float and rounded to the bar's int max. A non-numeric string
        // throws NumberFormatException and the bind fails.
        holder.seekBar.setMax(Math.round(Float.parseFloat(moControlledDevice.getTargetall())));
        holder.seekBarTokoPro.setMax(Math.round(Float.parseFloat(moControlledDevice.getTargetpall())));
        holder.seekBarTokoNonPro.setMax(Math.round(Float.parseFloat(moControlledDevice.getTargetnpall())));
        holder.seekBarSPV.setMax(Math.round(Float.parseFloat(moControlledDevice.gettargetSPVall())));

        // Points that round to 0 are drawn as progress 1 so a thin sliver still shows: "0.4"
        // rounds to 0 and gives 1, while "2.6" gives 3. ProgressBar clamps progress to its max, so
        // with target "10" and points "12.7" the bar shows 10 of 10.
        if (Math.round(Float.parseFloat(moControlledDevice.getPoin())) == 0){
            holder.seekBar.setProgress(1);
        } else {
            holder.seekBar.setProgress(Math.round(Float.parseFloat(moControlledDevice.getPoin())));
        }

        // Same zero-to-one rule for seekBarTokoPro, fed by getPoinp.
        if (Math.round(Float.parseFloat(moControlledDevice.getPoinp())) == 0){
            holder.seekBarTokoPro.setProgress(1);
        } else {
            holder.seekBarTokoPro.setProgress(Math.round(Float.parseFloat(moControlledDevice.getPoinp())));
        }
        // Same zero-to-one rule for seekBarTokoNonPro, fed by getPoinnp.
        if (Math.round(Float.parseFloat(moControlledDevice.getPoinnp())) == 0){
            holder.seekBarTokoNonPro.setProgress(1);
        } else {
            holder.seekBarTokoNonPro.setProgress(Math.round(Float.parseFloat(moControlledDevice.getPoinnp())));
        }

        // Same zero-to-one rule for seekBarSPV, fed by getpoinspv.
        if (Math.round(Float.parseFloat(moControlledDevice.getpoinspv())) == 0){
            holder.seekBarSPV.setProgress(1);
        } else {
            holder.seekBarSPV.setProgress(Math.round(Float.parseFloat(moControlledDevice.getpoinspv())));
        }


        // These labels only print the unit strings; the bars above are driven by the poin values,
        // not by units.
        holder.tvPoin.setText("Unit : " + moControlledDevice.getUnit());
        holder.tvPoinTokoPro.setText("Unit : " + moControlledDevice.getUnitp());
        holder.tvPoinTokoNonPro.setText("Unit : " + moControlledDevice.getUnitnp());
        holder.tvPoinSPV.setText("Unit : " + moControlledDevice.getunitspv());

        holder.sppromotor.setText(moControlledDevice.getSp());
        holder.kg.setText(moControlledDevice.getTtlKG());

        holder.tvSurveyBranding.setText(moControlledDevice.getSurveybranding());

        // Switches the home screen's pager to item 3 through the static HomeActivity.viewPager
        // rather than through mContext; nothing else is passed.
        holder.sppromotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.viewPager.setCurrentItem(3);
            }
        });

        // Same mechanism, switching the pager to item 1.
        holder.promotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.viewPager.setCurrentItem(1);
            }
        });

        // Opens TokoActivity with no extras; the tokononpromotor link below does exactly the same.
        holder.tokopromotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TokoActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.tokononpromotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TokoActivity.class);
                mContext.startActivity(intent);
            }
        });

        //jadwal spv
        holder.tvAbsenKunjungan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AbsenJadwalSpvActivity with no extras.
                Intent intent = new Intent(mContext, AbsenJadwalSpvActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Starts AbsenActivity with goscan "ok", empty kodetoko, kodesystem, namatoko and
        // kodejadwal, and latlon "0.0,0.0". The leave-time link below sends the same extras, so
        // the intent itself does not say which attendance is being reported.
        holder.absenmasukLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AbsenActivity.class);
                intent.putExtra("goscan","ok");

                intent.putExtra("kodetoko","");
                intent.putExtra("kodesystem","");
                intent.putExtra("namatoko","");
                intent.putExtra("kodejadwal","");
                intent.putExtra("latlon","0.0,0.0");

                mContext.startActivity(intent);
            }
        });

        holder.absenpulangLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AbsenActivity.class);
                intent.putExtra("goscan","ok");

                intent.putExtra("kodetoko","");
                intent.putExtra("kodesystem","");
                intent.putExtra("namatoko","");
                intent.putExtra("kodejadwal","");
                intent.putExtra("latlon","0.0,0.0");

                mContext.startActivity(intent);
            }
        });

        holder.tvSurveyBrandingLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BrandingSurveyActivity with no extras.
                Intent intent = new Intent(mContext, BrandingSurveyActivity.class);
                mContext.startActivity(intent);

            }
        });


    }


    /**
     * Follows the backing list's size; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return arrTaskSpv.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position. onCreateViewHolder ignores viewType and inflates the same
     * layout for all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

/*
 * Binds each TaskModel in a list to one card in a RecyclerView. Each card shows a check mark or a
 * report link for stock, check-in, check-out and branding. It also shows up to four bars of units
 * and audited units against a target, a line graph and a four-row points table, all read from
 * strings and JSON strings on the task. The report links start other activities. The check-in and
 * check-out links first ask a server for a schedule on a worker thread, and the reply reaches the
 * main thread through a Handler and the shared data field. Bar widths are set only after layout,
 * through a one-shot layout listener.
 */
package com.ralsadex.rsapps.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.AbsenActivity;
import com.ralsadex.rsapps.EditBrandingSurveyActivity;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.StockActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TaskModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds a single layout resource for every row, and the user's RegisterModel, which decides
 * whether the HONOR bar is filled and supplies the user code sent in the schedule request.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.MyViewHolder> {

    /**
     * Used to start activities and to build dialogs, toasts and the database handler, so it must
     * be a context that can show dialogs.
     */
    private Context mContext;
    private int layout;
    /**
     * The caller's own list, not a copy. getItemCount reads its size on every call.
     */
    private ArrayList<TaskModel> arrTask;
    /**
     * Last HTTP reply as a string, or "" when the request failed. The worker thread writes it
     * before posting its runnable, and that runnable reads it on the main thread. Every request in
     * this adapter shares this one field.
     */
    private String data="";
    private RegisterModel rm;
    /**
     * Scratch width and height of the bar track being sized. Each layout callback sets them and
     * then reads them straight away, on the same thread.
     */
    private int prowidth=0;
    private int proheight=0;
    /**
     * Caches every view of one card so binding needs no further lookups. The four bar groups
     * (plain, EV, HONOR, LUNA) share one shape: a RelativeLayout "0", three LinearLayouts and a
     * min and a max label. The loop fields are four table rows of seven cells plus a bonus and a
     * total each.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKode,tvPoin,tvPoinEV,tvPoinHONOR,tvPoinLUNA,stockLapor,stock,absenmasuk,absenmasukLapor,absenpulang,absenpulangLapor,branding,brandingLapor;
        public TextView seekMin, seekMax,seekMinEV, seekMaxEV,seekMinHONOR, seekMaxHONOR,seekMinLUNA, seekMaxLUNA;
        public LinearLayout seekBar1, seekBar2, seekBar3;
        public LinearLayout seekBarEV1, seekBarEV2, seekBarEV3;
        public LinearLayout seekBarHONOR1, seekBarHONOR2, seekBarHONOR3;
        public LinearLayout seekBarLUNA1, seekBarLUNA2, seekBarLUNA3;
        public RelativeLayout seekBar0,seekBarEV0,seekBarHONOR0,seekBarLUNA0;
        public GraphView graph;
        LinearLayout loop1,loop2,loop3,loop4;
        TextView loop11,loop12,loop13,loop14,loop15,loop16,loop17,loop1bonus,loop1ttl;
        TextView loop21,loop22,loop23,loop24,loop25,loop26,loop27,loop2bonus,loop2ttl;
        TextView loop31,loop32,loop33,loop34,loop35,loop36,loop37,loop3bonus,loop3ttl;
        TextView loop41,loop42,loop43,loop44,loop45,loop46,loop47,loop4bonus,loop4ttl;

        /**
         * Each findViewById cast assumes the inflated layout has a view of that type under that
         * id. A missing id yields null, and the loop visibility calls at the end would then throw.
         */
        public MyViewHolder(View v) {
            super(v);
            stock=(TextView)v.findViewById(R.id.tvStock);
            tvKode=(TextView)v.findViewById(R.id.tvKode);
            absenmasuk=(TextView)v.findViewById(R.id.tvAbsenMasuk);
            absenpulang=(TextView)v.findViewById(R.id.tvAbsenPulang);
            stockLapor=(TextView)v.findViewById(R.id.tvStockLapor);
            absenmasukLapor=(TextView)v.findViewById(R.id.tvAbsenMasukLapor);
            absenpulangLapor=(TextView)v.findViewById(R.id.tvAbsenPulangLapor);
            branding=(TextView)v.findViewById(R.id.tvBranding);
            brandingLapor=(TextView)v.findViewById(R.id.tvBrandingLapor);
            tvPoin=(TextView)v.findViewById(R.id.tvPoin);
            tvPoinEV=(TextView)v.findViewById(R.id.tvPoinEV);
            tvPoinHONOR=(TextView)v.findViewById(R.id.tvPoinHONOR);
            tvPoinLUNA=(TextView)v.findViewById(R.id.tvPoinLUNA);
            seekBar0 = (RelativeLayout) v.findViewById(R.id.seekBar0);
            seekBar1 = (LinearLayout) v.findViewById(R.id.seekBar1);
            seekBar2 = (LinearLayout) v.findViewById(R.id.seekBar2);
            seekBar3 = (LinearLayout) v.findViewById(R.id.seekBar3);
            seekMin = (TextView) v.findViewById(R.id.seekMin);
            seekMax = (TextView) v.findViewById(R.id.seekMax);
            seekBarEV0 = (RelativeLayout) v.findViewById(R.id.seekBarEV0);
            seekBarEV1 = (LinearLayout) v.findViewById(R.id.seekBarEV1);
            seekBarEV2 = (LinearLayout) v.findViewById(R.id.seekBarEV2);
            seekBarEV3 = (LinearLayout) v.findViewById(R.id.seekBarEV3);
            seekMinEV = (TextView) v.findViewById(R.id.seekMinEV);
            seekMaxEV = (TextView) v.findViewById(R.id.seekMaxEV);
            seekBarHONOR0 = (RelativeLayout) v.findViewById(R.id.seekBarHONOR0);
            seekBarHONOR1 = (LinearLayout) v.findViewById(R.id.seekBarHONOR1);
            seekBarHONOR2 = (LinearLayout) v.findViewById(R.id.seekBarHONOR2);
            seekBarHONOR3 = (LinearLayout) v.findViewById(R.id.seekBarHONOR3);
            seekMinHONOR = (TextView) v.findViewById(R.id.seekMinHONOR);
            seekMaxHONOR = (TextView) v.findViewById(R.id.seekMaxHONOR);
            seekBarLUNA0 = (RelativeLayout) v.findViewById(R.id.seekBarLUNA0);
            seekBarLUNA1 = (LinearLayout) v.findViewById(R.id.seekBarLUNA1);
            seekBarLUNA2 = (LinearLayout) v.findViewById(R.id.seekBarLUNA2);
            seekBarLUNA3 = (LinearLayout) v.findViewById(R.id.seekBarLUNA3);
            seekMinLUNA = (TextView) v.findViewById(R.id.seekMinLUNA);
            seekMaxLUNA = (TextView) v.findViewById(R.id.seekMaxLUNA);
            graph=(GraphView)v.findViewById(R.id.graph);
            loop1 = (LinearLayout) v.findViewById(R.id.loop1);
            loop11 = (TextView) v.findViewById(R.id.loop11);
            loop12 = (TextView) v.findViewById(R.id.loop12);
            loop13 = (TextView) v.findViewById(R.id.loop13);
            loop14 = (TextView) v.findViewById(R.id.loop14);
            loop15 = (TextView) v.findViewById(R.id.loop15);
            loop16 = (TextView) v.findViewById(R.id.loop16);
            loop17 = (TextView) v.findViewById(R.id.loop17);
            loop1bonus = (TextView) v.findViewById(R.id.loop1bonus);
            loop1ttl = (TextView) v.findViewById(R.id.loop1ttl);
            loop2 = (LinearLayout) v.findViewById(R.id.loop2);
            loop21 = (TextView) v.findViewById(R.id.loop21);
            loop22 = (TextView) v.findViewById(R.id.loop22);
            loop23 = (TextView) v.findViewById(R.id.loop23);
            loop24 = (TextView) v.findViewById(R.id.loop24);
            loop25 = (TextView) v.findViewById(R.id.loop25);
            loop26 = (TextView) v.findViewById(R.id.loop26);
            loop27 = (TextView) v.findViewById(R.id.loop27);
            loop2bonus = (TextView) v.findViewById(R.id.loop2bonus);
            loop2ttl = (TextView) v.findViewById(R.id.loop2ttl);
            loop3 = (LinearLayout) v.findViewById(R.id.loop3);
            loop31 = (TextView) v.findViewById(R.id.loop31);
            loop32 = (TextView) v.findViewById(R.id.loop32);
            loop33 = (TextView) v.findViewById(R.id.loop33);
            loop34 = (TextView) v.findViewById(R.id.loop34);
            loop35 = (TextView) v.findViewById(R.id.loop35);
            loop36 = (TextView) v.findViewById(R.id.loop36);
            loop37 = (TextView) v.findViewById(R.id.loop37);
            loop3bonus = (TextView) v.findViewById(R.id.loop3bonus);
            loop3ttl = (TextView) v.findViewById(R.id.loop3ttl);
            loop4 = (LinearLayout) v.findViewById(R.id.loop4);
            loop41 = (TextView) v.findViewById(R.id.loop41);
            loop42 = (TextView) v.findViewById(R.id.loop42);
            loop43 = (TextView) v.findViewById(R.id.loop43);
            loop44 = (TextView) v.findViewById(R.id.loop44);
            loop45 = (TextView) v.findViewById(R.id.loop45);
            loop46 = (TextView) v.findViewById(R.id.loop46);
            loop47 = (TextView) v.findViewById(R.id.loop47);
            loop4bonus = (TextView) v.findViewById(R.id.loop4bonus);
            loop4ttl = (TextView) v.findViewById(R.id.loop4ttl);
            // All four table rows start hidden for each new holder. Binding only writes their
            // text.
            loop1.setVisibility(View.GONE);
            loop2.setVisibility(View.GONE);
            loop3.setVisibility(View.GONE);
            loop4.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps references only. Nothing is read from the task list or the RegisterModel until
     * binding.
     */
    public TaskAdapter(Context mContext, ArrayList<TaskModel> arrTask, int layout, RegisterModel rm) {
        this.mContext = mContext;
        this.arrTask = arrTask;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout for every viewType. attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Fills one card from the task at this position. It sets status marks, bar labels and bar
     * sizes, then the click handlers, the graph and the points table. Each JSON part sits in its
     * own try block, so a bad graph string does not stop the table from being filled.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TaskModel task = arrTask.get(position);
        // Header text is the new code and the name, joined by one space.
        holder.tvKode.setText(task.getkodenew()+" "+task.getnama());
        // A status of "1" means done. It shows a check mark and hides the report link. Any other
        // value clears the mark and shows the link so the user can report. Each holder is reused,
        // so both branches set both views.
        if(task.getstock().equalsIgnoreCase("1")){
            holder.stock.setText("✓");
            holder.stockLapor.setVisibility(View.GONE);
        }else{
            holder.stock.setText("");
            holder.stockLapor.setVisibility(View.VISIBLE);
        }
        if(task.getabsenmasuk().equalsIgnoreCase("1")){
            holder.absenmasuk.setText("✓");
            holder.absenmasukLapor.setVisibility(View.GONE);
        }else{
            holder.absenmasuk.setText("");
            holder.absenmasukLapor.setVisibility(View.VISIBLE);
        }
        // Branding has three cases. "1" shows the check and hides the link. "2" hides both, so the
        // cell is blank with nothing to click. Any other value, such as "0", shows the link.
        if(task.getstatusbranding().equalsIgnoreCase("1")) {
            holder.branding.setText("✓");
            holder.brandingLapor.setVisibility(View.GONE);
        }else if(task.getstatusbranding().equalsIgnoreCase("2")){
            holder.branding.setText("");
            holder.brandingLapor.setVisibility(View.GONE);
        }else {
            holder.branding.setText("");
            holder.brandingLapor.setVisibility(View.VISIBLE);
        }
        if(task.getabsenpulang().equalsIgnoreCase("1")){
            holder.absenpulang.setText("✓");
            holder.absenpulangLapor.setVisibility(View.GONE);
        }else{
            holder.absenpulang.setText("");
            holder.absenpulangLapor.setVisibility(View.VISIBLE);
        }

        // Min and max labels are copied as given. The max strings are also the divisors in
        // sizeBars.
        holder.seekMin.setText(task.getmintarget());
        holder.seekMax.setText(task.getmaxtarget());
        holder.seekMinEV.setText(task.getmintargetev());
        holder.seekMaxEV.setText(task.getmaxtargetev());
        holder.seekMinLUNA.setText(task.getmintargetluna());
        holder.seekMaxLUNA.setText(task.getmaxtargetluna());

        // The HONOR bar, its label and its limits are only set when the user's stu value is "2".
        // Otherwise those views keep whatever the layout or an earlier bind put there.
        if(rm.getStu().equalsIgnoreCase("2")){
            holder.tvPoinHONOR.setText("Unit : "+task.getunithonor()+"  ("+task.getunithonoraudit()+")");
            holder.seekMinHONOR.setText(task.getmintargethonor());
            holder.seekMaxHONOR.setText(task.getmaxtargethonor());
            sizeBars(holder.seekBarHONOR1, holder.seekBarHONOR2, holder.seekBarHONOR3, task.getunithonor(), task.getunithonoraudit(), task.getmaxtargethonor());
        }


        // Each call adds its own layout listener for its track. The widths are worked out later,
        // once the card has been measured.
        sizeBars(holder.seekBar1, holder.seekBar2, holder.seekBar3, task.getunit(), task.getunitaudit(), task.getmaxtarget());
        sizeBars(holder.seekBarEV1, holder.seekBarEV2, holder.seekBarEV3, task.getunitev(), task.getunitevaudit(), task.getmaxtargetev());
        sizeBars(holder.seekBarLUNA1, holder.seekBarLUNA2, holder.seekBarLUNA3, task.getunitluna(), task.getunitlunaaudit(), task.getmaxtargetluna());
        // Label format is "Unit : <unit>  (<audit>)". For example, unit 12 and audit 10 read "Unit
        // : 12  (10)".
        holder.tvPoin.setText("Unit : "+task.getunit()+"  ("+task.getunitaudit()+")");
        holder.tvPoinEV.setText("Unit : "+task.getunitev()+"  ("+task.getunitevaudit()+")");
        holder.tvPoinLUNA.setText("Unit : "+task.getunitluna()+"  ("+task.getunitlunaaudit()+")");

        // Stock reporting opens StockActivity with no extras.
        holder.stockLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pdf_intent = new Intent(mContext, StockActivity.class);
                mContext.startActivity(pdf_intent);
            }
        });
        // task.getbranding() is parsed as a JSON array, and each element's eight fields are copied
        // into extras. The same Intent is reused and startActivity runs inside the loop, so each
        // start carries the fields of the element current at that point. An empty array starts
        // nothing. A bad string, or a missing key in any element, only prints a stack trace and
        // stops the loop there.
        holder.brandingLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(mContext,EditBrandingSurveyActivity.class);
                    JSONArray menuitemObject = new JSONArray(task.getbranding());
                    for (int j = 0; j < menuitemObject.length(); j++) {
                        i.putExtra("id", menuitemObject.getJSONObject(j).getString("id"));
                        i.putExtra("kodetoko", menuitemObject.getJSONObject(j).getString("kodetoko"));
                        i.putExtra("kodesystem", menuitemObject.getJSONObject(j).getString("kodesystem"));
                        i.putExtra("namatoko", menuitemObject.getJSONObject(j).getString("namatoko"));
                        i.putExtra("alamat", menuitemObject.getJSONObject(j).getString("alamat"));
                        i.putExtra("itembranding", menuitemObject.getJSONObject(j).getString("itembranding"));
                        i.putExtra("catatanx", menuitemObject.getJSONObject(j).getString("catatanx"));
                        i.putExtra("status", menuitemObject.getJSONObject(j).getString("status"));
                        mContext.startActivity(i);
                    }
                }catch (JSONException e1){
                    e1.printStackTrace();
                }
            }
        });

                // Graph data is a JSON array of objects whose "x" and "y" are numeric strings. For
                // example, {"x":"3","y":"15.5"} becomes DataPoint(3.0, 15.5). The points keep
                // array order.
                try {
                    JSONArray menuitemObjectg = new JSONArray(task.getdataGraph());
                    DataPoint[] values = new DataPoint[menuitemObjectg.length()];
                    for (int ij = 0; ij < menuitemObjectg.length(); ij++) {
                        values[ij] = new DataPoint(Double.valueOf(menuitemObjectg.getJSONObject(ij).getString("x")),Double.valueOf(menuitemObjectg.getJSONObject(ij).getString("y")));
                    }
                    LineGraphSeries<DataPoint> seriess = new LineGraphSeries<>(values);
                    seriess.setAnimated(true);
                    seriess.setDrawDataPoints(true);
                    // Clearing first stops a reused holder from drawing the previous task's series
                    // under the new one.
                    holder.graph.removeAllSeries();
                    holder.graph.addSeries(seriess);
                    holder.graph.setVisibility(View.VISIBLE);
                    // There is one horizontal label per point, so five points give five labels. An
                    // empty array gives a series with no points and a label count of zero.
                    holder.graph.getGridLabelRenderer().setNumHorizontalLabels(menuitemObjectg.length());
                    holder.graph.setTitle(task.getbulan());
                    // Scaling and scrolling let the user zoom and pan the line, and the month from
                    // the task is shown as the title.
                    holder.graph.getViewport().setScalable(true);
                    holder.graph.getViewport().setScrollable(true);
                    holder.graph.getViewport().setXAxisBoundsManual(true);

                }catch (JSONException e1){
                    // On bad graph JSON, only the series are removed. Title, visibility and
                    // viewport keep their earlier state.
                    holder.graph.removeAllSeries();
                }

        // Both check-in and check-out links run the same server schedule check, so neither passes
        // anything about which of the two was tapped.
        holder.absenmasukLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkJadwal(rm);
            }
        });
        holder.absenpulangLapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkJadwal(rm);
            }
        });


                // Only the first object of the tablepoin array is read. An empty array makes
                // getJSONObject(0) throw, and nothing in the table is set.
                try {
                    JSONArray menuitemObjectg = new JSONArray(task.gettablepoin());

                        // Keys "1" to "7" fill row one, "8" to "14" row two, "15" to "21" row
                        // three and "22" to "28" row four. A cell is only written when its key
                        // exists, so an absent key leaves the cell's current text.
                        if (menuitemObjectg.getJSONObject(0).has("1")){
                            holder.loop11.setText(menuitemObjectg.getJSONObject(0).getString("1"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("2")){
                            holder.loop12.setText(menuitemObjectg.getJSONObject(0).getString("2"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("3")){
                            holder.loop13.setText(menuitemObjectg.getJSONObject(0).getString("3"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("4")){
                            holder.loop14.setText(menuitemObjectg.getJSONObject(0).getString("4"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("5")){
                            holder.loop15.setText(menuitemObjectg.getJSONObject(0).getString("5"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("6")){
                            holder.loop16.setText(menuitemObjectg.getJSONObject(0).getString("6"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("7")){
                            holder.loop17.setText(menuitemObjectg.getJSONObject(0).getString("7"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("bonus1")){
                            holder.loop1bonus.setText(menuitemObjectg.getJSONObject(0).getString("bonus1"));
                        }
                        // Unlike the cells and bonuses, each total is read without a has() check.
                        // A missing "total1" throws, the empty catch swallows it, and rows two to
                        // four stay unwritten.
                        holder.loop1ttl.setText(menuitemObjectg.getJSONObject(0).getString("total1"));


                        if (menuitemObjectg.getJSONObject(0).has("8")){
                            holder.loop21.setText(menuitemObjectg.getJSONObject(0).getString("8"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("9")){
                            holder.loop22.setText(menuitemObjectg.getJSONObject(0).getString("9"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("10")){
                            holder.loop23.setText(menuitemObjectg.getJSONObject(0).getString("10"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("11")){
                            holder.loop24.setText(menuitemObjectg.getJSONObject(0).getString("11"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("12")){
                            holder.loop25.setText(menuitemObjectg.getJSONObject(0).getString("12"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("13")){
                            holder.loop26.setText(menuitemObjectg.getJSONObject(0).getString("13"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("14")){
                            holder.loop27.setText(menuitemObjectg.getJSONObject(0).getString("14"));
                        }


                        if (menuitemObjectg.getJSONObject(0).has("bonus2")){
                            holder.loop2bonus.setText(menuitemObjectg.getJSONObject(0).getString("bonus2"));
                        }
                        // Same order rule: if "total2" is missing, rows three and four are
                        // skipped.
                        holder.loop2ttl.setText(menuitemObjectg.getJSONObject(0).getString("total2"));

                        if (menuitemObjectg.getJSONObject(0).has("15")){
                            holder.loop31.setText(menuitemObjectg.getJSONObject(0).getString("15"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("16")){
                            holder.loop32.setText(menuitemObjectg.getJSONObject(0).getString("16"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("17")){
                            holder.loop33.setText(menuitemObjectg.getJSONObject(0).getString("17"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("18")){
                            holder.loop34.setText(menuitemObjectg.getJSONObject(0).getString("18"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("19")){
                            holder.loop35.setText(menuitemObjectg.getJSONObject(0).getString("19"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("20")){
                            holder.loop36.setText(menuitemObjectg.getJSONObject(0).getString("20"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("21")){
                            holder.loop37.setText(menuitemObjectg.getJSONObject(0).getString("21"));
                        }

                        if (menuitemObjectg.getJSONObject(0).has("bonus3")){
                            holder.loop3bonus.setText(menuitemObjectg.getJSONObject(0).getString("bonus3"));
                        }
                        holder.loop3ttl.setText(menuitemObjectg.getJSONObject(0).getString("total3"));


                        if (menuitemObjectg.getJSONObject(0).has("22")){
                            holder.loop41.setText(menuitemObjectg.getJSONObject(0).getString("22"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("23")){
                            holder.loop42.setText(menuitemObjectg.getJSONObject(0).getString("23"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("24")){
                            holder.loop43.setText(menuitemObjectg.getJSONObject(0).getString("24"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("25")){
                            holder.loop44.setText(menuitemObjectg.getJSONObject(0).getString("25"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("26")){
                            holder.loop45.setText(menuitemObjectg.getJSONObject(0).getString("26"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("27")){
                            holder.loop46.setText(menuitemObjectg.getJSONObject(0).getString("27"));
                        }
                        if (menuitemObjectg.getJSONObject(0).has("28")){
                            holder.loop47.setText(menuitemObjectg.getJSONObject(0).getString("28"));
                        }

                        if (menuitemObjectg.getJSONObject(0).has("bonus4")){
                            holder.loop4bonus.setText(menuitemObjectg.getJSONObject(0).getString("bonus4"));
                        }
                        // The last total. If every key is present, all 28 cells, the bonuses found
                        // and the four totals are set.
                        holder.loop4ttl.setText(menuitemObjectg.getJSONObject(0).getString("total4"));

                }catch (JSONException e1){ }


    }

    /**
     * Sizes the two fills of a bar to unit and audit out of max on the width of track. Sizes are
     * read in a global layout listener because getWidth() and getHeight() return 0 until the
     * track has been laid out. The callback removes itself after its first run.
     */
    private void sizeBars(final LinearLayout track, final LinearLayout fill, final LinearLayout fillAudit, final String unit, final String audit, final String max) {
        // Uses the track's own observer, so the callback fires on the main thread after the pass
        // that gives the track its size. One listener is added per sizeBars call, and that is once
        // per bind.
        track.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps the resize from running again on each later
                // layout pass. A later pass could otherwise loop, because setting layout params
                // triggers a new layout.
                track.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                prowidth = track.getWidth();
                proheight = track.getHeight();
                // The integer multiply and divide run before Math.round, so the width is already
                // truncated. Unit 7, track 310 px and max 20 give 2170 / 20 = 108 px, not 108.5.
                // Unit 30 of a max of 120 on a 400 px track gives 100 px, and a unit above the max
                // gives a fill wider than the track. A max of "0" or a non-numeric value leaves
                // the fills as they are.
                int sizeunit, unitaudit;
                try {
                    sizeunit=Math.round(Integer.parseInt(unit)* prowidth / Integer.parseInt(max));
                    unitaudit=Math.round(Integer.parseInt(audit)* prowidth / Integer.parseInt(max));
                } catch (NumberFormatException | ArithmeticException e) {
                    return;
                }
                // Fresh RelativeLayout params replace the fills' previous params, so only width
                // and height are kept. Both fills take the track's full height.
                fill.setLayoutParams(new RelativeLayout.LayoutParams(sizeunit, proheight));
                fillAudit.setLayoutParams(new RelativeLayout.LayoutParams(unitaudit, proheight));
            }
        });
    }

    /**
     * Asks the server for the user's current schedule, then opens AbsenActivity with it. A
     * non-cancelable progress dialog blocks the screen until the reply is handled. The request
     * runs on a new thread. The Handler is made here, on the calling main thread, so the result
     * runnable later runs there too.
     */
    private void checkJadwal(RegisterModel rm) {

        final ProgressDialog dialog = new ProgressDialog( mContext );
        dialog.setMessage( "Cek Jadwal..." );
        dialog.setCancelable( false );
        dialog.show();
        final Handler handler = new Handler();

        // Runs on the main thread after the request ends, and reads the data field that the worker
        // wrote just before posting.
        final Runnable r = new Runnable() {
            public void run() {
                dialog.dismiss();

                // An empty reply stands for any failure in the worker, so one toast covers network
                // errors and exceptions alike.
                if (data.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }  else {
                    JsonObjectParse jop = new JsonObjectParse();

                    // The reply is parsed with JsonObjectParse. A result of "OK" means the data
                    // part holds a JSON array whose first element describes the schedule. Any
                    // other result string is shown to the user as is.
                    if (jop.getResult(data).equalsIgnoreCase("OK")) {
                        try {
                            // Only element 0 is used. Five keys must all be present: kodetoko,
                            // kodesystem, namatoko, kodejadwal and latlon. If any is missing, the
                            // JSONException only prints a stack trace, so the dialog closes with
                            // no message and no activity.
                            JSONArray jsonArray = new JSONArray(jop.getData(data));
                            String kode = jsonArray.getJSONObject(0).getString("kodetoko");
                            String kodesystem = jsonArray.getJSONObject(0).getString("kodesystem");
                            String nama = jsonArray.getJSONObject(0).getString("namatoko");
                            String jadwal = jsonArray.getJSONObject(0).getString("kodejadwal");
                            String latlon = jsonArray.getJSONObject(0).getString("latlon");
                            // The "goscan" extra is set to "ok" together with the store and
                            // schedule fields, for AbsenActivity to read.
                            Intent pindah = new Intent(mContext, AbsenActivity.class);
                            pindah.putExtra("goscan", "ok");
                            pindah.putExtra("kodetoko", kode);
                            pindah.putExtra("kodesystem", kodesystem);
                            pindah.putExtra("namatoko", nama);
                            pindah.putExtra("kodejadwal", jadwal);
                            pindah.putExtra("latlon", latlon);
                            mContext.startActivity(pindah);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // The warning shows the server's result text followed by the app version,
                        // for example "<result> (Ver <version>)".
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setTitle("Peringatan");
                        alertDialog.setMessage(jop.getResult(data)+ " (Ver "+ HomeActivity.app_ver_name+")");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }

            }
        };

        // The network call has to run off the main thread. All exceptions, including I/O and
        // parsing, are caught and turned into an empty reply.
        Thread th = new Thread( new Runnable() {

            public void run() {
                try {
                    HttpClient auth = new HttpClient("https://api.example:9999/Apirs/checkJadwal4Absen");
                    auth.connectForMultipart(mContext);
                    // The multipart form has a single field: the user code from the RegisterModel
                    // passed in.
                    auth.addFormPart("kodeuser",rm.getKode());
                    auth.finishMultipart();
                    // The reply is stored in the shared field before handler.post, so the
                    // main-thread runnable sees this call's reply.
                    data = auth.getResponse().toString();
                } catch (Exception e) {
                    data = "";
                }
                // Posting happens on both success and failure, so the progress dialog is always
                // dismissed.
                handler.post( r );
            }
        } );
        th.start();
    }



    private void checkToko2(RegisterModel rm) {

        Date dt = new Date();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM");
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy");
        String tahun = simpleDateFormat3.format(dt);
        String bulan = simpleDateFormat2.format(dt);
        String tanggal = simpleDateFormat1.format(dt);
        if(tanggal.length()<2){
            tanggal="0"+simpleDateFormat1.format(dt);
        }else {
            tanggal=simpleDateFormat1.format(dt);
        }
        DatabaseHandler db = new DatabaseHandler(mContext);
        String getKeyJadwal = db.getJadwal(tanggal,bulan,tahun);
        if(getKeyJadwal.equalsIgnoreCase("")){
            AlertDialog alertDialogpz = new AlertDialog.Builder(mContext).create();
            alertDialogpz.setTitle("Peringatan");
            alertDialogpz.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Klik Pembaharuan Data" +
                    " Jika Masih Belum Mendapatkan Jadwal Silahkan Hubungi SPV atau ASM Kalian (Ver "+ HomeActivity.app_ver_name+")");
            alertDialogpz.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogpz.show();
            return;
        }else{
            if(rm.getRoadshow().equalsIgnoreCase("1")){
                    String[] jadwal = getKeyJadwal.split(";");
                    Intent pindah = new Intent(mContext, AbsenActivity.class);
                    pindah.putExtra("goscan", "ok");
                    pindah.putExtra("kodetoko", jadwal[1]);
                    pindah.putExtra("namatoko", jadwal[0]);
                    pindah.putExtra("kodejadwal", jadwal[2]);
                    mContext.startActivity(pindah);
            }else{
                final String[] jadwal = getKeyJadwal.split(";");
                final ProgressDialog dialog = new ProgressDialog( mContext );
                dialog.setMessage( "Cek Toko..." );
                dialog.setCancelable( false );
                dialog.show();
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        dialog.dismiss();

                        if (data.equalsIgnoreCase("")) {
                            Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
                        } else if(data.trim().equalsIgnoreCase("notok")){
                            Intent pindah = new Intent(mContext, AbsenActivity.class);
                            pindah.putExtra("goscan", "ok");
                            pindah.putExtra("kodetoko", jadwal[1]);
                            pindah.putExtra("namatoko", jadwal[0]);
                            pindah.putExtra("kodejadwal", jadwal[2]);
                            mContext.startActivity(pindah);
                        }else {
                            Intent pindah = new Intent(mContext, AbsenActivity.class);
                            pindah.putExtra("goscan", "ok");
                            pindah.putExtra("kodetoko", jadwal[1]);
                            pindah.putExtra("namatoko", jadwal[0]);
                            pindah.putExtra("kodejadwal", jadwal[2]);
                            mContext.startActivity(pindah);
                        }
                    }
                };

                Thread th = new Thread( new Runnable() {

                    public void run() {
                        try {
                            HttpClient auth = new HttpClient("https://api.example:9999/Apirs/checkTokoNew");
                            auth.connectForMultipart(mContext);
                            auth.addFormPart("kodeuser",rm.getKode());
                            auth.addFormPart("kodetoko",jadwal[1]);
                            auth.finishMultipart();
                            data = auth.getResponse().toString();
                        } catch (Exception e) {
                            data = "";
                        }
                        handler.post( r );
                    }
                } );
                th.start();
            }

        }




    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenuInflater();
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Returning the position makes every row its own view type. A recycled holder is therefore
     * only rebound at the same position, while onCreateViewHolder still inflates the same layout
     * for each one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Counts the caller's list as it is now. Changes to that list show only after the caller
     * notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return arrTask.size();
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

            }
            return false;
        }
    }
}

/*
 * Shows branding survey rows in a RecyclerView. Each row lists the delivery and store details,
 * every branding item with two photo check marks, and a status label, and tapping the row's
 * actBranding view opens EditBrandingSurveyActivity with that row's fields. A check mark means a
 * matching first (_1) or second (_2) photo exists in the .rs folder on external storage, named
 * from the row id and the item text. arrProfile is the list currently shown, while arrProfileOri
 * keeps the list given to the constructor; the ItemFilter from getFilter searches arrProfileOri
 * and replaces arrProfile with its result.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.EditBrandingSurveyActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.BrandingSurveyModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.io.File;
import java.util.ArrayList;

public class BrandingSurveyAdapter extends RecyclerView.Adapter<BrandingSurveyAdapter.MyViewHolder> {
    private ArrayList<BrandingSurveyModel> arrProfile;
    /**
     * Keeps the constructor's list so the filter can always search, and restore, the full set even
     * after arrProfile has been replaced by a filtered result.
     */
    private final ArrayList<BrandingSurveyModel> arrProfileOri;
    private Context mContext;
    private Activity act;
    private int layout;
    private RegisterModel rm;
    private String data;
    private String lookupKind = "";
    private ItemFilter mFilter = new ItemFilter();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKolom1, tvKolom2, tvKolom3;
        public LinearLayout actBranding;

        public MyViewHolder(View view) {
            super(view);
            tvKolom1 = (TextView) view.findViewById(R.id.tvKolom1);
            tvKolom2 = (TextView) view.findViewById(R.id.tvKolom2);
            tvKolom3 = (TextView) view.findViewById(R.id.tvKolom3);
            actBranding = (LinearLayout) view.findViewById(R.id.actBranding);
        }
    }

    public BrandingSurveyAdapter(Activity act, Context mContext, ArrayList<BrandingSurveyModel> arrProfile, int layout, RegisterModel rm) {
        this.mContext = mContext;
        this.act = act;
        this.arrProfile = arrProfile;
        this.arrProfileOri = arrProfile;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public BrandingSurveyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new BrandingSurveyAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BrandingSurveyAdapter.MyViewHolder holder, final int position) {

        holder.tvKolom1.setText("No SJ : " + arrProfile.get(position).getdono() + "\n" +
                arrProfile.get(position).getkodesystem() + "\n" +
                arrProfile.get(position).getnamatoko() + "\n" +
                arrProfile.get(position).getalamat());


        // Item text that holds several lines is treated as one item per line, each with its own
        // photo checks; a single item is handled in the else branch.
        if (arrProfile.get(position).getitembranding().contains("\n")){

            String[] mdlx = arrProfile.get(position).getitembranding().split("\\n");
            String nx="";
            for (int m=0; m< mdlx.length;m++){
                // Each item is split on '-' and the first two parts go into the photo file name. A
                // line without '-' leaves mdl with one element, so mdl[1] throws
                // ArrayIndexOutOfBoundsException, and any parts after a second '-' are ignored.
                String[] mdl = mdlx[m].split("-");                String rsd = mdl[0];
                String sch = mdl[1];
                // For example, id 7 and item Banner-Toko A give 7_Banner_Toko_A_1.jpg and
                // 7_Banner_Toko_A_2.jpg in .rs. Spaces in the second part become underscores, but
                // spaces in the first part are kept.
                File fileBefore = new File(Environment.getExternalStorageDirectory() + "/.rs", arrProfile.get(position).getId() + "_" + rsd + "_" + sch.replace(" ", "_") + "_1.jpg");
                File fileAfter = new File(Environment.getExternalStorageDirectory() + "/.rs", arrProfile.get(position).getId() + "_" + rsd + "_" + sch.replace(" ", "_") + "_2.jpg");

                // A row with status 1 shows both marks ticked for every item without looking at
                // the files.
                if (arrProfile.get(position).getstatus().equalsIgnoreCase("1")) {
                    // &#10004; is a check mark and &#10008; is a cross. <br> breaks lines because
                    // Html.fromHtml does not treat "\n" as a line break.
                    nx=nx+mdlx[m] + " 1. &#10004; 2. &#10004;<br>";
                } else {

                    // Otherwise each mark shows whether its own file exists, and the four branches
                    // cover every combination.
                    if (fileBefore.exists() && fileAfter.exists()) {
                        nx=nx+mdlx[m] + " 1. &#10004; 2. &#10004;<br>";
                    } else if (fileBefore.exists() && !fileAfter.exists()) {
                        nx=nx+mdlx[m] + " 1. &#10004; 2. &#10008;<br>";
                    } else if (!fileBefore.exists() && fileAfter.exists()) {
                        nx=nx+mdlx[m] + " 1. &#10008; 2. &#10004;<br>";
                    } else if (!fileBefore.exists() && !fileAfter.exists()) {
                        nx=nx+mdlx[m] + " 1. &#10008; 2. &#10008;<br>";
                    }

                }

            }

            // nx ends with a trailing <br>, which Html.fromHtml renders as a final line break.
            holder.tvKolom2.setText(Html.fromHtml(nx));

        }else{

            // A single item is checked against the files only; unlike the multi-line case, status
            // 1 does not force both marks.
            String[] mdl = arrProfile.get(position).getitembranding().split("-");
            String rsd = mdl[0];
            String sch = mdl[1];
            File fileBefore = new File(Environment.getExternalStorageDirectory() + "/.rs", arrProfile.get(position).getId() + "_" + rsd + "_" + sch.replace(" ", "_") + "_1.jpg");
            File fileAfter = new File(Environment.getExternalStorageDirectory() + "/.rs", arrProfile.get(position).getId()+ "_" + rsd + "_" + sch.replace(" ", "_") + "_2.jpg");

            if (fileBefore.exists() && fileAfter.exists()) {
                holder.tvKolom2.setText(Html.fromHtml(arrProfile.get(position).getitembranding() + " 1. &#10004; 2. &#10004;"));
            } else if (fileBefore.exists() && !fileAfter.exists()) {
                holder.tvKolom2.setText(Html.fromHtml(arrProfile.get(position).getitembranding() + " 1. &#10004; 2. &#10008;"));
            } else if (!fileBefore.exists() && fileAfter.exists()) {
                holder.tvKolom2.setText(Html.fromHtml(arrProfile.get(position).getitembranding() + " 1. &#10008; 2. &#10004;"));
            } else if (!fileBefore.exists() && !fileAfter.exists()) {
                holder.tvKolom2.setText(Html.fromHtml(arrProfile.get(position).getitembranding() + " 1. &#10008; 2. &#10008;"));
            }

        }


        // Only statuses 0 and 1 set this label, both in red; any other status leaves the text and
        // color of tvKolom3 unchanged.
        if (arrProfile.get(position).getstatus().equalsIgnoreCase("0")) {
            holder.tvKolom3.setText("Segera\nDikerjakan");
            holder.tvKolom3.setTextColor(Color.RED);
        }
        if (arrProfile.get(position).getstatus().equalsIgnoreCase("1")) {
            holder.tvKolom3.setText("Selesai");
            holder.tvKolom3.setTextColor(Color.RED);
        }

        holder.actBranding.setOnClickListener(new View.OnClickListener(
        ) {
            @Override
            public void onClick(View v) {
                // Passes the row's fields as extras under keys equal to their getter names, read
                // from arrProfile when the row is clicked.
                Intent is = new Intent(mContext, EditBrandingSurveyActivity.class);
                is.putExtra("id", arrProfile.get(position).getId());
                is.putExtra("kodetoko", arrProfile.get(position).getkodetoko());
                is.putExtra("kodesystem", arrProfile.get(position).getkodesystem());
                is.putExtra("namatoko", arrProfile.get(position).getnamatoko());
                is.putExtra("alamat", arrProfile.get(position).getalamat());
                is.putExtra("itembranding", arrProfile.get(position).getitembranding());
                is.putExtra("catatanx", arrProfile.get(position).getcatatanx());
                is.putExtra("status", arrProfile.get(position).getstatus());
                mContext.startActivity(is);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrProfile.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type, so holders are not reused
        // between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions, so they change whenever filtering shrinks the shown list.
        return position;
    }


    public void remove(int pos) {
        notifyDataSetChanged();
    }

    public int getCount() {
        return arrProfile.size();
    }

    public BrandingSurveyModel getItem(int position) {
        return arrProfile.get(position);
    }

    public Filter getFilter() {
        if (mFilter == null)
            mFilter = new ItemFilter();

        return mFilter;
    }


    /*******
     * implement search
     *******/
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A null or empty constraint resets the shown list to the full original list.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<BrandingSurveyModel> list = new ArrayList<BrandingSurveyModel>();

                for (BrandingSurveyModel p : arrProfileOri) {
                    // An entry matches when the constraint appears, ignoring case, in getnamatoko,
                    // getkodetoko, getalamat or getitembranding. For example, toko matches the
                    // item Banner-Toko A.
                    if (p.getnamatoko().toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            p.getkodetoko().toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            p.getalamat().toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            p.getitembranding().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        list.add(p);
                    }
                }

                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                filterResults.values = arrProfileOri;
                filterResults.count = arrProfileOri.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // publishResults runs on the UI thread after performFiltering finishes in the
            // background, so arrProfile is replaced and the view refreshed together. The new list
            // may be arrProfileOri itself.
            arrProfile = (ArrayList<BrandingSurveyModel>) results.values;
            notifyDataSetChanged();

        }
    }

}

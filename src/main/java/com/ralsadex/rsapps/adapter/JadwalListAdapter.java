/*
 * Binds schedule rows of JadwalListModel to a three-TextView row layout, choosing what each view
 * shows from the role string passed in (jabatan), the ijab value and the register record read
 * through DatabaseHandler at construction. getView walks the 31 per-day flag and text pairs of the
 * item at a position, building a day list (tgl) and a numbered task list (tgs), and then picks one
 * of several text layouts. getCount, getItem and getView all read itemsArrayList, which starts as
 * the caller's list and is swapped by ItemFilter for a filtered one. itemsArrayListOri keeps the
 * full list so each new query starts from all items. Filtering matches the query against the
 * schedule name or the system code, ignoring case.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

public class JadwalListAdapter extends ArrayAdapter<JadwalListModel> {
    private final Context context;
    /**
     * Rows currently shown. publishResults replaces it with either a new filtered list or
     * itemsArrayListOri, so after filtering it need not be the caller's list.
     */
    private ArrayList<JadwalListModel> itemsArrayList;
    /**
     * Same reference as the caller's list. The filter reads it but never assigns it, so it stays
     * the source for every query and for the empty-query reset.
     */
    private final ArrayList<JadwalListModel> itemsArrayListOri;
    private int layout;
    /**
     * Role string compared with "PRO", "SPV", "ASM" and "RSM" in getView; "PRO" selects a wholly
     * different layout.
     */
    private String jabatan;
    /**
     * Register record fetched once in the constructor; getView reads its stu and kode values for
     * every row without fetching it again.
     */
    private RegisterModel rm;
    private DatabaseHandler db;
    private String email = "";
    /**
     * Scratch text shared by getView calls: tgl collects flagged day numbers for the "PRO" layout,
     * and tgs collects numbered day texts for the other layouts. Both are reset at the start of
     * each call.
     */
    private String tgl;
    private String hari;
    private String[] tglArray = new String[31];
    private String[] tugasArray = new String[31];
    /**
     * An ijab value of "2" removes the line break between task entries for every row.
     */
    private String ijab,tgs;
    private ItemFilter mFilter = new ItemFilter();


    /**
     * Hands the list to ArrayAdapter and keeps it twice, as the shown list and as the full list
     * for filtering. The DatabaseHandler is used here only to fetch the register record.
     */
    public JadwalListAdapter(Context context, int layout,ArrayList<JadwalListModel> itemsArrayList,String jab,String day,String xijab) {
        super(context, layout,itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.itemsArrayListOri = itemsArrayList;
        this.layout=layout;
        this.jabatan=jab;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
        hari=day;
        ijab=xijab;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
            // A new row is inflated on each call and convertView is not reused, so no text or
            // colour carries over from an item shown earlier.
            rowView = inflater.inflate(layout, parent, false);
            TextView tvNama = (TextView) rowView.findViewById(R.id.tvNama);
        TextView tvNamaJadwal = (TextView) rowView.findViewById(R.id.tvNamaJadwal);
        TextView tvTglJadwal = (TextView) rowView.findViewById(R.id.tvTglJadwal);
        tgl="";
        tgs="";
        // Separator after each numbered task is a line break by default. It is empty when ijab is
        // "2", when the item's own jabatan is "PRO", or when the adapter's jabatan is "SPV"; then
        // entries run together, as in "1.x3.y".
        String newline="\n";
        if(ijab.equalsIgnoreCase("2")){
            newline="";
        }
        else {
            if(itemsArrayList.get(position).getJabatan().equalsIgnoreCase("PRO")){
                newline="";
            }else{
                if(jabatan.equalsIgnoreCase("SPV")){
                    newline="";
                }
            }
        }
        // Each of the 31 day slots counts only when its A flag equals "1" in any case. The day
        // number goes into tgl with a trailing comma, and the number, a dot, the matching B text
        // and the separator go into tgs. Example: A1 and A3 flagged with B1 "x" and B3 "y" give
        // tgl "1,3," and tgs "1.x\n3.y\n"; the trailing comma is kept.
        if(itemsArrayList.get(position).getA1().equalsIgnoreCase("1")) {
            tgl=tgl+"1,";
            tgs=tgs+"1."+itemsArrayList.get(position).getB1()+newline;
        }
        if(itemsArrayList.get(position).getA2().equalsIgnoreCase("1")) {
            tgl=tgl+"2,";
            tgs=tgs+"2."+itemsArrayList.get(position).getB2()+newline;
        }
        if(itemsArrayList.get(position).getA3().equalsIgnoreCase("1")) {
            tgl=tgl+"3,";
            tgs=tgs+"3."+itemsArrayList.get(position).getB3()+newline;
        }
        if(itemsArrayList.get(position).getA4().equalsIgnoreCase("1")) {
            tgl=tgl+"4,";
            tgs=tgs+"4."+itemsArrayList.get(position).getB4()+newline;
        }
        if(itemsArrayList.get(position).getA5().equalsIgnoreCase("1")) {
            tgl=tgl+"5,";
            tgs=tgs+"5."+itemsArrayList.get(position).getB5()+newline;
        }
        if(itemsArrayList.get(position).getA6().equalsIgnoreCase("1")) {
            tgl=tgl+"6,";
            tgs=tgs+"6."+itemsArrayList.get(position).getB6()+newline;
        }
        if(itemsArrayList.get(position).getA7().equalsIgnoreCase("1")) {
            tgl=tgl+"7,";
            tgs=tgs+"7."+itemsArrayList.get(position).getB7()+newline;
        }
        if(itemsArrayList.get(position).getA8().equalsIgnoreCase("1")) {
            tgl=tgl+"8,";
            tgs=tgs+"8."+itemsArrayList.get(position).getB8()+newline;
        }
        if(itemsArrayList.get(position).getA9().equalsIgnoreCase("1")) {
            tgl=tgl+"9,";
            tgs=tgs+"9."+itemsArrayList.get(position).getB9()+newline;
        }
        if(itemsArrayList.get(position).getA10().equalsIgnoreCase("1")) {
            tgl=tgl+"10,";
            tgs=tgs+"10."+itemsArrayList.get(position).getB10()+newline;
        }
        if(itemsArrayList.get(position).getA11().equalsIgnoreCase("1")) {
            tgl=tgl+"11,";
            tgs=tgs+"11."+itemsArrayList.get(position).getB11()+newline;
        }
        if(itemsArrayList.get(position).getA12().equalsIgnoreCase("1")) {
            tgl=tgl+"12,";
            tgs=tgs+"12."+itemsArrayList.get(position).getB12()+newline;
        }
        if(itemsArrayList.get(position).getA13().equalsIgnoreCase("1")) {
            tgl=tgl+"13,";
            tgs=tgs+"13."+itemsArrayList.get(position).getB13()+newline;
        }
        if(itemsArrayList.get(position).getA14().equalsIgnoreCase("1")) {
            tgl=tgl+"14,";
            tgs=tgs+"14."+itemsArrayList.get(position).getB14()+newline;
        }
        if(itemsArrayList.get(position).getA15().equalsIgnoreCase("1")) {
            tgl=tgl+"15,";
            tgs=tgs+"15."+itemsArrayList.get(position).getB15()+newline;
        }
        if(itemsArrayList.get(position).getA16().equalsIgnoreCase("1")) {
            tgl=tgl+"16,";
            tgs=tgs+"16."+itemsArrayList.get(position).getB16()+newline;
        }
        if(itemsArrayList.get(position).getA17().equalsIgnoreCase("1")) {
            tgl=tgl+"17,";
            tgs=tgs+"17."+itemsArrayList.get(position).getB17()+newline;
        }
        if(itemsArrayList.get(position).getA18().equalsIgnoreCase("1")) {
            tgl=tgl+"18,";
            tgs=tgs+"18."+itemsArrayList.get(position).getB18()+newline;
        }
        if(itemsArrayList.get(position).getA19().equalsIgnoreCase("1")) {
            tgl=tgl+"19,";
            tgs=tgs+"19."+itemsArrayList.get(position).getB19()+newline;
        }
        if(itemsArrayList.get(position).getA20().equalsIgnoreCase("1")) {
            tgl=tgl+"20,";
            tgs=tgs+"20."+itemsArrayList.get(position).getB20()+newline;
        }
        if(itemsArrayList.get(position).getA21().equalsIgnoreCase("1")) {
            tgl=tgl+"21,";
            tgs=tgs+"21."+itemsArrayList.get(position).getB21()+newline;
        }
        if(itemsArrayList.get(position).getA22().equalsIgnoreCase("1")) {
            tgl=tgl+"22,";
            tgs=tgs+"22."+itemsArrayList.get(position).getB22()+newline;
        }
        if(itemsArrayList.get(position).getA23().equalsIgnoreCase("1")) {
            tgl=tgl+"23,";
            tgs=tgs+"23."+itemsArrayList.get(position).getB23()+newline;
        }
        if(itemsArrayList.get(position).getA24().equalsIgnoreCase("1")) {
            tgl=tgl+"24,";
            tgs=tgs+"24."+itemsArrayList.get(position).getB24()+newline;
        }
        if(itemsArrayList.get(position).getA25().equalsIgnoreCase("1")) {
            tgl=tgl+"25,";
            tgs=tgs+"25."+itemsArrayList.get(position).getB25()+newline;
        }
        if(itemsArrayList.get(position).getA26().equalsIgnoreCase("1")) {
            tgl=tgl+"26,";
            tgs=tgs+"26."+itemsArrayList.get(position).getB26()+newline;
        }
        if(itemsArrayList.get(position).getA27().equalsIgnoreCase("1")) {
            tgl=tgl+"27,";
            tgs=tgs+"27."+itemsArrayList.get(position).getB27()+newline;
        }
        if(itemsArrayList.get(position).getA28().equalsIgnoreCase("1")) {
            tgl=tgl+"28,";
            tgs=tgs+"28."+itemsArrayList.get(position).getB28()+newline;
        }
        if(itemsArrayList.get(position).getA29().equalsIgnoreCase("1")) {
            tgl=tgl+"29,";
            tgs=tgs+"29."+itemsArrayList.get(position).getB29()+newline;
        }
        if(itemsArrayList.get(position).getA30().equalsIgnoreCase("1")) {
            tgl=tgl+"30,";
            tgs=tgs+"30."+itemsArrayList.get(position).getB30()+newline;
        }
        if(itemsArrayList.get(position).getA31().equalsIgnoreCase("1")) {
            tgl=tgl+"31,";
            tgs=tgs+"31."+itemsArrayList.get(position).getB31()+newline;
        }
        // Adapter role "PRO": the name view shows system code, name and address, the date view
        // shows the target unit, and the middle view shows a header label, the month and the tgl
        // day list.
        if(jabatan.equalsIgnoreCase("PRO")){
            String[] monthName = {"Januari", "Februari",
                    "Maret", "April", "Mei", "Juni", "Juli",
                    "Agustus", "September", "Oktober", "November",
                    "Desember"};
            tvNama.setText(itemsArrayList.get(position).getKodesystem()+"\n\n"+itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
            // getBulan must be a numeric month from 1 to 12, because it indexes monthName after
            // subtracting one: "3" gives nw 3, which reads monthName[2], "Maret".
            int nw=Integer.parseInt(itemsArrayList.get(position).getBulan());
            tvTglJadwal.setText(itemsArrayList.get(position).getTargetunit());
            // The header label depends on rm's stu first. Only when stu is not "2" do the first
            // three characters of kodetoko decide, so kodetoko needs at least three characters on
            // that path. The "LTR" case shows kodetoko instead of kodesystem and turns the text
            // magenta.
            if(rm.getStu().equalsIgnoreCase("2")){
                tvNamaJadwal.setText("TOKO HONOR"+"\n\n"+itemsArrayList.get(position).getKodesystem()+"\n"+itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nBulan "+monthName[nw-1]+"\n"+tgl);

            }
            else {
                if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR")) {
                    tvNamaJadwal.setText("TOKO LUNA"+"\n\n"+itemsArrayList.get(position).getKodetoko()+"\n"+itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nBulan "+monthName[nw-1]+"\n"+tgl);
                    tvNamaJadwal.setTextColor(Color.MAGENTA);
                } else {
                    tvNamaJadwal.setText("TOKO NUSATEL"+"\n\n"+itemsArrayList.get(position).getKodesystem()+"\n"+itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nBulan "+monthName[nw-1]+"\n"+tgl);
                }
            }
        }
        else{
            // Every role other than "PRO" shows the user name in the name view.
            tvNama.setText(itemsArrayList.get(position).getNamausers());
            String promot="";
            String register="";
            // Flag values other than "1" or "0" leave these words empty, which yields "Toko : , ".
            if(itemsArrayList.get(position).getPromotor().equalsIgnoreCase("1")){
                promot="Promotor";
            }
            else
            if(itemsArrayList.get(position).getPromotor().equalsIgnoreCase("0")){
                promot="No Promotor";
            }
            if(itemsArrayList.get(position).getStatusregistrasi().equalsIgnoreCase("1")){
                register="Register";
            }
            else
            if(itemsArrayList.get(position).getStatusregistrasi().equalsIgnoreCase("0")){
                register="No Register";
            }
            // "ASM" and "RSM" get the same text: system code, name, address and the two flag
            // words, with no header label.
            if(jabatan.equalsIgnoreCase("ASM")){
                tvNamaJadwal.setText(itemsArrayList.get(position).getKodesystem()+"\n\n"+itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
            }
            else if(jabatan.equalsIgnoreCase("RSM")){
                tvNamaJadwal.setText(itemsArrayList.get(position).getKodesystem()+"\n\n"+itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
            }
            else{
                // The remaining roles get a header label chosen by stu and the kodetoko prefix, as
                // in the "PRO" layout, followed by name, address and flags, without the system
                // code. Both outcomes of comparing rm's kode with the item's kodeusers build this
                // same text, so changing it means editing both branches.
                if(!(rm.getKode().equalsIgnoreCase(itemsArrayList.get(position).getKodeusers()))){
                    if(rm.getStu().equalsIgnoreCase("2"))
                    tvNamaJadwal.setText("Toko HONOR"+"\n\n"+itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
                else {
                    if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR")) {
                        tvNamaJadwal.setText("Toko LUNA"+"\n\n"+itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
                    } else {
                        tvNamaJadwal.setText("Toko NUSATEL"+"\n\n"+itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
                    }
                }
                }
                else{
                    if(rm.getStu().equalsIgnoreCase("2"))
                        tvNamaJadwal.setText("Toko HONOR"+"\n\n"+itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
                    else {
                        if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR")) {
                            tvNamaJadwal.setText("Toko LUNA"+"\n\n"+itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
                        } else {
                            tvNamaJadwal.setText("Toko NUSATEL"+"\n\n"+itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal()+"\n\nToko : "+promot+", "+register);
                        }

                    }
                }
            }
            // Blue applies to every row outside the "PRO" layout, including the labelled ones.
            tvNamaJadwal.setTextColor(Color.BLUE);
            // An empty user name drops the code-and-name prefix. Otherwise the date view shows the
            // prefix, then year and month joined by "-" as stored (no padding is added), then the
            // tgs task list.
            if (!(itemsArrayList.get(position).getNamausers().equalsIgnoreCase(""))) {
                tvTglJadwal.setText(itemsArrayList.get(position).getKodeusers() + " " + itemsArrayList.get(position).getNamausers() + "\n\n" + itemsArrayList.get(position).getTahun() + "-" + itemsArrayList.get(position).getBulan() + "\n\n" + tgs);
            } else {
                tvTglJadwal.setText(itemsArrayList.get(position).getTahun() + "-" + itemsArrayList.get(position).getBulan()+"\n\n"+tgs);
            }
        }

        return rowView;
    }
    /**
     * Only notifies observers. The position is not used and neither list changes.
     */
    public void remove(int position){
        notifyDataSetChanged();
    }
    /**
     * Overridden, together with getItem, so that the count and the items follow itemsArrayList,
     * the filtered list, rather than ArrayAdapter's own storage.
     */
    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public JadwalListModel getItem(int position) {
        return itemsArrayList.get(position);
    }

    /**
     * The id is the position in the current list, so the same item gets a different id once
     * filtering moves it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        if(mFilter==null)
            mFilter = new ItemFilter();
        return mFilter;
    }
    /**
     * Applies results by swapping the itemsArrayList reference; neither list's contents are
     * modified.
     */
    private class ItemFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            ArrayList<JadwalListModel> results = new ArrayList<JadwalListModel>();
            // A null or empty query returns itemsArrayListOri itself, which restores the full
            // list; any other query builds a new list.
            if (constraint != null && constraint.length() != 0) {
                // Search the full list so that a changed query is not limited to the previous result
                for (JadwalListModel g : itemsArrayListOri) {
                    // Case-insensitive substring match on the name or the system code; an item
                    // that matches both is still added once. Example: the query "GRA" matches a
                    // name "Grand" and a code "xgra1".
                    if (g.getNamajadwal().toString().toLowerCase().contains(constraint.toString().toLowerCase()) || g.getKodesystem().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        results.add(g);
                    }
                }
                oReturn.values = results;
                oReturn.count = results.size();
            } else {
                oReturn.values = itemsArrayListOri;
                oReturn.count = itemsArrayListOri.size();
            }
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering always stores an
            // ArrayList<JadwalListModel> in values. notifyDataSetChanged makes the list ask again
            // for getCount and getView.
            itemsArrayList = (ArrayList<JadwalListModel>)results.values;
            notifyDataSetChanged();
        }

    }

}

/*
 * Turns schedule records into list rows for a list view, filling three text views per row based on
 * the viewer's role string and on a registration record read once from the local database. getView
 * checks the item's 31 day flags to build a comma list of active days and a list of tasks numbered
 * by day, then picks a label layout for the role. The inner filter keeps items whose schedule name
 * or system code contains the query, ignoring case, searching the list passed in at construction.
 * publishResults then swaps the list that getCount, getItem and getView read, and asks the view to
 * redraw.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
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

public class JadwalListRSAdapter extends ArrayAdapter<JadwalListModel> {
    private final Context context;
    private ArrayList<JadwalListModel> itemsArrayList;
    /**
     * Holds the list given at construction and is the source every filter pass searches;
     * itemsArrayList starts as this same reference and is later replaced by filter results.
     */
    private final ArrayList<JadwalListModel> itemsArrayListOri;
    private String email = "";
    private int layout;
    /**
     * tgl and tgs are scratch strings reset at the start of each getView call, so their values
     * only mean something during that call.
     */
    private String tgl;
    private String tgs;
    private String jabatan, hari;
    private DatabaseHandler db;
    private RegisterModel rm;
    private String[] tglArray = new String[31];
    private String[] tugasArray = new String[31];
    private String ijab;
    /**
     * Created with the adapter, so getFilter hands back the same filter instance on each call.
     */
    private JadwalListRSAdapter.ItemFilter mFilter = new JadwalListRSAdapter.ItemFilter();

    public JadwalListRSAdapter(Context context, int layout, ArrayList<JadwalListModel> itemsArrayList, String jabatan, String hari, String ijab) {
        super(context, layout, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;

        this.itemsArrayListOri = itemsArrayList;
        this.layout = layout;
        this.jabatan = jabatan;
        db = new DatabaseHandler(context);
        // The registration record is read once here; getView later calls getStu and getKode on it,
        // so it must be non-null before any row that reaches those calls is drawn.
        rm = db.getRegisterItem();
        this.hari = hari;
        this.ijab = ijab;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A fresh row is inflated on every call and convertView is ignored, so each row starts
        // from the layout's default text colors; this matters because colors are set only in some
        // branches below.
        View rowView = inflater.inflate(layout, parent, false);

        TextView namaView = (TextView) rowView.findViewById(R.id.tvNama);
        TextView namaJadwalView = (TextView) rowView.findViewById(R.id.tvNamaJadwal);
        TextView tglJadwalView = (TextView) rowView.findViewById(R.id.tvTglJadwal);

        // collect the scheduled days (A1..A31 flags) and their tasks (B1..B31)
        tgl = "";
        tgs = "";
        // Each day is active only when its A flag equals "1" (case-insensitive); any other value,
        // such as "0", skips it. Example: A1 and A3 are "1", B1 is "Visit" and B3 is "Audit", so
        // tgl ends as "1,3," and tgs as "1.Visit3.Audit", with no separator between tasks.
        if (itemsArrayList.get(position).getA1().equalsIgnoreCase("1")) {
            tgl += "1,";
            tgs += "1." + itemsArrayList.get(position).getB1();
        }
        if (itemsArrayList.get(position).getA2().equalsIgnoreCase("1")) {
            tgl += "2,";
            tgs += "2." + itemsArrayList.get(position).getB2();
        }
        if (itemsArrayList.get(position).getA3().equalsIgnoreCase("1")) {
            tgl += "3,";
            tgs += "3." + itemsArrayList.get(position).getB3();
        }
        if (itemsArrayList.get(position).getA4().equalsIgnoreCase("1")) {
            tgl += "4,";
            tgs += "4." + itemsArrayList.get(position).getB4();
        }
        if (itemsArrayList.get(position).getA5().equalsIgnoreCase("1")) {
            tgl += "5,";
            tgs += "5." + itemsArrayList.get(position).getB5();
        }
        if (itemsArrayList.get(position).getA6().equalsIgnoreCase("1")) {
            tgl += "6,";
            tgs += "6." + itemsArrayList.get(position).getB6();
        }
        if (itemsArrayList.get(position).getA7().equalsIgnoreCase("1")) {
            tgl += "7,";
            tgs += "7." + itemsArrayList.get(position).getB7();
        }
        if (itemsArrayList.get(position).getA8().equalsIgnoreCase("1")) {
            tgl += "8,";
            tgs += "8." + itemsArrayList.get(position).getB8();
        }
        if (itemsArrayList.get(position).getA9().equalsIgnoreCase("1")) {
            tgl += "9,";
            tgs += "9." + itemsArrayList.get(position).getB9();
        }
        if (itemsArrayList.get(position).getA10().equalsIgnoreCase("1")) {
            tgl += "10,";
            tgs += "10." + itemsArrayList.get(position).getB10();
        }
        if (itemsArrayList.get(position).getA11().equalsIgnoreCase("1")) {
            tgl += "11,";
            tgs += "11." + itemsArrayList.get(position).getB11();
        }
        if (itemsArrayList.get(position).getA12().equalsIgnoreCase("1")) {
            tgl += "12,";
            tgs += "12." + itemsArrayList.get(position).getB12();
        }
        if (itemsArrayList.get(position).getA13().equalsIgnoreCase("1")) {
            tgl += "13,";
            tgs += "13." + itemsArrayList.get(position).getB13();
        }
        if (itemsArrayList.get(position).getA14().equalsIgnoreCase("1")) {
            tgl += "14,";
            tgs += "14." + itemsArrayList.get(position).getB14();
        }
        if (itemsArrayList.get(position).getA15().equalsIgnoreCase("1")) {
            tgl += "15,";
            tgs += "15." + itemsArrayList.get(position).getB15();
        }
        if (itemsArrayList.get(position).getA16().equalsIgnoreCase("1")) {
            tgl += "16,";
            tgs += "16." + itemsArrayList.get(position).getB16();
        }
        if (itemsArrayList.get(position).getA17().equalsIgnoreCase("1")) {
            tgl += "17,";
            tgs += "17." + itemsArrayList.get(position).getB17();
        }
        if (itemsArrayList.get(position).getA18().equalsIgnoreCase("1")) {
            tgl += "18,";
            tgs += "18." + itemsArrayList.get(position).getB18();
        }
        if (itemsArrayList.get(position).getA19().equalsIgnoreCase("1")) {
            tgl += "19,";
            tgs += "19." + itemsArrayList.get(position).getB19();
        }
        if (itemsArrayList.get(position).getA20().equalsIgnoreCase("1")) {
            tgl += "20,";
            tgs += "20." + itemsArrayList.get(position).getB20();
        }
        if (itemsArrayList.get(position).getA21().equalsIgnoreCase("1")) {
            tgl += "21,";
            tgs += "21." + itemsArrayList.get(position).getB21();
        }
        if (itemsArrayList.get(position).getA22().equalsIgnoreCase("1")) {
            tgl += "22,";
            tgs += "22." + itemsArrayList.get(position).getB22();
        }
        if (itemsArrayList.get(position).getA23().equalsIgnoreCase("1")) {
            tgl += "23,";
            tgs += "23." + itemsArrayList.get(position).getB23();
        }
        if (itemsArrayList.get(position).getA24().equalsIgnoreCase("1")) {
            tgl += "24,";
            tgs += "24." + itemsArrayList.get(position).getB24();
        }
        if (itemsArrayList.get(position).getA25().equalsIgnoreCase("1")) {
            tgl += "25,";
            tgs += "25." + itemsArrayList.get(position).getB25();
        }
        if (itemsArrayList.get(position).getA26().equalsIgnoreCase("1")) {
            tgl += "26,";
            tgs += "26." + itemsArrayList.get(position).getB26();
        }
        if (itemsArrayList.get(position).getA27().equalsIgnoreCase("1")) {
            tgl += "27,";
            tgs += "27." + itemsArrayList.get(position).getB27();
        }
        if (itemsArrayList.get(position).getA28().equalsIgnoreCase("1")) {
            tgl += "28,";
            tgs += "28." + itemsArrayList.get(position).getB28();
        }
        if (itemsArrayList.get(position).getA29().equalsIgnoreCase("1")) {
            tgl += "29,";
            tgs += "29." + itemsArrayList.get(position).getB29();
        }
        if (itemsArrayList.get(position).getA30().equalsIgnoreCase("1")) {
            tgl += "30,";
            tgs += "30." + itemsArrayList.get(position).getB30();
        }
        // Days run up to 31 whatever the month, and tgl keeps its trailing comma.
        if (itemsArrayList.get(position).getA31().equalsIgnoreCase("1")) {
            tgl += "31,";
            tgs += "31." + itemsArrayList.get(position).getB31();
        }
        // For role PRO, the heading shows system code, name and address, and the date view shows
        // the target unit rather than the task list.
        if (jabatan.equalsIgnoreCase("PRO")) {
            String[] namaBulan = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
            String namatoko;
            namaView.setText(itemsArrayList.get(position).getKodesystem() + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal());

            // bulan must parse to 1..12 to index namaBulan, so "3" gives the third name; a
            // non-numeric value throws NumberFormatException and one outside that range throws
            // ArrayIndexOutOfBoundsException.
            int bln = Integer.parseInt(itemsArrayList.get(position).getBulan());
            tglJadwalView.setText(itemsArrayList.get(position).getTargetunit());
            // The store label depends on two checks: a stu value of "2" wins first, and only then
            // is the store code's prefix checked. Because of short-circuiting, substring(0, 3)
            // runs only when stu is not "2", and it then needs a store code of at least three
            // characters.
            if (rm.getStu().equalsIgnoreCase("2"))
                namatoko = "TOKO HONOR";
            else if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR"))
                namatoko = "TOKO LUNA";
            else
                namatoko = "TOKO RALSADEX";
            // The same check order picks the text. Only the prefix-match case also shows the store
            // code and sets opaque magenta ARGB text; the other two cases keep the layout's color.
            if (rm.getStu().equalsIgnoreCase("2"))
                namaJadwalView.setText(namatoko + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Bulan " + namaBulan[bln - 1] + "\n" + tgl);
            else if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR")) {
                namaJadwalView.setText(namatoko + "\n\n" + itemsArrayList.get(position).getKodetoko() + "\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Bulan " + namaBulan[bln - 1] + "\n" + tgl);
                namaJadwalView.setTextColor(0xFFFF00FF);
            } else
                namaJadwalView.setText(namatoko + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Bulan " + namaBulan[bln - 1] + "\n" + tgl);

        } else {
            // Roles other than PRO show the user name in the heading and put the flags and task
            // list into the schedule and date views.
            namaView.setText(itemsArrayList.get(position).getNamausers());
            String promotor = "";
            String status = "";
            // Only "1" and "0" map to labels; any other value leaves the string empty, giving text
            // such as "Toko : , Register".
            if (itemsArrayList.get(position).getPromotor().equalsIgnoreCase("1"))
                promotor = "Promotor";
            else if (itemsArrayList.get(position).getPromotor().equalsIgnoreCase("0"))
                promotor = "No Promotor";

            if (itemsArrayList.get(position).getStatusregistrasi().equalsIgnoreCase("1"))
                status = "Register";
            else if (itemsArrayList.get(position).getStatusregistrasi().equalsIgnoreCase("0"))
                status = "No Register";

            // ASM and RSM get the same text, headed by the system code instead of a store label.
            if (jabatan.equalsIgnoreCase("ASM"))
                namaJadwalView.setText(itemsArrayList.get(position).getKodesystem() + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
            else if (jabatan.equalsIgnoreCase("RSM"))
                namaJadwalView.setText(itemsArrayList.get(position).getKodesystem() + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
            else {

                // For the remaining roles, the registered user's code is compared with the row's
                // user code; both outcomes choose the store label with the same rule as the PRO
                // branch, in mixed-case wording.
                if (!rm.getKode().equalsIgnoreCase(itemsArrayList.get(position).getKodeusers())) {
                    if (rm.getStu().equalsIgnoreCase("2"))
                        namaJadwalView.setText("Toko HONOR" + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
                    else if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR"))
                        namaJadwalView.setText("Toko LUNA" + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
                    else
                        namaJadwalView.setText("Toko RALSADEX" + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
                } else {
                    if (rm.getStu().equalsIgnoreCase("2"))
                        namaJadwalView.setText("Toko HONOR" + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
                    else if (itemsArrayList.get(position).getKodetoko().substring(0, 3).equalsIgnoreCase("LTR"))
                        namaJadwalView.setText("Toko LUNA" + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
                    else
                        namaJadwalView.setText("Toko RALSADEX" + "\n\n" + itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + "Toko : " + promotor + ", " + status);
                }

            }
            // Every non-PRO row is drawn in opaque blue, set after the text whatever branch was
            // taken.
            namaJadwalView.setTextColor(0xFF0000FF);
            // The year and month are printed as stored, joined by a hyphen with no padding; the
            // user code and name go first only when the name is non-empty.
            if (!itemsArrayList.get(position).getNamausers().equalsIgnoreCase(""))
                tglJadwalView.setText(itemsArrayList.get(position).getKodeusers() + " " + itemsArrayList.get(position).getNamausers() + "\n\n" + itemsArrayList.get(position).getTahun() + "-" + itemsArrayList.get(position).getBulan() + "\n\n" + tgs);
            else
                tglJadwalView.setText(itemsArrayList.get(position).getTahun() + "-" + itemsArrayList.get(position).getBulan() + "\n\n" + tgs);
        }
        return rowView;
    }

    /**
     * Leaves the list unchanged and does not read position; it only tells attached views to
     * redraw.
     */
    public void remove(int position) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts whichever list is current, so after filtering it reports the number of matches.
        return itemsArrayList.size();
    }

    @Override
    public JadwalListModel getItem(int position) {
        return itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so an item's id changes when a filter reorders or removes
        // rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null)
            mFilter = new JadwalListRSAdapter.ItemFilter();
        return mFilter;
    }

    /**
     * Follows android.widget.Filter: performFiltering runs on a worker thread and publishResults
     * on the UI thread, so only publishResults touches the adapter's current list.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence filterString) {

            FilterResults results = new FilterResults();

            // A null or empty query gives back the construction list itself, undoing earlier
            // filtering.
            if (filterString == null || filterString.length() == 0) {
                results.values = itemsArrayListOri;
                results.count = itemsArrayListOri.size();
            } else {
                ArrayList<JadwalListModel> mSearchArrayList = new ArrayList<>();
                JadwalListModel filterableString;
                // Keeps the original order; a new list is built on each pass, so earlier results
                // are never changed.
                for (int i = 0; i < itemsArrayListOri.size(); i++) {
                    filterableString = itemsArrayListOri.get(i);

                    // Both the field and the query are lower-cased, so "abc" matches a name of
                    // "XABCY"; a match on either name or system code adds the item once.
                    if (filterableString.getNamajadwal().toString().toLowerCase().contains(filterString.toString().toLowerCase()) || filterableString.getKodesystem().toString().toLowerCase().contains(filterString.toString().toLowerCase()))

                        mSearchArrayList.add(filterableString);

                }
                results.values = mSearchArrayList;
                results.count = mSearchArrayList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence filterString, FilterResults results) {
            // Both branches of performFiltering store an ArrayList in values, so the cast holds;
            // notifyDataSetChanged then redraws rows from the swapped list.
            itemsArrayList = (ArrayList<JadwalListModel>) results.values;
            notifyDataSetChanged();
        }
    }


}

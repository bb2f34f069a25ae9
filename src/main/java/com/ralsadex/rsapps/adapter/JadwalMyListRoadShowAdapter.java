/*
 * Builds each ListView row of a roadshow schedule from JadwalListModel entries, keeping only days
 * from today onward. getView turns the day flags A1–A31 into a comma list of remaining days and
 * parses the pipe- and tilde-coded task field into one line per day. It then fills the row text by
 * the role string given at construction and, for roles other than PRO and ASM, by whether the
 * row's user code matches the locally registered user. Rows left with no remaining day are removed
 * from the backing list after the current layout pass. The fields today, tglList and the two day
 * arrays are shared by every getView call and reset at its start.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JadwalMyListRoadShowAdapter extends ArrayAdapter<JadwalListModel> {
    private final Context context;
    private final ArrayList<JadwalListModel> itemsArrayList;
    private DatabaseHandler db;
    private int layout;
    /**
     * Role string compared case-insensitively with "PRO" and "ASM" in getView; any other value
     * takes the branch that checks the user code, and null throws inside getView's try, leaving
     * rows as inflated.
     */
    private String jabatan;
    private String tglList;
    private int today;
    private String email = "";
    private String[] tanggalArray = new String[31]; //Tanggal di bulan. Jd ada tanggal 1-30/31
    private String[] tugasArray = new String[31];
    /**
     * Read once in the constructor; its code is compared with each row's user code, so rows for
     * roles other than PRO and ASM stay as inflated if it is null.
     */
    private RegisterModel registerModel;
    /**
     * Day of month at construction, used only to filter task entries, while day flags use today;
     * once the adapter outlives midnight the two filters differ.
     */
    private int initialToday;

    /**
     * The list is kept by reference and also given to the superclass, so removals here change the
     * caller's list and the adapter's count together.
     */
    public JadwalMyListRoadShowAdapter(Context context, int layout, ArrayList<JadwalListModel> itemsArrayList, String jabatan) {
        super(context, layout, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
        this.jabatan = jabatan;

        db = new DatabaseHandler(context);
        registerModel = db.getRegisterItem();

        Date dt = new Date();
        initialToday = Integer.parseInt(new SimpleDateFormat("dd").format(dt));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no text from a
        // recycled row carries over.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Get rowView from inflater
        View rowView = inflater.inflate(layout, parent, false);

        // All filling runs inside one try, so a failure part way leaves whatever text was already
        // set and skips the removal check at the end.
        try {
            String[] arrBulan = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
            LinearLayout jadwalMyAdapter = (LinearLayout) rowView.findViewById(R.id.jadwalMyAdapter);
            TextView tvNama = (TextView) rowView.findViewById(R.id.tvNama);
            tvNama.setVisibility(View.GONE);
            TextView tvNamaJadwal = (TextView) rowView.findViewById(R.id.tvNamaJadwal);
            TextView tvTglJadwal = (TextView) rowView.findViewById(R.id.tvTglJadwal);
            Date dt = new Date();

            // A day flag counts only when its day is today or later: with today 15 and A10 and A20
            // set to "1", tglList becomes "20,", trailing comma included.
            today = Integer.parseInt(new SimpleDateFormat("dd").format(dt));
            tglList = "";
            // Month number from 1 to 12 indexes arrBulan below, so "3" selects Maret; a
            // non-numeric value or one outside that range throws.
            int bulan = Integer.parseInt(itemsArrayList.get(position).getBulan());

            //Logic manipulasi tanggal disini, untuk jadwal ROADSHOW MY LIST. Jadi tgl yg diambil tidak lewat tgl hari ini
            if (itemsArrayList.get(position).getA1().equalsIgnoreCase("1") && today <= 1) {
                tglList += "1,";
            }
            if (itemsArrayList.get(position).getA2().equalsIgnoreCase("1") && today <= 2) {
                tglList += "2,";
            }
            if (itemsArrayList.get(position).getA3().equalsIgnoreCase("1") && today <= 3) {
                tglList += "3,";
            }
            if (itemsArrayList.get(position).getA4().equalsIgnoreCase("1") && today <= 4) {
                tglList += "4,";
            }
            if (itemsArrayList.get(position).getA5().equalsIgnoreCase("1") && today <= 5) {
                tglList += "5,";
            }
            if (itemsArrayList.get(position).getA6().equalsIgnoreCase("1") && today <= 6) {
                tglList += "6,";
            }
            if (itemsArrayList.get(position).getA7().equalsIgnoreCase("1") && today <= 7) {
                tglList += "7,";
            }

            if (itemsArrayList.get(position).getA8().equalsIgnoreCase("1") && today <= 8) {
                tglList += "8,";
            }
            if (itemsArrayList.get(position).getA9().equalsIgnoreCase("1") && today <= 9) {
                tglList += "9,";
            }
            if (itemsArrayList.get(position).getA10().equalsIgnoreCase("1") && today <= 10) {
                tglList += "10,";
            }
            if (itemsArrayList.get(position).getA11().equalsIgnoreCase("1") && today <= 11) {
                tglList += "11,";
            }
            if (itemsArrayList.get(position).getA12().equalsIgnoreCase("1") && today <= 12) {
                tglList += "12,";
            }
            if (itemsArrayList.get(position).getA13().equalsIgnoreCase("1") && today <= 13) {
                tglList += "13,";
            }
            if (itemsArrayList.get(position).getA14().equalsIgnoreCase("1") && today <= 14) {
                tglList += "14,";
            }

            if (itemsArrayList.get(position).getA15().equalsIgnoreCase("1") && today <= 15) {
                tglList += "15,";
            }
            if (itemsArrayList.get(position).getA16().equalsIgnoreCase("1") && today <= 16) {
                tglList += "16,";
            }
            if (itemsArrayList.get(position).getA17().equalsIgnoreCase("1") && today <= 17) {
                tglList += "17,";
            }
            if (itemsArrayList.get(position).getA18().equalsIgnoreCase("1") && today <= 18) {
                tglList += "18,";
            }
            if (itemsArrayList.get(position).getA19().equalsIgnoreCase("1") && today <= 19) {
                tglList += "19,";
            }
            if (itemsArrayList.get(position).getA20().equalsIgnoreCase("1") && today <= 20) {
                tglList += "20,";
            }
            if (itemsArrayList.get(position).getA21().equalsIgnoreCase("1") && today <= 21) {
                tglList += "21,";
            }

            if (itemsArrayList.get(position).getA22().equalsIgnoreCase("1") && today <= 22) {
                tglList += "22,";
            }
            if (itemsArrayList.get(position).getA23().equalsIgnoreCase("1") && today <= 23) {
                tglList += "23,";
            }
            if (itemsArrayList.get(position).getA24().equalsIgnoreCase("1") && today <= 24) {
                tglList += "24,";
            }
            if (itemsArrayList.get(position).getA25().equalsIgnoreCase("1") && today <= 25) {
                tglList += "25,";
            }
            if (itemsArrayList.get(position).getA26().equalsIgnoreCase("1") && today <= 26) {
                tglList += "26,";
            }
            if (itemsArrayList.get(position).getA27().equalsIgnoreCase("1") && today <= 27) {
                tglList += "27,";
            }
            if (itemsArrayList.get(position).getA28().equalsIgnoreCase("1") && today <= 28) {
                tglList += "28,";
            }

            if (itemsArrayList.get(position).getA29().equalsIgnoreCase("1") && today <= 29) {
                tglList += "29,";
            }
            if (itemsArrayList.get(position).getA30().equalsIgnoreCase("1") && today <= 30) {
                tglList += "30,";
            }
            // today never exceeds 31, so this test filters on the flag alone.
            if (itemsArrayList.get(position).getA31().equalsIgnoreCase("1") && today <= 31) {
                tglList += "31,";
            }

            //Proses get Tanggal dan Tugas Hanya untuk TL / asm
            String tugasFinal = "";
            // The arrays are fields shared by all rows, so each call clears every slot before
            // filling.
            for (int i = 0; i < tanggalArray.length; i++) {
                tanggalArray[i] = "";
                tugasArray[i] = "";
            }

            //Cek ada atau tidak ada separator | (Pipe) untuk mencategorikan data dari field tugas, lalu disimpan di dalam array
            if (itemsArrayList.get(position).getTugas().toString().indexOf("|") != -1) {
                // Entries are day~task joined by pipes; a field with no pipe, even a single
                // day~task entry, is shown unchanged by the else branch.
                String tugasTemp[] = itemsArrayList.get(position).getTugas().toString().split("\\|");
                for (int i = 0; i < tugasTemp.length; i++) {
                    String[] split = tugasTemp[i].split("~");

                    // With initialToday 10 and "3~Visit|12~Survey", only day 12 is kept, at index
                    // 11. A day above 31 or an entry with no tilde throws and ends filling for
                    // this row.
                    if (Integer.parseInt(split[0]) >= initialToday) {
                        tanggalArray[Integer.parseInt(split[0]) - 1] = split[0];
                        tugasArray[Integer.parseInt(split[0]) - 1] = split[1];
                    }
                }

                // Walking by index lists tasks in day order whatever their order in the field, so
                // the example above yields "12, Survey"; a repeated day keeps its last task.
                for (int j = 0; j < tanggalArray.length; j++) {
                    if (tanggalArray[j] != "") {
                        if (tugasFinal.equalsIgnoreCase("")) {
                            tugasFinal = tanggalArray[j] + ", " + tugasArray[j];
                        } else {
                            tugasFinal += "\n" + tanggalArray[j] + ", " + tugasArray[j];
                        }
                    }
                }
            } else {
                tugasFinal = itemsArrayList.get(position).getTugas();
            }

            // PRO rows show the month and remaining days in tvNamaJadwal and the target in
            // tvTglJadwal; the text put on tvNama stays hidden because it was set GONE above.
            if (jabatan.equalsIgnoreCase("PRO")) {
                tvNama.setText(itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal());
                tvTglJadwal.setText(itemsArrayList.get(position).getTargetunit());
                tvNamaJadwal.setText("Bulan " + arrBulan[bulan - 1] + "\n" + tglList);

            } else {
                tvNama.setText(itemsArrayList.get(position).getNamausers());
                if (jabatan.equalsIgnoreCase("ASM")) {
                    tvNamaJadwal.setText(itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + tugasFinal);
                } else {
                    // Rows of another user show the target in place of the task list, which
                    // appears only on the registered user's own rows.
                    if (!registerModel.getKode().equalsIgnoreCase(itemsArrayList.get(position).getKodeusers())) {
                        tvNamaJadwal.setText(itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\nTarget : " + itemsArrayList.get(position).getTargetunit());
                    } else {
                        tvNamaJadwal.setText(itemsArrayList.get(position).getNamajadwal() + "\n" + itemsArrayList.get(position).getAlamatjadwal() + "\n\n" + tugasFinal);
                    }
                }
                // Blue text applies to every non-PRO row, whichever branch filled it.
                tvNamaJadwal.setTextColor(Color.BLUE);

                // Shows the remaining days, then the month name and year on the next line.
                tvTglJadwal.setText(tglList + "\n" + arrBulan[bulan - 1] + " " + itemsArrayList.get(position).getTahun());
            }
            // A row with no date on or after today is dropped from the list after this layout
            // pass; changing the list while the ListView fills it skips the next row.
            if (tglList.equalsIgnoreCase("")) {
                // The item is captured, not the position, since positions can shift before the
                // posted removal runs; remove returns false when the item is already gone, so no
                // extra refresh happens.
                final JadwalListModel past = itemsArrayList.get(position);
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (itemsArrayList.remove(past)) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Malformed rows are shown as inflated
        }

        // Return rowView
        return rowView;
    }

    /**
     * Removes by index from the shared list and refreshes the view; an index outside the list
     * throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        itemsArrayList.remove(position);
        notifyDataSetChanged();
    }


}

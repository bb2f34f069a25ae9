/*
 * Fills list rows with a schedule entry for the current day of the month, and takes rows that have
 * no such entry out of the list. Each JadwalListModel carries 31 day slots, each made of a flag A,
 * a name B and a detail C. getView picks the slot that matches today, builds text from it, and
 * fills the row in one of three ways depending on jabatan: "PRO", "ASM", or any other value, which
 * is then compared with the stored registration code. The per-row string fields are cleared and
 * rebuilt on every getView call, so they hold only the row being drawn. A row that ends up with no
 * entry is removed from the shared item list after layout, and the adapter is then refreshed.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

/**
 * The registration record is read once, in the constructor, so a record stored after the adapter
 * is built has no effect on how its rows are labelled.
 */
public class AbsenJadwalListAdapter extends ArrayAdapter<JadwalListModel> {
    /**
     * Kept so getView can ask it for a LayoutInflater.
     */
    private final Context context;
    /**
     * The same list object is handed to the superclass constructor; getView reads rows from it by
     * position and may remove rows from it later.
     */
    private final ArrayList<JadwalListModel> itemsArrayList;
    private DatabaseHandler db;
    /**
     * Its kode is compared with each row's kodeusers, but only when jabatan is neither "PRO" nor
     * "ASM"; it must not be null in that case.
     */
    private RegisterModel registerModel;
    /**
     * Row layout resource, inflated fresh on every getView call; it must contain tvNama,
     * tvNamaJadwal and tvTglJadwal to tvTglJadwal4, or the setVisibility and setText calls throw.
     */
    private int layout;
    /**
     * Matched case-insensitively against "PRO" and "ASM" on every row; it must not be null, since
     * equalsIgnoreCase is called on it.
     */
    private String jabatan;
    private String email="";
    private int initialDay;
    /**
     * Day of the month, 1 to 31, read from the device clock at each getView call; it picks the one
     * day slot a row can show.
     */
    private int currentDay;
    /**
     * Holds "n," for today's day when that day is flagged, otherwise it stays empty; an empty
     * value makes getView remove the row.
     */
    private String tanggal;
    private String[] tanggalArray=new String[31];
    private String[] tugasArray=new String[31];
    /**
     * Numbered text for today's slot, "n." followed by name, a space and detail; it ends in a
     * newline except for "PRO".
     */
    private String tugasText;
    /**
     * Today's slot name with a trailing comma, shown raw in tvTglJadwal3.
     */
    private String tugasNames;
    private String tugasDetails;


    public AbsenJadwalListAdapter(Context context, int layout, ArrayList<JadwalListModel> itemsArrayList, String jabatan) {
        super(context, layout, itemsArrayList);
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.layout = layout;
        this.jabatan = jabatan;
        // The handler is used here only to load the registration record into registerModel.
        db= new DatabaseHandler(context);
        registerModel=db.getRegisterItem();
        Date date1 = new Date();
        // The "dd" pattern gives a two-digit day such as "07", which parses to 7.
        initialDay=Integer.parseInt(new SimpleDateFormat("dd").format(date1));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the parent's layout params apply while the ListView adds the
        // row itself.
        View rowView = inflater.inflate(layout, parent, false);
        String[] bulanString={"Januari","Februari","Maret","April","Mei","Juni","Juli","Agustus","September","Oktober","November","Desember"};
        LinearLayout jadwalMyAdapter = (LinearLayout) rowView.findViewById(R.id.jadwalMyAdapter);
        TextView tvNama = (TextView) rowView.findViewById(R.id.tvNama);
        // Hidden on every row, so the text set on it further down is never shown.
        tvNama.setVisibility(View.GONE);
        TextView tvNamaJadwal = (TextView) rowView.findViewById(R.id.tvNamaJadwal);
        TextView tvTglJadwal = (TextView) rowView.findViewById(R.id.tvTglJadwal);
        TextView tvTglJadwal2 = (TextView) rowView.findViewById(R.id.tvTglJadwal2);
        TextView tvTglJadwal3 = (TextView) rowView.findViewById(R.id.tvTglJadwal3);
        TextView tvTglJadwal4 = (TextView) rowView.findViewById(R.id.tvTglJadwal4);

        Date date2 = new Date();
        // Read again on each call, so a row redrawn after midnight is matched against the new day.
        currentDay=Integer.parseInt(new SimpleDateFormat("dd").format(date2));

        // The fields are shared by all calls, so they are cleared here; otherwise the previous
        // row's text would carry over into this one.
        tanggal="";
        tugasNames="";
        tugasDetails="";
        tugasText="";
        String newline="\n";
        // For "PRO" the slot text is not ended with a newline.
        if(jabatan.equalsIgnoreCase("PRO")){
            newline="";
        }

        // Used as bulanString[Bulan-1], so getBulan must be "1" to "12"; "0" or "13" throws
        // ArrayIndexOutOfBoundsException, and text that is not a number throws
        // NumberFormatException.
        int Bulan = Integer.parseInt(itemsArrayList.get(position).getBulan());
        // Each of the 31 blocks needs its flag to equal "1" and currentDay to equal its own
        // number, and currentDay holds one value, so at most one block runs per call. For example,
        // on day 15 with A15 "1", B15 "Visit" and C15 "Room 2", the fields become "15,", "15.Visit
        // Room 2\n", "Visit," and "Room 2,".
        if(itemsArrayList.get(position).getA1().equalsIgnoreCase("1")&&currentDay==1){ tanggal = tanggal + "1,";
            tugasText=tugasText+"1."+itemsArrayList.get(position).getB1()+" "+itemsArrayList.get(position).getC1()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB1()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC1()+",";
        }
        if(itemsArrayList.get(position).getA2().equalsIgnoreCase("1")&&currentDay==2){ tanggal = tanggal + "2,";
            tugasText=tugasText+"2."+itemsArrayList.get(position).getB2()+" "+itemsArrayList.get(position).getC2()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB2()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC2()+",";
        }
        if(itemsArrayList.get(position).getA3().equalsIgnoreCase("1")&&currentDay==3){ tanggal = tanggal + "3,";
            tugasText=tugasText+"3."+itemsArrayList.get(position).getB3()+" "+itemsArrayList.get(position).getC3()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB3()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC3()+",";
        }
        if(itemsArrayList.get(position).getA4().equalsIgnoreCase("1")&&currentDay==4){ tanggal = tanggal + "4,";
            tugasText=tugasText+"4."+itemsArrayList.get(position).getB4()+" "+itemsArrayList.get(position).getC4()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB4()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC4()+",";
        }
        if(itemsArrayList.get(position).getA5().equalsIgnoreCase("1")&&currentDay==5){ tanggal = tanggal + "5,";
            tugasText=tugasText+"5."+itemsArrayList.get(position).getB5()+" "+itemsArrayList.get(position).getC5()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB5()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC5()+",";
        }
        if(itemsArrayList.get(position).getA6().equalsIgnoreCase("1")&&currentDay==6){ tanggal = tanggal + "6,";
            tugasText=tugasText+"6."+itemsArrayList.get(position).getB6()+" "+itemsArrayList.get(position).getC6()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB6()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC6()+",";
        }
        if(itemsArrayList.get(position).getA7().equalsIgnoreCase("1")&&currentDay==7){ tanggal = tanggal + "7,";
            tugasText=tugasText+"7."+itemsArrayList.get(position).getB7()+" "+itemsArrayList.get(position).getC7()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB7()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC7()+",";
        }
        if(itemsArrayList.get(position).getA8().equalsIgnoreCase("1")&&currentDay==8){ tanggal = tanggal + "8,";
            tugasText=tugasText+"8."+itemsArrayList.get(position).getB8()+" "+itemsArrayList.get(position).getC8()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB8()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC8()+",";
        }
        if(itemsArrayList.get(position).getA9().equalsIgnoreCase("1")&&currentDay==9){ tanggal = tanggal + "9,";
            tugasText=tugasText+"9."+itemsArrayList.get(position).getB9()+" "+itemsArrayList.get(position).getC9()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB9()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC9()+",";
        }
        if(itemsArrayList.get(position).getA10().equalsIgnoreCase("1")&&currentDay==10){ tanggal = tanggal + "10,";
            tugasText=tugasText+"10."+itemsArrayList.get(position).getB10()+" "+itemsArrayList.get(position).getC10()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB10()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC10()+",";
        }
        if(itemsArrayList.get(position).getA11().equalsIgnoreCase("1")&&currentDay==11){ tanggal = tanggal + "11,";
            tugasText=tugasText+"11."+itemsArrayList.get(position).getB11()+" "+itemsArrayList.get(position).getC11()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB11()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC11()+",";
        }
        if(itemsArrayList.get(position).getA12().equalsIgnoreCase("1")&&currentDay==12){ tanggal = tanggal + "12,";
            tugasText=tugasText+"12."+itemsArrayList.get(position).getB12()+" "+itemsArrayList.get(position).getC12()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB12()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC12()+",";
        }
        if(itemsArrayList.get(position).getA13().equalsIgnoreCase("1")&&currentDay==13){ tanggal = tanggal + "13,";
            tugasText=tugasText+"13."+itemsArrayList.get(position).getB13()+" "+itemsArrayList.get(position).getC13()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB13()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC13()+",";
        }
        if(itemsArrayList.get(position).getA14().equalsIgnoreCase("1")&&currentDay==14){ tanggal = tanggal + "14,";
            tugasText=tugasText+"14."+itemsArrayList.get(position).getB14()+" "+itemsArrayList.get(position).getC14()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB14()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC14()+",";
        }
        if(itemsArrayList.get(position).getA15().equalsIgnoreCase("1")&&currentDay==15){ tanggal = tanggal + "15,";
            tugasText=tugasText+"15."+itemsArrayList.get(position).getB15()+" "+itemsArrayList.get(position).getC15()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB15()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC15()+",";
        }
        if(itemsArrayList.get(position).getA16().equalsIgnoreCase("1")&&currentDay==16){ tanggal = tanggal + "16,";
            tugasText=tugasText+"16."+itemsArrayList.get(position).getB16()+" "+itemsArrayList.get(position).getC16()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB16()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC16()+",";
        }
        if(itemsArrayList.get(position).getA17().equalsIgnoreCase("1")&&currentDay==17){ tanggal = tanggal + "17,";
            tugasText=tugasText+"17."+itemsArrayList.get(position).getB17()+" "+itemsArrayList.get(position).getC17()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB17()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC17()+",";
        }
        if(itemsArrayList.get(position).getA18().equalsIgnoreCase("1")&&currentDay==18){ tanggal = tanggal + "18,";
            tugasText=tugasText+"18."+itemsArrayList.get(position).getB18()+" "+itemsArrayList.get(position).getC18()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB18()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC18()+",";
        }
        if(itemsArrayList.get(position).getA19().equalsIgnoreCase("1")&&currentDay==19){ tanggal = tanggal + "19,";
            tugasText=tugasText+"19."+itemsArrayList.get(position).getB19()+" "+itemsArrayList.get(position).getC19()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB19()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC19()+",";
        }
        if(itemsArrayList.get(position).getA20().equalsIgnoreCase("1")&&currentDay==20){ tanggal = tanggal + "20,";
            tugasText=tugasText+"20."+itemsArrayList.get(position).getB20()+" "+itemsArrayList.get(position).getC20()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB20()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC20()+",";
        }
        if(itemsArrayList.get(position).getA21().equalsIgnoreCase("1")&&currentDay==21){ tanggal = tanggal + "21,";
            tugasText=tugasText+"21."+itemsArrayList.get(position).getB21()+" "+itemsArrayList.get(position).getC21()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB21()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC21()+",";
        }
        if(itemsArrayList.get(position).getA22().equalsIgnoreCase("1")&&currentDay==22){ tanggal = tanggal + "22,";
            tugasText=tugasText+"22."+itemsArrayList.get(position).getB22()+" "+itemsArrayList.get(position).getC22()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB22()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC22()+",";
        }
        if(itemsArrayList.get(position).getA23().equalsIgnoreCase("1")&&currentDay==23){ tanggal = tanggal + "23,";
            tugasText=tugasText+"23."+itemsArrayList.get(position).getB23()+" "+itemsArrayList.get(position).getC23()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB23()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC23()+",";
        }
        if(itemsArrayList.get(position).getA24().equalsIgnoreCase("1")&&currentDay==24){ tanggal = tanggal + "24,";
            tugasText=tugasText+"24."+itemsArrayList.get(position).getB24()+" "+itemsArrayList.get(position).getC24()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB24()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC24()+",";
        }
        if(itemsArrayList.get(position).getA25().equalsIgnoreCase("1")&&currentDay==25){ tanggal = tanggal + "25,";
            tugasText=tugasText+"25."+itemsArrayList.get(position).getB25()+" "+itemsArrayList.get(position).getC25()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB25()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC25()+",";
        }
        if(itemsArrayList.get(position).getA26().equalsIgnoreCase("1")&&currentDay==26){ tanggal = tanggal + "26,";
            tugasText=tugasText+"26."+itemsArrayList.get(position).getB26()+" "+itemsArrayList.get(position).getC26()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB26()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC26()+",";
        }
        if(itemsArrayList.get(position).getA27().equalsIgnoreCase("1")&&currentDay==27){ tanggal = tanggal + "27,";
            tugasText=tugasText+"27."+itemsArrayList.get(position).getB27()+" "+itemsArrayList.get(position).getC27()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB27()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC27()+",";
        }
        if(itemsArrayList.get(position).getA28().equalsIgnoreCase("1")&&currentDay==28){ tanggal = tanggal + "28,";
            tugasText=tugasText+"28."+itemsArrayList.get(position).getB28()+" "+itemsArrayList.get(position).getC28()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB28()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC28()+",";
        }
        if(itemsArrayList.get(position).getA29().equalsIgnoreCase("1")&&currentDay==29){ tanggal = tanggal + "29,";
            tugasText=tugasText+"29."+itemsArrayList.get(position).getB29()+" "+itemsArrayList.get(position).getC29()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB29()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC29()+",";
        }
        if(itemsArrayList.get(position).getA30().equalsIgnoreCase("1")&&currentDay==30){ tanggal = tanggal + "30,";
            tugasText=tugasText+"30."+itemsArrayList.get(position).getB30()+" "+itemsArrayList.get(position).getC30()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB30()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC30()+",";
        }
        // Day 31 matches only on the 31st of a month, so in shorter months a slot flagged on day
        // 31 is never shown.
        if(itemsArrayList.get(position).getA31().equalsIgnoreCase("1")&&currentDay==31){ tanggal = tanggal + "31,";
            tugasText=tugasText+"31."+itemsArrayList.get(position).getB31()+" "+itemsArrayList.get(position).getC31()+newline;
            tugasNames=tugasNames+itemsArrayList.get(position).getB31()+",";
            tugasDetails=tugasDetails+itemsArrayList.get(position).getC31()+",";
        }

        // "PRO" rows show the month name and today's day in tvNamaJadwal, and the target unit in
        // tvTglJadwal.
        if(jabatan.equalsIgnoreCase("PRO")){
            // Set even though tvNama is hidden above.
            tvNama.setText(
                    itemsArrayList.get(position).getNamajadwal() + "\n" +
                            itemsArrayList.get(position).getAlamatjadwal()
            );
            tvTglJadwal.setText(
                    itemsArrayList.get(position).getTargetunit()
            );
            // For example, Bulan 3 on day 15 gives "Bulan Maret" followed by "15," on the next
            // line.
            tvNamaJadwal.setText(
                    "Bulan " + bulanString[Bulan-1]+"\n"+tanggal
            );
        }else{
            // Every jabatan other than "PRO" shows the month, year and today's slot, and colours
            // the schedule name blue.
            tvNama.setText(
                    itemsArrayList.get(position).getNamausers()
            );

            // "ASM" rows always show the name and address only, whichever user the row belongs to.
            if(jabatan.equalsIgnoreCase("ASM")){
                tvNamaJadwal.setText(
                        itemsArrayList.get(position).getNamajadwal() + "\n" +
                                itemsArrayList.get(position).getAlamatjadwal()
                );
            }else{
                // Rows whose kodeusers matches the stored registration code get no target line;
                // rows for other users get the target below a blank line.
                if(registerModel.getKode().equalsIgnoreCase(itemsArrayList.get(position).getKodeusers())){
                    tvNamaJadwal.setText(
                            itemsArrayList.get(position).getNamajadwal() + "\n" +
                                    itemsArrayList.get(position).getAlamatjadwal()
                    );
                }else{
                    tvNamaJadwal.setText(
                            itemsArrayList.get(position).getNamajadwal() + "\n" +
                                    itemsArrayList.get(position).getAlamatjadwal()+
                                    "\n" + "\n"+
                                    "Target : "+itemsArrayList.get(position).getTargetunit()
                    );
                }
            }
            // Applies to every branch of the non-"PRO" path.
            tvNamaJadwal.setTextColor(Color.BLUE);
            // Because tugasText is parsed as HTML, its newline characters act as plain whitespace
            // rather than line breaks. Concatenating the parsed result into a String keeps only
            // its plain text.
            tvTglJadwal.setText(
                    bulanString[Bulan-1]+" " + itemsArrayList.get(position).getTahun()+"\n\n"
                    +Html.fromHtml(tugasText)
            );
            // Shows today's day with its trailing comma, for example "15,".
            tvTglJadwal2.setText(
                    tanggal
            );
            tvTglJadwal3.setText(
                    tugasNames
            );
            // Detail text of today's slot with its trailing comma, or empty when none matched.
            tvTglJadwal4.setText(
                    tugasDetails
            );
        }


        // A row with no entry for today is dropped from the list after this layout pass;
        // changing the list while the ListView fills it skips the next row.
        if(tanggal.equalsIgnoreCase("")){
            // The row object is captured rather than its position, because positions can shift
            // before the posted task runs; ArrayList.remove(Object) finds the row by equals.
            final JadwalListModel past = itemsArrayList.get(position);
            // Posting to the parent runs the removal on the UI thread after the current pass has
            // finished laying out the rows.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // remove returns false when the row is already gone, for example when getView
                    // ran twice for it before either task ran; this way the adapter is refreshed
                    // only once per actual removal.
                    if(itemsArrayList.remove(past)){
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // A row with no entry for today is still returned and drawn in this pass; it disappears
        // only after the posted removal and refresh.
        return rowView;
    }
    /**
     * An int argument selects this overload rather than ArrayAdapter's remove(Object), so the call
     * just redraws the rows from itemsArrayList as it stands.
     */
    public void remove(int position){
        notifyDataSetChanged();
    }
}

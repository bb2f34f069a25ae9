/*
 * Fills one list row per schedule record, turning the record's 31 day flags into text listings of
 * the chosen days and showing them in row views whose content depends on the position code passed
 * in. The constructor reads the registered user from the local database once. getView then
 * compares that user's code with each row's user code to decide whether a target line is shown.
 * getView rebuilds three shared string fields from scratch for each row, so they only ever
 * describe the row bound last. Rows that end up with no listed days are taken out of the backing
 * list after the current layout pass, which also drops records whose month is later than the
 * current one.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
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

public class JadwalMyListAdapter extends ArrayAdapter<JadwalListModel> {
	private final Context context;
    /**
     * The list handed to the ArrayAdapter constructor, which keeps it as its backing list.
     * Removing from it in getView therefore shrinks the adapter's count once notifyDataSetChanged
     * runs.
     */
    private final ArrayList<JadwalListModel> itemsArrayList;
    /**
     * Layout resource inflated for every row. It must contain every view id looked up in getView,
     * since findViewById returns null for a missing id and the following setVisibility or setText
     * call then throws a NullPointerException.
     */
    private int layout;
    /**
     * Position code that picks which texts a row shows: "PRO", "ASM" or anything else, matched
     * ignoring case. It must not be null, because getView calls equalsIgnoreCase on it.
     */
    private String jabatan;

    /**
     * Scratch values rebuilt in getView. tgl lists the chosen day numbers, tgs pairs each day with
     * its two texts, and tgs2 lists the first text of each day. Each getView call clears them
     * first, so they only hold the values of the row bound most recently.
     */
    private String tgl;
    private String tgs;
    private String tgs2;
    private String email="";

    private String[] tglArray = new String[31];
    private String[] tugasArray = new String[31];

    private DatabaseHandler db;
    /**
     * Registered user, read once in the constructor, so later database changes are not seen by
     * this adapter. Its code is compared with each row's user code for positions other than PRO
     * and ASM, and it must be non-null when that comparison runs.
     */
    private RegisterModel rm;
    private int tglx,itglx;

    /**
     * The database handler is opened and the registered user loaded here, before any row is drawn,
     * because getView reads rm without reloading it.
     */
    public JadwalMyListAdapter(Context _context, int _layout, ArrayList<JadwalListModel> _itemsArrayList,
							 String _jabatan) {
		super(_context, _layout, _itemsArrayList);
		this.context = _context;
		this.itemsArrayList = _itemsArrayList;
		this.layout=_layout;
		this.jabatan=_jabatan;

        this.db = new DatabaseHandler(this.context);
        this.rm = db.getRegisterItem();

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd");
        this.itglx = Integer.parseInt(df.format(date));

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing the recycled view, so text left
        // by an earlier row can never show in this one. attachToRoot is false because the ListView
        // adds the row itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(this.layout, viewGroup, false);
        // Month names by zero-based index: a row month of 1 maps to index 0 and 12 to index 11.
        // Any other month value throws ArrayIndexOutOfBoundsException where the array is indexed
        // below.
        String[] nbulan={"Januari","Februari","Maret","April","Mei","Juni","Juli","Agustus","September","Oktober","November","Desember"};
        LinearLayout jadwalMyAdapter;
    	TextView tvNama;
    	TextView tvNamaJadwal;
    	TextView tvTglJadwal;
    	TextView tvTglJadwal2;
    	TextView tvTglJadwal3;

    	jadwalMyAdapter = (LinearLayout) rowView.findViewById(R.id.jadwalMyAdapter);
    	tvNama = (TextView) rowView.findViewById(R.id.tvNama);
    	// The name view stays hidden for every position code, so the texts set on it below are
    	// never shown.
    	tvNama.setVisibility(View.GONE);
    	tvNamaJadwal = (TextView) rowView.findViewById(R.id.tvNamaJadwal);
    	tvTglJadwal = (TextView) rowView.findViewById(R.id.tvTglJadwal);
    	tvTglJadwal2 = (TextView) rowView.findViewById(R.id.tvTglJadwal2);
    	tvTglJadwal3 = (TextView) rowView.findViewById(R.id.tvTglJadwal3);

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd");
        SimpleDateFormat dm = new SimpleDateFormat("MM");
        // Current month as 1 to 12, read from the device clock on each call.
        int tgm = Integer.parseInt(dm.format(date));
        this.tglx = Integer.parseInt(df.format(date));
        // The shared scratch strings are cleared here so values from the previously bound row do
        // not carry over into this one.
        this.tgl="";
        this.tgs2="";
        this.tgs = "";
        int bulanadd = 1;
        int htmlline = 0;

        // For PRO, tgs entries get no <br> separator. The PRO branch below shows tgl, not tgs.
        if(jabatan.equalsIgnoreCase("PRO")){
    		htmlline=1;
    	}

        // Only rows whose month is at or before the current month build any text. With the current
        // month 4, tgm+bulanadd is 5, so rows for months 1 to 4 pass and month 5 fails. The year
        // is not part of this test. The month string must parse as an integer, or
        // NumberFormatException is thrown.
        if ( Integer.parseInt(itemsArrayList.get(position).getBulan())< (tgm+bulanadd)){
			// Each day n from 1 to 31 is handled the same way. A flag An equal to "1", ignoring
			// case, adds n to tgl, "n." followed by Bn, a space and Cn to tgs, and Bn to tgs2.
			// With only days 3 and 17 flagged, tgl becomes "3,17,", each list keeping a trailing
			// comma. Every flag getter must return non-null text, since equalsIgnoreCase is called
			// on its result.
			if(itemsArrayList.get(position).getA1().equalsIgnoreCase("1")){
            	this.tgl=tgl+"1,";
            	this.tgs=tgs+"1."+itemsArrayList.get(position).getB1()+" "+itemsArrayList.get(position).getC1();
            	// The <br> becomes a line break when Html.fromHtml parses tgs below, putting one
            	// day per line.
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB1()+",";
            }
            if(itemsArrayList.get(position).getA2().equalsIgnoreCase("1")){
            	this.tgl=tgl+"2,";
            	this.tgs=tgs+"2."+itemsArrayList.get(position).getB2()+" "+itemsArrayList.get(position).getC2();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB2()+",";
            }
            if(itemsArrayList.get(position).getA3().equalsIgnoreCase("1")){
            	this.tgl=tgl+"3,";
            	this.tgs=tgs+"3."+itemsArrayList.get(position).getB3()+" "+itemsArrayList.get(position).getC3();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB3()+",";
            }
            if(itemsArrayList.get(position).getA4().equalsIgnoreCase("1")){
            	this.tgl=tgl+"4,";
            	this.tgs=tgs+"4."+itemsArrayList.get(position).getB4()+" "+itemsArrayList.get(position).getC4();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB4()+",";
            }
            if(itemsArrayList.get(position).getA5().equalsIgnoreCase("1")){
            	this.tgl=tgl+"5,";
            	this.tgs=tgs+"5."+itemsArrayList.get(position).getB5()+" "+itemsArrayList.get(position).getC5();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB5()+",";
            }
            if(itemsArrayList.get(position).getA6().equalsIgnoreCase("1")){
            	this.tgl=tgl+"6,";
            	this.tgs=tgs+"6."+itemsArrayList.get(position).getB6()+" "+itemsArrayList.get(position).getC6();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB6()+",";
            }
            if(itemsArrayList.get(position).getA7().equalsIgnoreCase("1")){
            	this.tgl=tgl+"7,";
            	this.tgs=tgs+"7."+itemsArrayList.get(position).getB7()+" "+itemsArrayList.get(position).getC7();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB7()+",";
            }
            if(itemsArrayList.get(position).getA8().equalsIgnoreCase("1")){
            	this.tgl=tgl+"8,";
            	this.tgs=tgs+"8."+itemsArrayList.get(position).getB8()+" "+itemsArrayList.get(position).getC8();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB8()+",";
            }
            if(itemsArrayList.get(position).getA9().equalsIgnoreCase("1")){
            	this.tgl=tgl+"9,";
            	this.tgs=tgs+"9."+itemsArrayList.get(position).getB9()+" "+itemsArrayList.get(position).getC9();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB9()+",";
            }
            if(itemsArrayList.get(position).getA10().equalsIgnoreCase("1")){
            	this.tgl=tgl+"10,";
            	this.tgs=tgs+"10."+itemsArrayList.get(position).getB10()+" "+itemsArrayList.get(position).getC10();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB10()+",";
            }
            if(itemsArrayList.get(position).getA11().equalsIgnoreCase("1")){
            	this.tgl=tgl+"11,";
            	this.tgs=tgs+"11."+itemsArrayList.get(position).getB11()+" "+itemsArrayList.get(position).getC11();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB11()+",";
            }
            if(itemsArrayList.get(position).getA12().equalsIgnoreCase("1")){
            	this.tgl=tgl+"12,";
            	this.tgs=tgs+"12."+itemsArrayList.get(position).getB12()+" "+itemsArrayList.get(position).getC12();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB12()+",";
            }
            if(itemsArrayList.get(position).getA13().equalsIgnoreCase("1")){
            	this.tgl=tgl+"13,";
            	this.tgs=tgs+"13."+itemsArrayList.get(position).getB13()+" "+itemsArrayList.get(position).getC13();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB13()+",";
            }
            if(itemsArrayList.get(position).getA14().equalsIgnoreCase("1")){
            	this.tgl=tgl+"14,";
            	this.tgs=tgs+"14."+itemsArrayList.get(position).getB14()+" "+itemsArrayList.get(position).getC14();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB14()+",";
            }
            if(itemsArrayList.get(position).getA15().equalsIgnoreCase("1")){
            	this.tgl=tgl+"15,";
            	this.tgs=tgs+"15."+itemsArrayList.get(position).getB15()+" "+itemsArrayList.get(position).getC15();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB15()+",";
            }
            if(itemsArrayList.get(position).getA16().equalsIgnoreCase("1")){
            	this.tgl=tgl+"16,";
            	this.tgs=tgs+"16."+itemsArrayList.get(position).getB16()+" "+itemsArrayList.get(position).getC16();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB16()+",";
            }
            if(itemsArrayList.get(position).getA17().equalsIgnoreCase("1")){
            	this.tgl=tgl+"17,";
            	this.tgs=tgs+"17."+itemsArrayList.get(position).getB17()+" "+itemsArrayList.get(position).getC17();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB17()+",";
            }
            if(itemsArrayList.get(position).getA18().equalsIgnoreCase("1")){
            	this.tgl=tgl+"18,";
            	this.tgs=tgs+"18."+itemsArrayList.get(position).getB18()+" "+itemsArrayList.get(position).getC18();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB18()+",";
            }
            if(itemsArrayList.get(position).getA19().equalsIgnoreCase("1")){
            	this.tgl=tgl+"19,";
            	this.tgs=tgs+"19."+itemsArrayList.get(position).getB19()+" "+itemsArrayList.get(position).getC19();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB19()+",";
            }
            if(itemsArrayList.get(position).getA20().equalsIgnoreCase("1")){
            	this.tgl=tgl+"20,";
            	this.tgs=tgs+"20."+itemsArrayList.get(position).getB20()+" "+itemsArrayList.get(position).getC20();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB20()+",";
            }
            if(itemsArrayList.get(position).getA21().equalsIgnoreCase("1")){
            	this.tgl=tgl+"21,";
            	this.tgs=tgs+"21."+itemsArrayList.get(position).getB21()+" "+itemsArrayList.get(position).getC21();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB21()+",";
            }
            if(itemsArrayList.get(position).getA22().equalsIgnoreCase("1")){
            	this.tgl=tgl+"22,";
            	this.tgs=tgs+"22."+itemsArrayList.get(position).getB22()+" "+itemsArrayList.get(position).getC22();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB22()+",";
            }
            if(itemsArrayList.get(position).getA23().equalsIgnoreCase("1")){
            	this.tgl=tgl+"23,";
            	this.tgs=tgs+"23."+itemsArrayList.get(position).getB23()+" "+itemsArrayList.get(position).getC23();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB23()+",";
            }
            if(itemsArrayList.get(position).getA24().equalsIgnoreCase("1")){
            	this.tgl=tgl+"24,";
            	this.tgs=tgs+"24."+itemsArrayList.get(position).getB24()+" "+itemsArrayList.get(position).getC24();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB24()+",";
            }
            if(itemsArrayList.get(position).getA25().equalsIgnoreCase("1")){
            	this.tgl=tgl+"25,";
            	this.tgs=tgs+"25."+itemsArrayList.get(position).getB25()+" "+itemsArrayList.get(position).getC25();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB25()+",";
            }
            if(itemsArrayList.get(position).getA26().equalsIgnoreCase("1")){
            	this.tgl=tgl+"26,";
            	this.tgs=tgs+"26."+itemsArrayList.get(position).getB26()+" "+itemsArrayList.get(position).getC26();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB26()+",";
            }
            if(itemsArrayList.get(position).getA27().equalsIgnoreCase("1")){
            	this.tgl=tgl+"27,";
            	this.tgs=tgs+"27."+itemsArrayList.get(position).getB27()+" "+itemsArrayList.get(position).getC27();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB27()+",";
            }
            if(itemsArrayList.get(position).getA28().equalsIgnoreCase("1")){
            	this.tgl=tgl+"28,";
            	this.tgs=tgs+"28."+itemsArrayList.get(position).getB28()+" "+itemsArrayList.get(position).getC28();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB28()+",";
            }
            if(itemsArrayList.get(position).getA29().equalsIgnoreCase("1")){
            	this.tgl=tgl+"29,";
            	this.tgs=tgs+"29."+itemsArrayList.get(position).getB29()+" "+itemsArrayList.get(position).getC29();
            	this.tgs=tgs+(htmlline==0?"<br>":"");
            	this.tgs2=tgs2+itemsArrayList.get(position).getB29()+",";
            }
            if(itemsArrayList.get(position).getA30().equalsIgnoreCase("1")){
            	this.tgl=tgl+"30,";
	            this.tgs=tgs+"30."+itemsArrayList.get(position).getB30()+" "+itemsArrayList.get(position).getC30();
	            this.tgs=tgs+(htmlline==0?"<br>":"");
	            this.tgs2=tgs2+itemsArrayList.get(position).getB30()+",";
            }
            // Day 31 is checked for every month. The result depends only on the stored flag, not
            // on how many days the month has.
            if(itemsArrayList.get(position).getA31().equalsIgnoreCase("1")){
            	this.tgl=tgl+"31,";
	            this.tgs=tgs+"31."+itemsArrayList.get(position).getB31()+" "+itemsArrayList.get(position).getC31();
	            this.tgs=tgs+(htmlline==0?"<br>":"");
	            this.tgs2=tgs2+itemsArrayList.get(position).getB31()+",";
            }

            // PRO shows the target in tvTglJadwal, and the month name with the raw day list in
            // tvNamaJadwal. tvTglJadwal2 and tvTglJadwal3 keep their layout text.
            if(jabatan.equalsIgnoreCase("PRO")){
            	tvNama.setText(itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
    	    	tvTglJadwal.setText(itemsArrayList.get(position).getTargetunit());
                // The 1-based month is shifted to the 0-based nbulan index, so month 8 gives index
                // 7, "Agustus".
                int bulannn= Integer.parseInt(itemsArrayList.get(position).getBulan())-1;
                 tvNamaJadwal.setText("Bulan "+nbulan[bulannn]+"\n"+tgl);
            } else {
            	
            	tvNama.setText(itemsArrayList.get(position).getNamausers());
                // ASM sees only the schedule name and address in tvNamaJadwal, while other
                // positions get the longer text below.
                if(jabatan.equalsIgnoreCase("ASM")){
                	tvNamaJadwal.setText(itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
                } else {
                	
	            	// A row that belongs to another user gets an extra Target line, and the
	            	// registered user's own rows omit it. Codes are compared ignoring case. A null
	            	// row code makes equalsIgnoreCase return false, so such a row is treated as
	            	// another user's.
	            	if(!rm.getKode().equalsIgnoreCase(itemsArrayList.get(position).getKodeusers())){
	            		// Adding the Spanned from Html.fromHtml to a String calls its toString.
	            		// The line breaks made from <br> survive, but any styling from tags inside
	            		// the texts is dropped.
	            		tvNamaJadwal.setText(itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nTarget : "+itemsArrayList.get(position).getTargetunit()+"\n\n"+nbulan[Integer.parseInt(itemsArrayList.get(position).getBulan())-1]+" "+itemsArrayList.get(position).getTahun()+"\n\n"+Html.fromHtml(this.tgs));
	            	} else {
	            		tvNamaJadwal.setText(itemsArrayList.get(position).getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\n"+nbulan[Integer.parseInt(itemsArrayList.get(position).getBulan())-1]+" "+itemsArrayList.get(position).getTahun()+"\n\n"+Html.fromHtml(this.tgs));
	            	}
                }
		    	// tvTglJadwal repeats the month, year and day listing for every position other
		    	// than PRO. tvTglJadwal2 and tvTglJadwal3 get the raw comma lists.
		    	tvTglJadwal.setText(nbulan[Integer.parseInt(itemsArrayList.get(position).getBulan()) - 1]+" "+itemsArrayList.get(position).getTahun()+"\n\n"+Html.fromHtml(this.tgs));
		    	tvTglJadwal2.setText(tgl);
		    	tvTglJadwal3.setText(tgs2);
            }
	    }
	    // An empty tgl means no day flag was "1", or the row's month failed the month check, so
	    // every text view keeps its layout default. The row is dropped from the list after this
	    // layout pass; changing the list while the ListView fills it skips the next row.
	    if(tgl.equalsIgnoreCase("")){
	    	// The record itself is kept, not its position, because earlier removals may have
	    	// shifted positions by the time the posted task runs.
	    	final JadwalListModel past = itemsArrayList.get(position);
	    	viewGroup.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			// getView can run again for the same record before the task runs and post it
	    			// twice. remove returns false once the record is gone, so a repeated task
	    			// removes nothing and triggers no second refresh.
	    			if(itemsArrayList.remove(past)){
	    				// Tells the ListView the data changed so it lays out again from the
	    				// shortened list.
	    				notifyDataSetChanged();
	    			}
	    		}
	    	});
	    }

    	return rowView;
	}
    /**
     * Refreshes the attached views from the list as it is now. The list itself is not changed
     * here.
     */
    public void remove(int index) {
        notifyDataSetChanged();
    }

}

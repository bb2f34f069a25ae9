/*
 * Turns each schedule row into a freshly inflated list item, first folding the row's thirty-one
 * day flags into two strings: a comma list of flagged days and a run of day-numbered tasks. The
 * role code given to the constructor picks what is shown. "PRO" gets the month name and day list.
 * Every other role gets the user name, the task string in blue text, and a target line only when
 * the row belongs to someone other than the locally registered user. The registered record is read
 * once in the constructor and compared in getView.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

public class JadwalListRoadShowAdapter extends ArrayAdapter<JadwalListModel> {
	/**
	 * Kept for getSystemService when inflating, and for opening the database handler in the
	 * constructor.
	 */
	private final Context context;
	private final ArrayList<JadwalListModel> itemsArrayList;
	private int layout;
	/**
	 * tgl and tgs are instance fields, but getView resets both before filling them, so no text
	 * carries over from one row to the next.
	 */
	private String email = "", tgl,tgs;
	private String jabatan;
	private String[] tglArray = new String[31];
	private String[] tugasArray = new String[31];
	/**
	 * Loaded only once in the constructor, so getView compares rows against the registration that
	 * existed when the adapter was built.
	 */
	private RegisterModel rm;
	private DatabaseHandler db;
	private String hari;

	public JadwalListRoadShowAdapter(Context context, int textViewResourceId,
			ArrayList<JadwalListModel> objects,String jabatan, String hari) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.itemsArrayList = objects;
		// The same resource is inflated as the whole item layout, so it must contain the tvNama,
		// tvNamaJadwal and tvTglJadwal views.
		this.layout=textViewResourceId;	
		this.jabatan = jabatan;
		db = new DatabaseHandler(context);
		rm = db.getRegisterItem();
		this.hari = hari;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new view is inflated on every call and convertView is not reused; attachToRoot is
		// false because the list itself adds the returned view to parent.
		View itemView = inflater.inflate(layout, parent, false);
		TextView namaText = (TextView) itemView.findViewById(R.id.tvNama);
		TextView namaJadwalText = (TextView) itemView.findViewById(R.id.tvNamaJadwal);
		TextView tglJadwalText = (TextView) itemView.findViewById(R.id.tvTglJadwal);
		
		// Collect the scheduled days of the month and their tasks
		tgl="";
		tgs="";
		// Each flag getA1 to getA31 that equals "1" adds day N plus a comma to tgl, and adds N, a
		// dot and getBN to tgs with no separator. For example, with only days 3 and 15 flagged and
		// tasks "X" and "Y", tgl becomes "3,15," and tgs becomes "3.X15.Y".
		if(itemsArrayList.get(position).getA1().equalsIgnoreCase("1")){
			tgl+="1,";
			tgs += "1."+itemsArrayList.get(position).getB1();
		}
		if(itemsArrayList.get(position).getA2().equalsIgnoreCase("1")){
			tgl+="2,";
			tgs += "2."+itemsArrayList.get(position).getB2();
		}

		if(itemsArrayList.get(position).getA3().equalsIgnoreCase("1")){
			tgl+="3,";
			tgs += "3."+itemsArrayList.get(position).getB3();
		}

		if(itemsArrayList.get(position).getA4().equalsIgnoreCase("1")){
			tgl+="4,";
			tgs += "4."+itemsArrayList.get(position).getB4();
		}

		if(itemsArrayList.get(position).getA5().equalsIgnoreCase("1")){
			tgl+="5,";
			tgs += "5."+itemsArrayList.get(position).getB5();
		}

		if(itemsArrayList.get(position).getA6().equalsIgnoreCase("1")){
			tgl+="6,";
			tgs += "6."+itemsArrayList.get(position).getB6();
		}
		if(itemsArrayList.get(position).getA7().equalsIgnoreCase("1")){
			tgl+="7,";
			tgs += "7."+itemsArrayList.get(position).getB7();
		}
		if(itemsArrayList.get(position).getA8().equalsIgnoreCase("1")){
			tgl+="8,";
			tgs += "8."+itemsArrayList.get(position).getB8();
		}
		if(itemsArrayList.get(position).getA9().equalsIgnoreCase("1")){
			tgl+="9,";
			tgs += "9."+itemsArrayList.get(position).getB9();
		}
		if(itemsArrayList.get(position).getA10().equalsIgnoreCase("1")){
			tgl+="10,";
			tgs += "10."+itemsArrayList.get(position).getB10();
		}
		if(itemsArrayList.get(position).getA11().equalsIgnoreCase("1")){
			tgl+="11,";
			tgs += "11."+itemsArrayList.get(position).getB11();
		}

		if(itemsArrayList.get(position).getA12().equalsIgnoreCase("1")){
			tgl+="12,";
			tgs += "12."+itemsArrayList.get(position).getB12();
		}

		if(itemsArrayList.get(position).getA13().equalsIgnoreCase("1")){
			tgl+="13,";
			tgs += "13."+itemsArrayList.get(position).getB13();
		}

		if(itemsArrayList.get(position).getA14().equalsIgnoreCase("1")){
			tgl+="14,";
			tgs += "14."+itemsArrayList.get(position).getB14();
		}

		if(itemsArrayList.get(position).getA15().equalsIgnoreCase("1")){
			tgl+="15,";
			tgs += "15."+itemsArrayList.get(position).getB15();
		}
		if(itemsArrayList.get(position).getA16().equalsIgnoreCase("1")){
			tgl+="16,";
			tgs += "16."+itemsArrayList.get(position).getB16();
		}
		if(itemsArrayList.get(position).getA17().equalsIgnoreCase("1")){
			tgl+="17,";
			tgs += "17."+itemsArrayList.get(position).getB17();
		}
		if(itemsArrayList.get(position).getA18().equalsIgnoreCase("1")){
			tgl+="18,";
			tgs += "18."+itemsArrayList.get(position).getB18();
		}
		if(itemsArrayList.get(position).getA19().equalsIgnoreCase("1")){
			tgl+="19,";
			tgs += "19."+itemsArrayList.get(position).getB19();
		}
		if(itemsArrayList.get(position).getA20().equalsIgnoreCase("1")){
			tgl+="20,";
			tgs += "20."+itemsArrayList.get(position).getB20();
		}
		if(itemsArrayList.get(position).getA21().equalsIgnoreCase("1")){
			tgl+="21,";
			tgs += "21."+itemsArrayList.get(position).getB21();
		}

		if(itemsArrayList.get(position).getA22().equalsIgnoreCase("1")){
			tgl+="22,";
			tgs += "22."+itemsArrayList.get(position).getB22();
		}

		if(itemsArrayList.get(position).getA23().equalsIgnoreCase("1")){
			tgl+="23,";
			tgs += "23."+itemsArrayList.get(position).getB23();
		}

		if(itemsArrayList.get(position).getA24().equalsIgnoreCase("1")){
			tgl+="24,";
			tgs += "24."+itemsArrayList.get(position).getB24();
		}

		if(itemsArrayList.get(position).getA25().equalsIgnoreCase("1")){
			tgl+="25,";
			tgs += "25."+itemsArrayList.get(position).getB25();
		}
		if(itemsArrayList.get(position).getA26().equalsIgnoreCase("1")){
			tgl+="26,";
			tgs += "26."+itemsArrayList.get(position).getB26();
		}
		if(itemsArrayList.get(position).getA27().equalsIgnoreCase("1")){
			tgl+="27,";
			tgs += "27."+itemsArrayList.get(position).getB27();
		}
		if(itemsArrayList.get(position).getA28().equalsIgnoreCase("1")){
			tgl+="28,";
			tgs += "28."+itemsArrayList.get(position).getB28();
		}
		if(itemsArrayList.get(position).getA29().equalsIgnoreCase("1")){
			tgl+="29,";
			tgs += "29."+itemsArrayList.get(position).getB29();
		}
		if(itemsArrayList.get(position).getA30().equalsIgnoreCase("1")){
			tgl+="30,";
			tgs += "30."+itemsArrayList.get(position).getB30();
		}
		if(itemsArrayList.get(position).getA31().equalsIgnoreCase("1")){
			tgl+="31,";
			tgs += "31."+itemsArrayList.get(position).getB31();
		}
		// The role test ignores case, so "pro" also takes this branch.
		if(jabatan.equalsIgnoreCase("PRO")){
			
			String bulans[] = new String[] { "Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September",
					"Oktober", "November", "Desember" };
			
			namaText.setText(itemsArrayList.get(position)
					.getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
			// getBulan is treated as a 1-based month number, so "3" selects bulans[2], "Maret".
			// Text that is not a number throws NumberFormatException, and a value outside 1 to 12
			// throws ArrayIndexOutOfBoundsException.
			int bulan =Integer.parseInt(itemsArrayList.get(position).getBulan());
			// In this branch the third text view shows the target unit, while the day list,
			// trailing comma included, goes under the month line in namaJadwalText.
			tglJadwalText.setText(itemsArrayList.get(position).getTargetunit());
			namaJadwalText.setText(itemsArrayList.get(position)
					.getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nBulan "+bulans[bulan-1]+"\n"+tgl);
		}else{
			
			namaText.setText(itemsArrayList.get(position).getNamausers()
					);			
			// ASM and RSM are checked before the user-code comparison, so these roles never see
			// the target line, whoever owns the row.
			if(jabatan.equalsIgnoreCase("ASM")){
				
				namaJadwalText.setText(itemsArrayList.get(position)
						.getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
			}else if(jabatan.equalsIgnoreCase("RSM")){
				
				namaJadwalText.setText(itemsArrayList.get(position)
						.getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
			}else if(!rm.getKode().equalsIgnoreCase(itemsArrayList.get(position).getKodeusers())){
				
				// Reached only for other roles when the row's kodeusers differs from the
				// registered kode, with case ignored. Only here is the target unit appended.
				namaJadwalText.setText(itemsArrayList.get(position)
						.getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal()+"\n\nTarget : "+itemsArrayList.get(position).getTargetunit());
			}else{
				
				namaJadwalText.setText(itemsArrayList.get(position)
						.getNamajadwal()+"\n"+itemsArrayList.get(position).getAlamatjadwal());
			}
			// Every non-PRO row gets blue schedule text; PRO rows keep the layout's own color.
			namaJadwalText.setTextColor(Color.BLUE);
			// Shows the day-numbered task string, which is empty when no day is flagged.
			tglJadwalText.setText(tgs);
			
			
		}

		return itemView;
	}

	/**
	 * Takes an index, not an element, so it does not replace ArrayAdapter's remove(T). It leaves
	 * itemsArrayList unchanged and only calls notifyDataSetChanged, so the list redraws from the
	 * data as it stands.
	 */
	public void remove(int postion) {
		notifyDataSetChanged();
	}
}

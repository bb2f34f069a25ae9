/*
 * Shows scanned sales records, each row giving scan time, store, two IMEI values, merchant, type,
 * dot-grouped price, creator name, and an icon with an optional message chosen from the record's
 * status and system code. popUp gives a per-record menu to edit the price in a full-screen dialog
 * or delete the record, both going through DatabaseHandler by record code and then calling
 * listImei. Rows are recycled through a view holder, so getView sets the icon and message
 * visibility on every path rather than relying on what the recycled view held.
 */
package com.ralsadex.rsapps.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.SalesActivity;
import com.ralsadex.rsapps.ScanActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.SalesModel;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SalesAdapter extends ArrayAdapter<SalesModel>  {
	private String Top;
	private DatabaseHandler db;
	private final Context context;
	private final ArrayList<SalesModel> itemsArrayList;
	private ListViewHolder viewHolder;
	private String email="";
	private int layout;
	/**
	 * Chooses between the two wording variants of the "wrongimei" message: "2" picks one, any
	 * other value the other; it must be non-null when such a row is shown.
	 */
	private String stu;
	
	 public SalesAdapter(Context context, int layout, ArrayList<SalesModel> itemsArrayList, String stu) {
	 
	        super(context, layout, itemsArrayList);
	 
	        this.context = context;
	        this.itemsArrayList = itemsArrayList;
	        this.layout=layout;
	        this.stu=stu;
	    }
	 
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	 
			// Views are looked up only when a row is first inflated; recycled rows take the cached
			// holder from the tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(layout, parent, false);
				viewHolder = new ListViewHolder();
				
				viewHolder.tvtglscan = (TextView) convertView.findViewById(R.id.tvtglscan);
				viewHolder.tvToko = (TextView) convertView.findViewById(R.id.tvToko);
		        viewHolder.tvScanImei1 = (TextView) convertView.findViewById(R.id.tvScanImei1);
		        viewHolder.tvScanImei2 = (TextView) convertView.findViewById(R.id.tvScanImei2);
		        viewHolder.tvScanTipe = (TextView) convertView.findViewById(R.id.tvScanTipe);
		        viewHolder.tvScanPrice = (TextView) convertView.findViewById(R.id.tvScanPrice);
		        viewHolder.tvNoKartu = (TextView) convertView.findViewById(R.id.tvNoKartu);
		        viewHolder.ketSellby = (TextView) convertView.findViewById(R.id.ketSellby);
		        viewHolder.imgScanSend = (ImageView) convertView.findViewById(R.id.imgScanSend);
		        viewHolder.imgScanPic = (ImageView) convertView.findViewById(R.id.imgScanPic);
		        viewHolder.tvnamauser = (TextView)convertView.findViewById(R.id.namauser);
				
				convertView.setTag(viewHolder);
	        } else {
				viewHolder = (ListViewHolder) convertView.getTag();
			}

			// The space between date and time becomes a line break so they stack in the column;
			// getTglscan must not return null.
			viewHolder.tvtglscan.setText(itemsArrayList.get(position).getTglscan().replace(" ", "\n"));
			viewHolder.tvToko.setText(itemsArrayList.get(position).getNamatoko());
		    viewHolder.tvScanImei1.setText(itemsArrayList.get(position).getImei1());
		    viewHolder.tvScanImei2.setText(itemsArrayList.get(position).getImei2());
		    // A null merchant is cleared explicitly, otherwise a recycled row would keep the
		    // previous record's value.
		    if (itemsArrayList.get(position).getMerchant() == null) {
		    	viewHolder.tvNoKartu.setText("");
		    } else {
		    	viewHolder.tvNoKartu.setText(itemsArrayList.get(position).getMerchant());
		    }

		    // The photo marker shows only if a file named from the record code exists in the ".rs"
		    // folder of external storage, e.g. code "A1" looks for "A1_sales.jpg"; INVISIBLE keeps
		    // its space so the row layout does not shift.
		    File f = new File(Environment.getExternalStorageDirectory() + "/.rs", itemsArrayList.get(position).getKode()+"_"+"sales.jpg");
		 	if (f.exists()) {
		 		viewHolder.imgScanPic.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imgScanPic.setVisibility(View.INVISIBLE);
			}

		    
			RupiahCurrencyFormat rp = new RupiahCurrencyFormat();
		    viewHolder.tvScanPrice.setText(rp.toRupiahFormat(itemsArrayList.get(position).getPrice()));
		    viewHolder.tvScanTipe.setText(itemsArrayList.get(position).getTipe());
		    // Hidden on every row first and made visible only in the non-empty status branches, so
		    // a recycled row never keeps an old message.
		    viewHolder.ketSellby.setVisibility(View.GONE);
			viewHolder.tvnamauser.setText(itemsArrayList.get(position).getNamaCreated());
			// Empty status: the icon depends on the system code and whether type and price are
			// filled; getStatus and getKodesystem must not return null.
			if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("")) {
			    // Code "00": a blank type gives the badge, a price whose formatted text is exactly
			    // "0" gives the price tag, anything else the phone icon.
			    if (itemsArrayList.get(position).getKodesystem().equalsIgnoreCase("00")) {
			    	if (viewHolder.tvScanTipe.getText().toString().equalsIgnoreCase("")) {
			    		viewHolder.imgScanSend.setImageResource(R.drawable.badge);
			    		// The adapter only ever sets this shared static flag to "notipe" and never
			    		// clears it, so one blank-type row leaves it set.
			    		SalesActivity.checkTipe = "notipe";
			    	} else {
				    	if(viewHolder.tvScanPrice.getText().toString().equalsIgnoreCase("0")) {
				    		viewHolder.imgScanSend.setImageResource(R.drawable.price_tag);
				    	} else {
				    		viewHolder.imgScanSend.setImageResource(R.drawable.smartphone);
				    	}
			    	}
			    } else if (itemsArrayList.get(position).getKodesystem().equalsIgnoreCase("")) {
					// An empty system code shows the phone icon whatever the type or price.
					viewHolder.imgScanSend.setImageResource(R.drawable.smartphone);
				} else {
				    	// Any other system code: blank type gives the badge and sets the flag,
				    	// otherwise the check mark.
				    	if(viewHolder.tvScanTipe.getText().toString().equalsIgnoreCase("")) {
				    		viewHolder.imgScanSend.setImageResource(R.drawable.badge);
				    		SalesActivity.checkTipe = "notipe";
				    	} else {
				    		viewHolder.imgScanSend.setImageResource(R.drawable.check);
				    	}
				}
			} else {
				// A non-empty status picks a status-specific icon and message; every matched code
				// except "investigasi" uses the ban icon, and each branch shows the message.
				if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("investigasi")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.detective);
		    		viewHolder.ketSellby.setText("Laporan Telah Masuk Ke Pusat Dan Terindikasi Double Akan Dilakukan Investigasi Oleh Audit Jika Data Benar Maka Akan Di Tambahkan Ke Laporan Penjualan");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongtipe")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("Tipe yang anda masukan salah");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongtoko")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("Imei Ini Milik Toko Lain");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("retur")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("Imei Tercatat Sebagai Barang Retur");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongimei")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		if(stu.equalsIgnoreCase("2")){
		    			viewHolder.ketSellby.setText("Imei yang dimasukan bukan imei HONOR");
			    	}else{
			    		viewHolder.ketSellby.setText("Imei yang dimasukan bukan imei RALSADEX");
			    	}
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("nostock")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("Stock Toko Untuk Tipe Ini Tidak Ada Atau Sudah Habis, Segera Perbaharui Stock Toko");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongnokartu")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("No Kartu Salah");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("sold")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("Stock Toko Untuk Tipe Ini Tercatat Sudah Terjual");
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	} else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("other")) {
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		// "other" shows the record's sellby text as the entire message.
		    		viewHolder.ketSellby.setText(itemsArrayList.get(position).getSellby());
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	}else {
		    		// A status matching none of the codes above lands here and shows fixed text
		    		// followed by the sellby value.
		    		viewHolder.imgScanSend.setImageResource(R.drawable.ban);
		    		viewHolder.ketSellby.setText("Pernah Scan & Di Laporkan Ke Pusat : " + itemsArrayList.get(position).getSellby());
		    		viewHolder.ketSellby.setVisibility(View.VISIBLE);
		    	}
			}
			return convertView;
	    }
	    
	    public void remove(int position) {
	 
			notifyDataSetChanged();
	    }

	public void popUp(final String xkode) {

		Resources res = context.getResources();
		String[] arrItems = res.getStringArray(R.array.array_sales);
		final AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
		mBuilder.setTitle(R.string.select)
				.setItems(R.array.array_sales, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					// Index 0 of R.array.array_sales opens the price editor; any other index
					// deletes the record by its code and then calls listImei.
					if (which == 0) {
						PriceDialog(xkode);
					} else {
						DatabaseHandler db = new DatabaseHandler(context);
						db.deleteSales(xkode);
						ScanActivity sa = new ScanActivity();
						sa.listImei();

						}
					}
		});
		AlertDialog mDialog = mBuilder.create();
		mDialog.show();
	}

	/**
	 * Edits one record's price in a borderless full-screen dialog; with cancelling and outside
	 * touches off, only its two buttons close it.
	 */
	private void PriceDialog(final String kode) {
		final Dialog dialogChange = new Dialog(context);
		// requestFeature has to run before setContentView, since the platform rejects window
		// features once content has been added.
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_price_sales);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(	android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();

		final EditText edPrice = (EditText) dialogChange.findViewById(R.id.editTextPrice);
		edPrice.requestFocus();

		TextView ya = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView cancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

		ya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(context);
				db.getRegisterItem();

				// Only the code and price are filled; the typed text is stored unformatted and
				// possibly empty, and getView groups it with dots when shown, e.g. "1500000" as
				// "1.500.000".
				SalesModel sales = new SalesModel();
				sales.setKode(String.valueOf(kode));
				sales.setPrice(edPrice.getText().toString());
				db.updateSales(sales, "price");
				ScanActivity as = new ScanActivity();
				as.listImei();
				dialogChange.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}
	 
	    /**
	     * Cached views of one sales row, kept in the row's tag.
	     */
	    class ListViewHolder {
	        TextView tvtglscan;
	        TextView tvToko;
	        TextView tvScanImei1;
	        TextView tvScanImei2;
	        TextView tvScanTipe;
	        TextView tvScanPrice;
	        TextView tvNoKartu;
	        ImageView imgScanSend;
	        ImageView imgScanPic;
	        TextView ketSellby;
			TextView tvnamauser;

	    }

	/**
	 * A fresh instance is created for each row; hasil and urut are reset at the start of each
	 * call, so one instance can also be reused.
	 */
	public class RupiahCurrencyFormat {

		Locale locale = null;
		NumberFormat rupiahFormat = null;

		String hasil = "";
		int urut = 0;
		// Inserts a "." before every group of three digits, counted from the right
		public String toRupiahFormat(String n) {
			hasil = "";
			urut = 0;
			// Walks from the last character to the first, prepending each; urut counts characters
			// since the last dot, so "1500000" grows 0, 00, 000, 0.000 … 500.000, 1.500.000, and
			// "0" stays "0". Every character counts toward a group of three, and n must not be
			// null.
			for (int i = n.length(); i > 0; i--) {
				String digit = n.substring(i - 1, i);
				if (urut == 3) {
					hasil = digit + "." + hasil;
					urut = 0;
				} else {
					hasil = digit + hasil;
				}
				urut = urut + 1;
			}
			return hasil;
		}
	}

}

/*
 * Binds SalesModel records to list rows, showing scan date, shop, both IMEIs, type, a dot-grouped
 * price and a status icon chosen from the record's status, system code, type and price. Rows are
 * inflated from the layout resource passed in and recycled through a ListViewHolder kept in each
 * row view's tag. popUp offers a chooser for one record code: the first choice opens a price
 * dialog that writes the entered price to the database, and any other choice deletes the record;
 * both then call listImei on a ScanLunaActivity. Drawing a row with no type also sets the static
 * SalesLunaActivity.checkTipe flag.
 */
package com.ralsadex.rsapps.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.ralsadex.rsapps.SalesLunaActivity;
import com.ralsadex.rsapps.ScanLunaActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.SalesModel;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SalesLunaAdapter extends ArrayAdapter<SalesModel> {

    private String Top;
    private final Context context;
    /**
     * The caller's own list, also handed to ArrayAdapter, so both read the same rows; changes made
     * to it appear after notifyDataSetChanged.
     */
    private final ArrayList<SalesModel> itemsArrayList;
    private String email = "";
    /**
     * Holds the views of the row being bound; it is overwritten on every getView call, so it only
     * means something inside that call.
     */
    private ListViewHolder viewHolder;
    /**
     * Layout resource inflated for new rows; it must contain every view id looked up below, or the
     * later setText calls throw.
     */
    private int layout;

    public SalesLunaAdapter(Context context, int resource, ArrayList<SalesModel> objects) {
        super(context, resource, objects);
        this.context = context;
        itemsArrayList = objects;
        layout = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given; its holder was stored as the tag when it was first
        // inflated, which saves repeating the findViewById lookups.
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the row itself; the parent is passed
            // only so the layout's params are resolved.
            view = inflater.inflate(layout, parent, false);

            viewHolder = new ListViewHolder();
            viewHolder.tvtglscan = (TextView) view.findViewById(R.id.tvtglscan);
            viewHolder.tvToko = (TextView) view.findViewById(R.id.tvToko);
            viewHolder.tvScanImei1 = (TextView) view.findViewById(R.id.tvScanImei1);
            viewHolder.tvScanImei2 = (TextView) view.findViewById(R.id.tvScanImei2);
            viewHolder.tvScanTipe = (TextView) view.findViewById(R.id.tvScanTipe);
            viewHolder.tvScanPrice = (TextView) view.findViewById(R.id.tvScanPrice);
            viewHolder.ketSellby = (TextView) view.findViewById(R.id.ketSellby);
            viewHolder.imgScanSend = (ImageView) view.findViewById(R.id.imgScanSend);
            viewHolder.imgScanPic = (ImageView) view.findViewById(R.id.imgScanPic);
            viewHolder.tvnamauser = (TextView) view.findViewById(R.id.namauser);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        // A space between date and time becomes a line break, so a date-and-time value renders on
        // two lines; a null scan date throws.
        viewHolder.tvtglscan.setText(itemsArrayList.get(position).getTglscan().replace(" ", "\n"));
        viewHolder.tvToko.setText(itemsArrayList.get(position).getNamatoko());
        viewHolder.tvScanImei1.setText(itemsArrayList.get(position).getImei1());
        viewHolder.tvScanImei2.setText(itemsArrayList.get(position).getImei2());

        // The photo marker shows only if a file named after the record code, kode_sales.jpg,
        // exists in the .rs folder of external storage; INVISIBLE keeps the marker's space so the
        // row layout does not shift.
        File file = new File(Environment.getExternalStorageDirectory() + "/.rs",
                itemsArrayList.get(position).getKode() + "_sales.jpg");
        if (file.exists()) {
            viewHolder.imgScanPic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgScanPic.setVisibility(View.INVISIBLE);
        }

        // A new formatter per row; the stored price string is grouped, for example 1500000 becomes
        // 1.500.000.
        RupiahCurrencyFormat rcf = new RupiahCurrencyFormat();
        viewHolder.tvScanPrice.setText(rcf.toRupiahFormat(itemsArrayList.get(position).getPrice()));

        viewHolder.tvScanTipe.setText(itemsArrayList.get(position).getTipe());
        // Hidden on every bind so a recycled row never keeps a previous row's sell-by note; only
        // the non-empty status branches other than investigasi show it again.
        viewHolder.ketSellby.setVisibility(View.GONE);
        viewHolder.tvnamauser.setText(itemsArrayList.get(position).getNamaCreated());
        // With an empty status, kodesystem 00 gives badge when the type is blank, price_tag when
        // the formatted price is exactly 0, otherwise smartphone; a blank kodesystem gives
        // smartphone; any other kodesystem gives badge without a type and check with one. A null
        // status or kodesystem throws, as nothing here catches.
        if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("")) {
            if (itemsArrayList.get(position).getKodesystem().equalsIgnoreCase("00")) {
                // Reads the TextView rather than the model, so a null type, which TextView shows
                // as empty text, also counts as blank.
                if (viewHolder.tvScanTipe.getText().toString().equalsIgnoreCase("")) {
                    viewHolder.imgScanSend.setImageResource(R.drawable.badge);
                    // Static flag on the activity, shared by all rows; this adapter sets it but
                    // never clears it, so once any drawn row lacks a type it stays notipe.
                    SalesLunaActivity.checkTipe = "notipe";
                } else if (viewHolder.tvScanPrice.getText().toString().equalsIgnoreCase("0")) {
                    viewHolder.imgScanSend.setImageResource(R.drawable.price_tag);
                } else {
                    viewHolder.imgScanSend.setImageResource(R.drawable.smartphone);
                }
            } else if (itemsArrayList.get(position).getKodesystem().equalsIgnoreCase("")) {
                viewHolder.imgScanSend.setImageResource(R.drawable.smartphone);
            } else {
                if (viewHolder.tvScanTipe.getText().toString().equalsIgnoreCase("")) {
                    viewHolder.imgScanSend.setImageResource(R.drawable.badge);
                    SalesLunaActivity.checkTipe = "notipe";
                } else {
                    viewHolder.imgScanSend.setImageResource(R.drawable.check);
                }
            }
        } else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("investigasi")) {
            viewHolder.imgScanSend.setImageResource(R.drawable.detective);
            viewHolder.ketSellby.setText("");
            viewHolder.ketSellby.setVisibility(View.GONE);
        } else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("nodata")) {
            viewHolder.imgScanSend.setImageResource(R.drawable.ban);
            viewHolder.ketSellby.setText(itemsArrayList.get(position).getSellby());
            viewHolder.ketSellby.setVisibility(View.VISIBLE);
        } else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongtipe")) {
            viewHolder.imgScanSend.setImageResource(R.drawable.ban);
            viewHolder.ketSellby.setText(itemsArrayList.get(position).getSellby());
            viewHolder.ketSellby.setVisibility(View.VISIBLE);
        } else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongimei")) {
            viewHolder.imgScanSend.setImageResource(R.drawable.ban);
            viewHolder.ketSellby.setText(itemsArrayList.get(position).getSellby());
            viewHolder.ketSellby.setVisibility(View.VISIBLE);
        } else if (itemsArrayList.get(position).getStatus().equalsIgnoreCase("wrongtoko")) {
            viewHolder.imgScanSend.setImageResource(R.drawable.detective);
            viewHolder.ketSellby.setText(itemsArrayList.get(position).getSellby());
            viewHolder.ketSellby.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgScanSend.setImageResource(R.drawable.ban);
            viewHolder.ketSellby.setText(itemsArrayList.get(position).getSellby());
            viewHolder.ketSellby.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * The position is not read and nothing is taken out of the list here; the call only redraws
     * from the current list, so the caller must already have changed it.
     */
    public void remove(int position) {
        notifyDataSetChanged();
    }

    /**
     * Child views of one row, looked up once at inflation and kept in the row view's tag.
     */
    class ListViewHolder {
        TextView tvtglscan, tvToko, tvScanImei1, tvScanImei2,
                tvScanTipe, tvScanPrice, tvnamauser, ketSellby;
        ImageView imgScanSend, imgScanPic;
    }

    public class RupiahCurrencyFormat {
        Locale localeID = null;
        NumberFormat formatRupiah = null;

        // Inserts a "." before every group of three digits, counting from the right
        public String toRupiahFormat(String angka) {
            String temp = "";
            String format;

            int len = angka.length(), counter;
            counter = 0;

            // Walks from the last character to the first, prepending each; counter counts
            // characters since the last dot, so 1500000 gives 1.500.000 and 999 stays 999. An
            // empty string returns empty, and non-digit characters are grouped like digits.
            for (int i = len; i > 0; i--) {
                if (counter == 3) {
                    format = angka.substring(i - 1, i) + "." + temp;
                    temp = format;
                    counter = 0;
                } else {
                    format = angka.substring(i - 1, i) + temp;
                    temp = format;
                }
                counter++;
            }
            return temp;
        }
    }

    /**
     * Shows a chooser built from the array_sales string array for the record whose code is xkode.
     */
    public void popUp(final String xkode) {

        final String[] choices = context.getResources().getStringArray(R.array.array_sales);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select).setItems(R.array.array_sales,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 edits the price; every other index deletes the record by code
                        // straight away, with no confirmation step.
                        if (which == 0) {
                            PriceDialog(xkode);
                        } else {
                            DatabaseHandler db = new DatabaseHandler(context);
                            db.deleteSalesLuna(xkode);

                            // The refresh after deleting goes through listImei on a freshly
                            // constructed ScanLunaActivity; this adapter's own list is not changed
                            // or notified here.
                            ScanLunaActivity sale = new ScanLunaActivity();
                            sale.listImei();

                        }
                    }
                });
        builder.create().show();
    }

    private void PriceDialog(final String kode) {
        final Dialog dialogChange = new Dialog(context);
        // requestFeature must come before setContentView or the platform throws; the transparent
        // background lets the dialog layout's own shape show.
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_price_sales);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a tap outside closes the dialog, so only the two buttons
        // dismiss it.
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();
        final EditText edPrice = (EditText) dialogChange.findViewById(R.id.editTextPrice);
        edPrice.requestFocus();

        final TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
        final TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only code and price are set on the model passed to updateSalesLuna in price
                // mode; the text is stored as typed, so an empty field is saved as an empty price.
                DatabaseHandler db = new DatabaseHandler(context);
                db.getRegisterItem();
                SalesModel model = new SalesModel();
                model.setKode(String.valueOf(kode));
                model.setPrice(edPrice.getText().toString());
                db.updateSalesLuna(model, "price");

                ScanLunaActivity sale = new ScanLunaActivity();
                sale.listImei();

                // Dismissed only after the update and the listImei call, so a failure in either
                // leaves the dialog open.
                dialogChange.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogChange.dismiss();
            }
        });
    }
}

/*
 * Fills a ListView with MessageModel rows showing the sender, the message text and a date range,
 * inflating the layout id passed as textViewResourceId for every row. The constructor also opens a
 * DatabaseHandler and reads the registration record from it once.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

public class MessageListAdapter extends ArrayAdapter<MessageModel> {

    private ArrayList<MessageModel> itemsArrayList;
    private int layout;
    private final Context context;
    private RegisterModel rm;
    private DatabaseHandler db;

    public MessageListAdapter(Context context, int textViewResourceId,
                              ArrayList<MessageModel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.itemsArrayList = objects;
        this.layout = textViewResourceId;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
    }

    /**
     * Builds a fresh row on every call without reusing convertView. It reads the item at position
     * from the list given to the constructor, which must still match the base adapter's count.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = inflater.inflate(layout, parent, false);

        TextView tvKolom1 = (TextView) rowView.findViewById(R.id.tvKolom1);
        TextView tvKolom2 = (TextView) rowView.findViewById(R.id.tvKolom2);
        TextView tvKolom3 = (TextView) rowView.findViewById(R.id.tvKolom3);

        tvKolom1.setText(itemsArrayList.get(position).getFromx());

        tvKolom2.setText(itemsArrayList.get(position).getMessage());

        // Rows holding the placeholder "Tidak ada pesan" get an empty date column. Other rows join
        // the first ten characters of both dates with " - ", e.g. two values of the form
        // yyyy-MM-dd HH:mm:ss give "yyyy-MM-dd - yyyy-MM-dd". A date shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        if(itemsArrayList.get(position).getMessage().equalsIgnoreCase("Tidak ada pesan")){
            tvKolom3.setText("");
        }else {
            tvKolom3.setText(itemsArrayList.get(position).getTglupdated().substring(0,10)+" - "+itemsArrayList.get(position).getTglend().substring(0,10));
        }

        return rowView;
    }

    public void remove(int position) {
        notifyDataSetChanged();
    }
}

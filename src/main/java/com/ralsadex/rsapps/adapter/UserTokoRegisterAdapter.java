/*
 * Lists store records from a JSON string whose "result" key holds an array, one text block per
 * store with name, address, district and phone. getCount, getItem and getView each parse the
 * string again. A parse failure gives zero rows, a null item or an empty row. Month and year are
 * kept in fields from the constructor.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTokoRegisterAdapter extends BaseAdapter {
    public static final String TAG = DayAdapter.class.getName();
    private Context context;
    private String data;
    private JSONArray jArray;
    private JSONObject jObj;
    private String bulans, bulan, tahun;
    private int layOut;
    private int total;
    private RegisterModel rm;
    private DatabaseHandler db;

    public UserTokoRegisterAdapter(Context context, int layOut, String dt, String bulan, String tahun) {

        this.context = context;
        this.layOut = layOut;
        this.data= dt;
        this.bulan = bulan;
        this.tahun = tahun;
    }

    class ListViewHolder {
        TextView tvNamaToko;
    }

    private ListViewHolder viewHolder;

    @Override
    public int getCount() {
        // Returns 0 when the string cannot be parsed or has no "result" array.
        try {
            JSONObject jo = new JSONObject(data);
            JSONArray ja = new JSONArray(jo.getString("result"));
            return ja.length();
        } catch (JSONException je) {}
        return 0;
    }

    @Override
    public Object getItem(int i) {
        try {
            JSONObject jo = new JSONObject(data);
            JSONArray ja = new JSONArray(jo.getString("result"));
            // An index outside the array, or an entry that is not an object, ends in the catch and
            // returns null.
            return ja.getJSONObject(i);
        } catch (JSONException je) {}
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflation happens only without a recycled view; reused rows take their holder from
            // the tag.
            view = inflater.inflate(layOut, viewGroup, false);
            viewHolder = new ListViewHolder();


            viewHolder.tvNamaToko = (TextView) view.findViewById(R.id.tvNamaToko);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        try {
            jObj = new JSONObject(data);
            jArray = new JSONArray(jObj.getString("result"));

            // Fields n, a, k and t give "n", a blank line, "a k", a blank line, then "Tlp : t".
            viewHolder.tvNamaToko.setText(jArray.getJSONObject(i).getString("nama")+"\n" +
                    "\n" + jArray.getJSONObject(i).getString("alamat") + " " + jArray.getJSONObject(i).getString("kecamatan")+"\n\nTlp : " + jArray.getJSONObject(i).getString("tlp"));


        } catch (JSONException je) {
            // Cleared so a recycled row does not keep showing the previous store after a parse
            // failure.
            viewHolder.tvNamaToko.setText("");
        }

        return view;
    }
}

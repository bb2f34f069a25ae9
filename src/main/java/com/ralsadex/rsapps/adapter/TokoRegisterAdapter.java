/*
 * Shows store registration requests in a ListView, taken from a raw JSON string. The string must
 * be an object whose "result" member holds an array of store objects. getCount, getItem and
 * getView parse it again on every call instead of keeping a parsed copy. If parsing fails,
 * getCount reports an empty list, getItem returns null, and getView blanks the row and shows "N/A"
 * as the request date.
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

public class TokoRegisterAdapter extends BaseAdapter {
    // Declare Variables
    public static final String TAG = DayAdapter.class.getName();

    private Context context;
    private int layOut;
    private String data, bulan, tahun, bulans;
    /**
     * Scratch fields, overwritten by each getView call.
     */
    private JSONArray jArray;
    private JSONObject jObj;
    private int total;
    private ListViewHolder viewHolder;
    private DatabaseHandler db;
    private RegisterModel rm;

    public TokoRegisterAdapter(Context context, int layOut, String data, String bulan, String tahun) {
        this.context = context;
        this.layOut = layOut;
        this.data = data;
        this.bulan = bulan;
        this.tahun = tahun;
    }

    @Override
    public int getCount() {
        try {
            JSONObject object = new JSONObject(this.data);
            // result is read with getString and then parsed as an array, so it can arrive either
            // as a JSON array or as a string that holds one.
            return new JSONArray(object.getString("result")).length();
        }
        catch(JSONException e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            JSONObject object = new JSONObject(this.data);
            // An index past the end of the array also throws JSONException, so null is returned in
            // that case too.
            return new JSONArray(object.getString("result")).getJSONObject(position);
        }
        catch(JSONException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view =inflater.inflate(layOut, parent, false);

            // Set the id value in the TextViews
            viewHolder = new ListViewHolder();
            viewHolder.tvKodeToko = (TextView) view.findViewById(R.id.tvKodeToko);
            viewHolder.tvNamaToko = (TextView) view.findViewById(R.id.tvNamaToko);
            viewHolder.tvAlamat = (TextView) view.findViewById(R.id.tvAlamat);
            viewHolder.tvTglRequest = (TextView) view.findViewById(R.id.tvTglRequest);
            viewHolder.tvKodeTokoRegister = (TextView) view.findViewById(R.id.tvKodeTokoRegister);
            viewHolder.tvTglAccept = (TextView) view.findViewById(R.id.tvTglAccept);
            viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        try {
            jObj = new JSONObject(this.data);
            jArray = new JSONArray(jObj.getString("result"));

            viewHolder.tvKodeToko.setText(jArray.getJSONObject(position).getString("kodesystem"));
            viewHolder.tvNamaToko.setText(jArray.getJSONObject(position).getString("namatoko"));
            // A promotor of "1" labels the address as a promotor store, and any other value as a
            // non-promotor store; a missing key throws and sends the row to the catch block.
            if (jArray.getJSONObject(position).getString("promotor").equalsIgnoreCase("1")){
                viewHolder.tvAlamat.setText(jArray.getJSONObject(position).getString("alamattoko")+"\n\nRating : "+jArray.getJSONObject(position).getString("ratingregister")+"\nToko Promotor");
            }
            else{
                viewHolder.tvAlamat.setText(jArray.getJSONObject(position).getString("alamattoko")+"\n\nRating : "+jArray.getJSONObject(position).getString("ratingregister")+"\nToko Non Promotor");
            }
            viewHolder.tvTglRequest.setText("Tgl Pengajuan :\n   "+jArray.getJSONObject(position).getString("tglrequest"));
            viewHolder.tvKodeTokoRegister.setText("");
            // The zero timestamp means the request is not yet accepted and is shown as a dash.
            if(jArray.getJSONObject(position).getString("tglaccept").equalsIgnoreCase("0000-00-00 00:00:00")){
                viewHolder.tvTglAccept.setText("Tgl Disetujui : -");
            }
            else{
                viewHolder.tvTglAccept.setText("Tgl Disetujui :\n   "+jArray.getJSONObject(position).getString("tglaccept"));
            }

        }
        catch(JSONException e) {
            // Every field is reset because the row may be a recycled one still showing another
            // store; kolom3 is only written here.
            viewHolder.tvKodeToko.setText("");
            viewHolder.tvNamaToko.setText("");
            viewHolder.tvAlamat.setText("");
            viewHolder.tvTglRequest.setText("N/A");
            viewHolder.tvKodeTokoRegister.setText("");
            viewHolder.tvTglAccept.setText("");
            viewHolder.kolom3.setText("");
        }

        return view;
    }

    class ListViewHolder {
        TextView tvKodeToko, tvNamaToko,tvAlamat,tvTglRequest,tvKodeTokoRegister,tvTglAccept,kolom3;
    }

}

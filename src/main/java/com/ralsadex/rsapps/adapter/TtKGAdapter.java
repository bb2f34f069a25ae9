/*
 * Shows records from a JSON string whose "result" key holds an array, one list row per record.
 * getCount, getItem and getView each parse the whole string again, so rows always reflect the
 * string given to the constructor. The vi flag picks the row text and the activity opened by
 * tapping the third column: with "1", store code and name and ViewInputTtKGActivity; otherwise,
 * user name and InputTtKGActivity. A parse failure yields zero rows, a null item or a placeholder
 * row.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsadex.rsapps.InputTtKGActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewInputTtKGActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TtKGAdapter extends BaseAdapter {
    public static final String TAG = DayAdapter.class.getName();
    private Context context;
    private String data;
    private String vi;
    private JSONArray jArray;
    private JSONObject jObj;
    private int layOut;
    private int total;
    private RegisterModel rm;
    private DatabaseHandler db;

    /**
     * vi must not be null, because getView and the click handler call equalsIgnoreCase on it. The
     * register item is read from the database once, here.
     */
    public TtKGAdapter(Context context, int layOut, String dt, String vi) {
        this.context = context;
        this.layOut = layOut;
        this.data = dt;
        this.vi = vi;
        db = new DatabaseHandler(this.context);
        rm = db.getRegisterItem();
        total = 0;
    }

    /**
     * Holds the three column views so a recycled row skips the findViewById lookups.
     */
    class ListViewHolder {
        TextView kolom1,kolom2,kolom3;
    }

    private ListViewHolder viewHolder;

    @Override
    public int getCount() {
        // If the string is not JSON or has no "result" array, the count is 0 and the list shows
        // nothing.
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

            // An index past the array, or an entry that is not an object, throws JSONException, so
            // null is returned.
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
        // A row is inflated only when no recycled view is passed. Its holder is stored as the tag
        // and read back on reuse.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layOut, viewGroup, false);
            viewHolder = new ListViewHolder();

            viewHolder.kolom1 = (TextView) view.findViewById(R.id.tvKolom1);
            viewHolder.kolom2 = (TextView) view.findViewById(R.id.tvKolom2);
            viewHolder.kolom3 = (TextView) view.findViewById(R.id.tvKolom3);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        try {
            jObj = new JSONObject(data);
            jArray = new JSONArray(jObj.getString("result"));

            final String kodettkg = jArray.getJSONObject(i).getString("kodettkg");
            // The second slash-separated segment becomes the row heading; for example "A/123/X"
            // gives "123".
            String[] psplit = kodettkg.split("/");

            // The comparison ignores case, so "1" selects the store-code and store-name text; any
            // other value shows the user name.
            if (vi.equalsIgnoreCase("1")){
                viewHolder.kolom1.setText(psplit[1]+"\n" +
                        "\n" + jArray.getJSONObject(i).getString("kodetoko")+"\n" + jArray.getJSONObject(i).getString("namatoko"));
            } else {
                viewHolder.kolom1.setText(psplit[1]+"\n" +
                        "\n" + jArray.getJSONObject(i).getString("namauser"));
            }

            viewHolder.kolom2.setText(jArray.getJSONObject(i).getString("tglcreated"));
            viewHolder.kolom3.setText(jArray.getJSONObject(i).getString("total"));

            // These values are captured as finals so the listener opens the record of this row,
            // not of whichever row the view shows later.
            final String message = jArray.getJSONObject(i).getString("message");
            final String kodeuser = jArray.getJSONObject(i).getString("kodeuser");

            // The listener is set again on every bind, because a recycled view still carries the
            // listener of its previous row.
            viewHolder.kolom3.setOnClickListener(new View.OnClickListener(){
                @Override
                    public void onClick(View v){
                    Intent in;
                    if (vi.equalsIgnoreCase("1")){
                        in = new Intent(context, ViewInputTtKGActivity.class);
                    } else {
                        in = new Intent(context, InputTtKGActivity.class);
                    }
                    in.putExtra("message", message);
                    in.putExtra("kodettkg", kodettkg);
                    in.putExtra("flag","1");
                    in.putExtra("kodeuser",kodeuser);
                    context.startActivity(in);
                }
            });

        } catch (JSONException je) {
            // The listener is cleared as well, so a row that failed to parse does not open the
            // record a recycled view showed before.
            viewHolder.kolom1.setText("N/A");
            viewHolder.kolom2.setText("");
            viewHolder.kolom3.setText("");
            viewHolder.kolom3.setOnClickListener(null);
        }

        return view;
    }
}

/*
 * Binds a list of JadwalModel day cells to a grid, coloring each cell from the model's warna value
 * and showing its tgl as text. Unless bol is true, each bind also parses the data JSON and checks
 * each entry in its "result" array that belongs to kodeuser. If that entry has the flag for the
 * cell's day set to "1", markLocked paints the cell dark grey and writes lock fields into the
 * model, except for users whose jabatan is ASM or RSM. The registered user is read from
 * DatabaseHandler once, in the constructor. The viewHolder field is shared between getView and
 * markLocked, so markLocked only works while getView is binding that same cell.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Models are changed while they are drawn, so the list passed in ends up holding canonical warna
 * values and any lock data written by markLocked.
 */
public class JadwalInputAdapter extends BaseAdapter{

    public static final String TAG = JadwalInputAdapter.class.getName();

    /**
     * Holder of the cell currently being bound; it is reassigned at the start of every getView and
     * read by markLocked.
     */
    private GridViewHolder viewHolder;
    private Context context;
    private ArrayList<JadwalModel> mItems;
    /**
     * data is a JSON object string whose "result" key holds the schedule entries; kodeuser is
     * matched case-insensitively against each entry's "kodeusers".
     */
    private String data, kodejadwal,kodeuser;
    /**
     * When true, getView skips the lock check entirely and only applies colors and day text.
     */
    private boolean bol;
    private DatabaseHandler db;
    /**
     * Loaded once here, so a change to the registered record after the adapter is built is not
     * seen by markLocked.
     */
    private RegisterModel rm;

    public JadwalInputAdapter(Context context, ArrayList<JadwalModel> mItems, String data, String kodejadwal,String kodeuser, boolean bol) {
        this.context = context;
        this.mItems = mItems;
        this.data = data;
        this.kodejadwal = kodejadwal;
        this.bol = bol;
        this.kodeuser = kodeuser;
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();

    }

    /**
     * Keeps the given list reference itself rather than a copy, then asks the grid to redraw.
     */
    public void updateAdapter(ArrayList<JadwalModel> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    /**
     * Unlike getItem, this has no bounds or null check, so a bad position throws from
     * ArrayList.get.
     */
    public JadwalModel getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position at or past the end.
        if (mItems == null || mItems.size() <= position)
            return null;
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever updateAdapter swaps in a list of
        // different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception in binding, such as a null warna or tgl, is swallowed here and the view is
        // returned as far as it was bound.
        try {
            if (convertView == null) {
                // Passing false for attachToRoot lets the grid attach the view itself while still
                // using parent for layout params.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
                viewHolder = new GridViewHolder();
                viewHolder.frameLayout = (LinearLayout)convertView.findViewById(R.id.layGridAbsen);
                viewHolder.tglabsen = (TextView) convertView.findViewById(R.id.tglabsen);
                viewHolder.late = (ImageView) convertView.findViewById(R.id.late);
                viewHolder.mess = (ImageView) convertView.findViewById(R.id.message);
                // The tag stores the holder so recycled views skip the findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            JadwalModel jm = mItems.get(position);

            // Matching ignores case and then stores the lowercase form, e.g. "Merah" gives a red
            // background and is saved back as "merah". A value matching none of the five keeps
            // whatever background and late-icon state the recycled view last had.
            if (jm.getWarna().equalsIgnoreCase("yellow")) {
                viewHolder.frameLayout.setBackgroundColor(Color.YELLOW);
                jm.setWarna("yellow");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if (jm.getWarna().equalsIgnoreCase("merah")) {
                viewHolder.frameLayout.setBackgroundColor(Color.RED);
                jm.setWarna("merah");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if (jm.getWarna().equalsIgnoreCase("green")) {
                viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
                jm.setWarna("green");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if (jm.getWarna().equalsIgnoreCase("nowarna")) {
                viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
                jm.setWarna("nowarna");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if (jm.getWarna().equalsIgnoreCase("darkgrey")) {
                // Dark grey is the only color that shows the late icon, matching what markLocked
                // sets, so a locked cell keeps its look on later rebinds even when bol is true.
                viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                jm.setWarna("darkgrey");
                viewHolder.late.setVisibility(View.VISIBLE);
            }

            // tgl is kept as a string, and the lock checks below compare it as text, so "05" would
            // not match day "5".
            viewHolder.tglabsen.setText(String.valueOf(jm.getTgl()));

        // The JSON is parsed again on every cell bind, not once per data string.
        if (!bol) {
        try{
            // Malformed data or a missing "result" key ends in the catch below, and the cell is
            // left unlocked.
            JSONObject object = new JSONObject(data);
            // The value is read as a string and parsed again, so it works whether "result" holds
            // an array or a string containing one.
            JSONArray result = new JSONArray(object.getString("result"));

            // A day is locked when the user's schedule entry has flag "a<day>" set to "1"
            for(int a = 0; a < result.length(); a++){
              try {

                // Each && short-circuits, so only the cell's own "a<day>" key is read, and
                // "kodeusers" only once that flag is "1". For example, with tgl "5", kodeuser "u1"
                // and entry {"a5":"1","kodeusers":"U1"}, the match succeeds and the cell is
                // locked. A tgl matches at most one of these 31 checks.
                if (jm.getTgl().equalsIgnoreCase("1") && result.getJSONObject(a).getString("a1").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    // If several entries for the user lock the same day, markLocked runs for each,
                    // and the last entry's kodejadwal and namajadwal remain.
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("2") && result.getJSONObject(a).getString("a2").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("3") && result.getJSONObject(a).getString("a3").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("4") && result.getJSONObject(a).getString("a4").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("5") && result.getJSONObject(a).getString("a5").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("6") && result.getJSONObject(a).getString("a6").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("7") && result.getJSONObject(a).getString("a7").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("8") && result.getJSONObject(a).getString("a8").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("9") && result.getJSONObject(a).getString("a9").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("10") && result.getJSONObject(a).getString("a10").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("11") && result.getJSONObject(a).getString("a11").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("12") && result.getJSONObject(a).getString("a12").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("13") && result.getJSONObject(a).getString("a13").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("14") && result.getJSONObject(a).getString("a14").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("15") && result.getJSONObject(a).getString("a15").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("16") && result.getJSONObject(a).getString("a16").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("17") && result.getJSONObject(a).getString("a17").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("18") && result.getJSONObject(a).getString("a18").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("19") && result.getJSONObject(a).getString("a19").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("20") && result.getJSONObject(a).getString("a20").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("21") && result.getJSONObject(a).getString("a21").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("22") && result.getJSONObject(a).getString("a22").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result,a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("23") && result.getJSONObject(a).getString("a23").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("24") && result.getJSONObject(a).getString("a24").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("25") && result.getJSONObject(a).getString("a25").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("26") && result.getJSONObject(a).getString("a26").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("27") && result.getJSONObject(a).getString("a27").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("28") && result.getJSONObject(a).getString("a28").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("29") && result.getJSONObject(a).getString("a29").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                if (jm.getTgl().equalsIgnoreCase("30") && result.getJSONObject(a).getString("a30").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }

                // Day 31 is the last check, so a tgl outside "1" to "31" is never locked.
                if (jm.getTgl().equalsIgnoreCase("31") && result.getJSONObject(a).getString("a31").equalsIgnoreCase("1")
                        && result.getJSONObject(a).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                    markLocked(result, a,jm);
                }
              } catch (JSONException e) {
                  // An entry lacking a needed key is skipped; later entries are still checked.
              }
            }
        }catch (JSONException e) {
        }
        }

            } catch (Exception e) {
        }

        // If inflation itself threw, convertView is still null here and null is returned.
        return convertView;
    }

    /**
     * Caches the cell's child views; findViewById results are cast without checks, so the layout
     * must provide these ids with these view types.
     */
    class GridViewHolder {
        LinearLayout frameLayout;
        TextView tglabsen;
        ImageView late,mess;
    }

    /**
     * Locks one cell using the entry at index a of result. The model's warna becomes "darkgrey",
     * masuk becomes "3" and gembok "1", and the entry's kodejadwal and namajadwal are copied into
     * the model. It draws through the shared viewHolder, so it must be called only from getView
     * after the holder for jm's cell is set.
     */
    private void markLocked(JSONArray result, int a,JadwalModel jm) {
        try {
            // Comparison ignores case, so "asm" or "Rsm" also skip locking; for those roles
            // neither the model nor the view changes.
            if (!rm.getJabatan().equalsIgnoreCase("ASM") && !rm.getJabatan().equalsIgnoreCase("RSM")) {
                // Storing "darkgrey" in the model lets the color chain in getView redraw the lock
                // on later binds without re-reading the JSON.
                jm.setWarna("darkgrey");
                viewHolder.late.setVisibility(View.VISIBLE);
                viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                jm.setMasuk("3");
                jm.setGembok("1");
                // The model fields above are set before these reads, so an entry missing
                // "kodejadwal" or "namajadwal" leaves the cell grey with gembok "1" but without
                // the copied schedule code or name.
                jm.setKodejadwalgembok(result.getJSONObject(a).getString("kodejadwal"));
                jm.setNamajadwalgembok(result.getJSONObject(a).getString("namajadwal"));
            }
        }catch (JSONException e) {
            // The error is only printed; control returns to the loop in getView, which goes on
            // checking the remaining entries.
            e.printStackTrace();
        }
    }
   }

/*
 * Binds a list of JadwalModel day cells to grid views, colouring each cell from its stored colour
 * word and, unless bol is set, overriding that colour from a JSON schedule string. For each cell,
 * getView reads the cell's day number and scans every row of the JSON "result" array. A row counts
 * when it belongs to kodeuser and its flag for that day is "1", and each such row goes to ifif.
 * ifif compares the row's kodejadwal with the adapter's kodejadwal, paints the cell green or dark
 * grey, writes masuk, gembok and related values back into the model, and appends the day's bN text
 * to EditJadwalActivity.edTugas. The single viewHolder field carries the current cell's views from
 * getView into ifif, so ifif works only while getView is binding that cell.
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

import com.ralsadex.rsapps.EditJadwalActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * After construction only the model list can change, through updateAdapter; the JSON text,
 * kodejadwal, kodeuser and bol stay fixed for the adapter's life.
 */
public class JadwalRoadShowAdapter extends BaseAdapter {
    public static final String TAG = JadwalRoadShowAdapter.class.getName();
    /**
     * May be null; getCount then reports zero rows and getItem returns null.
     */
    private ArrayList<JadwalModel> mItems;
    private Context context;
    /**
     * Shared between getView and ifif rather than passed as an argument; it always holds the views
     * of the cell most recently bound by getView.
     */
    private GridViewHolder viewHolder;
    /**
     * JSON text whose "result" entry holds the rows; it is parsed again on each getView call when
     * bol is false, once per bound cell.
     */
    private String data;
    /**
     * Compared, ignoring case, with each matching row's kodejadwal to choose between the green and
     * the dark grey outcome in ifif.
     */
    private String kodejadwal;
    /**
     * Only rows whose kodeusers equals this value, ignoring case, can change a cell.
     */
    private String kodeuser;
    /**
     * When true, getView skips the JSON step entirely, and cells show only the colour word already
     * stored in each model.
     */
    private boolean bol;
    private RegisterModel rm;

    /**
     * Only stores references and parses nothing, so malformed JSON in data shows up later as cells
     * left at their stored colour, not as an error here.
     */
    public JadwalRoadShowAdapter(Context context, ArrayList<JadwalModel> mItems, String data, String kodejadwal, String kodeuser, boolean bol, RegisterModel rm) {
        this.context = context;
        this.mItems = mItems;
        this.data = data;
        this.kodejadwal = kodejadwal;
        this.bol = bol;
        this.kodeuser = kodeuser;
        this.rm=rm;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * appear on the next redraw; text already appended to edTugas by earlier bindings is left as
     * it is.
     */
    public void updateAdapter(ArrayList<JadwalModel> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike getItem, this has no bounds or null check, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public JadwalModel getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end, or with a null list, this returns null instead of throwing.
        if (mItems != null && mItems.size() > position) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateAdapter calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Inflates and looks up child views only when no recycled view is offered; the holder
            // stored as the tag lets reused views skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
                viewHolder = new GridViewHolder();
                viewHolder.frameLayout = convertView.findViewById(R.id.layGridAbsen);
                viewHolder.tglabsen = convertView.findViewById(R.id.tglabsen);
                viewHolder.late = convertView.findViewById(R.id.late);
                viewHolder.mess = convertView.findViewById(R.id.message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            JadwalModel item = mItems.get(position);
            boolean a1;

            // Colour words are compared ignoring case and then stored back in lower case, so
            // "Yellow" becomes "yellow" after the first bind. Only dark grey shows the late icon.
            // Any other word changes neither background nor icon, so a reused view keeps what it
            // last showed, and a null word throws into the outer catch before the day text is set.
            if (item.getWarna().equalsIgnoreCase("yellow")) {
                viewHolder.frameLayout.setBackgroundColor(Color.YELLOW);
                item.setWarna("yellow");
                viewHolder.late.setVisibility(View.INVISIBLE);
            } else if (item.getWarna().equalsIgnoreCase("merah")) {
                viewHolder.frameLayout.setBackgroundColor(Color.RED);
                item.setWarna("merah");
                viewHolder.late.setVisibility(View.INVISIBLE);
            } else if (item.getWarna().equalsIgnoreCase("green")) {
                viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
                item.setWarna("green");
                viewHolder.late.setVisibility(View.INVISIBLE);
            } else if (item.getWarna().equalsIgnoreCase("nowarna")){
                viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
                item.setWarna("nowarna");
                viewHolder.late.setVisibility(View.INVISIBLE);
            } else if (item.getWarna().equalsIgnoreCase("darkgrey")){
                viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                item.setWarna("darkgrey");
                viewHolder.late.setVisibility(View.VISIBLE);
            }
            viewHolder.tglabsen.setText(String.valueOf(item.getTgl()));


            // Runs after the stored colour is applied, so a matching row overrides it; with no
            // matching row the stored colour stays.
            if (bol==false){
           try {
                JSONObject object = new JSONObject(data);
                JSONArray jsonArray = new JSONArray(object.getString("result"));
                // These two only carry the bN text from a row into ifif; odd days use b1Data and
                // even days b2Data, and neither is read after the call.
                String b1Data = "", b2Data = "";
                // Every row is checked, and a day block fires for each matching row in array
                // order. With two matching rows for the same day, the later row decides the
                // colour, masuk and gembok, and each distinct text line is appended once. Example:
                // a cell with tgl "5" and a row with a5 "1" and kodeusers equal to kodeuser sends
                // that row's b5 with "5".
                for (int i=0;i<jsonArray.length(); i++) {
                    // The day is matched as an exact string, ignoring case, so "05" or " 5" match
                    // no block and leave the cell at its stored colour.
                    if (item.getTgl().equalsIgnoreCase("1") ) {
                        // getString throws JSONException when a row lacks aN, kodeusers or bN; the
                        // catch below then ends the scan for this cell at that row, and changes
                        // made by earlier rows remain.
                        a1 = jsonArray.getJSONObject(i).getString("a1").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b1");

                            ifif(jsonArray,i,item,b1Data,"1");
                        }


                    }

                    if (item.getTgl().equalsIgnoreCase("2") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a2").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b2");
                            ifif(jsonArray,i,item,b2Data,"2");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("3") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a3").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b3");
                            ifif(jsonArray,i,item,b1Data,"3");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("4") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a4").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b4");
                            ifif(jsonArray,i,item,b2Data,"4");
                        }


                    }

                    if (item.getTgl().equalsIgnoreCase("5") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a5").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b5");
                            ifif(jsonArray,i,item,b1Data,"5");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("6") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a6").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b6");
                            ifif(jsonArray,i,item,b2Data,"6");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("7") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a7").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b7");
                            ifif(jsonArray,i,item,b1Data,"7");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("8") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a8").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b8");
                            ifif(jsonArray,i,item,b2Data,"8");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("9") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a9").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b9");
                            ifif(jsonArray,i,item,b1Data,"9");
                        }

                    }

                    // Two-digit days follow the same pattern with exact literals, so tgl "10"
                    // reads a10 and b10 and never matches the "1" block.
                    if (item.getTgl().equalsIgnoreCase("10") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a10").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b10");
                            ifif(jsonArray,i,item,b2Data,"10");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("11") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a11").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b11");
                            ifif(jsonArray,i,item,b1Data,"11");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("12") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a12").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b12");
                            ifif(jsonArray,i,item,b2Data,"12");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("13") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a13").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b13");
                            ifif(jsonArray,i,item,b1Data,"13");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("14") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a14").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b14");
                            ifif(jsonArray,i,item,b2Data,"14");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("15") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a15").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b15");
                            ifif(jsonArray,i,item,b1Data,"15");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("16") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a16").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b16");
                            ifif(jsonArray,i,item,b2Data,"16");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("17") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a17").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b17");
                            ifif(jsonArray,i,item,b1Data,"17");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("18") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a18").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b18");
                            ifif(jsonArray,i,item,b2Data,"18");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("19") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a19").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b19");
                            ifif(jsonArray,i,item,b1Data,"19");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("20") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a20").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b20");
                            ifif(jsonArray,i,item,b2Data,"20");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("21") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a21").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b21");
                            ifif(jsonArray,i,item,b1Data,"21");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("22") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a22").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b22");
                            ifif(jsonArray,i,item,b2Data,"22");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("23") ) {
                        a1 = jsonArray.getJSONObject(i).getString("a23").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b23");
                            ifif(jsonArray,i,item,b1Data,"23");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("24")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a24").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b24");
                            ifif(jsonArray,i,item,b2Data,"24");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("25")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a25").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b25");
                            ifif(jsonArray,i,item,b1Data,"25");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("26")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a26").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b26");
                            ifif(jsonArray,i,item,b2Data,"26");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("27")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a27").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b27");
                            ifif(jsonArray,i,item,b1Data,"27");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("28")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a28").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b28");
                            ifif(jsonArray,i,item,b2Data,"28");
                        }

                    }
                    if (item.getTgl().equalsIgnoreCase("29")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a29").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b29");
                            ifif(jsonArray,i,item,b1Data,"29");
                        }

                    }

                    if (item.getTgl().equalsIgnoreCase("30")  ) {
                        a1 = jsonArray.getJSONObject(i).getString("a30").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b2Data = jsonArray.getJSONObject(i).getString("b30");
                            ifif(jsonArray,i,item,b2Data,"30");
                        }

                    }

                    // Day 31 is the last block; a cell whose day string is outside "1" to "31" is
                    // never changed by the JSON scan.
                    if (item.getTgl().equalsIgnoreCase("31")   ) {
                        a1 = jsonArray.getJSONObject(i).getString("a31").equalsIgnoreCase("1");
                        if (a1 && jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {
                            b1Data = jsonArray.getJSONObject(i).getString("b31");
                            ifif(jsonArray,i,item,b1Data,"31");
                        }

                    }
                }

            } catch (JSONException e) {
                // malformed schedule data leaves the cell as already drawn
            }
           }

        } catch (Exception e) {
            // any failure still returns the (possibly unfilled) view
        }
        // Returned even when a step above threw, so the cell may show only part of its bindings.
        return convertView;
    }
    /**
     * Applies one matching row to the current cell: i indexes the row in jsonArray, b1Data is that
     * row's bN text, and nama is the day number used as the line prefix. It draws on the
     * viewHolder field, so it must be called only from getView after the holder is assigned.
     */
    private void ifif(JSONArray jsonArray,int i,JadwalModel item,String b1Data,String nama){
        try{
        // A matching kodejadwal gives green with masuk "1" and gembok "0". Because setWarna stores
        // the colour word, a later bind with bol true, or one where the JSON fails, still shows
        // the colour decided here.
        if (kodejadwal.equalsIgnoreCase(jsonArray.getJSONObject(i).getString("kodejadwal"))) {
                    viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
                    viewHolder.late.setVisibility(View.INVISIBLE);
                    item.setWarna("green");
                    item.setMasuk("1");
                    item.setGembok("0");
                    item.setKodejadwalgembok(jsonArray.getJSONObject(i).getString("kodejadwal"));

                    item.setNamajadwalgembok(jsonArray.getJSONObject(i).getString("namajadwal"));
            item.setTugasjadwal(b1Data);
                    // Both branches write into the static edTugas field of EditJadwalActivity.
                    // That view must exist before any row is bound; a null here escapes this
                    // method's catch and ends in the broad catch in getView. The day number
                    // prefixes each line, so day 3 with task "Visit" adds "3.Visit\n" unless that
                    // line is already there.
                    if (EditJadwalActivity.edTugas.getText().toString().equalsIgnoreCase("")) {
                        EditJadwalActivity.edTugas.setText(nama + "." + b1Data + "\n");
                    } else if (!hasLine(EditJadwalActivity.edTugas.getText().toString(), nama + "." + b1Data + "\n")) {
                        EditJadwalActivity.edTugas.setText(EditJadwalActivity.edTugas.getText().toString() + nama + "." + b1Data + "\n");
                    }


                } else {
                    // The row is for this user and day but carries another kodejadwal, so the cell
                    // turns dark grey with the late icon shown, masuk "3" and gembok "1"; the text
                    // line is still appended.
                    item.setWarna("darkgrey");
                    viewHolder.late.setVisibility(View.VISIBLE);
                    viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                    item.setMasuk("3");
                    item.setGembok("1");
                    item.setKodejadwalgembok(jsonArray.getJSONObject(i).getString("kodejadwal"));
                    item.setNamajadwalgembok(jsonArray.getJSONObject(i).getString("namajadwal"));
                    item.setTugasjadwal(b1Data);
                    if (EditJadwalActivity.edTugas.getText().toString().equalsIgnoreCase("")) {
                        EditJadwalActivity.edTugas.setText( nama + "." + b1Data + "\n");
                    } else if (!hasLine(EditJadwalActivity.edTugas.getText().toString(), nama + "." + b1Data + "\n")) {
                        EditJadwalActivity.edTugas.setText(EditJadwalActivity.edTugas.getText().toString() +nama + "." + b1Data + "\n");
                    }
                }
        } catch (JSONException e) {
            // A missing kodejadwal or namajadwal key ends here with a stack trace. Values set
            // before the failing read keep their new state, so in the matching branch the colour,
            // masuk and gembok are already changed when namajadwal is read.
            e.printStackTrace();
        }

    }

    /**
     * True when line starts the text or follows a newline, so "3.Visit\n" is not found inside
     * "13.Visit\n". Example: text "13.Visit\n" with line "3.Visit\n" fails both checks, so ifif
     * appends it, while line "13.Visit\n" in "3.Visit\n13.Visit\n" matches through "\n13.Visit\n".
     */
    private static boolean hasLine(String text, String line) {
        return text.startsWith(line) || text.contains("\n" + line);
    }

    /**
     * Holds the child views found once per inflated cell. frameLayout is the LinearLayout whose
     * background shows the cell state, and late is the icon made visible only in the dark grey
     * state.
     */
    class GridViewHolder {
        LinearLayout frameLayout;
        TextView tglabsen;
        ImageView late;
        ImageView mess;
    }
}

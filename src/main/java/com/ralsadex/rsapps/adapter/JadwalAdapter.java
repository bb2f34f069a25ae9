/*
 * Binds a list of JadwalModel day cells into a grid, colouring each cell from the model's warna
 * value and showing its day from getTgl. When bol is false, getView also parses the JSON text in
 * data. For every record in its "result" array whose aN flag is "1" for the cell's day N and whose
 * kodeusers equals kodeuser, it calls applyJadwal with that record's bN value. applyJadwal paints
 * the cell green when the record's kodejadwal equals this adapter's kodejadwal, or dark grey with
 * the late icon when ijab is "2" or the user's jabatan is "SPV"; it also updates the model and
 * records the day and bN value in the static arrays of the activity chosen by inputedit. Both
 * methods share the viewHolder field, so applyJadwal paints the right cell only when called from
 * inside getView for that cell.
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
import com.ralsadex.rsapps.InputJadwalActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference and swapped by updateAdapter; getView and applyJadwal write warna and
     * other fields back into these models, so the list's owner sees the changes.
     */
    private ArrayList<JadwalModel> mItems;
    /**
     * Holds the holder of the cell being bound right now; getView sets it before calling
     * applyJadwal, which paints through it.
     */
    private GridViewHolder viewHolder;
    public static final String TAG = "com.ralsadex.rsapps.adapter.JadwalAdapter";

    /**
     * JSON object text holding a "result" array of schedule records; it is parsed again on each
     * getView call while bol is false.
     */
    private String data;
    /**
     * Compared case-insensitively with each matching record's kodejadwal to choose the green
     * branch over the locked dark-grey branches in applyJadwal.
     */
    private String kodejadwal;
    /**
     * When true, the JSON pass is skipped and each cell shows only the colour stored in its model.
     */
    private boolean bol;
    private String kodeuser;
    private RegisterModel rm;
    /**
     * "input" or "edit", in any case, picks which activity's static arrays applyJadwal fills; any
     * other value fills neither.
     */
    private String inputedit;
    /**
     * "2" makes every non-matching record lock the cell, whatever the user's jabatan.
     */
    private String ijab;

    public JadwalAdapter(Context context, ArrayList<JadwalModel> mItems, String data, String kodejadwal, String kodeuser, boolean bol, RegisterModel rm, String inputedit,
    String ijab) {
        this.context = context;
        this.mItems = mItems;
        this.data = data;
        this.kodejadwal = kodejadwal;
        this.bol = bol;
        this.kodeuser = kodeuser;
        this.rm = rm;
        this.inputedit = inputedit;
        this.ijab = ijab;
    }

    /**
     * Replaces the list and asks attached views to redraw; a null list makes getCount return 0.
     */
    public void updateAdapter(ArrayList<JadwalModel> mItems){
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    /**
     * No range check here: an out-of-range position makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public JadwalModel getItemAt(int position){
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null; a negative position passes the check and makes
        // get throw.
        if(mItems != null && mItems.size() > position){
            return mItems.get(position);
        }
        return null;
    }

    private int vc = 0;
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the same id can name a different model after updateAdapter.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            // Inflates and looks up child views only for a new cell; recycled cells reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
                viewHolder = new GridViewHolder();
                viewHolder.frameLayout = (LinearLayout) convertView.findViewById(R.id.layGridAbsen);
                viewHolder.tglabsen = (TextView) convertView.findViewById(R.id.tglabsen);
                viewHolder.late = (ImageView)convertView.findViewById(R.id.late);
                viewHolder.mess = (ImageView)convertView.findViewById(R.id.message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            JadwalModel list = mItems.get(position);
            // Matching ignores case, and each branch writes back the lower-case spelling, so
            // "Merah" becomes "merah". A value outside the five listed leaves the recycled view's
            // previous background and icon visibility unchanged. A null warna throws into the
            // catch at the end.
            if(list.getWarna().equalsIgnoreCase("yellow")) {
                viewHolder.frameLayout.setBackgroundColor(Color.YELLOW);
                list.setWarna("yellow");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if(list.getWarna().equalsIgnoreCase("merah")) {
                viewHolder.frameLayout.setBackgroundColor(Color.RED);
                list.setWarna("merah");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if(list.getWarna().equalsIgnoreCase("green")) {
                viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
                list.setWarna("green");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if(list.getWarna().equalsIgnoreCase("nowarna")) {
                // nowarna clears the cell's own background, so whatever lies behind it shows
                // through.
                viewHolder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
                list.setWarna("nowarna");
                viewHolder.late.setVisibility(View.INVISIBLE);
            }else if(list.getWarna().equalsIgnoreCase("darkgrey")) {
                viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                list.setWarna("darkgrey");
                // Dark grey is the only stored colour that shows the late icon.
                viewHolder.late.setVisibility(View.VISIBLE);
            }

            // The same tgl string is both the cell text and the day key N used to pick the aN and
            // bN fields below.
            viewHolder.tglabsen.setText(String.valueOf(list.getTgl()));

            if(!bol) {
                // data is parsed once per cell; malformed text throws JSONException, which the
                // catch at the end absorbs, so the cell keeps only its warna colour.
                JSONObject jsonObject = new JSONObject(data);

                // getString coerces the value to text, so "result" may be either a nested array or
                // a string holding array text; both are re-parsed here.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));

                // Every record is tested, not just the first match, so if two records for this
                // user flag the same day, applyJadwal runs twice and the later record decides the
                // colour and model fields. Example: a cell with tgl "5" and a record with a5 "1"
                // and kodeusers equal to kodeuser calls applyJadwal with that record's b5 value as
                // tugas and "5" as tgl.
                for (int i = 0; i < jsonArray.length(); i++) {

                    // At most one of the 31 day checks can match a cell; a tgl outside "1" to "31"
                    // matches none. If a record lacks the aN key being read, getString throws and
                    // the loop stops for this cell.
                    if(list.getTgl().equalsIgnoreCase("1")) {

                        // Both conditions ignore case; equalsIgnoreCase returns false for a null
                        // kodeuser, so in that case no record applies.
                        if (jsonArray.getJSONObject(i).getString("a1").equalsIgnoreCase("1") &&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b1"), "1");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("2")) {

                        if (jsonArray.getJSONObject(i).getString("a2").equalsIgnoreCase("1") &&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b2"), "2");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("3")) {
                        if (jsonArray.getJSONObject(i).getString("a3").equalsIgnoreCase("1") &&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b3"), "3");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("4")) {
                        if (jsonArray.getJSONObject(i).getString("a4").equalsIgnoreCase("1")  &&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b4"), "4");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("5")) {
                        if (jsonArray.getJSONObject(i).getString("a5").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b5"), "5");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("6")) {
                        if (jsonArray.getJSONObject(i).getString("a6").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b6"), "6");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("7")) {
                        if (jsonArray.getJSONObject(i).getString("a7").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b7"), "7");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("8")) {
                        if (jsonArray.getJSONObject(i).getString("a8").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b8"), "8");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("9")) {
                        if (jsonArray.getJSONObject(i).getString("a9").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b9"), "9");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("10")) {
                        if (jsonArray.getJSONObject(i).getString("a10").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b10"), "10");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("11")) {
                        if (jsonArray.getJSONObject(i).getString("a11").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b11"), "11");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("12")) {
                        if (jsonArray.getJSONObject(i).getString("a12").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b12"), "12");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("13")) {
                        if (jsonArray.getJSONObject(i).getString("a13").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b13"), "13");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("14")) {
                        if (jsonArray.getJSONObject(i).getString("a14").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b14"), "14");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("15")) {
                        if (jsonArray.getJSONObject(i).getString("a15").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b15"), "15");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("16")) {
                        if (jsonArray.getJSONObject(i).getString("a16").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b16"), "16");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("17")) {
                        if (jsonArray.getJSONObject(i).getString("a17").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b17"), "17");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("18")) {
                        if (jsonArray.getJSONObject(i).getString("a18").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b18"), "18");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("19")) {
                        if (jsonArray.getJSONObject(i).getString("a19").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b19"), "19");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("20")) {
                        if (jsonArray.getJSONObject(i).getString("a20").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b20"), "20");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("21")) {
                        if (jsonArray.getJSONObject(i).getString("a21").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b21"), "21");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("22")) {
                        if (jsonArray.getJSONObject(i).getString("a22").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b22"), "22");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("23")) {
                        if (jsonArray.getJSONObject(i).getString("a23").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b23"), "23");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("24")) {
                        if (jsonArray.getJSONObject(i).getString("a24").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b24"), "24");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("25")) {
                        if (jsonArray.getJSONObject(i).getString("a25").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b25"), "25");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("26")) {
                        if (jsonArray.getJSONObject(i).getString("a26").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b26"), "26");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("27")) {
                        if (jsonArray.getJSONObject(i).getString("a27").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b27"), "27");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("28")) {
                        if (jsonArray.getJSONObject(i).getString("a28").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b28"), "28");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("29")) {
                        if (jsonArray.getJSONObject(i).getString("a29").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b29"), "29");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("30")) {
                        if (jsonArray.getJSONObject(i).getString("a30").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b30"), "30");
                        }
                    }

                    if(list.getTgl().equalsIgnoreCase("31")) {
                        if (jsonArray.getJSONObject(i).getString("a31").equalsIgnoreCase("1")&&
                                jsonArray.getJSONObject(i).getString("kodeusers").equalsIgnoreCase(kodeuser)) {

                            applyJadwal(jsonArray, i, list, jsonArray.getJSONObject(i).getString("b31"), "31");
                        }
                    }
                }
            }

        } catch (Exception e){
            // errors while binding the cell are ignored
        }
        // The view is returned even after an exception, so a cell can show a partly applied colour
        // or state.
        return convertView;
    }

    /**
     * Applies record i of ja to the cell model list and to the cell held in viewHolder; tugas is
     * that record's bN value and tgl is the day string N. Nothing is returned: the results are the
     * painted cell, the changed model and the filled static array slots.
     */
    private void applyJadwal(JSONArray ja, int i, JadwalModel list, String tugas, String tgl){

        try {

            // A null kodejadwal field throws NullPointerException, which this method's catch does
            // not handle, so it reaches getView's catch.
            if (kodejadwal.equalsIgnoreCase(ja.getJSONObject(i).getString("kodejadwal"))) {

                viewHolder.frameLayout.setBackgroundColor(Color.GREEN);
                // Hidden here because a recycled cell may still show the icon from an earlier
                // dark-grey binding.
                viewHolder.late.setVisibility(View.INVISIBLE);
                list.setWarna("green");
                // A matching record sets masuk "1" and gembok "0", against "3" and "1" in the
                // locked branches below.
                list.setMasuk("1");
                list.setGembok("0");
                list.setKodejadwalgembok(ja.getJSONObject(i).getString("kodejadwal"));
                list.setNamajadwalgembok(ja.getJSONObject(i).getString("namajadwal"));
                list.setTugasjadwal(tugas);
                // Only the activity class chosen by inputedit receives the day and tugas; when
                // inputedit is neither value the static arrays stay untouched.
                if(inputedit.equalsIgnoreCase("input")) {
                    String tgl2 = String.valueOf(i + 1);
                    // Day "1" maps to slot 0 and "31" to slot 30, so both arrays need at least as
                    // many slots as the day number; a shorter array throws
                    // ArrayIndexOutOfBoundsException into getView's catch. The arrays are static,
                    // so the values stay readable through the activity class after this cell is
                    // bound.
                    InputJadwalActivity.tglArray[Integer.parseInt(tgl) - 1] = tgl;
                    InputJadwalActivity.tugasArray[Integer.parseInt(tgl) - 1] = tugas;
                }
                if(inputedit.equalsIgnoreCase("edit")){
                    String tgl2 = String.valueOf(i + 1);
                    // Uses the same day-to-slot mapping as above, writing into
                    // EditJadwalActivity's static arrays.
                    EditJadwalActivity.tglArray[Integer.parseInt(tgl) - 1] = tgl;
                    EditJadwalActivity.tugasArray[Integer.parseInt(tgl) - 1] = tugas;
                }

            } else {

                // With ijab "2", any record for this user on this day that belongs to a different
                // kodejadwal locks the cell in dark grey with the late icon.
                if (ijab.equalsIgnoreCase("2")) {
                    list.setWarna("darkgrey");
                    viewHolder.late.setVisibility(View.VISIBLE);
                    viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                    list.setMasuk("3");
                    list.setGembok("1");
                    // These fields take the other schedule's kodejadwal and namajadwal, so the
                    // model records which schedule holds the day.
                    list.setKodejadwalgembok(ja.getJSONObject(i).getString("kodejadwal"));
                    list.setNamajadwalgembok(ja.getJSONObject(i).getString("namajadwal"));
                    list.setTugasjadwal(tugas);
                    if (inputedit.equalsIgnoreCase("input")) {
                        String tgl2 = String.valueOf(i + 1);
                        InputJadwalActivity.tglArray[Integer.parseInt(tgl) - 1] = tgl;
                        InputJadwalActivity.tugasArray[Integer.parseInt(tgl) - 1] = tugas;
                    }
                    if (inputedit.equalsIgnoreCase("edit")) {
                        String tgl2 = String.valueOf(i + 1);
                        EditJadwalActivity.tglArray[Integer.parseInt(tgl) - 1] = tgl;
                        EditJadwalActivity.tugasArray[Integer.parseInt(tgl) - 1] = tugas;
                    }
                }else{
                    // For SPV
                    if (rm.getJabatan().toString().equalsIgnoreCase("SPV")) {
                        // Reached when ijab is not "2": only a jabatan equal to "SPV" locks the
                        // cell; otherwise nothing changes and the cell keeps the colour from its
                        // warna. A null rm or jabatan throws past this method's catch into
                        // getView's.
                        list.setWarna("darkgrey");

                        viewHolder.late.setVisibility(View.VISIBLE);
                        viewHolder.frameLayout.setBackgroundColor(Color.DKGRAY);
                        list.setMasuk("3");
                        list.setGembok("1");
                        list.setKodejadwalgembok(ja.getJSONObject(i).getString("kodejadwal"));
                        list.setNamajadwalgembok(ja.getJSONObject(i).getString("namajadwal"));
                        list.setTugasjadwal(tugas);
                        if (inputedit.equalsIgnoreCase("input")) {
                            String tgl2 = String.valueOf(i + 1);
                            InputJadwalActivity.tglArray[Integer.parseInt(tgl) - 1] = tgl;
                            InputJadwalActivity.tugasArray[Integer.parseInt(tgl) - 1] = tugas;
                        }
                        if (inputedit.equalsIgnoreCase("edit")) {
                            String tgl2 = String.valueOf(i + 1);
                            EditJadwalActivity.tglArray[Integer.parseInt(tgl) - 1] = tgl;
                            EditJadwalActivity.tugasArray[Integer.parseInt(tgl) - 1] = tugas;
                        }
                    }
                }
            }
        } catch (JSONException e) {

            // Only JSON errors stop here. Because the cell is painted before the later getString
            // calls, a missing namajadwal leaves it coloured with only part of the model updated.
            e.printStackTrace();

        }

    }

    /**
     * Child views are looked up once per inflated cell and kept in its tag, so recycled cells skip
     * findViewById.
     */
    class GridViewHolder {
        TextView tglabsen;
        ImageView late;
        ImageView mess;
        LinearLayout frameLayout;
    }
}

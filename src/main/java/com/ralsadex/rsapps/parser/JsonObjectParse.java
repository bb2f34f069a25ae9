/*
 * Turns JSON text from a server into app data. Most methods parse an object and read its result
 * field as an array, then do one of four things with the rows: copy each row into a model passed
 * in by the caller and then into a DatabaseHandler, build a list of model objects, filter the raw
 * JSONObject rows, or append rows to a list held by an adapter. On Android's org.json, getString
 * returns a nested array as its JSON text, which new JSONArray parses back. A few methods read a
 * single-object reply whose result equals OK and replace one stored record. Three calendar
 * builders lay out a month as 42 cells with Sunday first, and two of them merge attendance or
 * schedule rows into those cells by day of month. The parsing methods catch JSONException
 * themselves, so callers get an empty or partial result, false or a default string rather than an
 * exception.
 */
package com.ralsadex.rsapps.parser;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.adapter.BrandingSurveyAdapter;
import com.ralsadex.rsapps.adapter.RoadshowViewAdapter;
import com.ralsadex.rsapps.adapter.TokoViewAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.AbsenJadwalModel;
import com.ralsadex.rsapps.model.AbsenModel;
import com.ralsadex.rsapps.model.AreaModel;
import com.ralsadex.rsapps.model.BrandingSurveyModel;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.KotaModel;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.MerchantListModel;
import com.ralsadex.rsapps.model.MerchantRequestModel;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.ProvinsiModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.RoadshowModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TacModelLuna;
import com.ralsadex.rsapps.model.TeamListModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.model.VendorModel;
import com.ralsadex.rsapps.tracker.GPSLservice;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static helpers can be called without an object. The non-static ones need an instance. These
 * include setArea, setTac, setToko, the retrive...Array and jsonTo... filters, jsonRemove, the
 * setRecycleData... methods, setJadwal, setRegisterToko and setMD.
 */
public class JsonObjectParse {
    private static boolean bols = true;
    
    /**
     * Reads a single-object reply. When result equals OK in any letter case, it copies the profile
     * keys into modelRegiser and replaces the stored register row. Every getString runs before
     * db.truncateRegister. So a reply missing any of these keys throws JSONException before the
     * table is touched, and the method returns false. A result other than OK also returns false,
     * with no database call at all.
     */
    public static boolean setProfile(String jsonS, RegisterModel modelRegiser, DatabaseHandler db) {
        // bol starts false, so every path that does not reach the database writes returns false,
        // including a non-OK result.
        boolean bol = false;

        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            // A missing result key throws here and lands in the catch. The equalsIgnoreCase test
            // below also accepts ok or Ok, not just OK.
            String bcl = jsonObj.getString("result");
            if (bcl.equalsIgnoreCase("OK")) {
                // The reads and setters run in a fixed order. A key missing partway leaves
                // modelRegiser filled only up to the field before it. A caller that reuses the
                // model after a false return sees that partial state.
                modelRegiser.setKode(jsonObj.getString("kode"));
                modelRegiser.setEmail(jsonObj.getString("email"));
                modelRegiser.setNama(jsonObj.getString("nama"));
                modelRegiser.setPassword(jsonObj.getString("password"));
                modelRegiser.setAlamat(jsonObj.getString("alamat"));
                modelRegiser.setKota_id(jsonObj.getString("kota_id"));
                modelRegiser.setKota(jsonObj.getString("kota"));
                modelRegiser.setProvinsi_id(jsonObj.getString("provinsi_id"));
                modelRegiser.setProvinsi(jsonObj.getString("provinsi"));
                modelRegiser.setKecamatan(jsonObj.getString("nama"));
                modelRegiser.setDept(jsonObj.getString("dept"));
                modelRegiser.setJabatan(jsonObj.getString("jabatan"));
                modelRegiser.setBplace(jsonObj.getString("bplace"));
                modelRegiser.setAgama(jsonObj.getString("agama"));
                modelRegiser.setPendidikan(jsonObj.getString("pendidikan"));
                modelRegiser.setSallary(jsonObj.getString("sallary"));
                modelRegiser.setBday(jsonObj.getString("bday"));
                modelRegiser.setGender(jsonObj.getString("gender"));
                modelRegiser.setBank(jsonObj.getString("bank"));
                modelRegiser.setCabangRek(jsonObj.getString("cabangrek"));
                modelRegiser.setNorek(jsonObj.getString("norek"));
                modelRegiser.setNamarek(jsonObj.getString("namarek"));
                modelRegiser.setJoindate(jsonObj.getString("joindate"));
                modelRegiser.setTlp(jsonObj.getString("tlp"));
                modelRegiser.setWhatapps(jsonObj.getString("whatapps"));
                modelRegiser.setWechat(jsonObj.getString("wechat"));
                modelRegiser.setBbm(jsonObj.getString("bbm"));
                modelRegiser.setKecamatan(jsonObj.getString("kecamatan"));
                modelRegiser.setArea(jsonObj.getString("area"));
                modelRegiser.setRoadshow(jsonObj.getString("roadshow"));
                modelRegiser.setKtp(jsonObj.getString("ktp"));
                modelRegiser.setModern(jsonObj.getString("modern"));
                modelRegiser.setStu(jsonObj.getString("stu"));
                // The truncate runs before the insert. Swapping the two calls would delete the row
                // that was just added.
                db.truncateRegister();
                db.addRegister(modelRegiser);
                bol = true;
            }
        } catch (JSONException e) {
            // Malformed text, a missing key and an unparsable reply all end here as the same
            // false. The caller cannot tell them apart from a non-OK result.
            bol = false;
        }
        return bol;
    }
    
    /**
     * Follows the same read path as setProfile but stops after the roadshow key. It never reads
     * ktp, modern or stu, so replies without those keys still succeed. It hands the model to
     * db.updateRegister with the literal true instead of truncating and re-adding. A missing key
     * or a non-OK result returns false without any database call.
     */
    public static boolean updateProfile(String jsonS, RegisterModel modelRegiser, DatabaseHandler db) {
        boolean bol = false;

        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            String bcl = jsonObj.getString("result");
            if (bcl.equalsIgnoreCase("OK")) {
                modelRegiser.setKode(jsonObj.getString("kode"));
                modelRegiser.setEmail(jsonObj.getString("email"));
                modelRegiser.setNama(jsonObj.getString("nama"));
                modelRegiser.setPassword(jsonObj.getString("password"));
                modelRegiser.setAlamat(jsonObj.getString("alamat"));
                modelRegiser.setKota_id(jsonObj.getString("kota_id"));
                modelRegiser.setKota(jsonObj.getString("kota"));
                modelRegiser.setProvinsi_id(jsonObj.getString("provinsi_id"));
                modelRegiser.setProvinsi(jsonObj.getString("provinsi"));
                modelRegiser.setKecamatan(jsonObj.getString("nama"));
                modelRegiser.setDept(jsonObj.getString("dept"));
                modelRegiser.setJabatan(jsonObj.getString("jabatan"));
                modelRegiser.setBplace(jsonObj.getString("bplace"));
                modelRegiser.setAgama(jsonObj.getString("agama"));
                modelRegiser.setPendidikan(jsonObj.getString("pendidikan"));
                modelRegiser.setSallary(jsonObj.getString("sallary"));
                modelRegiser.setBday(jsonObj.getString("bday"));
                modelRegiser.setGender(jsonObj.getString("gender"));
                modelRegiser.setBank(jsonObj.getString("bank"));
                modelRegiser.setCabangRek(jsonObj.getString("cabangrek"));
                modelRegiser.setNorek(jsonObj.getString("norek"));
                modelRegiser.setNamarek(jsonObj.getString("namarek"));
                modelRegiser.setJoindate(jsonObj.getString("joindate"));
                modelRegiser.setTlp(jsonObj.getString("tlp"));
                modelRegiser.setWhatapps(jsonObj.getString("whatapps"));
                modelRegiser.setWechat(jsonObj.getString("wechat"));
                modelRegiser.setBbm(jsonObj.getString("bbm"));
                modelRegiser.setKecamatan(jsonObj.getString("kecamatan"));
                modelRegiser.setArea(jsonObj.getString("area"));
                modelRegiser.setRoadshow(jsonObj.getString("roadshow"));
                db.updateRegister(modelRegiser, true);
                bol = true;
            }
        } catch (JSONException e) {
            bol = false;
        }
        return bol;
    }

    /**
     * Returns the result value itself when it equals ok ignoring case, keeping the server's
     * casing, so OK comes back as OK. Otherwise it returns the message value. Three cases all
     * return the empty string: unparsable text, a missing result key, and a non-ok reply without a
     * message. So an empty return does not say which of these happened.
     */
    public static String getResult(String jsonS) {
        String bol = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            String bcl = jsonObj.getString("result");
            if (bcl.equalsIgnoreCase("ok")) {
                bol = jsonObj.getString("result");
            } else {
                // Reached for any result other than ok. The message key must exist, or the catch
                // leaves the empty string in place.
                bol = jsonObj.getString("message");
            }
        } catch (JSONException e) {

        }
        return bol;
    }
    
    /**
     * Returns the message field. It returns the empty string when the text is not a JSON object or
     * has no message key. No result check is made, so a successful reply that also carries a
     * message returns it too.
     */
    public static String getMessage(String jsonS) {
        String bol = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            bol = jsonObj.getString("message");
        } catch (JSONException e) {

        }
        return bol;
    }
    
    /**
     * The default is the text [], so a caller that passes the return value to new JSONArray gets
     * an empty array instead of a parse error when the reply is unparsable or lacks data. A data
     * value that is an array or object comes back as its JSON text through Android's getString
     * coercion. A number comes back as its decimal text.
     */
    public static String getData(String jsonS) {
        String bol = "[]";
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            bol = jsonObj.getString("data");
        } catch (JSONException e) {

        }
        return bol;
    }
    
    /**
     * Loads area rows from result into the local database. One AreaModel instance is refilled for
     * each row. It is passed to db.addArea only when db.checkAREAItem returns true for that row's
     * kodearea and area. Rows are handled in order. A JSONException on some row, for example a
     * missing area key, ends the loop there: earlier rows stay inserted and the caller is told
     * nothing.
     */
    public void setArea(String jsonS, AreaModel modelKota, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            // result must hold an array. A result that is a plain word such as an error text makes
            // new JSONArray throw here, and the method returns without writing anything.
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The same modelKota object is overwritten for every row. After the call it holds
                // the last row read, whether or not that row passed the check.
                modelKota.setKodearea(jsonArray.getJSONObject(i).getString("kodearea"));
                modelKota.setArea(jsonArray.getJSONObject(i).getString("area"));
                // The check receives the raw JSON values rather than the model, read a second time
                // from the row. Keep the keys here in step with the setters above.
                if (db.checkAREAItem(jsonArray.getJSONObject(i).getString("kodearea"),
                        jsonArray.getJSONObject(i).getString("area"))) {
                        db.addArea(modelKota);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Uses the same insert-if-check-passes flow as setArea, for TAC rows. Seven string fields are
     * copied into modelKota and also passed one by one to db.checkTACItem, and db.addTac runs only
     * on true. seq, imei_from and imei_to are read with getString, so numbers in the JSON arrive
     * as their decimal text.
     */
    public void setTac(String jsonS, TacModel modelKota, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelKota.setType_cd(jsonArray.getJSONObject(i).getString("type_cd"));
                modelKota.setType_name(jsonArray.getJSONObject(i).getString("type_name"));
                modelKota.setSeq(jsonArray.getJSONObject(i).getString("seq"));
                modelKota.setTac_code(jsonArray.getJSONObject(i).getString("tac_code"));
                modelKota.setImei_from(jsonArray.getJSONObject(i).getString("imei_from"));
                modelKota.setImei_to(jsonArray.getJSONObject(i).getString("imei_to"));
                modelKota.setBranch_cd(jsonArray.getJSONObject(i).getString("branch_cd"));
                // The seven check arguments follow the same order as the setters above: type_cd,
                // type_name, seq, tac_code, imei_from, imei_to, branch_cd. If a field is added,
                // both lists must change together.
                if (db.checkTACItem(jsonArray.getJSONObject(i).getString("type_cd"),
                        jsonArray.getJSONObject(i).getString("type_name"),
                        jsonArray.getJSONObject(i).getString("seq"),
                        jsonArray.getJSONObject(i).getString("tac_code"),
                        jsonArray.getJSONObject(i).getString("imei_from"),
                        jsonArray.getJSONObject(i).getString("imei_to"),
                        jsonArray.getJSONObject(i).getString("branch_cd"))) {
                        db.addTac(modelKota);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Matches setTac field for field. It checks with db.checkTACItemLuna, inserts with
     * db.addTacLuna and fills a TacModelLuna. A row that fails the check is skipped and the loop
     * goes on to the next row.
     */
    public void setTacLuna(String jsonS, TacModelLuna modelKota, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelKota.setType_cd(jsonArray.getJSONObject(i).getString("type_cd"));
                modelKota.setType_name(jsonArray.getJSONObject(i).getString("type_name"));
                modelKota.setSeq(jsonArray.getJSONObject(i).getString("seq"));
                modelKota.setTac_code(jsonArray.getJSONObject(i).getString("tac_code"));
                modelKota.setImei_from(jsonArray.getJSONObject(i).getString("imei_from"));
                modelKota.setImei_to(jsonArray.getJSONObject(i).getString("imei_to"));
                modelKota.setBranch_cd(jsonArray.getJSONObject(i).getString("branch_cd"));
                if (db.checkTACItemLuna(jsonArray.getJSONObject(i).getString("type_cd"),
                        jsonArray.getJSONObject(i).getString("type_name"),
                        jsonArray.getJSONObject(i).getString("seq"),
                        jsonArray.getJSONObject(i).getString("tac_code"),
                        jsonArray.getJSONObject(i).getString("imei_from"),
                        jsonArray.getJSONObject(i).getString("imei_to"),
                        jsonArray.getJSONObject(i).getString("branch_cd"))) {
                        db.addTacLuna(modelKota);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Copies 24 store fields from each row into modelToko. It then inserts through db.addToko when
     * db.checkTokoItem accepts the filled model. Unlike setArea, the check takes the model itself,
     * so every setter must run before the check. A missing key on any row stops the loop, and
     * earlier rows stay inserted.
     */
    public void setToko(String jsonS, TokoModel modelToko, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelToko.setKode(jsonArray.getJSONObject(i).getString("kode"));
                modelToko.setEmail(jsonArray.getJSONObject(i).getString("email"));
                modelToko.setNama(jsonArray.getJSONObject(i).getString("nama"));
                modelToko.setAlamat(jsonArray.getJSONObject(i).getString("alamat"));
                modelToko.setKota_id(jsonArray.getJSONObject(i).getString("kota_id"));
                modelToko.setKota(jsonArray.getJSONObject(i).getString("kota"));
                modelToko.setProvinsi_id(jsonArray.getJSONObject(i).getString("provinsi_id"));
                modelToko.setProvinsi(jsonArray.getJSONObject(i).getString("provinsi"));
                modelToko.setKecamatan(jsonArray.getJSONObject(i).getString("kecamatan"));
                modelToko.setLatlon(jsonArray.getJSONObject(i).getString("latlon"));
                modelToko.setJenistoko(jsonArray.getJSONObject(i).getString("jenistoko"));
                modelToko.setRating(jsonArray.getJSONObject(i).getString("rating"));
                modelToko.setPic(jsonArray.getJSONObject(i).getString("pic"));
                modelToko.setLuas(jsonArray.getJSONObject(i).getString("luas"));
                modelToko.setBank(jsonArray.getJSONObject(i).getString("bank"));
                modelToko.setNorek(jsonArray.getJSONObject(i).getString("norek"));
                modelToko.setNamarek(jsonArray.getJSONObject(i).getString("namarek"));
                modelToko.setTlp(jsonArray.getJSONObject(i).getString("tlp"));
                modelToko.setCreated(jsonArray.getJSONObject(i).getString("created"));
                modelToko.setNamaCreated(jsonArray.getJSONObject(i).getString("namacreated"));
                modelToko.setIdCreated(jsonArray.getJSONObject(i).getString("idcreated"));
                modelToko.setTglsystem(jsonArray.getJSONObject(i).getString("tglsystem"));
                modelToko.setKodesystem(jsonArray.getJSONObject(i).getString("kodesystem"));
                modelToko.setArea(jsonArray.getJSONObject(i).getString("area"));
                // Moving this check above the setters would test the values left over from the
                // previous row, or whatever the caller put in the model for the first row.
                if (db.checkTokoItem(modelToko)) {
                    db.addToko(modelToko);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Loads city rows. The JSON key id goes to setIdx and kodearea goes to setArea, alongside nama
     * and provinsi. db.addKota runs when db.checkKotaItem returns true for those four raw values,
     * passed in the order nama, provinsi, id, kodearea.
     */
    public void setKota(String jsonS, KotaModel modelKota, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelKota.setNama(jsonArray.getJSONObject(i).getString("nama"));
                modelKota.setProvinsi(jsonArray.getJSONObject(i).getString("provinsi"));
                modelKota.setIdx(jsonArray.getJSONObject(i).getString("id"));
                modelKota.setArea(jsonArray.getJSONObject(i).getString("kodearea"));
                if (db.checkKotaItem(jsonArray.getJSONObject(i).getString("nama"),
                                     jsonArray.getJSONObject(i).getString("provinsi"),
                                     jsonArray.getJSONObject(i).getString("id"),
                                     jsonArray.getJSONObject(i).getString("kodearea"))) {
                    db.addKota(modelKota);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Loads province rows with five fields: nama, ibukota, kode, pulau, and id, which is stored
     * through setIdx. Each row goes through db.checkProvinsiItem, and db.addProvinsi runs only on
     * true. The model passed in ends holding the last row read.
     */
    public void setProvinsi(String jsonS, ProvinsiModel modelProvinsi, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelProvinsi.setNama(jsonArray.getJSONObject(i).getString("nama"));
                modelProvinsi.setIbukota(jsonArray.getJSONObject(i).getString("ibukota"));
                modelProvinsi.setKode(jsonArray.getJSONObject(i).getString("kode"));
                modelProvinsi.setPulau(jsonArray.getJSONObject(i).getString("pulau"));
                modelProvinsi.setIdx(jsonArray.getJSONObject(i).getString("id"));
                // The check receives the same five raw values in the setter order, with id last.
                if (db.checkProvinsiItem(jsonArray.getJSONObject(i).getString("nama"),
                                     jsonArray.getJSONObject(i).getString("ibukota"),
                                     jsonArray.getJSONObject(i).getString("kode"),
                                     jsonArray.getJSONObject(i).getString("pulau"),
                                     jsonArray.getJSONObject(i).getString("id"))) {
                    db.addProvinsi(modelProvinsi);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Replaces the local attendance table with the rows in result. db.truncateAbsen runs before
     * any parsing. So an unparsable reply or a missing result key leaves the table empty, and a
     * failure partway leaves only the rows before it. The attendance rows are kept in nine string
     * fields, from kode through catatanpulang.
     */
    public void setAbsen(String jsonS, DatabaseHandler db) {
        JSONArray jsonArray;
        db.truncateAbsen();
        // The method creates its own model, unlike the other set methods. One AbsenModel is
        // refilled for each row, and db.addAbsen receives that same object every time.
        AbsenModel modelAbsen = new AbsenModel();
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelAbsen.setKode(jsonArray.getJSONObject(i).getString("kode"));
                modelAbsen.setNama(jsonArray.getJSONObject(i).getString("nama"));
                modelAbsen.setEmail(jsonArray.getJSONObject(i).getString("email"));
                modelAbsen.setDatemasuk(jsonArray.getJSONObject(i).getString("datemasuk"));
                modelAbsen.setDatepulang(jsonArray.getJSONObject(i).getString("datepulang"));
                modelAbsen.setLatlonmasuk(jsonArray.getJSONObject(i).getString("latlonmasuk"));
                modelAbsen.setLatlonpulang(jsonArray.getJSONObject(i).getString("latlonpulang"));
                modelAbsen.setCatatanmasuk(jsonArray.getJSONObject(i).getString("catatanmasuk"));
                modelAbsen.setCatatanpulang(jsonArray.getJSONObject(i).getString("catatanpulang"));
                // No check call guards this insert, unlike setArea or setKota. Every row that
                // parses is handed to db.addAbsen.
                db.addAbsen(modelAbsen);
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * For each row in result, sends the store's kode, tglsystem, kodesystem and area to
     * db.updateToko, then deletes that store's three cached photos. It returns true once every row
     * is handled, including an empty array. A JSONException returns false, but rows processed
     * before it stay updated and their photos stay deleted.
     */
    public static boolean updateToko(String jsonS, DatabaseHandler db) {
        boolean bol = false;

        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only kode, tglsystem, kodesystem and area from the reply reach the handler.
                // Other keys in the row are ignored.
                db.updateToko(jsonArray.getJSONObject(i).getString("kode"),
                        jsonArray.getJSONObject(i).getString("tglsystem"),
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("area"));
                // Photos live in the hidden .rs folder under external storage. They are named by
                // store code plus a suffix _1 to _3, so kode A12 maps to A12_1.jpg, A12_2.jpg and
                // A12_3.jpg. Removing files under external storage can need the matching storage
                // permission, depending on the platform release.
                File f = new File(Environment.getExternalStorageDirectory() + "/.rs",
                        jsonArray.getJSONObject(i).getString("kode") + "_1.jpg");
                File f2 = new File(Environment.getExternalStorageDirectory() + "/.rs",
                        jsonArray.getJSONObject(i).getString("kode") + "_2.jpg");
                File f3 = new File(Environment.getExternalStorageDirectory() + "/.rs",
                        jsonArray.getJSONObject(i).getString("kode") + "_3.jpg");
                // The exists checks skip files that are not there. The boolean returned by delete
                // is not read, so the method's result reflects only JSON parsing.
                if (f.exists()) {
                    f.delete();
                }
                if (f2.exists()) {
                    f2.delete();
                }
                if (f3.exists()) {
                    f3.delete();
                }
            }
            // Reached only after the loop has covered the whole array, so true means every row was
            // sent to the handler.
            bol = true;
        } catch (JSONException e) {
            bol = false;
        }
        return bol;
    }
    
    /**
     * Applies server confirmation to local sales rows. For each row, db.updateSales receives kode,
     * tglsystem, kodesystem, status and sellby. True means the whole array was walked, including
     * an empty one. False means parsing stopped, with earlier rows already applied.
     */
    public static boolean updateSales(String jsonS, DatabaseHandler db) {
        boolean bol = false;

        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                db.updateSales(jsonArray.getJSONObject(i).getString("kode"),
                        jsonArray.getJSONObject(i).getString("tglsystem"),
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("status"),
                        jsonArray.getJSONObject(i).getString("sellby"));
            }
            bol = true;
        } catch (JSONException e) {
            bol = false;
        }
        return bol;
    }
    
    /**
     * Same as updateSales, with the same five keys in the same order, routed to
     * db.updateSalesLuna.
     */
    public static boolean updateSalesLuna(String jsonS, DatabaseHandler db) {
        boolean bol = false;

        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                db.updateSalesLuna(jsonArray.getJSONObject(i).getString("kode"),
                        jsonArray.getJSONObject(i).getString("tglsystem"),
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("status"),
                        jsonArray.getJSONObject(i).getString("sellby"));
            }
            bol = true;
        } catch (JSONException e) {
            bol = false;
        }
        return bol;
    }
    
    
    /**
     * Builds SalesModel objects straight from result without touching the database. Each model
     * gets its array index i as the first argument, so ids follow the JSON order: 0, 1, 2 and so
     * on. Two empty strings fill the constructor slots between namatoko and poin, which the reply
     * does not supply. On a JSONException the list holds the rows built before the failing one.
     */
    public static ArrayList<SalesModel> retriveSales(String jsonS) {
        ArrayList<SalesModel> TokoArray = new ArrayList<>();
        SalesModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelTemp = new SalesModel(i,
                        jsonArray.getJSONObject(i).getString("kode"),
                        jsonArray.getJSONObject(i).getString("imei1"),
                        jsonArray.getJSONObject(i).getString("imei2"),
                        jsonArray.getJSONObject(i).getString("tipe"),
                        jsonArray.getJSONObject(i).getString("price"),
                        jsonArray.getJSONObject(i).getString("merchant"),
                        jsonArray.getJSONObject(i).getString("created"),
                        jsonArray.getJSONObject(i).getString("tglsystem"),
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("idcreated"),
                        jsonArray.getJSONObject(i).getString("namacreated"),
                        jsonArray.getJSONObject(i).getString("catatanfinal"),
                        jsonArray.getJSONObject(i).getString("kodetoko"),
                        jsonArray.getJSONObject(i).getString("namatoko"),
                        "",
                        "",
                        jsonArray.getJSONObject(i).getString("poin")
                );
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Returns the raw row objects from result. An empty foldl keeps every row. Any other value
     * keeps rows whose statusfinal equals foldl ignoring case. With a non-empty filter, each row
     * must carry statusfinal, or the JSONException ends the scan at that row and earlier matches
     * are returned.
     */
    public ArrayList<JSONObject> retriveSalesArray(String jsonS, String foldl) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The empty test comes first, so rows without statusfinal are accepted in that
                // mode.
                if (foldl.equalsIgnoreCase("")) {
                    TokoArray.add(jsonArray.getJSONObject(i));
                } else {
                    if (jsonArray.getJSONObject(i).getString("statusfinal").equalsIgnoreCase(foldl)) {
                        TokoArray.add(jsonArray.getJSONObject(i));
                    }
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    
    /**
     * Picks one of two arrays in the same reply. foldl equal to 1 reads result. Any other value,
     * including the empty string, reads result2. Rows are returned unfiltered, in JSON order. A
     * missing key or unparsable text gives an empty list.
     */
    public ArrayList<JSONObject> retriveSallaryArray(String jsonS, String foldl) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            if (foldl.equalsIgnoreCase("1")) {
                jsonArray = new JSONArray(jsonObj.getString("result"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    TokoArray.add(jsonArray.getJSONObject(i));
                }
            } else {
                jsonArray = new JSONArray(jsonObj.getString("result2"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    TokoArray.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Builds TokoModel objects for rows whose tglaccept is not empty. The 30 strings after the
     * index follow the TokoModel constructor order shared with retriveTokoList, the one-argument
     * retriveTokoListRegister, retriveTokoListNoRegister and retriveTokoListVerif. A change to
     * that constructor must be copied into each of them. A row lacking tglaccept or any copied key
     * ends the scan.
     */
    public static ArrayList<TokoModel> retriveTokoListRegister(String jsonS, boolean verf) {
        ArrayList<TokoModel> TokoArray = new ArrayList<>();
        TokoModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (verf) {
                    // Only an exactly empty tglaccept is rejected. A zero date such as 0000-00-00
                    // 00:00:00 counts as present here, unlike retriveTokoRegister, which tests for
                    // that value.
                    if (!jsonArray.getJSONObject(i).getString("tglaccept").equalsIgnoreCase("")) {
                        // i is the position in the full JSON array, not in the filtered list. If
                        // rows 0 and 2 are kept, their ids are 0 and 2, and the list has two
                        // entries.
                        modelTemp = new TokoModel(i,
                                jsonArray.getJSONObject(i).getString("kode"),
                                jsonArray.getJSONObject(i).getString("email"),
                                jsonArray.getJSONObject(i).getString("nama"),
                                jsonArray.getJSONObject(i).getString("alamat"),
                                jsonArray.getJSONObject(i).getString("kota_id"),
                                jsonArray.getJSONObject(i).getString("kota"),
                                jsonArray.getJSONObject(i).getString("provinsi_id"),
                                jsonArray.getJSONObject(i).getString("provinsi"),
                                jsonArray.getJSONObject(i).getString("kecamatan"),
                                jsonArray.getJSONObject(i).getString("latlon"),
                                jsonArray.getJSONObject(i).getString("jenistoko"),
                                jsonArray.getJSONObject(i).getString("rating"),
                                jsonArray.getJSONObject(i).getString("pic"),
                                jsonArray.getJSONObject(i).getString("luas"),
                                jsonArray.getJSONObject(i).getString("bank"),
                                jsonArray.getJSONObject(i).getString("norek"),
                                jsonArray.getJSONObject(i).getString("namarek"), 
                                jsonArray.getJSONObject(i).getString("tlp"),
                                jsonArray.getJSONObject(i).getString("created"),
                                jsonArray.getJSONObject(i).getString("tglsystem"),
                                jsonArray.getJSONObject(i).getString("kodesystem"),
                                jsonArray.getJSONObject(i).getString("idcreated"),
                                jsonArray.getJSONObject(i).getString("namacreated"),
                                jsonArray.getJSONObject(i).getString("area"),
                                jsonArray.getJSONObject(i).getString("tglcreated"),
                                jsonArray.getJSONObject(i).getString("md"),
                                jsonArray.getJSONObject(i).getString("cabangrek"),
                                jsonArray.getJSONObject(i).getString("promotor"),
                                jsonArray.getJSONObject(i).getString("statusregistrasi"),
                                jsonArray.getJSONObject(i).getString("program10080"));
                        TokoArray.add(modelTemp);
                    }
                } else {
                    if (!jsonArray.getJSONObject(i).getString("tglaccept").equalsIgnoreCase("")) {
                        modelTemp = new TokoModel(i,
                                jsonArray.getJSONObject(i).getString("kode"),
                                jsonArray.getJSONObject(i).getString("email"),
                                jsonArray.getJSONObject(i).getString("nama"),
                                jsonArray.getJSONObject(i).getString("alamat"),
                                jsonArray.getJSONObject(i).getString("kota_id"),
                                jsonArray.getJSONObject(i).getString("kota"),
                                jsonArray.getJSONObject(i).getString("provinsi_id"),
                                jsonArray.getJSONObject(i).getString("provinsi"),
                                jsonArray.getJSONObject(i).getString("kecamatan"),
                                jsonArray.getJSONObject(i).getString("latlon"),
                                jsonArray.getJSONObject(i).getString("jenistoko"),
                                jsonArray.getJSONObject(i).getString("rating"),
                                jsonArray.getJSONObject(i).getString("pic"),
                                jsonArray.getJSONObject(i).getString("luas"),
                                jsonArray.getJSONObject(i).getString("bank"),
                                jsonArray.getJSONObject(i).getString("norek"),
                                jsonArray.getJSONObject(i).getString("namarek"), 
                                jsonArray.getJSONObject(i).getString("tlp"),
                                jsonArray.getJSONObject(i).getString("created"),
                                jsonArray.getJSONObject(i).getString("tglsystem"),
                                jsonArray.getJSONObject(i).getString("kodesystem"),
                                jsonArray.getJSONObject(i).getString("idcreated"),
                                jsonArray.getJSONObject(i).getString("namacreated"),
                                jsonArray.getJSONObject(i).getString("area"),
                                jsonArray.getJSONObject(i).getString("tglcreated"),
                                jsonArray.getJSONObject(i).getString("md"),
                                jsonArray.getJSONObject(i).getString("cabangrek"),
                                jsonArray.getJSONObject(i).getString("promotor"),
                                jsonArray.getJSONObject(i).getString("statusregistrasi"),
                                jsonArray.getJSONObject(i).getString("program10080"));
                        TokoArray.add(modelTemp);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Splits stores on the zero date in tglaccept. verf true keeps rows whose tglaccept is
     * anything other than 0000-00-00 00:00:00. verf false keeps only rows carrying exactly that
     * value. An empty tglaccept therefore counts as accepted here. Rows are returned as the
     * JSONObject instances read from the parsed array.
     */
    public ArrayList<JSONObject> retriveTokoRegister(String jsonS, boolean verf) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (verf) {
                    // The comparison is on the whole string, so a zero date written without the
                    // time part, such as 0000-00-00, counts as accepted.
                    if (!jsonArray.getJSONObject(i).getString("tglaccept").equalsIgnoreCase("0000-00-00 00:00:00")) {
                        TokoArray.add(jsonArray.getJSONObject(i));
                    }
                } else {
                    if (jsonArray.getJSONObject(i).getString("tglaccept").equalsIgnoreCase("0000-00-00 00:00:00")) {
                        TokoArray.add(jsonArray.getJSONObject(i));
                    }
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Copies the rows of result into a new JSONArray. Each element must be an object:
     * getJSONObject throws on any other value, which ends the copy and returns what was copied so
     * far. Unparsable text gives an empty array.
     */
    public JSONArray jsonObjTojsonArray(String jsonS) {
        JSONArray jsonArrayTo = new JSONArray();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArrayTo.put(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {

        }
        return jsonArrayTo;
    }
    
    /**
     * Same as jsonObjTojsonArray, but returns the row objects in an ArrayList, in JSON order.
     */
    public ArrayList<JSONObject> jsonToArrayList(String jsonS) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                TokoArray.add(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Groups rows by their status code. Filter 10 keeps status 10. Filter 11 keeps 11, 22 and 33
     * together. Any other filter, including an empty one, keeps every row whose status is none of
     * those four. For example, rows with statuses 10, 22 and 5 give [10] for filter 10, [22] for
     * filter 11 and [5] for filter 99.
     */
    public ArrayList<JSONObject> jsonToArrayListFilter(String jsonS, String status) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (status.equalsIgnoreCase("10")) {
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("10")) {
                        TokoArray.add(jsonArray.getJSONObject(i));
                    }
                } else if (status.equalsIgnoreCase("11")) {
                    // 22 and 33 are grouped with 11 under the same filter, so a caller cannot ask
                    // for 22 alone.
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("11") ||
                        jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("22") ||
                        jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("33")) {
                        TokoArray.add(jsonArray.getJSONObject(i));
                    }
                } else {
                    // The catch-all branch excludes all four named codes, so no row appears under
                    // two different filters.
                    if (!jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("10") &&
                        !jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("11") &&
                        !jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("22") &&
                        !jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("33")) {
                        TokoArray.add(jsonArray.getJSONObject(i));
                    }
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Returns a new object of the form result: [...] holding every row of the input's result
     * except the one at index. An index outside the array, such as -1 or the array length, keeps
     * all rows. With rows a, b, c and index 1, the output holds a and c.
     */
    public JSONObject jsonRemove(String jsonS, int index) {
        JSONObject jsonObjRemove = new JSONObject();
        JSONArray jsonArrayTo = new JSONArray();
        JSONArray jsonArrays;
        try {
            JSONObject jsonObjs = new JSONObject(jsonS);
            jsonArrays = new JSONArray(jsonObjs.getString("result"));
            for (int i = 0; i < jsonArrays.length(); i++) {
                // Comparing against the loop counter removes exactly one position. Rows with
                // identical content at other positions are kept.
                if (index != i) {
                    jsonArrayTo.put(jsonArrays.getJSONObject(i));
                }
                try {
                    // put runs on every pass and stores the same jsonArrayTo reference each time,
                    // so the returned object ends up pointing at the fully built array. Because
                    // the put sits inside the loop, an empty input array never writes result, and
                    // the returned object has no result key. Unparsable input returns an empty
                    // object.
                    jsonObjRemove.put("result", jsonArrayTo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {

        }
        return jsonObjRemove;
    }
    
    
    /**
     * Returns an unfiltered list of the result rows. It behaves the same as jsonToArrayList and
     * retriveBranding.
     */
    public ArrayList<JSONObject> retriveTokoRegisterAll(String jsonS) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                TokoArray.add(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Returns all branding rows unfiltered. The three variants below each keep one status value.
     */
    public ArrayList<JSONObject> retriveBranding(String jsonS) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                TokoArray.add(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Keeps rows whose status is 1. A row without status throws and ends the scan, and matches
     * found before it are returned.
     */
    public ArrayList<JSONObject> retriveBrandingTerkirim(String jsonS) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("1")) {
                    TokoArray.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Keeps rows whose status is 2, with the same early stop on a row lacking status.
     */
    public ArrayList<JSONObject> retriveBrandingAudit(String jsonS) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("2")) {
                    TokoArray.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Keeps rows whose status is 0. A numeric 0 in the JSON matches too, because getString returns
     * it as the text 0.
     */
    public ArrayList<JSONObject> retriveBrandingJob(String jsonS) {
        ArrayList<JSONObject> TokoArray = new ArrayList<JSONObject>();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0")) {
                    TokoArray.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    
    /**
     * Builds a TokoModel for every row of result, with no filter. Ids equal array positions and
     * the 30 fields follow the shared constructor order.
     */
    public static ArrayList<TokoModel> retriveTokoList(String jsonS) {
        ArrayList<TokoModel> TokoArray = new ArrayList<>();
        TokoModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelTemp = new TokoModel(i,
                        jsonArray.getJSONObject(i).getString("kode"),
                        jsonArray.getJSONObject(i).getString("email"),
                        jsonArray.getJSONObject(i).getString("nama"),
                        jsonArray.getJSONObject(i).getString("alamat"),
                        jsonArray.getJSONObject(i).getString("kota_id"),
                        jsonArray.getJSONObject(i).getString("kota"),
                        jsonArray.getJSONObject(i).getString("provinsi_id"),
                        jsonArray.getJSONObject(i).getString("provinsi"),
                        jsonArray.getJSONObject(i).getString("kecamatan"),
                        jsonArray.getJSONObject(i).getString("latlon"),
                        jsonArray.getJSONObject(i).getString("jenistoko"),
                        jsonArray.getJSONObject(i).getString("rating"),
                        jsonArray.getJSONObject(i).getString("pic"),
                        jsonArray.getJSONObject(i).getString("luas"),
                        jsonArray.getJSONObject(i).getString("bank"),
                        jsonArray.getJSONObject(i).getString("norek"),
                        jsonArray.getJSONObject(i).getString("namarek"), 
                        jsonArray.getJSONObject(i).getString("tlp"),
                        jsonArray.getJSONObject(i).getString("created"),
                        jsonArray.getJSONObject(i).getString("tglsystem"),
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("idcreated"),
                        jsonArray.getJSONObject(i).getString("namacreated"),
                        jsonArray.getJSONObject(i).getString("area"),
                        jsonArray.getJSONObject(i).getString("tglcreated"),
                        jsonArray.getJSONObject(i).getString("md"),
                        jsonArray.getJSONObject(i).getString("cabangrek"),
                        jsonArray.getJSONObject(i).getString("promotor"),
                        jsonArray.getJSONObject(i).getString("statusregistrasi"),
                        jsonArray.getJSONObject(i).getString("program10080"));
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Maps vendor rows using English keys: code, name, phone, address, city, province, photo and
     * latlong, plus email and area. VendorModel takes no index argument, unlike the store models.
     * A row missing any of the ten keys stops the scan, and earlier vendors are returned.
     */
    public static ArrayList<VendorModel> retriveVendorList(String jsonS) {
        ArrayList<VendorModel> TokoArray = new ArrayList<>();
        VendorModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelTemp = new VendorModel(
                        jsonArray.getJSONObject(i).getString("code"),
                        jsonArray.getJSONObject(i).getString("email"),
                        jsonArray.getJSONObject(i).getString("name"),
                        jsonArray.getJSONObject(i).getString("phone"),
                        jsonArray.getJSONObject(i).getString("address"),
                        jsonArray.getJSONObject(i).getString("city"),
                        jsonArray.getJSONObject(i).getString("province"),
                        jsonArray.getJSONObject(i).getString("photo"),
                        jsonArray.getJSONObject(i).getString("latlong"),
                        jsonArray.getJSONObject(i).getString("area"));
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Keeps only rows whose statusregistrasi equals 1. Its counterpart retriveTokoListNoRegister
     * keeps 0, so rows with any other status appear in neither list.
     */
    public static ArrayList<TokoModel> retriveTokoListRegister(String jsonS) {
        ArrayList<TokoModel> TokoArray = new ArrayList<>();
        TokoModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // statusregistrasi is read before the constructor keys, so a row without it stops
                // the scan even if every other key is present.
                if (jsonArray.getJSONObject(i).getString("statusregistrasi").equalsIgnoreCase("1")) {
                    modelTemp = new TokoModel(i,
                            jsonArray.getJSONObject(i).getString("kode"),
                            jsonArray.getJSONObject(i).getString("email"),
                            jsonArray.getJSONObject(i).getString("nama"),
                            jsonArray.getJSONObject(i).getString("alamat"),
                            jsonArray.getJSONObject(i).getString("kota_id"),
                            jsonArray.getJSONObject(i).getString("kota"),
                            jsonArray.getJSONObject(i).getString("provinsi_id"),
                            jsonArray.getJSONObject(i).getString("provinsi"),
                            jsonArray.getJSONObject(i).getString("kecamatan"),
                            jsonArray.getJSONObject(i).getString("latlon"),
                            jsonArray.getJSONObject(i).getString("jenistoko"),
                            jsonArray.getJSONObject(i).getString("rating"),
                            jsonArray.getJSONObject(i).getString("pic"),
                            jsonArray.getJSONObject(i).getString("luas"),
                            jsonArray.getJSONObject(i).getString("bank"),
                            jsonArray.getJSONObject(i).getString("norek"),
                            jsonArray.getJSONObject(i).getString("namarek"), 
                            jsonArray.getJSONObject(i).getString("tlp"),
                            jsonArray.getJSONObject(i).getString("created"),
                            jsonArray.getJSONObject(i).getString("tglsystem"),
                            jsonArray.getJSONObject(i).getString("kodesystem"),
                            jsonArray.getJSONObject(i).getString("idcreated"),
                            jsonArray.getJSONObject(i).getString("namacreated"),
                            jsonArray.getJSONObject(i).getString("area"),
                            jsonArray.getJSONObject(i).getString("tglcreated"),
                            jsonArray.getJSONObject(i).getString("md"),
                            jsonArray.getJSONObject(i).getString("cabangrek"),
                            jsonArray.getJSONObject(i).getString("promotor"),
                            jsonArray.getJSONObject(i).getString("statusregistrasi"),
                            jsonArray.getJSONObject(i).getString("program10080"));
                    TokoArray.add(modelTemp);
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Appends matching stores to the caller's list and refreshes its adapter, instead of returning
     * a new list. Rows whose statusregistrasi equals stat ignoring case are added. The list is not
     * cleared first, so calling twice with the same reply adds the same stores twice. The rating
     * slot is read from ratingabcd rather than rating, so rows must carry that key or the scan
     * stops at them.
     */
    public void setRecycleDataToko(String jsonS, ArrayList<TokoModel> TokoArray, TokoViewAdapter ItemAdapter, String stat) {
        TokoModel modelTemp = new TokoModel();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("statusregistrasi").equalsIgnoreCase(stat)) {
                    modelTemp = new TokoModel(i,
                            jsonArray.getJSONObject(i).getString("kode"),
                            jsonArray.getJSONObject(i).getString("email"),
                            jsonArray.getJSONObject(i).getString("nama"),
                            jsonArray.getJSONObject(i).getString("alamat"),
                            jsonArray.getJSONObject(i).getString("kota_id"),
                            jsonArray.getJSONObject(i).getString("kota"),
                            jsonArray.getJSONObject(i).getString("provinsi_id"),
                            jsonArray.getJSONObject(i).getString("provinsi"),
                            jsonArray.getJSONObject(i).getString("kecamatan"),
                            jsonArray.getJSONObject(i).getString("latlon"),
                            jsonArray.getJSONObject(i).getString("jenistoko"),
                            jsonArray.getJSONObject(i).getString("ratingabcd"),
                            jsonArray.getJSONObject(i).getString("pic"),
                            jsonArray.getJSONObject(i).getString("luas"),
                            jsonArray.getJSONObject(i).getString("bank"),
                            jsonArray.getJSONObject(i).getString("norek"),
                            jsonArray.getJSONObject(i).getString("namarek"), 
                            jsonArray.getJSONObject(i).getString("tlp"),
                            jsonArray.getJSONObject(i).getString("created"),
                            jsonArray.getJSONObject(i).getString("tglsystem"),
                            jsonArray.getJSONObject(i).getString("kodesystem"),
                            jsonArray.getJSONObject(i).getString("idcreated"),
                            jsonArray.getJSONObject(i).getString("namacreated"),
                            jsonArray.getJSONObject(i).getString("area"),
                            jsonArray.getJSONObject(i).getString("tglcreated"),
                            jsonArray.getJSONObject(i).getString("md"),
                            jsonArray.getJSONObject(i).getString("cabangrek"),
                            jsonArray.getJSONObject(i).getString("promotor"),
                            jsonArray.getJSONObject(i).getString("statusregistrasi"),
                            jsonArray.getJSONObject(i).getString("program10080"));
                    TokoArray.add(modelTemp);
                    // The adapter is notified after each single addition, so 50 matching rows mean
                    // 50 notifications. Rows added before a JSONException stay in the list.
                    // Because it notifies an adapter, this method belongs on the thread that owns
                    // the adapter's views, normally the main thread.
                    ItemAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Uses the same append-and-notify pattern for branding surveys. Rows whose status equals stat
     * ignoring case become BrandingSurveyModel entries built from 20 keys, from id through dono,
     * in constructor order. The caller's list keeps its earlier entries, and new ones are added
     * after them.
     */
    public void setRecycleDataBrandingSurvey(String jsonS, ArrayList<BrandingSurveyModel> TokoArray, BrandingSurveyAdapter ItemAdapter, String stat) {
        BrandingSurveyModel modelTemp = new BrandingSurveyModel();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase(stat)) {
                    TokoArray.add(new BrandingSurveyModel(
                            jsonArray.getJSONObject(i).getString("id"),
                            jsonArray.getJSONObject(i).getString("kodetoko"),
                            jsonArray.getJSONObject(i).getString("namatoko"),
                            jsonArray.getJSONObject(i).getString("kodeusers"),
                            jsonArray.getJSONObject(i).getString("namausers"),
                            jsonArray.getJSONObject(i).getString("itembranding"),
                            jsonArray.getJSONObject(i).getString("idcreated"),
                            jsonArray.getJSONObject(i).getString("tglcreated"),
                            jsonArray.getJSONObject(i).getString("idupdated"),
                            jsonArray.getJSONObject(i).getString("tglupdated"),
                            jsonArray.getJSONObject(i).getString("status"),
                            jsonArray.getJSONObject(i).getString("tglfinish"),
                            jsonArray.getJSONObject(i).getString("idfinish"),
                            jsonArray.getJSONObject(i).getString("kodesystem"),
                            jsonArray.getJSONObject(i).getString("kodenew"),
                            jsonArray.getJSONObject(i).getString("area"),
                            jsonArray.getJSONObject(i).getString("name"),
                            jsonArray.getJSONObject(i).getString("alamat"),
                            jsonArray.getJSONObject(i).getString("catatanx"),
                            jsonArray.getJSONObject(i).getString("dono")
                            ));
                    // The adapter is refreshed after every matching row, so a partial parse still
                    // leaves the rows added so far on screen.
                    ItemAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Appends roadshows to the caller's list using a stat code that combines status and noedit. 0
     * selects status 0 with noedit 0. 1 selects status 1 with noedit 0. 2 selects any row with
     * status 2. 3 selects status 0 with noedit 1. 4 selects status 1 with noedit 1. 5 selects
     * status 0 with noedit 1 or 2. Any other stat adds nothing. A row with status 0 and noedit 1
     * therefore shows under both stat 3 and stat 5.
     */
    public void setRecycleDataRoadshow(String jsonS, ArrayList<RoadshowModel> TokoArray, RoadshowViewAdapter ItemAdapter, String stat) {
        RoadshowModel modelTemp = new RoadshowModel();
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // stat is tested once per row here, so each call fills the list for one tab only.
                // The caller picks the tab by the code passed in.
                if (stat.equalsIgnoreCase("0")) {
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0") && 
                        jsonArray.getJSONObject(i).getString("noedit").equalsIgnoreCase("0")) {
                            // The 31 constructor arguments, from id through biaya, are repeated in
                            // each of the six branches in the same order. A change to
                            // RoadshowModel must be copied into all six.
                            TokoArray.add(new RoadshowModel(
                            jsonArray.getJSONObject(i).getString("id"),
                                    jsonArray.getJSONObject(i).getString("koderoadshow"),
                                    jsonArray.getJSONObject(i).getString("namaroadshow"),
                                    jsonArray.getJSONObject(i).getString("alamatroadshow"),
                                    jsonArray.getJSONObject(i).getString("kodetoko"),
                                    jsonArray.getJSONObject(i).getString("namatoko"),
                                    jsonArray.getJSONObject(i).getString("budget"),
                                    jsonArray.getJSONObject(i).getString("tglawal"),
                                    jsonArray.getJSONObject(i).getString("tglakhir"),
                                    jsonArray.getJSONObject(i).getString("orang"),
                                    jsonArray.getJSONObject(i).getString("area"),
                                    jsonArray.getJSONObject(i).getString("penangungjawab"),
                                    jsonArray.getJSONObject(i).getString("idcreated"),
                                    jsonArray.getJSONObject(i).getString("namacreated"),
                                    jsonArray.getJSONObject(i).getString("tglcreated"),
                                    jsonArray.getJSONObject(i).getString("emailcreated"),
                                    jsonArray.getJSONObject(i).getString("idupdated"),
                                    jsonArray.getJSONObject(i).getString("namaupdated"),
                                    jsonArray.getJSONObject(i).getString("tglupdated"),
                                    jsonArray.getJSONObject(i).getString("emailupdated"),
                                    jsonArray.getJSONObject(i).getString("status"),
                                    jsonArray.getJSONObject(i).getString("tglupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("emailupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("promo"),
                                    jsonArray.getJSONObject(i).getString("noedit"),
                                    jsonArray.getJSONObject(i).getString("kelengkapan"),
                                    jsonArray.getJSONObject(i).getString("stock"),
                                    jsonArray.getJSONObject(i).getString("kodepro"),
                                    jsonArray.getJSONObject(i).getString("namapro"),
                                    jsonArray.getJSONObject(i).getString("budgetx"),
                                jsonArray.getJSONObject(i).getString("biaya")
                            ));
                        ItemAdapter.notifyDataSetChanged();
                    }
                } else if (stat.equalsIgnoreCase("1")) {
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("1") &&
                       jsonArray.getJSONObject(i).getString("noedit").equalsIgnoreCase("0")) {
                            TokoArray.add(new RoadshowModel(
                            jsonArray.getJSONObject(i).getString("id"),
                                    jsonArray.getJSONObject(i).getString("koderoadshow"),
                                    jsonArray.getJSONObject(i).getString("namaroadshow"),
                                    jsonArray.getJSONObject(i).getString("alamatroadshow"),
                                    jsonArray.getJSONObject(i).getString("kodetoko"),
                                    jsonArray.getJSONObject(i).getString("namatoko"),
                                    jsonArray.getJSONObject(i).getString("budget"),
                                    jsonArray.getJSONObject(i).getString("tglawal"),
                                    jsonArray.getJSONObject(i).getString("tglakhir"),
                                    jsonArray.getJSONObject(i).getString("orang"),
                                    jsonArray.getJSONObject(i).getString("area"),
                                    jsonArray.getJSONObject(i).getString("penangungjawab"),
                                    jsonArray.getJSONObject(i).getString("idcreated"),
                                    jsonArray.getJSONObject(i).getString("namacreated"),
                                    jsonArray.getJSONObject(i).getString("tglcreated"),
                                    jsonArray.getJSONObject(i).getString("emailcreated"),
                                    jsonArray.getJSONObject(i).getString("idupdated"),
                                    jsonArray.getJSONObject(i).getString("namaupdated"),
                                    jsonArray.getJSONObject(i).getString("tglupdated"),
                                    jsonArray.getJSONObject(i).getString("emailupdated"),
                                    jsonArray.getJSONObject(i).getString("status"),
                                    jsonArray.getJSONObject(i).getString("tglupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("emailupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("promo"),
                                    jsonArray.getJSONObject(i).getString("noedit"),
                                    jsonArray.getJSONObject(i).getString("kelengkapan"),
                                    jsonArray.getJSONObject(i).getString("stock"),
                                    jsonArray.getJSONObject(i).getString("kodepro"),
                                    jsonArray.getJSONObject(i).getString("namapro"),
                                    jsonArray.getJSONObject(i).getString("budgetx"),
                                jsonArray.getJSONObject(i).getString("biaya")
                        ));
                        ItemAdapter.notifyDataSetChanged();
                    }
                } else if (stat.equalsIgnoreCase("2")) {
                    // Status 2 ignores noedit, unlike every other branch, so this branch never
                    // reads noedit.
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("2")) {
                            TokoArray.add(new RoadshowModel(
                            jsonArray.getJSONObject(i).getString("id"),
                                    jsonArray.getJSONObject(i).getString("koderoadshow"),
                                    jsonArray.getJSONObject(i).getString("namaroadshow"),
                                    jsonArray.getJSONObject(i).getString("alamatroadshow"),
                                    jsonArray.getJSONObject(i).getString("kodetoko"),
                                    jsonArray.getJSONObject(i).getString("namatoko"),
                                    jsonArray.getJSONObject(i).getString("budget"),
                                    jsonArray.getJSONObject(i).getString("tglawal"),
                                    jsonArray.getJSONObject(i).getString("tglakhir"),
                                    jsonArray.getJSONObject(i).getString("orang"),
                                    jsonArray.getJSONObject(i).getString("area"),
                                    jsonArray.getJSONObject(i).getString("penangungjawab"),
                                    jsonArray.getJSONObject(i).getString("idcreated"),
                                    jsonArray.getJSONObject(i).getString("namacreated"),
                                    jsonArray.getJSONObject(i).getString("tglcreated"),
                                    jsonArray.getJSONObject(i).getString("emailcreated"),
                                    jsonArray.getJSONObject(i).getString("idupdated"),
                                    jsonArray.getJSONObject(i).getString("namaupdated"),
                                    jsonArray.getJSONObject(i).getString("tglupdated"),
                                    jsonArray.getJSONObject(i).getString("emailupdated"),
                                    jsonArray.getJSONObject(i).getString("status"),
                                    jsonArray.getJSONObject(i).getString("tglupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("emailupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("promo"),
                                    jsonArray.getJSONObject(i).getString("noedit"),
                                    jsonArray.getJSONObject(i).getString("kelengkapan"),
                                    jsonArray.getJSONObject(i).getString("stock"),
                                    jsonArray.getJSONObject(i).getString("kodepro"),
                                    jsonArray.getJSONObject(i).getString("namapro"),
                                    jsonArray.getJSONObject(i).getString("budgetx"),
                                jsonArray.getJSONObject(i).getString("biaya")
                        ));
                        ItemAdapter.notifyDataSetChanged();
                    }
                } else if (stat.equalsIgnoreCase("3")) {
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0") && 
                        jsonArray.getJSONObject(i).getString("noedit").equalsIgnoreCase("1")) {
                            TokoArray.add(new RoadshowModel(
                            jsonArray.getJSONObject(i).getString("id"),
                                    jsonArray.getJSONObject(i).getString("koderoadshow"),
                                    jsonArray.getJSONObject(i).getString("namaroadshow"),
                                    jsonArray.getJSONObject(i).getString("alamatroadshow"),
                                    jsonArray.getJSONObject(i).getString("kodetoko"),
                                    jsonArray.getJSONObject(i).getString("namatoko"),
                                    jsonArray.getJSONObject(i).getString("budget"),
                                    jsonArray.getJSONObject(i).getString("tglawal"),
                                    jsonArray.getJSONObject(i).getString("tglakhir"),
                                    jsonArray.getJSONObject(i).getString("orang"),
                                    jsonArray.getJSONObject(i).getString("area"),
                                    jsonArray.getJSONObject(i).getString("penangungjawab"),
                                    jsonArray.getJSONObject(i).getString("idcreated"),
                                    jsonArray.getJSONObject(i).getString("namacreated"),
                                    jsonArray.getJSONObject(i).getString("tglcreated"),
                                    jsonArray.getJSONObject(i).getString("emailcreated"),
                                    jsonArray.getJSONObject(i).getString("idupdated"),
                                    jsonArray.getJSONObject(i).getString("namaupdated"),
                                    jsonArray.getJSONObject(i).getString("tglupdated"),
                                    jsonArray.getJSONObject(i).getString("emailupdated"),
                                    jsonArray.getJSONObject(i).getString("status"),
                                    jsonArray.getJSONObject(i).getString("tglupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("emailupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("promo"),
                                    jsonArray.getJSONObject(i).getString("noedit"),
                                    jsonArray.getJSONObject(i).getString("kelengkapan"),
                                    jsonArray.getJSONObject(i).getString("stock"),
                                    jsonArray.getJSONObject(i).getString("kodepro"),
                                    jsonArray.getJSONObject(i).getString("namapro"),
                                    jsonArray.getJSONObject(i).getString("budgetx"),
                                    jsonArray.getJSONObject(i).getString("biaya")
                            ));
                        ItemAdapter.notifyDataSetChanged();
                    }
                } else if (stat.equalsIgnoreCase("4")) {
                    if (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("1") && 
                        jsonArray.getJSONObject(i).getString("noedit").equalsIgnoreCase("1")) {
                            TokoArray.add(new RoadshowModel(
                            jsonArray.getJSONObject(i).getString("id"),
                                    jsonArray.getJSONObject(i).getString("koderoadshow"),
                                    jsonArray.getJSONObject(i).getString("namaroadshow"),
                                    jsonArray.getJSONObject(i).getString("alamatroadshow"),
                                    jsonArray.getJSONObject(i).getString("kodetoko"),
                                    jsonArray.getJSONObject(i).getString("namatoko"),
                                    jsonArray.getJSONObject(i).getString("budget"),
                                    jsonArray.getJSONObject(i).getString("tglawal"),
                                    jsonArray.getJSONObject(i).getString("tglakhir"),
                                    jsonArray.getJSONObject(i).getString("orang"),
                                    jsonArray.getJSONObject(i).getString("area"),
                                    jsonArray.getJSONObject(i).getString("penangungjawab"),
                                    jsonArray.getJSONObject(i).getString("idcreated"),
                                    jsonArray.getJSONObject(i).getString("namacreated"),
                                    jsonArray.getJSONObject(i).getString("tglcreated"),
                                    jsonArray.getJSONObject(i).getString("emailcreated"),
                                    jsonArray.getJSONObject(i).getString("idupdated"),
                                    jsonArray.getJSONObject(i).getString("namaupdated"),
                                    jsonArray.getJSONObject(i).getString("tglupdated"),
                                    jsonArray.getJSONObject(i).getString("emailupdated"),
                                    jsonArray.getJSONObject(i).getString("status"),
                                    jsonArray.getJSONObject(i).getString("tglupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("emailupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("promo"),
                                    jsonArray.getJSONObject(i).getString("noedit"),
                                    jsonArray.getJSONObject(i).getString("kelengkapan"),
                                    jsonArray.getJSONObject(i).getString("stock"),
                                    jsonArray.getJSONObject(i).getString("kodepro"),
                                    jsonArray.getJSONObject(i).getString("namapro"),
                                    jsonArray.getJSONObject(i).getString("budgetx"),
                                    jsonArray.getJSONObject(i).getString("biaya")
                        ));
                        ItemAdapter.notifyDataSetChanged();
                    }
                } else if (stat.equalsIgnoreCase("5")) {
                    // Both halves require status 0, so this keeps status 0 with noedit 2 or noedit
                    // 1. Rows with noedit 0 are left to stat 0.
                    if ((jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0") && 
                        jsonArray.getJSONObject(i).getString("noedit").equalsIgnoreCase("2")) ||
                        (jsonArray.getJSONObject(i).getString("status").equalsIgnoreCase("0") && 
                        jsonArray.getJSONObject(i).getString("noedit").equalsIgnoreCase("1"))) {
                            TokoArray.add(new RoadshowModel(
                            jsonArray.getJSONObject(i).getString("id"),
                                    jsonArray.getJSONObject(i).getString("koderoadshow"),
                                    jsonArray.getJSONObject(i).getString("namaroadshow"),
                                    jsonArray.getJSONObject(i).getString("alamatroadshow"),
                                    jsonArray.getJSONObject(i).getString("kodetoko"),
                                    jsonArray.getJSONObject(i).getString("namatoko"),
                                    jsonArray.getJSONObject(i).getString("budget"),
                                    jsonArray.getJSONObject(i).getString("tglawal"),
                                    jsonArray.getJSONObject(i).getString("tglakhir"),
                                    jsonArray.getJSONObject(i).getString("orang"),
                                    jsonArray.getJSONObject(i).getString("area"),
                                    jsonArray.getJSONObject(i).getString("penangungjawab"),
                                    jsonArray.getJSONObject(i).getString("idcreated"),
                                    jsonArray.getJSONObject(i).getString("namacreated"),
                                    jsonArray.getJSONObject(i).getString("tglcreated"),
                                    jsonArray.getJSONObject(i).getString("emailcreated"),
                                    jsonArray.getJSONObject(i).getString("idupdated"),
                                    jsonArray.getJSONObject(i).getString("namaupdated"),
                                    jsonArray.getJSONObject(i).getString("tglupdated"),
                                    jsonArray.getJSONObject(i).getString("emailupdated"),
                                    jsonArray.getJSONObject(i).getString("status"),
                                    jsonArray.getJSONObject(i).getString("tglupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("emailupdatestatus"),
                                    jsonArray.getJSONObject(i).getString("promo"),
                                    jsonArray.getJSONObject(i).getString("noedit"),
                                    jsonArray.getJSONObject(i).getString("kelengkapan"),
                                    jsonArray.getJSONObject(i).getString("stock"),
                                    jsonArray.getJSONObject(i).getString("kodepro"),
                                    jsonArray.getJSONObject(i).getString("namapro"),
                                    jsonArray.getJSONObject(i).getString("budgetx"),
                                    jsonArray.getJSONObject(i).getString("biaya")
                            ));
                        ItemAdapter.notifyDataSetChanged();
                    }
                }
                
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Keeps rows whose statusregistrasi is 0, built the same way as retriveTokoList. Rows with 1
     * go to the one-argument retriveTokoListRegister instead.
     */
    public static ArrayList<TokoModel> retriveTokoListNoRegister(String jsonS) {
        ArrayList<TokoModel> TokoArray = new ArrayList<>();
        TokoModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("statusregistrasi").equalsIgnoreCase("0")) {
                    modelTemp = new TokoModel(i,
                            jsonArray.getJSONObject(i).getString("kode"),
                            jsonArray.getJSONObject(i).getString("email"),
                            jsonArray.getJSONObject(i).getString("nama"),
                            jsonArray.getJSONObject(i).getString("alamat"),
                            jsonArray.getJSONObject(i).getString("kota_id"),
                            jsonArray.getJSONObject(i).getString("kota"),
                            jsonArray.getJSONObject(i).getString("provinsi_id"),
                            jsonArray.getJSONObject(i).getString("provinsi"),
                            jsonArray.getJSONObject(i).getString("kecamatan"),
                            jsonArray.getJSONObject(i).getString("latlon"),
                            jsonArray.getJSONObject(i).getString("jenistoko"),
                            jsonArray.getJSONObject(i).getString("rating"),
                            jsonArray.getJSONObject(i).getString("pic"),
                            jsonArray.getJSONObject(i).getString("luas"),
                            jsonArray.getJSONObject(i).getString("bank"),
                            jsonArray.getJSONObject(i).getString("norek"),
                            jsonArray.getJSONObject(i).getString("namarek"), 
                            jsonArray.getJSONObject(i).getString("tlp"),
                            jsonArray.getJSONObject(i).getString("created"),
                            jsonArray.getJSONObject(i).getString("tglsystem"),
                            jsonArray.getJSONObject(i).getString("kodesystem"),
                            jsonArray.getJSONObject(i).getString("idcreated"),
                            jsonArray.getJSONObject(i).getString("namacreated"),
                            jsonArray.getJSONObject(i).getString("area"),
                            jsonArray.getJSONObject(i).getString("tglcreated"),
                            jsonArray.getJSONObject(i).getString("md"),
                            jsonArray.getJSONObject(i).getString("cabangrek"),
                            jsonArray.getJSONObject(i).getString("promotor"),
                            jsonArray.getJSONObject(i).getString("statusregistrasi"),
                            jsonArray.getJSONObject(i).getString("program10080"));
                    TokoArray.add(modelTemp);
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }

    /**
     * Splits stores on tglsystem instead of tglaccept. verf true keeps rows whose tglsystem is not
     * the zero date 0000-00-00 00:00:00. verf false keeps only those with exactly that value. An
     * empty tglsystem therefore counts as verified.
     */
    public static ArrayList<TokoModel> retriveTokoListVerif(String jsonS, boolean verf) {
        ArrayList<TokoModel> TokoArray = new ArrayList<>();
        TokoModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (verf) {
                    // Like retriveTokoRegister, the test compares the whole string. Any other date
                    // text, or an empty one, goes to the true side.
                    if (!jsonArray.getJSONObject(i).getString("tglsystem").equalsIgnoreCase("0000-00-00 00:00:00")) {
                        modelTemp = new TokoModel(i,
                                jsonArray.getJSONObject(i).getString("kode"),
                                jsonArray.getJSONObject(i).getString("email"),
                                jsonArray.getJSONObject(i).getString("nama"),
                                jsonArray.getJSONObject(i).getString("alamat"),
                                jsonArray.getJSONObject(i).getString("kota_id"),
                                jsonArray.getJSONObject(i).getString("kota"),
                                jsonArray.getJSONObject(i).getString("provinsi_id"),
                                jsonArray.getJSONObject(i).getString("provinsi"),
                                jsonArray.getJSONObject(i).getString("kecamatan"),
                                jsonArray.getJSONObject(i).getString("latlon"),
                                jsonArray.getJSONObject(i).getString("jenistoko"),
                                jsonArray.getJSONObject(i).getString("rating"),
                                jsonArray.getJSONObject(i).getString("pic"),
                                jsonArray.getJSONObject(i).getString("luas"),
                                jsonArray.getJSONObject(i).getString("bank"),
                                jsonArray.getJSONObject(i).getString("norek"),
                                jsonArray.getJSONObject(i).getString("namarek"), 
                                jsonArray.getJSONObject(i).getString("tlp"),
                                jsonArray.getJSONObject(i).getString("created"),
                                jsonArray.getJSONObject(i).getString("tglsystem"),
                                jsonArray.getJSONObject(i).getString("kodesystem"),
                                jsonArray.getJSONObject(i).getString("idcreated"),
                                jsonArray.getJSONObject(i).getString("namacreated"),
                                jsonArray.getJSONObject(i).getString("area"),
                                jsonArray.getJSONObject(i).getString("tglcreated"),
                                jsonArray.getJSONObject(i).getString("md"),
                                jsonArray.getJSONObject(i).getString("cabangrek"),
                                jsonArray.getJSONObject(i).getString("promotor"),
                                jsonArray.getJSONObject(i).getString("statusregistrasi"),
                                jsonArray.getJSONObject(i).getString("program10080"));
                        TokoArray.add(modelTemp);
                    }
                } else {
                    if (jsonArray.getJSONObject(i).getString("tglsystem").equalsIgnoreCase("0000-00-00 00:00:00")) {
                        modelTemp = new TokoModel(i,
                                jsonArray.getJSONObject(i).getString("kode"),
                                jsonArray.getJSONObject(i).getString("email"),
                                jsonArray.getJSONObject(i).getString("nama"),
                                jsonArray.getJSONObject(i).getString("alamat"),
                                jsonArray.getJSONObject(i).getString("kota_id"),
                                jsonArray.getJSONObject(i).getString("kota"),
                                jsonArray.getJSONObject(i).getString("provinsi_id"),
                                jsonArray.getJSONObject(i).getString("provinsi"),
                                jsonArray.getJSONObject(i).getString("kecamatan"),
                                jsonArray.getJSONObject(i).getString("latlon"),
                                jsonArray.getJSONObject(i).getString("jenistoko"),
                                jsonArray.getJSONObject(i).getString("rating"),
                                jsonArray.getJSONObject(i).getString("pic"),
                                jsonArray.getJSONObject(i).getString("luas"),
                                jsonArray.getJSONObject(i).getString("bank"),
                                jsonArray.getJSONObject(i).getString("norek"),
                                jsonArray.getJSONObject(i).getString("namarek"), 
                                jsonArray.getJSONObject(i).getString("tlp"),
                                jsonArray.getJSONObject(i).getString("created"),
                                jsonArray.getJSONObject(i).getString("tglsystem"),
                                jsonArray.getJSONObject(i).getString("kodesystem"),
                                jsonArray.getJSONObject(i).getString("idcreated"),
                                jsonArray.getJSONObject(i).getString("namacreated"),
                                jsonArray.getJSONObject(i).getString("area"),
                                jsonArray.getJSONObject(i).getString("tglcreated"),
                                jsonArray.getJSONObject(i).getString("md"),
                                jsonArray.getJSONObject(i).getString("cabangrek"),
                                jsonArray.getJSONObject(i).getString("promotor"),
                                jsonArray.getJSONObject(i).getString("statusregistrasi"),
                                jsonArray.getJSONObject(i).getString("program10080"));
                        TokoArray.add(modelTemp);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Builds a 42-cell month grid of attendance for yearz and montz, with Sunday in column 0.
     * Cells before day 1 and after the last day are blank models with empty strings. Each day cell
     * gets one AbsenModel for each attendance row whose datemasuk falls on that day, or one
     * placeholder filled with the text absen when none does. If the reply cannot be parsed, the
     * grid is built with every day as an absen placeholder.
     */
    public static ArrayList<AbsenModel> retriveAbsen(String jsonS, String yearz, String montz) {
        ArrayList<AbsenModel> TokoArray = new ArrayList<>();
        JSONArray jsonArray;
        // yyyyMMdd needs yearz as four digits and montz as two, so 2024 and 03 form 20240301. The
        // first of the month is parsed only to learn its weekday.
        DateFormat isFormat = new SimpleDateFormat("yyyyMMdd");
        // EEE follows the device's default locale. That is why each weekday test below accepts
        // either an English abbreviation or a second three-letter form such as Min or Sen.
        DateFormat daySiss = new SimpleDateFormat("EEE");
        Date date = null;
        try {
            date = isFormat.parse(yearz + montz + "01");
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // dayCount is the grid column of day 1, from Sunday 0 to Saturday 6. It is also the number
        // of blank cells before day 1. A day name that matches none of the pairs leaves it at 0.
        int dayCount = 0;
        String daySis = daySiss.format(date);
        if (daySis.equalsIgnoreCase("Sun") || daySis.equalsIgnoreCase("Min")) {
            dayCount = 0;
        } else if (daySis.equalsIgnoreCase("Mon") || daySis.equalsIgnoreCase("Sen")) {
            dayCount = 1;
        } else if (daySis.equalsIgnoreCase("Tue") || daySis.equalsIgnoreCase("Sel")) {
            dayCount = 2;
        } else if (daySis.equalsIgnoreCase("Wed") || daySis.equalsIgnoreCase("Rab")) {
            dayCount = 3;
        } else if (daySis.equalsIgnoreCase("Thu") || daySis.equalsIgnoreCase("Kam")) {
            dayCount = 4;
        } else if (daySis.equalsIgnoreCase("Fri") || daySis.equalsIgnoreCase("Jum")) {
            dayCount = 5;
        } else if (daySis.equalsIgnoreCase("Sat") || daySis.equalsIgnoreCase("Sab")) {
            dayCount = 6;
        }
        // countsu is the number of days in the month. A year divisible by 4 gets a 29-day
        // February, so 2024 gives 29 and 2023 gives 28. Months 1, 3, 5, 7, 8, 10 and 12 get 31 and
        // the rest get 30. montz must be numeric, because Integer.parseInt throws
        // NumberFormatException on anything else, and that exception is not caught here.
        int countsu = 30;
        int checkyear = Integer.parseInt(yearz) % 4;
        if (checkyear == 0) {
            if(Integer.parseInt(montz) == 2){
                countsu = 29;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        } else {
            if(Integer.parseInt(montz) == 2){
                countsu = 28;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            // 42 cells cover six weeks. That is enough for a 31-day month starting on Saturday: 6
            // leading blanks plus 31 days is 37 cells, leaving 5 blanks at the end.
            for (int i = 0; i < 42; i++) {
                // A cell holds a day when dayCount <= i < countsu + dayCount, and nil = i -
                // dayCount + 1 turns the position into the day number. For a 31-day month starting
                // on Wednesday, dayCount is 3: cells 0 to 2 are blank, cell 3 is day 1, cell 33 is
                // day 31, and cells 34 to 41 are blank.
                if (i > (dayCount - 1) && i < (countsu + dayCount)) {
                    int nil = i - (dayCount - 1);
                    // a is the zero-padded day, so 7 becomes 07. That lets it match the
                    // two-character day slice taken from datemasuk.
                    String a = "0";
                    if (String.valueOf(nil).length() < 2) {
                        a = "0" + String.valueOf(nil);
                    } else {
                        a = String.valueOf(nil);
                    }
                    boolean cont = true;
                    // Every attendance row is scanned for every day cell. Each row whose day
                    // matches is added as its own entry, so a day with two records yields two
                    // consecutive entries.
                    for (int ax = 0; ax < jsonArray.length(); ax++) {
                        // Characters 8 and 9 of datemasuk are taken as the day, which fits a value
                        // shaped like 2024-03-07 08:00:00. A datemasuk shorter than ten characters
                        // throws StringIndexOutOfBoundsException, which the JSONException handler
                        // does not catch. Only the day part is compared, not the year or month.
                        if (a.equalsIgnoreCase(jsonArray.getJSONObject(ax).getString("datemasuk").toString().substring(8, 10))) {
                            TokoArray.add(new AbsenModel((i + 1),
                                    jsonArray.getJSONObject(ax).getString("kode"),
                                    jsonArray.getJSONObject(ax).getString("nama"),
                                    jsonArray.getJSONObject(ax).getString("email"),
                                    jsonArray.getJSONObject(ax).getString("datemasuk"),
                                    jsonArray.getJSONObject(ax).getString("datepulang"),
                                    jsonArray.getJSONObject(ax).getString("latlonmasuk"),
                                    jsonArray.getJSONObject(ax).getString("latlonpulang"),
                                    jsonArray.getJSONObject(ax).getString("catatanmasuk"),
                                    jsonArray.getJSONObject(ax).getString("catatanpulang"),
                                    String.valueOf(nil)
                            ));
                            // cont records that at least one row matched. The placeholder below is
                            // added only for days with no attendance.
                            cont = false;
                        }
                    }
                    if (cont) {
                        // Placeholder days carry the text absen in all nine data fields and keep
                        // the day number in the last field. Padding cells differ: every field
                        // there is empty, including the day.
                        TokoArray.add(new AbsenModel((i),
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                String.valueOf(nil)
                        ));
                    }
                } else {
                    // Padding cells outside the month carry empty strings in every field,
                    // including the day number. Only the position i tells them apart.
                    TokoArray.add(new AbsenModel((i),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    ));
                }
            }
        } catch (JSONException e) {
            // Fallback when the reply cannot be parsed or has no result array. It uses the same
            // grid layout and bounds, with every day shown as an absen placeholder.
            for (int i = 0; i < 42; i++) {
                if (i > (dayCount - 1) && i < (countsu + dayCount)) {
                    int nil = i - (dayCount - 1);
                    TokoArray.add(new AbsenModel((i),
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            String.valueOf(nil)
                    ));
                } else {
                    TokoArray.add(new AbsenModel((i),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    ));
                }
            }
        }
        // On the parsed path the size is 42 plus one for every extra row that shares a day with an
        // earlier row. For example, two records on day 5 give 43 entries.
        return TokoArray;
    }
    
    /**
     * Uses the same 42-cell month layout as retriveAbsen, filled with AbsenJadwalModel entries
     * from schedule-attendance rows. Each matched entry copies eventss, namauser, tglcreated,
     * tglcreatedss, tugasss, latlonss and catatanss, then the day number. Unmatched days get seven
     * absen fields plus the day. Padding cells get eight empty strings.
     */
    public static ArrayList<AbsenJadwalModel> retriveAbsenJadwal(String jsonS, String yearz, String montz) {
        ArrayList<AbsenJadwalModel> TokoArray = new ArrayList<>();
        JSONArray jsonArray;
        DateFormat isFormat = new SimpleDateFormat("yyyyMMdd");
        DateFormat daySiss = new SimpleDateFormat("EEE");
        Date date = null;
        try {
            date = isFormat.parse(yearz + montz + "01");
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        int dayCount = 0;
        String daySis = daySiss.format(date);
        if (daySis.equalsIgnoreCase("Sun") || daySis.equalsIgnoreCase("Min")) {
            dayCount = 0;
        } else if (daySis.equalsIgnoreCase("Mon") || daySis.equalsIgnoreCase("Sen")) {
            dayCount = 1;
        } else if (daySis.equalsIgnoreCase("Tue") || daySis.equalsIgnoreCase("Sel")) {
            dayCount = 2;
        } else if (daySis.equalsIgnoreCase("Wed") || daySis.equalsIgnoreCase("Rab")) {
            dayCount = 3;
        } else if (daySis.equalsIgnoreCase("Thu") || daySis.equalsIgnoreCase("Kam")) {
            dayCount = 4;
        } else if (daySis.equalsIgnoreCase("Fri") || daySis.equalsIgnoreCase("Jum")) {
            dayCount = 5;
        } else if (daySis.equalsIgnoreCase("Sat") || daySis.equalsIgnoreCase("Sab")) {
            dayCount = 6;
        }
        int countsu = 30;
        int checkyear = Integer.parseInt(yearz) % 4;
        if (checkyear == 0) {
            if(Integer.parseInt(montz) == 2){
                countsu = 29;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        } else {
            if(Integer.parseInt(montz) == 2){
                countsu = 28;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < 42; i++) {
                if (i > (dayCount - 1) && i < (countsu + dayCount)) {
                    int nil = i - (dayCount - 1);
                    String a = "0";
                    if (String.valueOf(nil).length() < 2) {
                        a = "0" + String.valueOf(nil);
                    } else {
                        a = String.valueOf(nil);
                    }
                    boolean cont = true;
                    for (int ax = 0; ax < jsonArray.length(); ax++) {
                        // Here the day comes from characters 8 and 9 of tglcreated, with the same
                        // ten-character requirement as datemasuk in retriveAbsen. A shorter value
                        // throws an exception that the JSONException handler does not catch.
                        if (a.equalsIgnoreCase(jsonArray.getJSONObject(ax).getString("tglcreated").toString().substring(8, 10))) {
                            TokoArray.add(new AbsenJadwalModel(
                                    (i + 1),
                                    jsonArray.getJSONObject(ax).getString("eventss"),
                                    jsonArray.getJSONObject(ax).getString("namauser"),
                                    jsonArray.getJSONObject(ax).getString("tglcreated"),
                                    jsonArray.getJSONObject(ax).getString("tglcreatedss"),
                                    jsonArray.getJSONObject(ax).getString("tugasss"),
                                    jsonArray.getJSONObject(ax).getString("latlonss"),
                                    jsonArray.getJSONObject(ax).getString("catatanss"),
                                    String.valueOf(nil)
                            ));
                            cont = false;
                        }
                    }
                    if (cont) {
                        TokoArray.add(new AbsenJadwalModel((i),
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                "absen",
                                String.valueOf(nil)
                        ));
                    }
                } else {
                    TokoArray.add(new AbsenJadwalModel(
                            (i),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    ));
                }
            }
        } catch (JSONException e) {
            for (int i = 0; i < 42; i++) {
                if (i > (dayCount - 1) && i < (countsu + dayCount)) {
                    int nil = i - (dayCount - 1);
                    TokoArray.add(new AbsenJadwalModel((i),
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            "absen",
                            String.valueOf(nil)
                    ));
                } else {
                    TokoArray.add(new AbsenJadwalModel((i),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    ));
                }
            }
        }
        return TokoArray;
    }
    
    /**
     * Maps team rows to TeamListModel. It reads all sixteen string fields into locals first and
     * passes them, with the parsed id, in constructor order. id must be a decimal integer, either
     * as a JSON number or as text such as 12. Anything else throws NumberFormatException, which is
     * not caught here and propagates to the caller.
     */
    public static ArrayList<TeamListModel> retriveTeamList(String jsonS) {
        ArrayList<TeamListModel> ModelArray = new ArrayList<>();
        TeamListModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            String jsonArr = jsonObj.getString("result");
            jsonArray = new JSONArray(jsonArr);
            for (int i = 0; i < jsonArray.length(); i++) {
                int id = Integer.parseInt(jsonArray.getJSONObject(i).getString("id"));
                String kode = jsonArray.getJSONObject(i).getString("kode");
                String nama = jsonArray.getJSONObject(i).getString("nama");
                String xgroup = jsonArray.getJSONObject(i).getString("xgroup");
                String list = jsonArray.getJSONObject(i).getString("list");
                String tglcreated = jsonArray.getJSONObject(i).getString("tglcreated");
                String namacreated = jsonArray.getJSONObject(i).getString("namacreated");
                String tglupdated = jsonArray.getJSONObject(i).getString("tglupdated");
                String created = jsonArray.getJSONObject(i).getString("created");
                String idcreated = jsonArray.getJSONObject(i).getString("idcreated");
                String namauser = jsonArray.getJSONObject(i).getString("namauser");
                String namauserpromotor = jsonArray.getJSONObject(i).getString("namauserpromotor");
                String kodeuser = jsonArray.getJSONObject(i).getString("kodeuser");
                String kodeuserpromotor = jsonArray.getJSONObject(i).getString("kodeuserpromotor");
                String emailuser = jsonArray.getJSONObject(i).getString("emailuser");
                String kodespv = jsonArray.getJSONObject(i).getString("kodespv");
                String namaspv = jsonArray.getJSONObject(i).getString("namaspv");
                modelTemp = new TeamListModel(
                        id,
                        kode,
                        nama,
                        xgroup,
                        list,
                        tglcreated,
                        namacreated,
                        tglupdated,
                        created,
                        idcreated,
                        namauser,
                        namauserpromotor,
                        kodeuser,
                        kodeuserpromotor,
                        emailuser,
                        kodespv,
                        namaspv
                );
                ModelArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return ModelArray;
    }
    
    /**
     * Builds an empty 42-cell calendar for a month without any reply data. It uses the same
     * leading-blank and month-length rules as retriveAbsen. Each day cell is a JadwalModel whose
     * second field is the day number. Sundays get 1 in the third field and yellow in the fifth.
     * Other days get 0 and merah. Padding cells get nowarna with an empty day.
     */
    public static ArrayList<JadwalModel> setAbsenCalendar(String yearz, String montz) {
        ArrayList<JadwalModel> TokoArray = new ArrayList<>();
        DateFormat isFormat = new SimpleDateFormat("yyyyMMdd");
        DateFormat daySis = new SimpleDateFormat("EEE");
        Date date = null;
        try {
            date = isFormat.parse(yearz + montz + "01");
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        int dayCount = 0;
        String daySiss = daySis.format(date);
        if (daySiss.equalsIgnoreCase("Sun") || daySiss.equalsIgnoreCase("Min")) {
            dayCount = 0;
        } else if (daySiss.equalsIgnoreCase("Mon") || daySiss.equalsIgnoreCase("Sen")) {
            dayCount = 1;
        } else if (daySiss.equalsIgnoreCase("Tue") || daySiss.equalsIgnoreCase("Sel")) {
            dayCount = 2;
        } else if (daySiss.equalsIgnoreCase("Wed") || daySiss.equalsIgnoreCase("Rab")) {
            dayCount = 3;
        } else if (daySiss.equalsIgnoreCase("Thu") || daySiss.equalsIgnoreCase("Kam")) {
            dayCount = 4;
        } else if (daySiss.equalsIgnoreCase("Fri") || daySiss.equalsIgnoreCase("Jum")) {
            dayCount = 5;
        } else if (daySiss.equalsIgnoreCase("Sat") || daySiss.equalsIgnoreCase("Sab")) {
            dayCount = 6;
        }
        int countsu = 30;
        int checkyear = Integer.parseInt(yearz) % 4;
        if (checkyear == 0) {
            if(Integer.parseInt(montz) == 2){
                countsu = 29;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        } else {
            if(Integer.parseInt(montz) == 2){
                countsu = 28;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        }
        // Unlike retriveAbsen, the grid is built from dates alone. Each pass adds exactly one
        // cell, so the result always has exactly 42 entries.
        for (int i = 0; i < 42; i++) {
            if (i > (dayCount - 1) && i < (countsu + dayCount)) {
                int nil = i - (dayCount - 1);
                String a = String.valueOf(nil);
                // Padding uses length == 1, so day 9 becomes 09 while day 10 stays 10. The
                // eight-character string must parse for the weekday lookup below.
                if (String.valueOf(nil).length() == 1) {
                    a = "0" + a;
                }
                // Each day is parsed again and formatted with EEE to find its own weekday. With
                // Sunday as column 0, Sunday cells land on i = 0, 7, 14, 21, 28 or 35.
                try {
                    date = isFormat.parse(yearz + montz + a);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                String dayName = daySis.format(date);
                // Accepts the same two Sunday spellings as the dayCount test above, so the yellow
                // marking works in both locales that dayCount handles.
                if (dayName.equalsIgnoreCase("Sun") || dayName.equalsIgnoreCase("Min")) {
                    TokoArray.add(new JadwalModel((i),
                            String.valueOf(nil),
                            "1",
                            "0",
                            "yellow",
                            "0",
                            "",
                            "",
                            ""
                    ));
                } else {
                    TokoArray.add(new JadwalModel((i),
                            String.valueOf(nil),
                            "0",
                            "0",
                            "merah",
                            "0",
                            "",
                            "",
                            ""
                    ));
                }
            } else {
                // Padding cells leave the day and the Sunday flag empty but keep 0 in the fourth
                // field, and the colour is nowarna.
                TokoArray.add(new JadwalModel((i),
                        "",
                        "",
                        "0",
                        "nowarna",
                        "",
                        "",
                        "",
                        ""
                ));
            }
        }
        return TokoArray;
    }
    
    /**
     * Produces the same grid as setAbsenCalendar, cell for cell, with the same field values. Keep
     * the two in step when either changes.
     */
    public static ArrayList<JadwalModel> setJadwalCalendar(String yearz, String montz) {
        ArrayList<JadwalModel> TokoArray = new ArrayList<>();
        DateFormat isFormat = new SimpleDateFormat("yyyyMMdd");
        DateFormat daySis = new SimpleDateFormat("EEE");
        Date date = null;
        try {
            date = isFormat.parse(yearz + montz + "01");
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        int dayCount = 0;
        String daySiss = daySis.format(date);
        if (daySiss.equalsIgnoreCase("Sun") || daySiss.equalsIgnoreCase("Min")) {
            dayCount = 0;
        } else if (daySiss.equalsIgnoreCase("Mon") || daySiss.equalsIgnoreCase("Sen")) {
            dayCount = 1;
        } else if (daySiss.equalsIgnoreCase("Tue") || daySiss.equalsIgnoreCase("Sel")) {
            dayCount = 2;
        } else if (daySiss.equalsIgnoreCase("Wed") || daySiss.equalsIgnoreCase("Rab")) {
            dayCount = 3;
        } else if (daySiss.equalsIgnoreCase("Thu") || daySiss.equalsIgnoreCase("Kam")) {
            dayCount = 4;
        } else if (daySiss.equalsIgnoreCase("Fri") || daySiss.equalsIgnoreCase("Jum")) {
            dayCount = 5;
        } else if (daySiss.equalsIgnoreCase("Sat") || daySiss.equalsIgnoreCase("Sab")) {
            dayCount = 6;
        }
        int countsu = 30;
        int checkyear = Integer.parseInt(yearz) % 4;
        if (checkyear == 0) {
            if(Integer.parseInt(montz) == 2){
                countsu = 29;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        } else {
            if(Integer.parseInt(montz) == 2){
                countsu = 28;
            } else if(Integer.parseInt(montz) == 1 || Integer.parseInt(montz) == 3 ||
                    Integer.parseInt(montz) == 5 || Integer.parseInt(montz) == 7 ||
                    Integer.parseInt(montz) == 8 || Integer.parseInt(montz) == 10 ||
                    Integer.parseInt(montz) == 12){
                countsu = 31;
            } else {
                countsu = 30;
            }
        }
        for (int i = 0; i < 42; i++) {
            if (i > (dayCount - 1) && i < (countsu + dayCount)) {
                int nil = i - (dayCount - 1);
                String a = String.valueOf(nil);
                if (String.valueOf(nil).length() == 1) {
                    a = "0" + a;
                }
                try {
                    date = isFormat.parse(yearz + montz + a);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                String dayName = daySis.format(date);
                if (dayName.equalsIgnoreCase("Sun") || dayName.equalsIgnoreCase("Min")) {
                    TokoArray.add(new JadwalModel((i),
                            String.valueOf(nil),
                            "1",
                            "0",
                            "yellow",
                            "0",
                            "",
                            "",
                            ""));
                } else {
                    TokoArray.add(new JadwalModel((i),
                            String.valueOf(nil),
                            "0",
                            "0",
                            "merah",
                            "0",
                            "",
                            "",
                            ""));
                }
            } else {
                TokoArray.add(new JadwalModel((i),
                        "",
                        "",
                        "0",
                        "nowarna",
                        "",
                        "",
                        "",
                        ""));
            }
        }
        return TokoArray;
    }
    
    
    /**
     * Stores schedule rows. It copies namajadwal, kodeusers, namausers, the flags a1 to a31, the
     * address, codes, targets, month, year and task, and the values b1 to b31 into modelKota. It
     * then inserts with db.addJadwal when db.checkJadwalItem accepts the filled model. c1 to c31
     * are not read here, so replies without them still store.
     */
    public void setJadwal(String jsonS, JadwalListModel modelKota, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelKota.setNamajadwal(jsonArray.getJSONObject(i).getString("namajadwal"));
                modelKota.setKodeusers(jsonArray.getJSONObject(i).getString("kodeusers"));
                modelKota.setNamausers(jsonArray.getJSONObject(i).getString("namausers"));
                // a1 to a31 are per-day keys; retriveJadwalList looks them up as a plus a day
                // number. A row missing any day key, for example a schedule sent without a31,
                // throws and stops the loop at that row.
                modelKota.setA1(jsonArray.getJSONObject(i).getString("a1"));
                modelKota.setA2(jsonArray.getJSONObject(i).getString("a2"));
                modelKota.setA3(jsonArray.getJSONObject(i).getString("a3"));
                modelKota.setA4(jsonArray.getJSONObject(i).getString("a4"));
                modelKota.setA5(jsonArray.getJSONObject(i).getString("a5"));
                modelKota.setA6(jsonArray.getJSONObject(i).getString("a6"));
                modelKota.setA7(jsonArray.getJSONObject(i).getString("a7"));
                modelKota.setA8(jsonArray.getJSONObject(i).getString("a8"));
                modelKota.setA9(jsonArray.getJSONObject(i).getString("a9"));
                modelKota.setA10(jsonArray.getJSONObject(i).getString("a10"));
                modelKota.setA11(jsonArray.getJSONObject(i).getString("a11"));
                modelKota.setA12(jsonArray.getJSONObject(i).getString("a12"));
                modelKota.setA13(jsonArray.getJSONObject(i).getString("a13"));
                modelKota.setA14(jsonArray.getJSONObject(i).getString("a14"));
                modelKota.setA15(jsonArray.getJSONObject(i).getString("a15"));
                modelKota.setA16(jsonArray.getJSONObject(i).getString("a16"));
                modelKota.setA17(jsonArray.getJSONObject(i).getString("a17"));
                modelKota.setA18(jsonArray.getJSONObject(i).getString("a18"));
                modelKota.setA19(jsonArray.getJSONObject(i).getString("a19"));
                modelKota.setA20(jsonArray.getJSONObject(i).getString("a20"));
                modelKota.setA21(jsonArray.getJSONObject(i).getString("a21"));
                modelKota.setA22(jsonArray.getJSONObject(i).getString("a22"));
                modelKota.setA23(jsonArray.getJSONObject(i).getString("a23"));
                modelKota.setA24(jsonArray.getJSONObject(i).getString("a24"));
                modelKota.setA25(jsonArray.getJSONObject(i).getString("a25"));
                modelKota.setA26(jsonArray.getJSONObject(i).getString("a26"));
                modelKota.setA27(jsonArray.getJSONObject(i).getString("a27"));
                modelKota.setA28(jsonArray.getJSONObject(i).getString("a28"));
                modelKota.setA29(jsonArray.getJSONObject(i).getString("a29"));
                modelKota.setA30(jsonArray.getJSONObject(i).getString("a30"));
                modelKota.setA31(jsonArray.getJSONObject(i).getString("a31"));
                modelKota.setAlamatjadwal(jsonArray.getJSONObject(i).getString("alamatjadwal"));
                modelKota.setKodejadwal(jsonArray.getJSONObject(i).getString("kodejadwal"));
                modelKota.setKodetoko(jsonArray.getJSONObject(i).getString("kodetoko"));
                modelKota.setTargetunit(jsonArray.getJSONObject(i).getString("targetunit"));
                modelKota.setTargetomset(jsonArray.getJSONObject(i).getString("targetomset"));
                modelKota.setBulan(jsonArray.getJSONObject(i).getString("bulan"));
                modelKota.setTahun(jsonArray.getJSONObject(i).getString("tahun"));
                modelKota.setTugas(jsonArray.getJSONObject(i).getString("tugas"));
                modelKota.setB1(jsonArray.getJSONObject(i).getString("b1"));
                modelKota.setB2(jsonArray.getJSONObject(i).getString("b2"));
                modelKota.setB3(jsonArray.getJSONObject(i).getString("b3"));
                modelKota.setB4(jsonArray.getJSONObject(i).getString("b4"));
                modelKota.setB5(jsonArray.getJSONObject(i).getString("b5"));
                modelKota.setB6(jsonArray.getJSONObject(i).getString("b6"));
                modelKota.setB7(jsonArray.getJSONObject(i).getString("b7"));
                modelKota.setB8(jsonArray.getJSONObject(i).getString("b8"));
                modelKota.setB9(jsonArray.getJSONObject(i).getString("b9"));
                modelKota.setB10(jsonArray.getJSONObject(i).getString("b10"));
                modelKota.setB11(jsonArray.getJSONObject(i).getString("b11"));
                modelKota.setB12(jsonArray.getJSONObject(i).getString("b12"));
                modelKota.setB13(jsonArray.getJSONObject(i).getString("b13"));
                modelKota.setB14(jsonArray.getJSONObject(i).getString("b14"));
                modelKota.setB15(jsonArray.getJSONObject(i).getString("b15"));
                modelKota.setB16(jsonArray.getJSONObject(i).getString("b16"));
                modelKota.setB17(jsonArray.getJSONObject(i).getString("b17"));
                modelKota.setB18(jsonArray.getJSONObject(i).getString("b18"));
                modelKota.setB19(jsonArray.getJSONObject(i).getString("b19"));
                modelKota.setB20(jsonArray.getJSONObject(i).getString("b20"));
                modelKota.setB21(jsonArray.getJSONObject(i).getString("b21"));
                modelKota.setB22(jsonArray.getJSONObject(i).getString("b22"));
                modelKota.setB23(jsonArray.getJSONObject(i).getString("b23"));
                modelKota.setB24(jsonArray.getJSONObject(i).getString("b24"));
                modelKota.setB25(jsonArray.getJSONObject(i).getString("b25"));
                modelKota.setB26(jsonArray.getJSONObject(i).getString("b26"));
                modelKota.setB27(jsonArray.getJSONObject(i).getString("b27"));
                modelKota.setB28(jsonArray.getJSONObject(i).getString("b28"));
                modelKota.setB29(jsonArray.getJSONObject(i).getString("b29"));
                modelKota.setB30(jsonArray.getJSONObject(i).getString("b30"));
                modelKota.setB31(jsonArray.getJSONObject(i).getString("b31"));
                // checkJadwalItem gets the whole filled model, so every setter above must run
                // first. Moving the check up would test the values left from the previous row.
                if (db.checkJadwalItem(modelKota)) {
                    db.addJadwal(modelKota);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Copies the same fields as setJadwal, checks with db.checkJadwalItemluna and inserts with
     * db.addJadwalluna. The same rule applies that every a and b day key must be present.
     */
    public void setJadwalluna(String jsonS, JadwalListModel modelKota, DatabaseHandler db) {
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelKota.setNamajadwal(jsonArray.getJSONObject(i).getString("namajadwal"));
                modelKota.setKodeusers(jsonArray.getJSONObject(i).getString("kodeusers"));
                modelKota.setNamausers(jsonArray.getJSONObject(i).getString("namausers"));
                modelKota.setA1(jsonArray.getJSONObject(i).getString("a1"));
                modelKota.setA2(jsonArray.getJSONObject(i).getString("a2"));
                modelKota.setA3(jsonArray.getJSONObject(i).getString("a3"));
                modelKota.setA4(jsonArray.getJSONObject(i).getString("a4"));
                modelKota.setA5(jsonArray.getJSONObject(i).getString("a5"));
                modelKota.setA6(jsonArray.getJSONObject(i).getString("a6"));
                modelKota.setA7(jsonArray.getJSONObject(i).getString("a7"));
                modelKota.setA8(jsonArray.getJSONObject(i).getString("a8"));
                modelKota.setA9(jsonArray.getJSONObject(i).getString("a9"));
                modelKota.setA10(jsonArray.getJSONObject(i).getString("a10"));
                modelKota.setA11(jsonArray.getJSONObject(i).getString("a11"));
                modelKota.setA12(jsonArray.getJSONObject(i).getString("a12"));
                modelKota.setA13(jsonArray.getJSONObject(i).getString("a13"));
                modelKota.setA14(jsonArray.getJSONObject(i).getString("a14"));
                modelKota.setA15(jsonArray.getJSONObject(i).getString("a15"));
                modelKota.setA16(jsonArray.getJSONObject(i).getString("a16"));
                modelKota.setA17(jsonArray.getJSONObject(i).getString("a17"));
                modelKota.setA18(jsonArray.getJSONObject(i).getString("a18"));
                modelKota.setA19(jsonArray.getJSONObject(i).getString("a19"));
                modelKota.setA20(jsonArray.getJSONObject(i).getString("a20"));
                modelKota.setA21(jsonArray.getJSONObject(i).getString("a21"));
                modelKota.setA22(jsonArray.getJSONObject(i).getString("a22"));
                modelKota.setA23(jsonArray.getJSONObject(i).getString("a23"));
                modelKota.setA24(jsonArray.getJSONObject(i).getString("a24"));
                modelKota.setA25(jsonArray.getJSONObject(i).getString("a25"));
                modelKota.setA26(jsonArray.getJSONObject(i).getString("a26"));
                modelKota.setA27(jsonArray.getJSONObject(i).getString("a27"));
                modelKota.setA28(jsonArray.getJSONObject(i).getString("a28"));
                modelKota.setA29(jsonArray.getJSONObject(i).getString("a29"));
                modelKota.setA30(jsonArray.getJSONObject(i).getString("a30"));
                modelKota.setA31(jsonArray.getJSONObject(i).getString("a31"));
                modelKota.setAlamatjadwal(jsonArray.getJSONObject(i).getString("alamatjadwal"));
                modelKota.setKodejadwal(jsonArray.getJSONObject(i).getString("kodejadwal"));
                modelKota.setKodetoko(jsonArray.getJSONObject(i).getString("kodetoko"));
                modelKota.setTargetunit(jsonArray.getJSONObject(i).getString("targetunit"));
                modelKota.setTargetomset(jsonArray.getJSONObject(i).getString("targetomset"));
                modelKota.setBulan(jsonArray.getJSONObject(i).getString("bulan"));
                modelKota.setTahun(jsonArray.getJSONObject(i).getString("tahun"));
                modelKota.setTugas(jsonArray.getJSONObject(i).getString("tugas"));
                modelKota.setB1(jsonArray.getJSONObject(i).getString("b1"));
                modelKota.setB2(jsonArray.getJSONObject(i).getString("b2"));
                modelKota.setB3(jsonArray.getJSONObject(i).getString("b3"));
                modelKota.setB4(jsonArray.getJSONObject(i).getString("b4"));
                modelKota.setB5(jsonArray.getJSONObject(i).getString("b5"));
                modelKota.setB6(jsonArray.getJSONObject(i).getString("b6"));
                modelKota.setB7(jsonArray.getJSONObject(i).getString("b7"));
                modelKota.setB8(jsonArray.getJSONObject(i).getString("b8"));
                modelKota.setB9(jsonArray.getJSONObject(i).getString("b9"));
                modelKota.setB10(jsonArray.getJSONObject(i).getString("b10"));
                modelKota.setB11(jsonArray.getJSONObject(i).getString("b11"));
                modelKota.setB12(jsonArray.getJSONObject(i).getString("b12"));
                modelKota.setB13(jsonArray.getJSONObject(i).getString("b13"));
                modelKota.setB14(jsonArray.getJSONObject(i).getString("b14"));
                modelKota.setB15(jsonArray.getJSONObject(i).getString("b15"));
                modelKota.setB16(jsonArray.getJSONObject(i).getString("b16"));
                modelKota.setB17(jsonArray.getJSONObject(i).getString("b17"));
                modelKota.setB18(jsonArray.getJSONObject(i).getString("b18"));
                modelKota.setB19(jsonArray.getJSONObject(i).getString("b19"));
                modelKota.setB20(jsonArray.getJSONObject(i).getString("b20"));
                modelKota.setB21(jsonArray.getJSONObject(i).getString("b21"));
                modelKota.setB22(jsonArray.getJSONObject(i).getString("b22"));
                modelKota.setB23(jsonArray.getJSONObject(i).getString("b23"));
                modelKota.setB24(jsonArray.getJSONObject(i).getString("b24"));
                modelKota.setB25(jsonArray.getJSONObject(i).getString("b25"));
                modelKota.setB26(jsonArray.getJSONObject(i).getString("b26"));
                modelKota.setB27(jsonArray.getJSONObject(i).getString("b27"));
                modelKota.setB28(jsonArray.getJSONObject(i).getString("b28"));
                modelKota.setB29(jsonArray.getJSONObject(i).getString("b29"));
                modelKota.setB30(jsonArray.getJSONObject(i).getString("b30"));
                modelKota.setB31(jsonArray.getJSONObject(i).getString("b31"));
                if (db.checkJadwalItemluna(modelKota)) {
                     db.addJadwalluna(modelKota);
                }
            }
        } catch (JSONException e) {

        }
    }
    
    /**
     * Builds a JadwalListModel for every schedule row, with the array index as id. It passes a1 to
     * a31, b1 to b31, c1 to c31 and the trailing kodesystem, promotor, statusregistrasi and
     * jabatan in constructor order. There is no filter, so the list follows the JSON order.
     */
    public static ArrayList<JadwalListModel> retriveJadwalMyList(String jsonS) {
        ArrayList<JadwalListModel> TokoArray = new ArrayList<>();
        JadwalListModel modelTemp;
        JSONArray jsonArray;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String days = sdf.format(date);
        int day = Integer.parseInt(days);
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                String sab = "";
                if (jsonArray.getJSONObject(i).getString("a1").equalsIgnoreCase("1")) {
                    if (day <= 1) {
                        sab = sab + "1,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a2").equalsIgnoreCase("1")) {
                    if (day <= 2) {
                        sab = sab + "2,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a3").equalsIgnoreCase("1")) {
                    if (day <= 3) {
                        sab = sab + "3,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a4").equalsIgnoreCase("1")) {
                    if (day <= 4) {
                        sab = sab + "4,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a5").equalsIgnoreCase("1")) {
                    if (day <= 5) {
                        sab = sab + "5,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a6").equalsIgnoreCase("1")) {
                    if (day <= 6) {
                        sab = sab + "6,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a7").equalsIgnoreCase("1")) {
                    if (day <= 7) {
                        sab = sab + "7,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a8").equalsIgnoreCase("1")) {
                    if (day <= 8) {
                        sab = sab + "8,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a9").equalsIgnoreCase("1")) {
                    if (day <= 9) {
                        sab = sab + "9,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a10").equalsIgnoreCase("1")) {
                    if (day <= 10) {
                        sab = sab + "10,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a11").equalsIgnoreCase("1")) {
                    if (day <= 11) {
                        sab = sab + "11,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a12").equalsIgnoreCase("1")) {
                    if (day <= 12) {
                        sab = sab + "12,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a13").equalsIgnoreCase("1")) {
                    if (day <= 13) {
                        sab = sab + "13,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a14").equalsIgnoreCase("1")) {
                    if (day <= 14) {
                        sab = sab + "14,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a15").equalsIgnoreCase("1")) {
                    if (day <= 15) {
                        sab = sab + "15,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a16").equalsIgnoreCase("1")) {
                    if (day <= 16) {
                        sab = sab + "16,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a17").equalsIgnoreCase("1")) {
                    if (day <= 17) {
                        sab = sab + "17,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a18").equalsIgnoreCase("1")) {
                    if (day <= 18) {
                        sab = sab + "18,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a19").equalsIgnoreCase("1")) {
                    if (day <= 19) {
                        sab = sab + "19,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a20").equalsIgnoreCase("1")) {
                    if (day <= 20) {
                        sab = sab + "20,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a21").equalsIgnoreCase("1")) {
                    if (day <= 21) {
                        sab = sab + "21,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a22").equalsIgnoreCase("1")) {
                    if (day <= 22) {
                        sab = sab + "22,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a23").equalsIgnoreCase("1")) {
                    if (day <= 23) {
                        sab = sab + "23,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a24").equalsIgnoreCase("1")) {
                    if (day <= 24) {
                        sab = sab + "24,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a25").equalsIgnoreCase("1")) {
                    if (day <= 25) {
                        sab = sab + "25,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a26").equalsIgnoreCase("1")) {
                    if (day <= 26) {
                        sab = sab + "26,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a27").equalsIgnoreCase("1")) {
                    if (day <= 27) {
                        sab = sab + "27,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a28").equalsIgnoreCase("1")) {
                    if (day <= 28) {
                        sab = sab + "28,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a29").equalsIgnoreCase("1")) {
                    if (day <= 29) {
                        sab = sab + "29,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a30").equalsIgnoreCase("1")) {
                    if (day <= 30) {
                        sab = sab + "30,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a31").equalsIgnoreCase("1")) {
                    if (day <= 31) {
                        sab = sab + "31,";
                    }
                }
                // After the id, the constructor takes 108 strings in this order: 3 name fields, a1
                // to a31, 8 schedule fields, b1 to b31, c1 to c31, then 4 trailing fields.
                // retriveJadwalList and retriveJadwalMyListRoad use the same order, so all three
                // must change together.
                modelTemp = new JadwalListModel(i,
                        jsonArray.getJSONObject(i).getString("namajadwal"),
                        jsonArray.getJSONObject(i).getString("kodeusers"),
                        jsonArray.getJSONObject(i).getString("namausers"),
                        jsonArray.getJSONObject(i).getString("a1"),
                        jsonArray.getJSONObject(i).getString("a2"),
                        jsonArray.getJSONObject(i).getString("a3"),
                        jsonArray.getJSONObject(i).getString("a4"),
                        jsonArray.getJSONObject(i).getString("a5"),
                        jsonArray.getJSONObject(i).getString("a6"),
                        jsonArray.getJSONObject(i).getString("a7"),
                        jsonArray.getJSONObject(i).getString("a8"),
                        jsonArray.getJSONObject(i).getString("a9"),
                        jsonArray.getJSONObject(i).getString("a10"),
                        jsonArray.getJSONObject(i).getString("a11"),
                        jsonArray.getJSONObject(i).getString("a12"),
                        jsonArray.getJSONObject(i).getString("a13"),
                        jsonArray.getJSONObject(i).getString("a14"),
                        jsonArray.getJSONObject(i).getString("a15"),
                        jsonArray.getJSONObject(i).getString("a16"),
                        jsonArray.getJSONObject(i).getString("a17"),
                        jsonArray.getJSONObject(i).getString("a18"),
                        jsonArray.getJSONObject(i).getString("a19"),
                        jsonArray.getJSONObject(i).getString("a20"),
                        jsonArray.getJSONObject(i).getString("a21"),
                        jsonArray.getJSONObject(i).getString("a22"),
                        jsonArray.getJSONObject(i).getString("a23"),
                        jsonArray.getJSONObject(i).getString("a24"),
                        jsonArray.getJSONObject(i).getString("a25"),
                        jsonArray.getJSONObject(i).getString("a26"),
                        jsonArray.getJSONObject(i).getString("a27"),
                        jsonArray.getJSONObject(i).getString("a28"),
                        jsonArray.getJSONObject(i).getString("a29"),
                        jsonArray.getJSONObject(i).getString("a30"),
                        jsonArray.getJSONObject(i).getString("a31"),
                        jsonArray.getJSONObject(i).getString("alamatjadwal"),
                        jsonArray.getJSONObject(i).getString("kodejadwal"),
                        jsonArray.getJSONObject(i).getString("kodetoko"),
                        jsonArray.getJSONObject(i).getString("targetunit"),
                        jsonArray.getJSONObject(i).getString("targetomset"), 
                        jsonArray.getJSONObject(i).getString("bulan"),
                        jsonArray.getJSONObject(i).getString("tahun"),
                        jsonArray.getJSONObject(i).getString("tugas"),
                        
                        jsonArray.getJSONObject(i).getString("b1"),
                        jsonArray.getJSONObject(i).getString("b2"),
                        jsonArray.getJSONObject(i).getString("b3"),
                        jsonArray.getJSONObject(i).getString("b4"),
                        jsonArray.getJSONObject(i).getString("b5"),
                        jsonArray.getJSONObject(i).getString("b6"),
                        jsonArray.getJSONObject(i).getString("b7"),
                        jsonArray.getJSONObject(i).getString("b8"),
                        jsonArray.getJSONObject(i).getString("b9"),
                        jsonArray.getJSONObject(i).getString("b10"),
                        jsonArray.getJSONObject(i).getString("b11"),
                        jsonArray.getJSONObject(i).getString("b12"),
                        jsonArray.getJSONObject(i).getString("b13"),
                        jsonArray.getJSONObject(i).getString("b14"),
                        jsonArray.getJSONObject(i).getString("b15"),
                        jsonArray.getJSONObject(i).getString("b16"),
                        jsonArray.getJSONObject(i).getString("b17"),
                        jsonArray.getJSONObject(i).getString("b18"),
                        jsonArray.getJSONObject(i).getString("b19"),
                        jsonArray.getJSONObject(i).getString("b20"),
                        jsonArray.getJSONObject(i).getString("b21"),
                        jsonArray.getJSONObject(i).getString("b22"),
                        jsonArray.getJSONObject(i).getString("b23"),
                        jsonArray.getJSONObject(i).getString("b24"),
                        jsonArray.getJSONObject(i).getString("b25"),
                        jsonArray.getJSONObject(i).getString("b26"),
                        jsonArray.getJSONObject(i).getString("b27"),
                        jsonArray.getJSONObject(i).getString("b28"),
                        jsonArray.getJSONObject(i).getString("b29"),
                        jsonArray.getJSONObject(i).getString("b30"),
                        jsonArray.getJSONObject(i).getString("b31"),
                        
                        jsonArray.getJSONObject(i).getString("c1"),
                        jsonArray.getJSONObject(i).getString("c2"),
                        jsonArray.getJSONObject(i).getString("c3"),
                        jsonArray.getJSONObject(i).getString("c4"),
                        jsonArray.getJSONObject(i).getString("c5"),
                        jsonArray.getJSONObject(i).getString("c6"),
                        jsonArray.getJSONObject(i).getString("c7"),
                        jsonArray.getJSONObject(i).getString("c8"),
                        jsonArray.getJSONObject(i).getString("c9"),
                        jsonArray.getJSONObject(i).getString("c10"),
                        jsonArray.getJSONObject(i).getString("c11"),
                        jsonArray.getJSONObject(i).getString("c12"),
                        jsonArray.getJSONObject(i).getString("c13"),
                        jsonArray.getJSONObject(i).getString("c14"),
                        jsonArray.getJSONObject(i).getString("c15"),
                        jsonArray.getJSONObject(i).getString("c16"),
                        jsonArray.getJSONObject(i).getString("c17"),
                        jsonArray.getJSONObject(i).getString("c18"),
                        jsonArray.getJSONObject(i).getString("c19"),
                        jsonArray.getJSONObject(i).getString("c20"),
                        jsonArray.getJSONObject(i).getString("c21"),
                        jsonArray.getJSONObject(i).getString("c22"),
                        jsonArray.getJSONObject(i).getString("c23"),
                        jsonArray.getJSONObject(i).getString("c24"),
                        jsonArray.getJSONObject(i).getString("c25"),
                        jsonArray.getJSONObject(i).getString("c26"),
                        jsonArray.getJSONObject(i).getString("c27"),
                        jsonArray.getJSONObject(i).getString("c28"),
                        jsonArray.getJSONObject(i).getString("c29"),
                        jsonArray.getJSONObject(i).getString("c30"),
                        jsonArray.getJSONObject(i).getString("c31"),
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("promotor"),
                        jsonArray.getJSONObject(i).getString("statusregistrasi"),
                        jsonArray.getJSONObject(i).getString("jabatan"));
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Works like retriveJadwalMyList but passes empty strings for all 31 c slots, so roadshow
     * replies need no c keys. Every other key, b1 to b31 included, must be present, or the scan
     * stops at that row.
     */
    public static ArrayList<JadwalListModel> retriveJadwalMyListRoad(String jsonS) {
        ArrayList<JadwalListModel> TokoArray = new ArrayList<>();
        JadwalListModel modelTemp;
        JSONArray jsonArray;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String days = sdf.format(date);
        int day = Integer.parseInt(days);
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                String sab = "";
                if (jsonArray.getJSONObject(i).getString("a1").equalsIgnoreCase("1")) {
                    if (day <= 1) {
                        sab = sab + "1,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a2").equalsIgnoreCase("1")) {
                    if (day <= 2) {
                        sab = sab + "2,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a3").equalsIgnoreCase("1")) {
                    if (day <= 3) {
                        sab = sab + "3,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a4").equalsIgnoreCase("1")) {
                    if (day <= 4) {
                        sab = sab + "4,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a5").equalsIgnoreCase("1")) {
                    if (day <= 5) {
                        sab = sab + "5,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a6").equalsIgnoreCase("1")) {
                    if (day <= 6) {
                        sab = sab + "6,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a7").equalsIgnoreCase("1")) {
                    if (day <= 7) {
                        sab = sab + "7,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a8").equalsIgnoreCase("1")) {
                    if (day <= 8) {
                        sab = sab + "8,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a9").equalsIgnoreCase("1")) {
                    if (day <= 9) {
                        sab = sab + "9,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a10").equalsIgnoreCase("1")) {
                    if (day <= 10) {
                        sab = sab + "10,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a11").equalsIgnoreCase("1")) {
                    if (day <= 11) {
                        sab = sab + "11,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a12").equalsIgnoreCase("1")) {
                    if (day <= 12) {
                        sab = sab + "12,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a13").equalsIgnoreCase("1")) {
                    if (day <= 13) {
                        sab = sab + "13,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a14").equalsIgnoreCase("1")) {
                    if (day <= 14) {
                        sab = sab + "14,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a15").equalsIgnoreCase("1")) {
                    if (day <= 15) {
                        sab = sab + "15,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a16").equalsIgnoreCase("1")) {
                    if (day <= 16) {
                        sab = sab + "16,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a17").equalsIgnoreCase("1")) {
                    if (day <= 17) {
                        sab = sab + "17,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a18").equalsIgnoreCase("1")) {
                    if (day <= 18) {
                        sab = sab + "18,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a19").equalsIgnoreCase("1")) {
                    if (day <= 19) {
                        sab = sab + "19,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a20").equalsIgnoreCase("1")) {
                    if (day <= 20) {
                        sab = sab + "20,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a21").equalsIgnoreCase("1")) {
                    if (day <= 21) {
                        sab = sab + "21,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a22").equalsIgnoreCase("1")) {
                    if (day <= 22) {
                        sab = sab + "22,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a23").equalsIgnoreCase("1")) {
                    if (day <= 23) {
                        sab = sab + "23,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a24").equalsIgnoreCase("1")) {
                    if (day <= 24) {
                        sab = sab + "24,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a25").equalsIgnoreCase("1")) {
                    if (day <= 25) {
                        sab = sab + "25,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a26").equalsIgnoreCase("1")) {
                    if (day <= 26) {
                        sab = sab + "26,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a27").equalsIgnoreCase("1")) {
                    if (day <= 27) {
                        sab = sab + "27,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a28").equalsIgnoreCase("1")) {
                    if (day <= 28) {
                        sab = sab + "28,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a29").equalsIgnoreCase("1")) {
                    if (day <= 29) {
                        sab = sab + "29,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a30").equalsIgnoreCase("1")) {
                    if (day <= 30) {
                        sab = sab + "30,";
                    }
                }
                if (jsonArray.getJSONObject(i).getString("a31").equalsIgnoreCase("1")) {
                    if (day <= 31) {
                        sab = sab + "31,";
                    }
                }
                modelTemp = new JadwalListModel(i,
                        jsonArray.getJSONObject(i).getString("namajadwal"),
                        jsonArray.getJSONObject(i).getString("kodeusers"),
                        jsonArray.getJSONObject(i).getString("namausers"),
                        jsonArray.getJSONObject(i).getString("a1"),
                        jsonArray.getJSONObject(i).getString("a2"),
                        jsonArray.getJSONObject(i).getString("a3"),
                        jsonArray.getJSONObject(i).getString("a4"),
                        jsonArray.getJSONObject(i).getString("a5"),
                        jsonArray.getJSONObject(i).getString("a6"),
                        jsonArray.getJSONObject(i).getString("a7"),
                        jsonArray.getJSONObject(i).getString("a8"),
                        jsonArray.getJSONObject(i).getString("a9"),
                        jsonArray.getJSONObject(i).getString("a10"),
                        jsonArray.getJSONObject(i).getString("a11"),
                        jsonArray.getJSONObject(i).getString("a12"),
                        jsonArray.getJSONObject(i).getString("a13"),
                        jsonArray.getJSONObject(i).getString("a14"),
                        jsonArray.getJSONObject(i).getString("a15"),
                        jsonArray.getJSONObject(i).getString("a16"),
                        jsonArray.getJSONObject(i).getString("a17"),
                        jsonArray.getJSONObject(i).getString("a18"),
                        jsonArray.getJSONObject(i).getString("a19"),
                        jsonArray.getJSONObject(i).getString("a20"),
                        jsonArray.getJSONObject(i).getString("a21"),
                        jsonArray.getJSONObject(i).getString("a22"),
                        jsonArray.getJSONObject(i).getString("a23"),
                        jsonArray.getJSONObject(i).getString("a24"),
                        jsonArray.getJSONObject(i).getString("a25"),
                        jsonArray.getJSONObject(i).getString("a26"),
                        jsonArray.getJSONObject(i).getString("a27"),
                        jsonArray.getJSONObject(i).getString("a28"),
                        jsonArray.getJSONObject(i).getString("a29"),
                        jsonArray.getJSONObject(i).getString("a30"),
                        jsonArray.getJSONObject(i).getString("a31"),
                        jsonArray.getJSONObject(i).getString("alamatjadwal"),
                        jsonArray.getJSONObject(i).getString("kodejadwal"),
                        jsonArray.getJSONObject(i).getString("kodetoko"),
                        jsonArray.getJSONObject(i).getString("targetunit"),
                        jsonArray.getJSONObject(i).getString("targetomset"), 
                        jsonArray.getJSONObject(i).getString("bulan"),
                        jsonArray.getJSONObject(i).getString("tahun"),
                        jsonArray.getJSONObject(i).getString("tugas"),
                        
                        jsonArray.getJSONObject(i).getString("b1"),
                        jsonArray.getJSONObject(i).getString("b2"),
                        jsonArray.getJSONObject(i).getString("b3"),
                        jsonArray.getJSONObject(i).getString("b4"),
                        jsonArray.getJSONObject(i).getString("b5"),
                        jsonArray.getJSONObject(i).getString("b6"),
                        jsonArray.getJSONObject(i).getString("b7"),
                        jsonArray.getJSONObject(i).getString("b8"),
                        jsonArray.getJSONObject(i).getString("b9"),
                        jsonArray.getJSONObject(i).getString("b10"),
                        jsonArray.getJSONObject(i).getString("b11"),
                        jsonArray.getJSONObject(i).getString("b12"),
                        jsonArray.getJSONObject(i).getString("b13"),
                        jsonArray.getJSONObject(i).getString("b14"),
                        jsonArray.getJSONObject(i).getString("b15"),
                        jsonArray.getJSONObject(i).getString("b16"),
                        jsonArray.getJSONObject(i).getString("b17"),
                        jsonArray.getJSONObject(i).getString("b18"),
                        jsonArray.getJSONObject(i).getString("b19"),
                        jsonArray.getJSONObject(i).getString("b20"),
                        jsonArray.getJSONObject(i).getString("b21"),
                        jsonArray.getJSONObject(i).getString("b22"),
                        jsonArray.getJSONObject(i).getString("b23"),
                        jsonArray.getJSONObject(i).getString("b24"),
                        jsonArray.getJSONObject(i).getString("b25"),
                        jsonArray.getJSONObject(i).getString("b26"),
                        jsonArray.getJSONObject(i).getString("b27"),
                        jsonArray.getJSONObject(i).getString("b28"),
                        jsonArray.getJSONObject(i).getString("b29"),
                        jsonArray.getJSONObject(i).getString("b30"),
                        jsonArray.getJSONObject(i).getString("b31"),
                        
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        jsonArray.getJSONObject(i).getString("kodesystem"),
                        jsonArray.getJSONObject(i).getString("promotor"),
                        jsonArray.getJSONObject(i).getString("statusregistrasi"),
                        jsonArray.getJSONObject(i).getString("jabatan"));
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * With hari empty, every row is returned. Otherwise only rows whose flag for that day equals 1
     * are kept, using the key a plus hari, so hari 7 reads a7. hari must match the JSON key
     * exactly: 07 looks up a07, and a row lacking that key throws and ends the scan, returning the
     * matches found so far.
     */
    public static ArrayList<JadwalListModel> retriveJadwalList(String jsonS, String hari) {
        ArrayList<JadwalListModel> TokoArray = new ArrayList<>();
        JadwalListModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // hari is checked on every row rather than once, but its value does not change
                // inside the loop, so all rows take the same branch.
                if (hari.equalsIgnoreCase("")) {
                    modelTemp = new JadwalListModel(i,
                            jsonArray.getJSONObject(i).getString("namajadwal"),
                            jsonArray.getJSONObject(i).getString("kodeusers"),
                            jsonArray.getJSONObject(i).getString("namausers"),
                            jsonArray.getJSONObject(i).getString("a1"),
                            jsonArray.getJSONObject(i).getString("a2"),
                            jsonArray.getJSONObject(i).getString("a3"),
                            jsonArray.getJSONObject(i).getString("a4"),
                            jsonArray.getJSONObject(i).getString("a5"),
                            jsonArray.getJSONObject(i).getString("a6"),
                            jsonArray.getJSONObject(i).getString("a7"),
                            jsonArray.getJSONObject(i).getString("a8"),
                            jsonArray.getJSONObject(i).getString("a9"),
                            jsonArray.getJSONObject(i).getString("a10"),
                            jsonArray.getJSONObject(i).getString("a11"),
                            jsonArray.getJSONObject(i).getString("a12"),
                            jsonArray.getJSONObject(i).getString("a13"),
                            jsonArray.getJSONObject(i).getString("a14"),
                            jsonArray.getJSONObject(i).getString("a15"),
                            jsonArray.getJSONObject(i).getString("a16"),
                            jsonArray.getJSONObject(i).getString("a17"),
                            jsonArray.getJSONObject(i).getString("a18"),
                            jsonArray.getJSONObject(i).getString("a19"),
                            jsonArray.getJSONObject(i).getString("a20"),
                            jsonArray.getJSONObject(i).getString("a21"),
                            jsonArray.getJSONObject(i).getString("a22"),
                            jsonArray.getJSONObject(i).getString("a23"),
                            jsonArray.getJSONObject(i).getString("a24"),
                            jsonArray.getJSONObject(i).getString("a25"),
                            jsonArray.getJSONObject(i).getString("a26"),
                            jsonArray.getJSONObject(i).getString("a27"),
                            jsonArray.getJSONObject(i).getString("a28"),
                            jsonArray.getJSONObject(i).getString("a29"),
                            jsonArray.getJSONObject(i).getString("a30"),
                            jsonArray.getJSONObject(i).getString("a31"),
                            jsonArray.getJSONObject(i).getString("alamatjadwal"),
                            jsonArray.getJSONObject(i).getString("kodejadwal"),
                            jsonArray.getJSONObject(i).getString("kodetoko"),
                            jsonArray.getJSONObject(i).getString("targetunit"),
                            jsonArray.getJSONObject(i).getString("targetomset"), 
                            jsonArray.getJSONObject(i).getString("bulan"),
                            jsonArray.getJSONObject(i).getString("tahun"),
                            jsonArray.getJSONObject(i).getString("tugas"),
                            
                            jsonArray.getJSONObject(i).getString("b1"),
                            jsonArray.getJSONObject(i).getString("b2"),
                            jsonArray.getJSONObject(i).getString("b3"),
                            jsonArray.getJSONObject(i).getString("b4"),
                            jsonArray.getJSONObject(i).getString("b5"),
                            jsonArray.getJSONObject(i).getString("b6"),
                            jsonArray.getJSONObject(i).getString("b7"),
                            jsonArray.getJSONObject(i).getString("b8"),
                            jsonArray.getJSONObject(i).getString("b9"),
                            jsonArray.getJSONObject(i).getString("b10"),
                            jsonArray.getJSONObject(i).getString("b11"),
                            jsonArray.getJSONObject(i).getString("b12"),
                            jsonArray.getJSONObject(i).getString("b13"),
                            jsonArray.getJSONObject(i).getString("b14"),
                            jsonArray.getJSONObject(i).getString("b15"),
                            jsonArray.getJSONObject(i).getString("b16"),
                            jsonArray.getJSONObject(i).getString("b17"),
                            jsonArray.getJSONObject(i).getString("b18"),
                            jsonArray.getJSONObject(i).getString("b19"),
                            jsonArray.getJSONObject(i).getString("b20"),
                            jsonArray.getJSONObject(i).getString("b21"),
                            jsonArray.getJSONObject(i).getString("b22"),
                            jsonArray.getJSONObject(i).getString("b23"),
                            jsonArray.getJSONObject(i).getString("b24"),
                            jsonArray.getJSONObject(i).getString("b25"),
                            jsonArray.getJSONObject(i).getString("b26"),
                            jsonArray.getJSONObject(i).getString("b27"),
                            jsonArray.getJSONObject(i).getString("b28"),
                            jsonArray.getJSONObject(i).getString("b29"),
                            jsonArray.getJSONObject(i).getString("b30"),
                            jsonArray.getJSONObject(i).getString("b31"),
                            
                            jsonArray.getJSONObject(i).getString("c1"),
                            jsonArray.getJSONObject(i).getString("c2"),
                            jsonArray.getJSONObject(i).getString("c3"),
                            jsonArray.getJSONObject(i).getString("c4"),
                            jsonArray.getJSONObject(i).getString("c5"),
                            jsonArray.getJSONObject(i).getString("c6"),
                            jsonArray.getJSONObject(i).getString("c7"),
                            jsonArray.getJSONObject(i).getString("c8"),
                            jsonArray.getJSONObject(i).getString("c9"),
                            jsonArray.getJSONObject(i).getString("c10"),
                            jsonArray.getJSONObject(i).getString("c11"),
                            jsonArray.getJSONObject(i).getString("c12"),
                            jsonArray.getJSONObject(i).getString("c13"),
                            jsonArray.getJSONObject(i).getString("c14"),
                            jsonArray.getJSONObject(i).getString("c15"),
                            jsonArray.getJSONObject(i).getString("c16"),
                            jsonArray.getJSONObject(i).getString("c17"),
                            jsonArray.getJSONObject(i).getString("c18"),
                            jsonArray.getJSONObject(i).getString("c19"),
                            jsonArray.getJSONObject(i).getString("c20"),
                            jsonArray.getJSONObject(i).getString("c21"),
                            jsonArray.getJSONObject(i).getString("c22"),
                            jsonArray.getJSONObject(i).getString("c23"),
                            jsonArray.getJSONObject(i).getString("c24"),
                            jsonArray.getJSONObject(i).getString("c25"),
                            jsonArray.getJSONObject(i).getString("c26"),
                            jsonArray.getJSONObject(i).getString("c27"),
                            jsonArray.getJSONObject(i).getString("c28"),
                            jsonArray.getJSONObject(i).getString("c29"),
                            jsonArray.getJSONObject(i).getString("c30"),
                            jsonArray.getJSONObject(i).getString("c31"),
                            jsonArray.getJSONObject(i).getString("kodesystem"),
                            jsonArray.getJSONObject(i).getString("promotor"),
                            jsonArray.getJSONObject(i).getString("statusregistrasi"),
                            jsonArray.getJSONObject(i).getString("jabatan"));
                    TokoArray.add(modelTemp);
                } else {
                    // A flag of 1 given as a JSON number also matches, since getString returns it
                    // as the text 1.
                    if (jsonArray.getJSONObject(i).getString("a" + hari).equalsIgnoreCase("1")) {
                        modelTemp = new JadwalListModel(i,
                                jsonArray.getJSONObject(i).getString("namajadwal"),
                                jsonArray.getJSONObject(i).getString("kodeusers"),
                                jsonArray.getJSONObject(i).getString("namausers"),
                                jsonArray.getJSONObject(i).getString("a1"),
                                jsonArray.getJSONObject(i).getString("a2"),
                                jsonArray.getJSONObject(i).getString("a3"),
                                jsonArray.getJSONObject(i).getString("a4"),
                                jsonArray.getJSONObject(i).getString("a5"),
                                jsonArray.getJSONObject(i).getString("a6"),
                                jsonArray.getJSONObject(i).getString("a7"),
                                jsonArray.getJSONObject(i).getString("a8"),
                                jsonArray.getJSONObject(i).getString("a9"),
                                jsonArray.getJSONObject(i).getString("a10"),
                                jsonArray.getJSONObject(i).getString("a11"),
                                jsonArray.getJSONObject(i).getString("a12"),
                                jsonArray.getJSONObject(i).getString("a13"),
                                jsonArray.getJSONObject(i).getString("a14"),
                                jsonArray.getJSONObject(i).getString("a15"),
                                jsonArray.getJSONObject(i).getString("a16"),
                                jsonArray.getJSONObject(i).getString("a17"),
                                jsonArray.getJSONObject(i).getString("a18"),
                                jsonArray.getJSONObject(i).getString("a19"),
                                jsonArray.getJSONObject(i).getString("a20"),
                                jsonArray.getJSONObject(i).getString("a21"),
                                jsonArray.getJSONObject(i).getString("a22"),
                                jsonArray.getJSONObject(i).getString("a23"),
                                jsonArray.getJSONObject(i).getString("a24"),
                                jsonArray.getJSONObject(i).getString("a25"),
                                jsonArray.getJSONObject(i).getString("a26"),
                                jsonArray.getJSONObject(i).getString("a27"),
                                jsonArray.getJSONObject(i).getString("a28"),
                                jsonArray.getJSONObject(i).getString("a29"),
                                jsonArray.getJSONObject(i).getString("a30"),
                                jsonArray.getJSONObject(i).getString("a31"),
                                jsonArray.getJSONObject(i).getString("alamatjadwal"),
                                jsonArray.getJSONObject(i).getString("kodejadwal"),
                                jsonArray.getJSONObject(i).getString("kodetoko"),
                                jsonArray.getJSONObject(i).getString("targetunit"),
                                jsonArray.getJSONObject(i).getString("targetomset"), 
                                jsonArray.getJSONObject(i).getString("bulan"),
                                jsonArray.getJSONObject(i).getString("tahun"),
                                jsonArray.getJSONObject(i).getString("tugas"),
                                
                                jsonArray.getJSONObject(i).getString("b1"),
                                jsonArray.getJSONObject(i).getString("b2"),
                                jsonArray.getJSONObject(i).getString("b3"),
                                jsonArray.getJSONObject(i).getString("b4"),
                                jsonArray.getJSONObject(i).getString("b5"),
                                jsonArray.getJSONObject(i).getString("b6"),
                                jsonArray.getJSONObject(i).getString("b7"),
                                jsonArray.getJSONObject(i).getString("b8"),
                                jsonArray.getJSONObject(i).getString("b9"),
                                jsonArray.getJSONObject(i).getString("b10"),
                                jsonArray.getJSONObject(i).getString("b11"),
                                jsonArray.getJSONObject(i).getString("b12"),
                                jsonArray.getJSONObject(i).getString("b13"),
                                jsonArray.getJSONObject(i).getString("b14"),
                                jsonArray.getJSONObject(i).getString("b15"),
                                jsonArray.getJSONObject(i).getString("b16"),
                                jsonArray.getJSONObject(i).getString("b17"),
                                jsonArray.getJSONObject(i).getString("b18"),
                                jsonArray.getJSONObject(i).getString("b19"),
                                jsonArray.getJSONObject(i).getString("b20"),
                                jsonArray.getJSONObject(i).getString("b21"),
                                jsonArray.getJSONObject(i).getString("b22"),
                                jsonArray.getJSONObject(i).getString("b23"),
                                jsonArray.getJSONObject(i).getString("b24"),
                                jsonArray.getJSONObject(i).getString("b25"),
                                jsonArray.getJSONObject(i).getString("b26"),
                                jsonArray.getJSONObject(i).getString("b27"),
                                jsonArray.getJSONObject(i).getString("b28"),
                                jsonArray.getJSONObject(i).getString("b29"),
                                jsonArray.getJSONObject(i).getString("b30"),
                                jsonArray.getJSONObject(i).getString("b31"),
                                
                                jsonArray.getJSONObject(i).getString("c1"),
                                jsonArray.getJSONObject(i).getString("c2"),
                                jsonArray.getJSONObject(i).getString("c3"),
                                jsonArray.getJSONObject(i).getString("c4"),
                                jsonArray.getJSONObject(i).getString("c5"),
                                jsonArray.getJSONObject(i).getString("c6"),
                                jsonArray.getJSONObject(i).getString("c7"),
                                jsonArray.getJSONObject(i).getString("c8"),
                                jsonArray.getJSONObject(i).getString("c9"),
                                jsonArray.getJSONObject(i).getString("c10"),
                                jsonArray.getJSONObject(i).getString("c11"),
                                jsonArray.getJSONObject(i).getString("c12"),
                                jsonArray.getJSONObject(i).getString("c13"),
                                jsonArray.getJSONObject(i).getString("c14"),
                                jsonArray.getJSONObject(i).getString("c15"),
                                jsonArray.getJSONObject(i).getString("c16"),
                                jsonArray.getJSONObject(i).getString("c17"),
                                jsonArray.getJSONObject(i).getString("c18"),
                                jsonArray.getJSONObject(i).getString("c19"),
                                jsonArray.getJSONObject(i).getString("c20"),
                                jsonArray.getJSONObject(i).getString("c21"),
                                jsonArray.getJSONObject(i).getString("c22"),
                                jsonArray.getJSONObject(i).getString("c23"),
                                jsonArray.getJSONObject(i).getString("c24"),
                                jsonArray.getJSONObject(i).getString("c25"),
                                jsonArray.getJSONObject(i).getString("c26"),
                                jsonArray.getJSONObject(i).getString("c27"),
                                jsonArray.getJSONObject(i).getString("c28"),
                                jsonArray.getJSONObject(i).getString("c29"),
                                jsonArray.getJSONObject(i).getString("c30"),
                                jsonArray.getJSONObject(i).getString("c31"),
                                jsonArray.getJSONObject(i).getString("kodesystem"),
                                jsonArray.getJSONObject(i).getString("promotor"),
                                jsonArray.getJSONObject(i).getString("statusregistrasi"),
                                jsonArray.getJSONObject(i).getString("jabatan"));
                        TokoArray.add(modelTemp);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Maps merchant request rows to MerchantRequestModel, with the array index as id and 13 string
     * fields from koderequest through catatanadmin. No filter is applied, and a missing key stops
     * the scan with earlier rows kept.
     */
    public static ArrayList<MerchantRequestModel> retriveMerchantRequest(String jsonS) {
        ArrayList<MerchantRequestModel> TokoArray = new ArrayList<>();
        MerchantRequestModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelTemp = new MerchantRequestModel(i,
                        jsonArray.getJSONObject(i).getString("koderequest"),
                        jsonArray.getJSONObject(i).getString("kodemerchant"),
                        jsonArray.getJSONObject(i).getString("namamerchant"),
                        jsonArray.getJSONObject(i).getString("total"),
                        jsonArray.getJSONObject(i).getString("idcreated"),
                        jsonArray.getJSONObject(i).getString("namacreated"),
                        jsonArray.getJSONObject(i).getString("tglcreated"),
                        jsonArray.getJSONObject(i).getString("idupdated"),
                        jsonArray.getJSONObject(i).getString("namaupdated"),
                        jsonArray.getJSONObject(i).getString("tglupdated"),
                        jsonArray.getJSONObject(i).getString("status"),
                        jsonArray.getJSONObject(i).getString("catatanspv"),
                        jsonArray.getJSONObject(i).getString("catatanadmin")
                );
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Maps merchant stock rows, with the index as id and nine fields. total and harga stay
     * strings, so any arithmetic on them is left to the caller.
     */
    public static ArrayList<MerchantListModel> retriveMerchantList(String jsonS) {
        ArrayList<MerchantListModel> TokoArray = new ArrayList<>();
        MerchantListModel modelTemp;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                modelTemp = new MerchantListModel(i,
                        jsonArray.getJSONObject(i).getString("kodemerchant"),
                        jsonArray.getJSONObject(i).getString("namamerchant"),
                        jsonArray.getJSONObject(i).getString("total"),
                        jsonArray.getJSONObject(i).getString("harga"),
                        jsonArray.getJSONObject(i).getString("created"),
                        jsonArray.getJSONObject(i).getString("tglcreated"),
                        jsonArray.getJSONObject(i).getString("updated"),
                        jsonArray.getJSONObject(i).getString("tglupdated"),
                        jsonArray.getJSONObject(i).getString("keterangan")
                );
                TokoArray.add(modelTemp);
            }
        } catch (JSONException e) {

        }
        return TokoArray;
    }
    
    /**
     * Syncs inbox rows into the database and raises alerts. For each row, db.checkMessageItem on
     * the filled model decides what happens. nomessage inserts the row, noupdate updates it, and
     * any other answer skips it. Both write paths set newmessage and open to 1 in the message
     * preferences. When status is backService they also post a notification and play sound and
     * vibration.
     */
    public static boolean setMessage(String jsonS, MessageModel modelKota, DatabaseHandler db, String status, Context dts) {
        boolean bol = false;
        JSONArray jsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            jsonArray = new JSONArray(jsonObj.getString("result"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The reply's id becomes the message kode, and fromemailx feeds the fromemail
                // setter.
                modelKota.setKode(jsonArray.getJSONObject(i).getString("id"));
                modelKota.setFromx(jsonArray.getJSONObject(i).getString("fromx"));
                modelKota.setFromemail(jsonArray.getJSONObject(i).getString("fromemailx"));
                modelKota.setMessage(jsonArray.getJSONObject(i).getString("message"));
                modelKota.setTglupdated(jsonArray.getJSONObject(i).getString("tglupdated"));
                modelKota.setTglend(jsonArray.getJSONObject(i).getString("tglend"));
                modelKota.setStatus(jsonArray.getJSONObject(i).getString("status"));
                // ket1 to ket3 are reset to empty for every row, so values from an earlier use of
                // the shared model do not carry over.
                modelKota.setKet1("");
                modelKota.setKet2("");
                modelKota.setKet3("");
                // checkMessageItem runs here and, when this test fails, runs again in the else-if.
                // It must give the same answer both times for an unchanged model.
                if (db.checkMessageItem(modelKota).equalsIgnoreCase("nomessage")) {
                    db.addMessage(modelKota);
                    bol = true;
                    
                    
                    // Writes to the app-private preferences file named message. newmessage and
                    // open are the only values written.
                    SharedPreferences sharedPref = dts.getSharedPreferences(
                        "message", Context.MODE_PRIVATE);
                    SharedPreferences.Editor sharedPrefsEdit2 = sharedPref.edit();
                    sharedPrefsEdit2.putString("newmessage", "1");
                    sharedPrefsEdit2.putString("open", "1");
                    // commit writes synchronously and returns only after the write, so the flags
                    // are stored before the alert below is built.
                    sharedPrefsEdit2.commit();
                    // Only the backService caller gets the visible alert. Other status values just
                    // store the message and set the flags.
                    if (status.equalsIgnoreCase("backService")) {
                        // The notification reopens HomeActivity with the same main action and
                        // launcher category a home-screen launch uses.
                        Intent intent = new Intent(dts, HomeActivity.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                        // every message. FLAG_IMMUTABLE satisfies newer Android releases, which
                        // require every PendingIntent to declare whether it is mutable.
                        PendingIntent pendingIntent = PendingIntent.getActivity(dts, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // The channel id comes from GPSLservice.CHANNEL_ID. On releases with
                        // notification channels, the alert shows only if that channel has been
                        // created.
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(dts, GPSLservice.CHANNEL_ID)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle("RSapps")
                                        .setContentText(modelKota.getMessage())
                                        .setAutoCancel(true)
                                        .setContentIntent(pendingIntent);
                        NotificationManager mNotificationManager =
                                (NotificationManager) dts.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 123 makes each new alert replace the previous one instead
                        // of stacking. With several new messages in one reply, the last one's text
                        // is what remains visible.
                        mNotificationManager.notify(123, mBuilder.build());
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(dts, notification);
                        // Plays the default notification sound once through a Ringtone. No stop
                        // call follows, so it plays to its end.
                        r.play();
                        // Vibrate for 3 seconds
                        Vibrator v = (Vibrator) dts.getSystemService(Context.VIBRATOR_SERVICE);
                        // Calling vibrate requires the VIBRATE permission in the manifest.
                        v.vibrate(3000);
                    }
                    
                } else if (db.checkMessageItem(modelKota).equalsIgnoreCase("noupdate")) {
                    // The update branch repeats the insert branch's flag writes and alert, so an
                    // edited message alerts the user just like a new one.
                    db.updateMessage(modelKota);
                    bol = true;
                    
                    
                    SharedPreferences sharedPref = dts.getSharedPreferences(
                        "message", Context.MODE_PRIVATE);
                    SharedPreferences.Editor sharedPrefsEdit2 = sharedPref.edit();
                    sharedPrefsEdit2.putString("newmessage", "1");
                    sharedPrefsEdit2.putString("open", "1");
                    sharedPrefsEdit2.commit();
                    if (status.equalsIgnoreCase("backService")) {
                        Intent intent = new Intent(dts, HomeActivity.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        PendingIntent pendingIntent = PendingIntent.getActivity(dts, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(dts, GPSLservice.CHANNEL_ID)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle("RSapps")
                                        .setContentText(modelKota.getMessage())
                                        .setAutoCancel(true)
                                        .setContentIntent(pendingIntent);
                        NotificationManager mNotificationManager =
                                (NotificationManager) dts.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.notify(123, mBuilder.build());
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(dts, notification);
                        r.play();
                        // Vibrate for 3 seconds
                        Vibrator v = (Vibrator) dts.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(3000);
                    }
                    
                }
            }
        } catch (JSONException e) {

        }
        // True if any row reached a write path. A JSONException after some writes still returns
        // true, because the empty catch leaves bol as it was.
        return bol;
    }
    
    /**
     * Stores a single store-registration reply. When result equals OK, it copies 28 fields into
     * modelRegiser and replaces what the register-toko table holds. The rating comes from the key
     * ratingregister, and the pass field comes from password. Every read comes before
     * db.truncateRegisterToko, so a missing key returns false and the stored registration is left
     * untouched.
     */
    public boolean setRegisterToko(String jsonS, RegisterTokoModel modelRegiser, DatabaseHandler db) {
        boolean bol = false;
        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            String bcl = jsonObj.getString("result");
            if (bcl.equalsIgnoreCase("OK")) {
                modelRegiser.setKode(jsonObj.getString("kode"));
                modelRegiser.setEmail(jsonObj.getString("email"));
                modelRegiser.setNama(jsonObj.getString("nama"));
                modelRegiser.setAlamat(jsonObj.getString("alamat"));
                modelRegiser.setKota_id(jsonObj.getString("kota_id"));
                modelRegiser.setKota(jsonObj.getString("kota"));
                modelRegiser.setProvinsi_id(jsonObj.getString("provinsi_id"));
                modelRegiser.setProvinsi(jsonObj.getString("provinsi"));
                modelRegiser.setKecamatan(jsonObj.getString("kecamatan"));
                modelRegiser.setLatlon(jsonObj.getString("latlon"));
                modelRegiser.setJenistoko(jsonObj.getString("jenistoko"));
                modelRegiser.setRating(jsonObj.getString("ratingregister"));
                modelRegiser.setPic(jsonObj.getString("pic"));
                modelRegiser.setLuas(jsonObj.getString("luas"));
                modelRegiser.setBank(jsonObj.getString("bank"));
                modelRegiser.setNorek(jsonObj.getString("norek"));
                modelRegiser.setNamarek(jsonObj.getString("namarek"));
                modelRegiser.setTlp(jsonObj.getString("tlp"));
                modelRegiser.setCreated(jsonObj.getString("created"));
                modelRegiser.setNamaCreated(jsonObj.getString("namacreated"));
                modelRegiser.setIdCreated(jsonObj.getString("idcreated"));
                modelRegiser.setTglsystem(jsonObj.getString("tglsystem"));
                modelRegiser.setKodesystem(jsonObj.getString("kodesystem"));
                modelRegiser.setArea(jsonObj.getString("area"));
                modelRegiser.setTglcreated(jsonObj.getString("tglcreated"));
                modelRegiser.setMd(jsonObj.getString("md"));
                modelRegiser.setCabangRek(jsonObj.getString("cabangrek"));
                modelRegiser.setPass(jsonObj.getString("password"));
                // The truncate runs before the insert. Swapping them would remove the registration
                // just added.
                db.truncateRegisterToko();
                db.addRegisterToko(modelRegiser);
                bol = true;
            }
        } catch (JSONException e) {
            bol = false;
        }
        return bol;
    }
    
    /**
     * Stores a single MD profile reply. Address, city, province and phone come from capitalised
     * keys: Address, CityCD, CityName, ProvinceCD, ProvinceName and Phone. kode, nama, wilayah,
     * area and password are lower case. On OK, the MD table is truncated and refilled with this
     * one model. A non-OK result or a missing key returns false with no database change.
     */
    public boolean setMD(String jsonS, MDModel modelRegiser, DatabaseHandler db) {
        boolean bol = false;

        try {
            JSONObject jsonObj = new JSONObject(jsonS);
            String bcl = jsonObj.getString("result");
            if (bcl.equalsIgnoreCase("OK")) {
                modelRegiser.setKode(jsonObj.getString("kode"));
                // email, kecamatan and latlon are set to empty strings rather than read, so an MD
                // reply needs none of those keys.
                modelRegiser.setEmail("");
                modelRegiser.setNama(jsonObj.getString("nama"));
                modelRegiser.setAlamat(jsonObj.getString("Address"));
                modelRegiser.setKota_id(jsonObj.getString("CityCD"));
                modelRegiser.setKota(jsonObj.getString("CityName"));
                modelRegiser.setProvinsi_id(jsonObj.getString("ProvinceCD"));
                modelRegiser.setProvinsi(jsonObj.getString("ProvinceName"));
                modelRegiser.setKecamatan("");
                modelRegiser.setLatlon("");
                modelRegiser.setTlp(jsonObj.getString("Phone"));
                modelRegiser.setWilayah(jsonObj.getString("wilayah"));
                modelRegiser.setArea(jsonObj.getString("area"));
                modelRegiser.setPass(jsonObj.getString("password"));
                db.truncateMD();
                db.addMD(modelRegiser);
                bol = true;
            }
        } catch (JSONException e) {
            bol = false;
        }
        return bol;
    }
}

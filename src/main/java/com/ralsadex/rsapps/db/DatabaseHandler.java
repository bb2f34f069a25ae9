/*
 * Keeps the app's local data in one SQLite database. Tables are created from the parallel TABLES
 * and COLUMNS arrays, each with an autoincrement id and TEXT columns, and onUpgrade drops all of
 * them and creates them again. Public methods per table insert models through the *Values
 * builders, read them back through the *From readers, test for duplicates with notStored, and
 * write the fields that the server's replies carry. Unsent rows are picked by marker values
 * (kodesystem "00" or "", status "0", status other than "1"). Those rows come back as JSON text
 * built by array, which closes the cursor it is given. Adding a column means changing its COLUMNS
 * array, its builder and its reader together, and raising DATABASE_VERSION, since onCreate runs
 * only for a new database.
 */
package com.ralsadex.rsapps.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsadex.rsapps.model.AbsenModel;
import com.ralsadex.rsapps.model.AreaModel;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.KotaModel;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.ProvinsiModel;
import com.ralsadex.rsapps.model.RefundModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.SalesMDModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TacModelLuna;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.model.UjianModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's local SQLite store. Every table has an INTEGER id key and one TEXT column per model
 * field. Lists come back as models, and what goes to the server or to a picker comes back as JSON
 * text. A check*Item method answers true when no stored row holds the given values yet, so the
 * caller adds the row. Sales rows made on the device carry kodesystem "00" and local stores an
 * empty kodesystem until the server's reply fills it in; those are the rows not yet sent.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade drop and recreate every table, which loses any rows not yet
     * sent.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "rsapps";

    /**
     * Table names; they are also concatenated into raw SQL below, so they must stay plain
     * identifiers.
     */
    private static final String TABLE_REGISTER = "register";
    private static final String TABLE_REGISTER_TOKO = "register_toko";
    private static final String TABLE_MD = "md";
    private static final String TABLE_AREA = "area";
    private static final String TABLE_KOTA = "kota";
    private static final String TABLE_PROVINSI = "provinsi";
    private static final String TABLE_TAC = "tac";
    private static final String TABLE_TAC_LUNA = "tac_luna";
    private static final String TABLE_TOKO = "toko";
    private static final String TABLE_JADWAL = "jadwal";
    private static final String TABLE_JADWAL_LUNA = "jadwal_luna";
    private static final String TABLE_ABSEN = "absen";
    private static final String TABLE_SALES = "sales";
    private static final String TABLE_SALES_LUNA = "sales_luna";
    private static final String TABLE_SALES_MD = "sales_md";
    private static final String TABLE_REFUND = "refund_md";
    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_UJIAN = "ujian_online";
    private static final String TABLE_LATIHAN = "latihan";

    /** kodesystem of a sales row made on the device and not yet sent. */
    private static final String SALES_NOT_SENT = "00";
    /** status of a refund row the server has taken. */
    private static final String REFUND_SENT = "1";
    /** status of an MD sales scan not yet sent. */
    private static final String SALES_MD_NOT_SENT = "0";
    /** Refund rows go out in batches of this many, each with its photo. */
    private static final String REFUND_BATCH = "10";

    /**
     * Column lists give the CREATE TABLE order. The names must match the keys the *Values builders
     * put and the *From readers look up, or getColumnIndexOrThrow throws when a row is read.
     */
    private static final String[] REGISTER_COLUMNS = {"kode", "email", "nama", "password",
            "alamat", "kota_id", "kota", "provinsi_id", "provinsi", "kecamatan", "dept", "jabatan",
            "bplace", "agama", "pendidikan", "sallary", "bday", "gender", "bank", "cabangrek",
            "norek", "namarek", "joindate", "tlp", "whatapps", "wechat", "bbm", "area", "roadshow",
            "ktp", "modern", "stu"};
    private static final String[] REGISTER_TOKO_COLUMNS = {"kode", "email", "nama", "alamat",
            "kota_id", "kota", "provinsi_id", "provinsi", "kecamatan", "latlon", "jenistoko",
            "rating", "pic", "luas", "bank", "norek", "namarek", "tlp", "created", "namacreated",
            "idcreated", "tglsystem", "kodesystem", "area", "tglcreated", "md", "cabangrek",
            "pass"};
    private static final String[] MD_COLUMNS = {"kode", "email", "nama", "alamat", "kota_id",
            "kota", "provinsi_id", "provinsi", "kecamatan", "latlon", "tlp", "wilayah", "area",
            "pass"};
    private static final String[] AREA_COLUMNS = {"kodearea", "area"};
    private static final String[] KOTA_COLUMNS = {"nama", "provinsi", "idx", "area"};
    private static final String[] PROVINSI_COLUMNS = {"nama", "ibukota", "kode", "pulau", "idx"};
    private static final String[] TAC_COLUMNS = {"type_cd", "type_name", "seq", "tac_code",
            "imei_from", "imei_to", "branch_cd"};
    private static final String[] TOKO_COLUMNS = {"kode", "email", "nama", "alamat", "kota_id",
            "kota", "provinsi_id", "provinsi", "kecamatan", "latlon", "jenistoko", "rating", "pic",
            "luas", "bank", "norek", "namarek", "tlp", "created", "tglsystem", "kodesystem",
            "idcreated", "namacreated", "area", "tglcreated", "md", "cabangrek", "promotor",
            "statusregistrasi", "program10080"};
    /**
     * a1..a31 are day flags read by jadwalOn. b1..b31 are only stored and read back here.
     */
    private static final String[] JADWAL_COLUMNS = {"namajadwal", "kodeusers", "namausers", "a1",
            "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10", "a11", "a12", "a13", "a14",
            "a15", "a16", "a17", "a18", "a19", "a20", "a21", "a22", "a23", "a24", "a25", "a26",
            "a27", "a28", "a29", "a30", "a31", "alamatjadwal", "kodejadwal", "kodetoko",
            "targetunit", "targetomset", "bulan", "tahun", "tugas", "b1", "b2", "b3", "b4", "b5",
            "b6", "b7", "b8", "b9", "b10", "b11", "b12", "b13", "b14", "b15", "b16", "b17", "b18",
            "b19", "b20", "b21", "b22", "b23", "b24", "b25", "b26", "b27", "b28", "b29", "b30",
            "b31"};
    private static final String[] ABSEN_COLUMNS = {"kode", "nama", "email", "datemasuk",
            "datepulang", "latlonmasuk", "latlonpulang", "catatanmasuk", "catatanpulang"};
    private static final String[] SALES_COLUMNS = {"kode", "imei1", "imei2", "tipe", "price",
            "merchant", "created", "tglsystem", "kodesystem", "idcreated", "namacreated", "status",
            "kodetoko", "namatoko", "tglscan", "sellby", "poin"};
    private static final String[] SALES_MD_COLUMNS = {"unik", "kode", "kodetoko", "nopo", "tglpo",
            "imei1", "imei2", "tipe", "tglscan", "tglaccept", "status"};
    private static final String[] REFUND_COLUMNS = {"kodeprogram", "namaprogram", "tipe", "file",
            "tgl", "status", "kodemd", "tglmulai", "tglakhir", "imei2"};
    private static final String[] MESSAGE_COLUMNS = {"kode", "fromx", "fromemail", "message",
            "tglupdated", "tglend", "status", "ket1", "ket2", "ket3"};
    private static final String[] UJIAN_COLUMNS = {"no", "kodesoal", "matapelajaran", "soal",
            "pila", "pilb", "pilc", "pild", "tipesoal", "jawaban", "picurl", "namaproject",
            "durasi", "startproject", "jumlahsoal", "kodeunik", "jwbragu", "jwbbenar"};
    /**
     * The message columns the server sends; ket1..ket3 are left out, so checkMessageItem does not
     * compare them.
     */
    private static final String[] MESSAGE_KEY_COLUMNS = {"kode", "fromx", "fromemail", "message",
            "tglupdated", "tglend", "status"};
    private static final String[] LATIHAN_COLUMNS = {"tgllatihan"};

    /**
     * TABLES[i] is created with COLUMNS[i], so the two arrays must keep the same length and order.
     * The two TAC tables share TAC_COLUMNS, the two schedule tables JADWAL_COLUMNS, and the two
     * sales tables SALES_COLUMNS.
     */
    private static final String[] TABLES = {TABLE_REGISTER, TABLE_REGISTER_TOKO, TABLE_MD,
            TABLE_AREA, TABLE_KOTA, TABLE_PROVINSI, TABLE_TAC, TABLE_TAC_LUNA, TABLE_TOKO,
            TABLE_JADWAL, TABLE_JADWAL_LUNA, TABLE_ABSEN, TABLE_SALES, TABLE_SALES_LUNA,
            TABLE_SALES_MD, TABLE_REFUND, TABLE_MESSAGE, TABLE_UJIAN, TABLE_LATIHAN};
    private static final String[][] COLUMNS = {REGISTER_COLUMNS, REGISTER_TOKO_COLUMNS,
            MD_COLUMNS, AREA_COLUMNS, KOTA_COLUMNS, PROVINSI_COLUMNS, TAC_COLUMNS, TAC_COLUMNS,
            TOKO_COLUMNS, JADWAL_COLUMNS, JADWAL_COLUMNS, ABSEN_COLUMNS, SALES_COLUMNS,
            SALES_COLUMNS, SALES_MD_COLUMNS, REFUND_COLUMNS, MESSAGE_COLUMNS, UJIAN_COLUMNS,
            LATIHAN_COLUMNS};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            // For area this builds "CREATE TABLE area (id INTEGER PRIMARY KEY AUTOINCREMENT,
            // kodearea TEXT, area TEXT)".
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLES[i]
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : COLUMNS[i]) {
                sql.append(", ").append(column).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets this run even when a table was never created, and onCreate then builds
        // all of them anew.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** Logging out or in: every table is emptied, unsent rows included. */
    public void truncateExit() {
        // truncate deletes rows but keeps the tables. With AUTOINCREMENT, SQLite does not reuse
        // old ids after a delete, so new rows keep counting up.
        truncate(TABLES);
    }

    /** Before the schedules are downloaded anew: both schedule tables are emptied. */
    public void truncateNew() {
        // Only the two schedule tables are emptied, so unsent sales, stores and scans survive a
        // schedule refresh.
        truncate(TABLE_JADWAL, TABLE_JADWAL_LUNA);
    }

    // ---- register (the signed-in user), register toko, MD: one row each ----

    public void addRegister(RegisterModel register) {
        // Inserting does not replace an existing row. The single-row rule depends on the caller
        // truncating first, and getRegisterItem takes the row with the lowest id.
        insert(TABLE_REGISTER, registerValues(register));
    }

    /** The register row, or null when no user is signed in. */
    public RegisterModel getRegisterItem() {
        // Ordered by id, so with several rows the oldest one is returned.
        Cursor c = query(TABLE_REGISTER, null, null, null, "id");
        RegisterModel register = c.moveToFirst() ? registerFrom(c) : null;
        c.close();
        return register;
    }

    /** Writes the model over the register row; the stored password stays unless withPassword. */
    public void updateRegister(RegisterModel register, boolean withPassword) {
        ContentValues values = registerValues(register);
        if (!withPassword) {
            // Removing the key leaves the password column out of the UPDATE, so the stored value
            // stays.
            values.remove("password");
        }
        // There is no WHERE clause, so every row of the table receives these values.
        getWritableDatabase().update(TABLE_REGISTER, values, null, null);
    }

    /** Stores the model's password in the register row with the model's id. */
    public void updatePasswordRegister(RegisterModel register) {
        ContentValues values = new ContentValues();
        values.put("password", register.getPassword());
        // Only the row whose id matches the model's id changes. A model not read from the table
        // carries whatever id it was given.
        getWritableDatabase().update(TABLE_REGISTER, values, "id = ?",
                new String[]{String.valueOf(register.getId())});
    }

    public void truncateRegister() {
        truncate(TABLE_REGISTER);
    }

    public void addRegisterToko(RegisterTokoModel registerToko) {
        insert(TABLE_REGISTER_TOKO, registerTokoValues(registerToko));
    }

    /** The register toko row, or null when no store user is signed in. */
    public RegisterTokoModel getRegisterTokoItem() {
        // As with the register row, the oldest row is returned when there are several.
        Cursor c = query(TABLE_REGISTER_TOKO, null, null, null, "id");
        RegisterTokoModel registerToko = c.moveToFirst() ? registerTokoFrom(c) : null;
        c.close();
        return registerToko;
    }

    public void truncateRegisterToko() {
        truncate(TABLE_REGISTER_TOKO);
    }

    public void addMD(MDModel md) {
        insert(TABLE_MD, mdValues(md));
    }

    /** The MD row, or null when no MD user is signed in. */
    public MDModel getMDItem() {
        Cursor c = query(TABLE_MD, null, null, null, "id");
        MDModel md = c.moveToFirst() ? mdFrom(c) : null;
        c.close();
        return md;
    }

    public void truncateMD() {
        truncate(TABLE_MD);
    }

    // ---- area, kota, provinsi ----

    public void addArea(AreaModel area) {
        insert(TABLE_AREA, areaValues(area));
    }

    /** True when no area row holds this kodearea and area. */
    public boolean checkAREAItem(String kodearea, String area) {
        // notStored matches kodearea and area together, so the same code under a different area
        // name counts as new.
        return notStored(TABLE_AREA, AREA_COLUMNS, kodearea, area);
    }

    public void truncateArea() {
        truncate(TABLE_AREA);
    }

    public void addKota(KotaModel kota) {
        insert(TABLE_KOTA, kotaValues(kota));
    }

    /** True when no city row holds these four values. */
    public boolean checkKotaItem(String nama, String provinsi, String idx, String area) {
        return notStored(TABLE_KOTA, KOTA_COLUMNS, nama, provinsi, idx, area);
    }

    /**
     * {"result": [{"id","nama","area"}]} for the cities of the province whose id (its idx) is
     * given, by name; id is the city's idx.
     */
    public String getKota(String provinsi) {
        // idx is selected as id, so the JSON key "id" holds the city's idx, not the table's own
        // id. The provinsi column of a city holds its province's idx.
        return result(getWritableDatabase().rawQuery("SELECT idx AS id, nama, area FROM "
                + TABLE_KOTA + " WHERE provinsi = ? ORDER BY nama", new String[]{provinsi}));
    }

    public void truncateKota() {
        truncate(TABLE_KOTA);
    }

    public void addProvinsi(ProvinsiModel provinsi) {
        insert(TABLE_PROVINSI, provinsiValues(provinsi));
    }

    /** True when no province row holds these five values. */
    public boolean checkProvinsiItem(String nama, String ibukota, String kode, String pulau,
                                     String idx) {
        return notStored(TABLE_PROVINSI, PROVINSI_COLUMNS, nama, ibukota, kode, pulau, idx);
    }

    /**
     * {"result": [{"id","nama"}]}, by name, id being the province's idx: every province for
     * "all", else the provinces that hold a city of the given area code.
     */
    public String getProvinsi(String area) {
        String sql = "SELECT idx AS id, nama FROM " + TABLE_PROVINSI;
        // "all" is matched ignoring case and lists every province without a filter.
        if (area.equalsIgnoreCase("all")) {
            return result(getWritableDatabase().rawQuery(sql + " ORDER BY nama", null));
        }
        // The subquery collects the province idx of every city in the area, so a province appears
        // once even when it has several cities there.
        return result(getWritableDatabase().rawQuery(sql + " WHERE idx IN (SELECT provinsi FROM "
                + TABLE_KOTA + " WHERE area = ?) ORDER BY nama", new String[]{area}));
    }

    public void truncateProvinsi() {
        truncate(TABLE_PROVINSI);
    }

    // ---- TAC: phone types by the first eight digits of the IMEI ----

    public void addTac(TacModel tac) {
        insert(TABLE_TAC, tacValues(tac));
    }

    /** True when no TAC row holds these seven values. */
    public boolean checkTACItem(String typeCd, String typeName, String seq, String tacCode,
                                String imeiFrom, String imeiTo, String branchCd) {
        return notStored(TABLE_TAC, TAC_COLUMNS, typeCd, typeName, seq, tacCode, imeiFrom, imeiTo,
                branchCd);
    }

    /** The type name whose tac_code is the IMEI's first eight digits, or "" when none is. */
    public String getTacNamaType(String imei) {
        // Looks the IMEI up in the main TAC table; getTacNamaTypeLuna does the same over the Luna
        // table.
        return typeName(TABLE_TAC, imei);
    }

    /** {"result": [{"type_name"}]}, each type once, by name; {"result": []} when none. */
    public String getTipe() {
        // A distinct query, so a type_name shared by many TAC rows appears once.
        return types(TABLE_TAC);
    }

    public void truncateTAC() {
        truncate(TABLE_TAC);
    }

    public void addTacLuna(TacModelLuna tac) {
        insert(TABLE_TAC_LUNA, tacLunaValues(tac));
    }

    /** checkTACItem over the Luna TAC table. */
    public boolean checkTACItemLuna(String typeCd, String typeName, String seq, String tacCode,
                                    String imeiFrom, String imeiTo, String branchCd) {
        return notStored(TABLE_TAC_LUNA, TAC_COLUMNS, typeCd, typeName, seq, tacCode, imeiFrom,
                imeiTo, branchCd);
    }

    public String getTacNamaTypeLuna(String imei) {
        return typeName(TABLE_TAC_LUNA, imei);
    }

    public String getTipeLuna() {
        return types(TABLE_TAC_LUNA);
    }

    public void truncateTACLuna() {
        truncate(TABLE_TAC_LUNA);
    }

    // ---- toko: stores; a store entered here has an empty kodesystem until it is sent ----

    public void addToko(TokoModel toko) {
        insert(TABLE_TOKO, tokoValues(toko));
    }

    /** True when no store row has this store's kode. */
    public boolean checkTokoItem(TokoModel toko) {
        // Only kode is compared, unlike the other check methods, which compare every column they
        // are given.
        return notStored(TABLE_TOKO, new String[]{"kode"}, toko.getKode());
    }

    /** The stores created by this email. */
    public ArrayList<TokoModel> getToko(String email) {
        // Ordered by id, so stores come back in the order they were inserted.
        return tokoList("created = ?", new String[]{email});
    }

    /** JSON array of the stores not yet sent; "[]" when none. */
    public String getTokoNotUpdate() {
        // Only an empty-string kodesystem matches; a NULL one is not picked. TOKO_COLUMNS holds no
        // id, so the JSON objects carry no local id.
        return rows(query(TABLE_TOKO, TOKO_COLUMNS, "kodesystem = ?", new String[]{""}, "id"));
    }

    /** JSON array holding the store with this kode when it is not yet sent, else "[]". */
    public String getTokoNotUpdateOne(String kode) {
        // kode alone is not enough: a store whose kodesystem the server has already filled is not
        // returned.
        return rows(query(TABLE_TOKO, TOKO_COLUMNS, "kodesystem = ? AND kode = ?",
                new String[]{"", kode}, "id"));
    }

    /** Adds the stores not yet sent to the list and tells the adapter. */
    public void setRecycleDataToko(ArrayList<TokoModel> tokoList, RecyclerView.Adapter<?> adapter) {
        // Appends and does not clear, so a caller that wants a fresh list empties it first.
        tokoList.addAll(tokoList("kodesystem = ?", new String[]{""}));
        adapter.notifyDataSetChanged();
    }

    /** The server's answer for a sent store: its tglsystem, kodesystem and area. */
    public void updateToko(String kode, String tglsystem, String kodesystem, String area) {
        ContentValues values = new ContentValues();
        values.put("tglsystem", tglsystem);
        values.put("kodesystem", kodesystem);
        values.put("area", area);
        // Every row with this kode is updated. Filling kodesystem takes the store out of the
        // unsent set.
        getWritableDatabase().update(TABLE_TOKO, values, "kode = ?", new String[]{kode});
    }

    public void removeToko(String kode) {
        // Deletes every row with this kode, sent or not.
        getWritableDatabase().delete(TABLE_TOKO, "kode = ?", new String[]{kode});
    }

    // ---- jadwal: a1..a31 = "1" marks the scheduled days of the row's bulan and tahun ----

    public void addJadwal(JadwalListModel jadwal) {
        insert(TABLE_JADWAL, jadwalValues(jadwal));
    }

    /** True when no schedule row has this kodejadwal. */
    public boolean checkJadwalItem(JadwalListModel jadwal) {
        // kodejadwal alone is compared, so a changed schedule with a known code is not added
        // again.
        return notStored(TABLE_JADWAL, new String[]{"kodejadwal"}, jadwal.getKodejadwal());
    }

    /**
     * "namajadwal;kodetoko;kodejadwal" of the first schedule of that day ("05"), month ("03")
     * and year, or "" when there is none.
     */
    public String getJadwal(String day, String month, String year) {
        return jadwalOn(TABLE_JADWAL, day, month, year);
    }

    /** The schedules of the current month and year. */
    public ArrayList<JadwalListModel> getJadwalArray() {
        // "MM" gives a two-digit month such as "03", which must match how bulan is stored. A bulan
        // stored as "3" would not be found.
        Date now = new Date();
        return jadwalList(TABLE_JADWAL, "bulan = ? AND tahun = ?", new String[]{
                new SimpleDateFormat("MM").format(now), new SimpleDateFormat("yyyy").format(now)});
    }

    /** Every stored schedule, whatever its month. */
    public ArrayList<JadwalListModel> getJadwalArrayAll() {
        // Ordered by id, with no month or year filter.
        return jadwalList(TABLE_JADWAL, null, null);
    }

    public void truncateJadwal() {
        truncate(TABLE_JADWAL);
    }

    public void addJadwalluna(JadwalListModel jadwal) {
        insert(TABLE_JADWAL_LUNA, jadwalValues(jadwal));
    }

    /** checkJadwalItem over the Luna schedules. */
    public boolean checkJadwalItemluna(JadwalListModel jadwal) {
        return notStored(TABLE_JADWAL_LUNA, new String[]{"kodejadwal"}, jadwal.getKodejadwal());
    }

    /** getJadwal over the Luna schedules. */
    public String getJadwalluna(String day, String month, String year) {
        return jadwalOn(TABLE_JADWAL_LUNA, day, month, year);
    }

    public void truncateJadwalluna() {
        truncate(TABLE_JADWAL_LUNA);
    }

    // ---- absen ----

    public void addAbsen(AbsenModel absen) {
        insert(TABLE_ABSEN, absenValues(absen));
    }

    public void truncateAbsen() {
        truncate(TABLE_ABSEN);
    }

    // ---- sales and sales Luna: rows with kodesystem "00" are not yet sent ----

    /** Stores the entry; imei names the last IMEI field it fills. */
    public void addSales(SalesModel sales, String imei) {
        // The row is stored with whatever kodesystem the model carries, so a locally made entry
        // must already hold "00" to be found as unsent.
        insert(TABLE_SALES, salesValues(sales));
    }

    /** The entries created by this email. */
    public ArrayList<SalesModel> getSales(String email) {
        // Only entries whose created column equals this email, oldest first.
        return salesList(TABLE_SALES, email);
    }

    /**
     * JSON array of the entries not yet sent ("[]" when none), or "notipe", "noprice" or "noimei"
     * when one of them lacks its type, its price, or (unless stu is "2") its second IMEI.
     */
    public String getSalesNotUpdate(String stu) {
        // stu "2" turns off the second-IMEI check; any other value, null aside, keeps it on.
        return notSent(TABLE_SALES, "kodesystem = ?", new String[]{SALES_NOT_SENT},
                !stu.equalsIgnoreCase("2"));
    }

    /** getSalesNotUpdate for the entry with this kode only. */
    public String getSalesNotUpdateOne(String kode, String stu) {
        // The same checks as getSalesNotUpdate, narrowed to one kode, so another entry's missing
        // type does not block this one.
        return notSent(TABLE_SALES, "kodesystem = ? AND kode = ?",
                new String[]{SALES_NOT_SENT, kode}, !stu.equalsIgnoreCase("2"));
    }

    /** Stores one field of the entry with the model's kode: "price", "tipe" or "nokartu". */
    public void updateSales(SalesModel sales, String field) {
        // Only one column is written; see updateField for how the field name maps to a column.
        updateField(TABLE_SALES, sales, field);
    }

    /** The server's answer for a sent entry. */
    public void updateSales(String kode, String tglsystem, String kodesystem, String status,
                            String sellby) {
        // A kodesystem other than "00" takes the entry out of the unsent set.
        updateSent(TABLE_SALES, kode, tglsystem, kodesystem, status, sellby);
    }

    public void deleteSales(String kode) {
        // Deletes every row with this kode, sent or not.
        getWritableDatabase().delete(TABLE_SALES, "kode = ?", new String[]{kode});
    }

    public void addSalesLuna(SalesModel sales, String imei) {
        insert(TABLE_SALES_LUNA, salesValues(sales));
    }

    public ArrayList<SalesModel> getSalesLuna(String email) {
        return salesList(TABLE_SALES_LUNA, email);
    }

    /** getSalesNotUpdate over the Luna entries, the second IMEI always being required. */
    public String getSalesNotUpdateLuna() {
        // true makes the second IMEI required for every Luna entry, with no stu switch.
        return notSent(TABLE_SALES_LUNA, "kodesystem = ?", new String[]{SALES_NOT_SENT}, true);
    }

    public String getSalesNotUpdateOneLuna(String kode) {
        return notSent(TABLE_SALES_LUNA, "kodesystem = ? AND kode = ?",
                new String[]{SALES_NOT_SENT, kode}, true);
    }

    public void updateSalesLuna(SalesModel sales, String field) {
        updateField(TABLE_SALES_LUNA, sales, field);
    }

    public void updateSalesLuna(String kode, String tglsystem, String kodesystem, String status,
                                String sellby) {
        updateSent(TABLE_SALES_LUNA, kode, tglsystem, kodesystem, status, sellby);
    }

    public void deleteSalesLuna(String kode) {
        getWritableDatabase().delete(TABLE_SALES_LUNA, "kode = ?", new String[]{kode});
    }

    // ---- sales MD: scans of an MD; status "0" until sent ----

    /** Stores the scan; imei names the last IMEI field it fills. */
    public void addSalesMD(SalesMDModel sales, String imei) {
        // There is no duplicate check here. Callers use checkImeiSalesMD and checkKodeUnik before
        // adding.
        insert(TABLE_SALES_MD, salesMDValues(sales));
    }

    /** True when a scan already holds this IMEI as its first or second. */
    public boolean checkImeiSalesMD(String imei) {
        // An IMEI found in either column counts, so a phone scanned with its IMEIs swapped is
        // still caught.
        return count(TABLE_SALES_MD, "imei1 = ? OR imei2 = ?", imei, imei) > 0;
    }

    /** True when a scan already uses this unik code. */
    public boolean checkKodeUnik(String unik) {
        return count(TABLE_SALES_MD, "unik = ?", unik) > 0;
    }

    /** The scans of this MD for this store. */
    public ArrayList<SalesMDModel> getSalesScanMD(String kode, String kodetoko) {
        return salesMDList("kode = ? AND kodetoko = ?", new String[]{kode, kodetoko});
    }

    /** The scans of this MD for this store not yet sent; only the one with this id unless "". */
    public ArrayList<SalesMDModel> getSalesScanMDnotsend(String kode, String kodetoko, String id) {
        String where = "kode = ? AND kodetoko = ? AND status = ?";
        String[] args = {kode, kodetoko, SALES_MD_NOT_SENT};
        // An empty id means no id filter. Any other value narrows the result to that row, which
        // must also match kode, kodetoko and status "0".
        if (!id.equals("")) {
            where += " AND id = ?";
            // plus appends, so the argument order follows the order of the ? marks in where.
            args = plus(args, id);
        }
        return salesMDList(where, args);
    }

    /**
     * JSON array, one object per store and PO of this MD (of this store unless kodetoko is ""):
     * kodetoko, tglpo, nopo, send (scans sent) and notsend.
     */
    public JSONArray getListSalesScanMD(String kode, String kodetoko) {
        String where = "kode = ?";
        // The first two arguments feed the two ? marks in the SELECT's SUMs, which come before the
        // WHERE's. kode is therefore third and kodetoko, when given, fourth.
        String[] args = {SALES_MD_NOT_SENT, SALES_MD_NOT_SENT, kode};
        if (!kodetoko.equals("")) {
            where += " AND kodetoko = ?";
            args = plus(args, kodetoko);
        }
        // In SQLite a comparison yields 1 or 0, so each SUM counts rows. A PO with statuses "0",
        // "1", "0" gives send 1 and notsend 2. A NULL status yields NULL and is counted in
        // neither. Groups with the newest scan come first.
        return array(getWritableDatabase().rawQuery("SELECT kodetoko, tglpo, nopo,"
                + " SUM(status != ?) AS send, SUM(status = ?) AS notsend FROM " + TABLE_SALES_MD
                + " WHERE " + where + " GROUP BY kodetoko, tglpo, nopo ORDER BY MAX(id) DESC", args));
    }

    /** The server's answer for a sent scan. */
    public void updateSalesStatusMD(String id, String status, String tglaccept) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("tglaccept", tglaccept);
        // Matched by the local id. Any status other than "0" takes the scan out of the unsent set.
        getWritableDatabase().update(TABLE_SALES_MD, values, "id = ?", new String[]{id});
    }

    /** Removes the scans with this unik code. */
    public void deleteSalesMD(String unik) {
        // Every scan with this unik code is removed.
        getWritableDatabase().delete(TABLE_SALES_MD, "unik = ?", new String[]{unik});
    }

    public void deleteSalesMDByID(String id) {
        getWritableDatabase().delete(TABLE_SALES_MD, "id = ?", new String[]{id});
    }

    public void truncateSalesMD() {
        truncate(TABLE_SALES_MD);
    }

    // ---- refund MD: status "1" once the server has taken the row ----

    public void addRefund(RefundModel refund) {
        insert(TABLE_REFUND, refundValues(refund));
    }

    /** The refund rows of this MD and program. */
    public ArrayList<RefundModel> getRefundMD(String kodemd, String kodeprogram) {
        return refundList("kodemd = ? AND kodeprogram = ?", new String[]{kodemd, kodeprogram},
                null);
    }

    /**
     * Marks the rows of this MD and program not yet taken (only the one with this id unless "")
     * as waiting, status "0", and returns how many they are.
     */
    public int setAllRefundNotSendToZero(String kodemd, String kodeprogram, String id) {
        // Rows already taken (status "1") are left alone. Only the one row is reset when id is
        // given.
        String where = "kodemd = ? AND kodeprogram = ? AND status != ?";
        String[] args = {kodemd, kodeprogram, REFUND_SENT};
        if (!id.equals("")) {
            where += " AND id = ?";
            args = plus(args, id);
        }
        ContentValues values = new ContentValues();
        values.put("status", "0");
        // update returns the number of rows changed, which is the count of rows now waiting.
        return getWritableDatabase().update(TABLE_REFUND, values, where, args);
    }

    /** The next batch (ten) of waiting rows, status "0", of this MD and program (or this id). */
    public ArrayList<RefundModel> getRefundMDNotSend(String kodemd, String kodeprogram, String id) {
        String where = "kodemd = ? AND kodeprogram = ? AND status = ?";
        String[] args = {kodemd, kodeprogram, "0"};
        if (!id.equals("")) {
            where += " AND id = ?";
            args = plus(args, id);
        }
        // LIMIT "10" in id order gives the oldest ten waiting rows. Once their status changes, the
        // next call returns the following ten; 23 waiting rows go out as 10, 10 and 3.
        return refundList(where, args, REFUND_BATCH);
    }

    /** How many rows of this MD and program are "send" (taken) or, for "notsend", not. */
    public int getRefundStatus(String kodemd, String kodeprogram, String which) {
        // which "send", in any case, counts status "1"; any other word counts rows whose status is
        // not "1".
        return count(TABLE_REFUND, "kodemd = ? AND kodeprogram = ? AND status "
                + (which.equalsIgnoreCase("send") ? "=" : "!=") + " ?", kodemd, kodeprogram,
                REFUND_SENT);
    }

    /**
     * JSON array, one object per program of this MD: kodeprogram, namaprogram, tipe, tglmulai,
     * tglakhir, tgl (the latest), send and notsend.
     */
    public JSONArray getListRefundMD(String kodemd) {
        // The ? order is the two SUM values, then kodemd. The SUMs count 1 per matching row, so a
        // program with three rows of which one is "1" gives send 1 and notsend 2. Programs with
        // the newest rows come first.
        return array(getWritableDatabase().rawQuery("SELECT kodeprogram, namaprogram, tipe,"
                + " tglmulai, tglakhir, MAX(tgl) AS tgl, SUM(status = ?) AS send,"
                + " SUM(status != ?) AS notsend FROM " + TABLE_REFUND + " WHERE kodemd = ?"
                + " GROUP BY kodeprogram ORDER BY MAX(id) DESC",
                new String[]{REFUND_SENT, REFUND_SENT, kodemd}));
    }

    /** The server's status for a sent row; the third value is not kept. */
    public void updateRefundMD(String id, String status, String keterangan) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Only status is written; keterangan is not stored.
        getWritableDatabase().update(TABLE_REFUND, values, "id = ?", new String[]{id});
    }

    public void deleteRefund(String id) {
        getWritableDatabase().delete(TABLE_REFUND, "id = ?", new String[]{id});
    }

    /** Removes every row of the program, sent or not. */
    public void deleteRefundByKodeProgram(String kodeprogram) {
        // Unlike the other refund queries, this one does not filter by kodemd.
        getWritableDatabase().delete(TABLE_REFUND, "kodeprogram = ?", new String[]{kodeprogram});
    }

    // ---- message ----

    public void addMessage(MessageModel message) {
        insert(TABLE_MESSAGE, messageValues(message));
    }

    /**
     * "nomessage" when no message has this kode, "noupdate" when the stored one differs in a
     * value the server sends (fromx, fromemail, message, tglupdated, tglend, status), else "same".
     */
    public String checkMessageItem(MessageModel message) {
        // The first test looks up kode alone. The second requires the seven server columns to
        // match together, so a change in any of them gives "noupdate".
        if (notStored(TABLE_MESSAGE, new String[]{"kode"}, message.getKode())) {
            return "nomessage";
        }
        if (notStored(TABLE_MESSAGE, MESSAGE_KEY_COLUMNS, message.getKode(), message.getFromx(),
                message.getFromemail(), message.getMessage(), message.getTglupdated(),
                message.getTglend(), message.getStatus())) {
            return "noupdate";
        }
        return "same";
    }

    /** Writes the model over the message with its kode. */
    public void updateMessage(MessageModel message) {
        // Writes every column, kode included with the same value, over each row with this kode.
        getWritableDatabase().update(TABLE_MESSAGE, messageValues(message), "kode = ?",
                new String[]{message.getKode()});
    }

    /** Adds every message, the latest tglupdated first, to the list and tells the adapter. */
    public void setMessage(ArrayList<MessageModel> messages, RecyclerView.Adapter<?> adapter) {
        // tglupdated is TEXT, so the order is by text. It follows time only if the dates are
        // written in a sortable form.
        Cursor c = query(TABLE_MESSAGE, null, null, null, "tglupdated DESC");
        while (c.moveToNext()) {
            messages.add(messageFrom(c));
        }
        c.close();
        adapter.notifyDataSetChanged();
    }

    // ---- ujian online and latihan ----

    public void addUjianOnline(UjianModel ujian) {
        insert(TABLE_UJIAN, ujianValues(ujian));
    }

    /** Writes the model over the question with its kodesoal. */
    public void updateUjianOnline(UjianModel ujian) {
        // ujianValues writes every column, jwbragu and jwbbenar included, so the model must
        // already carry the answers to keep.
        getWritableDatabase().update(TABLE_UJIAN, ujianValues(ujian), "kodesoal = ?",
                new String[]{ujian.getKodesoal()});
    }

    /** How many questions the caller's " WHERE ..." clause selects. */
    public int cekUjianByKodeSoal(String where) {
        // The clause is appended right after the table name, so it must begin with a space and "
        // WHERE".
        return countWhere(where);
    }

    /** How many questions the caller's " WHERE ..." clause selects. */
    public int cekValidSoalByKodeSoal(String where) {
        return countWhere(where);
    }

    /** Stores jwbragu of the question: a count of wrong answers, "yakin" or "ragu". */
    public void updateRaguUjianOnline(String jwbragu, String kodesoal) {
        ContentValues values = new ContentValues();
        values.put("jwbragu", jwbragu);
        // Every row with this kodesoal gets the value.
        getWritableDatabase().update(TABLE_UJIAN, values, "kodesoal = ?", new String[]{kodesoal});
    }

    /**
     * The questions of the exam kodeunik (of all when ""), by number, filtered by ttp: "jawab"
     * (answered), "kosong" (not answered), "yakin", "ragu", else all. The four labels get their
     * counts, e.g. "Dijawab (3)".
     */
    public ArrayList<UjianModel> listUjianOnline(TextView jawab, TextView kosong, TextView yakin,
                                                 TextView ragu, String kodeunik, String ttp) {
        // The "kodeunik = ? AND " prefix lets each filter clause be appended after it; with
        // kodeunik "" the prefix and its argument are dropped.
        String where = kodeunik.equals("") ? "" : "kodeunik = ? AND ";
        String[] args = kodeunik.equals("") ? new String[0] : new String[]{kodeunik};
        // Each row holds the ttp key, the label text, the SQL clause, and the value for its ?.
        // Answered means a jwbbenar other than "", and empty means jwbbenar equal to "".
        String[][] filters = {{"jawab", "Dijawab", "jwbbenar != ?", ""},
                {"kosong", "Kosong", "jwbbenar = ?", ""}, {"yakin", "Yakin", "jwbragu = ?", "yakin"},
                {"ragu", "Ragu", "jwbragu = ?", "ragu"}};
        TextView[] labels = {jawab, kosong, yakin, ragu};
        // The default list is every question of the exam, used when ttp matches none of the four
        // keys.
        String listWhere = kodeunik.equals("") ? null : "kodeunik = ?";
        String[] listArgs = args;
        for (int i = 0; i < filters.length; i++) {
            // The filter's value goes after kodeunik: kodeunik "K1" with the yakin filter binds
            // {"K1", "yakin"}.
            String[] filterArgs = plus(args, filters[i][3]);
            // All four counts run on each call, whichever filter is chosen, so the labels stay
            // current.
            labels[i].setText(filters[i][1] + " ("
                    + count(TABLE_UJIAN, where + filters[i][2], filterArgs) + ")");
            // ttp is matched ignoring case; the chosen filter's clause and arguments replace the
            // default ones.
            if (ttp.equalsIgnoreCase(filters[i][0])) {
                listWhere = where + filters[i][2];
                listArgs = filterArgs;
            }
        }
        ArrayList<UjianModel> list = new ArrayList<>();
        // CAST sorts numbers numerically: as text "10" would come before "2", as an integer it
        // comes after "9".
        Cursor c = query(TABLE_UJIAN, null, listWhere, listArgs, "CAST(no AS INTEGER)");
        while (c.moveToNext()) {
            list.add(ujianFrom(c));
        }
        c.close();
        return list;
    }

    /**
     * JSON array of the answered questions of the exam kodeunik: kodeunik, kodesoal, jawaban (the
     * answer given) and email; "[]" when none.
     */
    public String finishUjianOnline(String kodeunik, String email) {
        // email is bound as a selected constant, so each object carries it. The ? order is email,
        // kodeunik, then "" for the answered test.
        return array(getWritableDatabase().rawQuery("SELECT kodeunik, kodesoal,"
                + " jwbbenar AS jawaban, ? AS email FROM " + TABLE_UJIAN
                + " WHERE kodeunik = ? AND jwbbenar != ? ORDER BY CAST(no AS INTEGER)",
                new String[]{email, kodeunik, ""})).toString();
    }

    public void truncateUjianOnline() {
        truncate(TABLE_UJIAN);
    }

    /** Keeps the code of a finished practice. */
    public void addLatihan(String tgllatihan) {
        ContentValues values = new ContentValues();
        values.put("tgllatihan", tgllatihan);
        // Codes are appended; nothing here stops a duplicate code.
        insert(TABLE_LATIHAN, values);
    }

    // ---- shared ----

    private void insert(String table, ContentValues values) {
        getWritableDatabase().insert(table, null, values);
    }

    private void truncate(String... tables) {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : tables) {
            // A null WHERE deletes all rows of the table.
            db.delete(table, null, null);
        }
    }

    private Cursor query(String table, String[] columns, String where, String[] args,
                         String orderBy) {
        // Reads go through getWritableDatabase too, which opens the database and runs onCreate or
        // onUpgrade on first use.
        return getWritableDatabase().query(table, columns, where, args, null, null, orderBy);
    }

    private int count(String table, String where, String... args) {
        // A null where counts every row. The count is cast to int.
        return (int) DatabaseUtils.queryNumEntries(getWritableDatabase(), table, where, args);
    }

    /** Counts the questions with a WHERE clause the caller wrote, values inlined and escaped. */
    private int countWhere(String where) {
        // No arguments are bound, so any value inside where goes into the SQL as written.
        return (int) DatabaseUtils.longForQuery(getWritableDatabase(),
                "SELECT COUNT(*) FROM " + TABLE_UJIAN + where, null);
    }

    /** True when no row of the table holds all these values in these columns. */
    private boolean notStored(String table, String[] columns, String... values) {
        // Builds "c1 = ? AND c2 = ?" from the column list. The values must come in the same order
        // and number: AREA_COLUMNS gives "kodearea = ? AND area = ?".
        StringBuilder where = new StringBuilder();
        for (String column : columns) {
            where.append(where.length() == 0 ? "" : " AND ").append(column).append(" = ?");
        }
        return count(table, where.toString(), values) == 0;
    }

    private String typeName(String table, String imei) {
        // substr takes the first eight characters of the IMEI, the whole string when it is
        // shorter. The lowest-id match wins, and "" comes back when none matches.
        Cursor c = getWritableDatabase().query(table, new String[]{"type_name"},
                "tac_code = substr(?, 1, 8)", new String[]{imei}, null, null, "id", "1");
        String type = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return type;
    }

    private String types(String table) {
        // The first argument true makes the query DISTINCT, and the rows are ordered by type_name.
        return result(getWritableDatabase().query(true, table, new String[]{"type_name"}, null,
                null, null, null, "type_name", null));
    }

    private String jadwalOn(String table, String day, String month, String year) {
        // The day picks the flag column: "05" reads a5.
        Cursor c = getWritableDatabase().query(table,
                new String[]{"namajadwal", "kodetoko", "kodejadwal"},
                "a" + Integer.parseInt(day) + " = ? AND bulan = ? AND tahun = ?",
                new String[]{"1", month, year}, null, null, "id", "1");
        // Fields are joined with ";" in the order namajadwal, kodetoko, kodejadwal; callers split
        // on it.
        String jadwal = c.moveToFirst()
                ? c.getString(0) + ";" + c.getString(1) + ";" + c.getString(2) : "";
        c.close();
        return jadwal;
    }

    private ArrayList<JadwalListModel> jadwalList(String table, String where, String[] args) {
        ArrayList<JadwalListModel> list = new ArrayList<>();
        // A null columns argument selects all columns, id included, which jadwalFrom needs.
        Cursor c = query(table, null, where, args, "id");
        while (c.moveToNext()) {
            list.add(jadwalFrom(c));
        }
        c.close();
        return list;
    }

    private ArrayList<TokoModel> tokoList(String where, String[] args) {
        ArrayList<TokoModel> list = new ArrayList<>();
        Cursor c = query(TABLE_TOKO, null, where, args, "id");
        while (c.moveToNext()) {
            list.add(tokoFrom(c));
        }
        c.close();
        return list;
    }

    private ArrayList<SalesModel> salesList(String table, String email) {
        ArrayList<SalesModel> list = new ArrayList<>();
        Cursor c = query(table, null, "created = ?", new String[]{email}, "id");
        while (c.moveToNext()) {
            list.add(salesFrom(c));
        }
        c.close();
        return list;
    }

    private ArrayList<SalesMDModel> salesMDList(String where, String[] args) {
        ArrayList<SalesMDModel> list = new ArrayList<>();
        Cursor c = query(TABLE_SALES_MD, null, where, args, "id");
        while (c.moveToNext()) {
            list.add(salesMDFrom(c));
        }
        c.close();
        return list;
    }

    private ArrayList<RefundModel> refundList(String where, String[] args, String limit) {
        ArrayList<RefundModel> list = new ArrayList<>();
        // limit is passed through as text; null means no limit.
        Cursor c = getWritableDatabase().query(TABLE_REFUND, null, where, args, null, null, "id",
                limit);
        while (c.moveToNext()) {
            list.add(refundFrom(c));
        }
        c.close();
        return list;
    }

    private String notSent(String table, String where, String[] args, boolean imei2Required) {
        // The checks run in order type, price, second IMEI, and the first one that finds an empty
        // value decides. An entry missing both type and price reports "notipe".
        if (count(table, where + " AND tipe = ?", plus(args, "")) > 0) {
            return "notipe";
        }
        if (count(table, where + " AND price = ?", plus(args, "")) > 0) {
            return "noprice";
        }
        if (imei2Required && count(table, where + " AND imei2 = ?", plus(args, "")) > 0) {
            return "noimei";
        }
        // SALES_COLUMNS holds no id, so the JSON objects identify entries by kode.
        return rows(query(table, SALES_COLUMNS, where, args, "id"));
    }

    private void updateField(String table, SalesModel sales, String field) {
        // "nokartu" is the card number, kept in merchant.
        String column = field.equalsIgnoreCase("nokartu") ? "merchant" : field;
        ContentValues values = new ContentValues();
        // The full set of values is built from the model and only the one column is taken from it,
        // so the model needs just that field and its kode.
        values.put(column, salesValues(sales).getAsString(column));
        getWritableDatabase().update(table, values, "kode = ?", new String[]{sales.getKode()});
    }

    private void updateSent(String table, String kode, String tglsystem, String kodesystem,
                            String status, String sellby) {
        ContentValues values = new ContentValues();
        values.put("tglsystem", tglsystem);
        values.put("kodesystem", kodesystem);
        values.put("status", status);
        values.put("sellby", sellby);
        getWritableDatabase().update(table, values, "kode = ?", new String[]{kode});
    }

    private static String[] plus(String[] args, String value) {
        // Arrays.copyOf returns a new array one longer, so the caller's array is not changed.
        String[] more = Arrays.copyOf(args, args.length + 1);
        more[args.length] = value;
        return more;
    }

    /** The cursor's rows as a JSON array of objects, each value as text; closes the cursor. */
    private static JSONArray array(Cursor c) {
        JSONArray array = new JSONArray();
        while (c.moveToNext()) {
            // A HashMap is used, so the keys in each JSON object come in no fixed order. Each
            // value is read as text.
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.put(c.getColumnName(i), c.getString(i));
            }
            // Each row becomes one object in cursor order; the cursor is closed after the last
            // row.
            array.put(new JSONObject(row));
        }
        c.close();
        return array;
    }

    private static String rows(Cursor c) {
        return array(c).toString();
    }

    /** {"result": [...]} as the pickers read it, with the space they compare against. */
    private static String result(Cursor c) {
        return "{\"result\": " + rows(c) + "}";
    }

    private static String text(Cursor c, String column) {
        // getColumnIndexOrThrow throws if the cursor lacks the column, as it does when a query
        // selected fewer columns.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /**
     * The keys match REGISTER_COLUMNS. id is left out, so SQLite assigns it on insert.
     */
    private static ContentValues registerValues(RegisterModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("email", m.getEmail());
        values.put("nama", m.getNama());
        values.put("password", m.getPassword());
        values.put("alamat", m.getAlamat());
        values.put("kota_id", m.getKota_id());
        values.put("kota", m.getKota());
        values.put("provinsi_id", m.getProvinsi_id());
        values.put("provinsi", m.getProvinsi());
        values.put("kecamatan", m.getKecamatan());
        values.put("dept", m.getDept());
        values.put("jabatan", m.getJabatan());
        values.put("bplace", m.getBplace());
        values.put("agama", m.getAgama());
        values.put("pendidikan", m.getPendidikan());
        values.put("sallary", m.getSallary());
        values.put("bday", m.getBday());
        values.put("gender", m.getGender());
        values.put("bank", m.getBank());
        values.put("cabangrek", m.getCabangRek());
        values.put("norek", m.getNorek());
        values.put("namarek", m.getNamarek());
        values.put("joindate", m.getJoindate());
        values.put("tlp", m.getTlp());
        values.put("whatapps", m.getWhatapps());
        values.put("wechat", m.getWechat());
        values.put("bbm", m.getBbm());
        values.put("area", m.getArea());
        values.put("roadshow", m.getRoadshow());
        values.put("ktp", m.getKtp());
        values.put("modern", m.getModern());
        values.put("stu", m.getStu());
        return values;
    }

    /**
     * id is read as an int and every other column as text; a NULL column gives a null field.
     */
    private static RegisterModel registerFrom(Cursor c) {
        RegisterModel m = new RegisterModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKode(text(c, "kode"));
        m.setEmail(text(c, "email"));
        m.setNama(text(c, "nama"));
        m.setPassword(text(c, "password"));
        m.setAlamat(text(c, "alamat"));
        m.setKota_id(text(c, "kota_id"));
        m.setKota(text(c, "kota"));
        m.setProvinsi_id(text(c, "provinsi_id"));
        m.setProvinsi(text(c, "provinsi"));
        m.setKecamatan(text(c, "kecamatan"));
        m.setDept(text(c, "dept"));
        m.setJabatan(text(c, "jabatan"));
        m.setBplace(text(c, "bplace"));
        m.setAgama(text(c, "agama"));
        m.setPendidikan(text(c, "pendidikan"));
        m.setSallary(text(c, "sallary"));
        m.setBday(text(c, "bday"));
        m.setGender(text(c, "gender"));
        m.setBank(text(c, "bank"));
        m.setCabangRek(text(c, "cabangrek"));
        m.setNorek(text(c, "norek"));
        m.setNamarek(text(c, "namarek"));
        m.setJoindate(text(c, "joindate"));
        m.setTlp(text(c, "tlp"));
        m.setWhatapps(text(c, "whatapps"));
        m.setWechat(text(c, "wechat"));
        m.setBbm(text(c, "bbm"));
        m.setArea(text(c, "area"));
        m.setRoadshow(text(c, "roadshow"));
        m.setKtp(text(c, "ktp"));
        m.setModern(text(c, "modern"));
        m.setStu(text(c, "stu"));
        return m;
    }

    private static ContentValues registerTokoValues(RegisterTokoModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("email", m.getEmail());
        values.put("nama", m.getNama());
        values.put("alamat", m.getAlamat());
        values.put("kota_id", m.getKota_id());
        values.put("kota", m.getKota());
        values.put("provinsi_id", m.getProvinsi_id());
        values.put("provinsi", m.getProvinsi());
        values.put("kecamatan", m.getKecamatan());
        values.put("latlon", m.getLatlon());
        values.put("jenistoko", m.getJenistoko());
        values.put("rating", m.getRating());
        values.put("pic", m.getPic());
        values.put("luas", m.getLuas());
        values.put("bank", m.getBank());
        values.put("norek", m.getNorek());
        values.put("namarek", m.getNamarek());
        values.put("tlp", m.getTlp());
        values.put("created", m.getCreated());
        values.put("namacreated", m.getNamaCreated());
        values.put("idcreated", m.getIdCreated());
        values.put("tglsystem", m.getTglsystem());
        values.put("kodesystem", m.getKodesystem());
        values.put("area", m.getArea());
        values.put("tglcreated", m.getTglcreated());
        values.put("md", m.getMd());
        values.put("cabangrek", m.getCabangRek());
        values.put("pass", m.getPass());
        return values;
    }

    /**
     * Reads every column named in REGISTER_TOKO_COLUMNS, so the cursor must come from a query
     * selecting all columns.
     */
    private static RegisterTokoModel registerTokoFrom(Cursor c) {
        RegisterTokoModel m = new RegisterTokoModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKode(text(c, "kode"));
        m.setEmail(text(c, "email"));
        m.setNama(text(c, "nama"));
        m.setAlamat(text(c, "alamat"));
        m.setKota_id(text(c, "kota_id"));
        m.setKota(text(c, "kota"));
        m.setProvinsi_id(text(c, "provinsi_id"));
        m.setProvinsi(text(c, "provinsi"));
        m.setKecamatan(text(c, "kecamatan"));
        m.setLatlon(text(c, "latlon"));
        m.setJenistoko(text(c, "jenistoko"));
        m.setRating(text(c, "rating"));
        m.setPic(text(c, "pic"));
        m.setLuas(text(c, "luas"));
        m.setBank(text(c, "bank"));
        m.setNorek(text(c, "norek"));
        m.setNamarek(text(c, "namarek"));
        m.setTlp(text(c, "tlp"));
        m.setCreated(text(c, "created"));
        m.setNamaCreated(text(c, "namacreated"));
        m.setIdCreated(text(c, "idcreated"));
        m.setTglsystem(text(c, "tglsystem"));
        m.setKodesystem(text(c, "kodesystem"));
        m.setArea(text(c, "area"));
        m.setTglcreated(text(c, "tglcreated"));
        m.setMd(text(c, "md"));
        m.setCabangRek(text(c, "cabangrek"));
        m.setPass(text(c, "pass"));
        return m;
    }

    private static ContentValues mdValues(MDModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("email", m.getEmail());
        values.put("nama", m.getNama());
        values.put("alamat", m.getAlamat());
        values.put("kota_id", m.getKota_id());
        values.put("kota", m.getKota());
        values.put("provinsi_id", m.getProvinsi_id());
        values.put("provinsi", m.getProvinsi());
        values.put("kecamatan", m.getKecamatan());
        values.put("latlon", m.getLatlon());
        values.put("tlp", m.getTlp());
        values.put("wilayah", m.getWilayah());
        values.put("area", m.getArea());
        values.put("pass", m.getPass());
        return values;
    }

    private static MDModel mdFrom(Cursor c) {
        MDModel m = new MDModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKode(text(c, "kode"));
        m.setEmail(text(c, "email"));
        m.setNama(text(c, "nama"));
        m.setAlamat(text(c, "alamat"));
        m.setKota_id(text(c, "kota_id"));
        m.setKota(text(c, "kota"));
        m.setProvinsi_id(text(c, "provinsi_id"));
        m.setProvinsi(text(c, "provinsi"));
        m.setKecamatan(text(c, "kecamatan"));
        m.setLatlon(text(c, "latlon"));
        m.setTlp(text(c, "tlp"));
        m.setWilayah(text(c, "wilayah"));
        m.setArea(text(c, "area"));
        m.setPass(text(c, "pass"));
        return m;
    }

    private static ContentValues areaValues(AreaModel m) {
        ContentValues values = new ContentValues();
        values.put("kodearea", m.getKodearea());
        values.put("area", m.getArea());
        return values;
    }

    private static ContentValues kotaValues(KotaModel m) {
        ContentValues values = new ContentValues();
        values.put("nama", m.getNama());
        values.put("provinsi", m.getProvinsi());
        values.put("idx", m.getIdx());
        values.put("area", m.getArea());
        return values;
    }

    private static ContentValues provinsiValues(ProvinsiModel m) {
        ContentValues values = new ContentValues();
        values.put("nama", m.getNama());
        values.put("ibukota", m.getIbukota());
        values.put("kode", m.getKode());
        values.put("pulau", m.getPulau());
        values.put("idx", m.getIdx());
        return values;
    }

    private static ContentValues tacValues(TacModel m) {
        ContentValues values = new ContentValues();
        values.put("type_cd", m.getType_cd());
        values.put("type_name", m.getType_name());
        values.put("seq", m.getSeq());
        values.put("tac_code", m.getTac_code());
        values.put("imei_from", m.getImei_from());
        values.put("imei_to", m.getImei_to());
        values.put("branch_cd", m.getBranch_cd());
        return values;
    }

    private static ContentValues tacLunaValues(TacModelLuna m) {
        ContentValues values = new ContentValues();
        values.put("type_cd", m.getType_cd());
        values.put("type_name", m.getType_name());
        values.put("seq", m.getSeq());
        values.put("tac_code", m.getTac_code());
        values.put("imei_from", m.getImei_from());
        values.put("imei_to", m.getImei_to());
        values.put("branch_cd", m.getBranch_cd());
        return values;
    }

    /**
     * Also used for stores received from the server, which arrive with their kodesystem filled, so
     * only stores entered here stay in the unsent set.
     */
    private static ContentValues tokoValues(TokoModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("email", m.getEmail());
        values.put("nama", m.getNama());
        values.put("alamat", m.getAlamat());
        values.put("kota_id", m.getKota_id());
        values.put("kota", m.getKota());
        values.put("provinsi_id", m.getProvinsi_id());
        values.put("provinsi", m.getProvinsi());
        values.put("kecamatan", m.getKecamatan());
        values.put("latlon", m.getLatlon());
        values.put("jenistoko", m.getJenistoko());
        values.put("rating", m.getRating());
        values.put("pic", m.getPic());
        values.put("luas", m.getLuas());
        values.put("bank", m.getBank());
        values.put("norek", m.getNorek());
        values.put("namarek", m.getNamarek());
        values.put("tlp", m.getTlp());
        values.put("created", m.getCreated());
        values.put("tglsystem", m.getTglsystem());
        values.put("kodesystem", m.getKodesystem());
        values.put("idcreated", m.getIdCreated());
        values.put("namacreated", m.getNamaCreated());
        values.put("area", m.getArea());
        values.put("tglcreated", m.getTglcreated());
        values.put("md", m.getMd());
        values.put("cabangrek", m.getCabangRek());
        values.put("promotor", m.getPromotor());
        values.put("statusregistrasi", m.getStatusregistrasi());
        values.put("program10080", m.getprogram10080());
        return values;
    }

    private static TokoModel tokoFrom(Cursor c) {
        TokoModel m = new TokoModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKode(text(c, "kode"));
        m.setEmail(text(c, "email"));
        m.setNama(text(c, "nama"));
        m.setAlamat(text(c, "alamat"));
        m.setKota_id(text(c, "kota_id"));
        m.setKota(text(c, "kota"));
        m.setProvinsi_id(text(c, "provinsi_id"));
        m.setProvinsi(text(c, "provinsi"));
        m.setKecamatan(text(c, "kecamatan"));
        m.setLatlon(text(c, "latlon"));
        m.setJenistoko(text(c, "jenistoko"));
        m.setRating(text(c, "rating"));
        m.setPic(text(c, "pic"));
        m.setLuas(text(c, "luas"));
        m.setBank(text(c, "bank"));
        m.setNorek(text(c, "norek"));
        m.setNamarek(text(c, "namarek"));
        m.setTlp(text(c, "tlp"));
        m.setCreated(text(c, "created"));
        m.setTglsystem(text(c, "tglsystem"));
        m.setKodesystem(text(c, "kodesystem"));
        m.setIdCreated(text(c, "idcreated"));
        m.setNamaCreated(text(c, "namacreated"));
        m.setArea(text(c, "area"));
        m.setTglcreated(text(c, "tglcreated"));
        m.setMd(text(c, "md"));
        m.setCabangRek(text(c, "cabangrek"));
        m.setPromotor(text(c, "promotor"));
        m.setStatusregistrasi(text(c, "statusregistrasi"));
        m.setprogram10080(text(c, "program10080"));
        return m;
    }

    /**
     * Writes a1..a31 and b1..b31 from the model as they are. jadwalOn finds a day only where its a
     * column equals "1".
     */
    private static ContentValues jadwalValues(JadwalListModel m) {
        ContentValues values = new ContentValues();
        values.put("namajadwal", m.getNamajadwal());
        values.put("kodeusers", m.getKodeusers());
        values.put("namausers", m.getNamausers());
        values.put("a1", m.getA1());
        values.put("a2", m.getA2());
        values.put("a3", m.getA3());
        values.put("a4", m.getA4());
        values.put("a5", m.getA5());
        values.put("a6", m.getA6());
        values.put("a7", m.getA7());
        values.put("a8", m.getA8());
        values.put("a9", m.getA9());
        values.put("a10", m.getA10());
        values.put("a11", m.getA11());
        values.put("a12", m.getA12());
        values.put("a13", m.getA13());
        values.put("a14", m.getA14());
        values.put("a15", m.getA15());
        values.put("a16", m.getA16());
        values.put("a17", m.getA17());
        values.put("a18", m.getA18());
        values.put("a19", m.getA19());
        values.put("a20", m.getA20());
        values.put("a21", m.getA21());
        values.put("a22", m.getA22());
        values.put("a23", m.getA23());
        values.put("a24", m.getA24());
        values.put("a25", m.getA25());
        values.put("a26", m.getA26());
        values.put("a27", m.getA27());
        values.put("a28", m.getA28());
        values.put("a29", m.getA29());
        values.put("a30", m.getA30());
        values.put("a31", m.getA31());
        values.put("alamatjadwal", m.getAlamatjadwal());
        values.put("kodejadwal", m.getKodejadwal());
        values.put("kodetoko", m.getKodetoko());
        values.put("targetunit", m.getTargetunit());
        values.put("targetomset", m.getTargetomset());
        values.put("bulan", m.getBulan());
        values.put("tahun", m.getTahun());
        values.put("tugas", m.getTugas());
        values.put("b1", m.getB1());
        values.put("b2", m.getB2());
        values.put("b3", m.getB3());
        values.put("b4", m.getB4());
        values.put("b5", m.getB5());
        values.put("b6", m.getB6());
        values.put("b7", m.getB7());
        values.put("b8", m.getB8());
        values.put("b9", m.getB9());
        values.put("b10", m.getB10());
        values.put("b11", m.getB11());
        values.put("b12", m.getB12());
        values.put("b13", m.getB13());
        values.put("b14", m.getB14());
        values.put("b15", m.getB15());
        values.put("b16", m.getB16());
        values.put("b17", m.getB17());
        values.put("b18", m.getB18());
        values.put("b19", m.getB19());
        values.put("b20", m.getB20());
        values.put("b21", m.getB21());
        values.put("b22", m.getB22());
        values.put("b23", m.getB23());
        values.put("b24", m.getB24());
        values.put("b25", m.getB25());
        values.put("b26", m.getB26());
        values.put("b27", m.getB27());
        values.put("b28", m.getB28());
        values.put("b29", m.getB29());
        values.put("b30", m.getB30());
        values.put("b31", m.getB31());
        return values;
    }

    private static JadwalListModel jadwalFrom(Cursor c) {
        JadwalListModel m = new JadwalListModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setNamajadwal(text(c, "namajadwal"));
        m.setKodeusers(text(c, "kodeusers"));
        m.setNamausers(text(c, "namausers"));
        m.setA1(text(c, "a1"));
        m.setA2(text(c, "a2"));
        m.setA3(text(c, "a3"));
        m.setA4(text(c, "a4"));
        m.setA5(text(c, "a5"));
        m.setA6(text(c, "a6"));
        m.setA7(text(c, "a7"));
        m.setA8(text(c, "a8"));
        m.setA9(text(c, "a9"));
        m.setA10(text(c, "a10"));
        m.setA11(text(c, "a11"));
        m.setA12(text(c, "a12"));
        m.setA13(text(c, "a13"));
        m.setA14(text(c, "a14"));
        m.setA15(text(c, "a15"));
        m.setA16(text(c, "a16"));
        m.setA17(text(c, "a17"));
        m.setA18(text(c, "a18"));
        m.setA19(text(c, "a19"));
        m.setA20(text(c, "a20"));
        m.setA21(text(c, "a21"));
        m.setA22(text(c, "a22"));
        m.setA23(text(c, "a23"));
        m.setA24(text(c, "a24"));
        m.setA25(text(c, "a25"));
        m.setA26(text(c, "a26"));
        m.setA27(text(c, "a27"));
        m.setA28(text(c, "a28"));
        m.setA29(text(c, "a29"));
        m.setA30(text(c, "a30"));
        m.setA31(text(c, "a31"));
        m.setAlamatjadwal(text(c, "alamatjadwal"));
        m.setKodejadwal(text(c, "kodejadwal"));
        m.setKodetoko(text(c, "kodetoko"));
        m.setTargetunit(text(c, "targetunit"));
        m.setTargetomset(text(c, "targetomset"));
        m.setBulan(text(c, "bulan"));
        m.setTahun(text(c, "tahun"));
        m.setTugas(text(c, "tugas"));
        m.setB1(text(c, "b1"));
        m.setB2(text(c, "b2"));
        m.setB3(text(c, "b3"));
        m.setB4(text(c, "b4"));
        m.setB5(text(c, "b5"));
        m.setB6(text(c, "b6"));
        m.setB7(text(c, "b7"));
        m.setB8(text(c, "b8"));
        m.setB9(text(c, "b9"));
        m.setB10(text(c, "b10"));
        m.setB11(text(c, "b11"));
        m.setB12(text(c, "b12"));
        m.setB13(text(c, "b13"));
        m.setB14(text(c, "b14"));
        m.setB15(text(c, "b15"));
        m.setB16(text(c, "b16"));
        m.setB17(text(c, "b17"));
        m.setB18(text(c, "b18"));
        m.setB19(text(c, "b19"));
        m.setB20(text(c, "b20"));
        m.setB21(text(c, "b21"));
        m.setB22(text(c, "b22"));
        m.setB23(text(c, "b23"));
        m.setB24(text(c, "b24"));
        m.setB25(text(c, "b25"));
        m.setB26(text(c, "b26"));
        m.setB27(text(c, "b27"));
        m.setB28(text(c, "b28"));
        m.setB29(text(c, "b29"));
        m.setB30(text(c, "b30"));
        m.setB31(text(c, "b31"));
        return m;
    }

    private static ContentValues absenValues(AbsenModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("nama", m.getNama());
        values.put("email", m.getEmail());
        values.put("datemasuk", m.getDatemasuk());
        values.put("datepulang", m.getDatepulang());
        values.put("latlonmasuk", m.getLatlonmasuk());
        values.put("latlonpulang", m.getLatlonpulang());
        values.put("catatanmasuk", m.getCatatanmasuk());
        values.put("catatanpulang", m.getCatatanpulang());
        return values;
    }

    /**
     * Used both for inserts and by updateField, which keeps a single column of the result.
     */
    private static ContentValues salesValues(SalesModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("imei1", m.getImei1());
        values.put("imei2", m.getImei2());
        values.put("tipe", m.getTipe());
        values.put("price", m.getPrice());
        values.put("merchant", m.getMerchant());
        values.put("created", m.getCreated());
        values.put("tglsystem", m.getTglsystem());
        values.put("kodesystem", m.getKodesystem());
        values.put("idcreated", m.getIdCreated());
        values.put("namacreated", m.getNamaCreated());
        values.put("status", m.getStatus());
        values.put("kodetoko", m.getKodetoko());
        values.put("namatoko", m.getNamatoko());
        values.put("tglscan", m.getTglscan());
        values.put("sellby", m.getSellby());
        values.put("poin", m.getPoin());
        return values;
    }

    private static SalesModel salesFrom(Cursor c) {
        SalesModel m = new SalesModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKode(text(c, "kode"));
        m.setImei1(text(c, "imei1"));
        m.setImei2(text(c, "imei2"));
        m.setTipe(text(c, "tipe"));
        m.setPrice(text(c, "price"));
        m.setMerchant(text(c, "merchant"));
        m.setCreated(text(c, "created"));
        m.setTglsystem(text(c, "tglsystem"));
        m.setKodesystem(text(c, "kodesystem"));
        m.setIdCreated(text(c, "idcreated"));
        m.setNamaCreated(text(c, "namacreated"));
        m.setStatus(text(c, "status"));
        m.setKodetoko(text(c, "kodetoko"));
        m.setNamatoko(text(c, "namatoko"));
        m.setTglscan(text(c, "tglscan"));
        m.setSellby(text(c, "sellby"));
        m.setPoin(text(c, "poin"));
        return m;
    }

    /**
     * status comes from the model; a new scan must carry "0" to be found by the unsent queries.
     */
    private static ContentValues salesMDValues(SalesMDModel m) {
        ContentValues values = new ContentValues();
        values.put("unik", m.getUnik());
        values.put("kode", m.getKode());
        values.put("kodetoko", m.getKodetoko());
        values.put("nopo", m.getNopo());
        values.put("tglpo", m.getTglpo());
        values.put("imei1", m.getImei1());
        values.put("imei2", m.getImei2());
        values.put("tipe", m.getTipe());
        values.put("tglscan", m.getTglscan());
        values.put("tglaccept", m.getTglaccept());
        values.put("status", m.getStatus());
        return values;
    }

    private static SalesMDModel salesMDFrom(Cursor c) {
        SalesMDModel m = new SalesMDModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setUnik(text(c, "unik"));
        m.setKode(text(c, "kode"));
        m.setKodetoko(text(c, "kodetoko"));
        m.setNopo(text(c, "nopo"));
        m.setTglpo(text(c, "tglpo"));
        m.setImei1(text(c, "imei1"));
        m.setImei2(text(c, "imei2"));
        m.setTipe(text(c, "tipe"));
        m.setTglscan(text(c, "tglscan"));
        m.setTglaccept(text(c, "tglaccept"));
        m.setStatus(text(c, "status"));
        return m;
    }

    /**
     * status comes from the model. setAllRefundNotSendToZero later sets every row not taken to
     * "0".
     */
    private static ContentValues refundValues(RefundModel m) {
        ContentValues values = new ContentValues();
        values.put("kodeprogram", m.getKodeprogram());
        values.put("namaprogram", m.getNamaprogram());
        values.put("tipe", m.getTipe());
        values.put("file", m.getFile());
        values.put("tgl", m.getTgl());
        values.put("status", m.getStatus());
        values.put("kodemd", m.getKodemd());
        values.put("tglmulai", m.getTglmulai());
        values.put("tglakhir", m.getTglakhir());
        values.put("imei2", m.getImei2());
        return values;
    }

    private static RefundModel refundFrom(Cursor c) {
        RefundModel m = new RefundModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKodeprogram(text(c, "kodeprogram"));
        m.setNamaprogram(text(c, "namaprogram"));
        m.setTipe(text(c, "tipe"));
        m.setFile(text(c, "file"));
        m.setTgl(text(c, "tgl"));
        m.setStatus(text(c, "status"));
        m.setKodemd(text(c, "kodemd"));
        m.setTglmulai(text(c, "tglmulai"));
        m.setTglakhir(text(c, "tglakhir"));
        m.setImei2(text(c, "imei2"));
        return m;
    }

    /**
     * Also used by updateMessage, which overwrites ket1..ket3 too, though checkMessageItem does
     * not compare them.
     */
    private static ContentValues messageValues(MessageModel m) {
        ContentValues values = new ContentValues();
        values.put("kode", m.getKode());
        values.put("fromx", m.getFromx());
        values.put("fromemail", m.getFromemail());
        values.put("message", m.getMessage());
        values.put("tglupdated", m.getTglupdated());
        values.put("tglend", m.getTglend());
        values.put("status", m.getStatus());
        values.put("ket1", m.getKet1());
        values.put("ket2", m.getKet2());
        values.put("ket3", m.getKet3());
        return values;
    }

    private static MessageModel messageFrom(Cursor c) {
        MessageModel m = new MessageModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setKode(text(c, "kode"));
        m.setFromx(text(c, "fromx"));
        m.setFromemail(text(c, "fromemail"));
        m.setMessage(text(c, "message"));
        m.setTglupdated(text(c, "tglupdated"));
        m.setTglend(text(c, "tglend"));
        m.setStatus(text(c, "status"));
        m.setKet1(text(c, "ket1"));
        m.setKet2(text(c, "ket2"));
        m.setKet3(text(c, "ket3"));
        return m;
    }

    /**
     * Also used by updateUjianOnline, so an update writes jwbragu and jwbbenar along with the
     * question text.
     */
    private static ContentValues ujianValues(UjianModel m) {
        ContentValues values = new ContentValues();
        values.put("no", m.getNo());
        values.put("kodesoal", m.getKodesoal());
        values.put("matapelajaran", m.getMatapelajaran());
        values.put("soal", m.getSoal());
        values.put("pila", m.getPila());
        values.put("pilb", m.getPilb());
        values.put("pilc", m.getPilc());
        values.put("pild", m.getPild());
        values.put("tipesoal", m.getTipesoal());
        values.put("jawaban", m.getJawaban());
        values.put("picurl", m.getPicurl());
        values.put("namaproject", m.getNamaproject());
        values.put("durasi", m.getDurasi());
        values.put("startproject", m.getStartproject());
        values.put("jumlahsoal", m.getJumlahsoal());
        values.put("kodeunik", m.getKodeunik());
        values.put("jwbragu", m.getJwbragu());
        values.put("jwbbenar", m.getJwbbenar());
        return values;
    }

    private static UjianModel ujianFrom(Cursor c) {
        UjianModel m = new UjianModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setNo(text(c, "no"));
        m.setKodesoal(text(c, "kodesoal"));
        m.setMatapelajaran(text(c, "matapelajaran"));
        m.setSoal(text(c, "soal"));
        m.setPila(text(c, "pila"));
        m.setPilb(text(c, "pilb"));
        m.setPilc(text(c, "pilc"));
        m.setPild(text(c, "pild"));
        m.setTipesoal(text(c, "tipesoal"));
        m.setJawaban(text(c, "jawaban"));
        m.setPicurl(text(c, "picurl"));
        m.setNamaproject(text(c, "namaproject"));
        m.setDurasi(text(c, "durasi"));
        m.setStartproject(text(c, "startproject"));
        m.setJumlahsoal(text(c, "jumlahsoal"));
        m.setKodeunik(text(c, "kodeunik"));
        m.setJwbragu(text(c, "jwbragu"));
        m.setJwbbenar(text(c, "jwbbenar"));
        return m;
    }
}

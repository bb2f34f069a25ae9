/*
 * Holds one record of an int id and thirty string fields, among them bank, norek and latlon, and
 * implements Parcelable so Android can carry it between components. Objects come from the
 * no-argument constructor plus setters, from the thirty-one-argument constructor, or from CREATOR
 * reading a Parcel written by writeToParcel. All three paths take the fields in the same sequence,
 * the declaration order, and that sequence is the Parcel format. Every value except id is stored
 * as text and is never parsed or checked in this class.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TokoModel implements Parcelable {
    /**
     * id is the only field that is not a String and the only one written with writeInt.
     */
    private int id;
    private String kode;
    private String email;
    private String nama;
    private String alamat;
    /**
     * kota_id and provinsi_id sit beside kota and provinsi as separate strings; nothing here
     * checks that an id matches its name.
     */
    private String kota_id;
    private String kota;
    private String provinsi_id;
    private String provinsi;
    private String kecamatan;
    /**
     * latlon is a single string; this class never splits or validates it.
     */
    private String latlon;
    private String jenistoko;
    private String rating;
    private String pic;
    private String luas;
    private String bank;
    private String norek;
    private String namarek;
    private String tlp;
    private String created;
    private String tglsystem;
    private String kodesystem;
    private String idcreated;
    private String namacreated;
    private String area;
    private String tglcreated;
    private String md;
    /**
     * cabangrek is declared after md, and it is written, read and passed to the full constructor
     * in that position, not next to bank and norek where its accessors are.
     */
    private String cabangrek;
    private String promotor;
    private String statusregistrasi;
    private String program10080;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getKota_id() {
        return kota_id;
    }

    public void setKota_id(String kota_id) {
        this.kota_id = kota_id;
    }

    public String getKota() {
        return kota;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public String getProvinsi_id() {
        return provinsi_id;
    }

    public void setProvinsi_id(String provinsi_id) {
        this.provinsi_id = provinsi_id;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * Accessors for cabangrek use the name CabangRek.
     */
    public String getCabangRek() {
        return cabangrek;
    }

    public void setCabangRek(String cabangrek) {
        this.cabangrek = cabangrek;
    }

    public String getNorek() {
        return norek;
    }

    public void setNorek(String norek) {
        this.norek = norek;
    }

    public String getNamarek() {
        return namarek;
    }

    public void setNamarek(String namarek) {
        this.namarek = namarek;
    }

    public String getTlp() {
        return tlp;
    }

    public void setTlp(String tlp) {
        this.tlp = tlp;
    }

    public String getLatlon() {
        return latlon;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }

    public String getJenistoko() {
        return jenistoko;
    }

    public void setJenistoko(String jenistoko) {
        this.jenistoko = jenistoko;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLuas() {
        return luas;
    }

    public void setLuas(String luas) {
        this.luas = luas;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getKodesystem() {
        return kodesystem;
    }

    public void setKodesystem(String kodesystem) {
        this.kodesystem = kodesystem;
    }

    public String getTglsystem() {
        return tglsystem;
    }

    public void setTglsystem(String tglsystem) {
        this.tglsystem = tglsystem;
    }

    /**
     * Accessors for idcreated and namacreated use a capital C (getIdCreated, getNamaCreated),
     * unlike TeamListModel's getNamacreated.
     */
    public String getIdCreated() {
        return idcreated;
    }

    public void setIdCreated(String idcreated) {
        this.idcreated = idcreated;
    }

    public String getNamaCreated() {
        return namacreated;
    }

    public void setNamaCreated(String namacreated) {
        this.namacreated = namacreated;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTglcreated() {
        return tglcreated;
    }

    public void setTglcreated(String tglcreated) {
        this.tglcreated = tglcreated;
    }

    public String getMd() { return  md; }

    public void setMd(String md) {this.md = md; }

    public String getPromotor() {
        return promotor;
    }

    public void setPromotor(String promotor) {
        this.promotor = promotor;
    }

    /**
     * Stored as free text; no set of allowed values is enforced here.
     */
    public String getStatusregistrasi() { return statusregistrasi; }

    public void setStatusregistrasi(String statusregistrasi) {
        this.statusregistrasi = statusregistrasi;
    }

    public String getprogram10080() { return  program10080; }

    public void setprogram10080(String program10080) {this.program10080 = program10080; }

    /**
     * Sets id to 0 and all thirty strings to the empty string, so an object built here has no null
     * field until a setter stores one.
     */
    public TokoModel() {
        this.id = 0;
        this.kode = "";
        this.email = "";
        this.nama = "";
        this.alamat = "";
        this.kota_id = "";
        this.kota = "";
        this.provinsi_id = "";
        this.provinsi = "";
        this.kecamatan = "";
        this.latlon = "";
        this.jenistoko = "";
        this.rating = "";
        this.pic = "";
        this.luas = "";
        this.bank = "";
        this.norek = "";
        this.namarek = "";
        this.tlp = "";
        this.created = "";
        this.tglsystem = "";
        this.kodesystem = "";
        this.idcreated = "";
        this.namacreated = "";
        this.area = "";
        this.tglcreated = "";
        this.md = "";
        this.cabangrek = "";
        this.promotor = "";
        this.statusregistrasi = "";
        this.program10080 = "";
    }

    /**
     * Takes every field in declaration order and stores each argument unchanged, nulls included.
     * With thirty String parameters in a row, a shifted or swapped argument compiles without error
     * and lands in the wrong field; for example, passing cabangrek before md puts each value into
     * the other's field.
     */
    public TokoModel(int id, String kode, String email, String nama, String alamat, String kota_id, String kota, String provinsi_id, String provinsi, String kecamatan, String latlon, String jenistoko, String rating, String pic, String luas, String bank , String norek, String namarek,String tlp, String created, String tglsystem, String kodesystem, String idcreated, String namacreated, String area, String tglcreated, String md, String cabangrek, String promotor, String statusregistrasi, String program10080) {
        this.id = id;
        this.kode = kode;
        this.email = email;
        this.nama = nama;
        this.alamat = alamat;
        this.kota_id = kota_id;
        this.kota = kota;
        this.provinsi_id = provinsi_id;
        this.provinsi = provinsi;
        this.kecamatan = kecamatan;
        this.latlon = latlon;
        this.jenistoko = jenistoko;
        this.rating = rating;
        this.pic = pic;
        this.luas = luas;
        this.bank = bank;
        this.norek = norek;
        this.namarek = namarek;
        this.tlp = tlp;
        this.created = created;
        this.tglsystem = tglsystem;
        this.kodesystem = kodesystem;
        this.idcreated = idcreated;
        this.namacreated = namacreated;
        this.area = area;
        this.tglcreated = tglcreated;
        this.md = md;
        this.cabangrek = cabangrek;
        this.promotor = promotor;
        this.statusregistrasi = statusregistrasi;
        this.program10080 = program10080;
    }

    //Parcelable
    private TokoModel(Parcel source) {
        // Reads one int and then thirty strings in the order writeToParcel writes them. A read
        // moved out of place would give every later field the wrong value, because the Parcel
        // stores values without field names.
        this.id = source.readInt();
        this.kode = source.readString();
        this.email = source.readString();
        this.nama= source.readString();
        this.alamat= source.readString();
        this.kota_id = source.readString();
        this.kota = source.readString();
        this.provinsi_id = source.readString();
        this.provinsi = source.readString();
        this.kecamatan = source.readString();
        this.latlon = source.readString();
        this.jenistoko = source.readString();
        this.rating = source.readString();
        this.pic = source.readString();
        this.luas = source.readString();
        this.bank = source.readString();
        this.norek = source.readString();
        this.namarek = source.readString();
        this.tlp = source.readString();
        this.created = source.readString();
        this.tglsystem = source.readString();
        this.kodesystem = source.readString();
        this.idcreated = source.readString();
        this.namacreated = source.readString();
        this.area = source.readString();
        this.tglcreated = source.readString();
        this.md = source.readString();
        this.cabangrek = source.readString();
        this.promotor = source.readString();
        this.statusregistrasi = source.readString();
        this.program10080 = source.readString();
    }

    /**
     * Returns 0 because the written data is an int and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly. Adding a field
        // means adding a writeString here and a readString at the same position there, plus an
        // entry in the no-argument and full constructors if it should have a default or be
        // supplied at creation.
        dest.writeInt(this.id);
        dest.writeString(this.kode);
        dest.writeString(this.email);
        dest.writeString(this.nama);
        dest.writeString(this.alamat);
        dest.writeString(this.kota_id);
        dest.writeString(this.kota);
        dest.writeString(this.provinsi_id);
        dest.writeString(this.provinsi);
        dest.writeString(this.kecamatan);
        dest.writeString(this.latlon);
        dest.writeString(this.jenistoko);
        dest.writeString(this.rating);
        dest.writeString(this.pic);
        dest.writeString(this.luas);
        dest.writeString(this.bank);
        dest.writeString(this.norek);
        dest.writeString(this.namarek);
        dest.writeString(this.tlp);
        dest.writeString(this.created);
        dest.writeString(this.tglsystem);
        dest.writeString(this.kodesystem);
        dest.writeString(this.idcreated);
        dest.writeString(this.namacreated);
        dest.writeString(this.area);
        dest.writeString(this.tglcreated);
        dest.writeString(this.md);
        dest.writeString(this.cabangrek);
        dest.writeString(this.promotor);
        dest.writeString(this.statusregistrasi);
        // program10080 is the last value written and the last read, so a new field added after it
        // leaves every earlier position unchanged.
        dest.writeString(this.program10080);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling;
     * createFromParcel delegates to the private Parcel constructor.
     */
    public static final Creator<TokoModel> CREATOR = new Creator<TokoModel>() {
        @Override
        public TokoModel createFromParcel(Parcel source) {
            return new TokoModel(source);
        }

        @Override
        public TokoModel[] newArray(int size) {
            // Array slots start as null.
            return new TokoModel[size];
        }
    };

}

/*
 * Holds one record of an int id and eighteen strings, among them soal, four values in pila to
 * pild, and jawaban, and implements Parcelable for passing between Android components. Unlike the
 * neighbouring models, it has no all-field constructor: objects come from the no-argument
 * constructor followed by setters, or from CREATOR reading a Parcel that writeToParcel filled.
 * Both Parcel methods use the declaration order as their format. Values such as durasi and
 * jumlahsoal stay strings, so a caller needing numbers must parse them.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UjianModel implements Parcelable {
    private int id;
    private String no;
    private String kodesoal;
    private String matapelajaran;
    private String soal;
    private String pila;
    private String pilb;
    private String pilc;
    private String pild;
    private String tipesoal;
    private String jawaban;
    private String picurl;
    private String namaproject;
    private String durasi;
    private String startproject;
    private String jumlahsoal;
    private String kodeunik;
    private String jwbragu;
    private String jwbbenar;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getKodesoal() {
        return kodesoal;
    }

    public void setKodesoal(String kodesoal) {
        this.kodesoal = kodesoal;
    }

    public String getMatapelajaran() {
        return matapelajaran;
    }

    public void setMatapelajaran(String matapelajaran) {
        this.matapelajaran = matapelajaran;
    }

    public String getSoal() {
        return soal;
    }

    public void setSoal(String soal) {
        this.soal = soal;
    }

    public String getPila() {
        return pila;
    }

    public void setPila(String pila) {
        this.pila = pila;
    }

    public String getPilb() {
        return pilb;
    }

    public void setPilb(String pilb) {
        this.pilb = pilb;
    }

    public String getPilc() {
        return pilc;
    }

    public void setPilc(String pilc) {
        this.pilc = pilc;
    }

    public String getPild() {
        return pild;
    }

    public void setPild(String pild) {
        this.pild = pild;
    }

    public String getTipesoal() {
        return tipesoal;
    }

    public void setTipesoal(String tipesoal) {
        this.tipesoal = tipesoal;
    }

    public String getJawaban() {
        return jawaban;
    }

    public void setJawaban(String jawaban) {
        this.jawaban = jawaban;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getNamaproject() {
        return namaproject;
    }

    public void setNamaproject(String namaproject) {
        this.namaproject = namaproject;
    }

    public String getDurasi() {
        return durasi;
    }

    public void setDurasi(String durasi) {
        this.durasi = durasi;
    }

    public String getStartproject() {
        return startproject;
    }

    public void setStartproject(String startproject) {
        this.startproject = startproject;
    }

    public String getJumlahsoal() {
        return jumlahsoal;
    }

    public void setJumlahsoal(String jumlahsoal) {
        this.jumlahsoal = jumlahsoal;
    }

    public String getKodeunik() {
        return kodeunik;
    }

    public void setKodeunik(String kodeunik) {
        this.kodeunik = kodeunik;
    }

    public String getJwbragu() {
        return jwbragu;
    }

    public void setJwbragu(String jwbragu) {
        this.jwbragu = jwbragu;
    }

    public String getJwbbenar() {
        return jwbbenar;
    }

    public void setJwbbenar(String jwbbenar) {
        this.jwbbenar = jwbbenar;
    }

    /**
     * This is the only public constructor. It sets id to 0 and all eighteen strings to the empty
     * string, so a fresh object has no null field, and callers then fill it through setters.
     */
    public UjianModel() {
        this.id = 0;
        this.no = "";
        this.kodesoal = "";
        this.matapelajaran = "";
        this.soal = "";
        this.pila = "";
        this.pilb = "";
        this.pilc = "";
        this.pild = "";
        this.tipesoal = "";
        this.jawaban = "";
        // picurl starts as the empty string rather than null, so on a fresh object an emptiness
        // check, not a null check, detects that no value was set.
        this.picurl = "";
        this.namaproject = "";
        this.durasi = "";
        this.startproject = "";
        this.jumlahsoal = "";
        this.kodeunik = "";
        this.jwbragu = "";
        this.jwbbenar = "";


    }

    //Parcelable
    private UjianModel(Parcel source) {
        // Reads one int and then eighteen strings, matching writeToParcel position by position. A
        // read moved out of place would give every later field the wrong value, since the Parcel
        // holds no field names.
        this.id = source.readInt();
        this.no = source.readString();
        this.kodesoal = source.readString();
        this.matapelajaran = source.readString();
        this.soal = source.readString();
        this.pila = source.readString();
        this.pilb = source.readString();
        this.pilc = source.readString();
        this.pild = source.readString();
        this.tipesoal = source.readString();
        this.jawaban = source.readString();
        this.picurl = source.readString();
        this.namaproject = source.readString();
        this.durasi = source.readString();
        this.startproject = source.readString();
        this.jumlahsoal = source.readString();
        this.kodeunik = source.readString();
        this.jwbragu = source.readString();
        this.jwbbenar = source.readString();
    }

    /**
     * Returns 0 because the written data has no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order. When adding a field, add its writeString here, its
        // readString at the same position in the Parcel constructor, and a default in the
        // no-argument constructor so a fresh object still has no null field.
        dest.writeInt(this.id);
        dest.writeString(this.no);
        dest.writeString(this.kodesoal);
        dest.writeString(this.matapelajaran);
        dest.writeString(this.soal);
        dest.writeString(this.pila);
        dest.writeString(this.pilb);
        dest.writeString(this.pilc);
        dest.writeString(this.pild);
        dest.writeString(this.tipesoal);
        dest.writeString(this.jawaban);
        dest.writeString(this.picurl);
        dest.writeString(this.namaproject);
        dest.writeString(this.durasi);
        dest.writeString(this.startproject);
        dest.writeString(this.jumlahsoal);
        dest.writeString(this.kodeunik);
        dest.writeString(this.jwbragu);
        // jwbbenar is last both here and in the reader, so a new field can be appended after it
        // without moving earlier positions.
        dest.writeString(this.jwbbenar);
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel hands the Parcel to the
     * private constructor.
     */
    public static final Creator<UjianModel> CREATOR = new Creator<UjianModel>() {
        @Override
        public UjianModel createFromParcel(Parcel source) {
            return new UjianModel(source);
        }

        @Override
        public UjianModel[] newArray(int size) {
            // Array slots start as null.
            return new UjianModel[size];
        }
    };

}

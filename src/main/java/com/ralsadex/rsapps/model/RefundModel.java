/*
 * Holds one record made of an int id and ten strings. It is built either empty, through the
 * no-argument constructor, or fully, through the eleven-argument one, and is carried between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor handle id
 * first and then the strings in the full constructor's parameter order, and CREATOR connects them
 * when Android unmarshals the object. Getters and setters read and replace single fields without
 * checks.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundModel implements Parcelable {
    private int id;
    private String kodeprogram;
    private String namaprogram;
    private String tipe;
    private String file;
    private String tgl;
    private String status;
    private String kodemd;
    private String tglmulai;
    private String tglakhir;
    /**
     * The getter and setter pairs are not in field order, but the Parcel order follows the field
     * declarations.
     */
    private String imei2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKodeprogram() {
        return kodeprogram;
    }

    public void setKodeprogram(String kodeprogram) {
        this.kodeprogram = kodeprogram;
    }

    public String getNamaprogram() {
        return namaprogram;
    }

    public void setNamaprogram(String namaprogram) {
        this.namaprogram = namaprogram;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKodemd() {
        return kodemd;
    }

    public void setKodemd(String kodemd) {
        this.kodemd = kodemd;
    }

    public String getTglmulai() {
        return tglmulai;
    }

    public void setTglmulai(String tglmulai) {
        this.tglmulai = tglmulai;
    }

    public String getTglakhir() {
        return tglakhir;
    }

    public void setTglakhir(String tglakhir) {
        this.tglakhir = tglakhir;
    }

    /**
     * Starts id at 0 and every string at the empty string rather than null, so a new object
     * returns blank text, not null, from every string getter.
     */
    public RefundModel() {
        this.id = 0;
        this.kodeprogram = "";
        this.namaprogram = "";
        this.tipe = "";
        this.file = "";
        this.tgl = "";
        this.status = "";
        this.kodemd = "";
        this.tglmulai = "";
        this.tglakhir = "";
        this.imei2 = "";
    }

    /**
     * With ten String parameters in a row, a swapped pair such as tglmulai and tglakhir compiles
     * silently; the order here matches the Parcel order, which makes the two easy to compare.
     */
    public RefundModel(int id, String kodeprogram, String namaprogram, String tipe, String file, String tgl, String status, String kodemd, String tglmulai, String tglakhir, String imei2) {
        this.id = id;
        this.kodeprogram = kodeprogram;
        this.namaprogram = namaprogram;
        this.tipe = tipe;
        this.file = file;
        this.tgl = tgl;
        this.status = status;
        this.kodemd = kodemd;
        this.tglmulai = tglmulai;
        this.tglakhir = tglakhir;
        this.imei2 = imei2;
    }

    /**
     * Private, so only CREATOR builds an instance from a Parcel; readString returns null for a
     * string written as null, so a null passed to the full constructor survives the round trip.
     */
    private RefundModel(Parcel in) {
        this.id = in.readInt();
        this.kodeprogram = in.readString();
        this.namaprogram = in.readString();
        this.tipe = in.readString();
        this.file = in.readString();
        this.tgl = in.readString();
        this.status = in.readString();
        this.kodemd = in.readString();
        this.tglmulai = in.readString();
        this.tglakhir = in.readString();
        this.imei2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field needs a write here and a read at the same position in the Parcel constructor; a
     * mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(kodeprogram);
        parcel.writeString(namaprogram);
        parcel.writeString(tipe);
        parcel.writeString(file);
        parcel.writeString(tgl);
        parcel.writeString(status);
        parcel.writeString(kodemd);
        parcel.writeString(tglmulai);
        parcel.writeString(tglakhir);
        parcel.writeString(imei2);
    }

    public static final Creator<RefundModel> CREATOR
            = new Creator<RefundModel>() {
        public RefundModel createFromParcel(Parcel source) {
            return new RefundModel(source);
        }

        public RefundModel[] newArray(int size) {
            return new RefundModel[size];
        }
    };
}

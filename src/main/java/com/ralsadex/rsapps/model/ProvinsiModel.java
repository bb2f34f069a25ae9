/*
 * Holds an int id and five strings and moves them through an Android Parcel; the field
 * initializers and the no-argument constructor both start every value at 0 or the empty string.
 * CREATOR rebuilds instances from a Parcel through the private constructor, which reads the fields
 * in the same order writeToParcel writes them.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProvinsiModel implements Parcelable {
    private int id = 0;
    private String nama = "";
    private String ibukota = "";
    private String kode = "";
    private String pulau = "";
    private String idx = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getIbukota() {
        return ibukota;
    }

    public void setIbukota(String ibukota) {
        this.ibukota = ibukota;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getPulau() {
        return pulau;
    }

    public void setPulau(String pulau) {
        this.pulau = pulau;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    /**
     * Sets the same defaults as the field initializers, so a new object holds no null until a
     * setter passes one in.
     */
    public ProvinsiModel() {
        this.id = 0;
        this.nama = "";
        this.ibukota = "";
        this.kode = "";
        this.pulau = "";
        this.idx = "";
    }

    private ProvinsiModel(Parcel in) {
        this.id = in.readInt();
        this.nama = in.readString();
        this.ibukota = in.readString();
        this.kode = in.readString();
        this.pulau = in.readString();
        this.idx = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first as an int, then the strings; the private Parcel constructor must read in
     * this exact order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(nama);
        parcel.writeString(ibukota);
        parcel.writeString(kode);
        parcel.writeString(pulau);
        parcel.writeString(idx);
    }

    public static final Creator<ProvinsiModel> CREATOR
            = new Creator<ProvinsiModel>() {
        public ProvinsiModel createFromParcel(Parcel source) {
            return new ProvinsiModel(source);
        }

        public ProvinsiModel[] newArray(int size) {
            return new ProvinsiModel[size];
        }
    };
}

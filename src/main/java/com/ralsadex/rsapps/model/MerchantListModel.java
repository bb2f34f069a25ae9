/*
 * MerchantListModel is a Parcelable record of an int id and nine strings, including amounts and
 * timestamps, all kept as raw text. It is filled through its constructors and setters, written
 * field by field into a Parcel by writeToParcel, and rebuilt by CREATOR through the private Parcel
 * constructor, which reads the values in the same sequence they were written.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantListModel implements Parcelable {
    private int id;
    private String kodemerchant;
    private String namamerchant;
    /**
     * total and harga are Strings, so the class does no arithmetic or number formatting, and any
     * text, including "", is accepted and passed on unchanged.
     */
    private String total;
    private String harga;
    private String created;
    private String tglcreated;
    private String updated;
    private String tglupdated;
    private String keterangan;

    public int getId() {return id;}
    public void setId(int id) {this.id = id;}

    public String getKodemerchant() {return kodemerchant;}
    public void setKodemerchant(String kodemerchant) {this.kodemerchant = kodemerchant;}

    public String getNamamerchant() {return namamerchant;}
    public void setNamamerchant(String namamerchant) {this.namamerchant = namamerchant;}

    public String getTotal() {return total;}
    public void setTotal(String total) {this.total = total;}

    public String getHarga() {return harga;}
    public void setHarga(String harga) {this.harga = harga;}

    public String getCreated() {return created;}
    public void setCreated(String created) {this.created = created;}

    public String getUpdated() {return updated;}
    public void setTglupdated(String updated) {this.tglupdated = updated;}

    public String getKeterangan() {return keterangan;}
    public void setKeterangan(String keterangan) {this.keterangan = keterangan;}

    /**
     * Every string field starts as "" and id as 0, so a default-built object can be written to a
     * Parcel and read back with the same empty values.
     */
    public MerchantListModel() {
        this.id = 0;
        this.kodemerchant = "";
        this.namamerchant = "";
        this.total = "";
        this.harga = "";
        this.created = "";
        this.tglcreated = "";
        this.updated = "";
        this.tglupdated = "";
        this.keterangan = "";
    }

    /**
     * The ten arguments are assigned straight to the fields in declaration order, with no
     * validation or copying, and null is kept as null.
     */
    public MerchantListModel(int id, String kodemerchant, String namamerchant, String total, String harga, String created, String tglcreated, String updated, String tglupdated, String keterangan) {
        this.id = id;
        this.kodemerchant = kodemerchant;
        this.namamerchant = namamerchant;
        this.total = total;
        this.harga = harga;
        this.created = created;
        this.tglcreated = tglcreated;
        this.updated = updated;
        this.tglupdated = tglupdated;
        this.keterangan = keterangan;
    }

    public static final Creator<MerchantListModel> CREATOR = new Creator<MerchantListModel>() {
        @Override
        public MerchantListModel createFromParcel(Parcel in) {
            return new MerchantListModel(in);
        }

        @Override
        public MerchantListModel[] newArray(int size) {
            return new MerchantListModel[size];
        }
    };

    /**
     * Reads id with readInt and then nine strings in the order writeToParcel writes them. Any
     * change to one list must be mirrored in the other, or the values land in the wrong fields.
     */
    private MerchantListModel(Parcel in) {
        this.id = in.readInt();
        this.kodemerchant = in.readString();
        this.namamerchant = in.readString();
        this.total = in.readString();
        this.harga = in.readString();
        this.created = in.readString();
        this.tglcreated = in.readString();
        this.updated = in.readString();
        this.tglupdated = in.readString();
        this.keterangan = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first as an int, matching the readInt that opens the Parcel constructor.
        // The nine strings follow in declaration order, and flags is unused.
        dest.writeInt(this.id);
        dest.writeString(this.kodemerchant);
        dest.writeString(this.namamerchant);
        dest.writeString(this.total);
        dest.writeString(this.harga);
        dest.writeString(this.created);
        dest.writeString(this.tglcreated);
        dest.writeString(this.updated);
        dest.writeString(this.tglupdated);
        dest.writeString(this.keterangan);
    }
}

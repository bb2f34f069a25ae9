/*
 * Holds one ScanStockModel record, an int id and eight strings, with accessors and Parcelable
 * support so it can be handed between Android components. The Parcel carries the values in one
 * fixed order: id, imei1, imei2, tipe, created, status, kodetoko, namatoko, sellby. That order
 * differs from the positional constructor's argument order.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanStockModel implements Parcelable {
    private int id;
    private String imei1;
    private String imei2;
    private String tipe;
    private String status;
    private String kodetoko;
    private String namatoko;
    private String sellby;
    private String created;


    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getImei1() {
        return imei1;
    }
    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }
    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public String getTipe() {
        return tipe;
    }
    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public String getCreated() {
        return created;
    }
    public void setCreated(String created) {
        this.created = created;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getKodetoko() {
        return kodetoko;
    }
    public void setKodetoko(String kodetoko) {
        this.kodetoko = kodetoko;
    }

    public String getNamatoko() {
        return namatoko;
    }
    public void setNamatoko(String namatoko) {
        this.namatoko = namatoko;
    }

    public String getSellby() {
        return sellby;
    }
    public void setSellby(String sellby) {
        this.sellby = sellby;
    }

    public ScanStockModel() {
        this.id = 0;
        this.imei1 = "";
        this.imei2 = "";
        this.tipe = "";
        this.status = "";
        this.kodetoko = "";
        this.namatoko = "";
        this.sellby = "";
    }

    /**
     * The argument order differs from the fields. kodetoko and namatoko come right after id, and
     * created comes before status. For example, ScanStockModel(1, k, n, i1, i2, t, c, s) stores k
     * in kodetoko, n in namatoko and c in created.
     */
    public ScanStockModel(int id, String kodetoko, String namatoko, String imei1, String imei2, String tipe, String created, String status) {
        this.id = id;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.tipe = tipe;
        this.created = created;
        this.status = status;
        this.kodetoko = kodetoko;
        this.namatoko = namatoko;
        this.sellby = sellby;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes created before status, unlike the declaration order. The Parcel constructor reads
        // in this same order, so the two methods must be changed together.
        dest.writeInt(id);
        dest.writeString(imei1);
        dest.writeString(imei2);
        dest.writeString(tipe);
        dest.writeString(created);
        dest.writeString(status);
        dest.writeString(kodetoko);
        dest.writeString(namatoko);
        dest.writeString(sellby);
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel.
     * createFromParcel delegates to the private constructor below.
     */
    public static final Parcelable.Creator<ScanStockModel> CREATOR = new Parcelable.Creator<ScanStockModel>() {
        @Override
        public ScanStockModel createFromParcel(Parcel source) {
            return new ScanStockModel(source);
        }

        @Override
        public ScanStockModel[] newArray(int size) {
            return new ScanStockModel[size];
        }
    };

    /**
     * Reads id with readInt, then the eight strings in the exact order writeToParcel wrote them,
     * finishing with sellby.
     */
    private ScanStockModel(Parcel in) {
        this.id = in.readInt();
        this.imei1 = in.readString();
        this.imei2 = in.readString();
        this.tipe = in.readString();
        this.created = in.readString();
        this.status = in.readString();
        this.kodetoko = in.readString();
        this.namatoko = in.readString();
        this.sellby = in.readString();
    }
}

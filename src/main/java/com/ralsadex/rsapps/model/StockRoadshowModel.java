/*
 * Carries seven strings through Android Parcels. Values are set by the seven-argument constructor
 * or the setters, flattened by writeToParcel, and rebuilt by CREATOR through the private Parcel
 * constructor. Both sides handle the fields by position in one fixed order, because the Parcel
 * holds no field names.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockRoadshowModel implements Parcelable {
    /**
     * Each field starts as an empty string, but the setters, the full constructor and a Parcel
     * read can all store null, so the getters may return null.
     */
    private String kodetoko ="";
    private String namatoko="";
    private String kodejadwal="";
    private String tipe="";
    private String imei1="";
    private String imei2="";
    private String status="";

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

    public String getKodejadwal() {
        return kodejadwal;
    }

    public void setKodejadwal(String kodejadwal) {
        this.kodejadwal = kodejadwal;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public StockRoadshowModel(){

    }

    /**
     * Arguments are matched by position and all are String, so swapping two of them, such as imei1
     * and imei2, still compiles and silently stores each in the other's field.
     */
    public StockRoadshowModel(String kodetoko, String namatoko, String kodejadwal, String tipe, String imei1, String imei2, String status) {
        this.kodetoko = kodetoko;
        this.namatoko = namatoko;
        this.kodejadwal = kodejadwal;
        this.tipe = tipe;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.status= status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kodetoko);
        dest.writeString(this.namatoko);
        dest.writeString(this.kodejadwal);
        dest.writeString(this.tipe);
        dest.writeString(this.imei1);
        dest.writeString(this.imei2);
        dest.writeString(this.status);
    }

    private StockRoadshowModel(Parcel in){
        this.kodetoko = in.readString();
        this.namatoko = in.readString();
        this.kodejadwal = in.readString();
        this.tipe = in.readString();
        this.imei1 = in.readString();
        this.imei2 = in.readString();
        this.status = in.readString();
    }

    public static final Creator<StockRoadshowModel> CREATOR = new Creator<StockRoadshowModel>() {
        @Override
        public StockRoadshowModel createFromParcel(Parcel source) {
            return new StockRoadshowModel(source);
        }

        @Override
        public StockRoadshowModel[] newArray(int size) {
            return new StockRoadshowModel[size];
        }
    };
}

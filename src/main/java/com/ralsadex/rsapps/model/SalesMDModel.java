/*
 * Holds one SalesMDModel record, an int id plus eleven string fields, with get and set accessors
 * and Parcelable support so it can travel between Android components. Instances come from the
 * empty constructor, the positional constructor, or CREATOR reading a Parcel that writeToParcel
 * filled. Those last two must agree on both field order and value types.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesMDModel implements Parcelable {
    private int id;
    private String unik;
    private String kode;
    private String kodetoko;
    private String nopo;
    private String tglpo;
    private String imei1;
    private String imei2;
    private String tipe;
    private String tglscan;
    private String tglaccept;
    private String status;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getUnik() {
        return unik;
    }
    public void setUnik(String unik) {
        this.unik = unik;
    }

    public String getKode() {
        return kode;
    }
    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getKodetoko() {
        return kodetoko;
    }
    public void setKodetoko(String kodetoko) {
        this.kodetoko = kodetoko;
    }

    public String getNopo() {
        return nopo;
    }
    public void setNopo(String nopo) {
        this.nopo = nopo;
    }

    public String getTglpo() {
        return tglpo;
    }
    public void setTglpo(String tglpo) {
        this.tglpo = tglpo;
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

    public String getTglaccept() {
        return tglaccept;
    }
    public void setTglaccept(String tglaccept) {
        this.tglaccept = tglaccept;
    }

    public String getTglscan() {
        return tglscan;
    }
    public void setTglscan(String tglscan) {
        this.tglscan = tglscan;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Sets id to 0 and every string to "", so a new instance has no null fields until a setter or
     * the Parcel constructor stores one.
     */
    public SalesMDModel() {
        this.id = 0;
        this.unik = "";
        this.kode = "";
        this.kodetoko = "";
        this.nopo = "";
        this.tglpo = "";
        this.imei1 = "";
        this.imei2 = "";
        this.tipe = "";
        this.tglscan = "";
        this.tglaccept = "";
        this.status = "";
    }

    /**
     * Arguments map one to one onto fields in declaration order. The eleven String parameters can
     * be swapped without a compile error, so callers must follow this order exactly, for example
     * tglscan before tglaccept.
     */
    public SalesMDModel(int id, String unik, String kode, String kodetoko, String nopo, String tglpo,
                        String imei1, String imei2,  String tipe,
                        String tglscan, String tglaccept, String status) {
        this.id = id;
        this.unik = unik;
        this.kode = kode;
        this.kodetoko = kodetoko;
        this.nopo = nopo;
        this.tglpo = tglpo;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.tipe = tipe;
        this.tglscan = tglscan;
        this.tglaccept = tglaccept;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written with writeInt and must be read first with readInt. Reading it as a string
        // instead would misalign every value after it.
        dest.writeInt(id);
        dest.writeString(unik);
        dest.writeString(kode);
        dest.writeString(kodetoko);
        dest.writeString(nopo);
        dest.writeString(tglpo);
        dest.writeString(imei1);
        dest.writeString(imei2);
        dest.writeString(tipe);
        dest.writeString(tglscan);
        dest.writeString(tglaccept);
        dest.writeString(status);
    }
    /**
     * Android looks up this public static CREATOR field to rebuild SalesMDModel objects from a
     * Parcel, such as when one is read back from an Intent extra.
     */
    public static final Creator<SalesMDModel> CREATOR = new Creator<SalesMDModel>() {
        @Override
        public SalesMDModel createFromParcel(Parcel source) {
            return new SalesMDModel(source);
        }

        @Override
        public SalesMDModel[] newArray(int size) {
            return new SalesMDModel[size];
        }
    };
    /**
     * This constructor is private, so outside code can rebuild from a Parcel only through CREATOR.
     * It reads values in the same order writeToParcel wrote them, the int first and status last.
     */
    private SalesMDModel(Parcel in) {
        this.id = in.readInt();
        this.unik = in.readString();
        this.kode = in.readString();
        this.kodetoko = in.readString();
        this.nopo = in.readString();
        this.tglpo = in.readString();
        this.imei1 = in.readString();
        this.imei2 = in.readString();
        this.tipe = in.readString();
        this.tglscan = in.readString();
        this.tglaccept = in.readString();
        this.status = in.readString();
    }
}

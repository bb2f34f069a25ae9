/*
 * Holds one SalesModel record, an int id plus seventeen string fields, with get and set accessors,
 * and implements Parcelable so Android can pass it between components. Data enters through the
 * empty constructor, the positional constructor or the setters, and leaves through writeToParcel.
 * It comes back as a new object through CREATOR and the private Parcel constructor, which must
 * read fields in the order they were written.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesModel implements Parcelable {
    /**
     * id is the only int field. It defaults to 0 and is carried with writeInt and readInt rather
     * than as text.
     */
    private int id;
    private String kode;
    private String imei1;
    private String imei2;
    private String tipe;
    /**
     * price and poin are kept as text, so any arithmetic needs parsing by the caller. The
     * empty-string default fails a numeric parse such as Integer.parseInt.
     */
    private String price;
    private String merchant;
    private String created;
    private String tglsystem;
    private String kodesystem;
    private String idcreated;
    private String namacreated;
    private String status;
    private String kodetoko;
    private String namatoko;
    private String tglscan;
    private String sellby;
    private String poin;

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

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getMerchant() {
        return merchant;
    }
    public void setMerchant(String merchant) {
        this.merchant = merchant;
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

    public String getTglscan() {
        return tglscan;
    }
    public void setTglscan(String tglscan) {
        this.tglscan = tglscan;
    }

    public String getSellby() {
        return sellby;
    }
    public void setSellby(String sellby) {
        this.sellby = sellby;
    }

    public String getPoin() {
        return poin;
    }
    public void setPoin(String poin) {
        this.poin = poin;
    }


    /**
     * Sets id to 0 and all seventeen strings to "", so getters never return null on a fresh
     * instance unless a setter stores null.
     */
    public SalesModel() {
        this.id = 0;
        this.kode = "";
        this.imei1 = "";
        this.imei2 = "";
        this.tipe = "";
        this.price = "";
        this.merchant = "";
        this.created = "";
        this.tglsystem = "";
        this.kodesystem = "";
        this.idcreated = "";
        this.namacreated = "";
        this.status = "";
        this.kodetoko = "";
        this.namatoko = "";
        this.tglscan = "";
        this.sellby = "";
        this.poin = "";
    }

    /**
     * Takes the int id first and then the seventeen strings in field order. Here tglsystem comes
     * before kodesystem, matching the fields and the Parcel order, whereas the getters list
     * getKodesystem first. Callers must follow this parameter list, not the getter order.
     */
    public SalesModel(int id, String kode, String imei1, String imei2, String tipe,
                      String price, String merchant, String created, String tglsystem, String kodesystem,
                      String idcreated, String namacreated, String status, String kodetoko, String namatoko,
                      String tglscan, String sellby, String poin) {
        this.id = id;
        this.kode = kode;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.tipe = tipe;
        this.price = price;
        this.merchant = merchant;
        this.created = created;
        this.tglsystem = tglsystem;
        this.kodesystem = kodesystem;
        this.idcreated = idcreated;
        this.namacreated = namacreated;
        this.status = status;
        this.kodetoko = kodetoko;
        this.namatoko = namatoko;
        this.tglscan = tglscan;
        this.sellby = sellby;
        this.poin = poin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id as an int, then the strings in declaration order. Any new field must be added
        // at the same position here and in the Parcel constructor, or later values shift into the
        // wrong fields.
        dest.writeInt(id);
        dest.writeString(kode);
        dest.writeString(imei1);
        dest.writeString(imei2);
        dest.writeString(tipe);
        dest.writeString(price);
        dest.writeString(merchant);
        dest.writeString(created);
        dest.writeString(tglsystem);
        dest.writeString(kodesystem);
        dest.writeString(idcreated);
        dest.writeString(namacreated);
        dest.writeString(status);
        dest.writeString(kodetoko);
        dest.writeString(namatoko);
        dest.writeString(tglscan);
        dest.writeString(sellby);
        dest.writeString(poin);
    }
    /**
     * This public static CREATOR is the entry point Android uses to rebuild a SalesModel from a
     * Parcel. newArray supplies a null-filled array of the requested size.
     */
    public static final Creator<SalesModel> CREATOR = new Creator<SalesModel>() {
        @Override
        public SalesModel createFromParcel(Parcel source) {
            return new SalesModel(source);
        }

        @Override
        public SalesModel[] newArray(int size) {
            return new SalesModel[size];
        }
    };
    /**
     * Mirrors writeToParcel step by step: readInt for id, then readString seventeen times, ending
     * with poin. Because the strings carry no names, reading sellby and poin in swapped order
     * would silently exchange their values.
     */
    private SalesModel(Parcel in) {
        this.id = in.readInt();
        this.kode = in.readString();
        this.imei1 = in.readString();
        this.imei2 = in.readString();
        this.tipe = in.readString();
        this.price = in.readString();
        this.merchant = in.readString();
        this.created = in.readString();
        this.tglsystem = in.readString();
        this.kodesystem = in.readString();
        this.idcreated = in.readString();
        this.namacreated = in.readString();
        this.status = in.readString();
        this.kodetoko = in.readString();
        this.namatoko = in.readString();
        this.tglscan = in.readString();
        this.sellby = in.readString();
        this.poin = in.readString();
    }
}

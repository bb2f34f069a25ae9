/*
 * JadwalModel carries one int id and eight text fields as an Android Parcelable, so it can be
 * passed between components and rebuilt on the other side. writeToParcel writes the int first and
 * then the strings in a fixed order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JadwalModel implements Parcelable {
    /**
     * id is the only field that is not a String. It goes through the Parcel with writeInt/readInt,
     * so it defaults to 0 instead of "" and can never be null.
     */
    private int id;
    private String tgl;
    private String minggu;
    private String masuk;
    private String warna;
    private String gembok;
    private String kodejadwalgembok;
    private String namajadwalgembok;
    private String tugasjadwal;

    public int getId() {return id;}
    public void setId(int id) {this.id = id;}

    public String getTgl() {return tgl;}
    public void setTgl(String tgl) {this.tgl = tgl;}

    public String getMinggu() {return minggu;}
    public void setMinggu(String minggu) {this.minggu = minggu;}

    public String getMasuk() {return masuk;}
    public void setMasuk(String masuk) {this.masuk = masuk;}

    public String getWarna() {return warna;}
    public void setWarna(String warna) {this.warna = warna;}

    public String getGembok() {return gembok;}
    public void setGembok(String gembok) {this.gembok = gembok;}

    public String getKodejadwalgembok() {return kodejadwalgembok;}
    public void setKodejadwalgembok(String kodejadwalgembok) {this.kodejadwalgembok = kodejadwalgembok;}

    public String getNamajadwalgembok() {return namajadwalgembok;}
    public void setNamajadwalgembok(String namajadwalgembok) {this.namajadwalgembok = namajadwalgembok;}

    public String getTugasjadwal() {return tugasjadwal;}
    public void setTugasjadwal(String tugasjadwal) {this.tugasjadwal = tugasjadwal;}

    /**
     * The defaults are 0 for id and "" for every string, so the getters of an object built here
     * never return null unless a setter later stores null.
     */
    public JadwalModel() {
        this.id = 0;
        this.tgl = "";
        this.minggu = "";
        this.masuk = "";
        this.warna = "";
        this.gembok = "";
        this.kodejadwalgembok = "";
        this.namajadwalgembok = "";
        this.tugasjadwal = "";
    }

    public JadwalModel(int id, String tgl, String minggu, String masuk, String warna, String gembok, String kodejadwalgembok, String namajadwalgembok, String tugasjadwal) {
        this.id = id;
        this.tgl = tgl;
        this.minggu = minggu;
        this.masuk = masuk;
        this.warna = warna;
        this.gembok = gembok;
        this.kodejadwalgembok = kodejadwalgembok;
        this.namajadwalgembok = namajadwalgembok;
        this.tugasjadwal = tugasjadwal;
    }

    public static final Creator<JadwalModel> CREATOR = new Creator<JadwalModel>() {
        @Override
        public JadwalModel createFromParcel(Parcel in) {
            return new JadwalModel(in);
        }

        @Override
        public JadwalModel[] newArray(int size) {
            return new JadwalModel[size];
        }
    };

    /**
     * The readInt has to come before the readString calls because writeToParcel writes id first.
     * Reading a string first would take the int's bytes as text and throw off every field after
     * it.
     */
    private JadwalModel(Parcel in) {
        this.id = in.readInt();
        this.tgl = in.readString();
        this.minggu = in.readString();
        this.masuk = in.readString();
        this.warna = in.readString();
        this.gembok = in.readString();
        this.kodejadwalgembok = in.readString();
        this.namajadwalgembok = in.readString();
        this.tugasjadwal = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored. The order here, int id followed by the eight strings in
        // declaration order, must stay in step with the Parcel constructor above.
        dest.writeInt(this.id);
        dest.writeString(this.tgl);
        dest.writeString(this.minggu);
        dest.writeString(this.masuk);
        dest.writeString(this.warna);
        dest.writeString(this.gembok);
        dest.writeString(this.kodejadwalgembok);
        dest.writeString(this.namajadwalgembok);
        dest.writeString(this.tugasjadwal);
    }
}

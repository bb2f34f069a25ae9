/*
 * Holds sixteen string values for one event profile and lets Android pass them between components
 * by flattening them into a Parcel. An instance is built either by the sixteen-argument
 * constructor or, on the receiving side, by CREATOR, which calls the Parcel constructor.
 * writeToParcel and that constructor must handle the fields in the same order, because a Parcel
 * carries values by position and not by name.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileEventModel implements Parcelable {
    /**
     * Every field is a String and may be null; the constructor and setters store whatever they are
     * given without checks.
     */
    private String kode,area,absen,kru,koderoadshow,namaroadshow,alamatroadshow,namatoko,kodetoko,kelengkapan,promo,sp,kodeSPV,namaSPV,kodeASM,namaASM;

    /**
     * The parameter order differs from the field and Parcel order: kru is the eleventh argument,
     * after promo, but the fourth value written to the Parcel. Since all sixteen parameters are
     * Strings, a misplaced argument still compiles and silently lands in the wrong field.
     */
    public ProfileEventModel(String kode, String area, String absen, String koderoadshow,
                             String namaroadshow, String alamatroadshow, String namatoko,
                             String kodetoko, String kelengkapan, String promo, String kru,
                             String sp, String kodeSPV, String namaSPV, String kodeASM, String namaASM) {
        this.kode = kode;
        this.area = area;
        this.absen = absen;
        this.kru = kru;
        this.koderoadshow = koderoadshow;
        this.namaroadshow = namaroadshow;
        this.alamatroadshow = alamatroadshow;
        this.namatoko = namatoko;
        this.kodetoko = kodetoko;
        this.kelengkapan = kelengkapan;
        this.promo = promo;
        this.sp = sp;
        this.kodeSPV = kodeSPV;
        this.namaSPV = namaSPV;
        this.kodeASM = kodeASM;
        this.namaASM = namaASM;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAbsen() {
        return absen;
    }

    public void setAbsen(String absen) {
        this.absen = absen;
    }

    public String getKru() {
        return kru;
    }

    public void setKru(String kru) {
        this.kru = kru;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getKoderoadshow() {
        return koderoadshow;
    }

    public void setKoderoadshow(String koderoadshow) {
        this.koderoadshow = koderoadshow;
    }

    public String getNamaroadshow() {
        return namaroadshow;
    }

    public void setNamaroadshow(String namaroadshow) {
        this.namaroadshow = namaroadshow;
    }

    public String getAlamatroadshow() {
        return alamatroadshow;
    }

    public void setAlamatroadshow(String alamatroadshow) {
        this.alamatroadshow = alamatroadshow;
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

    public String getKelengkapan() {
        return kelengkapan;
    }

    public void setKelengkapan(String kelengkapan) {
        this.kelengkapan = kelengkapan;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getKodeSPV() {
        return kodeSPV;
    }

    public void setKodeSPV(String kodeSPV) {
        this.kodeSPV = kodeSPV;
    }

    public String getNamaSPV() {
        return namaSPV;
    }

    public void setNamaSPV(String namaSPV) {
        this.namaSPV = namaSPV;
    }

    public String getKodeASM() {
        return kodeASM;
    }

    public void setKodeASM(String kodeASM) {
        this.kodeASM = kodeASM;
    }

    public String getNamaASM() {
        return namaASM;
    }

    public void setNamaASM(String namaASM) {
        this.namaASM = namaASM;
    }

    /**
     * Returns 0, meaning no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order (kode, area, absen, kru, koderoadshow, ...) and
     * ignores the flags argument. A new field needs one write here and one read at the same
     * position in the Parcel constructor, or every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(kode);
        parcel.writeString(area);
        parcel.writeString(absen);
        parcel.writeString(kru);
        parcel.writeString(koderoadshow);
        parcel.writeString(namaroadshow);
        parcel.writeString(alamatroadshow);
        parcel.writeString(namatoko);
        parcel.writeString(kodetoko);
        parcel.writeString(kelengkapan);
        parcel.writeString(promo);
        parcel.writeString(sp);
        parcel.writeString(kodeSPV);
        parcel.writeString(namaSPV);
        parcel.writeString(kodeASM);
        parcel.writeString(namaASM);
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances; without it,
     * unmarshalling a ProfileEventModel fails.
     */
    public static final Creator<ProfileEventModel> CREATOR
            = new Creator<ProfileEventModel>() {
        public ProfileEventModel createFromParcel(Parcel source) {
            return new ProfileEventModel(source);
        }

        // Android uses this when reading arrays of this type; it only allocates the array and
        // leaves each slot null.
        public ProfileEventModel[] newArray(int size) {
            return new ProfileEventModel[size];
        }
    };

    /**
     * Reads back in exactly writeToParcel's order; writeString and readString preserve null, so a
     * null field arrives as null. The constructor is protected, so only CREATOR, subclasses or
     * code in the same package can call it.
     */
    protected ProfileEventModel(Parcel in) {
        this.kode = in.readString();
        this.area = in.readString();
        this.absen = in.readString();
        this.kru = in.readString();
        this.koderoadshow = in.readString();
        this.namaroadshow = in.readString();
        this.alamatroadshow = in.readString();
        this.namatoko = in.readString();
        this.kodetoko = in.readString();
        this.kelengkapan = in.readString();
        this.promo = in.readString();
        this.sp = in.readString();
        this.kodeSPV = in.readString();
        this.namaSPV = in.readString();
        this.kodeASM = in.readString();
        this.namaASM = in.readString();
    }
}

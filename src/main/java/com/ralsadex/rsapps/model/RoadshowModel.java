/*
 * Holds one roadshow record as 31 plain string fields with get and set accessors, and lets Android
 * move it between components through a Parcel. An instance is built empty through the no-argument
 * constructor, filled through the positional constructor, or rebuilt by CREATOR from a Parcel that
 * writeToParcel produced earlier. writeToParcel and the Parcel constructor share one implicit
 * contract: they must write and read the same fields in the same order, because the Parcel carries
 * values only, not field names.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so a RoadshowModel can be placed in an Intent or Bundle and read back as a
 * new instance in another component.
 */
public class RoadshowModel implements Parcelable {
    /**
     * Every field is a String, including budget, budgetx, biaya and the tgl fields, so nothing
     * here parses or checks numbers or dates. Callers get back exactly the text they stored.
     */
    private String id;
    private String koderoadshow;
    private String namaroadshow;
    private String alamatroadshow;
    private String kodetoko;
    private String namatoko;
    private String budget;
    private String tglawal;
    private String tglakhir;
    private String orang;
    private String area;
    private String penangungjawab;
    private String idcreated;
    private String namacreated;
    private String tglcreated;
    private String emailcreated;
    private String idupdated;
    private String namaupdated;
    private String tglupdated;
    private String emailupdated;
    private String status;
    private String tglupdatestatus;
    private String emailupdatestatus;
    private String promo;
    private String noedit;
    private String kelengkapan;
    private String stock;
    private String kodepro;
    private String namapro;
    private String budgetx;
    private String biaya;

    /**
     * Starts every field at the empty string rather than null. Getters on a freshly built instance
     * therefore return "" until a setter or the Parcel constructor stores something else,
     * including a possible null.
     */
    public RoadshowModel() {
        this.id = "";
        this.koderoadshow = "";
        this.namaroadshow = "";
        this.alamatroadshow = "";
        this.kodetoko = "";
        this.namatoko = "";
        this.budget = "";
        this.tglawal = "";
        this.tglakhir = "";
        this.orang = "";
        this.area = "";
        this.penangungjawab = "";
        this.idcreated = "";
        this.namacreated = "";
        this.tglcreated = "";
        this.emailcreated = "";
        this.idupdated = "";
        this.namaupdated = "";
        this.tglupdated = "";
        this.emailupdated = "";
        this.status = "";
        this.tglupdatestatus = "";
        this.emailupdatestatus = "";
        this.promo = "";
        this.noedit = "";
        this.kelengkapan = "";
        this.stock = "";
        this.kodepro = "";
        this.namapro = "";
        this.budgetx = "";
        this.biaya = "";
    }

    /**
     * Assigns the 31 arguments positionally in field order. Because all of them are String,
     * swapping two arguments still compiles and silently stores each value in the other field. For
     * example, passing tglakhir before tglawal swaps the two. Null arguments are stored as given.
     */
    public RoadshowModel(String id, String koderoadshow, String namaroadshow, String alamatroadshow, String kodetoko, String namatoko,
                         String budget, String tglawal, String tglakhir, String orang, String area, String penangungjawab,
                         String idcreated, String namacreated, String tglcreated, String emailcreated,
                         String idupdated, String namaupdated, String tglupdated, String emailupdated,
                         String status, String tglupdatestatus,
                         String emailupdatestatus, String promo, String noedit, String kelengkapan, String stock,
                         String kodepro, String namapro, String budgetx, String biaya) {
        this.id = id;
        this.koderoadshow = koderoadshow;
        this.namaroadshow = namaroadshow;
        this.alamatroadshow = alamatroadshow;
        this.kodetoko = kodetoko;
        this.namatoko = namatoko;
        this.budget = budget;
        this.tglawal = tglawal;
        this.tglakhir = tglakhir;
        this.orang = orang;
        this.area = area;
        this.penangungjawab = penangungjawab;
        this.idcreated = idcreated;
        this.namacreated = namacreated;
        this.tglcreated = tglcreated;
        this.emailcreated = emailcreated;
        this.idupdated = idupdated;
        this.namaupdated = namaupdated;
        this.tglupdated = tglupdated;
        this.emailupdated = emailupdated;
        this.status = status;
        this.tglupdatestatus = tglupdatestatus;
        this.emailupdatestatus = emailupdatestatus;
        this.promo = promo;
        this.noedit = noedit;
        this.kelengkapan = kelengkapan;
        this.stock = stock;
        this.kodepro = kodepro;
        this.namapro = namapro;
        this.budgetx = budgetx;
        this.biaya = biaya;
    }

    public String getid() {
        return id;
    }

    /**
     * Replaces id. Unlike every other setter here it has no set prefix, so callers write
     * model.id(value).
     */
    public void id(String id) {
        this.id = id;
    }

    public String getkoderoadshow() {
        return koderoadshow;
    }
    public void setkoderoadshow(String koderoadshow) {
        this.koderoadshow = koderoadshow;
    }

    public String getnamaroadshow() {
        return namaroadshow;
    }
    public void setnamaroadshow(String namaroadshow) {
        this.namaroadshow = namaroadshow;
    }

    public String getalamatroadshow() {
        return alamatroadshow;
    }
    public void setalamatroadshow(String alamatroadshow) {
        this.alamatroadshow = alamatroadshow;
    }

    public String getkodetoko() {
        return kodetoko;
    }
    public void setkodetoko(String kodetoko) {
        this.kodetoko = kodetoko;
    }

    public String getnamatoko() {
        return namatoko;
    }
    public void setnamatoko(String namatoko) {
        this.namatoko = namatoko;
    }

    public String getbudget() {
        return budget;
    }
    public void setbudget(String budget) {
        this.budget = budget;
    }

    public String gettglawal() {
        return tglawal;
    }
    public void settglawal(String tglawal) {
        this.tglawal = tglawal;
    }

    public String gettglakhir() {
        return tglakhir;
    }
    public void settglakhir(String tglakhir) {
        this.tglakhir = tglakhir;
    }

    public String getorang() {
        return orang;
    }
    public void setorang(String orang) {
        this.orang = orang;
    }

    public String getarea() {
        return area;
    }
    public void setarea(String area) {
        this.area = area;
    }

    public String getpenangungjawab() {
        return penangungjawab;
    }
    public void setpenangungjawab(String penangungjawab) {
        this.penangungjawab = penangungjawab;
    }

    public String getidcreated() {
        return idcreated;
    }
    public void setidcreated(String idcreated) {
        this.idcreated = idcreated;
    }

    public String getnamacreated() {
        return namacreated;
    }
    public void setnamacreated(String namacreated) {
        this.namacreated = namacreated;
    }

    public String gettglcreated() {
        return tglcreated;
    }
    public void settglcreated(String tglcreated) {
        this.tglcreated = tglcreated;
    }

    public String getemailcreated() {
        return emailcreated;
    }
    public void setemailcreated(String emailcreated) {
        this.emailcreated = emailcreated;
    }

    public String getidupdated() {
        return idupdated;
    }
    public void setidupdated(String idupdated) {
        this.idupdated = idupdated;
    }

    public String getnamaupdated() {
        return namaupdated;
    }
    public void setnamaupdated(String namaupdated) {
        this.namaupdated = namaupdated;
    }

    public String gettglupdated() {
        return tglupdated;
    }
    public void settglupdated(String tglupdated) {
        this.tglupdated = tglupdated;
    }

    public String getemailupdated() {
        return emailupdated;
    }
    public void setemailupdated(String emailupdated) {
        this.emailupdated = emailupdated;
    }

    public String getstatus() {
        return status;
    }
    public void setstatus(String status) {
        this.status = status;
    }

    public String gettglupdatestatus() {
        return tglupdatestatus;
    }
    public void settglupdatestatus(String tglupdatestatus) {
        this.tglupdatestatus = tglupdatestatus;
    }

    public String getemailupdatestatus() {
        return emailupdatestatus;
    }
    public void setemailupdatestatus(String emailupdatestatus) {
        this.emailupdatestatus = emailupdatestatus;
    }


    public String getpromo() {
        return promo;
    }
    public void setpromo(String promo) {
        this.promo = promo;
    }

    public String getnoedit() {
        return noedit;
    }
    public void setnoedit(String noedit) {
        this.noedit = noedit;
    }

    public String getkelengkapan() {
        return kelengkapan;
    }
    public void setkelengkapan(String kelengkapan) {
        this.kelengkapan = kelengkapan;
    }

    public String getstock() {
        return stock;
    }
    public void setstock(String stock) {
        this.stock = stock;
    }

    public String getkodepro() {
        return kodepro;
    }
    public void setkodepro(String kodepro) {
        this.kodepro = kodepro;
    }

    public String getnamapro() {
        return namapro;
    }
    public void setnamapro(String namapro) {
        this.namapro = namapro;
    }

    public String getbudgetx() {
        return budgetx;
    }
    public void setbudgetx(String budgetx) {
        this.budgetx = budgetx;
    }

    public String getbiaya() {
        return biaya;
    }
    public void setbiaya(String biaya) {
        this.biaya = biaya;
    }



    /**
     * Returns 0 because only strings are written and there are no file descriptors for the
     * Parcelable contents bitmask to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 31 fields as strings in declaration order and ignores flags. Parcel.writeString
     * accepts null, so a field holding null comes back as null. Any field added to the class must
     * be written here and read in the Parcel constructor at the same position. Otherwise every
     * later field reads its neighbour's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(koderoadshow);
        dest.writeString(namaroadshow);
        dest.writeString(alamatroadshow);
        dest.writeString(kodetoko);
        dest.writeString(namatoko);
        dest.writeString(budget);
        dest.writeString(tglawal);
        dest.writeString(tglakhir);
        dest.writeString(orang);
        dest.writeString(area);
        dest.writeString(penangungjawab);
        dest.writeString(idcreated);
        dest.writeString(namacreated);
        dest.writeString(tglcreated);
        dest.writeString(emailcreated);
        dest.writeString(idupdated);
        dest.writeString(namaupdated);
        dest.writeString(tglupdated);
        dest.writeString(emailupdated);
        dest.writeString(status);
        dest.writeString(tglupdatestatus);
        dest.writeString(emailupdatestatus);
        dest.writeString(promo);
        dest.writeString(noedit);
        dest.writeString(kelengkapan);
        dest.writeString(stock);
        dest.writeString(kodepro);
        dest.writeString(namapro);
        dest.writeString(budgetx);
        dest.writeString(biaya);
    }
    /**
     * Android looks up this public static field named CREATOR to rebuild instances, for example
     * when a RoadshowModel is taken back out of an Intent extra or a Bundle. Without it,
     * unparceling fails at runtime.
     */
    public static final Parcelable.Creator<RoadshowModel> CREATOR = new Parcelable.Creator<RoadshowModel>() {
        @Override
        public RoadshowModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the 31 strings that
            // writeToParcel produced.
            return new RoadshowModel(source);
        }

        @Override
        public RoadshowModel[] newArray(int size) {
            return new RoadshowModel[size];
        }
    };
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, id first and biaya
     * last. Because every value is a string, reading out of order raises no error. For example,
     * reading tglakhir before tglawal would swap the two values with no sign.
     */
    protected RoadshowModel(Parcel in) {
        this.id = in.readString();
        this.koderoadshow = in.readString();
        this.namaroadshow = in.readString();
        this.alamatroadshow = in.readString();
        this.kodetoko = in.readString();
        this.namatoko = in.readString();
        this.budget = in.readString();
        this.tglawal = in.readString();
        this.tglakhir = in.readString();
        this.orang = in.readString();
        this.area = in.readString();
        this.penangungjawab = in.readString();
        this.idcreated = in.readString();
        this.namacreated = in.readString();
        this.tglcreated = in.readString();
        this.emailcreated = in.readString();
        this.idupdated = in.readString();
        this.namaupdated = in.readString();
        this.tglupdated = in.readString();
        this.emailupdated = in.readString();
        this.status = in.readString();
        this.tglupdatestatus = in.readString();
        this.emailupdatestatus = in.readString();
        this.promo = in.readString();
        this.noedit = in.readString();
        this.kelengkapan = in.readString();
        this.stock = in.readString();
        this.kodepro = in.readString();
        this.namapro = in.readString();
        this.budgetx = in.readString();
        // biaya is the last value in the Parcel. A field appended after it in writeToParcel must
        // be read after this line.
        this.biaya = in.readString();
    }
}

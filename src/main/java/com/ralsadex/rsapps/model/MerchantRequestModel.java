/*
 * MerchantRequestModel holds one int id and thirteen text fields describing a request record,
 * including who created and last updated it and notes from two roles, and it implements Parcelable
 * so it can be passed between Android components. The public constructors and setters fill the
 * fields. writeToParcel writes them as one int followed by thirteen strings, and CREATOR calls the
 * private Parcel constructor, which reads them back in that same order, so the two lists form one
 * contract that must change together.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantRequestModel implements Parcelable {
    private int id;
    private String koderequest;
    private String kodemerchant;
    private String namamerchant;
    private String total;
    /**
     * The created and updated details are each kept as three separate strings, an id, a name and a
     * date, and the class never ties them together or checks that they agree.
     */
    private String idcreated;
    private String namacreated;
    private String tglcreated;
    private String idupdated;
    private String namaupdated;
    private String tglupdated;
    private String status;
    private String catatanspv;
    private String catatanadmin;

    public int getId() {return id;}
    public void setId(int id) {this.id = id;}

    public String getKoderequest() {return koderequest;}
    public void setKoderequest(String koderequest) {this.koderequest = koderequest;}

    public String getKodemerchant() {return kodemerchant;}
    public void setKodemerchant(String kodemerchant) {this.kodemerchant = kodemerchant;}

    public String getNamamerchant() {return namamerchant;}
    public void setNamamerchant(String namamerchant) {this.namamerchant = namamerchant;}

    public String getTotal() {return total;}
    public void setTotal(String total) {this.total = total;}

    public String getIdcreated() {return idcreated;}
    public void setIdcreated(String idcreated) {this.idcreated = idcreated;}

    public String getNamacreated() {return namacreated;}
    public void setNamacreated(String namacreated) {this.namacreated = namacreated;}

    public String getTglupdated() {return tglupdated;}
    public void setTglupdated(String tglupdated) {this.tglupdated = tglupdated;}

    public String getIdupdated() {return idupdated;}
    public void setIdupdated(String idupdated) {this.idupdated = idupdated;}

    public String getNamaupdated() {return namaupdated;}
    public void setNamaupdated(String namaupdated) {this.namaupdated = namaupdated;}

    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}

    public String getCatatanspv() {return catatanspv;}
    public void setCatatanspv(String catatanspv) {this.catatanspv = catatanspv;}

    public String getCatatanadmin() {return catatanadmin;}
    public void setCatatanadmin(String catatanadmin) {this.catatanadmin = catatanadmin;}

    /**
     * Defaults are 0 for id and "" for all thirteen strings, which keeps the getters non-null for
     * an object that is only partly filled in afterwards.
     */
    public MerchantRequestModel() {
        this.id = 0;
        this.koderequest = "";
        this.kodemerchant = "";
        this.namamerchant = "";
        this.total = "";
        this.idcreated = "";
        this.namacreated = "";
        this.tglcreated = "";
        this.idupdated = "";
        this.namaupdated = "";
        this.tglupdated = "";
        this.status = "";
        this.catatanspv = "";
        this.catatanadmin = "";
    }

    /**
     * The fourteen arguments are stored exactly as passed, in declaration order. Since all but id
     * are Strings, the compiler cannot catch two swapped arguments, such as idcreated and
     * namacreated.
     */
    public MerchantRequestModel(int id, String koderequest, String kodemerchant, String namamerchant, String total, String idcreated, String namacreated, String tglcreated, String idupdated, String namaupdated, String tglupdated, String status, String catatanspv, String catatanadmin) {
        this.id = id;
        this.koderequest = koderequest;
        this.kodemerchant = kodemerchant;
        this.namamerchant = namamerchant;
        this.total = total;
        this.idcreated = idcreated;
        this.namacreated = namacreated;
        this.tglcreated = tglcreated;
        this.idupdated = idupdated;
        this.namaupdated = namaupdated;
        this.tglupdated = tglupdated;
        this.status = status;
        this.catatanspv = catatanspv;
        this.catatanadmin = catatanadmin;
    }
    /**
     * Android requires this field to be public, static and named CREATOR in order to unparcel the
     * type. newArray returns an array of the requested length whose slots are all null.
     */
    public static final Creator<MerchantRequestModel> CREATOR = new Creator<MerchantRequestModel>() {
        @Override
        public MerchantRequestModel createFromParcel(Parcel in) {
            return new MerchantRequestModel(in);
        }

        @Override
        public MerchantRequestModel[] newArray(int size) {
            return new MerchantRequestModel[size];
        }
    };

    /**
     * Each read takes the next value in the Parcel, so this sequence must match writeToParcel
     * exactly. For example, reading status before tglupdated would put the tglupdated text into
     * status and the status text into tglupdated.
     */
    private MerchantRequestModel(Parcel in) {
        this.id = in.readInt();
        this.koderequest = in.readString();
        this.kodemerchant = in.readString();
        this.namamerchant = in.readString();
        this.total = in.readString();
        this.idcreated = in.readString();
        this.namacreated = in.readString();
        this.tglcreated = in.readString();
        this.idupdated = in.readString();
        this.namaupdated = in.readString();
        this.tglupdated = in.readString();
        this.status = in.readString();
        this.catatanspv = in.readString();
        this.catatanadmin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int id and then the thirteen strings in the same order the Parcel constructor
        // reads them. Null strings are allowed by writeString and come back as null, and flags is
        // not used.
        dest.writeInt(this.id);
        dest.writeString(this.koderequest);
        dest.writeString(this.kodemerchant);
        dest.writeString(this.namamerchant);
        dest.writeString(this.total);
        dest.writeString(this.idcreated);
        dest.writeString(this.namacreated);
        dest.writeString(this.tglcreated);
        dest.writeString(this.idupdated);
        dest.writeString(this.namaupdated);
        dest.writeString(this.tglupdated);
        dest.writeString(this.status);
        dest.writeString(this.catatanspv);
        dest.writeString(this.catatanadmin);
    }
}

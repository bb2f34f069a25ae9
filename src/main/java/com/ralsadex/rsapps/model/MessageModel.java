/*
 * MessageModel is a Parcelable holder for one int id and ten strings, passed between Android
 * components as a single object. Setters and the two public constructors fill it. writeToParcel
 * writes the int first and then the strings in a fixed order, and the private Parcel constructor,
 * called through CREATOR, reads them back in that same order.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageModel implements Parcelable {
    /**
     * id is the only primitive field, so it defaults to 0 and travels through the Parcel with
     * writeInt/readInt rather than as text.
     */
    private int id;
    private String kode;
    private String fromx;
    private String fromemail;
    private String message;
    private String tglupdated;
    private String tglend;
    private String status;
    private String ket1;
    private String ket2;
    private String ket3;

    public int getId() {return id;}
    public void setId(int id) {this.id = id;}

    public String getKode() {return kode;}
    public void setKode(String kode) {this.kode = kode;}

    public String getFromemail() {return fromemail;}
    public void setFromemail(String fromemail) {this.fromemail = fromemail;}

    public String getFromx() {return fromx;}
    public void setFromx(String fromx) {this.fromx = fromx;}

    public String getMessage() {return message;}
    public void setMessage(String message) {this.message = message;}

    public String getTglupdated() {return tglupdated;}
    public void setTglupdated(String tglupdated) {this.tglupdated = tglupdated;}

    public String getTglend() {return tglend;}
    public void setTglend(String tglend) {this.tglend = tglend;}

    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}

    public String getKet1() {return ket1;}
    public void setKet1(String ket1) {this.ket1 = ket1;}

    public String getKet2() {return ket2;}
    public void setKet2(String ket2) {this.ket2 = ket2;}

    public String getKet3() {return ket3;}
    public void setKet3(String ket3) {this.ket3 = ket3;}

    /**
     * Every string starts as "" and id as 0, so the getters of a new object return empty text
     * instead of null.
     */
    public MessageModel() {
        this.id = 0;
        this.kode = "";
        this.fromx = "";
        this.fromemail = "";
        this.message = "";
        this.tglupdated = "";
        this.tglend = "";
        this.status = "";
        this.ket1 = "";
        this.ket2 = "";
        this.ket3 = "";
    }

    /**
     * The arguments are assigned one to one in declaration order, and the values are stored
     * without checks, so null or any other text is kept as given.
     */
    public MessageModel(int id, String kode, String fromx, String fromemail, String message, String tglupdated, String tglend, String status, String ket1, String ket2, String ket3) {
        this.id = id;
        this.kode = kode;
        this.fromx = fromx;
        this.fromemail = fromemail;
        this.message = message;
        this.tglupdated = tglupdated;
        this.tglend = tglend;
        this.status = status;
        this.ket1 = ket1;
        this.ket2 = ket2;
        this.ket3 = ket3;
    }

    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    /**
     * The order here is id, kode, fromx, fromemail, message, and so on, following the field
     * declarations rather than the getter order, where getFromemail comes before getFromx. It has
     * to stay matched to writeToParcel.
     */
    private MessageModel(Parcel in) {
        this.id = in.readInt();
        this.kode = in.readString();
        this.fromx = in.readString();
        this.fromemail = in.readString();
        this.message = in.readString();
        this.tglupdated = in.readString();
        this.tglend = in.readString();
        this.status = in.readString();
        this.ket1 = in.readString();
        this.ket2 = in.readString();
        this.ket3 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes follow the same sequence as the reads in the Parcel constructor: the int id,
        // then ten strings. Inserting a field in only one of the two methods shifts every later
        // value by one when the object is read back.
        dest.writeInt(this.id);
        dest.writeString(this.kode);
        dest.writeString(this.fromx);
        dest.writeString(this.fromemail);
        dest.writeString(this.message);
        dest.writeString(this.tglupdated);
        dest.writeString(this.tglend);
        dest.writeString(this.status);
        dest.writeString(this.ket1);
        dest.writeString(this.ket2);
        dest.writeString(this.ket3);
    }
}

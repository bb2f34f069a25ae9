/*
 * Carries an int id and seven strings through Android Parcels. Only a no-argument constructor
 * exists, so callers fill the object through the setters; writeToParcel then flattens it, and
 * CREATOR rebuilds it through the private Parcel constructor.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TacModel implements Parcelable {

    /**
     * id defaults to 0 and the strings to empty, so a model whose setters were never called still
     * parcels without any null value.
     */
    private int id =0;
    private String type_cd="";
    private String type_name="";
    private String seq ="";
    private String tac_code ="";
    private String imei_from ="";
    private String imei_to ="";
    private String branch_cd ="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_cd() {
        return type_cd;
    }

    public void setType_cd(String type_cd) {
        this.type_cd = type_cd;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTac_code() {
        return tac_code;
    }

    public void setTac_code(String tac_code) {
        this.tac_code = tac_code;
    }

    public String getImei_from() {
        return imei_from;
    }

    public void setImei_from(String imei_from) {
        this.imei_from = imei_from;
    }

    public String getImei_to() {
        return imei_to;
    }

    public void setImei_to(String imei_to) {
        this.imei_to = imei_to;
    }

    public String getBranch_cd() {
        return branch_cd;
    }

    public void setBranch_cd(String branch_cd) {
        this.branch_cd = branch_cd;
    }

    public TacModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first as an int and is read back with readInt. The seven strings follow in a
        // fixed order that the Parcel constructor repeats, since the Parcel keeps no field names
        // and one mismatch would shift every later value.
        dest.writeInt(this.id);
        dest.writeString(this.type_cd);
        dest.writeString(this.type_name);
        dest.writeString(this.seq);
        dest.writeString(this.tac_code);
        dest.writeString(this.imei_from);
        dest.writeString(this.imei_to);
        dest.writeString(this.branch_cd);
    }

    private TacModel(Parcel in){
        this.id = in.readInt();
        this.type_cd = in.readString();
        this.type_name = in.readString();
        this.seq = in.readString();
        this.tac_code = in.readString();
        this.imei_from = in.readString();
        this.imei_to = in.readString();
        this.branch_cd = in.readString();
    }

    public static final Creator<TacModel> CREATOR = new Creator<TacModel>() {
        // Android uses this static CREATOR field to rebuild TacModel objects. newArray returns an
        // array of the requested size with every slot null.
        @Override
        public TacModel createFromParcel(Parcel source) {
            return new TacModel(source);
        }

        @Override
        public TacModel[] newArray(int size) {
            return new TacModel[size];
        }
    };
}

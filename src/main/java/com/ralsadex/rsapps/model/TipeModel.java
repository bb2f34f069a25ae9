/*
 * Carries an int id and two strings, tipe and total, and implements Parcelable so Android can pass
 * it between components. total is kept as text, so any arithmetic on it needs the caller to parse
 * it first.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TipeModel implements Parcelable {
    private int id;
    private String tipe;
    private String total;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Gives id 0 and both strings the empty string, so the getters return no null on an object
     * built this way.
     */
    public TipeModel() {
        this.id = 0;
        this.tipe = "";
        this.total = "";
    }

    public TipeModel(int id, String tipe, String total) {
        this.id = id;
        this.tipe = tipe;
        this.total = total;
    }

    //Parcelable
    private TipeModel(Parcel source) {
        // Reads id, tipe and total in the same order writeToParcel writes them.
        this.id = source.readInt();
        this.tipe = source.readString();
        this.total = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.tipe);
        dest.writeString(this.total);
    }

    public static final Creator<TipeModel> CREATOR = new Creator<TipeModel>() {
        @Override
        public TipeModel createFromParcel(Parcel source) {
            return new TipeModel(source);
        }

        @Override
        public TipeModel[] newArray(int size) {
            return new TipeModel[size];
        }
    };

}

/*
 * Holds two strings, tipe and total, and lets Android carry them inside a Parcel. writeToParcel
 * writes them, and the private Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockModel implements Parcelable {
    private String tipe ="";
    private String total="";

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

    public StockModel(){

    }

    public StockModel(String tipe, String total) {
        this.tipe = tipe;
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tipe);
        dest.writeString(this.total);
    }

    private StockModel(Parcel in){
        this.tipe = in.readString();
        this.total = in.readString();
    }

    public static final Creator<StockModel> CREATOR = new Creator<StockModel>() {
        @Override
        public StockModel createFromParcel(Parcel source) {
            return new StockModel(source);
        }

        @Override
        public StockModel[] newArray(int size) {
            return new StockModel[size];
        }
    };
}

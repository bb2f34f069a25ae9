/*
 * Carries the six String values of one branding item, all set once by the constructor and read
 * back through getters. With no setters or initialisers, a null argument stays null.
 */
package com.ralsadex.rsapps.model;

/**
 * One branding item of a project being entered.
 */
public class BrandingModel {
    private String itembranding;
    private String iditembranding;
    private String material;
    private String ukuran;
    private String totalfoto;
    private String keteranganfoto;

    public String getItembranding() {
        return itembranding;
    }

    public String getIditembranding() {
        return iditembranding;
    }

    public String getMaterial() {
        return material;
    }

    public String getUkuran() {
        return ukuran;
    }

    public String getTotalfoto() {
        return totalfoto;
    }

    public String getKeteranganfoto() {
        return keteranganfoto;
    }

    /**
     * totalfoto is held as a String, so a caller that counts photos must parse it. All six
     * parameters share the String type, so the compiler does not check their order.
     */
    public BrandingModel(String itembranding, String iditembranding, String material, String ukuran, String totalfoto, String keteranganfoto) {
        this.itembranding = itembranding;
        this.iditembranding = iditembranding;
        this.material = material;
        this.ukuran = ukuran;
        this.totalfoto = totalfoto;
        this.keteranganfoto = keteranganfoto;
    }
}

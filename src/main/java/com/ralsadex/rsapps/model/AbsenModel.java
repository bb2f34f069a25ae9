/*
 * Holds one attendance record or month-grid cell as plain fields. Each String starts as "" and id
 * as 0, so an object built with the no-argument constructor returns "" from every getter until a
 * setter runs. Setters exist for the nine fields from kode to catatanpulang, while id and order
 * are set only through the full constructor.
 */
package com.ralsadex.rsapps.model;

/**
 * One attendance record, or one day cell of the month grid (order is its day number).
 */
public class AbsenModel {
    private int id = 0;
    private String kode = "";
    private String nama = "";
    private String email = "";
    private String datemasuk = "";
    private String datepulang = "";
    private String latlonmasuk = "";
    private String latlonpulang = "";
    private String catatanmasuk = "";
    private String catatanpulang = "";
    /**
     * order has a getter but no setter. A cell built with the no-argument constructor therefore
     * keeps order as "" for its whole life.
     */
    private String order = "";

    public String getKode() {
        return kode;
    }

    /**
     * Each setter stores its argument as given. Passing null replaces the "" default, and later
     * getters return null.
     */
    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDatemasuk() {
        return datemasuk;
    }

    public void setDatemasuk(String datemasuk) {
        this.datemasuk = datemasuk;
    }

    public String getDatepulang() {
        return datepulang;
    }

    public void setDatepulang(String datepulang) {
        this.datepulang = datepulang;
    }

    public String getLatlonmasuk() {
        return latlonmasuk;
    }

    public void setLatlonmasuk(String latlonmasuk) {
        this.latlonmasuk = latlonmasuk;
    }

    public String getLatlonpulang() {
        return latlonpulang;
    }

    public void setLatlonpulang(String latlonpulang) {
        this.latlonpulang = latlonpulang;
    }

    public String getCatatanmasuk() {
        return catatanmasuk;
    }

    public void setCatatanmasuk(String catatanmasuk) {
        this.catatanmasuk = catatanmasuk;
    }

    public String getCatatanpulang() {
        return catatanpulang;
    }

    public void setCatatanpulang(String catatanpulang) {
        this.catatanpulang = catatanpulang;
    }

    public String getOrder() {
        return order;
    }

    public AbsenModel() {
    }

    /**
     * Takes ten Strings after id, in field order. The compiler cannot catch two swapped, for
     * example datemasuk passed where datepulang belongs, so callers must keep this order exactly.
     */
    public AbsenModel(int id, String kode, String nama, String email, String datemasuk, String datepulang, String latlonmasuk, String latlonpulang, String catatanmasuk, String catatanpulang, String order) {
        this.id = id;
        this.kode = kode;
        this.nama = nama;
        this.email = email;
        this.datemasuk = datemasuk;
        this.datepulang = datepulang;
        this.latlonmasuk = latlonmasuk;
        this.latlonpulang = latlonpulang;
        this.catatanmasuk = catatanmasuk;
        this.catatanpulang = catatanpulang;
        this.order = order;
    }
}

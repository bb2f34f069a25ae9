package com.ralsadex.rsapps.model;

/**
 * A city: idx is the server's id, provinsi the id of its province and area its area code.
 * Every String starts as "" and id as 0.
 */
public class KotaModel {
    private int id = 0;
    private String nama = "";
    private String provinsi = "";
    private String idx = "";
    private String area = "";

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public KotaModel() {
    }
}

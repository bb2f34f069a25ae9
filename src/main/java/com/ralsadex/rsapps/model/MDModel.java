/*
 * Plain data holder for the MD profile: callers fill it field by field through the setters and
 * read it back through the getters, with no checks, copying or derived values in between. Nothing
 * here ties one field to another, so the object holds whatever mix of values the caller last set.
 */
package com.ralsadex.rsapps.model;

/**
 * The signed-in MD's profile, kept as the single MD row. Every String starts as "" and id as 0.
 */
public class MDModel {
    private int id = 0;
    private String kode = "";
    private String email = "";
    private String nama = "";
    private String alamat = "";
    /**
     * kota_id and kota are set independently, so changing the city means calling both setters or
     * the id and the name disagree.
     */
    private String kota_id = "";
    private String kota = "";
    /**
     * The same holds for provinsi_id and provinsi, which no setter keeps in step.
     */
    private String provinsi_id = "";
    private String provinsi = "";
    private String kecamatan = "";
    /**
     * The position is one String that is never parsed here, so its format is whatever the caller
     * stores.
     */
    private String latlon = "";
    private String tlp = "";
    private String wilayah = "";
    private String area = "";
    private String pass = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getKode() {
        return kode;
    }

    /**
     * Setters accept null, after which the matching getter returns null rather than the initial
     * empty string.
     */
    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getKota_id() {
        return kota_id;
    }

    public void setKota_id(String kota_id) {
        this.kota_id = kota_id;
    }

    public String getKota() {
        return kota;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public String getProvinsi_id() {
        return provinsi_id;
    }

    public void setProvinsi_id(String provinsi_id) {
        this.provinsi_id = provinsi_id;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getLatlon() {
        return latlon;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }

    public String getTlp() {
        return tlp;
    }

    public void setTlp(String tlp) {
        this.tlp = tlp;
    }

    public String getWilayah() {
        return wilayah;
    }

    public void setWilayah(String wilayah) {
        this.wilayah = wilayah;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public MDModel() {
    }
}

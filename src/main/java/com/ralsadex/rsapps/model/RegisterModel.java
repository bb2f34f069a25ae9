/*
 * Plain data holder for the signed-in user's profile: callers fill it through the setters and read
 * it back through the getters, with no validation, parsing or copying in between. Every value
 * except id is a String, so numbers and dates stay as text and any conversion belongs to the
 * caller. Fields are independent: no setter updates another field, and a setter given null makes
 * its getter return null instead of the initial empty string.
 */
package com.ralsadex.rsapps.model;

/**
 * The signed-in user's profile, kept as the single register row. Every String starts as "" and
 * id as 0.
 */
public class RegisterModel {
    /**
     * The only int field, read and written through getId and setId with no range check, so a zero
     * or negative id is kept as given.
     */
    private int id = 0;
    private String kode = "";
    private String email = "";
    private String nama = "";
    /**
     * Kept as plain text exactly as passed to setPassword; this class does no encoding of it.
     */
    private String password = "";
    private String alamat = "";
    /**
     * kota_id and kota are set by separate calls, so updating the city takes both setters or the
     * id and the name drift apart; provinsi_id and provinsi below work the same way.
     */
    private String kota_id = "";
    private String kota = "";
    private String provinsi_id = "";
    private String provinsi = "";
    private String kecamatan = "";
    private String dept = "";
    private String jabatan = "";
    private String bplace = "";
    private String agama = "";
    private String pendidikan = "";
    /**
     * Stored as text, so a value such as "4500000" is never parsed here; sums or comparisons must
     * convert it first, and a non-numeric value is kept without complaint.
     */
    private String sallary = "";
    /**
     * bday and joindate are plain Strings with no format enforced, so the caller that writes them
     * decides the layout and readers must expect exactly that layout.
     */
    private String bday = "";
    private String gender = "";
    private String bank = "";
    /**
     * Its accessors are spelled getCabangRek and setCabangRek, so bean introspection reports the
     * property as cabangRek while the field itself is cabangrek.
     */
    private String cabangrek = "";
    private String norek = "";
    private String namarek = "";
    private String joindate = "";
    /**
     * tlp, whatapps, wechat and bbm are separate contact strings; none is derived from another, so
     * filling one leaves the rest as they were.
     */
    private String tlp = "";
    private String whatapps = "";
    private String wechat = "";
    private String bbm = "";
    private String area = "";
    private String roadshow = "";
    private String ktp = "";
    private String modern = "";
    /**
     * roadshow, ktp, modern and stu are kept as free text like the rest; the class enforces no
     * allowed values for any of them.
     */
    private String stu = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKode() {
        return kode;
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getJabatan() {
        return jabatan;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getBplace() {
        return bplace;
    }

    public void setBplace(String bplace) {
        this.bplace = bplace;
    }

    public String getAgama() {
        return agama;
    }

    public void setAgama(String agama) {
        this.agama = agama;
    }

    public String getPendidikan() {
        return pendidikan;
    }

    public void setPendidikan(String pendidikan) {
        this.pendidikan = pendidikan;
    }

    public String getSallary() {
        return sallary;
    }

    public void setSallary(String sallary) {
        this.sallary = sallary;
    }

    public String getBday() {
        return bday;
    }

    public void setBday(String bday) {
        this.bday = bday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCabangRek() {
        return cabangrek;
    }

    public void setCabangRek(String cabangrek) {
        this.cabangrek = cabangrek;
    }

    public String getNorek() {
        return norek;
    }

    public void setNorek(String norek) {
        this.norek = norek;
    }

    public String getNamarek() {
        return namarek;
    }

    public void setNamarek(String namarek) {
        this.namarek = namarek;
    }

    public String getJoindate() {
        return joindate;
    }

    public void setJoindate(String joindate) {
        this.joindate = joindate;
    }

    public String getTlp() {
        return tlp;
    }

    public void setTlp(String tlp) {
        this.tlp = tlp;
    }

    public String getWhatapps() {
        return whatapps;
    }

    public void setWhatapps(String whatapps) {
        this.whatapps = whatapps;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getBbm() {
        return bbm;
    }

    public void setBbm(String bbm) {
        this.bbm = bbm;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoadshow() {
        return roadshow;
    }

    public void setRoadshow(String roadshow) {
        this.roadshow = roadshow;
    }

    public String getKtp() {
        return ktp;
    }

    public void setKtp(String ktp) {
        this.ktp = ktp;
    }

    public String getModern() {
        return modern;
    }

    public void setModern(String modern) {
        this.modern = modern;
    }

    public String getStu() {
        return stu;
    }

    public void setStu(String stu) {
        this.stu = stu;
    }

    public RegisterModel() {
    }
}

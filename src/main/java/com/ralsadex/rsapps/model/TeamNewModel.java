/*
 * Holds eight string values for one record, given all at construction and changeable afterwards
 * through accessors named in lowercase. Unlike the neighbouring models, it is a plain object and
 * is not Parcelable.
 */
package com.ralsadex.rsapps.model;

public class TeamNewModel {

    private String kode,kodenew,nama,area,jabatan,status,enddate,email;


    /**
     * This is the only constructor, and it needs every field in the order kode, kodenew, nama,
     * area, jabatan, status, enddate, email. Because all eight are Strings, a swapped pair still
     * compiles. Arguments are stored as given, nulls included.
     */
    public TeamNewModel(String kode,String kodenew,String nama, String area, String jabatan, String status, String enddate, String email) {
        this.kode = kode;
        this.kodenew = kodenew;
        this.nama = nama;
        this.area = area;
        this.jabatan = jabatan;
        this.status = status;
        this.enddate = enddate;
        this.email = email;
    }
    public String getnama() {
        return nama;
    }

    public void setnama(String nama) {
        this.nama = nama;
    }


    public String getarea() {
        return area;
    }

    public void setarea(String area) {
        this.area = area;
    }

    public String getjabatan() {
        return jabatan;
    }

    public void setjabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getenddate() {
        return enddate;
    }

    public void setenddate(String enddate) {
        this.enddate = enddate;
    }

    public String getemail() {
        return email;
    }

    public void setemail(String email) {
        this.email = email;
    }
    public String getkode() {
        return kode;
    }

    public void setkode(String kode) {
        this.kode = kode;
    }
    public String getkodenew() {
        return kodenew;
    }

    public void setkodenew(String kodenew) {
        this.kodenew = kodenew;
    }

}

/*
 * Holds one attendance cell of the schedule grid with nine values fixed at construction. There are
 * no setters and no field initialisers, so whatever the constructor receives, null included, is
 * what the getters return.
 */
package com.ralsadex.rsapps.model;

/**
 * One day cell of the schedule attendance grid (order is its day number).
 */
public class AbsenJadwalModel {
    private int id;
    private String eventss;
    private String namauser;
    private String tglcreated;
    private String tglcreatedss;
    private String tugasss;
    private String latlonss;
    private String catatanss;
    private String order;

    public String getEventss() {
        return eventss;
    }

    public String getTglcreated() {
        return tglcreated;
    }

    public String getTglcreatedss() {
        return tglcreatedss;
    }

    public String getTugasss() {
        return tugasss;
    }

    public String getLatlonss() {
        return latlonss;
    }

    public String getCatatanss() {
        return catatanss;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Takes eight Strings after id, in field order. Because they share one type, swapping two
     * still compiles and shows the value under the wrong getter. order is kept as a String, so a
     * caller that needs the day as a number must parse it.
     */
    public AbsenJadwalModel(int id, String eventss, String namauser, String tglcreated, String tglcreatedss, String tugasss, String latlonss, String catatanss, String order) {
        this.id = id;
        this.eventss = eventss;
        this.namauser = namauser;
        this.tglcreated = tglcreated;
        this.tglcreatedss = tglcreatedss;
        this.tugasss = tugasss;
        this.latlonss = latlonss;
        this.catatanss = catatanss;
        this.order = order;
    }
}

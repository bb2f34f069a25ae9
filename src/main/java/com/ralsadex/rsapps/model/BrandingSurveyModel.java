/*
 * Holds one store's branding survey task as twenty String fields, filled only by the full
 * constructor. There is no setter, so the no-argument constructor yields an object whose every
 * getter returns "" and that never changes. Nine of the fields have getters, named in a lowercase
 * form such as getkodetoko and getstatus rather than getKodetoko and getStatus.
 */
package com.ralsadex.rsapps.model;

/**
 * One branding survey task of a store. Every String starts as "".
 */
public class BrandingSurveyModel {
    /**
     * id is a String here, unlike the int id of the attendance models, so comparing two ids needs
     * equals rather than ==.
     */
    private String id = "";
    private String kodetoko = "";
    private String namatoko = "";
    private String kodeusers = "";
    private String namausers = "";
    private String itembranding = "";
    private String idcreated = "";
    private String tglcreated = "";
    private String idupdated = "";
    private String tglupdated = "";
    private String status = "";
    private String tglfinish = "";
    private String idfinish = "";
    private String kodesystem = "";
    private String kodenew = "";
    private String area = "";
    private String name = "";
    private String alamat = "";
    private String catatanx = "";
    private String dono = "";

    public String getId() {
        return id;
    }

    public String getkodetoko() {
        return kodetoko;
    }

    public String getnamatoko() {
        return namatoko;
    }

    public String getitembranding() {
        return itembranding;
    }

    public String getstatus() {
        return status;
    }

    public String getkodesystem() {
        return kodesystem;
    }

    public String getalamat() {
        return alamat;
    }

    public String getcatatanx() {
        return catatanx;
    }

    public String getdono() {
        return dono;
    }

    public BrandingSurveyModel() {
    }

    /**
     * All twenty parameters are Strings in field order, from id to dono, so the compiler cannot
     * flag two swapped. Each value is stored as given, and a null argument replaces the "" default
     * with null.
     */
    public BrandingSurveyModel(String id, String kodetoko, String namatoko, String kodeusers, String namausers, String itembranding, String idcreated, String tglcreated, String idupdated, String tglupdated, String status, String tglfinish, String idfinish, String kodesystem, String kodenew, String area, String name, String alamat, String catatanx, String dono) {
        this.id = id;
        this.kodetoko = kodetoko;
        this.namatoko = namatoko;
        this.kodeusers = kodeusers;
        this.namausers = namausers;
        this.itembranding = itembranding;
        this.idcreated = idcreated;
        this.tglcreated = tglcreated;
        this.idupdated = idupdated;
        this.tglupdated = tglupdated;
        this.status = status;
        this.tglfinish = tglfinish;
        this.idfinish = idfinish;
        this.kodesystem = kodesystem;
        this.kodenew = kodenew;
        this.area = area;
        this.name = name;
        this.alamat = alamat;
        this.catatanx = catatanx;
        this.dono = dono;
    }
}

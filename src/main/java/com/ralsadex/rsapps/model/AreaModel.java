package com.ralsadex.rsapps.model;

/**
 * An area code and its name. Every String starts as "" and id as 0.
 */
public class AreaModel {
    private int id = 0;
    private String kodearea = "";
    private String area = "";

    public String getKodearea() {
        return kodearea;
    }

    public void setKodearea(String kodearea) {
        this.kodearea = kodearea;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public AreaModel() {
    }
}

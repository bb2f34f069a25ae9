/*
 * Immutable holder set once by the constructor; only kode and nama have getters, while id and
 * email are stored without getters.
 */
package com.ralsadex.rsapps.model;

/**
 * One member picked for a team.
 */
public class TeamModel {
    private int id;
    private String kode;
    private String email;
    private String nama;

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }

    public TeamModel(int id, String kode, String email, String nama) {
        this.id = id;
        this.kode = kode;
        this.email = email;
        this.nama = nama;
    }
}

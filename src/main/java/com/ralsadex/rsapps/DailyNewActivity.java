package com.ralsadex.rsapps;

import com.ralsadex.rsapps.http.HttpClient;

import java.io.IOException;

/**
 * A store visit (Absen Kunjungan) of an SPV, ASM or SALES user, opened once
 * checkBrandingAPMSPVTRI allows it, for the store kode, kodesystem, nama and alamat. Photo,
 * position and note are sent as AbsenActivity sends them.
 */
public class DailyNewActivity extends AbsenActivity {

    @Override
    protected String keterangan() {
        return "Toko : " + extra("kodesystem") + " / " + extra("nama") + "\nAlamat : " + extra("alamat");
    }

    /** No check-in state: the visit is sent at once. */
    @Override
    protected void cekAbsen() {
    }

    @Override
    protected void tambahForm(HttpClient client) throws IOException {
        client.addFormPart("kodetoko", extra("kode"));
        client.addFormPart("kodesystem", extra("kodesystem"));
        client.addFormPart("namatoko", extra("nama"));
        client.addFormPart("jabatan", rm.getJabatan());
    }
}

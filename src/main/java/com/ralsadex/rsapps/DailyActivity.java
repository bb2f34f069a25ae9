package com.ralsadex.rsapps;

import com.ralsadex.rsapps.http.HttpClient;

import java.io.IOException;

/**
 * The day's activity report: the task (tugas) and event of today's schedule, kodejadwal "NoJadwal"
 * when the user has none. Photo, position and note are sent as AbsenActivity sends them.
 */
public class DailyActivity extends AbsenActivity {

    @Override
    protected String keterangan() {
        return "Tugas : " + extra("tugas") + "\nEvent : " + extra("event");
    }

    /** No check-in state: the report is sent at once. */
    @Override
    protected void cekAbsen() {
    }

    @Override
    protected void tambahForm(HttpClient client) throws IOException {
        client.addFormPart("tugas", extra("tugas"));
        client.addFormPart("event", extra("event"));
        client.addFormPart("kodejadwal", extra("kodejadwal"));
    }
}

/*
 * Tests of DatabaseHandler's queries for rows still waiting to be sent, its batch and status
 * counts, and its lookups of schedules, provinces, cities and phone types. A fresh handler on the
 * Robolectric application is opened before each test and closed after it. Each test fills the
 * tables through the add methods, then checks which rows the query returns as the stored values
 * change. A sale or store counts as unsent while its kodesystem is "00" or empty, and an MD scan
 * or refund while its status shows it has not gone out.
 */
package com.ralsadex.rsapps.db;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.KotaModel;
import com.ralsadex.rsapps.model.ProvinsiModel;
import com.ralsadex.rsapps.model.RefundModel;
import com.ralsadex.rsapps.model.SalesMDModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which rows the lookups and the "not yet sent" queries pick. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerFilterTest {
    private DatabaseHandler db;

    @Before
    public void open() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * getSalesNotUpdate("1") names the first missing field of an unsent sale, in the order tipe,
     * price, imei. getSalesNotUpdate("2") returns the unsent rows as a JSON array.
     */
    @Test
    public void unsentSalesGoOutOnlyWhenComplete() throws Exception {
        SalesModel sale = new SalesModel();
        sale.setKode("11");
        sale.setKodesystem("00");
        db.addSales(sale, "imei2");
        SalesModel sent = new SalesModel();
        sent.setKode("12");
        sent.setKodesystem("K12");
        db.addSales(sent, "imei2");

        assertEquals("notipe", db.getSalesNotUpdate("1"));
        sale.setTipe("HP A");
        db.updateSales(sale, "tipe");
        assertEquals("noprice", db.getSalesNotUpdate("1"));
        // A price of "0" counts as present, so the next missing field reported is the IMEI.
        sale.setPrice("0");
        db.updateSales(sale, "price");
        assertEquals("noimei", db.getSalesNotUpdate("1"));
        // Only the sale with kodesystem "00" is listed; the one holding "K12" counts as sent.
        JSONArray out = new JSONArray(db.getSalesNotUpdate("2"));
        assertEquals(1, out.length());
        assertEquals("11", out.getJSONObject(0).getString("kode"));
        // Asking for the already sent sale by its code gives an empty array.
        assertEquals("[]", db.getSalesNotUpdateOne("12", "2"));

        // Storing the server code "K11" against sale 11 marks it sent, leaving nothing unsent.
        db.updateSales("11", "2024-03-05 10:00:00", "K11", "1", "");
        assertEquals("[]", db.getSalesNotUpdate("2"));
    }

    @Test
    public void unsentStoresAreThoseWithoutKodesystem() throws Exception {
        // A store without kodesystem is local-only and unsent; the one holding "KS1" has reached
        // the server.
        TokoModel local = new TokoModel();
        local.setKode("L1");
        db.addToko(local);
        TokoModel server = new TokoModel();
        server.setKode("S1");
        server.setKodesystem("KS1");
        db.addToko(server);

        assertEquals("L1", new JSONArray(db.getTokoNotUpdate()).getJSONObject(0).getString("kode"));
        assertEquals("[]", db.getTokoNotUpdateOne("S1"));
        ArrayList<TokoModel> list = new ArrayList<>();
        // The adapter is an empty stub: only the list that setRecycleDataToko fills is checked.
        db.setRecycleDataToko(list, new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return null;
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 0;
            }
        });
        assertEquals(1, list.size());
        assertEquals("L1", list.get(0).getKode());

        // Giving L1 a server code removes it from the unsent stores.
        db.updateToko("L1", "2024-03-05 10:00:00", "KL1", "JKT");
        assertEquals("[]", db.getTokoNotUpdate());
    }

    @Test
    public void mdScansWaitWhileStatusIsZero() throws Exception {
        // Three scans share the MD code and store code with status "0". An empty id asks for all
        // of them, while a row id narrows the result to that one scan.
        for (String imei : new String[]{"351", "352", "353"}) {
            SalesMDModel scan = new SalesMDModel();
            scan.setKode("MD1");
            scan.setKodetoko("T1");
            scan.setImei1(imei);
            scan.setStatus("0");
            db.addSalesMD(scan, "imei1");
        }
        ArrayList<SalesMDModel> waiting = db.getSalesScanMDnotsend("MD1", "T1", "");
        assertEquals(3, waiting.size());
        String id = String.valueOf(waiting.get(0).getId());
        assertEquals(1, db.getSalesScanMDnotsend("MD1", "T1", id).size());

        // Status "1" takes the scan out of the waiting list, and the grouped summary counts 1 sent
        // against 2 not sent.
        db.updateSalesStatusMD(id, "1", "2024-03-05");
        assertEquals(2, db.getSalesScanMDnotsend("MD1", "T1", "").size());
        JSONObject group = db.getListSalesScanMD("MD1", "").getJSONObject(0);
        assertEquals("1", group.getString("send"));
        assertEquals("2", group.getString("notsend"));
    }

    @Test
    public void refundsGoInBatchesOfTenUntilTaken() {
        // Thirteen refunds: the first with status "1", twelve with "2".
        for (int i = 0; i < 13; i++) {
            db.addRefund(new RefundModel(0, "P1", "Program", "HP A", "f" + i, "2024-03-05",
                    i == 0 ? "1" : "2", "MD1", "", "", ""));
        }
        // The 12 is the number of refunds that were not at status "1", one for each row the reset
        // touched.
        assertEquals(12, db.setAllRefundNotSendToZero("MD1", "P1", ""));
        ArrayList<RefundModel> batch = db.getRefundMDNotSend("MD1", "P1", "");
        // Unsent refunds come back at most ten at a time, so 10 of the 12 are returned.
        assertEquals(10, batch.size());
        for (RefundModel refund : batch) {
            db.updateRefundMD(String.valueOf(refund.getId()), "1", "");
        }
        assertEquals(2, db.getRefundMDNotSend("MD1", "P1", "").size());
        // Sent refunds number 11, the one stored with status "1" plus the ten just updated; 2 are
        // still not sent.
        assertEquals(11, db.getRefundStatus("MD1", "P1", "send"));
        assertEquals(2, db.getRefundStatus("MD1", "P1", "notsend"));
    }

    @Test
    public void scheduleOfADayIsTheRowFlaggingIt() {
        JadwalListModel jadwal = new JadwalListModel();
        jadwal.setNamajadwal("Toko A");
        jadwal.setKodetoko("T1");
        jadwal.setKodejadwal("J1");
        jadwal.setBulan("03");
        jadwal.setTahun("2024");
        // setA5("1") flags day 5 of the stored month and year.
        jadwal.setA5("1");
        db.addJadwal(jadwal);

        // A flagged day gives "name;store code;schedule code"; another day or another month gives
        // "". The luna table was never filled, so it gives "" as well.
        assertEquals("Toko A;T1;J1", db.getJadwal("05", "03", "2024"));
        assertEquals("", db.getJadwal("06", "03", "2024"));
        assertEquals("", db.getJadwal("05", "04", "2024"));
        assertEquals("", db.getJadwalluna("05", "03", "2024"));
    }

    @Test
    public void provincesOfAnAreaAreThoseHoldingItsCities() throws Exception {
        for (String[] p : new String[][]{{"31", "DKI Jakarta"}, {"32", "Jawa Barat"}}) {
            ProvinsiModel provinsi = new ProvinsiModel();
            provinsi.setIdx(p[0]);
            provinsi.setNama(p[1]);
            db.addProvinsi(provinsi);
        }
        KotaModel kota = new KotaModel();
        kota.setIdx("3171");
        kota.setNama("Jakarta Selatan");
        kota.setProvinsi("31");
        kota.setArea("JKT");
        db.addKota(kota);

        // A province belongs to an area when one of its cities has that area, so only "31" is
        // returned for JKT; "all" returns both provinces.
        JSONArray inArea = new JSONObject(db.getProvinsi("JKT")).getJSONArray("result");
        assertEquals(1, inArea.length());
        assertEquals("31", inArea.getJSONObject(0).getString("id"));
        assertEquals(2, new JSONObject(db.getProvinsi("all")).getJSONArray("result").length());
        assertEquals("3171", new JSONObject(db.getKota("31")).getJSONArray("result")
                .getJSONObject(0).getString("id"));
    }

    @Test
    public void phoneTypeComesFromTheImeisFirstEightDigits() throws Exception {
        // With no TAC rows, getTipe still returns a result object holding an empty array.
        assertEquals("{\"result\": []}", db.getTipe());
        for (String seq : new String[]{"1", "2"}) {
            TacModel tac = new TacModel();
            tac.setType_name("HP A");
            tac.setSeq(seq);
            tac.setTac_code("35000001");
            db.addTac(tac);
        }
        // The TAC is the IMEI's first eight digits: "350000011234567" gives "35000001" and so "HP
        // A". "35000002" has no row, which gives "".
        assertEquals("HP A", db.getTacNamaType("350000011234567"));
        assertEquals("", db.getTacNamaType("350000021234567"));
        // Two TAC rows with one type name give a single type in the list.
        assertEquals(1, new JSONObject(db.getTipe()).getJSONArray("result").length());
    }
}

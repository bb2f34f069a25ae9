/*
 * fill() stores a registered user, a store registration, an MD row, an unsent sale and one
 * schedule, the schedule in both schedule tables. Each test then runs one truncate method and
 * checks which of those rows remain.
 */
package com.ralsadex.rsapps.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.SalesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the reset of the schedules and the logout clear. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTruncateTest {
    private DatabaseHandler db;

    @Before
    public void fill() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        RegisterModel register = new RegisterModel();
        register.setEmail("pro@example");
        db.addRegister(register);
        db.addRegisterToko(new RegisterTokoModel());
        db.addMD(new MDModel());
        SalesModel sale = new SalesModel();
        sale.setKode("11");
        sale.setTipe("HP A");
        sale.setPrice("0");
        // kodesystem "00" keeps the sale in getSalesNotUpdate("2"), so "[]" there shows that the
        // sale was removed.
        sale.setKodesystem("00");
        sale.setCreated("pro@example");
        db.addSales(sale, "imei2");
        JadwalListModel jadwal = new JadwalListModel();
        jadwal.setKodejadwal("J1");
        jadwal.setBulan("03");
        jadwal.setTahun("2024");
        jadwal.setA5("1");
        db.addJadwal(jadwal);
        // The same schedule goes into both tables, so getJadwal and getJadwalluna can each show
        // that their table was emptied.
        db.addJadwalluna(jadwal);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void truncateNewEmptiesOnlyTheSchedules() {
        // truncateNew empties both schedule tables, while the registration and the unsent sale are
        // kept.
        db.truncateNew();
        assertEquals("", db.getJadwal("05", "03", "2024"));
        assertEquals("", db.getJadwalluna("05", "03", "2024"));
        assertEquals("pro@example", db.getRegisterItem().getEmail());
        assertNotEquals("[]", db.getSalesNotUpdate("2"));
    }

    @Test
    public void truncateExitEmptiesEverything() {
        // truncateExit removes the registration, the store registration, the MD row, the unsent
        // sale and the schedules alike.
        db.truncateExit();
        assertNull(db.getRegisterItem());
        assertNull(db.getRegisterTokoItem());
        assertNull(db.getMDItem());
        assertEquals("[]", db.getSalesNotUpdate("2"));
        assertEquals("", db.getJadwal("05", "03", "2024"));
    }
}

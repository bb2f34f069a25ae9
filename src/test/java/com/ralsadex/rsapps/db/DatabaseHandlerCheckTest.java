/*
 * Each test opens a DatabaseHandler on the Robolectric application and closes it afterwards. Each
 * check method answers whether an equal row is still absent (true) or already stored (false). TAC
 * rows are compared on all seven values, stores and schedules on their codes only. Messages report
 * one of three states: nomessage, same or noupdate.
 */
package com.ralsadex.rsapps.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The check*Item rules the downloads rest on: true means the row is not stored yet. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerCheckTest {
    private DatabaseHandler db;

    @Before
    public void open() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void tacRowIsStoredOnlyWhenAllSevenValuesMatch() {
        // With nothing added yet, the TAC values count as new.
        assertTrue(db.checkTACItem("T1", "HP A", "1", "35000001", "", "", "B1"));
        TacModel tac = new TacModel();
        tac.setType_cd("T1");
        tac.setType_name("HP A");
        tac.setSeq("1");
        tac.setTac_code("35000001");
        tac.setBranch_cd("B1");
        db.addTac(tac);
        // The two empty values match the fields addTac stored without setting them, so the row is
        // found.
        assertFalse(db.checkTACItem("T1", "HP A", "1", "35000001", "", "", "B1"));
        // A different branch code alone makes the row new again.
        assertTrue(db.checkTACItem("T1", "HP A", "1", "35000001", "", "", "B2"));
        // checkTACItemLuna still answers true after addTac, so it does not see rows added by
        // addTac.
        assertTrue(db.checkTACItemLuna("T1", "HP A", "1", "35000001", "", "", "B1"));
    }

    @Test
    public void storesAndSchedulesAreKnownByTheirCode() {
        TokoModel toko = new TokoModel();
        toko.setKode("T1");
        toko.setNama("Toko Lama");
        db.addToko(toko);
        toko.setNama("Toko Baru");
        // Only the store code decides: the changed name is still found under code T1.
        assertFalse(db.checkTokoItem(toko));
        toko.setKode("T2");
        assertTrue(db.checkTokoItem(toko));

        JadwalListModel jadwal = new JadwalListModel();
        jadwal.setKodejadwal("J1");
        db.addJadwal(jadwal);
        jadwal.setA1("1");
        // Changing A1 does not make the schedule new, because it is matched by kodejadwal alone.
        assertFalse(db.checkJadwalItem(jadwal));
        // The luna check answers true, so addJadwal's row is not visible to it.
        assertTrue(db.checkJadwalItemluna(jadwal));
    }

    @Test
    public void messageIsNewThenSameThenChanged() {
        MessageModel message = new MessageModel();
        message.setKode("7");
        message.setMessage("Rapat jam 9");
        message.setStatus("0");
        // The states run nomessage before addMessage, same once stored, noupdate when the status
        // differs from the stored one, and same again after updateMessage.
        assertEquals("nomessage", db.checkMessageItem(message));
        db.addMessage(message);
        assertEquals("same", db.checkMessageItem(message));
        message.setStatus("1");
        assertEquals("noupdate", db.checkMessageItem(message));
        db.updateMessage(message);
        assertEquals("same", db.checkMessageItem(message));
    }
}

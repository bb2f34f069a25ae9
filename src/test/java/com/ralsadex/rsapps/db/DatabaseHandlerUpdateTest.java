/*
 * Each test opens a DatabaseHandler on the Robolectric application and closes it afterwards. Every
 * test stores rows, calls one update method and reads them back, checking both the changed columns
 * and the ones left alone. The registration tests pin the flag that decides whether the password
 * is written. The exam tests pin the counts that listUjianOnline writes into the given TextViews
 * and the rows that finishUjianOnline returns.
 */
package com.ralsadex.rsapps.db;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.UjianModel;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the update methods change, and what they leave. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerUpdateTest {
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
    public void registerPasswordChangesOnlyWhenAsked() {
        RegisterModel register = new RegisterModel();
        register.setNama("Lama");
        register.setPassword("a");
        db.addRegister(register);

        register.setNama("Baru");
        register.setPassword("b");
        // With false the new name is written but the password stays "a"; passing true writes "b".
        db.updateRegister(register, false);
        assertEquals("Baru", db.getRegisterItem().getNama());
        assertEquals("a", db.getRegisterItem().getPassword());
        db.updateRegister(register, true);
        assertEquals("b", db.getRegisterItem().getPassword());

        // The change carries only the id and the new password, yet the stored name stays "Baru".
        RegisterModel change = new RegisterModel();
        change.setId(db.getRegisterItem().getId());
        change.setPassword("c");
        db.updatePasswordRegister(change);
        assertEquals("c", db.getRegisterItem().getPassword());
        assertEquals("Baru", db.getRegisterItem().getNama());
    }

    @Test
    public void salesFieldUpdateWritesOnlyThatColumn() {
        SalesModel sale = new SalesModel();
        sale.setKode("11");
        sale.setPrice("5");
        sale.setCreated("pro@example");
        db.addSales(sale, "imei2");

        SalesModel card = new SalesModel();
        card.setKode("11");
        card.setMerchant("CARD-1");
        // The field name "nokartu" takes its value from getMerchant, and the row is matched by
        // kode "11"; the price stays "5".
        db.updateSales(card, "nokartu");
        // getSales reads by the created value, which holds the e-mail given at addSales.
        SalesModel stored = db.getSales("pro@example").get(0);
        assertEquals("CARD-1", stored.getMerchant());
        assertEquals("5", stored.getPrice());
    }

    @Test
    public void examListFollowsAnswersAndDoubts() throws Exception {
        for (String kode : new String[]{"1", "2", "3"}) {
            UjianModel soal = new UjianModel();
            soal.setNo(kode);
            soal.setKodesoal("S" + kode);
            soal.setKodeunik("U1");
            // Only question S1 gets jwbbenar "A"; the other two keep it empty.
            soal.setJwbbenar(kode.equals("1") ? "A" : "");
            db.addUjianOnline(soal);
        }
        // Marks S2 as doubtful ("ragu"), which the "ragu" filter below selects.
        db.updateRaguUjianOnline("ragu", "S2");
        TextView jawab = new TextView(RuntimeEnvironment.getApplication());
        TextView kosong = new TextView(RuntimeEnvironment.getApplication());
        TextView yakin = new TextView(RuntimeEnvironment.getApplication());
        TextView ragu = new TextView(RuntimeEnvironment.getApplication());

        // With the "ragu" filter only S2 is returned. The TextViews still receive counts over all
        // three questions: answered 1, empty 2, doubtful 1.
        List<UjianModel> list = db.listUjianOnline(jawab, kosong, yakin, ragu, "U1", "ragu");
        assertEquals(1, list.size());
        assertEquals("S2", list.get(0).getKodesoal());
        assertEquals("Dijawab (1)", jawab.getText().toString());
        assertEquals("Kosong (2)", kosong.getText().toString());
        assertEquals("Ragu (1)", ragu.getText().toString());
        // An empty unique code with "all" returns all three questions.
        assertEquals(3, db.listUjianOnline(jawab, kosong, yakin, ragu, "", "all").size());

        // Finishing returns one row, the question whose jwbbenar was set, with "A" as its jawaban.
        JSONArray fin = new JSONArray(db.finishUjianOnline("U1", "pro@example"));
        assertEquals(1, fin.length());
        assertEquals("A", fin.getJSONObject(0).getString("jawaban"));
    }
}

/*
 * Drives the PO sales flow end to end through AppDriver against the backend store. newPo logs in
 * as SALES and saves one Andro A10 line for Toko Bandung 1, and lines finds that line again by its
 * total, which each test makes unique from MdSteps.serial. The first two tests read the generated
 * kodepo from the stored line and follow it through a correction, the period list and a clear-all.
 * The third seeds two lines of one PO directly and checks the MD's report and its detail screen.
 */
package com.ralsadex.rsapps.md;

import static com.ralsadex.rsapps.md.MdSteps.row;
import static com.ralsadex.rsapps.md.MdSteps.store;
import static com.ralsadex.rsapps.md.MdSteps.tap;
import static com.ralsadex.rsapps.md.MdSteps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.ListPOSalesMDActivity;
import com.ralsadex.rsapps.ReportPOSalesMDActivity;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PO sales: a SALES user enters a store's PO by type and total; the store's MD sees it in its PO report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MdSteps.SCREEN)
public class POSalesMDTest {

	/** Logs in as SALES and enters Andro A10 with the total on a new PO for Toko Bandung 1. */
	private static AppDriver newPo(String total) throws Exception {
		AppDriver d = new AppDriver();
		d.login("SALES", "sales@mail.example", "sales123");
		d.run("pick PO Sales");
		assertEquals(ListPOSalesMDActivity.class, d.top().getClass());
		d.run("click newPO");
		d.run("click editEvent");
		tap(d, "Toko Bandung 1");
		d.run("click ViewTextTipe");
		d.run("pick Andro A10");
		d.run("type editTextTotal " + total);
		d.run("click buttonsave");
		// The driver is returned still on the entry screen after the save, which lets the tests
		// keep editing the same PO.
		return d;
	}

	/** The PO lines of the stand-in entered with this total. */
	private static List<Map<String, String>> lines(String total) {
		// Totals are 100 plus a serial, so within one JVM a total picks out only the line the
		// calling test saved; each row carries every pomd column, kodepo included.
		return store().rows("pomd", "total", total);
	}

	@Test
	public void poIsEnteredCorrectedAndListed() throws Exception {
		// corrected appends a digit rather than adding: with serial 12345 the total is "12445" and
		// the corrected one "124450".
		String total = String.valueOf(100 + MdSteps.serial()), corrected = total + "0";
		AppDriver d = newPo(total);
		assertEquals(1, lines(total).size());
		String kodepo = lines(total).get(0).get("kodepo");
		// The four columns are joined into one string so a failure shows all of them at once;
		// SL001 and TK003 are the codes stored for the SALES login and the picked store.
		assertEquals("SL001|TK003|Toko Bandung 1|Andro A10", String.join("|", lines(total).get(0).get("kodeuser"),
				lines(total).get(0).get("kodetoko"), lines(total).get(0).get("namatoko"), lines(total).get(0).get("tipe")));
		assertTrue(d.texts().toString(), d.texts().toString().contains("tvStockTotal AppCompatTextView: " + total));

		// The same type again on this PO sets its total.
		d.run("click ViewTextTipe");
		d.run("pick Andro A10");
		d.run("type editTextTotal " + corrected);
		d.run("click buttonsave");
		// Saving a type already on the PO replaces its line: the PO still has one row, now holding
		// the corrected total.
		assertEquals(1, store().rows("pomd", "kodepo", kodepo).size());
		assertEquals(corrected, store().first("pomd", "kodepo", kodepo).get("total"));

		d.run("back");
		// Back on the list screen, the period picker accepted at today's date lists the new PO
		// with its store code and name and the corrected total.
		MdSteps.pickToday(d);
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains(kodepo) && shown.contains("TK003 / Toko Bandung 1") && shown.contains(": " + corrected));

		// A month without POs empties the list.
		LocalDate before = LocalDate.now().minusYears(1);
		d.run("click periode");
		((DatePickerDialog) AppDriver.dialog(d.top())).updateDate(before.getYear(), before.getMonthValue() - 1, 1);
		d.run("click OK");
		assertFalse(d.texts().toString(), d.texts().toString().contains(kodepo));
	}

	@Test
	public void clearAllDeletesThePo() throws Exception {
		String total = String.valueOf(100 + MdSteps.serial());
		AppDriver d = newPo(total);
		String kodepo = lines(total).get(0).get("kodepo");
		d.run("click buttonClearAll");
		d.run("type editPassword YA");
		d.run("click buttonYes");
		// Clear all, confirmed with the typed word, deletes every line of the PO from the store
		// and drops the total rows from the screen.
		assertTrue(store().rows("pomd", "kodepo", kodepo).isEmpty());
		assertTrue(d.texts().toString(), !d.texts().toString().contains("tvStockTotal"));

		// The next type saved starts a new PO.
		String again = String.valueOf(100 + MdSteps.serial());
		d.run("click ViewTextTipe");
		d.run("pick Andro A10");
		d.run("type editTextTotal " + again);
		d.run("click buttonsave");
		// A fresh total finds exactly one line, so saving after a clear-all writes a line again
		// instead of failing.
		assertEquals(1, lines(again).size());
	}

	@Test
	public void mdSeesPoOfItsSubMdStore() throws Exception {
		// The serial makes the kodepo unique to this test; both seeded lines share it, as lines of
		// one PO do.
		String kodepo = "PO9" + MdSteps.serial();
		String now = today() + " 09:00:00";
		store().add("pomd", row("kodepo", kodepo, "kodeuser", "SL001", "namauser", "Gita Maharani", "kodetoko", "TK003",
				"namatoko", "Toko Bandung 1", "tipe", "Andro A10", "total", "4", "tglcreated", now));
		store().add("pomd", row("kodepo", kodepo, "kodeuser", "SL001", "namauser", "Gita Maharani", "kodetoko", "TK003",
				"namatoko", "Toko Bandung 1", "tipe", "Andro A20", "total", "3", "tglcreated", now));
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Laporan PO Penjualan");
		MdSteps.pickToday(d);
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains(kodepo) && shown.contains("SL001 Gita Maharani"));

		// Tapping the PO opens its detail, which must show a total row for each of the two seeded
		// types.
		tap(d, kodepo);
		assertEquals(ReportPOSalesMDActivity.class, d.top().getClass());
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("Andro A20") && shown.contains("tvStockTotal AppCompatTextView: 3")
				&& shown.contains("tvStockTotal AppCompatTextView: 4"));
	}
}

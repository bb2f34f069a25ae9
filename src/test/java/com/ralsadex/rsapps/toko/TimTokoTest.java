/*
 * Robolectric tests that log in as a store ("TOKO RITEL") through AppDriver and check the store's
 * team and bank-account screens. Each test starts its own driver and BackendServer. It drives the
 * screens by step strings, then checks three things: the latest toast, the rows written into the
 * server's Store, and the texts on the top screen. steps types text straight into a field, looked
 * up by its id name, and hands every other step to d.run. clickRow taps a list row by its visible
 * text.
 */
package com.ralsadex.rsapps.toko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.TeamTokoActivity;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A store's own screens (TOKO RITEL login): its employees and its bank account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class TimTokoTest {

	/** A store adds an employee and sees them in its team. */
	@Test
	public void storeAddsEmployee() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("TOKO RITEL", "TK001", "toko1234");
		d.run("pick Tim Toko");
		assertTrue(d.top() instanceof TeamTokoActivity);
		d.run("click buttonEvent");
		steps(d, "type editTextNama Tono Wijaya", "type editTextAlamat Jl. Sabang 2",
				"click ViewTextSex", "pick Laki-laki", "click ViewTextPropinsi", "pick DKI Jakarta", "click ViewTextKota",
				"pick Jakarta Pusat", "type editTextTlp 081300000555", "click buttonsave", "click Lanjut");

		assertEquals("Simpan Data Berhasil", ShadowToast.getTextOfLatestToast());
		Map<String, String> e = s.first("karyawantoko", "nama", "Tono Wijaya");
		// The saved employee carries kodetoko SJ001, not the login code TK001.
		assertEquals("SJ001", e.get("kodetoko"));
		// "Jakarta Pusat", picked above, is stored as its city id 3171.
		assertEquals("3171", e.get("kota_id"));
		assertTrue(d.top() instanceof TeamTokoActivity);
		assertTrue(String.join("|", d.texts()).contains("Tono Wijaya"));
	}

	/** A store deletes an employee of its team. */
	@Test
	public void storeDeletesEmployee() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("TOKO RITEL", "TK002", "toko1234");
		d.run("pick Tim Toko");
		// clickRow fails the test at once if no visible row shows "Sari Dewi".
		clickRow(d, "Sari Dewi");
		d.run("pick Delete");
		d.run("click buttonYes");

		assertTrue(ShadowToast.showedToast("Delete Karyawan Berhasil"));
		// The deletion is checked by the employee code KT901, not by name.
		assertNull(s.first("karyawantoko", "kodeusertoko", "KT901"));
		assertFalse(String.join("|", d.texts()).contains("Sari Dewi"));
	}

	/** A store saves its bank account, which is then locked until it asks for a change. */
	@Test
	public void storeSavesBankAccount() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("TOKO RITEL", "TK003", "toko1234");
		d.run("pick Rekening Bank");
		steps(d, "click ViewTextNamaBank", "pick BRI", "type editTextBankCabang Bandung",
				"type editTextNoRek 5550003", "type editTextNamaRek Yusuf", "click buttonsave", "click Lanjut");
		assertEquals("Simpan Data Rekening Berhasil", ShadowToast.getTextOfLatestToast());
		// The account is keyed by kodetoko BD003, and the login code TK003 is kept beside it in
		// kodeusertoko.
		assertEquals("BRI", s.first("rekening", "kodetoko", "BD003").get("bank"));
		assertEquals("TK003", s.first("rekening", "kodetoko", "BD003").get("kodeusertoko"));

		// Reopening the screen shows the saved account locked: the number field is disabled and a
		// Request Perubahan button is offered.
		d.run("pick Rekening Bank");
		assertTrue(String.join("|", d.texts()).contains("Request Perubahan"));
		assertTrue(!d.top().findViewById(R.id.editTextNoRek).isEnabled());
		d.run("click buttonRequest");
		assertEquals("Request Perubahan Berhasil Mohon Di Tunggu Konfirmasi", ShadowToast.getTextOfLatestToast());
		// request "1" marks the change request sent by buttonRequest.
		assertEquals("1", s.first("rekening", "kodetoko", "BD003").get("request"));
	}

	/** Taps the row of the screen's list whose text contains part. */
	private static void clickRow(AppDriver d, String part) throws Exception {
		// Only the rows currently laid out (getChildCount) are searched, so a row scrolled off
		// screen is never found.
		ListView list = (ListView) d.top().findViewById(R.id.listViewRoadShow);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (String.valueOf(((TextView) row.findViewById(R.id.tvNamaToko)).getText()).contains(part)) {
				// Child i of the ListView is adapter position getFirstVisiblePosition() + i, which
				// is the position performItemClick expects.
				list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
				// Only the first matching row is clicked; later matches are ignored.
				d.settle(500);
				return;
			}
		}
		fail("no row showing " + part);
	}

	/** Does the steps; a typing step sets the field at once (it needs no wait for the app). */
	private static void steps(AppDriver d, String... steps) throws Exception {
		for (String step : steps) {
			// A limit of 3 keeps the spaces in the typed text: "type editTextAlamat Jl. Sabang 2"
			// splits into type, editTextAlamat and "Jl. Sabang 2".
			String[] w = step.split(" ", 3);
			if (w[0].equals("type")) {
				((TextView) d.top().findViewById(d.top().getResources().getIdentifier(w[1], "id", d.top().getPackageName()))).setText(w[2]);
			} else {
				// Click and pick steps, and any other step word, go through d.run.
				d.run(step);
			}
		}
	}
}

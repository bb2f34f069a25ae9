/*
 * Drives the TT KG screens through AppDriver. A store login enters a count for one type, and the
 * send goes through only once an SPV's code and password match. An SPV then opens the month's
 * receipts on a row put straight into the backend's store and opens its per-type detail.
 */
package com.ralsadex.rsapps.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.InputTtKGActivity;
import com.ralsadex.rsapps.ViewTtKGReportActivity;
import com.ralsadex.rsapps.backend.BackendServer;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** TtKG: a store enters a KG receipt from its home, signed by its SPV with code and password; the SPV sees the month's receipts. */
@RunWith(RobolectricTestRunner.class)
public class TtKGTest {

	@Test
	public void storeSendsReceiptSignedBySpv() throws Exception {
		AppDriver d = new AppDriver();
		d.login("TOKO RITEL", "TK003", "toko1234");
		d.run("pick TT KG");
		assertTrue(d.top() instanceof InputTtKGActivity);
		d.run("click ViewTextTipe");
		d.run("pick Andro A10");
		d.run("type editTextTotal 12");
		d.run("click buttonsave");
		d.run("type editEvent RS002");
		d.run("type editPassword salah123");
		d.run("click buttonLapor");
		d.run("click Lanjut");
		// A wrong password is refused with a toast and leaves the screen open, so the second try
		// needs only the right password.
		assertEquals("Kombinasi Kode dan Password Salah", ShadowToast.getTextOfLatestToast());
		d.run("type editPassword spv12345");
		d.run("click buttonLapor");
		d.run("click Lanjut");
		assertEquals("Success Kirim Data", ShadowToast.getTextOfLatestToast());
		// The row is looked up by BD003, the store code the send records for the TK003 login;
		// kodespv keeps the code typed into editEvent.
		Map<String, String> t = BackendServer.start().store.first("ttkg", "kodetoko", "BD003");
		assertEquals("RS002", t.get("kodespv"));
		assertEquals("12", t.get("total"));
	}

	@Test
	public void spvSeesReceiptsOfMonth() throws Exception {
		AppDriver d = new AppDriver();
		// nanoTime keeps kodettkg distinct from other rows; message holds the per-type totals as a
		// JSON array, one entry here.
		BackendServer.start().store.add("ttkg", new LinkedHashMap<>(Map.of("kodettkg", "TTKG/T" + System.nanoTime() + "/CH002",
				"kodetoko", "CH002", "namatoko", "Toko Cahaya", "kodeuser", "CH002", "namauser", "Toko Cahaya", "kodespv", "RS002",
				"tglcreated", LocalDate.now() + " 10:00:00", "total", "9", "message", "[{\"tipe\":\"Andro A20\",\"total\":\"9\"}]")));
		d.login("RS", "spv@mail.example", "spv12345");
		// No job title's drawer shows "TT KG" (HomeActivity.setProfil hides it for each): opened as its item opens it.
		d.start(new Intent(RuntimeEnvironment.getApplication(), ViewTtKGReportActivity.class));
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains(" /  / CH002 / Toko Cahaya, tvKolom2 AppCompatTextView: " + LocalDate.now()));
		// 9 is the row's total; clicking it opens the per-type lines, which must match the one
		// entry in message.
		d.run("click 9");
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("tvKolom1 AppCompatTextView: Andro A20, tvKolom2 AppCompatTextView: 9"));
	}
}

/*
 * Exercises the MD refund flow through AppDriver against the backend store. Units are IMEIs from
 * MdSteps.imei, unique per call, so each test can look up its own refund rows. Two tests go
 * through the scan screen and the send button and check the stored row, its uploaded photo path
 * and the shown counters. One seeds an earlier refund to see a rescanned IMEI turned away, and the
 * last seeds audited rows for a sub MD and walks its report, detail, browser export and delete.
 */
package com.ralsadex.rsapps.md;

import static com.ralsadex.rsapps.md.MdSteps.imei;
import static com.ralsadex.rsapps.md.MdSteps.row;
import static com.ralsadex.rsapps.md.MdSteps.store;
import static com.ralsadex.rsapps.md.MdSteps.tap;
import static com.ralsadex.rsapps.md.MdSteps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Refunds: units of a running program scanned with a photo and sent; the report lists, exports and deletes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MdSteps.SCREEN)
public class RefundMDTest {

	@Test
	public void unitOfRunningProgramIsScannedAndSent() throws Exception {
		// Both IMEIs use the Andro A10 TAC, so the pair has one type; with serials 12345 and 12346
		// they are 351234560012345 and 351234560012346.
		String imei1 = imei("35123456"), imei2 = imei("35123456");
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Refund");
		d.run("click newscan");
		d.run("click namaprogram");
		String programs = d.texts().toString();
		// The program picker must offer Refund Andro A10 and must not offer Refund Lebaran.
		assertTrue(programs, programs.contains("Refund Andro A10") && !programs.contains("Refund Lebaran"));
		tap(d, "Refund Andro A10");

		d.run("click scan");
		assertEquals(RefundActivity.class, d.top().getClass());
		d.run("scan " + imei1);
		d.run("scan " + imei2);
		d.run("click buttonSimpan");
		d.run("back");
		// The two scans make one unit, shown on the form as one unit not yet sent.
		assertTrue(d.texts().toString(), d.texts().toString().contains("unitnotsend AppCompatEditText: 1 Unit"));

		d.run("click send");
		List<Map<String, String>> rows = store().rows("refund", "imei", imei1);
		assertEquals(1, rows.size());
		// The second scan is stored as imei2 on the first IMEI's row, under program 1 and the type
		// of the IMEI's TAC.
		assertEquals("MD001|1|" + imei2 + "|Andro A10", String.join("|", rows.get(0).get("kodemd"),
				rows.get(0).get("kodeprogram"), rows.get(0).get("imei2"), rows.get(0).get("tipe")));
		// The photo is uploaded under the program, MD code and first IMEI, as
		// refundimage/1/MD001/<imei1>.jpg.
		assertTrue(store().files.containsKey("refundimage/1/MD001/" + imei1 + ".jpg"));
		assertTrue(d.texts().toString(), d.texts().toString().contains("unitsend AppCompatEditText: 1 Unit Terkirim"));
	}

	@Test
	public void sendWithoutProgramLeavesNoProgress() throws Exception {
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Refund");
		d.run("click newscan");
		// Send with no program chosen must not start sending: the progress text never appears.
		d.run("click send");
		assertFalse(d.texts().toString(), d.texts().toString().contains("Proses Kirim"));
	}

	@Test
	public void unitRefundedBeforeIsRefused() throws Exception {
		String imei1 = imei("35123456");
		// The earlier refund is under another MD, SMD01, in the same program 1; sending the IMEI
		// as MD001 must still be refused.
		store().add("refund", row("id", "9" + MdSteps.serial(), "kodemd", "SMD01", "kodeprogram", "1", "imei", imei1,
				"imei2", "", "tipe", "Andro A10", "tglscan", today(), "tglaccept", today(), "statusaudit", "0",
				"catatanstatusaudit", ""));
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Refund");
		d.run("click newscan");
		d.run("click namaprogram");
		tap(d, "Refund Andro A10");
		d.run("click scan");
		d.run("scan " + imei1);
		d.run("click buttonSimpan");
		d.run("back");
		d.run("click send");
		// The store keeps only the seeded row for the IMEI, and the screen shows the refusal
		// message.
		assertEquals(1, store().rows("refund", "imei", imei1).size());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Imei Sudah Pernah Di Refund"));
	}

	@Test
	public void reportShowsExportsAndDeletesProgramUnits() throws Exception {
		// A sub MD's own login and kode keep these rows apart from the other tests' (MD001's).
		String kode = "SMD01", mine = imei("35123456"), other = imei("35123456");
		String id1 = "8" + MdSteps.serial(), id2 = "8" + MdSteps.serial();
		store().add("refund", row("id", id1, "kodemd", kode, "kodeprogram", "1", "imei", mine, "imei2", "", "tipe",
				"Andro A10", "tglscan", today(), "tglaccept", today(), "statusaudit", "2", "catatanstatusaudit", "Foto buram"));
		store().add("refund", row("id", id2, "kodemd", kode, "kodeprogram", "1", "imei", other, "imei2", "", "tipe",
				"Andro A10", "tglscan", today(), "tglaccept", today(), "statusaudit", "1", "catatanstatusaudit", ""));
		// The expected count is read from the store rather than fixed at 2: any program 1 rows the
		// store already holds for SMD01, such as the one unitRefundedBeforeIsRefused adds when it
		// runs first, count too.
		int all = 0;
		for (Map<String, String> r : store().rows("refund", "kodeprogram", "1")) if (kode.equals(r.get("kodemd"))) all++;

		AppDriver d = new AppDriver();
		d.login("SUB MD", kode, "submd123");
		d.run("pick Refund");
		d.run("click newscan");
		d.run("click report");
		String shown = d.texts().toString();
		// The report row joins the program name and type and shows the program's unit count in
		// kolom4.
		assertTrue(shown, shown.contains("Refund Andro A10 / Andro A10") && shown.contains("kolom4 AppCompatTextView: " + all));

		tap(d, "Refund Andro A10");
		assertEquals(ReportDetailsRefundMDActivity.class, d.top().getClass());
		shown = d.texts().toString();
		assertTrue(shown, shown.contains(mine) && shown.contains(other) && shown.contains("Foto buram"));

		// The export opens in the browser, which gets the table of the units.
		d.top().findViewById(R.id.excel).performClick();
		// peekNextStartedActivity reads the intent Robolectric recorded for the export click
		// without consuming it.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		String table;
		// The test fetches the export URL itself, as the browser would, and reads the whole body
		// as UTF-8.
		try (InputStream in = new URL(browser.getData().toString()).openStream()) {
			table = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The table starts with its header, quotes each IMEI and carries the audit note of the
		// unit audited with status 2.
		assertTrue(table, table.startsWith("No,Program,") && table.contains("\"" + mine + "\"") && table.contains("\"" + other + "\"")
				&& table.contains("Foto buram"));
		d.settle(500);

		// Deleting from the detail list removes only the tapped unit's row, found by its id, and
		// the list is redrawn without it.
		tap(d, mine);
		d.run("pick Hapus");
		assertNull(store().first("refund", "id", id1));
		shown = d.texts().toString();
		assertFalse(shown, shown.contains(mine));
		assertTrue(shown, shown.contains(other));
	}
}

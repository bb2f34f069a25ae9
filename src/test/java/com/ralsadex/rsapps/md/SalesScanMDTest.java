/*
 * Tests the MD's sales scan through AppDriver. newScan logs in as MD001 and fills a new scan for
 * Toko Cahaya with today's PO date and a PO number, and each test then scans by camera or on the
 * scanner screen. Sent pairs are looked up in the store's salesmd table by first IMEI, and pairs
 * kept on the device through DatabaseHandler. The last two tests seed salesmd rows directly: one
 * checks that an IMEI already reported is refused, the other that a PO appears in the monthly
 * report with its units.
 */
package com.ralsadex.rsapps.md;

import static com.ralsadex.rsapps.md.MdSteps.imei;
import static com.ralsadex.rsapps.md.MdSteps.row;
import static com.ralsadex.rsapps.md.MdSteps.scanWithDevice;
import static com.ralsadex.rsapps.md.MdSteps.store;
import static com.ralsadex.rsapps.md.MdSteps.tap;
import static com.ralsadex.rsapps.md.MdSteps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.SalesScanMDActivity;
import com.ralsadex.rsapps.ScanMDActivity;
import com.ralsadex.rsapps.ScanMDDeviceActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** An MD's sales scans: a store's PO scanned by camera or scanner, sent, and seen in the monthly report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MdSteps.SCREEN)
public class SalesScanMDTest {

	/** Logs in as the MD and opens a new scan for Toko Cahaya under the PO number, dated today. */
	private static AppDriver newScan(String nopo) throws Exception {
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Scan Penjualan");
		d.run("click newscan");
		d.run("click toko");
		tap(d, "Toko Cahaya");
		d.run("type tglpo " + today());
		d.run("type nopo " + nopo);
		// The driver is returned on the filled form before any scan; callers choose the scan mode
		// themselves.
		return d;
	}

	private static List<Map<String, String>> sent(String imei1) {
		return store().rows("salesmd", "imei1", imei1);
	}

	@Test
	public void cameraPairIsSentAndListed() throws Exception {
		// The PO number and IMEIs take fresh serials, so the sent row can be found by imei1 and
		// the list entry by nopo.
		String nopo = "POF" + MdSteps.serial(), imei1 = imei("35123456"), imei2 = imei("35123456");
		AppDriver d = newScan(nopo);
		d.run("click scan");
		d.run("pick Camera");
		assertEquals(ScanMDActivity.class, d.top().getClass());
		d.run("scan " + imei1);
		d.run("scan " + imei2);
		d.run("back");
		// Leaving the camera screen brings the pair back to the form, listed with its second IMEI.
		assertEquals(SalesScanMDActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains(imei2));

		d.run("click send");
		List<Map<String, String>> rows = sent(imei1);
		assertEquals(1, rows.size());
		// kodetoko holds the store code and name joined by a colon, and the sent row carries
		// status 1.
		assertEquals("MD001|CH002:Toko Cahaya|" + nopo + "|" + imei2 + "|Andro A10|1", String.join("|", rows.get(0).get("kodemd"),
				rows.get(0).get("kodetoko"), rows.get(0).get("nopo"), rows.get(0).get("imei2"), rows.get(0).get("tipe"),
				rows.get(0).get("status")));
		// After sending, the pair kept on the device is marked with status 1 too.
		assertEquals("1", new DatabaseHandler(d.top()).getSalesScanMD("MD001", "CH002:Toko Cahaya").get(0).getStatus());

		d.run("back");
		// The list of POs: one sent, none waiting.
		assertTrue(d.texts().toString(), d.texts().toString().contains(nopo));
		assertTrue(d.texts().toString(), d.texts().toString().contains("text3 AppCompatTextView: 1, text4 AppCompatTextView: 0"));
	}

	@Test
	public void scannerRefusesBadInputAndPairsByType() throws Exception {
		AppDriver d = newScan("POF" + MdSteps.serial());
		d.run("click scan");
		d.run("pick Alat Scan");
		assertEquals(ScanMDDeviceActivity.class, d.top().getClass());

		// This input has 14 digits and is refused for its length.
		scanWithDevice(d, "imei", "35123456000001");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Scan Imei Salah Kurang/Lebih Dari 15 Digit"));
		d.run("click Tutup");
		// Here the input has 15 digits, but its TAC is not one MdSteps lists as seeded, so it is
		// refused as an undetected type.
		scanWithDevice(d, "imei", imei("99999999"));
		assertTrue(d.texts().toString(), d.texts().toString().contains("Tipe Tidak Terdeteksi"));
		d.run("click Tutup");

		String a10 = imei("35123456"), a20 = imei("35123457"), a10b = imei("35123456");
		scanWithDevice(d, "imei", a10);
		// An A10 IMEI followed by an A20 one gives a pair of two types, which is refused.
		scanWithDevice(d, "imei", a20);
		assertTrue(d.texts().toString(), d.texts().toString().contains("Imei1 & Imei2 Tidak Sama Tipe, Cek Kembali Inputan Imei Anda"));
		d.run("click Tutup");
		// After the refusal the first IMEI still waits for its partner, so a10b completes the pair
		// a10|a10b.
		scanWithDevice(d, "imei", a10b);
		DatabaseHandler db = new DatabaseHandler(d.top());
		assertEquals(1, db.getSalesScanMD("MD001", "CH002:Toko Cahaya").size());
		assertEquals(a10 + "|" + a10b, db.getSalesScanMD("MD001", "CH002:Toko Cahaya").get(0).getImei1() + "|"
				+ db.getSalesScanMD("MD001", "CH002:Toko Cahaya").get(0).getImei2());
		// Only the kept IMEI is in the device table; the refused A20 one was never stored.
		assertTrue(db.checkImeiSalesMD(a10) && !db.checkImeiSalesMD(a20));
	}

	@Test
	public void imeiReportedBeforeIsRefused() throws Exception {
		String imei1 = imei("35123456"), imei2 = imei("35123456");
		// The seeded row holds this test's second IMEI as its imei1, under another MD and store,
		// so the pair is refused even though the repeated IMEI is its second one.
		store().add("salesmd", row("kodemd", "SMD01", "kodetoko", "BD003:Toko Bandung 1", "nopo", "X1", "tglpo", today(),
				"imei1", imei2, "imei2", "", "tipe", "Andro A10", "tglscan", today(), "tglaccept", today(), "status", "1"));
		AppDriver d = newScan("POF" + MdSteps.serial());
		d.run("click scan");
		d.run("pick Alat Scan");
		scanWithDevice(d, "imei", imei1);
		scanWithDevice(d, "imei", imei2);
		d.run("back");
		d.run("click send");
		// Nothing is stored for the pair, and the refusal message shows.
		assertTrue(sent(imei1).isEmpty());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Imei Ini Sudah Pernah Di Laporkan"));
	}

	@Test
	public void monthlyReportListsPoAndItsUnits() throws Exception {
		String nopo = "POR" + MdSteps.serial(), imei1 = imei("35123456"), imei2 = imei("35123456");
		for (String i : new String[] {imei1, imei2}) {
			// Two units of one PO, each seeded as imei1 with an empty imei2.
			store().add("salesmd", row("kodemd", "MD001", "kodetoko", "SJ001:Toko Sinar Jaya", "nopo", nopo, "tglpo", today(),
					"imei1", i, "imei2", "", "tipe", "Andro A10", "tglscan", today(), "tglaccept", today(), "status", "1"));
		}
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Laporan Penjualan");
		MdSteps.pickToday(d);
		String shown = d.texts().toString();
		// The report row shows kodetoko's code and name separated by " / " instead of the colon.
		assertTrue(shown, shown.contains(nopo) && shown.contains("SJ001 / Toko Sinar Jaya"));

		// Tapping the PO opens its detail, which must list both units.
		tap(d, nopo);
		assertEquals(ReportDetailsSalesScanMDActivity.class, d.top().getClass());
		shown = d.texts().toString();
		assertTrue(shown, shown.contains(imei1) && shown.contains(imei2));
	}
}

/*
 * Drives the stock scan screens through AppDriver. An SPV scans a store's initial stock and sees
 * it per store and per IMEI, then deletes a scan row put straight into the backend's store. A
 * roadshow PRO scans event stock and finds it in the stock report.
 */
package com.ralsadex.rsapps.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Scanned stock: an SPV's initial stock of a store, reported and deleted; a roadshow PRO's event stock. */
@RunWith(RobolectricTestRunner.class)
public class StockScanTest {

	@Test
	public void spvScansInitialStockAndSeesItReported() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "spv@mail.example", "spv12345");
		d.run("pick Stock Awal");
		d.run("click editEvent");
		d.run("click Hendra"); // Toko Sinar Jaya's PIC
		d.run("click buttonScan");
		d.run("scan 351234560000011");
		d.run("scan 351234560000012");
		// The third scan repeats the first IMEI; the latest toast, read even after saving, must be
		// that refusal.
		d.run("scan 351234560000011");
		d.run("click buttonSimpan");
		assertEquals("Imei sudah discan", ShadowToast.getTextOfLatestToast());
		d.run("back");
		String shown = d.texts().toString();
		// Two IMEIs make one unit, so the store's total is 1 and its detail shows them as imei1 /
		// imei2.
		assertTrue(shown, shown.contains("tvStockToko AppCompatTextView: TK001 / Toko Sinar Jaya, tvStockTotal AppCompatTextView: 1"));
		// The row shows code and name on two lines, so the click text holds the newline.
		d.run("click TK001\nToko Sinar Jaya");
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("tvStockImei AppCompatTextView: 351234560000011 / 351234560000012"));
	}

	@Test
	public void spvDeletesInitialStockScan() throws Exception {
		AppDriver d = new AppDriver();
		Map<String, String> scan = new LinkedHashMap<>(Map.of("id", "SAT" + System.nanoTime(), "kodetoko", "TK002",
				"namatoko", "Toko Cahaya", "idcreated", "RS002", "namacreated", "Budi Santoso", "tglcreated", "2024-05-02 10:00:00",
				"tipe", "Andro A10", "imei1", "351234560000099", "imei2", ""));
		BackendServer.start().store.add("stockawal", scan);
		d.login("RS", "spv@mail.example", "spv12345");
		d.run("pick Stock Awal");
		d.run("click TK002\nToko Cahaya");
		d.run("click 351234560000099");
		d.run("pick Hapus Scan");
		assertEquals("Delete Scan Success", ShadowToast.getTextOfLatestToast());
		// contains compares maps by content, so the check passes only once no row equal to scan is
		// left.
		assertTrue(!BackendServer.start().store.table("stockawal").contains(scan));
	}

	@Test
	public void roadshowProScansEventStockAndSeesItReported() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "rsh@mail.example", "rsh12345");
		// After the OK the roadshow PRO scans at once, with no menu pick; the saved row is
		// expected under Toko Cahaya and Andro A20, neither of which the test enters.
		d.run("click OK");
		d.run("scan 351234570000021");
		d.run("click buttonSimpan");
		d.run("back");
		d.run("pick Laporan Stock");
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("tvNamaToko AppCompatTextView: Toko Cahaya, tvNamaTipe AppCompatTextView: Andro A20, tvNamaImei1 AppCompatTextView: 351234570000021"));
	}
}

package com.ralsadex.rsapps.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Stock: a PRO counts a type at today's store; an SPV sees the team's counts per store and a store's details. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

	@Test
	public void proReportsStockOfTodaysStore() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Stock");
		d.run("click ViewTextTipe");
		d.run("pick Andro A20");
		d.run("type editTextTotal 7");
		d.run("click buttonsave");
		assertEquals("Success Kirim Data", ShadowToast.getTextOfLatestToast());
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("editEvent AppCompatTextView: Toko Sinar Jaya"));
		assertTrue(shown, shown.contains("tvStockTipe AppCompatTextView: Andro A20, tvStockTotal AppCompatTextView: 7"));
	}

	@Test
	public void spvSeesTeamStockPerStoreAndItsDetails() throws Exception {
		AppDriver d = new AppDriver();
		count("Andro A10", "31");
		count("Andro A20", "4");
		d.login("RS", "spv@mail.example", "spv12345");
		d.run("pick Laporan Stock");
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("CH002 / Toko Cahaya, tvStockTipe AppCompatTextView: 35, tvStockTotal AppCompatTextView: 31"));
		// A query that matches no store, then a shorter one that does: the store's row comes back.
		d.run("type edFilter Cahayax");
		assertTrue(!d.texts().toString().contains("Toko Cahaya"));
		d.run("type edFilter Cahaya");
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("CH002 / Toko Cahaya, tvStockTipe AppCompatTextView: 35"));
		d.run("click 35");
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("tvStockTipe AppCompatTextView: Andro A20, tvStockTotal AppCompatTextView: 4"));
	}

	/** A count made today by RS001 (of RS002's team) at TK002, put straight into the backend's store. */
	private static void count(String tipe, String total) {
		BackendServer.start().store.add("stock", new LinkedHashMap<>(Map.of("kodeuser", "RS001", "namauser", "Andi Pratama",
				"kodetoko", "TK002", "namatoko", "Toko Cahaya", "tipe", tipe, "total", total, "tglcreated", LocalDate.now() + " 09:00:00")));
	}
}

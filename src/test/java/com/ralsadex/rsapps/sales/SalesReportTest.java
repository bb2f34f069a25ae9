package com.ralsadex.rsapps.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sales reports: a PRO opens the month's report, sees the rows and cancels an unaudited one; the Ubox code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough to show every row of the lists
public class SalesReportTest {

	@Test
	public void proCancelsAnUnauditedSaleButNotAnAuditedOne() throws Exception {
		Store store = BackendServer.start().store;
		Map<String, String> row = new LinkedHashMap<>();
		String[] cells = {"id", "8801", "imei1", "351234560088801", "imei2", "351234560088802", "tipe", "Andro A10",
				"price", "2600000", "idcreated", "RS001", "namacreated", "Andi Pratama", "kodetoko", "TK001",
				"namatoko", "Toko Sinar Jaya", "tglcreated", LocalDate.now().toString(), "statusfinal", "0", "poin", "1",
				"jenis", "reguler"};
		for (int i = 0; i < cells.length; i += 2) row.put(cells[i], cells[i + 1]);
		store.add("sales", row);

		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Laporan Penjualan");
		d.run("click layKolom2");
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("351234560088801") && shown.contains("351234560000001"));

		d.run("click 351234560000001");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Anda Tidak Boleh Menghapus"));

		d.run("click 351234560088801");
		d.run("pick Hapus / Batal");
		d.run("click buttonYes");
		assertEquals("Hapus / Batal Penjualan Berhasil", ShadowToast.getTextOfLatestToast());
		assertTrue(store.rows("sales", "imei1", "351234560088801").isEmpty());
		assertTrue(!d.texts().toString().contains("351234560088801"));
	}

	@Test
	public void uboxCodeOfTheUser() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Kode Ubox / Lunabox");
		assertTrue(d.texts().toString(), d.texts().toString().contains("UBX-JKT-0001"));
	}
}

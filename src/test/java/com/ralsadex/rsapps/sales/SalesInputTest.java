package com.ralsadex.rsapps.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralsadex.rsapps.AbsenActivity;
import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.SalesActivity;
import com.ralsadex.rsapps.SalesEventReportActivity;
import com.ralsadex.rsapps.SalesLunaActivity;
import com.ralsadex.rsapps.SalesReportActivity;
import com.ralsadex.rsapps.ScanActivity;
import com.ralsadex.rsapps.backend.BackendServer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Sales input: IMEIs typed or scanned at the day's store (by a PRO, an FL, a roadshow PRO), priced,
 * sent, and seen in the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough to show every row of the lists
public class SalesInputTest {

	/** The sent rows of the stand-in with this IMEI 1. */
	private static List<Map<String, String>> sent(String imei1) {
		return BackendServer.start().store.rows("sales", "imei1", imei1);
	}

	/** A PRO who has counted this month's stock at the day's store (TK001) opens "Input Penjualan" past the home's checks. */
	private static AppDriver salesAsPro() throws Exception {
		BackendServer.start().store.add("stock", new LinkedHashMap<>(Map.of("kodeuser", "RS001", "namauser", "Andi Pratama",
				"kodetoko", "TK001", "namatoko", "Toko Sinar Jaya", "tipe", "Andro A10", "total", "2",
				"tglcreated", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))));
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Input Penjualan");
		assertEquals(SalesActivity.class, d.top().getClass());
		return d;
	}

	@Test
	public void manualEntryIsPricedSentAndReported() throws Exception {
		AppDriver d = salesAsPro();
		d.run("pick Manual");
		d.run("click buttonYes"); // the store warning
		d.run("type editImei1 351234560012345");
		d.run("type editImei2 351234560012346");
		d.run("click buttonYes");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Andro A10"));

		d.run("click sendAllSales");
		d.run("click buttonYes");
		assertEquals("Tidak Ada Harga Tidak Bisa Dikirim", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(sent("351234560012345").isEmpty());

		d.run("click 351234560012345");
		d.run("pick Masukan Harga");
		d.run("type editTextPrice 2750000");
		d.run("click buttonYes");
		d.run("click sendAllSales");
		d.run("click buttonYes");

		List<Map<String, String>> rows = sent("351234560012345");
		assertEquals(1, rows.size());
		Map<String, String> row = rows.get(0);
		assertEquals("Andro A10|2750000|RS001|TK001|reguler|",
				String.join("|", row.get("tipe"), row.get("price"), row.get("idcreated"), row.get("kodetoko"),
						row.get("jenis"), row.get("status")));
		assertEquals(SalesReportActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Andi / Pratama"));
	}

	@Test
	public void scannedPairBecomesOneEntry() throws Exception {
		AppDriver d = salesAsPro();
		d.run("pick Scan");
		assertEquals(ScanActivity.class, d.top().getClass());
		d.run("scan 351234570055501");
		d.run("scan 351234570055502");
		d.run("back");
		assertEquals(SalesActivity.class, d.top().getClass());
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("351234570055501") && shown.contains("351234570055502") && shown.contains("Andro A20"));
	}

	@Test
	public void spvPicksAStoreOfTheirArea() throws Exception {
		AppDriver d = new AppDriver();
		// An SPV of the HONOR team (stu 2): the drawer shows "Input Penjualan", which asks for a store of the area.
		d.login("RS", "spv.honor@mail.example", "spv12345");
		d.run("pick Input Penjualan");
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("Toko Cahaya") && !shown.contains("Toko Bandung 1"));
		// A city narrows the list to that city's stores, whatever their area.
		d.run("click ViewTextPropinsi");
		d.run("pick DKI Jakarta");
		d.run("click ViewTextKota");
		d.run("pick Jakarta Pusat");
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("Toko Pelita") && !shown.contains("Toko Cahaya"));
		d.run("click ViewTextKota");
		d.run("pick Jakarta Selatan");
		d.run("click Toko Cahaya");
		d.run("pick Manual");
		assertTrue(d.texts().toString(), d.texts().toString().contains("TOKO CAHAYA"));
	}

	/** A stand-in row of the columns and values given in turn. */
	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** Types an IMEI pair at the day's store, prices it and sends it, on the open sales screen. */
	private static void sellManually(AppDriver d, String imei1, String imei2) throws Exception {
		d.run("pick Manual");
		d.run("click buttonYes"); // the store warning
		d.run("type editImei1 " + imei1);
		d.run("type editImei2 " + imei2);
		d.run("click buttonYes");
		d.run("click " + imei1);
		d.run("pick Masukan Harga");
		d.run("type editTextPrice 2500000");
		d.run("click buttonYes");
		d.run("click sendAllSales");
		d.run("click buttonYes");
	}

	@Test
	public void flInNoTeamSellsAtTheDaysStore() throws Exception {
		AppDriver d = new AppDriver();
		d.login("FL", "jual.fl@mail.example", "fl123456");
		d.run("pick Input Penjualan");
		assertEquals(SalesActivity.class, d.top().getClass());
		d.run("click buttonScan");
		sellManually(d, "351234560060101", "351234560060102");

		List<Map<String, String>> rows = sent("351234560060101");
		assertEquals(1, rows.size());
		assertEquals("FL601|TK601|reguler", String.join("|", rows.get(0).get("idcreated"), rows.get(0).get("kodetoko"),
				rows.get(0).get("jenis")));
		assertEquals(SalesReportActivity.class, d.top().getClass());
	}

	@Test
	public void roadshowProSellsAtItsEventAndSeesItInTheEventReport() throws Exception {
		// Tono has reported today's event stock, so the home does not send him to the stock scan first.
		BackendServer.start().store.add("stockrs", row("kodejadwal", "J604", "kodeuser", "RS604", "kodetoko", "TK601",
				"tanggal", LocalDate.now().toString()));
		AppDriver d = new AppDriver();
		d.login("RS", "jual.rsh@mail.example", "rsh12345");
		// Not yet checked in at the event: the home sends him to check in first.
		d.run("pick Input Penjualan");
		d.run("click OK");
		assertEquals(AbsenActivity.class, d.top().getClass());
		d.run("click imgFoto");
		d.run("click Absen Masuk");
		d.run("pick Input Penjualan");
		assertEquals(SalesActivity.class, d.top().getClass());
		sellManually(d, "351234560060401", "351234560060402");

		List<Map<String, String>> rows = sent("351234560060401");
		assertEquals(1, rows.size());
		assertEquals("RS604|TK601|J604|event", String.join("|", rows.get(0).get("idcreated"), rows.get(0).get("kodetoko"),
				rows.get(0).get("kodejadwal"), rows.get(0).get("jenis")));
		assertEquals(SalesEventReportActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Tono Prasetyo"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the entry's photo is decoded from its file when it goes to the gallery
	public void lunaEntryIsSentToTheLunaSales() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		// No job title's drawer shows "Input Penjualan Luna" (HomeActivity.setProfil hides it for each): the
		// screen is opened as the home's checkFirstLuna opens it for a PRO with a Luna schedule today.
		d.start(new Intent(RuntimeEnvironment.getApplication(), SalesLunaActivity.class).putExtra("goscan", "ok"));
		d.run("pick Manual");
		d.run("click buttonYes"); // the store warning
		d.run("type editImei1 860123450077701");
		d.run("type editImei2 860123450077702");
		d.run("click buttonYes");
		// The device's camera app takes the entry's photo: the entry's menu then offers to show it.
		d.run("click 860123450077701");
		d.run("pick Masukan Foto");
		d.run("click 860123450077701");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Lihat Foto"));
		d.run("pick Masukan Harga");
		d.run("type editTextPrice 1500000");
		d.run("click buttonYes");
		d.run("click sendAllSales");
		d.run("click buttonYes");

		List<Map<String, String>> rows = sent("860123450077701");
		assertEquals(1, rows.size());
		assertEquals("Luna G1|1500000|TK002|luna", String.join("|", rows.get(0).get("tipe"), rows.get(0).get("price"),
				rows.get(0).get("kodetoko"), rows.get(0).get("jenis")));
	}
}

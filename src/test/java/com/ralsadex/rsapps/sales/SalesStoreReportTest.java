package com.ralsadex.rsapps.sales;

import static com.ralsadex.rsapps.sales.SalesReportTest.sale;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A store's own reports (TOKO RITEL login): the sales made at it, its FL's sales and the investigations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough to show every row of the lists
public class SalesStoreReportTest {

	/** Cancels the unaudited sale shown with this IMEI on the open detail list. */
	private static void cancel(AppDriver d, String imei1) throws Exception {
		d.run("click " + imei1);
		d.run("pick Hapus / Batal");
		d.run("click buttonYes");
		assertTrue(ShadowToast.showedToast("Hapus / Batal Penjualan Berhasil"));
		assertTrue(BackendServer.start().store.rows("sales", "imei1", imei1).isEmpty());
		assertTrue(!d.texts().toString().contains(imei1));
	}

	@Test
	public void storeSeesTheSalesMadeAtItAndCancelsOne() throws Exception {
		sale("6061", "351234560066101", "RS605", "TK603", "Toko Sumber Rejeki", "0");
		sale("6062", "351234560066103", "RS605", "TK602", "Toko Baru Sentosa", "0");
		AppDriver d = new AppDriver();
		d.login("TOKO RITEL", "TK603", "toko1234");
		d.run("pick Laporan Penjualan Toko");
		d.run("click layKolom3");
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("351234560066101") && !shown.contains("351234560066103"));
		cancel(d, "351234560066101");
	}

	@Test
	public void storeSeesTheSalesOfItsFl() throws Exception {
		sale("6071", "351234560067101", "FL601", "TK603", "Toko Sumber Rejeki", "0");
		AppDriver d = new AppDriver();
		d.login("TOKO RITEL", "TK603", "toko1234");
		d.run("pick Laporan Penjualan FL");
		assertTrue(d.texts().toString(), d.texts().toString().contains("tvKolom2 AppCompatTextView: Fina Lestari"));
		// A month before December 2016 is refused and leaves the month as it was.
		d.run("click textMonth");
		((DatePickerDialog) AppDriver.dialog(d.top())).updateDate(2016, 10, 1);
		d.run("click OK");
		assertEquals("Fasilitas Ini Hanya Ada Di Bulan Desember 2016", ShadowToast.getTextOfLatestToast());
		d.run("click layKolom3");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560067101"));
		// Back to the FL list, and into the FL's sales again.
		d.run("back");
		assertTrue(d.texts().toString(), !d.texts().toString().contains("351234560067101"));
		d.run("click layKolom3");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560067101"));
	}

	@Test
	public void storeSeesAnInvestigationAndCancelsIt() throws Exception {
		Map<String, String> twice = sale("6081", "351234560068101", "RS605", "TK603", "Toko Sumber Rejeki", "0");
		twice.put("status", "investigasi");
		twice.put("sellby", "Rudi Hartono");
		AppDriver d = new AppDriver();
		d.login("TOKO RITEL", "TK603", "toko1234");
		d.run("pick Laporan Investigasi Penjualan");
		assertTrue(d.texts().toString(), d.texts().toString().contains("tvKolom2 AppCompatTextView: Wawan Setiadi"));
		d.run("click tvKolom3");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560068101"));
		cancel(d, "351234560068101");
	}
}

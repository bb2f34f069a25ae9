/*
 * Drives the app's sales report screens through AppDriver against the backend's store. Each test
 * puts sale rows into the store, logs in as a PRO, ASM or SPV, and opens a report from the menu.
 * It then checks the texts shown and, for cancels, the store itself. The sale helper builds a full
 * sale row dated today, and openRow with shows finds a list row by its exact text and clicks a
 * view inside it. Every sale is added before AppDriver logs in, so the report's first load already
 * sees it.
 */
package com.ralsadex.rsapps.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.R;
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

/**
 * Sales reports: a PRO opens the month's report, sees the rows and cancels an unaudited one; the
 * Ubox code; the activity, FL cash, store, store NP and event reports of a team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp") // tall enough to show every row of the lists
public class SalesReportTest {

	/**
	 * A PRO's own sale with statusfinal 0 is listed next to a sale already in the backend's data
	 * (IMEI 351234560000001); the first can be cancelled, while clicking the second only brings a
	 * refusal.
	 */
	@Test
	public void proCancelsAnUnauditedSaleButNotAnAuditedOne() throws Exception {
		Store store = BackendServer.start().store;
		Map<String, String> row = new LinkedHashMap<>();
		String[] cells = {"id", "8801", "imei1", "351234560088801", "imei2", "351234560088802", "tipe", "Andro A10",
				"price", "2600000", "idcreated", "RS001", "namacreated", "Andi Pratama", "kodetoko", "TK001",
				"namatoko", "Toko Sinar Jaya", "tglcreated", LocalDate.now().toString(), "statusfinal", "0", "poin", "1",
				"jenis", "reguler"};
		// Pairs each key with the value after it, so the array must have an even length or the
		// last key throws ArrayIndexOutOfBoundsException; LinkedHashMap keeps the columns in the
		// order listed.
		for (int i = 0; i < cells.length; i += 2) row.put(cells[i], cells[i + 1]);
		store.add("sales", row);

		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Laporan Penjualan");
		d.run("click layKolom2");
		String shown = d.texts().toString();
		// Both sales must be listed before either is clicked, so the refusal and the cancel below
		// act on rows the screen really shows.
		assertTrue(shown, shown.contains("351234560088801") && shown.contains("351234560000001"));

		d.run("click 351234560000001");
		// The refusal toast is matched by its start only.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Anda Tidak Boleh Menghapus"));

		d.run("click 351234560088801");
		d.run("pick Hapus / Batal");
		d.run("click buttonYes");
		assertEquals("Hapus / Batal Penjualan Berhasil", ShadowToast.getTextOfLatestToast());
		// The cancel must both delete the row from the store and drop it from the list on screen,
		// with no reload by the test.
		assertTrue(store.rows("sales", "imei1", "351234560088801").isEmpty());
		assertTrue(!d.texts().toString().contains("351234560088801"));
		// "Semua" lists the reloaded month, without the cancelled sale.
		d.run("click buttonAllVerif");
		String all = d.texts().toString();
		// The reload must still hold the other sale of the month, so only the cancelled row is
		// gone.
		assertTrue(all, all.contains("351234560000001") && !all.contains("351234560088801"));
	}

	/** A sale as the app's sending leaves it in the stand-in, made today (reguler, 1 point, Andro A10). */
	static Map<String, String> sale(String id, String imei1, String idcreated, String kodetoko, String namatoko, String statusfinal) {
		Map<String, String> row = new LinkedHashMap<>();
		// imei2 is imei1 plus one, e.g. 351234560061101 gives 351234560061102, so tests that add
		// two sales step imei1 by two to keep every IMEI distinct; the dates are today's, so each
		// sale falls in the current month's report.
		String[] cells = {"id", id, "kode", "K" + id, "imei1", imei1, "imei2", String.valueOf(Long.parseLong(imei1) + 1),
				"tipe", "Andro A10", "tipeori", "Andro A10", "price", "2500000", "idcreated", idcreated, "kodetoko", kodetoko,
				"namatoko", namatoko, "namatokoori", namatoko, "tglcreated", LocalDate.now().toString(),
				"tglsystem", LocalDate.now() + " 10:00:00", "kodesystem", "S" + id, "status", "", "statusfinal", statusfinal,
				"catatanfinal", "", "poin", "1", "jenis", "reguler"};
		for (int i = 0; i < cells.length; i += 2) row.put(cells[i], cells[i + 1]);
		// Returns the map handed to store.add; tests that edit it afterwards (catatanfinal, jenis,
		// status) expect the reports to show those edits.
		return BackendServer.start().store.add("sales", row);
	}

	/** Clicks the view id in the row of the group list that shows text, and lets the app settle. */
	static void openRow(AppDriver d, String text, String id) throws Exception {
		// Only the list's attached children are searched, which are the rows laid out on screen; a
		// row outside the laid-out area is not found, hence the tall screen qualifier on the
		// class.
		ListView list = d.top().findViewById(R.id.listViewSalesGroup);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (shows(row, text)) {
				// The id name is turned into a resource id at run time; getIdentifier returns 0
				// for a name it does not know.
				row.findViewById(d.top().getResources().getIdentifier(id, "id", d.top().getPackageName())).performClick();
				d.settle(2500);
				return;
			}
		}
		// No row matched: the failure lists every text shown, so the list's contents can be seen.
		throw new AssertionError("no row shows " + text + ": " + d.texts());
	}

	/**
	 * Depth-first search of v and its descendants for a TextView whose whole text equals text; a
	 * partial match does not count, so "Toko Maju" would not find "Toko Maju Jaya".
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	@Test
	public void asmSeesTheActivityOfEachPromotor() throws Exception {
		Store store = BackendServer.start().store;
		// The first sale has statusfinal 10 and the second 0; with RS601's one check-in the
		// expected row reads 1 day, 2 units, 2 points and 1 verified point, so only the
		// statusfinal 10 sale counts as verified.
		sale("6011", "351234560061101", "RS601", "TK601", "Toko Maju Jaya", "10");
		sale("6012", "351234560061103", "RS601", "TK601", "Toko Maju Jaya", "0");
		store.add("absen", SalesInputTest.row("kode", "AB601", "kodeuser", "RS601", "email", "jual.pro@mail.example",
				"datemasuk", LocalDate.now() + " 08:00:00"));

		AppDriver d = new AppDriver();
		d.login("RS", "jual.asm@mail.example", "asm12345");
		d.run("pick Laporan Aktifitas Penjualan");
		// SPV, PRO, days checked in, target to date (month), units, points, verified points.
		int target = 20 * LocalDate.now().getDayOfMonth() / LocalDate.now().lengthOfMonth();
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("tvKolom1 AppCompatTextView: Sinta Wulandari, tvKolom2 AppCompatTextView: Rudi Hartono, "
				+ "tvKolom3 AppCompatTextView: 1, tvKolom4 AppCompatTextView: " + target + " (20), tvKolom5 AppCompatTextView: 2, "
				+ "tvKolom6 AppCompatTextView: 2, tvKolom7 AppCompatTextView: 1"));
		// A promotor picked in the team list: the total counts only that promotor's sales (none
		// for the roadshow PRO); Semua Tim: the whole team's.
		d.run("click textSpvPro");
		d.run("pick RS604 / Tono Prasetyo");
		// "Total /  / 0" is the total line with no sales; picking RS604 must show it, picking
		// Semua Tim must not.
		assertTrue(d.texts().toString(), d.texts().contains("totalSales AppCompatTextView: Total /  / 0"));
		d.run("click textSpvPro");
		d.run("pick Semua Tim");
		assertTrue(d.texts().toString(), !d.texts().contains("totalSales AppCompatTextView: Total /  / 0"));
	}

	@Test
	public void asmSeesTheCashClaimOfAnFlAndItsSales() throws Exception {
		sale("6031", "351234560063101", "FL601", "TK601", "Toko Maju Jaya", "0");
		AppDriver d = new AppDriver();
		d.login("RS", "jual.asm@mail.example", "asm12345");
		d.run("pick Laporan Penjualan FL Cash");
		String day = LocalDate.now().toString();
		String shown = d.texts().toString();
		// The claim code joins FL, RS602 and the day with its dashes removed, so yyyy-MM-dd
		// becomes yyyyMMdd.
		assertTrue(shown, shown.contains("tvKolom1 AppCompatTextView: " + day + " /  / FL/RS602/" + day.replace("-", "")
				+ ", tvKolom2 AppCompatTextView: Sinta Wulandari"));
		openRow(d, "Sinta Wulandari", "layKolom3");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560063101"));
		// A member picked in the team list: only that member's sales.
		d.run("click textSpvPro");
		// Picking RS605 must hide the FL601 sale and picking FL601 must show it again, so each
		// pick replaces the previous filter.
		d.run("pick RS605 / Wawan Setiadi");
		assertTrue(d.texts().toString(), !d.texts().toString().contains("351234560063101"));
		d.run("click textSpvPro");
		d.run("pick FL601 / Fina Lestari");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560063101"));
	}

	@Test
	public void asmSeesTheSalesAtStoresOutsideTheProgram() throws Exception {
		// Audited as sold at another store than the one entered.
		Map<String, String> moved = sale("6041", "351234560064101", "RS605", "TK602", "Toko Baru Sentosa", "0");
		// Set on the stored map after it was added; the detail below shows them as "Salah Toko
		// (Toko Lama)".
		moved.put("catatanfinal", "Salah Toko");
		moved.put("namatokoori", "Toko Lama");
		sale("6042", "351234560064103", "RS601", "TK601", "Toko Maju Jaya", "0");
		AppDriver d = new AppDriver();
		d.login("RS", "jual.asm@mail.example", "asm12345");
		d.run("pick Laporan Penjualan Toko NP");
		String shown = d.texts().toString();
		// The TK601 sale, though of the same team and month, must not give Toko Maju Jaya a row
		// here.
		assertTrue(shown, shown.contains("Toko Baru Sentosa") && !shown.contains("Toko Maju Jaya"));
		openRow(d, "Toko Baru Sentosa", "layKolom3");
		shown = d.texts().toString();
		// The price 2500000 is shown with dots grouping the thousands, as Rp. 2.500.000.
		assertTrue(shown, shown.contains("351234560064101") && shown.contains("status AppCompatTextView: Salah Toko (Toko Lama)")
				&& shown.contains("tvScanPrice AppCompatTextView: Rp. 2.500.000") && shown.contains("tvScanPoin AppCompatTextView: 1"));
		// A promotor picked in the team list: only that promotor's sales; Semua Tim: the whole team's.
		d.run("click textSpvPro");
		d.run("pick RS605 / Wawan Setiadi");
		shown = d.texts().toString();
		// RS605's pick keeps sale 6041 and hides RS601's sale 6042.
		assertTrue(shown, shown.contains("351234560064101") && !shown.contains("351234560064103"));
		d.run("click textSpvPro");
		d.run("pick Semua Tim");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560064103"));
	}

	@Test
	public void spvOpensAPromotorsEventSalesAgainAfterBack() throws Exception {
		// jenis is switched to event on the stored row so that the sale shows in the event report.
		sale("6091", "351234560069101", "RS207", "TK002", "Toko Cahaya", "0").put("jenis", "event");
		AppDriver d = new AppDriver();
		d.login("RS", "absen.tl@mail.example", "spv12345");
		d.run("pick Laporan Penjualan Event");
		d.run("click layKolom2"); // the first row: Sinta Maharani, the PRO who sold
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560069101"));
		// After back the sales are gone from the screen; clicking the same row again must load
		// them anew rather than leave the list empty.
		d.run("back");
		assertTrue(d.texts().toString(), !d.texts().toString().contains("351234560069101"));
		d.run("click layKolom2");
		assertTrue(d.texts().toString(), d.texts().toString().contains("351234560069101"));
	}

	@Test
	public void proSeesTheirSalesPerStore() throws Exception {
		// With statusfinal 10 and 0, the store's row must count one unit as bayar and one as nokg,
		// with tolak 0 and all 2.
		sale("6051", "351234560065101", "RS605", "TK601", "Toko Maju Jaya", "10");
		sale("6052", "351234560065103", "RS605", "TK601", "Toko Maju Jaya", "0");
		AppDriver d = new AppDriver();
		d.login("RS", "jual.pr2@mail.example", "pro12345");
		d.run("pick Laporan Penjualan Toko");
		String shown = d.texts().toString();
		// Store, promotor, then units: all, verified, rejected, not yet audited.
		assertTrue(shown, shown.contains("tvKolom1 AppCompatTextView: Toko Maju Jaya, tvKolom2 AppCompatTextView: Wawan Setiadi, "
				+ "all AppCompatTextView: 2, bayar AppCompatTextView: 1, tolak AppCompatTextView: 0, nokg AppCompatTextView: 1"));
		openRow(d, "Toko Maju Jaya", "layKolom3");
		shown = d.texts().toString();
		assertTrue(shown, shown.contains("351234560065101") && shown.contains("351234560065103"));
	}

	@Test
	public void uboxCodeOfTheUser() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		// No sale is added; the code is expected from the backend's data for this PRO.
		d.run("pick Kode Ubox / Lunabox");
		assertTrue(d.texts().toString(), d.texts().toString().contains("UBX-JKT-0001"));
	}
}

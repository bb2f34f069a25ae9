package com.ralsadex.rsapps.jadwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.InputJadwalActivity;
import com.ralsadex.rsapps.InputJadwalLunaActivity;
import com.ralsadex.rsapps.JadwalActivity;
import com.ralsadex.rsapps.JadwalLunaActivity;
import com.ralsadex.rsapps.JadwalMyActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewJadwalLunaActivity;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.TokoModel;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Schedules: entered, listed, deleted, and the server's refusals, through the app. */
@RunWith(RobolectricTestRunner.class)
public class JadwalTest {
	private static final LocalDate NOW = LocalDate.now();
	private static final String BULAN = NOW.format(DateTimeFormatter.ofPattern("MM")), TAHUN = String.valueOf(NOW.getYear());
	private static final int LAST = NOW.lengthOfMonth();

	/** An SPV picks a promotor and a store, marks the month's last day and sees the new schedule listed. */
	@Test
	public void spvEntersScheduleAndSeesItListed() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "spv@mail.example", "spv12345");
		openTeamSchedules(d, "RS001 / Andi Pratama");
		openInput(d, "TK002");
		assertTrue(d.top() instanceof InputJadwalActivity);
		clickItem(d, R.id.gridAbsen, o -> ((JadwalModel) o).getTgl().equals(String.valueOf(LAST)));
		d.run("type editTargetUnit 7");
		d.run("click buttonsave");

		assertTrue(d.top() instanceof JadwalActivity);
		Map<String, String> j = only(s, "RS001", "TK002");
		assertEquals(String.valueOf(LAST), j.get("a"));
		assertEquals("7", j.get("targetunit"));
		assertTrue(listed(d, o -> ((JadwalListModel) o).getKodejadwal().equals(j.get("kodejadwal"))));
	}

	/** On an Indonesian device the schedule grid still marks the month's first Sunday as a Sunday. */
	@Test
	@Config(qualifiers = "in")
	public void sundayMarkedInIndonesian() throws Exception {
		AppDriver d = new AppDriver();
		BackendServer.start();
		d.login("RS", "spv@mail.example", "spv12345");
		openTeamSchedules(d, "RS001 / Andi Pratama");
		openInput(d, "TK002");
		String sunday = String.valueOf(NOW.with(TemporalAdjusters.firstInMonth(DayOfWeek.SUNDAY)).getDayOfMonth());
		AdapterView<?> grid = (AdapterView<?>) d.top().findViewById(R.id.gridAbsen);
		String warna = null;
		for (int i = 0; i < grid.getCount(); i++) {
			JadwalModel cell = (JadwalModel) grid.getItemAtPosition(i);
			if (cell.getTgl().equals(sunday)) warna = cell.getWarna();
		}
		assertEquals("yellow", warna);
	}

	/** An SPV deletes a schedule of the team from the list's menu. */
	@Test
	public void spvDeletesSchedule() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		Map<String, String> j = schedule(s, "FL001", "TK001", String.valueOf(LAST));
		d.login("RS", "spv@mail.example", "spv12345");
		openTeamSchedules(d, "FL001 / Fajar Nugroho");
		deleteAndSeeItGone(d, s, j.get("kodejadwal"));
	}

	/** An SPV filters the list to a member's second schedule and deletes it: that schedule goes, the first stays. */
	@Test
	public void spvDeletesFilteredSchedule() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		Map<String, String> j = schedule(s, "FL001", "TK003", String.valueOf(LAST));
		d.login("RS", "spv@mail.example", "spv12345");
		openTeamSchedules(d, "FL001 / Fajar Nugroho");
		d.run("type find Bandung");
		deleteAndSeeItGone(d, s, j.get("kodejadwal"));
		assertNotNull(s.first("jadwal", "kodejadwal", "J003"));
	}

	/** The server refuses a delete once a day has passed, and a second schedule at the same store (the seed's J001 at TK001). */
	@Test
	public void refusals() throws Exception {
		Assume.assumeTrue("no day of the month has passed yet", NOW.getDayOfMonth() > 1);
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		Map<String, String> past = schedule(s, "RS001", "TK003", "1-" + LAST);
		d.login("RS", "spv@mail.example", "spv12345");
		openTeamSchedules(d, "RS001 / Andi Pratama");
		clickItem(d, R.id.listViewJadwal, o -> ((JadwalListModel) o).getKodejadwal().equals(past.get("kodejadwal")));
		d.run("pick Hapus Jadwal");
		d.run("click buttonYes");
		assertEquals("Hapus Jadwal Tidak Berhasil Karena Tanggalnya Sudah Ada Yang Lewat", ShadowToast.getTextOfLatestToast());
		assertNotNull(s.first("jadwal", "kodejadwal", past.get("kodejadwal")));

		openInput(d, "TK001");
		clickItem(d, R.id.gridAbsen, o -> ((JadwalModel) o).getTgl().equals(String.valueOf(LAST)));
		d.run("type editTargetUnit 3");
		d.run("click buttonsave");
		assertEquals("Jadwal Ditoko Toko Sinar Jaya Telah Anda Jadwalkan", ShadowToast.getTextOfLatestToast());
		assertEquals(1, s.rows("jadwal", "kodeusers", "RS001").stream().filter(r -> "TK001".equals(r.get("kodetoko"))).count());
	}

	/** An ASM enters a Luna schedule for an SPV with a task on the day; it is created without a kodejadwal sent. */
	@Test
	public void asmEntersLunaScheduleWithTask() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asm@mail.example", "asm12345");
		// No job title's drawer shows "Jadwal Luna" (HomeActivity.setProfil hides it for each), so
		// JadwalLunaActivity has no way in: its input screen is opened as it starts it for a picked SPV and store.
		d.start(new Intent(d.top(), InputJadwalLunaActivity.class).putExtra("kodeuser", "RS002").putExtra("namauser", "RS002 / Budi Santoso")
				.putExtra("jab", "1").putExtra("bulan", String.valueOf(NOW.getMonthValue())).putExtra("tahun", TAHUN)
				.putExtra("kodetoko", "TK001").putExtra("namatoko", "Toko Sinar Jaya").putExtra("alamat", "Jl. Sabang 12"));
		clickItem(d, R.id.gridAbsen, o -> ((JadwalModel) o).getTgl().equals(String.valueOf(LAST)));
		d.run("pick Training");
		d.run("click buttonsave");

		assertEquals("Insert Jadwal Sukses", ShadowToast.getTextOfLatestToast());
		Map<String, String> j = s.rows("jadwalluna", "kodeusers", "RS002").stream()
				.filter(r -> "TK001".equals(r.get("kodetoko"))).findFirst().orElse(null);
		assertNotNull(j);
		assertEquals(LAST + "~Training", j.get("b"));
	}

	/** An ASM picks an SPV in the Luna schedules and opens the detail of one of the SPV's schedules. */
	@Test
	public void asmOpensLunaScheduleDetail() throws Exception {
		AppDriver d = new AppDriver();
		String kode = "L" + System.nanoTime();
		BackendServer.start().store.add("jadwalluna", new LinkedHashMap<>(Map.of("kodejadwal", kode, "kodeusers", "RS002",
				"kodetoko", "TK002", "tugas", "Demo Luna", "a", "1-" + LAST, "targetunit", "6", "bulan", BULAN, "tahun", TAHUN)));
		d.login("RS", "asm@mail.example", "asm12345");
		// No job title's drawer shows "Jadwal Luna" (HomeActivity.setProfil hides it for each): opened as it opens it for an ASM.
		d.start(new Intent(d.top(), JadwalLunaActivity.class));
		d.run("click textSpvPromotor");
		d.run("pick RS002 / Budi Santoso");
		clickItem(d, R.id.listViewJadwal, o -> ((JadwalListModel) o).getKodejadwal().equals(kode));
		d.run("pick Detail");
		assertTrue(d.top() instanceof ViewJadwalLunaActivity);
		String shown = String.join("|", d.texts());
		assertTrue(shown, shown.contains("tvSpvPromotor AppCompatTextView: Budi Santoso|textEvent AppCompatTextView: Toko/Event : / Toko Cahaya"));
		assertTrue(shown, shown.contains("titleUnit AppCompatTextView: Target : 6"));
	}

	/** A PRO opens Jadwal from the home drawer and sees the own schedules of the month (the seed's J001). */
	@Test
	public void proSeesOwnSchedules() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Jadwal");
		assertTrue(d.top() instanceof JadwalMyActivity);
		assertTrue(String.join("|", d.texts()).contains("Toko Sinar Jaya"));
	}

	// ---- helpers

	/** From the home drawer, an SPV's team schedules with one team member picked. */
	private static void openTeamSchedules(AppDriver d, String member) throws Exception {
		d.run("pick Jadwal");
		d.run("pick Lihat Jadwal Tim");
		assertTrue(d.top() instanceof JadwalActivity);
		d.run("click textSpvPromotor");
		d.run("pick " + member);
	}

	/** From the team schedules, the input screen for a new schedule at the given store. */
	private static void openInput(AppDriver d, String toko) throws Exception {
		d.run("click editEvent");
		clickItem(d, R.id.listViewToko, o -> ((TokoModel) o).getKode().equals(toko));
		d.run("click addJadwal");
	}

	/** Deletes the listed schedule from its menu and checks that the server no longer holds it. */
	private static void deleteAndSeeItGone(AppDriver d, Store s, String kodejadwal) throws Exception {
		clickItem(d, R.id.listViewJadwal, o -> ((JadwalListModel) o).getKodejadwal().equals(kodejadwal));
		d.run("pick Hapus Jadwal");
		d.run("click buttonYes");
		assertEquals("Hapus Jadwal Berhasil", ShadowToast.getTextOfLatestToast());
		assertNull(s.first("jadwal", "kodejadwal", kodejadwal));
	}

	private static boolean listed(AppDriver d, Predicate<Object> which) {
		AdapterView<?> list = (AdapterView<?>) d.top().findViewById(R.id.listViewJadwal);
		for (int i = 0; list != null && i < list.getCount(); i++) if (which.test(list.getItemAtPosition(i))) return true;
		return false;
	}

	/** A schedule of this month on the given days, put straight into the store. */
	public static Map<String, String> schedule(Store s, String kodeuser, String kodetoko, String days) {
		Map<String, String> j = new LinkedHashMap<>();
		j.put("kodejadwal", "T" + System.nanoTime());
		j.put("kodeusers", kodeuser);
		j.put("kodetoko", kodetoko);
		j.put("a", days);
		j.put("targetunit", "5");
		j.put("bulan", BULAN);
		j.put("tahun", TAHUN);
		return s.add("jadwal", j);
	}

	private static Map<String, String> only(Store s, String kodeuser, String kodetoko) {
		Map<String, String> found = null;
		for (Map<String, String> j : s.rows("jadwal", "kodeusers", kodeuser)) {
			if (kodetoko.equals(j.get("kodetoko")) && BULAN.equals(j.get("bulan"))) {
				if (found != null) fail("two schedules of " + kodeuser + " at " + kodetoko);
				found = j;
			}
		}
		assertNotNull("no schedule of " + kodeuser + " at " + kodetoko, found);
		return found;
	}

	/** Taps the first item of the list (in the showing dialog, else the top screen) that the test picks. */
	private static void clickItem(AppDriver d, int listId, Predicate<Object> which) throws Exception {
		Activity a = d.top();
		Dialog g = AppDriver.dialog(a);
		View root = g != null ? g.getWindow().getDecorView() : a.getWindow().getDecorView();
		AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
		assertNotNull("no list in " + a.getClass().getSimpleName(), list);
		for (int i = 0; i < list.getCount(); i++) {
			if (which.test(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, list.getItemIdAtPosition(i));
				d.settle(2500);
				return;
			}
		}
		fail("no such item among " + list.getCount() + " in " + a.getClass().getSimpleName());
	}
}

package com.ralsadex.rsapps.absen;

import static com.ralsadex.rsapps.jadwal.JadwalTest.schedule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AbsenActivity;
import com.ralsadex.rsapps.AbsenEventReportActivity;
import com.ralsadex.rsapps.AbsenJadwalFromASMActivity;
import com.ralsadex.rsapps.AbsenJadwalSpvActivity;
import com.ralsadex.rsapps.AbsenJadwalSpvReportActivity;
import com.ralsadex.rsapps.AbsenReportActivity;
import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.DailyActivity;
import com.ralsadex.rsapps.DailyNewActivity;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewAbsenActivity;
import com.ralsadex.rsapps.ViewAbsenJadwalActivity;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;
import com.ralsadex.rsapps.model.AbsenJadwalModel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Attendance: check-in and check-out, the day's activity, a store visit, and the reports of a team. */
@RunWith(RobolectricTestRunner.class)
public class AbsenTest {

	@Test
	public void proChecksInAndOutAtTodaysStoreAndSeesTheDay() throws Exception {
		// Sinta, a roadshow PRO (her drawer has the event attendance report), has reported today's
		// event stock, so the home does not send her to the stock scan first.
		AppDriver d = new AppDriver();
		Map<String, String> stock = new LinkedHashMap<>();
		stock.put("kodeuser", "RS207");
		stock.put("kodejadwal", "J202");
		stock.put("kodetoko", "TK002");
		stock.put("tanggal", LocalDate.now().toString());
		store().add("stockrs", stock);
		d.login("RS", "absen.rsh@mail.example", "pro12345");
		d.run("pick Absen");
		assertEquals(AbsenActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Toko : Toko Cahaya"));
		d.run("click imgFoto");
		d.run("type editTextCatatan Sampai di toko");
		d.run("click Absen Masuk");
		assertEquals("Berhasil Dikirim", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class, d.top().getClass());
		List<Map<String, String>> rows = store().rows("absen", "email", "absen.rsh@mail.example");
		assertEquals(1, rows.size());
		Map<String, String> row = rows.get(0);
		assertEquals("J202", row.get("kodejadwal"));
		assertEquals("Sampai di toko", row.get("catatanmasuk"));
		assertNotNull(store().files.get("absenimage/" + row.get("kode") + "_absen1.jpg"));

		d.run("pick Absen");
		d.run("click imgFoto");
		d.run("type editTextCatatan Pulang");
		d.run("click Absen Pulang");
		assertEquals(1, store().rows("absen", "email", "absen.rsh@mail.example").size());
		assertEquals("Pulang", row.get("catatanpulang"));
		assertFalse(row.get("datepulang").isEmpty());

		// A PRO's event attendance report is the month of their own attendance.
		d.run("pick Laporan Absen Event");
		assertEquals(ViewAbsenActivity.class, d.top().getClass());
		d.run("click I/O");
		String detail = d.texts().toString();
		assertTrue(detail, detail.contains("Sampai di toko") && detail.contains("Pulang"));
	}

	@Test
	public void dayActivityIsSentOnlyWithAPhoto() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "absen.fre@mail.example", "fre12345");
		int checkIns = store().rows("absen", "email", "absen.fre@mail.example").size();
		d.run("pick Absen Aktifitas");
		assertEquals(DailyActivity.class, d.top().getClass());
		d.run("click Kirim");
		assertEquals("Foto Belum Ada", ShadowToast.getTextOfLatestToast());
		assertTrue(store().rows("aktifitas", "email", "absen.fre@mail.example").isEmpty());

		d.run("click imgFoto");
		d.run("type editTextCatatan Display toko");
		d.run("click Kirim");
		assertEquals(HomeActivity.class, d.top().getClass());
		List<Map<String, String>> rows = store().rows("aktifitas", "email", "absen.fre@mail.example");
		assertEquals(1, rows.size());
		assertEquals("NoJadwal", rows.get(0).get("kodejadwal"));
		assertEquals("Display toko", rows.get(0).get("catatan"));
		// The day's activity is no check-in.
		assertEquals(checkIns, store().rows("absen", "email", "absen.fre@mail.example").size());
	}

	@Test
	public void proWithoutScheduleTodayIsWarnedAndGetsNoAttendance() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "ujian.pro@mail.example", "pro12345");
		d.run("pick Absen");
		assertEquals(HomeActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Anda Belum Mendapatkan Jadwal Hari Ini"));
	}

	@Test
	public void spvVisitsAStoreAndSeesItInTheMonth() throws Exception {
		// Joko (SPV RS203) sent a branding survey of Toko Sinar Jaya today (seeded), so he may visit it.
		AppDriver d = new AppDriver();
		d.login("RS", "absen.spv@mail.example", "spv12345");
		d.run("pick Absen Aktifitas");
		assertEquals(AbsenJadwalSpvActivity.class, d.top().getClass());
		d.run("click Toko Sinar Jaya");
		d.run("pick Absen Kunjungan");
		assertEquals(DailyNewActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Toko : SJ001 / Toko Sinar Jaya"));
		d.run("click imgFoto");
		d.run("type editTextCatatan Cek display");
		d.run("click Kirim");
		assertEquals("Berhasil Dikirim", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> rows = store().rows("aktifitas", "kodetoko", "TK001");
		rows.removeIf(r -> !"RS203".equals(r.get("kodeuser")));
		assertEquals(1, rows.size());
		assertEquals("SPV", rows.get(0).get("jabatan"));
		assertNotNull(store().files.get("aktifitasimage/" + rows.get(0).get("kode") + ".jpg"));
		// A second visit the same day, also without a task.
		d.run("click Toko Sinar Jaya");
		d.run("pick Absen Kunjungan");
		d.run("click imgFoto");
		d.run("type editTextCatatan Cek stok");
		d.run("click Kirim");

		// The month of his activities: today's two visits, with their store and notes.
		assertEquals(AbsenJadwalSpvActivity.class, d.top().getClass());
		d.run("click viewAbsen");
		assertEquals(ViewAbsenJadwalActivity.class, d.top().getClass());
		AdapterView<?> days = (AdapterView<?>) d.top().findViewById(R.id.gridAbsen);
		for (int i = 0; i < days.getCount(); i++) {
			if (String.valueOf(LocalDate.now().getDayOfMonth()).equals(((AbsenJadwalModel) days.getItemAtPosition(i)).getOrder())) {
				days.performItemClick(null, i, i);
			}
		}
		d.settle(500);
		String day = d.texts().toString();
		assertTrue(day, day.contains("Toko Sinar Jaya") && day.contains("Cek display") && day.contains("Cek stok"));
	}

	@Test
	public void asmPicksAnSpvAndSeesHisScheduleToday() throws Exception {
		// Joko (SPV RS203) keeps Toko Cahaya every day this month; the ASM has no schedule of her own.
		schedule(store(), "RS203", "TK002", "1-31");
		AppDriver d = new AppDriver();
		d.login("RS", "absen.asm@mail.example", "asm12345");
		d.run("pick Absen Aktifitas");
		assertEquals(AbsenJadwalFromASMActivity.class, d.top().getClass());
		d.run("click textSpvPromotor");
		d.run("pick RS203 / Joko Susilo");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Toko Cahaya"));
	}

	@Test
	public void asmSeesTheGroupsAnSpvsVisitsThenATeamsCounts() throws Exception {
		// Intan (RS202, in SPV Joko's team) checked in late today and did not check out.
		Map<String, String> row = new LinkedHashMap<>();
		row.put("kode", "ABT1");
		row.put("kodeuser", "RS202");
		row.put("nama", "Intan Sari");
		row.put("email", "absen.pr2@mail.example");
		row.put("datemasuk", LocalDate.now() + " 09:30:00");
		for (String k : new String[] {"datepulang", "latlonmasuk", "latlonpulang", "catatanmasuk", "catatanpulang"}) row.put(k, "");
		AppDriver d = new AppDriver();
		store().add("absen", row);
		// Joko (SPV RS203) visited Toko Cahaya.
		Map<String, String> visit = new LinkedHashMap<>();
		visit.put("kode", "AKT" + System.nanoTime());
		visit.put("tanggal", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		visit.put("kodeuser", "RS203");
		visit.put("email", "absen.spv@mail.example");
		visit.put("kodetoko", "TK002");
		visit.put("jabatan", "SPV");
		store().add("aktifitas", visit);
		d.login("RS", "absen.asm@mail.example", "asm12345");
		d.run("pick Laporan Absen");
		assertEquals(AbsenReportActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Joko Susilo"));
		// The SPV's visits of the month.
		d.run("click tvKolom4");
		assertEquals(AbsenJadwalSpvReportActivity.class, d.top().getClass());
		AdapterView<?> visits = (AdapterView<?>) d.top().findViewById(R.id.listViewJadwal);
		boolean listed = false;
		for (int i = 0; i < visits.getCount(); i++) {
			String v = String.valueOf(visits.getItemAtPosition(i));
			listed |= v.contains("\"kodesystem\":\"CH002\"") && v.contains(visit.get("tanggal"));
		}
		assertTrue(d.texts().toString(), listed);
		// Another SPV picked: Rahmat (RS206) visited no store, so Joko's visit leaves the list.
		d.run("click textSpvPromotor");
		d.run("pick RS206 / Rahmat Hidayat");
		assertEquals(0, visits.getCount());
		d.run("back");
		d.run("click Joko Susilo");
		// Masuk 1, not in the other days so far, no check-out 1, late 1.
		String team = d.texts().toString();
		String days = String.valueOf(LocalDate.now().getDayOfMonth() - 1);
		assertTrue(team, team.matches(".*tvKolom1 \\w+: Intan Sari, tvKolom2 \\w+: 1, tvKolom3 \\w+: " + days
				+ ", tvKolom4 \\w+: 1, tvKolom5 \\w+: 1.*"));
		assertTrue(team, team.contains("Hadi Wijaya") && team.contains("Lukman Hakim"));
		// Back from the team, and the same in the event report: the group row still reads the SPV, also
		// once a tap on the row's edge (outside its columns) has the list lay it out again.
		d.run("back");
		ListView list = (ListView) d.top().findViewById(R.id.listViewAbsenGroup);
		View first = list.getChildAt(0);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, first.getLeft() + 1, first.getTop() + first.getHeight() / 2f, 0));
		d.settle(500);
		String groups = d.texts().toString();
		assertTrue(groups, groups.contains("Joko Susilo") && !groups.contains("N/A"));
		d.run("back");
		d.run("pick Laporan Absen Event");
		assertEquals(AbsenEventReportActivity.class, d.top().getClass());
		d.run("click Joko Susilo");
		d.run("back");
		groups = d.texts().toString();
		assertTrue(groups, groups.contains("Joko Susilo") && !groups.contains("N/A"));
	}

	@Test
	public void spvSeesItsTeamInTheEventReport() throws Exception {
		// Rahmat, a roadshow SPV (his drawer has the event report): his team, not his ASM nor another SPV's team.
		AppDriver d = new AppDriver();
		d.login("RS", "absen.tl@mail.example", "spv12345");
		d.run("pick Laporan Absen Event");
		assertEquals(AbsenEventReportActivity.class, d.top().getClass());
		String team = d.texts().toString();
		assertTrue(team, team.contains("Sinta Maharani") && team.contains("Wulan Purnama"));
		assertFalse(team, team.contains("Kartika Dewi") || team.contains("Hadi Wijaya"));
	}

	static Store store() {
		return BackendServer.start().store;
	}
}

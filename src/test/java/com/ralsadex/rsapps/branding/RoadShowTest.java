/*
 * Robolectric tests that drive the app through AppDriver's text commands (pick, click, type) while
 * logged in as an ASM, then check toasts, the activity on top and rows in the shared store from
 * store(). An event is either proposed through InputRoadShowActivity or seeded straight into the
 * store by event(). The tests read later changes made through the UI from the map that event()
 * returns. Event names carry a System.nanoTime() suffix, so rows left in the store by other tests
 * cannot match.
 */
package com.ralsadex.rsapps.branding;

import static com.ralsadex.rsapps.branding.BrandingSurveyTest.store;
import static com.ralsadex.rsapps.branding.BrandingTest.row;
import static com.ralsadex.rsapps.branding.BrandingTest.shows;
import static com.ralsadex.rsapps.jadwal.JadwalTest.schedule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.EditRoadShowActivity;
import com.ralsadex.rsapps.InputJadwalRoadShowActivity;
import com.ralsadex.rsapps.InputRoadShowActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.RoadShowActivity;
import com.ralsadex.rsapps.model.JadwalModel;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An ASM's roadshow events: propose one, change a proposed one and its stock, a team leader, a schedule at a seeded one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoadShowTest {

	/**
	 * Proposes an event end to end: the form, a stock list with one type, and a store chosen from
	 * the event picker. It then checks the stored row and the list row, which shows the code and
	 * the name joined by " - ".
	 */
	@Test
	public void proposeEvent() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "asm@mail.example", "asm12345");
		d.run("pick Buat RoadShow");
		assertTrue(d.top() instanceof RoadShowActivity);
		d.run("click buttonEvent");
		assertTrue(d.top() instanceof InputRoadShowActivity);
		// The nanoTime suffix makes the name unique, so store().first later finds only this run's
		// row.
		String name = "Pameran " + System.nanoTime();
		d.run("type editNamaProjectRoadshow " + name);
		d.run("type editAlamat Lapangan Banteng");
		// LocalDate.toString gives ISO yyyy-MM-dd, the same form the stored tglakhir is compared
		// against below.
		d.run("type editTglMulai " + LocalDate.now());
		// The end date through the field's picker, on a day below 10.
		LocalDate end = LocalDate.now().plusMonths(1).withDayOfMonth(5);
		d.run("click editTglAkhir");
		((DatePickerDialog) AppDriver.dialog(d.top())).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
		// Confirming the picker is what writes the chosen date back into editTglAkhir.
		d.run("click OK");
		d.run("type editBudget 1500000");
		d.run("type editOrang 4");
		// The stock entry is kept as "type:count", so the type picked here with a total of 5
		// becomes one "type:5" entry.
		d.run("click addStock");
		d.run("click ViewTextTipe");
		d.run("pick Andro A10");
		d.run("type editTextTotal 5");
		d.run("click buttonsave");
		d.run("click buttonYes");
		// editEvent opens the store list, and row() picks the row showing the seeded store whose
		// code is TK001.
		d.run("click editEvent");
		row(d, "Toko Sinar Jaya");
		d.run("click buttonsave");
		assertEquals("Simpan Project Berhasil", ShadowToast.getTextOfLatestToast());

		Map<String, String> e = store().first("roadshow", "namaroadshow", name);
		assertNotNull(e);
		assertEquals("TK001", e.get("kodetoko"));
		assertEquals("Andro A10:5", e.get("stock"));
		// The saved end date equals the picker's date in ISO form, which shows the zero-based
		// month was turned back into a calendar month.
		assertEquals(end.toString(), e.get("tglakhir"));
		// A new proposal is stored with status "0", the same state event() seeds.
		assertEquals("0", e.get("status"));
		assertTrue(d.top() instanceof RoadShowActivity);
		assertTrue(shows(d, e.get("koderoadshow") + " - " + name));
	}

	/**
	 * Seeds a proposed event with one stock type, then adds a second type through "Edit Stock".
	 * Next it changes the name and the headcount through "Edit", checking the map, the toasts and
	 * the list each time.
	 */
	@Test
	public void editProposedEventAndStock() throws Exception {
		String name = "Bazar " + System.nanoTime();
		Map<String, String> e = event(name, LocalDate.now());

		AppDriver d = new AppDriver();
		d.login("RS", "asm@mail.example", "asm12345");
		d.run("pick Buat RoadShow");
		// row() opens the event's menu in the roadshow list, which offers "Edit Stock" and "Edit".
		row(d, name);
		d.run("pick Edit Stock");
		d.run("click ViewTextTipe");
		d.run("pick Andro A20");
		d.run("type editTextTotal 7");
		d.run("click buttonsave");
		d.run("click buttonYes");
		assertEquals("Update Stock Berhasil", ShadowToast.getTextOfLatestToast());
		// The new type is appended after the seeded entry with a ';' separator, each entry in
		// "type:count" form.
		assertEquals("Andro A10:3;Andro A20:7", e.get("stock"));
		// The list counts types, not units: two entries show "2" even though 3 + 7 = 10 units are
		// stocked.
		assertEquals("2", stockShown(d, name));

		row(d, name);
		d.run("pick Edit");
		assertTrue(d.top() instanceof EditRoadShowActivity);
		d.run("type editNamaProjectRoadshow " + name + " Baru");
		d.run("type editOrang 6");
		d.run("click buttonsave");
		assertEquals("Simpan Project Berhasil", ShadowToast.getTextOfLatestToast());
		// The same map e shows the saved name and headcount without another store lookup.
		assertEquals(name + " Baru", e.get("namaroadshow"));
		assertEquals("6", e.get("orang"));
		assertTrue(d.top() instanceof RoadShowActivity);
		assertTrue(shows(d, name + " Baru"));
	}

	/** A team leader takes an event; the same leader is refused for another event on one of its days. */
	@Test
	public void chooseTeamLeader() throws Exception {
		// Both events fall on today, so one team leader taking both would put two events on a
		// single day.
		String name = "Expo " + System.nanoTime();
		Map<String, String> first = event(name, LocalDate.now());
		Map<String, String> second = event(name + " Kedua", LocalDate.now());

		AppDriver d = new AppDriver();
		d.login("RS", "asm.expo@mail.example", "asm12345");
		d.run("pick Buat RoadShow");
		// Rows are picked by event code, because the second event's name begins with the first
		// one's.
		row(d, first.get("koderoadshow"));
		d.run("pick Pilih TL");
		d.run("click ViewTextGroup");
		d.run("pick RS504 / Joko Susilo**");
		d.run("click buttonYes");
		assertEquals("Penjadwalan Berhasil", ShadowToast.getTextOfLatestToast());
		// Choosing a leader writes that leader's user code into the event's kodepro.
		assertEquals("RS504", first.get("kodepro"));
		assertTrue(shows(d, "TL : RS504 / Joko Susilo**"));

		row(d, second.get("koderoadshow"));
		d.run("pick Pilih TL");
		d.run("click ViewTextGroup");
		d.run("pick RS504 / Joko Susilo**");
		d.run("click buttonYes");
		// The second event shares a day with the first, so the same leader is refused with this
		// toast.
		assertEquals("Jadwal Team Event Dalam 1 Hari Tidak Boleh Lebih Dari 1 Event", ShadowToast.getTextOfLatestToast());
		// event() seeds kodepro as "", so the refused event keeps an empty leader code;
		// getOrDefault also covers the key being absent.
		assertEquals("", second.getOrDefault("kodepro", ""));
	}

	/** A roadshow schedule offers the area's events of this month (the seeded ones) and is kept for the event's store. */
	@Test
	public void scheduleAtThisMonthsEvent() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "asm.expo@mail.example", "asm12345");
		d.run("pick Jadwal RoadShow");
		// The schedule is made for the team member picked in textSpvPromotor, here the user coded
		// RS504.
		d.run("click textSpvPromotor");
		d.run("pick RS504 / Joko Susilo**");
		d.run("click addJadwal");
		assertTrue(d.top() instanceof InputJadwalRoadShowActivity);
		d.run("click editEvent");
		// The screen's texts are joined once and used both for the check and as the failure
		// message.
		String events = d.texts().toString();
		assertTrue(events, events.contains("Toko Sinar Jaya / Pameran Sabang / Jl. Sabang 12")
				&& events.contains("Toko Cahaya / Bazar Fatmawati / Jl. Fatmawati 30"));
		row(d, "Pameran Sabang");
		// gridAbsen holds one JadwalModel per day of the month; the loop clicks the cell whose
		// getTgl equals the month's last day, for example "30" in a 30-day month.
		AdapterView<?> days = (AdapterView<?>) d.top().findViewById(R.id.gridAbsen);
		String last = String.valueOf(LocalDate.now().lengthOfMonth());
		for (int i = 0; i < days.getCount(); i++) {
			// performItemClick is given a null view, with both the position and the id set to i.
			if (last.equals(((JadwalModel) days.getItemAtPosition(i)).getTgl())) days.performItemClick(null, i, i);
		}
		d.run("click buttonsave");
		assertEquals("Insert Jadwal Sukses", ShadowToast.getTextOfLatestToast());
		// Reads back the first jadwal row kept for the user code RS504.
		Map<String, String> j = store().first("jadwal", "kodeusers", "RS504");
		// The joined fields are the store code, the roadshow flag "1", column a holding the chosen
		// day, and the event's address; in a 31-day month the day field is "31".
		assertEquals("TK001|1|" + last + "|Jl. Sabang 12", String.join("|", j.get("kodetoko"), j.get("roadshow"), j.get("a"), j.get("alamatjadwal")));
	}

	/** A roadshow SPV picks a member of the team and sees that member's roadshow schedule. */
	@Test
	public void spvSeesAMembersRoadshowSchedule() throws Exception {
		// Sinta (RS207, in SPV Rahmat's roadshow team) keeps Toko Cahaya's event this month.
		schedule(store(), "RS207", "TK002", "1-31").put("roadshow", "1");
		// The SPV account lists the team member RS207, whose schedule was seeded above with
		// roadshow set to "1".
		AppDriver d = new AppDriver();
		d.login("RS", "absen.tl@mail.example", "spv12345");
		d.run("pick Jadwal RoadShow");
		d.run("click textSpvPromotor");
		d.run("pick RS207 / Sinta Maharani");
		assertTrue(d.texts().toString(), shows(d, "Toko Cahaya"));
	}

	/** The stock count (number of types) that the list's row of the event shows. */
	private static String stockShown(AppDriver d, String name) throws Exception {
		assertTrue(shows(d, name));
		// Only the RecyclerView's attached child views are searched, so a row that is not laid out
		// is never found.
		RecyclerView list = d.top().findViewById(R.id.recycler_view);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.tvNamaRoadshow)).getText().toString().contains(name)) {
				return ((TextView) row.findViewById(R.id.tvStock)).getText().toString();
			}
		}
		// Null means no attached row's name contains the given text.
		return null;
	}

	/** An event of the JKT area proposed earlier (status 0), put straight into the store. */
	private static Map<String, String> event(String name, LocalDate day) {
		Map<String, String> e = new LinkedHashMap<>();
		// The id is 90000 plus the roadshow table's current size; with 12 rows it is 90012, and
		// koderoadshow becomes "EVT90012".
		e.put("id", String.valueOf(90000 + store().table("roadshow").size()));
		e.put("koderoadshow", "EVT" + e.get("id"));
		e.put("namaroadshow", name);
		e.put("alamatroadshow", "Jl. Sabang 12");
		e.put("kodetoko", "TK001");
		e.put("namatoko", "Toko Sinar Jaya");
		e.put("tglawal", day.toString());
		e.put("tglakhir", day.toString());
		e.put("orang", "2");
		e.put("budget", "500000");
		e.put("budgetx", "500000");
		e.put("biaya", "500000");
		e.put("area", "JKT");
		// Status "0" is the proposed state that the "Edit" and "Edit Stock" menu items are tried
		// on.
		e.put("status", "0");
		e.put("noedit", "0");
		// One stock type with 3 units, in the same "type:count" form the UI writes.
		e.put("stock", "Andro A10:3");
		// Empty kodepro and namapro mean no team leader yet, which chooseTeamLeader starts from.
		e.put("kodepro", "");
		e.put("namapro", "");
		return store().add("roadshow", e);
	}
}

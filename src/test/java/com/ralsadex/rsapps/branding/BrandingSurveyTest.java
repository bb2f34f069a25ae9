/*
 * Drives the branding survey and branding project screens through AppDriver, then checks what
 * reached the backend store. It looks up survey rows by id or store code, checks their status and
 * stored photo files, and finds the new project row by its title. BrandingTest.row taps the list
 * entry showing a text, and BrandingTest.shows finds a text after scrolling a list. Photo slots
 * are tapped with "click #N", "click srcN" or picks of the camera and gallery entries. Each test
 * logs in before any step.
 */
package com.ralsadex.rsapps.branding;

import static com.ralsadex.rsapps.branding.BrandingTest.row;
import static com.ralsadex.rsapps.branding.BrandingTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AbsenJadwalSpvActivity;
import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.BrandingSurveyActivity;
import com.ralsadex.rsapps.BrandingViewActivity;
import com.ralsadex.rsapps.DailyNewActivity;
import com.ralsadex.rsapps.EditBrandingSurveyActivity;
import com.ralsadex.rsapps.InputBrandingProjectActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Branding surveys (before and after photos of a store's items) of a PRO and of an SPV before a visit, and a new branding project. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrandingSurveyTest {

	@Test
	public void sendSurvey() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Survey Branding");
		assertTrue(d.top() instanceof BrandingSurveyActivity);
		// Opens the survey whose list row shows SJ0101.
		row(d, "SJ0101");
		assertTrue(d.top() instanceof EditBrandingSurveyActivity);

		d.run("click buttonsave");
		// Saving with no photo only shows the fotoempty string, and the survey keeps status "0".
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fotoempty), ShadowToast.getTextOfLatestToast());
		assertEquals("0", store().first("brandingsurvey", "id", "SV1").get("status"));
		// The neon box before and after: its two photo slots, each taken with the camera app.
		d.run("click #1");
		d.run("click #2");
		d.run("click buttonsave");
		assertEquals("Upload Foto Branding Berhasil", ShadowToast.getTextOfLatestToast());

		// After the upload the survey reads status "1". Its foto2 value is the key of the stored
		// file in store.files.
		Map<String, String> sv = store().first("brandingsurvey", "id", "SV1");
		assertEquals("1", sv.get("status"));
		assertEquals("RS001", sv.get("idfinish"));
		assertNotNull(store().files.get(sv.get("foto2")));
		assertTrue(d.top() instanceof BrandingSurveyActivity);
		// The finished survey drops out of the default list and shows up, marked Selesai, once
		// buttonVerifJob is clicked.
		assertFalse(String.join("\n", d.texts()).contains("SJ0101"));
		d.run("click buttonVerifJob");
		String shown = String.join("\n", d.texts());
		assertTrue(shown, shown.contains("SJ0101") && shown.contains("Selesai"));
	}

	/** An SPV's store visit wants a survey of the store first: asked from the visit list, it is sent, then the visit opens. */
	@Test
	public void spvSurveysAStoreBeforeVisitingIt() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "absen.spv@mail.example", "spv12345");
		d.run("pick Absen Aktifitas");
		d.run("click Toko Cahaya");
		d.run("pick Absen Kunjungan");
		// The visit is refused with this toast, and the visit list stays on top.
		assertEquals("Lakukan Survey Branding Dahulu Di Minggu Ini", ShadowToast.getTextOfLatestToast());
		assertTrue(d.top() instanceof AbsenJadwalSpvActivity);

		d.run("click Toko Cahaya");
		d.run("pick Isi Survey Branding Toko");
		assertTrue(d.top() instanceof EditBrandingSurveyActivity);
		String survey = String.join("\n", d.texts());
		assertTrue(survey, survey.contains("CH002 / Toko Cahaya") && survey.contains("BI01-Neon Box") && survey.contains("BI03-Papan Nama Toko"));
		// Before and after of each of the three items, each taken with the camera app.
		for (int i = 1; i <= 6; i++) d.run("click #" + i);
		d.run("click buttonsave");
		assertEquals("Upload Foto Branding Berhasil", ShadowToast.getTextOfLatestToast());
		// The SPV's survey is the TK002 row whose kodeusers is RS203, and the last match wins. If
		// none matches, sv stays null and the next line throws.
		Map<String, String> sv = null;
		for (Map<String, String> v : store().rows("brandingsurvey", "kodetoko", "TK002")) if ("RS203".equals(v.get("kodeusers"))) sv = v;
		assertEquals("1", sv.get("status"));
		// foto6 is the last of the six slots filled above.
		assertNotNull(store().files.get(sv.get("foto6")));

		assertTrue(d.top() instanceof AbsenJadwalSpvActivity);
		// With the survey sent, the same two steps now open the visit screen.
		d.run("click Toko Cahaya");
		d.run("pick Absen Kunjungan");
		assertTrue(d.top() instanceof DailyNewActivity);
	}

	@Test
	public void createProject() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "pro@mail.example", "pro12345");
		d.run("pick Branding Project");
		assertTrue(d.top() instanceof BrandingViewActivity);
		d.run("click buttonEvent");
		assertTrue(d.top() instanceof InputBrandingProjectActivity);
		// nanoTime keeps the title unique, so first() by title finds this run's project and not
		// one stored by an earlier test.
		String title = "Branding Lebaran " + System.nanoTime();
		d.run("type editProject " + title);
		d.run("type editKeterangan Pasang sebelum puasa");
		d.run("click editEvent");
		// Picks the store in the list opened by editEvent.
		row(d, "Toko Sinar Jaya");
		d.run("type editNama Hendra");
		d.run("type editNotlp 0812555");
		d.run("click addItems");
		d.run("click tvItems");
		// Neon Box with sizes 100, 50 and 2 is expected back as "Neon Box 100x50x2" in
		// itemsbranding.
		d.run("pick Neon Box");
		d.run("type edUkuran1 100");
		d.run("type edUkuran2 50");
		d.run("type edUkuran3 2");
		d.run("click buttonYes");
		// The store's four photos: three taken with the camera app, one picked from the gallery.
		for (int i = 1; i <= 3; i++) {
			d.run("click src" + i);
			d.run("pick Upload Foto");
		}
		d.run("click src4");
		d.run("pick Pilih Foto");
		d.run("click buttonOK");
		// The confirmation asks for a text before buttonYes sends the project.
		d.run("type editPassword ya");
		d.run("click buttonYes");
		assertEquals("Create Project Branding Success", ShadowToast.getTextOfLatestToast());

		Map<String, String> p = store().first("brandingproject", "title", title);
		assertNotNull(p);
		// TK001 is the code the store rows use for Toko Sinar Jaya, the store picked above.
		assertEquals("TK001", p.get("store_id"));
		assertEquals("Neon Box 100x50x2", p.get("itemsbranding"));
		assertNotNull(store().files.get(p.get("photo")));
		assertTrue(d.top() instanceof BrandingViewActivity);
		// shows scrolls the list page by page, so both texts are found even when the new project
		// sits below the visible rows.
		assertTrue(shows(d, p.get("po_project")) && shows(d, title));
	}

	/**
	 * Each lookup goes through BackendServer.start() and reads its store field.
	 */
	static Store store() {
		return BackendServer.start().store;
	}
}

/*
 * Drives the training screens through AppDriver as three different users, each logging in before
 * any step. Two tests answer a question set and then read the user's rows in the backend store's
 * "latihanselesai" table through AbsenTest.store(). Two tests read the address a screen's WebView
 * last loaded through its Robolectric shadow.
 */
package com.ralsadex.rsapps.absen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.ModuleActivity;
import com.ralsadex.rsapps.ProgramActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.UjianOnlineActivity;
import com.ralsadex.rsapps.UjianOnlinesActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The training: its pages, and the exercises answered to the end (a wrong answer sends the user back to the module). */
@RunWith(RobolectricTestRunner.class)
public class UjianTest {

	/**
	 * Level 1 opens its module page over the questions. A wrong answer sends the user back to that
	 * module, and two right answers finish the set.
	 */
	@Test
	public void exerciseIsAnsweredToTheEndOnceADay() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "ujian.pro@mail.example", "pro12345");
		d.run("pick Latihan Level 1");
		// The module is shown first, over the questions.
		assertEquals(ModuleActivity.class, d.top().getClass());
		assertEquals("https://app.example:9999/Trainersession1", url(d));
		d.run("back");
		assertEquals(UjianOnlineActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Berapa kamera belakang Andro A20?"));

		d.run("click A. 1");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Jawaban Anda Salah Silahkan Baca Kembali"));
		d.run("click Tutup");
		assertEquals(ModuleActivity.class, d.top().getClass());
		// Back from the module lands on the question screen again, where the remaining answers are
		// clicked.
		d.run("back");

		d.run("click C. 3");
		d.run("click B. 4000 mAh");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Selamat Anda Dapat Menyelesaikan Semua Pertanyaan"));
		d.run("click Tutup");
		assertEquals(HomeActivity.class, d.top().getClass());
		// The first answer was wrong, yet exactly one completion row is expected for this user
		// after the run.
		List<Map<String, String>> done = AbsenTest.store().rows("latihanselesai", "email", "ujian.pro@mail.example");
		assertEquals(1, done.size());
		assertEquals("TR001", done.get(0).get("kodeunik"));
		// The stored count is "2", matching the two right answers clicked above.
		assertEquals("2", done.get(0).get("benar"));

		// Done for today: the exercise thanks and closes.
		d.run("pick Latihan Level 1");
		// A second pick the same day gives only this toast and leaves the user on the home screen.
		assertEquals("Terima Kasih", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class, d.top().getClass());
	}

	@Test
	public void dailyExerciseIsAnsweredToTheEnd() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "absen.pr2@mail.example", "pro12345");
		d.run("pick Latihan Harian");
		// No module first: the questions are shown at once.
		assertEquals(UjianOnlinesActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Berapa kamera belakang Andro A20?"));

		d.run("click C. 3");
		// Finishing with one question still open shows this warning. Its Tutup closes the warning
		// and keeps the questions, so the last answer can still be clicked.
		d.run("click btnSelesai");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Anda Tidak Dapat Melanjutkan Jika Belum Menyelesaikan"));
		d.run("click Tutup");
		d.run("click B. 4000 mAh");
		// After the last answer, Tutup closes the result and returns home.
		d.run("click Tutup");
		assertEquals(HomeActivity.class, d.top().getClass());
		List<Map<String, String>> done = AbsenTest.store().rows("latihanselesai", "email", "absen.pr2@mail.example");
		assertEquals(1, done.size());
		assertEquals("2", done.get(0).get("benar"));
		// The stored module name is the same path the Level 1 module page loads in the first test.
		assertEquals("Trainersession1", done.get(0).get("module"));
	}

	@Test
	public void trainingItemOpensItsPage() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "absen.pro@mail.example", "pro12345");
		d.run("pick Product Knowledge");
		assertEquals(ProgramActivity.class, d.top().getClass());
		assertEquals("https://app.example:9999/Program", url(d));
	}

	/**
	 * Needs the top activity to hold an R.id.webView that is a WebView. The shadow reports the
	 * last URL passed to it, not what was rendered.
	 */
	private static String url(AppDriver d) {
		return shadowOf((WebView) d.top().findViewById(R.id.webView)).getLastLoadedUrl();
	}
}

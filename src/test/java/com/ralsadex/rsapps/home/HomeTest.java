package com.ralsadex.rsapps.home;

import static com.ralsadex.rsapps.home.LoginTest.quickLogin;
import static com.ralsadex.rsapps.home.LoginTest.rows;
import static com.ralsadex.rsapps.home.LoginTest.until;
import static com.ralsadex.rsapps.home.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.PictureActivity;
import com.ralsadex.rsapps.ProfilActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.tracker.GPSLservice;
import com.ralsadex.rsapps.tracker.MSGservice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity's own jobs: drawer items, password change, profile photo, ads, messages, reset jadwal. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void drawerOpensTheProfileAndTheUpdateCheckAnswersTheHeldVersion() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "pro@mail.example", "pro12345");
		until(d, HomeActivity.class);
		d.run("pick Profil");
		assertEquals(ProfilActivity.class, d.top().getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains("Nama : Andi Pratama"));
		d.run("back");
		d.run("pick Cek Update");
		assertEquals("Anda memiliki versi terakhir.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetPasswordMustBeChangedOnHome() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "ganti@mail.example", "Abc12345");
		until(d, HomeActivity.class);
		d.settle(1000);
		assertTrue(d.texts().toString(), d.texts().toString().contains("Silahkan Ganti Password Lama Sebelum Menggunakan System Ini"));
		d.run("type editTextPasswordBaru pendek");
		d.run("type editTextPasswordBaru2 pendek");
		d.run("click buttonYes");
		assertEquals("Format Password Salah [A-z][0-9] Min 8 Character", ShadowToast.getTextOfLatestToast().toString());
		d.run("type editTextPasswordBaru Baru1234");
		d.run("type editTextPasswordBaru2 Baru1234");
		d.run("click buttonYes");
		assertEquals("Password Berhasil Diganti", ShadowToast.getTextOfLatestToast());
		assertEquals(md5.md5("Baru1234"), user("ganti@mail.example").get("password"));
		assertEquals(md5.md5("Baru1234"), new DatabaseHandler(RuntimeEnvironment.getApplication()).getRegisterItem().getPassword());
	}

	@Test
	public void profilePhotoAskedForIsUploaded() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "foto@mail.example", "foto1234");
		until(d, HomeActivity.class);
		d.settle(1000);
		assertTrue(d.texts().toString(), d.texts().toString().contains("Silahkan Upload Foto Pribadi Anda Terlebih Dahulu"));
		// The device's camera app takes the photo.
		d.run("click buttonYes");
		assertTrue(BackendServer.start().store.files.containsKey("profile/foto@mail.example.jpg"));
		assertEquals("1", user("foto@mail.example").get("fotoprofile"));
	}

	@Test
	public void todaysAdIsShownOnceThenHome() throws Exception {
		BackendServer.start().store.files.put("ads/a101.png", png(320, 480));
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "iklan@mail.example", "iklan123");
		List<Class<?>> seen = new ArrayList<>();
		// Until home is back after the ad, then a few seconds more in which the ad must not return.
		for (int i = 0, after = -1; i < 80 && (after < 0 || i < after + 12); i++) {
			d.settle(250);
			Class<?> top = d.top() == null ? null : d.top().getClass();
			if (top != null && (seen.isEmpty() || seen.get(seen.size() - 1) != top)) seen.add(top);
			if (after < 0 && top == HomeActivity.class && seen.contains(PictureActivity.class)) after = i;
		}
		assertEquals(1, seen.stream().filter(c -> c == PictureActivity.class).count());
		assertEquals(seen.toString(), HomeActivity.class, seen.get(seen.size() - 1));
		assertEquals(1, BackendServer.start().store.rows("adsopen", "kodeusers", "RS105").size());
	}

	/**
	 * A message that reaches the server after login: the message service the home started polls it and
	 * posts it on the app's channel, the home's bell (reset when the messages drawer opened) turns to notif1
	 * as the service tells the home, and the messages drawer lists it first.
	 */
	@Test
	public void newMessageIsNotifiedAndShownInTheMessagesDrawer() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "spv@mail.example", "spv12345");
		until(d, HomeActivity.class);
		d.run("click notif");
		MenuItem bell = ((Toolbar) d.top().findViewById(R.id.toolbar)).getMenu().findItem(R.id.notif);
		assertEquals(R.drawable.notif, shadowOf(bell.getIcon()).getCreatedFromResId());
		String text = "Stok_baru_" + System.nanoTime();
		BackendServer.start().store.add("message", new LinkedHashMap<>(Map.of("id", "M" + System.nanoTime(), "kodeuser", "RS002",
				"fromx", "Citra Lestari", "fromemailx", "asm@mail.example", "message", text,
				"tglupdated", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "tglend", "2099-12-31", "status", "1")));
		d.run("wait 61000");

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(123);
		assertNotNull(n);
		assertEquals(GPSLservice.CHANNEL_ID, n.getChannelId());
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));
		assertEquals(text, shadowOf(n).getContentText());
		assertEquals(R.drawable.notif1, shadowOf(bell.getIcon()).getCreatedFromResId());
		d.run("click notif");
		String shown = String.join("|", d.texts());
		assertTrue(shown, shown.contains("tvKolom1 AppCompatTextView: Citra Lestari|tvKolom2 AppCompatTextView: " + text));
	}

	@Test
	public void resetJadwalAsksForYaThenDownloadsTheSchedulesAgain() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "fre@mail.example", "fre12345");
		until(d, HomeActivity.class);
		d.run("click myResetJadwal");
		d.run("type editPassword tidak");
		d.run("click buttonYes");
		assertEquals("Ketik  YA  jika ingin memperbaharui data", ShadowToast.getTextOfLatestToast());
		assertTrue(rows("jadwal") > 0);
		d.run("type editPassword YA");
		d.run("click buttonYes");
		assertEquals("Pembaharuan Selesai", ShadowToast.getTextOfLatestToast());
		assertTrue(rows("jadwal") > 0);
		assertEquals(null, AppDriver.dialog(d.top()));
	}

	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}

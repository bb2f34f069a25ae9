/*
 * Robolectric tests of HomeActivity, each logging in with quickLogin and waiting with until() for
 * HomeActivity to be on top. BackendServer.start().store holds the fake server's rows and files,
 * which are read after each UI action to confirm what reached the server. The prompts that open
 * after login (password change, profile photo, store update) need d.settle to let time pass before
 * their text is checked. The ad tests follow the sequence of activities through
 * adShownOnceThenHome, and the message test waits for the message service to poll.
 */
package com.ralsadex.rsapps.home;

import static com.ralsadex.rsapps.home.LoginTest.quickLogin;
import static com.ralsadex.rsapps.home.LoginTest.rows;
import static com.ralsadex.rsapps.home.LoginTest.until;
import static com.ralsadex.rsapps.home.LoginTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.EditTokoActivity;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.PictureActivity;
import com.ralsadex.rsapps.ProfilActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.VideoActivity;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.tracker.GPSLservice;
import com.ralsadex.rsapps.tracker.MSGservice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.LocalDate;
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

/** HomeActivity's own jobs: drawer items, password change, profile photo, the store to update, image and video ads, messages, reset jadwal. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The Profil drawer item opens ProfilActivity with the user's name. After back, "Cek Update"
	 * answers with the toast for an up-to-date version.
	 */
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
		// Lets a second pass so the dialog asking for a new password is showing.
		d.settle(1000);
		assertTrue(d.texts().toString(), d.texts().toString().contains("Silahkan Ganti Password Lama Sebelum Menggunakan System Ini"));
		d.run("type editTextPasswordBaru pendek");
		d.run("type editTextPasswordBaru2 pendek");
		d.run("click buttonYes");
		// "pendek" has no digit and fewer than 8 characters, so the format toast appears and
		// nothing is saved.
		assertEquals("Format Password Salah [A-z][0-9] Min 8 Character", ShadowToast.getTextOfLatestToast().toString());
		d.run("type editTextPasswordBaru Baru1234");
		d.run("type editTextPasswordBaru2 Baru1234");
		d.run("click buttonYes");
		assertEquals("Password Berhasil Diganti", ShadowToast.getTextOfLatestToast());
		// The new password is stored as its MD5 hex, both on the server and in the local
		// registration.
		assertEquals(md5.md5("Baru1234"), user("ganti@mail.example").get("password"));
		// A new DatabaseHandler reads the same local database the app wrote.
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
		// The upload is kept in the server's files under the profile folder, named after the
		// user's e-mail with ".jpg".
		assertTrue(BackendServer.start().store.files.containsKey("profile/foto@mail.example.jpg"));
		assertEquals("1", user("foto@mail.example").get("fotoprofile"));
	}

	@Test
	public void storeToUpdateIsAskedForFirstAndSentFromItsForm() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "update@mail.example", "update12");
		until(d, HomeActivity.class);
		d.settle(1000);
		assertTrue(d.texts().toString(), d.texts().toString().contains("Silahkan Perbaharui Data Toko Di Tempat Anda Bekerja"));
		// OK on the prompt opens EditTokoActivity, filled with the store's current name.
		d.run("click OK");
		assertEquals(EditTokoActivity.class, d.top().getClass());
		assertEquals("Toko Bandung 1", ((TextView) d.top().findViewById(R.id.editTextNama)).getText().toString());
		d.run("type editTextPIC Nina Kartika");
		d.run("click buttonsave");
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertEquals("Nina Kartika", BackendServer.start().store.first("toko", "kode", "TK003").get("pic"));
		// After the store is sent, the user's updatetoko flag is emptied, so the prompt is not
		// raised again.
		assertEquals("", user("update@mail.example").get("updatetoko"));
		assertEquals(HomeActivity.class, until(d, HomeActivity.class).getClass());
	}

	@Test
	public void todaysAdIsShownOnceThenHome() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "iklan@mail.example", "iklan123");
		assertTrue("the ad's image was not shown", adShownOnceThenHome(d, PictureActivity.class));
		// The server keeps one adsopen row per opening, so exactly one row for user RS105 shows
		// the ad was opened once.
		assertEquals(1, BackendServer.start().store.rows("adsopen", "kodeusers", "RS105").size());
	}

	@Test
	public void todaysVideoAdIsShownOnceThenHome() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "video@mail.example", "video123");
		assertTrue("the ad's video was not downloaded", adShownOnceThenHome(d, VideoActivity.class));
		// The video is saved in external storage under rsapps_ads with today's ISO date as its
		// name, and is compared byte for byte with the server file.
		File video = new File(Environment.getExternalStorageDirectory(), "rsapps_ads/" + LocalDate.now() + ".mp4");
		assertArrayEquals(BackendServer.start().store.files.get("ads/a102.mp4"), Files.readAllBytes(video.toPath()));
		assertEquals(1, BackendServer.start().store.rows("adsopen", "kodeusers", "RS109").size());
	}

	/** An ad opened without an id whose image is not kept yet: once downloaded it is only shown, and back closes it. */
	@Test
	public void adWithoutIdOnlyShowsItsDownloadedImage() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "pro@mail.example", "pro12345");
		until(d, HomeActivity.class);
		d.start(new Intent(d.top(), PictureActivity.class).putExtra("durasi", "5").putExtra("filepath", "ads/a101.png")
				.putExtra("filename", "tanpa-id.jpg").putExtra("id", ""));
		// Eight seconds after the start the ad screen is still on top, so without an id it does
		// not close by itself.
		d.run("wait 8000");
		assertEquals(PictureActivity.class, d.top().getClass());
		assertEquals(View.VISIBLE, d.top().findViewById(R.id.imgAds).getVisibility());
		d.run("back");
		assertEquals(HomeActivity.class, d.top().getClass());
	}

	/** Follows the screens until home is back after the ad, then a few seconds more; whether the ad's file was shown. */
	private static boolean adShownOnceThenHome(AppDriver d, Class<?> ad) throws Exception {
		// Polls every 250 ms for at most 80 steps (20 s). Once home returns after the ad, the loop
		// stops when i reaches after + 12, so if home came back at step 30 the last step is 41.
		List<Class<?>> seen = new ArrayList<>();
		boolean shown = false;
		for (int i = 0, after = -1; i < 80 && (after < 0 || i < after + 12); i++) {
			d.settle(250);
			Class<?> top = d.top() == null ? null : d.top().getClass();
			// A class is added only when it differs from the last one seen, so ad, ad, home is
			// recorded as [ad, home].
			if (top != null && (seen.isEmpty() || seen.get(seen.size() - 1) != top)) seen.add(top);
			// The file came: the image replaces the "Please Wait" (or download failure) text.
			if (top == ad) shown |= d.top().findViewById(R.id.imgAds).getVisibility() == View.VISIBLE;
			// after is set only the first time home shows up once the ad has been seen; later home
			// steps leave it alone.
			if (after < 0 && top == HomeActivity.class && seen.contains(ad)) after = i;
		}
		// The ad class must appear exactly once in the recorded sequence, and home must come last.
		assertEquals(seen.toString(), 1, seen.stream().filter(c -> c == ad).count());
		assertEquals(seen.toString(), HomeActivity.class, seen.get(seen.size() - 1));
		return shown;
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
		// Opening the messages drawer sets the bell to R.drawable.notif, the baseline checked
		// next.
		d.run("click notif");
		MenuItem bell = ((Toolbar) d.top().findViewById(R.id.toolbar)).getMenu().findItem(R.id.notif);
		assertEquals(R.drawable.notif, shadowOf(bell.getIcon()).getCreatedFromResId());
		String text = "Stok_baru_" + System.nanoTime();
		// The message is addressed to user code RS002, has status "1" and a far end date. Its time
		// is the current second, with the 'T' of the ISO text replaced by a space.
		BackendServer.start().store.add("message", new LinkedHashMap<>(Map.of("id", "M900", "kodeuser", "RS002",
				"fromx", "Citra Lestari", "fromemailx", "asm@mail.example", "message", text,
				"tglupdated", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "tglend", "2099-12-31", "status", "1")));
		// Lets 61 seconds pass before the notification and the bell are checked.
		d.run("wait 61000");

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 123; it must use GPSLservice's channel, that channel
		// must exist, and its text must be the message.
		Notification n = shadowOf(nm).getNotification(123);
		assertNotNull(n);
		assertEquals(GPSLservice.CHANNEL_ID, n.getChannelId());
		assertNotNull(nm.getNotificationChannel(n.getChannelId()));
		assertEquals(text, shadowOf(n).getContentText());
		assertEquals(R.drawable.notif1, shadowOf(bell.getIcon()).getCreatedFromResId());
		d.run("click notif");
		// The texts are joined with "|", so the check needs the sender column and the message
		// column as adjacent entries.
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
		// Any text other than "YA" gives this toast and leaves the downloaded schedules in place.
		assertEquals("Ketik  YA  jika ingin memperbaharui data", ShadowToast.getTextOfLatestToast());
		assertTrue(rows("jadwal") > 0);
		d.run("type editPassword YA");
		d.run("click buttonYes");
		assertEquals("Pembaharuan Selesai", ShadowToast.getTextOfLatestToast());
		assertTrue(rows("jadwal") > 0);
		// A null dialog means the confirmation dialog closed after the download finished.
		assertEquals(null, AppDriver.dialog(d.top()));
	}

	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}

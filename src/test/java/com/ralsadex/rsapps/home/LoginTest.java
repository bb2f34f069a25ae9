package com.ralsadex.rsapps.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.HomeTokoActivity;
import com.ralsadex.rsapps.LoginActivity;
import com.ralsadex.rsapps.PerjanjianApmActivity;
import com.ralsadex.rsapps.PerjanjianProActivity;
import com.ralsadex.rsapps.PerjanjianSpvActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.md.HomeMDActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start path and LoginActivity: a login of each group, its errors, the forgotten password, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void rsFlAndSalesLandOnHomeWithTheirDownloadsAndLeaveClean() throws Exception {
		AppDriver d = new AppDriver();
		d.launch();
		assertEquals(LoginActivity.class, until(d, LoginActivity.class).getClass());
		d.login("RS", "pro@mail.example", "pro12345");
		assertHome(d, HomeActivity.class, "Andi Pratama");
		// The RS download chain: the area's stores, this month's schedules, and the lists.
		for (String t : new String[] {"register", "area", "tac", "tac_luna", "kota", "provinsi", "toko", "jadwal", "jadwal_luna"}) {
			assertTrue(t + " downloaded", rows(t) > 0);
		}
		logout(d, "pick Keluar");

		quickLogin(d, "FL", "fl@mail.example", "fl123456");
		assertHome(d, HomeActivity.class, "Fajar Nugroho");
		assertTrue(rows("jadwal") > 0);
		logout(d, "pick Keluar");

		quickLogin(d, "SALES", "sales@mail.example", "sales123");
		assertHome(d, HomeActivity.class, "Gita Maharani");
		assertTrue(rows("toko") > 0);
		logout(d, "pick Keluar");
	}

	@Test
	public void tokoMdAndSubMdLandOnTheirHomesAndLeaveClean() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "TOKO RITEL", "TK001", "toko1234");
		assertHome(d, HomeTokoActivity.class, "Toko Sinar Jaya");
		assertTrue(rows("register_toko") == 1 && rows("tac") > 0);
		// Started again, the app goes straight to the home of the stored login.
		d.launch();
		assertHome(d, HomeTokoActivity.class, "Toko Sinar Jaya");
		logout(d, "pick Keluar");

		quickLogin(d, "MD", "MD001", "md123456");
		assertHome(d, HomeMDActivity.class, "PT Maju Distribusi");
		assertTrue(rows("md") == 1 && rows("tac") > 0);
		d.launch();
		assertHome(d, HomeMDActivity.class, "PT Maju Distribusi");
		logout(d, "pick Keluar");

		quickLogin(d, "SUB MD", "SMD01", "submd123");
		assertHome(d, HomeMDActivity.class, "CV Sub Maju");
		logout(d, "pick Keluar");
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndMissingInputTheAppsOwn() throws Exception {
		AppDriver d = new AppDriver();
		d.launch();
		d.run("click button_login");
		assertEquals("Pilih Login Group Terlebih Dahulu", ShadowToast.getTextOfLatestToast());
		quickLogin(d, "RS", "pro@mail.example", "");
		assertEquals("Lengkapi Informasi Login", ShadowToast.getTextOfLatestToast());
		quickLogin(d, "RS", "pro@mail.example", "salah123");
		assertEquals("Password salah", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, d.top().getClass());
		assertEquals(0, rows("register"));
	}

	@Test
	public void forgottenPasswordIsResetAndTold() throws Exception {
		AppDriver d = new AppDriver();
		d.launch();
		d.run("click lupapassword");
		d.run("click ViewTextGroup");
		d.run("pick RS");
		d.run("type editTextEmail tidakada@mail.example");
		d.run("click buttonYes");
		assertEquals("Email tidak terdaftar", ShadowToast.getTextOfLatestToast());

		d.run("type editTextEmail lupa@mail.example");
		d.run("click buttonYes");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Password menjadi Abc12345"));
		assertEquals(md5.md5("Abc12345"), user("lupa@mail.example").get("password"));
	}

	@Test
	public void agreementAcceptedLeadsHome() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "mou@mail.example", "mou12345");
		assertEquals(PerjanjianProActivity.class, until(d, PerjanjianProActivity.class).getClass());
		d.run("click buttonYes");
		assertEquals("Lengkapi Data Telebih Dahulu", ShadowToast.getTextOfLatestToast());
		d.run("type mouKTP 3171010101900103");
		d.run("click buttonYes");
		d.run("click btSetuju");
		assertEquals(HomeActivity.class, until(d, HomeActivity.class).getClass());
		assertEquals("1", user("mou@mail.example").get("moustatus"));
		boolean stored = false;
		for (Map<String, String> m : BackendServer.start().store.rows("mou", "kodeusers", "RS103")) {
			stored |= "3171010101900103".equals(m.get("ktp")) && "Joko Susilo".equals(m.get("nama"));
		}
		assertTrue(stored);
	}

	@Test
	public void spvAndAsmAgreementsAreTheirOwn() throws Exception {
		AppDriver d = new AppDriver();
		quickLogin(d, "RS", "mouspv@mail.example", "spv12345");
		assertEquals(PerjanjianSpvActivity.class, until(d, PerjanjianSpvActivity.class).getClass());
		// Refused: the app forgets the login.
		d.run("click buttonCancel");

		quickLogin(d, "RS", "apm@mail.example", "apm12345");
		assertEquals(PerjanjianApmActivity.class, until(d, PerjanjianApmActivity.class).getClass());
		d.run("type mouKTP 3174010101840108");
		d.run("click buttonYes");
		d.run("click btSetuju");
		assertEquals(HomeActivity.class, until(d, HomeActivity.class).getClass());
		assertEquals("1", user("apm@mail.example").get("moustatus"));
		assertEquals("3174010101840108", BackendServer.start().store.first("mou", "kodeusers", "RS108").get("ktp"));
	}

	/** Launches the app and logs in on LoginActivity with the group, user and password put in its fields. */
	static void quickLogin(AppDriver d, String group, String user, String password) throws Exception {
		if (!(d.top() instanceof LoginActivity)) d.launch();
		Activity a = until(d, LoginActivity.class);
		((TextView) a.findViewById(R.id.ViewTextGroup)).setText(group);
		((TextView) a.findViewById(R.id.email_login)).setText(user);
		((TextView) a.findViewById(R.id.password_login)).setText(password);
		d.run("click button_login");
	}

	/** Idles until the top screen is of the class (or a few seconds pass) and returns the top screen. */
	static Activity until(AppDriver d, Class<?> screen) throws Exception {
		for (int i = 0; i < 40 && (d.top() == null || d.top().getClass() != screen); i++) d.settle(250);
		return d.top();
	}

	private static void assertHome(AppDriver d, Class<?> home, String name) throws Exception {
		assertEquals(home, until(d, home).getClass());
		assertTrue(d.texts().toString(), d.texts().toString().contains(name));
	}

	/** Leaves a home by its exit item and checks that login opens with no local data left. */
	private static void logout(AppDriver d, String exit) throws Exception {
		d.run(exit);
		d.run("click Ya");
		assertEquals(LoginActivity.class, until(d, LoginActivity.class).getClass());
		for (String t : new String[] {"register", "register_toko", "md", "tac", "toko", "jadwal"}) {
			assertEquals(t + " cleared", 0, rows(t));
		}
	}

	static long rows(String table) {
		return DatabaseUtils.queryNumEntries(new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase(), table);
	}

	static Map<String, String> user(String email) {
		return BackendServer.start().store.first("users", "email", email);
	}
}

package com.ralsadex.rsapps.toko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.DVCameraActivity;
import com.ralsadex.rsapps.EditTeamActivity;
import com.ralsadex.rsapps.HomeActivity;
import com.ralsadex.rsapps.LoginActivity;
import com.ralsadex.rsapps.RegistrasiActivity;
import com.ralsadex.rsapps.SallaryTransferActivity;
import com.ralsadex.rsapps.TeamActivity;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Employees: a front liner's registration, an ASM's team, join and resign dates, a promotor's salary transfers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AkunTest {

	/** A front liner registers at a store from the login screen and then logs in. */
	@Test
	public void frontLinerRegistersAndLogsIn() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.launch();
		d.run("click registrasi");
		assertTrue(d.top() instanceof RegistrasiActivity);
		steps(d, "click ViewTextGroup", "pick FL", "click ViewTextMarket", "pick FL",
				"click ViewTextPropinsi1", "pick Jawa Barat", "click ViewTextKota1", "pick Kota Bandung",
				"click ViewTextToko", "pick Toko Bandung 1",
				"type editTextEmail rina.fl@mail.example", "type editTextPassword Rina2024x", "type editTextPassword2 Rina2024x",
				"type editTextNama Rina Marlina", "type editTextAlamat Jl. Braga 3", "click ViewTextSex", "pick Perempuan",
				"click ViewTextPropinsi", "pick Jawa Barat", "click ViewTextKota", "pick Kota Bandung",
				"type editTextTempatLahir Bandung", "type editTextTlp 081300000777", "click ViewTextNamaBank", "pick BCA",
				"type editTextBankCabang Bandung", "type editTextNamaRek Rina Marlina", "type editTextNoRek 7770001",
				"click ViewTextAgama", "pick Islam", "click ViewTextPendidikan", "pick SMA/SMK",
				"click ViewTextDate1", "pick 1995", "click ViewTextDate2", "pick Mei", "click ViewTextDate3", "pick 17",
				"type editKTP 3273010101950777");
		// The KTP photo, taken in the app's own camera screen with the device's back camera.
		d.run("click imgKtp");
		d.run("pick Kamera Kustom");
		assertTrue(d.top() instanceof DVCameraActivity);
		// The overlay is hidden and shown again before the shot.
		d.run("click imgMod");
		d.run("click imgMod");
		d.run("click button_capture");
		assertTrue(d.top() instanceof RegistrasiActivity);
		d.run("click buttonsave");
		d.run("click Lanjut");

		assertEquals("Registrasi Berhasil Front Liner Berhasil Anda Dapat Login Sekarang", ShadowToast.getTextOfLatestToast());
		assertTrue(d.top() instanceof LoginActivity);
		Map<String, String> u = s.first("users", "email", "rina.fl@mail.example");
		assertEquals("FL", u.get("grp"));
		assertEquals("BD003", u.get("kodetoko"));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(s.files.get("ktp/rina.fl@mail.example.jpg"))));
		d.login("FL", "rina.fl@mail.example", "Rina2024x");
		assertTrue(d.top() instanceof HomeActivity);
	}

	/** An ASM makes a team of an SPV of the area and sees it listed. */
	@Test
	public void asmMakesTeam() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asmd@mail.example", "asm12345");
		d.run("pick Tim");
		assertTrue(d.top() instanceof TeamActivity);
		d.run("click addTeam");
		d.run("click viewTextSPV");
		d.run("pick RS403 / Putri Handayani");
		d.run("click buttonsave");

		assertEquals("Input Team Berhasil", ShadowToast.getTextOfLatestToast());
		Map<String, String> t = s.first("team", "idcreated", "RS401");
		assertEquals("[{\"team\":\"RS403\"}]", t.get("list"));
		assertTrue(d.top() instanceof TeamActivity);
		assertTrue(String.join("|", d.texts()).contains("Putri Handayani"));
	}

	/** An ASM adds an SPV to its team while editing it. */
	@Test
	public void asmAddsSpvToTeam() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asm@mail.example", "asm12345");
		d.run("pick Tim");
		d.run("click Edit SPV");
		assertTrue(d.top() instanceof EditTeamActivity);
		d.run("click viewTextSPV");
		d.run("pick RS104 / Kartika Sari");
		d.run("click buttonsave");

		assertEquals("Update Team Berhasil", ShadowToast.getTextOfLatestToast());
		assertEquals("[{\"team\":\"RS002\"},{\"team\":\"RS104\"}]", s.first("team", "kode", "TM001").get("list"));
		assertTrue(d.top() instanceof TeamActivity);
		assertTrue(String.join("|", d.texts()).contains("Kartika Sari"));
	}

	/** An ASM records a promotor's resign date, today. */
	@Test
	public void asmSetsResignDate() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asmd@mail.example", "asm12345");
		d.run("pick Join / Resign");
		// An ASM sees a promotor's row under the name of the promotor's SPV.
		d.run("click Putri Handayani(PRO)");
		d.run("pick Edit Tanggal Keluar / Resign");
		d.run("click buttonYes");

		assertEquals("Update Berhasil", ShadowToast.getTextOfLatestToast());
		LocalDate now = LocalDate.now();
		assertEquals(String.format("%d-%02d-%02d", now.getYear(), now.getMonthValue(), now.getDayOfMonth()),
				s.first("users", "kode", "RS402").get("enddate"));
	}

	/** A promotor opens the salary transfers with the password and sees both lists. */
	@Test
	public void promotorSeesSalaryTransfers() throws Exception {
		AppDriver d = new AppDriver();
		BackendServer.start();
		d.login("RS", "prod@mail.example", "pro12345");
		d.run("pick Transfer Gaji");
		d.run("type editTextPasswordLama pro12345");
		d.run("click buttonYes");

		assertTrue(d.top() instanceof SallaryTransferActivity);
		String shown = String.join("|", d.texts());
		assertTrue(shown, shown.contains("Rp.3500000") && shown.contains("Rp.750000"));
	}

	/** Does the steps; a typing step sets the field at once (it needs no wait for the app). */
	private static void steps(AppDriver d, String... steps) throws Exception {
		for (String step : steps) {
			String[] w = step.split(" ", 3);
			if (w[0].equals("type")) {
				((TextView) d.top().findViewById(d.top().getResources().getIdentifier(w[1], "id", d.top().getPackageName()))).setText(w[2]);
			} else {
				d.run(step);
			}
		}
	}
}

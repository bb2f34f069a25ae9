/*
 * Robolectric tests that log in as an RS user (an ASM) and manage stores through AppDriver against
 * a freshly started BackendServer. One test enters a store through the form, one deletes stores,
 * and one registers a store. Each test checks the latest toast, the resulting rows in the server's
 * Store, and the texts on the top screen. Every step, typing included, goes through d.run.
 */
package com.ralsadex.rsapps.toko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.InputTokoRegisterActivity;
import com.ralsadex.rsapps.TokoActivity;
import com.ralsadex.rsapps.TokoRegisterActivity;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Stores: listed, entered through the form and sent, deleted, through the app as an ASM. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class TokoTest {

	/** An ASM enters a new store; the server keeps it in the ASM's area and gives it a system code. */
	@Test
	public void asmEntersStore() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asmd@mail.example", "asm12345");
		d.run("pick Data Toko");
		assertTrue(d.top() instanceof TokoActivity);
		// Passing the joined texts as the assertion message shows what was on screen when the
		// store is missing.
		assertTrue(String.join("|", d.texts()), String.join("|", d.texts()).contains("Toko Sentosa"));

		d.run("click Tambah Toko");
		d.run("type editTextNama Toko Baru Dewi");
		d.run("type editTextAlamat Jl. Pandanaran 9");
		d.run("type editTextTlp 0245550499");
		d.run("type editTextPIC Dewi");
		d.run("click ViewTextPropinsi");
		d.run("pick DKI Jakarta");
		d.run("click ViewTextKota");
		d.run("pick Jakarta Pusat");
		d.run("click ViewTextJenisToko");
		d.run("pick Modern");
		d.run("click ViewTextRating");
		d.run("pick B");
		d.run("click buttonsave");

		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertTrue(d.top() instanceof TokoActivity);
		Map<String, String> t = s.first("toko", "nama", "Toko Baru Dewi");
		assertNotNull(t);
		// The area SMG is not taken from the city picked in the form (Jakarta Pusat, kota_id
		// 3171); it is the one the app or server fills in for this ASM.
		assertEquals("SMG", t.get("area"));
		assertEquals("3171", t.get("kota_id"));
		// idcreated is the ASM's kode RS401, though the login was made by email.
		assertEquals("RS401", t.get("idcreated"));
		// Only a non-empty kodesystem is required; its value is not fixed.
		assertFalse(t.get("kodesystem").isEmpty());
	}

	/** An ASM deletes a store not yet in the program; one in the program is refused without asking the server. */
	@Test
	public void asmDeletesStoreNotInProgram() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asmd@mail.example", "asm12345");
		d.run("pick Data Toko");
		// A row is clicked by its shown text, a code, three spaces and then the name; the shown
		// code SN402 differs from the stored kode TK402.
		d.run("click SN402   Toko Sentosa");
		d.run("pick Delete");
		assertEquals("Maaf Toko Sudah Diapprove Masuk Dalam Program Tidak Bisa Di Delete, Harap Hubungi Pusat Jika Ingin Merubah",
				ShadowToast.getTextOfLatestToast());
		// Only the row's survival is checked after the refusal.
		assertNotNull(s.first("toko", "kode", "TK402"));

		d.run("click ViewRegister");
		// The Belum Register filter lists stores not yet registered, and Toko Pelita can be
		// deleted from there.
		d.run("pick Belum Register");
		d.run("click PL401   Toko Pelita");
		d.run("pick Delete");
		// The delete happens only after buttonYes confirms it.
		d.run("click buttonYes");
		assertNull(s.first("toko", "kode", "TK401"));
		assertFalse(String.join("|", d.texts()).contains("Toko Pelita"));
	}

	/** An ASM registers a verified store as a promotor store and finds it among the month's registrations. */
	@Test
	public void asmRegistersStore() throws Exception {
		AppDriver d = new AppDriver();
		Store s = BackendServer.start().store;
		d.login("RS", "asmd@mail.example", "asm12345");
		d.run("pick Data Toko");
		d.run("click ViewRegister");
		d.run("pick Belum Register");
		d.run("click HR403   Toko Harapan");
		d.run("pick Registrasi Toko");
		assertTrue(d.top() instanceof InputTokoRegisterActivity);
		d.run("click buttonsave");
		// Choosing Toko Promotor when saving is what sets promotor "1" in the registration row.
		d.run("pick Toko Promotor");
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		Map<String, String> reg = s.first("tokoregister", "kodetoko", "TK403");
		assertEquals("1", reg.get("promotor"));

		d.run("back");
		// After back, the same label opens TokoRegisterActivity, the registrations list, instead
		// of the form.
		d.run("pick Registrasi Toko");
		assertTrue(d.top() instanceof TokoRegisterActivity);
		String shown = String.join("|", d.texts());
		// "Tgl Disetujui : -" means the registration has no approval date yet.
		assertTrue(shown, shown.contains("Toko Harapan") && shown.contains("Toko Promotor") && shown.contains("Tgl Disetujui : -"));
	}
}

package com.ralsadex.rsapps.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.KlaimActivity;
import com.ralsadex.rsapps.backend.BackendServer;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Claims: an SPV enters one and sees it listed, or deletes one, or filters them; an ASM approves one of the team's; a claim left without rows is not sent. */
@RunWith(RobolectricTestRunner.class)
public class KlaimTest {

	@Test
	public void spvEntersClaimAndSeesItListed() throws Exception {
		AppDriver d = claims("spv@mail.example", "spv12345");
		newClaimWithRow(d, "Bensin Pameran", "150000");
		d.run("click buttonsave");
		assertEquals("Kirim Klaim Berhasil", ShadowToast.getTextOfLatestToast());
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("tvNama AppCompatTextView: Bensin Pameran, tvCreated AppCompatTextView: "));
		assertTrue(shown, shown.contains("tvTotal AppCompatTextView: Rp.150.000"));
	}

	@Test
	public void spvCannotSaveClaimWhoseOnlyRowWasRemoved() throws Exception {
		AppDriver d = claims("spv@mail.example", "spv12345");
		newClaimWithRow(d, "Klaim Kosong", "70000");
		d.run("click Rp.70.000");
		d.run("pick Hapus / Batal");
		d.run("click buttonsave");
		assertEquals("Tidak Ada Yang Di Klaim", ShadowToast.getTextOfLatestToast());
		assertNull(BackendServer.start().store.first("klaim", "namaklaim", "Klaim Kosong"));
	}

	@Test
	public void spvChangesFilterFromOneClaimToAnother() throws Exception {
		claim("Konsumsi Rapat", "RS002");
		claim("Parkir Gedung", "RS002");
		AppDriver d = claims("spv@mail.example", "spv12345");
		d.run("type edFilter Konsumsi");
		d.run("type edFilter Parkir");
		String shown = d.texts().toString();
		assertTrue(shown, shown.contains("Parkir Gedung") && !shown.contains("Konsumsi Rapat"));
	}

	@Test
	public void asmApprovesClaimOfTeam() throws Exception {
		Map<String, String> k = claim("Sewa Meja ASM", "RS002");
		AppDriver d = claims("asm@mail.example", "asm12345");
		d.run("click Sewa Meja ASM");
		d.run("pick Detail/ Approve/ Reject");
		d.run("click buttonaccept");
		d.run("click buttonYes");
		assertEquals("ASM Menyetujui Klaim Berhasil", ShadowToast.getTextOfLatestToast());
		assertEquals("2", k.get("status"));
	}

	@Test
	public void spvDeletesOwnClaim() throws Exception {
		Map<String, String> k = claim("Hapus Klaim SPV", "RS002");
		AppDriver d = claims("spv@mail.example", "spv12345");
		d.run("type edFilter Hapus Klaim");
		d.run("click Hapus Klaim SPV");
		d.run("pick Hapus");
		d.run("click buttonYes");
		String shown = d.texts().toString();
		assertTrue(shown, !shown.contains("Hapus Klaim SPV"));
		assertTrue(!BackendServer.start().store.table("klaim").contains(k));
	}

	/**
	 * Logs in and opens the claims as the home's "Klaim" item starts them. No job title's drawer shows that
	 * item (HomeActivity.setProfil hides nav_klaim for each), so the screen has no way in to take.
	 */
	private static AppDriver claims(String user, String password) throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", user, password);
		d.start(new Intent(RuntimeEnvironment.getApplication(), KlaimActivity.class));
		return d;
	}

	/** Starts a new claim named nama and adds one Transport row of the given price to it. */
	private static void newClaimWithRow(AppDriver d, String nama, String price) throws Exception {
		d.run("click buttonEvent");
		d.run("type tvNamaKlaim " + nama);
		d.run("click tvJenisKlaim");
		d.run("pick Transport");
		d.run("type editTextPrice " + price);
		d.run("click buttonYes");
	}

	/** A claim of this month made by kodecreated, with one row, put straight into the backend's store. */
	static Map<String, String> claim(String nama, String kodecreated) {
		BackendServer b = BackendServer.start();
		String kode = "KT" + System.nanoTime();
		Map<String, String> k = new LinkedHashMap<>(Map.of("kodeklaim", kode, "namaklaim", nama, "kodecreated", kodecreated,
				"namacreated", "Budi Santoso", "tglcreated", LocalDate.now() + " 08:00:00", "status", "0"));
		b.store.add("klaim", k);
		b.store.add("klaimdetail", new LinkedHashMap<>(Map.of("id", kode + "-1", "kodeklaim", kode, "kodejenisklaim", "1",
				"namajenisklaim", "Transport", "total", "50000", "totalrealisasi", "0", "status", "0",
				"statusdetail", "Bukti belum diterima")));
		return k;
	}
}

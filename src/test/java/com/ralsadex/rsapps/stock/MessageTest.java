/*
 * Sends a message as an ASM to every SPV with a two-day limit, then looks in the backend's store
 * for the row meant for RS002.
 */
package com.ralsadex.rsapps.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Messages: an ASM sends one to the whole team for two days. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Test
	public void asmSendsMessageToAllSpv() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "asm@mail.example", "asm12345");
		d.run("pick Kirim Pesan");
		d.run("click textSpvPromotor");
		d.run("wait 2000");
		d.run("pick Semua SPV");
		d.run("click ViewTextTimelimit");
		d.run("pick 2 Hari");
		d.run("type editTextPesan Rapat_tim_jumat");
		d.run("click buttonsave");
		assertEquals("Mengirim Pesan Berhasil", ShadowToast.getTextOfLatestToast());
		boolean got = false;
		for (Map<String, String> m : BackendServer.start().store.rows("message", "message", "Rapat_tim_jumat")) {
			// With 2 Hari picked, tglend must be today plus two days in yyyy-MM-dd; RS002 is one
			// SPV among the rows, and any one matching row is enough.
			got |= m.get("kodeuser").equals("RS002") && m.get("tglend").equals(LocalDate.now().plusDays(2).toString());
		}
		assertTrue(got);
	}
}

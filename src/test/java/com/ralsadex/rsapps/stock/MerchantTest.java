/*
 * Drives the merchant screens as an FL user through AppDriver. One test enters a request and
 * checks the row it adds to the list; the other gives an item to a store's PIC and checks the
 * merchantsend rows in the backend's store. Both start from the Merchant menu item and rely on the
 * backend's data for the items, the area lists and the PIC.
 */
package com.ralsadex.rsapps.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Merchants (an FL user): request an item and see the request listed; share an accepted request with a store. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

	@Test
	public void requestsMerchantAndSeesItInProcess() throws Exception {
		AppDriver d = new AppDriver();
		d.login("FL", "fl@mail.example", "fl123456");
		d.run("pick Merchant");
		d.run("click buttonRequest");
		d.run("click Banner");
		d.run("type editTotalRequest 5");
		d.run("type editCatatanRequest Pameran Mall");
		d.run("click buttonYes");
		assertEquals("Permintaan Anda Telah Tercatat", ShadowToast.getTextOfLatestToast());
		d.run("back");
		String shown = d.texts().toString();
		// The item picked as Banner is listed as BANNER, with status Proses and the note after
		// "Catatan Spv:".
		assertTrue(shown, shown.contains("BANNER, tvTotalMerchant AppCompatTextView: 5, tvStatusMerchant AppCompatTextView: Proses /  / Catatan Spv: / Pameran Mall"));
	}

	@Test
	public void sharesAcceptedMerchantWithStore() throws Exception {
		AppDriver d = new AppDriver();
		d.login("FL", "fl@mail.example", "fl123456");
		d.run("pick Merchant");
		d.run("click BROSUR");
		d.run("click ViewTextPropinsi");
		d.run("pick DKI Jakarta");
		d.run("click ViewTextKota");
		d.run("pick Jakarta Selatan");
		d.run("click Rina"); // Toko Cahaya's PIC
		d.run("type editTotalRequest 40");
		d.run("click buttonYes");
		assertEquals("Pemberian Merchant Anda Telah Tercatat", ShadowToast.getTextOfLatestToast());
		// kept ORs the test over all of FL001's rows, so rows left by other tests do not fail it
		// as long as one row matches.
		boolean kept = false;
		for (Map<String, String> m : BackendServer.start().store.rows("merchantsend", "idcreated", "FL001")) {
			kept |= m.get("kodetoko").equals("TK002") && m.get("total").equals("40") && m.get("kodemerchant").equals("MC02");
		}
		assertTrue(kept);
	}
}

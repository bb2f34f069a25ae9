/*
 * Checks that an MD can create a sub MD for a store name only once. After the first Create, the
 * backend holds one md row for the name; a second Create with the same name shows a refusal toast
 * and adds no row.
 */
package com.ralsadex.rsapps.md;

import static com.ralsadex.rsapps.md.MdSteps.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.rsapps.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sub MDs: an MD lists its sub MDs and creates one by store name, once per name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MdSteps.SCREEN)
public class SubMDTest {

	@Test
	public void subMdIsCreatedOncePerName() throws Exception {
		// The serial makes the name new to the store, so the first Create must succeed.
		String nama = "Toko Sub F" + MdSteps.serial();
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.run("pick Sub MD");
		assertTrue(d.texts().toString(), d.texts().toString().contains("CV Sub Maju"));

		d.run("click newscan");
		d.run("type editPassword " + nama);
		d.run("click Create");
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertTrue(d.texts().toString(), d.texts().toString().contains(nama));
		List<Map<String, String>> made = store().rows("md", "nama", nama);
		assertEquals(1, made.size());
		// The new row is a SUB MD whose parent is the creating MD, MD001, in area JKT.
		assertEquals("SUB MD|MD001|JKT", made.get(0).get("grp") + "|" + made.get(0).get("parent") + "|" + made.get(0).get("area"));

		d.run("click newscan");
		d.run("type editPassword " + nama);
		d.run("click Create");
		assertEquals("Nama Toko Sudah Terdaftar", ShadowToast.getTextOfLatestToast());
		assertEquals(1, store().rows("md", "nama", nama).size());
	}
}

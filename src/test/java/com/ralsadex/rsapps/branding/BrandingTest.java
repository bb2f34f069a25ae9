package com.ralsadex.rsapps.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.BrandingActivity;
import com.ralsadex.rsapps.EditBrandingActivity;
import com.ralsadex.rsapps.backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Branding tasks of a store: an ASM sends the photos of a task and sees it wait for the audit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrandingTest {

	@Test
	public void sendTaskWithPhoto() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "asm@mail.example", "asm12345");
		d.run("pick Branding Toko");
		assertTrue(d.top() instanceof BrandingActivity);
		row(d, "BP001");
		assertTrue(d.top() instanceof EditBrandingActivity);

		// The neon box's photo, taken with the camera app (it hands back a thumbnail).
		d.run("click img1");
		d.run("pick Upload Foto");
		assertTrue(d.top() instanceof EditBrandingActivity);
		d.run("click buttonsave");
		assertEquals("Upload Foto Branding Berhasil", ShadowToast.getTextOfLatestToast());

		Map<String, String> task = task("BP001");
		assertEquals("1", task.get("status"));
		assertEquals("RS003", task.get("idverified"));
		assertEquals("ADA", task.get("neonbox"));
		assertNotNull(BackendServer.start().store.files.get(task.get("foto1")));
		// The device's GPS fix went with it.
		assertEquals(System.getProperty("start.location", "-6.1754,106.8272"), task.get("latlong"));
		assertTrue(d.top() instanceof BrandingActivity);
		assertTrue(shows(d, "Akan Di Cek Oleh Audit Branding"));
	}

	/** What the list offers a task: audited and waiting ones are not opened; the filters keep their status. */
	@Test
	public void taskListRules() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "spv@mail.example", "spv12345");
		d.run("pick Branding Toko");
		row(d, "BP003");
		assertEquals("Hasil Verifikasi Sedang Di Cek Audit Branding, Tidak Bisa Di Edit", ShadowToast.getTextOfLatestToast());
		row(d, "BP004");
		assertEquals("Toko Ini Sudah Di Audit", ShadowToast.getTextOfLatestToast());
		assertTrue(d.top() instanceof BrandingActivity);

		d.run("click buttonNoverif");
		String shown = String.join("\n", d.texts());
		assertTrue(shown, shown.contains("BP002") && shown.contains("Foto papan buram"));
		assertFalse(shown, shown.contains("BP003") || shown.contains("BP004"));
		d.run("click buttonVerif");
		shown = String.join("\n", d.texts());
		assertTrue(shown, shown.contains("BP003") && !shown.contains("BP002"));
	}

	// ---- helpers: the user's finger on rows

	/**
	 * Taps the list row of the top window (dialog or screen) that shows a text containing part (a
	 * ListView row out of sight by its item).
	 */
	static void row(AppDriver d, String part) throws Exception {
		Dialog dialog = AppDriver.dialog(d.top());
		View root = dialog != null ? dialog.getWindow().getDecorView() : d.top().getWindow().getDecorView();
		View v = shown(d, root, part);
		if (v == null) {
			AdapterView<?> list = list(root);
			for (int i = 0; list != null && i < list.getCount(); i++) {
				if (String.valueOf(list.getItemAtPosition(i)).contains(part)) {
					list.performItemClick(null, i, i);
					d.settle(2500);
					return;
				}
			}
		}
		assertNotNull("no row showing " + part + " in " + d.texts(), v);
		for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				list.performItemClick(x, pos, pos);
				break;
			}
			if (x.isClickable()) {
				x.performClick();
				break;
			}
		}
		d.settle(2500);
	}

	/** Whether the top screen shows a text containing part, scrolling its lists down to it. */
	static boolean shows(AppDriver d, String part) throws Exception {
		return shown(d, d.top().getWindow().getDecorView(), part) != null;
	}

	/** The view showing a text containing part, after scrolling a RecyclerView page by page to it. */
	private static View shown(AppDriver d, View root, String part) throws Exception {
		View v = find(root, part);
		RecyclerView rv = (RecyclerView) first(root, RecyclerView.class);
		for (int i = 0; v == null && rv != null && i < 20 && rv.canScrollVertically(1); i++) {
			rv.scrollBy(0, rv.getHeight() / 2);
			d.settle(200);
			v = find(root, part);
		}
		return v;
	}

	private static View first(View v, Class<?> type) {
		if (type.isInstance(v) && v.isShown()) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = first(((ViewGroup) v).getChildAt(i), type);
				if (f != null) return f;
			}
		return null;
	}

	private static AdapterView<?> list(View v) {
		if (v instanceof AdapterView) return (AdapterView<?>) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> f = list(((ViewGroup) v).getChildAt(i));
				if (f != null) return f;
			}
		return null;
	}

	private static View find(View v, String part) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), part);
				if (f != null) return f;
			}
		return null;
	}

	static Map<String, String> task(String noproject) {
		return BackendServer.start().store.first("branding", "noproject", noproject);
	}
}

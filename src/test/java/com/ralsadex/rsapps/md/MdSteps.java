package com.ralsadex.rsapps.md;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.backend.BackendServer;
import com.ralsadex.rsapps.backend.Store;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Steps the MD tests share that AppDriver has no word for. */
final class MdSteps {
	/** A tall screen, so the lists the tests read show all their rows. */
	static final String SCREEN = "w480dp-h1600dp";
	private static final AtomicInteger SERIAL = new AtomicInteger((int) (System.nanoTime() % 100000));

	private MdSteps() {
	}

	static Store store() {
		return BackendServer.start().store;
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** A number no other call of this JVM gets, for rows of one test. */
	static int serial() {
		return SERIAL.incrementAndGet();
	}

	/** A 15-digit IMEI of the seeded TAC (35123456: Andro A10, 35123457: Andro A20) no other call gets. */
	static String imei(String tac) {
		return tac + String.format("%07d", serial());
	}

	/** A store row of the given columns and values (alternating). */
	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** Taps the list row (or clickable row) of the top window whose text holds the given part. */
	static void tap(AppDriver d, String part) throws Exception {
		TextView t = find(root(d), part);
		assertNotNull("no text holding \"" + part + "\" in " + d.texts(), t);
		for (View x = t; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			if (x.isClickable()) {
				x.performClick();
				break;
			}
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
				break;
			}
		}
		d.settle(2500);
	}

	/** Types into the field and presses Enter on it, as a hardware scanner does. */
	static void scanWithDevice(AppDriver d, String id, String text) throws Exception {
		d.run("type " + id + " " + text);
		View v = d.top().findViewById(d.top().getResources().getIdentifier(id, "id", d.top().getPackageName()));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		d.settle(2500);
	}

	/** Opens the period picker of the screen and accepts today's date. */
	static void pickToday(AppDriver d) throws Exception {
		d.run("click periode");
		d.run("click OK");
	}

	private static View root(AppDriver d) {
		Activity a = d.top();
		Dialog dialog = AppDriver.dialog(a);
		return dialog != null ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView();
	}

	private static TextView find(View v, String part) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return (TextView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = find(((ViewGroup) v).getChildAt(i), part);
				if (found != null) return found;
			}
		}
		return null;
	}
}

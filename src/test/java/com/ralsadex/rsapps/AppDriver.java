package com.ralsadex.rsapps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ralsadex.rsapps.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app under Robolectric as a user and the system would (the start command and the tests
 * use it): opens the app's activities as it starts them, answers permission requests as a user who
 * allows all, returns results, feeds camera frames, and does script steps on the top window:
 * type ID TEXT | click ID-or-text | pick TEXT | back | wait MS | scan TEXT.
 */
public class AppDriver {
	private static final long TICK = 50, SETTLE = Long.getLong("start.settle", 2500);

	/** An activity the app started, with the intent and request code it was started with. */
	private static class Screen {
		final ActivityController<? extends Activity> c;
		final IntentForResult started;

		Screen(ActivityController<? extends Activity> c, IntentForResult started) {
			this.c = c;
			this.started = started;
		}
	}

	private final List<Screen> stack = new ArrayList<>();
	private final Application app = RuntimeEnvironment.getApplication();
	private int toasts;

	/** Starts the backend stand-in and plays the system: every permission the manifest asks and the overlay granted. */
	public AppDriver() throws Exception {
		BackendServer.start();
		ShadowSettings.setCanDrawOverlays(true);
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null) shadowOf(app).grantPermissions(asked);
	}

	/** Opens the manifest's launcher activity and lets it settle. */
	public void launch() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("the manifest names no MAIN/LAUNCHER activity", launch);
		open(new IntentForResult(launch, -1));
		if (stack.isEmpty()) fail("the launcher activity was not created");
		settle(SETTLE);
	}

	/** Launches the app and logs in on LoginActivity as a user of the group (RS, FL, TOKO RITEL, MD, SUB MD, SALES). */
	public void login(String group, String user, String password) throws Exception {
		launch();
		run("click ViewTextGroup");
		run("pick " + group);
		run("type email_login " + user);
		run("type password_login " + password);
		run("click button_login");
	}

	/** Opens the app's activity that the intent names, as the app would start it, and lets it settle. */
	public void start(Intent intent) throws Exception {
		open(new IntentForResult(intent, -1));
		settle(SETTLE);
	}

	/** Does one script step (type ID TEXT | click ID-or-text | pick TEXT | back | wait MS | scan TEXT) and lets the app settle. */
	public void run(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 3);
		String arg = line.trim().substring(w[0].length()).trim();
		String err = stack.isEmpty() ? "the app has closed" : step(w, arg);
		if (err != null) fail("\"" + line + "\": " + err);
		settle(w[0].equals("wait") ? Long.parseLong(arg) : SETTLE);
	}

	/** The visible texts of the top window (the showing dialog, else the top activity), as show() prints them. */
	public List<String> texts() {
		Activity a = top();
		if (a == null) return new ArrayList<>();
		Dialog d = dialog(a);
		List<String> out = new ArrayList<>();
		texts(d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView(), out);
		return out;
	}

	/** Does one step; returns why its target was not found, or null. */
	private String step(String[] w, String arg) throws Exception {
		Activity a = top();
		Dialog d = dialog(a);
		View root = d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
		switch (w[0]) {
			case "type": {
				View v = byId(root, w[1]);
				if (!(v instanceof TextView)) return "no text field with id " + w[1];
				((TextView) v).setText(w.length > 2 ? w[2] : "");
				return null;
			}
			case "click": {
				View v = byId(root, arg);
				if (v == null) v = byText(root, arg);
				if (v != null) {
					click(v);
					return null;
				}
				int id = idOf(arg);
				// A menu item of the action bar (e.g. "home", the up arrow).
				return d == null && id != 0 && shadowOf(a).clickMenuItem(id) ? null
						: "no view with id or text \"" + arg + "\" in " + where(a, d);
			}
			case "pick":
				return pick(a, d, root, arg) ? null : "no drawer or list item \"" + arg + "\" in " + where(a, d);
			case "back":
				if (d != null) d.onBackPressed();
				else a.onBackPressed();
				return null;
			case "wait":
				return null;
			case "scan": {
				Camera cam = camera(a);
				if (cam == null) return "no open camera in " + a.getClass().getSimpleName();
				ShadowCamera sc = Shadow.extract(cam);
				sc.invokePreviewCallback(frame(arg, cam.getParameters().getPreviewSize()));
				return null;
			}
			default:
				return "unknown step " + w[0];
		}
	}

	/**
	 * Idles the main looper, with real sleeps for the app's threads, for about ms milliseconds, and then
	 * on while one of the app's own threads is still at work (a server call, say), for at most 30 s more.
	 */
	public void settle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		int quiet = 0;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK));
			follow();
			quiet = busy() ? 0 : quiet + 1;
			// A screen that finished may start the next one a moment later: wait up to a second for it.
			long now = System.currentTimeMillis();
			if (now >= end && (!stack.isEmpty() || now >= end + 1000) && (quiet > 1 || now >= end + 30000)) return;
			Thread.sleep(TICK);
		}
	}

	/** Whether a thread other than this one is running the app's code (not the backend stand-in's). */
	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() == Thread.currentThread()) continue;
			for (StackTraceElement e : t.getValue()) {
				String c = e.getClassName();
				if (c.startsWith("com.ralsadex.rsapps.") && !c.startsWith("com.ralsadex.rsapps.backend.")) return true;
			}
		}
		return false;
	}

	/** Plays the system: opens the activities the app started (permission dialogs too), closes finished ones. */
	private void follow() throws Exception {
		List<IntentForResult> started = new ArrayList<>();
		for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
		shadowOf(app).clearNextStartedActivities();
		for (IntentForResult r : started) open(r);

		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			Activity f = s.c.get();
			if (!f.isFinishing()) continue;
			stack.remove(i);
			if (i < stack.size()) {
				s.c.destroy();
				continue;
			}
			s.c.pause().stop().destroy();
			if (stack.isEmpty()) continue;
			Screen back = stack.get(stack.size() - 1);
			if (s.started.requestCode >= 0)
				shadowOf(back.c.get()).receiveResult(s.started.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
			back.c.resume();
		}
	}

	/** Builds and resumes the app's activity an intent names; a system screen returns at once, cancelled. */
	private void open(IntentForResult r) throws Exception {
		ComponentName cn = r.intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = app.getPackageManager().resolveActivity(r.intent, 0);
			if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
		}
		Activity a = top();
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
			// The permission dialog, answered by a user who allows all.
			String[] names = r.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
			shadowOf(app).grantPermissions(names);
			int[] granted = new int[names.length];
			Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
			return;
		}
		if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
			System.out.println("   (system screen " + r.intent + ": the user returns)");
			if (r.requestCode >= 0 && a != null) shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
			return;
		}
		if (a != null) stack.get(stack.size() - 1).c.pause();
		Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
		stack.add(new Screen(Robolectric.buildActivity(cls, r.intent).setup(), r));
		if (a != null) stack.get(stack.size() - 2).c.stop();
	}

	/** The activity on top, or null once the app has closed. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
	}

	/** The dialog showing over activity a, or null. */
	public static Dialog dialog(Activity a) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			Context c = d.getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
			if (d.isShowing() && (c == a || !(c instanceof Activity))) return d;
		}
		return null;
	}

	private static String where(Activity a, Dialog d) {
		return a.getClass().getSimpleName() + (d != null ? "'s dialog" : "");
	}

	/** Prints the top window's visible texts and the latest new toast, and saves the screen as a PNG. */
	public void show(int n, String step) throws Exception {
		Activity a = top();
		System.out.printf("== %02d %s -> %s%n", n, step, a == null ? "(app closed)" : a.getClass().getName());
		if (a == null) return;
		Dialog d = dialog(a);
		if (d != null) System.out.println("   [dialog]");
		List<String> out = new ArrayList<>();
		texts(d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView(), out);
		for (String s : out) System.out.println("   " + s);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}

		View root = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			if (dv.getWidth() == 0) {
				dv.measure(View.MeasureSpec.makeMeasureSpec(bmp.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(bmp.getHeight(), View.MeasureSpec.AT_MOST));
				dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			}
			canvas.drawColor(0x99000000);
			canvas.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		File png = new File("target/screens", String.format("%02d-%s.png", n, a.getClass().getSimpleName()));
		png.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("   png: " + png);
	}

	private void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().toString();
			if (t.getTransformationMethod() instanceof PasswordTransformationMethod) s = s.replaceAll(".", "*");
			if (s.isEmpty() && t.getHint() != null) s = "(" + t.getHint() + ")";
			String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + " ";
			if (!s.isEmpty()) out.add(id + v.getClass().getSimpleName() + ": " + s.replace("\n", " / "));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	private int idOf(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
	}

	private View byId(View root, String name) {
		int id = idOf(name);
		return id == 0 ? null : root.findViewById(id);
	}

	private static View byText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** Clicks v, or the first clickable view or list row that holds it. */
	private static void click(View v) {
		for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			if (x.isClickable()) {
				x.performClick();
				return;
			}
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		v.performClick();
	}

	/** Picks an item by text: of the dialog's list, else of the drawer's menu, else of a list or spinner on screen. */
	private static boolean pick(Activity a, Dialog d, View root, String text) throws Exception {
		if (d != null) {
			try {
				Method m = d.getClass().getMethod("getListView");
				if (pickIn((AdapterView<?>) m.invoke(d), text)) return true;
			} catch (NoSuchMethodException e) {
				// not a list dialog
			}
		} else {
			List<View> navs = new ArrayList<>();
			find(root, NavigationView.class, navs);
			for (View nav : navs) {
				MenuItem item = item(((NavigationView) nav).getMenu(), text);
				if (item != null) return ((NavigationView) nav).getMenu().performIdentifierAction(item.getItemId(), 0);
			}
		}
		List<View> lists = new ArrayList<>();
		find(root, AdapterView.class, lists);
		for (View list : lists) if (list.isShown() && pickIn((AdapterView<?>) list, text)) return true;
		return false;
	}

	private static boolean pickIn(AdapterView<?> list, String text) {
		if (list == null || list.getAdapter() == null) return false;
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getChildAt(i - list.getFirstVisiblePosition());
			if (!String.valueOf(list.getItemAtPosition(i)).trim().equalsIgnoreCase(text)
					&& (row == null || byText(row, text) == null)) continue;
			if (list instanceof AbsSpinner) list.setSelection(i);
			else list.performItemClick(row, i, list.getItemIdAtPosition(i));
			return true;
		}
		return false;
	}

	private static MenuItem item(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem it = menu.getItem(i);
			if (it.getTitle() != null && it.getTitle().toString().trim().equalsIgnoreCase(title)) return it;
			MenuItem sub = it.hasSubMenu() ? item(it.getSubMenu(), title) : null;
			if (sub != null) return sub;
		}
		return null;
	}

	private static void find(View v, Class<?> type, List<View> out) {
		if (type.isInstance(v)) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
	}

	/** The camera the screen holds: a view's getCamera() (the preview) or a Camera field of the activity. */
	private static Camera camera(Activity a) throws Exception {
		List<View> views = new ArrayList<>();
		find(a.getWindow().getDecorView(), View.class, views);
		for (View v : views) {
			try {
				Object c = v.getClass().getMethod("getCamera").invoke(v);
				if (c instanceof Camera) return (Camera) c;
			} catch (NoSuchMethodException e) {
				// not a camera preview
			}
		}
		for (Class<?> k = a.getClass(); k != Activity.class; k = k.getSuperclass())
			for (Field f : k.getDeclaredFields())
				if (f.getType() == Camera.class) {
					f.setAccessible(true);
					if (f.get(a) != null) return (Camera) f.get(a);
				}
		return null;
	}

	/** An NV21 preview frame of the given size showing TEXT as a Code 128 barcode. */
	private static byte[] frame(String text, Camera.Size size) {
		BitMatrix m = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width, size.height);
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				nv21[y * size.width + x] = x < m.getWidth() && y < m.getHeight() && m.get(x, y) ? 0 : (byte) 255;
		return nv21;
	}
}

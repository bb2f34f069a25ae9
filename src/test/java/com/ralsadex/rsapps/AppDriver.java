package com.ralsadex.rsapps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ralsadex.rsapps.backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the app under Robolectric as a user and the system would (the start command and the tests
 * use it): opens the app's activities as it starts them, answers permission requests as a user who
 * allows all, plays the device (a GPS fix, cameras with autofocus and a JPEG shot, a camera app and a
 * gallery, the services the app starts), returns results, feeds camera frames, and does script steps on
 * the top window: type ID TEXT | click ID-or-text-or-#N | pick TEXT | drawer | key NAME | back | wait MS | scan TEXT.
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
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private int serviceStarts;
	private final Application app = RuntimeEnvironment.getApplication();
	private int toasts;

	/**
	 * Starts the backend stand-in and plays the system: every permission the manifest asks and the overlay
	 * granted, a GPS fix, a mounted SD card, a back and a front camera, and a camera app and a gallery that answer with a JPEG.
	 */
	public AppDriver() throws Exception {
		BackendServer.start();
		ShadowSettings.setCanDrawOverlays(true);
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null) shadowOf(app).grantPermissions(asked);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
			shadowOf(lm).setProviderEnabled(p, true);
		fix();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		pm.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(facing, info);
		}
		pm.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), systemApp("Camera"));
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), systemApp("Gallery"));
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), systemApp("Gallery"));
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// A default notification sound (half a second) for RingtoneManager.getRingtone to open.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	private static ResolveInfo systemApp(String name) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = "device." + name.toLowerCase();
		ri.activityInfo.name = ri.activityInfo.packageName + "." + name;
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = ri.activityInfo.packageName;
		return ri;
	}

	/** The device's GPS fix, from -Dstart.location=LAT,LON (README), fresh at each call for both providers. */
	private void fix() {
		String[] ll = System.getProperty("start.location", "-6.1754,106.8272").split(",");
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location l = new Location(p);
			l.setLatitude(Double.parseDouble(ll[0].trim()));
			l.setLongitude(Double.parseDouble(ll[1].trim()));
			l.setAccuracy(5);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
		}
	}

	/** A small real JPEG, as the device's cameras and its gallery give. */
	public static byte[] jpeg() {
		try {
			BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(new java.awt.Color(0x2E7D32));
			g.fillRect(0, 0, 64, 48);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The device's media store: the pictures the gallery holds, each with its file path (DATA). */
	public static class MediaProvider extends ContentProvider {
		static final List<File> pictures = new ArrayList<>();

		static Uri add(File f) {
			pictures.add(f);
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
		}

		private static File file(Uri uri) throws FileNotFoundException {
			long id = ContentUris.parseId(uri);
			if (id < 1 || id > pictures.size()) throw new FileNotFoundException(uri.toString());
			return pictures.get((int) id - 1);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] cols = projection != null ? projection : new String[] {MediaStore.Images.Media.DATA};
			MatrixCursor c = new MatrixCursor(cols);
			try {
				File f = file(uri);
				Object[] row = new Object[cols.length];
				for (int i = 0; i < cols.length; i++)
					row[i] = cols[i].equals(MediaStore.Images.Media.DATA) ? f.getAbsolutePath()
							: cols[i].equals(MediaStore.Images.Media.DISPLAY_NAME) ? f.getName()
							: cols[i].equals(MediaStore.Images.Media.SIZE) ? f.length() : null;
				c.addRow(row);
			} catch (FileNotFoundException e) {
				// no such picture: an empty cursor
			}
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public boolean onCreate() {
			pictures.clear();
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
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
				v.requestFocus();
				((TextView) v).setText(w.length > 2 ? w[2] : "");
				return null;
			}
			case "click": {
				if (arg.matches("#\\d+")) {
					List<View> taps = tappable(root);
					int n = Integer.parseInt(arg.substring(1));
					if (n >= taps.size()) return "no tappable view " + arg + " in " + where(a, d);
					click(taps.get(n));
					return null;
				}
				View v = byId(root, arg);
				if (v == null) v = byText(root, arg, true);
				// Else a view whose text holds it: a row of several lines, say.
				if (v == null) v = byText(root, arg, false);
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
			case "drawer":
				return d == null && openDrawer(root) ? null : "no drawer toggle in " + where(a, d);
			case "key": {
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase());
				if (code == KeyEvent.KEYCODE_UNKNOWN) return "unknown key " + arg;
				for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
					KeyEvent e = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
					if (d != null) d.dispatchKeyEvent(e);
					else a.dispatchKeyEvent(e);
				}
				return null;
			}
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
	 * Lets about ms milliseconds of the device's clock pass: while none of the app's own threads is at
	 * work the main looper's clock moves on without real sleeps; while one is (a server call, say), the
	 * clock stands and the driver waits for it in real time, for at most 30 s.
	 */
	public void settle(long ms) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long passed = 0, deadline = System.currentTimeMillis() + 30000;
		fix();
		for (int quiet = 0; ; ) {
			main.idle();
			follow();
			if (busy()) {
				quiet = 0;
				if (System.currentTimeMillis() > deadline) return;
				Thread.sleep(2);
				continue;
			}
			// A screen that finished may start the next one a moment later: wait up to a second for it.
			if (passed >= ms && (!stack.isEmpty() || passed >= ms + 1000)) {
				// Quiet for a few real milliseconds too: a thread just started is not yet at work.
				if (++quiet > 3) return;
				Thread.sleep(5);
				continue;
			}
			if (top() != null) slide(top().getWindow().getDecorView());
			main.idleFor(Duration.ofMillis(TICK));
			passed += TICK;
		}
	}

	/** Whether a thread other than this one is running the app's code (not the backend stand-in's), or about to. */
	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() == Thread.currentThread()) continue;
			// A thread the app just started, or an AsyncTask worker just woken, is not yet in the app's code.
			if (t.getKey().getState() == Thread.State.RUNNABLE && t.getKey().getName().matches("Thread-\\d+|AsyncTask #\\d+")) return true;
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
		// The services the app started or stopped: created and started, or destroyed, as Android does.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			String name = i.getComponent().getClassName();
			ServiceController<? extends Service> sc = services.get(name);
			if (sc == null) {
				sc = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
				services.put(name, sc);
			}
			sc.withIntent(i).startCommand(0, ++serviceStarts);
		}
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
			ServiceController<? extends Service> sc = services.remove(i.getComponent().getClassName());
			if (sc != null) sc.destroy();
		}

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
		if (cn != null && cn.getPackageName().equals("device.camera")) {
			// The camera app: the user takes a photo; it is written where the app asked, else handed back small.
			Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Intent data = new Intent();
			if (out != null) {
				try (OutputStream o = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
						: app.getContentResolver().openOutputStream(out)) {
					o.write(jpeg());
				}
			} else {
				byte[] j = jpeg();
				data.putExtra("data", BitmapFactory.decodeByteArray(j, 0, j.length));
			}
			System.out.println("   (camera app: a photo taken" + (out != null ? " to " + out : "") + ")");
			if (r.requestCode >= 0 && a != null) shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
			return;
		}
		if (cn != null && cn.getPackageName().equals("device.gallery")) {
			// The gallery: the user picks a picture it holds.
			File f = new File(app.getExternalFilesDir(null), "DCIM/gallery" + (MediaProvider.pictures.size() + 1) + ".jpg");
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), jpeg());
			Uri picked = MediaProvider.add(f);
			System.out.println("   (gallery: " + picked + " picked)");
			if (r.requestCode >= 0 && a != null) shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(picked));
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
		// Views to tap that show no text, by their number (click #N) and id where they have one.
		List<View> taps = tappable(d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView());
		for (int i = 0; i < taps.size(); i++) {
			View v = taps.get(i);
			if (!(v instanceof TextView && ((TextView) v).getText().length() > 0))
				System.out.println("   #" + i + " " + (name(v).isEmpty() ? "" : name(v) + " ") + v.getClass().getSimpleName() + " (click #" + i + ")");
		}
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
			String id = name(v);
			if (!s.isEmpty()) out.add((id.isEmpty() ? "" : id + " ") + v.getClass().getSimpleName() + ": " + s.replace("\n", " / "));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** The resource name of v's id, or "" where it has none (no id, or one set in code). */
	private static String name(View v) {
		try {
			return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		} catch (Resources.NotFoundException e) {
			return "";
		}
	}

	private int idOf(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
	}

	private View byId(View root, String name) {
		int id = idOf(name);
		return id == 0 ? null : root.findViewById(id);
	}

	private static View byText(View v, String text, boolean whole) {
		if (v.getVisibility() != View.VISIBLE) return null;
		String t = v instanceof TextView ? ((TextView) v).getText().toString().trim() : null;
		if (t != null && (whole ? t.equalsIgnoreCase(text) : t.toLowerCase().contains(text.toLowerCase()))) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text, whole);
				if (found != null) return found;
			}
		return null;
	}

	/** Taps v: a touch (down, up) where it listens to touches, else clicks it or the first clickable view or list row that holds it. */
	private static void click(View v) throws Exception {
		for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			if (touchListener(x)) {
				long t = SystemClock.uptimeMillis();
				float cx = x.getWidth() / 2f, cy = x.getHeight() / 2f;
				for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
					MotionEvent e = MotionEvent.obtain(t, t, action, cx, cy, 0);
					x.dispatchTouchEvent(e);
					e.recycle();
				}
				return;
			}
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

	/**
	 * Picks an item by text: of the dialog's list, else of an open drawer's menu (a closed drawer is opened
	 * first through the toolbar's button, as a user would; hidden items are not there), else of a list or
	 * spinner on screen.
	 */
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
			if (!navs.isEmpty() && !navs.stream().anyMatch(AppDriver::shown)) openDrawer(root);
			for (View nav : navs) {
				MenuItem item = shown(nav) ? item(((NavigationView) nav).getMenu(), text) : null;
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
					&& (row == null || byText(row, text, true) == null)) continue;
			if (list instanceof AbsSpinner) list.setSelection(i);
			else list.performItemClick(row, i, list.getItemIdAtPosition(i));
			return true;
		}
		return false;
	}

	/** Whether a drawer's view shows: its drawer is open, or it is in no drawer. */
	private static boolean shown(View nav) {
		return !(nav.getParent() instanceof DrawerLayout) || ((DrawerLayout) nav.getParent()).isDrawerOpen(nav);
	}

	/** Opens the drawer as a user does, with the toolbar's navigation button; false if the screen has none. */
	private static boolean openDrawer(View root) throws Exception {
		List<View> bars = new ArrayList<>();
		find(root, Toolbar.class, bars);
		for (View bar : bars) {
			Field f = Toolbar.class.getDeclaredField("mNavButtonView");
			f.setAccessible(true);
			View button = (View) f.get(bar);
			if (button == null || !button.isShown()) continue;
			button.performClick();
			for (int i = 0; i < 60 && slide(root); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			return true;
		}
		return false;
	}

	/**
	 * Draws a frame of the window while one of its drawers opens or closes (a DrawerLayout slides only as
	 * it is drawn), as the display does; false when none moves.
	 */
	private static boolean slide(View root) throws Exception {
		List<View> layouts = new ArrayList<>();
		find(root, DrawerLayout.class, layouts);
		for (View dl : layouts)
			for (int i = 0; i < ((ViewGroup) dl).getChildCount(); i++) {
				Object lp = ((ViewGroup) dl).getChildAt(i).getLayoutParams();
				Field state = lp.getClass().getDeclaredField("openState");
				state.setAccessible(true);
				// Opening (2) or closing (4).
				if ((state.getInt(lp) & 6) == 0) continue;
				root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
				return true;
			}
		return false;
	}

	/** A visible item of the menu, or of a visible item's submenu, with the title. */
	private static MenuItem item(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem it = menu.getItem(i);
			if (!it.isVisible()) continue;
			if (it.getTitle() != null && it.getTitle().toString().trim().equalsIgnoreCase(title)) return it;
			MenuItem sub = it.hasSubMenu() ? item(it.getSubMenu(), title) : null;
			if (sub != null) return sub;
		}
		return null;
	}

	private static boolean touchListener(View v) throws Exception {
		Field info = View.class.getDeclaredField("mListenerInfo");
		info.setAccessible(true);
		Object li = info.get(v);
		if (li == null) return false;
		Field touch = li.getClass().getDeclaredField("mOnTouchListener");
		touch.setAccessible(true);
		return touch.get(li) != null;
	}

	/** The visible views a user can tap (clickable, or listening to touches), in the order show() numbers them. */
	private static List<View> tappable(View root) throws Exception {
		List<View> all = new ArrayList<>(), out = new ArrayList<>();
		find(root, View.class, all);
		for (View v : all) if (v.isShown() && (v.isClickable() || touchListener(v))) out.add(v);
		return out;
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

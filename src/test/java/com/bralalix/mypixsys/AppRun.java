/*
 * Runs the app inside Robolectric the way the system would. launch resets the static state left by
 * earlier tests, grants permissions, builds main from the launcher intent and idles briefly. run
 * then advances the main looper in small steps, and startServices picks up every service intent
 * the app queued and creates or reuses a controller for it. The services map is shared by these
 * calls and cleared on each launch, so a service is created once per launch and gets a start
 * command for each later intent. par, list, row and logCount help the tests seed the parameter
 * model, build lists, lay out rows and count log lines.
 */
package com.bralalix.mypixsys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BleDongleDevice;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Runs the app as Android would: launches main from the launcher intent, creates and starts the services that the app starts, and advances the clock. */
public final class AppRun {
	/**
	 * Controllers keyed by service class name, so a second start of the same service reuses the
	 * created instance instead of building another one.
	 */
	private static final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();

	public static main launch() {
		try {
			freshProcess();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// State is reset before main is built, so main's first run sees empty logs, reset dongle
		// registers and no known services.
		BA.logs.clear();
		BleDongleDevice.reset();
		services.clear();
		Application app = RuntimeEnvironment.getApplication();
		// the user grants the permissions the app asks for
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start and resume, and run(200) then lets
		// posted work, and any service started during creation, run.
		main activity = Robolectric.buildActivity(main.class, launcher).setup().get();
		run(200);
		return activity;
	}

	/** Android starts each run in a new process: the static state of the app and its runtime is reset the same way. */
	private static void freshProcess() throws Exception {
		// Each row is a class, a static field name and the value to restore. A field missing from
		// the app makes getDeclaredField throw NoSuchFieldException, which launch rethrows as a
		// RuntimeException.
		Object[][] fields = {{main.class, "processBA", null}, {main.class, "mostCurrent", null}, {main.class, "processGlobalsRun", false},
				{main.class, "isFirst", true}, {main.class, "afterFirstLayout", false}, {main.class, "previousOne", null},
				{starter.class, "processBA", null}, {starter.class, "mostCurrent", null}, {ota_update.class, "processBA", null},
				{ota_update.class, "mostCurrent", null}, {grafici.class, "processBA", null}, {grafici.class, "mostCurrent", null}, {grafici.class, "isFirst", true}, {ServiceHelper.StarterHelper.class, "starterCreated", false}};
		for (Object[] f : fields) {
			Field fd = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			fd.setAccessible(true);
			fd.set(null, f[2]);
		}
		// These static containers are emptied in place. A field holding a Map is cleared as a Map,
		// and any other field is cast to Collection and cleared.
		for (Object[] f : new Object[][] {{ServiceHelper.StarterHelper.class, "waiting"}, {BA.class, "pending"}, {BA.class, "waiters"}, {Class.forName("androidx.core.content.FileProvider"), "sCache"}}) {
			Field fd = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			fd.setAccessible(true);
			Object o = fd.get(null);
			if (o instanceof java.util.Map) ((java.util.Map<?, ?>) o).clear();
			else ((java.util.Collection<?>) o).clear();
		}
	}

	/** Advances the main looper by ms milliseconds in 10 ms steps, starting each service the app asked for. */
	@SuppressWarnings("unchecked")
	public static void run(long ms) {
		// Steps run for t = 0, 10, ..., ms, and the first step idles for 0 ms, so only tasks
		// already due run. For example, run(200) takes 21 steps covering 200 ms in total, while an
		// ms below 10 advances no time at all.
		for (long t = 0; t <= ms; t += 10) {
			startServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t == 0 ? 0 : 10));
		}
		// A final pass starts services requested during the last idle, so callers see them created
		// when run returns.
		startServices();
	}

	@SuppressWarnings("unchecked")
	private static void startServices() {
		Intent next;
		// getNextStartedService removes the intent it returns. The loop therefore ends once every
		// queued start, including starts made by the services just started, has been handled.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				String name = next.getComponent().getClassName();
				ServiceController<? extends Service> c = services.get(name);
				if (c == null) {
					// The class named by the intent's component is loaded and its controller is
					// created once, so onCreate runs before the first command.
					c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
					services.put(name, c);
				}
				// withIntent sets the intent the service sees, and startCommand then delivers it
				// with flags 0 and start id 0.
				c.withIntent(next).startCommand(0, 0);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			// Idling after each start lets the work that service posted run before the next queued
			// intent is handled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Sets (or adds) a parameter of main's model, as the parameter screens would. */
	static void par(String name, String... ui) {
		// _parametersmap maps a name to its index in _parametersui. An existing name has its UI
		// array replaced at that index. A new name is appended and mapped to the list size before
		// the append, so the first new name gets index 0.
		if (main._parametersmap.ContainsKey(name))
			main._parametersui.getObject().set((Integer) main._parametersmap.Get(name), ui);
		else {
			main._parametersmap.Put(name, main._parametersui.getSize());
			main._parametersui.Add(ui);
		}
	}

	static anywheresoftware.b4a.objects.collections.List list(Object... items) {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (Object o : items) l.Add(o);
		return l;
	}

	/** Row i of a list as the ListView lays it out: its own height, 480px wide. */
	static View row(ListView lv, int i) {
		// The adapter builds a new row view. The height in its layout params is then forced
		// exactly, together with a 480 px width, so getHeight and the children's bounds are set.
		View r = lv.getAdapter().getView(i, null, lv);
		int h = r.getLayoutParams().height;
		r.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		r.layout(0, 0, 480, h);
		return r;
	}

	/** How many lines of the app's log contain s. */
	static long logCount(String s) {
		// The count runs under the list's monitor, so writers that also lock the list cannot
		// change it while the stream runs.
		synchronized (BA.logs) {
			return BA.logs.stream().filter(l -> l.contains(s)).count();
		}
	}
}

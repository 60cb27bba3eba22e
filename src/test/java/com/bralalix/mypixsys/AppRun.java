package com.bralalix.mypixsys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Runs the app as Android would: launches main_2 from the launcher intent, creates and starts the services that the app starts, and advances the clock. */
public final class AppRun {
	private static final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();

	public static main_2 launch() {
		services.clear();
		Application app = RuntimeEnvironment.getApplication();
		// the user grants the permissions the app asks for
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		main_2 activity = Robolectric.buildActivity(main_2.class, launcher).setup().get();
		run(200);
		return activity;
	}

	/** Advances the main looper by ms milliseconds in 10 ms steps, starting each service the app asked for. */
	@SuppressWarnings("unchecked")
	public static void run(long ms) {
		for (long t = 0; t <= ms; t += 10) {
			startServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t == 0 ? 0 : 10));
		}
		startServices();
	}

	@SuppressWarnings("unchecked")
	private static void startServices() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				String name = next.getComponent().getClassName();
				ServiceController<? extends Service> c = services.get(name);
				if (c == null) {
					c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
					services.put(name, c);
				}
				c.withIntent(next).startCommand(0, 0);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

// Stand-in for B4A's ServiceHelper: service-side runtime support, with StarterHelper, which holds
// activities and other services back until the starter service's Service_Create has run.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private static final String CHANNEL = "b4a_service";
	/** Extra marking a start through startForegroundService, which obliges the service to go foreground. */
	private static final String FOREGROUND = "b4a_automatic_foreground";
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Creates the notification channel used by automatic foreground mode. */
	public static void init() {
		if (Build.VERSION.SDK_INT >= 26)
			BA.applicationContext.getSystemService(NotificationManager.class)
					.createNotificationChannel(new NotificationChannel(CHANNEL, "Service", NotificationManager.IMPORTANCE_LOW));
	}

	void startAutomaticForeground() {
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(service, CHANNEL) : new Notification.Builder(service);
		b.setSmallIcon(service.getApplicationInfo().icon != 0 ? service.getApplicationInfo().icon : android.R.drawable.stat_notify_sync);
		service.startForeground(51042, b.build());
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static void startStarter(Context ctx) {
			try {
				ctx.startService(new Intent(ctx, Class.forName(ctx.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * Called by an activity's onCreate. True: the starter already ran, the caller posts afterLayout
		 * itself. False: the starter is being started and afterLayout runs once it was created.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, final Runnable afterLayout, boolean withoutStarter) {
			if (starterCreated || withoutStarter)
				return true;
			waiting.add(new Runnable() {
				public void run() {
					removeWaitForLayout();
					afterLayout.run();
				}
			});
			startStarter(activity);
			return false;
		}

		/** Called by a (non starter) service's onCreate: true when it may raise Service_Create now. */
		public static boolean startFromServiceCreate(BA processBA, boolean withoutStarter) {
			if (starterCreated || withoutStarter)
				return true;
			startStarter(processBA.context);
			return false;
		}

		/** Runs handleStart now if the starter was created; false: the caller must wait (addWaitForLayout). */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}

		/** Called by each waiting runnable when it runs: it leaves the waiting list. */
		public static void removeWaitForLayout() {
			waiting.remove(0);
		}

		/** Called at the end of the starter's onCreate: releases everything that waited for it. */
		public static void runWaitForLayouts() {
			if (starterCreated)
				return;
			starterCreated = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
		}

		/** Wraps the intent the service gets (the receiver's original intent when there is one). */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			if (intent != null && intent.getBooleanExtra(FOREGROUND, false))
				helper.startAutomaticForeground();
			Intent in = intent != null && intent.hasExtra("b4a_internal_intent") ? (Intent) intent.getParcelableExtra("b4a_internal_intent") : intent;
			IntentWrapper iw = new IntentWrapper();
			iw.setObject(in);
			return iw;
		}

		/** Starts a service from a broadcast receiver; from API 26 as a foreground service. */
		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
			if (Build.VERSION.SDK_INT >= 26) {
				intent.putExtra(FOREGROUND, true);
				context.startForegroundService(intent);
			} else
				context.startService(intent);
		}
	}
}

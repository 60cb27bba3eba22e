// Stand-in for B4A's core runtime class BA: one per component (process, activity, service, class
// instance); it maps sub names to methods, raises events and resumes waiting resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static final Locale cul = Locale.US;
	/** Every line logged through Log/LogInfo, in order. */
	public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
	/** Calls and events waiting for a component (by class name) to run again. */
	static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<String, ArrayList<Runnable>>();
	/** Wait For registrations, in order. */
	static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	public Context context;
	public Activity activity;
	public BALayout vg;
	public Service service;
	public BA processBA;
	public SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public Object eventsTarget;
	public String className;
	private boolean paused;

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (context != null) {
			applicationContext = context.getApplicationContext();
			packageName = applicationContext.getPackageName();
		}
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		if (processBA != null) {
			htSubs = processBA.htSubs;
			sharedProcessBA = processBA.sharedProcessBA;
		} else {
			htSubs = new HashMap<String, Method>();
			sharedProcessBA = new SharedProcessBA();
		}
	}

	public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		context = parentBA.context;
		activity = parentBA.activity;
		vg = parentBA.vg;
		service = parentBA.service;
		processBA = parentBA.processBA != null ? parentBA.processBA : parentBA;
		sharedProcessBA = parentBA.sharedProcessBA;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
	}

	public void loadHtSubs(Class<?> cls) {
		if (htSubs == null)
			htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && !m.isSynthetic()) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String ev = event.toLowerCase(cul);
		if (resumeWaiter(this, ev, sender, params))
			return null;
		if (!allowDuringPause && isActivityPaused())
			return null;
		Method m = htSubs == null ? null : htSubs.get(ev);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + ev + " was not found.");
			return null;
		}
		senderHolder.set(sender);
		return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
	}

	static Object invoke(Method m, Object target, Object[] params) {
		try {
			return m.invoke(target, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw asRuntime(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static RuntimeException asRuntime(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	/** Posts the event; if the component is paused when it runs, it waits until the component resumes. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				if (isActivityPaused())
					runWhenResumed(this);
				else
					raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public static void addPending(String cls, Runnable r) {
		ArrayList<Runnable> l = pending.get(cls);
		if (l == null)
			pending.put(cls, l = new ArrayList<Runnable>());
		l.add(r);
	}

	/** Queues r until this component's activity (or service) runs again. */
	public void runWhenResumed(Runnable r) {
		addPending(root().className, r);
	}

	BA root() {
		return processBA != null ? processBA : this;
	}

	public boolean isActivityPaused() {
		return root().paused;
	}

	public void setActivityPaused(boolean value) {
		root().paused = value;
		ArrayList<Runnable> l = value ? null : pending.remove(className);
		if (l != null)
			for (Runnable r : l)
				handler.post(r);
	}

	public BA getActivityBA() {
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a != null ? a : this;
	}

	/** Runs an inline hook method of the component (a method named _<hookName>), if it has one. */
	public boolean runHook(String hookName, Object target, Object[] args) {
		Method m = htSubs == null ? null : htSubs.get(hookName);
		return m != null && Boolean.TRUE.equals(invoke(m, Modifier.isStatic(m.getModifiers()) ? null : target, args));
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/** No library of the app starts an activity for a result. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// ---- Wait For
	static class Waiter {
		String event;
		BA ba;
		Object filter;
		ResumableSub rs;
	}

	BA waitKey() {
		return eventsTarget != null ? this : root();
	}

	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		Waiter w = new Waiter();
		w.event = event.toLowerCase(cul);
		w.ba = this;
		w.filter = senderFilter;
		w.rs = rs;
		waiters.add(w);
	}

	private static Object unwrap(Object o) {
		return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o;
	}

	/** Resumes the first sub waiting for event from sender on ba (any BA when ba is null). */
	public static boolean resumeWaiter(BA ba, String event, Object sender, Object[] params) {
		for (Waiter w : waiters) {
			if (w.event.equals(event) && (ba == null || w.ba.waitKey() == ba.waitKey())
					&& (w.filter == null || w.filter == sender || (sender != null && unwrap(w.filter) == unwrap(sender)))) {
				waiters.remove(w);
				senderHolder.set(sender);
				try {
					w.rs.resume(w.ba, params);
				} catch (Exception e) {
					throw asRuntime(e);
				}
				return true;
			}
		}
		return false;
	}

	// ---- conversions
	public static String NumberToString(double d) {
		if (d == (long) d && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		if (Double.isNaN(d) || Double.isInfinite(d))
			return Double.toString(d);
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float f) {
		if (f == (long) f && Math.abs(f) < 1e15)
			return Long.toString((long) f);
		if (Float.isNaN(f) || Float.isInfinite(f))
			return Float.toString(f);
		return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Float)
			return NumberToString((float) (Float) o);
		if (o instanceof Double)
			return NumberToString((double) (Double) o);
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		String s = String.valueOf(o);
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Number)
			return (char) ((Number) o).intValue();
		return String.valueOf(o).charAt(0);
	}

	/** Index of the first value equal to test (numbers by value, the rest by equals), or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
					: String.valueOf(test).equals(String.valueOf(v)))
				return i;
		}
		return -1;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	/** "[Field1=value1, Field2=value2]" over the public fields of a type object. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// This stub always returns false; B4A returns true when the app runs in its rapid
		// debugger's shell mode.
		return false;
	}

	public static void LogInfo(String msg) {
		Log(msg);
	}

	public static void Log(String msg) {
		android.util.Log.i("B4A", msg);
		logs.add(msg);
	}

	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		Object Get(int index);

		int getSize();
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		Exception lastException;
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}
}

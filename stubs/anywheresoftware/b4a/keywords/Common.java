// Stand-in for B4A's Common: the language keywords (CallSub, Wait For, Sleep, Msgbox, conversions,
// math) and the static instances of the keyword objects (File, Bit, DateTime, Colors, ...).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/** Display density; BALayout.setDeviceScale sets it from the running activity's resources. */
	public static float Density = Resources.getSystem().getDisplayMetrics().density;

	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final Bit Bit = new Bit();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
	public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = new anywheresoftware.b4a.keywords.constants.DialogResponse();
	public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();

	/** A custom view that the designer creates: _initialize, then DesignerCreateView on its base panel. */
	public interface DesignerCustomView {
		void _initialize(BA ba, Object tag, String eventName);

		void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	private static BA layoutBA(BA ba) {
		return ba.vg != null ? ba : ba.getActivityBA();
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (layoutBA(ba).vg.getWidth() * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (layoutBA(ba).vg.getHeight() * percentage / 100);
	}

	public static void LogImpl(String logId, String message, int color) {
		// Only the message reaches the log; logId and color are ignored in this stub, unlike B4A,
		// where LogColor shows the text in the IDE logs in the given color.
		BA.Log(message);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	// ---- CallSub
	/** The BA of a component (a module class with a static processBA, or a class instance). */
	private static BA targetBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean running(BA t) {
		return t != null && !t.isActivityPaused();
	}

	private static Object callSub(BA ba, Object component, String sub, Object[] args) {
		BA t = targetBA(component);
		if (!running(t))
			return "";
		if (component instanceof BA.SubDelegator) {
			try {
				Object r = ((BA.SubDelegator) component).callSub(sub, null, args);
				if (r != BA.SubDelegator.SubNotFound)
					return r;
			} catch (Exception e) {
				throw BA.asRuntime(e);
			}
		}
		Object r = t.raiseEvent2(null, true, sub, false, args);
		return r == null ? "" : r;
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(ba, component, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return callSub(ba, component, sub, new Object[] {arg});
	}

	/**
	 * Posts the call. A service or activity that is not running is started first and the call waits
	 * until it runs (BA.setActivityPaused(false)).
	 */
	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
		BA.handler.post(new Runnable() {
			public void run() {
				if (component instanceof Class && !running(targetBA(component))) {
					Class<?> c = (Class<?>) component;
					BA.addPending(c.getName(), this);
					Context ctx = ba.getActivityBA().activity != null ? ba.getActivityBA().activity : BA.applicationContext;
					Intent in = new Intent(ctx, c);
					if (Service.class.isAssignableFrom(c))
						ctx.startService(in);
					else {
						if (!(ctx instanceof Activity))
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ctx.startActivity(in);
					}
					return;
				}
				callSub(ba, component, sub, args);
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, new Object[] {arg});
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, component, sub, new Object[] {arg1, arg2});
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA t = targetBA(component);
		return running(t) && t.subExists(sub);
	}

	public static void StartService(BA ba, Object component) {
		Context ctx = BA.applicationContext;
		ctx.startService(component instanceof Intent ? (Intent) component : new Intent(ctx, (Class<?>) component));
	}

	/** Starts an activity given by its class, an Intent or an IntentWrapper. */
	public static void StartActivity(BA ba, Object activity) {
		Activity a = ba.getActivityBA().activity;
		Context ctx = a != null ? a : BA.applicationContext;
		Object o = activity instanceof ObjectWrapper ? ((ObjectWrapper<?>) activity).getObject() : activity;
		Intent in = o instanceof Intent ? (Intent) o : new Intent(ctx, (Class<?>) o);
		if (a == null)
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(in);
	}

	// ---- resumable subs
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	/** Resumes rs after milliseconds (later, when its activity is paused at that time). */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (ba.isActivityPaused()) {
					ba.runWhenResumed(this);
					return;
				}
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw BA.asRuntime(e);
				}
			}
		}, milliseconds);
	}

	/** Completes rs: its waiters get the Complete event (posted, so a caller can Wait For it first). */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiter(null, "complete", rs, new Object[] {value});
			}
		});
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void DoEvents() {
		Msgbox.runPending();
	}

	// ---- UI
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		return Msgbox.msgbox2(message, title, positive, cancel, negative, icon, ba);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		InputStream in = File.OpenInput(dir, fileName).getObject();
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("Not a bitmap: " + fileName);
			CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
			bw.setObject(b);
			return bw;
		} finally {
			in.close();
		}
	}

	// ---- strings and numbers
	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		nf.setMinimumFractionDigits(minimumFractions);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(number);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored in this stub, so every value comes out as BA.ObjectToString gives
		// it, unlike B4A, where a number format in a smart string such as $1.2{x}$ sets the
		// digits.
		return BA.ObjectToString(value);
	}

	public static List ArrayToList(Object array) {
		ArrayList<Object> l = new ArrayList<Object>();
		for (int i = 0; i < Array.getLength(array); i++)
			l.add(Array.get(array, i));
		List list = new List();
		list.setObject(l);
		return list;
	}

	public static char Chr(int unicodeValue) {
		return (char) unicodeValue;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNull(Object o) {
		return o == null;
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static int Rnd(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static int Abs(int n) {
		return Math.abs(n);
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}
}

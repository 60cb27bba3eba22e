/*
 * A Robolectric test with native graphics. It starts a small activity whose subs follow the B4A
 * module conventions. activity_create builds a panel, adds one picker wrapper in code and loads a
 * layout that supplies the second. The time-changed subs log messages, and the test reads them
 * back from BA.logs. It sends raw touch events to the underlying Picker views and checks the
 * raised events, the hour wrap, the 12/24-hour values and pixels drawn off-screen.
 */
package alrabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import main.java.picker.ugurtekbas.com.Picker.Picker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's DialTimePicker example, run in an activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialTimePickerTest {
	/**
	 * A minimal activity module. onCreate creates its own BA with no process BA and raises
	 * activity_create directly, without waiting for layout.
	 */
	public static class timedemo extends Activity {
		// -- README example: Globals and subs of the activity module
		public static timedemo mostCurrent;
		public BA activityBA;
		public ActivityWrapper _activity;
		public PanelWrapper _pnl = null;
		public alrabex.alraBex _dtp = null;   // added in code
		public alrabex.alraBex _dtp2 = null;  // added by the designer (layout DialTimePickerDemo)

		/**
		 * The subs reach their views through mostCurrent, so onCreate sets it before raising this
		 * event.
		 */
		public static String _activity_create(boolean _firstrun) throws Exception{
		mostCurrent._pnl = new PanelWrapper();
		mostCurrent._pnl.Initialize(mostCurrent.activityBA, "pnl");
		mostCurrent._activity.AddView(mostCurrent._pnl.getObject(), 0, 0, Common.DipToCurrent(320), Common.DipToCurrent(480));
		mostCurrent._dtp = new alrabex.alraBex();
		mostCurrent._dtp.Initialize(mostCurrent.activityBA, "dtp");
		mostCurrent._dtp.AddToParent(mostCurrent._pnl.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(10), Common.DipToCurrent(200), Common.DipToCurrent(200));
		mostCurrent._dtp.setHourFormat24(true);
		mostCurrent._dtp.setDialColor(Common.Colors.Red);
		mostCurrent._pnl.LoadLayout("DialTimePickerDemo", mostCurrent.activityBA);
		// _dtp2 is filled when the DialTimePickerDemo layout is loaded, so these setters have to
		// come after LoadLayout.
		mostCurrent._dtp2.setCanvasColor(Common.Colors.Black);
		mostCurrent._dtp2.setClockColor(Common.Colors.White);
		mostCurrent._dtp2.setTextColor(Common.Colors.White);
		return "";
		}
		public static String _dtp_time_changed(int _hour, int _minute, String _ampm) throws Exception{
		Common.LogImpl("1", "dtp "+BA.NumberToString(_hour)+":"+BA.NumberToString(_minute), 0);
		return "";
		}
		public static String _dtp2_time_changed(int _hour, int _minute, String _ampm) throws Exception{
		Common.LogImpl("2", "dtp2 "+BA.NumberToString(_hour)+":"+BA.NumberToString(_minute)+" "+_ampm, 0);
		return "";
		}
		// -- end of example; the usual activity start, shortened
		@Override
		public void onCreate(Bundle b) {
			super.onCreate(b);
			mostCurrent = this;
			BALayout layout = new BALayout(this);
			setContentView(layout);
			activityBA = new BA(this, layout, null, "com.bralalix.mypixsys", getClass().getName());
			// Registers the subs of this class, so the raiseEvent below finds _activity_create by
			// its lower-case name.
			activityBA.loadHtSubs(getClass());
			_activity = new ActivityWrapper(activityBA, "activity");
			activityBA.raiseEvent(null, "activity_create", true);
		}
	}

	private static void touch(Picker p, int action, float x, float y) {
		// Both times are 0 and the meta state is 0. dispatchTouchEvent passes the event on to
		// Picker.onTouchEvent.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int pixel(Picker p, float x, float y) {
		// Draws the whole view into a new bitmap, so a pixel reflects the view's current state
		// without waiting for a screen frame.
		Bitmap b = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
		p.draw(new Canvas(b));
		return b.getPixel((int) x, (int) y);
	}

	@Test
	public void touchRaisesTimeChangedAndColoursAndFormatShow() {
		timedemo a = Robolectric.buildActivity(timedemo.class).setup().get();
		// Runs pending main-looper work so that layout and the designer script have finished
		// before the sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		Picker p = a._dtp.getObject(), p2 = a._dtp2.getObject();
		// Same radius as Picker.onDraw for a square view, which is 85% of half the width.
		int w = p.getWidth(), r = (int) (w / 2 * 0.85f);
		assertEquals(Common.DipToCurrent(200), w);
		// The second picker is centred horizontally in the 320 dip panel, which shows that the
		// layout's script ran.
		assertEquals((Common.DipToCurrent(320) - w) / 2, p2.getLeft()); // designer script ran

		// 24-hour picker: a tap at 3 o'clock sets minute 15; a drag anticlockwise past 12 goes back an hour
		int h = a._dtp.getCurrentHour();
		// (w - 5, w / 2) is straight right of the centre, so it gives 90 degrees, which is minute
		// 15.
		touch(p, MotionEvent.ACTION_DOWN, w - 5, w / 2);
		assertEquals("dtp " + h + ":15", BA.logs.get(BA.logs.size() - 1));
		// The press lands just right of 12 o'clock, at a minute below 15. The drag lands at the
		// mirror point just left of it, minute 58, which is at least 45, so the hour goes back by
		// one.
		touch(p, MotionEvent.ACTION_DOWN, w / 2 + 20, 5);
		touch(p, MotionEvent.ACTION_MOVE, w / 2 - 20, 5);
		assertEquals("dtp " + (h + 23) % 24 + ":58", BA.logs.get(BA.logs.size() - 1));
		assertEquals((h + 23) % 24, a._dtp.getCurrentHour());
		assertEquals("", a._dtp.getAmPM());
		// drawn: canvas white, ring grey, red handle at 58 minutes (about 11:36 on the face)
		assertEquals(Color.WHITE, pixel(p, 2, 2));
		// (w / 2, w / 2 + r) lies on the ring at 6 o'clock, and the handle at minute 58 does not
		// cover it.
		assertEquals(Color.LTGRAY, pixel(p, w / 2, w / 2 + r));
		double an = Math.toRadians(58 * 6);
		// The handle tip is found with the same sin and cos formula that Picker.onDraw uses.
		assertEquals(Color.RED, pixel(p, (float) (w / 2 + r * Math.sin(an)), (float) (w / 2 - r * Math.cos(an))));

		// 12-hour designer picker reports AM/PM; its colours are drawn
		int h24 = a._dtp.getCurrentHour();
		a._dtp.setHourFormat24(false);
		// In 12-hour format, hour 0 is reported as 12 and hour 15 as 3.
		assertEquals(h24 % 12 == 0 ? 12 : h24 % 12, a._dtp.getCurrentHour());
		String ampm = h24 < 12 ? "AM" : "PM";
		assertEquals(ampm, a._dtp.getAmPM());
		int h2 = a._dtp2.getCurrentHour();
		String ampm2 = a._dtp2.getAmPM();
		// Straight below the centre is 180 degrees, which is minute 30. The test assumes the
		// second picker is w by w like the first one.
		touch(p2, MotionEvent.ACTION_DOWN, w / 2, w - 5);
		assertEquals("dtp2 " + h2 + ":30 " + ampm2, BA.logs.get(BA.logs.size() - 1));
		assertEquals(Color.BLACK, pixel(p2, 2, 2));
		// With the handle at 6 o'clock, the point at 3 o'clock on the ring shows the ring colour.
		assertEquals(Color.WHITE, pixel(p2, w / 2 + r, w / 2));

		// touch disabled: nothing moves, nothing is raised
		int n = BA.logs.size();
		a._dtp2.disableTouch(true);
		// onTouchEvent returns false early, so the minute stays at 30 and no new log entry
		// appears.
		touch(p2, MotionEvent.ACTION_DOWN, w - 5, w / 2);
		assertEquals(30, a._dtp2.getCurrentMin());
		assertEquals(n, BA.logs.size());
	}
}

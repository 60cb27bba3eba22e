/*
 * Adds entries through logger's three add methods, then has _initlistgraphics style a ListView and
 * _displaylogs fill it. Rows read back through AppRun.row are checked for item text, row geometry
 * and the OK/KO icon bitmaps. Native graphics mode lets the tests read icon pixels.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ListViewWrapper;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The event log, shown in a ListView with the OK/KO icons from the assets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoggerTest {
	private BA ba;

	@Before
	public void launch() {
		AppRun.launch();
		ba = main.mostCurrent.activityBA;
	}

	private static View row(ListViewWrapper l, int i) {
		return AppRun.row(l.getObject(), i);
	}

	private static String text(View row, int child) {
		return ((TextView) ((ViewGroup) row).getChildAt(child)).getText().toString();
	}

	/**
	 * Returns the bitmap of the first ImageView in the row, or null when the row has none, which
	 * is how an entry without a result shows.
	 */
	private static Bitmap icon(View row) {
		ViewGroup g = (ViewGroup) row;
		for (int i = 0; i < g.getChildCount(); i++)
			if (g.getChildAt(i) instanceof ImageView)
				return ((BitmapDrawable) ((ImageView) g.getChildAt(i)).getDrawable()).getBitmap();
		return null;
	}

	@Test
	public void logsAreShownWithTheirIcons() throws Exception {
		logger._addlog(ba, "Start");
		logger._addlog2(ba, "Read", "OK 12 words");
		// The third argument is a result, and the stored item text carries it after the title as
		// #KO, as the endsWith check below shows.
		logger._addlog3(ba, "Write", "done", "KO");
		ListViewWrapper lst = new ListViewWrapper();
		lst.Initialize(ba, "lst");
		logger._initlistgraphics(ba, lst);
		logger._displaylogs(ba, lst);
		ListAdapter a = lst.getObject().getAdapter();
		assertEquals(3, a.getCount());
		// Items begin with the logging time in h:m:s form, then ': ' and the title.
		assertTrue(((String) a.getItem(0)).matches("\\d+:\\d+:\\d+: Start"));
		assertTrue(((String) a.getItem(2)).endsWith(": Write#KO done"));
		View start = row(lst, 0);
		assertNull(icon(start));
		// InitListGraphics: single lines 30dip high with 10sp text, the label inside the row
		float dip = ba.context.getResources().getDisplayMetrics().density;
		TextView label = (TextView) ((ViewGroup) start).getChildAt(0);
		// Row height is 30 dip rounded to pixels, and the label reaches the row's bottom.
		assertEquals(Math.round(30 * dip), start.getHeight());
		assertEquals(start.getHeight(), label.getBottom());
		assertEquals(10 * dip, label.getTextSize(), 0.01);
		View ok = row(lst, 1);
		assertTrue(text(ok, 0).endsWith(": Read"));
		assertEquals("OK 12 words", text(ok, 1));
		// At pixel (2,2) the OK icon is green and the KO icon red.
		assertEquals(Color.rgb(0, 170, 0), icon(ok).getPixel(2, 2));
		assertEquals(Color.rgb(200, 0, 0), icon(row(lst, 2)).getPixel(2, 2));
	}

	@Test
	public void deletedLogsAndOldRowsGoAndOtherResultsHaveNoIcon() throws Exception {
		logger._addlog(ba, "gone");
		// _deletelogs drops the earlier entry, so only the one added afterwards is displayed.
		logger._deletelogs(ba);
		logger._addlog2(ba, "A", "fine");
		ListViewWrapper lst = new ListViewWrapper();
		lst.Initialize(ba, "lst");
		// _displaylogs clears this row, leaving a count of one.
		lst.AddSingleLine("old row");
		logger._displaylogs(ba, lst);
		assertEquals(1, lst.getObject().getAdapter().getCount());
		// A second line such as 'fine' earns no icon, while 'OK 12 words' above earned the OK one.
		assertNull(icon(row(lst, 0)));
		assertEquals("fine", text(row(lst, 0), 1));
	}

	@Test
	public void dateAndTimeAreUnpadded() throws Exception {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, 5, 9, 5, 3);
		// Calendar months count from zero, yet the month prints as 3, and no field gets a leading
		// zero.
		assertEquals("5-3-2024", logger._getdate(ba, c.getTimeInMillis()));
		assertEquals("9:5:3", logger._gettime(ba, c.getTimeInMillis()));
	}
}

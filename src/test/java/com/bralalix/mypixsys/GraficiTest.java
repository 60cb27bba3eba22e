/*
 * Opens grafici on a log of twenty numbers plus one "n/a" entry and drives it as a user would,
 * through button clicks, a long click on the list, seek-bar moves, Back presses and the options
 * dialog. Each action is followed by 100 ms of looper time so the app's posted handlers run before
 * the asserts. Results are read from the activity's views and its xchart, including the drawn
 * bitmap, whose pixels count tallies by colour. Native graphics mode lets drawing produce real
 * pixels.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** grafici opened on a filled log, driven through its buttons, list, seek bar and dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraficiTest {
	private grafici g;
	private grafici m;

	@Before
	public void launch() throws Exception {
		// Static state that the activity reads when it is created is set before open(): the device
		// name, whether the log may be deleted, and the log itself.
		AppRun.launch();
		main._textualname = "DST400";
		main._logcanbereset = "FALSE";
		grafici._logs.Initialize();
		// The values i * 7 % 13 run 0, 7, 1, 8, 2, ... and reach 12 at i = 11, giving a chart min
		// of 0 and max of 12. The final "n/a" becomes a list row but not a chart point, which
		// makes 21 rows and 20 y values.
		for (int i = 0; i < 20; i++)
			grafici._logs.Add(String.valueOf(i * 7 % 13));
		grafici._logs.Add("n/a");
	}

	private void open() {
		g = Robolectric.buildActivity(grafici.class).setup().get();
		AppRun.run(100);
		// g is used for Android calls such as onKeyDown, and m for the app's fields through
		// mostCurrent.
		m = grafici.mostCurrent;
	}

	private static void click(ViewWrapper<?> v) {
		v.getObject().performClick();
		AppRun.run(100);
	}

	private static void clickView(View v) {
		v.performClick();
		AppRun.run(100);
	}

	private void back() {
		g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRun.run(100);
	}

	/** Centre field then a user move of the seek bar, as on screen. */
	private void zoom(String centre, int bar) {
		// The centre text is set and the looper run first, so the app holds the new centre before
		// the bar moves.
		m._edgraficooptions_centerzoom.setText(centre);
		AppRun.run(100);
		// The listener is called directly, so progress and fromUser are exactly the values given.
		shadowOf(m._sbgraficozoom.getObject()).getOnSeekBarChangeListener().onProgressChanged(m._sbgraficozoom.getObject(), bar, true);
		AppRun.run(100);
	}

	/** Pixels near the colour: red and blue high or low as the colour's, green low. */
	private static int count(Bitmap b, int color) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) {
				int p = b.getPixel(x, y);
				// Each channel is allowed a difference under 60. Green must stay low because both
				// colours counted here, red and magenta, have no green.
				if (Math.abs(Color.red(p) - Color.red(color)) < 60 && Math.abs(Color.blue(p) - Color.blue(color)) < 60 && Color.green(p) < 60)
					n++;
			}
		return n;
	}

	@Test
	public void chartZoomListAndShare() throws Exception {
		open();
		xchart c = m._grafico;
		assertEquals(20, c._yvalues.size());
		assertEquals(12.0, c._yvalues.get(11), 0);
		assertEquals(0.0, c._min, 0);
		assertEquals(12.0, c._max, 0);
		assertTrue(count(c._bitmap, Color.RED) > 50);
		assertEquals("10.5", m._edgraficooptions_centerzoom.getText());

		click(m._btngraficozoom);
		assertTrue(m._pnlgraficozoom.getVisible());
		// Centre 10 with the bar at 50 shows 5 to 15, five points on each side.
		zoom("10", 50);
		assertEquals("5", m._lblgraficozoomstart.getText());
		assertEquals("15", m._lblgraficozoomend.getText());
		assertEquals(5, c._drawnbegin);
		assertEquals(15, c._drawnend);
		// Reset unzooms, then its new centre text (logs.Size / 2) zooms round it with the bar at 0: all points.
		click(m._btngraficoreset);
		assertEquals("10", m._edgraficooptions_centerzoom.getText());
		assertEquals(0, c._drawnbegin);
		assertEquals(20, c._drawnend);
		click(m._btngraficozoomback);
		assertFalse(m._pnlgraficozoom.getVisible());

		click(m._btngraficoshowlist);
		ListView lv = m._lwgraficologlist.getObject();
		assertEquals(21, lv.getAdapter().getCount());
		// a row laid out at grafici's ItemHeight (20dip) holds its label
		View row = AppRun.row(lv, 1);
		View label = ((ViewGroup) row).getChildAt(0);
		assertEquals(row.getHeight(), label.getBottom());
		assertEquals(0, label.getTop());
		assertFalse(m._btndeletelog.getVisible());
		// A long click on entry 12 closes the list panel and zooms to three points on each side of
		// it, 9 to 15.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 12, 12);
		AppRun.run(100);
		assertFalse(m._pnlgraficologlist.getVisible());
		assertEquals("9", m._lblgraficozoomstart.getText());
		assertEquals(9, c._drawnbegin);
		assertEquals(15, c._drawnend);

		click(m._btngraficoshowlist);
		// Permissions are denied only after the list is open, so only the share action meets the
		// missing permission.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		click(m._btnsharelog);
		// without the storage permissions main's Permissiongate asks for them
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(main.mostCurrent).getLastRequestedPermission().requestedPermissions[0]);
		File csv = new File(main._provider._sharedfolder, "LoggedData_DST400.csv");
		java.util.List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals(21, lines.size());
		assertEquals("2;1", lines.get(2));
		assertEquals("20;n/a", lines.get(20));
		// The share leaves as a chooser wrapping an ACTION_SEND whose stream URI points at the
		// CSV.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("LoggedData_DST400.csv"));
	}

	@Test
	public void optionsAppliedOnlyOnOk() throws Exception {
		open();
		b4xdialog d = m._graficooptionsdialog;
		click(m._btngraficooptions);
		assertTrue(d._getvisible());
		assertTrue(m._swautoscale._getvalue());
		assertEquals("Automatic scale (global)", m._lblautoscale.getText());
		clickView(m._swshowlegend._switch);
		clickView(m._swincludemaxline._switch);
		// Cancel closes the dialog without applying the switched options, so the legend stays off.
		clickView(d._getbutton(DialogResponse.CANCEL).getObject());
		assertFalse(d._getvisible());
		assertFalse(grafici._showlegend);
		assertEquals("false", m._grafico._includelegend.toLowerCase());

		click(m._btngraficooptions);
		// On reopening, the switch shows the saved value, not the one changed before Cancel.
		assertFalse(m._swshowlegend._getvalue());
		clickView(m._swshowlegend._switch);
		clickView(m._swincludemaxline._switch);
		clickView(m._swautoscale._switch);
		clickView(d._getbutton(DialogResponse.POSITIVE).getObject());
		assertFalse(d._getvisible());
		assertTrue(grafici._showlegend);
		assertTrue(grafici._includemaxline);
		assertFalse(grafici._automaticscale);
		xchart c = m._grafico;
		assertEquals("TOP_RIGHT", c._includelegend);
		assertTrue(c._includemaxline);
		// With automatic scale off, the chart takes the fixed range 0 to 100, and the redraw is
		// expected to contain magenta pixels.
		assertEquals(0, c._scalemin, 0);
		assertEquals(100, c._scalemax, 0);
		assertTrue(count(c._bitmap, Color.MAGENTA) > 0);
	}

	@Test
	public void backClosesDialogThenListZoomThenPanelThenActivity() throws Exception {
		open();
		click(m._btngraficooptions);
		// Each Back press undoes one layer, innermost first, and the activity finishes only on the
		// last press here.
		back();
		assertFalse(m._graficooptionsdialog._getvisible());
		assertFalse(g.isFinishing());

		click(m._btngraficoshowlist);
		ListView lv = m._lwgraficologlist.getObject();
		// A long click on entry 4 zooms to begin 1, three before it. Back then restores the full 0
		// to 20 range instead of closing the activity.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 4, 4);
		AppRun.run(100);
		assertEquals(1, m._grafico._zoombegin);
		back();
		assertEquals(0, m._grafico._zoombegin);
		assertEquals(20, m._grafico._zoomend);
		assertFalse(g.isFinishing());

		click(m._btngraficozoom);
		back();
		assertFalse(m._pnlgraficozoom.getVisible());
		assertFalse(g.isFinishing());
		back();
		assertTrue(g.isFinishing());
	}

	@Test
	public void deleteOnlyAfterConfirming() throws Exception {
		main._logcanbereset = "TRUE";
		open();
		click(m._btngraficoshowlist);
		assertTrue(m._btndeletelog.getVisible());
		// The answer set here is the one the confirmation dialog receives on the next click.
		Msgbox.answer = DialogResponse.NEGATIVE;
		click(m._btndeletelog);
		assertEquals(21, grafici._logs.getSize());
		click(m._btndeletelog); // no button: the dialog is cancelled, as by the Back key
		assertEquals(21, grafici._logs.getSize());
		starter._cq_reset();
		// A read is queued before the confirmed delete, to show that the delete also empties
		// starter's command queue.
		starter._readwords(0, 12);
		Msgbox.answer = DialogResponse.POSITIVE;
		click(m._btndeletelog);
		assertEquals(0, grafici._logs.getSize());
		assertEquals(0, starter._cqmax); // main's ResetQueue emptied the command queue
	}

	@Test
	public void zoomClippedAtBothEndsAndBadCentreIgnored() throws Exception {
		open();
		click(m._btngraficozoom);
		// With the bar at 0, one point is shown on each side of the centre, clipped at the ends.
		// Centre 0 gives 0 to 2. Centre 21 gives labels 19 to 21, while the drawn range stays at
		// 18 to 20, inside the full range of 0 to 20.
		zoom("0", 0);
		assertEquals("0", m._lblgraficozoomstart.getText());
		assertEquals("2", m._lblgraficozoomend.getText());
		zoom("21", 0);
		assertEquals("19", m._lblgraficozoomstart.getText());
		assertEquals("21", m._lblgraficozoomend.getText());
		assertEquals(18, m._grafico._drawnbegin);
		assertEquals(20, m._grafico._drawnend);
		// Neither a non-numeric centre nor 22, past the end, changes anything: the start label
		// keeps 19.
		zoom("abc", 30);
		zoom("22", 30);
		assertEquals("19", m._lblgraficozoomstart.getText());
	}

	@Test
	public void emptyLog() throws Exception {
		// A new empty List replaces the filled one. The chart then gets no points and the list no
		// rows, yet a bitmap is still made.
		grafici._logs = new List();
		grafici._logs.Initialize();
		open();
		assertEquals(0, m._grafico._yvalues.size());
		assertNotNull(m._grafico._bitmap);
		click(m._btngraficoshowlist);
		assertEquals(0, m._lwgraficologlist.getObject().getAdapter().getCount());
		assertEquals("! Log is empty !", m._lbllogggeddatatitle.getText());
	}
}

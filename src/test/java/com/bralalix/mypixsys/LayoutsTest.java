/*
 * Loads each designer layout into a bare Robolectric activity and checks view places against the
 * rules its designer script applies. setUp makes a BALayout root the content view, idles the main
 * looper so the root has a measured size, and wraps it in an activity BA tied to a process BA.
 * Every load replaces the views map that the v, bottom and right helpers read. The phone test runs
 * on the default screen, below 6.5, and the large test forces a tablet configuration so the
 * scripts take their other branch.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout loads on an activity and its designer script's rule shows in the views' places. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	BA ba;
	BALayout root;
	int W, H;
	float f;
	/**
	 * Views from the most recent load, keyed by the lower-case names the assertions use.
	 */
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> views;

	@Before
	public void setUp() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		root = new BALayout(a);
		a.setContentView(root);
		// Without idling, the root has not been laid out, so W and H would read 0, which the phone
		// test's first assertion rules out.
		shadowOf(Looper.getMainLooper()).idle();
		BA process = new BA(a.getApplicationContext(), null, null, "com.bralalix.mypixsys", "test");
		ba = new BA(a, root, process, "com.bralalix.mypixsys", "test");
		W = root.getWidth();
		H = root.getHeight();
		// Density turns the scripts' dip values into pixels: 40 dip at density 2 is 80 px.
		f = a.getResources().getDisplayMetrics().density;
	}

	ViewWrapper<?> v(String name) { return views.get(name).vw; }
	int bottom(String n) { return v(n).getTop() + v(n).getHeight(); }
	int right(String n) { return v(n).getLeft() + v(n).getWidth(); }
	void load(String name) throws Exception { views = LayoutBuilder.loadLayout(name, ba, root); }
	/**
	 * One pixel of slack absorbs rounding when a dip value is scaled by density.
	 */
	static void near(double expected, int actual) { assertEquals(expected, actual, 1.0); }

	@Test
	public void layoutsPlaceTheirViewsOnAPhone() throws Exception {
		// Pins the phone branch of every script that compares the screen size with 6.5.
		assertTrue(W > 0 && H > 0 && LayoutBuilder.getScreenSize() < 6.5);
		load("Scan_Layout");
		assertEquals(H, bottom("btnautodetectswitch"));
		assertEquals(W, v("btnautodetectswitch").getWidth());
		assertEquals(v("btnautodetectswitch").getHeight() / 2, v("pbread").getHeight());
		assertTrue(v("pbread").getTop() < v("btnautodetectswitch").getTop());
		assertEquals(v("lbllogo").getLeft(), v("lbllogobar").getLeft());
		assertEquals(bottom("lbllogo"), bottom("lbllogobar"));
		load("DeviceInfoDialog");
		assertEquals(bottom("lbldeviceinfotitle"), v("lbldeviceinfo").getTop());
		assertEquals(H, bottom("lbldeviceinfo"));
		load("PannelloDisabilitato");
		near(40 * f, v("label1").getHeight());
		assertEquals(W, v("label1").getWidth());
		load("NotificationOptions");
		assertEquals(W, v("pnlsubscriptions").getWidth());
		assertEquals(W, v("lblnotificationoptions").getWidth());
		load("SearchTemplate");
		// Width is 300 dip in whole pixels times 1 + 0.3 × ((W + H) in dip / 750 − 1), so a screen
		// whose sides sum to 750 dip keeps exactly 300 dip.
		near((int) (300 * f) * (1 + 0.3 * ((W + H) / f / 750.0 - 1)), v("edtsearch").getWidth());
		load("MasterLayout");
		near(56 * f, v("toolbar").getHeight());
		assertEquals(bottom("toolbar"), v("tabstripper").getTop());
		assertEquals(H, bottom("tabstripper"));
		load("GraficiLayout");
		assertEquals(H, bottom("pnlgraficooptions"));
		// The chart's height is set equal to the options panel's top.
		assertEquals(v("pnlgraficooptions").getTop(), v("grafico").getHeight());
		near(right("btngraficoback") + 2 * f, v("btngraficozoom").getLeft());
		assertEquals(right("btngraficooptions"), right("btngraficoreset"));
		assertEquals(right("btngraficooptions"), right("btnsharelog"));
		assertEquals(bottom("lbllogggeddatatitle"), v("lwgraficologlist").getTop());
		load("BootLogo_Layout");
		near(H - 5 * f, bottom("btnlogook"));
		near(0.2 * W, v("btnlogook").getLeft());
		near(bottom("lblsoglia") - 5 * f, v("sbsoglia").getTop());
		load("ChartOptions_Layout");
		assertEquals(v("lblzoomradius").getTop(), v("edtzommradius").getTop());
		near(bottom("btntrackonecolor") + 10 * f, v("btnviewlog").getTop());
		load("Data_Layout");
		// The scroll view starts one dip above the top edge and reaches the bottom.
		near(-f, v("sv").getTop());
		near(H, bottom("sv"));
		near(v("btnsetparam").getTop() - 10 * f, bottom("listspinnerdetails"));
		load("Extra_Layout");
		String[] buttons = {"btnloadfromtxt", "btnloaddefaults", "btndumptotxt", "btnemail", "btnshowtechdetails", "btngraph", "btnpdf", "btnlogo"};
		// Integer division: on a root 700 px high each button sits 70 px below the one before, and
		// the eighth sits at 490.
		for (int i = 0; i < buttons.length; i++) assertEquals(i * (H / 10), v(buttons[i]).getTop());
		assertEquals(v("btnemail").getLeft(), right("lbliconemail"));
		near(-5 * f, v("listviewlog").getLeft());
		assertEquals(v("btnsharelog").getTop(), bottom("listviewlog"));
		load("SetIPPar_Layout");
		near(W / 2.0, v("lblparminvalue").getLeft());
		near(right("edtip1") + 2 * f, v("label2").getLeft());
		load("SetNumPar_Layout");
		assertEquals(v("edtparam").getLeft(), right("btnclearparamtext"));
		near(bottom("edtparam") + 10 * f, v("pnlpeculiars").getTop());
		assertEquals(bottom("lblpeculiars"), v("lvpeculiars").getTop());
		load("SetTimePar_Layout");
		near(0.4 * W, v("lblparmaxvalue").getLeft());
		near(bottom("edttime2") - v("btndisabletime").getHeight() / 2, v("btndisabletime").getTop());
		load("Splash_Layout");
		near(W * 0.52, v("imgvsplashlogo").getHeight());
		near(H - 104 * f, bottom("lblsplashcontinue"));
		load("Write_Layout");
		assertEquals(H, bottom("btncommit"));
		assertEquals(bottom("btnshowchanged"), v("listchanged").getTop());
		assertEquals(v("btncommit").getTop(), bottom("listchanged"));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xhdpi")
	public void largeScreenBranches() throws Exception {
		// The qualifiers give a 1280×800 dp screen whose size exceeds 6.5, so the scripts take
		// their large-screen branch.
		assertTrue(LayoutBuilder.getScreenSize() > 6.5);
		// All four navigation header layouts share the same large-screen placement.
		for (String n : new String[] {"Bralalix", "Linker", "Omega", "Wachendorff"}) {
			load("NavHeaderLayout_" + n);
			near(24 * f, v("label1").getLeft());
			near(v("pnlnavheaderlogo").getWidth() - 48 * f, v("lblnavversion").getWidth());
		}
		load("MasterLayout");
		// Larger counterparts of the phone values: a toolbar of 64 dip instead of 56, and splash
		// text 112 dip above the bottom instead of 104.
		near(64 * f, v("toolbar").getHeight());
		load("Splash_Layout");
		near(H - 112 * f, bottom("lblsplashcontinue"));
	}
}

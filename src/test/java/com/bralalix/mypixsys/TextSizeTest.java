/*
 * Puts buttons and labels on the running main activity and runs textsizer._settextsize and the
 * t8textsize fitting methods on them. Results are checked against measured text widths, line
 * counts and text heights. Views are added at dip sizes and given 50 ms so they are laid out
 * before fitting.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** textsizer and t8textsize on real views of the running activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextSizeTest {
	private BA ba;

	@Before
	public void launch() {
		AppRun.launch();
		ba = main.mostCurrent.activityBA;
	}

	private <T extends View> T add(T v, String text, int w, int h) {
		((TextView) v).setText(text);
		// Sizes are in dip and turned into pixels, so the tests hold at any density.
		main.mostCurrent._activity.AddView(v, 0, 0, Common.DipToCurrent(w), Common.DipToCurrent(h));
		AppRun.run(50);
		return v;
	}

	private LabelWrapper label(String text, int w, int h) {
		LabelWrapper l = new LabelWrapper();
		l.Initialize(ba, "");
		add(l.getObject(), text, w, h);
		return l;
	}

	/**
	 * The fitting method takes a ConcreteViewWrapper, so bare views are wrapped first.
	 */
	private static ConcreteViewWrapper cv(View v) {
		ConcreteViewWrapper c = new ConcreteViewWrapper();
		c.setObject(v);
		return c;
	}

	/**
	 * Width in pixels of the text with the view's current paint and size.
	 */
	private static float px(TextView t, String s) {
		return t.getPaint().measureText(s);
	}

	@Test
	public void textsizerFitsButtonAndLabel() throws Exception {
		textsizer ts = new textsizer();
		ts._initialize(ba);
		ButtonWrapper b = new ButtonWrapper();
		b.Initialize(ba, "");
		Button bt = add(b.getObject(), "Connect", 200, 60);
		ts._settextsize(cv(bt), "Connect", 1, true, 0);
		assertTrue(b.getTextSize() > 10);
		// After fitting, 'Connect' is narrower than 190 dip of the 200-dip button.
		assertTrue(px(bt, "Connect") < Common.DipToCurrent(190));
		LabelWrapper l = label("Temperature", 300, 100);
		ts._settextsize(cv(l.getObject()), "Temperature", 0.5f, false, 18);
		// Here the size comes out at the last argument, 18, in a 300×100 label.
		assertEquals(18, l.getTextSize(), 0.01);
		LabelWrapper narrow = label("Hi", 20, 40);
		float before = narrow.getTextSize();
		ts._settextsize(cv(narrow.getObject()), "Hi", 1, true, 0);
		// A 20-dip label is too narrow, and the size stays as it was.
		assertEquals(before, narrow.getTextSize(), 0);
	}

	@Test
	public void t8textsizeFitsLines() throws Exception {
		t8textsize t8 = new t8textsize();
		t8._initialize(ba);
		LabelWrapper one = label("A rather long single line of text", 150, 40);
		t8._singlelinefittext(one.getObject(), true);
		assertEquals(1, t8._getlinecount(one.getObject()));
		assertTrue(t8._gettextheight(one) <= one.getHeight());
		LabelWrapper multi = label("Several words that wrap over a few lines of this label", 150, 120);
		t8._multilinelimited(multi.getObject(), 2);
		// Limiting to two lines shrinks the text until it wraps into at most two.
		assertTrue(t8._getlinecount(multi.getObject()) <= 2);
		float limited = multi.getTextSize();
		t8._multilinefittext(multi.getObject(), true);
		// Fitting all lines may grow the text again, never below the limited size, and it still
		// fits the height.
		assertTrue(multi.getTextSize() >= limited);
		assertTrue(t8._gettextheight(multi) <= multi.getHeight());
		LabelWrapper auto = label("Scale me", 250, 60);
		t8._singlelineautoscale(auto.getObject(), auto.getWidth(), 20);
		// Scaled to the label's own width with 20 given, the size ends at 20.
		assertEquals(20, auto.getTextSize(), 1);
	}
}

/*
 * Lays out a preview panel and controls down the screen for any width and height, placing each
 * view by name. The panel fills the top 40% of the height, a label and seek bar follow it, and
 * another label is pinned to the panel's bottom edge. A full-width label, a radio pair and a
 * checkbox come next, and a button is anchored to the bottom. Each later top is read from views
 * placed earlier, so reordering the steps changes the result.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

//B4X Layout File
public class LS_bootlogo_layout {

   public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
      // Scaling runs before any placement, so the getHeight and getWidth values read below are
      // already scaled sizes; the 0.5 rate set last is the one in effect.
      anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		// f turns design offsets into pixels; with scale 2, 15 * f is 30 px.
		double f = scale;

		views.get("pnllogopreview").vw.setLeft((int)(0.00 * width));
		views.get("pnllogopreview").vw.setWidth((int)(1.00 * width - 0.00));
		views.get("pnllogopreview").vw.setTop((int)(0.00 * height));
		views.get("pnllogopreview").vw.setHeight((int)(0.40 * height - 0.00));

		// With height 800 and f 1, the panel ends at 320, so this label's top is 335.
		views.get("lblsoglia").vw.setTop((int)(views.get("pnllogopreview").vw.getTop() + views.get("pnllogopreview").vw.getHeight() + 15 * f));
		// The minus sign pulls the seek bar 5 * f up into the label's bottom.
		views.get("sbsoglia").vw.setTop((int)(views.get("lblsoglia").vw.getTop() + views.get("lblsoglia").vw.getHeight() - 5 * f));
		views.get("sbsoglia").vw.setLeft((int)(0.10 * width));
		// With width 1000 this gives left 100 and width 800, which is 80% of the width, centred.
		views.get("sbsoglia").vw.setWidth((int)(0.90 * width - 0.10 * width));
		// Subtracting the label's own height puts its bottom on the panel's bottom edge, inside
		// the panel.
		views.get("lblorientation").vw.setTop((int)(views.get("pnllogopreview").vw.getTop() + views.get("pnllogopreview").vw.getHeight() - views.get("lblorientation").vw.getHeight()));
		// The int cast truncates half the width; a 101 px label gives 50, which centres it on 50%
		// of the width.
		views.get("lblorientation").vw.setLeft((int)(0.50 * width - (int)(views.get("lblorientation").vw.getWidth() / 2)));

		views.get("lblfill").vw.setTop((int)(views.get("sbsoglia").vw.getTop() + views.get("sbsoglia").vw.getHeight() + 18 * f));
		views.get("lblfill").vw.setLeft((int)(0.00 * width));
		views.get("lblfill").vw.setWidth((int)(1.00 * width - 0.00));
		views.get("radiowhite").vw.setTop((int)(views.get("lblfill").vw.getTop() + views.get("lblfill").vw.getHeight() - 5 * f));
		// Both radios share one top, and their left edges are not set here.
		views.get("radioblack").vw.setTop((int)(views.get("lblfill").vw.getTop() + views.get("lblfill").vw.getHeight() - 5 * f));

		// This is measured from the label's top, not its bottom, so the gap stays 90 * f whatever
		// the label's height.
		views.get("chklogoinvert").vw.setTop((int)(views.get("lblfill").vw.getTop() + 90 * f));
		views.get("chklogoinvert").vw.setLeft((int)(0.50 * width - (int)(views.get("chklogoinvert").vw.getWidth() / 2)));

		// The button's bottom sits 5 * f above the screen bottom; with height 800, f 2 and button
		// height 100, top = 690.
		views.get("btnlogook").vw.setTop((int)(1.0 * height - 5 * f - views.get("btnlogook").vw.getHeight()));
		views.get("btnlogook").vw.setLeft((int)(0.20 * width));
		views.get("btnlogook").vw.setWidth((int)(0.80 * width - 0.20 * width));

}
}

/*
 * Stacks chart option controls down the screen from 3% of the height, with fixed gaps scaled by f.
 * A label and an edit field share one row, and a full-width label and seek bar follow. Three
 * buttons of equal width come after. Each top after the first is derived from the view above it,
 * so the assignments must run in this order.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

//B4X Layout File
public class LS_chartoptions_layout {

   public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
      anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

		// r and c are shorter names for height and width in the expressions below.
		int r = height;
		int c = width;

		double f = scale;

		views.get("lblzoomradius").vw.setTop((int)(r * 0.03));
		// The edit field copies the label's top so both sit on one row.
		views.get("edtzommradius").vw.setTop(views.get("lblzoomradius").vw.getTop());
		views.get("lblzoomradius").vw.setLeft((int)(c * 0.05));
		views.get("lblzoomradius").vw.setWidth((int)(c * 0.35 - c * 0.05));
		views.get("edtzommradius").vw.setLeft((int)(views.get("lblzoomradius").vw.getLeft() + views.get("lblzoomradius").vw.getWidth() + 5 * f));
		// The field runs from the label's right edge plus a 5 * f gap to 65% of the width; with c
		// 1000 and f 1 the label spans 50..350, so the field gets left 355 and width 295.
		views.get("edtzommradius").vw.setWidth((int)(c * 0.65 - (views.get("lblzoomradius").vw.getLeft() + views.get("lblzoomradius").vw.getWidth() + 5 * f)));

		views.get("lblzoomwidth").vw.setTop((int)(views.get("lblzoomradius").vw.getTop() + views.get("lblzoomradius").vw.getHeight() + 5 * f));
		views.get("lblzoomwidth").vw.setLeft((int)(c * 0.05));
		views.get("lblzoomwidth").vw.setWidth((int)(c * 1.00 - c * 0.05));

		views.get("sbzoomwidth").vw.setLeft((int)(5 * f));
		// Subtracting 5 * f twice leaves an equal margin on both sides.
		views.get("sbzoomwidth").vw.setWidth((int)(c * 1.00 - 5 * f - 5 * f));
		// No gap is added, so the seek bar starts right at the label's bottom.
		views.get("sbzoomwidth").vw.setTop((int)(views.get("lblzoomwidth").vw.getTop() + views.get("lblzoomwidth").vw.getHeight()));

		views.get("btntrackonecolor").vw.setLeft((int)(c * 0.05));
		views.get("btntrackonecolor").vw.setWidth((int)(c * 0.90 - c * 0.05));
		views.get("btntrackonecolor").vw.setTop((int)(views.get("sbzoomwidth").vw.getTop() + views.get("sbzoomwidth").vw.getHeight() + 10 * f));

		views.get("btnviewlog").vw.setLeft((int)(c * 0.05));
		views.get("btnviewlog").vw.setWidth((int)(c * 0.90 - c * 0.05));
		// Each button's top depends on the one above, 10 * f below its bottom; moving a button's
		// step earlier would read an unplaced top.
		views.get("btnviewlog").vw.setTop((int)(views.get("btntrackonecolor").vw.getTop() + views.get("btntrackonecolor").vw.getHeight() + 10 * f));

		views.get("btnmaillog").vw.setLeft((int)(c * 0.05));
		views.get("btnmaillog").vw.setWidth((int)(c * 0.90 - c * 0.05));
		views.get("btnmaillog").vw.setTop((int)(views.get("btnviewlog").vw.getTop() + views.get("btnviewlog").vw.getHeight() + 10 * f));

}
}

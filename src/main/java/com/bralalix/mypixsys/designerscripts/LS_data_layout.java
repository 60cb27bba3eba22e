/*
 * Positions the views of a parameter screen, using the full height as the bottom margin. A header
 * panel spans the top, with a title beside lblpnumber, a scrolling label and a centred value label
 * just under it. A large name label takes the band from 20% to 65% of the height. Two buttons are
 * pinned to the bottom, and a list and a details panel fill the space between the value label and
 * the buttons. Scroll labels are set against the list's edges. The buttons must be placed before
 * the list and panel, because their heights are read from btnsetparam's top.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

//B4X Layout File
public class LS_data_layout {

   public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

		// the bottom margin is the full height
		String BottomMargin = BA.NumberToString(1.0 * height);

		// f turns design offsets into pixels; with scale 2, 3 * f is 6 px.
		double f = scale;

		views.get("pnlparheader").vw.setLeft((int)(0.00 * width));
		// At 1.01 * width the header runs 1% past the right edge of the screen.
		views.get("pnlparheader").vw.setWidth((int)(1.01 * width - 0.00));

		// lblpnumber is not moved here, so the title starts at its current right edge and
		// stretches to the screen's right edge.
		views.get("lblparamtitle").vw.setLeft((int)(views.get("lblpnumber").vw.getLeft() + views.get("lblpnumber").vw.getWidth()));
		views.get("lblparamtitle").vw.setWidth((int)(1.00 * width - (int)(views.get("lblpnumber").vw.getLeft() + views.get("lblpnumber").vw.getWidth())));
		views.get("lblphelpscroll").vw.setLeft((int)(0.00 * width));
		// The width is the header's right edge, so this label matches the header's 1% overhang.
		views.get("lblphelpscroll").vw.setWidth((int)(views.get("pnlparheader").vw.getLeft() + views.get("pnlparheader").vw.getWidth() - 0.00));
		views.get("lblbufferedvalue").vw.setLeft((int)(0.50 * width - (int)(views.get("lblbufferedvalue").vw.getWidth() / 2)));
		views.get("lblbufferedvalue").vw.setTop((int)(views.get("pnlparheader").vw.getTop() + views.get("pnlparheader").vw.getHeight()));
		views.get("lblparamname").vw.setLeft((int)(0.50 * width - (int)(views.get("lblparamname").vw.getWidth() / 2)));
		views.get("lblparamname").vw.setLeft((int)(0.00 * width));
		views.get("lblparamname").vw.setWidth((int)(1.00 * width - 0.00));
		views.get("lblparamname").vw.setTop((int)(0.20 * height));
		// With height 1000 the label spans 200..650, so it gets top 200 and height 450.
		views.get("lblparamname").vw.setHeight((int)(0.65 * height - 0.20 * height));

		views.get("sv").vw.setLeft((int)(0.00 * width));
		views.get("sv").vw.setWidth((int)(1.00 * width + 2 * f - 0.00));
		views.get("sv").vw.setTop((int)(0 - 1 * f));
		// BottomMargin is parsed back to the height as a double; sv starts 1 * f above the top, so
		// height = height + f puts its bottom on the screen bottom.
		views.get("sv").vw.setHeight((int)(Double.parseDouble(BottomMargin) - (0 - 1 * f)));

		views.get("btncancparam").vw.setLeft((int)(0.05 * width));
		// The bottom edges of the cancel button and the set button both sit on the screen bottom.
		views.get("btncancparam").vw.setTop((int)(Double.parseDouble(BottomMargin) - views.get("btncancparam").vw.getHeight()));

		// The set button's right edge is at 95% of the width, mirroring the cancel button's 5%
		// left.
		views.get("btnsetparam").vw.setLeft((int)(0.95 * width - views.get("btnsetparam").vw.getWidth()));
		views.get("btnsetparam").vw.setTop((int)(Double.parseDouble(BottomMargin) - views.get("btnsetparam").vw.getHeight()));

		views.get("listspinnerdetails").vw.setLeft((int)(0));
		views.get("listspinnerdetails").vw.setWidth((int)(1.00 * width));
		views.get("listspinnerdetails").vw.setTop((int)(views.get("lblbufferedvalue").vw.getTop() + views.get("lblbufferedvalue").vw.getHeight() + 3 * f));
		// The list fills from 3 * f below the value label to 10 * f above the set button; on a
		// short screen this height can reach zero or less.
		views.get("listspinnerdetails").vw.setHeight((int)(views.get("btnsetparam").vw.getTop() - 10 * f - (views.get("lblbufferedvalue").vw.getTop() + views.get("lblbufferedvalue").vw.getHeight() + 3 * f)));
		views.get("pnlpardetails").vw.setLeft((int)(0.00 * width));
		views.get("pnlpardetails").vw.setWidth((int)(1.00 * width));
		views.get("pnlpardetails").vw.setTop((int)(views.get("lblbufferedvalue").vw.getTop() + views.get("lblbufferedvalue").vw.getHeight()));
		// The panel covers the same band as the list without its gaps, so the list sits inside it.
		views.get("pnlpardetails").vw.setHeight((int)(views.get("btnsetparam").vw.getTop() - (views.get("lblbufferedvalue").vw.getTop() + views.get("lblbufferedvalue").vw.getHeight())));

		// The label's bottom is 20 * f below the list's bottom, and it is centred on 95% of the
		// width.
		views.get("lblspinnerscrolldown").vw.setTop((int)(views.get("listspinnerdetails").vw.getTop() + views.get("listspinnerdetails").vw.getHeight() + 20 * f - views.get("lblspinnerscrolldown").vw.getHeight()));
		views.get("lblspinnerscrolldown").vw.setLeft((int)(0.95 * width - (int)(views.get("lblspinnerscrolldown").vw.getWidth() / 2)));

		// This label's top is 20 * f above the list, so it overlaps the area just over the list.
		views.get("lblspinnerscrollup").vw.setTop((int)(views.get("listspinnerdetails").vw.getTop() - 20 * f));
		views.get("lblspinnerscrollup").vw.setLeft((int)(0.95 * width - (int)(views.get("lblspinnerscrollup").vw.getWidth() / 2)));

}
}

/*
 * Splits the parent between a chart view on top and an options panel aligned to the bottom. It
 * lays four equal buttons across that panel, then sizes a zoom panel and a log-list panel that
 * fills the parent, whose buttons reuse the same width and edges. The shared spacing is margine,
 * 2*scale, which is also kept as the string mRA, and each button width is wQ/4. Later placements
 * read the left and width of btngraficooptions, so the top row of buttons must be laid out before
 * them.
 */
package com.bralalix.mypixsys.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_graficilayout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The options panel is bottom-aligned to the parent and keeps the height scaleAll gave it.
views.get("pnlgraficooptions").vw.setTop((int)((1*height) - views.get("pnlgraficooptions").vw.getHeight()));

views.get("pnlgraficooptions").vw.setLeft((int)((0)*scale));

views.get("pnlgraficooptions").vw.setWidth((int)((1)*width - (0)*scale));
views.get("grafico").vw.setTop((int)(0));

// grafico ends where the options panel begins, so the panel's top must be set first. For example,
// height 800 and a panel 100 tall give 700.
views.get("grafico").vw.setHeight((int)((views.get("pnlgraficooptions").vw.getTop()) - (0)));

views.get("grafico").vw.setLeft((int)((0)*scale));

views.get("grafico").vw.setWidth((int)((1)*width - (0)*scale));

double margine = 2*scale;

// The margin is held as text and parsed back wherever it is used. Its value is 2*scale.
String mRA = BA.NumberToString((margine));

 int wQ = 0;
// Four buttons share the panel width after five margins: one at each end and three between. For
// example, width 400 and scale 1 give wQ 390, buttons 97 wide, lefts 2, 101, 200, 299, and a
// last right edge of 396.
wQ =(int) (views.get("pnlgraficooptions").vw.getWidth()-Double.parseDouble(mRA)*5);
views.get("btngraficoback").vw.setLeft((int)(Double.parseDouble(mRA)));
views.get("btngraficoback").vw.setWidth((int)(wQ/4));
views.get("btngraficozoom").vw.setLeft((int)(views.get("btngraficoback").vw.getLeft() + views.get("btngraficoback").vw.getWidth() + Double.parseDouble(mRA) ));
views.get("btngraficozoom").vw.setWidth((int)(wQ/4));
views.get("btngraficoshowlist").vw.setLeft((int)(views.get("btngraficozoom").vw.getLeft() + views.get("btngraficozoom").vw.getWidth() + Double.parseDouble(mRA) ));
views.get("btngraficoshowlist").vw.setWidth((int)(wQ/4));
views.get("btngraficooptions").vw.setLeft((int)(views.get("btngraficoshowlist").vw.getLeft() + views.get("btngraficoshowlist").vw.getWidth() + Double.parseDouble(mRA) ));
views.get("btngraficooptions").vw.setWidth((int)(wQ/4));

views.get("pnlgraficozoom").vw.setLeft((int)((0)*scale));

views.get("pnlgraficozoom").vw.setWidth((int)((1)*width - (0)*scale));

views.get("btngraficoreset").vw.setLeft((int)((views.get("pnlgraficozoom").vw.getLeft() + views.get("pnlgraficozoom").vw.getWidth()*1) - (margine) - views.get("btngraficoreset").vw.getWidth()));
// The zoom-back button sits one margin from the left, like btngraficoback, and takes the same
// quarter width.
views.get("btngraficozoomback").vw.setLeft((int)(margine));
views.get("btngraficozoomback").vw.setWidth((int)(wQ/4));
views.get("btngraficoreset").vw.setWidth((int)(wQ/4));
// The final reset left makes its right edge match btngraficooptions's right edge. Continuing the
// example above, 299 + 97 - 97 gives a left of 299.
views.get("btngraficoreset").vw.setLeft((int)(views.get("btngraficooptions").vw.getLeft() + views.get("btngraficooptions").vw.getWidth() - views.get("btngraficoreset").vw.getWidth() ));

views.get("pnlgraficologlist").vw.setLeft((int)((0)*scale));

views.get("pnlgraficologlist").vw.setWidth((int)((1)*width - (0)*scale));

views.get("pnlgraficologlist").vw.setTop((int)(0*scale));

// The log-list panel covers the full parent height from top 0, overlaying the chart area.
views.get("pnlgraficologlist").vw.setHeight((int)((1*height) - (0)*scale));
views.get("lbllogggeddatatitle").vw.setLeft((int)(0));
views.get("lbllogggeddatatitle").vw.setWidth((int)(width));
// btnbacklog matches btngraficoback: one margin in from the left and a quarter of wQ wide.
views.get("btnbacklog").vw.setLeft((int)(Double.parseDouble(mRA)));
views.get("btnbacklog").vw.setWidth((int)(wQ/4));
views.get("btndeletelog").vw.setWidth((int)(wQ/4));
// The delete button is centred horizontally in the parent, using the width just set.
views.get("btndeletelog").vw.setLeft((int)(0.5*width - views.get("btndeletelog").vw.getWidth() / 2));
views.get("btnsharelog").vw.setWidth((int)(wQ/4));
// The share button's right edge lines up with btngraficooptions, the same way the reset button
// does.
views.get("btnsharelog").vw.setLeft((int)(views.get("btngraficooptions").vw.getLeft() + views.get("btngraficooptions").vw.getWidth() - views.get("btnsharelog").vw.getWidth() ));
views.get("lwgraficologlist").vw.setTop((int)(0 + views.get("lbllogggeddatatitle").vw.getTop() + views.get("lbllogggeddatatitle").vw.getHeight()));

// The log list runs from the title's bottom to one margin above btndeletelog's top, and that top
// is left as scaleAll set it. For example, a title bottom of 60, a delete top of 700 and margine 2
// give 638.
views.get("lwgraficologlist").vw.setHeight((int)((views.get("btndeletelog").vw.getTop()) - (margine) - (0 + views.get("lbllogggeddatatitle").vw.getTop() + views.get("lbllogggeddatatitle").vw.getHeight())));
views.get("lwgraficologlist").vw.setLeft((int)(0));
views.get("lwgraficologlist").vw.setWidth((int)(width));


}
}

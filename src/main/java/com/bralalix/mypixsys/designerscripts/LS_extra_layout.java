/*
 * Lays out three groups of views against one parent size. The first is a status label with a
 * backup list beneath it. The second is a column of eight buttons, each with an icon label to its
 * left. The third is a logger panel holding a title, a list and a share button. Every button row
 * and icon is x tall, one tenth of the height, and the rows chain downward, each taking its top
 * from the previous row's top plus height. Many positions are read from other views, so each view
 * must be placed before any view that reads it: the buttons before their icons, and btnsharelog
 * before listviewlog.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_extra_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// scaleAll uses the rate in effect when it runs, which is the 0.5 set on the next line.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
  	 // A zero gap between button rows, so each row's top equals the bottom of the row above it.
  	 int marginButton = 0;
	 // Casting 1*height to int gives height itself. This value bounds the backup list, the logo
	 // panel, the logger panel and the share button.
	 int heightOtherVersions = (int)(1*height);
	 int x = 0;
// Integer division gives one tenth of the parent height per button row. For example, height
// 805 gives x = 80, so eight rows use 640.
x = heightOtherVersions / 10;

views.get("lblfilestatus").vw.setLeft((int)(0.5*width - views.get("lblfilestatus").vw.getWidth() / 2));

views.get("lblfilestatus").vw.setTop((int)((0)*scale));

// The status label takes 9% of the parent height. For example, 800 gives 72.
views.get("lblfilestatus").vw.setHeight((int)((0.09)*height - (0)*scale));

views.get("lblfilestatus").vw.setLeft((int)((0)*scale));

// The label is 2*scale wider than the parent. For example, width 400 and scale 2 give a width of
// 404.
views.get("lblfilestatus").vw.setWidth((int)((1)*width + scale*2 - (0)*scale));
// The list sits 5*scale below the status label, so the label's top and height must be set
// first.
views.get("listbackupfiles").vw.setTop((int)(5*scale + views.get("lblfilestatus").vw.getTop() + views.get("lblfilestatus").vw.getHeight()));

// The list stretches from its top down to heightOtherVersions, which equals height.
views.get("listbackupfiles").vw.setHeight((int)(heightOtherVersions - (5*scale + views.get("lblfilestatus").vw.getTop() + views.get("lblfilestatus").vw.getHeight())));

views.get("listbackupfiles").vw.setLeft((int)((0)*scale));

views.get("listbackupfiles").vw.setWidth((int)((1)*width - (0)*scale));
views.get("pnlbaseextras").vw.setLeft((int)((0)*scale));

views.get("pnlbaseextras").vw.setWidth((int)((1)*width - (0)*scale));

// pnlbaseextras starts 1*scale under the status label, which is 4*scale higher than the list. Its
// height keeps the value scaleAll gave it.
views.get("pnlbaseextras").vw.setTop((int)(1*scale + views.get("lblfilestatus").vw.getTop() + views.get("lblfilestatus").vw.getHeight()));
views.get("pnllogo").vw.setTop((int)(0*scale));

// pnllogo covers the whole parent, from top 0 down to heightOtherVersions and across the full
// width.
views.get("pnllogo").vw.setHeight((int)((heightOtherVersions) - (0)*scale));

views.get("pnllogo").vw.setLeft((int)((0)*scale));

views.get("pnllogo").vw.setWidth((int)((1)*width - (0)*scale));
// The first button row sits at the top, and each later row reads the top and height of the row
// before it, so these pairs must stay in this order. With x = 80, the tops run 0, 80, 160 and on
// to 560, and the eighth row, btnlogo under btnpdf, ends at 640.
views.get("btnloadfromtxt").vw.setHeight((int)(x));

views.get("btnloadfromtxt").vw.setTop((int)(0*scale));
views.get("btnloaddefaults").vw.setHeight((int)(x));

views.get("btnloaddefaults").vw.setTop((int)(marginButton*scale + views.get("btnloadfromtxt").vw.getTop() + views.get("btnloadfromtxt").vw.getHeight()));
views.get("btndumptotxt").vw.setHeight((int)(x));

views.get("btndumptotxt").vw.setTop((int)(marginButton*scale + views.get("btnloaddefaults").vw.getTop() + views.get("btnloaddefaults").vw.getHeight()));
views.get("btnemail").vw.setHeight((int)(x));

views.get("btnemail").vw.setTop((int)(marginButton*scale + views.get("btndumptotxt").vw.getTop() + views.get("btndumptotxt").vw.getHeight()));
views.get("btnshowtechdetails").vw.setHeight((int)(x));

views.get("btnshowtechdetails").vw.setTop((int)(marginButton*scale + views.get("btnemail").vw.getTop() + views.get("btnemail").vw.getHeight()));
views.get("btngraph").vw.setHeight((int)(x));

views.get("btngraph").vw.setTop((int)(marginButton*scale + views.get("btnshowtechdetails").vw.getTop() + views.get("btnshowtechdetails").vw.getHeight()));
views.get("btnpdf").vw.setHeight((int)(x));

views.get("btnpdf").vw.setTop((int)(marginButton*scale + views.get("btngraph").vw.getTop() + views.get("btngraph").vw.getHeight()));
views.get("btnlogo").vw.setHeight((int)(x));

views.get("btnlogo").vw.setTop((int)(marginButton*scale + views.get("btnpdf").vw.getTop() + views.get("btnpdf").vw.getHeight()));

// Buttons fill the right three quarters of the parent, leaving the left quarter for the icons. For
// example, width 400 gives left 100 and width 300.
views.get("btnloadfromtxt").vw.setLeft((int)((0.25)*width));

views.get("btnloadfromtxt").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btnloaddefaults").vw.setLeft((int)((0.25)*width));

views.get("btnloaddefaults").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btndumptotxt").vw.setLeft((int)((0.25)*width));

views.get("btndumptotxt").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btnemail").vw.setLeft((int)((0.25)*width));

views.get("btnemail").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btnshowtechdetails").vw.setLeft((int)((0.25)*width));

views.get("btnshowtechdetails").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btngraph").vw.setLeft((int)((0.25)*width));

views.get("btngraph").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btnlogo").vw.setLeft((int)((0.25)*width));

views.get("btnlogo").vw.setWidth((int)((1)*width - (0.25)*width));
views.get("btnpdf").vw.setLeft((int)((0.25)*width));

views.get("btnpdf").vw.setWidth((int)((1)*width - (0.25)*width));
// The icon labels get the same height x as their buttons, and the vertical centring below relies
// on that.
views.get("lbliconload").vw.setHeight((int)(x));
views.get("lblicondefaults").vw.setHeight((int)(x));
views.get("lbliconsave").vw.setHeight((int)(x));
views.get("lbliconemail").vw.setHeight((int)(x));
views.get("lblicontech").vw.setHeight((int)(x));
views.get("lblicongraph").vw.setHeight((int)(x));
views.get("lbliconlogo").vw.setHeight((int)(x));
views.get("lbliconpdf").vw.setHeight((int)(x));

// Each icon's right edge meets its button's left edge, using the icon width from scaleAll, so the
// button lefts above must already be set. For example, a button left of 100 and an icon width of
// 60 give an icon left of 40.
views.get("lbliconload").vw.setLeft((int)(views.get("btnloadfromtxt").vw.getLeft() - views.get("lbliconload").vw.getWidth()));
views.get("lblicondefaults").vw.setLeft((int)(views.get("btnloaddefaults").vw.getLeft() - views.get("lblicondefaults").vw.getWidth()));
views.get("lbliconsave").vw.setLeft((int)(views.get("btndumptotxt").vw.getLeft() - views.get("lbliconsave").vw.getWidth()));
views.get("lbliconemail").vw.setLeft((int)(views.get("btnemail").vw.getLeft() - views.get("lbliconemail").vw.getWidth()));
views.get("lblicontech").vw.setLeft((int)(views.get("btnshowtechdetails").vw.getLeft() - views.get("lblicontech").vw.getWidth()));
views.get("lblicongraph").vw.setLeft((int)(views.get("btngraph").vw.getLeft() - views.get("lblicongraph").vw.getWidth()));
views.get("lbliconlogo").vw.setLeft((int)(views.get("btnlogo").vw.getLeft() - views.get("lbliconlogo").vw.getWidth()));
views.get("lbliconpdf").vw.setLeft((int)(views.get("btnpdf").vw.getLeft() - views.get("lbliconpdf").vw.getWidth()));

// Each icon is centred vertically on its button. Because the icon and the button are both x tall,
// the two halves cancel: a button top of 160 and x = 80 give 160 + 40 - 40 = 160.
views.get("lbliconload").vw.setTop((int)(views.get("btnloadfromtxt").vw.getTop() + views.get("btnloadfromtxt").vw.getHeight()/2 - views.get("lbliconload").vw.getHeight()/2));
views.get("lblicondefaults").vw.setTop((int)(views.get("btnloaddefaults").vw.getTop() + views.get("btnloaddefaults").vw.getHeight()/2 - views.get("lblicondefaults").vw.getHeight()/2));
views.get("lbliconsave").vw.setTop((int)(views.get("btndumptotxt").vw.getTop() + views.get("btndumptotxt").vw.getHeight()/2 - views.get("lbliconsave").vw.getHeight()/2));
views.get("lbliconemail").vw.setTop((int)(views.get("btnemail").vw.getTop() + views.get("btnemail").vw.getHeight()/2 - views.get("lbliconemail").vw.getHeight()/2));
views.get("lblicontech").vw.setTop((int)(views.get("btnshowtechdetails").vw.getTop() + views.get("btnshowtechdetails").vw.getHeight()/2 - views.get("lblicontech").vw.getHeight()/2));
views.get("lblicongraph").vw.setTop((int)(views.get("btngraph").vw.getTop() + views.get("btngraph").vw.getHeight()/2 - views.get("lblicongraph").vw.getHeight()/2));
views.get("lbliconlogo").vw.setTop((int)(views.get("btnlogo").vw.getTop() + views.get("btnlogo").vw.getHeight()/2 - views.get("lbliconlogo").vw.getHeight()/2));
views.get("lbliconpdf").vw.setTop((int)(views.get("btnpdf").vw.getTop() + views.get("btnpdf").vw.getHeight()/2 - views.get("lbliconpdf").vw.getHeight()/2));
// btnsharelog is bottom-aligned at heightOtherVersions and keeps its scaled height. listviewlog
// reads this top, so this line must come before it.
views.get("btnsharelog").vw.setTop((int)(heightOtherVersions- views.get("btnsharelog").vw.getHeight()));
// The logger title sits at the top of the parent and spans its full width.
views.get("lbleventloggertitle").vw.setTop((int)(0*scale));

views.get("lbleventloggertitle").vw.setLeft((int)((0)*scale));

views.get("lbleventloggertitle").vw.setWidth((int)((1)*width - (0)*scale));
views.get("pnldatalogger").vw.setLeft((int)((0)*scale));

views.get("pnldatalogger").vw.setWidth((int)((1)*width - (0)*scale));

views.get("pnldatalogger").vw.setTop((int)(0*scale));

// height times 1 divided by 1.0 is a floating-point value that the cast truncates back to height,
// so the panel fills the parent.
views.get("pnldatalogger").vw.setHeight((int)((heightOtherVersions * 1 / 1.0) - (0)*scale));

// The log list runs from the title's bottom to btnsharelog's top. For example, a title bottom of
// 50 and a share button top of 700 give a height of 650.
views.get("listviewlog").vw.setTop((int)(views.get("lbleventloggertitle").vw.getTop() + views.get("lbleventloggertitle").vw.getHeight()));

views.get("listviewlog").vw.setHeight((int)((views.get("btnsharelog").vw.getTop()) - (views.get("lbleventloggertitle").vw.getTop() + views.get("lbleventloggertitle").vw.getHeight())));

// The left edge starts 5*scale outside the panel. The width below adds that back, so the right
// edge still meets pnldatalogger's right edge. For example, with scale 1 and a panel from 0 to
// 400, left is -5 and width is 405.
views.get("listviewlog").vw.setLeft((int)((0)*scale - (5)*scale));

views.get("listviewlog").vw.setWidth((int)((views.get("pnldatalogger").vw.getLeft() + views.get("pnldatalogger").vw.getWidth()*1) - ((0)*scale - (5)*scale)));


}
}

/*
 * Lays out the scan screen from the bottom up: the auto-detect button sits on the bottom edge, the
 * progress bar directly above it, the status label across the top 9%, and the logo with its bar
 * between them. Later steps read positions set by earlier ones, so the order must be kept.
 */
package com.bralalix.mypixsys.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_scan_layout{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// This second rate replaces 0.3, so scaleAll uses 0.5.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
String _titletop = "";
// Holds the full height as text, parsed back to a number for the button's top.
_titletop = BA.NumberToString(100*height/(double)100);
// The switch button sits at the bottom of the screen, full width.
views.get("btnautodetectswitch").vw.setLeft((int)(0d));
views.get("btnautodetectswitch").vw.setWidth((int)(100*width / (double)100 - 0));
views.get("btnautodetectswitch").vw.setTop((int)(Double.parseDouble(_titletop)-views.get("btnautodetectswitch").vw.getHeight()));
views.get("lblscanstatus").vw.setLeft((int)(50*width / (double)100-(views.get("lblscanstatus").vw.getWidth()/2)));
views.get("lblscanstatus").vw.setTop((int)(0d));
views.get("lblscanstatus").vw.setHeight((int)(9d / 100 * height - 0));
// Overrides the centred left computed just above; the label ends up at x 0 and 2dip wider than the
// screen.
views.get("lblscanstatus").vw.setLeft((int)(0d));
views.get("lblscanstatus").vw.setWidth((int)(100*width / (double)100 + 2d*(scale) - 0));
// The logo is centred horizontally and vertically between the status label and the switch button.
views.get("lbllogo").vw.setLeft((int)(50*width / (double)100-(views.get("lbllogo").vw.getWidth()/2)));
// Example: button top 1770, height 150 (centre 1845); label height 172 (centre 86); logo height
// 200 gives (1845 + 86) / 2 - 100 = 865.5, cast to 865.
views.get("lbllogo").vw.setTop((int)((views.get("btnautodetectswitch").vw.getTop()+views.get("btnautodetectswitch").vw.getHeight()/2+(views.get("lblscanstatus").vw.getTop()+views.get("lblscanstatus").vw.getHeight()/2))/(double)2-(views.get("lbllogo").vw.getHeight()/2)));
views.get("pbread").vw.setLeft((int)(0d));
views.get("pbread").vw.setWidth((int)(100*width / (double)100 - 0));
views.get("pbread").vw.setHeight((int)(views.get("btnautodetectswitch").vw.getHeight()/(double)2));
views.get("pbread").vw.setTop((int)(views.get("btnautodetectswitch").vw.getTop()-views.get("pbread").vw.getHeight()));
views.get("lbllogobar").vw.setLeft((int)(views.get("lbllogo").vw.getLeft()));
views.get("lbllogobar").vw.setWidth((int)((views.get("lbllogo").vw.getLeft()+views.get("lbllogo").vw.getWidth())-views.get("lbllogo").vw.getLeft()));
views.get("lbllogobar").vw.setTop((int)(views.get("lbllogo").vw.getTop()+views.get("lbllogo").vw.getHeight()-views.get("lbllogobar").vw.getHeight()));
}}

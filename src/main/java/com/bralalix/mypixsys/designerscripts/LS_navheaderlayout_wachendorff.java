/*
 * Moves two header labels only when LayoutBuilder reports a screen size above 6.5; at 6.5 or below
 * every view stays where it is, as nothing here scales views.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_navheaderlayout_wachendorff{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// On large screens, inset the header labels by 24dip on both sides of the logo panel.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) {

views.get("label1").vw.setLeft((int)(0d + 24d * (scale)));
// Worked example: scale 2 and a 600px logo panel give left 48 and width 600 - 48 - 48 = 504px.
views.get("label1").vw.setWidth((int)((views.get("pnlnavheaderlogo").vw.getWidth()) - 24d * (scale) - (24d * (scale))));
views.get("lblnavversion").vw.setLeft((int)(0d + 24d * (scale)));
views.get("lblnavversion").vw.setWidth((int)((views.get("pnlnavheaderlogo").vw.getWidth()) - 24d * (scale) - (24d * (scale))));
}
}}

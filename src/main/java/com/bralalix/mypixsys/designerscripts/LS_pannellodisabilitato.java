/*
 * Scales all views, then pins label1 to the top-left corner with full width and a fixed 40dip
 * height, replacing whatever size scaling gave it.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_pannellodisabilitato{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Full-width label at the top, 40dip high.
views.get("label1").vw.setLeft((int)(0d));
views.get("label1").vw.setWidth((int)(100*width / 100.0 - 0));
views.get("label1").vw.setTop((int)(0d));
// With scale 1.5 the height becomes 60px; the int cast drops any fraction.
views.get("label1").vw.setHeight((int)(40d*(scale) - 0));
}}

/*
 * Scales every view at rate 0.3, then stretches the notification-options label and the
 * subscriptions panel across the whole parent width, overriding the horizontal result of the
 * scaling.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_notificationoptions{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Both views span the full width.
views.get("lblnotificationoptions").vw.setLeft((int)(0d));
// 100*width/100.0 is just width, so a 720px wide parent gives a 720px view.
views.get("lblnotificationoptions").vw.setWidth((int)(100*width / 100.0 - 0));
views.get("pnlsubscriptions").vw.setLeft((int)(0d));
views.get("pnlsubscriptions").vw.setWidth((int)(100*width / 100.0 - 0));
}}

/*
 * Lays out two stacked labels after scaling every view at rate 0.3. Both lbldeviceinfotitle and
 * lbldeviceinfo span the full parent width, and lbldeviceinfo runs from the title's bottom edge
 * down to the parent's bottom edge. Only the body label's position depends on another view, so it
 * has to be placed after the title.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_deviceinfodialog {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// scaleAll uses the rate in effect when it runs, so the rate is set first.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lbldeviceinfotitle").vw.setLeft((int)((0)*scale));

views.get("lbldeviceinfotitle").vw.setWidth((int)((0 + width / 1.0) - (0)*scale));
views.get("lbldeviceinfo").vw.setLeft((int)((0)*scale));

views.get("lbldeviceinfo").vw.setWidth((int)((0 + width / 1.0) - (0)*scale));

// The title's top and height come from scaleAll, because this method never sets them. For example,
// a title top of 0 and a height of 60 give a body top of 60.
views.get("lbldeviceinfo").vw.setTop((int)((views.get("lbldeviceinfotitle").vw.getTop() + views.get("lbldeviceinfotitle").vw.getHeight()) + 0 * scale));

// The body fills the rest of the parent. For example, height 400 and a title bottom of 60
// give a height of 340.
views.get("lbldeviceinfo").vw.setHeight((int)((0 + height / 1.0) - (views.get("lbldeviceinfotitle").vw.getTop() + views.get("lbldeviceinfotitle").vw.getHeight()) - 0 * scale));


}
}

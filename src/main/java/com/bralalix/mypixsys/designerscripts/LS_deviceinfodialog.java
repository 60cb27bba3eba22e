package com.bralalix.mypixsys.designerscripts;

public class LS_deviceinfodialog {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues drawerLV, java.util.Map clvs, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int drawerWidth, int drawerHeight, float userScale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Every view first takes its scaled designer size. The statements below then override only the
// sides they set.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lbldeviceinfotitle").vw.setLeft((int)((0)*userScale));

views.get("lbldeviceinfotitle").vw.setWidth((int)((0 + drawerWidth / 1.0) - (0)*userScale));
views.get("lbldeviceinfo").vw.setLeft((int)((0)*userScale));

views.get("lbldeviceinfo").vw.setWidth((int)((0 + drawerWidth / 1.0) - (0)*userScale));

// The body label starts at the title's bottom edge, so the title's top and height must already be
// final before this line.
views.get("lbldeviceinfo").vw.setTop((int)((views.get("lbldeviceinfotitle").vw.getTop() + views.get("lbldeviceinfotitle").vw.getHeight()) + 0 * userScale));

// The body fills the rest of the drawer. For example, drawerHeight 400 and a title bottom of 60
// give a height of 340.
views.get("lbldeviceinfo").vw.setHeight((int)((0 + drawerHeight / 1.0) - (views.get("lbldeviceinfotitle").vw.getTop() + views.get("lbldeviceinfotitle").vw.getHeight()) - 0 * userScale));


}
}

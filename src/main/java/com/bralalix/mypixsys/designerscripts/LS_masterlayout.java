package com.bralalix.mypixsys.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_masterlayout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues drawerLV, java.util.Map clvs, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int drawerWidth, int drawerHeight, float userScale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Toolbar height is picked first by screen size, then by orientation: 64 on screens over 6.5, 56
// in portrait, 48 in landscape, each times userScale.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5)
{
views.get("toolbar").vw.setHeight((int)(64*userScale));
}
else
{if ((BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) {

 

views.get("toolbar").vw.setHeight((int)(56*userScale));
}
else
{
views.get("toolbar").vw.setHeight((int)(48*userScale));
};
};
// The tab strip sits under the toolbar and fills to the drawer bottom, so it must run after the
// toolbar height is chosen.
views.get("tabstripper").vw.setTop((int)(0*userScale+ views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight()));

views.get("tabstripper").vw.setHeight((int)((0 + drawerHeight / 1.0) - (0*userScale+ views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));


}
}

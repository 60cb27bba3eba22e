package com.bralalix.mypixsys.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_masterlayout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Toolbar height is picked first by screen size, then by orientation: 64 on screens over 6.5, 56
// in portrait, 48 in landscape, each times scale.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5)
{
views.get("toolbar").vw.setHeight((int)(64*scale));
}
else
{if ((BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) {

 

views.get("toolbar").vw.setHeight((int)(56*scale));
}
else
{
views.get("toolbar").vw.setHeight((int)(48*scale));
};
};
// The tab strip sits under the toolbar and fills to the parent bottom, so it must run after the
// toolbar height is chosen.
views.get("tabstripper").vw.setTop((int)(0*scale+ views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight()));

views.get("tabstripper").vw.setHeight((int)((0 + height / 1.0) - (0*scale+ views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));


}
}

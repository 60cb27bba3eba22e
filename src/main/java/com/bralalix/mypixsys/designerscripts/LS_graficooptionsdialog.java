package com.bralalix.mypixsys.designerscripts;

public class LS_graficooptionsdialog {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lblgraficooptions").vw.setLeft((int)((0)*scale));

// The label spans the whole parent width. width / 1.0 is a floating-point value that the int
// cast truncates.
views.get("lblgraficooptions").vw.setWidth((int)((0 + width / 1.0) - (0)*scale));


}
}

package com.bralalix.mypixsys.designerscripts;

public class LS_graficooptionsdialog {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues drawerLV, java.util.Map clvs, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int drawerWidth, int drawerHeight, float userScale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lblgraficooptions").vw.setLeft((int)((0)*userScale));

// The label spans the whole drawer width. drawerWidth / 1.0 is a floating-point value that the int
// cast truncates.
views.get("lblgraficooptions").vw.setWidth((int)((0 + drawerWidth / 1.0) - (0)*userScale));


}
}

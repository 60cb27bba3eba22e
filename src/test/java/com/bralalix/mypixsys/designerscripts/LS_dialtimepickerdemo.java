/*
 * Centres the dtp2 view horizontally by setting its left edge to half of what the given width
 * leaves beside it.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/** Designer script of the README's DialTimePickerDemo layout: centres the picker horizontally. */
public class LS_dialtimepickerdemo {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
        // Example: width 720 and a 300-pixel view give (720-300)/2d = 210; an odd difference such
        // as 421 gives 210.5, which the int cast truncates to 210.
        views.get("dtp2").vw.setLeft((int)((width-views.get("dtp2").vw.getWidth())/2d));
}
}

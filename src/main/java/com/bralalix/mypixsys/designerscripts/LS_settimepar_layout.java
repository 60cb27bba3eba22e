/*
 * Places the named views of a screen with parameter and time fields by pixel arithmetic on the
 * parent's width, after LayoutBuilder has scaled every view. Each view is fetched from the views
 * map by key, and its left, width or top is set from fractions of width or from other views'
 * edges. Order matters: later lines read the left, width, top and height that earlier lines, or
 * the scaling step, left on a view. A key missing from the map makes get return null and the call
 * on it fails.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settimepar_layout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

    LayoutBuilder.setScaleRate(0.3);
    // Scaling runs before any explicit setter, so heights and widths not set below keep whatever
    // value this step leaves.
    LayoutBuilder.scaleAll(views);
        views.get("lblparmin").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lblparmin").vw.setWidth((int)(((width*0.4)-0)-0));
        
        views.get("lblparmax").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lblparmax").vw.setWidth((int)(((width*0.4)-0)-0));
        
        // The value label starts where lblparmin ends and fills the rest of the row; with width
        // 1000 it gets left 400 and width 600.
        views.get("lblparminvalue").vw.setLeft((int)(((views.get("lblparmin").vw.getLeft()+views.get("lblparmin").vw.getWidth()))));
        
        views.get("lblparminvalue").vw.setWidth((int)(((width*1.0)-0)-((views.get("lblparmin").vw.getLeft()+views.get("lblparmin").vw.getWidth()))));
        
        views.get("lblparmaxvalue").vw.setLeft((int)(((views.get("lblparmax").vw.getLeft()+views.get("lblparmax").vw.getWidth()))));
        
        views.get("lblparmaxvalue").vw.setWidth((int)(((width*1.0)-0)-((views.get("lblparmax").vw.getLeft()+views.get("lblparmax").vw.getWidth()))));
        
        // Centres the label horizontally; with width 1000 and a label 200 wide, left is 500 - 100
        // = 400.
        views.get("lbltotaltime").vw.setLeft((int)((((width*0.5))-(views.get("lbltotaltime").vw.getWidth()/2))));
        
        views.get("lbltotaltime").vw.setTop((int)(((views.get("lblparmax").vw.getTop()+views.get("lblparmax").vw.getHeight()))));
        
        views.get("lbltime1").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lbltime1").vw.setWidth((int)(((width*0.4)-0)-0));
        
        views.get("lbltime2").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lbltime2").vw.setWidth((int)(((width*0.4)-0)-0));
        
        views.get("edttime2").vw.setLeft((int)(((width*0.4)-0)));
        
        // The edit field spans 40% to 80% of the width; with width 1000 that is left 400, width
        // 400.
        views.get("edttime2").vw.setWidth((int)(((width*0.8)-0)-((width*0.4)-0)));
        
        views.get("edttime1").vw.setLeft((int)(((width*0.4)-0)));
        
        views.get("edttime1").vw.setWidth((int)(((width*0.8)-0)-((width*0.4)-0)));
        
        // Centres the button vertically on the bottom edge of edttime2, so it needs edttime2's top
        // and height first.
        views.get("btndisabletime").vw.setTop((int)((((views.get("edttime2").vw.getTop()+views.get("edttime2").vw.getHeight()))-(views.get("btndisabletime").vw.getHeight()/2))));
        
        // Centres the button midway between edttime2's right edge and the parent's right edge;
        // with width 1000 that midpoint is (1000 + 800) / 2 = 900, minus half the button width.
        views.get("btndisabletime").vw.setLeft((int)((((width*1.0)+(views.get("edttime2").vw.getLeft()+views.get("edttime2").vw.getWidth()))/2-(views.get("btndisabletime").vw.getWidth()/2))));
        
}

}

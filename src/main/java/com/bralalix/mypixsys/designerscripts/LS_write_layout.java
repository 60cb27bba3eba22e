/*
 * Lays out a screen with a title bar, a full-width button beneath it, a list filling the space
 * below, a commit button at the bottom, a logo label and a progress bar. Heights come from
 * fractions of the parent's height, and widths from the parent's width plus small scale offsets.
 * The list, logo and progress bar take their positions from the title, button and commit edges set
 * earlier. These later steps depend on that order.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_write_layout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.setScaleRate(0.5);
    LayoutBuilder.scaleAll(views);
        // The usable height here is the full parent height.
        String visibleHeight = BA.NumberToString((height * 1.0));
        views.get("lblwritetitle").vw.setLeft((int)((((width*0.5))-(views.get("lblwritetitle").vw.getWidth()/2))));
        
        views.get("lblwritetitle").vw.setTop((int)((((height*0.0)+(0)))));
        
        // Title height is 9% of the parent height; height 2000 gives 180.
        views.get("lblwritetitle").vw.setHeight((int)((((height*0.09)-(0))-((height*0.0)+(0)))));
        
        views.get("lblwritetitle").vw.setLeft((int)(((width*0.0)-0)));
        
        // The title spans the width plus 2 * scale pixels, so it reaches past the right edge.
        views.get("lblwritetitle").vw.setWidth((int)((((width*1.0)+(scale * 2.0))-0)));
        
        views.get("btnshowchanged").vw.setTop((int)(((views.get("lblwritetitle").vw.getTop()+views.get("lblwritetitle").vw.getHeight()))));
        
        views.get("btnshowchanged").vw.setHeight((int)((height*0.08)));
        
        views.get("btnshowchanged").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("btnshowchanged").vw.setWidth((int)(((width*1.01)-0)-0));
        
        // The commit button's bottom edge sits on the parent's bottom, keeping the height it
        // already has.
        views.get("btncommit").vw.setTop((int)((Double.parseDouble(visibleHeight))-(views.get("btncommit").vw.getHeight())));
        
        views.get("btncommit").vw.setWidth((int)(((width*1.0)-0)));
        
        // Centring reads the width set just above, so with a full-width button left comes out as
        // 0.
        views.get("btncommit").vw.setLeft((int)((((width*0.5))-(views.get("btncommit").vw.getWidth()/2))));
        
        views.get("listchanged").vw.setTop((int)(((views.get("btnshowchanged").vw.getTop()+views.get("btnshowchanged").vw.getHeight()))));
        
        // The list fills the gap between the button's bottom and the commit button's top; height
        // 2000 gives a button bottom of 180 + 160 = 340, and a commit button 150 high starts at
        // 1850, leaving 1510.
        views.get("listchanged").vw.setHeight((int)((((views.get("btncommit").vw.getTop()))-((views.get("btnshowchanged").vw.getTop()+views.get("btnshowchanged").vw.getHeight())))));
        
        views.get("listchanged").vw.setLeft((int)((views.get("btnshowchanged").vw.getLeft())));
        
        // Width is the button's right edge minus its left edge, so the list matches the button's
        // width.
        views.get("listchanged").vw.setWidth((int)(((views.get("btnshowchanged").vw.getLeft()+views.get("btnshowchanged").vw.getWidth()))-(views.get("btnshowchanged").vw.getLeft())));
        
        // Centres the logo vertically midway between the commit button's centre and the title's
        // centre; centres of 1925 and 90 give 1007.5, minus half the logo height.
        views.get("lblwritelogo").vw.setTop((int)((((((views.get("btncommit").vw.getTop()+(views.get("btncommit").vw.getHeight()/2))+(views.get("lblwritetitle").vw.getTop()+(views.get("lblwritetitle").vw.getHeight()/2)))/2.0)-(views.get("lblwritelogo").vw.getHeight()/2)))));
        
        views.get("lblwritelogo").vw.setLeft((int)((((width*0.5))-(views.get("lblwritelogo").vw.getWidth()/2))));
        
        views.get("pbwrite").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("pbwrite").vw.setWidth((int)(((width*1.0)-0)-0));
        
        // Centres the progress bar on the title's bottom edge and lifts it by 1 * scale; a bottom
        // of 180, bar height 20 and scale 3 give 180 - 10 - 3 = 167.
        views.get("pbwrite").vw.setTop((int)((((views.get("lblwritetitle").vw.getTop()+views.get("lblwritetitle").vw.getHeight()))-((views.get("pbwrite").vw.getHeight()*0.5))-(1.0 * scale))));
        
}

}

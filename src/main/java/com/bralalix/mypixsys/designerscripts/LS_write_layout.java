package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_write_layout {

public static void LS_general(BA ba, View vwParent, LayoutValues lv, Map keyValues, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw , int width, int height,float scale) throws Exception{

    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.setScaleRate(0.5);
    LayoutBuilder.scaleAll(vw);
        String visibleHeight = BA.NumberToString((height * 1.0));
        vw.get("lblwritetitle").vw.setLeft((int)((((width*0.5))-(vw.get("lblwritetitle").vw.getWidth()/2))));
        
        vw.get("lblwritetitle").vw.setTop((int)((((height*0.0)+(0)))));
        
        // The title takes the top 9% of the height: height 1920 gives 172.
        vw.get("lblwritetitle").vw.setHeight((int)((((height*0.09)-(0))-((height*0.0)+(0)))));
        
        vw.get("lblwritetitle").vw.setLeft((int)(((width*0.0)-0)));
        
        // The title is 2 scaled units wider than the parent.
        vw.get("lblwritetitle").vw.setWidth((int)((((width*1.0)+(scale * 2.0))-0)));
        
        vw.get("btnshowchanged").vw.setTop((int)(((vw.get("lblwritetitle").vw.getTop()+vw.get("lblwritetitle").vw.getHeight()))));
        
        vw.get("btnshowchanged").vw.setHeight((int)((height*0.08)));
        
        vw.get("btnshowchanged").vw.setLeft((int)(((width*0.0)-0)));
        
        vw.get("btnshowchanged").vw.setWidth((int)(((width*1.01)-0)-0));
        
        // Full height is used here, so the button's bottom sits on the parent's bottom edge.
        vw.get("btncommit").vw.setTop((int)((Double.parseDouble(visibleHeight))-(vw.get("btncommit").vw.getHeight())));
        
        vw.get("btncommit").vw.setWidth((int)(((width*1.0)-0)));
        
        // This must follow the width assignment because centering reads the new width.
        vw.get("btncommit").vw.setLeft((int)((((width*0.5))-(vw.get("btncommit").vw.getWidth()/2))));
        
        vw.get("listchanged").vw.setTop((int)(((vw.get("btnshowchanged").vw.getTop()+vw.get("btnshowchanged").vw.getHeight()))));
        
        // The list fills the gap between the bottom of btnshowchanged and the top of btncommit. It
        // must run after both are placed. With height 1920 the list starts at 172 + 153 = 325.
        vw.get("listchanged").vw.setHeight((int)((((vw.get("btncommit").vw.getTop()))-((vw.get("btnshowchanged").vw.getTop()+vw.get("btnshowchanged").vw.getHeight())))));
        
        vw.get("listchanged").vw.setLeft((int)((vw.get("btnshowchanged").vw.getLeft())));
        
        // Right minus left gives the list the same width as btnshowchanged.
        vw.get("listchanged").vw.setWidth((int)(((vw.get("btnshowchanged").vw.getLeft()+vw.get("btnshowchanged").vw.getWidth()))-(vw.get("btnshowchanged").vw.getLeft())));
        
        // The logo is centered vertically on the midpoint between the centers of the title and
        // btncommit.
        vw.get("lblwritelogo").vw.setTop((int)((((((vw.get("btncommit").vw.getTop()+(vw.get("btncommit").vw.getHeight()/2))+(vw.get("lblwritetitle").vw.getTop()+(vw.get("lblwritetitle").vw.getHeight()/2)))/2.0)-(vw.get("lblwritelogo").vw.getHeight()/2)))));
        
        vw.get("lblwritelogo").vw.setLeft((int)((((width*0.5))-(vw.get("lblwritelogo").vw.getWidth()/2))));
        
        vw.get("pbwrite").vw.setLeft((int)(((width*0.0)-0)));
        
        vw.get("pbwrite").vw.setWidth((int)(((width*1.0)-0)-0));
        
        // The progress bar is centered on the title's bottom edge, then raised by 1 scaled unit.
        vw.get("pbwrite").vw.setTop((int)((((vw.get("lblwritetitle").vw.getTop()+vw.get("lblwritetitle").vw.getHeight()))-((vw.get("pbwrite").vw.getHeight()*0.5))-(1.0 * scale))));
        
}

}

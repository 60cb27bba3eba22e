/*
 * Arranges the views of a splash screen: a logo across the full width at the top, a version label
 * under it, and a continue label with an instructions label laid out from the bottom and from the
 * version label. A bottom strip whose height depends on the screen size is kept out of the usable
 * height. Positions come from the parent's width, height and scale, after every view is scaled,
 * and later lines read the edges set by earlier ones.
 */
package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_splash_layout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

    LayoutBuilder.setScaleRate(0.3);
    // This rate replaces the one set just before it, so 0.5 is in effect when scaleAll runs.
    LayoutBuilder.setScaleRate(0.5);
    LayoutBuilder.scaleAll(views);
        String visibleHeightStr;
        // Screens larger than 6.5 reserve 112 * scale pixels at the bottom, others 104 * scale.
        if (LayoutBuilder.getScreenSize() > 6.5) {
        visibleHeightStr = BA.NumberToString((scale * 112.0));
        } else {
        visibleHeightStr = BA.NumberToString((scale * 104.0));
        }
        // Usable height is the full height minus that reserve, kept as a string and parsed back
        // where needed; height 1920, scale 3 and a small screen give 1920 - 312 = 1608.
        String visibleHeight = BA.NumberToString((height * 1) - ((Double.parseDouble(visibleHeightStr)) ));
        views.get("imgvsplashlogo").vw.setTop((int)(((height*0.0)-0)));
        
        views.get("imgvsplashlogo").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("imgvsplashlogo").vw.setWidth((int)(((width*1.0)-0)-0));
        
        // Logo height is 52% of its width, truncated; width 1080 gives 561.
        views.get("imgvsplashlogo").vw.setHeight((int)((views.get("imgvsplashlogo").vw.getWidth()*0.52)));
        
        // The version label overlaps the logo's bottom by 5 * scale pixels.
        views.get("lblsplashversion").vw.setTop((int)((((views.get("imgvsplashlogo").vw.getTop()+views.get("imgvsplashlogo").vw.getHeight()))-(scale * 5.0))));
        
        views.get("lblsplashversion").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lblsplashversion").vw.setWidth((int)(((width*1.0)-0)-0));
        
        // The continue label's bottom edge sits on the usable height computed above.
        views.get("lblsplashcontinue").vw.setTop((int)((Double.parseDouble(visibleHeight))-(views.get("lblsplashcontinue").vw.getHeight())));
        
        views.get("lblsplashcontinue").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lblsplashcontinue").vw.setWidth((int)(((width*1.0)-0)-0));
        
        views.get("lblsplashinstructions").vw.setLeft((int)(((width*0.0)-0)));
        
        views.get("lblsplashinstructions").vw.setWidth((int)(((width*1.0)-0)-0));
        
        views.get("lblsplashinstructions").vw.setTop((int)(((views.get("lblsplashcontinue").vw.getTop())-(views.get("lblsplashinstructions").vw.getHeight()))));
        
        // The instructions label's top is placed 5 * scale pixels below the version label's
        // bottom.
        views.get("lblsplashinstructions").vw.setTop((int)((((views.get("lblsplashversion").vw.getTop()+views.get("lblsplashversion").vw.getHeight()))+(scale * 5.0))));
        
}

}

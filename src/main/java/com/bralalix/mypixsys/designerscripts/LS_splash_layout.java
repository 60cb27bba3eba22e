package com.bralalix.mypixsys.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_splash_layout {

public static void LS_general(BA ba, View vwParent, LayoutValues lv, Map keyValues, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw , int width, int height,float scale) throws Exception{

    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.setScaleRate(0.5);
    // scaleAll uses the rate set last, 0.5.
    LayoutBuilder.scaleAll(vw);
        String visibleHeightStr;
        // Screens larger than 6.5 reserve 112 scaled units at the bottom, others 104.
        if (LayoutBuilder.getScreenSize() > 6.5) {
        visibleHeightStr = BA.NumberToString((scale * 112.0));
        } else {
        visibleHeightStr = BA.NumberToString((scale * 104.0));
        }
        // Usable height is the parent height minus the reserved strip: height 1920, scale 3 and a
        // small screen give 1920 - 312 = 1608.
        String visibleHeight = BA.NumberToString((height * 1) - ((Double.parseDouble(visibleHeightStr)) ));
        vw.get("imgvsplashlogo").vw.setTop((int)(((height*0.0)-0)));
        
        vw.get("imgvsplashlogo").vw.setLeft((int)(((width*0.0)-0)));
        
        vw.get("imgvsplashlogo").vw.setWidth((int)(((width*1.0)-0)-0));
        
        // The logo height is 52% of its width, which keeps the image ratio: width 1080 gives 561.
        vw.get("imgvsplashlogo").vw.setHeight((int)((vw.get("imgvsplashlogo").vw.getWidth()*0.52)));
        
        // The version label overlaps the logo's bottom by 5 scaled units.
        vw.get("lblsplashversion").vw.setTop((int)((((vw.get("imgvsplashlogo").vw.getTop()+vw.get("imgvsplashlogo").vw.getHeight()))-(scale * 5.0))));
        
        vw.get("lblsplashversion").vw.setLeft((int)(((width*0.0)-0)));
        
        vw.get("lblsplashversion").vw.setWidth((int)(((width*1.0)-0)-0));
        
        // The label's bottom edge sits on the usable-height line.
        vw.get("lblsplashcontinue").vw.setTop((int)((Double.parseDouble(visibleHeight))-(vw.get("lblsplashcontinue").vw.getHeight())));
        
        vw.get("lblsplashcontinue").vw.setLeft((int)(((width*0.0)-0)));
        
        vw.get("lblsplashcontinue").vw.setWidth((int)(((width*1.0)-0)-0));
        
        vw.get("lblsplashinstructions").vw.setLeft((int)(((width*0.0)-0)));
        
        vw.get("lblsplashinstructions").vw.setWidth((int)(((width*1.0)-0)-0));
        
        vw.get("lblsplashinstructions").vw.setTop((int)(((vw.get("lblsplashcontinue").vw.getTop())-(vw.get("lblsplashinstructions").vw.getHeight()))));
        
        vw.get("lblsplashinstructions").vw.setTop((int)((((vw.get("lblsplashversion").vw.getTop()+vw.get("lblsplashversion").vw.getHeight()))+(scale * 5.0))));
        
}

}

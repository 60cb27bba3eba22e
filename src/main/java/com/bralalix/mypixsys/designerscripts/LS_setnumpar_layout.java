/*
 * Lays out a numeric-parameter editor: three caption/value rows, an edit field with a clear button
 * and a type label beside it, and a peculiars panel filling the rest of the screen. All views are
 * first scaled at rate 0.3, then positions are chained so each step reads edges fixed by earlier
 * ones.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_setnumpar_layout{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Captions take the left half, their values fill the rest of the row.
views.get("lblparmin").vw.setLeft((int)(0d));
views.get("lblparmin").vw.setWidth((int)(50*width / (double)100 - 0));
views.get("lblparmax").vw.setLeft((int)(0d));
views.get("lblparmax").vw.setWidth((int)(50*width / (double)100 - 0));
views.get("lblpardecs").vw.setLeft((int)(0d));
views.get("lblpardecs").vw.setWidth((int)(50*width / (double)100 - 0));
views.get("lblparminvalue").vw.setLeft((int)(views.get("lblparmin").vw.getLeft()+views.get("lblparmin").vw.getWidth()));
// Each value label spans from its caption's right edge to the screen's right edge, so captions
// must be placed first.
views.get("lblparminvalue").vw.setWidth((int)(100*width / (double)100 - (views.get("lblparmin").vw.getLeft()+views.get("lblparmin").vw.getWidth())));
views.get("lblparmaxvalue").vw.setLeft((int)(views.get("lblparmax").vw.getLeft()+views.get("lblparmax").vw.getWidth()));
views.get("lblparmaxvalue").vw.setWidth((int)(100*width / (double)100 - (views.get("lblparmax").vw.getLeft()+views.get("lblparmax").vw.getWidth())));
views.get("lblpardecsvalue").vw.setLeft((int)(views.get("lblpardecs").vw.getLeft()+views.get("lblpardecs").vw.getWidth()));
views.get("lblpardecsvalue").vw.setWidth((int)(100*width / (double)100 - (views.get("lblpardecs").vw.getLeft()+views.get("lblpardecs").vw.getWidth())));
// Edit field with the clear button on its left and the type label on its right, both 10dip above its bottom.
views.get("edtparam").vw.setLeft((int)(15d / 100 * width));
// The field spans 15% to 83%; at 1000px width that is left 150 and width 680.
views.get("edtparam").vw.setWidth((int)(83d / 100 * width - 15d / 100 * width));
// The button's right edge meets the field's left edge, using the button's scaled width.
views.get("btnclearparamtext").vw.setLeft((int)(views.get("edtparam").vw.getLeft()-views.get("btnclearparamtext").vw.getWidth()));
views.get("btnclearparamtext").vw.setTop((int)(views.get("edtparam").vw.getTop()+views.get("edtparam").vw.getHeight()-10d*(scale)-views.get("btnclearparamtext").vw.getHeight()));
views.get("lblparamtype").vw.setLeft((int)(views.get("edtparam").vw.getLeft()+views.get("edtparam").vw.getWidth()));
// The type label takes the remaining 17%: at 1000px, left 830 and width 170.
views.get("lblparamtype").vw.setWidth((int)(100*width / (double)100 - (views.get("edtparam").vw.getLeft()+views.get("edtparam").vw.getWidth())));
views.get("lblparamtype").vw.setTop((int)(views.get("edtparam").vw.getTop()+views.get("edtparam").vw.getHeight()-10d*(scale)-views.get("lblparamtype").vw.getHeight()));
// The peculiars panel fills the space below the edit field.
views.get("pnlpeculiars").vw.setTop((int)(views.get("edtparam").vw.getTop()+views.get("edtparam").vw.getHeight()+10d*(scale)));
// Height runs from 10dip below the field to the screen bottom; a field bottom of 400 at scale 2
// gives top 420 and, on a 1280px screen, height 860.
views.get("pnlpeculiars").vw.setHeight((int)(100*height / (double)100 - (views.get("edtparam").vw.getTop()+views.get("edtparam").vw.getHeight()+10d*(scale))));
views.get("pnlpeculiars").vw.setLeft((int)(1d / 100 * width));
views.get("pnlpeculiars").vw.setWidth((int)(99d / 100 * width - 1d / 100 * width));
// Places the list directly under lblpeculiars, whose own position is not changed here, and centres
// it on half the screen width.
views.get("lvpeculiars").vw.setTop((int)(views.get("lblpeculiars").vw.getTop()+views.get("lblpeculiars").vw.getHeight()));
views.get("lvpeculiars").vw.setLeft((int)(50*width / (double)100-(views.get("lvpeculiars").vw.getWidth()/2)));
}}

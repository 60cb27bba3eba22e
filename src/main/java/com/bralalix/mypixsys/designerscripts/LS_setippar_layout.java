/*
 * Lays out a two-row parameter caption grid and a four-field IP address entry after scaling all
 * views at rate 0.3. Value labels and separators are placed from the final left and width of the
 * views they follow, so each must be set before it is read.
 */
package com.bralalix.mypixsys.designerscripts;

public class LS_setippar_layout{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Captions take the left half, their values fill the rest of the row.
views.get("lblparmin").vw.setLeft((int)(0d));
views.get("lblparmin").vw.setWidth((int)(50*width / (double)100 - 0));
views.get("lblparmax").vw.setLeft((int)(0d));
views.get("lblparmax").vw.setWidth((int)(50*width / (double)100 - 0));
views.get("lblparminvalue").vw.setLeft((int)(views.get("lblparmin").vw.getLeft()+views.get("lblparmin").vw.getWidth()));
// Value width runs from the caption's right edge to the screen edge; at 720px width that is left
// 360, width 360.
views.get("lblparminvalue").vw.setWidth((int)(100*width / (double)100 - (views.get("lblparmin").vw.getLeft()+views.get("lblparmin").vw.getWidth())));
views.get("lblparmaxvalue").vw.setLeft((int)(views.get("lblparmax").vw.getLeft()+views.get("lblparmax").vw.getWidth()));
views.get("lblparmaxvalue").vw.setWidth((int)(100*width / (double)100 - (views.get("lblparmax").vw.getLeft()+views.get("lblparmax").vw.getWidth())));
// The four IP octet fields, with the separator labels 2dip to the right of each of the first three.
views.get("edtip1").vw.setLeft((int)(10d / 100 * width));
views.get("edtip2").vw.setLeft((int)(30d / 100 * width));
views.get("edtip3").vw.setLeft((int)(50*width / (double)100));
views.get("edtip4").vw.setLeft((int)(70d / 100 * width));
// Separator position depends on the field width left by scaleAll, since the fields' widths are not
// set here.
views.get("label2").vw.setLeft((int)(views.get("edtip1").vw.getLeft()+views.get("edtip1").vw.getWidth()+2d*(scale)));
views.get("label3").vw.setLeft((int)(views.get("edtip2").vw.getLeft()+views.get("edtip2").vw.getWidth()+2d*(scale)));
views.get("label4").vw.setLeft((int)(views.get("edtip3").vw.getLeft()+views.get("edtip3").vw.getWidth()+2d*(scale)));
// Centres labelip vertically on edtip1: top 100 and height 60 give centre 130, so a 40px label
// gets top 110.
views.get("labelip").vw.setTop((int)((views.get("edtip1").vw.getTop()+views.get("edtip1").vw.getHeight()/2)-(views.get("labelip").vw.getHeight()/2)));
}}

/*
 * Sizes and configures Android TextView-based labels: it finds a text size that fits the view,
 * sets line limits, ellipsizing, marquee and line spacing. Each fitting method sets the size to 72
 * and searches from there, using the step in _rate. It halves _rate each pass, shrinking while the
 * text is too tall, too wide or wraps too much, and growing otherwise. After each change it calls
 * DoEvents and measures again through GetTextHeight, GetLineCount and GetTextWidth. All methods
 * share the instance fields _rate, _heightoftext, _linecount and _jo, so one call's values are
 * overwritten by the next. Initialize must run first so class_globals creates the wrapper objects
 * the methods rely on.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class t8textsize extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods, filled from the first instance whose BA is created
     * and reused by later instances.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.t8textsize");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs on every Initialize call, so the class globals are reset each time even when ba
        // already exists.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", t8textsize.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.StringUtils _measureheightoftext = null;
public float _widthoflinebefore = 0f;
public float _widthoflineafter = 0f;
public float _widthratiobefore = 0f;
public float _widthratioafter = 0f;
/**
 * Current search step; it starts at the label's size just after it is set to 72 and is halved on
 * every pass.
 */
public float _rate = 0f;
public float _heightoftext = 0f;
/**
 * Only ever reset to 0 here, so SetLineSpace always passes 0 as the extra spacing.
 */
public float _extra = 0f;
public int _linecount = 0;
public anywheresoftware.b4j.object.JavaObject _jo = null;
public anywheresoftware.b4j.object.JavaObject _paint = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bounds = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public b4a.example.dateutils _dateutils = null;
public com.bralalix.mypixsys.main _main = null;
public com.bralalix.mypixsys.starter _starter = null;
public com.bralalix.mypixsys.grafici _grafici = null;
public com.bralalix.mypixsys.modbus _modbus = null;
public com.bralalix.mypixsys.util _util = null;
public com.bralalix.mypixsys.atrx44 _atrx44 = null;
public com.bralalix.mypixsys.ota_update _ota_update = null;
public com.bralalix.mypixsys.logger _logger = null;
public com.bralalix.mypixsys.dst400 _dst400 = null;
public com.bralalix.mypixsys.nfccommands _nfccommands = null;
public com.bralalix.mypixsys.httputils2service _httputils2service = null;
public com.bralalix.mypixsys.xuiviewsutils _xuiviewsutils = null;
public com.bralalix.mypixsys.b4xcollections _b4xcollections = null;
public String  _class_globals() throws Exception{
_measureheightoftext = new anywheresoftware.b4a.objects.StringUtils();
_widthoflinebefore = 0f;
_widthoflineafter = 0f;
_widthratiobefore = 0f;
_widthratioafter = 0f;
_rate = 0f;
_heightoftext = 0f;
_extra = 0f;
_linecount = 0;
_jo = new anywheresoftware.b4j.object.JavaObject();
_paint = new anywheresoftware.b4j.object.JavaObject();
_bounds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * The mode is upper-cased before matching, so any case is accepted; a mode other than the four
 * listed changes nothing.
 */
public String  _ellipsize(Object _viewobject,String _ellipsizemode,int _repeatlimit) throws Exception{
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _viewobject);
switch (BA.switchObjectToInt(_ellipsizemode.toUpperCase(),"END","START","MIDDLE","MARQUEE")) {
case 0: 
case 1: 
case 2: {
_jo.RunMethod("setEllipsize",new Object[]{(Object)(_ellipsizemode.toUpperCase())});
 break; }
case 3: {
// A repeat limit of 0 only sets marquee and turns off horizontal scrolling; otherwise the view is
// made single-line and selected and given the repeat limit.
if (_repeatlimit==0) { 
_jo.RunMethod("setEllipsize",new Object[]{(Object)("MARQUEE")});
_jo.RunMethod("setHorizontallyScrolling",new Object[]{(Object)(__c.False)});
 }else {
_jo.RunMethod("setSingleLine",new Object[]{(Object)(__c.True)});
_jo.RunMethod("setEllipsize",new Object[]{(Object)(_ellipsizemode.toUpperCase())});
_jo.RunMethod("setSelected",new Object[]{(Object)(__c.True)});
_jo.RunMethod("setMarqueeRepeatLimit",new Object[]{(Object)(_repeatlimit)});
 }
;
 break; }
}
;
return "";
}
public int  _getlinecount(Object _viewobject) throws Exception{
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _viewobject);
// Calls the view's getLineCount with no arguments and converts the returned number to int.
return (int)(BA.ObjectToNumber(_jo.RunMethod("getLineCount",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
public float  _gettextheight(anywheresoftware.b4a.objects.LabelWrapper _l) throws Exception{
// Height of the label's current text at its current size and layout width, as measured by
// StringUtils.
return (float)(_measureheightoftext.MeasureMultilineTextHeight((android.widget.TextView)(_l.getObject()),BA.ObjectToCharSequence(_l.getText())));
}
/**
 * The size argument is used in place of the label's own size. The pixel width of the text bounds
 * is scaled by xdpi/160; e.g. bounds 100 px wide with xdpi 320 gives 200.
 */
public float  _gettextwidth(anywheresoftware.b4a.objects.LabelWrapper _l,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,float _size) throws Exception{
double _dis = 0;
_bounds.Initialize((int) (0),(int) (0),(int) (0),(int) (0));
_paint.InitializeNewInstance("android.graphics.Paint",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_paint.RunMethod("setTextSize",new Object[]{(Object)(_size)});
_paint.RunMethod("setTypeface",new Object[]{(Object)(_tf.getObject())});
_paint.RunMethod("getTextBounds",new Object[]{(Object)(_l.getText()),(Object)(0),(Object)(_l.getText().length()),(Object)(_bounds.getObject())});
// Walk from the view to its DisplayMetrics to read the horizontal dpi
_r.Target = _l.getObject();
_r.Target = _r.GetContext(ba);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
// The bounds filled by getTextBounds give the pixel width as right minus left.
_dis = (double)(_bounds.getRight()-_bounds.getLeft());
return (float)(_dis*BA.ObjectToNumber(_r.GetField("xdpi"))/(double)160);
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Does nothing unless the text is taller than the label or forceResize is true.
 */
public String  _multilinefittext(Object _viewobject,boolean _forceresize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_viewobject));
_heightoftext = _gettextheight(_l);
if (_heightoftext>_l.getHeight() || _forceresize) { 
_l.setTextSize((float) (72));
_rate = _l.getTextSize();
// Lets pending UI work run so the new size is in effect before the height is measured.
__c.DoEvents();
_heightoftext = _gettextheight(_l);
// Halve the step each pass, shrinking or growing the text size until it fits
while (_rate>.5 || _heightoftext>_l.getHeight()) {
_rate = (float) (_rate/(double)2);
if (_heightoftext>_l.getHeight()) { 
_l.setTextSize((float) (_l.getTextSize()-_rate));
 }else {
_l.setTextSize((float) (_l.getTextSize()+_rate));
 };
__c.DoEvents();
_heightoftext = _gettextheight(_l);
 }
;
 };
return "";
}
/**
 * Always resizes, and also counts a line count above maxLines as too big.
 */
public String  _multilinelimited(Object _viewobject,int _maxlines) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_viewobject));
_l.setTextSize((float) (72));
_rate = _l.getTextSize();
__c.DoEvents();
_heightoftext = _gettextheight(_l);
_linecount = _getlinecount((Object)(_l.getObject()));
while (_rate>.5 || _linecount>_maxlines || _heightoftext>_l.getHeight()) {
_rate = (float) (_rate/(double)2);
if (_heightoftext>_l.getHeight() || _linecount>_maxlines) { 
_l.setTextSize((float) (_l.getTextSize()-_rate));
 }else {
_l.setTextSize((float) (_l.getTextSize()+_rate));
 };
__c.DoEvents();
_heightoftext = _gettextheight(_l);
_linecount = _getlinecount((Object)(_l.getObject()));
 }
;
return "";
}
/**
 * A count of 0 or 1 gives a single line, above 1 fixes the number of lines, and a negative count
 * leaves lines unchanged.
 */
public String  _setlinecount(Object _viewobject,int _linecount1,String _ellipsizecount,int _repeatlimit) throws Exception{
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _viewobject);
if (_linecount1==0 || _linecount1==1) { 
_jo.RunMethod("setSingleLine",new Object[]{(Object)(__c.True)});}
else if(_linecount1>1) { 
_jo.RunMethod("setLines",new Object[]{(Object)(_linecount1)});};
// Ellipsize is applied only when the trimmed mode text is non-empty and the IsNull check on it is
// false.
if ((_ellipsizecount.trim()).equals("") == false && (anywheresoftware.b4a.keywords.Common.IsNull(BA.ObjectToString(_ellipsizecount.trim()))?false:true) == true) { 
_ellipsize((Object)(_viewobject),_ellipsizecount.toUpperCase(),_repeatlimit);};
return "";
}
public String  _setlinespace(Object _viewobject,float _multiplier) throws Exception{
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _viewobject);
// The extra amount is _extra and the multiplier scales the line height.
_jo.RunMethod("setLineSpacing",new Object[]{(Object)(_extra),(Object)(_multiplier)});
return "";
}
/**
 * Builds a reference ratio: the text width at maxSize divided by width1. It then searches for a
 * size whose width ratio against the label's own width is no larger, on one line, and within the
 * label's height. Example: 300 at maxSize over width1 600 gives 0.5, so with a 400-wide label the
 * text shrinks until its width is 200 or less.
 */
public String  _singlelineautoscale(Object _viewobject,int _width1,int _maxsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_viewobject));
// Multi-line labels are handed over to SingleLineFitText
if (_getlinecount(_viewobject)>1) { 
// The deferred call arrives through callSub below, with forceResize set to true.
__c.CallSubDelayed3(ba,this,"SingleLineFitText",_viewobject,(Object)(__c.True));
return "";
 };
_widthoflinebefore = _gettextwidth(_l,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _l.getTypeface()),(float) (_maxsize));
_widthratiobefore = (float) (_widthoflinebefore/(double)_width1);
_l.setTextSize((float) (72));
_rate = _l.getTextSize();
__c.DoEvents();
_widthoflineafter = _gettextwidth(_l,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _l.getTypeface()),_l.getTextSize());
_widthratioafter = (float) (_widthoflineafter/(double)_l.getWidth());
_heightoftext = _gettextheight(_l);
_linecount = _getlinecount((Object)(_l.getObject()));
// The loop keeps going while any limit is broken, even after the step has fallen to 0.5 or less.
while (_rate>.5 || _linecount>1 || _heightoftext>_l.getHeight() || _widthratioafter>_widthratiobefore) {
_rate = (float) (_rate/(double)2);
if (_widthratioafter>_widthratiobefore || _heightoftext>_l.getHeight() || _linecount>1) { 
_l.setTextSize((float) (_l.getTextSize()-_rate));
 }else {
_l.setTextSize((float) (_l.getTextSize()+_rate));
 };
__c.DoEvents();
_widthoflineafter = _gettextwidth(_l,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _l.getTypeface()),_l.getTextSize());
_widthratioafter = (float) (_widthoflineafter/(double)_l.getWidth());
_heightoftext = _gettextheight(_l);
_linecount = _getlinecount((Object)(_l.getObject()));
 }
;
return "";
}
public String  _singlelinefittext(Object _viewobject,boolean _forceresize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_viewobject));
// Searches only when the text is not on exactly one line or forceResize is true.
if (_getlinecount((Object)(_l.getObject()))!=1 || _forceresize) { 
_l.setTextSize((float) (72));
_rate = _l.getTextSize();
__c.DoEvents();
_heightoftext = _gettextheight(_l);
_linecount = _getlinecount((Object)(_l.getObject()));
while (_rate>.5 || _linecount>1 || _heightoftext>_l.getHeight()) {
_rate = (float) (_rate/(double)2);
if (_heightoftext>_l.getHeight() || _linecount>1) { 
_l.setTextSize((float) (_l.getTextSize()-_rate));
 }else {
_l.setTextSize((float) (_l.getTextSize()+_rate));
 };
__c.DoEvents();
_heightoftext = _gettextheight(_l);
_linecount = _getlinecount((Object)(_l.getObject()));
 }
;
 };
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only SingleLineFitText can be reached by name here; any other name gets SubNotFound.
if (BA.fastSubCompare(sub, "SINGLELINEFITTEXT"))
	return _singlelinefittext((Object) args[0], (Boolean) args[1]);
return BA.SubDelegator.SubNotFound;
}
}

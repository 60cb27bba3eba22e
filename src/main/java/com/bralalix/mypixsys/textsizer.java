/*
 * Grows the text of a Button or TextView label from size 6 upward until it no longer fits a target
 * box, then backs off and caps the result. SetTextSize is the entry point: it skips views that are
 * uninitialized or narrower than 30 dip and applies the single-line setting. It then stores the
 * target height, width and maximum in fields for the per-type sizing method to read. Width is
 * measured on a 2x2 canvas that Initialize creates, so Initialize must run before any sizing.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class textsizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.textsizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", textsizer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
public anywheresoftware.b4a.objects.StringUtils _stu = null;
/**
 * Candidate text size, stepped up by 1 per pass.
 */
public float _dt = 0f;
public int _h = 0;
public int _height = 0;
public int _w = 0;
public int _width = 0;
/**
 * Upper cap on the final size; 0 or less means no cap.
 */
public float _maxsize = 0f;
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
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_stu = new anywheresoftware.b4a.objects.StringUtils();
_dt = 0f;
_h = 0;
_height = 0;
_w = 0;
_width = 0;
_maxsize = 0f;
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Small canvas used only for measuring string widths
_bmp.InitializeMutable((int) (2),(int) (2));
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
return "";
}
/**
 * Reads _height and _width from the last SetTextSize call; while those are still 0 the loop cannot
 * start and size 6 is kept. Width is measured on the whole text, and reaching the width counts as
 * overflow.
 */
public String  _setbuttontextsize(anywheresoftware.b4a.objects.ButtonWrapper _b,String _text) throws Exception{
_b.setTextSize((float) (6));
_dt = _b.getTextSize();
_h = _stu.MeasureMultilineTextHeight((android.widget.TextView)(_b.getObject()),BA.ObjectToCharSequence(_text));
_w = (int) (_cvs.MeasureStringWidth(_text,_b.getTypeface(),_dt));
// Grow the text size one step at a time until it no longer fits
while (_h<=_height) {
_dt = (float) (_dt+1);
_b.setTextSize(_dt);
_h = _stu.MeasureMultilineTextHeight((android.widget.TextView)(_b.getObject()),BA.ObjectToCharSequence(_text));
_w = (int) (_cvs.MeasureStringWidth(_text,_b.getTypeface(),_dt));
if (_w>=_width || _h>_height) { 
// Backs off two steps from the failing size: if 11 overflows, 9 is set.
_b.setTextSize((float) (_dt-2));
break;
 };
 }
;
// The cap applies after the search, so a fitted size above _maxSize is cut down to it.
if (_maxsize>0) { 
if (_b.getTextSize()>_maxsize) { 
_b.setTextSize(_maxsize);
 };
 };
return "";
}
/**
 * Height is measured on the whole text, but width only on its longest line.
 */
public String  _setlabeltextsize(anywheresoftware.b4a.objects.LabelWrapper _t,String _text) throws Exception{
int _irow = 0;
int _maxlen = 0;
String[] _lines = null;
String _longest = _text;
// Splits on CRLF so each line can be compared by character count.
_lines = __c.Regex.Split(__c.CRLF,_text);
// The longest line decides the width check
if (_lines.length>1) { 
{
final int step10 = 1;
final int limit10 = (int) (_lines.length-1);
for (_irow = (int) (0) ; (step10 > 0 && _irow <= limit10) || (step10 < 0 && _irow >= limit10); _irow = ((int)(0 + _irow + step10))) {
if (_maxlen<_lines[_irow].length()) { 
_maxlen = _lines[_irow].length();
_longest = _lines[_irow];
 };
 }
};
 };
_t.setTextSize((float) (6));
_dt = _t.getTextSize();
_h = _stu.MeasureMultilineTextHeight((android.widget.TextView)(_t.getObject()),BA.ObjectToCharSequence(_text));
_w = (int) (_cvs.MeasureStringWidth(_text,_t.getTypeface(),_dt));
while (_h<=_height) {
_dt = (float) (_dt+1);
_t.setTextSize(_dt);
_h = _stu.MeasureMultilineTextHeight((android.widget.TextView)(_t.getObject()),BA.ObjectToCharSequence(_text));
_w = (int) (_cvs.MeasureStringWidth(_longest,_t.getTypeface(),_dt));
if (_w>_width || _h>_height) { 
// Backs off one step from the failing size: if 11 overflows, 10 is set.
_t.setTextSize((float) (_dt-1));
break;
 };
 }
;
if (_maxsize>0) { 
if (_t.getTextSize()>_maxsize) { 
_t.setTextSize(_maxsize);
 };
 };
return "";
}
public String  _setsingleline(anywheresoftware.b4a.objects.ConcreteViewWrapper _control,boolean _set) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_control.getObject()));
_jo.RunMethod("setSingleLine",new Object[]{(Object)(_set)});
return "";
}
public String  _settextsize(anywheresoftware.b4a.objects.ConcreteViewWrapper _comp,String _str,float _hratio,boolean _singleline,float _maxts) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
if (__c.Not(_comp.IsInitialized())) { 
return "";};
// Views narrower than 30 dip are left unchanged.
if (_comp.getWidth()<__c.DipToCurrent((int) (30))) { 
return "";};
_maxsize = _maxts;
_setsingleline(_comp,_singleline);
if (_comp.getObjectOrNull() instanceof android.widget.Button) {
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(_comp.getObject()));
// A button's box is its height minus 14 dip and its width minus 10 dip. A label's box is its
// height times hRatio and its width minus 5 dip.
_height = (int) (_b.getHeight()-__c.DipToCurrent((int) (14)));
_width = (int) (_b.getWidth()-__c.DipToCurrent((int) (10)));
_setbuttontextsize(_b,_str);
 }else {
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(_comp.getObject()));
_height = (int) (_l.getHeight()*_hratio);
_width = (int) (_l.getWidth()-__c.DipToCurrent((int) (5)));
_setlabeltextsize(_l,_str);
 };
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name here, so every call returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}

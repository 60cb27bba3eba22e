// Stand-in for B4A's xChart custom view (line chart), as grafici uses it: draws the line of the points added
// on a Bitmap shown by its base panel, with zoom window, automatic or fixed Y scale, min/max/mean lines and legend.
package com.bralalix.mypixsys;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class xchart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public View _base = null;
public Bitmap _bitmap = null;
public ArrayList<String> _xlabels, _linenames;
public ArrayList<Double> _yvalues;
public ArrayList<Integer> _linecolors;
public String _title, _xaxisname, _yaxisname, _includelegend;
public boolean _automaticscale, _includeminline, _includemaxline, _includemeanline, _scalesonzoomedpart;
/** Zoom window [_zoombegin, _zoomend) of point indexes; _zoomend -1 = all. Fixed scale: _yminvalue.._ymaxvalue. */
public int _zoombegin, _zoomend;
public double _yminvalue, _ymaxvalue;
/** Results of the last DrawChart: drawn window, scale, and min/max/mean of the drawn points. */
public int _drawnbegin, _drawnend;
public double _scalemin, _scalemax, _min, _max, _mean;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.xchart");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String _class_globals() throws Exception {
_xlabels = new ArrayList<>(); _linenames = new ArrayList<>(); _yvalues = new ArrayList<>(); _linecolors = new ArrayList<>();
_title = ""; _xaxisname = ""; _yaxisname = ""; _includelegend = "NONE";
_automaticscale = true; _includeminline = _includemaxline = _includemeanline = _scalesonzoomedpart = false;
_zoombegin = 0; _zoomend = -1; _yminvalue = 0; _ymaxvalue = 100;
return "";
}
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
return "";
}
public String _designercreateview(Object _base, LabelWrapper _lbl, anywheresoftware.b4a.objects.collections.Map _props) throws Exception {
this._base = (View) (_base instanceof ObjectWrapper ? ((ObjectWrapper<?>) _base).getObject() : _base);
this._base.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
if (r - l != or - ol || b - t != ob - ot) v.post(this::draw);
});
return "";
}
public String _cleardata() throws Exception {
_xlabels.clear(); _yvalues.clear(); _linenames.clear(); _linecolors.clear();
return "";
}
public String _settitle(String _t) throws Exception { _title = _t; return ""; }
public String _setxaxisname(String _n) throws Exception { _xaxisname = _n; return ""; }
public String _setyaxisname(String _n) throws Exception { _yaxisname = _n; return ""; }
/** "TOP_RIGHT" shows the legend; "NONE" (or anything else) hides it. */
public String _setincludelegend(String _l) throws Exception { _includelegend = _l; return ""; }
public String _setautomaticscale(boolean _b) throws Exception { _automaticscale = _b; return ""; }
public String _setscalesonzoomedpart(boolean _b) throws Exception { _scalesonzoomedpart = _b; return ""; }
public String _setincludeminline(boolean _b) throws Exception { _includeminline = _b; return ""; }
public String _setincludemaxline(boolean _b) throws Exception { _includemaxline = _b; return ""; }
public String _setincludemeanline(boolean _b) throws Exception { _includemeanline = _b; return ""; }
public String _addline(String _name, int _color) throws Exception {
_linenames.add(_name); _linecolors.add(_color);
return "";
}
/** A point of the first line; ShowTick is kept as whether its X label may be drawn. */
public String _addlinepointdata(String _x, double _y, boolean _showtick) throws Exception {
_xlabels.add(_showtick ? _x : ""); _yvalues.add(_y);
return "";
}
public String _setzoomindexes(int _begin, int _end) throws Exception {
_zoombegin = Math.max(0, _begin); _zoomend = Math.max(_zoombegin + 1, _end);
return "";
}
/** Moves the zoom window to start at index, keeping its width. */
public String _jumpto(int _index) throws Exception {
int n = _yvalues.size(), w = (_zoomend < 0 ? n : _zoomend) - _zoombegin;
_zoombegin = Math.max(0, Math.min(_index, n - w)); _zoomend = _zoombegin + w;
return "";
}
public String _unzoom() throws Exception {
_zoombegin = 0; _zoomend = -1;
return "";
}
public String _drawchart() throws Exception {
int n = _yvalues.size();
_drawnbegin = Math.min(_zoombegin, n); _drawnend = _zoomend < 0 ? n : Math.min(_zoomend, n);
_min = Double.MAX_VALUE; _max = -Double.MAX_VALUE; double sum = 0;
for (int i = _drawnbegin; i < _drawnend; i++) { double v = _yvalues.get(i); _min = Math.min(_min, v); _max = Math.max(_max, v); sum += v; }
int cnt = _drawnend - _drawnbegin;
if (cnt == 0) { _min = _max = 0; }
_mean = cnt == 0 ? 0 : sum / cnt;
if (_automaticscale) {
double lo = _min, hi = _max;
if (!_scalesonzoomedpart) {
lo = Double.MAX_VALUE; hi = -Double.MAX_VALUE;
for (double v : _yvalues) { lo = Math.min(lo, v); hi = Math.max(hi, v); }
if (n == 0) lo = hi = 0;
}
double pad = hi > lo ? (hi - lo) * 0.05 : 1;
_scalemin = lo - pad; _scalemax = hi + pad;
} else { _scalemin = _yminvalue; _scalemax = _ymaxvalue; }
draw();
return "";
}
private void draw() {
if (_base == null) return;
int w = _base.getWidth() > 0 ? _base.getWidth() : _base.getLayoutParams() == null ? 0 : _base.getLayoutParams().width;
int h = _base.getHeight() > 0 ? _base.getHeight() : _base.getLayoutParams() == null ? 0 : _base.getLayoutParams().height;
if (w <= 0 || h <= 0) return;
float d = _base.getResources().getDisplayMetrics().density;
_bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
Canvas c = new Canvas(_bitmap);
c.drawColor(Color.WHITE);
Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
p.setTextSize(12 * d);
float left = 50 * d, right = w - 10 * d, top = 30 * d, bottom = h - 40 * d;
p.setColor(Color.BLACK);
p.setTextAlign(Paint.Align.CENTER);
c.drawText(_title, w / 2f, 18 * d, p);
c.drawText(_xaxisname, (left + right) / 2, h - 6 * d, p);
c.save(); c.rotate(-90, 12 * d, (top + bottom) / 2); c.drawText(_yaxisname, 12 * d, (top + bottom) / 2, p); c.restore();
c.drawLine(left, top, left, bottom, p);
c.drawLine(left, bottom, right, bottom, p);
double range = _scalemax - _scalemin;
java.util.function.DoubleUnaryOperator yOf = v -> bottom - (v - _scalemin) / range * (bottom - top);
p.setTextAlign(Paint.Align.RIGHT);
for (int k = 0; k <= 4; k++) {
float y = bottom - (bottom - top) * k / 4;
p.setColor(Color.LTGRAY); c.drawLine(left, y, right, y, p);
p.setColor(Color.BLACK); c.drawText(fmt(_scalemin + range * k / 4), left - 3 * d, y + 4 * d, p);
}
int cnt = _drawnend - _drawnbegin;
float dx = (right - left) / Math.max(1, cnt - 1);
p.setTextAlign(Paint.Align.CENTER);
int step = Math.max(1, cnt / 5);
for (int i = 0; i < cnt; i += step) c.drawText(_xlabels.get(_drawnbegin + i), left + i * dx, bottom + 14 * d, p);
c.save(); c.clipRect(left, top, right, bottom);
p.setStrokeWidth(2 * d); p.setStyle(Paint.Style.STROKE);
// Only the first added line's color is used, and every added point goes into that single path,
// whereas the library's xChart can draw several lines.
p.setColor(_linecolors.isEmpty() ? Color.BLACK : _linecolors.get(0));
Path path = new Path();
for (int i = 0; i < cnt; i++) {
float x = left + i * dx, y = (float) yOf.applyAsDouble(_yvalues.get(_drawnbegin + i));
if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
}
if (cnt == 1) c.drawCircle(left, (float) yOf.applyAsDouble(_yvalues.get(_drawnbegin)), 2 * d, p);
c.drawPath(path, p);
p.setStrokeWidth(d); p.setPathEffect(new DashPathEffect(new float[] {6 * d, 4 * d}, 0));
ArrayList<String> names = new ArrayList<>(_linenames);
ArrayList<Integer> colors = new ArrayList<>(_linecolors);
double[] vals = {_min, _max, _mean};
boolean[] inc = {_includeminline, _includemaxline, _includemeanline};
String[] lab = {"MIN", "MAX", "MEAN"};
int[] col = {Color.BLUE, Color.MAGENTA, 0xFF008000};
for (int k = 0; k < 3; k++) {
if (!inc[k] || cnt == 0) continue;
float y = (float) yOf.applyAsDouble(vals[k]);
p.setColor(col[k]); c.drawLine(left, y, right, y, p);
names.add(lab[k] + " " + fmt(vals[k])); colors.add(col[k]);
}
c.restore();
p.setPathEffect(null); p.setStyle(Paint.Style.FILL);
// A legend is drawn only for TOP_RIGHT; the library's xChart also accepts other legend positions,
// which hide the legend here.
if ("TOP_RIGHT".equals(_includelegend) && !names.isEmpty()) {
float lh = 16 * d, lw = 0;
for (String s : names) lw = Math.max(lw, p.measureText(s));
float bx = right - lw - 24 * d, by = top + 4 * d;
p.setColor(0xEEFFFFFF); c.drawRect(bx, by, right - 4 * d, by + lh * names.size() + 4 * d, p);
p.setTextAlign(Paint.Align.LEFT);
for (int k = 0; k < names.size(); k++) {
float y = by + lh * (k + 1);
p.setColor(colors.get(k)); c.drawRect(bx + 4 * d, y - 10 * d, bx + 14 * d, y, p);
p.setColor(Color.BLACK); c.drawText(names.get(k), bx + 18 * d, y, p);
}
}
_base.setBackground(new BitmapDrawable(_base.getResources(), _bitmap));
}
private static String fmt(double v) {
return String.format(java.util.Locale.US, Math.abs(v) >= 100 ? "%.0f" : "%.2f", v);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

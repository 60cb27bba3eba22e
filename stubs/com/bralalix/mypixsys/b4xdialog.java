// Stand-in for B4A's B4XDialog class (ShowCustom form): shows the content panel and its buttons over the
// parent view, behind a dimmed layer, and completes the returned ResumableSub with the response of the
// button pressed (or of Close).
package com.bralalix.mypixsys;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Only Initialize, ShowCustom, GetButton, Visible and Close exist here; B4XDialog's Show,
 * ShowTemplate, Title and VisibleAnimationDuration are absent, and the dialog appears and
 * disappears at once, with no fade.
 */
public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public B4XViewWrapper _base = null;
public ViewGroup _parent = null;
public BALayout _background = null;
public int _backgroundcolor, _buttonstextcolor, _buttonscolor, _buttonsheight, _bordercornersradius, _bordercolor, _borderwidth;
public boolean _blurbackground;
public HashMap<Integer, Button> _buttons = null;
private BA.ResumableSub rs;
private static class DialogResult extends BA.ResumableSub {
@Override
public void resume(BA ba, Object[] result) {
}
}
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.b4xdialog");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String _class_globals() throws Exception {
_base = new B4XViewWrapper();
_buttons = new HashMap<>();
_backgroundcolor = 0xFF555555; _buttonstextcolor = 0xFFFFFFFF; _buttonscolor = 0xFF555555;
_buttonsheight = Common.DipToCurrent(40); _bordercornersradius = 0; _bordercolor = 0xFF000000; _borderwidth = 0;
return "";
}
public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
innerInitialize(_ba);
this._parent = (ViewGroup) _parent.getObject();
return "";
}
/** Texts "" leave out that button. The wrapper completes with the DialogResponse of the button pressed. */
public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel) throws Exception {
int pw = LayoutBuilder.size(_parent, true), ph = LayoutBuilder.size(_parent, false);
View cv = _content.getObject();
ViewGroup.LayoutParams clp = cv.getLayoutParams();
int cw = clp != null && clp.width > 0 ? clp.width : pw * 9 / 10, ch = clp != null && clp.height > 0 ? clp.height : ph * 7 / 10;
_background = new BALayout(_parent.getContext());
// BlurBackground here only makes the dim layer darker, while B4XDialog blurs an image of the
// parent behind the dialog.
_background.setBackgroundColor(_blurbackground ? 0xAA000000 : 0x66000000);
_background.setClickable(true);
_parent.addView(_background, new BALayout.LayoutParams(0, 0, pw, ph));
BALayout base = new BALayout(_parent.getContext());
GradientDrawable gd = new GradientDrawable();
gd.setColor(_backgroundcolor);
gd.setCornerRadius(_bordercornersradius);
gd.setStroke(_borderwidth, _bordercolor);
base.setBackground(gd);
int h = ch + _buttonsheight;
_background.addView(base, new BALayout.LayoutParams((pw - cw) / 2, Math.max(0, (ph - h) / 2), cw, h));
if (cv.getParent() != null) ((ViewGroup) cv.getParent()).removeView(cv);
base.addView(cv, new BALayout.LayoutParams(0, 0, cw, ch));
_base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View) base);
_buttons.clear();
Object[] texts = {_yes, _no, _cancel};
int[] responses = {Common.DialogResponse.POSITIVE, Common.DialogResponse.NEGATIVE, Common.DialogResponse.CANCEL};
int count = 0;
for (Object t : texts) if (!"".equals(BA.ObjectToString(t))) count++;
int left = 0;
for (int i = 0; i < 3; i++) {
if ("".equals(BA.ObjectToString(texts[i]))) continue;
final int response = responses[i];
Button b = new Button(_parent.getContext());
b.setText(BA.ObjectToString(texts[i]));
b.setTextColor(_buttonstextcolor);
b.setBackgroundColor(_buttonscolor);
b.setOnClickListener(v -> {
try {
_close(response);
} catch (Exception e) {
throw new RuntimeException(e);
}
});
base.addView(b, new BALayout.LayoutParams(left, ch, cw / count, _buttonsheight));
left += cw / count;
_buttons.put(response, b);
}
rs = new DialogResult();
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
}
public B4XViewWrapper _getbutton(int _response) throws Exception {
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View) _buttons.get(_response));
}
public boolean _getvisible() throws Exception {
return _background != null;
}
/** Hides the dialog and completes the pending ShowCustom with result; False when nothing was shown. */
public boolean _close(int _result) throws Exception {
if (_background == null) return false;
_parent.removeView(_background);
_background = null;
BA.ResumableSub r = rs;
rs = null;
Common.ReturnFromResumableSub(r, _result);
return true;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

// Stand-in for B4A's B4XSwitch custom view: an on/off switch (an Android Switch filling the designer's base
// panel) with Value, raising <EventName>_ValueChanged when the user flips it.
package com.bralalix.mypixsys;

import android.view.ViewGroup;
import android.widget.Switch;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public ViewGroup _base = null;
public Switch _switch = null;
public String _eventname = "";
private BA callerba;
private boolean fromcode;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.b4xswitch");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String _class_globals() throws Exception {
return "";
}
/** Events go to the BA passed here (the module holding the layout). */
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
// The _callback argument is ignored here and events go to the BA passed in, while B4XSwitch raises
// them on its Callback object with CallSub.
callerba = _ba;
this._eventname = _eventname.toLowerCase(BA.cul);
return "";
}
public String _designercreateview(Object _base, LabelWrapper _lbl, anywheresoftware.b4a.objects.collections.Map _props) throws Exception {
this._base = (ViewGroup) (_base instanceof ObjectWrapper ? ((ObjectWrapper<?>) _base).getObject() : _base);
_switch = new Switch(this._base.getContext());
ViewGroup.LayoutParams lp = this._base.getLayoutParams();
this._base.addView(_switch, new BALayout.LayoutParams(0, 0, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height));
this._base.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
ViewGroup.LayoutParams sl = _switch.getLayoutParams();
if (sl.width != r - l || sl.height != b - t) {
sl.width = r - l; sl.height = b - t;
v.post(_switch::requestLayout);
}
});
_switch.setOnCheckedChangeListener((bt, checked) -> {
if (!fromcode) callerba.raiseEventFromUI(this, _eventname + "_valuechanged", checked);
});
return "";
}
public boolean _getvalue() throws Exception {
return _switch.isChecked();
}
public String _setvalue(boolean _b) throws Exception {
fromcode = true;
_switch.setChecked(_b);
fromcode = false;
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

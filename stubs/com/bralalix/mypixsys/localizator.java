// Stand-in for B4A's Localizator class: the app's strings are English keys and no translation tables exist,
// so Translate gives the key back.
package com.bralalix.mypixsys;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.localizator");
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
public String _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
return "";
}
/**
 * The key comes back unchanged for every language, where the library looks it up in its strings
 * database for the device language.
 */
public String _translate(String _key) throws Exception {
return _key;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

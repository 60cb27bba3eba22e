// Stand-in for B4A's FileProvider class: SharedFolder is File.DirInternal/shared, the files-path that
// res/xml/provider_paths.xml gives to androidx FileProvider (used by util.CreateFileProviderUri).
package com.bralalix.mypixsys;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public String _sharedfolder = "";
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.fileprovider");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String _class_globals() throws Exception {
_sharedfolder = "";
return "";
}
public String _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
// SharedFolder is always File.DirInternal/shared here, even on devices where the library class
// would pick another folder.
java.io.File f = new java.io.File(Common.File.getDirInternal(), "shared");
f.mkdirs();
_sharedfolder = f.getAbsolutePath();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

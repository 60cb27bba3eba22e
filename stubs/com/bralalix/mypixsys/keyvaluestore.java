// Stand-in for B4A's KeyValueStore class: a key/value map persisted with Java serialization to a file
// (e.g. under File.DirInternal), so values come back with their types.
package com.bralalix.mypixsys;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.*;
import java.lang.reflect.Method;
import java.util.HashMap;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public File _file = null;
public HashMap<String, Object> _data = null;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.keyvaluestore");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String _class_globals() throws Exception {
_data = new HashMap<>();
return "";
}
@SuppressWarnings("unchecked")
public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
innerInitialize(_ba);
_file = new File(_dir, _filename);
if (_file.exists()) {
try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(_file))) {
_data = (HashMap<String, Object>) in.readObject();
}
}
return "";
}
public Object _getdefault(String _key, Object _defaultvalue) throws Exception {
return _data.containsKey(_key) ? _data.get(_key) : _defaultvalue;
}
public String _put(String _key, Object _value) throws Exception {
_data.put(_key, _value);
// Each Put writes the whole map back to the file, whereas the library's KeyValueStore writes just
// that one key to its SQLite database.
try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(_file))) {
out.writeObject(_data);
}
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

// Stand-in for B4A's ExternalStorage class (folder access through the system folder picker), on a real folder:
// SelectDir takes the folder named by system property "mypixsys.externalfolder" (default: MyPixSys under the
// app's external files dir) in place of the picker, keeps it in File.DirInternal/PreviousUriFileName and
// raises ExternalFolderAvailable.
package com.bralalix.mypixsys;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File.InputStreamWrapper;
import anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class externalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public _externalfile _root = null;
public String _previousurifilename = "";
public String _eventname = "";
private BA callerba;
public static class _externalfile {
public boolean IsInitialized;
public String Name;
public boolean IsFolder;
public long LastModified;
public long Length;
public JavaObject Native;
public void Initialize() {
IsInitialized = true;
Name = "";
IsFolder = false;
LastModified = 0;
Length = 0;
Native = new JavaObject();
}
@Override
public String toString() {
return "[Name=" + Name + ", IsFolder=" + IsFolder + ", LastModified=" + LastModified + ", Length=" + Length + "]";
}
}
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.externalstorage");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public String _class_globals() throws Exception {
_root = new _externalfile();
_previousurifilename = "PersistantUri";
return "";
}
/** Events are raised on the caller's BA (the one passed here), as Callback's subs live there. */
public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
callerba = _ba;
this._eventname = _eventname.toLowerCase(BA.cul);
String old = previous();
if (old != null) _root = tofile(new File(old));
return "";
}
private String previous() throws Exception {
File k = new File(Common.File.getDirInternal(), _previousurifilename);
if (!k.exists()) return null;
String p = new String(java.nio.file.Files.readAllBytes(k.toPath()), "UTF-8");
return new File(p).isDirectory() ? p : null;
}
private static _externalfile tofile(File f) {
_externalfile x = new _externalfile();
x.Initialize();
x.Name = f.getName();
x.IsFolder = f.isDirectory();
x.LastModified = f.lastModified();
x.Length = f.isDirectory() ? 0 : f.length();
// Native wraps a java.io.File here, while the library's ExternalStorage gives a DocumentFile. Code
// that calls DocumentFile methods through Native would not find them on this object.
x.Native = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), f);
return x;
}
private static File native_(_externalfile x) {
return (File) x.Native.getObject();
}
/** The folder picker: the set folder (or, with UseOld, the one picked before) becomes Root; the event comes after the caller's Wait For. */
public String _selectdir(boolean _useold) throws Exception {
String p = _useold ? previous() : null;
if (p == null) {
p = System.getProperty("mypixsys.externalfolder");
if (p == null) p = new File(BA.applicationContext.getExternalFilesDir(null), "MyPixSys").getAbsolutePath();
new File(p).mkdirs();
// A plain folder path is written here, where the library's ExternalStorage keeps the content URI
// of the folder tree that the user granted.
java.nio.file.Files.write(new File(Common.File.getDirInternal(), _previousurifilename).toPath(), p.getBytes("UTF-8"));
}
_root = tofile(new File(p));
callerba.raiseEventFromUI(this, _eventname + "_externalfolderavailable");
return _root.Name;
}
public List _listfiles(_externalfile _folder) throws Exception {
List l = new List();
l.Initialize();
File[] fs = native_(_folder).listFiles();
if (fs != null) for (File f : fs) l.Add(tofile(f));
return l;
}
/** An uninitialized item when there is no such entry. */
public _externalfile _findfile(_externalfile _parent, String _name) throws Exception {
File f = new File(native_(_parent), _name);
return f.exists() ? tofile(f) : new _externalfile();
}
/** An existing file with that name is replaced. */
public _externalfile _createnewfile(_externalfile _parent, String _name) throws Exception {
File f = new File(native_(_parent), _name);
if (f.exists() && !f.delete()) throw new java.io.IOException("Cannot replace " + f);
if (!f.createNewFile()) throw new java.io.IOException("Cannot create " + f);
return tofile(f);
}
public InputStreamWrapper _openinputstream(_externalfile _file) throws Exception {
return (InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), (java.io.InputStream) new java.io.FileInputStream(native_(_file)));
}
public OutputStreamWrapper _openoutputstream(_externalfile _file) throws Exception {
return (OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), (java.io.OutputStream) new java.io.FileOutputStream(native_(_file)));
}
public String _deletefile(_externalfile _file) throws Exception {
if (!native_(_file).delete()) throw new java.io.IOException("Cannot delete " + _file.Name);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

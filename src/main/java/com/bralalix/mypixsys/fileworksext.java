package com.bralalix.mypixsys;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds an externalstorage instance and performs list, read, write, import and delete on files
 * under its root.
 */
public class fileworksext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. It is filled from the first instance's class and reused by the
     * rest.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public externalstorage _storage = null;
    public anywheresoftware.b4a.objects.collections.List _foldersstack = null;
    public externalstorage._externalfile _upitem = null;
    public externalstorage._externalfile _appfolder = null;
    public String _callback_pickfolder = "";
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
private void innerInitialize(BA _ba) throws Exception {
// ba is built once per instance. The method table is loaded only while htSubs is still null.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.fileworksext");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// Both branches run _class_globals, which resets every field to a fresh object.
if (BA.isShellModeRuntimeCheck(ba))
this.getClass().getMethod("_class_globals", com.bralalix.mypixsys.fileworksext.class).invoke(this, new Object[] {null});
else
ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Runs synchronously until the first Wait For. The wrapper completes with either the root name or
 * the SelectDir result.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkinit() throws Exception{
ResumableSub_CheckInit rsub = new ResumableSub_CheckInit(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public String  _class_globals() throws Exception{
_storage = new externalstorage();
 //BA.debugLineNum = 21;BA.debugLine="Private foldersstack As List";
_foldersstack = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 22;BA.debugLine="Private upitem, appFolder As ExternalFile";
_upitem = new externalstorage._externalfile();
_appfolder = new externalstorage._externalfile();
 //BA.debugLineNum = 23;BA.debugLine="Private callback_PickFolder As String =  \"FileWor";
_callback_pickfolder = "FileWorksPickedFolder";
 //BA.debugLineNum = 24;BA.debugLine="End Sub";
return "";
}
/**
 * Any exception is logged and reported as False, so the caller cannot tell a missing file from
 * another failure.
 */
public boolean  _deletefile(externalstorage._externalfile _item) throws Exception{
try {
		 //BA.debugLineNum = 202;BA.debugLine="Try";
 //BA.debugLineNum = 203;BA.debugLine="storage.DeleteFile(item)";
_storage._deletefile(_item);
 //BA.debugLineNum = 204;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
 //BA.debugLineNum = 206;BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("632309254",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 //BA.debugLineNum = 207;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 209;BA.debugLine="End Sub";
return false;
}
/**
 * The keys match the ones MapToxtf reads back. Native is stored as the unwrapped object, not the
 * wrapper.
 */
public anywheresoftware.b4a.objects.collections.Map  _extftomap(externalstorage._externalfile _item) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
 //BA.debugLineNum = 239;BA.debugLine="Sub extfToMap(item As ExternalFile) As Map";
 //BA.debugLineNum = 240;BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 241;BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLineNum = 242;BA.debugLine="m.Put(\"IsFolder\", item.IsFolder)";
_m.Put((Object)("IsFolder"),(Object)(_item.IsFolder));
 //BA.debugLineNum = 243;BA.debugLine="m.Put(\"LastModified\", item.LastModified)";
_m.Put((Object)("LastModified"),(Object)(_item.LastModified));
 //BA.debugLineNum = 244;BA.debugLine="m.Put(\"Length\", item.Length)";
_m.Put((Object)("Length"),(Object)(_item.Length));
 //BA.debugLineNum = 245;BA.debugLine="m.Put(\"Name\", item.Name)";
_m.Put((Object)("Name"),(Object)(_item.Name));
 //BA.debugLineNum = 246;BA.debugLine="m.Put(\"Native\", item.Native)";
_m.Put((Object)("Native"),(Object)(_item.Native.getObject()));
 //BA.debugLineNum = 247;BA.debugLine="Return m";
if (true) return _m;
 //BA.debugLineNum = 248;BA.debugLine="End Sub";
return null;
}
/**
 * Looks only directly under the storage root and does not search subfolders.
 */
public externalstorage._externalfile  _getfilefromname(String _name) throws Exception{
 //BA.debugLineNum = 35;BA.debugLine="Sub getFileFromName(name As String) As ExternalFile";
 //BA.debugLineNum = 36;BA.debugLine="Return storage.findFile(storage.Root, name)";
if (true) return _storage._findfile(_storage._root,_name);
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
return null;
}
/**
 * Copies dir/fileName into a new file named toFileName under the storage root.
 */
public externalstorage._externalfile  _importfile(String _dir,String _filename,String _to_filename) throws Exception{
externalstorage._externalfile _dst = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _isw = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _oosw = null;
 //BA.debugLineNum = 251;BA.debugLine="Public Sub ImportFile(dir As String, fileName As S";
_dst = new externalstorage._externalfile();
 //BA.debugLineNum = 253;BA.debugLine="Try";
try { //BA.debugLineNum = 254;BA.debugLine="Dim isw As InputStream";
_isw = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
 //BA.debugLineNum = 255;BA.debugLine="isw = File.OpenInput(dir, fileName)";
_isw = anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_filename);
 //BA.debugLineNum = 256;BA.debugLine="dst = storage.CreateNewFile(storage.Root, toFile";
_dst = _storage._createnewfile(_storage._root,_to_filename);
 //BA.debugLineNum = 257;BA.debugLine="Dim oosw As OutputStream";
_oosw = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 258;BA.debugLine="oosw = storage.OpenOutputStream(dst)";
_oosw = _storage._openoutputstream(_dst);
 //BA.debugLineNum = 259;BA.debugLine="File.Copy2(isw, oosw)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_isw.getObject()),(java.io.OutputStream)(_oosw.getObject()));
 //BA.debugLineNum = 260;BA.debugLine="oosw.Close";
_oosw.Close();
 //BA.debugLineNum = 261;BA.debugLine="Return dst";
if (true) return _dst;
 } 
       catch (Exception e11) {
			// After any exception the streams are closed and the blank object is returned.
			ba.setLastException(e11);
if (_isw.IsInitialized()) { 
_isw.Close();};
if (_oosw!=null && _oosw.IsInitialized()) { 
_oosw.Close();};
_dst = new externalstorage._externalfile();
 //BA.debugLineNum = 263;BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("632374796",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 //BA.debugLineNum = 265;BA.debugLine="Return dst";
if (true) return _dst;
 //BA.debugLineNum = 266;BA.debugLine="End Sub";
return null;
}
/**
 * innerInitialize must run first, because storage.Initialize needs the ba it creates. The
 * "Storage" prefix ties storage events to the subs in this class.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 26;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 27;BA.debugLine="storage.Initialize(Me, \"Storage\")";
_storage._initialize(ba,this,"Storage");
 //BA.debugLineNum = 28;BA.debugLine="Log(\"root :\" & storage.Root.Name)";
anywheresoftware.b4a.keywords.Common.LogImpl("631719426","root :"+_storage._root.Name,0);
 //BA.debugLineNum = 29;BA.debugLine="End Sub";
return "";
}
/**
 * Logging only. The flag is read with default False, so a missing key logs false.
 */
public String  _isinit() throws Exception{
 //BA.debugLineNum = 39;BA.debugLine="Sub isInit";
 //BA.debugLineNum = 40;BA.debugLine="Log(\"storage init: \" & storage.IsInitialized)";
anywheresoftware.b4a.keywords.Common.LogImpl("631850497","storage init: "+BA.ObjectToString(_storage.IsInitialized()),0);
 //BA.debugLineNum = 41;BA.debugLine="Log(\"folder picked: \" & kvs.getdefault(\"APPFOLDER";
anywheresoftware.b4a.keywords.Common.LogImpl("631850498","folder picked: "+BA.ObjectToString(_main._kvs._getdefault("APPFOLDER_PICKED",(Object)(anywheresoftware.b4a.keywords.Common.False))),0);
 //BA.debugLineNum = 42;BA.debugLine="Log(\"prev name: \" & storage.PreviousUriFilename)";
anywheresoftware.b4a.keywords.Common.LogImpl("631850499","prev name: "+_storage._previousurifilename,0);
 //BA.debugLineNum = 44;BA.debugLine="Log(\"root\" & storage.Root)";
anywheresoftware.b4a.keywords.Common.LogImpl("631850501","root"+BA.ObjectToString(_storage._root),0);
 //BA.debugLineNum = 46;BA.debugLine="End Sub";
return "";
}
/**
 * Gives one xtfProxy with Name and LastModified for each ".atr" file in the root, newest first.
 * The ".atr" suffix check uses endsWith and is case-sensitive.
 */
public anywheresoftware.b4a.objects.collections.List  _listfilenamedates() throws Exception{
anywheresoftware.b4a.objects.collections.List _xtmp = null;
anywheresoftware.b4a.objects.collections.List _tmp = null;
externalstorage._externalfile _item = null;
main._xtfproxy _xtf = null;
int _i = 0;
 //BA.debugLineNum = 103;BA.debugLine="Sub ListFileNameDates As List";
 //BA.debugLineNum = 104;BA.debugLine="Dim xtmp As List";
_xtmp = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 105;BA.debugLine="xtmp = storage.ListFiles(storage.Root)";
_xtmp = _storage._listfiles(_storage._root);
 //BA.debugLineNum = 106;BA.debugLine="If xtmp.IsInitialized = False Then xtmp.Initializ";
if (_xtmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// An uninitialized listing is replaced by an empty list, so Size is 0 and the result is empty.
_xtmp.Initialize();};
 //BA.debugLineNum = 107;BA.debugLine="Dim tmp As List";
_tmp = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 108;BA.debugLine="tmp.Initialize";
_tmp.Initialize();
 //BA.debugLineNum = 109;BA.debugLine="xtmp.SortType(\"LastModified\", False)";
_xtmp.SortType("LastModified",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 110;BA.debugLine="For i = 0 To xtmp.Size - 1";
{
final int step6 = 1;
// The limit is computed once. For an empty list it is -1, so the loop body never runs.
final int limit6 = (int) (_xtmp.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
 //BA.debugLineNum = 112;BA.debugLine="item = xtmp.Get(i)";
_item = (externalstorage._externalfile)(_xtmp.Get(_i));
 //BA.debugLineNum = 113;BA.debugLine="If item.IsInitialized Then";
if (_item.IsInitialized) { 
 //BA.debugLineNum = 114;BA.debugLine="If item.Name.EndsWith(\".atr\") Then";
if (_item.Name.endsWith(".atr")) { 
 //BA.debugLineNum = 115;BA.debugLine="Dim xtf As xtfProxy";
_xtf = new main._xtfproxy();
 //BA.debugLineNum = 116;BA.debugLine="xtf.Initialize";
_xtf.Initialize();
 //BA.debugLineNum = 117;BA.debugLine="xtf.LastModified = item.LastModified";
_xtf.LastModified = _item.LastModified;
 //BA.debugLineNum = 118;BA.debugLine="xtf.Name = item.Name";
_xtf.Name = _item.Name;
 //BA.debugLineNum = 119;BA.debugLine="tmp.Add(xtf)";
_tmp.Add((Object)(_xtf));
 };
 };
 }
};
 //BA.debugLineNum = 123;BA.debugLine="Return tmp";
if (true) return _tmp;
 //BA.debugLineNum = 124;BA.debugLine="End Sub";
return null;
}
/**
 * Same filter and newest-first order as ListFileNameDates, but it returns only the name strings.
 */
public anywheresoftware.b4a.objects.collections.List  _listfilenames() throws Exception{
anywheresoftware.b4a.objects.collections.List _xtmp = null;
anywheresoftware.b4a.objects.collections.List _tmp = null;
externalstorage._externalfile _item = null;
int _i = 0;
 //BA.debugLineNum = 81;BA.debugLine="Sub ListFileNames As List";
 //BA.debugLineNum = 82;BA.debugLine="Dim xtmp As List";
_xtmp = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 83;BA.debugLine="xtmp = storage.ListFiles(storage.Root)";
_xtmp = _storage._listfiles(_storage._root);
 //BA.debugLineNum = 84;BA.debugLine="Dim tmp As List";
_tmp = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 85;BA.debugLine="tmp.Initialize";
_tmp.Initialize();
 //BA.debugLineNum = 86;BA.debugLine="xtmp.SortType(\"LastModified\", False)";
_xtmp.SortType("LastModified",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 87;BA.debugLine="For i = 0 To xtmp.Size - 1";
{
final int step5 = 1;
final int limit5 = (int) (_xtmp.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
 //BA.debugLineNum = 89;BA.debugLine="item = xtmp.Get(i)";
_item = (externalstorage._externalfile)(_xtmp.Get(_i));
 //BA.debugLineNum = 90;BA.debugLine="If item.IsInitialized Then";
if (_item.IsInitialized) { 
 //BA.debugLineNum = 91;BA.debugLine="If item.Name.EndsWith(\".atr\") Then";
if (_item.Name.endsWith(".atr")) { 
 //BA.debugLineNum = 92;BA.debugLine="tmp.Add(item.Name)";
_tmp.Add((Object)(_item.Name));
 };
 };
 }
};
 //BA.debugLineNum = 96;BA.debugLine="Return tmp";
if (true) return _tmp;
 //BA.debugLineNum = 97;BA.debugLine="End Sub";
return null;
}
/**
 * Any missing key is read as Null and passed through the same converter as a present value. Native
 * is wrapped again in a JavaObject.
 */
public externalstorage._externalfile  _maptoxtf(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
externalstorage._externalfile _item = null;
 //BA.debugLineNum = 221;BA.debugLine="Sub MapToxtf(m As Map) As ExternalFile";
 //BA.debugLineNum = 222;BA.debugLine="Dim item As ExternalFile";
_item = new externalstorage._externalfile();
 //BA.debugLineNum = 223;BA.debugLine="item.Initialize";
_item.Initialize();
 //BA.debugLineNum = 224;BA.debugLine="item.IsFolder = m.GetDefault(\"IsFolder\", Null)";
_item.IsFolder = BA.ObjectToBoolean(_m.GetDefault((Object)("IsFolder"),anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 225;BA.debugLine="item.LastModified = m.GetDefault(\"LastModified\",";
_item.LastModified = BA.ObjectToLongNumber(_m.GetDefault((Object)("LastModified"),anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 226;BA.debugLine="item.Length = m.GetDefault(\"Length\", Null)";
_item.Length = BA.ObjectToLongNumber(_m.GetDefault((Object)("Length"),anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 227;BA.debugLine="item.Name = m.GetDefault(\"Name\", Null)";
_item.Name = BA.ObjectToString(_m.GetDefault((Object)("Name"),anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 228;BA.debugLine="item.Native = m.GetDefault(\"Native\", Null)";
_item.Native = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _m.GetDefault((Object)("Native"),anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 229;BA.debugLine="Return item";
if (true) return _item;
 //BA.debugLineNum = 230;BA.debugLine="End Sub";
return null;
}
public void  _pickfolder(boolean _useold) throws Exception{
// The sub runs until its Wait For and then returns. The caller gets nothing back; completion is
// reported through main's callback.
ResumableSub_PickFolder rsub = new ResumableSub_PickFolder(this,_useold);
rsub.resume(ba, null);
}
public static class ResumableSub_PickFolder extends BA.ResumableSub {
public ResumableSub_PickFolder(com.bralalix.mypixsys.fileworksext parent,boolean _useold) {
this.parent = parent;
this._useold = _useold;
}
com.bralalix.mypixsys.fileworksext parent;
boolean _useold;
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 51;BA.debugLine="s = storage.SelectDir(useOld)";
_s = parent._storage._selectdir(_useold);
 //BA.debugLineNum = 52;BA.debugLine="Wait For storage_ExternalFolderAvailable";
anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
// State 5 resumes after the folder event; it then falls through to the flag check in state 1.
this.state = 5;
return;
case 5:
//C
this.state = 1;
;
 //BA.debugLineNum = 59;BA.debugLine="CallSubDelayed(main, callback_PickFolder)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(parent._main.getObject()),parent._callback_pickfolder);
 //BA.debugLineNum = 60;BA.debugLine="Log(\"FOLDER PICKED\")";
anywheresoftware.b4a.keywords.Common.LogImpl("631916036","FOLDER PICKED",0);
if (true) break;

case 1:
//if
this.state = 4;
 //BA.debugLineNum = 53;BA.debugLine="If kvs.getdefault(\"APPFOLDER_PICKED\", False) = F";
if (parent._main._kvs._getdefault("APPFOLDER_PICKED",(Object)(anywheresoftware.b4a.keywords.Common.False)).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 54;BA.debugLine="ToastMessageShow(loc.Translate(\"Application fold";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent._main._loc._translate("Application folder successfully set up!")),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 55;BA.debugLine="kvs.put(\"APPFOLDER_PICKED\", True)";
parent._main._kvs._put("APPFOLDER_PICKED",(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 4:
//C
this.state = -1;
;
 //BA.debugLineNum = 61;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * File.ReadList takes a folder and name, so the external file is first copied to "temp" in the
 * internal folder. That file is overwritten on each call, and WriteList and ReadList2 use it too.
 */
public anywheresoftware.b4a.objects.collections.List  _readlist(externalstorage._externalfile _item) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _isw = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _osw = null;
 //BA.debugLineNum = 190;BA.debugLine="Public Sub ReadList(item As ExternalFile)As List";
 //BA.debugLineNum = 191;BA.debugLine="If item.IsFolder = False Then";
if (_item.IsFolder==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 192;BA.debugLine="Try";
try { //BA.debugLineNum = 193;BA.debugLine="Dim isw As InputStream";
_isw = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
 //BA.debugLineNum = 194;BA.debugLine="isw = storage.OpenInputStream(item)";
_isw = _storage._openinputstream(_item);
 //BA.debugLineNum = 195;BA.debugLine="Dim osw As OutputStream";
_osw = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 196;BA.debugLine="osw = File.OpenOutput(File.DirInternal, \"temp\", F";
_osw = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 197;BA.debugLine="File.Copy2(isw, osw)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_isw.getObject()),(java.io.OutputStream)(_osw.getObject()));
 //BA.debugLineNum = 198;BA.debugLine="osw.Close";
_osw.Close();
 //BA.debugLineNum = 199;BA.debugLine="Return File.ReadList(File.DirInternal, \"temp\")";
if (true) return anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp");
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
 //BA.debugLineNum = 201;BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("632440332",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 };
// Folders and failed reads give an uninitialized list
if (true) return new List();
 //BA.debugLineNum = 205;BA.debugLine="End Sub";
return null;
}
/**
 * Returns the contents of the first non-folder entry in the root whose name equals name. The
 * comparison uses String.equals, so it is exact and case-sensitive.
 */
public anywheresoftware.b4a.objects.collections.List  _readlist2(String _name) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.List _tmp = null;
int _i = 0;
externalstorage._externalfile _item = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _isw = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _osw = null;
 //BA.debugLineNum = 126;BA.debugLine="Sub ReadList2(name As String) As List";
 //BA.debugLineNum = 127;BA.debugLine="Dim lst As List";
_lst = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 128;BA.debugLine="lst = storage.ListFiles(storage.Root)";
_lst = _storage._listfiles(_storage._root);
// This placeholder is replaced by every Get in the loop.
_item = new externalstorage._externalfile();
 //BA.debugLineNum = 131;BA.debugLine="For i = 0 To lst.Size - 1";
{
final int step3 = 1;
final int limit3 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
 //BA.debugLineNum = 133;BA.debugLine="item = lst.Get(i)";
_item = (externalstorage._externalfile)(_lst.Get(_i));
if (_item.Name.equals(_name) && _item.IsFolder==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 135;BA.debugLine="Dim tmp As List";
_tmp = new anywheresoftware.b4a.objects.collections.List();
try {
 //BA.debugLineNum = 138;BA.debugLine="Dim isw As InputStream";
_isw = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
 //BA.debugLineNum = 139;BA.debugLine="isw = storage.OpenInputStream(item)";
_isw = _storage._openinputstream(_item);
 //BA.debugLineNum = 140;BA.debugLine="Dim osw As OutputStream";
_osw = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 141;BA.debugLine="osw = File.OpenOutput(File.DirInternal, \"temp\", F";
_osw = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 142;BA.debugLine="File.Copy2(isw, osw)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_isw.getObject()),(java.io.OutputStream)(_osw.getObject()));
 //BA.debugLineNum = 143;BA.debugLine="osw.Close";
_osw.Close();
_tmp = new anywheresoftware.b4a.objects.collections.List();
// Returning here stops the search at the first match, even if more entries have the same name.
if (true) return anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp");
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("632505873",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
// tmp was created but never initialized, so a failed read returns an uninitialized list.
if (true) return _tmp;
 };
 };
 }
};
// No matching file: uninitialized list
if (true) return new List();
 //BA.debugLineNum = 154;BA.debugLine="End Sub";
return null;
}
public void  _storage_externalfolderavailable() throws Exception{
 //BA.debugLineNum = 280;BA.debugLine="Sub storage_ExternalFolderAvailable";
 //BA.debugLineNum = 281;BA.debugLine="End Sub";
}
/**
 * Writes the list to the internal "temp" file first, then copies it into a new file named name
 * under the storage root. Any exception is logged and gives False.
 */
public boolean  _writelist(String _name,anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _isw = null;
externalstorage._externalfile _item = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _osw = null;
 //BA.debugLineNum = 174;BA.debugLine="Public Sub WriteList(name As String, lst As List)A";
 //BA.debugLineNum = 175;BA.debugLine="Try";
try { //BA.debugLineNum = 176;BA.debugLine="File.WriteList(File.DirInternal, \"temp\", lst)";
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp",_lst);
 //BA.debugLineNum = 177;BA.debugLine="Dim isw As InputStream";
_isw = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
 //BA.debugLineNum = 178;BA.debugLine="isw = File.OpenInput(File.DirInternal, \"temp\")";
_isw = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp");
 //BA.debugLineNum = 180;BA.debugLine="item = storage.CreateNewFile(storage.Root, name)";
_item = _storage._createnewfile(_storage._root,_name);
 //BA.debugLineNum = 181;BA.debugLine="Dim osw As OutputStream";
_osw = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 182;BA.debugLine="osw = storage.OpenOutputStream(item)";
_osw = _storage._openoutputstream(_item);
 //BA.debugLineNum = 183;BA.debugLine="File.Copy2(isw, osw)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_isw.getObject()),(java.io.OutputStream)(_osw.getObject()));
 //BA.debugLineNum = 184;BA.debugLine="osw.Close";
_osw.Close();
 //BA.debugLineNum = 185;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
 //BA.debugLineNum = 187;BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("632571406",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 //BA.debugLineNum = 188;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 189;BA.debugLine="End Sub";
return false;
}
/**
 * Records the sender and never handles a sub by name here, so dispatch relies on the method table
 * loaded into htSubs.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public static class ResumableSub_CheckInit extends BA.ResumableSub {
public ResumableSub_CheckInit(com.bralalix.mypixsys.fileworksext parent) {
this.parent = parent;
}
com.bralalix.mypixsys.fileworksext parent;
String _esito = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
// Reached only if resumed after finishing; it completes with null.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 315;BA.debugLine="If storage.IsInitialized = False Then";
if (true) break;

case 1:
//if
this.state = 4;
// storage is initialized here only when it is not yet initialized, so a later Initialize call is
// not repeated.
if (parent._storage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 316;BA.debugLine="storage.Initialize(Me, \"Storage\")";
parent._storage._initialize(ba,parent,"Storage");
 if (true) break;

case 4:
//if
this.state = 7;
// A known root name is returned directly, otherwise a folder is picked
if (parent._storage._root.Name != null) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
;
 //BA.debugLineNum = 327;BA.debugLine="Return storage.root.Name";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._storage._root.Name);return;}
if (true) break;

case 7:
//C
this.state = -1;
 //BA.debugLineNum = 321;BA.debugLine="esito = storage.SelectDir(True)";
_esito = parent._storage._selectdir(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 322;BA.debugLine="Wait For storage_ExternalFolderAvailable";
anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
this.state = 8;
return;
case 8:
//C
this.state = -1;
;
 //BA.debugLineNum = 323;BA.debugLine="Log(\"FOLDER PICKED\")";
anywheresoftware.b4a.keywords.Common.LogImpl("631784971","FOLDER PICKED",0);
 //BA.debugLineNum = 324;BA.debugLine="kvs.put(\"APPFOLDER_PICKED\", True)";
parent._main._kvs._put("APPFOLDER_PICKED",(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) {
// On this path the result is the string from SelectDir, not the root name returned in state 6.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_esito);return;}
if (true) break;

            }
        }
    }
}
}

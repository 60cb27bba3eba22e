/*
 * Keeps an in-memory activity log as timestamped strings and shows it in a ListView. Each addlog
 * variant formats the current time with gettime and appends one string to _logslist, optionally
 * followed by '#' and a result part. displaylogs splits each entry on its first '#' and picks a
 * single-line row, a two-line row, or a two-line row with an OK or KO icon. process_globals must
 * run first to create the shared lists, and checkinits initializes them lazily on first use.
 * deletelogs empties the lists and resets the counters.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.BA;

public class logger {
private static logger mostCurrent = new logger();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 /**
  * Each entry is one formatted string, 'H:M:S: text', optionally followed by '#' and a result
  * part; displaylogs reads entries in insertion order.
  */
 public static anywheresoftware.b4a.objects.collections.List _logslist = null;
public static anywheresoftware.b4a.objects.collections.List _timestamps = null;
/**
 * These two counters are reset to zero when the log list is first initialized and whenever
 * deletelogs runs.
 */
public static int _ignoreifindxlower = 0;
public static int _lastwrotelog = 0;
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
/**
 * Asset file names for the success and failure icons, assigned in process_globals.
 */
public static String _successimg = "";
public static String _failedimg = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.bralalix.mypixsys.main _main = null;
public com.bralalix.mypixsys.starter _starter = null;
public com.bralalix.mypixsys.grafici _grafici = null;
public com.bralalix.mypixsys.modbus _modbus = null;
public com.bralalix.mypixsys.util _util = null;
public com.bralalix.mypixsys.atrx44 _atrx44 = null;
public com.bralalix.mypixsys.ota_update _ota_update = null;
public com.bralalix.mypixsys.dst400 _dst400 = null;
public com.bralalix.mypixsys.nfccommands _nfccommands = null;
public com.bralalix.mypixsys.httputils2service _httputils2service = null;
public com.bralalix.mypixsys.xuiviewsutils _xuiviewsutils = null;
public com.bralalix.mypixsys.b4xcollections _b4xcollections = null;
/**
 * Appends 'time: text'; calling checkinits first ensures Add is not called on a list that was
 * created but never initialized.
 */
public static String  _addlog(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
String _t = "";
_checkinits(_ba);
_t = _gettime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_logslist.Add((Object)(_t+": "+_text));
return "";
}
/**
 * Appends 'time: text#result', so displaylogs shows the text as the title and the result as the
 * subtitle, with an icon when the result starts with OK or KO.
 */
public static String  _addlog2(anywheresoftware.b4a.BA _ba,String _text,String _result) throws Exception{
String _t = "";
_checkinits(_ba);
_t = _gettime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_logslist.Add((Object)(_t+": "+_text+"#"+_result));
return "";
}
/**
 * The code is placed before the result: text 'Pump', result 'OK' and code 'E1' give 'Pump#E1 OK',
 * whose subtitle starts with 'E1', so displaylogs shows it without an icon.
 */
public static String  _addlog3(anywheresoftware.b4a.BA _ba,String _text,String _result,String _code) throws Exception{
String _t = "";
_checkinits(_ba);
_t = _gettime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_logslist.Add((Object)(_t+": "+_text+"#"+_code+" "+_result));
return "";
}
/**
 * Relies on process_globals having created both List objects, otherwise the IsInitialized calls
 * hit null. The counters are reset and timestamps cleared only on the first initialization of the
 * log list.
 */
public static String  _checkinits(anywheresoftware.b4a.BA _ba) throws Exception{
if (_timestamps.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_timestamps.Initialize();
 };
if (_logslist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_ignoreifindxlower = (int) (0);
_logslist.Initialize();
_lastwrotelog = (int) (0);
_timestamps.Clear();
 };
return "";
}
/**
 * Empties both lists but leaves them initialized, so a later checkinits does not reset anything
 * again; the IsInitialized guards keep Clear off lists that were never initialized.
 */
public static String  _deletelogs(anywheresoftware.b4a.BA _ba) throws Exception{
if (_logslist.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_logslist.Clear();
 };
if (_timestamps.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_timestamps.Clear();
 };
_ignoreifindxlower = (int) (0);
_lastwrotelog = (int) (0);
return "";
}
/**
 * Rebuilds the ListView from scratch, adding one row per entry in insertion order, and each row
 * carries the full entry string as its value.
 */
public static String  _displaylogs(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lst) throws Exception{
String _key = "";
int _indx = 0;
String _t = "";
String _z = "";
int _c = 0;
_checkinits(_ba);
if (_lst.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_lst.Clear();
 }else {
// An uninitialized ListView is initialized with an empty event name before rows are added.
_lst.Initialize(_ba,"");
 };
{
final int step6 = 1;
// With an empty log list the limit is -1, so the loop adds no rows.
final int limit6 = (int) (_logslist.getSize()-1);
_c = (int) (0) ;
for (;(step6 > 0 && _c <= limit6) || (step6 < 0 && _c >= limit6) ;_c = ((int)(0 + _c + step6))  ) {
_key = BA.ObjectToString(_logslist.Get(_c));
// Entries with '#' carry a result part; results starting with OK/KO get an icon
if (_key.contains("#")==anywheresoftware.b4a.keywords.Common.True) { 
// indexOf returns the first '#', so any later '#' remains part of the subtitle.
_indx = _key.indexOf("#");
// The title is everything before '#', the subtitle everything after it.
_t = _key.substring((int) (0),(int) (_indx));
_z = _key.substring((int) (_indx+1));
if (_z.startsWith("OK")==anywheresoftware.b4a.keywords.Common.True) { 
// The icon bitmap is loaded from the assets folder again for every matching row.
_lst.AddTwoLinesAndBitmap2((java.lang.CharSequence)(_t),(java.lang.CharSequence)(_z),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_successimg).getObject(),(Object)(_key));
 }else if(_z.startsWith("KO")==anywheresoftware.b4a.keywords.Common.True) { 
_lst.AddTwoLinesAndBitmap2((java.lang.CharSequence)(_t),(java.lang.CharSequence)(_z),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_failedimg).getObject(),(Object)(_key));
 }else {
_lst.AddTwoLines2((java.lang.CharSequence)(_t),(java.lang.CharSequence)(_z),(Object)(_key));
 };
 }else {
// Entries without '#' show the whole string, timestamp included, on a single line.
_lst.AddSingleLine((java.lang.CharSequence)(_key));
 };
 }
};
return "";
}
public static String  _getdate(anywheresoftware.b4a.BA _ba,long _timestamp) throws Exception{
// The parts are not zero-padded and are joined as day-month-year with dashes.
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_timestamp)+"-"+anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_timestamp)+"-"+anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_timestamp);
return "";
}
public static String  _gettime(anywheresoftware.b4a.BA _ba,long _timestamp) throws Exception{
// No zero-padding: 9 hours, 5 minutes and 3 seconds give '9:5:3', so entries do not have a fixed
// width.
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_timestamp)+":"+anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_timestamp)+":"+anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_timestamp);
return "";
}
/**
 * Widths are percentages of screen width, with 80% for the bitmap layout versus 90% for the
 * text-only layouts.
 */
public static String  _initlistgraphics(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _lst) throws Exception{
// Text size 10 is used for single-line and two-line rows, while bitmap rows use 12 for the title.
_lst.getSingleLineLayout().Label.setTextSize((float) (10));
_lst.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_lst.getTwoLinesLayout().Label.setTextSize((float) (10));
_lst.getTwoLinesLayout().SecondLabel.setTextSize((float) (10));
_lst.getTwoLinesAndBitmap().Label.setTextSize((float) (12));
_lst.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (10));
_lst.getTwoLinesAndBitmap().Label.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),_ba));
_lst.getTwoLinesAndBitmap().SecondLabel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),_ba));
_lst.getTwoLinesLayout().Label.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),_ba));
_lst.getTwoLinesLayout().SecondLabel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),_ba));
_lst.getSingleLineLayout().Label.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),_ba));
_lst.Invalidate();
return "";
}
/**
 * Must run before the log methods, because each of them dereferences _logslist or _timestamps; the
 * lists are created here but only initialized later by checkinits.
 */
public static String  _process_globals() throws Exception{
_logslist = new anywheresoftware.b4a.objects.collections.List();
_timestamps = new anywheresoftware.b4a.objects.collections.List();
_ignoreifindxlower = 0;
_lastwrotelog = 0;
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_successimg = "OK.png";
_failedimg = "KO.png";
return "";
}
public static String  _initializewriter(anywheresoftware.b4a.BA _ba) throws Exception{
// No-op
return "";
}
public static String  _updatewritelist(anywheresoftware.b4a.BA _ba) throws Exception{
// No-op
return "";
}
}

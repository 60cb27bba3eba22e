/*
 * Assembles a MIME multipart/mixed mail message as a single string. Callers fill the recipient
 * lists, subject, body, the HTML flag and file attachments, then call tostring. _initialize must
 * run first: it creates the per-instance BA, runs class_globals to allocate the fields, and
 * initializes the lists. tostring writes the top-level headers, a body part, one base64 part per
 * attachment and the closing boundary, with every line ending in CRLF.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mailcreator extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Shared by all instances, so the sub lookup table is loaded from the class only on the first
 * initialization.
 */
private static HashMap<String, Method> htSubs = null;

/**
 * Creates this instance's BA on the first call only, then runs class_globals, by reflection in
 * shell mode or through raiseEvent2 otherwise, so the List fields exist before _initialize
 * initializes them.
 */
private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		ba = new BA(_ba, this, htSubs, "com.bralalix.mypixsys.mailcreator");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
	}
	if (BA.isShellModeRuntimeCheck(ba))
		this.getClass().getMethod("_class_globals", mailcreator.class).invoke(this, new Object[] {null});
	else
		ba.raiseEvent2(null, true, "class_globals", false);
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _tolist = null;
public anywheresoftware.b4a.objects.collections.List _cclist = null;
public anywheresoftware.b4a.objects.collections.List _bcclist = null;
public String _subject = "";
public String _body = "";
public boolean _htmlbody = false;
public String _eol = "";
/**
 * Each element is cast to httpjob._multipartfiledata and supplies Dir, FileName and ContentType.
 */
public anywheresoftware.b4a.objects.collections.List _attachments = null;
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
_tolist = new anywheresoftware.b4a.objects.collections.List();
_cclist = new anywheresoftware.b4a.objects.collections.List();
_bcclist = new anywheresoftware.b4a.objects.collections.List();
_subject = "";
_body = "";
_htmlbody = false;
// CRLF line terminator
_eol = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x0d)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x0a)));
_attachments = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Must be called before tostring, because class_globals only creates the four lists and getSize on
 * an uninitialized list would fail.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_tolist.Initialize();
_cclist.Initialize();
_bcclist.Initialize();
_attachments.Initialize();
_htmlbody = __c.False;
return "";
}
/**
 * Returns 'Tag: a, b' plus CRLF, or an empty string for an empty list so that header is left out.
 * For 'To' with two addresses the builder holds 'a, b, ' and removing its last two characters
 * leaves 'a, b'.
 */
public String  _listtocommaseparated(String _tag,anywheresoftware.b4a.objects.collections.List _ltocheck) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _commaseparated = null;
int _i = 0;
_commaseparated = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_commaseparated.Initialize();
{
final int step2 = 1;
final int limit2 = (int) (_ltocheck.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_commaseparated.Append(BA.ObjectToString(_ltocheck.Get(_i))).Append(", ");
 }
};
// The length is positive exactly when the list had at least one item, because every item appends
// ', '.
if (_commaseparated.getLength()>0) { 
// Drop the trailing ", "
_commaseparated.Remove(_commaseparated.getLength()-2,_commaseparated.getLength());
if (true) return _tag+": "+_commaseparated.ToString()+_eol;
 }else {
if (true) return "";
 };
return "";
}
/**
 * Builds the message in one pass: top-level headers, a blank line, the body part, one part per
 * attachment, then the closing boundary.
 */
public String  _tostring() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _boundary = "";
httpjob._multipartfiledata _mf = null;
anywheresoftware.b4a.BA.IterableList group30;
int index30;
int groupLen30;
_su = new anywheresoftware.b4a.objects.StringUtils();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_boundary = "---------------------------1461124740693";
_sb.Append("Content-Type: multipart/mixed; boundary=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_boundary)+"\"").Append(_eol);
_sb.Append("MIME-Version: 1.0").Append(_eol);
_sb.Append(_listtocommaseparated("To",_tolist));
_sb.Append(_listtocommaseparated("Cc",_cclist));
_sb.Append(_listtocommaseparated("Bcc",_bcclist));
// The subject is written as a UTF-8 base64 encoded-word so that non-ASCII text can be carried in
// the header.
_sb.Append("Subject: ").Append("=?UTF-8?B?").Append(_su.EncodeBase64(_subject.getBytes("utf8"))).Append("?=").Append(_eol);
// This empty line ends the top-level headers, and the first boundary follows.
_sb.Append(_eol);
_sb.Append("--").Append(_boundary).Append(_eol);
// _htmlbody selects text/html or text/plain as the body part's type.
_sb.Append("Content-Type: text/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(((_htmlbody)?("html"):("plain"))))+"; charset=\"UTF-8\"").Append(_eol);
_sb.Append("Content-Transfer-Encoding: 7bit").Append(_eol);
_sb.Append(_eol);
_sb.Append(_body).Append(_eol);
{
group30 = _attachments;
index30 = 0;
groupLen30 = group30.getSize();
for (;index30 < groupLen30;index30++){
_mf = (httpjob._multipartfiledata)(group30.Get(index30));
_sb.Append("--").Append(_boundary).Append(_eol);
_sb.Append("Content-Disposition: attachment; filename=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mf.FileName))+"\"").Append(_eol);
_sb.Append("Content-Transfer-Encoding: base64").Append(_eol);
_sb.Append("Content-Type: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mf.ContentType))).Append(_eol);
_sb.Append(_eol);
// Each file is read fully into memory and then base64 encoded; if OpenInput fails for a file,
// tostring throws and returns no message.
_sb.Append(_su.EncodeBase64(anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes(anywheresoftware.b4a.keywords.Common.File.OpenInput(_mf.Dir,_mf.FileName).getObject()))).Append(_eol);
 }
};
// The trailing '--' marks this as the closing boundary of the multipart body.
_sb.Append("--").Append(_boundary).Append("--");
if (true) return _sb.ToString();
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

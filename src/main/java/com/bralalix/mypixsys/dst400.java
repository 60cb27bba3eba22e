/*
 * Static helpers for a family of sensor devices. They decode a feature byte into named flags, then
 * use those flags and main's device type to decide which parameters are read-only. They also
 * identify the sensor and rescale logged raw readings from a shared zero point and end point.
 * _storefeaturebyte fills _featuremap, which _getfeatureflag, _checkifparreadonly and
 * _printfeatures read. _settempsensuserranges loads _dst400_pnp and _dst400_pep from a byte buffer
 * in main, and _getsensorid and _logrescale read them, so the range must be set before rescaling.
 * Other helpers map error codes, sensor ids and parameter names to labels or byte offsets, and
 * rename setpoint parameters according to a spinner selection in main.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import b4a.example.dateutils;

public class dst400 {
private static dst400 mostCurrent = new dst400();
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Binary string last produced by util._tobinarystring in _storefeaturebyte; its characters at
 * indexes 2 to 7 become the feature flags.
 */
public static String _featurebyte = "";
/**
 * Maps a flag name to the character '0' or '1'. It stays uninitialized until _storefeaturebyte
 * runs, and _getfeatureflag treats that state as every flag off.
 */
public static Map _featuremap = null;
public dateutils _dateutils = null;
public com.bralalix.mypixsys.main _main = null;
public com.bralalix.mypixsys.starter _starter = null;
public com.bralalix.mypixsys.grafici _grafici = null;
public com.bralalix.mypixsys.modbus _modbus = null;
public com.bralalix.mypixsys.util _util = null;
public com.bralalix.mypixsys.atrx44 _atrx44 = null;
public com.bralalix.mypixsys.ota_update _ota_update = null;
public com.bralalix.mypixsys.logger _logger = null;
public com.bralalix.mypixsys.nfccommands _nfccommands = null;
public com.bralalix.mypixsys.httputils2service _httputils2service = null;
/**
 * Zero point and end point of the measuring range, shared by _getsensorid, _logrescale and
 * _settempsensuserranges; _logrescale maps raw 16 to pnp and raw 16383 to pep.
 */
public static float _dst400_pnp = 0f;
public static float _dst400_pep = 0f;
/**
 * Power of ten that the stored range was scaled by: -1 means the range words are in tenths;
 * otherwise the value is read from the buffer at offset 20.
 */
public static int _dst400_decimalpoint = 0;
public xuiviewsutils _xuiviewsutils = null;
public b4xcollections _b4xcollections = null;
/**
 * A code module has no instance, so asking for its object always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
//A parameter is read-only when the feature flag that unlocks it is not set
public static String  _checkifparreadonly(anywheresoftware.b4a.BA _ba,String _parname) throws Exception{
String _pl = "";
_pl = "";
// Names shorter than two characters return the string "-1" rather than TRUE or FALSE, so callers
// must handle a third result.
if (_parname.length()<2) { 
if (true) return BA.NumberToString(-1);};
// Each device type guards its own set of names, and the same name can need different flags across
// types: P_19 needs OEP_ONP_UNLOCKED on type 500 but PNP_UNLOCKED on 502, 602 and 702.
if (main._devicetype==500) { 
_pl = "";
if (_parname.equals("P_29") || _parname.equals("P_30")) { 
_pl = "OEP_ONP_UNLOCKED";};
if (_parname.equals("P_19") || _parname.equals("P_20")) { 
_pl = "OEP_ONP_UNLOCKED";};
if (_parname.equals("P_17")) { 
_pl = "PNP_UNLOCKED";};
if (_parname.equals("P_32")) { 
_pl = "PRESSTEMP_ENABLED";};
 }else if(main._devicetype==501) { 
_pl = "";
if (_parname.equals("P_29") || _parname.equals("P_30")) { 
_pl = "OEP_ONP_UNLOCKED";};
if (_parname.equals("P_20") || _parname.equals("P_21")) { 
_pl = "OEP_ONP_UNLOCKED";};
if (_parname.equals("P_18")) { 
_pl = "PNP_UNLOCKED";};
if ((_parname).equals("P_6")) { 
_pl = "OSET_ENABLED";};
if (_parname.equals("P_33") || _parname.equals("P_34") || _parname.equals("P_35")) { 
_pl = "USERUNIT_ENABLED";};
 }else if((main._devicetype==502) || (main._devicetype==602) || (main._devicetype==702)) { 
_pl = "";
if (_parname.equals("P_29") || _parname.equals("P_30")) { 
_pl = "OEP_ONP_UNLOCKED";};
if (_parname.equals("P_20") || _parname.equals("P_21")) { 
_pl = "OEP_ONP_UNLOCKED";};
if (_parname.equals("P_18") || _parname.equals("P_19")) { 
_pl = "PNP_UNLOCKED";};
 };
// A name with no guarding flag is always writable, and so is every name on a device type not
// listed above.
if ((_pl).equals("")) { 
if (true) return "FALSE";};
// A set flag makes the parameter writable; an unset flag, or a feature map not yet stored, makes
// it read-only.
if (_getfeatureflag(_ba,_pl)) { 
if (true) return "FALSE";};
if (true) return "TRUE";
return "";
}
public static boolean  _getfeatureflag(anywheresoftware.b4a.BA _ba,String _flagname) throws Exception{
if (!_featuremap.IsInitialized()) { 
if (true) return false;};
// A missing flag defaults to "0". The stored character is converted to a number, so only '1'
// yields true.
if (true) return (int)(BA.ObjectToNumber(_featuremap.GetDefault((Object)(_flagname),(Object)("0"))))==1;
return false;
}
public static String  _getpsenserrorvalue(anywheresoftware.b4a.BA _ba,String _errorcode) throws Exception{
// Codes are matched as exact decimal strings, so a combined value such as "3" is not split into
// parts; it falls to the default, which returns the code unchanged.
switch (BA.switchObjectToInt(_errorcode,"0","1","2","4","8","16","32","64","128","256","512","1024","2048")) {
case 0: {
if (true) return "No Error";
 break; }
case 1: {
if (true) return "I2C Error";
 break; }
case 2: {
if (true) return "CRC Error";
 }
case 3: {
if (true) return "SBR Error";
 }
case 4: {
if (true) return "OL Error";
 }
case 5: {
if (true) return "UL Error";
 }
case 6: {
if (true) return "EEPROM Error";
 }
case 7: {
if (true) return "Calibration Error";
 }
case 8: {
if (true) return "Parameters Error";
 }
case 9: {
if (true) return "Switch Point Error";
 }
case 10: {
if (true) return "FPage Error";
 }
case 11: {
if (true) return "Mating Error";
 }
case 12: {
if (true) return "Mating OK";
 }
default: {
if (true) return _errorcode;
 break; }
}
;
return "";
}
//Identifies the sensor from its zero point and end point
public static int  _getsensorid(anywheresoftware.b4a.BA _ba) throws Exception{
// Conditions are tested in order and the first true one selects the case. They use exact equality,
// so a range of 0 to 1e6 gives 104, while 0 to 999999 matches nothing and returns 0.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_dst400_pnp==0 && _dst400_pep==100000),(_dst400_pnp==0 && _dst400_pep==1e+007),(_dst400_pnp==0 && _dst400_pep==4e+006),(_dst400_pnp==0 && _dst400_pep==1e+006),(_dst400_pnp==0 && _dst400_pep==4e+007),(_dst400_pnp==0 && _dst400_pep==2.5e+006),(_dst400_pnp==-100000 && _dst400_pep==0),(_dst400_pnp==0 && _dst400_pep==2.5e+007),(_dst400_pnp==0 && _dst400_pep==6e+007),_dst400_pnp==0 && _dst400_pep==20000,_dst400_pnp==0 && _dst400_pep==40000,_dst400_pnp==0 && _dst400_pep==60000,_dst400_pnp==0 && _dst400_pep==160000,_dst400_pnp==0 && _dst400_pep==250000,_dst400_pnp==0 && _dst400_pep==400000,_dst400_pnp==0 && _dst400_pep==600000,_dst400_pnp==0 && _dst400_pep==1.6e+006,_dst400_pnp==0 && _dst400_pep==6e+006,_dst400_pnp==-100000 && _dst400_pep==300000)) {
case 0: {
if (true) return (int) (100);
 }
case 1: {
if (true) return (int) (108);
 }
case 2: {
if (true) return (int) (107);
 }
case 3: {
if (true) return (int) (104);
 }
case 4: {
if (true) return (int) (111);
 }
case 5: {
if (true) return (int) (106);
 }
case 6: {
if (true) return (int) (122);
 }
case 7: {
if (true) return (int) (110);
 }
case 8: {
if (true) return (int) (112);
 }
case 9: {
if (true) return (int) (201);
 }
case 10: {
if (true) return (int) (202);
 }
case 11: {
if (true) return (int) (203);
 }
case 12: {
if (true) return (int) (204);
 }
case 13: {
if (true) return (int) (205);
 }
case 14: {
if (true) return (int) (206);
 }
case 15: {
if (true) return (int) (207);
 }
case 16: {
if (true) return (int) (208);
 }
case 17: {
if (true) return (int) (209);
 }
case 18: {
if (true) return (int) (119);
 }
default: {
if (true) return (int) (0);
 break; }
}
;
return 0;
}
public static String  _getsensorname(anywheresoftware.b4a.BA _ba,String _sensid) throws Exception{
// Reverse lookup for the ids that _getsensorid produces. The id arrives as a string, and an
// unknown one, including 0, gives "???".
switch (BA.switchObjectToInt(_sensid,"100","104","107","108","111","106","122","119","110","112","201","202","203","204","205","206","207","208","209")) {
case 0: {
if (true) return "0..1 Bar";
 }
case 1: {
if (true) return "0..10 Bar";
 }
case 2: {
if (true) return "0..40 Bar";
 }
case 3: {
if (true) return "0..100 Bar";
 }
case 4: {
if (true) return "0..400 Bar";
 }
case 5: {
if (true) return "0..25 Bar";
 }
case 6: {
if (true) return "0..-1 bar";
 }
case 7: {
if (true) return "-1...3 bar";
 }
case 8: {
if (true) return "0..250 Bar";
 }
case 9: {
if (true) return "0..600 Bar";
 }
case 10: {
if (true) return "0..0,2 Bar";
 }
case 11: {
if (true) return "0..0,4 Bar";
 }
case 12: {
if (true) return "0..0,6 Bar";
 }
case 13: {
if (true) return "0..1,6 Bar";
 }
case 14: {
if (true) return "0..2,5 Bar";
 }
case 15: {
if (true) return "0..4 Bar";
 }
case 16: {
if (true) return "0..6 Bar";
 }
case 17: {
if (true) return "0..16 Bar";
 }
case 18: {
if (true) return "0..60 Bar";
 }
default: {
if (true) return "???";
 break; }
}
;
return "";
}
public static String  _logrescale(anywheresoftware.b4a.BA _ba,short _logval,String _unit) throws Exception{
float _uniteu = 0f;
double _appo = 0;
int _maskedval = 0;
_uniteu = 0f;
//Keep the lower 14 bits of the raw value
_maskedval = Bit.And(16383,_logval);
// Raw values 0 to 15 lie below the scale origin and report ERROR. Negative shorts pass this check
// and are reduced by the mask instead, so -1 becomes 16383.
if ((_logval<16) && (_logval>=0)) { 
if (true) return "ERROR";};
_appo = 0;
// Worked example with pnp 0 and pep 100000: raw 8199 keeps its value after masking, minus 16 gives
// 8183, and 8183 times 100000/16367 gives about 49997.
_appo = (double) (_maskedval-16);
//Scale the 14 bit value between zero point and end point
_appo = _appo*((_dst400_pep-_dst400_pnp)/(double)16367)+_dst400_pnp;
_uniteu = (float) (_appo);
// Units are chosen by prefix in this order, and "%" is tested with contains before the temperature
// prefixes. With the example above, "bar" yields about 0.49997 and "%" about 49.997.
if (_unit.startsWith("bar")) { 
_appo = _uniteu /(double)100000;
 }else if(_unit.startsWith("MPa")) { 
_appo = _uniteu /(double)1000000;
 }else if(_unit.startsWith("mWc")) { 
_appo = _uniteu *0.01019744316;
 }else if(_unit.startsWith("psi")) { 
_appo = _uniteu *0.0001450377377;
 }else if(_unit.startsWith("uni4")) { 
_appo = _uniteu /(double)1000;
 }else if(_unit.contains("%")) { 
_appo = 100*_uniteu;
_appo = _appo/(double)_dst400_pep;
 }else if(_unit.startsWith("C ")) { 
if (true) return BA.NumberToString(_uniteu);
 }else if(_unit.startsWith("K ")) { 
_appo = 273.15+_uniteu;
 }else if(_unit.startsWith("F ")) { 
_appo = 32+1.8*_uniteu;
 }else if(_unit.startsWith("Inch")) { 
_appo = _uniteu/(double)10;
 }else if(_unit.startsWith("mm")) { 
if (true) return BA.NumberToString(_uniteu);
 }else {
if (true) return BA.NumberToString(_uniteu);
 };
// Narrowing back to float gives these results the same precision as the branches that return
// early.
_uniteu = (float) (_appo);
if (true) return BA.NumberToString(_uniteu);
return "";
}
public static int  _lsens_factorypageoffset(anywheresoftware.b4a.BA _ba,String _parname) throws Exception{
// Returns the byte offset for a parameter name. Offsets step by 2, matching the two-byte words
// that _settempsensuserranges reads, with gaps after 10 and 34. For example, SP_3 gives 4 and an
// unknown name gives -1.
switch (BA.switchObjectToInt(_parname,"SP_1","SP_2","SP_3","SP_4","SP_5","SP_6","P_20","P_7","P_8","P_9","P_10","P_11","P_12","P_13","P_33","P_17","P_18","P_19","P_22","P_23","P_24","P_25","P_21","P_27","P_28","P_29","P_30","P_34","P_35")) {
case 0: {
if (true) return (int) (0);
 }
case 1: {
if (true) return (int) (2);
 }
case 2: {
if (true) return (int) (4);
 }
case 3: {
if (true) return (int) (6);
 }
case 4: {
if (true) return (int) (8);
 }
case 5: {
if (true) return (int) (10);
 }
case 6: {
if (true) return (int) (20);
 }
case 7: {
if (true) return (int) (22);
 }
case 8: {
if (true) return (int) (24);
 }
case 9: {
if (true) return (int) (26);
 }
case 10: {
if (true) return (int) (28);
 }
case 11: {
if (true) return (int) (30);
 }
case 12: {
if (true) return (int) (32);
 }
case 13: {
if (true) return (int) (34);
 }
case 14: {
if (true) return (int) (40);
 }
case 15: {
if (true) return (int) (42);
 }
case 16: {
if (true) return (int) (44);
 }
case 17: {
if (true) return (int) (46);
 }
case 18: {
if (true) return (int) (48);
 }
case 19: {
if (true) return (int) (50);
 }
case 20: {
if (true) return (int) (52);
 }
case 21: {
if (true) return (int) (54);
 }
case 22: {
if (true) return (int) (56);
 }
case 23: {
if (true) return (int) (58);
 }
case 24: {
if (true) return (int) (60);
 }
case 25: {
if (true) return (int) (62);
 }
case 26: {
if (true) return (int) (64);
 }
case 27: {
if (true) return (int) (66);
 }
case 28: {
if (true) return (int) (68);
 }
default: {
if (true) return -1;
 break; }
}
;
return 0;
}
public static String  _printfeatures(anywheresoftware.b4a.BA _ba) throws Exception{
String _summary = "";
_summary = "";
// Until a feature byte is stored the map is uninitialized, and a translated notice is returned in
// place of the summary.
if (!_featuremap.IsInitialized()) { 
if (true) return main._loc._translate(" - Available only on live devices");};
// Each line reads one flag with Get and compares its numeric value with 1. There is no default
// here, so the summary relies on _storefeaturebyte having put all six keys.
_summary = "\n - Calibration:  "+(((int)(BA.ObjectToNumber(_featuremap.Get((Object)("CALIBRATION_UNLOCKED"))))==(double)(Double.parseDouble("1"))) ? "Available" : "Disabled")+"\n"+" - Custom zero/end point: "+(((int)(BA.ObjectToNumber(_featuremap.Get((Object)("PNP_UNLOCKED"))))==(double)(Double.parseDouble("1"))) ? " Enabled" : " Disabled")+"\n"+" - Offset reset parameter: "+(((int)(BA.ObjectToNumber(_featuremap.Get((Object)("OSET_ENABLED"))))==(double)(Double.parseDouble("1"))) ? " Displayed" : " Disabled")+"\n"+" - Custom 0_nP and 0_EP: "+(((int)(BA.ObjectToNumber(_featuremap.Get((Object)("OEP_ONP_UNLOCKED"))))==(double)(Double.parseDouble("1"))) ? " Enabled" : " Disabled")+"\n"+" - Custom measure unit: "+(((int)(BA.ObjectToNumber(_featuremap.Get((Object)("USERUNIT_ENABLED"))))==1) ? " Available" : " Disabled")+"\n"+" - Pressure temperature : "+(((int)(BA.ObjectToNumber(_featuremap.Get((Object)("PRESSTEMP_ENABLED"))))==1) ? " Enabled" : " Disabled");
if (true) return _summary;
return "";
}
public static String  _process_globals() throws Exception{
_featurebyte = "";
// The map is created but not initialized, which is the state the flag readers test for.
_featuremap = new anywheresoftware.b4a.objects.collections.Map();
_dst400_pnp = 0f;
_dst400_pep = 0f;
_dst400_decimalpoint = 0;
return "";
}
public static String[]  _renamewindowpars(anywheresoftware.b4a.BA _ba,String[] _pars,short _dtype) throws Exception{
String _parname1 = "";
String _parname2 = "";
// Names shorter than four characters are returned untouched, which also keeps the three-character
// substring below in range.
if (_pars[(int) (0)].length()<4) { 
if (true) return _pars;};
// Only these four prefixes, matched without regard to case, are renamed; anything else passes
// through unchanged.
final String[] _bi_func_names = new String[]{"SP1","RP1","SP2","RP2"};
//Spinner parameters that select the function of output 1 and output 2
_parname1 = "P_11";
// Type 500 reads its output spinners from P_10 and P_11, one number lower than the other types,
// which use P_11 and P_12.
if (_dtype==500) { 
_parname1 = "P_10";
_parname2 = "P_11";
 }else {
_parname2 = "P_12";
 };
switch (BA.switchObjectToInt(_pars[(int) (0)].substring((int) (0),(int) (3)).toUpperCase(),_bi_func_names[(int) (0)],_bi_func_names[(int) (1)],_bi_func_names[(int) (2)],_bi_func_names[(int) (3)])) {
case 0: {
// A spinner index above 1 renames the entry. The array is changed in place and also returned, and
// the spinner result must parse as a number or parseDouble throws. With P_11 at index 2 on type
// 501, {"SP1/bar","SP1 value"} becomes {"FH1/dig","FH1 value"}.
if (Double.parseDouble(BA.ObjectToString(Common.CallSubNew2((_ba.processBA != null ? _ba.processBA : _ba),main.getObject(),"GetSpinnerSelectedIndex",(Object)(_parname1))))>1) { 
_pars[(int) (0)] = "FH1/dig";
_pars[(int) (1)] = _pars[(int) (1)].replace("SP1","FH1");
 };
 break; }
case 1: {
if (Double.parseDouble(BA.ObjectToString(Common.CallSubNew2((_ba.processBA != null ? _ba.processBA : _ba),main.getObject(),"GetSpinnerSelectedIndex",(Object)(_parname1))))>1) { 
_pars[(int) (0)] = "FL1/dig";
_pars[(int) (1)] = _pars[(int) (1)].replace("RP1","FL1");
 };
 break; }
case 2: {
if (Double.parseDouble(BA.ObjectToString(Common.CallSubNew2((_ba.processBA != null ? _ba.processBA : _ba),main.getObject(),"GetSpinnerSelectedIndex",(Object)(_parname2))))>1) { 
_pars[(int) (0)] = "FH2/dig";
_pars[(int) (1)] = _pars[(int) (1)].replace("SP2","FH2");
 };
 break; }
case 3: {
if (Double.parseDouble(BA.ObjectToString(Common.CallSubNew2((_ba.processBA != null ? _ba.processBA : _ba),main.getObject(),"GetSpinnerSelectedIndex",(Object)(_parname2))))>1) { 
_pars[(int) (0)] = "FL2/dig";
_pars[(int) (1)] = _pars[(int) (1)].replace("RP2","FL2");
 };
 break; }
}
;
if (true) return _pars;
return null;
}
public static String  _settempsensuserranges(anywheresoftware.b4a.BA _ba) throws Exception{
RandomAccessFile _raf = null;
String _logusmar = "";
// Only device type 501 loads a range here; on other types the shared zero point and end point keep
// their current values.
if (main._devicetype!=501) { 
if (true) return "";};
_raf = new RandomAccessFile();
_logusmar = BA.ObjectToString(Common.CallSubNew2((_ba.processBA != null ? _ba.processBA : _ba),main.getObject(),"GetSpinnerSelectedIndex",(Object)(main._logengunit)));
// A non-numeric spinner result is logged and falls back to index 0, which takes the tenths branch
// below.
if (!Common.IsNumber(_logusmar)) { 
Common.LogImpl("632768006","WARNING logengunit doest not reference a valid par, setting to Celsius  // "+_logusmar,0);
_logusmar = "0";};
// The buffer in main._dummy is read as big-endian signed 16-bit words.
_raf.Initialize3(main._dummy,false);
// Any selection other than index 3 reads the range at offsets 24 and 26, which
// _lsens_factorypageoffset gives for P_8 and P_9, and divides it by 10, so raw 250 becomes 25.0.
if ((_logusmar).equals("3") == false) { 
//Range stored in tenths
_dst400_decimalpoint = (int) (-1);
_dst400_pnp = (float) (_raf.ReadShort((long) (24)));
_dst400_pep = (float) (_raf.ReadShort((long) (26)));
// With decimal point -1 this is Power(10, 1), so the divisor is 10.
_dst400_pnp = (float) (_dst400_pnp/Common.Power(10,(double) (-(double)(_dst400_decimalpoint))));
_dst400_pep = (float) (_dst400_pep/Common.Power(10,(double) (-(double)(_dst400_decimalpoint))));
 }else { 
// Index 3 takes the decimal point from offset 20 and the range from offsets 46 and 48, without
// scaling.
_dst400_decimalpoint = (int) (_raf.ReadShort((long) (20)));
_dst400_pnp = (float) (_raf.ReadShort((long) (46)));
_dst400_pep = (float) (_raf.ReadShort((long) (48)));
 };
_raf.Close();
if (true) return "";
return "";
}
//Each feature flag is one character of the binary string of the feature byte
public static String  _storefeaturebyte(anywheresoftware.b4a.BA _ba,int _parvalue) throws Exception{
String _features = "";
// A fresh map replaces the old one on each call, so no flag from an earlier feature byte survives.
_featuremap = new anywheresoftware.b4a.objects.collections.Map();
if (!_featuremap.IsInitialized()) { 
_featuremap.Initialize();}
else {
_featuremap.Clear();};
_featuremap.Initialize();
// The binary string must have at least eight characters for the reads at indexes 2 to 7 to
// succeed. The flags are stored as the characters '0' or '1' and converted to numbers only when
// read.
_features = util._tobinarystring(_ba,_parvalue);
_featurebyte = _features;
_featuremap.Put((Object)("CALIBRATION_UNLOCKED"),(Object)(_featurebyte.charAt((int) (7))));
_featuremap.Put((Object)("PNP_UNLOCKED"),(Object)(_featurebyte.charAt((int) (6))));
_featuremap.Put((Object)("OSET_ENABLED"),(Object)(_featurebyte.charAt((int) (5))));
_featuremap.Put((Object)("OEP_ONP_UNLOCKED"),(Object)(_featurebyte.charAt((int) (4))));
_featuremap.Put((Object)("USERUNIT_ENABLED"),(Object)(_featurebyte.charAt((int) (3))));
_featuremap.Put((Object)("PRESSTEMP_ENABLED"),(Object)(_featurebyte.charAt((int) (2))));
if (true) return "";
return "";
}
}

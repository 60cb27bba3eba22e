/*
 * Decides which setpoint entries are shown, using parameter choices that it reads from the main
 * module each time it is called. There are two schemes. _sc144_isspvisible checks one entry name
 * directly against the selected values. The sc244 scheme first builds a two-element bounds array
 * with _sc244_23_setboundaries, then tests each SP_n name against it with _sc244_23_isspvisible,
 * so that array must be built first and passed in. All input comes from subs of mostCurrent._main
 * called by name and from its _lockedgroups map; nothing is kept between calls.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class atrx44 {
    /**
     * Single static instance through which the static methods reach the other module references;
     * only _main is read in this file.
     */
    private static atrx44 mostCurrent = new atrx44();
    public static Object getObject() {
        // Only the static members of this module are used, so asking for an instance object always
        // throws.
        throw new RuntimeException("Code module does not support this method.");
    }
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public grafici _grafici = null;
    public modbus _modbus = null;
    public util _util = null;
    public ota_update _ota_update = null;
    public logger _logger = null;
    public dst400 _dst400 = null;
    public nfccommands _nfccommands = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
    public b4xcollections _b4xcollections = null;
/**
 * Returns whether the entry named spobj is shown. spobj must be at least three characters long, or
 * substring throws. Entry 1 is always shown, and a non-numeric suffix hides the entry.
 */
public static boolean  _sc144_isspvisible(anywheresoftware.b4a.BA _ba,String _spobj) throws Exception{
// Dropping the first three characters turns, for example, SP_4 into 4; trim removes surrounding
// spaces.
String _spindex = _spobj.substring((int) (3)).trim();
if (anywheresoftware.b4a.keywords.Common.IsNumber(_spindex)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (_spindex.equals(BA.NumberToString(1))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Each CallSubNew2 runs the named sub of main with one argument, on processBA when it is set and
// otherwise on _ba. The string results are later parsed with Double.parseDouble, which throws if
// one is not numeric.
String _typc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_94"));
String _typp = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_101"));
String _typd = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_130"));
String _tyrc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_109"));
int _f = (int)(BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetMapIndex","P_116")));
String[] _anin = null;
// A map index of -1 hides every entry from 2 upward, even entries 5 to 8 that never use anin,
// because this return comes before them.
if (_f==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_anin = (String[])(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetUIValue",(Object)(_f)));
 };
String _tmw = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_62"));
String _ccc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_78"));
// remote setpoint active
if (Double.parseDouble(_tyrc)>0) { 
// Index 1 already returned true above, so only 2 is new here; with this branch taken, index 4 and
// above fall through to false.
if (_spindex.equals(BA.NumberToString(1)) || _spindex.equals(BA.NumberToString(2))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(_spindex.equals(BA.NumberToString(3))) { 
// Entry 3 needs the first UI value of the looked-up map entry to be positive.
if (Double.parseDouble(_anin[(int) (0)])>0) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
 }else {
// il becomes the largest of typc and typp when each is 1 to 4, and of typd minus one when typd is
// 2 to 4; an entry shows when its index is at most il. For example typc 2, typp 0, typd 4 gives il
// 3, so entries 2 and 3 show and 4 does not.
if (_spindex.equals(BA.NumberToString(2)) || _spindex.equals(BA.NumberToString(3)) || _spindex.equals(BA.NumberToString(4))) { 
// highest setpoint index selectable through the inputs
int _il = (int) (0);
if (Double.parseDouble(_typc)>0 && Double.parseDouble(_typc)<5 && Double.parseDouble(_typc)>0) { 
_il = (int) (Double.parseDouble(_typc));
 };
if (Double.parseDouble(_typp)>0 && Double.parseDouble(_typp)<5 && Double.parseDouble(_typp)>_il) { 
_il = (int) (Double.parseDouble(_typp));
 };
if (Double.parseDouble(_typd)>1 && Double.parseDouble(_typd)<5 && (Double.parseDouble(_typd)-1)>_il) { 
_il = (int) (Double.parseDouble(_typd)-1);
 };
if (true) return ((_il>=Double.parseDouble(_spindex)));
 }else if(_spindex.equals(BA.NumberToString(5))) { 
// Entry 5 shows for tmw 1 to 8; tmw 9 or higher reaches false at the end of the method.
if (Double.parseDouble(_tmw)<=0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (Double.parseDouble(_tmw)>0 && Double.parseDouble(_tmw)<9) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_spindex.equals(BA.NumberToString(6))) { 
// Entry 6 needs tmw to equal the string 4 exactly, so a value such as 4.0 does not match.
if (_tmw.equals(BA.NumberToString(4))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 }else if(_spindex.equals(BA.NumberToString(7))) { 
// Entries 7 and 8 follow the same rules as 5 and 6 but read ccc instead of tmw.
if (Double.parseDouble(_ccc)>0 && Double.parseDouble(_ccc)<9) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_spindex.equals(BA.NumberToString(8))) { 
if (_ccc.equals(BA.NumberToString(4))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
// Any index not matched above, including numbers over 8, is hidden.
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Checks an SP_n name against bounds b from _sc244_23_setboundaries, which must hold at least two
 * elements. Names without the SP_ prefix, SP_0 and non-numeric suffixes are always shown.
 */
public static boolean  _sc244_23_isspvisible(anywheresoftware.b4a.BA _ba,short[] _b,String _spobj) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_spobj.startsWith("SP_"))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if ((_spobj).equals("SP_0")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// replace removes every SP_ occurrence in the name, not only the prefix.
String _spsel = _spobj.replace("SP_","").trim();
if (anywheresoftware.b4a.keywords.Common.IsNumber(_spsel)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// Entries below 4 use b[0]: SP_n shows when n+1 <= b[0], so b[0]=3 shows SP_1 and SP_2 but not
// SP_3, and b[0] below 2 hides all of them.
if (Double.parseDouble(_spsel)<4) { 
if (Double.parseDouble(_spsel)+1>_b[(int) (0)]) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;}
else {
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 }else if(Double.parseDouble(_spsel)>=4 && Double.parseDouble(_spsel)<8) { 
if (Double.parseDouble(_spsel)-3>_b[(int) (1)]) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;}
else {
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 };
// Entries 8 and above are hidden.
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Builds the bounds read by _sc244_23_isspvisible: b[0] for entries 1 to 3 and b[1] for entries 4
 * to 7. Both start at 0 and are raised by the digital input settings unless the PFC case applies.
 */
public static short[]  _sc244_23_setboundaries(anywheresoftware.b4a.BA _ba) throws Exception{
short[] _b = null;
String _di1 = "";
String _di2 = "";
String _di3 = "";
String _di4 = "";
String _is1 = "";
String _is2 = "";
String _is3 = "";
String _is4 = "";
boolean _di1locked = false;
boolean _di2locked = false;
boolean _di3locked = false;
boolean _di4locked = false;
int _pfcpar = 0;
int _findex = 0;
String[] _anin = null;
String _som = "";
_b = new short[(int) (2)];
_di1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_231"));
_di2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_239"));
_di3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_247"));
_di4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_255"));
_is1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_234"));
_is2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_242"));
_is3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_250"));
_is4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_258"));
// locked groups are keyed by their localized titles
_di1locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("M - Digital input 1"),(Object)("false")));
// A group counts as locked if any of its three titles maps to true; each later lookup runs only
// while the flag is still false, and a missing title reads as false.
if (_di1locked==anywheresoftware.b4a.keywords.Common.False) { 
_di1locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("M - Ingresso Digitale 1"),(Object)("false")));
 };
if (_di1locked==anywheresoftware.b4a.keywords.Common.False) { 
_di1locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("M – Digitaler Eingang 1"),(Object)("false")));
 };
_di2locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("N - Digital input 2"),(Object)("false")));
if (_di2locked==anywheresoftware.b4a.keywords.Common.False) { 
_di2locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("N - Ingresso Digitale 2"),(Object)("false")));
 };
if (_di2locked==anywheresoftware.b4a.keywords.Common.False) { 
_di2locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("N – Digitaler Eingang 2"),(Object)("false")));
 };
_di3locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("O - Digital input 3"),(Object)("false")));
if (_di3locked==anywheresoftware.b4a.keywords.Common.False) { 
_di3locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("O - Ingresso Digitale 3"),(Object)("false")));
 };
if (_di3locked==anywheresoftware.b4a.keywords.Common.False) { 
_di3locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("O – Digitaler Eingang 3"),(Object)("false")));
 };
_di4locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("P - Digital input 4"),(Object)("false")));
if (_di4locked==anywheresoftware.b4a.keywords.Common.False) { 
_di4locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("P - Ingresso Digitale 4"),(Object)("false")));
 };
if (_di4locked==anywheresoftware.b4a.keywords.Common.False) { 
_di4locked = BA.ObjectToBoolean(mostCurrent._main._lockedgroups.GetDefault((Object)("P – Digitaler Eingang 4"),(Object)("false")));
 };
_pfcpar = (int)(BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_263")));
_findex = (int)(BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetMapIndex","P_271")));
_anin = (String[])(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetUIValue",(Object)(_findex)));
// PFC active: fixed boundaries
if (_pfcpar>0) { 
// With PFC set, b[0] is 3 if either of the first two UI values is positive, and 2 otherwise, while
// b[1] is 0. The early return skips the inputs and the P_54 adjustment.
if (Double.parseDouble(_anin[(int) (0)])>0 || Double.parseDouble(_anin[(int) (1)])>0) { 
_b[(int) (0)] = (short) (3);
 }else {
_b[(int) (0)] = (short) (2);
 };
_b[(int) (1)] = (short) (0);
if (true) return _b;
 };
// An input counts only if its value is 1 to 4 and its group is not locked. Its is value picks the
// bound: 0 for b[0], 1 for b[1], 2 for both, and any other value changes nothing. An input value
// of 1 writes 2, and any other value writes itself; input 1 assigns directly because both bounds
// are still 0.
if (Double.parseDouble(_di1)>0 && Double.parseDouble(_di1)<5 && _di1locked==anywheresoftware.b4a.keywords.Common.False) { 
if (_is1.equals(BA.NumberToString(0))) { 
if (_di1.equals(BA.NumberToString(1))) { 
_b[(int) (0)] = (short) (2);}
else {
_b[(int) (0)] = (short) (Double.parseDouble(_di1));};
 }else if(_is1.equals(BA.NumberToString(1))) { 
if (_di1.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);}
else {
_b[(int) (1)] = (short) (Double.parseDouble(_di1));};
 }else if(_is1.equals(BA.NumberToString(2))) { 
if (_di1.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);
_b[(int) (0)] = (short) (2);}
else {
_b[(int) (1)] = (short) (Double.parseDouble(_di1));
_b[(int) (0)] = (short) (Double.parseDouble(_di1));};
 };
 };
// Inputs 2 to 4 raise a bound only with a larger value, but a value of 1 still writes 2 outright,
// so the result depends on input order. For example di1 3 with is1 0 gives b[0]=3, then di2 4 with
// is2 2 gives b[0]=4 and b[1]=4.
if (Double.parseDouble(_di2)>0 && Double.parseDouble(_di2)<5 && _di2locked==anywheresoftware.b4a.keywords.Common.False) { 
if (_is2.equals(BA.NumberToString(0))) { 
if (_di2.equals(BA.NumberToString(1))) { 
_b[(int) (0)] = (short) (2);}
else if(Double.parseDouble(_di2)>_b[(int) (0)]) { 
_b[(int) (0)] = (short) (Double.parseDouble(_di2));};
 }else if(_is2.equals(BA.NumberToString(1))) { 
if (_di2.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);}
else if(Double.parseDouble(_di2)>_b[(int) (1)]) { 
_b[(int) (1)] = (short) (Double.parseDouble(_di2));};
 }else if(_is2.equals(BA.NumberToString(2))) { 
if (_di2.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);
_b[(int) (0)] = (short) (2);}
else {
if (Double.parseDouble(_di2)>_b[(int) (1)]) { 
_b[(int) (1)] = (short) (Double.parseDouble(_di2));};
if (Double.parseDouble(_di2)>_b[(int) (0)]) { 
_b[(int) (0)] = (short) (Double.parseDouble(_di2));};
 };
 };
 };
if (Double.parseDouble(_di3)>0 && Double.parseDouble(_di3)<5 && _di3locked==anywheresoftware.b4a.keywords.Common.False) { 
if (_is3.equals(BA.NumberToString(0))) { 
if (_di3.equals(BA.NumberToString(1))) { 
_b[(int) (0)] = (short) (2);}
else if(Double.parseDouble(_di3)>_b[(int) (0)]) { 
_b[(int) (0)] = (short) (Double.parseDouble(_di3));};
 }else if(_is3.equals(BA.NumberToString(1))) { 
if (_di3.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);}
else if(Double.parseDouble(_di3)>_b[(int) (1)]) { 
_b[(int) (1)] = (short) (Double.parseDouble(_di3));};
 }else if(_is3.equals(BA.NumberToString(2))) { 
if (_di3.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);
_b[(int) (0)] = (short) (2);}
else {
if (Double.parseDouble(_di3)>_b[(int) (1)]) { 
_b[(int) (1)] = (short) (Double.parseDouble(_di3));};
if (Double.parseDouble(_di3)>_b[(int) (0)]) { 
_b[(int) (0)] = (short) (Double.parseDouble(_di3));};
 };
 };
 };
// Input 4 is applied last, so its value of 1 sets the final value of the bounds it selects.
if (Double.parseDouble(_di4)>0 && Double.parseDouble(_di4)<5 && _di4locked==anywheresoftware.b4a.keywords.Common.False) { 
if (_is4.equals(BA.NumberToString(0))) { 
if (_di4.equals(BA.NumberToString(1))) { 
_b[(int) (0)] = (short) (2);}
else if(Double.parseDouble(_di4)>_b[(int) (0)]) { 
_b[(int) (0)] = (short) (Double.parseDouble(_di4));};
 }else if(_is4.equals(BA.NumberToString(1))) { 
if (_di4.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);}
else if(Double.parseDouble(_di4)>_b[(int) (1)]) { 
_b[(int) (1)] = (short) (Double.parseDouble(_di4));};
 }else if(_is4.equals(BA.NumberToString(2))) { 
if (_di4.equals(BA.NumberToString(1))) { 
_b[(int) (1)] = (short) (2);
_b[(int) (0)] = (short) (2);}
else {
if (Double.parseDouble(_di4)>_b[(int) (1)]) { 
_b[(int) (1)] = (short) (Double.parseDouble(_di4));};
if (Double.parseDouble(_di4)>_b[(int) (0)]) { 
_b[(int) (0)] = (short) (Double.parseDouble(_di4));};
 };
 };
 };
_som = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._main.getObject()),"GetSpinnerSelectedIndex","P_54"));
// A P_54 selection of 0 forces b[1] to 0 and hides entries 4 to 7. Any other selection keeps b[1]
// at least 1, so SP_4 stays visible even when no input picked b[1].
if (_som.equals(BA.NumberToString((int) (0)))) { 
_b[(int) (1)] = (short) (0);
 }else if (_b[(int) (1)]<1) { 
_b[(int) (1)] = (short) (1);
 };
// Logs a fixed label only; the bounds themselves are not written.
anywheresoftware.b4a.keywords.Common.LogImpl("623527601","SP visualization: ",(int) (0));
// For example, with no PFC, di1 2 on is1 1 and P_54 not 0, b is {0, 2}: SP_1 to SP_3 are hidden,
// SP_4 and SP_5 are shown, and SP_6 is hidden.
return _b;
}
/**
 * Declares no process-wide state, so there is nothing to initialize and it returns an empty
 * string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}

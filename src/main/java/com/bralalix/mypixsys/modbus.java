/*
 * Builds Modbus query strings as uppercase hex text and computes and checks their CRC-16.
 * _encodemastercommand puts together the slave address, a function code, the start address and
 * either a register count or data. It then appends the two CRC bytes from _modbus_crc, low byte
 * first, and records the whole frame in _lastencodedquery. _checkcompare_crc recomputes that CRC
 * over everything but the last four hex digits of a reply. _process_globals must run first, since
 * it sets the slave address that READ and WRITE queries begin with.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class modbus 
{
	/**
	 * Instance through which the static methods reach other modules; _encodemastercommand reads
	 * its _util field, which is null here and must be assigned before that call or it throws
	 * NullPointerException.
	 */
	private static modbus mostCurrent = new modbus();

    /**
     * Always throws, so callers must use the static members rather than an object.
     */
    public static Object getObject() 
    {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Full text of the last query built by _encodemastercommand, CRC included; empty until the
	 * first call.
	 */
	public static String  _lastencodedquery = "";
	/**
	 * Hex text of the slave address placed at the start of READ and WRITE queries; "01" after
	 * _process_globals, empty before it.
	 */
	public static String  _modbusaddress = "";
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public grafici _grafici = null;
	public util _util = null;
	public atrx44 _atrx44 = null;
	public ota_update _ota_update = null;
	public logger _logger = null;
	public dst400 _dst400 = null;
	public nfccommands _nfccommands = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	public b4xcollections _b4xcollections = null;
/**
 * The four big-endian bytes of the int become eight hex digits and the first four are dropped, so
 * the result is always four digits; 0x1234 gives "1234".
 */
public static String  _bittohexstring(anywheresoftware.b4a.BA _ba,int _bytetoconvert) throws Exception{
ByteConverter _bc = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// the last four hex digits are the low 16 bits of the value
return _bc.HexFromBytes(_bc.IntsToBytes(new int[]{_bytetoconvert})).substring((int) (4));
}
/**
 * True only when the last four characters equal the CRC of the rest, so "010300000001840A" passes;
 * the compare is case-sensitive against uppercase digits, and a string shorter than four
 * characters throws.
 */
public static boolean  _checkcompare_crc(anywheresoftware.b4a.BA _ba,String _querytocheck) throws Exception{
if ((_querytocheck.substring((int) (_querytocheck.length()-4))).equals(_modbus_crc(_ba,_querytocheck.substring((int) (0),(int) (_querytocheck.length()-4))))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * READ gives address, "03", start address and count; WRITE gives address, "10", start address,
 * "000204" and _toappend, which must already be hex text. _nbyte is ignored for WRITE and
 * _toappend for READ. Any other command leaves the body empty and returns "FFFF", the CRC of no
 * bytes.
 */
public static String  _encodemastercommand(anywheresoftware.b4a.BA _ba,String _command,int _address,int _nbyte,String _toappend) throws Exception{
String _returnstring = "";
String _startingaddresshex = "";
_startingaddresshex = mostCurrent._util._fill0(_ba,_bittohexstring(_ba,_address),(short) (4));
if (_command.equals("READ")) { 
_returnstring = _modbusaddress+"03"+_startingaddresshex+mostCurrent._util._fill0(_ba,_bittohexstring(_ba,_nbyte),(short) (4));
 }else 
{ if (_command.equals("WRITE")) { 
_returnstring = _modbusaddress+"10"+_startingaddresshex+"000204"+_toappend;
 }}
;
// The CRC covers the hex text built so far, so _modbusaddress must be set before this call.
_returnstring = _returnstring+_modbus_crc(_ba,_returnstring);
// Stored after the CRC is appended, so the field holds the full frame text.
_lastencodedquery = _returnstring;
return _returnstring;
}
/**
 * Same CRC-16 as _modbus_crc over the first _lenght bytes of a byte array, but returned unswapped
 * in a short, so values of 0x8000 and above come back negative and a length of 0 returns 0xFFFF,
 * that is -1; a length past the array end throws.
 */
public static short  _modbus_byte_crc(anywheresoftware.b4a.BA _ba,byte[] _array,short _lenght) throws Exception{
short _crc = 0;
int _pos = 0;
short _i = 0;
_crc = (short) (0xffff);
{
final int step4 = 1;
final int limit4 = (int) (_lenght-1);
_pos = (int) (0) ;
for (;_pos <= limit4 ;_pos = _pos + step4 ) {
// The And with 0xff stops a negative byte from sign-extending into the high bits.
_crc = (short) (anywheresoftware.b4a.keywords.Common.Bit.Xor(_crc,anywheresoftware.b4a.keywords.Common.Bit.And(_array[_pos],0xff)));
{
final int step6 = 1;
final int limit6 = (int) (7);
_i = (short) (0) ;
for (;_i <= limit6 ;_i = (short) (_i + step6 ) ) {
// ShiftRight keeps the sign of the short, so the And with 0x7fff clears the top bit to give a
// 16-bit logical shift before 0xA001 is applied.
if (anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0x1)>0) { 
_crc = (short) (anywheresoftware.b4a.keywords.Common.Bit.Xor(anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_crc,(int) (1)),(int) (0x7fff)),0xa001));
 }else {
_crc = (short) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_crc,(int) (1)),(int) (0x7fff)));
 };
 }
};
 }
};
return _crc;
}
/**
 * Returns four uppercase hex digits, low byte first, for _message read as hex pairs;
 * "010300000001" gives CRC 0x0A84 and returns "840A". The message needs an even length, since with
 * an odd one the last substring runs past the end.
 */
public static String  _modbus_crc(anywheresoftware.b4a.BA _ba,String _message) throws Exception{
int _crc = 0;
short _i = 0;
short _j = 0;
String _hexcrc = "";
// CRC-16/MODBUS over the bytes given as pairs of hex digits
_crc = (int) (0xffff);
{
final int step3 = 2;
final int limit3 = (short) (_message.length()-1);
_i = (short) (0) ;
for (;_i <= limit3 ;_i = (short) (_i + step3 )) {
// Each hex pair is one byte folded into the low byte of the register; the mask keeps it to 16
// bits.
_crc = anywheresoftware.b4a.keywords.Common.Bit.Xor(_crc,(int)(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_message.substring(_i,(int) (_i+2)),(int) (16))));
_crc = anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0xffff);
{
final int step5 = 1;
final int limit5 = (short) (8);
_j = (short) (1) ;
for (;_j <= limit5 ;_j = (short) (_j + step5 )) {
if (anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0x1)==1) { 
_crc = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.Xor(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_crc,(int) (1)),0xa001),0xffff);
 }else {
_crc = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_crc,(int) (1)),0xffff);
 };
 }
};
 }
};
// swap the bytes so the low byte comes first
_crc = (int) (((anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0xff)*256)+anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0xff00)/(double)256));
// For 0x0A84 the swap gives 0x84*256 + 0x0A = 0x840A.
if ((_crc<16)) { 
_hexcrc = "000"+_bittohexstring(_ba,_crc);
 }else 
{ if ((_crc<0x0100)) { 
_hexcrc = "00"+_bittohexstring(_ba,_crc);
 }else 
{ if ((_crc<0x1000)) { 
_hexcrc = "0"+_bittohexstring(_ba,_crc);
 }else {
_hexcrc = _bittohexstring(_ba,_crc);
 }}}
;
// _bittohexstring already yields four digits, so any zero prefix added above makes the text longer
// and this keeps only the last four.
if (_hexcrc.length()>4) { 
_hexcrc = _hexcrc.substring((int) (_hexcrc.length()-4));
 };
return _hexcrc.toUpperCase();
}
/**
 * Same steps as _modbus_crc except that the register starts at 1 instead of 0xFFFF, so for the
 * same message it returns a different value.
 */
public static String  _modbus_crc_toremove(anywheresoftware.b4a.BA _ba,String _message) throws Exception{
int _crc = 0;
short _i = 0;
short _j = 0;
String _hexcrc = "";
_crc = (int) (1);
{
final int step3 = 2;
final int limit3 = (short) (_message.length()-1);
_i = (short) (0) ;
for (;_i <= limit3 ;_i = (short) (_i + step3 )) {
_crc = anywheresoftware.b4a.keywords.Common.Bit.Xor(_crc,(int)(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_message.substring(_i,(int) (_i+2)),(int) (16))));
_crc = anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0xffff);
{
final int step5 = 1;
final int limit5 = (short) (8);
_j = (short) (1) ;
for (;_j <= limit5 ;_j = (short) (_j + step5 )) {
if (anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0x1)==1) { 
_crc = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.Xor(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_crc,(int) (1)),0xa001),0xffff);
 }else {
_crc = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_crc,(int) (1)),0xffff);
 };
 }
};
 }
};
_crc = (int) (((anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0xff)*256)+anywheresoftware.b4a.keywords.Common.Bit.And(_crc,0xff00)/(double)256));
if ((_crc<16)) { 
_hexcrc = "000"+_crc;
 }else 
{ if ((_crc<0x0100)) { 
_hexcrc = "00"+_bittohexstring(_ba,_crc);
 }else 
{ if ((_crc<0x1000)) { 
_hexcrc = "0"+_bittohexstring(_ba,_crc);
 }else {
_hexcrc = _bittohexstring(_ba,_crc);
 }}}
;
if (_hexcrc.length()>4) { 
_hexcrc = _hexcrc.substring((int) (_hexcrc.length()-4));
 };
return _hexcrc.toUpperCase();
}
/**
 * Sets the shared defaults; must run before any query is encoded.
 */
public static String  _process_globals() throws Exception{
_modbusaddress = "01";
_lastencodedquery = "";
return "";
}
}

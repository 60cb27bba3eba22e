/*
 * Builds the byte arrays sent to tags as commands: frames to read a single block, read multiple
 * blocks or write a single block (one of them carrying a UID), plus fixed password frames. Most
 * frames start with two fixed bytes, then the block number as two bytes, low byte first from
 * _lowershort and _highershort, then a count or data. _st25dv_readsinglecommand,
 * _st25dv_writesinglecommand and _presentpasswordcommand take bytes from the static fields, so
 * _process_globals must run first or those bytes stay 0. _generateflagbyte is built with _setbit
 * and printed by _logbyte as eight binary digits.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class nfccommands 
{
	private static nfccommands mostCurrent = new nfccommands();
	/**
	 * Leading byte of the frames built from the static fields; 0x02 after _process_globals.
	 */
	public static byte _request_header = 0;
	/**
	 * Second byte of _st25dv_readsinglecommand; 0x30 once _process_globals has run.
	 */
	public static byte _st25dv_extended_read_single_block = 0;
	/**
	 * Second byte of _st25dv_writesinglecommand; 0x31 once _process_globals has run.
	 */
	public static byte _st25dv_extended_write_single_block = 0;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public grafici _grafici = null;
	public modbus _modbus = null;
	public util _util = null;
	public atrx44 _atrx44 = null;
	public ota_update _ota_update = null;
	public logger _logger = null;
	public dst400 _dst400 = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	public b4xcollections _b4xcollections = null;

    /**
     * Always throws, so callers must use the static members rather than an object.
     */
    public static Object getObject() 
    {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Clears every bit and then sets only bit 5, so the result is always 0x20 (32), logged as
	 * "00100000".
	 */
	public static byte  _generateflagbyte(anywheresoftware.b4a.BA _ba) throws Exception{
byte _returnedbyte = 0;
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (0),anywheresoftware.b4a.keywords.Common.False);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (1),anywheresoftware.b4a.keywords.Common.False);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (2),anywheresoftware.b4a.keywords.Common.False);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (3),anywheresoftware.b4a.keywords.Common.False);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (4),anywheresoftware.b4a.keywords.Common.False);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (5),anywheresoftware.b4a.keywords.Common.True);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (6),anywheresoftware.b4a.keywords.Common.False);
_returnedbyte = _setbit(_ba,_returnedbyte,(int) (7),anywheresoftware.b4a.keywords.Common.False);
_logbyte(_ba,_returnedbyte);
return _returnedbyte;
}
/**
 * Divides by 256 in floating point and truncates, which gives the high byte for values 0 to 32767;
 * block 300 gives 1.
 */
public static byte  _highershort(anywheresoftware.b4a.BA _ba,short _val) throws Exception{
return (byte) ((_val/(double)256));
}
/**
 * Masks to 0..255 first so a negative byte is not sign-extended; 0x20 becomes "100000", which is
 * read as 100000 and formatted to "00100000".
 */
public static String  _logbyte(anywheresoftware.b4a.BA _ba,byte _b) throws Exception{
// the binary digits are read as a decimal number so that they can be padded to eight digits
anywheresoftware.b4a.keywords.Common.LogImpl("634668545",anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Bit.ToBinaryString(anywheresoftware.b4a.keywords.Common.Bit.And((int) (255),_b))),(int) (8),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False),0);
return "";
}
/**
 * The remainder by 256 is the low byte; block 300 gives 44, and together with _highershort this
 * sends block numbers low byte first.
 */
public static byte  _lowershort(anywheresoftware.b4a.BA _ba,short _val) throws Exception{
return (byte) (_val%256);
}
/**
 * Counts the blocks left before the next multiple of 32; block 40 gives 32 - 8 = 24, and block 64
 * gives 32.
 */
public static int  _m24lr_maxmultiread(anywheresoftware.b4a.BA _ba,int _fromblock) throws Exception{
return (int) (32-(_fromblock%32));
}
/**
 * Five bytes: 10, 35, block low, block high and the count less one, capped by _m24lr_maxmultiread
 * so the read stays inside one 32-block group; from block 40, asking for 50 stores 23.
 */
public static byte[]  _m24lr_readmultiplecommand(anywheresoftware.b4a.BA _ba,short _fromblock,int _howmany) throws Exception{
byte[] _commandbytes = null;
_commandbytes = new byte[(int) (5)];
_commandbytes[(int) (0)] = (byte) (10);
_commandbytes[(int) (1)] = (byte) (35);
_commandbytes[(int) (2)] = _lowershort(_ba,_fromblock);
_commandbytes[(int) (3)] = _highershort(_ba,_fromblock);
// A count of 0 stores -1, which as a byte is 0xFF.
_commandbytes[(int) (4)] = (byte) (anywheresoftware.b4a.keywords.Common.Min(_howmany,_m24lr_maxmultiread(_ba,_fromblock))-1);
return _commandbytes;
}
/**
 * Four bytes: 10, 32, then the block number low byte first.
 */
public static byte[]  _m24lr_readsinglecommand(anywheresoftware.b4a.BA _ba,short _fromblock) throws Exception{
byte[] _commandbytes = null;
_commandbytes = new byte[(int) (4)];
_commandbytes[(int) (0)] = (byte) (10);
_commandbytes[(int) (1)] = (byte) (32);
_commandbytes[(int) (2)] = _lowershort(_ba,_fromblock);
_commandbytes[(int) (3)] = _highershort(_ba,_fromblock);
return _commandbytes;
}
/**
 * Eight bytes: 10, 33, block low and high, then the data at offsets 4 to 7; data shorter than four
 * bytes leaves zeros, and longer data throws ArrayIndexOutOfBoundsException.
 */
public static byte[]  _m24lr_writesinglecommand(anywheresoftware.b4a.BA _ba,short _toblock,byte[] _stringtowrite) throws Exception{
int _i = 0;
byte[] _commandbytes = null;
_commandbytes = new byte[(int) (8)];
_commandbytes[(int) (0)] = (byte) (10);
_commandbytes[(int) (1)] = (byte) (33);
_commandbytes[(int) (2)] = _lowershort(_ba,_toblock);
_commandbytes[(int) (3)] = _highershort(_ba,_toblock);
{
final int step5 = 1;
final int limit5 = (int) (_stringtowrite.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_commandbytes[(int) (_i+4)] = _stringtowrite[_i];
 }
};
return _commandbytes;
}
/**
 * Returns one of five fixed frames chosen by _n, each starting with _request_header, 0xb3, 0x02
 * and 0x01; cases 0 to 2 add four more bytes and cases 3 and 4 add eight. Any other _n returns
 * null, so callers must check for it.
 */
public static byte[]  _presentpasswordcommand(anywheresoftware.b4a.BA _ba,int _n) throws Exception{
switch (_n) {
case 0: {
return new byte[]{_request_header,(byte) (0xb3),(byte) (0x02),(byte) (0x01),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00)};
 }
case 1: {
return new byte[]{_request_header,(byte) (0xb3),(byte) (0x02),(byte) (0x01),(byte) (0x01),(byte) (0x02),(byte) (0x03),(byte) (0x04)};
 }
case 2: {
return new byte[]{_request_header,(byte) (0xb3),(byte) (0x02),(byte) (0x01),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00)};
 }
case 3: {
return new byte[]{_request_header,(byte) (0xb3),(byte) (0x02),(byte) (0x01),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00),(byte) (0x00)};
 }
case 4: {
return new byte[]{_request_header,(byte) (0xb3),(byte) (0x02),(byte) (0x01),(byte) (0x01),(byte) (0x02),(byte) (0x03),(byte) (0x04),(byte) (0x05),(byte) (0x06),(byte) (0x07),(byte) (0x08)};
 }
default: {
return (byte[]) anywheresoftware.b4a.keywords.Common.Null;
 }
}
}
/**
 * Sets the header and command bytes read by the frame builders; until it runs they are 0.
 */
public static String  _process_globals() throws Exception{
_request_header = (byte) (0x02);
_st25dv_extended_read_single_block = (byte) (0x30);
_st25dv_extended_write_single_block = (byte) (0x31);
return "";
}
/**
 * Sets or clears bit _pos on an int copy and casts back to byte, so only positions 0 to 7 affect
 * the result; setting bit 7 on 0 gives -128.
 */
public static byte  _setbit(anywheresoftware.b4a.BA _ba,byte _val,int _pos,boolean _istrue) throws Exception{
byte _return = 0;
if (_istrue) {
_return = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_val,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),_pos)));
 }else {
_return = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_val,anywheresoftware.b4a.keywords.Common.Bit.Not(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),_pos))));
 };
return _return;
}
/**
 * Four bytes: 0, 35, the block as one byte and the count less one; only the low 8 bits of the
 * block are kept, so block 300 is sent as 44.
 */
public static byte[]  _st25dv_readmultiple(anywheresoftware.b4a.BA _ba,short _fromblock,short _howmany) throws Exception{
byte[] _commandbytes = null;
_commandbytes = new byte[(int) (4)];
_commandbytes[(int) (0)] = (byte) (0);
_commandbytes[(int) (1)] = (byte) (35);
_commandbytes[(int) (2)] = (byte) (_fromblock);
_commandbytes[(int) (3)] = (byte) ((_howmany-1));
return _commandbytes;
}
/**
 * Six bytes: 0, 51, the block as two bytes low first, the count less one and a trailing 0x00, so
 * block numbers above 255 fit.
 */
public static byte[]  _st25dv_readmultipleextended(anywheresoftware.b4a.BA _ba,short _fromblock,int _howmany) throws Exception{
byte[] _commandbytes = null;
_commandbytes = new byte[(int) (6)];
_commandbytes[(int) (0)] = (byte) (0);
_commandbytes[(int) (1)] = (byte) (51);
_commandbytes[(int) (2)] = _lowershort(_ba,_fromblock);
_commandbytes[(int) (3)] = _highershort(_ba,_fromblock);
_commandbytes[(int) (4)] = (byte) ((_howmany-1));
_commandbytes[(int) (5)] = (byte) (0x00);
return _commandbytes;
}
/**
 * Same layout as _st25dv_readmultipleextended but with a first byte of 0x20 and the first eight
 * bytes of _mychiptypeuid placed after the command byte; a UID shorter than eight bytes throws
 * ArrayIndexOutOfBoundsException, and extra bytes are ignored.
 */
public static byte[]  _st25dv_readmultipleextended_uid(anywheresoftware.b4a.BA _ba,short _fromblock,int _howmany,byte[] _mychiptypeuid) throws Exception{
byte[] _commandbytes = null;
_commandbytes = new byte[(int) (14)];
_commandbytes[(int) (0)] = (byte) (0x20);
_commandbytes[(int) (1)] = (byte) (51);
_commandbytes[(int) (2)] = _mychiptypeuid[(int) (0)];
_commandbytes[(int) (3)] = _mychiptypeuid[(int) (1)];
_commandbytes[(int) (4)] = _mychiptypeuid[(int) (2)];
_commandbytes[(int) (5)] = _mychiptypeuid[(int) (3)];
_commandbytes[(int) (6)] = _mychiptypeuid[(int) (4)];
_commandbytes[(int) (7)] = _mychiptypeuid[(int) (5)];
_commandbytes[(int) (8)] = _mychiptypeuid[(int) (6)];
_commandbytes[(int) (9)] = _mychiptypeuid[(int) (7)];
_commandbytes[(int) (10)] = _lowershort(_ba,_fromblock);
_commandbytes[(int) (11)] = _highershort(_ba,_fromblock);
_commandbytes[(int) (12)] = (byte) ((_howmany-1));
_commandbytes[(int) (13)] = (byte) (0x00);
return _commandbytes;
}
/**
 * The two leading bytes come from the static fields and the block follows low byte first, so
 * _process_globals must have run.
 */
public static byte[]  _st25dv_readsinglecommand(anywheresoftware.b4a.BA _ba,short _fromblock) throws Exception{
return new byte[]{_request_header,_st25dv_extended_read_single_block,_lowershort(_ba,_fromblock),_highershort(_ba,_fromblock)};
}
/**
 * Same as _m24lr_writesinglecommand except that the first two bytes come from _request_header and
 * _st25dv_extended_write_single_block; at most four data bytes fit.
 */
public static byte[]  _st25dv_writesinglecommand(anywheresoftware.b4a.BA _ba,short _toblock,byte[] _stringtowrite) throws Exception{
int _i = 0;
byte[] _commandbytes = null;
_commandbytes = new byte[]{_request_header,_st25dv_extended_write_single_block,_lowershort(_ba,_toblock),_highershort(_ba,_toblock),(byte) (0),(byte) (0),(byte) (0),(byte) (0)};
{
final int step5 = 1;
final int limit5 = (int) (_stringtowrite.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_commandbytes[(int) (_i+4)] = _stringtowrite[_i];
 }
};
return _commandbytes;
}
}

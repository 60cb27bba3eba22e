/*
 * Static helpers for a B4A Android app: bit, byte and hex-text conversions, a Modbus CRC and a
 * word-sum checksum, lookup tables keyed by a head code given as decimal text, backup
 * parameter-line parsing, number-text formatting, time and temperature unit conversion, file
 * naming and listing, and view and window tweaks. Most routines stand alone, but _splistfillgaps
 * builds on _getbackuppspnumber and the word-sum checksum builds on _calcbytesum. Shared state is
 * the globals made by _process_globals, which must run before _settextsize uses _stu, and the main
 * module reached through mostCurrent._main, whose byte converter _bc and checksum settings several
 * conversions read.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.util.Arrays;

public class util
{
    /**
     * The shared instance through which the static helpers reach other modules.
     * _binarystringtobyte, _bralalix_crc, _shorttoushort, _specialcase_gain and _ushorttoshort
     * read its _main field for the byte converter and checksum settings, so _main must be set
     * before any of them runs.
     */
    private static util mostCurrent = new util();
    public Common __c = null;
    /**
     * These shared helpers are created by _process_globals and are null until then. _settextsize
     * measures label text with _stu.
     */
    public static StringUtils _stu = null;
    public static B4XViewWrapper.XUI _xui = null;
    public static JSONParser _jp = null;
    /**
     * These module references are held on the shared instance. The helpers below reach the main
     * module through mostCurrent._main.
     */
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public grafici _grafici = null;
    public modbus _modbus = null;
    public atrx44 _atrx44 = null;
    public ota_update _ota_update = null;
    public logger _logger = null;
    public dst400 _dst400 = null;
    public nfccommands _nfccommands = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
    public b4xcollections _b4xcollections = null;

    /**
     * A code module has no instance to hand out, so asking for one throws a RuntimeException at
     * once.
     */
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * _loadsortfilelist builds one of these records per matching file so that the list can be
     * sorted on CreationDate. Only FileName is copied into the list it returns.
     */
    public static class _backupfile
    {
        public boolean IsInitialized;
        public String FileName;
        public String FilePath;
        public long CreationDate;

        /**
         * Call this before filling the fields. It sets IsInitialized and replaces the null strings
         * with empty ones, so a record whose name is never set still compares and prints.
         */
        public void Initialize()
        {
            IsInitialized = true;
            FileName = "";
            FilePath = "";
            CreationDate = 0L;
        }

        /**
         * This delegates to B4A's generic field dump, so logging a record lists its fields.
         */
        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Lays out the dialog's buttons side by side across the base width: positive first, then
     * negative, then neutral, which is fetched as CANCEL. It returns an empty string, and does
     * nothing when the dialog isn't initialized. Example at density 1 with a 300 wide base and
     * three buttons: 292 is shared, so ButtonSize is 97. The buttons start at 4, 101 and 198, the
     * first two are 95 wide to leave a 2 gap, and the last is 97.
     */
    public static String _b4xdialogsfixbuttons(final BA ba, final b4xdialog _dialog, final boolean _haspositive, final boolean _hasnegative, final boolean _hasneutral) throws Exception
    {
        if (_dialog.IsInitialized() == false) return "";
        B4XViewWrapper _b;
        // The usable width is the base minus 8dip. Together with the 4dip start this leaves 4dip
        // of margin on each side.
        final int MinRelevantBorder = (int) (_dialog._base.getWidth() - Common.DipToCurrent(8));
        final int Gap = Common.DipToCurrent(2);
        int ButtonsCount = 0;
        if (_hasnegative) ButtonsCount = (int) (ButtonsCount + 1);
        if (_haspositive) ButtonsCount = (int) (ButtonsCount + 1);
        if (_hasneutral) ButtonsCount = (int) (ButtonsCount + 1);
        // The division is done in floating point, then truncated. With all three flags false, the
        // quotient is never used, because no branch below runs.
        final int ButtonSize = (int) ((MinRelevantBorder) / (double) ButtonsCount);
        int LeftPos = Common.DipToCurrent(4);
        if (_haspositive) {
            _b = _dialog._getbutton(Common.DialogResponse.POSITIVE);
            _b.setLeft(LeftPos);
            LeftPos = (int) (LeftPos + ButtonSize);
            // A lone positive button takes the full slot. With any neighbour, it gives up Gap so
            // that the two buttons don't touch.
            if (ButtonsCount > 1)
                _b.setWidth((int) (ButtonSize - Gap));
            else
                _b.setWidth(ButtonSize);
        }
        if (_hasnegative) {
            _b = _dialog._getbutton(Common.DialogResponse.NEGATIVE);
            _b.setLeft(LeftPos);
            LeftPos = (int) (LeftPos + ButtonSize);
            // The negative button leaves a gap only when the neutral one follows it. With just
            // positive and negative, it ends flush with its full slot.
            if (_hasneutral)
                _b.setWidth((int) (ButtonSize - Gap));
            else
                _b.setWidth(ButtonSize);
        }
        if (_hasneutral) {
            // The neutral slot uses the dialog's CANCEL button. As the last button it never gives
            // up a gap.
            _b = _dialog._getbutton(Common.DialogResponse.CANCEL);
            _b.setLeft(LeftPos);
            _b.setWidth(ButtonSize);
        }
        return "";
    }

    /**
     * Expects eight characters, most significant bit first: "10000001" gives _x = 129. Trimmed
     * strings shorter than 8 characters return 0.
     */
    public static byte _binarystringtobyte(final BA ba, final String _binarystring) throws Exception
    {
        byte _b = 0;
        // Only the trimmed text is read, so leading spaces do not shift the bit positions.
        final String _bitutilizzati = _binarystring.trim();
        if (_bitutilizzati.length() <8)
            return (byte) (0);
        short _x = 0;
        {
            // bit i is read from position 7-i, so the string is taken as most significant bit first
            final int step3 = 1;
            final int limit3 = (int) (_bitutilizzati.length()-1);
            for (int i = 0; i<=limit3; i = i + step3 ) {
                if (BA.ObjectToChar(_bitutilizzati.charAt((int) (7-i))) == BA.ObjectToChar("1")) {
                    _x = (short) (_x + Common.Power(2, i));
                }
            }
        }
        // Byte 1 of the converted pair is the low byte of _x when _main._bc writes big-endian. As
        // a Java byte it is signed, so 129 comes back as -127.
        _b = mostCurrent._main._bc.ShortsToBytes(new short[]{_x,0})[(int) (1)];
        return _b;
    }

    /**
     * Reads the string from its last character backwards and doubles the weight each step, so the
     * rightmost character is bit 0. "1011" gives 1 + 2 + 8 = 11. Any character other than '1'
     * counts as zero, an empty string gives 0, and more than 31 digits overflow the int weight.
     */
    public static int _bintodec(final BA ba, final String _bin) throws Exception
    {
        int _num = 0;
        int _karray = 1;
        final int limit5 = 1;
        final int step5 = -1;
        int i = _bin.length();
        for (; i>=limit5; i = i + step5 ) {
            if (_bin.substring((int) (i-1), i).equals("1"))
                _num = _num + _karray;
            _karray = _karray * 2;
        }
        return _num;
    }

    /**
     * Wraps the array's values in a new B4A List. Each value keeps Java's signed byte range of
     * -128 to 127, and _listtobytes turns such a list back into an array.
     */
    public static List _bytestolist(final BA ba, final byte[] _myarray) throws Exception
    {
        final List _mylist = new List();
        _mylist.Initialize2(Common.ArrayToList(_myarray));
        return _mylist;
    }

    /**
     * Returns a one-element list holding the byte. This lets a single byte go through code that
     * expects the list form used by _bytestolist.
     */
    public static List _bytetolist(final BA ba, final byte _b) throws Exception
    {
        final List _mylist = new List();
        _mylist.Initialize();
        _mylist.Add((Object) (_b));
        return _mylist;
    }

    /**
     * Places the byte as the low half of the pair {0, b} and reads the pair back as a short with a
     * fresh ByteConverter in its default big-endian order. The result is the byte's unsigned
     * value: -1, stored as 0xFF, gives 255, and 5 stays 5.
     */
    public static short _bytetoushort(final BA ba, final byte _b) throws Exception
    {
        final anywheresoftware.b4a.agraham.byteconverter.ByteConverter _b2 = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
        final byte[] _mybyte = new byte[]{0,_b};
        return (short) (_b2.ShortsFromBytes(_mybyte)[(int) (0)]);
    }

    /**
     * Wraps the array in a RandomAccessFile whose little-endian flag is _isendiancorrect. It reads
     * one word of _bitperword bits at byte offset _start, or two adjacent words added together
     * when _sumblocks is set. Example: bytes 01 02 03 04, 16 bits, big-endian, summed gives 0x0102
     * + 0x0304 = 258 + 772 = 1030. Widths other than 8, 16 and 32 return 0.
     */
    public static int _calcbytesum(final BA ba, final byte[] _bytearray,final int _start,final int _bitperword,final boolean _isendiancorrect,final boolean _sumblocks) throws Exception
    {
        final anywheresoftware.b4a.randomaccessfile.RandomAccessFile _br = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
        _br.Initialize3(_bytearray, _isendiancorrect);
        // 16-bit words are read signed, so 0xFFFF counts as -1 in the sum.
        if (_bitperword==16) {
            int _n = _br.ReadShort((long) (_start));
            if (_sumblocks)
                _n = (int) (_n + _br.ReadShort((long) (_start+2)));
            return _n;
        }
        else if (_bitperword==8) {
            // 8-bit words are read unsigned. Two of them add up to at most 510, which fits in a
            // short.
            short _n2 = (short) (_br.ReadUnsignedByte((long) (_start)));
            if (_sumblocks)
                _n2 = (short) (_n2 + _br.ReadUnsignedByte((long) (_start+1)));
            return _n2;
        }
        else if (_bitperword==32) {
            // 32-bit reads are signed, and adding two of them can wrap around the int range.
            int _nl = _br.ReadInt((long) (_start));
            if (_sumblocks)
                _nl = (int) (_nl + _br.ReadInt((long) (_start+4)));
            return _nl;
        }
        else
            return 0;
    }

    /**
     * After trimming, accepts only digits, '.' and '-', in any order and count. A lone "-" or "."
     * is rejected, while an empty or blank string passes because the loop never runs.
     */
    public static boolean _chkonlynumbers(final BA ba, final String _ch) throws Exception
    {
        final String _newch = _ch.trim();
        {
            final int step3 = 1;
            final int limit3 = (int) (_newch.length()-1);
            for (int i = 0; i<=limit3; i = i + step3 ) {
                // Any character outside the twelve allowed ones ends the check at once with false.
                if (_newch.charAt(i)!=BA.ObjectToChar("0") && _newch.charAt(i)!=BA.ObjectToChar("1") && _newch.charAt(i)!=BA.ObjectToChar("2") && _newch.charAt(i)!=BA.ObjectToChar("3") && _newch.charAt(i)!=BA.ObjectToChar("4") && _newch.charAt(i)!=BA.ObjectToChar("5") && _newch.charAt(i)!=BA.ObjectToChar("6") && _newch.charAt(i)!=BA.ObjectToChar("7") && _newch.charAt(i)!=BA.ObjectToChar("8") && _newch.charAt(i)!=BA.ObjectToChar("9") && _newch.charAt(i)!=BA.ObjectToChar(".") && _newch.charAt(i)!=BA.ObjectToChar("-"))
                    return false;
            }
        }
        if (_newch.equals("-") || _newch.equals(".")) return false;
        return true;
    }

    /**
     * Builds a content Uri with androidx FileProvider.getUriForFile under the authority "<package
     * name>.provider". The app's manifest must declare a provider with that authority whose paths
     * cover _sharefolder, otherwise getUriForFile throws.
     */
    public static Object _createfileprovideruri(final BA ba, final String _sharefolder,final String _fullname) throws Exception
    {
        Object _obj1;
        final anywheresoftware.b4j.object.JavaObject _fp = new anywheresoftware.b4j.object.JavaObject();
        final anywheresoftware.b4j.object.JavaObject _context = new anywheresoftware.b4j.object.JavaObject();
        // Uses processBA's context when it is set, and otherwise the BA that was passed in.
        _context.InitializeContext(ba.processBA != null ? ba.processBA : ba);
        _fp.InitializeStatic("androidx.core.content.FileProvider");
        final anywheresoftware.b4j.object.JavaObject _file = new anywheresoftware.b4j.object.JavaObject();
        // The File is built as new File(folder, name), which joins the two parts with the path
        // separator.
        _file.InitializeNewInstance("java.io.File", new Object[]{_sharefolder,_fullname});
        _obj1 = _fp.RunMethod("getUriForFile", new Object[]{_context.getObject(),B4AApplication.getPackageName()+".provider",_file.getObject()});
        return _obj1;
    }

    /**
     * Truncates, without rounding, the digits after the last '.' to _decimals of them. "3.14159"
     * with 2 gives "3.14". With 0 the dot is dropped too, so "3.7" gives "3". Text with no dot, or
     * with no more decimals than asked for, comes back unchanged. A negative count works like its
     * absolute value.
     */
    public static String _cutdecimals(final BA ba, final String _tempstr,final int _decimals) throws Exception
    {
        int n;
        if (_tempstr.contains(".")==false)
            return _tempstr;
        else {
            n = _tempstr.lastIndexOf(".");
            if (_decimals==0)
                return _tempstr.substring((int) (0),n);
        }
        final int ds = (int) (Common.Abs(_decimals));
        // If fewer decimals exist than requested, the text is returned as it is rather than
        // padded.
        if (ds>_tempstr.substring((int) (n+1)).length())
            return _tempstr;
        else {
            Common.LogImpl("622347794","cutdec out: "+_tempstr.substring((int) (0),n+ds+1),0);
            return _tempstr.substring((int) (0),n+ds+1);
        }
    }

    /**
     * Scans back from the end to the dot. It stops at the first character that is neither '0' nor
     * '.', or drops the dot when only zeros follow it. "12.500" gives "12.5" and "12.000" gives
     * "12". Text without a dot comes back trimmed, so a whole number such as "120" keeps its zero.
     */
    public static String _cuttrailingzeroes(final BA ba, final String _str) throws Exception
    {
        int _punto = 0;
        final String _stringa = _str.trim();
        _punto = _stringa.indexOf(".");
        if (_punto==-1)
            return _stringa;
        {
            final int step4 = -1;
            final int limit4 = (int) (_punto);
            for (int i = (int) (_stringa.length()-1); i>=limit4; i = i + step4 ) {
                if (_stringa.charAt(i)!=BA.ObjectToChar("0") && _stringa.charAt(i)!=BA.ObjectToChar("."))
                    return _stringa.substring((int) (0),i+1);
                else if (_stringa.charAt(i)==BA.ObjectToChar("."))
                    return _stringa.substring((int) (0),i);
            }
        }
        return _stringa;
    }

    /**
     * Left-pads with '0' until the length reaches _size: "7" with 3 gives "007". Longer strings
     * are returned as they are. _headeventlogdeciphererror uses this to widen a bit string to 16
     * places.
     */
    public static String _fill0(final BA ba, final String _string,final short _size) throws Exception
    {
        String _temp = _string;
        while (_temp.length()<_size)
            _temp = "0"+_temp;
        return _temp;
    }

    /**
     * Right-pads with spaces up to _size: "ab" with 4 gives "ab" followed by two spaces. The loop
     * starts at the current length, so a string already at or past _size is untouched.
     */
    public static String _fillspace(final BA ba, final String _string,final short _size) throws Exception
    {
        String _temp = _string;
        {
            final int step3 = 1;
            final int limit3 = (int) (_temp.length());
            for (int i = limit3; i<_size; i = i + step3 ) {
                _temp =_temp+" ";
            }
        }
        return _temp;
    }

    /**
     * Maps a head code, given as decimal text, to a model name, and a few codes also look at
     * _handle to choose a variant. An unlisted head code comes back as the code text itself. A
     * listed code with no name, or with an unmatched handle, gives "???".
     */
    public static String _finddevice(final BA ba, final String _heads,final String _handle) throws Exception
    {
        String _str = "";
        // switchObjectToInt returns the position of the first string that matches, so the case
        // numbers follow this list: "12345" is case 0, "500" is case 5 and "630" is case 44.
        switch (BA.switchObjectToInt(_heads,BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12347),BA.NumberToString(12348),BA.NumberToString(12349),BA.NumberToString(500),BA.NumberToString(501),BA.NumberToString(-2815),BA.NumberToString(502),BA.NumberToString(602),BA.NumberToString(702),BA.NumberToString(-3071),BA.NumberToString(301),BA.NumberToString(381),BA.NumberToString(383),BA.NumberToString(384),BA.NumberToString(385),BA.NumberToString(390),BA.NumberToString(392),BA.NumberToString(391),BA.NumberToString(395),BA.NumberToString(396),BA.NumberToString(470),BA.NumberToString(471),BA.NumberToString(472),BA.NumberToString(473),BA.NumberToString(474),BA.NumberToString(475),BA.NumberToString(640),BA.NumberToString(476),BA.NumberToString(520),BA.NumberToString(525),BA.NumberToString(529),BA.NumberToString(530),BA.NumberToString(531),BA.NumberToString(550),BA.NumberToString(551),BA.NumberToString(552),BA.NumberToString(553),BA.NumberToString(554),BA.NumberToString(555),BA.NumberToString(620),BA.NumberToString(622),BA.NumberToString(624),BA.NumberToString(630))) {
            case 0:
                _str = "2000.35.010";
                break;
            case 1:
                _str = "2000.35.015";
                break;
            case 2:
                _str = "2000.35.020";
                break;
            case 3:
                _str = "2000.35.016";
                break;
            case 4:
                _str = "2000.35.017";
                break;
            case 5:
                _str = "DST400 ";
                break;
            // Cases 6 and 7 are "501" and "-2815", and they share one name.
            case 6:
            case 7:
                _str = "DST100 Temperature Sensor";
                break;
            case 8:
                _str = "???";
                break;
            case 9:
                _str = "DST800 Level Sensor";
                break;
            case 10:
                _str = "???";
                break;
            case 11:
                _str = "DST400";
                break;
            case 12:
                _str = "STR551-12ABC-T-R";
                break;
            case 13:
                _str = "STR561-12ABC-T128-R";
                break;
            case 14:
            case 15:
            case 16:
                _str = "???";
                break;
            case 17:
                _str = "STR571-1ABC-T128-R";
                break;
            case 18:
                _str = "???";
                break;
            case 19:
                _str = "STR 571-ANC";
                break;
            case 20:
                _str = "STR581-1ABC-T128R";
                break;
            case 21:
                _str = "???";
                break;
            case 22:
                _str = "ATR 244-12ABC";
                break;
            case 23:
                _str = "ATR 244-12ABC-T";
                break;
            // For head "472", handle "2" or "3" picks a variant, and any other handle gives a
            // generic name instead of "???".
            case 24:
                if (_handle.equals("2"))
                    _str = "ATR244-23A-T";
                else if (_handle.equals("3"))
                    _str = "ATR244-23BC-T";
                else
                    _str = "ATR244-23XX-T";
                break;
            case 25:
                if (_handle.equals(BA.NumberToString(4)))
                    _str = "ATR244-13ABC";
                else
                    _str = "???";
                break;
            case 26:
                // These nested switches compare _handle as text against a single value. Any other
                // handle gives "???".
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(5))) {
                case 0:
                    _str = "DRR244-13ABC-T";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 27:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(6))) {
                case 0:
                    _str = "DRR224-12ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 28:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(0))) {
                case 0:
                    _str = "DRR224-23ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 29:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(7))) {
                case 0:
                    _str = "ATR224-12ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 30:
                // For head "520", handles "521" to "524" pick one of four names. Any other handle
                // gives the base name rather than "???".
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(521),BA.NumberToString(522),BA.NumberToString(523),BA.NumberToString(524))) {
                case 0:
                    _str = "MCM260X-1AD";
                    break;
                case 1:
                    _str = "MCM260X-2AD";
                    break;
                case 2:
                    _str = "MCM260X-3AD";
                    break;
                case 3:
                    _str = "MCM260X-4AD";
                    break;
                default:
                    _str = "MCM260X";
                    break;
                }
                break;
            case 31:
                _str = "MCM260X-5AD";
                break;
            case 32:
                _str = "MCM260X-9AD";
                break;
            case 33:
                // For head "530", handle "2" picks one name and every other handle the other, so
                // this head never yields "???".
                if (_handle.equals(BA.NumberToString(2)))
                    _str = "ATR144-AD";
                else
                    _str = "ATR144-ABC";
                break;
            case 34:
                // For head "531", a handle other than "3" or "1" yields an empty string rather
                // than "???".
                if (_handle.equals(BA.NumberToString(3)))
                    _str = "ATR144-AD-T";
                else if (_handle.equals(BA.NumberToString(1)))
                    _str = "ATR144-ABC-T";
                else
                    _str = "";
                break;
            case 35:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(0))) {
                case 0:
                    _str = "ATR444-13ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 36:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(1))) {
                case 0:
                    _str = "ATR444-14ABC-T";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 37:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(2))) {
                case 0:
                    _str = "ATR444-15ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 38:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(3))) {
                case 0:
                    _str = "ATR444-22ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 39:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(4))) {
                case 0:
                    _str = "ATR444-24ABC-T";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 40:
                switch (BA.switchObjectToInt(_handle,BA.NumberToString(5))) {
                case 0:
                    _str = "ATR424-12ABC";
                    break;
                default:
                    _str = "???";
                    break;
                }
                break;
            case 41:
                if (_handle.equals(BA.NumberToString(0)))
                    _str = "ATR114-AD";
                else if (_handle.equals(BA.NumberToString(1)))
                    _str = "ATR114-ABC";
                else
                    _str = "???";
                break;
            case 42:
                if (_handle.equals(BA.NumberToString(2)))
                    _str = "ATR124-AD";
                else if (_handle.equals(BA.NumberToString(3)))
                    _str = "ATR124-ABC";
                else
                    _str = "???";
                break;
            case 43:
                if (_handle.equals(BA.NumberToString(4)))
                    _str = "ATR124-AD-T";
                else if (_handle.equals(BA.NumberToString(5)))
                    _str = "ATR124-ABC-T";
                else
                    _str = "???";
                break;
            case 44:
                if (_handle.equals(BA.NumberToString(0)))
                    _str = "PL700-340-1AD";
                else
                    _str = "???";
                break;
            default:
                // An unknown head code falls through to here and is echoed back, so the caller
                // still has something to show.
                _str = _heads;
                break;
        }
        return _str;
    }

    /**
     * Returns a start address for a head code compared as a number. 12345 to 12349 give 10, 381,
     * 383, 384 and 385 give 500, 390, 391 and 392 give 1250, 301 gives 250, 520, 525 and 529 give
     * 1500, and 395 gives 768. Any other code gives -1.
     */
    public static int _findfreeblock(final BA ba, final short _head) throws Exception
    {
        int _startparamadress = 0;
        // Positions 5 to 8 of this list (500, 501, 502 and -3071) have no case of their own, so
        // they reach the default and return -1 like an unlisted code.
        switch (BA.switchObjectToInt(_head,(short) 12345,(short) 12346,(short) 12347,(short) 12348,(short) 12349,(short) 500,(short) 501,(short) 502,(short) -3071,(short) 381,(short) 383,(short) 384,(short) 385,(short) 390,(short) 391,(short) 392,(short) 301,(short) 520,(short) 525,(short) 529,(short) 395)) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            _startparamadress = 10;
            break;
        case 9:
        case 10:
        case 11:
        case 12:
            _startparamadress = 500;
            break;
        case 13:
        case 14:
        case 15:
            _startparamadress = 1250;
            break;
        case 16:
            _startparamadress = 250;
            break;
        case 17:
        case 18:
        case 19:
            _startparamadress = 1500;
            break;
        case 20:
            _startparamadress = 768;
            break;
        default:
            _startparamadress = -1;
            break;
        }
        return _startparamadress;
    }

    /**
     * Turns user text into a lower-case file name. Blank input becomes a random default name with
     * a number from 111 to 998, spaces become underscores, and the extension is appended unless
     * the name already ends with it. After that the characters ? : \ / * | < > are removed. "My
     * File?" with ".txt" gives "my_file.txt".
     */
    public static String _formatfilename(final BA ba, final String _tempstring,final String _extension) throws Exception
    {
        String _tmpstr = _tempstring.trim();
        if (_tmpstr.equals(""))
            _tmpstr = "atrconfig"+BA.NumberToString(Common.Rnd((int) (111),(int) (999)));
        _tmpstr = _tmpstr.replace(" ", "_");
        _tmpstr = _tmpstr.toLowerCase();
        // The extension test runs after lower-casing, so an upper-case _extension never matches
        // and is always appended.
        if (_tmpstr.endsWith(_extension)==false)
            _tmpstr = _tmpstr+_extension;
        // The removals come after the extension is added, so they also strip those characters from
        // the extension.
        _tmpstr = _tmpstr.replace("?", "");
        _tmpstr = _tmpstr.replace(":", "");
        _tmpstr = _tmpstr.replace("\\", "");
        _tmpstr = _tmpstr.replace("/", "");
        _tmpstr = _tmpstr.replace("*", "");
        _tmpstr = _tmpstr.replace("|", "");
        _tmpstr = _tmpstr.replace("\\\\", "");
        _tmpstr = _tmpstr.replace("<", "");
        _tmpstr = _tmpstr.replace(">", "");
        return _tmpstr;
    }

    /**
     * Extracts the parameter number from a backup line of the form SP_n or P_n, followed by a tab
     * and a value. The text before the first tab is trimmed, and if it is numeric it is truncated
     * to an int. "SP_12\t5" gives 12. Non-numeric text gives -1, and a line without a tab makes
     * substring throw.
     */
    public static int _getbackuppspnumber(final BA ba, final String _val) throws Exception
    {
        String _str = "";
        // "SP_" is removed before "P_". In the other order, "SP_12" would lose only "P_" and leave
        // "S12", which is not a number.
        _str = _val.replace("SP_", "");
        _str = _str.replace("P_", "");
        _str = _str.substring((int) (0),_str.indexOf("\t")).trim();
        if (Common.IsNumber(_str)) {
            final double _d = Double.parseDouble(_str);
            return (int) (_d);
        }
        else
            return -1;
    }

    /**
     * Calls Locale.getDefault().getLanguage() through reflection and returns the device's
     * lower-case ISO language code, such as "it" or "en".
     */
    public static String _getdefaultlanguage(final BA ba) throws Exception
    {
        final anywheresoftware.b4a.agraham.reflection.Reflection _rf = new anywheresoftware.b4a.agraham.reflection.Reflection();
        _rf.Target = _rf.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) (anywheresoftware.b4a.keywords.Common.Null),(String[]) (anywheresoftware.b4a.keywords.Common.Null));
        return BA.ObjectToString(_rf.RunMethod("getLanguage"));
    }

    public static short[] _gethead15minmaxtemp(final BA ba, final String _sensore) throws Exception
    {
        switch (BA.switchObjectToInt(_sensore,"PT100","NI100","TcK","TcS","TcR","TcJ","TcT","TcE","TcN","TcB","-10 \\ 70mV")) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        case 3:
            break;
        case 4:
            break;
        case 5:
            break;
        case 6:
            break;
        case 7:
            break;
        case 8:
            break;
        case 9:
            break;
        case 10:
            break;
        }
        return null;
    }

    /**
     * Looks up a number for a sensor type name, matched exactly and with case: "PT100" gives 256
     * and "TcB" gives 2652. Unknown names give 0. The last entry matches the literal text "-10 \
     * 70mV" with a single backslash.
     */
    public static short _gethead15tablevalue(final BA ba, final String _sensore) throws Exception
    {
        short _ret = 0;
        switch (BA.switchObjectToInt(_sensore,"PT100","NI100","TcK","TcS","TcR","TcJ","TcT","TcE","TcN","TcB","-10 \\ 70mV")) {
        case 0:
            _ret = (short) (256);
            break;
        case 1:
            _ret = (short) (440);
            break;
        case 2:
            _ret = (short) (508);
            break;
        case 3:
            _ret = (short) (852);
            break;
        case 4:
            _ret = (short) (1232);
            break;
        case 5:
            _ret = (short) (1612);
            break;
        case 6:
            _ret = (short) (1912);
            break;
        case 7:
            _ret = (short) (2064);
            break;
        case 8:
            _ret = (short) (2324);
            break;
        case 9:
            _ret = (short) (2652);
            break;
        case 10:
            _ret = (short) (3032);
            break;
        }
        return _ret;
    }

    /**
     * Picks a product page link from a language name and a head code text. "Italiano" and
     * "Español" have their own tables, and any other language falls back to the English one. An
     * unknown code gives an empty string.
     */
    public static String _getproductpagelocalized(final BA ba, final String _language,final String _heads) throws Exception
    {
        String _url = "";
        switch (BA.switchObjectToInt(_language,"Italiano","Español")) {
        case 0:
            // The Italian list also holds "602" and "-2559", and its order differs from the other
            // two. The same case number therefore means different heads across the inner switches:
            // case 6 is "602" here but "501" in the other two.
            switch (BA.switchObjectToInt(_heads,BA.NumberToString(470),BA.NumberToString(471),BA.NumberToString(472),BA.NumberToString(473),BA.NumberToString(500),BA.NumberToString(501),BA.NumberToString(602),BA.NumberToString(-3071),BA.NumberToString(-2815),BA.NumberToString(-2559),BA.NumberToString(301),BA.NumberToString(381),BA.NumberToString(390),BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12348),BA.NumberToString(12349),BA.NumberToString(520),BA.NumberToString(525),BA.NumberToString(529),BA.NumberToString(530),BA.NumberToString(531))) {
            case 0:
                _url = "http://www.vendor.example/it/prodotti/regolatori-controllori/atr244";
                break;
            case 1:
                _url = "http://www.vendor.example/it/prodotti/regolatori-controllori/atr244";
                break;
            case 2:
                _url = "http://www.vendor.example/it/prodotti/regolatori-controllori/atr244";
                break;
            case 3:
                _url = "http://www.vendor.example/it/prodotti/regolatori-controllori/atr244";
                break;
            case 4:
                _url = "http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400";
                break;
            case 5:
                _url = "http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400";
                break;
            case 6:
                _url = "http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400";
                break;
            case 7:
                _url = "http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400";
                break;
            case 8:
                _url = "http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400";
                break;
            case 9:
                _url = "http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400";
                break;
            case 10:
                _url = "http://www.vendor.example/it/prodotti/visualizzatori-intercettori/str551";
                break;
            case 11:
                _url = "http://www.vendor.example/it/prodotti/visualizzatori-intercettori/str561";
                break;
            case 12:
                _url = "http://www.vendor.example/it/prodotti/visualizzatori-intercettori/str571";
                break;
            case 13:
                _url = "http://www.vendor.example/it/prodotti/convertitori-di-segnale/trasmettitore-di-temperatura-testa-din";
                break;
            case 14:
                _url = "http://www.vendor.example/it/prodotti/convertitori-di-segnale/trasmettitore-di-temperatura-testa-din";
                break;
            case 15:
                _url = "http://www.vendor.example/it/prodotti/convertitori-di-segnale/trasmettitore-di-temperatura-e-segnali-normalizzati-barra-din";
                break;
            case 16:
                _url = "http://www.vendor.example/it/prodotti/convertitori-di-segnale/trasmettitore-di-temperatura-e-segnali-normalizzati-barra-din";
                break;
            case 17:
                _url = "https://www.vendor.example/it/prodotti/plc-e-moduli-di-espansione/mcm260";
                break;
            case 18:
                _url = "https://www.vendor.example/it/prodotti/plc-e-moduli-di-espansione/mcm260";
                break;
            case 19:
                _url = "https://www.vendor.example/it/prodotti/plc-e-moduli-di-espansione/mcm260";
                break;
            case 20:
                _url = "https://www.vendor.example/it/prodotti/regolatori-controllori/atr144";
                break;
            case 21:
                _url = "https://www.vendor.example/it/prodotti/regolatori-controllori/atr144";
                break;
            default:
                _url = "";
                break;
            }
            break;
        case 1:
            // The Spanish and English lists hold the same twenty codes in the same order, so their
            // case numbers line up with each other.
            switch (BA.switchObjectToInt(_heads,BA.NumberToString(470),BA.NumberToString(471),BA.NumberToString(472),BA.NumberToString(473),BA.NumberToString(500),BA.NumberToString(-3071),BA.NumberToString(501),BA.NumberToString(-2815),BA.NumberToString(301),BA.NumberToString(381),BA.NumberToString(390),BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12348),BA.NumberToString(12349),BA.NumberToString(520),BA.NumberToString(525),BA.NumberToString(529),BA.NumberToString(530),BA.NumberToString(531))) {
            case 0:
                _url = "http://www.vendor.example/es/productos/controladores/atr244";
                break;
            case 1:
                _url = "http://www.vendor.example/es/productos/controladores/atr244";
                break;
            case 2:
                _url = "http://www.vendor.example/es/productos/controladores/atr244";
                break;
            case 3:
                _url = "http://www.vendor.example/es/productos/controladores/atr244";
                break;
            case 4:
                _url = "http://www.vendor.example/es/productos/transmisores-de-presion/ect-trasmettitore-di-pressione-2";
                break;
            case 5:
                _url = "http://www.vendor.example/es/productos/transmisores-de-presion/ect-trasmettitore-di-pressione-2";
                break;
            case 6:
                _url = "http://www.vendor.example/es/productos/transmisores-de-presion/ect-trasmettitore-di-pressione-2";
                break;
            case 7:
                _url = "http://www.vendor.example/es/productos/transmisores-de-presion/ect-trasmettitore-di-pressione-2";
                break;
            case 8:
                _url = "http://www.vendor.example/es/productos/visualizadores-interceptores/str551";
                break;
            case 9:
                _url = "http://www.vendor.example/es/productos/visualizadores-interceptores/str561";
                break;
            case 10:
                _url = "http://www.vendor.example/es/productos/visualizadores-interceptores/str571";
                break;
            case 11:
                _url = "http://www.vendor.example/es/productos/convertidores-de-senal/transmisor-de-temperatura-cabezal-din";
                break;
            case 12:
                _url = "http://www.vendor.example/es/productos/convertidores-de-senal/transmisor-de-temperatura-cabezal-din";
                break;
            case 13:
                _url = "http://www.vendor.example/es/productos/convertidores-de-senal/transmisor-de-temperatura-riel-din";
                break;
            case 14:
                _url = "http://www.vendor.example/es/productos/convertidores-de-senal/transmisor-de-temperatura-riel-din";
                break;
            case 15:
                _url = "https://www.vendor.example/es/productos/plc-y-modulos-de-expansion/mcm260";
                break;
            case 16:
                _url = "https://www.vendor.example/es/productos/plc-y-modulos-de-expansion/mcm260";
                break;
            case 17:
                _url = "https://www.vendor.example/es/productos/plc-y-modulos-de-expansion/mcm260";
                break;
            case 18:
                _url = "https://www.vendor.example/it/prodotti/regolatori-controllori/atr144";
                break;
            case 19:
                _url = "https://www.vendor.example/it/prodotti/regolatori-controllori/atr144";
                break;
            default:
                _url = "";
                break;
            }
            break;
        default:
            switch (BA.switchObjectToInt(_heads,BA.NumberToString(470),BA.NumberToString(471),BA.NumberToString(472),BA.NumberToString(473),BA.NumberToString(500),BA.NumberToString(-3071),BA.NumberToString(501),BA.NumberToString(-2815),BA.NumberToString(301),BA.NumberToString(381),BA.NumberToString(390),BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12348),BA.NumberToString(12349),BA.NumberToString(520),BA.NumberToString(525),BA.NumberToString(529),BA.NumberToString(530),BA.NumberToString(531))) {
            case 0:
                _url = "http://www.vendor.example/en/products/controllers/atr244";
                break;
            case 1:
                _url = "http://www.vendor.example/en/products/controllers/atr244";
                break;
            case 2:
                _url = "http://www.vendor.example/en/products/controllers/atr244";
                break;
            case 3:
                _url = "http://www.vendor.example/en/products/controllers/atr244";
                break;
            case 4:
                _url = "http://www.vendor.example/en/products/pressure-transmitters/DST400";
                break;
            case 5:
                _url = "http://www.vendor.example/en/products/pressure-transmitters/DST400";
                break;
            case 6:
                _url = "http://www.vendor.example/en/products/pressure-transmitters/DST400";
                break;
            case 7:
                _url = "http://www.vendor.example/en/products/pressure-transmitters/DST400";
                break;
            case 8:
                _url = "http://www.vendor.example/en/products/indicators/str551";
                break;
            case 9:
                _url = "http://www.vendor.example/en/products/indicators/str561";
                break;
            case 10:
                _url = "http://www.vendor.example/en/products/indicators/str571";
                break;
            case 11:
                _url = "http://www.vendor.example/en/products/signal-converters/temperature-transmitter-din-Head";
                break;
            case 12:
                _url = "http://www.vendor.example/en/products/signal-converters/temperature-transmitter-din-Head";
                break;
            case 13:
                _url = "http://www.vendor.example/en/products/signal-converters/temperature-And-process-signal-transmitters-din-rail";
                break;
            case 14:
                _url = "http://www.vendor.example/en/products/signal-converters/temperature-And-process-signal-transmitters-din-rail";
                break;
            case 15:
                _url = "https://www.vendor.example/en/products/plcs-io-modules/mcm260";
                break;
            case 16:
                _url = "https://www.vendor.example/en/products/plcs-io-modules/mcm260";
                break;
            case 17:
                _url = "https://www.vendor.example/en/products/plcs-io-modules/mcm260";
                break;
            case 18:
                _url = "https://www.vendor.example/it/prodotti/regolatori-controllori/atr144";
                break;
            case 19:
                _url = "https://www.vendor.example/it/prodotti/regolatori-controllori/atr144";
                break;
            default:
                _url = "";
                break;
            }
            break;
        }
        return _url;
    }

    /**
     * Reads the hex key as a bit string and appends a text for each set bit, working from the
     * leftmost character. Position 3 adds " Probe Failure" and position 7 adds " Threshold break".
     * Key "1000" becomes "0001000000000000", which gives " Probe Failure". Several set bits
     * concatenate their texts in position order.
     */
    public static String _headeventlogdeciphererror(final BA ba, final String _key) throws Exception
    {
        String _str = "";
        // the hex key as a 16 character bit string
        final String _bkey = _fill0(ba,Bit.ToBinaryString(Bit.ParseInt(_key,(int) (16))),(short) (16));
        // Position 0 is the leftmost character, which is bit 15 of a 16-bit key.
        if (_bkey.charAt(0)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(1)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(2)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(3)==BA.ObjectToChar("1"))
            _str += " Probe Failure";
        else
            _str += "";
        if (_bkey.charAt(4)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(5)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(6)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(7)==BA.ObjectToChar("1"))
            _str += " Threshold break";
        else
            _str += "";
        if (_bkey.charAt(8)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(9)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(10)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(11)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(12)==BA.ObjectToChar("1"))
            _str += " ";
        else
            _str += "";
        if (_bkey.charAt(13)==BA.ObjectToChar("1"))
            _str += " ";
        if (_bkey.charAt(14)==BA.ObjectToChar("1"))
            _str += "";
        if (_bkey.charAt(15)==BA.ObjectToChar("1"))
            _str += "";
        return _str;
    }

    /**
     * Returns a revision number as text for the five head codes "12345" to "12349", for example
     * "200" for "12345". Any other code gives "-1".
     */
    public static String _headlastrev(final BA ba, final String _head) throws Exception
    {
        String _str = "";
        switch (BA.switchObjectToInt(_head,BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12347),BA.NumberToString(12348),BA.NumberToString(12349))) {
        case 0:
            _str = BA.NumberToString(200);
            break;
        case 1:
            _str = BA.NumberToString(104);
            break;
        case 2:
            _str = BA.NumberToString(101);
            break;
        case 3:
            _str = BA.NumberToString(102);
            break;
        case 4:
            _str = BA.NumberToString(101);
            break;
        default:
            _str = "-1";
            break;
        }
        return _str;
    }

    /**
     * Decides whether the firmware revisions _fwpc and _fwdevice work together for a head code.
     * Non-numeric revisions are incompatible. For "12345" and "12346", both must be on the same
     * side of 102, and for "12349" of 101. So 105 with 103 passes, 101 with 103 fails, and 100
     * with 101 passes. "12347" and "12348" pass with any numeric revisions, and other codes fail.
     */
    public static boolean _headrevcompatibilitycheck(final BA ba, final String _head,final String _fwpc,final String _fwdevice) throws Exception
    {
        boolean _iscompatible = false;
        if (Common.IsNumber(_fwpc.trim())==false || Common.IsNumber(_fwdevice.trim())==false) {
            _iscompatible = false;
            return _iscompatible;
        }
        switch (BA.switchObjectToInt(_head,BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12347),BA.NumberToString(12348),BA.NumberToString(12349))) {
        case 0:
            // When the PC side is below the threshold, the early return is true only if the device
            // is below it too.
            if (Double.parseDouble(_fwpc)>=102)
                _iscompatible = Double.parseDouble(_fwdevice)>=102;
            else
                return !(Double.parseDouble(_fwdevice)>=102);
            break;
        case 1:
            if (Double.parseDouble(_fwpc)>=102)
                _iscompatible = Double.parseDouble(_fwdevice)>=102;
            else
                return !(Double.parseDouble(_fwdevice)>=102);
            break;
        case 2:
        case 3:
            _iscompatible = true;
            break;
        case 4:
            if (Double.parseDouble(_fwpc)>=101)
                _iscompatible = Double.parseDouble(_fwdevice)>=101;
            else
                return !(Double.parseDouble(_fwdevice)>=101);
            break;
        default:
            _iscompatible = false;
            break;
        }
        return _iscompatible;
    }

    /**
     * Parses hex text after upper-casing it and removing spaces: "1A 2B" gives 6699. Empty text
     * gives 0.
     */
    public static int _hexstringtoint(final BA ba, final String _hexstring) throws Exception
    {
        String _val = "";
        if (_hexstring.length()<=0)
            return (int) (0);
        _val = _hexstring.toUpperCase().replace(" ", "");
        if (Common.IsNumber(BA.NumberToString(Bit.ParseInt(_val,(int) (16))))==false)
            return (int) (0);
        else
            return (int) (Bit.ParseInt(_val,(int) (16)));
    }

    /**
     * True only for the codes "12345" to "12349". These are the same five codes that _headlastrev
     * and _headrevcompatibilitycheck handle.
     */
    public static boolean _ishead(final BA ba, final String _heads) throws Exception
    {
        boolean _is = false;
        switch (BA.switchObjectToInt(_heads,BA.NumberToString(12345),BA.NumberToString(12346),BA.NumberToString(12347),BA.NumberToString(12348),BA.NumberToString(12349))) {
        case 0:
            _is = true;
            break;
        case 1:
            _is = true;
            break;
        case 2:
            _is = true;
            break;
        case 3:
            _is = true;
            break;
        case 4:
            _is = true;
            break;
        default:
            _is = false;
            break;
        }
        return _is;
    }

    /**
     * Converts each element with ObjectToNumber and narrows it to a byte, so 255 becomes -1 and
     * 256 becomes 0. An empty list gives an empty array.
     */
    public static byte[] _listtobytes(final BA ba, final List _inputlist) throws Exception
    {
        final byte[] _myarray = new byte[_inputlist.getSize()];
        {
            final int step3 = 1;
            final int limit3 = (int) (_inputlist.getSize()-1);
            for (int i = 0; i<=limit3; i = i + step3 ) {
                _myarray[i] = (byte) (BA.ObjectToNumber(_inputlist.Get(i)));
            }
        }
        return _myarray;
    }

    /**
     * Lists the names in _path that contain _searchstring, wraps each in a _backupfile with its
     * last-modified time, and sorts them newest first. It returns just the names. When nothing
     * matches, the list is empty.
     */
    public static List _loadsortfilelist(final BA ba, final String _path,final String _searchstring) throws Exception
    {
        List _allfiles = new List();
        final List _sortedfile = new List();
        _allfiles = File.ListFiles(_path);
        final List _backupfilelist = new List();
        _backupfilelist.Initialize();
        {
            final int step5 = 1;
            final int limit5 = (int) (_allfiles.getSize()-1);
            for (int j = 0; j<=limit5; j = j + step5 ) {
                String _fn = "";
                _fn = BA.ObjectToString(_allfiles.Get(j));
                // This is a substring test with case, not a prefix test, so "cfg" also matches
                // "mycfg.txt".
                if (_fn.contains(_searchstring)) {
                    final _backupfile _backup = new _backupfile();
                    _backup.Initialize();
                    _backup.FileName = _fn;
                    _backup.CreationDate = File.LastModified(_path,_fn);
                    _backup.FilePath = _path;
                    _backupfilelist.Add((Object) (_backup));
                }
            }
        }
        // SortType works on a field of the records. Sorting with ascending false puts the most
        // recently modified file first.
        _backupfilelist.SortType("CreationDate",false);
        _sortedfile.Initialize();
        {
            final int step9 = 1;
            final int limit9 = (int) (_backupfilelist.getSize()-1);
            for (int k = 0; k<=limit9; k = k + step9 ) {
                final _backupfile _backuptemp = (_backupfile) (_backupfilelist.Get(k));
                _sortedfile.Add((Object) (_backuptemp.FileName));
            }
        }
        return _sortedfile;
    }

    /**
     * Logs _memory from offset _start in rows of four bytes shown as hex, each prefixed with its
     * offset. It returns an empty string.
     */
    public static String _logprintmemory(final BA ba, final byte[] _memory,final int _start,final int _len) throws Exception
    {
        int pos = 0;
        Common.LogImpl("623265282","-----------------------Memory from "+BA.NumberToString(_start)+" to "+BA.NumberToString(_len)+"-----------------------",0);
        pos = _start;
        final anywheresoftware.b4a.agraham.byteconverter.ByteConverter _b2 = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
        final byte[] _b4barray = new byte[4];
        // _len is the last offset a row may start at, not a length. Start 0 and len 4 log rows at
        // 0 and 4, which covers bytes 0 to 7, so the array must reach the last row start plus 3.
        while (pos<=_len) {
            _b4barray[(int) (0)] = _memory[(int) (pos)];
            _b4barray[(int) (1)] = _memory[(int) (pos+1)];
            _b4barray[(int) (2)] = _memory[(int) (pos+2)];
            _b4barray[(int) (3)] = _memory[(int) (pos+3)];
            Common.LogImpl("623265292",BA.NumberToString(pos)+" : "+_b2.HexFromBytes(_b4barray),0);
            pos = (int) (pos+4);
        }
        Common.LogImpl("623265296","--------------------------------------------------------------------------------",0);
        return "";
    }

    /**
     * Applies a bit mask written as text: where the mask has '0' the result has '0', and elsewhere
     * it copies the input's character. "1011" masked with "0110" gives "0010". Both strings must
     * be as long as the longer one, so in practice equal in length, or charAt throws.
     */
    public static String _maskbyte(final BA ba, String _binarystring,final String _mask) throws Exception
    {
        int _masklen = 0;
        _masklen = (int) (Common.Max(_binarystring.length(),_mask.length()));
        String _t1 = "";
        {
            final int step4 = 1;
            final int limit4 = (int) (_masklen-1);
            for (int i = 0; i<=limit4; i = i + step4 ) {
                if (_mask.charAt(i)==BA.ObjectToChar("0"))
                    _t1 = _t1+"0";
                else
                    _t1 = _t1+BA.ObjectToString(_binarystring.charAt(i));
            }
        }
        return _t1;
    }

    /**
     * Takes hex text with two characters per byte and an even length. The register starts at
     * 0xFFFF, each byte is XORed in and shifted right eight times, and 0xA001 is XORed in whenever
     * a 1 drops out. For "01" the register ends at 0x807E, and the method returns "7E80".
     */
    public static String _modbus_crc(final BA ba, final String _data) throws Exception
    {
        // CRC-16/MODBUS over a hex string (reflected polynomial 0xA001), returned with its bytes swapped
        short _limit = 0;
        String _temp = "";
        int _ret = 65535;
        _limit = (short) (_data.length()-1);
        final short step4 = 2;
        final short limit4 = _limit;
        // i walks the text two characters at a time. An odd length makes the last substring run
        // past the end and throw.
        for (int i = 0; (step4 > 0 && i<=limit4) || (step4 < 0 && i>=limit4); i = ((int)(0 + i + step4)) ) {
            _temp = _data.substring((short) (i),(short) (i+2));
            _ret = Bit.Xor((int) (_ret),Bit.ParseInt(_temp,(int) (16)));
            _ret = Bit.And((int) (_ret),0xffff);
            final short step7 = 1;
            final short limit7 = (short) (8);
            for (int j = 1; (step7 > 0 && j<=limit7) || (step7 < 0 && j>=limit7); j = ((int)(0 + j + step7)) ) {
                // The low bit is tested before the shift, so it decides whether the polynomial is
                // XORed into the shifted value.
                if (Bit.And((int) (_ret),(int) (1))==1) {
                    _ret = Bit.UnsignedShiftRight((int) (_ret),1);
                    _ret = Bit.Xor((int) (_ret),0xa001);
                    _ret = Bit.And((int) (_ret),0xffff);
                }
                else {
                    _ret = Bit.UnsignedShiftRight((int) (_ret),1);
                    _ret = Bit.And((int) (_ret),0xffff);
                }
            }
        }
        // Swaps the two bytes, so 0x807E becomes 0x7E80 and the CRC reads low byte first, as it is
        // sent on the wire.
        _ret = Bit.And((int) (_ret),255)*256+(int) (Bit.And((int) (_ret),0xff00)/(double) 256);
        // ToHexString drops leading zeros, so the result is padded back to four upper-case digits:
        // 0x7E becomes "007E".
        if (_ret<16)
            return "000"+Bit.ToHexString((int) (_ret)).toUpperCase();
        else if (_ret<256)
            return "00"+Bit.ToHexString((int) (_ret)).toUpperCase();
        else if (_ret<((int) (0x1000)))
            return "0"+Bit.ToHexString((int) (_ret)).toUpperCase();
        else
            return Bit.ToHexString((int) (_ret)).toUpperCase();
    }

    /**
     * Parses "key=value;key=value" text into a map. It keeps only entries whose key is numeric and
     * strips square brackets from their values, so "1=[a];x=b;2=c" gives {"1": "a", "2": "c"}.
     * Keys stay strings, and a repeated key keeps its last value. Blank input gives an empty map.
     */
    public static Map _peculiar_getmap(final BA ba, final String _separatedstringkey) throws Exception
    {
        final Map _mymap = new Map();
        _mymap.Initialize();
        if (_separatedstringkey.trim().equals(""))
            return _mymap;
        final String[] _elements = Regex.Split(";",_separatedstringkey);
        {
            final int step4 = 1;
            final int limit4 = (int) (_elements.length-1);
            for (int i = 0; i<=limit4; i = i + step4 ) {
                // A numeric key with no '=' or with an empty value leaves no second element, so
                // the [1] access below throws.
                final String[] _childelements = Regex.Split("=",_elements[(int) (i)]);
                if (Common.IsNumber(_childelements[(int) (0)])) {
                    String _ls = _childelements[(int) (1)].replace("[", "");
                    _ls = _ls.replace("]", "");
                    _mymap.Put((Object)(_childelements[(int) (0)]),(Object)(_ls));
                }
            }
        }
        return _mymap;
    }

    /**
     * Walks the bytes from _start to _stop inclusive in steps of _blocklength bytes. _blocklength
     * is _crcbits/4, for example 4 for 16-bit words, so each step adds a pair of words through
     * _calcbytesum. The sum is XORed with a fixed mask and returned as decimal text.
     */
    public static String _bralalix_crc(final BA ba, final byte[] _source,final int _start,final int _stop) throws Exception
    {
        // sums the range in words of crcbits, then XORs the sum with a fixed mask
        final int _blocklength = (int) (mostCurrent._main._crcbits/(double) 4);
        int _sum = 0;
        {
            final int step4 = 1;

            for (int i = 0; (step4 > 0 && i<=_stop-_start+1-1) || (step4 < 0 && i>=_stop-_start+1-1); i = ((int)(0 + i + step4)) ) {
                // Example with 16-bit words over 10 bytes: offsets 0 and 4 each add two shorts. At
                // offset 8 only 2 bytes are left, since 8 + 4 > 10, so it adds a single short.
                if (i%_blocklength==0) {
                    if (i+_blocklength>_stop-_start+1)
                        _sum = (int) (_sum + (_calcbytesum(ba,_source,(int) (_start+i),mostCurrent._main._crcbits,mostCurrent._main._paramblocklittleendian,false)));
                    else
                        _sum = (int) (_sum + (_calcbytesum(ba,_source,(int) (_start+i),mostCurrent._main._crcbits,mostCurrent._main._paramblocklittleendian,true)));
                }
            }
        }
        // For 16-bit words the XOR result is cast to short, so the text is a signed 16-bit value.
        // Any other width uses the 32-bit mask and keeps the full int.
        if (mostCurrent._main._crcbits==16)
            _sum = (short) (Bit.Xor((int) (_sum),0xffffa5a5));
        else
            _sum = Bit.Xor((int) (_sum),0x5a5a5a5a);
        return BA.NumberToString(_sum);
    }

    /**
     * Rewrites scientific-notation text as plain decimal text. Blank input gives "0", and text
     * without 'E' comes back unchanged. "1.5E-3" gives "0.0015" and "1.5E3" gives "1500". A
     * negative mantissa with a positive exponent contains '-', so it also comes back unchanged.
     */
    public static String _powerconvert(final BA ba, String _str) throws Exception
    {
        if (_str.trim().equals(""))
            return BA.NumberToString(0);
        String _tempstr = "";
        // For a negative exponent, the mantissa must contain a dot, or the substring at the dot
        // position throws.
        if (_str.contains("E-")) {
            final String _ch = ".";
            int fn = 0;
            fn = _str.indexOf(_ch);
            final double _first = Double.parseDouble(_str.substring((int) (0),fn));
            final int ln = _str.lastIndexOf("E");
            final String _decstring = _str.substring((int) (fn+1),ln);
            double _last = Double.parseDouble(_str.substring((int) (ln+1)));
            // The +2 offset makes -1 add no zeros and each further step add one. With -3, two
            // zeros are added, which gives "0." + "00" + "1" + "5".
            _last = (int) (_last+2);
            String _zeroes = "";
            while (_last<=0) {
                _zeroes = _zeroes+"0";
                _last = (int) (_last+1);
            }
            return "0."+_zeroes+BA.NumberToString((int) (_first))+_decstring;
        }
        else if (_str.contains("E") && _str.contains("-")==false) {
            // For a positive exponent the dot is dropped first. Zeros are then added until the
            // digit count exceeds the exponent: "15" with exponent 3 grows to "1500".
            _str = _str.replace(".", "");
            final int ec = _str.lastIndexOf("E");
            final double _exponent = Double.parseDouble(_str.substring((int) (ec+1)));
            _tempstr = _str.substring((int) (0),ec);
            while (_tempstr.length()<=_exponent)
                _tempstr =_tempstr+"0";
            return _tempstr;
        }
        return _str;
    }

    /**
     * Creates the shared StringUtils, XUI and JSONParser objects. _settextsize fails until _stu is
     * set here.
     */
    public static String _process_globals() throws Exception
    {
        _stu = new StringUtils();
        _xui = new B4XViewWrapper.XUI();
        _jp = new JSONParser();
        return "";
    }

    /**
     * On Android 5.0 (API 21) and later, colours the status bar of the window reached from the
     * BA's context. On older versions it does nothing. The context must be an Activity, since
     * getWindow is looked up on it.
     */
    public static String _setstatusbarcolor(final BA ba, final int _colour) throws Exception
    {
        if (Phone.getSdkVersion()>20) {
            final anywheresoftware.b4j.object.JavaObject _context = new anywheresoftware.b4j.object.JavaObject();
            _context.InitializeContext(ba.processBA != null ? ba.processBA : ba);
            anywheresoftware.b4j.object.JavaObject _window1;
            _window1 = _context.RunMethodJO("getWindow", (Object[]) (anywheresoftware.b4a.keywords.Common.Null));
            // setStatusBarColor takes effect only when the window draws system bar backgrounds and
            // the status bar is not translucent.
            _window1.RunMethod("addFlags", new Object[]{(Object)(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)});
            // Clearing the translucent flag stops the system from drawing its own scrim over the
            // colour.
            _window1.RunMethod("clearFlags", new Object[]{(Object)(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)});
            _window1.RunMethod("setStatusBarColor", new Object[]{(Object)(_colour)});
            anywheresoftware.b4j.object.JavaObject _decorview = new anywheresoftware.b4j.object.JavaObject();
            _decorview = _window1.RunMethodJO("getDecorView", (Object[]) (anywheresoftware.b4a.keywords.Common.Null));
            // Setting visibility to 0 clears every system UI flag, including fullscreen and light
            // status bar, so the bar shows with its default icons.
            _decorview.RunMethod("setSystemUiVisibility", new Object[]{(Object)(0)});
        }
        return "";
    }

    /**
     * Searches for a text size at which the text fits the label's height. It starts at 72 and
     * moves up or down by a step that halves each round. The label's width must already be final,
     * because the measured height depends on it.
     */
    public static String _settextsize(final BA ba, final LabelWrapper _lbl,final String _text) throws Exception
    {
        _lbl.setText(BA.ObjectToCharSequence(_text));
        _lbl.setTextSize((float) (72));
        float i = _lbl.getTextSize();
        int h = (int) (_stu.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_text)));
        int newSize = 0;
        // halves the step each round and moves the size up or down until the text fits
        while (i>(float) (2) || h>_lbl.getHeight()) {
            // The step stops halving once it is 1 or less. The loop ends when the step is 2 or
            // less and the text fits.
            if (i>(float) (1))
                i = (float) (i/(double) 2);
            // The height is measured before this round's change, so h belongs to the size saved in
            // newSize just below.
            h = (int) (_stu.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_text)));
            newSize = (int) (_lbl.getTextSize());
            if (h>_lbl.getHeight()) {
                final double d = i;
                _lbl.setTextSize((float) (_lbl.getTextSize()-d));
            }
            else {
                final double d = i;
                _lbl.setTextSize((float) (_lbl.getTextSize()+d));
            }
        }
        // Restores newSize, the size in effect when h was last measured and found to fit, which
        // undoes the final adjustment.
        _lbl.setTextSize((float) (newSize));
        return "";
    }

    /**
     * Returns the unsigned value of a 16-bit short: -1 gives 65535 and 1 gives 1. The short is
     * turned into bytes by _main._bc, and its two bytes are read back in reverse order as a
     * little-endian int.
     */
    public static int _shorttoushort(final BA ba, final short _s) throws Exception
    {
        final short[] _arshort = new short[]{_s,0};
        final byte[] _arbyte = mostCurrent._main._bc.ShortsToBytes(_arshort);
        // Swapping bytes 0 and 1 and padding with two zeros gives an int whose top half is zero,
        // so the result lies in 0 to 65535 when _bc is big-endian.
        final byte[] _rev = new byte[]{_arbyte[(int) (1)],_arbyte[(int) (0)],0,0};
        final anywheresoftware.b4a.randomaccessfile.RandomAccessFile _br = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
        _br.Initialize3(_rev, true);
        return _br.ReadInt((long) (0));
    }

    /**
     * True when _sid is numeric and equals, as text, one of the trimmed comma-separated entries of
     * _sidlist, so "7" against "3, 7" is true. The comparison is textual, so "07" does not match
     * "7". A list with no comma gives false.
     */
    public static boolean _sidcompatible(final BA ba, final String _sid,final String _sidlist) throws Exception
    {
        if (Common.IsNumber(_sid)==false)
            return false;
        String[] _splitarray = new String[]{""};
        _splitarray = Regex.Split(",",_sidlist);
        if (_splitarray.length<2)
            return false;
        {
            final int step4 = 1;
            final int limit4 = (int) (_splitarray.length-1);
            for (int i = 0; i<=limit4; i = i + step4 ) {
                if (_splitarray[(int) (i)].trim().equals(_sid))
                    return true;
            }
        }
        return false;
    }

    /**
     * Converts a gain between display text and a raw 16-bit value. The write formula 0x8000 -
     * (10000 - g*10000) equals 0x58f0 + g*10000, and the read path subtracts 0x58f0 and divides by
     * 10000, so each direction undoes the other. For example, a raw 27768 reads as 0.5.
     */
    public static String _specialcase_gain(final BA ba, final String _offset,final boolean _isforwrite) throws Exception
    {
        String _returngain = "";
        String _temp = _offset.trim();
        double _number = 0;
        _number = Double.parseDouble(_temp);
        // On write, 0.5 gives 27768. 1.0 gives 32768, which the short cast turns into -32768.
        if (_isforwrite)
            _returngain = BA.NumberToString((short) (int) (0x8000-(10000-_number*10000)));
        else {
            final int[] m = new int[]{(int) (_number)};
            // IntsToBytes gives four bytes, which is eight hex digits, and substring(4) keeps the
            // last four. Those are the low 16 bits when _bc is big-endian, so both -32768 and
            // 32768 read as 1.
            _temp = mostCurrent._main._bc.HexFromBytes(mostCurrent._main._bc.IntsToBytes(m)).substring((int) (4));
            _returngain = BA.NumberToString((_hexstringtoint(ba,_temp)-0x58f0)/(double) 10000);
        }
        return _returngain;
    }

    /**
     * Rebuilds a parameter list so that slot n holds the line for parameter n, for n from 0 to
     * _spsize-1. Missing slots are filled with "SP_n", a tab, "0" and a carriage return. With size
     * 3, the list "SP_0\t5", "SP_2\t7" gains "SP_1\t0\r" in between. A repeated number keeps the
     * later line.
     */
    public static List _splistfillgaps(final BA ba, final List _tempraw,final int _spsize) throws Exception
    {
        final List _ret = new List();
        if (_spsize<=0)
            return _tempraw;
        final String[] _tempstr = new String[_spsize];
        Arrays.fill(_tempstr,"");
        String _tempelement = "";
        int _parnumber = 0;
        {
            final int step5 = 1;
            final int limit5 = (int) (_tempraw.getSize()-1);
            for (int i = 0; i<=limit5; i = i + step5 ) {
                _tempelement = BA.ObjectToString(_tempraw.Get(i));
                _parnumber = (int) (_getbackuppspnumber(ba,_tempelement));
                // A line without a number, or numbered _spsize or above, abandons the rebuild and
                // returns the input list object unchanged. The same happens when _spsize is 0 or
                // less.
                if (_parnumber==-1 || _parnumber>=_spsize)
                    return _tempraw;
                _tempstr[(int) (_parnumber)] = _tempelement;
            }
        }
        {
            final int step13 = 1;
            final int limit13 = (int) (_spsize-1);
            for (int j = 0; j<=limit13; j = j + step13 ) {
                if (_tempstr[(int) (j)].equals(""))
                    _tempstr[(int) (j)] = "SP_"+BA.NumberToString(j)+"\t0"+BA.ObjectToString(Common.Chr((int) (13)));
            }
        }
        _ret.Initialize2(Common.ArrayToList(_tempstr));
        return _ret;
    }

    /**
     * Converts _input from _iuom to seconds. Unit names are lower-cased first, and any unit other
     * than minutes, hours, days or weeks means seconds. The total is then split into a whole count
     * in _ouomfull and a remainder in _ouomfrac, returned as {whole, remainder}. 90 minutes into
     * hours and minutes gives {1, 30}.
     */
    public static int[] _timeconvert(final BA ba, final int _input,String _iuom,final String _ouomfrac,final String _ouomfull) throws Exception
    {
        final int[] _ret = new int[2];
        int val = _input;
        switch (BA.switchObjectToInt(_iuom.toLowerCase(),"minutes","hours","days","weeks")) {
        case 0:
            val = _input*60;
            break;
        case 1:
            val = _input*3600;
            break;
        case 2:
            val = _input*86400;
            break;
        case 3:
            // Inputs above about 3550 weeks overflow the int second count.
            val = _input*7*86400;
            break;
        }
        int s = 0;
        // The output units are matched with case, unlike _iuom. If the full unit is not
        // recognised, val stays in seconds and the remainder stays 0.
        switch (BA.switchObjectToInt(_ouomfull,"minutes","hours","days","weeks")) {
        case 0:
            s = val%60;
            val = (int) (val/(double) 60);
            break;
        case 1:
            s = val%3600;
            val = (int) (val/(double) 3600);
            break;
        case 2:
            s = val%86400;
            val = (int) (val/(double) 86400);
            break;
        case 3:
            s = val%(7*86400);
            val = (int) (val/(double) (7*86400));
            break;
        }
        switch (BA.switchObjectToInt(_ouomfrac,"minutes","hours","days","weeks")) {
        case 0:
            s = (int) (s/(double) 60);
            break;
        case 1:
            s = (int) (s/(double) 3600);
            break;
        case 2:
            s = (int) (s/(double) 86400);
            break;
        case 3:
            s = (int) (s/(double) (7*86400));
            break;
        }
        // With a non-zero whole part, the sign sits in val only, so -90 minutes gives {-1, 30}.
        // When the whole part is 0, the remainder keeps the sign: -30 minutes gives {0, -30}.
        if (val!=0)
            s = Common.Abs(s);
        _ret[(int) (0)] = val;
        _ret[(int) (1)] = s;
        return _ret;
    }

    /**
     * Recombines two amounts, such as the pair _timeconvert returns, into one count in _ouom,
     * truncated. Units are accepted in lower-case English or Italian, and any other unit means
     * seconds. Non-numeric values count as 0 and decimals are truncated. ("-1", "hours", "30",
     * "minutes", "minutes") gives -90.
     */
    public static int _timerestore(final BA ba, final String _val1,String _uom1,final String _val2,String _uom2,final String _ouom) throws Exception
    {
        final String _v1 = _val1.trim();
        final String _v2 = _val2.trim();
        int _i1 = 0;
        int _i2 = 0;
        double _d = 0;
        if (Common.IsNumber(_v1)==false)
            _i1 = 0;
        else {
            _d = Double.parseDouble(_v1);
            _i1 = (int) (_d);
        }
        if (Common.IsNumber(_v2)==false)
            _i2 = 0;
        else {
            _d = Double.parseDouble(_v2);
            _i2 = (int) (_d);
        }
        boolean _positive = false;
        // The sign is recorded before Abs, so a negative on either part makes the total negative
        // while both magnitudes are added.
        if (_i1>=0 && _i2>=0)
            _positive = true;
        else
            _positive = false;
        _i1 = Common.Abs(_i1);
        _i2 = Common.Abs(_i2);
        switch (BA.switchObjectToInt(_uom2, "minutes", "minuti", "hours", "ore", "days", "giorni", "weeks", "settimane")) {
        case 0:
        case 1:
            _i2 = _i2*60;
            break;
        case 2:
        case 3:
            _i2 = _i2*3600;
            break;
        case 4:
        case 5:
            _i2 = _i2*86400;
            break;
        case 6:
        case 7:
            _i2 = _i2*7*86400;
            break;
        }
        switch (BA.switchObjectToInt(_uom1, "minutes", "minuti", "hours", "ore", "days", "giorni", "weeks", "settimane")) {
        case 0:
        case 1:
            _i1 = _i1*60;
            break;
        case 2:
        case 3:
            _i1 = _i1*3600;
            break;
        case 4:
        case 5:
            _i1 = _i1*86400;
            break;
        case 6:
        case 7:
            _i1 = _i1*7*86400;
            break;
        }
        _i1 = _i2+_i1;
        switch (BA.switchObjectToInt(_ouom, "minutes", "minuti", "hours", "ore", "days", "giorni", "weeks", "settimane")) {
        case 0:
        case 1:
            _i1 = (int) (_i1/(double) 60);
            break;
        case 2:
        case 3:
            _i1 = (int) (_i1/(double) 3600);
            break;
        case 4:
        case 5:
            _i1 = (int) (_i1/(double) 86400);
            break;
        case 6:
        case 7:
            _i1 = (int) (_i1/(double) (7*86400));
            break;
        }
        if (_positive==false)
            _i1 = 0-_i1;
        return _i1;
    }

    /**
     * Writes the low eight bits, most significant first, always as eight characters: 5 gives
     * "00000101" and -1 gives "11111111". Higher bits are ignored. _binarystringtobyte reads this
     * format back.
     */
    public static String _tobinarystring(final BA ba, final int _myinteger) throws Exception
    {
        final anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _sb.Initialize();
        int _msask = 1;
        _msask = Bit.ShiftLeft((int) (_msask),(int) (7));
        {
            final int step4 = 1;
            final int limit4 = (int) (7);
            for (int i = 0; i<=limit4; i = i + step4 ) {
                if (Bit.And((int) (_myinteger),(int) (_msask))!=0) {
                    _sb.Append("1");
                }
                else {
                    _sb.Append("0");
                }
                _msask = Bit.UnsignedShiftRight((int) (_msask),1);
            }
        }
        return _sb.ToString();
    }

    /**
     * Converts Fahrenheit to Celsius. A reading has 32 subtracted before dividing by 1.8, so 212
     * gives 100. A difference is only divided, so 18 gives 10.
     */
    public static String _tocelsius(final BA ba, final String _value,final boolean _isdifference) throws Exception
    {
        double _temp = 0;
        if (_isdifference==false)
            _temp = (Double.parseDouble(_value)-32)/1.8;
        else
            _temp = (Double.parseDouble(_value))/1.8;
        return BA.NumberToString((_temp));
    }

    /**
     * Converts Celsius to Fahrenheit as x*1.8 + 32, or x*1.8 for a difference. The text is then
     * cut, not rounded, to three decimals: 1.2345 becomes 34.2221 and returns "34.222".
     */
    public static String _tofahrenheit(final BA ba, final String _num,final boolean _isdifference) throws Exception
    {
        double _temp = 0;
        String _tempstring = "";
        int _dot = 0;
        if (_isdifference==false)
            _temp = (Double.parseDouble(_num)*1.8)+32;
        else
            _temp = (Double.parseDouble(_num)*1.8);
        _tempstring = BA.NumberToString(_temp);
        _dot = _tempstring.lastIndexOf(".");
        // Text with three or fewer decimals, or with no dot, comes back as NumberToString gives
        // it.
        if (_dot!=-1)
            if ((_dot+4)<_tempstring.length())
                return _tempstring.substring((int) (0),_dot+4);
            else
                return BA.NumberToString((_temp));
        else
            return BA.NumberToString((_temp));
    }

    /**
     * Returns the text before the first occurrence of the two characters "/n", or the whole buffer
     * if they do not occur.
     */
    public static String _trimn(final BA ba, final String _buffer) throws Exception
    {
        final String[] _a = Regex.Split("/n",_buffer);
        return _a[(int) (0)];
    }

    /**
     * Does the same masking as _maskbyte on strings split into single characters, looping over the
     * mask's pieces. Both strings are split the same way, so the indexes line up, and "1011"
     * masked with "0110" gives "0010". An input shorter than the mask makes the index run past its
     * end.
     */
    public static String _unmaskbyte(final BA ba, String _varstring,final String _mask) throws Exception
    {
        String _temp = "";
        final String[] _splitvar = Regex.Split("",_varstring);
        final String[] _para = Regex.Split("",_mask);
        {
            final int step4 = 1;
            final int limit4 = (int) (_para.length-1);
            for (int i = 0; i<=limit4; i = i + step4 ) {
                if (_para[(int) (i)].equals("0"))
                    _temp = _temp+"0";
                else
                    _temp = _temp+_splitvar[(int) (i)];
            }
        }
        return _temp;
    }

    /**
     * Shifts a "P_n" parameter name by _nmax, so ("P_12abc", 100) gives "P_112". Only "P_" and the
     * new number are returned, so any text after the digits is dropped. Names without the prefix,
     * or whose number does not parse, come back trimmed but otherwise unchanged.
     */
    public static String _updateparnumber(final BA ba, final String _par,final int _nmax) throws Exception
    {
        final String _oldpar = _par.trim();
        String _back = "";
        if (_oldpar.startsWith("P_")==false)
            return _oldpar;
        String _no = "";
        // Index 2 is taken whatever it is, so a leading '-' survives. The name needs at least one
        // character after "P_", or charAt throws.
        _no = BA.ObjectToString(_oldpar.charAt((int) (2)));
        {
            final int step5 = 1;
            final int limit5 = (int) (_oldpar.length()-1);
            for (int i = 3; i<=limit5; i = i + step5 ) {
                final char _ch = _oldpar.charAt(i);
                if (_ch==BA.ObjectToChar("0") || _ch==BA.ObjectToChar("1") || _ch==BA.ObjectToChar("2") || _ch==BA.ObjectToChar("3") || _ch==BA.ObjectToChar("4") || _ch==BA.ObjectToChar("5") || _ch==BA.ObjectToChar("6") || _ch==BA.ObjectToChar("7") || _ch==BA.ObjectToChar("8") || _ch==BA.ObjectToChar("9"))
                    _no = _no+BA.ObjectToString(_ch);
                else
                    break;
            }
        }
        if (Common.IsNumber(_no)==false)
            return _oldpar;
        final double _newnumber = Double.parseDouble(_no);
        // A negative number such as "P_-3" keeps its value and is not shifted.
        if (_newnumber<0)
            _back = "P_"+BA.NumberToString((int) (_newnumber));
        else
            _back = "P_"+BA.NumberToString((int) (_newnumber)+_nmax);
        return _back;
    }

    /**
     * Reinterprets the low 16 bits of an int as a signed short: 65535 gives -1 and 32768 gives
     * -32768. The int is turned into bytes by _main._bc, and bytes 2 and 3 are read as a
     * big-endian short. Those are the low bytes when _bc is big-endian.
     */
    public static short _ushorttoshort(final BA ba, final int _i) throws Exception
    {
        final int[] _arint = new int[]{_i,0};
        final byte[] _bv = mostCurrent._main._bc.IntsToBytes(_arint);
        final anywheresoftware.b4a.randomaccessfile.RandomAccessFile _br = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
        _br.Initialize3(_bv, false);
        return _br.ReadShort((long) (2));
    }

    /**
     * Returns the trailing run of number characters (digits, '.' and '-') within the first _nmax
     * characters. Scanning back from index _nmax-1, it stops at the first other character and
     * returns what follows it, so ("T=-12.5", 7) gives "-12.5".
     */
    public static String _valueparse(final BA ba, final String _ret,final int _nmax) throws Exception
    {
        int n = 0;
        final int step2 = -1;
        for (n = (int) (_nmax-1); n>=0; n = n + step2 ) {
            // A non-number character at _nmax-1 yields an empty string. "NULL" is returned only
            // when _nmax is 0 or less, and an _nmax above the length makes charAt throw.
            if (_ret.charAt(n)!=BA.ObjectToChar("0") && _ret.charAt(n)!=BA.ObjectToChar("1") && _ret.charAt(n)!=BA.ObjectToChar("2") && _ret.charAt(n)!=BA.ObjectToChar("3") && _ret.charAt(n)!=BA.ObjectToChar("4") && _ret.charAt(n)!=BA.ObjectToChar("5") && _ret.charAt(n)!=BA.ObjectToChar("6") && _ret.charAt(n)!=BA.ObjectToChar("7") && _ret.charAt(n)!=BA.ObjectToChar("8") && _ret.charAt(n)!=BA.ObjectToChar("9") && _ret.charAt(n)!=BA.ObjectToChar(".") && _ret.charAt(n)!=BA.ObjectToChar("-"))
                return _ret.substring((int) (n+1),_nmax);
            else if (n==0)
                return _ret.substring((int) (n),_nmax);
        }
        return "NULL";
    }

    /**
     * Keeps the low eight bits of the short with a narrowing cast: 200 gives -56 and 256 gives 0.
     */
    public static byte _ushorttobyte(final BA ba, final short _s) throws Exception
    {
        byte _b = 0;
        _b = (byte) (_s);
        return _b;
    }
}

/*
 * Exercises util's helpers on the launched main activity: device and head lookup tables, number
 * and text formatting, unit and time conversion, bit and byte packing, checksums, file listing and
 * content URIs, status-bar colour, dialog button layout and label text fitting. Each test calls
 * util methods directly with the activity BA and compares the results with worked values. A few
 * tests touch main's process-wide checksum flags or the activity's window and layout.
 */
package com.bralalix.mypixsys;

import static com.bralalix.mypixsys.AppRun.list;
import static org.junit.Assert.*;

import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** util's device tables, formatting, byte and checksum functions, file and screen helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {
	private BA ba;

	@Before
	public void launch() {
		AppRun.launch();
		ba = main.mostCurrent.activityBA;
	}

	// ---- device and head tables
	@Test
	public void identifiesDevicesAndHeads() throws Exception {
		// Code 472 with variant 2 names one model, and code 520 maps to free block 1500.
		assertEquals("ATR244-23A-T", util._finddevice(ba, "472", "2"));
		assertEquals(1500, util._findfreeblock(ba, (short) 520));
		assertTrue(util._ishead(ba, "12347"));
		assertEquals("200", util._headlastrev(ba, "12345"));
		assertFalse(util._headrevcompatibilitycheck(ba, "12345", "103", "101"));
		// Spaces around list entries are ignored when matching 5.
		assertTrue(util._sidcompatible(ba, "5", "1, 5 ,7"));
		assertEquals("http://www.vendor.example/it/prodotti/trasmettitori-di-pressione/dst400", util._getproductpagelocalized(ba, "Italiano", "602"));
		assertEquals(508, util._gethead15tablevalue(ba, "TcK"));
		// The error text starts with a space.
		assertEquals(" Probe Failure", util._headeventlogdeciphererror(ba, "1000"));
	}

	@Test
	public void deviceAndHeadTableBranches() throws Exception {
		// An empty variant returns the base name with a trailing space.
		assertEquals("DST400 ", util._finddevice(ba, "500", ""));
		assertEquals("MCM260X-2AD", util._finddevice(ba, "520", "522"));
		// An unknown variant falls back to the base name for 520, but to an empty string for 531.
		assertEquals("MCM260X", util._finddevice(ba, "520", "9"));
		assertEquals("ATR144-ABC-T", util._finddevice(ba, "531", "1"));
		assertEquals("", util._finddevice(ba, "531", "9"));
		// An unknown device code comes back as itself.
		assertEquals("99999", util._finddevice(ba, "99999", "0"));
		assertEquals(-1, util._findfreeblock(ba, (short) 500));
		assertFalse(util._ishead(ba, "500"));
		assertEquals("-1", util._headlastrev(ba, "500"));
		// 100 with 101 and 101 with 105 pass, and head 12347 accepts 1 with 999, while 103 with
		// 101 failed above; a non-numeric revision or a non-head code fails.
		assertTrue(util._headrevcompatibilitycheck(ba, "12345", "100", "101"));
		assertTrue(util._headrevcompatibilitycheck(ba, "12349", "101", "105"));
		assertTrue(util._headrevcompatibilitycheck(ba, "12347", "1", "999"));
		assertFalse(util._headrevcompatibilitycheck(ba, "12345", "x", "101"));
		assertFalse(util._headrevcompatibilitycheck(ba, "500", "1", "1"));
		// Matching is on text, not value: '05' is not 5, and a list without a comma matches
		// nothing.
		assertFalse(util._sidcompatible(ba, "5", "05,7"));
		assertFalse(util._sidcompatible(ba, "5", "5"));
		// Each language picks its own page, a language without one gets the English page, and an
		// unknown code gets an empty string.
		assertEquals("https://www.vendor.example/es/productos/plc-y-modulos-de-expansion/mcm260", util._getproductpagelocalized(ba, "Español", "525"));
		assertEquals("http://www.vendor.example/en/products/indicators/str571", util._getproductpagelocalized(ba, "Deutsch", "390"));
		assertEquals("", util._getproductpagelocalized(ba, "Italiano", "999"));
		// An unmatched name gives 0.
		assertEquals(0, util._gethead15tablevalue(ba, "pt100"));
	}

	// ---- value and text formatting
	@Test
	public void formatsValuesAndText() throws Exception {
		// Cuts to 2 decimals: 3.14159 becomes 3.14.
		assertEquals("3.14", util._cutdecimals(ba, "3.14159", 2));
		assertEquals("12.5", util._cuttrailingzeroes(ba, "12.500"));
		// Zeros go on the left to length 3, and spaces go on the right to length 4.
		assertEquals("007", util._fill0(ba, "7", (short) 3));
		assertEquals("ab  ", util._fillspace(ba, "ab", (short) 4));
		assertEquals("0.0015", util._powerconvert(ba, "1.5E-3"));
		assertEquals("100", util._tocelsius(ba, "212", false));
		assertEquals("212", util._tofahrenheit(ba, "100", false));
		// 90 minutes become 1 hour and 30 minutes, and the capitalised unit name still matches.
		assertArrayEquals(new int[] {1, 30}, util._timeconvert(ba, 90, "Minutes", "minutes", "hours"));
		// Italian unit names are accepted: 1 ore plus 30 minuti is 90 minutes.
		assertEquals(90, util._timerestore(ba, "1", "ore", "30", "minuti", "minutes"));
		// Picks the number out of the text and keeps its sign.
		assertEquals("-12.5", util._valueparse(ba, "abc-12.5", 8));
		// Adds 100 to the number after P_.
		assertEquals("P_107", util._updateparnumber(ba, "P_7", 100));
		// Keeps the text before the literal /n.
		assertEquals("abc", util._trimn(ba, "abc/ndef"));
		// Trims, lower-cases, turns spaces into underscores, drops the question mark and adds the
		// extension.
		assertEquals("my_file.atr", util._formatfilename(ba, " My File? ", ".atr"));
		// Reads the number between the underscore and the tab.
		assertEquals(12, util._getbackuppspnumber(ba, "SP_12\tx"));
		// Digits, minus signs and dots are all accepted.
		assertTrue(util._chkonlynumbers(ba, "1-2..3"));
		// Brackets around a value are removed, and the pair with a non-numeric key is dropped.
		assertEquals("{1=a, 2=c}", util._peculiar_getmap(ba, "1=[a];x=b;2=c").getObject().toString());
		// Round-trips with the false direction below: 1.2 and -30768.
		assertEquals("-30768", util._specialcase_gain(ba, "1.2", true));
		// Missing index 0 is inserted as SP_0 with value 0 and a trailing carriage return.
		assertEquals(Arrays.asList("SP_0\t0\r", "SP_1\t5"), util._splistfillgaps(ba, list("SP_1\t5"), 2).getObject());
	}

	@Test
	public void numberTextRules() throws Exception {
		// 0 decimals drops the point, while a negative count or a number without a point comes
		// back unchanged.
		assertEquals("3", util._cutdecimals(ba, "3.14159", 0));
		assertEquals("3.1", util._cutdecimals(ba, "3.1", -3));
		assertEquals("42", util._cutdecimals(ba, "42", 2));
		// The outer spaces go, and with only zeros after the point the point goes too.
		assertEquals("12", util._cuttrailingzeroes(ba, " 12.000 "));
		assertEquals("1500", util._powerconvert(ba, "1.5E3"));
		// Blank text gives 0.
		assertEquals("0", util._powerconvert(ba, " "));
		// The true flag converts a difference: 18 × 5/9 = 10, with no 32 offset.
		assertEquals("10", util._tocelsius(ba, "18", true));
		assertEquals("99.5", util._tofahrenheit(ba, "37.5", false));
		// 0.123 × 1.8 + 32 = 32.2214, shown as 32.221.
		assertEquals("32.221", util._tofahrenheit(ba, "0.123", false));
		// Text without a number gives NULL.
		assertEquals("NULL", util._valueparse(ba, "abc", 0));
		// A negative number after P_ is left alone, and in P_7x9 only the leading 7 counts.
		assertEquals("P_-3", util._updateparnumber(ba, "P_-3", 100));
		assertEquals("P_107", util._updateparnumber(ba, "P_7x9", 100));
		// Only the integer part of 3.7 is read, and a missing number gives -1.
		assertEquals(3, util._getbackuppspnumber(ba, "P_3.7\t"));
		assertEquals(-1, util._getbackuppspnumber(ba, "P_x\t"));
		assertFalse(util._chkonlynumbers(ba, "1a"));
		// A lone minus sign or any letter fails.
		assertFalse(util._chkonlynumbers(ba, "-"));
		assertEquals("1.2", util._specialcase_gain(ba, "-30768", false));
	}

	@Test
	public void namesMapsAndLists() throws Exception {
		assertEquals("b.atr", util._formatfilename(ba, "b.atr", ".atr"));
		// Empty input gets a generated name, atrconfig plus three digits.
		assertTrue(util._formatfilename(ba, "", ".atr").matches("atrconfig\\d{3}\\.atr"));
		assertTrue(util._peculiar_getmap(ba, "  ").getObject().isEmpty());
		List raw = list("SP_3\t1");
		// The same list object comes back in both cases.
		assertSame(raw, util._splistfillgaps(ba, raw, 2));
		assertSame(raw, util._splistfillgaps(ba, raw, 0));
	}

	@Test
	public void timeConversions() throws Exception {
		// A negative amount stays in the small unit: -30 minutes.
		assertArrayEquals(new int[] {0, -30}, util._timeconvert(ba, -30, "minutes", "minutes", "hours"));
		// 3 days are 72 hours, short of one week.
		assertArrayEquals(new int[] {0, 72}, util._timeconvert(ba, 3, "days", "hours", "weeks"));
		// -1 hour plus 30 minutes gives -60 - 30 = -90, so the sign applies to the first part
		// alone.
		assertEquals(-90, util._timerestore(ba, "-1", "hours", "30", "minutes", "minutes"));
		// 150 seconds are 2.5 minutes, truncated to 2.
		assertEquals(2, util._timerestore(ba, "150", "seconds", "0", "s", "minuti"));
		// A non-numeric first part counts as 0, leaving 2 weeks = 14 days.
		assertEquals(14, util._timerestore(ba, "x", "hours", "2", "settimane", "giorni"));
	}

	// ---- bits, bytes and checksums
	@Test
	public void convertsBitsBytesAndChecksums() throws Exception {
		// 10000001 read as a signed byte is -127.
		assertEquals(-127, util._binarystringtobyte(ba, "10000001"));
		assertEquals(5, util._bintodec(ba, "101"));
		assertEquals(Arrays.asList((byte) 1, (byte) -1), util._bytestolist(ba, new byte[] {1, -1}).getObject());
		assertEquals(Arrays.asList((byte) 7), util._bytetolist(ba, (byte) 7).getObject());
		assertEquals(255, util._bytetoushort(ba, (byte) -1));
		byte[] mem = {0, 1, 0, 2, 0, 3, 0, 4, 0, 0, 0, 0};
		// With 16-bit big-endian words the sum is 0x0001 + 0x0002 = 3.
		assertEquals(3, util._calcbytesum(ba, mem, 0, 16, false, true));
		// The space is ignored: 0x1A2B is 6699.
		assertEquals(6699, util._hexstringtoint(ba, "1A 2B"));
		// Values are truncated to bytes: 255 becomes -1 and 256 becomes 0.
		assertArrayEquals(new byte[] {-1, 0, 1}, util._listtobytes(ba, list(255, 256, 1)));
		// Both results equal the bitwise AND of the two strings.
		assertEquals("10110000", util._maskbyte(ba, "10110011", "11110000"));
		assertEquals("10100010", util._unmaskbyte(ba, "10110011", "11101010"));
		assertEquals("00000101", util._tobinarystring(ba, 5));
		assertEquals(65535, util._shorttoushort(ba, (short) -1));
		assertEquals(-1, util._ushorttoshort(ba, 65535));
		// 200 as a byte is -56.
		assertEquals(-56, util._ushorttobyte(ba, (short) 200));
		// The same CRC as the Modbus read frame.
		assertEquals("C5CD", util._modbus_crc(ba, "01030000000A"));
		assertEquals("-23121", util._bralalix_crc(ba, mem, 0, 7));
		// Logs the memory as lines of a byte offset, a colon and four bytes in hex.
		util._logprintmemory(ba, mem, 0, 8);
		assertTrue(BA.logs.contains("8 : 00000000"));
		assertTrue(BA.logs.contains("4 : 00030004"));
	}

	@Test
	public void byteRules() throws Exception {
		assertEquals(0, util._binarystringtobyte(ba, "101"));
		assertEquals(0, util._binarystringtobyte(ba, "1000001"));
		byte[] b = {1, 2, 3, 4, 5, 6, 7, 8};
		// With the last flag false one word is summed, 0x0102 = 258, while little-endian with the
		// flag true gives 0x0201 + 0x0403 = 1540.
		assertEquals(258, util._calcbytesum(ba, b, 0, 16, false, false));
		assertEquals(1540, util._calcbytesum(ba, b, 0, 16, true, true));
		// Bytes count unsigned: 255 + 255 = 510.
		assertEquals(510, util._calcbytesum(ba, new byte[] {-1, -1}, 0, 8, false, true));
		// 32-bit words are added whole: 0x01020304 + 0x05060708.
		assertEquals(0x01020304 + 0x05060708, util._calcbytesum(ba, b, 0, 32, false, true));
		// A word width of 12 bits gives 0.
		assertEquals(0, util._calcbytesum(ba, b, 0, 12, false, true));
	}

	@Test
	public void checksumsOverWordsAndHexText() throws Exception {
		// each shorter CRC takes its own zero-padding branch
		assertEquals("01D8", util._modbus_crc(ba, "01034001"));
		assertEquals("001B", util._modbus_crc(ba, "01034005"));
		assertEquals("0000", util._modbus_crc(ba, "01034021"));
		byte[] mem = {0, 1, 0, 2, 0, 3, 0, 4};
		assertEquals("-23133", util._bralalix_crc(ba, mem, 0, 5)); // last block: first word only
		// main's flags are process-wide, and the little-endian flag is cleared again before the
		// 32-bit case.
		main._paramblocklittleendian = true;
		assertEquals("-20571", util._bralalix_crc(ba, mem, 0, 7));
		main._paramblocklittleendian = false;
		main._crcbits = 32;
		// With _crcbits at 32 the result is a 32-bit value.
		assertEquals("1516132956", util._bralalix_crc(ba, mem, 0, 7));
	}

	// ---- file and screen helpers
	@Test
	public void fileAndScreenHelpers() throws Exception {
		File dir = new File(main.mostCurrent.getFilesDir(), "backups");
		dir.mkdirs();
		String[] names = {"a.bak", "b.bak", "c.txt", "d.bak"};
		long[] times = {1_000_000L, 3_000_000L, 4_000_000L, 2_000_000L};
		for (int i = 0; i < 4; i++) {
			File f = new File(dir, names[i]);
			f.createNewFile();
			f.setLastModified(times[i]);
		}
		// The .txt file is left out, and the rest are sorted newest first by last-modified time:
		// 3, 2, then 1 million ms.
		assertEquals(Arrays.asList("b.bak", "d.bak", "a.bak"), util._loadsortfilelist(ba, dir.getPath(), ".bak").getObject());

		File shared = new File(main.mostCurrent.getFilesDir(), "shared");
		Uri uri = (Uri) util._createfileprovideruri(ba, shared.getPath(), "log.csv");
		// The authority is the package name plus .provider, and the file name follows a 'name'
		// path segment.
		assertEquals("content://com.bralalix.mypixsys.provider/name/log.csv", uri.toString());

		util._setstatusbarcolor(ba, 0xFF123456);
		assertEquals(0xFF123456, main.mostCurrent.getWindow().getStatusBarColor());
		int flags = main.mostCurrent.getWindow().getAttributes().flags;
		// Setting the colour turns on drawing of system bar backgrounds and clears translucent
		// status.
		assertTrue((flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		assertEquals(Locale.getDefault().getLanguage(), util._getdefaultlanguage(ba));
	}

	@Test
	public void dialogButtonsSpreadAcrossTheBase() throws Exception {
		b4xdialog d = new b4xdialog();
		// Before _initialize the call returns an empty string.
		assertEquals("", util._b4xdialogsfixbuttons(ba, d, true, true, true));
		d._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View) main.mostCurrent.layout));
		View content = new View(main.mostCurrent);
		content.setLayoutParams(new android.view.ViewGroup.LayoutParams(308, 100));
		d._showcustom((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), content), "Yes", "No", "Cancel");
		util._b4xdialogsfixbuttons(ba, d, true, true, true);
		// The 308-pixel base keeps 4 pixels at each side: buttons of 98, 98 and 100 start at 4,
		// 104 and 204 with 2-pixel gaps and end at 304.
		int[][] expected = {{4, 98}, {104, 98}, {204, 100}};
		int[] responses = {Common.DialogResponse.POSITIVE, Common.DialogResponse.NEGATIVE, Common.DialogResponse.CANCEL};
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], d._getbutton(responses[i]).getLeft());
			assertEquals(expected[i][1], d._getbutton(responses[i]).getWidth());
		}
		// With only the negative button shown, it spans the base minus the margins: 308 - 2 × 4 =
		// 300.
		util._b4xdialogsfixbuttons(ba, d, false, true, false);
		assertEquals(4, d._getbutton(Common.DialogResponse.NEGATIVE).getLeft());
		assertEquals(300, d._getbutton(Common.DialogResponse.NEGATIVE).getWidth());
	}

	@Test
	public void textSizeFitsTheLabel() throws Exception {
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(ba, "lbl");
		main.mostCurrent._activity.AddView(lbl.getObject(), 0, 0, 200, 60);
		String text = "A rather long text that cannot fit at 72";
		// The label is 200 × 60 pixels, and the chosen size must keep the text's wrapped height
		// within 60.
		util._settextsize(ba, lbl, text);
		float size = lbl.getTextSize();
		assertTrue(size > 2 && size < 72);
		assertTrue(new StringUtils().MeasureMultilineTextHeight(lbl.getObject(), text) <= 60);
		// Eight points larger overflows, so the chosen size is within 8 of the largest that fits.
		lbl.setTextSize(size + 8);
		assertTrue(new StringUtils().MeasureMultilineTextHeight(lbl.getObject(), text) > 60);
	}
}

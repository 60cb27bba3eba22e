/*
 * Tests dst400's static helpers one at a time by setting the inputs they read directly:
 * main._devicetype, dst400's static pnp, pep and feature byte, the raw bytes of main._dummy, and
 * parameters added through par. No connection is made, so each test sets every static it relies
 * on. A value stored by one call, such as the feature byte, stays in place for later calls in the
 * same test. The read-only check answers with the strings "TRUE", "FALSE" or "-1".
 */
package com.bralalix.mypixsys;

import static com.bralalix.mypixsys.AppRun.par;
import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DST400 sensor rules, reading main's device type, memory image and parameter model. */
@RunWith(RobolectricTestRunner.class)
public class Dst400Test {
	private BA ba;

	@Before
	public void launch() {
		AppRun.launch();
		ba = main.processBA;
	}

	@Test
	public void featureByteUnlocksParametersAndNamesTheSensor() throws Exception {
		main._devicetype = 500;
		assertEquals("TRUE", dst400._checkifparreadonly(ba, "P_29"));
		// The feature byte is kept as an 8-digit binary string, most significant bit first, so
		// 0x08 becomes "00001000".
		dst400._storefeaturebyte(ba, 0x08);
		assertEquals("00001000", dst400._featurebyte);
		assertEquals("FALSE", dst400._checkifparreadonly(ba, "P_29"));
		assertEquals("TRUE", dst400._checkifparreadonly(ba, "P_17"));
		dst400._dst400_pnp = 0;
		dst400._dst400_pep = 1e6f;
		assertEquals(104, dst400._getsensorid(ba));
		assertEquals("0..10 Bar", dst400._getsensorname(ba, "104"));
	}

	@Test
	public void readOnlyRulePerDeviceType() throws Exception {
		// 0x02 | 0x04 = 0x06 is stored once and holds for every device type below. An unlisted
		// type such as 12345 marks P_29 writable, and a name without a number gives "-1".
		dst400._storefeaturebyte(ba, 0x02 | 0x04);
		main._devicetype = 500;
		assertEquals("FALSE", dst400._checkifparreadonly(ba, "P_1"));
		assertEquals("-1", dst400._checkifparreadonly(ba, "P"));
		main._devicetype = 501;
		assertEquals("FALSE", dst400._checkifparreadonly(ba, "P_6"));
		assertEquals("TRUE", dst400._checkifparreadonly(ba, "P_21"));
		main._devicetype = 602;
		assertEquals("FALSE", dst400._checkifparreadonly(ba, "P_19"));
		assertEquals("TRUE", dst400._checkifparreadonly(ba, "P_30"));
		main._devicetype = 12345;
		assertEquals("FALSE", dst400._checkifparreadonly(ba, "P_29"));
	}

	@Test
	public void featuresPrintOnlyAfterAStoredByte() throws Exception {
		assertEquals(" - Available only on live devices", dst400._printfeatures(ba));
		dst400._storefeaturebyte(ba, 0x2B);
		String p = dst400._printfeatures(ba);
		assertTrue(p, p.contains("Calibration:  Available") && p.contains("Custom zero/end point:  Enabled"));
		assertTrue(p, p.contains("Offset reset parameter:  Disabled") && p.contains("Custom 0_nP and 0_EP:  Enabled"));
		assertTrue(p, p.contains("Custom measure unit:  Disabled") && p.contains("Pressure temperature :  Enabled"));
	}

	@Test
	public void logValueRescalesByUnitPrefix() throws Exception {
		dst400._dst400_pnp = 0;
		dst400._dst400_pep = 1636700; // 100 Pa per raw step above 16
		// Raw 1016 is 1000 steps above 16, which is 100000 Pa. The unit string picks the scale:
		// bar gives 1, MPa gives 0.1 and Pa gives 100000. A raw value below 16 gives "ERROR".
		assertEquals("1", dst400._logrescale(ba, (short) 1016, "bar"));
		assertEquals("0.1", dst400._logrescale(ba, (short) 1016, "MPa"));
		assertEquals("100", dst400._logrescale(ba, (short) 1016, "uni4"));
		assertEquals("100000", dst400._logrescale(ba, (short) 1016, "Pa"));
		assertEquals("ERROR", dst400._logrescale(ba, (short) 15, "bar"));
		dst400._dst400_pep = 100;
		// With pep 100, raw 16383 maps to 100 in % and in C. The F unit converts the value: 100 ×
		// 9 / 5 + 32 = 212.
		assertEquals("100", dst400._logrescale(ba, (short) 16383, "%"));
		assertEquals("100", dst400._logrescale(ba, (short) 16383, "C "));
		assertEquals("212", dst400._logrescale(ba, (short) 16383, "F "));
	}

	@Test
	public void lookupsAndTheirDefaults() throws Exception {
		dst400._dst400_pnp = -100000;
		dst400._dst400_pep = 400000;
		assertEquals(0, dst400._getsensorid(ba));
		assertEquals("???", dst400._getsensorname(ba, "0"));
		assertEquals(68, dst400._lsens_factorypageoffset(ba, "P_35"));
		assertEquals(-1, dst400._lsens_factorypageoffset(ba, "P_99"));
		// Error codes are looked up by their decimal text. 2048 has a name, and an unknown code
		// such as 3 is returned unchanged.
		assertEquals("Mating OK", dst400._getpsenserrorvalue(ba, "2048"));
		assertEquals("3", dst400._getpsenserrorvalue(ba, "3"));
	}

	@Test
	public void windowParametersRenamedByOutputFunction() throws Exception {
		par("P_10", "0");
		par("P_11", "2");
		par("P_12", "1");
		// Matching ignores case. For these outputs, the first label is replaced whole with
		// "FHn/dig", and the second label has its prefix and number replaced while its suffix is
		// kept, so "SP1 high" becomes "FH1 high". A one-element array comes back unchanged.
		assertArrayEquals(new String[] {"FH1/dig", "FH1 high"}, dst400._renamewindowpars(ba, new String[] {"SP1 x", "SP1 high"}, (short) 502));
		assertArrayEquals(new String[] {"RP2 y", "RP2 low"}, dst400._renamewindowpars(ba, new String[] {"RP2 y", "RP2 low"}, (short) 502));
		assertArrayEquals(new String[] {"rp1 z", "RP1"}, dst400._renamewindowpars(ba, new String[] {"rp1 z", "RP1"}, (short) 500));
		assertArrayEquals(new String[] {"FH2/dig", "FH2"}, dst400._renamewindowpars(ba, new String[] {"sp2 z", "SP2"}, (short) 500));
		assertArrayEquals(new String[] {"SP1"}, dst400._renamewindowpars(ba, new String[] {"SP1"}, (short) 502));
	}

	@Test
	public void temperatureUserRangesFromTheMemoryImage() throws Exception {
		byte[] m = main._dummy;
		m[20] = 0; m[21] = 2; // decimal point 2
		m[24] = (byte) 0xFE; m[25] = 0x0C; // -500
		m[26] = 0x05; m[27] = (byte) 0xDC; // 1500
		// Each range value is a signed big-endian 16-bit word, with word n at bytes 2n and 2n+1.
		// Bytes 46 to 49 hold a second pair, 7 and 1000.
		m[46] = 0; m[47] = 7;
		m[48] = 0x03; m[49] = (byte) 0xE8; // 1000
		main._devicetype = 501;
		dst400._settempsensuserranges(ba); // P_94 is no parameter: Celsius
		// Without P_94 the decimal point reads -1 and the first pair is divided by 10: -500
		// becomes -50 and 1500 becomes 150. With P_94 at 3, the stored decimal point 2 is used and
		// the second pair, 7 and 1000, is taken unscaled.
		assertEquals(-1, dst400._dst400_decimalpoint);
		assertEquals(-50f, dst400._dst400_pnp, 0);
		assertEquals(150f, dst400._dst400_pep, 0);
		par("P_94", "3");
		dst400._settempsensuserranges(ba);
		assertEquals(2, dst400._dst400_decimalpoint);
		assertEquals(7f, dst400._dst400_pnp, 0);
		assertEquals(1000f, dst400._dst400_pep, 0);
		main._devicetype = 500;
		dst400._dst400_pep = 5;
		// For device type 500 the call leaves pep at the 5 set just before.
		dst400._settempsensuserranges(ba);
		assertEquals(5f, dst400._dst400_pep, 0);
	}
}

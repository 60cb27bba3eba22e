/*
 * Builds NFC command frames with nfccommands and compares them byte for byte. A frame holds a flag
 * byte, a command code, an optional UID, the block number low byte first, and a count sent as
 * blocks minus one.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NFC tag command frames for M24LR and ST25DV tags. */
@RunWith(RobolectricTestRunner.class)
public class NfcCommandsTest {
	private BA ba;

	@Before
	public void launch() {
		AppRun.launch();
		ba = main.processBA;
	}

	/**
	 * Packs ints into bytes by truncation, so values such as 0xE0 need no casts.
	 */
	private static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
		return r;
	}

	@Test
	public void buildsTagCommands() throws Exception {
		// Block 300 is 0x012C, sent as 0x2C then 0x01.
		assertArrayEquals(b(0x0A, 0x20, 0x2C, 0x01), nfccommands._m24lr_readsinglecommand(ba, (short) 300));
		// Asked for 50 blocks from block 40, the frame asks for 24 (count byte 23), the blocks
		// left before 64, as _m24lr_maxmultiread reports.
		assertArrayEquals(b(0x0A, 0x23, 40, 0, 23), nfccommands._m24lr_readmultiplecommand(ba, (short) 40, 50));
		assertArrayEquals(b(0x0A, 0x21, 5, 0, 0x11, 0x22, 0, 0), nfccommands._m24lr_writesinglecommand(ba, (short) 5, b(0x11, 0x22)));
		assertArrayEquals(b(0x02, 0x30, 0x2C, 0x01), nfccommands._st25dv_readsinglecommand(ba, (short) 300));
		assertArrayEquals(b(0x02, 0x31, 7, 0, 1, 2, 3, 4), nfccommands._st25dv_writesinglecommand(ba, (short) 7, b(1, 2, 3, 4)));
		assertArrayEquals(b(0, 0x23, 10, 3), nfccommands._st25dv_readmultiple(ba, (short) 10, (short) 4));
		// Extended read puts 64 − 1 = 63 into two bytes, low byte first.
		assertArrayEquals(b(0, 0x33, 0x2C, 0x01, 63, 0), nfccommands._st25dv_readmultipleextended(ba, (short) 300, 64));
		byte[] uid = b(0xE0, 2, 3, 4, 5, 6, 7, 8);
		// With a UID the flag is 0x20, and the eight UID bytes come before block and count.
		assertArrayEquals(b(0x20, 0x33, 0xE0, 2, 3, 4, 5, 6, 7, 8, 0x2C, 0x01, 7, 0), nfccommands._st25dv_readmultipleextended_uid(ba, (short) 300, 8, uid));
		assertArrayEquals(b(0x02, 0xB3, 0x02, 0x01, 1, 2, 3, 4), nfccommands._presentpasswordcommand(ba, 1));
		assertEquals(0x20, nfccommands._generateflagbyte(ba));
	}

	@Test
	public void m24lrMultipleReadStaysInsideItsGroupOf32() throws Exception {
		// Block 40 leaves 24 blocks to the end of its group of 32, and a group's first block
		// allows all 32.
		assertEquals(24, nfccommands._m24lr_maxmultiread(ba, 40));
		assertEquals(32, nfccommands._m24lr_maxmultiread(ba, 32));
		assertEquals(3, nfccommands._m24lr_readmultiplecommand(ba, (short) 32, 4)[4]);
		// A count of 0 wraps to 0xFF as count minus one.
		assertEquals((byte) 0xFF, nfccommands._m24lr_readmultiplecommand(ba, (short) 0, 0)[4]);
	}

	@Test
	public void blockNumbersSplitLowByteFirst() throws Exception {
		assertEquals(44, nfccommands._lowershort(ba, (short) 300));
		assertEquals(1, nfccommands._highershort(ba, (short) 300));
		// −300 as a short is 0xFED4, whose low byte is 0xD4.
		assertEquals((byte) 0xD4, nfccommands._lowershort(ba, (short) -300));
		assertEquals(0, nfccommands._highershort(ba, (short) -255));
		// Only the low byte of 0x1FF fits the single-byte block field.
		assertEquals((byte) 0xFF, nfccommands._st25dv_readmultiple(ba, (short) 0x1FF, (short) 1)[2]);
	}

	@Test
	public void passwordFramesByNumber() throws Exception {
		// Passwords 0 to 2 give 8-byte frames, 3 and 4 give 12 bytes with an 8-byte password, and
		// other numbers give null.
		for (int n = 0; n < 3; n++) assertEquals(8, nfccommands._presentpasswordcommand(ba, n).length);
		assertArrayEquals(b(0x02, 0xB3, 0x02, 0x01, 0, 0, 0, 0, 0, 0, 0, 0), nfccommands._presentpasswordcommand(ba, 3));
		assertArrayEquals(b(0x02, 0xB3, 0x02, 0x01, 1, 2, 3, 4, 5, 6, 7, 8), nfccommands._presentpasswordcommand(ba, 4));
		assertNull(nfccommands._presentpasswordcommand(ba, 5));
	}

	@Test
	public void setBitSetsAndClearsOneBitOfTheByte() throws Exception {
		assertEquals((byte) 0x85, nfccommands._setbit(ba, (byte) 0x81, 2, true));
		assertEquals((byte) 0x01, nfccommands._setbit(ba, (byte) 0x81, 7, false));
		// Bit 9 lies outside a byte, so the value is unchanged whether setting or clearing.
		assertEquals((byte) 0x81, nfccommands._setbit(ba, (byte) 0x81, 9, true));
		assertEquals((byte) 0x81, nfccommands._setbit(ba, (byte) 0x81, 9, false));
	}
}

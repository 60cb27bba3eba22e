/*
 * Checks modbus frame encoding and its CRC helpers on the process BA, after launch has set the
 * slave address to 01.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modbus framing. Expected CRCs are CRC-16/MODBUS values computed outside the app. */
@RunWith(RobolectricTestRunner.class)
public class ModbusTest {
	@Before
	public void launch() {
		AppRun.launch();
	}

	@Test
	public void encodesReadAndWriteFramesWithTheirCrc() throws Exception {
		String read = modbus._encodemastercommand(main.processBA, "READ", 0, 10, "");
		// Address 01, function 03, start 0000, count 000A, then the CRC low byte first (C5 CD).
		assertEquals("01030000000AC5CD", read);
		assertEquals(read, modbus._lastencodedquery);
		assertTrue(modbus._checkcompare_crc(main.processBA, read));
		// Write frame: function 10, start 000A, two registers, byte count 04, the data, then the
		// CRC.
		assertEquals("0110000A00020400010002A3D1", modbus._encodemastercommand(main.processBA, "WRITE", 10, 2, "00010002"));
	}

	@Test
	public void unknownCommandIsOnlyTheCrcOfNothing() throws Exception {
		// An unknown command adds no bytes, which leaves only the CRC of an empty frame, FFFF.
		assertEquals("FFFF", modbus._encodemastercommand(main.processBA, "ERASE", 1, 1, ""));
		assertEquals("FFFF", modbus._lastencodedquery);
	}

	@Test
	public void crcPaddingByteCrcAndMismatch() throws Exception {
		// each shorter CRC takes its own zero-padding branch
		assertEquals("01D8", modbus._modbus_crc(main.processBA, "01034001"));
		assertEquals("001B", modbus._modbus_crc(main.processBA, "01034005"));
		assertEquals("0000", modbus._modbus_crc(main.processBA, "01034021"));
		// over raw bytes: signed and not swapped, only the first _lenght bytes
		assertEquals((short) 0xCDC5, modbus._modbus_byte_crc(main.processBA, new byte[] {1, 3, 0, 0, 0, 10, (byte) 0xAA}, (short) 6));
		assertFalse(modbus._checkcompare_crc(main.processBA, "01030000000AC5CE"));
	}
}

/*
 * Runs the whole connection path, meaning starter's connect sequence, tag polling and main's
 * identification of the product, against BleDongleDevice. The tests set and read that device's
 * static fields (regs, beeps, lastBeep, battery, password, reorderNext, corruptNext, loseAnswers)
 * to inject faults and check their effects. Each test starts from AppRun.launch, and most first
 * wait in identified() until main names the product. Reads go through read(), which queues one
 * task with ReadWords and enables starter's BLETimer. The results land in main._dummy, high byte
 * first and two bytes per register, where assertDummy compares them with regs. The system
 * properties a test sets are cleared after it, so the next launch uses the defaults.
 */
package com.bralalix.mypixsys;

import static com.bralalix.mypixsys.AppRun.logCount;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BleDongleDevice;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BLE connection, tag detection, reads, writes and dongle commands through starter and main, against the dongle stand-in (BleDongleDevice). */
@RunWith(RobolectricTestRunner.class)
public class BleTest {
	@After
	public void settings() {
		System.clearProperty("mypixsys.memory");
		System.clearProperty("mypixsys.oldfirmware");
		System.clearProperty("mypixsys.tag");
	}

	/** Robolectric keeps static fields between tests: clear the process state, as a new process would have it. */
	private static main launch() throws Exception {
		return AppRun.launch();
	}

	/** Launch, then run until the tag is found and the product named. */
	private static main identified() throws Exception {
		main a = launch();
		// 6000 ms of looper time is allowed for connecting, detecting the tag and naming the
		// product, and the assertion fails the test if that is not enough.
		AppRun.run(6000);
		assertEquals("ATR244-23A-T", main._textualname);
		starter._filterlogs = false; // starter's verbose log names each branch taken
		return a;
	}

	/** ReadWords then BLETimer on, as main does; the queue ends in BLE_WorkDone. */
	private static void read(int address, int words) throws Exception {
		// The queue is emptied first so the new task is the only one queued. assertTrue fails the
		// test if ReadWords refuses the range.
		starter._cq_reset();
		assertTrue(starter._readwords(address, words));
		starter._blecallbacksub = "BLE_WorkDone";
		starter._bletimer.setEnabled(true);
	}

	private static void assertDummy(int address, int words) {
		// Word w sits at bytes 2w and 2w+1, high byte first. Each byte is masked with 0xFF because
		// Java bytes are signed, so 0xAB, 0xCD gives 0xABCD = 43981 rather than a negative value.
		for (int w = address; w < address + words; w++)
			assertEquals("word " + w, BleDongleDevice.regs[w], (main._dummy[2 * w] & 0xFF) << 8 | main._dummy[2 * w + 1] & 0xFF);
	}

	private static void pattern() {
		// Words 0 to 11 keep their values. From word 12 up, each word gets a 16-bit value, and
		// because the multiplier is odd these values are all distinct. A word read into the wrong
		// place therefore fails assertDummy.
		for (int w = 12; w < 4096; w++) BleDongleDevice.regs[w] = (w * 7919 + 13) & 0xFFFF;
	}

	@Test
	public void connectsShowsBatteryAndReconnects() throws Exception {
		main a = launch();
		// Polls in 50 ms slices for at most 100 rounds (5 s) until the battery reading arrives,
		// instead of waiting a fixed time.
		for (int i = 0; i < 100 && starter._batterylevel != 87; i++) AppRun.run(50);
		assertTrue(starter._connected);
		assertTrue(starter._newfirmware);
		assertEquals(6, starter._connectsequence);
		assertEquals(BleDongleDevice.name, starter._connectedname);
		assertEquals(87, starter._batterylevel);
		String status = a._lblscanstatus.getText();
		assertTrue(status, status.contains("BLE POWERED ON") && status.contains(BleDongleDevice.name) && status.endsWith("87"));
		// After the disconnect, 4500 ms is allowed for the app to reconnect by itself and reach
		// connect sequence 6 again.
		starter._disconnect();
		assertFalse(starter._connected);
		AppRun.run(4500);
		assertTrue(starter._connected);
		assertEquals(6, starter._connectsequence);
	}

	@Test
	public void findsTagBeepsAndNamesDevice() throws Exception {
		main a = identified();
		assertTrue(starter._ble_tag_uid.startsWith("01030202E0"));
		assertEquals(1, BleDongleDevice.beeps);
		assertEquals(100, BleDongleDevice.lastBeep);
		assertEquals(472, main._devicetype);
		assertFalse(main._head);
		assertEquals("ATR244-23A-T", a._lblscanstatus.getText());
	}

	@Test
	public void noTagKeepsPolling() throws Exception {
		System.setProperty("mypixsys.tag", "none");
		launch();
		AppRun.run(6000);
		assertEquals("KO", starter._ble_tag_uid);
		assertTrue(starter._checkuidtimer.getEnabled());
		assertEquals(0, BleDongleDevice.beeps);
		assertEquals("", main._textualname);
	}

	@Test
	public void readsWholeMemoryWithCreditRefills() throws Exception {
		main a = identified();
		pattern();
		read(0, 4096);
		// 4096 words become 64 queued tasks. With integer arithmetic the progress bar ends at 100
		// * 63 / 64 = 98, not 100.
		assertEquals(64, starter._cqmax);
		AppRun.run(8000);
		assertDummy(0, 4096);
		assertTrue(logCount("Adding Credits") > 0);
		assertEquals(100 * 63 / 64, a._pbread.getProgress());
		assertFalse(starter._bletimer.getEnabled());
	}

	@Test
	public void reorderedPacketsAreRearranged() throws Exception {
		identified();
		pattern();
		// The flag is expected to be cleared once used. The read must then finish by rearranging
		// the packets, without re-executing the query.
		BleDongleDevice.reorderNext = true;
		read(100, 64);
		AppRun.run(500);
		assertFalse(BleDongleDevice.reorderNext);
		assertTrue(logCount("Rearrangement successfull") > 0);
		assertEquals(0, logCount("Re-Executing"));
		assertDummy(100, 64);
	}

	@Test
	public void badCrcRestartsTask() throws Exception {
		identified();
		pattern();
		BleDongleDevice.corruptNext = true;
		read(200, 20);
		AppRun.run(500);
		assertTrue(logCount("BAD DATA, Restarting Task") > 0);
		// The logged query carries the read's start and length in hex, 00C8 = 200 and 0014 = 20,
		// after the leading 01 03.
		assertTrue(logCount("Re-Executing LAST Query 010300C80014") > 0);
		assertDummy(200, 20);
	}

	@Test
	public void lostAnswersAreRetriedThenAborted() throws Exception {
		identified();
		pattern();
		// Three lost answers are recovered by the retries.
		BleDongleDevice.loseAnswers = 3;
		read(300, 10);
		AppRun.run(4500);
		assertTrue(logCount("Timeout, Adding Credits") > 0); // retries alternate credits and a restart of the task
		assertTrue(logCount("REstarting Task") > 0);
		assertDummy(300, 10);
		// 1000 lost answers outlast every retry, so this second read must end in an abort. The log
		// is cleared so the counts below cover only this read.
		BleDongleDevice.loseAnswers = 1000;
		BA.logs.clear();
		read(400, 10);
		AppRun.run(8000);
		assertTrue(logCount("Aborting....") > 0);
		assertEquals(6, logCount("Timeout, Adding Credits")); // credits and restarts alternate up to the abort
		assertEquals(5, logCount("REstarting Task"));
		assertEquals(0, starter._cqmax);
		assertTrue(starter._checkuidtimer.getEnabled()); // BLE_IORestart: Detect while connected
		BleDongleDevice.loseAnswers = 0;
		// With answers flowing again, the tag detection that runs after the abort finds the tag
		// within a second.
		AppRun.run(1000);
		assertNotEquals("KO", starter._ble_tag_uid);
	}

	@Test
	public void oldFirmwareSkipsMtu() throws Exception {
		// The property is set before launch so the first connection already takes the old-firmware
		// path, in which the payload-size write is never logged.
		System.setProperty("mypixsys.oldfirmware", "true");
		identified();
		assertFalse(starter._newfirmware);
		assertTrue(logCount("Old Bluetooth Firmware") > 0);
		assertEquals(0, logCount("Writing PL size"));
		pattern();
		read(0, 130);
		AppRun.run(1000);
		assertDummy(0, 130);
	}

	@Test
	public void writesRegistersAndPresentsPassword() throws Exception {
		identified();
		starter._authorize();
		AppRun.run(200);
		assertTrue(logCount("Password Accepted") > 0);
		starter._cq_reset();
		// The data is big-endian byte pairs, so four bytes write two words: 0x12, 0x34 gives
		// 0x1234 at register 50, and 0xAB, 0xCD gives 0xABCD at register 51.
		assertTrue(starter._writewords(50, new byte[] {0x12, 0x34, (byte) 0xAB, (byte) 0xCD}));
		// Starting at 4094, two words end exactly on register 4095, the last register.
		assertTrue(starter._writewords(4094, new byte[] {0, 1, 0, 2}));
		starter._bletimer.setEnabled(true);
		AppRun.run(500);
		assertEquals(0x1234, BleDongleDevice.regs[50]);
		assertEquals(0xABCD, BleDongleDevice.regs[51]);
		assertEquals(2, BleDongleDevice.regs[4095]);
		read(50, 2);
		AppRun.run(300);
		assertDummy(50, 2);
		// The device now refuses the password. After the accepted password is restored, the next
		// run logs "Password Accepted" again without a new _authorize call.
		BleDongleDevice.password = "99999999";
		BA.logs.clear();
		starter._authorize();
		AppRun.run(100);
		assertTrue(logCount("Access Denied") > 0);
		BleDongleDevice.password = "01020304";
		AppRun.run(100);
		assertTrue(logCount("Password Accepted") > 0);
	}

	@Test
	public void dongleCommands() throws Exception {
		main a = identified();
		starter._beep(250);
		BleDongleDevice.battery = 55;
		starter._getbatterylevel();
		AppRun.run(200);
		assertEquals(250, BleDongleDevice.lastBeep);
		assertTrue(logCount("Buzzer successful") > 0);
		assertEquals(55, starter._batterylevel);
		assertTrue(a._lblscanstatus.getText().endsWith("55"));
		starter._getfirmwareversion();
		AppRun.run(200);
		assertEquals(263, starter._devicefirmwareversion);
		BleDongleDevice.battery = 44;
		starter._keepawaketimer.setEnabled(true);
		// Runs just over 10 s with the keep-awake timer on, and expects the battery to be read
		// again in that time, picking up 44.
		AppRun.run(10100);
		assertEquals(44, starter._batterylevel);
		starter._keepawaketimer.setEnabled(false);
		starter._setscanspeed(300);
		assertEquals(300, starter._connecttimer.getInterval());
		starter._abort();
		assertEquals("KO", starter._ble_tag_uid);
		assertTrue(starter._checkuidtimer.getEnabled());
		starter._disconnect();
		AppRun.run(4000);
		assertTrue(starter._connected);
	}

	@Test
	public void limitsOfReadWordsAndWriteWords() throws Exception {
		identified();
		starter._cq_reset();
		// All three calls are refused and leave the queue empty. The first two would run past
		// register 4095, and the third passes only two bytes.
		assertFalse(starter._readwords(4000, 100));
		assertFalse(starter._writewords(4095, new byte[] {0, 1, 0, 2}));
		assertFalse(starter._writewords(10, new byte[] {0, 1}));
		assertEquals(0, starter._cqmax);
		pattern();
		// 4032 + 64 = 4096, so a read that ends on the last register is accepted.
		read(4032, 64);
		AppRun.run(300);
		assertDummy(4032, 64);
		read(0, 130);
		assertEquals(3, starter._cqmax);
		assertEquals(7, starter._commandqueue[1].Get("TASK_LENGHT"));
		assertEquals(1, starter._commandqueue[2].Get("TASK_LENGHT"));
	}
}

/*
 * Runs firmware updates end to end. AppRun.launch starts the app, AppRun.run lets time pass until
 * the starter has connected, ota_update is started and sent OTAUpdateRequest, and BleDongleDevice
 * records every firmware chunk it receives. Tests compare those chunks with the firmware file's
 * rows, count reconnection and credit log lines, and read ota_update's static cursor and flags.
 * The dongle's static fields are set or cleared between updates to steer its replies.
 */
package com.bralalix.mypixsys;

import static com.bralalix.mypixsys.AppRun.logCount;
import static org.junit.Assert.*;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleDongleDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Firmware update over BLE, ota_update against the dongle stand-in in boot mode. */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdateTest {
	/** The app connected and identified the tag; ota_update is started and asked for the update, as the app would. */
	private static void request() throws Exception {
		started();
		Common.CallSubNew(main.processBA, ota_update.getObject(), "OTAUpdateRequest");
		// The request puts the starter into boot mode at once, before any time passes.
		assertTrue(starter._bootmode);
	}

	private static void started() throws Exception {
		AppRun.launch();
		// Six seconds let the starter's connection complete before the service starts.
		AppRun.run(6000);
		assertTrue(starter._connected);
		Common.StartService(main.processBA, ota_update.getObject());
		AppRun.run(100);
	}

	/** The chunks TLoop should send: each row of the firmware file from its fourth character, whole up to 20 characters, else halves at 20. */
	private static List<String> expected() throws Exception {
		List<String> e = new ArrayList<>();
		for (Object o : Common.File.ReadList(ota_update._fpath, ota_update._fname).getObject()) {
			String r = ((String) o).substring(3);
			if (r.length() <= 20) e.add(r);
			else {
				e.add(r.substring(0, 20));
				e.add(r.substring(20));
			}
		}
		return e;
	}

	private static List<String> arrived() {
		List<String> a = new ArrayList<>();
		// The chunks the dongle received, in arrival order, as text.
		for (byte[] b : BleDongleDevice.firmwareChunks) a.add(new String(b));
		return a;
	}

	@Test
	public void wholeFileArrivesInOrderOnEachUpdate() throws Exception {
		request();
		AppRun.run(5000);
		assertTrue(BleDongleDevice.bootMode);
		// One reconnection, after the switch to boot mode.
		assertEquals(1, logCount("Reconnection successfull"));
		assertEquals(expected(), arrived());
		assertFalse(ota_update._transmissionloop.getEnabled()); // the update completed at the last row
		// Counted to show that the loop stays idle afterwards.
		int n = arrived().size();
		AppRun.run(1000); // the loop sends nothing more after the last row
		assertEquals(n, arrived().size());

		// the dongle restarts out of boot mode; a second update in the same process sends every row again
		BleDongleDevice.bootMode = false;
		BleDongleDevice.firmwareChunks.clear();
		Common.CallSubNew(main.processBA, ota_update.getObject(), "OTAUpdateRequest");
		AppRun.run(5000);
		// The second update reconnects again, bringing the count to two.
		assertEquals(2, logCount("Reconnection successfull"));
		assertEquals(expected(), arrived());
	}

	@Test
	public void longRowGoesInTwoHalves() throws Exception {
		started();
		// a firmware file whose first row is a long data row
		anywheresoftware.b4a.objects.collections.List rows = Common.File.ReadList(Common.File.getDirAssets(), "firmware.hex");
		// Removing row 0 puts a long data row first.
		rows.getObject().remove(0);
		Common.File.WriteList(Common.File.getDirInternal(), "long.hex", rows);
		ota_update._fpath = Common.File.getDirInternal();
		ota_update._fname = "long.hex";
		Common.CallSubNew(main.processBA, ota_update.getObject(), "OTAUpdateRequest");
		AppRun.run(5000);
		// Confirms that ota_update loaded the new file and that its first row takes the split
		// path.
		String row = ((String) ota_update._hexfile.Get(0)).substring(3);
		assertTrue(row.length() > 20);
		assertEquals(expected(), arrived());
	}

	@Test
	public void noUpdateWithoutAConnection() throws Exception {
		started();
		// Disconnecting before the request means that no boot mode is entered and nothing is sent.
		starter._disconnect();
		Common.CallSubNew(main.processBA, ota_update.getObject(), "OTAUpdateRequest");
		assertFalse(starter._bootmode);
		AppRun.run(5000);
		assertFalse(BleDongleDevice.bootMode);
		assertEquals(0, logCount("Reconnection successfull"));
		// The starter has connected again by the end, yet no update ran.
		assertTrue(starter._connected);
	}

	@Test
	public void idleLoopAddsCredits() throws Exception {
		request();
		while (logCount("Reconnection successfull") == 0) AppRun.run(100);
		// The loop above waits in 100 ms steps for the boot-mode reconnection, and 400 ms more
		// pass before the dongle is silenced.
		AppRun.run(400);
		BleDongleDevice.loseAnswers = 1000; // the dongle goes silent: no chunk is acknowledged
		AppRun.run(300); // the chunk sent now goes unanswered
		// Progress before the silent ticks, compared with progress after them.
		int cursor = ota_update._hexcursor, sent = arrived().size();
		long credits = logCount("Adding credits to RX"), waits = logCount("waiting for response");
		AppRun.run(2200); // 22 ticks with no answer: credits on every eleventh, the loop waits on the others
		assertEquals(cursor, ota_update._hexcursor);
		assertEquals(sent, arrived().size());
		// Missing answers do not halt the transmission, and the loop keeps waiting and adding
		// credits.
		assertFalse(ota_update._halttransmission);
		assertEquals(credits + 2, logCount("Adding credits to RX"));
		assertEquals(waits + 20, logCount("waiting for response"));
	}
}

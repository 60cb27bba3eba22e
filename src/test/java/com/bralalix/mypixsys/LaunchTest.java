/*
 * Launches the app through AppRun.launch and checks what launch leaves: modbus and nfccommands
 * globals set, the starter service either connecting or connected, and main showing initialized
 * scan views with BLE enabled.
 */
package com.bralalix.mypixsys;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchSetsProcessGlobalsStartsStarterAndShowsScanScreen() {
		main activity = AppRun.launch();
		assertEquals("01", modbus._modbusaddress);
		assertEquals(0x02, nfccommands._request_header);
		assertNotNull(starter.mostCurrent);
		assertTrue(starter._connecttimer.getEnabled() || starter._connected);
		assertSame(activity, main.mostCurrent);
		assertTrue(activity._lblscanstatus.IsInitialized());
		assertTrue(activity._pbread.IsInitialized());
		assertTrue(main._bleenabled);
	}
}

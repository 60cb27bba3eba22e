/*
 * Launches the app from a clean process state and advances the looper for the number of seconds in
 * the mypixsys.seconds system property. It then prints every captured log line and the text of
 * main's scan-status label.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the app in Robolectric for mypixsys.seconds (default 10) and prints its log and the scan screen's text. */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	@Test
	public void run() {
		AppRun.launch();
		// Integer.getInteger returns 10 when the property is absent or not an integer, so by
		// default the looper runs for 10000 ms.
		AppRun.run(1000L * Integer.getInteger("mypixsys.seconds", 10));
		System.out.println("===== app log =====");
		for (String line : BA.logs)
			System.out.println(line);
		System.out.println("===== scan screen =====");
		System.out.println(main.mostCurrent._lblscanstatus.getText());
	}
}

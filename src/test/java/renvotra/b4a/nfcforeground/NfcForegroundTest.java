/*
 * Runs the example's activity subs under Robolectric in three cases (no NFC hardware, NFC off and
 * NFC on) and checks which status _activity_resume picks. The nfcdemo activity builds a BA in
 * onCreate, registers its underscore methods as subs, and raises activity_create, activity_resume
 * and activity_pause from the matching life-cycle callbacks. The subs share the statics
 * mostCurrent, _nfc and _status. run must set the hardware flag and the shadow adapter before
 * resume, because that is where the branch is chosen.
 */
package renvotra.b4a.nfcforeground;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The README's NfcForeground example, run in an activity on devices with and without NFC. */
@RunWith(RobolectricTestRunner.class)
public class NfcForegroundTest {
	public static class nfcdemo extends Activity {
		// -- README example: Globals and subs of the activity module
		public static nfcdemo mostCurrent;
		public BA activityBA;
		/**
		 * Created by _activity_create; resume and pause use it without a null check, so
		 * activity_create must be raised first.
		 */
		public static renvotra.b4a.nfcforeground.NfcForeground _nfc = null;
		/**
		 * Static, so it carries over between tests; run asserts it right after resume.
		 */
		public static String _status = "";

		public static String _activity_create(boolean _firstrun) throws Exception{
		_nfc = new renvotra.b4a.nfcforeground.NfcForeground();
		return "";
		}
		public static String _activity_resume() throws Exception{
		// Missing hardware is checked before NFC being off; foreground dispatch is enabled only
		// when both checks pass.
		if (_nfc.NfcExists(mostCurrent.activityBA)==Common.False) {
		_status = "no NFC";
		} else if (_nfc.NfcEnabled(mostCurrent.activityBA)==Common.False) {
		_status = "NFC is off";
		} else {
		_nfc.EnableForeground(mostCurrent.activityBA);
		_status = "waiting for a tag";
		}
		Common.LogImpl("1", _status, 0);
		return "";
		}
		public static String _activity_pause(boolean _userclosed) throws Exception{
		// Runs on every pause, including the two cases where resume never enabled foreground
		// dispatch.
		_nfc.DisableForeground(mostCurrent.activityBA);
		return "";
		}
		// -- end of example; the usual activity life cycle, shortened
		@Override
		public void onCreate(Bundle b) {
			super.onCreate(b);
			// Set first because the static subs reach this activity's BA only through mostCurrent.
			mostCurrent = this;
			activityBA = new BA(this, null, null, "com.bralalix.mypixsys", getClass().getName());
			// Each _name method is registered in lower case without the underscore, such as
			// activity_resume, which is the key raiseEvent looks up.
			activityBA.loadHtSubs(getClass());
			activityBA.raiseEvent(null, "activity_create", true);
		}
		@Override
		public void onResume() {
			super.onResume();
			// setActivityPaused is never called on this BA, so raiseEvent never skips an event as
			// paused.
			activityBA.raiseEvent(null, "activity_resume");
		}
		@Override
		public void onPause() {
			activityBA.raiseEvent(null, "activity_pause", isFinishing());
			super.onPause();
		}
	}

	/** Resumes and pauses the example on a device with or without an adapter; returns the adapter's shadow. */
	private static ShadowNfcAdapter run(boolean hardware, boolean enabled, String status) {
		// Static shadow state, so each test sets it before the adapter is looked up.
		ShadowNfcAdapter.setNfcHardwareExists(hardware);
		ActivityController<nfcdemo> c = Robolectric.buildActivity(nfcdemo.class).create();
		shadowOf(c.get().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, hardware);
		NfcAdapter ad = NfcAdapter.getDefaultAdapter(c.get());
		// Without hardware the adapter must be null, so the test really takes the no-NFC path.
		assertEquals(hardware, ad != null);
		if (ad != null)
			shadowOf(ad).setEnabled(enabled);
		// create already raised activity_create; resume now raises activity_resume with the
		// adapter state set above.
		c.start().resume();
		assertEquals(status, nfcdemo._status);
		assertEquals(hardware, nfcdemo._nfc.NfcExists(c.get().activityBA));
		assertEquals(hardware && enabled, nfcdemo._nfc.NfcEnabled(c.get().activityBA));
		// Pause raises activity_pause, so DisableForeground runs in every case.
		c.pause();
		return ad == null ? null : shadowOf(ad);
	}

	@Test
	public void withoutAdapter() {
		assertNull(run(false, false, "no NFC"));
	}

	@Test
	public void adapterDisabled() {
		// With NFC off, resume never calls EnableForeground, so no activity is recorded as
		// enabled.
		assertNull(run(true, false, "NFC is off").getEnabledActivity());
	}

	@Test
	public void adapterEnabled() {
		ShadowNfcAdapter on = run(true, true, "waiting for a tag");
		// The enable call and the later disable call must both record this same activity instance.
		assertSame(nfcdemo.mostCurrent, on.getEnabledActivity());
		assertEquals(nfcdemo.class.getName(), shadowOf(on.getIntent()).getSavedIntent().getComponent().getClassName());
		// Masking keeps only the mutable bit, so other flags on the pending intent do not affect
		// the check.
		assertEquals(PendingIntent.FLAG_MUTABLE, shadowOf(on.getIntent()).getFlags() & PendingIntent.FLAG_MUTABLE);
		assertSame(nfcdemo.mostCurrent, on.getDisabledActivity());
		// BA.logs is static and never cleared, so only its last entry is checked.
		assertEquals("waiting for a tag", BA.logs.get(BA.logs.size() - 1));
	}
}

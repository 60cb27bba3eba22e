/*
 * Tests atrx44's setpoint visibility and boundary rules by writing parameter values into main's
 * shared model with par and calling the static atrx44 methods with main's processBA. sc144 sets
 * the seven parameters the 144 checks read, and sc244 sets the fifteen parameters the 244-23
 * checks read. Each call overwrites earlier values, so one launched model serves several cases
 * within a test. _sc244_23_setboundaries returns a two-element short array, which
 * _sc244_23_isspvisible then takes, and the entries in main._lockedgroups also change those
 * boundaries.
 */
package com.bralalix.mypixsys;

import static com.bralalix.mypixsys.AppRun.par;
import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ATR x44 setpoint visibility from main's spinner state and locked groups. */
@RunWith(RobolectricTestRunner.class)
public class Atrx44Test {
	private BA ba;

	@Before
	public void launch() {
		AppRun.launch();
		ba = main.processBA;
	}

	/**
	 * The arguments are not in parameter-number order: anin goes to P_116, which is set after
	 * P_109 and before P_62.
	 */
	private void sc144(String p94, String p101, String p130, String p109, String anin, String p62, String p78) {
		par("P_94", p94); par("P_101", p101); par("P_130", p130); par("P_109", p109);
		par("P_116", anin); par("P_62", p62); par("P_78", p78);
	}

	private void sc244(String[] di, String[] is, String pfc, String[] anin, String p54) {
		// Index i of di and is goes to the i-th pair of names in dn and sn. anin is passed whole
		// as the UI array of P_271, so both of its entries are stored, unlike the single-value
		// parameters.
		String[] dn = {"P_231", "P_239", "P_247", "P_255"}, sn = {"P_234", "P_242", "P_250", "P_258"};
		for (int i = 0; i < 4; i++) { par(dn[i], di[i]); par(sn[i], is[i]); }
		par("P_263", pfc); par("P_271", anin); par("P_54", p54);
	}

	private boolean v144(String sp) throws Exception { return atrx44._sc144_isspvisible(ba, sp); }

	@Test
	public void setpointVisibilityFollowsTheSpinners() throws Exception {
		sc144("2", "0", "4", "0", "0", "0", "0");
		assertTrue(v144("SP_1"));
		assertTrue(v144("SP_3"));
		assertFalse(v144("SP_4"));
		// With digital input 1 at 3 and P_54 on, the bounds come out as {3, 1}. SP_3 is then
		// hidden and SP_4 shown.
		sc244(new String[] {"3", "0", "0", "0"}, new String[] {"0", "0", "0", "0"}, "0", new String[] {"0", "0"}, "1");
		short[] b = atrx44._sc244_23_setboundaries(ba);
		assertArrayEquals(new short[] {3, 1}, b);
		assertFalse(atrx44._sc244_23_isspvisible(ba, b, "SP_3"));
		assertTrue(atrx44._sc244_23_isspvisible(ba, b, "SP_4"));
	}

	@Test
	public void sc144RemoteSetpointAndInputs() throws Exception {
		sc144("0", "0", "0", "1", "0", "0", "0");
		assertTrue(v144("SP_2"));
		assertFalse(v144("SP_3"));
		par("P_116", "5");
		assertTrue(v144("SP_3"));
		assertFalse(v144("SP_4"));
		sc144("0", "4", "0", "0", "0", "0", "0");
		assertTrue(v144("SP_4"));
		sc144("1", "0", "1", "0", "0", "0", "0");
		assertFalse(v144("SP_2"));
		assertFalse(v144("SP_x"));
	}

	@Test
	public void sc144ExtraSetpointsFromP62AndP78() throws Exception {
		sc144("0", "0", "0", "0", "0", "3", "0");
		assertTrue(v144("SP_5"));
		assertFalse(v144("SP_6"));
		assertFalse(v144("SP_7"));
		sc144("0", "0", "0", "0", "0", "4", "4");
		assertTrue(v144("SP_6"));
		assertTrue(v144("SP_7"));
		assertTrue(v144("SP_8"));
		sc144("0", "0", "0", "0", "0", "9", "9");
		assertFalse(v144("SP_5"));
		// The map and the UI list are cleared together because the map holds indices into the
		// list. Clearing only one of them would make par write at stale indices.
		main._parametersmap.Clear();
		main._parametersui.Clear();
		par("P_94", "0"); par("P_101", "0"); par("P_130", "0"); par("P_109", "0");
		assertFalse(v144("SP_2")); // P_116 missing
	}

	@Test
	public void sc244PfcFixesTheBoundaries() throws Exception {
		String[] four = {"4", "4", "4", "4"};
		// With P_263 at 1, all four inputs at 4 and all selectors at 2, the result is {3, 0} when
		// the second P_271 entry is 0.5 and {2, 0} when it is 0. That one entry alone moves the
		// first bound.
		sc244(four, new String[] {"2", "2", "2", "2"}, "1", new String[] {"0", "0.5"}, "1");
		assertArrayEquals(new short[] {3, 0}, atrx44._sc244_23_setboundaries(ba));
		sc244(four, new String[] {"2", "2", "2", "2"}, "1", new String[] {"0", "0"}, "1");
		assertArrayEquals(new short[] {2, 0}, atrx44._sc244_23_setboundaries(ba));
	}

	@Test
	public void sc244InputsSelectorsAndLockedGroups() throws Exception {
		sc244(new String[] {"4", "1", "0", "0"}, new String[] {"0", "0", "0", "0"}, "0", new String[] {"0", "0"}, "0");
		assertArrayEquals(new short[] {2, 0}, atrx44._sc244_23_setboundaries(ba)); // a later "1" lowers to 2
		sc244(new String[] {"1", "3", "5", "0"}, new String[] {"2", "0", "0", "0"}, "0", new String[] {"0", "0"}, "0");
		assertArrayEquals(new short[] {3, 0}, atrx44._sc244_23_setboundaries(ba));
		// Locked groups are keyed by their title text with the value "true", and this test uses
		// both an English and a German title. Locking input 3 drops its 4, which leaves the 2 from
		// input 1.
		main._lockedgroups.Put("O - Digital input 3", "true");
		sc244(new String[] {"2", "0", "4", "0"}, new String[] {"0", "0", "0", "0"}, "0", new String[] {"0", "0"}, "0");
		assertArrayEquals(new short[] {2, 0}, atrx44._sc244_23_setboundaries(ba));
		main._lockedgroups.Put("M – Digitaler Eingang 1", "true");
		assertArrayEquals(new short[] {0, 0}, atrx44._sc244_23_setboundaries(ba));
		// Once no group is locked, input 3's value 4 counts again and raises the first bound to 4.
		main._lockedgroups.Clear();
		assertArrayEquals(new short[] {4, 0}, atrx44._sc244_23_setboundaries(ba));
		// an input on the second bound keeps it when P_54 is on
		sc244(new String[] {"3", "0", "0", "0"}, new String[] {"1", "0", "0", "0"}, "0", new String[] {"0", "0"}, "1");
		assertArrayEquals(new short[] {0, 3}, atrx44._sc244_23_setboundaries(ba));
	}

	@Test
	public void sc244VisibilityAgainstTheBounds() throws Exception {
		// The bounds are given directly, so no parameters take part. Names without the SP_ prefix,
		// a non-numeric suffix and SP_0 all count as visible. SP_5 lies beyond {2, 1}, and SP_8 is
		// hidden even with {9, 9}.
		short[] b = {2, 1};
		assertTrue(atrx44._sc244_23_isspvisible(ba, b, "P_3"));
		assertTrue(atrx44._sc244_23_isspvisible(ba, b, "SP_0"));
		assertTrue(atrx44._sc244_23_isspvisible(ba, b, "SP_x"));
		assertTrue(atrx44._sc244_23_isspvisible(ba, b, "SP_1"));
		assertFalse(atrx44._sc244_23_isspvisible(ba, b, "SP_5"));
		assertFalse(atrx44._sc244_23_isspvisible(ba, new short[] {9, 9}, "SP_8"));
	}
}

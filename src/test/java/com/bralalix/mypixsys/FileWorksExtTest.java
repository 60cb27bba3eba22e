/*
 * Tests fileworksext against a folder under the app's cache directory, whose path is passed in the
 * mypixsys.externalfolder property before each test. checkInit turns the app's resumable CheckInit
 * into a plain return value: it waits for the complete event on main's processBA and runs the
 * looper. fresh builds an instance initialized on the same processBA. The first CheckInit records
 * the pick in main._kvs, so later instances find the folder without picking again. Files are
 * written, imported, listed by name and date, read back, turned into a Map and back, and deleted.
 */
package com.bralalix.mypixsys;

import static com.bralalix.mypixsys.AppRun.list;
import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** fileworksext on a real folder that externalstorage's SelectDir takes in place of the system picker. */
@RunWith(RobolectricTestRunner.class)
public class FileWorksExtTest {
	private File folder;

	@Before
	public void launch() throws Exception {
		AppRun.launch();
		folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
		System.setProperty("mypixsys.externalfolder", folder.getAbsolutePath());
	}

	private static Object checkInit(fileworksext fw) throws Exception {
		// A one-element array lets the anonymous callback store the result. It stays null if the
		// event has not fired within the 100 ms run.
		Object[] res = {null};
		Common.ResumableSubWrapper rs = fw._checkinit();
		// WaitFor registers resume for the complete event of rs. The result arrives only while the
		// looper runs, which is why AppRun.run follows.
		Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
			public void resume(BA ba, Object[] r) {
				res[0] = r[0];
			}
		}, rs);
		AppRun.run(100);
		return res[0];
	}

	private static fileworksext fresh() throws Exception {
		fileworksext fw = new fileworksext();
		fw._initialize(main.processBA);
		return fw;
	}

	@Test
	public void filesInThePickedFolder() throws Exception {
		fileworksext fw = fresh();
		assertEquals("picked", checkInit(fw));
		assertEquals(Boolean.TRUE, main._kvs._getdefault("APPFOLDER_PICKED", false));
		assertTrue(fw._writelist("b.atr", list("one", "two")));
		// A fixed modification time lets the test check that LastModified is read from the file
		// itself.
		assertTrue(new File(folder, "b.atr").setLastModified(1_000_000_000_000L));
		Files.write(new File(Common.File.getDirInternal(), "src.txt").toPath(), "x\ny".getBytes());
		// Importing copies src.txt from the internal folder into the picked folder as a.atr.
		assertEquals("a.atr", fw._importfile(Common.File.getDirInternal(), "src.txt", "a.atr").Name);
		assertTrue(fw._writelist("notes.txt", list("n")));
		// Only .atr files are listed, so notes.txt is left out, and a.atr comes first although
		// b.atr was written earlier.
		assertEquals(java.util.Arrays.asList("a.atr", "b.atr"), fw._listfilenames().getObject());
		List dates = fw._listfilenamedates();
		// b.atr is second even though its date is the older one, so this list is not ordered
		// oldest first.
		assertEquals("b.atr", ((main._xtfproxy) dates.Get(1)).Name);
		assertEquals(1_000_000_000_000L, ((main._xtfproxy) dates.Get(1)).LastModified);
		assertEquals(java.util.Arrays.asList("one", "two"), fw._readlist2("b.atr").getObject());
		externalstorage._externalfile a = fw._getfilefromname("a.atr");
		assertEquals(java.util.Arrays.asList("x", "y"), fw._readlist(a).getObject());
		Map m = fw._extftomap(a);
		// The Map round trip keeps the name, length, date and native File, so a record rebuilt
		// from a Map can still delete the file.
		externalstorage._externalfile back = fw._maptoxtf(m);
		assertEquals(a.Name, back.Name);
		assertEquals(a.Length, back.Length);
		assertEquals(a.LastModified, back.LastModified);
		assertEquals(new File(folder, "a.atr"), back.Native.getObject());
		assertTrue(fw._deletefile(back));
		assertFalse(new File(folder, "a.atr").exists());
		// Deleting a file that is already gone returns false.
		assertFalse(fw._deletefile(back));
	}

	@Test
	public void pickFolderCallsMainAndSetsTheFlagOnce() throws Exception {
		fileworksext fw = fresh();
		fw._pickfolder(false);
		AppRun.run(100);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Application folder successfully set up!", ShadowToast.getTextOfLatestToast());
		assertTrue(BA.logs.contains("Folder picked: true"));
		fw._pickfolder(true);
		AppRun.run(100);
		// The toast count staying at 1 shows that the second pick did not repeat the success
		// message.
		assertEquals(1, ShadowToast.shownToastCount());
		// A new instance finds the folder picked before: CheckInit gives its name without picking.
		assertEquals("picked", checkInit(fresh()));
	}

	@Test
	public void folderMissingNameAndOtherFilesGiveNothing() throws Exception {
		fileworksext fw = fresh();
		checkInit(fw);
		// A directory with an .atr name is found by name but cannot be read as a list, so both
		// read methods return an uninitialized List.
		new File(folder, "sub.atr").mkdir();
		assertFalse(fw._readlist(fw._getfilefromname("sub.atr")).IsInitialized());
		assertFalse(fw._readlist2("sub.atr").IsInitialized());
	}
}

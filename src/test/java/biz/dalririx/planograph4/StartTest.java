/*
 * Checks the first screen and how the comment database survives restarts. A new Launcher acts as a
 * new process, while a recreate keeps the process.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import planograph.host.Launcher;

public class StartTest extends AppTest {
	@Test
	public void startShowsTheMainScreenWithGreyLedAndInvitation() throws Exception {
		String out = app.report();
		assertTrue(out.contains("** Activity (main) Create, isFirst = true **"));
		assertTrue(out.contains("** Activity (main) Resume **"));
		assertTrue(m()._ivgrau.getVisible());
		assertFalse(m()._ivgelb.getVisible() || m()._ivgruen.getVisible());
		// "Planograph einschalten und danach blaues Bluetooth-Icon zum Verbinden drücken." wraps to 5 lines
		assertEquals("#####...", displayLines(0));
		for (String b : new String[] {"ON", "PRINT", "MENU", "OK", "+", "-"})
			assertTrue(app.find(b) instanceof Button);
		// The app holds a wake lock once started.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// version.txt records the database version.
		assertEquals("DBVERSION=1", read("version.txt"));
	}

	@Test
	public void databaseIsKeptFromVersionOneAndReplacedBeforeIt() throws Exception {
		// quit ends the first Launcher before a second one starts with fresh statics.
		run("tap ivmes", "tap Neuer Kommentar...", "type Ebene 3", "tap Speichern", "quit");
		app = new Launcher();
		run("tap ivmes");
		app.find("Ebene 3");
		run("quit");
		// Without version.txt the database is replaced, leaving only the new-row entry, and the
		// file is written again.
		assertTrue(file("version.txt").delete());
		app = new Launcher();
		run("tap ivmes");
		assertEquals(1, m()._lv1.getObject().getCount());
		assertEquals("DBVERSION=1", read("version.txt"));
	}

	@Test
	public void recreatedActivityKeepsTheDatabaseRows() throws Exception {
		run("tap ivmes", "tap Neuer Kommentar...", "type Ebene 3", "tap Speichern");
		// recreate keeps main's statics, so the activity starts with isFirst false and the rows
		// remain.
		app.controller.recreate();
		app.idle(20);
		assertTrue(app.report().contains("Create, isFirst = false"));
		run("tap ivmes");
		app.find("Ebene 3");
	}
}

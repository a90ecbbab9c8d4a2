/*
 * Checks the menu, settings and info forms and the back key. It checks which panel shows, what
 * settings.txt holds, and that back closes the open form before it offers to exit.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class FormsTest extends AppTest {
	@Test
	public void menuShowsAndHidesItselfAfterFiveSeconds() throws Exception {
		run("key menu");
		// find returns only shown views, so both entries are on screen.
		assertTrue(app.find("Einstellungen").isShown() && app.find("Info").isShown());
		run("wait 5000");
		assertFalse(m()._menupanel._pnlmenu.getVisible());
		// A long press on iv1 opens the menu again.
		run("hold iv1");
		assertTrue(app.find("Info").getWidth() > 0);
	}

	@Test
	public void settingsStoreTheTrimmedName() throws Exception {
		// The typed text keeps its leading and trailing spaces; only the stored name is trimmed.
		run("key menu", "tap Einstellungen", "type   PG-7 ", "tap Speichern");
		assertEquals("BTName=PG-7", read("settings.txt"));
		assertFalse(m()._settingspanel._epanel.getVisible());
		run("key menu", "tap Einstellungen");
		assertEquals("PG-7", m()._settingspanel._eedt1.getText());
		// Zurück leaves the file as it was saved before.
		run("type PG-8", "tap Zurück");
		assertEquals("BTName=PG-7", read("settings.txt"));
		assertFalse(m()._settingspanel._epanel.getVisible());
	}

	@Test
	public void infoShowsTheVersionAndOpensTheVendorSite() throws Exception {
		run("key menu", "tap Info");
		// The expected version text comes from the installed package's versionCode.
		int version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("biz.dalririx.planograph4", 0).versionCode;
		assertTrue(app.find("Planograph4 AX02\nVersion " + version + "\nCopyright Example Company 2023") instanceof TextView);
		// The link starts a VIEW intent with its address as data.
		assertTrue(run("tap www.vendor.example").contains("started: android.intent.action.VIEW http://www.vendor.example\n"));
		run("tap Zurück");
		assertFalse(m()._infopanel._pnlinfo.getVisible());
	}

	@Test
	public void backClosesEachFormThenAsksBeforeExit() throws Exception {
		String[][] forms = {{"key menu"}, {"key menu", "tap Einstellungen"}, {"key menu", "tap Info"}, {"tap ivmes"},
				{"tap ivmes", "tap Neuer Kommentar..."}};
		for (String[] form : forms) {
			run(form);
			assertFalse(main._currentform.isEmpty());
			// An empty report shows that back only closed the form, with no dialog, toast or log.
			assertEquals("", run("key back"));
			assertEquals("", main._currentform);
			assertFalse(m()._menupanel._pnlmenu.getVisible() || m()._settingspanel._epanel.getVisible() || m()._infopanel._pnlinfo.getVisible()
					|| m()._messagepanel._mpanel.getVisible() || m()._pnl3.getVisible());
		}
		// With no form open, back asks before leaving.
		assertTrue(run("key back").contains("dialog: Planograph | Wollen Sie die App beenden? [Ja] [Nein]"));
		run("answer Nein");
		assertFalse(m().isFinishing());
		run("key back", "answer Ja");
		assertTrue(m().isFinishing());
		// Launcher's quit now pauses, stops and destroys the finishing activity, which logs the
		// user close and the disconnect and releases the wake lock.
		String out = run("quit");
		assertTrue(out.contains("** Activity (main) Pause, UserClosed = true **"));
		assertTrue(out.contains("Disconnect: done"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}

/*
 * Checks the comment list behind ivmes and its editor: saving, editing and deleting rows, and
 * sending a tapped row to the device followed by a print. With no saved comments the list counts
 * 1, its "Neuer Kommentar..." row.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessagesTest extends AppTest {
	private void save(String text) throws Exception {
		run("tap ivmes", "tap Neuer Kommentar...", "type " + text);
		assertTrue(run("tap Speichern").contains("toast: Gespeichert!"));
	}

	/**
	 * Opens the list, counts its rows and closes it again, since ivmes toggles the list.
	 */
	private int rows() throws Exception {
		run("tap ivmes");
		int n = m()._lv1.getObject().getCount();
		run("tap ivmes");
		return n;
	}

	@Test
	public void listTogglesAndTheNewRowOpensAnEmptyEditor() throws Exception {
		connect();
		run("tap ivmes");
		assertTrue(m()._pnl3.getVisible());
		assertEquals(1, m()._lv1.getObject().getCount());
		run("tap ivmes");
		assertFalse(m()._pnl3.getVisible());
		run("tap ivmes", "tap Neuer Kommentar...");
		assertFalse(m()._pnl3.getVisible());
		assertTrue(m()._messagepanel._mpanel.getVisible());
		assertEquals("", m()._messagepanel._medt1.getText());
		// Opening the editor sends nothing, unlike tapping a saved row.
		assertFalse(run("wait 1600").contains("planograph got"));
	}

	@Test
	public void savedRowIsSentAndPrinted() throws Exception {
		connect();
		save("Ebene 3");
		String out = run("tap ivmes", "tap Ebene 3");
		// The tapped row's bytes go out at once.
		assertTrue(out.contains("planograph got: 14 84 69 98 101 110 101 32 51 15\n"));
		assertFalse(run("wait 1400").contains("planograph got"));
		// The print code 12, the PRINT key's code in KeysTest, follows between 1.4 and 1.6 s
		// later.
		assertTrue(run("wait 200").contains("planograph got: 12\n"));
	}

	@Test
	public void editorInsertsUpdatesAndDeletes() throws Exception {
		// Saving needs no connection.
		save("Ebene 3");
		assertFalse(m()._messagepanel._mpanel.getVisible());
		run("tap ivmes", "hold Ebene 3");
		assertEquals("Ebene 3", m()._messagepanel._medt1.getText());
		// The keyboard's done action updates the row without a toast.
		assertFalse(run("type Ebene 4", "done").contains("toast:"));
		assertFalse(m()._messagepanel._mpanel.getVisible());
		run("tap ivmes");
		app.find("Ebene 4");
		// Two rows: the new-row entry and the updated comment, which replaced Ebene 3.
		assertEquals(2, m()._lv1.getObject().getCount());
		run("hold Ebene 4", "tap Löschen");
		assertEquals(1, rows());
	}

	@Test
	public void emptyTextIsNotSavedAndZurueckCloses() throws Exception {
		run("tap ivmes", "tap Neuer Kommentar...");
		assertTrue(run("tap Speichern").contains("toast: kein Text...."));
		assertTrue(m()._messagepanel._mpanel.getVisible());
		run("type Ebene 5", "tap Zurück");
		assertFalse(m()._messagepanel._mpanel.getVisible());
		assertEquals(1, rows());
	}
}

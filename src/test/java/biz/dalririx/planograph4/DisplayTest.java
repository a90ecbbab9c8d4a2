/*
 * Sends escape sequences from the device to the display and checks the cursor, underline and drawn
 * lines. Launcher turns \e, \r, \n and \a into ESC, CR, LF and BEL before sending.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DisplayTest extends AppTest {
	@Test
	public void textCursorAndUnderlineFollowTheDevice() throws Exception {
		connect();
		run("device \\e[2J\\e[1;1HHallo\\r\\n\\e[4mWel");
		assertTrue(m()._display._underline);
		run("device t\\e[0m");
		assertFalse(m()._display._underline);
		assertEquals(1, m()._display._line);
		assertEquals(4, m()._display._col);
		assertEquals("##......", displayLines(0));
	}

	@Test
	public void clearToEndOfLineBlanksTheRestOfTheLine() throws Exception {
		connect();
		run("device \\e[2JABCDEFG\\r\\nXY\\e[1;3H");
		assertEquals("#.......", displayLines(3));
		run("device \\e[K");
		assertEquals("........", displayLines(3));
		assertEquals("##......", displayLines(0));
		assertEquals(21, m()._display._col);
	}

	@Test
	public void bellBeepsAndClearEmptiesTheDisplay() throws Exception {
		connect();
		assertTrue(run("device A\\a").contains("beep: 200 ms"));
		assertEquals("#.......", displayLines(0));
		run("device \\e[2J");
		assertEquals("........", displayLines(0));
		assertEquals(0, m()._display._col);
	}
}

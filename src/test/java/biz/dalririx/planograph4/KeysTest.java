/*
 * Checks that each on-screen key sends its code to the connected device with a 30 ms beep, and
 * checks the long-press rules for ON and +.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeysTest extends AppTest {
	@Test
	public void eachKeySendsItsCodeWithABeep() throws Exception {
		// Without a connection a key sends nothing.
		assertFalse(run("tap ON").contains("planograph got"));
		connect();
		String[][] keys = {{"ON", "1"}, {"PRINT", "12"}, {"MENU", "9"}, {"OK", "13"}, {"+", "5"}, {"-", "24"}};
		for (String[] k : keys) {
			String out = run("tap " + k[0]);
			assertTrue(out, out.contains("planograph got: " + k[1] + "\n"));
			assertTrue(out.contains("beep: 30 ms"));
		}
	}

	@Test
	public void longPressOnSwitchesTheDeviceOff() throws Exception {
		connect();
		assertTrue(run("hold btnon").contains("planograph got: 2\n"));
		// Releasing after the long press sends and beeps nothing more.
		assertEquals("", run("release btnon", "wait 100"));
	}

	@Test
	public void longPressRepeatsEvery20msUntilReleased() throws Exception {
		connect();
		run("hold btnplus");
		// The hold has already passed the long-press timeout; 100 ms more yields five repeats, one
		// every 20 ms.
		assertTrue(run("wait 100").contains("planograph got: 5 5 5 5 5\n"));
		run("release btnplus");
		assertFalse(run("wait 100").contains("planograph got"));
		assertEquals("", main._repeatcmd);
	}
}

/*
 * Checks the Bluetooth connection flow behind the ivbt and ivbtoff icons: the permission request,
 * the adapter check, picking a name and storing it in settings.txt, disconnecting, forgetting the
 * device, retries after a lost link and adapter state reports. Each test checks which of ivgrau,
 * ivgelb and ivgruen is visible as the connection state.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import planograph.host.PlanographDevice;

public class ConnectTest extends AppTest {
	@Test
	public void refusedPermissionOnlyToasts() throws Exception {
		String out = run("bluetooth on", "tap ivbt");
		assertTrue(out.contains("REQUEST_PERMISSIONS"));
		out = run("permission deny");
		assertTrue(out.contains("toast: Berechtigung fehlt"));
		// A refusal neither opens a dialog nor starts an activity.
		assertFalse(out.contains("dialog:") || out.contains("started:"));
	}

	@Test
	public void bluetoothOffOpensTheSystemSettings() throws Exception {
		// The adapter is never switched on here, so after the grant the app opens the system
		// Bluetooth settings instead of the device dialog.
		String out = run("tap ivbt", "permission grant");
		assertTrue(out.contains("started: android.settings.BLUETOOTH_SETTINGS"));
		assertTrue(out.contains("beep: 30 ms"));
	}

	@Test
	public void pickingThePlanographStoresItsNameAndConnects() throws Exception {
		String out = run("bluetooth on", "tap ivbt", "permission grant");
		// With no stored name, the dialog lists the PlanographDevice name as its one item.
		assertTrue(out.contains("dialog: Planograph auswählen [" + PlanographDevice.NAME + "]"));
		// An empty answer cancels the dialog, so nothing is stored and no connection is wanted.
		run("answer");
		assertFalse(file("settings.txt").exists() || m()._planografconnection._getshouldconnect());
		out = run("tap ivbt", "answer " + PlanographDevice.NAME);
		assertEquals("BTName=" + PlanographDevice.NAME, read("settings.txt"));
		// The wish to connect is logged before the connection itself.
		assertTrue(out.indexOf("shouldConn: true") < out.indexOf("PGConn: connected: true"));
		assertTrue(out.contains("toast: Mit Planograph verbunden"));
		assertTrue(m()._ivgruen.getVisible());
		assertFalse(m()._ivgrau.getVisible() || m()._ivgelb.getVisible());
		assertEquals("........", displayLines(0));
		assertTrue(app.planograph.isLinked());
	}

	@Test
	public void disconnectAsksAndOnlyJaEndsTheLink() throws Exception {
		connect();
		String out = run("tap ivbt");
		assertTrue(out.contains("dialog: " + PlanographDevice.NAME + " | Wollen Sie die Verbindung beenden? [Ja] [Nein]"));
		run("answer Nein");
		assertTrue(m()._planografconnection._isconnected());
		run("tap ivbt", "answer Ja");
		assertFalse(m()._planografconnection._isconnected() || app.planograph.isLinked());
		assertTrue(m()._ivgrau.getVisible());
		// the stored name connects again without asking
		out = run("tap ivbt");
		assertFalse(out.contains("dialog:"));
		assertTrue(m()._planografconnection._isconnected());
	}

	@Test
	public void forgettingTheDeviceClearsItsNameAndAsksAgain() throws Exception {
		connect();
		String out = run("tap ivbtoff");
		assertTrue(out.contains("beep: 30 ms"));
		assertEquals("BTName=", read("settings.txt"));
		assertFalse(m()._planografconnection._isconnected());
		assertTrue(run("tap ivbt").contains("dialog: Planograph auswählen"));
	}

	@Test
	public void lostLinkIsRetriedEverySecondUntilThePlanographIsBack() throws Exception {
		connect();
		String out = run("device off", "wait 2500");
		assertTrue(out.contains("Connection lost, retrying to connect"));
		// split counts only the capitalised phrase, so the lowercase one from the line above is
		// not included: three retries in 2.5 s while the counter reads "2".
		assertEquals(3, out.split("Retrying to connect").length - 1);
		assertEquals("2", m()._planografconnection._getretrycount());
		boolean yellow = m()._ivgelb.getVisible();
		// While retrying, exactly one of yellow and grey is shown, and yellow flips within 500 ms.
		assertTrue(yellow != m()._ivgrau.getVisible());
		run("wait 500");
		assertTrue(yellow != m()._ivgelb.getVisible());
		// Once the device is back, the next retry, within 1.1 s, reconnects.
		out = run("device on", "wait 1100");
		assertTrue(out.contains("toast: Mit Planograph verbunden"));
		assertTrue(m()._ivgruen.getVisible());
		assertTrue(app.planograph.isLinked());
	}

	@Test
	public void aStoredNameThatIsNotPairedFailsToConnect() throws Exception {
		// PG-7 is saved through the settings form but is not the paired device's name, so
		// connecting with the stored name fails.
		run("key menu", "tap Einstellungen", "type PG-7", "tap Speichern", "bluetooth on");
		String out = run("tap ivbt", "permission grant");
		assertTrue(out.contains("toast: Verbindung mit PG-7 gescheitert"));
		assertFalse(m()._planografconnection._getshouldconnect());
		assertTrue(m()._ivgrau.getVisible());
	}

	@Test
	public void adapterStateChangesAreReported() throws Exception {
		// 12 and 10 are Android's STATE_ON and STATE_OFF, which Launcher broadcasts as the new
		// adapter state.
		assertTrue(run("bluetooth on").contains("PGConn: state changed: 12"));
		assertTrue(m()._planografconnection._isbluetoothconnected());
		assertTrue(run("bluetooth off").contains("PGConn: state changed: 10"));
		assertFalse(m()._planografconnection._isbluetoothconnected());
	}
}

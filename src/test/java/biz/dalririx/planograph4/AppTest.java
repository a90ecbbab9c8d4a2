/*
 * Base for the app's Robolectric tests. Before each test a new Launcher resets main's statics and
 * creates the activity, and after it, quit finishes, pauses, stops and destroys that activity.
 * Tests drive the app only through Launcher.command, whose reports run joins together. They
 * inspect the app through main.mostCurrent, files in the app's files directory and the display
 * bitmap.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import planograph.host.Launcher;
import planograph.host.PlanographDevice;

/** Starts the app as the launcher does; each test plays the user through the launcher's commands. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Launcher app;

	@Before
	public void start() {
		app = new Launcher();
	}

	@After
	public void close() throws Exception {
		// Launcher ignores a second quit, so tests that quit on their own still end cleanly here.
		app.command("quit");
	}

	protected String run(String... commands) throws Exception {
		StringBuilder out = new StringBuilder();
		// Each report holds only what happened since the previous one, so the joined text is
		// everything these commands caused.
		for (String c : commands)
			out.append(app.command(c));
		return out.toString();
	}

	protected static main m() {
		return main.mostCurrent;
	}

	protected static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	protected static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), "UTF-8").trim();
	}

	/**
	 * Switches the adapter on, grants the permission and picks the paired PlanographDevice from
	 * the selection dialog.
	 */
	protected String connect() throws Exception {
		String out = run("bluetooth on", "tap ivbt", "permission grant", "answer " + PlanographDevice.NAME);
		assertTrue(m()._planografconnection._isconnected());
		return out;
	}

	/** Which of the display's 8 lines show dark (text) pixels, from column col on. */
	protected static String displayLines(int col) {
		displayclass d = m()._display;
		Bitmap b = ((BitmapDrawable) d._pnl.getObject().getBackground()).getBitmap();
		StringBuilder s = new StringBuilder();
		for (int line = 0; line < 8; line++) {
			boolean text = false;
			for (int y = d._lsp * line + d._lsp / 2; y < d._lsp * (line + 1) - 1; y++)
				for (int x = (int) (d._ldisp + d._spdisp * col); x < b.getWidth(); x++)
					text |= Color.red(b.getPixel(x, y)) < 100;
			s.append(text ? '#' : '.');
		}
		return s.toString();
	}
}

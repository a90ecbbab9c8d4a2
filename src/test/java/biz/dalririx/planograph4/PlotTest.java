/*
 * Sends plot sequences from the device and checks the decoder's values and the graph bitmap: a
 * reddish line at the G value, blue measured points, and horizontal scrolling by swipe.
 */
package biz.dalririx.planograph4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;

public class PlotTest extends AppTest {
	/**
	 * Counts pixels in rows y0 up to y1, clipped to the bitmap, whose red lies in minRed..maxRed,
	 * whose blue is at least minBlue and whose green is below 80. (200, 255, 0) finds reddish
	 * pixels and (0, 80, 200) bluish ones.
	 */
	private static int pixels(int minRed, int maxRed, int minBlue, int y0, int y1) {
		Bitmap b = ((BitmapDrawable) m()._pnlgraph.getObject().getBackground()).getBitmap();
		int n = 0;
		for (int y = Math.max(0, y0); y < Math.min(b.getHeight(), y1); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				int c = b.getPixel(x, y);
				if (Color.red(c) >= minRed && Color.red(c) <= maxRed && Color.blue(c) >= minBlue && Color.green(c) < 80)
					n++;
			}
		return n;
	}

	@Test
	public void plotDrawsTheGLineAndTheMeasuredLine() throws Exception {
		connect();
		run("device \\e[2;0p\\e[1;25p\\e[0;100f\\e[5000;800f\\e[9000;300f");
		assertTrue(m()._plotter.IsInitialized());
		assertEquals(2.5f, m()._decoder._getgwert(), 0.001);
		// One data point per f sequence.
		assertEquals(3, m()._plotter._data.getSize());
		int y = (int) main._ymm2v(2.5f);
		// Rows y-1 to y+1 around the G value's screen position.
		assertTrue(pixels(200, 255, 0, y - 1, y + 2) > 100);
		assertTrue(pixels(0, 80, 200, 0, 10000) > 100);
	}

	@Test
	public void horizontalSwipeScrollsThePlot() throws Exception {
		connect();
		run("device \\e[2;0p\\e[0;100f\\e[20000;800f", "swipe pnlgraph -200");
		// Launcher splits the -200 px swipe into four moves of -50 px each.
		assertEquals(-4 * main._dxv2p(-50f), main._viewstartxw);
		run("swipe pnlgraph 200");
		assertEquals(0, main._viewstartxw);
	}

	@Test
	public void decoderPlotRules() throws Exception {
		connect();
		run("device \\e[2;1p\\e[0;100f\\e[5000;800f");
		assertFalse(m()._plotter.IsInitialized());
		run("device \\e[1;0p");
		assertEquals(4f, m()._decoder._getgwert(), 0.001);
		run("device \\e[2;0p\\e[0;100f");
		// A single point draws no blue line.
		assertEquals(0, pixels(0, 80, 200, 0, 10000));
	}
}

// Stand-in for the library's asynchronous streams: a reader thread raises <prefix>_newdata(bytes)
// on the main thread for each chunk read; writes go out in order off the main thread. A read or
// write error raises <prefix>_error, the end of the input <prefix>_terminated (neither after Close).
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncStreams {
	private volatile boolean open;
	private Thread reader;
	private ExecutorService writer;
	private InputStream in;
	private OutputStream out;
	private BA ba;
	private String prefix;

	public void Initialize(final BA ba, final InputStream in, final OutputStream out, String prefix) {
		final String p = prefix.toLowerCase(BA.cul);
		this.ba = ba;
		this.prefix = p;
		this.in = in;
		this.out = out;
		open = true;
		writer = Executors.newSingleThreadExecutor();
		reader = new Thread() {
			public void run() {
				byte[] buffer = new byte[8192];
				try {
					for (int n; (n = in.read(buffer)) >= 0;) {
						if (n > 0)
							raise(p + "_newdata", Arrays.copyOf(buffer, n));
					}
					raise(p + "_terminated");
				} catch (IOException e) {
					ba.setLastException(e);
					raise(p + "_error");
				}
			}
		};
		reader.start();
	}

	private void raise(final String event, final Object... params) {
		BA.handler.post(new Runnable() {
			public void run() {
				if (open)
					ba.raiseEvent2(AsyncStreams.this, true, event, false, params);
			}
		});
	}

	public boolean IsInitialized() {
		return open;
	}

	public boolean Write(final byte[] data) {
		writer.execute(new Runnable() {
			public void run() {
				try {
					out.write(data);
					out.flush();
				} catch (IOException e) {
					ba.setLastException(e);
					raise(prefix + "_error");
				}
			}
		});
		// Always true here; the library's Write gives false when its queue is full and the data is
		// not queued.
		return true;
	}

	public void Close() throws IOException {
		open = false;
		reader.interrupt();
		writer.shutdown();
		in.close();
		out.close();
	}
}

// Stand-in for the Planograph measuring device, on the host side: a bonded Bluetooth device with a
// name and MAC of its own. It takes the app's serial link (Robolectric's one static socket), hands
// on what the app sends, sends what it is given, and can be switched off and on.
package planograph.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

public class PlanographDevice {
	public static final String NAME = "Planograph-PG4";
	public static final String MAC = "00:12:6F:AB:CD:EF";
	private final BluetoothDevice device;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private BluetoothSocket linked;
	private boolean on = true;

	public PlanographDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName(NAME);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	private static BluetoothSocket socket() {
		return ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
	}

	/**
	 * Takes what the app sent, and tells whether anything changed; once the app closed the link, a
	 * new one can be opened.
	 */
	public boolean poll() {
		BluetoothSocket s = socket();
		boolean changed = s != null && s.isConnected() && s != linked;
		if (changed)
			linked = s;
		if (linked != null)
			changed |= read(linked);
		if (linked != null && !linked.isConnected()) {
			linked = null;
			changed = true;
			if (on)
				ShadowBluetoothDevice.reset();
		}
		return changed;
	}

	private boolean read(BluetoothSocket s) {
		int before = received.size();
		try {
			InputStream sink = shadowOf(s).getOutputStreamSink();
			while (sink.available() > 0)
				received.write(sink.read());
		} catch (IOException e) {
			// the app closed its end
		}
		return received.size() > before;
	}

	/** The bytes the app sent since the last call. */
	public byte[] takeReceived() {
		poll();
		byte[] b = received.toByteArray();
		received.reset();
		return b;
	}

	public boolean isLinked() {
		poll();
		return linked != null;
	}

	public void send(byte[] data) throws Exception {
		if (!isLinked())
			throw new IOException("no link to the app");
		shadowOf(linked).getInputStreamFeeder().write(data);
		shadowOf(linked).getInputStreamFeeder().flush();
		// the app's reader takes the bytes at once
		for (int i = 0; i < 1000 && linked.getInputStream().available() > 0; i++)
			Thread.sleep(1);
	}

	/** Off: the link ends and connections are refused; on: the next connection is taken. */
	public void setOn(boolean value) throws IOException {
		poll();
		on = value;
		if (on) {
			ShadowBluetoothDevice.reset();
			return;
		}
		BluetoothSocket s = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		shadowOf(s).setConnectException(new IOException("Planograph is switched off"));
		if (s.isConnected())
			shadowOf(s).getInputStreamFeeder().close();
		s.close();
	}
}

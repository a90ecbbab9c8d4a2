// Stand-in for the Bluetooth serial library: paired devices, and an RFCOMM link to the serial-port
// service that reports <event>_connected(success) on the main thread.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Serial {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private String eventName;
	private volatile BluetoothSocket socket;

	/** Adapter state changes as <event>_statechanged(new state, old state). */
	public static class BluetoothAdmin {
		public static final int STATE_ON = BluetoothAdapter.STATE_ON;

		public void Initialize(final BA ba, String eventName) {
			final String event = eventName.toLowerCase(BA.cul) + "_statechanged";
			BA.applicationContext.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ba.raiseEvent(this, event, intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1),
							intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1));
				}
			}, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		}
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul) + "_connected";
		if (BluetoothAdapter.getDefaultAdapter() == null)
			throw new RuntimeException("Bluetooth is not available.");
	}

	public Map GetPairedDevices() {
		Map m = new Map();
		m.Initialize();
		for (BluetoothDevice d : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
			m.Put(d.getName(), d.getAddress());
		return m;
	}

	public void Connect(final BA ba, String mac) throws IOException {
		final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		new Thread() {
			public void run() {
				boolean success = false;
				try {
					BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
					socket = s;
					s.connect();
					success = true;
				} catch (Exception e) {
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(Serial.this, null, 0, eventName, false, new Object[] {success});
			}
		}.start();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void Disconnect() throws IOException {
		if (socket != null)
			socket.close();
		socket = null;
	}
}

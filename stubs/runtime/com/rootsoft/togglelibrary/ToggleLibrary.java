// Stand-in for the toggle library: tells whether Bluetooth is on.
package com.rootsoft.togglelibrary;

import android.bluetooth.BluetoothAdapter;

import anywheresoftware.b4a.BA;

public class ToggleLibrary {
	public void Initialize(BA ba) {
	}

	public boolean getBluetooth() {
		return BluetoothAdapter.getDefaultAdapter().isEnabled();
	}
}

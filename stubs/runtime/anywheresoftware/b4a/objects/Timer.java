// Stand-in for the app framework's timer: while enabled it raises <event>_tick every interval ms
// on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
		setEnabled(false);
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		final int current = ++generation;
		if (value)
			BA.handler.postDelayed(new Runnable() {
				public void run() {
					if (current != generation)
						return;
					ba.raiseEvent(Timer.this, eventName);
					if (current == generation)
						BA.handler.postDelayed(this, interval);
				}
			}, interval);
	}
}

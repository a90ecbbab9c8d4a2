// Stand-in for the audio library's beeper: plays a sine tone of the given length and frequency.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 8000;
	private byte[] tone;

	public void Initialize(int durationMs, int frequency) {
		int samples = RATE * durationMs / 1000;
		tone = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			short s = (short) (Math.sin(2 * Math.PI * i * frequency / RATE) * Short.MAX_VALUE / 2);
			tone[2 * i] = (byte) s;
			tone[2 * i + 1] = (byte) (s >> 8);
		}
	}

	@SuppressWarnings("deprecation")
	public void Beep() {
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, tone.length, AudioTrack.MODE_STATIC);
		track.write(tone, 0, tone.length);
		track.setNotificationMarkerPosition(tone.length / 2);
		track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			public void onMarkerReached(AudioTrack t) {
				t.release();
			}

			public void onPeriodicNotification(AudioTrack t) {
			}
		});
		track.play();
	}
}

// The app's start on the host. Robolectric stands in for the phone: this pairs the Planograph
// stand-in, starts main as Android would, and plays the user from standard input, one command a
// line, printing after each what the app did since (toasts, dialogs, bytes the Planograph got,
// started activities, beeps, the app's log lines).
package planograph.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import biz.dalririx.planograph4.main;

public class Launcher {
	public final PlanographDevice planograph;
	public final ActivityController<main> controller;
	private final StringBuilder out = new StringBuilder();
	private final List<String> beeps = new ArrayList<String>();
	private int toasts, logs;
	private AlertDialog dialog;
	private boolean closed;

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(Run.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			Launcher l = new Launcher();
			System.out.print(l.report());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
				if (!line.trim().isEmpty()) {
					System.out.println("> " + line.stripLeading());
					try {
						System.out.print(l.command(line.stripLeading()));
					} catch (Exception e) {
						System.out.println("error: " + e);
					}
				}
			}
			System.out.print("> quit\n" + l.command("quit"));
		}
	}

	/** A new process: the app's statics start over, then main is created as Android does it. */
	public Launcher() {
		for (String f : new String[] {"processBA", "mostCurrent", "previousOne"})
			ReflectionHelpers.setStaticField(main.class, f, null);
		ReflectionHelpers.setStaticField(main.class, "isFirst", true);
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		ReflectionHelpers.setStaticField(main.class, "afterFirstLayout", false);
		ShadowAudioTrack.addAudioDataListener((track, data, format) ->
				beeps.add("beep: " + data.length * 500 / format.getSampleRate() + " ms"));
		planograph = new PlanographDevice();
		controller = Robolectric.buildActivity(main.class).setup();
		for (int i = 0; i < 100 && ReflectionHelpers.getField(activity(), "activityBA") == null; i++)
			idle(5);
		settle();
	}

	public main activity() {
		return controller.get();
	}

	/** Runs what is due on the main thread and lets the app's own threads hand their results on. */
	public void settle() {
		settle(8);
	}

	private void settle(int quietRounds) {
		for (int quiet = 0, i = 0; quiet < quietRounds && i < 500; i++) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy | planograph.poll() ? 0 : quiet + 1;
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets ms of the app's time pass, in steps of 10 ms. */
	public void idle(long ms) {
		for (long done = 0; done < ms; done += 10) {
			settle(2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - done)));
		}
		settle();
	}

	/** What the app did since the last report. */
	public String report() {
		settle();
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			out.append("toast: ").append((Object) ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text")).append('\n');
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d != dialog && d.isShowing()) {
			dialog = d;
			out.append("dialog: ").append(shadowOf(d).getTitle());
			boolean message = shadowOf(d).getMessage() != null && shadowOf(d).getMessage().length() > 0;
			if (message)
				out.append(" | ").append(shadowOf(d).getMessage());
			for (int b : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE})
				if (d.getButton(b) != null && d.getButton(b).getVisibility() == View.VISIBLE)
					out.append(" [").append(d.getButton(b).getText()).append("]");
			if (!message)
				for (CharSequence item : shadowOf(d).getItems())
					out.append(" [").append(item).append("]");
			out.append('\n');
		}
		byte[] got = planograph.takeReceived();
		if (got.length > 0) {
			out.append("planograph got:");
			for (byte b : got)
				out.append(' ').append(b & 0xff);
			out.append('\n');
		}
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			out.append("started: ").append(i.getAction()).append(i.getData() == null ? "" : " " + i.getData()).append('\n');
		for (String b : beeps)
			out.append(b).append('\n');
		beeps.clear();
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("B4A");
		for (; logs < items.size(); logs++)
			out.append("log: ").append(items.get(logs).msg).append('\n');
		String s = out.toString();
		out.setLength(0);
		return s;
	}

	/** Runs one command and returns the report of what the app did. */
	public String command(String line) throws Exception {
		String[] p = line.split(" ", 2);
		String arg = p.length > 1 ? p[1] : "";
		switch (p[0]) {
			case "tap": tap(arg); break;
			case "hold": hold(arg); break;
			case "release": touch(find(arg), MotionEvent.ACTION_UP, 0); break;
			case "swipe": swipe(arg.substring(0, arg.lastIndexOf(' ')), Integer.parseInt(arg.substring(arg.lastIndexOf(' ') + 1))); break;
			case "key": key(arg.equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK); break;
			case "answer": answer(arg); break;
			case "type": editField().setText(arg); break;
			case "done": editField().onEditorAction(EditorInfo.IME_ACTION_DONE); break;
			case "permission": permission(arg.equals("grant")); break;
			case "bluetooth": bluetooth(arg.equals("on")); break;
			case "device":
				if (arg.equals("on") || arg.equals("off"))
					planograph.setOn(arg.equals("on"));
				else
					planograph.send(unescape(arg).getBytes("ISO-8859-1"));
				break;
			case "wait": idle(Long.parseLong(arg)); break;
			case "screen": screen(arg); break;
			case "quit":
				if (closed)
					break;
				closed = true;
				activity().finish();
				controller.pause().stop().destroy();
				break;
			default: out.append("unknown command: ").append(line).append('\n');
		}
		return report();
	}

	/** The shown view whose name in the layout, or whose text, is name. */
	public View find(String name) {
		ArrayList<View> found = new ArrayList<View>();
		View root = layout();
		root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v.isShown() && (name.equals(String.valueOf(v.getContentDescription()))
					|| v instanceof TextView && name.contentEquals(((TextView) v).getText())))
				return v;
		throw new IllegalArgumentException("no view shows " + name);
	}

	private ListView listOf(View v) {
		for (View p = v; p.getParent() instanceof View; p = (View) p.getParent())
			if (p.getParent() instanceof ListView)
				return (ListView) p.getParent();
		return null;
	}

	private void touch(View v, int action, float dx) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f + dx, v.getHeight() / 2f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap(String name) {
		View v = find(name);
		ListView lv = listOf(v);
		if (lv != null) {
			int position = lv.getPositionForView(v);
			lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
			return;
		}
		touch(v, MotionEvent.ACTION_DOWN, 0);
		touch(v, MotionEvent.ACTION_UP, 0);
	}

	private void hold(String name) {
		View v = find(name);
		ListView lv = listOf(v);
		if (lv != null) {
			int position = lv.getPositionForView(v);
			lv.getOnItemLongClickListener().onItemLongClick(lv, v, position, position);
			return;
		}
		touch(v, MotionEvent.ACTION_DOWN, 0);
		idle(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 10);
	}

	private void swipe(String name, int dx) {
		View v = find(name);
		touch(v, MotionEvent.ACTION_DOWN, 0);
		for (int i = 1; i <= 4; i++)
			touch(v, MotionEvent.ACTION_MOVE, dx * i / 4f);
		touch(v, MotionEvent.ACTION_UP, dx);
	}

	private void key(int code) {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private void answer(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing())
			throw new IllegalStateException("no dialog is shown");
		if (text.isEmpty()) {
			d.cancel();
			return;
		}
		for (int b : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
			Button button = d.getButton(b);
			if (button != null && text.contentEquals(button.getText())) {
				button.performClick();
				return;
			}
		}
		CharSequence[] items = shadowOf(d).getItems();
		for (int i = 0; items != null && i < items.length; i++)
			if (text.contentEquals(items[i])) {
				shadowOf(d).clickOnItem(i);
				return;
			}
		throw new IllegalArgumentException("the dialog offers no " + text);
	}

	private EditText editField() {
		ArrayList<View> all = new ArrayList<View>();
		all.add(layout());
		for (int i = 0; i < all.size(); i++) {
			View v = all.get(i);
			if (v instanceof EditText && v.isShown())
				return (EditText) v;
			for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++)
				all.add(((ViewGroup) v).getChildAt(c));
		}
		throw new IllegalStateException("no edit field is shown");
	}

	private void permission(boolean grant) {
		ShadowActivity.PermissionsRequest r = shadowOf((Activity) activity()).getLastRequestedPermission();
		int[] results = new int[r.requestedPermissions.length];
		if (grant)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
		else
			java.util.Arrays.fill(results, -1);
		activity().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
	}

	private void bluetooth(boolean on) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		int old = adapter.isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
		shadowOf(adapter).setEnabled(on);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF)
				.putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, old));
	}

	/** The activity's views, laid out as they stand now. */
	private View layout() {
		View root = activity().getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		return root;
	}

	/** A picture of the activity's screen. */
	public Bitmap screen(String file) throws Exception {
		View root = layout();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		if (!file.isEmpty()) {
			FileOutputStream f = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
			f.close();
		}
		return b;
	}

	static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 == s.length()) {
				sb.append(c);
				continue;
			}
			char n = s.charAt(++i);
			switch (n) {
				case 'e': sb.append('\u001b'); break;
				case 'r': sb.append('\r'); break;
				case 'n': sb.append('\n'); break;
				case 'a': sb.append('\u0007'); break;
				case 'x': sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; break;
				default: sb.append(n);
			}
		}
		return sb.toString();
	}
}

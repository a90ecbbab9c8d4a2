// Stand-in for the app framework's dialog tracker: the shown dialog is closed when main pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	static Dialog visible;

	public static void show(Dialog d) {
		visible = d;
		d.show();
	}

	public static void dismiss(boolean onlyAsync) {
		if (visible != null && visible.isShowing())
			visible.dismiss();
		visible = null;
	}
}

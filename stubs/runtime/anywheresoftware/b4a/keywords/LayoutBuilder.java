// Stand-in for the app framework's designer script support: scaleAll scales the left, top, width,
// height and text size of the layout's views by 1 + rate * ((width + height) / density / 800 - 1).
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LayoutBuilder {
	private static double scale = 1;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		LayoutValues lv = Common.GetDeviceLayoutValues(null);
		scale = 1 + rate * ((lv.Width + lv.Height) / lv.Scale / (320 + 480) - 1);
	}

	public static void scaleAll(Map<String, ViewWrapperAndAnchor> children) {
		for (ViewWrapperAndAnchor c : children.values()) {
			View v = c.vw.getObject();
			BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
			c.vw.SetLayout((int) (lp.left * scale), (int) (lp.top * scale), (int) (lp.width * scale), (int) (lp.height * scale));
			if (v instanceof TextView)
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * scale));
		}
	}
}

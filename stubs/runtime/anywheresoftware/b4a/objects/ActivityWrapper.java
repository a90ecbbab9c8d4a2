// Stand-in for the app framework's activity wrapper. LoadLayout reads a layout file of the
// assets in this stand-in's own plain format, one view a line, places and sizes in dip:
//   Type name parent event left top width height [text=..] [tag=..] [color=#AARRGGBB] [image=file]
// (parent and event "-" for none). It creates each view, puts it into the activity's field
// _<name> where there is one, wires its events and runs the designer script LS_<file>.
package anywheresoftware.b4a.objects;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ActivityWrapper extends PanelWrapper {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String name) {
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void Finish() {
		ba.activity.finish();
	}

	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}

	public void LoadLayout(String file, BA ba) throws Exception {
		HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> children = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		InputStream in = ba.context.getAssets().open(file);
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] p = line.split("\\s+");
			ViewWrapper<?> w = create(p[0]);
			w.Initialize(ba, p[3].equals("-") ? "" : p[3]);
			for (int i = 8; i < p.length; i++) {
				String key = p[i].substring(0, p[i].indexOf('=')), value = p[i].substring(p[i].indexOf('=') + 1);
				if (key.equals("text"))
					((ViewWrapper.TextViewWrapper<?>) w).setText(value);
				else if (key.equals("tag"))
					w.setTag(value);
				else if (key.equals("color"))
					w.setColor(Color.parseColor(value));
				else if (key.equals("image"))
					((ImageViewWrapper) w).setBitmap(BitmapFactory.decodeStream(ba.context.getAssets().open(value)));
			}
			w.getObject().setContentDescription(p[1]);
			BALayout parent = p[2].equals("-") ? getObject() : (BALayout) views.get(p[2]).getObject();
			parent.addView(w.getObject(), new BALayout.LayoutParams(Common.DipToCurrent(Integer.parseInt(p[4])),
					Common.DipToCurrent(Integer.parseInt(p[5])), Common.DipToCurrent(Integer.parseInt(p[6])), Common.DipToCurrent(Integer.parseInt(p[7]))));
			views.put(p[1], w);
			children.put(p[1], new LayoutBuilder.ViewWrapperAndAnchor(w));
			try {
				Field f = ba.activity.getClass().getField("_" + p[1].toLowerCase(BA.cul));
				f.set(ba.activity, w);
			} catch (NoSuchFieldException e) {
				// a view that the code does not name keeps only its events
			}
		}
		r.close();
		String script = ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_" + file.replace(".bal", "");
		Class.forName(script).getMethod("LS_general", BA.class, View.class, anywheresoftware.b4a.keywords.LayoutValues.class,
				java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
				.invoke(null, ba, getObject(), Common.GetDeviceLayoutValues(ba), new HashMap<String, Object>(), children, 0, children.size(), 1f);
	}

	private static ViewWrapper<?> create(String type) {
		switch (type) {
			case "Panel": return new PanelWrapper();
			case "Button": return new ButtonWrapper();
			case "Label": return new LabelWrapper();
			case "ImageView": return new ImageViewWrapper();
			case "ListView": return new ListViewWrapper();
			case "EditText": return new EditTextWrapper();
			default: throw new IllegalArgumentException("unknown view type " + type);
		}
	}
}

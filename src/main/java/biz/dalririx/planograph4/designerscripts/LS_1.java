/*
 * Applies the layout's general designer step, which sets a scale rate and then scales every child
 * view with it.
 */
package biz.dalririx.planograph4.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_1 {

	public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map parameters, Map<String, LayoutBuilder.ViewWrapperAndAnchor> children, int index, int length, float compressionFactor) throws Exception {
		// The rate is set first so that the scaleAll call below scales the children with 0.3.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(children);
	}
	
}

// Stand-in for the app framework's button: also raises <event>_down and <event>_up as the finger
// goes down and lifts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends ViewWrapper.TextViewWrapper<Button> {
	@Override
	protected Button create(Context context) {
		return new Button(context);
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		if (ba.subExists(eventName + "_down") || ba.subExists(eventName + "_up"))
			getObject().setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_DOWN)
						ba.raiseEvent(v, eventName + "_down");
					else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
						ba.raiseEvent(v, eventName + "_up");
					return false;
				}
			});
	}
}

// Stand-in for the app framework's canvas: Initialize(view) draws into a bitmap of the view's size,
// which starts with the view's old background and becomes its new one. Text sizes are in dip.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}

	public void Initialize(View view) {
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, lp.width), Math.max(1, lp.height), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		Drawable old = view.getBackground();
		if (old != null) {
			old.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			old.draw(canvas);
		}
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	private Paint text(Typeface typeface, float textSize, int color, Paint.Align align) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * Common.Density);
		paint.setColor(color);
		if (align != null)
			paint.setTextAlign(align);
		return paint;
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.reset();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		paint.reset();
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawRect(rect, paint);
	}

	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		canvas.drawText(text, x, y, text(typeface, textSize, color, align));
	}

	public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align, float degree) {
		canvas.save();
		canvas.rotate(degree, x, y);
		DrawText(ba, text, x, y, typeface, textSize, color, align);
		canvas.restore();
	}

	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		return text(typeface, textSize, 0, null).measureText(text);
	}

	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Rect r = new Rect();
		text(typeface, textSize, 0, null).getTextBounds(text, 0, text.length(), r);
		return r.height();
	}
}

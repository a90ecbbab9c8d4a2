// Stand-in for the app framework's screen values: size in pixels and scale (the density).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;

	@Override
	public String toString() {
		return Width + " x " + Height + ", scale = " + Scale + " (" + (int) (Scale * android.util.DisplayMetrics.DENSITY_DEFAULT) + " dpi)";
	}
}

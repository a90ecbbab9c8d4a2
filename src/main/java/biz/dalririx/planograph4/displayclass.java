/*
 * Emulates a small text display of 8 rows by 22 monospace columns by drawing onto a canvas bound
 * to a panel the caller supplies. _initialize derives a text size from the panel height, and
 * _setdisplayparameter measures the column width and line height, so both must run before any
 * drawing. Callers either lay out a whole message with _write, which clears the screen and
 * word-wraps, or move the shared cursor (_line, _col) with _reset, _cr, _lf and the setters and
 * place characters one at a time with _writeatcurrentpos. Each drawing step ends with Invalidate
 * so the panel repaints.
 */
package biz.dalririx.planograph4;

import android.graphics.Paint;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class displayclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize loads the sub table, and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA context only once per instance, then runs _class_globals, so every call
	 * resets all fields to their defaults before the caller's setup goes on.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.displayclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.displayclass.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _c1 = null;
/**
 * Cursor row; only rows 0 to 7 are drawn by _writeatcurrentpos.
 */
public int _line = 0;
public int _col = 0;
/**
 * Line height in pixels; the baseline of row n is at _lsp*(n+1).
 */
public int _lsp = 0;
public int _ldisp = 0;
public float _tsdisp = 0f;
/**
 * Width of one monospace cell at _tsdisp; column c starts at _ldisp+_spdisp*c.
 */
public float _spdisp = 0f;
public String _spline = "";
public boolean _underline = false;
public int _background_color = 0;
public int _font_color = 0;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
public String  _class_globals() throws Exception{
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_c1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_line = 0;
_col = 0;
_lsp = 0;
_ldisp = 0;
_tsdisp = 0f;
_spdisp = 0f;
_spline = "";
_underline = false;
// Erasing never clears pixels; it paints blocks, or the whole canvas, in _background_color.
_background_color = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (170),(int) (255),(int) (170));
_font_color = anywheresoftware.b4a.keywords.Common.Colors.Black;
return "";
}
/**
 * Fills the whole canvas with the background color and moves the cursor home to row 0, column 0.
 */
public String  _clear() throws Exception{
_c1.DrawColor(_background_color);
_reset();
_pnl.Invalidate();
return "";
}
public String  _clearcurrentline() throws Exception{
String _rest = "";
// For column 5 the substring holds 22-5 = 17 blocks, which cover columns 5 to 21. The column must
// not be negative, or the requested length would exceed the 22 characters of _spline.
if (_col<21+1) { 
// overwrite the rest of the line with block characters in the background color
_rest = _spline.substring((int) (0),(int) (21-_col+1));
_c1.DrawText(ba,_rest,_ldisp+_spdisp*_col,(float) (_lsp*(_line+1)+3),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp,_background_color,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
// Parks the cursor at column 21 whether or not anything was erased; the row is unchanged.
_col = (int) (21);
_pnl.Invalidate();
return "";
}
public String  _cr() throws Exception{
_col = (int) (0);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
innerInitialize(_ba);
float _pixlenxpanel = 0f;
_pnl = _panel;
// The text size is derived from this panel's height, so the panel must already have its final
// size; a height of 0 gives a text size of 0.
_c1.Initialize((android.view.View)(_pnl.getObject()));
// height of a full block glyph at text size 100
_pixlenxpanel = (float) (_c1.MeasureStringHeight(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9608))),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,100));
// text size at which 8 lines fill the panel height
_tsdisp = (float) ((float) (_pnl.getHeight()/(double)8)/(double)((float) (_pixlenxpanel*1.05)/(double)100));
// Example: a 400 px panel and a block height of 120 at size 100 give 50 / (126/100) ≈ 39.7 as the
// text size. This line height is provisional, because _setdisplayparameter replaces it with the
// block height measured at that size.
_lsp = (int) (_tsdisp);
_setdisplayparameter();
return "";
}
/**
 * Moves one row down with the column unchanged; row 8 and beyond are allowed but are not drawn.
 */
public String  _lf() throws Exception{
_line = (int) (_line+1);
return "";
}
public String  _reset() throws Exception{
_col = (int) (0);
_line = (int) (0);
return "";
}
/**
 * No range check here; a column of 22 or more makes _writeatcurrentpos draw nothing.
 */
public String  _setcolumnindex(int _col1) throws Exception{
_col = _col1;
return "";
}
public String  _setdisplayparameter() throws Exception{
int _x = 0;
// The column width and line height follow the current text size, so this must run again after
// _tsdisp changes.
_ldisp = (int) (8);
_spdisp = (float) (_c1.MeasureStringWidth(" ",anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp));
_lsp = (int) (_c1.MeasureStringHeight(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9608))),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp));
// a full line of 22 block characters, used to blank out text
_spline = "";
{
final int step6 = 1;
final int limit6 = (int) (22);
_x = (int) (1) ;
for (;(step6 > 0 && _x <= limit6) || (step6 < 0 && _x >= limit6) ;_x = ((int)(0 + _x + step6))) {
_spline = _spline+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9608)));
 }
};
return "";
}
public String  _setlinenumber(int _line1) throws Exception{
_line = _line1;
return "";
}
public String  _setunderline(boolean _value) throws Exception{
_underline = _value;
return "";
}
/**
 * Works apart from the cursor, which stays at row 0, column 0 after the _clear call.
 */
public String  _write(String _txt) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _el = "";
int _cnt = 0;
int _ln = 0;
int _x = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_clear();
if ((_txt).equals("")) { 
return "";};
// Every single space is a separator, so two adjacent spaces give an empty word that still takes
// one column.
_l = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_txt));
_cnt = (int) (0);
_ln = (int) (0);
// word wrap at 22 columns, words beyond line 8 are dropped
{
final int step11 = 1;
final int limit11 = (int) (_l.getSize()-1);
_x = (int) (0) ;
for (;(step11 > 0 && _x <= limit11) || (step11 < 0 && _x >= limit11) ;_x = ((int)(0 + _x + step11))) {
_el = BA.ObjectToString(_l.Get(_x));
// Example: for "AB CDE", AB fits at column 0 (0+3 ≤ 22) and cnt becomes 3, then CDE is drawn at
// column 3 and cnt becomes 7. With cnt at 18, a 4-letter word needs 23 and moves to column 0 of
// the next row.
if (_cnt+_el.length()+1>21+1) { 
_cnt = (int) (0);
_ln = (int) (_ln+1);
 };
// Words that wrap past row 7 are skipped, but the loop still runs to the end.
if (_ln<8) { 
_c1.DrawText(ba,_el +" ",_ldisp+_spdisp*_cnt,(float) (_lsp*(_ln+1)),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp,_font_color,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_pnl.Invalidate();
_cnt = (int) (_cnt+_el.length()+1);
 };
 }
};
return "";
}
/**
 * Advances only one column even for a longer string. Outside 8 rows by 22 columns it draws nothing
 * and the cursor stays. There is no wrapping, so callers use _cr and _lf to move on.
 */
public String  _writeatcurrentpos(String _txt) throws Exception{
if (_line<8 && _col<22) { 
// blank the cell before drawing the new character
_c1.DrawText(ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9608))),_ldisp+_spdisp*_col,(float) (_lsp*(_line+1)+2),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp,_background_color,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_c1.DrawText(ba,_txt,_ldisp+_spdisp*_col,(float) (_lsp*(_line+1)),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp,_font_color,BA.getEnumFromString(Paint.Align.class,"LEFT"));
// Drawn over the same cell and baseline, in the font color.
if (_underline) { 
_c1.DrawText(ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (95))),_ldisp+_spdisp*_col,(float) (_lsp*(_line+1)),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,_tsdisp,_font_color,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
_pnl.Invalidate();
_col = (int) (_col+1);
 };
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

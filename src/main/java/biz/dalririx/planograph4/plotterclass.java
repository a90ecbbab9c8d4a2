/*
 * Collects integer data points and draws the part that falls in a chosen window as a blue polyline
 * on a canvas. _addnewdata appends points in window coordinates. _draw picks the first and last
 * index with _findindexforxw, converts each point to fractions of the window with _w2v, and
 * multiplies those by the pixel sizes passed in. _initialize must run before points are added.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class plotterclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    static private HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.plotterclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.plotterclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _data = null;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
// point in window (data) coordinates
public static class _pointw{
public boolean IsInitialized;
public int xW;
public int yW;
public void Initialize() {
IsInitialized = true;
xW = 0;
yW = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
// point in view coordinates, as a fraction of the drawn window
public static class _pointv{
public boolean IsInitialized;
public float xV;
public float yV;
public void Initialize() {
IsInitialized = true;
xV = 0f;
yV = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _class_globals() throws Exception{
_data = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * The list is initialized only by _initialize, so this must not be called before it.
 */
public String  _addnewdata(int _xw,int _yw) throws Exception{
biz.dalririx.planograph4.plotterclass._pointw _p = null;
_p = new biz.dalririx.planograph4.plotterclass._pointw();
_p.Initialize();
_p.xW = _xw;
_p.yW = _yw;
// points are expected to arrive ordered by xW
_data.Add((Object)(_p));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_data.Initialize();
return "";
}
/**
 * Draws the stored points whose indexes lie between those nearest x1w and x2w, joined by 1.5 px
 * blue lines, and draws nothing with fewer than two points. For a window from (0,0) to (100,200)
 * with xmul 400 and ymul 300, the point (50,100) becomes (0.5,0.5) and then pixel (200,150).
 */
public String  _draw(int _x1w,int _y1w,int _x2w,int _y2w,anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv,int _xmul,int _ymul) throws Exception{
int _i1 = 0;
int _i2 = 0;
biz.dalririx.planograph4.plotterclass._pointw _from = null;
biz.dalririx.planograph4.plotterclass._pointw _to = null;
biz.dalririx.planograph4.plotterclass._pointv _fromv = null;
biz.dalririx.planograph4.plotterclass._pointv _tov = null;
int _j = 0;
if (_data.getSize()<2) { 
return "";};
_from = new biz.dalririx.planograph4.plotterclass._pointw();
_to = new biz.dalririx.planograph4.plotterclass._pointw();
_from.Initialize();
_from.xW = _x1w;
_from.yW = _y1w;
_to.Initialize();
_to.xW = _x2w;
_to.yW = _y2w;
_i1 = _findindexforxw(_x1w);
_i2 = _findindexforxw(_x2w);
_fromv = _w2v(_from,_to,(biz.dalririx.planograph4.plotterclass._pointw)(_data.Get(_i1)));
{
final int step14 = 1;
final int limit14 = _i2;
// The first pass has j equal to i1 and draws a zero-length line from the first point to itself; if
// i1 exceeds i2 the body never runs.
for (_j = _i1 ; (step14 > 0 && _j <= limit14) || (step14 < 0 && _j >= limit14); _j = ((int)(0 + _j + step14))) {
_tov = _w2v(_from,_to,(biz.dalririx.planograph4.plotterclass._pointw)(_data.Get(_j)));
_cv.DrawLine((float) (_fromv.xV*_xmul),(float) (_fromv.yV*_ymul),(float) (_tov.xV*_xmul),(float) (_tov.yV*_ymul),anywheresoftware.b4a.keywords.Common.Colors.Blue,(float) (1.5));
_fromv = _tov;
 }
};
return "";
}
/**
 * Returns the index of the stored point whose xW is nearest x, clamped to the first and last
 * index. With xW values 10, 20, 30 and x 24 the scan stops at 30, and 4 is less than 6, so index 1
 * is returned; with x 25 the tie goes to index 2.
 */
public int  _findindexforxw(int _x) throws Exception{
int _i = 0;
if ((((biz.dalririx.planograph4.plotterclass._pointw)(_data.Get((int) (0)))).xW>_x)) { 
return (int) (0);
 };
_i = (int) (0);
while ((((biz.dalririx.planograph4.plotterclass._pointw)(_data.Get(_i))).xW<_x)) {
_i = (int) (_i+1);
if (_i==_data.getSize()) { 
return (int) (_data.getSize()-1);};
 }
;
// nothing smaller than x
if (_i==0) { 
return (int) (0);};
// pick whichever neighbour is closer to x
if (_x-(((biz.dalririx.planograph4.plotterclass._pointw)(_data.Get((int) (_i-1)))).xW)<(((biz.dalririx.planograph4.plotterclass._pointw)(_data.Get(_i))).xW-_x)) { 
return (int) (_i-1);
 }else {
return _i;
 }
}
/**
 * Divides in double precision so integer coordinates give fractions. Points outside the window
 * give values below 0 or above 1, and when y2w is smaller than y1w larger data values map to
 * smaller fractions: from y 100 to y 0, the value 25 gives 0.75.
 */
public biz.dalririx.planograph4.plotterclass._pointv  _w2v(biz.dalririx.planograph4.plotterclass._pointw _from,biz.dalririx.planograph4.plotterclass._pointw _to,biz.dalririx.planograph4.plotterclass._pointw _w) throws Exception{
biz.dalririx.planograph4.plotterclass._pointv _v = null;
_v = new biz.dalririx.planograph4.plotterclass._pointv();
_v.Initialize();
_v.xV = (float) ((_w.xW-_from.xW)/(double)(_to.xW-_from.xW));
_v.yV = (float) ((_w.yW-_from.yW)/(double)(_to.yW-_from.yW));
return _v;
}

/**
 * Records the sender for the framework and reports every sub as not found here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

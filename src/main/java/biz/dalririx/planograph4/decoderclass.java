/*
 * Interprets a stream of ANSI-style escape sequences fed one character per call, and drives a
 * display object and the main module from it. _cstate holds the parser position between calls.
 * _cline and _cpos collect the first and second numeric parameters. Plain characters, CR, LF and
 * erase, cursor and underline codes go to the display. Bell and the 'p' and 'f' commands call subs
 * in main. _initialize must supply the display before any data is decoded. _getgwert returns the
 * scale set by the most recent ESC[1;np command.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class decoderclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.decoderclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.decoderclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _cstate = 0;
public String _cline = "";
public String _cpos = "";
public float _gwert = 0f;
public biz.dalririx.planograph4.displayclass _display = null;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
    public String _class_globals() throws Exception{
_cstate = 0;
_cline = "";
_cpos = "";
// The default scale of 4 is also restored when a command sets it to zero.
_gwert = 4f;
_display = new biz.dalririx.planograph4.displayclass();
return "";
}
// Escape-sequence state machine fed one character at a time:
// 0 = plain text, 1 = after ESC, 2 = after ESC[, 3 = first parameter, 4 = second parameter
public String  _decodedata(String _data) throws Exception{
// An empty call leaves the parser state unchanged.
if ((_data).equals("")) { 
return "";};
switch (_cstate) {
case 0: {
{
// switchObjectToInt returns the index of the first matching string, or -1, which falls to default.
// Here the matches are ESC, CR, LF and BEL in that order.
final int switchVar = BA.switchObjectToInt(_data,BA.ObjectToString(__c.Chr(27)),BA.ObjectToString(__c.Chr(13)),BA.ObjectToString(__c.Chr(10)),BA.ObjectToString(__c.Chr(7)));
switch (switchVar) {
case 0: {
_cstate = (int) (1);
 break; }
case 1: {
_display._cr();
 break; }
case 2: {
_display._lf();
 break; }
case 3: {
__c.CallSubNew(ba,(Object)(main.getObject()),"Beep1");
 break; }
default: {
_display._writeatcurrentpos(_data);
 break; }
}
}
 break; }
case 1: {
{
final int switchVar = BA.switchObjectToInt(_data,BA.ObjectToString(__c.Chr(27)),"[");
switch (switchVar) {
case 0: {
// In every escape state, a new ESC restarts the sequence and discards any parameters collected so
// far.
_cstate = (int) (1);
_cline = "";
_cpos = "";
 break; }
case 1: {
_cstate = (int) (2);
 break; }
default: {
// A character after ESC that is not '[' is printed rather than dropped.
_display._writeatcurrentpos(_data);
_cstate = (int) (0);
 break; }
}
}
 break; }
case 2: {
{
final int switchVar = BA.switchObjectToInt(_data,BA.ObjectToString(__c.Chr(27)),"[","K");
switch (switchVar) {
case 0: {
_cstate = (int) (1);
_cline = "";
_cpos = "";
 break; }
case 1: {
_cstate = (int) (2);
 break; }
case 2: {
_display._clearcurrentline();
_cstate = (int) (0);
 break; }
default: {
// Any other character starts the first parameter. For example, ESC[1 leaves _cline "1" and moves
// to state 3.
_cline = _cline+_data;
_cstate = (int) (3);
 break; }
}
}
 break; }
case 3: {
{
final int switchVar = BA.switchObjectToInt(_data,BA.ObjectToString(__c.Chr(27)),"[","J","m",";");
switch (switchVar) {
case 0: {
_cstate = (int) (1);
_cline = "";
_cpos = "";
 break; }
case 1: {
// A repeated '[' discards the partial first parameter and stays in state 3.
_cline = "";
 break; }
case 2: {
// Only ESC[2J clears the display. Other J parameters just end the sequence.
if ((_cline.equals("2"))) { 
_display._clear();};
_cline = "";
_cpos = "";
_cstate = (int) (0);
 break; }
case 3: {
// ESC[4m turns underline on. Any other m parameter, such as ESC[0m, turns it off.
_display._setunderline(BA.ObjectToBoolean((_cline.equals(BA.NumberToString(4)) ? (Object) Boolean.valueOf(true) : (Object) Boolean.valueOf(false))));
_cline = "";
_cstate = (int) (0);
 break; }
case 4: {
_cstate = (int) (4);
 break; }
default: {
// Characters accumulate as text and are not parsed until a command letter arrives.
_cline = _cline+_data;
 break; }
}
}
 break; }
case 4: {
{
final int switchVar = BA.switchObjectToInt(_data,BA.ObjectToString(__c.Chr(27)),";","H","p","f");
switch (switchVar) {
case 0: {
_cstate = (int) (1);
_cline = "";
_cpos = "";
 break; }
case 1: {
_cpos = "";
 break; }
case 2: {
if ((__c.Not(_cline.equals("")))) { 
_display._setlinenumber((int) (((double)(Double.parseDouble(_cline))-1)));};
if ((__c.Not(_cpos.equals("")))) { 
_display._setcolumnindex((int) (Double.parseDouble(_cpos)));};
_cstate = (int) (0);
_cline = "";
_cpos = "";
 break; }
case 3: {
{
final int switchVar2 = BA.switchObjectToInt(_cline.trim(),"2","1");
switch (switchVar2) {
case 0: {
// ESC[2;0p logs the start and calls StartPlot in main.
if ((_cpos.trim().equals("0"))) { 
__c.LogImpl("36881363","Plot Start",0);
__c.CallSubNew(ba,(Object)(main.getObject()),"StartPlot");};
 break; }
case 1: {
// The value is tenths, so ESC[1;25p sets the scale to 2.5.
_gwert = (float) (((double)((float) Double.parseDouble(_cpos)))/10.0);
if ((_gwert==0f)) { 
_gwert = 4f;};
 break; }
}
}
_cstate = (int) (0);
_cline = "";
_cpos = "";
 break; }
case 4: {
// ESC[a;bf passes both raw parameter strings to main's StoreAndPlotData.
__c.CallSubNew3(ba,(Object)(main.getObject()),"StoreAndPlotData",(Object)(_cline),(Object)(_cpos));
_cstate = (int) (0);
_cline = "";
_cpos = "";
 break; }
default: {
_cpos = _cpos+_data;
 break; }
}
}
 break; }
}
return "";
}
public float  _getgwert() throws Exception{
return _gwert;
}
public String  _initialize(BA _ba,biz.dalririx.planograph4.displayclass _newdisplay) throws Exception{
innerInitialize(_ba);
// Replaces the placeholder display that _class_globals created.
_display = _newdisplay;
return "";
}

@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
	}
}

/*
 * Drives three views as one status light with green, grey and blinking yellow states. _initialize
 * must run first: it sets up the runtime context, stores the three views and prepares a 500 ms
 * timer without starting it. _settogreen and _settogrey each show one view and stop the timer.
 * _startblinkingyellow shows yellow and starts the timer, whose ticks swap grey and yellow until
 * another state is chosen.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class blinkerclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one method table, loaded when the first instance
     * initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.blinkerclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.blinkerclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _grey = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _yellow = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _green = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
    public String _class_globals() throws Exception{
_grey = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_yellow = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_green = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_timer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _gr,anywheresoftware.b4a.objects.ConcreteViewWrapper _y,anywheresoftware.b4a.objects.ConcreteViewWrapper _gn) throws Exception{
innerInitialize(_ba);
_grey = _gr;
_yellow = _y;
_green = _gn;
// The event prefix "TimerLED" routes each tick to _timerled_tick. The 500 ms interval gives a full
// grey-then-yellow cycle of one second.
_timer.Initialize(ba,"TimerLED",(long) (500));
return "";
}
public String  _settogreen() throws Exception{
_grey.setVisible(__c.False);
_yellow.setVisible(__c.False);
_green.setVisible(__c.True);
// Stopping the timer keeps a later tick from making grey or yellow visible again over the green
// state.
_timer.setEnabled(__c.False);
return "";
}
public String  _settogrey() throws Exception{
_grey.setVisible(__c.True);
_yellow.setVisible(__c.False);
_green.setVisible(__c.False);
_timer.setEnabled(__c.False);
return "";
}
public String  _startblinkingyellow() throws Exception{
_grey.setVisible(__c.False);
_yellow.setVisible(__c.True);
_green.setVisible(__c.False);
_timer.setEnabled(__c.True);
return "";
}
public String  _timerled_tick() throws Exception{
 // alternate between the grey and the yellow LED
if ((_grey.getVisible()==__c.True)) { 
// Only grey is tested. Blinking starts with grey hidden, so the first tick takes the else branch
// and shows grey, and the second tick shows yellow again.
_grey.setVisible(__c.False);
_yellow.setVisible(__c.True);
 }else {
_yellow.setVisible(__c.False);
_grey.setVisible(__c.True);
 };
return "";
}

@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			// Records the sender and answers SubNotFound, so this class handles no sub by name
			// here.
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
	}
}

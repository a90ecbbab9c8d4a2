/*
 * Builds and shows a settings screen for editing the Bluetooth name. It is a hidden panel with a
 * title, a labelled single-line edit field and two buttons, all sized from the device scale.
 * _initialize must run first, because it creates the views that every other method works on.
 * _setbtname fills the field, and _show toggles visibility and redraws the layout info when the
 * panel is shown. The button click handlers hand the work back to the main module through its
 * ShowSettingsPanel and UpdateBtName subs, while the panel itself stores nothing.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class settingspanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances: it is filled from the class on the first initialize
     * and reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only once per instance; later calls only re-run class_globals,
        // which replaces the panel, edit field and canvas wrappers with new ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.settingspanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.settingspanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _epanel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _eedt1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsetup = null;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
public String  _class_globals() throws Exception{
// These wrappers are only created here; the views behind them are set up in _initialize, so
// _getview or _show before that act on uninitialized wrappers.
_epanel = new anywheresoftware.b4a.objects.PanelWrapper();
_eedt1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_cvsetup = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
return "";
}
public String  _drawlayoutinfo() throws Exception{
// draws the device layout values rotated along the left edge of the panel
_cvsetup.Initialize((android.view.View)(_epanel.getObject()));
// Text starts 10 dip from the left at 80% of the screen height, in black at size 10, and is
// rotated 270 degrees so it runs along the left edge.
_cvsetup.DrawTextRotated(ba,anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).toString(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),ba),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (10),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"),(float) (270));
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getview() throws Exception{
// Wraps the same underlying panel view in a generic view wrapper, so changes made through the
// result affect the panel itself.
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_epanel.getObject()));
}
/**
 * _backgroundcolor only colors the panel; the panel starts hidden and needs _show(True) to appear.
 */
public String  _initialize(BA _ba,int _backgroundcolor) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ButtonWrapper _settingsexit = null;
anywheresoftware.b4a.objects.ButtonWrapper _settingssaveandexit = null;
anywheresoftware.b4a.objects.LabelWrapper _eetitle = null;
anywheresoftware.b4a.objects.LabelWrapper _eelblbtname = null;
float _scale = 0f;
float _fs = 0f;
_settingsexit = new anywheresoftware.b4a.objects.ButtonWrapper();
_settingssaveandexit = new anywheresoftware.b4a.objects.ButtonWrapper();
_eetitle = new anywheresoftware.b4a.objects.LabelWrapper();
_eelblbtname = new anywheresoftware.b4a.objects.LabelWrapper();
// All sizes scale with the device scale factor; at scale 2 the font size is 10.
_scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Scale;
_fs = (float) (5*_scale);
_epanel.Initialize(ba,"");
_epanel.setColor(_backgroundcolor);
_epanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_eetitle.Initialize(ba,"");
// Title spans the full width and is 30 scaled units high, e.g. 60 px at scale 2.
_epanel.AddView((android.view.View)(_eetitle.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)),(int) (30*_scale));
_eetitle.setText(BA.ObjectToCharSequence("Einstellungen"));
_eetitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_eetitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
// Title text is 30% larger than the rest, e.g. 13 at scale 2.
_eetitle.setTextSize((float) (_fs*1.3));
_eelblbtname.Initialize(ba,"");
// Label covers roughly 0 to 38% of the width and the edit field starts at 40%, leaving a gap; both
// sit at 50 scaled units from the top with the same height so they line up.
_epanel.AddView((android.view.View)(_eelblbtname.getObject()),(int) (_scale*5),(int) (_scale*50),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (38),ba)),(int) (_scale*45));
_eelblbtname.setText(BA.ObjectToCharSequence("Bluetooth Name Planograph"));
_eelblbtname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Right-aligned and vertically centered, so the label text ends beside the edit field that starts
// at 40% of the width.
_eelblbtname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_eelblbtname.setTextSize(_fs);
_eedt1.Initialize(ba,"");
// The edit field is 25% of the width wide, so it spans from 40% to 65%.
_epanel.AddView((android.view.View)(_eedt1.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),ba)),(int) (_scale*50),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba)),(int) (_scale*45));
_eedt1.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_eedt1.setText(BA.ObjectToCharSequence(""));
_eedt1.setTextSize(_fs);
// The event name "SettingsExit" routes this button's clicks to _settingsexit_click; the save
// button uses "SettingsSaveAndExit" the same way.
_settingsexit.Initialize(ba,"SettingsExit");
// Both buttons sit 60 scaled units above the bottom edge and are 50 units tall, so 10 units stay
// free below them; at scale 2 the left one starts at x = 40 and the right one at x = 340.
_epanel.AddView((android.view.View)(_settingsexit.getObject()),(int) (10*_scale*2),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_scale*60),(int) (130*_scale),(int) (_scale*50));
_settingsexit.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_settingsexit.setText(BA.ObjectToCharSequence("Zurück"));
_settingsexit.setTextSize(_fs);
_settingssaveandexit.Initialize(ba,"SettingsSaveAndExit");
_epanel.AddView((android.view.View)(_settingssaveandexit.getObject()),(int) (85*_scale*2),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_scale*60),(int) (130*_scale),(int) (_scale*50));
_settingssaveandexit.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_settingssaveandexit.setText(BA.ObjectToCharSequence("Speichern"));
_settingssaveandexit.setTextSize(_fs);
return "";
}
public String  _setbtname(String _btname) throws Exception{
_eedt1.setText(BA.ObjectToCharSequence(_btname));
return "";
}
public String  _settingsbtnamedelete_click() throws Exception{
// Clears only the edit field; stored settings are left as they are until save.
_eedt1.setText(BA.ObjectToCharSequence(""));
return "";
}
public String  _settingsexit_click() throws Exception{
// Asks main to hide the panel by passing False; the edited text is not passed on.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowSettingsPanel",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public String  _settingssaveandexit_click() throws Exception{
// The trimmed text goes to main before the panel is hidden, e.g. "  PG4 " is sent as "PG4"; an
// empty field sends an empty name.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"UpdateBtName",(Object)(_eedt1.getText().trim()));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowSettingsPanel",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public String  _show(boolean _showpanel) throws Exception{
_epanel.setVisible(_showpanel);
// Layout info is drawn only when showing the panel, not when hiding it.
if (_showpanel) { 
_drawlayoutinfo();
 };
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Records the sender and reports every sub name as not found here.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

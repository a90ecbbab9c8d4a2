/*
 * Provides a side menu: a hidden panel 40% of the activity wide and full height, with two buttons
 * at its bottom that share one click handler and are told apart by their tags. _show toggles the
 * panel and enables or disables a 5-second timer. Each timer tick and each button press call
 * main's ShowMenuPanel sub with False. A press on the settings or info button then asks main to
 * show the matching panel with True. _openpdf launches a viewer activity for a PDF location.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class menupanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and loaded once by the first one to initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.menupanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.menupanelclass.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenu = null;
/**
 * Used by _initialize, _show and the tick handler to hide the menu automatically.
 */
public anywheresoftware.b4a.objects.Timer _timermenu = null;
/**
 * Button tags; _bmenu_click matches a pressed button's tag against these four by position.
 */
public String _openapppdftag = "";
public String _openplanographpdftag = "";
public String _showsettingstag = "";
public String _showinfotag = "";
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
public String  _bmenu_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b1 = null;
_b1 = new anywheresoftware.b4a.objects.ButtonWrapper();
// Both buttons raise the BMenu event, so Sender is the only way to tell which one was pressed.
_b1.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The hide request goes out first, whatever the tag.
_requesthidemenu();
// Position 2 is the settings tag and position 3 the info tag; positions 0 and 1 and unmatched tags
// lead to nothing further.
switch (BA.switchObjectToInt(_b1.getTag(),new Object[] {_openapppdftag,_openplanographpdftag,_showsettingstag,_showinfotag})) {
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowSettingsPanel",(Object)(anywheresoftware.b4a.keywords.Common.True));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowInfoPanel",(Object)(anywheresoftware.b4a.keywords.Common.True));
 break; }
}
return "";
}
public String  _class_globals() throws Exception{
_pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
_timermenu = new anywheresoftware.b4a.objects.Timer();
_openapppdftag = "OpenAppPDF";
_openplanographpdftag = "OpenPlanographPDF";
_showsettingstag = "ShowSettings";
_showinfotag = "ShowInfo";
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlmenu.getObject()));
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _pnlcolor) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ButtonWrapper _buttonsettings = null;
anywheresoftware.b4a.objects.ButtonWrapper _buttoninfo = null;
int _bheight = 0;
float _textsize = 0f;
float _scale = 0f;
_buttonsettings = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttoninfo = new anywheresoftware.b4a.objects.ButtonWrapper();
// Replaces the panel made in _class_globals; it gets the size that main adds it with below, so the
// button widths computed from its width are known.
_pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
_bheight = 0;
_textsize = 0f;
_scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Scale;
_bheight = (int) (40*_scale);
_textsize = (float) (5*_scale);
_pnlmenu.Initialize(ba,"");
// Must come before the AddView calls, because the button widths read this panel's width.
_pnlmenu.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_pnlmenu.setColor(_pnlcolor);
_pnlmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
_buttonsettings.Initialize(ba,"BMenu");
// The settings top is 100%y minus two button heights minus 10 dip, and the info top is 100%y minus
// one height minus 5 dip, which leaves 5 dip between them and below. Example: scale 2 with a 1280
// px height gives buttons 80 px tall, settings at 1100 to 1180 and info at 1190 to 1270. Each
// button starts 5 dip in and is the panel width minus 15 dip wide.
_pnlmenu.AddView((android.view.View)(_buttonsettings.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_bheight-_bheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_pnlmenu.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),_bheight);
_buttonsettings.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_buttonsettings.setTextSize(_textsize);
_buttonsettings.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttonsettings.setTag((Object)(_showsettingstag));
_buttonsettings.setText(BA.ObjectToCharSequence("Einstellungen"));
_buttoninfo.Initialize(ba,"BMenu");
_pnlmenu.AddView((android.view.View)(_buttoninfo.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_bheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_pnlmenu.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),_bheight);
_buttoninfo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_buttoninfo.setTextSize(_textsize);
_buttoninfo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttoninfo.setTag((Object)(_showinfotag));
_buttoninfo.setText(BA.ObjectToCharSequence("Info"));
// hides the menu again after 5 seconds
_timermenu.Initialize(ba,"TimerMenu",(long) (5000));
// Stays off until _show(True) enables it.
_timermenu.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The string is passed as the data of a VIEW intent typed application/pdf.
 */
public String  _openpdf(String _datei) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_datei);
_i.SetType("application/pdf");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
return "";
}
public String  _requesthidemenu() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowMenuPanel",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * The timer is enabled exactly when the panel is shown and disabled when it is hidden.
 */
public String  _show(boolean _vis) throws Exception{
_pnlmenu.setVisible(_vis);
_timermenu.setEnabled(_vis);
return "";
}
/**
 * Runs every 5000 ms while enabled.
 */
public String  _timermenu_tick() throws Exception{
_requesthidemenu();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Stores the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

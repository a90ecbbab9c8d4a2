/*
 * Shows a hidden panel where a comment is typed, then stored in, replaced in or deleted from table
 * "mes" of the database named by main._datdb, through dbutils. The row comes from main._curmes: a
 * nonzero number selects an existing row by its nr column, and zero means a new row is inserted on
 * save. _initialize builds the label, edit field and three buttons and must run before any other
 * method, while _settext and _show prepare and reveal the panel. Button clicks and the Done key
 * lead to saving, clearing or closing, and closing calls main's ShowMessagePanel with False.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class messagepanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    static private HashMap<String, Method> htSubs;
    /**
     * Creates the BA bridge only on the first call for this instance and fills the static sub
     * table once per class, so later instances reuse it. It then runs _class_globals, by
     * reflection in shell mode or as the class_globals event otherwise, which recreates the panel
     * and edit wrappers and sets the three tags.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.messagepanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.messagepanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _medt1 = null;
public String _exittag = "";
public String _sendtag = "";
public String _cleartag = "";
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
/**
 * The three tag words set here are assigned to the buttons in _initialize and compared again in
 * _mes_click, so changing a value here keeps both ends consistent.
 */
public String  _class_globals() throws Exception{
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_medt1 = new anywheresoftware.b4a.objects.EditTextWrapper();
_exittag = "";
_sendtag = "";
_cleartag = "";
_exittag = "Exit";
_sendtag = "Send";
_cleartag = "Clear";
return "";
}
/**
 * Wraps the panel's underlying Android view so a caller can add it to its own layout; it is usable
 * only after _initialize has created the panel.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mpanel.getObject())));
}
/**
 * The argument backgroundcolor is the panel background colour; the panel starts hidden and is
 * shown through show.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _backgroundcolor) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ButtonWrapper _mes = null;
anywheresoftware.b4a.objects.ButtonWrapper _mes1 = null;
anywheresoftware.b4a.objects.ButtonWrapper _mes2 = null;
anywheresoftware.b4a.objects.LabelWrapper _l1 = null;
float _scale = 0f;
double _ts = 0;
_mes = new anywheresoftware.b4a.objects.ButtonWrapper();
_mes1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_mes2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_l1 = new anywheresoftware.b4a.objects.LabelWrapper();
// Sizes are multiplied by the device scale so they keep their physical size; with Scale 2 the base
// text size _ts is 10, the title is 60 px high with text size 13, and each button is 260 by 100
// px.
_scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Scale;
_ts = (double) (5*_scale);
_mpanel.Initialize(ba,"MESSAGE");
_mpanel.setColor(_backgroundcolor);
_mpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_l1.Initialize(ba,"");
_mpanel.AddView((android.view.View)(_l1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),(int) (30*_scale));
_l1.setText(BA.ObjectToCharSequence("Kommentar erstellen/bearbeiten"));
_l1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_l1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_l1.setTextSize((float) (_ts*1.3));
_medt1.Initialize(ba,"MEDT");
// The edit field spans the full width minus a 5*scale margin on each side and starts 5*scale below
// the title, using the label's height as laid out by AddView; its height is 60 dip converted by
// DipToCurrent.
_mpanel.AddView((android.view.View)(_medt1.getObject()),(int) (5*_scale),(int) (_l1.getHeight()+5*_scale),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-(int) (10*_scale),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_medt1.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_medt1.setText(BA.ObjectToCharSequence(""));
_medt1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_medt1.setTextSize((float) (_ts*1.3));
// With a single line and a forced Done button, pressing Done raises the MEDT EnterPressed event,
// which saves the text as the Send button does.
_medt1.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
_mes.Initialize(ba,"MES");
// All three buttons share the "MES" prefix, so their clicks reach one handler. They sit in a row
// 10*scale above the bottom, at x = 10, 150 and 290 times scale with width 130*scale, leaving
// 10*scale gaps; Scale 1.5 gives x = 15, 225 and 435 px.
_mpanel.AddView((android.view.View)(_mes.getObject()),(int) (10*_scale),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-(int) (60*_scale),(int) (130*_scale),(int) (50*_scale));
_mes.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_mes.setTag(_exittag);
_mes.setText(BA.ObjectToCharSequence("Zurück"));
_mes.setTextSize((float) (_ts));
_mes1.Initialize(ba,"MES");
_mpanel.AddView((android.view.View)(_mes1.getObject()),(int) (150*_scale),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-(int) (60*_scale),(int) (130*_scale),(int) (50*_scale));
_mes1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_mes1.setTag(_sendtag);
_mes1.setText(BA.ObjectToCharSequence("Speichern"));
_mes1.setTextSize((float) (_ts));
_mes2.Initialize(ba,"MES");
_mpanel.AddView((android.view.View)(_mes2.getObject()),(int) (290*_scale),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-(int) (60*_scale),(int) (130*_scale),(int) (50*_scale));
_mes2.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_mes2.setTag(_cleartag);
_mes2.setText(BA.ObjectToCharSequence("Löschen"));
_mes2.setTextSize((float) (_ts));
return "";
}
/**
 * Deletes the row of table "mes" whose nr equals main's current message number; when that number
 * is 0 no record exists yet and nothing is deleted. Neither the edit text nor main._curmes is
 * changed here.
 */
public String  _maybeclearmessage() throws Exception{
anywheresoftware.b4a.objects.collections.Map _where = null;
if (_main._curmes /*int*/ !=0) { 
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("nr"),(Object)(_main._curmes /*int*/ ));
_dbutils._deleterecord(ba,_main._datdb /*String*/ ,"mes",_where);
 };
return "";
}
public String  _medt_enterpressed() throws Exception{
_savemessage();
return "";
}
/**
 * Recovers the clicked button from Sender; switchObjectToInt yields 0, 1 or 2 for the exit, send
 * and clear tags, and any other tag runs no case.
 */
public String  _mes_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _but = null;
_but = new anywheresoftware.b4a.objects.ButtonWrapper();
_but = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
// the buttons are told apart by their tag
switch (BA.switchObjectToInt(_but.getTag(),_exittag,_sendtag,_cleartag)) {
case 0: {
_requesthidemessage();
 break; }
case 1: {
_savemessage();
 break; }
// Clear deletes the stored comment first, then asks main to hide the panel.
case 2: {
_maybeclearmessage();
_requesthidemessage();
 break; }
}
;
return "";
}
/**
 * The panel's visibility is not changed here; main's ShowMessagePanel sub is called with False
 * instead.
 */
public String  _requesthidemessage() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowMessagePanel",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Blank text is refused with a toast and leaves the panel open. Otherwise the text updates row nr
 * = main._curmes, or becomes a new row when that is 0, and the panel is then hidden.
 */
public String  _savemessage() throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _where = null;
if ((_medt1.getText()).equals("") == false) { 
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("text"),(Object)(_medt1.getText()));
// a current message number means the record already exists and is updated
if (_main._curmes /*int*/ !=0) { 
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)("nr"),(Object)(_main._curmes /*int*/ ));
_dbutils._updaterecord2(ba,_main._datdb /*String*/ ,"mes",_map1,_where);
 }else { 
// Insertion takes a list of row maps, so the text goes into a fresh one-entry map wrapped in a
// one-element list; the success toast appears only on this branch.
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("text"),(Object)(_medt1.getText()));
_data.Add((Object)(_map1.getObject()));
_dbutils._insertmaps(ba,_main._datdb /*String*/ ,"mes",_data);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gespeichert!"),anywheresoftware.b4a.keywords.Common.False);
 };
_requesthidemessage();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("kein Text...."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Fills the edit field, for example with an existing comment before the panel is shown;
 * main._curmes is left alone, and it still decides between update and insert.
 */
public String  _settext(String _text) throws Exception{
_medt1.setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Only the panel's visibility changes; its views and text are kept.
 */
public String  _show(boolean _visibility) throws Exception{
_mpanel.setVisible(_visibility);
return "";
}

/**
 * Records the sender for the framework and reports every sub as not found here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

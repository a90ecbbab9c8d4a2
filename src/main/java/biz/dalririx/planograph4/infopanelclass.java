/*
 * Builds a hidden information screen inside one panel: a title, an image from the assets folder, a
 * text block showing the app's version code, a tappable web link and a back button. _initialize
 * must run first, since it creates the panel and its children. Callers then place the panel
 * through _getview and toggle it with _show. The click handlers either open the link in a browser
 * activity or call main's ShowInfoPanel sub with False. Sizes scale with the device scale factor
 * and with percentages of the activity's width and height.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class infopanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first one loads the sub table and the others reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * The context is created once per instance, and _class_globals then recreates _pnlinfo before
	 * _initialize fills it.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.infopanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.infopanelclass.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinfo = null;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
public String  _class_globals() throws Exception{
_pnlinfo = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Exposes the panel as a plain view so a caller can add it to a layout; it only makes sense after
 * _initialize.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlinfo.getObject()));
}
public String  _infoexit_click() throws Exception{
// Closing goes through main; this handler does not hide the panel itself.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(_main.getObject()),"ShowInfoPanel",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public String  _infoopenwebsite_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// Hands the link to the system browser as a new activity, with no other state change.
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_pi.OpenBrowser("http://www.vendor.example")));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _panelbackground) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ButtonWrapper _binfoexit = null;
anywheresoftware.b4a.objects.LabelWrapper _lbinfotitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lbabout = null;
anywheresoftware.b4a.objects.LabelWrapper _lbinfoopenwebsite = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgarmlogo = null;
float _textsize = 0f;
float _scale = 0f;
anywheresoftware.b4a.phone.PackageManagerWrapper _versionnumber = null;
_binfoexit = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbinfotitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbabout = new anywheresoftware.b4a.objects.LabelWrapper();
_lbinfoopenwebsite = new anywheresoftware.b4a.objects.LabelWrapper();
_imgarmlogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_textsize = 0f;
_scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Scale;
// The base text size is 5 per unit of device scale; the title and the about text use 1.3 times
// that, and the link 1.5 times. Example: scale 2 gives sizes of 10, 13 and 15.
_textsize = (float) (_scale*5);
_pnlinfo.Initialize(ba,"");
// The panel starts hidden; only _show changes that.
_pnlinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlinfo.setColor(_panelbackground);
_lbinfotitle.Initialize(ba,"");
// Full activity width, 30 scale units tall, at the top edge.
_pnlinfo.AddView((android.view.View)(_lbinfotitle.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),(int) (_scale*30));
_lbinfotitle.setText(BA.ObjectToCharSequence("Info"));
_lbinfotitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbinfotitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_lbinfotitle.setTextSize((float) (1.3*_textsize));
_imgarmlogo.Initialize(ba,"");
_imgarmlogo.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"anixlogo150.png").getObject()));
_imgarmlogo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The left edge is half the width minus half of the 150-unit image width, which centres the image.
// Example: scale 2 on a 720 px wide activity gives x = 360 - 150 = 210 and a width of 300.
_pnlinfo.AddView((android.view.View)(_imgarmlogo.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)-_scale*75),(int) (_scale*50),(int) (_scale*150),(int) (_scale*51));
// Reads this package's version code for the about text.
_versionnumber = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_lbabout.Initialize(ba,"");
_lbabout.setTextSize((float) (_textsize*1.3));
_lbabout.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbabout.setText(BA.ObjectToCharSequence("Planograph4 AX02"+anywheresoftware.b4a.keywords.Common.CRLF+"Version "+BA.NumberToString(_versionnumber.GetVersionCode("biz.dalririx.planograph4"))+anywheresoftware.b4a.keywords.Common.CRLF+"Copyright Example Company 2023"));
_lbabout.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Spans 10% to 90% of the width, starts at 25% of the height and is 20% tall.
_pnlinfo.AddView((android.view.View)(_lbabout.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),ba));
// This event name routes clicks to _infoopenwebsite_click.
_lbinfoopenwebsite.Initialize(ba,"InfoOpenWebsite");
_lbinfoopenwebsite.setTextSize((float) (_textsize*1.5));
_lbinfoopenwebsite.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbinfoopenwebsite.setText(BA.ObjectToCharSequence("www.vendor.example"));
_lbinfoopenwebsite.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// Placed 5 px below the about label, using the bounds that AddView just gave it, so the about
// label must be added first.
_pnlinfo.AddView((android.view.View)(_lbinfoopenwebsite.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),(int) (_lbabout.getTop()+_lbabout.getHeight()+5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
// This event name routes clicks to _infoexit_click.
_binfoexit.Initialize(ba,"InfoExit");
// The top is 60 scale units above the bottom and the button is 50 units tall, which leaves a
// 10-unit gap below it.
_pnlinfo.AddView((android.view.View)(_binfoexit.getObject()),(int) (_scale*20),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_scale*60),(int) (_scale*130),(int) (_scale*50));
_binfoexit.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_binfoexit.setText(BA.ObjectToCharSequence("Zurück"));
_binfoexit.setTextSize(_textsize);
return "";
}
/**
 * Only toggles visibility; the children keep their layout.
 */
public String  _show(boolean _vis) throws Exception{
_pnlinfo.setVisible(_vis);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Stores the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

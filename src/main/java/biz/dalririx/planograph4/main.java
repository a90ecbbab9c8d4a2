/*
 * Runs the app's single full-screen screen: it connects Android activity callbacks to the BA event
 * runtime, builds the views and helper objects in _activity_create, and turns button presses, list
 * taps and timer ticks into short command strings sent through the Planograph connection object.
 * Process-wide state lives in static fields: processBA, the timers, the database, the open form
 * name and the plot viewport. Views and helper objects are rebuilt for each new instance in
 * _globals. onCreate polls through WaitForLayout until the layout has a width; afterFirstLayout
 * then creates activityBA, runs the process globals once and raises activity_create and then
 * activity_resume. The exit dialog, the device picker and the Bluetooth icon handler run as
 * resumable state machines. Each one returns at a WaitFor and continues when the matching result
 * event arrives.
 */
package biz.dalririx.planograph4;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static handlers below reach views and helpers through it, so they
	 * expect a live instance.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured width. Each onCreate resets it, so a
	 * recreated instance waits for its own layout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime. It is true only for the first create in the process
	 * and is cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that static state is set up once per process, even across
     * several instances.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that raises events by sub name. Only the first onCreate in a process builds
	 * it; later instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, created in afterFirstLayout. It is null before that, and onResume uses this
	 * to skip its deferred resume during the first create.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and read in onCreateOptionsMenu; it stays null when no items
     * are added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. If another instance is created
     * meanwhile, onCreate finishes the old one. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises the pause event but keeps mostCurrent and does not mark the BA
     * paused.
     */
    public static boolean dontPause;

/**
 * Asks whether to quit and finishes the activity on the positive answer. State 0 shows the dialog,
 * registers for msgbox_result and returns. State 6 runs when that event resumes the object with
 * the button code. State 1 tests the code, state 3 finishes, and state 4 ends at -1.
 */
public static class ResumableSub_ConfirmExit extends BA.ResumableSub {

public ResumableSub_ConfirmExit(biz.dalririx.planograph4.main parent) {
this.parent = parent;
}
biz.dalririx.planograph4.main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A break goes on to the state just set within the same call. Only a return hands control back
    // until the next resume.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Wollen Sie die App beenden?"),BA.ObjectToCharSequence("Planograph"),"Ja","","Nein",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),main.processBA,anywheresoftware.b4a.keywords.Common.True);
// State 6 is set before returning, so the resume triggered by msgbox_result continues by reading
// result[0].
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 6;
return;
case 6:
this.state = 1;
_result = (int) result[0];
break;

case 1:
this.state = 4;
// Only the positive button closes the app. Negative or a dismissed dialog goes straight to state
// 4.
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Finishes through mostCurrent, so the instance that is in front when the answer arrives is the
// one closed.
mostCurrent._activity.Finish();
break;

case 4:
this.state = -1;
break;
}
}
}
}

/**
 * Makes sure a device name is stored, then passes it to the connection and sets shouldconnect.
 * With no stored name, it lists the keys of the paired-device map in a dialog and stores the pick;
 * a cancel returns without connecting. States 4, 15, 6 and 16 form the loop over the keys. group5,
 * index5 and groupLen5 keep the iterator between steps.
 */
public static class ResumableSub_BTConnectToDevice extends BA.ResumableSub {

public ResumableSub_BTConnectToDevice(biz.dalririx.planograph4.main parent) {
this.parent = parent;
}
biz.dalririx.planograph4.main parent;
anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
anywheresoftware.b4a.objects.collections.List _paireddevicenames = null;
String _name = "";
int _result = 0;
String _selectedbtname = "";
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// without a stored device name the user picks one of the paired devices
this.state = 14;
// A non-empty stored name jumps straight to state 14 and skips the picker.
if ((mostCurrent._settingsmanager._getbtname()).equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
// The empty map is replaced by the connection's map of paired devices; only its keys are shown to
// the user.
_paireddevices = main.mostCurrent._planografconnection._getpaireddevices();
_paireddevicenames = new anywheresoftware.b4a.objects.collections.List();
_paireddevicenames.Initialize();
break;

case 4:
this.state = 7;
group5 = _paireddevices.Keys();
index5 = 0;
// The size is read once, and state 15 compares index5 against it on each pass.
groupLen5 = group5.getSize();
this.state = 15;
break;

case 6:
this.state = 16;
_paireddevicenames.Add((Object)(_name));
break;

case 7:
this.state = 8;
// The -1 argument leaves no entry preselected, and the true flag lets the user cancel the list.
anywheresoftware.b4a.keywords.Common.InputListAsync(_paireddevicenames,BA.ObjectToCharSequence("Planograph auswählen"),-1,main.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", main.processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 8;
// result[0] is the chosen index, or the CANCEL response code.
_result = (int) result[0];
break;

case 8:
this.state = 13;
// Only the CANCEL code stops here. Any other result is used as an index into the names list.
if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 13;
// Names were added in key order, so the index maps straight back. For example, result 1 picks the
// second paired name.
_selectedbtname = BA.ObjectToString(_paireddevicenames.Get(_result));
// Stores the name in settings and on the connection, so state 14 reads the same name back.
_updatebtname(_selectedbtname);
break;

case 12:
this.state = 13;
// Leaves with state 13 set and nothing waiting, so the flow ends without connecting.
return;

case 13:
this.state = 14;
break;

case 14:
this.state = -1;
// Reads the name back from settings, so a stored name and a freshly picked one take the same path.
// After that the connection object acts on shouldconnect.
main.mostCurrent._planografconnection._setdevice(main.mostCurrent._settingsmanager._getbtname());
main.mostCurrent._planografconnection._setshouldconnect(anywheresoftware.b4a.keywords.Common.True);
break;

case 15:
this.state = 7;
// While keys remain, state 6 adds the current name and state 16 advances the index. After the last
// key, state 7 opens the dialog.
if (index5 < groupLen5) {
this.state = 6;
_name = BA.ObjectToString(group5.Get(index5));
}
break;

case 16:
this.state = 15;
index5++;
break;
}
}
}
}

/**
 * Handles a tap on the Bluetooth icon. When connected, it offers to disconnect. Otherwise it
 * requests BLUETOOTH_CONNECT on SDK 31 and later, then either opens the system Bluetooth settings
 * when the adapter is off or starts the device connection. Steps 19 to 25 run with catchState 27,
 * so an exception there is logged and shown as a toast instead of leaving the handler.
 */
public static class ResumableSub_IVBT_Click extends BA.ResumableSub {

public ResumableSub_IVBT_Click(biz.dalririx.planograph4.main parent) {
this.parent = parent;
}
biz.dalririx.planograph4.main parent;
int _result = 0;
String _permission = "";
boolean _resultbool = false;
anywheresoftware.b4a.objects.IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 29;
// Connected goes to the disconnect question; not connected goes to the permission and adapter
// checks.
if (main.mostCurrent._planografconnection._isconnected()) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Wollen Sie die Verbindung beenden?"),BA.ObjectToCharSequence(main.mostCurrent._settingsmanager._getbtname()),"Ja","","Nein",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),main.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 30;
return;
case 30:
this.state = 4;
_result = (int) result[0];
break;

case 4:
this.state = 7;
// Only the positive answer disconnects; any other answer ends at state 29.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Only clears shouldconnect. Closing the link is left to the connection object.
_btdisconnect();
break;

case 7:
this.state = 29;
break;

case 9:
this.state = 10;
break;

case 10:
// Android 12 and later need the BLUETOOTH_CONNECT runtime permission
this.state = 17;
if (main.mostCurrent._phone.getSdkVersion()>=31) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
main.mostCurrent._runtimepermissions.CheckAndRequest(main.processBA,"android.permission.BLUETOOTH_CONNECT");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 31;
return;
case 31:
this.state = 13;
// result[0] is the permission name and result[1] the granted flag, the pair packed by
// onRequestPermissionsResult.
_permission = (String) result[0];
_resultbool = (Boolean) result[1];
break;

case 13:
this.state = 16;
// Stops only when the result says denied and a fresh Check also says it is missing. A grant
// reported by either one lets the flow continue.
if (anywheresoftware.b4a.keywords.Common.Not(_resultbool) && anywheresoftware.b4a.keywords.Common.Not(main.mostCurrent._runtimepermissions.Check("android.permission.BLUETOOTH_CONNECT"))) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Berechtigung fehlt"),anywheresoftware.b4a.keywords.Common.False);
// Returns with nothing waiting, so the tap ends after the toast.
return;

case 16:
this.state = 17;
break;

case 17:
// State 28 is overwritten right away by 19. catchState 27 makes the catch block send a failure in
// the adapter step to the error state.
this.state = 28;
this.catchState = 27;
this.state = 19;
break;

case 19:
this.state = 20;
this.catchState = 27;
break;

case 20:
this.state = 25;
// Reads whether the device's Bluetooth adapter is on.
if (anywheresoftware.b4a.keywords.Common.Not(main.mostCurrent._tgl.getBluetooth())) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
// Bluetooth is off: open the system Bluetooth settings
this.state = 25;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_beep2();
_i.Initialize("android.settings.BLUETOOTH_SETTINGS","");
// Opens the settings screen as a separate activity, so this instance pauses while the user
// switches Bluetooth on.
anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA,(Object)(_i.getObject()));
break;

case 24:
this.state = 25;
_beep2();
// Starts a separate resumable flow. This one continues to state 25 without waiting for it.
_btconnecttodevice();
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
this.catchState = 0;
// Logs the exception stored by the catch block below, then tells the user.
anywheresoftware.b4a.keywords.Common.LogImpl("32490395",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Kein Bluetooth vorhanden!"),anywheresoftware.b4a.keywords.Common.False);
break;

case 28:
this.state = 29;
this.catchState = 0;
break;

case 29:
this.state = -1;
break;
}
        } catch (Exception e) {
            // With catchState 0 no handler is active, so the exception leaves resume. Otherwise
            // the loop continues at the handler state with the exception stored for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
}
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Repeat timer with a 20 ms interval. It resends _repeatcmd while a button is held after a long
 * press.
 */
public static anywheresoftware.b4a.objects.Timer _trepeat = null;
/**
 * One-shot 1.5 s timer. It sends PRINT after a stored message has been sent.
 */
public static anywheresoftware.b4a.objects.Timer _timermes = null;
/**
 * Keeps the screen on from activity_resume until activity_pause releases it.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
/**
 * Database on pl2.db in internal storage. It is opened once per process in _activity_create and
 * read by the message list.
 */
public static anywheresoftware.b4a.sql.SQL _datdb = null;
public static int _default_background_color = 0;
/**
 * Name of the open form: empty for the main screen, or MENU, SETUP, MESSAGE, INFO, GRAPH or
 * MESSEL. _activity_keypress uses it to choose what Back closes.
 */
public static String _currentform = "";
/**
 * Id of the message being edited; 0 stands for a new message.
 */
public static int _curmes = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnminus = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnon = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplus = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprint = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldisplay = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbt = null;
public anywheresoftware.b4a.audio.Beeper _beeper1 = null;
public anywheresoftware.b4a.audio.Beeper _beeper2 = null;
public com.rootsoft.togglelibrary.ToggleLibrary _tgl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgrau = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgelb = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgruen = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivbt = null;
/**
 * Tag of the button being repeated, or empty when no repeat runs.
 */
public static String _repeatcmd = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _iv2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlgraph = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlx = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivbtoff = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl3 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv1 = null;
/**
 * Left edge of the visible plot range in plot x units. Swiping moves it and _startplot resets it
 * to 0.
 */
public static long _viewstartxw = 0L;
/**
 * Width of the visible range in the same units; _globals sets it to 10000.
 */
public static int _viewsizexw = 0;
/**
 * Distance between vertical grid lines. With 1000 against a 10000-wide view, about ten lines show.
 */
public static int _gridspacingxw = 0;
/**
 * Pixel x of the last touch, so each move shifts the view by the change since the previous event.
 */
public static float _swipelastx = 0f;
public biz.dalririx.planograph4.menupanelclass _menupanel = null;
public biz.dalririx.planograph4.messagepanelclass _messagepanel = null;
public biz.dalririx.planograph4.settingspanelclass _settingspanel = null;
public biz.dalririx.planograph4.infopanelclass _infopanel = null;
public biz.dalririx.planograph4.displayclass _display = null;
public biz.dalririx.planograph4.decoderclass _decoder = null;
public biz.dalririx.planograph4.blinkerclass _blinker = null;
public biz.dalririx.planograph4.planografconnectionclass _planografconnection = null;
public biz.dalririx.planograph4.settingsmanagerclass _settingsmanager = null;
public biz.dalririx.planograph4.plotterclass _plotter = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;

/**
 * True while an instance is registered as mostCurrent, that is, between create or resume and a
 * pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
    vis = vis | (main.mostCurrent != null);
    return vis;
}

 /**
  * Runs the static setup of this class and of dbutils. The flag is set before the calls, so a
  * failure is wrapped in a RuntimeException and not retried.
  */
 public static void initializeProcessGlobals() {
     if (processGlobalsRun == false) {
	     processGlobalsRun = true;
		try {
		        main._process_globals();
biz.dalririx.planograph4.dbutils._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
     }
}
public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first create in a process builds processBA and sets the device scale. Later
        // creates instead finish an older instance that paused without finishing.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "biz.dalririx.planograph4", "biz.dalririx.planograph4.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Counts as paused until afterFirstLayout raises the first resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below, or Android rejects them.
		if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Cleared so nothing reaches the old instance's BA until afterFirstLayout sets the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the helper returns true, layout polling starts after 5 ms from here; the runnable
        // is also handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, fixes its size in the layout params,
	 * then calls afterFirstLayout once. It does nothing if layout already finished or no instance
	 * is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so it tries again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params so the layout keeps these dimensions
			// from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A stale instance stops here, so only the current one builds a BA and raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "biz.dalririx.planograph4", "biz.dalririx.planograph4.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from the
        // start.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first create and CREATE with the new BA objects,
        // then rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "biz.dalririx.planograph4.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then instance globals, then the create event, because
        // _activity_create uses the timers and database as well as the view wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before resume, so any later create in this process passes FirstTime false.
		isFirst = false;
		// The create event may have let another instance become current; if so, the resume is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the options menu is rebuilt with items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void addMenuItem(B4AMenuItem item) {
        // Items accumulate in add order, and onCreateOptionsMenu adds them to the menu in that
        // order.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick. Other items fall back to the
    // platform, because their clicks go through the item listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only if a handler sub exists, so the lookup costs nothing when the app does not
       // handle focus.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Turns a menu item tap into the BA event named when the item was added, with the item title as
 * sender.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }
    public boolean onMenuItemClick(android.view.MenuItem item) {
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
    }
}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached on the first key event; null means the sub lookup has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.keyCode = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true result means handled. A false result on Back finishes the activity.
		 * _activity_keypress returns false only for Back with an unrecognised form name.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // A hook that handles the event wins. Otherwise activity_keyup decides, with null or true
        // meaning handled.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // activityBA is null during the first create, and in that case afterFirstLayout raises the
        // resume event. Otherwise the resume is posted to run after this callback.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later, but only if the instance it was created for is still current
     * when it runs. A pause in between clears mostCurrent and cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again after logging, in case the current instance changed between the two
            // checks.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Passes the result to the BA first, so pending results waiting for this request are
		// handled before the hook runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs the per-instance _globals sub by name, which rebuilds the view wrappers and helper
		// objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, 
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, so a multi-permission request resumes a WaitFor
            // once for each.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // Each event carries the permission name and a granted flag, the pair that IVBT_Click
            // reads as result[0] and result[1].
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
                
    }

/**
 * Loads layout 1.bal, then adds the popup panels, prepares the graph canvas and links the helpers
 * into a chain: the decoder writes to the display, and the connection feeds the decoder. It then
 * prepares the database, the timers, the toggle helper and both beepers. It relies on _globals
 * having rebuilt every wrapper it initializes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
mostCurrent._activity.LoadLayout("1.bal",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Planograph4"));
_drawmainpanel();
mostCurrent._menupanel._initialize(mostCurrent.activityBA,_default_background_color);
// Places the menu panel on the right 40% at full height. For example, on a 1000 px wide screen it
// spans x 600 to 1000.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._menupanel._getview().getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100-40),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._messagepanel._initialize(mostCurrent.activityBA,_default_background_color);
// The message, settings and info panels cover the whole activity. Each is added later than the
// menu panel, so it lies above it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._messagepanel._getview().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._settingspanel._initialize(mostCurrent.activityBA,_default_background_color);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settingspanel._getview().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._infopanel._initialize(mostCurrent.activityBA,_default_background_color);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._infopanel._getview().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_drawgraphpanel();
// The order matters: the display exists before the decoder that writes to it, and the decoder
// exists before the connection that passes data to it.
mostCurrent._display._initialize(mostCurrent.activityBA,mostCurrent._pnldisplay);
mostCurrent._decoder._initialize(mostCurrent.activityBA,mostCurrent._display);
mostCurrent._blinker._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._ivgrau.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._ivgelb.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._ivgruen.getObject()))));
mostCurrent._planografconnection._initialize(mostCurrent.activityBA,mostCurrent._decoder);
mostCurrent._settingsmanager._initialize(processBA);
// a database from before version 1 is dropped and replaced by the bundled one below
if (mostCurrent._settingsmanager._getdbversion()==0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"pl2.db");
mostCurrent._settingsmanager._storedbversion((int) (1));
 };
// Copies the bundled asset only when no database file exists, so an existing pl2.db is kept. After
// the version-0 delete above, the copy always runs.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"pl2.db")) { 
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pl2.jet",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"pl2.db");
 };
// The database is process-wide, so it is opened once per process and not again when the activity
// is recreated.
if (_firsttime) { 
_datdb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"pl2.db",anywheresoftware.b4a.keywords.Common.False);
 };
// TRepeat ticks every 20 ms once a long press enables it. TimerMes fires 1500 ms after a message
// send enables it.
_trepeat.Initialize(processBA,"TRepeat",(long) (20));
_timermes.Initialize(processBA,"TimerMes",(long) (1500));
_timermes.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._tgl.Initialize(processBA);
// Beeper 1 is 200 ms at 400 Hz. Beeper 2, used for button feedback, is 30 ms at 1000 Hz.
mostCurrent._beeper1.Initialize((int) (200),(int) (400));
mostCurrent._beeper2.Initialize((int) (30),(int) (1000));
return "";
}
/**
 * Closes the message list and the menu panel first, whatever the key. Then Back closes the form
 * named in _currentform or asks to exit, and Menu opens the menu panel. The final true consumes
 * every other key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._menupanel._show(anywheresoftware.b4a.keywords.Common.False);
if (_keycode==KeyEvent.KEYCODE_BACK) { 
// back closes the open form, on the main screen it asks before exiting
switch (BA.switchObjectToInt(_currentform,"","MENU","SETUP","MESSAGE","INFO","GRAPH","MESSEL")) {
// Index 0 matches the empty name, that is, the main screen with no form open.
case 0: {
_confirmexit();
return anywheresoftware.b4a.keywords.Common.True; }
case 1: {
_showmenupanel(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True; }
case 2: {
_showsettingspanel(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True; }
case 3: {
_showmessagepanel(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True; }
case 4: {
_showinfopanel(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True; }
// The graph has no show helper, so the panel is hidden here and the form name is reset directly.
case 5: {
mostCurrent._pnlgraph.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentform = "";
return anywheresoftware.b4a.keywords.Common.True; }
case 6: {
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentform = "";
return anywheresoftware.b4a.keywords.Common.True; }
// Returning false for an unknown form makes runDirectly finish the activity.
default: {
return anywheresoftware.b4a.keywords.Common.False; }
}
 }else if (_keycode==KeyEvent.KEYCODE_MENU) { 
_showmenupanel(anywheresoftware.b4a.keywords.Common.True);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The wake lock is released on every pause. Only a pause from a finishing activity also stops the
// connection, so rotation keeps it.
_pws.ReleaseKeepAlive();
if (_userclosed) { 
_btdisconnect();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Takes the wake lock again and refreshes the connection indicators for the current state.
_pws.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_onplanografconnectionchanged();
return "";
}
/**
 * Has no body. The permission result reaches IVBT_Click through its WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _beep1() throws Exception{
mostCurrent._beeper1.Beep();
return "";
}
public static String  _beep2() throws Exception{
mostCurrent._beeper2.Beep();
return "";
}
public static void  _btconnecttodevice() throws Exception{
// Runs the flow's first steps at once. The call returns when the flow reaches its first WaitFor or
// finishes.
ResumableSub_BTConnectToDevice rsub = new ResumableSub_BTConnectToDevice(null);
rsub.resume(processBA, null);
}
public static String  _btdisconnect() throws Exception{
// Only clears the intent to connect. The connection object acts on the flag.
mostCurrent._planografconnection._setshouldconnect(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _confirmexit() throws Exception{
// Starts the exit dialog flow; it returns as soon as the dialog is shown.
ResumableSub_ConfirmExit rsub = new ResumableSub_ConfirmExit(null);
rsub.resume(processBA, null);
}
// maps a button tag to the command code sent to the Planograph, -1 if unknown
public static int  _convertbtcmdtomsg(String _cmd) throws Exception{
// For example, PLUS gives 5, which _sendcmdbluetooth then sends as the single character Chr(5).
switch (BA.switchObjectToInt(_cmd,"ON","OFF","PRINT","MENU","OK","PLUS","MINUS")) {
case 0: {
return (int) (1); }
case 1: {
return (int) (2); }
case 2: {
return (int) (12); }
case 3: {
return (int) (9); }
case 4: {
return (int) (13); }
case 5: {
return (int) (5); }
case 6: {
return (int) (24); }
default: {
return (int) (-1); }
}
}
public static String  _drawgraphpanel() throws Exception{
// Binds the shared canvas to the graph panel so _plotdata can draw on it. The y scale is drawn on
// its own panel, pnlx.
mostCurrent._cg.Initialize((android.view.View)(mostCurrent._pnlgraph.getObject()));
_drawyscale();
mostCurrent._pnlgraph.Invalidate();
return "";
}
public static String  _drawmainpanel() throws Exception{
// Places the message list panel at 66% of the width, 33% wide and full height, hidden until
// _ivmes_click shows it.
mostCurrent._pnl3.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (66),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lv1.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._pnl3.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (mostCurrent._pnl3.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._lv1.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Shrinks the first label to size 1 and 1 dip high, so each row mainly shows the second label in
// black at size 18.
mostCurrent._lv1.getTwoLinesLayout().Label.setTextSize((float) (1));
mostCurrent._lv1.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lv1.getTwoLinesLayout().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._lv1.getTwoLinesLayout().SecondLabel.setTextSize((float) (18));
mostCurrent._lv1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
/**
 * Draws vertical lines every _gridspacingxw units from the grid step at or before the view start
 * until the view end, labelling each. For example, start 2500, spacing 1000 and size 10000 on a
 * 1000 px panel give a first line at 2000. That line's pixel x is (2000-2500)/10000*1000, or -50,
 * just off the left edge.
 */
public static String  _drawxgrid() throws Exception{
double _f = 0;
long _xw = 0L;
float _x = 0f;
String _ss = "";
// first grid line at or before the start of the visible range
_f = anywheresoftware.b4a.keywords.Common.Floor(_viewstartxw/(double)_gridspacingxw);
{
final int step4 = _gridspacingxw;
final long limit4 = (long) (_viewstartxw+_viewsizexw);
_xw = (long) (_f*_gridspacingxw) ;
for (;_xw < limit4 ;_xw = _xw + step4 ) {
_x = _xp2v(_xw);
mostCurrent._cg.DrawLine(_x,(float) (0),_x,(float) (mostCurrent._pnlgraph.getHeight()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
// Labels are units divided by 100000, with 1 to 3 decimals shown as at least 2. For example, 2000
// becomes 0.02.
_ss = anywheresoftware.b4a.keywords.Common.NumberFormat2((float) (_xw/(double)100000),(int) (1),(int) (3),(int) (2),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cg.DrawText(mostCurrent.activityBA,_ss,_x,(float) (20),anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,(float) (10),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 }
};
return "";
}
/**
 * Draws 25 horizontal lines for -4 to 20 mm, then a thicker red line at the decoder's g value
 * converted from mm to pixels.
 */
public static String  _drawygrid() throws Exception{
float _y = 0f;
int _i = 0;
float _ypx = 0f;
{
final int step2 = 1;
final int limit2 = (int) (20);
_i = (int) (-4) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Larger mm values lie lower on the panel. i = -4 gives exactly the 10 px top margin.
_y = (float) (_getyzeropoint()+_getygridstep()*_i);
mostCurrent._cg.DrawLine((float) (0),_y,(float) (mostCurrent._pnlgraph.getWidth()),_y,anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
 }
};
// reference line at the decoder's g value
_ypx = _ymm2v(mostCurrent._decoder._getgwert());
mostCurrent._cg.DrawLine((float) (0),_ypx,(float) (mostCurrent._pnlgraph.getWidth()),_ypx,anywheresoftware.b4a.keywords.Common.Colors.Red,(float) (1.5));
return "";
}
/**
 * Clears pnlx to white and writes labels from -4mm to 20mm, each 10 px below its grid line. Line
 * positions come from the graph panel's height, so both panels need the same height to line up.
 */
public static String  _drawyscale() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cg2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _i = 0;
String _s = "";
_cg2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cg2.Initialize((android.view.View)(mostCurrent._pnlx.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),mostCurrent._pnlx.getWidth(),mostCurrent._pnlx.getHeight());
_cg2.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (0));
{
final int step6 = 1;
final int limit6 = (int) (20);
_i = (int) (-4) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_s = BA.NumberToString(_i)+"mm";
float _y = (float) (_getygridstep()*_i+_getyzeropoint());
float _yt = (float) (_y+_getygridmargin());
_cg2.DrawText(mostCurrent.activityBA,_s,(float) (0),_yt,anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE,(float) (10),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 }
};
return "";
}
/**
 * Converts a pixel distance on the graph panel into plot units. For example, 100 px on a 1000 px
 * panel with a 10000-wide view gives 1000.
 */
public static long  _dxv2p(float _dxv) throws Exception{
double _f = 0;
_f = _dxv/(double)mostCurrent._pnlgraph.getWidth();
return (long) (_f*_viewsizexw);
}
public static float  _getygridmargin() throws Exception{
return (float) (10);
}
public static float  _getygridstep() throws Exception{
return _getypxpermm();
}
/**
 * Spreads the 24 mm range over the panel height minus both 10 px margins. For example, a 500 px
 * panel gives (500-20)/24, or 20 px per mm.
 */
public static float  _getypxpermm() throws Exception{
double _f = 0;
// the y axis spans 24 mm (-4 to 20)
_f = (mostCurrent._pnlgraph.getHeight()-_getygridmargin()*2)/(double)24;
return (float) (_f);
}
/**
 * Pixel y of 0 mm: the top margin plus 4 mm. With 20 px per mm that is 10 + 80, or 90 px.
 */
public static float  _getyzeropoint() throws Exception{
return (float) (_getygridmargin()+_getypxpermm()*4);
}
/**
 * Rebuilds every view wrapper and helper for the instance now current and resets the viewport to
 * start 0, size 10000 and spacing 1000. The new plotter is not initialized, so plotting stays off
 * until _startplot.
 */
public static String  _globals() throws Exception{
mostCurrent._btnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnminus = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnon = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnplus = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnprint = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldisplay = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._beeper1 = new anywheresoftware.b4a.audio.Beeper();
mostCurrent._beeper2 = new anywheresoftware.b4a.audio.Beeper();
mostCurrent._tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
mostCurrent._ivgrau = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivgelb = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivgruen = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivbt = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._repeatcmd = "";
mostCurrent._iv2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlgraph = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._pnl2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlx = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivbtoff = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnl3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lv1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._menupanel = new biz.dalririx.planograph4.menupanelclass();
mostCurrent._messagepanel = new biz.dalririx.planograph4.messagepanelclass();
mostCurrent._settingspanel = new biz.dalririx.planograph4.settingspanelclass();
mostCurrent._infopanel = new biz.dalririx.planograph4.infopanelclass();
mostCurrent._display = new biz.dalririx.planograph4.displayclass();
mostCurrent._decoder = new biz.dalririx.planograph4.decoderclass();
mostCurrent._blinker = new biz.dalririx.planograph4.blinkerclass();
mostCurrent._planografconnection = new biz.dalririx.planograph4.planografconnectionclass();
mostCurrent._settingsmanager = new biz.dalririx.planograph4.settingsmanagerclass();
mostCurrent._plotter = new biz.dalririx.planograph4.plotterclass();
_viewstartxw = 0L;
_viewsizexw = (int) (10000);
_gridspacingxw = (int) (1000);
_swipelastx = 0f;
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * A down event records x. Each move shifts the view start against the finger and redraws. For
 * example, dragging 100 px right on a 1000 px panel lowers the start by 1000, so earlier data
 * comes into view. Returning true consumes the touch.
 */
public static boolean  _graph_touch(int _action,float _x,float _y) throws Exception{
// horizontal swipe scrolls the plot
switch (BA.switchObjectToInt(_action,mostCurrent._activity.ACTION_DOWN,mostCurrent._activity.ACTION_MOVE)) {
case 0: {
_swipelastx = _x;
 break; }
case 1: {
_viewstartxw = (long) (_viewstartxw-_dxv2p((float) (_x-_swipelastx)));
_swipelastx = _x;
_plotdata();
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _iv1_longclick() throws Exception{
_showmenupanel(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _ivbt_click() throws Exception{
ResumableSub_IVBT_Click rsub = new ResumableSub_IVBT_Click(null);
rsub.resume(processBA, null);
}
public static String  _ivbtoff_click() throws Exception{
// Clears the stored device name, so the next connect shows the picker again, then stops
// connecting.
_beep2();
_updatebtname("");
_btdisconnect();
return "";
}
public static String  _ivmes_click() throws Exception{
// Toggles the message list. Opening it closes the menu, loads up to 100 rows of table mes into lv1
// as two-line items, and marks the form as MESSEL.
if (mostCurrent._pnl3.getVisible()) { 
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentform = "";
 }else {
_showmenupanel(anywheresoftware.b4a.keywords.Common.False);
biz.dalririx.planograph4.dbutils._executelistview(mostCurrent.activityBA,_datdb,"select * from mes",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (100),mostCurrent._lv1,anywheresoftware.b4a.keywords.Common.True);
_currentform = "MESSEL";
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl3.BringToFront();
 };
return "";
}
public static String  _ivmes_longclick() throws Exception{
return "";
}
public static String  _lbt_longclick() throws Exception{
return "";
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Hides the list first. The tapped value is the row as a string array, column 0 being the id and
 * column 1 the text.
 */
public static String  _lv1_itemclick(int _position,Object _value) throws Exception{
String[] _data = null;
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentform = "";
_data = new String[(int) (0)];
java.util.Arrays.fill(_data,"");
// The empty array is replaced by the row value from the list.
_data = (String[])(_value);
// entry 0 creates a new message, any other entry is sent to the device and printed
if (_data[(int) (0)].equals(BA.NumberToString(0))) { 
_curmes = (int) (0);
_setmessagetext("");
_showmessagepanel(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Sends the text framed by Chr(14) and Chr(15) after a T. For example, the row with text ABC sends
// Chr(14), TABC, Chr(15).
_sendmsgbluetooth(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (14)))+"T"+_data[(int) (1)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))));
// TimerMes is started only for a sent message, and 1.5 s later it sends PRINT once.
_timermes.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _lv1_itemlongclick(int _position,Object _value) throws Exception{
// Opens the editor for the held row. The id is kept in _curmes. For id 0 the editor keeps whatever
// text it already had.
String[] _data = null;
mostCurrent._pnl3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentform = "";
_data = new String[(int) (0)];
java.util.Arrays.fill(_data,"");
_data = (String[])(_value);
// Parsed as a double and truncated, so an id such as 3 or 3.0 gives 3.
_curmes = (int)(Double.parseDouble(_data[(int) (0)]));
if (_curmes!=0) { 
_setmessagetext(_data[(int) (1)]);
 };
_showmessagepanel(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _mbut_click() throws Exception{
// The pressed button's tag names the command, which is mapped and sent after a short beep.
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_beep2();
_sendcmdbluetooth(BA.ObjectToString(_b.getTag()));
return "";
}
public static String  _mbut_longclick() throws Exception{
// A long press on ON sends OFF once. Any other known command is sent once now and then repeated by
// TRepeat until the button is released.
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _cmd = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_cmd = BA.ObjectToString(_b.getTag());
_beep2();
// a long press on ON switches the device off, other commands repeat while held
if (_cmd.equals("ON")) { 
_sendcmdbluetooth("OFF");
 }else {
// Only a command that maps to a code starts the repeat. An unknown tag clears _repeatcmd instead.
if (_sendcmdbluetooth(_cmd)) { 
mostCurrent._repeatcmd = _cmd;
_trepeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._repeatcmd = "";
 };
 };
return "";
}
public static String  _mbut_up() throws Exception{
// Releasing the button stops the repeat and clears the command.
_trepeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._repeatcmd = "";
return "";
}
public static String  _onplanografconnectionchanged() throws Exception{
// Shows three states: connected turns the indicator green, shows a toast and clears the display.
// Connecting blinks yellow and shows the retry count. Idle turns grey with instructions. The label
// always shows the stored name.
anywheresoftware.b4a.keywords.Common.LogImpl("32818049","isConn: "+BA.ObjectToString(mostCurrent._planografconnection._isconnected())+" isBtConn: "+BA.ObjectToString(mostCurrent._planografconnection._isbluetoothconnected())+" shouldConn: "+BA.ObjectToString(mostCurrent._planografconnection._getshouldconnect()),0);
mostCurrent._lbt.setText(BA.ObjectToCharSequence(mostCurrent._settingsmanager._getbtname()));
if (mostCurrent._planografconnection._isconnected()) { 
mostCurrent._blinker._settogreen();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mit Planograph verbunden"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._display._clear();
 }else {
if (mostCurrent._planografconnection._getshouldconnect()) { 
mostCurrent._blinker._startblinkingyellow();
mostCurrent._display._write("Verbinde mit "+mostCurrent._settingsmanager._getbtname()+", bitte warten.. "+mostCurrent._planografconnection._getretrycount());
 }else {
mostCurrent._blinker._settogrey();
mostCurrent._display._write("Planograph einschalten und danach blaues Bluetooth-Icon zum Verbinden drücken.");
 };
 };
return "";
}
public static String  _plotdata() throws Exception{
// Redraws only after _startplot has initialized a plotter: white background, x grid, y grid, then
// the data, with the panel invalidated to show it.
if (mostCurrent._plotter.IsInitialized()) { 
mostCurrent._cg.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_drawxgrid();
_drawygrid();
// The plotter gets the visible range in plot units. For a 500 px panel the y range runs from
// _yv2p(0), or -450, to _yv2p(500), or 2050.
mostCurrent._plotter._draw((int) (_viewstartxw),(int) (_yv2p((float) (0))),(int) (_viewstartxw+_viewsizexw),(int) (_yv2p(mostCurrent._pnlgraph.getHeight())),mostCurrent._cg,mostCurrent._pnlgraph.getWidth(),mostCurrent._pnlgraph.getHeight());
mostCurrent._pnlgraph.Invalidate();
 };
return "";
}
public static String  _process_globals() throws Exception{
_trepeat = new anywheresoftware.b4a.objects.Timer();
_timermes = new anywheresoftware.b4a.objects.Timer();
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_datdb = new anywheresoftware.b4a.sql.SQL();
// Light grey, RGB 230 230 230, shared as the background of the popup panels.
_default_background_color = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (230),(int) (230));
_currentform = "";
_curmes = (int) (0);
return "";
}
/**
 * Returns false and sends nothing for a tag with no code, including the empty string. Otherwise it
 * sends the code as one character and returns true.
 */
public static boolean  _sendcmdbluetooth(String _cmd) throws Exception{
int _msg = 0;
_msg = _convertbtcmdtomsg(_cmd);
if (_msg==-1) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else {
_sendmsgbluetooth(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_msg)));
return anywheresoftware.b4a.keywords.Common.True;
 }
}
public static String  _sendmsgbluetooth(String _msg) throws Exception{
mostCurrent._planografconnection._sendmessage(_msg);
return "";
}
public static String  _setmessagetext(String _text) throws Exception{
mostCurrent._messagepanel._settext(_text);
return "";
}
public static String  _showinfopanel(boolean _onoff) throws Exception{
// Showing sets the form name. Hiding resets it to empty, so Back then counts as the main screen.
mostCurrent._infopanel._show(_onoff);
_currentform = BA.ObjectToString((_onoff?"INFO":""));
return "";
}
public static String  _showmenupanel(boolean _onoff) throws Exception{
// The same pattern with MENU; _activity_keypress closes this form on Back.
mostCurrent._menupanel._show(_onoff);
_currentform = BA.ObjectToString((_onoff?"MENU":""));
return "";
}
public static String  _showmessagepanel(boolean _onoff) throws Exception{
// The same pattern with MESSAGE, used both for new messages and for editing existing ones.
mostCurrent._messagepanel._show(_onoff);
_currentform = BA.ObjectToString((_onoff?"MESSAGE":""));
return "";
}
public static String  _showsettingspanel(boolean _onoff) throws Exception{
// The same pattern with SETUP. It also loads the stored device name into the panel each time the
// panel opens.
mostCurrent._settingspanel._show(_onoff);
_currentform = BA.ObjectToString((_onoff?"SETUP":""));
if (_onoff) { 
mostCurrent._settingspanel._setbtname(mostCurrent._settingsmanager._getbtname());
 };
return "";
}
public static String  _startplot() throws Exception{
// Replaces the plotter with a new initialized one and moves the view back to 0, keeping the view
// width. Points already plotted go with the old plotter.
biz.dalririx.planograph4.plotterclass _newplotter = new biz.dalririx.planograph4.plotterclass();
_newplotter._initialize(processBA);
mostCurrent._plotter = _newplotter;
_viewstartxw = (long) (0);
return "";
}
public static String  _storeandplotdata(String _sx,String _sy) throws Exception{
// Adds a point only while a plotter is initialized. Both strings are parsed as doubles and
// truncated, so 12.7 becomes 12. Non-numeric text raises NumberFormatException.
if (mostCurrent._plotter.IsInitialized()) { 
mostCurrent._plotter._addnewdata((int)(Double.parseDouble(_sx)),(int)(Double.parseDouble(_sy)));
_plotdata();
 };
return "";
}
public static float  _xp2v(long _xn) throws Exception{
// Converts plot units to a panel pixel x. For example, start 2500, size 10000 and a 1000 px panel
// put 7500 at pixel 500.
double _f = 0;
_f = (_xn-_viewstartxw)/(double)_viewsizexw;
return (float) (_f*mostCurrent._pnlgraph.getWidth());
}
public static String  _timermes_tick() throws Exception{
// Disables itself first, so each message send causes one PRINT.
_timermes.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_sendcmdbluetooth("PRINT");
return "";
}
public static String  _trepeat_tick() throws Exception{
// Disabling and re-enabling restarts the 20 ms interval after each send. A cleared _repeatcmd
// sends nothing.
_trepeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_sendcmdbluetooth(mostCurrent._repeatcmd);
_trepeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _updatebtname(String _newbtname) throws Exception{
// Saves the name in settings and sets it on the connection, so both stay in step.
mostCurrent._settingsmanager._storebtname(_newbtname);
mostCurrent._planografconnection._setdevice(_newbtname);
return "";
}
public static float  _ymm2v(float _ymm) throws Exception{
// Converts mm to panel pixels. For example, 5 mm at 20 px per mm with zero at 90 gives 190.
return (float) (_getypxpermm()*_ymm+_getyzeropoint());
}
// converts a view y coordinate into plot units (hundredths of a mm)
public static float  _yv2p(float _yp) throws Exception{
double _f = 0;
// The inverse of _ymm2v scaled by 100. For example, 190 px gives (190-90)/20, or 5 mm, returned as
// 500.
_f = (_yp-_getyzeropoint())/(double)_getypxpermm();
return (float) (100.0*_f);
}
}

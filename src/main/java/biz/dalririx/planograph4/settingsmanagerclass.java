/*
 * Keeps two persisted settings, a Bluetooth name and a database version number. Each is stored in
 * its own small key-value file in the app's internal directory. _initialize sets the file names
 * and keys through class_globals, then reads both values once through _load into cached fields.
 * The getters return those cached fields without touching the files, while the store methods
 * update the cache and rewrite the matching file through _write. _initialize must run before any
 * other call, because the file names and keys are only set once class_globals has run.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class settingsmanagerclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances: it is filled from the class on the first initialize
     * and reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only once per instance, so a second call only re-runs
        // class_globals, which resets every field to its default.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.settingsmanagerclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.settingsmanagerclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
public anywheresoftware.b4a.keywords.Common __c = null;
public String _btsettingsfilename = "";
public String _btnamesettingkey = "";
public String _dbversionsettingsfilename = "";
public String _dbversionsettingkey = "";
public String _btnamesettingvalue = "";
public int _dbversionsettingvalue = 0;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
public String  _class_globals() throws Exception{
_btsettingsfilename = "settings.txt";
_btnamesettingkey = "BTName";
_dbversionsettingsfilename = "version.txt";
_dbversionsettingkey = "DBVERSION";
_btnamesettingvalue = "";
_dbversionsettingvalue = 0;
return "";
}
public String  _getbtname() throws Exception{
return _btnamesettingvalue;
}
public int  _getdbversion() throws Exception{
return _dbversionsettingvalue;
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
Object _temp = null;
// missing settings fall back to an empty name and version 0
_temp = _load(_btsettingsfilename,_btnamesettingkey);
if (_temp== null) { 
_temp = "";
 };
_btnamesettingvalue = BA.ObjectToString(_temp);
_temp = _load(_dbversionsettingsfilename,_dbversionsettingkey);
if (_temp== null) { 
_temp = (Object)(0);
 };
// Versions are written as text, so a stored "7" is read back as the string "7" and parsed to 7
// here; the fallback 0 passes through unchanged.
_dbversionsettingvalue = (int)(BA.ObjectToNumber(_temp));
// The > and < markers make empty or padded values visible in the log, e.g. >< for a missing name.
anywheresoftware.b4a.keywords.Common.LogImpl("35046279","Loaded settings: btName: >"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_btnamesettingvalue))+"< dbVersion: >"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbversionsettingvalue))+"<",0);
return "";
}
/**
 * Returns the value for _key from the map stored in _filename, or Null when reading fails. A
 * failure is recorded as the last exception and logged rather than thrown, so callers only see the
 * Null.
 */
public Object  _load(String _filename,String _key) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
Object _result = null;
anywheresoftware.b4a.keywords.Common.LogImpl("35111809","load "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_key))+" from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_filename)),0);
_result = (Object)(anywheresoftware.b4a.keywords.Common.Null);
try {
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1 = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
anywheresoftware.b4a.keywords.Common.LogImpl("35111813","loaded "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_map1.getObject()))+" from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_filename)),0);
_result = _map1.Get((Object)(_key));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("35111816",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return _result;
}
/**
 * Updates the cached name first and then the file, so if the write throws, the cache already holds
 * the new name.
 */
public String  _storebtname(String _btname) throws Exception{
_btnamesettingvalue = _btname;
_write(_btsettingsfilename,_btnamesettingkey,_btname);
return "";
}
public String  _storedbversion(int _version) throws Exception{
_dbversionsettingvalue = _version;
// The number is stored as its text form, e.g. 12 becomes "12", which _initialize parses back.
_write(_dbversionsettingsfilename,_dbversionsettingkey,BA.NumberToString(_version));
return "";
}
/**
 * Writes a fresh map holding only this one key, so the file is replaced each time and any other
 * entries in it are lost. The two settings use separate files, so storing one leaves the other
 * intact.
 */
public String  _write(String _filename,String _key,String _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _settingsmap = null;
anywheresoftware.b4a.keywords.Common.LogImpl("35177345","write "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_key))+"="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_value))+" to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_filename)),0);
_settingsmap = new anywheresoftware.b4a.objects.collections.Map();
_settingsmap.Initialize();
_settingsmap.Put((Object)(_key),(Object)(_value));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,_settingsmap);
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Records the sender and reports every sub name as not found here.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Keeps a Bluetooth serial link to one paired device and passes every received byte, as a
 * one-character string, to the decoder given to _initialize. Four flags are shared by the methods:
 * _shouldconnect holds whether a link is wanted, _isconnecting blocks a second attempt while one
 * runs, _connectionstate tells whether the link is up, and _bluetoothstate follows the adapter.
 * The usual order is _initialize, _setdevice with a paired device name, then
 * _setshouldconnect(True), which calls _connect; the outcome arrives in _serial_connected, which
 * opens the stream or retries after a second. Stream errors drop and restore the wish to connect,
 * forcing a fresh link, and changes are reported to main's OnPlanografConnectionChanged sub.
 */
package biz.dalririx.planograph4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class planografconnectionclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    static private HashMap<String, Method> htSubs;
    /**
     * Builds the BA bridge once per instance and the static sub table once per class, then runs
     * _class_globals, which creates fresh Serial, BluetoothAdmin and AsyncStreams objects and
     * clears every flag.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "biz.dalririx.planograph4.planografconnectionclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", biz.dalririx.planograph4.planografconnectionclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public biz.dalririx.planograph4.decoderclass _decoder = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public int _msgpos = 0;
public biz.dalririx.planograph4.planografconnectionclass._nameandmac _device = null;
public boolean _bluetoothstate = false;
public boolean _connectionstate = false;
public boolean _shouldconnect = false;
public boolean _isconnecting = false;
public int _retrycount = 0;
public biz.dalririx.planograph4.main _main = null;
public biz.dalririx.planograph4.dbutils _dbutils = null;
/**
 * Pairs a paired device's display name with its MAC address; _setdevice fills it and _connect
 * dials the mac.
 */
public static class _nameandmac{
public boolean IsInitialized;
public String name;
public String mac;
public void Initialize() {
IsInitialized = true;
name = "";
mac = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}
public String  _class_globals() throws Exception{
_decoder = new biz.dalririx.planograph4.decoderclass();
_serial = new anywheresoftware.b4a.objects.Serial();
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_msgpos = 0;
_device = (biz.dalririx.planograph4.planografconnectionclass._nameandmac)(anywheresoftware.b4a.keywords.Common.Null);
_bluetoothstate = false;
_connectionstate = false;
_shouldconnect = false;
_isconnecting = false;
_retrycount = 0;
return "";
}
/**
 * _bluetoothstate is true only when the new state equals STATE_ON; any other reported state sets
 * it false.
 */
public String  _admin_statechanged(int _newstate,int _oldstate) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("33473409","PGConn: state changed: "+BA.NumberToString(_newstate),0);
_bluetoothstate = (_newstate==_admin.STATE_ON /*int*/ );
_notifystatechanged();
return "";
}
public void  _astream_error() throws Exception{
ResumableSub_AStream_Error rsub = new ResumableSub_AStream_Error(this);
rsub.resume(ba, null);
}
/**
 * Runs on stream error or termination. Clearing _shouldconnect disconnects, and the 100 ms sleep
 * returns control to the message loop. On resume, state 1 sets the flag again, which resets
 * _retrycount and reconnects.
 */
public static class ResumableSub_AStream_Error extends BA.ResumableSub {
public ResumableSub_AStream_Error(biz.dalririx.planograph4.planografconnectionclass parent) {
this.parent = parent;
}
biz.dalririx.planograph4.planografconnectionclass parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("33604481","Connection lost, retrying to connect",0);
parent._setshouldconnect(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
parent._setshouldconnect(anywheresoftware.b4a.keywords.Common.True);
break;

            }
        }
    }
}
/**
 * _msgpos is a field reset on each call, and bytes arriving while _connectionstate is false are
 * skipped. ISO-8859-1 maps each byte to exactly one character, so a 3-byte buffer gives three
 * one-character strings.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
_msgpos = (int) (0);
// bytes are passed to the decoder one at a time
while (_msgpos<_buffer.length) {
if (_connectionstate) { 
_decoder._decodedata(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,_msgpos,(int) (1),"iso-8859-1"));
 };
_msgpos = (int) (_msgpos+1);
 }
;
return "";
}
public String  _astream_terminated() throws Exception{
// retry the connection
_astream_error();
return "";
}
/**
 * Returns without notifying when no link is wanted or an attempt is already running. Otherwise it
 * starts an asynchronous connect whose result arrives in _serial_connected.
 */
public String  _connect() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_shouldconnect)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("34259842","Connect: should not connect",0);
return "";
}else if(_isconnecting) { 
anywheresoftware.b4a.keywords.Common.LogImpl("34259846","Connect: already attempting to connect",0);
return "";
 };
try { if (_device!= null) { 
_isconnecting = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("34259852","Connecting to: "+_device.mac,0);
_serial.Connect(ba,_device.mac);
 }else {
// With no device chosen the wish to connect is dropped, so later retries stop at the first guard.
_shouldconnect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("34259856","Connect: warning: no device set to connect to",0);
 };
 } 
       catch (Exception e) {
			// A failed start clears both flags so no retry follows, and a toast names the device.
			ba.setLastException(e);
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
_shouldconnect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("34259861",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Verbindung mit "+_device.name+" gescheitert"),anywheresoftware.b4a.keywords.Common.True);
 };
// Main is notified after every real attempt, whether it started or failed.
_notifystatechanged();
return "";
}
/**
 * Closes the stream first when one exists, then the serial link. _shouldconnect is left as it is,
 * so callers that want no reconnect go through _setshouldconnect(false); _bluetoothstate stays
 * false until the next adapter state change.
 */
public String  _disconnect() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("34325377","Disconnect: start",0);
if (_astream.IsInitialized()) { 
_astream.Close();};
_serial.Disconnect();
_connectionstate = anywheresoftware.b4a.keywords.Common.False;
_bluetoothstate = anywheresoftware.b4a.keywords.Common.False;
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("34325383","Disconnect: done",0);
_notifystatechanged();
return "";
}
public String  _getdevice() throws Exception{
return BA.ObjectToString(((_device== null)?BA.ObjectToString(""):BA.ObjectToString(_device.name)));
}
public anywheresoftware.b4a.objects.collections.Map  _getpaireddevices() throws Exception{
return _serial.GetPairedDevices();
}
/**
 * Returns empty text when no retries happened, so a label shows nothing; otherwise it returns the
 * count as text, for example "3".
 */
public String  _getretrycount() throws Exception{
if (_retrycount==0) { 
return "";
 }else {
return BA.NumberToString(_retrycount);
 }
}
public boolean  _getshouldconnect() throws Exception{
return _shouldconnect;
}
/**
 * Must be called before any other method, and the decoder passed here receives all incoming
 * characters. If the adapter or serial object cannot be initialized, a toast is shown and the
 * method still returns normally.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,biz.dalririx.planograph4.decoderclass _newdecoder) throws Exception{
innerInitialize(_ba);
_decoder = _newdecoder;
_bluetoothstate = anywheresoftware.b4a.keywords.Common.False;
_connectionstate = anywheresoftware.b4a.keywords.Common.False;
_shouldconnect = anywheresoftware.b4a.keywords.Common.False;
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
_retrycount = (int) (0);
try { _admin.Initialize(ba,"admin");
_serial.Initialize("serial");
 } 
       catch (Exception e) {
			ba.setLastException(e);anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Kein Planograph sichtbar..."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public boolean  _isbluetoothconnected() throws Exception{
return _bluetoothstate;
}
public boolean  _isconnected() throws Exception{
return _connectionstate;
}
public String  _notifystatechanged() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"OnPlanografConnectionChanged");
return "";
}
/**
 * Text is encoded as ISO-8859-1, one byte per character; with no open stream the message is
 * dropped without notice.
 */
public String  _sendmessage(String _s) throws Exception{
if (_astream.IsInitialized()) { 
_astream.Write(_s.getBytes("ISO-8859-1"));};
return "";
}
public void  _serial_connected(boolean _success) throws Exception{
ResumableSub_Serial_Connected rsub = new ResumableSub_Serial_Connected(this,_success);
rsub.resume(ba, null);
}
/**
 * Handles the serial Connected event: the flags are set at once, success opens the stream, failure
 * retries after a second, and every path ends at state 6 with a notification.
 */
public static class ResumableSub_Serial_Connected extends BA.ResumableSub {
public ResumableSub_Serial_Connected(biz.dalririx.planograph4.planografconnectionclass parent,boolean _success) {
this.parent = parent;
this._success = _success;
}
biz.dalririx.planograph4.planografconnectionclass parent;
boolean _success;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("33538945","PGConn: connected: "+BA.ObjectToString(_success),0);
parent._isconnecting = parent.__c.False;
parent._connectionstate = _success;
break;

case 1:
this.state = 6;
if (_success==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// The "aStream" prefix routes the stream's NewData, Error and Terminated events to the handlers
// above.
parent._astream.Initialize(ba,parent._serial.getInputStream(),parent._serial.getOutputStream(),"aStream");
break;

case 5:
// connection failed: wait a second, then try again
this.state = 6;
parent.__c.LogImpl("33538951",parent.__c.LastException(ba).getMessage(),0);
parent.__c.LogImpl("33538952","Retrying to connect",0);
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 7;
return;
// Runs after the pause; _retrycount grows by one, but _connect checks _shouldconnect again, so a
// disconnect requested during the second stops the retry.
case 7:
this.state = 6;
parent._retrycount = (int) (parent._retrycount+1);
parent._connect();
break;

case 6:
this.state = -1;
parent._notifystatechanged();
break;

            }
        }
    }
}
/**
 * An empty name clears the device. Otherwise the MAC is looked up by name in the paired-device
 * map; if that throws, the error is logged and the previous device stays.
 */
public String  _setdevice(String _name) throws Exception{
if ((_name).equals("")) { 
_device = (biz.dalririx.planograph4.planografconnectionclass._nameandmac)(anywheresoftware.b4a.keywords.Common.Null);
return "";
 };
try { String _mac = BA.ObjectToString(_getpaireddevices().Get((Object)(_name)));
biz.dalririx.planograph4.planografconnectionclass._nameandmac _newdevice = new biz.dalririx.planograph4.planografconnectionclass._nameandmac();
_newdevice.name = _name;
_newdevice.mac = _mac;
_device = _newdevice;
 } 
       catch (Exception e) {
			ba.setLastException(e);anywheresoftware.b4a.keywords.Common.LogImpl("33997708",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Resetting _retrycount makes the count shown by _getretrycount cover only the current run of
 * retries.
 */
public String  _setshouldconnect(boolean _should) throws Exception{
_shouldconnect = _should;
if (_should) { 
_retrycount = (int) (0);
_connect();
 }else {
_disconnect();
 };
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

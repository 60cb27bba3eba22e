/*
 * Runs the app's Bluetooth LE link to a dongle and queues register reads and writes to the device
 * behind it. Scanning, connecting and the numbered setup steps are driven by the connect timer,
 * the BleManager2 callbacks and _connectsequence. Reads and writes are queued as Maps in
 * _commandqueue; the BLE timer then sends them one at a time, and DataAvailable collects each
 * answer's packets until a CRC check passes. The UID timer polls for a tag between jobs, and
 * results and status go to subs in main by name. The two polling timers each disable the other at
 * every tick, so only one runs at a time.
 */
package com.bralalix.mypixsys;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class starter extends android.app.Service {
	/**
	 * Receiver that starts the service on a broadcast, attaching the received intent as the extra
	 * "b4a_internal_intent" so the start handler can recover it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Latest service instance, set in onCreate; the static subs reach the other modules through
     * it.
     */
    static starter mostCurrent;
	/**
	 * Process-wide BA instance, created only on the first onCreate; events and timers are raised
	 * through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
	public Common __c = null;
	public static boolean _newfirmware = false;
	public static boolean _filterlogs = false;
	public static ByteConverter _bc = null;
	public static boolean _autoreconnect = false;
	/**
	 * Job queue of 999 Maps. Each Map holds TASK_* keys for the request and ANSWER_* keys for the
	 * reply, and the answer packets sit under integer keys 0, 1, 2 and so on.
	 */
	public static anywheresoftware.b4a.objects.collections.Map[] _commandqueue = null;
	/**
	 * Index of the task being run; -1 means no task has started yet.
	 */
	public static int _cqindex = 0;
	/**
	 * Number of queued tasks, and so also the slot where the next task is written.
	 */
	public static int _cqmax = 0;
	public static int _devicefirmwareversion = 0;
	public static int _bundledfirmwareversion = 0;
	public static String _bundledfirmwarename = "";
	public static String _blecallbacksub = "";
	public static String _identifysub = "";
	public static String _loggersub = "";
	public static int _batterylevel = 0;
	public static String _pwd0 = "";
	public static String _pwd1 = "";
	public static String _pwd2 = "";
	public static String _lastuid = "";
	public static int _scaninterval = 0;
	public static long _tempostart = 0L;
	public static boolean _lockdevice = false;
	/**
	 * "KO" means no tag UID is known; otherwise it holds the hex of the 7-byte UID reply.
	 */
	public static String _ble_tag_uid = "";
	public static String _updateblestatussub = "";
	public static int _currentstate = 0;
	public static String _currentstatetext = "";
	public static int _lostpackets = 0;
	/**
	 * Connection setup step: -1 means scan, 0 means read the services, 1 to 5 are the setup steps,
	 * and 6 means ready.
	 */
	public static int _connectsequence = 0;
	public static String _donglename = "";
	/**
	 * Ticks without an answer before the BLE timer acts; at 30 ticks and a 20 ms interval that is
	 * about 600 ms.
	 */
	public static int _maxidleticks = 0;
	public static int _idleticks = 0;
	public static boolean _bootmode = false;
	public static boolean _connected = false;
	public static int _creditscounter = 0;
	public static int _current_task_packets = 0;
	public static boolean _current_task_done = false;
	public static byte[] _last_task_bytes_result = null;
	/**
	 * Cleared before each write to data RX and set by any incoming data, so the UID loop can tell
	 * whether its last request got an answer.
	 */
	public static boolean _txdatareceived = false;
	public static int _lastwritestatus = 0;
	public static anywheresoftware.b4a.objects.Timer _connecttimer = null;
	public static BleManager2 _manager = null;
	public static String _connectedname = "";
	public static anywheresoftware.b4a.objects.collections.List _connectedservices = null;
	public static anywheresoftware.b4a.objects.Timer _checkuidtimer = null;
	public static anywheresoftware.b4a.objects.Timer _bletimer = null;
	public static anywheresoftware.b4a.objects.Timer _keepawaketimer = null;
	/**
	 * Service and characteristic UUIDs used for every read, write and subscription.
	 */
	public static String _service_tio = "";
	public static String _data_rx = "";
	public static String _data_tx = "";
	public static String _credits_rx = "";
	public static String _credits_tx = "";
	public static String _mtu_rx = "";
	public static String _mtu_tx = "";
	public dateutils _dateutils = null;
	public main _main = null;
	public grafici _grafici = null;
	public modbus _modbus = null;
	public util _util = null;
	public atrx44 _atrx44 = null;
	public ota_update _ota_update = null;
	public logger _logger = null;
	public dst400 _dst400 = null;
	public nfccommands _nfccommands = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	public b4xcollections _b4xcollections = null;

	/**
	 * Lets the B4A runtime resolve this module's class.
	 */
	public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.bralalix.mypixsys", "com.bralalix.mypixsys.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.bralalix.mypixsys.starter", processBA, _service, Common.Density);
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (starter) Create ***");
		processBA.raiseEvent(null, "service_create");
		processBA.runHook("oncreate", this, null);
		ServiceHelper.StarterHelper.runWaitForLayouts();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
				handleStart(intent);
			}
		})) {
			// the layouts are not ready yet: create and start the service once they are
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (starter) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		processBA.raiseEvent(null, "service_taskremoved");
	}

	/**
	 * Raises service_start only if that sub exists, passing the wrapped starting intent when the
	 * sub takes a parameter.
	 */
	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (starter) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

	/**
	 * Stops the BLE timer, clears the queue and the counters, marks the UID unknown and asks main
	 * to restart its I/O. _cqindex ends at 0 here, not the -1 that _cq_reset sets.
	 */
	public static String  _abort() throws Exception{
Common.LogImpl("615335425","Aborting....",0);
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_idleticks = (int) (0);
_lostpackets = (int) (0);
_cq_reset();
_cqindex = (int) (0);
_ble_tag_uid = "KO";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"BLE_IORestart");
return "";
}
/**
 * Chooses the password frame by device type, appends the modbus CRC and writes it to data RX. When
 * main._head is set, nothing is sent.
 */
public static String  _authorize() throws Exception{
String _pwdb = "";
_pwdb = "";
if (mostCurrent._main._devicetype==500 || mostCurrent._main._devicetype==501 || mostCurrent._main._devicetype==502 || mostCurrent._main._devicetype==602 || mostCurrent._main._devicetype==702) { 
Common.LogImpl("616318472","-->presenting password 01324570",0);
_pwdb = "0110FFF900020401324570";
 }else 
{ if (mostCurrent._main._head) { 
if (true) return "";
 }else {
Common.LogImpl("616318475","-->presenting password 01020304",0);
_pwdb = "0110FFF900020401020304";
 }}
;
_pwdb = _pwdb+mostCurrent._modbus._modbus_crc(processBA,_pwdb);
_writedatarx(_bc.HexToBytes(_pwdb));
return "";
}
public static String  _autoidentify() throws Exception{
_cq_reset();
_readwords((int) (0),(int) (12));
_blecallbacksub = _identifysub;
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds a buzzer command from the duration in hex, passed through util._fill0 with width 4. For
 * 100 ms, ToHexString gives "64"; the CRC is then appended and the frame written.
 */
public static String  _beep(int _duration) throws Exception{
String _cmd = "";
_cmd = "0110FFF7000102"+mostCurrent._util._fill0(processBA,anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_duration),(short) (4));
_cmd = _cmd+mostCurrent._modbus._modbus_crc(processBA,_cmd);
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616121873","Buzzer activation request, "+BA.NumberToString(_duration)+" ms",0);};
_writedatarx(_bc.HexToBytes(_cmd));
return "";
}
/**
 * Each tick, about 20 ms apart, either waits on the current task, moves to the next task, or ends
 * the job. When the index has passed _cqmax and the last task is done, it stops and calls the main
 * sub named in _blecallbacksub.
 */
public static String  _bletimer_tick() throws Exception{
_idleticks = (int) (_idleticks+1);
if (_checkuidtimer.getEnabled()) { 
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_cqindex>=_cqmax && (_current_task_done)) { 
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_idleticks = (int) (0);
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,(Object)(mostCurrent._main.getObject()),_blecallbacksub)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),_blecallbacksub);
 }else {
Common.LogImpl("615466519","Callback Ignored, sub does nto exists: "+_blecallbacksub,0);
 };
if (true) return "";
 }else 
{ if (_current_task_done==anywheresoftware.b4a.keywords.Common.False) { 
// the current task is still waiting for its answer: on timeout alternate between adding credits and resending
if (_idleticks>_maxidleticks) { 
if (_lostpackets>10) { 
Common.LogImpl("615466530","Aborting....",0);
_abort();
if (true) return "";
 }else if((_lostpackets%2)==0){ 
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("615466535"," Timeout, Adding Credits "+BA.NumberToString(_lostpackets),0);};
_writecreditsrx((int) (20));
_lostpackets = (int) (_lostpackets+1);
 }else {
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("615466539"," Timeout, REstarting Task "+BA.NumberToString(_lostpackets),0);};
_task_restart();
 };
_idleticks = (int) (0);
 };
if (true) return "";
 }else {
_idleticks = (int) (0);
// The current task is done: main's feedback subs run, and the next task is sent.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"Beppe",(Object)(mostCurrent._main._blip));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"PickIOAnimationFrame",(Object)(_cqindex));
_cq_executenext();
 }};
return "";
}
/**
 * Polls every 300 ms for a tag while no job runs. If the link is down it reconnects. While
 * _idleticks is positive, each tick only counts it down, which delays the polling.
 */
public static String  _checkuidtimer_tick() throws Exception{
if (_bletimer.getEnabled()) { 
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_connect();
if (true) return "";
 };
if (_idleticks>0) { 
_idleticks = (int) (_idleticks-1);
Common.LogImpl("615400973","idleticks: "+BA.NumberToString(_idleticks),0);
if (true) return "";
 };
// A tick with no reply since the last write counts as a lost packet.
if (_txdatareceived==anywheresoftware.b4a.keywords.Common.True) { 
_lostpackets = (int) (0);
 }else {
_lostpackets = (int) (_lostpackets+1);
 };
if ((_ble_tag_uid).equals("KO")) { 
// After three missed UID replies in a row it tops up credits instead of sending the request again.
if (_lostpackets>2) { 
_writecreditsrx((int) (20));
_lostpackets = (int) (0);
 }else {
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("615400990","Requesting UID",0);};
_writedatarx(_bc.HexToBytes("0103FFFF0001842E"));
 };
if (true) return "";
 }else {
// Once DataAvailable has stored a UID, polling stops and the identify read starts.
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("615400998","UID OK, Identifying tag",0);
_autoidentify();
if (true) return "";
 };
return "";
}
/**
 * Clears the UID and stops the other timers, then enables the connect timer, whose next tick at
 * sequence -1 starts a scan.
 */
public static String  _connect() throws Exception{
_ble_tag_uid = "KO";
_connectsequence = (int) (-1);
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Does nothing while BLE is off or unsupported. It stops the other timers and reposts the BLE
 * state to main on every tick.
 */
public static String  _connecttimer_tick() throws Exception{
if (_manager.getState()==_manager.STATE_POWERED_OFF || _manager.getState()==_manager.STATE_UNSUPPORTED) { 
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_checkuidtimer.getEnabled()) { 
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (_bletimer.getEnabled()) { 
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
_manager_statechanged(_currentstate);
// connection sequence: scan, read services, subscribe credits, MTU setup, add credits, subscribe data
switch (BA.switchObjectToInt(_connectsequence,(int) (-1),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
// switchObjectToInt returns the position in its list, so case N handles _connectsequence N-1. For
// example, case 0 is -1 (scan) and case 6 is 5 (subscribe data). A sequence of 6 matches no case.
case 0: {
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("615269906","Starting Scan...",0);
_justscan();
 break; }
case 1: {
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("615269910","====> 0 - Reading All props",0);
_readdata();
 break; }
case 2: {
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("615269914","====> 1 - Subscribing: TX Credits",0);
if (_subtxcred()) { 
Common.LogImpl("615269920","TX Credits  Succesfully subbed to",0);
 }else {
_connectsequence = (int) (-1);
Common.LogImpl("615269918","--->ERROR: Faield to sub to TX Credits",0);
 };
 break; }
case 3: {
// Old firmware skips the MTU steps: the sequence jumps to 4 and the timer stays on, so the next
// tick writes credits.
if (_newfirmware==anywheresoftware.b4a.keywords.Common.False) { 
_connectsequence = (int) (4);return "";};
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("615269929","====> 2 - Subscribing: TX MTU",0);
_subtxmtu();
 break; }
case 4: {
if (_newfirmware==anywheresoftware.b4a.keywords.Common.False) { 
_connectsequence = (int) (4);return "";};
Common.LogImpl("615269938","====> 3 - Writing PL size to: RX MTU",0);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_writemturx();
 break; }
case 5: {
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("615269944","====> 4 - Adding Credits..",0);
_writecreditsrx((int) (20));
 break; }
// Final step: it sets sequence 6, then starts OTA in boot mode, or asks for the battery level and
// starts tag polling otherwise.
case 6: {
Common.LogImpl("615269948","Subscribing: TX Data",0);
_subtxdata();
_connectsequence = (int) (6);
if (_bootmode) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"OTAUpdateStart");
if (true) return "";
 }else {
Common.LogImpl("615269957","-------> CONNESSO & PRONTO",0);
_getbatterylevel();
Common.LogImpl("615269959","Starting UID Check loop",0);
_detect();
 };
 break; }
}
;
return "";
}
/**
 * Moves to the next task, resets its packet state and writes its stored bytes. It returns the
 * command hex, or "false" once the index reaches _cqmax. For logging, steps is TASK_OFFSET / 64:
 * an offset of 128 gives 2.
 */
public static String  _cq_executenext() throws Exception{
String _cmd = "";
byte[] _newbytes = null;
int _steps = 0;
String _logcmd = "";
_cqindex = (int) (_cqindex+1);
_lostpackets = (int) (0);
if (_cqindex>=_cqmax) { 
Common.LogImpl("616449542","All commands executed, , returning",0);
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 };
_current_task_packets = (int) (0);
_current_task_done = anywheresoftware.b4a.keywords.Common.False;
_cmd = BA.ObjectToString(_commandqueue[_cqindex].Get((Object)("TASK_MBCMD")));
_newbytes = (byte[])(_commandqueue[_cqindex].Get((Object)("TASK_BYTES")));
_steps = (int) ((int) (BA.ObjectToNumber(_commandqueue[_cqindex].Get((Object)("TASK_OFFSET"))))/(double)64);
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616449555","-----------------------------------------------------------------------------------------------------------",0);
Common.LogImpl("616449556","Extracted cmd: "+BA.ObjectToString(_commandqueue[_cqindex].Get((Object)("TASK_TYPE")))+" from CQ - offset: "+BA.ObjectToString(_commandqueue[_cqindex].Get((Object)("TASK_OFFSET")))+"   ("+BA.NumberToString(_steps)+") cmd: "+_cmd,0);
 }else {
_logcmd = _bc.HexFromBytes(_newbytes);
// write commands: only the payload between header and CRC is logged
if (_logcmd.startsWith("0110")) { 
// 14 hex characters are 7 bytes, and the last 4 are the 2 CRC bytes.
_logcmd = _logcmd.substring((int) (14),_logcmd.length()-4);};
Common.LogImpl("616449562",BA.ObjectToString(_commandqueue[_cqindex].Get((Object)("TASK_TYPE")))+"@"+BA.ObjectToString(_commandqueue[_cqindex].Get((Object)("TASK_OFFSET")))+"  ("+BA.NumberToString(_steps)+") -> "+_logcmd,0);
 };
_writedatarx(_newbytes);
if (true) return _cmd;
return "";
}
/**
 * Replaces all 999 slots with new Maps, so answers from an earlier job are dropped. It does not
 * reset _current_task_done.
 */
public static String  _cq_reset() throws Exception{
int _i = 0;
_commandqueue = new anywheresoftware.b4a.objects.collections.Map[999];
{
final int step3 = 1;
final int limit3 = (int) (_commandqueue.length-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_commandqueue[_i] = new anywheresoftware.b4a.objects.collections.Map();
 }
};
_cqindex = (int) (-1);
_cqmax = (int) (0);
return "";
}
/**
 * Copies every queued answer into one buffer. TASK_OFFSET counts 16-bit words, so it is doubled
 * into a byte offset. For example, offset 64 with a 133-byte answer puts 128 payload bytes at
 * buffer position 128. A task without an answer only logs its exception, and the loop goes on.
 */
public static String  _cq_todummy(byte[] _dummybuffer) throws Exception{
int _i = 0;
byte[] _t = null;
int _off = 0;
{
final int step1 = 1;
final int limit1 = (int) (_cqmax-1);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
if (_commandqueue[_i].IsInitialized()) { 
_t = (byte[])(_commandqueue[_i].Get((Object)("ANSWER_BYTES")));
_off = (int) (BA.ObjectToNumber(_commandqueue[_i].Get((Object)("TASK_OFFSET"))))*2;
try { // copies the answer payload without the 3 header bytes and the 2 CRC bytes
_bc.ArrayCopy(_t,(int) (3),_dummybuffer,_off,(int) (_t.length-5));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("616777228",BA.ObjectToString(Common.LastException(processBA)),0);
 };
 };
 }
};
return "";
}
/**
 * Clears the UID and counters, stops the connect and BLE timers, and starts the UID polling loop.
 */
public static String  _detect() throws Exception{
_ble_tag_uid = "KO";
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lostpackets = (int) (0);
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Stops all three loop timers before disconnecting, then runs the disconnect handler directly. If
 * main's BLE flag or boot mode is set, that handler starts a new scan.
 */
public static String  _disconnect() throws Exception{
_bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_manager.Disconnect();
_manager_disconnected();
return "";
}
/**
 * Setting -1 arms the battery branch in DataAvailable, which parses the next matching reply.
 */
public static String  _getbatterylevel() throws Exception{
_batterylevel = (int) (-1);
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
Common.LogImpl("616187401","Requesting battery level",0);
_writedatarx(_bc.HexToBytes("0103FFFA0001942F"));
return "";
}
/**
 * Setting -1 makes DataAvailable read the version from bytes 3 and 4 of the next unmatched reply.
 */
public static String  _getfirmwareversion() throws Exception{
String _cmd = "";
_devicefirmwareversion = (int) (-1);
_cmd = "0103FFFB0001";
_cmd = _cmd+mostCurrent._modbus._modbus_crc(processBA,_cmd);
Common.LogImpl("616252933","Requesting Firmware Version",0);
_writedatarx(_bc.HexToBytes(_cmd));
return "";
}
/**
 * Needs BLE powered on and fine location permission, or it only logs. The scan uses an empty list
 * wrapped around Null, so no service filter is applied.
 */
public static String  _justscan() throws Exception{
if (_manager.getState()!=_manager.STATE_POWERED_ON) { 
Common.LogImpl("615925250","Not powered on.",0);
 }else 
{ if (mostCurrent._main._runtimepermissions.Check("android.permission.ACCESS_FINE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("615925252","No location permission.",0);
 }else {
try { // scan without service filter
_manager.Scan2((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("615925266",BA.ObjectToString(Common.LastException(processBA)),0);
 };
 }};
return "";
}
/**
 * Every 10 seconds, once enabled, it sends a battery request, which keeps traffic on the link.
 */
public static String  _keepawaketimer_tick() throws Exception{
_getbatterylevel();
return "";
}
/**
 * Stores the services and sets sequence 0. The connect timer's next tick then reads every service,
 * and the first reply to arrive decides the firmware type.
 */
public static String  _manager_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
Common.LogImpl("616973825","Connected to "+_connectedname,0);
_connected = anywheresoftware.b4a.keywords.Common.True;
_connectedservices = _services;
_connectsequence = (int) (0);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Handles every notification and read result. Data from other services is ignored, and setup steps
 * 0 and 1 go to the end, which sets step 1. From step 2 on it handles the credit replies during
 * setup, then sorts data TX replies into UID, buzzer, battery, password and version replies;
 * anything else is treated as a packet of the running task.
 */
public static String  _manager_dataavailable(String _serviceid,anywheresoftware.b4a.objects.collections.Map _value) throws Exception{
String _hexstring = "";
byte[] _t1 = null;
short[] _ls1 = null;
byte[] _t2 = null;
byte[] _newbytes = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bconv = null;
if ((_serviceid).equals(_service_tio) == false) { 
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616646147","----DIFFERENT SERVICE; RETURNING---- "+"\n"+"Data avail on service: "+_serviceid,0);};
if (true) return "";
 };
if (_connectsequence==0) { 
// only the new dongle firmware exposes the MTU characteristics
if (_value.ContainsKey((Object)(_mtu_rx))==anywheresoftware.b4a.keywords.Common.False) { 
_newfirmware = anywheresoftware.b4a.keywords.Common.False;
Common.LogImpl("616646152","Old Bluetooth Firmware",0);
 }else {
_newfirmware = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("616646155","New Bluetooth Firmware detected",0);
 };
 };
if (_connectsequence!=0) { 
if (_connectsequence!=1) { 
if (_value.ContainsKey((Object)(_credits_tx))) { 
_t1 = (byte[])(_value.Get((Object)(_credits_tx)));
if (_t1.length<1) { 
Common.LogImpl("616646173","!!!ERROR!!!Incoming empty array",0);
if (true) return "";};
// Credit replies during setup are told apart by their first byte: 25 at step 2 or 4 moves to the
// next step.
if (_t1[(int) (0)]==(byte) (142) && _newfirmware && _connectsequence==2) { 
Common.LogImpl("616646176","->>>TX CRED Subbed",0);
 }else 
{ if (_t1[(int) (0)]==(byte) (25) && (_connectsequence==2 || _connectsequence==4)) { 
Common.LogImpl("616646178","Credits received, proceeding...",0);
_connectsequence = (int) (_connectsequence+1);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
if (_t1[(int) (0)]==(byte) (21) || (_newfirmware && (_t1[(int) (0)]==(byte) (18) || _t1[(int) (0)]==(byte) (10)))) { 
_t2 = (byte[])(_value.Get((Object)(_data_tx)));
// A credit reply that comes with fewer than 4 data bytes gets 20 more credits.
if (_t2!=null && _t2.length<4) { 
Common.LogImpl("616646185","Out of Credits, replenishing...",0);
_writecreditsrx((int) (20));
if (true) return "";
 };
 }};
 };
if (_value.ContainsKey((Object)(_data_tx))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_newbytes = (byte[])(_value.Get((Object)(_data_tx)));
_hexstring = _bc.HexFromBytes(_newbytes);
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616646198","Incoming: "+_hexstring,0);};
_txdatareceived = anywheresoftware.b4a.keywords.Common.True;
if (_bootmode) { 
if (true) return "";};
// With no tag known, a 7-byte reply is read as the UID answer: byte 4 equal to (byte) 224 confirms
// a tag, and zeros in bytes 3 and 4 mean no tag.
if ((_ble_tag_uid).equals("KO") && _newbytes.length==7) { 
if (_newbytes[(int) (4)]==(byte) (224)) { 
Common.LogImpl("616646208","UID OK, Tag presence confirmed",0);
_beep((int) (100));
_ble_tag_uid = _hexstring;
if (true) return "";
 }else 
{ if (_newbytes[(int) (4)]==0 && _newbytes[(int) (3)]==0) { 
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616646213","UID EMPTY, NO TAG",0);};
_ble_tag_uid = "KO";
if (true) return "";
 }}
;
 };
if ((_hexstring).equals("0110F7FF0002438C")) { 
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616646225","Buzzer successful",0);};
if (true) return "";
 }else 
{ if (_batterylevel==-1 && _newbytes.length>5 && _newbytes[(int) (2)]==2) { 
// The byte order is swapped and read little-endian, so byte 3 is the high byte. For bytes 3 = 0x00
// and 4 = 0x5A, the level is 90.
_t1 = new byte[]{_newbytes[(int) (4)],_newbytes[(int) (3)]};
_bconv = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_bconv.setLittleEndian(anywheresoftware.b4a.keywords.Common.True);
_ls1 = _bconv.ShortsFromBytes(_t1);
_batterylevel = _ls1[(int) (0)];
Common.LogImpl("616646241","----->Battery Level: ("+_hexstring.substring((int) (6),(int) (10))+") --> "+BA.NumberToString(_batterylevel),0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),_updateblestatussub);
if (true) return "";
 }else 
{ if ((_hexstring).equals("0110F9FF0004C166")) { 
Common.LogImpl("616646249","-->Password Accepted",0);
if (true) return "";
 }else 
{ if ((_hexstring).equals("0190044DC3")) { 
Common.LogImpl("616646252","ERROR: Access Denied, wrong ble pwd",0);
// A denied password makes it resend the password frame for the device type at once.
_authorize();
if (true) return "";
 }else 
{ if (_devicefirmwareversion==-1) { 
_t1 = new byte[]{_newbytes[(int) (3)],_newbytes[(int) (4)]};
_ls1 = _bc.ShortsFromBytes(_t1);
if (_ls1.length==0) { 
if (true) return "";};
_devicefirmwareversion = _ls1[(int) (0)];
 }}}}}
;
// Packets are stored under keys 0, 1, 2 and so on, in the order they arrive. When the expected
// count is reached and the CRC fails, tasks longer than 4 packets get one reordering try before
// the task is resent.
if (_cqindex>=0 && _commandqueue[_cqindex].IsInitialized()) { 
// packets of the running task are collected until the expected count arrives, then checked by CRC
if (_newbytes.length>0 && _current_task_done==anywheresoftware.b4a.keywords.Common.False) { 
_commandqueue[_cqindex].Put((Object)(_current_task_packets),(Object)(_newbytes));
_current_task_packets = (int) (_current_task_packets+1);
if (_current_task_packets>=BA.ObjectToNumber(_commandqueue[_cqindex].Get((Object)("TASK_LENGHT")))) { 
if (_workdone()==anywheresoftware.b4a.keywords.Common.False) { 
if (BA.ObjectToNumber(_commandqueue[_cqindex].Get((Object)("TASK_LENGHT")))>4 && _reorderpackets(_cqindex)) { 
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616646285","--->Rearrangement successfull, overwriting CQ",0);};
if (_workdone()) { 
_current_task_done = anywheresoftware.b4a.keywords.Common.True;
 }else {
Common.LogImpl("616646290","--->BAD DATA, Restarting Task",0);
_task_restart();
 };
 }else {
Common.LogImpl("616646294","--->BAD DATA, Restarting Task",0);
_task_restart();
 };
 }else {
_lostpackets = (int) (0);
_current_task_done = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
if (true) return "";
 };
// Data came in without a running task.
Common.LogImpl("616646272","ERROR: Unexpected incoming data^",0);
if (true) return "";
 }};
// Reached only at setup steps 0 and 1: it moves to step 1 and restarts the timer, whose next tick
// subscribes to TX credits.
_connectsequence = (int) (1);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _manager_devicefound(String _devicename,String _deviceaddress,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
// When locking is on and a device name is already remembered, only that name is accepted.
if (_lockdevice) { 
if ((_devicename).equals(_connectedname) == false && (_connectedname).equals("") == false) { 
Common.LogImpl("617039364","Rejected "+_devicename,0);
if (true) return "";
 };
 };
// Connects to the first device whose name has the fixed prefix, and stops scanning first. Connect2
// gets False as its second argument.
if (_devicename.startsWith("Bralalix")) { 
_connectedname = _devicename;
_manager.StopScan();
_manager.Connect2(_deviceaddress,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Logs the last exception as the reason, clears the connected flag and updates main. It rescans
 * only if main's BLE flag or boot mode is set.
 */
public static String  _manager_disconnected() throws Exception{
Common.LogImpl("616908289","======================//======================",0);
Common.LogImpl("616908290","Disconnected: "+BA.ObjectToString(Common.LastException(processBA)),0);
Common.LogImpl("616908291","======================//======================",0);
_connected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),_updateblestatussub);
if (mostCurrent._main._bleenabled || _bootmode) { 
_connectsequence = (int) (-1);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
return "";
}
public static String  _manager_statechanged(int _state) throws Exception{
// Maps the state to the status text by its position in the list. Any other state keeps the old
// text but is still stored and reported.
switch (BA.switchObjectToInt(_state,_manager.STATE_POWERED_OFF,_manager.STATE_UNSUPPORTED,_manager.STATE_POWERED_ON)) {
case 0: {
_currentstatetext = "BLE POWERED OFF";
 break; }
case 1: {
_currentstatetext = "BLE NOT SUPPORTED";
 break; }
case 2: {
_currentstatetext = "BLE POWERED ON";
 break; }
}
;
_currentstate = _state;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),_updateblestatussub);
return "";
}
/**
 * Write results are ignored until setup is finished.
 */
public static String  _manager_writecomplete(String _serviceid,int _status) throws Exception{
if (_connectsequence<=5) { 
if (true) return "";};
_lastwritestatus = _status;
return "";
}
/**
 * Sets up the process-wide defaults before service_create. The timers are created here but only
 * get their intervals and event names in service_create. The queue starts empty with index -1, and
 * the last task counts as done, so the first BLE tick can start a job.
 */
public static String  _process_globals() throws Exception{
int _i = 0;
_manager = new BleManager2();
_currentstatetext = "UNKNOWN";
_currentstate = (int) (0);
_connected = anywheresoftware.b4a.keywords.Common.False;
_connectedname = "";
_connectedservices = new anywheresoftware.b4a.objects.collections.List();
_creditscounter = (int) (0);
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_idleticks = (int) (0);
_lostpackets = (int) (0);
_connectsequence = (int) (-1);
_maxidleticks = (int) (30);
_scaninterval = (int) (20);
_donglename = "";
_current_task_packets = (int) (0);
_current_task_done = anywheresoftware.b4a.keywords.Common.True;
_last_task_bytes_result = new byte[(int) (0)];
_lastwritestatus = (int) (1);
_txdatareceived = anywheresoftware.b4a.keywords.Common.False;
_commandqueue = new anywheresoftware.b4a.objects.collections.Map[999];
{
final int step20 = 1;
final int limit20 = (int) (_commandqueue.length-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
_commandqueue[_i] = new anywheresoftware.b4a.objects.collections.Map();
 }
};
_cqindex = (int) (-1);
_cqmax = (int) (0);
_service_tio = "0000fefb-0000-1000-8000-00805f9b34fb";
_data_rx = "00000001-0000-1000-8000-008025000000";
_data_tx = "00000002-0000-1000-8000-008025000000";
_credits_rx = "00000003-0000-1000-8000-008025000000";
_credits_tx = "00000004-0000-1000-8000-008025000000";
_mtu_rx = "00000009-0000-1000-8000-008025000000";
_mtu_tx = "0000000a-0000-1000-8000-008025000000";
_connecttimer = new anywheresoftware.b4a.objects.Timer();
_checkuidtimer = new anywheresoftware.b4a.objects.Timer();
_bletimer = new anywheresoftware.b4a.objects.Timer();
_keepawaketimer = new anywheresoftware.b4a.objects.Timer();
_loggersub = "BLE_Log";
_blecallbacksub = "BLE_WorkDone";
_updateblestatussub = "BLE_UpdateStatus";
_identifysub = "BLE_IdentifyProduct";
_pwd0 = "00000000";
_pwd1 = "01020304";
_pwd2 = "01324570";
_ble_tag_uid = "";
_batterylevel = (int) (0);
_tempostart = 0L;
_filterlogs = anywheresoftware.b4a.keywords.Common.True;
_bootmode = anywheresoftware.b4a.keywords.Common.False;
_newfirmware = anywheresoftware.b4a.keywords.Common.True;
_devicefirmwareversion = (int) (0);
_bundledfirmwareversion = (int) (0);
_bundledfirmwarename = "";
_autoreconnect = anywheresoftware.b4a.keywords.Common.True;
_lockdevice = anywheresoftware.b4a.keywords.Common.False;
_lastuid = "";
return "";
}
/**
 * Asks to read every service found on connect; the replies come in through DataAvailable.
 */
public static String  _readdata() throws Exception{
anywheresoftware.b4a.objects.collections.List _at_list = null;
int _i4 = 0;
String _ser = "";
Common.LogImpl("617170433","Reading data to init connection",0);
_at_list = _connectedservices;
{
final int step2 = 1;
final int limit2 = (int) (_at_list.getSize()-1);
for (_i4 = (int) (0) ; (step2 > 0 && _i4 <= limit2) || (step2 < 0 && _i4 >= limit2); _i4 = ((int)(0 + _i4 + step2)) ) {
_ser = ""+BA.ObjectToString(_at_list.Get(_i4));
_manager.ReadData(_ser);
}
};
return "";
}
/**
 * Queues a read of words from realaddress, split into tasks of at most 64 words, and rejects any
 * range that ends past 4096. For address 100 and 130 words there are 3 tasks at 100, 164 and 228,
 * of 64, 64 and 2 words. Each answer has words × 2 + 5 bytes, so 133 bytes come in 7 packets of 20
 * bytes and 9 bytes in 1.
 */
public static boolean  _readwords(int _realaddress,int _words) throws Exception{
String _cmd = "";
byte[] _newbytes = null;
int _chunkmax = 0;
int _dime = 0;
int _seldime = 0;
int _bytes_to_request = 0;
int _packets = 0;
int _chunk_address = 0;
int _i = 0;
if ((_realaddress+_words)>4096) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// the read is split in chunks of at most 64 words, one queued task each
_chunkmax = (int) (_words/(double)64);
if (_words%64!=0) { 
_chunkmax = (int) (_chunkmax+1);};
_dime = _words;
_chunkmax = (int) (_chunkmax-1);
{
final int step9 = 1;
final int limit9 = _chunkmax;
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_commandqueue[_cqmax].Initialize();
_commandqueue[_cqmax].Put((Object)("TASK_TYPE"),(Object)("READMULTI"));
_seldime = (int) (anywheresoftware.b4a.keywords.Common.Min(_dime,64));
_bytes_to_request = (int) ((_seldime*2)+5);
// number of 20 byte BLE packets expected for the answer
if ((_bytes_to_request)%20!=0) { 
_packets = (int) (((_bytes_to_request)/(double)20)+1);
 }else {
_packets = (int) ((_bytes_to_request)/(double)20);
 };
_chunk_address = (int) (_realaddress+(_i*64));
_commandqueue[_cqmax].Put((Object)("TASK_LENGHT"),(Object)(_packets));
_commandqueue[_cqmax].Put((Object)("TASK_OFFSET"),(Object)(_chunk_address));
_cmd = mostCurrent._modbus._encodemastercommand(processBA,"READ",_chunk_address,_seldime,"");
_newbytes = _bc.HexToBytes(_cmd);
_commandqueue[_cqmax].Put((Object)("TASK_MBCMD"),(Object)(_cmd));
_commandqueue[_cqmax].Put((Object)("TASK_BYTES"),(Object)(_newbytes));
_dime = (int) (_dime-64);
_cqmax = (int) (_cqmax+1);
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Only for READMULTI tasks whose packets have all arrived, at least 2. Packets are ordered by
 * shape: the 20-byte one starting 01 03 goes first, the shorter one goes last, and the rest keep
 * their order. Arrival [full, short, header] becomes [header, full, short]. The new order is saved
 * only if the joined hex passes the CRC check.
 */
public static boolean  _reorderpackets(int _cqindexpos) throws Exception{
String _tasklength = "";
int[] _reorder = null;
int _lastpos = 0;
int _handledtodo = 0;
int _i3 = 0;
anywheresoftware.b4a.objects.collections.List _newlist = null;
byte[] _t1 = null;
String _correctcrc = "";
if (_commandqueue[_cqindexpos].IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_current_task_packets<BA.ObjectToNumber(_commandqueue[_cqindexpos].Get((Object)("TASK_LENGHT")))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_current_task_packets<2) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if ((BA.ObjectToString(_commandqueue[_cqindexpos].Get((Object)("TASK_TYPE")))).equals("READMULTI")==false) { 
Common.LogImpl("616842760","!!Failed to reorder BAD DATA packets, Unknown task type!!",0);
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_tasklength = BA.ObjectToString(_commandqueue[_cqindexpos].Get((Object)("TASK_LENGHT")));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_tasklength)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_reorder = new int[(int) (Double.parseDouble(_tasklength))];
_lastpos = (int) (_reorder.length-1);
// the packet starting with the modbus header goes first, the short one last, the full ones in between
_handledtodo = (int) (1);
{
final int step6 = 1;
final int limit6 = _lastpos;
for (_i3 = (int) (0) ; (step6 > 0 && _i3 <= limit6) || (step6 < 0 && _i3 >= limit6); _i3 = ((int)(0 + _i3 + step6)) ) {
_t1 = (byte[])(_commandqueue[_cqindexpos].Get((Object)(_i3)));
if (_t1.length==20 && _t1[(int) (0)]==1 && _t1[(int) (1)]==3) { 
_reorder[0] = _i3;
 }else if(_t1.length<20) { 
_reorder[_lastpos] = _i3;
 }else {
_reorder[_handledtodo] = _i3;
_handledtodo = (int) (_handledtodo+1);
 };
 }
};
_newlist = new anywheresoftware.b4a.objects.collections.List();
_newlist.Initialize();
_correctcrc = "";
{
final int step33 = 1;
final int limit33 = _lastpos;
for (_i3 = (int) (0) ; (step33 > 0 && _i3 <= limit33) || (step33 < 0 && _i3 >= limit33); _i3 = ((int)(0 + _i3 + step33)) ) {
_t1 = (byte[])(_commandqueue[_cqindexpos].Get((Object)(_reorder[_i3])));
_newlist.Add((Object)(_t1));
_correctcrc = _correctcrc+_bc.HexFromBytes(_t1);
 }
};
if (mostCurrent._modbus._checkcompare_crc(processBA,_correctcrc)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
{
final int step41 = 1;
final int limit41 = _lastpos;
for (_i3 = (int) (0) ; (step41 > 0 && _i3 <= limit41) || (step41 < 0 && _i3 >= limit41); _i3 = ((int)(0 + _i3 + step41)) ) {
_commandqueue[_cqindexpos].Put((Object)(_i3),_newlist.Get(_i3));
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * The event names tie the callbacks to the manager_*, ConnectTimer_Tick, CheckUIDTimer_Tick,
 * KeepAwakeTimer_Tick and BLETimer_Tick subs. The intervals are 500 ms, 300 ms, 10 s and
 * _scaninterval.
 */
public static String  _service_create() throws Exception{
_manager.Initialize(processBA,"manager");
_connecttimer.Initialize(processBA,"ConnectTimer",(long) (500));
_checkuidtimer.Initialize(processBA,"CheckUIDTimer",(long) (300));
_keepawaketimer.Initialize(processBA,"KeepAwakeTimer",(long) (1000*10));
_bletimer.Initialize(processBA,"BLETimer",_scaninterval);
_cqindex = (int) (-1);
_cq_reset();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Lets Android stop showing the service in the foreground after the start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Sets the connect timer interval; an existing timer is stopped first and needs to be enabled
 * again.
 */
public static String  _setscanspeed(int _speed) throws Exception{
if (_connecttimer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_connecttimer.Initialize(processBA,"ConnectTimer",(long) (_speed));
 }else {
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_connecttimer.setInterval((long) (_speed));
 };
return "";
}
/**
 * On failure it enables the timer again and returns False, and the caller then sets -1 so the next
 * tick rescans. On success it moves to step 2.
 */
public static boolean  _subtxcred() throws Exception{
Common.LogImpl("617235969","---Enabling Indicate on CREDITS TX--->",0);
try { _manager.SetIndication(_service_tio,_credits_tx,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("617235973","SetIndicate CREDITS TX Failed "+BA.ObjectToString(Common.LastException(processBA)),0);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_connectsequence = (int) (2);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Stops the connect timer even when subscribing fails.
 */
public static String  _subtxdata() throws Exception{
Common.LogImpl("617498114","---Enabling Notify on DATA TX--->",0);
try { _manager.SetNotify(_service_tio,_data_tx,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
Common.LogImpl("617498118","SetNotify DATA TX Failed "+BA.ObjectToString(Common.LastException(processBA)),0);
 };
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
Common.LogImpl("617498122","=======================================",0);
Common.LogImpl("617498123","==========CONNECTED AND READY==========",0);
Common.LogImpl("617498124","=======================================",0);
return "";
}
/**
 * Enables indications on MTU TX and, on success, moves to step 3 for the MTU RX write.
 */
public static String  _subtxmtu() throws Exception{
Common.LogImpl("617367041","--- Writing PL size on MTU RX --->",0);
try { _manager.SetIndication(_service_tio,_mtu_tx,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
Common.LogImpl("617367045","MTU TX Writing Failed"+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(Common.LastException(processBA)),0);
if (true) return "";
 };
_connectsequence = (int) (3);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Resends the current task and resets its packets. An index outside 0..998 is set to 0, and each
 * call raises _lostpackets, aborting once it passes 10.
 */
public static String  _task_restart() throws Exception{
anywheresoftware.b4a.objects.collections.Map _entry = null;
String _cmd = "";
_current_task_packets = (int) (0);
_current_task_done = anywheresoftware.b4a.keywords.Common.False;
_idleticks = (int) (0);
if (_cqindex<0 || _cqindex>998) {_cqindex = (int) (0);};
_lostpackets = (int) (_lostpackets+1);
if (_lostpackets>10) { 
_abort();};
if (_commandqueue[_cqindex].IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_entry = _commandqueue[_cqindex];
_cmd = BA.ObjectToString(_entry.Get((Object)("TASK_MBCMD")));
Common.LogImpl("615532052","Re-Executing LAST Query "+_cmd,0);
_writedatarx(_bc.HexToBytes(_cmd));
return "";
}
/**
 * Joins packets 0 to _current_task_packets - 1 into hex and checks the CRC with modbus. Only if it
 * passes does it build the byte answer and store it with the hex and the DONE flag. With no
 * packets it returns False.
 */
public static boolean  _workdone() throws Exception{
byte[] _t1 = null;
int _bytescounter = 0;
int _i1 = 0;
int _j2 = 0;
String _crc_string = "";
if (_current_task_packets==Double.parseDouble("0")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_crc_string = "";
_bytescounter = (int) (0);
{
final int step8 = 1;
final int limit8 = (int) (_current_task_packets-1);
for (_i1 = (int) (0) ; (step8 > 0 && _i1 <= limit8) || (step8 < 0 && _i1 >= limit8); _i1 = ((int)(0 + _i1 + step8)) ) {
_t1 = (byte[])(_commandqueue[_cqindex].Get((Object)(_i1)));
_bytescounter = (int) (_bytescounter+_t1.length);
_crc_string = _crc_string+_bc.HexFromBytes(_t1);
 }
};
if (mostCurrent._modbus._checkcompare_crc(processBA,_crc_string)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// joins the received packets into the task answer
_last_task_bytes_result = new byte[(int) (_bytescounter)];
_j2 = (int) (0);
{
final int step21 = 1;
final int limit21 = (int) (_current_task_packets-1);
for (_i1 = (int) (0) ; (step21 > 0 && _i1 <= limit21) || (step21 < 0 && _i1 >= limit21); _i1 = ((int)(0 + _i1 + step21)) ) {
_t1 = (byte[])(_commandqueue[_cqindex].Get((Object)(_i1)));
_bc.ArrayCopy(_t1,(int) (0),_last_task_bytes_result,_j2,_t1.length);
_j2 = (int) (_j2+_t1.length);
 }
};
_commandqueue[_cqindex].Put((Object)("ANSWER_BYTES"),(Object)(_last_task_bytes_result));
_commandqueue[_cqindex].Put((Object)("ANSWER_STRING"),(Object)(_crc_string));
_commandqueue[_cqindex].Put((Object)("DONE"),(Object)(anywheresoftware.b4a.keywords.Common.True));
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("616711711",_crc_string,0);
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Shows a toast and returns False when not connected. Otherwise it writes the single byte 255 to
 * credits RX. At setup step 4 a successful write moves to step 5.
 */
public static boolean  _writecreditsrx(int _howmany) throws Exception{
byte[] _t = null;
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Dispositivo non connesso"),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
Common.LogImpl("617301512","Adding credits to RX ",0);
_t = new byte[]{(byte) (255)};
try { _manager.WriteData(_service_tio,_credits_rx,_t);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("617301517","Write Failed"+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(Common.LastException(processBA)),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (_filterlogs==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("617301521","Credits wrote successfully",0);};
if (_connectsequence==4) { 
_connectsequence = (int) (5);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Frames over 20 bytes are only logged, then still written. _txdatareceived is cleared first so
 * the UID loop can see whether a reply came. A failure with the "call ReadData first" message
 * starts a reconnect.
 */
public static boolean  _writedatarx(byte[] _newbytes) throws Exception{
if (_newbytes.length>20) { 
Common.LogImpl("617563651","payload exceeded 20 bytes",0);
 };
_lastwritestatus = (int) (-1);
_txdatareceived = anywheresoftware.b4a.keywords.Common.False;
try { _manager.WriteData(_service_tio,_data_rx,_newbytes);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.LogImpl("617563666","RX Writing Failed"+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(Common.LastException(processBA)),0);
if ((Common.LastException(processBA).getMessage()).equals(" You must first call ReadData and wait for DataAvailable event.")) { 
_connect();};
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _writemturx() throws Exception{
byte[] _t1 = null;
// Hex 14 is 20, the packet size used for every frame here.
_t1 = _bc.HexToBytes("14");
Common.LogImpl("617432578","--- Writing PL size on MTU RX --->",0);
try { _manager.WriteData(_service_tio,_mtu_rx,_t1);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("617432582","MTU RX Writing Failed"+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(Common.LastException(processBA)),0);
if (true) return "";
 };
Common.LogImpl("617432586","MTU RX write OK",0);
_connectsequence = (int) (4);
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Queues one WRITE task expecting a single reply packet; it refuses addresses above 4094 and data
 * shorter than 4 bytes. Like the reads, it runs only when the BLE timer is on.
 */
public static boolean  _writewords(int _realaddress,byte[] _newbytes) throws Exception{
String _cmd = "";
if (_realaddress>4094) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_newbytes.length<4) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_commandqueue[_cqmax].Initialize();
_commandqueue[_cqmax].Put((Object)("TASK_TYPE"),(Object)("WRITE"));
_commandqueue[_cqmax].Put((Object)("TASK_OFFSET"),(Object)(_realaddress));
_commandqueue[_cqmax].Put((Object)("TASK_LENGHT"),(Object)(1));
_cmd = mostCurrent._modbus._encodemastercommand(processBA,"WRITE",_realaddress,(int) (1),_bc.HexFromBytes(_newbytes));
_newbytes = _bc.HexToBytes(_cmd);
_commandqueue[_cqmax].Put((Object)("TASK_MBCMD"),(Object)(_cmd));
_commandqueue[_cqmax].Put((Object)("TASK_BYTES"),(Object)(_newbytes));
_cqmax = (int) (_cqmax+1);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Returns True for every error, which in B4A passes it on to the default exception handler.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

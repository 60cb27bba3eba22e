/*
 * Runs a firmware update over the connection held by the starter module. A request command is sent
 * first, then a repeating timer streams a hex file from the app's assets one row at a time,
 * splitting long rows in two. Android lifecycle callbacks and a broadcast receiver start the
 * service and route its create, start and destroy events into the BA runtime by name. All update
 * state lives in static fields, so _otaupdaterequest must load the file before _otaupdatestart
 * arms the timer. Each tick of _tloop_tick reads the starter's acknowledgement flag to decide
 * whether to send, wait or push credits.
 */
package com.bralalix.mypixsys;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class ota_update extends  android.app.Service{
	/**
	 * Turns any broadcast into a start of ota_update, passing the original intent as an extra so
	 * the start handler can unwrap it.
	 */
	public static class ota_update_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (ota_update) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, ota_update.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static update subs reach starter and main
     * through it, so they need a running service instance.
     */
    static ota_update mostCurrent;
	/**
	 * Shared by every instance in the process and created once; its htSubs map lets handleStart
	 * find event subs by lower-case name.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return ota_update.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only for the first instance: later creations reuse the BA, its
        // loaded subs and the process globals.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.bralalix.mypixsys", "com.bralalix.mypixsys.ota_update");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Initializes process globals through main by reflection; any failure aborts the
            // service as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // A new ServiceHelper is made for each instance, even when processBA already exists.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.bralalix.mypixsys.ota_update", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create fires here; otherwise onStartCommand
        // queues it ahead of the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (ota_update) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// The older start callback is routed into onStartCommand with zero flags and id.
			onStartCommand(intent, 0, 0);
		}
		@Override
		public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
			// If the helper accepts the runnable, handleStart is left to it. If not, a runnable
			// queued to wait for layout raises service_create before handleStart and then removes
			// the wait, so create precedes start on that path.
			if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}}))
				;
			else {
				ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
						processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (ota_update) Create **");
                        processBA.raiseEvent(null, "service_create");
						handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
			}
            processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
			// Not sticky: Android will not restart the service with a null intent after killing
			// it.
			return android.app.Service.START_NOT_STICKY;
		}
        @Override
        public void onTaskRemoved(android.content.Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
            }
		private void handleStart(android.content.Intent intent) {
			BA.LogInfo("** Service (ota_update) Start **");
			java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
			if (startEvent != null) {
				// _service_start takes one argument, so the intent is wrapped before the event is
				// raised.
				if (startEvent.getParameterTypes().length > 0) {
					anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
					processBA.raiseEvent(null, "service_start", iw);
				}
				else {
					processBA.raiseEvent(null, "service_start");
				}
			}
		}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (ota_update) Destroy **");
		// service_destroy is raised before the service reference and mostCurrent are cleared, so
		// handlers can still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Index of the hex row now being sent; -1 before the first tick of an update.
 */
public static int _hexcursor = 0;
public static int _asciicursor = 0;
public static anywheresoftware.b4a.objects.collections.List _hexfile = null;
public b4a.example.dateutils _dateutils = null;
public static String _fname = "";
public static String _fpath = "";
public static int _totalrows = 0;
/**
 * Counts consecutive ticks without an acknowledgement; past 10 the tick sends credits instead of
 * data.
 */
public static int _idlecounter = 0;
public static int _updateprogress = 0;
/**
 * True once the whole of the current row has been sent (the second half, or a short row sent
 * whole). The tick then waits for an acknowledgement before advancing.
 */
public static boolean _second_half = false;
public static boolean _halttransmission = false;
public static anywheresoftware.b4a.objects.Timer _transmissionloop = null;
/**
 * Timer period in milliseconds, set to 100 in _process_globals.
 */
public static int _interval = 0;
public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
public com.bralalix.mypixsys.main _main = null;
public com.bralalix.mypixsys.starter _starter = null;
public com.bralalix.mypixsys.grafici _grafici = null;
public com.bralalix.mypixsys.modbus _modbus = null;
public com.bralalix.mypixsys.util _util = null;
public com.bralalix.mypixsys.atrx44 _atrx44 = null;
public com.bralalix.mypixsys.logger _logger = null;
public com.bralalix.mypixsys.dst400 _dst400 = null;
public com.bralalix.mypixsys.nfccommands _nfccommands = null;
public com.bralalix.mypixsys.httputils2service _httputils2service = null;
public com.bralalix.mypixsys.xuiviewsutils _xuiviewsutils = null;
public com.bralalix.mypixsys.b4xcollections _b4xcollections = null;
public static String  _devourhex() throws Exception{
// each update starts again from the first row: the cursor stands on a fully sent row before it,
// so the first tick moves on to row 0 and sends its first half
_hexcursor = (int) (-1);
_second_half = anywheresoftware.b4a.keywords.Common.True;
_halttransmission = anywheresoftware.b4a.keywords.Common.False;
_hexfile = new anywheresoftware.b4a.objects.collections.List();
// loads every line of the firmware file into the row list
_hexfile = anywheresoftware.b4a.keywords.Common.File.ReadList(_fpath,_fname);
// Used for the loaded-rows toast. An empty file gives 0, and the first _sendrow then ends the
// transmission at once.
_totalrows = _hexfile.getSize();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("loaded "+BA.NumberToString(_totalrows)+" rows"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static byte[]  _getparsedrow() throws Exception{
String _row = "";
String _chunk = "";
byte[] _binary = null;
// skips the first three characters of the current row
_row = BA.ObjectToString(_hexfile.Get(_hexcursor));
_row = _row.substring((int) (3));
// Example: a row of 47 characters becomes 44 after the skip; the first half sends characters 0 to
// 19, the second 20 to 43.
if (_row.length()<=20) { 
// short row: sent whole in one go
_binary = _bc.StringToBytes(_row,"UTF-8");
// Marks the row as complete so the next tick waits for an acknowledgement and then moves on.
_second_half = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("628180488","ASCII-> "+_row,0);
return _binary;
 }else {
// long row: sent in two parts, split at character 20
if (_second_half==anywheresoftware.b4a.keywords.Common.False) { 
_chunk = _row.substring((int) (0),(int) (20));
anywheresoftware.b4a.keywords.Common.LogImpl("628180495","ASCII-> "+_chunk+" ~",0);
 }else {
_chunk = _row.substring((int) (20),_row.length());
anywheresoftware.b4a.keywords.Common.LogImpl("628180498","ASCII-> ~          "+_chunk,0);
 };
_binary = _bc.StringToBytes(_chunk,"UTF-8");
return _binary;
 }
}
public static String  _otaupdaterequest() throws Exception{
byte[] _cmd = null;
anywheresoftware.b4a.keywords.Common.LogImpl("627918337","Sending firmware update request",0);
// Without a connection the update is not started and no state changes.
if (mostCurrent._starter._connected==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connect first..."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// stops the regular polling timers while the update runs
mostCurrent._main._bluetoothtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._checkuidtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._bletimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._bootmode = anywheresoftware.b4a.keywords.Common.True;
_devourhex();
anywheresoftware.b4a.keywords.Common.LogImpl("627918350","Sending update request...",0);
// The fixed request command is converted from hex and written through the starter's WriteDataRX
// sub, like every data row.
_cmd = _bc.HexToBytes("0110FFF600010200C8BC5F");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"WriteDataRX",(Object)(_cmd));
return "";
}
public static String  _otaupdatestart() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("627983874","Reconnection successfull. Starting firmware update",0);
// treated as acknowledged so the first tick can send
mostCurrent._starter._txdatareceived = anywheresoftware.b4a.keywords.Common.True;
// Initializing with the name TLoop makes each period raise TLoop_Tick, handled by _tloop_tick.
// _devourhex must already have reset the cursor and loaded the rows.
_transmissionloop.Initialize(processBA,"TLoop",_interval);
_transmissionloop.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
_hexcursor = (int) (0);
_asciicursor = (int) (0);
_hexfile = new anywheresoftware.b4a.objects.collections.List();
_totalrows = (int) (0);
// Defaults only; _devourhex resets the cursor, the half flag and the halt flag for each new
// update.
_idlecounter = (int) (10);
_updateprogress = (int) (0);
_second_half = anywheresoftware.b4a.keywords.Common.False;
_halttransmission = anywheresoftware.b4a.keywords.Common.False;
_transmissionloop = new anywheresoftware.b4a.objects.Timer();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// The firmware file is read from the app assets.
_fpath = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
_fname = "firmware.hex";
_interval = (int) (100);
return "";
}
public static String  _sendrow() throws Exception{
byte[] _cmd = null;
// every row has been sent
if (_hexfile.getSize()<=_hexcursor) { 
anywheresoftware.b4a.keywords.Common.LogImpl("628246019","Hex File transmission completed!",0);
_halttransmission = anywheresoftware.b4a.keywords.Common.True;
return "";
 };
_cmd = _getparsedrow();
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"WriteDataRX",(Object)(_cmd));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode as soon as the start event runs.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _tlooop_tick() throws Exception{
if (mostCurrent._starter._txdatareceived) { 
_idlecounter = (int) (0);
 }else if (++_idlecounter>10) { 
// no response for more than ten ticks: send credits instead of data
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"WriteCreditsRX",(Object)(20));
_idlecounter = (int) (0);
return "";
 };
if (mostCurrent._starter._lastwritestatus==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("628114965","!ERROR! Sending row n°"+BA.NumberToString(_hexcursor)+", resending",0);
_sendrow();
return "";
 };
if (mostCurrent._starter._lastwritestatus==-1) { 
return "";
 };
_updateprogress = (int) (anywheresoftware.b4a.keywords.Common.Round((double) (_hexcursor*100)/_totalrows));
if (_second_half==anywheresoftware.b4a.keywords.Common.False) { 
_second_half = anywheresoftware.b4a.keywords.Common.True;
_sendrow();
return "";
 };
if (mostCurrent._starter._txdatareceived==anywheresoftware.b4a.keywords.Common.True) { 
_hexcursor = (int) (_hexcursor+1);
_second_half = anywheresoftware.b4a.keywords.Common.False;
_sendrow();
 };
return "";
}
public static String  _tloop_tick() throws Exception{
// the last row has been sent: the update is complete
if (_halttransmission) { 
_transmissionloop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// only ticks without an answer count as idle
if (mostCurrent._starter._txdatareceived) _idlecounter = 0; else
_idlecounter += 1;
// Example at 100 ms: eleven silent ticks in a row (about 1.1 s) send 20 credits and restart the
// count, with no data written on that tick.
if (_idlecounter>10) { 
// no response for more than ten ticks: send credits instead of data
_idlecounter = (int) (0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"WriteCreditsRX",(Object)(20));
return "";
 };
// Only a fully sent row waits. After a first half, the second half goes out on the next tick
// without waiting.
if (_second_half && mostCurrent._starter._txdatareceived==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("628049423","waiting for response",0);
return "";
 };
// alternates between the two halves, moving to the next row after the second one
if (_second_half==anywheresoftware.b4a.keywords.Common.False) { 
_second_half = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Trace from a fresh update: the cursor is -1 with second_half true and the flag set, so the first
// tick moves to row 0 and sends its first 20 characters. The next tick sends the rest, and later
// ticks wait until acknowledged before moving to row 1.
_hexcursor = (int) (_hexcursor+1);
_second_half = anywheresoftware.b4a.keywords.Common.False;
 };
// _sendrow halts instead of sending when the cursor has reached the row count.
_sendrow();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}

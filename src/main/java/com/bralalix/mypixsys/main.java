/*
 * Runs the scan screen and starts the BLE session. onCreate creates the process-wide BA once and
 * finishes any earlier instance that is still open. It then polls until the view has been laid
 * out. After that, afterFirstLayout sets the process globals of every module, recreates the view
 * wrappers and raises activity_create and then activity_resume. The Android lifecycle, menu and
 * key callbacks are forwarded to hooks and to subs looked up by name. The static subs below hold
 * the shared device and parameter state, pass BLE work to the starter service, and reach views
 * through mostCurrent, so they need a current instance.
 */
package com.bralalix.mypixsys;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
/**
 * The launcher activity. It shows the scan screen, starts the starter service and sets the BLE
 * connection going. It holds the process globals that the other modules read (device type, memory
 * image, parameter model) and the subs they call by name.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set, so it is null
	 * while the activity is paused. The static subs dereference it to reach views.
	 */
	public static main mostCurrent;
	/**
	 * Shared by all instances. onCreate resets it, and WaitForLayout sets it once the layout has a
	 * width, which also stops the 5 ms polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed as
	 * that sub's first-time flag, so the one-time setup in _activity_create runs once per process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's globals are set once per process,
     * whatever number of activity instances are created.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press looks the sub up. The answer is then cached for the life of
     * this instance, and the same holds for key-up below.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Head code that _ble_identifyproduct reads from the start of _dummy. It stays 0 until a
	 * product has been identified.
	 */
	public static short _devicetype = (short) 0;
	public static boolean _head = false;
	public static String _textualname = "";
	/**
	 * Set true in every activity_create, just before the starter's Connect sub is queued.
	 */
	public static boolean _bleenabled = false;
	public static int _blip = 0;
	public static android.media.ToneGenerator _tone = null;
	public static anywheresoftware.b4a.objects.Timer _bluetoothtimer = null;
	public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
	public static com.bralalix.mypixsys.localizator _loc = null;
	public static com.bralalix.mypixsys.keyvaluestore _kvs = null;
	public static com.bralalix.mypixsys.fileprovider _provider = null;
	public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
	public static int _crcbits = 0;
	public static boolean _paramblocklittleendian = false;
	/**
	 * An 8192-byte buffer allocated in _process_globals. It is passed to the starter's CQ_ToDummy
	 * sub, and _ble_identifyproduct reads its first four bytes afterwards.
	 */
	public static byte[] _dummy = null;
	public static String _logengunit = "";
	public static anywheresoftware.b4a.objects.collections.Map _lockedgroups = null;
	public static String _logcanbereset = "";
	/** The parameter model: name ("P_94") to index, and one String array per parameter as shown. */
	public static anywheresoftware.b4a.objects.collections.Map _parametersmap = null;
	/**
	 * Holds one entry per parameter, at the index that _parametersmap gives for the parameter's
	 * name. Element 0 of an entry is what _getspinnerselectedindex returns.
	 */
	public static anywheresoftware.b4a.objects.collections.List _parametersui = null;
	/**
	 * Shows either the identified product name or the BLE status text. _globals replaces it with
	 * an unbound wrapper, and LoadLayout in _activity_create then binds it to the layout's label.
	 */
	public anywheresoftware.b4a.objects.LabelWrapper _lblscanstatus = null;
	/**
	 * Takes a percentage from 0 to 100, set by _pickioanimationframe.
	 */
	public anywheresoftware.b4a.objects.ProgressBarWrapper _pbread = null;
	public b4a.example.dateutils _dateutils = null;
	public com.bralalix.mypixsys.starter _starter = null;
	public com.bralalix.mypixsys.grafici _grafici = null;
	public com.bralalix.mypixsys.modbus _modbus = null;
	public com.bralalix.mypixsys.util _util = null;
	public com.bralalix.mypixsys.atrx44 _atrx44 = null;
	public com.bralalix.mypixsys.ota_update _ota_update = null;
	public com.bralalix.mypixsys.logger _logger = null;
	public com.bralalix.mypixsys.dst400 _dst400 = null;
	public com.bralalix.mypixsys.nfccommands _nfccommands = null;
	public com.bralalix.mypixsys.httputils2service _httputils2service = null;
	public com.bralalix.mypixsys.xuiviewsutils _xuiviewsutils = null;
	public com.bralalix.mypixsys.b4xcollections _b4xcollections = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and afterFirstLayout can tell whether this instance is
        // still the current one.
        mostCurrent = this;
		// The process BA is created once per process. Later instances reuse it and only finish an
		// earlier instance, so at most one main stays open.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.bralalix.mypixsys", "com.bralalix.mypixsys.main");
			processBA.loadHtSubs(this.getClass());
	        // The display density is read once per process and used by BALayout to scale sizes.
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// previousOne is a weak reference, so an instance that has already been collected is
			// simply skipped.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until the first layout pass finishes. Events fired before
        // that are not delivered as running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        //no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity BA of the previous instance is cleared here. The new one is only created
        // after the first layout pass.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the poll started below runs again for this instance's own layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when this call returns true. wl is handed to the
        // helper either way.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Posted from onCreate. It re-posts itself every 5 ms until the layout has been measured and
	 * then hands over to afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not happened yet, so the check is
			// repeated every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout is frozen at its first measured size, so later layout passes keep these
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance, after its first layout. The activity BA is built here because it
	 * needs the measured BALayout.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout. In that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.bralalix.mypixsys", "com.bralalix.mypixsys.main");
        // Kept only as a weak reference in the shared process BA, so the process BA does not keep
        // a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.bralalix.mypixsys.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set before Globals, and both before activity_create. LoadLayout
        // needs the fresh view wrappers that Globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may let another instance become current. Resume is then skipped for this
		// one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The method is called through reflection so that the code still loads on API levels below
        // 11.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	 public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items collected, false is returned and no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Items marked addToBar go into the action bar when there is room. Others
				        // stay in the overflow menu.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item named "mnuSave" raises
			// "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // android.R.id.home is the id of the action bar home button, which is enabled in
        // onCreateOptionsMenu.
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
    // The hook's result is ignored, and true is always returned so that the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 } 
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, Back is always consumed here and the keypress sub runs in a
            // later message. The activity is then closed by finish() in runDirectly, not by the
            // default key handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
				
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the activity_keypress sub, either posted to the handler for Back or called straight
     * from onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Only an explicit False lets a key through. A null result (no value returned) counts
            // as handled. For Back, False finishes the activity directly.
            if (res != null && res == false) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Key-up follows the same rule as key-down: null or True consumes the key, and only
			// False falls through to the default handling.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest one and not the one
		// that first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when afterFirstLayout never ran, and then no pause event has anything
        // to report.
        if (_activity == null)
            return;
        // An instance that is no longer current pauses silently, so it cannot clear mostCurrent
        // for the instance that replaced it.
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event still fires but the activity stays marked as running
        // and remains mostCurrent.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // After this, the static subs must not run, because each of them dereferences
            // mostCurrent.
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate finishes it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that the next onCreate has no earlier instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set even during the first create, so onPause and the static subs see this instance from
        // now on.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised at once, so it runs after onResume has
        	// returned. During the first create afterFirstLayout raises it instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a queued message does not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			// A resume message for an instance that is no longer current is dropped.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // mostCurrent is checked again just before the event is raised, so the event goes only
            // to the instance that is current at that moment.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The result is passed to processBA first. The hook then gets only the request and result
         // codes, not the returned intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// The globals sub is raised with no arguments. Here that is _globals, which recreates the
		// view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are parallel arrays. Two requested permissions with only
        // the first granted give two events: (first, true) and (second, false).
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per requested permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            // The flag is set before the calls, so a failure in one module is not retried, and the
            // modules after it keep their unset globals.
            main.processGlobalsRun = true;
            try {
                // main's globals come first, then the other modules in this fixed order.
                main._process_globals();
                starter._process_globals();
                grafici._process_globals();
                modbus._process_globals();
                util._process_globals();
                atrx44._process_globals();
                ota_update._process_globals();
                logger._process_globals();
                dst400._process_globals();
                nfccommands._process_globals();
            } catch (Exception e) {
                // Checked exceptions from the globals subs are rethrown unchecked, so they stop
                // the activity start.
                throw new RuntimeException(e);
            }
        }
    }

/**
 * Record type. Its fields hold their Java defaults until Initialize is called.
 */
public static class _xtfproxy{
public boolean IsInitialized;
public String Name;
public long LastModified;
/**
 * Sets IsInitialized to true and gives Name an empty string and LastModified zero.
 */
public void Initialize() {
IsInitialized = true;
Name = "";
LastModified = 0L;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded first so that _lblscanstatus and _pbread are bound before any status or
// progress sub writes to them.
mostCurrent._activity.LoadLayout("Scan_Layout",mostCurrent.activityBA);
if (_firsttime) { 
_loc._initialize(processBA);
_kvs._initialize(processBA,Common.File.getDirInternal(),"settings.kvs");
_provider._initialize(processBA);
// The timer raises BluetoothTimer_Tick every 1000 ms once it is enabled. Initialize alone does not
// start it.
_bluetoothtimer.Initialize(processBA,"BluetoothTimer",(long) (1000));
 };
// The starter is started on every create, not only the first one.
Common.StartService(processBA,(Object)(mostCurrent._starter.getObject()));
_bleenabled = Common.True;
// Queued with CallSubDelayed instead of being called directly, so Connect runs after this sub
// returns and the starter has been started.
Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"Connect");
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
Common.LogImpl("1000003",_permission+": "+BA.ObjectToString(_result),0);
return "";
}
public static String  _ble_identifyproduct() throws Exception{
short[] _words = null;
// The starter's CQ_ToDummy sub is called with _dummy before any of its bytes are read.
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"CQ_ToDummy",(Object)(_dummy));
// word 0 is the head code (signed, big-endian), word 1 the handle
_words = _bc.ShortsFromBytes(new byte[]{_dummy[0],_dummy[1],_dummy[2],_dummy[3]});
_devicetype = _words[(int) (0)];
// Both the head check and the name lookup receive the codes as text, for example "12" rather than
// 12.
_head = mostCurrent._util._ishead(processBA,BA.NumberToString(_devicetype));
_textualname = mostCurrent._util._finddevice(processBA,BA.NumberToString(_devicetype),BA.NumberToString(_words[(int) (1)]));
Common.LogImpl("1000001","Product: "+BA.NumberToString(_devicetype)+" "+_textualname,0);
mostCurrent._lblscanstatus.setText(BA.ObjectToCharSequence(_textualname));
return "";
}
public static String  _ble_iorestart() throws Exception{
// A session that is already connected is asked to detect the product again. Otherwise a fresh
// connection is started.
if (starter._connected) { 
Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"Detect");
 }else {
Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"Connect");
 };
return "";
}
public static String  _ble_updatestatus() throws Exception{
String _status = "";
_status = starter._currentstatetext;
if (starter._connected) { 
// Connected, this builds "<state> - <device name> - <translated Battery>: 80" for a battery level
// of 80. Disconnected, it shows only the state text.
_status = _status+" - "+starter._connectedname+" - "+mostCurrent._loc._translate("Battery")+": "+BA.NumberToString(starter._batterylevel);
 };
mostCurrent._lblscanstatus.setText(BA.ObjectToCharSequence(_status));
return "";
}
public static String  _ble_workdone() throws Exception{
// The starter's CQ_ToDummy sub is called again with the shared buffer.
Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"CQ_ToDummy",(Object)(_dummy));
return "";
}
public static String  _beppe(int _sound) throws Exception{
// Plays the given tone type for 30 ms on the shared ToneGenerator.
_tone.startTone(_sound,(int) (30));
return "";
}
public static String  _fileworkspickedfolder() throws Exception{
// Logs the stored APPFOLDER_PICKED value, or False when the key has not been saved yet.
Common.LogImpl("1000002","Folder picked: "+BA.ObjectToString(_kvs._getdefault("APPFOLDER_PICKED",(Object)(Common.False))),0);
return "";
}
public static int  _getmapindex(String _parname) throws Exception{
// Returns -1 when the name is not in the map. For example, "P_94" gives its stored index, or -1 if
// it was never added.
return (int)(BA.ObjectToNumber(_parametersmap.GetDefault((Object)(_parname),(Object)(-1))));
}
public static String  _getspinnerselectedindex(String _parname) throws Exception{
int _i = _getmapindex(_parname);
// A missing name returns the text "NOT FOUND" instead of indexing the list with -1.
if (_i<0) { 
return "NOT FOUND";};
return _getuivalue(_i)[(int) (0)];
}
public static String[]  _getuivalue(int _index) throws Exception{
return (String[])(_parametersui.Get(_index));
}
public static String  _globals() throws Exception{
// The wrappers are fresh and unbound each time. They only refer to real views after LoadLayout in
// _activity_create.
mostCurrent._lblscanstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pbread = new anywheresoftware.b4a.objects.ProgressBarWrapper();
return "";
}
public static String  _graphdeleteloggeddata(boolean _write) throws Exception{
// Empties the logged samples list held by grafici.
grafici._logs.Clear();
return "";
}
public static String  _otaupdatestart() throws Exception{
// Called straight away in the ota_update module.
Common.CallSubNew(processBA,(Object)(mostCurrent._ota_update.getObject()),"OTAUpdateStart");
return "";
}
public static String  _permissiongate() throws Exception{
// Each permission is checked and requested in turn. Each answer comes back through
// activity_permissionresult.
_runtimepermissions.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
_runtimepermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
return "";
}
public static String  _pickioanimationframe(int _index) throws Exception{
// The divisor is at least 1, so a queue size of 0 cannot divide by zero. Index 50 with _cqmax 200
// gives 50 * 100 / 200 = 25.
mostCurrent._pbread.setProgress((int) (_index*100/(double)Common.Max(1,starter._cqmax)));
return "";
}
public static String  _process_globals() throws Exception{
_devicetype = (short) (0);
_head = Common.False;
_textualname = "";
_bleenabled = Common.False;
_blip = android.media.ToneGenerator.TONE_PROP_BEEP;
// Plays on the notification stream at volume 50, on the ToneGenerator scale of 0 to 100.
_tone = new android.media.ToneGenerator(android.media.AudioManager.STREAM_NOTIFICATION,(int) (50));
_bluetoothtimer = new anywheresoftware.b4a.objects.Timer();
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_loc = new com.bralalix.mypixsys.localizator();
_kvs = new com.bralalix.mypixsys.keyvaluestore();
_provider = new com.bralalix.mypixsys.fileprovider();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_crcbits = (int) (16);
_paramblocklittleendian = Common.False;
_dummy = new byte[(int) (8192)];
// A parameter name, which can be looked up through _parametersmap and _getmapindex.
_logengunit = "P_94";
_lockedgroups = new anywheresoftware.b4a.objects.collections.Map();
_lockedgroups.Initialize();
_logcanbereset = "FALSE";
// Both collections of the parameter model start empty, so _getmapindex returns -1 for every name
// until entries are added.
_parametersmap = new anywheresoftware.b4a.objects.collections.Map();
_parametersmap.Initialize();
_parametersui = new anywheresoftware.b4a.objects.collections.List();
_parametersui.Initialize();
return "";
}
public static String  _resetqueue(boolean _clearui,boolean _clearlog) throws Exception{
// Only the starter's CQ_Reset sub is called, immediately.
Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"CQ_Reset");
return "";
}
public static String  _sharefilext(String _filename,String _folder) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// A send intent carrying the file as a stream, so the chosen app receives the file itself.
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/csv");
// The file is passed as a content URI built by util from the folder and file name, not as a plain
// file path.
_in.PutExtra("android.intent.extra.STREAM",mostCurrent._util._createfileprovideruri(processBA,_folder,_filename));
// The read grant lets the receiving app open the content URI without having storage permission of
// its own.
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
// The chooser title is translated through the localizator, and the chooser lets the user pick the
// app.
Common.StartActivity(processBA,(Object)(android.content.Intent.createChooser(_in.getObject(),mostCurrent._loc._translate("Share"))));
return "";
}
}

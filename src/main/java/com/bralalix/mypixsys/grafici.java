/*
 * Shows the entries of the static list _logs as a line chart drawn by an xchart. Overlays let the
 * user zoom around an index, browse the raw entries, share them as a CSV file, ask main to delete
 * them, and set chart options in a dialog. Android lifecycle callbacks are forwarded to a BA
 * dispatcher: onCreate waits for the first layout pass, then afterFirstLayout raises globals and
 * activity_create, which load the layout and plot the data. The static _optionsstatus records
 * which overlay is open, so the back key closes that overlay before leaving. The seek bar, the
 * center text box and a long press in the list all end in _pointzoom.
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
 * Static members such as processBA, _logs and the chart options belong to the class and are shared
 * by every instance. View wrappers belong to one instance and are created anew by _globals, so
 * static handlers reach them through mostCurrent.
 */
public class grafici extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Every static
	 * event handler below dereferences it, so those handlers assume an instance is current when
	 * they run.
	 */
	public static grafici mostCurrent;
	/**
	 * Reset to false by each onCreate. WaitForLayout stops polling once it is true, so
	 * afterFirstLayout runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-run flag, then set to false after the first create
	 * event of the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process, in the first onCreate that finds it null. Every lifecycle callback,
	 * hook and event in this class is dispatched through it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout builds it. onResume relies on that null to tell whether
	 * creation has finished yet.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Held weakly so a paused instance can still be collected. onCreate finishes the instance it
     * refers to when a different one starts, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but it keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;

    /**
     * A null value means the subExists lookup has not been done yet. The first key event performs
     * the lookup once and caches the result here; onKeyUpSubExist below works the same way for
     * key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Each entry is addressed by its position, which serves as the chart's x label, the list row
	 * number and the CSV index. Entries that are not numbers are listed and exported but are left
	 * off the chart.
	 */
	public static List _logs = null;
	/**
	 * These three strings are applied to the chart only in _grafico_init, so changing them later
	 * has no effect until the chart is initialised again.
	 */
	public static String _xaxisname = "";
	public static String _yaxisname = "";
	public static String _title = "";
	public static String _orientation = "";
	/**
	 * This flag and the five booleans below are edited by the options dialog and pushed to the
	 * chart by _setoptions.
	 */
	public static boolean _automaticscale = false;
	public static boolean _includeminline = false;
	public static boolean _includemaxline = false;
	public static boolean _includemeanline = false;
	public static boolean _showlegend = false;
	public static boolean _scaleonzoomedpart = false;
	public com.bralalix.mypixsys.xchart _grafico = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlgrafico = null;
	public anywheresoftware.b4a.objects.SeekBarWrapper _sbgraficozoom = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edgraficooptions_centerzoom = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficozoomend = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficozoomstart = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btngraficoreset = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btngraficozoom = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btngraficoshowlist = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btngraficoshare = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btngraficooptions = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlgraficozoom = null;
	/**
	 * Holds "" when no overlay is open. Otherwise it holds "ZOOM", "LIST", "LISTZOOM" (a zoom
	 * started from the list) or "OPTIONS". _activity_keypress reads it to decide what the back key
	 * closes.
	 */
	public static String _optionsstatus = "";
	public anywheresoftware.b4a.objects.ButtonWrapper _btngraficozoomback = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btndeletelog = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlgraficologlist = null;
	public anywheresoftware.b4a.objects.ListViewWrapper _lwgraficologlist = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnsharelog = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnbacklog = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public com.bralalix.mypixsys.b4xdialog _graficooptionsdialog = null;
	public com.bralalix.mypixsys.b4xswitch _swautoscale = null;
	public com.bralalix.mypixsys.b4xswitch _swshowlegend = null;
	public com.bralalix.mypixsys.b4xswitch _swincludemaxline = null;
	public com.bralalix.mypixsys.b4xswitch _swincludemeanline = null;
	public com.bralalix.mypixsys.b4xswitch _swincludeminline = null;
	public com.bralalix.mypixsys.b4xswitch _swscaleonzoomedpart = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficozoomtitle = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficozoomcenter = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficozoomto = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficozoomfrom = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbllogggeddatatitle = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblautoscale = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblgraficooptions = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblscaleonzoomedpart = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblshowlegend = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblincludeminline = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblincludemaxline = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblincludemeanline = null;
	public b4a.example.dateutils _dateutils = null;
	public com.bralalix.mypixsys.main _main = null;
	public com.bralalix.mypixsys.starter _starter = null;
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
        // mostCurrent is set before anything else, so that WaitForLayout and the instance check in
        // afterFirstLayout refer to this new instance.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// On the first creation in the process, processBA is built, its handler subs are loaded
		// from this class, and the device scale is recorded once. On a later creation, an older
		// live instance is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.bralalix.mypixsys", "com.bralalix.mypixsys.grafici");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (grafici).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout has run activity_create and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        //no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the shared reference to any earlier activity BA. afterFirstLayout installs a
        // reference to this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that the layout poll runs again for this instance, even if an earlier
		// instance had finished its own wait.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when startFromActivity returns true. The
        // runnable is also passed into that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Reposts itself every 5 ms until the root layout has a nonzero width. It then fixes the
	 * layout params to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// Returns if the activity was paused and mostCurrent was cleared before layout
			// finished.
			if (mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not happened yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so later layout passes
			// keep the same size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per creation, once the root layout has a size. It builds the activity BA,
	 * registers it weakly with the shared process BA, wraps the activity, runs process and
	 * activity globals, raises activity_create, then unpauses and raises activity_resume. Globals
	 * must come before activity_create, because LoadLayout fills the wrappers that _globals
	 * creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced mostCurrent while this one waited for layout. In that
        // case this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.bralalix.mypixsys", "com.bralalix.mypixsys.grafici");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering before any view is created for this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, CREATE is raised with this
        // instance's context objects, and the activity wrapper is then reinitialised for the
        // shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.bralalix.mypixsys.grafici", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (grafici) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another instance, so the check is repeated before this
		// instance resumes.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (grafici) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection. Any failure is
        // only printed and creation goes on.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	 public static Class<?> getObject() {
		return grafici.class;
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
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
        // A tap on the action bar home item raises activity_actionbarhomeclick and consumes the
        // selection. Other items fall through to the default handling.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
    /**
     * The focus event is raised only if the activity_windowfocuschanged sub exists, so no event is
     * sent when there is no handler.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as the sender, and always reports the click
	 * as handled.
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
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * Reads the activity_keypress result. A null or true result consumes the key. A false
         * result finishes the activity for the back key, and returns false for any other key so
         * the system handles it. For example, back with no overlay open makes _activity_keypress
         * return False, which closes the activity.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so that later getIntent calls return the newest one.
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
            BA.LogInfo("** Activity (grafici) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (grafici) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the event above is still raised, but the activity remains current
        // and unpaused.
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly. The resume is dropped if another instance became current, or this
     * one was paused, before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            grafici mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (grafici) Resume **");
            // The current instance is checked again after the log call, just before the event is
            // raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The result is handed to processBA first. The hook then gets the request and result
         // codes, but not the intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which lands in _globals and creates a fresh set of view wrappers
     * for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per requested permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
     * including a missing method, is rethrown as a RuntimeException and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Loads the "GraficiLayout" layout into the wrappers created by _globals, and initialises the
 * options dialog with the activity view as its parent. It then sets the dialog's colours and sizes
 * and builds the chart through _grafico_init. The first-run flag is not read.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
mostCurrent._activity.LoadLayout("GraficiLayout",mostCurrent.activityBA);
 //options dialog look
mostCurrent._graficooptionsdialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
mostCurrent._graficooptionsdialog._backgroundcolor = Common.Colors.White;
mostCurrent._graficooptionsdialog._blurbackground = Common.True;
mostCurrent._graficooptionsdialog._buttonstextcolor = Common.Colors.White;
mostCurrent._graficooptionsdialog._buttonscolor = (int) (0xff1d71b8);
// DipToCurrent scales dip values to the screen density. For example, at density 2 the 60 dip
// button height becomes 120 pixels and the 2 dip border becomes 4.
mostCurrent._graficooptionsdialog._buttonsheight = Common.DipToCurrent((int) (60));
mostCurrent._graficooptionsdialog._bordercornersradius = Common.DipToCurrent((int) (4));
mostCurrent._graficooptionsdialog._bordercolor = (int) (0xff1d71b8);
mostCurrent._graficooptionsdialog._borderwidth = Common.DipToCurrent((int) (2));
_grafico_init();
return "";
}
/**
 * Handles the back key, closing the innermost open thing first. An open options dialog is
 * cancelled. A list-started zoom ("LISTZOOM") clears the status and undoes the zoom through
 * _btngraficoreset_click. Any other open overlay has both panels hidden. Each of these returns
 * True to consume the key. Back with nothing open, and every other key, returns False, and
 * runDirectly then finishes the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
 //BA.debugLineNum = 120;BA.debugLine="Sub Activity_KeyPress (KeyCode As Int) As Boolean";
 //BA.debugLineNum = 122;BA.debugLine="If KeyCode = KeyCodes.KEYCODE_BACK Then";
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
 //BA.debugLineNum = 124;BA.debugLine="If graficooptionsdialog.IsInitialized And graficooptionsdialog.Visible = True Then";
if (mostCurrent._graficooptionsdialog.IsInitialized() && mostCurrent._graficooptionsdialog._getvisible()==Common.True) { 
 //BA.debugLineNum = 125;BA.debugLine="graficooptionsdialog.Close(xui.DialogResponse_C";
mostCurrent._graficooptionsdialog._close(mostCurrent._xui.DialogResponse_Cancel);
 //BA.debugLineNum = 127;BA.debugLine="Return True";
if (true) return Common.True;
 }else if(_optionsstatus.equals("LISTZOOM")) { 
 //BA.debugLineNum = 129;BA.debugLine="optionsstatus = \"\"";
_optionsstatus = "";
 //BA.debugLineNum = 130;BA.debugLine="btnGraficoReset_Click";
_btngraficoreset_click();
 //BA.debugLineNum = 132;BA.debugLine="Return True";
if (true) return Common.True;
 }else if(_optionsstatus.equals("")==false) { 
 //BA.debugLineNum = 134;BA.debugLine="pnlGraficoZoom.Visible = False";
mostCurrent._pnlgraficozoom.setVisible(Common.False);
 //BA.debugLineNum = 135;BA.debugLine="pnlGraficoLogList.Visible = False";
mostCurrent._pnlgraficologlist.setVisible(Common.False);
 //BA.debugLineNum = 136;BA.debugLine="optionsstatus = \"\"";
_optionsstatus = "";
 //BA.debugLineNum = 137;BA.debugLine="Return True";
if (true) return Common.True;
 };
 };
 //BA.debugLineNum = 142;BA.debugLine="Return False";
return Common.False;
}
/**
 * Hides the log list panel and clears _optionsstatus, so the next back press leaves the activity.
 */
public static String  _btnbacklog_click() throws Exception{
 //BA.debugLineNum = 216;BA.debugLine="Sub btnBackLog_Click";
 //BA.debugLineNum = 218;BA.debugLine="optionsstatus = \"\"";
_optionsstatus = "";
 //BA.debugLineNum = 219;BA.debugLine="pnlGraficoLogList.Visible = False";
mostCurrent._pnlgraficologlist.setVisible(Common.False);
 //BA.debugLineNum = 220;BA.debugLine="End Sub";
return "";
}
/**
 * Asks for confirmation. Any answer other than the positive "Delete data" button returns without
 * change. After confirmation, ResetQueue(True, True) and then GraphDeleteLoggedData(False) are
 * queued on main with CallSubDelayed, so they run later, in that order. This method itself leaves
 * _logs unchanged.
 */
public static String  _btndeletelog_click() throws Exception{
 //BA.debugLineNum = 272;BA.debugLine="Sub btnDeleteLog_Click";
 //BA.debugLineNum = 274;BA.debugLine="If Msgbox2(loc.Translate(\"This will delete ALL the";
if (Common.Msgbox2(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("This will delete ALL the logged data.")+"\n"+mostCurrent._main._loc._translate("Perform a write after confirming this dialog in order to make the change effective")),BA.ObjectToCharSequence(mostCurrent._main._loc._translate("Warning")),mostCurrent._main._loc._translate("Delete data"),"",mostCurrent._main._loc._translate("Cancel"),(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA)!=Common.DialogResponse.POSITIVE) { 
 //BA.debugLineNum = 275;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 282;BA.debugLine="CallSubDelayed3(Main, \"ResetQueue\", True, True)";
Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"ResetQueue",(Object)(Common.True),(Object)(Common.True));
 //BA.debugLineNum = 283;BA.debugLine="CallSubDelayed2(Main,\"GraphDeleteLoggedData\", False)";
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"GraphDeleteLoggedData",(Object)(Common.False));
 //BA.debugLineNum = 289;BA.debugLine="End Sub";
return "";
}
/**
 * Finishing the activity triggers onPause with UserClosed true.
 */
public static String  _btngraficoback_click() throws Exception{
 //BA.debugLineNum = 145;BA.debugLine="Sub btnGraficoBack_Click";
 //BA.debugLineNum = 146;BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLineNum = 147;BA.debugLine="End Sub";
return "";
}
/**
 * The resumable sub is started with a null parent. Every member it reads through parent is static,
 * and Java resolves a static member on a null reference without dereferencing it.
 */
public static void  _btngraficooptions_click() throws Exception{
ResumableSub_btnGraficoOptions_Click rsub = new ResumableSub_btnGraficoOptions_Click(null);
rsub.resume(processBA, null);
}
/**
 * Runs as a state machine across the dialog wait. State 0 builds and shows the dialog and then
 * waits. State 7 resumes with the result. State 1 branches on it. State 3 applies the switch
 * values and state 5 cancels. Each call to resume continues from the stored state.
 */
public static class ResumableSub_btnGraficoOptions_Click extends BA.ResumableSub {
public ResumableSub_btnGraficoOptions_Click(com.bralalix.mypixsys.grafici parent) {
this.parent = parent;
}
com.bralalix.mypixsys.grafici parent;
anywheresoftware.b4a.objects.B4XViewWrapper _qnp = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps running cases until one of them returns, so consecutive states run in a
    // single call. It stops at a wait or at one of the returns.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 186;BA.debugLine="optionsstatus = \"OPTIONS\"";
parent._optionsstatus = "OPTIONS";
 //BA.debugLineNum = 188;BA.debugLine="Dim qnp As B4XView = xui.CreatePanel(\"\")";
_qnp = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The panel is then animated over 100 ms to 5% of the width and 10% of the height from the
// top-left, sized 90% by 85%. For example, on a 1080-pixel-wide screen it starts at x 54 with a
// width of 972.
_qnp = parent.mostCurrent._xui.CreatePanel(processBA,"");
 //BA.debugLineNum = 189;BA.debugLine="qnp.SetLayoutAnimated(100, 5%x, 10%y, 90%x, 85%y)";
_qnp.SetLayoutAnimated((int) (100),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
 //BA.debugLineNum = 190;BA.debugLine="qnp.LoadLayout(\"GraficoOptionsDialog\")";
_qnp.LoadLayout("GraficoOptionsDialog",mostCurrent.activityBA);
 //BA.debugLineNum = 192;BA.debugLine="Dim rs As ResumableSub";
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
 //BA.debugLineNum = 193;BA.debugLine="rs = graficooptionsdialog.ShowCustom(qnp, loc.Tra";
_rs = parent.mostCurrent._graficooptionsdialog._showcustom(_qnp,parent.mostCurrent._main._loc._translate("Ok"),"",parent.mostCurrent._main._loc._translate("Cancel"));
 //BA.debugLineNum = 194;BA.debugLine="util.B4XDialogsFixButtons(graficooptionsdialog, T";
parent.mostCurrent._util._b4xdialogsfixbuttons(mostCurrent.activityBA,parent.mostCurrent._graficooptionsdialog,Common.True,Common.False,Common.True);
 //BA.debugLineNum = 198;BA.debugLine="swAutoScale.SetValue(automaticscale)";
parent.mostCurrent._swautoscale._setvalue(parent._automaticscale);
 //BA.debugLineNum = 199;BA.debugLine="swShowLegend.SetValue(showlegend)";
parent.mostCurrent._swshowlegend._setvalue(parent._showlegend);
 //BA.debugLineNum = 200;BA.debugLine="swIncludeMinLine.SetValue(includeminline)";
parent.mostCurrent._swincludeminline._setvalue(parent._includeminline);
 //BA.debugLineNum = 201;BA.debugLine="swIncludeMaxLine.SetValue(includemaxline)";
parent.mostCurrent._swincludemaxline._setvalue(parent._includemaxline);
 //BA.debugLineNum = 202;BA.debugLine="swIncludeMeanLine.SetValue(includemeanline)";
parent.mostCurrent._swincludemeanline._setvalue(parent._includemeanline);
 //BA.debugLineNum = 203;BA.debugLine="swScaleOnZoomedPart.SetValue(scaleonzoomedpart)";
parent.mostCurrent._swscaleonzoomedpart._setvalue(parent._scaleonzoomedpart);
 //BA.debugLineNum = 206;BA.debugLine="lblGraficoOptions.Text = loc.Translate(\"Chart opt";
parent.mostCurrent._lblgraficooptions.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Chart options")));
 //BA.debugLineNum = 207;BA.debugLine="lblAutoScale.Text = loc.Translate(\"Automatic scale";
parent.mostCurrent._lblautoscale.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Automatic scale (global)")));
 //BA.debugLineNum = 208;BA.debugLine="lblScaleOnZoomedPart.Text = loc.Translate(\"Automa";
parent.mostCurrent._lblscaleonzoomedpart.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Automatic scale (zoomed)")));
 //BA.debugLineNum = 209;BA.debugLine="lblShowLegend.Text = loc.Translate(\"Show Legend\")";
parent.mostCurrent._lblshowlegend.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Show Legend")));
 //BA.debugLineNum = 210;BA.debugLine="lblIncludeMinLine.Text = loc.Translate(\"Include M";
parent.mostCurrent._lblincludeminline.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Include MIN line")));
 //BA.debugLineNum = 211;BA.debugLine="lblIncludeMaxLine.Text = loc.Translate(\"Include M";
parent.mostCurrent._lblincludemaxline.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Include MAX line")));
 //BA.debugLineNum = 212;BA.debugLine="lblIncludeMeanLine.Text = loc.Translate(\"Include";
parent.mostCurrent._lblincludemeanline.setText(BA.ObjectToCharSequence(parent.mostCurrent._main._loc._translate("Include MEAN line")));
 //BA.debugLineNum = 214;BA.debugLine="Wait For (rs) Complete(Result As Int)";
Common.WaitFor("complete", processBA, this, (Object)(_rs));
// WaitFor registers this sub for the dialog's Complete event and returns at once. When the dialog
// closes, resume is called again with the result, and the sub continues at state 7.
this.state = 7;
return;
case 7:
//C
this.state = 1;
// result[0] holds the int response the dialog completed with.
_result = (int) result[0];
;
 //BA.debugLineNum = 215;BA.debugLine="If Result = xui.DialogResponse_Positive Then";
if (true) break;

case 1:
//if
this.state = 6;
// Only the positive response copies the switches back. On Cancel, the static options keep the
// values the switches were loaded with.
if (_result==parent.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

// The switch values are written to the static options first, because _setoptions reads those
// statics when it reconfigures and redraws the chart.
case 3:
//C
this.state = 6;
 //BA.debugLineNum = 217;BA.debugLine="automaticscale = swAutoScale.Value";
parent._automaticscale = parent.mostCurrent._swautoscale._getvalue();
 //BA.debugLineNum = 218;BA.debugLine="showlegend = swShowLegend.Value";
parent._showlegend = parent.mostCurrent._swshowlegend._getvalue();
 //BA.debugLineNum = 219;BA.debugLine="includeminline = swIncludeMinLine.Value";
parent._includeminline = parent.mostCurrent._swincludeminline._getvalue();
 //BA.debugLineNum = 220;BA.debugLine="includemaxline = swIncludeMaxLine.Value";
parent._includemaxline = parent.mostCurrent._swincludemaxline._getvalue();
 //BA.debugLineNum = 221;BA.debugLine="includemeanline = swIncludeMeanLine.Value";
parent._includemeanline = parent.mostCurrent._swincludemeanline._getvalue();
 //BA.debugLineNum = 222;BA.debugLine="scaleonzoomedpart = swScaleOnZoomedPart.Value";
parent._scaleonzoomedpart = parent.mostCurrent._swscaleonzoomedpart._getvalue();
 //BA.debugLineNum = 224;BA.debugLine="SetOptions";
parent._setoptions();
 //BA.debugLineNum = 226;BA.debugLine="graficooptionsdialog.Close(xui.DialogResponse_Ca";
parent.mostCurrent._graficooptionsdialog._close(parent.mostCurrent._xui.DialogResponse_Cancel);
return;

// Cancel, or any other non-positive response, closes the dialog with the static options left
// unchanged.
case 5:
//C
this.state = 6;
 //BA.debugLineNum = 229;BA.debugLine="graficooptionsdialog.Close(xui.DialogResponse_Ca";
parent.mostCurrent._graficooptionsdialog._close(parent.mostCurrent._xui.DialogResponse_Cancel);
return;

case 6:
//C
this.state = -1;
;
 //BA.debugLineNum = 234;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Puts the seek bar back to 0, blanks the range labels, unzooms the chart, and sets the center box
 * to half the entry count, truncated. For example, 7 entries give 3.5, which shows as 3.
 */
public static String  _btngraficoreset_click() throws Exception{
 //BA.debugLineNum = 242;BA.debugLine="Sub btnGraficoReset_Click";
 //BA.debugLineNum = 244;BA.debugLine="sbGraficoZoom.Value = 0";
mostCurrent._sbgraficozoom.setValue((int) (0));
 //BA.debugLineNum = 245;BA.debugLine="lblGraficoZoomStart.Text = \"\"";
mostCurrent._lblgraficozoomstart.setText(BA.ObjectToCharSequence(""));
 //BA.debugLineNum = 246;BA.debugLine="lblGraficoZoomEnd.Text = \"\"";
mostCurrent._lblgraficozoomend.setText(BA.ObjectToCharSequence(""));
 //BA.debugLineNum = 247;BA.debugLine="grafico.Unzoom";
mostCurrent._grafico._unzoom();
 //BA.debugLineNum = 248;BA.debugLine="edGraficoOptions_CenterZoom.Text = logs.Size / 2";
mostCurrent._edgraficooptions_centerzoom.setText(BA.ObjectToCharSequence((int)(_logs.getSize()/(double)2)));
 //BA.debugLineNum = 249;BA.debugLine="End Sub";
return "";
}
/**
 * Opens the list overlay with status "LIST". The delete button is shown and enabled only when
 * main.LogCanBeReset equals "TRUE" in any letter case. The list is cleared first. If _logs is
 * uninitialised or empty, only an "empty" title is shown and no rows are added.
 */
public static String  _btngraficoshowlist_click() throws Exception{
int _i = 0;
String _zer = "";
String _content = "";
 //BA.debugLineNum = 251;BA.debugLine="Sub btnGraficoShowList_Click";
 //BA.debugLineNum = 253;BA.debugLine="pnlGraficoLogList.Visible = True";
mostCurrent._pnlgraficologlist.setVisible(Common.True);
 //BA.debugLineNum = 254;BA.debugLine="optionsstatus = \"LIST\"";
_optionsstatus = "LIST";
 //BA.debugLineNum = 256;BA.debugLine="If main.LogCanBeReset.ToUpperCase = \"TRUE\" Then";
if (mostCurrent._main._logcanbereset.toUpperCase().equals("TRUE")) { 
 //BA.debugLineNum = 257;BA.debugLine="btnDeleteLog.Visible = True";
mostCurrent._btndeletelog.setVisible(Common.True);
 //BA.debugLineNum = 258;BA.debugLine="btnDeleteLog.Enabled = True";
mostCurrent._btndeletelog.setEnabled(Common.True);
 }else {
 //BA.debugLineNum = 260;BA.debugLine="btnDeleteLog.Visible = False";
mostCurrent._btndeletelog.setVisible(Common.False);
 //BA.debugLineNum = 261;BA.debugLine="btnDeleteLog.Enabled = False";
mostCurrent._btndeletelog.setEnabled(Common.False);
 };
 //BA.debugLineNum = 264;BA.debugLine="lwGraficoLogList.Clear";
mostCurrent._lwgraficologlist.Clear();
 //BA.debugLineNum = 265;BA.debugLine="If logs.IsInitialized = False Or logs.Size = 0 Th";
if (_logs.IsInitialized()==Common.False || _logs.getSize()==0) { 
 //BA.debugLineNum = 266;BA.debugLine="lblLloggeddataTitle.Text = \"! \" & loc.Translate(";
mostCurrent._lbllogggeddatatitle.setText(BA.ObjectToCharSequence("! "+mostCurrent._main._loc._translate("Log is empty")+" !"));
 //BA.debugLineNum = 267;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 270;BA.debugLine="lblLloggeddataTitle.Text = loc.Translate(\"Tap&hol";
mostCurrent._lbllogggeddatatitle.setText(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("Tap&hold over a value to zoom ")));
 //BA.debugLineNum = 271;BA.debugLine="For i = 0 To logs.Size - 1";
{
final int step88 = 1;
final int limit88 = (int) (_logs.getSize()-1);
// Each row shows the index padded to four characters: 7 becomes "7   ", 42 becomes "42  ", 123
// becomes "123 ", and 1234 stays "1234". The padded index is followed by a tab-and-bar separator
// and the entry. An entry is cut to its first 20 characters plus "..." only when it both contains
// a "." and is longer than 20 characters. The index i is stored as the row value, and the
// long-press handler zooms on it.
for (_i = (int) (0); (step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88); _i = ((int)(0 + _i + step88))) {
 //BA.debugLineNum = 272;BA.debugLine="Dim zer As String = \"\"";
_zer = "";
 //BA.debugLineNum = 274;BA.debugLine="If i < 10 Then";
if (_i<10) { 
 //BA.debugLineNum = 275;BA.debugLine="zer = i & \"   \"";
_zer = BA.NumberToString(_i)+"   ";
 }else if(_i>=10 && _i<100) { 
 //BA.debugLineNum = 277;BA.debugLine="zer = i & \"  \"";
_zer = BA.NumberToString(_i)+"  ";
 }else if(_i>=100 && _i<1000) { 
 //BA.debugLineNum = 279;BA.debugLine="zer = i & \" \"";
_zer = BA.NumberToString(_i)+" ";
 }else {
 //BA.debugLineNum = 281;BA.debugLine="zer = i";
_zer = BA.NumberToString(_i);
 };
 //BA.debugLineNum = 286;BA.debugLine="Dim content = logs.Get(i) As String";
_content = BA.ObjectToString(_logs.Get(_i));
 //BA.debugLineNum = 288;BA.debugLine="If content.Contains(\".\") And content.Length > 20";
if (_content.contains(".") && _content.length()>20) { 
 //BA.debugLineNum = 289;BA.debugLine="content = content.SubString2(0, 20) & \"...\"";
_content = _content.substring((int) (0),(int) (20))+"...";
 };
 //BA.debugLineNum = 293;BA.debugLine="lwGraficoLogList.AddSingleLine2(zer & \"\\t\\t | \\t\\t";
mostCurrent._lwgraficologlist.AddSingleLine2(BA.ObjectToCharSequence(_zer+"\t\t | \t\t"+_content),(Object)(_i));
 }
};
 //BA.debugLineNum = 299;BA.debugLine="End Sub";
return "";
}
/**
 * Opens the zoom overlay with status "ZOOM" and sets its captions to translated text. The zoom
 * itself happens only through the seek bar or the center box.
 */
public static String  _btngraficozoom_click() throws Exception{
 //BA.debugLineNum = 149;BA.debugLine="Sub btnGraficoZoom_Click";
 //BA.debugLineNum = 151;BA.debugLine="optionsstatus = \"ZOOM\"";
_optionsstatus = "ZOOM";
 //BA.debugLineNum = 152;BA.debugLine="pnlGraficoZoom.Visible = True";
mostCurrent._pnlgraficozoom.setVisible(Common.True);
 //BA.debugLineNum = 154;BA.debugLine="lblGraficoZoomTitle.Text = loc.Translate(\"Zoom ra";
mostCurrent._lblgraficozoomtitle.setText(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("Zoom radius:")));
 //BA.debugLineNum = 155;BA.debugLine="lblGraficoZoomCenter.Text = loc.Translate(\"Center";
mostCurrent._lblgraficozoomcenter.setText(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("Center")+":"));
 //BA.debugLineNum = 156;BA.debugLine="lblGraficoZoomFrom.Text = loc.Translate(\"from:\")";
mostCurrent._lblgraficozoomfrom.setText(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("from:")));
 //BA.debugLineNum = 157;BA.debugLine="lblGraficoZoomTo.Text = loc.Translate(\"to:\")";
mostCurrent._lblgraficozoomto.setText(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("to:")));
 //BA.debugLineNum = 158;BA.debugLine="End Sub";
return "";
}
/**
 * Hides the zoom overlay and clears the status. Any zoom already applied is left on the chart.
 */
public static String  _btngraficozoomback_click() throws Exception{
 //BA.debugLineNum = 160;BA.debugLine="Sub btnGraficoZoomBack_Click";
 //BA.debugLineNum = 163;BA.debugLine="optionsstatus = \"\"";
_optionsstatus = "";
 //BA.debugLineNum = 164;BA.debugLine="pnlGraficoZoom.Visible = False";
mostCurrent._pnlgraficozoom.setVisible(Common.False);
 //BA.debugLineNum = 166;BA.debugLine="End Sub";
return "";
}
/**
 * If either storage permission is missing, Permissiongate is queued on main, but the export
 * continues without waiting for it. The method writes "LoggedData_<textualname>.csv" into the
 * provider's shared folder, with one "index;entry" line per entry, such as "0;12.5". If the write
 * fails, a toast is shown and the method returns. Otherwise ShareFileXT is queued on main with the
 * file name and the folder.
 */
public static String  _btnsharelog_click() throws Exception{
String[] _name = null;
anywheresoftware.b4a.objects.collections.List _tosave = null;
int _i = 0;
 //BA.debugLineNum = 301;BA.debugLine="Sub btnShareLog_Click";
 //BA.debugLineNum = 303;BA.debugLine="If main.RuntimePermissions.Check(Main.RuntimePerm";
if (mostCurrent._main._runtimepermissions.Check("android.permission.READ_EXTERNAL_STORAGE")==Common.False || mostCurrent._main._runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")==Common.False) { 
 //BA.debugLineNum = 304;BA.debugLine="CallSubDelayed(Main, \"Permissiongate\")";
Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Permissiongate");
 };
 //BA.debugLineNum = 310;BA.debugLine="Dim Name(1) As String";
_name = new String[(int) (1)];
java.util.Arrays.fill(_name,"");
 //BA.debugLineNum = 311;BA.debugLine="Name(0) = \"LoggedData_\" & Main.textualname & \".c";
_name[(int) (0)] = "LoggedData_"+mostCurrent._main._textualname+".csv";
 //BA.debugLineNum = 319;BA.debugLine="Dim tosave As List";
_tosave = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 320;BA.debugLine="tosave.Initialize";
_tosave.Initialize();
 //BA.debugLineNum = 322;BA.debugLine="For i = 0 To logs.Size - 1";
{
final int step166 = 1;
final int limit166 = (int) (_logs.getSize()-1);
// When _logs is empty, the limit is -1 and no lines are added, so an empty file is still written
// and shared.
for (_i = (int) (0); (step166 > 0 && _i <= limit166) || (step166 < 0 && _i >= limit166); _i = ((int)(0 + _i + step166))) {
 //BA.debugLineNum = 323;BA.debugLine="tosave.Add(i & \";\" & logs.Get(i) As String)";
_tosave.Add(BA.NumberToString(_i)+";"+BA.ObjectToString(_logs.Get(_i)));
 }
};
 //BA.debugLineNum = 326;BA.debugLine="Try";
try { //BA.debugLineNum = 327;BA.debugLine="File.WriteList(Main.provider.SharedFolder, Name(";
Common.File.WriteList(mostCurrent._main._provider._sharedfolder,_name[(int) (0)],_tosave);
 } 
       catch (Exception e180) {
			// The exception is recorded on processBA before the translated error toast is shown,
			// and the share step is skipped.
			processBA.setLastException(e180); //BA.debugLineNum = 329;BA.debugLine="ToastMessageShow(loc.Translate(\"ERROR : Log Fil";
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._main._loc._translate("ERROR : Log File creation failed")),Common.True);
 //BA.debugLineNum = 330;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 337;BA.debugLine="CallSubDelayed3(Main, \"ShareFileXT\", Name(0), Mai";
Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"ShareFileXT",(Object)(_name[(int) (0)]),(Object)(mostCurrent._main._provider._sharedfolder));
 //BA.debugLineNum = 341;BA.debugLine="End Sub";
return "";
}
/**
 * Has an empty body. It is declared for the Complete event that the options sub waits on.
 */
public static void  _complete(int _result) throws Exception{
}
/**
 * Re-applies the zoom with the seek bar's current value. The second argument is True, so the
 * user-change guard in the seek bar handler lets the call through.
 */
public static String  _edgraficooptions_centerzoom_enterpressed() throws Exception{
 //BA.debugLineNum = 416;BA.debugLine="Sub edGraficoOptions_CenterZoom_EnterPressed";
 //BA.debugLineNum = 417;BA.debugLine="sbGraficoZoom_ValueChanged(sbGraficoZoom.Value, T";
_sbgraficozoom_valuechanged(mostCurrent._sbgraficozoom.getValue(),Common.True);
 //BA.debugLineNum = 418;BA.debugLine="End Sub";
return "";
}
/**
 * A non-numeric new text is ignored. A numeric one re-runs the zoom, which reads the box's text
 * again rather than using NewText.
 */
public static String  _edgraficooptions_centerzoom_textchanged(String _oldtext,String _newtext) throws Exception{
 //BA.debugLineNum = 420;BA.debugLine="Sub edGraficoOptions_CenterZoom_TextChanged (OldTe";
 //BA.debugLineNum = 422;BA.debugLine="If IsNumber(NewText) = False Then";
if (Common.IsNumber(_newtext)==Common.False) { 
 //BA.debugLineNum = 423;BA.debugLine="Return";
if (true) return "";
 }else {
 //BA.debugLineNum = 425;BA.debugLine="sbGraficoZoom_ValueChanged(sbGraficoZoom.Value, T";
_sbgraficozoom_valuechanged(mostCurrent._sbgraficozoom.getValue(),Common.True);
 };
 //BA.debugLineNum = 427;BA.debugLine="End Sub";
return "";
}
/**
 * Creates fresh wrappers for every view and custom control before LoadLayout binds them. It also
 * resets the static _optionsstatus through mostCurrent, so a newly created activity starts with no
 * overlay recorded as open.
 */
public static String  _globals() throws Exception{
 //BA.debugLineNum = 40;BA.debugLine="Sub Globals";
 //BA.debugLineNum = 41;BA.debugLine="Private grafico As xChart";
mostCurrent._grafico = new com.bralalix.mypixsys.xchart();
 //BA.debugLineNum = 42;BA.debugLine="Private pnlGrafico As Panel";
mostCurrent._pnlgrafico = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 43;BA.debugLine="Private sbGraficoZoom As SeekBar";
mostCurrent._sbgraficozoom = new anywheresoftware.b4a.objects.SeekBarWrapper();
 //BA.debugLineNum = 44;BA.debugLine="Private edGraficoOptions_CenterZoom As EditText";
mostCurrent._edgraficooptions_centerzoom = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 45;BA.debugLine="Private lblGraficoZoomEnd As Label";
mostCurrent._lblgraficozoomend = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 46;BA.debugLine="Private lblGraficoZoomStart As Label";
mostCurrent._lblgraficozoomstart = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 47;BA.debugLine="Private btnGraficoReset As Button";
mostCurrent._btngraficoreset = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 48;BA.debugLine="Private btnGraficoZoom As Button";
mostCurrent._btngraficozoom = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 49;BA.debugLine="Private btnGraficoShowList As Button";
mostCurrent._btngraficoshowlist = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 50;BA.debugLine="Private btnGraficoShare As Button";
mostCurrent._btngraficoshare = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 51;BA.debugLine="Private btnGraficoOptions As Button";
mostCurrent._btngraficooptions = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 52;BA.debugLine="Private pnlGraficoZoom As Panel";
mostCurrent._pnlgraficozoom = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 53;BA.debugLine="Dim optionsstatus = \"\" As String";
mostCurrent._optionsstatus = "";
 //BA.debugLineNum = 54;BA.debugLine="Private btnGraficoZoomBack As Button";
mostCurrent._btngraficozoomback = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 55;BA.debugLine="Private btnDeleteLog As Button";
mostCurrent._btndeletelog = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 56;BA.debugLine="Private pnlGraficoLogList As Panel";
mostCurrent._pnlgraficologlist = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 57;BA.debugLine="Private lwGraficoLogList As ListView";
mostCurrent._lwgraficologlist = new anywheresoftware.b4a.objects.ListViewWrapper();
 //BA.debugLineNum = 58;BA.debugLine="Private btnShareLog As Button";
mostCurrent._btnsharelog = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 59;BA.debugLine="Private btnBackLog As Button";
mostCurrent._btnbacklog = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 60;BA.debugLine="Dim xui As XUI";
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLineNum = 62;BA.debugLine="Private graficooptionsdialog As B4XDialog";
mostCurrent._graficooptionsdialog = new com.bralalix.mypixsys.b4xdialog();
 //BA.debugLineNum = 63;BA.debugLine="Private swAutoScale As B4XSwitch";
mostCurrent._swautoscale = new com.bralalix.mypixsys.b4xswitch();
 //BA.debugLineNum = 64;BA.debugLine="Private swShowLegend As B4XSwitch";
mostCurrent._swshowlegend = new com.bralalix.mypixsys.b4xswitch();
 //BA.debugLineNum = 65;BA.debugLine="Private swIncludeMaxLine As B4XSwitch";
mostCurrent._swincludemaxline = new com.bralalix.mypixsys.b4xswitch();
 //BA.debugLineNum = 66;BA.debugLine="Private swIncludeMeanLine As B4XSwitch";
mostCurrent._swincludemeanline = new com.bralalix.mypixsys.b4xswitch();
 //BA.debugLineNum = 67;BA.debugLine="Private swIncludeMinLine As B4XSwitch";
mostCurrent._swincludeminline = new com.bralalix.mypixsys.b4xswitch();
 //BA.debugLineNum = 68;BA.debugLine="Private swScaleOnZoomedPart As B4XSwitch";
mostCurrent._swscaleonzoomedpart = new com.bralalix.mypixsys.b4xswitch();
 //BA.debugLineNum = 69;BA.debugLine="Private lblGraficoZoomTitle As Label";
mostCurrent._lblgraficozoomtitle = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 70;BA.debugLine="Private lblGraficoZoomCenter As Label";
mostCurrent._lblgraficozoomcenter = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 71;BA.debugLine="Private lblGraficoZoomTo As Label";
mostCurrent._lblgraficozoomto = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 72;BA.debugLine="Private lblGraficoZoomFrom As Label";
mostCurrent._lblgraficozoomfrom = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 73;BA.debugLine="Private lblLloggeddataTitle As Label";
mostCurrent._lbllogggeddatatitle = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 74;BA.debugLine="Private lblAutoScale As Label";
mostCurrent._lblautoscale = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 75;BA.debugLine="Private lblGraficoOptions As Label";
mostCurrent._lblgraficooptions = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 76;BA.debugLine="Private lblScaleOnZoomedPart As Label";
mostCurrent._lblscaleonzoomedpart = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 77;BA.debugLine="Private lblShowLegend As Label";
mostCurrent._lblshowlegend = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 78;BA.debugLine="Private lblIncludeMinLine As Label";
mostCurrent._lblincludeminline = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 79;BA.debugLine="Private lblIncludeMaxLine As Label";
mostCurrent._lblincludemaxline = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 80;BA.debugLine="Private lblIncludeMeanLine As Label";
mostCurrent._lblincludemeanline = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 82;BA.debugLine="End Sub";
return "";
}
/**
 * Clears any existing data, then applies the title, axis names and zoom-scaling flag, sets the
 * legend to the text form of False, and adds the "Values" line. It plots the whole of _logs and
 * sets the center box to half the entry count without truncation, so 7 entries show 3.5. The list
 * is then styled with a monospace font at 15 with 20 dip rows, which keeps the padded index column
 * aligned.
 */
public static String  _grafico_init() throws Exception{
 //BA.debugLineNum = 83;BA.debugLine="Sub Grafico_init";
 //BA.debugLineNum = 85;BA.debugLine="If grafico.IsInitialized = True Then";
if (mostCurrent._grafico.IsInitialized()==Common.True) { 
 //BA.debugLineNum = 86;BA.debugLine="grafico.ClearData";
mostCurrent._grafico._cleardata();
 };
 //BA.debugLineNum = 89;BA.debugLine="grafico.SetTitle(title)";
mostCurrent._grafico._settitle(_title);
 //BA.debugLineNum = 90;BA.debugLine="grafico.SetXAxisName(xaxisname)";
mostCurrent._grafico._setxaxisname(_xaxisname);
 //BA.debugLineNum = 91;BA.debugLine="grafico.SetYAxisName(yaxisname)";
mostCurrent._grafico._setyaxisname(_yaxisname);
 //BA.debugLineNum = 94;BA.debugLine="grafico.IncludeLegend = False";
mostCurrent._grafico._setincludelegend(BA.ObjectToString(Common.False));
 //BA.debugLineNum = 96;BA.debugLine="grafico.ScalesOnZoomedPart = scaleonzoomedpart";
mostCurrent._grafico._setscalesonzoomedpart(_scaleonzoomedpart);
 //BA.debugLineNum = 98;BA.debugLine="grafico.addLine(\"Values\", Colors.Red)";
mostCurrent._grafico._addline("Values",Common.Colors.Red);
 //BA.debugLineNum = 100;BA.debugLine="grafico_regen(0, logs.Size)";
_grafico_regen((int) (0),_logs.getSize());
 //BA.debugLineNum = 101;BA.debugLine="edGraficoOptions_CenterZoom.Text = logs.Size / 2";
mostCurrent._edgraficooptions_centerzoom.setText(BA.ObjectToCharSequence(_logs.getSize()/(double)2));
 //BA.debugLineNum = 103;BA.debugLine="lwGraficoLogList.Clear";
mostCurrent._lwgraficologlist.Clear();
 //BA.debugLineNum = 104;BA.debugLine="lwGraficoLogList.Color = Colors.White";
mostCurrent._lwgraficologlist.setColor(Common.Colors.White);
 //BA.debugLineNum = 105;BA.debugLine="lwGraficoLogList.SingleLineLayout.Label.Typeface";
mostCurrent._lwgraficologlist.getSingleLineLayout().Label.setTypeface(Common.Typeface.MONOSPACE);
 //BA.debugLineNum = 106;BA.debugLine="lwGraficoLogList.SingleLineLayout.Label.TextSize";
mostCurrent._lwgraficologlist.getSingleLineLayout().Label.setTextSize((float) (15));
 //BA.debugLineNum = 107;BA.debugLine="lwGraficoLogList.SingleLineLayout.ItemHeight = Dp";
mostCurrent._lwgraficologlist.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (20)));
 //BA.debugLineNum = 108;BA.debugLine="lwGraficoLogList.FastScrollEnabled = True";
mostCurrent._lwgraficologlist.setFastScrollEnabled(Common.True);
 //BA.debugLineNum = 109;BA.debugLine="lwGraficoLogList.SingleLineLayout.Label.Color = C";
mostCurrent._lwgraficologlist.getSingleLineLayout().Label.setColor(Common.Colors.White);
 //BA.debugLineNum = 110;BA.debugLine="lwGraficoLogList.SingleLineLayout.Label.TextColor";
mostCurrent._lwgraficologlist.getSingleLineLayout().Label.setTextColor(Common.Colors.Black);
 //BA.debugLineNum = 113;BA.debugLine="End Sub";
return "";
}
/**
 * toindex is exclusive, so _grafico_regen(0, logs.Size) covers every entry, and a toindex at or
 * below fromindex plots nothing. Entries that IsNumber rejects are skipped, but the remaining
 * points keep their original index as the x label. For example, ["1","x","3"] plots "0" at 1 and
 * "2" at 3. A "linea" line is then added and the chart redrawn.
 */
public static String  _grafico_regen(int _fromindex,int _toindex) throws Exception{
int _index = 0;
 //BA.debugLineNum = 345;BA.debugLine="Sub Grafico_Regen(fromindex As Int, toindex As Int";
 //BA.debugLineNum = 346;BA.debugLine="If grafico.IsInitialized Then";
if (mostCurrent._grafico.IsInitialized()) { 
 //BA.debugLineNum = 347;BA.debugLine="grafico.ClearData";
mostCurrent._grafico._cleardata();
 };
 //BA.debugLineNum = 350;BA.debugLine="For index = fromindex To toindex - 1";
{
final int step217 = 1;
final int limit217 = (int) (_toindex-1);
// The loop steps from fromindex up to toindex - 1 inclusive, in steps of 1.
for (_index = _fromindex; (step217 > 0 && _index <= limit217) || (step217 < 0 && _index >= limit217); _index = ((int)(0 + _index + step217))) {
 //BA.debugLineNum = 352;BA.debugLine="If IsNumber(logs.Get(index)) Then";
if (Common.IsNumber(BA.ObjectToString(_logs.Get(_index)))) { 
 //BA.debugLineNum = 354;BA.debugLine="grafico.AddLinePointData(index, logs.Get(index)";
mostCurrent._grafico._addlinepointdata(BA.NumberToString(_index),BA.ObjectToNumber(_logs.Get(_index)),Common.True);
 };
 }
};
 //BA.debugLineNum = 360;BA.debugLine="grafico.addLine(\"linea\", Colors.Red)";
mostCurrent._grafico._addline("linea",Common.Colors.Red);
 //BA.debugLineNum = 361;BA.debugLine="grafico.DrawChart";
mostCurrent._grafico._drawchart();
 //BA.debugLineNum = 363;BA.debugLine="End Sub";
return "";
}
/**
 * Value is the row index stored by _btngraficoshowlist_click. The list is hidden and the status
 * set to "LISTZOOM", so that back undoes the zoom rather than only closing a panel. The zoom then
 * uses a fixed radius of 3, so index 10 shows indexes 7 to 13.
 */
public static String  _lwgraficologlist_itemlongclick(int _position,Object _value) throws Exception{
 //BA.debugLineNum = 301;BA.debugLine="Sub lwGraficoLogList_ItemLongClick (Position As In";
 //BA.debugLineNum = 303;BA.debugLine="pnlGraficoLogList.Visible = False";
mostCurrent._pnlgraficologlist.setVisible(Common.False);
 //BA.debugLineNum = 305;BA.debugLine="optionsstatus = \"LISTZOOM\"";
_optionsstatus = "LISTZOOM";
 //BA.debugLineNum = 306;BA.debugLine="PointZoom(Value, 3)";
_pointzoom((float) (BA.ObjectToNumber(_value)),(int) (3));
 //BA.debugLineNum = 308;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the text form of True and does nothing else.
 */
public static String  _pnlgraficozoom_click() throws Exception{
 //BA.debugLineNum = 181;BA.debugLine="Sub pnlGraficoZoom_Click()";
 //BA.debugLineNum = 182;BA.debugLine="Return True";
if (true) return BA.ObjectToString(Common.True);
 //BA.debugLineNum = 183;BA.debugLine="End Sub";
return "";
}
/**
 * Runs as a resumable sub because the zoom pauses with Sleep before the final jump and redraw.
 */
public static void  _pointzoom(float _center,int _radius) throws Exception{
ResumableSub_PointZoom rsub = new ResumableSub_PointZoom(null,_center,_radius);
rsub.resume(processBA, null);
}
/**
 * State 0 computes the range. States 1 to 9 clamp it to the list bounds. State 12 applies the
 * range and sleeps, and state 13 jumps to the start of the range and redraws.
 */
public static class ResumableSub_PointZoom extends BA.ResumableSub {
public ResumableSub_PointZoom(com.bralalix.mypixsys.grafici parent,float _center,int _radius) {
this.parent = parent;
this._center = _center;
this._radius = _radius;
}
com.bralalix.mypixsys.grafici parent;
float _center;
int _radius;
float _minzoom = 0f;
float _maxzoom = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 378;BA.debugLine="Dim minzoom, maxzoom As Float";
_minzoom = 0f;
// The range is center minus radius to center plus radius. For example, center 2 and radius 3 give
// -1 to 5.
_maxzoom = 0f;
 //BA.debugLineNum = 380;BA.debugLine="grafico.Unzoom";
parent.mostCurrent._grafico._unzoom();
 //BA.debugLineNum = 382;BA.debugLine="Log(\"zooming radius \" & radius & \" on \" & center)";
Common.LogImpl("618350082","zooming radius "+BA.NumberToString(_radius)+" on "+BA.NumberToString(_center),0);
 //BA.debugLineNum = 384;BA.debugLine="minzoom = center - radius";
_minzoom = (float) (_center-_radius);
 //BA.debugLineNum = 385;BA.debugLine="maxzoom = center + radius";
_maxzoom = (float) (_center+_radius);
 //BA.debugLineNum = 386;BA.debugLine="If minzoom < 0 Then minzoom = 0";
if (true) break;

case 1:
//if
this.state = 6;
// A negative start is raised to 0. In the example above, -1 becomes 0.
if (_minzoom<0) { 
this.state = 3;
;}
if (true) break;

case 3:
//C
this.state = 6;
_minzoom = 0f;
 if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLineNum = 387;BA.debugLine="If maxzoom > logs.Size Then maxzoom = logs.Size";
if (true) break;

case 7:
//if
this.state = 12;
// An end past the entry count is lowered to the count. With 4 entries, the 5 in the example
// becomes 4.
if (_maxzoom>parent._logs.getSize()) { 
this.state = 9;
;}
if (true) break;

case 9:
//C
this.state = 12;
_maxzoom = (float) (parent._logs.getSize());
 if (true) break;
;
 //BA.debugLineNum = 389;BA.debugLine="grafico.setZoomIndexes(minzoom, maxzoom)";

case 12:
//C
this.state = 13;
// The float bounds are truncated to int here and for the labels. For example, center 3.5 and
// radius 2 give 1.5 to 5.5, which become 1 and 5.
parent.mostCurrent._grafico._setzoomindexes((int) (_minzoom),(int) (_maxzoom));
 //BA.debugLineNum = 391;BA.debugLine="lblGraficoZoomStart.Text = minzoom";
parent.mostCurrent._lblgraficozoomstart.setText(BA.ObjectToCharSequence((int) (_minzoom)));
 //BA.debugLineNum = 392;BA.debugLine="lblGraficoZoomEnd.Text = maxzoom";
parent.mostCurrent._lblgraficozoomend.setText(BA.ObjectToCharSequence((int) (_maxzoom)));
 //BA.debugLineNum = 394;BA.debugLine="Sleep(50)";
Common.Sleep(mostCurrent.activityBA,this,(int) (50));
// Sleep returns control to the message loop. The jump and redraw in state 13 run only after the 50
// ms pause.
this.state = 13;
return;
case 13:
//C
this.state = -1;
;
 //BA.debugLineNum = 396;BA.debugLine="grafico.JumpTo(minzoom)";
parent.mostCurrent._grafico._jumpto((int) (_minzoom));
 //BA.debugLineNum = 398;BA.debugLine="grafico.DrawChart";
parent.mostCurrent._grafico._drawchart();
 //BA.debugLineNum = 400;BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Sets the process-wide defaults: axis names "Timestep" and "Values", an empty title, automatic
 * scale on, and every other chart option off. It also creates an empty, uninitialised _logs.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 28;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 30;BA.debugLine="Public xaxisname = \"Timestep\", yaxisname = \"Values\", title = \"\" As String";
_xaxisname = "Timestep";
_yaxisname = "Values";
_title = "";
 //BA.debugLineNum = 31;BA.debugLine="Public orientation = \"VERTICAL\" As String";
_orientation = "VERTICAL";
 //BA.debugLineNum = 32;BA.debugLine="Public automaticscale = True As Boolean";
_automaticscale = true;
 //BA.debugLineNum = 33;BA.debugLine="Public includeminline = False As Boolean";
_includeminline = false;
 //BA.debugLineNum = 34;BA.debugLine="Public includemaxline = False As Boolean";
_includemaxline = false;
 //BA.debugLineNum = 35;BA.debugLine="Public includemeanline = False As Boolean";
_includemeanline = false;
 //BA.debugLineNum = 36;BA.debugLine="Public showlegend = False As Boolean";
_showlegend = false;
 //BA.debugLineNum = 37;BA.debugLine="Public scaleonzoomedpart = False As Boolean";
_scaleonzoomedpart = false;
 //BA.debugLineNum = 38;BA.debugLine="Public logs As List";
_logs = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
/**
 * Turns the seek bar position into a zoom radius around the center typed in the box. The radius is
 * the distance from the center to the nearer end of the data, scaled by (100 - Value) percent. For
 * example, with 100 entries, center 30 and Value 50: the nearer end gives min(30, 70) = 30, then
 * 30 / 100 * 50 = 15, so the chart shows 15 to 45.
 */
public static String  _sbgraficozoom_valuechanged(int _value,boolean _userchanged) throws Exception{
double _center = 0;
 //BA.debugLineNum = 403;BA.debugLine="Sub sbGraficoZoom_ValueChanged (Value As Int, User";
 //BA.debugLineNum = 405;BA.debugLine="If UserChanged = False Then Return";
if (_userchanged==Common.False) { 
// Changes made from code are ignored. The center-box handlers pass True, so their calls still run.
if (true) return "";};
 //BA.debugLineNum = 407;BA.debugLine="If IsNumber(edGraficoOptions_CenterZoom.Text.Trim";
if (Common.IsNumber(mostCurrent._edgraficooptions_centerzoom.getText().trim())==Common.False) { 
if (true) return "";};
 //BA.debugLineNum = 409;BA.debugLine="If Double.Parse(edGraficoOptions_CenterZoom.Text.";
if ((Double.parseDouble(mostCurrent._edgraficooptions_centerzoom.getText().trim())>_logs.getSize())) { 
// A center above the entry count, or below 0 in the next check, is ignored rather than clamped.
if (true) return "";};
 //BA.debugLineNum = 411;BA.debugLine="If Double.Parse(edGraficoOptions_CenterZoom.Text.";
if ((Double.parseDouble(mostCurrent._edgraficooptions_centerzoom.getText().trim())<0)) { 
if (true) return "";};
 //BA.debugLineNum = 413;BA.debugLine="Dim center As Double";
_center = 0;
 //BA.debugLineNum = 415;BA.debugLine="If IsNumber(edGraficoOptions_CenterZoom.Text.Trim";
if (Common.IsNumber(mostCurrent._edgraficooptions_centerzoom.getText().trim())==Common.False) { 
 //BA.debugLineNum = 416;BA.debugLine="center = logs.Size / 2";
_center = (int) (_logs.getSize()/(double)2);
 //BA.debugLineNum = 417;BA.debugLine="edGraficoOptions_CenterZoom.Text = center";
mostCurrent._edgraficooptions_centerzoom.setText(BA.ObjectToCharSequence((int) (_center)));
 }else {
 //BA.debugLineNum = 419;BA.debugLine="center = Double.Parse(edGraficoOptions_CenterZoom.Text.Trim)";
_center = Double.parseDouble(mostCurrent._edgraficooptions_centerzoom.getText().trim());
 };
 //BA.debugLineNum = 422;BA.debugLine="Dim zoom As Float = Min(center, logs.Size - Doubl";
float _zoom = 0f;
// min(center, size - center) is the distance from the center to the nearer end of the list. For
// center 90 in 100 entries, it is 10.
_zoom = (float) (Common.Min(_center,_logs.getSize()-Double.parseDouble(mostCurrent._edgraficooptions_centerzoom.getText().trim())));
 //BA.debugLineNum = 423;BA.debugLine="zoom = zoom / 100 * (100 - Value)";
_zoom = (float) (_zoom/(double)100*(100-_value));
 //BA.debugLineNum = 425;BA.debugLine="If zoom < 1 Then zoom = 2";
if (_zoom<1) { 
// Any radius below 1 is raised to 2. For example, Value 100 makes the radius 0, which becomes 2,
// so the chart shows center - 2 to center + 2.
_zoom = (float) (2);};
 //BA.debugLineNum = 431;BA.debugLine="PointZoom(Double.Parse(edGraficoOptions_CenterZoo";
_pointzoom((float) (Double.parseDouble(mostCurrent._edgraficooptions_centerzoom.getText().trim())),(int) (_zoom));
 //BA.debugLineNum = 441;BA.debugLine="End Sub";
return "";
}
/**
 * Pushes the static options to the chart. The legend is set to "TOP_RIGHT" when showlegend is on
 * and "NONE" otherwise. The whole of _logs is then plotted again through _grafico_regen.
 */
public static String  _setoptions() throws Exception{
 //BA.debugLineNum = 365;BA.debugLine="Sub SetOptions";
 //BA.debugLineNum = 366;BA.debugLine="grafico.AutomaticScale = automaticscale";
mostCurrent._grafico._setautomaticscale(_automaticscale);
 //BA.debugLineNum = 367;BA.debugLine="If showlegend Then";
if (_showlegend) { 
 //BA.debugLineNum = 368;BA.debugLine="grafico.IncludeLegend = \"TOP_RIGHT\"";
mostCurrent._grafico._setincludelegend("TOP_RIGHT");
 }else {
 //BA.debugLineNum = 370;BA.debugLine="grafico.IncludeLegend = \"NONE\"";
mostCurrent._grafico._setincludelegend("NONE");
 };
 //BA.debugLineNum = 373;BA.debugLine="grafico.IncludeMinLine = includeminline";
mostCurrent._grafico._setincludeminline(_includeminline);
 //BA.debugLineNum = 374;BA.debugLine="grafico.IncludeMaxLine = includemaxline";
mostCurrent._grafico._setincludemaxline(_includemaxline);
 //BA.debugLineNum = 375;BA.debugLine="grafico.IncludeMeanLine = includemeanline";
mostCurrent._grafico._setincludemeanline(_includemeanline);
 //BA.debugLineNum = 376;BA.debugLine="grafico.ScalesOnZoomedPart = scaleonzoomedpart";
mostCurrent._grafico._setscalesonzoomedpart(_scaleonzoomedpart);
 //BA.debugLineNum = 377;BA.debugLine="Grafico_Regen(0, logs.Size)";
_grafico_regen((int) (0),_logs.getSize());
 //BA.debugLineNum = 378;BA.debugLine="End Sub";
return "";
}
/**
 * Has an empty body, so pausing the activity keeps its overlay state and options as they are.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLineNum 84;BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLineNum 87;BA.debugLine="End Sub";
return "";
}
/**
 * Has an empty body. Every resume only raises this event.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLineNum 80;BA.debugLine="Sub Activity_Resume";
 //BA.debugLineNum 82;BA.debugLine="End Sub";
return "";
}
/**
 * Has an empty body.
 */
public static String  _eventlog_init() throws Exception{
 //BA.debugLineNum = 430;BA.debugLine="Sub eventlog_init";
 //BA.debugLineNum = 431;BA.debugLine="End Sub";
return "";
}
/**
 * Has an empty body, so this chart event does nothing here.
 */
public static String  _grafico_zoomleftbuttonclick() throws Exception{
 //BA.debugLineNum = 433;BA.debugLine="Sub grafico_ZoomLeftButtonClick";
 //BA.debugLineNum = 434;BA.debugLine="End Sub";
return "";
}
}

/*
 * Shows a subject-selection screen: a seven-page image banner that scrolls by itself, above a list
 * of twelve subject cards, each with a video button and a question button. Android lifecycle
 * callbacks are passed to the BA event runtime. onCreate builds an empty layout, WaitForLayout
 * polls until it has a size, and afterFirstLayout then raises globals, activity_create and
 * activity_resume, which reach the static underscore-prefixed handlers below. Those handlers reach
 * views through the static mostCurrent, so they need a current instance. A card button click
 * stores a subject name in starter and a code in _subjectcode, then starts units or videos.
 */
package joe.tase3;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class subject extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. Callbacks compare it with this to drop work for an
	 * instance that has been replaced.
	 */
	public static subject mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width, so later polls for the same creation stop.
	 * onCreate clears it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process, which receives it as the first-time
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event runtime. The first onCreate builds it and later instances reuse it, so
	 * loadHtSubs registers the handlers once per process.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it still exists and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press, then caches whether an activity_keypress handler exists, so
     * the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * The banner timer. _process_globals creates it, and _activity_create sets it to 4000 ms with
	 * prefix tim, so its ticks reach _tim_tick.
	 */
	public static Timer _ticktimer;
public dateutils _dateutils = null;
public main_2 _main_2 = null;
public videos _videos = null;
public vplayer _vplayer = null;
public downloadservice _downloadservice = null;
public lecture _lecture = null;
public tests _tests = null;
public firebasemessaging _firebasemessaging = null;
public starter _starter = null;
public fullscreen _fullscreen = null;
public questions _questions = null;
public activate _activate = null;
public finalresult _finalresult = null;
public firebase_messaging _firebase_messaging = null;
public httputils2service _httputils2service = null;
public lessons _lessons = null;
public notifications _notifications = null;
public questiones _questiones = null;
public sublesson _sublesson = null;
public units _units = null;
public vidplayer _vidplayer = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Static, so the last chosen code outlives the instance. _globals resets it to empty on every
 * create, before _activity_create may reload it from the cache file.
 */
public static String _subjectcode = "";
public TabStripViewPager _tabstrip1 = null;
public customlistview _clv1 = null;
public B4XViewWrapper.XUI _xui = null;
public ButtonWrapper _backbutton = null;
public LabelWrapper _itemlabel = null;
public PanelWrapper _panel1 = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA, registers handlers and sets the
        // device scale. A later instance instead finishes a leftover paused one, so the old and
        // new screens do not both stay open.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "joe.tase3", "joe.tase3.subject");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (subject).");
                p.finish();
            }
        }
        // Holds the runtime in the paused state until afterFirstLayout has raised activity_create
        // and switches it back on just before activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, which Android rejects
        // otherwise, so the title removal and fullscreen flags come first.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
if (fullScreen)
   	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
   			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        // Drops the runtime's link to the previous activity runtime until afterFirstLayout
        // installs one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // activity_create needs views with a measured size, so creation is deferred to
        // WaitForLayout. Here it is posted with a 5 ms delay only when startFromActivity returns
        // true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; then this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "joe.tase3", "joe.tase3.subject");
        // The shared runtime holds the activity runtime only weakly, so a finished instance is not
        // kept alive through it.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL and CREATE events first and the activity wrapper is
        // rebuilt for it. Otherwise this block is skipped.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.subject", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create: _globals creates the empty view wrappers that
        // LoadLayout fills and that _activity_create then uses through mostCurrent.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (subject) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start or finish activities. If another instance became current
		// meanwhile, the resume half is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (subject) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
try {
                    // Reflection avoids a direct call to a method that does not exist below API
                    // 11. Refreshing the menu lets onCreateOptionsMenu see items added during
                    // activity_create.
                    Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);                
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
	}
	
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// Items are kept in order of addition and become menu entries only when
		// onCreateOptionsMenu runs, so they must be added before the menu is built or refreshed.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled, by reflection, only when an
            // activity_actionbarhomeclick handler exists; onOptionsItemSelected then routes
            // android.R.id.home to that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true builds the menu itself, and the stored items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;    
        // With no stored items, returning false shows no menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul and _click is appended, so an item whose
			// event name is Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Returns true whatever the hook does, so the menu stays displayable.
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
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are raised only when a handler exists, which saves a dispatch on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return subject.class;
	}
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		// Order: the hook first, then activity_keypress if a handler exists. A false result makes
		// onKeyDown fall back to the default Android handling.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, the back key is reported as consumed at once and its handler
            // runs from a posted message, so any finish happens in HandleKeyDelayed.run, after the
            // key dispatch has ended.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
				Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
                return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
                    return true;
			}
		}
		return false;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. A false result for back makes this code call
			// finish itself, because the key is reported consumed either way. A false result for,
			// say, a volume key returns false, so onKeyDown passes it to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
            return true;
		return super.onKeyDown(keyCode, event);
	}
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		// Same order as key down, but with no delayed path. A false result from activity_keyup
		// lets super.onKeyUp handle the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return false;
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
            return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see this one rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout, _activity is null and there is nothing to pause. A replaced
        // instance also returns early, so it cannot clear the current instance's state.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (subject) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (subject) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as UserClosed: true when finish led here, false when
        // the activity only goes to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an unfinished instance is remembered, for a later onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume runs from a posted message, after the work already queued. The message holds
        	// the instance weakly.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			subject current = mostCurrent;
			// Drops the message when the instance it was made for is no longer current, for
			// example after it paused again before the message ran.
			if (current == null || current != activity.get())
				return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (subject) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result goes to the runtime first and then to the hook, which gets only the two codes
        // and not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        // Raising globals runs _globals, which rebuilds this instance's view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One event per permission. Assumes grantResults is at least as long as permissions.
		for (int i = 0;i < permissions.length;i++) {
			// For example, permissions CAMERA and ACCESS_FINE_LOCATION with results granted and
			// denied raise two events, one with true and one with false.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
	}

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the class named package plus .main. Any failure,
            // such as a missing class, is rethrown as a RuntimeException, so creation stops
            // instead of going on with unset globals.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads SubjectNew, sets the timer, builds seven banner pages and starts on page 3, then fills
// clv1 with the twelve subject cards.
mostCurrent._activity.LoadLayout("SubjectNew",mostCurrent.activityBA);
_ticktimer.Initialize(processBA,"tim",(long) (4000));
// Each M2 page is followed by a background for _panel1. In load order, pages 0 to 6 get n5, n1,
// n2, n3, n4, n5, n1, so page 0 matches page 5 and page 6 matches page 1, which lets
// _tabstrip1_pageselected jump between them unseen.
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n5.png").getObject()));
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n1.png").getObject()));
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n2.png").getObject()));
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n3.png").getObject()));
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n4.png").getObject()));
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n5.png").getObject()));
mostCurrent._tabstrip1.LoadLayout("M2",BA.ObjectToCharSequence(""));
mostCurrent._panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"n1.png").getObject()));
// Starts on page 3 without animation. The timer then moves the banner backward from there.
mostCurrent._tabstrip1.ScrollTo((int) (3),anywheresoftware.b4a.keywords.Common.False);
// Both branches add the same twelve cards in the same order, each as wide as the list, 20%y tall
// and with value 1. Only the cached-file branch also sets _subjectcode.
if (File.Exists(File.getDirInternal(),main_2._cachefilename)) { 
// The list view already has its width here, because activity_create runs after the first layout.
// On an activity 1920 pixels tall the card height is 20% of 1920, that is 384.
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("arabicicon",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("geographic",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("history",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("gbr",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("geometry",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("biology",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("physics",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("chemic",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("english",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("french",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("islamic",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("christian",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
 // the subject code is taken from characters 2..4 of the cached file
_subjectcode = File.ReadString(File.getDirInternal(),main_2._cachefilename).substring((int) (2),(int) (5));
 }else {
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("arabicicon",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("geographic",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("history",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("gbr",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("geometry",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("biology",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("physics",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("chemic",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("english",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("french",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("islamic",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(_createitempanel("christian",(int) (mostCurrent._clv1._asview().getWidth()),Common.PerYToCurrent((float) (20),mostCurrent.activityBA)).getObject())),"1");
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Every resume turns the banner timer on, so a stop caused by _panel1_touch lasts only until the
// next resume.
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _backbutton_click() throws Exception{
// Finishing leads to onPause with UserClosed true.
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds one subject card: a panel with mainbackground.png, sized width by height, filled with
 * CellItem2. A video button and a question button both carry the tag, and _itemlabel gets the
 * tag's image.
 */
public static PanelWrapper  _createitempanel(String _tag,int _width,int _height) throws Exception{
B4XViewWrapper _xpanel = null;
CanvasWrapper.BitmapWrapper _bc = null;
ButtonWrapper _vidbtn = null;
ButtonWrapper _qstbtn = null;
_bc = new CanvasWrapper.BitmapWrapper();
_xpanel = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_bc.Initialize(File.getDirAssets(),"mainbackground.png");
_xpanel.SetBitmap((android.graphics.Bitmap)(_bc.getObject()));
// The panel is sized before CellItem2 is loaded into it.
_xpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_xpanel.LoadLayout("CellItem2",mostCurrent.activityBA);
_vidbtn = new ButtonWrapper();
_qstbtn = new ButtonWrapper();
// The prefixes Vidbtn and Qstbtn send clicks from the buttons of every card to _vidbtn_click and
// _qstbtn_click; the tag tells those handlers which card was used.
_vidbtn.Initialize(mostCurrent.activityBA,"Vidbtn");
_qstbtn.Initialize(mostCurrent.activityBA,"Qstbtn");
_vidbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"vidicon.png").getObject()));
_qstbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questionicon.png").getObject()));
// Both buttons are squares with a side of 7%y, placed 7%y from the top. On an activity 1080 by
// 1920, the side is 134 and the video button's left edge is 1004 - 134 = 870, so its right edge is
// near 93%x; the question button starts at 7%x, that is 75.
_xpanel.AddView((View)(_vidbtn.getObject()),Common.PerXToCurrent((float) (93),mostCurrent.activityBA)-Common.PerYToCurrent((float) (7),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
_xpanel.AddView((View)(_qstbtn.getObject()),Common.PerXToCurrent((float) (7),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA),Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
_vidbtn.setTag((Object)(_tag));
_qstbtn.setTag((Object)(_tag));
// A band from 3%x that is 94%x wide and 4 dip shorter than the card. With the 384-pixel card and a
// density of 3, its height is 384 - 12 = 372.
mostCurrent._itemlabel.SetLayout(Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (0),Common.PerXToCurrent((float) (94),mostCurrent.activityBA),_height-Common.DipToCurrent((int) (4)));
// The image file is named after the tag; tag history loads history.png, resized to the card's size
// with its aspect ratio kept.
mostCurrent._itemlabel.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),_tag+".png",_width,_height,anywheresoftware.b4a.keywords.Common.True).getObject()));
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(_xpanel.getObject()));
}
public static String  _globals() throws Exception{
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._clv1 = new customlistview();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._backbutton = new ButtonWrapper();
mostCurrent._itemlabel = new LabelWrapper();
_subjectcode = "";
mostCurrent._panel1 = new PanelWrapper();
return "";
}
public static String  _panel1_touch(int _action,float _x,float _y) throws Exception{
// Touching the banner panel stops the automatic scrolling until the next resume.
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
_ticktimer = new Timer();
return "";
}
public static String  _qstbtn_click() throws Exception{
ConcreteViewWrapper _sendq = null;
_sendq = new ConcreteViewWrapper();
// The sender is the clicked question button, whose tag _createitempanel set.
_sendq = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
// A tag matching no branch leaves starter._subjectname and _subjectcode at their previous values, yet
// units still starts.
if ((_sendq.getTag()).equals((Object)("arabicicon"))) { 
starter._subjectname = "\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629";
_subjectcode = "tara";
 }else if((_sendq.getTag()).equals((Object)("geographic"))) { 
starter._subjectname = "\u0627\u0644\u062c\u063a\u0631\u0627\u0641\u064a\u0629";
_subjectcode = "tgeo";
 }else if((_sendq.getTag()).equals((Object)("history"))) { 
starter._subjectname = "\u0627\u0644\u062a\u0627\u0631\u064a\u062e";
_subjectcode = "this";
 }else if((_sendq.getTag()).equals((Object)("national"))) { 
starter._subjectname = "\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629";
_subjectcode = "tnat";
 }else if((_sendq.getTag()).equals((Object)("gbr"))) { 
starter._subjectname = "\u0627\u0644\u062c\u0628\u0631";
_subjectcode = "tgbr";
 }else if((_sendq.getTag()).equals((Object)("geometry"))) { 
starter._subjectname = "\u0627\u0644\u0647\u0646\u062f\u0633\u0629";
_subjectcode = "than";
 }else if((_sendq.getTag()).equals((Object)("biology"))) { 
starter._subjectname = "\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621";
_subjectcode = "tbio";
 }else if((_sendq.getTag()).equals((Object)("chemic"))) { 
starter._subjectname = "\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621";
_subjectcode = "tche";
 }else if((_sendq.getTag()).equals((Object)("physics"))) { 
starter._subjectname = "\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621";
_subjectcode = "tphy";
 }else if((_sendq.getTag()).equals((Object)("english"))) { 
starter._subjectname = "\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a";
_subjectcode = "teng";
 }else if((_sendq.getTag()).equals((Object)("french"))) { 
starter._subjectname = "\u0627\u0644\u0641\u0631\u0646\u0633\u064a";
_subjectcode = "tfre";
 }else if((_sendq.getTag()).equals((Object)("russian"))) { 
starter._subjectname = "\u0627\u0644\u0631\u0648\u0633\u064a";
_subjectcode = "trus";
 }else if((_sendq.getTag()).equals((Object)("islamic"))) { 
starter._subjectname = "\u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629";
_subjectcode = "tisl";
 }else if((_sendq.getTag()).equals((Object)("christian"))) { 
starter._subjectname = "\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629";
_subjectcode = "tchr";
 };
// units starts after the tag has been matched, whether a branch matched or not.
Common.StartActivity(processBA,(Object)(units.getObject()));
return "";
}
public static String  _tabstrip1_pageselected(int _position) throws Exception{
// Landing on page 6 jumps to page 1, and landing on page 0 jumps to page 5, both without
// animation, so the banner loops without end. For example, a tick from page 1 shows page 0, which
// then becomes page 5.
if (_position==6) { 
mostCurrent._tabstrip1.ScrollTo((int) (1),anywheresoftware.b4a.keywords.Common.False);
 }else if(_position==0) { 
mostCurrent._tabstrip1.ScrollTo((int) (5),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _tim_tick() throws Exception{
// Each tick moves one page back with animation: from the start page 3 it goes to 2, 1 and 0, which
// _tabstrip1_pageselected turns into 5.
mostCurrent._tabstrip1.ScrollTo(mostCurrent._tabstrip1.getCurrentPage()-1,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _vidbtn_click() throws Exception{
ConcreteViewWrapper _sendv = null;
_sendv = new ConcreteViewWrapper();
_sendv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
// Same tag mapping as _qstbtn_click; after it, the code decides whether to refresh the internal
// copy of the video list.
if ((_sendv.getTag()).equals((Object)("arabicicon"))) { 
starter._subjectname = "\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629";
_subjectcode = "tara";
 }else if((_sendv.getTag()).equals((Object)("geographic"))) { 
starter._subjectname = "\u0627\u0644\u062c\u063a\u0631\u0627\u0641\u064a\u0629";
_subjectcode = "tgeo";
 }else if((_sendv.getTag()).equals((Object)("history"))) { 
starter._subjectname = "\u0627\u0644\u062a\u0627\u0631\u064a\u062e";
_subjectcode = "this";
 }else if((_sendv.getTag()).equals((Object)("national"))) { 
starter._subjectname = "\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629";
_subjectcode = "tnat";
 }else if((_sendv.getTag()).equals((Object)("gbr"))) { 
starter._subjectname = "\u0627\u0644\u062c\u0628\u0631";
_subjectcode = "tgbr";
 }else if((_sendv.getTag()).equals((Object)("geometry"))) { 
starter._subjectname = "\u0627\u0644\u0647\u0646\u062f\u0633\u0629";
_subjectcode = "than";
 }else if((_sendv.getTag()).equals((Object)("biology"))) { 
starter._subjectname = "\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621";
_subjectcode = "tbio";
 }else if((_sendv.getTag()).equals((Object)("chemic"))) { 
starter._subjectname = "\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621";
_subjectcode = "tche";
 }else if((_sendv.getTag()).equals((Object)("physics"))) { 
starter._subjectname = "\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621";
_subjectcode = "tphy";
 }else if((_sendv.getTag()).equals((Object)("english"))) { 
starter._subjectname = "\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a";
_subjectcode = "teng";
 }else if((_sendv.getTag()).equals((Object)("french"))) { 
starter._subjectname = "\u0627\u0644\u0641\u0631\u0646\u0633\u064a";
_subjectcode = "tfre";
 }else if((_sendv.getTag()).equals((Object)("russian"))) { 
starter._subjectname = "\u0627\u0644\u0631\u0648\u0633\u064a";
_subjectcode = "trus";
 }else if((_sendv.getTag()).equals((Object)("islamic"))) { 
starter._subjectname = "\u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629";
_subjectcode = "tisl";
 }else if((_sendv.getTag()).equals((Object)("christian"))) { 
starter._subjectname = "\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629";
_subjectcode = "tchr";
 };
 // an existing video list without links is kept; otherwise the list is copied from the assets
if (File.Exists(File.getDirInternal(),_subjectcode+"vids.txt")) { 
if (!File.Exists(File.getDirInternal(),_subjectcode+"vids.txt")) { 
Common.StartActivity(processBA,(Object)(videos.getObject()));
return "";
 };
if (!File.GetText(File.getDirInternal(),_subjectcode+"vids.txt").contains("http")) { 
Common.StartActivity(processBA,(Object)(videos.getObject()));
return "";
 };
 };
// The copy needs an asset named after the code with .txt appended; its content replaces any
// earlier internal list.
File.Copy(File.getDirAssets(),_subjectcode+".txt",File.getDirInternal(),_subjectcode+"vids.txt");
Common.StartActivity(processBA,(Object)(videos.getObject()));
return "";
}
public static String  _vidlbl_click() throws Exception{
return "";
}
/**
 * Polls every 5 ms until the layout has a width, then pins the layout params to the measured size
 * and runs afterFirstLayout once. It stops early if that already happened or no instance is
 * current.
 */
static class WaitForLayout implements Runnable { 
	@Override
	public void run() {        
		if (afterFirstLayout || mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
        
	}
}
}

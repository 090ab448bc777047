/*
 * Activity that fills the screen with a single label showing starter._testpath followed by the
 * text of the asset named by _questionsfile. onCreate installs a layout, WaitForLayout polls until
 * the layout is measured, and afterFirstLayout then builds the per-instance runtime, runs process
 * and instance globals, and raises activity_create and activity_resume. Android callbacks for
 * keys, menus, permissions and activity results are forwarded to processBA as named events and
 * hooks. The static fields mostCurrent, previousOne and afterFirstLayout are shared by every
 * instance, so only the current one handles events.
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

public class questions extends Activity implements B4AActivity{
	/**
	 * The front instance. onCreate and onResume set it, and onPause clears it unless dontPause is
	 * set. The poll, the posted resume and afterFirstLayout all check it.
	 */
	public static questions mostCurrent;
	/**
	 * Reset to false by each onCreate, then set by WaitForLayout once the layout has a width,
	 * which ends the polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Static, so it is true only for the first create in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One runtime for the whole process. The first onCreate builds it, and later instances reuse
	 * it for event and hook lookups.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * and any onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, the pause event fires but this instance stays current and unpaused.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press checks for activity_keypress, then caches the result. The
     * key-up field below does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Asset name read by _activity_create. _process_globals empties it, so it must name an asset by
 * the time this activity is created.
 */
public static String _questionsfile = "";
/**
 * This counter and the next are reset to 0 once per process in _process_globals.
 */
public static int _questionnumber = 0;
public static int _answeredcount = 0;
/**
 * Per-instance label. _globals replaces it on every create, before activity_create initializes it.
 */
public LabelWrapper _questionlabel = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, so the layout poll and afterFirstLayout treat this object as current.
        mostCurrent = this;
        // processBA is built once per process. Later creates reuse it and finish a left-over
        // instance recorded in onPause, unless that instance is this one.
        if (processBA == null) {
            // Uses the application context with no layout and no parent, unlike the per-instance
            // BA that afterFirstLayout creates.
            processBA = new BA(getApplicationContext(), null, null, "joe.tase3", "joe.tase3.questions");
            processBA.loadHtSubs(this.getClass());
            // Density, for example 3.0 on a 480 dpi screen, is set on BALayout once per process.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (questions).");
                p.finish();
            }
        }
        // Stays paused until afterFirstLayout has run activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Must come before setContentView, or the window feature request fails.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
// fullScreen is the constant true, so the full-screen window flag is always applied.
if (fullScreen)
   	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
   			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        // Clears the weak reference until afterFirstLayout builds the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // The poll reads mostCurrent when it runs rather than holding this instance.
        WaitForLayout wl = new WaitForLayout();
        // When this returns true the layout poll starts here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending.
        if (this != mostCurrent)
			return;
		// Runtime for this instance, tied to its layout and parented by processBA. The weak
		// reference shared through processBA does not keep the activity alive.
		activityBA = new BA(this, layout, processBA, "joe.tase3", "joe.tase3.questions");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets view id numbering before any layout is loaded for this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			// In shell mode the create event also hands the runtime objects over before the usual
			// create.
			processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.questions", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, so _globals and activity_create can use them. main's guard
        // turns every call after the first into a no-op.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (questions) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst becomes the FirstTime argument and is cleared right after, so later creates get
        // false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started or finished activities. When this instance is no longer
		// current, resume is left to onResume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (questions) Resume **");
        // Raised here because onResume skipped the resume while activityBA was null.
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu, so items added during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
try {
                    Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);                
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
	}
	
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// Created on first use; items keep their order and are added to the menu in that order.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enabled only when a home-click sub exists. Reflection reaches the ActionBar, and
            // failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true takes over the menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;    
        // With no hook and no items, false means no menu is shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
						// Only addToBar items go to the bar, and only when space allows.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased, so "Save_Click" and "save_click" reach the same sub.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button's id routes to activity_actionbarhomeclick; other items get the default
    // handling.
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
    // Whatever the hook returns, true is returned so the menu is displayed.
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
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only if the sub exists, passing whether the window gained focus.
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
			// The sender is the item title. An item with event name "next" raises next_click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Lets other modules hand this class to Common.StartActivity.
     */
    public static Class<?> getObject() {
		return questions.class;
	}
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The sub lookup is cached on the first key event for the life of this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is posted and reported as consumed at once. The
            // posted run finishes the activity when the event returns false.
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
			// The key code is passed as the single argument, and the result is cast to Boolean.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, meaning no value came back, counts as consumed, just like true.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				// Back was declined by the sub, so the activity finishes itself and the key counts
				// as consumed.
				finish();
				return true;
			}
			// Other declined keys return false, and onKeyDown passes them on to the default
			// handling.
			return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
            return true;
		// Unhandled keys fall back to Android, where back closes the activity when no
		// activity_keypress sub exists.
		return super.onKeyDown(keyCode, event);
	}
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key presses, a null result counts as consumed.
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
		// getIntent() now returns the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause if the first layout never finished.
        if (_activity == null)
            return;
        // An instance that is no longer current raises no pause event.
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before activity_pause runs.
		Msgbox.dismiss(true);
        // With dontPause set, the pause event still fires, but mostCurrent and the paused state
        // are kept.
        if (!dontPause)
            BA.LogInfo("** Activity (questions) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (questions) Pause event (activity is not paused). **");
        // UserClosed is activityBA.activity.isFinishing(), true after finish() or the back key.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // With mostCurrent cleared, a pending poll or posted resume returns without doing
            // anything.
            mostCurrent = null;
        }

        // Recorded only when not finishing, so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears the record, even if it points at another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Assigned first, so the posted ResumeMessage sees this instance as current.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // During the first create activityBA is still null, and afterFirstLayout raises the resume
        // instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * The instance that posted the resume; run() compares it with mostCurrent when the post
    	 * executes.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			questions current = mostCurrent;
			// Skipped when another instance became current before the post ran. The weak reference
			// does not keep a finished activity alive.
			if (current == null || current != activity.get())
				return;
		    // Unpauses processBA before activity_resume is raised.
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (questions) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The complete result, including the data intent, is given to processBA before the hook
        // runs.
        processBA.onActivityResult(requestCode, resultCode, data);
        // The hook gets only the two codes; the data intent goes to processBA alone.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals below.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// One event per permission. Assumes grantResults is at least as long as permissions.
		for (int i = 0;i < permissions.length;i++) {
			// Pairs each permission name with a granted flag, for example a storage permission
			// with false when denied.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// Uses raiseEventFromDifferentThread with delay 0 instead of raising the event
			// directly.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
	}

    public static void initializeProcessGlobals() {
        try {
            // Called by reflection on the package's main class. Any failure, including a missing
            // class or method, is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Runs once per process through main.initializeProcessGlobals. It clears the asset name and both
 * counters.
 */
public static String  _process_globals() throws Exception{
_questionsfile = "";
_questionnumber = 0;
_answeredcount = 0;
return "";
}
public static String  _globals() throws Exception{
// A new wrapper on every create, stored on mostCurrent, so each instance gets its own label.
mostCurrent._questionlabel = new LabelWrapper();
return "";
}
/** Shows the test file that tests chose, from the assets. */
public static String  _activity_create(boolean _firsttime) throws Exception{
// With the prefix questionlabel, label events go to subs named questionlabel_ plus the event name,
// for example questionlabel_click.
mostCurrent._questionlabel.Initialize(mostCurrent.activityBA,"questionlabel");
// Placed at 0,0 and sized to 100 percent of width and height, for example 1080 by 2220 pixels on
// such a screen, so it covers the whole activity.
mostCurrent._activity.AddView((View)(mostCurrent._questionlabel.getObject()),0,0,Common.PerXToCurrent(100,mostCurrent.activityBA),Common.PerYToCurrent(100,mostCurrent.activityBA));
// The text is starter._testpath, a newline, then the whole asset read as one string.
mostCurrent._questionlabel.setText(BA.ObjectToCharSequence(starter._testpath+"\n"+File.ReadString(File.getDirAssets(),_questionsfile)));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Static, so it holds no instance and always acts on mostCurrent.
 */
static class WaitForLayout implements Runnable { 
	@Override
	public void run() {        
		// Stops when the layout was already handled or no instance is current, for example after a
		// pause.
		if (afterFirstLayout || mostCurrent == null)
            return;
        // Polls every 5 ms until the layout has a width. The layout params are then fixed to the
        // measured size before activity_create runs.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        // Set before the call, so any later run of this poll returns at once.
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
        
	}
}
}

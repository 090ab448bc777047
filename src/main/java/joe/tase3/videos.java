/*
 * Runs one full-screen Android screen that lists a subject's lecture videos, built on the B4A
 * runtime. Android lifecycle callbacks are forwarded as named events ("activity_create",
 * "activity_resume", "activity_pause", key and menu events) through the shared processBA to the
 * static underscore-prefixed subs below. Those subs reach the live instance only through the
 * static mostCurrent. The video list is read from an encrypted per-subject file, shown as locked
 * or unlocked rows, and refreshed through the download service. The service calls back into
 * _dd_complete, and _timer cancels the download if it takes too long.
 */
package joe.tase3;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Hosts one screen of the app; the B4AActivity interface lets the runtime add menu items and drive
 * the screen through the methods below.
 */
public class videos extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static sub below dereferences it, so they must run only while an
	 * instance is current.
	 */
	public static videos mostCurrent;
	/**
	 * Set once the first real layout pass has given the root view a size. It stops WaitForLayout
	 * from running afterFirstLayout twice for the same create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It is passed to that
	 * event as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Together with includeTitle, read in onCreate before setContentView to hide the title bar and
	 * request a full-screen window.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. A later onCreate finishes it so
     * that two copies of this screen never stay alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists; null means not yet looked up. The lookup
     * runs on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before anything else, because WaitForLayout and afterFirstLayout compare
        // against it to detect a newer instance.
        mostCurrent = this; 
		// The process-wide BA is created only once per process. Later creates reuse it and instead
		// finish any stale instance left in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "joe.tase3", "joe.tase3.videos");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        // Device density is fixed for the process, so the layout scale is set only when
	        // processBA is first built.
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (videos).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature has to be called before setContentView below; Android throws if the
        	// order is reversed.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
		
        // Drops the reference to the old activity-level BA so nothing reaches views of a destroyed
        // instance before afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout run scheduled below may fire for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts only when startFromActivity returns true; otherwise the starter helper is
        // handed wl and is left to run it once it is ready.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its size and hands
	 * control to afterFirstLayout. It returns early if the layout pass already happened or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params so that later LoadLayout calls see
			// fixed pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, then raises the create and resume events in order.
	 * It returns at once if a newer instance has replaced this one while waiting for layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "joe.tase3", "joe.tase3.videos");
        
        // Only a weak reference is shared, so the process-wide BA does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this create is about to load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // This block runs only in the runtime's shell (debug) mode; it raises the extra SHELL and
        // CREATE events and rebinds the wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.videos", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals, and both run before activity_create so the
        // subs see initialised fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (videos) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the event has been raised, so the first create sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or finished this one, which changes
		// mostCurrent; in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (videos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and is called only on API 11 or later;
        // any failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items the runtime adds; the list is created lazily on the first item.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // When a sub for the home button exists, the action bar home button is enabled by
            // reflection, and a failure there is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the menu completely and the collected items are
		// skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		// Returning false when no items were added tells Android to show no menu.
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
			// Event names are lower-cased with the runtime's locale so they match the sub lookup;
			// a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home button is handled here; every other item falls through to Android
    // and to the listeners set in onCreateOptionsMenu.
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
    // Always returns true so the menu is shown, whatever the hook does.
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
       // The event is raised only if a matching sub exists, which avoids a lookup miss on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Forwards a menu item click as a UI event named after the item, passing the item title as the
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
    /**
     * Lets other code name this activity, for example as a StartActivity target or as a download
     * callback target.
     */
    public static Class<?> getObject() {
		return videos.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before the activity_keypress sub is consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is reported as handled at once and the sub runs on
            // the next message loop pass. Whether to finish is decided there, not in this return
            // value.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys are dispatched synchronously so the sub's answer decides whether
                // Android sees the key.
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
         * A result of null or true means the sub consumed the key. A false result on the back key
         * finishes the activity itself; on any other key it returns false so the default handling
         * runs.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
	        if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }    
            return false;
        }
    }
	@Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Mirrors onKeyDown for key releases, but without the delayed path for the back key.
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
        // _activity is null until afterFirstLayout has run, so a pause during the layout wait
        // raises no event.
        if (_activity == null)
            return;
        // A pause from an instance that is no longer current is ignored, so it cannot clear the
        // newer instance's state.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is logged as UserClosed: true when the activity is being finished, false
        // when it is only going to the background.
        if (!dontPause)
            BA.LogInfo("** Activity (videos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (videos) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent cleared, so static
        // subs cannot reach this instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an activity kept alive is remembered; a finishing one must not be finished again by
        // the next onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the stale-instance handle whichever instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised on a later message rather than inline, so Android finishes its own
        	// resume work first.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later, but only if the instance it was created for is still the
     * current one. It holds the instance weakly so a queued message does not keep a closed
     * activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// If another pause or create happened between posting and running, the resume is
			// dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (videos) Resume **");
		    if (mostCurrent != null)
    	    	processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime dispatches the result to whatever started the request; the hook sees only
		// the codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and recreates this instance's view and list
	 * fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, 
        String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, pairing permissions[i] with whether
        // grantResults[i] equals PERMISSION_GRANTED; the two arrays are read at the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure is
     * rethrown unchecked because startup cannot continue without it.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Short code of the current subject, chosen in _activity_create. It prefixes the list file
 * "<code>vids.txt", the download URL and downloaded-video file names.
 */
public static String _subjectcode = "";
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
/**
 * Built in _activity_create from the internal folder plus config entry 44. _activity_resume
 * deletes any file of name _videofilename found there.
 */
public static String _videofolderpath = "";
public static String _videofilename = "";
public anywheresoftware.b4a.objects.LabelWrapper _itemlbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xuihelper = null;
public anywheresoftware.b4a.objects.LabelWrapper _textlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _dialog1title = null;
public anywheresoftware.b4a.objects.WebViewWrapper _dialog1text = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okbutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _dialog1panel = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public static String _keytext = "";
public anywheresoftware.b4a.phone.Phone _phone = null;
public b4a.example3.customlistview _clv1 = null;
public anywheresoftware.b4a.objects.collections.List _datalist = null;
/**
 * Reset to false in _activity_create and _globals; _clv1_itemclick shows the dialog while it is
 * false.
 */
public static boolean _isloaded = false;
/**
 * Set in _activity_create from the stored encrypted file. It controls which rows are locked and
 * whether the dialog or the player opens on a click.
 */
public static boolean _isactivated = false;
public anywheresoftware.b4a.objects.ButtonWrapper _backbutton = null;
/**
 * Index of the last row tapped in _clv1; _retryifneeded reads it.
 */
public static int _selecteditem = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _vidimg = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _lockimg = null;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _webviewsettings = null;
/**
 * One-based position handed to the player screens, derived as tapped index plus one.
 */
public static int _selectedindex = 0;
public anywheresoftware.b4a.objects.collections.List _downloadedlist = null;
/**
 * Flat list read from "<code>vids.txt" where each video takes four consecutive entries, starting
 * at offsets 0, 4, 8 and so on.
 */
public anywheresoftware.b4a.objects.collections.List _videoitems = null;
public joe.tase3.downloadservice._downloaddata _downloaddata = null;
/**
 * Timeout counter for a refresh download; _timer counts it up from any value of zero or more and
 * treats -1 as idle.
 */
public static int _timercount = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _downloaded = null;
public b4a.example.dateutils _dateutils = null;
public joe.tase3.main_2 _main_2 = null;
public joe.tase3.subject _subject = null;
public joe.tase3.vplayer _vplayer = null;
public joe.tase3.downloadservice _downloadservice = null;
public joe.tase3.lecture _lecture = null;
public joe.tase3.tests _tests = null;
public joe.tase3.firebasemessaging _firebasemessaging = null;
public joe.tase3.starter _starter = null;
public joe.tase3.fullscreen _fullscreen = null;
public joe.tase3.questions _questions = null;
public joe.tase3.activate _activate = null;
public joe.tase3.finalresult _finalresult = null;
public joe.tase3.firebase_messaging _firebase_messaging = null;
public joe.tase3.httputils2service _httputils2service = null;
public joe.tase3.lessons _lessons = null;
public joe.tase3.notifications _notifications = null;
public joe.tase3.questiones _questiones = null;
public joe.tase3.sublesson _sublesson = null;
public joe.tase3.units _units = null;
public joe.tase3.vidplayer _vidplayer = null;
public joe.tase3.xuiviewsutils _xuiviewsutils = null;

/**
 * Loads the layout, finishes the screen if the starter has no subject name or main_2's config list
 * or temp file name is missing, then styles the header and works out _isactivated. It maps the
 * subject name to a code and header image, and starts a refresh when this subject is not yet in
 * the downloaded-subjects list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Layout22",mostCurrent.activityBA);
if ((mostCurrent._starter._subjectname).equals("") || mostCurrent._main_2._configlist.IsInitialized()==Common.False || mostCurrent._main_2._tempfilename.equals("")) { 
mostCurrent._activity.Finish();
 }else {
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._starter._subjectname));
mostCurrent._label1.setTypeface(Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._label1.setTextColor(Common.Colors.Black);
mostCurrent._label1.setTextSize((float) (20));
_isactivated = Common.False;
_isloaded = Common.False;
// The config list check below repeats the guard above, so a missing list also finishes the screen
// on this path.
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _file = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
if (mostCurrent._main_2._configlist.IsInitialized()) { 
// The decryption key starts with a device setting whose name is config entry 4; config entry 5 is
// appended to it in the read below.
String _pk = mostCurrent._phone.GetSettings(BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (4))));
// The temp file named by main_2 holds the stored activation record; without it the else branch
// decides.
if (Common.File.Exists(Common.File.getDirInternal(),mostCurrent._main_2._tempfilename)) { 
_file.Initialize(Common.File.getDirInternal(),mostCurrent._main_2._tempfilename,Common.False);
try { 
 // the stored activation flag is decrypted with the device setting plus a config suffix
_isactivated = (_keytext.length()==BA.ObjectToString(_file.ReadEncryptedObject(_pk+BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (5))),_file.CurrentPosition)).compareTo("1"));
_file.Close();
 } 
       catch (Exception e) {
			// A failed decrypt or read is recorded as the last exception and handled by the
			// fallback below instead of stopping create.
			processBA.setLastException(e);
_isactivated = (_keytext.length()==7);
 };
 }else {
_isactivated = (_keytext.length()==2);
 };
 }else {
mostCurrent._activity.Finish();
 };
// Each known subject name literal selects a subject code and its header image from the assets. A
// name that matches none leaves _subjectcode and the image as they were.
if ((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629")) { 
_subjectcode = "tara";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ar1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u062a\u0627\u0631\u064a\u062e")) { 
_subjectcode = "this";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"hi1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u062c\u063a\u0631\u0627\u0641\u064a\u0629")) { 
_subjectcode = "tgeo";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ge1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629")) { 
_subjectcode = "tnat";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"na1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u062c\u0628\u0631")) { 
_subjectcode = "tgbr";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"gb1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0647\u0646\u062f\u0633\u0629")) { 
_subjectcode = "than";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"gm1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621")) { 
_subjectcode = "tbio";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"bi1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621")) { 
_subjectcode = "tphy";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"phy1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621")) { 
_subjectcode = "tche";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"che1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a")) { 
_subjectcode = "teng";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"en1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0641\u0631\u0646\u0633\u064a")) { 
_subjectcode = "tfre";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"fr1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629")) { 
_subjectcode = "tisl";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"is1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629")) { 
_subjectcode = "tchr";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ch1.png").getObject()));
 }else if((mostCurrent._starter._subjectname).equals("\u0627\u0644\u0631\u0648\u0633\u064a")) { 
_subjectcode = "trus";
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ru1.png").getObject()));
 };
// Entries 44 and 45 of the config list give the folder and file name used by the video player
// screens.
_videofolderpath = Common.File.getDirInternal()+BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (44)));
_videofilename = BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (45)));
// The downloaded-subjects list is stored per app version in "<versionCode>.dat", so version 12
// uses "12.dat". If that file is missing, no refresh is started from here.
if (Common.File.Exists(Common.File.getDirInternal(),BA.NumberToString(Common.Application.getVersionCode())+".dat")) { 
mostCurrent._downloadedlist = Common.File.ReadList(Common.File.getDirInternal(),BA.NumberToString(Common.Application.getVersionCode())+".dat");
// A subject not yet recorded in the list triggers an automatic refresh the first time it is opened
// under this version.
if (mostCurrent._downloadedlist.IndexOf(_subjectcode)==-1) { 
_refresh_click();
 };
 };
 }
return "";
}
/**
 * Empties the list on pause so that _activity_resume can rebuild it without duplicate rows.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._clv1._clear();
return "";
}
/**
 * Rebuilds the list from "<code>vids.txt", decrypted with config entry 6, showing a toast when the
 * file is missing, empty or has fewer than four entries. It then loads and hides the dialog,
 * deletes the previous video file, and restarts the timeout counter.
 */
public static String  _activity_resume() throws Exception{
if (Common.File.Exists(Common.File.getDirInternal(),_subjectcode+"vids.txt")) { 
if (Common.File.Size(Common.File.getDirInternal(),_subjectcode+"vids.txt")!=0) { 
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _file = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_file.Initialize(Common.File.getDirInternal(),_subjectcode+"vids.txt",Common.True);
try {
mostCurrent._videoitems = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_file.ReadEncryptedObject(BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (6))),_file.CurrentPosition)));
} finally {
_file.Close();
}
// Integer division by four counts whole videos, so 3 entries give 0 and show the toast, while 12
// entries give 3.
if ((int) (mostCurrent._videoitems.getSize()/(double)4)==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0642\u0631\u064a\u0628\u0627\u064b.."),Common.True);
 };
 // items come in groups of four: the title at offset 1, the "@"-suffixed downloaded marker at offset 2
{
final int step29 = 4;
final int limit29 = (int) (mostCurrent._videoitems.getSize()-1);
for (int _i = (int) (0) ; (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29)) ) {
String _title = BA.ObjectToString(mostCurrent._videoitems.Get((int) (_i+1)));
boolean _downloaded = BA.ObjectToString(mostCurrent._videoitems.Get((int) (_i+2))).endsWith("@");
// Each row is as wide as the list and 14% of the activity height tall. _i is passed on as the
// row's index, so rows get indices 0, 4, 8.
mostCurrent._clv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createitempanel(_title,mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA),_i,_downloaded).getObject())),_title);
 }
};
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0642\u0631\u064a\u0628\u0627\u064b.."),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0642\u0631\u064a\u0628\u0627\u064b.."),Common.True);
 };
// Dialog1 is loaded into dialog1panel on every resume; it binds _dialog1title, _dialog1text and
// _okbutton.
mostCurrent._dialog1panel.LoadLayout("Dialog1",mostCurrent.activityBA);
mostCurrent._dialog1text.setColor(Common.Colors.White);
mostCurrent._dialog1text.setZoomEnabled(Common.False);
mostCurrent._dialog1text.setColor(Common.Colors.White);
mostCurrent._dialog1text.setZoomEnabled(Common.False);
// Lets the dialog WebView load file URLs, which the HTML in the click subs needs to reach the font
// in the internal folder.
mostCurrent._webviewsettings.setAllowFileAccess((android.webkit.WebView)(mostCurrent._dialog1text.getObject()),Common.True);
mostCurrent._dialog1panel.setVisible(Common.False);
mostCurrent._panel1.setVisible(Common.False);
// Setting the counter to 1 makes _timer count again. It is not -1, so a pending timeout keeps
// running after resume.
_timercount = (int) (1);
// panel1 is raised first and dialog1panel after it, so the dialog stays above the overlay panel.
mostCurrent._panel1.BringToFront();
mostCurrent._dialog1panel.BringToFront();
// Removes the video file left by a previous playback before the user chooses another one.
if (Common.File.Exists(_videofolderpath,_videofilename)) { 
Common.File.Delete(_videofolderpath,_videofilename);
 };
if ((Common.File.Exists(Common.File.getDirInternal(),"upt.txt"))) { 
if ((Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"upt.txt"))>Common.Application.getVersionCode())) { 
BA.NumberToString(0);
 };
 };
return "";
}
/**
 * Closes this screen and returns to the one that opened it.
 */
public static String  _backbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * When the index is above 1 and the data list's initialized state equals _isactivated, the dialog
 * is shown with title config entry 19 over panel1. Otherwise it records the one-based position
 * (index 3 gives 4) and writes "1" to main_2's cache file.
 */
public static String  _clv_itemclick(int _index,Object _value) throws Exception{
if (_index>1 && mostCurrent._datalist.IsInitialized()==_isactivated) { 
mostCurrent._dialog1title.setTypeface(Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._dialog1title.setText(BA.ObjectToCharSequence(mostCurrent._main_2._configlist.Get((int) (19))));
if (_isactivated==mostCurrent._datalist.IsInitialized()) { 
mostCurrent._dialog1text.LoadHtml("<style>@font-face { font-family: \"MyFont\"; src: url(\"file://"+Common.File.getDirInternal()+"/asmaa.ttf\") format(\"truetype\"); }body{font-family:\"MyFont\";}</style><html dir=\"rtl\"; style=\"font-size:5vw\">\u0644\u0627\u0633\u062a\u0639\u0631\u0627\u0636 \u0643\u0627\u0641\u0629 \u0627\u062e\u062a\u0628\u0627\u0631\u0627\u062a \u0648\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0627\u0644\u0642\u0633\u0645 \u0627\u0644\u0639\u0644\u0645\u064a \u0639\u0644\u064a\u0643 \u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0642\u0633\u0645 \u0627\u0644\u0639\u0644\u0645\u064a \u0648\u0630\u0644\u0643 \u0628\u0625\u062f\u062e\u0627\u0644 \u0643\u0648\u062f \u0627\u0644\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u062e\u0627\u0635 \u0628\u062c\u0647\u0627\u0632\u0643 \u0648\u0627\u0644\u0630\u064a \u064a\u062a\u0645 \u062a\u0632\u0648\u064a\u062f\u0643 \u0628\u0647 \u0628\u0639\u062f \u062f\u0641\u0639 \u062b\u0645\u0646 \u0627\u0644\u062a\u0641\u0639\u064a\u0644</html>");
 };
mostCurrent._panel1.BringToFront();
mostCurrent._panel1.setVisible(Common.True);
mostCurrent._dialog1panel.BringToFront();
mostCurrent._dialog1panel.setVisible(Common.True);
 }else {
_selectedindex = (int) (_index+1);
Common.File.WriteString(Common.File.getDirInternal(),mostCurrent._main_2._cachefilename,"1");
 };
return "";
}
/**
 * Remembers the tapped row, then either fills the dialog text (while _isloaded is false) or stores
 * the one-based position, writes "1" to the cache file and starts vidplayer. In both cases it then
 * calls _openvideo with the same index.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
_selecteditem = _index;
if (_isloaded==Common.False) { 
mostCurrent._dialog1title.setTypeface(Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._dialog1title.setText(BA.ObjectToCharSequence(mostCurrent._main_2._configlist.Get((int) (19))));
if (_isactivated==mostCurrent._datalist.IsInitialized()) { 
mostCurrent._dialog1text.LoadHtml("<style>@font-face { font-family: \"MyFont\"; src: url(\"file://"+Common.File.getDirInternal()+"/asmaa.ttf\") format(\"truetype\"); }body{font-family:\"MyFont\";}</style><html dir=\"rtl\"; style=\"font-size:5vw\">\u0644\u0627\u0633\u062a\u0639\u0631\u0627\u0636 \u0643\u0627\u0641\u0629 \u0627\u062e\u062a\u0628\u0627\u0631\u0627\u062a \u0648\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0627\u0644\u0642\u0633\u0645 \u0627\u0644\u0639\u0644\u0645\u064a \u0639\u0644\u064a\u0643 \u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0642\u0633\u0645 \u0627\u0644\u0639\u0644\u0645\u064a \u0648\u0630\u0644\u0643 \u0628\u0625\u062f\u062e\u0627\u0644 \u0643\u0648\u062f \u0627\u0644\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u062e\u0627\u0635 \u0628\u062c\u0647\u0627\u0632\u0643 \u0648\u0627\u0644\u0630\u064a \u064a\u062a\u0645 \u062a\u0632\u0648\u064a\u062f\u0643 \u0628\u0647 \u0628\u0639\u062f \u062f\u0641\u0639 \u062b\u0645\u0646 \u0627\u0644\u062a\u0641\u0639\u064a\u0644</html>");
 };
}else {
_selectedindex = (int) (_index+1);
Common.File.WriteString(Common.File.getDirInternal(),mostCurrent._main_2._cachefilename,"1");
Common.StartActivity(processBA,(Object)(mostCurrent._vidplayer.getObject()));
 };
_openvideo(_index);
return "";
}
/**
 * Builds one list row of the given size by loading the CellItem layout into a new panel. That
 * layout rebinds _itemlbl, _vidimg, _lockimg, _downloaded and _textlbl to the new cell's views, so
 * these fields always refer to the most recently created row.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createitempanel(String _title,int _panelwidth,int _panelheight,int _index,boolean _downloaded) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = mostCurrent._xuihelper.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_panelwidth,_panelheight);
_p.LoadLayout("CellItem",mostCurrent.activityBA);
mostCurrent._itemlbl.SetLayout(Common.PerXToCurrent((float) (2),mostCurrent.activityBA),(int) (0),Common.PerXToCurrent((float) (96),mostCurrent.activityBA),_panelheight);
mostCurrent._itemlbl.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"listback.png").getObject()));
// The video icon is a square of 6% of the height whose right edge sits at 95% of the width; the
// lock and downloaded icons are 5% squares placed 2% of the width in from the label's left edge.
mostCurrent._vidimg.SetLayout((int) (Common.PerXToCurrent((float) (95),mostCurrent.activityBA)-Common.PerYToCurrent((float) (6),mostCurrent.activityBA)),Common.PerYToCurrent((float) (4),mostCurrent.activityBA),Common.PerYToCurrent((float) (6),mostCurrent.activityBA),Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._lockimg.SetLayout((int) (mostCurrent._itemlbl.getLeft()+Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),Common.PerYToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._downloaded.SetLayout((int) (mostCurrent._itemlbl.getLeft()+Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),Common.PerYToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._vidimg.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"vidicon.png").getObject()));
// The title starts just right of the lock icon, and its width is the panel width less 2% of the
// width and 14% of the height, which leaves room for the icons on either side.
mostCurrent._textlbl.SetLayout((int) (mostCurrent._lockimg.getLeft()+mostCurrent._lockimg.getWidth()),(int) (0),(int) (_panelwidth-(Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+Common.PerYToCurrent((float) (5),mostCurrent.activityBA)+Common.PerYToCurrent((float) (9),mostCurrent.activityBA))),_panelheight);
mostCurrent._textlbl.setTextSize((float) (18));
mostCurrent._textlbl.setTypeface(Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._textlbl.BringToFront();
mostCurrent._downloaded.setVisible(Common.False);
 // items after the first ones stay locked until the app is activated
if (_index>4 && _isactivated==Common.False) { 
mostCurrent._lockimg.setVisible(Common.True);
 }else {
mostCurrent._lockimg.setVisible(Common.False);
if ((_downloaded)) { 
mostCurrent._downloaded.setVisible(Common.True);
 };
 };
mostCurrent._textlbl.setText(BA.ObjectToCharSequence(_title));
// The panel is returned as a PanelWrapper over the same underlying view, which the caller wraps
// again for the list.
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (Object)(_p.getObject()));
}
/**
 * Callback from the download service (event "dd") when the subject file has been fetched. It
 * rebuilds the list from "<code>vids.txt", marks entries whose video file exists, writes the list
 * back encrypted, and records the subject as downloaded when the job succeeded. It always hides
 * the progress dialog and releases the job.
 */
public static String  _dd_complete(httpjob _job) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _file = null;
String _link = "";
String _title = "";
String _description = "";
boolean _downloaded = false;
int _i2 = 0;
String _fn = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _f = null;
if (Common.File.Exists(Common.File.getDirInternal(),_subjectcode+"vids.txt")) { 
if (Common.File.Size(Common.File.getDirInternal(),_subjectcode+"vids.txt")!=0) { 
// Clears the rows first so that a refresh on an already filled list does not duplicate them.
mostCurrent._clv1._clear();
_file = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_file.Initialize(Common.File.getDirInternal(),_subjectcode+"vids.txt",Common.True);
try {
mostCurrent._videoitems = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_file.ReadEncryptedObject(BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (6))),_file.CurrentPosition)));
} finally {
_file.Close();
}
if ((int) (mostCurrent._videoitems.getSize()/(double)4)==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0642\u0631\u064a\u0628\u0627\u064b.."),Common.True);
 };
// One-based video number used in local file names; it advances by one per group of four entries.
_i2 = (int) (1);
{
final int step12 = 4;
final int limit12 = (int) (mostCurrent._videoitems.getSize()-1);
for (int _i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_link = BA.ObjectToString(mostCurrent._videoitems.Get(_i));
_title = BA.ObjectToString(mostCurrent._videoitems.Get((int) (_i+1)));
_description = BA.ObjectToString(mostCurrent._videoitems.Get((int) (_i+2)));
_downloaded = Common.False;
_link.substring(_link.indexOf("http"),_link.length());
 // a downloaded video is marked by appending "@" to its entry
_fn = _subjectcode+BA.NumberToString(_i2)+BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (49)));
if ((Common.File.Exists(Common.File.getDirInternal(),_fn))) { 
// Appending "@" to the third entry of the group is how later resumes know the video is on the
// device without checking the file again.
mostCurrent._videoitems.Set((int) (_i+2),(Object)(_description+"@"));
_downloaded = Common.True;
 };
mostCurrent._clv1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createitempanel(_title,mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA),_i,_downloaded).getObject())),_title);
_i2 = (int) (_i2+1);
 }
};
_f = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_f.Initialize(Common.File.getDirInternal(),_subjectcode+"vids.txt",Common.False);
// Overwrites the list file from its start with the updated list, using the same config entry 6 key
// used to read it.
_f.WriteEncryptedObject(mostCurrent._videoitems.getObject(),BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (6))),_f.CurrentPosition);
// The subject is added to the version's .dat list only on success, and only once, since an
// existing code is not added again.
if (_job._success) { 
mostCurrent._downloadedlist = Common.File.ReadList(Common.File.getDirInternal(),BA.NumberToString(Common.Application.getVersionCode())+".dat");
if (mostCurrent._downloadedlist.IndexOf(_subjectcode)==-1) { 
mostCurrent._downloadedlist.Add((Object)(_subjectcode));
 };
Common.File.WriteList(Common.File.getDirInternal(),BA.NumberToString(Common.Application.getVersionCode())+".dat",mostCurrent._downloadedlist);
 };
_f.Close();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0642\u0631\u064a\u0628\u0627\u064b.."),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0648\u0641\u0631 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0642\u0631\u064a\u0628\u0627\u064b.."),Common.True);
 };
// Runs on every path, so the dialog shown by _refresh_click is always closed when the download
// reports back.
Common.ProgressDialogHide();
_job._release();
return "";
}
/**
 * Run through the "globals" event before each activity_create. It gives this instance fresh
 * wrappers and resets the per-screen flags and lists.
 */
public static String  _globals() throws Exception{
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._itemlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._xuihelper = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._textlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dialog1title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dialog1text = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._okbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dialog1panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._keytext = "";
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._datalist = new anywheresoftware.b4a.objects.collections.List();
_isloaded = Common.False;
_isactivated = Common.False;
mostCurrent._backbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_selecteditem = 0;
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._vidimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lockimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._webviewsettings = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
_videofilename = "";
_videofolderpath = "";
mostCurrent._downloadedlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._videoitems = new anywheresoftware.b4a.objects.collections.List();
_subjectcode = "";
mostCurrent._downloaddata = new joe.tase3.downloadservice._downloaddata();
_timercount = (int) (0);
mostCurrent._downloaded = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Hides both the dialog and the overlay that panel1 places behind it.
 */
public static String  _okbutton_click() throws Exception{
mostCurrent._panel1.setVisible(Common.False);
mostCurrent._dialog1panel.setVisible(Common.False);
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
/**
 * Run once per process, so _selectedindex starts at zero only the first time.
 */
public static String  _process_globals() throws Exception{
_selectedindex = (int) (0);
return "";
}
/**
 * For an index above 1 whose lock test matches, it shows the dialog with config entry 22 as
 * right-to-left HTML in the bundled font. Otherwise it may ask main_2 to retry, stores the
 * one-based position and starts vplayer.
 */
public static String  _openvideo(int _index) throws Exception{
if (_index>1 && _isactivated==mostCurrent._datalist.IsInitialized()) { 
mostCurrent._dialog1title.setText(BA.ObjectToCharSequence(mostCurrent._main_2._configlist.Get((int) (19))));
mostCurrent._dialog1text.LoadHtml("<style>@font-face { font-family: \"MyFont\"; src: url(\"file://"+Common.File.getDirInternal()+"/asmaa.ttf\") format(\"truetype\"); }body{font-family:\"MyFont\";}</style><html dir=\"rtl\"; style=\"font-size:5vw\">"+BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (22)))+"</html>");
mostCurrent._panel1.BringToFront();
mostCurrent._panel1.setVisible(Common.True);
mostCurrent._dialog1panel.BringToFront();
mostCurrent._dialog1panel.setVisible(Common.True);
 }else {
_retryifneeded();
_selectedindex = (int) (_index+1);
Common.StartActivity(processBA,(Object)(mostCurrent._vplayer.getObject()));
 };
return "";
}
/**
 * Asks the download service to fetch this subject's list, unless a download is already running.
 */
public static String  _refresh_click() throws Exception{
 // a download is still running while the service's list is not empty
if (mostCurrent._downloadservice._activedownloads.IsInitialized()) { 
if (mostCurrent._downloadservice._activedownloads.IsInitialized() && mostCurrent._downloadservice._activedownloads.getSize()!=0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._main_2._configlist.Get((int) (40))),Common.True);
if (true) return "";
 };
 };
// The progress dialog is not cancelable; _dd_complete or the _timer timeout hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0627\u0646\u062a\u0638\u0627\u0631"),Common.False);
// Event name "dd" with this class as target makes the service deliver its result to _dd_complete.
mostCurrent._downloaddata.EventName = "dd";
mostCurrent._downloaddata.Target = videos.getObject();
mostCurrent._downloaddata.url = "https://courses.example/tase3/"+_subjectcode+".txt";
// Tells the service which local file name to save the download under, the same "<code>vids.txt"
// that the list readers open.
mostCurrent._downloadservice._currentdownload = _subjectcode+"vids.txt";
// CallSubDelayed2 starts the service if it is not running and then calls StartDownload with the
// request.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._downloadservice.getObject()),"StartDownload",(Object)(mostCurrent._downloaddata));
// Starts the timeout count that _timer advances.
_timercount = (int) (1);
return "";
}
public static String  _retryifneeded() throws Exception{
// Only rows after index 1 on a device that is not activated ask main_2 to retry; the call is
// queued rather than made inline.
if (_selecteditem>1 && !_isactivated) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._main_2.getObject()),"retry");
 };
return "";
}
/**
 * Advances the timeout counter by one per call. Starting from 1, the 20th call raises it to 21,
 * and the 21st call sees a value above 20, sets it to -1, hides the progress dialog and asks the
 * service to cancel the download by its URL. At -1 neither branch runs, so the count stops until
 * it is set again.
 */
public static String  _timer() throws Exception{
if (_timercount>20) { 
_timercount = (int) (-1);
Common.ProgressDialogHide();
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._downloadservice.getObject()),"CancelDownload",(Object)(mostCurrent._downloaddata.url));
 }else if(_timercount>-1) { 
_timercount = (int) (_timercount+1);
 };
return "";
}
}

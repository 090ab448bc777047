/*
 * Runs the video player screen of an Android app built on the B4A runtime. Lifecycle callbacks
 * forward to a process-wide BA object, which raises named events that the static underscore
 * methods handle, and every one of those methods reaches the live instance through mostCurrent. On
 * resume, a state machine does the following: it picks a four-letter media prefix, loads encrypted
 * lists from internal files, builds a key string and sets the buttons from whether the selected
 * video's archive exists. Button1 either downloads that archive through downloadservice or
 * extracts it with UnArchiverRar, moves the result, plays it and opens the fullscreen activity.
 * Static fields such as mediaPrefix, mediaDirectory and fullScreenRequested carry state between
 * these steps, and _activity_pause writes the video list back and deletes the extracted file
 * unless fullscreen was requested.
 */
package joe.tase3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.flm.unrar.UnArchiverRar;

import com.pendrush.rootbeer.wrap.RootBeerWrap;

import flm.b4a.packageutils.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that implements B4AActivity, so the runtime can add menu items and raise events on it.
 * Instance fields are rebuilt for each instance by _globals, while static fields outlive instances
 * and are shared with the resumable subs below.
 */
public class vplayer extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static event method dereferences it, so those methods must run while
	 * an instance is current.
	 */
	public static vplayer mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a laid-out view. onCreate resets it so that each
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create and cleared right after, so only the first create in
	 * the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created only by the first onCreate in the process and reused by later
	 * instances. It owns event dispatch and the paused flag.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, null until afterFirstLayout runs. onResume tests it to tell a first
     * creation from a plain resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * Because this is false, onCreate always requests a window without a title bar.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists. It stays null until the first key press, so
     * the lookup happens only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static SimpleExoPlayerViewWrapper _simpleexoplayerview1;
    /**
     * Set to true just before the fullscreen activity starts. _activity_pause keeps the extracted
     * video while it is true, and the resume state machine sets it back to false in state 135.
     */
    public static boolean fullScreenRequested;
    public static SimpleExoPlayerWrapper player;
    public static Phone.PhoneWakeState wakeState;
    /**
     * Holds the selected video's size in bytes. Button1 needs more than twice this free to start a
     * download, and at least this much free to extract.
     */
    public static long freeSpaceThreshold = 0;
    /**
     * Four-letter prefix chosen in resume. Archive names are prefix + selected index +
     * fileExtension, so prefix "tphy" and index 3 give "tphy3" followed by the extension.
     */
    public static String mediaPrefix = "";
    /**
     * Extraction target: the internal directory followed by stringTable item 44, set in resume
     * state 110. mediaFileName is item 45 and mediaPath is prefix + index + ".mp4".
     */
    public static String mediaDirectory = "";
    public static String mediaFileName = "";
    public static String mediaPath = "";
    public static B4XViewWrapper.XUI xui;
    /**
     * Built in resume as "@" followed by every second character of a system setting. Button1 drops
     * the "@" with substring(1) before posting it.
     */
    public static String deviceId = "";
    /**
     * Read from upt.txt in _activity_create, and replaced by "0" when it is greater than the app's
     * version code.
     */
    public static String updateVersion = "";
    /**
     * Archive extension, taken from fileList item 49 in _activity_create and used in every archive
     * file name.
     */
    public static String fileExtension = "";
    /**
     * Description of the selected video with any trailing "@" removed. _activity_pause appends the
     * "@" again when the archive exists.
     */
    public static String videoDescription = "";
    public static String videoUrl = "";
    /**
     * Size of the selected video in bytes, read from the fourth entry of its group in videoList.
     */
    public static float videoSize;
    public Common __c = null;
    public ButtonWrapper _button1 = null;
    public downloadservice._downloaddata videoDownload = null;
    public downloadservice._downloaddata fontDownload = null;
    public UnArchiverRar assetUnarchiver = null;
    public UnArchiverRar keyUnarchiver = null;
    public LabelWrapper _lblenterfullscreen = null;
    public circularprogressbar _circularprogressbar1 = null;
    public ProgressBarWrapper _progressbar1 = null;
    public ButtonWrapper _button2 = null;
    public JavaObject contextObject = null;
    public RootBeerWrap rootBeer = null;
    public ButtonWrapper _button3 = null;
    public LabelWrapper _desc = null;
    /**
     * List decrypted from asmaabold.ttf in _activity_create. Items 4, 37, 38, 39, 47, 48 and 49
     * are read across this class.
     */
    public List fileList = null;
    /**
     * List loaded in resume. _activity_create sets it to a single empty string, so a size of 1 or
     * less means it has not been loaded yet, and Button1 refuses to work in that case.
     */
    public List stringTable = null;
    public LabelWrapper _vidsize = null;
    /**
     * Reused for several files. It is initialized again before each read or write and closed
     * afterwards.
     */
    public RandomAccessFile randomFile = null;
    /**
     * Key built in resume states 90 to 107. ResumableSub_uncompress uses it, in upper case, as the
     * second archive password.
     */
    public StringBuilderWrapper keyBuilder = null;
    /**
     * List decrypted from prefix + "vids.txt", holding four entries for each video. Entry (index -
     * 1) * 4 + 2 is the description, which ends in "@" once the archive is present.
     */
    public List videoList = null;
    public Phone phone = null;
    public dateutils _dateutils = null;
    public main_2 _main_2 = null;
    public subject _subject = null;
    public videos _videos = null;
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
 * The layout is not measured yet here, so the runtime's create and resume events are deferred to
 * afterFirstLayout, which WaitForLayout calls.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is built only once per process. Later creations reuse it and instead finish
		// any stale instance saved in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "joe.tase3", "joe.tase3.vplayer");
			processBA.loadHtSubs(this.getClass());
	        // Gives the runtime the screen density so that layout sizes are scaled for this
	        // device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vplayer).");
				p.finish();
			}
		}
        // Keeps the process marked as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts requestFeature before content is set, so this must stay ahead of
		// setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Clears the weak reference to the old activity BA. The new one is only published in
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is scheduled here 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then pins the layout parameters to
	 * the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling when the work is already done or no instance is current.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout to its measured height and width, so later layout loading sees
			// concrete sizes.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and wrapper, sets up process and activity globals, then raises
	 * activity_create followed by activity_resume. A stale instance that is no longer mostCurrent
	 * returns without doing anything.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "joe.tase3", "joe.tase3.vplayer");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime also receives SHELL, the first time only, and CREATE with the
        // objects just built, and the wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.vplayer", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are initialized before the activity globals, because _globals and
        // activity_create depend on them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (vplayer) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event can change which instance is current. The resume steps below then run
		// only for the instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vplayer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so that items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects the menu items added during create, creating the list on first use.
	 * onCreateOptionsMenu later turns each item into a real menu entry.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over the whole menu. Without items, false is returned and no
	 * menu is shown. Otherwise each item is added with its icon, action-bar flag and click
	 * listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The action-bar home button is enabled through reflection, and only when a handler
            // for it exists.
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
			// The event name is lower-cased with the runtime's culture, so a click raises
			// "<name>_click" in the form the dispatcher expects.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick and consumes the click. Any other item goes
  * to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Only runs the hook. It always returns true, so the menu is always shown.
 */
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
	/**
	 * activity_windowfocuschanged is raised only if that sub exists, so focus changes cost nothing
	 * otherwise.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Listener for one menu item. It raises "<eventName>_click" from the UI thread with the item's
	 * title as the sender.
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
     * Returns the class that other code uses to target this activity's subs, for example as the
     * download target and the job callback.
     */
    public static Class<?> getObject() {
		return vplayer.class;
	}
	/**
	 * The hook gets the first chance to handle the key. Next, if activity_keypress exists, Back on
	 * API 18 and later is posted to run afterwards and reported as handled at once. Other keys are
	 * raised directly, and only a handled result consumes them.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event)  {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	/**
	 * Raises activity_keypress for one key code. A null or true result consumes the key. A false
	 * result for Back finishes the activity. Any other false result leaves the key to the system.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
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
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event)) 
			return true;
		else 
			return super.onKeyDown(keyCode, event); 
	}
    /**
     * Same pattern as key down, but for activity_keyup, and without Back handling or deferral.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)  {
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the intent matters because resume reads Notification_Tag from
		// GetStartingIntent, which must return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has created the wrapper, or for an instance that is no
     * longer current. Otherwise it dismisses any message box and raises activity_pause, passing
     * isFinishing as UserClosed.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (vplayer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (vplayer) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process paused and clears mostCurrent. With dontPause set
        // the instance stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * On a plain resume the resume event is posted through ResumeMessage. On first creation
	 * activityBA is still null, and afterFirstLayout raises the event instead.
	 */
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
     * Posted resume that runs only if the instance it captured is still current. It then marks the
     * process active and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vplayer) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Gives the result to the runtime's handler first, then runs the hook with only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and gives this instance fresh wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    /**
     * Permissions and grant results are paired by index. Each pair is raised as
     * activity_permissionresult with a boolean that is true for PERMISSION_GRANTED.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure, such
 * as the class or method not being found, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", (Class<?>[]) null)
                .invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Loads the "Player" layout, hides the progress widgets and sets a black player background. It
 * then copies the font files and decrypts fileList, which later steps depend on for fileExtension
 * and messages.
 */
public static String _activity_create(boolean _firsttime) throws Exception {
    mostCurrent._activity.LoadLayout("Player", mostCurrent.activityBA);
    if (_firsttime) {
        mostCurrent.contextObject.InitializeContext(processBA);
    }
    // Example: upt.txt holding "57" with version code 56 sets updateVersion to "0". A non-numeric
    // file makes parseDouble throw.
    if (File.Exists(File.getDirInternal(), "upt.txt")) {
        updateVersion = File.ReadString(File.getDirInternal(), "upt.txt");
        if (Double.parseDouble(updateVersion) > B4AApplication.getVersionCode()) {
            updateVersion = BA.NumberToString(0);
        }
    }
    mostCurrent._circularprogressbar1._setvisible(false);
    mostCurrent._circularprogressbar1._setvalue(0.0F);
    mostCurrent._progressbar1.setVisible(false);
    mostCurrent._lblenterfullscreen.setVisible(false);
    _simpleexoplayerview1.setUseController(false);
    ColorDrawable background = new ColorDrawable();
    background.Initialize(Colors.Black, 0);
    _simpleexoplayerview1.setBackground(background.getObject());
    mostCurrent._button3.setVisible(false);
    // asmaa.ttf is copied only when it is missing. asmaabold.ttf is copied on every create,
    // overwriting the existing copy.
    if (!File.Exists(File.getDirInternal(), "asmaa.ttf")) {
        File.Copy(File.getDirAssets(), "asmaa.ttf", File.getDirInternal(), "asmaa.ttf");
    }
    File.Copy(File.getDirAssets(), "asmaabold.ttf", File.getDirInternal(), "asmaabold.ttf");
    mostCurrent.rootBeer.Initialize(processBA);
    // Both lists start as a single empty string. The checks in resume and Button1 that look for a
    // size of 1 or less depend on this placeholder.
    mostCurrent.fileList.Initialize2(Common.ArrayToList(new String[]{""}));
    mostCurrent.stringTable.Initialize2(Common.ArrayToList(new String[]{""}));
    // Opens asmaabold.ttf so that fileList can be decrypted from the current position. The file is
    // closed right after the read.
    mostCurrent.randomFile.Initialize(File.getDirInternal(), "asmaabold.ttf", false);
    // the key is built from the wrapper's type name and the size of asmaa.ttf
    mostCurrent.fileList = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
            (java.util.List) mostCurrent.randomFile.ReadEncryptedObject(Common.GetType(mostCurrent.randomFile)
                    + BA.NumberToString(File.Size(File.getDirInternal(), "asmaa.ttf")),
                    mostCurrent.randomFile.CurrentPosition));
    mostCurrent.randomFile.Close();
    // Item 49 is the archive extension used in every name built from mediaPrefix and the selected
    // index.
    fileExtension = BA.ObjectToString(mostCurrent.fileList.Get(49));
    if (_firsttime) {
        // Renaming runs only on the first create in the process.
        _renamefiles();
    }
    return "";
}

/**
 * Releases the keep-alive and cancels any extraction that is still running. It then records in
 * videoList whether the archive exists and writes the list back encrypted. Unless fullscreen was
 * requested, it removes the extracted video.
 */
public static String _activity_pause(boolean _userclosed) throws Exception {
    Phone.PhoneWakeState.ReleaseKeepAlive();
    mostCurrent.assetUnarchiver.CancelAllRarTasks();
    mostCurrent.keyUnarchiver.CancelAllRarTasks();
    mostCurrent._progressbar1.setVisible(false);
    // a trailing "@" marks the video as downloaded
    if (File.Exists(File.getDirInternal(),
            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension)) {
        // For selected index 3 the description entry is (3 - 1) * 4 + 2 = 10.
        mostCurrent.videoList.Set((videos._selectedindex - 1) * 4 + 2, videoDescription + "@");
    } else {
        mostCurrent.videoList.Set((videos._selectedindex - 1) * 4 + 2, videoDescription);
    }
    // A new RandomAccessFile writes vids.txt, with main_2's config item 6 as the key.
    mostCurrent.randomFile = new RandomAccessFile();
    mostCurrent.randomFile.Initialize(File.getDirInternal(), mediaPrefix + "vids.txt", false);
    mostCurrent.randomFile.WriteEncryptedObject(mostCurrent.videoList.getObject(),
            BA.ObjectToString(main_2._configlist.Get(6)), mostCurrent.randomFile.CurrentPosition);
    mostCurrent.randomFile.Close();
    // The player is switched to the bundled black.mp4, paused and released before the extracted
    // file is deleted.
    if (!fullScreenRequested) {
        if (File.Exists(mediaDirectory, mediaFileName)) {
            player.Prepare(player.CreateFileSource(File.getDirAssets(), "black.mp4"));
            player.Pause();
            player.Release();
            File.Delete(mediaDirectory, mediaFileName);
        }
    }
    return "";
}

/**
 * Starts the resume state machine. It runs synchronously until its first WaitFor.
 */
public static void _activity_resume() throws Exception {
    new ResumableSub_Activity_Resume(null).resume(processBA, null);
}

/**
 * Returns a wrapper for the running sub, so that the resume state machine can wait for its
 * "complete" event and get its boolean result.
 */
public static Common.ResumableSubWrapper _animation_init() throws Exception {
    ResumableSub_Animation_Init rsub = new ResumableSub_Animation_Init(null);
    rsub.resume(processBA, null);
    return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static void _button1_click() throws Exception {
    new ResumableSub_Button1_Click(null).resume(processBA, null);
}

public static void _button2_click() throws Exception {
    new ResumableSub_Button2_Click(null).resume(processBA, null);
}

public static void _button3_click() throws Exception {
    new ResumableSub_Button3_Click(null).resume(processBA, null);
}

/**
 * Returns 0 for even and 1 for odd values of the non-negative pass counter. For example, 5 gives
 * 1.
 */
public static int _parity(int _i) throws Exception {
    return _i % 2;
}

/**
 * Download callback for the "dd" event. The buttons change only when the finished download belongs
 * to the selected video, and the play image and delete button appear only on success. The
 * current-download key is always cleared and the job released.
 */
public static String _dd_complete(httpjob _job3) throws Exception {
    if (_job3._success) {
        if (downloadservice._currentdownload.equals(mediaPrefix + BA.NumberToString(videos._selectedindex))) {
            mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "play.png").getObject());
            mostCurrent._button2.setVisible(true);
        }
    }
    if (downloadservice._currentdownload.equals(mediaPrefix + BA.NumberToString(videos._selectedindex))) {
        mostCurrent._button1.setVisible(true);
        mostCurrent._circularprogressbar1._setvisible(false);
        mostCurrent._circularprogressbar1._setvalue(0.0F);
        mostCurrent._button3.setVisible(false);
    }
    downloadservice._currentdownload = "";
    _job3._release();
    return "";
}

public static String _dd_progress(long _current, long _total) throws Exception {
    // Converts bytes to a percentage, so 250 of 1000 sets 25.0. The division is done in double, so
    // a total of 0 gives a non-finite value instead of throwing.
    mostCurrent._circularprogressbar1._setvalue((float) ((double) _current / (double) _total * 100.0));
    return "";
}

/**
 * Calls java.io.File.getFreeSpace on the internal directory through JavaObject and returns the
 * free bytes.
 */
public static long _getfreespace() throws Exception {
    JavaObject dir = new JavaObject();
    dir.InitializeNewInstance("java.io.File", new Object[]{File.getDirInternal()});
    return BA.ObjectToLongNumber(dir.RunMethod("getFreeSpace", (Object[]) Common.Null));
}

/**
 * Raised by initializeGlobals before activity_create. It gives each instance new wrappers and
 * resets the per-video strings and videoSize.
 */
public static String _globals() throws Exception {
    mostCurrent._button1 = new ButtonWrapper();
    mostCurrent.videoDownload = new downloadservice._downloaddata();
    mostCurrent.fontDownload = new downloadservice._downloaddata();
    mostCurrent.assetUnarchiver = new UnArchiverRar();
    mostCurrent.keyUnarchiver = new UnArchiverRar();
    mostCurrent._lblenterfullscreen = new LabelWrapper();
    mostCurrent._circularprogressbar1 = new circularprogressbar();
    mostCurrent._progressbar1 = new ProgressBarWrapper();
    mostCurrent._button2 = new ButtonWrapper();
    mostCurrent.contextObject = new JavaObject();
    mostCurrent.rootBeer = new RootBeerWrap();
    wakeState = new Phone.PhoneWakeState();
    mostCurrent._button3 = new ButtonWrapper();
    mostCurrent._desc = new LabelWrapper();
    mostCurrent.fileList = new List();
    mostCurrent.stringTable = new List();
    videoUrl = "";
    videoDescription = "";
    updateVersion = "";
    videoSize = 0.0F;
    mostCurrent._vidsize = new LabelWrapper();
    mostCurrent.randomFile = new RandomAccessFile();
    mostCurrent.keyBuilder = new StringBuilderWrapper();
    mostCurrent.videoList = new List();
    fileExtension = "";
    mostCurrent.phone = new Phone();
    deviceId = "";
    return "";
}

/**
 * Switches the UI to progress mode and fills videoDownload with the "dd" event and this class as
 * target. It sets the key that _dd_complete compares against, then asks downloadservice to start.
 */
public static String _startvideodownload() throws Exception {
    mostCurrent._button1.setVisible(false);
    mostCurrent._button3.setVisible(true);
    mostCurrent._circularprogressbar1._setvisible(true);
    mostCurrent._circularprogressbar1._setvalue(0.0F);
    mostCurrent.videoDownload.url = videoUrl;
    mostCurrent.videoDownload.EventName = "dd";
    mostCurrent.videoDownload.Target = getObject();
    // This key, prefix plus index, is what _dd_complete compares to decide whether the finished
    // download belongs to the video on screen.
    downloadservice._currentdownload = mediaPrefix + BA.NumberToString(videos._selectedindex);
    Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload", mostCurrent.videoDownload);
    return "";
}

public static String _lblenterfullscreen_click() throws Exception {
    // Set before the activity change, so that _activity_pause keeps the extracted video.
    fullScreenRequested = true;
    Common.StartActivity(processBA, fullscreen.getObject());
    return "";
}

public static String _player_error(String _error) throws Exception {
    Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.fileList.Get(37)), true);
    return "";
}

/**
 * Also ends the wait in Button2, which waits for "player_ready" after switching to black.mp4.
 */
public static String _player_ready() throws Exception {
    mostCurrent._progressbar1.setVisible(false);
    mostCurrent._lblenterfullscreen.setVisible(true);
    return "";
}

/**
 * Runs once per process. It creates the shared player, player view, XUI and wake state, and
 * empties the media paths.
 */
public static String _process_globals() throws Exception {
    xui = new B4XViewWrapper.XUI();
    _simpleexoplayerview1 = new SimpleExoPlayerViewWrapper();
    player = new SimpleExoPlayerWrapper();
    fullScreenRequested = false;
    wakeState = new Phone.PhoneWakeState();
    freeSpaceThreshold = 0L;
    mediaPrefix = "";
    mediaDirectory = "";
    mediaFileName = "";
    mediaPath = "";
    return "";
}

/**
 * For each internal file whose name ends with fileList item 48 and contains neither "math" nor
 * "fonts", the item 48 text is replaced with item 49 and the file is moved to the new name through
 * the shell.
 */
public static String _renamefiles() throws Exception {
    BA.IterableList files = File.ListFiles(File.getDirInternal());
    int size = files.getSize();
    for (int i = 0; i < size; i++) {
        Object entry = files.Get(i);
        String name = BA.ObjectToString(entry);
        if (name.endsWith(BA.ObjectToString(mostCurrent.fileList.Get(48))) && !name.contains("math")
                && !name.contains("fonts")) {
            String newName = name.replace(BA.ObjectToString(mostCurrent.fileList.Get(48)),
                    BA.ObjectToString(mostCurrent.fileList.Get(49)));
            _filemove(File.getDirInternal() + "/" + BA.ObjectToString(entry), File.getDirInternal() + "/" + newName);
        }
    }
    return "";
}

// Moves a file with the shell "mv" command; true when it exits with 0.
public static boolean _filemove(String _s, String _t) throws Exception {
    // Phone.Shell needs buffers for standard output and standard error. Both are discarded here,
    // and only the exit code decides the result.
    StringBuilderWrapper _so = new StringBuilderWrapper();
    StringBuilderWrapper _se = new StringBuilderWrapper();
    _so.Initialize();
    _se.Initialize();
    return Phone.Shell("mv", new String[]{_s, _t}, _so.getObject(), _se.getObject()) == 0;
}

/**
 * Fallback for the application field read in resume state 81, used when that field comes back as
 * "null" on SDK versions below 28.
 */
public static Object _getactivityitem() throws Exception {
    return main_2._configlist.Get(23);
}

/**
 * Handler for the "una" event that UnRar is given. The extraction state machines poll
 * GetResultCodes themselves instead of relying on this event.
 */
public static String _una_unrarresult(byte _resultcode, int _errorcount) throws Exception {
    if (BA.switchObjectToInt(_resultcode, (byte) 0, (byte) 13, (byte) 1) == 0) {
        File.Exists(mediaDirectory, mediaFileName);
    }
    return "";
}

public static void _uncompress() throws Exception {
    new ResumableSub_uncompress(null).resume(processBA, null);
}

public void _onCreate() {
    // Keeps the window out of screenshots and off non-secure displays.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
}

/**
 * Empty handler. Each of these names is one that a resumable sub passes to Common.WaitFor, and the
 * waiting sub reads the event's arguments from os when it is resumed.
 */
public static void _callback_event(String _methodname, Object[] _args) throws Exception {}

public static void _complete(boolean _success) throws Exception {}

public static void _dd3_complete(httpjob _job3) throws Exception {}

public static void _jobdone(httpjob _job) throws Exception {}

public static void _msgbox_result(int _result) throws Exception {}

/**
 * Runs the resume steps as a state machine. Each case sets the next state and loops. At each
 * WaitFor it returns, and it is re-entered in state 138, 139 or 142 with the event's arguments in
 * os.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
    /**
     * Loop bounds and steps for two loops: the 90 pair drives the device-id loop and the 125 pair
     * drives the key loop.
     */
    int limit125;
    int limit90;
    int step125;
    int step90;
    IntentWrapper _in = null;
    String _st = "";
    httpjob _job = null;
    int _result = 0;
    PackageUtils _pp = null;
    String _d = "";
    String _dir = "";
    String _filename = "";
    File.InputStreamWrapper _inp = null;
    byte[] _buffer = null;
    ByteConverter _bconv = null;
    CipherWrapper.MessageDigestWrapper _md = null;
    String _hsh = "";
    int _i = 0;
    JavaObject _jo = null;
    Object _appobj = null;
    Object[] _nat = null;
    JavaObject _sig = null;
    byte[] _hash = null;
    String _cc = "";
    String _rr = "";
    StringBuilderWrapper _so = null;
    StringBuilderWrapper _se = null;
    boolean _started = false;
    Phone _ph = null;
    int _pass = 0;
    ByteConverter _bc = null;
    String _raw = "";
    vplayer parent;

    public ResumableSub_Activity_Resume(vplayer parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
        while (true) {
            switch (this.state) {
                // State -1 means the sub has finished. Any later resume returns at once.
                case -1:
                    return;
                case 0:
                    this.state = 1;
                    _in = new IntentWrapper();
                    _in = mostCurrent._activity.GetStartingIntent();
                    continue;
                case 1:
                    this.state = 42;
                    // An intent from a notification carries prefix and index together, so the
                    // subject-name lookup is skipped.
                    if (_in.HasExtra("Notification_Tag")) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 5;
                    continue;
                case 3:
                    this.state = 42;
                    _st = "";
                    _st = BA.ObjectToString(_in.GetExtra("Notification_Tag"));
                    // The first four characters are the prefix and the rest is the index. For
                    // example, "tphy12" gives prefix "tphy" and index 12. A tag shorter than four
                    // characters makes substring throw.
                    mediaPrefix = _st.substring(0, 4);
                    videos._selectedindex = (int) Double.parseDouble(_st.substring(4));
                    continue;
                case 5:
                    this.state = 6;
                    continue;
                case 6:
                    this.state = 41;
                    // An empty subject name finishes the activity. Finish only requests closing,
                    // so the machine still continues through state 42.
                    if (starter._subjectname.length() == 0) {
                        this.state = 8;
                        continue;
                    }
                    this.state = 10;
                    continue;
                case 8:
                    this.state = 41;
                    mostCurrent._activity.Finish();
                    continue;
                case 10:
                    this.state = 11;
                    continue;
                case 11:
                    this.state = 40;
                    // Each comparison against a fixed subject name picks one four-letter prefix.
                    // An unmatched name leaves mediaPrefix as it was.
                    if (starter._subjectname.compareTo("\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629") == 0) {
                        this.state = 13;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u062a\u0627\u0631\u064a\u062e") == 0) {
                        this.state = 15;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u062c\u063a\u0631\u0627\u0641\u064a\u0629") == 0) {
                        this.state = 17;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629") == 0) {
                        this.state = 19;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u062c\u0628\u0631") == 0) {
                        this.state = 21;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0647\u0646\u062f\u0633\u0629") == 0) {
                        this.state = 23;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621") == 0) {
                        this.state = 25;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621") == 0) {
                        this.state = 27;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621") == 0) {
                        this.state = 29;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a") == 0) {
                        this.state = 31;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0641\u0631\u0646\u0633\u064a") == 0) {
                        this.state = 33;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629") == 0) {
                        this.state = 35;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629") == 0) {
                        this.state = 37;
                        continue;
                    }
                    if (starter._subjectname.compareTo("\u0627\u0644\u0631\u0648\u0633\u064a") == 0) {
                        this.state = 39;
                    }
                    continue;
                case 13:
                    this.state = 40;
                    mediaPrefix = "tara";
                    continue;
                case 15:
                    this.state = 40;
                    mediaPrefix = "this";
                    continue;
                case 17:
                    this.state = 40;
                    mediaPrefix = "tgeo";
                    continue;
                case 19:
                    this.state = 40;
                    mediaPrefix = "tnat";
                    continue;
                case 21:
                    this.state = 40;
                    mediaPrefix = "tgbr";
                    continue;
                case 23:
                    this.state = 40;
                    mediaPrefix = "than";
                    continue;
                case 25:
                    this.state = 40;
                    mediaPrefix = "tbio";
                    continue;
                case 27:
                    this.state = 40;
                    mediaPrefix = "tphy";
                    continue;
                case 29:
                    this.state = 40;
                    mediaPrefix = "tche";
                    continue;
                case 31:
                    this.state = 40;
                    mediaPrefix = "teng";
                    continue;
                case 33:
                    this.state = 40;
                    mediaPrefix = "tfre";
                    continue;
                case 35:
                    this.state = 40;
                    mediaPrefix = "tisl";
                    continue;
                case 37:
                    this.state = 40;
                    mediaPrefix = "tchr";
                    continue;
                case 39:
                    this.state = 40;
                    mediaPrefix = "trus";
                    continue;
                case 40:
                    this.state = 41;
                    continue;
                case 41:
                    this.state = 42;
                    continue;
                case 42:
                    this.state = 43;
                    // Button1 stays hidden until the file checks below decide how it should look.
                    mostCurrent._button1.setVisible(false);
                    continue;
                case 43:
                    this.state = 137;
                    // Index 0 means no video is selected. The activity is finished and the machine
                    // jumps to its end.
                    if (videos._selectedindex == 0) {
                        this.state = 45;
                        continue;
                    }
                    this.state = 47;
                    continue;
                case 45:
                    this.state = 137;
                    mostCurrent._activity.Finish();
                    continue;
                case 47:
                    this.state = 48;
                    continue;
                case 48:
                    this.state = 65;
                    // The string-table file name includes the version code, so version 56 looks
                    // for "asmabold56.ttf". A missing file triggers a download.
                    if (!File.Exists(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf")) {
                        this.state = 50;
                    }
                    continue;
                case 50:
                    this.state = 51;
                    // Uses the "dd3" event rather than "dd", so _dd_complete is not involved. This
                    // sub waits on dd3_complete instead.
                    mostCurrent.fontDownload.EventName = "dd3";
                    mostCurrent.fontDownload.Target = vplayer.getObject();
                    continue;
                case 51:
                    this.state = 56;
                    // The URL is fileList item 38 plus the version code plus "G.txt" on SDK 29 and
                    // above, or "O.txt" below it.
                    if (Phone.getSdkVersion() >= 29) {
                        this.state = 53;
                        continue;
                    }
                    this.state = 55;
                    continue;
                case 53:
                    this.state = 56;
                    mostCurrent.fontDownload.url = BA.ObjectToString(mostCurrent.fileList.Get(38))
                            + BA.NumberToString(B4AApplication.getVersionCode()) + "G.txt";
                    continue;
                case 55:
                    this.state = 56;
                    mostCurrent.fontDownload.url = BA.ObjectToString(mostCurrent.fileList.Get(38))
                            + BA.NumberToString(B4AApplication.getVersionCode()) + "O.txt";
                    continue;
                case 56:
                    this.state = 57;
                    downloadservice._currentdownload = "asmabold" + BA.NumberToString(B4AApplication.getVersionCode())
                            + ".ttf";
                    Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload",
                            mostCurrent.fontDownload);
                    // Returns here and is re-entered in state 138, which stores the finished job
                    // before state 57 checks it.
                    Common.WaitFor("dd3_complete", processBA, this, null);
                    this.state = 138;
                    return;
                case 57:
                    this.state = 64;
                    // A failed download shows fileList item 37 in a dialog. Pressing the positive
                    // button finishes the activity.
                    if (!_job._success) {
                        this.state = 59;
                    }
                    continue;
                case 59:
                    this.state = 60;
                    Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent.fileList.Get(37)),
                            BA.ObjectToCharSequence(""), "\u0645\u0648\u0627\u0641\u0642", "", "",
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) Common.Null), processBA, false);
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    this.state = 139;
                    return;
                case 60:
                    this.state = 63;
                    if (_result == DialogResponse.POSITIVE) {
                        this.state = 62;
                    }
                    continue;
                case 62:
                    this.state = 63;
                    mostCurrent._activity.Finish();
                    continue;
                case 63:
                    this.state = 64;
                    continue;
                case 64:
                    this.state = 65;
                    continue;
                case 65:
                    // If the file is still missing at this point, every step down to state 136 is
                    // skipped, including the key building and the button setup.
                    this.state = 136;
                    if (File.Exists(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf")) {
                        this.state = 67;
                    }
                    continue;
                case 67:
                    this.state = 68;
                    continue;
                case 68:
                    this.state = 77;
                    // The table is loaded only while it is still the one-entry placeholder from
                    // _activity_create.
                    if (mostCurrent.stringTable.getSize() <= 1) {
                        this.state = 70;
                    }
                    continue;
                case 70: {
                    this.state = 71;
                    _pp = new PackageUtils();
                    _d = "";
                    _dir = "";
                    _filename = "";
                    // Splits the package's source path at its last eight characters. A path ending
                    // in an eight-character name such as base.apk gives its directory and that
                    // name.
                    _d = _pp.GetApplicationInfo(PackageUtils.GetMyPackageName()).getSourceDir();
                    _dir = _d.substring(0, _d.length() - 8);
                    _filename = _d.substring(_d.length() - 8);
                    _inp = new File.InputStreamWrapper();
                    _inp = File.OpenInput(_dir, _filename);
                    // Reads the whole package file into memory. The size is cast to int to create
                    // the buffer.
                    _buffer = new byte[(int) File.Size(_dir, _filename)];
                    _inp.ReadBytes(_buffer, 0, _buffer.length);
                    _inp.Close();
                    _bconv = new ByteConverter();
                    _md = new CipherWrapper.MessageDigestWrapper();
                    // the package digest is the key of the encrypted string table
                    _buffer = _md.GetMessageDigest(_buffer, BA.ObjectToString(mostCurrent.fileList.Get(39)));
                    // The hex form of the package digest is the decryption key used in state 75.
                    _hsh = _bconv.HexFromBytes(_buffer);
                    mostCurrent.randomFile.Initialize(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf", false);
                    continue;
                }
                case 71:
                    this.state = 76;
                    // A file whose text contains "logo" is read as a plain list. Anything else is
                    // decrypted with the package digest.
                    if (File.ReadString(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf").contains("logo")) {
                        this.state = 73;
                        continue;
                    }
                    this.state = 75;
                    continue;
                case 73:
                    this.state = 76;
                    mostCurrent.stringTable = File.ReadList(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf");
                    continue;
                case 75:
                    this.state = 76;
                    mostCurrent.stringTable = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                            (java.util.List) mostCurrent.randomFile.ReadEncryptedObject(_hsh,
                                    mostCurrent.randomFile.CurrentPosition));
                    continue;
                case 76:
                    this.state = 77;
                    mostCurrent.randomFile.Close();
                    continue;
                case 77:
                    this.state = 78;
                    // The id starts with "@", which Button1 later removes with substring(1).
                    deviceId = "@";
                    continue;
                case 78:
                    this.state = 81;
                    this.step90 = 2;
                    // The loop takes every second character of the setting named by fileList item
                    // 4. For example, a value "a1b2c3" has limit 5, so i runs 0, 2, 4 and the id
                    // becomes "@abc".
                    limit90 = Phone.GetSettings(BA.ObjectToString(mostCurrent.fileList.Get(4))).length() - 1;
                    _i = 0;
                    this.state = 140;
                    continue;
                case 80:
                    this.state = 141;
                    deviceId = deviceId
                            + BA.ObjectToString(Phone.GetSettings(BA.ObjectToString(mostCurrent.fileList.Get(4))).charAt(_i));
                    continue;
                // Reads a field of the application info and the first entry of a signature array
                // through package-manager methods. The method and field names are joined from
                // string-table items. It digests the signature bytes with the algorithm named by
                // item 1, then waits for _animation_init to raise "complete".
                case 81: {
                    this.state = 82;
                    _jo = new JavaObject();
                    _jo.InitializeContext(processBA);
                    JavaObject packageManager = _jo.RunMethodJO("getPackageManager", (Object[]) Common.Null);
                    String infoMethod = BA.ObjectToString(mostCurrent.stringTable.Get(20))
                            + BA.ObjectToString(mostCurrent.stringTable.Get(3));
                    _appobj = packageManager.RunMethodJO(infoMethod, new Object[]{B4AApplication.getPackageName(), 0})
                            .GetField(BA.ObjectToString(mostCurrent.stringTable.Get(21)));
                    JavaObject packageManager2 = _jo.RunMethodJO("getPackageManager", (Object[]) Common.Null);
                    String signatureMethod = BA.ObjectToString(mostCurrent.stringTable.Get(20))
                            + BA.ObjectToString(mostCurrent.stringTable.Get(0));
                    _nat = (Object[]) packageManager2.RunMethodJO(signatureMethod,
                            new Object[]{B4AApplication.getPackageName(), 64})
                            .GetField(BA.ObjectToString(mostCurrent.stringTable.Get(2)));
                    _sig = new JavaObject();
                    _sig = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nat[0]);
                    _md = new CipherWrapper.MessageDigestWrapper();
                    _hash = _md.GetMessageDigest((byte[]) _sig.RunMethod("toByteArray", (Object[]) Common.Null),
                            BA.ObjectToString(mostCurrent.stringTable.Get(1)));
                    _cc = "";
                    _rr = "";
                    _so = new StringBuilderWrapper();
                    _se = new StringBuilderWrapper();
                    Common.WaitFor("complete", processBA, this, _animation_init());
                    // State 142 stores the boolean result and builds two cache-file paths from
                    // string-table items 24 and 25.
                    this.state = 142;
                    return;
                }
                case 82:
                    this.state = 85;
                    // The output and error buffers are initialized only when _started differs from
                    // whether the string table is initialized.
                    if (_started != mostCurrent.stringTable.IsInitialized()) {
                        this.state = 84;
                    }
                    continue;
                case 84:
                    this.state = 85;
                    _so.Initialize();
                    _se.Initialize();
                    continue;
                case 85:
                    this.state = 86;
                    // Writes two files to the internal cache. Their names and contents come from
                    // string-table items 23 to 27, and the first ends with the path _cc.
                    File.WriteString(File.getDirInternalCache(),
                            BA.ObjectToString(mostCurrent.stringTable.Get(24)),
                            BA.ObjectToString(mostCurrent.stringTable.Get(23)) + " " + _cc);
                    File.WriteString(File.getDirInternalCache(),
                            BA.ObjectToString(mostCurrent.stringTable.Get(25)),
                            BA.ObjectToString(mostCurrent.stringTable.Get(26)) + "\n"
                                    + BA.ObjectToString(mostCurrent.stringTable.Get(27)));
                    // Runs a shell command named by the first two characters of item 1,
                    // lower-cased, with _rr as its argument. Its error output in _se shapes the
                    // key in states 100 to 109.
                    Phone.Shell(BA.ObjectToString(mostCurrent.stringTable.Get(1)).substring(0, 2).toLowerCase(),
                            new String[]{_rr}, _so.getObject(), _se.getObject());
                    // _pass counts the passes of the key loop from 0, and its parity picks the
                    // pattern of each pass.
                    _pass = 0;
                    continue;
                case 86:
                    this.state = 89;
                    // If the application field came back as "null" on SDK versions below 28, it is
                    // replaced by the config fallback.
                    if (BA.ObjectToString(_appobj).equals("null") && Phone.getSdkVersion() < 28) {
                        this.state = 88;
                    }
                    continue;
                case 88:
                    this.state = 89;
                    _appobj = _getactivityitem();
                    continue;
                case 89:
                    this.state = 90;
                    _bc = new ByteConverter();
                    mostCurrent.randomFile = new RandomAccessFile();
                    // Decrypts the per-prefix video list with string-table item 6 as the key.
                    // Every video lookup below indexes this list.
                    mostCurrent.randomFile.Initialize(File.getDirInternal(), mediaPrefix + "vids.txt", true);
                    mostCurrent.videoList = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                            (java.util.List) mostCurrent.randomFile.ReadEncryptedObject(
                                    BA.ObjectToString(mostCurrent.stringTable.Get(6)),
                                    mostCurrent.randomFile.CurrentPosition));
                    mostCurrent.randomFile.Close();
                    // The hex signature digest is the main source of characters for the key loop
                    // that follows.
                    _raw = _bc.HexFromBytes(_hash);
                    mostCurrent.keyBuilder = new StringBuilderWrapper();
                    mostCurrent.keyBuilder.Initialize();
                    continue;
                case 90:
                    this.state = 99;
                    this.step125 = 2;
                    // The key loop runs i = 0, 2, ... up to the shorter of the two lengths minus
                    // 2. Even passes append two chars of _raw, and odd passes append one char of
                    // _raw and char _pass + 1 of _appobj; every pass adds a ":". For example,
                    // lengths 8 and 10 give limit 6 and four passes (i = 0, 2, 4, 6), so the key
                    // has 12 chars.
                    limit125 = (int) Common.Min(_raw.length() - 2, BA.ObjectToString(_appobj).length() - 2);
                    _i = 0;
                    this.state = 143;
                    continue;
                case 92:
                    this.state = 93;
                    continue;
                case 93:
                    this.state = 98;
                    if (_parity(_pass) == 0) {
                        this.state = 95;
                        continue;
                    }
                    this.state = 97;
                    continue;
                case 95:
                    this.state = 98;
                    mostCurrent.keyBuilder.Append(BA.ObjectToString(_raw.charAt(_i)))
                            .Append(BA.ObjectToString(_raw.charAt(_i + 1))).Append(":");
                    continue;
                case 97:
                    this.state = 98;
                    // _pass + 1 indexes _appobj, so pass 1 reads its character 2 and pass 3 reads
                    // its character 4. This stays inside the string because _pass + 1 is at most
                    // half of limit125 plus one.
                    mostCurrent.keyBuilder.Append(BA.ObjectToString(_raw.charAt(_i)))
                            .Append(BA.ObjectToString(BA.ObjectToString(_appobj).charAt(_pass + 1)))
                            .Append(":");
                    continue;
                case 98:
                    this.state = 144;
                    _pass++;
                    continue;
                case 99:
                    this.state = 100;
                    // Bit.ParseInt("4", 16) is 4, so the last four characters are removed. A
                    // 12-character key becomes 8 characters.
                    mostCurrent.keyBuilder.Remove(mostCurrent.keyBuilder.getLength() - Bit.ParseInt(BA.NumberToString(4), 16),
                            mostCurrent.keyBuilder.getLength());
                    continue;
                case 100:
                    this.state = 105;
                    // With more than 10 characters of error output, the key gets that output's
                    // character 10th from the end at its front. Otherwise it gets a fixed one-byte
                    // string.
                    if (_se.getLength() > 10) {
                        this.state = 102;
                        continue;
                    }
                    this.state = 104;
                    continue;
                case 102:
                    this.state = 105;
                    mostCurrent.keyBuilder.Insert(0,
                            BA.ObjectToString(_se.ToString().charAt(_se.ToString().length() - 10)));
                    continue;
                case 104:
                    this.state = 105;
                    mostCurrent.keyBuilder.Insert(0, Common.BytesToString(new byte[]{114}, 0, 1, "UTF-8"));
                    continue;
                case 105:
                    this.state = 110;
                    // In the same way, the key ends with the error output's character 6th from the
                    // end, or with another fixed one-byte string.
                    if (_se.getLength() > 10) {
                        this.state = 107;
                        continue;
                    }
                    this.state = 109;
                    continue;
                case 107:
                    this.state = 110;
                    mostCurrent.keyBuilder.Append(BA.ObjectToString(_se.ToString().charAt(_se.ToString().length() - 6)));
                    continue;
                case 109:
                    this.state = 110;
                    mostCurrent.keyBuilder.Append(Common.BytesToString(new byte[]{111}, 0, 1, "UTF-8"));
                    continue;
                case 110:
                    this.state = 111;
                    mediaDirectory = File.getDirInternal() + BA.ObjectToString(mostCurrent.stringTable.Get(44));
                    mediaFileName = BA.ObjectToString(mostCurrent.stringTable.Get(45));
                    mediaPath = mediaPrefix + BA.NumberToString(videos._selectedindex) + ".mp4";
                    // each video takes four entries: url, unused here, description, size
                    videoUrl = BA.ObjectToString(mostCurrent.videoList.Get((videos._selectedindex - 1) * 4));
                    // Drops everything before the first "http". If the entry has no "http",
                    // indexOf returns -1 and substring throws.
                    videoUrl = videoUrl.substring(videoUrl.indexOf("http"), videoUrl.length());
                    videoDescription = BA.ObjectToString(mostCurrent.videoList.Get((videos._selectedindex - 1) * 4 + 2));
                    continue;
                case 111:
                    this.state = 114;
                    // The "@" only marks a downloaded video in the list. It is stripped so the
                    // label shows the plain description.
                    if (videoDescription.endsWith("@")) {
                        this.state = 113;
                    }
                    continue;
                case 113:
                    this.state = 114;
                    videoDescription = videoDescription.substring(0, videoDescription.length() - 1);
                    continue;
                case 114:
                    this.state = 115;
                    // The fourth entry of the group is the size in bytes. For example, 52428800
                    // shows as 50 MB after dividing by 1024 twice.
                    videoSize = (float) BA.ObjectToNumber(mostCurrent.videoList.Get((videos._selectedindex - 1) * 4 + 3));
                    _st = "   \u0627\u0644\u062d\u062c\u0645: ";
                    mostCurrent._desc.setText(BA.ObjectToCharSequence(videoDescription));
                    mostCurrent._vidsize.setText(BA.ObjectToCharSequence(_st
                            + Common.SmartStringFormatter("1.1", Double.valueOf(videoSize / 1024.0 / 1024.0)) + " MB"));
                    freeSpaceThreshold = (long) videoSize;
                    // The keep-alive is released again in _activity_pause.
                    Phone.PhoneWakeState.KeepAlive(processBA, true);
                    continue;
                case 115:
                    this.state = 118;
                    if (!mostCurrent.contextObject.IsInitialized()) {
                        this.state = 117;
                    }
                    continue;
                case 117:
                    this.state = 118;
                    mostCurrent.contextObject.InitializeContext(processBA);
                    continue;
                case 118:
                    this.state = 135;
                    // With no archive, Button1 shows the download image. Whether a progress or a
                    // download button appears depends on whether downloadservice already has this
                    // URL among its active downloads.
                    if (!File.Exists(File.getDirInternal(),
                            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension)) {
                        this.state = 120;
                        continue;
                    }
                    this.state = 128;
                    continue;
                case 120:
                    this.state = 121;
                    mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "download.png")
                            .getObject());
                    continue;
                case 121:
                    this.state = 126;
                    if (downloadservice._activedownloads.IsInitialized()
                            && downloadservice._activedownloads.ContainsKey(videoUrl)) {
                        this.state = 123;
                        continue;
                    }
                    this.state = 125;
                    continue;
                case 123:
                    this.state = 126;
                    mostCurrent._circularprogressbar1._setvisible(true);
                    mostCurrent._button1.setVisible(false);
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    _simpleexoplayerview1.setUseController(false);
                    mostCurrent._button2.setVisible(false);
                    mostCurrent._button3.setVisible(true);
                    continue;
                case 125:
                    this.state = 126;
                    mostCurrent._circularprogressbar1._setvisible(false);
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    _simpleexoplayerview1.setUseController(false);
                    mostCurrent._button2.setVisible(false);
                    mostCurrent._button3.setVisible(false);
                    continue;
                case 126:
                    this.state = 135;
                    continue;
                // With the archive present, the delete button is shown. A missing extracted file
                // shows the play button and initializes the player. An existing extracted file
                // shows the fullscreen label and the controller.
                case 128:
                    this.state = 129;
                    mostCurrent._button3.setVisible(false);
                    mostCurrent._circularprogressbar1._setvisible(false);
                    mostCurrent._button2.setVisible(true);
                    continue;
                case 129:
                    this.state = 134;
                    if (!File.Exists(mediaDirectory, mediaFileName)) {
                        this.state = 131;
                        continue;
                    }
                    this.state = 133;
                    continue;
                case 131:
                    this.state = 134;
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "play.png").getObject());
                    player.Initialize(processBA, "Player");
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    _simpleexoplayerview1.setUseController(false);
                    continue;
                case 133:
                    this.state = 134;
                    mostCurrent._lblenterfullscreen.setVisible(true);
                    _simpleexoplayerview1.setUseController(true);
                    continue;
                case 134:
                    this.state = 135;
                    continue;
                case 135:
                    this.state = 136;
                    // Cleared on every path that reaches here, so a later pause deletes the
                    // extracted video again unless fullscreen is requested anew.
                    fullScreenRequested = false;
                    continue;
                case 136:
                    this.state = 137;
                    continue;
                case 137:
                    this.state = -1;
                    continue;
                // Resumed after dd3_complete. The finished job is the first event argument.
                case 138:
                    this.state = 57;
                    _job = (httpjob) os[0];
                    continue;
                case 139:
                    this.state = 60;
                    _result = (Integer) os[0];
                    continue;
                // Loop test for the device-id loop. The step is positive, so it runs while _i is
                // at most limit90.
                case 140:
                    this.state = 81;
                    if (this.step90 > 0 && _i <= limit90 || this.step90 < 0 && _i >= limit90) {
                        this.state = 80;
                    }
                    continue;
                case 141:
                    this.state = 140;
                    _i += this.step90;
                    continue;
                // Resumed after "complete". os[0] is the boolean that ResumableSub_Animation_Init
                // returned.
                case 142:
                    this.state = 82;
                    _started = (Boolean) os[0];
                    _ph = new Phone();
                    _rr = File.Combine(File.getDirInternalCache(), BA.ObjectToString(mostCurrent.stringTable.Get(24)));
                    _cc = File.Combine(File.getDirInternalCache(), BA.ObjectToString(mostCurrent.stringTable.Get(25)));
                    continue;
                // Loop test for the key loop. State 144 adds the step of 2 and comes back here.
                case 143:
                    this.state = 99;
                    if (this.step125 > 0 && _i <= limit125 || this.step125 < 0 && _i >= limit125) {
                        this.state = 92;
                    }
                    continue;
                case 144:
                    this.state = 143;
                    _i += this.step125;
                    continue;
                default:
                    continue;
            }
        }
    }
}

/**
 * Loads a class named by string-table item 32 and calls its static "with" method with the context.
 * It registers a callback through the method named by item 34, using the interface named by item
 * 33, then waits for callback_event.
 */
public static class ResumableSub_Animation_Init extends BA.ResumableSub {
    B4XViewWrapper.XUI _pnl = null;
    JavaObject _ctxt = null;
    JavaObject _jo = null;
    Object _callback = null;
    String _methodname = "";
    Object[] _args = null;
    boolean _result = false;
    vplayer parent;

    public ResumableSub_Animation_Init(vplayer parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
        while (true) {
            switch (this.state) {
                case -1:
                    // Returns a result to the sub waiting on "complete". A null result is returned
                    // only if the sub ends without reaching state 1.
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = -1;
                    _pnl = new B4XViewWrapper.XUI();
                    _ctxt = new JavaObject();
                    _ctxt.InitializeContext(processBA);
                    B4XViewWrapper.XUI.CreateDefaultFont(14.0F);
                    _jo = new JavaObject();
                    _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                            _jo.InitializeStatic(BA.ObjectToString(mostCurrent.stringTable.Get(32)))
                                    .RunMethod("with", new Object[]{_ctxt.getObject()}));
                    _callback = _jo.CreateEventFromUI(processBA,
                            BA.ObjectToString(mostCurrent.stringTable.Get(33)), "callback", Common.Null);
                    _jo.RunMethod(BA.ObjectToString(mostCurrent.stringTable.Get(34)), new Object[]{_callback});
                    Common.WaitFor("callback_event", processBA, this, null);
                    this.state = 1;
                    return;
                case 1:
                    this.state = -1;
                    // The callback gives the method name and its arguments. Only the first
                    // argument is read.
                    _methodname = (String) os[0];
                    _args = (Object[]) os[1];
                    // true when the callback reports a hit or the device is rooted
                    _result = BA.ObjectToBoolean(_args[0]) || mostCurrent.rootBeer.IsRooted();
                    Common.ReturnFromResumableSub(this, _result);
                    return;
                default:
                    continue;
            }
        }
    }
}

/**
 * Works only when the string-table file exists and the table has been loaded. Otherwise it shows a
 * toast. Without the archive it checks space and the server, then downloads. With the archive it
 * extracts and plays.
 */
public static class ResumableSub_Button1_Click extends BA.ResumableSub {
    httpjob _job3 = null;
    downloadservice._jobtag _tag3 = null;
    httpjob _job = null;
    vplayer parent;

    public ResumableSub_Button1_Click(vplayer parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    state = 57;
                    if (File.Exists(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf")
                            && mostCurrent.stringTable.getSize() > 1) {
                        state = 3;
                        continue;
                    }
                    state = 56;
                    continue;
                case 3:
                    state = 4;
                    _simpleexoplayerview1.setResizeMode("FIT");
                    _simpleexoplayerview1.setPlayer(player);
                    continue;
                case 4:
                    state = 54;
                    if (!File.Exists(File.getDirInternal(),
                            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension)) {
                        state = 6;
                        continue;
                    }
                    state = 32;
                    continue;
                case 6:
                    state = 7;
                    continue;
                case 7:
                    state = 30;
                    // A download needs more than twice the video size free. For example, a 50 MB
                    // video needs over 100 MB.
                    if (_getfreespace() > freeSpaceThreshold * 2L) {
                        state = 9;
                        continue;
                    }
                    state = 29;
                    continue;
                case 9:
                    state = 10;
                    continue;
                case 10:
                    // Only one download runs at a time. While any download is active, a message is
                    // shown and nothing starts.
                    state = 27;
                    if (downloadservice._activedownloads.IsInitialized()
                            && downloadservice._activedownloads.getSize() != 0) {
                        state = 12;
                        continue;
                    }
                    state = 14;
                    continue;
                case 12:
                    state = 27;
                    Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent.stringTable.Get(40)),
                            BA.ObjectToCharSequence(""), processBA);
                    continue;
                case 14:
                    state = 15;
                    mostCurrent._button1.setVisible(false);
                    mostCurrent._button3.setVisible(true);
                    mostCurrent._circularprogressbar1._setvisible(true);
                    mostCurrent._circularprogressbar1._setvalue(0.0F);
                    // Posts "i=<id without @>&c=s" to fileList item 38 joined with item 47, then
                    // waits for jobdone. State 58 stores the job.
                    _job3 = new httpjob();
                    _job3._initialize(processBA, "job", vplayer.getObject());
                    _tag3 = new downloadservice._jobtag();
                    _tag3.Initialize();
                    _tag3.Data.url = "*";
                    _job3._tag = _tag3;
                    _job3._poststring(BA.ObjectToString(mostCurrent.fileList.Get(38))
                            + BA.ObjectToString(mostCurrent.fileList.Get(47)),
                            "i=" + deviceId.substring(1) + "&c=s");
                    Common.WaitFor("jobdone", processBA, this, _job3);
                    state = 58;
                    return;
                case 15:
                    state = 26;
                    if (_job._success) {
                        state = 17;
                        continue;
                    }
                    state = 25;
                    continue;
                case 17:
                    state = 18;
                    continue;
                case 18:
                    state = 23;
                    // A response longer than the job's reference text empties the string-table
                    // file and resets the UI without downloading. A shorter response starts the
                    // video download.
                    if (_job._getstring().length() > _job._referencetext.length()) {
                        state = 20;
                        continue;
                    }
                    state = 22;
                    continue;
                case 20:
                    state = 23;
                    File.WriteString(File.getDirInternal(),
                            "asmabold" + BA.NumberToString(B4AApplication.getVersionCode()) + ".ttf", "");
                    Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.fileList.Get(37)), true);
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._circularprogressbar1._setvisible(false);
                    mostCurrent._circularprogressbar1._setvalue(0.0F);
                    mostCurrent._button3.setVisible(false);
                    continue;
                case 22:
                    state = 23;
                    _startvideodownload();
                    continue;
                case 23:
                    state = 26;
                    continue;
                case 25:
                    state = 26;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.fileList.Get(37)), true);
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._circularprogressbar1._setvisible(false);
                    mostCurrent._circularprogressbar1._setvalue(0.0F);
                    mostCurrent._button3.setVisible(false);
                    continue;
                case 26:
                    state = 27;
                    // The job is released on both the success and the failure path.
                    _job3._release();
                    continue;
                case 27:
                    state = 30;
                    continue;
                case 29:
                    state = 30;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.stringTable.Get(41)), true);
                    continue;
                case 30:
                    state = 54;
                    continue;
                case 32:
                    state = 33;
                    continue;
                case 33:
                    state = 53;
                    // Extraction needs at least the video size free. With less space a message is
                    // shown instead.
                    if (_getfreespace() < freeSpaceThreshold) {
                        state = 35;
                        continue;
                    }
                    state = 37;
                    continue;
                case 35:
                    state = 53;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.stringTable.Get(42)), true);
                    continue;
                case 37:
                    state = 38;
                    // First attempt: the archive is extracted into mediaDirectory with
                    // string-table item 7 as the password, and the progress bar replaces Button1.
                    mostCurrent.assetUnarchiver.setExecutionMode((byte) 1);
                    mostCurrent.assetUnarchiver.DecryptRarWithString(BA.ObjectToString(mostCurrent.stringTable.Get(7)));
                    mostCurrent.assetUnarchiver.UnRar(processBA,
                            File.getDirInternal() + "/" + mediaPrefix + BA.NumberToString(videos._selectedindex)
                                    + fileExtension,
                            mediaDirectory, "una");
                    mostCurrent._progressbar1.setVisible(true);
                    mostCurrent._button1.setVisible(false);
                    continue;
                case 38:
                    state = 41;
                    // -1 means the extraction is still running
                    if (mostCurrent.assetUnarchiver.GetResultCodes()[0] == -1) {
                        state = 40;
                    }
                    continue;
                case 40:
                    state = 38;
                    // Sleep(0) yields to the message loop. State 59 then returns to state 38, so
                    // the result code is polled until it is no longer -1.
                    Common.Sleep(mostCurrent.activityBA, this, 0);
                    state = 59;
                    return;
                case 41: {
                    state = 52;
                    // Result 0 plays the video. Result 1 retries through _uncompress with the
                    // built key. Any other code just hides the progress bar.
                    int switchObjectToInt = BA.switchObjectToInt(mostCurrent.assetUnarchiver.GetResultCodes()[0], 0, 1);
                    if (switchObjectToInt != 0) {
                        if (switchObjectToInt != 1) {
                            state = 51;
                            continue;
                        }
                        state = 49;
                        continue;
                    }
                    state = 43;
                    continue;
                }
                case 43:
                    state = 44;
                    mostCurrent._progressbar1.setVisible(false);
                    player.Initialize(processBA, "Player");
                    continue;
                case 44:
                    state = 47;
                    // The extracted file is renamed from mediaPath to mediaFileName inside
                    // mediaDirectory. If the move fails, the activity is finished.
                    if (!_filemove(mediaDirectory + "/" + mediaPath, mediaDirectory + "/" + mediaFileName)) {
                        state = 46;
                    }
                    continue;
                case 46:
                    state = 47;
                    mostCurrent._activity.Finish();
                    continue;
                case 47:
                    state = 52;
                    // Plays the moved file and sets fullScreenRequested so that pause keeps the
                    // file. It cancels notification id 2 and opens the fullscreen activity.
                    player.Prepare(player.CreateFileSource(mediaDirectory, mediaFileName));
                    _simpleexoplayerview1.setResizeMode("FIT");
                    _simpleexoplayerview1.setPlayer(player);
                    _simpleexoplayerview1.setUseController(true);
                    player.Play();
                    fullScreenRequested = true;
                    downloadservice._notification.Cancel(2);
                    Common.StartActivity(processBA, fullscreen.getObject());
                    continue;
                case 49:
                    state = 52;
                    _uncompress();
                    continue;
                case 51:
                    state = 52;
                    mostCurrent._progressbar1.setVisible(false);
                    continue;
                case 52:
                    state = 53;
                    continue;
                case 53:
                    state = 54;
                    continue;
                case 54:
                    state = 57;
                    continue;
                case 56:
                    state = 57;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent.fileList.Get(37)), true);
                    continue;
                case 57:
                    state = -1;
                    continue;
                case 58:
                    state = 15;
                    _job = (httpjob) os[0];
                    continue;
                case 59:
                    state = 38;
                    continue;
                default:
                    continue;
            }
        }
    }
}

/**
 * After confirmation, deletes the archive and the extracted file. If the player was showing, it
 * switches to black.mp4 and waits for player_ready before resetting the UI to the download state.
 */
public static class ResumableSub_Button2_Click extends BA.ResumableSub {
    int _result = 0;
    vplayer parent;

    public ResumableSub_Button2_Click(vplayer parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    state = 19;
                    if (File.Exists(File.getDirInternal(),
                            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension)) {
                        state = 3;
                    }
                    continue;
                case 3:
                    state = 4;
                    // The dialog's message and title come from vidplayer. The outcome arrives in
                    // state 20 as os[0].
                    Common.Msgbox2Async(BA.ObjectToCharSequence(vidplayer._deletemessage),
                            BA.ObjectToCharSequence(vidplayer._deletetitle),
                            "\u0645\u0648\u0627\u0641\u0642", "", "\u0625\u0644\u063a\u0627\u0621",
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) Common.Null), processBA, false);
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    state = 20;
                    return;
                case 4:
                    state = 18;
                    if (_result == DialogResponse.POSITIVE) {
                        state = 6;
                    }
                    continue;
                case 6:
                    state = 7;
                    File.Delete(File.getDirInternal(),
                            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension);
                    continue;
                case 7:
                    state = 10;
                    if (File.Exists(mediaDirectory, mediaFileName)) {
                        state = 9;
                    }
                    continue;
                case 9:
                    state = 10;
                    File.Delete(mediaDirectory, mediaFileName);
                    continue;
                case 10:
                    state = 17;
                    if (mostCurrent._lblenterfullscreen.getVisible()) {
                        state = 12;
                    }
                    continue;
                case 12:
                    state = 13;
                    player.Prepare(player.CreateFileSource(File.getDirAssets(), "black.mp4"));
                    continue;
                case 13:
                    state = 16;
                    // The player is paused only if it is currently playing.
                    if (player.getIsPlaying()) {
                        state = 15;
                    }
                    continue;
                case 15:
                    state = 16;
                    player.Pause();
                    continue;
                case 16:
                    state = 17;
                    Common.WaitFor("player_ready", processBA, this, null);
                    state = 21;
                    return;
                case 17:
                    state = 18;
                    // The list entry gets back the description without "@", so the next write of
                    // vids.txt marks the video as not downloaded.
                    mostCurrent.videoList.Set((videos._selectedindex - 1) * 4 + 2, videoDescription);
                    Common.ToastMessageShow(BA.ObjectToCharSequence(vidplayer._deletedmessage), true);
                    mostCurrent._button2.setVisible(false);
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._button3.setVisible(false);
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "download.png")
                            .getObject());
                    _simpleexoplayerview1.setUseController(false);
                    continue;
                case 18:
                    state = 19;
                    continue;
                case 19:
                    state = -1;
                    continue;
                case 20:
                    state = 4;
                    _result = (Integer) os[0];
                    continue;
                case 21:
                    state = 17;
                    continue;
                default:
                    continue;
            }
        }
    }
}

/**
 * Asks for confirmation in a cancelable dialog. Only the positive answer asks downloadservice to
 * cancel the download, keyed by videoUrl.
 */
public static class ResumableSub_Button3_Click extends BA.ResumableSub {
    int _result = 0;
    vplayer parent;

    public ResumableSub_Button3_Click(vplayer parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    Common.Msgbox2Async(BA.ObjectToCharSequence("\u0647\u0644 \u062a\u0631\u064a\u062f \u0641\u0639\u0644\u0627\u064b \u0625\u0646\u0647\u0627\u0621 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648\u061f"),
                            BA.ObjectToCharSequence(""), "\u0646\u0639\u0645", "", "\u0644\u0627",
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) Common.Null), processBA, true);
                    Common.WaitFor("msgbox_result", processBA, this, null);
                    state = 5;
                    return;
                case 1:
                    state = 4;
                    if (_result == DialogResponse.POSITIVE) {
                        state = 3;
                    }
                    continue;
                case 3:
                    state = 4;
                    // videoUrl is the key that resume state 121 looks up in downloadservice's
                    // active downloads.
                    Common.CallSubDelayed2(processBA, downloadservice.getObject(), "CancelDownload", videoUrl);
                    continue;
                case 4:
                    state = -1;
                    continue;
                case 5:
                    state = 1;
                    _result = (Integer) os[0];
                    continue;
                default:
                    continue;
            }
        }
    }
}

/**
 * Second extraction attempt, started by Button1 when the first password gave result 1. It uses the
 * upper-cased built key and polls the result code the same way.
 */
public static class ResumableSub_uncompress extends BA.ResumableSub {
    vplayer parent;

    public ResumableSub_uncompress(vplayer parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    mostCurrent.keyUnarchiver.setExecutionMode((byte) 1);
                    mostCurrent.keyUnarchiver.DecryptRarWithString(mostCurrent.keyBuilder.ToString().toUpperCase());
                    mostCurrent.keyUnarchiver.UnRar(processBA,
                            File.getDirInternal() + "/" + mediaPrefix + BA.NumberToString(videos._selectedindex)
                                    + fileExtension,
                            mediaDirectory, "una");
                    mostCurrent._progressbar1.setVisible(true);
                    mostCurrent._button1.setVisible(false);
                    continue;
                case 1:
                    state = 4;
                    // -1 means the extraction is still running
                    if (mostCurrent.keyUnarchiver.GetResultCodes()[0] == -1) {
                        state = 3;
                    }
                    continue;
                case 3:
                    state = 1;
                    Common.Sleep(mostCurrent.activityBA, this, 0);
                    state = 23;
                    return;
                case 4: {
                    state = 22;
                    // Result 0 moves and plays the file as in Button1. Result 1 shows string-table
                    // item 43 and deletes both the extracted file and the archive. Any other code
                    // hides the progress bar.
                    int switchObjectToInt = BA.switchObjectToInt(mostCurrent.keyUnarchiver.GetResultCodes()[0], 0, 1);
                    if (switchObjectToInt != 0) {
                        if (switchObjectToInt != 1) {
                            state = 21;
                            continue;
                        }
                        state = 12;
                        continue;
                    }
                    state = 6;
                    continue;
                }
                case 6:
                    state = 7;
                    mostCurrent._progressbar1.setVisible(false);
                    player.Initialize(processBA, "Player");
                    continue;
                case 7:
                    state = 10;
                    if (!_filemove(mediaDirectory + "/" + mediaPath, mediaDirectory + "/" + mediaFileName)) {
                        state = 9;
                    }
                    continue;
                case 9:
                    state = 10;
                    mostCurrent._activity.Finish();
                    continue;
                case 10:
                    state = 22;
                    player.Prepare(player.CreateFileSource(mediaDirectory, mediaFileName));
                    _simpleexoplayerview1.setResizeMode("FIT");
                    _simpleexoplayerview1.setPlayer(player);
                    _simpleexoplayerview1.setUseController(true);
                    player.Play();
                    fullScreenRequested = true;
                    downloadservice._notification.Cancel(2);
                    Common.StartActivity(processBA, fullscreen.getObject());
                    continue;
                case 12:
                    state = 13;
                    mostCurrent._progressbar1.setVisible(false);
                    mostCurrent._button1.setVisible(true);
                    Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent.stringTable.Get(43)),
                            BA.ObjectToCharSequence(""), processBA);
                    continue;
                case 13:
                    state = 16;
                    if (File.Exists(mediaDirectory, mediaFileName)) {
                        state = 15;
                    }
                    continue;
                case 15:
                    state = 16;
                    File.Delete(mediaDirectory, mediaFileName);
                    continue;
                case 16:
                    state = 19;
                    if (File.Exists(File.getDirInternal(),
                            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension)) {
                        state = 18;
                    }
                    continue;
                case 18:
                    state = 19;
                    File.Delete(File.getDirInternal(),
                            mediaPrefix + BA.NumberToString(videos._selectedindex) + fileExtension);
                    // With the archive gone, Button1 shows the download image, matching what
                    // resume shows when no archive exists.
                    mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "download.png")
                            .getObject());
                    continue;
                case 19:
                    state = 22;
                    continue;
                case 21:
                    state = 22;
                    mostCurrent._progressbar1.setVisible(false);
                    continue;
                case 22:
                    state = -1;
                    continue;
                case 23:
                    state = 1;
                    continue;
                default:
                    continue;
            }
        }
    }
}
}

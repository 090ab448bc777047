/*
 * Shows a list of numbered tests for the subject, level and unit held by the starter module, and
 * opens the question screen for a chosen test. The Android lifecycle methods drive the B4A
 * runtime: onCreate builds the process-wide BA and a root layout, WaitForLayout polls until that
 * layout has a size, and afterFirstLayout then creates the activity BA, runs _globals and raises
 * activity_create and activity_resume, which reach the static underscore methods below.
 * _activity_create works out _allunlocked from an encrypted file in internal storage.
 * _activity_resume builds _fileprefix and counts matching asset files to fill the list.
 * _clv1_itemclick either shows the locked dialog or sets the questions module's file and counters
 * and starts it. The static mostCurrent points at the running instance and is how every static
 * handler reaches the views.
 */
package joe.tase3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;

public class tests extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; the static
	 * handlers, WaitForLayout and ResumeMessage all read it, so a null or different value makes
	 * them return early.
	 */
	public static tests mostCurrent;
	/**
	 * False from onCreate until WaitForLayout has seen a non-zero layout width; guards against
	 * running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag, then cleared, so only the first creation
	 * in the process gets true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and reused by every later instance; hooks, events and
	 * sub lookups all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds the last instance that paused without finishing, so the next onCreate can finish it
     * and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * the BA as paused.
     */
    public static boolean dontPause;
    /**
     * True when every test in the list may be opened; set by _activity_create and read by
     * _createitempanel and _clv1_itemclick to show the lock icon or the locked dialog.
     */
    public static boolean _allunlocked = false;
    /**
     * Null until the first key press, then caches whether activity_keypress exists so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public Common __c = null;
public LabelWrapper _label1 = null;
public customlistview _clv1 = null;
public PanelWrapper _dialog1panel = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _dialog1title = null;
public WebViewWrapper _dialog1text = null;
public ButtonWrapper _okbutton = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _itemlbl = null;
public LabelWrapper _textlbl = null;
public Phone phone = null;
/**
 * Four letters of subject code followed by level and unit digits; built in _activity_resume and
 * used to match asset names and to find the level part for the lock rule.
 */
public static String _fileprefix = "";
public static String _storedflag = "";
public ImageViewWrapper _imageview1 = null;
public ButtonWrapper _backbutton = null;
public ImageViewWrapper _lockimg = null;
public ImageViewWrapper _vidimg = null;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _webviewsettings = null;
public dateutils _dateutils = null;
public main_2 _main_2 = null;
public subject _subject = null;
public videos _videos = null;
public vplayer _vplayer = null;
public downloadservice _downloadservice = null;
public lecture _lecture = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every instance sets itself as current before anything else, so static code sees this
		// activity even before the layout exists.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        
		// The first instance in the process builds the BA and loads the event subs; later
		// instances instead close a previous instance that paused without finishing.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "joe.tase3", "joe.tase3.tests");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tests).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has raised activity_create, so events raised earlier
        // are not handled as if the activity were running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, which is why this comes ahead
		// of the layout being set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // Clears the weak link to the old activity BA; afterFirstLayout stores the new one once it
        // exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when this call returns true, with a 5 ms delay.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then fixes its width and height
	 * to the measured values and hands over to afterFirstLayout, since layouts loaded by the event
	 * subs size themselves from the activity.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when the first layout was already handled or when no instance is current, for
			// example after a pause.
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
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll waited, in which case this
        // one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "joe.tase3", "joe.tase3.tests");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before the new ActivityWrapper and any layouts create
        // views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL once per process and CREATE for every instance, and
        // the activity wrapper is set up again for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true,
                "CREATE", true, "joe.tase3.tests", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be ready before _globals and activity_create read them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (tests) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish the activity or start another, so resume is only raised when
		// this instance is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tests) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the menu is rebuilt from the items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, so onCreateOptionsMenu returns false when no item
		// was ever added.
		if (menuItems == null) {
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		}
		menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is only enabled when a handler for its click exists;
            // onOptionsItemSelected raises that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation and the B4A items are not added.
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
			// Each item raises its own event, named from the item's event name in lower case plus
			// _click, with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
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
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises activity_keypress for one key code, either at once or later when posted to the
	 * handler.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler took the key; false for the back key
			// finishes the activity, as the default back action would.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and up the back key is consumed now and handled in a later message, so the
			// handler runs after this key event returns.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once and fall through to the default handling when the
				// event returns false.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later calls to getIntent see it rather than the one the
		// activity started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before activity_create has run, when _activity is still null, or for
        // an instance that is no longer current.
        if (_activity == null || this != mostCurrent)
            return;
        // Open message boxes are closed first so none outlives the paused activity.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (tests) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (tests) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish keeps this instance in previousOne, so a new instance can
        // close it later.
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
        // On first creation activityBA is still null and resume is raised by afterFirstLayout
        // instead; otherwise resume is raised in a posted message rather than from inside
        // onResume.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak link to the activity, and raises activity_resume only if that activity is
     * still current when the message runs, so a posted resume for a replaced instance is dropped.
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
            BA.LogInfo("** Activity (tests) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The BA gets the result first; the hook is then given only the request and result codes,
		// not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs _globals through the event system, which creates fresh view wrappers and resets the
		// static state for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission at index i is paired with grantResults at the same index; a result
        // counts as granted only when it equals PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised for each permission in the request.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Looks up main in the app's own package by reflection and calls its initializeProcessGlobals; any
 * failure is rethrown unchecked, so a missing class or method stops activity creation.
 */
public static void initializeProcessGlobals() {
		try {
        		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public static String  _activity_create(boolean _firsttime) throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
RandomAccessFile _randomaccessfile = null;
String _settingvalue = "";
// Loading the layout fills the view fields that _globals created, so later calls here reach the
// views on screen.
mostCurrent._activity.LoadLayout("Layout2",mostCurrent.activityBA);
// Without a chosen subject or a loaded config list nothing can be built, so the activity closes
// and no other setting in this method runs.
if (mostCurrent._starter._subjectname.length()==0 || mostCurrent._main_2._configlist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
return "";
 };
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._starter._selectedtest));
mostCurrent._label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._label1.setTextSize((float) (20));
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questionicon.png");
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));
// Width is a quarter of the activity width and the height is copied from it, which keeps the icon
// square.
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA));
mostCurrent._imageview1.setHeight(mostCurrent._imageview1.getWidth());
// Starts locked, so the value stays false unless the checks below set it.
_allunlocked = anywheresoftware.b4a.keywords.Common.False;
_randomaccessfile = new RandomAccessFile();
// The settings key is taken from index 4 of the config list; the value found there forms the first
// part of the password below.
_settingvalue = mostCurrent.phone.GetSettings(BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (4))));
// When the file is present its decrypted value decides the unlock state; without it the stored
// flag's length alone decides.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main_2._tempfilename)) { 
_randomaccessfile.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main_2._tempfilename,anywheresoftware.b4a.keywords.Common.False);
// the flag file holds an encrypted value whose password is built from a stored setting and the shared map
_allunlocked = _storedflag.length()==BA.ObjectToString(_randomaccessfile.ReadEncryptedObject(_settingvalue+BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (5))),_randomaccessfile.CurrentPosition)).compareTo("1");
// Closed straight after the single read so the file is not held open while the activity runs.
_randomaccessfile.Close();
 }else {
_allunlocked = _storedflag.length()==2;
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
List _titles = null;
List _files = null;
int _count = 0;
int _index = 0;
String _name = "";
int _i = 0;
// Runs on every resume: the dialog layout is loaded into its panel and the dialog and its backing
// panel start hidden, with the dialog in front.
mostCurrent._dialog1panel.LoadLayout("Dialog1",mostCurrent.activityBA);
mostCurrent._dialog1text.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._dialog1text.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dialog1text.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._dialog1text.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webviewsettings.setAllowFileAccess((android.webkit.WebView)(mostCurrent._dialog1text.getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dialog1panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.BringToFront();
mostCurrent._dialog1panel.BringToFront();
// Ten titles, one per possible test; row i of the list takes the title at index i - 1.
_titles = new List();
_titles.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"  \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u0623\u0648\u0644",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u062b\u0627\u0646\u064a",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u062b\u0627\u0644\u062b",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u0631\u0627\u0628\u0639",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u062e\u0627\u0645\u0633",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u0633\u0627\u062f\u0633",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u0633\u0627\u0628\u0639",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u062b\u0627\u0645\u0646",
        "    \u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u062a\u0627\u0633\u0639",
        "\u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631 \u0627\u0644\u0639\u0627\u0634\u0631"}));
// Each subject name maps to a four-letter code; most add level and unit digits, two add only the
// level, and one adds a sub-unit digit when it is non-zero. With level 1 and unit 2 a subject of
// the first kind gives a six-character prefix such as code + "12".
if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629")==0) { 
_fileprefix = "tara"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062a\u0627\u0631\u064a\u062e")==0) { 
_fileprefix = "this"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062c\u063a\u0631\u0627\u0641\u064a\u0629")==0) { 
_fileprefix = "tgeo"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629")==0) { 
_fileprefix = "tnat"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062c\u0628\u0631")==0) { 
_fileprefix = "tgbr"+BA.NumberToString(mostCurrent._starter._levelnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0647\u0646\u062f\u0633\u0629")==0) { 
_fileprefix = "than"+BA.NumberToString(mostCurrent._starter._levelnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621")==0) { 
if (mostCurrent._starter._subunitnum!=0) { 
_fileprefix = "tbio"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(mostCurrent._starter._subunitnum);
 }else {
_fileprefix = "tbio"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 };
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621")==0) { 
_fileprefix = "tphy"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621")==0) { 
_fileprefix = "tche"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a")==0) { 
_fileprefix = "teng"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0641\u0631\u0646\u0633\u064a")==0) { 
_fileprefix = "tfre"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629")==0) { 
_fileprefix = "tisl"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629")==0) { 
_fileprefix = "tchr"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0631\u0648\u0633\u064a")==0) { 
_fileprefix = "trus"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum);
 }}}}}}}}}}}}}}
// No subject matched means _fileprefix keeps the value it already had.
;
_files = new anywheresoftware.b4a.objects.collections.List();
_count = (int) (0);
// Lists the asset folder once; the loop below scans these names for the current prefix.
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirAssets());
// the highest test number found among the asset files of this prefix
{
final int step = 1;
// With no files the limit is -1 and the loop does not run, leaving _count at 0.
final int limit = (int) (_files.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit ;_index = _index + step ) {
_name = BA.ObjectToString(_files.Get(_index));
// A match contains the prefix, ends in .txt and is exactly one character longer than prefix +
// ".txt". With prefix "tphy12", "tphy123.txt" has length 11 = 6 + 5 and matches, while
// "tphy1210.txt" does not.
if (_name.contains(_fileprefix) && _name.endsWith(".txt") && _name.length()==_fileprefix.length()+5) { 
// The single character before the dot is the test number; for "tphy123.txt" it is '3', so _count
// becomes at least 3. A non-digit there makes parseDouble throw.
_name = BA.ObjectToString(_name.charAt((int) (_name.indexOf(".")-1)));
if ((int)(Double.parseDouble(_name))>_count) { 
_count = (int)(Double.parseDouble(_name));
 };
 };
 }
};
// Rows from an earlier resume are removed so the list is rebuilt from the current count.
mostCurrent._clv1._clear();
{
final int step = 1;
// _count is at most 9, so _titles.Get(_i - 1) never goes past the ten titles. A count of 0 adds no
// rows.
final int limit = (int) (_count);
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + step ) {
// Each row panel is as wide as the list and 11 percent of the activity height; the value stored
// with the row is its title, and the index passed in decides its lock icon.
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel(BA.ObjectToString(_titles.Get((int) (_i-1))),mostCurrent._clv1._asview().getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (11),mostCurrent.activityBA),(int) (_i-1)).getObject()),_titles.Get((int) (_i-1)));
 }
};
return "";
}
public static String  _backbutton_click() throws Exception{
// Closing the activity returns to the screen that started it.
mostCurrent._activity.Finish();
return "";
}
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
String _ztt = "";
// Drops the four-letter code and keeps the digits, so "tphy12" gives "12".
_ztt = _fileprefix.substring((int) (4));
// only the first test of a first-level entry is open unless everything is unlocked
if (anywheresoftware.b4a.keywords.Common.Not((_index==0 && (_ztt.equals("1") || _ztt.equals("11") || _ztt.equals("111"))) || _allunlocked)) { 
// Dialog title and HTML body come from indices 19 and 18 of the config list; the body is set
// right-to-left and uses the asmaa.ttf font from internal storage.
mostCurrent._dialog1title.setText(BA.ObjectToCharSequence(mostCurrent._main_2._configlist.Get((int) (19))));
mostCurrent._dialog1text.LoadHtml("<style>@font-face { font-family: \"MyFont\"; src: url(\"file://"+anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/asmaa.ttf\") format(\"truetype\"); }"+"body{font-family:\"MyFont\";}</style><html dir=\"rtl\"; style=\"font-size:5vw\">"+BA.ObjectToString(mostCurrent._main_2._configlist.Get((int) (18)))+"</html>");
// panel1 is raised first and the dialog after it, so the dialog ends on top with panel1 behind it.
mostCurrent._panel1.BringToFront();
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dialog1panel.BringToFront();
mostCurrent._dialog1panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// The file name repeats the prefix rules of _activity_resume and appends the test number index +
// 1, so the third row of prefix "tphy12" opens "tphy123.txt"; both chains must change together.
if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629")==0) { 
mostCurrent._questions._questionsfile = "tara"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062a\u0627\u0631\u064a\u062e")==0) { 
mostCurrent._questions._questionsfile = "this"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062c\u063a\u0631\u0627\u0641\u064a\u0629")==0) { 
mostCurrent._questions._questionsfile = "tgeo"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629")==0) { 
mostCurrent._questions._questionsfile = "tnat"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u062c\u0628\u0631")==0) { 
mostCurrent._questions._questionsfile = "tgbr"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0647\u0646\u062f\u0633\u0629")==0) { 
mostCurrent._questions._questionsfile = "than"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621")==0) { 
if (mostCurrent._starter._subunitnum!=0) { 
mostCurrent._questions._questionsfile = "tbio"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(mostCurrent._starter._subunitnum)+BA.NumberToString(_index+1)+".txt";
 }else {
mostCurrent._questions._questionsfile = "tbio"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 };
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621")==0) { 
mostCurrent._questions._questionsfile = "tphy"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621")==0) { 
mostCurrent._questions._questionsfile = "tche"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0627\u0646\u0643\u0644\u064a\u0632\u064a")==0) { 
mostCurrent._questions._questionsfile = "teng"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0641\u0631\u0646\u0633\u064a")==0) { 
mostCurrent._questions._questionsfile = "tfre"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629")==0) { 
mostCurrent._questions._questionsfile = "tisl"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629")==0) { 
mostCurrent._questions._questionsfile = "tchr"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }else 
{ if ((mostCurrent._starter._subjectname).compareTo("\u0627\u0644\u0631\u0648\u0633\u064a")==0) { 
mostCurrent._questions._questionsfile = "trus"+BA.NumberToString(mostCurrent._starter._levelnum)+BA.NumberToString(mostCurrent._starter._unitnum)+BA.NumberToString(_index+1)+".txt";
 }}}}}}}}}}}}}}
;
// A fixed path text followed by the test number, kept in the starter module for use elsewhere.
mostCurrent._starter._testpath = "/\u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631"+BA.NumberToString((_index+1));
// Question number and answered count are reset before the questions screen starts, so each test
// begins at its first question.
mostCurrent._questions._questionnumber = (int) (1);
mostCurrent._questions._answeredcount = (int) (0);
// Only a file that exists in the assets starts the questions screen; otherwise a short toast is
// shown and this screen stays.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._questions._questionsfile)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._questions.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0633\u064a\u062a\u0645 \u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u0644\u0627\u062d\u0642\u0627"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Builds one list row: a panel sized to the given width and height with the CellItem layout loaded
 * into it, then styled through the item fields and returned wrapped as a PanelWrapper.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createitempanel(String _title,int _itemwidth,int _itemheight,int _index) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _zt = "";
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = mostCurrent._xui.CreatePanel(processBA,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_itemwidth,_itemheight);
// After this load the item fields refer to this row's views, so they are styled here before the
// next row loads the layout again.
_pnl.LoadLayout("CellItem",mostCurrent.activityBA);
// Both labels span from 5 to 95 percent of the activity width and the full row height; textlbl is
// brought to front so the text draws over the background label.
mostCurrent._itemlbl.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),_itemheight);
mostCurrent._itemlbl.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"testsback.png").getObject()));
mostCurrent._vidimg.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The lock icon is a square of 5 percent of the activity height, 3 percent from the top and 2
// percent of the width in from the label's left edge.
mostCurrent._lockimg.SetLayout((int) (mostCurrent._itemlbl.getLeft()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._textlbl.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),_itemheight);
mostCurrent._textlbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._textlbl.BringToFront();
_zt = _fileprefix.substring((int) (4));
// Same rule as _clv1_itemclick: a row is open when it is the first row and the level digits are
// "1", "11" or "111", or when everything is unlocked. Changing one without the other makes the
// icon disagree with what a click does.
if (_index==0 && (_zt.equals("1") || _zt.equals("11") || _zt.equals("111")) || _allunlocked) { 
mostCurrent._lockimg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._lockimg.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._textlbl.setTextSize((float) (18));
mostCurrent._textlbl.setText(BA.ObjectToCharSequence(_title));
_p = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pnl.getObject()));
return _p;
}
/**
 * Runs on each activity creation, before activity_create, giving every view field a fresh wrapper
 * for the layouts to fill and resetting the lock state, prefix and stored flag.
 */
public static String  _globals() throws Exception{
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._dialog1panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._dialog1title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dialog1text = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._okbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_allunlocked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._itemlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._textlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.phone = new anywheresoftware.b4a.phone.Phone();
_fileprefix = "";
_storedflag = "";
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._backbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lockimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._vidimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._webviewsettings = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
return "";
}
public static String  _okbutton_click() throws Exception{
// Hides the dialog and its backing panel together, undoing what _clv1_itemclick showed.
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dialog1panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _panel1_click() throws Exception{
return "";
}
/**
 * Returns the class object that other modules pass to StartActivity to open this screen.
 */
public static Class<?> getObject() {
	return tests.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}

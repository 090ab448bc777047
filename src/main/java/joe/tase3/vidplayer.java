/*
 * Shows one video from a subject's list and manages its local copy. On resume it reads an
 * encrypted list to get the video's address, description and size. It then sets the buttons by
 * whether the encrypted ".bin" archive is missing, downloading, downloaded or already extracted.
 * The first button either hands a download to downloadservice or extracts the archive, plays it
 * and opens the fullscreen activity. The second button deletes the local files and the third
 * cancels a running download. Static fields such as _filetag, _player and _fullscreenopened are
 * shared across instances. Together with videos._selectedindex they name every file used here.
 */
package joe.tase3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.flm.unrar.UnArchiverRar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class vidplayer extends Activity implements B4AActivity {
    /**
     * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
     * unless dontPause is set. Every static event sub below reaches the views through it, so those
     * subs assume it is non-null.
     */
    public static vidplayer mostCurrent;
    /**
     * Makes sure WaitForLayout calls afterFirstLayout only once per onCreate. onCreate resets it
     * to false.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process. It is passed to that
     * event as its first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide event dispatcher. The first onCreate creates it and later instances reuse it.
     * Static subs such as the button handlers pass it to dialogs, activity starts and
     * CallSubDelayed.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate uses it to
     * finish that older instance so only one stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up the activity_keypress sub. It stays null until the first key
     * press, so the lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static String _decodedtext1 = "";
    public static String _decodedtext2 = "";
    public static String _decodedtext3 = "";
    public static String _decodedtext4 = "";
    public static String _decodedtext5 = "";
    /**
     * Password used by the first button to decrypt the downloaded RAR archive. It is filled in
     * _process_globals.
     */
    public static String _rarpassword = "";
    /**
     * Password for the encrypted object stored in the subject's "vids.txt" list file. It is read
     * in _activity_resume.
     */
    public static String _listpassword = "";
    public static String _decodedtext6 = "";
    public static String _decodedtext7 = "";
    public static B4XViewWrapper.XUI _xui;
    public static SimpleExoPlayerViewWrapper _simpleexoplayerview1;
    public static SimpleExoPlayerWrapper _player;
    /**
     * True while the fullscreen activity is using the extracted video file. _activity_pause then
     * skips deleting that file. _activity_resume sets it back to false.
     */
    public static boolean _fullscreenopened;
    public static Phone.PhoneWakeState _wakestate;
    /**
     * Size from the video list, truncated to a whole number. Starting a download needs more than
     * twice this much free space, and extracting needs at least this much.
     */
    public static long _requiredspace;
    public static String _videodescription = "";
    public static String _videourl = "";
    /**
     * Size of the video as stored in the list. It is shown divided by 1024 twice, so it is treated
     * as bytes.
     */
    public static float _filesize;
    /**
     * Picture size read in _player_ready. _centerplayerview uses it to find where the picture sits
     * inside the player view.
     */
    public static int _videowidth;
    public static int _videoheight;
    /**
     * Four-letter prefix for this subject's files in the internal folder: prefix+"vids.txt" is the
     * list, prefix+index+".bin" the downloaded archive and prefix+index the extracted video. For
     * example, prefix "tbio" with index 7 gives "tbio7.bin" and "tbio7".
     */
    public static String _filetag = "";
    public Common __c = null;
    public ButtonWrapper _button1 = null;
    public UnArchiverRar _unarchiver = null;
    public LabelWrapper _lblenterfullscreen = null;
    public circularprogressbar _circularprogressbar1 = null;
    public ProgressBarWrapper _progressbar1 = null;
    public ButtonWrapper _button2 = null;
    public JavaObject _javahelper = null;
    public ButtonWrapper _button3 = null;
    public LabelWrapper _desc = null;
    public LabelWrapper _vidsize = null;
    public dateutils _dateutils = null;
    public main_2 _main_2 = null;
    public subject _subject = null;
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
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first creation in a process builds processBA and loads the event sub table. A later
        // creation instead finishes any older instance still held in previousOne.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "", "joe.tase3.vidplayer");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (vidplayer).");
                previous.finish();
            }
        }
        // Stays marked as paused until afterFirstLayout has run, because the layout has no size
        // yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // 1 = no title bar
        getWindow().requestFeature(1);
        // Clears the link to the old activity BA so nothing is routed to a previous instance
        // before the new one exists.
        processBA.sharedProcessBA.activityBA = null;
        // The layout is created empty. Views are loaded later by activity_create once the layout
        // has been measured.
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is scheduled only when startFromActivity returns true. WaitForLayout
        // then polls every 5 ms until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout. In that case
        // the stale one does nothing.
        if (this != mostCurrent) {
            return;
        }
        // The activity BA is tied to this instance's layout. The shared process BA keeps only a
        // weak reference to it, so a finished activity can be collected.
        activityBA = new BA(this, layout, processBA, "", "joe.tase3.vidplayer");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this creation will load.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.vidplayer", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters. Process globals and then the per-activity globals must exist before
        // activity_create runs, since _activity_create uses the wrappers built in _globals.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (vidplayer) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler can lead to another instance becoming current. In that case resume is
        // not raised for this one.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vidplayer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so items added during activity_create appear. It is called by
        // reflection and only from API 11 onward.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily, so it stays null if no item is ever added.
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection keeps this working on older APIs without an ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            // Returning false means no menu is shown when no items were added.
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises "<eventname>_click". The event name is lowercased to match how subs
            // are looked up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is reported only as activity_actionbarhomeclick and is always consumed
        // here.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return vidplayer.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any activity event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled later so the system does not close the activity first
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            }
            // Keys other than the delayed back key are handled at once. A false result lets the
            // system handle the key.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result, which happens when no value comes back, counts as handled, just like
            // true.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips everything when activity_create never ran for this instance or when a newer
        // instance is current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Dismisses any open message box so it is not left over the paused activity.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (vidplayer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (vidplayer) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // activity_pause gets isFinishing as its "user closed" flag, so _activity_pause sees
            // false when the system pauses the screen.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this activity is destroyed there is no previous instance left to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The very first resume is raised by afterFirstLayout. A ResumeMessage is posted only once
        // activityBA exists, which avoids raising activity_resume twice.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes first to processBA, which passes it on to whatever registered for it.
        // The hook receives only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" sub, which runs _globals and creates fresh wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, paired with whether that permission
        // was granted. The two arrays are read in step by index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] params = new Object[]{permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, params);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are set up through the main class, found by reflection from the
            // package name. Any failure is rethrown unchecked and stops the activity creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The fields used in the next lines, such as _circularprogressbar1 and _button3, are
        // referenced after the "Player" layout loads, so this call must come first.
        mostCurrent._activity.LoadLayout("Player", mostCurrent.activityBA);
        if (_firsttime) {
            // The helper is set up once per process here. _activity_resume also initializes it if
            // it is still uninitialized.
            mostCurrent._javahelper.InitializeContext(processBA);
        }
        mostCurrent._circularprogressbar1._setvisible(false);
        mostCurrent._circularprogressbar1._setvalue(0.0F);
        mostCurrent._progressbar1.setVisible(false);
        mostCurrent._lblenterfullscreen.setVisible(false);
        // The player controls stay off until a playable file exists. _activity_resume and the
        // first button turn them on.
        _simpleexoplayerview1.setUseController(false);
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize(Colors.Black, 0);
        _simpleexoplayerview1.setBackground(_cd.getObject());
        mostCurrent._button3.setVisible(false);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Releases the keep-alive that _activity_resume takes, so the screen may turn off again.
        Phone.PhoneWakeState.ReleaseKeepAlive();
        // Stops any extraction started by the first button, so it does not keep writing after the
        // screen has left.
        mostCurrent._unarchiver.CancelAllRarTasks();
        mostCurrent._progressbar1.setVisible(false);
        // the extracted video is removed unless the full screen player is using it
        if (!_fullscreenopened) {
            // The player is switched to the black.mp4 asset, paused and released before the
            // delete, so it no longer has the extracted file as its source.
            if (File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "")) {
                _player.Prepare(_player.CreateFileSource(File.getDirAssets(), "black.mp4"));
                _player.Pause();
                _player.Release();
                File.Delete(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "");
            }
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        IntentWrapper _myintent = new IntentWrapper();
        _myintent = mostCurrent._activity.GetStartingIntent();
        // A notification passes the file prefix and index directly, which overrides the subject
        // name lookup. For example, tag "tbio12" gives _filetag "tbio" and index 12; the index
        // part is parsed as a double and then truncated.
        if (_myintent.HasExtra("Notification_Tag")) {
            // the tag holds the four letter file prefix followed by the video index
            String _tagkey = BA.ObjectToString(_myintent.GetExtra("Notification_Tag"));
            _filetag = _tagkey.substring(0, 4);
            videos._selectedindex = (int) Double.parseDouble(_tagkey.substring(4));
        } else if (starter._subjectname.length() == 0) {
            mostCurrent._activity.Finish();
        } else if (starter._subjectname.compareTo("\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629") == 0) {
            _filetag = "tara";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "this";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "";
        } else if (starter._subjectname.compareTo("\u0627\u0644\u062a\u0631\u0628\u064a\u0629 \u0627\u0644\u0648\u0637\u0646\u064a\u0629") == 0) {
            _filetag = "tnat";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "than";
        } else if (starter._subjectname.compareTo("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621") == 0) {
            _filetag = "tbio";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "tphy";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "tche";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "teng";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "tfre";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "tisl";
        } else if (starter._subjectname.compareTo("") == 0) {
            _filetag = "";
        }
        // Video indices start at 1, so 0 means no video is selected and the screen closes.
        if (videos._selectedindex == 0) {
            mostCurrent._activity.Finish();
        } else {
            RandomAccessFile _raf = new RandomAccessFile();
            // The list file holds one encrypted object, read from the current position, which is 0
            // right after Initialize. The file is closed straight away, since only the list is
            // needed.
            _raf.Initialize(File.getDirInternal(), _filetag + "vids.txt", true);
            List _list1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) _raf.ReadEncryptedObject(_listpassword, _raf.CurrentPosition));
            _raf.Close();
            // every video takes four entries: the url at offset 0, the description at 2 and the size at 3
            String _entry = BA.ObjectToString(_list1.Get((videos._selectedindex - 1) * 4));
            _videourl = _entry;
            // Keeps the text from the first "http" onward, dropping anything before it. If the
            // entry has no "http", indexOf gives -1 and substring throws.
            _videourl = _entry.substring(_entry.indexOf("http"), _videourl.length());
            _videodescription = BA.ObjectToString(_list1.Get((videos._selectedindex - 1) * 4 + 2));
            _filesize = (float) BA.ObjectToNumber(_list1.Get((videos._selectedindex - 1) * 4 + 3));
            mostCurrent._desc.setText(BA.ObjectToCharSequence(_videodescription));
            // Shown in megabytes. For example, 52428800 bytes gives 52428800 / 1024 / 1024 = 50.
            mostCurrent._vidsize.setText(BA.ObjectToCharSequence(""
                    + Common.SmartStringFormatter("1.1", Double.valueOf(_filesize / 1024.0 / 1024.0)) + ""));
            _requiredspace = (long) _filesize;
            // Keeps the screen on while this video page is shown. _activity_pause releases it.
            Phone.PhoneWakeState.KeepAlive(processBA, true);
            double _freespace = _getavailablespace();
            // Logs the free internal space in gigabytes, using the same query as the space checks
            // of the first button.
            Common.LogImpl("", Common.SmartStringFormatter("1.3", _freespace / 1024.0 / 1024.0 / 1024.0) + "", 0);
            if (!mostCurrent._javahelper.IsInitialized()) {
                mostCurrent._javahelper.InitializeContext(processBA);
            }
            // No ".bin" archive yet, so the first button shows the download picture. The choice
            // between waiting and offering a download depends only on the active downloads map.
            if (!File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + ".bin")) {
                mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "download.png").getObject());
                // The download service keys its active downloads by address. A match means this
                // video's download is still running, so progress and the cancel button are shown
                // in place of the download button.
                if (downloadservice._activedownloads.IsInitialized() && downloadservice._activedownloads.ContainsKey(_videourl)) {
                    // this video is being downloaded
                    mostCurrent._circularprogressbar1._setvisible(true);
                    mostCurrent._button1.setVisible(false);
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    _simpleexoplayerview1.setUseController(false);
                    mostCurrent._button2.setVisible(false);
                    mostCurrent._button3.setVisible(true);
                } else {
                    mostCurrent._circularprogressbar1._setvisible(false);
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    _simpleexoplayerview1.setUseController(false);
                    mostCurrent._button2.setVisible(false);
                    mostCurrent._button3.setVisible(false);
                }
            } else {
                // The archive exists, so the delete button is offered. What else is shown depends
                // on whether the extracted video file is also present.
                Common.LogImpl("", "resume", 0);
                mostCurrent._circularprogressbar1._setvisible(false);
                mostCurrent._button2.setVisible(true);
                // Not extracted yet: the first button becomes a play button and the player is
                // initialized for the extraction that the button will start.
                if (!File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "")) {
                    mostCurrent._button1.setVisible(true);
                    mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "play.png").getObject());
                    _player.Initialize(processBA, "Player");
                    mostCurrent._lblenterfullscreen.setVisible(false);
                    _simpleexoplayerview1.setUseController(false);
                } else {
                    // An extracted file exists, so fullscreen and the player controls are offered
                    // at once.
                    mostCurrent._lblenterfullscreen.setVisible(true);
                    _simpleexoplayerview1.setUseController(true);
                }
            }
            // Set back to false on every resume, once control has come back to this screen.
            _fullscreenopened = false;
        }
        return "";
    }

    public static void _button1_click() throws Exception {
        // Built without a parent. The resumable sub reaches the views only through the static
        // mostCurrent.
        ResumableSub_Button1_Click rsub = new ResumableSub_Button1_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Runs as a state machine. Each resume call walks states until it returns; state -1 ends it.
     * State 25 yields with Sleep(0) and comes back through 43 to 23, which polls the extraction
     * until it finishes.
     */
    public static class ResumableSub_Button1_Click extends BA.ResumableSub {
        public ResumableSub_Button1_Click(vidplayer parent) {
            this.parent = parent;
        }

        vidplayer parent;
        downloadservice._downloaddata _dd = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 42;
                        // Without the archive the sub takes the download branch (state 3); with
                        // it, the extract-and-play branch (state 17).
                        if (!File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + ".bin")) {
                            state = 3;
                        } else {
                            state = 17;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 15;
                        // A download needs more than twice the video size free, so the archive and
                        // its extracted copy both fit. For example, a 100 MB video needs over 200
                        // MB free.
                        if (_getavailablespace() > _requiredspace * 2L) {
                            state = 6;
                        } else {
                            state = 14;
                        }
                        break;
                    case 6:
                        state = 7;
                        break;
                    case 7:
                        state = 12;
                        // Only one download may run at a time. Any active download, even another
                        // video's, only shows a message.
                        if (downloadservice._activedownloads.IsInitialized() && downloadservice._activedownloads.getSize() != 0) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;
                    case 9:
                        state = 12;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0639\u0630\u0631\u0627\u064b\u060c \u0647\u0646\u0627\u0643 \u0639\u0645\u0644\u064a\u0629 \u062a\u062d\u0645\u064a\u0644 \u0623\u062e\u0631\u0649 \u0642\u064a\u062f \u0627\u0644\u0625\u0646\u062c\u0627\u0632.."),
                                BA.ObjectToCharSequence(""), processBA);
                        break;
                    case 11:
                        state = 12;
                        mostCurrent._button1.setVisible(false);
                        mostCurrent._button3.setVisible(true);
                        mostCurrent._circularprogressbar1._setvisible(true);
                        mostCurrent._circularprogressbar1._setvalue(0.0F);
                        // The event name "dd" and this class as target make downloadservice call
                        // _dd_progress and _dd_complete below.
                        _dd = new downloadservice._downloaddata();
                        _dd.url = _videourl;
                        _dd.EventName = "dd";
                        _dd.Target = vidplayer.getObject();
                        // Records which file prefix and index is downloading. _dd_complete
                        // compares this value to decide whether the visible screen belongs to that
                        // download.
                        downloadservice._currentdownload = _filetag + BA.NumberToString(videos._selectedindex);
                        Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload", _dd);
                        break;
                    case 12:
                        state = 15;
                        break;
                    case 14:
                        state = 15;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0639\u0630\u0631\u0627\u064b \u0644\u0627 \u062a\u062a\u0648\u0641\u0631 \u0645\u0633\u0627\u062d\u0629 \u062a\u062e\u0632\u064a\u0646 \u0643\u0627\u0641\u064a\u0629 \u0644\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648 "),
                                true);
                        break;
                    case 15:
                        state = 42;
                        break;
                    case 17:
                        state = 18;
                        break;
                    case 18:
                        state = 41;
                        // Extracting needs at least the video size free. The archive already takes
                        // its own space.
                        if (_getavailablespace() < _requiredspace) {
                            state = 20;
                        } else {
                            state = 22;
                        }
                        break;
                    case 20:
                        state = 41;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0639\u0630\u0631\u0627\u064b \u0644\u0627 \u062a\u062a\u0648\u0641\u0631 \u0645\u0633\u0627\u062d\u0629 \u062a\u062e\u0632\u064a\u0646 \u0643\u0627\u0641\u064a\u0629 \u0644\u0639\u0631\u0636 \u0627\u0644\u0641\u064a\u062f\u064a\u0648 "),
                                true);
                        break;
                    case 22:
                        state = 23;
                        // Extraction runs in the background. The result code is then polled
                        // through GetResultCodes, starting at state 23.
                        mostCurrent._unarchiver.setExecutionMode((byte) 1);
                        mostCurrent._unarchiver.DecryptRarWithString(_rarpassword);
                        mostCurrent._progressbar1.setVisible(true);
                        mostCurrent._button1.setVisible(false);
                        break;
                    case 23:
                        // waits while the extraction is still running
                        state = 26;
                        if (mostCurrent._unarchiver.GetResultCodes()[0] == -1) {
                            state = 25;
                        }
                        break;
                    case 25:
                        state = 23;
                        // Sleep(0) hands control back to the message loop so the screen stays
                        // responsive between polls. Returning leaves the sub until Sleep resumes
                        // it at state 43.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 43;
                        return;
                    case 26:
                        state = 40;
                        // Result code 0 goes to state 28 (play), code 1 to state 30 (error
                        // cleanup), and any other code only hides the progress bar.
                        switch (BA.switchObjectToInt(mostCurrent._unarchiver.GetResultCodes()[0], 0, 1)) {
                            case 0:
                                state = 28;
                                break;
                            case 1:
                                state = 30;
                                break;
                            default:
                                state = 39;
                                break;
                        }
                        break;
                    case 28:
                        state = 40;
                        mostCurrent._progressbar1.setVisible(false);
                        // The player is initialized again before each new file, with "Player" as
                        // its event prefix, so _player_ready receives its ready event.
                        _player.Initialize(processBA, "Player");
                        _player.Prepare(_player.CreateFileSource(File.getDirInternal(),
                                _filetag + BA.NumberToString(videos._selectedindex) + ""));
                        _simpleexoplayerview1.setResizeMode("");
                        _simpleexoplayerview1.setPlayer(_player);
                        _simpleexoplayerview1.setUseController(true);
                        _player.Play();
                        // Set before starting the fullscreen activity so the pause that follows
                        // does not delete the extracted file that is still in use.
                        _fullscreenopened = true;
                        // Removes notification 2 from the download service, since the video is now
                        // being played.
                        downloadservice._notification.Cancel(2);
                        Common.StartActivity(processBA, fullscreen.getObject());
                        break;
                    case 30:
                        state = 31;
                        mostCurrent._progressbar1.setVisible(false);
                        mostCurrent._button1.setVisible(true);
                        // MsgboxAsync does not wait. The cleanup in states 31 to 36 runs right
                        // after the message is shown.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u062a\u0623\u0643\u062f \u0645\u0646 \u0648\u062c\u0648\u062f \u0645\u0633\u0627\u062d\u0629 \u062a\u062e\u0632\u064a\u0646 \u0643\u0627\u0641\u064a\u0629 \u0648\u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u062c\u0648\u062f\u0629 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u062b\u0645 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0645\u0646 \u062c\u062f\u064a\u062f"),
                                BA.ObjectToCharSequence("\u0639\u0630\u0631\u0627\u064e \u0647\u0646\u0627\u0643 \u0645\u0634\u0643\u0644\u0629 \u0641\u064a \u0639\u0631\u0636 \u0627\u0644\u0641\u064a\u062f\u064a\u0648"),
                                processBA);
                        break;
                    case 31:
                        state = 34;
                        // On failure, both the partial extracted file and the archive are deleted,
                        // so the next tap starts a fresh download.
                        if (File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "")) {
                            state = 33;
                        }
                        break;
                    case 33:
                        state = 34;
                        File.Delete(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "");
                        break;
                    case 34:
                        state = 37;
                        if (File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + ".bin")) {
                            state = 36;
                        }
                        break;
                    case 36:
                        state = 37;
                        File.Delete(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + ".bin");
                        mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "download.png").getObject());
                        break;
                    case 37:
                        state = 40;
                        break;
                    case 39:
                        state = 40;
                        mostCurrent._progressbar1.setVisible(false);
                        break;
                    case 40:
                        state = 41;
                        break;
                    case 41:
                        state = 42;
                        break;
                    case 42:
                        state = -1;
                        break;
                    case 43:
                        state = 23;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void _button2_click() throws Exception {
        ResumableSub_Button2_Click rsub = new ResumableSub_Button2_Click(null);
        // The sub pauses twice: once for the delete confirmation (resuming at state 20) and, if a
        // video was loaded, once for player_ready (resuming at state 21).
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_Button2_Click extends BA.ResumableSub {
        public ResumableSub_Button2_Click(vidplayer parent) {
            this.parent = parent;
        }

        vidplayer parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 19;
                        // Nothing happens unless the archive exists. The delete button is only
                        // meaningful for a downloaded video.
                        if (File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + ".bin")) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(_deletemessage),
                                BA.ObjectToCharSequence(_deletetitle),
                                "", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null),
                                processBA, false);
                        // Waits for the dialog's result. State 20 stores result[0] in _result and
                        // moves on to state 4.
                        Common.WaitFor("", processBA, this, null);
                        this.state = 20;
                        return;
                    case 4:
                        state = 18;
                        // Only a positive answer deletes. Any other answer ends the sub with the
                        // files untouched.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The archive is deleted first, then the extracted file if there is one.
                        File.Delete(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + ".bin");
                        break;
                    case 7:
                        state = 10;
                        if (File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "")) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        File.Delete(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "");
                        break;
                    case 10:
                        state = 17;
                        // A visible fullscreen label means a video was loaded into the player. The
                        // player must first be moved off that video before the screen is reset.
                        if (mostCurrent._lblenterfullscreen.getVisible()) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 13;
                        // Loads the black.mp4 asset in place of the deleted video, so the player
                        // no longer points at the removed file.
                        _player.Prepare(_player.CreateFileSource(File.getDirAssets(), "black.mp4"));
                        Common.LogImpl("", "prepare", 0);
                        break;
                    case 13:
                        state = 16;
                        if (_player.getIsPlaying()) {
                            state = 15;
                        }
                        break;
                    case 15:
                        state = 16;
                        _player.Pause();
                        break;
                    case 16:
                        state = 17;
                        // Waits for player_ready from the new source before the toast and button
                        // reset in state 17.
                        Common.WaitFor("player_ready", processBA, this, null);
                        this.state = 21;
                        return;
                    case 17:
                        state = 18;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_deletedmessage),
                                true);
                        mostCurrent._button2.setVisible(false);
                        mostCurrent._button1.setVisible(true);
                        mostCurrent._button3.setVisible(false);
                        mostCurrent._lblenterfullscreen.setVisible(false);
                        mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "download.png").getObject());
                        _simpleexoplayerview1.setUseController(false);
                        break;
                    case 18:
                        state = 19;
                        break;
                    case 19:
                        state = -1;
                        break;
                    case 20:
                        state = 4;
                        _result = (Integer) result[0];
                        break;
                    case 21:
                        state = 17;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void _button3_click() throws Exception {
        ResumableSub_Button3_Click rsub = new ResumableSub_Button3_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_Button3_Click extends BA.ResumableSub {
        public ResumableSub_Button3_Click(vidplayer parent) {
            this.parent = parent;
        }

        vidplayer parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The dialog is cancelable, which is the last argument here. Only a
                        // positive answer cancels the download.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u0647\u0644 \u062a\u0631\u064a\u062f \u0641\u0639\u0644\u0627\u064b \u0625\u0646\u0647\u0627\u0621 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648\u061f"),
                                BA.ObjectToCharSequence(""), "", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null),
                                processBA, true);
                        Common.WaitFor("", processBA, this, null);
                        this.state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // downloadservice is given the address, which is also the key of its
                        // active downloads map.
                        Common.CallSubDelayed2(processBA, downloadservice.getObject(), "CancelDownload", _videourl);
                        break;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static String _dd_complete(httpjob _job) throws Exception {
        Common.LogImpl("", "Job completed: " + BA.ObjectToString(_job._success), 0);
        // Only a successful job turns the first button into a play button and shows the delete
        // button, and only if this screen shows the downloaded video.
        if (_job._success) {
            // The screen may show another video than the one that finished. For example,
            // currentdownload "tbio3" while the page shows "tbio5" changes no views.
            if (downloadservice._currentdownload.equals(_filetag + BA.NumberToString(videos._selectedindex))) {
                mostCurrent._button1.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "play.png").getObject());
                mostCurrent._button2.setVisible(true);
            }
        }
        // Success or failure, the matching screen gets its main button back and loses the progress
        // bar and cancel button.
        if (downloadservice._currentdownload.equals(_filetag + BA.NumberToString(videos._selectedindex))) {
            mostCurrent._button1.setVisible(true);
            mostCurrent._circularprogressbar1._setvisible(false);
            mostCurrent._circularprogressbar1._setvalue(0.0F);
            mostCurrent._button3.setVisible(false);
        }
        // The job is released on every path, including failures and downloads for another video.
        _job._release();
        return "";
    }

    public static String _dd_progress(long _progress, long _total) throws Exception {
        Common.LogImpl("", BA.NumberToString(_progress) + " , " + BA.NumberToString(_total), 0);
        // Converts to a percentage. For example, 25 of 200 gives 12.5. A total of 0 gives a double
        // division result of Infinity or NaN, not an exception.
        mostCurrent._circularprogressbar1._setvalue((float) ((double) _progress / (double) _total * 100.0));
        return "";
    }

    public static long _getavailablespace() throws Exception {
        JavaObject _jo = new JavaObject();
        // Wraps the internal folder in java.io.File and asks for its free space in bytes. Both
        // space checks and the log in _activity_resume compare against this value.
        _jo.InitializeNewInstance("java.io.File", new Object[]{File.getDirInternal()});
        return BA.ObjectToLongNumber(_jo.RunMethod("getFreeSpace", (Object[]) Common.Null));
    }

    public static String _globals() throws Exception {
        // Runs at each activity creation and replaces the view wrappers, so each instance binds to
        // fresh objects.
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._unarchiver = new UnArchiverRar();
        mostCurrent._lblenterfullscreen = new LabelWrapper();
        _videowidth = 0;
        _videoheight = 0;
        mostCurrent._circularprogressbar1 = new circularprogressbar();
        mostCurrent._progressbar1 = new ProgressBarWrapper();
        mostCurrent._button2 = new ButtonWrapper();
        mostCurrent._javahelper = new JavaObject();
        _wakestate = new Phone.PhoneWakeState();
        mostCurrent._button3 = new ButtonWrapper();
        mostCurrent._desc = new LabelWrapper();
        _videourl = "";
        _videodescription = "";
        _filesize = 0.0F;
        mostCurrent._vidsize = new LabelWrapper();
        return "";
    }

    public static String _lblenterfullscreen_click() throws Exception {
        // Set before starting fullscreen so the pause of this screen keeps the extracted file for
        // the fullscreen player.
        _fullscreenopened = true;
        Common.StartActivity(processBA, fullscreen.getObject());
        return "";
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    public static String _player_ready() throws Exception {
        Common.LogImpl("", "ready", 0);
        // Reads the underlying player object through its "player" field to get the video format.
        JavaObject _jo1 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _player);
        JavaObject _fmt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _jo1.GetFieldJO("player").RunMethod("getVideoFormat", (Object[]) Common.Null));
        // The picture size comes from the format's width and height fields. _centerplayerview uses
        // it next.
        _videowidth = (int) BA.ObjectToNumber(_fmt.GetField("width"));
        _videoheight = (int) BA.ObjectToNumber(_fmt.GetField("height"));
        mostCurrent._lblenterfullscreen.setVisible(true);
        B4XViewWrapper _lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                mostCurrent._lblenterfullscreen.getObject());
        _centerplayerview(_simpleexoplayerview1, _lbl);
        return "";
    }

    /** Texts of the delete dialog, read by vplayer too. */
    public static String _deletemessage = "\u0625\u0646 \u0642\u0645\u062a \u0628\u0645\u0633\u062d \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0633\u064a\u062a\u062d\u062a\u0645 \u0639\u0644\u064a\u0643 \u0644\u0627\u062d\u0642\u0627\u064b \u0625\u0639\u0627\u062f\u0629 \u062a\u062d\u0645\u0644\u064a\u0647 \u0645\u0646 \u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a";
    public static String _deletetitle = "\u0647\u0644 \u062a\u0631\u064a\u062f \u0645\u0633\u062d \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0645\u0646 \u062c\u0647\u0627\u0632\u0643\u061f";
    public static String _deletedmessage = "\u0644\u0642\u062f \u062a\u0645 \u062d\u0630\u0641 \u0627\u0644\u0641\u064a\u062f\u064a\u0648 \u0628\u0646\u062c\u0627\u062d";
    public static String _process_globals() throws Exception {
        // Runs once per process. The player and player view wrappers created here are shared by
        // every instance of this screen.
        _xui = new B4XViewWrapper.XUI();
        _simpleexoplayerview1 = new SimpleExoPlayerViewWrapper();
        _player = new SimpleExoPlayerWrapper();
        _fullscreenopened = false;
        _wakestate = new Phone.PhoneWakeState();
        _requiredspace = 0L;
        _decodedtext1 = main_2.decodeString(new byte[]{}, 737584);
        _decodedtext2 = main_2.decodeString(new byte[]{}, 867601);
        _filetag = "";
        _decodedtext3 = main_2.decodeString(new byte[]{}, 594249);
        _decodedtext4 = main_2.decodeString(new byte[]{}, 73277);
        _decodedtext5 = main_2.decodeString(new byte[]{}, 256461);
        // The two passwords are set here from main_2.decodeString. They are used by the first
        // button's extraction and by the list read in _activity_resume.
        _rarpassword = main_2.decodeString(new byte[]{}, 168279);
        _listpassword = main_2.decodeString(new byte[]{}, 772921);
        _decodedtext6 = main_2.decodeString(new byte[]{}, 298489);
        _decodedtext7 = main_2.decodeString(new byte[]{}, 584934);
        return "";
    }

    // places the label at the top right corner of the picture shown inside the player view
    public static String _centerplayerview(SimpleExoPlayerViewWrapper _playerview1, B4XViewWrapper _lbl) throws Exception {
        // Finds the scale of the fitted picture. For example, a 1000x500 view (ratio 2.0) with a
        // 1280x720 video (ratio about 1.78) is limited by height, so the scale is 500/720, about
        // 0.694, and the picture is about 889x500.
        float _ratioplayerview = (float) (_playerview1.getWidth() / (double) _playerview1.getHeight());
        float _videoscalefactor = (float) (_videowidth / (double) _videoheight);
        float _videoscale;
        if (_ratioplayerview > _videoscalefactor) {
            _videoscale = (float) (_playerview1.getHeight() / (double) _videoheight);
        } else {
            _videoscale = (float) (_playerview1.getWidth() / (double) _videowidth);
        }
        // The top is the view's centre minus half the scaled picture height. In the 1000x500
        // example that is top + 250 - 360 x 0.694, which is the view's top.
        _lbl.setTop((int) ((_playerview1.getTop() + _playerview1.getHeight() / (double) 2) - (_videoheight / (double) 2) * _videoscale));
        // The left is the view's centre plus half the scaled picture width, minus the label width.
        // In the example that is left + 500 + 444.4 - label width, which puts the label at the
        // picture's right edge.
        _lbl.setLeft((int) ((_playerview1.getLeft() + _playerview1.getWidth() / (double) 2) + (_videowidth / (double) 2) * _videoscale - _lbl.getWidth()));
        return "";
    }

    public static String _una_unrarresult(byte _resultcode, int _errorcount) throws Exception {
        // The code is matched in the order 0, 13, 1, so only result code 0 takes this branch.
        // Codes 13 and 1 do nothing here.
        if (BA.switchObjectToInt(_resultcode, (byte) 0, (byte) 13, (byte) 1) == 0) {
            Common.LogImpl("", "sccess", 0);
            if (File.Exists(File.getDirInternal(), _filetag + BA.NumberToString(videos._selectedindex) + "")) {
                Common.LogImpl("", "sccess", 0);
            }
        }
        return "";
    }

    // blocks screenshots and screen recording
    public void _onCreate() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Another run may already have completed the first layout.
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            // Width 0 means the layout has not been measured yet, so it checks again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the layout params to the measured size before views are loaded into it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item's title is passed as the sender of the click event.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code stored for the delayed run of the back key posted by onKeyDown.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result from activity_keypress means the key was handled.
            if (handled == null || handled) {
                return true;
            }
            // An unhandled back key finishes the activity here, since onKeyDown already consumed
            // the system event.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * A weak reference, so a queued message does not keep a closed activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            vidplayer current = mostCurrent;
            // Skips the resume when another instance has become current since the message was
            // posted.
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vidplayer) Resume **");
            // Checked again after logging, before raising activity_resume on the current activity.
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }
}

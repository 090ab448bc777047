/*
 * Shows the list of units for the subject chosen elsewhere in the app, and opens that unit's
 * lessons or tests when one is tapped. Creation runs in two stages. onCreate installs an empty
 * BALayout and WaitForLayout polls until it has a size; afterFirstLayout then builds the
 * per-activity BA, raises the globals event (which creates the view wrappers) and then
 * activity_create, which fills the list from the shared subject name. Static fields (mostCurrent,
 * processBA, previousOne, isFirst) are shared across instances, so only one instance is treated as
 * live and the process-wide BA outlives each activity. Pause and resume keep mostCurrent and the
 * paused flag in step, and key, menu and permission callbacks become named events raised through
 * processBA.
 */
package joe.tase3;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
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
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;

public class units extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. Every deferred task checks it, so work meant for a replaced
	 * or paused instance is dropped.
	 */
	public static units mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width. Each onCreate resets it to false
	 * so the new instance waits for its own layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed as the
	 * firsttime argument and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate in the process and reused by every later
	 * instance. All events, hooks and activity starts go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this instance's layout. It is created only after the first layout
	 * pass, so it is still null while onCreate and the first onResume run.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items registered through addMenuItem. The list is created lazily on the first add and read
     * when the options menu is built.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so two copies do not stay alive, and being weak it does not keep that activity from being
     * collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as running and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public Common __c = null;
    /**
     * The view wrappers below are replaced with fresh, unbound instances by _globals on each
     * creation. Loading a layout then binds them to the real views.
     */
    public LabelWrapper _label1 = null;
    public LabelWrapper _itemlbl = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public LabelWrapper _textlbl = null;
    public ImageViewWrapper _imageview1 = null;
    public ButtonWrapper _backbutton = null;
    public customlistview _clv1 = null;
    public ImageViewWrapper _vidimg = null;
    public ImageViewWrapper _lockimg = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _dialog1panel = null;
    public b4a.example.dateutils _dateutils = null;
    public joe.tase3.main_2 _main_2 = null;
    public joe.tase3.subject _subject = null;
    public joe.tase3.videos _videos = null;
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
    public joe.tase3.vidplayer _vidplayer = null;
    public joe.tase3.xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and registers this class's event
		// subs. The display density is recorded at the same time so later dip scaling uses it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "joe.tase3", "joe.tase3.units");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (units).");
				p.finish();
			}
		}
        // Kept marked as paused until afterFirstLayout raises the resume event, so nothing treats
        // the activity as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, which is why the no-title and
        // fullscreen setup runs ahead of installing the layout.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the link to a previous instance's BA until afterFirstLayout replaces it with this
        // instance's own.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does not return early for this new instance because of a flag
		// left over from an earlier one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted after 5 ms only when startFromActivity returns true; the same
        // runnable is also handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

    // polls until the layout has a size, then finishes creating the activity
    static class WaitForLayout implements Runnable {
		/**
		 * Returns at once if the layout step already ran or no instance is current. While the
		 * width is still 0 it reposts itself every 5 ms, so a layout that gets its size after
		 * about 30 ms is polled roughly six times.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so the layout's size
			// stays fixed at these pixel values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // nothing is built for this one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "joe.tase3", "joe.tase3.units");
        // The shared process BA reaches this instance's BA only through a weak reference, so it
        // does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter restarts at zero for the views of each new activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the created objects are handed over through the SHELL and CREATE events
        // before the activity wrapper is reinitialized. SHELL is raised only on the first
        // creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.units", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then the globals event, which runs _globals and creates the
        // view wrappers. activity_create depends on those wrappers existing before LoadLayout
        // binds them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (units) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this activity, or another instance may now be current;
		// the resume step below is skipped in either case.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (units) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection so that items
        // registered during activity_create can show. Failures are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    public static void initializeProcessGlobals() {
        try {
	        // Looks up the class named by the package name plus ".main" and runs its static
	        // initializeProcessGlobals. Any reflection failure, including a missing class or
	        // method, is rethrown unchecked and aborts the creation.
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

    /**
     * Runs once per creation from afterFirstLayout. The list branches test containment in a fixed
     * order and only the first match adds items, while the header image below uses exact equality.
     * A name that merely contains a subject therefore gets that subject's items but no image, and
     * a name matching none of the list branches leaves the list empty.
     */
    public static String _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
// LoadLayout binds view fields such as _clv1, _label1 and _imageview1, so it must come before any
// of them is used below.
mostCurrent._activity.LoadLayout("Layout2",mostCurrent.activityBA);
// without a selected subject or loaded configuration there is nothing to show
if (mostCurrent._starter._subjectname.length()==0 || mostCurrent._main_2._configlist.IsInitialized()==Common.False) { 
mostCurrent._activity.Finish();
return "";
 };
// Both panels start hidden; nothing in this screen shows them again.
mostCurrent._panel1.setVisible(Common.False);
mostCurrent._dialog1panel.setVisible(Common.False);
// The header label shows the raw subject name in the asset font at size 20.
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._starter._subjectname));
mostCurrent._label1.setTypeface(Common.Typeface.LoadFromAssets("asmaa.ttf"));
mostCurrent._label1.setTextColor(Common.Colors.Black);
mostCurrent._label1.setTextSize((float) (20));
if (mostCurrent._starter._subjectname.contains("التربية الوطنية")) { 
// Each add builds a cell 14 percent of the screen height tall and as wide as the list view is at
// that moment. It stores the same string it displays as the item value, which _clv1_itemclick
// later passes on as the lesson or test name.
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("تطوير الذات",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("تطوير الذات"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوطن والمواطن",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوطن والمواطن"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الحقوق والواجبات",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الحقوق والواجبات"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("التنمية المستدامة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("التنمية المستدامة"));
 }else if(mostCurrent._starter._subjectname.contains("علم الأحياء")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الدعامة والتنسيق",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الدعامة والتنسيق"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("وظائف التغذية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("وظائف التغذية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوراثة والتكاثر",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوراثة والتكاثر"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("النبات والبيئة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("النبات والبيئة"));
 }else if(mostCurrent._starter._subjectname.contains("الكيمياء")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الكيمياء اللاعضوية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الكيمياء اللاعضوية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الكيمياء العضوية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الكيمياء العضوية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الكيمياء النووية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الكيمياء النووية"));
 }else if(mostCurrent._starter._subjectname.contains("الجبر")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الأعداد والكسور",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الأعداد والكسور"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("قوى الأعداد العادية-الحساب بالرموز",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("قوى الأعداد العادية-الحساب بالرموز"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("معادلات ومتراجحات",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("معادلات ومتراجحات"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("جمل المعادلات",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("جمل المعادلات"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("التابع",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("التابع"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("مبادئ الاحتمال والإحصاء",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("مبادئ الاحتمال والإحصاء"));
 }else if(mostCurrent._starter._subjectname.contains("الهندسة")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("النسب المثلثية لزاوية حادة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("النسب المثلثية لزاوية حادة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("مبرهنة النسب الثلاث",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("مبرهنة النسب الثلاث"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الزوايا والمضلعات في الدائرة، المضلعات المنتظمة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الزوايا والمضلعات في الدائرة، المضلعات المنتظمة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("مجسمات ومقاطع",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("مجسمات ومقاطع"));
 }else if(mostCurrent._starter._subjectname.contains("الإسلامية")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الأولى",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الأولى"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الثانية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الثانية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الثالثة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الثالثة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الرابعة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الرابعة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الخامسة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الخامسة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة السادسة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة السادسة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("ملحق (تذكرة بأحكام التجويد)",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("ملحق (تذكرة بأحكام التجويد)"));
 }else if(mostCurrent._starter._subjectname.contains("الجغرافية")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الفلك",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الفلك"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("التقانة واستخدام المكان",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("التقانة واستخدام المكان"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("التضاريس",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("التضاريس"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("المناخ",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("المناخ"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("المياه",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("المياه"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الترب",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الترب"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("السكان",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("السكان"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الاقتصاد",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الاقتصاد"));
 }else if(mostCurrent._starter._subjectname.contains("الفيزياء")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الكهرباء والمغناطيسية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الكهرباء والمغناطيسية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الميكانيك والطاقة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الميكانيك والطاقة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الأمواج والاهتزازات",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الأمواج والاهتزازات"));
 }else if(mostCurrent._starter._subjectname.contains("التاريخ")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("آفاق اقتصادية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("آفاق اقتصادية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("تغييرات سياسية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("تغييرات سياسية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("أصالة المجتمع",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("أصالة المجتمع"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("مشاريع وإنجازات فكرية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("مشاريع وإنجازات فكرية"));
 }else if(mostCurrent._starter._subjectname.contains("اللغة العربية")) { 
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الأولى",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الأولى"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الثانية",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الثانية"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الثالثة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الثالثة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الرابعة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الرابعة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة الخامسة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة الخامسة"));
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("الوحدة السادسة",mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("الوحدة السادسة"));
 }else if(mostCurrent._starter._subjectname.contains("الانكليزي")) { 
{
// This branch numbers the units in a loop from 1 to 12. The shown text has a space before the
// number and the stored value does not, so the third item shows "Unit 3" and passes "Unit3" on
// click.
final int step167 = 1;
final int limit167 = (int) (12);
_i = (int) (1) ;
// The step is the constant 1, so only the first half of the condition ever applies and _i takes
// each value from 1 through 12 inclusive.
for (;(step167 > 0 && _i <= limit167) || (step167 < 0 && _i >= limit167);_i = ((int)(0 + _i + step167))  ) {
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("Unit "+BA.NumberToString(_i),mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("Unit"+BA.NumberToString(_i)));
 }
};
 }else if(mostCurrent._starter._subjectname.contains("الفرنسي")) { 
{
// Same pattern with six items, shown as "Unité 1" to "Unité 6" and stored as "Unité1" to "Unité6".
final int step170 = 1;
final int limit170 = (int) (6);
_i = (int) (1) ;
for (;(step170 > 0 && _i <= limit170) || (step170 < 0 && _i >= limit170);_i = ((int)(0 + _i + step170))  ) {
mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitempanel("Unité "+BA.NumberToString(_i),mostCurrent._clv1._asview().getWidth(),Common.PerYToCurrent((float) (14),mostCurrent.activityBA)).getObject()),(Object)("Unité"+BA.NumberToString(_i)));
 }
};
 };
// Picks the header image from assets by exact name match. The last two names here have an image
// but no list branch above, so for them the screen shows an image over an empty list. A name with
// no match leaves the image view as the layout loaded it.
if (mostCurrent._starter._subjectname.compareTo("اللغة العربية")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ar1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("التاريخ")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"hi1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الجغرافية")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ge1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("التربية الوطنية")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"na1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الجبر")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"gb1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الهندسة")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"gm1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("علم الأحياء")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"bi1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الفيزياء")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"phy1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الكيمياء")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"che1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الانكليزي")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"en1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الفرنسي")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"fr1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الإسلامية")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"is1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("المسيحية")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ch1.png").getObject()));
 }else 
{ if (mostCurrent._starter._subjectname.compareTo("الروسي")==0) { 
mostCurrent._imageview1.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"ru1.png").getObject()));
 }}}}}}}}}}}}}}
;
return "";
}
/**
 * Builds one list cell: an XUI panel of the given size with the CellItem layout loaded into it.
 * Loading the layout rebinds _itemlbl, _vidimg, _lockimg and _textlbl to the new cell's views, so
 * all setup must finish before the next cell is built. On a 1000 by 2000 screen with height 280,
 * both labels span x 20 to 980, and the video icon is 160 square at x 810 and y 60. The lock icon
 * is 100 square at x 20 and y 100.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createitempanel(String _text,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = mostCurrent._xui.CreatePanel(processBA,"");
// The cell is sized before its layout is loaded so the loaded views are placed against the final
// width and height.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("CellItem",mostCurrent.activityBA);
mostCurrent._itemlbl.SetLayout(Common.PerXToCurrent((float) (2),mostCurrent.activityBA),(int) (0),Common.PerXToCurrent((float) (96),mostCurrent.activityBA),_height);
// The background label gets the unitsback.png asset stretched over the full text area.
mostCurrent._itemlbl.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"unitsback.png").getObject()));
// video icon at the right edge, lock icon at the left edge; both hidden by default
mostCurrent._vidimg.SetLayout((int) (Common.PerXToCurrent((float) (97),mostCurrent.activityBA)-Common.PerYToCurrent((float) (8),mostCurrent.activityBA)),Common.PerYToCurrent((float) (3),mostCurrent.activityBA),Common.PerYToCurrent((float) (8),mostCurrent.activityBA),Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._lockimg.SetLayout((int) (Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),Common.PerYToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._vidimg.setVisible(Common.False);
mostCurrent._lockimg.setVisible(Common.False);
mostCurrent._textlbl.SetLayout(Common.PerXToCurrent((float) (2),mostCurrent.activityBA),(int) (0),Common.PerXToCurrent((float) (96),mostCurrent.activityBA),_height);
mostCurrent._textlbl.setTextSize((float) (18));
mostCurrent._textlbl.setTypeface(Common.Typeface.LoadFromAssets("asmaa.ttf"));
// The text label covers the same rectangle as the background label and is brought to the front so
// the image does not hide its text.
mostCurrent._textlbl.BringToFront();
mostCurrent._textlbl.setText(BA.ObjectToCharSequence(_text));
// Returns the same native panel rewrapped as a PanelWrapper; callers convert it back to a
// B4XViewWrapper for _clv1._add.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Empty handler. onPause still raises it, passing whether the activity is finishing.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
/**
 * Finishing this screen returns the user to whichever activity started it in the task.
 */
public static String _backbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs through the globals event before activity_create on every creation. It gives each instance
 * fresh wrappers, which LoadLayout then binds to views.
 */
public static String  _globals() throws Exception{
mostCurrent._label1 = new LabelWrapper();
mostCurrent._itemlbl = new LabelWrapper();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._textlbl = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._backbutton = new ButtonWrapper();
mostCurrent._clv1 = new customlistview();
mostCurrent._vidimg = new ImageViewWrapper();
mostCurrent._lockimg = new ImageViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._dialog1panel = new PanelWrapper();
return "";
}
public static String  _clv1_itemclick(int _position,Object _value) throws Exception{
// Positions are 0-based and the stored unit number is 1-based, so tapping the first item stores 1
// and the fifth stores 5.
mostCurrent._starter._unitnum = (int) (_position+1);
// algebra and geometry open tests, every other subject opens lessons
if (mostCurrent._starter._subjectname.contains("الجبر") || mostCurrent._starter._subjectname.contains("الهندسة")) { 
// The item's stored value is the test name; for the loop-built subjects that is the form without a
// space. It is stored before StartActivity so it is already set when the next screen starts.
mostCurrent._starter._selectedtest = BA.ObjectToString(_value);
Common.StartActivity(processBA,(Object)(mostCurrent._tests.getObject()));
 }else {
mostCurrent._starter._selectedlesson = BA.ObjectToString(_value);
Common.StartActivity(processBA,(Object)(mostCurrent._lessons.getObject()));
 };
return "";
}
/**
 * Empty, since this screen declares no process-wide variables.
 */
public static String  _process_globals() throws Exception{
return "";
}

public void addMenuItem(B4AMenuItem item) {
	// The list is created on first use, so a screen that never registers an item leaves it null,
	// and onCreateOptionsMenu then returns false.
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	try {
        // The home button is enabled only when an activity_actionbarhomeclick handler exists.
        // Reflection is used so the call is simply skipped where the method is missing, and any
        // failure is only printed.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
	// A hook returning true has built the menu itself, so the registered items below are not
	// added.
	if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
	// With no registered items, returning false keeps the options menu from being shown.
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				// The item appears in the action bar only when there is space.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each item raises "<eventname>_click", with the event name lowercased in the framework's
		// locale and the item title as sender.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises its own event and consumes the click. Any other item falls
    // to default handling, since registered items already act through their click listeners.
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
    // Returns true whatever the hook does, so the menu is always displayed after preparation.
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
public void onWindowFocusChanged(boolean hasFocus){
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, passing the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Each listener is bound to one menu item's event name at construction and raises that event on
 * every click.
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
     * Returns this class so other code can start this screen with StartActivity, the same way
     * _clv1_itemclick starts the tests and lessons screens.
     */
    public static Class<?> getObject() {
		return units.class;
	}
    /**
     * Tri-state caches: null means not yet checked. After the first key event they hold whether
     * the handler exists, so subExists runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true takes the key entirely, before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// on newer devices the back key is handled after the current event completes
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				// Returns true at once, consuming the back key. Whether the activity then finishes
				// is decided later, when the posted task calls runDirectly.
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
            else {
					// Other keys, and back on older API levels, are raised synchronously and only
					// fall through to default handling when the handler returns false.
					HandleKeyDelayed hkd = new HandleKeyDelayed();
					if (hkd.runDirectly(keyCode))
						return true;
            }
		}
		// Reached when there is no keypress handler or the handler declined the key. The default
		// Android handling then applies, which finishes the activity for back.
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * Raises activity_keypress with the key code. A null or true result consumes the key;
         * false on the back key finishes the activity; false on any other key returns false so
         * onKeyDown passes it on. In the posted case the return value is discarded.
         */
        public boolean runDirectly(int keyCode) {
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with keypress, a null or true result from activity_keyup consumes the key and
			// only false reaches the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // one that created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Nothing to do if creation never reached afterFirstLayout or another instance is already
        // current.
        if (_activity == null || this != mostCurrent)
            return;
		// Any open message box is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (units) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (units) Pause event (activity is not paused). **");
        // The userclosed argument is isFinishing: true when leaving through finish or back, false
        // when the activity only goes to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the process stays marked as running and this instance stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only stopping is remembered so the next onCreate can finish it; a
        // finishing one is not recorded.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets any remembered instance so a later onCreate has nothing stale to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the resume task is posted so its check against mostCurrent passes for this
        // instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Held weakly so a queued resume does not keep a replaced activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the resume if the activity paused again or another instance became current
			// between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (units) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Results from started activities are forwarded to the framework first; the hook then
		// receives only the request and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	
    private static void initializeGlobals() {
		// Raising globals runs _globals, which replaces every view wrapper for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per requested permission, in array order,
        // each carrying the permission name and whether it was granted. An empty array raises no
        // event.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Any result other than PERMISSION_GRANTED is reported as denied. The grant array is
            // indexed by the same position as the permissions array.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) 
               o = new Object[] {permissions[i], true};
            else
               o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }
}

/*
 * Runs as an Android service that receives Firebase message intents, which its nested receiver
 * forwards, and passes them to a shared FirebaseMessageWrapper initialized with the event prefix
 * "fm". onCreate builds the process-wide BA once, runs main's initializeProcessGlobals and raises
 * service_create. onStartCommand sends every start through handleStart to service_start, whose
 * resumable sub hands the intent to the wrapper, sleeps for zero and then stops automatic
 * foreground. The message handler splits the data payload into title, body, version and type, and
 * writes the version to upt.txt when it is not below the app's version code. Message fields are
 * static, so every instance shares them.
 */
package joe.tase3;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class firebase_messaging extends Service {

	/**
	 * Wraps the received intent as the "b4a_internal_intent" extra of a new intent aimed at the
	 * service and starts it through StarterHelper; a null intent still starts the service, just
	 * without the extra.
	 */
	public static class firebase_messaging_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (firebase_messaging) OnReceive **");
			Intent in = new Intent(context, firebase_messaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
	static firebase_messaging mostCurrent;
	public static BA processBA;
	public static FirebaseNotificationsService.FirebaseMessageWrapper _fm;
	public static String _messagebody = "";
	public static String _messagetitle = "";
	public static String _messagetype = "";
	public static int _messageversion;
	public static boolean _notifyenabled;
	/**
	 * Worked example: a body of "Hello123" gives type "3", version "12" → 12 and body "Hello". A
	 * body shorter than three characters makes substring throw, and non-digit version characters
	 * make parseDouble throw.
	 */
	public static String _fm_messagearrived (FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
_messagetitle = BA.ObjectToString(_message.GetData().Get((Object)("title")));
_messagebody = BA.ObjectToString(_message.GetData().Get((Object)("body")));
// the body ends with a two-digit version followed by a one-digit message type
_messagetype = _messagebody.substring((int) (_messagebody.length()-1));
// The text is parsed as a double and then truncated to int, so "09" becomes 9.
_messageversion = (int)(Double.parseDouble(_messagebody.substring((int) (_messagebody.length()-3),(int) (_messagebody.length()-1))));
_messagebody = _messagebody.substring((int) (0),(int) (_messagebody.length()-3));
// An equal version also writes the file, not only a newer one.
if (_messageversion>=B4AApplication.getVersionCode()) { 
File.WriteString(File.getDirInternal(),"upt.txt",BA.NumberToString(_messageversion));
 };
// The flag is reset on every message and is not read anywhere in this class.
_notifyenabled = false;
return "";
}
/**
 * _fm has to be created here before _service_create can initialize it.
 */
public static String  _process_globals() throws Exception{
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_messagebody = "";
_messagetitle = "";
_messagetype = "";
_messageversion = 0;
_notifyenabled = false;
return "";
}
/**
 * Reached from onCreate or from the wait-for-layout runnable in onStartCommand. The "fm" prefix
 * routes arriving messages to _fm_messagearrived.
 */
public static String  _service_create() throws Exception{
_fm.Initialize(processBA,"fm");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Runs as a resumable sub so that Sleep can give back control and continue later.
 */
public static void  _service_start(IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(firebase_messaging parent,IntentWrapper   _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
firebase_messaging parent;
IntentWrapper   _startingintent;

/**
 * State trace: 0 goes to 1. At 1 an initialized intent goes to 3, otherwise to 6. At 3 the intent
 * is handled and the state goes to 6. At 6 the sub sleeps and returns with state 7. On resume, 7
 * stops automatic foreground, and the loop then reaches -1 and returns.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (_startingintent.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_fm.HandleIntent((Intent)(_startingintent.getObject()));
 if (true) break;

case 6:
this.state = -1;
// Sleep(0) suspends the sub, and the framework later calls resume again, which then runs case 7.
Common.Sleep(processBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = -1;
firebase_messaging.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Works only after _service_create has initialized _fm.
 */
public static String  _subscribetotopics(String _id) throws Exception{
_fm.SubscribeToTopic(_id);
return "";
}
@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	public Common __c = null;
	private ServiceHelper _service;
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
	public httputils2service _httputils2service = null;
	public lessons _lessons = null;
	public notifications _notifications = null;
	public questiones _questiones = null;
	public sublesson _sublesson = null;
	public units _units = null;
	public vidplayer _vidplayer = null;
	public xuiviewsutils _xuiviewsutils = null;
	public static Class<?> getObject() {
		return firebase_messaging.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
				mostCurrent = this;
        // processBA is built only once per process, and later service instances reuse it. A
        // failure in the reflective call to initializeProcessGlobals is rethrown unchecked, which
        // aborts creation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "joe.tase3", "joe.tase3.firebase_messaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.firebase_messaging", processBA, _service, Common.Density);
		}
        // When this returns false, service_create is raised later, inside the runnable that
        // onStartCommand queues.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebase_messaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// Both branches end in handleStart. The queued runnable first raises service_create,
    	// because onCreate skipped it in that case.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
    		ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
    			public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebase_messaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
    			}
    		});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// new start intents are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up service_start among the subs that loadHtSubs collected in onCreate. _service_start
     * takes a parameter, so the IntentWrapper branch applies here. If the sub is absent, nothing
     * is raised.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (firebase_messaging) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (firebase_messaging) Timeout **");
        // The start id is passed in a map under the key "StartId".
        Map params = new Map();
        params.Initialize();
        params.Put("StartId",startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebase_messaging) Destroy **");
        // service_destroy is raised before the service reference and mostCurrent are cleared, so
        // the sub can still reach them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
}

/*
 * Acts as a broadcast receiver that processes Firebase messages itself. Each onReceive sets up the
 * process BA once and raises receiver_receive with a first-time flag and the intent.
 * receiver_receive copies two asset files into internal storage, decrypts the settings list from
 * one of them, initializes the Firebase wrapper on the first call and hands it the intent. The
 * message handler parses title, body, version and type, reads an encrypted notification flag, and,
 * depending on type and version, appends a dated entry to notification.txt and posts a
 * notification that opens main_2. Static fields hold this state across receives.
 */
package joe.tase3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import b4a.example.dateutils;

public class firebasemessaging extends BroadcastReceiver{

	/**
	 * Static, so it stays false for the rest of the process; a new process starts again with true.
	 */
	private static boolean firstTime = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
        // Created only on the first receive in a process and reused after that.
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "joe.tase3.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            
        }
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "joe.tase3.firebasemessaging", processBA, _receiver, Common.Density);
		}
        processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        // Set after the event so the first receiver_receive call sees true.
        firstTime = false;
	}

    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	private ReceiverHelper _receiver;

	public static BA processBA;
    public static FirebaseNotificationsService.FirebaseMessageWrapper _fm;
	public static String _messagebody = "";
	public static String _messagetitle = "";
	public static String _messagetype = "";
	public static int _messageversion;
	public static List _settingslist;
	public static boolean _notifyenabled;
	public static RandomAccessFile _settingsfile;
	/**
	 * Parsing matches the service's handler. It then depends on _settingslist, which
	 * receiver_receive loads; entries 4, 5 and 36 must exist or Get throws.
	 */
	public static String _fm_messagearrived (FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
String _settingspassword = "";
List _notificationlist = null;
String _date = "";
NotificationWrapper _n = null;
_messagetitle = BA.ObjectToString(_message.GetData().Get((Object)("title")));
_messagebody = BA.ObjectToString(_message.GetData().Get((Object)("body")));
// the body ends with a two-digit version followed by a one-digit message type
_messagetype = _messagebody.substring((int) (_messagebody.length()-1));
_messageversion = (int)(Double.parseDouble(_messagebody.substring((int) (_messagebody.length()-3),(int) (_messagebody.length()-1))));
_messagebody = _messagebody.substring((int) (0),(int) (_messagebody.length()-3));
if (_messageversion>=B4AApplication.getVersionCode()) { 
File.WriteString(File.getDirInternal(),"upt.txt",BA.NumberToString(_messageversion));
 };
_notifyenabled = false;
new Phone();
_settingsfile = new RandomAccessFile();
// Reads the device setting whose name is entry 4 of the settings list.
_settingspassword = Phone.GetSettings(BA.ObjectToString(_settingslist.Get((int)(4))));
// When the flag file is missing, notifications count as disabled.
if (File.Exists(File.getDirInternal(),BA.ObjectToString(_settingslist.Get((int)(36))))) { 
_settingsfile.Initialize(File.getDirInternal(),BA.ObjectToString(_settingslist.Get((int)(36))),false);
// the stored flag is encrypted with a device setting plus an entry of the settings list
if ((BA.ObjectToString(_settingsfile.ReadEncryptedObject(_settingspassword+BA.ObjectToString(_settingslist.Get((int)(5))),_settingsfile.CurrentPosition))).compareTo("1")==0) { 
_notifyenabled = true;
 }else {
_notifyenabled = false;
 };
_settingsfile.Close();
 }else {
_notifyenabled = false;
 };
_notificationlist = new List();
_notificationlist.Initialize();
// Example: with the flag true, type "1" passes and type "2" does not; with the flag false only "2"
// passes; "3" passes in both cases. Any other type ends the handler.
if ((_notifyenabled && _messagetype.equals(BA.NumberToString(1))) || (!_notifyenabled && _messagetype.equals(BA.NumberToString(2))) || (_messagetype.equals(BA.NumberToString(3)))) { 
// For version 9 the entry goes into a fresh list that is never saved. The flag is written as plain
// text with WriteString, replacing the contents of the file named by entry 36.
if (_messageversion==9) { 
// Dates are written as day/month/four-digit year, and this format is set globally for DateTime.
DateTime.setDateFormat("dd/MM/yyyy");
_date = DateTime.Date(DateTime.getNow());
_notificationlist.Add((Object)(_messagetitle+"#"+_messagebody+";"+_date));
File.WriteString(File.getDirInternal(),BA.ObjectToString(_settingslist.Get((int)(36))),BA.ObjectToString(_notifyenabled));
 };
// Loads the existing list first, so entries build up in notification.txt in the form
// title#body;date.
if ((_messageversion==10 || _messageversion>B4AApplication.getVersionCode())) { 
if (File.Exists(File.getDirInternal(),"notification.txt")) { 
_notificationlist = File.ReadList(File.getDirInternal(),"notification.txt");
 };
DateTime.setDateFormat("dd/MM/yyyy");
_date = DateTime.Date(DateTime.getNow());
_notificationlist.Add((Object)(_messagetitle+"#"+_messagebody+";"+_date));
File.WriteList(File.getDirInternal(),"notification.txt",_notificationlist);
_n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setAutoCancel(true);
// The tag is title#body;version followed by "1", so version 12 ends in ";121". getObject is
// static, so the call works through _main_2 even though that field is never assigned here.
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(_messagetitle),BA.ObjectToCharSequence(_messagebody),BA.ObjectToCharSequence(_messagetitle+"#"+_messagebody+";"+BA.NumberToString(_messageversion)+"1"),(Object)(mostCurrent._main_2.getObject()));
// Id 1 is fixed, so each new notification replaces the one shown before.
_n.Notify((int)(1));
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_messagebody = "";
_messagetitle = "";
_messagetype = "";
_messageversion = 0;
_settingslist = new List();
_notifyenabled = false;
_settingsfile = new RandomAccessFile();
return "";
}
static firebasemessaging mostCurrent;
public Common __c = null;
public ReceiverHelper _receiverhelper = null;
public dateutils _dateutils = null;
public main_2 _main_2 = null;
public subject _subject = null;
public videos _videos = null;
public vplayer _vplayer = null;
public downloadservice _downloadservice = null;
public lecture _lecture = null;
public tests _tests = null;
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
 * asmaa.ttf is copied only if it is absent, while asmaabold.ttf is overwritten on every receive.
 * The settings must be loaded before HandleIntent, because fm_messagearrived reads them.
 */
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent1) throws Exception{
if (!File.Exists(File.getDirInternal(),"asmaa.ttf")) { 
File.Copy(File.getDirAssets(),"asmaa.ttf",File.getDirInternal(),"asmaa.ttf");
 };
File.Copy(File.getDirAssets(),"asmaabold.ttf",File.getDirInternal(),"asmaabold.ttf");
// The list first holds a single empty string, and the decrypted list replaces it two lines below.
_settingslist.Initialize2(Common.ArrayToList(new String[]{""}));
_settingsfile.Initialize(File.getDirInternal(),"asmaabold.ttf",false);
// the settings list is stored encrypted inside the bundled asset file
_settingslist = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_settingsfile.ReadEncryptedObject(Common.GetType((Object)(_settingsfile))+BA.NumberToString(File.Size(File.getDirInternal(),"asmaa.ttf")),_settingsfile.CurrentPosition))));
_settingsfile.Close();
// Initializes the wrapper only on the first receive of each process, so it is set up once.
if (_firsttime) { 
_fm.Initialize(processBA,"fm");};
_fm.HandleIntent((Intent)(_intent1.getObject()));
return "";
}
/**
 * Requires _fm to have been initialized by a first receive.
 */
public static String  _subscribetotopics(String _id) throws Exception{
_fm.SubscribeToTopic(_id);
return "";
}
}

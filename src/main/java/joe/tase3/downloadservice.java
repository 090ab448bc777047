/*
 * Runs one HTTP GET per URL on its own thread, streaming into a ".part" file in the internal files
 * folder and renaming it to the _currentdownload name once it completes. _activedownloads, keyed
 * by URL, is both the duplicate guard and the cancel flag: the read loop continues only while the
 * URL is present, and _finish removes it on the main thread. Progress and completion are posted
 * through BA.handler to the module named by Target. _process_globals must run first, since it
 * creates the map, the BA and the notification.
 */
package joe.tase3;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Downloads one file at a time into the files folder under the name in _currentdownload, with a
 * notification, and reports <EventName>_progress and <EventName>_complete(job) to the Target module.
 */
public class downloadservice extends Service {
public static BA processBA;
public static Map _activedownloads = null;
public static String _currentdownload = "";
public static NotificationWrapper _notification = null;
public static class _downloaddata {
public boolean IsInitialized = true;
public String url = "";
public String EventName = "";
public Object Target = null;
public void Initialize() {
IsInitialized = true;
url = "";
EventName = "";
Target = null;
}
}
public static class _jobtag {
public boolean IsInitialized = true;
public _downloaddata Data = new _downloaddata();
public void Initialize() {
IsInitialized = true;
Data = new _downloaddata();
}
}
public static Class<?> getObject() {
return downloadservice.class;
}
@Override public void onCreate() {
super.onCreate();
processBA.service = this;
}
@Override public IBinder onBind(Intent intent) {
return null;
}
public static String  _process_globals() throws Exception{
processBA = new BA(BA.applicationContext, null, null, "joe.tase3", "joe.tase3.downloadservice");
_activedownloads = new Map();
_activedownloads.Initialize();
_currentdownload = "";
_notification = new NotificationWrapper();
return "";
}
public static String  _startdownload(final _downloaddata _data) throws Exception{
if (_activedownloads.ContainsKey(_data.url)) return "";
// The name is read once here, so changing _currentdownload later does not move a download already
// running.
final String _file = _currentdownload;
final httpjob _job = new httpjob();
_job._initialize(processBA, _data.url, _data.Target);
final _jobtag _tag = new _jobtag();
_tag.Data = _data;
_job._tag = _tag;
// Registered before the thread starts, so a repeat call for the same URL returns at once until
// _finish or _canceldownload removes it.
_activedownloads.Put(_data.url, _job);
_notification.Initialize();
_notification.setIcon("icon");
_notification.SetInfo2New(processBA, BA.ObjectToCharSequence(_file), BA.ObjectToCharSequence(_data.url), BA.ObjectToCharSequence(_file), vplayer.getObject());
_notification.Notify(2);
new Thread(new Runnable() {
public void run() {
java.io.File _part = new java.io.File(File.getDirInternal(), _file + ".part");
try {
java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(_data.url).openConnection();
c.setConnectTimeout(30000);
c.setReadTimeout(60000);
int code = c.getResponseCode();
_job._success = false;
if (code == 200) {
// This is -1 when the server sends no length, and that -1 then goes out as the total in every
// progress event.
final long _total = c.getContentLengthLong();
long _current = 0;
try (java.io.InputStream in = c.getInputStream(); java.io.OutputStream out = new java.io.FileOutputStream(_part)) {
byte[] buf = new byte[8192];
int n;
// The loop ends on a read of 0 or -1, or as soon as the URL has left the map.
while ((n = in.read(buf)) > 0 && _activedownloads.ContainsKey(_data.url)) {
out.write(buf, 0, n);
_current += n;
// A final copy for the posted runnable; after three reads of 8192 bytes it reports 24576.
final long _now = _current;
BA.handler.post(new Runnable() { public void run() {
BA t = Common.moduleBA((Class<?>) _data.Target);
if (t != null && t.subExists(_data.EventName.toLowerCase(BA.cul) + "_progress")) t.raiseEvent(null, _data.EventName + "_progress", _now, _total);
} });
}
}
// a cancelled download leaves the old file as it was
_job._success = _activedownloads.ContainsKey(_data.url) && _part.renameTo(new java.io.File(File.getDirInternal(), _file));
} else {
_job._errormessage = "HTTP " + code;
}
} catch (Exception e) {
_job._success = false;
_job._errormessage = String.valueOf(e);
}
BA.LogInfo("download " + _data.url + ": " + (_job._success ? "done" : _job._errormessage));
// After a successful rename there is no part file left, so this only clears a failed or cancelled
// attempt.
_part.delete();
// Posted after the last progress post, so the map removal and the completion event run on the main
// thread in order.
BA.handler.post(new Runnable() { public void run() { _finish(_data, _job); } });
}
}).start();
return "";
}
/**
 * Removing the URL before raising the event lets the _complete handler start the same URL again.
 */
static void _finish(_downloaddata _data, httpjob _job) {
_activedownloads.Remove(_data.url);
_notification.Cancel(2);
BA t = Common.moduleBA((Class<?>) _data.Target);
if (t != null) t.raiseEvent(null, _data.EventName + "_complete", _job);
}
/**
 * The running loop sees the URL missing at its next read, stops and skips the rename, and _finish
 * still raises _complete with _success false.
 */
public static String  _canceldownload(String _url) throws Exception{
_activedownloads.Remove(_url);
return "";
}
}

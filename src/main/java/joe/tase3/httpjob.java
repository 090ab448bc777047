/*
 * Holds one request's state. _poststring sends the text as a UTF-8 form body on a new thread, then
 * stores the reply bytes, a status-based _success and any error. It then posts _complete to the
 * main thread, which raises jobdone on the target module. _getstring decodes _response afterwards,
 * and _release empties it.
 */
package joe.tase3;

import anywheresoftware.b4a.BA;

/**
 * One HTTP request. _poststring posts on a background thread over the JDK's HTTP client; the outcome
 * is raised as "jobdone" with this job on the target module, and _getstring reads the reply.
 */
public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _tag = null;
public Object _target = null;
public String _referencetext = "";
public byte[] _response = new byte[0];
public BA ba;
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
_jobname = _name;
this._target = _target;
return "";
}
public String  _poststring(final String _link,String _text) throws Exception{
final byte[] _body = _text.getBytes("UTF-8");
new Thread(new Runnable() {
public void run() {
try {
java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(_link).openConnection();
c.setRequestMethod("POST");
c.setConnectTimeout(30000);
c.setReadTimeout(60000);
c.setDoOutput(true);
c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
c.getOutputStream().write(_body);
int code = c.getResponseCode();
// Replies of 300 and above are read from the error stream, which can be null, so a failed job may
// still carry a body.
java.io.InputStream in = code < 300 ? c.getInputStream() : c.getErrorStream();
_response = in == null ? new byte[0] : in.readAllBytes();
// Only 2xx counts as success: 204 succeeds with an empty body, while 404 sets "HTTP 404".
_success = code >= 200 && code < 300;
if (!_success) _errormessage = "HTTP " + code;
} catch (Exception e) {
_success = false;
_errormessage = String.valueOf(e);
}
BA.handler.post(new Runnable() { public void run() { _complete(); } });
}
}).start();
return "";
}
/** Raises jobdone on the target module. */
public void _complete() {
// _target is a module class. When moduleBA gives null, no jobdone is raised.
BA target = anywheresoftware.b4a.keywords.Common.moduleBA((Class<?>) _target);
if (target != null) target.raiseEvent(this, "jobdone", this);
}
public String  _getstring() throws Exception{
return new String(_response, "UTF-8");
}
public String  _release() throws Exception{
_response = new byte[0];
return "";
}
}

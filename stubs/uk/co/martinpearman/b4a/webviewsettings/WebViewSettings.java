// Stand-in for the WebViewSettings library, written from its callers in joe.tase3: sets options of
// a WebView's settings.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebView;

public class WebViewSettings {
    public void setAllowFileAccess(WebView w, boolean b) { w.getSettings().setAllowFileAccess(b); }
}

// Stand-in for the B4A runtime's WebViewWrapper, written from its callers in joe.tase3: a WebView
// that shows an HTML text (relative and file:// URLs allowed).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    /**
     * JavaScript stays at the WebView default, which is off, whereas B4A's WebView enables
     * JavaScript by default.
     */
    public void Initialize(BA ba, String eventName) { init(ba, new WebView(ba.context), eventName); }
    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
    public void LoadUrl(String url) { getObject().loadUrl(url); }
    public void setZoomEnabled(boolean b) {
        getObject().getSettings().setBuiltInZoomControls(b);
        getObject().getSettings().setSupportZoom(b);
    }
    public boolean getZoomEnabled() { return getObject().getSettings().getBuiltInZoomControls(); }
}

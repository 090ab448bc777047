// Stand-in for the B4A runtime's ProgressBarWrapper, written from its callers in joe.tase3: an
// indeterminate or 0..100 ProgressBar.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    public void Initialize(BA ba, String eventName) { init(ba, new ProgressBar(ba.context), eventName); }
    public void setIndeterminate(boolean b) { getObject().setIndeterminate(b); }
    public void setProgress(int p) { getObject().setProgress(p); }
    public int getProgress() { return getObject().getProgress(); }
}

// Stand-in for the B4A runtime's ActivityWrapper, written from its callers in joe.tase3: the activity's root layout as a view.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends AbsObjectWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper() { }
    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String name) { }

    /**
     * This stub inflates an Android XML layout through LayoutLoader, whereas B4A's LoadLayout
     * reads a designer .bal file from the assets.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutLoader.load(layoutFile, getObject(), ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() { ba.activity.finish(); }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(ba.activity.getIntent());
        return iw;
    }

    public int getWidth() { return getObject().getWidth(); }
    public int getHeight() { return getObject().getHeight(); }
}

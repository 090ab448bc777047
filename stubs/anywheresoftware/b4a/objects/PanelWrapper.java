// Stand-in for the B4A runtime's PanelWrapper, written from its callers in joe.tase3: a container
// with absolutely placed children that can load a layout file.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) { init(ba, new FrameLayout(ba.context), eventName); }
    public void AddView(View v, int left, int top, int width, int height) {
        getObject().addView(v, makeParams(getObject(), left, top, width, height));
    }
    public void LoadLayout(String name, BA ba) { LayoutLoader.load(name, getObject(), ba); }
    public void RemoveAllViews() { getObject().removeAllViews(); }
    public int getNumberOfViews() { return getObject().getChildCount(); }
    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }
}

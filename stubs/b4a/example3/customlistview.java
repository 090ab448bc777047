// Stand-in for the CustomListView class module, written from its callers in joe.tase3: a vertical
// list of panels in a ScrollView built inside the layout's placeholder; a click on an item raises
// "<event>_itemclick(index, value)".
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class customlistview {
    private BA ba;
    private String eventName;
    private ViewGroup base;
    private LinearLayout list;
    private final ArrayList<Object> values = new ArrayList<>();

    /**
     * The callback argument is ignored and item clicks are raised through ba, whereas
     * CustomListView calls its events on the callback module it is given.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(java.util.Locale.US);
        return "";
    }

    /** Called by the layout binding: the list builds itself inside the placeholder view. */
    public String _designercreateview(ViewGroup placeholder, BA ba, String eventName) {
        _initialize(ba, null, eventName);
        base = placeholder;
        ScrollView sv = new ScrollView(ba.context);
        list = new LinearLayout(ba.context);
        list.setOrientation(LinearLayout.VERTICAL);
        sv.addView(list, new ScrollView.LayoutParams(-1, -2));
        placeholder.addView(sv, new FrameLayout.LayoutParams(-1, -1));
        return "";
    }

    public boolean IsInitialized() { return base != null; }

    public B4XViewWrapper _asview() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(base);
        return w;
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        View v = pnl.getObject();
        int h = ViewWrapper.heightOf(v);
        int w = ViewWrapper.widthOf(v);
        FrameLayout item = new FrameLayout(ba.context);
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        item.addView(v, ViewWrapper.makeParams(item, 0, 0, w > 0 ? w : -1, h > 0 ? h : -2));
        final int index = values.size();
        values.add(value);
        item.setOnClickListener(x -> {
            if (ba.subExists(eventName + "_itemclick"))
                ba.raiseEvent(this, eventName + "_itemclick", index, values.get(index));
        });
        list.addView(item, new LinearLayout.LayoutParams(-1, h > 0 ? h : -2));
        return "";
    }

    public String _clear() {
        list.removeAllViews();
        values.clear();
        return "";
    }

    public int _getsize() { return values.size(); }

    public Object _getvalue(int index) { return values.get(index); }
}

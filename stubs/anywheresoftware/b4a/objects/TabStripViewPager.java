// Stand-in for the B4A runtime's TabStripViewPager, written from its callers in joe.tase3: pages
// loaded from layouts inside the layout's placeholder, one page shown at a time; a page change
// raises "<event>_pageselected(position)".
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class TabStripViewPager {
    private BA ba;
    private String eventName;
    private FrameLayout host;
    private final ArrayList<FrameLayout> pages = new ArrayList<>();
    private int current = 0;

    /** Called by the layout binding with the placeholder view that stands for the strip. */
    public void designerCreateView(ViewGroup placeholder, BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(java.util.Locale.US);
        host = new FrameLayout(ba.context);
        placeholder.addView(host, new FrameLayout.LayoutParams(-1, -1));
    }

    public boolean IsInitialized() { return host != null; }

    /**
     * The title is ignored and no tab strip is drawn, so pages change only through ScrollTo; B4A's
     * TabStripViewPager shows the titles as tabs and lets the user swipe between pages.
     */
    public void LoadLayout(String layout, CharSequence title) {
        FrameLayout page = new FrameLayout(ba.context);
        page.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
        host.addView(page, new FrameLayout.LayoutParams(-1, -1));
        pages.add(page);
        LayoutLoader.load(layout, page, ba);
    }

    public int getCurrentPage() { return current; }

    public void ScrollTo(int index, boolean animated) {
        if (index < 0 || index >= pages.size()) return;
        boolean changed = index != current;
        current = index;
        for (int i = 0; i < pages.size(); i++)
            pages.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        if (changed && ba.subExists(eventName + "_pageselected"))
            ba.raiseEvent(this, eventName + "_pageselected", index);
    }
}

// Stand-in for the B4A runtime's ViewWrapper, written from its callers in joe.tase3: the common
// view members (visibility, tag, absolute layout, background, events) over an android.view.View.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Reset by each activity before it loads its layouts. */
    public static int lastId;

    /** Sets the view and raises "<event>_click" / "<event>_touch" when the module has those subs. */
    protected void init(BA ba, T view, String eventName) {
        setObject(view);
        attachEvents(view, ba, eventName);
    }

    public static void attachEvents(final View v, final BA ba, String eventName) {
        if (ba == null || eventName == null || eventName.length() == 0)
            return;
        final String ev = eventName.toLowerCase(java.util.Locale.US);
        if (ba.subExists(ev + "_click"))
            v.setOnClickListener(view -> ba.raiseEvent(view, ev + "_click"));
        if (ba.subExists(ev + "_touch"))
            v.setOnTouchListener((view, e) -> {
                ba.raiseEvent(view, ev + "_touch", e.getAction(), e.getX(), e.getY());
                return true;
            });
    }

    // ---- layout helpers shared by the view stand-ins ----

    /** Layout parameters placing a child at (l, t) with size (w, h) in the given parent. */
    public static ViewGroup.LayoutParams makeParams(Object parent, int l, int t, int w, int h) {
        if (parent instanceof BALayout)
            return new BALayout.LayoutParams(l, t, w, h);
        ViewGroup.MarginLayoutParams lp;
        if (parent instanceof RelativeLayout)
            lp = new RelativeLayout.LayoutParams(w, h);
        else if (parent instanceof LinearLayout)
            lp = new LinearLayout.LayoutParams(w, h);
        else
            lp = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = l;
        lp.topMargin = t;
        return lp;
    }

    public static int leftOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            if (lp instanceof BALayout.LayoutParams) return ((BALayout.LayoutParams) lp).left;
            if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        }
        return v.getLeft();
    }

    public static int topOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            if (lp instanceof BALayout.LayoutParams) return ((BALayout.LayoutParams) lp).top;
            if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        }
        return v.getTop();
    }

    /** The width a view has or will have: its fixed size, its measured size, or its parent's less margins. */
    public static int widthOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.width >= 0) return lp.width;
        if (v.getWidth() > 0) return v.getWidth();
        if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) {
            int w = widthOf((View) v.getParent());
            if (lp instanceof ViewGroup.MarginLayoutParams)
                w -= ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
            return Math.max(0, w);
        }
        return v.getWidth();
    }

    public static int heightOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height >= 0) return lp.height;
        if (v.getHeight() > 0) return v.getHeight();
        if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) {
            int h = heightOf((View) v.getParent());
            if (lp instanceof ViewGroup.MarginLayoutParams)
                h -= ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            return Math.max(0, h);
        }
        return v.getHeight();
    }

    public static void setLayout(View v, int l, int t, int w, int h) {
        v.setLayoutParams(makeParams(v.getParent(), l, t, w, h));
        v.requestLayout();
    }

    // ---- members the callers use ----
    public void SetLayout(int left, int top, int width, int height) { setLayout(getObject(), left, top, width, height); }
    /**
     * The duration is ignored and the view moves to its new place at once, whereas B4A's
     * SetLayoutAnimated animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { SetLayout(left, top, width, height); }
    public int getLeft() { return leftOf(getObject()); }
    public int getTop() { return topOf(getObject()); }
    public int getWidth() { return widthOf(getObject()); }
    public int getHeight() { return heightOf(getObject()); }
    public void setLeft(int v) { SetLayout(v, getTop(), getWidth(), getHeight()); }
    public void setTop(int v) { SetLayout(getLeft(), v, getWidth(), getHeight()); }
    public void setWidth(int v) { SetLayout(getLeft(), getTop(), v, getHeight()); }
    public void setHeight(int v) { SetLayout(getLeft(), getTop(), getWidth(), v); }

    public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public Object getTag() { return getObject().getTag(); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public Drawable getBackground() { return getObject().getBackground(); }

    public void SetBackgroundImageNew(Bitmap bmp) {
        View v = getObject();
        v.setBackground(bmp == null ? null : new BitmapDrawable(v.getResources(), bmp));
    }

    public void BringToFront() {
        View v = getObject();
        v.bringToFront();
        if (v.getParent() instanceof View) ((View) v.getParent()).invalidate();
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    public void Invalidate() { getObject().invalidate(); }
    public void RequestFocus() { getObject().requestFocus(); }
}

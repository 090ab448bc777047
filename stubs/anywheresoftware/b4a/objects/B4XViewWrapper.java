// Stand-in for the B4A runtime's B4XViewWrapper, written from its callers in joe.tase3: a view of
// any kind with panel, text and bitmap members; XUI creates new panels.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends ViewWrapper<View> {
    /**
     * Inflates an Android XML layout resource from res/layout, whereas B4A's LoadLayout reads a
     * designer .bal file from the assets.
     */
    public void LoadLayout(String name, BA ba) { LayoutLoader.load(name, (ViewGroup) getObject(), ba); }

    public void AddView(View v, int left, int top, int width, int height) {
        ViewGroup g = (ViewGroup) getObject();
        g.addView(v, makeParams(g, left, top, width, height));
    }

    public void RemoveAllViews() { ((ViewGroup) getObject()).removeAllViews(); }

    /** An ImageView shows the bitmap; any other view gets it as its background. */
    public void SetBitmap(Bitmap bmp) {
        View v = getObject();
        if (v instanceof ImageView) ((ImageView) v).setImageBitmap(bmp);
        else v.setBackground(bmp == null ? null : new BitmapDrawable(v.getResources(), bmp));
    }

    public void setText(CharSequence s) { ((TextView) getObject()).setText(s); }
    public String getText() { return String.valueOf(((TextView) getObject()).getText()); }
    public void setTextColor(int c) { ((TextView) getObject()).setTextColor(c); }
    public void setTextSize(float sp) { ((TextView) getObject()).setTextSize(sp); }

    public static class XUI {
        /** A new, empty panel raising "<event>_click"/"_touch" when the module has those subs. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            FrameLayout p = new FrameLayout(ba.context);
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(p);
            attachEvents(p, ba, eventName);
            return w;
        }

        /**
         * The size argument is ignored and the plain default Typeface is returned, unlike B4A's
         * XUI, whose CreateDefaultFont returns a B4XFont carrying that size.
         */
        public static Typeface CreateDefaultFont(float size) { return Typeface.DEFAULT; }
    }
}

// Stand-in for the B4A runtime's LabelWrapper, written from its callers in joe.tase3: a TextView
// with text, colour, size, typeface and gravity.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName) { init(ba, new TextView(ba.context), eventName); }
    public void setText(CharSequence s) { getObject().setText(s); }
    public String getText() { return String.valueOf(getObject().getText()); }
    public void setTextColor(int c) { getObject().setTextColor(c); }
    public int getTextColor() { return getObject().getCurrentTextColor(); }
    public void setTextSize(float sp) { getObject().setTextSize(sp); }
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTypeface(Typeface t) { getObject().setTypeface(t); }
    public Typeface getTypeface() { return getObject().getTypeface(); }
    public void setGravity(int g) { getObject().setGravity(g); }
    public int getGravity() { return getObject().getGravity(); }
}

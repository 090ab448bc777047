// Stand-in for the B4A runtime's ButtonWrapper, written from its callers in joe.tase3: a Button
// that raises "<event>_click".
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends ViewWrapper<Button> {
    public void Initialize(BA ba, String eventName) { init(ba, new Button(ba.context), eventName); }
    public void setText(CharSequence s) { getObject().setText(s); }
    public String getText() { return String.valueOf(getObject().getText()); }
    public void setTextColor(int c) { getObject().setTextColor(c); }
    public void setTextSize(float sp) { getObject().setTextSize(sp); }
    public void setTypeface(Typeface t) { getObject().setTypeface(t); }
}

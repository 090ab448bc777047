/*
 * Keeps whatever View the layout binding hands over and shows the value on it only when that view
 * is a TextView. Until a view is set, both setters leave the screen untouched.
 */
package joe.tase3;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.ObjectWrapper;

/**
 * Download progress ring. The layout holds a plain TextView placeholder; the layout binding hands
 * it over and the value shows as a percentage.
 */
public class circularprogressbar implements ObjectWrapper<View> {
public View _mbase = null;
public float _value = 0;
public View getObject() {
return _mbase;
}
public void setObject(View _view) {
_mbase = _view;
}
public String  _setvisible(boolean _visible) throws Exception{
if (_mbase != null) _mbase.setVisibility(_visible ? View.VISIBLE : View.GONE);
return "";
}
public String  _setvalue(float _newvalue) throws Exception{
_value = _newvalue;
// Math.round turns the float into a whole number, so 42.5 shows as "43%" and 42.4 as "42%". A view
// that is not a TextView only has _value stored.
if (_mbase instanceof TextView) ((TextView) _mbase).setText(Math.round(_newvalue) + "%");
return "";
}
}

// Stand-in for the B4A runtime's IntentWrapper, written from its callers in joe.tase3: a wrapper over android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public boolean HasExtra(String name) { return getObject() != null && getObject().hasExtra(name); }
    public Object GetExtra(String name) {
        return getObject() == null || getObject().getExtras() == null ? null : getObject().getExtras().get(name);
    }
    public String getAction() { return getObject() == null ? "" : String.valueOf(getObject().getAction()); }
}

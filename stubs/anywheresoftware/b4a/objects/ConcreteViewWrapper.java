// Stand-in for the B4A runtime's ConcreteViewWrapper, written from its callers in joe.tase3: a
// ViewWrapper over any view (e.g. the Sender of an event).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}

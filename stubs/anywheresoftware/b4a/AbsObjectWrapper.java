// Stand-in for the B4A runtime's AbsObjectWrapper, written from its callers in joe.tase3: base of every wrapper, holds the wrapped object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() { return object; }
    public void setObject(T o) { object = o; }
    public Object getObjectOrNull() { return object; }
    public boolean IsInitialized() { return object != null; }

    @SuppressWarnings("unchecked")
    public static ObjectWrapper ConvertToWrapper(ObjectWrapper w, Object o) {
        w.setObject(o);
        return w;
    }

    @Override public String toString() { return String.valueOf(object); }
}

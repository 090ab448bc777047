// Stand-in for the B4A runtime's ObjectWrapper, written from its callers in joe.tase3: a holder of one wrapped object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T o);
}

// Stand-in for the B4A runtime's StringBuilder, written from its callers in joe.tase3: a wrapper over java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() { setObject(new StringBuilder()); }
    public StringBuilderWrapper Append(String s) { getObject().append(s); return this; }
    public StringBuilderWrapper Insert(int offset, String s) { getObject().insert(offset, s); return this; }
    public StringBuilderWrapper Remove(int start, int end) { getObject().delete(start, end); return this; }
    public int getLength() { return getObject().length(); }
    public String ToString() { return getObject().toString(); }
    @Override public String toString() { return getObject() == null ? "" : getObject().toString(); }
}

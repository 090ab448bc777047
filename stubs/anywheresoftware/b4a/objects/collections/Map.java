// Stand-in for the B4A runtime's Map, written from its callers in joe.tase3: a wrapper over java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() { setObject(new LinkedHashMap<>()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object GetDefault(Object key, Object def) { return getObject().containsKey(key) ? getObject().get(key) : def; }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public Object Remove(Object key) { return getObject().remove(key); }
    public int getSize() { return getObject().size(); }
    /**
     * Copies all keys or values on each call, so walking n entries by index costs n² steps; B4A's
     * Map is optimized for ascending index iteration.
     */
    public Object GetKeyAt(int index) { return new ArrayList<>(getObject().keySet()).get(index); }
    public Object GetValueAt(int index) { return new ArrayList<>(getObject().values()).get(index); }
    public void Clear() { getObject().clear(); }
}

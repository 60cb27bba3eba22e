// Stand-in for B4A's Map collection: wraps an insertion-ordered java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.LinkedHashMap;

/**
 * B4A's Map also has Remove, Size, Keys, Values, GetKeyAt and GetValueAt, which this stub lacks.
 */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() { setObject(new LinkedHashMap<Object, Object>()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object GetDefault(Object key, Object defValue) { return getObject().getOrDefault(key, defValue); }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public void Clear() { getObject().clear(); }
}

// Stand-in for B4A's List collection: wraps a java.util.ArrayList; SortType orders custom types by a field.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * Only a few list members exist here; B4A's List also has RemoveAt, IndexOf, Sort, AddAll,
 * InsertAt and Set.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<Object>()); }
    public void Initialize2(List other) { setObject(other.getObject()); }
    public void Add(Object item) { getObject().add(item); }
    public Object Get(int index) { return getObject().get(index); }
    public int getSize() { return getObject().size(); }
    public void Clear() { getObject().clear(); }

    /** Sorts items of a custom type by the value of their public field named fieldName. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void SortType(String fieldName, boolean ascending) {
        getObject().sort((a, b) -> {
            try {
                Comparable va = (Comparable) a.getClass().getField(fieldName).get(a);
                Comparable vb = (Comparable) b.getClass().getField(fieldName).get(b);
                int c = va.compareTo(vb);
                return ascending ? c : -c;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}

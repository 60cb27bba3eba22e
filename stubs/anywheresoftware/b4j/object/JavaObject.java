// Stand-in for B4A's JavaObject: creates objects and calls their methods by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * B4A's JavaObject also has GetField, SetField, InitializeArray, CreateEvent and
 * CreateEventFromUI, none of which exist in this stub.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

    /** The activity when the BA belongs to a running activity, else the BA's context. */
    public void InitializeContext(BA ba) {
        BA a = ba.getActivityBA();
        setObject(a != null && a.activity != null ? a.activity : ba.context);
    }
    public void InitializeStatic(String className) throws ClassNotFoundException { setObject(Class.forName(className)); }
    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (int strict = 1; strict >= 0; strict--)
            for (Constructor<?> c : Class.forName(className).getConstructors())
                if (fits(c, a, strict == 1)) { setObject(c.newInstance(convert(c, a))); return; }
        throw new NoSuchMethodException(className + " constructor");
    }

    /** Static method when initialized with InitializeStatic, instance method otherwise. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        Object[] a = args == null ? new Object[0] : args;
        for (int strict = 1; strict >= 0; strict--)
            for (Method m : cls.getMethods())
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic && fits(m, a, strict == 1)) {
                    m.setAccessible(true);
                    return m.invoke(isStatic ? null : target, convert(m, a));
                }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
    /** Exact types first (strict); then numbers fit any numeric parameter, text an enum one by constant name. */
    private static boolean fits(Executable e, Object[] a, boolean strict) {
        Class<?>[] p = e.getParameterTypes();
        if (p.length != a.length) return false;
        for (int i = 0; i < p.length; i++) {
            Class<?> t = box(p[i]);
            if (a[i] == null) { if (p[i].isPrimitive()) return false; continue; }
            if (t.isInstance(a[i])) continue;
            if (strict) return false;
            if (a[i] instanceof Number && Number.class.isAssignableFrom(t)) continue;
            if (a[i] instanceof String && t.isEnum()) continue;
            return false;
        }
        return true;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] convert(Executable e, Object[] a) {
        Class<?>[] p = e.getParameterTypes();
        Object[] r = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            Class<?> t = box(p[i]);
            Object v = a[i];
            if (v == null || t.isInstance(v)) r[i] = v;
            else if (v instanceof String) r[i] = Enum.valueOf((Class<Enum>) t, (String) v);
            else {
                Number n = (Number) v;
                r[i] = t == Integer.class ? (Object) n.intValue() : t == Long.class ? (Object) n.longValue()
                        : t == Float.class ? (Object) n.floatValue() : t == Double.class ? (Object) n.doubleValue()
                        : t == Short.class ? (Object) n.shortValue() : (Object) n.byteValue();
            }
        }
        return r;
    }
}

// Stand-in for the Reflection library: calls methods and reads fields of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) { return ba.context; }

    public Object RunMethod(String method) throws Exception {
        Method m = find(Target.getClass(), method);
        return m.invoke(Target);
    }
    public Object GetField(String field) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        throw new NoSuchFieldException(field);
    }
    /** types names the parameter classes ("int", "java.lang.String"...); null with null args means none. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] pt = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < pt.length; i++) pt[i] = classOf(types[i]);
        Method m = Class.forName(className).getDeclaredMethod(method, pt);
        m.setAccessible(true);
        return m.invoke(null, args == null ? new Object[0] : args);
    }

    private static Method find(Class<?> c, String name, Class<?>... pt) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            try {
                Method m = k.getDeclaredMethod(name, pt);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) { /* look in the superclass */ }
        return c.getMethod(name, pt);
    }
    private static Class<?> classOf(String n) throws ClassNotFoundException {
        switch (n) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(n);
        }
    }
}

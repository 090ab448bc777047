// Stand-in for the B4A JavaObject library, written from its callers in joe.tase3: calls methods, constructors
// and fields of any object or class by name through java.lang.reflect.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic; // the object is a Class whose static members are used

    @Override
    public void setObject(Object o) {
        super.setObject(o);
        isStatic = false;
    }

    /** Wraps the context of ba: its activity when there is one, else its context. */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.activity != null ? ba.activity : ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        isStatic = true;
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] arguments) throws Exception {
        Object[] args = arguments == null ? new Object[0] : arguments;
        Class<?> c = Class.forName(className);
        for (int pass = 0; pass < 2; pass++)
            for (Constructor<?> k : c.getConstructors())
                if (fits(k.getParameterTypes(), args, pass == 1)) {
                    setObject(unwrapInvoke(() -> k.newInstance(convert(k.getParameterTypes(), args))));
                    return this;
                }
        throw new NoSuchMethodException("no constructor of " + className + " for " + args.length + " arguments");
    }

    private Class<?> target() {
        return isStatic ? (Class<?>) getObject() : getObject().getClass();
    }

    public Object RunMethod(String name, Object[] arguments) throws Exception {
        Object[] args = arguments == null ? new Object[0] : arguments;
        Class<?> c = target();
        for (int pass = 0; pass < 2; pass++)
            for (Method m : c.getMethods())
                if (m.getName().equals(name) && (!isStatic || Modifier.isStatic(m.getModifiers()))
                        && fits(m.getParameterTypes(), args, pass == 1)) {
                    access(m);
                    Object[] a = convert(m.getParameterTypes(), args);
                    Object self = isStatic ? null : getObject();
                    return unwrapInvoke(() -> m.invoke(self, a));
                }
        throw new NoSuchMethodException(c.getName() + "." + name + " for " + args.length + " arguments");
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    private Field field(String name) throws NoSuchFieldException {
        try {
            return target().getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> c = target(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    access(f);
                    return f;
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw e;
        }
    }

    public Object GetField(String name) throws Exception {
        return field(name).get(isStatic ? null : getObject());
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(name));
        return jo;
    }

    public void SetField(String name, Object value) throws Exception {
        field(name).set(isStatic ? null : getObject(), value);
    }

    /**
     * An object implementing interfaceName; each call of its methods raises "<eventName>_event"(method name,
     * arguments) on the main thread through ba and returns returnValue.
     */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue)
            throws ClassNotFoundException {
        Class<?> iface = Class.forName(interfaceName);
        String event = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return proxy == a[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return iface.getName() + " event " + event;
                }
            }
            ba.raiseEventFromUI(proxy, event, m.getName(), a == null ? new Object[0] : a);
            Class<?> r = m.getReturnType();
            if (r == void.class) return null;
            if (r.isPrimitive() && !(returnValue instanceof Number || returnValue instanceof Boolean
                    || returnValue instanceof Character)) {
                return r == boolean.class ? Boolean.FALSE : convertOne(r, 0);
            }
            return r.isPrimitive() ? convertOne(r, returnValue) : returnValue;
        });
    }

    // ---- helpers ----

    private interface Call { Object call() throws Exception; }

    private static Object unwrapInvoke(Call c) throws Exception {
        try {
            return c.call();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception) throw (Exception) t;
            throw new RuntimeException(t);
        }
    }

    private static void access(AccessibleObject o) {
        try {
            o.setAccessible(true);
        } catch (RuntimeException ignored) {
        }
    }

    private static Class<?> boxed(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == boolean.class) return Boolean.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        if (p == char.class) return Character.class;
        return p;
    }

    /** loose: numbers may be converted between numeric types. */
    private static boolean fits(Class<?>[] types, Object[] args, boolean loose) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Object a = args[i];
            Class<?> t = types[i];
            if (a == null) {
                if (t.isPrimitive()) return false;
                continue;
            }
            if (boxed(t).isInstance(a)) continue;
            if (loose && a instanceof Number && t.isPrimitive() && t != boolean.class && t != char.class) continue;
            return false;
        }
        return true;
    }

    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] r = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            r[i] = types[i].isPrimitive() && args[i] instanceof Number ? convertOne(types[i], args[i]) : args[i];
        return r;
    }

    private static Object convertOne(Class<?> t, Object v) {
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (t == int.class) return n.intValue();
        if (t == long.class) return n.longValue();
        if (t == double.class) return n.doubleValue();
        if (t == float.class) return n.floatValue();
        if (t == short.class) return n.shortValue();
        if (t == byte.class) return n.byteValue();
        if (t == char.class) return (char) n.intValue();
        return v;
    }
}

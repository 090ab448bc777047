// Stand-in for the B4A runtime's BA, written from its callers in joe.tase3: one module's context; raises the module's
// static subs ("_" + lower-cased event name) by reflection and hands events to resumable subs waiting for them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static final Locale cul = Locale.US;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String className;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public Service service;
    public final HashMap<String, Method> htSubs = new HashMap<>();
    private boolean activityPaused;
    private Exception lastException;

    /** Sender of the event being raised, read by Common.Sender. */
    public static Object currentSender;

    /** Resumable subs waiting through Common.WaitFor. */
    private static final ArrayList<Waiter> waiters = new ArrayList<>();

    public BA(Context ctx, BALayout vg, BA processBA, String pkg, String className) {
        this.context = ctx;
        this.activity = ctx instanceof Activity ? (Activity) ctx : null;
        this.vg = vg;
        this.className = className;
        this.processBA = processBA;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        if (applicationContext == null && ctx != null)
            applicationContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (ctx != null && anywheresoftware.b4a.keywords.Common.Density == 0)
            anywheresoftware.b4a.keywords.Common.Density = ctx.getResources().getDisplayMetrics().density;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public static class ModuleType {
            public static final String RECEIVER = "receiver";
        }
    }

    /** A sub whose body runs as a state machine, resumed after Sleep/WaitFor. */
    public abstract static class ResumableSub {
        public int state;
        public boolean completed;
        public Object completedResult;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** A list-like result (File.ListFiles). */
    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    private static class Waiter {
        final String event; final BA ba; final ResumableSub rsub; final Object sender;
        Waiter(String event, BA ba, ResumableSub rsub, Object sender) {
            this.event = event; this.ba = ba; this.rsub = rsub; this.sender = sender;
        }
    }

    public static void addWaiter(String event, BA ba, ResumableSub rsub, Object sender) {
        if (sender instanceof ObjectWrapper) sender = ((ObjectWrapper<?>) sender).getObject();
        synchronized (waiters) { waiters.add(new Waiter(event.toLowerCase(cul), ba, rsub, sender)); }
    }

    private static Waiter takeWaiter(String event, Object sender) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if (!w.event.equals(event)) continue;
                if (w.sender != null && sender != null && w.sender != sender) continue;
                it.remove();
                return w;
            }
        }
        return null;
    }

    public Class<?> getModuleClass() {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Object getModuleInstance() {
        try {
            java.lang.reflect.Field f = getModuleClass().getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && m.getName().length() > 1)
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    private Method findSub(String event) {
        BA owner = processBA != null ? processBA : this;
        if (owner.htSubs.isEmpty()) owner.loadHtSubs(getModuleClass());
        return owner.htSubs.get(event);
    }

    public boolean subExists(String event) {
        return findSub(event.toLowerCase(cul)) != null;
    }

    public void setActivityPaused(boolean paused) { activityPaused = paused; }
    public boolean isActivityPaused() { return (processBA != null ? processBA : this).activityPaused; }

    public boolean runHook(String name, Object target, Object[] args) { return false; }
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public void setLastException(Exception e) { lastException = e; }
    public Exception getLastException() { return lastException; }

    /**
     * This only logs in this stub. In B4A it hands the result on to the object that started the
     * activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo("onActivityResult: " + requestCode + ", " + resultCode);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
        String ev = event.toLowerCase(cul);
        Waiter w = takeWaiter(ev, sender);
        if (w != null) {
            resumeSub(w.ba, w.rsub, params);
            return null;
        }
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event: " + ev);
            return null;
        }
        Method m = findSub(ev);
        if (m == null) {
            if (throwIfMissing) throw new RuntimeException("Sub " + ev + " was not found.");
            return null;
        }
        Object prevSender = currentSender;
        currentSender = sender;
        try {
            Object target = Modifier.isStatic(m.getModifiers()) ? null : getModuleInstance();
            m.setAccessible(true);
            return m.invoke(target, fitArgs(m, params));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            LogInfo("Error in sub " + ev + ": " + c);
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            currentSender = prevSender;
        }
    }

    /** Matches the raised values to the sub's parameters: missing ones become defaults, extra ones are dropped. */
    public static Object[] fitArgs(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            args[i] = convert(v, types[i]);
        }
        return args;
    }

    private static Object convert(Object v, Class<?> t) {
        if (t == String.class && v != null && !(v instanceof String)) return ObjectToString(v);
        if (!t.isPrimitive()) return v;
        if (t == boolean.class) return v == null ? false : ObjectToBoolean(v);
        double d = v == null ? 0 : ObjectToNumber(v);
        if (t == int.class) return (int) d;
        if (t == long.class) return v instanceof Long ? (Long) v : (long) d;
        if (t == float.class) return (float) d;
        if (t == double.class) return d;
        if (t == short.class) return (short) d;
        if (t == byte.class) return (byte) d;
        if (t == char.class) return v instanceof Character ? v : (char) d;
        return v;
    }

    public static void resumeSub(BA ba, ResumableSub rsub, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwIfMissing, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwIfMissing, params));
    }

    /** The activity shown for this module, or null. */
    public Activity currentActivity() {
        if (activity != null) return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    /**
     * Both methods print to standard output in this stub, whereas B4A writes these lines to the
     * Android log.
     */
    public static void LogInfo(String s) { System.out.println(s); }
    public static void Log(String s) { System.out.println(s); }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e18) return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        return new BigDecimal(d).setScale(10, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
    public static String NumberToString(float f) {
        if (f == Math.rint(f)) return Long.toString((long) f);
        return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
    }
    public static String NumberToString(int i) { return Integer.toString(i); }
    public static String NumberToString(long l) { return Long.toString(l); }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof Boolean) return ((Boolean) o) ? 1 : 0;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        return (long) ObjectToNumber(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    /** Index of the first value equal to test (numbers compare by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test == null ? v == null : test.equals(v)) return i;
        }
        return -1;
    }
}

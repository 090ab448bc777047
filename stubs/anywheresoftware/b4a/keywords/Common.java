// Stand-in for the B4A runtime's Common keywords, written from its callers in joe.tase3: the static keywords a module
// calls (conversions, layout sizes, starting activities and services, dialogs, toasts, Sleep/WaitFor).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density;

    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static final B4AApplication Application = new B4AApplication();

    private static ProgressDialog progressDialog;

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String name) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
        }
    }

    /** A resumable sub handed to a waiter; "complete" is raised for it when it returns. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        public boolean getCompleted() { return getObject().completed; }
    }

    // ---- conversions and small helpers
    public static boolean Not(boolean b) { return !b; }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static long Round(double d) { return Math.round(d); }
    public static String GetType(Object o) { return o == null ? "null" : o.getClass().getName(); }
    public static void Log(String s) { BA.Log(s); }
    public static void LogImpl(String id, String s, int color) { BA.Log(s); }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.Initialize();
        l.getObject().addAll(Arrays.asList(items));
        return l;
    }

    /** Smart-string number format "minIntegers.maxFractions", with grouping. */
    public static String SmartStringFormatter(String format, Object value) {
        // Only the "minIntegers.maxFractions" number form is handled here. Any other format, such
        // as B4A's xml, date or time smart-string formatters, falls through to plain
        // ObjectToString.
        String[] p = format.split("\\.");
        if (p.length == 2 && !(value instanceof String)) {
            DecimalFormat df = new DecimalFormat("#,##0", java.text.DecimalFormatSymbols.getInstance(BA.cul));
            df.setMinimumIntegerDigits(Integer.parseInt(p[0]));
            df.setMaximumFractionDigits(Integer.parseInt(p[1]));
            return df.format(BA.ObjectToNumber(value));
        }
        return BA.ObjectToString(value);
    }

    // ---- sizes
    private static int[] area(BA ba) {
        if (ba != null && ba.vg != null && ba.vg.getWidth() > 0)
            return new int[] {ba.vg.getWidth(), ba.vg.getHeight()};
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }
    public static int PerXToCurrent(float percent, BA ba) { return (int) (area(ba)[0] * percent / 100f); }
    public static int PerYToCurrent(float percent, BA ba) { return (int) (area(ba)[1] * percent / 100f); }
    public static int DipToCurrent(int dip) { return Math.round(dip * (Density == 0 ? 1 : Density)); }

    public static Object Sender(BA ba) { return BA.currentSender; }

    // ---- bitmaps (the views' CanvasWrapper does the work)
    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        // A failed load reaches the caller as a RuntimeException here, whereas B4A's LoadBitmap
        // declares and throws the IOException itself.
        try {
            b.Initialize(dir, name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String name, int width, int height, boolean keepAspectRatio) {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try {
            b.InitializeResize(dir, name, width, height, keepAspectRatio);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return b;
    }

    // ---- activities and services
    private static Class<?> componentClass(Object o) {
        if (o instanceof Class) return (Class<?>) o;
        if (o instanceof String) {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) o).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return o.getClass();
    }

    private static Context launchContext(BA ba) {
        Activity a = ba == null ? null : ba.currentActivity();
        return a != null ? a : BA.applicationContext;
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i;
        if (activity instanceof IntentWrapper) i = ((IntentWrapper) activity).getObject();
        else if (activity instanceof Intent) i = (Intent) activity;
        else i = new Intent(BA.applicationContext, componentClass(activity));
        Context c = launchContext(ba);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        Intent i = service instanceof IntentWrapper ? ((IntentWrapper) service).getObject()
                : new Intent(BA.applicationContext, componentClass(service));
        BA.applicationContext.startService(i);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0], 0);
    }
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, new Object[] {arg}, 0);
    }
    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, new Object[] {arg1, arg2}, 0);
    }

    /** The process BA of a module class, or null before the module has one. */
    public static BA moduleBA(Class<?> cls) {
        try {
            return (BA) cls.getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Posts the call; an activity or service that is not running is started first and the call waits for it. */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args, final int tries) {
        BA.handler.post(() -> {
            String ev = sub.toLowerCase(BA.cul);
            if (component instanceof Class || component instanceof String) {
                Class<?> cls = componentClass(component);
                BA target = moduleBA(cls);
                boolean isActivity = Activity.class.isAssignableFrom(cls), isService = Service.class.isAssignableFrom(cls);
                boolean running = target != null
                        && (isActivity ? !target.isActivityPaused() : !isService || target.service != null);
                if (!running) {
                    if (tries == 0) {
                        if (isActivity) StartActivity(ba, cls);
                        else if (isService) StartService(ba, cls);
                    }
                    if (tries < 200) {
                        BA.handler.postDelayed(() -> callSubDelayed(ba, component, sub, args, tries + 1), 20);
                    } else {
                        BA.LogInfo("CallSubDelayed: " + cls.getName() + " did not start; " + ev + " dropped");
                    }
                    return;
                }
                target.raiseEvent2(null, true, ev, false, args);
            } else {
                // A class-module instance: its sub is an instance method.
                for (Method m : component.getClass().getDeclaredMethods()) {
                    if (m.getName().toLowerCase(BA.cul).equals("_" + ev)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(component, BA.fitArgs(m, args));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        return;
                    }
                }
                BA.LogInfo("CallSubDelayed: sub " + ev + " not found");
            }
        });
    }

    // ---- feedback
    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) { ProgressDialogShow2(ba, text, true); }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = ba.currentActivity();
        if (a == null) return;
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            try { progressDialog.dismiss(); } catch (RuntimeException e) { /* window already gone */ }
            progressDialog = null;
        }
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows the dialog; its closing raises msgbox_result(DialogResponse) on ba. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                    CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        // Returns nothing in this stub. B4A's Msgbox2Async returns the dialog object, which
        // callers pass as the sender in Wait For (sf) Msgbox_Result.
        Activity a = ba.currentActivity();
        if (a == null) {
            BA.LogInfo("Msgbox without activity: " + message);
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setCancelable(cancelable);
        if (title != null && title.length() > 0) b.setTitle(title);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(a.getResources(), (android.graphics.Bitmap) icon.getObject()));
        final int[] result = {DialogResponse.CANCEL};
        android.content.DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, click);
        final AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> {
            Msgbox.openDialogs.remove(dialog);
            ba.raiseEventFromUI(null, "msgbox_result", result[0]);
        });
        Msgbox.openDialogs.add(dialog);
        dialog.show();
    }

    // ---- resumable subs
    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resumeSub(ba, rsub, null), Math.max(0, milliseconds));
    }

    public static void WaitFor(String event, BA ba, final BA.ResumableSub rsub, Object sender) {
        Object s = sender instanceof ObjectWrapper ? ((ObjectWrapper<?>) sender).getObject() : sender;
        if ("complete".equalsIgnoreCase(event) && s instanceof BA.ResumableSub && ((BA.ResumableSub) s).completed) {
            final Object r = ((BA.ResumableSub) s).completedResult;
            BA.handler.post(() -> BA.resumeSub(ba, rsub, new Object[] {r}));
            return;
        }
        BA.addWaiter(event, ba, rsub, s);
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object result) {
        rsub.completed = true;
        rsub.completedResult = result;
        BA.handler.post(() -> {
            BA ba = null;
            try {
                // Any module BA can hand the event to the waiter.
                ba = BA.class.cast(rsub.getClass().getEnclosingClass().getField("processBA").get(null));
            } catch (Exception e) { /* fall through */ }
            if (ba != null) ba.raiseEvent2(rsub, true, "complete", false, result);
        });
    }
}

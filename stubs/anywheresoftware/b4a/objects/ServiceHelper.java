// Stand-in for the B4A runtime's ServiceHelper, written from its callers in joe.tase3: the service module's helper and the
// start-up steps (run at once here: no starter service gate).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) { this.service = service; }

    public static void init() { }

    public void StopAutomaticForeground() {
        if (android.os.Build.VERSION.SDK_INT >= 24) service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isMain) {
            return true;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            // The foreground flag and the class are ignored and a plain startService is always
            // used, whereas B4A's helper starts a foreground service when asked to.
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) { return true; }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) { BA.handler.post(r); }
        public static void removeWaitForLayout() { }

        /** The intent the service was started with; a forwarded broadcast's own intent when there is one. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                iw.setObject((Intent) intent.<Parcelable>getParcelableExtra("b4a_internal_intent"));
            else
                iw.setObject(intent);
            return iw;
        }
    }
}

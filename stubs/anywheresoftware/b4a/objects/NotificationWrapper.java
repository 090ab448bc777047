// Stand-in for the B4A runtime's NotificationWrapper, written from its callers in joe.tase3: a status-bar notification through
// the system NotificationManager; tapping it opens an activity with the "Notification_Tag" extra.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private static final String CHANNEL = "default";
    private String icon = "icon";
    private boolean autoCancel;
    private CharSequence title = "", body = "";
    private PendingIntent contentIntent;
    private boolean initialized;

    public void Initialize() { initialized = true; }
    public boolean IsInitialized() { return initialized; }
    public void setIcon(String name) { icon = name; }
    public void setAutoCancel(boolean value) { autoCancel = value; }

    public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) {
        this.title = title;
        this.body = body;
        Context c = BA.applicationContext;
        Class<?> cls;
        try {
            cls = activity instanceof Class ? (Class<?>) activity
                    : Class.forName(c.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        Intent i = new Intent(c, cls);
        i.putExtra("Notification_Tag", String.valueOf(tag));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent = PendingIntent.getActivity(c, (int) System.nanoTime(), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static NotificationManager manager() {
        NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(CHANNEL) == null)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        return nm;
    }

    public void Notify(int id) {
        Context c = BA.applicationContext;
        int res = c.getResources().getIdentifier(icon, "drawable", c.getPackageName());
        if (res == 0) res = android.R.drawable.stat_notify_more;
        // The notification gets no sound, vibration or light settings, unlike B4A's Notification,
        // which has Sound, Vibrate and Light properties.
        Notification n = new Notification.Builder(c, CHANNEL)
                .setSmallIcon(res).setContentTitle(title).setContentText(body)
                .setContentIntent(contentIntent).setAutoCancel(autoCancel).build();
        manager().notify(id, n);
    }

    public void Cancel(int id) { manager().cancel(id); }
}

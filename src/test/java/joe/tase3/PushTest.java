/*
 * Drives firebasemessaging's receiver and the firebase_messaging service with hand-built messaging
 * intents, then checks internal files and posted notifications. The first test feeds three
 * messages in a row, so each step depends on the files and notifications the step before left
 * behind. The second test goes through the broadcast receiver, captures the service it starts and
 * builds that service from the captured intent.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.objects.streams.File;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Builds an intent with the messaging event action, carrying the title and body as extras.
     */
    static Intent message(String title, String body) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", title).putExtra("body", body);
    }

    @Test
    public void receiverAppliesTheMessageRules() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new firebasemessaging().onReceive(app, message("T1", "Hello103"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", File.ReadString(File.getDirInternal(), "upt.txt"));
        // The log line ends with today's date in day/month/year form, so the expected text is
        // computed at run time instead of being fixed.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        java.util.List<String> lines = java.nio.file.Files.readAllLines(new java.io.File(File.getDirInternal(), "notification.txt").toPath());
        // notification.txt is appended to, so only its last line belongs to this message.
        assertEquals("T1#Hello;" + today, lines.get(lines.size() - 1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("T1", shadowOf(nm).getNotification(1).extras.getString("android.title"));
        // Tapping the posted notification must open main_2, which is checked through the saved
        // intent of its content intent.
        assertEquals(main_2.class.getName(), shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());

        new firebasemessaging().onReceive(app, message("T2", "Again103"));
        shadowOf(Looper.getMainLooper()).idle();
        int entries = java.nio.file.Files.readAllLines(new java.io.File(File.getDirInternal(), "notification.txt").toPath()).size();
        // A second message adds exactly one more line to the log.
        assertEquals(lines.size() + 1, entries);

        // With upt.txt deleted and every notification cancelled, the third message must recreate
        // upt.txt but neither log a line nor post a notification.
        new java.io.File(File.getDirInternal(), "upt.txt").delete();
        nm.cancelAll();
        new firebasemessaging().onReceive(app, message("T3", "Hi101"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", File.ReadString(File.getDirInternal(), "upt.txt"));
        assertEquals(entries, java.nio.file.Files.readAllLines(new java.io.File(File.getDirInternal(), "notification.txt").toPath()).size());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void serviceWritesTheVersion() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new java.io.File(File.getDirInternal(), "upt.txt").delete();
        new firebase_messaging.firebase_messaging_BR().onReceive(app, message("T", "Hello103"));
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand runs the service's command handling with the captured intent. The values 0
        // and 1 are only the flags and start id that startCommand requires.
        org.robolectric.Robolectric.buildService(firebase_messaging.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", File.ReadString(File.getDirInternal(), "upt.txt"));
    }
}

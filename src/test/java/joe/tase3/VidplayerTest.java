/*
 * Drives the vidplayer screen in Robolectric, starting from a download-notification tag and
 * running through a whole download. The class uses VideosTest's course server, which is started
 * once before all tests and stopped after them. It also reuses VplayerTest's reset of static state
 * before and after each test. The single test has the chemistry video list fetched first, then
 * opens vidplayer with tag "tche1" and presses the first button to queue the video's download. It
 * then runs the downloads and checks the saved file and that the buttons now offer to play.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VidplayerTest {
    @BeforeClass
    public static void startCourseServer() throws Exception {
        // This runs once per class rather than per test, so every test here talks to the same
        // running server.
        VideosTest.startCourseServer();
    }

    @AfterClass
    public static void stopCourseServer() {
        VideosTest.stopCourseServer();
    }

    @Before
    @After
    public void freshProcess() throws Exception {
        // freshProcess is an instance method, so a throwaway VplayerTest runs it. Because it is
        // bound to both @Before and @After, static state cannot leak into or out of this class's
        // test.
        new VplayerTest().freshProcess();
    }

    @Test
    public void downloadsTheVideoOfANotificationTagAndOffersToPlayIt() throws Exception {
        // the chemistry button puts chemistry's video list into the files folder; its first refresh ends
        VideosTest.openVideos("\u0627\u0644\u0643\u064a\u0645\u064a\u0627\u0621", "chemic");
        VideosTest.runDownloads();
        // The tag is a media prefix followed by a number, as VplayerTest shows with "tphy2" giving
        // prefix "tphy" and index 2. Here "tche1" picks the first video of "tche", whose
        // description the next line checks.
        UnitsTestsTest.open(vidplayer.class, new Intent(RuntimeEnvironment.getApplication(), vidplayer.class).putExtra("Notification_Tag", "tche1"));
        assertEquals("Sample video 1 of tche", vidplayer.mostCurrent._desc.getText());
        // At this point, before the button is pressed, the size label still reads "0".
        assertEquals("0", vidplayer.mostCurrent._vidsize.getText());
        ((View) vidplayer.mostCurrent._button1.getObject()).performClick();
        // The click's work is posted to the main looper, since BA.handler is built on it. Idling
        // runs that work before the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The started download must have posted a notification under id 2.
        assertNotNull(shadowOf(nm).getNotification(2));
        // A second run lets the video download queued by the button finish.
        VideosTest.runDownloads();
        // The finished download is saved in the internal folder under the tag's own name, the same
        // way as the archive file in VplayerTest.
        assertEquals("tche1tche1", File.ReadString(File.getDirInternal(), "tche1"));
        // The button is read again after the download, because the screen has now switched it to
        // the play state.
        View button1 = (View) vidplayer.mostCurrent._button1.getObject();
        // play.png's colour
        assertEquals(0xffdc8214, ((BitmapDrawable) button1.getBackground()).getBitmap().getPixel(0, 0));
        assertEquals(View.VISIBLE, button1.getVisibility());
        assertEquals(View.VISIBLE, ((View) vidplayer.mostCurrent._button2.getObject()).getVisibility());
    }
}

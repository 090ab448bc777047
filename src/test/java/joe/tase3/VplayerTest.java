/*
 * Robolectric tests of the vplayer screen, opened either from a row of the videos list or from a
 * download-notification tag. They cover the resume flow, the hidden play button, the delete prompt
 * and the cancel prompt. Static fields of vplayer, videos, downloadservice and BA outlive each
 * test in the same JVM, so freshProcess resets the parts that would leak. Most tests open the
 * screen through openFromTag and press a button with click, which returns the dialog the press
 * showed. They then answer it with its positive or negative button and idle the main looper,
 * because the dialog's dismissal posts msgbox_result instead of raising it at once.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VplayerTest {
    /**
     * Robolectric keeps static state between tests: drops the subs still waiting from other tests and
     * the download service's instance, as a new process has neither.
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        // waiters is private in BA, so only reflection can reach it. Without clearing, a waiter
        // left by an earlier test could take this test's event of the same name, because
        // BA.takeWaiter matches whenever either sender is null. The sub waiting in this test would
        // then never resume.
        java.lang.reflect.Field waiters = BA.class.getDeclaredField("waiters");
        waiters.setAccessible(true);
        ((java.util.List<?>) waiters.get(null)).clear();
        // processBA stays null until the download service module has been set up once. With
        // service cleared, Common's CallSubDelayed sees the service as not running and starts it
        // again, rather than raising the sub on a service left from an earlier test.
        if (downloadservice.processBA != null) downloadservice.processBA.service = null;
    }

    @Test
    public void opensFromAVideoRowAndRunsTheResumeFlowToItsEnd() throws Exception {
        videos v = VideosTest.openVideos("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621", "biology");
        // Pressing the first row asks for vplayer. Robolectric only records the Intent, so it is
        // taken from the videos activity's shadow and opened by hand.
        UnitsTestsTest.clickRow(videos.mostCurrent._clv1, 0);
        Intent next = shadowOf(v).getNextStartedActivity();
        vplayer p = UnitsTestsTest.open(vplayer.class, next);
        // runDownloads lets the queued fetches finish. Idling five seconds of main-looper time
        // then runs the resume flow's Sleep pauses, which Common.Sleep posts as delayed messages.
        VideosTest.runDownloads();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the protected table's address is a hidden (blank) value: its download fails, the code tells
        // the user and OK closes the screen
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(told.isShowing());
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the screen finishes itself, which is the end of the flow.
        assertTrue(p.isFinishing());
    }

    @Test
    public void opensFromADownloadNotificationTag() {
        openFromTag("tphy2");
        // "tphy2" splits into the media prefix "tphy" and the number 2, which is stored as the
        // videos list's selected index.
        assertEquals("tphy", vplayer.mediaPrefix);
        assertEquals(2, videos._selectedindex);
    }

    static vplayer openFromTag(String tag) {
        // The subject screen is started first, then vplayer is opened with nothing but the tag.
        SubjectTest.startSubject();
        return UnitsTestsTest.open(vplayer.class, new Intent(RuntimeEnvironment.getApplication(), vplayer.class).putExtra("Notification_Tag", tag));
    }

    /**
     * Presses the button and returns the newest alert dialog, read before the looper is idled. If
     * the press shows no dialog, this is an older dialog or null.
     */
    static AlertDialog click(ButtonWrapper button) {
        ((View) button.getObject()).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void playButtonIsHiddenAndStopsAtTheMissingTable() {
        vplayer p = openFromTag("tbio1");
        // For "tbio1" the play button starts out gone.
        assertEquals(View.GONE, ((View) vplayer.mostCurrent._button1.getObject()).getVisibility());
        // The toast count is taken first, so the check only counts toasts shown by this press.
        int toasts = ShadowToast.shownToastCount();
        click(vplayer.mostCurrent._button1);
        // the code's error toast, whose text is a hidden (blank) value; nothing is downloaded or played
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // No next activity is recorded, so no player was started.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void deleteAsksWithVidplayersTextsAndOnlyOkRemovesTheArchive() throws Exception {
        openFromTag("tbio1");
        // an archive as a finished download leaves it: prefix, number and the (blank) extension
        java.io.File archive = new java.io.File(File.getDirInternal(), "tbio1");
        File.WriteString(File.getDirInternal(), "tbio1", "rar");
        AlertDialog ask = click(vplayer.mostCurrent._button2);
        // The prompt uses vidplayer's static delete texts, so the two screens ask with the same
        // words.
        assertEquals(vidplayer._deletemessage, shadowOf(ask).getMessage().toString());
        assertEquals(vidplayer._deletetitle, shadowOf(ask).getTitle().toString());
        // Answering with the negative button must leave the archive in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(archive.exists());
        // A second press opens a fresh prompt for the OK path.
        AlertDialog again = click(vplayer.mostCurrent._button2);
        // OK deletes the archive; marking the video list then throws, because that list is read only
        // after the protected table, which the shipped data lacks
        assertThrows(NullPointerException.class, () -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertFalse(archive.exists());
    }

    @Test
    public void cancelAsksAndOnYesCancelsTheVideosDownload() throws Exception {
        openFromTag("tbio1");
        // a running download of this screen's video (its url stays blank without the protected table)
        downloadservice._activedownloads.Put(vplayer.videoUrl, new httpjob());
        AlertDialog ask = click(vplayer.mostCurrent._button3);
        // The prompt's text is compared with a literal, not with a field, so a change of wording
        // must be made here as well.
        assertEquals("\u0647\u0644 \u062a\u0631\u064a\u062f \u0641\u0639\u0644\u0627\u064b \u0625\u0646\u0647\u0627\u0621 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648\u061f",
                shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative answer keeps the running download's entry.
        assertTrue(downloadservice._activedownloads.ContainsKey(vplayer.videoUrl));
        // The positive answer queues the cancel. runDownloads lets the download service carry it
        // out, after which the key is gone.
        click(vplayer.mostCurrent._button3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideosTest.runDownloads();
        assertFalse(downloadservice._activedownloads.ContainsKey(vplayer.videoUrl));
    }
}

package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VplayerTest {
    @Test
    public void opensFromAVideoRowAndRunsTheResumeFlowToItsEnd() throws Exception {
        videos v = VideosTest.openVideos("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621", "biology");
        UnitsTestsTest.clickRow(videos.mostCurrent._clv1, 0);
        Intent next = shadowOf(v).getNextStartedActivity();
        vplayer p = UnitsTestsTest.open(vplayer.class, next);
        VideosTest.runDownloads();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the protected table's address is a hidden (blank) value: its download fails, the code tells
        // the user and OK closes the screen
        android.app.AlertDialog told = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(told.isShowing());
        told.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isFinishing());
    }

    @Test
    public void opensFromADownloadNotificationTag() {
        SubjectTest.startSubject();
        UnitsTestsTest.open(vplayer.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), vplayer.class).putExtra("Notification_Tag", "tphy2"));
        assertEquals("tphy", vplayer.mediaPrefix);
        assertEquals(2, videos._selectedindex);
    }
}

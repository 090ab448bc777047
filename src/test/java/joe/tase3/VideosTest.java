/*
 * Tests the videos screen: its rows and locks, and the refresh that downloads a subject's list
 * from the course server. The server runs as a separate JVM, started once before the tests and
 * stopped after them. openVideos reaches videos through subject's first button for a tag, and
 * runDownloads lets downloadservice finish. The .dat file named after the versionCode records
 * which subjects have been refreshed.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    static Process server;

    @BeforeClass
    public static void startCourseServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "courseserver.CourseServer",
                "serve", "stubs/courseserver/lists", "target/courses.p12", "changeit", "443").redirectErrorStream(true).start();
        // readLine blocks until the server prints its first line, so no test runs before the
        // server has produced output.
        new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopCourseServer() {
        server.destroy();
    }

    /**
     * Before building videos from the started intent, this checks that the click set
     * starter._subjectname to title.
     */
    static videos openVideos(String title, String tag) {
        subject s = SubjectTest.startSubject();
        View[] buttons = new View[2];
        SubjectTest.collect(s.getWindow().getDecorView(), tag, buttons, new int[1]);
        buttons[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(title, starter._subjectname);
        return UnitsTestsTest.open(videos.class, next);
    }

    /** Runs the download service as the system would, until the download has completed. */
    static void runDownloads() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // If no service was started, only the looper is run.
        if (service != null) Robolectric.buildService(downloadservice.class, service).create();
        // Runs up to 200 rounds of 50 ms looper time, at most 10 s, plus 20 ms of real sleep per
        // round so download threads can progress. From the fourth round on, it stops as soon as
        // _activedownloads is empty.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            if (i > 2 && downloadservice._activedownloads.getSize() == 0) break;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsLocksAndOpeningAVideo() throws Exception {
        // biology's list was refreshed already, so the screen shows the shipped list as it is
        SubjectTest.startSubject();
        anywheresoftware.b4a.objects.collections.List refreshed = new anywheresoftware.b4a.objects.collections.List();
        refreshed.Initialize();
        refreshed.Add("tbio");
        // The list is written before videos opens, so the screen finds tbio already recorded when
        // it starts.
        File.WriteList(File.getDirInternal(), "10.dat", refreshed);
        videos v = openVideos("\u0639\u0644\u0645 \u0627\u0644\u0623\u062d\u064a\u0627\u0621", "biology");
        assertEquals(3, videos.mostCurrent._clv1._getsize());
        UnitsTestsTest.clickRow(videos.mostCurrent._clv1, 2);
        assertTrue(((View) videos.mostCurrent._dialog1panel.getObject()).getVisibility() == View.VISIBLE);
        ((View) videos.mostCurrent._okbutton.getObject()).performClick();
        assertFalse(((View) videos.mostCurrent._dialog1panel.getObject()).getVisibility() == View.VISIBLE);
        // Row 0 opens vplayer and sets _selectedindex to 1, one more than the row index.
        UnitsTestsTest.clickRow(videos.mostCurrent._clv1, 0);
        assertEquals(vplayer.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, videos._selectedindex);
    }

    @Test
    public void refreshFetchesTheServersListAndRecordsTheSubject() throws Exception {
        openVideos("\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621", "physics");
        // The record file's name comes from the installed versionCode, read from the package
        // manager.
        String dat = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("joe.tase3", 0).versionCode + ".dat";
        videos.mostCurrent.findViewById(R.id.refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh click only requests the service. Creating it here starts the download, and
        // 20 ms of looper time lets the download register as active.
        Robolectric.buildService(downloadservice.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // a second refresh while the download runs only shows the toast
        assertEquals(1, downloadservice._activedownloads.getSize());
        int toasts = ShadowToast.shownToastCount();
        // While one download is active, a second refresh adds exactly one toast.
        videos.mostCurrent._refresh_click();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        runDownloads();
        // Once the download ends, the list shows the server's four rows and tphy appears in the
        // record file.
        assertEquals(4, videos.mostCurrent._clv1._getsize());
        assertTrue(File.ReadList(File.getDirInternal(), dat).IndexOf("tphy") >= 0);
    }

    @Test
    public void aSubjectTheServerLacksKeepsItsListAndIsNotRecorded() throws Exception {
        openVideos("\u0627\u0644\u0645\u0633\u064a\u062d\u064a\u0629", "christian");
        int rows = videos.mostCurrent._clv1._getsize();
        String dat = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("joe.tase3", 0).versionCode + ".dat";
        videos.mostCurrent._refresh_click();
        runDownloads();
        // Because the server has no list for this subject, the row count stays the same and tchr
        // is absent from the record, or the record file does not exist at all.
        assertEquals(rows, videos.mostCurrent._clv1._getsize());
        assertFalse(File.Exists(File.getDirInternal(), dat) && File.ReadList(File.getDirInternal(), dat).IndexOf("tchr") >= 0);
    }
}

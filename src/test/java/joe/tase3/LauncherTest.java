/*
 * Checks the launch path. main_2 is built and idled, must have loaded a 50-entry config list,
 * started subject and be finishing itself. The subject screen, built from that same started
 * intent, must then list twelve subjects.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherLoadsConfigListAndOpensSubjectWithTwelveSubjects() {
        ActivityController<main_2> launcher = Robolectric.buildActivity(main_2.class).setup();
        // Idling the main looper runs the work posted during setup, so the config load and the
        // start request are both done before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, main_2._configlist.getSize());
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(subject.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        Robolectric.buildActivity(subject.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, subject.mostCurrent._clv1._getsize());
    }
}

/*
 * Tests the subject screen: its self-turning tab strip and its per-subject buttons. startSubject
 * reaches subject the way the app does, through main_2 and the intent main_2 starts. tick advances
 * the main looper's clock so timer work runs. collect walks the view tree to find buttons by their
 * tag.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    static subject startSubject() {
        main_2 launcher = Robolectric.buildActivity(main_2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        subject s = Robolectric.buildActivity(subject.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /**
     * idleFor moves the looper clock forward and runs everything that falls due in that span, so
     * tick(4000) fires any timer due within four seconds.
     */
    static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void stripStepsLeftWrapsAndStopsOnTouch() {
        startSubject();
        // The strip starts on page 3 and moves downward: it is on page 2 after 4 s, then on page 5
        // after 8 more seconds.
        assertEquals(3, subject.mostCurrent._tabstrip1.getCurrentPage());
        tick(4000);
        assertEquals(2, subject.mostCurrent._tabstrip1.getCurrentPage());
        tick(8000);
        // page 0 is the copy of page 5, and jumps there
        assertEquals(5, subject.mostCurrent._tabstrip1.getCurrentPage());
        View panel = (View) subject.mostCurrent._panel1.getObject();
        long now = SystemClock.uptimeMillis();
        // A touch-down on panel1 stops the automatic stepping, so 12 more seconds leave the strip
        // on page 5.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tick(12000);
        assertEquals(5, subject.mostCurrent._tabstrip1.getCurrentPage());
    }

    @Test
    public void subjectButtonsOpenUnitsAndVideosWithTheirSubject() {
        subject s = startSubject();
        View root = s.getWindow().getDecorView();
        // each item holds its video button, then its question button
        View[] physics = new View[2];
        collect(root, "physics", physics, new int[1]);
        // Index 1 is the second button found for the physics item. It must open units and set both
        // starter._subjectname and subject._subjectcode.
        physics[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(units.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621", starter._subjectname);
        assertEquals("tphy", subject._subjectcode);

        View[] buttons = new View[2];
        collect(root, "gbr", buttons, new int[1]);
        // The gbr item's first button opens videos and must leave tgbrvids.txt in internal
        // storage.
        buttons[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(videos.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("\u0627\u0644\u062c\u0628\u0631", starter._subjectname);
        assertTrue(anywheresoftware.b4a.objects.streams.File.Exists(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "tgbrvids.txt"));
    }

    /**
     * Walks the tree depth-first and stores each Button whose tag equals tag, in visit order. n[0]
     * is the next free slot, shared across the recursion through a one-element array. Matches
     * beyond into.length are dropped, and slots stay null when fewer buttons match.
     */
    static void collect(View v, Object tag, View[] into, int[] n) {
        if (v instanceof android.widget.Button && tag.equals(v.getTag()) && n[0] < into.length) into[n[0]++] = v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), tag, into, n);
    }
}

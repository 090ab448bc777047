/*
 * Follows the path from subject through units to lessons or tests, and on to questions. Each test
 * runs startSubject first so the launcher's setup has happened. It then sets starter._subjectname
 * by hand before opening units with no intent, so the row count follows the subject set there: 3
 * for one subject, 6 for the other. clickRow and open are shared with VideosTest.
 */
package joe.tase3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import b4a.example3.customlistview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitsTestsTest {
    /**
     * The list's view holds a scroll view at child 0, and that view's child 0 holds one child per
     * row, so index picks the row. Idling afterward runs the work the click posted.
     */
    static void clickRow(customlistview clv, int index) {
        ViewGroup scroll = (ViewGroup) ((ViewGroup) clv._asview().getObject()).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds, starts and resumes the activity with the given intent, which may be null. It then
     * idles the looper so work posted during setup has run.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void physicsUnitOpensLessons() {
        subject s = SubjectTest.startSubject();
        starter._subjectname = "\u0627\u0644\u0641\u064a\u0632\u064a\u0627\u0621";
        units u = open(units.class, null);
        assertEquals(3, units.mostCurrent._clv1._getsize());
        // only the videos screen shows the downloaded mark of its rows
        assertEquals(View.GONE, u.findViewById(R.id.downloaded).getVisibility());
        clickRow(units.mostCurrent._clv1, 1);
        assertEquals(lessons.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        // The chosen lesson must be the value stored with row 1.
        assertEquals(units.mostCurrent._clv1._getvalue(1), starter._selectedlesson);
    }

    @Test
    public void algebraUnitOpensTestsWhereTheFirstIsOpenAndTheRestLocked() {
        SubjectTest.startSubject();
        starter._subjectname = "\u0627\u0644\u062c\u0628\u0631";
        units u = open(units.class, null);
        assertEquals(6, units.mostCurrent._clv1._getsize());
        clickRow(units.mostCurrent._clv1, 0);
        Intent next = shadowOf(u).getNextStartedActivity();
        assertEquals(tests.class.getName(), next.getComponent().getClassName());
        // Row 0 sets starter._unitnum to 1, so unit numbers count from one.
        assertEquals(1, starter._unitnum);

        tests t = open(tests.class, next);
        assertEquals(3, tests.mostCurrent._clv1._getsize());
        clickRow(tests.mostCurrent._clv1, 1);
        // Row 1 is locked: clicking it shows dialog1panel, and okbutton hides it again.
        assertTrue(((View) tests.mostCurrent._dialog1panel.getObject()).getVisibility() == View.VISIBLE);
        ((View) tests.mostCurrent._okbutton.getObject()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((View) tests.mostCurrent._dialog1panel.getObject()).getVisibility() == View.VISIBLE);

        // Row 0 is open: it starts questions, which then loads tgbr11.txt and shows its first
        // question.
        clickRow(tests.mostCurrent._clv1, 0);
        assertEquals(questions.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tgbr11.txt", questions._questionsfile);
        open(questions.class, null);
        assertTrue(String.valueOf(questions.mostCurrent._questionlabel.getText()).contains("Sample algebra test 1"));
    }
}

// Stand-in for the B4A runtime's Msgbox, written from its callers in joe.tase3: keeps the open dialogs so a pausing activity can close them.
package anywheresoftware.b4a;

import android.app.Dialog;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    public static final ArrayList<Dialog> openDialogs = new ArrayList<>();

    /**
     * includeProgress is ignored in this stub and a progress dialog is left open. In B4A the flag
     * also closes the progress dialog.
     */
    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(openDialogs)) {
            try { d.dismiss(); } catch (RuntimeException e) { /* window already gone */ }
        }
        openDialogs.clear();
        isDismissing = false;
    }
}

// Stand-in for the B4A runtime's Phone, written from its callers in joe.tase3: system settings, SDK level,
// a real shell process, and a wake lock (PhoneWakeState).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Phone {

    /** The named setting from Settings.Secure, else Settings.System; "" when unset. */
    public static String GetSettings(String name) {
        android.content.ContentResolver cr = BA.applicationContext.getContentResolver();
        String v = Settings.Secure.getString(cr, name);
        if (v == null) v = Settings.System.getString(cr, name);
        return v == null ? "" : v;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Runs command with args as a process; its output goes to StdOut / StdErr; returns the exit code. */
    public static int Shell(String command, String[] args, StringBuilder StdOut, StringBuilder StdErr)
            throws IOException, InterruptedException {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add(command);
        if (args != null) for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).start();
        Thread err = collect(p.getErrorStream(), StdErr);
        Thread out = collect(p.getInputStream(), StdOut);
        int code = p.waitFor();
        out.join();
        err.join();
        return code;
    }

    private static Thread collect(InputStream in, StringBuilder sb) {
        Thread t = new Thread(() -> {
            try (in) {
                String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (sb != null) synchronized (sb) { sb.append(s); }
            } catch (IOException ignored) {
            }
        });
        t.start();
        return t;
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock lock;

        @SuppressWarnings("deprecation")
        public static void KeepAlive(BA ba, boolean BrightScreen) {
            ReleaseKeepAlive();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            int level = BrightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            lock = pm.newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "joe.tase3:keepalive");
            lock.acquire();
        }

        public static void ReleaseKeepAlive() {
            if (lock != null && lock.isHeld()) lock.release();
            lock = null;
        }
    }
}

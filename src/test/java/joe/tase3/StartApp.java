/*
 * Starts the course server as a separate JVM and runs the app from main_2 through every activity
 * each screen starts. It then saves the final screen as a PNG, and everything printed to standard
 * output, in target/start. Standard output is redirected before the server starts, so the server's
 * first line and the app's output land in log.txt.
 */
package joe.tase3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The README's start: runs the launcher, lets the app settle, writes the screen as PNG and the log. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        PrintStream out = System.out;
        // Autoflush is on, so each printed line reaches the file at once.
        PrintStream log = new PrintStream(new FileOutputStream(new File(dir, "log.txt")), true, "UTF-8");
        System.setOut(log);
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "courseserver.CourseServer",
                "serve", "stubs/courseserver/lists", "target/courses.p12", "changeit", "443").redirectErrorStream(true).start();
        // readLine blocks until the server prints its first line, so the app starts only after the
        // server has produced output. That line is written to the log.
        System.out.println(new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine());
        android.app.Activity current = Robolectric.buildActivity(main_2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Each activity is built from the intent the previous one started, until a screen starts
        // none. At that point current holds the last screen.
        while ((next = shadowOf(current).getNextStartedActivity()) != null) {
            Class<? extends android.app.Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advancing the looper clock by one second lets delayed work posted by the last screen run
        // before the capture.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = current.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
        // height when the view has no size.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File(dir, "screen.png");
        try (FileOutputStream f = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        server.destroy();
        System.setOut(out);
        log.close();
        System.out.println("screen: " + png.getAbsolutePath() + "\nlog: " + new File(dir, "log.txt").getAbsolutePath());
    }
}

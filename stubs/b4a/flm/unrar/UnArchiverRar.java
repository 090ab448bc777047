// Stand-in for the B4A UnRar library, written from its callers in joe.tase3: extracts a RAR archive with
// com.github.junrar on a background thread. GetResultCodes()[0]: -1 running, 0 done, 1 failed (or not run);
// at the end "<event>_unrarresult"(code as byte, error count) is raised on the main thread.
package b4a.flm.unrar;

import anywheresoftware.b4a.BA;
import com.github.junrar.Junrar;

public class UnArchiverRar {
    private volatile int result = 1;
    private volatile Thread worker;
    private String password;
    private byte executionMode;

    public void setExecutionMode(byte mode) {
        executionMode = mode;
    }

    public void DecryptRarWithString(String password) {
        this.password = password;
    }

    public int[] GetResultCodes() {
        return new int[]{result};
    }

    public void UnRar(BA ba, String archivePath, String destDir, String eventName) {
        CancelAllRarTasks();
        result = -1;
        String pw = password == null || password.isEmpty() ? null : password;
        Thread t = new Thread(() -> {
            int code;
            try {
                java.io.File dest = new java.io.File(destDir);
                dest.mkdirs();
                if (pw == null) Junrar.extract(new java.io.File(archivePath), dest);
                else Junrar.extract(new java.io.File(archivePath), dest, pw);
                code = 0;
            } catch (Exception | Error e) {
                BA.LogInfo("unrar " + archivePath + ": " + e);
                code = 1;
            }
            if (worker != Thread.currentThread()) return; // cancelled
            result = code;
            ba.raiseEventFromUI(this, eventName.toLowerCase(BA.cul) + "_unrarresult", (byte) code, code == 0 ? 0 : 1);
        }, "unrar");
        worker = t;
        t.start();
    }

    /** Forgets the running extraction; its outcome is no longer reported. */
    public void CancelAllRarTasks() {
        Thread t = worker;
        worker = null;
        if (t != null) {
            t.interrupt();
            if (result == -1) result = 1;
        }
    }
}

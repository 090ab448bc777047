/*
 * Calls each module's process-globals sub in the listed order, starting with main_2, so a module
 * can rely on values set by the modules before it. A checked exception from any of them is
 * rethrown wrapped in a RuntimeException.
 */
package joe.tase3;

/**
 * The package's main class. Every module calls initializeProcessGlobals by reflection; it runs each
 * module's _process_globals once per process.
 */
public class main {
    private static boolean processGlobalsRun = false;
    public static void initializeProcessGlobals() {
        if (processGlobalsRun)
            return;
        // The flag is set before the calls, so a nested call returns at once, and a call after a
        // failure does not retry.
        processGlobalsRun = true;
        try {
            main_2._process_globals();
            starter._process_globals();
            subject._process_globals();
            units._process_globals();
            tests._process_globals();
            videos._process_globals();
            vplayer._process_globals();
            vidplayer._process_globals();
            downloadservice._process_globals();
            firebasemessaging._process_globals();
            firebase_messaging._process_globals();
            questions._process_globals();
            lessons._process_globals();
            fullscreen._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

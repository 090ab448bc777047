// Stand-in for the B4A runtime's B4AApplication, written from its callers in joe.tase3: facts about the installed app from the PackageManager.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;
import anywheresoftware.b4a.BA;

public class B4AApplication {
    private static PackageInfo info() {
        try {
            return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static int getVersionCode() { return info().versionCode; }
    public static String getVersionName() { return info().versionName; }
    public static String getPackageName() { return BA.applicationContext.getPackageName(); }
    public static String getLabelName() {
        return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
    }
}

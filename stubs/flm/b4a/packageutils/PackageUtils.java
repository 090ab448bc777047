// Stand-in for the B4A PackageUtils library, written from its callers in joe.tase3: the app's package name
// and an installed package's ApplicationInfo from the PackageManager.
package flm.b4a.packageutils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PackageUtils {
    public static String GetMyPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public ApplicationInfoWrapper GetApplicationInfo(String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfoWrapper w = new ApplicationInfoWrapper();
        w.setObject(BA.applicationContext.getPackageManager().getApplicationInfo(packageName, 0));
        return w;
    }

    public static class ApplicationInfoWrapper extends AbsObjectWrapper<ApplicationInfo> {
        public String getSourceDir() {
            return getObject().sourceDir;
        }
    }
}

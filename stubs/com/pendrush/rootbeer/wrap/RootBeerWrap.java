// Stand-in for the RootBeer wrapper library, written from its callers in joe.tase3: "rooted" means an "su"
// file exists in one of the usual binary directories.
package com.pendrush.rootbeer.wrap;

import anywheresoftware.b4a.BA;

public class RootBeerWrap {
    private static final String[] PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"};

    public void Initialize(BA ba) {
    }

    /**
     * Only looks for an su file, unlike RootBeer, which also checks test-keys, root apps and
     * properties.
     */
    public boolean IsRooted() {
        for (String p : PATHS) if (new java.io.File(p + "su").exists()) return true;
        return false;
    }
}

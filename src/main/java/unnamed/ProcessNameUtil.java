/*
 * Reads the current process name (null below API 28, where Application.getProcessName does not
 * exist) and a package's long version code.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

public final class ProcessNameUtil {
    public static String currentProcessName() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }

    public static long versionCodeOf(PackageInfo info) {
        return info.getLongVersionCode();
    }
}

/*
 * The API level of the device the code runs on.
 */
package device;

import android.os.Build;

public final class BuildInfo {

    public static final int apiLevel = Build.VERSION.SDK_INT;

    private BuildInfo() {
    }
}

/*
 * Writes to Android's log.
 */
package logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void error(String tag, String message) {
        // Logs at error priority; the tag names the source in logcat output.
        Log.e(tag, message);
    }
}

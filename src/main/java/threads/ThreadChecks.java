/*
 * Thread checks.
 */
package threads;

import android.os.Looper;

import checks.StateChecks;

public final class ThreadChecks {

    private ThreadChecks() {
    }

    public static void checkMainThread() {
        // Compares this thread's looper with the main looper; a thread without a looper gets null
        // and fails the check.
        StateChecks.require("Not in application's main thread", Looper.myLooper() == Looper.getMainLooper());
    }
}

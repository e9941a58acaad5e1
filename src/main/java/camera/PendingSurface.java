/*
 * A surface whose termination is awaited; totalCount and usedCount count the surfaces of the
 * process.
 */
package camera;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances share the static counters, while lock, terminationFuture, closed and useCount belong
 * to each surface.
 */
public final class PendingSurface {

    /**
     * Static, so every instance in the process shares one count; AtomicInteger lets threads update
     * it without holding lock.
     */
    public static final AtomicInteger totalCount = new AtomicInteger();
    public static final AtomicInteger usedCount = new AtomicInteger();

    public final Object lock = new Object();
    public final Future<?> terminationFuture;
    public final boolean closed;
    public final int useCount;

    public PendingSurface(Future<?> terminationFuture, boolean closed, int useCount) {
        this.terminationFuture = terminationFuture;
        this.closed = closed;
        this.useCount = useCount;
    }

    /**
     * Writes a debug line from the total and used values the caller passes, not from the static
     * counters, and ends it with this object's toString.
     */
    public void logCounts(int total, String message, int used) {
        Log.d("DeferrableSurface", message + " [total: " + total + ", used: " + used + "] " + this);
    }
}

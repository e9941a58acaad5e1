/*
 * Tests teardown dispatched by DispatchTask: kind 7 shuts down a CameraCoordinator, and kind 22
 * handles the termination of a PendingSurface. The controller is built over a shared
 * SessionRegistry and a listener that records reset and release calls in tracker. The
 * FutureCompleter shows when teardown has finished. Surface tests read the static total count and
 * the log tagged DeferrableSurface.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import camera.PendingSurface;

import capture.CameraCoordinator;
import capture.QueuedExecutor;

import control.CameraController;

import futures.FutureCompleter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import registry.SessionRegistry;

@RunWith(RobolectricTestRunner.class)
public class TeardownTest {

    private final List<String> tracker = new ArrayList<>();
    private final SessionRegistry registry = new SessionRegistry();
    /**
     * Only reset is expected during coordinator teardown; a release entry in tracker would fail
     * both coordinator tests.
     */
    private final CameraController controller = new CameraController(registry, new DispatchListener() {
        @Override
        public void reset() {
            tracker.add("reset");
        }

        @Override
        public void release() {
            tracker.add("release");
        }
    });
    /**
     * Wrapped by QueuedExecutor; the tests check whether teardown shut it down.
     */
    private final ExecutorService delegate = Executors.newSingleThreadExecutor();
    private final FutureCompleter completer = new FutureCompleter();

    @Test
    public void coordinatorTearsDownRegistryExecutorAndThread() throws Exception {
        // Fills every registry collection and the count, so teardown can be seen to clear them
        // all.
        registry.activeEntries.add("a");
        registry.closingEntries.add("c");
        registry.pendingEntries.add("p");
        registry.callbackEntries.add("b");
        registry.count = 4;
        HandlerThread thread = new HandlerThread("camera");
        thread.start();

        // Kind 7 clears the registry, resets the controller, shuts down the executor, ends the
        // thread and completes the future with null.
        new DispatchTask(7, new CameraCoordinator(controller, thread, new QueuedExecutor(delegate)), completer).run();

        assertTrue(registry.activeEntries.isEmpty() && registry.closingEntries.isEmpty()
                && registry.pendingEntries.isEmpty() && registry.callbackEntries.isEmpty());
        assertEquals(0, registry.count);
        assertEquals(List.of("reset"), tracker);
        assertTrue(delegate.isShutdown());
        // Waits up to five seconds, since the thread may still be running when run returns.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertNull(completer.future.get());
    }

    @Test
    public void coordinatorWithoutThreadLeavesExecutorRunning() throws Exception {
        // With no thread, the executor is left running, while the reset and the completion still
        // happen.
        new DispatchTask(7, new CameraCoordinator(controller, null, new QueuedExecutor(delegate)), completer).run();
        assertEquals(List.of("reset"), tracker);
        assertFalse(delegate.isShutdown());
        assertTrue(completer.future.isDone());
        // Shut down here because teardown left it running.
        delegate.shutdown();
    }

    @Test
    public void terminatedSurfaceIsCountedAndLogged() {
        // The counter is static and shared; setting it to 3 gives a known start for the expected
        // decrement to 2.
        PendingSurface.totalCount.set(3);
        // A completed termination future, with closed false and use count 0, lowers the total
        // count by one and logs a line starting with Surface terminated.
        new DispatchTask(22, new PendingSurface(CompletableFuture.completedFuture(null), false, 0), "trace").run();
        assertEquals(2, PendingSurface.totalCount.get());
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").get(0).msg.startsWith("Surface terminated"));
    }

    @Test
    public void failedTerminationIsLoggedAndThrown() {
        RuntimeException cause = new RuntimeException("lost");
        // A failed future makes the task log an error with the passed trace, then throw an
        // IllegalArgumentException naming the closed flag and the use count.
        PendingSurface surface = new PendingSurface(CompletableFuture.failedFuture(cause), true, 2);
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class,
                () -> new DispatchTask(22, surface, "trace").run());
        assertEquals("DeferrableSurface " + surface + " [closed: true, use_count: 2] terminated with unexpected exception.",
                thrown.getMessage());
        // The original exception is the cause of the thrown exception's cause, one wrapper between
        // them.
        assertSame(cause, thrown.getCause().getCause());
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("DeferrableSurface").get(0);
        assertEquals(android.util.Log.ERROR, log.type);
        assertEquals("Unexpected surface termination for " + surface + "\nStack Trace:\ntrace", log.msg);
    }
}

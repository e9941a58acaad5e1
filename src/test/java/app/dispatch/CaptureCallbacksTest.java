/*
 * Tests how DispatchTask routes capture events, selected by an integer kind, to a capture callback
 * host, a capture queue, sinks, releasers and receivers. Each test builds a PendingCapture through
 * host(), whose flags say whether the capture was aborted and whether its capture future is
 * already set. That capture's request posts callbacks onto callbackQueue instead of running them.
 * Tasks run inline on the test thread, and runCallbacks then drains the queue, so checks made
 * before and after it separate what a task does at once from what it hands to the request's
 * executor. Delivered values collect in delivered, and closed images collect in closed.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import callbacks.SharedCallback;

import camera.EventSink;

import capture.CaptureOutcome;
import capture.CaptureOutput;
import capture.CapturedImage;
import capture.EventPayload;
import capture.OutputReceiver;
import capture.Releasable;
import capture.ResultPayload;

import futures.FutureCompleter;

import imaging.CaptureCallbackHost;
import imaging.CaptureQueue;
import imaging.CaptureRequest;
import imaging.PendingCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.ChannelCallback;

@RunWith(RobolectricTestRunner.class)
public class CaptureCallbacksTest {

    /**
     * Acts as the request's executor: tasks are only recorded, so nothing reaches the callback
     * until runCallbacks runs them.
     */
    private final List<Runnable> callbackQueue = new ArrayList<>();
    private final List<Object> delivered = new ArrayList<>();
    /**
     * finalResultHandsOutputPathToResultListener expects this file's absolute path in delivered,
     * so the path must come through ChannelCallback's constructor, which also receives
     * delivered::add.
     */
    private final File outputFile = new File("capture.jpg");

    /**
     * Each override appends its argument to delivered, so the order of entries shows the order in
     * which the posted callbacks ran.
     */
    private final ChannelCallback callback = new ChannelCallback(outputFile, delivered::add) {
        @Override
        public void onCaptureSuccess(CapturedImage image) {
            delivered.add(image);
        }

        @Override
        public void onCaptureProcessProgressed(Bitmap bitmap) {
            delivered.add(bitmap);
        }

        @Override
        public void onResult(CaptureOutcome outcome) {
            delivered.add(outcome);
        }
    };

    private final List<String> closed = new ArrayList<>();
    /**
     * Its single method records "image" in closed; an aborted dispatch is expected to leave
     * exactly one such entry and deliver nothing.
     */
    private final CapturedImage image = () -> closed.add("image");

    /**
     * aborted and captured set the PendingCapture's two states. When captured is true, the
     * FutureCompleter is set with null before the host is built, so the capture counts as done. A
     * null callback builds a request without one.
     */
    private CaptureCallbackHost host(boolean aborted, boolean captured, ChannelCallback callback) {
        FutureCompleter captureState = new FutureCompleter();
        if (captured) {
            captureState.set(null);
        }
        return new CaptureCallbackHost(new PendingCapture(aborted, captureState,
                new CaptureRequest(callbackQueue::add, callback)));
    }

    /**
     * Runs queued tasks in posting order and then empties the queue, so a later call never reruns
     * them.
     */
    private void runCallbacks() {
        callbackQueue.forEach(Runnable::run);
        callbackQueue.clear();
    }

    @Test
    public void capturedImageReachesCallbackOnceOnItsExecutor() {
        CaptureCallbackHost host = host(false, true, callback);
        // Kind 11 with an image only posts the delivery; delivered stays empty until the queue is
        // drained.
        new DispatchTask(11, host, image).run();
        assertTrue(delivered.isEmpty());
        runCallbacks();
        assertEquals(List.of(image), delivered);

        // The request is complete: a final result for it is refused.
        assertThrows(IllegalStateException.class,
                () -> new DispatchTask(12, host, new SharedCallback(0)).run());
    }

    @Test
    public void capturedImageFailurePaths() {
        // An aborted capture closes the image instead of posting it to the callback.
        new DispatchTask(11, host(true, true, callback), image).run();
        assertEquals(List.of("image"), closed);

        // With the capture future unset, the task throws, and the message is checked below.
        IllegalStateException notDone = assertThrows(IllegalStateException.class,
                () -> new DispatchTask(11, host(false, false, callback), image).run());
        assertEquals("onImageCaptured() must be called before onFinalResult()", notDone.getMessage());

        // Runs the same dispatch on a new thread; it must fail with IllegalStateException, so
        // dispatch from a thread other than the test's own is refused.
        AtomicReference<Throwable> offMain = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                new DispatchTask(11, host(false, true, callback), image).run();
            } catch (Throwable t) {
                offMain.set(t);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(offMain.get() instanceof IllegalStateException);

        // None of the three cases posted a delivery, and only the aborted one closed the image.
        runCallbacks();
        assertTrue(delivered.isEmpty());
        assertEquals(1, closed.size());
    }

    @Test
    public void finalResultHandsOutputPathToResultListener() {
        // Kind 12 on an aborted capture posts nothing at all.
        new DispatchTask(12, host(true, true, callback), new SharedCallback(0)).run();
        runCallbacks();
        assertTrue(delivered.isEmpty());

        // Otherwise the result hands the output file's absolute path, not the SharedCallback, to
        // the listener passed to ChannelCallback's constructor.
        new DispatchTask(12, host(false, true, callback), new SharedCallback(0)).run();
        runCallbacks();
        assertEquals(List.of(outputFile.getAbsolutePath()), delivered);
    }

    @Test
    public void progressDoesNotCompleteTheRequest() {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        CaptureCallbackHost host = host(false, true, callback);
        // Kind 13 posts the bitmap without completing the request, so a later kind 11 on the same
        // host is still accepted; both deliveries keep their posting order.
        new DispatchTask(13, host, bitmap).run();
        new DispatchTask(11, host, image).run();
        runCallbacks();
        assertEquals(List.of(bitmap, image), delivered);
    }

    @Test
    public void outcomeReachesOnResultAndNeedsACallback() {
        CaptureOutcome outcome = new CaptureOutcome();
        new DispatchTask(14, host(false, true, callback), outcome).run();
        runCallbacks();
        assertEquals(List.of(outcome), delivered);

        // With no callback the task itself returns normally, and the failure only appears when the
        // posted work runs during runCallbacks.
        new DispatchTask(14, host(false, true, null), outcome).run();
        IllegalStateException none = assertThrows(IllegalStateException.class, this::runCallbacks);
        assertEquals("One and only one callback is allowed.", none.getMessage());
    }

    @Test
    public void captureLeavesTheQueue() {
        CaptureQueue queue = new CaptureQueue();
        // Takes the PendingCapture from a host so that the queue holds the same object the task is
        // given.
        PendingCapture capture = host(false, true, callback).pendingCapture;
        queue.inFlight.add(capture);
        // Kind 15 removes the given capture from queue.inFlight.
        new DispatchTask(15, queue, capture).run();
        assertTrue(queue.inFlight.isEmpty());
    }

    @Test
    public void sinksAcceptPayloads() {
        List<Object> accepted = new ArrayList<>();
        EventSink sink = accepted::add;
        EventPayload event = new EventPayload();
        ResultPayload result = new ResultPayload();
        // Kinds 6 and 9 hand their payload to the sink. A null payload throws NullPointerException
        // and adds nothing, which the final check on accepted confirms.
        new DispatchTask(6, event, sink).run();
        new DispatchTask(9, result, sink).run();
        assertThrows(NullPointerException.class, () -> new DispatchTask(6, null, sink).run());
        assertThrows(NullPointerException.class, () -> new DispatchTask(9, null, sink).run());
        assertEquals(List.of(event, result), accepted);
    }

    @Test
    public void releasesBothThenOnlyTheFirst() {
        List<String> released = new ArrayList<>();
        Releasable first = () -> released.add("first");
        // Kind 8 releases its first argument and then its second when present. The first task
        // records first and then second; the next task, with a null second argument, records only
        // first.
        new DispatchTask(8, first, (Releasable) () -> released.add("second")).run();
        new DispatchTask(8, first, null).run();
        assertEquals(List.of("first", "second", "first"), released);
    }

    @Test
    public void receiverGetsOutput() {
        List<CaptureOutput> received = new ArrayList<>();
        CaptureOutput output = new CaptureOutput();
        // Kind 10 passes the output straight to the receiver.
        new DispatchTask(10, (OutputReceiver) received::add, output).run();
        assertEquals(List.of(output), received);
    }
}

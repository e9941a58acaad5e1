/*
 * A capture in flight. Its captureState is done once the image has been captured; it completes
 * once only.
 */
package imaging;

import checks.StateChecks;

import futures.FutureCompleter;

public final class PendingCapture {

    public final boolean aborted;
    public final FutureCompleter captureState;
    public final CaptureRequest request;
    private boolean complete;

    public PendingCapture(boolean aborted, FutureCompleter captureState, CaptureRequest request) {
        this.aborted = aborted;
        this.captureState = captureState;
        this.request = request;
    }

    public void markComplete() {
        StateChecks.require("The capture can complete only once.", !complete);
        complete = true;
    }
}

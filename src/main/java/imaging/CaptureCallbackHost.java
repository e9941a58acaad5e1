/*
 * Receives the camera's callbacks for one capture in flight.
 */
package imaging;

public final class CaptureCallbackHost {

    public final PendingCapture pendingCapture;

    public CaptureCallbackHost(PendingCapture pendingCapture) {
        this.pendingCapture = pendingCapture;
    }
}

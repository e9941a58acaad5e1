/*
 * The captures that are in flight.
 */
package imaging;

import java.util.ArrayList;
import java.util.List;

public final class CaptureQueue {

    public final List<PendingCapture> inFlight = new ArrayList<>();
}

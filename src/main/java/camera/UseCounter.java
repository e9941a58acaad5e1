/*
 * The cameras that use a shared resource; when the last one leaves, releaseCompleter completes
 * the release.
 */
package camera;

import futures.FutureCompleter;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Future;

public final class UseCounter {

    public final Object lock = new Object();
    public final Set<CameraHandle> users = new LinkedHashSet<>();
    public FutureCompleter releaseCompleter;
    public Future<Object> releaseFuture;
}

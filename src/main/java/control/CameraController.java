/*
 * The camera's session registry and its state tracker.
 */
package control;

import app.dispatch.DispatchListener;

import registry.SessionRegistry;

public final class CameraController {

    /**
     * Both references are set once in the constructor; the session sets and count are guarded by
     * the registry's own lock, not by this object.
     */
    public final SessionRegistry sessionRegistry;
    public final DispatchListener stateTracker;

    public CameraController(SessionRegistry sessionRegistry, DispatchListener stateTracker) {
        this.sessionRegistry = sessionRegistry;
        this.stateTracker = stateTracker;
    }
}

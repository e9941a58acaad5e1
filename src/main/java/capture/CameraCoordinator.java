/*
 * Ties a camera controller to the handler thread and the executor that it runs on.
 */
package capture;

import android.os.HandlerThread;

import control.CameraController;

import java.util.concurrent.Executor;

public final class CameraCoordinator {

    public final CameraController controller;
    public final HandlerThread handlerThread;
    public final Executor executor;

    public CameraCoordinator(CameraController controller, HandlerThread handlerThread, Executor executor) {
        this.controller = controller;
        this.handlerThread = handlerThread;
        this.executor = executor;
    }
}

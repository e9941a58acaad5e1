/*
 * A capture request: the executor its results run on and its one callback.
 */
package imaging;

import java.util.concurrent.Executor;

import platform.ChannelCallback;

public final class CaptureRequest {

    public final Executor callbackExecutor;
    public final ChannelCallback callback;

    public CaptureRequest(Executor callbackExecutor, ChannelCallback callback) {
        this.callbackExecutor = callbackExecutor;
        this.callback = callback;
    }
}

/*
 * Posts player callback work to a handler so it runs on that handler's thread; with a null handler
 * nothing is posted and the update is lost.
 */
package app.dispatch;

import android.os.Handler;

import media.VideoDimensions;

import player.DecoderStats;
import player.PlayerCallbacks;

public final class CallbackDispatcher {
    public final Handler handler;
    public final PlayerCallbacks callbacks;

    public CallbackDispatcher(Handler handler, PlayerCallbacks callbacks) {
        this.handler = handler;
        this.callbacks = callbacks;
    }

    public void postResult(VideoDimensions result) {
        if (handler != null) {
            // Kind 0 stores the dimensions on the player and notifies its listeners.
            handler.post(new DispatchTask(0, this, result));
        }
    }

    public void postPreview(DecoderStats buffer) {
        // Locks the counters once so that their latest values are visible.
        synchronized (buffer) {
        }

        if (handler != null) {
            // Kind 2 sends the stats to the analytics and clears the player's video format.
            handler.post(new DispatchTask(2, this, buffer));
        }
    }
}

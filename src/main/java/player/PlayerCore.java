/*
 * The player's video state, its listeners and its analytics.
 */
package player;

import analytics.AnalyticsHub;

import media.TrackFormat;
import media.VideoDimensions;

public final class PlayerCore {

    /**
     * Both video fields are mutable and start null until assigned; nothing here synchronizes
     * writes to them.
     */
    public VideoDimensions videoDimensions;
    public TrackFormat videoFormat;
    public final PlayerListeners listeners;
    /**
     * Gives event times from the period that its queue is reading.
     */
    public final AnalyticsHub analytics;

    public PlayerCore(PlayerListeners listeners, AnalyticsHub analytics) {
        this.listeners = listeners;
        this.analytics = analytics;
    }
}

/*
 * The event that tells the player's listeners of new video dimensions.
 */
package player;

import media.VideoDimensions;

public final class DimensionsEvent {

    public final VideoDimensions dimensions;

    public DimensionsEvent(VideoDimensions dimensions) {
        this.dimensions = dimensions;
    }
}

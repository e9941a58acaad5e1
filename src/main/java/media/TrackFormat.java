/*
 * The format of a track, as the player records it for its video.
 */
package media;

public final class TrackFormat {
}

/*
 * The size of the video that the player shows.
 */
package media;

public final class VideoDimensions {
}

/*
 * The counters of a video decoder; writers and readers lock the instance itself.
 */
package player;

public final class DecoderStats {
}

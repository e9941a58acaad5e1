/*
 * Tells how a decoder was reused for a new format.
 */
package player;

public final class DecoderReuse {
}

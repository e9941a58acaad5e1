/*
 * Names the codec that a decoder failure belongs to.
 */
package codec;

public final class CodecDescriptor {
}

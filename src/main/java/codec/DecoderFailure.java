/*
 * A decoder failure: the cause and the codec it happened in.
 */
package codec;

public class DecoderFailure extends Exception {

    public final CodecDescriptor codec;

    public DecoderFailure(Throwable cause, CodecDescriptor codec) {
        super(cause);
        this.codec = codec;
    }
}

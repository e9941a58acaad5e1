/*
 * A DecoderFailure built from an IllegalStateException and a CodecDescriptor, both passed straight
 * to the superclass.
 */
package app.dispatch;

import codec.CodecDescriptor;
import codec.DecoderFailure;

public final class CaptureStateException extends DecoderFailure {

    public CaptureStateException(IllegalStateException e, CodecDescriptor codec) {
        super(e, codec);
    }
}

/*
 * Encodes the messages of a channel and decodes its replies.
 */
package messaging;

import java.nio.ByteBuffer;

public interface ChannelCodec {

    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}

/*
 * Sends encoded messages to the engine on the other side of a channel; reply gets the encoded
 * answer.
 */
package messaging;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public interface ChannelMessenger {

    void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply);
}

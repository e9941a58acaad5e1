/*
 * Hands the generated channel APIs the messenger and the codec of the engine.
 */
package platform;

import messaging.ChannelCodec;
import messaging.ChannelMessenger;

public final class ApiRegistrar {

    public final ChannelMessenger messenger;
    public final ChannelCodec codec;

    public ApiRegistrar(ChannelMessenger messenger, ChannelCodec codec) {
        this.messenger = messenger;
        this.codec = codec;
    }

    public ChannelCodec getCodec() {
        return codec;
    }
}

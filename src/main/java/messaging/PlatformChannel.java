/*
 * A named channel whose method calls go out through its messenger, encoded by its codec as the
 * list [method, arguments].
 */
package messaging;

import channels.ResultRelay;

import java.util.Arrays;

public final class PlatformChannel {

    public final ChannelMessenger messenger;
    public final String name;
    public final ChannelCodec codec;

    public PlatformChannel(ChannelMessenger messenger, String name, ChannelCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    // With no result handler the reply is not awaited.
    public void invoke(String method, Object arguments, ResultRelay result) {
        messenger.send(name, codec.encode(Arrays.asList(method, arguments)),
                result == null ? null : reply -> result.success(codec.decode(reply)));
    }
}

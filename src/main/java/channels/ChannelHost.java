/*
 * Holds the platform channel that errors are reported on, or null when there is none.
 */
package channels;

import messaging.PlatformChannel;

public final class ChannelHost {

    public final PlatformChannel channel;

    public ChannelHost(PlatformChannel channel) {
        this.channel = channel;
    }
}

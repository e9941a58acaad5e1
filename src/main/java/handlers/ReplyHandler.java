/*
 * Reads the decoded reply of a channel call for its ChannelReply. Kind 28 is the reply to a script
 * channel's postMessage.
 */
package handlers;

import java.util.List;

import replies.ChannelError;
import replies.ChannelReply;

public final class ReplyHandler {

    public static final String POST_MESSAGE_CHANNEL =
            "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";

    public final int kind;
    public final ChannelReply reply;

    public ReplyHandler(int kind, ChannelReply reply) {
        this.kind = kind;
        this.reply = reply;
    }

    // A list of more than one element is an error of code, message and details; a shorter list
    // is success; anything else means the channel could not be reached.
    public void onReply(Object response) {
        if (response instanceof List) {
            List<?> list = (List<?>) response;
            reply.onResult(list.size() > 1
                    ? new ChannelError((String) list.get(0), (String) list.get(1), list.get(2))
                    : null);
        } else {
            reply.onResult(new ChannelError("channel-error",
                    "Unable to establish connection on channel: '" + POST_MESSAGE_CHANNEL + "'.", ""));
        }
    }
}

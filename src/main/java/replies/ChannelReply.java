/*
 * Receives the outcome of a channel call: null on success, else the error.
 */
package replies;

public final class ChannelReply {

    public final int kind;
    public boolean answered;
    public ChannelError error;

    public ChannelReply(int kind) {
        this.kind = kind;
    }

    public void onResult(ChannelError error) {
        answered = true;
        this.error = error;
    }
}

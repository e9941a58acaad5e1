/*
 * A channel that a page's scripts post messages to.
 */
package webview;

public final class ScriptChannel {

    public final ScriptChannelApi api;

    public ScriptChannel(ScriptChannelApi api) {
        this.api = api;
    }
}

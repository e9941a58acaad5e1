/*
 * The channel API through which a script channel's messages go out.
 */
package webview;

import platform.ApiRegistrar;

public final class ScriptChannelApi {

    public final ApiRegistrar registrar;

    public ScriptChannelApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}

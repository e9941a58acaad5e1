/*
 * Adapts the platform InputContentInfo to ContentInfo by forwarding every call to one wrapped
 * instance; getInfo hands back that instance itself.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class PlatformContentInfo implements ContentInfo {

    public final InputContentInfo info;

    /**
     * The cast happens here, so an argument that is not an InputContentInfo fails at construction
     * rather than on first use.
     */
    public PlatformContentInfo(Object obj) {
        info = (InputContentInfo) obj;
    }

    /**
     * Builds the platform object from the content URI, the description and the link URI, in that
     * order.
     */
    public PlatformContentInfo(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, clipDescription, linkUri);
    }

    @Override
    public final ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public final Object getInfo() {
        return info;
    }

    @Override
    public final Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public final void requestPermission() {
        info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return info.getLinkUri();
    }
}

/*
 * Content committed by the keyboard, as a CommitContentListener gets it.
 */
package content;

import app.input.ContentInfo;

public final class ContentPayload {

    public final int kind;
    public final ContentInfo info;

    public ContentPayload(int kind, ContentInfo info) {
        this.kind = kind;
        this.info = info;
    }
}

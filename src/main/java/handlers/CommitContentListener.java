/*
 * Gets content committed by the keyboard first; returning true keeps it from the wrapped
 * connection.
 */
package handlers;

import android.os.Bundle;

import content.ContentPayload;

public interface CommitContentListener {

    boolean onCommitContent(ContentPayload content, int flags, Bundle opts);
}

/*
 * Wraps an input connection so that content committed by the keyboard goes to a listener first,
 * and reaches the wrapped connection only when the listener does not take it.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import content.ContentPayload;
import handlers.CommitContentListener;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final CommitContentListener delegate;

    public ContentInputConnection(InputConnection connection, CommitContentListener delegate) {
        super(connection, /* mutable= */ false);
        this.delegate = delegate;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // The listener gets null when the info is null or the API level is below 25, but the flags
        // and opts are still passed on.
        ContentPayload contentInfo = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? new ContentPayload(3, new PlatformContentInfo(inputContentInfo))
                : null;
        // This short-circuits: when the listener returns true, the wrapped connection never sees
        // the content.
        return delegate.onCommitContent(contentInfo, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}

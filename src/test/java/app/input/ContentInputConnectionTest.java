/*
 * Tests ContentInputConnection, which wraps an InputConnection and offers committed content to a
 * listener first. The listener receives a ContentPayload built from the InputContentInfo, together
 * with the flags and options. When the listener returns true, the call returns true and the
 * wrapped connection is never reached. When it returns false, the same arguments go to the wrapped
 * connection, whose answer is returned.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import content.ContentPayload;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentInputConnectionTest {

    private final Uri contentUri = Uri.parse("content://images/1");
    private final Uri linkUri = Uri.parse("https://example.com/1");
    private final ClipDescription description = new ClipDescription("image", new String[] {"image/png"});
    private final InputContentInfo info = new InputContentInfo(contentUri, description, linkUri);
    /**
     * The same bundle object is expected at both the listener and the wrapped connection.
     */
    private final Bundle opts = new Bundle();

    // The wrapped connection records each commitContent call and answers false.
    private final List<Object> wrappedSaw = new ArrayList<>();
    private final InputConnection wrapped = (InputConnection) Proxy.newProxyInstance(
            InputConnection.class.getClassLoader(), new Class<?>[] {InputConnection.class},
            (proxy, method, args) -> {
                // Every call, whatever the method, is recorded with its arguments; only
                // commitContent is expected here.
                wrappedSaw.add(Arrays.asList(args));
                return false;
            });
    private final List<Object> listenerSaw = new ArrayList<>();

    /**
     * takes sets the listener's answer; the listener records content, flags and options in that
     * order.
     */
    private ContentInputConnection connection(boolean takes) {
        return new ContentInputConnection(wrapped, (content, flags, opts) -> {
            listenerSaw.add(content);
            listenerSaw.add(flags);
            listenerSaw.add(opts);
            return takes;
        });
    }

    @Test
    public void listenerTakesContentFirst() {
        assertTrue(connection(true).commitContent(info, 1, opts));

        // The payload's ContentInfo keeps the same uri, description, link and original info
        // objects.
        ContentInfo content = ((ContentPayload) listenerSaw.get(0)).info;
        assertSame(contentUri, content.getContentUri());
        assertSame(description, content.getDescription());
        assertSame(linkUri, content.getLinkUri());
        assertSame(info, content.getInfo());
        assertEquals(Arrays.asList(1, opts), listenerSaw.subList(1, 3));
        assertTrue(wrappedSaw.isEmpty());
    }

    @Test
    public void declinedContentReachesWrappedConnection() {
        // Declined content is forwarded unchanged, and the wrapped connection's false is returned.
        assertFalse(connection(false).commitContent(info, 1, opts));
        assertEquals(List.of(Arrays.asList(info, 1, opts)), wrappedSaw);
    }

    @Test
    public void nullInfoReachesListenerAsNull() {
        // A null info reaches the listener as null rather than as a payload, and is still
        // forwarded as null when declined.
        connection(false).commitContent(null, 2, opts);
        assertEquals(Arrays.asList(null, 2, opts), listenerSaw);
        assertNull(((List<?>) wrappedSaw.get(0)).get(0));
    }
}

/*
 * The capture sessions of a camera by state, and their count, guarded by lock.
 */
package registry;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SessionRegistry {

    public final Object lock = new Object();
    public final Set<Object> activeEntries = new LinkedHashSet<>();
    public final Set<Object> closingEntries = new LinkedHashSet<>();
    public final Set<Object> pendingEntries = new LinkedHashSet<>();
    public final Set<Object> callbackEntries = new LinkedHashSet<>();
    public int count;
}

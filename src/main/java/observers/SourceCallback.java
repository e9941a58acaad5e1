/*
 * Sets each value of an added source on the combined source.
 */
package observers;

import sources.CombinedSource;

public final class SourceCallback {

    public final int kind;
    public final CombinedSource target;

    public SourceCallback(int kind, CombinedSource target) {
        this.kind = kind;
        this.target = target;
    }

    public void onValue(Object value) {
        target.setValue(value);
    }
}

/*
 * Holds an observable source whose value is read on request.
 */
package app.input;

import androidx.lifecycle.C_2;

public final class ObservableHolder {

    public final C_2 source;

    public ObservableHolder(C_2 source) {
        this.source = source;
    }
}

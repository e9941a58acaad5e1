/*
 * Holds an observable source whose value is read on request.
 */
package app.input;

import androidx.lifecycle.LiveData;

import camera.ValueSnapshot;

public final class ObservableHolder {

    public final LiveData<ValueSnapshot> source;

    public ObservableHolder(LiveData<ValueSnapshot> source) {
        this.source = source;
    }
}

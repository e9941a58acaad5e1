/*
 * Observes a source and passes each of its values to the callback.
 */
package camera;

import androidx.lifecycle.D_2;

import observers.SourceCallback;

public final class ObserverAdapter implements D_2 {

    public final int kind;
    public final SourceCallback callback;

    public ObserverAdapter(int kind, SourceCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        callback.onValue(value);
    }
}

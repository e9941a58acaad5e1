/*
 * Observes a source and passes each of its values to the callback.
 */
package camera;

import androidx.lifecycle.Observer;

import observers.SourceCallback;

public final class ObserverAdapter implements Observer<Object> {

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

/*
 * Stand-in for androidx.lifecycle's observable value holder, outside code that no registry here
 * serves: d() returns the value, e(observer) adds an observer for good, and setting a value tells
 * every observer. activeCount is the number of observers.
 */
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class C_2 {

    private final List<D_2> observers = new CopyOnWriteArrayList<>();
    private Object value;
    public int activeCount;

    public Object d() {
        return value;
    }

    public void e(D_2 observer) {
        observers.add(observer);
        activeCount++;
    }

    // The name under which a camera's state source adds a listener.
    public void register(D_2 observer) {
        e(observer);
    }

    public void removeObserver(D_2 observer) {
        if (observers.remove(observer)) {
            activeCount--;
        }
    }

    public void setValue(Object value) {
        this.value = value;
        for (D_2 observer : observers) {
            observer.onChanged(value);
        }
    }
}

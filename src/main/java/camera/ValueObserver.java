/*
 * Observes state values.
 */
package camera;

public interface ValueObserver {

    void onValue(StateValue value);
}

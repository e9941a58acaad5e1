/*
 * Holds a state value that is already known.
 */
package camera;

public final class ValueSnapshot {

    public final StateValue value;

    public ValueSnapshot(StateValue value) {
        this.value = value;
    }
}

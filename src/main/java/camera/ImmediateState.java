/*
 * A state whose future already holds its value.
 */
package camera;

public final class ImmediateState {

    public final ValueSnapshot future;

    public ImmediateState(ValueSnapshot future) {
        this.future = future;
    }
}

/*
 * A value of a camera's observable state.
 */
package camera;

public final class StateValue {
}

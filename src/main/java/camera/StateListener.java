/*
 * Listens to the states that a camera's state source publishes.
 */
package camera;

import androidx.lifecycle.Observer;

public interface StateListener extends Observer<StateValue> {
}

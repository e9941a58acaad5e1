/*
 * Listens to the states that a camera's state source publishes.
 */
package camera;

import androidx.lifecycle.D_2;

public interface StateListener extends D_2 {
}

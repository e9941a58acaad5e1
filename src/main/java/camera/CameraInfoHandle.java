/*
 * The information of a camera: the source that publishes its states.
 */
package camera;

import androidx.lifecycle.C_2;

public interface CameraInfoHandle {

    C_2 getStateSource();
}

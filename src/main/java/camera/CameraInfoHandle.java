/*
 * The information of a camera: the source that publishes its states.
 */
package camera;

import androidx.lifecycle.LiveData;

public interface CameraInfoHandle {

    LiveData<StateValue> getStateSource();
}

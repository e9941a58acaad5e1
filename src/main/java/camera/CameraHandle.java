/*
 * A camera, as the caller hands it in.
 */
package camera;

public interface CameraHandle {

    CameraInfoHandle getInfo();
}

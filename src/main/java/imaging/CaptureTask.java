/*
 * Hands the captured image (mode 0) or the progress bitmap (mode 1) to the request's callback.
 */
package imaging;

import android.graphics.Bitmap;

import capture.CapturedImage;

public final class CaptureTask implements Runnable {

    public final CaptureRequest request;
    public final Object value;
    public final int mode;

    public CaptureTask(CaptureRequest request, Object value, int mode) {
        this.request = request;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            request.callback.onCaptureSuccess((CapturedImage) value);
        } else {
            request.callback.onCaptureProcessProgressed((Bitmap) value);
        }
    }
}

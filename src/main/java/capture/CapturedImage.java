/*
 * A captured image; whoever does not deliver it closes it.
 */
package capture;

public interface CapturedImage {

    void close();
}

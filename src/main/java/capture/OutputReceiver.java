/*
 * Receives a capture output.
 */
package capture;

public interface OutputReceiver {

    void receive(CaptureOutput output);
}

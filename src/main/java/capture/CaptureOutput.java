/*
 * An output of a capture, handed to an OutputReceiver.
 */
package capture;

public final class CaptureOutput {
}

/*
 * The outcome of a capture whose image was processed.
 */
package capture;

public final class CaptureOutcome {
}

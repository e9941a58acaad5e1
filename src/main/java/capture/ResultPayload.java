/*
 * A result handed to an EventSink.
 */
package capture;

public final class ResultPayload {
}

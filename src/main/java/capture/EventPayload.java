/*
 * An event handed to an EventSink.
 */
package capture;

public final class EventPayload {
}

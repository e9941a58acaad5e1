/*
 * Receives each analytics event with its time and id.
 */
package analytics;

public interface AnalyticsListener {

    void onEvent(EventMoment eventTime, int eventId, Object event);
}

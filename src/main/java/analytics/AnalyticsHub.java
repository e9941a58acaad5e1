/*
 * Makes the times of analytics events and hands each event to the listener.
 */
package analytics;

import timeline.PeriodId;
import timeline.PeriodQueue;

public final class AnalyticsHub {

    public final PeriodQueue periodQueue;
    public final AnalyticsListener listener;

    public AnalyticsHub(PeriodQueue periodQueue, AnalyticsListener listener) {
        this.periodQueue = periodQueue;
        this.listener = listener;
    }

    public EventMoment eventTimeFor(PeriodId period) {
        return new EventMoment(period);
    }

    // The time for the period that the queue is reading.
    public EventMoment readingEventTime() {
        return eventTimeFor(periodQueue.readingPeriod);
    }

    public void sendEvent(EventMoment eventTime, int eventId, Object event) {
        listener.onEvent(eventTime, eventId, event);
    }
}

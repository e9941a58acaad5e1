/*
 * The time of an analytics event: the period it is for.
 */
package analytics;

import timeline.PeriodId;

public final class EventMoment {

    public final PeriodId period;

    public EventMoment(PeriodId period) {
        this.period = period;
    }
}

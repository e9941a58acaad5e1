/*
 * An event that carries its time, its value and its kind.
 */
package webview;

import analytics.EventMoment;

public final class EventAction {

    public final EventMoment eventTime;
    public final Object value;
    public final int kind;

    public EventAction(EventMoment eventTime, Object value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}

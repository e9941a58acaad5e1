/*
 * An analytics event that carries only its kind.
 */
package analytics;

public final class AnalyticsEvent {

    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}

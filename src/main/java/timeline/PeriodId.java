/*
 * Identifies one period of the media timeline.
 */
package timeline;

public final class PeriodId {
}

/*
 * The queue of periods that the player holds; readingPeriod is the one whose data is being read.
 */
package timeline;

public final class PeriodQueue {

    public final PeriodId readingPeriod;

    public PeriodQueue(PeriodId readingPeriod) {
        this.readingPeriod = readingPeriod;
    }
}

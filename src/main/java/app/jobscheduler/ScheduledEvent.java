/*
 * An immutable record of one scheduled job. The constructor sets all six public final fields once
 * and checks nothing, so null strings and any long or int values are kept exactly as given.
 */
package app.jobscheduler;

/** One row of the job table: what to run, when, and how often. */
public class ScheduledEvent {

    public final String targetInfo;
    public final String customId;
    public final long scheduledTime;
    public final long intervalMillis;
    public final int repeatCount;
    public final boolean repeatMode;

    public ScheduledEvent(String targetInfo, String customId, long scheduledTime, long intervalMillis,
                          int repeatCount, boolean repeatMode) {
        this.targetInfo = targetInfo;
        this.customId = customId;
        this.scheduledTime = scheduledTime;
        this.intervalMillis = intervalMillis;
        this.repeatCount = repeatCount;
        this.repeatMode = repeatMode;
    }
}

/*
 * Holds a work outcome: a retry flag and an optional cause. SUCCESS and RETRY are shared
 * cause-free instances, left null when BuildFlags.generateCauses is set.
 */
package unnamed;

public final class WorkResult {
    public static WorkResult SUCCESS = BuildFlags.generateCauses ? null : new WorkResult(null, false);
    public static WorkResult RETRY = BuildFlags.generateCauses ? null : new WorkResult(null, true);

    public final boolean retry;
    public final Throwable cause;

    public WorkResult(Throwable cause, boolean retry) {
        this.retry = retry;
        this.cause = cause;
    }

}

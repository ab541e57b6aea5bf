package unnamed;

import java.util.concurrent.FutureTask;

/**
 * A queued preview render. In the executors' priority queue a higher priority runs first, and
 * among equal priorities the older task (lower sequence number) does.
 */
public final class PrioritizedTask extends FutureTask<Void> implements Comparable<PrioritizedTask> {
    public final int priority;
    public final long sequence;

    public PrioritizedTask(int priority, long sequence, Runnable runnable) {
        super(runnable, null);
        this.priority = priority;
        this.sequence = sequence;
    }

    @Override
    public final int compareTo(PrioritizedTask other) {
        if (priority != other.priority) {
            return Integer.compare(other.priority, priority);
        }
        return Long.compare(sequence, other.sequence);
    }
}

/*
 * Builds named threads whose name prefix depends on a kind number: kind 0 gives disk-I/O names,
 * kind 1 the task-executor name and any other kind a generic worker name, each followed by a
 * per-factory counter. The constructor fixes the kind and the counter's start, and newThread reads
 * both on every call.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter;
    public final int priority;

    /**
     * The counter starts at 1 for kind 2 and at 0 for every other kind, so the first kind-0 thread
     * gets suffix 0.
     */
    public AdThreadFactory(int kind) {
        this.priority = kind;
        switch(kind) {
            case 2: {
                this.threadCounter = new AtomicInteger(1);
                break;
            }
            default: {
                this.threadCounter = new AtomicInteger(0);
            }
        }
    }

    /**
     * Fixes kind 1 with numbering from 1.
     */
    public AdThreadFactory(ScionTaskExecutor executor) {
        this.priority = 1;
        this.threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int kind = this.priority;
        AtomicInteger counter = this.threadCounter;
        switch(kind) {
            case 0: {
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + counter.getAndIncrement());
                return thread;
            }
            case 1: {
                // getAndIncrement hands each concurrent caller a distinct number.
                int number = counter.getAndIncrement();
                // The capacity is the 31-char prefix plus the digit count, e.g. number 12 gives
                // 33.
                int capacity = String.valueOf(number).length() + 31;
                String name = StringUtil.build(new StringBuilder(capacity), "AdWorker(SCION_TASK_EXECUTOR) #", number);
                return new Thread(runnable, name);
            }
            default: {
                int number = counter.getAndIncrement();
                int capacity = String.valueOf(number).length() + 14;
                String name = StringUtil.build(new StringBuilder(capacity), "AdWorker(NG) #", number);
                return new Thread(runnable, name);
            }
        }
    }
}

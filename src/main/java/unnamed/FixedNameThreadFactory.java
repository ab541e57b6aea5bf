/*
 * Makes threads that all share one name and daemon setting; each runnable gets a new, unstarted
 * thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FixedNameThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public FixedNameThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}

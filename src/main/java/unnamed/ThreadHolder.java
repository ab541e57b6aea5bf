/*
 * Supplies one fixed Thread, given at construction, from every getThread call.
 */
package unnamed;

public final class ThreadHolder extends ThreadProvider {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}

/*
 * A TimeLimit whose check does nothing and whose two setters return this same instance unchanged.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class MillisTimeLimit extends TimeLimit {
    @Override
    public final void check() {
    }

    @Override
    public final TimeLimit withDeadline(long deadline) {
        return this;
    }

    @Override
    public final TimeLimit withTimeoutMillis(long timeout) {
        TimeUnit.MILLISECONDS.getClass();
        return this;
    }
}

/*
 * Wraps one load of key on target as a Callable; kind is stored, but every kind value calls
 * target.load(key) and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallTask implements Callable {

    public final int kind;
    public final Repository target;
    public final String key;

    public CallTask(Repository target, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return target.load(key);
            default:
                return target.load(key);
        }
    }
}

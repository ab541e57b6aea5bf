/*
 * Continuation for a suspending call into FileLockOwner.runLocked that carries fields such as
 * fileLock, inputStream and state on the object. On resume it stores the result, sets the sign bit
 * of state while keeping its other bits, and re-enters runLocked with itself.
 */
package unnamed;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class LockingContinuation
extends BaseContinuation {
    public CoroutineContextHolder caller;
    public boolean closed;
    public FileLock fileLock;
    public FileInputStream inputStream;
    public final FileLockOwner owner;
    public int state;
    public Object value;

    public LockingContinuation(FileLockOwner owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        this.state = this.state | Integer.MIN_VALUE;
        return this.owner.runLocked(null, this);
    }
}

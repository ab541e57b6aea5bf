package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set while an uncaught exception is being handled. */
public class CrashHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}

package unnamed;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/** Runs queued tasks one at a time; state is 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING. */
public class SerialExecutor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    public long runCount;
}

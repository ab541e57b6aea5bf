/*
 * Holds one mutable ScheduledExecutorService reference in the public scheduler field.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHolder {
    public ScheduledExecutorService scheduler;
}

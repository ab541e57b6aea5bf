/*
 * Mutable holder for an Executor; it is null until assigned.
 */
package unnamed;

import java.util.concurrent.Executor;

public class BackgroundDispatcher {
    public Executor executor;
}

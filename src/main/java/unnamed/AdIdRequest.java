/*
 * Holds an advertising id request's result in an atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class AdIdRequest {
    public AtomicReference result;
}

/*
 * Receives one result object through deliver, with no return value.
 */
package unnamed;

public interface SuccessListener {
    void deliver(Object result);
}

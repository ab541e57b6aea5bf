/*
 * Callback with separate methods for a failure, given as an Exception, and a successful result
 * value.
 */
package unnamed;

public interface ResultCallback2 {
    void onError(Exception exception);
    void onResult(Object value);
}

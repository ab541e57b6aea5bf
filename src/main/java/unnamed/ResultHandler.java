/*
 * Receives a ResultValue once a result is available.
 */
package unnamed;

public interface ResultHandler {
    void onResult(ResultValue value);
}

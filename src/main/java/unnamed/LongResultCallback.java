/*
 * Callback that receives a long value together with a ResultValue.
 */
package unnamed;

public interface LongResultCallback {
    void accept(long j, ResultValue value);
}

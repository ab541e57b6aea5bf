/*
 * Callback that receives a string result together with a boolean status.
 */
package unnamed;

public interface StringBooleanCallback {
    void onResult(String value, boolean status);
}

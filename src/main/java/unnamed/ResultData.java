/*
 * Registers success and failure listeners, which are passed as plain objects.
 */
package unnamed;

public interface ResultData {
    void addListeners(Object onSuccess, Object onFailure);
}

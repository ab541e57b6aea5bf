/*
 * Receives either the failure or the successful response of a Call.
 */
package unnamed;

public interface ResponseCallback {
    void onFailure(Call request, Throwable th);

    void onSuccess(Call request, CallResponse response);
}

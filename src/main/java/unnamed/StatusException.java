/*
 * Checked exception that keeps a Status and builds its message from the status code, a colon and a
 * space, then the status message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(format(status));
        this.status = status;
    }

    private static String format(Status status) {
        int result = status.getStatusCode();
        String resultString = status.getStatusMessage();

        // A null message yields, for example, "7: " rather than "7: null".
        if (resultString == null) resultString = "";
        return new StringBuilder(String.valueOf(result).length() + 2 + String.valueOf(resultString).length()).append(result).append(": ").append(resultString).toString();
    }
}

package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolutionException extends Exception {
    /** Holds the result whose resolution is associated with this error. */
    public final ConnectionResult resolution;

    /**
     * Creates an instance which encapsulates an error result for which a resolution is
     * possible.
     *
     * @param resolution The {@link ConnectionResult} with a non-zero status code and a resolution.
     */
    public ResolutionException(final ConnectionResult resolution) {
        super();
        // Rejects a status code of 0 or a null resolution. A null argument throws
        // NullPointerException on the field read before the check runs.
        NullChecks.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.", resolution.getErrorCode() != 0 && resolution.getResolution() != null);
        this.resolution = resolution;
    }
}

/*
 * Declares two remote flags: a switch that defaults to on and a timeout that defaults to 2000
 * milliseconds.
 */
package unnamed;

public abstract class TrustlessTokenFlags {
    public static final RemoteFlag trustlessTokenEnabled =
            RemoteFlag.forBoolean("gads:trustless_token_for_decagon:enabled", true);

    public static final RemoteFlag trustlessTokenTimeoutMillis =
            RemoteFlag.forLong(2000L, "gads:timeout_for_trustless_token:millis");
}

/*
 * Builds logging messages for billing events, turning a response and its codes into a
 * FailurePayload or a level and action into an ActivityLogEvent, and condenses exceptions into
 * short text. Each builder fails soft: a caught error is logged under the BillingLogger tag and
 * null is returned, so callers must handle a missing payload.
 */
package unnamed;

public abstract class BillingLoggingUtil
{
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        final int mode = BillingLoggerConfig.mode;
    }

    public static FailurePayload createAdLogPayload(final int n, final int n2, final BillingResponse response, final String s, final BillingAction action) {
        try {
            final BillingResultDetailsBuilder details = BillingResultDetails.newBuilder();
            final int responseCode = response.responseCode;
            // The setters write straight into details.instance, so each write is preceded by
            // copyOnWrite on the builder.
            details.copyOnWrite();
            BillingResultDetails.setResponseCode((BillingResultDetails)details.instance, responseCode);
            final String debugMessage = response.debugMessage;
            details.copyOnWrite();
            BillingResultDetails.setDebugMessage((BillingResultDetails)details.instance, debugMessage);
            final int subResponseCode = response.subResponseCode;
            // Sub-response code, reason code n and detail text are optional: zero codes and a null
            // string are left unset rather than written.
            if (subResponseCode != 0) {
                details.copyOnWrite();
                BillingResultDetails.setSubResponseCode((BillingResultDetails)details.instance, subResponseCode);
            }
            if (n != 0) {
                details.copyOnWrite();
                BillingResultDetails.setReasonCode((BillingResultDetails)details.instance, n);
            }
            if (s != null) {
                details.copyOnWrite();
                BillingResultDetails.setDetails((BillingResultDetails)details.instance, s);
            }
            final FailurePayloadBuilder failure = FailurePayload.newBuilder();
            failure.setResult(details);
            failure.copyOnWrite();
            // n2 is always recorded as the operation; the action is added only when it is not
            // BROADCAST_ACTION_UNSPECIFIED.
            FailurePayload.setOperation((FailurePayload)failure.instance, n2);
            if (!action.equals(BillingAction.BROADCAST_ACTION_UNSPECIFIED)) {
                failure.copyOnWrite();
                FailurePayload.setAction((FailurePayload)failure.instance, action);
            }
            return (FailurePayload)failure.build();
        }
        catch (Throwable t) {
            BillingLog.warn("BillingLogger", "Unable to create logging payload", t);
            return null;
        }
    }

    public static ActivityLogEvent createLogPayload(final int n, final BillingAction action) {
        try {
            final ProtoBuilder builder = ActivityLogEvent.newBuilder();
            builder.copyOnWrite();
            // ActivityLogEvent.setLevel stores n - 1, so the level passed here is one above the
            // stored value.
            ActivityLogEvent.setLevel((ActivityLogEvent)builder.instance, n);
            if (!action.equals(BillingAction.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.copyOnWrite();
                ActivityLogEvent.setAction((ActivityLogEvent)builder.instance, action);
            }
            return (ActivityLogEvent)builder.build();
        }
        catch (Exception ex) {
            BillingLog.warn("BillingLogger", "Unable to create logging payload", (Throwable)ex);
            return null;
        }
    }

    public static String truncatedExceptionInfo(final Exception ex) {
        if (ex == null) {
            return null;
        }
        try {
            final String simpleName = ex.getClass().getSimpleName();
            final String message = ex.getMessage();
            // A null message leaves just the class name and colon, for example "IOException:".
            final String info = simpleName + ":" + (message == null ? "" : message);
            final int level = BillingLog.LEVEL;
            // Keeps at most the first 40 characters: "IllegalArgumentException:bad" (28
            // characters) passes whole, while a longer string is cut at index 40.
            return info.length() > 40 ? info.substring(0, 40) : info;
        }
        catch (Throwable t) {
            BillingLog.warn("BillingLogger", "Unable to get truncated exception info", t);
            return null;
        }
    }
}

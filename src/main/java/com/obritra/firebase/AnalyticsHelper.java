/*
 * Translates integer event and attribute codes into named events and logs them through
 * FirebaseAnalytics for the application singleton. logEvent is the only place the analytics call
 * is made; logExportFailed, logEventWithSource and logNativeEvent just assemble AnalyticsParam
 * arrays and delegate to it. The event codes are private, so outside callers pass raw integers,
 * while the attribute codes are public for building parameters. Unknown codes are dropped
 * silently: an unknown event is not logged at all, and an unknown attribute is left out of the
 * parameters.
 */
package com.obritra.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obritra.app.GrafikaApplication;

import unnamed.AnalyticsParam;

public class AnalyticsHelper {
    /**
     * Event codes 1 to 15, each mapped to exactly one name in logEvent's first switch; any other
     * value logs nothing.
     */
    private static final int NAVIGATION_UNDO = 1;
    private static final int NAVIGATION_REDO = 2;
    private static final int NAVIGATION_TOGGLE_LAYERS = 3;
    private static final int NAVIGATION_TOGGLE_PANELS = 4;
    private static final int NAVIGATION_CHANGE = 5;
    private static final int IMPORT_STARTED = 6;
    private static final int IMPORT_COMPLETED = 7;
    private static final int DIALOG_OPENED = 8;
    private static final int EXPORT_STARTED = 9;
    private static final int EXPORT_COMPLETED = 10;
    private static final int EXPORT_FAILED = 11;
    private static final int EXPORT_CANCELLED = 12;
    private static final int ITEM_ACTION_SELECTED = 13;
    private static final int SUBSCRIPTION_DIALOG_OPENED = 14;
    private static final int SUBSCRIPTION_INITIATED = 15;

    /**
     * Attribute codes 1 to 10, matched against AnalyticsParam.code in logEvent's second switch.
     * They reuse the event numbers but are a separate space, so 1 means SOURCE as an attribute and
     * undo as an event.
     */
    public static final int SOURCE = 1;
    public static final int NAVIGATION = 2;
    public static final int ACTION = 3;
    public static final int ACTION_ID = 4;
    public static final int RESULT = 5;
    public static final int COUNT_BUCKET = 6;
    public static final int SUCCESS_BUCKET = 7;
    public static final int DESTINATION = 8;
    public static final int FORMAT = 9;
    public static final int BUTTON = 10;

    /**
     * Returns without logging when GrafikaApplication.instance is null or the event code is
     * unknown. An attribute is kept only if it is non-null, has a non-empty value and has a known
     * code. Its value has to be non-null, since isEmpty is called on it with nothing catching the
     * exception. When two attributes share a code, only the later value remains in the bundle.
     */
    public static void logEvent(int eventCode, AnalyticsParam... attributes) {
        FirebaseAnalytics firebaseAnalytics = null;
        GrafikaApplication application = GrafikaApplication.instance;
        if (application != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }

        // Map event code to name
        String eventName = null;
        // The name is resolved even when no analytics instance exists; the combined check below
        // handles both failures at once.
        switch (eventCode) {
            case NAVIGATION_UNDO:
                eventName = "gr_ev_editor_undo";
                break;
            case NAVIGATION_REDO:
                eventName = "gr_ev_editor_redo";
                break;
            case NAVIGATION_TOGGLE_LAYERS:
                eventName = "gr_ev_editor_toggle_layers";
                break;
            case NAVIGATION_TOGGLE_PANELS:
                eventName = "gr_ev_editor_toggle_widgets";
                break;
            case NAVIGATION_CHANGE:
                eventName = "gr_ev_navigation_change";
                break;
            case IMPORT_STARTED:
                eventName = "gr_ev_image_import_started";
                break;
            case IMPORT_COMPLETED:
                eventName = "gr_ev_image_import_completed";
                break;
            case DIALOG_OPENED:
                eventName = "gr_ev_export_dialog_opened";
                break;
            case EXPORT_STARTED:
                eventName = "gr_ev_export_started";
                break;
            case EXPORT_COMPLETED:
                eventName = "gr_ev_export_completed";
                break;
            case EXPORT_FAILED:
                eventName = "gr_ev_export_failed";
                break;
            case EXPORT_CANCELLED:
                eventName = "gr_ev_export_cancelled";
                break;
            case ITEM_ACTION_SELECTED:
                eventName = "gr_ev_item_action_selected";
                break;
            case SUBSCRIPTION_DIALOG_OPENED:
                eventName = "gr_ev_subscription_dialog_opened";
                break;
            case SUBSCRIPTION_INITIATED:
                eventName = "gr_ev_subscription_initiated";
                break;
        }
        if (firebaseAnalytics == null || eventName == null || eventName.isEmpty()) {
            return;
        }
        Bundle properties = null;
        // With no attributes at all, properties stays null and the event is logged without
        // parameters.
        if (attributes.length != 0) {
            properties = new Bundle();
            for (AnalyticsParam attribute : attributes) {
                if (attribute != null) {
                    String value = attribute.value;
                    if (!value.isEmpty()) {
                        // Map attribute code to name
                        String attributeName = null;
                        switch (attribute.code) {
                            case SOURCE:
                                attributeName = "gr_pa_source";
                                break;
                            case NAVIGATION:
                                attributeName = "gr_pa_navigation";
                                break;
                            case ACTION:
                                attributeName = "gr_pa_action";
                                break;
                            case ACTION_ID:
                                attributeName = "gr_pa_action_id";
                                break;
                            case RESULT:
                                attributeName = "gr_pa_result";
                                break;
                            case COUNT_BUCKET:
                                attributeName = "gr_pa_count_bucket";
                                break;
                            case SUCCESS_BUCKET:
                                attributeName = "gr_pa_success_bucket";
                                break;
                            case DESTINATION:
                                attributeName = "gr_pa_destination";
                                break;
                            case FORMAT:
                                attributeName = "gr_pa_format";
                                break;
                            case BUTTON:
                                attributeName = "gr_pa_button";
                                break;
                        }
                        if (attributeName != null && !attributeName.isEmpty()) {
                            properties.putString(attributeName, value);
                        }
                    }
                }
            }
            // When every attribute was dropped, null is sent instead of an empty bundle, matching
            // the no-attribute case. For example, a single attribute with code 42 and value "x"
            // ends here with properties null.
            if (properties.isEmpty()) {
                properties = null;
            }
        }
        firebaseAnalytics.logEvent(eventName, properties);
    }

    public static void logExportFailed(String destination) {
        // The source is fixed to export_dialog. An empty destination is dropped by logEvent,
        // leaving only the source parameter.
        logEvent(EXPORT_FAILED,
                 AnalyticsParam.of(SOURCE, "export_dialog"),
                 AnalyticsParam.of(DESTINATION, destination));
    }

    /**
     * Wraps one SOURCE attribute; an empty source string leaves the event with no parameters.
     */
    public static void logEventWithSource(int eventCode, String source) {
        logEvent(eventCode, AnalyticsParam.of(SOURCE, source));
    }

    /**
     * Pairs codes and values by index for callers holding parallel arrays. If either array is null
     * or empty, the event is logged with no parameters. Otherwise only the shorter length is used,
     * so codes {1, 8, 9} with values {"a", "b"} give SOURCE=a and DESTINATION=b, and the 9 is
     * ignored.
     */
    public static void logNativeEvent(int eventCode, int[] attributeCodes, String[] attributeValues) {
        if (attributeCodes == null || attributeValues == null || attributeCodes.length == 0 || attributeValues.length == 0) {
            logEvent(eventCode);
        } else {
            int attributeCount = Math.min(attributeCodes.length, attributeValues.length);
            AnalyticsParam[] attributes = new AnalyticsParam[attributeCount];
            for (int i = 0; i < attributeCount; i++) {
                attributes[i] = AnalyticsParam.of(attributeCodes[i], attributeValues[i]);
            }
            logEvent(eventCode, attributes);
        }
    }
}

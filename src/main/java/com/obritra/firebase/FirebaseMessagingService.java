/*
 * Receives push messages and new registration tokens and forwards them to SessionManager. For a
 * message, it wraps the intent extras, builds a string map of the custom data keys when the holder
 * has none yet, and reads that map's action key. Each of the three recognized action values
 * triggers one SessionManager call, and a missing or unknown action does nothing. A new token is
 * passed to SessionManager unchanged.
 */
package com.obritra.firebase;

import android.os.BaseBundle;

import com.google.firebase.messaging.RemoteMessage;
import com.obritra.session.SessionManager;

import java.util.HashMap;

import unnamed.BundleHolder;
import androidx.collection.ArrayMap;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Recognized values of the action key, matched exactly and case-sensitively by the string
     * switches below.
     */
    private static final String ACTION_REFRESH = "action.refresh";
    private static final String ACTION_SYNC = "action.sync";
    private static final String ACTION_LOGOUT = "action.logout";
    private static final String ACTION_ATTRIBUTE = "action";

    // Keys that are not copied into the message data
    private static final String RESERVED_KEY_PREFIX_GOOGLE = "google.";
    private static final String RESERVED_KEY_PREFIX_GCM = "gcm.";
    private static final String RESERVED_KEY_FROM = "from";
    private static final String RESERVED_KEY_MESSAGE_TYPE = "message_type";
    private static final String RESERVED_KEY_COLLAPSE_KEY = "collapse_key";

    /**
     * Nothing here catches exceptions, so a failure inside a SessionManager call propagates out of
     * this callback.
     */
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // The holder's session map is built below only while it is still null, and the built map
        // is stored back on the holder.
        BundleHolder remoteMessage = new BundleHolder(message.toIntent().getExtras());
        // Build the message data from the bundle if not present
        if (remoteMessage.session == null) {
            // Only string values under custom application keys are kept
            BaseBundle dataBundle = remoteMessage.bundle;
            // Starts empty, so a message holding only reserved keys or non-string values gives an
            // empty map and no action.
            ArrayMap messageData = new ArrayMap(0);
            for (String key : dataBundle.keySet()) {
                Object value = dataBundle.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // Prefixes match with startsWith and the other three keys match exactly, so
                    // "gcm.n.e" is skipped while "fromUser" is kept.
                    if (!key.startsWith(RESERVED_KEY_PREFIX_GOOGLE) && !key.startsWith(RESERVED_KEY_PREFIX_GCM) &&
                        !key.equals(RESERVED_KEY_FROM) && !key.equals(RESERVED_KEY_MESSAGE_TYPE) && !key.equals(RESERVED_KEY_COLLAPSE_KEY)) {
                        messageData.put(key, stringValue);
                    }
                }
            }
            remoteMessage.session = messageData;
        }

        // Map custom data to message properties
        HashMap<String, String> messageProperties = new HashMap<>(remoteMessage.session);

        // Check for action data payload attribute
        String action = messageProperties.get(ACTION_ATTRIBUTE);
        if (action != null) {
            boolean isHandledAction;
            // This switch only classifies the value and the second one dispatches, so a new action
            // needs a case in both.
            switch (action) {
                case ACTION_REFRESH:
                case ACTION_LOGOUT:
                case ACTION_SYNC:
                    isHandledAction = true;
                    break;
                default:
                    isHandledAction = false;
                    break;
            }
            if (isHandledAction) {
                switch (action) {
                    case ACTION_REFRESH:
                        SessionManager.instance.refresh();
                        break;
                    case ACTION_LOGOUT:
                        SessionManager.instance.signOut();
                        break;
                    case ACTION_SYNC:
                        SessionManager.instance.scheduleSync(3);
                        break;
                }
            }
        }
    }

    /**
     * Called by Firebase Messaging when a new registration token is issued. The token is forwarded
     * without any check, so storing or uploading it is left to SessionManager.
     */
    @Override
    public final void onNewToken(String token) {
        SessionManager.instance.syncMessagingToken(token);
    }
}

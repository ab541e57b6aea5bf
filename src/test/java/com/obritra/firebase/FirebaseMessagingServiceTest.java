/*
 * Delivers RemoteMessages to a FirebaseMessagingService created through Robolectric and watches
 * SessionManager.instance.sessionState by identity. Other action strings, an int action, the
 * refresh action under other keys and a new token must all leave the same state object. Only the
 * string "action.refresh" under the key "action" must replace it.
 */
package com.obritra.firebase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.obritra.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a pushed message's action reaches the session; only "action.refresh" reloads its state. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    /**
     * Builds a message from a Bundle holding a sender under "from"; a String or Integer action is
     * stored under the given key with its own type, and any other object adds nothing.
     */
    private static RemoteMessage message(String key, Object action) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        if (action instanceof String) bundle.putString(key, (String) action);
        if (action instanceof Integer) bundle.putInt(key, (Integer) action);
        return new RemoteMessage(bundle);
    }

    @Test
    public void onlyTheRefreshActionReloadsTheSessionAndOthersLeaveIt() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        Object state = SessionManager.instance.sessionState;
        assertNotNull(state);

        service.onMessageReceived(message("action", "action.logout"));
        service.onMessageReceived(message("action", "action.sync"));
        service.onMessageReceived(message("action", "action.unknown"));
        service.onMessageReceived(message("action", 1));
        service.onMessageReceived(message("google.action", "action.refresh"));
        service.onMessageReceived(message("other", "action.refresh"));
        service.onNewToken("token");
        assertSame(state, SessionManager.instance.sessionState);

        service.onMessageReceived(message("action", "action.refresh"));
        // assertNotSame checks only that a new state object was installed, not that its contents
        // differ.
        assertNotSame(state, SessionManager.instance.sessionState);
    }
}

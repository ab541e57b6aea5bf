package com.obritra.platform;

import java.util.HashSet;

import unnamed.DeferredAction;
import unnamed.NativeLibrary;
import unnamed.MainHandler;

public final class NetworkManager
{
    static {
        // Forces NativeLibrary to initialize before any native method is used.
        int token = NativeLibrary.loadState;
    }

    public static final NetworkManager instance = new NetworkManager();

    public final HashSet observers = new HashSet();

    /**
     * The starting type is 3, so the first call with any other type reaches native code.
     */
    public volatile int connectionType = 3;

    private static native void nativeSetNetworkState(int state);

    public final void setConnectionType(int type, boolean notify)
    {
        // Setting the current type again does nothing: no native call and no notification.
        if (connectionType != type)
        {
            connectionType = type;
            // The type is its ordinal plus one: ordinal 0 sends state 1, ordinal 1 sends state 2, and any
            // other ordinal sends 0.
            switch (type - 1)
            {
                case 0:
                {
                    nativeSetNetworkState(1);
                    break;
                }
                case 1:
                {
                    nativeSetNetworkState(2);
                    break;
                }
                default:
                {
                    nativeSetNetworkState(0);
                }
            }
            // Observers are notified on the main handler, after the native state is updated.
            if (notify)
                MainHandler.handler.post(new DeferredAction(this, type));
        }
    }
}

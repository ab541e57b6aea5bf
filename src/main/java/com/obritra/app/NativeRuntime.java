package com.obritra.app;

import android.content.Context;

import unnamed.NativeLibrary;

/**
 * Makes sure the native engine is loaded before a native call from a place that may run before
 * (or without) the Application, such as a file preview.
 */
public final class NativeRuntime {
    public static void initialize(Context context) {
        int loaded = NativeLibrary.loadState;
    }
}

package com.obritra.backend;

import unnamed.NativeLibrary;

public abstract class BackendConfig {
	static {
		// Reading the field makes sure NativeLibrary's static initializer has run.
		int loaded = NativeLibrary.loadState;
	}

	/**
	 * Only works because the static block above has already loaded the native library.
	 */
	public static String getServerAddress() {
		return nativeGetServerAddress();
	}

	private static native String nativeGetServerAddress();
}

/*
 * Creates a Handler on the main looper and a shared ConfigTemplate when the class is initialized.
 * assertMainThread throws through ApiCompatHelper when called from any other thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadUtils {
	public static final ConfigTemplate mainThreadQueue;

	public static final Handler mainHandler;

	public static void assertMainThread() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			ApiCompatHelper.throwIllegalState("Method must be call on main thread.");
		}
	}

	static {
		mainHandler = new Handler(Looper.getMainLooper());
		mainThreadQueue = new ConfigTemplate();
	}
}

/*
 * Static helpers around the platform's back-gesture dispatch. They find a view's dispatcher, wrap
 * a Runnable as a callback, and register it at priority 1000000. The callback object must be kept
 * so the same one can be unregistered; arguments typed Object are cast and throw
 * ClassCastException if the types are wrong.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat
{
	public static OnBackInvokedDispatcher getBackDispatcher(View view)
	{
		return view.findOnBackInvokedDispatcher();
	}

	public static OnBackInvokedCallback createCallback(Runnable runnable)
	{
		// requireNonNull makes a null runnable fail here rather than when back is invoked.
		return new BackInvokeCallback(3, Objects.requireNonNull(runnable));
	}

	public static void registerCallback(Object dispatcher, Object callback)
	{
		((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
	}

	public static void unregisterCallback(Object dispatcher, Object callback)
	{
		((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
	}
}

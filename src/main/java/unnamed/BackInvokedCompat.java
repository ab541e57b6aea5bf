/*
 * Gives static access to the platform back-invocation dispatcher of an Activity and lets a caller
 * register and unregister a back action on it. registerCallback wraps the action in a
 * BackInvokeCallback and returns it. Later, the caller passes that same object, together with the
 * dispatcher, to unregisterCallback to remove it.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
   public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
      return activity.getOnBackInvokedDispatcher();
   }

   /**
    * The dispatcher is typed Object and converted through ApiCompatHelper, so callers need not
    * reference the platform dispatcher type. A null action fails at once with a
    * NullPointerException, before anything is registered.
    */
   public static OnBackInvokedCallback registerCallback(Object dispatcher, BackPressedAction action) {
      Objects.requireNonNull(action);
      BackInvokeCallback callback = new BackInvokeCallback(0, action);
      ApiCompatHelper.toOnBackInvokedDispatcher(dispatcher).registerOnBackInvokedCallback(1000000, callback);
      return callback;
   }

   /**
    * The callback must be the object that registerCallback returned; any other type fails the cast
    * with a ClassCastException.
    */
   public static void unregisterCallback(Object dispatcher, Object callback) {
      OnBackInvokedCallback backCallback = (OnBackInvokedCallback) callback;
      ApiCompatHelper.toOnBackInvokedDispatcher(dispatcher).unregisterOnBackInvokedCallback(backCallback);
   }
}

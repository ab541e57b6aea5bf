/*
 * Keeps at most one back-navigation callback on a view's back dispatcher. registerBackCallback
 * installs it, and unregisterBackCallback removes it; the backCallback field records whether one
 * is live.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackInvokeHelper
{
    /**
     * Non-null only between a successful register and a successful unregister; its non-null state
     * is what blocks a second registration.
     */
    public OnBackInvokedCallback backCallback;

    public OnBackInvokedCallback createBackCallback(final SelectionListener selectionListener)
    {
        Objects.requireNonNull(selectionListener);
        return new BackInvokeCallback( 1, selectionListener );
    }

    /**
     * Does nothing if a callback is already held or the view has no dispatcher; setPriority picks
     * overlay priority over default.
     */
    public void registerBackCallback(final SelectionListener selectionListener, final View rootView, boolean setPriority)
    {
        if (backCallback == null)
        {
            OnBackInvokedDispatcher dispatcher = rootView.findOnBackInvokedDispatcher();
            if (dispatcher != null)
            {
                int priority = setPriority ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
                backCallback = createBackCallback(selectionListener);
                dispatcher.registerOnBackInvokedCallback(priority, backCallback);
            }
        }
    }

    public void unregisterBackCallback(View rootView)
    {
        if (backCallback != null)
        {
            OnBackInvokedDispatcher dispatcher = rootView.findOnBackInvokedDispatcher();
            // With no dispatcher found, the field is kept, so the callback still counts as
            // registered.
            if (dispatcher != null)
            {
                dispatcher.unregisterOnBackInvokedCallback(backCallback);
                backCallback = null;
            }
        }
    }
}

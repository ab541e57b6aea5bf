/*
 * Relays global-layout callbacks to a listener that it holds only weakly, so registering on a view
 * does not keep that listener alive. Once the listener has been collected, the next callback
 * removes this wrapper from the view's observer. attach must be called to start receiving
 * callbacks.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakLayoutListener extends WeakViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference listenerRef;

    public WeakLayoutListener(View target, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(target);
        this.listenerRef = new WeakReference(listener);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) this.listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
            return;
        }
        // the wrapped listener was collected, so detach from the view
        View view = (View) ((WeakReference) this.viewRef).get();
        ViewTreeObserver viewTreeObserver = null;
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws when it is used, so only a live
            // one is used. If the view is also gone, nothing is removed.
            if (observer != null && observer.isAlive()) {
                viewTreeObserver = observer;
            }
        }
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
    }

    public final void attach(ViewTreeObserver observer) {
        observer.addOnGlobalLayoutListener(this);
    }
}

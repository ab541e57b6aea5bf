/*
 * Lazily created singleton that reacts to an active flag by starting ViewWalker, or by stopping
 * it: the walk task is removed from its handler and the handler is cleared.
 */
package unnamed;

import android.os.Handler;

public final class ThrottleController implements StateChangeListener {
    public static ThrottleController instance;
    public float corner;
    public VolumeObserver observer;
    public CallbackRegistry registry;

    public static ThrottleController getInstance() {
        if (instance == null) instance = new ThrottleController();
        return instance;
    }

    @Override
    public final void setActive(boolean active) {
        if (active) {
            ViewWalker.start();
            return;
        }
        // With no handler there is nothing pending, so deactivating twice is harmless.
        Handler handler = ViewWalker.handler;
        if (handler != null) {
            handler.removeCallbacks(ViewWalker.walkTask);
            ViewWalker.handler = null;
        }
    }
}

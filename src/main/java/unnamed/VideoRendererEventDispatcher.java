/*
 * Posts renderer events to a handler, each wrapped in a ColorPostTask of kind 16 together with
 * this dispatcher. With no handler, postEvent drops the event. Type 1 keeps the handler and
 * listener as given.
 */
package unnamed;

import android.os.Handler;

public final class VideoRendererEventDispatcher {

    public final Handler handler;
    public final SurfaceCallbacks listener;

    public VideoRendererEventDispatcher(Handler handler, SurfaceCallbacks listener, int type) {
        switch (type) {
            case 1:
                this.handler = handler;
                this.listener = listener;
                return;
        }
        // A listener needs a handler to post to; without a listener the handler is dropped
        if (listener != null) {
            // getClass() throws NullPointerException on a null handler, so a listener without a
            // handler fails at construction.
            handler.getClass();
        } else {
            handler = null;
        }
        this.handler = handler;
        this.listener = listener;
    }

    public void postEvent(RendererEvent event) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new ColorPostTask(16, this, event));
        }
    }

}

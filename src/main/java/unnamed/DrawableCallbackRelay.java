/*
 * Forwards a drawable's redraw and scheduling callbacks to a target picked by kind. With kind 0
 * the target is another Drawable, which invalidates, schedules and unschedules itself. With any
 * other kind the target is a View, redrawn on the next animation frame, and runnables go through
 * the shared MainHandler handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class DrawableCallbackRelay implements Drawable.Callback {
    /**
     * Chooses the branch in every callback: 0 treats target as a Drawable, any other value as a
     * View.
     */
    public final int kind;

    public final Object target;

    public DrawableCallbackRelay(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invalidateDrawable(final Drawable who) {
        switch (this.kind) {
            case 0:
                ((Drawable) this.target).invalidateSelf();
                break;
            default:
                ((View) this.target).postInvalidateOnAnimation();
        }
    }

    @Override
    public final void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
        switch (this.kind) {
            case 0:
                ((Drawable) this.target).scheduleSelf(what, when);
                break;
            default:
                // Posting with the drawable as token lets unscheduleDrawable later remove only
                // this drawable's runnable.
                MainHandler.handler.postAtTime(what, who, when);
        }
    }

    @Override
    public final void unscheduleDrawable(final Drawable who, final Runnable what) {
        switch (this.kind) {
            case 0:
                ((Drawable) this.target).unscheduleSelf(what);
                break;
            default:
                MainHandler.handler.removeCallbacks(what, who);
        }
    }
}

/*
 * Runs a Runnable once, just before the anchor view's next draw, and removes itself from both the
 * pre-draw and the attach-state callbacks. attach registers one instance for both. onPreDraw
 * detaches and then runs the action, while a detach from the window removes the listener without
 * running it.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * An ViewTreeObserver.OnPreDrawListener that runs once and cleans up after itself
 */
public final class DrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View anchorView;
    /**
     * Replaced on each re-attach because the view's observer can change; detach falls back to the
     * view's current observer once this one is no longer alive.
     */
    public ViewTreeObserver observer;
    public final Runnable action;

    public DrawOnceListener(View anchorView, Runnable action) {
        this.anchorView = anchorView;
        this.observer = anchorView.getViewTreeObserver();
        this.action = action;
    }

    public void detach() {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        else {
            anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        anchorView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Removing first keeps a redraw triggered by the action from running it a second time.
        detach();
        action.run();
        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }
    @Override
    public void onViewDetachedFromWindow(View v) {
        detach();
    }

    public static DrawOnceListener attach(View v, Runnable run) {
        if (v == null) {
            throw new NullPointerException("view == null");
        }

        final DrawOnceListener listener = new DrawOnceListener(v, run);
        v.getViewTreeObserver().addOnPreDrawListener(listener);
        v.addOnAttachStateChangeListener(listener);
        return listener;
    }
}

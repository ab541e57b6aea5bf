/*
 * One listener class serves many unrelated animations. The kind chosen at construction picks a
 * branch in each callback, and target is cast to the class that branch expects. A kind paired with
 * a target of another class throws ClassCastException in the first callback that reaches its
 * branch. Kinds with no branch in a callback fall through to the adapter's default. Kind 16
 * disables a switch row on start and re-enables it on end or cancel, so the row is blocked only
 * while it animates. Kind 1 forwards start and end to a drawable's registered callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.tabs.ScrollingTabView;

import java.util.ArrayList;

public final class AnimatorDispatcher extends AnimatorListenerAdapter {
    /**
     * Selects the branch each callback runs; a value with no case in a callback does nothing
     * there.
     */
    public final int kind;
    /**
     * Receiver of the callbacks, cast per kind; only kind 4 tolerates null, since it checks before
     * running it.
     */
    public final Object target;

    public AnimatorDispatcher(int i, Object receiver) {
        this.kind = i;
        this.target = receiver;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Only kind 9 reacts to repeats.
        int i = kind;
        Object receiver = target;
        switch (i) {
            case 9 -> {
                super.onAnimationRepeat(animation);
                FrameCycleDrawable drawable = (FrameCycleDrawable) receiver;
                // Advances one frame per repeat and wraps to zero; with 4 frames, index 3 becomes
                // 0, then the changed flag is set.
                drawable.frameIndex = (drawable.frameIndex + 1) % drawable.frameSet.frames.length;
                drawable.frameChanged = true;
            }
            default -> super.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        final int i = kind;
        final Object receiver = target;
        // Only kinds 1 and 16 react to start.
        switch (i) {
            case 1 -> {
                SelfDrawingDrawable drawable = (SelfDrawingDrawable) receiver;
                // The callback list is copied first, so a callback that adds or removes itself
                // while being notified cannot shift the indices being walked.
                ArrayList arrayList = new ArrayList<>(drawable.animationCallbacks);
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    ((DrawableAnimationCallback) arrayList.get(i2)).onAnimationStart(drawable);
                }
            }
            case 16 -> {
                // Both the row and its inner switch are turned off for the run; the end and cancel
                // branches turn both back on.
                SwitchRow switchX = (SwitchRow) receiver;
                switchX.setEnabled(false);
                switchX.switchView.setEnabled(false);
            }
            default -> super.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final int i = kind;
        final Object receiver = target;
        // Kinds 7 and 9 have no end branch.
        switch (i) {
            case 0 -> {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) receiver;
                // The same two fields are reset in onAnimationCancel, so they are cleared however
                // the animation stops.
                actionBarOverlayLayout.N = null;
                actionBarOverlayLayout.A = false;
            }
            case 1 -> {
                SelfDrawingDrawable drawable = (SelfDrawingDrawable) receiver;
                ArrayList arrayList = new ArrayList<>(drawable.animationCallbacks);
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    ((DrawableAnimationCallback) arrayList.get(i2)).onAnimationEnd(drawable);
                }
            }
            case 2 -> {
                super.onAnimationEnd(animation);
                SliderView slider = (SliderView) receiver;
                // Removes every overlay label of the slider from the overlay of the host view
                // found for it; with no host or no overlay, the labels are left in place.
                View trackView = AtomicHelper.findOverlayHost(slider);
                ViewOverlay overlay = trackView != null ? trackView.getOverlay() : null;
                if (overlay != null) {
                    ArrayList tickViews = slider.overlayLabels;
                    int size = tickViews.size();
                    for(int index = 0; index < size; ++index) {
                        PreviewPanel view = (PreviewPanel) tickViews.get(index);
                        overlay.remove(view);
                    }
                }
            }
            case 3 -> {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) receiver;
                bottomSheetBehavior.L(5);
                // Both the holder and what it returns are null-checked before the view is asked to
                // lay out again.
                if (bottomSheetBehavior.Y != null && bottomSheetBehavior.Y.get() != null) {
                    ((View)bottomSheetBehavior.Y.get()).requestLayout();
                }
            }
            case 4 -> {
                super.onAnimationEnd(animation);
                // The completion action may be null; after it, the shared active view is set to
                // state 0, redrawn and given a new draw listener on each end.
                Runnable runnable = (Runnable) receiver;
                if (runnable != null) {
                    runnable.run();
                }
                IoUtils.activeView.setState(0);
                IoUtils.activeView.invalidate();
                IoUtils.activeView.getViewTreeObserver().addOnDrawListener(new DrawListener());
            }
            case 5 -> {
                PopupOwner pinchHost = (PopupOwner) receiver;
                // Ending this animation prepares and starts the pinch host's own animator,
                // chaining the two.
                pinchHost.prepareAnimation();
                pinchHost.animator.start();
            }
            case 6 -> {
                EditorDialog editorActivity = (EditorDialog) receiver;
                // Only the animator still recorded on the dialog counts, so one that ends after
                // being replaced cannot clear the newer one or report completion twice.
                if (editorActivity.currentAnimator == animation) {
                    editorActivity.currentAnimator = null;
                    editorActivity.onAnimationDone(editorActivity.shown);
                    // The host hears of hiding only when the finished animation was a hide, that
                    // is, shown is false.
                    if (!editorActivity.shown) {
                        editorActivity.host.onHidden();
                    }
                }
            }
            case 8 -> {
                EditorPresenter textEditor = (EditorPresenter) receiver;
                if (!textEditor.panelVisible) {
                    // 4 is View.INVISIBLE, which hides the panel but keeps its layout space;
                    // skipped if panelVisible is true again by the time the animation ends.
                    textEditor.panelView.setVisibility(4);
                }
            }
            case 10 -> {
                DragAction dragAction = (DragAction) receiver;
                // The view's translation and the drag offset are both zeroed so they agree after
                // the animation.
                dragAction.view.setTranslationY(0.0F);
                dragAction.setDragOffset(0.0F);
            }
            case 11 -> {
                super.onAnimationEnd(animation);
                ((ScrollingTabView) receiver).indicatorAnimator = null;
            }
            case 12 -> {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) receiver;
                sideSheetBehavior.w(5);
                if (sideSheetBehavior.p != null && sideSheetBehavior.p.get() != null) {
                    ((View)sideSheetBehavior.p.get()).requestLayout();
                }
            }
            case 13 -> {
                AnimatedPanel viewManager = (AnimatedPanel) receiver;
                viewManager.onAnimationFinished();
                // The listener detaches itself so a reused animator won't call it again.
                animation.removeListener(this);
            }
            case 14 -> {
                super.onAnimationEnd(animation);
                ((WidgetChooserFragment)receiver).widgetsCard.setVisibility(4);
            }
            case 15 -> {
                super.onAnimationEnd(animation);
                ((WidgetContainerView)receiver).popupWindow.dismiss();
            }
            case 16 -> {
                SwitchRow switchX = (SwitchRow) receiver;
                // Matches the disabling done in onAnimationStart.
                switchX.setEnabled(true);
                switchX.switchView.setEnabled(true);
            }
            default -> super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        final int i = kind;
        final Object receiver = target;
        // Only kinds 0, 7 and 16 react to cancel; Android calls onAnimationEnd after
        // onAnimationCancel, so kinds 0 and 16 run their reset twice.
        switch (i) {
            case 0 -> {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) receiver;
                actionBarOverlayLayout.N = null;
                actionBarOverlayLayout.A = false;
            }
            case 7 -> {
                super.onAnimationCancel(animation);
                FocusRingDrawable focusRingDrawable = (FocusRingDrawable) receiver;
                focusRingDrawable.B = 1.0f;
                focusRingDrawable.invalidateSelf();
            }
            case 16 -> {
                SwitchRow switchX = (SwitchRow) receiver;
                switchX.setEnabled(true);
                switchX.switchView.setEnabled(true);
            }
            default -> super.onAnimationCancel(animation);
        }
    }
}

/*
 * Runs one of many small UI tasks on a payload, where the opcode picks the task. Tasks include
 * selecting a tab, recreating an activity with reflective fallbacks, stepping spring animations
 * once per frame, and showing an enlarged copy of a colour palette in a popup. Each case casts the
 * payload to its own type, so the opcode and the payload type must agree or run() throws
 * ClassCastException. Cases 4, 13 and 14 share static state: the scheduler's track list, and the
 * popup, palette views and animating flag held in ApkSigningUtils.
 */
package unnamed;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.obritra.billing.BillingActivity;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.DynamicLayoutButton;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class TaskRunnable6 implements Runnable {
    /**
     * Values 0 to 28 select their own case. Any other value, negative ones included, falls to the
     * default case, which expects a ColorSourceHostD.
     */
    public final int opcode;
    public final Object payload;

    public TaskRunnable6(int opcode, Object payload) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object payload = this.payload;

        switch (opcode) {
            case 0: {
                TabController tabController = (TabController) payload;
                TabLayout tabLayout = tabController.tabLayout;
                int selectedId = tabController.selectedIndex;
                ArrayList items = tabController.tabs;

                // Select the tab whose item has the selected id, or the first tab if none matches
                int position = 0;
                // Example: tab ids 4, 7, 9 with selected id 7 give position 1. An id that matches
                // no tab leaves position 0.
                for (int i = 0; i < items.size(); i++) {
                    if (((TabInfo) items.get(i)).id == selectedId) {
                        position = i;
                        break;
                    }
                }
                tabLayout.selectTab(tabLayout.getTabAt(position));
                break;
            }
            case 1: {
                BaseFragment animatorHost = (BaseFragment) payload;
                animatorHost.updateControls();
                break;
            }
            case 2: {
                Activity activity = (Activity) payload;

                // A finishing activity is left as is, and nothing is recreated.
                if (activity.isFinishing()) {
                    return;
                }

                Handler handler = RecreateHelper.mainHandler;
                Method method = RecreateHelper.relaunchMethod;
                int sdkInt = Build.VERSION.SDK_INT;

                // From API 28 the platform recreate() is used directly, with no reflection.
                if (sdkInt >= 28) {
                    activity.recreate();
                } else if ((26 <= sdkInt && sdkInt <= 27 && method == null) || (RecreateHelper.performStopWithReason == null && RecreateHelper.performStop == null)) {
                    activity.recreate();
                } else {
                    try {
                        // The token and the transactor are read reflectively. If either is null,
                        // the code falls back to plain recreate().
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token == null) {
                            activity.recreate();
                            return;
                        }

                        Object transactor = RecreateHelper.activityThreadField.get(activity);
                        if (transactor == null) {
                            activity.recreate();
                            return;
                        }

                        Application application = activity.getApplication();
                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                        // The callbacks are registered before the relaunch call so they see the
                        // activity's lifecycle events from that call.
                        application.registerActivityLifecycleCallbacks(callbacks);

                        // The task carrying the callbacks and the token is queued on the main
                        // handler, not run inline.
                        handler.post(new PostedTask(1, callbacks, token));

                        try {
                            // Only API 26–27 reach the reflective invoke, and method is non-null
                            // there because the earlier branch caught the null case. Levels below
                            // 26 reach this point and use plain recreate().
                            if (sdkInt == 26 || sdkInt == 27) {
                                method.invoke(transactor, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                            } else {
                                activity.recreate();
                            }

                        } catch (Throwable cause) {
                            // On failure the unregister is still queued, then the throwable is
                            // rethrown so the outer catch can fall back to recreate(). Both paths
                            // therefore remove the callbacks once they are registered.
                            handler.post(new DeferredUnregister(1, application, callbacks));
                            throw cause;
                        }

                        handler.post(new DeferredUnregister(1, application, callbacks));
                    } catch (Throwable cause) {
                        activity.recreate();
                    }
                }

                break;
            }
            case 3: {
                SheetController sheetController = (SheetController) payload;

                // z0() runs only when a table exists and its field 6 is either absent (offset 0)
                // or holds a zero byte at offset + position. A missing controller value or table
                // leads to updateSheet().
                if (sheetController.sheetControls != null) {
                    FlatTable control = (FlatTable) sheetController.sheetControls.value;

                    if (control != null) {
                        int offset = control.fieldOffset(6);
                        if (offset == 0 || control.buffer.get(offset + control.position) == 0) {
                            sheetController.z0();
                            break;
                        }
                    }
                }

                sheetController.updateSheet();
                break;
            }
            case 4: {
                // The scheduler whose tracks are stepped is taken from the payload's
                // callbackHolder, not from the payload itself.
                AnimationScheduler scheduler = (AnimationScheduler) ((AnimationScheduler) payload).callbackHolder.value;

                // frameTime is the time used for the spring step, and currentTime is compared with
                // delayed start times. Both come from uptimeMillis.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList tracks = scheduler.animations;
                long currentTime = SystemClock.uptimeMillis();

                // The loop goes by index and checks size() on each pass. Finished tracks are only
                // set to null during the loop, so indices stay stable until the cleanup below.
                for (int i = 0; i < tracks.size(); i++) {
                    AnimationTrack track = (AnimationTrack) tracks.get(i);

                    if (track != null) {

                        AnimationTrack trackInstance = track;

                        // Skip tracks whose delayed start time has not been reached yet
                        Long lastRun = (Long) scheduler.delayedStartTimes.get(track);
                        // A track runs only once its stored start time is strictly earlier than
                        // now. Its entry is then removed, so the check passes on later frames. An
                        // equal time still skips this frame.
                        if (lastRun != null) {
                            if (lastRun < currentTime) {
                                scheduler.delayedStartTimes.remove(track);
                            } else {
                                continue;
                            }
                        }

                        long lastFrameTime = trackInstance.lastFrameTime;

                        // A zero lastFrameTime marks a track's first frame. The time is recorded
                        // and the current value is applied without a spring step.
                        if (lastFrameTime == 0L) {
                            trackInstance.lastFrameTime = frameTime;
                            trackInstance.setPropertyValue(trackInstance.value);
                        } else {
                            trackInstance.lastFrameTime = frameTime;
                            AnimationScheduler trackScheduler = AnimationTrack.getScheduler();
                            float scaleFactor = trackScheduler.durationScale;

                            long duration;

                            // A duration scale of 0 makes the step Integer.MAX_VALUE ms, which
                            // pushes the spring far ahead in one frame. Example: a 16 ms gap with
                            // scale 0.5 gives (long)(16 / 0.5f) = 32 ms.
                            if (scaleFactor == 0.0f) {
                                duration = Integer.MAX_VALUE;
                            } else {
                                duration = (long) ((frameTime - lastFrameTime) / scaleFactor);
                            }
                            boolean finished;

                            // An end request snaps the track to the spring's final position,
                            // applying any pending position first. It sets velocity to 0 and
                            // finishes the track without a step.
                            if (trackInstance.endRequested) {
                                if (trackInstance.pendingPosition != Float.MAX_VALUE) {
                                    trackInstance.spring.finalPosition = trackInstance.pendingPosition;
                                    trackInstance.pendingPosition = Float.MAX_VALUE;
                                }

                                trackInstance.value = (float) trackInstance.spring.finalPosition;
                                trackInstance.velocity = 0.0f;
                                trackInstance.endRequested = false;
                                finished = true;
                            } else {
                                SpringModel model = trackInstance.spring;
                                float rest = trackInstance.value;
                                float velocity = trackInstance.velocity;

                                // A pending target splits the step in two. The first half runs
                                // toward the old final position, the target is switched, and the
                                // second half runs from the new state. Example: 33 ms gives two 16
                                // ms halves, since integer division drops 1 ms.
                                if (trackInstance.pendingPosition != Float.MAX_VALUE) {
                                    SpringState state = model.updateValues(rest, velocity, duration / 2);

                                    model = trackInstance.spring;
                                    model.finalPosition = trackInstance.pendingPosition;
                                    trackInstance.pendingPosition = Float.MAX_VALUE;

                                    rest = state.value;
                                    velocity = state.velocity;
                                    state = model.updateValues(rest, velocity, duration / 2);

                                    trackInstance.value = state.value;
                                    trackInstance.velocity = state.velocity;
                                } else {
                                    SpringState state = model.updateValues(rest, velocity, duration);

                                    trackInstance.value = state.value;
                                    trackInstance.velocity = state.velocity;
                                }

                                // -3.4028235E38f is -Float.MAX_VALUE, so the value is kept within
                                // the finite float range.
                                trackInstance.value = Math.max(trackInstance.value, -3.4028235E38f);
                                trackInstance.value = Math.min(trackInstance.value, Float.MAX_VALUE);

                                float f = trackInstance.velocity;
                                SpringModel springModel = trackInstance.spring;

                                float f2 = (float) springModel.finalPosition;
                                // A track settles only when both the speed and the distance to the
                                // final position are below the spring's thresholds. It then snaps
                                // exactly to the final position with velocity 0.
                                boolean stable = Math.abs(f) < springModel.velocityThreshold && Math.abs(trackInstance.value - f2) < springModel.valueThreshold;

                                if (stable) {
                                    trackInstance.value = (float) trackInstance.spring.finalPosition;
                                    trackInstance.velocity = 0.0f;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }

                            // The clamp is repeated here so the end-request path, which skips the
                            // clamp above, is also bounded before setPropertyValue.
                            trackInstance.value = Math.min(trackInstance.value, Float.MAX_VALUE);
                            trackInstance.value = Math.max(trackInstance.value, -3.4028235E38f);
                            trackInstance.setPropertyValue(trackInstance.value);

                            if (finished) {
                                ArrayList listeners = trackInstance.endListeners;
                                trackInstance.running = false;

                                // The finished track is taken out of the scheduler returned by
                                // AnimationTrack.getScheduler(). Its slot is set to null rather
                                // than removed, and listDirty flags the list for cleanup after the
                                // loop.
                                AnimationScheduler ownerScheduler = AnimationTrack.getScheduler();
                                ownerScheduler.delayedStartTimes.remove(trackInstance);
                                ArrayList ownerTracks = ownerScheduler.animations;
                                int index = ownerTracks.indexOf(trackInstance);
                                if (index >= 0) {
                                    ownerTracks.set(index, null);
                                    ownerScheduler.listDirty = true;
                                }

                                // lastFrameTime is reset to 0 so the next start of this track is
                                // treated as a first frame again.
                                trackInstance.lastFrameTime = 0L;
                                trackInstance.startValueIsSet = false;

                                for (int i3 = 0; i3 < listeners.size(); i3++) {
                                    if (listeners.get(i3) != null) {
                                        ProgressEndListener listener = (ProgressEndListener) listeners.get(i3);
                                        // 10000 is the top of the Drawable level range, so
                                        // onProgressComplete() fires only when the indicator's
                                        // drawable is at full level.
                                        if (listener.indicator.getProgressDrawable() != null
                                                && listener.indicator.getProgressDrawable().getLevel() == 10000) {
                                            listener.indicator.onProgressComplete();
                                        }
                                    }
                                }

                                // Null listeners are removed from the end backward so that
                                // removing one does not shift an index still to be checked.
                                for (int i2 = listeners.size() - 1; i2 >= 0; i2--) {
                                    if (listeners.get(i2) == null) {
                                        listeners.remove(i2);
                                    }
                                }
                            }
                        }
                    }
                }

                // Remove null elements from the tracks list
                if (scheduler.listDirty) {
                    // Nulls are removed backward, for the same reason as the listener cleanup
                    // above.
                    for (int i = tracks.size() - 1; i >= 0; i--) {
                        if (tracks.get(i) == null) {
                            tracks.remove(i);
                        }
                    }

                    // Once no tracks remain, the duration-scale observer is unregistered on API 33
                    // and later.
                    if (tracks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        scheduler.durationScaleObserver.unregister();
                    }

                    scheduler.listDirty = false;
                }

                // Post the frame callback to continue running the next frame
                if (tracks.size() > 0) {
                    // The next frame callback is posted only while tracks remain. With an empty
                    // list the per-frame stepping stops here.
                    ChoreographerHolder holder1 = scheduler.frameCallbackProvider;
                    Choreographer choreographer = (Choreographer) holder1.choreographer;
                    choreographer.postFrameCallback(new FrameCallback(scheduler.frameRunnable));
                }

                break;
            }
            case 5: {
                ArrangeFragment arrangeFragment = (ArrangeFragment) payload;
                arrangeFragment.updateViews();

                break;
            }
            case 6: {
                SliderView sliderView = (SliderView) payload;
                // Passing -1 clears the active thumb, and invalidate() redraws the slider without
                // it.
                sliderView.setActiveThumbIndex(-1);
                sliderView.invalidate();
                break;
            }
            case 7: {
                CircularProgressIndicator circularProgressIndicator = ((BillingActivity) payload).progressIndicator;

                // show() reposts the delayed show after the show delay, or shows at once.
                circularProgressIndicator.show();

                break;
            }
            case 8: {
                BlurControlFragment blurControlFragment = (BlurControlFragment) payload;

                // Work is done only while the fragment has a view and controls. A present field 6
                // holding a zero byte disables the controls. Otherwise, including when the table
                // is null, the value is refreshed.
                if (blurControlFragment.getView() != null) {
                    if (blurControlFragment.mControls != null) {
                        FlatTable control = blurControlFragment.mControls.table;
                        if (control != null) {
                            int offset = control.fieldOffset(6);
                            if (offset != 0 && control.buffer.get(offset + control.position) == 0) {
                                blurControlFragment.disableControls();
                                break;
                            }
                        }
                        blurControlFragment.refreshValue();
                    }
                }

                break;
            }
            case 9: {
                BucketFillFragment bucketFillFragment = (BucketFillFragment) payload;
                bucketFillFragment.updateControls();

                break;
            }
            case 10: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) payload;

                carouselLayoutManager.requestLayout();

                break;
            }
            case 11: {
                FocusHost focusHost = (FocusHost) payload;
                focusHost.updateFocus(true);

                break;
            }
            case 12: {
                ImageProgressViewHolder imageProgressViewHolder = (ImageProgressViewHolder) payload;
                // The holder is marked selected before its progress indicator is shown.
                imageProgressViewHolder.selected = true;
                imageProgressViewHolder.progress.show();

                break;
            }
            case 13: {
                DrawListener drawListener = (DrawListener) payload;

                // The source palette stops reporting draws, the popup is dismissed if one exists,
                // and the animating flag is cleared so case 14 can show the popup again.
                ApkSigningUtils.secondaryPaletteView.getViewTreeObserver().removeOnDrawListener(drawListener);

                if (ApkSigningUtils.popupWindow != null) {
                    ApkSigningUtils.popupWindow.dismiss();
                }

                ApkSigningUtils.animating = false;
                break;
            }
            case 14: {
                ColorPaletteView colorPaletteView = (ColorPaletteView) payload;

                int newDim = 0;
                // While a popup animation is running, a new request is ignored. The flag is set
                // further down and cleared by case 13.
                if (ApkSigningUtils.animating) {
                    return;
                }

                if (!colorPaletteView.isAttachedToWindow()) {
                    return;
                }

                if (!(colorPaletteView.getRootView() instanceof ViewGroup)) {
                    return;
                }

                ViewGroup root = (ViewGroup) colorPaletteView.getRootView();

                if (!root.isAttachedToWindow()) {
                    return;
                }

                int viewWidth = colorPaletteView.getWidth();
                int viewHeight = colorPaletteView.getHeight();
                int padding = AndroidUtils.dimensionToPixels(colorPaletteView.getResources(), 32.0f);
                // The inset bounds of the root are the area the enlarged palette must fit into,
                // and 80% of their width and height is used as the target.
                Rect paletteBounds = AndroidUtils.getInsetBounds(root);
                int translateX = paletteBounds.left;
                int translateY = paletteBounds.top;
                int paletteWidth = paletteBounds.width();
                int paletteHeight = paletteBounds.height();
                float scaleX = paletteWidth * 0.8f;
                float scaleY = paletteHeight * 0.8f;

                // The enlargement factor is at least 3, or the view's own minimum scale when that
                // is larger.
                float minScale = Math.max(3.0f,
                        colorPaletteView.getMinScaleAmount());

                // scale is the fraction of minScale that fits. Example: bounds 1000×2000, a 100×50
                // view and minScale 3 give min(800/300, 1600/150) ≈ 2.67.
                float scale = Math.min(scaleX / (viewWidth * minScale), scaleY / (viewHeight * minScale));
                int rotation = 0;

                // Rotate the enlarged palette when it fits better across the other axis
                if (scale < 0.5f) {
                    // Example of rotating: a horizontal 600×50 view in 1000×2000 bounds gives
                    // min(800/1800, 1600/150) ≈ 0.44. Swapping the axes gives min(800/150,
                    // 1600/1800) ≈ 0.89 with rotation -90.
                    if (colorPaletteView.getOrientation() == 1 && paletteWidth > paletteHeight) {
                        scale = Math.min(scaleX / (viewHeight * minScale), scaleY / (viewWidth * minScale));
                        rotation = 90;
                    } else if (colorPaletteView.getOrientation() == 0 && paletteWidth < paletteHeight) {
                        scale = Math.min(scaleX / (viewHeight * minScale), scaleY / (viewWidth * minScale));
                        rotation = -90;
                    }
                }

                // The fraction is capped at 1, so the final scale never exceeds minScale. The
                // rotated example above ends at 3 × 0.89 ≈ 2.67.
                scale = minScale * Math.min(1.0f, scale);

                int paletteWidth2 = colorPaletteView.getWidth();
                int paletteHeight2 = colorPaletteView.getHeight();
                int width2 = (int) (paletteWidth2 * scale);
                int height2 = (int) (paletteHeight2 * scale);

                newDim = height2;
                // A cached popup is discarded when it belongs to another context, in which case
                // popupWindow is nulled. It is rebuilt when the cached palette's size differs from
                // the new one, keeping the popup and only resizing the view.
                if (ApkSigningUtils.paletteVisible) {
                    if (colorPaletteView.getContext() != ApkSigningUtils.appContext) {
                        ApkSigningUtils.paletteVisible = false;
                        ApkSigningUtils.popupWindow = null;
                    } else if (ApkSigningUtils.paletteView.getWidth() != width2 || ApkSigningUtils.paletteView.getHeight() != newDim) {
                        ApkSigningUtils.paletteVisible = false;
                    }
                }

                if (!ApkSigningUtils.paletteVisible) {
                    int frameWidth = root.getWidth();
                    int frameHeight = root.getHeight();
                    Context context = root.getContext();
                    Resources resources = context.getResources();
                    PopupWindow popupWindow = ApkSigningUtils.popupWindow;

                    // The first use builds a full-size, non-clipping, non-focusable container
                    // holding a fresh palette view in state 1, wrapped in a non-focusable popup
                    // with a transparent background.
                    if (popupWindow == null) {
                        PopupContainer frameLayout = new PopupContainer(context);

                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(frameWidth, frameHeight));
                        frameLayout.setClipChildren(false);
                        frameLayout.setClipToPadding(false);
                        frameLayout.setFocusable(false);
                        frameLayout.setFocusableInTouchMode(false);
                        frameLayout.setOnTouchListener(new TouchListener(2));
                        frameLayout.setOnKeyListener(new KeyListener());

                        ApkSigningUtils.paletteView = new ColorPaletteView(context);
                        ApkSigningUtils.paletteView.setState(1);

                        frameLayout.addView(ApkSigningUtils.paletteView, new FrameLayout.LayoutParams(width2, newDim, Gravity.TOP | Gravity.LEFT));

                        ApkSigningUtils.popupWindow = new PopupWindow(frameLayout, frameWidth, frameHeight, false);
                        ApkSigningUtils.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        ApkSigningUtils.popupWindow.setFocusable(false);
                    } else {
                        FrameLayout frameLayout = (FrameLayout) popupWindow.getContentView();

                        ApkSigningUtils.paletteView.setLayoutParams(new FrameLayout.LayoutParams(width2, newDim, Gravity.TOP | Gravity.LEFT));
                    }

                    ApkSigningUtils.appContext = colorPaletteView.getContext();
                    ApkSigningUtils.paletteBounds = new Rect();
                    // The elevation target is 4 × scale capped at 8, converted by
                    // dimensionToPixelsFloat. The stroke width is later capped at 2 dip.
                    ApkSigningUtils.paletteScaleX = AndroidUtils.dimensionToPixelsFloat(resources, Math.min(8.0f, 4.0f * scale));
                    ApkSigningUtils.paletteScaleY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics());
                    ApkSigningUtils.paletteVisible = true;
                }

                ApkSigningUtils.secondaryPaletteView = colorPaletteView;
                PointF animEnd = new PointF();

                // The source view's drawing rectangle is converted into root coordinates, giving
                // the starting bounds of the animation.
                colorPaletteView.getDrawingRect(ApkSigningUtils.paletteBounds);
                root.offsetDescendantRectToMyCoords(colorPaletteView, ApkSigningUtils.paletteBounds);

                int scaledWidth = (int) (viewWidth * scale);
                int scaledHeight = (int) (viewHeight * scale);

                // With rotation, the width and height swap, so clamping uses the palette's
                // footprint on screen.
                if (rotation == 0) {
                    width2 = scaledWidth;
                    height2 = scaledHeight;
                } else {
                    width2 = scaledHeight;
                    height2 = scaledWidth;
                }

                animEnd.set(ApkSigningUtils.paletteBounds.centerX(), ApkSigningUtils.paletteBounds.centerY());

                // The margin is the smaller of the padding and half the space left on the tighter
                // axis. Example: bounds 1000 wide with a 900-wide palette leave 100, giving a
                // margin of at most 50.
                int dim = Math.min(padding, Math.min(paletteBounds.width() - width2, paletteBounds.height() - height2) / 2);
                float halfWidth = width2 / 2.0f;
                float halfHeight = height2 / 2.0f;

                paletteBounds.inset(dim, dim);
                // The target centre starts at the source view's centre and is clamped so the
                // scaled palette stays inside the inset bounds.
                animEnd.x = androidx.core.math.MathUtils.clamp(animEnd.x, paletteBounds.left + halfWidth, paletteBounds.right - halfWidth);
                animEnd.y = androidx.core.math.MathUtils.clamp(animEnd.y, paletteBounds.top + halfHeight, paletteBounds.bottom - halfHeight);
                // Both rectangles are shifted by the inset origin so that they use the popup's
                // coordinates.
                ApkSigningUtils.paletteBounds.offset(-translateX, -translateY);
                animEnd.offset(-translateX, -translateY);

                float pivotX = scaledWidth / 2.0f;
                float pivotY = scaledHeight / 2.0f;

                ApkSigningUtils.paletteView.setEditable(colorPaletteView.editable);
                ApkSigningUtils.paletteView.setPivotX(pivotX);
                ApkSigningUtils.paletteView.setPivotY(pivotY);
                ApkSigningUtils.paletteView.setPalette(colorPaletteView.getPalette());
                ApkSigningUtils.paletteView.setCornerRadius(colorPaletteView.getCornerRadius() * Math.min(scale, 3.0f));
                ApkSigningUtils.paletteView.setStrokeWidth(Math.min(ApkSigningUtils.paletteScaleY, colorPaletteView.getStrokeWidth() * scale));
                // The copy starts over the source view at its original size, because its scale is
                // 1/scale. It then animates to scale 1, which is the enlarged size.
                ApkSigningUtils.paletteView.setTranslationX(ApkSigningUtils.paletteBounds.centerX() - pivotX);
                ApkSigningUtils.paletteView.setTranslationY(ApkSigningUtils.paletteBounds.centerY() - pivotY);
                ApkSigningUtils.paletteView.setTranslationZ(0.0f);
                ApkSigningUtils.paletteView.setScaleX(1.0f / scale);
                ApkSigningUtils.paletteView.setScaleY(1.0f / scale);
                ApkSigningUtils.paletteView.setOrientation(colorPaletteView.getOrientation());
                ApkSigningUtils.paletteView.setCallback(colorPaletteView.getCallback());
                ApkSigningUtils.paletteView.setDispatchClickAfterAnimation(colorPaletteView.dispatchClickAfterAnimation);
                ApkSigningUtils.paletteView.setScaleAmount(scale);

                ApkSigningUtils.animating = true;
                ApkSigningUtils.popupWindow.showAtLocation(root, 85, 0, 0);

                ViewPropertyAnimator animator = ApkSigningUtils.paletteView.animate();

                // Any earlier animation on the copy is cancelled before the 150 ms animation is
                // set up, so old targets do not carry over.
                animator.cancel();
                animator.setDuration(150L);
                animator.setListener(null);
                animator.setInterpolator(new FastOutSlowInInterpolator());

                animator.scaleX(1.0f);
                animator.scaleY(1.0f);
                animator.translationZ(ApkSigningUtils.paletteScaleX);
                animator.rotation(rotation);

                // When rotated, the half-width and half-height swap so the rotated palette is
                // centred on animEnd.
                if (rotation == 0) {
                    animator.translationX(animEnd.x - halfWidth).translationY(animEnd.y - halfHeight);
                } else {
                    animator.translationX(animEnd.x - halfHeight).translationY(animEnd.y - halfWidth);
                }

                animator.start();

                // The source view is switched to state 2 while its enlarged copy is shown.
                colorPaletteView.setState(2);
                colorPaletteView.invalidate();

                break;
            }
            case 15: {
                ContextHost contextHost = (ContextHost) payload;
                contextHost.update();

                break;
            }
            case 16: {
                PendingRunnable pendingRunnable = (PendingRunnable) payload;

                // The pending task runs at most once. It is cleared after running, so a second run
                // does nothing.
                if (pendingRunnable.pending != null) {
                    pendingRunnable.pending.run();
                    pendingRunnable.pending = null;
                }

                break;
            }
            case 17: {
                // A minified library call with no public counterpart; dropped.

                break;
            }
            case 18: {
                ComponentPickerFragment componentPickerFragment = (ComponentPickerFragment) payload;
                componentPickerFragment.updateView();

                break;
            }
            case 19: {
                SchedulerHolder schedulerHolder = (SchedulerHolder) payload;
                // The callback receives an error with code 3 and the given message. Case 20 does
                // the same for a credential request holder.
                schedulerHolder.getCallback().onError(new ErrorMessage("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 3));

                break;
            }
            case 20: {
                CredentialRequestHolder holder = (CredentialRequestHolder) payload;
                holder.getCallback().onError(new ErrorMessage("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 3));

                break;
            }
            case 21: {
                ColorPickerHost colorPickerHost = (ColorPickerHost) payload;

                // The colour list and value controls are updated only when both V and controls are
                // non-null. Each is also skipped when missing, and the list additionally needs a
                // current colour.
                if (colorPickerHost.V != null && colorPickerHost.controls != null) {
                    ComplexColor currentColor = colorPickerHost.controls.getCurrentColor();
                    if (colorPickerHost.colorListFragment != null && currentColor != null) {
                        colorPickerHost.colorListFragment.setSelectedColor(currentColor);
                    }

                    if (colorPickerHost.valueControlsLayout != null) {
                        colorPickerHost.valueControlsLayout.refreshDisplay();
                    }
                }

                break;
            }
            case 22: {
                PopupOwner popupOwner = (PopupOwner) payload;
                // The owner's popup state is synced to the drop-down's actual visibility.
                boolean currentVisibility = popupOwner.dropDownView.isPopupShowing();
                popupOwner.setPopupShowing(currentVisibility);
                popupOwner.popupShowing = currentVisibility;

                break;
            }
            case 23: {
                DynamicLayoutButton dynamicLayoutButton = (DynamicLayoutButton) payload;
                dynamicLayoutButton.requestLayout();

                break;
            }
            case 24: {
                BaseToolboxFragment baseToolboxFragment = (BaseToolboxFragment) payload;
                baseToolboxFragment.updateToolbox();

                break;
            }
            case 25: {
                DataHost dataHost = (DataHost) payload;
                dataHost.updateData();

                break;
            }
            case 26: {
                ColorSourceHostA colorSourceHostA = (ColorSourceHostA) payload;

                // A colour is read and applied only when controls exist. Cases 27 and 28 follow
                // the same rule for their host types.
                if (colorSourceHostA.controls != null) {
                    colorSourceHostA.applyColor(colorSourceHostA.readColor());
                }

                break;
            }
            case 27: {
                ColorSourceHostB colorSourceHostB = (ColorSourceHostB) payload;

                if (colorSourceHostB.controls != null) {
                    colorSourceHostB.applyColor(colorSourceHostB.readColor());
                }

                break;
            }
            case 28: {
                ColorSourceHostC colorSourceHostC = (ColorSourceHostC) payload;

                if (colorSourceHostC.controls != null) {
                    colorSourceHostC.applyColor(colorSourceHostC.readColor());
                }

                break;
            }
            default: {
                ColorSourceHostD colorSourceHostD = (ColorSourceHostD) payload;
                // A null colour from readColor() leads to z0() in place of applyColor().
                if (colorSourceHostD.V != null && colorSourceHostD.controls != null) {
                    ComplexColor currentColor = colorSourceHostD.readColor();

                    if (currentColor != null) {
                        colorSourceHostD.applyColor(currentColor);
                    } else {
                        colorSourceHostD.z0();
                    }
                }

                break;
            }
        }
    }
}
